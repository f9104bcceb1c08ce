/*
 * Injects and removes the Beehive context service on a UserProviderControlImpl. initServices runs
 * the base setup, then stores the bean's ControlBeanContext in the impl's context field, throwing
 * ControlException when the bean has none. resetServices runs the base reset and sets that field
 * to null.
 */
package com.bea.p13n.controls.securityProvider;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class UserProviderControlImplInitializer extends ImplInitializer {

    public void initServices(ControlBean bean, Object o) {
        // Any other object type fails here with ClassCastException.
        UserProviderControlImpl impl = (UserProviderControlImpl)o;
        super.initServices(bean, impl);

        ControlBeanContext controlBeanContext2 = bean.getControlBeanContext();

        ControlBeanContext context = controlBeanContext2;
        if (context == null) {
          throw new ControlException("Contextual service " + 
                                     org.apache.beehive.controls.api.context.ControlBeanContext.class.getName() +
                                     " is not available");
        }
        // getParams in the impl reads its properties through this field.
        impl.context = context;
    }

    public void resetServices(ControlBean bean, Object o) {
        UserProviderControlImpl impl = (UserProviderControlImpl)o;
        super.resetServices(bean, impl);

        impl.context = null;
    }
}
