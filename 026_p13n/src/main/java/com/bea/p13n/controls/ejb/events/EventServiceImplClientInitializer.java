/*
 * Gives an EventServiceImpl its eventService control bean. initialize delegates to
 * initializeFields, which first asks the context for a bean named "eventService". Only when that
 * yields nothing does it create one with Controls.instantiate, using the annotation metadata of
 * the field. The bean is then written into the private field through reflection, using a Field
 * that the static block resolves and makes accessible once.
 */
package com.bea.p13n.controls.ejb.events;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Client initializer for com.bea.p13n.controls.ejb.events.EventServiceImpl.
 */
public class EventServiceImplClientInitializer extends ClientInitializer
{
    /**
     * Injects the nested control bean into the implementation's control field.
     **/
    private static void initializeFields( ControlBeanContext context, EventServiceImpl impl )
    {
        try {
            String beanNameControl_0 = "eventService";
            // With a null context the lookup is skipped and the bean is instantiated, with the
            // null context passed along to Controls.instantiate.
            com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean beanControl_0 = ( context == null ? null : (com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean) (Object) context.getBean( beanNameControl_0 ) );

            if ( beanControl_0 == null ) {
                Map metadataMap = getAnnotationMap( context, _eventServiceField );
                beanControl_0 = (com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean) (Object) Controls.instantiate( com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean.class, metadataMap, context, beanNameControl_0 );
            }
        
            _eventServiceField.set( impl, beanControl_0 );
        }
        catch ( RuntimeException ex ) {
            // Runtime exceptions pass through unchanged. Checked ones, such as an
            // IllegalAccessException from Field.set, are printed and wrapped in ControlException.
            throw ex;
        }
        catch ( Exception ex ) {
            ex.printStackTrace();
            throw new ControlException( "Initializer failure", ex );
        }
    }

    /**
     * Initialize the client instance of the control implementation.
     *
     * @param superContext control bean context.
     * @param impl instance of control implementation. 
     */
    public static void initialize( ControlBeanContext superContext, EventServiceImpl impl )
    {
        initializeFields( superContext, impl );
    }

    static final Field _eventServiceField;
    static {
        try {
            _eventServiceField = (EventServiceImpl.class).getDeclaredField("eventService");
            // This allows set() to write the private field even though initializeFields is not
            // declared in EventServiceImpl.
            _eventServiceField.setAccessible(true);
        }
        catch (NoSuchFieldException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

}
