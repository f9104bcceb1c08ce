/*
 * Supplies JavaBeans introspection metadata for RealmConfigurationBean: a bean descriptor with a
 * persistence delegate, nine method descriptors, eight property descriptors and no event sets. A
 * static initializer looks up each no-argument method of RealmConfiguration by reflection once, at
 * class load, and stores an empty parameter-name array for it in a shared map. Each public
 * get*Descriptors method allocates a fixed-size array and passes it to the matching init* method,
 * which fills the slots from the given start index. Each array size must equal the number of
 * entries its init method writes. Checked IntrospectionException from those steps is rethrown as
 * an unchecked ControlException.
 */
package com.bea.p13n.controls.ejb.usermgmt;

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

public class RealmConfigurationBeanBeanInfo extends ControlBeanInfo
{
    /**
     * Describes RealmConfigurationBean itself; the protected constructor below is the route for a
     * subclass to describe a different bean class.
     */
    public RealmConfigurationBeanBeanInfo()
    {
        super( (Class) RealmConfigurationBean.class );
    }

    /**
     * Lets a subclass pass its own bean class to ControlBeanInfo while reusing the
     * descriptor-building methods defined here.
     */
    protected RealmConfigurationBeanBeanInfo( Class beanClass )
    {
        super( beanClass );
    }

    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        // A new descriptor is built on every call, so callers never share or mutate a cached
        // instance.
        BeanDescriptor bd = new BeanDescriptor( RealmConfigurationBean.class );
        bd.setName( "RealmConfigurationBean" );
        bd.setDisplayName( "RealmConfigurationBean" );
        // java.beans.Encoder (and so XMLEncoder) reads the "persistenceDelegate" attribute of a
        // bean descriptor, so this value decides how instances of the bean are written out.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Writes nine descriptors into mda[i] through mda[i+8], so the caller must supply at least i+9
     * slots. For example, with i = 0, isManageableRealm lands in slot 0 and getUserProfileNames in
     * slot 8. Each block looks up its parameter names in _methodParamMap; a method absent from the
     * map would yield null and fail at .length with a NullPointerException.
     */
    protected void initMethodDescriptors( MethodDescriptor[] mda, int i )
    throws IntrospectionException
    {

        String[] _isManageableRealmParamDescriptorNames = _methodParamMap.get(_isManageableRealmMethod);
        ParameterDescriptor[] _isManageableRealmParamDescriptors = new ParameterDescriptor[_isManageableRealmParamDescriptorNames.length];
        // Builds one ParameterDescriptor per recorded name, reusing the name as the display name;
        // every entry in the map is an empty array, so this loop and the eight like it run zero
        // times.
        for (int j=0; j< _isManageableRealmParamDescriptorNames.length; j++) {
            _isManageableRealmParamDescriptors[j] = new ParameterDescriptor();
            _isManageableRealmParamDescriptors[j].setName(_isManageableRealmParamDescriptorNames[j]);
            _isManageableRealmParamDescriptors[j].setDisplayName(_isManageableRealmParamDescriptorNames[j]);
        }
        MethodDescriptor _isManageableRealmDescriptor = new MethodDescriptor(_isManageableRealmMethod, _isManageableRealmParamDescriptors);

        // The post-increment moves i on to the next free slot, so the order of these blocks fixes
        // each method's position in the array.
        mda[i++] = _isManageableRealmDescriptor;
        String[] _getRealmGroupsParamDescriptorNames = _methodParamMap.get(_getRealmGroupsMethod);
        ParameterDescriptor[] _getRealmGroupsParamDescriptors = new ParameterDescriptor[_getRealmGroupsParamDescriptorNames.length];
        for (int j=0; j< _getRealmGroupsParamDescriptorNames.length; j++) {
            _getRealmGroupsParamDescriptors[j] = new ParameterDescriptor();
            _getRealmGroupsParamDescriptors[j].setName(_getRealmGroupsParamDescriptorNames[j]);
            _getRealmGroupsParamDescriptors[j].setDisplayName(_getRealmGroupsParamDescriptorNames[j]);
        }
        MethodDescriptor _getRealmGroupsDescriptor = new MethodDescriptor(_getRealmGroupsMethod, _getRealmGroupsParamDescriptors);

        mda[i++] = _getRealmGroupsDescriptor;
        String[] _cleanupMisconfiguredGroupsParamDescriptorNames = _methodParamMap.get(_cleanupMisconfiguredGroupsMethod);
        ParameterDescriptor[] _cleanupMisconfiguredGroupsParamDescriptors = new ParameterDescriptor[_cleanupMisconfiguredGroupsParamDescriptorNames.length];
        for (int j=0; j< _cleanupMisconfiguredGroupsParamDescriptorNames.length; j++) {
            _cleanupMisconfiguredGroupsParamDescriptors[j] = new ParameterDescriptor();
            _cleanupMisconfiguredGroupsParamDescriptors[j].setName(_cleanupMisconfiguredGroupsParamDescriptorNames[j]);
            _cleanupMisconfiguredGroupsParamDescriptors[j].setDisplayName(_cleanupMisconfiguredGroupsParamDescriptorNames[j]);
        }
        MethodDescriptor _cleanupMisconfiguredGroupsDescriptor = new MethodDescriptor(_cleanupMisconfiguredGroupsMethod, _cleanupMisconfiguredGroupsParamDescriptors);

        mda[i++] = _cleanupMisconfiguredGroupsDescriptor;
        String[] _getMisconfiguredUsersParamDescriptorNames = _methodParamMap.get(_getMisconfiguredUsersMethod);
        ParameterDescriptor[] _getMisconfiguredUsersParamDescriptors = new ParameterDescriptor[_getMisconfiguredUsersParamDescriptorNames.length];
        for (int j=0; j< _getMisconfiguredUsersParamDescriptorNames.length; j++) {
            _getMisconfiguredUsersParamDescriptors[j] = new ParameterDescriptor();
            _getMisconfiguredUsersParamDescriptors[j].setName(_getMisconfiguredUsersParamDescriptorNames[j]);
            _getMisconfiguredUsersParamDescriptors[j].setDisplayName(_getMisconfiguredUsersParamDescriptorNames[j]);
        }
        MethodDescriptor _getMisconfiguredUsersDescriptor = new MethodDescriptor(_getMisconfiguredUsersMethod, _getMisconfiguredUsersParamDescriptors);

        mda[i++] = _getMisconfiguredUsersDescriptor;
        String[] _cleanupMisconfiguredUsersParamDescriptorNames = _methodParamMap.get(_cleanupMisconfiguredUsersMethod);
        ParameterDescriptor[] _cleanupMisconfiguredUsersParamDescriptors = new ParameterDescriptor[_cleanupMisconfiguredUsersParamDescriptorNames.length];
        for (int j=0; j< _cleanupMisconfiguredUsersParamDescriptorNames.length; j++) {
            _cleanupMisconfiguredUsersParamDescriptors[j] = new ParameterDescriptor();
            _cleanupMisconfiguredUsersParamDescriptors[j].setName(_cleanupMisconfiguredUsersParamDescriptorNames[j]);
            _cleanupMisconfiguredUsersParamDescriptors[j].setDisplayName(_cleanupMisconfiguredUsersParamDescriptorNames[j]);
        }
        MethodDescriptor _cleanupMisconfiguredUsersDescriptor = new MethodDescriptor(_cleanupMisconfiguredUsersMethod, _cleanupMisconfiguredUsersParamDescriptors);

        mda[i++] = _cleanupMisconfiguredUsersDescriptor;
        String[] _getMisconfiguredGroupsParamDescriptorNames = _methodParamMap.get(_getMisconfiguredGroupsMethod);
        ParameterDescriptor[] _getMisconfiguredGroupsParamDescriptors = new ParameterDescriptor[_getMisconfiguredGroupsParamDescriptorNames.length];
        for (int j=0; j< _getMisconfiguredGroupsParamDescriptorNames.length; j++) {
            _getMisconfiguredGroupsParamDescriptors[j] = new ParameterDescriptor();
            _getMisconfiguredGroupsParamDescriptors[j].setName(_getMisconfiguredGroupsParamDescriptorNames[j]);
            _getMisconfiguredGroupsParamDescriptors[j].setDisplayName(_getMisconfiguredGroupsParamDescriptorNames[j]);
        }
        MethodDescriptor _getMisconfiguredGroupsDescriptor = new MethodDescriptor(_getMisconfiguredGroupsMethod, _getMisconfiguredGroupsParamDescriptors);

        mda[i++] = _getMisconfiguredGroupsDescriptor;
        String[] _getRealmUsersParamDescriptorNames = _methodParamMap.get(_getRealmUsersMethod);
        ParameterDescriptor[] _getRealmUsersParamDescriptors = new ParameterDescriptor[_getRealmUsersParamDescriptorNames.length];
        for (int j=0; j< _getRealmUsersParamDescriptorNames.length; j++) {
            _getRealmUsersParamDescriptors[j] = new ParameterDescriptor();
            _getRealmUsersParamDescriptors[j].setName(_getRealmUsersParamDescriptorNames[j]);
            _getRealmUsersParamDescriptors[j].setDisplayName(_getRealmUsersParamDescriptorNames[j]);
        }
        MethodDescriptor _getRealmUsersDescriptor = new MethodDescriptor(_getRealmUsersMethod, _getRealmUsersParamDescriptors);

        mda[i++] = _getRealmUsersDescriptor;
        String[] _getGroupProfileNamesParamDescriptorNames = _methodParamMap.get(_getGroupProfileNamesMethod);
        ParameterDescriptor[] _getGroupProfileNamesParamDescriptors = new ParameterDescriptor[_getGroupProfileNamesParamDescriptorNames.length];
        for (int j=0; j< _getGroupProfileNamesParamDescriptorNames.length; j++) {
            _getGroupProfileNamesParamDescriptors[j] = new ParameterDescriptor();
            _getGroupProfileNamesParamDescriptors[j].setName(_getGroupProfileNamesParamDescriptorNames[j]);
            _getGroupProfileNamesParamDescriptors[j].setDisplayName(_getGroupProfileNamesParamDescriptorNames[j]);
        }
        MethodDescriptor _getGroupProfileNamesDescriptor = new MethodDescriptor(_getGroupProfileNamesMethod, _getGroupProfileNamesParamDescriptors);

        mda[i++] = _getGroupProfileNamesDescriptor;
        String[] _getUserProfileNamesParamDescriptorNames = _methodParamMap.get(_getUserProfileNamesMethod);
        ParameterDescriptor[] _getUserProfileNamesParamDescriptors = new ParameterDescriptor[_getUserProfileNamesParamDescriptorNames.length];
        for (int j=0; j< _getUserProfileNamesParamDescriptorNames.length; j++) {
            _getUserProfileNamesParamDescriptors[j] = new ParameterDescriptor();
            _getUserProfileNamesParamDescriptors[j].setName(_getUserProfileNamesParamDescriptorNames[j]);
            _getUserProfileNamesParamDescriptors[j].setDisplayName(_getUserProfileNamesParamDescriptorNames[j]);
        }
        MethodDescriptor _getUserProfileNamesDescriptor = new MethodDescriptor(_getUserProfileNamesMethod, _getUserProfileNamesParamDescriptors);

        // The advanced index is not returned, so getMethodDescriptors relies on knowing that
        // exactly nine entries were written.
        mda[i++] = _getUserProfileNamesDescriptor;
    }

