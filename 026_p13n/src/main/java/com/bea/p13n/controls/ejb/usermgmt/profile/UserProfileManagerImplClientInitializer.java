/*
 * Injects the EJB control bean into UserProfileManagerImpl's private userProfileManagerEJB field.
 * The static block resolves that field once and makes it accessible. initialize then reuses a bean
 * already registered under the property name in the given context, or instantiates a new one
 * configured from the field's annotations, and stores it in the target.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class UserProfileManagerImplClientInitializer extends ClientInitializer {

  static final Field _userProfileManagerEJBField;

  private static void initializeFields(ControlBeanContext cbctx,
    UserProfileManagerImpl target) {
    try {
      String propertyName = "userProfileManagerEJB";
      UserProfileManagerEJBControlBean cb = null;
      // A null context skips the lookup, so a fresh bean is always built and is given a null
      // context.
      if (cbctx != null) {
        cb =
          (UserProfileManagerEJBControlBean) cbctx.getBean(propertyName);
      }
      if (cb == null) {
        cb =
          Controls
            .instantiate(
              UserProfileManagerEJBControlBean.class,
              getAnnotationMap(cbctx,
                UserProfileManagerImplClientInitializer._userProfileManagerEJBField),
              cbctx, propertyName);
      }
      UserProfileManagerImplClientInitializer._userProfileManagerEJBField
        .set(target, cb);
    } catch (RuntimeException e) {
      // Runtime exceptions pass through unchanged; only checked ones, such as an
      // IllegalAccessException from the field set, are printed and wrapped.
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }

  public static void initialize(ControlBeanContext cbctx,
    UserProfileManagerImpl target) {
    initializeFields(cbctx, target);
  }

  static {
    try {
      _userProfileManagerEJBField =
        UserProfileManagerImpl.class
          .getDeclaredField("userProfileManagerEJB");
      _userProfileManagerEJBField.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

}
