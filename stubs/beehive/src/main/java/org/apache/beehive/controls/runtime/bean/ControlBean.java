// Stand-in for the controls framework runtime class org.apache.beehive.controls.runtime.bean.ControlBean.
package org.apache.beehive.controls.runtime.bean;

import java.beans.PropertyChangeEvent;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TooManyListenersException;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlExtension;
import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.events.EventSet;
import org.apache.beehive.controls.api.properties.AnnotatedElementMap;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.BeanPropertyMap;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.spi.svc.Interceptor;
import org.apache.beehive.controls.spi.svc.InterceptorPivotException;

/**
 * Base of the generated XxxBean classes: holds the bean's properties and context, and creates
 * the control implementation on first use (ensureControl).
 * <p>
 * The implementation class is the bean's controlImplementation property when set, else the
 * defaultBinding of the @ControlInterface the control interface is or extends (by default the
 * interface name plus "Impl"). A class named after the implementation plus "Initializer" (an
 * ImplInitializer) initializes it when present, else fields marked @Context / @Control are filled
 * and @EventHandler methods for the context's LifeCycle events are registered.
 */
public abstract class ControlBean implements org.apache.beehive.controls.api.bean.ControlBean {
    private static final long serialVersionUID = 1L;

    private static final PropertyKey CONTROL_IMPLEMENTATION_KEY =
        new PropertyKey(BaseProperties.class, "controlImplementation");

    private static int idCounter;

    private final String controlID;
    private final Class controlIntf;
    private final BeanPropertyMap properties;
    private final ControlBeanContext beanContext;
    private Object control;
    private final Map<Class, List<Object>> eventListeners = new HashMap<Class, List<Object>>();

