/*
 * Wraps the EntityPropertyManager contract in a Beehive ControlBean. Each interface method packs
 * its arguments into an array and obtains the implementation through ensureControl. It then
 * brackets the delegated call with preInvoke and postInvoke, so the runtime sees both the call and
 * its outcome. A static block resolves the interface's Method objects once and records their
 * parameter names, which getParameterNames hands back to the runtime. The controlImplementation
 * property and a static property-map cache shared by all instances complete the bean's runtime
 * hooks.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;

public class EntityPropertyManagerBean extends org.apache.beehive.controls.runtime.bean.ControlBean
        implements com.bea.p13n.controls.ejb.property.EntityPropertyManager
{
    /**
     * Pins the serialization id, since the bean is Serializable through the interface it
     * implements.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Method handles are taken from EntityPropertyManager, not from this class. Method.equals
     * compares the declaring class, name and parameter types, so these keys match only Method
     * objects obtained from the interface. They are also the identity passed to preInvoke and
     * postInvoke.
     */
    static final Method getDynamicPropertiesMethod;
    static final Method createUniqueIdMethod;
    static final Method getUniqueIdMethod;
    static final Method setPropertyMethod;
    static final Method removePropertyMethod;
    static final Method getPropertyLocatorMethod;
    static final Method getPropertyMethod;
    static final Method removeEntityMethod;
    static final Method getPropertiesMethod;
    static final Method getEntityNamesMethod;
    static final Method removePropertiesMethod;

    /**
     * Static and filled only by the static block, so every bean instance shares it. Each name
     * array follows the order of the params array the matching wrapper builds; for example,
     * setProperty's four names line up with {locator, propertySet, propertyName, value}.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static
    {
        // If a name or parameter list here drifts from the interface, getMethod throws
        // NoSuchMethodException. The catch turns that into ExceptionInInitializerError, so the
        // class fails to load rather than leaving a final Method field unassigned.
        try
        {
            getDynamicPropertiesMethod = EntityPropertyManager.class.getMethod
                    ("getDynamicProperties", PropertyLocator.class, String.class );
            methodParamMap.put(getDynamicPropertiesMethod,
                    new String[] {"locator", "pkString"});

            createUniqueIdMethod = EntityPropertyManager.class.getMethod
                    ("createUniqueId", String.class, String.class );
            methodParamMap.put(createUniqueIdMethod, new String[] {"jndiHomeName", "pkString"});

            getUniqueIdMethod = EntityPropertyManager.class.getMethod
                    ("getUniqueId", String.class, String.class );
            methodParamMap.put(getUniqueIdMethod, new String[] {"homeName", "pkString"});

            setPropertyMethod = EntityPropertyManager.class.getMethod
                    ("setProperty", PropertyLocator.class, String.class, String.class,
                            Object.class);
            methodParamMap.put(setPropertyMethod, new String[] {"locator",
                    "propertySet", "propertyName", "value"});

            removePropertyMethod = EntityPropertyManager.class.getMethod
                    ("removeProperty", PropertyLocator.class, String.class, String.class);
            methodParamMap.put(removePropertyMethod, new String[] {"locator",
                    "propertySet", "propertyName"});

            // The lookup uses long.class rather than Long.class because the interface takes a
            // primitive, and getMethod matches parameter types exactly.
            getPropertyLocatorMethod = EntityPropertyManager.class.getMethod
                    ("getPropertyLocator", long.class);
            methodParamMap.put(getPropertyLocatorMethod, new String[] {"anEntityId"});

            getPropertyMethod = EntityPropertyManager.class.getMethod
                    ("getProperty", PropertyLocator.class, String.class, String.class);
            methodParamMap.put(getPropertyMethod, new String[] {"locator",
                    "propertySet", "propertyName"});

            removeEntityMethod = EntityPropertyManager.class.getMethod
                    ("removeEntity", PropertyLocator.class);
            methodParamMap.put(removeEntityMethod, new String[] {"locator"});

            getPropertiesMethod = EntityPropertyManager.class.getMethod
                    ("getProperties", PropertyLocator.class);
            methodParamMap.put(getPropertiesMethod, new String[] {"locator"});

            getEntityNamesMethod = EntityPropertyManager.class.getMethod
                    ("getEntityNames", String.class);
            methodParamMap.put(getEntityNamesMethod, new String[] {"anEntityId"});

            removePropertiesMethod = EntityPropertyManager.class.getMethod
                    ("removeProperties", PropertyLocator.class);
            methodParamMap.put(removePropertiesMethod, new String[] {"locator"});

        }
        catch( NoSuchMethodException ex )
        { throw new ExceptionInInitializerError( ex ); }
    }

    /**
     * Key of the controlImplementation property.
     */
    public static final PropertyKey ControlImplementationKey=
            new PropertyKey(BaseProperties.class, "controlImplementation" );

    // *************************** PUBLIC CONSTRUCTORS ****************************
    /**
     * This constructor is for subclasses that need to call alternate constructors
     */
    protected EntityPropertyManagerBean(ControlBeanContext beanContext, String fieldName,
                                        PropertyMap properties, Class ctrlIntf)
    {
        // Lets a subclass supply a different control interface class to the ControlBean base.
        super(beanContext, fieldName, properties, ctrlIntf);
    }

    public EntityPropertyManagerBean( ControlBeanContext beanContext,
                                      String fieldName,
                                      PropertyMap properties)
    {
        // Fixes the control interface to EntityPropertyManager for ordinary construction.
        this(beanContext, fieldName, properties, EntityPropertyManager.class);
    }

    public EntityPropertyManagerBean()
    {
        // Delegates with a null context, field name and property map.
        this(null, null,null );
    }

    // *********************** CONTROL METHOD INFRASTRUCTURE ***********************
    /**
     * Returns the declared parameter names of a control interface method,
     * falling back to the superclass for other methods.
     */
    protected String [] getParameterNames(Method method)
    {
        // Looks up by Method equality. A method not resolved in the static block, such as one
        // declared outside EntityPropertyManager, falls through to the ControlBean default.
        if(methodParamMap.containsKey(method))
            return methodParamMap.get(method);
        else
            return super.getParameterNames(method);
    }

    public String[] getDynamicProperties(PropertyLocator locator, String pkString)
            throws P13nControlException
    {
        // Arguments are placed in declaration order, so preInvoke and postInvoke see them in the
        // same positions as the names in methodParamMap.
        Object [] params = new Object[] {locator, pkString};
        Throwable t = null;
        // ensureControl sits outside the try. If obtaining the implementation fails, neither
        // preInvoke nor postInvoke runs for this call.
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        String [] result = null;
        try
        {
            // preInvoke is inside the try, so an exception it throws is recorded in t and
            // postInvoke still runs, while the delegate is never called.
            preInvoke(getDynamicPropertiesMethod, params);
            result = c.getDynamicProperties(locator, pkString);
        }
        catch(Throwable ue)
        {
            // t is set before any rethrow so the finally block can hand the failure to postInvoke.
            // Errors, runtime exceptions and P13nControlException pass through unchanged. Any
            // other checked throwable is wrapped in UndeclaredThrowableException because the
            // interface declares only P13nControlException.
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            // Runs on success and on failure; when the call failed, result is still null and t is
            // non-null.
            postInvoke(getDynamicPropertiesMethod, params, result, t);
        }
        return result;
    }

    public long createUniqueId(String jndiHomeName, String pkString)
            throws P13nControlException
    {
        Object [] params = new Object[] {jndiHomeName, pkString};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        // The primitive result starts at 0 so postInvoke has a value to box even when the delegate
        // throws.
        long result = 0L;
        try
        {
            preInvoke(createUniqueIdMethod, params);
            result = c.createUniqueId(jndiHomeName, pkString);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            // If c.createUniqueId threw, postInvoke receives Long 0 together with a non-null t.
            // The pair, not the value alone, tells success from failure, since a successful call
            // could also return 0.
            postInvoke(createUniqueIdMethod, params, Long.valueOf(result), t );
        }
        return result;
    }

    public long getUniqueId(String homeName, String pkString)
            throws P13nControlException
    {
        Object [] params = new Object[] {homeName, pkString };
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        // Same pattern as createUniqueId: a failed call still reports 0 as the result to
        // postInvoke, alongside the recorded throwable.
        long result = 0L;
        try
        {
            preInvoke(getUniqueIdMethod, params);
            result = c.getUniqueId(homeName, pkString);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            postInvoke(getUniqueIdMethod, params, Long.valueOf(result), t);
        }
        return result;
    }


    public void setProperty(PropertyLocator locator, String propertySet,
                            String propertyName, Object value)
            throws P13nControlException
    {
        Object [] params = new Object[] {locator, propertySet, propertyName, value};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();

        // No result variable is needed for a void method; postInvoke is given null as the result.
        try
        {
            preInvoke(setPropertyMethod, params);
            c.setProperty(locator, propertySet, propertyName, value);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            // A null result here means only that the method is void; t alone tells whether
            // setProperty failed.
            postInvoke(setPropertyMethod, params, null, t);
        }
    }


    public Object removeProperty(PropertyLocator locator, String propertySet,
                                 String propertyName)
            throws P13nControlException
    {
        Object [] params = new Object[] {locator, propertySet, propertyName};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        // Whatever the delegate returns, including null, is passed unchanged to postInvoke and
        // then to the caller.
        Object result = null;
        try
        {
            preInvoke(removePropertyMethod, params);
            result = c.removeProperty(locator, propertySet, propertyName);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            postInvoke(removePropertyMethod, params, result, t);
        }
        return result;
    }

    public com.bea.p13n.property.PropertyLocator getPropertyLocator(long anEntityId)
            throws P13nControlException
    {
        // The primitive id is boxed with Long.valueOf because the params array holds objects; the
        // delegate still receives the primitive anEntityId.
        Object[] params = new Object[] {Long.valueOf(anEntityId)};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        com.bea.p13n.property.PropertyLocator result = null;
        try
        {
            preInvoke(getPropertyLocatorMethod, params);
            result = c.getPropertyLocator(anEntityId);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            postInvoke(getPropertyLocatorMethod, params, result, t);
        }
        return result;
    }

    public Object getProperty(PropertyLocator locator, String propertySet, String propertyName)
            throws P13nControlException
    {
        Object [] params = new Object[] {locator, propertySet, propertyName};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        // If preInvoke throws, result stays null, and postInvoke receives that null together with
        // the throwable.
        Object result = null;
        try
        {
            preInvoke(getPropertyMethod, params);
            // The delegate's value is returned unchanged; this wrapper does not tell an absent
            // property from a stored null.
            result = c.getProperty(locator, propertySet, propertyName);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            postInvoke(getPropertyMethod, params, result, t);
        }
        return result;
    }

    public void removeEntity(PropertyLocator locator)
            throws P13nControlException
    {
        Object [] params = new Object[] {locator};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();

        try
        {
            preInvoke(removeEntityMethod, params);
            // The locator is passed through as given; any check on it is left to the delegate.
            c.removeEntity(locator);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            // Void method, so postInvoke gets null as the result, and success or failure is
            // carried only by t.
            postInvoke(removeEntityMethod, params, null, t);
        }
    }

    public EntityPropertyCache getProperties(PropertyLocator locator)
            throws P13nControlException
    {
        Object [] params = new Object[] {locator};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        EntityPropertyCache result = null;
        try
        {
            preInvoke(getPropertiesMethod, params);
            // This wrapper makes no copy: the caller receives the same EntityPropertyCache
            // reference that postInvoke saw.
            result = c.getProperties(locator);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            postInvoke(getPropertiesMethod, params, result, t);
        }
        return result;
    }

    /**
     * Unlike getPropertyLocator, this method takes the entity id as a String and passes it to the
     * delegate without conversion.
     */
    public String [] getEntityNames(String anEntityId)
            throws P13nControlException
    {
        Object [] params = new Object[] {anEntityId};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        String [] result = null;
        try
        {
            preInvoke(getEntityNamesMethod, params);
            result = c.getEntityNames(anEntityId);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            postInvoke(getEntityNamesMethod, params, result, t);
        }
        return result;
    }

    public void removeProperties(PropertyLocator locator)
            throws P13nControlException
    {
        Object [] params = new Object[] {locator};
        Throwable t = null;
        com.bea.p13n.controls.ejb.property.EntityPropertyManager c =
                (com.bea.p13n.controls.ejb.property.EntityPropertyManager)
                ensureControl();
        // Follows the same bracketing as removeEntity. The implementation is obtained before the
        // try, so a failure in ensureControl skips postInvoke.
        try
        {
            preInvoke(removePropertiesMethod, params);
            c.removeProperties(locator);
        }
        catch(Throwable ue)
        {
            t = ue;
            if (ue instanceof java.lang.Error) throw(java.lang.Error)ue;
            if (ue instanceof java.lang.RuntimeException) throw(java.lang.RuntimeException)ue;
            if (ue instanceof P13nControlException) throw(P13nControlException)ue;
            throw new java.lang.reflect.UndeclaredThrowableException (ue);
        }
        finally
        {
            // A null result is passed because the method is void; any failure from preInvoke or
            // the delegate arrives in t.
            postInvoke(removePropertiesMethod, params, null, t);
        }
    }

    // *************************** CONTROL PROPERTIES *****************************
    public synchronized void setControlImplementation(String controlImplementation)
    {
        // The value is stored under ControlImplementationKey, the BaseProperties
        // controlImplementation property, and read back by getControlImplementation. The method is
        // synchronized, so concurrent calls to this setter on one bean run one at a time.
        setControlProperty(ControlImplementationKey, controlImplementation);
    }

    public String getControlImplementation()
    {
        // Reads whatever is stored under ControlImplementationKey and casts it to String.
        return (String) getControlProperty(ControlImplementationKey);
    }


    // ************************** PROPERTY MAP CACHE ******************************

    private static HashMap annotationCache = new HashMap();

    /**
     * Overriding this hook gives the ControlBean base this class's own static map, rather than a
     * map per instance.
     */
    protected Map getPropertyMapCache()
    { return annotationCache; }


}
