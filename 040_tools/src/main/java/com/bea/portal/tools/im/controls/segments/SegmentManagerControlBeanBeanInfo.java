/*
 * Describes SegmentManagerControlBean to JavaBeans introspection: a bean descriptor carrying a
 * persistence delegate, five method descriptors with named parameters, one property descriptor for
 * controlImplementation, and no event sets. A static initializer resolves its own Method handles
 * for the five interface methods and stores their parameter name arrays in this class's
 * methodParamMap, separate from the bean's map. initMethodDescriptors reads those arrays to build
 * ParameterDescriptors. Each public getter allocates an array sized to a fixed count, lets the
 * matching init method fill it from index 0, and converts IntrospectionException into
 * ControlException.
 */
package com.bea.portal.tools.im.controls.segments;

import com.bea.p13n.rules.model.RuleModel;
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
 * Named as the bean class plus "BeanInfo", which is the name java.beans.Introspector looks for
 * when describing SegmentManagerControlBean.
 */
public class SegmentManagerControlBeanBeanInfo extends ControlBeanInfo {
    /**
     * The Introspector instantiates this class through its public no-argument constructor.
     */
    public SegmentManagerControlBeanBeanInfo() { super(SegmentManagerControlBean.class); }
    /**
     * Lets a subclass describe a different bean class while reusing these descriptors.
     */
    protected SegmentManagerControlBeanBeanInfo(Class beanClass) { super(beanClass); }

    public BeanDescriptor getBeanDescriptor()
    {
        // A new descriptor is built on each call rather than cached.
        BeanDescriptor bd = new BeanDescriptor(SegmentManagerControlBean.class);
        bd.setName("SegmentManagerControlBean");
        bd.setDisplayName("SegmentManagerControlBean");

        // This tells the serializer to serialize our bean explicitly
        // as a JavaBean rather than as an object type.
        bd.setValue("persistenceDelegate", new  BeanPersistenceDelegate());

        return bd;
    }

    /* Parameter names cache */
    //
    // The parameter names cache is used to propagate method parameter
    // info to the BDK.
    //
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    /**
     * Initialize method descriptors.
     *
     * @param methodDescriptors MethodDescriptor array to initialize.
     * @param index index at which to initialize.
     */
    protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int index)
            throws IntrospectionException
    {
        // Method: setSegment
        String paramNames[] = methodParamMap.get(setSegmentModelMethod);
        // One ParameterDescriptor per registered name, e.g. two for {"model","context"}, with the
        // display name equal to the name.
        ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        MethodDescriptor md = new MethodDescriptor(setSegmentModelMethod, paramDescriptors);
        // index is advanced after each slot, so starting at 0 the five methods fill slots 0
        // through 4.
        methodDescriptors[index++] = md;

        // Method: getSegment
        paramNames = methodParamMap.get(getSegmentMethod);
        // Reuses the local arrays; each section replaces them with the next method's names.
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(getSegmentMethod, paramDescriptors);
        // Placed in the second slot, after the two-argument setSegment.
        methodDescriptors[index++] = md;

        // Method: setSegment
        paramNames = methodParamMap.get(setSegmentUriMethod);
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(setSegmentUriMethod, paramDescriptors);
        // The four-argument setSegment gets four descriptors: segmentUri, model, create, context.
        methodDescriptors[index++] = md;

        // Method: getSegmentNames
        paramNames = methodParamMap.get(getSegmentNamesMethod);
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(getSegmentNamesMethod, paramDescriptors);
        // Fourth slot.
        methodDescriptors[index++] = md;

        // Method: getSegments
        paramNames = methodParamMap.get(getSegmentsMethod);
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor(getSegmentsMethod, paramDescriptors);
        // Fifth and last slot; a sixth section would overflow the five-element array from
        // getMethodDescriptors.
        methodDescriptors[index++] = md;



    }

    /**
     * These handles duplicate the bean class's fields but are resolved independently in this
     * class's own initializer.
     */
    static final Method setSegmentModelMethod;
    static final Method getSegmentMethod;
    static final Method setSegmentUriMethod;
    static final Method getSegmentNamesMethod;
    static final Method getSegmentsMethod;

    static {
        // methodParamMap is initialized on its declaration, which comes before this block, so it
        // exists when the puts run; moving this block above that declaration would cause a
        // NullPointerException.
        try {
            setSegmentModelMethod = SegmentManagerControl.class.getMethod("setSegment",new Class[]{RuleModel.class, ResourceContext.class});
            methodParamMap.put(setSegmentModelMethod, new String[] {"model","context"});
            getSegmentMethod = SegmentManagerControl.class.getMethod("getSegment",new Class[]{java.lang.String.class, ResourceContext.class});
            methodParamMap.put(getSegmentMethod, new String[] {"segmentUri","context"});
            setSegmentUriMethod = SegmentManagerControl.class.getMethod("setSegment",new Class[]{java.lang.String.class, RuleModel.class, boolean.class, ResourceContext.class});
            methodParamMap.put(setSegmentUriMethod, new String[] {"segmentUri","model","create","context"});
            getSegmentNamesMethod = SegmentManagerControl.class.getMethod("getSegmentNames", new Class[] {Integer.TYPE, ResourceContext.class});
            methodParamMap.put(getSegmentNamesMethod, new String[] {"pageSize","context"});
            getSegmentsMethod = SegmentManagerControl.class.getMethod("getSegments", new Class[] {Integer.TYPE, ResourceContext.class});
            methodParamMap.put(getSegmentsMethod, new String[] {"pageSize","context"});
        } catch (NoSuchMethodException nsme) {
            // A missing interface method makes this class fail to load rather than leaving any
            // handle null.
            throw new ExceptionInInitializerError(nsme);
        }
    }


    /**
     * Return all declared method descriptors.
     *
     * @return an array of MethodDescriptor objects.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // The size must equal the number of slots initMethodDescriptors fills, which is five.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[5];
        try {
            initMethodDescriptors(methodDescriptors, 0);
        } catch (IntrospectionException ie) {
            // IntrospectionException is checked, so it is wrapped in the unchecked
            // ControlException to fit this method's signature.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
        return methodDescriptors;
    }

    /**
     * Initialize property descriptors.
     *
     * @param propDescriptors PropertyDescriptor array to initialize.
     * @param index index at which to initialize.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int index)
            throws IntrospectionException
    {
        // Property: ControlImplementation
        PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", SegmentManagerControlBean.class,
            "getControlImplementation", "setControlImplementation");
        // The PropertyDescriptor constructor throws IntrospectionException if the named getter or
        // setter is missing from SegmentManagerControlBean.
        propDescriptors[index++] = pd;
    }

    /**
     * Return all declared property descriptors.
     *
     * @return an array of PropertyDescriptor objects.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // One slot for the single controlImplementation property.
        PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
        try {
            initPropertyDescriptors(propDescriptors, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
        return propDescriptors;
    }


    /**
     * Initialize event set descriptors.
     *
     * @param eventSetDescriptors EventSetDescriptor array to initialize.
     * @param index index at which to initialize.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors, int index)
            throws IntrospectionException
    {
    }


    /**
     * Return all declared event set descriptors.
     *
     * @return an array of EventSetDescriptor objects.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Zero length, since initEventSetDescriptors adds nothing and the bean declares no events.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eventSetDescriptors, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
        return eventSetDescriptors;
    }

}
