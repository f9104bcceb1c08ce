/*
 * Holds the fixed definition of one portal page: its identifier, its display name and the
 * identifier of its layout, which PortalDefinitionReader sets to null when the page has no layout
 * view. The portal is derived from the page identifier on each call.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalIdentifier;

import java.io.Serializable;

/**
 * A page of a portal.
 */
public class PageImpl implements Page, Serializable {

    private static final long serialVersionUID = 1L;

    private final PageIdentifier identifier;
    private final String displayName;
    private final LayoutIdentifier layoutIdentifier;

    public PageImpl(PageIdentifier identifier, String displayName, LayoutIdentifier layoutIdentifier) {
        this.identifier = identifier;
        this.displayName = displayName;
        this.layoutIdentifier = layoutIdentifier;
    }

    public PageIdentifier getIdentifier() {
        return identifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        // Delegates to the identifier, so a page built with a null identifier fails here with
        // NullPointerException.
        return identifier.getPortalIdentifier();
    }

    public String getDisplayName() {
        return displayName;
    }

    public LayoutIdentifier getLayoutIdentifier() {
        return layoutIdentifier;
    }

    public String toString() {
        // Only the identifier is printed, so two pages that differ only in name or layout print
        // alike.
        return "Page[" + identifier + "]";
    }
}
