/*
 * Exposes the rules manager control as a Beehive control bean that forwards each interface call to
 * an implementation object obtained from ensureControl. Every forwarding method follows the same
 * path: pack the arguments, call preInvoke, call the implementation, then call postInvoke in a
 * finally block with the result or the caught failure. The static Method fields, resolved once at
 * class load, tell those hooks which operation is running and key the parameter-name table. The
 * controlImplementation property and a class-wide annotation cache are reached through the base
 * bean's property methods.
 */
package com.bea.p13n.controls.rules;

import com.bea.p13n.rules.manager.RuleSetNotFoundException;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * This is a control interface bean that wraps the underlying control.
 *
 */

public class RulesManagerControlBean extends ControlBean implements RulesManagerControl {

  private static final long serialVersionUID = 1L;

  /**
   * Resolved in the static block below and shared by all instances; passed to preInvoke and
   * postInvoke so the hooks know which operation is running.
   */
  static final Method _getRuleSetsMethod;

  static final Method _getRuleDescriptionMethod;

  static final Method _getRuleSetXmlMethod;

  static final Method _getRulesForRuleSetMethod;

  /**
   * Declared parameter names for each interface method, because reflection on the interface alone
   * does not yield them; getRuleSets maps to an empty array because it takes no arguments.
   */
  static HashMap<java.lang.reflect.Method, String[]> _methodParamMap = new HashMap<java.lang.reflect.Method, String[]>();

