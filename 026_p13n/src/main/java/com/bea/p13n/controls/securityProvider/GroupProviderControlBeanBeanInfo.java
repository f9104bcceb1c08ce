/*
 * Supplies JavaBeans introspection data for GroupProviderControlBean. A static initializer looks
 * up seventeen methods of GroupProviderControl by reflection and records each one's parameter
 * names in a shared map keyed by the Method. getMethodDescriptors allocates a 17-slot array and
 * has initMethodDescriptors fill it in a fixed order, turning each map entry into
 * ParameterDescriptors plus a MethodDescriptor. Property and event-set descriptors follow the same
 * allocate-then-fill pattern with four and zero slots. IntrospectionException is rethrown as the
 * unchecked ControlException, and subclasses can extend the protected init methods or pass another
 * bean class to the protected constructor.
 */
package com.bea.p13n.controls.securityProvider;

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

public class GroupProviderControlBeanBeanInfo extends ControlBeanInfo {

    /**
     * Reflective handles on the GroupProviderControl interface methods, resolved once during class
     * initialization. Each handle serves both as a key into _methodParamMap and as the target of
     * the MethodDescriptor built for it.
     */
    static final Method _addGroupToGroupMethod;
    static final Method _getUsernamesForGroupMethod;
    static final Method _isDeletableGroupMethod;
    static final Method _getGroupNamesForUserMethod;
    static final Method _removeGroupFromGroupMethod;
    static final Method _groupExistsMethod;
    static final Method _addUserToGroupMethod;
    static final Method _removeUserFromGroupMethod;
    static final Method _getParentGroupNamesMethod;
    static final Method _getAllGroupNamesMethod;
    static final Method _isMemberOfGroupMethod;
    static final Method _getTopLevelGroupNamesMethod;
    static final Method _removeGroupMethod;
    static final Method _isDescendentMethod;
    static final Method _getChildGroupNamesMethod;
    static final Method _createGroupMethod;
    static final Method _getUsernamesForGroupLimitedMethod;
    /**
     * Raw map from a Method to a String array of its parameter names, listed in declaration order
     * so that names pair with parameters by position. It is filled only by the static initializer
     * and read only in initMethodDescriptors.
     */
    static HashMap _methodParamMap = new HashMap();
    static {
        try {
            // getMethod needs the exact public name and parameter types; any mismatch with the
            // interface raises NoSuchMethodException, which fails initialization of the whole
            // class below.
            _addGroupToGroupMethod = GroupProviderControl.class.getMethod("addGroupToGroup",
                    new Class[]{String.class, String.class});
            // The trailing comma inside the initializer is legal Java and adds no element, so this
            // array has length 2, matching the two String parameters.
            _methodParamMap.put(_addGroupToGroupMethod, new String[]{
                "parentGroup", "childGroup",
            });

            _getUsernamesForGroupMethod = GroupProviderControl.class.getMethod("getUsernamesForGroup",
                    new Class[]{String.class});
            _methodParamMap.put(_getUsernamesForGroupMethod, new String[]{
                "groupname",
            });

            _isDeletableGroupMethod = GroupProviderControl.class.getMethod("isDeletableGroup",
                    new Class[]{String.class});
            _methodParamMap.put(_isDeletableGroupMethod, new String[]{
                "groupName",
            });

            _getGroupNamesForUserMethod = GroupProviderControl.class.getMethod("getGroupNamesForUser",
                    new Class[]{String.class});
            _methodParamMap.put(_getGroupNamesForUserMethod, new String[]{
                "username",
            });

            _removeGroupFromGroupMethod = GroupProviderControl.class.getMethod("removeGroupFromGroup",
                    new Class[]{String.class, String.class});
            _methodParamMap.put(_removeGroupFromGroupMethod, new String[]{
                "parentGroup", "childGroup",
            });

            _groupExistsMethod = GroupProviderControl.class.getMethod("groupExists",
                    new Class[]{String.class});
            _methodParamMap.put(_groupExistsMethod, new String[]{
                "group",
            });

            _addUserToGroupMethod = GroupProviderControl.class.getMethod("addUserToGroup",
                    new Class[]{String.class, String.class});
            _methodParamMap.put(_addUserToGroupMethod, new String[]{
                "groupname", "username",
            });

            _removeUserFromGroupMethod = GroupProviderControl.class.getMethod("removeUserFromGroup",
                    new Class[]{String.class, String.class});
            _methodParamMap.put(_removeUserFromGroupMethod, new String[]{
                "groupname", "username",
            });

            _getParentGroupNamesMethod = GroupProviderControl.class.getMethod("getParentGroupNames",
                    new Class[]{String.class});
            _methodParamMap.put(_getParentGroupNamesMethod, new String[]{
                "groupname",
            });

            _getAllGroupNamesMethod = GroupProviderControl.class.getMethod("getAllGroupNames",
                    new Class[]{});
            // Methods with no parameters still get an empty array rather than no entry, so
            // initMethodDescriptors never reads a null length and simply builds a zero-length
            // ParameterDescriptor array.
            _methodParamMap.put(_getAllGroupNamesMethod, new String[]{});

            // Boolean.TYPE denotes the primitive boolean, which is what the interface method
            // declares; Boolean.class would not match and the lookup would fail.
            _isMemberOfGroupMethod = GroupProviderControl.class.getMethod("isMemberOfGroup",
                    new Class[]{String.class, String.class, Boolean.TYPE});
            _methodParamMap.put(_isMemberOfGroupMethod, new String[]{
                "groupname", "username", "recurse",
            });

            _getTopLevelGroupNamesMethod = GroupProviderControl.class.getMethod("getTopLevelGroupNames",
                    new Class[]{});
            _methodParamMap.put(_getTopLevelGroupNamesMethod, new String[]{});

            _removeGroupMethod = GroupProviderControl.class.getMethod("removeGroup",
                    new Class[]{String.class});
            _methodParamMap.put(_removeGroupMethod, new String[]{
                "groupname",
            });

            _isDescendentMethod = GroupProviderControl.class.getMethod("isDescendent",
                    new Class[]{String.class, String.class});
            _methodParamMap.put(_isDescendentMethod, new String[]{
                "ancestor", "descendent",
            });

            _getChildGroupNamesMethod = GroupProviderControl.class.getMethod("getChildGroupNames",
                    new Class[]{String.class});
            _methodParamMap.put(_getChildGroupNamesMethod, new String[]{
                "groupname",
            });

            _createGroupMethod = GroupProviderControl.class.getMethod("createGroup",
                    new Class[]{String.class});
            _methodParamMap.put(_createGroupMethod, new String[]{
                "name",
            });

            // Integer.TYPE matches the primitive int limit parameter in the same way Boolean.TYPE
            // does above.
            _getUsernamesForGroupLimitedMethod = GroupProviderControl.class.getMethod("getUsernamesForGroupLimited",
                    new Class[]{String.class, String.class, Integer.TYPE});
            _methodParamMap.put(_getUsernamesForGroupLimitedMethod, new String[]{
                "groupname", "searchExpression", "limit",
            });

        }
        catch (NoSuchMethodException nse) {
            // Wrapping in ExceptionInInitializerError aborts class initialization; by standard JVM
            // rules, later uses of this class then fail with NoClassDefFoundError instead of
            // retrying the lookups.
            throw new ExceptionInInitializerError(nse);
        }
    }

