/*
 * Client-side Beehive control bean wrapping a UserLoginControl implementation: each public call
 * gets the implementation through ensureControl, runs preInvoke, delegates, and runs postInvoke in
 * finally with the result and any throwable. A static block resolves the two interface Method
 * objects and their parameter names, which getParameterNames serves to the runtime. It also
 * exposes the controlImplementation property and a shared annotation cache to the ControlBean
 * base.
 */
package com.bea.p13n.controls.login;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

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

public class UserLoginControlBean extends ControlBean implements UserLoginControl {
  static final Method logoutMethod;
  static final Method loginMethod;

  /**
   * Maps each interface method to the parameter names the runtime reports; for example, login maps
   * to username, password, request.
   */
  static HashMap<Method,String[]> methodParamMap = new HashMap<Method,String[]>();

  static {
    try {
      logoutMethod = UserLoginControl.class.getMethod("logout",   new Class[] { javax.servlet.http.HttpServletRequest.class });
      methodParamMap.put(logoutMethod, new String[] {"request"});
      loginMethod =
      UserLoginControl.class.getMethod("login",   new Class[] { java.lang.String.class, java.lang.String.class, javax.servlet.http.HttpServletRequest.class });
      methodParamMap.put(loginMethod, new String[] {"username", "password", "request"});
    } catch (NoSuchMethodException e) {
      // A missing interface method fails class loading instead of leaving the final Method fields
      // unset.
      throw new ExceptionInInitializerError(e);
    }
  }

  public UserLoginControlBean(ControlBeanContext context, String id, PropertyMap props) {
    this(context, id, props, UserLoginControl.class);
  }

  public UserLoginControlBean() {
    this(null, null, null);
  }

  protected UserLoginControlBean(ControlBeanContext context, String id, PropertyMap props,
          Class clazz) {
    super(context, id, props, clazz);
  }

  /**
   * The login and logout methods get the fixed names; any other method falls back to the base
   * class lookup.
   */
  protected String[] getParameterNames(Method m) {
    if (methodParamMap.containsKey(m))
        return methodParamMap.get(m);
    return super.getParameterNames(m);
  }

  public void logout(HttpServletRequest request) {
    Object[] params = { request };
    Throwable throwable = null;
    // ensureControl runs before the try, so a failure to obtain the implementation skips both
    // preInvoke and postInvoke.
    UserLoginControl control = (UserLoginControl)ensureControl();
    try {
      preInvoke(logoutMethod, params);
      control.logout(request);
    } catch (Throwable t) {
      throwable = t;
      // The throwable is recorded first so postInvoke sees it; errors and runtime exceptions
      // rethrow unchanged, and other checked throwables are wrapped because logout declares none.
      if (t instanceof Error)
        throw (Error)t;
      else if (t instanceof RuntimeException)
        throw (RuntimeException)t;
      else
        throw new UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(logoutMethod, params, null, throwable);
    }
    return;
  }

  public ProfileWrapper login(String username, String password, HttpServletRequest request)

      throws P13nControlException {
    Object[] params = { username, password, request };
    Throwable throwable = null;
    UserLoginControl control = (UserLoginControl)ensureControl();
    ProfileWrapper ret = null;
    try {
      preInvoke(loginMethod, params);
      ret = control.login(username, password, request);
    } catch (Throwable t) {
      throwable = t;
      if (t instanceof Error)
        throw (Error)t;
      else if (t instanceof RuntimeException)
        throw (RuntimeException)t;
      else if (t instanceof P13nControlException)
        throw (P13nControlException)t;
      else
        throw new UndeclaredThrowableException(t);
    }
    finally {
      // ret is still null here when the call threw, and arrives with the throwable that was
      // rethrown.
      postInvoke(loginMethod, params, ret, throwable);
    }
    return ret;
  }

  public synchronized void setControlImplementation(String val) {
    setControlProperty(ControlImplementationKey, val);
  }

  public String getControlImplementation() {
    return (String)getControlProperty(ControlImplementationKey);
  }

  static public final PropertyKey ControlImplementationKey =
    new PropertyKey(BaseProperties.class, "controlImplementation");


  /**
   * Returns one static map, so every instance of this bean shares a single annotation cache.
   */
  protected Map getPropertyMapCache() {
    return annotationCache;
  }

  private static final long serialVersionUID = 1L;

  private static HashMap annotationCache = new HashMap();
  }
