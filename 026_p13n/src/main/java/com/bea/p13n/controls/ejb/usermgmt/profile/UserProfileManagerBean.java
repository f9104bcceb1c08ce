/*
 * Exposes the UserProfileManager operations as a Beehive control bean. Each public operation calls
 * the implementation instance obtained from ensureControl, and that call sits between preInvoke
 * and postInvoke. Both hooks receive the reflected interface Method that the static initializer
 * resolved once. The static methodParamMap ties each of those Method objects to its parameter
 * names, and getParameterNames hands those names back in place of the base class lookup. Every
 * wrapper builds one argument array, records any throwable as the fault so postInvoke sees it, and
 * lets only Error, RuntimeException and P13nControlException escape unchanged; any other throwable
 * becomes an UndeclaredThrowableException. The controlImplementation property goes through the
 * base class property map, and the cache for that map is one static map shared by all instances.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Implements UserProfileManager purely by delegation, so it can stand wherever the interface is
 * expected, while the ControlBean base supplies the context, property and invocation machinery.
 */
public class UserProfileManagerBean
        extends ControlBean
        implements UserProfileManager {

    /**
     * Reflected interface methods, one per operation. Each is assigned exactly once in the static
     * block. Each is passed to preInvoke and postInvoke and used as the key into methodParamMap.
     */
    static final Method getPropertiesForKeysMethod;
    static final Method setPropertyMethod;
    static final Method getPropertyTrySuccessorMethod;
    static final Method getUniqueIdMethod;
    static final Method profileExistsMethod;
    static final Method getPropertyMethod;
    static final Method getPropertiesMethod;
    static final Method removePropertyMethod;
    static final Method getPropertyNoDefaultMethod;
    static final Method createProfileMethod;
    static final Method getProfileNameMethod;
    static final Method getSuccessorMethod;
    static final Method getPropertiesInPropertySetMethod;
    static final Method getPropertyAsStringMethod;
    static final Method deleteProfileMethod;
    static final Method getJndiNameMethod;
    static final Method setSuccessorMethod;
    static final Method getPropertyAsStringTrySuccessorMethod;
    static final Method getAllProfileNamesMethod;
    static final Method removeSuccessorMethod;

    /**
     * Maps each reflected interface Method to its parameter names in declaration order. It is
     * filled only during class initialization. Method equality compares declaring class, name,
     * return type and parameter types, so only Methods reflected from UserProfileManager with the
     * same signature find an entry.
     */
    static HashMap<Method, String[]> methodParamMap =
            new HashMap<Method, String[]>();

    // Resolve the interface methods and record their parameter names.
    static {
        // getMethod needs the exact parameter types, so any signature here that differs from the
        // interface makes it throw NoSuchMethodException, which is caught at the end of the block.
        try {
            getPropertiesForKeysMethod = UserProfileManager.class.getMethod(
                    "getPropertiesForKeys",
                    new Class[]{String.class, Set.class});
            // The name array must follow the method's parameter order and length: entry 0 names
            // the first argument, entry 1 the second.
            methodParamMap.put(getPropertiesForKeysMethod,
                    new String[]{
                            "profileName", "propertyMapKeys"});

            // The last parameter type is Object.class, so this lookup only finds a setProperty
            // whose value parameter is declared as Object, not a narrower type.
            setPropertyMethod = UserProfileManager.class.getMethod(
                    "setProperty",
                    new Class[]{
                            String.class, String.class, String.class, Object.class});
            methodParamMap.put(setPropertyMethod,
                    new String[]{ "profileName", "propertySet", "propertyName",
                            "value"});

            // Four String parameters. The fourth is recorded under the name successor, the same
            // name used for getPropertyNoDefault and getPropertyAsStringTrySuccessor.
            getPropertyTrySuccessorMethod = UserProfileManager.class.getMethod(
                    "getPropertyTrySuccessor",
                    new Class[]{
                            String.class, String.class, String.class, String.class});
            methodParamMap.put(getPropertyTrySuccessorMethod,
                    new String[]{ "profileName", "propertySet", "propertyName",
                            "successor"});

            getUniqueIdMethod = UserProfileManager.class.getMethod(
                    "getUniqueId",
                    new Class[]{String.class});
            methodParamMap.put(getUniqueIdMethod,
                    new String[]{ "profileName"});

            profileExistsMethod = UserProfileManager.class.getMethod(
                    "profileExists",
                    new Class[]{String.class});
            methodParamMap.put(profileExistsMethod,
                    new String[]{ "profileName"});

            getPropertyMethod = UserProfileManager.class.getMethod(
                    "getProperty",
                    new Class[]{String.class, String.class, String.class});
            methodParamMap.put(getPropertyMethod,
                    new String[]{ "profileName", "propertySet", "propertyName"});

            getPropertiesMethod = UserProfileManager.class.getMethod(
                    "getProperties",
                    new Class[]{String.class});
            methodParamMap.put(getPropertiesMethod,
                    new String[]{ "profileName"});

            removePropertyMethod = UserProfileManager.class.getMethod(
                    "removeProperty",
                    new Class[]{String.class, String.class, String.class});
            methodParamMap.put(removePropertyMethod,
                    new String[]{ "profileName", "propertySet", "propertyName"});

            // Same four-String shape as getPropertyTrySuccessor, and the recorded names are
            // identical, including successor for the fourth argument.
            getPropertyNoDefaultMethod = UserProfileManager.class.getMethod(
                    "getPropertyNoDefault",
                    new Class[]{
                            String.class, String.class, String.class, String.class});
            methodParamMap.put(getPropertyNoDefaultMethod,
                    new String[]{ "profileName", "propertySet", "propertyName",
                            "successor"});

            createProfileMethod = UserProfileManager.class.getMethod(
                    "createProfile",
                    new Class[]{String.class});
            methodParamMap.put(createProfileMethod,
                    new String[]{ "profileName"});

            // long.class rather than Long.class, because getMethod matches primitive parameter
            // types exactly; a declaration taking Long would not be found by this lookup.
            getProfileNameMethod = UserProfileManager.class.getMethod(
                    "getProfileName",
                    new Class[]{long.class});
            methodParamMap.put(getProfileNameMethod,
                    new String[]{ "profileId"});

            getSuccessorMethod = UserProfileManager.class.getMethod(
                    "getSuccessor",
                    new Class[]{String.class, String.class});
            methodParamMap.put(getSuccessorMethod,
                    new String[]{ "profileName", "propertySet"});

            // The second parameter is recorded as propertySetName here, while the other operations
            // use propertySet for the same position.
            getPropertiesInPropertySetMethod = UserProfileManager.class
                    .getMethod("getPropertiesInPropertySet", new Class[]{
                            String.class, String.class});
            methodParamMap.put(getPropertiesInPropertySetMethod,
                    new String[]{ "profileName", "propertySetName"});

            getPropertyAsStringMethod = UserProfileManager.class.getMethod(
                    "getPropertyAsString",
                    new Class[]{String.class, String.class, String.class});
            methodParamMap.put(getPropertyAsStringMethod,
                    new String[]{ "profileName", "propertySet", "propertyName"});

            deleteProfileMethod = UserProfileManager.class.getMethod(
                    "deleteProfile",
                    new Class[]{String.class});
            methodParamMap.put(deleteProfileMethod,
                    new String[]{ "profileName"});

            // A zero-length Class array selects the no-argument method. The matching empty name
            // array keeps the name count equal to the parameter count.
            getJndiNameMethod = UserProfileManager.class.getMethod(
                    "getJndiName", new Class[0]);
            methodParamMap.put(getJndiNameMethod,
                    new String[0]);

            setSuccessorMethod = UserProfileManager.class.getMethod(
                    "setSuccessor",
                    new Class[]{String.class, String.class, String.class});
            methodParamMap.put(setSuccessorMethod,
                    new String[]{ "profileName", "propertySet", "successor"});

            getPropertyAsStringTrySuccessorMethod = UserProfileManager.class
                    .getMethod("getPropertyAsStringTrySuccessor", new Class[]{
                            String.class, String.class, String.class,
                            String.class});
            methodParamMap.put(getPropertyAsStringTrySuccessorMethod,
                    new String[]{ "profileName", "propertySet", "propertyName",
                            "successor"});

            getAllProfileNamesMethod = UserProfileManager.class.getMethod(
                    "getAllProfileNames", new Class[0]);
            methodParamMap.put(getAllProfileNamesMethod,
                    new String[0]);

            removeSuccessorMethod = UserProfileManager.class.getMethod(
                    "removeSuccessor",
                    new Class[]{String.class, String.class});
            methodParamMap.put(removeSuccessorMethod,
                    new String[]{ "profileName", "propertySet"});

        } catch (NoSuchMethodException nsme) {
            // Rethrowing as ExceptionInInitializerError aborts class initialization, so the class
            // cannot be used with any Method field left unset. This also means the block can
            // finish normally only with every final field assigned.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Key for the controlImplementation property of BaseProperties; setControlImplementation and
     * getControlImplementation read and write the control property map through it.
     */
    public static final PropertyKey ControlImplementationKey =
            new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * One static map returned by getPropertyMapCache, so every instance of this bean hands the
     * base class the same cache object.
     */
    private static HashMap annotationCache = new HashMap();

    private static final long serialVersionUID = 1L;

    /**
     * Constructor for use with a control context. It fixes the control interface to
     * UserProfileManager by passing that class on to the protected constructor.
     */
    public UserProfileManagerBean(
            ControlBeanContext ctx,
            String id,
            PropertyMap props) {
        this(ctx, id, props, UserProfileManager.class);
    }

    /**
     * Delegates with a null context, id and property map; the interface class is still supplied by
     * the three-argument constructor.
     */
    public UserProfileManagerBean() {
        this(null, null, null);
    }

    /**
     * Every other constructor ends here. Being protected, it lets a subclass pass its own control
     * interface class as cpi.
     */
    protected UserProfileManagerBean(ControlBeanContext ctx, String id,
                                     PropertyMap props, Class cpi) {
        super(ctx, id, props, cpi);
    }

    /**
     * Returns the recorded names for the twenty interface methods and falls back to the base
     * lookup for any other Method. For example, getSuccessorMethod yields {"profileName",
     * "propertySet"} and getJndiNameMethod yields an empty array.
     */
    @Override
    protected String[] getParameterNames(Method method) {
        return methodParamMap.containsKey(method)
                ? methodParamMap.get(method)
                : super.getParameterNames(method);
    }

    @Override
    public EntityPropertyCache getPropertiesForKeys(String profileName,
                                                    Set propertyMapKeys)
            throws P13nControlException {
        // The same array object goes to both preInvoke and postInvoke, so the hooks see the
        // arguments in the order named in methodParamMap.
        Object[] params = new Object[]{profileName, propertyMapKeys};
        Throwable fault = null;
        // ensureControl runs before the try. If it throws, neither preInvoke nor postInvoke runs
        // for this call and the exception is not wrapped.
        UserProfileManager bean = (UserProfileManager) ensureControl();
        // Stays null if preInvoke or the delegate throws, so postInvoke then receives a null
        // result together with a non-null fault.
        EntityPropertyCache result = null;
        try {
            // preInvoke is inside the try. An exception from it skips the delegate, yet it is
            // still recorded as the fault and reported by postInvoke.
            preInvoke(getPropertiesForKeysMethod, params);
            result = bean.getPropertiesForKeys(profileName, propertyMapKeys);
        }
        catch (Throwable th) {
            // fault is assigned before any rethrow so that the finally block can hand it to
            // postInvoke.
            fault = th;
            // Errors and unchecked exceptions pass through unchanged, with their original type and
            // stack.
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            // The throws clause lists only P13nControlException, so that checked type is rethrown
            // as is.
            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            // Any other checked throwable cannot be thrown from this signature, so it is wrapped
            // and the original stays available as the cause.
            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // Runs on success and failure alike. On success fault is null and result holds the
            // delegate's return value.
            postInvoke(getPropertiesForKeysMethod, params, result, fault);
        }
        // Reached only when no exception escaped the try.
        return result;
    }

    @Override
    public void setProperty(String profileName, String propertySet,
                            String propertyName, Object value)
            throws P13nControlException {
        // Four arguments, including the Object value, collected in the order recorded for
        // setPropertyMethod.
        Object[] params =
                new Object[]{profileName, propertySet, propertyName, value};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        try {
            // An exception from preInvoke means the delegate's setProperty is never reached, so
            // nothing is written.
            preInvoke(setPropertyMethod, params);
            bean.setProperty(profileName, propertySet, propertyName, value);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // A void operation has no result, so null is always passed. Only fault, not the null
            // result, tells the hooks whether the call failed.
            postInvoke(setPropertyMethod, params, null, fault);
        }
    }

    @Override
    public Object getPropertyTrySuccessor(String profileName,
                                          String propertySet,
                                          String propertyName,
                                          String successor)
            throws P13nControlException {
        // The successor argument travels in the fourth slot, matching the fourth name recorded for
        // this Method.
        Object[] params =
                new Object[]{profileName, propertySet, propertyName, successor};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        Object result = null;
        try {
            preInvoke(getPropertyTrySuccessorMethod, params);
            result = bean.getPropertyTrySuccessor(profileName, propertySet,
                    propertyName, successor);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // On success, result is whatever the delegate returned, which may itself be null; the
            // same reference is then returned to the caller.
            postInvoke(getPropertyTrySuccessorMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public long getUniqueId(String profileName)
            throws P13nControlException {
        Object[] params = new Object[]{profileName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        // The primitive result starts at 0L. If the call fails, postInvoke still receives
        // Long.valueOf(0L) with the fault, so hooks must check fault rather than treat 0 as an id.
        long result = 0L;
        try {
            preInvoke(getUniqueIdMethod, params);
            result = bean.getUniqueId(profileName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // Boxed because postInvoke takes an Object result; for example, an id of 42 reaches
            // the hooks as a Long with value 42.
            postInvoke(getUniqueIdMethod, params, Long.valueOf(result), fault);
        }
        return result;
    }

    @Override
    public boolean profileExists(String profileName)
            throws P13nControlException {
        Object[] params = new Object[]{profileName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        // It starts false, so a failed call reports Boolean.FALSE to postInvoke alongside the
        // fault, just as a profile that does not exist would.
        boolean result = false;
        try {
            preInvoke(profileExistsMethod, params);
            result = bean.profileExists(profileName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // The ternary maps the primitive to the shared Boolean constants; for example, true
            // becomes Boolean.TRUE.
            postInvoke(profileExistsMethod, params,
                    (result ? Boolean.TRUE : Boolean.FALSE), fault);
        }
        return result;
    }

    @Override
    public Object getProperty(String profileName, String propertySet,
                              String propertyName)
            throws P13nControlException {
        // Three arguments in the order profileName, propertySet, propertyName, matching the names
        // recorded for getPropertyMethod.
        Object[] params =
                new Object[]{profileName, propertySet, propertyName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        Object result = null;
        try {
            preInvoke(getPropertyMethod, params);
            // The delegate's return value, null included, is passed to postInvoke and returned
            // without change.
            result = bean.getProperty(profileName, propertySet, propertyName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getPropertyMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public EntityPropertyCache getProperties(String profileName)
            throws P13nControlException {
        // A single-element array, matching the one name profileName recorded for
        // getPropertiesMethod.
        Object[] params = new Object[]{profileName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        EntityPropertyCache result = null;
        try {
            preInvoke(getPropertiesMethod, params);
            // The EntityPropertyCache reference from the delegate is handed both to postInvoke and
            // to the caller.
            result = bean.getProperties(profileName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getPropertiesMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public Object removeProperty(String profileName, String propertySet,
                                 String propertyName)
            throws P13nControlException {
        // Same argument order as getProperty, and the same three names are recorded for
        // removePropertyMethod.
        Object[] params =
                new Object[]{profileName, propertySet, propertyName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        Object result = null;
        try {
            preInvoke(removePropertyMethod, params);
            // Whatever the delegate returns for the removal is reported to postInvoke and returned
            // to the caller.
            result = bean.removeProperty(profileName, propertySet,
                    propertyName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(removePropertyMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public Object getPropertyNoDefault(String profileName, String propertySet,
                                       String propertyName, String successor)
            throws P13nControlException {
        // Four string arguments; the recorded names call the last one successor.
        Object[] params =
                new Object[]{profileName, propertySet, propertyName, successor};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        Object result = null;
        try {
            preInvoke(getPropertyNoDefaultMethod, params);
            // The delegate's return value, null included, goes to postInvoke and then back to the
            // caller unchanged.
            result = bean.getPropertyNoDefault(profileName, propertySet,
                    propertyName, successor);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getPropertyNoDefaultMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public void createProfile(String profileName)
            throws P13nControlException {
        // One argument, matching the single name profileName recorded for createProfileMethod.
        Object[] params = new Object[]{profileName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        try {
            // If preInvoke throws, no profile is created, and the exception still reaches
            // postInvoke as the fault.
            preInvoke(createProfileMethod, params);
            bean.createProfile(profileName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // Void operation: the result slot is always null, so success or failure is told only
            // by fault.
            postInvoke(createProfileMethod, params, null, fault);
        }
    }

    @Override
    public String getProfileName(long profileId)
            throws P13nControlException {
        // The argument array holds Objects, so the long id is boxed; for example, profileId 7
        // becomes a Long with value 7, paired with the single name profileId.
        Object[] params = new Object[]{Long.valueOf(profileId)};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        String result = null;
        try {
            preInvoke(getProfileNameMethod, params);
            // A null name from the delegate is passed through to postInvoke and the caller as it
            // is.
            result = bean.getProfileName(profileId);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getProfileNameMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public String getSuccessor(String profileName, String propertySet)
            throws P13nControlException {
        // Two arguments, matching the names profileName and propertySet recorded for
        // getSuccessorMethod.
        Object[] params = new Object[]{profileName, propertySet};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        String result = null;
        try {
            preInvoke(getSuccessorMethod, params);
            // The successor name returned by the delegate, possibly null, is both reported and
            // returned.
            result = bean.getSuccessor(profileName, propertySet);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getSuccessorMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public EntityPropertyCache getPropertiesInPropertySet(String profileName,
                                                          String propertySetName)
            throws P13nControlException {
        // The second argument is recorded as propertySetName for this Method, so hooks that look
        // it up by name must use that spelling.
        Object[] params = new Object[]{profileName, propertySetName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        EntityPropertyCache result = null;
        try {
            preInvoke(getPropertiesInPropertySetMethod, params);
            // The EntityPropertyCache returned here is handed unchanged to postInvoke and to the
            // caller.
            result = bean.getPropertiesInPropertySet(profileName,
                    propertySetName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getPropertiesInPropertySetMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public String getPropertyAsString(String profileName, String propertySet,
                                      String propertyName)
            throws P13nControlException {
        // Same three-argument order as getProperty, with identical recorded names.
        Object[] params =
                new Object[]{profileName, propertySet, propertyName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        String result = null;
        try {
            preInvoke(getPropertyAsStringMethod, params);
            // The delegate's String result, null included, is reported to postInvoke before being
            // returned.
            result = bean.getPropertyAsString(profileName, propertySet,
                    propertyName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getPropertyAsStringMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public void deleteProfile(String profileName)
            throws P13nControlException {
        // One argument, matching the single name profileName recorded for deleteProfileMethod.
        Object[] params = new Object[]{profileName};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        try {
            preInvoke(deleteProfileMethod, params);
            // If preInvoke throws, the delegate's deleteProfile is skipped and nothing is removed.
            bean.deleteProfile(profileName);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // Void operation: null result, and failure is signalled only through fault.
            postInvoke(deleteProfileMethod, params, null, fault);
        }
    }

    @Override
    public String getJndiName()
            throws P13nControlException {
        // An empty argument array, matching the empty name array recorded for getJndiNameMethod.
        Object[] params = new Object[0];
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        String result = null;
        try {
            preInvoke(getJndiNameMethod, params);
            // No arguments are forwarded; the delegate's String result goes to both postInvoke and
            // the caller.
            result = bean.getJndiName();
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getJndiNameMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public void setSuccessor(String profileName, String propertySet,
                             String successor)
            throws P13nControlException {
        // Three arguments, matching profileName, propertySet and successor as recorded for
        // setSuccessorMethod.
        Object[] params =
                new Object[]{profileName, propertySet, successor};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        try {
            preInvoke(setSuccessorMethod, params);
            bean.setSuccessor(profileName, propertySet, successor);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // Void operation: postInvoke always gets a null result, and fault alone marks failure.
            postInvoke(setSuccessorMethod, params, null, fault);
        }
    }

    @Override
    public String getPropertyAsStringTrySuccessor(String profileName,
                                                  String propertySet,
                                                  String propertyName,
                                                  String successor)
            throws P13nControlException {
        // Four string arguments; the fourth is the successor, as recorded for this Method.
        Object[] params =
                new Object[]{profileName, propertySet, propertyName, successor};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        String result = null;
        try {
            preInvoke(getPropertyAsStringTrySuccessorMethod, params);
            // The delegate's String result, null included, is reported and then returned
            // unchanged.
            result = bean.getPropertyAsStringTrySuccessor(profileName,
                    propertySet, propertyName, successor);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getPropertyAsStringTrySuccessorMethod, params, result,
                    fault);
        }
        return result;
    }

    @Override
    public String[] getAllProfileNames()
            throws P13nControlException {
        // An empty argument array, matching the empty name array recorded for
        // getAllProfileNamesMethod.
        Object[] params = new Object[0];
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        String[] result = null;
        try {
            preInvoke(getAllProfileNamesMethod, params);
            // This wrapper makes no copy: the array reference from the delegate goes to postInvoke
            // and to the caller alike.
            result = bean.getAllProfileNames();
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            postInvoke(getAllProfileNamesMethod, params, result, fault);
        }
        return result;
    }

    @Override
    public void removeSuccessor(String profileName, String propertySet)
            throws P13nControlException {
        // Two arguments, matching profileName and propertySet as recorded for
        // removeSuccessorMethod.
        Object[] params = new Object[]{profileName, propertySet};
        Throwable fault = null;
        UserProfileManager bean = (UserProfileManager) ensureControl();
        try {
            preInvoke(removeSuccessorMethod, params);
            bean.removeSuccessor(profileName, propertySet);
        }
        catch (Throwable th) {
            fault = th;
            if (th instanceof Error) {
                throw (Error) th;
            }

            if (th instanceof RuntimeException) {
                throw (RuntimeException) th;
            }

            if (th instanceof P13nControlException) {
                throw (P13nControlException) th;
            }

            throw new java.lang.reflect.UndeclaredThrowableException(th);
        }
        finally {
            // Void operation: a null result is always passed, and fault alone tells the hooks
            // whether the removal failed.
            postInvoke(removeSuccessorMethod, params, null, fault);
        }
    }

    /**
     * Writes through the base class control property map under ControlImplementationKey. The
     * method is synchronized on this bean instance.
     */
    public synchronized void setControlImplementation(String v) {
        setControlProperty(ControlImplementationKey, v);
    }

    /**
     * The cast assumes the stored value is a String, which holds for any value written through
     * setControlImplementation.
     */
    public String getControlImplementation() {
        return (String) getControlProperty(ControlImplementationKey);
    }

    /**
     * Returns the one shared static annotationCache, not a per-instance map.
     */
    protected Map getPropertyMapCache() {
        return annotationCache;
    }

}
