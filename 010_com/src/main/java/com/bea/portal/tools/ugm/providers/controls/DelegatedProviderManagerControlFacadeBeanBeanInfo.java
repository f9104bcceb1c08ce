/*
 * Describes the provider facade control bean to JavaBeans introspection. It supplies a bean
 * descriptor carrying a persistence delegate, method descriptors with named parameters for the
 * four facade operations, two property descriptors and no event sets. Each public getter allocates
 * an array sized for what the matching init method writes and calls that method at offset zero. It
 * turns an IntrospectionException into a ControlException, since the getters declare no checked
 * exceptions. The method handles and parameter names come from a static table built the same way
 * as in the bean class.
 */
package com.bea.portal.tools.ugm.providers.controls;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class DelegatedProviderManagerControlFacadeBeanBeanInfo extends ControlBeanInfo
{
	static final Method getAtnProvidersRequestMethod;
	static final Method getRoleProvidersPageSizeMethod;
	static final Method getRoleProvidersMethod;
	static final Method getAtnProvidersRequestPageSizeMethod;
	/**
	 * Supplies parameter names for the method descriptors; initMethodDescriptors reads the length
	 * of each entry, so every handle needs one, even if it is empty.
	 */
	static HashMap<Method,String []> methodParamMap=new HashMap<Method,String []>();

	
	static
	{
		try
		{
			getAtnProvidersRequestMethod=
				DelegatedProviderManagerControlFacade.class.getMethod("getAtnProviders", 
					new Class[] { HttpServletRequest.class });
			methodParamMap.put(getAtnProvidersRequestMethod,new String[] { "request" });
			getRoleProvidersPageSizeMethod=
				DelegatedProviderManagerControlFacade.class.getMethod("getRoleProviders", 
					new Class[] { Integer.TYPE });
			methodParamMap.put(getRoleProvidersPageSizeMethod,new String[] { "pageSize" });
			getRoleProvidersMethod=
				DelegatedProviderManagerControlFacade.class.getMethod("getRoleProviders", 
					new Class[] {  });
			methodParamMap.put(getRoleProvidersMethod,new String[] {  });
			getAtnProvidersRequestPageSizeMethod=
				DelegatedProviderManagerControlFacade.class.getMethod("getAtnProviders", 
					new Class[] { HttpServletRequest.class, Integer.TYPE });
			methodParamMap.put(getAtnProvidersRequestPageSizeMethod,new String[] { "request", "pageSize" });
		}
		catch(NoSuchMethodException ex)
		{
			// If an overload is missing from the interface, the class cannot load.
			throw new ExceptionInInitializerError(ex);
		}
	}


	/**
	 * Introspects the bean class itself; the protected constructor lets a subclass's BeanInfo pass
	 * its own class.
	 */
	public DelegatedProviderManagerControlFacadeBeanBeanInfo()
	{
		super(DelegatedProviderManagerControlFacadeBean.class);
	}


	protected DelegatedProviderManagerControlFacadeBeanBeanInfo(Class controlClass)
	{
		super(controlClass);
	}


	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd=new BeanDescriptor(DelegatedProviderManagerControlFacadeBean.class);
		bd.setName("DelegatedProviderManagerControlFacadeBean");
		bd.setDisplayName("DelegatedProviderManagerControlFacadeBean");
		// The persistenceDelegate attribute is where java.beans encoders look for a custom
		// delegate when writing the bean out.
		bd.setValue("persistenceDelegate",(new BeanPersistenceDelegate()));
		return(bd);
	}


	/**
	 * Writes four descriptors into consecutive slots from base, so the array needs base plus four
	 * entries. Each descriptor gets a ParameterDescriptor per name, with the name also used as
	 * display name, e.g. request and pageSize for the two-argument getAtnProviders.
	 */
	protected void initMethodDescriptors(MethodDescriptor [] descriptors,int base)
		throws IntrospectionException
	{
		int i=base;
		MethodDescriptor md=null;
		String [] paramNames=null;
		ParameterDescriptor[] paramDescriptors=null;
		paramNames=methodParamMap.get(getAtnProvidersRequestMethod);
		paramDescriptors=new ParameterDescriptor[paramNames.length];
		for(int j=0; j<paramNames.length; j++)
		{
			paramDescriptors[j]=new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}
		md=new MethodDescriptor(getAtnProvidersRequestMethod,paramDescriptors);
		descriptors[i++]=md;
		paramNames=methodParamMap.get(getRoleProvidersPageSizeMethod);
		paramDescriptors=new ParameterDescriptor[paramNames.length];
		for(int j=0; j<paramNames.length; j++)
		{
			paramDescriptors[j]=new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}
		md=new MethodDescriptor(getRoleProvidersPageSizeMethod,paramDescriptors);
		descriptors[i++]=md;
		paramNames=methodParamMap.get(getRoleProvidersMethod);
		paramDescriptors=new ParameterDescriptor[paramNames.length];
		for(int j=0; j<paramNames.length; j++)
		{
			paramDescriptors[j]=new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}
		md=new MethodDescriptor(getRoleProvidersMethod,paramDescriptors);
		descriptors[i++]=md;
		paramNames=methodParamMap.get(getAtnProvidersRequestPageSizeMethod);
		paramDescriptors=new ParameterDescriptor[paramNames.length];
		for(int j=0; j<paramNames.length; j++)
		{
			paramDescriptors[j]=new ParameterDescriptor();
			paramDescriptors[j].setName(paramNames[j]);
			paramDescriptors[j].setDisplayName(paramNames[j]);
		}
		md=new MethodDescriptor(getAtnProvidersRequestPageSizeMethod,paramDescriptors);
		descriptors[i++]=md;
	}


	public MethodDescriptor[] getMethodDescriptors()
	{
		// Size 4 matches the four slots that initMethodDescriptors fills starting at index 0.
		MethodDescriptor[] descriptors=new MethodDescriptor[4];
		try
		{
			initMethodDescriptors(descriptors,0);
		}
		catch(IntrospectionException e)
		{
			throw new ControlException("Unable to create MethodDescriptor",e);
		}
		return(descriptors);
	}


	/**
	 * controlImplementation is read-write; roleProviders is read-only, since it passes null as the
	 * write method name, and is read through getRoleProviders.
	 */
	protected void initPropertyDescriptors(PropertyDescriptor [] descriptors,int base)
		throws IntrospectionException
	{
		int i=base;
		PropertyDescriptor pd=null;
		pd=new PropertyDescriptor("controlImplementation",DelegatedProviderManagerControlFacadeBean.class,
			"getControlImplementation","setControlImplementation");
		descriptors[i++]=pd;
		pd=new PropertyDescriptor("roleProviders",DelegatedProviderManagerControlFacadeBean.class,
			"getRoleProviders",null);
		descriptors[i++]=pd;
	}


	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Two entries, one for each descriptor written by initPropertyDescriptors.
		PropertyDescriptor[] descriptors=new PropertyDescriptor[2];
		try
		{
			initPropertyDescriptors(descriptors,0);
		}
		catch(IntrospectionException e)
		{
			throw new ControlException("Unable to create PropertyDescriptor",e);
		}
		return(descriptors);
	}


	/**
	 * Adds nothing, matching the empty array from getEventSetDescriptors.
	 */
	protected void initEventSetDescriptors(EventSetDescriptor [] descriptors,int base)
		throws IntrospectionException
	{
	}


	public EventSetDescriptor[] getEventSetDescriptors()
	{
		EventSetDescriptor[] descriptors=new EventSetDescriptor[0];
		try
		{
			initEventSetDescriptors(descriptors,0);
		}
		catch(IntrospectionException e)
		{
			throw new ControlException("Unable to create EventSetDescriptor",e);
		}
		return(descriptors);
	}
}
