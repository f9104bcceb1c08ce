/*
 * Injects the property control into a ProfileManagerControlImpl instance for the Beehive control
 * framework. A static block resolves the private field by reflection once, when the class loads.
 * initialize then sets that field on the given instance, reusing a bean registered in the context
 * under the same id or creating a new PropertyControlBean.
 */
package com.bea.portal.tools.ugm.controls;

import com.bea.p13n.controls.profile.PropertyControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class ProfileManagerControlImplClientInitializer extends ClientInitializer {
  static final Field p13nPropertyControlField;
  
  static
  {
    try {
      // The string must match the field name in ProfileManagerControlImpl; a mismatch fails class
      // loading with ExceptionInInitializerError.
      p13nPropertyControlField = ProfileManagerControlImpl.class.getDeclaredField( "p13nPropertyControl" );
      p13nPropertyControlField.setAccessible(true);
    }
    catch ( NoSuchFieldException nsfe ) {
      throw new ExceptionInInitializerError( nsfe );
    }
  }
  
  private static void initializeFields(ControlBeanContext controlBeanContext, ProfileManagerControlImpl client) {
    try {  
      String controlId = "p13nPropertyControl";
      // A null context skips the lookup, so a new bean is always created.
      PropertyControlBean p13nPropertyControlBean = (controlBeanContext == null) ? null : (PropertyControlBean) controlBeanContext.getBean(controlId);
      if(p13nPropertyControlBean == null) {
        p13nPropertyControlBean = Controls.instantiate(PropertyControlBean.class, getAnnotationMap(controlBeanContext, p13nPropertyControlField), controlBeanContext, controlId);
      }
      p13nPropertyControlField.set(client, p13nPropertyControlBean);
    }
    catch(RuntimeException re) {
      // Runtime exceptions pass through unchanged, while checked ones are printed and then wrapped
      // in ControlException.
      throw re;
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }  

  public static void initialize(ControlBeanContext controlBeanContext, ProfileManagerControlImpl client) {
    initializeFields(controlBeanContext, client);
  }
}
