/*
 * Wraps the provider facade control as a Beehive control bean. Each interface method packs its
 * arguments into an array, obtains the implementation through ensureControl, and runs the call
 * between preInvoke and postInvoke. The static block resolves the reflected Method handles once.
 * Those handles identify each call to the two hooks and key the parameter-name table that
 * getParameterNames serves. The controlImplementation property is kept in the bean's property map,
 * and all instances share one static annotation cache.
 */
package com.bea.portal.tools.ugm.providers.controls;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class DelegatedProviderManagerControlFacadeBean extends ControlBean implements
		DelegatedProviderManagerControlFacade
{
	/**
	 * Method handles for the four interface overloads; each is passed to preInvoke and postInvoke
	 * so the runtime can tell which overload is running.
	 */
	static final Method getAtnProvidersRequestMethod;
	static final Method getRoleProvidersPageSizeMethod;
	static final Method getRoleProvidersMethod;
	static final Method getAtnProvidersRequestPageSizeMethod;
	/**
	 * Parameter names for each method, since reflection does not supply them; a method with no
	 * parameters maps to an empty array rather than being left out.
	 */
	static HashMap<Method,String []> methodParamMap=new HashMap<Method,String []>();

	
	/**
	 * Looking methods up by exact parameter types picks the right overload, e.g. getRoleProviders
	 * with Integer.TYPE versus with no arguments. If the interface signatures change, getMethod
	 * throws and the class fails to initialize with ExceptionInInitializerError.
	 */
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
			throw new ExceptionInInitializerError(ex);
		}
	}

	
	public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class,"controlImplementation");


	/**
	 * Binds the bean to the facade interface as its control interface.
	 */
	public DelegatedProviderManagerControlFacadeBean(ControlBeanContext context,String controlID,PropertyMap propertyMap)
	{
		this(context,controlID,propertyMap,DelegatedProviderManagerControlFacade.class);
	}


	/**
	 * Creates a bean with no context, id or property map, giving JavaBeans tooling the public
	 * no-argument constructor it requires.
	 */
	public DelegatedProviderManagerControlFacadeBean()
	{
		this((ControlBeanContext)null,null,(PropertyMap)null);
	}


	/**
	 * Lets a subclass supply its own control interface; the public constructors pass the facade
	 * interface.
	 */
	protected DelegatedProviderManagerControlFacadeBean(ControlBeanContext context,String controlID,
			PropertyMap propertyMap,Class controlInterface)
	{
		super(context,controlID,propertyMap,controlInterface);
	}


	/**
	 * Answers from the static table for the four facade methods and defers to ControlBean for any
	 * other method.
	 */
	@Override
	protected String [] getParameterNames(Method m)
	{
		if(methodParamMap.containsKey(m))
		{
			return methodParamMap.get(m);
		}
		else
			return super.getParameterNames(m);
	}


	/**
	 * All four delegating methods follow the same pattern. thrown is set before the rethrow, so
	 * the finally block hands postInvoke either the result or the failure, and retval is still
	 * null when the target threw.
	 */
	public List<AtnProviderDescription> getAtnProviders(HttpServletRequest request) throws PolicyRefException,NoProvidersFoundException
	{
		Object [] argArray=new Object[1];
		argArray[0]=request;
		Throwable thrown=null;
		DelegatedProviderManagerControlFacade target=(DelegatedProviderManagerControlFacade)ensureControl();
		List<AtnProviderDescription> retval=null;
		try
		{
			preInvoke(getAtnProvidersRequestMethod,argArray);
			retval=target.getAtnProviders(request);
		}
		catch(Throwable t)
		{
			thrown=t;
			// Errors, runtime exceptions and the two declared checked types pass through
			// unchanged. Any other checked throwable cannot be thrown from this signature, so it
			// is wrapped in UndeclaredThrowableException.
			if(t instanceof Error)
				throw(Error)t;
			else if(t instanceof RuntimeException)
				throw(RuntimeException)t;
			else if(t instanceof PolicyRefException)
				throw(PolicyRefException)t;
			else if(t instanceof NoProvidersFoundException)
				throw(NoProvidersFoundException)t;
			else
				throw new UndeclaredThrowableException(t);
		}
		finally
		{
			Object rv=retval;
			postInvoke(getAtnProvidersRequestMethod,argArray,rv,thrown);
		}
		return(retval);
	}


	public PagedResult getRoleProviders(int pageSize) throws ProviderMgmtException
	{
		Object [] argArray=new Object[1];
		// The int is boxed because the argument array handed to preInvoke and postInvoke holds
		// objects.
		argArray[0]=Integer.valueOf(pageSize);
		Throwable thrown=null;
		DelegatedProviderManagerControlFacade target=(DelegatedProviderManagerControlFacade)ensureControl();
		PagedResult retval=null;
		try
		{
			preInvoke(getRoleProvidersPageSizeMethod,argArray);
			retval=target.getRoleProviders(pageSize);
		}
		catch(Throwable t)
		{
			thrown=t;
			if(t instanceof Error)
				throw(Error)t;
			else if(t instanceof RuntimeException)
				throw(RuntimeException)t;
			else if(t instanceof ProviderMgmtException)
				throw(ProviderMgmtException)t;
			else
				throw new UndeclaredThrowableException(t);
		}
		finally
		{
			Object rv=retval;
			postInvoke(getRoleProvidersPageSizeMethod,argArray,rv,thrown);
		}
		return(retval);
	}


	public List<RoleProviderDescription> getRoleProviders() throws ProviderMgmtException
	{
		// An empty array, not null, stands for the no-argument call.
		Object [] argArray=new Object[0];
		Throwable thrown=null;
		DelegatedProviderManagerControlFacade target=(DelegatedProviderManagerControlFacade)ensureControl();
		List<RoleProviderDescription> retval=null;
		try
		{
			preInvoke(getRoleProvidersMethod,argArray);
			retval=target.getRoleProviders();
		}
		catch(Throwable t)
		{
			thrown=t;
			if(t instanceof Error)
				throw(Error)t;
			else if(t instanceof RuntimeException)
				throw(RuntimeException)t;
			else if(t instanceof ProviderMgmtException)
				throw(ProviderMgmtException)t;
			else
				throw new UndeclaredThrowableException(t);
		}
		finally
		{
			Object rv=retval;
			postInvoke(getRoleProvidersMethod,argArray,rv,thrown);
		}
		return(retval);
	}


	public PagedResult getAtnProviders(HttpServletRequest request,int pageSize) throws PolicyRefException,NoProvidersFoundException
	{
		Object [] argArray=new Object[2];
		argArray[0]=request;
		argArray[1]=Integer.valueOf(pageSize);
		Throwable thrown=null;
		DelegatedProviderManagerControlFacade target=(DelegatedProviderManagerControlFacade)ensureControl();
		PagedResult retval=null;
		try
		{
			preInvoke(getAtnProvidersRequestPageSizeMethod,argArray);
			retval=target.getAtnProviders(request,pageSize);
		}
		catch(Throwable t)
		{
			thrown=t;
			if(t instanceof Error)
				throw(Error)t;
			else if(t instanceof RuntimeException)
				throw(RuntimeException)t;
			else if(t instanceof PolicyRefException)
				throw(PolicyRefException)t;
			else if(t instanceof NoProvidersFoundException)
				throw(NoProvidersFoundException)t;
			else
				throw new UndeclaredThrowableException(t);
		}
		finally
		{
			Object rv=retval;
			postInvoke(getAtnProvidersRequestPageSizeMethod,argArray,rv,thrown);
		}
		return(retval);
	}


	/**
	 * Stores the value under ControlImplementationKey, which getControlImplementation reads back
	 * and casts to String.
	 */
	public synchronized void setControlImplementation(String value)
	{
		setControlProperty(ControlImplementationKey,value);
	}


	public String getControlImplementation()
	{
		return((String)getControlProperty(ControlImplementationKey));
	}


	/**
	 * Returns the static cache, so every bean of this class shares one concurrent map across
	 * instances.
	 */
	protected Map getPropertyMapCache()
	{
		return(annotCache);
	}


	private static ConcurrentHashMap annotCache=new ConcurrentHashMap();
	private static final long serialVersionUID=1L;
}
