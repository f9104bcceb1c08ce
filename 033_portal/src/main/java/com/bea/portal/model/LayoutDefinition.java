/*
 * Describes one layout of a portal, found by its LayoutIdentifier, and lists in order the named
 * placeholders that a page's portlets are placed in.
 */
package com.bea.portal.model;

import java.util.List;

/**
 * A layout of pages: the placeholders a page's portlets are placed in.
 */
public interface LayoutDefinition extends PortalScopedObject {

    public LayoutIdentifier getIdentifier();

    public String getDisplayName();

    /** @return the names of the placeholders, in order */
    public List getPlaceholderNames();
}
