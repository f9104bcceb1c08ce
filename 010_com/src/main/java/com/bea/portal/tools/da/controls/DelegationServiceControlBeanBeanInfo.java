/*
 * Describes the delegation control bean to JavaBeans introspection: a bean descriptor with a
 * persistence delegate, method descriptors for the five interface methods with named parameters,
 * one controlImplementation property and no event sets. Each get*Descriptors method sizes an array
 * and fills it through the matching protected init method starting at index 0, wrapping
 * IntrospectionException in ControlException. The reflected methods and parameter-name map repeat
 * those of the bean, so the names shown here match the ones the bean reports at run time.
 */
package com.bea.portal.tools.da.controls;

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

public class DelegationServiceControlBeanBeanInfo extends ControlBeanInfo {
	/**
	 * Looked up from the interface with the same signatures as in the bean; a failed lookup aborts
	 * class initialization through ExceptionInInitializerError.
	 */
	static final Method getParentInheritanceFlagMethod;
	static final Method isAccessAllowedMethod;
	static final Method setParentInheritanceFlagMethod;
	static final Method canDelegateMethod;
	static final Method getResourceIdsOnRootMethod;

	/**
	 * Parameter names per method, read by initMethodDescriptors to build one ParameterDescriptor
	 * per name.
	 */
	static HashMap<Method, String[]> methodParamMap = new HashMap();
	static {
		try {
			getParentInheritanceFlagMethod = DelegationServiceControl.class
					.getMethod("getParentInheritanceFlag",
							new Class[] { ResourceContext.class });
			methodParamMap.put(getParentInheritanceFlagMethod,
					new String[] { "context" });
			isAccessAllowedMethod = DelegationServiceControl.class.getMethod(
					"isAccessAllowed", new Class[] { String.class,
							String.class, String.class, ResourceContext.class });
			methodParamMap.put(isAccessAllowedMethod, new String[] { "webApp",
					"resourceId", "capability", "context" });
			setParentInheritanceFlagMethod = DelegationServiceControl.class
					.getMethod("setParentInheritanceFlag", new Class[] {
							Boolean.TYPE, ResourceContext.class });
			methodParamMap.put(setParentInheritanceFlagMethod, new String[] {
					"flag", "context" });
            canDelegateMethod = DelegationServiceControl.class.getMethod(
                    "canDelegate", new Class[] { String.class, ResourceContext.class});
            methodParamMap.put(canDelegateMethod, new String[] { "roleTaxonomy", "context"});
			getResourceIdsOnRootMethod = DelegationServiceControl.class
					.getMethod(
							"getResourceIdsOnRoot",
							new Class[] { String.class, Integer.TYPE,
									ResourceContext.class });
			methodParamMap.put(getResourceIdsOnRootMethod, new String[] {
					"root", "pageSize", "context" });
		} catch (NoSuchMethodException nsme) {
			throw new ExceptionInInitializerError(nsme);
		}
	}

	public DelegationServiceControlBeanBeanInfo() {
		super(DelegationServiceControlBean.class);
	}

	/**
	 * Lets a subclass describe a different bean class through the ControlBeanInfo constructor.
	 */
	protected DelegationServiceControlBeanBeanInfo(Class controlClass) {
		super(controlClass);
	}

	/**
	 * Builds a new descriptor on every call; name and display name are both the bean's simple
	 * class name.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(DelegationServiceControlBean.class);

		bd.setName("DelegationServiceControlBean");
		bd.setDisplayName("DelegationServiceControlBean");
		// Attaches the Beehive persistence delegate under the persistenceDelegate key, which
		// java.beans encoders look up when writing the bean out.
		bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
		return bd;
	}

	/**
	 * Writes descriptors in a fixed order starting at index: getParentInheritanceFlag,
	 * isAccessAllowed, setParentInheritanceFlag, canDelegate, getResourceIdsOnRoot. With index 0
	 * they land in slots 0 to 4, so the array must hold at least index plus five entries.
	 */
	protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors,
			int index) throws IntrospectionException {
		String[] paramNames = methodParamMap
				.get(getParentInheritanceFlagMethod);
		// One descriptor per mapped name, each used as both name and display name;
		// getParentInheritanceFlag yields one descriptor, isAccessAllowed four.
		ParameterDescriptor[] paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++) {
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}MethodDescriptor md = new MethodDescriptor(
				getParentInheritanceFlagMethod, paramDescriptors);

		// Post-increment stores at the current slot and advances index for the next method.
		methodDescriptors[(index++)] = md;

		paramNames = methodParamMap.get(isAccessAllowedMethod);
		paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++) {
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}md = new MethodDescriptor(isAccessAllowedMethod, paramDescriptors);

		methodDescriptors[(index++)] = md;

		paramNames = methodParamMap.get(setParentInheritanceFlagMethod);
		paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++) {
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}md = new MethodDescriptor(setParentInheritanceFlagMethod, paramDescriptors);

		methodDescriptors[(index++)] = md;

        paramNames = methodParamMap.get(canDelegateMethod);
        paramDescriptors = new ParameterDescriptor[paramNames.length];
        for (int j = 0; j < paramNames.length; j++) {
            paramDescriptors[j] = new ParameterDescriptor();
            paramDescriptors[j].setName(paramNames[j]);
            paramDescriptors[j].setDisplayName(paramNames[j]);
        }md = new MethodDescriptor(canDelegateMethod, paramDescriptors);

        methodDescriptors[(index++)] = md;

        paramNames = methodParamMap.get(getResourceIdsOnRootMethod);
		paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++) {
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}md = new MethodDescriptor(getResourceIdsOnRootMethod, paramDescriptors);

		methodDescriptors[(index++)] = md;
	}

	public MethodDescriptor[] getMethodDescriptors() {
		// Size 5 matches the five descriptors initMethodDescriptors writes; adding an interface
		// method without growing this array throws ArrayIndexOutOfBoundsException.
		MethodDescriptor[] methodDescriptors = new MethodDescriptor[5];
		try {
			initMethodDescriptors(methodDescriptors, 0);
		} catch (IntrospectionException ie) {
			throw new ControlException("Unable to create MethodDescriptor", ie);
		}

		return methodDescriptors;
	}

	protected void initPropertyDescriptors(
			PropertyDescriptor[] propDescriptors, int index)
			throws IntrospectionException {
		// Binds the property to the bean's getter and setter by name; if either is missing or
		// mistyped the constructor throws IntrospectionException, which getPropertyDescriptors
		// surfaces as ControlException.
		PropertyDescriptor pd = new PropertyDescriptor("controlImplementation",
				DelegationServiceControlBean.class, "getControlImplementation",
				"setControlImplementation");

		propDescriptors[(index++)] = pd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// Exactly one slot, for controlImplementation.
		PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];
		try {
			initPropertyDescriptors(propDescriptors, 0);
		} catch (IntrospectionException ie) {
			throw new ControlException("Unable to create PropertyDescriptor", ie);
		}

		return propDescriptors;
	}

	/**
	 * Writes nothing: the control exposes no event sets.
	 */
	protected void initEventSetDescriptors(
			EventSetDescriptor[] eventSetDescriptors, int index)
			throws IntrospectionException {
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		// Returns a zero-length array, which initEventSetDescriptors leaves unchanged.
		EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
		try {
			initEventSetDescriptors(eventSetDescriptors, 0);
		} catch (IntrospectionException ie) {
			throw new ControlException("Unable to create EventSetDescriptor", ie);
		}

		return eventSetDescriptors;
	}
}
