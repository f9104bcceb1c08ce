/*
 * Casts the given object to EntityPropertyManagerImpl and passes the bean's context to the client
 * initializer. Runtime exceptions pass through, and other exceptions become a ControlException.
 */
package com.bea.p13n.controls.ejb.property;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class EntityPropertyManagerImplInitializer extends ImplInitializer
{
  public void initControls(ControlBean ctx, Object o)
  {
    EntityPropertyManagerImpl _ci = (EntityPropertyManagerImpl)o;
    try
    {
      EntityPropertyManagerImplClientInitializer.initialize(ctx.getControlBeanContext(), _ci);
    } catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }
}
