/*
 * Supplies JavaBeans introspection metadata for UserManagerBean to the Beehive controls runtime. A
 * static initializer looks up ten UserManager methods by reflection and records each one's
 * parameter names in a shared map. initMethodDescriptors later reads that map to build one
 * MethodDescriptor per method, each with named ParameterDescriptors. Each public getter allocates
 * an array sized to exactly the number of entries its init method fills, starting at index 0, and
 * wraps any IntrospectionException in a ControlException. Property descriptors cover the control
 * implementation (read/write) and the profile type names (read-only), and no event sets are
 * described.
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

public class UserManagerBeanBeanInfo extends ControlBeanInfo
{
	/**
	 * Each Method field is resolved once in the static block and serves both as the key into
	 * _methodParamMap and as the target of the matching MethodDescriptor.
	 */
	static final Method _createUserMethod;
	static final Method _createUserOfProfileTypeMethod;
	static final Method _getUserProfileManagerMethod;
	static final Method _userExistsMethod;
	static final Method _authenticateMethod;
	static final Method _setPasswordMethod;
	static final Method _getUserProfileMethod;
	static final Method _removeUserMethod;
	static final Method _getProfileTypeNamesMethod;
	static final Method _getUserNamesMethod;

	/**
	 * Maps each resolved method to its parameter names in declaration order, so the name at index
	 * i describes parameter i. getProfileTypeNames maps to an empty array, which gives it zero
	 * parameter descriptors.
	 */
	static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

	static {
		
		// If a signature no longer matches, for example because UserManager renames or retypes a
		// method, the NoSuchMethodException is rethrown as ExceptionInInitializerError. The class
		// then fails to load rather than leaving its final fields unassigned.
		try
		{
			_createUserMethod = UserManager.class.getMethod("createUser", String.class, String.class);
			_methodParamMap.put(_createUserMethod, new String[] { "username", "password" });
			_createUserOfProfileTypeMethod = UserManager.class.getMethod("createUserOfProfileType", String.class, String.class, String.class);
			_methodParamMap.put(_createUserOfProfileTypeMethod, new String[] { "username", "password", "profileType" });
			_getUserProfileManagerMethod = UserManager.class.getMethod("getUserProfileManager", String.class);
			_methodParamMap.put(_getUserProfileManagerMethod, new String[] { "username" });
			_userExistsMethod = UserManager.class.getMethod("userExists", String.class);
			_methodParamMap.put(_userExistsMethod, new String[] { "username" });
			_authenticateMethod = UserManager.class.getMethod("authenticate", String.class, String.class);
			_methodParamMap.put(_authenticateMethod, new String[] { "username", "password" });
			_setPasswordMethod = UserManager.class.getMethod("setPassword", String.class, String.class);
			_methodParamMap.put(_setPasswordMethod, new String[] { "username", "password" });
			_getUserProfileMethod = UserManager.class.getMethod("getUserProfile", String.class);
			_methodParamMap.put(_getUserProfileMethod, new String[] { "username" });
			_removeUserMethod = UserManager.class.getMethod("removeUser", String.class);
			_methodParamMap.put(_removeUserMethod, new String[] { "username" });
			_getProfileTypeNamesMethod = UserManager.class.getMethod("getProfileTypeNames");
			_methodParamMap.put(_getProfileTypeNamesMethod, new String[] {  });
			// The second parameter is a primitive int, so the lookup must pass int.class;
			// Integer.class would not match the signature.
			_getUserNamesMethod = UserManager.class.getMethod("getUserNames", String.class, int.class);
			_methodParamMap.put(_getUserNamesMethod, new String[] { "searchExpression", "limit" });
		}
		catch(NoSuchMethodException ex)
		{
			throw new ExceptionInInitializerError(ex);
		}
	}

	/**
	 * java.beans.Introspector instantiates a BeanInfo class through this public no-arg form; it
	 * binds the descriptors to UserManagerBean.
	 */
	public UserManagerBeanBeanInfo() {
		super(UserManagerBean.class);
	}

	/**
	 * Lets a subclass pass a different bean class to ControlBeanInfo, although the descriptors
	 * below still name UserManagerBean and UserManager directly.
	 */
	protected UserManagerBeanBeanInfo(Class beanClass) {
		super(beanClass);
	}

	public BeanDescriptor getBeanDescriptor()
	{
		// Builds a new descriptor on every call. The "persistenceDelegate" attribute is where
		// java.beans encoders look for a custom persistence delegate for instances of the bean.
		BeanDescriptor bd = new BeanDescriptor(UserManagerBean.class);
		bd.setName("UserManagerBean");
		bd.setDisplayName("UserManagerBean");
		bd.setValue("persistenceDelegate",new BeanPersistenceDelegate());
		return bd;
	}

	/**
	 * Writes into descriptors starting at idx and advances idx once per method, ten times in all,
	 * so the caller's array needs at least idx + 10 slots. Because idx is a local copy, the caller
	 * never sees the advanced value.
	 */
	protected void initMethodDescriptors(MethodDescriptor[] descriptors, int idx) throws IntrospectionException
	{
		String[] curParamNames;
		ParameterDescriptor[] curParamsDesc;
		MethodDescriptor curMethodDesc;
	
		// create description for method: createUser
		curParamNames = _methodParamMap.get(_createUserMethod);
		// The loop gives each parameter the same string as both name and display name. With
		// createUser's two recorded names, this yields "username" at index 0 and "password" at
		// index 1.
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_createUserMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: createUserOfProfileType
		curParamNames = _methodParamMap.get(_createUserOfProfileTypeMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_createUserOfProfileTypeMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: getUserProfileManager
		curParamNames = _methodParamMap.get(_getUserProfileManagerMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_getUserProfileManagerMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: userExists
		curParamNames = _methodParamMap.get(_userExistsMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_userExistsMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: authenticate
		curParamNames = _methodParamMap.get(_authenticateMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_authenticateMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: setPassword
		curParamNames = _methodParamMap.get(_setPasswordMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_setPasswordMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: getUserProfile
		curParamNames = _methodParamMap.get(_getUserProfileMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_getUserProfileMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: removeUser
		curParamNames = _methodParamMap.get(_removeUserMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_removeUserMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: getProfileTypeNames
		curParamNames = _methodParamMap.get(_getProfileTypeNamesMethod);
		// The map holds an empty array for this method, so the loop body never runs and the
		// MethodDescriptor receives a zero-length parameter array.
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_getProfileTypeNamesMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	
		// create description for method: getUserNames
		curParamNames = _methodParamMap.get(_getUserNamesMethod);
		curParamsDesc = new ParameterDescriptor[curParamNames.length];
		for(int pidx=0; pidx < curParamNames.length; pidx++)
		{
			curParamsDesc[pidx] = new ParameterDescriptor();
			curParamsDesc[pidx].setName(curParamNames[pidx]);
			curParamsDesc[pidx].setDisplayName(curParamNames[pidx]);
		}
		curMethodDesc = new MethodDescriptor(_getUserNamesMethod, curParamsDesc);
		descriptors[idx] = curMethodDesc;
		idx++;
	}

	public MethodDescriptor[] getMethodDescriptors()
	{
		// The length 10 matches the ten blocks in initMethodDescriptors. Adding a method there
		// without raising this size would throw ArrayIndexOutOfBoundsException, and writing fewer
		// would leave trailing null entries.
		MethodDescriptor[] desc = new MethodDescriptor[10];
		try
		{
			initMethodDescriptors(desc, 0);
			return desc;
		}
		catch(IntrospectionException ex)
		{
			// ControlException is thrown here without being declared, so it is unchecked; that
			// lets the getter keep the no-throws signature of the BeanInfo interface.
			throw new ControlException("Unable to create MethodDescriptor",ex);
		}
	}

	protected void initPropertyDescriptors(PropertyDescriptor[] descriptors, int idx) throws IntrospectionException
	{
		
		// This PropertyDescriptor constructor looks up the named getter and setter on
		// UserManagerBean and throws IntrospectionException if either is missing, which
		// getPropertyDescriptors converts to a ControlException.
		PropertyDescriptor curPropDesc = new PropertyDescriptor("controlImplementation", UserManagerBean.class, "getControlImplementation", "setControlImplementation");
		descriptors[idx] = curPropDesc;
		idx++;
		// Passing null as the write method name makes profileTypeNames a read-only property.
		curPropDesc = new PropertyDescriptor("profileTypeNames", UserManagerBean.class, "getProfileTypeNames", null);
		descriptors[idx] = curPropDesc;
		idx++;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Sized to the two descriptors that initPropertyDescriptors writes at idx and idx + 1.
		PropertyDescriptor[] desc = new PropertyDescriptor[2];
		try
		{
			initPropertyDescriptors(desc, 0);
			return desc;
		}
		catch(IntrospectionException ex)
		{
			throw new ControlException("Unable to create PropertyDescriptor",ex);
		}
	}

	/**
	 * Writes nothing, and the caller passes a zero-length array, so any event set added here would
	 * also need that array enlarged.
	 */
	protected void initEventSetDescriptors(EventSetDescriptor[] descriptors, int idx) throws IntrospectionException
	{
		
	}

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		// Returning a zero-length array rather than null tells the introspector that the bean has
		// no event sets, instead of asking it to discover them itself.
		EventSetDescriptor[] desc = new EventSetDescriptor[0];
		try
		{
			initEventSetDescriptors(desc, 0);
			return desc;
		}
		catch(IntrospectionException ex)
		{
			throw new ControlException("Unable to create EventSetDescriptor",ex);
		}
	}

}
