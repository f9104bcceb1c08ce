/*
 * Describes PortalControlBean to java.beans introspection, covering the bean itself, one method
 * (executeActions), one property (controlImplementation) and no event sets. Each public getter
 * creates a fixed-size array and fills it through a protected init method that subclasses can
 * override. Because the BeanInfo getters cannot declare IntrospectionException, each one wraps
 * that failure in a ControlException. A static block resolves the executeActions method and its
 * parameter names in the same way as the bean class.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.portal.tools.common.ResourceContext;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
* BeanInfo class for {@link PortalControlBean}.
*/
public class PortalControlBeanBeanInfo extends ControlBeanInfo
{
    /**
     * The default constructor for this class.
     */
    public PortalControlBeanBeanInfo()
    {
        // Ties this descriptor to PortalControlBean as the described bean class.
        super( PortalControlBean.class );
    }

    /**
    * Constructor for this class that allows sub classes of PortalControlBeanBeanInfo to construct this parent class.
    */
    protected PortalControlBeanBeanInfo( final Class beanClass )
    {
        // Lets a subclass describe a different bean class while reusing these descriptors.
        super( beanClass );
    }

    /**
     * Returns the BeanDescriptor for PortalControlBean.
     *
     * @see java.beans.BeanDescriptor
     *
     * @return BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor( PortalControlBean.class );
        bd.setName( "PortalControlBean" );
        bd.setDisplayName( "PortalControlBean" );
        // Registers BeanPersistenceDelegate under the persistenceDelegate key so that bean
        // encoders use it for this class.
        bd.setValue( "persistenceDelegate", new BeanPersistenceDelegate() );
        return bd;
    }

    static final Method _executeActionsMethod;
    static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
    static {
        try {
            // An exact signature lookup, as in the bean class; if it fails, loading this class
            // throws ExceptionInInitializerError.
            _executeActionsMethod = PortalControl.class.getMethod( "executeActions", new Class[] {List.class, ResourceContext.class} );
            _methodParamMap.put( _executeActionsMethod, new String[] {"actions", "context"} );
        }  catch ( NoSuchMethodException nsme ) {
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Initializes a MethodDescriptor for a Control Method with array of MethodParamters.
     */
    protected void initMethodDescriptors( MethodDescriptor[] methodDescriptors, int index ) throws IntrospectionException
    {
        // Builds one ParameterDescriptor per recorded name, giving two descriptors, "actions" and
        // "context", that each use the name as both name and display name.
        String[] paramNames = _methodParamMap.get(_executeActionsMethod);
        ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName( paramNames[j] );
            paramDescriptors[j].setDisplayName( paramNames[j] );
        }
        MethodDescriptor md = new MethodDescriptor( _executeActionsMethod, paramDescriptors );
        // Fills only the slot at index, so the caller's array must have room at that position.
        methodDescriptors[index++] = md;
    }

    /**
     * Returns MethodDescriptors for PortalControlBean ControlInterface.
     *
     * @see java.beans.MethodDescriptor
     * @see org.apache.beehive.controls.api.bean.ControlInterface
     *
     * @return MethodDescriptor
     */
    public MethodDescriptor[] getMethodDescriptors()
    {
        // The array size of 1 matches the single method filled in by initMethodDescriptors; adding
        // a control method means changing both.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[1];
        try
        {
            initMethodDescriptors( methodDescriptors, 0 );
            return methodDescriptors;
        }
        catch  ( IntrospectionException ie )
        {
            throw new ControlException( "Unable to create MethodDescriptor", ie );
        }
    }


    /**
     * Initializes a PropertyDescriptor for a Control Property.
     */

    protected void initPropertyDescriptors( PropertyDescriptor[] propDescriptors, int index ) throws IntrospectionException
    {
        PropertyDescriptor pd;
         // Resolves the getter and setter on PortalControlBean by name; renaming either makes this
         // throw IntrospectionException, which surfaces as a ControlException.
         pd = new PropertyDescriptor( "controlImplementation", PortalControlBean.class, "getControlImplementation", "setControlImplementation" );
        propDescriptors[index++] = pd;
    }


    /**
     * Returns PropertyDescriptors for PortalControlBean ControlInterface.
     *
     * @see java.beans.PropertyDescriptor
     * @see org.apache.beehive.controls.api.bean.ControlInterface
     *
     * @return PropertyDescriptor[]
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // One slot, matching the single controlImplementation property.
        PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
        try
        {
            initPropertyDescriptors( propDescriptors, 0 );
            return propDescriptors;
        }
        catch  ( IntrospectionException ie )
        {
            throw new ControlException( "Unable to create PropertyDescriptor", ie );
        }

    }

    /**
     * Initializes an EventSetDescriptor for each Control Event, if there are any.
     */

    protected void initEventSetDescriptors( EventSetDescriptor[] eventSetDescriptors, int index ) throws IntrospectionException
    {

    }


     /**
      * Returns EventSetDescriptors for PortalControlBean ControlInterface, if there are any.
      *
      * @see java.beans.EventSetDescriptor
      * @see org.apache.beehive.controls.api.bean.ControlInterface
      *
      * @return EventSetDescriptor[]
      */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // An empty array is returned because the control defines no event sets.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try
        {
            initEventSetDescriptors( eventSetDescriptors, 0 );
            return eventSetDescriptors;
        }
        catch  ( IntrospectionException ie )
        {
            throw new ControlException( "Unable to create EventSetDescriptor", ie );
        }
    }

}
