/*
 * Connects a GenericEventControlImpl instance to its bean's runtime services. initServices injects
 * the ControlBeanContext into the controlContext field and registers a listener, so the context's
 * onCreate event reaches the implementation's onCreate. resetServices clears that field again.
 * initControls hands the nested eventService control over to
 * GenericEventControlImplClientInitializer. Because onCreate reads controlContext, the context has
 * to be injected before that event fires.
 */
package com.bea.p13n.controls.events.generic;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class GenericEventControlImplInitializer
    extends ImplInitializer
{
    public GenericEventControlImplInitializer()
    {
    }


    /**
     * The superclass runs first, then the context is injected. A bean without a ControlBeanContext
     * ends in a ControlException instead of leaving the field null.
     */
    public void initServices(ControlBean bean,Object impl)
    {
        GenericEventControlImpl self = (GenericEventControlImpl)impl;
        super.initServices(bean, self);
        final ControlBeanContext ctx = bean.getControlBeanContext();

        try {
            final ControlBeanContext ctxsvc=ctx;
            if (ctxsvc == null) {
                throw new ControlException("Contextual service " + ControlBeanContext.class.getName() + " "
                                           + "is not available");
            }
            // The adaptor is the only path by which the context's onCreate reaches the
            // implementation, which builds its Event there.
            ctxsvc.addLifeCycleListener(new ControlContextLifeCycleEventAdaptor(self));
            self.controlContext = ctxsvc;
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(Exception e) {
            throw new ControlException("Contextual service initialization failure", e);
        }
    }

    /**
     * Sets controlContext to null so the implementation no longer holds the bean's context.
     */
    public void resetServices(ControlBean bean,Object impl)
    {
        GenericEventControlImpl self = (GenericEventControlImpl)impl;
        super.resetServices(bean, self);
        try {
            final ControlBeanContext ctxsvc=null;
            self.controlContext = ctxsvc;
        }
        catch(RuntimeException e) {
            throw e;
        }
        catch(Exception e) {
            throw new ControlException("Contextual service reset failure", e);
        }
     }

    /**
     * Any checked exception from the client initializer becomes a ControlException; runtime
     * exceptions are rethrown as they are.
     */
    public void initControls(ControlBean bean,Object impl)
        {
        GenericEventControlImpl self = (GenericEventControlImpl)impl;
        try {
            GenericEventControlImplClientInitializer.initialize(bean.getControlBeanContext(), self);
            } // try
            catch(RuntimeException e) {
                throw e;
            }
            catch(Exception e) {
                throw new ControlException("Client event proxy initialization failure", e);
            }
        }


    //-----------------------------------
    // Nested types
    //-----------------------------------

    /**
     * Forwards life cycle events of the control context to the implementation.
     */
    protected static class ControlContextLifeCycleEventAdaptor
            implements ControlBeanContext.LifeCycle,  Serializable
        {
        private static final long serialVersionUID = 1L;
        /**
         * The implementation instance that receives the forwarded events; it is set once, by the
         * constructor.
         */
        GenericEventControlImpl impl;

        ControlContextLifeCycleEventAdaptor(GenericEventControlImpl impl)
            {
            this.impl = impl;
           }

        public void onCreate()
        {
            // Delegates directly, so a ControlException thrown for a missing eventType reaches the
            // context's caller.
            impl.onCreate();
        }

        /**
         * Property change and veto events are ignored; the implementation reads its properties
         * only once, in onCreate.
         */
        public void onVetoableChange(PropertyChangeEvent param1)
            throws PropertyVetoException
        {
        }

        public void onPropertyChange(PropertyChangeEvent param1)
        {
        }
    }


}