    public MethodDescriptor[] getMethodDescriptors()
    {
        // The size must match the nine writes in initMethodDescriptors; a smaller array throws
        // ArrayIndexOutOfBoundsException, and a larger one leaves null entries.
        MethodDescriptor[] mda = new MethodDescriptor[9];
        try {
            initMethodDescriptors(mda, 0);
        }
        catch ( java.beans.IntrospectionException ie ) {
            // BeanInfo.getMethodDescriptors declares no checked exceptions, so the
            // IntrospectionException is wrapped in an unchecked ControlException that keeps the
            // cause.
            throw new org.apache.beehive.controls.api.ControlException("Unable to create MethodDescriptor", ie);
        }
        return mda;
    }

    /**
     * Writes eight descriptors into pda[i] through pda[i+7]. Each PropertyDescriptor constructor
     * resolves the named accessor methods on RealmConfigurationBean and throws
     * IntrospectionException if one cannot be found.
     */
    protected void initPropertyDescriptors( PropertyDescriptor[] pda, int i )
    throws IntrospectionException
    {
        // controlImplementation is the only property here with both a getter and a setter, so it
        // is the only writable one.
        PropertyDescriptor pd0 = new PropertyDescriptor("controlImplementation", RealmConfigurationBean.class, "getControlImplementation", "setControlImplementation");
        pda[i++] = pd0;

        // A null write-method name makes the property read-only; the same holds for every property
        // below.
        PropertyDescriptor pd1 = new PropertyDescriptor("misconfiguredGroups", RealmConfigurationBean.class, "getMisconfiguredGroups", null);
        pda[i++] = pd1;

        PropertyDescriptor pd2 = new PropertyDescriptor("realmUsers", RealmConfigurationBean.class, "getRealmUsers", null);
        pda[i++] = pd2;

        PropertyDescriptor pd3 = new PropertyDescriptor("realmGroups", RealmConfigurationBean.class, "getRealmGroups", null);
        pda[i++] = pd3;

        PropertyDescriptor pd4 = new PropertyDescriptor("userProfileNames", RealmConfigurationBean.class, "getUserProfileNames", null);
        pda[i++] = pd4;

        // The getter name is given explicitly because this property uses an "is" prefix rather
        // than "get".
        PropertyDescriptor pd5 = new PropertyDescriptor("manageableRealm", RealmConfigurationBean.class, "isManageableRealm", null);
        pda[i++] = pd5;

        PropertyDescriptor pd6 = new PropertyDescriptor("groupProfileNames", RealmConfigurationBean.class, "getGroupProfileNames", null);
        pda[i++] = pd6;

        PropertyDescriptor pd7 = new PropertyDescriptor("misconfiguredUsers", RealmConfigurationBean.class, "getMisconfiguredUsers", null);
        pda[i++] = pd7;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // The size must equal the eight writes in initPropertyDescriptors, or slots overflow or
        // stay null.
        PropertyDescriptor[] pda = new PropertyDescriptor[8];
        try {
            initPropertyDescriptors(pda, 0);
        }
        catch ( java.beans.IntrospectionException ie ) {
            throw new org.apache.beehive.controls.api.ControlException("Unable to create PropertyDescriptor", ie);
        }
        return pda;
    }

