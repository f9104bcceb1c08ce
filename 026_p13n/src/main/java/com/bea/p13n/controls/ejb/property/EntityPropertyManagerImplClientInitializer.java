/*
 * Injects the EJB control delegate into the private entityPropertyManager field of an
 * EntityPropertyManagerImpl. The Field is resolved and made accessible once, when the class loads.
 * initialize then reuses a bean registered under that name in the given context, or instantiates a
 * new one with the field's annotation map, and writes it into the field.
 */
package com.bea.p13n.controls.ejb.property;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class EntityPropertyManagerImplClientInitializer extends ClientInitializer
{
  static final Field _entityPropertyManagerField;

  static
  {
    try
    {
      _entityPropertyManagerField = EntityPropertyManagerImpl.class.getDeclaredField("entityPropertyManager");

      _entityPropertyManagerField.setAccessible(true);
    } catch (NoSuchFieldException e) {
      // A missing field fails class initialization instead of failing on each call.
      throw new ExceptionInInitializerError(e);
    }
  }

  private static void initializeFields(ControlBeanContext ctx, EntityPropertyManagerImpl _ci)
  {
    try
    {
      String beanName = "entityPropertyManager";

      EntityPropertyManagerEJBControlBean _controlDelegate = 
        ctx == null ? null : (EntityPropertyManagerEJBControlBean)ctx.getBean("entityPropertyManager");

      if (_controlDelegate == null)
      {
        _controlDelegate = Controls.instantiate(EntityPropertyManagerEJBControlBean.class, getAnnotationMap(ctx, _entityPropertyManagerField), ctx, beanName);
      }

      _entityPropertyManagerField.set(_ci, _controlDelegate);
    } catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      e.printStackTrace();
      // Checked failures from reflection or instantiation are printed and wrapped; runtime
      // exceptions were rethrown unchanged just above.
      throw new ControlException("Initializer failure", e);
    }
  }

  public static void initialize(ControlBeanContext ctx, EntityPropertyManagerImpl _ci) {
    initializeFields(ctx, _ci);
  }
}