  static {
    // If any lookup fails, for example after a method in RulesManagerControl is renamed or its
    // parameter types change, class loading fails with ExceptionInInitializerError and no bean can
    // be created.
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
      throw(new ExceptionInInitializerError(e));
    }
  }

  /**
   * Key under which the chosen implementation class name is stored in the bean's property map;
   * read and written only through the accessor pair further down.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /*
   * Creates a control bean for the RulesManagerControl interface.
   */
  public RulesManagerControlBean(ControlBeanContext beanContext, String id, PropertyMap props) {
    // Passes the base interface as the control type; subclasses use the protected constructor to
    // pass their own.
    this(beanContext, id, props, RulesManagerControl.class);
  }

  public RulesManagerControlBean() {
    // Supplies no context, id or property map, so the base bean receives null for all three.
    this(null, null, null);
  }

  /*
   * Constructor for derived control beans; the most derived class passes
   * the most derived control type.
   */
  protected RulesManagerControlBean(ControlBeanContext beanContext, String id, PropertyMap props, Class ctrlClass) {
    super(beanContext, id, props, ctrlClass);
  }

  // get an array of parameters names for a method
  protected String[] getParameterNames(Method m){
    // Known methods answer from the static table; any other method, such as one added by a
    // subclass, falls back to the base lookup.
    if(_methodParamMap.containsKey(m)) return _methodParamMap.get(m);
    return super.getParameterNames(m);
  }

  public Collection getRuleSets() throws com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException {
    final Object[] args = new Object[]  {  };
    Throwable error = null;
    Collection retVal = null;

    // The implementation is obtained before the try block, so a failure here skips both preInvoke
    // and postInvoke.
    RulesManagerControl control = (RulesManagerControl)ensureControl();
    try {
      preInvoke(_getRuleSetsMethod, args);
      retVal = control.getRuleSets();
    } catch(Throwable t) {
      // Unchecked throwables and the declared checked exceptions are rethrown unchanged; any other
      // checked exception is wrapped in UndeclaredThrowableException so the method signature still
      // holds.
      error = t;
      if(t instanceof java.lang.Error) throw (java.lang.Error)t;
      else if(t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.p13n.exceptions.ApplicationException) throw (com.bea.p13n.exceptions.ApplicationException)t;
      else if(t instanceof com.bea.p13n.controls.exceptions.P13nControlException) throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
      else throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      // Runs whether the call succeeded or not; on failure retVal is still null and error holds
      // the cause.
      postInvoke(_getRuleSetsMethod, args, retVal, error);
    }
    return retVal;
  }

  public String getRuleDescription(String rulesetUri, String ruleName) throws RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, com.bea.p13n.controls.exceptions.P13nControlException {
    final Object[] args = new Object[] { rulesetUri, ruleName  };
    Throwable error = null;
    String retVal = null;

    // Same sequence as getRuleSets, with both arguments captured in args in declared order so the
    // hooks see them as rulesetUri then ruleName.
    RulesManagerControl control = (RulesManagerControl)ensureControl();
    try {
      preInvoke(_getRuleDescriptionMethod, args);
      retVal = control.getRuleDescription(rulesetUri, ruleName);
    } catch(Throwable t) {
      error = t;
      if(t instanceof java.lang.Error) throw (java.lang.Error)t;
      else if(t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
      else if(t instanceof RuleSetNotFoundException) throw (RuleSetNotFoundException)t;
      else if(t instanceof com.bea.p13n.exceptions.ApplicationException) throw (com.bea.p13n.exceptions.ApplicationException)t;
      else if(t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
      else if(t instanceof com.bea.p13n.controls.exceptions.P13nControlException) throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
      else throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getRuleDescriptionMethod, args, retVal, error);
    }
    return retVal;
  }

  public String getRuleSetXml(String ruleSetUri) throws java.lang.IllegalArgumentException, RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException {
    final Object[] args = new Object[] { ruleSetUri  };
    Throwable error = null;
    String retVal = null;

    RulesManagerControl control = (RulesManagerControl)ensureControl();
    try {
      preInvoke(_getRuleSetXmlMethod, args);
      retVal = control.getRuleSetXml(ruleSetUri);
    } catch(Throwable t) {
      error = t;
      if(t instanceof java.lang.Error) throw (java.lang.Error)t;
      else if(t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
      else if(t instanceof java.lang.IllegalArgumentException) throw (java.lang.IllegalArgumentException)t;
      else if(t instanceof RuleSetNotFoundException) throw (RuleSetNotFoundException)t;
      else if(t instanceof com.bea.p13n.exceptions.ApplicationException) throw (com.bea.p13n.exceptions.ApplicationException)t;
      else if(t instanceof com.bea.p13n.controls.exceptions.P13nControlException) throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
      else throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getRuleSetXmlMethod, args, retVal, error);
    }
    return retVal;
  }

  public String[] getRulesForRuleSet(String rulesetUri) throws com.bea.p13n.exceptions.ApplicationException, com.bea.p13n.controls.exceptions.P13nControlException {
    final Object[] args = new Object[] { rulesetUri  };
    Throwable error = null;
    String[] retVal = null;

    RulesManagerControl control = (RulesManagerControl)ensureControl();
    try {
      preInvoke(_getRulesForRuleSetMethod, args);
      retVal = control.getRulesForRuleSet(rulesetUri);
    } catch(Throwable t) {
      error = t;
      if(t instanceof java.lang.Error) throw (java.lang.Error)t;
      else if(t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.p13n.exceptions.ApplicationException) throw (com.bea.p13n.exceptions.ApplicationException)t;
      else if(t instanceof com.bea.p13n.controls.exceptions.P13nControlException) throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
      else throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getRulesForRuleSetMethod, args, retVal, error);
    }
    return retVal;
  }

  /**
   * Stores the implementation class name under ControlImplementationKey; synchronized so that
   * concurrent setters update the property one at a time.
   */
  public synchronized void setControlImplementation(String impl) {
    setControlProperty(ControlImplementationKey, impl);
  }

  public String getControlImplementation() {
    // Casts the stored value back to the String that the setter wrote.
    return (String)getControlProperty(ControlImplementationKey);
  }

  /**
   * Static, so one cache is shared by every instance of this bean class and handed to the base
   * bean through getPropertyMapCache.
   */
  private static HashMap  annotationCache = new HashMap();

  protected Map getPropertyMapCache() {
    return annotationCache;
  }

}
