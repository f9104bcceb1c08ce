/*
 * Runtime hook that receives a control bean and its implementation object. It passes the bean's
 * context to ProfileControlImplClientInitializer so the realmConfig field is wired before use.
 */
package com.bea.p13n.controls.profile;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ProfileControlImplInitializer  extends ImplInitializer
{
  public void initControls(ControlBean bean, Object impl)
  {
    // Throws ClassCastException if impl is not a ProfileControlImpl.
    ProfileControlImpl pimpl = (ProfileControlImpl)impl;

    try {
      ProfileControlImplClientInitializer.initialize(bean.getControlBeanContext(), pimpl);
    }catch (java.lang.RuntimeException rt) {
      // ControlException is a RuntimeException, so initializer failures pass through here
      // unchanged, and only other checked exceptions are wrapped.
      throw rt;
    } catch (Exception e)  {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }
}
