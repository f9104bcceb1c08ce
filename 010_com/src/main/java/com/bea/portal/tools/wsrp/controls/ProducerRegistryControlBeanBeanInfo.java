/*
 * Supplies JavaBeans introspection data for ProducerRegistryControlBean. It reports a bean
 * descriptor with a persistence delegate, six method descriptors whose parameter names come from a
 * static table, one read-write property named controlImplementation, and no event sets. Each
 * public getter allocates an array of the exact size, and the matching protected init method fills
 * it starting at a given index. Any IntrospectionException is rethrown as ControlException. The
 * Method handles and name table are resolved on their own here, separately from the ones in
 * ProducerRegistryControlBean.
 */
package com.bea.portal.tools.wsrp.controls;

import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.registry.find.FindRequest;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * Tools that introspect the bean read its descriptors from this class rather than by reflecting
 * over the bean.
 */
public class ProducerRegistryControlBeanBeanInfo
    extends ControlBeanInfo
{
    /**
     * These handles are looked up on the interface so that each MethodDescriptor describes the
     * interface signature.
     */
    static final Method _findBooksMethod;

    static final Method _getServiceDescriptionMethod;

    static final Method _findPortletsMethod;

    static final Method _findPagesMethod;

    static final Method _findProducersMethod;

    static final Method _getAllRegistriesMethod;

    /**
     * Holds the parameter names that become ParameterDescriptor names and display names, one array
     * per method, in declaration order.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    /**
     * A signature mismatch with the interface surfaces as ExceptionInInitializerError when this
     * class loads.
     */
    static
    {
        try
        {
            _findBooksMethod = ProducerRegistryControl.class.getMethod("findBooks",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findBooksMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _getServiceDescriptionMethod = ProducerRegistryControl.class.getMethod("getServiceDescription",
                new Class[] { String.class, HttpServletResponse.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_getServiceDescriptionMethod, new String[] { "wsdlUrl", "response", "sContext", "rContext" });
            _findPortletsMethod = ProducerRegistryControl.class.getMethod("findPortlets",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findPortletsMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _findPagesMethod = ProducerRegistryControl.class.getMethod("findPages",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findPagesMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _findProducersMethod = ProducerRegistryControl.class.getMethod("findProducers",
                new Class[] { Integer.TYPE, FindRequest.class, String.class, ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_findProducersMethod, new String[] { "pageSize", "criteria", "registry", "sContext", "rContext" });
            _getAllRegistriesMethod = ProducerRegistryControl.class.getMethod("getAllRegistries",
                new Class[] { ServletContext.class, ResourceContext.class });
            _methodParamMap.put(_getAllRegistriesMethod, new String[] { "sContext", "rContext" });
        }
        catch (NoSuchMethodException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Describes ProducerRegistryControlBean itself.
     */
    public ProducerRegistryControlBeanBeanInfo()
    {
        super(ProducerRegistryControlBean.class);
    }

    /**
     * Lets a subclass describe a different bean class.
     */
    protected ProducerRegistryControlBeanBeanInfo(Class beanClass)
    {
        super(beanClass);
    }

    /**
     * A new descriptor is built on every call. The java.beans encoders look up a persistence
     * delegate under the attribute name persistenceDelegate, so this one is used when the bean is
     * encoded.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor(ProducerRegistryControlBean.class);
        bd.setName("ProducerRegistryControlBean");
        bd.setDisplayName("ProducerRegistryControlBean");
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Writes six descriptors into consecutive slots starting at index, in the order findBooks,
     * getServiceDescription, findPortlets, findPages, findProducers, getAllRegistries. The array
     * needs room for index plus 6; with index 0 and length 6, slots 0 to 5 are filled.
     */
    protected void initMethodDescriptors(MethodDescriptor mDescr[], int index)
        throws IntrospectionException
    {
        // Declare Method findBooks
        {
            // Every key used here was inserted by the static block, so the lookup returns a
            // non-null array. The same string serves as both the name and the display name.
            String[] paramNames = _methodParamMap.get(_findBooksMethod);
            ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
            for (int i = 0; i < paramNames.length; i++)
            {
                paramDescriptors[i] = new ParameterDescriptor();
                paramDescriptors[i].setName(paramNames[i]);
                paramDescriptors[i].setDisplayName(paramNames[i]);
            }
            // The descriptor pairs the interface Method with the named parameters, one descriptor
            // per parameter.
            MethodDescriptor md = new MethodDescriptor(_findBooksMethod, paramDescriptors);
            // index is a local copy, so advancing it moves only to the next slot within this call,
            // not in the caller.
            mDescr[index++] = md;
        }

        // Declare Method getServiceDescription
        {
            String[] paramNames = _methodParamMap.get(_getServiceDescriptionMethod);
            ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
            for (int i = 0; i < paramNames.length; i++)
            {
                paramDescriptors[i] = new ParameterDescriptor();
                paramDescriptors[i].setName(paramNames[i]);
                paramDescriptors[i].setDisplayName(paramNames[i]);
            }
            MethodDescriptor md = new MethodDescriptor(_getServiceDescriptionMethod, paramDescriptors);
            mDescr[index++] = md;
        }

        // Declare Method findPortlets
        {
            String[] paramNames = _methodParamMap.get(_findPortletsMethod);
            ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
            for (int i = 0; i < paramNames.length; i++)
            {
                paramDescriptors[i] = new ParameterDescriptor();
                paramDescriptors[i].setName(paramNames[i]);
                paramDescriptors[i].setDisplayName(paramNames[i]);
            }
            MethodDescriptor md = new MethodDescriptor(_findPortletsMethod, paramDescriptors);
            mDescr[index++] = md;
        }

        // Declare Method findPages
        {
            String[] paramNames = _methodParamMap.get(_findPagesMethod);
            ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
            for (int i = 0; i < paramNames.length; i++)
            {
                paramDescriptors[i] = new ParameterDescriptor();
                paramDescriptors[i].setName(paramNames[i]);
                paramDescriptors[i].setDisplayName(paramNames[i]);
            }
            MethodDescriptor md = new MethodDescriptor(_findPagesMethod, paramDescriptors);
            mDescr[index++] = md;
        }

        // Declare Method findProducers
        {
            String[] paramNames = _methodParamMap.get(_findProducersMethod);
            ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
            for (int i = 0; i < paramNames.length; i++)
            {
                paramDescriptors[i] = new ParameterDescriptor();
                paramDescriptors[i].setName(paramNames[i]);
                paramDescriptors[i].setDisplayName(paramNames[i]);
            }
            MethodDescriptor md = new MethodDescriptor(_findProducersMethod, paramDescriptors);
            mDescr[index++] = md;
        }

        // Declare Method getAllRegistries
        {
            String[] paramNames = _methodParamMap.get(_getAllRegistriesMethod);
            ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
            for (int i = 0; i < paramNames.length; i++)
            {
                paramDescriptors[i] = new ParameterDescriptor();
                paramDescriptors[i].setName(paramNames[i]);
                paramDescriptors[i].setDisplayName(paramNames[i]);
            }
            MethodDescriptor md = new MethodDescriptor(_getAllRegistriesMethod, paramDescriptors);
            mDescr[index++] = md;
        }
    }

    public MethodDescriptor[] getMethodDescriptors()
    {
        // The length must equal the number of descriptor blocks in initMethodDescriptors. If it
        // were shorter, the fill would throw ArrayIndexOutOfBoundsException; if it were longer,
        // null slots would be left at the end.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[6];
        try {
            initMethodDescriptors(methodDescriptors, 0);
            return methodDescriptors;
        } catch (IntrospectionException ie) {
            // The checked introspection failure is turned into an unchecked ControlException,
            // because this override declares no checked exceptions.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
    }

    protected void initPropertyDescriptors(PropertyDescriptor pDescr[], int index)
        throws IntrospectionException
    {
        // Declare controlImplementation property
        {
            // The accessor names are resolved on the bean class. If either one is missing, this
            // throws IntrospectionException, which getPropertyDescriptors wraps.
            PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", ProducerRegistryControlBean.class, "getControlImplementation", "setControlImplementation");
            pDescr[index++] = pd;
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // There is one slot because initPropertyDescriptors declares exactly one property.
        PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
        try {
            initPropertyDescriptors(propDescriptors, 0);
            return propDescriptors;
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
    }

    /**
     * This writes nothing because the bean declares no event sets.
     */
    protected void initEventSetDescriptors(EventSetDescriptor eDescr[], int index)
        throws IntrospectionException
    {
    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // The array is empty, so the init call has nothing to fill and callers see that the bean
        // has no event sets.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eventSetDescriptors, 0);
            return eventSetDescriptors;
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
    }
}
