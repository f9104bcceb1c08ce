/*
 * Wraps a GroupProviderControl implementation in a Beehive control bean, so that every group
 * operation passes through the bean's invocation hooks before reaching the implementation. Each
 * public method packs its arguments into an array, gets the implementation from ensureControl,
 * calls preInvoke, delegates the call, then calls postInvoke in a finally block with the return
 * value and any thrown exception. A static initializer resolves one Method object per interface
 * operation and records its parameter names in a shared map, which getParameterNames serves so
 * that names need not come from reflection. Two string properties, controlImplementation and
 * atnProvider, are read and written through the base class's control property store under
 * PropertyKey constants.
 */
package com.bea.p13n.controls.securityProvider;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;

/**
 * Implements the control interface itself, so callers can hold this bean wherever a
 * GroupProviderControl is expected; every interface method below is a wrapper that forwards to the
 * object returned by ensureControl.
 */
public class GroupProviderControlBean extends org.apache.beehive.controls.runtime.bean.ControlBean implements GroupProviderControl {
	/**
	 * Resolved once from the interface in the static block; each wrapper passes its own Method to
	 * preInvoke and postInvoke to identify the operation, and the same objects are the keys of
	 * _methodParamMap.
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

	// Parameter names of each control method, used instead of reflection lookups
	static HashMap<Method, String[]> _methodParamMap = new HashMap<>();

	/**
	 * Fixed so the serialized form of the bean stays compatible as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Runs once at class load and fills the seventeen Method fields and their name arrays; each
	 * name array must list names in the same order as the parameter types passed to getMethod,
	 * because getParameterNames returns it as is.
	 */
	static
    {
        try
        {
        	// getMethod matches on exact parameter types, so changing a signature in the interface
        	// without changing the Class array here makes the lookup fail and the class cannot
        	// load.
        	_addGroupToGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("addGroupToGroup", new Class[] { java.lang.String.class, java.lang.String.class });
            _methodParamMap.put(_addGroupToGroupMethod, new String[]{ "parentGroup","childGroup" });
        	_getUsernamesForGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("getUsernamesForGroup", new Class[] { java.lang.String.class });
            _methodParamMap.put(_getUsernamesForGroupMethod, new String[]{ "groupname" });
        	_isDeletableGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("isDeletableGroup", new Class[] { java.lang.String.class });
            _methodParamMap.put(_isDeletableGroupMethod, new String[]{ "groupName" });
        	_getGroupNamesForUserMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("getGroupNamesForUser", new Class[] { java.lang.String.class });
            _methodParamMap.put(_getGroupNamesForUserMethod, new String[]{ "username" });
        	_removeGroupFromGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("removeGroupFromGroup", new Class[] { java.lang.String.class, java.lang.String.class });
            _methodParamMap.put(_removeGroupFromGroupMethod, new String[]{ "parentGroup","childGroup" });
        	_groupExistsMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("groupExists", new Class[] { java.lang.String.class });
            _methodParamMap.put(_groupExistsMethod, new String[]{ "group" });
        	_addUserToGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("addUserToGroup", new Class[] { java.lang.String.class, java.lang.String.class });
            _methodParamMap.put(_addUserToGroupMethod, new String[]{ "groupname","username" });
        	_removeUserFromGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("removeUserFromGroup", new Class[] { java.lang.String.class, java.lang.String.class });
            _methodParamMap.put(_removeUserFromGroupMethod, new String[]{ "groupname","username" });
        	_getParentGroupNamesMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("getParentGroupNames", new Class[] { java.lang.String.class });
            _methodParamMap.put(_getParentGroupNamesMethod, new String[]{ "groupname" });
        	// No-argument operations use an empty Class array for the lookup and an empty name
        	// array, so getParameterNames returns a zero-length array for them rather than falling
        	// back to the superclass.
        	_getAllGroupNamesMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("getAllGroupNames", new Class[] {  });
            _methodParamMap.put(_getAllGroupNamesMethod, new String[]{  });
        	// The third parameter is looked up as boolean.class; the primitive type is required
        	// here, and Boolean.class would not match the interface method.
        	_isMemberOfGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("isMemberOfGroup", new Class[] { java.lang.String.class, java.lang.String.class, boolean.class });
            _methodParamMap.put(_isMemberOfGroupMethod, new String[]{ "groupname","username","recurse" });
        	_getTopLevelGroupNamesMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("getTopLevelGroupNames", new Class[] {  });
            _methodParamMap.put(_getTopLevelGroupNamesMethod, new String[]{  });
        	_removeGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("removeGroup", new Class[] { java.lang.String.class });
            _methodParamMap.put(_removeGroupMethod, new String[]{ "groupname" });
        	_isDescendentMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("isDescendent", new Class[] { java.lang.String.class, java.lang.String.class });
            _methodParamMap.put(_isDescendentMethod, new String[]{ "ancestor","descendent" });
        	_getChildGroupNamesMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("getChildGroupNames", new Class[] { java.lang.String.class });
            _methodParamMap.put(_getChildGroupNamesMethod, new String[]{ "groupname" });
        	_createGroupMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("createGroup", new Class[] { java.lang.String.class });
            _methodParamMap.put(_createGroupMethod, new String[]{ "name" });
        	// The limit is looked up as the primitive int.class, matching the int parameter of the
        	// wrapper below.
        	_getUsernamesForGroupLimitedMethod = com.bea.p13n.controls.securityProvider.GroupProviderControl.class.getMethod("getUsernamesForGroupLimited", new Class[] { java.lang.String.class, java.lang.String.class, int.class });
            _methodParamMap.put(_getUsernamesForGroupLimitedMethod, new String[]{ "groupname","searchExpression","limit" });
        }
        catch(NoSuchMethodException e) 
        {
            // Wrapping the failure makes class initialization fail outright; under JVM rules,
            // later attempts to use the class then raise NoClassDefFoundError instead of running
            // with null Method fields.
            throw new ExceptionInInitializerError(e);
        }
    }
	
