package com.bea.p13n.controls.ejb.usermgmt;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class UserManagerImplClientInitializer extends ClientInitializer
{

  /**
   * Resolved once per class load and reused for every impl instance, so the per-instance path does
   * no field lookup.
   */
  static final Field _userManagerEJBField;

  static {
    try {
      _userManagerEJBField = UserManagerImpl.class.getDeclaredField("userManagerEJB");
      // The target field may be private, and it is set reflectively in initializeFields.
      _userManagerEJBField.setAccessible(true);
    }
    catch(java.lang.NoSuchFieldException e) {
      // Aborts class initialization, so every later use of this class also fails.
      throw new ExceptionInInitializerError(e);
    }
  }

  static private void initializeFields(ControlBeanContext bctx, UserManagerImpl impl)
  {
    try {
        // bind field userManagerEJB
      UserManagerEJBControlBean o_userManagerEJB = null;
      // NOTE: we can only check for an existing bean if a context was passed.
      //       this may be null in some cases where these client initializers
      //       are used.
      o_userManagerEJB = 
         (bctx == null) ? null : (UserManagerEJBControlBean) bctx.getBean("userManagerEJB");
      // A bean already registered in the context is reused; a new one is created only when none is
      // found or no context was given.
      if (o_userManagerEJB == null) {
        o_userManagerEJB = 
          Controls.instantiate(UserManagerEJBControlBean.class,
               getAnnotationMap(bctx, _userManagerEJBField),
               bctx, // use same context for fields
               "userManagerEJB");
      }
      _userManagerEJBField.set(impl, o_userManagerEJB);

    } catch (RuntimeException re) {
      // Unchecked exceptions pass through unchanged; only checked ones, such as
      // IllegalAccessException from the reflective set, are wrapped.
      throw re;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }

  static public void initialize(ControlBeanContext bctx, 
    UserManagerImpl impl)
  {
    // initialize fields/associations
    initializeFields(bctx, impl);
  }

}
