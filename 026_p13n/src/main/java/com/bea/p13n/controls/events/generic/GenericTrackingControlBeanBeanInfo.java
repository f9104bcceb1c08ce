/*
 * JavaBeans introspection metadata for GenericTrackingControlBean. It names the bean, adds a
 * Beehive persistence delegate, and describes the two control methods with parameter names from
 * its own static map. It also describes the five String properties through their getter and setter
 * pairs and reports no event sets. Each get method allocates an array of fixed size and fills it
 * through the matching init method starting at index zero, so the array size and the number of
 * entries written must agree.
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

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class GenericTrackingControlBeanBeanInfo
            extends ControlBeanInfo
 {
        //-----------------------------------
    // Overriding ControlBeanInfo interface
    //-----------------------------------
    public GenericTrackingControlBeanBeanInfo()
    {
        super(GenericTrackingControlBean.class);
    }

    protected GenericTrackingControlBeanBeanInfo(Class beanClass)
    {
        super(beanClass);
    }


    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor ret
            = new BeanDescriptor(GenericTrackingControlBean.class);
        ret.setName("GenericTrackingControlBean");
        ret.setDisplayName("GenericTrackingControlBean");
        // java.beans encoders read the "persistenceDelegate" attribute of a BeanDescriptor, so
        // this selects how the bean is written out.
        ret.setValue("persistenceDelegate",new BeanPersistenceDelegate());
        return ret;
    }

    protected void initMethodDescriptors(MethodDescriptor[] descriptors, int index)
    throws IntrospectionException
{
    ParameterDescriptor[] pdescs;
    MethodDescriptor mdesc;
    String[] names;

    // The parameter names come from this class's own map, filled in the static block below. Each
    // name becomes both the name and the display name of a ParameterDescriptor.
    names = _methodParamMap.get(_setAttributeMethod);
    pdescs = new ParameterDescriptor[names.length];
    for(int j = 0; j < names.length; j++)
    {
        pdescs[j] = new ParameterDescriptor();
        pdescs[j].setName(names[j]);
        pdescs[j].setDisplayName(names[j]);
    }

    mdesc = new MethodDescriptor(_setAttributeMethod,pdescs);
    // index is advanced after each entry, so callers must pass an array with at least index + 2
    // free slots.
    descriptors[index++] = mdesc;

    names = _methodParamMap.get(_dispatchMethod);
    pdescs = new ParameterDescriptor[names.length];
    for(int j = 0; j < names.length; j++)
    {
        pdescs[j] = new ParameterDescriptor();
        pdescs[j].setName(names[j]);
        pdescs[j].setDisplayName(names[j]);
    }

    mdesc = new MethodDescriptor(_dispatchMethod,pdescs);
    descriptors[index++] = mdesc;

}

    @Override
    public MethodDescriptor[] getMethodDescriptors()
    {
      // The size 2 matches the two descriptors written by initMethodDescriptors; adding a control
      // method means changing both places.
      MethodDescriptor[] mds = new MethodDescriptor[2];
      try
      {
         initMethodDescriptors(mds,0);
      }
      catch(IntrospectionException e)
      {
          throw new ControlException("Unable to create MethodDescriptor",e);
      }
      return mds;
}

    protected void initPropertyDescriptors(PropertyDescriptor[] descriptors, int index)
        throws IntrospectionException
    {
        PropertyDescriptor prop;

        // PropertyDescriptor resolves the named getter and setter on the bean class and throws
        // IntrospectionException if either one is missing.
        prop = new PropertyDescriptor("controlImplementation",GenericTrackingControlBean.class,
                "getControlImplementation","setControlImplementation");
        descriptors[index++] = prop;
        prop = new PropertyDescriptor("eventType",GenericTrackingControlBean.class,
                                         "getEventType",
                                         "setEventType");
        descriptors[index++] = prop;
        prop = new PropertyDescriptor("xmlNamespace",GenericTrackingControlBean.class,
                                         "getXmlNamespace",
                                         "setXmlNamespace");
        descriptors[index++] = prop;
        prop = new PropertyDescriptor("xsdFile",GenericTrackingControlBean.class,
                                         "getXsdFile",
                                         "setXsdFile");
        descriptors[index++] = prop;
        prop = new PropertyDescriptor("schemaKeys",GenericTrackingControlBean.class,
                                         "getSchemaKeys",
                                         "setSchemaKeys");
        descriptors[index++] = prop;

    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
      // The size 5 matches the five properties written above, starting with controlImplementation.
      PropertyDescriptor[] pds = new PropertyDescriptor[5];
      try
      {
         initPropertyDescriptors(pds,0);
      }
      catch(IntrospectionException e)
      {
          throw new ControlException("Unable to create PropertyDescriptor",e);
      }
      return pds;
    }

    protected void initEventSetDescriptors(EventSetDescriptor[] descriptors, int index)
    throws IntrospectionException
    {

}

    @Override
    public EventSetDescriptor[] getEventSetDescriptors()
    {
       // An empty array, because this control declares no event sets and initEventSetDescriptors
       // writes nothing.
       EventSetDescriptor[] esds = new EventSetDescriptor[0];
      try
      {
         initEventSetDescriptors(esds,0);
      }
      catch(IntrospectionException e)
      {
          throw new ControlException("Unable to create EventSetDescriptor",e);
      }
      return esds;
}

//---------------------------
//Members
//---------------------------

static HashMap<Method, String[]> _methodParamMap = new HashMap<Method,String[]>();

/**
 * These copy the bean class's static fields, resolved from the interface again, so this class does
 * not need the bean class to have loaded first.
 */
static final Method _setAttributeMethod;
static final Method _dispatchMethod;
static {
    try {
        _setAttributeMethod = GenericTrackingControl.class.getMethod( "setAttribute", new Class[] {
            String.class, Serializable.class
        } );
        // The names must stay in step with GenericTrackingControlBean's map, because
        // getParameterNames on the bean and these descriptors report parameters separately.
        _methodParamMap.put(_setAttributeMethod, new String[] {
            "theKey", "theValue"
        });

        _dispatchMethod = GenericTrackingControl.class.getMethod( "dispatch", new Class[] {
            HttpServletRequest.class
        } );
        _methodParamMap.put(_dispatchMethod, new String[] {            "request"
        });

    }
    catch(NoSuchMethodException e) {
        throw new ExceptionInInitializerError(e);
    }
}

 }
