/*
 * Fills the control field of a PropertySetManagerImpl. It reuses the bean the given context
 * already holds under the field's name, or otherwise creates one with the annotations read from
 * that field, then writes it into the private field by reflection. The Field lookup is done once,
 * when the class loads.
 */
package com.bea.p13n.controls.ejb.property;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * This class is used by a client to initialize control fields
 */
public class PropertySetManagerImplClientInitializer extends ClientInitializer {
    // cached reflection objects
    static final Field _propertySetManagerEJBField;

    static {
        try {
            _propertySetManagerEJBField = PropertySetManagerImpl.class.getDeclaredField("propertySetManagerEJB");
            _propertySetManagerEJBField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    private static void initializeFields(ControlBeanContext ccontext, PropertySetManagerImpl ctlBean) {
        try {
            String fId;
            PropertySetManagerEJBControlBean fVal;
            // build controls
            fId = "propertySetManagerEJB";
            // With a null context nothing can be reused, so a new bean is instantiated; a context
            // bean of another type fails this cast with a ClassCastException, which is rethrown as
            // is.
            fVal = ccontext != null ? (PropertySetManagerEJBControlBean)ccontext.getBean(fId) : null;
            if (fVal == null)
                fVal = Controls.instantiate(PropertySetManagerEJBControlBean.class, getAnnotationMap(ccontext, _propertySetManagerEJBField), ccontext, fId);
            _propertySetManagerEJBField.set(ctlBean, fVal);
        }
        catch ( RuntimeException error )
        {
            throw error;
        }
        catch ( Exception error )
        {
            // Checked exceptions from the reflective set are printed and then wrapped in
            // ControlException.
            error.printStackTrace();
            throw new ControlException( "Initializer failure", error );
        }
    }

    public static void initialize(ControlBeanContext ccontext, PropertySetManagerImpl ctlBean) {
        initializeFields(ccontext, ctlBean);
    }
}
