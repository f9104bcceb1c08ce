/*
 * Pairs a portal identifier with a group identifier as an immutable, serializable value, as listed
 * among a user's group portal memberships.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.io.Serializable;

/**
 * A portal as a group has it.
 */
public class GroupPortalImpl implements GroupPortal, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortalIdentifier portalIdentifier;
    private final String groupIdentifier;

    public GroupPortalImpl(PortalIdentifier portalIdentifier, String groupIdentifier) {
        this.portalIdentifier = portalIdentifier;
        this.groupIdentifier = groupIdentifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portalIdentifier;
    }

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    /**
     * Meant for display only. The class does not override equals or hashCode, so two instances
     * holding the same pair are still unequal.
     */
    public String toString() {
        return "GroupPortal[" + portalIdentifier + ", " + groupIdentifier + "]";
    }
}
