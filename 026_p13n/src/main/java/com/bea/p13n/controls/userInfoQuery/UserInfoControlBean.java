/*
 * Wraps a UserInfoControl implementation in a control bean. Each interface method packs its
 * arguments into an array and gets the implementation from ensureControl. It then runs the real
 * call between preInvoke and postInvoke and sends any failure through one shared rethrow rule. A
 * static table, built when the class loads, links each interface Method to its parameter names,
 * and getParameterNames serves those names in place of the base class lookup. The bean also
 * exposes a controlImplementation property stored under ControlImplementationKey, and all
 * instances share one static property cache.
 */
package com.bea.p13n.controls.userInfoQuery;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class UserInfoControlBean extends ControlBean implements UserInfoControl {


    /**
     * Method handles resolved once from UserInfoControl in the static block. Each one is the key
     * passed to preInvoke and postInvoke by its wrapper and the key into _methodParamMap.
     */
    static final Method _getAvailableUserRolesMethod;


    static final Method _isCurrentUserInRoleMethod;


    static final Method _getGroupNamesForUserMethod;


    static final Method _getAllGroupNamesMethod;


    static final Method _getUserGroupNamesMethod;


    static final Method _authenticateMethod;


    static final Method _userIsRegisteredMethod;


    static final Method _isMemberOfGroupMethod;


    /**
     * Resolved last in the static block, with the same single HttpServletRequest parameter type
     * that its wrapper passes through.
     */
    static final Method _getAuthenticatedUserIdMethod;


    /**
     * Maps each of the nine interface methods to its parameter names in declaration order. Only
     * the static block fills it, and getParameterNames reads it. Method equality compares
     * declaring class, name, parameter types and return type, so only these UserInfoControl Method
     * objects match a lookup.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        // getMethod needs the exact parameter types. If an interface signature changes and this
        // block does not, NoSuchMethodException is turned into ExceptionInInitializerError and the
        // class fails to load.
        try {
            _getAvailableUserRolesMethod = UserInfoControl.class.getMethod
                    ("getAvailableUserRoles", new Class[]{HttpServletRequest
                            .class});
            _methodParamMap.put(_getAvailableUserRolesMethod, new String[]{
                    "request"});
            _isCurrentUserInRoleMethod = UserInfoControl.class.getMethod
                    ("isCurrentUserInRole", new Class[]{HttpServletRequest
                            .class, String.class});
            _methodParamMap.put(_isCurrentUserInRoleMethod, new String[]{
                    "request", "roleName"});
            _getGroupNamesForUserMethod = UserInfoControl.class.getMethod
                    ("getGroupNamesForUser", new Class[]{String.class});
            _methodParamMap.put(_getGroupNamesForUserMethod, new String[]{
                    "username"});
            _getAllGroupNamesMethod = UserInfoControl.class.getMethod
                    ("getAllGroupNames", new Class[]{});
            // getAllGroupNames takes no arguments, so it gets an empty name array rather than no
            // entry, which keeps containsKey true for it in getParameterNames.
            _methodParamMap.put(_getAllGroupNamesMethod, new String[]{});
            _getUserGroupNamesMethod = UserInfoControl.class.getMethod
                    ("getUserGroupNames", new Class[]{HttpServletRequest.class
                    });
            _methodParamMap.put(_getUserGroupNamesMethod, new String[]{
                    "request"});
            _authenticateMethod = UserInfoControl.class.getMethod
                    ("authenticate", new Class[]{String.class, String.class});
            _methodParamMap.put(_authenticateMethod, new String[]{"username",
                    "password"});
            _userIsRegisteredMethod = UserInfoControl.class.getMethod
                    ("userIsRegistered", new Class[]{HttpServletRequest.class});
            _methodParamMap.put(_userIsRegisteredMethod, new String[]{
                    "request"});
            _isMemberOfGroupMethod = UserInfoControl.class.getMethod
                    ("isMemberOfGroup", new Class[]{String.class, String
                            .class});
            _methodParamMap.put(_isMemberOfGroupMethod, new String[]{
                    "groupname", "username"});
            _getAuthenticatedUserIdMethod = UserInfoControl.class.getMethod
                ("getAuthenticatedUserId", new Class[] { HttpServletRequest.class});
            _methodParamMap.put(_getAuthenticatedUserIdMethod, new String[] {"request"}); //bea-ignore AA0204
        }
        catch(NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Key for the controlImplementation property, declared against BaseProperties. Both
     * setControlImplementation and getControlImplementation go through it.
     */
    public static final PropertyKey ControlImplementationKey = new
            PropertyKey(BaseProperties.class, "controlImplementation");


    /**
     * Passes UserInfoControl as the control interface class to the protected constructor.
     */
    public UserInfoControlBean(ControlBeanContext ctx, String instanceName,
                               PropertyMap props) {
        this(ctx, instanceName, props, UserInfoControl.class);
    }


    /**
     * No-argument form for bean tools: context, instance name and property map are all passed as
     * null.
     */
    public UserInfoControlBean() {
        this(null, null, null);
    }


    /**
     * Lets a subclass hand the base constructor a control class other than UserInfoControl.
     */
    protected UserInfoControlBean(ControlBeanContext ctx, String instanceName,
                                  PropertyMap props, Class controlClass) {
        super(ctx, instanceName, props, controlClass);
    }


    /**
     * Returns the names recorded in _methodParamMap, for example {"request", "roleName"} for
     * isCurrentUserInRole. For any method not in the table it defers to the base class.
     */
    protected String[] getParameterNames(Method m) {
        if(_methodParamMap.containsKey(m)) {
            return _methodParamMap.get(m);
        }
        else {
            return super.getParameterNames(m);
        }
    }


    /**
     * Every wrapper below has this shape. The arguments are copied into obj_array for the hooks.
     * ensureControl is called before the try, so if it throws, neither preInvoke nor postInvoke
     * runs. preInvoke runs before the implementation call, and postInvoke runs in finally with the
     * result and any throwable.
     */
    public List<String> getAvailableUserRoles(HttpServletRequest request)
            throws P13nControlException {
        Object[] obj_array = new Object[]{request};
        // Holds the caught throwable so the finally block can hand it to postInvoke; it stays null
        // on success.
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        // Stays null if preInvoke or the implementation throws, so postInvoke then sees a null
        // result together with a non-null exc.
        List<String> retval = null;
        try {
            preInvoke(_getAvailableUserRolesMethod, obj_array);
            retval = iface.getAvailableUserRoles(request);
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            // Runs on success and on failure alike, after the catch block has set exc.
            postInvoke(_getAvailableUserRolesMethod, obj_array, retval, exc);
        }
        return retval;
    }


    public boolean isCurrentUserInRole(HttpServletRequest request,
                                       String roleName
    )
            throws P13nControlException {
        Object[] obj_array = new Object[]{request, roleName};
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        // The primitive result starts as false, which is the value postInvoke receives when the
        // call throws.
        boolean retval = false;
        try {
            preInvoke(_isCurrentUserInRoleMethod, obj_array);
            retval = iface.isCurrentUserInRole(request, roleName);
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            postInvoke(_isCurrentUserInRoleMethod, obj_array, retval, exc);
        }
        return retval;
    }


    public List<String> getGroupNamesForUser(String username)
            throws P13nControlException {
        Object[] obj_array = new Object[]{username};
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        List<String> retval = null;
        try {
            preInvoke(_getGroupNamesForUserMethod, obj_array);
            retval = iface.getGroupNamesForUser(username);
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            postInvoke(_getGroupNamesForUserMethod, obj_array, retval, exc);
        }
        return retval;
    }


    /**
     * Also serves as the read method of the read-only allGroupNames property in the bean info.
     * preInvoke receives an empty argument array here.
     */
    public List<String> getAllGroupNames() throws P13nControlException {
        Object[] obj_array = new Object[]{};
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        List<String> retval = null;
        try {
            preInvoke(_getAllGroupNamesMethod, obj_array);
            retval = iface.getAllGroupNames();
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            postInvoke(_getAllGroupNamesMethod, obj_array, retval, exc);
        }
        return retval;
    }


    public List<String> getUserGroupNames(HttpServletRequest request)
            throws P13nControlException {
        Object[] obj_array = new Object[]{request};
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        List<String> retval = null;
        try {
            preInvoke(_getUserGroupNamesMethod, obj_array);
            retval = iface.getUserGroupNames(request);
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            postInvoke(_getUserGroupNamesMethod, obj_array, retval, exc);
        }
        return retval;
    }


    /**
     * There is no result, so postInvoke is passed null as the return value in every case.
     */
    public void authenticate(String username, String password)
            throws P13nControlException {
        Object[] obj_array = new Object[]{username, password};
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        try {
            preInvoke(_authenticateMethod, obj_array);
            iface.authenticate(username, password);
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            postInvoke(_authenticateMethod, obj_array, null, exc);
        }
    }


    public boolean userIsRegistered(HttpServletRequest request)
            throws P13nControlException {
        Object[] obj_array = new Object[]{request};
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        boolean retval = false;
        try {
            preInvoke(_userIsRegisteredMethod, obj_array);
            retval = iface.userIsRegistered(request);
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            postInvoke(_userIsRegisteredMethod, obj_array, retval, exc);
        }
        return retval;
    }


    /**
     * The arguments reach the implementation in groupname, username order, which matches the names
     * recorded in _methodParamMap.
     */
    public boolean isMemberOfGroup(String groupname, String username)
            throws P13nControlException {
        Object[] obj_array = new Object[]{groupname, username};
        Throwable exc = null;
        UserInfoControl iface = (UserInfoControl) ensureControl();
        boolean retval = false;
        try {
            preInvoke(_isMemberOfGroupMethod, obj_array);
            retval = iface.isMemberOfGroup(groupname, username);
        }
        catch(Throwable t) {
            exc = t;
            if(t instanceof Error) {
                throw (Error) t;
            }
            if(t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if(t instanceof P13nControlException) {
                throw (P13nControlException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally {
            postInvoke(_isMemberOfGroupMethod, obj_array, retval, exc);
        }
        return retval;
    }

    /**
     * Method getAuthenticatedUserId returns the Weblogic user ID for this session.   Null is returned
     * if this session has not been authenticated and logged in.
     *
     * @param request - the current request.
     */
    public String getAuthenticatedUserId(HttpServletRequest request)
        throws P13nControlException{
          // A null retval reaches postInvoke both when the session is not logged in and when the
          // call throws, so postInvoke can only tell these apart through exc.
          Object[] obj_array = new Object[] {request}; //bea-ignore AA0204
          Throwable exc = null;
          UserInfoControl iface = (UserInfoControl) ensureControl();
          String retval = null;
          try {
            preInvoke( _getAuthenticatedUserIdMethod, obj_array );
            retval = iface.getAuthenticatedUserId(request);
          }
          catch (Throwable t) {
             exc = t;
             if ( t instanceof Error)
               throw (Error) t;
             if ( t instanceof RuntimeException )
               throw (RuntimeException) t;
             if ( t instanceof P13nControlException)
               throw (P13nControlException) t;
             throw new UndeclaredThrowableException( t );
          }
          finally {
            postInvoke( _getAuthenticatedUserIdMethod, obj_array, retval, exc );
          }
          return retval;
    }


    /**
     * Synchronized on this bean, so concurrent calls store the property one at a time under
     * ControlImplementationKey.
     */
    public synchronized void setControlImplementation(String controlImpl) {
        setControlProperty(ControlImplementationKey, controlImpl);
    }


    /**
     * Reads whatever setControlImplementation stored under ControlImplementationKey and casts it
     * to String.
     */
    public String getControlImplementation() {
        return (String) getControlProperty(ControlImplementationKey);
    }


    /**
     * Static, so all UserInfoControlBean instances share one cache, which is handed to the base
     * class through getPropertyMapCache.
     */
    private static HashMap __bc_annotCache = new HashMap();


    protected Map getPropertyMapCache() {
        return __bc_annotCache;
    }


    /**
     * Fixed serial version for the Serializable contract inherited from UserInfoControl.
     */
    private static final long serialVersionUID = 1L;
}
