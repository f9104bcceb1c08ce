/*
 * Exposes a user-management session bean as a control bean. Each interface method is a thin
 * delegate that packs its arguments into an Object array and passes them, with the matching
 * reflected Method, to the implementation object returned by ensureControl. A static initializer
 * resolves every interface Method once and records placeholder parameter names, which
 * getParameterNames hands back to the superclass. Every delegate runs the same sequence:
 * preInvoke, invoke, then postInvoke in a finally block that receives the result and any caught
 * Throwable. Failures are rethrown unchanged when they are an Error, a RuntimeException or a
 * declared checked exception, and are otherwise wrapped in UndeclaredThrowableException.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBean;

/**
 * Takes preInvoke, postInvoke, ensureControl and control-property access from
 * SessionEJBControlBean. This subclass adds the Method table, the parameter-name map, a property
 * cache shared by the whole class, and one delegate per interface method.
 */
public class UserManagerEJBControlBean extends SessionEJBControlBean
    implements UserManagerEJBControl {

    //
    // Method descriptors.
    //
    static final java.lang.reflect.Method createUserMethod;
    /**
     * Each descriptor is assigned exactly once in the static block below. The no-argument remove
     * needs its own field because two other remove overloads, taking a Handle and an Object, are
     * resolved separately further down.
     */
    static final java.lang.reflect.Method remove$MethodMethod;
    static final java.lang.reflect.Method userExistsMethod;
    static final java.lang.reflect.Method getHomeHandleMethod;
    static final java.lang.reflect.Method getEJBMetaDataMethod;
    /**
     * Second createUser overload, taking three String arguments. createUserMethod above is the
     * two-argument form, and the two must never be swapped in a delegate.
     */
    static final java.lang.reflect.Method createUserMethod$String$String$String;
    static final java.lang.reflect.Method getEJBHomeMethod;
    static final java.lang.reflect.Method createMethod;
    static final java.lang.reflect.Method getProfileTypeNamesMethod;
    static final java.lang.reflect.Method getHandleMethod;
    static final java.lang.reflect.Method getUserProfileManagerMethod;
    static final java.lang.reflect.Method authenticateMethod;
    static final java.lang.reflect.Method getPrimaryKeyMethod;
    static final java.lang.reflect.Method setPasswordMethod;
    static final java.lang.reflect.Method getUserProfileMethod;
    static final java.lang.reflect.Method remove$$handle$MethodMethod;
    static final java.lang.reflect.Method remove$$Object$MethodMethod;
    static final java.lang.reflect.Method removeUserMethod;
    static final java.lang.reflect.Method isIdenticalMethod;
    /**
     * Shared by every instance and every thread. It is only read after class initialization,
     * because nothing in this class writes to it outside the static block.
     */
    static final java.lang.reflect.Method getUserNamesMethod;

    //
    // Map of method to parameter names.
    //
    static HashMap<java.lang.reflect.Method, String[]> methodParamMap =
        new HashMap<java.lang.reflect.Method, String[]>();


    /**
     * Runs once when the class is loaded, before any constructor or delegate. Every delegate
     * depends on these fields being non-null and on the map being filled by the time it runs.
     */
    static
    {
        try
        {
            // Each lookup uses a name plus exact parameter types against the interface, not this
            // class. The recorded names are positional placeholders, one per parameter, so two
            // parameters give {"arg0","arg1"}.
            createUserMethod = UserManagerEJBControl.class.getMethod("createUser", new Class[] {String.class, String.class});
            methodParamMap.put(UserManagerEJBControlBean.createUserMethod, new String[] {"arg0", "arg1"});
            // A zero-argument method gets an empty name array rather than no entry. That way
            // getParameterNames still answers from the map instead of falling back to the
            // superclass.
            remove$MethodMethod = UserManagerEJBControl.class.getMethod("remove", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.remove$MethodMethod, new String[] {});
            userExistsMethod = UserManagerEJBControl.class.getMethod("userExists", new Class[] {String.class});
            methodParamMap.put(UserManagerEJBControlBean.userExistsMethod, new String[] {"arg0"});
            getHomeHandleMethod = UserManagerEJBControl.class.getMethod("getHomeHandle", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.getHomeHandleMethod, new String[] {});
            getEJBMetaDataMethod = UserManagerEJBControl.class.getMethod("getEJBMetaData", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.getEJBMetaDataMethod, new String[] {});
            // Three String parameter types select the three-argument createUser. Its names run
            // arg0 to arg2, matching the order name, password, profileType in its delegate.
            createUserMethod$String$String$String = UserManagerEJBControl.class.getMethod("createUser", new Class[] {String.class, String.class, String.class});
            methodParamMap.put(UserManagerEJBControlBean.createUserMethod$String$String$String, new String[] {"arg0", "arg1", "arg2"});
            getEJBHomeMethod = UserManagerEJBControl.class.getMethod("getEJBHome", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.getEJBHomeMethod, new String[] {});
            createMethod = UserManagerEJBControl.class.getMethod("create", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.createMethod, new String[] {});
            getProfileTypeNamesMethod = UserManagerEJBControl.class.getMethod("getProfileTypeNames", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.getProfileTypeNamesMethod, new String[] {});
            getHandleMethod = UserManagerEJBControl.class.getMethod("getHandle", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.getHandleMethod, new String[] {});
            getUserProfileManagerMethod = UserManagerEJBControl.class.getMethod("getUserProfileManager", new Class[] {String.class});
            methodParamMap.put(UserManagerEJBControlBean.getUserProfileManagerMethod, new String[] {"arg0"});
            authenticateMethod = UserManagerEJBControl.class.getMethod("authenticate", new Class[] {String.class, String.class});
            methodParamMap.put(UserManagerEJBControlBean.authenticateMethod, new String[] {"arg0", "arg1"});
            getPrimaryKeyMethod = UserManagerEJBControl.class.getMethod("getPrimaryKey", new Class[] {});
            methodParamMap.put(UserManagerEJBControlBean.getPrimaryKeyMethod, new String[] {});
            setPasswordMethod = UserManagerEJBControl.class.getMethod("setPassword", new Class[] {String.class, String.class});
            methodParamMap.put(UserManagerEJBControlBean.setPasswordMethod, new String[] {"arg0", "arg1"});
            getUserProfileMethod = UserManagerEJBControl.class.getMethod("getUserProfile", new Class[] {String.class});
            methodParamMap.put(UserManagerEJBControlBean.getUserProfileMethod, new String[] {"arg0"});
            // The Handle and Object overloads of remove are told apart only by their Class arrays.
            // Both record the single name "arg0".
            remove$$handle$MethodMethod = UserManagerEJBControl.class.getMethod("remove", new Class[] {Handle.class});
            methodParamMap.put(UserManagerEJBControlBean.remove$$handle$MethodMethod, new String[] {"arg0"});
            remove$$Object$MethodMethod = UserManagerEJBControl.class.getMethod("remove", new Class[] {Object.class});
            methodParamMap.put(UserManagerEJBControlBean.remove$$Object$MethodMethod, new String[] {"arg0"});
            removeUserMethod = UserManagerEJBControl.class.getMethod("removeUser", new Class[] {String.class});
            methodParamMap.put(UserManagerEJBControlBean.removeUserMethod, new String[] {"arg0"});
            // isIdentical is resolved with EJBObject as its parameter type, so the lookup needs
            // that exact type in the interface signature.
            isIdenticalMethod = UserManagerEJBControl.class.getMethod("isIdentical", new Class[] {EJBObject.class});
            methodParamMap.put(UserManagerEJBControlBean.isIdenticalMethod, new String[] {"arg0"});
            // Integer.TYPE is the primitive int class, so this matches getUserNames(String, int).
            // Passing Integer.class here would not match and would raise NoSuchMethodException.
            getUserNamesMethod = UserManagerEJBControl.class.getMethod("getUserNames", new Class[] {String.class, Integer.TYPE});
            methodParamMap.put(UserManagerEJBControlBean.getUserNamesMethod, new String[] {"arg0", "arg1"});
        }
        catch (NoSuchMethodException ex)
        {
            // If the interface lacks any of these signatures, the class fails to initialize, and
            // later uses raise NoClassDefFoundError. Any signature change in the interface must
            // therefore be matched here.
            throw new ExceptionInInitializerError(ex);
        }
    }

    //
    // Control implementation property.
    //
    public final static PropertyKey ControlImplementationKey =
        new PropertyKey(BaseProperties.class, "controlImplementation");
    /**
     * Raw map shared by all instances of this class and handed to the superclass through
     * getPropertyMapCache. What it holds and when it is filled is decided by the superclass.
     */
    private static HashMap bcAnnotCache = new HashMap();
    /**
     * Fixed serialization version. Changing it makes previously serialized instances of this bean
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public constructor for use with an existing bean context. It fixes the control interface to
     * UserManagerEJBControl through the protected constructor.
     */
    public UserManagerEJBControlBean(ControlBeanContext beanContext,
                                     String name, PropertyMap props)
    {
        this(beanContext, name, props, UserManagerEJBControl.class);
    }


    public UserManagerEJBControlBean()
    {
        // Passes a null context, name and property map, leaving the handling of those nulls to
        // SessionEJBControlBean.
        this(null, null, null);
    }

    /**
     * Protected so that a subclass can supply its own control interface class in place of
     * UserManagerEJBControl.
     */
    protected UserManagerEJBControlBean(ControlBeanContext cbCtx,
                                        String controlName, PropertyMap props, Class c)
    {
        super(cbCtx, controlName, props, c);
    }

    /**
     * Overrides the superclass hook so that all instances share the one static cache rather than
     * each keeping its own.
     */
    protected Map getPropertyMapCache()
    {
        return bcAnnotCache;
    }

    protected String[] getParameterNames(java.lang.reflect.Method m)
    {
        // Methods resolved in the static block answer from the map; for example,
        // authenticateMethod yields {"arg0","arg1"}. Any other Method gets the superclass's
        // answer. containsKey is checked first because HashMap.get returns null for a missing key.
        return (methodParamMap.containsKey(m)) ? methodParamMap.get(m) : super.getParameterNames(m);
    }

    //  <---------- Method delegates to BeanControl ---------->

    public ProfileWrapper createUser(String name, String password)
        throws RemoteException,
               UserAlreadyExistsException,
               InvalidUsernameException,
               InvalidPasswordException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name, password};
        // Holds the caught Throwable so the finally block can report it to postInvoke. It stays
        // null on success.
        Throwable __exception = null;
        // ensureControl runs before the try block. If it throws, the exception propagates
        // directly, and neither preInvoke nor postInvoke runs for this call.
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        // Stays null if invoke fails, so postInvoke then sees a null result next to the exception.
        ProfileWrapper __result = null;
        try
        {
            // preInvoke sits inside the try block. An exception from it is caught, classified
            // below and reported to postInvoke, and invoke is skipped.
            this.preInvoke(UserManagerEJBControlBean.createUserMethod, __param);
            // Must use the two-argument descriptor to match the two-element array. The cast
            // accepts a ProfileWrapper or null; any other type raises ClassCastException, which is
            // caught and rethrown as a RuntimeException.
            __result = (ProfileWrapper)__ctx.invoke(UserManagerEJBControlBean.createUserMethod, __param);
        }
        catch (Throwable t)
        {
            // Recorded before any rethrow, so postInvoke sees the original Throwable even when the
            // last line wraps it.
            __exception = t;
            // Unchecked throwables pass straight through because the compiler needs no throws
            // clause for them.
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            // Each declared checked type is rethrown as the same object. The order of these tests
            // only decides which cast succeeds, not what the caller receives.
            if (t instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException) throw (com.bea.p13n.usermgmt.UserAlreadyExistsException)t;
            if (t instanceof com.bea.p13n.usermgmt.InvalidUsernameException) throw (com.bea.p13n.usermgmt.InvalidUsernameException)t;
            if (t instanceof com.bea.p13n.usermgmt.InvalidPasswordException) throw (com.bea.p13n.usermgmt.InvalidPasswordException)t;
            // Anything left is a checked exception this method does not declare. Wrapping it keeps
            // the throws clause valid, and the original is still available as the wrapper's cause.
            throw new UndeclaredThrowableException(t);
        } finally { 
            // Runs on success and failure alike, with the same argument array that preInvoke
            // received.
            this.postInvoke(UserManagerEJBControlBean.createUserMethod, __param, __result, __exception); 
        }

        // Reached only when preInvoke and invoke both completed without throwing.
        return __result;
    }


    /**
     * Only RemoteException and RemoveException pass through unwrapped; every other checked
     * exception is wrapped.
     */
    public void remove()
        throws RemoteException,
               RemoveException 
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        try
        {
            this.preInvoke(UserManagerEJBControlBean.remove$MethodMethod, __param);
            // The invoke return value is ignored because the interface method returns void.
            __ctx.invoke(UserManagerEJBControlBean.remove$MethodMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            if (t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            // With no result to report, postInvoke is always given null as the result argument.
            this.postInvoke(UserManagerEJBControlBean.remove$MethodMethod, __param, null, __exception); 
        }

        
    }


    public boolean userExists(String name)
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        // If the call fails, postInvoke reports the primitive default false. A false result there
        // does not mean the user is absent unless the exception argument is null.
        boolean __result = false;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.userExistsMethod, __param);
            // The Object from invoke is cast to Boolean and auto-unboxed. For example,
            // Boolean.TRUE from the implementation becomes true here.
            __result = (Boolean)__ctx.invoke(UserManagerEJBControlBean.userExistsMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            // Boolean.valueOf boxes the primitive again because postInvoke takes an Object result.
            this.postInvoke(UserManagerEJBControlBean.userExistsMethod, __param, Boolean.valueOf(__result), __exception); 
        }

        return __result;
    }


    public javax.ejb.HomeHandle getHomeHandle()
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        javax.ejb.HomeHandle __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getHomeHandleMethod, __param);
            // The handle returned by the implementation reaches the caller as is, with only a cast
            // to HomeHandle.
            __result = (HomeHandle)__ctx.invoke(UserManagerEJBControlBean.getHomeHandleMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            // Only RemoteException is declared here, so any other checked exception reaches the
            // caller as UndeclaredThrowableException.
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getHomeHandleMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        javax.ejb.EJBMetaData __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getEJBMetaDataMethod, __param);
            // The metadata object is cast without any check beyond the type, and that same
            // reference is reported to postInvoke.
            __result = (EJBMetaData)__ctx.invoke(UserManagerEJBControlBean.getEJBMetaDataMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getEJBMetaDataMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public ProfileWrapper createUser(String name, String password, String profileType)
        throws RemoteException,
               UserAlreadyExistsException,
               InvalidUsernameException,
               InvalidPasswordException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name, password, profileType};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        ProfileWrapper __result = null;
        try
        {
            // Uses the three-argument descriptor. Pairing this three-element array with
            // createUserMethod would hand the implementation a Method with the wrong arity.
            this.preInvoke(UserManagerEJBControlBean.createUserMethod$String$String$String, __param);
            __result = (ProfileWrapper)__ctx.invoke(UserManagerEJBControlBean.createUserMethod$String$String$String, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            if (t instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException) throw (com.bea.p13n.usermgmt.UserAlreadyExistsException)t;
            if (t instanceof com.bea.p13n.usermgmt.InvalidUsernameException) throw (com.bea.p13n.usermgmt.InvalidUsernameException)t;
            if (t instanceof com.bea.p13n.usermgmt.InvalidPasswordException) throw (com.bea.p13n.usermgmt.InvalidPasswordException)t;
            // Same classification as the two-argument createUser, so callers can handle both
            // overloads with one set of catch clauses.
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.createUserMethod$String$String$String, __param, __result, __exception); 
        }

        return __result;
    }


    public EJBHome getEJBHome()
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        javax.ejb.EJBHome __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getEJBHomeMethod, __param);
            // The home object is returned exactly as the implementation supplied it, after a cast
            // to EJBHome.
            __result = (EJBHome)__ctx.invoke(UserManagerEJBControlBean.getEJBHomeMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getEJBHomeMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public com.bea.p13n.usermgmt.UserManager create()
        throws CreateException,
               RemoteException 
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        com.bea.p13n.usermgmt.UserManager __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.createMethod, __param);
            // The result is cast to the UserManager interface type; a null from the implementation
            // is returned as null.
            __result = (com.bea.p13n.usermgmt.UserManager)__ctx.invoke(UserManagerEJBControlBean.createMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            // CreateException is tested before RemoteException, following the throws clause.
            // Either order rethrows the same object.
            if (t instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.createMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public java.lang.String[] getProfileTypeNames()
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        java.lang.String[] __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getProfileTypeNamesMethod, __param);
            // This method does not copy the array, so the caller and postInvoke receive the same
            // reference that the implementation returned.
            __result = (String[])__ctx.invoke(UserManagerEJBControlBean.getProfileTypeNamesMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getProfileTypeNamesMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public javax.ejb.Handle getHandle()
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        javax.ejb.Handle __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getHandleMethod, __param);
            // Same pattern as getHomeHandle, but it yields the bean's Handle rather than the
            // home's.
            __result = (Handle)__ctx.invoke(UserManagerEJBControlBean.getHandleMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getHandleMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public ProfileManager getUserProfileManager(String name)
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        com.bea.p13n.usermgmt.profile.ProfileManager __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getUserProfileManagerMethod, __param);
            // The ProfileManager returned for the given name is passed through unchanged; null
            // input and unknown names are left to the implementation.
            __result = (ProfileManager)__ctx.invoke(UserManagerEJBControlBean.getUserProfileManagerMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getUserProfileManagerMethod, __param, __result, __exception); 
        }

        return __result;
    }


    /**
     * Success is signalled only by returning normally, and failure by an exception. An
     * AuthenticationException is rethrown unchanged, not wrapped.
     */
    public void authenticate(String name, String password)
        throws RemoteException,
               AuthenticationException 
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name, password};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        try
        {
            this.preInvoke(UserManagerEJBControlBean.authenticateMethod, __param);
            __ctx.invoke(UserManagerEJBControlBean.authenticateMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            if (t instanceof com.bea.p13n.usermgmt.AuthenticationException) throw (com.bea.p13n.usermgmt.AuthenticationException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            // There is no return value to report, so postInvoke receives null as the result
            // whether authentication succeeded or failed.
            this.postInvoke(UserManagerEJBControlBean.authenticateMethod, __param, null, __exception); 
        }

        
    }


    public java.lang.Object getPrimaryKey()
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        java.lang.Object __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getPrimaryKeyMethod, __param);
            // No cast is needed because both invoke and this method return Object.
            __result = __ctx.invoke(UserManagerEJBControlBean.getPrimaryKeyMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getPrimaryKeyMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public void setPassword(String name, String password)
        throws RemoteException,
               InvalidPasswordException 
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name, password};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        try
        {
            this.preInvoke(UserManagerEJBControlBean.setPasswordMethod, __param);
            // Passes the name and new password in that order, matching arg0 and arg1 in the static
            // block.
            __ctx.invoke(UserManagerEJBControlBean.setPasswordMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            // A rejected password surfaces as InvalidPasswordException. Other checked failures,
            // including any username-related exception, are wrapped because this method does not
            // declare them.
            if (t instanceof com.bea.p13n.usermgmt.InvalidPasswordException) throw (com.bea.p13n.usermgmt.InvalidPasswordException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.setPasswordMethod, __param, null, __exception); 
        }

        
    }


    public ProfileWrapper getUserProfile(String name)
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        ProfileWrapper __result = null;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.getUserProfileMethod, __param);
            // Unlike createUser, only RemoteException is declared, so a checked exception about
            // the name arrives wrapped in UndeclaredThrowableException.
            __result = (ProfileWrapper)__ctx.invoke(UserManagerEJBControlBean.getUserProfileMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getUserProfileMethod, __param, __result, __exception); 
        }

        return __result;
    }


    public void remove(javax.ejb.Handle handle)
        throws RemoteException,
               RemoveException 
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {handle};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        try
        {
            this.preInvoke(UserManagerEJBControlBean.remove$$handle$MethodMethod, __param);
            // Paired with the Handle descriptor. The argument array holds the handle itself as its
            // single element.
            __ctx.invoke(UserManagerEJBControlBean.remove$$handle$MethodMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            if (t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.remove$$handle$MethodMethod, __param, null, __exception); 
        }

        
    }


    public void remove(java.lang.Object pk)
        throws RemoteException,
               RemoveException 
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {pk};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        try
        {
            this.preInvoke(UserManagerEJBControlBean.remove$$Object$MethodMethod, __param);
            // Java picks between this overload and remove(Handle) at compile time. A Handle held
            // in a variable typed Object lands here and is sent with the Object descriptor.
            __ctx.invoke(UserManagerEJBControlBean.remove$$Object$MethodMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            if (t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.remove$$Object$MethodMethod, __param, null, __exception); 
        }

        
    }


    public void removeUser(String name)
        throws RemoteException,
               InvalidUsernameException 
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {name};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        try
        {
            this.preInvoke(UserManagerEJBControlBean.removeUserMethod, __param);
            // The only checked exception passed through besides RemoteException is
            // InvalidUsernameException.
            __ctx.invoke(UserManagerEJBControlBean.removeUserMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            if (t instanceof com.bea.p13n.usermgmt.InvalidUsernameException) throw (com.bea.p13n.usermgmt.InvalidUsernameException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.removeUserMethod, __param, null, __exception); 
        }

        
    }


    public boolean isIdentical(EJBObject h)
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {h};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        boolean __result = false;
        try
        {
            this.preInvoke(UserManagerEJBControlBean.isIdenticalMethod, __param);
            // Same unboxing as userExists. If the call fails, postInvoke receives Boolean.FALSE
            // together with the exception.
            __result = (Boolean)__ctx.invoke(UserManagerEJBControlBean.isIdenticalMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.isIdenticalMethod, __param, Boolean.valueOf(__result), __exception); 
        }

        return __result;
    }


    public List getUserNames(String filter, int itemsToGet)
        throws RemoteException
    {
        //  Invoke on the control.
        java.lang.Object[] __param = {filter, itemsToGet};
        Throwable __exception = null;
        org.apache.beehive.controls.api.bean.Extensible __ctx = (org.apache.beehive.controls.api.bean.Extensible)this.ensureControl();
        java.util.List __result = null;
        try
        {
            // The int has already been boxed into an Integer in the argument array, because an
            // Object array cannot hold a primitive; for example, itemsToGet 10 is stored as
            // Integer 10.
            this.preInvoke(UserManagerEJBControlBean.getUserNamesMethod, __param);
            // Cast to the raw List type, so element types are not checked here.
            __result = (List)__ctx.invoke(UserManagerEJBControlBean.getUserNamesMethod, __param);
        }
        catch (Throwable t)
        {
            __exception = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new UndeclaredThrowableException(t);
        } finally { 
            this.postInvoke(UserManagerEJBControlBean.getUserNamesMethod, __param, __result, __exception); 
        }

        return __result;
    }


    //  Set control implementation method. 
    public synchronized void setControlImplementation(String impl){
        // synchronized stops concurrent setters on this bean from interleaving. The value is
        // stored as a control property under ControlImplementationKey, so it goes through the
        // superclass's property handling.
        setControlProperty(ControlImplementationKey, impl);
    }

    //  Get control implementation method. 
    public String getControlImplementation(){
        // The cast assumes a String or null is stored under the key. setControlImplementation only
        // ever stores a String.
        return (String)getControlProperty(ControlImplementationKey);
    }
}