    /**
     * Construct a BeanInfo for this control.
     */
    public GroupProviderControlBeanBeanInfo() {
        // Passes the concrete bean class to ControlBeanInfo so the base class describes
        // GroupProviderControlBean.
        super(GroupProviderControlBean.class);
    }

    /**
     * Special constructor used by some subclasses.
     */
    protected GroupProviderControlBeanBeanInfo(Class beanClass) {
        // Lets a subclass name a different bean class. getBeanDescriptor and
        // initPropertyDescriptors below still name GroupProviderControlBean.class directly,
        // whatever class is passed here.
        super(beanClass);
    }

    /**
     * Returns general information about the control bean.
     * This self-generated class sets only the most essential descriptor fields.
     * Other fields can be populated by overriding this method in extended classes.
     */
    public BeanDescriptor getBeanDescriptor() {
        // A new descriptor is built on every call, so values set on one returned descriptor do not
        // carry over to the next call.
        BeanDescriptor bd = new BeanDescriptor(GroupProviderControlBean.class);
        // common bean descriptor initialization for controls
        bd.setName("GroupProviderControlBean");
        // Name and display name are both the plain bean class name; no separate display string is
        // given.
        bd.setDisplayName("GroupProviderControlBean");
        // The standard java.beans encoders look up the "persistenceDelegate" attribute in a bean's
        // descriptor to choose how to write instances, so this routes persistence of the bean
        // through BeanPersistenceDelegate.
        bd.setValue( "persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Returns specialized method descriptors for the control bean.
     * This self-generated class sets only the most essential descriptor fields.
     * Other fields can be populated by overriding this method in extended classes.
     */
    protected void initMethodDescriptors(MethodDescriptor[] md, int i) throws IntrospectionException {
        // Each of the seventeen blocks that follow has the same shape. It fetches the stored
        // names, builds one ParameterDescriptor per name with the same name and display name,
        // wraps them with the Method in a MethodDescriptor, stores that at md[i] and advances i.
        // The cast is needed because the map is raw.
        String[] addGroupToGroupNames = (String[])_methodParamMap.get(_addGroupToGroupMethod);
        ParameterDescriptor[] addGroupToGroupParams = new ParameterDescriptor[addGroupToGroupNames.length];
        for (int j=0; j < addGroupToGroupNames.length; j++) {
            addGroupToGroupParams[j] = new ParameterDescriptor();
            addGroupToGroupParams[j].setName(addGroupToGroupNames[j]);
            addGroupToGroupParams[j].setDisplayName(addGroupToGroupNames[j]);
        }
        MethodDescriptor addGroupToGroupDescriptor = new MethodDescriptor(_addGroupToGroupMethod, addGroupToGroupParams);
        // Post-increment stores at the current slot and then moves on. Starting from i = 0, the
        // seventeen blocks fill slots 0 through 16, so a caller starting at offset i needs an
        // array of at least i + 17 entries or an ArrayIndexOutOfBoundsException is thrown.
        md[i++] = addGroupToGroupDescriptor;
        String[] getUsernamesForGroupNames = (String[])_methodParamMap.get(_getUsernamesForGroupMethod);
        ParameterDescriptor[] getUsernamesForGroupParams = new ParameterDescriptor[getUsernamesForGroupNames.length];
        for (int j=0; j < getUsernamesForGroupNames.length; j++) {
            getUsernamesForGroupParams[j] = new ParameterDescriptor();
            getUsernamesForGroupParams[j].setName(getUsernamesForGroupNames[j]);
            getUsernamesForGroupParams[j].setDisplayName(getUsernamesForGroupNames[j]);
        }
        MethodDescriptor getUsernamesForGroupDescriptor = new MethodDescriptor(_getUsernamesForGroupMethod, getUsernamesForGroupParams);
        md[i++] = getUsernamesForGroupDescriptor;
        String[] isDeletableGroupNames = (String[])_methodParamMap.get(_isDeletableGroupMethod);
        ParameterDescriptor[] isDeletableGroupParams = new ParameterDescriptor[isDeletableGroupNames.length];
        for (int j=0; j < isDeletableGroupNames.length; j++) {
            isDeletableGroupParams[j] = new ParameterDescriptor();
            isDeletableGroupParams[j].setName(isDeletableGroupNames[j]);
            isDeletableGroupParams[j].setDisplayName(isDeletableGroupNames[j]);
        }
        MethodDescriptor isDeletableGroupDescriptor = new MethodDescriptor(_isDeletableGroupMethod, isDeletableGroupParams);
        md[i++] = isDeletableGroupDescriptor;
        String[] getGroupNamesForUserNames = (String[])_methodParamMap.get(_getGroupNamesForUserMethod);
        ParameterDescriptor[] getGroupNamesForUserParams = new ParameterDescriptor[getGroupNamesForUserNames.length];
        for (int j=0; j < getGroupNamesForUserNames.length; j++) {
            getGroupNamesForUserParams[j] = new ParameterDescriptor();
            getGroupNamesForUserParams[j].setName(getGroupNamesForUserNames[j]);
            getGroupNamesForUserParams[j].setDisplayName(getGroupNamesForUserNames[j]);
        }
        MethodDescriptor getGroupNamesForUserDescriptor = new MethodDescriptor(_getGroupNamesForUserMethod, getGroupNamesForUserParams);
        md[i++] = getGroupNamesForUserDescriptor;
        String[] removeGroupFromGroupNames = (String[])_methodParamMap.get(_removeGroupFromGroupMethod);
        ParameterDescriptor[] removeGroupFromGroupParams = new ParameterDescriptor[removeGroupFromGroupNames.length];
        for (int j=0; j < removeGroupFromGroupNames.length; j++) {
            removeGroupFromGroupParams[j] = new ParameterDescriptor();
            removeGroupFromGroupParams[j].setName(removeGroupFromGroupNames[j]);
            removeGroupFromGroupParams[j].setDisplayName(removeGroupFromGroupNames[j]);
        }
        MethodDescriptor removeGroupFromGroupDescriptor = new MethodDescriptor(_removeGroupFromGroupMethod, removeGroupFromGroupParams);
        md[i++] = removeGroupFromGroupDescriptor;
        String[] groupExistsNames = (String[])_methodParamMap.get(_groupExistsMethod);
        ParameterDescriptor[] groupExistsParams = new ParameterDescriptor[groupExistsNames.length];
        for (int j=0; j < groupExistsNames.length; j++) {
            groupExistsParams[j] = new ParameterDescriptor();
            groupExistsParams[j].setName(groupExistsNames[j]);
            groupExistsParams[j].setDisplayName(groupExistsNames[j]);
        }
        MethodDescriptor groupExistsDescriptor = new MethodDescriptor(_groupExistsMethod, groupExistsParams);
        md[i++] = groupExistsDescriptor;
        String[] addUserToGroupNames = (String[])_methodParamMap.get(_addUserToGroupMethod);
        ParameterDescriptor[] addUserToGroupParams = new ParameterDescriptor[addUserToGroupNames.length];
        for (int j=0; j < addUserToGroupNames.length; j++) {
            addUserToGroupParams[j] = new ParameterDescriptor();
            addUserToGroupParams[j].setName(addUserToGroupNames[j]);
            addUserToGroupParams[j].setDisplayName(addUserToGroupNames[j]);
        }
        MethodDescriptor addUserToGroupDescriptor = new MethodDescriptor(_addUserToGroupMethod, addUserToGroupParams);
        md[i++] = addUserToGroupDescriptor;
        String[] removeUserFromGroupNames = (String[])_methodParamMap.get(_removeUserFromGroupMethod);
        ParameterDescriptor[] removeUserFromGroupParams = new ParameterDescriptor[removeUserFromGroupNames.length];
        for (int j=0; j < removeUserFromGroupNames.length; j++) {
            removeUserFromGroupParams[j] = new ParameterDescriptor();
            removeUserFromGroupParams[j].setName(removeUserFromGroupNames[j]);
            removeUserFromGroupParams[j].setDisplayName(removeUserFromGroupNames[j]);
        }
        MethodDescriptor removeUserFromGroupDescriptor = new MethodDescriptor(_removeUserFromGroupMethod, removeUserFromGroupParams);
        md[i++] = removeUserFromGroupDescriptor;
        String[] getParentGroupNamesNames = (String[])_methodParamMap.get(_getParentGroupNamesMethod);
        ParameterDescriptor[] getParentGroupNamesParams = new ParameterDescriptor[getParentGroupNamesNames.length];
        for (int j=0; j < getParentGroupNamesNames.length; j++) {
            getParentGroupNamesParams[j] = new ParameterDescriptor();
            getParentGroupNamesParams[j].setName(getParentGroupNamesNames[j]);
            getParentGroupNamesParams[j].setDisplayName(getParentGroupNamesNames[j]);
        }
        MethodDescriptor getParentGroupNamesDescriptor = new MethodDescriptor(_getParentGroupNamesMethod, getParentGroupNamesParams);
        md[i++] = getParentGroupNamesDescriptor;
        // The name array here is empty, so the loop body never runs and the descriptor is created
        // with a zero-length parameter array.
        String[] getAllGroupNamesNames = (String[])_methodParamMap.get(_getAllGroupNamesMethod);
        ParameterDescriptor[] getAllGroupNamesParams = new ParameterDescriptor[getAllGroupNamesNames.length];
        for (int j=0; j < getAllGroupNamesNames.length; j++) {
            getAllGroupNamesParams[j] = new ParameterDescriptor();
            getAllGroupNamesParams[j].setName(getAllGroupNamesNames[j]);
            getAllGroupNamesParams[j].setDisplayName(getAllGroupNamesNames[j]);
        }
        MethodDescriptor getAllGroupNamesDescriptor = new MethodDescriptor(_getAllGroupNamesMethod, getAllGroupNamesParams);
        md[i++] = getAllGroupNamesDescriptor;
        // Three names map to the two Strings and the primitive boolean looked up for this method,
        // with "recurse" labelling the boolean.
        String[] isMemberOfGroupNames = (String[])_methodParamMap.get(_isMemberOfGroupMethod);
        ParameterDescriptor[] isMemberOfGroupParams = new ParameterDescriptor[isMemberOfGroupNames.length];
        for (int j=0; j < isMemberOfGroupNames.length; j++) {
            isMemberOfGroupParams[j] = new ParameterDescriptor();
            isMemberOfGroupParams[j].setName(isMemberOfGroupNames[j]);
            isMemberOfGroupParams[j].setDisplayName(isMemberOfGroupNames[j]);
        }
        MethodDescriptor isMemberOfGroupDescriptor = new MethodDescriptor(_isMemberOfGroupMethod, isMemberOfGroupParams);
        md[i++] = isMemberOfGroupDescriptor;
        String[] getTopLevelGroupNamesNames = (String[])_methodParamMap.get(_getTopLevelGroupNamesMethod);
        ParameterDescriptor[] getTopLevelGroupNamesParams = new ParameterDescriptor[getTopLevelGroupNamesNames.length];
        for (int j=0; j < getTopLevelGroupNamesNames.length; j++) {
            getTopLevelGroupNamesParams[j] = new ParameterDescriptor();
            getTopLevelGroupNamesParams[j].setName(getTopLevelGroupNamesNames[j]);
            getTopLevelGroupNamesParams[j].setDisplayName(getTopLevelGroupNamesNames[j]);
        }
        MethodDescriptor getTopLevelGroupNamesDescriptor = new MethodDescriptor(_getTopLevelGroupNamesMethod, getTopLevelGroupNamesParams);
        md[i++] = getTopLevelGroupNamesDescriptor;
        String[] removeGroupNames = (String[])_methodParamMap.get(_removeGroupMethod);
        ParameterDescriptor[] removeGroupParams = new ParameterDescriptor[removeGroupNames.length];
        for (int j=0; j < removeGroupNames.length; j++) {
            removeGroupParams[j] = new ParameterDescriptor();
            removeGroupParams[j].setName(removeGroupNames[j]);
            removeGroupParams[j].setDisplayName(removeGroupNames[j]);
        }
        MethodDescriptor removeGroupDescriptor = new MethodDescriptor(_removeGroupMethod, removeGroupParams);
        md[i++] = removeGroupDescriptor;
        String[] isDescendentNames = (String[])_methodParamMap.get(_isDescendentMethod);
        ParameterDescriptor[] isDescendentParams = new ParameterDescriptor[isDescendentNames.length];
        for (int j=0; j < isDescendentNames.length; j++) {
            isDescendentParams[j] = new ParameterDescriptor();
            isDescendentParams[j].setName(isDescendentNames[j]);
            isDescendentParams[j].setDisplayName(isDescendentNames[j]);
        }
        MethodDescriptor isDescendentDescriptor = new MethodDescriptor(_isDescendentMethod, isDescendentParams);
        md[i++] = isDescendentDescriptor;
        String[] getChildGroupNamesNames = (String[])_methodParamMap.get(_getChildGroupNamesMethod);
        ParameterDescriptor[] getChildGroupNamesParams = new ParameterDescriptor[getChildGroupNamesNames.length];
        for (int j=0; j < getChildGroupNamesNames.length; j++) {
            getChildGroupNamesParams[j] = new ParameterDescriptor();
            getChildGroupNamesParams[j].setName(getChildGroupNamesNames[j]);
            getChildGroupNamesParams[j].setDisplayName(getChildGroupNamesNames[j]);
        }
        MethodDescriptor getChildGroupNamesDescriptor = new MethodDescriptor(_getChildGroupNamesMethod, getChildGroupNamesParams);
        md[i++] = getChildGroupNamesDescriptor;
        String[] createGroupNames = (String[])_methodParamMap.get(_createGroupMethod);
        ParameterDescriptor[] createGroupParams = new ParameterDescriptor[createGroupNames.length];
        for (int j=0; j < createGroupNames.length; j++) {
            createGroupParams[j] = new ParameterDescriptor();
            createGroupParams[j].setName(createGroupNames[j]);
            createGroupParams[j].setDisplayName(createGroupNames[j]);
        }
        MethodDescriptor createGroupDescriptor = new MethodDescriptor(_createGroupMethod, createGroupParams);
        md[i++] = createGroupDescriptor;
        // The last of the seventeen blocks; its three names cover the group name, the search
        // expression and the int limit.
        String[] getUsernamesForGroupLimitedNames = (String[])_methodParamMap.get(_getUsernamesForGroupLimitedMethod);
        ParameterDescriptor[] getUsernamesForGroupLimitedParams = new ParameterDescriptor[getUsernamesForGroupLimitedNames.length];
        for (int j=0; j < getUsernamesForGroupLimitedNames.length; j++) {
            getUsernamesForGroupLimitedParams[j] = new ParameterDescriptor();
            getUsernamesForGroupLimitedParams[j].setName(getUsernamesForGroupLimitedNames[j]);
            getUsernamesForGroupLimitedParams[j].setDisplayName(getUsernamesForGroupLimitedNames[j]);
        }
        MethodDescriptor getUsernamesForGroupLimitedDescriptor = new MethodDescriptor(_getUsernamesForGroupLimitedMethod, getUsernamesForGroupLimitedParams);
        // i is a local copy of the argument, so the advanced index is not seen by the caller. An
        // overriding subclass that calls this method must itself count the seventeen slots it
        // fills from the offset it passed.
        md[i++] = getUsernamesForGroupLimitedDescriptor;
    }

    /**
     * Get the method descriptors for the control.
     * Delegates to {@link #initMethodDescriptors} to provide an extension point.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // The size 17 has to equal the number of md[i++] stores in initMethodDescriptors. More
        // stores than slots throws ArrayIndexOutOfBoundsException, and fewer leaves trailing null
        // entries in the returned array.
        MethodDescriptor[] md = new MethodDescriptor[17];
        try {
            initMethodDescriptors(md, 0);
        }
        catch (IntrospectionException ie) {
            // ControlException is unchecked, which keeps this public method free of a throws
            // clause while still reporting why descriptor creation failed.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
        return md;
    }

    /**
     * Returns specialized property descriptors for the control bean.
     * This self-generated class sets only the most essential descriptor fields.
     * Other fields can be populated by overriding this method in extended classes.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] pd, int i) throws IntrospectionException {
        // Naming the getter and setter explicitly makes the PropertyDescriptor constructor look up
        // those exact methods on the bean class; it throws IntrospectionException if either is
        // missing.
        PropertyDescriptor controlImplementationDescriptor = new PropertyDescriptor("controlImplementation", GroupProviderControlBean.class, "getControlImplementation","setControlImplementation");
        pd[i++] = controlImplementationDescriptor;
        PropertyDescriptor atnProviderDescriptor = new PropertyDescriptor("atnProvider", GroupProviderControlBean.class, "getAtnProvider","setAtnProvider");
        pd[i++] = atnProviderDescriptor;
        // A null write-method name makes topLevelGroupNames read-only, and allGroupNames below is
        // built the same way.
        PropertyDescriptor topLevelGroupNamesDescriptor = new PropertyDescriptor("topLevelGroupNames", GroupProviderControlBean.class, "getTopLevelGroupNames",null);
        pd[i++] = topLevelGroupNamesDescriptor;
        PropertyDescriptor allGroupNamesDescriptor = new PropertyDescriptor("allGroupNames", GroupProviderControlBean.class, "getAllGroupNames",null);
        pd[i++] = allGroupNamesDescriptor;
    }

    /**
     * Get the property descriptors for the control.
     * Delegates to {@link #initPropertyDescriptors} to provide an extension point.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Four slots for the four descriptors stored by initPropertyDescriptors; the same
        // count-must-match rule as for the method array applies.
        PropertyDescriptor[] pd = new PropertyDescriptor[4];
        try {
            initPropertyDescriptors(pd, 0);
        }
        catch (IntrospectionException ie) {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
        return pd;
    }

    /**
     * Returns specialized event set descriptors for the control bean.
     * This self-generated class sets only the most essential descriptor fields.
     * Other fields can be populated by overriding this method in extended classes.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] esd, int i) throws IntrospectionException {
    }

    /**
     * Get the event set descriptors for the control.
     * Delegates to {@link #initEventSetDescriptors} to provide an extension point.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // An empty array, not null, is returned. Under the BeanInfo contract, null asks the
        // Introspector to discover events by itself, while an empty array declares that the bean
        // has no event sets.
        EventSetDescriptor[] esd = new EventSetDescriptor[0];
        try {
            // The offset 0 into a zero-length array leaves no room, so an override that adds event
            // sets has to supply a larger array as well.
            initEventSetDescriptors(esd, 0);
        }
        catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
        return esd;
    }

}
