/*
 * Describes the UserProfileManagerBean to JavaBeans introspection through a bean descriptor, an
 * empty event-set array, twenty method descriptors and three property descriptors. The static
 * initializer looks up each UserProfileManager operation by reflection and records its parameter
 * names in a shared map keyed by Method. initMethodDescriptors reads that map in a fixed order to
 * build named ParameterDescriptors, and getMethodDescriptors allocates the matching twenty-slot
 * array. Each public get*Descriptors method allocates its array, hands it to a protected init*
 * method with a start index, and turns any IntrospectionException into a ControlException. Every
 * call builds fresh descriptor objects rather than returning cached ones.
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
 * This is the BeanInfo class for the UserProfileManagerBean.  
 */
public class UserProfileManagerBeanBeanInfo extends ControlBeanInfo {
    
    /**
     * Lets a subclass pass a different bean class up to ControlBeanInfo while keeping the
     * descriptor-building logic below.
     */
    protected UserProfileManagerBeanBeanInfo(Class beanCls) {
        super(beanCls);
    }

    /**
     * Public no-argument form, which java.beans.Introspector needs to create a BeanInfo that it
     * finds by the bean class name plus "BeanInfo".
     */
    public UserProfileManagerBeanBeanInfo() {
        super(UserProfileManagerBean.class);
    }

