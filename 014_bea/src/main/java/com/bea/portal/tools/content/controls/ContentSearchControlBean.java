/*
 * Client-side control bean for the search control. Callers invoke search on the bean, which
 * forwards the call to the implementation returned by ensureControl and wraps it in the runtime's
 * preInvoke and postInvoke hooks. Static state is built once per class load: the reflected search
 * Method, a table mapping that Method to its parameter names, and a property cache shared by every
 * instance. The controlImplementation property is stored through the control property map under
 * ControlImplementationKey.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

public  class ContentSearchControlBean
	extends org.apache.beehive.controls.runtime.bean.ControlBean
	implements ContentSearchControl
{

	/**
	 * Resolved by its exact parameter types. If the interface signature changes, the lookup fails
	 * and the ExceptionInInitializerError below stops the class from loading.
	 */
	static final Method searchMethod;
	/**
	 * Holds the source parameter names for search, keyed by Method and in declaration order.
	 * getParameterNames checks this table before falling back to the superclass.
	 */
	static HashMap<Method,String[]> methodParamMap = new HashMap<Method,String[]>();
	static {
		try {
			searchMethod = ContentSearchControl.class.getMethod("search", new Class[] { com.bea.content.ContentContext.class, com.bea.content.expression.Search.class, int.class});
			methodParamMap.put(searchMethod, new String[] { "context", "search", "pageSize"});
		} catch (NoSuchMethodException nsme) {
			throw new ExceptionInInitializerError(nsme);
		}
	}

	/**
	 * Control bean properties reserved for internal runtime use.
	 */
	public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(  org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation" );
	/**
	 * Static, so all bean instances share one cache; getPropertyMapCache returns it.
	 */
	private static java.util.concurrent.ConcurrentHashMap annotCache = new java.util.concurrent.ConcurrentHashMap();
	private static final long serialVersionUID = 1L;



	public ContentSearchControlBean()
	{
		this( null, null, null );
	}

	/**
	 * Binds the bean to the ContentSearchControl interface as its starting class. The no-argument
	 * constructor passes null for the context, name and properties.
	 */
	public ContentSearchControlBean(  org.apache.beehive.controls.api.context.ControlBeanContext context, java.lang.String ctlName, org.apache.beehive.controls.api.properties.PropertyMap ctlProps )
	{
		this( context, ctlName, ctlProps, com.bea.portal.tools.content.controls.ContentSearchControl.class );
	}

	protected ContentSearchControlBean(  org.apache.beehive.controls.api.context.ControlBeanContext context, java.lang.String ctlName, org.apache.beehive.controls.api.properties.PropertyMap ctlProps, java.lang.Class startClass )
	{
		super( context, ctlName, ctlProps, startClass );
	}

	@Override
	protected String[] getParameterNames(Method m) {
		if (methodParamMap.containsKey(m))
			return methodParamMap.get(m);
		else
			return super.getParameterNames(m);
	}

	/**
	* The bean method implementation for the public method in the {@link com.bea.portal.tools.content.controls.ContentSearchControl.search} interface method.
	*/
	public SortableFilterablePagedResult<Node> search(
	    ContentContext context,
	    Search search,
	    int pageSize)
	    throws RepositoryException
	{
		// Packs the arguments for the hooks; pageSize is boxed to an Integer here.
		Object[] argArray = new Object[] {context, search, pageSize};
		Throwable thrown = null;
		// Obtained before the try block, so a failure here skips both preInvoke and postInvoke.
		ContentSearchControl target = (ContentSearchControl)this.ensureControl();
		SortableFilterablePagedResult<Node>  retval = null;
		try {
			// preInvoke runs inside the try block, so an exception it throws is still passed to
			// postInvoke.
			preInvoke( searchMethod, argArray );
			retval = target.search(context, search, pageSize);
            return retval;
		} catch (Throwable t) {
			thrown = t;
			if (t instanceof Error) {
				throw (Error)t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			} else if (t instanceof RepositoryException) {
				throw (RepositoryException)t;
			} else if (t instanceof Throwable) {
				throw new UndeclaredThrowableException(thrown);
			}
		} finally {
			// postInvoke always runs. On success it gets the result; on failure it gets null and
			// the throwable.
			Object rv = retval;
			postInvoke( searchMethod, argArray, rv, thrown );
		}
	    return retval;
	}
	/**
	* Internal use; set the control implementation for this bean.
	*/
	public synchronized void setControlImplementation( java.lang.String value )
	{
		// Synchronized setter that writes through the control property map under the same key
		// getControlImplementation reads.
		setControlProperty( ContentSearchControlBean.ControlImplementationKey, value );
	}

	/**
	* Internal use; returns the control implemenation specified for this bean.
	*/
	public java.lang.String getControlImplementation()
	{
		return ( java.lang.String )getControlProperty( ContentSearchControlBean.ControlImplementationKey );
	}

	/**
	 * Gets a ConcurrentHashMap that can be used as a cache to speed up the process for retrieval of
	 * implementation properties.  Do not populate the returned map; it is used internally by the platform
	 */
	protected Map getPropertyMapCache()
	{
	    return annotCache;
	}


}
