/*
 * Client proxy for RuleEventControl. dispatch gets the implementation through ensureControl,
 * stores the arguments, calls preInvoke, forwards the call, and calls postInvoke in a finally
 * block with the captured error or null. The static block looks up the interface's dispatch method
 * once and maps it to its parameter names, which getParameterNames returns before it defers to the
 * superclass. The controlImplementation value lives in the bean's property map, and annotation
 * lookups go through one static cache shared by every instance of this class.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class RuleEventControlBean extends ControlBean implements com.bea.p13n.controls.events.standard.RuleEventControl {

  static final Method _dispatchMethod;
  /**
   * Holds one entry, keyed by the interface's dispatch Method, so lookups must use that Method
   * object, not the one declared on this class.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
  static {
    try {
      _dispatchMethod = com.bea.p13n.controls.events.standard.RuleEventControl.class.getMethod("dispatch", 
                                                                                                             javax.servlet.http.HttpServletRequest.class, 
                                                                                                             java.lang.String.class, 
                                                                                                             java.lang.String.class);
      // These three names are what getParameterNames reports for dispatch, in argument order.
      _methodParamMap.put(_dispatchMethod, new String[]{"request", "rulesetName", "ruleName"});
    } catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
  
  public RuleEventControlBean(ControlBeanContext beanContext, String beanId, PropertyMap props) {
    this(beanContext, beanId, props, com.bea.p13n.controls.events.standard.RuleEventControl.class);
  }

  public RuleEventControlBean() {
    // Builds a bean with null context, id and properties, leaving them for the superclass to
    // handle.
    this(null, null, null);
  }

  /**
   * The extra Class argument lets a subclass pass its own control interface instead of
   * RuleEventControl.
   */
  protected RuleEventControlBean(ControlBeanContext beanContext, String beanId, PropertyMap props, Class subControl) {
    super(beanContext, beanId, props, subControl);
  }

  /**
   * For _dispatchMethod this returns the three stored names; for any other method the map yields
   * null and the superclass answers.
   */
  protected String[] getParameterNames(Method m) {
    String[] var = _methodParamMap.get(m);
    if (var != null) return var;
    return super.getParameterNames(m);
  }
  public void dispatch(HttpServletRequest request, 
                       String rulesetName, 
                       String ruleName)
    throws P13nControlException {
    // One slot per dispatch argument; _tmpOutput stays null because dispatch returns nothing.
    Object[] _tmpInput = new Object[3];
    Object _tmpOutput = null;
    Throwable _tmpError = null;

    // force instantiation of ctrl impl on first call
    com.bea.p13n.controls.events.standard.RuleEventControl c = (com.bea.p13n.controls.events.standard.RuleEventControl)this.ensureControl();
    
    try {
      _tmpInput[0] = request;
      _tmpInput[1] = rulesetName;
      _tmpInput[2] = ruleName;
      // preInvoke sits inside the try, so if it throws, that error is recorded and postInvoke
      // still runs.
      this.preInvoke(_dispatchMethod, _tmpInput);
      c.dispatch(request, rulesetName, ruleName);
    } catch (Throwable ex) {
      _tmpError = ex;
      // Errors, runtime exceptions and the declared P13nControlException are rethrown as they are;
      // any other checked throwable is wrapped in UndeclaredThrowableException because this method
      // cannot declare it.
      if (ex instanceof Error) throw (Error)ex; else 
      if (ex instanceof RuntimeException) throw (RuntimeException)ex; else 
      if (ex instanceof P13nControlException) throw (P13nControlException)ex; else 
      throw new UndeclaredThrowableException(ex);
    } finally {
      // Always runs, even after a failure, so postInvoke sees the same arguments as preInvoke plus
      // the error, which is null on success.
      this.postInvoke(_dispatchMethod, _tmpInput, _tmpOutput, _tmpError);
    }
  }

  /**
   * Gets the control implementation to be used by the client control.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
  /**
   * Synchronized, so concurrent writes of the property on one bean happen one at a time.
   */
  public synchronized void setControlImplementation(String val) {
      setControlProperty(ControlImplementationKey, val);
  }
  public String getControlImplementation() {
      // Returns null if the property was never set and no default is supplied.
      return(String)getControlProperty(ControlImplementationKey);
  }
  protected Map getPropertyMapCache() {
    return __bc_annotCache;
  }
  /**
   * Static, so every RuleEventControlBean instance shares one cache.
   */
  private static HashMap __bc_annotCache = new HashMap();
  private static final long serialVersionUID = 1l;
}
