/*
 * Wraps AddProducerControl calls in the Beehive Controls runtime so that each call passes through
 * the runtime's invocation hooks. Static setup resolves the two interface methods by reflection
 * and records their parameter names, which getParameterNames gives to the runtime. Each wrapper
 * gets the implementation through ensureControl, calls preInvoke, and forwards the arguments. It
 * then always reports the result or the failure to postInvoke, and rethrows errors, unchecked
 * exceptions and the declared exception unchanged. The controlImplementation property is kept in
 * the inherited property store, and one static map caches property maps for all instances.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class AddProducerControlBean extends ControlBean
        implements AddProducerControl {

    //
    // Control methods
    //
    static final Method _getPortletsForProducerMethod;
    static final Method _requiresRegistrationMethod;

    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        try {
            // The lookups use the exact interface signatures. If a parameter type in
            // AddProducerControl changes and this array is not updated, getMethod fails and the
            // class cannot load.
            _getPortletsForProducerMethod = AddProducerControl.class.getMethod("getPortletsForProducer", new Class [] { ProducerSearchResult.class, Integer.TYPE, ServletContext.class, ResourceContext.class });
            // Names are listed in the same order as the method's parameters and as the argument
            // arrays built in the wrappers below.
            _methodParamMap.put(_getPortletsForProducerMethod, new String[] {"producer", "pageSize", "context", "rContext" });
            _requiresRegistrationMethod = AddProducerControl.class.getMethod("requiresRegistration", new Class[] { String.class, ResourceContext.class });
            _methodParamMap.put(_requiresRegistrationMethod, new String[] { "wsdlUrl", "rContext" });
        }
        catch ( NoSuchMethodException __bc_nsme )
        {
            // A missing method cannot be recovered from here, so it surfaces as
            // ExceptionInInitializerError, and any later use of the class fails with
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(__bc_nsme);
        }
    }

    @Override
    protected String[] getParameterNames(Method m)
    {
        // Only the two control methods have recorded names; any other method falls back to the
        // inherited lookup.
        if (_methodParamMap.containsKey(m))
        {
            return _methodParamMap.get(m);
        }
        return super.getParameterNames(m);
    }

    //
    // Control properties
    //
    public static final PropertyKey ControlImplementationKey;
    static {
        // Names the controlImplementation member of BaseProperties, the key under which
        // setControlImplementation stores its value and getControlImplementation reads it back.
        ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    }

    //
    // Control PropertyMap cache
    //
    private static ConcurrentHashMap __bc_annotCache = new ConcurrentHashMap();

    //
    // Control constructors
    //
    public AddProducerControlBean(ControlBeanContext context, String id, PropertyMap props) {
        // Passes the interface class so the runtime knows which control type this bean fronts.
        this(context, id, props, AddProducerControl.class);
    }
    
    // constructor used by derived beans to pass their type
    protected AddProducerControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass) {
        super(context, id, props, controlClass);
    }
    
    public AddProducerControlBean()
    {
        // With no context, id or properties available, all three are passed as null for
        // ControlBean to handle.
        this(null, null, null);
    }


    //
    // Control method wrappers
    //
    public PagedResult<PortletDescription> getPortletsForProducer(ProducerSearchResult producer, int pageSize, ServletContext context, ResourceContext rContext)
      throws AddProducerControlException
    {
        // pageSize is boxed to an Integer so that all arguments can travel to the hooks as one
        // Object array.
        Object[] __bc_argArray = new Object[] { producer, pageSize, context, rContext };
        Throwable __bc_thrown = null;
        // This runs before the try block, so if it fails the exception reaches the caller without
        // preInvoke or postInvoke running.
        AddProducerControl __bc_target = (AddProducerControl)ensureControl();
        PagedResult<PortletDescription> __bc_retval = null;
        try
        {
            preInvoke(_getPortletsForProducerMethod, __bc_argArray);

            __bc_retval = __bc_target.getPortletsForProducer(producer, pageSize, context, rContext);
        }
        catch ( Throwable __bc_t )
        {
            __bc_thrown = __bc_t;
            // Errors, unchecked exceptions and the declared AddProducerControlException pass
            // through unchanged; any other checked exception is wrapped so the method still keeps
            // to its throws clause.
            if( __bc_t instanceof Error )
                throw (Error)__bc_t;
            if( __bc_t instanceof RuntimeException )
                throw (RuntimeException)__bc_t;
            if( __bc_t instanceof AddProducerControlException )
                throw (AddProducerControlException)__bc_t;

            throw new UndeclaredThrowableException(__bc_t);
        }
        finally
        {
            // When the call threw, the return value is still null here, so postInvoke receives
            // null together with the thrown cause.
            Object __bc_rv = __bc_retval;
            postInvoke(_getPortletsForProducerMethod, __bc_argArray, __bc_rv, __bc_thrown);
        }
        return __bc_retval;
    }

    public boolean requiresRegistration(String wsdlUrl, ResourceContext rContext)
        throws AddProducerControlException
    {
        Object[] __bc_argArray = new Object[] { wsdlUrl, rContext };
        Throwable __bc_thrown = null;
        AddProducerControl __bc_target = (AddProducerControl)ensureControl();
        // Starts as false, which is the result postInvoke receives when the call throws.
        boolean __bc_retval = false;
        try
        {
            preInvoke(_requiresRegistrationMethod, __bc_argArray);

            __bc_retval = __bc_target.requiresRegistration(wsdlUrl, rContext);
        }
        catch ( Throwable __bc_t )
        {
            __bc_thrown = __bc_t;
            if( __bc_t instanceof Error )
                throw (Error)__bc_t;
            if( __bc_t instanceof RuntimeException )
                throw (RuntimeException)__bc_t;
            if( __bc_t instanceof AddProducerControlException )
                throw (AddProducerControlException)__bc_t;

            throw new UndeclaredThrowableException(__bc_t);
        }
        finally
        {
            Object __bc_rv = __bc_retval;
            postInvoke(_requiresRegistrationMethod, __bc_argArray, __bc_rv, __bc_thrown);
        }
        return __bc_retval;
    }

    //
    // Accessor methods for control properties
    //
    public synchronized void setControlImplementation(String value)
    {
        // Stores the value in the bean's property map under ControlImplementationKey, where
        // getControlImplementation reads it.
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation()
    {
        return (String) getControlProperty(ControlImplementationKey);
    }

    //
    // Control PropertyMap cache accessors
    //

    protected Map getPropertyMapCache()
    {
        // Returns the single static cache, so every instance of this bean shares the cached
        // property maps.
        return (__bc_annotCache);
    }


    //
    // Control versioning
    //
    private static final long serialVersionUID = 1L;

}
