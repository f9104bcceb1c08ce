// Stand-in for the controls framework runtime class org.apache.beehive.controls.runtime.bean.ImplInitializer.
package org.apache.beehive.controls.runtime.bean;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.events.EventHandler;

/**
 * Initializes a new control implementation: contextual services (@Context fields), nested
 * controls (@Control fields) and event handlers. The generated XxxImplInitializer classes extend
 * this; the methods here fill the fields the subclass left empty.
 */
public class ImplInitializer {

    /** Runs all initialization steps on a new implementation. */
    public void initialize(ControlBean bean, Object impl) {
        initServices(bean, impl);
        initControls(bean, impl);
        initEventProxies(bean, impl);
    }

    /** Sets the empty @Context fields of the implementation to the bean's context. */
    public void initServices(ControlBean bean, Object impl) {
        ControlBeanContext context = bean.getControlBeanContext();
        for (Class c = impl.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(Context.class) || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                if (!f.getType().isInstance(context)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    if (f.get(impl) == null) {
                        f.set(impl, context);
                    }
                } catch (IllegalAccessException e) {
                    throw new ControlException("Contextual service initialization failure", e);
                }
            }
        }
    }

    /** Drops the contextual services of the implementation. */
    public void resetServices(ControlBean bean, Object impl) {
    }

    /**
     * Fills the @Control fields of the implementation: through its generated client initializer
     * when there is one, then any field still empty.
     */
    public void initControls(ControlBean bean, Object impl) {
        ClientInitializer.initializeClient(bean.getControlBeanContext(), impl);
    }

    /** Connects event handlers of the implementation. */
    public void initEventProxies(ControlBean bean, Object impl) {
    }

    /**
     * The initializer of an implementation class: the class named after it plus "Initializer"
     * when there is one, else one that also connects the @EventHandler methods bound to the
     * context's LifeCycle events.
     */
    static ImplInitializer forImplementation(Class implClass) {
        try {
            Class c = Class.forName(implClass.getName() + "Initializer", true, implClass.getClassLoader());
            if (ImplInitializer.class.isAssignableFrom(c)) {
                return (ImplInitializer) c.newInstance();
            }
        } catch (ClassNotFoundException e) {
            // no generated initializer: the default one is used
        } catch (Exception e) {
            throw new ControlException("Initializer failure for " + implClass.getName(), e);
        }
        return new ImplInitializer() {
            public void initEventProxies(ControlBean bean, Object impl) {
                connectLifeCycleHandlers(bean, impl);
            }
        };
    }

    /**
     * Registers the methods marked @EventHandler(eventSet = ControlBeanContext.LifeCycle.class)
     * as LifeCycle listeners of the bean's context.
     */
    static void connectLifeCycleHandlers(ControlBean bean, final Object impl) {
        for (Class c = impl.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method m : c.getDeclaredMethods()) {
                EventHandler eh = m.getAnnotation(EventHandler.class);
                if (eh == null || eh.eventSet() != org.apache.beehive.controls.api.context.ControlBeanContext.LifeCycle.class) {
                    continue;
                }
                m.setAccessible(true);
                bean.getControlBeanContext().addLifeCycleListener(new LifeCycleHandler(impl, m, eh.eventName()));
            }
        }
    }

    /** Calls one handler method of an implementation for one LifeCycle event. */
    private static final class LifeCycleHandler
        implements org.apache.beehive.controls.api.context.ControlBeanContext.LifeCycle, Serializable {
        private static final long serialVersionUID = 1L;

        private final Object impl;
        private final transient Method method;
        private final String eventName;

        LifeCycleHandler(Object impl, Method method, String eventName) {
            this.impl = impl;
            this.method = method;
            this.eventName = eventName;
        }

        private void call(String event, Object arg) {
            if (!eventName.equals(event) || method == null) {
                return;
            }
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(impl);
                } else {
                    method.invoke(impl, arg);
                }
            } catch (InvocationTargetException e) {
                Throwable t = e.getTargetException();
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                }
                if (t instanceof Error) {
                    throw (Error) t;
                }
                throw new ControlException("Event handler " + method + " failed", t);
            } catch (IllegalAccessException e) {
                throw new ControlException("Event handler " + method + " failed", e);
            }
        }

        public void onCreate() {
            call("onCreate", null);
        }

        public void onPropertyChange(PropertyChangeEvent pce) {
            call("onPropertyChange", pce);
        }

        public void onVetoableChange(PropertyChangeEvent pce) {
            call("onVetoableChange", pce);
        }
    }
}
