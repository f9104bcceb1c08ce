/*
 * Supplies JavaBeans introspection metadata for ProfileControlBean: the bean descriptor, one
 * method descriptor for each operation of the ProfileControl interface, seven property descriptors
 * and an empty event set list. A static initializer runs once when the class loads. It resolves
 * eighteen Method handles on ProfileControl and records each one's parameter names in a shared
 * map. The init methods read those handles and the map to fill caller-supplied arrays in a fixed
 * order. The public getters allocate arrays of exactly the needed size, call the matching init
 * method at index zero, and turn any IntrospectionException into an unchecked ControlException.
 */
package com.bea.p13n.controls.profile;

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
 * This class provides additional information about the {@link ProfileControlBean} JavaBean.
 * 
 */
public class ProfileControlBeanBeanInfo extends ControlBeanInfo {    
    
    /**
     * Constructor that initializes {@link ProfileControlBean} class.
     */
    public ProfileControlBeanBeanInfo() {      
        // Describes ProfileControlBean itself by handing its class to the ControlBeanInfo base.
        super(ProfileControlBean.class);
    }
    
    /**
     * Constructor that initializes Beaninfo class for derived classes.
     */
    protected ProfileControlBeanBeanInfo(Class beanClazz) {
        // Lets a subclass's BeanInfo pass its own bean class to the base while reusing the
        // descriptors built here.
        super(beanClazz);
    }    
    
