/*
 * Turns a portlet metadata entry into a listener object. The metadata value, or a default the
 * caller supplies, is used as a class name. That class is loaded, and a public static factory
 * method taking an HttpServletRequest is invoked with the current request; its return value is the
 * result. Every reflection failure on the way is rethrown as a PortletException carrying a
 * resource bundle key and the class name, so callers deal with one exception type.
 */
package portlets.collaboration.common.c11n;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.meta.PortletMetadataHelper;

public abstract class AbstractListenerFactory
{
    /**
     * Name of the public static method, taking one HttpServletRequest, that constructImpl calls on
     * the implementation class.
     */
    protected static final String INSTANCE_GETTER_METHOD = "getListener";

    /**
     * Gets the metadata value for the specified key, then constructs an instance of the specified implementation, using the above data.
     */
    protected final Object getImplFromMetadata(HttpServletRequest request, String metadataKey, String defaultImplClass) throws PortletException
    {
        // The class name comes from metadata with defaultImplClass passed along; loading and
        // invoking the getter then happen in constructImpl.
        String implClassName = getImplClassName(request, metadataKey, defaultImplClass);
        Object rv = constructImpl(request, implClassName);

        return rv;
    }

    protected Object constructImpl(HttpServletRequest request, String className) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"SecurityListenerFactory", "constructImpl(className)"});

        // call static constructor method
        Object rv = null;

        Class theClass = null;
        try
        {
            // One-argument Class.forName loads through this class's own defining class loader and
            // initialises the class, so its static initialisers run here.
            theClass = Class.forName(className);

            Method method = getConstructorMethod(theClass);

            // The null target works only for a static method, with the request as its sole
            // argument; InvocationTargetException wraps whatever the getter itself threw.
            rv = method.invoke(null, new Object[]{request});
        }
        catch(SecurityException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION, new Object[]{className});
        }
        catch(ClassNotFoundException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION, new Object[]{className});
        }
        catch(IllegalArgumentException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION, new Object[]{className, INSTANCE_GETTER_METHOD, request.getClass().getName()});
        }
        catch(IllegalAccessException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION, new Object[]{className});
        }
        catch(InvocationTargetException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION, new Object[]{className, INSTANCE_GETTER_METHOD, request.getClass().getName()});
        }

        return rv;
    }

   protected Object constructImplWithAlternateConstructorMethod(HttpServletRequest request, String className, String constructorMethodName) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"SecurityListenerFactory", "constructImpl(className)"});

        // call static constructor method
        Object rv = null;

        Class theClass = null;
        try
        {
            theClass = Class.forName(className);
            // Unlike constructImpl, the method name comes from the caller, and a missing method is
            // caught here as NoSuchMethodException instead of inside getConstructorMethod.
            Method method = theClass.getMethod(constructorMethodName, new Class[]{HttpServletRequest.class});

            rv = method.invoke(null, new Object[]{request});
        }
        catch(SecurityException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION, new Object[]{className});
        }
        catch(ClassNotFoundException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION, new Object[]{className});
        }
        catch(IllegalArgumentException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION, new Object[]{className, INSTANCE_GETTER_METHOD, request.getClass().getName()});
        }
        catch(IllegalAccessException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION, new Object[]{className});
        }
        catch(InvocationTargetException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION, new Object[]{className, INSTANCE_GETTER_METHOD, request.getClass().getName()});
        }
         catch(NoSuchMethodException nsme)
        {
            throw new PortletException(nsme, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION, new Object[]{theClass.getName(), constructorMethodName, HttpServletRequest.class.getName()});
        }
        return rv;
    }


    protected final String getImplClassName(HttpServletRequest request, String metadataKey, String defaultClassName) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"SecurityListenerFactory", "getImplClassName(request)"});

        String rv = null;

        // The metadata key and default class name are handed to the helper together, and its
        // answer is returned unchanged.
        rv = PortletMetadataHelper.getPortletMetadataValue(request, metadataKey, defaultClassName);

        return rv;
    }

    protected Method getConstructorMethod(Class clazz) throws PortletException
    {
        Method rv = null;

        try
        {            
             // getMethod finds only public methods, inherited ones included, whose single
             // parameter type is exactly HttpServletRequest; a getter declared with any other
             // parameter type is reported as missing.
             rv = clazz.getMethod(INSTANCE_GETTER_METHOD, new Class[]{HttpServletRequest.class});
        }
        catch(SecurityException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION, new Object[]{clazz.getName(), INSTANCE_GETTER_METHOD, HttpServletRequest.class.getName()});
        }
        catch(NoSuchMethodException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION, new Object[]{clazz.getName(), INSTANCE_GETTER_METHOD, HttpServletRequest.class.getName()});
        }
        return rv;
    }
}
