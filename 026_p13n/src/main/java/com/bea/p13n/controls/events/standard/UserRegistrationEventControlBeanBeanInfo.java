/*
 * Describes UserRegistrationEventControlBean to JavaBeans introspection. It gives one method
 * descriptor for dispatch with named parameters, one read/write property controlImplementation,
 * and no event sets. Each public getter allocates an array of exact size and fills it from index 0
 * through the matching protected init method. It then turns IntrospectionException into the
 * unchecked ControlException. Because of the start offset, the init methods can write into a
 * larger array at any position.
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

public class UserRegistrationEventControlBeanBeanInfo extends ControlBeanInfo
{
  static final Method _dispatchMethod;
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

  static
  {
    try
    {
      // Resolved apart from the bean class's own copy. If dispatch is renamed or its parameter
      // types change, this class fails to load.
      _dispatchMethod = UserRegistrationEventControl.class.getMethod("dispatch",
        new Class[] { HttpServletRequest.class, String.class });
      _methodParamMap.put(_dispatchMethod, new String[] { "request", "userId" });

    }
    catch (NoSuchMethodException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  public UserRegistrationEventControlBeanBeanInfo()
  {
    super(UserRegistrationEventControlBean.class);
  }


  protected UserRegistrationEventControlBeanBeanInfo(Class beanClass)
  {
    super(beanClass);
  }

  // BeanInfo
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(UserRegistrationEventControlBean.class);
    bd.setName("UserRegistrationEventControlBean");
    bd.setDisplayName("UserRegistrationEventControlBean");
    // java.beans encoders read this attribute to choose the persistence delegate for the bean.
    bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
    return bd;
  }


  protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int start)
    throws IntrospectionException
  {

    {
      // The names come from the static map, so paramDescs gets two entries, request then userId,
      // in the interface's parameter order.
      String[] paramNames = _methodParamMap.get(_dispatchMethod);
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[paramNames.length];

      for (int iParm = 0; iParm < paramNames.length; iParm++)
      {
        paramDescs[iParm] = new ParameterDescriptor();
        paramDescs[iParm].setName(paramNames[iParm]);
        paramDescs[iParm].setDisplayName(paramNames[iParm]);
      }

      MethodDescriptor methDesc = new MethodDescriptor(_dispatchMethod, paramDescs);
      // start is advanced so that another descriptor would land after this one. With one method,
      // an array of length one is filled exactly from index 0.
      methodDescriptors[start++] = methDesc;
    }

  }

  public MethodDescriptor[] getMethodDescriptors()
  {
    // The length matches the single descriptor written by initMethodDescriptors. Any start above 0
    // would overflow it.
    MethodDescriptor[] methodDescriptors = new MethodDescriptor[1];
    try
    {
      initMethodDescriptors(methodDescriptors, 0);

      return methodDescriptors;
    }
    catch (IntrospectionException e)
    {
      throw new ControlException("Unable to create MethodDescriptor", e);
    }
  }

  protected void initPropertyDescriptors(PropertyDescriptor[] propertyDescriptors, int start)
    throws IntrospectionException
  {

    {
      PropertyDescriptor propDesc;

      // The PropertyDescriptor constructor throws IntrospectionException if the named getter or
      // setter is missing on the bean class. getPropertyDescriptors wraps that exception.
      propDesc = new PropertyDescriptor("controlImplementation", UserRegistrationEventControlBean.class, "getControlImplementation", "setControlImplementation");
      propertyDescriptors[start++] = propDesc;

    }

  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[1];
    try
    {
      initPropertyDescriptors(propertyDescriptors, 0);

      return propertyDescriptors;
    }
    catch (IntrospectionException ie)
    {
      throw new ControlException("Unable to create PropertyDescriptor", ie);
    }
  }

  /**
   * Adds nothing, which matches the zero-length array that getEventSetDescriptors passes in.
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] eventDescriptors, int start)
    throws IntrospectionException
  {


  }

  public EventSetDescriptor[] getEventSetDescriptors()
  {
    EventSetDescriptor[] eventDescriptors = new EventSetDescriptor[0];
    try
    {
      initEventSetDescriptors(eventDescriptors, 0);

      return eventDescriptors;
    }
    catch (IntrospectionException ie)
    {
      throw new ControlException("Unable to create EventSetDescriptor", ie);
    }
  }


}
