// Stand-in for the controls framework API interface org.apache.beehive.controls.api.context.ControlBeanContext.
package org.apache.beehive.controls.api.context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContextServices;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.controls.api.events.EventSet;

/**
 * The context of one control bean: what its implementation may ask about the bean (properties,
 * method and parameter annotations) and the beans nested in it.
 */
public interface ControlBeanContext extends BeanContextServices {

    /** The control bean of this context, or null for a container context. */
    ControlBean getControlBean();

    /** A handle to the control of this context, or null when the container has none. */
    ControlHandle getControlHandle();

    /** The control interface of the bean of this context. */
    Class getControlInterface();

    /**
     * The property set values of the control; null for an optional property set that was given
     * no value.
     */
    <T extends Annotation> T getControlPropertySet(Class<T> propertySet);

    /** The annotation of the given type on a method of the control interface, or null. */
    <T extends Annotation> T getMethodPropertySet(Method m, Class<T> propertySet);

    /** The annotation of the given type on a parameter of a method, or null. */
    <T extends Annotation> T getParameterPropertySet(Method m, int i, Class<T> propertySet);

    /** The names of the parameters of a method of the control interface. */
    String[] getParameterNames(Method m);

    /** The nested bean with the given id, or null. */
    ControlBean getBean(String id);

    /** A service the context provides (the context itself for ControlBeanContext), or null. */
    <T> T getService(Class<T> serviceClass, Object selector);

    void addLifeCycleListener(LifeCycle listener);

    void removeLifeCycleListener(LifeCycle listener);

    /**
     * Events of the life of a control: created, a property changed.
     */
    @EventSet
    public interface LifeCycle {
        void onCreate();

        void onPropertyChange(PropertyChangeEvent pce);

        void onVetoableChange(PropertyChangeEvent pce) throws PropertyVetoException;
    }
}
