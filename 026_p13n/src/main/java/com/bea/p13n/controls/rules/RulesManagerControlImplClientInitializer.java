/*
 * Injects the rulesManager dependency into a RulesManagerControlImpl instance. The private field
 * is resolved and made accessible once, at class load. On each call the code reuses a bean
 * registered as rulesManager in the context, or else creates a RulesManagerEJBControlBean
 * configured from that field's annotations, then writes it into the field.
 */
package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.ejb.rules.RulesManagerEJBControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class RulesManagerControlImplClientInitializer extends ClientInitializer {
  static final Field rulesManagerField;

  static {
    try {
      rulesManagerField = RulesManagerControlImpl.class.getDeclaredField("rulesManager");
      rulesManagerField.setAccessible(true);
    }
    catch(NoSuchFieldException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static void initializeFields(ControlBeanContext ctx, RulesManagerControlImpl impl) {
    try {
      String memberName;
      {
        memberName = "rulesManager";
        RulesManagerEJBControlBean instance
          = (ctx == null)? null
                         : (RulesManagerEJBControlBean)ctx.getBean(memberName);
        // This branch is also taken when ctx is null, so a null context still yields a fresh bean.
        if(instance == null) {
          instance = Controls.instantiate(RulesManagerEJBControlBean.class, getAnnotationMap(ctx, rulesManagerField), ctx, memberName);
        }
        rulesManagerField.set(impl, instance);
      }
    }
    catch(RuntimeException e2) { throw e2; }
    catch(Exception e2) {
      e2.printStackTrace();
      throw new ControlException("Initializer failure", e2);
    }
  }

  public static void initialize(ControlBeanContext ctx, RulesManagerControlImpl impl) {
    initializeFields(ctx, impl);
  }
}
