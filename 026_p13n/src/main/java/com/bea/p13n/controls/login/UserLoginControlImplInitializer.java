/*
 * Casts the target to UserLoginControlImpl and passes it, with the source bean's context, to
 * UserLoginControlImplClientInitializer so its nested controls are set.
 */
package com.bea.p13n.controls.login;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class UserLoginControlImplInitializer extends ImplInitializer {

  public void initControls(ControlBean source, Object target) {
    // A target of another type fails here with ClassCastException.
    UserLoginControlImpl clientObj = (UserLoginControlImpl) target;
    try {
      UserLoginControlImplClientInitializer.initialize(source.getControlBeanContext(), clientObj);
    } catch (RuntimeException e) {
        throw e;
    } catch (Exception e) {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }

};
