/*
 * Implements UserProviderControl as a Beehive ControlBean that forwards every call to the
 * implementation object returned by ensureControl. A static block resolves one Method handle per
 * operation and records its parameter names; getParameterNames serves those names. Each operation
 * boxes its arguments into an Object array, calls preInvoke, delegates, and always calls
 * postInvoke in a finally block with the result and any failure. Only Errors, RuntimeExceptions
 * and the operation's declared checked exceptions are rethrown as they are. The UserProviderParams
 * members and controlImplementation are read and written through PropertyKeys, with one annotation
 * cache shared by all instances.
 */
package com.bea.p13n.controls.securityProvider;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class UserProviderControlBean extends ControlBean
        implements UserProviderControl
{
    /**
     * Uses UserProviderControl.class as the delegate interface handed to the base class.
     */
    public UserProviderControlBean(ControlBeanContext context, String id, PropertyMap properties)
    {
        this(context, id, properties, UserProviderControl.class);
    }

    /**
     * Passes null for context, id and properties, so whatever the base class does when they are
     * absent applies.
     */
    public UserProviderControlBean()
    {
        this(null, null, null);
    }

    /**
     * Protected so a subclass can name a different delegate interface class.
     */
    protected UserProviderControlBean(ControlBeanContext context, String id, PropertyMap properties,
                                      java.lang.Class delegate)
    {
        super(context, id, properties, delegate);
    }

    /**
     * These six handles are the keys passed to preInvoke and postInvoke and stored in
     * _methodParamMap; each is set exactly once in the static block.
     */
    static final java.lang.reflect.Method _userExistsMethod;
    static final java.lang.reflect.Method _setPasswordMethod;
    static final java.lang.reflect.Method _createUserMethod;
    static final java.lang.reflect.Method _removeUserMethod;
    static final java.lang.reflect.Method _createUserSimpleMethod;
    static final java.lang.reflect.Method _getUserNamesMethod;

    // Parameter names of each control operation, served by getParameterNames
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method,String[]>();

    /**
     * Every lookup must match the interface signature exactly, parameter types included; a
     * mismatch raises NoSuchMethodException, which becomes an ExceptionInInitializerError and
     * leaves the class unusable.
     */
    static
    {
        try
        {
            _userExistsMethod = UserProviderControl.class.getMethod("userExists",
                    new Class[]{
                            java.lang.String.class
                    });
            _methodParamMap.put(_userExistsMethod, new String[]{"username"});
            // The names recorded here are what getParameterNames reports for this Method, whatever
            // the interface declares its parameters as.
            _setPasswordMethod = UserProviderControl.class.getMethod("setPassword",
                    new Class[]{
                            java.lang.String.class, java.lang.String.class
                    });
            _methodParamMap.put(_setPasswordMethod, new String[]{"username", "password"});
            _createUserMethod = UserProviderControl.class.getMethod("createUser",
                    new Class[]{
                            java.lang.String.class, java.lang.String.class, javax.servlet.http.HttpServletRequest.class
                    });
            _methodParamMap.put(_createUserMethod, new String[]{"username", "password", "request"});
            _removeUserMethod = UserProviderControl.class.getMethod("removeUser",
                    new Class[]{
                            java.lang.String.class
                    });
            _methodParamMap.put(_removeUserMethod, new String[]{"username"});
            _createUserSimpleMethod = UserProviderControl.class.getMethod("createUserSimple",
                    new Class[]{
                            java.lang.String.class, java.lang.String.class
                    });
            _methodParamMap.put(_createUserSimpleMethod, new String[]{"username", "password"});
            // The primitive int.class is needed here; Integer.class would not match
            // getUserNames(String, int).
            _getUserNamesMethod = UserProviderControl.class.getMethod("getUserNames",
                    new Class[]{
                            java.lang.String.class, int.class
                    });
            _methodParamMap.put(_getUserNamesMethod, new String[]{"searchExpression", "limit"});
        }
        catch (NoSuchMethodException ex)
        {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Operations in the map are answered from it; any other Method falls back to the base class.
     */
    protected String[] getParameterNames(Method method)
    {
        if (_methodParamMap.containsKey(method))
            return _methodParamMap.get(method);
        return super.getParameterNames(method);
    }

    public boolean userExists(String username)
            throws com.bea.p13n.security.management.OperationNotSupportedException
    {
        // The boxed arguments are built before the call so the same array reaches both preInvoke
        // and postInvoke.
        Object[] __bc_args = new Object[]{username};
        UserProviderControl __bc_ctl = (UserProviderControl) this.ensureControl();
        Throwable throwable = null;
        // Starts false, so if the call fails postInvoke receives false as the result.
        boolean __bc_result = false;

        try
        {
            // preInvoke sits inside the try, so if it throws, the failure is recorded and
            // postInvoke still runs.
            preInvoke(_userExistsMethod, __bc_args);
            boolean result = __bc_ctl.userExists(username);
            __bc_result = result;
        }
        catch (Throwable ex)
        {
            // Stored before rethrowing so the finally block can report the failure to postInvoke.
            throwable = ex;
            if (ex instanceof Error)
                throw (Error) ex;
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            if (ex instanceof com.bea.p13n.security.management.OperationNotSupportedException)
                throw (com.bea.p13n.security.management.OperationNotSupportedException) ex;
            // Any checked exception this method does not declare cannot be thrown directly, so it
            // is wrapped in UndeclaredThrowableException.
            throw new UndeclaredThrowableException(ex);
        }
        finally
        {
            // Runs on success and on failure; throwable is null only when the delegated call and
            // preInvoke both completed normally.
            postInvoke(_userExistsMethod, __bc_args, __bc_result, throwable);
        }
        return __bc_result;

    }

    public void setPassword(String username, String password)
            throws com.bea.p13n.usermgmt.InvalidPasswordException,
            com.bea.p13n.security.management.OperationNotSupportedException
    {
        Object[] __bc_args = new Object[]{username, password};
        UserProviderControl __bc_ctl = (UserProviderControl) this.ensureControl();
        Throwable throwable = null;
        // Void operations keep the result null, so postInvoke always receives null for them.
        Object __bc_result = null;

        try
        {
            preInvoke(_setPasswordMethod, __bc_args);
            __bc_ctl.setPassword(username, password);
        }
        catch (Throwable ex)
        {
            throwable = ex;
            if (ex instanceof Error)
                throw (Error) ex;
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            if (ex instanceof com.bea.p13n.usermgmt.InvalidPasswordException)
                throw (com.bea.p13n.usermgmt.InvalidPasswordException) ex;
            if (ex instanceof com.bea.p13n.security.management.OperationNotSupportedException)
                throw (com.bea.p13n.security.management.OperationNotSupportedException) ex;
            throw new UndeclaredThrowableException(ex);
        }
        finally
        {
            postInvoke(_setPasswordMethod, __bc_args, __bc_result, throwable);
        }
    }

    public void createUser(String username, String pwd, javax.servlet.http.HttpServletRequest request)
            throws com.bea.p13n.usermgmt.UserAlreadyExistsException,
            com.bea.p13n.usermgmt.InvalidUsernameException, javax.security.auth.login.LoginException,
            com.bea.p13n.usermgmt.InvalidPasswordException,
            com.bea.p13n.security.management.OperationNotSupportedException
    {
        // The request goes into the argument array as given; no check is made here for a null
        // request.
        Object[] __bc_args = new Object[]{username, pwd, request};
        UserProviderControl __bc_ctl = (UserProviderControl) this.ensureControl();
        Throwable throwable = null;
        Object __bc_result = null;

        try
        {
            preInvoke(_createUserMethod, __bc_args);
            __bc_ctl.createUser(username, pwd, request);
        }
        catch (Throwable ex)
        {
            throwable = ex;
            if (ex instanceof Error)
                throw (Error) ex;
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            // Each declared checked type is tested in turn and the first match is rethrown
            // unchanged; the five tests here mirror the throws clause.
            if (ex instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException)
                throw (com.bea.p13n.usermgmt.UserAlreadyExistsException) ex;
            if (ex instanceof com.bea.p13n.usermgmt.InvalidUsernameException)
                throw (com.bea.p13n.usermgmt.InvalidUsernameException) ex;
            if (ex instanceof javax.security.auth.login.LoginException)
                throw (javax.security.auth.login.LoginException) ex;
            if (ex instanceof com.bea.p13n.usermgmt.InvalidPasswordException)
                throw (com.bea.p13n.usermgmt.InvalidPasswordException) ex;
            if (ex instanceof com.bea.p13n.security.management.OperationNotSupportedException)
                throw (com.bea.p13n.security.management.OperationNotSupportedException) ex;
            throw new UndeclaredThrowableException(ex);
        }
        finally
        {
            postInvoke(_createUserMethod, __bc_args, __bc_result, throwable);
        }
    }

    public void removeUser(String username)
            throws com.bea.p13n.usermgmt.InvalidUsernameException,
            com.bea.p13n.security.management.OperationNotSupportedException
    {
        Object[] __bc_args = new Object[]{username};
        UserProviderControl __bc_ctl = (UserProviderControl) this.ensureControl();
        Throwable throwable = null;
        Object __bc_result = null;

        try
        {
            // Same bracket as userExists: preInvoke, delegate, then postInvoke in finally with a
            // null result.
            preInvoke(_removeUserMethod, __bc_args);
            __bc_ctl.removeUser(username);
        }
        catch (Throwable ex)
        {
            throwable = ex;
            if (ex instanceof Error)
                throw (Error) ex;
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            if (ex instanceof com.bea.p13n.usermgmt.InvalidUsernameException)
                throw (com.bea.p13n.usermgmt.InvalidUsernameException) ex;
            if (ex instanceof com.bea.p13n.security.management.OperationNotSupportedException)
                throw (com.bea.p13n.security.management.OperationNotSupportedException) ex;
            throw new UndeclaredThrowableException(ex);
        }
        finally
        {
            postInvoke(_removeUserMethod, __bc_args, __bc_result, throwable);
        }
    }

    public void createUserSimple(String username, String pwd)
            throws com.bea.p13n.usermgmt.UserAlreadyExistsException,
            com.bea.p13n.usermgmt.InvalidUsernameException,
            com.bea.p13n.usermgmt.InvalidPasswordException,
            com.bea.p13n.security.management.OperationNotSupportedException
    {
        Object[] __bc_args = new Object[]{username, pwd};
        UserProviderControl __bc_ctl = (UserProviderControl) this.ensureControl();
        Throwable throwable = null;
        Object __bc_result = null;

        try
        {
            // Unlike createUser, no LoginException can pass through; any such checked exception
            // would end up wrapped.
            preInvoke(_createUserSimpleMethod, __bc_args);
            __bc_ctl.createUserSimple(username, pwd);
        }
        catch (Throwable ex)
        {
            throwable = ex;
            if (ex instanceof Error)
                throw (Error) ex;
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            if (ex instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException)
                throw (com.bea.p13n.usermgmt.UserAlreadyExistsException) ex;
            if (ex instanceof com.bea.p13n.usermgmt.InvalidUsernameException)
                throw (com.bea.p13n.usermgmt.InvalidUsernameException) ex;
            if (ex instanceof com.bea.p13n.usermgmt.InvalidPasswordException)
                throw (com.bea.p13n.usermgmt.InvalidPasswordException) ex;
            if (ex instanceof com.bea.p13n.security.management.OperationNotSupportedException)
                throw (com.bea.p13n.security.management.OperationNotSupportedException) ex;
            throw new UndeclaredThrowableException(ex);
        }
        finally
        {
            postInvoke(_createUserSimpleMethod, __bc_args, __bc_result, throwable);
        }
    }

    /**
     * Get an List of all users in the system matching a search expression (can be a wildcard).
     *
     * @param searchExpression expression the user names are matched against.
     * @param limit    number of users to return.
     * @return the matching user names.
     */
    public List getUserNames(String searchExpression, int limit)
            throws com.bea.p13n.security.management.OperationNotSupportedException
    {
        // limit is boxed for the Object array, for example 10 becomes Integer 10, while the
        // delegate still receives the primitive.
        Object[] __bc_args = new Object[]{searchExpression, Integer.valueOf(limit)};
        UserProviderControl __bc_ctl = (UserProviderControl) this.ensureControl();
        Throwable throwable = null;
        // Stays null when the call fails, so postInvoke and no caller sees a partial list.
        java.util.List __bc_result = null;

        try
        {
            preInvoke(_getUserNamesMethod, __bc_args);
            java.util.List __ctlResult = __bc_ctl.getUserNames(searchExpression, limit);
            __bc_result = __ctlResult;
        }
        catch (Throwable ex)
        {
            throwable = ex;
            if (ex instanceof Error)
                throw (Error) ex;
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            if (ex instanceof com.bea.p13n.security.management.OperationNotSupportedException)
                throw (com.bea.p13n.security.management.OperationNotSupportedException) ex;
            throw new UndeclaredThrowableException(ex);
        }
        finally
        {
            postInvoke(_getUserNamesMethod, __bc_args, __bc_result, throwable);
        }
        // The list returned by the implementation is handed back as is, without a copy.
        return __bc_result;
    }

    /**
     * Unlike the keys below, this one belongs to the BaseProperties property set rather than
     * UserProviderParams.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Setters are synchronized while getters are not; each stores the value under its key through
     * setControlProperty.
     */
    public synchronized void setControlImplementation(java.lang.String value)
    {
        this.setControlProperty(ControlImplementationKey, value);
    }

    public java.lang.String getControlImplementation()
    {
        return (java.lang.String) this.getControlProperty(ControlImplementationKey);
    }

    /**
     * The member name "atnProvider" must match the annotation element, or the key will not resolve
     * to it.
     */
    public static final PropertyKey AtnProviderKey = new PropertyKey(UserProviderControl.UserProviderParams.class, "atnProvider");

    public synchronized void setAtnProvider(java.lang.String value)
    {
        this.setControlProperty(AtnProviderKey, value);
    }

    public java.lang.String getAtnProvider()
    {
        return (java.lang.String) this.getControlProperty(AtnProviderKey);
    }

    public static final PropertyKey DoPostProcessKey = new PropertyKey(UserProviderControl.UserProviderParams.class, "doPostProcess");

    public synchronized void setDoPostProcess(boolean value)
    {
        // The boolean is autoboxed to Boolean for storage.
        this.setControlProperty(DoPostProcessKey, value);
    }

    public boolean isDoPostProcess()
    {
        // The stored value is unboxed; if getControlProperty returned null, the unboxing would
        // throw NullPointerException.
        return (Boolean) this.getControlProperty(DoPostProcessKey);
    }

    public static final PropertyKey SaveAnonymousKey = new PropertyKey(UserProviderControl.UserProviderParams.class, "saveAnonymous");

    public synchronized void setSaveAnonymous(boolean value)
    {
        this.setControlProperty(SaveAnonymousKey, value);
    }

    public boolean isSaveAnonymous()
    {
        return (Boolean) this.getControlProperty(SaveAnonymousKey);
    }

    public static final PropertyKey FireEventKey = new PropertyKey(UserProviderControl.UserProviderParams.class, "fireEvent");

    public synchronized void setFireEvent(boolean value)
    {
        this.setControlProperty(FireEventKey, value);
    }

    public boolean isFireEvent()
    {
        return (Boolean) this.getControlProperty(FireEventKey);
    }

    public static final PropertyKey LoginKey = new PropertyKey(UserProviderControl.UserProviderParams.class, "login");

    public synchronized void setLogin(boolean value)
    {
        this.setControlProperty(LoginKey, value);
    }

    public boolean isLogin()
    {
        return (Boolean) this.getControlProperty(LoginKey);
    }

    /**
     * Static, so every instance of this class shares one cache of annotation lookups.
     */
    private static HashMap __bc_annotCache = new HashMap();

    /**
     * Hands the base class the shared cache, letting it reuse annotation property lookups across
     * instances.
     */
    protected Map getPropertyMapCache()
    {
        return __bc_annotCache;
    }

    private static final long serialVersionUID = 1L;

}