    protected ControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context, String id,
        PropertyMap initProperties, Class controlIntf) {
        this.controlIntf = controlIntf;
        if (id == null) {
            synchronized (ControlBean.class) {
                id = "_bean" + (++idCounter);
            }
        }
        this.controlID = id;
        this.properties = new BeanPropertyMap(initProperties);
        if (controlIntf != null) {
            properties.setDelegateMap(new AnnotatedElementMap(controlIntf));
        }
        this.beanContext = new ControlBeanContext(this);
        if (context != null) {
            context.add(this);
        }
    }

    // ------------------------------------------------------------------ identity, context

    public String getControlID() {
        return controlID;
    }

    public Class getControlInterface() {
        return controlIntf;
    }

    public ControlBeanContext getControlBeanContext() {
        return beanContext;
    }

    public BeanContextChild getBeanContextProxy() {
        return beanContext;
    }

    /** The context holding this bean, or null. */
    public BeanContext getBeanContext() {
        return beanContext.getBeanContext();
    }

    // ------------------------------------------------------------------ properties

    /** The properties of this bean (initial values, then values set). */
    public PropertyMap getPropertyMap() {
        return properties;
    }

    protected void setControlProperty(PropertyKey key, Object value) {
        Object old = properties.getProperty(key);
        PropertyChangeEvent event = new PropertyChangeEvent(this, key.getPropertyName(), old, value);
        try {
            beanContext.fireVetoableChange(event);
        } catch (java.beans.PropertyVetoException e) {
            throw new ControlException(e.getMessage(), e);
        }
        properties.setProperty(key, value);
        beanContext.firePropertyChange(event);
    }

    protected Object getControlProperty(PropertyKey key) {
        return properties.getProperty(key);
    }

    /** Cache of annotation lookups; the generated classes give their own. */
    protected Map getPropertyMapCache() {
        return new HashMap();
    }

    /** Parameter names of a method of the control interface (generated classes give the real ones). */
    protected String[] getParameterNames(Method m) {
        String[] names = new String[m.getParameterTypes().length];
        for (int i = 0; i < names.length; i++) {
            names[i] = "arg" + i;
        }
        return names;
    }

    // ------------------------------------------------------------------ invocation

    /**
     * The control implementation, created and initialized on the first call.
     */
    protected synchronized Object ensureControl() {
        if (control == null) {
            Class implClass = getImplementationClass();
            Object impl;
            try {
                impl = implClass.newInstance();
            } catch (Exception e) {
                throw new ControlException("Unable to create control implementation " + implClass.getName(), e);
            }
            ImplInitializer init = ImplInitializer.forImplementation(implClass);
            init.initialize(this, impl);
            control = impl;
            beanContext.fireOnCreate();
        }
        return control;
    }

    /** Called before each call of the implementation. */
    protected void preInvoke(Method m, Object[] args) {
    }

    /**
     * Called before each call with the names of the interceptor services of the method. A name
     * that is a class implementing {@link Interceptor} runs (one instance per class, in the given
     * order); other names are not services of this runtime and are passed over.
     */
    protected void preInvoke(Method m, Object[] args, String[] interceptorNames) throws InterceptorPivotException {
        preInvoke(m, args);
        List<Interceptor> ran = new ArrayList<Interceptor>();
        RUN_INTERCEPTORS.get().add(ran);
        if (interceptorNames != null) {
            for (String name : interceptorNames) {
                Interceptor interceptor = interceptor(name);
                if (interceptor != null) {
                    interceptor.preInvoke(this, m, args);
                    ran.add(interceptor);
                }
            }
        }
    }

    /** Called after each call of the implementation, with its result or failure. */
    protected void postInvoke(Method m, Object[] args, Object retval, Throwable t) {
    }

    /**
     * Called after each call: the interceptors whose preInvoke ran get their postInvoke, last
     * first.
     */
    protected void postInvoke(Method m, Object[] args, Object retval, Throwable t, String[] interceptorNames,
        String pivotedInterceptor) {
        List<List<Interceptor>> calls = RUN_INTERCEPTORS.get();
        List<Interceptor> ran = calls.isEmpty() ? new ArrayList<Interceptor>() : calls.remove(calls.size() - 1);
        try {
            for (int i = ran.size() - 1; i >= 0; i--) {
                ran.get(i).postInvoke(this, m, args, retval, t);
            }
        } finally {
            postInvoke(m, args, retval, t);
        }
    }

    /** Per thread: the interceptors that ran for each control call in progress (innermost last). */
    private static final ThreadLocal<List<List<Interceptor>>> RUN_INTERCEPTORS =
        new ThreadLocal<List<List<Interceptor>>>() {
            protected List<List<Interceptor>> initialValue() {
                return new ArrayList<List<Interceptor>>();
            }
        };

    private static final Map<String, Interceptor> INTERCEPTORS = new HashMap<String, Interceptor>();

    /** The interceptor service of the name, or null when the name is no such class. */
    private static Interceptor interceptor(String name) {
        synchronized (INTERCEPTORS) {
            if (INTERCEPTORS.containsKey(name)) {
                return INTERCEPTORS.get(name);
            }
            Interceptor interceptor = null;
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try {
                Class c = Class.forName(name, true, loader != null ? loader : ControlBean.class.getClassLoader());
                if (Interceptor.class.isAssignableFrom(c) && !c.isInterface()) {
                    interceptor = (Interceptor) c.newInstance();
                }
            } catch (ClassNotFoundException e) {
                interceptor = null;
            } catch (Exception e) {
                throw new ControlException("Cannot create the interceptor " + name, e);
            }
            INTERCEPTORS.put(name, interceptor);
            return interceptor;
        }
    }

    /**
     * The implementation class of this bean's control.
     */
    protected Class getImplementationClass() {
        String name = (String) getControlProperty(CONTROL_IMPLEMENTATION_KEY);
        if (name == null || name.length() == 0) {
            name = defaultBinding(controlIntf);
        }
        ClassLoader loader = controlIntf != null && controlIntf.getClassLoader() != null
            ? controlIntf.getClassLoader() : Thread.currentThread().getContextClassLoader();
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            try {
                return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException e2) {
                throw new ControlException("No implementation " + name + " for control "
                    + (controlIntf == null ? "?" : controlIntf.getName()), e);
            }
        }
    }

    /**
     * The default implementation class name of a control interface or extension.
     */
    static String defaultBinding(Class intf) {
        if (intf == null) {
            throw new ControlException("Control bean without a control interface");
        }
        Class base = findControlInterface(intf);
        if (base == null) {
            base = intf;
        }
        ControlInterface ci = (ControlInterface) base.getAnnotation(ControlInterface.class);
        String binding = ci == null ? ControlInterface.INTERFACE_NAME + "Impl" : ci.defaultBinding();
        return binding.replace(ControlInterface.INTERFACE_NAME, base.getName());
    }

    private static Class findControlInterface(Class intf) {
        if (intf.isAnnotationPresent(ControlInterface.class)) {
            return intf;
        }
        if (intf.isAnnotationPresent(ControlExtension.class) || !intf.isAnnotationPresent(ControlInterface.class)) {
            for (Class sup : intf.getInterfaces()) {
                Class found = findControlInterface(sup);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ events

    /**
     * Registers a listener (an instance of the event set interface) for the events of one of
     * the control's event sets. A unicast event set takes one listener.
     */
    public synchronized void addEventListener(Class eventSet, Object listener) throws TooManyListenersException {
        if (!eventSet.isInstance(listener)) {
            throw new IllegalArgumentException(listener + " is not a " + eventSet.getName());
        }
        List<Object> list = eventListeners.get(eventSet);
        if (list == null) {
            list = new ArrayList<Object>();
            eventListeners.put(eventSet, list);
        }
        EventSet es = (EventSet) eventSet.getAnnotation(EventSet.class);
        if (es != null && es.unicast() && !list.isEmpty()) {
            throw new TooManyListenersException(eventSet.getName() + " takes one listener");
        }
        list.add(listener);
    }

    public synchronized void removeEventListener(Class eventSet, Object listener) {
        List<Object> list = eventListeners.get(eventSet);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** The listeners registered for an event set. */
    public synchronized Object[] getEventListeners(Class eventSet) {
        List<Object> list = eventListeners.get(eventSet);
        return list == null ? new Object[0] : list.toArray();
    }

    /**
     * Delivers an event to the listeners of its event set (named by the interface's binary name,
     * e.g. "a.b.MyControl$Callback", or its canonical name). Returns the last listener's result,
     * null when none is registered.
     */
    public Object sendEvent(String eventSetName, String eventName, Object[] args)
        throws IllegalAccessException, InvocationTargetException {
        Class eventSet = findEventSet(eventSetName);
        if (eventSet == null) {
            throw new IllegalArgumentException("No event set " + eventSetName + " on control " + controlID);
        }
        Method event = null;
        int n = args == null ? 0 : args.length;
        for (Method m : eventSet.getMethods()) {
            if (m.getName().equals(eventName) && m.getParameterTypes().length == n) {
                event = m;
                break;
            }
        }
        if (event == null) {
            throw new IllegalArgumentException("No event " + eventName + " in " + eventSet.getName());
        }
        Object result = null;
        for (Object listener : getEventListeners(eventSet)) {
            result = event.invoke(listener, args);
        }
        return result;
    }

    private Class findEventSet(String name) {
        for (Class c : eventListeners.keySet()) {
            if (c.getName().equals(name) || name.equals(c.getCanonicalName())) {
                return c;
            }
        }
        if (controlIntf != null) {
            for (Class inner : allEventSets(controlIntf)) {
                if (inner.getName().equals(name) || name.equals(inner.getCanonicalName())) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static List<Class> allEventSets(Class intf) {
        List<Class> sets = new ArrayList<Class>();
        for (Class inner : intf.getClasses()) {
            if (inner.isAnnotationPresent(EventSet.class)) {
                sets.add(inner);
            }
        }
        for (Class sup : intf.getInterfaces()) {
            sets.addAll(allEventSets(sup));
        }
        return sets;
    }

    // ------------------------------------------------------------------ creating beans

    /**
     * Creates a bean serving a control interface: the generated class named after the interface
     * plus "Bean" when there is one, else a proxy of the interface calling the implementation.
     * The bean is added to the context (when given) under the id.
     */
    public static Object createBean(Class type, PropertyMap props, org.apache.beehive.controls.api.context.ControlBeanContext context,
        String id) {
        if (!type.isInterface()) {
            return Controls.instantiate(type, props, context, id);
        }
        Class beanClass = null;
        try {
            beanClass = Class.forName(type.getName() + "Bean", true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            beanClass = null;
        }
        if (beanClass != null && ControlBean.class.isAssignableFrom(beanClass) && type.isAssignableFrom(beanClass)) {
            return Controls.instantiate(beanClass, props, context, id);
        }
        ProxyBean bean = new ProxyBean(context, id, props, type);
        return bean.proxy;
    }
}
