/*
 * Exposes the ProfileControl operations as a Beehive control bean that forwards every call to the
 * implementation object returned by ensureControl. Each public operation packs its arguments into
 * an array, calls preInvoke, delegates, then calls postInvoke in a finally block with the
 * arguments, the result and any throwable, so postInvoke runs whether the call succeeds or fails.
 * A static initializer resolves one Method per operation and records parameter names that
 * getParameterNames serves back to the base class. Two accessors read and write the
 * controlImplementation property, and a static map is handed to the base class as its property-map
 * cache.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * User profile related operations.
 *
 */

public class ProfileControlBean extends ControlBean implements ProfileControl {
    /**
     * One reflective handle per interface operation, fixed when the class loads; each wrapper
     * passes its handle to both preInvoke and postInvoke so the two calls identify the same
     * operation.
     */
    static final Method _cleanupMisconfiguredGroupsMethod;
    static final Method _groupProfileExistsMethod;
    static final Method _getProfileMethod;
    static final Method _removeGroupProfileMethod;
    static final Method _userProfileExistsMethod;
    static final Method _createGroupProfileMethod;
    static final Method _getGroupProfileNamesMethod;
    static final Method _getGroupProfileManagerMethod;
    static final Method _getUserProfileNamesMethod;
    static final Method _getUserProfileManagerMethod;
    static final Method _removeUserProfileMethod;
    static final Method _getMisconfiguredUsersMethod;
    static final Method _cleanupMisconfiguredUsersMethod;
    static final Method _getMisconfiguredGroupsMethod;
    static final Method _createUserProfileMethod;
    static final Method _getGroupProfileMethod;
    static final Method _getProfileFromRequestMethod;
    static final Method _getUserProfileMethod;
    
    /**
     * Maps each Method above to its parameter names in declaration order; it is filled only in the
     * static initializer and, being static, shared by every instance. Keys are Method objects
     * taken from ProfileControl.class, so lookups match through Method.equals, which compares
     * declaring class, name, parameter types and return type.
     */
    static HashMap _methodParamMap = new HashMap();

    private static final long serialVersionUID = 1L;
    

