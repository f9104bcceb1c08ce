/*
 * Describes CreateUserControlBean to JavaBeans introspection. It supplies a bean descriptor
 * carrying a persistence delegate, one method descriptor for createUser with named parameters,
 * five property descriptors bound to the bean's accessors, and an empty event set list. Each
 * public getter allocates an array of exact size and fills it through the matching protected init
 * method. It converts IntrospectionException into ControlException. The static initializer repeats
 * the bean's reflective lookup of createUser and its parameter names so this class does not depend
 * on the bean's statics.
 */
package com.bea.p13n.controls.createUser;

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

public class CreateUserControlBeanBeanInfo
extends ControlBeanInfo
{
    //
    // Method and parameter descriptors
    //

    /** The method descriptor for createUserControl.createUser */
    static final Method createUserMethod;

    /** This map garners the method parameter names for all interface methods */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static
    {
      //
      // Create method descriptors
      //

      try
      {
         createUserMethod =
               CreateUserControl.class.getMethod(
                     "createUser",
                     new Class[] {String.class, String.class,
                        HttpServletRequest.class});

         methodParamMap.put(createUserMethod,
               new String[] {"username", "password", "request"});
      }
      catch (NoSuchMethodException e)
      {
         // A missing createUser method makes this class fail to initialize, so introspection
         // cannot proceed with an incomplete descriptor.
         throw new ExceptionInInitializerError(e);
      }
   }

   public  CreateUserControlBeanBeanInfo(
         )
    {
      // The public no-argument constructor always describes CreateUserControlBean.
      super(com.bea.p13n.controls.createUser.CreateUserControlBean.class);
    }

    protected  CreateUserControlBeanBeanInfo(
            Class beanClass)
    {
        // Lets a subclass describe a different bean class through the same base.
        super(beanClass);
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(
        com.bea.p13n.controls.createUser.CreateUserControlBean.class);

        bd.setName("CreateUserControlBean");

        bd.setDisplayName("CreateUserControlBean");

        // The "persistenceDelegate" attribute is the key java.beans encoders consult for a custom
        // delegate when writing this bean out.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());

        return bd;
    }
    protected void initMethodDescriptors(MethodDescriptor[] mds,
                                         int index)
            throws IntrospectionException {

    	//
    	// createUser
    	//
    	String[] paramNames	= methodParamMap.get(createUserMethod);
    	// Builds one ParameterDescriptor per name in argument order; name and display name are the
    	// same string, for example "username".
    	ParameterDescriptor[] methodParamDecriptors = new ParameterDescriptor[paramNames.length];

    	for (int i = 0; i < paramNames.length; i++) {
    		methodParamDecriptors[i] = new ParameterDescriptor();
    		methodParamDecriptors[i].setName(paramNames[i]);
    		methodParamDecriptors[i].setDisplayName(paramNames[i]);
    	}

    	MethodDescriptor md = new MethodDescriptor(createUserMethod, methodParamDecriptors);

    	// Fills only the slot at index, so the caller's array must have room there.
    	mds[index++] = md;
    }


    public MethodDescriptor[] getMethodDescriptors() {
        // A length of 1 matches the single descriptor that initMethodDescriptors writes.
        MethodDescriptor[] mds =
            new MethodDescriptor[ 1];

        try {
            initMethodDescriptors(mds, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException(
                "Unable to create MethodDescriptor", ie);
        }

        return mds;
    }




    protected void initPropertyDescriptors(PropertyDescriptor[] pds,
                                           int index)
            throws IntrospectionException {
         // Each PropertyDescriptor binds a property name to named getter and setter methods on the
         // bean class. The constructor throws IntrospectionException if either method is missing
         // or has the wrong types.
         PropertyDescriptor pd;


//       controlImplementation
         pd = new PropertyDescriptor(
               "controlImplementation",
               com.bea.p13n.controls.createUser.CreateUserControlBean.class,
               "getControlImplementation",
            "setControlImplementation"
         );
         // Five slots are filled in order, starting at index: controlImplementation,
         // doPostProcess, saveAnonymous, fireEvent, login.
         pds[index++] = pd;

//       doPostProcess
         pd = new PropertyDescriptor(
           "doPostProcess",
           com.bea.p13n.controls.createUser.CreateUserControlBean.class,
           "isDoPostProcess",
           "setDoPostProcess"
           );
            pds[index++] = pd;

//       saveAnonymous
         pd = new PropertyDescriptor(
           "saveAnonymous",
           com.bea.p13n.controls.createUser.CreateUserControlBean.class,
           "isSaveAnonymous",
           "setSaveAnonymous"
           );
            pds[index++] = pd;

//       fireEvent
         pd = new PropertyDescriptor(
           "fireEvent",
           com.bea.p13n.controls.createUser.CreateUserControlBean.class,
           "isFireEvent",
           "setFireEvent"
           );
            pds[index++] = pd;

//       login
         pd = new PropertyDescriptor(
           "login",
           com.bea.p13n.controls.createUser.CreateUserControlBean.class,
           "isLogin",
           "setLogin"
           );
            pds[index++] = pd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // The length of 5 must equal the number of descriptors written by initPropertyDescriptors.
        // Adding a property means growing this array as well.
        PropertyDescriptor[] pds =
            new PropertyDescriptor[ 5];

        try {
            initPropertyDescriptors(pds, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException(
                "Unable to create PropertyDescriptor", ie);
        }

        return pds;
    }
    /**
     * No event sets are declared, so nothing is written.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] esds,
                                           int index)
            throws IntrospectionException {
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // A zero-length array matches the empty initEventSetDescriptors.
        EventSetDescriptor[] esds =
            new EventSetDescriptor[ 0];

        try {
            initEventSetDescriptors(esds, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException(
                "Unable to create EventSetDescriptor", ie);
        }

        return esds;
    }
}
