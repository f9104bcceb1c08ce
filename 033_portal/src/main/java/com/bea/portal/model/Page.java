/*
 * Describes one page of a portal: its identifier, its display name and the layout it has before
 * any personalization.
 */
package com.bea.portal.model;

/**
 * A page of a portal.
 */
public interface Page extends PortalScopedObject {

    public PageIdentifier getIdentifier();

    public String getDisplayName();

    /** @return the layout the page has before any personalization */
    public LayoutIdentifier getLayoutIdentifier();
}
