/*
 * Describes DisplayContentEventControlBean to JavaBeans introspection: one bean descriptor, one
 * method descriptor for dispatch, one property descriptor for controlImplementation and no event
 * sets. Each public getter allocates an array sized to what its protected init method writes,
 * calls that method at index 0, and turns IntrospectionException into ControlException. The static
 * block finds dispatch on the control interface by reflection and records its parameter names,
 * which initMethodDescriptors copies into ParameterDescriptors.
 */
package com.bea.p13n.controls.events.standard;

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

public class DisplayContentEventControlBeanBeanInfo extends ControlBeanInfo {
    public DisplayContentEventControlBeanBeanInfo() { super(DisplayContentEventControlBean.class); }
    /**
     * Takes the described class as an argument so a subclass can reuse these descriptors for
     * another bean class.
     */
    protected DisplayContentEventControlBeanBeanInfo(Class beanClass) { super(beanClass); }
    
    /**
     * Creates the BeanDescriptor for this control bean.
     * @return The BeanDescriptor for this Control.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(DisplayContentEventControlBean.class);
        bd.setName("DisplayContentEventControlBean");
        bd.setDisplayName("DisplayContentEventControlBean");
        
        
        // persistenceDelegate is the attribute name that java.beans encoders look up on a
        // BeanDescriptor when writing a bean out.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }
    
    // Initialize method descriptor objects for the actions supported.
    protected void initMethodDescriptors(MethodDescriptor[] md, int ix)
    throws IntrospectionException
    {
        
        // Yields request, documentType and documentId, so three ParameterDescriptors are built,
        // one per dispatch argument in order.
        String[] pcc = (String[]) _methodParamMap.get(_dispatchMethod);
        ParameterDescriptor[] pdArray = new ParameterDescriptor[pcc.length];
        for (int i = 0; i < pcc.length; i++) {
            pdArray[i] = new ParameterDescriptor();
            pdArray[i].setName(pcc[i]);
            pdArray[i].setDisplayName(pcc[i]);
        }
        MethodDescriptor mdtor = new MethodDescriptor(_dispatchMethod, pdArray);
        
        // The increment changes only the local index; the caller passes 0 into an array of length
        // 1, which exactly fits this single write.
        md[ix++] = mdtor;
        
        
    }
    
    /**
     * Must match the dispatch signature of DisplayContentEventControl; if that parameter list
     * changes, getMethod below fails and loading this class throws ExceptionInInitializerError.
     */
    static final Method _dispatchMethod;
    static HashMap _methodParamMap = new HashMap();
    
    static {
        try {
            _dispatchMethod = DisplayContentEventControl.class.getMethod
                ("dispatch", new Class[] { HttpServletRequest.class, String.class,
                    String.class });
            _methodParamMap.put(_dispatchMethod, 
                               new String[] { "request", "documentType",
                "documentId" });
            
        } catch (NoSuchMethodException nsmx) {
            throw new ExceptionInInitializerError(nsmx);
        }
    }
    
    /**
     * Initialize method descriptor objects for the actions
     * supported.
     * @return Array of MethodDescriptors.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // Length 1 matches the single descriptor initMethodDescriptors writes; another interface
        // method would need both a larger array and another write.
        MethodDescriptor[] menthodDescrs = new MethodDescriptor[1];
        try {
            initMethodDescriptors(menthodDescrs, 0);
        } catch (IntrospectionException iex) {
            throw new ControlException("Unable to create MethodDescriptor", iex);
        }
        return menthodDescrs;
    }
    
    
    
    /**
     * Initialize the PropertyDescriptor objects for the properties supported.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] pd, int ix)
    throws IntrospectionException
    {
        
        // Throws IntrospectionException unless the bean class has getter and setter methods with
        // exactly these names; getPropertyDescriptors wraps that in ControlException.
        PropertyDescriptor pdtor = new PropertyDescriptor
            ("controlImplementation",
             DisplayContentEventControlBean.class,
             "getControlImplementation",
             "setControlImplementation");
        
        
        
        pd[ix++] = pdtor;
        
        
    }
    
    /**
     * Initialize the PropertyDescriptor objects for the properties supported.
     * @return Array of PropertyDescriptor objects for each Control property.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] propDescrs = new PropertyDescriptor[1];
        
        try {
            initPropertyDescriptors(propDescrs, 0);
        } catch (IntrospectionException iex) {
            throw new ControlException("Unable to create PropertyDescriptor", iex);
        }
        
        return propDescrs;
    }
    
    
    
    
    
    // Initialize the EventSetDescriptor objects for the events supported.
    protected void initEventSetDescriptors(EventSetDescriptor[] esd, int ix)
    throws IntrospectionException
    {
    }
    
    
    /**
     * Returns an array of EventSetDescriptors for the events supported by
     * the ControlBean.
     * @return Array of EventSetDescriptors.
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // Empty because the bean exposes no event sets and initEventSetDescriptors writes nothing,
        // so index 0 is never touched.
        EventSetDescriptor[] eventSetDescrs = new EventSetDescriptor[0];
        
        try {
            initEventSetDescriptors(eventSetDescrs, 0);
        } catch (IntrospectionException iex) {
            throw new ControlException("Unable to create EventSetDescriptor", iex);
        }
        
        return eventSetDescrs;
    }
    
    
}
