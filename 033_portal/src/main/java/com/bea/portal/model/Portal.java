/*
 * The definition of one portal: its pages in order, its portlets, layouts and skins, the webflow
 * namespace its requests use, and the default personalization every visitor starts from. Pages and
 * portlets are looked up by identifier. An unknown page or portlet raises IllegalArgumentException
 * instead of answering null, which differs from the lookups of the personalization types.
 */
package com.bea.portal.model;

import java.util.List;

/**
 * A portal: the pages, portlets, layouts and skins a web application offers
 * its visitors, and the configuration a visitor gets before any
 * personalization.
 */
public interface Portal extends PortalScopedObject {

    public PortalIdentifier getIdentifier();

    /** @return the webflow namespace the portal's requests run through */
    public String getWebflowNamespace();

    /** @return the pages ({@link Page}), in the order of the portal */
    public List getPages();

    /**
     * @return the page
     * @throws IllegalArgumentException if the portal has no such page
     */
    public Page getPage(PageIdentifier pageIdentifier) throws IllegalArgumentException;

    /**
     * @return the portlet
     * @throws IllegalArgumentException if the portal has no such portlet
     */
    public Portlet getPortlet(PortletIdentifier portletIdentifier) throws IllegalArgumentException;

    /** @return the layouts ({@link LayoutDefinition}) */
    public List getLayouts();

    /** @return the skins ({@link SkinDefinition}) */
    public List getSkins();

    /** @return the personalization every visitor starts from */
    public PortalPersonalization getDefaultConfiguration();
}
