/*
 * Wraps each operation of ProducerRegistryControl in the Beehive ControlBean invocation protocol.
 * Every call gets the implementation from ensureControl, calls preInvoke, forwards the arguments
 * unchanged, and then calls postInvoke in a finally block with the result or the throwable. Static
 * Method handles and a table of parameter names are resolved once when the class loads. preInvoke
 * and postInvoke receive those handles, and getParameterNames reads the table. The single bean
 * property, controlImplementation, is stored through the ControlBean property methods under a
 * shared PropertyKey.
 */
package com.bea.portal.tools.wsrp.controls;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.BookEntry;
import com.bea.wsrp.registry.entries.PageEntry;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.entries.ProducerEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Callers hold this bean as a ProducerRegistryControl. Each interface method here is a wrapper
 * around the real implementation, not the registry logic itself.
 */
public class ProducerRegistryControlBean
    extends ControlBean
    implements ProducerRegistryControl
{
    /**
     * These reflective handles identify which operation is running when preInvoke and postInvoke
     * are called. Each one is resolved against the interface, not against this class.
     */
    static final Method _findBooksMethod;

    static final Method _getServiceDescriptionMethod;

    static final Method _findPortletsMethod;

    static final Method _findPagesMethod;

    static final Method _findProducersMethod;

    static final Method _getAllRegistriesMethod;

    /**
     * Maps each of the six interface Methods to its parameter names in declaration order. For
     * example, _getAllRegistriesMethod maps to {"sContext", "rContext"}.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    /**
     * getMethod needs the exact parameter types, with Integer.TYPE for the primitive int pageSize.
     * If an interface signature stops matching, the NoSuchMethodException becomes an
     * ExceptionInInitializerError and the class fails to load.
     */
    static
    {
        try
        {
            _findBooksMethod = ProducerRegistryControl.class.getMethod("findBooks",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findBooksMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _getServiceDescriptionMethod = ProducerRegistryControl.class.getMethod("getServiceDescription",
                new Class[] { String.class, HttpServletResponse.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_getServiceDescriptionMethod, new String[] { "wsdlUrl", "response", "sContext", "rContext" });
            _findPortletsMethod = ProducerRegistryControl.class.getMethod("findPortlets",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findPortletsMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _findPagesMethod = ProducerRegistryControl.class.getMethod("findPages",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findPagesMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _findProducersMethod = ProducerRegistryControl.class.getMethod("findProducers",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findProducersMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _getAllRegistriesMethod = ProducerRegistryControl.class.getMethod("getAllRegistries",
                new Class[] { ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_getAllRegistriesMethod, new String[] { "sContext", "rContext" });
        }
        catch (NoSuchMethodException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * This key is assigned in the second static block at the end of the class. Static initializers
     * run in textual order, so it is still null while the first block runs, which does not read
     * it.
     */
    public static final PropertyKey ControlImplementationKey;

    /**
     * The cache is static, so every instance of this bean shares it through getPropertyMapCache.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    public ProducerRegistryControlBean(ControlBeanContext context, String id, PropertyMap props)
    {
        // Passes the interface type as the control class handed to ControlBean.
        this(context, id, props, ProducerRegistryControl.class);
    }

    public ProducerRegistryControlBean()
    {
        // This no-argument form delegates with a null context, id and property map.
        this(null, null, null);
    }

    protected ProducerRegistryControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
    {
        super(context, id, props, controlClass);
    }

    /**
     * Answers from the static table for the six interface methods and defers to ControlBean for
     * any other Method. The array returned is the one stored in the map, so changing its elements
     * changes every later lookup.
     */
    protected String[] getParameterNames(Method m)
    {
        if (_methodParamMap.containsKey(m))
        {
            return _methodParamMap.get(m);
        }
        else
        {
            return super.getParameterNames(m);
        }
    }

    public SortablePagedResult<BookEntry> findBooks(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
        throws FinderException

    {
        // pageSize is boxed so that preInvoke and postInvoke receive every argument as an Object,
        // in parameter order.
        Object[] argArray = { Integer.valueOf(pageSize), criteria, registry, sContext, rContext };
        Throwable thrown = null;
        // ensureControl runs before the try block. If it throws, neither preInvoke nor postInvoke
        // is called for this invocation.
        ProducerRegistryControl target = (ProducerRegistryControl)ensureControl();
        SortablePagedResult<BookEntry> retval = null;
        try
        {
            // preInvoke is inside the try block. If it throws, the target is not called, but
            // postInvoke still runs in the finally block with that throwable.
            preInvoke(_findBooksMethod, argArray);
            retval = target.findBooks(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable $t)
        {
            // The throwable is recorded so the finally block can report the failure to postInvoke.
            thrown = $t;

            // Errors, RuntimeExceptions and the declared FinderException are rethrown unchanged.
            // Any other checked throwable cannot pass through this signature, so it is wrapped in
            // UndeclaredThrowableException.
            if ($t instanceof Error)
             { throw (Error)$t; }
            if ($t instanceof RuntimeException)
             { throw (RuntimeException)$t; }
            if ($t instanceof FinderException)
             { throw (FinderException)$t; }
            throw new UndeclaredThrowableException($t);
        }
        finally
        {
            Object resArg;
            resArg = retval;
            // On failure retval is still null, so postInvoke receives a null result together with
            // the throwable.
            postInvoke(_findBooksMethod, argArray, resArg, thrown);
        }

        return retval;
    }

    public IServiceDescription getServiceDescription(String wsdlUrl, HttpServletResponse response, ServletContext sContext, ResourceContext rContext)
        throws ProducerManagerException

    {
        // The argument array has four elements here, matching the names stored for this method.
        Object[] argArray = { wsdlUrl, response, sContext, rContext };
        Throwable thrown = null;
        ProducerRegistryControl target = (ProducerRegistryControl)ensureControl();
        IServiceDescription retval = null;
        try
        {
            preInvoke(_getServiceDescriptionMethod, argArray);
            retval = target.getServiceDescription(wsdlUrl, response, sContext, rContext);
        }
        catch (Throwable $t)
        {
            thrown = $t;

            if ($t instanceof Error)
             { throw (Error)$t; }
            if ($t instanceof RuntimeException)
             { throw (RuntimeException)$t; }
            // The declared checked type here is ProducerManagerException rather than
            // FinderException.
            if ($t instanceof ProducerManagerException)
             { throw (ProducerManagerException)$t; }
            throw new UndeclaredThrowableException($t);
        }
        finally
        {
            Object resArg;
            resArg = retval;
            postInvoke(_getServiceDescriptionMethod, argArray, resArg, thrown);
        }

        return retval;
    }

    /**
     * Follows the same invocation sequence as findBooks, with its own Method handle for the pre
     * and post hooks.
     */
    public SortablePagedResult<PortletEntry> findPortlets(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
        throws FinderException

    {
        Object[] argArray = { Integer.valueOf(pageSize), criteria, registry, sContext, rContext };
        Throwable thrown = null;
        ProducerRegistryControl target = (ProducerRegistryControl)ensureControl();
        SortablePagedResult<PortletEntry> retval = null;
        try
        {
            preInvoke(_findPortletsMethod, argArray);
            retval = target.findPortlets(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable $t)
        {
            thrown = $t;

            if ($t instanceof Error)
             { throw (Error)$t; }
            if ($t instanceof RuntimeException)
             { throw (RuntimeException)$t; }
            if ($t instanceof FinderException)
             { throw (FinderException)$t; }
            throw new UndeclaredThrowableException($t);
        }
        finally
        {
            Object resArg;
            resArg = retval;
            postInvoke(_findPortletsMethod, argArray, resArg, thrown);
        }

        return retval;
    }

    /**
     * Follows the same invocation sequence as findBooks; only the Method handle and the result
     * type differ.
     */
    public SortablePagedResult<PageEntry> findPages(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
        throws FinderException

    {
        Object[] argArray = { Integer.valueOf(pageSize), criteria, registry, sContext, rContext };
        Throwable thrown = null;
        ProducerRegistryControl target = (ProducerRegistryControl)ensureControl();
        SortablePagedResult<PageEntry> retval = null;
        try
        {
            preInvoke(_findPagesMethod, argArray);
            retval = target.findPages(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable $t)
        {
            thrown = $t;

            if ($t instanceof Error)
             { throw (Error)$t; }
            if ($t instanceof RuntimeException)
             { throw (RuntimeException)$t; }
            if ($t instanceof FinderException)
             { throw (FinderException)$t; }
            throw new UndeclaredThrowableException($t);
        }
        finally
        {
            Object resArg;
            resArg = retval;
            postInvoke(_findPagesMethod, argArray, resArg, thrown);
        }

        return retval;
    }

    /**
     * Follows the same invocation sequence as findBooks, using the findProducers handle.
     */
    public SortablePagedResult<ProducerEntry> findProducers(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
        throws FinderException

    {
        Object[] argArray = { Integer.valueOf(pageSize), criteria, registry, sContext, rContext };
        Throwable thrown = null;
        ProducerRegistryControl target = (ProducerRegistryControl)ensureControl();
        SortablePagedResult<ProducerEntry> retval = null;
        try
        {
            preInvoke(_findProducersMethod, argArray);
            retval = target.findProducers(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable $t)
        {
            thrown = $t;

            if ($t instanceof Error)
             { throw (Error)$t; }
            if ($t instanceof RuntimeException)
             { throw (RuntimeException)$t; }
            if ($t instanceof FinderException)
             { throw (FinderException)$t; }
            throw new UndeclaredThrowableException($t);
        }
        finally
        {
            Object resArg;
            resArg = retval;
            postInvoke(_findProducersMethod, argArray, resArg, thrown);
        }

        return retval;
    }

    /**
     * No checked exception is declared here, so only Errors and RuntimeExceptions pass through
     * unchanged.
     */
    public Map<String, RegistryConfig> getAllRegistries(ServletContext sContext, ResourceContext rContext)

    {
        Object[] argArray = { sContext, rContext };
        Throwable thrown = null;
        ProducerRegistryControl target = (ProducerRegistryControl)ensureControl();
        Map<String, RegistryConfig> retval = null;
        try
        {
            preInvoke(_getAllRegistriesMethod, argArray);
            retval = target.getAllRegistries(sContext, rContext);
        }
        catch (Throwable $t)
        {
            thrown = $t;

            if ($t instanceof Error)
             { throw (Error)$t; }
            if ($t instanceof RuntimeException)
             { throw (RuntimeException)$t; }
            // Any checked throwable from the target reaches this line and is wrapped.
            throw new UndeclaredThrowableException($t);
        }
        finally
        {
            Object resArg;
            resArg = retval;
            postInvoke(_getAllRegistriesMethod, argArray, resArg, thrown);
        }

        return retval;
    }

    /**
     * The setter is synchronized but the getter is not. Both go through the ControlBean property
     * storage under ControlImplementationKey.
     */
    public synchronized void setControlImplementation(String value)
    {
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation()
    {
        // The stored property value is cast to String, so a non-String value under this key would
        // fail here with ClassCastException.
        return (String) getControlProperty(ControlImplementationKey);
    }

    /**
     * ControlBean uses this map as the per-class property cache, and all instances of this bean
     * return the same one.
     */
    protected Map getPropertyMapCache()
    {
        return annotCache;
    }

    /**
     * The key pairs the BaseProperties annotation type with the property name
     * controlImplementation.
     */
    static
    {
        ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    }

    /**
     * This is the serialization version of this bean class.
     */
    private static final long serialVersionUID = 1L;
}
