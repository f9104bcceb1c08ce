/*
 * Names a layout within one portal. The id is the portal's id, a slash and the layout name, so a
 * portal with id shop and a layout named wide give the id shop/wide.
 */
package com.bea.portal.model;

/**
 * Identifies a layout of a portal by its name.
 */
public class LayoutIdentifier extends NamedIdentifier implements PortalScopedObject {

    private static final long serialVersionUID = 1L;

    private final PortalIdentifier portalIdentifier;

    public LayoutIdentifier(PortalIdentifier portalIdentifier, String name) {
        super(portalIdentifier.getId() + "/" + name, name);
        this.portalIdentifier = portalIdentifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portalIdentifier;
    }
}
