/*
 * Describes PropertySetManagerBean to JavaBeans introspection. It gives a bean descriptor that
 * carries a BeanPersistenceDelegate and a method descriptor with named parameters for each of the
 * three PropertySetManager methods. It also reports one read-write controlImplementation property
 * and no event sets. The static block resolves the same Methods and parameter names as the bean
 * class. Each get...Descriptors method sizes an array and fills it through the matching protected
 * init method from index 0. It turns any IntrospectionException into a ControlException.
 */
package com.bea.p13n.controls.ejb.property;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class PropertySetManagerBeanBeanInfo extends ControlBeanInfo
{
  /**
   * Filled only by the static block, with the same names that PropertySetManagerBean records, so
   * introspection and the runtime report matching parameter names.
   */
  static HashMap _methodParamMap = new HashMap();
  static final Method _getPropertySetXmlMethod;
  static final Method _getPropertySetsMethod;
  static final Method _getPropertySetMethod;

  static
  {
    try {
      _getPropertySetXmlMethod = PropertySetManager.class.getMethod("getPropertySetXml", new Class[] { String.class, String.class });

      _methodParamMap.put(_getPropertySetXmlMethod, new String[] { "type", "name" });

      _getPropertySetsMethod = PropertySetManager.class.getMethod("getPropertySets", new Class[] { String.class });

      _methodParamMap.put(_getPropertySetsMethod, new String[] { "type" });

      _getPropertySetMethod = PropertySetManager.class.getMethod("getPropertySet", new Class[] { String.class, String.class });

      _methodParamMap.put(_getPropertySetMethod, new String[] { "type", "name" });
    }
    catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public PropertySetManagerBeanBeanInfo()
  {
    super(PropertySetManagerBean.class);
  }

  /**
   * Lets a subclass describe another bean class through the same base.
   */
  protected PropertySetManagerBeanBeanInfo(Class cls) {
    super(cls);
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(PropertySetManagerBean.class);
    bd.setName("PropertySetManagerBean");
    bd.setDisplayName("PropertySetManagerBean");
    // Under the key persistenceDelegate, java.beans encoders such as XMLEncoder use this delegate
    // when writing the bean.
    bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());

    return bd;
  }
  /**
   * Writes three descriptors into descs from index i, in the order getPropertySetXml,
   * getPropertySets, getPropertySet. For example, with i = 0 they land at 0, 1 and 2, so descs
   * needs at least i + 3 slots. The advanced i stays local and is not returned.
   */
  protected void initMethodDescriptors(MethodDescriptor[] descs, int i) throws IntrospectionException {
    String[] _getPropertySetXmlMethod_paramNames = (String[])_methodParamMap.get(_getPropertySetXmlMethod);
    ParameterDescriptor[] _getPropertySetXmlMethod_paramDescriptors = new ParameterDescriptor[_getPropertySetXmlMethod_paramNames.length];

    // Each recorded name serves as both name and display name; getPropertySetXml gets two
    // descriptors, type and name.
    for (int j = 0; j < _getPropertySetXmlMethod_paramNames.length; j++) {
      _getPropertySetXmlMethod_paramDescriptors[j] = new ParameterDescriptor();
      _getPropertySetXmlMethod_paramDescriptors[j].setName(_getPropertySetXmlMethod_paramNames[j]);
      _getPropertySetXmlMethod_paramDescriptors[j].setDisplayName(_getPropertySetXmlMethod_paramNames[j]);
    }

    MethodDescriptor _getPropertySetXmlMethod_md = new MethodDescriptor(_getPropertySetXmlMethod, _getPropertySetXmlMethod_paramDescriptors);

    descs[(i++)] = _getPropertySetXmlMethod_md;

    String[] _getPropertySetsMethod_paramNames = (String[])_methodParamMap.get(_getPropertySetsMethod);
    ParameterDescriptor[] _getPropertySetsMethod_paramDescriptors = new ParameterDescriptor[_getPropertySetsMethod_paramNames.length];

    for (int j = 0; j < _getPropertySetsMethod_paramNames.length; j++) {
      _getPropertySetsMethod_paramDescriptors[j] = new ParameterDescriptor();
      _getPropertySetsMethod_paramDescriptors[j].setName(_getPropertySetsMethod_paramNames[j]);
      _getPropertySetsMethod_paramDescriptors[j].setDisplayName(_getPropertySetsMethod_paramNames[j]);
    }

    MethodDescriptor _getPropertySetsMethod_md = new MethodDescriptor(_getPropertySetsMethod, _getPropertySetsMethod_paramDescriptors);

    descs[(i++)] = _getPropertySetsMethod_md;

    String[] _getPropertySetMethod_paramNames = (String[])_methodParamMap.get(_getPropertySetMethod);
    ParameterDescriptor[] _getPropertySetMethod_paramDescriptors = new ParameterDescriptor[_getPropertySetMethod_paramNames.length];

    for (int j = 0; j < _getPropertySetMethod_paramNames.length; j++) {
      _getPropertySetMethod_paramDescriptors[j] = new ParameterDescriptor();
      _getPropertySetMethod_paramDescriptors[j].setName(_getPropertySetMethod_paramNames[j]);
      _getPropertySetMethod_paramDescriptors[j].setDisplayName(_getPropertySetMethod_paramNames[j]);
    }

    MethodDescriptor _getPropertySetMethod_md = new MethodDescriptor(_getPropertySetMethod, _getPropertySetMethod_paramDescriptors);

    descs[(i++)] = _getPropertySetMethod_md;
  }

  public MethodDescriptor[] getMethodDescriptors() {
    // Sized 3 to match what initMethodDescriptors writes; a new interface method needs this size
    // and that method changed together.
    MethodDescriptor[] descs = new MethodDescriptor[3];
    try {
      initMethodDescriptors(descs, 0);
    } catch (IntrospectionException ie) {
      throw new ControlException("Unable to create MethodDescriptor", ie);
    }
    return descs;
  }

  protected void initPropertyDescriptors(PropertyDescriptor[] descs, int i) throws IntrospectionException
  {
    // Binds the property to the bean's getter and setter by method name. If either is renamed,
    // this constructor throws IntrospectionException, which getPropertyDescriptors wraps in a
    // ControlException.
    PropertyDescriptor _ControlImplementation_pd = new PropertyDescriptor("controlImplementation", PropertySetManagerBean.class, "getControlImplementation", "setControlImplementation");

    descs[(i++)] = _ControlImplementation_pd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    // One slot, for the single property written by initPropertyDescriptors.
    PropertyDescriptor[] descs = new PropertyDescriptor[1];
    try {
      initPropertyDescriptors(descs, 0);
    } catch (IntrospectionException ie) {
      throw new ControlException("Unable to create PropertyDescriptor", ie);
    }
    return descs;
  }

  /**
   * Writes nothing, matching the zero-length array built by getEventSetDescriptors.
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] descs, int i) throws IntrospectionException
  {
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    // Zero length because the bean exposes no event sets.
    EventSetDescriptor[] descs = new EventSetDescriptor[0];
    try {
      initEventSetDescriptors(descs, 0);
    } catch (IntrospectionException ie) {
      throw new ControlException("Unable to create EventSetDescriptor", ie);
    }
    return descs;
  }
}
