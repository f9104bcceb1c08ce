/*
 * Supplies JavaBeans introspection metadata for GroupManagerBean. A static initializer looks up
 * nineteen GroupManager methods by reflection and records each one's parameter names in a shared
 * map. getMethodDescriptors then turns each method into a MethodDescriptor with named
 * ParameterDescriptors. Property descriptors expose the control implementation and two read-only
 * group-name lists, and no event sets are declared. Each public getter allocates an array sized to
 * exactly what its init method fills from index zero, and rethrows any IntrospectionException as a
 * ControlException.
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

/**
 * Builds on ControlBeanInfo, whose init methods take an array plus a start index and fill
 * consecutive slots from that offset. The index is a local copy, so the caller's own counter never
 * advances.
 */
public class GroupManagerBeanBeanInfo extends ControlBeanInfo {
    /**
     * All nineteen Method fields are assigned only in the static block. If any lookup fails, class
     * initialization fails, so none of them is null once the class is usable.
     */
    static final Method _addGroupToGroupMethod;
    static final Method _getUsernamesForGroupMethod;
    static final Method _isDeletableGroupMethod;
    static final Method _getGroupNamesForUserMethod;
    static final Method _removeGroupFromGroupMethod;
    static final Method _groupExistsMethod;
    static final Method _getGroupProfileManagerMethod;
    static final Method _addUserToGroupMethod;
    static final Method _getParentGroupNameMethod;
    static final Method _removeUserFromGroupMethod;
    static final Method _getAllGroupNamesMethod;
    static final Method _getTopLevelGroupNamesMethod;
    static final Method _removeGroupMethod;
    static final Method _isDescendentMethod;
    static final Method _getChildGroupNamesMethod;
    static final Method _getGroupProfileMethod;
    static final Method _isMemberMethod;
    static final Method _createGroupMethod;
    static final Method _getUsernamesForGroupLimitedMethod;
    /**
     * Maps each Method to its parameter names in declaration order, and is written only during
     * static initialization. A Method with no entry would make get return null, and the following
     * length read would throw NullPointerException.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    /**
     * No-argument constructor, so the Introspector can instantiate this BeanInfo reflectively for
     * GroupManagerBean.
     */
    public GroupManagerBeanBeanInfo() {
        super(GroupManagerBean.class);
    }

