/*
 * Connects ClickContentEventControlImpl to the bean lifecycle: initControls casts the bean and has
 * ClickContentEventControlImplClientInitializer fill its eventService field from the bean's
 * context.
 */
package com.bea.p13n.controls.events.standard;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ClickContentEventControlImplInitializer extends
        ImplInitializer {
    public void initControls(ControlBean cbean, Object bean) {
        ClickContentEventControlImpl impl = (ClickContentEventControlImpl)bean;
        try {
            // call "helper" class to do the actual initialization
            ClickContentEventControlImplClientInitializer.initialize(
                    cbean.getControlBeanContext(), impl);
        } catch (RuntimeException rx) {
            // Unchecked exceptions keep their type; any checked one is wrapped in
            // ControlException.
            throw rx;
        } catch (Exception ex) {
            throw new ControlException("Client event proxy initialization failure", ex);
        }
    }
}
