/*
 * Forwards each business method of the GroupProfileManagerEJBControl interface to a delegate
 * object, identifying the call by a reflected Method constant rather than by name. A static
 * initializer resolves all these Method objects once and records positional parameter names, which
 * getParameterNames supplies to the control framework ahead of the superclass lookup. Each
 * forwarding method runs the same sequence: pack the arguments into an Object[], get the delegate
 * from ensureControl(), call preInvoke, call delegate.invoke, cast or unbox the result, then call
 * postInvoke in a finally block with that result and any caught Throwable. Errors, runtime
 * exceptions and the checked exceptions the method declares are rethrown unchanged. Any other
 * checked Throwable is wrapped in UndeclaredThrowableException. Separately, the
 * controlImplementation property is read and written through a PropertyKey, and a static map is
 * handed out as the property-map cache.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBean;

/**
 * Its forwarding methods match those of the control interface, and each declares the same checked
 * exceptions, so callers can catch those exceptions by type. Per-call bookkeeping happens only
 * through the inherited preInvoke and postInvoke hooks.
 */
public class GroupProfileManagerEJBControlBean extends SessionEJBControlBean
        implements GroupProfileManagerEJBControl {

    //--------------------------------------------------------------------------------------------------------
    //  Static constants
    //--------------------------------------------------------------------------------------------------------
    static final Method _removeNoArgMethod;
    /**
     * Each Method constant is looked up on the control interface, not on this class, so it matches
     * the key the delegate dispatches on. Overloads such as the three remove variants or the three
     * getProperties variants each get their own constant, chosen by parameter types.
     */
    static final Method _getUniqueIdMethod;
    static final Method _getJNDINameMethod;
    static final Method _getHomeHandleMethod;
    static final Method _getEJBMetaDataMethod;
    static final Method _getProfileNameMethod;
    static final Method _getSuccessorMethod;
    static final Method _setSuccessorMethod;
    static final Method _listAllProfilesMethod;
    static final Method _getPropertiesWithSetMethod;
    static final Method _removeHandleMethod;
    static final Method _removeObjectMethod;
    static final Method _setPropertyMethod;
    static final Method _getPropertyAsStringWithDefaultMethod;
    static final Method _getPropertyWithDefaultMethod;
    static final Method _getPropertyMethod;
    static final Method _profileExistsMethod;
    static final Method _getPropertiesByNameMethod;
    static final Method _removePropertyMethod;
    static final Method _getPropertyNoDefaultMethod;
    static final Method _createProfileMethod;
    static final Method _getEJBHomeMethod;
    static final Method _createMethod;
    static final Method _getHandleMethod;
    static final Method _getPropertyAsStringMethod;
    static final Method _deleteProfileMethod;
    static final Method _getPrimaryKeyMethod;
    static final Method _getAllProfileNamesMethod;
    static final Method _isPropertyValueSetMethod;
    static final Method _getPropertiesByCategoryMethod;
    static final Method _removeSuccessorMethod;
    static final Method _isIdenticalMethod;
    /**
     * Maps each resolved Method to its parameter names. The names are positional, arg0, arg1 and
     * so on, one per parameter type given to getMethod, and no-arg methods map to an empty array.
     * The map is filled only in the static block and read only by getParameterNames.
     */
    static HashMap<Method, String[]> _methodParamNames = new HashMap<Method, String[]>();

    static {
        // Runs once at class load. getMethod also finds public methods the interface inherits, so
        // each lookup succeeds wherever in the interface hierarchy the method is declared,
        // provided the name and parameter types match exactly.
        try {
            _removeNoArgMethod = GroupProfileManagerEJBControl.class.getMethod("remove");
            _methodParamNames.put(_removeNoArgMethod, new String[]{});
            _getUniqueIdMethod = GroupProfileManagerEJBControl.class.getMethod("getUniqueId", new Class[]{String .class});
            _methodParamNames.put(_getUniqueIdMethod, new String[]{"arg0"});
            _getJNDINameMethod = GroupProfileManagerEJBControl.class.getMethod("getJNDIName");
            _methodParamNames.put(_getJNDINameMethod, new String[]{});
            _getHomeHandleMethod = GroupProfileManagerEJBControl.class.getMethod("getHomeHandle");
            _methodParamNames.put(_getHomeHandleMethod, new String[]{});
            _getEJBMetaDataMethod = GroupProfileManagerEJBControl.class.getMethod("getEJBMetaData");
            _methodParamNames.put(_getEJBMetaDataMethod, new String[]{});
            // The lookup uses the primitive long.class because getMethod matches declared
            // parameter types exactly. Asking for Long.class would find nothing and end class
            // initialization with an error.
            _getProfileNameMethod = GroupProfileManagerEJBControl.class.getMethod("getProfileName", new Class[]{long .class});
            _methodParamNames.put(_getProfileNameMethod, new String[]{"arg0"});
            _getSuccessorMethod = GroupProfileManagerEJBControl.class.getMethod("getSuccessor", new Class[]{String .class, String .class});
            _methodParamNames.put(_getSuccessorMethod, new String[]{"arg0", "arg1"});
            _setSuccessorMethod = GroupProfileManagerEJBControl.class.getMethod("setSuccessor", new Class[]{String .class, String .class, String .class});
            _methodParamNames.put(_setSuccessorMethod, new String[]{"arg0", "arg1", "arg2"});
            // int.class is used for the same exact-match reason. The forwarding method later boxes
            // the argument to Integer only for the Object[] passed to invoke.
            _listAllProfilesMethod = GroupProfileManagerEJBControl.class.getMethod("listAllProfiles", new Class[]{int .class});
            _methodParamNames.put(_listAllProfilesMethod, new String[]{"arg0"});
            // getProperties has three overloads that differ only in parameter types: (String, Set)
            // here, and (String) and (String, String) further down. Each needs its own constant,
            // or the delegate would run a different variant than the caller chose.
            _getPropertiesWithSetMethod = GroupProfileManagerEJBControl.class.getMethod("getProperties", new Class[]{String .class, Set .class});
            _methodParamNames.put(_getPropertiesWithSetMethod, new String[]{"arg0", "arg1"});
            // remove(Handle) is resolved separately from remove(Object) below. The two must not
            // share a constant, since the delegate tells them apart only by the Method it
            // receives.
            _removeHandleMethod = GroupProfileManagerEJBControl.class.getMethod("remove", new Class[]{javax.ejb.Handle.class});
            _methodParamNames.put(_removeHandleMethod, new String[]{"arg0"});
            // Object.class selects the remove overload that takes Object. A caller whose
            // argument's static type is Object reaches this one even when the runtime value is a
            // Handle.
            _removeObjectMethod = GroupProfileManagerEJBControl.class.getMethod("remove", new Class[]{Object .class});
            _methodParamNames.put(_removeObjectMethod, new String[]{"arg0"});
            // setProperty takes four parameters, and the last is typed Object. The parameter names
            // recorded here must stay in step with that count, so the array has four entries, arg0
            // to arg3.
            _setPropertyMethod = GroupProfileManagerEJBControl.class.getMethod("setProperty", new Class[]{String .class, String .class, String .class, Object .class});
            _methodParamNames.put(_setPropertyMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            // The four-String form of getPropertyAsString. The three-String form is resolved
            // further down under _getPropertyAsStringMethod, and swapping the two constants would
            // send calls to the wrong overload.
            _getPropertyAsStringWithDefaultMethod = GroupProfileManagerEJBControl.class.getMethod("getPropertyAsString", new Class[]{String .class, String .class, String .class, String .class});
            _methodParamNames.put(_getPropertyAsStringWithDefaultMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            // The four-String getProperty overload. It is kept apart from the three-String
            // overload on the next lookup by parameter count alone.
            _getPropertyWithDefaultMethod = GroupProfileManagerEJBControl.class.getMethod("getProperty", new Class[]{String .class, String .class, String .class, String .class});
            _methodParamNames.put(_getPropertyWithDefaultMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            _getPropertyMethod = GroupProfileManagerEJBControl.class.getMethod("getProperty", new Class[]{String .class, String .class, String .class});
            _methodParamNames.put(_getPropertyMethod, new String[]{"arg0", "arg1", "arg2"});
            _profileExistsMethod = GroupProfileManagerEJBControl.class.getMethod("profileExists", new Class[]{String .class});
            _methodParamNames.put(_profileExistsMethod, new String[]{"arg0"});
            _getPropertiesByNameMethod = GroupProfileManagerEJBControl.class.getMethod("getProperties", new Class[]{String .class});
            _methodParamNames.put(_getPropertiesByNameMethod, new String[]{"arg0"});
            _removePropertyMethod = GroupProfileManagerEJBControl.class.getMethod("removeProperty", new Class[]{String .class, String .class, String .class});
            _methodParamNames.put(_removePropertyMethod, new String[]{"arg0", "arg1", "arg2"});
            // getPropertyNoDefault has the same four-String shape as getProperty with a default,
            // but it is a different method name, so it gets its own constant and its own dispatch.
            _getPropertyNoDefaultMethod = GroupProfileManagerEJBControl.class.getMethod("getPropertyNoDefault", new Class[]{String .class, String .class, String .class, String .class});
            _methodParamNames.put(_getPropertyNoDefaultMethod, new String[]{"arg0", "arg1", "arg2", "arg3"});
            _createProfileMethod = GroupProfileManagerEJBControl.class.getMethod("createProfile", new Class[]{String .class});
            _methodParamNames.put(_createProfileMethod, new String[]{"arg0"});
            _getEJBHomeMethod = GroupProfileManagerEJBControl.class.getMethod("getEJBHome");
            _methodParamNames.put(_getEJBHomeMethod, new String[]{});
            _createMethod = GroupProfileManagerEJBControl.class.getMethod("create");
            _methodParamNames.put(_createMethod, new String[]{});
            _getHandleMethod = GroupProfileManagerEJBControl.class.getMethod("getHandle");
            _methodParamNames.put(_getHandleMethod, new String[]{});
            _getPropertyAsStringMethod = GroupProfileManagerEJBControl.class.getMethod("getPropertyAsString", new Class[]{String .class, String .class, String .class});
            _methodParamNames.put(_getPropertyAsStringMethod, new String[]{"arg0", "arg1", "arg2"});
            _deleteProfileMethod = GroupProfileManagerEJBControl.class.getMethod("deleteProfile", new Class[]{String .class});
            _methodParamNames.put(_deleteProfileMethod, new String[]{"arg0"});
            _getPrimaryKeyMethod = GroupProfileManagerEJBControl.class.getMethod("getPrimaryKey");
            _methodParamNames.put(_getPrimaryKeyMethod, new String[]{});
            _getAllProfileNamesMethod = GroupProfileManagerEJBControl.class.getMethod("getAllProfileNames");
            _methodParamNames.put(_getAllProfileNamesMethod, new String[]{});
            _isPropertyValueSetMethod = GroupProfileManagerEJBControl.class.getMethod("isPropertyValueSet", new Class[]{String .class, String .class, String .class});
            _methodParamNames.put(_isPropertyValueSetMethod, new String[]{"arg0", "arg1", "arg2"});
            _getPropertiesByCategoryMethod = GroupProfileManagerEJBControl.class.getMethod("getProperties", new Class[]{String .class, String .class});
            _methodParamNames.put(_getPropertiesByCategoryMethod, new String[]{"arg0", "arg1"});
            _removeSuccessorMethod = GroupProfileManagerEJBControl.class.getMethod("removeSuccessor", new Class[]{String .class, String .class});
            _methodParamNames.put(_removeSuccessorMethod, new String[]{"arg0", "arg1"});
            // The parameter type is EJBObject, and the lookup must name that interface exactly. A
            // more specific type would not match the declared signature.
            _isIdenticalMethod = GroupProfileManagerEJBControl.class.getMethod("isIdentical", new Class[]{EJBObject .class});
            _methodParamNames.put(_isIdenticalMethod, new String[]{"arg0"});

        } catch (NoSuchMethodException nsme) {
            // Rethrowing makes class initialization fail, so later uses of the class get
            // NoClassDefFoundError instead of meeting a null Method at call time. Because this
            // catch never completes normally, the static final fields also count as definitely
            // assigned.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Identifies the controlImplementation entry of BaseProperties. The accessors near the end of
     * the class read and write the property only through this key.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class,
                                                                               "controlImplementation");

    //--------------------------------------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------------------------------------
    public GroupProfileManagerEJBControlBean(ControlBeanContext context, String name, PropertyMap props) {
        // Fixes GroupProfileManagerEJBControl as the control interface. Context, name and property
        // map are passed through unchanged.
        this(context, name, props, GroupProfileManagerEJBControl.class);
    }

    public GroupProfileManagerEJBControlBean() {
        // Passes null for context, name and property map. How those nulls are handled is decided
        // by the superclass constructor.
        this(null, null, null);
    }

    protected GroupProfileManagerEJBControlBean(ControlBeanContext context, String name, PropertyMap props, Class controlInterface) {
        // Subclasses can supply a different control interface. The Method constants and the
        // parameter-name table here are still resolved from GroupProfileManagerEJBControl,
        // whatever is passed.
        super(context, name, props, controlInterface);
    }

    //--------------------------------------------------------------------------------------------------------
    //  Protected/private methods
    //--------------------------------------------------------------------------------------------------------
    protected String[] getParameterNames(Method method) {
        // Method equality compares declaring class, name, parameter types and return type, so the
        // same interface Method the forwarding methods pass in finds its entry. Any Method not in
        // the table falls back to the superclass.
        if (_methodParamNames.containsKey(method)) {
            return _methodParamNames.get(method);
        } else {
            return super.getParameterNames(method);
        }
    }

    /**
     * Static fields such as the Method constants, the parameter-name table and annotationCache are
     * not written out when an instance is serialized. Each JVM rebuilds them at class load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the pattern every forwarding method below follows. Arguments go into an Object[] in
     * declaration order, preInvoke runs, the delegate executes the call named by the Method
     * constant, and postInvoke runs in the finally block. Methods returning void pass null to
     * postInvoke as the result.
     */
    public void remove() throws RemoteException, RemoveException {
        // A fresh empty array is built on each call even though there are no arguments, so
        // preInvoke, invoke and postInvoke all see the same array instance.
        Object[] args = new Object[0];

        Throwable throwable = null;
        // ensureControl() is called before the try. If it throws, the exception propagates
        // directly, and neither preInvoke nor postInvoke runs for this call.
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_removeNoArgMethod, args);

            // invoke the method
            delegate.invoke(_removeNoArgMethod, args);

        } catch (java.lang.Throwable t) {
            // The Throwable is recorded before any rethrow so postInvoke in the finally block sees
            // the failure. This also covers an exception thrown by preInvoke itself, in which case
            // the delegate is never called.
            throwable = t;

            // Errors and runtime exceptions pass through unchanged. Java does not require them in
            // a throws clause, so they need no wrapping.
            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            // RemoteException is declared by remove(), so it is rethrown as is, with its original
            // type and stack trace.
            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            // RemoveException is the second checked exception remove() declares. Any checked
            // Throwable past this point cannot legally be thrown from this signature.
            if ( t instanceof RemoveException ) {
                throw( (RemoveException)t );
            }

            // Wrapping keeps the method within its throws clause, and the original is available
            // from getCause(). The recorded Throwable passed to postInvoke is the unwrapped one,
            // not this wrapper.
            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_removeNoArgMethod, args, null, throwable);
        }
    }


    /**
     * Returns a primitive long by casting the delegate's Object result to Long and unboxing it. A
     * result of another type raises ClassCastException, and a null result raises
     * NullPointerException; both leave through the RuntimeException branch.
     */
    public long getUniqueId(String profileName) throws RemoteException, ProfileNotFoundException {
        // The profile name is the only argument and is recorded as arg0 for this Method in the
        // parameter-name table.
        Object[] args = {profileName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        // Starts at 0 so the finally block always has a value to box. After a failure, postInvoke
        // receives Long.valueOf(0) together with the Throwable.
        long returnValue = 0;
        try {
            // do any pre-invocation work
            preInvoke(_getUniqueIdMethod, args);

            // invoke the method
            returnValue = ((Long)delegate.invoke(_getUniqueIdMethod, args)).longValue();

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            // ProfileNotFoundException is the second checked exception this method declares. It is
            // rethrown unwrapped so callers can catch it directly.
            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            // Reached only by a checked Throwable that is neither RemoteException nor
            // ProfileNotFoundException.
            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getUniqueIdMethod, args, Long.valueOf(returnValue), throwable);
        }
        // Reached only when no exception occurred, so the value returned is the unboxed result
        // from the delegate.
        return returnValue;
    }


    /**
     * Takes no arguments and declares only RemoteException, so any other checked Throwable from
     * the delegate reaches the caller wrapped in UndeclaredThrowableException.
     */
    public java.lang.String getJNDIName() throws RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        java.lang.String returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getJNDINameMethod, args);

            // invoke the method
            returnValue = (String)delegate.invoke(_getJNDINameMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            // With only one declared checked type, this wrap covers every other checked failure of
            // the call.
            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getJNDINameMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The delegate's result is cast to HomeHandle. A null result casts without error and is
     * returned as null.
     */
    public javax.ejb.HomeHandle getHomeHandle() throws RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        HomeHandle returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getHomeHandleMethod, args);

            // invoke the method
            returnValue = (HomeHandle)delegate.invoke(_getHomeHandleMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getHomeHandleMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Same forwarding path as getJNDIName, with the result cast to EJBMetaData and passed to
     * postInvoke before being returned.
     */
    public javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        javax.ejb.EJBMetaData returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getEJBMetaDataMethod, args);

            // invoke the method
            returnValue = (javax.ejb.EJBMetaData)delegate.invoke(_getEJBMetaDataMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getEJBMetaDataMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The long id travels boxed because invoke takes Object[]. For example, 42L arrives at the
     * delegate as Long 42, matching the long.class lookup of _getProfileNameMethod.
     */
    public String getProfileName(long uniqueId) throws RemoteException, ProfileNotFoundException {
        // Long.valueOf is applied here explicitly, so the array holds a Long and never a
        // primitive.
        Object[] args = {Long.valueOf(uniqueId)};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        String returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getProfileNameMethod, args);

            // invoke the method
            returnValue = (String)delegate.invoke(_getProfileNameMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getProfileNameMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Arguments are positional: arg0 is profileName and arg1 is successorType. Their order must
     * match the interface signature, because the delegate receives only the array.
     */
    public String getSuccessor(String profileName, String successorType) throws RemoteException, ProfileNotFoundException {
        // Swapping the two Strings here would compile cleanly but pass them to the delegate in the
        // wrong positions.
        Object[] args = {profileName, successorType};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        String returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getSuccessorMethod, args);

            // invoke the method
            returnValue = (String)delegate.invoke(_getSuccessorMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getSuccessorMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Forwards three String arguments and returns nothing. postInvoke receives null as the result
     * whether the call succeeded or failed.
     */
    public void setSuccessor(String profileName, String successorType, String successorName) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, successorType, successorName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_setSuccessorMethod, args);

            // invoke the method
            delegate.invoke(_setSuccessorMethod, args);

        } catch (java.lang.Throwable t) {
            // From here the handling is identical to getSuccessor: the same declared exceptions,
            // checked in the same order.
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_setSuccessorMethod, args, null, throwable);
        }
    }


    /**
     * The delegate's result is held as a raw PagedResult and returned as
     * PagedResult<ProfileValueCache> by unchecked conversion. The element type is not checked
     * here, so a mismatch would surface only when the caller reads elements.
     */
    public PagedResult<ProfileValueCache> listAllProfiles(int numberOfElements) throws RemoteException {
        // numberOfElements is boxed to Integer, matching the int.class parameter the Method was
        // resolved with. For example, 20 becomes Integer 20 in the array.
        Object[] args = {Integer.valueOf(numberOfElements)};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        // The raw type is what allows the cast from invoke's Object result without a generic cast
        // at this point.
        PagedResult returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_listAllProfilesMethod, args);

            // invoke the method
            returnValue = (PagedResult)delegate.invoke(_listAllProfilesMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_listAllProfilesMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The caller's Set is placed in the argument array by reference. This method neither copies
     * nor inspects it before forwarding.
     */
    public EntityPropertyCache getProperties(String profileName, Set properties) throws RemoteException, ProfileNotFoundException {
        // profileName and the Set become arg0 and arg1, in that order.
        Object[] args = {profileName, properties};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        EntityPropertyCache returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertiesWithSetMethod, args);

            // invoke the method
            returnValue = (EntityPropertyCache)delegate.invoke(_getPropertiesWithSetMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertiesWithSetMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Same shape as remove(), but it passes _removeHandleMethod, so the delegate runs the Handle
     * overload rather than remove(Object).
     */
    public void remove(javax.ejb.Handle handle) throws RemoteException, RemoveException {
        Object[] args = {handle};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_removeHandleMethod, args);

            // invoke the method
            delegate.invoke(_removeHandleMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof RemoveException ) {
                throw( (RemoveException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_removeHandleMethod, args, null, throwable);
        }
    }


    /**
     * Dispatches to the Object overload. Which of this and remove(Handle) runs is fixed at compile
     * time by the caller's static argument type, not by the runtime class of the argument.
     */
    public void remove(Object object) throws RemoteException, RemoveException {
        Object[] args = {object};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_removeObjectMethod, args);

            // invoke the method
            delegate.invoke(_removeObjectMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof RemoveException ) {
                throw( (RemoveException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_removeObjectMethod, args, null, throwable);
        }
    }


    /**
     * Declares three checked exceptions. They are tested in the order PropertyValidationException,
     * ProfileNotFoundException, RemoteException, and only a Throwable matching none of them is
     * wrapped.
     */
    public void setProperty(String profileName, String category, String propertyName, Object value) throws PropertyValidationException, ProfileNotFoundException, RemoteException {
        Object[] args = {profileName, category, propertyName, value};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_setPropertyMethod, args);

            // invoke the method
            delegate.invoke(_setPropertyMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            // PropertyValidationException is specific to this setter among the methods of this
            // class and is rethrown to the caller unchanged.
            if ( t instanceof PropertyValidationException ) {
                throw( (PropertyValidationException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            // Reached only by a checked Throwable outside the three declared types.
            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_setPropertyMethod, args, null, throwable);
        }
    }


    /**
     * In this four-argument form, defaultValue travels as arg3. This wrapper does not apply the
     * default itself; the caller gets exactly the String the delegate returns.
     */
    public String getPropertyAsString(String profileName, String category, String propertyName, String defaultValue) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category, propertyName, defaultValue};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        String returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertyAsStringWithDefaultMethod, args);

            // invoke the method
            returnValue = (String)delegate.invoke(_getPropertyAsStringWithDefaultMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertyAsStringWithDefaultMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The delegate's result is returned uncast, as Object. defaultValue is forwarded, not
     * substituted here.
     */
    public Object getProperty(String profileName, String category, String propertyName, String defaultValue) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category, propertyName, defaultValue};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        Object returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertyWithDefaultMethod, args);

            // invoke the method
            returnValue = delegate.invoke(_getPropertyWithDefaultMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertyWithDefaultMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The three-argument overload is bound to _getPropertyMethod. Keeping it separate from the
     * four-argument constant makes the delegate run the variant without a default.
     */
    public Object getProperty(String profileName, String category, String propertyName) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category, propertyName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        Object returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertyMethod, args);

            // invoke the method
            returnValue = delegate.invoke(_getPropertyMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertyMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Declares only RemoteException, so unlike most lookups by profile name in this class it has
     * no ProfileNotFoundException branch. The Boolean result is unboxed, and a null result raises
     * NullPointerException.
     */
    public boolean profileExists(String profileName) throws RemoteException {
        Object[] args = {profileName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        // Starts as false, so after a failure postInvoke receives Boolean.valueOf(false), which is
        // Boolean.FALSE.
        boolean returnValue = false;
        try {
            // do any pre-invocation work
            preInvoke(_profileExistsMethod, args);

            // invoke the method
            returnValue = ((Boolean)delegate.invoke(_profileExistsMethod, args)).booleanValue();

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_profileExistsMethod, args, Boolean.valueOf(returnValue), throwable);
        }
        // Reached only after a successful call, so this is the delegate's answer and not the false
        // preset.
        return returnValue;
    }


    /**
     * The single-argument getProperties overload. The result is cast to EntityPropertyCache and
     * passed to postInvoke before being returned.
     */
    public EntityPropertyCache getProperties(String profileName) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        EntityPropertyCache returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertiesByNameMethod, args);

            // invoke the method
            returnValue = (EntityPropertyCache)delegate.invoke(_getPropertiesByNameMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertiesByNameMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The delegate's Object result goes unchanged to postInvoke and then to the caller; no cast is
     * applied.
     */
    public Object removeProperty(String profileName, String category, String propertyName) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category, propertyName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        Object returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_removePropertyMethod, args);

            // invoke the method
            returnValue = delegate.invoke(_removePropertyMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_removePropertyMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * sentinel is forwarded as arg3 in the same way getProperty forwards its default. Any meaning
     * it has is decided by the delegate, not by this wrapper.
     */
    public Object getPropertyNoDefault(String profileName, String category, String propertyName, String sentinel) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category, propertyName, sentinel};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        Object returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertyNoDefaultMethod, args);

            // invoke the method
            returnValue = delegate.invoke(_getPropertyNoDefaultMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertyNoDefaultMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Declares only RemoteException, so a checked exception from the delegate, including
     * ProfileNotFoundException, reaches the caller wrapped in UndeclaredThrowableException rather
     * than by its own type.
     */
    public void createProfile(String profileName) throws RemoteException {
        Object[] args = {profileName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_createProfileMethod, args);

            // invoke the method
            delegate.invoke(_createProfileMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            // Every checked failure other than RemoteException is wrapped at this point.
            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_createProfileMethod, args, null, throwable);
        }
    }


    /**
     * No arguments. The result is cast to EJBHome, and a null result is passed through as null.
     */
    public javax.ejb.EJBHome getEJBHome() throws RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        EJBHome returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getEJBHomeMethod, args);

            // invoke the method
            returnValue = (EJBHome)delegate.invoke(_getEJBHomeMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getEJBHomeMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Returns the ProfileManager the delegate produces. CreateException is tested before
     * RemoteException, and both are rethrown unwrapped.
     */
    public ProfileManager create() throws CreateException, RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        ProfileManager returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_createMethod, args);

            // invoke the method
            returnValue = (ProfileManager)delegate.invoke(_createMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            // CreateException is declared only here and is checked before RemoteException.
            if ( t instanceof CreateException ) {
                throw( (CreateException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_createMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Forwards with an empty argument array and casts the result to Handle.
     */
    public javax.ejb.Handle getHandle() throws RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        Handle returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getHandleMethod, args);

            // invoke the method
            returnValue = (Handle)delegate.invoke(_getHandleMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getHandleMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The three-String overload of getPropertyAsString, bound to _getPropertyAsStringMethod. It is
     * distinct from the four-String form that carries a default.
     */
    public String getPropertyAsString(String profileName, String category, String propertyName) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category, propertyName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        String returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertyAsStringMethod, args);

            // invoke the method
            returnValue = (String)delegate.invoke(_getPropertyAsStringMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertyAsStringMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Declares ProfileNotFoundException, unlike createProfile, so a missing profile reaches the
     * caller by its own type instead of wrapped.
     */
    public void deleteProfile(String profileName) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_deleteProfileMethod, args);

            // invoke the method
            delegate.invoke(_deleteProfileMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_deleteProfileMethod, args, null, throwable);
        }
    }


    /**
     * The primary key comes back as a plain Object with no cast, so a null or any type passes
     * through.
     */
    public Object getPrimaryKey() throws RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        Object returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPrimaryKeyMethod, args);

            // invoke the method
            returnValue = delegate.invoke(_getPrimaryKeyMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPrimaryKeyMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The result is cast to String[]. An array of another component type, such as an Object[]
     * holding only Strings, would still raise ClassCastException.
     */
    public java.lang.String[] getAllProfileNames() throws RemoteException {
        Object[] args = new Object[0];

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        // Declared with C-style array brackets, but it has the same type String[] as the method's
        // return.
        java.lang.String returnValue[] = null;
        try {
            // do any pre-invocation work
            preInvoke(_getAllProfileNamesMethod, args);

            // invoke the method
            returnValue = (java.lang.String[])delegate.invoke(_getAllProfileNamesMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getAllProfileNamesMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * The Boolean result from the delegate is unboxed. If the call fails, false is what postInvoke
     * receives.
     */
    public boolean isPropertyValueSet(String profileName, String category, String propertyName) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category, propertyName};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        boolean returnValue = false;
        try {
            // do any pre-invocation work
            preInvoke(_isPropertyValueSetMethod, args);

            // invoke the method
            returnValue = ((Boolean)delegate.invoke(_isPropertyValueSetMethod, args)).booleanValue();

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_isPropertyValueSetMethod, args, Boolean.valueOf(returnValue), throwable);
        }
        return returnValue;
    }


    /**
     * The (String, String) getProperties overload. Its second argument is forwarded as arg1, and
     * the result is cast to EntityPropertyCache.
     */
    public EntityPropertyCache getProperties(String profileName, String category) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, category};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        EntityPropertyCache returnValue = null;
        try {
            // do any pre-invocation work
            preInvoke(_getPropertiesByCategoryMethod, args);

            // invoke the method
            returnValue = (EntityPropertyCache)delegate.invoke(_getPropertiesByCategoryMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_getPropertiesByCategoryMethod, args, returnValue, throwable);
        }
        return returnValue;
    }


    /**
     * Forwards two Strings and returns nothing. postInvoke gets null as the result.
     */
    public void removeSuccessor(String profileName, String successorType) throws RemoteException, ProfileNotFoundException {
        Object[] args = {profileName, successorType};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        try {
            // do any pre-invocation work
            preInvoke(_removeSuccessorMethod, args);

            // invoke the method
            delegate.invoke(_removeSuccessorMethod, args);

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            if ( t instanceof ProfileNotFoundException ) {
                throw( (ProfileNotFoundException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_removeSuccessorMethod, args, null, throwable);
        }
    }


    /**
     * The EJBObject argument is forwarded and the comparison is done by the delegate. The unboxed
     * Boolean is returned, and false is what postInvoke sees after a failure.
     */
    public boolean isIdentical(javax.ejb.EJBObject ejbObject) throws RemoteException {
        Object[] args = {ejbObject};

        Throwable throwable = null;
        Extensible delegate = (Extensible)ensureControl();
        boolean returnValue = false;
        try {
            // do any pre-invocation work
            preInvoke(_isIdenticalMethod, args);

            // invoke the method
            returnValue = ((Boolean)delegate.invoke(_isIdenticalMethod, args)).booleanValue();

        } catch (java.lang.Throwable t) {
            throwable = t;

            if ( t instanceof Error ) {
                throw( (Error)t );
            }

            if ( t instanceof RuntimeException ) {
                throw( (RuntimeException)t );
            }

            if ( t instanceof RemoteException ) {
                throw( (RemoteException)t );
            }

            throw new UndeclaredThrowableException(t);
        } finally {

            // do any exception handling or cleanup work
            postInvoke(_isIdenticalMethod, args, Boolean.valueOf(returnValue), throwable);
        }
        return returnValue;
    }


    //--------------------------------------------------------------------------------------------------------
    //  Property accessors
    //--------------------------------------------------------------------------------------------------------
    /**
     * Set the value for the controlImplementation property.
     *
     * @param controlImplementation new value.
     */
    public synchronized void setControlImplementation(String controlImplementation) {
        // Synchronized on this bean instance, while getControlImplementation is not. Both go
        // through ControlImplementationKey.
        setControlProperty(ControlImplementationKey, controlImplementation);
    }

    /**
     * Get the value for the controlImplementation property.
     *
     * @return current value.
     */
    public String getControlImplementation() {
        // The stored value is cast to String, so a value of another type stored under this key
        // would raise ClassCastException here.
        return (String)getControlProperty(ControlImplementationKey);
    }

    //--------------------------------------------------------------------------------------------------------
    //  Support for caching at class initialization
    //--------------------------------------------------------------------------------------------------------
    private static HashMap annotationCache = new HashMap();

    /**
     * Returns the one static map shared by every instance of this class. Anything the framework
     * caches through it is therefore shared by all beans of this type in the JVM.
     */
    protected Map getPropertyMapCache() {
        return annotationCache;
    }
}
