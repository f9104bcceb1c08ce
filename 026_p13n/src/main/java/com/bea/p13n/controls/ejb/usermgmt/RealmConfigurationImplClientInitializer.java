/*
 * Wires the private realmConfigEJB field of a RealmConfigurationImpl. The field is looked up
 * reflectively once, when the class loads. Each initialize call then sets that field to a control
 * bean: the bean already registered in the context under the same id, or else a new one built from
 * the field's annotations.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import java.lang.reflect.Field;

public class RealmConfigurationImplClientInitializer extends org.apache.beehive.controls.runtime.bean.ClientInitializer {

    static final Field _realmConfigEJBField;
    static {
            try {
                    _realmConfigEJBField = com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationImpl.class.getDeclaredField("realmConfigEJB");
                    // The field is private, so reflective access must be enabled before set can
                    // write it.
                    _realmConfigEJBField.setAccessible(true);
            }
            catch(NoSuchFieldException e) {
                    // A missing field fails class initialization, so this initializer cannot be
                    // used at all.
                    throw new ExceptionInInitializerError(e);
            }
    }

    private static void initializeFields(org.apache.beehive.controls.api.context.ControlBeanContext ccontext, com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationImpl impl) {

            try {
                    /* Handle realmConfigEJB */ {
                            String beanId = "realmConfigEJB";
                            // With a null context no lookup is possible, so a new bean is always
                            // instantiated.
                            com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationEJBControlBean bc = ccontext == null ? null : (com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationEJBControlBean)ccontext.getBean(beanId);
                            // only instantiate a new one if we don't have a registered bean for the field
                            if (bc == null) {
                                    org.apache.beehive.controls.api.properties.PropertyMap annotations = getAnnotationMap(ccontext, _realmConfigEJBField);
                                    bc = org.apache.beehive.controls.api.bean.Controls.instantiate(com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationEJBControlBean.class, annotations, ccontext, beanId);
                            }
                            _realmConfigEJBField.set(impl, bc);
                    }
            }
            catch(RuntimeException rte) {
                    // Runtime exceptions pass through unwrapped; only checked ones, such as
                    // IllegalAccessException from set, become ControlException.
                    throw rte;
            }
            catch(Exception e) {
                    e.printStackTrace();

                    throw new org.apache.beehive.controls.api.ControlException("Initializer failure", e);
            }


    }

    /**
     * Top-level initialize() method.
     */
    public static void initialize(org.apache.beehive.controls.api.context.ControlBeanContext ccontext, com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationImpl impl) {
            initializeFields(ccontext, impl);
    }
}
