/*
 * Links the runtime's per-instance init hook to the static client initializer. It hands over the
 * bean's context and the implementation so the initializer can inject the event service.
 */
package com.bea.p13n.controls.events.standard;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class UserRegistrationEventControlImplInitializer extends ImplInitializer
{
  public void initControls(ControlBean bean, Object instance)
  {
    // The cast sits outside the try, so a wrong instance type raises ClassCastException directly.
    UserRegistrationEventControlImpl target = (UserRegistrationEventControlImpl) instance;
    try
    {
      UserRegistrationEventControlImplClientInitializer.initialize(bean.getControlBeanContext(), target);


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
