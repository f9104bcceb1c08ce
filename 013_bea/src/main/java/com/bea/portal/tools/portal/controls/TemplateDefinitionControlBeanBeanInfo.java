/*
 * Describes TemplateDefinitionControlBean to JavaBeans introspection with a bean descriptor that
 * carries a BeanPersistenceDelegate, four method descriptors with named parameters, one property
 * descriptor for controlImplementation and an empty event-set list. Its own static initializer
 * resolves the same four interface Method objects and parameter names as the bean class. Each
 * public getter allocates an array of exactly the size that the matching init method fills from
 * index 0. An IntrospectionException raised while building descriptors is rethrown as Beehive's
 * unchecked ControlException.
 */
package com.bea.portal.tools.portal.controls;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * BeanInfo class for the complex Beehive control.
 */
public class TemplateDefinitionControlBeanBeanInfo extends ControlBeanInfo {

    //======================================================================
    //      Constructors
    //----------------------------------------------------------------------

    /**
     * Construct the control's BeanInfo class.
     */
    public TemplateDefinitionControlBeanBeanInfo() {
        // Describes TemplateDefinitionControlBean itself.
        super( TemplateDefinitionControlBean.class );
    }

    /**
     * Special constructor for use by subclasses.
     */
    protected TemplateDefinitionControlBeanBeanInfo( Class clazz ) {
        // Lets a subclass BeanInfo describe its own bean class.
        super( clazz );
    }

    //======================================================================
    //      Static initialization
    //----------------------------------------------------------------------
    static final Method getCommunityTemplateMethod;

    /**
     * These handles serve both as keys into methodParamMap and as the methods the
     * MethodDescriptors describe.
     */
    static final Method getCommunityTemplatesMethod;

    static final Method getDesktopTemplateMethod;

    static final Method getDesktopTemplatesMethod;

    /**
     * Holds the same names as the bean class's map, but the two maps are separate and must be kept
     * in step by hand.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static {
        try {
            getCommunityTemplateMethod = TemplateDefinitionControl.class.getMethod("getCommunityTemplate", com.bea.netuix.application.identifier.TemplateId.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getCommunityTemplateMethod, new String[] { "id", "context" } );
            getCommunityTemplatesMethod = TemplateDefinitionControl.class.getMethod("getCommunityTemplates", int.class, com.bea.netuix.application.manager.persistence.TemplateSearchCriteria.class, boolean.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getCommunityTemplatesMethod, new String[] { "pageSize", "criteria", "libraryScope", "context" } );
            getDesktopTemplateMethod = TemplateDefinitionControl.class.getMethod("getDesktopTemplate", com.bea.netuix.application.identifier.TemplateId.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getDesktopTemplateMethod, new String[] { "id", "context" } );
            getDesktopTemplatesMethod = TemplateDefinitionControl.class.getMethod("getDesktopTemplates", int.class, com.bea.netuix.application.manager.persistence.TemplateSearchCriteria.class, boolean.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getDesktopTemplatesMethod, new String[] { "pageSize", "criteria", "libraryScope", "context" } );
        } catch (NoSuchMethodException e) {
            // A missing interface method makes this class fail to initialize, so no descriptors
            // can be produced at all.
            throw new ExceptionInInitializerError(e);
        }
    }

    //======================================================================
    //      BeanDescriptor Methods
    //----------------------------------------------------------------------
    /**
     * Get the bean descriptor for the bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is built on each call, so callers may change it without affecting later
        // calls.
        BeanDescriptor bd = new BeanDescriptor( com.bea.portal.tools.portal.controls.TemplateDefinitionControlBean.class );
        bd.setName("TemplateDefinitionControlBean");
        bd.setDisplayName("TemplateDefinitionControlBean");
        // Set the bean persistence delegate.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    //======================================================================
    //      MethodDescriptor Methods
    //----------------------------------------------------------------------
    protected void initMethodDescriptors( MethodDescriptor[] methodDescriptors, int index ) throws IntrospectionException {
        // Descriptors are written in a fixed order: getCommunityTemplate, getCommunityTemplates,
        // getDesktopTemplate, getDesktopTemplates.
        ParameterDescriptor[] paramDescriptors;
        MethodDescriptor md;
        String[] paramNames;

        // HashMap.get returns null for an absent key, so paramNames.length depends on the static
        // block having stored an entry for this handle.
        paramNames = methodParamMap.get( getCommunityTemplateMethod );
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        // One ParameterDescriptor per name, with display name equal to name, e.g.
        // getCommunityTemplate gets "id" and "context".
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor( getCommunityTemplateMethod, paramDescriptors );
        // index++ advances only this method's copy of index; starting from 0, the four writes fill
        // slots 0 to 3.
        methodDescriptors[index++] = md;
        paramNames = methodParamMap.get( getCommunityTemplatesMethod );
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor( getCommunityTemplatesMethod, paramDescriptors );
        methodDescriptors[index++] = md;
        paramNames = methodParamMap.get( getDesktopTemplateMethod );
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor( getDesktopTemplateMethod, paramDescriptors );
        methodDescriptors[index++] = md;
        paramNames = methodParamMap.get( getDesktopTemplatesMethod );
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new MethodDescriptor( getDesktopTemplatesMethod, paramDescriptors );
        methodDescriptors[index++] = md;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Size 4 must equal the number of writes in initMethodDescriptors; a smaller array would
        // throw ArrayIndexOutOfBoundsException and a larger one would keep null slots.
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[4];
        try {
            initMethodDescriptors( methodDescriptors, 0 );
        } catch (IntrospectionException e) {
            // Rethrown unchecked because getMethodDescriptors cannot declare
            // IntrospectionException.
            throw new org.apache.beehive.controls.api.ControlException("Unable to create MethodDescriptor", e);
        }
        return methodDescriptors;
    }

    //======================================================================
    //      PropertyDescriptor Methods
    //----------------------------------------------------------------------
    protected void initPropertyDescriptors( PropertyDescriptor[] propDescriptors, int index ) throws IntrospectionException {
        PropertyDescriptor pd;

        // This PropertyDescriptor constructor looks up the named getter and setter on the bean
        // class by reflection and throws IntrospectionException if either is missing or their
        // types disagree.
        pd = new PropertyDescriptor( "controlImplementation", com.bea.portal.tools.portal.controls.TemplateDefinitionControlBean.class,  "getControlImplementation", "setControlImplementation");
        propDescriptors[index++] = pd;
    }

    /**
     * Get the property descriptors for the Control.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // One slot, matching the single controlImplementation descriptor written by
        // initPropertyDescriptors.
        PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
        try {
            initPropertyDescriptors( propDescriptors, 0 );
        } catch (IntrospectionException e) {
            throw new org.apache.beehive.controls.api.ControlException("Unable to create PropertyDescriptor", e);
        }
        return propDescriptors;
    }

    //======================================================================
    //      EventSetDescriptor Methods
    //----------------------------------------------------------------------
    protected void initEventSetDescriptors( EventSetDescriptor[] eventSetDescriptors, int index ) throws IntrospectionException {
    }

    /**
     * Get the event set descriptors for the Control.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Zero length, since initEventSetDescriptors adds nothing.
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors( eventSetDescriptors, 0 );
        } catch (IntrospectionException e) {
            throw new org.apache.beehive.controls.api.ControlException("Unable to create EventSetDescriptor", e);
        }
        return eventSetDescriptors;
    }
}
