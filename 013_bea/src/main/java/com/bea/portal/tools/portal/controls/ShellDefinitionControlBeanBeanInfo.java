/*
 * Describes ShellDefinitionControlBean to java.beans introspection with a bean descriptor, one
 * method descriptor per ShellDefinitionControl operation, one read-write controlImplementation
 * property and no event sets. It resolves the same four interface methods and parameter names as
 * the bean does, in its own static block. Each get*Descriptors method allocates an array of fixed
 * size and lets the matching init* method fill it from index 0. Any IntrospectionException is
 * turned into the unchecked ControlException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.portal.tools.common.ResourceContext;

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
 * BeanInfo implementation of the {@link ShellDefinitionControlBean}.
 */
public class ShellDefinitionControlBeanBeanInfo extends ControlBeanInfo {
	/**
	 * Interface methods, resolved once, with their parameter names
	 */
	static final Method _deleteShellDefinitionMethod;
	static final Method _getShellDefinitionMethod;
	static final Method _getShellDefinitionIdMethod;
	static final Method _getShellDefinitionsMethod;

	/**
	 * Holds the parameter names for each reflected method, which initMethodDescriptors uses to
	 * build named ParameterDescriptor arrays, and the entries must match the Class arrays given to
	 * getMethod.
	 */
	static HashMap<Method, String[]> _methodParamMap;
	static {
		_methodParamMap = new HashMap<Method, String[]>();
		try{
			// A signature mismatch makes getMethod throw NoSuchMethodException, which is rethrown
			// as ExceptionInInitializerError so the class never loads with unset Method fields.
			_deleteShellDefinitionMethod = ShellDefinitionControl.class.getMethod("deleteShellDefinition",
					new Class[] { ShellDefinitionId.class, ResourceContext.class });
			_methodParamMap.put(_deleteShellDefinitionMethod, new String[] { "id", "context" });

			_getShellDefinitionMethod = ShellDefinitionControl.class.getMethod("getShellDefinition",
					new Class[] { ShellDefinitionId.class, ResourceContext.class });
			_methodParamMap.put(_getShellDefinitionMethod, new String[] { "id", "context" });

			_getShellDefinitionIdMethod = ShellDefinitionControl.class.getMethod("getShellDefinitionId",
					new Class[] { String.class, String.class, ResourceContext.class });
			_methodParamMap.put(_getShellDefinitionIdMethod, new String[] { "markupName", "webAppName", "context" });

			_getShellDefinitionsMethod = ShellDefinitionControl.class.getMethod("getShellDefinitions",
					new Class[] { int.class, WebAppSearchCriteria.class, ResourceContext.class });
			_methodParamMap.put(_getShellDefinitionsMethod, new String[] { "pageSize", "criteria", "context" });

		} catch (NoSuchMethodException __bc_nsme) {
			throw new ExceptionInInitializerError(__bc_nsme);
		}
	}


	public ShellDefinitionControlBeanBeanInfo() {
		super(ShellDefinitionControlBean.class);
	}

	/**
	 * Lets a subclass pass a different bean class to ControlBeanInfo.
	 */
	protected ShellDefinitionControlBeanBeanInfo(Class beanClass) {
		super(beanClass);
	}

	public BeanDescriptor getBeanDescriptor() {
		// A new descriptor is built on each call, and the persistenceDelegate attribute is the key
		// java.beans encoders look up for a custom PersistenceDelegate.
		BeanDescriptor bd = new BeanDescriptor(ShellDefinitionControlBean.class);
		bd.setName("ShellDefinitionControlBean");
		bd.setDisplayName("ShellDefinitionControlBean");
		bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
		return bd;
	}

