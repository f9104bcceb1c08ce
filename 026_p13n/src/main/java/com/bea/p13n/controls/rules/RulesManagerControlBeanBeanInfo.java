/*
 * Describes the rules manager control bean to JavaBeans introspection: four operations with named
 * parameters, a read/write controlImplementation property, a read-only ruleSets property and no
 * event sets. At class load it resolves the same four interface methods and the same
 * parameter-name table as the bean. Each get...Descriptors method allocates an array of exact size
 * and has the matching init method fill it from index 0. Introspection failures are rethrown as
 * ControlException carrying the cause.
 */
package com.bea.p13n.controls.rules;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * Beanbox info.
 *
 */

public class RulesManagerControlBeanBeanInfo extends ControlBeanInfo {
  static final Method _getRuleSetsMethod;

  static final Method _getRuleDescriptionMethod;

  static final Method _getRuleSetXmlMethod;

  static final Method _getRulesForRuleSetMethod;

  /**
   * Parameter names for each method, used to build ParameterDescriptors; it holds the same literal
   * names as the table in RulesManagerControlBean, since both describe the same methods.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

  static {
    try {
      // init control method instances
      _getRuleSetsMethod 
        = RulesManagerControl.class.getMethod("getRuleSets");
        _methodParamMap.put(_getRuleSetsMethod,new String[]{});

      _getRuleDescriptionMethod 
        = RulesManagerControl.class.getMethod("getRuleDescription",new Class[]{ String.class, String.class });
        _methodParamMap.put(_getRuleDescriptionMethod,new String[]{ "rulesetUri", "ruleName" });

      _getRuleSetXmlMethod 
        = RulesManagerControl.class.getMethod("getRuleSetXml",new Class[]{ String.class });
        _methodParamMap.put(_getRuleSetXmlMethod,new String[]{ "ruleSetUri" });

      _getRulesForRuleSetMethod 
        = RulesManagerControl.class.getMethod("getRulesForRuleSet",new Class[]{ String.class });
        _methodParamMap.put(_getRulesForRuleSetMethod,new String[]{ "rulesetUri" });

    }
    catch(NoSuchMethodException e) {
      // A renamed or retyped interface method makes this class fail to load, so no descriptors are
      // available at all.
      throw(new ExceptionInInitializerError(e));
    }
  }

  public RulesManagerControlBeanBeanInfo() {
    super(RulesManagerControlBean.class);
  }

  /**
   * Lets a subclass describe its own bean class through the base ControlBeanInfo.
   */
  protected RulesManagerControlBeanBeanInfo(Class beanClass) {
    super(beanClass);
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(RulesManagerControlBean.class);
    bd.setName("RulesManagerControlBean");
    bd.setDisplayName("RulesManagerControlBean");
    // java.beans encoders read the persistenceDelegate value from the BeanDescriptor to choose how
    // to write this bean out.
    bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
    return bd;
  }

  /**
   * Writes four entries starting at desc[i] and advances i after each one, so with i = 0 they land
   * at indices 0 to 3; the caller's array needs at least i + 4 slots.
   */
  protected void initMethodDescriptors(MethodDescriptor[] desc, int i) throws IntrospectionException {
    {
      // method 0: getRuleSets()
      String[] paramNames = _methodParamMap.get(_getRuleSetsMethod);
      // The array length follows the name table: zero for getRuleSets, two for getRuleDescription,
      // one for the other two methods.
      ParameterDescriptor[] param = new ParameterDescriptor[paramNames.length];
      // Each parameter gets its declared name as both its name and its display name.
      for(int p = 0; p < paramNames.length; p++) {
        param[p] = new ParameterDescriptor();
        param[p].setName(paramNames[p]);
        param[p].setDisplayName(paramNames[p]);
      }
      MethodDescriptor md = new MethodDescriptor(_getRuleSetsMethod, param);
      desc[i++] = md;
    }
    {
      // method 1: getRuleDescription(String,String)
      String[] paramNames = _methodParamMap.get(_getRuleDescriptionMethod);
      ParameterDescriptor[] param = new ParameterDescriptor[paramNames.length];
      for(int p = 0; p < paramNames.length; p++) {
        param[p] = new ParameterDescriptor();
        param[p].setName(paramNames[p]);
        param[p].setDisplayName(paramNames[p]);
      }
      MethodDescriptor md = new MethodDescriptor(_getRuleDescriptionMethod, param);
      desc[i++] = md;
    }
    {
      // method 2: getRuleSetXml(String)
      String[] paramNames = _methodParamMap.get(_getRuleSetXmlMethod);
      ParameterDescriptor[] param = new ParameterDescriptor[paramNames.length];
      for(int p = 0; p < paramNames.length; p++) {
        param[p] = new ParameterDescriptor();
        param[p].setName(paramNames[p]);
        param[p].setDisplayName(paramNames[p]);
      }
      MethodDescriptor md = new MethodDescriptor(_getRuleSetXmlMethod, param);
      desc[i++] = md;
    }
    {
      // method 3: getRulesForRuleSet(String)
      String[] paramNames = _methodParamMap.get(_getRulesForRuleSetMethod);
      ParameterDescriptor[] param = new ParameterDescriptor[paramNames.length];
      for(int p = 0; p < paramNames.length; p++) {
        param[p] = new ParameterDescriptor();
        param[p].setName(paramNames[p]);
        param[p].setDisplayName(paramNames[p]);
      }
      MethodDescriptor md = new MethodDescriptor(_getRulesForRuleSetMethod, param);
      desc[i++] = md;
    }
  }

  public MethodDescriptor[] getMethodDescriptors() {
    // Size 4 matches the number of entries initMethodDescriptors writes; a smaller array would
    // throw ArrayIndexOutOfBoundsException.
    MethodDescriptor[] d = new MethodDescriptor[4];
    try {
      this.initMethodDescriptors(d, 0);
      return d;
    }
    catch(IntrospectionException e) {
      throw new ControlException("Unable to create MethodDescriptor", e);
    }
  }

  /**
   * Writes two entries. controlImplementation uses the bean's getter and setter, while ruleSets
   * names only a reader, getRuleSets, so it is read-only and reading it runs a full forwarded
   * call.
   */
  protected void initPropertyDescriptors(PropertyDescriptor[] desc, int i) throws IntrospectionException {
    {
      // property 0: controlImplementation
      PropertyDescriptor pd
        = new PropertyDescriptor("controlImplementation", RulesManagerControlBean.class, "getControlImplementation", "setControlImplementation");
      desc[i++] = pd;
    }
    {
      // property 1: ruleSets
      PropertyDescriptor pd
        = new PropertyDescriptor("ruleSets", RulesManagerControlBean.class, "getRuleSets", null);
      desc[i++] = pd;
    }
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    // Size 2 matches the two descriptors written from index 0.
    PropertyDescriptor[] d = new PropertyDescriptor[2];
    try {
      this.initPropertyDescriptors(d, 0);
      return d;
    }
    catch(IntrospectionException e) {
      throw new ControlException("Unable to create PropertyDescriptor", e);
    }
  }

  protected void initEventSetDescriptors(EventSetDescriptor[] desc, int i) throws IntrospectionException {
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    // No event sets are described, so a zero-length array is returned and initEventSetDescriptors
    // writes nothing into it.
    EventSetDescriptor[] d = new EventSetDescriptor[0];
    try {
      this.initEventSetDescriptors(d, 0);
      return d;
    }
    catch(IntrospectionException e) {
      throw new ControlException("Unable to create EventSetDescriptor", e);
    }
  }

}
