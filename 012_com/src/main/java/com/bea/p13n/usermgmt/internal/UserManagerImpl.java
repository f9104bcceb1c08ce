/*
 * Manages user accounts by pairing two stores: existence checks, creation, removal, passwords and
 * name listing go to the authentication manager proxy from AtnProxyHelper, while profiles go
 * through the ProfileHelper singleton. Every proxy call turns OperationNotSupportedException into
 * UserManagementException with the same message and cause. createUser and removeUser act on the
 * realm first and on the profile second, so a realm failure leaves the profile store as it was.
 * Apart from the session context, the bean holds no state.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.property.internal.PropertySetDefinitions;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.security.auth.login.LoginException;

/**
 * The UserManager session bean: users live in the default authentication provider of the
 * security realm, their profiles with the user profile manager.
 */
public class UserManagerImpl implements SessionBean {

    private static final long serialVersionUID = 1L;

    /** Type of the property sets that are the profile types. */
    private static final String PROFILE_TYPE = "USER";

    private static final Debug debug = Debug.getInstance(UserManagerImpl.class);

    /**
     * Set by the container in setSessionContext and cleared in unsetSessionContext; no other
     * method of this class reads it.
     */
    private SessionContext ctx;

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    public void unsetSessionContext() {
        this.ctx = null;
    }

    /**
     * Asks the realm only, so a name that has a stored profile but no realm account yields false.
     */
    public boolean userExists(String name) throws RemoteException {
        try {
            return getProxy().userExists(name);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    /**
     * Passing a null profile type skips the type check in the three-argument form.
     */
    public ProfileWrapper createUser(String name, String password)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException,
        InvalidPasswordException
    {
        return createUser(name, password, null);
    }

    /**
     * Creates the user and its profile. A profile type, when given, must be one of
     * {@link #getProfileTypeNames}.
     */
    public ProfileWrapper createUser(String name, String password, String profileType)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException,
        InvalidPasswordException
    {
        // The type is checked against the USER property-set registry before anything is written,
        // so an unknown type fails without creating a realm account.
        if (profileType != null
            && !Arrays.asList(getProfileTypeNames()).contains(profileType))
        {
            throw new UserManagementException("No such profile type: " + profileType);
        }
        try {
            // If the proxy rejects the name or password, its exception propagates before any
            // profile is made.
            getProxy().createUser(name, password);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
        if (debug.ON) debug.out("Created user " + name + ", profile type " + profileType);
        // The returned wrapper comes from ProfileHelper.createUserProfile with no group successor;
        // if a profile with this name is already stored, ProfileManagerImpl.createProfile keeps
        // it.
        return ProfileHelper.getInstance().createUserProfile(name);
    }

    /**
     * Removes the user from the realm and its profile.
     */
    public void removeUser(String name) throws RemoteException, InvalidUsernameException {
        try {
            // The realm goes first, so a failure there keeps the profile; removeUserProfile then
            // ignores a ProfileNotFoundException.
            getProxy().removeUser(name);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
        ProfileHelper.getInstance().removeUserProfile(name);
    }

    /**
     * Yields null when the name is neither a realm user nor a stored profile, as
     * ProfileHelper.getUserProfile decides.
     */
    public ProfileWrapper getUserProfile(String name) throws RemoteException {
        return ProfileHelper.getInstance().getUserProfile(name);
    }

    public void setPassword(String name, String password) throws InvalidPasswordException {
        try {
            getProxy().setPassword(name, password);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    /**
     * The filter and count are passed to the proxy unchanged; their meaning is the proxy's.
     */
    public List getUserNames(String filter, int itemsToGet) throws RemoteException {
        try {
            return getProxy().getUserNames(filter, itemsToGet);
        }
        catch (OperationNotSupportedException e) {
            throw new UserManagementException(e.getMessage(), e);
        }
    }

    /**
     * Returns the user profile manager; a user of the realm without a stored profile (one that
     * came into the realm other than through createUser) gets its profile made here.
     *
     * @throws UserManagementException the user is neither in the realm nor has a profile
     */
    public ProfileManager getUserProfileManager(String name) throws RemoteException {
        ProfileManager pm = ProfileHelper.getInstance().getUserProfileManager();
        // If a profile is stored, it is returned without consulting the realm; a realm user
        // without one gets its row created, and createProfile checks again before inserting.
        if (!pm.profileExists(name)) {
            if (!userExists(name)) {
                throw new UserManagementException("No such user: " + name);
            }
            pm.createProfile(name);
        }
        return pm;
    }

    public void authenticate(String name, String password) throws AuthenticationException {
        try {
            Authentication.authenticate(name, password);
        }
        catch (LoginException e) {
            throw new AuthenticationException(e.getMessage(), e);
        }
    }

    /**
     * Returns the names of the profile types: the property sets of type "USER".
     */
    public String[] getProfileTypeNames() throws RemoteException {
        // The keys of the USER property-set map are the type names; an empty map makes every
        // non-null type fail in createUser.
        return PropertySetDefinitions.getPropertySets(PROFILE_TYPE).keySet()
            .toArray(new String[0]);
    }

    /**
     * The proxy is fetched anew on each call with a null argument; this bean caches nothing.
     */
    private static AtnManagerProxy getProxy() {
        return AtnProxyHelper.getAtnProxy(null);
    }
}