    /**
     * Adds nothing, which is consistent with the zero-length array that getEventSetDescriptors
     * passes in.
     */
    protected void initEventSetDescriptors( EventSetDescriptor[] eda, int i )
    throws IntrospectionException
    {
    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // A zero-length array reports that the bean fires no event sets; initEventSetDescriptors
        // must stay empty while this size is 0.
        EventSetDescriptor[] eda = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eda, 0);
        }
        catch ( java.beans.IntrospectionException ie ) {
            throw new org.apache.beehive.controls.api.ControlException("Unable to create EventSetDescriptor", ie);
        }
        return eda;
    }

/**
 * These handles are taken from the RealmConfiguration interface, not from the bean class, so the
 * method descriptors describe the interface's methods. They are assigned once in the static
 * initializer below.
 */
static final Method _isManageableRealmMethod;
static final Method _getRealmGroupsMethod;
static final Method _cleanupMisconfiguredGroupsMethod;
static final Method _getMisconfiguredUsersMethod;
static final Method _cleanupMisconfiguredUsersMethod;
static final Method _getMisconfiguredGroupsMethod;
static final Method _getRealmUsersMethod;
static final Method _getGroupProfileNamesMethod;
static final Method _getUserProfileNamesMethod;

/**
 * Keyed by Method, whose equals compares declaring class, name and parameter types, so lookups
 * with these same handles find their entries. It is filled only during class initialization.
 */
