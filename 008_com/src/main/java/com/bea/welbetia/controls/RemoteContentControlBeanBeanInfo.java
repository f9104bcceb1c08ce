/*
 * Describes RemoteContentControlBean to JavaBeans introspection. It supplies a bean descriptor
 * that carries a persistence delegate, one method descriptor for findPortlets with named
 * parameters, one property descriptor for controlImplementation, and no event sets. Each public
 * getter allocates an array of the size its init method fills, calls that method starting at index
 * 0, and turns an IntrospectionException into a ControlException. The static block builds the same
 * Method-to-names map as the bean class, and initMethodDescriptors reads it to name the
 * parameters.
 */
package com.bea.welbetia.controls;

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

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class RemoteContentControlBeanBeanInfo extends ControlBeanInfo {
    
    /**
     * Resolved once when the class loads; if the method is missing, class initialization fails
     * with ExceptionInInitializerError.
     */
    static final Method _findPortletsMethod;
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
    
    static {
        try {
            _findPortletsMethod = RemoteContentControl.class.getMethod("findPortlets",
                new Class[] { Integer.TYPE,com.bea.wsrp.registry.find.FindRequest.class,javax.servlet.ServletContext.class,com.bea.portal.tools.common.ResourceContext.class });
        _methodParamMap.put(_findPortletsMethod, new String[] { "pageSize","criteria","sContext","rContext" });
        }
        catch (NoSuchMethodException nsme) {
            // if we can't get an instance of our own methods, we're totally screwed
            throw new ExceptionInInitializerError(nsme);
        }
    }
    
    /**
     * Binds the descriptors to RemoteContentControlBean; the protected constructor below lets a
     * subclass pass another bean class.
     */
    public RemoteContentControlBeanBeanInfo() {
        super(RemoteContentControlBean.class);
        return;
    }

    protected RemoteContentControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
        return;
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(RemoteContentControlBean.class);
        bd.setName("RemoteContentControlBean");
        bd.setDisplayName("RemoteContentControlBean");
        // Stored under "persistenceDelegate", the BeanDescriptor attribute that java.beans
        // encoders read to choose how to persist the bean.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());

        return bd;
    }

    /**
     * The array must have a free slot at index. Incrementing index changes only the local copy, so
     * a caller that writes more descriptors has to track its own offset.
     */
    protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int index) 
        throws IntrospectionException {
        String[] paramNames; 
        ParameterDescriptor[] paramDescriptors; 
        MethodDescriptor md; 
        paramNames = _methodParamMap.get(_findPortletsMethod);
        // One ParameterDescriptor for each stored name, in declared order; each descriptor uses
        // that name as both its name and its display name.
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(_findPortletsMethod, paramDescriptors);
        methodDescriptors[index++] = md;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Size 1 matches the single descriptor that initMethodDescriptors writes. Adding a control
        // method means changing both places.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[1];
        try {
            initMethodDescriptors(methodDescriptors, 0);
        } 
        catch (IntrospectionException ie) {
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }

        return methodDescriptors;
    }

    protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int index) 
        throws IntrospectionException {
        PropertyDescriptor pd; 
        // PropertyDescriptor resolves the getter and setter by name on the bean class and throws
        // IntrospectionException if either one is missing.
        pd = new PropertyDescriptor("controlImplementation", RemoteContentControlBean.class,
            "getControlImplementation","setControlImplementation");
        propDescriptors[index++] = pd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Sized to match the single descriptor written by initPropertyDescriptors.
        PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
        try {
            initPropertyDescriptors(propDescriptors, 0);
        } 
        catch (IntrospectionException ie) {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }

        return propDescriptors;
    }

    /**
     * Writes nothing, because the control exposes no event sets.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors, int index) 
        throws IntrospectionException {
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // Zero length, because initEventSetDescriptors writes no entries; the call keeps the same
        // shape as the other two getters.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eventSetDescriptors, 0);
        } 
        catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }

        return eventSetDescriptors;
    }

}