    /**
     * Returns the object describing the UserProfileManagerBean class
     *
     * @return an instance of java.beans.BeanDescriptor describing
     *         the UserProfileManagerBean
     */
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is built on each call, so changes a caller makes to it do not reach
        // later callers.
        BeanDescriptor desc = new BeanDescriptor(com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManagerBean.class);
        // Name and display name are the same literal, so tools show the plain class name.
        desc.setName("UserProfileManagerBean");
        desc.setDisplayName("UserProfileManagerBean");
        // java.beans.Encoder checks this "persistenceDelegate" attribute on the bean descriptor
        // when choosing how to write the bean, so encoders such as XMLEncoder use
        // BeanPersistenceDelegate for this control bean.
        desc.setValue("persistenceDelegate", 
                      new BeanPersistenceDelegate());
        return desc;
    }

    /* ---------------- EventSetDescriptors ---------------- */

    protected void initEventSetDescriptors(EventSetDescriptor[] esds, int i) 
        throws IntrospectionException {}
    
    
    /**
     * This method is called to retrieve the BeehiveEventSetDescriptors 
     * for the UserProfileManagerBean
     *
     * @return  an array of EventSetDescriptors for the UserProfileManagerBean
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // The array has length zero, so the bean reports no event sets, and the init call below
        // has no slot to write into.
        EventSetDescriptor[] esds = new EventSetDescriptor[0];
        try {
            // Start index 0 is where any event-set entries would be written; the init method in
            // this class does nothing.
            initEventSetDescriptors(esds, 0);
        }
        catch (IntrospectionException ie) {
            // getEventSetDescriptors declares no checked exceptions, so the introspection failure
            // is rethrown as a ControlException, with the cause kept.
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
        return esds;
    }

    /* ---------------- MethodDescriptors ---------------- */
    
    static HashMap<Method, String[]> _methodParamMap;
    /**
     * Each Method field is assigned exactly once in the static block and also serves as the key
     * for its parameter names in _methodParamMap. The language requires every one of these finals
     * to be assigned on each path through that block.
     */
    static final Method _getPropertiesForKeysMethod;
    static final Method _setPropertyMethod ;
    static final Method _getPropertyTrySuccessorMethod ;
    static final Method _getUniqueIdMethod ;
    static final Method _profileExistsMethod ;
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
    
    static {
        // The map is created before the try so every put inside it has a target, even if a later
        // lookup fails.
        _methodParamMap = new HashMap<Method, String[]>();
        try {
            // getMethod matches the public method by exact parameter classes, here a String and a
            // java.util.Set. Any lookup that does not match throws NoSuchMethodException, which
            // the catch turns into ExceptionInInitializerError. The class then fails to
            // initialize, and later uses of it raise NoClassDefFoundError.
            _getPropertiesForKeysMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getPropertiesForKeys", 
                    new Class[] {
                    String.class, Set.class
                    });
            // Names are listed in declared parameter order, because initMethodDescriptors pairs
            // the j-th name with the j-th parameter by index only.
            _methodParamMap.put(_getPropertiesForKeysMethod,
                    new String[] {
                    "profileName", "propertyMapKeys"
                    });
            // Four parameters; the last is Object, so the reflective lookup needs Object.class
            // exactly and not a narrower type.
            _setPropertyMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("setProperty", 
                    new Class[] {
                    String.class, String.class, String.class, Object.class
                    });
            _methodParamMap.put(_setPropertyMethod,
                    new String[] {
                    "profileName", "propertySet", "propertyName", "value"
                    });
            // Four String parameters; the fourth is named "successor" in the map that follows.
            _getPropertyTrySuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getPropertyTrySuccessor", 
                    new Class[]  {
                    String.class, String.class, String.class, String.class
                    });
            _methodParamMap.put(_getPropertyTrySuccessorMethod,
                    new String[] {
                     "profileName", "propertySet", "propertyName", "successor"
                    });
            // Single-String signature; getUniqueId, profileExists, getProperties, createProfile
            // and deleteProfile all share this one-parameter "profileName" shape.
            _getUniqueIdMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getUniqueId", 
                    new Class[] {
                    String.class
                    });
            _methodParamMap.put(_getUniqueIdMethod,
                    new String[] {
                    "profileName"
                    });
            _profileExistsMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("profileExists", 
                    new Class[] {
                    String.class
                    });
            _methodParamMap.put(_profileExistsMethod,
                    new String[] {
                    "profileName"
                    });
            // Three-String signature, the same shape that removeProperty, getPropertyAsString and
            // setSuccessor use.
            _getPropertyMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getProperty", 
                    new Class[] {
                    String.class, String.class, String.class
                    });
            _methodParamMap.put(_getPropertyMethod,
                    new String[] {
                    "profileName", "propertySet","propertyName"
                    });
            _getPropertiesMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getProperties", 
                    new Class[] {
                    String.class
                    });
            _methodParamMap.put(_getPropertiesMethod,
                    new String[] {
                    "profileName"
                    });
            _removePropertyMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("removeProperty", 
                    new Class[] {
                    String.class, String.class, String.class
                    });
            _methodParamMap.put(_removePropertyMethod,
                    new String[] {
                    "profileName", "propertySet", "propertyName"
                    });
            // Same four-String signature as getPropertyTrySuccessor, and the map below gives it
            // the same four names.
            _getPropertyNoDefaultMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getPropertyNoDefault", 
                    new Class[]  {
                    String.class, String.class, String.class, String.class
                    });
            _methodParamMap.put(_getPropertyNoDefaultMethod,
                    new String[] {
                    "profileName", "propertySet", "propertyName", "successor"
                    });
            _createProfileMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("createProfile", 
                    new Class[] {
                    String.class
                    });
            _methodParamMap.put(_createProfileMethod,
                    new String[] {
                    "profileName"
                    });
            // Long.TYPE is the class object for primitive long, so this lookup matches only a
            // getProfileName(long), not one taking java.lang.Long.
            _getProfileNameMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getProfileName", 
                    new Class[] {
                    Long.TYPE
                    });
            // The only entry whose single name is not "profileName".
            _methodParamMap.put(_getProfileNameMethod,
                    new String[] {
                    "profileId"
                    });
            _getSuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getSuccessor", 
                    new Class[] {
                    String.class, String.class
                    });
            _methodParamMap.put(_getSuccessorMethod,
                    new String[] {
                    "profileName", "propertySet"
                    });
            // The second parameter here is named "propertySetName", not "propertySet" as in the
            // other two-String entries such as getSuccessor.
            _getPropertiesInPropertySetMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getPropertiesInPropertySet", 
                    new Class[] {
                    String.class, String.class
                    });
            _methodParamMap.put(_getPropertiesInPropertySetMethod,
                    new String[] {
                    "profileName", "propertySetName"
                    });
            _getPropertyAsStringMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getPropertyAsString", 
                    new Class[] {
                    String.class, String.class, String.class
                    });
            _methodParamMap.put(_getPropertyAsStringMethod,
                    new String[] {
                    "profileName", "propertySet","propertyName"
                    });
            _deleteProfileMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("deleteProfile", 
                    new Class[] {
                    String.class
                    });
            _methodParamMap.put(_deleteProfileMethod,
                    new String[] {
                    "profileName"
                    });
            // An empty Class array selects the no-argument getJndiName.
            _getJndiNameMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getJndiName", 
                    new Class[] {
                    });
            // An empty name array later produces a zero-length ParameterDescriptor array for this
            // method.
            _methodParamMap.put(_getJndiNameMethod,
                    new String[] {
                    });
            _setSuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("setSuccessor", 
                    new Class[] {
                    String.class, String.class, String.class
                    });
            _methodParamMap.put(_setSuccessorMethod,
                    new String[] {
                    "profileName", "propertySet", "successor"
                    });
            _getPropertyAsStringTrySuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getPropertyAsStringTrySuccessor", 
                    new Class[] {
                    String.class, String.class, String.class, String.class
                    });
            _methodParamMap.put(_getPropertyAsStringTrySuccessorMethod,
                    new String[] {
                    "profileName", "propertySet", "propertyName", "successor"
                    });
            // No-argument lookup, like getJndiName; the bean also exposes this name as a read-only
            // property further down.
            _getAllProfileNamesMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("getAllProfileNames", 
                    new Class[] {
                    });
            _methodParamMap.put(_getAllProfileNamesMethod,
                    new String[] {
                    });
            // Last of the twenty lookups; its names match getSuccessor's two-String shape.
            _removeSuccessorMethod = com.bea.p13n.controls.ejb.usermgmt.profile.UserProfileManager.class.getMethod("removeSuccessor", 
                    new Class[] {
                    String.class, String.class
                    });
            _methodParamMap.put(_removeSuccessorMethod,
                    new String[] {
                    "profileName", "propertySet"
                    });
            
        } catch (NoSuchMethodException nsme)
        { throw new ExceptionInInitializerError(nsme); }
    }
    
    /**
     * Writes twenty MethodDescriptors into mds, starting at slot i and ending at slot i+19, in the
     * order of the blocks below. Each block follows the same four steps: fetch the names, build
     * one ParameterDescriptor per name, wrap the Method, then store it and advance i. The array
     * must have at least i+20 slots, or an ArrayIndexOutOfBoundsException is thrown partway
     * through.
     */
    protected void initMethodDescriptors(MethodDescriptor[] mds, int i) 
        throws IntrospectionException {
        {
            // The static block put every Method key into the map, so this lookup returns a
            // non-null array.
            String[] params =
                _methodParamMap.get(_getPropertiesForKeysMethod);
            // Sized by the name count. For getPropertiesForKeys that is 2, one descriptor each for
            // "profileName" and "propertyMapKeys".
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                // A new ParameterDescriptor is made per parameter, and its name doubles as the
                // display name.
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            // Pairs the reflected method with its parameter descriptors, in the same order as the
            // method's parameters.
            MethodDescriptor md = new MethodDescriptor(_getPropertiesForKeysMethod, paramDescriptors);
            // Post-increment stores at the current slot and moves i on. Starting from 0, this
            // entry takes slot 0.
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_setPropertyMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_setPropertyMethod, paramDescriptors);
            // Slot 1 when the start index is 0; the four descriptors built above cover
            // profileName, propertySet, propertyName and value.
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_getPropertyTrySuccessorMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getPropertyTrySuccessorMethod, paramDescriptors);
            // Slot 2 for a zero start index.
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_getUniqueIdMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getUniqueIdMethod, paramDescriptors);
            // One-parameter case: the loop runs once and yields a single "profileName" descriptor.
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_profileExistsMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_profileExistsMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_getPropertyMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getPropertyMethod, paramDescriptors);
            // getProperty lands in slot 5 when i begins at 0.
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_getPropertiesMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getPropertiesMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_removePropertyMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_removePropertyMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_getPropertyNoDefaultMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getPropertyNoDefaultMethod, paramDescriptors);
            // getPropertyNoDefault ends up with four descriptors, the fourth named "successor".
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_createProfileMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_createProfileMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            // The one descriptor built here, "profileId", describes the primitive long parameter.
            String[] params =
                _methodParamMap.get(_getProfileNameMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getProfileNameMethod, paramDescriptors);
            // Slot 10 for a zero start index.
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_getSuccessorMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getSuccessorMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            // The name read here is "propertySetName", which is different from the "propertySet"
            // used in the other blocks.
            String[] params =
                _methodParamMap.get(_getPropertiesInPropertySetMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getPropertiesInPropertySetMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_getPropertyAsStringMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getPropertyAsStringMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            String[] params =
                _methodParamMap.get(_deleteProfileMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_deleteProfileMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            // getJndiName has no parameters, so the loop body never runs and the MethodDescriptor
            // gets an empty array.
            String[] params =
                _methodParamMap.get(_getJndiNameMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getJndiNameMethod, paramDescriptors);
            mds[i++] = md;
        }
        
        {
            // setSuccessor takes three names, the third being "successor".
            String[] params =
                _methodParamMap.get(_setSuccessorMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_setSuccessorMethod, paramDescriptors);
            mds[i++] = md;
        }
        
        {
            String[] params =
                _methodParamMap.get(_getPropertyAsStringTrySuccessorMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getPropertyAsStringTrySuccessorMethod, paramDescriptors);
            mds[i++] = md;
        }
        {
            // Also parameterless, so this produces an empty descriptor array like the getJndiName
            // block.
            String[] params =
                _methodParamMap.get(_getAllProfileNamesMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            MethodDescriptor md = new MethodDescriptor(_getAllProfileNamesMethod, paramDescriptors);
            mds[i++] = md;
        }

        {
            String[] params =
                _methodParamMap.get(_removeSuccessorMethod);
            ParameterDescriptor[] paramDescriptors =
                new ParameterDescriptor[params.length];
            for (int j = 0; j < params.length; j++) {
                ParameterDescriptor pd = new ParameterDescriptor();
                pd.setName(params[j]);
                pd.setDisplayName(params[j]);
                paramDescriptors[j] = pd;
            }
            // Last of the twenty; with a start index of 0 it fills slot 19. The advanced i is a
            // local and is not returned.
            MethodDescriptor md = new MethodDescriptor(_removeSuccessorMethod, paramDescriptors);
            mds[i++] = md;
        }
    }

    /**
     * This method is called to retrieve the BeehiveMethodDescriptors 
     * for the UserProfileManagerBean
     *
     * @return  an array of MethodDescriptors for the UserProfileManagerBean
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // Exactly twenty slots, one per block in initMethodDescriptors. Adding a method block
        // without raising this size overflows the array, and removing one leaves a null at the
        // end.
        MethodDescriptor[] mds = new MethodDescriptor[20];
        try {
            // Start index 0, so the twenty entries fill the whole array.
            initMethodDescriptors(mds,0);
        }
        catch (IntrospectionException ie) {
            // Same unchecked wrapping as for event sets, since MethodDescriptor construction
            // declares IntrospectionException.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
        return mds;
    }

    /* ------------------- PropertyDescriptors ------------------- */

    protected void initPropertyDescriptors(PropertyDescriptor[] pds, 
                                           int i) throws IntrospectionException {
     // Builds three property descriptors from slot i onward: one read/write property and two
     // read-only ones. Each constructor looks up the named accessors on UserProfileManagerBean and
     // throws IntrospectionException if a named method is missing.
     PropertyDescriptor pd;
                // Read/write property: both the getter and setter names are given explicitly,
                // rather than derived from the property name.
                pd = new PropertyDescriptor("controlImplementation", 
                                            UserProfileManagerBean.class, "getControlImplementation", "setControlImplementation");
                pds[i++] = pd;
                
      
             // A null write-method name makes "jndiName" read-only; only getJndiName is looked up.
             pd = new PropertyDescriptor("jndiName", 
                                            UserProfileManagerBean.class , "getJndiName", null);
                pds[i++] = pd;
            
             // Read-only as well; it is backed by the same getAllProfileNames that also appears
             // among the method descriptors.
             pd = new PropertyDescriptor("allProfileNames", 
                                            UserProfileManagerBean.class , "getAllProfileNames", null);
                pds[i++] = pd;
            

            
        }
    
    /**
     * This method is called to retrieve the BeehivePropertyDescriptors
     * for the UserProfileManagerBean
     *
     * @return  an array of PropertyDescriptors for the UserProfileManagerBean
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Three slots, matching the three writes in initPropertyDescriptors when it starts at
        // index 0.
        PropertyDescriptor[] pds = new PropertyDescriptor[3];
        try {
            initPropertyDescriptors(pds,0);
        }
        catch (IntrospectionException ie) {
            // Any accessor-lookup failure reaches the caller as a ControlException that keeps the
            // original cause.
            throw new ControlException("Unable to create PropertyDescriptor",ie);
        }
        return pds;
    }
   
    
   }
