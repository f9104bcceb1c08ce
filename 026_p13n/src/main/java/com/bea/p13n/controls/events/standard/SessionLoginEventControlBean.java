/*
 * Client proxy for SessionLoginEventControl. dispatch gets the implementation through
 * ensureControl, stores the request, calls preInvoke, forwards the call, and calls postInvoke in a
 * finally block with the captured error or null. The static block resolves the interface's
 * dispatch method once and maps it to its one parameter name for getParameterNames. The
 * controlImplementation value is kept in the bean's property map, with one static annotation cache
 * shared by all instances.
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

public class SessionLoginEventControlBean extends ControlBean
  implements com.bea.p13n.controls.events.standard.SessionLoginEventControl {

  static final Method _dispatchMethod;
  /**
   * Holds one entry, keyed by the interface's dispatch Method.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

  static {
    try {
      // A missing public dispatch(HttpServletRequest) on the interface fails class initialization
      // with ExceptionInInitializerError.
      _dispatchMethod = com.bea.p13n.controls.events.standard.SessionLoginEventControl.class.getMethod("dispatch",
              javax.servlet.http.HttpServletRequest.class);

      _methodParamMap.put(_dispatchMethod, new String[]{"request"});
    } catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public SessionLoginEventControlBean(ControlBeanContext beanContext, String beanId, PropertyMap props) {
    this(beanContext, beanId, props, com.bea.p13n.controls.events.standard.SessionLoginEventControl.class);
  }

  public SessionLoginEventControlBean() {
    // Builds a bean with null context, id and properties.
    this(null, null, null);
  }

  /**
   * A subclass can pass its own control interface through the Class argument.
   */
  protected SessionLoginEventControlBean(ControlBeanContext beanContext, String beanId, PropertyMap props, Class subControl) {
    super(beanContext, beanId, props, subControl);
  }

  /**
   * Returns {"request"} for _dispatchMethod; any other method falls back to the superclass.
   */
  protected String[] getParameterNames(Method m) {
    String[] var = _methodParamMap.get(m);
    if (var != null) return var;
    return super.getParameterNames(m);
  }

  public void dispatch(HttpServletRequest request)
          throws P13nControlException {
    // One slot for the single argument; _tmpOutput stays null because dispatch returns nothing.
    Object[] _tmpInput = new Object[1];
    Object _tmpOutput = null;
    Throwable _tmpError = null;

    // force instantiation of ctrl impl on first call
    com.bea.p13n.controls.events.standard.SessionLoginEventControl c = (com.bea.p13n.controls.events.standard.SessionLoginEventControl) this.ensureControl();

    try {
      _tmpInput[0] = request;
      // Inside the try, so a failure in preInvoke is still recorded and passed to postInvoke.
      this.preInvoke(_dispatchMethod, _tmpInput);
      c.dispatch(request);
    } catch (Throwable ex) {
      _tmpError = ex;
      // Errors, runtime exceptions and P13nControlException are rethrown unchanged; any other
      // checked throwable is wrapped in UndeclaredThrowableException.
      if (ex instanceof Error) throw (Error) ex;
      else
      if (ex instanceof RuntimeException) throw (RuntimeException) ex;
      else
      if (ex instanceof P13nControlException) throw (P13nControlException) ex;
      else
        throw new UndeclaredThrowableException(ex);
    } finally {
      // Always runs, after success or failure, with the same input array that preInvoke saw.
      this.postInvoke(_dispatchMethod, _tmpInput, _tmpOutput, _tmpError);
    }
  }

  /**
   * Gets the control implementation to be used by the client control.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Synchronized, so concurrent property writes on one bean happen one at a time.
   */
  public synchronized void setControlImplementation(String val) {
    setControlProperty(ControlImplementationKey, val);
  }

  public String getControlImplementation() {
    // Returns null if the property was never set and no default is supplied.
    return (String) getControlProperty(ControlImplementationKey);
  }

  protected Map getPropertyMapCache() {
    return __bc_annotCache;
  }

  /**
   * Static, so the cache is shared by every instance of this bean class.
   */
  private static HashMap __bc_annotCache = new HashMap();
  private static final long serialVersionUID = 1l;
}
