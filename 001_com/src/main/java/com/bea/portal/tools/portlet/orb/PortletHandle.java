/*
 * Turns a PortletORB into a typed object. narrow builds a dynamic proxy for an interface, and each
 * call on it asks the ORB for that interface's implementations at call time and invokes the method
 * on each in turn. Their results are discarded and the proxy returns the zero value of the return
 * type, so the methods act as notifications.
 */
package com.bea.portal.tools.portlet.orb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Reaches portlets through an interface (see {@link PortletORB}).
 */
public final class PortletHandle
{
    private final PortletORB portletORB;

    PortletHandle(PortletORB portletORB)
    {
        this.portletORB = portletORB;
    }

    /**
     * @param <T> the interface
     * @param implementedInterface the interface
     * @return an object of the interface whose calls go to each portlet implementing it (their
     *         results are dropped: the interface's methods are notifications)
     */
    public <T> T narrow(final Class<T> implementedInterface)
    {
        Object proxy = Proxy.newProxyInstance(implementedInterface.getClassLoader(), new Class[] {implementedInterface},
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    // Object's equals, hashCode and toString are answered locally by identity and
                    // never reach the portlets.
                    if (method.getDeclaringClass() == Object.class)
                    {
                        if ("equals".equals(method.getName()))
                        {
                            return Boolean.valueOf(proxy == args[0]);
                        }
                        if ("hashCode".equals(method.getName()))
                        {
                            return Integer.valueOf(System.identityHashCode(proxy));
                        }
                        return "PortletHandle[" + implementedInterface.getName() + "]";
                    }
                    // Implementations are looked up again on every call, so the proxy follows
                    // whatever page flow the ORB's request holds at that moment; an empty list
                    // makes the call do nothing.
                    List<Object> implementations = portletORB.getImplementations(implementedInterface);
                    for (Object implementation : implementations)
                    {
                        try
                        {
                            // An exception thrown by an implementation is unwrapped and rethrown
                            // as it is, which stops the broadcast, so implementations after it are
                            // not called.
                            method.invoke(implementation, args);
                        }
                        catch (InvocationTargetException e)
                        {
                            throw e.getTargetException();
                        }
                    }
                    return defaultValue(method.getReturnType());
                }
            });
        return implementedInterface.cast(proxy);
    }

    private static Object defaultValue(Class<?> type)
    {
        // void and reference types give null. A primitive return type needs a boxed zero, because
        // a null returned from the handler would fail when the proxy unboxes it.
        if (!type.isPrimitive() || (type == Void.TYPE))
        {
            return null;
        }
        if (type == Boolean.TYPE)
        {
            return Boolean.FALSE;
        }
        if (type == Character.TYPE)
        {
            return Character.valueOf((char) 0);
        }
        if (type == Long.TYPE)
        {
            return Long.valueOf(0L);
        }
        if (type == Float.TYPE)
        {
            return Float.valueOf(0f);
        }
        if (type == Double.TYPE)
        {
            return Double.valueOf(0d);
        }
        if (type == Byte.TYPE)
        {
            return Byte.valueOf((byte) 0);
        }
        if (type == Short.TYPE)
        {
            return Short.valueOf((short) 0);
        }
        return Integer.valueOf(0);
    }
}
