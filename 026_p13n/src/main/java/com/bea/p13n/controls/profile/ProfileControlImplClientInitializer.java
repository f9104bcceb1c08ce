/*
 * Fills the private realmConfig field of a ProfileControlImpl. It first reuses a bean already
 * registered in the control context under the field's name. Failing that, it creates a new
 * RealmConfigurationBean from the field's annotations. The reflective Field is resolved once, when
 * the class loads.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class ProfileControlImplClientInitializer extends ClientInitializer {
  static final Field realmConfigField;

  static {
    try {
      // The name must match the declared field exactly, or class loading fails with
      // ExceptionInInitializerError.
      realmConfigField = ProfileControlImpl.class.getDeclaredField("realmConfig");
      // The field is private, so setAccessible is needed before Field.set can write it.
      realmConfigField.setAccessible(true);
    }
    catch (NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static void initializeFields(ControlBeanContext cntx, ProfileControlImpl pci) {
    try {
      {
        String fieldName = "realmConfig";
        // With a null context there is nothing to look up, so a new bean is always instantiated.
        RealmConfigurationBean realmConfig =
          (cntx == null ? null : (RealmConfigurationBean)cntx.getBean(fieldName));
        if (realmConfig == null)
          realmConfig = 
            Controls.instantiate(RealmConfigurationBean.class,
                                 ClientInitializer.getAnnotationMap(cntx, ProfileControlImplClientInitializer.realmConfigField),
                                 cntx,
                                 fieldName);
        // Writes the bean into the given implementation instance through the cached Field.
        ProfileControlImplClientInitializer.realmConfigField.set(pci, realmConfig);
      }
    }
    catch (java.lang.RuntimeException rt) {
      // Runtime exceptions pass through unchanged. Checked ones, such as IllegalAccessException
      // from Field.set, are printed and wrapped in ControlException.
      throw rt;
    }
    catch (java.lang.Exception e) {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }

  public static void initialize(ControlBeanContext cntx, ProfileControlImpl pci) {
    initializeFields(cntx, pci);
  }
}
