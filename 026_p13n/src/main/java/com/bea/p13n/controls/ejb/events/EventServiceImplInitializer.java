/*
 * Connects an EventServiceImpl to its nested controls when the runtime initializes it.
 * initControls casts the listener to EventServiceImpl and hands the bean's ControlBeanContext to
 * EventServiceImplClientInitializer.
 */
package com.bea.p13n.controls.ejb.events;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Run-time implementation initializer for com.bea.p13n.controls.ejb.events.EventServiceImpl.
 */
public class EventServiceImplInitializer extends ImplInitializer
{
    /**
     * Initialize the customer's ControlImplementation 
     * @param bean the ControlBean
     * @param listener the Control implementation
     */
    public void initControls( ControlBean bean, Object listener )
    {
        // The cast sits outside the try block, so a listener of any other type ends the call with
        // an unwrapped ClassCastException.
        EventServiceImpl impl = ( EventServiceImpl ) listener;
        try {
            ControlBeanContext beanContext = bean.getControlBeanContext();

            EventServiceImplClientInitializer.initialize( beanContext, impl );
        }
        catch ( RuntimeException ex ) {
            throw ex;
        }
        catch ( Exception ex ) {
            // Only checked exceptions are wrapped here; runtime exceptions were already rethrown
            // unchanged above.
            throw new ControlException( "Client event proxy initialization failure", ex );
        }
    }
}
