/*
 * Supplies a ClickContentEventControlImpl with its eventService EJB control bean. It reuses a bean
 * already held in the control bean context under that name, or creates one through
 * Controls.instantiate. The static block resolves the field once by reflection and opens it for
 * writing. initialize only forwards to initializeFields, which chooses or creates the bean and
 * stores it into the field.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class ClickContentEventControlImplClientInitializer extends
        ClientInitializer {
    static final Field _eventServiceField;

    static {
        try {
            _eventServiceField =
                    ClickContentEventControlImpl.class.
                    getDeclaredField("eventService");
            // Needed so the reflective set below succeeds even when the field is not public.
            _eventServiceField.setAccessible(true);
        } catch (NoSuchFieldException nsfx) {
            throw new ExceptionInInitializerError(nsfx);
        }
    }

    /** helper method to initialize support fields
    *
    **/
    private static void initializeFields(
            ControlBeanContext controlBeanContext,
            ClickContentEventControlImpl impl) {
        try {
            String name;

            EventServiceEJBControlBean cbean_gfs;
            name = "eventService";
            // A null context skips the lookup, so a fresh bean is always instantiated in that
            // case.
            cbean_gfs =
                    (EventServiceEJBControlBean) ((controlBeanContext == null)
                            ? null
                            : controlBeanContext.getBean(name));
            // The created bean takes its properties from the annotation map on the field, and its
            // name, eventService, matches the lookup above.
            if (cbean_gfs == null)
                cbean_gfs = Controls
                    .instantiate(EventServiceEJBControlBean.class,
                    getAnnotationMap(controlBeanContext, _eventServiceField),
                    controlBeanContext,
                    name);
            _eventServiceField.set(impl, cbean_gfs);
        } catch (RuntimeException rx) {
            // Unchecked exceptions pass through unchanged; checked ones, such as the
            // IllegalAccessException from Field.set, are printed and wrapped in ControlException.
            throw rx;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ControlException("Initializer failure", ex);
        }
    }

    /**
     *  static method to initialize support fields
     *
    **/
    public static void initialize(
                    ControlBeanContext controlBeanContext,
                    ClickContentEventControlImpl impl
                    ) {
        initializeFields(controlBeanContext, impl);
    }
}
