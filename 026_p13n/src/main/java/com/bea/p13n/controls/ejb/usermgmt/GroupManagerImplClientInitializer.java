/*
 * Injects the GroupManagerEJBControlBean into a GroupManagerImpl. The static block resolves the
 * private groupManagerEJB field once and opens it for reflective writes. initialize then reuses
 * the context's bean of that id or instantiates a new one, and writes it into the target's field.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class GroupManagerImplClientInitializer extends ClientInitializer
{
  static final Field _groupManagerEJBField;

  static
  {
    try
    {
      _groupManagerEJBField = GroupManagerImpl.class.getDeclaredField("groupManagerEJB");
      _groupManagerEJBField.setAccessible(true);
    }
    catch (NoSuchFieldException nsfe)
    {
      throw new ExceptionInInitializerError(nsfe);
    }
  }

  private static void initializeFields(ControlBeanContext context, GroupManagerImpl target)
  {
    try
    {
      GroupManagerEJBControlBean value;
      // reuse a bean already registered in the context, otherwise create one
      value = (GroupManagerEJBControlBean) (context == null ? null : context.getBean("groupManagerEJB"));
      // With a null context, or no bean registered under groupManagerEJB, a new bean is created
      // from the field's annotation map.
      if (value == null)
        value = Controls.instantiate(GroupManagerEJBControlBean.class, getAnnotationMap(context, _groupManagerEJBField), context, "groupManagerEJB");
      _groupManagerEJBField.set(target, value);
    }
    catch (RuntimeException re)
    {
      // Runtime exceptions pass through unchanged; only checked ones, such as
      // IllegalAccessException from the field write, are wrapped in ControlException.
      throw re;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }

  public static void initialize(ControlBeanContext bc, GroupManagerImpl target)
  {
    initializeFields(bc, target);
  }
}
