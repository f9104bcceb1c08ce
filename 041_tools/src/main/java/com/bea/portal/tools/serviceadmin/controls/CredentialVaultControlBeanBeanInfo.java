/*
 * JavaBeans introspection metadata for CredentialVaultControlBean, extending the Beehive
 * ControlBeanInfo. At class load it resolves the same four interface methods and parameter names
 * as the bean. It then builds method descriptors with named parameters, one property descriptor
 * for controlImplementation, and an empty event set. Each public getter allocates an array sized
 * to exactly what its init method fills and calls that method from index 0. It turns an
 * IntrospectionException into a ControlException.
 */
package com.bea.portal.tools.serviceadmin.controls;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class CredentialVaultControlBeanBeanInfo extends ControlBeanInfo
{
  /**
   * This class keeps its own copies of the interface method handles; they equal the bean's handles
   * but are resolved in this class's own static block.
   */
  static final Method _getCredentialMethod;
  static final Method _deleteCredentialMethod;
  static final Method _updateCredentialMethod;
  static final Method _createCredentialMethod;
  /**
   * Parameter names per method, in declaration order; initMethodDescriptors turns each entry into
   * ParameterDescriptors and relies on each of the four handles having an entry here.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
  static
  {
    // A renamed or re-typed interface method makes getMethod throw, and the class then fails to
    // load with ExceptionInInitializerError.
    try
    {
      _getCredentialMethod = CredentialVaultControl.class.getMethod(
          "getCredential",
          new Class [] { String.class,
          HttpServletRequest.class } );
      _methodParamMap.put(_getCredentialMethod, new String[] {"filterKey", "request"} );
      _deleteCredentialMethod = CredentialVaultControl.class.getMethod(
          "deleteCredential",
          new Class [] { String[].class,
          HttpServletRequest.class } );
      _methodParamMap.put(_deleteCredentialMethod, new String[] {"credentialNames", "request"} );
      _updateCredentialMethod = CredentialVaultControl.class.getMethod(
          "updateCredential",
          new Class [] { String.class,
          String.class,
          String.class,
          String.class,
          Map.class,
          HttpServletRequest.class } );
      _methodParamMap.put(_updateCredentialMethod, new String[] {"credentialName", "credentialDescription", "userName","password", "metaData" ,"request"} );
      _createCredentialMethod = CredentialVaultControl.class.getMethod(
          "createCredential",
          new Class [] { String.class,
          String.class,
          String.class,
          String.class,
          Map.class,
          HttpServletRequest.class  } );
      _methodParamMap.put(_createCredentialMethod, new String[] {"name", "description", "username","password", "metaData" ,"request"} );
    }
    catch (NoSuchMethodException nsme)
    {
      throw new ExceptionInInitializerError(nsme);
    }
  }
  /**
   * Public no-argument constructor, as introspection requires, describing
   * CredentialVaultControlBean.
   */
  public CredentialVaultControlBeanBeanInfo()
  {
    super(CredentialVaultControlBean.class );
  }

  /**
   *  Constructor for subclasses describing another bean class
   */
  protected CredentialVaultControlBeanBeanInfo(Class beanClass)
  {
    super(beanClass);
  }


  /**
   * Gets the bean's <code>BeanDescriptor</code>.
   * 
   * @return BeanDescriptor describing this control bean.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(CredentialVaultControlBean.class);

    bd.setName( "CredentialVaultControlBean" );
    bd.setDisplayName( "CredentialVaultControlBean" );

    // persistenceDelegate is the BeanDescriptor attribute that java.beans encoders consult when
    // writing a bean, so encoding this bean goes through the Beehive delegate.
    bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());


    return bd;
  }

  /**
   * Writes four descriptors into methodDescriptors starting at index, in the order getCredential,
   * deleteCredential, updateCredential, createCredential; the array needs at least index + 4
   * slots.
   */
  protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int index)
    throws IntrospectionException
  {

    ParameterDescriptor [] paramDescriptors;
    MethodDescriptor md;
    String [] paramNames;

    paramNames = _methodParamMap.get(_getCredentialMethod);
    // Creates one ParameterDescriptor per recorded name and uses the same text for its name and
    // display name; getCredential yields two, filterKey and request.
    paramDescriptors = new ParameterDescriptor[paramNames.length];
    for (int j = 0; j < paramNames.length; j++)
    {
      paramDescriptors[j] = new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(_getCredentialMethod, paramDescriptors);
    methodDescriptors[index++] = md;

    paramNames = _methodParamMap.get(_deleteCredentialMethod);
    paramDescriptors = new ParameterDescriptor[paramNames.length];
    for (int j = 0; j < paramNames.length; j++)
    {
      paramDescriptors[j] = new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(_deleteCredentialMethod, paramDescriptors);
    methodDescriptors[index++] = md;

    // Same pattern for updateCredential, whose six names run from credentialName to request.
    paramNames = _methodParamMap.get(_updateCredentialMethod);
    paramDescriptors = new ParameterDescriptor[paramNames.length];
    for (int j = 0; j < paramNames.length; j++)
    {
      paramDescriptors[j] = new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(_updateCredentialMethod, paramDescriptors);
    methodDescriptors[index++] = md;

    paramNames = _methodParamMap.get(_createCredentialMethod);
    paramDescriptors = new ParameterDescriptor[paramNames.length];
    for (int j = 0; j < paramNames.length; j++)
    {
      paramDescriptors[j] = new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(_createCredentialMethod, paramDescriptors);
    methodDescriptors[index++] = md;
  }


  // Method Descriptors
  public MethodDescriptor [] getMethodDescriptors()
  {
    // Size 4 must match the number of descriptors initMethodDescriptors writes; adding a method to
    // the control means raising it and adding a block there.
    MethodDescriptor [] methodDescriptors = new MethodDescriptor[ 4 ];
    try
    {
      initMethodDescriptors(methodDescriptors, 0);
    }
    catch (IntrospectionException ie)
    {
      throw new ControlException("Unable to create MethodDescriptor", ie);
    }
    return methodDescriptors;
  }

  /**
   * Adds one read/write property; the PropertyDescriptor constructor checks that the named getter
   * and setter exist on CredentialVaultControlBean and throws IntrospectionException if not.
   */
  protected void initPropertyDescriptors
    ( PropertyDescriptor[] propDescriptors, int index )
    throws IntrospectionException
  {

    PropertyDescriptor pd;

    pd = new PropertyDescriptor("controlImplementation", CredentialVaultControlBean.class, "getControlImplementation","setControlImplementation");
    propDescriptors[index++] = pd;

  }

  // Property Descriptors
  public PropertyDescriptor [] getPropertyDescriptors()
  {
    // Exactly one slot, for controlImplementation; the array must grow together with
    // initPropertyDescriptors.
    PropertyDescriptor [] propDescriptors = new PropertyDescriptor[ 1 ];
    try
    {
      initPropertyDescriptors(propDescriptors, 0);
    }
    catch (IntrospectionException ie)
    {
      throw new ControlException("Unable to create PropertyDescriptor", ie);
    }
    return propDescriptors;
  }

  protected void initEventSetDescriptors
    ( EventSetDescriptor[] eventSetDescriptors, int index )
    throws IntrospectionException
  {
    // no event handlers

  }

  // Event Descriptors
  public EventSetDescriptor [] getEventSetDescriptors()
  {
    // The control declares no events, so the array is empty and initEventSetDescriptors writes
    // nothing.
    EventSetDescriptor [] eventSetDescriptors = new EventSetDescriptor[ 0 ];
    try
    {
      initEventSetDescriptors(eventSetDescriptors, 0);
    }
    catch (IntrospectionException ie)
    {
      throw new ControlException("Unable to create EventSetDescriptor", ie);
    }
    return eventSetDescriptors;
  }
}