    static {
        // Each lookup names the exact parameter types, so a signature change in ProfileControl
        // without a matching change here makes getMethod throw NoSuchMethodException.
        try {
            _cleanupMisconfiguredGroupsMethod = ProfileControl.class.getMethod("cleanupMisconfiguredGroups");
            // Operations with no parameters still get an empty array, so getParameterNames answers
            // them from this map instead of falling through to the base class.
            _methodParamMap.put(_cleanupMisconfiguredGroupsMethod, new String[]{});

            _groupProfileExistsMethod = ProfileControl.class.getMethod("groupProfileExists", new Class[]{String.class});
            _methodParamMap.put(_groupProfileExistsMethod, new String[]{ "groupname" });

            // Names line up by position with packedArgs in getProfile: for getProfile("u1", "g1")
            // index 0 is reported as username and index 1 as groupname, whatever spelling the
            // interface uses for the second parameter.
            _getProfileMethod = ProfileControl.class.getMethod("getProfile", new Class[]{String.class, String.class});
            _methodParamMap.put(_getProfileMethod, new String[]{ "username", "groupname" });

            _removeGroupProfileMethod = ProfileControl.class.getMethod("removeGroupProfile", new Class[]{String.class});
            _methodParamMap.put(_removeGroupProfileMethod, new String[]{ "groupname" });

            _userProfileExistsMethod = ProfileControl.class.getMethod("userProfileExists", new Class[]{String.class});
            _methodParamMap.put(_userProfileExistsMethod, new String[]{ "username" });

            _createGroupProfileMethod = ProfileControl.class.getMethod("createGroupProfile", new Class[]{String.class});
            _methodParamMap.put(_createGroupProfileMethod, new String[]{ "groupname" });

            _getGroupProfileNamesMethod = ProfileControl.class.getMethod("getGroupProfileNames");
            _methodParamMap.put(_getGroupProfileNamesMethod, new String[]{});

            _getGroupProfileManagerMethod = ProfileControl.class.getMethod("getGroupProfileManager");
            _methodParamMap.put(_getGroupProfileManagerMethod, new String[]{});

            _getUserProfileNamesMethod = ProfileControl.class.getMethod("getUserProfileNames");
            _methodParamMap.put(_getUserProfileNamesMethod, new String[]{});

            _getUserProfileManagerMethod = ProfileControl.class.getMethod("getUserProfileManager");
            _methodParamMap.put(_getUserProfileManagerMethod, new String[]{});

            _removeUserProfileMethod = ProfileControl.class.getMethod("removeUserProfile", new Class[]{String.class});
            _methodParamMap.put(_removeUserProfileMethod, new String[]{ "username" });

            _getMisconfiguredUsersMethod = ProfileControl.class.getMethod("getMisconfiguredUsers");
            _methodParamMap.put(_getMisconfiguredUsersMethod, new String[]{});

            _cleanupMisconfiguredUsersMethod = ProfileControl.class.getMethod("cleanupMisconfiguredUsers");
            _methodParamMap.put(_cleanupMisconfiguredUsersMethod, new String[]{});

            _getMisconfiguredGroupsMethod = ProfileControl.class.getMethod("getMisconfiguredGroups");
            _methodParamMap.put(_getMisconfiguredGroupsMethod, new String[]{});

            _createUserProfileMethod = ProfileControl.class.getMethod("createUserProfile", new Class[]{String.class});
            _methodParamMap.put(_createUserProfileMethod, new String[]{ "username" });

            _getGroupProfileMethod = ProfileControl.class.getMethod("getGroupProfile", new Class[]{String.class});
            _methodParamMap.put(_getGroupProfileMethod, new String[]{ "groupname" });

            // The only operation taking a non-String argument, so its lookup passes
            // HttpServletRequest.class.
            _getProfileFromRequestMethod = ProfileControl.class.getMethod("getProfileFromRequest", new Class[]{HttpServletRequest.class});
            _methodParamMap.put(_getProfileFromRequestMethod, new String[]{ "request" });

            _getUserProfileMethod = ProfileControl.class.getMethod("getUserProfile", new Class[]{String.class});
            _methodParamMap.put(_getUserProfileMethod, new String[]{ "username" });

        } catch (NoSuchMethodException nsme) {
            // Any failed lookup aborts class initialization instead of leaving a null Method
            // field; the first use of the class then fails with ExceptionInInitializerError and
            // later uses with NoClassDefFoundError.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Key under which setControlImplementation stores and getControlImplementation reads the
     * implementation name; it belongs to the BaseProperties property set rather than to
     * ProfileControl.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Binds the bean to ProfileControl as its control interface; the four-argument constructor
     * does the work.
     */
    public ProfileControlBean(ControlBeanContext beanContext, String id, PropertyMap props) {
        this(beanContext, id, props, ProfileControl.class);
    }

    /**
     * Passes a null context, id and property map to the three-argument constructor.
     */
    public ProfileControlBean() {
        this(null, null, null);
    }

    /**
     * Protected so a subclass can supply its own interface class in place of ProfileControl.class.
     */
    protected ProfileControlBean(ControlBeanContext beanContext, String id, PropertyMap props, java.lang.Class intf) {
        super(beanContext, id, props, intf);
    }
    
    /**
     * Returns names from _methodParamMap when the Method is one recorded at class load, and
     * otherwise defers to the base class. Example: for the getUserProfile Method it returns
     * {"username"}; for a Method declared on some other interface, containsKey is false and super
     * answers.
     */
    protected String[] getParameterNames(Method method) {
        if(_methodParamMap.containsKey(method)) {
            return (String[]) _methodParamMap.get(method);
        } else {
            return super.getParameterNames(method);
        }
    }

    /**
     * Void wrapper: same pre, delegate, post sequence as the value-returning ones, but postInvoke
     * receives null as the result.
     */
    public void cleanupMisconfiguredGroups() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        // ensureControl runs before the try block, so if it throws, neither preInvoke nor
        // postInvoke runs and its exception reaches the caller unchanged.
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        try {
            // preInvoke sits inside the try, so an exception from it skips the delegate call, is
            // classified below and is still reported to postInvoke.
            preInvoke(_cleanupMisconfiguredGroupsMethod, packedArgs);
            _wrappedControl.cleanupMisconfiguredGroups();
        } catch(Throwable th) {
            thrown = th;
            // Checks run Error, then RuntimeException, then the declared P13nControlException, so
            // each of these is rethrown as the same object with its own type.
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            // Only checked exceptions other than P13nControlException reach here; they are wrapped
            // because this method cannot declare them, and the original stays available as the
            // cause.
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            // Runs after the rethrow in every outcome; if postInvoke itself throws, its exception
            // replaces whichever one was in flight.
            postInvoke(_cleanupMisconfiguredGroupsMethod,  packedArgs,  null, thrown);
        }
    }

    public boolean groupProfileExists(String groupname) throws P13nControlException {
        Object[] packedArgs = new Object[]{groupname};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        // Starts false so the finally block has a defined value when preInvoke or the delegate
        // throws; on failure postInvoke sees false alongside a non-null thrown.
        boolean _result = false;
        try {
            preInvoke(_groupProfileExistsMethod, packedArgs);
            _result = _wrappedControl.groupProfileExists(groupname);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            // Autoboxes the primitive result because postInvoke takes the return value as an
            // Object.
            Boolean _tmpRet = (_result);
            postInvoke(_groupProfileExistsMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Uses else-if chains where the other wrappers use separate ifs; since every branch throws,
     * the behavior is the same.
     */
    public ProfileWrapper getProfile(String username, String groupName) throws P13nControlException {
        Object[] packedArgs = new Object[]{username, groupName};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        // Stays null until the delegate returns, so a failed call reports a null result to
        // postInvoke.
        ProfileWrapper _result = null;
        try {
            preInvoke(_getProfileMethod, packedArgs);
            _result = _wrappedControl.getProfile(username, groupName);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            else if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            else if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileWrapper _tmpRet = (_result);
            postInvoke(_getProfileMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * packedArgs holds the single group name, and the same array is passed to both preInvoke and
     * postInvoke.
     */
    public void removeGroupProfile(String groupname) throws P13nControlException {
        Object[] packedArgs = new Object[]{groupname};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        try {
            preInvoke(_removeGroupProfileMethod, packedArgs);
            _wrappedControl.removeGroupProfile(groupname);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            postInvoke(_removeGroupProfileMethod,  packedArgs,  null, thrown);
        }
    }

    /**
     * Same shape as groupProfileExists, keyed by _userProfileExistsMethod; the parameter name
     * username matches the name recorded in _methodParamMap.
     */
    public boolean userProfileExists(String username) throws P13nControlException {
        Object[] packedArgs = new Object[]{username};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        boolean _result = false;
        try {
            preInvoke(_userProfileExistsMethod, packedArgs);
            _result = _wrappedControl.userProfileExists(username);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            Boolean _tmpRet = (_result);
            postInvoke(_userProfileExistsMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Returns whatever ProfileWrapper the delegate creates; on failure nothing is returned and the
     * exception propagates after postInvoke has run.
     */
    public ProfileWrapper createGroupProfile(String groupname) throws P13nControlException {
        Object[] packedArgs = new Object[]{groupname};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        ProfileWrapper _result = null;
        try {
            preInvoke(_createGroupProfileMethod, packedArgs);
            _result = _wrappedControl.createGroupProfile(groupname);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileWrapper _tmpRet = (_result);
            postInvoke(_createGroupProfileMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Even with no arguments an empty packedArgs array is built, so preInvoke and postInvoke
     * always receive a non-null argument array.
     */
    public String[] getGroupProfileNames() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        String[] _result = null;
        try {
            preInvoke(_getGroupProfileNamesMethod, packedArgs);
            _result = _wrappedControl.getGroupProfileNames();
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            String[] _tmpRet = (_result);
            postInvoke(_getGroupProfileNamesMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Hands back the delegate's group ProfileManager; the wrapper adds only the pre and post calls
     * and the exception sorting.
     */
    public ProfileManager getGroupProfileManager() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        ProfileManager _result = null;
        try {
            preInvoke(_getGroupProfileManagerMethod, packedArgs);
            _result = _wrappedControl.getGroupProfileManager();
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileManager _tmpRet = (_result);
            postInvoke(_getGroupProfileManagerMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * User counterpart of getGroupProfileNames; a null from the delegate is passed to postInvoke
     * and returned as is.
     */
    public String[] getUserProfileNames() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        String[] _result = null;
        try {
            preInvoke(_getUserProfileNamesMethod, packedArgs);
            _result = _wrappedControl.getUserProfileNames();
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            String[] _tmpRet = (_result);
            postInvoke(_getUserProfileNamesMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Keyed by _getUserProfileManagerMethod, which must stay distinct from
     * _getGroupProfileManagerMethod or postInvoke would be told the wrong operation.
     */
    public ProfileManager getUserProfileManager() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        ProfileManager _result = null;
        try {
            preInvoke(_getUserProfileManagerMethod, packedArgs);
            _result = _wrappedControl.getUserProfileManager();
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileManager _tmpRet = (_result);
            postInvoke(_getUserProfileManagerMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * username is both handed to the delegate and stored in packedArgs, so preInvoke and
     * postInvoke see the same value the delegate receives.
     */
    public void removeUserProfile(String username) throws P13nControlException {
        Object[] packedArgs = new Object[]{username};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        try {
            preInvoke(_removeUserProfileMethod, packedArgs);
            _wrappedControl.removeUserProfile(username);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            postInvoke(_removeUserProfileMethod,  packedArgs,  null, thrown);
        }
    }

    /**
     * Returns the delegate's array of user names as is; when the delegate or preInvoke fails,
     * postInvoke gets null with the thrown exception.
     */
    public String[] getMisconfiguredUsers() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        String[] _result = null;
        try {
            preInvoke(_getMisconfiguredUsersMethod, packedArgs);
            _result = _wrappedControl.getMisconfiguredUsers();
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            String[] _tmpRet = (_result);
            postInvoke(_getMisconfiguredUsersMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Only the Method handle and the delegate call differ from the other void wrappers; postInvoke
     * again receives null as the result.
     */
    public void cleanupMisconfiguredUsers() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        try {
            preInvoke(_cleanupMisconfiguredUsersMethod, packedArgs);
            _wrappedControl.cleanupMisconfiguredUsers();
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            postInvoke(_cleanupMisconfiguredUsersMethod,  packedArgs,  null, thrown);
        }
    }

    /**
     * Group counterpart of getMisconfiguredUsers, differing only in the Method handle and the
     * delegate call.
     */
    public String[] getMisconfiguredGroups() throws P13nControlException {
        Object[] packedArgs = new Object[]{};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        String[] _result = null;
        try {
            preInvoke(_getMisconfiguredGroupsMethod, packedArgs);
            _result = _wrappedControl.getMisconfiguredGroups();
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            String[] _tmpRet = (_result);
            postInvoke(_getMisconfiguredGroupsMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * On failure _result stays null, so postInvoke gets null with the thrown exception and the
     * caller receives the exception rather than a value.
     */
    public ProfileWrapper createUserProfile(String username) throws P13nControlException {
        Object[] packedArgs = new Object[]{username};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        ProfileWrapper _result = null;
        try {
            preInvoke(_createUserProfileMethod, packedArgs);
            _result = _wrappedControl.createUserProfile(username);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileWrapper _tmpRet = (_result);
            postInvoke(_createUserProfileMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Returns the delegate's group ProfileWrapper; a null from the delegate passes through to
     * postInvoke and the caller unchanged.
     */
    public ProfileWrapper getGroupProfile(String groupname) throws P13nControlException {
        Object[] packedArgs = new Object[]{groupname};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        ProfileWrapper _result = null;
        try {
            preInvoke(_getGroupProfileMethod, packedArgs);
            _result = _wrappedControl.getGroupProfile(groupname);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileWrapper _tmpRet = (_result);
            postInvoke(_getGroupProfileMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Declares no checked exception, so the catch has no P13nControlException branch: anything
     * that is neither an Error nor a RuntimeException is wrapped in UndeclaredThrowableException.
     */
    public ProfileWrapper getProfileFromRequest(HttpServletRequest request) {
        Object[] packedArgs = new Object[]{request};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        ProfileWrapper _result = null;
        try {
            preInvoke(_getProfileFromRequestMethod, packedArgs);
            _result = _wrappedControl.getProfileFromRequest(request);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileWrapper _tmpRet = (_result);
            postInvoke(_getProfileFromRequestMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }

    /**
     * Same flow as getGroupProfile, keyed by _getUserProfileMethod and delegating to
     * getUserProfile.
     */
    public ProfileWrapper getUserProfile(String username) throws P13nControlException {
        Object[] packedArgs = new Object[]{username};
        Throwable thrown = null;
        ProfileControl _wrappedControl = (ProfileControl)ensureControl();
        ProfileWrapper _result = null;
        try {
            preInvoke(_getUserProfileMethod, packedArgs);
            _result = _wrappedControl.getUserProfile(username);
        } catch(Throwable th) {
            thrown = th;
            if (th instanceof java.lang.Error) {
                throw (java.lang.Error)th;
            }
            if(th instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)th;
            }
            if(th instanceof P13nControlException) {
                throw (P13nControlException)th;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        } finally {
            ProfileWrapper _tmpRet = (_result);
            postInvoke(_getUserProfileMethod,  packedArgs,  _tmpRet,  thrown);
        }
        return _result;
    }


    /**
     * Stores the implementation name through the base-class property store under
     * ControlImplementationKey; the method is synchronized on this bean.
     */
    public synchronized void setControlImplementation(String impl) {
        this.setControlProperty(ControlImplementationKey, impl);
    }

    /**
     * Reads the value held under ControlImplementationKey and casts it to String.
     */
    public String getControlImplementation() {
        return ((String) getControlProperty(ControlImplementationKey));
    }

    /**
     * Static, so one cache map serves all ProfileControlBean instances; being private, it reaches
     * the base class only through getPropertyMapCache.
     */
    private static HashMap annotCache = new HashMap();

    /**
     * Overrides the base-class hook so that this class's own static map is used as the
     * property-map cache.
     */
    protected Map getPropertyMapCache() {
        return annotCache;
    }

}
