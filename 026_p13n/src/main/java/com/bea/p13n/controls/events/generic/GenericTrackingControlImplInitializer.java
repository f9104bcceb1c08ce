package com.bea.p13n.controls.events.generic;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Sets up the contextual services of a GenericTrackingControlImpl and
 * delegates the initialization of its nested controls to
 * GenericTrackingControlImplClientInitializer.
 * */
public class GenericTrackingControlImplInitializer extends ImplInitializer {
    public GenericTrackingControlImplInitializer() {
        /* no need to do anything */
    }

    /**
     * Establish ControlContext (required services).
     *
     * @param cbean ControlBean
     * @param bean instance of the control implementation class to initialize
     *
     */
    public void initServices(ControlBean cbean, Object bean) {
        // Throws ClassCastException if the bean is not a GenericTrackingControlImpl.
        GenericTrackingControlImpl impl = (GenericTrackingControlImpl)bean;
        // Base services are set up first; the context fetched below belongs to that bean.
        super.initServices(cbean, impl);
        ControlBeanContext context = cbean.getControlBeanContext();
        try {
            // Without a context the life cycle adaptor cannot be registered and controlContext
            // would stay unset, so initialization fails here.
            if (context == null) {
                throw new ControlException("Contextual service org.apache.beehive.controls" +
                                                   ".api.context.ControlBeanContext is not available");
            }

            // The adaptor forwards onCreate to the impl, so the impl sees creation only through
            // this listener.
            ControlContextLifeCycleEventAdaptor ca = new ControlContextLifeCycleEventAdaptor(impl);
            context.addLifeCycleListener(ca);

            // Assigned only after the listener is registered; if addLifeCycleListener throws,
            // controlContext keeps its prior value.
            impl.controlContext = context;
        } catch (RuntimeException rx) {
            throw rx;
        } catch (Exception x) {
            throw new ControlException("Contextual service initialization failure", x);
        }
    }

    /**
     * Release ControlContext (required services).
     *
     * @param cbean ControlBean
     * @param bean instance of the control implementation class to reset
     *
     */
    public void resetServices(ControlBean cbean, Object bean) {
        GenericTrackingControlImpl impl = (GenericTrackingControlImpl)bean;
        super.resetServices(cbean, impl);
        try {
            // Drops the reference so a reset impl no longer points at the released context.
            impl.controlContext = null;
        } catch (RuntimeException rx) {
            throw rx;
        } catch (Exception x) {
            throw new ControlException("Contextual service reset failure", x);
        }
    }

    /**
     * Nested controls such as eventService are filled by the client initializer, not here.
     */
    public void initControls(ControlBean cbean, Object bean) {
        GenericTrackingControlImpl impl = (GenericTrackingControlImpl)bean;
        try {
            // call "helper" class to do the actual initialization
            GenericTrackingControlImplClientInitializer.initialize(
                    cbean.getControlBeanContext(), impl);
        } catch (RuntimeException rx) {
            throw rx;
        } catch (Exception ex) {
            throw new ControlException("Client event proxy initialization failure", ex);
        }
    }

    /**
     * Forwards only onCreate to the impl; property change callbacks are ignored. It is
     * Serializable so it can be serialized along with the context that holds it as a listener.
     */
    protected static class ControlContextLifeCycleEventAdaptor
            implements ControlBeanContext.LifeCycle, Serializable {
        private static final long serialVersionUID = 1L;

        GenericTrackingControlImpl __bc_impl;

        ControlContextLifeCycleEventAdaptor(GenericTrackingControlImpl impl) {
            __bc_impl = impl;
        }

        public void onCreate() {
            __bc_impl.onCreate();
        }

        public void onVetoableChange(PropertyChangeEvent pce)
                throws PropertyVetoException {
            // do nothing
        }

        public void onPropertyChange(PropertyChangeEvent pce) {
            // do nothing
        }
    }
}
