/*
 * Puts the nested event-service control into the private eventService field of a
 * UserRegistrationEventControlImpl. The static block finds that field by reflection and opens it
 * for access once. initialize then takes the bean the context holds as "eventService", or builds a
 * new one from the field's @Control annotation, and writes it into the target.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class UserRegistrationEventControlImplClientInitializer
 extends ClientInitializer
{

  private static void initializeFields(ControlBeanContext context, UserRegistrationEventControlImpl target)
  {
    try
    {
      // With a null context there is nothing to look up, so a new bean is always built.
      EventServiceEJBControlBean nestedControl$eventService = context == null ? null : (EventServiceEJBControlBean)context.getBean("eventService");
      if(nestedControl$eventService == null)
      {
        // instantiate nested control
        nestedControl$eventService = Controls.instantiate(EventServiceEJBControlBean.class,
          getAnnotationMap(context, _eventServiceField), context, "eventService");
      }
      // setAccessible in the static block is what allows this write to the private field. Without
      // it, set throws IllegalAccessException.
      _eventServiceField.set(target, nestedControl$eventService);
    }
    catch(RuntimeException e)
    {
      // re-throw runtime exceptions directly
      throw e;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Checked failures are printed and then wrapped in the unchecked ControlException. Runtime
      // exceptions pass through unwrapped.
      throw new ControlException("Initializer failure" ,e);
    }
  }

  /**
   * Initializes control fields.
   * @param context Control bean context to use when initializing the fields
   * @param target Target bean to use when initializing the fields
   */
  public static void initialize(ControlBeanContext context, UserRegistrationEventControlImpl target)
  {
    initializeFields(context, target);






  }

  static final java.lang.reflect.Field _eventServiceField;



  static
  {
    try
    {

      // A missing field fails class initialization, so every later use of this class raises
      // NoClassDefFoundError.
      _eventServiceField = UserRegistrationEventControlImpl.class.getDeclaredField("eventService");
      _eventServiceField.setAccessible(true);





    }
    catch (NoSuchFieldException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }





}
