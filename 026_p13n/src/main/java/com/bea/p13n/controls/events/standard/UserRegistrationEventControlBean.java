/*
 * Client-side bean for the user registration control. Each dispatch call wraps a call to the
 * implementation between the runtime's preInvoke and postInvoke hooks. The static setup resolves
 * the interface's dispatch Method once and maps it to parameter names, which getParameterNames
 * returns before it falls back to the superclass. The controlImplementation value is kept in the
 * bean's property map.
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

public class UserRegistrationEventControlBean extends ControlBean implements UserRegistrationEventControl {
  static final Method _dispatchMethod;
  static HashMap<Method, String[]> _methodParamMap =
    new HashMap<Method, String[]>();

  static {
    try {
      _dispatchMethod = UserRegistrationEventControl.class.getMethod(
        "dispatch", new Class[]{HttpServletRequest.class, String.class});
      // getParameterNames reports these names for dispatch, so the runtime sees userId rather than
      // the interface's own identifier userID.
      _methodParamMap.put(_dispatchMethod, new String[]{"request","userId"});
    }
    catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  protected String[] getParameterNames(Method m)
  {
    if (_methodParamMap.containsKey(m))
      return _methodParamMap.get(m);
    return super.getParameterNames(m);
  }

  public UserRegistrationEventControlBean(ControlBeanContext annotated, String name, PropertyMap bag)
  {
    this(annotated, name, bag, UserRegistrationEventControl.class);
  }

  public UserRegistrationEventControlBean()
  {
    // Passes a null context, name and property map to the superclass.
    this(null, null, null);
  }

  protected UserRegistrationEventControlBean(ControlBeanContext annotated, String name, PropertyMap bag, Class cls)
  {
    super(annotated, name, bag, cls);
  }


  @Override
  public void dispatch(HttpServletRequest request, String userId)
    throws P13nControlException {
    Object[] params = new Object[]{request, userId};
    Throwable throwable = null;
    // ensureControl runs before preInvoke and outside the try, so a failure to get the
    // implementation skips both hooks.
    UserRegistrationEventControl control = (UserRegistrationEventControl) ensureControl();

    try {
      preInvoke(_dispatchMethod, params);

      control.dispatch(request, userId);

      return;

    }

    catch (Throwable t) {
      // The throwable is stored so that the finally block can pass it to postInvoke. Checked types
      // other than P13nControlException cannot pass through dispatch's throws clause, so they are
      // wrapped in UndeclaredThrowableException.
      throwable = t;
      if (t instanceof Error)
        throw(Error) t;

      else if (t instanceof RuntimeException)
        throw(RuntimeException) t;

      else if (t instanceof P13nControlException)
        throw(P13nControlException) t;
      else
        throw new UndeclaredThrowableException(t);
    }

    finally
// invoke implementation post method
    {
      // Runs on success and on failure. The return value is null because dispatch is void.
      postInvoke(_dispatchMethod, params, null, throwable);

    }

  }

  private static final long serialVersionUID = 1L;
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");


  public synchronized void setControlImplementation(String value)
  {
    setControlProperty(ControlImplementationKey,value);

  }

  public String getControlImplementation()
  {
    return (String) getControlProperty(ControlImplementationKey);

  }


  /**
   * getPropertyMapCache returns this static map, so every instance of the class gives the runtime
   * the same map.
   */
  private static HashMap __bc_annotCache = new HashMap();

  protected Map getPropertyMapCache()
  {
    return __bc_annotCache;

  }


}
