/*
 * Declares the remote business methods of a UserManager bean obtained from UserManagerHome.create:
 * authentication, user lifecycle with profile creation, password change, name search and
 * profile-type listing. Every method declares RemoteException, as EJB remote interfaces require.
 * The checked user-management exceptions appear only on operations that can refuse a name or
 * password, and getUserNames returns a raw List.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the UserManager session bean: creates, removes and authenticates the
 * users of the security realm and gives their profiles.
 */
public interface UserManager extends EJBObject {

    /**
     * Checks a user name and password.
     *
     * @throws AuthenticationException they do not authenticate
     */
    public void authenticate(String name, String password)
        throws RemoteException, AuthenticationException;

    /**
     * Returns the profile of the user (without checking that it exists).
     */
    public ProfileWrapper getUserProfile(String name) throws RemoteException;

    /**
     * Returns the manager of the user profiles; fails (with a UserManagementException as the
     * cause) when the user is neither in the realm nor has a profile.
     */
    public ProfileManager getUserProfileManager(String name) throws RemoteException;

    /**
     * Returns a boolean and declares only RemoteException, whereas getUserProfileManager fails for
     * a user neither in the realm nor with a profile.
     */
    public boolean userExists(String name) throws RemoteException;

    /**
     * Creates a user and its profile and returns the profile.
     */
    public ProfileWrapper createUser(String name, String password)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException,
        InvalidPasswordException;

    /**
     * Creates a user of a profile type (one of {@link #getProfileTypeNames}) and its profile, and
     * returns the profile.
     */
    public ProfileWrapper createUser(String name, String password, String profileType)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException,
        InvalidPasswordException;

    /**
     * Declares InvalidPasswordException but not InvalidUsernameException, so only a refused
     * password is reported through a checked exception.
     */
    public void setPassword(String name, String password)
        throws RemoteException, InvalidPasswordException;

    /**
     * Removes a user and its profile.
     */
    public void removeUser(String name) throws RemoteException, InvalidUsernameException;

    /**
     * Returns the names of the users that match a filter ('*' any run of characters), at most
     * itemsToGet of them.
     */
    public List getUserNames(String filter, int itemsToGet) throws RemoteException;

    /**
     * Returns the names of the profile types (the "USER" property sets).
     */
    public String[] getProfileTypeNames() throws RemoteException;
}