static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

static {
    // getMethod with no parameter types finds only public no-argument methods. A
    // NoSuchMethodException is wrapped in ExceptionInInitializerError, so the class fails to
    // initialize and later uses get NoClassDefFoundError. The throw also lets every static final
    // field count as definitely assigned.
    try {
        _isManageableRealmMethod = RealmConfiguration.class.getMethod("isManageableRealm");
        // The empty array records that the method takes no parameters, which gives a zero-length
        // ParameterDescriptor array in initMethodDescriptors.
        _methodParamMap.put(_isManageableRealmMethod,new String[] {});
        _getRealmGroupsMethod = RealmConfiguration.class.getMethod("getRealmGroups");
        _methodParamMap.put(_getRealmGroupsMethod,new String[] {});
        _cleanupMisconfiguredGroupsMethod = RealmConfiguration.class.getMethod("cleanupMisconfiguredGroups");
        _methodParamMap.put(_cleanupMisconfiguredGroupsMethod,new String[] {});
        _getMisconfiguredUsersMethod = RealmConfiguration.class.getMethod("getMisconfiguredUsers");
        _methodParamMap.put(_getMisconfiguredUsersMethod,new String[] {});
        _cleanupMisconfiguredUsersMethod = RealmConfiguration.class.getMethod("cleanupMisconfiguredUsers");
        _methodParamMap.put(_cleanupMisconfiguredUsersMethod,new String[] {});
        _getMisconfiguredGroupsMethod = RealmConfiguration.class.getMethod("getMisconfiguredGroups");
        _methodParamMap.put(_getMisconfiguredGroupsMethod,new String[] {});
        _getRealmUsersMethod = RealmConfiguration.class.getMethod("getRealmUsers");
        _methodParamMap.put(_getRealmUsersMethod,new String[] {});
        _getGroupProfileNamesMethod = RealmConfiguration.class.getMethod("getGroupProfileNames");
        _methodParamMap.put(_getGroupProfileNamesMethod,new String[] {});
        _getUserProfileNamesMethod = RealmConfiguration.class.getMethod("getUserProfileNames");
        _methodParamMap.put(_getUserProfileNamesMethod,new String[] {});
    }
    catch (NoSuchMethodException e) {
        throw new ExceptionInInitializerError(e);
    }
}
}
