/*
 * Supplies entitlements listeners through a single shared factory instance obtained from i().
 * getListener returns the default listener when there is no request; otherwise it asks the
 * inherited getImplFromMetadata for an instance, passing a configuration key and a default class
 * name, and casts the result to IEntitlementsListener. constructImpl builds a listener by
 * reflection: it loads the named class, uses getConstructorMethod to find a public no-argument
 * getListener method, and invokes it statically. Every reflection or cast failure is rethrown as a
 * PortletException carrying a resource-bundle message key and its arguments.
 */
package portlets.collaboration.common.c11n;

import com.evtavel.collab.beacm.DefaultEntitlementsListener;
import com.evtavel.collab.beacm.IEntitlementsListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * A basic factory that creates entitlements listeners.
 */
public class EntitlementsListenerFactory extends AbstractListenerFactory {

    /**
     * Hidden constructor
     */
    private EntitlementsListenerFactory()
    {
    }

    /**
     * Use this factory to get an instance.
     *
     * @return the factory instance.
     */
    public static EntitlementsListenerFactory i()
    {
        return instance;
    }

    /**
     * Returns an <code>IEntitlementsListener</code> instance.
     *
     * @param request
     *            the servlet request
     * @return a populated <code>IEntitlementsListener</code>.
     * @throws PortletException
     *             on error.
     */
    public final IEntitlementsListener getListener(HttpServletRequest request)
            throws PortletException {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[] { "EntitlementsListenerFactory", "getListener(request)" });


        // With no request there is no metadata to read, so the default listener's own static
        // getter is used directly.
        if (request == null) return DefaultEntitlementsListener.getListener() ;

        IEntitlementsListener rv = null;
        try {
            // The key names the configured implementation class, and DEFAULT_IMPL_CLASS is the
            // fallback. A configured class whose object is not an IEntitlementsListener fails on
            // this cast.
            rv = (IEntitlementsListener) getImplFromMetadata(request,
                    "collaboration.portlet.EntitlementListenerImpl",
                    DEFAULT_IMPL_CLASS);
        }
        catch (ClassCastException e) {
            // The message arguments are the cast failure text and the name of the expected
            // interface.
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CLASSCAST_EXCEPTION,
                    new Object[] { e.getMessage(), IEntitlementsListener.class.getName() });
        }
        return rv;
    }

    /* (non-Javadoc)
     * @see portlets.collaboration.common.c11n.AbstractListenerFactory#getConstructorMethod(java.lang.Class)
     */
    protected Method getConstructorMethod(Class clazz) throws PortletException {
        Method rv = null;
        try {
            // getMethod finds only public methods, inherited ones included, and this lookup asks
            // for a getListener that takes no parameters.
            rv = clazz.getMethod("getListener");
        }
        catch (SecurityException e) {
            // Both lookup failures report the class, the getter name, and "none" as its expected
            // parameter list.
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION,
                    new Object[] { clazz.getName(), "getListener", "none" });
        } catch (NoSuchMethodException e) {
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION,
                    new Object[] { clazz.getName(), "getListener", "none" });
        }
        return rv;
    }

    /* (non-Javadoc)
     * @see portlets.collaboration.common.c11n.AbstractListenerFactory#constructImpl(javax.servlet.http.HttpServletRequest, java.lang.String)
     */
    //we want standard method to take request as a param, however this method doesn't need it
    @Override
    protected Object constructImpl(HttpServletRequest request, String className) throws PortletException {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[] { "EntitlementsListenerFactory", "constructImpl(className)" });

        Object rv = null;
        Class theClass = null;
        try {
            theClass = Class.forName(className);
            Method method = getConstructorMethod(theClass);
            // The null target means getListener is invoked as a static method with no arguments,
            // and its return value becomes the listener.
            rv = method.invoke(null);
        }
        catch (SecurityException e) {
            // Class loading and access failures share the class-not-found message key, with only
            // the class name as argument.
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION,
                    new Object[] { className });
        } catch (ClassNotFoundException e) {
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION,
                    new Object[] { className });
        } catch (IllegalArgumentException e) {
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION,
                    new Object[] { className, "getListener", request.getClass().getName() });
        } catch (IllegalAccessException e) {
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION,
                    new Object[] { className });
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps an exception thrown inside getListener itself.
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION,
                    new Object[] { className, "getListener", request.getClass().getName() });
        }
        return rv;
    }

    /*
     * Fields
     */
    private static EntitlementsListenerFactory instance = null;
    static {
        // The instance is created eagerly when the class initializes, and since nothing else
        // assigns it, i() never returns null after that.
        instance = new EntitlementsListenerFactory();
    }

    /**
     * Because this is a compile-time constant string, it is usable even though it is declared
     * after the static block.
     */
    private static final String DEFAULT_IMPL_CLASS = "com.evtavel.collab.beacm.DefaultEntitlementsListener";

}
