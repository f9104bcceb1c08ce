/*
 * Describes UtilitiesControlBean to JavaBeans introspection: a bean descriptor with a persistence
 * delegate, one method descriptor for getPortalWebApps with named parameters, one property
 * descriptor for controlImplementation, and no event sets. Each get method sizes an array to the
 * number of descriptors its init method fills and turns any IntrospectionException into a
 * ControlException. The reflected method and parameter-name table repeat those in the bean class.
 */
package com.bea.portal.tools.common.controls;

public class UtilitiesControlBeanBeanInfo extends org.apache.beehive.controls.runtime.bean.ControlBeanInfo{
    /**
     * Looked up at class load; a missing method fails class initialization.
     */
    static final java.lang.reflect.Method getPortalWebAppsMethod;
    static {
        try {
            getPortalWebAppsMethod = UtilitiesControl.class.getMethod("getPortalWebApps",  new Class[]{com.bea.netuix.application.manager.CustomizationContext.class});
        }
        catch(NoSuchMethodException nsme) {
            throw new java.lang.ExceptionInInitializerError(nsme);
        }
    }
    
    static java.util.HashMap<java.lang.reflect.Method,String[]> methodParamMap = new java.util.HashMap<java.lang.reflect.Method,String[]>();
    
    static {
        methodParamMap.put(getPortalWebAppsMethod,
                new String[]{
                    "customizationContext",
            });
    }
    public UtilitiesControlBeanBeanInfo() {
        super(UtilitiesControlBean.class);
    }
    /**
     * Lets a subclass describe a different bean class, while the public constructor fixes it to
     * UtilitiesControlBean.
     */
    protected UtilitiesControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }
    public java.beans.BeanDescriptor getBeanDescriptor() {
        java.beans.BeanDescriptor bd = new  java.beans.BeanDescriptor( UtilitiesControlBean.class );
        bd.setName("UtilitiesControlBean");
        bd.setDisplayName("UtilitiesControlBean");
        // java.beans encoders read this attribute to choose how the bean is written out.
        bd.setValue("persistenceDelegate", new org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate());
        return bd;
    }
    
    protected void initMethodDescriptors( java.beans.MethodDescriptor[] methodDescriptors, int index  ) throws java.beans.IntrospectionException {
        java.beans.MethodDescriptor md = null;
        // Builds one parameter descriptor per recorded name, here just customizationContext, so
        // introspectors show that name instead of a generated one.
        String[] paramNames = methodParamMap.get(getPortalWebAppsMethod);
        java.beans.ParameterDescriptor[] paramDescriptors = new java.beans.ParameterDescriptor[paramNames.length];
        for (int j=0; j < paramNames.length; j++) {
            paramDescriptors[j] = new java.beans.ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }
        md = new java.beans.MethodDescriptor(getPortalWebAppsMethod, paramDescriptors);
        // index is a local copy, so the increment is not seen by the caller, and the array must
        // have room at the given position.
        methodDescriptors[index++] = md;
        
    }
    
    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        // Length 1 matches the single method the init method writes. Adding a method to the
        // interface means changing both this size and the init method.
        java.beans.MethodDescriptor[] methodDescriptors = new java.beans.MethodDescriptor[1];
        int index = 0;
        try {
            initMethodDescriptors( methodDescriptors, index );
        }
        catch (java.beans.IntrospectionException ie){
            throw new org.apache.beehive.controls.api.ControlException("Unable to create MethodDescriptor", ie );
        }
        return methodDescriptors;
    }
    
    protected void initPropertyDescriptors(java.beans.PropertyDescriptor[] propDescriptors, int index)
    throws java.beans.IntrospectionException
    {
        java.beans.PropertyDescriptor pd = null;
        // Throws IntrospectionException if the named getter or setter is missing on
        // UtilitiesControlBean.
        pd = new java.beans.PropertyDescriptor("controlImplementation",UtilitiesControlBean.class,"getControlImplementation","setControlImplementation");
        propDescriptors[index++] = pd;
        
    }
    
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        // Length 1 matches the single property written by initPropertyDescriptors.
        java.beans.PropertyDescriptor[] propDescriptors = new java.beans.PropertyDescriptor[1];
        int index = 0;
        try {
            initPropertyDescriptors( propDescriptors, index );
        }
        catch (java.beans.IntrospectionException ie){
            throw new org.apache.beehive.controls.api.ControlException("Unable to create PropertyDescriptor", ie );
        }
        return propDescriptors;
    }
    protected void initEventSetDescriptors(java.beans.EventSetDescriptor[] eventSetDescriptors, int index)
    throws java.beans.IntrospectionException
    {
    }
    
    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
        // The array is empty because initEventSetDescriptors adds nothing.
        java.beans.EventSetDescriptor[] eventSetDescriptors = new java.beans.EventSetDescriptor[0];
        int index = 0;
        try {
            initEventSetDescriptors( eventSetDescriptors,index );
        }
        catch (java.beans.IntrospectionException ie){
            throw new org.apache.beehive.controls.api.ControlException("Unable to create EventSetDescriptor", ie);
        }
        return eventSetDescriptors;
    }
    
}
