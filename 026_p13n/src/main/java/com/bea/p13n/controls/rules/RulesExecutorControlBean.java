/*
 * Client-side bean for RulesExecutorControl. Each interface method boxes its arguments into an
 * array, obtains the implementation through ensureControl, and brackets the call with
 * ControlBean's preInvoke and postInvoke. Static Method handles and a map from Method to parameter
 * names are built once, so getParameterNames can report names that reflection does not supply.
 * RuleParams members are exposed as bean properties stored under PropertyKey constants, and all
 * instances share one annotation cache through getPropertyMapCache. A checked exception the
 * interface declares for a method is rethrown as is; any other checked throwable is wrapped in
 * UndeclaredThrowableException.
 */
package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.exceptions.ApplicationException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class RulesExecutorControlBean
      extends ControlBean
      implements RulesExecutorControl
{
  /**
   * Resolved from the interface rather than this class, so preInvoke and postInvoke receive the
   * same Method handles that key _methodParamMap.
   */
  static final Method _setDoFilterMethod;
  static final Method _setFilterClassMethod;
  static final Method _evaluateAllMethod;
  static final Method _evaluateMethod;
  static final Method _setFilterRuleMethod;
  static final Method _evaluateRuleSetMethod;
  static final Method _evaluateRuleMethod;
  static final Method _setFilterClassesMethod;

  /**
   * Filled only by the static block and read by getParameterNames; each entry holds one name per
   * parameter, in declaration order.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

  // Initialize declaredMethod and ParameterMap
  static
  {
    // An interface method that is missing or has a changed signature aborts class loading with
    // ExceptionInInitializerError.
    try {
      _setDoFilterMethod = RulesExecutorControl.class.getMethod("setDoFilter", boolean.class);
      _methodParamMap.put(_setDoFilterMethod, new String[] { "doFilter" });

      _setFilterClassMethod = RulesExecutorControl.class.getMethod("setFilterClass", String.class);
      _methodParamMap.put(_setFilterClassMethod, new String[] { "filterClass" });

      _evaluateAllMethod = RulesExecutorControl.class.getMethod("evaluateAll", String.class, Object[].class);
      _methodParamMap.put(_evaluateAllMethod, new String[] { "rulesetUri", "inputObjects" });

      _evaluateMethod = RulesExecutorControl.class.getMethod("evaluate", String.class, String.class, Object[].class);
      _methodParamMap.put(_evaluateMethod, new String[] { "rulesetUri", "ruleName", "inputObjects" });

      _setFilterRuleMethod = RulesExecutorControl.class.getMethod("setFilterRule", String.class);
      _methodParamMap.put(_setFilterRuleMethod, new String[] { "ruleName" });

      _evaluateRuleSetMethod = RulesExecutorControl.class.getMethod("evaluateRuleSet", Object[].class);
      _methodParamMap.put(_evaluateRuleSetMethod, new String[] { "inputObjects" });

      _evaluateRuleMethod = RulesExecutorControl.class.getMethod("evaluateRule", Object[].class);
      _methodParamMap.put(_evaluateRuleMethod, new String[] { "inputObjects" });

      _setFilterClassesMethod = RulesExecutorControl.class.getMethod("setFilterClasses", String[].class);
      _methodParamMap.put(_setFilterClassesMethod, new String[] { "filterClasses" });

    } catch (NoSuchMethodException ex) {
      throw new ExceptionInInitializerError(ex);
    }
  }

  public RulesExecutorControlBean( ControlBeanContext peer, java.lang.String path, PropertyMap properties)
  {
    // Public construction binds the bean to RulesExecutorControl; the protected constructor lets a
    // subclass supply another control class.
    this(peer, path, properties, RulesExecutorControl.class);
  }

  public RulesExecutorControlBean()
  {
    // The no-argument form leaves peer, path and properties null.
    this(null, null, null);
  }

  protected RulesExecutorControlBean(ControlBeanContext peer, java.lang.String path, PropertyMap properties, Class controlClass)
  {
    super(peer, path, properties, controlClass);
  }

// === Methods from ControlBean Support Class ===

  protected String[] getParameterNames(Method m) {
    // The lookup relies on Method.equals, which matches declaring class, name and parameter types.
    // Any handle for one of the eight interface methods finds its entry; every other method falls
    // back to ControlBean.
    if (_methodParamMap.containsKey(m)) return _methodParamMap.get(m);
    return super.getParameterNames(m);
  }

  public void setDoFilter(boolean _doFilter)
  {
    // The flag is autoboxed so that preInvoke and postInvoke get an Object array, like every other
    // method here.
    Object[] __params = new Object[] { _doFilter };
    Throwable thrown = null;
    // ensureControl runs before the try, so if obtaining the implementation fails, neither
    // preInvoke nor postInvoke runs.
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    // Stays null for void methods but is still handed to postInvoke.
    Object _returnValue = null;

    try {
      // preInvoke sits inside the try, so if it throws, postInvoke still runs with that throwable
      // recorded.
      preInvoke(_setDoFilterMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __cntrl__.setDoFilter(_doFilter);

  }
  catch(java.lang.Throwable t) {
      // Stored before any rethrow so the finally block can report the failure to postInvoke.
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      // setDoFilter declares no checked exceptions, so any checked throwable arrives here wrapped.
      throw new UndeclaredThrowableException(t);
    }
    finally {
      // Runs on success and on failure alike; on success thrown is still null.
      postInvoke(_setDoFilterMethod, __params, _returnValue, thrown);
    }

  }

  public void setFilterClass(String className)
    throws ClassNotFoundException
  {
    Object[] __params = new Object[] { className };
    Throwable thrown = null;
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    Object _returnValue = null;

    try {
      preInvoke(_setFilterClassMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __cntrl__.setFilterClass(className);

  }
  catch(java.lang.Throwable t) {
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      // ClassNotFoundException is declared, so it propagates unwrapped; Error and RuntimeException
      // are tested first.
      if(t instanceof java.lang.ClassNotFoundException ) throw (java.lang.ClassNotFoundException)t;
      throw new UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_setFilterClassMethod, __params, _returnValue, thrown);
    }

  }

  public Iterator evaluateAll(String rulesetUri, Object[] inputObjects)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException
  {
    Object[] __params = new Object[] { rulesetUri, inputObjects };
    Throwable thrown = null;
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    Object _returnValue = null;
    Iterator __ret = null;

    try {
      preInvoke(_evaluateAllMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __ret = __cntrl__.evaluateAll(rulesetUri, inputObjects);

    // Set before returning so the finally block passes the real result to postInvoke.
    _returnValue = __ret;
    return __ret;
  }
  catch(java.lang.Throwable t) {
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      if(t instanceof java.lang.IllegalArgumentException ) throw (java.lang.IllegalArgumentException)t;
      // The declared ApplicationException and P13nControlException leave unchanged, so callers can
      // catch them by type.
      if(t instanceof ApplicationException ) throw (ApplicationException)t;
      if(t instanceof P13nControlException ) throw (P13nControlException)t;
      throw new UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_evaluateAllMethod, __params, _returnValue, thrown);
    }
  }

  public Iterator evaluate(String rulesetUri, String ruleName, Object[] inputObjects)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException
  {
    // Argument order matches the names rulesetUri, ruleName and inputObjects registered for this
    // method.
    Object[] __params = new Object[] { rulesetUri, ruleName, inputObjects };
    Throwable thrown = null;
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    Object _returnValue = null;
    Iterator __ret = null;

    try {
      preInvoke(_evaluateMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __ret = __cntrl__.evaluate(rulesetUri, ruleName, inputObjects);

    _returnValue = __ret;
    return __ret;
  }
  catch(java.lang.Throwable t) {
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      if(t instanceof java.lang.IllegalArgumentException ) throw (java.lang.IllegalArgumentException)t;
      if(t instanceof ApplicationException ) throw (ApplicationException)t;
      if(t instanceof P13nControlException ) throw (P13nControlException)t;
      throw new UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_evaluateMethod, __params, _returnValue, thrown);
    }
  }

  public void setFilterRule(String ruleName)
  {
    // The single argument lines up with the one name, ruleName, registered for this method.
    Object[] __params = new Object[] { ruleName };
    Throwable thrown = null;
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    Object _returnValue = null;

    try {
      preInvoke(_setFilterRuleMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __cntrl__.setFilterRule(ruleName);

  }
  catch(java.lang.Throwable t) {
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      throw new UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_setFilterRuleMethod, __params, _returnValue, thrown);
    }

  }

  public Iterator evaluateRuleSet(Object[] inputObjects)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException
  {
    // The input array becomes one element of __params, not spread out, which matches the single
    // name inputObjects in the map.
    Object[] __params = new Object[] { inputObjects };
    Throwable thrown = null;
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    Object _returnValue = null;
    Iterator __ret = null;

    try {
      preInvoke(_evaluateRuleSetMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __ret = __cntrl__.evaluateRuleSet(inputObjects);

    _returnValue = __ret;
    return __ret;
  }
  catch(java.lang.Throwable t) {
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      if(t instanceof java.lang.IllegalArgumentException ) throw (java.lang.IllegalArgumentException)t;
      if(t instanceof ApplicationException ) throw (ApplicationException)t;
      if(t instanceof P13nControlException ) throw (P13nControlException)t;
      throw new UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_evaluateRuleSetMethod, __params, _returnValue, thrown);
    }
  }

  public Iterator evaluateRule(Object[] inputObjects)
    throws java.lang.IllegalArgumentException, ApplicationException, P13nControlException
  {
    // For example, a call with two input objects still yields a one-element __params whose only
    // entry is that two-element array.
    Object[] __params = new Object[] { inputObjects };
    Throwable thrown = null;
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    Object _returnValue = null;
    Iterator __ret = null;

    try {
      preInvoke(_evaluateRuleMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __ret = __cntrl__.evaluateRule(inputObjects);

    _returnValue = __ret;
    return __ret;
  }
  catch(java.lang.Throwable t) {
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      if(t instanceof java.lang.IllegalArgumentException ) throw (java.lang.IllegalArgumentException)t;
      if(t instanceof ApplicationException ) throw (ApplicationException)t;
      if(t instanceof P13nControlException ) throw (P13nControlException)t;
      throw new UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_evaluateRuleMethod, __params, _returnValue, thrown);
    }
  }

  public void setFilterClasses(String[] className)
    throws ClassNotFoundException
  {
    // The whole String array is one argument, matching the single name filterClasses.
    Object[] __params = new Object[] { className };
    Throwable thrown = null;
    RulesExecutorControl __cntrl__ = (RulesExecutorControl) ensureControl();
    Object _returnValue = null;

    try {
      preInvoke(_setFilterClassesMethod, __params);

    // Invoke the user's method, bubbling up exceptions the user's method declares if necessary
    __cntrl__.setFilterClasses(className);

  }
  catch(java.lang.Throwable t) {
      thrown = t;
      if(t instanceof java.lang.Error ) throw (java.lang.Error)t;
      if(t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)t;
      if(t instanceof java.lang.ClassNotFoundException ) throw (java.lang.ClassNotFoundException)t;
      throw new UndeclaredThrowableException(t);
    }
    finally {
      // Runs even when setFilterClasses throws ClassNotFoundException, so postInvoke sees that
      // failure too.
      postInvoke(_setFilterClassesMethod, __params, _returnValue, thrown);
    }

  }

// === Property methods ===
  public synchronized void setControlImplementation(String controlImplementation) {
    // Setters are synchronized so that writes to the property map are serialized; the getters take
    // no lock.
    setControlProperty(ControlImplementationKey, controlImplementation);
  }

  public String getControlImplementation() {
    return (String)getControlProperty(ControlImplementationKey);
  }

  public synchronized void setRulesetUri(String rulesetUri) {
    setControlProperty(RulesetUriKey, rulesetUri);
  }

  public String getRulesetUri() {
    // The cast assumes the stored value under this key is a String.
    return (String)getControlProperty(RulesetUriKey);
  }

  public synchronized void setRuleName(String ruleName) {
    setControlProperty(RuleNameKey, ruleName);
  }

  public String getRuleName() {
    return (String)getControlProperty(RuleNameKey);
  }

  public synchronized void setFilterResults(boolean filterResults) {
    // The boolean is autoboxed to Boolean for storage, and isFilterResults unboxes it.
    setControlProperty(FilterResultsKey, filterResults);
  }

  public boolean isFilterResults() {
    // Unboxing means a null stored under this key throws NullPointerException here.
    return ((Boolean)getControlProperty(FilterResultsKey)).booleanValue();
  }

  public synchronized void setFilterClassName(String filterClassName) {
    setControlProperty(FilterClassNameKey, filterClassName);
  }

  public String getFilterClassName() {
    return (String)getControlProperty(FilterClassNameKey);
  }

  public synchronized void setFilterClassNames(String filterClassNames) {
    setControlProperty(FilterClassNamesKey, filterClassNames);
  }

  public String getFilterClassNames() {
    return (String)getControlProperty(FilterClassNamesKey);
  }

  public synchronized void setFilterRuleName(String filterRuleName) {
    setControlProperty(FilterRuleNameKey, filterRuleName);
  }

  public String getFilterRuleName() {
    return (String)getControlProperty(FilterRuleNameKey);
  }

  // Property Keys
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
  /**
   * Each key names a RuleParams member by its string, so renaming an annotation member requires
   * the same change here. ControlImplementationKey above is keyed on BaseProperties instead.
   */
  public static final PropertyKey RulesetUriKey = new PropertyKey(RulesExecutorControl.RuleParams.class, "rulesetUri");
  public static final PropertyKey RuleNameKey = new PropertyKey(RulesExecutorControl.RuleParams.class, "ruleName");
  public static final PropertyKey FilterResultsKey = new PropertyKey(RulesExecutorControl.RuleParams.class, "filterResults");
  public static final PropertyKey FilterClassNameKey = new PropertyKey(RulesExecutorControl.RuleParams.class, "filterClassName");
  public static final PropertyKey FilterClassNamesKey = new PropertyKey(RulesExecutorControl.RuleParams.class, "filterClassNames");
  public static final PropertyKey FilterRuleNameKey = new PropertyKey(RulesExecutorControl.RuleParams.class, "filterRuleName");

  /**
   * Static, so one cache serves every RulesExecutorControlBean; getPropertyMapCache hands it to
   * ControlBean.
   */
  private static HashMap __bc_annotCache = new HashMap();
  protected Map getPropertyMapCache() { return __bc_annotCache; }

  private static final long serialVersionUID = 1L;
}
