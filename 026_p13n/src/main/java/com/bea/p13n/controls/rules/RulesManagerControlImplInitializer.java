/*
 * Hooks the implementation into control bean setup: initControls treats the implementation object
 * as a RulesManagerControlImpl and fills its rulesManager field using the owning bean's context.
 */
package com.bea.p13n.controls.rules;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class RulesManagerControlImplInitializer extends ImplInitializer {
  public void initControls(ControlBean cb, Object ci) {
    RulesManagerControlImpl ctrl = (RulesManagerControlImpl)ci;
    try {
      RulesManagerControlImplClientInitializer.initialize(cb.getControlBeanContext(), ctrl);
    }
    catch(RuntimeException e) { throw e; }
    catch(Exception e) { throw new ControlException("Client event proxy initialization failure", e); }
  }
}
