/*
 * Describes DesktopInstanceControlBean to JavaBeans introspection: two methods with named
 * parameters, one property and no event sets. The static block resolves the two methods on the
 * DesktopInstanceControl interface by reflection and stores their parameter names in
 * methodParamMap, keyed by the Method object. initMethodDescriptors reads that map to build the
 * method descriptors. Each public getter allocates an array of fixed size, lets the matching
 * protected init method fill it from index 0, and rethrows any IntrospectionException as a
 * ControlException. If a lookup fails while the class loads, class initialization fails and the
 * class cannot be used.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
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

/**
 * The portal tools BeanInfo class for the DesktopInstanceControl control.
 *
 */
public class DesktopInstanceControlBeanBeanInfo extends ControlBeanInfo {

    /**
     * Resolved once in the static block; also serve as the keys into methodParamMap.
     */
    static final Method getDesktopViewMethod; 
    static final Method updateLookAndFeelInDesktopInstanceMethod; 

    /**
     * Holds the parameter names, in declaration order, for each reflected method, because a Method
     * object here supplies only parameter types; written only in the static block and read
     * afterwards.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static {
        try {
            // getMethod finds only public methods, and the Class array must match the interface
            // signature exactly or NoSuchMethodException is thrown.
            getDesktopViewMethod = DesktopInstanceControl.class.getMethod("getDesktopView", 
                                           new Class[] { String.class
                                                        ,
                                                         PortalPath.class
                                                        ,
                                                         DesktopPath.class
                                                        ,
                                                         ResourceContext.class
                                   });
            
            // Names must match the Class array above in count and order, because descriptor j is
            // labelled with name j.
            methodParamMap.put(getDesktopViewMethod, new String[] {
                "webApp"
                ,
                "portalPath"
                ,
                "desktopPath"
                ,
                "context"
            } );
            
    
            // Same lookup for the second method; its three types must match the declared signature
            // exactly.
            updateLookAndFeelInDesktopInstanceMethod = DesktopInstanceControl.class.getMethod(
                                            "updateLookAndFeelInDesktopInstance",
                                           new Class[] { LookAndFeelDefinitionId.class
                                                        ,
                                                         DesktopInstanceId.class
                                                        ,
                                                         ResourceContext.class
            });
            
            methodParamMap.put(updateLookAndFeelInDesktopInstanceMethod, new String[] {
                "lafId"
                ,
                "desktopId"
                ,
                "context"
            } );
            

        } catch (NoSuchMethodException nsme) {
            // Wrapping the checked exception makes class initialization fail; after that, any
            // further use of the class throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(nsme);
        }
        
    }

    /**
     * The Introspector instantiates a BeanInfo it finds by name through this public no-argument
     * constructor.
     */
    public DesktopInstanceControlBeanBeanInfo() {
        super(DesktopInstanceControlBean.class);
    }

    /**
     * For subclasses that describe a different bean class.
     */
    protected DesktopInstanceControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(DesktopInstanceControlBean.class);
        bd.setName("DesktopInstanceControlBean");
        bd.setDisplayName("DesktopInstanceControlBean");
        // java.beans encoders read the "persistenceDelegate" attribute to decide how to write the
        // bean, so encoding goes through BeanPersistenceDelegate.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Writes two descriptors starting at slot i, so the array needs at least i+2 free slots; i is
     * a local copy, and the caller does not see it advance.
     */
    protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int i) throws IntrospectionException {
    
        
        // MethodDescriptor for getDesktopView
        String paramNames[] = methodParamMap.get(getDesktopViewMethod);

        // Builds one ParameterDescriptor per name and uses the name as the display name too.
        ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }

        MethodDescriptor md = new MethodDescriptor(getDesktopViewMethod, paramDescriptors);
        // The post-increment moves to the next slot; with i=0, getDesktopView goes to slot 0 and
        // updateLookAndFeelInDesktopInstance goes to slot 1.
        methodDescriptors[i++] = md;
        
        // MethodDescriptor for updateLookAndFeelInDesktopInstance
        paramNames = methodParamMap.get(updateLookAndFeelInDesktopInstanceMethod);

        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }

        md = new MethodDescriptor(updateLookAndFeelInDesktopInstanceMethod, paramDescriptors);
        methodDescriptors[i++] = md;
        
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // The length 2 must equal the number of writes in initMethodDescriptors; a third write
        // would throw ArrayIndexOutOfBoundsException.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[2];
        try {
            initMethodDescriptors(methodDescriptors, 0);
            return methodDescriptors;
        } catch (IntrospectionException ie) {
            // getMethodDescriptors cannot declare the checked IntrospectionException, so it is
            // rethrown as ControlException.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
    }

    protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int i)
                throws IntrospectionException {
        
        // The getter and setter are named explicitly; if either is missing on
        // DesktopInstanceControlBean, the constructor throws IntrospectionException.
        PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", DesktopInstanceControlBean.class, "getControlImplementation", "setControlImplementation");
        propDescriptors[i++] = pd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
        try {
            initPropertyDescriptors(propDescriptors, 0);
            return propDescriptors;
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
    }

    protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors, int i) 
            throws IntrospectionException {
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // A zero-length array reports that the bean has no events; the init method receives index
        // 0 and writes nothing.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eventSetDescriptors, 0);
            return eventSetDescriptors;
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
    }

}
