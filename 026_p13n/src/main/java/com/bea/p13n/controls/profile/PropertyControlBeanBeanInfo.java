/*
 * Describes the PropertyControlBean to java.beans introspection: seven PropertyControl operations
 * with named parameters, one controlImplementation property and no event sets. A static
 * initializer resolves each operation by reflection and stores its parameter names in a shared
 * map, which initMethodDescriptors later reads to build ParameterDescriptors. Each public getter
 * allocates an array of fixed size and passes it, with start index 0, to the matching protected
 * init method, which fills the slots in order. Introspection failures are rethrown as
 * ControlException, while a missing method makes class loading itself fail.
 */
package com.bea.p13n.controls.profile;

import java.lang.reflect.Method;

/**
 * BeanInfo for the PropertyControl control
 */
public class PropertyControlBeanBeanInfo
    extends org.apache.beehive.controls.runtime.bean.ControlBeanInfo
{
    /**
     * Each Method field is resolved once by the static initializer and also serves as its key into
     * _methodParamMap.
     */
    static final java.lang.reflect.Method _setPropertiesMethod;
    static final java.lang.reflect.Method _setPropertyMethod;
    static final java.lang.reflect.Method _getPropertyMethod;
    static final java.lang.reflect.Method _getPropertiesFromKeysMethod;
    static final java.lang.reflect.Method _getPropertiesFromSetMethod;
    static final java.lang.reflect.Method _removePropertyMethod;
    static final java.lang.reflect.Method _getPropertiesMethod;
    /**
     * Maps each resolved Method to its parameter names in declaration order; each array must hold
     * exactly as many names as the method has parameters, because initMethodDescriptors sizes the
     * ParameterDescriptor array from it. Lookups with the fields above always find an entry, since
     * each field is put into the map right after it is resolved.
     */
    static java.util.HashMap<Method,String[]> _methodParamMap = new java.util.HashMap<Method,String[]>();

    static {
        // getMethod matches parameter types exactly, so a signature change in PropertyControl that
        // is not mirrored here throws NoSuchMethodException.
        try {
            _setPropertiesMethod = com.bea.p13n.controls.profile.PropertyControl.class.getMethod(
                "setProperties", new Class[]{com.bea.p13n.usermgmt.profile.ProfileWrapper.class, com.bea.p13n.property.EntityPropertyCache.class});
            _methodParamMap.put(_setPropertiesMethod, new java.lang.String[]{"pw", "cache"});
            _setPropertyMethod = com.bea.p13n.controls.profile.PropertyControl.class.getMethod(
                "setProperty", new Class[]{com.bea.p13n.usermgmt.profile.ProfileWrapper.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class});
            _methodParamMap.put(_setPropertyMethod, new java.lang.String[]{"pw", "propertySet", "property", "value"});
            _getPropertyMethod = com.bea.p13n.controls.profile.PropertyControl.class.getMethod(
                "getProperty", new Class[]{com.bea.p13n.usermgmt.profile.ProfileWrapper.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getPropertyMethod, new java.lang.String[]{"pw", "propertySet", "property"});
            _getPropertiesFromKeysMethod = com.bea.p13n.controls.profile.PropertyControl.class.getMethod(
                "getPropertiesFromKeys", new Class[]{com.bea.p13n.usermgmt.profile.ProfileWrapper.class, java.util.Set.class});
            _methodParamMap.put(_getPropertiesFromKeysMethod, new java.lang.String[]{"pw", "propertyMapKeys"});
            _getPropertiesFromSetMethod = com.bea.p13n.controls.profile.PropertyControl.class.getMethod(
                "getPropertiesFromSet", new Class[]{com.bea.p13n.usermgmt.profile.ProfileWrapper.class, java.lang.String.class});
            _methodParamMap.put(_getPropertiesFromSetMethod, new java.lang.String[]{"pw", "propertySetName"});
            _removePropertyMethod = com.bea.p13n.controls.profile.PropertyControl.class.getMethod(
                "removeProperty", new Class[]{com.bea.p13n.usermgmt.profile.ProfileWrapper.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_removePropertyMethod, new java.lang.String[]{"pw", "propertySet", "propertyName"});
            _getPropertiesMethod = com.bea.p13n.controls.profile.PropertyControl.class.getMethod(
                "getProperties", new Class[]{com.bea.p13n.usermgmt.profile.ProfileWrapper.class});
            _methodParamMap.put(_getPropertiesMethod, new java.lang.String[]{"pw"});
        }
        catch (java.lang.NoSuchMethodException e) {
            // Wrapping the failure leaves the class unusable: the first access fails with
            // ExceptionInInitializerError and later accesses with NoClassDefFoundError.
            throw new java.lang.ExceptionInInitializerError(e);
        }
    }

    public PropertyControlBeanBeanInfo() {
        super(PropertyControlBean.class);
    }

    /**
     * Passes a caller-chosen bean class to ControlBeanInfo, although getBeanDescriptor and
     * initPropertyDescriptors here still name PropertyControlBean.
     */
    protected PropertyControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }

    /**
     * Builds a fresh descriptor on every call. The persistenceDelegate attribute is the key
     * java.beans encoders check on a BeanDescriptor when choosing how to write a bean out, so
     * persistence goes through the Beehive BeanPersistenceDelegate.
     */
    public java.beans.BeanDescriptor getBeanDescriptor() {
        java.beans.BeanDescriptor bd = new java.beans.BeanDescriptor(PropertyControlBean.class);
        bd.setName("PropertyControlBean");
        bd.setDisplayName("PropertyControlBean");
        bd.setValue("persistenceDelegate", new org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Writes seven descriptors into mds starting at index i, in the order setProperties,
     * setProperty, getProperty, getPropertiesFromKeys, getPropertiesFromSet, removeProperty,
     * getProperties; the caller must leave at least seven free slots from i. Each block repeats
     * the same steps: look up the names, make one ParameterDescriptor per name with that name as
     * both name and display name, then pair them with the Method. For example, setProperty yields
     * four descriptors named pw, propertySet, property and value.
     */
    protected void initMethodDescriptors(java.beans.MethodDescriptor[] mds, int i) throws java.beans.IntrospectionException {
        String[] pNames = _methodParamMap.get(_setPropertiesMethod);
        java.beans.ParameterDescriptor[] pds = new java.beans.ParameterDescriptor[pNames.length];
        for (int p = 0; p < pNames.length; p++) {
            pds[p] = new java.beans.ParameterDescriptor();
            pds[p].setName(pNames[p]);
            pds[p].setDisplayName(pNames[p]);
        }
        java.beans.MethodDescriptor md = new java.beans.MethodDescriptor(_setPropertiesMethod, pds);
        // Stores at the current slot and then advances i; with i starting at 0 the seven entries
        // land in slots 0 to 6.
        mds[i++] = md;
        pNames = _methodParamMap.get(_setPropertyMethod);
        pds = new java.beans.ParameterDescriptor[pNames.length];
        for (int p = 0; p < pNames.length; p++) {
            pds[p] = new java.beans.ParameterDescriptor();
            pds[p].setName(pNames[p]);
            pds[p].setDisplayName(pNames[p]);
        }
        md = new java.beans.MethodDescriptor(_setPropertyMethod, pds);
        mds[i++] = md;
        pNames = _methodParamMap.get(_getPropertyMethod);
        pds = new java.beans.ParameterDescriptor[pNames.length];
        for (int p = 0; p < pNames.length; p++) {
            pds[p] = new java.beans.ParameterDescriptor();
            pds[p].setName(pNames[p]);
            pds[p].setDisplayName(pNames[p]);
        }
        md = new java.beans.MethodDescriptor(_getPropertyMethod, pds);
        mds[i++] = md;
        pNames = _methodParamMap.get(_getPropertiesFromKeysMethod);
        pds = new java.beans.ParameterDescriptor[pNames.length];
        for (int p = 0; p < pNames.length; p++) {
            pds[p] = new java.beans.ParameterDescriptor();
            pds[p].setName(pNames[p]);
            pds[p].setDisplayName(pNames[p]);
        }
        md = new java.beans.MethodDescriptor(_getPropertiesFromKeysMethod, pds);
        mds[i++] = md;
        pNames = _methodParamMap.get(_getPropertiesFromSetMethod);
        pds = new java.beans.ParameterDescriptor[pNames.length];
        for (int p = 0; p < pNames.length; p++) {
            pds[p] = new java.beans.ParameterDescriptor();
            pds[p].setName(pNames[p]);
            pds[p].setDisplayName(pNames[p]);
        }
        md = new java.beans.MethodDescriptor(_getPropertiesFromSetMethod, pds);
        mds[i++] = md;
        pNames = _methodParamMap.get(_removePropertyMethod);
        pds = new java.beans.ParameterDescriptor[pNames.length];
        for (int p = 0; p < pNames.length; p++) {
            pds[p] = new java.beans.ParameterDescriptor();
            pds[p].setName(pNames[p]);
            pds[p].setDisplayName(pNames[p]);
        }
        md = new java.beans.MethodDescriptor(_removePropertyMethod, pds);
        mds[i++] = md;
        pNames = _methodParamMap.get(_getPropertiesMethod);
        pds = new java.beans.ParameterDescriptor[pNames.length];
        for (int p = 0; p < pNames.length; p++) {
            pds[p] = new java.beans.ParameterDescriptor();
            pds[p].setName(pNames[p]);
            pds[p].setDisplayName(pNames[p]);
        }
        md = new java.beans.MethodDescriptor(_getPropertiesMethod, pds);
        mds[i++] = md;
    }

    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        // Seven matches the number of entries initMethodDescriptors writes; a smaller array would
        // throw ArrayIndexOutOfBoundsException and a larger one would leave trailing nulls.
        java.beans.MethodDescriptor[] mds = new java.beans.MethodDescriptor[7];
        try {
            initMethodDescriptors(mds, 0);
            return mds;
        }
        catch (java.beans.IntrospectionException intEx) {
            // IntrospectionException is checked, so it is rewrapped in the unchecked
            // ControlException.
            throw new org.apache.beehive.controls.api.ControlException("Unable to create MethodDescriptor", intEx);
        }
    }

    protected void initPropertyDescriptors(java.beans.PropertyDescriptor[] pds, int i) throws java.beans.IntrospectionException {
        // This PropertyDescriptor constructor resolves the named getter and setter on
        // PropertyControlBean and throws IntrospectionException if either is missing.
        java.beans.PropertyDescriptor pd = new java.beans.PropertyDescriptor("controlImplementation", PropertyControlBean.class, "getControlImplementation", "setControlImplementation");
        pds[i++] = pd;
    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        // Length one matches the single descriptor initPropertyDescriptors writes.
        java.beans.PropertyDescriptor[] pds = new java.beans.PropertyDescriptor[1];
        try {
            initPropertyDescriptors(pds, 0);
            return pds;
        }
        catch (java.beans.IntrospectionException intEx) {
            throw new org.apache.beehive.controls.api.ControlException("Unable to create PropertyDescriptor", intEx);
        }
    }

    /**
     * Writes nothing; getEventSetDescriptors pairs it with an empty array, so the bean reports no
     * event sets.
     */
    protected void initEventSetDescriptors(java.beans.EventSetDescriptor[] esds, int i) throws java.beans.IntrospectionException {
    }

    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
        java.beans.EventSetDescriptor[] esds = new java.beans.EventSetDescriptor[0];
        try {
            initEventSetDescriptors(esds, 0);
            return esds;
        }
        catch (java.beans.IntrospectionException intEx) {
            throw new org.apache.beehive.controls.api.ControlException("Unable to create EventSetDescriptor", intEx);
        }
    }
}
