/*
 * Describes EventServiceBean to java.beans introspection: a bean descriptor, one method descriptor
 * for dispatchEvent with named parameters, one property descriptor for controlImplementation, and
 * no event sets. Each public getter sizes its array and asks the matching protected init method to
 * fill it from index 0. An IntrospectionException is turned into a ControlException. The
 * dispatchEvent Method and its parameter names come from a static table built when the class
 * loads.
 */
package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.events.Event;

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

public class EventServiceBeanBeanInfo
   extends ControlBeanInfo {
   /**
    * Looked up on the EventService interface rather than the bean; a missing signature aborts
    * class loading through ExceptionInInitializerError.
    */
   static final Method _dispatchEventMethod;
   static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
   
   //
   // Initialize method names for argument marshalling
   //
   static {
      try {
         _dispatchEventMethod = com.bea.p13n.controls.ejb.events.EventService.class.getMethod("dispatchEvent", new Class [] {Event.class});
         _methodParamMap.put(_dispatchEventMethod, new String [] {"event"});
      }
      catch (NoSuchMethodException nsme) {
         throw new ExceptionInInitializerError(nsme);
      }
   }
   
   public EventServiceBeanBeanInfo() {
      super(EventServiceBean.class);
   }
   
   /**
    * Lets a subclass pass another control class to ControlBeanInfo; getBeanDescriptor still names
    * EventServiceBean whatever is passed here.
    */
   protected EventServiceBeanBeanInfo(Class ctlClass) {
      super(ctlClass);
   }
   
   public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor beanDescriptor = new BeanDescriptor(com.bea.p13n.controls.ejb.events.EventServiceBean.class);
      beanDescriptor.setName("EventServiceBean");
      beanDescriptor.setDisplayName("EventServiceBean");
      // java.beans encoders read the persistenceDelegate attribute, so instances are written
      // through BeanPersistenceDelegate instead of default bean encoding.
      beanDescriptor.setValue("persistenceDelegate", new BeanPersistenceDelegate());
      return beanDescriptor;
   }
   
   protected void initMethodDescriptors(MethodDescriptor [] mds, int i) throws IntrospectionException {
      // initialize parameter names for introspection
      String [] paramNames = _methodParamMap.get(_dispatchEventMethod);
      // One ParameterDescriptor per recorded name; dispatchEvent has one, so pds has length 1 and
      // carries event as both name and display name.
      ParameterDescriptor [] pds = new ParameterDescriptor[paramNames.length];
      for(int j = 0; j < paramNames.length; ++j) {
         pds[j] = new ParameterDescriptor();
         pds[j].setName(paramNames[j]);
         pds[j].setDisplayName(paramNames[j]);
      }
      MethodDescriptor md = new MethodDescriptor(_dispatchEventMethod,pds);
      // Writes only slot i, so the caller must supply room at that index; here the array has
      // length 1 and i is 0.
      mds[i++] = md;
   }
   
   public MethodDescriptor[] getMethodDescriptors() {
      MethodDescriptor [] methodDescriptors = new MethodDescriptor[1];
      
      try { initMethodDescriptors(methodDescriptors,0); }
      catch (IntrospectionException ex) {
         throw new ControlException("Unable to create MethodDescriptor",ex);
      }
      
      return methodDescriptors;
   }
   
   protected void initPropertyDescriptors(PropertyDescriptor [] pds, int i) throws IntrospectionException {
      // The constructor looks up getControlImplementation and setControlImplementation on
      // EventServiceBean and throws IntrospectionException if either is absent; the public getter
      // rewraps that as a ControlException.
      PropertyDescriptor pd = new PropertyDescriptor("controlImplementation",com.bea.p13n.controls.ejb.events.EventServiceBean.class,"getControlImplementation","setControlImplementation");
      pds[i++] = pd;
   }
   
   public PropertyDescriptor[] getPropertyDescriptors() {
      PropertyDescriptor [] propertyDescriptors = new PropertyDescriptor[1];
      
      try { initPropertyDescriptors(propertyDescriptors,0); }
      catch (IntrospectionException ex) {
         throw new ControlException("Unable to create PropertyDescriptor",ex);
      }
      
      return propertyDescriptors;
   }
   
   protected void initEventSetDescriptors(EventSetDescriptor [] esds, int i) throws IntrospectionException {
      
   }
   
   public EventSetDescriptor[] getEventSetDescriptors() {
      // Zero-length array: the bean exposes no event sets, and the init hook adds nothing to it.
      EventSetDescriptor [] eventSetDescriptors = new EventSetDescriptor[0];
      
      try { initEventSetDescriptors(eventSetDescriptors,0); }
      catch (IntrospectionException ex) {
         throw new ControlException("Unable to create EventSetDescriptor",ex);
      }
      
      return eventSetDescriptors;
   }
}
