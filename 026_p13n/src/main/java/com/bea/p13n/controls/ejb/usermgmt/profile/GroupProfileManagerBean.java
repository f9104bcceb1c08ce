/*
 * Exposes the GroupProfileManager operations as a Beehive control bean that forwards every call to
 * the implementation returned by ensureControl. Each public operation builds an argument array and
 * calls preInvoke with a Method handle that the static initializer resolved once. It then
 * delegates the call, and in a finally block calls postInvoke with the same handle, the arguments,
 * the result and any throwable. Static state is shared by every instance: the Method handles, the
 * parameter-name map read by getParameterNames, and the annotation cache returned by
 * getPropertyMapCache. Errors, RuntimeExceptions and P13nControlException propagate unchanged,
 * while any other throwable is wrapped in UndeclaredThrowableException.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Every interface method has the same wrapper shape: build the arguments, call ensureControl,
 * preInvoke, delegate, classify any throwable, and run postInvoke in finally. A new interface
 * method therefore needs a Method field, a lookup and parameter-name entry in the static block,
 * and a wrapper that follows this pattern.
 */
public class GroupProfileManagerBean extends ControlBean implements GroupProfileManager {
    /**
     * The java.lang.reflect.Method objects for the methods of this control.
     * All Class.getMethod() calls are made in the static initializer below.
     */
    static final Method _getPropertiesForKeysMethod;
    /**
     * Each of these handles is obtained from GroupProfileManager.class, not from an implementation
     * class, so its declaring class is the interface. That matters because the handles serve as
     * keys in _methodParamMap and are passed to preInvoke and postInvoke.
     */
    static final Method _setPropertyMethod;
    static final Method _getPropertyTrySuccessorMethod;
    static final Method _getUniqueIdMethod;
    static final Method _profileExistsMethod;
    static final Method _getPropertyMethod;
    static final Method _getPropertiesMethod;
    static final Method _removePropertyMethod;
    static final Method _getPropertyNoDefaultMethod;
    static final Method _createProfileMethod;
    static final Method _getProfileNameMethod;
    static final Method _getSuccessorMethod;
    static final Method _getPropertiesInPropertySetMethod;
    static final Method _getPropertyAsStringMethod;
    static final Method _deleteProfileMethod;
    static final Method _getJndiNameMethod;
    static final Method _setSuccessorMethod;
    static final Method _getPropertyAsStringTrySuccessorMethod;
    static final Method _getAllProfileNamesMethod;
    static final Method _removeSuccessorMethod;
    /**
     * A HashMap of this class's control methods and their parameter names.
     * This is used by the getParameterNames() method.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();


    static {
        // All lookups share one try block, so a single interface signature that no longer matches
        // aborts the whole class initialization. In that case none of the handles is assigned and
        // the class cannot be used at all.
        try {
            // getMethod matches on erased parameter types, so the raw Set.class finds the method
            // whatever element type the interface declares. The order String, Set must equal the
            // declared parameter order, or NoSuchMethodException is thrown.
            _getPropertiesForKeysMethod =
                    GroupProfileManager.class.getMethod("getPropertiesForKeys", String.class,Set.class);
            // The names must line up position by position with the parameter types in the lookup
            // above. getParameterNames returns this array unchanged, so a reordering here would
            // attach the wrong name to each argument value.
            _methodParamMap.put(_getPropertiesForKeysMethod,
            new String[] {
                "profileName","propertyMapKeys",
            });

            // The fourth parameter is looked up as Object.class, so setProperty accepts any value
            // type and the wrapper passes it through without inspecting it.
            _setPropertyMethod =
                    GroupProfileManager.class.getMethod("setProperty", String.class,String.class,String.class,Object.class);
            _methodParamMap.put(_setPropertyMethod,
            new String[] {
                "profileName","propertySet","propertyName","value",
            });

            // This four-String signature is identical to the ones for getPropertyNoDefault and
            // getPropertyAsStringTrySuccessor. Only the method name tells the three lookups apart,
            // so a copied block with an unchanged name would silently resolve the wrong method.
            _getPropertyTrySuccessorMethod =
                    GroupProfileManager.class.getMethod("getPropertyTrySuccessor", String.class,String.class,String.class,String.class);
            _methodParamMap.put(_getPropertyTrySuccessorMethod,
            new String[] {
                "profileName","propertySet","propertyName","successor",
            });

            _getUniqueIdMethod =
                    GroupProfileManager.class.getMethod("getUniqueId", String.class);
            _methodParamMap.put(_getUniqueIdMethod,
            new String[] {
                "profileName",
            });

            _profileExistsMethod =
                    GroupProfileManager.class.getMethod("profileExists", String.class);
            _methodParamMap.put(_profileExistsMethod,
            new String[] {
                "profileName",
            });

            _getPropertyMethod =
                    GroupProfileManager.class.getMethod("getProperty", String.class,String.class,String.class);
            _methodParamMap.put(_getPropertyMethod,
            new String[] {
                "profileName","propertySet","propertyName",
            });

            _getPropertiesMethod =
                    GroupProfileManager.class.getMethod("getProperties", String.class);
            _methodParamMap.put(_getPropertiesMethod,
            new String[] {
                "profileName",
            });

            _removePropertyMethod =
                    GroupProfileManager.class.getMethod("removeProperty", String.class,String.class,String.class);
            _methodParamMap.put(_removePropertyMethod,
            new String[] {
                "profileName","propertySet","propertyName",
            });

            _getPropertyNoDefaultMethod =
                    GroupProfileManager.class.getMethod("getPropertyNoDefault", String.class,String.class,String.class,String.class);
            _methodParamMap.put(_getPropertyNoDefaultMethod,
            new String[] {
                "profileName","propertySet","propertyName","successor",
            });

            _createProfileMethod =
                    GroupProfileManager.class.getMethod("createProfile", String.class);
            _methodParamMap.put(_createProfileMethod,
            new String[] {
                "profileName",
            });

            // The primitive long.class is required here because the interface takes a long, and
            // Long.class would not match. The wrapper's args array still holds the boxed Long,
            // since Object[] cannot contain primitives.
            _getProfileNameMethod =
                    GroupProfileManager.class.getMethod("getProfileName", long.class);
            _methodParamMap.put(_getProfileNameMethod,
            new String[] {
                "profileId",
            });

            _getSuccessorMethod =
                    GroupProfileManager.class.getMethod("getSuccessor", String.class,String.class);
            _methodParamMap.put(_getSuccessorMethod,
            new String[] {
                "profileName","propertySet",
            });

            _getPropertiesInPropertySetMethod =
                    GroupProfileManager.class.getMethod("getPropertiesInPropertySet", String.class,String.class);
            _methodParamMap.put(_getPropertiesInPropertySetMethod,
            new String[] {
                "profileName","propertySetName",
            });

            _getPropertyAsStringMethod =
                    GroupProfileManager.class.getMethod("getPropertyAsString", String.class,String.class,String.class);
            _methodParamMap.put(_getPropertyAsStringMethod,
            new String[] {
                "profileName","propertySet","propertyName",
            });

            _deleteProfileMethod =
                    GroupProfileManager.class.getMethod("deleteProfile", String.class);
            _methodParamMap.put(_deleteProfileMethod,
            new String[] {
                "profileName",
            });

            // A no-argument lookup is paired with an empty names array. getParameterNames then
            // returns a zero-length array for this method instead of falling back to the
            // superclass.
            _getJndiNameMethod =
                    GroupProfileManager.class.getMethod("getJndiName");
            _methodParamMap.put(_getJndiNameMethod,
            new String[] {
            });

            _setSuccessorMethod =
                    GroupProfileManager.class.getMethod("setSuccessor", String.class,String.class,String.class);
            _methodParamMap.put(_setSuccessorMethod,
            new String[] {
                "profileName","propertySet","successor",
            });

            _getPropertyAsStringTrySuccessorMethod =
                    GroupProfileManager.class.getMethod("getPropertyAsStringTrySuccessor", String.class,String.class,String.class,String.class);
            _methodParamMap.put(_getPropertyAsStringTrySuccessorMethod,
            new String[] {
                "profileName","propertySet","propertyName","successor",
            });

            // As with getJndiName, the empty array records explicitly that the method takes no
            // parameters.
            _getAllProfileNamesMethod =
                    GroupProfileManager.class.getMethod("getAllProfileNames");
            _methodParamMap.put(_getAllProfileNamesMethod,
            new String[] {
            });

            _removeSuccessorMethod =
                    GroupProfileManager.class.getMethod("removeSuccessor", String.class,String.class);
            _methodParamMap.put(_removeSuccessorMethod,
            new String[] {
                "profileName","propertySet",
            });

        }
        catch (NoSuchMethodException e) {
            // Wrapping the lookup failure makes class initialization fail immediately. By standard
            // JVM rules, any later attempt to use the class then throws NoClassDefFoundError
            // instead of retrying the lookups.
            throw new java.lang.ExceptionInInitializerError(e);
        }
    }


    /**
     * Supplies GroupProfileManager.class as the control interface, which is the same interface the
     * static Method handles were resolved against.
     */
    public GroupProfileManagerBean(ControlBeanContext ctx, String controlId, PropertyMap properties) {
        this(ctx, controlId, properties, GroupProfileManager.class);
    }

