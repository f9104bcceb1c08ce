/*
 * Supplies JavaBeans introspection data for LayoutDefinitionControlBean by hand instead of
 * reflecting over the bean class. A static initializer resolves three operations of
 * LayoutDefinitionControl and records their parameter names in a shared map, which
 * getMethodDescriptors later reads to build one descriptor per operation. Property descriptors
 * expose only the controlImplementation property, and the event set list is empty. Each getter
 * allocates an array sized to exactly what its matching init method fills, so the two must change
 * together.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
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

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class LayoutDefinitionControlBeanBeanInfo extends ControlBeanInfo
{
    /**
     * Resolved once at class load and also used as keys into methodParamMap, so each must be
     * assigned before its put call.
     */
    static final java.lang.reflect.Method getLayoutDefinitionMethod;
    static final java.lang.reflect.Method deleteLayoutDefinitionMethod;
    static final java.lang.reflect.Method getLayoutDefinitionsMethod;

    /**
     * Maps each reflected operation to its parameter names, in the same order as the Class array
     * given to getMethod; initMethodDescriptors reads it without a null check, so every operation
     * it describes needs an entry here.
     */
    static  HashMap<Method, String[]> methodParamMap=new HashMap<Method, String[]>();


    static
    {
        try
        {
            getLayoutDefinitionMethod = LayoutDefinitionControl.class.getMethod("getLayoutDefinition"
                , new Class[]
                {
                    LayoutDefinitionId.class, ResourceContext.class
                } );
 
             methodParamMap.put(getLayoutDefinitionMethod,new String[]{"id","context"});
            
            deleteLayoutDefinitionMethod = LayoutDefinitionControl.class.getMethod("deleteLayoutDefinition"
                                                                                    ,new Class[]{LayoutDefinitionId.class,ResourceContext.class});
            
            methodParamMap.put(deleteLayoutDefinitionMethod,new String[]{"id","context"});
             
            getLayoutDefinitionsMethod = LayoutDefinitionControl.class.getMethod("getLayoutDefinitions"
                    ,new Class[]{int.class,WebAppSearchCriteria.class,ResourceContext.class});
            
            methodParamMap.put(getLayoutDefinitionsMethod,new String[]{"pageSize", "criteria","context"});
            
           
        }
        catch (NoSuchMethodException nsme)
        {
            // If an operation on LayoutDefinitionControl is renamed or retyped, getMethod fails
            // here and class initialization aborts, so the BeanInfo is never loaded half-built.
            throw new ExceptionInInitializerError(nsme);
        }
    }
       

    /**
     * The Introspector creates BeanInfo classes through a no-argument constructor; this one fixes
     * the described class to LayoutDefinitionControlBean.
     */
    public LayoutDefinitionControlBeanBeanInfo() {
        this(LayoutDefinitionControlBean.class);
    }

    @SuppressWarnings("unchecked")
    protected LayoutDefinitionControlBeanBeanInfo(Class beanClass)
    {
        super(beanClass);

    }
    
    @Override
    public BeanDescriptor getBeanDescriptor()
    {
       BeanDescriptor bd=new BeanDescriptor(LayoutDefinitionControlBean.class);
       bd.setName("LayoutDefinitionControlBean");
       bd.setDisplayName("LayoutDefinitionControlBean");
       // The persistenceDelegate attribute is the value java.beans encoders consult when writing
       // this bean; a new descriptor and delegate are built on every call.
       bd.setValue("persistenceDelegate", new  BeanPersistenceDelegate());
       return bd;    
    }
    

   /**
    * Writes the three operation descriptors into consecutive slots from index, in the order
    * getLayoutDefinition, deleteLayoutDefinition, getLayoutDefinitions; the array needs index plus
    * three slots or the last write throws ArrayIndexOutOfBoundsException.
    */
   protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int index) throws IntrospectionException
   {
       MethodDescriptor md;
       String[] paramNames=LayoutDefinitionControlBeanBeanInfo.methodParamMap.get(LayoutDefinitionControlBeanBeanInfo.getLayoutDefinitionMethod);
       ParameterDescriptor[] paramDescriptors=new ParameterDescriptor[paramNames.length];

       for(int j=0;j<paramNames.length;j++)
       {
           // Each name serves as both name and display name, so for the paged search tools show
           // pageSize, criteria and context.
           paramDescriptors[j]=new ParameterDescriptor();
           paramDescriptors[j].setName(paramNames[j]);
           paramDescriptors[j].setDisplayName(paramNames[j]);
       }
       md = new MethodDescriptor(LayoutDefinitionControlBeanBeanInfo.getLayoutDefinitionMethod, paramDescriptors);
       methodDescriptors[index++] = md;

       paramNames=LayoutDefinitionControlBeanBeanInfo.methodParamMap.get(LayoutDefinitionControlBeanBeanInfo.deleteLayoutDefinitionMethod);
       paramDescriptors=new ParameterDescriptor[paramNames.length];
       for(int j=0;j<paramNames.length;j++)
       {
           paramDescriptors[j]=new ParameterDescriptor();
           paramDescriptors[j].setName(paramNames[j]);
           paramDescriptors[j].setDisplayName(paramNames[j]);
       }
       md = new MethodDescriptor(LayoutDefinitionControlBeanBeanInfo.deleteLayoutDefinitionMethod, paramDescriptors);
       methodDescriptors[index++] = md;


       paramNames=LayoutDefinitionControlBeanBeanInfo.methodParamMap.get(LayoutDefinitionControlBeanBeanInfo.getLayoutDefinitionsMethod);
       paramDescriptors=new ParameterDescriptor[paramNames.length];
       for(int j=0;j<paramNames.length;j++)
       {
           paramDescriptors[j]=new ParameterDescriptor();
           paramDescriptors[j].setName(paramNames[j]);
           paramDescriptors[j].setDisplayName(paramNames[j]);
       }
       md = new MethodDescriptor(LayoutDefinitionControlBeanBeanInfo.getLayoutDefinitionsMethod, paramDescriptors);
       methodDescriptors[index++] = md;
   }

   public MethodDescriptor[] getMethodDescriptors()
   {
      // Three slots match the three descriptors initMethodDescriptors writes from index 0; adding
      // an operation means raising this size.
      MethodDescriptor[] methodDescriptors =  new MethodDescriptor[3];
     
      try
      {
         initMethodDescriptors(methodDescriptors, 0);
       }
      catch (IntrospectionException e)
      {
         // IntrospectionException is checked, so it is rethrown as the unchecked ControlException
         // to fit the BeanInfo method signature.
         throw new ControlException("Unable to create MethodDescriptor", e);
      }

      return methodDescriptors;
 
   }  



   protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int index) throws IntrospectionException
   {
      PropertyDescriptor pd;
      
      // Looks up getControlImplementation and setControlImplementation on the bean class by name;
      // if either is missing the constructor throws IntrospectionException, which
      // getPropertyDescriptors turns into ControlException.
      pd = new PropertyDescriptor("controlImplementation",
                           LayoutDefinitionControlBean.class,
                           "getControlImplementation", "setControlImplementation");
      propDescriptors[index++] = pd;

  }
  

   public PropertyDescriptor[] getPropertyDescriptors()
   {
       PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
       try
       {
          initPropertyDescriptors(propDescriptors, 0);
       }
       catch (IntrospectionException e)
       { 
           throw new ControlException("Unable to create PropertyDescriptor", e); 
       }
       
       return propDescriptors;

 }
   

  protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors, int index) throws IntrospectionException 
  {
  }
  

  public EventSetDescriptor[] getEventSetDescriptors() 
  { 
     // With a zero-length array and an empty init method, the bean reports no event sets.
     EventSetDescriptor[] eventSetDescriptors =  new EventSetDescriptor[0]; 
     try 
     { 
         initEventSetDescriptors(eventSetDescriptors, 0); 
      } catch (IntrospectionException e) 
      { 
         throw new ControlException("Unable to create EventSetDescriptor", e); 
      } 

      return eventSetDescriptors; 
  }
  

   
}
