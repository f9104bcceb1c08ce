/*
 * Injects the private eventService field of a DisplayContentEventControlImpl by reflection. The
 * static block resolves and opens the field once per class load, and a missing field fails class
 * initialization with ExceptionInInitializerError. initialize reuses a bean already registered as
 * "eventService" in the given context, or otherwise instantiates a new EventServiceEJBControlBean
 * with the field's annotation map and that context.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class DisplayContentEventControlImplClientInitializer extends ClientInitializer {
  /**
   * Shared by every call; it is made accessible once so that set can write the private field.
   */
  static final Field _eventServiceField;
  static {
    try {
      _eventServiceField = DisplayContentEventControlImpl.class.getDeclaredField("eventService");
      DisplayContentEventControlImplClientInitializer._eventServiceField.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static void initializeFields(ControlBeanContext beanContext, DisplayContentEventControlImpl clientProxy) {
    try {
      String name = "eventService";
      // With a null context the lookup is skipped, so a fresh bean is always instantiated below.
      EventServiceEJBControlBean value = beanContext == null ? null : (EventServiceEJBControlBean)beanContext.getBean(name);
      
      if (value == null) {
        // The annotation map is read from the field, so annotations placed on eventService
        // configure the new bean.
        value = Controls.instantiate(EventServiceEJBControlBean.class, getAnnotationMap(beanContext, _eventServiceField), beanContext, name);
      }

      _eventServiceField.set(clientProxy, value);
    } catch(RuntimeException re) {
      throw re;
    } catch(Exception e) {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }

  /**
   * Public entry point; it only delegates to the private field setup.
   */
  public static void initialize(ControlBeanContext beanContext, DisplayContentEventControlImpl clientProxy) {
    initializeFields(beanContext, clientProxy);
  }
}
