/*
 * Hooks GroupManagerImpl into control bean initialization: initControls casts the target and hands
 * it, with the bean's context, to GroupManagerImplClientInitializer.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class GroupManagerImplInitializer extends ImplInitializer
{
  public void initControls(ControlBean cc, Object target)
  {
    // A target of another type fails here with ClassCastException, which the RuntimeException
    // branch rethrows unwrapped.
    GroupManagerImpl targetImpl = (GroupManagerImpl)target;
    try
    {
      GroupManagerImplClientInitializer.initialize(cc.getControlBeanContext(), targetImpl);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }
}
