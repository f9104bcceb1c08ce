/*
 * Specializes ProfileManagerImpl for user profiles through three hooks: profile kind "USER",
 * successor kind "GROUP", and the JNDI suffix taken from ProfileHelper.
 */
package com.bea.p13n.usermgmt.profile.internal;

/**
 * The UserProfileManager session bean: the profile manager of the user profiles.
 */
public class UserProfileManagerImpl extends ProfileManagerImpl {

    private static final long serialVersionUID = 1L;

    protected String getProfileKind() {
        return "USER";
    }

    protected String getSuccessorKind() {
        return "GROUP";
    }

    protected String getJNDISuffix() {
        return ProfileHelper.USER_PROFILE_MANAGER;
    }
}
