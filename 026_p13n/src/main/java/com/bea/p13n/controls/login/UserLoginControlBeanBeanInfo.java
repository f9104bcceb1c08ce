/*
 * JavaBeans introspection data for UserLoginControlBean: a bean descriptor with a Beehive
 * persistence delegate, one property for controlImplementation, two method descriptors with named
 * parameters, and no event sets. Each public getter sizes an array to the exact count and fills it
 * through the matching protected init method from index 0. It turns IntrospectionException into
 * ControlException. The init methods write from the given index and advance it once per entry.
 */
package com.bea.p13n.controls.login;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class UserLoginControlBeanBeanInfo extends ControlBeanInfo {
  static final Method logoutMethod;
  static final Method loginMethod;

  /**
   * Holds the same names as the map in UserLoginControlBean: one for logout, three for login.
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
      // Class loading fails if either interface method cannot be found, so the final fields are
      // set whenever they are used.
      throw new ExceptionInInitializerError(e);
    }
  }

  public UserLoginControlBeanBeanInfo() {
    super(UserLoginControlBean.class);
  }

  protected UserLoginControlBeanBeanInfo(Class superclass) {
    super(superclass);
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor beanDescriptor = new BeanDescriptor(UserLoginControlBean.class);
    beanDescriptor.setName("UserLoginControlBean");
    beanDescriptor.setDisplayName("UserLoginControlBean");
    // BeanPersistenceDelegate is stored under persistenceDelegate, the attribute java.beans
    // XMLEncoder reads from a bean descriptor.
    beanDescriptor.setValue("persistenceDelegate", new BeanPersistenceDelegate());
    return beanDescriptor;
  }

  protected void initMethodDescriptors(MethodDescriptor[] mds, int index)
      throws IntrospectionException {
    String[] paramNames;
    ParameterDescriptor[] params;
    MethodDescriptor methodDescriptor;

    // Builds one ParameterDescriptor per stored name and uses the name as its display name too;
    // logout yields one, login three.
    paramNames = methodParamMap.get(logoutMethod);
    params = new ParameterDescriptor[paramNames.length];
    for (int i = 0; i < paramNames.length; i++) {
      params[i] = new ParameterDescriptor();
      params[i].setName(paramNames[i]);
      params[i].setDisplayName(paramNames[i]);
    }
    methodDescriptor = new MethodDescriptor(logoutMethod, params);
    // index++ puts logout at slot index and login at index+1, so the array needs two free slots
    // from index.
    mds[index++] = methodDescriptor;

    paramNames = methodParamMap.get(loginMethod);
    params = new ParameterDescriptor[paramNames.length];
    for (int i = 0; i < paramNames.length; i++) {
      params[i] = new ParameterDescriptor();
      params[i].setName(paramNames[i]);
      params[i].setDisplayName(paramNames[i]);
    }
    methodDescriptor = new MethodDescriptor(loginMethod, params);
    mds[index++] = methodDescriptor;
  }

  public MethodDescriptor[] getMethodDescriptors() {
    // Exactly two slots, matching the two entries initMethodDescriptors writes.
    MethodDescriptor[] mds = new MethodDescriptor[2];
    try  {
      initMethodDescriptors(mds, 0);
    } catch (IntrospectionException e) {
      throw new ControlException("Unable to create MethodDescriptor", e);
    }
    return mds;
  }

  protected void initPropertyDescriptors(PropertyDescriptor[] pds, int index)
      throws IntrospectionException {
    PropertyDescriptor propertyDescriptor;

    // Resolves the getter and setter by name on UserLoginControlBean; if either is missing,
    // IntrospectionException follows and getPropertyDescriptors wraps it.
    propertyDescriptor = new PropertyDescriptor("controlImplementation",
                                                UserLoginControlBean.class,
                                                "getControlImplementation",
                                                "setControlImplementation");
    pds[index++] = propertyDescriptor;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] pds = new PropertyDescriptor[1];
    try  {
      initPropertyDescriptors(pds, 0);
    } catch (IntrospectionException e) {
      throw new ControlException("Unable to create PropertyDescriptor", e);
    }
    return pds;
  }

  protected void initEventSetDescriptors(EventSetDescriptor[] esds, int index)
      throws IntrospectionException {
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    // The array has zero length because no events are declared, and the empty init method adds
    // nothing to it.
    EventSetDescriptor[] esds = new EventSetDescriptor[0];
    try  {
      initEventSetDescriptors(esds, 0);
    } catch (IntrospectionException e) {
      throw new ControlException("Unable to create EventSetDescriptor", e);
    }
    return esds;
  }
}
