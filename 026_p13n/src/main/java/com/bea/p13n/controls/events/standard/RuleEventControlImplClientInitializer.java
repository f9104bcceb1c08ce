/*
 * Injects the private eventService field of a RuleEventControlImpl by reflection. The static block
 * resolves and opens the field once, and a missing field fails class initialization. initialize
 * uses a bean already registered in the context under "eventService"; otherwise it instantiates an
 * EventServiceEJBControlBean configured from the field's annotations, then writes it into the
 * implementation.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class RuleEventControlImplClientInitializer extends ClientInitializer {
  static final Field _eventServiceField;
  static {
    try {
      _eventServiceField = RuleEventControlImpl.class.getDeclaredField("eventService");
      RuleEventControlImplClientInitializer._eventServiceField.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static void initializeFields(ControlBeanContext beanContext, RuleEventControlImpl clientProxy) {
    try {
      String name = "eventService";
      // A null context skips the lookup, so a new bean is always created below.
      EventServiceEJBControlBean value = beanContext == null ? null : (EventServiceEJBControlBean)beanContext.getBean(name);
      
      if (value == null) {
        value = Controls.instantiate(EventServiceEJBControlBean.class, getAnnotationMap(beanContext, _eventServiceField), beanContext, name);
      }

      // Assigns the injected bean directly into the private field, which the static block made
      // accessible.
      _eventServiceField.set(clientProxy, value);
    } catch(RuntimeException re) {
      throw re;
    } catch(Exception e) {
      e.printStackTrace();
      throw new ControlException("Initializer failure", e);
    }
  }

  public static void initialize(ControlBeanContext beanContext, RuleEventControlImpl clientProxy) {
    initializeFields(beanContext, clientProxy);
  }
}
