// Stand-in for the controls framework runtime class org.apache.beehive.controls.runtime.bean.ControlBeanContext.
package org.apache.beehive.controls.runtime.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContextServicesSupport;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.controls.api.context.ControlHandle;
import org.apache.beehive.controls.api.properties.BeanPropertyMap;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.api.properties.PropertySet;

/**
 * The context of one control bean (or, without a bean, of a container such as a page flow):
 * holds the nested beans and answers the implementation's questions about its bean.
 */
public class ControlBeanContext extends BeanContextServicesSupport
    implements org.apache.beehive.controls.api.context.ControlBeanContext {
    private static final long serialVersionUID = 1L;

    private final org.apache.beehive.controls.runtime.bean.ControlBean bean;
    private final List<LifeCycle> lifeCycleListeners = new ArrayList<LifeCycle>();

    /**
     * @param bean the bean of this context, or null for a container context
     */
    public ControlBeanContext(org.apache.beehive.controls.runtime.bean.ControlBean bean) {
        this.bean = bean;
    }

    public ControlBean getControlBean() {
        return bean;
    }

    public ControlHandle getControlHandle() {
        if (bean == null) {
            return null;
        }
        final String id = getControlIdPath();
        final org.apache.beehive.controls.runtime.bean.ControlBean target = bean;
        return new ControlHandle() {
            private static final long serialVersionUID = 1L;

            public String getControlID() {
                return id;
            }

            public Object sendEvent(String eventSet, String eventName, Object[] args)
                throws IllegalAccessException, java.lang.reflect.InvocationTargetException {
                return target.sendEvent(eventSet, eventName, args);
            }
        };
    }

    /** The ids of the beans from the outermost one to this context's bean, joined by '/'. */
    private String getControlIdPath() {
        String id = bean.getControlID();
        Object parent = getBeanContext();
        if (parent instanceof ControlBeanContext && ((ControlBeanContext) parent).bean != null) {
            return ((ControlBeanContext) parent).getControlIdPath() + "/" + id;
        }
        return id;
    }

    public Class getControlInterface() {
        return bean == null ? null : bean.getControlInterface();
    }

    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getControlPropertySet(Class<T> propertySet) {
        if (bean == null) {
            return null;
        }
        PropertyMap map = bean.getPropertyMap();
        PropertySet ps = propertySet.getAnnotation(PropertySet.class);
        if (ps != null && ps.optional() && !map.containsPropertySet(propertySet)) {
            return null;
        }
        return ((BeanPropertyMap) map).getPropertySet(propertySet);
    }

    public <T extends Annotation> T getMethodPropertySet(Method m, Class<T> propertySet) {
        T a = m.getAnnotation(propertySet);
        if (a == null) {
            Method im = interfaceMethod(m);
            if (im != null) {
                a = im.getAnnotation(propertySet);
            }
        }
        return a;
    }

    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getParameterPropertySet(Method m, int i, Class<T> propertySet) {
        Annotation[][] all = m.getParameterAnnotations();
        if (i < 0 || i >= all.length) {
            throw new IllegalArgumentException("No parameter " + i + " in " + m);
        }
        for (Annotation a : all[i]) {
            if (propertySet.isInstance(a)) {
                return (T) a;
            }
        }
        Method im = interfaceMethod(m);
        if (im != null && im != m) {
            for (Annotation a : im.getParameterAnnotations()[i]) {
                if (propertySet.isInstance(a)) {
                    return (T) a;
                }
            }
        }
        return null;
    }

    private Method interfaceMethod(Method m) {
        Class intf = getControlInterface();
        if (intf == null || m.getDeclaringClass() == intf) {
            return null;
        }
        try {
            return intf.getMethod(m.getName(), m.getParameterTypes());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public String[] getParameterNames(Method m) {
        if (bean == null) {
            String[] names = new String[m.getParameterTypes().length];
            for (int i = 0; i < names.length; i++) {
                names[i] = "arg" + i;
            }
            return names;
        }
        return bean.getParameterNames(m);
    }

    public ControlBean getBean(String id) {
        if (id == null) {
            return null;
        }
        synchronized (globalHierarchyLock) {
            for (Iterator it = iterator(); it.hasNext();) {
                Object child = it.next();
                if (child instanceof ControlBean && id.equals(((ControlBean) child).getControlID())) {
                    return (ControlBean) child;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass, Object selector) {
        // The selector is ignored, and no service registered here or in an enclosing context is
        // consulted: only this context itself can come back, and any other class gives null. The
        // runtime context asks its enclosing BeanContextServices for the service instead.
        if (serviceClass.isInstance(this)) {
            return (T) this;
        }
        return null;
    }

    public synchronized void addLifeCycleListener(LifeCycle listener) {
        lifeCycleListeners.add(listener);
    }

    public synchronized void removeLifeCycleListener(LifeCycle listener) {
        lifeCycleListeners.remove(listener);
    }

    private synchronized LifeCycle[] listeners() {
        return lifeCycleListeners.toArray(new LifeCycle[lifeCycleListeners.size()]);
    }

    /** Tells the listeners that the control implementation was created. */
    void fireOnCreate() {
        for (LifeCycle l : listeners()) {
            l.onCreate();
        }
    }

    /** Asks the listeners whether a property of the bean may change. */
    void fireVetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
        for (LifeCycle l : listeners()) {
            l.onVetoableChange(event);
        }
    }

    /** Tells the listeners that a property of the bean changed. */
    void firePropertyChange(PropertyChangeEvent event) {
        for (LifeCycle l : listeners()) {
            l.onPropertyChange(event);
        }
    }
}
