/*
 * Puts the nested event-service control into a SessionLoginEventControlImpl's eventService field.
 * The static block finds that field by reflection and opens it for access once, when the class
 * loads. initialize then reuses a bean the context already holds under the name "eventService", or
 * builds one from the field's annotations, and writes it into the target.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class SessionLoginEventControlImplClientInitializer
 extends ClientInitializer
{
  private static void initializeFields(ControlBeanContext context, SessionLoginEventControlImpl target)
  {
    try
    {
      // A null context skips the lookup, so a new bean is always built in that case.
      EventServiceEJBControlBean nestedControl$eventService = context == null ? null : (EventServiceEJBControlBean)context.getBean("eventService");
      if(nestedControl$eventService == null)
      {
        // instantiate nested control
        nestedControl$eventService = Controls.instantiate(EventServiceEJBControlBean.class,
          getAnnotationMap(context, _eventServiceField), context, "eventService");
      }
      // The write depends on setAccessible from the static block. Without it, a non-public field
      // makes set throw IllegalAccessException, which lands in the generic catch below.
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
      // Checked failures are printed and then wrapped in the unchecked ControlException, so
      // callers need not declare them. Runtime exceptions leave unwrapped through the branch
      // above.
      throw new ControlException("Initializer failure" ,e);
    }
  }

  /**
   * Initializes control fields.
   * @param context Control bean context to use when initializing the fields
   * @param target Target bean to use when initializing the fields
   */
  public static void initialize(ControlBeanContext context, SessionLoginEventControlImpl target)
  {
    initializeFields(context, target);

  }

  static final java.lang.reflect.Field _eventServiceField;

  static
  {
    try
    {
      // A missing field fails class initialization. After that, every later use of this class
      // raises NoClassDefFoundError instead of failing per call.
      _eventServiceField = SessionLoginEventControlImpl.class.getDeclaredField("eventService");
      _eventServiceField.setAccessible(true);

    }
    catch (NoSuchFieldException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }




}
