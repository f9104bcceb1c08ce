/*
 * Given the owning ControlBean and the implementation object, casts the object to
 * DisplayContentEventControlImpl and has the client initializer inject its fields using the bean's
 * context. Checked exceptions are wrapped in ControlException and unchecked ones are rethrown
 * unchanged.
 */
package com.bea.p13n.controls.events.standard;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class DisplayContentEventControlImplInitializer extends ImplInitializer {
  public void initControls(ControlBean bean, Object objRef) {
    // A wrong object type throws ClassCastException here, outside the try, so it is not wrapped.
    DisplayContentEventControlImpl clientProxy = (DisplayContentEventControlImpl)objRef;
    
    try {
      DisplayContentEventControlImplClientInitializer.initialize(bean.getControlBeanContext(), clientProxy);
    } catch(RuntimeException re) {
      throw re;
    } catch(Exception e) {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }
}
