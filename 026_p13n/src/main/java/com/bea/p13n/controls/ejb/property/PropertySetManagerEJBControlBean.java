/*
 * Exposes a property set manager interface as an Apache Beehive session EJB control bean by
 * forwarding each call to a control implementation. Every delegating method packs its arguments
 * into an array and runs the superclass preInvoke hook. It then forwards the call through
 * Extensible.invoke on the object returned by ensureControl, and runs postInvoke in a finally
 * block with the result or the thrown Throwable. Reflective Method handles and their parameter
 * names are resolved once in the static initializer, and getParameterNames serves those names
 * ahead of the superclass. Errors, runtime exceptions and the checked exceptions each method
 * declares propagate unchanged, while any other checked exception is wrapped in
 * UndeclaredThrowableException.
 */
package com.bea.p13n.controls.ejb.property;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBean;

/**
 * The class declares no instance fields, so its per-bean state lives in the superclass; the method
 * handles, the parameter-name map and the annotation cache are static and shared by every
 * instance.
 */
public class PropertySetManagerEJBControlBean extends SessionEJBControlBean implements PropertySetManagerEJBControl
{
    /**
     * Numeric suffixes separate overloads of one name: _remove2Method is the no-argument remove,
     * _remove0Method takes a Handle and _remove1Method takes an Object.
     */
    static final Method _remove2Method;
    static final Method _getHomeHandleMethod;
    /**
     * _getPropertySets1Method is the two-String overload and _getPropertySets0Method the
     * one-String overload; each delegating method must pass the same handle to preInvoke, invoke
     * and postInvoke, or a different overload would be dispatched or reported.
     */
    static final Method _getPropertySets1Method;
    static final Method _getPropertySetXmlMethod;
    static final Method _getEJBMetaDataMethod;
    static final Method _createMethod;
    static final Method _getPropertySets0Method;
    static final Method _getEJBHomeMethod;
    static final Method _getHandleMethod;
    static final Method _getPropertySetNamesMethod;
    static final Method _getPrimaryKeyMethod;
    static final Method _remove0Method;
    static final Method _remove1Method;
    static final Method _getPropertySetMethod;
    static final Method _isIdenticalMethod;
    /**
     * Maps each Method handle above to an array of parameter names; it is filled only in the
     * static initializer and read by getParameterNames. Methods without parameters map to empty
     * arrays, so they still count as present and never reach the superclass fallback.
     */
    static HashMap _methodParamMap = new HashMap();
    /**
     * Property key for the string controlImplementation property, scoped to BaseProperties; shared
     * by setControlImplementation and getControlImplementation so both address the same entry.
     */
    public static final PropertyKey ControlImplementationKey;
    static 
    {
        // getMethod matches a public method by name and exact parameter types, so a signature that
        // differs from the interface fails here during class initialization rather than at the
        // first call.
        try
        {
            _remove2Method = PropertySetManagerEJBControl.class.getMethod("remove", new Class[]{
            });
            _methodParamMap.put(_remove2Method, new String[]{
            });
            _getHomeHandleMethod = PropertySetManagerEJBControl.class.getMethod("getHomeHandle", new Class[]{
            });
            _methodParamMap.put(_getHomeHandleMethod, new String[]{
            });
            // The recorded names are arg0 and arg1, not applicationName and moduleName as in the
            // matching method below; getParameterNames reports these recorded names.
            _getPropertySets1Method = PropertySetManagerEJBControl.class.getMethod("getPropertySets", new Class[]{
            java.lang.String.class, java.lang.String.class
            });
            _methodParamMap.put(_getPropertySets1Method, new String[]{
            "arg0", "arg1"
            });
            _getPropertySetXmlMethod = PropertySetManagerEJBControl.class.getMethod("getPropertySetXml", new Class[]{
            java.lang.String.class, java.lang.String.class
            });
            _methodParamMap.put(_getPropertySetXmlMethod, new String[]{
            "arg0", "arg1"
            });
            _getEJBMetaDataMethod = PropertySetManagerEJBControl.class.getMethod("getEJBMetaData", new Class[]{
            });
            _methodParamMap.put(_getEJBMetaDataMethod, new String[]{
            });
            _createMethod = PropertySetManagerEJBControl.class.getMethod("create", new Class[]{
            });
            _methodParamMap.put(_createMethod, new String[]{
            });
            _getPropertySets0Method = PropertySetManagerEJBControl.class.getMethod("getPropertySets", new Class[]{
            java.lang.String.class
            });
            _methodParamMap.put(_getPropertySets0Method, new String[]{
            "arg0"
            });
            _getEJBHomeMethod = PropertySetManagerEJBControl.class.getMethod("getEJBHome", new Class[]{
            });
            _methodParamMap.put(_getEJBHomeMethod, new String[]{
            });
            _getHandleMethod = PropertySetManagerEJBControl.class.getMethod("getHandle", new Class[]{
            });
            _methodParamMap.put(_getHandleMethod, new String[]{
            });
            _getPropertySetNamesMethod = PropertySetManagerEJBControl.class.getMethod("getPropertySetNames", new Class[]{
            java.lang.String.class
            });
            _methodParamMap.put(_getPropertySetNamesMethod, new String[]{
            "arg0"
            });
            _getPrimaryKeyMethod = PropertySetManagerEJBControl.class.getMethod("getPrimaryKey", new Class[]{
            });
            _methodParamMap.put(_getPrimaryKeyMethod, new String[]{
            });
            // The Handle and Object overloads resolve to distinct handles because the parameter
            // types must match exactly; the bean's remove(Object) always uses _remove1Method, even
            // when the argument is a Handle, because overload choice is fixed at compile time.
            _remove0Method = PropertySetManagerEJBControl.class.getMethod("remove", new Class[]{
            javax.ejb.Handle.class
            });
            _methodParamMap.put(_remove0Method, new String[]{
            "arg0"
            });
            _remove1Method = PropertySetManagerEJBControl.class.getMethod("remove", new Class[]{
            java.lang.Object.class
            });
            _methodParamMap.put(_remove1Method, new String[]{
            "arg0"
            });
            _getPropertySetMethod = PropertySetManagerEJBControl.class.getMethod("getPropertySet", new Class[]{
            java.lang.String.class, java.lang.String.class
            });
            _methodParamMap.put(_getPropertySetMethod, new String[]{
            "arg0", "arg1"
            });
            _isIdenticalMethod = PropertySetManagerEJBControl.class.getMethod("isIdentical", new Class[]{
            javax.ejb.EJBObject.class
            });
            _methodParamMap.put(_isIdenticalMethod, new String[]{
            "arg0"
            });
        }
        catch (NoSuchMethodException nsm)
        {
            // A missing method makes class initialization fail; the JVM then reports
            // NoClassDefFoundError on later attempts to use the class in the same class loader.
            throw new ExceptionInInitializerError(nsm);
        }
        // Assigned after the try block, so it is reached only when all fifteen lookups succeed;
        // the final field is therefore set exactly once.
        ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    }
    /**
     * Public constructor used when a context, id and property map are supplied; it names the
     * interface as the control class so the superclass works against these method signatures.
     */
    public PropertySetManagerEJBControlBean(org.apache.beehive.controls.api.context.ControlBeanContext cbctx,String id,org.apache.beehive.controls.api.properties.PropertyMap props)
    {
        this(cbctx, id, props, PropertySetManagerEJBControl.class);
    }
    /**
     * No-argument form that passes null context, id and properties down the chain; any handling of
     * those nulls is left to the superclass.
     */
    public PropertySetManagerEJBControlBean()
    {
        this(null, null, null);
    }
    /**
     * Protected so a subclass can pass its own control class instead of the interface.
     */
    protected PropertySetManagerEJBControlBean(org.apache.beehive.controls.api.context.ControlBeanContext cbctx,String id,org.apache.beehive.controls.api.properties.PropertyMap props,Class ctrlClass)
    {
        super(cbctx, id, props, ctrlClass);
    }
    /**
     * Checks the static map first. For m equal to _getPropertySetMethod it returns the two-element
     * array holding arg0 and arg1, and for _createMethod an empty array. Only a Method outside the
     * fifteen registered handles falls through to the superclass.
     */
    protected java.lang.String[] getParameterNames(java.lang.reflect.Method m)
    {
        if (_methodParamMap.containsKey(m))
        {
            return (String[])_methodParamMap.get(m);
        }
        return super.getParameterNames(m);
    }
    /**
     * No-argument remove, dispatched through _remove2Method. It shows the pattern every delegating
     * method below repeats with its own handle, argument array and declared exceptions.
     */
    public void remove()throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        Object args[] = {
        };
        Throwable t = null;
        Object ret = null;
        // ensureControl runs outside the try, so if it throws, neither preInvoke nor postInvoke
        // runs for this call.
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            // preInvoke is inside the try, so if it throws, the invoke is skipped but the finally
            // block still calls postInvoke with that failure.
            preInvoke(_remove2Method, args);
            ctrl.invoke(PropertySetManagerEJBControlBean._remove2Method, args);
            // Returning from inside the try still runs the finally block, so postInvoke sees ret
            // as null and t as null for a successful void call.
            return;
        }
        catch (Throwable re)
        {
            // The Throwable is recorded before any rethrow so the finally block can pass it to
            // postInvoke.
            t = re;
            // Error and RuntimeException are tested first, then the checked types this method
            // declares. Anything left, such as a checked exception the interface does not declare
            // here, is wrapped so it can leave a method whose throws clause does not cover it.
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            if (re instanceof javax.ejb.RemoveException)
            throw (javax.ejb.RemoveException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            // Always runs, whether the call returned or threw, so postInvoke pairs with every
            // preInvoke reached.
            postInvoke(_remove2Method, args, ret, t);
        }
    }
    /**
     * Returns the handle produced by the implementation; only RemoteException passes through
     * unwrapped among the checked exceptions.
     */
    public javax.ejb.HomeHandle getHomeHandle()throws java.rmi.RemoteException
    {
        Object args[] = {
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getHomeHandleMethod, args);
            // The cast is on the object returned by invoke; a result of another type throws
            // ClassCastException, which the RuntimeException branch rethrows after it is recorded
            // in t.
            ret = (javax.ejb.HomeHandle)ctrl.invoke(PropertySetManagerEJBControlBean._getHomeHandleMethod, args);
            return (javax.ejb.HomeHandle)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getHomeHandleMethod, args, ret, t);
        }
    }
    /**
     * Two-argument overload; the array order, applicationName then moduleName, is the order the
     * implementation receives the arguments in.
     */
    public java.util.Map getPropertySets(java.lang.String applicationName,java.lang.String moduleName)throws java.rmi.RemoteException
    {
        Object args[] = {
            applicationName, moduleName
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getPropertySets1Method, args);
            // Recording ret before returning lets postInvoke see the map that was returned.
            ret = (java.util.Map)ctrl.invoke(PropertySetManagerEJBControlBean._getPropertySets1Method, args);
            return (java.util.Map)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getPropertySets1Method, args, ret, t);
        }
    }
    /**
     * Passes applicationName and propSetName in that order and returns whatever string the
     * implementation produces, which may be null.
     */
    public java.lang.String getPropertySetXml(java.lang.String applicationName,java.lang.String propSetName)throws java.rmi.RemoteException
    {
        Object args[] = {
            applicationName, propSetName
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getPropertySetXmlMethod, args);
            ret = (java.lang.String)ctrl.invoke(PropertySetManagerEJBControlBean._getPropertySetXmlMethod, args);
            return (java.lang.String)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getPropertySetXmlMethod, args, ret, t);
        }
    }
    /**
     * Zero-argument call; the empty args array is still passed so the hooks and invoke receive a
     * non-null array.
     */
    public javax.ejb.EJBMetaData getEJBMetaData()throws java.rmi.RemoteException
    {
        Object args[] = {
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getEJBMetaDataMethod, args);
            ret = (javax.ejb.EJBMetaData)ctrl.invoke(PropertySetManagerEJBControlBean._getEJBMetaDataMethod, args);
            return (javax.ejb.EJBMetaData)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getEJBMetaDataMethod, args, ret, t);
        }
    }
    /**
     * Besides RemoteException, CreateException is declared, so it is rethrown as is instead of
     * being wrapped.
     */
    public com.bea.p13n.property.PropertySetManager create()throws java.rmi.RemoteException, javax.ejb.CreateException
    {
        Object args[] = {
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_createMethod, args);
            // The result is cast to the manager type before the return, so postInvoke receives the
            // same object the caller gets.
            ret = (com.bea.p13n.property.PropertySetManager)ctrl.invoke(PropertySetManagerEJBControlBean._createMethod, args);
            return (com.bea.p13n.property.PropertySetManager)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            if (re instanceof javax.ejb.CreateException)
            throw (javax.ejb.CreateException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_createMethod, args, ret, t);
        }
    }
    /**
     * One-String overload of getPropertySets, dispatched through _getPropertySets0Method, not the
     * two-argument handle.
     */
    public java.util.Map getPropertySets(java.lang.String moduleName)throws java.rmi.RemoteException
    {
        Object args[] = {
            moduleName
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getPropertySets0Method, args);
            ret = (java.util.Map)ctrl.invoke(PropertySetManagerEJBControlBean._getPropertySets0Method, args);
            return (java.util.Map)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getPropertySets0Method, args, ret, t);
        }
    }
    /**
     * Same delegation pattern as above, with no arguments and only RemoteException passing through
     * unwrapped.
     */
    public javax.ejb.EJBHome getEJBHome()throws java.rmi.RemoteException
    {
        Object args[] = {
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getEJBHomeMethod, args);
            ret = (javax.ejb.EJBHome)ctrl.invoke(PropertySetManagerEJBControlBean._getEJBHomeMethod, args);
            return (javax.ejb.EJBHome)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getEJBHomeMethod, args, ret, t);
        }
    }
    /**
     * Returns the handle from the implementation; a null result is returned as is, since the cast
     * accepts null.
     */
    public javax.ejb.Handle getHandle()throws java.rmi.RemoteException
    {
        Object args[] = {
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getHandleMethod, args);
            ret = (javax.ejb.Handle)ctrl.invoke(PropertySetManagerEJBControlBean._getHandleMethod, args);
            return (javax.ejb.Handle)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getHandleMethod, args, ret, t);
        }
    }
    /**
     * Passes moduleName as the single argument; the returned array is handed back without being
     * copied here.
     */
    public java.lang.String[] getPropertySetNames(java.lang.String moduleName)throws java.rmi.RemoteException
    {
        Object args[] = {
            moduleName
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getPropertySetNamesMethod, args);
            ret = (java.lang.String[])ctrl.invoke(PropertySetManagerEJBControlBean._getPropertySetNamesMethod, args);
            return (java.lang.String[])ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getPropertySetNamesMethod, args, ret, t);
        }
    }
    /**
     * No cast is applied because the declared return type is Object, so any result passes straight
     * through.
     */
    public java.lang.Object getPrimaryKey()throws java.rmi.RemoteException
    {
        Object args[] = {
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getPrimaryKeyMethod, args);
            ret = ctrl.invoke(PropertySetManagerEJBControlBean._getPrimaryKeyMethod, args);
            return ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getPrimaryKeyMethod, args, ret, t);
        }
    }
    /**
     * Handle overload of remove; RemoveException is declared and rethrown unchanged, like
     * RemoteException.
     */
    public void remove(javax.ejb.Handle handle)throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        Object args[] = {
            handle
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_remove0Method, args);
            ctrl.invoke(PropertySetManagerEJBControlBean._remove0Method, args);
            return;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            if (re instanceof javax.ejb.RemoveException)
            throw (javax.ejb.RemoveException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_remove0Method, args, ret, t);
        }
    }
    /**
     * Object overload, dispatched through _remove1Method; the primary key is passed through
     * without any check.
     */
    public void remove(java.lang.Object primaryKey)throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        Object args[] = {
            primaryKey
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_remove1Method, args);
            ctrl.invoke(PropertySetManagerEJBControlBean._remove1Method, args);
            return;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            if (re instanceof javax.ejb.RemoveException)
            throw (javax.ejb.RemoveException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_remove1Method, args, ret, t);
        }
    }
    /**
     * Returns the property set for an application and set name; a result of another type fails the
     * cast and is rethrown as a runtime exception.
     */
    public com.bea.p13n.property.PropertySet getPropertySet(java.lang.String applicationName,java.lang.String propSetName)throws java.rmi.RemoteException
    {
        Object args[] = {
            applicationName, propSetName
        };
        Throwable t = null;
        Object ret = null;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_getPropertySetMethod, args);
            ret = (com.bea.p13n.property.PropertySet)ctrl.invoke(PropertySetManagerEJBControlBean._getPropertySetMethod, args);
            return (com.bea.p13n.property.PropertySet)ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            postInvoke(_getPropertySetMethod, args, ret, t);
        }
    }
    /**
     * The only method with a primitive return type, so the reply is unboxed from Boolean.
     */
    public boolean isIdentical(javax.ejb.EJBObject ejbObject)throws java.rmi.RemoteException
    {
        Object args[] = {
            ejbObject
        };
        Throwable t = null;
        // Starts as false, so if invoke throws, postInvoke receives false rather than null as the
        // return value.
        boolean ret = false;
        Extensible ctrl = (Extensible)ensureControl();
        try
        {
            preInvoke(_isIdenticalMethod, args);
            // Unboxing a null result throws NullPointerException, which the RuntimeException
            // branch rethrows after it is recorded in t.
            ret = (Boolean)ctrl.invoke(PropertySetManagerEJBControlBean._isIdenticalMethod, args);
            return ret;
        }
        catch (Throwable re)
        {
            t = re;
            if (re instanceof Error)
            throw (Error)re;
            else
            if (re instanceof RuntimeException)
            throw (RuntimeException)re;
            else
            if (re instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)re;
            else
            throw new UndeclaredThrowableException(re);
        }
        finally
        {
            // The primitive ret is autoboxed to Boolean when passed to postInvoke.
            postInvoke(_isIdenticalMethod, args, ret, t);
        }
    }
    /**
     * Synchronized on the bean while the superclass stores the value under
     * ControlImplementationKey.
     */
    public synchronized void setControlImplementation(java.lang.String value)
    {
        setControlProperty(ControlImplementationKey, value);
    }
    /**
     * Casts the stored value to String; a value of another type under this key would throw
     * ClassCastException here.
     */
    public java.lang.String getControlImplementation()
    {
        return (java.lang.String)getControlProperty(ControlImplementationKey);
    }
    /**
     * Static, so every instance of this bean returns the same map from getPropertyMapCache.
     */
    private static HashMap __bc_annotCache = new HashMap();
    /**
     * Returns the shared static map rather than a per-instance one; anything stored in it is
     * visible to all instances.
     */
    protected java.util.Map getPropertyMapCache()
    {
        return __bc_annotCache;
    }
    /**
     * Fixes the serialization version so serialized instances stay compatible while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
}
