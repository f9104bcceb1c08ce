/*
 * Gives JavaBeans introspection data for SessionLoginEventControlBean: one bean descriptor, one
 * method descriptor for dispatch with a single "request" parameter, one property descriptor for
 * controlImplementation, and no event sets. Each getter allocates an array sized for what its init
 * method writes and starts at index 0. IntrospectionException from any builder is rethrown as
 * ControlException.
 */
package com.bea.p13n.controls.events.standard;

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

public class SessionLoginEventControlBeanBeanInfo extends ControlBeanInfo {

  static final Method _dispatchMethod;
  /**
   * Keyed by the interface's dispatch Method and holding its parameter names for
   * initMethodDescriptors.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

  static {
    try {
      // The signature must match exactly; otherwise class initialization fails with
      // ExceptionInInitializerError.
      _dispatchMethod = com.bea.p13n.controls.events.standard.SessionLoginEventControl.class.getMethod("dispatch",
              HttpServletRequest.class);
      _methodParamMap.put(_dispatchMethod, new String[]{"request"});
    } catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public SessionLoginEventControlBeanBeanInfo() {
    // The no-argument form describes SessionLoginEventControlBean itself.
    super(com.bea.p13n.controls.events.standard.SessionLoginEventControlBean.class);
  }

  /**
   * Protected, so a subclass can supply its own bean class.
   */
  protected SessionLoginEventControlBeanBeanInfo(Class cls) {
    super(cls);
  }

  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Always names SessionLoginEventControlBean, whatever class was passed to the constructor.
    BeanDescriptor bd = new BeanDescriptor(com.bea.p13n.controls.events.standard.SessionLoginEventControlBean.class);
    bd.setName("SessionLoginEventControlBean");
    bd.setDisplayName("SessionLoginEventControlBean");
    // Stored under the attribute key that java.beans encoders read to find a per-class persistence
    // delegate.
    bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
    return bd;
  }

  protected void initMethodDescriptors(MethodDescriptor[] mds, int p) throws IntrospectionException {
    // One stored name gives a one-element ParameterDescriptor array, with name and display name
    // both set to "request".
    String[] paramNames = _methodParamMap.get(_dispatchMethod);
    ParameterDescriptor[] pds = new ParameterDescriptor[paramNames.length];
    for (int i = 0; i < paramNames.length; ++i) {
      pds[i] = new ParameterDescriptor();
      pds[i].setName(paramNames[i]);
      pds[i].setDisplayName(paramNames[i]);
    }
    MethodDescriptor md = new MethodDescriptor(_dispatchMethod, pds);
    // Writes exactly one slot at index p.
    mds[p++] = md;
  }

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // Size 1 matches the single method descriptor.
    MethodDescriptor[] mds = new MethodDescriptor[1];
    try {
      initMethodDescriptors(mds, 0);
    } catch (IntrospectionException e) {
      throw new ControlException("Unable to create MethodDescriptor", e);
    }
    return mds;
  }

  protected void initPropertyDescriptors(PropertyDescriptor[] pds, int p) throws IntrospectionException {
    PropertyDescriptor pd;
    // Throws IntrospectionException if either accessor named here is missing from the bean class.
    pd = new PropertyDescriptor("controlImplementation", com.bea.p13n.controls.events.standard.SessionLoginEventControlBean.class, "getControlImplementation", "setControlImplementation");
    pds[p++] = pd;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] pds = new PropertyDescriptor[1];
    try {
      initPropertyDescriptors(pds, 0);
    } catch (IntrospectionException e) {
      throw new ControlException("Unable to create PropertyDescriptor", e);
    }
    return pds;
  }

  /**
   * Empty because the control declares no event sets.
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] esds, int p) throws IntrospectionException {
  }

  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // A zero-length array, so the empty init call has nothing to fill.
    EventSetDescriptor[] esds = new EventSetDescriptor[0];
    try {
      initEventSetDescriptors(esds, 0);
    } catch (IntrospectionException e) {
      throw new ControlException("Unable to create EventSetDescriptor", e);
    }
    return esds;
  }
}
