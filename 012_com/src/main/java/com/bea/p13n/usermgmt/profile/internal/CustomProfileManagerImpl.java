/*
 * Binds the profile-store logic of ProfileManagerImpl to custom profiles: their own rows and their
 * successors both use kind CUSTOM, under the custom-manager JNDI suffix.
 */
package com.bea.p13n.usermgmt.profile.internal;

/**
 * The CustomProfileManager session bean: the profile manager of the custom profiles.
 */
public class CustomProfileManagerImpl extends ProfileManagerImpl {

    private static final long serialVersionUID = 1L;

    protected String getProfileKind() {
        return "CUSTOM";
    }

    protected String getSuccessorKind() {
        return "CUSTOM";
    }

    protected String getJNDISuffix() {
        return ProfileHelper.CUSTOM_PROFILE_MANAGER;
    }
}
