package com.bea.portal.model;

/**
 * The portal as configured for a group of users: the group's personalization
 * of the portal, which its members start from.
 */
public interface GroupPortal extends PortalScopedObject {

    /** @return the name of the group */
    public String getGroupIdentifier();
}
