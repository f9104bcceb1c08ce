/*
 * Wires the UserProfileManagerImpl instance behind a control bean into the Beehive runtime by
 * handing the parent bean's context to UserProfileManagerImplClientInitializer, which sets the
 * implementation's nested EJB control.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class UserProfileManagerImplInitializer extends ImplInitializer {

  public void initControls(ControlBean parent, Object target) {
    UserProfileManagerImpl ctrl = (UserProfileManagerImpl) target;
    ControlBeanContext cbctx = parent.getControlBeanContext();
    try {
      UserProfileManagerImplClientInitializer
        .initialize(cbctx, ctrl);
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      // Checked exceptions are wrapped here; runtime ones, including the ControlException the
      // client initializer throws, pass through unchanged.
      throw new ControlException(
        "Client event proxy initialization failure", e);
    }
  }

}
