/*
 * Singleton front door to the three profile manager session beans. Each operation builds a JNDI
 * name from the versioned application name plus a suffix, looks up the home, creates a new manager
 * bean and makes one call on it. Create methods store the profile first and then return a new
 * wrapper around an identity. Some get methods return a wrapper without checking storage; for
 * users and groups, they first require a stored profile or a realm entry. Realm checks go through
 * AtnProxyHelper, and removal treats a missing profile as already removed.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.profile.CustomProfileIdentity;
import com.bea.p13n.usermgmt.profile.MixedProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Creates, finds and removes user, group and custom profiles through the profile manager
 * beans, which are bound at <code>&lt;app&gt;.BEA_personalization.UserProfileManager</code>,
 * <code>...GroupProfileManager</code> and <code>...CustomProfileManager</code>.
 */
public class ProfileHelper {

    /**
     * Appended to ApplicationHelper.getVersionedAppName() in getManager; CustomProfileManagerImpl
     * and GroupProfileManagerImpl return the matching constant from getJNDISuffix, so both sides
     * must change together.
     */
    public static final String USER_PROFILE_MANAGER = ".BEA_personalization.UserProfileManager";
    public static final String GROUP_PROFILE_MANAGER = ".BEA_personalization.GroupProfileManager";
    public static final String CUSTOM_PROFILE_MANAGER = ".BEA_personalization.CustomProfileManager";

    /**
     * Created eagerly; the constructor is protected, yet getInstance always returns this one
     * object.
     */
    private static final ProfileHelper instance = new ProfileHelper();
    private static final Debug debug = Debug.getInstance(ProfileHelper.class);

    protected ProfileHelper() {
    }

    public static ProfileHelper getInstance() {
        return instance;
    }

    /**
     * Returns the manager of the user profiles.
     */
    public ProfileManager getUserProfileManager() throws RemoteException {
        // Each call looks up and creates a new bean; nothing is cached between calls.
        return getManager(USER_PROFILE_MANAGER);
    }

    /**
     * Returns the manager of the group profiles.
     */
    public ProfileManager getGroupProfileManager() throws RemoteException {
        return getManager(GROUP_PROFILE_MANAGER);
    }

    /**
     * Returns the manager of the custom profiles.
     */
    public ProfileManager getCustomProfileManager() throws RemoteException {
        return getManager(CUSTOM_PROFILE_MANAGER);
    }

    /**
     * Stored profiles only; realm membership is not consulted.
     */
    public boolean userProfileExists(String username) throws RemoteException {
        return getUserProfileManager().profileExists(username);
    }

    public boolean groupProfileExists(String groupname) throws RemoteException {
        return getGroupProfileManager().profileExists(groupname);
    }

    /**
     * Creates the profile of a user (when it does not exist yet) and returns it.
     */
    public ProfileWrapper createUserProfile(String username) throws RemoteException {
        return createUserProfile(username, null);
    }

    /**
     * Creates the profile of a user (when it does not exist yet) and returns it with the given
     * group as its successor.
     */
    public ProfileWrapper createUserProfile(String username, String groupname)
        throws RemoteException
    {
        if (debug.ON) debug.out("Creating user profile " + username + ", successor " + groupname);
        // With ProfileManagerImpl, createProfile does nothing for an existing name, so calling
        // this twice gives equal wrappers rather than an error.
        getUserProfileManager().createProfile(username);
        // A non-null groupname becomes the successor in the identity; no successor row is stored.
        return getProfile(username, groupname);
    }

    /**
     * Creates the profile of a group (when it does not exist yet) and returns it.
     */
    public ProfileWrapper createGroupProfile(String groupname) throws RemoteException {
        if (debug.ON) debug.out("Creating group profile " + groupname);
        getGroupProfileManager().createProfile(groupname);
        // A null user name makes ProfileFactory build a group identity.
        return getProfile(null, groupname);
    }