    /**
     * Passes null for the context, control id and property map, and leaves it to the base class to
     * decide how such a bean is set up.
     */
    public GroupProfileManagerBean () {
        this(null, null, null);
    }

    /**
     * This constructor is the only one that lets a subclass pass a control class other than
     * GroupProfileManager.class to the base class.
     */
    protected GroupProfileManagerBean(ControlBeanContext ctx, String controlId, PropertyMap properties, Class controlClass) {
        super(ctx, controlId, properties, controlClass);
    }

    /**
     * The lookup relies on Method.equals, which compares the declaring class, name, parameter
     * types and return type. A handle taken from an implementation class therefore misses the map,
     * even for the same operation, and falls through to the superclass.
     */
    protected String[] getParameterNames(Method method) {
        if (_methodParamMap.containsKey(method)) {
            return _methodParamMap.get(method);
        }
        // This branch serves methods not registered in the static map, such as those declared
        // outside GroupProfileManager.
        return super.getParameterNames(method);
    }

    /**
     * The wrapper returns whatever cache object the implementation produces, including null. The
     * Set of keys is handed over as received, with no copy made here.
     */
    public EntityPropertyCache getPropertiesForKeys(java.lang.String profileName,java.util.Set propertyMapKeys)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        // The same array instance goes to both preInvoke and postInvoke, so any change made to it
        // by a preInvoke hook is what postInvoke sees. The delegated call itself uses the original
        // parameter variables, not this array.
        Object[] args = new Object[] { profileName,propertyMapKeys };
        Throwable thrown = null;
        // ensureControl is called before the try block. If it fails, the exception escapes without
        // preInvoke or postInvoke running, and no failure is reported through postInvoke.
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        // ret_ starts as null, so when the delegated call or preInvoke throws, postInvoke is
        // called with a null result alongside the throwable.
        EntityPropertyCache ret_ = null;
        try {
            // Because preInvoke sits inside the try block, an exception it raises is classified
            // like one from the implementation, and postInvoke still runs for a call that never
            // reached the control.
            preInvoke(_getPropertiesForKeysMethod, args);
            ret_ =  control.getPropertiesForKeys(profileName,propertyMapKeys);
        }
        catch (Throwable t) {
            // thrown is set before any rethrow so that the finally block can pass the failure to
            // postInvoke. Without this step postInvoke would see null and could not tell a failed
            // call from a successful null result.
            thrown = t;
            // The checks run in order: Error, then RuntimeException, then P13nControlException.
            // Each is rethrown as the same object, so callers catch exactly what the
            // implementation raised.
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                // Only a checked throwable outside the declared throws clause reaches this branch,
                // for example one raised by an invocation hook. Wrapping it keeps the method
                // within the interface's contract.
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            // Because it runs in finally, postInvoke follows every call that got past
            // ensureControl, successful or not. If postInvoke itself throws, that exception
            // replaces the one being rethrown.
            postInvoke(_getPropertiesForKeysMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * A void operation has no result variable, so postInvoke always receives null as the result,
     * and only thrown distinguishes success from failure.
     */
    public void setProperty(java.lang.String profileName,java.lang.String propertySet,java.lang.String propertyName,java.lang.Object value)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        // The value argument goes into the array as the caller's Object, so postInvoke sees the
        // same reference that was passed to the implementation.
        Object[] args = new Object[] { profileName,propertySet,propertyName,value };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        try {
            preInvoke(_setPropertyMethod, args);
            control.setProperty(profileName,propertySet,propertyName,value);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_setPropertyMethod, args, null, thrown);
        }
    }

