/*
 * Holds one layout's identifier, display name and placeholder names, none of which change after
 * construction. The portal it belongs to is read from the identifier rather than stored.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PortalIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A layout of the pages of a portal.
 */
public class LayoutDefinitionImpl implements LayoutDefinition, Serializable {

    private static final long serialVersionUID = 1L;

    private final LayoutIdentifier identifier;
    private final String displayName;
    private final List placeholderNames;

    public LayoutDefinitionImpl(LayoutIdentifier identifier, String displayName, List placeholderNames) {
        this.identifier = identifier;
        this.displayName = displayName;
        // The copy here and the unmodifiable wrapper in getPlaceholderNames keep the names fixed
        // after construction. A null list throws NullPointerException from the ArrayList
        // constructor.
        this.placeholderNames = new ArrayList(placeholderNames);
    }

    public LayoutIdentifier getIdentifier() {
        return identifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        // Delegates to the identifier, so a layout built with a null identifier fails here with
        // NullPointerException.
        return identifier.getPortalIdentifier();
    }

    public String getDisplayName() {
        return displayName;
    }

    public List getPlaceholderNames() {
        return Collections.unmodifiableList(placeholderNames);
    }

    public String toString() {
        return "LayoutDefinition[" + identifier + ", placeholders = " + placeholderNames + "]";
    }
}
