/*
 * Exposes the content selector operations as a Beehive control bean that sits in front of the
 * control implementation. Each public operation follows the same path: it packs its arguments into
 * an array, obtains the implementation through ensureControl, calls preInvoke, delegates, and then
 * calls postInvoke in a finally block with the result and any throwable. A static block resolves a
 * reflective Method handle for each operation and records its parameter names, and
 * getParameterNames serves those names back to the runtime. The controlImplementation property is
 * stored through a property key, and every instance shares one static cache of property maps.
 */
package com.bea.portal.tools.im.controls.contentselectors;

import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.xmlbeans.XmlException;

/**
 * ContentSelectorManagerControlBean may be used as a base for creating controls other that implement ContentSelectorManagerControl.
 *
 *
 * @see ContentSelectorManagerControl
 * @see ContentSelectorManagerControlBeanBeanInfo
 */
public class ContentSelectorManagerControlBean extends ControlBean implements ContentSelectorManagerControl
{
  

	/**
	 * Handles for the interface's four operations, resolved once in the static block and passed to
	 * preInvoke and postInvoke to identify the running operation; "WithCreate" marks the
	 * four-argument setContentSelector overload, which sets it apart from the two-argument one.
	 */
	static final Method setContentSelectorWithCreateMethod;
	static final Method getContentSelectorsMethod;
	static final Method setContentSelectorMethod;
	static final Method getContentSelectorMethod;

	/**The parameter names for this control's methods. */
	static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

	/**
	 * Each overload is looked up by its exact parameter types, and its names are stored in
	 * declaration order. If any lookup fails, class initialisation fails with
	 * ExceptionInInitializerError and the bean cannot load, so these Class arrays must track the
	 * interface signatures.
	 */
	static
	{
		try
		{
			setContentSelectorWithCreateMethod = ContentSelectorManagerControl.class.getMethod("setContentSelector", new Class[]
					{String.class, RuleModel.class, boolean.class, ResourceContext.class});
			methodParamMap.put(setContentSelectorWithCreateMethod, new String[]
							{"contentSelectorUri", "model", "create", "context"});
			getContentSelectorsMethod = ContentSelectorManagerControl.class.getMethod("getContentSelectors", new Class[]
					{int.class, ResourceContext.class});
			methodParamMap.put(getContentSelectorsMethod, new String[]
							{"pageSize", "context"});
			setContentSelectorMethod = ContentSelectorManagerControl.class.getMethod("setContentSelector", new Class[]
					{RuleModel.class, ResourceContext.class});
			methodParamMap.put(setContentSelectorMethod, new String[]
							{"model", "context"});
			getContentSelectorMethod = ContentSelectorManagerControl.class.getMethod("getContentSelector", new Class[]
					{String.class, ResourceContext.class});
			methodParamMap.put(getContentSelectorMethod, new String[]
							{"contentSelectorUri", "context"});
		}
		catch (NoSuchMethodException nsmex)
		{
			throw new ExceptionInInitializerError(nsmex);
		}
	}

	/** Create a new ContentSelectorManagerControlBean using the given context, id and initial properties. */
	public ContentSelectorManagerControlBean(ControlBeanContext c, String id, PropertyMap props)
	{
		// Passing the interface class tells the base bean which control interface it fronts.
		this(c, id, props, ContentSelectorManagerControl.class);
	}

	/** Create a new ContentSelectorManagerControlBean. */
	public ContentSelectorManagerControlBean()
	{
		// Context, id and initial properties are all left null for the base class to handle.
		this(null, null, null);
	}

	/** Create a new ContentSelectorManagerControlBean using the given context, id, intial properties and class of the interface to be used. */
	protected ContentSelectorManagerControlBean(ControlBeanContext c, String id, PropertyMap props, Class controlInterface)
	{
		super(c, id, props, controlInterface);
	}

	/**
	 * Returns the recorded names for the four operations, for example {"pageSize", "context"} for
	 * getContentSelectorsMethod, and defers to the base class for any other method.
	 */
	@Override
	protected String[] getParameterNames(Method m)
	{
		if (methodParamMap.containsKey(m))
		{
			return methodParamMap.get(m);
		}
		else
		{
			return super.getParameterNames(m);
		}
	}

	public void setContentSelector(String contentSelectorUri, RuleModel model, boolean create, ResourceContext context) throws IllegalArgumentException, MessageException, PersistenceException, XmlException
	{
		// The same array goes to both preInvoke and postInvoke; create is autoboxed to Boolean
		// here.
		Object[] argArray = new Object[]
		{contentSelectorUri, model, create, context};
		Throwable throwThis = null;
		// This is obtained before the try block, so a failure here propagates without preInvoke or
		// postInvoke being called.
		ContentSelectorManagerControl stub = (ContentSelectorManagerControl) ensureControl();

		try
		{
			preInvoke(setContentSelectorWithCreateMethod, argArray);
			stub.setContentSelector(contentSelectorUri, model, create, context);
		}
		catch (Throwable t)
		{
			// Recorded so that the finally block can hand the failure to postInvoke.
			throwThis = t;
			// Error and unchecked exceptions are rethrown unchanged, and then the declared checked
			// exceptions. Anything else is wrapped in UndeclaredThrowableException because this
			// signature cannot declare it.
			if (t instanceof Error)
			{
				throw(Error)t;
			}
			else if (t instanceof RuntimeException)
			{
				throw(RuntimeException)t;
			}
			else if (t instanceof IllegalArgumentException)
			{
				throw(IllegalArgumentException)t;
			}
			else if (t instanceof MessageException)
			{
				throw(MessageException)t;
			}
			else if (t instanceof PersistenceException)
			{
				throw(PersistenceException)t;
			}
			else if (t instanceof XmlException)
			{
				throw(XmlException)t;
			}
			else
			{
				throw new java.lang.reflect.UndeclaredThrowableException(t);
			}
		}
		finally
		{
			// The operation returns void, so postInvoke always receives a null result.
			Object rv = null;
			postInvoke(setContentSelectorWithCreateMethod, argArray, rv, throwThis);
		}
	}

