/*
 * Fills the private profileCtl field of UserLoginControlImpl by reflection. It reuses a
 * ProfileControlBean named profileCtl from the bean context when one exists, and otherwise creates
 * one from the field's annotations.
 */
package com.bea.p13n.controls.login;

import com.bea.p13n.controls.profile.ProfileControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class UserLoginControlImplClientInitializer extends ClientInitializer {
  static final Field profileCtlField;

  static {
    try {
      profileCtlField = UserLoginControlImpl.class.getDeclaredField("profileCtl");
      profileCtlField.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static void initializeFields(ControlBeanContext bctx, UserLoginControlImpl clientObj) {
    try {
      String name = null;
      ProfileControlBean ctl;
      name = "profileCtl";
      // With no context, or no bean of that name in it, this yields null and a new bean is
      // instantiated below.
      ctl = (ProfileControlBean) ((bctx == null) ? null : bctx.getBean(name));
      if (ctl == null) {
        ctl = Controls.instantiate(ProfileControlBean.class, getAnnotationMap(bctx, profileCtlField), bctx, name);
      }
      profileCtlField.set(clientObj, ctl);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }

  public static void initialize(ControlBeanContext bctx, UserLoginControlImpl clientObj) {
      initializeFields(bctx, clientObj);
  }
}