    /**
     * The successor argument is passed through unchanged. How it is used is left entirely to the
     * implementation returned by ensureControl.
     */
    public java.lang.Object getPropertyTrySuccessor(java.lang.String profileName,java.lang.String propertySet,java.lang.String propertyName,java.lang.String successor)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet,propertyName,successor };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.Object ret_ = null;
        try {
            preInvoke(_getPropertyTrySuccessorMethod, args);
            ret_ =  control.getPropertyTrySuccessor(profileName,propertySet,propertyName,successor);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getPropertyTrySuccessorMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * The result is a primitive long, so the wrapper has no null to fall back on when a call
     * fails.
     */
    public long getUniqueId(java.lang.String profileName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        // ret_ starts at 0. When preInvoke or the delegated call throws, postInvoke receives the
        // boxed Long 0, and the thrown argument is the only sign that this 0 is not a real
        // identifier.
        long ret_ = 0;
        try {
            preInvoke(_getUniqueIdMethod, args);
            ret_ =  control.getUniqueId(profileName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            // The primitive ret_ is autoboxed here to fit postInvoke's Object parameter. A
            // successful id of 42, for example, arrives as Long 42.
            postInvoke(_getUniqueIdMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * The result is a primitive boolean that defaults to false, so a failed call and a profile
     * reported as absent look the same to postInvoke unless thrown is checked.
     */
    public boolean profileExists(java.lang.String profileName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        // On failure, postInvoke is given Boolean.FALSE. The caller never receives this value,
        // because the exception is rethrown before the return.
        boolean ret_ = false;
        try {
            preInvoke(_profileExistsMethod, args);
            ret_ =  control.profileExists(profileName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_profileExistsMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * Returns the implementation's Object as is, so null and any value type pass straight through
     * this wrapper.
     */
    public java.lang.Object getProperty(java.lang.String profileName,java.lang.String propertySet,java.lang.String propertyName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet,propertyName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.Object ret_ = null;
        try {
            preInvoke(_getPropertyMethod, args);
            ret_ =  control.getProperty(profileName,propertySet,propertyName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getPropertyMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * Follows the same pattern as getPropertiesForKeys with a single argument. The returned cache
     * object is passed to postInvoke before it reaches the caller.
     */
    public EntityPropertyCache getProperties(java.lang.String profileName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        EntityPropertyCache ret_ = null;
        try {
            preInvoke(_getPropertiesMethod, args);
            ret_ =  control.getProperties(profileName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getPropertiesMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * Unlike setProperty, this mutating operation returns an Object from the implementation, and
     * that value is what postInvoke receives as the result.
     */
    public java.lang.Object removeProperty(java.lang.String profileName,java.lang.String propertySet,java.lang.String propertyName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet,propertyName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.Object ret_ = null;
        try {
            preInvoke(_removePropertyMethod, args);
            ret_ =  control.removeProperty(profileName,propertySet,propertyName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_removePropertyMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * This signature matches getPropertyTrySuccessor exactly and differs only in the handle and
     * the delegated method. Care is needed when editing it, because swapping
     * _getPropertyNoDefaultMethod for the other handle would still compile.
     */
    public java.lang.Object getPropertyNoDefault(java.lang.String profileName,java.lang.String propertySet,java.lang.String propertyName,java.lang.String successor)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet,propertyName,successor };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.Object ret_ = null;
        try {
            preInvoke(_getPropertyNoDefaultMethod, args);
            ret_ =  control.getPropertyNoDefault(profileName,propertySet,propertyName,successor);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getPropertyNoDefaultMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * A void operation, so postInvoke receives null as the result.
     */
    public void createProfile(java.lang.String profileName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        try {
            preInvoke(_createProfileMethod, args);
            control.createProfile(profileName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_createProfileMethod, args, null, thrown);
        }
    }

    /**
     * profileId is a primitive long that is boxed into the argument array. A call with 7, for
     * example, puts Long 7 in args[0] for preInvoke and postInvoke.
     */
    public java.lang.String getProfileName(long profileId)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        // Autoboxing happens here. The delegated call below still receives the primitive
        // parameter, not the boxed element.
        Object[] args = new Object[] { profileId };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.String ret_ = null;
        try {
            preInvoke(_getProfileNameMethod, args);
            ret_ =  control.getProfileName(profileId);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getProfileNameMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * Takes a profile name and a property set and returns the implementation's String, which may
     * be null.
     */
    public java.lang.String getSuccessor(java.lang.String profileName,java.lang.String propertySet)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.String ret_ = null;
        try {
            preInvoke(_getSuccessorMethod, args);
            ret_ =  control.getSuccessor(profileName,propertySet);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getSuccessorMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * The second argument is named propertySetName both here and in the parameter-name map, unlike
     * the propertySet name used by the other operations.
     */
    public EntityPropertyCache getPropertiesInPropertySet(java.lang.String profileName,java.lang.String propertySetName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySetName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        EntityPropertyCache ret_ = null;
        try {
            preInvoke(_getPropertiesInPropertySetMethod, args);
            ret_ =  control.getPropertiesInPropertySet(profileName,propertySetName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getPropertiesInPropertySetMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * Has the same arguments as getProperty, but the result is typed as String. Any conversion is
     * left to the implementation, because this wrapper only forwards the call.
     */
    public java.lang.String getPropertyAsString(java.lang.String profileName,java.lang.String propertySet,java.lang.String propertyName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet,propertyName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.String ret_ = null;
        try {
            preInvoke(_getPropertyAsStringMethod, args);
            ret_ =  control.getPropertyAsString(profileName,propertySet,propertyName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getPropertyAsStringMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * A void operation, so postInvoke receives null as the result.
     */
    public void deleteProfile(java.lang.String profileName)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        try {
            preInvoke(_deleteProfileMethod, args);
            control.deleteProfile(profileName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_deleteProfileMethod, args, null, thrown);
        }
    }

    /**
     * The argument array is empty but never null, so preInvoke and postInvoke can iterate over it
     * without a null check.
     */
    public java.lang.String getJndiName()
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] {  };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.String ret_ = null;
        try {
            preInvoke(_getJndiNameMethod, args);
            ret_ =  control.getJndiName();
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getJndiNameMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * Three-argument void setter. Its argument order of profile name, property set and successor
     * must match both the lookup and the names array in the static block.
     */
    public void setSuccessor(java.lang.String profileName,java.lang.String propertySet,java.lang.String successor)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet,successor };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        try {
            preInvoke(_setSuccessorMethod, args);
            control.setSuccessor(profileName,propertySet,successor);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_setSuccessorMethod, args, null, thrown);
        }
    }

    /**
     * A String-typed counterpart of getPropertyTrySuccessor, with the same four arguments in the
     * same order.
     */
    public java.lang.String getPropertyAsStringTrySuccessor(java.lang.String profileName,java.lang.String propertySet,java.lang.String propertyName,java.lang.String successor)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet,propertyName,successor };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.String ret_ = null;
        try {
            preInvoke(_getPropertyAsStringTrySuccessorMethod, args);
            ret_ =  control.getPropertyAsStringTrySuccessor(profileName,propertySet,propertyName,successor);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getPropertyAsStringTrySuccessorMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * The array from the implementation is returned as the same reference, and postInvoke receives
     * that reference too. Any change postInvoke makes to its elements is therefore visible to the
     * caller.
     */
    public java.lang.String[] getAllProfileNames()
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        // No arguments, so an empty array stands in for the parameter list, as in getJndiName.
        Object[] args = new Object[] {  };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        java.lang.String[] ret_ = null;
        try {
            preInvoke(_getAllProfileNamesMethod, args);
            ret_ =  control.getAllProfileNames();
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_getAllProfileNamesMethod, args, ret_, thrown);
        }
        return ret_;
    }

    /**
     * The counterpart of setSuccessor, taking only the profile name and property set. postInvoke
     * receives null as the result.
     */
    public void removeSuccessor(java.lang.String profileName,java.lang.String propertySet)
            throws com.bea.p13n.controls.exceptions.P13nControlException {
        Object[] args = new Object[] { profileName,propertySet };
        Throwable thrown = null;
        GroupProfileManager control = (GroupProfileManager) ensureControl();
        try {
            preInvoke(_removeSuccessorMethod, args);
            control.removeSuccessor(profileName,propertySet);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error) t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            else if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException) {
                throw (com.bea.p13n.controls.exceptions.P13nControlException) t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            postInvoke(_removeSuccessorMethod, args, null, thrown);
        }
    }



    /**
     * Key representing the ControlImplementations variable in this control.
     */
    public static final PropertyKey ControlImplementationKey =
            new PropertyKey(BaseProperties.class, "controlImplementation");






    /**
     * Set the value of the ControlImplementation variable in this annotation.
     */
    public synchronized void setControlImplementation( String value ) {
        // synchronized serializes concurrent setters on the same bean instance. The getter below
        // is not synchronized and reads through getControlProperty without holding this lock.
        setControlProperty( ControlImplementationKey, value );
    }

    /**
     * Get the value of the ControlImplementation variable in this annotation.
     */
    public String getControlImplementation( ) {
        // The stored value is cast to String, so anything other than a String stored under
        // ControlImplementationKey would raise a ClassCastException here.
        return (String) getControlProperty( ControlImplementationKey );
    }



    /**
     * The annotation cache, returned by getPropertyMapCache().
     */
    private static HashMap annotCache = new HashMap();


    /**
     * The map is one static HashMap, so every GroupProfileManagerBean instance is handed the same
     * cache. Entries put into it by one bean are visible to all the others.
     */
    protected Map getPropertyMapCache( ) {
        return annotCache;
    }


    /**
     * A fixed serialVersionUID keeps serialized beans compatible only as long as the serializable
     * fields stay compatible. The static maps and Method handles are never serialized with an
     * instance.
     */
    private static final long serialVersionUID = 1L;

}
