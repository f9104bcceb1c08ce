/*
 * Immutable pairing of a skin identifier with its display name; PortalStateImpl finds these in a
 * skin list by identifier equality.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.io.Serializable;

/**
 * A skin of a portal.
 */
public class SkinDefinitionImpl implements SkinDefinition, Serializable {

    private static final long serialVersionUID = 1L;

    private final SkinIdentifier identifier;
    private final String displayName;

    public SkinDefinitionImpl(SkinIdentifier identifier, String displayName) {
        this.identifier = identifier;
        this.displayName = displayName;
    }

    public SkinIdentifier getIdentifier() {
        return identifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        // Derived from the identifier, so it cannot disagree with it.
        return identifier.getPortalIdentifier();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String toString() {
        return "SkinDefinition[" + identifier + "]";
    }
}
