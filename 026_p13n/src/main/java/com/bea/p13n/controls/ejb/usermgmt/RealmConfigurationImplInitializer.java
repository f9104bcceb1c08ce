package com.bea.p13n.controls.ejb.usermgmt;

import org.apache.beehive.controls.runtime.bean.ControlBean;

public class RealmConfigurationImplInitializer extends org.apache.beehive.controls.runtime.bean.ImplInitializer {

    /**
     * Initialize the components/controls referenced by this ControlImplementation
     *
     * @param cb  the ControlBean implementation object which proxies Control access
     *            for the client
     * @param control the ControlImplementation to be initialized
     *
     * @see org.apache.beehive.controls.api.bean.ControlImplementation
     */
    public void initControls(ControlBean cb, Object control) {
            // A control that is not a RealmConfigurationImpl fails here with ClassCastException,
            // which propagates unwrapped through the RuntimeException branch below.
            com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationImpl impl = (com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationImpl)control;
            try {
                    // Initialize ClientHandles
                    com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationImplClientInitializer.initialize(cb.getControlBeanContext(), impl);
            }
            catch(RuntimeException re) {
                    throw re;
            }
            catch(Exception e) {
                    // Only checked exceptions reach this point, and they are wrapped.
                    throw new org.apache.beehive.controls.api.ControlException("Client event proxy initialization failure", e);
            }
    }
}
