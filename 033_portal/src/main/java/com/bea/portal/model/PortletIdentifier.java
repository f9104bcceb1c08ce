/*
 * Names a portlet within one portal. The id is the portal id, a slash and the portlet name, so
 * portal shop and portlet news give shop/news.
 */
package com.bea.portal.model;

/**
 * Identifies a portlet of a portal by its name.
 */
public class PortletIdentifier extends NamedIdentifier implements PortalScopedObject {

    private static final long serialVersionUID = 1L;

    private final PortalIdentifier portalIdentifier;

    public PortletIdentifier(PortalIdentifier portalIdentifier, String name) {
        super(portalIdentifier.getId() + "/" + name, name);
        this.portalIdentifier = portalIdentifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portalIdentifier;
    }
}
