/*
 * Describes the GroupProfileManagerBean control to JavaBeans introspection by supplying its bean,
 * method, property and event descriptors on top of the Beehive ControlBeanInfo base. A static
 * initializer resolves twenty reflective Method handles on the GroupProfileManager interface and
 * records each one's parameter names in a shared map. initMethodDescriptors later reads that map
 * to label every ParameterDescriptor it builds. Each public getter allocates a fixed-size array
 * and passes it to the matching protected init method, starting at index zero, so each array size
 * must equal the number of descriptors its init method writes. Any IntrospectionException from the
 * init methods is rethrown as a ControlException.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * Holds no instance state. All method metadata lives in static fields set once when the class
 * loads, so every instance shares the same handles and parameter names.
 */
public class GroupProfileManagerBeanBeanInfo extends ControlBeanInfo {
    /**
     * Reflective handles for the twenty GroupProfileManager operations exposed as managed methods.
     * Each is assigned exactly once in the static block, as a static final field requires. A
     * missing method aborts class loading rather than leaving a field null.
     */
    static final Method _getPropertiesForKeysMethod;
    static final Method _setPropertyMethod;
    static final Method _getPropertyTrySuccessorMethod;
    static final Method _getUniqueIdMethod;
    static final Method _profileExistsMethod;
    static final Method _getPropertyMethod;
    static final Method _getPropertiesMethod;
    static final Method _removePropertyMethod;
    static final Method _getPropertyNoDefaultMethod;
    static final Method _createProfileMethod;
    static final Method _getProfileNameMethod;
    static final Method _getSuccessorMethod;
    static final Method _getPropertiesInPropertySetMethod;
    static final Method _getPropertyAsStringMethod;
    static final Method _deleteProfileMethod;
    static final Method _getJndiNameMethod;
    static final Method _setSuccessorMethod;
    static final Method _getPropertyAsStringTrySuccessorMethod;
    static final Method _getAllProfileNamesMethod;
    static final Method _removeSuccessorMethod;
    /**
     * Maps each Method handle above to its parameter names in declaration order, e.g.
     * _getProfileNameMethod to {"profileId"}. Static initializers run in textual order, so this
     * map exists before the static block puts entries into it. After that it is only read, by
     * initMethodDescriptors. Method equality compares declaring class, name and parameter types,
     * so lookups with these same handles find their entries.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    //
    // Constructors
    //
    public GroupProfileManagerBeanBeanInfo() {
        // Describes the GroupProfileManagerBean class itself; this no-arg form is the one the
        // JavaBeans Introspector can instantiate.
        super(com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManagerBean.class);
    }

    /**
     * Lets a subclass describe a different control class while reusing the descriptor logic here.
     */
    protected GroupProfileManagerBeanBeanInfo(Class controlClass) {
        super(controlClass);
    }

    //
    // BeanInfo
    //

    public BeanDescriptor getBeanDescriptor() {
        // Builds a fresh descriptor on each call, so no caller shares or changes a cached
        // instance.
        BeanDescriptor desc = new BeanDescriptor(com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManagerBean.class);
        desc.setName("GroupProfileManagerBean");
        desc.setDisplayName("GroupProfileManagerBean");
        // java.beans encoders such as XMLEncoder look up the persistenceDelegate attribute on a
        // bean descriptor. Setting it here makes them persist the bean through the Beehive
        // BeanPersistenceDelegate instead of the default one.
        desc.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return desc;
    }

