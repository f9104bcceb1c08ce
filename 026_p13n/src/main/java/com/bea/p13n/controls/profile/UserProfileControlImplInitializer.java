/*
 * Hooks UserProfileControlImpl into the control runtime: initControls casts the impl and passes
 * it, with the bean's context, to UserProfileControlImplClientInitializer, which fills its nested
 * control fields; checked failures become ControlException.
 */
package com.bea.p13n.controls.profile;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class UserProfileControlImplInitializer extends ImplInitializer {
  public void initControls(ControlBean bean, final Object controlImpl) {
    UserProfileControlImpl impl = (UserProfileControlImpl)controlImpl;

    try {
      UserProfileControlImplClientInitializer.initialize(bean.getControlBeanContext(), impl);
    }
    catch(java.lang.RuntimeException ex) {
      throw ex;
    }
    catch(java.lang.Exception ex) {
      throw new ControlException("Client event proxy initialization failure", ex);
    }
  }
}
