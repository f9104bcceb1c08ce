/*
 * Describes MenuDefinitionControlBean to java.beans introspection. It reports the bean descriptor,
 * the three control methods with named parameters, a single controlImplementation property and no
 * event sets. The Method handles and parameter-name table are built again here in a static block,
 * matching the bean's. Each get*Descriptors method sizes an array and fills it from index 0
 * through the matching init* method. It turns an IntrospectionException into a ControlException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.portal.tools.common.ResourceContext;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * This class implements a bean info for the class containing the runtime representation of the
 * control.
 */
public class MenuDefinitionControlBeanBeanInfo extends ControlBeanInfo
{

   /**
    * Looked up on MenuDefinitionControl, so a signature change there makes this class fail to
    * initialise.
    */
   final static Method deleteMenuDefinitionsMethod;
   final static Method getMenuDefinitionsMethod;
   final static Method getMenuDefinitionMethod;
   /**
    * Must hold the same names as the bean's table so that introspection and runtime agree on
    * parameter names.
    */
   static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

   static
   {
      try
      {
         deleteMenuDefinitionsMethod = MenuDefinitionControl.class.getMethod("deleteMenuDefinitions",
               new Class[] { MenuDefinitionId.class, ResourceContext.class });
         methodParamMap.put(deleteMenuDefinitionsMethod, new String[] { "id", "context" });
         getMenuDefinitionsMethod = MenuDefinitionControl.class.getMethod("getMenuDefinitions", new Class[] {
               int.class, WebAppSearchCriteria.class, ResourceContext.class });
         methodParamMap.put(getMenuDefinitionsMethod, new String[] { "pageSize", "criteria", "context" });
         getMenuDefinitionMethod = MenuDefinitionControl.class.getMethod("getMenuDefinition", new Class[] {
               MenuDefinitionId.class, ResourceContext.class });
         methodParamMap.put(getMenuDefinitionMethod, new String[] { "id", "context" });
      }
      catch (NoSuchMethodException ex)
      {
         throw new ExceptionInInitializerError(ex);
      }
   }


   public MenuDefinitionControlBeanBeanInfo()
   {
      // The public constructor always describes MenuDefinitionControlBean. The protected one below
      // lets a subclass describe another class.
      super(MenuDefinitionControlBean.class);
   }


   protected MenuDefinitionControlBeanBeanInfo(Class clazz)
   {
      super(clazz);
   }


   public BeanDescriptor getBeanDescriptor()
   {
      BeanDescriptor bd = new BeanDescriptor(MenuDefinitionControlBean.class);
      bd.setName("MenuDefinitionControlBean");
      bd.setDisplayName("MenuDefinitionControlBean");
      // Stores a BeanPersistenceDelegate under the "persistenceDelegate" attribute, the key that
      // java.beans encoders check for a per-class delegate.
      bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
      return bd;
   }


   /**
    * Writes exactly three descriptors at n, n+1 and n+2, in the order delete, paged search, single
    * lookup. The array must have room for all of them. The n++ is local, so callers do not learn
    * how many slots were used.
    */
   protected void initMethodDescriptors(MethodDescriptor[] methods, int n) throws IntrospectionException
   {

      String[] names = methodParamMap.get(deleteMenuDefinitionsMethod);
      // One ParameterDescriptor per name, using the name both as name and display name. That gives
      // two for delete ("id", "context") and three for getMenuDefinitions.
      ParameterDescriptor[] pds = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++)
      {
         pds[i] = new ParameterDescriptor();
         pds[i].setName(names[i]);
         pds[i].setDisplayName(names[i]);
      }
      MethodDescriptor md = new MethodDescriptor(deleteMenuDefinitionsMethod, pds);
      methods[n++] = md;

      names = methodParamMap.get(getMenuDefinitionsMethod);
      pds = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++)
      {
         pds[i] = new ParameterDescriptor();
         pds[i].setName(names[i]);
         pds[i].setDisplayName(names[i]);
      }
      md = new MethodDescriptor(getMenuDefinitionsMethod, pds);
      methods[n++] = md;

      names = methodParamMap.get(getMenuDefinitionMethod);
      pds = new ParameterDescriptor[names.length];
      for (int i = 0; i < names.length; i++)
      {
         pds[i] = new ParameterDescriptor();
         pds[i].setName(names[i]);
         pds[i].setDisplayName(names[i]);
      }
      md = new MethodDescriptor(getMenuDefinitionMethod, pds);
      methods[n++] = md;
   }


   public MethodDescriptor[] getMethodDescriptors()
   {
      // The size 3 must equal the count that initMethodDescriptors writes; a smaller array would
      // throw ArrayIndexOutOfBoundsException.
      MethodDescriptor[] methods = new MethodDescriptor[3];
      try
      {
         initMethodDescriptors(methods, 0);
         return methods;
      }
      catch (java.beans.IntrospectionException ix)
      {
         throw new org.apache.beehive.controls.api.ControlException("Unable to create MethodDescriptor", ix);
      }

   }


   protected void initPropertyDescriptors(PropertyDescriptor[] props, int n) throws IntrospectionException
   {
      // The getter and setter are found by name on MenuDefinitionControlBean. Renaming either one
      // makes this throw IntrospectionException, which surfaces as ControlException.
      PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", MenuDefinitionControlBean.class,
            "getControlImplementation", "setControlImplementation");
      props[n++] = pd;
   }


   public PropertyDescriptor[] getPropertyDescriptors()
   {
      // One slot, for the single controlImplementation property.
      PropertyDescriptor[] props = new PropertyDescriptor[1];
      try
      {
         initPropertyDescriptors(props, 0);
         return props;
      }
      catch (java.beans.IntrospectionException ix)
      {
         throw new org.apache.beehive.controls.api.ControlException("Unable to create PropertyDescriptor", ix);
      }

   }


   protected void initEventSetDescriptors(EventSetDescriptor[] sets, int n) throws IntrospectionException
   {

   }


   public EventSetDescriptor[] getEventSetDescriptors()
   {
      // Empty because initEventSetDescriptors adds nothing, so the control reports no events.
      EventSetDescriptor[] sets = new EventSetDescriptor[0];
      try
      {
         initEventSetDescriptors(sets, 0);
         return sets;
      }
      catch (java.beans.IntrospectionException ix)
      {
         throw new org.apache.beehive.controls.api.ControlException("Unable to create EventSetDescriptor", ix);
      }

   }


}
