/*
 * Given the owning ControlBean and the implementation object, casts the object to
 * RuleEventControlImpl and delegates field injection to its client initializer using the bean's
 * context. Checked failures are wrapped in ControlException.
 */
package com.bea.p13n.controls.events.standard;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class RuleEventControlImplInitializer extends ImplInitializer {
  public void initControls(ControlBean bean, Object objRef) {
    // A wrong object type throws ClassCastException here, before the try, so it is not wrapped.
    RuleEventControlImpl clientProxy = (RuleEventControlImpl)objRef;
    
    try {
      RuleEventControlImplClientInitializer.initialize(bean.getControlBeanContext(), clientProxy);
    } catch(RuntimeException re) {
      throw re;
    } catch(Exception e) {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }
}
