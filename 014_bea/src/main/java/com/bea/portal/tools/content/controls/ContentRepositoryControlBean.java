/*
 * Wraps the ContentRepositoryControl interface in a Beehive control bean, so every repository
 * configuration, credential and naming call passes through the control runtime before it reaches
 * the implementation. A static block resolves each interface method once by reflection and records
 * its parameter names, which getParameterNames later gives to the runtime. Each public operation
 * takes the same path: pack the arguments into an array, get the implementation through
 * ensureControl, call preInvoke, delegate, then call postInvoke in a finally block with the result
 * and any caught throwable. Errors, unchecked exceptions and the checked types that method
 * declares reach the caller unchanged; any other throwable is wrapped in
 * UndeclaredThrowableException. A controlImplementation property and a property cache shared by
 * all instances complete the bean.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.ContentContext;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Extends ControlBean to get the runtime hooks (ensureControl, preInvoke, postInvoke and property
 * access) and implements the same interface it delegates to. Callers can therefore hold this bean
 * wherever a ContentRepositoryControl is expected.
 */
public class ContentRepositoryControlBean
    extends ControlBean
    implements ContentRepositoryControl {

    /**
     * Maps each resolved interface Method to its parameter names in declaration order. Only the
     * static block below writes entries. Method equality compares declaring class, name and
     * parameter types, so a Method obtained elsewhere from the same interface still finds its
     * entry.
     */
    static HashMap<Method, String []> methodParamMap = new HashMap<Method, String []>();
    /**
     * Each handle identifies one operation to preInvoke and postInvoke. All nineteen are final and
     * assigned exactly once in the static block, so they are set before any instance can exist.
     */
    static final Method isRemovableMethod;
    static final Method pingRepositoryMethod;
    static final Method getRepositoryConfigMapMethod;
    static final Method getRepositoryConfigMethod;
    static final Method removeRepositoryConfigMethod;
    static final Method getActiveCredentialScopeMethod;
    static final Method updateRepositoryConfigMethod;
    static final Method getTaxonomyMethod;
    /**
     * Two fields share the interface name getRepositoryNames. This one is the overload that takes
     * a page size; getAllRepositoryNamesMethod below is the one that takes only a context.
     */
    static final Method getRepositoryNamesByPageSizeMethod;
    static final Method isRepositoryManagedMethod;
    static final Method isAnyRepositoryManagedMethod;
    static final Method getUserCredentialMethod;
    static final Method setActiveCredentialScopeMethod;
    static final Method createRepositoryConfigMethod;
    static final Method getAllRepositoryNamesMethod;
    static final Method getRepositoryConfigsMethod;
    static final Method setUserCredentialMethod;
    static final Method getPublicRepositoryConfigMethod;
    static final Method hasManageCapabilityMethod;
    static
    {
	// Every lookup stands in one try, so any missing method stops class initialisation as a whole
	// and no handle is left half set.
	try
	{
	    // getMethod needs the exact parameter types, in order, of a public method. A mismatch
	    // raises NoSuchMethodException rather than choosing a near match.
	    isRemovableMethod = ContentRepositoryControl.class.getMethod(
		"isRemovable", new Class[]{ContentContext.class, String.class});
	        // The names must follow the parameter order, here context and then name. A swapped
	        // array would make the runtime label the arguments wrongly without any error.
	        methodParamMap.put(isRemovableMethod, new String []{"context", "name"});
	    pingRepositoryMethod= ContentRepositoryControl.class.getMethod(
		"pingRepository", new Class[]{String.class});
	        methodParamMap.put(pingRepositoryMethod, new String []{"repositoryName"});
	    getRepositoryConfigMapMethod= ContentRepositoryControl.class.getMethod(
		"getRepositoryConfigMap", new Class[]{ContentContext.class});
	        methodParamMap.put(getRepositoryConfigMapMethod, new String []{"context"});
	    getRepositoryConfigMethod= ContentRepositoryControl.class.getMethod(
		"getRepositoryConfig", new Class[]{ContentContext.class, String.class});
	        methodParamMap.put(getRepositoryConfigMethod, new String []{"context", "name"});
	    removeRepositoryConfigMethod= ContentRepositoryControl.class.getMethod(
		"removeRepositoryConfig", new Class[]{ContentContext.class, String.class});
	        methodParamMap.put(removeRepositoryConfigMethod, new String []{"context", "name"});
	    getActiveCredentialScopeMethod= ContentRepositoryControl.class.getMethod(
		"getActiveCredentialScope", new Class[]{ContentContext.class, String.class});
	        methodParamMap.put(getActiveCredentialScopeMethod, new String []{"context", "repositoryName"});
	    updateRepositoryConfigMethod= ContentRepositoryControl.class.getMethod(
		"updateRepositoryConfig", new Class[]{ContentContext.class, IRepositoryConfig.class});
	        methodParamMap.put(updateRepositoryConfigMethod, new String []{"context", "config"});
	    getTaxonomyMethod= ContentRepositoryControl.class.getMethod(
		"getTaxonomy", new Class[]{String.class});
	        methodParamMap.put(getTaxonomyMethod, new String []{"repositoryName"});
	    // Integer.TYPE is the class of primitive int, which is what selects the paged
	    // getRepositoryNames overload. Integer.class would not match and the lookup would fail.
	    getRepositoryNamesByPageSizeMethod= ContentRepositoryControl.class.getMethod(
		"getRepositoryNames", new Class[]{ContentContext.class, Integer.TYPE});
	        methodParamMap.put(getRepositoryNamesByPageSizeMethod, new String []{"context", "pageSize"});
	    isRepositoryManagedMethod= ContentRepositoryControl.class.getMethod(
		"isRepositoryManaged", new Class[]{ContentContext.class, String.class});
	        methodParamMap.put(isRepositoryManagedMethod, new String []{"context", "repositoryName"});
	    isAnyRepositoryManagedMethod= ContentRepositoryControl.class.getMethod(
		"isAnyRepositoryManaged", new Class[]{ContentContext.class});
	        methodParamMap.put(isAnyRepositoryManagedMethod, new String []{"context"});
	    getUserCredentialMethod= ContentRepositoryControl.class.getMethod(
		"getUserCredential", new Class[]{ContentContext.class, String.class});
	        methodParamMap.put(getUserCredentialMethod, new String []{"context", "repositoryName"});
	    setActiveCredentialScopeMethod= ContentRepositoryControl.class.getMethod(
		"setActiveCredentialScope", new Class[]{ContentContext.class, String.class, RepositoryCredentialScope.class});
	        methodParamMap.put(setActiveCredentialScopeMethod, new String []{"context", "repositoryName", "scope"});
	    createRepositoryConfigMethod= ContentRepositoryControl.class.getMethod(
		"createRepositoryConfig", new Class[]{ContentContext.class, IRepositoryConfig.class});
	        methodParamMap.put(createRepositoryConfigMethod, new String []{"context", "config"});
	    // Same method name as the paged lookup above, but with only ContentContext the
	    // single-argument overload is found. Both handles sit in methodParamMap side by side
	    // because their parameter lists differ.
	    getAllRepositoryNamesMethod= ContentRepositoryControl.class.getMethod(
		"getRepositoryNames", new Class[]{ContentContext.class});
	        methodParamMap.put(getAllRepositoryNamesMethod, new String []{"context"});
	    // Paged like the name lookup, so the page size is again given as primitive int.
	    getRepositoryConfigsMethod= ContentRepositoryControl.class.getMethod(
		"getRepositoryConfigs", new Class[]{ContentContext.class, Integer.TYPE});
	        methodParamMap.put(getRepositoryConfigsMethod, new String []{"context", "pageSize"});
	    setUserCredentialMethod= ContentRepositoryControl.class.getMethod(
		"setUserCredential", new Class[]{ContentContext.class, String.class, RepositoryCredential.class});
	        methodParamMap.put(setUserCredentialMethod, new String []{"context", "repositoryName", "credential"});
	    getPublicRepositoryConfigMethod= ContentRepositoryControl.class.getMethod(
		"getPublicRepositoryConfig", new Class[]{ContentContext.class, String.class});
	        methodParamMap.put(getPublicRepositoryConfigMethod, new String []{"context", "name"});
	    hasManageCapabilityMethod= ContentRepositoryControl.class.getMethod(
		"hasManageCapability", new Class[]{ContentContext.class, String.class});
	        methodParamMap.put(hasManageCapabilityMethod, new String []{"context", "repositoryName"});
	}
	catch(java.lang.NoSuchMethodException e)
	{
	    // When an interface method is missing, initialisation of this class fails. The first use
	    // then throws this error and later uses get NoClassDefFoundError, so no bean is ever built
	    // with unset Method fields.
	    throw new java.lang.ExceptionInInitializerError(e);
	}
    }

    /**
     * Key for the controlImplementation property under BaseProperties. The accessor pair near the
     * end of the class reads and writes it.
     */
    public static final PropertyKey ControlImplementationKey =
	(new PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation"));
    /**
     * Static, so every instance of this bean shares one property map cache. getPropertyMapCache
     * hands it to the runtime, and a concurrent map lets instances on different threads reach it
     * at once.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    public ContentRepositoryControlBean(ControlBeanContext ctx, String cntlPath,
                                           PropertyMap props)
    {
        // Fixes the control interface to ContentRepositoryControl when the runtime supplies
        // context, path and properties.
        this(ctx, cntlPath, props, ContentRepositoryControl.class);
    }

    /**
     * Default constructor to create a control reference.
     */
    public ContentRepositoryControlBean()
    {
        // Leaves context, path and property map null and fixes only the control interface.
        this(null, null, null, ContentRepositoryControl.class);
    }

    /**
     * Protected so a subclass can name a different control interface. Both public constructors end
     * up here.
     */
    protected ContentRepositoryControlBean(ControlBeanContext ctx, String cntlPath,
                                           PropertyMap props, Class  cntlIntf)
    {
        super(ctx, cntlPath, props, cntlIntf);
    }


    /**
     * Serves the parameter names recorded in the static block for this interface's operations, so
     * the runtime can refer to arguments by name.
     */
    @Override
    protected String [] getParameterNames(Method m)
    {
	// Any Method not in the map, such as one declared by another interface, goes to ControlBean's
	// own getParameterNames.
	if(methodParamMap.containsKey(m))
            return methodParamMap.get(m);
	else
	    return super.getParameterNames(m);
    }

    /**
     * Determines if the repository is removable.
     */
    @Override
    public boolean isRemovable(ContentContext context, String name)
        throws com.bea.content.RepositoryException
    {
        // Arguments are packed in parameter order. This array, not the separate parameters, is
        // what preInvoke and postInvoke receive, and it lines up with the names recorded for
        // isRemovableMethod.
        Object th [] = new Object[]{context, name};
        Throwable catchEx = null;
        // ensureControl sits outside the try, so a failure here propagates directly and neither
        // preInvoke nor postInvoke runs for this call.
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        // Starts at false so the finally block has a value to report when the delegate throws.
        // After a failure postInvoke receives false together with the caught exception.
        boolean __return__ = false;
        try
        {
            // preInvoke runs before the delegate. If it throws, the catch below handles it exactly
            // like a failure of the delegate, and postInvoke still runs.
            preInvoke(isRemovableMethod, th);
            // Reached only after preInvoke returns normally; the result replaces the false
            // placeholder.
            __return__ = tthis.isRemovable(context, name);
        }
        catch(Throwable t)
        {
            // Recorded before any rethrow so the finally block can pass the failure to postInvoke.
            catchEx = t;
            // Tests run in order, and the first match rethrows the original object. Errors and
            // unchecked exceptions pass through untouched, then the declared RepositoryException.
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            // Only a checked throwable that isRemovable does not declare reaches this line. Java
            // will not let it be rethrown as is, so it becomes the cause of an
            // UndeclaredThrowableException; for example, an undeclared checked exception thrown by
            // preInvoke would come out this way.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Autoboxing turns the primitive into a Boolean for postInvoke. A call that returns
            // true reports Boolean.TRUE, and a failed call reports Boolean.FALSE.
            Object rv = __return__;
            // Runs after success and after each failure caught above, so postInvoke sees every
            // call that got past ensureControl. catchEx is null on success.
            postInvoke(isRemovableMethod, th, rv, catchEx);
        }
        // Reached only when nothing was thrown, since every catch path ends in a throw.
        return __return__;
    }

    /**
     * pings the repository
     */
    @Override
    public int pingRepository(String repositoryName)
        throws com.bea.content.federated.NoSuchRepositoryConfigException, com.bea.content.RepositoryException
    {
        Object th [] = new Object[]{repositoryName};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        // Zero is only what postInvoke sees when the delegate throws. On success the delegate's
        // int replaces it.
        int __return__ = 0;
        try
        {
            preInvoke(pingRepositoryMethod, th);
            __return__ = tthis.pingRepository(repositoryName);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            // Both declared checked types are rethrown as the same object. The order of these two
            // tests does not change what the caller receives, because each test rethrows the
            // throwable itself.
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // The int is boxed to an Integer here, so a ping that returns 3 reaches postInvoke as
            // Integer 3.
            Object rv = __return__;
            postInvoke(pingRepositoryMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * returns configs for all repositories
     */
    @Override
    public Map<String, IRepositoryConfig> getRepositoryConfigMap(ContentContext context)
        throws com.bea.content.RepositoryException, com.bea.content.AuthorizationException
    {
        Object th [] = new Object[]{context};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        // Null until the delegate returns. After a failure postInvoke gets null as the result,
        // which only catchEx tells apart from a delegate that returned null.
        Map<String, IRepositoryConfig> __return__ = null;
        try
        {
            preInvoke(getRepositoryConfigMapMethod, th);
            // The map is passed back as the implementation returned it; this bean makes no copy.
            __return__ = tthis.getRepositoryConfigMap(context);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            // Three declared checked types on this path: RepositoryException here,
            // AuthorizationException next, and anything else checked is wrapped.
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getRepositoryConfigMapMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * returns config for the specified repository
     */
    @Override
    public IRepositoryConfig getRepositoryConfig(ContentContext context, String name)
        throws com.bea.content.RepositoryException, com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException
    {
        // The name is forwarded as given. This bean does not check it for null or emptiness.
        Object th [] = new Object[]{context, name};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        IRepositoryConfig __return__ = null;
        try
        {
            preInvoke(getRepositoryConfigMethod, th);
            __return__ = tthis.getRepositoryConfig(context, name);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            // With three declared checked types, this fallback only catches some other checked
            // throwable.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getRepositoryConfigMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * removes the specified repository's config
     */
    @Override
    public void removeRepositoryConfig(ContentContext context, String name)
        throws com.bea.content.RepositoryException, com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException
    {
        Object th [] = new Object[]{context, name};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        try
        {
            preInvoke(removeRepositoryConfigMethod, th);
            // There is no result to capture, so returning without a throwable is the only sign of
            // success.
            tthis.removeRepositoryConfig(context, name);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Void operations report a null result to postInvoke whether or not the call failed,
            // so catchEx alone shows the outcome.
            Object rv = null;
            postInvoke(removeRepositoryConfigMethod, th, rv, catchEx);
        }
        return;
    }

    /**
     * returns the active credential scope for a given repository
     */
    @Override
    public RepositoryCredentialScope getActiveCredentialScope(ContentContext context, String repositoryName)
        throws com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException, com.bea.content.RepositoryException
    {
        Object th [] = new Object[]{context, repositoryName};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        // postInvoke receives the scope the implementation returned, or null after a failure.
        RepositoryCredentialScope __return__ = null;
        try
        {
            preInvoke(getActiveCredentialScopeMethod, th);
            __return__ = tthis.getActiveCredentialScope(context, repositoryName);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            // The tests follow this method's throws clause: authorization first, then the
            // missing-config type, then the general repository exception.
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getActiveCredentialScopeMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * updates the config for the specified repository
     */
    @Override
    public void updateRepositoryConfig(ContentContext context, IRepositoryConfig config)
        throws com.bea.content.RepositoryException, com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException
    {
        // The config object itself goes into the argument array, so whatever reads the arguments
        // in preInvoke sees the caller's instance.
        Object th [] = new Object[]{context, config};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        try
        {
            preInvoke(updateRepositoryConfigMethod, th);
            // Runs only after preInvoke has finished without throwing.
            tthis.updateRepositoryConfig(context, config);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Null result as with the other void operations.
            Object rv = null;
            postInvoke(updateRepositoryConfigMethod, th, rv, catchEx);
        }
        return;
    }

    /**
     * returns the taxonomy string for the supplied repository
     */
    @Override
    public String getTaxonomy(String repositoryName)
    {
        // A single argument, matching the one name, repositoryName, recorded for
        // getTaxonomyMethod.
        Object th [] = new Object[]{repositoryName};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        String __return__ = null;
        try
        {
            preInvoke(getTaxonomyMethod, th);
            __return__ = tthis.getTaxonomy(repositoryName);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            // No checked exceptions are declared here, so after errors and unchecked exceptions
            // every other throwable is wrapped, including a checked one raised by preInvoke.
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getTaxonomyMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * Gets content repository names, paged.
     */
    @Override
    public com.bea.p13n.pagination.SortableFilterablePagedResult<String> getRepositoryNames(ContentContext context, int pageSize)
        throws com.bea.content.RepositoryException
    {
        // Integer.valueOf boxes the primitive page size so it fits the Object array; a page size
        // of 20 appears as Integer 20 in the arguments preInvoke sees.
        Object th [] = new Object[]{context, Integer.valueOf(pageSize)};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<String> __return__ = null;
        try
        {
            // Must be the page-size handle. The unpaged handle here would report the wrong
            // operation and the wrong parameter names to the runtime.
            preInvoke(getRepositoryNamesByPageSizeMethod, th);
            // The int argument makes overload resolution pick the implementation's paged method.
            __return__ = tthis.getRepositoryNames(context, pageSize);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getRepositoryNamesByPageSizeMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * returns true if this is a managed repository
     */
    @Override
    public boolean isRepositoryManaged(ContentContext context, String repositoryName)
        throws com.bea.content.RepositoryException
    {
        Object th [] = new Object[]{context, repositoryName};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        boolean __return__ = false;
        try
        {
            preInvoke(isRepositoryManagedMethod, th);
            // The boolean is forwarded as is. False is also what postInvoke sees after a failure,
            // so interceptors must check catchEx to tell a real false from an error.
            __return__ = tthis.isRepositoryManaged(context, repositoryName);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(isRepositoryManagedMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * returns true if any managed repositories exist
     */
    @Override
    public boolean isAnyRepositoryManaged(ContentContext context)
        throws com.bea.content.RepositoryException
    {
        // Only the context is packed, matching the single name recorded for this method.
        Object th [] = new Object[]{context};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        boolean __return__ = false;
        try
        {
            preInvoke(isAnyRepositoryManagedMethod, th);
            // The answer comes entirely from the implementation; this bean only brackets the call
            // with preInvoke and postInvoke.
            __return__ = tthis.isAnyRepositoryManaged(context);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(isAnyRepositoryManagedMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * returns the user's credential for a given repository
     */
    @Override
    public RepositoryCredential getUserCredential(ContentContext context, String repositoryName)
        throws com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException, com.bea.content.RepositoryException
    {
        Object th [] = new Object[]{context, repositoryName};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        // The returned credential is also passed to postInvoke as the result, so it is visible
        // there, not only to the caller.
        RepositoryCredential __return__ = null;
        try
        {
            preInvoke(getUserCredentialMethod, th);
            __return__ = tthis.getUserCredential(context, repositoryName);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getUserCredentialMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * sets the active credential scope for a given repository
     */
    @Override
    public void setActiveCredentialScope(ContentContext context, String repositoryName, RepositoryCredentialScope scope)
        throws com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException, com.bea.content.RepositoryException
    {
        // Three arguments in declaration order. The names recorded in the static block are
        // context, repositoryName and scope, and both must change together if the signature does.
        Object th [] = new Object[]{context, repositoryName, scope};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        try
        {
            preInvoke(setActiveCredentialScopeMethod, th);
            tthis.setActiveCredentialScope(context, repositoryName, scope);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = null;
            postInvoke(setActiveCredentialScopeMethod, th, rv, catchEx);
        }
        return;
    }

    /**
     * creates config for the specified repository
     */
    @Override
    public void createRepositoryConfig(ContentContext context, IRepositoryConfig config)
        throws com.bea.content.RepositoryException, com.bea.content.AuthorizationException, com.bea.content.federated.RepositoryConfigExistsException
    {
        // Holds the context and the config to be created, in the order recorded for
        // createRepositoryConfigMethod.
        Object th [] = new Object[]{context, config};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        try
        {
            preInvoke(createRepositoryConfigMethod, th);
            tthis.createRepositoryConfig(context, config);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            // RepositoryConfigExistsException is declared only by this method, so only here is it
            // rethrown unwrapped; any other method of this bean would wrap it.
            if(t instanceof com.bea.content.federated.RepositoryConfigExistsException)
                throw (com.bea.content.federated.RepositoryConfigExistsException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // As with the other void operations, postInvoke gets a null result.
            Object rv = null;
            postInvoke(createRepositoryConfigMethod, th, rv, catchEx);
        }
        return;
    }

    /**
     * Gets content repository names.
     */
    @Override
    public List<String> getRepositoryNames(ContentContext context)
        throws com.bea.content.RepositoryException
    {
        Object th [] = new Object[]{context};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        // Null after a failure when postInvoke runs, otherwise the list the implementation
        // returned.
        List<String> __return__ = null;
        try
        {
            // Must be getAllRepositoryNamesMethod to match the unpaged overload being called.
            preInvoke(getAllRepositoryNamesMethod, th);
            // With only a context argument, the implementation's unpaged overload runs.
            __return__ = tthis.getRepositoryNames(context);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getAllRepositoryNamesMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * Gets repository config objects.
     */
    @Override
    public com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.content.federated.IRepositoryConfig> getRepositoryConfigs(ContentContext context, int pageSize)
        throws com.bea.content.RepositoryException, com.bea.content.AuthorizationException
    {
        // The page size is boxed just as in the paged getRepositoryNames.
        Object th [] = new Object[]{context, Integer.valueOf(pageSize)};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.content.federated.IRepositoryConfig> __return__ = null;
        try
        {
            preInvoke(getRepositoryConfigsMethod, th);
            // Returns the implementation's paged result object unchanged.
            __return__ = tthis.getRepositoryConfigs(context, pageSize);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            // AuthorizationException is declared alongside RepositoryException here, unlike in the
            // paged name lookup, which wraps it if it is checked.
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getRepositoryConfigsMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * sets the user's credential for a given repository
     */
    @Override
    public void setUserCredential(ContentContext context, String repositoryName, RepositoryCredential credential)
        throws com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException, com.bea.content.RepositoryException
    {
        // The credential appears in the argument array with the context and repository name, so
        // preInvoke and postInvoke both see it.
        Object th [] = new Object[]{context, repositoryName, credential};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        try
        {
            preInvoke(setUserCredentialMethod, th);
            tthis.setUserCredential(context, repositoryName, credential);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Null result as with the other void operations.
            Object rv = null;
            postInvoke(setUserCredentialMethod, th, rv, catchEx);
        }
        return;
    }

    /**
     * Gets the public repository config for the supplied name
     */
    @Override
    public IRepositoryConfig getPublicRepositoryConfig(ContentContext context, String name)
        throws com.bea.content.RepositoryException, com.bea.content.AuthorizationException, com.bea.content.federated.NoSuchRepositoryConfigException
    {
        Object th [] = new Object[]{context, name};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        IRepositoryConfig __return__ = null;
        try
        {
            preInvoke(getPublicRepositoryConfigMethod, th);
            // Calls a separate implementation method from getRepositoryConfig. This bean tells the
            // two apart to the runtime only through the Method handle it reports.
            __return__ = tthis.getPublicRepositoryConfig(context, name);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            if(t instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)t;
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            if(t instanceof com.bea.content.federated.NoSuchRepositoryConfigException)
                throw (com.bea.content.federated.NoSuchRepositoryConfigException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(getPublicRepositoryConfigMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * determines if the user has manage capability on the specified repository
     */
    @Override
    public boolean hasManageCapability(ContentContext context, String repositoryName)
        throws com.bea.content.AuthorizationException
    {
        Object th [] = new Object[]{context, repositoryName};
        Throwable catchEx = null;
        ContentRepositoryControl tthis = (ContentRepositoryControl)ensureControl();
        // False both as the placeholder and as a possible real answer; catchEx separates them in
        // postInvoke.
        boolean __return__ = false;
        try
        {
            preInvoke(hasManageCapabilityMethod, th);
            __return__ = tthis.hasManageCapability(context, repositoryName);
        }
        catch(Throwable t)
        {
            catchEx = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            // AuthorizationException is the only declared checked type. Any other checked
            // throwable is wrapped here, unlike in the methods that also declare
            // RepositoryException.
            if(t instanceof com.bea.content.AuthorizationException)
                throw (com.bea.content.AuthorizationException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = __return__;
            postInvoke(hasManageCapabilityMethod, th, rv, catchEx);
        }
        return __return__;
    }

    /**
     * Stores the value under ControlImplementationKey through the base class. Writes are
     * synchronized on this bean instance.
     */
    public synchronized void setControlImplementation(String value)
    {
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation()
    {
        // Reads the same key the setter writes and casts the value to String.
        return (String)getControlProperty(ControlImplementationKey);
    }

    protected Map getPropertyMapCache()
    {
        // Returns the one static cache, so cached property maps are shared by all instances rather
        // than built per bean.
        return annotCache;
    }

    /**
     * Declared explicitly so Java serialization uses this value rather than computing one from the
     * class structure.
     */
    private static final long serialVersionUID = 1L;
}