	/**
	 * Binds the bean to the GroupProviderControl interface; context, id and property map are
	 * passed straight through to the ControlBean base constructor.
	 */
	public GroupProviderControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context, java.lang.String controlId, PropertyMap propertyMap)
    {
        this(context,controlId, propertyMap, com.bea.p13n.controls.securityProvider.GroupProviderControl.class);
    }
	
	/**
	 * Lets a subclass supply a different control interface while reusing all the wrappers and the
	 * static method table.
	 */
	protected GroupProviderControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context, java.lang.String controlId, PropertyMap propertyMap, Class intf)
    {
        super(context,controlId,propertyMap,intf);
    }
	
	/**
	 * Passes null for context, control id and property map; how those nulls are handled is left to
	 * the base constructor.
	 */
	public GroupProviderControlBean()
    {
        this(null,null,null);
    }
	
	/**
	 * Serves parameter names from the static map for the seventeen known operations and defers to
	 * the base class for any other Method; for example, _isMemberOfGroupMethod yields groupname,
	 * username and recurse.
	 */
	protected String[] getParameterNames(Method method)
    {
        if (_methodParamMap.containsKey(method))
        {
            return _methodParamMap.get(method);
        }
        else
        {
            return super.getParameterNames(method);
        }
    }
	
	/**
	 * Every wrapper follows the same sequence: build the argument array, get the implementation,
	 * preInvoke, delegate, map any exception, then postInvoke in finally. For void operations like
	 * this one, RETN stays null, so postInvoke always sees a null return value.
	 */
	public void addGroupToGroup(String parentGroup, String childGroup) throws OperationNotSupportedException {
		// The same array instance goes to both preInvoke and postInvoke, so both hooks see
		// identical argument values in declaration order.
		Object[] RECV = new Object[] { parentGroup, childGroup };
        Object RETN = null;
        Throwable THROWN = null;
        // ensureControl runs before the try block, so if obtaining the implementation fails,
        // neither preInvoke nor postInvoke runs for this call.
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            // preInvoke sits inside the try block, so an exception it throws is still recorded in
            // THROWN and reported to postInvoke by the finally block.
            preInvoke(_addGroupToGroupMethod,RECV);
            
            ctrl.addGroupToGroup(parentGroup, childGroup);
        }
        catch (Throwable t)
        {
            // Recorded before rethrowing so that the finally block can pass the failure to
            // postInvoke.
            THROWN = t;
            // Errors and runtime exceptions propagate unchanged, and the one declared checked
            // exception is rethrown as itself; any other checked exception cannot be thrown from
            // this signature, so it is wrapped in UndeclaredThrowableException.
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            // Runs whether the delegated call returned or threw, so each call that reaches the try
            // block gets exactly one postInvoke, carrying either a result or the exception.
            postInvoke(_addGroupToGroupMethod,RECV,RETN,THROWN);
            
        }
	}
	
	/**
	 * Returns whatever List the implementation produced, including null; the wrapper neither
	 * copies nor checks it.
	 */
	public List getUsernamesForGroup(String groupname) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { groupname };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_getUsernamesForGroupMethod,RECV);
            // Assigned only on success; if the call throws, postInvoke receives the initial null
            // as the return value together with the exception.
            RETN = ctrl.getUsernamesForGroup(groupname);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_getUsernamesForGroupMethod,RECV,RETN,THROWN);
        }
        // The cast happens after postInvoke, so the hook sees the raw Object; the List is raw, and
        // element types are not checked.
        return (List)RETN;
	}

	/**
	 * Boolean operations start RETN at Boolean.FALSE, so when the call throws, postInvoke sees
	 * FALSE as the return value alongside the exception.
	 */
	public boolean isDeletableGroup(String groupName) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { groupName };
        Object RETN = Boolean.FALSE;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_isDeletableGroupMethod,RECV);
            // The primitive result is autoboxed into RETN so that it can be passed to postInvoke
            // as an Object.
            RETN = ctrl.isDeletableGroup(groupName);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_isDeletableGroupMethod,RECV,RETN,THROWN);
        }
        // Unboxes the stored result; for example, if the implementation returns true, RETN holds
        // Boolean.TRUE and the method returns true.
        if (RETN != null) {
        	return ((Boolean)RETN).booleanValue();
        }
        return false;
	}
	
	/**
	 * Looks up the group names of the given user through the same hook sequence; the List returned
	 * by the implementation is passed back unchanged.
	 */
	public List getGroupNamesForUser(String username) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { username };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_getGroupNamesForUserMethod,RECV);
            // On failure, RETN keeps its initial null, and the return statement below is never
            // reached because the exception propagates.
            RETN = ctrl.getGroupNamesForUser(username);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_getGroupNamesForUserMethod,RECV,RETN,THROWN);
        }
        return (List)RETN;
	}
	
	/**
	 * Void operation with two string arguments, parent first and child second, matching the
	 * parentGroup and childGroup names registered for it.
	 */
	public void removeGroupFromGroup(String parentGroup, String childGroup) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { parentGroup, childGroup };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_removeGroupFromGroupMethod,RECV);
            ctrl.removeGroupFromGroup(parentGroup, childGroup);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_removeGroupFromGroupMethod,RECV,RETN,THROWN);
            
        }
	}
	
	/**
	 * Like the other boolean wrappers, it returns the implementation's answer unboxed; a thrown
	 * exception propagates rather than turning into false.
	 */
	public boolean groupExists(String group) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { group };
        Object RETN = Boolean.FALSE;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_groupExistsMethod,RECV);
            RETN = ctrl.groupExists(group);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_groupExistsMethod,RECV,RETN,THROWN);
            
        }
        if (RETN != null) {
        	return ((Boolean)RETN).booleanValue();
        }
        return false;
	}
	
	/**
	 * Arguments are passed with the group name first and the user name second; both the RECV array
	 * and the registered names use that order, so swapping them here would mislabel them in the
	 * hooks.
	 */
	public void addUserToGroup(String groupname, String username) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { groupname, username };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_addUserToGroupMethod,RECV);
            ctrl.addUserToGroup(groupname, username);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_addUserToGroupMethod,RECV,RETN,THROWN);
            
        }
	}
	
	/**
	 * Same argument order as addUserToGroup, group name then user name, for both the delegated
	 * call and the hook arguments.
	 */
	public void removeUserFromGroup(String groupname, String username) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { groupname, username };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_removeUserFromGroupMethod,RECV);
            ctrl.removeUserFromGroup(groupname, username);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_removeUserFromGroupMethod,RECV,RETN,THROWN);
            
        }
	}
	
	/**
	 * Returns the implementation's list of parent group names for the given group, cast to a raw
	 * List after postInvoke.
	 */
	public List getParentGroupNames(String groupname) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { groupname };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try {
            preInvoke(_getParentGroupNamesMethod,RECV);
            RETN = ctrl.getParentGroupNames(groupname);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_getParentGroupNamesMethod,RECV,RETN,THROWN);
            
        }
        return (List)RETN;
	}
	
	/**
	 * Takes no arguments, so an empty array is passed to both hooks; the result is the
	 * implementation's list, returned unchanged.
	 */
	public List getAllGroupNames() throws OperationNotSupportedException {
		Object[] RECV = new Object[] {  };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_getAllGroupNamesMethod,RECV);
            RETN = ctrl.getAllGroupNames();
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_getAllGroupNamesMethod,RECV,RETN,THROWN);
            
        }
        return (List)RETN;
	}
	
	/**
	 * The recurse flag is passed as a primitive to the implementation but boxed for the hook
	 * argument array.
	 */
	public boolean isMemberOfGroup(String groupname, String username, boolean recurse) throws OperationNotSupportedException {
		// Object arrays cannot hold a primitive, so recurse becomes Boolean.TRUE or Boolean.FALSE;
		// for example, recurse=true puts Boolean.TRUE at index 2.
		Object[] RECV = new Object[] { groupname, username, ((recurse)?Boolean.TRUE:Boolean.FALSE) };
        Object RETN = Boolean.FALSE;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_isMemberOfGroupMethod,RECV);
            RETN = ctrl.isMemberOfGroup(groupname, username, recurse);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_isMemberOfGroupMethod,RECV,RETN,THROWN);
        }
        if (RETN != null) {
            return ((Boolean)RETN).booleanValue();
        }
        return false;
	}
	
	/**
	 * Returns the implementation's list of top-level group names; with no arguments, the hooks
	 * receive an empty array.
	 */
	public List getTopLevelGroupNames() throws OperationNotSupportedException {
		Object[] RECV = new Object[] {  };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_getTopLevelGroupNamesMethod,RECV);
            RETN = ctrl.getTopLevelGroupNames();
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_getTopLevelGroupNamesMethod,RECV,RETN,THROWN);
            
        }
        return (List)RETN;
	}
	
	/**
	 * Declares two checked exceptions; each one caught is rethrown as the same object, and only
	 * checked exceptions outside those two are wrapped.
	 */
	public void removeGroup(String groupname) throws InvalidGroupnameException, OperationNotSupportedException {
		Object[] RECV = new Object[] { groupname };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try {
            preInvoke(_removeGroupMethod,RECV);
            ctrl.removeGroup(groupname);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	// Branch order does not change the outcome, because every branch rethrows the
            	// caught object itself.
            	throw (OperationNotSupportedException)t;
            } else if (t instanceof InvalidGroupnameException) {
            	throw (InvalidGroupnameException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_removeGroupMethod,RECV,RETN,THROWN);
            
        }
	}
	
	/**
	 * Argument order is ancestor then descendent, both in the delegated call and in the hook
	 * array; the answer is the implementation's, unboxed below.
	 */
	public boolean isDescendent(String ancestor, String descendent) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { ancestor, descendent };
        Object RETN = Boolean.FALSE;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_isDescendentMethod,RECV);
            RETN = ctrl.isDescendent(ancestor,descendent);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_isDescendentMethod,RECV,RETN,THROWN);
        }
        if (RETN != null) {
                        return ((Boolean)RETN).booleanValue();
        }
        return false;
	}
	
	/**
	 * Returns the implementation's child group names for the given group; a null list from the
	 * implementation is returned as null.
	 */
	public List getChildGroupNames(String groupname) throws OperationNotSupportedException {
		Object[] RECV = new Object[] { groupname };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_getChildGroupNamesMethod,RECV);
            RETN = ctrl.getChildGroupNames(groupname);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_getChildGroupNamesMethod,RECV,RETN,THROWN);
            
        }
        return (List)RETN;
	}
	
	/**
	 * Declares four checked exceptions, each rethrown as itself, so callers can catch them by
	 * type; only other checked exceptions become UndeclaredThrowableException.
	 */
	public ProfileWrapper createGroup(String name) throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException, P13nControlException {
		Object[] RECV = new Object[] { name };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_createGroupMethod,RECV);
            RETN = ctrl.createGroup(name);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof GroupAlreadyExistsException) 
            {
            	throw (GroupAlreadyExistsException)t;
            }
            else if (t instanceof InvalidGroupnameException) 
            {
            	throw (InvalidGroupnameException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else if (t instanceof P13nControlException) 
            {
                throw (P13nControlException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_createGroupMethod,RECV,RETN,THROWN);
            
        }
        // The created group is returned as the ProfileWrapper produced by the implementation; the
        // cast runs after postInvoke has seen the object.
        return (ProfileWrapper)RETN;
	}
	
	/**
	 * The limit is boxed for the hook array while the primitive goes to the implementation; how
	 * the limit and searchExpression narrow the result is decided by the implementation.
	 */
	public List getUsernamesForGroupLimited(String groupname, String searchExpression, int limit) throws OperationNotSupportedException {
		// For example, limit 50 puts Integer 50 at index 2 of RECV, matching the third registered
		// name, limit.
		Object[] RECV = new Object[] { groupname, searchExpression, Integer.valueOf(limit) };
        Object RETN = null;
        Throwable THROWN = null;
        final com.bea.p13n.controls.securityProvider.GroupProviderControl ctrl = (com.bea.p13n.controls.securityProvider.GroupProviderControl)ensureControl();
        try
        {
            preInvoke(_getUsernamesForGroupLimitedMethod,RECV);
            RETN = ctrl.getUsernamesForGroupLimited(groupname,searchExpression,limit);
        }
        catch (Throwable t)
        {
            THROWN = t;
            if (t instanceof java.lang.Error)
            {
                throw (java.lang.Error)t;
            }
            else if (t instanceof java.lang.RuntimeException)
            {
                throw (java.lang.RuntimeException)t;
            }
            else if (t instanceof OperationNotSupportedException) 
            {
            	throw (OperationNotSupportedException)t;
            }
            else
            {
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        }
        finally
        {
            postInvoke(_getUsernamesForGroupLimitedMethod,RECV,RETN,THROWN);
            
        }
        return (List)RETN;
	}
	
	/**
	 * Key under which the controlImplementation value is stored, scoped to the BaseProperties
	 * annotation type.
	 */
	public static final PropertyKey ControlImplementationKey = 
            new PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
    /**
     * Writes go through setControlProperty under the bean's monitor; the getter reads without
     * synchronizing.
     */
    public synchronized void setControlImplementation(String controlImplementation)
    {
        setControlProperty(ControlImplementationKey, controlImplementation);
    }
    public String getControlImplementation()
    {
        return (String)getControlProperty(ControlImplementationKey);
    }

    /**
     * Key for the atnProvider value, scoped to the GroupProviderParams annotation type nested in
     * GroupProviderControl.
     */
    public static final PropertyKey AtnProviderKey =
    	new PropertyKey(GroupProviderControl.GroupProviderParams.class, "atnProvider");
    /**
     * Stores the provider name in the control property store, where getAtnProvider reads it back.
     */
    public synchronized void setAtnProvider(String atnProvider)
    {
        setControlProperty(AtnProviderKey, atnProvider);
    }
    /**
     * Casts the stored property to String; if nothing has been set, the result is whatever the
     * base property lookup returns for an unset key.
     */
    public String getAtnProvider()
    {
        return (String)getControlProperty(AtnProviderKey);
    }
    /**
     * Static, so every instance of this bean class hands the same map to the base class through
     * getPropertyMapCache.
     */
    private static HashMap annotationCache = new HashMap();
    protected Map getPropertyMapCache()
    {
        return annotationCache;
    }
    
}
