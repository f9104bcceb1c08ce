/*
 * Links the runtime's per-instance init hook to the static client initializer. It passes the
 * bean's context and the target so the initializer can fill in the nested event service.
 */
package com.bea.p13n.controls.events.standard;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class SessionLoginEventControlImplInitializer extends ImplInitializer
{
  public void initControls(ControlBean bean, Object instance)
  {
    // The cast sits outside the try, so a wrong instance type raises ClassCastException unchanged.
    SessionLoginEventControlImpl target = (SessionLoginEventControlImpl) instance;
    try
    {
      SessionLoginEventControlImplClientInitializer.initialize(bean.getControlBeanContext(), target);
    }
    catch(RuntimeException e)
    {
      // re-throw runtime exceptions directly
      throw e;
    }
    catch(Exception e)
    {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }


}
