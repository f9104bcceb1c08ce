/*
 * Routes every ProducerRegistryControl call through the Beehive control runtime to the
 * implementation object returned by ensureControl(). Each interface method packs its arguments
 * into an array and calls preInvoke with the matching reflected Method. It then delegates to the
 * target and rethrows failures so that only the declared checked exceptions escape unwrapped. In a
 * finally block it reports the result or the failure to postInvoke. The reflected Method handles,
 * their parameter-name table and the annotation cache are static, so every bean instance shares
 * them.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.faults.InvalidRegistrationException;
import com.bea.wsrp.faults.OperationFailedException;
import com.bea.wsrp.model.IServiceDescription;
import com.bea.wsrp.registry.RegistryConfig;
import com.bea.wsrp.registry.entries.BookEntry;
import com.bea.wsrp.registry.entries.PageEntry;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.entries.ProducerEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;

import java.io.IOException;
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

public class ProducerRegistryControlBean
        extends org.apache.beehive.controls.runtime.bean.ControlBean
        implements ProducerRegistryControl {
    private static final long serialVersionUID = 1L;


    /**
     * Resolved once by the static block below and passed to preInvoke and postInvoke, so the
     * runtime can tell which interface operation is running.
     */
    static final Method _getServiceDescriptionMethod;

    static final Method _findBooksMethod;

    static final Method _findPortletsMethod;

    static final Method _findPagesMethod;

    static final Method _findProducersMethod;

    static final Method _getAllRegistriesMethod;


    /**
     * Maps each interface Method to its parameter names, listed in the same order as the argument
     * arrays built in the wrappers; filled in the static block and read by getParameterNames.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        try {
            // getMethod matches exact parameter types, and Integer.TYPE is primitive int, matching
            // the interface's int pageSize. If any interface signature stops matching,
            // NoSuchMethodException is thrown and the catch below makes class loading fail.
            _getServiceDescriptionMethod = ProducerRegistryControl.class.getMethod("getServiceDescription", new Class[]{String.class, ResourceContext.class});
            _methodParamMap.put(_getServiceDescriptionMethod, new String[]{"wsdlUrl", "rContext"});
            _findBooksMethod = ProducerRegistryControl.class.getMethod("findBooks", new Class[]{Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class});
            _methodParamMap.put(_findBooksMethod, new String[]{"pageSize", "criteria", "registry", "sContext", "rContext"});
            _findPortletsMethod = ProducerRegistryControl.class.getMethod("findPortlets", new Class[]{Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class});
            _methodParamMap.put(_findPortletsMethod, new String[]{"pageSize", "criteria", "registry", "sContext", "rContext"});
            _findPagesMethod = ProducerRegistryControl.class.getMethod("findPages", new Class[]{Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class});
            _methodParamMap.put(_findPagesMethod, new String[]{"pageSize", "criteria", "registry", "sContext", "rContext"});
            _findProducersMethod = ProducerRegistryControl.class.getMethod("findProducers", new Class[]{Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class});
            _methodParamMap.put(_findProducersMethod, new String[]{"pageSize", "criteria", "registry", "sContext", "rContext"});
            _getAllRegistriesMethod = ProducerRegistryControl.class.getMethod("getAllRegistries", new Class[]{ServletContext.class, ResourceContext.class});
            _methodParamMap.put(_getAllRegistriesMethod, new String[]{"sContext", "rContext"});
        }
        catch (NoSuchMethodException nsme) {
            // The static final Method fields must be definitely assigned, so initialization ends
            // with an error instead of leaving them unset; the class then cannot be used at all.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Key for the controlImplementation property of BaseProperties; setControlImplementation
     * writes it and getControlImplementation reads it.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Passes the interface class to the protected constructor so the runtime knows which control
     * type this bean fronts.
     */
    public ProducerRegistryControlBean(ControlBeanContext context, String id, PropertyMap props) {
        this(context, id, props, ProducerRegistryControl.class);
    }

    /**
     * Builds a bean with no context, id or properties by delegating to the three-argument
     * constructor.
     */
    public ProducerRegistryControlBean() {
        this((ControlBeanContext) null, (String) null, (PropertyMap) null);
    }

    /**
     * Takes the control class explicitly, so a subclass can supply a different control type.
     */
    protected ProducerRegistryControlBean(ControlBeanContext context,
                                          String id, PropertyMap props, Class controlClass) {
        super(context, id, props, controlClass);
    }

    // returns parameter names for a given method
    @Override
    protected String[] getParameterNames(Method m) {
        // Known interface methods get their names from the static map; for example
        // _findBooksMethod yields {"pageSize", "criteria", "registry", "sContext", "rContext"}.
        // Any other Method falls back to the superclass lookup.
        if (_methodParamMap.containsKey(m))
            return _methodParamMap.get(m);
        return super.getParameterNames(m);
    }

    public IServiceDescription getServiceDescription(String wsdlUrl, ResourceContext rContext)
            throws InvalidRegistrationException, OperationFailedException, IOException {
        // The same array instance goes to both preInvoke and postInvoke.
        Object[] argArray = new Object[]{wsdlUrl, rContext};
        Throwable thrown = null;

        // ensureControl runs before the try block, so if it throws, neither preInvoke nor
        // postInvoke is called.
        ProducerRegistryControl target = (ProducerRegistryControl) ensureControl();
        IServiceDescription retval = null;

        try {
            // preInvoke sits inside the try, so a failure it raises is also recorded in thrown and
            // reported to postInvoke.
            preInvoke(_getServiceDescriptionMethod, argArray);
            retval = target.getServiceDescription(wsdlUrl, rContext);
        }
        catch (Throwable t) {
            thrown = t;
            // Errors and RuntimeExceptions are rethrown unchanged first, then the checked types
            // this method declares. Any other checked throwable cannot be declared here, so it is
            // wrapped in UndeclaredThrowableException with the original as its cause.
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof InvalidRegistrationException)
                throw (InvalidRegistrationException) t;
            if (t instanceof OperationFailedException)
                throw (OperationFailedException) t;
            if (t instanceof IOException)
                throw (IOException) t;
            throw new UndeclaredThrowableException(t);
        }
        finally {
            // Runs on success and on failure alike; after a failure retval is still null, so
            // postInvoke receives a null result together with the throwable. If postInvoke itself
            // throws, that exception replaces whatever was propagating.
            Object rv = retval;
            postInvoke(_getServiceDescriptionMethod, argArray, rv, thrown);
        }
        // Reached only when the target call and postInvoke both completed normally.
        return retval;
    }

    /**
     * Same wrapper sequence as getServiceDescription; FinderException is the only checked
     * exception passed through unwrapped.
     */
    public SortablePagedResult<BookEntry> findBooks(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
            throws com.bea.wsrp.registry.find.FinderException {
        // pageSize is autoboxed to an Integer to fit in the Object array.
        Object[] argArray = new Object[]{pageSize, criteria, registry, sContext, rContext};
        Throwable thrown = null;

        ProducerRegistryControl target = (ProducerRegistryControl) ensureControl();
        SortablePagedResult<BookEntry> retval = null;

        try {
            preInvoke(_findBooksMethod, argArray);
            retval = target.findBooks(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof FinderException)
                throw (FinderException) t;
            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_findBooksMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Same wrapper sequence, passing FinderException through unwrapped.
     */
    public SortablePagedResult<PortletEntry> findPortlets(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
            throws com.bea.wsrp.registry.find.FinderException {
        Object[] argArray = new Object[]{pageSize, criteria, registry, sContext, rContext};
        Throwable thrown = null;

        ProducerRegistryControl target = (ProducerRegistryControl) ensureControl();
        SortablePagedResult<PortletEntry> retval = null;

        try {
            preInvoke(_findPortletsMethod, argArray);
            retval = target.findPortlets(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof FinderException)
                throw (FinderException) t;
            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_findPortletsMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Same wrapper sequence, passing FinderException through unwrapped.
     */
    public SortablePagedResult<PageEntry> findPages(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
            throws com.bea.wsrp.registry.find.FinderException {
        Object[] argArray = new Object[]{pageSize, criteria, registry, sContext, rContext};
        Throwable thrown = null;

        ProducerRegistryControl target = (ProducerRegistryControl) ensureControl();
        SortablePagedResult<PageEntry> retval = null;

        try {
            preInvoke(_findPagesMethod, argArray);
            retval = target.findPages(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof FinderException)
                throw (FinderException) t;
            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_findPagesMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Same wrapper sequence, passing FinderException through unwrapped.
     */
    public SortablePagedResult<ProducerEntry> findProducers(int pageSize, FindRequest criteria, String registry, ServletContext sContext, ResourceContext rContext)
            throws com.bea.wsrp.registry.find.FinderException {
        Object[] argArray = new Object[]{pageSize, criteria, registry, sContext, rContext};
        Throwable thrown = null;

        ProducerRegistryControl target = (ProducerRegistryControl) ensureControl();
        SortablePagedResult<ProducerEntry> retval = null;

        try {
            preInvoke(_findProducersMethod, argArray);
            retval = target.findProducers(pageSize, criteria, registry, sContext, rContext);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof FinderException)
                throw (FinderException) t;
            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_findProducersMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Declares no checked exceptions, so any checked throwable from the target reaches the caller
     * wrapped in UndeclaredThrowableException.
     */
    public Map<String, RegistryConfig> getAllRegistries(ServletContext sContext, ResourceContext rContext) {
        Object[] argArray = new Object[]{sContext, rContext};
        Throwable thrown = null;

        ProducerRegistryControl target = (ProducerRegistryControl) ensureControl();
        Map<String, RegistryConfig> retval = null;

        try {
            preInvoke(_getAllRegistriesMethod, argArray);
            retval = target.getAllRegistries(sContext, rContext);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error)
                throw (Error) t;
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            throw new UndeclaredThrowableException(t);
        }
        finally {
            Object rv = retval;
            postInvoke(_getAllRegistriesMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Writes the property under the bean's monitor; the getter below reads it without
     * synchronizing.
     */
    public synchronized void setControlImplementation(String value) {
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation() {
        return (String) getControlProperty(ControlImplementationKey);
    }

    /**
     * One static cache shared by all instances of this bean and handed to the runtime through
     * getPropertyMapCache.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    protected Map getPropertyMapCache() {
        return annotCache;
    }
}
