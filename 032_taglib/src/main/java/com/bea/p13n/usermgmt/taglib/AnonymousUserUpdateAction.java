/*
 * Copies the properties returned by an anonymous visitor's profile wrapper onto the profile of a
 * named user. It is packaged as a PrivilegedExceptionAction so a caller can run it through
 * AccessController.doPrivileged. The constructor captures both inputs, and run does the copy each
 * time it is called.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;

/**
 * PrivilegedAction that copies an anonymous users profile to a new user.
 */
public class AnonymousUserUpdateAction implements PrivilegedExceptionAction {

    private ProfileWrapper anonProfile = null;
    private String username = null;
    private static final Debug debug = Debug.getInstance(AnonymousUserUpdateAction.class);

    public AnonymousUserUpdateAction(ProfileWrapper anonProfile, String username) {
        this.anonProfile = anonProfile;
        this.username = username;
    }

    public Object run()
            throws RemoteException, ProfileNotFoundException {
        // The cast throws ClassCastException unless the wrapper passed in is an
        // AnonymousProfileWrapper.
        AnonymousProfileWrapper apw = (AnonymousProfileWrapper) anonProfile;
        setNewUserProperties(apw);
        // Nothing is returned; the only effect is the write to the user's profile.
        return null;
    }

    private void setNewUserProperties(AnonymousProfileWrapper apw)
            throws RemoteException, ProfileNotFoundException {
        // The user profile is fetched by username with a null second argument; exceptions from the
        // fetch or the write propagate to the caller, wrapped by doPrivileged when run that way.
        ProfileWrapper userProfile = ProfileFactory.getProfile(username, null);
        userProfile.setProperties(apw.getProperties());
    }
}
