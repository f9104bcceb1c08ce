package com.bea.p13n.controls.ejb.usermgmt;

/**
 *
 *
 * <p>UserManager encapsulates all the functionality of 
 * creating and updating users for the Personalization Layer.</p>
 *
 * 
 */
@org.apache.beehive.controls.api.bean.ControlInterface
public interface UserManager extends java.io.Serializable {

    /**
     * Creates a user with the specified username and password
     * in the specified Personalization layer default group domain,
     * and sets that user's scoping, optionally adding the user to security 
     * roles based on the username.
     *
     * @param username the username for which the scoping will be applied to the user
     * @param password the password to be used during user creation 
     *
     * @return ProfileWrapper wrapper reference to the details about the user
     *
     * @throws P13nControlException if the user already exists, or Realm or Entitlement Providers have changed to unmanageable types.
     */
    public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String username, java.lang.String password) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Creates a user with the specified username, password and profileType
     * in the specified profileType group domain,
     * and sets that user's scoping, optionally adding the user to security
     * roles based on the username.
     *
     * @param username the username for which the scoping will be applied to the user
     * @param password the password to be used during user creation
     * @param profileType the profileType of the user to create
     *
     * @return ProfileWrapper wrapper reference to the details about the user
     *
     * @throws P13nControlException if the user already exists, or Realm or Entitlement Providers have changed to unmanageable types.
     */
    public com.bea.p13n.usermgmt.profile.ProfileWrapper createUserOfProfileType(java.lang.String username, java.lang.String password, java.lang.String profileType) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * gets specified user's profile manager
     * 
     * @param username the username of the user for which to manage the profile
     *
     * @return ProfileManager the ProfileManager for interacting with the user profile
     * @throws P13nControlException if the user does not exist, or there is a problem in obtaining the refernce to ProfileManager
     */
    public com.bea.p13n.usermgmt.profile.ProfileManager getUserProfileManager(java.lang.String username) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Determines if the specified userId exists in the Realm.
     *
     * @param userId User login to check for existance
     * @return Returns a boolean value indicating the success of the action.
     *
     * @throws P13nControlException if Realm or Entitlement Providers have changed to unmanageable types.
     */
    public boolean userExists(java.lang.String userId) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Performs authentication on the users credentials, throws
     * a P13nControlException if authentication is unsuccessful.
     * 
     * @param username Username to authenticate.
     * @param password Password to authenticate.
     * 
     * @throws P13nControlException if authentication fails.
     */
    public void authenticate(java.lang.String username, java.lang.String password) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Performs a authentication based password change on the specified user.
     *
     * @param username Username of the user for which to change the password or the user whose password to change
     * @param newPassword new password to use
     * 
     * @throws P13nControlException if any errors occur.
     */
    public void setPassword(java.lang.String username, java.lang.String newPassword) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Returns the profile wrapper for the given user name
     *
     * @param username
     *
     * @return ProfileWrapper of the user
     * @throws P13nControlException on any issues resolving the user profile for the passed in user name.
     */
    public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserProfile(java.lang.String username) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Removes the specified user from the Personalization layer as well as the Security Realm
     * 
     * @param username the username of the user to be removed from the Realm
     * @throws P13nControlException on any errors.
     */
    public void removeUser(java.lang.String username) throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Returns a list of profileTypes
     * @return String array with profile names
     * @throws P13nControlException*/
    public String[] getProfileTypeNames() throws com.bea.p13n.controls.exceptions.P13nControlException;

    /**
     * Returns at most limit usernames matching searchExpression. An
     * asterisk (*) can be used for globbing.So, "n", for example, gets
     * any usernames that contain "n", while "n*"
     * gets any username that starts with "n".
     * @param searchExpression
     * @param limit
     *
     * @return List of matching usernames
     * @throws P13nControlException
     */
    public java.util.List getUserNames(java.lang.String searchExpression, int limit) throws com.bea.p13n.controls.exceptions.P13nControlException;
}