	/**
	 * Writes four descriptors starting at index and advances index once per method. The array
	 * therefore needs at least index + 4 slots, or an ArrayIndexOutOfBoundsException follows.
	 */
	protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int index) throws IntrospectionException {
		String[] __bc_paramNames;
		ParameterDescriptor[] __bc_paramDescriptors;
		MethodDescriptor md;

		// Each block turns the name array into ParameterDescriptors whose name and display name
		// are both the parameter name, for example id and context for deleteShellDefinition. It
		// then pairs them with the reflected Method.
		__bc_paramNames = _methodParamMap.get(_deleteShellDefinitionMethod);
		__bc_paramDescriptors = new ParameterDescriptor[__bc_paramNames.length];
		for (int j = 0; j < __bc_paramNames.length; j++) {
			__bc_paramDescriptors[j] = new ParameterDescriptor();
			__bc_paramDescriptors[j].setName(__bc_paramNames[j]);
			__bc_paramDescriptors[j].setDisplayName(__bc_paramNames[j]);
			}
		md = new MethodDescriptor(_deleteShellDefinitionMethod, __bc_paramDescriptors);
		methodDescriptors[index++] = md;

		__bc_paramNames = _methodParamMap.get(_getShellDefinitionMethod);
		__bc_paramDescriptors = new ParameterDescriptor[__bc_paramNames.length];
		for (int j = 0; j < __bc_paramNames.length; j++) {
			__bc_paramDescriptors[j] = new ParameterDescriptor();
			__bc_paramDescriptors[j].setName(__bc_paramNames[j]);
			__bc_paramDescriptors[j].setDisplayName(__bc_paramNames[j]);
			}
		md = new MethodDescriptor(_getShellDefinitionMethod, __bc_paramDescriptors);
		methodDescriptors[index++] = md;

		__bc_paramNames = _methodParamMap.get(_getShellDefinitionIdMethod);
		__bc_paramDescriptors = new ParameterDescriptor[__bc_paramNames.length];
		for (int j = 0; j < __bc_paramNames.length; j++) {
			__bc_paramDescriptors[j] = new ParameterDescriptor();
			__bc_paramDescriptors[j].setName(__bc_paramNames[j]);
			__bc_paramDescriptors[j].setDisplayName(__bc_paramNames[j]);
			}
		md = new MethodDescriptor(_getShellDefinitionIdMethod, __bc_paramDescriptors);
		methodDescriptors[index++] = md;

		__bc_paramNames = _methodParamMap.get(_getShellDefinitionsMethod);
		__bc_paramDescriptors = new ParameterDescriptor[__bc_paramNames.length];
		for (int j = 0; j < __bc_paramNames.length; j++) {
			__bc_paramDescriptors[j] = new ParameterDescriptor();
			__bc_paramDescriptors[j].setName(__bc_paramNames[j]);
			__bc_paramDescriptors[j].setDisplayName(__bc_paramNames[j]);
			}
		md = new MethodDescriptor(_getShellDefinitionsMethod, __bc_paramDescriptors);
		methodDescriptors[index++] = md;
	}

	public MethodDescriptor[] getMethodDescriptors() {
		// The size 4 must equal the number of descriptors initMethodDescriptors writes, so adding
		// an interface method means raising it and adding a block there.
		MethodDescriptor[] __bc_methodDescriptors = new MethodDescriptor[4];

		try	{
			initMethodDescriptors(__bc_methodDescriptors, 0);
		} catch (IntrospectionException __bc_ie) {
			throw new ControlException("Unable to create MethodDescriptor", __bc_ie);
		}

		return __bc_methodDescriptors;
	}

	protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int index) throws IntrospectionException {
		// PropertyDescriptor resolves the named getter and setter on ShellDefinitionControlBean by
		// reflection and throws IntrospectionException if either is missing or has the wrong type.
		PropertyDescriptor pd = new PropertyDescriptor(
			"controlImplementation",
			ShellDefinitionControlBean.class,
			"getControlImplementation",
			"setControlImplementation");
		propDescriptors[index++] = pd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// One slot, matching the single descriptor that initPropertyDescriptors writes.
		PropertyDescriptor[] __bc_propDescriptors = new PropertyDescriptor[1];

		try {
			initPropertyDescriptors(__bc_propDescriptors, 0);
		} catch (IntrospectionException __bc_ie) {
			throw new ControlException("Unable to create PropertyDescriptor", __bc_ie);
		}

		return __bc_propDescriptors;
	}

	protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors, int index) throws IntrospectionException {
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		// The zero-length array means the bean exposes no event sets, and initEventSetDescriptors
		// writes nothing into it.
		EventSetDescriptor[] __bc_eventSetDescriptors = new EventSetDescriptor[0];

		try {
			initEventSetDescriptors(__bc_eventSetDescriptors, 0);
		} catch (IntrospectionException __bc_ie) {
			throw new ControlException("Unable to create EventSetDescriptor", __bc_ie);
		}

		return __bc_eventSetDescriptors;
	}
}