    /**
     * Writes one descriptor per resolved handle into 20 consecutive slots starting at
     * numManagedMethods, in the fixed order below. getMethodDescriptors passes 0, so
     * getPropertiesForKeys lands at index 0 and removeSuccessor at 19. The array needs room for
     * all 20, or the last store throws ArrayIndexOutOfBoundsException. numManagedMethods is a copy
     * of the caller's int, so the advanced count is not passed back.
     */
    protected void initMethodDescriptors(MethodDescriptor[] managedMethods, int numManagedMethods) throws IntrospectionException {
        // Each block depends on the static initializer having put an entry for its handle; a
        // missing entry would make the length read below throw NullPointerException. Here the two
        // names, profileName and propertyMapKeys, give two ParameterDescriptors.
        String[] _getPropertiesForKeysParams = _methodParamMap.get(_getPropertiesForKeysMethod);
        ParameterDescriptor[] getPropertiesForKeysParams = new ParameterDescriptor[_getPropertiesForKeysParams.length];
        for (int i = 0; i < _getPropertiesForKeysParams.length; i++) {
            // Name and display name are both set to the recorded string. The labels come from the
            // map, not from the Method object.
            getPropertiesForKeysParams[i] = new ParameterDescriptor();
            getPropertiesForKeysParams[i].setName(_getPropertiesForKeysParams[i]);
            getPropertiesForKeysParams[i].setDisplayName(_getPropertiesForKeysParams[i]);
        }
        // The name array was written next to the Class array used to resolve this Method, so the
        // descriptor count matches the method's parameter count.
        MethodDescriptor getPropertiesForKeys = new MethodDescriptor(_getPropertiesForKeysMethod, getPropertiesForKeysParams);
        // Post-increment stores into the current slot and then advances, so the next block writes
        // the following index.
        managedMethods[numManagedMethods++] = getPropertiesForKeys;
        // setProperty, index 1: the four names profileName, propertySet, propertyName and value
        // give four descriptors.
        String[] _setPropertyParams = _methodParamMap.get(_setPropertyMethod);
        ParameterDescriptor[] setPropertyParams = new ParameterDescriptor[_setPropertyParams.length];
        for (int i = 0; i < _setPropertyParams.length; i++) {
            setPropertyParams[i] = new ParameterDescriptor();
            setPropertyParams[i].setName(_setPropertyParams[i]);
            setPropertyParams[i].setDisplayName(_setPropertyParams[i]);
        }
        MethodDescriptor setProperty = new MethodDescriptor(_setPropertyMethod, setPropertyParams);
        managedMethods[numManagedMethods++] = setProperty;
        // getPropertyTrySuccessor, index 2: four String parameters, the last recorded as
        // successor.
        String[] _getPropertyTrySuccessorParams = _methodParamMap.get(_getPropertyTrySuccessorMethod);
        ParameterDescriptor[] getPropertyTrySuccessorParams = new ParameterDescriptor[_getPropertyTrySuccessorParams.length];
        for (int i = 0; i < _getPropertyTrySuccessorParams.length; i++) {
            getPropertyTrySuccessorParams[i] = new ParameterDescriptor();
            getPropertyTrySuccessorParams[i].setName(_getPropertyTrySuccessorParams[i]);
            getPropertyTrySuccessorParams[i].setDisplayName(_getPropertyTrySuccessorParams[i]);
        }
        MethodDescriptor getPropertyTrySuccessor = new MethodDescriptor(_getPropertyTrySuccessorMethod, getPropertyTrySuccessorParams);
        managedMethods[numManagedMethods++] = getPropertyTrySuccessor;
        // getUniqueId, index 3: a single profileName parameter, so the loop runs once.
        String[] _getUniqueIdParams = _methodParamMap.get(_getUniqueIdMethod);
        ParameterDescriptor[] getUniqueIdParams = new ParameterDescriptor[_getUniqueIdParams.length];
        for (int i = 0; i < _getUniqueIdParams.length; i++) {
            getUniqueIdParams[i] = new ParameterDescriptor();
            getUniqueIdParams[i].setName(_getUniqueIdParams[i]);
            getUniqueIdParams[i].setDisplayName(_getUniqueIdParams[i]);
        }
        MethodDescriptor getUniqueId = new MethodDescriptor(_getUniqueIdMethod, getUniqueIdParams);
        managedMethods[numManagedMethods++] = getUniqueId;
        // profileExists, index 4: one profileName parameter, like the block above.
        String[] _profileExistsParams = _methodParamMap.get(_profileExistsMethod);
        ParameterDescriptor[] profileExistsParams = new ParameterDescriptor[_profileExistsParams.length];
        for (int i = 0; i < _profileExistsParams.length; i++) {
            profileExistsParams[i] = new ParameterDescriptor();
            profileExistsParams[i].setName(_profileExistsParams[i]);
            profileExistsParams[i].setDisplayName(_profileExistsParams[i]);
        }
        MethodDescriptor profileExists = new MethodDescriptor(_profileExistsMethod, profileExistsParams);
        managedMethods[numManagedMethods++] = profileExists;
        // getProperty, index 5: three names, profileName, propertySet and propertyName.
        String[] _getPropertyParams = _methodParamMap.get(_getPropertyMethod);
        ParameterDescriptor[] getPropertyParams = new ParameterDescriptor[_getPropertyParams.length];
        for (int i = 0; i < _getPropertyParams.length; i++) {
            getPropertyParams[i] = new ParameterDescriptor();
            getPropertyParams[i].setName(_getPropertyParams[i]);
            getPropertyParams[i].setDisplayName(_getPropertyParams[i]);
        }
        MethodDescriptor getProperty = new MethodDescriptor(_getPropertyMethod, getPropertyParams);
        managedMethods[numManagedMethods++] = getProperty;
        // getProperties, index 6: one profileName parameter.
        String[] _getPropertiesParams = _methodParamMap.get(_getPropertiesMethod);
        ParameterDescriptor[] getPropertiesParams = new ParameterDescriptor[_getPropertiesParams.length];
        for (int i = 0; i < _getPropertiesParams.length; i++) {
            getPropertiesParams[i] = new ParameterDescriptor();
            getPropertiesParams[i].setName(_getPropertiesParams[i]);
            getPropertiesParams[i].setDisplayName(_getPropertiesParams[i]);
        }
        MethodDescriptor getProperties = new MethodDescriptor(_getPropertiesMethod, getPropertiesParams);
        managedMethods[numManagedMethods++] = getProperties;
        // removeProperty, index 7: the same three names as getProperty.
        String[] _removePropertyParams = _methodParamMap.get(_removePropertyMethod);
        ParameterDescriptor[] removePropertyParams = new ParameterDescriptor[_removePropertyParams.length];
        for (int i = 0; i < _removePropertyParams.length; i++) {
            removePropertyParams[i] = new ParameterDescriptor();
            removePropertyParams[i].setName(_removePropertyParams[i]);
            removePropertyParams[i].setDisplayName(_removePropertyParams[i]);
        }
        MethodDescriptor removeProperty = new MethodDescriptor(_removePropertyMethod, removePropertyParams);
        managedMethods[numManagedMethods++] = removeProperty;
        // getPropertyNoDefault, index 8: four names, the last recorded as successor.
        String[] _getPropertyNoDefaultParams = _methodParamMap.get(_getPropertyNoDefaultMethod);
        ParameterDescriptor[] getPropertyNoDefaultParams = new ParameterDescriptor[_getPropertyNoDefaultParams.length];
        for (int i = 0; i < _getPropertyNoDefaultParams.length; i++) {
            getPropertyNoDefaultParams[i] = new ParameterDescriptor();
            getPropertyNoDefaultParams[i].setName(_getPropertyNoDefaultParams[i]);
            getPropertyNoDefaultParams[i].setDisplayName(_getPropertyNoDefaultParams[i]);
        }
        MethodDescriptor getPropertyNoDefault = new MethodDescriptor(_getPropertyNoDefaultMethod, getPropertyNoDefaultParams);
        managedMethods[numManagedMethods++] = getPropertyNoDefault;
        // createProfile, index 9: one profileName parameter.
        String[] _createProfileParams = _methodParamMap.get(_createProfileMethod);
        ParameterDescriptor[] createProfileParams = new ParameterDescriptor[_createProfileParams.length];
        for (int i = 0; i < _createProfileParams.length; i++) {
            createProfileParams[i] = new ParameterDescriptor();
            createProfileParams[i].setName(_createProfileParams[i]);
            createProfileParams[i].setDisplayName(_createProfileParams[i]);
        }
        MethodDescriptor createProfile = new MethodDescriptor(_createProfileMethod, createProfileParams);
        managedMethods[numManagedMethods++] = createProfile;
        // getProfileName, index 10: the only entry whose parameter, profileId, is a primitive long
        // rather than a String.
        String[] _getProfileNameParams = _methodParamMap.get(_getProfileNameMethod);
        ParameterDescriptor[] getProfileNameParams = new ParameterDescriptor[_getProfileNameParams.length];
        for (int i = 0; i < _getProfileNameParams.length; i++) {
            getProfileNameParams[i] = new ParameterDescriptor();
            getProfileNameParams[i].setName(_getProfileNameParams[i]);
            getProfileNameParams[i].setDisplayName(_getProfileNameParams[i]);
        }
        MethodDescriptor getProfileName = new MethodDescriptor(_getProfileNameMethod, getProfileNameParams);
        managedMethods[numManagedMethods++] = getProfileName;
        // getSuccessor, index 11: two names, profileName and propertySet.
        String[] _getSuccessorParams = _methodParamMap.get(_getSuccessorMethod);
        ParameterDescriptor[] getSuccessorParams = new ParameterDescriptor[_getSuccessorParams.length];
        for (int i = 0; i < _getSuccessorParams.length; i++) {
            getSuccessorParams[i] = new ParameterDescriptor();
            getSuccessorParams[i].setName(_getSuccessorParams[i]);
            getSuccessorParams[i].setDisplayName(_getSuccessorParams[i]);
        }
        MethodDescriptor getSuccessor = new MethodDescriptor(_getSuccessorMethod, getSuccessorParams);
        managedMethods[numManagedMethods++] = getSuccessor;
        // getPropertiesInPropertySet, index 12: its second name is recorded as propertySetName,
        // not propertySet.
        String[] _getPropertiesInPropertySetParams = _methodParamMap.get(_getPropertiesInPropertySetMethod);
        ParameterDescriptor[] getPropertiesInPropertySetParams = new ParameterDescriptor[_getPropertiesInPropertySetParams.length];
        for (int i = 0; i < _getPropertiesInPropertySetParams.length; i++) {
            getPropertiesInPropertySetParams[i] = new ParameterDescriptor();
            getPropertiesInPropertySetParams[i].setName(_getPropertiesInPropertySetParams[i]);
            getPropertiesInPropertySetParams[i].setDisplayName(_getPropertiesInPropertySetParams[i]);
        }
        MethodDescriptor getPropertiesInPropertySet = new MethodDescriptor(_getPropertiesInPropertySetMethod, getPropertiesInPropertySetParams);
        managedMethods[numManagedMethods++] = getPropertiesInPropertySet;
        // getPropertyAsString, index 13: three names, the same as getProperty.
        String[] _getPropertyAsStringParams = _methodParamMap.get(_getPropertyAsStringMethod);
        ParameterDescriptor[] getPropertyAsStringParams = new ParameterDescriptor[_getPropertyAsStringParams.length];
        for (int i = 0; i < _getPropertyAsStringParams.length; i++) {
            getPropertyAsStringParams[i] = new ParameterDescriptor();
            getPropertyAsStringParams[i].setName(_getPropertyAsStringParams[i]);
            getPropertyAsStringParams[i].setDisplayName(_getPropertyAsStringParams[i]);
        }
        MethodDescriptor getPropertyAsString = new MethodDescriptor(_getPropertyAsStringMethod, getPropertyAsStringParams);
        managedMethods[numManagedMethods++] = getPropertyAsString;
        // deleteProfile, index 14: one profileName parameter.
        String[] _deleteProfileParams = _methodParamMap.get(_deleteProfileMethod);
        ParameterDescriptor[] deleteProfileParams = new ParameterDescriptor[_deleteProfileParams.length];
        for (int i = 0; i < _deleteProfileParams.length; i++) {
            deleteProfileParams[i] = new ParameterDescriptor();
            deleteProfileParams[i].setName(_deleteProfileParams[i]);
            deleteProfileParams[i].setDisplayName(_deleteProfileParams[i]);
        }
        MethodDescriptor deleteProfile = new MethodDescriptor(_deleteProfileMethod, deleteProfileParams);
        managedMethods[numManagedMethods++] = deleteProfile;
        // getJndiName, index 15: the name array is empty, so the loop body never runs and the
        // MethodDescriptor gets a zero-length ParameterDescriptor array.
        String[] _getJndiNameParams = _methodParamMap.get(_getJndiNameMethod);
        ParameterDescriptor[] getJndiNameParams = new ParameterDescriptor[_getJndiNameParams.length];
        for (int i = 0; i < _getJndiNameParams.length; i++) {
            getJndiNameParams[i] = new ParameterDescriptor();
            getJndiNameParams[i].setName(_getJndiNameParams[i]);
            getJndiNameParams[i].setDisplayName(_getJndiNameParams[i]);
        }
        MethodDescriptor getJndiName = new MethodDescriptor(_getJndiNameMethod, getJndiNameParams);
        managedMethods[numManagedMethods++] = getJndiName;
        // setSuccessor, index 16: three names, profileName, propertySet and successor.
        String[] _setSuccessorParams = _methodParamMap.get(_setSuccessorMethod);
        ParameterDescriptor[] setSuccessorParams = new ParameterDescriptor[_setSuccessorParams.length];
        for (int i = 0; i < _setSuccessorParams.length; i++) {
            setSuccessorParams[i] = new ParameterDescriptor();
            setSuccessorParams[i].setName(_setSuccessorParams[i]);
            setSuccessorParams[i].setDisplayName(_setSuccessorParams[i]);
        }
        MethodDescriptor setSuccessor = new MethodDescriptor(_setSuccessorMethod, setSuccessorParams);
        managedMethods[numManagedMethods++] = setSuccessor;
        // getPropertyAsStringTrySuccessor, index 17: four names, the same as
        // getPropertyTrySuccessor.
        String[] _getPropertyAsStringTrySuccessorParams = _methodParamMap.get(_getPropertyAsStringTrySuccessorMethod);
        ParameterDescriptor[] getPropertyAsStringTrySuccessorParams = new ParameterDescriptor[_getPropertyAsStringTrySuccessorParams.length];
        for (int i = 0; i < _getPropertyAsStringTrySuccessorParams.length; i++) {
            getPropertyAsStringTrySuccessorParams[i] = new ParameterDescriptor();
            getPropertyAsStringTrySuccessorParams[i].setName(_getPropertyAsStringTrySuccessorParams[i]);
            getPropertyAsStringTrySuccessorParams[i].setDisplayName(_getPropertyAsStringTrySuccessorParams[i]);
        }
        MethodDescriptor getPropertyAsStringTrySuccessor = new MethodDescriptor(_getPropertyAsStringTrySuccessorMethod, getPropertyAsStringTrySuccessorParams);
        managedMethods[numManagedMethods++] = getPropertyAsStringTrySuccessor;
        // getAllProfileNames, index 18: no parameters, handled like getJndiName.
        String[] _getAllProfileNamesParams = _methodParamMap.get(_getAllProfileNamesMethod);
        ParameterDescriptor[] getAllProfileNamesParams = new ParameterDescriptor[_getAllProfileNamesParams.length];
        for (int i = 0; i < _getAllProfileNamesParams.length; i++) {
            getAllProfileNamesParams[i] = new ParameterDescriptor();
            getAllProfileNamesParams[i].setName(_getAllProfileNamesParams[i]);
            getAllProfileNamesParams[i].setDisplayName(_getAllProfileNamesParams[i]);
        }
        MethodDescriptor getAllProfileNames = new MethodDescriptor(_getAllProfileNamesMethod, getAllProfileNamesParams);
        managedMethods[numManagedMethods++] = getAllProfileNames;
        // removeSuccessor, index 19: this fills the last slot, which is why getMethodDescriptors
        // allocates exactly 20.
        String[] _removeSuccessorParams = _methodParamMap.get(_removeSuccessorMethod);
        ParameterDescriptor[] removeSuccessorParams = new ParameterDescriptor[_removeSuccessorParams.length];
        for (int i = 0; i < _removeSuccessorParams.length; i++) {
            removeSuccessorParams[i] = new ParameterDescriptor();
            removeSuccessorParams[i].setName(_removeSuccessorParams[i]);
            removeSuccessorParams[i].setDisplayName(_removeSuccessorParams[i]);
        }
        MethodDescriptor removeSuccessor = new MethodDescriptor(_removeSuccessorMethod, removeSuccessorParams);
        managedMethods[numManagedMethods++] = removeSuccessor;
    }

