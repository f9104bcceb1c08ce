/*
 * Describes EventManagerControlBean to JavaBeans introspection: its bean descriptor, a method
 * descriptor with named parameters for each of the three interface methods, one property
 * descriptor and an empty event-set list. Each public getter allocates an array of fixed size and
 * fills it through a protected init method starting at index 0. Any IntrospectionException from
 * that step is turned into a ControlException. Parameter names come from a static Method-to-names
 * map built at class load with the same entries as the bean's own map.
 */
package com.bea.portal.tools.im.controls.events;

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

public class EventManagerControlBeanBeanInfo extends ControlBeanInfo
{
	public EventManagerControlBeanBeanInfo()
	{
		super( EventManagerControlBean.class );
	}

    /**
     * Lets a subclass describe a different bean class while reusing these descriptors.
     */
    protected EventManagerControlBeanBeanInfo( Class beanClass )
    {
	    super(beanClass);
    }

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor( com.bea.portal.tools.im.controls.events.EventManagerControlBean.class );
        bd.setName( "EventManagerControlBean" );
        bd.setDisplayName( "EventManagerControlBean" );
        // Stored under the persistenceDelegate key, where java.beans encoders such as XMLEncoder
        // look for the delegate that writes the bean out.
        bd.setValue( "persistenceDelegate", new BeanPersistenceDelegate() );
        return bd;
    }

    static final Method _getEventMethod;
    static final Method _getEventNamesMethod;
    static final Method _getEventsMethod;

    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
    static {
        try {

            _getEventMethod = EventManagerControl.class.getMethod("getEvent", new Class[] { java.lang.String.class, ResourceContext.class });
            _methodParamMap.put(_getEventMethod, new String[] {"name", "context"});
            _getEventNamesMethod = EventManagerControl.class.getMethod("getEventNames", new Class[] {int.class, ResourceContext.class });
            _methodParamMap.put(_getEventNamesMethod, new String[] {"pageSize", "context"});
            _getEventsMethod = EventManagerControl.class.getMethod("getEvents", new Class[] { int.class, ResourceContext.class });
            _methodParamMap.put(_getEventsMethod, new String[] {"pageSize", "context"});

        } catch (NoSuchMethodException nsme) {
            // If a method signature no longer matches the interface, this class fails to load as
            // well as the bean.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Writes three descriptors at index, index+1 and index+2, in the order getEvent,
     * getEventNames, getEvents. The caller's array must have room for all three from index onward.
     */
    protected void initMethodDescriptors( MethodDescriptor[] methodDescriptors, int index )
    	throws IntrospectionException
    {
        MethodDescriptor md;
        ParameterDescriptor[] paramDescriptors;
        String[] paramNames;
        int j;
        // Relies on the static block having registered every method; a missing entry would return
        // null and fail on paramNames.length.
        paramNames = _methodParamMap.get(_getEventMethod);
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (j = 0; j < paramNames.length; j++)
        {
            // Name and display name are both set to the raw parameter name; for getEvent this
            // gives descriptors named name and context.
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(_getEventMethod, paramDescriptors);
        methodDescriptors[index++] = md;
        paramNames = _methodParamMap.get(_getEventNamesMethod);
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (j = 0; j < paramNames.length; j++)
        {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(_getEventNamesMethod, paramDescriptors);
        methodDescriptors[index++] = md;
        paramNames = _methodParamMap.get(_getEventsMethod);
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (j = 0; j < paramNames.length; j++)
        {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(_getEventsMethod, paramDescriptors);
        methodDescriptors[index++] = md;

    }

    public MethodDescriptor[] getMethodDescriptors()
    {
        // The size 3 must match the number of entries initMethodDescriptors writes. Adding an
        // interface method without raising it overflows the array.
        MethodDescriptor[] methodDescriptors =
            new MethodDescriptor[3];
        try
        {
            initMethodDescriptors( methodDescriptors, 0 );
	        return methodDescriptors;
	    }
	    catch( IntrospectionException ex )
	    {
	        throw new ControlException( "Unable to create MethodDescriptor", ex );
	    }
    }

    protected void initPropertyDescriptors( PropertyDescriptor[] propDescriptors, int index )
    	throws IntrospectionException
    {
        PropertyDescriptor pd;
        // PropertyDescriptor looks up the getter and setter by name on the bean class and throws
        // IntrospectionException if either one is missing.
        pd = new PropertyDescriptor("controlImplementation", EventManagerControlBean.class, "getControlImplementation", "setControlImplementation");
        propDescriptors[index++] = pd;

    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // One slot for the single controlImplementation property written by
        // initPropertyDescriptors.
        PropertyDescriptor[] propDescriptors =
            new PropertyDescriptor[1];
        try
        {
            initPropertyDescriptors( propDescriptors, 0 );
	        return propDescriptors;
	    }
	    catch( IntrospectionException ex )
	    {
	        throw new ControlException( "Unable to create PropertyDescriptor", ex );
	    }
    }

    /**
     * Writes nothing, which matches the zero-length array that getEventSetDescriptors passes in.
     */
    protected void initEventSetDescriptors( EventSetDescriptor[] eventSetDescriptors, int index )
    	throws IntrospectionException
    {
    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {
        EventSetDescriptor[] eventSetDescriptors =
            new EventSetDescriptor[0];
        try
        {
            initEventSetDescriptors( eventSetDescriptors, 0 );
	        return eventSetDescriptors;
	    }
	    catch( IntrospectionException ex )
	    {
	        throw new ControlException( "Unable to create EventSetDescriptor", ex );
	    }
    }
}