    /**
     * Returns the profile of a user: of a user of the realm whether stored or not, else of a
     * stored profile; null when the name is neither.
     */
    public ProfileWrapper getUserProfile(String username) throws RemoteException {
        // The stored profile is checked first, so the realm is queried only for names without a
        // profile.
        if (!userProfileExists(username) && !inRealm(username, null)) {
            return null;
        }
        return getProfile(username, null);
    }

    /** Whether the realm holds the user (or, with a null user name, the group). */
    private static boolean inRealm(String username, String groupname) {
        try {
            com.bea.p13n.security.management.authentication.AtnManagerProxy realm =
                com.bea.p13n.usermgmt.internal.AtnProxyHelper.getAtnProxy(null);
            // A non-null user name always selects the user check; groupname is used only when
            // username is null.
            return username != null ? realm.userExists(username) : realm.groupExists(groupname);
        } catch (Exception e) {
            // a realm that cannot be read: the name is taken to be the realm's
            return true;
        }
    }

    /**
     * Returns the profile of a group: of a group of the realm whether stored or not, else of a
     * stored profile; null when the name is neither.
     */
    public ProfileWrapper getGroupProfile(String groupname) throws RemoteException {
        if (!groupProfileExists(groupname) && !inRealm(null, groupname)) {
            return null;
        }
        return getProfile(null, groupname);
    }

    /**
     * Returns the profile of a user with a group successor or, with a null user name, of a
     * group; whether it exists is not checked.
     */
    public ProfileWrapper getProfile(String username, String groupname) throws RemoteException {
        return new ProfileWrapperImpl(ProfileFactory.createProfileIdentity(username, groupname));
    }

    public void removeUserProfile(String username) throws RemoteException {
        try {
            // Other exceptions from the manager still propagate.
            getUserProfileManager().deleteProfile(username);
        }
        catch (ProfileNotFoundException e) {
            // nothing to remove
        }
    }

    public void removeGroupProfile(String groupname) throws RemoteException {
        try {
            getGroupProfileManager().deleteProfile(groupname);
        }
        catch (ProfileNotFoundException e) {
            // nothing to remove
        }
    }

    /**
     * Creates the custom profile of the identity (when it does not exist yet) and returns it.
     */
    public ProfileWrapper createCustomProfile(CustomProfileIdentity identity)
        throws RemoteException
    {
        // Unlike the user and group variants, the returned wrapper keeps the full identity given,
        // successor name included.
        getCustomProfileManager().createProfile(identity.getPrimaryName());
        return new CustomProfileWrapperImpl(identity);
    }

    /**
     * Returns the custom profile of the given name (with no successor); whether it exists is
     * not checked.
     */
    public ProfileWrapper getCustomProfile(String name) throws RemoteException {
        // With a null successor, reads see only the profile's own values and then the definition
        // defaults.
        return new CustomProfileWrapperImpl(new CustomProfileIdentity(name, null));
    }

    /**
     * Creates the user profile of a mixed identity (when it does not exist yet) and returns the
     * mixed profile.
     */
    public ProfileWrapper createMixedProfile(MixedProfileIdentity identity)
        throws RemoteException
    {
        // A mixed profile keeps its values in the user store, so a user row is created, not a
        // custom one.
        getUserProfileManager().createProfile(identity.getPrimaryName());
        return new CustomProfileWrapperImpl(identity);
    }

    /**
     * Looks up the home of a profile manager and creates the manager.
     */
    protected ProfileManager getManager(String suffix) throws RemoteException {
        // For example, a versioned name v and CUSTOM_PROFILE_MANAGER give v followed by that
        // suffix, the same name the custom manager reports from getJNDIName.
        String ref = ApplicationHelper.getVersionedAppName() + suffix;
        try {
            ProfileManagerHome home = (ProfileManagerHome)
                JndiHelper.lookupNarrow(ref, ProfileManagerHome.class);
            // Naming and creation failures are both rethrown as ProfileSystemException with the
            // JNDI name in the message.
            return home.create();
        }
        catch (NamingException e) {
            throw new ProfileSystemException("Cannot look up " + ref, e);
        }
        catch (CreateException e) {
            throw new ProfileSystemException("Cannot create " + ref, e);
        }
    }
}
