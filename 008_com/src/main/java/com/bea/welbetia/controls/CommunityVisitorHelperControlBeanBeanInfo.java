package com.bea.welbetia.controls;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.identifier.CommunityDefinitionId;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * BeanInfo class for implementation of control 'CommunityVisitorHelperControl'.
 */
public class CommunityVisitorHelperControlBeanBeanInfo extends ControlBeanInfo
{
  //
  // Static Fields
  //

  static final Method _getCommunityTitleMethod;
  static final Method _getCommunityURLMethod;

  /**
   * Maps each reflected Method to its parameter names, in the same order as the Class array passed
   * to getMethod. initMethodDescriptors reads the names from here.
   */
  static HashMap _methodParamMap = new HashMap();

  static {
    try {
      // getMethod must match the interface signature exactly. Any mismatch throws
      // NoSuchMethodException, which stops the class from initializing.
      _getCommunityTitleMethod = CommunityVisitorHelperControl.class.getMethod("getCommunityTitle", new Class[] { CommunityMembership.class, HttpServletRequest.class });
      _methodParamMap.put(_getCommunityTitleMethod, new String[] { "membership", "request" });
      _getCommunityURLMethod = CommunityVisitorHelperControl.class.getMethod("getCommunityURL", new Class[] { HttpServletRequest.class, HttpServletResponse.class, CommunityDefinitionId.class });
      _methodParamMap.put(_getCommunityURLMethod, new String[] { "request", "response", "id" });
    }
    catch (NoSuchMethodException e) {
      // The class then fails to load, and any later use of it raises NoClassDefFoundError.
      throw new ExceptionInInitializerError(e);
    }
  }

  //
  // Constructors
  //

  public CommunityVisitorHelperControlBeanBeanInfo() {
    super(com.bea.welbetia.controls.CommunityVisitorHelperControlBean.class);
  }

  /**
   * Lets a subclass describe a different bean class while reusing the descriptors built here.
   */
  protected CommunityVisitorHelperControlBeanBeanInfo(Class beanClass) {
    super(beanClass);
  }

  //
  // BeanInfo implementation
  //

  /**
   * Create and return the control bean descriptor for this bean.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(com.bea.welbetia.controls.CommunityVisitorHelperControlBean.class);
    bd.setName("CommunityVisitorHelperControlBean");
    bd.setDisplayName("CommunityVisitorHelperControlBean");

    // java.beans.Encoder looks up a bean's persistence delegate under the "persistenceDelegate"
    // attribute of its BeanDescriptor.
    bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());

    return bd;
  }

  /**
   * initialize the method descriptors in the specified array for this bean.
   *
   * @param methodDescriptors  The array of methodDescriptors to initialize
   * @param index              The current index able to be updated by this routine
   */
  protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int index)
    throws IntrospectionException
  {
    {
      // The static block puts both methods in the map, so the lookup never returns null here.
      String[] paramNames = (String[]) _methodParamMap.get(_getCommunityTitleMethod);
      ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
      for (int j = 0; j < paramNames.length; j++) {
        paramDescriptors[j] = new ParameterDescriptor();
        paramDescriptors[j].setName(paramNames[j]);
        paramDescriptors[j].setDisplayName(paramNames[j]);
      }
     MethodDescriptor md = new MethodDescriptor(_getCommunityTitleMethod, paramDescriptors);
      // index is a local copy, so the caller never sees this increment. Starting from index, this
      // method writes exactly two slots.
      methodDescriptors[index++] = md;
    }
    {
      String[] paramNames = (String[]) _methodParamMap.get(_getCommunityURLMethod);
      ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
      for (int j = 0; j < paramNames.length; j++) {
        paramDescriptors[j] = new ParameterDescriptor();
        paramDescriptors[j].setName(paramNames[j]);
        paramDescriptors[j].setDisplayName(paramNames[j]);
      }
     MethodDescriptor md = new MethodDescriptor(_getCommunityURLMethod, paramDescriptors);
      methodDescriptors[index++] = md;
    }
  }

  /**
   * Builds the method descriptors for this bean.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // The size must equal the number of descriptors initMethodDescriptors writes. Writing more
    // throws ArrayIndexOutOfBoundsException, and writing fewer leaves null entries.
    MethodDescriptor[] methodDescriptors = new MethodDescriptor[2];
    try {
      initMethodDescriptors(methodDescriptors, 0);
      return methodDescriptors;
    }
    catch (IntrospectionException ie) {          
      throw new ControlException("Unable to create MethodDescriptor", ie);
    }
  }

  /**
   * initialize the properties in the specified array for this bean.
   *
   * @param propDescriptors  The array of PropertyDescriptors to initialize
   * @param index              The current index able to be updated by this routine
   */
  protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int index)
    throws IntrospectionException
  {
    PropertyDescriptor pd;
        
    // Both accessors must exist on the bean class. If either is missing, IntrospectionException is
    // thrown and then wrapped in ControlException.
    pd = new PropertyDescriptor("controlImplementation", com.bea.welbetia.controls.CommunityVisitorHelperControlBean.class, "getControlImplementation", "setControlImplementation");
                            
    propDescriptors[index++] = pd;
  }

  /**
   * Builds the property descriptors for this bean.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // One slot for the single controlImplementation property.
    PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
    try {
      initPropertyDescriptors(propDescriptors, 0);
      return propDescriptors;
    }
    catch (IntrospectionException ie) {          
      throw new ControlException("Unable to create PropertyDescriptor", ie);
    }
  }

  /**
   * initialize the event sets in the specified array for this bean.
   *
   * @param eventSetDescriptors  The array of EventSetDescriptors to initialize
   * @param index                The current index able to be updated by this routine
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors, int index)
    throws IntrospectionException
  {
  }

  /**
   * Builds the EventSet descriptors for this bean.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // Zero length, because the control declares no event sets and initEventSetDescriptors writes
    // nothing.
    EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
    try {
      initEventSetDescriptors(eventSetDescriptors, 0);
      return eventSetDescriptors;
    }
    catch (IntrospectionException ie) {
      throw new ControlException("Unable to create EventSetDescriptor", ie);
    }
  }

}
