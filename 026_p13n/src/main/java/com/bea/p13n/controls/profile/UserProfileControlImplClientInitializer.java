/*
 * Fills three control-bean fields of a UserProfileControlImpl, named userManager,
 * userProfileManager and realmConfig, by reflection. A static block resolves and unlocks the Field
 * handles once per class load. For each field, in that fixed order, initialize reuses a bean the
 * context already holds under the field's name or creates one from the field's annotations, then
 * writes it into the impl. A failure on a later field leaves the earlier fields already set.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.ejb.usermgmt.RealmConfigurationEJBControlBean;
import com.bea.p13n.controls.ejb.usermgmt.UserManagerEJBControlBean;
import com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManagerEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class UserProfileControlImplClientInitializer extends ClientInitializer {
  static final Field _userManagerField;
  static final Field _userProfileManagerField;
  static final Field _realmConfigField;

  static {
    // A field missing from UserProfileControlImpl fails class loading here rather than at first
    // use; setAccessible lets set() write the fields whatever their declared access.
    try {
      _userManagerField = UserProfileControlImpl.class.getDeclaredField("userManager");
      _userManagerField.setAccessible(true);
      _userProfileManagerField = UserProfileControlImpl.class.getDeclaredField("userProfileManager");
      _userProfileManagerField.setAccessible(true);
      _realmConfigField = UserProfileControlImpl.class.getDeclaredField("realmConfig");
      _realmConfigField.setAccessible(true);
    } catch (NoSuchFieldException ex) {
      throw new ExceptionInInitializerError(ex);
    }
  }

  static private void initializeFields(final ControlBeanContext context, UserProfileControlImpl impl) {
    try {
      {
        final String instance_name = "userManager";
        // With a null context the lookup is skipped, so a new bean is always built; otherwise a
        // bean the context already holds under this name is reused instead of creating another.
        UserManagerEJBControlBean _temp = context == null ? null : (UserManagerEJBControlBean)context.getBean(instance_name);
        if(_temp == null) {
          // getAnnotationMap turns the annotations on the field into the new bean's initial
          // properties, and the instance name attaches the bean to the context.
          _temp = Controls.instantiate(UserManagerEJBControlBean.class,
                                                                  getAnnotationMap(context, _userManagerField), context, instance_name);
        }
        _userManagerField.set(impl, _temp);
      }
      {
        final String instance_name = "userProfileManager";
        UserProfileManagerEJBControlBean _temp = context == null ? null : (UserProfileManagerEJBControlBean)context.getBean(instance_name);
        if(_temp == null) {
          _temp = Controls.instantiate(UserProfileManagerEJBControlBean.class,
                                                                         getAnnotationMap(context, _userProfileManagerField), context, instance_name);
        }
        _userProfileManagerField.set(impl, _temp);
      }
      {
        final String instance_name = "realmConfig";
        RealmConfigurationEJBControlBean _temp = context == null ? null : (RealmConfigurationEJBControlBean)context.getBean(instance_name);
        if(_temp == null) {
          _temp = Controls.instantiate(RealmConfigurationEJBControlBean.class,
                                                                         getAnnotationMap(context, _realmConfigField), context, instance_name);
        }
        _realmConfigField.set(impl, _temp);
      }
    }
    catch(java.lang.RuntimeException ex) {
      // Runtime exceptions pass through untouched. Only checked ones, such as
      // IllegalAccessException from Field.set, are printed and wrapped in ControlException.
      throw ex;
    }
    catch(java.lang.Exception ex) {
      ex.printStackTrace();
      throw new ControlException("Initializer failure", ex);
    }
  }

  static public void initialize(ControlBeanContext context, UserProfileControlImpl impl) {
    initializeFields(context, impl);
  }
}
