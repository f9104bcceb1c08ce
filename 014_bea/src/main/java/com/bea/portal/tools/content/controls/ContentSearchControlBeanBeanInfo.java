/*
 * Describes the search control bean to JavaBeans introspection. It supplies a bean descriptor with
 * a persistence delegate, one method descriptor for search with named parameters, one property for
 * controlImplementation and no event sets. Its own static block resolves the search Method and its
 * parameter names the same way the bean class does. Each public getter fills a fixed-size array
 * through the matching init method and turns an IntrospectionException into a ControlException.
 */
package com.bea.portal.tools.content.controls;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ContentSearchControlBeanBeanInfo
	extends org.apache.beehive.controls.runtime.bean.ControlBeanInfo
{

	/**
	 * Looked up by exact signature; a mismatch makes the class fail to load with
	 * ExceptionInInitializerError.
	 */
	static final Method searchMethod;
	static HashMap<Method,String[]> methodParamMap = new HashMap<Method,String[]>();
	
	static {
		try {
			searchMethod = ContentSearchControl.class.getMethod("search", new Class[] { com.bea.content.ContentContext.class, com.bea.content.expression.Search.class, int.class});
			methodParamMap.put(searchMethod, new String[] { "context", "search", "pageSize"});
		} catch (NoSuchMethodException nsme) {
			throw new ExceptionInInitializerError(nsme);
		}
	}
	
	public ContentSearchControlBeanBeanInfo()
	{
		// The default constructor describes ContentSearchControlBean; the protected one lets a
		// subclass describe a different bean class.
		super(ContentSearchControlBean.class);
	}

	protected ContentSearchControlBeanBeanInfo( Class beanClass )
	{
		super(beanClass);
	}

	public java.beans.BeanDescriptor getBeanDescriptor()
	{
		java.beans.BeanDescriptor bd = new java.beans.BeanDescriptor( com.bea.portal.tools.content.controls.ContentSearchControlBean.class );
		bd.setName( "ContentSearchControlBean" );
		bd.setDisplayName( "ContentSearchControlBean" );
		// java.beans encoders read the persistenceDelegate value when they write this bean out.
		bd.setValue( "persistenceDelegate", new org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate());
		return bd;

	}

	protected void initMethodDescriptors( java.beans.MethodDescriptor[] methodDescriptors, int index ) throws java.beans.IntrospectionException
	{
		java.beans.MethodDescriptor md;
		java.beans.ParameterDescriptor[] paramDescriptors; 
		String[] paramNames;
		// Names come from the static table, so each ParameterDescriptor uses the same string for
		// its name and display name: context, search and pageSize.
		paramNames=methodParamMap.get(searchMethod);
		paramDescriptors = new java.beans.ParameterDescriptor[paramNames.length];
		for (int j=0; j<paramNames.length;++j) {
			paramDescriptors[j]=new java.beans.ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}
		md = new java.beans.MethodDescriptor( searchMethod, paramDescriptors);
		// Fills exactly one slot at index. The incremented index is local and is not passed back
		// to the caller.
		methodDescriptors[index++] = md;
	}

	public java.beans.MethodDescriptor[] getMethodDescriptors()
	{
		// Sized to 1 for the single search method. Adding an interface method means growing this
		// array and filling the extra slot in initMethodDescriptors.
		java.beans.MethodDescriptor[] methodDescriptors = new java.beans.MethodDescriptor[1];
		try
		{
			int index = 0;
			this.initMethodDescriptors( methodDescriptors, index );
			return methodDescriptors;
		}
		catch ( java.beans.IntrospectionException ie )
		{
			throw new org.apache.beehive.controls.api.ControlException( "Unable to create MethodDescriptor", ie );
		}

	}

	protected void initPropertyDescriptors( java.beans.PropertyDescriptor[] propDescriptors, int index ) throws java.beans.IntrospectionException
	{
		java.beans.PropertyDescriptor pd;


		// Binds controlImplementation to the bean's getter and setter by name. If either is
		// missing, the resulting IntrospectionException becomes a ControlException in
		// getPropertyDescriptors.
		pd = new java.beans.PropertyDescriptor( "controlImplementation", com.bea.portal.tools.content.controls.ContentSearchControlBean.class, "getControlImplementation", "setControlImplementation" );

		propDescriptors[index++] = pd;

	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors()
	{
		java.beans.PropertyDescriptor[] propDescriptors = new java.beans.PropertyDescriptor[1];
		try
		{
			int index = 0;
			this.initPropertyDescriptors( propDescriptors, index );
			return propDescriptors;
		}
		catch ( java.beans.IntrospectionException ie )
		{
			throw new org.apache.beehive.controls.api.ControlException( "Unable to create PropertyDescriptor", ie );
		}
	}

	protected void initEventSetDescriptors( java.beans.EventSetDescriptor[] eventSetDescriptors, int index ) throws java.beans.IntrospectionException
	{
	}

	public java.beans.EventSetDescriptor[] getEventSetDescriptors()
	{
		// Zero-length because the bean declares no event sets and initEventSetDescriptors writes
		// nothing.
		java.beans.EventSetDescriptor[] eventSetDescriptors = new java.beans.EventSetDescriptor[0];
		try
		{
			int index = 0;
			this.initEventSetDescriptors( eventSetDescriptors, index );
			return eventSetDescriptors;
		}
		catch ( java.beans.IntrospectionException ie )
		{
			throw new org.apache.beehive.controls.api.ControlException( "Unable to create EventSetDescriptor", ie );
		}
	}

}
