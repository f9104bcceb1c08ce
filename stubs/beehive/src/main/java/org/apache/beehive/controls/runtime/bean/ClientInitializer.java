// Stand-in for the controls framework runtime class org.apache.beehive.controls.runtime.bean.ClientInitializer.
package org.apache.beehive.controls.runtime.bean;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TooManyListenersException;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventHandler;
import org.apache.beehive.controls.api.properties.AnnotatedElementMap;

/**
 * Base of the generated XxxClientInitializer classes, which fill the @Control fields of a client
 * (a control implementation or a page flow) with control beans.
 */
public class ClientInitializer {

    /**
     * The property values given by the annotations of a @Control field.
     */
    protected static AnnotatedElementMap getAnnotationMap(ControlBeanContext cbc, AnnotatedElement field) {
        // The cbc argument is ignored here, so the map always comes only from the field's own
        // annotations; the runtime class takes the map from the context when one is given.
        return new AnnotatedElementMap(field);
    }

    /**
     * Fills the control fields of a client: for each class of the client that has a generated
     * client initializer (the class name plus "ClientInitializer", with a static
     * initialize(ControlBeanContext, ClientClass)), that initializer runs; then every @Control
     * field still empty gets a bean of its type, added to the context under the field's name.
     */
    public static void initializeClient(ControlBeanContext cbc, Object client) {
        for (Class c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Method init = generatedInitializer(c);
            if (init == null) {
                continue;
            }
            try {
                init.invoke(null, cbc, client);
            } catch (InvocationTargetException e) {
                Throwable t = e.getTargetException();
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                }
                if (t instanceof Error) {
                    throw (Error) t;
                }
                throw new ControlException("Initializer failure", t);
            } catch (IllegalAccessException e) {
                throw new ControlException("Initializer failure", e);
            }
        }
        for (Class c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !isControlField(f)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    if (f.get(client) != null) {
                        continue;
                    }
                    Object bean = cbc == null ? null : cbc.getBean(f.getName());
                    if (bean == null || !f.getType().isInstance(bean)) {
                        bean = ControlBean.createBean(f.getType(), new AnnotatedElementMap(f), cbc, f.getName());
                    }
                    f.set(client, bean);
                } catch (IllegalAccessException e) {
                    throw new ControlException("Initializer failure", e);
                }
            }
        }
        connectEventHandlers(client);
    }

    /**
     * Connects the client's @EventHandler methods bound to one of its control fields: for each
     * field and event set, one listener calling the client's handler method of each event.
     */
    static void connectEventHandlers(Object client) {
        Map<String, Map<Class, Map<String, Method>>> byField = new LinkedHashMap<String, Map<Class, Map<String, Method>>>();
        for (Class c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler eh = m.getAnnotation(EventHandler.class);
                if (eh == null || !eh.eventSet().isInterface()) {
                    continue;
                }
                Map<Class, Map<String, Method>> bySet = byField.get(eh.field());
                if (bySet == null) {
                    bySet = new LinkedHashMap<Class, Map<String, Method>>();
                    byField.put(eh.field(), bySet);
                }
                Map<String, Method> byEvent = bySet.get(eh.eventSet());
                if (byEvent == null) {
                    byEvent = new HashMap<String, Method>();
                    bySet.put(eh.eventSet(), byEvent);
                }
                if (!byEvent.containsKey(eh.eventName())) {
                    m.setAccessible(true);
                    byEvent.put(eh.eventName(), m);
                }
            }
        }
        for (Map.Entry<String, Map<Class, Map<String, Method>>> e : byField.entrySet()) {
            ControlBean bean = runtimeBean(fieldValue(client, e.getKey()));
            if (bean == null) {
                continue;
            }
            for (Map.Entry<Class, Map<String, Method>> set : e.getValue().entrySet()) {
                Class eventSet = set.getKey();
                boolean connected = false;
                for (Object l : bean.getEventListeners(eventSet)) {
                    if (Proxy.isProxyClass(l.getClass()) && Proxy.getInvocationHandler(l) instanceof EventHandlers
                        && ((EventHandlers) Proxy.getInvocationHandler(l)).client == client) {
                        connected = true;
                    }
                }
                if (connected) {
                    continue;
                }
                Object listener = Proxy.newProxyInstance(eventSet.getClassLoader(), new Class[] {eventSet},
                    new EventHandlers(client, set.getValue()));
                try {
                    bean.addEventListener(eventSet, listener);
                } catch (TooManyListenersException ex) {
                    throw new ControlException("Cannot connect the event handlers of " + e.getKey(), ex);
                }
            }
        }
    }

    /** The value of a control field of the client (searching its superclasses), or null. */
    private static Object fieldValue(Object client, String name) {
        for (Class c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers()) || !isControlField(f)) {
                    return null;
                }
                f.setAccessible(true);
                return f.get(client);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** The runtime bean behind a control field's value (a generated bean or a proxy bean). */
    private static ControlBean runtimeBean(Object value) {
        if (value instanceof ControlBean) {
            return (ControlBean) value;
        }
        if (value != null && Proxy.isProxyClass(value.getClass())
            && Proxy.getInvocationHandler(value) instanceof ControlBean) {
            return (ControlBean) Proxy.getInvocationHandler(value);
        }
        return null;
    }

    /** Calls the client's handler method of each event of one event set. */
    private static final class EventHandlers implements InvocationHandler {
        final Object client;
        private final Map<String, Method> handlers;

        EventHandlers(Object client, Map<String, Method> handlers) {
            this.client = client;
            this.handlers = handlers;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            if (m.getDeclaringClass() == Object.class) {
                if (m.getName().equals("equals")) {
                    return Boolean.valueOf(proxy == args[0]);
                }
                if (m.getName().equals("hashCode")) {
                    return Integer.valueOf(System.identityHashCode(proxy));
                }
                return "EventHandlers[" + client.getClass().getName() + "]";
            }
            Method handler = handlers.get(m.getName());
            if (handler != null) {
                try {
                    return handler.invoke(client, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Class r = m.getReturnType();
            if (r == boolean.class) {
                return Boolean.FALSE;
            }
            if (r == char.class) {
                return Character.valueOf((char) 0);
            }
            if (r.isPrimitive() && r != void.class) {
                return r == long.class ? Long.valueOf(0) : r == int.class ? Integer.valueOf(0)
                    : r == double.class ? Double.valueOf(0) : r == float.class ? Float.valueOf(0)
                    : r == short.class ? Short.valueOf((short) 0) : Byte.valueOf((byte) 0);
            }
            return null;
        }
    }

    /**
     * A field the runtime fills with a control bean: marked @Control (or a page flow's @Jpf.Control);
     * in a page flow, also a field whose type is a control interface (@ControlInterface or
     * @ControlExtension), as the console's page flows declare their controls.
     */
    static boolean isControlField(Field f) {
        if (f.isAnnotationPresent(Control.class)) {
            return true;
        }
        Class type = f.getType();
        if (org.apache.beehive.netui.pageflow.FlowController.class.isAssignableFrom(f.getDeclaringClass())
            && type.isInterface()
            && (type.isAnnotationPresent(org.apache.beehive.controls.api.bean.ControlInterface.class)
                || type.isAnnotationPresent(org.apache.beehive.controls.api.bean.ControlExtension.class))) {
            return true;
        }
        for (java.lang.annotation.Annotation a : f.getAnnotations()) {
            if (a.annotationType().getName().equals("org.apache.beehive.netui.pageflow.annotations.Jpf$Control")) {
                return true;
            }
        }
        return false;
    }

    private static Method generatedInitializer(Class c) {
        try {
            Class ci = Class.forName(c.getName() + "ClientInitializer", true, c.getClassLoader());
            if (!ClientInitializer.class.isAssignableFrom(ci)) {
                return null;
            }
            for (Method m : ci.getDeclaredMethods()) {
                Class[] p = m.getParameterTypes();
                if (m.getName().equals("initialize") && Modifier.isStatic(m.getModifiers()) && p.length == 2
                    && p[0].isAssignableFrom(org.apache.beehive.controls.runtime.bean.ControlBeanContext.class)
                    && p[1].isAssignableFrom(c)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        } catch (ClassNotFoundException e) {
            // no generated client initializer
        }
        return null;
    }
}
