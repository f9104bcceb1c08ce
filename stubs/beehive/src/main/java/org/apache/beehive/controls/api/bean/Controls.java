// Stand-in for the controls framework API class org.apache.beehive.controls.api.bean.Controls.
package org.apache.beehive.controls.api.bean;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.AnnotatedElementMap;
import org.apache.beehive.controls.api.properties.BeanPropertyMap;
import org.apache.beehive.controls.api.properties.PropertyMap;

/**
 * Factory methods for control beans.
 */
public class Controls {

    private Controls() {
    }

    /**
     * Creates a control bean from its class name (the generated XxxBean class, or a control
     * interface name: then a bean serving that interface is made).
     */
    @SuppressWarnings("unchecked")
    public static <T> T instantiate(ClassLoader loader, String beanName, PropertyMap props)
        throws ClassNotFoundException {
        if (loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
        }
        if (loader == null) {
            loader = Controls.class.getClassLoader();
        }
        Class c = Class.forName(beanName, true, loader);
        if (c.isInterface()) {
            return (T) org.apache.beehive.controls.runtime.bean.ControlBean.createBean(c, props, null, null);
        }
        return (T) instantiate(c, props, null, null);
    }

    /**
     * Creates a control bean of the given class, adding it to the context under the id.
     */
    public static <T extends ControlBean> T instantiate(Class<T> beanClass, PropertyMap props,
        ControlBeanContext context, String id) {
        try {
            Constructor<T> ctor = beanClass.getConstructor(
                ControlBeanContext.class, String.class, PropertyMap.class);
            return ctor.newInstance(context, id, props);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            throw new ControlException("Unable to create " + beanClass.getName(), t);
        } catch (Exception e) {
            throw new ControlException("Unable to create " + beanClass.getName(), e);
        }
    }

    /**
     * Creates a control bean with the properties in the map.
     */
    public static <T extends ControlBean> T instantiate(Class<T> beanClass, Map props,
        ControlBeanContext context, String id) {
        PropertyMap map;
        if (props instanceof PropertyMap) {
            map = (PropertyMap) props;
        } else {
            BeanPropertyMap bpm = new BeanPropertyMap(beanClass);
            if (props != null) {
                bpm.putAll(props);
            }
            map = bpm;
        }
        return instantiate(beanClass, map, context, id);
    }

    /**
     * Creates a control bean with the properties of an annotated field.
     */
    public static <T extends ControlBean> T instantiate(Class<T> beanClass, AnnotatedElementMap props,
        ControlBeanContext context, String id) {
        return instantiate(beanClass, (PropertyMap) props, context, id);
    }
}