    /**
     * {@inheritDoc}
     */
    public BeanDescriptor getBeanDescriptor() {
        // Builds a new descriptor on every call, with the same text as both programmatic and
        // display name.
        BeanDescriptor bd = new BeanDescriptor(ProfileControlBean.class);
        bd.setName("ProfileControlBean");
        bd.setDisplayName("ProfileControlBean");
        // Stores a BeanPersistenceDelegate under the "persistenceDelegate" attribute, the key the
        // java.beans encoders read to find a custom delegate when they write this bean out.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }


    /**
     * {@inheritDoc}
     */
    protected void initMethodDescriptors(MethodDescriptor[] targets, int nTarget)
            throws IntrospectionException {
        {
                // Each of the eighteen blocks repeats one pattern. It looks up the parameter names
                // recorded by the static initializer, wraps each name in a ParameterDescriptor,
                // and stores a MethodDescriptor in the next slot. Every key used here is put in
                // the map during class initialization, so the lookup does not come back null for
                // these handles.
                String[] strs = _methodParamMap.get(_cleanupMisconfiguredGroupsMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                // For a method with no parameters the name array is empty, so the loop is skipped
                // and the descriptor gets a zero-length parameter array.
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    // The parameter name also serves as the display name, so tools show the same
                    // text that the static initializer recorded.
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                // The names pair with the Method's parameters by position, so the recorded array
                // must have one name per parameter type, in the same order.
                MethodDescriptor md = new MethodDescriptor(_cleanupMisconfiguredGroupsMethod, pds);
                // nTarget is a local copy, so the caller never sees the advanced index. The
                // caller's array must have room for eighteen entries starting at the index it
                // passed, or this assignment throws ArrayIndexOutOfBoundsException.
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_groupProfileExistsMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_groupProfileExistsMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                // Worked example: getProfile takes two String arguments and maps to {"username",
                // "groupname"}. The loop therefore builds two descriptors, index 0 named username
                // and index 1 named groupname.
                String[] strs = _methodParamMap.get(_getProfileMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getProfileMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_removeGroupProfileMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_removeGroupProfileMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_userProfileExistsMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_userProfileExistsMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_createGroupProfileMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_createGroupProfileMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getGroupProfileNamesMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getGroupProfileNamesMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getGroupProfileManagerMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getGroupProfileManagerMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getUserProfileNamesMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getUserProfileNamesMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getUserProfileManagerMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getUserProfileManagerMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_removeUserProfileMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_removeUserProfileMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getMisconfiguredUsersMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getMisconfiguredUsersMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_cleanupMisconfiguredUsersMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_cleanupMisconfiguredUsersMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getMisconfiguredGroupsMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getMisconfiguredGroupsMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_createUserProfileMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_createUserProfileMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getGroupProfileMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getGroupProfileMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                // getProfileFromRequest is the only operation whose parameter is not a String. Its
                // single name is "request", for the HttpServletRequest argument.
                String[] strs = _methodParamMap.get(_getProfileFromRequestMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                MethodDescriptor md = new MethodDescriptor(_getProfileFromRequestMethod, pds);
                targets[nTarget++] = md;                
        }
        {
                String[] strs = _methodParamMap.get(_getUserProfileMethod);
                ParameterDescriptor[] pds = new ParameterDescriptor[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    pds[i] = new ParameterDescriptor();
                    pds[i].setName(strs[i]);
                    pds[i].setDisplayName(strs[i]);
                }
                // This is the eighteenth and last block, so a call starting at index 0 fills slots
                // 0 through 17.
                MethodDescriptor md = new MethodDescriptor(_getUserProfileMethod, pds);
                targets[nTarget++] = md;                
        }

    }

    /**
     * {@inheritDoc}
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // The length 18 must equal the number of blocks in initMethodDescriptors. With one block
        // more, the last write overflows the array. With one block fewer, the final slot stays
        // null.
        MethodDescriptor mds[] = new MethodDescriptor[18];
        try {
            // Starting at index 0 makes the array order follow the block order, from
            // cleanupMisconfiguredGroups first to getUserProfile last.
            initMethodDescriptors(mds, 0);
        } catch (IntrospectionException ie) {
            // getMethodDescriptors declares no checked exceptions, so the checked
            // IntrospectionException is wrapped together with its cause.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
        
        return mds;
    }


    /**
     * {@inheritDoc}
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] targets, int nTarget)
            throws IntrospectionException {
        {
            // The four-argument PropertyDescriptor constructor finds the named accessors on
            // ProfileControlBean by reflection and throws IntrospectionException if one is
            // missing. controlImplementation is the only property here that is given a setter.
            PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", ProfileControlBean.class,
                    "getControlImplementation", "setControlImplementation");
            targets[nTarget++] = pd;
        }
        {
            // A null write-method name makes the property read-only, so misconfiguredGroups and
            // the five properties after it can be read but not set through introspection.
            PropertyDescriptor pd = new PropertyDescriptor("misconfiguredGroups", ProfileControlBean.class,
                    "getMisconfiguredGroups", null);
            targets[nTarget++] = pd;
        }
        {
            PropertyDescriptor pd = new PropertyDescriptor("userProfileManager", ProfileControlBean.class,
                    "getUserProfileManager", null);
            targets[nTarget++] = pd;
        }
        {
            PropertyDescriptor pd = new PropertyDescriptor("userProfileNames", ProfileControlBean.class,
                    "getUserProfileNames", null);
            targets[nTarget++] = pd;
        }
        {
            PropertyDescriptor pd = new PropertyDescriptor("groupProfileManager", ProfileControlBean.class,
                    "getGroupProfileManager", null);
            targets[nTarget++] = pd;
        }
        {
            PropertyDescriptor pd = new PropertyDescriptor("groupProfileNames", ProfileControlBean.class,
                    "getGroupProfileNames", null);
            targets[nTarget++] = pd;
        }
        {
            PropertyDescriptor pd = new PropertyDescriptor("misconfiguredUsers", ProfileControlBean.class,
                    "getMisconfiguredUsers", null);
            // The seventh descriptor goes in slot nTarget + 6, so the target array needs seven
            // free slots from the starting index.
            targets[nTarget++] = pd;
        }

    }

    /**
     * {@inheritDoc}
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The length 7 must equal the number of blocks in initPropertyDescriptors. A mismatch
        // gives either an overflow or a trailing null entry.
        PropertyDescriptor pds[] = new PropertyDescriptor[7];
        try {
            initPropertyDescriptors(pds, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
        
        return pds;
    }


    /**
     * {@inheritDoc}
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] targets, int nTarget)
        throws IntrospectionException {
    }

    /**
     * {@inheritDoc}
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Returning a zero-length array instead of null tells the Introspector that there are no
        // event sets, rather than asking it to discover them by reflection.
        EventSetDescriptor eds[] = new EventSetDescriptor[0];
        try {
            // Called even with an empty array so that a subclass overriding
            // initEventSetDescriptors still runs through the same path and wraps its errors the
            // same way.
            initEventSetDescriptors(eds, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
        
        return eds;
    }

    /**
     * These handles are resolved on the ProfileControl interface, not on the bean class, and are
     * assigned once in the static initializer below. Because they are final, the compiler requires
     * each one to be assigned on the initializer's normal path.
     */
    static final Method _cleanupMisconfiguredGroupsMethod;
    static final Method _groupProfileExistsMethod;
    static final Method _getProfileMethod;
    static final Method _removeGroupProfileMethod;
    static final Method _userProfileExistsMethod;
    static final Method _createGroupProfileMethod;
    static final Method _getGroupProfileNamesMethod;
    static final Method _getGroupProfileManagerMethod;
    static final Method _getUserProfileNamesMethod;
    static final Method _getUserProfileManagerMethod;
    static final Method _removeUserProfileMethod;
    static final Method _getMisconfiguredUsersMethod;
    static final Method _cleanupMisconfiguredUsersMethod;
    static final Method _getMisconfiguredGroupsMethod;
    static final Method _createUserProfileMethod;
    static final Method _getGroupProfileMethod;
    static final Method _getProfileFromRequestMethod;
    static final Method _getUserProfileMethod;
    /**
     * Holds the parameter names for each handle above, keyed by Method, whose equality depends on
     * declaring class, name and parameter types. It is filled only during class initialization and
     * is read afterwards by initMethodDescriptors.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
    static {
        try {
            // getMethod finds only public methods, including inherited ones, that match the exact
            // parameter types. An empty Class array selects the overload with no arguments.
            _cleanupMisconfiguredGroupsMethod = ProfileControl.class.getMethod("cleanupMisconfiguredGroups", new Class[] { });
            // Zero-argument methods map to an empty name array rather than null, so the descriptor
            // loop can read its length without a null check.
            _methodParamMap.put(_cleanupMisconfiguredGroupsMethod, new String[] {
            });
            // Each lookup is followed by its own put, and every name list must match the Class
            // array of its lookup in count and order.
            _groupProfileExistsMethod = ProfileControl.class.getMethod("groupProfileExists", new Class[] { java.lang.String.class });
            _methodParamMap.put(_groupProfileExistsMethod, new String[] {
                "groupname"
            });
            // The two String types here line up by position with "username" and "groupname" in the
            // name list that follows.
            _getProfileMethod = ProfileControl.class.getMethod("getProfile", new Class[] { java.lang.String.class, java.lang.String.class });
            _methodParamMap.put(_getProfileMethod, new String[] {
                "username",
                "groupname"
            });
            _removeGroupProfileMethod = ProfileControl.class.getMethod("removeGroupProfile", new Class[] { java.lang.String.class });
            _methodParamMap.put(_removeGroupProfileMethod, new String[] {
                "groupname"
            });
            _userProfileExistsMethod = ProfileControl.class.getMethod("userProfileExists", new Class[] { java.lang.String.class });
            _methodParamMap.put(_userProfileExistsMethod, new String[] {
                "username"
            });
            _createGroupProfileMethod = ProfileControl.class.getMethod("createGroupProfile", new Class[] { java.lang.String.class });
            _methodParamMap.put(_createGroupProfileMethod, new String[] {
                "groupname"
            });
            _getGroupProfileNamesMethod = ProfileControl.class.getMethod("getGroupProfileNames", new Class[] { });
            _methodParamMap.put(_getGroupProfileNamesMethod, new String[] {
            });
            _getGroupProfileManagerMethod = ProfileControl.class.getMethod("getGroupProfileManager", new Class[] { });
            _methodParamMap.put(_getGroupProfileManagerMethod, new String[] {
            });
            _getUserProfileNamesMethod = ProfileControl.class.getMethod("getUserProfileNames", new Class[] { });
            _methodParamMap.put(_getUserProfileNamesMethod, new String[] {
            });
            _getUserProfileManagerMethod = ProfileControl.class.getMethod("getUserProfileManager", new Class[] { });
            _methodParamMap.put(_getUserProfileManagerMethod, new String[] {
            });
            _removeUserProfileMethod = ProfileControl.class.getMethod("removeUserProfile", new Class[] { java.lang.String.class });
            _methodParamMap.put(_removeUserProfileMethod, new String[] {
                "username"
            });
            _getMisconfiguredUsersMethod = ProfileControl.class.getMethod("getMisconfiguredUsers", new Class[] { });
            _methodParamMap.put(_getMisconfiguredUsersMethod, new String[] {
            });
            _cleanupMisconfiguredUsersMethod = ProfileControl.class.getMethod("cleanupMisconfiguredUsers", new Class[] { });
            _methodParamMap.put(_cleanupMisconfiguredUsersMethod, new String[] {
            });
            _getMisconfiguredGroupsMethod = ProfileControl.class.getMethod("getMisconfiguredGroups", new Class[] { });
            _methodParamMap.put(_getMisconfiguredGroupsMethod, new String[] {
            });
            _createUserProfileMethod = ProfileControl.class.getMethod("createUserProfile", new Class[] { java.lang.String.class });
            _methodParamMap.put(_createUserProfileMethod, new String[] {
                "username"
            });
            _getGroupProfileMethod = ProfileControl.class.getMethod("getGroupProfile", new Class[] { java.lang.String.class });
            _methodParamMap.put(_getGroupProfileMethod, new String[] {
                "groupname"
            });
            // Referencing HttpServletRequest means the servlet API must be loadable when this
            // class initializes, or class initialization fails.
            _getProfileFromRequestMethod = ProfileControl.class.getMethod("getProfileFromRequest", new Class[] { javax.servlet.http.HttpServletRequest.class });
            _methodParamMap.put(_getProfileFromRequestMethod, new String[] {
                "request"
            });
            // The last handle resolved; once it is assigned without error, all eighteen finals and
            // map entries are in place.
            _getUserProfileMethod = ProfileControl.class.getMethod("getUserProfile", new Class[] { java.lang.String.class });
            _methodParamMap.put(_getUserProfileMethod, new String[] {
                "username"
            });
        } catch (NoSuchMethodException nsme) {
            // If any lookup fails, for example after a method is renamed or its parameter types
            // change, class initialization fails. Every later use of this class then gets
            // NoClassDefFoundError instead of incomplete metadata.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    
}
