/*
 * Supplies JavaBeans introspection data for GenericEventControlBean: a bean descriptor carrying a
 * BeanPersistenceDelegate, descriptors for the five GenericEventControl methods with named
 * parameters, three properties and no event sets. Each get method allocates an array of exactly
 * the size its init method fills, starting at index zero, and turns an IntrospectionException into
 * a ControlException. Parameter names come from this class's own static map, built by the same
 * lookups as in GenericEventControlBean, so both must change together when the interface does.
 */
package com.bea.p13n.controls.events.generic;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class GenericEventControlBeanBeanInfo extends ControlBeanInfo {

  static final Method _getAttributeMethod;
  static final Method _removeAttributeMethod;
  static final Method _dispatchMethod;
  static final Method _getAttributeNamesMethod;
  static final Method _setAttributeMethod;
  /**
   * Filled only in the static block and read only by initMethodDescriptors.
   */
  static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
  /**
   * A subclass can pass its own bean class here; the public constructor fixes it to
   * GenericEventControlBean.
   */
  protected GenericEventControlBeanBeanInfo(Class theControlBeanClass) {
           super(theControlBeanClass);
  }
  public GenericEventControlBeanBeanInfo() {
           super(GenericEventControlBean.class);  
  }
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(GenericEventControlBean.class);
    bd.setName("GenericEventControlBean");
    bd.setDisplayName("GenericEventControlBean");
    // java.beans encoders such as XMLEncoder read the persistenceDelegate attribute of a bean
    // descriptor to choose how the bean is written out.
    bd.setValue("persistenceDelegate",new BeanPersistenceDelegate());
    return bd;
  }
  /**
   * Writes five descriptors into mds at positions i through i+4, in the order getAttribute,
   * removeAttribute, dispatch, getAttributeNames, setAttribute. The caller must size the array to
   * hold them, or an ArrayIndexOutOfBoundsException results.
   */
  protected void initMethodDescriptors(MethodDescriptor[] mds,int i) throws IntrospectionException {
    // The map lookup would give null and fail on .length if a method were absent, but the static
    // block registers all five.
    String[] paramNames0 = _methodParamMap.get(_getAttributeMethod);
    ParameterDescriptor[] pds0 = new ParameterDescriptor[paramNames0.length];
    for(int j = 0; j < paramNames0.length; j++) {
      pds0[j] = new ParameterDescriptor();
      pds0[j].setName(paramNames0[j]);
      pds0[j].setDisplayName(paramNames0[j]);
    }
    MethodDescriptor md0 = new MethodDescriptor(_getAttributeMethod,pds0);
    mds[i++] = md0;
    String[] paramNames1 = _methodParamMap.get(_removeAttributeMethod);
    ParameterDescriptor[] pds1 = new ParameterDescriptor[paramNames1.length];
    for(int j = 0; j < paramNames1.length; j++) {
      pds1[j] = new ParameterDescriptor();
      pds1[j].setName(paramNames1[j]);
      pds1[j].setDisplayName(paramNames1[j]);
    }
    MethodDescriptor md1 = new MethodDescriptor(_removeAttributeMethod,pds1);
    mds[i++] = md1;
    // dispatch maps to an empty name array, so a zero-length descriptor array is built and the
    // loop body never runs.
    String[] paramNames2 = _methodParamMap.get(_dispatchMethod);
    ParameterDescriptor[] pds2 = new ParameterDescriptor[paramNames2.length];
    for(int j = 0; j < paramNames2.length; j++) {
      pds2[j] = new ParameterDescriptor();
      pds2[j].setName(paramNames2[j]);
      pds2[j].setDisplayName(paramNames2[j]);
    }
    MethodDescriptor md2 = new MethodDescriptor(_dispatchMethod,pds2);
    mds[i++] = md2;
    String[] paramNames3 = _methodParamMap.get(_getAttributeNamesMethod);
    ParameterDescriptor[] pds3 = new ParameterDescriptor[paramNames3.length];
    for(int j = 0; j < paramNames3.length; j++) {
      pds3[j] = new ParameterDescriptor();
      pds3[j].setName(paramNames3[j]);
      pds3[j].setDisplayName(paramNames3[j]);
    }
    MethodDescriptor md3 = new MethodDescriptor(_getAttributeNamesMethod,pds3);
    mds[i++] = md3;
    String[] paramNames4 = _methodParamMap.get(_setAttributeMethod);
    // For setAttribute the names are theKey and theValue, giving two ParameterDescriptors whose
    // name and display name are equal.
    ParameterDescriptor[] pds4 = new ParameterDescriptor[paramNames4.length];
    for(int j = 0; j < paramNames4.length; j++) {
      pds4[j] = new ParameterDescriptor();
      pds4[j].setName(paramNames4[j]);
      pds4[j].setDisplayName(paramNames4[j]);
    }
    MethodDescriptor md4 = new MethodDescriptor(_setAttributeMethod,pds4);
    mds[i++] = md4;
  }
  public MethodDescriptor[] getMethodDescriptors() {
    // Five slots, one for each descriptor that initMethodDescriptors writes from index 0.
    MethodDescriptor[] mds = new MethodDescriptor[5];
    try {
      initMethodDescriptors(mds,0);
    }
    catch(IntrospectionException ie) {
      throw new ControlException("Unable to create MethodDescriptor",ie
      );
    }
    return mds;
  }
  protected void initPropertyDescriptors(PropertyDescriptor[] pds,int i) throws IntrospectionException {
    // The PropertyDescriptor constructor resolves the named getter and setter on
    // GenericEventControlBean by reflection and throws IntrospectionException if either is
    // missing.
    PropertyDescriptor pd0 = new PropertyDescriptor("controlImplementation",GenericEventControlBean.class,"getControlImplementation","setControlImplementation"
    );
    pds[i++] = pd0;
    PropertyDescriptor pd1 = new PropertyDescriptor("eventType",GenericEventControlBean.class,"getEventType","setEventType"
    );
    pds[i++] = pd1;
    // A null setter name makes attributeNames read-only; its getter is the proxied
    // getAttributeNames call.
    PropertyDescriptor pd2 = new PropertyDescriptor("attributeNames",GenericEventControlBean.class,"getAttributeNames",null
    );
    pds[i++] = pd2;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] pds = new PropertyDescriptor[3];
    try {
      initPropertyDescriptors(pds,0);
    }
    catch(IntrospectionException ie) {
      throw new ControlException("Unable to create PropertyDescriptor",ie
      );
    }
    return pds;
  }
  /**
   * Adds nothing, matching the zero-length array that getEventSetDescriptors passes in.
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] esds,int i) throws IntrospectionException {
  }
  public EventSetDescriptor[] getEventSetDescriptors() {
    EventSetDescriptor[] esds = new EventSetDescriptor[0];
    try {
      initEventSetDescriptors(esds,0);
    }
    catch(IntrospectionException ie) {
      throw new ControlException("Unable to create EventSetDescriptor",
      ie);
    }
    return esds;
  }
  static {
    // Any method missing from GenericEventControl raises ExceptionInInitializerError, so
    // introspection of the bean fails when this class loads.
    try {
      _getAttributeMethod = GenericEventControl.class.getMethod("getAttribute",new Class[] {String.class});
      _methodParamMap.put(_getAttributeMethod,new String[] {"theKey"});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _removeAttributeMethod = GenericEventControl.class.getMethod("removeAttribute",new Class[] {String.class});
      _methodParamMap.put(_removeAttributeMethod,new String[] {"theKey"});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _dispatchMethod = GenericEventControl.class.getMethod("dispatch",new Class[] {});
      _methodParamMap.put(_dispatchMethod,new String[] {});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _getAttributeNamesMethod = GenericEventControl.class.getMethod("getAttributeNames",new Class[] {});
      _methodParamMap.put(_getAttributeNamesMethod,new String[] {});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _setAttributeMethod = GenericEventControl.class.getMethod("setAttribute",new Class[] {String.class,Serializable.class});
      _methodParamMap.put(_setAttributeMethod,new String[] {"theKey","theValue"});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
  }
}
