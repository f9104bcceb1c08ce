package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;

import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
*   Control bean for GroupManager; each call is routed to the control implementation
*   between preInvoke and postInvoke.
**/
public class GroupManagerBean
    extends ControlBean
    implements GroupManager
{
    /**
     * One handle per interface method, resolved once at class load. Each is passed to
     * preInvoke/postInvoke to identify the operation.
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
     * Maps each GroupManager method to its parameter names, in declaration order. Lookup relies on
     * Method.equals, which compares the declaring class, name, parameter types and return type.
     * Only Method objects taken from GroupManager.class match; a Method taken from an
     * implementation class misses and falls through to the superclass.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method,String[]>();
    static
    {
        // Every static final Method field is assigned exactly once in this try. The catch has to
        // throw, or the compiler could not prove the fields are definitely assigned.
        try {
            _addGroupToGroupMethod = GroupManager.class.getMethod("addGroupToGroup",
                                                                  new Class[] {String.class, String.class});
            _methodParamMap.put(_addGroupToGroupMethod, new String[] {"parentGroup", "childGroup"});
            _getUsernamesForGroupMethod = GroupManager.class.getMethod("getUsernamesForGroup",
                                                                       new Class[] {String.class});
            _methodParamMap.put(_getUsernamesForGroupMethod, new String[] {"groupname"});
            _isDeletableGroupMethod = GroupManager.class.getMethod("isDeletableGroup", new Class[] {String.class});
            // Keys are copied from the interface declarations as spelled there, so this one is
            // "groupName" while others use "groupname". Keep them in step if the interface
            // parameters are renamed.
            _methodParamMap.put(_isDeletableGroupMethod, new String[] {"groupName"});
            _getGroupNamesForUserMethod = GroupManager.class.getMethod("getGroupNamesForUser",
                                                                       new Class[] {String.class});
            _methodParamMap.put(_getGroupNamesForUserMethod, new String[] {"username"});
            _removeGroupFromGroupMethod = GroupManager.class.getMethod("removeGroupFromGroup",
                                                                       new Class[] {String.class, String.class});
            _methodParamMap.put(_removeGroupFromGroupMethod, new String[] {"parentGroup", "childGroup"});
            _groupExistsMethod = GroupManager.class.getMethod("groupExists", new Class[] {String.class});
            _methodParamMap.put(_groupExistsMethod, new String[] {"group"});
            _getGroupProfileManagerMethod = GroupManager.class.getMethod("getGroupProfileManager",
                                                                         new Class[] {String.class});
            _methodParamMap.put(_getGroupProfileManagerMethod, new String[] {"name"});
            _addUserToGroupMethod = GroupManager.class.getMethod("addUserToGroup", new Class[] {String.class, String.class});
            _methodParamMap.put(_addUserToGroupMethod, new String[] {"groupname", "username"});
            _getParentGroupNameMethod = GroupManager.class.getMethod("getParentGroupName", new Class[] {String.class});
            _methodParamMap.put(_getParentGroupNameMethod, new String[] {"groupname"});
            _removeUserFromGroupMethod = GroupManager.class.getMethod("removeUserFromGroup",
                                                                      new Class[] {String.class, String.class});
            _methodParamMap.put(_removeUserFromGroupMethod, new String[] {"groupname", "username"});
            // No parameters, so an empty name array is stored. getParameterNames then returns it
            // instead of asking the superclass.
            _getAllGroupNamesMethod = GroupManager.class.getMethod("getAllGroupNames", new Class[] {});
            _methodParamMap.put(_getAllGroupNamesMethod, new String[] {});
            _getTopLevelGroupNamesMethod = GroupManager.class.getMethod("getTopLevelGroupNames", new Class[] {});
            _methodParamMap.put(_getTopLevelGroupNamesMethod, new String[] {});
            _removeGroupMethod = GroupManager.class.getMethod("removeGroup", new Class[] {String.class});
            _methodParamMap.put(_removeGroupMethod, new String[] {"groupname"});
            _isDescendentMethod = GroupManager.class.getMethod("isDescendent",
                                                               new Class[] {String.class, String.class});
            _methodParamMap.put(_isDescendentMethod, new String[] {"ancestor", "descendent"});
            _getChildGroupNamesMethod = GroupManager.class.getMethod("getChildGroupNames", new Class[] {String.class});
            _methodParamMap.put(_getChildGroupNamesMethod, new String[] {"groupname"});
            _getGroupProfileMethod = GroupManager.class.getMethod("getGroupProfile", new Class[] {String.class});
            _methodParamMap.put(_getGroupProfileMethod, new String[] {"name"});
            _isMemberMethod = GroupManager.class.getMethod("isMember", new Class[] {String.class, String.class});
            _methodParamMap.put(_isMemberMethod, new String[] {"groupname", "username"});
            _createGroupMethod = GroupManager.class.getMethod("createGroup", new Class[] {String.class});
            _methodParamMap.put(_createGroupMethod, new String[] {"name"});
            // The limit parameter is a primitive int, so the lookup must use Integer.TYPE.
            // Integer.class would throw NoSuchMethodException and stop this class from loading.
            _getUsernamesForGroupLimitedMethod = GroupManager.class.getMethod("getUsernamesForGroupLimited",
                                                                              new Class[] {String.class, String.class,
                                                                                           Integer.TYPE});
            _methodParamMap.put(_getUsernamesForGroupLimitedMethod, new String[] {"groupname", "searchExpression", "limit"});
        } catch (java.lang.NoSuchMethodException _e) {
            // A missing method means a signature here no longer matches the interface. The class
            // then fails to initialize, and any later use of it gets NoClassDefFoundError.
            throw new ExceptionInInitializerError( _e );
        }
    }
    /**
     * Key under which the implementation class name is stored, using the "controlImplementation"
     * member of BaseProperties. The getter and setter below both go through it.
     */
    public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey =
        new org.apache.beehive.controls.api.properties.PropertyKey(
            org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
    /**
     * GroupManager extends Serializable, so this bean is serializable. A fixed id keeps previously
     * serialized beans readable after recompiling.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Static, so its contents are shared by all instances of this bean for the life of the class.
     */
    private static HashMap __bc_annotCache = new HashMap();

    public GroupManagerBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext,
                            java.lang.String fieldName,
                            org.apache.beehive.controls.api.properties.PropertyMap propertyMap)
    {
        // Fixes GroupManager as the bean interface for this public constructor.
        this(beanContext, fieldName, propertyMap, GroupManager.class);
    }

    public GroupManagerBean()
    {
        // The no-arg form passes null for context, field name and property map. Any defaults for
        // these come from the superclass.
        this(null, null, null);
    }

    protected GroupManagerBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext,
                               java.lang.String fieldName,
                               org.apache.beehive.controls.api.properties.PropertyMap propertyMap,
                               Class beanInterfaceClass)
    {
        // Subclasses can pass a different bean interface class here, but the Method handles above
        // are always taken from GroupManager.
        super(beanContext, fieldName, propertyMap, beanInterfaceClass);
    }

    /**
     * Lets preInvoke/postInvoke listeners see real parameter names for the methods listed above.
     * Methods not in the map, including any new interface method not registered in the static
     * block, go to the superclass lookup.
     */
    protected String[] getParameterNames(Method m)
    {
        if (_methodParamMap.containsKey(m)) {
            return _methodParamMap.get(m);
        } else {
            return super.getParameterNames(m);
        }
    }

    /**
     * Adds a group to the parent group.
     * @param parentGroup
     *            the name of the group to add to the parent
     * @param childGroup
     *            the name of the group to be added to parent.
     * @throws P13nControlException
     *             Exception when adding a group to the parent.
     **/
    public void addGroupToGroup(java.lang.String parentGroup, java.lang.String childGroup)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {parentGroup, childGroup};
        Throwable _d_throwable = null;
        // ensureControl() runs outside the try. If it fails, neither preInvoke nor postInvoke runs
        // for this call.
        GroupManager _d_bean = (GroupManager) ensureControl();
        try {
            // preInvoke is inside the try, so an exception from it also reaches the catch and the
            // finally. postInvoke therefore runs even when the target method was never called.
            preInvoke(_addGroupToGroupMethod, _d_args);
            _d_bean.addGroupToGroup(parentGroup, childGroup);
        } catch (Throwable _d_thrown_exception) {
            // Stored before rethrowing so that postInvoke in the finally block receives the
            // failure. On success it stays null.
            _d_throwable = _d_thrown_exception;
            // Errors, unchecked exceptions and the declared P13nControlException pass through
            // unchanged. Only other checked throwables get wrapped.
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                // Any checked throwable other than P13nControlException cannot be thrown from this
                // signature. Wrapping it in UndeclaredThrowableException keeps the original as its
                // cause.
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }

        } finally {
            // postInvoke runs on both success and failure. A void method has no result, so null is
            // passed.
            postInvoke(_addGroupToGroupMethod, _d_args, null, _d_throwable);
        }
    }

    /**
     * Returns all user names in the specified group.
     * @param groupname
     *            name of the group
     * @return all usernames in the group
     * @throws P13nControlException
     *             exception while fetching the usernames
     **/
    public java.util.List getUsernamesForGroup(java.lang.String groupname)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupname};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        // Stays null if the call fails. Callers only reach the return statement on success.
        java.util.List _d_result = null;
        try {
            preInvoke(_getUsernamesForGroupMethod, _d_args);
            _d_result = _d_bean.getUsernamesForGroup(groupname);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            // If the call threw, postInvoke sees the initial null here and the exception in
            // _d_throwable.
            postInvoke(_getUsernamesForGroupMethod, _d_args, _d_result, _d_throwable);
        }
        // Returned as the implementation produced it. This may be null, and this bean adds no copy
        // or check.
        return _d_result;
    }

    /**
     * Returns true if the specified group can be deleted; otherwise false (if it is a
     * predefined group).
     * @param groupName
     *            name of the group
     * @return yes or no
     * @throws P13nControlException
     *             exception while determining if group can be deleted
     **/
    public boolean isDeletableGroup(java.lang.String groupName)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupName};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        // Starts as false so postInvoke has a value to report even when the call threw. A false
        // here does not by itself mean "not deletable"; check _d_throwable.
        boolean _d_result = false;
        try {
            preInvoke(_isDeletableGroupMethod, _d_args);
            _d_result = _d_bean.isDeletableGroup(groupName);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            // postInvoke takes an Object, so the primitive result is boxed. After a failure this
            // reports false.
            postInvoke(_isDeletableGroupMethod, _d_args, Boolean.valueOf(_d_result), _d_throwable);
        }
        return _d_result;
    }

    /**
     * Lists all direct groups for the given username.  In case of hierarchical groups,
     * the parent group name is not return.
     * @param username
     *            name of the user
     * @return all the groups for that user
     * @throws P13nControlException
     *             exception while fetching the groups for user
     **/
    public java.util.List getGroupNamesForUser(java.lang.String username)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {username};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        java.util.List _d_result = null;
        try {
            preInvoke(_getGroupNamesForUserMethod, _d_args);
            _d_result = _d_bean.getGroupNamesForUser(username);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getGroupNamesForUserMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Removes a group from the parent group.
     * @param parentGroup
     *            the name of the parent group
     * @param childGroup
     *            the name of the group to be removed from the parent
     * @throws P13nControlException
     *             Exception when removing group from parent
     **/
    public void removeGroupFromGroup(java.lang.String parentGroup, java.lang.String childGroup)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {parentGroup, childGroup};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        try {
            preInvoke(_removeGroupFromGroupMethod, _d_args);
            _d_bean.removeGroupFromGroup(parentGroup, childGroup);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_removeGroupFromGroupMethod, _d_args, null, _d_throwable);
        }
    }

    /**
     * Returns true if the group exists in WLP, otherwise false.
     * @param group
     *            name of the group
     * @return true or false
     * @throws P13nControlException
     *             Exception while verifying group existence
     **/
    public boolean groupExists(java.lang.String group)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {group};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        boolean _d_result = false;
        try {
            preInvoke(_groupExistsMethod, _d_args);
            _d_result = _d_bean.groupExists(group);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            // Boxed for postInvoke. After a failure this reports the initial false, not an answer
            // from the implementation.
            postInvoke(_groupExistsMethod, _d_args, Boolean.valueOf(_d_result), _d_throwable);
        }
        return _d_result;
    }

    /**
     * Returns the ProfileManager for the specified group.
     * @param name
     *            the name for reconstituting profile from the ProfileManager
     * @return profile manager for the group
     * @throws P13nControlException
     *             Exception while fetching the group profile manager
     **/
    public com.bea.p13n.usermgmt.profile.ProfileManager getGroupProfileManager(java.lang.String name)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {name};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        com.bea.p13n.usermgmt.profile.ProfileManager _d_result = null;
        try {
            preInvoke(_getGroupProfileManagerMethod, _d_args);
            _d_result = _d_bean.getGroupProfileManager(name);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getGroupProfileManagerMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Adds the given user to a group.
     * @param groupname
     *            name of the group
     * @param username
     *            login of the user
     * @throws P13nControlException
     *             Exception while adding the user to group
     *            security exception
     **/
    public void addUserToGroup(java.lang.String groupname, java.lang.String username)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupname, username};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        try {
            preInvoke(_addUserToGroupMethod, _d_args);
            _d_bean.addUserToGroup(groupname, username);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_addUserToGroupMethod, _d_args, null, _d_throwable);
        }
    }

    /**
     * Returns the name of the specified group's parent group (if any).
     * This call is without inheritance, this only returns value if
     * the group hierarchy is parent-child group relationship.
     * @param groupname
     *            the name of the group to fetch the parent group
     * @return the name of the parent group, or null if parent group does not exist
     * @throws P13nControlException
     **/
    public java.lang.String getParentGroupName(java.lang.String groupname)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupname};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        java.lang.String _d_result = null;
        try {
            preInvoke(_getParentGroupNameMethod, _d_args);
            _d_result = _d_bean.getParentGroupName(groupname);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getParentGroupNameMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Removes the given user from group
     * @param groupname
     *            name of the group
     * @param username
     *            login of the user
     * @throws P13nControlException
     *             Exception while removing the user from group
     **/
    public void removeUserFromGroup(java.lang.String groupname, java.lang.String username)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupname, username};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        try {
            preInvoke(_removeUserFromGroupMethod, _d_args);
            _d_bean.removeUserFromGroup(groupname, username);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_removeUserFromGroupMethod, _d_args, null, _d_throwable);
        }
    }

    /**
     * List of all groups.
     * @return all the names of groups
     * @throws P13nControlException
     *             Exception while fetching the group names
     **/
    public java.util.List getAllGroupNames()
        throws P13nControlException
    {
        // An empty array, not null, so listeners can always index into the arguments safely.
        Object[] _d_args = new Object[] {};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        java.util.List _d_result = null;
        try {
            preInvoke(_getAllGroupNamesMethod, _d_args);
            _d_result = _d_bean.getAllGroupNames();
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getAllGroupNamesMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * List of all top level groups.  In case of hierarchical groups, only
     * the parent group names are returned.
     * @return all the top level group names, or null if no top level groups exist
     * @throws P13nControlException
     *             Exception while fetching top level group names
     **/
    public java.util.List getTopLevelGroupNames()
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        java.util.List _d_result = null;
        try {
            preInvoke(_getTopLevelGroupNamesMethod, _d_args);
            // The contract allows null when no top-level groups exist. It is passed through, so
            // callers must handle null as well as an empty list.
            _d_result = _d_bean.getTopLevelGroupNames();
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getTopLevelGroupNamesMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Removes the specified group from WLP.
     * @param groupname
     *            groupname to be removed
     * @throws P13nControlException
     *             Exception while removing group
     **/
    public void removeGroup(java.lang.String groupname)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupname};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        try {
            preInvoke(_removeGroupMethod, _d_args);
            _d_bean.removeGroup(groupname);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_removeGroupMethod, _d_args, null, _d_throwable);
        }
    }

    /**
     * Checks to see if an ancestor group is in the hierarchy above a descendent.
     * @param ancestor
     *            name of a potential ancestor of a descendent
     * @param descendent
     *            name of a potential descendent
     * @return true or false
     * @throws P13nControlException
     **/
    public boolean isDescendent(java.lang.String ancestor, java.lang.String descendent)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {ancestor, descendent};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        boolean _d_result = false;
        try {
            preInvoke(_isDescendentMethod, _d_args);
            _d_result = _d_bean.isDescendent(ancestor, descendent);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            // Boxed for postInvoke. On failure this reports false together with the exception.
            postInvoke(_isDescendentMethod, _d_args, Boolean.valueOf(_d_result), _d_throwable);
        }
        return _d_result;
    }

    /**
     * Returns all child group names of the specified group.  If none, returns null.
     * @param groupname
     *            the name of the parent group
     * @return all the child group names; null if no child groups exist
     * @throws P13nControlException
     **/
    public java.util.List getChildGroupNames(java.lang.String groupname)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupname};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        java.util.List _d_result = null;
        try {
            preInvoke(_getChildGroupNamesMethod, _d_args);
            // The contract allows null when there are no child groups. It is passed through
            // unchanged.
            _d_result = _d_bean.getChildGroupNames(groupname);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getChildGroupNamesMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Returns the specified group's profile as a ProfileWrapper.
     * @param name
     *            name of the group
     * @return profile of the group
     * @throws P13nControlException
     *             Exception while fetching group profile
     **/
    public com.bea.p13n.usermgmt.profile.ProfileWrapper getGroupProfile(java.lang.String name)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {name};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        com.bea.p13n.usermgmt.profile.ProfileWrapper _d_result = null;
        try {
            preInvoke(_getGroupProfileMethod, _d_args);
            _d_result = _d_bean.getGroupProfile(name);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getGroupProfileMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Checks if the user is in the specified group.  Returns true if the user is in the group.
     * @param groupname
     *            name of the group
     * @param username
     *            name of the user
     * @return true or false
     * @throws P13nControlException
     *             Exception while verifying user membership to group
     **/
    public boolean isMember(java.lang.String groupname, java.lang.String username)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {groupname, username};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        boolean _d_result = false;
        try {
            preInvoke(_isMemberMethod, _d_args);
            _d_result = _d_bean.isMember(groupname, username);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            // Boxed for postInvoke. On failure this reports false together with the exception.
            postInvoke(_isMemberMethod, _d_args, Boolean.valueOf(_d_result), _d_throwable);
        }
        return _d_result;
    }

    /**
     * Adds a new group with the given name to WLP.
     * @param name
     *            name of the group
     * @return newly created group
     * @throws P13nControlException
     *             Exception while creating group
     **/
    public com.bea.p13n.usermgmt.profile.ProfileWrapper createGroup(java.lang.String name)
        throws P13nControlException
    {
        Object[] _d_args = new Object[] {name};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        com.bea.p13n.usermgmt.profile.ProfileWrapper _d_result = null;
        try {
            preInvoke(_createGroupMethod, _d_args);
            _d_result = _d_bean.createGroup(name);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_createGroupMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Lists all user names in a group that start with a pattern or regular expression.
     * Symbolic groups are not supported in this control.
     * @param groupname
     *            name of the group
     * @param searchExpression
     *            search expression including regular expression
     * @param limit
     *            integers of number of records to return.
     * @return all the users from a group that match the searchExpression
     * @throws P13nControlException
     *             Exception while fetching the users from a group
     **/
    public java.util.List getUsernamesForGroupLimited(java.lang.String groupname,
                                                      java.lang.String searchExpression,
                                                      int limit)
        throws P13nControlException
    {
        // The int limit is boxed so the argument array handed to preInvoke/postInvoke can hold it.
        // Its position matches "limit" in the parameter-name map.
        Object[] _d_args = new Object[] {groupname, searchExpression, Integer.valueOf(limit)};
        Throwable _d_throwable = null;
        GroupManager _d_bean = (GroupManager) ensureControl();
        java.util.List _d_result = null;
        try {
            preInvoke(_getUsernamesForGroupLimitedMethod, _d_args);
            // The primitive limit, not the boxed copy, is passed on to the implementation.
            // Whatever the listeners do to _d_args does not change this value.
            _d_result = _d_bean.getUsernamesForGroupLimited(groupname, searchExpression, limit);
        } catch (Throwable _d_thrown_exception) {
            _d_throwable = _d_thrown_exception;
            if (_d_thrown_exception instanceof Error) {
                throw (Error) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof RuntimeException) {
                throw (RuntimeException) _d_thrown_exception;
            } else if (_d_thrown_exception instanceof P13nControlException) {
                throw (P13nControlException) _d_thrown_exception;
            } else {
                throw new UndeclaredThrowableException( _d_thrown_exception );
            }
        } finally {
            postInvoke(_getUsernamesForGroupLimitedMethod, _d_args, _d_result, _d_throwable);
        }
        return _d_result;
    }

    /**
     * Synchronized so concurrent setters on one bean do not interleave. The getter does not take
     * this lock.
     */
    public synchronized void setControlImplementation(String value)
    {
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation()
    {
        // Cast to String because the setter only ever stores a String under this key. A null is
        // returned if nothing was set.
        return (String)getControlProperty(ControlImplementationKey);
    }

    /**
     * Returns one static map shared by every GroupManagerBean instance, not a per-instance cache.
     */
    protected java.util.Map getPropertyMapCache()
    {
        return __bc_annotCache;
    }

}
