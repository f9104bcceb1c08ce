package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventHandler;

/**
 * This is the implementation to the GenericEventControl.
 *
 */
@ControlImplementation
public
class GenericEventControlImpl implements GenericEventControl, Serializable {

    /**
     * Indicate to the Serialization runtime that it knows which
     * version this implementation class is compatible with.
     * 
     * NOTE: This member (serialVersionUID) should not be renamed
     *       or changed in any way, and the type must remain long.
     */
    static final long serialVersionUID = 9000656894822710197L;
    
    private static final Debug debug =  Debug.getInstance(GenericEventControlImpl.class);
    /**
     * Set by GenericEventControlImplInitializer.initServices. onCreate reads the property set
     * through it, so it must be assigned before the context fires onCreate.
     */
    @Context ControlBeanContext controlContext;
    protected String eventType;
    private Event event;
    /**
     * Assigned by reflection in GenericEventControlImplClientInitializer, which looks the field up
     * by the name "eventService". Renaming it makes that class fail to load.
     */
    @Control private EventServiceEJBControlBean eventService;


    /**
     * Dispatch a new event of the configured type to the event service.
     * @see GenericEventControl#dispatch
     */
    public void dispatch()
        throws P13nControlException
    {
        try
        {
            eventService.dispatchEvent(this.event);
        }
        catch (Throwable t)
        {
            // Every Throwable, Errors included, leaves as P13nControlException. Its message is the
            // cause's toString and the cause itself is kept.
            throw new P13nControlException(t.toString(), t);
        }
    }

    /**
     * Set attribute
     */
    public void setAttribute(String key, Serializable value)
    {
          // event is created only in onCreate. Until then it is null and all the attribute methods
          // here depend on onCreate having run.
          this.event.setAttribute(key,value);
    }

     /**
     * Remove attribute
     */
    public Object removeAttribute(String key)
    {
          return this.event.removeAttribute(key);
    }

    /**
     * Get attribute
     */
    public Object getAttribute(String key)
    {
        return this.event.getAttribute(key);
    }

    /**
     * Get attribute names
     */
    public Iterator getAttributeNames()
    {
        return this.event.getAttributeNames();
    }


    /**
     * Bound to the context's onCreate life-cycle event, which ControlContextLifeCycleEventAdaptor
     * forwards to this method.
     */
    @EventHandler(
       field="controlContext",
       eventSet=ControlBeanContext.LifeCycle.class,
       eventName="onCreate"
   )
    public void onCreate()
            throws ControlException
        {
               GenericEventParams props =
                controlContext.getControlPropertySet(GenericEventParams.class);
               this.eventType = props.eventType();
                // A missing event type fails creation of the control instead of surfacing later at
                // dispatch time.
                if (this.eventType == null) {
                    throw new ControlException("Got null event type.  This must be configured on the control " +
                                               "via the property sheet.");
                }
               this.event = new Event(this.eventType);
               debug.out("Created generic event control of type " + this.eventType) ;
       }

}
