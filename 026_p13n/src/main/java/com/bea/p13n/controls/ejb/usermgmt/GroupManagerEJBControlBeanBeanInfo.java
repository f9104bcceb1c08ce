/*
 * Describes the GroupManagerEJBControlBean control bean to JavaBeans introspection and to tools.
 * The Introspector finds it by the BeanInfo name suffix. When the class loads, a static
 * initializer looks up thirty methods on the GroupManagerEJBControl interface by reflection and
 * records placeholder parameter names for each in a shared map. The init methods then turn those
 * Method objects and names into MethodDescriptors, and add eight PropertyDescriptors for the bean.
 * Each init method fills its array from the index it is given and hands the next free index to
 * SessionEJBControlBeanBeanInfo, so each get method must size its array for this class's entries
 * plus the superclass's.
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
import org.apache.beehive.controls.system.ejb.SessionEJBControlBeanBeanInfo;

/**
 * Each getXxxDescriptors call builds a fresh array from the static Method objects, so callers
 * never share descriptor arrays between calls.
 */
public class GroupManagerEJBControlBeanBeanInfo
        extends SessionEJBControlBeanBeanInfo {
    /**
     * Used by the Introspector, which needs a public no-argument constructor; it binds the
     * superclass to GroupManagerEJBControlBean.class.
     */
    public GroupManagerEJBControlBeanBeanInfo() {
        super(com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class);
    }
    /**
     * Lets a subclass pass its own bean class to the superclass. getBeanDescriptor below still
     * always names GroupManagerEJBControlBean.class, whatever class is passed here.
     */
    protected GroupManagerEJBControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }
    /**
     * Builds a new descriptor on every call with the same name and display name, so tools show the
     * bare class name.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class);
        bd.setName("GroupManagerEJBControlBean");
        bd.setDisplayName("GroupManagerEJBControlBean");
        // The java.beans encoders read the "persistenceDelegate" value from a BeanDescriptor to
        // decide how to write the bean out. Setting it here routes encoding of this control bean
        // through the Beehive BeanPersistenceDelegate instead of the default JavaBeans persistence
        // delegate.
        bd.setValue("persistenceDelegate",
                    new org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Maps each reflected method to its parameter names, in declaration order. It is filled once
     * in the static initializer and then only read by initMethodDescriptors, and all instances of
     * this class share it. Keys are Method objects, whose equality includes parameter types, so
     * overloads such as the three remove variants get separate entries.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    /**
     * Thirty Method handles, one per entry later written by initMethodDescriptors. They are final
     * and assigned only inside the static block, so the class cannot finish loading unless every
     * lookup succeeded.
     */
    static final Method _addGroupToGroupMethod;
    static final Method _removeNoArgsMethod;
    static final Method _groupExistsMethod;
    static final Method _getGroupProfileManagerMethod;
    static final Method _getHomeHandleMethod;
    static final Method _getEJBMetaDataMethod;
    /**
     * Holds the three-argument getUsernamesForGroup overload (String, String, int).
     * _getUsernamesForGroupMethod holds the one-argument form.
     */
    static final Method _getUsernamesForGroupPagedMethod;
    static final Method _getGroupNamesMethod;
    static final Method _removeUserFromGroupMethod;
    static final Method _getTopLevelGroupNamesMethod;
    static final Method _isDescendentMethod;
    static final Method _getChildGroupNamesMethod;
    static final Method _createGroupMethod;
    /**
     * Together with _removeNoArgsMethod and _removeByPrimaryKeyMethod, these separate three remove
     * overloads by parameter type: none, javax.ejb.Handle and Object.
     */
    static final Method _removeByHandleMethod;
    static final Method _removeByPrimaryKeyMethod;
    static final Method _isDeletableGroupMethod;
    static final Method _getUsernamesForGroupMethod;
    static final Method _getGroupNamesForUserMethod;
    static final Method _removeGroupFromGroupMethod;
    static final Method _getEJBHomeMethod;
    static final Method _createMethod;
    static final Method _addUserToGroupMethod;
    static final Method _getHandleMethod;
    static final Method _getParentGroupNameMethod;
    static final Method _getAllGroupNamesMethod;
    static final Method _removeGroupMethod;
    static final Method _getPrimaryKeyMethod;
    static final Method _getGroupProfileMethod;
    static final Method _isMemberMethod;
    static final Method _isIdenticalMethod;


    static {
        // Each step below resolves one method and records its parameter names. The number of names
        // must equal the method's parameter count, because initMethodDescriptors creates exactly
        // one ParameterDescriptor per name.
        try {
        // Class.getMethod also finds public methods that the interface inherits, so this lookup
        // and the EJB ones further down succeed whether a method is declared on
        // GroupManagerEJBControl or on an interface it extends.
        _addGroupToGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("addGroupToGroup",  new Class[] { java.lang.String.class ,java.lang.String.class });
        // Parameter names are positional placeholders: arg0 for the first parameter, arg1 for the
        // second, and so on. Tools show these strings as the parameter names.
        _methodParamMap.put(_addGroupToGroupMethod, new String[] {
            "arg0" ,"arg1" });
        // A method with no parameters still gets an empty array rather than no entry.
        // initMethodDescriptors reads the length of every value, so a missing key would fail there
        // with a NullPointerException.
        _removeNoArgsMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("remove",  new Class[] {});
        _methodParamMap.put(_removeNoArgsMethod, new String[] {
        });
        _groupExistsMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("groupExists",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_groupExistsMethod, new String[] {
            "arg0" });
        _getGroupProfileManagerMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getGroupProfileManager",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_getGroupProfileManagerMethod, new String[] {
            "arg0" });
        _getHomeHandleMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getHomeHandle",  new Class[] {});
        _methodParamMap.put(_getHomeHandleMethod, new String[] {
        });
        _getEJBMetaDataMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getEJBMetaData",  new Class[] {});
        _methodParamMap.put(_getEJBMetaDataMethod, new String[] {
        });
        // The parameter types must match the interface signature exactly, including primitive int
        // rather than Integer. Otherwise getMethod throws NoSuchMethodException.
        _getUsernamesForGroupPagedMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getUsernamesForGroup",  new Class[] { java.lang.String.class ,java.lang.String.class ,int.class });
        _methodParamMap.put(_getUsernamesForGroupPagedMethod, new String[] {
            "arg0" ,"arg1" ,"arg2" });
        _getGroupNamesMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getGroupNames",  new Class[] { java.lang.String.class ,boolean.class ,int.class });
        _methodParamMap.put(_getGroupNamesMethod, new String[] {
            "arg0" ,"arg1" ,"arg2" });
        _removeUserFromGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("removeUserFromGroup",  new Class[] { java.lang.String.class ,java.lang.String.class });
        _methodParamMap.put(_removeUserFromGroupMethod, new String[] {
            "arg0" ,"arg1" });
        _getTopLevelGroupNamesMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getTopLevelGroupNames",  new Class[] {});
        _methodParamMap.put(_getTopLevelGroupNamesMethod, new String[] {
        });
        _isDescendentMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("isDescendent",  new Class[] { java.lang.String.class ,java.lang.String.class });
        _methodParamMap.put(_isDescendentMethod, new String[] {
            "arg0" ,"arg1" });
        _getChildGroupNamesMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getChildGroupNames",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_getChildGroupNamesMethod, new String[] {
            "arg0" });
        _createGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("createGroup",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_createGroupMethod, new String[] {
            "arg0" });
        // javax.ejb.Handle.class is resolved here, so the EJB API must be on the classpath when
        // this class is initialized.
        _removeByHandleMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("remove",  new Class[] { javax.ejb.Handle.class });
        _methodParamMap.put(_removeByHandleMethod, new String[] {
            "arg0" });
        // Looked up with Object.class as the parameter type. getMethod matches types exactly, so
        // this picks the remove(Object) overload and not remove(Handle).
        _removeByPrimaryKeyMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("remove",  new Class[] { java.lang.Object.class });
        _methodParamMap.put(_removeByPrimaryKeyMethod, new String[] {
            "arg0" });
        _isDeletableGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("isDeletableGroup",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_isDeletableGroupMethod, new String[] {
            "arg0" });
        // Same method name as _getUsernamesForGroupPagedMethod, but this is the single-String
        // form, so it gets a single name.
        _getUsernamesForGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getUsernamesForGroup",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_getUsernamesForGroupMethod, new String[] {
            "arg0" });
        _getGroupNamesForUserMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getGroupNamesForUser",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_getGroupNamesForUserMethod, new String[] {
            "arg0" });
        _removeGroupFromGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("removeGroupFromGroup",  new Class[] { java.lang.String.class ,java.lang.String.class });
        _methodParamMap.put(_removeGroupFromGroupMethod, new String[] {
            "arg0" ,"arg1" });
        _getEJBHomeMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getEJBHome",  new Class[] {});
        _methodParamMap.put(_getEJBHomeMethod, new String[] {
        });
        _createMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("create",  new Class[] {});
        _methodParamMap.put(_createMethod, new String[] {
        });
        _addUserToGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("addUserToGroup",  new Class[] { java.lang.String.class ,java.lang.String.class });
        _methodParamMap.put(_addUserToGroupMethod, new String[] {
            "arg0" ,"arg1" });
        _getHandleMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getHandle",  new Class[] {});
        _methodParamMap.put(_getHandleMethod, new String[] {
        });
        _getParentGroupNameMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getParentGroupName",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_getParentGroupNameMethod, new String[] {
            "arg0" });
        _getAllGroupNamesMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getAllGroupNames",  new Class[] {});
        _methodParamMap.put(_getAllGroupNamesMethod, new String[] {
        });
        _removeGroupMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("removeGroup",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_removeGroupMethod, new String[] {
            "arg0" });
        _getPrimaryKeyMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getPrimaryKey",  new Class[] {});
        _methodParamMap.put(_getPrimaryKeyMethod, new String[] {
        });
        _getGroupProfileMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("getGroupProfile",  new Class[] { java.lang.String.class });
        _methodParamMap.put(_getGroupProfileMethod, new String[] {
            "arg0" });
        _isMemberMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("isMember",  new Class[] { java.lang.String.class ,java.lang.String.class });
        _methodParamMap.put(_isMemberMethod, new String[] {
            "arg0" ,"arg1" });
        // This is the last lookup. Because it succeeds, the map ends up with thirty entries, one
        // per static Method field.
        _isIdenticalMethod = com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl.class.getMethod("isIdentical",  new Class[] { javax.ejb.EJBObject.class });
        _methodParamMap.put(_isIdenticalMethod, new String[] {
            "arg0" });
        } catch (NoSuchMethodException nsme) {
            // If any lookup fails, class initialization fails. Each later use of the class then
            // throws NoClassDefFoundError instead of running with null Method fields.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Writes thirty MethodDescriptors into mds, starting at idx, in the fixed order of the blocks
     * below, then passes the advanced index to the superclass. For example, starting at idx 0,
     * addGroupToGroup lands in slot 0, the paged getUsernamesForGroup in slot 6, isIdentical in
     * slot 29, and the superclass starts at 30.
     */
    protected void initMethodDescriptors(MethodDescriptor[] mds, int idx)
            throws java.beans.IntrospectionException {
        // These two locals are reused by every block below. Each block replaces both before it
        // reads them, so nothing carries over from one method to the next.
        String[] paramNames;
        ParameterDescriptor[] params;

        // The map holds an entry for every Method field this method reads, so this lookup never
        // returns null here.
        paramNames = _methodParamMap.get(_addGroupToGroupMethod);
        // Creates one ParameterDescriptor per recorded name. For addGroupToGroup, {"arg0","arg1"}
        // gives a two-element array.
        params = new ParameterDescriptor[paramNames.length];
        // The loop sets each descriptor's name and display name to the same placeholder string,
        // for example "arg0".
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        // Pairs the reflected method with its parameter descriptors. The array length matches the
        // method's two String parameters.
        MethodDescriptor addGroupToGroupMethodDescriptor = new MethodDescriptor(_addGroupToGroupMethod, params);
        // The post-increment stores into the current slot and advances idx, so each block writes
        // the next free slot. An mds array that is too short makes this throw
        // ArrayIndexOutOfBoundsException.
        mds[idx++] = addGroupToGroupMethodDescriptor;

        // Zero parameters: the map value is empty, the loop does not run, and the MethodDescriptor
        // gets an empty parameter array.
        paramNames = _methodParamMap.get(_removeNoArgsMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor removeNoArgsMethodDescriptor = new MethodDescriptor(_removeNoArgsMethod, params);
        mds[idx++] = removeNoArgsMethodDescriptor;

        paramNames = _methodParamMap.get(_groupExistsMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor groupExistsMethodDescriptor = new MethodDescriptor(_groupExistsMethod, params);
        mds[idx++] = groupExistsMethodDescriptor;

        paramNames = _methodParamMap.get(_getGroupProfileManagerMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getGroupProfileManagerMethodDescriptor = new MethodDescriptor(_getGroupProfileManagerMethod, params);
        mds[idx++] = getGroupProfileManagerMethodDescriptor;

        paramNames = _methodParamMap.get(_getHomeHandleMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getHomeHandleMethodDescriptor = new MethodDescriptor(_getHomeHandleMethod, params);
        mds[idx++] = getHomeHandleMethodDescriptor;

        paramNames = _methodParamMap.get(_getEJBMetaDataMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getEJBMetaDataMethodDescriptor = new MethodDescriptor(_getEJBMetaDataMethod, params);
        mds[idx++] = getEJBMetaDataMethodDescriptor;

        // Three names give three ParameterDescriptors, arg0 through arg2, matching (String,
        // String, int).
        paramNames = _methodParamMap.get(_getUsernamesForGroupPagedMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getUsernamesForGroupPagedMethodDescriptor = new MethodDescriptor(_getUsernamesForGroupPagedMethod, params);
        mds[idx++] = getUsernamesForGroupPagedMethodDescriptor;

        paramNames = _methodParamMap.get(_getGroupNamesMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getGroupNamesMethodDescriptor = new MethodDescriptor(_getGroupNamesMethod, params);
        mds[idx++] = getGroupNamesMethodDescriptor;

        paramNames = _methodParamMap.get(_removeUserFromGroupMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor removeUserFromGroupMethodDescriptor = new MethodDescriptor(_removeUserFromGroupMethod, params);
        mds[idx++] = removeUserFromGroupMethodDescriptor;

        paramNames = _methodParamMap.get(_getTopLevelGroupNamesMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getTopLevelGroupNamesMethodDescriptor = new MethodDescriptor(_getTopLevelGroupNamesMethod, params);
        mds[idx++] = getTopLevelGroupNamesMethodDescriptor;

        paramNames = _methodParamMap.get(_isDescendentMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor isDescendentMethodDescriptor = new MethodDescriptor(_isDescendentMethod, params);
        mds[idx++] = isDescendentMethodDescriptor;

        paramNames = _methodParamMap.get(_getChildGroupNamesMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getChildGroupNamesMethodDescriptor = new MethodDescriptor(_getChildGroupNamesMethod, params);
        mds[idx++] = getChildGroupNamesMethodDescriptor;

        paramNames = _methodParamMap.get(_createGroupMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor createGroupMethodDescriptor = new MethodDescriptor(_createGroupMethod, params);
        mds[idx++] = createGroupMethodDescriptor;

        // The remove(Handle) overload gets its own descriptor in slot 13, next to remove(Object)
        // in slot 14.
        paramNames = _methodParamMap.get(_removeByHandleMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor removeByHandleMethodDescriptor = new MethodDescriptor(_removeByHandleMethod, params);
        mds[idx++] = removeByHandleMethodDescriptor;

        paramNames = _methodParamMap.get(_removeByPrimaryKeyMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor removeByPrimaryKeyMethodDescriptor = new MethodDescriptor(_removeByPrimaryKeyMethod, params);
        mds[idx++] = removeByPrimaryKeyMethodDescriptor;

        paramNames = _methodParamMap.get(_isDeletableGroupMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor isDeletableGroupMethodDescriptor = new MethodDescriptor(_isDeletableGroupMethod, params);
        mds[idx++] = isDeletableGroupMethodDescriptor;

        // The one-argument getUsernamesForGroup goes in slot 16, separate from the paged overload
        // in slot 6. A tool therefore lists both under the same name.
        paramNames = _methodParamMap.get(_getUsernamesForGroupMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getUsernamesForGroupMethodDescriptor = new MethodDescriptor(_getUsernamesForGroupMethod, params);
        mds[idx++] = getUsernamesForGroupMethodDescriptor;

        paramNames = _methodParamMap.get(_getGroupNamesForUserMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getGroupNamesForUserMethodDescriptor = new MethodDescriptor(_getGroupNamesForUserMethod, params);
        mds[idx++] = getGroupNamesForUserMethodDescriptor;

        paramNames = _methodParamMap.get(_removeGroupFromGroupMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor removeGroupFromGroupMethodDescriptor = new MethodDescriptor(_removeGroupFromGroupMethod, params);
        mds[idx++] = removeGroupFromGroupMethodDescriptor;

        paramNames = _methodParamMap.get(_getEJBHomeMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getEJBHomeMethodDescriptor = new MethodDescriptor(_getEJBHomeMethod, params);
        mds[idx++] = getEJBHomeMethodDescriptor;

        paramNames = _methodParamMap.get(_createMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor createMethodDescriptor = new MethodDescriptor(_createMethod, params);
        mds[idx++] = createMethodDescriptor;

        paramNames = _methodParamMap.get(_addUserToGroupMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor addUserToGroupMethodDescriptor = new MethodDescriptor(_addUserToGroupMethod, params);
        mds[idx++] = addUserToGroupMethodDescriptor;

        paramNames = _methodParamMap.get(_getHandleMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getHandleMethodDescriptor = new MethodDescriptor(_getHandleMethod, params);
        mds[idx++] = getHandleMethodDescriptor;

        paramNames = _methodParamMap.get(_getParentGroupNameMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getParentGroupNameMethodDescriptor = new MethodDescriptor(_getParentGroupNameMethod, params);
        mds[idx++] = getParentGroupNameMethodDescriptor;

        paramNames = _methodParamMap.get(_getAllGroupNamesMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getAllGroupNamesMethodDescriptor = new MethodDescriptor(_getAllGroupNamesMethod, params);
        mds[idx++] = getAllGroupNamesMethodDescriptor;

        paramNames = _methodParamMap.get(_removeGroupMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor removeGroupMethodDescriptor = new MethodDescriptor(_removeGroupMethod, params);
        mds[idx++] = removeGroupMethodDescriptor;

        paramNames = _methodParamMap.get(_getPrimaryKeyMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getPrimaryKeyMethodDescriptor = new MethodDescriptor(_getPrimaryKeyMethod, params);
        mds[idx++] = getPrimaryKeyMethodDescriptor;

        paramNames = _methodParamMap.get(_getGroupProfileMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor getGroupProfileMethodDescriptor = new MethodDescriptor(_getGroupProfileMethod, params);
        mds[idx++] = getGroupProfileMethodDescriptor;

        paramNames = _methodParamMap.get(_isMemberMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor isMemberMethodDescriptor = new MethodDescriptor(_isMemberMethod, params);
        mds[idx++] = isMemberMethodDescriptor;

        // The thirtieth and last block in this class. After it, idx has advanced by thirty from
        // its starting value.
        paramNames = _methodParamMap.get(_isIdenticalMethod);
        params = new ParameterDescriptor[paramNames.length];
        for (int i = 0; i < paramNames.length; i++) {
            params[i] = new ParameterDescriptor();
            params[i].setName(paramNames[i]);
            params[i].setDisplayName(paramNames[i]);
        }
        MethodDescriptor isIdenticalMethodDescriptor = new MethodDescriptor(_isIdenticalMethod, params);
        mds[idx++] = isIdenticalMethodDescriptor;

        // Lets SessionEJBControlBeanBeanInfo fill the remaining slots. It must run last so its
        // entries follow this class's entries and do not overwrite them.
        super.initMethodDescriptors(mds, idx);
    }

    /**
     * Introspection entry point. It returns the thirty descriptors built here followed by whatever
     * the superclass adds.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // Thirty slots are filled by this class, so slots 30 through 33 are left for the
        // superclass. If either side changes how many it adds, this size must change with it.
        // Otherwise the array overflows or ends with null slots.
        MethodDescriptor mds[] = new MethodDescriptor[34];
        try {
            // Starts at 0, so this class's descriptors occupy the first thirty slots.
            initMethodDescriptors(mds, 0);
        } catch (IntrospectionException ie) {
            // IntrospectionException is checked, but getMethodDescriptors declares no exceptions.
            // The failure is therefore rethrown as the unchecked ControlException, keeping the
            // cause.
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
        // The array is newly created on each call, so a caller may modify it without affecting
        // later calls.
        return mds;
    }

    /**
     * Adds eight properties for GroupManagerEJBControlBean starting at idx, then the superclass
     * continues from idx plus eight. Each getter and setter name is resolved by reflection on the
     * bean class, and a missing one throws IntrospectionException.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] pds, int idx)
            throws java.beans.IntrospectionException {

        // The only read-write property this class adds: both getControlImplementation and
        // setControlImplementation are looked up on the bean class.
        PropertyDescriptor controlImplementationPropDescriptor = new PropertyDescriptor("controlImplementation", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getControlImplementation", "setControlImplementation");
        pds[idx++] = controlImplementationPropDescriptor;

        // A null write-method name makes the property read-only. Here and in the six descriptors
        // after it, only a getter is looked up.
        PropertyDescriptor homeHandlePropDescriptor = new PropertyDescriptor("homeHandle", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getHomeHandle", null);
        pds[idx++] = homeHandlePropDescriptor;

        PropertyDescriptor handlePropDescriptor = new PropertyDescriptor("handle", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getHandle", null);
        pds[idx++] = handlePropDescriptor;

        // Read-only properties can have the same accessor as a method descriptor.
        // getTopLevelGroupNames, for example, appears both here and as method slot 9.
        PropertyDescriptor topLevelGroupNamesPropDescriptor = new PropertyDescriptor("topLevelGroupNames", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getTopLevelGroupNames", null);
        pds[idx++] = topLevelGroupNamesPropDescriptor;

        PropertyDescriptor eJBHomePropDescriptor = new PropertyDescriptor("eJBHome", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getEJBHome", null);
        pds[idx++] = eJBHomePropDescriptor;

        PropertyDescriptor eJBMetaDataPropDescriptor = new PropertyDescriptor("eJBMetaData", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getEJBMetaData", null);
        pds[idx++] = eJBMetaDataPropDescriptor;

        PropertyDescriptor primaryKeyPropDescriptor = new PropertyDescriptor("primaryKey", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getPrimaryKey", null);
        pds[idx++] = primaryKeyPropDescriptor;

        PropertyDescriptor allGroupNamesPropDescriptor = new PropertyDescriptor("allGroupNames", com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControlBean.class, "getAllGroupNames", null);
        pds[idx++] = allGroupNamesPropDescriptor;

        // Runs after the eight entries above so the superclass appends after them. Starting from
        // idx 0, it begins at slot 8.
        super.initPropertyDescriptors(pds, idx);
    }

    /**
     * Returns this class's eight properties followed by the superclass's.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Eight slots are filled here, so eleven, slots 8 through 18, are left for the superclass.
        // The size must stay equal to the combined count.
        PropertyDescriptor pds[] = new PropertyDescriptor[19];
        try {
            initPropertyDescriptors(pds, 0);
        } catch (IntrospectionException ie) {
            // Wraps the checked IntrospectionException, for example a getter that cannot be found,
            // in the unchecked ControlException, because this method declares no exceptions.
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
        return pds;
    }

    /**
     * Adds no event sets of its own and passes idx unchanged, so the superclass writes from the
     * same starting slot.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] eds, int idx)
            throws java.beans.IntrospectionException {

        // With idx 0 and the zero-length array passed by getEventSetDescriptors, the superclass
        // has no slot it could write to.
        super.initEventSetDescriptors(eds, idx);
    }

    /**
     * Always returns a zero-length array. Returning an empty array rather than null tells tools
     * that the bean has no event sets, instead of asking the Introspector to discover them itself.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Size zero matches the event-set count, since neither this class nor the call to the
        // superclass adds an entry here.
        EventSetDescriptor eds[] = new EventSetDescriptor[0];
        try {
            initEventSetDescriptors(eds, 0);
        } catch (IntrospectionException ie) {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
        return eds;
    }

}
