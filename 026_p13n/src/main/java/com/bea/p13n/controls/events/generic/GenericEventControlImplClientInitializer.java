/*
 * Supplies the implementation's nested control when the control bean starts up. It finds or
 * creates an EventServiceEJBControlBean and writes it into the private eventService field by
 * reflection, so the implementation's dispatch calls have a service to reach.
 */
package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class GenericEventControlImplClientInitializer
        extends ClientInitializer
{
    /**
     * The nested control is looked up by the field's name, "eventService". A new one is
     * instantiated only when there is no context or the context holds no bean under that name.
     */
    private static void initializeFields(final ControlBeanContext context,
                                         final GenericEventControlImpl parent)
    {
         try {
             final String name = "eventService";
            EventServiceEJBControlBean fld
                = (context == null) ? 
                  null : (EventServiceEJBControlBean) context.getBean(name);
            if (fld == null) {
                final Class cls = EventServiceEJBControlBean.class;
                // The annotations on the eventService field are passed along, so configuration
                // placed on the field reaches the new bean.
                fld = (EventServiceEJBControlBean)
                      Controls.instantiate(cls, getAnnotationMap(context, _eventServiceField), context, name);
            }
            _eventServiceField.set(parent, fld);
        }
        catch(RuntimeException e) {
            // Runtime exceptions pass through unchanged. Checked ones are printed, then wrapped in
            // a ControlException.
            throw e;
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new ControlException("Initializer failure", e);
        }
     }

    public static void initialize(final ControlBeanContext context,
                                  final GenericEventControlImpl parent)
    {
        initializeFields(context, parent);
    }


    //----------------------------
    // Static members
    //----------------------------
    static final Field _eventServiceField;

    static {
        try {
            // If the field is renamed, class loading fails here with ExceptionInInitializerError.
            // setAccessible is what allows the private field to be written.
            _eventServiceField
                  = GenericEventControlImpl.class.getDeclaredField("eventService");
            _eventServiceField.setAccessible(true);
           }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }


 }
