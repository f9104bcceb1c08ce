package com.bea.p13n.controls.securityProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class GroupProviderControlImplInitializer extends ImplInitializer {
    
        /**
         * Lifecycle listener bound to one implementation instance. Because it is Serializable and
         * holds the impl in a plain field, the impl must be serializable too for the listener to
         * serialize.
         */
        protected static class CtrlContextLifeCycleEventAdaptor
                implements ControlBeanContext.LifeCycle, Serializable {
    
            GroupProviderControlImpl __bc_impl;
    
            CtrlContextLifeCycleEventAdaptor(GroupProviderControlImpl impl) {
                __bc_impl = impl;
            }
    
            public void onCreate() {
                __bc_impl.onCreate();
            }
    
            public void onPropertyChange(PropertyChangeEvent pce) {
            }
    
            public void onVetoableChange(PropertyChangeEvent pce) throws PropertyVetoException {
            }
    
            private static final long serialVersionUID = 1L;
        }
    
        /**
         * initServices gives the control implementation a chance to fetch and hold on to
         * the contextual services it requires.
         * @param control - Instance of the compiler generated subclass of the control.
         * @param impl    - Instance of the control implementation.
         */
        public void initServices(ControlBean  control,
                                 Object       impl) {
    
            GroupProviderControlImpl __bc_impl = (GroupProviderControlImpl) impl;
    
            // The base class sets up its services before this impl's own.
            super.initServices(control, __bc_impl);
    
            ControlBeanContext __bc_ctx = control.getControlBeanContext();
            try {
    
                ControlBeanContext __bc_ctxif = null;
    
                __bc_ctxif = __bc_ctx;
                // Without a bean context the impl could neither receive onCreate nor be given
                // ctrlContext, so initialization fails here.
                if (__bc_ctxif == null) {
                    throw new ControlException("Contextual service org.apache.beehive.controls.api.context.ControlBeanContext is not available");
                }
                // The listener is registered before ctrlContext is assigned; it forwards only
                // onCreate and ignores property and vetoable changes.
                __bc_ctxif.addLifeCycleListener(
                        new GroupProviderControlImplInitializer.CtrlContextLifeCycleEventAdaptor(__bc_impl));
    
                __bc_impl.ctrlContext = __bc_ctxif;
    
            } catch (RuntimeException ex) {
                // RuntimeExceptions, including the ControlException thrown above when the context
                // is missing, pass through unchanged; only checked exceptions are wrapped below.
                throw ex;
            } catch (Exception ex) {
                throw new ControlException("Contextual service initialization failure", ex);
            }
        }
    
        /**
         * resetServices releases the contextual service references obtained in initServices().
         * @param control - Instance of the compiler generated subclass of the control.
         * @param impl    - Instance of the control implementation.
         */
        public void resetServices(ControlBean control, Object impl) {
    
            GroupProviderControlImpl __bc_impl = (GroupProviderControlImpl) impl;
    
            super.resetServices(control, __bc_impl);
    
            try {
    
                // Drops the context reference taken in initServices; the lifecycle listener added
                // there stays registered.
                __bc_impl.ctrlContext = null;
    
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new ControlException("Contextual service reset failure", ex);
            }
        }    
}