    /**
     * Returns a new array on each call. Its length of 20 must equal the number of blocks in
     * initMethodDescriptors: fewer slots overflows, and more leaves trailing nulls in the result.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        MethodDescriptor[] managedMethods = new MethodDescriptor[20];
        try {
            initMethodDescriptors(managedMethods, 0);
        } catch (IntrospectionException ex) {
            // BeanInfo.getMethodDescriptors declares no checked exceptions, so the
            // IntrospectionException is rethrown as the unchecked ControlException with the
            // original kept as its cause.
            throw new ControlException("Unable to create MethodDescriptor", ex);
        }
        return managedMethods;
    }

    /**
     * Writes three properties starting at numManagedProperties. Each PropertyDescriptor
     * constructor looks up the named accessors on GroupProfileManagerBean and throws
     * IntrospectionException if one is missing or its signature does not fit.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] managedProperties, int numManagedProperties) throws IntrospectionException {
        // controlImplementation is read-write, so the bean class must have both the getter and the
        // setter named here.
        PropertyDescriptor controlImplementation = new PropertyDescriptor("controlImplementation", com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManagerBean.class, "getControlImplementation", "setControlImplementation");
        managedProperties[numManagedProperties++] = controlImplementation;

        // A null setter name makes jndiName read-only; its getter is the zero-argument getJndiName
        // also listed among the method descriptors.
        PropertyDescriptor jndiName = new PropertyDescriptor("jndiName", com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManagerBean.class, "getJndiName", null);
        managedProperties[numManagedProperties++] = jndiName;

        // Also read-only. It is backed by the no-argument getAllProfileNames, so introspection
        // shows that operation both as a property and as a method.
        PropertyDescriptor allProfileNames = new PropertyDescriptor("allProfileNames", com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManagerBean.class, "getAllProfileNames", null);
        managedProperties[numManagedProperties++] = allProfileNames;

    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Three slots for the three properties written; keep this size in step with
        // initPropertyDescriptors.
        PropertyDescriptor[] managedProperties = new PropertyDescriptor[3];
        try {
            initPropertyDescriptors(managedProperties, 0);
        } catch (IntrospectionException ex) {
            // Same unchecked wrapping as for method descriptors, since the BeanInfo signature
            // allows no checked exception.
            throw new ControlException("Unable to create PropertyDescriptor", ex);
        }
        return managedProperties;
    }

    /**
     * Writes nothing, so this control declares no event sets.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] managedEvents, int numManagedEvents) throws IntrospectionException {
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // Zero-length rather than null, so callers get an empty event list. Adding events would
        // also require growing this size.
        EventSetDescriptor[] managedEvents = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(managedEvents, 0);
        } catch (IntrospectionException ex) {
            throw new ControlException("Unable to create EventSetDescriptor", ex);
        }
        return managedEvents;
    }

    //
    // Static initializer
    //
    static {
        try {
            // getMethod matches the exact parameter types, here String and Set, and also finds
            // public methods the interface inherits. The method handles come from the
            // GroupProfileManager interface, while the property accessors are looked up on
            // GroupProfileManagerBean.
            _getPropertiesForKeysMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getPropertiesForKeys", new Class[]{java.lang.String.class, java.util.Set.class});
            // Names must follow the order of the Class array above, so each ParameterDescriptor
            // labels the right argument.
            _methodParamMap.put(_getPropertiesForKeysMethod, new String[]{"profileName", "propertyMapKeys"});
            _setPropertyMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("setProperty", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class});
            _methodParamMap.put(_setPropertyMethod, new String[]{"profileName", "propertySet", "propertyName", "value"});
            _getPropertyTrySuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getPropertyTrySuccessor", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getPropertyTrySuccessorMethod, new String[]{"profileName", "propertySet", "propertyName", "successor"});
            _getUniqueIdMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getUniqueId", new Class[]{java.lang.String.class});
            _methodParamMap.put(_getUniqueIdMethod, new String[]{"profileName"});
            _profileExistsMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("profileExists", new Class[]{java.lang.String.class});
            _methodParamMap.put(_profileExistsMethod, new String[]{"profileName"});
            _getPropertyMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getProperty", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getPropertyMethod, new String[]{"profileName", "propertySet", "propertyName"});
            _getPropertiesMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getProperties", new Class[]{java.lang.String.class});
            _methodParamMap.put(_getPropertiesMethod, new String[]{"profileName"});
            _removePropertyMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("removeProperty", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_removePropertyMethod, new String[]{"profileName", "propertySet", "propertyName"});
            _getPropertyNoDefaultMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getPropertyNoDefault", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getPropertyNoDefaultMethod, new String[]{"profileName", "propertySet", "propertyName", "successor"});
            _createProfileMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("createProfile", new Class[]{java.lang.String.class});
            _methodParamMap.put(_createProfileMethod, new String[]{"profileName"});
            // Long.TYPE is the primitive long class; Long.class would not match a long parameter,
            // and the lookup would throw NoSuchMethodException.
            _getProfileNameMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getProfileName", new Class[]{Long.TYPE});
            _methodParamMap.put(_getProfileNameMethod, new String[]{"profileId"});
            _getSuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getSuccessor", new Class[]{java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getSuccessorMethod, new String[]{"profileName", "propertySet"});
            _getPropertiesInPropertySetMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getPropertiesInPropertySet", new Class[]{java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getPropertiesInPropertySetMethod, new String[]{"profileName", "propertySetName"});
            _getPropertyAsStringMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getPropertyAsString", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getPropertyAsStringMethod, new String[]{"profileName", "propertySet", "propertyName"});
            _deleteProfileMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("deleteProfile", new Class[]{java.lang.String.class});
            _methodParamMap.put(_deleteProfileMethod, new String[]{"profileName"});
            // An empty Class array selects the no-argument method, and the empty name array that
            // follows matches it.
            _getJndiNameMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getJndiName", new Class[]{});
            _methodParamMap.put(_getJndiNameMethod, new String[]{});
            _setSuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("setSuccessor", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_setSuccessorMethod, new String[]{"profileName", "propertySet", "successor"});
            _getPropertyAsStringTrySuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getPropertyAsStringTrySuccessor", new Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_getPropertyAsStringTrySuccessorMethod, new String[]{"profileName", "propertySet", "propertyName", "successor"});
            _getAllProfileNamesMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("getAllProfileNames", new Class[]{});
            _methodParamMap.put(_getAllProfileNamesMethod, new String[]{});
            _removeSuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.GroupProfileManager.class.getMethod("removeSuccessor", new Class[]{java.lang.String.class, java.lang.String.class});
            _methodParamMap.put(_removeSuccessorMethod, new String[]{"profileName", "propertySet"});
        } catch (NoSuchMethodException ex) {
            // An unresolvable method stops the class from initializing. Later uses of this
            // BeanInfo then fail with NoClassDefFoundError instead of seeing null handles.
            throw new ExceptionInInitializerError(ex);
        }
    }

}
