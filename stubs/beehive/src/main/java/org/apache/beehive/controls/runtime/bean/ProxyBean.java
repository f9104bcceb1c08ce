// Stand-in for the controls framework runtime: the bean of a control interface without a generated bean class.
package org.apache.beehive.controls.runtime.bean;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.properties.PropertyMap;

/**
 * A bean for a control interface that has no generated bean class: a proxy of the interface
 * that calls the implementation.
 */
final class ProxyBean extends ControlBean implements InvocationHandler {
    private static final long serialVersionUID = 1L;

    final Object proxy;

    ProxyBean(org.apache.beehive.controls.api.context.ControlBeanContext context, String id, PropertyMap props,
        Class type) {
        super(context, id, props, type);
        ClassLoader loader = type.getClassLoader() != null ? type.getClassLoader() : ControlBean.class.getClassLoader();
        proxy = Proxy.newProxyInstance(loader,
            new Class[] {type, org.apache.beehive.controls.api.bean.ControlBean.class}, this);
    }

    public Object invoke(Object p, Method m, Object[] args) throws Throwable {
        Class dc = m.getDeclaringClass();
        if (dc == Object.class) {
            if (m.getName().equals("equals")) {
                return Boolean.valueOf(p == args[0]);
            }
            if (m.getName().equals("hashCode")) {
                return Integer.valueOf(System.identityHashCode(p));
            }
            return "ControlBean[" + getControlInterface().getName() + "#" + getControlID() + "]";
        }
        if (dc.isAssignableFrom(ControlBean.class)) {
            return m.invoke(this, args);
        }
        Object impl = ensureControl();
        Object result = null;
        Throwable failure = null;
        try {
            preInvoke(m, args);
            if (dc.isInstance(impl)) {
                result = m.invoke(impl, args);
            } else if (impl instanceof Extensible) {
                result = ((Extensible) impl).invoke(m, args);
            } else {
                throw new ControlException(impl.getClass().getName() + " does not serve " + m);
            }
            return result;
        } catch (InvocationTargetException e) {
            failure = e.getTargetException();
            throw failure;
        } catch (Throwable t) {
            failure = t;
            throw t;
        } finally {
            postInvoke(m, args, result, failure);
        }
    }
}
