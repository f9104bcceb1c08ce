/*
 * Describes the content selector control bean to JavaBeans introspection. A static block resolves
 * the same four interface Method handles and parameter names that the bean uses.
 * getMethodDescriptors fills a four-slot array through initMethodDescriptors, and
 * getPropertyDescriptors exposes the single controlImplementation property. The event set array is
 * empty. Each getter converts IntrospectionException into an unchecked ControlException, and the
 * bean descriptor carries a persistence delegate for bean encoders.
 */
package com.bea.portal.tools.im.controls.contentselectors;

import com.bea.p13n.rules.model.RuleModel;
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
 * ContentSelectorManagerControlBeanBeanInfo describes the metadata for ContentSelectorManagerControlBean.
 *
 *
 * @see ContentSelectorManagerControlBean
 */
public class ContentSelectorManagerControlBeanBeanInfo extends ControlBeanInfo {

	/** The control's methods. */
	static final Method setContentSelectorWithCreateMethod;
	/**
	 * Each of these is resolved against the interface, not the bean, so the descriptors name
	 * interface methods.
	 */
	static final Method getContentSelectorsMethod;
	static final Method setContentSelectorMethod;
	static final Method getContentSelectorMethod;

	/** The parameter names for this control's methods. */
	static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

	static {
		// A signature mismatch here fails class loading with ExceptionInInitializerError, so this
		// metadata class cannot load unless these types match the interface.
		try {
			setContentSelectorWithCreateMethod = ContentSelectorManagerControl.class.getMethod(
					"setContentSelector", new Class[]{String.class, RuleModel.class, boolean.class, ResourceContext.class});
			methodParamMap.put(setContentSelectorWithCreateMethod, new String[] {"contentSelectorUri", "model", "create", "context"});
			getContentSelectorsMethod = ContentSelectorManagerControl.class.getMethod(
					"getContentSelectors", new Class[]{int.class, ResourceContext.class});
			methodParamMap.put(getContentSelectorsMethod, new String[] {"pageSize", "context"});
			setContentSelectorMethod = ContentSelectorManagerControl.class.getMethod(
					"setContentSelector", new Class[]{RuleModel.class, ResourceContext.class});
			methodParamMap.put(setContentSelectorMethod, new String[] {"model", "context"});
			getContentSelectorMethod = ContentSelectorManagerControl.class.getMethod(
					"getContentSelector", new Class[]{String.class, ResourceContext.class});
			methodParamMap.put(getContentSelectorMethod, new String[] {"contentSelectorUri", "context"});
		} catch(NoSuchMethodException nsmex) {
			throw new ExceptionInInitializerError(nsmex);
		}
	}

	/** Create a new ContentSelectorManagerControlBeanBeanInfo. */
	public ContentSelectorManagerControlBeanBeanInfo() {
		// The default constructor describes ContentSelectorManagerControlBean itself.
		super(ContentSelectorManagerControlBean.class);
	}

	/** Create a new ContentSelectorManagerControlBeanBeanInfo. */
	protected ContentSelectorManagerControlBeanBeanInfo(Class beanClass) {
		// Lets a subclass describe a different bean class.
		super(beanClass);
	}

	/** Get the descriptor for ContentSelectorManagerControlBean. */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(ContentSelectorManagerControlBean.class);

		bd.setName("ContentSelectorManagerControlBean");
		
		bd.setDisplayName("ContentSelectorManagerControlBean");
		
		// java.beans encoders read the "persistenceDelegate" attribute of a bean descriptor to
		// decide how to write instances of this bean.
		bd.setValue("persistenceDelegate",new BeanPersistenceDelegate());
		
		return bd;
	}

	/** Set methodDescriptor[startIndex...startIndex+n] with the descriptors for all the methods. */
    protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors, int startIndex) throws IntrospectionException
	{
		// i advances by one per described method, so the caller's array needs at least startIndex
		// + 4 slots.
		int i = startIndex;
		MethodDescriptor md;
		String[] paramNames;
		ParameterDescriptor[] paramDescriptors;

		
		// Names come from the static map. For each name, one ParameterDescriptor is built with
		// that name as both name and display name, giving four descriptors for the create
		// overload.
		paramNames = methodParamMap.get(setContentSelectorWithCreateMethod);
		paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++)
		{
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}

		// The descriptor pairs the interface Method with its named parameters.
		md = new MethodDescriptor(setContentSelectorWithCreateMethod, paramDescriptors);
		methodDescriptors[i++] = md;

		paramNames = methodParamMap.get(getContentSelectorsMethod);
		paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++)
		{
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}

		md = new MethodDescriptor(getContentSelectorsMethod, paramDescriptors);
		methodDescriptors[i++] = md;

		paramNames = methodParamMap.get(setContentSelectorMethod);
		paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++)
		{
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}

		md = new MethodDescriptor(setContentSelectorMethod, paramDescriptors);
		methodDescriptors[i++] = md;

		paramNames = methodParamMap.get(getContentSelectorMethod);
		paramDescriptors = new ParameterDescriptor[paramNames.length];
		for (int j = 0; j < paramNames.length; j++)
		{
			paramDescriptors[j] = new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}

		md = new MethodDescriptor(getContentSelectorMethod, paramDescriptors);
		methodDescriptors[i++] = md;

	}

	/** Get the method descriptors. */
    public MethodDescriptor[] getMethodDescriptors()
	{
		// The size must equal the number of methods written by initMethodDescriptors; adding a
		// method there without growing this array throws ArrayIndexOutOfBoundsException.
		MethodDescriptor[] methodDescriptors = new MethodDescriptor[4];

		try {
			initMethodDescriptors(methodDescriptors, 0);
			return methodDescriptors;
		}
		catch (IntrospectionException ix) {
			// getMethodDescriptors cannot declare a checked exception, so the introspection
			// failure is rethrown unchecked.
			throw new ControlException("Unable to create MethodDescriptor", ix);
		}
	}

	/** Set propertyDescriptor[startIndex...startIndex+n] with the descriptors for all the properties. */
    protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors, int startIndex) throws IntrospectionException
	{
		int i = startIndex;
		PropertyDescriptor pd;

		// The getter and setter are looked up by name on the bean class, so renaming either makes
		// this throw IntrospectionException.
		pd = new PropertyDescriptor("controlImplementation", ContentSelectorManagerControlBean.class, "getControlImplementation", "setControlImplementation");
		propDescriptors[i++] = pd;
	}
	/** Get the property descriptors. */
    public PropertyDescriptor[] getPropertyDescriptors()
	{
		// There is one slot for the only property, controlImplementation.
		PropertyDescriptor[] propDescriptors = new PropertyDescriptor[1];

		try {
			initPropertyDescriptors(propDescriptors, 0);
			return propDescriptors;
		}
		catch (IntrospectionException ix) {
			throw new ControlException("Unable to create PropertyDescriptor", ix);
		}
	}

	/** Set eventSetDescriptor[startIndex...startIndex+n] with the descriptors for all the event sets; this control has none. */
    protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors, int startIndex) throws IntrospectionException
	{
	}
	/** Get the event set descriptors. */
    public EventSetDescriptor[] getEventSetDescriptors()
	{
		// The array is zero-length because the control has no event sets, and
		// initEventSetDescriptors writes nothing into it.
		EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];

		try {
			initEventSetDescriptors(eventSetDescriptors, 0);
			return eventSetDescriptors;
		}
		catch (IntrospectionException ix) {
			throw new ControlException("Unable to create EventSetDescriptor", ix);
		}
	}

	

}