    /**
     * Lets a subclass pass another bean class to the base. The descriptors built below still name
     * GroupManagerBean whatever class is passed here.
     */
    protected GroupManagerBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = new BeanDescriptor(GroupManagerBean.class);
        beanDescriptor.setName("GroupManagerBean");
        beanDescriptor.setDisplayName("GroupManagerBean");
        // java.beans encoders read the "persistenceDelegate" attribute of a BeanDescriptor to pick
        // how instances are written out, so GroupManagerBean is serialized through the Beehive
        // delegate.
        beanDescriptor.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return beanDescriptor;
    }

    /**
     * Writes exactly nineteen descriptors into mds, starting at slot i. The array must have at
     * least i + 19 slots, or an ArrayIndexOutOfBoundsException is thrown partway through. For
     * example, starting at 0 fills slots 0 to 18. Descriptors appear in the same order as the
     * Method fields.
     */
    protected void initMethodDescriptors(MethodDescriptor[] mds, int i) throws IntrospectionException {
        // Each block follows one pattern: fetch the recorded names, create one ParameterDescriptor
        // per name with an identical name and display name, then pair the array with the Method.
        String[] params = _methodParamMap.get(_addGroupToGroupMethod);
        ParameterDescriptor[] pds = new ParameterDescriptor[params.length];
        for (int j = 0; j < params.length; ++j) {
            pds[j] = new ParameterDescriptor();
            pds[j].setName(params[j]);
            pds[j].setDisplayName(params[j]);
        }
        // The descriptor carries the Method together with pds. Tools can therefore show named
        // parameters such as parentGroup and childGroup instead of positional ones.
        MethodDescriptor md = new MethodDescriptor(_addGroupToGroupMethod, pds);
        mds[i++] = md;
        String[] params1 = _methodParamMap.get(_getUsernamesForGroupMethod);
        ParameterDescriptor[] pds1 = new ParameterDescriptor[params1.length];
        for (int j = 0; j < params1.length; ++j) {
            pds1[j] = new ParameterDescriptor();
            pds1[j].setName(params1[j]);
            pds1[j].setDisplayName(params1[j]);
        }
        MethodDescriptor md1 = new MethodDescriptor(_getUsernamesForGroupMethod, pds1);
        mds[i++] = md1;
        String[] params2 = _methodParamMap.get(_isDeletableGroupMethod);
        ParameterDescriptor[] pds2 = new ParameterDescriptor[params2.length];
        for (int j = 0; j < params2.length; ++j) {
            pds2[j] = new ParameterDescriptor();
            pds2[j].setName(params2[j]);
            pds2[j].setDisplayName(params2[j]);
        }
        MethodDescriptor md2 = new MethodDescriptor(_isDeletableGroupMethod, pds2);
        mds[i++] = md2;
        String[] params3 = _methodParamMap.get(_getGroupNamesForUserMethod);
        ParameterDescriptor[] pds3 = new ParameterDescriptor[params3.length];
        for (int j = 0; j < params3.length; ++j) {
            pds3[j] = new ParameterDescriptor();
            pds3[j].setName(params3[j]);
            pds3[j].setDisplayName(params3[j]);
        }
        MethodDescriptor md3 = new MethodDescriptor(_getGroupNamesForUserMethod, pds3);
        mds[i++] = md3;
        String[] params4 = _methodParamMap.get(_removeGroupFromGroupMethod);
        ParameterDescriptor[] pds4 = new ParameterDescriptor[params4.length];
        for (int j = 0; j < params4.length; ++j) {
            pds4[j] = new ParameterDescriptor();
            pds4[j].setName(params4[j]);
            pds4[j].setDisplayName(params4[j]);
        }
        MethodDescriptor md4 = new MethodDescriptor(_removeGroupFromGroupMethod, pds4);
        mds[i++] = md4;
        String[] params5 = _methodParamMap.get(_groupExistsMethod);
        ParameterDescriptor[] pds5 = new ParameterDescriptor[params5.length];
        for (int j = 0; j < params5.length; ++j) {
            pds5[j] = new ParameterDescriptor();
            pds5[j].setName(params5[j]);
            pds5[j].setDisplayName(params5[j]);
        }
        MethodDescriptor md5 = new MethodDescriptor(_groupExistsMethod, pds5);
        mds[i++] = md5;
        String[] params6 = _methodParamMap.get(_getGroupProfileManagerMethod);
        ParameterDescriptor[] pds6 = new ParameterDescriptor[params6.length];
        for (int j = 0; j < params6.length; ++j) {
            pds6[j] = new ParameterDescriptor();
            pds6[j].setName(params6[j]);
            pds6[j].setDisplayName(params6[j]);
        }
        MethodDescriptor md6 = new MethodDescriptor(_getGroupProfileManagerMethod, pds6);
        mds[i++] = md6;
        String[] params7 = _methodParamMap.get(_addUserToGroupMethod);
        ParameterDescriptor[] pds7 = new ParameterDescriptor[params7.length];
        for (int j = 0; j < params7.length; ++j) {
            pds7[j] = new ParameterDescriptor();
            pds7[j].setName(params7[j]);
            pds7[j].setDisplayName(params7[j]);
        }
        MethodDescriptor md7 = new MethodDescriptor(_addUserToGroupMethod, pds7);
        mds[i++] = md7;
        String[] params8 = _methodParamMap.get(_getParentGroupNameMethod);
        ParameterDescriptor[] pds8 = new ParameterDescriptor[params8.length];
        for (int j = 0; j < params8.length; ++j) {
            pds8[j] = new ParameterDescriptor();
            pds8[j].setName(params8[j]);
            pds8[j].setDisplayName(params8[j]);
        }
        MethodDescriptor md8 = new MethodDescriptor(_getParentGroupNameMethod, pds8);
        mds[i++] = md8;
        String[] params9 = _methodParamMap.get(_removeUserFromGroupMethod);
        ParameterDescriptor[] pds9 = new ParameterDescriptor[params9.length];
        for (int j = 0; j < params9.length; ++j) {
            pds9[j] = new ParameterDescriptor();
            pds9[j].setName(params9[j]);
            pds9[j].setDisplayName(params9[j]);
        }
        MethodDescriptor md9 = new MethodDescriptor(_removeUserFromGroupMethod, pds9);
        mds[i++] = md9;
        // getAllGroupNames takes no arguments, so its map entry is an empty array and the loop
        // below creates no ParameterDescriptors.
        String[] params10 = _methodParamMap.get(_getAllGroupNamesMethod);
        ParameterDescriptor[] pds10 = new ParameterDescriptor[params10.length];
        for (int j = 0; j < params10.length; ++j) {
            pds10[j] = new ParameterDescriptor();
            pds10[j].setName(params10[j]);
            pds10[j].setDisplayName(params10[j]);
        }
        MethodDescriptor md10 = new MethodDescriptor(_getAllGroupNamesMethod, pds10);
        mds[i++] = md10;
        String[] params11 = _methodParamMap.get(_getTopLevelGroupNamesMethod);
        ParameterDescriptor[] pds11 = new ParameterDescriptor[params11.length];
        for (int j = 0; j < params11.length; ++j) {
            pds11[j] = new ParameterDescriptor();
            pds11[j].setName(params11[j]);
            pds11[j].setDisplayName(params11[j]);
        }
        MethodDescriptor md11 = new MethodDescriptor(_getTopLevelGroupNamesMethod, pds11);
        mds[i++] = md11;
        String[] params12 = _methodParamMap.get(_removeGroupMethod);
        ParameterDescriptor[] pds12 = new ParameterDescriptor[params12.length];
        for (int j = 0; j < params12.length; ++j) {
            pds12[j] = new ParameterDescriptor();
            pds12[j].setName(params12[j]);
            pds12[j].setDisplayName(params12[j]);
        }
        MethodDescriptor md12 = new MethodDescriptor(_removeGroupMethod, pds12);
        mds[i++] = md12;
        String[] params13 = _methodParamMap.get(_isDescendentMethod);
        ParameterDescriptor[] pds13 = new ParameterDescriptor[params13.length];
        for (int j = 0; j < params13.length; ++j) {
            pds13[j] = new ParameterDescriptor();
            pds13[j].setName(params13[j]);
            pds13[j].setDisplayName(params13[j]);
        }
        MethodDescriptor md13 = new MethodDescriptor(_isDescendentMethod, pds13);
        mds[i++] = md13;
        String[] params14 = _methodParamMap.get(_getChildGroupNamesMethod);
        ParameterDescriptor[] pds14 = new ParameterDescriptor[params14.length];
        for (int j = 0; j < params14.length; ++j) {
            pds14[j] = new ParameterDescriptor();
            pds14[j].setName(params14[j]);
            pds14[j].setDisplayName(params14[j]);
        }
        MethodDescriptor md14 = new MethodDescriptor(_getChildGroupNamesMethod, pds14);
        mds[i++] = md14;
        String[] params15 = _methodParamMap.get(_getGroupProfileMethod);
        ParameterDescriptor[] pds15 = new ParameterDescriptor[params15.length];
        for (int j = 0; j < params15.length; ++j) {
            pds15[j] = new ParameterDescriptor();
            pds15[j].setName(params15[j]);
            pds15[j].setDisplayName(params15[j]);
        }
        MethodDescriptor md15 = new MethodDescriptor(_getGroupProfileMethod, pds15);
        mds[i++] = md15;
        String[] params16 = _methodParamMap.get(_isMemberMethod);
        ParameterDescriptor[] pds16 = new ParameterDescriptor[params16.length];
        for (int j = 0; j < params16.length; ++j) {
            pds16[j] = new ParameterDescriptor();
            pds16[j].setName(params16[j]);
            pds16[j].setDisplayName(params16[j]);
        }
        MethodDescriptor md16 = new MethodDescriptor(_isMemberMethod, pds16);
        mds[i++] = md16;
        String[] params17 = _methodParamMap.get(_createGroupMethod);
        ParameterDescriptor[] pds17 = new ParameterDescriptor[params17.length];
        for (int j = 0; j < params17.length; ++j) {
            pds17[j] = new ParameterDescriptor();
            pds17[j].setName(params17[j]);
            pds17[j].setDisplayName(params17[j]);
        }
        MethodDescriptor md17 = new MethodDescriptor(_createGroupMethod, pds17);
        mds[i++] = md17;
        // Last of the nineteen blocks, and the only method with three parameters: groupname,
        // searchExpression and limit. After it, i has advanced by 19.
        String[] params18 = _methodParamMap.get(_getUsernamesForGroupLimitedMethod);
        ParameterDescriptor[] pds18 = new ParameterDescriptor[params18.length];
        for (int j = 0; j < params18.length; ++j) {
            pds18[j] = new ParameterDescriptor();
            pds18[j].setName(params18[j]);
            pds18[j].setDisplayName(params18[j]);
        }
        MethodDescriptor md18 = new MethodDescriptor(_getUsernamesForGroupLimitedMethod, pds18);
        mds[i++] = md18;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Nineteen equals the number of blocks in initMethodDescriptors. Adding a method there
        // without raising this size overflows the array.
        MethodDescriptor[] mds = new MethodDescriptor[19];

        try {
            // Starts at slot 0, so the array is filled completely with no leading gap.
            this.initMethodDescriptors(mds, 0);
            return mds;
        } catch (IntrospectionException e) {
            // A BeanInfo getter cannot declare checked exceptions, so the IntrospectionException
            // is wrapped in the unchecked ControlException with the original as its cause.
            throw new ControlException("Unable to create MethodDescriptor", e);
        }
    }

    /**
     * Fills three slots from i. The PropertyDescriptor constructor resolves each accessor by name
     * on GroupManagerBean and throws IntrospectionException if one cannot be found.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] pds, int i) throws IntrospectionException {
        pds[i++] = new PropertyDescriptor("controlImplementation", GroupManagerBean.class, "getControlImplementation", "setControlImplementation");
        // A null write-method name makes topLevelGroupNames read-only. allGroupNames below is
        // read-only for the same reason.
        PropertyDescriptor pd = new PropertyDescriptor("topLevelGroupNames", GroupManagerBean.class, "getTopLevelGroupNames", null);
        pds[i++] = pd;
        PropertyDescriptor pd1 = new PropertyDescriptor("allGroupNames", GroupManagerBean.class, "getAllGroupNames", null);
        pds[i++] = pd1;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Three equals the number of properties written by initPropertyDescriptors.
        PropertyDescriptor[] pds = new PropertyDescriptor[3];

        try {
            this.initPropertyDescriptors(pds, 0);
            return pds;
        } catch (IntrospectionException e) {
            throw new ControlException("Unable to create PropertyDescriptor", e);
        }
    }

    /**
     * Declares no event sets, so it writes nothing and leaves i unchanged.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] eds, int i) throws IntrospectionException {
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // An empty array tells the Introspector explicitly that there are no event sets. A null
        // return would instead request automatic analysis of the bean class.
        EventSetDescriptor[] eds = new EventSetDescriptor[0];

        try {
            this.initEventSetDescriptors(eds, 0);
            return eds;
        } catch (IntrospectionException e) {
            throw new ControlException("Unable to create EventSetDescriptor", e);
        }
    }

    static {
        // Each getMethod call matches a public method of GroupManager by name and exact parameter
        // types. Each field is assigned before it is used as the map key on the next line.
        try {
            _addGroupToGroupMethod = GroupManager.class.getMethod("addGroupToGroup", String.class, String.class);
            _methodParamMap.put(_addGroupToGroupMethod, new String[]{"parentGroup", "childGroup"});
            _getUsernamesForGroupMethod = GroupManager.class.getMethod("getUsernamesForGroup", String.class);
            _methodParamMap.put(_getUsernamesForGroupMethod, new String[]{"groupname"});
            _isDeletableGroupMethod = GroupManager.class.getMethod("isDeletableGroup", String.class);
            _methodParamMap.put(_isDeletableGroupMethod, new String[]{"groupName"});
            _getGroupNamesForUserMethod = GroupManager.class.getMethod("getGroupNamesForUser", String.class);
            _methodParamMap.put(_getGroupNamesForUserMethod, new String[]{"username"});
            _removeGroupFromGroupMethod = GroupManager.class.getMethod("removeGroupFromGroup", String.class, String.class);
            _methodParamMap.put(_removeGroupFromGroupMethod, new String[]{"parentGroup", "childGroup"});
            _groupExistsMethod = GroupManager.class.getMethod("groupExists", String.class);
            _methodParamMap.put(_groupExistsMethod, new String[]{"group"});
            _getGroupProfileManagerMethod = GroupManager.class.getMethod("getGroupProfileManager", String.class);
            _methodParamMap.put(_getGroupProfileManagerMethod, new String[]{"name"});
            _addUserToGroupMethod = GroupManager.class.getMethod("addUserToGroup", String.class, String.class);
            _methodParamMap.put(_addUserToGroupMethod, new String[]{"groupname", "username"});
            _getParentGroupNameMethod = GroupManager.class.getMethod("getParentGroupName", String.class);
            _methodParamMap.put(_getParentGroupNameMethod, new String[]{"groupname"});
            _removeUserFromGroupMethod = GroupManager.class.getMethod("removeUserFromGroup", String.class, String.class);
            _methodParamMap.put(_removeUserFromGroupMethod, new String[]{"groupname", "username"});
            _getAllGroupNamesMethod = GroupManager.class.getMethod("getAllGroupNames");
            // Zero-argument methods map to empty arrays rather than being left out, because
            // initMethodDescriptors reads the length of every entry.
            _methodParamMap.put(_getAllGroupNamesMethod, new String[0]);
            _getTopLevelGroupNamesMethod = GroupManager.class.getMethod("getTopLevelGroupNames");
            _methodParamMap.put(_getTopLevelGroupNamesMethod, new String[0]);
            _removeGroupMethod = GroupManager.class.getMethod("removeGroup", String.class);
            _methodParamMap.put(_removeGroupMethod, new String[]{"groupname"});
            _isDescendentMethod = GroupManager.class.getMethod("isDescendent", String.class, String.class);
            _methodParamMap.put(_isDescendentMethod, new String[]{"ancestor", "descendent"});
            _getChildGroupNamesMethod = GroupManager.class.getMethod("getChildGroupNames", String.class);
            _methodParamMap.put(_getChildGroupNamesMethod, new String[]{"groupname"});
            _getGroupProfileMethod = GroupManager.class.getMethod("getGroupProfile", String.class);
            _methodParamMap.put(_getGroupProfileMethod, new String[]{"name"});
            _isMemberMethod = GroupManager.class.getMethod("isMember", String.class, String.class);
            _methodParamMap.put(_isMemberMethod, new String[]{"groupname", "username"});
            _createGroupMethod = GroupManager.class.getMethod("createGroup", String.class);
            _methodParamMap.put(_createGroupMethod, new String[]{"name"});
            // Integer.TYPE is the primitive int class, so this matches an int limit parameter and
            // not a java.lang.Integer one.
            _getUsernamesForGroupLimitedMethod = GroupManager.class.getMethod("getUsernamesForGroupLimited", String.class, String.class, Integer.TYPE);
            _methodParamMap.put(_getUsernamesForGroupLimitedMethod, new String[]{"groupname", "searchExpression", "limit"});
        } catch (NoSuchMethodException e) {
            // A missing method aborts class initialization. Later attempts to use this class then
            // fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
