/*
 * Binds a UserManagerImpl's nested controls by handing its owning bean's context to
 * UserManagerImplClientInitializer; unchecked exceptions pass through unchanged and checked ones
 * become a ControlException.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Initializes the nested controls of a UserManagerImpl instance.
 */
public class UserManagerImplInitializer extends ImplInitializer
{

	public void initControls(ControlBean bean, Object delegate) 
  {
    // A delegate of any other type fails here with ClassCastException.
    UserManagerImpl impl =  (UserManagerImpl) delegate;
    try {
      UserManagerImplClientInitializer.initialize(bean.getControlBeanContext(), impl);
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new ControlException("Client event proxy initialization failure", e);
    }
  }
}
