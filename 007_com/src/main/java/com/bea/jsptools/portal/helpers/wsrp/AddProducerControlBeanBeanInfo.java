/*
 * Describes AddProducerControlBean to JavaBeans introspection: a bean descriptor, the two control
 * methods with named parameters, the controlImplementation property, and no event sets. The
 * reflected methods and their parameter names are resolved once in the static block. Each public
 * getter allocates an array sized to exactly what its init method fills. IntrospectionException is
 * turned into ControlException, because the BeanInfo getters declare no checked exceptions. Array
 * sizes and init methods must change together: adding a descriptor without enlarging its array
 * overflows it.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.portal.tools.common.ResourceContext;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class AddProducerControlBeanBeanInfo extends ControlBeanInfo
{

    //
    // Control methods
    //
    static final Method _getPortletsForProducerMethod;
    static final Method _requiresRegistrationMethod;

    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    static {
        try {
            _getPortletsForProducerMethod = AddProducerControl.class.getMethod("getPortletsForProducer", new Class [] { ProducerSearchResult.class, Integer.TYPE, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_getPortletsForProducerMethod, new String[] {"producer", "pageSize", "context", "rContext"});
            _requiresRegistrationMethod = AddProducerControl.class.getMethod("requiresRegistration", new Class[] { String.class, ResourceContext.class });
            _methodParamMap.put(_requiresRegistrationMethod, new String[] {"wsdlUrl", "rContext"});
        }
        catch ( NoSuchMethodException __bc_nsme )
        {
            // A signature that no longer matches AddProducerControl stops this class from loading,
            // just as in the bean class.
            throw new ExceptionInInitializerError(__bc_nsme);
        }
    }

    //
    // Control constructors
    //
    public AddProducerControlBeanBeanInfo() {
        // Describes AddProducerControlBean by default; the protected constructor lets a subclass
        // describe its own bean class.
        this(AddProducerControlBean.class);
    }
    protected AddProducerControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }

    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor __bc_bd = new BeanDescriptor(AddProducerControlBean.class);
        __bc_bd.setName("AddProducerControlBean");
        __bc_bd.setDisplayName("AddProducerControlBean");
        // The persistenceDelegate attribute is the key that java.beans encoders look up on a
        // BeanDescriptor, so encoding this bean goes through BeanPersistenceDelegate.
        __bc_bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());

        return __bc_bd;
    }

    //
    // Initialize method and parameter descriptors
    //
    protected void initMethodDescriptors(MethodDescriptor [] __bc_methodDescriptors, int __bc_index) throws IntrospectionException
    {
        MethodDescriptor __bc_md = null;
        String[] __bc_paramNames;
        ParameterDescriptor [] __bc_paramDescriptors;

        // Both methods are put in the map during static setup, so this lookup finds their names.
        __bc_paramNames = _methodParamMap.get(_getPortletsForProducerMethod);
        __bc_paramDescriptors = new ParameterDescriptor[__bc_paramNames.length];
        // Each parameter gets the same string as both name and display name; for
        // getPortletsForProducer these are producer, pageSize, context and rContext.
        for (int j = 0; j < __bc_paramNames.length; j++)
        {
            __bc_paramDescriptors[j] = new ParameterDescriptor();
            __bc_paramDescriptors[j].setName(__bc_paramNames[j]);
            __bc_paramDescriptors[j].setDisplayName(__bc_paramNames[j]);
        }
        __bc_md = new MethodDescriptor(_getPortletsForProducerMethod, __bc_paramDescriptors);
        // The post-increment writes at the current index and then advances it, so the two
        // descriptors fill slots index and index+1.
        __bc_methodDescriptors[__bc_index++] = __bc_md;

        __bc_paramNames = _methodParamMap.get(_requiresRegistrationMethod);
        __bc_paramDescriptors = new ParameterDescriptor[__bc_paramNames.length];
        for (int j = 0; j < __bc_paramNames.length; j++)
        {
            __bc_paramDescriptors[j] = new ParameterDescriptor();
            __bc_paramDescriptors[j].setName(__bc_paramNames[j]);
            __bc_paramDescriptors[j].setDisplayName(__bc_paramNames[j]);
        }
        __bc_md = new MethodDescriptor(_requiresRegistrationMethod, __bc_paramDescriptors);
        __bc_methodDescriptors[__bc_index++] = __bc_md;

    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Sized 2 to hold exactly the two descriptors that initMethodDescriptors writes, starting
        // at index 0.
        MethodDescriptor[] __bc_methodDescriptors = new MethodDescriptor[2];
        try
        {
            initMethodDescriptors(__bc_methodDescriptors, 0);
        }
        catch(IntrospectionException __bc_ie)
        {
            throw new ControlException("Unable to create MethodDescriptor", __bc_ie);
        }

        return __bc_methodDescriptors;
    }

    //
    // Initialize property descriptors for control properties
    //
    protected void initPropertyDescriptors(PropertyDescriptor [] __bc_propDescriptors, int __bc_index) throws IntrospectionException
    {
        // The descriptor below fails with IntrospectionException if getControlImplementation or
        // setControlImplementation cannot be found on AddProducerControlBean.
        PropertyDescriptor __bc_pd = null;

        // ControlImplementationKey
        __bc_pd = new PropertyDescriptor("controlImplementation", AddProducerControlBean.class,
            "getControlImplementation", "setControlImplementation");
        __bc_propDescriptors[__bc_index++] = __bc_pd;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // One slot, matching the single controlImplementation descriptor.
        PropertyDescriptor[] __bc_propDescriptors = new PropertyDescriptor[1];
        try
        {
            initPropertyDescriptors(__bc_propDescriptors, 0);
        }
        catch(IntrospectionException __bc_ie)
        {
            throw new ControlException("Unable to create PropertyDescriptor", __bc_ie);
        }

        return __bc_propDescriptors;
    }

    //
    // Initialize event descriptors
    //
    protected void initEventSetDescriptors(EventSetDescriptor [] __bc_eventSetDescriptors, int __bc_index) throws IntrospectionException
    {
    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // initEventSetDescriptors writes nothing, so an empty array is returned.
        EventSetDescriptor[] __bc_eventSetDescriptors = new EventSetDescriptor[0];
        try
        {
            initEventSetDescriptors(__bc_eventSetDescriptors, 0);
        }
        catch(IntrospectionException __bc_ie)
        {
            throw new ControlException("Unable to create EventSetDescriptor", __bc_ie);
        }

        return __bc_eventSetDescriptors;
    }

}
