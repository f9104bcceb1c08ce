/*
 * Defines one portlet of a portal: its identifier, its display name, its content URL, and an
 * optional edit URL and webflow namespace, each answering null when the portlet has none.
 */
package com.bea.portal.model;

/**
 * A portlet of a portal: a window showing the content of its URL, or of its own
 * webflow.
 */
public interface Portlet extends PortalScopedObject {

    public PortletIdentifier getIdentifier();

    public String getDisplayName();

    /** @return the URL of the portlet's content */
    public String getContentUrl();

    /** @return the URL of the portlet's edit view, or null */
    public String getEditUrl();

    /** @return the webflow namespace of the portlet, or null when it has none */
    public String getWebflowNamespace();
}
