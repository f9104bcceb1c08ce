package com.bea.p13n.controls.ejb.usermgmt;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Client-side proxy for UserManager. Each interface method forwards to the implementation returned
 * by ensureControl(), bracketed by preInvoke and postInvoke using the cached reflective Method and
 * the call's argument array.
 */
public class UserManagerBean extends org.apache.beehive.controls.runtime.bean.ControlBean implements com.bea.p13n.controls.ejb.usermgmt.UserManager {

    /**
     * Constructor called by the ControlFactory.
     */
    public UserManagerBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext, String beanId, org.apache.beehive.controls.api.properties.PropertyMap props) {
            // The factory constructor binds the control interface to UserManager. Subclasses
            // supply their own interface through the protected constructor.
            this(beanContext, beanId, props, com.bea.p13n.controls.ejb.usermgmt.UserManager.class);
    }

    public UserManagerBean() {
            // With no context, id or properties, all three reach ControlBean as null.
            this(null, null, null);
    }

    /**
     * Constructor called by subclasses
     */
    protected UserManagerBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext, String beanId, org.apache.beehive.controls.api.properties.PropertyMap props, Class controlInterface) {
            super(beanContext, beanId, props, controlInterface);
    }

    /**
     * Get formal parameter names for the specified Method.
     *
     * @param method a <code>java.lang.reflect.Method</code> in this <code>ControlBean</code>'s
     *        <code>ControlInterface</code> or <code>ControlExtension</code>
     * @return String[] the formal parameters or null if that data was not pre-loaded in
     *         the implementation
     */
    protected String[] getParameterNames(Method method) {
            // Only Methods taken from UserManager.class in the static initializer are keys here.
            // Any other Method, for example one declared on an extending interface, goes to the
            // superclass lookup.
            if (_methodParamMap.containsKey(method)) {
                  return _methodParamMap.get(method);
            }
            else {
                  return super.getParameterNames(method);
            }
    }

    /**
     * Creates a user with the specified username and password
     * in the specified Personalization layer default group domain,
     * and sets that user's scoping, optionally adding the user to security roles based on the username.
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause 
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param username the username for which the scoping will be applied to the user
     * @param password the password to be used during user creation  @return ProfileWrapper wrapper reference to the details about the user
     * @throws P13nControlException if the user already exists, or Realm or Entitlement Providers have changed to unmanageable types.
     *
     **/
    public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String username, java.lang.String password) throws com.bea.p13n.controls.exceptions.P13nControlException {
            // The same array instance goes to both preInvoke and postInvoke, so both see identical
            // arguments.
            Object[] args = new Object[] {username, password};
            com.bea.p13n.usermgmt.profile.ProfileWrapper original_ret = null;
            Throwable throwable = null;
            // ret stays null if the call fails, so postInvoke then gets a null result together
            // with the throwable.
            com.bea.p13n.usermgmt.profile.ProfileWrapper ret = original_ret;

            // Obtained before the try block. If ensureControl() throws, neither preInvoke nor
            // postInvoke runs for this call.
            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    // Inside the try, so an exception from preInvoke itself skips the
                    // implementation call but is still reported to postInvoke.
                    preInvoke(_createUserMethod, args);
                    ret = original_ret = defaultControl.createUser(username, password);
            } catch(Throwable _control_exception_0) {
                    // Recorded before rethrowing so the finally block can pass it to postInvoke.
                    throwable = _control_exception_0;

                    // The order of checks matters. Errors and unchecked exceptions propagate
                    // unchanged, and the declared P13nControlException is rethrown as itself. Only
                    // the remaining checked exceptions are wrapped in
                    // UndeclaredThrowableException.
                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    // Runs on both success and failure. On success throwable is null; on failure
                    // ret still holds its value from before the call.
                    postInvoke(_createUserMethod, args, ret, throwable);
            }
            // Reached only when no exception was thrown.
            return ret;
    }

    /**
     * Creates a user with the specified username, password and profileType
     * in the specified profileType group domain,
     * and sets that user's scoping, optionally adding the user to security roles based on the username.
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param username the username for which the scoping will be applied to the user
     * @param password the password to be used during user creation
     * @param profileType the profile type for the user
     * @return ProfileWrapper wrapper reference to the details about the user
     * @throws P13nControlException if the user already exists, or Realm or Entitlement Providers have changed to unmanageable types.
     *
     **/
    public com.bea.p13n.usermgmt.profile.ProfileWrapper createUserOfProfileType(java.lang.String username, java.lang.String password, java.lang.String profileType) throws com.bea.p13n.controls.exceptions.P13nControlException {
            // profileType is the third element, matching the {"username","password","profileType"}
            // names registered for this method.
            Object[] args = new Object[] {username, password, profileType};
            com.bea.p13n.usermgmt.profile.ProfileWrapper original_ret = null;
            Throwable throwable = null;
            com.bea.p13n.usermgmt.profile.ProfileWrapper ret = original_ret;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    // Same bracketing and exception handling as createUser; only the Method handle
                    // and the argument list differ.
                    preInvoke(_createUserOfProfileTypeMethod, args);
                    ret = original_ret = defaultControl.createUserOfProfileType(username, password, profileType);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    postInvoke(_createUserOfProfileTypeMethod, args, ret, throwable);
            }
            return ret;
    }

    /**
     * gets specified user's profile manager.
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause 
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param username the username of the user for which to manage the profile @return ProfileManager the ProfileManager for interacting with the user profile
     * @throws P13nControlException if the user does not exist, or there is a problem in obtaining the refernce to ProfileManager
     *
     **/
    public com.bea.p13n.usermgmt.profile.ProfileManager getUserProfileManager(java.lang.String username) throws com.bea.p13n.controls.exceptions.P13nControlException {
            Object[] args = new Object[] {username};
            com.bea.p13n.usermgmt.profile.ProfileManager original_ret = null;
            Throwable throwable = null;
            com.bea.p13n.usermgmt.profile.ProfileManager ret = original_ret;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_getUserProfileManagerMethod, args);
                    // Whatever the implementation returns, null included, is passed back
                    // unchanged. This wrapper adds no existence check of its own.
                    ret = original_ret = defaultControl.getUserProfileManager(username);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    postInvoke(_getUserProfileManagerMethod, args, ret, throwable);
            }
            return ret;
    }

    /**
     * Determines if the specified userId exists in the Realm.
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param userId User login to check for existance @return Returns a boolean value indicating the success of the action.
     *
     * @throws P13nControlException if Realm or Entitlement Providers have changed to unmanageable types.
     **/
    public boolean userExists(java.lang.String userId) throws com.bea.p13n.controls.exceptions.P13nControlException {
            Object[] args = new Object[] {userId};
            // A primitive has no null, so on failure postInvoke sees false, the same value as a
            // genuine "does not exist" answer. Only the non-null throwable tells them apart.
            boolean original_ret = false;
            Throwable throwable = null;
            boolean ret = original_ret;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_userExistsMethod, args);
                    ret = original_ret = defaultControl.userExists(userId);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    postInvoke(_userExistsMethod, args, ret, throwable);
            }
            return ret;
    }

    /**
     * Performs authentication on the users credentials, throws
     * a P13nControlException if authentication is unsuccessful.
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param username Username to authenticate.
     * @param password Password to authenticate.
     *
     * @throws P13nControlException if authentication fails.
     **/
    public void authenticate(java.lang.String username, java.lang.String password) throws com.bea.p13n.controls.exceptions.P13nControlException {
            Object[] args = new Object[] {username, password};
            // There is no result variable. Authentication failure is signalled only by a thrown
            // exception, never by a return value.
            Throwable throwable = null;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_authenticateMethod, args);
                    defaultControl.authenticate(username, password);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    // The result argument is always null here, whether authentication succeeded or
                    // failed.
                    postInvoke(_authenticateMethod, args, null, throwable);
            }
    }

    /**
     * Performs a authentication based password change on the specified user.
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause 
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param username Username of the user for which to change the password or the user whose password to change
     * @param newPassword new password to use  
     * 
     * @throws P13nControlException if any errors occur.
     *
     **/
    public void setPassword(java.lang.String username, java.lang.String newPassword) throws com.bea.p13n.controls.exceptions.P13nControlException {
            // newPassword travels in the argument array to both preInvoke and postInvoke,
            // alongside the username.
            Object[] args = new Object[] {username, newPassword};
            Throwable throwable = null;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_setPasswordMethod, args);
                    defaultControl.setPassword(username, newPassword);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    // A void call, so postInvoke always receives null as the result. Success is
                    // the absence of a throwable.
                    postInvoke(_setPasswordMethod, args, null, throwable);
            }
    }

    /**
     * Returns the profile wrapper for the given user name
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause 
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param username  @return ProfileWrapper of the user
     * @throws P13nControlException on any issues resolving the user profile for the passed in user name.
     *
     **/
    public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserProfile(java.lang.String username) throws com.bea.p13n.controls.exceptions.P13nControlException {
            Object[] args = new Object[] {username};
            com.bea.p13n.usermgmt.profile.ProfileWrapper original_ret = null;
            Throwable throwable = null;
            com.bea.p13n.usermgmt.profile.ProfileWrapper ret = original_ret;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_getUserProfileMethod, args);
                    ret = original_ret = defaultControl.getUserProfile(username);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    // On failure ret is still null, so postInvoke cannot tell a failed lookup from
                    // a null profile except by the throwable.
                    postInvoke(_getUserProfileMethod, args, ret, throwable);
            }
            return ret;
    }

    /**
     * Removes the specified user from the Personalization layer as well as the Security Realm
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param username the username of the user to be removed from the Realm
     * @throws P13nControlException on any errors.
     *
     **/
    public void removeUser(java.lang.String username) throws com.bea.p13n.controls.exceptions.P13nControlException {
            Object[] args = new Object[] {username};
            Throwable throwable = null;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_removeUserMethod, args);
                    defaultControl.removeUser(username);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    // A void call. As with setPassword, only the throwable tells postInvoke
                    // whether removal failed.
                    postInvoke(_removeUserMethod, args, null, throwable);
            }
    }

    /**
     * Returns a list of profileTypes
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause 
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     *  @return String array with profile names
     * @throws P13nControlException
     *
     **/
    public String[] getProfileTypeNames() throws com.bea.p13n.controls.exceptions.P13nControlException {
            // A zero-length array rather than null, so preInvoke and postInvoke always get a
            // non-null argument array. It matches the empty name list registered for this method.
            Object[] args = new Object[] {};
            String[] original_ret = null;
            Throwable throwable = null;
            String[] ret = original_ret;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_getProfileTypeNamesMethod, args);
                    ret = original_ret = defaultControl.getProfileTypeNames();
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    postInvoke(_getProfileTypeNamesMethod, args, ret, throwable);
            }
            return ret;
    }

    /**
     * Returns at most limit usernames matching searchExpression. An
     * asterisk (*) can be used for globbing.So, "n", for example, gets
     * any usernames that contain "n", while "n*"
     * gets any username that starts with "n".
     *
     * A <code>java.lang.reflect.UndeclaredThrowableException</code> is wrapped
     * around all checked exceptions that are not in the <code>throws</code> clause 
     * of the <code>com.bea.p13n.controls.ejb.usermgmt.UserManager</code> interface.
     *
     * @param searchExpression
     * @param limit @return List of matching usernames
     * @throws P13nControlException
     *
     **/
    public java.util.List getUserNames(java.lang.String searchExpression, int limit) throws com.bea.p13n.controls.exceptions.P13nControlException {
            // limit is boxed because the argument array holds Objects. The reflective lookup in
            // the static initializer uses Integer.TYPE for the primitive parameter.
            Object[] args = new Object[] {searchExpression, Integer.valueOf(limit)};
            java.util.List original_ret = null;
            Throwable throwable = null;
            java.util.List ret = original_ret;

            com.bea.p13n.controls.ejb.usermgmt.UserManager defaultControl = (com.bea.p13n.controls.ejb.usermgmt.UserManager)this.ensureControl();

            try {
                    preInvoke(_getUserNamesMethod, args);
                    // searchExpression and limit are passed through untouched; this wrapper
                    // neither interprets the expression nor enforces the limit.
                    ret = original_ret = defaultControl.getUserNames(searchExpression, limit);
            } catch(Throwable _control_exception_0) {
                    throwable = _control_exception_0;

                    if (_control_exception_0 instanceof Error)
                            throw (Error)_control_exception_0;

                    if (_control_exception_0 instanceof RuntimeException)
                            throw (RuntimeException)_control_exception_0;

                    if (_control_exception_0 instanceof com.bea.p13n.controls.exceptions.P13nControlException)
                            throw (com.bea.p13n.controls.exceptions.P13nControlException)_control_exception_0;

                    // _control_exception_0 is an undeclared checked exception
                    throw new java.lang.reflect.UndeclaredThrowableException(_control_exception_0);
            } finally {
                    postInvoke(_getUserNamesMethod, args, ret, throwable);
            }
            return ret;
    }

    /** 
     * Link to actual implementation for this control.
     */
    public synchronized void setControlImplementation(String controlImplementation) {
            // Stores the implementation name under ControlImplementationKey in this bean's
            // property set.
            setControlProperty(ControlImplementationKey, controlImplementation);
    }

    public String getControlImplementation() {
            return (String)getControlProperty(ControlImplementationKey);
    }

    protected java.util.Map getPropertyMapCache() {
            // The cache is static, so every UserManagerBean instance shares one map.
            return __bc_annotCache;
    }

    /**
     * Fixed serial version. Changing it breaks reading previously serialized beans of this class.
     */
    private static final long serialVersionUID = 1L;

    static final Method _createUserMethod;
    static final Method _createUserOfProfileTypeMethod;
    static final Method _getUserProfileManagerMethod;
    static final Method _userExistsMethod;
    static final Method _authenticateMethod;
    static final Method _setPasswordMethod;
    static final Method _getUserProfileMethod;
    static final Method _removeUserMethod;
    static final Method _getProfileTypeNamesMethod;
    static final Method _getUserNamesMethod;
    /**
     * Filled only by the static initializer below. After that it is only read, by
     * getParameterNames.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
    static {
            try {
                    // Each lookup must match the UserManager signature exactly. A renamed method
                    // or changed parameter type throws NoSuchMethodException, and class loading
                    // then fails with ExceptionInInitializerError.
                    _createUserMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("createUser", new Class[] { java.lang.String.class, java.lang.String.class });
                    // Names are in declaration order, so index i names the i-th element of the
                    // args array built by the matching wrapper method.
                    _methodParamMap.put(_createUserMethod, new String[] {"username","password"});
                    _createUserOfProfileTypeMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("createUserOfProfileType", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class });
                    _methodParamMap.put(_createUserOfProfileTypeMethod, new String[] {"username","password","profileType"});
                    _getUserProfileManagerMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("getUserProfileManager", new Class[] { java.lang.String.class });
                    _methodParamMap.put(_getUserProfileManagerMethod, new String[] {"username"});
                    _userExistsMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("userExists", new Class[] { java.lang.String.class });
                    _methodParamMap.put(_userExistsMethod, new String[] {"username"});
                    _authenticateMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("authenticate", new Class[] { java.lang.String.class, java.lang.String.class });
                    _methodParamMap.put(_authenticateMethod, new String[] {"username","password"});
                    _setPasswordMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("setPassword", new Class[] { java.lang.String.class, java.lang.String.class });
                    _methodParamMap.put(_setPasswordMethod, new String[] {"username","password"});
                    _getUserProfileMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("getUserProfile", new Class[] { java.lang.String.class });
                    _methodParamMap.put(_getUserProfileMethod, new String[] {"username"});
                    _removeUserMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("removeUser", new Class[] { java.lang.String.class });
                    _methodParamMap.put(_removeUserMethod, new String[] {"username"});
                    // An empty Class array selects the no-argument overload.
                    _getProfileTypeNamesMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("getProfileTypeNames", new Class[] {  });
                    _methodParamMap.put(_getProfileTypeNamesMethod, new String[] {});
                    // Integer.TYPE, not Integer.class. The interface declares limit as a primitive
                    // int, and getMethod matches parameter types exactly.
                    _getUserNamesMethod = com.bea.p13n.controls.ejb.usermgmt.UserManager.class.getMethod("getUserNames", new Class[] { java.lang.String.class, Integer.TYPE });
                    _methodParamMap.put(_getUserNamesMethod, new String[] {"searchExpression","limit"});
            }
            catch(NoSuchMethodException e) {
                    // Rethrown as an Error so a signature mismatch surfaces when the class loads,
                    // not on the first call.
                    throw new ExceptionInInitializerError(e);
            }
    }

    /**
     * Key for the controlImplementation property of BaseProperties. The setter and getter above
     * both go through it.
     */
    public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
    private static java.util.HashMap __bc_annotCache = new java.util.HashMap();
}
