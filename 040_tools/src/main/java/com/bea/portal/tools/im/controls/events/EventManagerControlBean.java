/*
 * Wraps calls to the event-manager control interface in the Beehive control runtime's invocation
 * hooks. Each interface method packs its arguments into an array and takes its reflective Method
 * from static fields resolved once at class load. It gets the implementation instance through
 * ensureControl and runs the delegated call between preInvoke and postInvoke. A static map from
 * those Method objects to parameter names feeds getParameterNames, and getPropertyMapCache returns
 * a static annotation cache. The only bean property, controlImplementation, is kept in the control
 * property map under ControlImplementationKey rather than in a field.
 */
package com.bea.portal.tools.im.controls.events;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class EventManagerControlBean
    extends ControlBean
    implements EventManagerControl
{

//  ---------------------------------------------------------------------------
//      Constructors
//  ---------------------------------------------------------------------------

    

    /**
     * Default CTOR
     */
    public EventManagerControlBean(ControlBeanContext context, String ctrlID, PropertyMap params)
    {
        // Passes EventManagerControl.class as the control interface, so the base class is bound to
        // the three methods that the static block resolves.
        this(context, ctrlID, params, EventManagerControl.class);
    }
    
    /**
     * No-arg CTOR for barebones instantiation
     */
    public EventManagerControlBean()
    {
        // All three arguments are null, so the bean starts with no context, no id and no property
        // map, and the ControlBean base class is left to deal with those nulls.
        this(null, null, null);
    }

    
    /**
     * CTOR for use with extended controls
     */
    protected EventManagerControlBean(ControlBeanContext context, String ctrlID, PropertyMap params, Class controlIntf)
    {
        // Subclasses that extend this control pass their own interface here in place of
        // EventManagerControl.class.
        super(context, ctrlID, params, controlIntf);
    }

//  ---------------------------------------------------------------------------
//      Properties
//  ---------------------------------------------------------------------------

    /**
     * Sets the implementation class name of the control.
     */
    public synchronized void setControlImplementation(String value)
    {
        // Synchronized, so concurrent setters on one instance do not interleave. The value goes
        // into the control property map, which is where getControlImplementation reads it back
        // from.
        setControlProperty(ControlImplementationKey, value);
    }

    /**
     * Gets the implementation class name of the control.
     */
    public String getControlImplementation()
    {
        // Casts whatever is stored under the key, so a non-String value there raises
        // ClassCastException here.
        return (String)getControlProperty(ControlImplementationKey);
    }

    
//  ---------------------------------------------------------------------------
//      Overridden methods from ControlBean
//  ---------------------------------------------------------------------------

    /**
     * Overridden from ControlBean
     */
    @Override
	protected String[] getParameterNames(Method m)
    {
        // For the three interface methods the names come from the static map, keyed by Method
        // equality (declaring class, name and parameter types). Any other method falls back to the
        // superclass lookup.
        if(_methodParamMap.containsKey(m)) return _methodParamMap.get(m);
        return super.getParameterNames(m);
    }

    
//  ---------------------------------------------------------------------------
//      Implementation of EventManagerControl
//  ---------------------------------------------------------------------------

    /**
     * Return <code>DataItem</code>s for all the event property sets
     * @param pageSize Size of the page to return
     * @param context Resource context for the invocation
     * @return SortableFilterablePagedResult containing event DataItems
     * @throws PersistenceException
     * @see com.bea.portal.tools.im.controls.events.EventManagerControl#getEvents(int, ResourceContext)
     */
    @Override
    public SortableFilterablePagedResult<DataItem> getEvents(int pageSize, ResourceContext context)
    	throws PersistenceException
    {
        // pageSize is autoboxed to Integer, and this one array is handed to both preInvoke and
        // postInvoke.
        Object[] argArray = { pageSize, context };
        Method m = _getEventsMethod;

        Throwable t_ = null;
        // ensureControl runs outside the try, so if it throws, neither preInvoke nor postInvoke is
        // called.
        EventManagerControl this_ = (EventManagerControl)ensureControl();
        SortableFilterablePagedResult<DataItem> retval = null;
        try
        {
            // If preInvoke throws, the delegated call is skipped, but postInvoke in the finally
            // block still receives that throwable.
            preInvoke(m, argArray);
            retval = this_.getEvents(pageSize, context);

        }
        catch (Throwable up)
        {
            t_ = up;
            // Error, RuntimeException and the declared PersistenceException are rethrown
            // unchanged. Any other checked Throwable cannot pass the throws clause, so it is
            // wrapped in UndeclaredThrowableException.
            if (up instanceof Error) throw (Error)up;
            if (up instanceof RuntimeException) throw (RuntimeException)up;
            if (up instanceof PersistenceException) throw (PersistenceException)up;
            throw new UndeclaredThrowableException(up);
        }
        finally
        {
            Object rv = (Object)retval;
            // Runs on success and on failure. On success t_ is null and rv holds the result; on
            // failure rv stays null and t_ holds the throwable.
            postInvoke(m, argArray, rv, t_);
        }
        return retval;

    }

    /**
     * Overridden from EventManagerControl
	 * @see com.bea.portal.tools.im.controls.events.EventManagerControl#getEventNames(int, ResourceContext)
     */
    @Override
    public SortableFilterablePagedResult<String> getEventNames(int pageSize, ResourceContext context)
    	throws PersistenceException
    {
        Object[] argArray = { pageSize, context };
        // Same invocation pattern as getEvents, but it passes the getEventNames Method so the
        // hooks can tell the two calls apart.
        Method m = _getEventNamesMethod;

        Throwable t_ = null;
        EventManagerControl this_ = (EventManagerControl)ensureControl();
        SortableFilterablePagedResult<String> retval = null;
        try
        {
            preInvoke(m, argArray);
            retval = this_.getEventNames(pageSize, context);

        }
        catch (Throwable up)
        {
            t_ = up;
            if (up instanceof Error) throw (Error)up;
            if (up instanceof RuntimeException) throw (RuntimeException)up;
            if (up instanceof PersistenceException) throw (PersistenceException)up;
            throw new UndeclaredThrowableException(up);
        }
        finally
        {
            Object rv = (Object)retval;
            postInvoke(m, argArray, rv, t_);
        }
        return retval;
    }

    /**
     * Overridden from EventManagerControl
     * @see com.bea.portal.tools.im.controls.events.EventManagerControl#getEvent(java.lang.String, ResourceContext)
     */
    @Override
    public DataItem getEvent(String name, ResourceContext context)
    	throws PersistenceException
    {
        // Here the array holds the name string instead of a boxed page size, in the same order as
        // the parameter names registered for getEvent.
        Object[] argArray = { name, context };
        Method m = _getEventMethod;

        Throwable t_ = null;
        EventManagerControl this_ = (EventManagerControl)ensureControl();
        DataItem retval = null;
        try
        {
            preInvoke(m, argArray);
            retval = this_.getEvent(name, context);

        }
        catch (Throwable up)
        {
            t_ = up;
            if (up instanceof Error) throw (Error)up;
            if (up instanceof RuntimeException) throw (RuntimeException)up;
            if (up instanceof PersistenceException) throw (PersistenceException)up;
            throw new UndeclaredThrowableException(up);
        }
        finally
        {
            Object rv = (Object)retval;
            postInvoke(m, argArray, rv, t_);
        }
        return retval;
        
    }

//  ---------------------------------------------------------------------------
//      Static variables
//  ---------------------------------------------------------------------------
    
    final static Method _getEventMethod;
    final static Method _getEventNamesMethod;
    final static Method _getEventsMethod;
    

    /**
     * Map from model methods to their parameter names
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        // _methodParamMap is declared above this block, so it is already initialized when the puts
        // below run. Moving its declaration below the block would leave it null here.
        try {

            // Each method is resolved by its exact parameter types, with int.class for the page
            // size and not Integer.class, so the lookup has to match the interface signatures
            // exactly.
            _getEventMethod = EventManagerControl.class.getMethod("getEvent", new Class[] { java.lang.String.class, ResourceContext.class });
            _methodParamMap.put(_getEventMethod, new String[] {"name", "context"});
            _getEventNamesMethod = EventManagerControl.class.getMethod("getEventNames", new Class[] {int.class, ResourceContext.class });
            _methodParamMap.put(_getEventNamesMethod, new String[] {"pageSize", "context"});
            _getEventsMethod = EventManagerControl.class.getMethod("getEvents", new Class[] { int.class, ResourceContext.class });
            _methodParamMap.put(_getEventsMethod, new String[] {"pageSize", "context"});

        } catch (NoSuchMethodException nsme) {
            // A signature mismatch fails class loading. The bean class is then unusable, and later
            // attempts to use it raise NoClassDefFoundError.
            throw new ExceptionInInitializerError(nsme);
        }
    }


    //
    // Property key constants.
    //

    public static final PropertyKey ControlImplementationKey =
          new PropertyKey(BaseProperties.class, "controlImplementation");


    //
    // Control-level Properties
    //

    /**
     * Returns the PropertyMapCache for this control.
     */
    protected Map getPropertyMapCache()
    {
        // The cache is a static field, so every instance of this bean shares one annotation cache.
        return annotCache;
    }

    //
    // Annotation cache
    //

    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();


    //
    // Control interface serial version uid
    //

    private static final long serialVersionUID = 1L;
}
