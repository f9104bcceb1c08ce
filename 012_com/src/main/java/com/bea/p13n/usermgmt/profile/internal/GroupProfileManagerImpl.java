/*
 * Binds ProfileManagerImpl to group profiles: rows and successors both use kind GROUP, and the
 * bean's JNDI name ends in the group-manager suffix.
 */
package com.bea.p13n.usermgmt.profile.internal;

/**
 * The GroupProfileManager session bean: the profile manager of the group profiles (a group
 * falls back to another group).
 */
public class GroupProfileManagerImpl extends ProfileManagerImpl {

    private static final long serialVersionUID = 1L;

    protected String getProfileKind() {
        return "GROUP";
    }

    protected String getSuccessorKind() {
        return "GROUP";
    }

    protected String getJNDISuffix() {
        return ProfileHelper.GROUP_PROFILE_MANAGER;
    }
}
