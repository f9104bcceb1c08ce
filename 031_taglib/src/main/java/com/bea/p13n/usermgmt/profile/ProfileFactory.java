/*
 * Builds profile identities and hands out wrappers for them. getProfile picks the wrapper class
 * from the identity's class and checks that the profile exists before returning it, while
 * getPhantomProfile skips that check and the anonymous methods create fresh in-memory profiles.
 */
package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.usermgmt.profile.internal.CustomProfileWrapperImpl;
import com.bea.p13n.usermgmt.profile.internal.ProfileWrapperImpl;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Creates profile identities and profile wrappers.
 */
public final class ProfileFactory {

    private ProfileFactory() {
    }

    /**
     * Creates the identity of a user profile (with an optional group successor) or, with a null
     * user name, of a group profile.
     */
    public static ProfileIdentity createProfileIdentity(String username, String groupname) {
        return new ProfileIdentity(username, groupname);
    }

    /**
     * Returns the profile of a user (with an optional group successor) or, with a null user
     * name, of a group.
     *
     * @throws ProfileNotFoundException the profile does not exist
     * @throws SuccessorNotFoundException the group successor does not exist
     */
    public static ProfileWrapper getProfile(String username, String groupname)
        throws ProfileNotFoundException, RemoteException
    {
        // SuccessorNotFoundException extends ProfileNotFoundException, so the throws clause covers
        // both failures.
        return getProfile(createProfileIdentity(username, groupname));
    }

    /**
     * Returns the profile of an identity: a user or group profile, a custom profile or a mixed
     * profile.
     *
     * @throws ProfileNotFoundException the profile does not exist
     * @throws SuccessorNotFoundException the successor does not exist
     */
    public static ProfileWrapper getProfile(ProfileIdentity identity)
        throws ProfileNotFoundException, RemoteException
    {
        ProfileWrapper profile;
        // Mixed identities are CustomProfileIdentity subclasses, so they take this branch as well.
        if (identity instanceof CustomProfileIdentity) {
            profile = new CustomProfileWrapperImpl((CustomProfileIdentity) identity);
        }
        else {
            profile = new ProfileWrapperImpl(identity);
        }
        // Validation runs before the wrapper is returned, so a caller never receives a wrapper for
        // a missing profile or successor.
        profile.validateProfile();
        return profile;
    }

    /**
     * Returns the wrapper of a user or group profile without checking that it exists, for code
     * that runs on behalf of a user outside of a request.
     */
    public static ProfileWrapper getPhantomProfile(String username, String groupname) {
        // No validateProfile call here, so a missing profile surfaces only when the wrapper is
        // first used.
        return new ProfileWrapperImpl(createProfileIdentity(username, groupname));
    }

    /**
     * Creates a new, empty, in-memory profile for an anonymous visitor.
     */
    public static ProfileWrapper createAnonymousProfile() {
        return new AnonymousProfileWrapper();
    }

    /**
     * Creates a new, empty, in-memory profile for the anonymous visitor of a request.
     */
    public static ProfileWrapper createAnonymousProfile(HttpServletRequest request,
        HttpServletResponse response)
    {
        return new AnonymousProfileWrapper();
    }
}