	/**
	 * Follows the same wrapper pattern and also hands the paged result to postInvoke before
	 * returning it.
	 */
	public SortableFilterablePagedResult<RuleModel> getContentSelectors(int pageSize, ResourceContext context) throws PersistenceException, XmlException
	{
		Object[] argArray = new Object[]
		{pageSize, context};
		Throwable throwThis = null;
		ContentSelectorManagerControl stub = (ContentSelectorManagerControl) ensureControl();
		// Starts as null so that postInvoke sees null when the delegated call throws.
		SortableFilterablePagedResult<RuleModel> retval = null;

		try
		{
			preInvoke(getContentSelectorsMethod, argArray);
			retval = stub.getContentSelectors(pageSize, context);
		}
		catch (Throwable t)
		{
			throwThis = t;
			if (t instanceof Error)
			{
				throw(Error)t;
			}
			else if (t instanceof RuntimeException)
			{
				throw(RuntimeException)t;
			}
			else if (t instanceof PersistenceException)
			{
				throw(PersistenceException)t;
			}
			else if (t instanceof XmlException)
			{
				throw(XmlException)t;
			}
			else
			{
				throw new java.lang.reflect.UndeclaredThrowableException(t);
			}
		}
		finally
		{
			Object rv = retval;
			postInvoke(getContentSelectorsMethod, argArray, rv, throwThis);
		}
		return retval;
	}

	/**
	 * This is the wrapper for the two-argument overload; it is keyed by setContentSelectorMethod
	 * so the runtime can tell it apart from the create variant.
	 */
	public void setContentSelector(RuleModel model, ResourceContext context) throws IllegalArgumentException, MessageException, PersistenceException, XmlException
	{
		Object[] argArray = new Object[]
		{model, context};
		Throwable throwThis = null;
		ContentSelectorManagerControl stub = (ContentSelectorManagerControl) ensureControl();

		try
		{
			preInvoke(setContentSelectorMethod, argArray);
			stub.setContentSelector(model, context);
		}
		catch (Throwable t)
		{
			throwThis = t;
			if (t instanceof Error)
			{
				throw(Error)t;
			}
			else if (t instanceof RuntimeException)
			{
				throw(RuntimeException)t;
			}
			else if (t instanceof IllegalArgumentException)
			{
				throw(IllegalArgumentException)t;
			}
			else if (t instanceof MessageException)
			{
				throw(MessageException)t;
			}
			else if (t instanceof PersistenceException)
			{
				throw(PersistenceException)t;
			}
			else if (t instanceof XmlException)
			{
				throw(XmlException)t;
			}
			else
			{
				throw new java.lang.reflect.UndeclaredThrowableException(t);
			}
		}
		finally
		{
			Object rv = null;
			postInvoke(setContentSelectorMethod, argArray, rv, throwThis);
		}
	}

	/**
	 * The wrapper returns whatever the implementation yields, including null, after postInvoke has
	 * seen it.
	 */
	public RuleModel getContentSelector(String contentSelectorUri, ResourceContext context) throws PersistenceException, XmlException
	{
		Object[] argArray = new Object[]
		{contentSelectorUri, context};
		Throwable throwThis = null;
		ContentSelectorManagerControl stub = (ContentSelectorManagerControl) ensureControl();
		RuleModel retval = null;

		try
		{
			preInvoke(getContentSelectorMethod, argArray);
			retval = stub.getContentSelector(contentSelectorUri, context);
		}
		catch (Throwable t)
		{
			throwThis = t;
			if (t instanceof Error)
			{
				throw(Error)t;
			}
			else if (t instanceof RuntimeException)
			{
				throw(RuntimeException)t;
			}
			else if (t instanceof PersistenceException)
			{
				throw(PersistenceException)t;
			}
			else if (t instanceof XmlException)
			{
				throw(XmlException)t;
			}
			else
			{
				throw new java.lang.reflect.UndeclaredThrowableException(t);
			}
		}
		finally
		{
			Object rv = retval;
			postInvoke(getContentSelectorMethod, argArray, rv, throwThis);
		}
		return retval;
	}

	/**
	 * Set the value of the controlImplementation property.
	 * Defines the fully-qualified name of the class implementing the control interface.
	 */
	public synchronized void setControlImplementation(String value)
	{
		// Synchronized so that concurrent property writes on one bean instance are serialised.
		setControlProperty(ControlImplementationKey, value);
	}

	/**
	 * Get the value of the controlImplementation property.
	 * Defines the fully-qualified name of the class implementing the control interface.
	 */
	public String getControlImplementation()
	{
		return (String) getControlProperty(ControlImplementationKey);
	}

	/** Property key definition for the property controlImplementation. */
	public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
	
    private static final long serialVersionUID = 1L;
	
	/** Cache of control property maps, shared by all instances of this bean. */
	private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
	/**
	 * The cache is static, so property maps computed for one instance are reused by every instance
	 * of this bean class.
	 */
	protected Map getPropertyMapCache()
	{
		return annotCache;
	}

	

}
