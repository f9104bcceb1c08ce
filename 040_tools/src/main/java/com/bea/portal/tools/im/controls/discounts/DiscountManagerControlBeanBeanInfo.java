/*
 * Describes DiscountManagerControlBean to JavaBeans introspection: a bean descriptor, method
 * descriptors for the three interface operations with named parameters, a single
 * controlImplementation property, and no event sets. Each public getter allocates an array of
 * exactly the size its init method fills and calls that method at index zero. Any
 * IntrospectionException along the way becomes a ControlException. The parameter names come from a
 * static map built the same way as in the bean class, so both must agree with the interface
 * signatures.
 */
package com.bea.portal.tools.im.controls.discounts;

import com.bea.portal.tools.common.ResourceContext;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DiscountManagerControlBeanBeanInfo 
  extends org.apache.beehive.controls.runtime.bean.ControlBeanInfo
{
  /**
   * Must hold an entry for each of the three methods, because initMethodDescriptors reads them
   * without a null check.
   */
  static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();
  static final Method getDiscountNamesMethod;
  static final Method getDiscountMethod;
  static final Method getDiscountsMethod;
  static {
      try {
    getDiscountNamesMethod = DiscountManagerControl.class.getMethod("getDiscountNames", new Class[]{int.class, ResourceContext.class});
    methodParamMap.put(getDiscountNamesMethod, new String[]{"pageSize", "context"});
    getDiscountMethod = DiscountManagerControl.class.getMethod("getDiscount", new Class[]{String.class, ResourceContext.class});
    methodParamMap.put(getDiscountMethod, new String[]{"name", "context"});
    getDiscountsMethod = DiscountManagerControl.class.getMethod("getDiscounts", new Class[]{int.class, ResourceContext.class});
    methodParamMap.put(getDiscountsMethod, new String[]{"pageSize", "context"});
      } catch (NoSuchMethodException nsme) {
          // A signature mismatch with the interface makes the class fail to load rather than
          // produce partial descriptors.
          throw new ExceptionInInitializerError(nsme);
      }
}
  
  
  public DiscountManagerControlBeanBeanInfo() {
    super(DiscountManagerControlBean.class);
  }
  /**
   * Lets a subclass describe a different bean class, though the overridden getters below still
   * name DiscountManagerControlBean.
   */
  protected DiscountManagerControlBeanBeanInfo(Class c) { super(c); }

  public java.beans.BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(DiscountManagerControlBean.class);
    bd.setName("DiscountManagerControlBean");
    bd.setDisplayName("DiscountManagerControlBean");
        // java.beans encoders look up the persistenceDelegate attribute on the bean descriptor, so
        // the bean is written out through the control runtime's delegate.
        bd.setValue("persistenceDelegate", new org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate());
    return bd;
  }

  /**
   * Writes three descriptors starting at index, in the order getDiscountNames, getDiscount,
   * getDiscounts; the array needs at least index plus three slots or an
   * ArrayIndexOutOfBoundsException follows.
   */
  protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int index) 
      throws IntrospectionException {
    
    /* getDiscountNames */ {
             String[] paramNames = methodParamMap.get(getDiscountNamesMethod);
             // One descriptor per name, with the name doubling as display name, e.g. pageSize and
             // context for this method.
             ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
             for (int j = 0; j < paramNames.length; ++j) {
                 paramDescriptors[j] = new ParameterDescriptor();
                 paramDescriptors[j].setName(paramNames[j]);
                 paramDescriptors[j].setDisplayName(paramNames[j]);
             }
             MethodDescriptor md = new MethodDescriptor(getDiscountNamesMethod, paramDescriptors);
             methodDescriptors[index++] = md;
        }

    /* getDiscount */ {
             String[] paramNames = methodParamMap.get(getDiscountMethod);
             ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
             for (int j = 0; j < paramNames.length; ++j) {
                 paramDescriptors[j] = new ParameterDescriptor();
                 paramDescriptors[j].setName(paramNames[j]);
                 paramDescriptors[j].setDisplayName(paramNames[j]);
             }
             MethodDescriptor md = new MethodDescriptor(getDiscountMethod, paramDescriptors);
             methodDescriptors[index++] = md;
        }

    /* getDiscounts */ {
             String[] paramNames = methodParamMap.get(getDiscountsMethod);
             ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
             for (int j = 0; j < paramNames.length; ++j) {
                 paramDescriptors[j] = new ParameterDescriptor();
                 paramDescriptors[j].setName(paramNames[j]);
                 paramDescriptors[j].setDisplayName(paramNames[j]);
             }
             MethodDescriptor md = new MethodDescriptor(getDiscountsMethod, paramDescriptors);
             methodDescriptors[index++] = md;
        }

  }
  public java.beans.MethodDescriptor[] getMethodDescriptors() {
    // Sized 3 to match the three blocks in initMethodDescriptors; adding a method to the interface
    // means raising this count too.
    MethodDescriptor[] methodDescriptors = new MethodDescriptor[3];
    try {
      initMethodDescriptors(methodDescriptors, 0);
    }
    catch(IntrospectionException ie) {
      throw new org.apache.beehive.controls.api.ControlException("Unable to create MethodDescriptor", ie);
    }
    return methodDescriptors;
  }
  
   protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int index
                                          ) throws IntrospectionException {
       PropertyDescriptor prop;
   // Throws IntrospectionException if the named getter or setter is not found on the bean class,
   // which getPropertyDescriptors converts to ControlException.
   prop = new PropertyDescriptor("controlImplementation", DiscountManagerControlBean.class,
      "getControlImplementation", "setControlImplementation");
   
   propDescriptors[index++] = prop;
      
   }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
      // One slot for the single property written by initPropertyDescriptors.
      PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
      try {
         initPropertyDescriptors(propDescriptors, 0);
      } catch(java.beans.IntrospectionException ie) {
         throw new org.apache.beehive.controls.api.ControlException("Unable to create PropertyDescriptor", ie);
      }
      return propDescriptors;
  }  
      
  /**
   * Adds nothing, matching the zero-length array its caller allocates.
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] eventProps, int index
                                         ) throws IntrospectionException {
      
  }
  
  public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
      EventSetDescriptor[] eventProps = new EventSetDescriptor[0];
      try {
          initEventSetDescriptors(eventProps, 0);
      } catch(java.beans.IntrospectionException ie) {
          throw new org.apache.beehive.controls.api.ControlException("Unable to create EventSetDescriptor",ie);
      }
      return eventProps;    
  }
}
