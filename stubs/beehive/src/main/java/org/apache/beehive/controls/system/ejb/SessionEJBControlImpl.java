// Stand-in for the controls framework system control class org.apache.beehive.controls.system.ejb.SessionEJBControlImpl.
package org.apache.beehive.controls.system.ejb;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;

/**
 * Implementation of session EJB controls: finds the home in JNDI (see EJBControl.EJBHome) and
 * calls the home or the bean.
 */
@ControlImplementation
public class SessionEJBControlImpl implements SessionEJBControl, Extensible, Serializable {
    private static final long serialVersionUID = 1L;

    @Context
    ControlBeanContext context;

    private transient Object home;
    private transient Object bean;

    public Object invoke(Method method, Object[] args) throws Throwable {
        Class dc = method.getDeclaringClass();
        if (javax.ejb.EJBHome.class.isAssignableFrom(dc) || EJBLocalHome.class.isAssignableFrom(dc)) {
            Object result = call(getHome(), method, args);
            if (method.getName().startsWith("create")) {
                bean = result;
            } else if (method.getName().equals("remove")) {
                bean = null;
            }
            return result;
        }
        if (bean == null) {
            Object h = getHome();
            bean = call(h, h.getClass().getMethod("create"), new Object[0]);
        }
        Object result = call(bean, method, args);
        if (method.getName().equals("remove") && method.getParameterTypes().length == 0) {
            bean = null;
        }
        return result;
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        Method m = method;
        if (!method.getDeclaringClass().isInstance(target)) {
            m = target.getClass().getMethod(method.getName(), method.getParameterTypes());
        }
        try {
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /** The home of the EJB, looked up once. */
    private Object getHome() {
        if (home == null) {
            Class intf = context == null ? null : context.getControlInterface();
            EJBControl.EJBHome ann = intf == null ? null : findEJBHome(intf);
            if (ann == null) {
                throw new ControlException("No @EJBControl.EJBHome on " + (intf == null ? "the control" : intf.getName()));
            }
            home = lookupHome(ann);
        }
        return home;
    }

    private static EJBControl.EJBHome findEJBHome(Class intf) {
        EJBControl.EJBHome ann = (EJBControl.EJBHome) intf.getAnnotation(EJBControl.EJBHome.class);
        if (ann != null) {
            return ann;
        }
        for (Class sup : intf.getInterfaces()) {
            ann = findEJBHome(sup);
            if (ann != null) {
                return ann;
            }
        }
        return null;
    }

    private static Object lookupHome(EJBControl.EJBHome ann) {
        String[] names;
        if (ann.jndiName().length() > 0) {
            names = new String[] {ann.jndiName()};
        } else {
            String link = ann.ejbLink();
            String beanName = link.substring(link.indexOf('#') + 1);
            String app = System.getProperty("portal.application.name", "portal");
            names = new String[] {"java:comp/env/ejb/" + beanName, app + ".BEA_personalization." + beanName, beanName};
        }
        NamingException last = null;
        try {
            InitialContext ic = new InitialContext();
            for (String name : names) {
                try {
                    Object o = ic.lookup(name);
                    if (o != null) {
                        return o;
                    }
                } catch (NamingException e) {
                    last = e;
                }
            }
        } catch (NamingException e) {
            last = e;
        }
        throw new ControlException("EJB home not found in JNDI under " + java.util.Arrays.asList(names), last);
    }
}
