/*
 * Exposes ShellDefinitionControl as a Beehive ControlBean that forwards each call to the
 * implementation instance returned by ensureControl(). Every forwarding method runs the same steps
 * in order: build an argument array, call preInvoke, invoke the implementation, then call
 * postInvoke in a finally block with the result and any throwable. The reflected Method objects
 * and their parameter names are resolved once into static state and shared by all instances, and
 * getParameterNames reads them back. The controlImplementation property lives in the bean's
 * property map under ControlImplementationKey.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Bean implementation of the {@link ShellDefinitionControl}.
 */
public class ShellDefinitionControlBean extends ControlBean implements ShellDefinitionControl {
	// Interface methods, resolved once, with their parameter names
	static final Method _deleteShellDefinitionMethod;
	static final Method _getShellDefinitionMethod;
	static final Method _getShellDefinitionIdMethod;
	static final Method _getShellDefinitionsMethod;
	/**
	 * Maps each forwarded interface method to its parameter names in declaration order, and each
	 * array must stay in step with the Class array passed to getMethod for the same method.
	 */
	static HashMap<Method, String[]> _methodParamMap;
	static {
		_methodParamMap = new HashMap<Method, String[]>();
		try{
			// getMethod throws NoSuchMethodException if the interface signature changes without
			// this lookup being updated. The catch turns that into ExceptionInInitializerError, so
			// the class fails to load instead of running with null Method fields.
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

	/**
	 * Key under which setControlImplementation and getControlImplementation store and read the
	 * controlImplementation value of BaseProperties.
	 */
	public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
	/**
	 * One cache is shared by all instances and returned by getPropertyMapCache, and
	 * ConcurrentHashMap allows access from beans on different threads.
	 */
	private static ConcurrentHashMap __bc_annotCache = new ConcurrentHashMap();

	public ShellDefinitionControlBean(ControlBeanContext owner, String uri, PropertyMap defaults) {
		// Binds the bean to ShellDefinitionControl as its control interface.
		this(owner, uri, defaults, ShellDefinitionControl.class);
	}

	public ShellDefinitionControlBean() {
		// This no-argument form passes no owner context, no URI and no default properties, and the
		// PropertyMap cast fixes the type of the null argument.
		this(null, null, (PropertyMap) null);
	}

	protected ShellDefinitionControlBean(ControlBeanContext owner, String uri, PropertyMap defaults, Class intface) {
		super(owner, uri, defaults, intface);
	}

	@Override
	protected String[] getParameterNames(Method m) {
		// Only the four shell definition methods are answered from the static map, and any other
		// Method falls back to the ControlBean lookup.
		if (_methodParamMap.containsKey(m)) {
			return _methodParamMap.get(m);
		} else {
			return super.getParameterNames(m);
		}
	}

	@Override
	protected Map getPropertyMapCache() {
		return __bc_annotCache;
	}

	public void deleteShellDefinition(ShellDefinitionId id, ResourceContext context)
			throws ObjectInUseException, NotEntitledException, ObjectNotFoundException,
					ToolsException {

		ShellDefinitionControl impl = null;
		Object __bc_rv = null;
		Object[] args = new Object[] {
				id, context
		};

		Throwable __bc_thrown = null;
		// ensureControl() runs outside the try, so a failure there propagates without preInvoke or
		// postInvoke being called.
		impl = (ShellDefinitionControl) ensureControl();
		try {
			preInvoke(_deleteShellDefinitionMethod, args);
			// The method is void, so __bc_rv stays null and postInvoke always receives null as the
			// result here.
			impl.deleteShellDefinition(id, context);
		} catch (Throwable __bc_t) {
			__bc_thrown = __bc_t;
			// Unchecked throwables are rethrown first, unchanged. Each checked exception the
			// interface declares is then rethrown with its own type so callers can catch it as
			// declared. Any other checked throwable is wrapped in UndeclaredThrowableException,
			// because this signature cannot throw it.
			if (__bc_t instanceof Error) {
				throw (Error) __bc_t;
			}
			if (__bc_t instanceof RuntimeException) {
				throw (RuntimeException) __bc_t;
			}
			if (__bc_t instanceof ObjectInUseException) {
				throw (ObjectInUseException) __bc_t;
			}
			if (__bc_t instanceof NotEntitledException) {
				throw (NotEntitledException) __bc_t;
			}
			if (__bc_t instanceof ObjectNotFoundException) {
				throw (ObjectNotFoundException) __bc_t;
			}
			if (__bc_t instanceof ToolsException) {
				throw (ToolsException) __bc_t;
			}
			throw new UndeclaredThrowableException(__bc_t);
		} finally {
			// Runs after both success and failure. On success __bc_thrown is null, and on failure
			// __bc_rv is still null, so this code never hands postInvoke both a result and a
			// throwable.
			postInvoke(_deleteShellDefinitionMethod, args, __bc_rv, __bc_thrown);
		}
	}

	public ShellDefinition getShellDefinition(ShellDefinitionId id, ResourceContext context)
			throws ToolsException {

		ShellDefinitionControl impl = null;
		ShellDefinition __bc_retval = null;
		Object __bc_rv = null;
		Object[] args = new Object[] {
				id, context
		};

		Throwable __bc_thrown = null;
		impl = (ShellDefinitionControl) ensureControl();
		try {
			preInvoke(_getShellDefinitionMethod, args);
			// Assigning both variables keeps the typed value for the return while postInvoke
			// receives it as an Object.
			__bc_rv = __bc_retval = impl.getShellDefinition(id, context);
		} catch (Throwable __bc_t) {
			__bc_thrown = __bc_t;
			if (__bc_t instanceof Error) {
				throw (Error) __bc_t;
			}
			if (__bc_t instanceof RuntimeException) {
				throw (RuntimeException) __bc_t;
			}
			// Only ToolsException is declared, so any other checked throwable reaching this point
			// is wrapped in UndeclaredThrowableException below.
			if (__bc_t instanceof ToolsException) {
				throw (ToolsException) __bc_t;
			}
			throw new UndeclaredThrowableException(__bc_t);
		} finally {
			postInvoke(_getShellDefinitionMethod, args, __bc_rv, __bc_thrown);
		}

		// Reached only when no exception was thrown, and it returns whatever the implementation
		// returned, including null.
		return __bc_retval;
	}

	public ShellDefinitionId getShellDefinitionId(String markupName, String webAppName, ResourceContext context)
			throws ToolsException {

		ShellDefinitionControl impl = null;
		ShellDefinitionId __bc_retval = null;
		Object __bc_rv = null;
		Object[] args = new Object[] {
				markupName, webAppName, context
		};

		Throwable __bc_thrown = null;
		impl = (ShellDefinitionControl) ensureControl();
		try {
			preInvoke(_getShellDefinitionIdMethod, args);
			// Same pattern as getShellDefinition, with args holding markupName, webAppName and
			// context in declaration order for preInvoke and postInvoke.
			__bc_rv = __bc_retval = impl.getShellDefinitionId(markupName, webAppName, context);
		} catch (Throwable __bc_t) {
			__bc_thrown = __bc_t;
			if (__bc_t instanceof Error) {
				throw (Error) __bc_t;
			}
			if (__bc_t instanceof RuntimeException) {
				throw (RuntimeException) __bc_t;
			}
			if (__bc_t instanceof ToolsException) {
				throw (ToolsException) __bc_t;
			}
			throw new UndeclaredThrowableException(__bc_t);
		} finally {
			postInvoke(_getShellDefinitionIdMethod, args, __bc_rv, __bc_thrown);
		}

		return __bc_retval;
	}

	public SortableFilterablePagedResult<ShellDefinition> getShellDefinitions(int pageSize, WebAppSearchCriteria criteria,
			ResourceContext context)
			throws ToolsException {

		ShellDefinitionControl impl = null;
		SortableFilterablePagedResult<ShellDefinition> __bc_retval = null;
		Object __bc_rv = null;
		// pageSize is autoboxed to Integer so it can sit in the Object[] passed to preInvoke and
		// postInvoke.
		Object[] args = new Object[] {
				pageSize, criteria, context
		};

		Throwable __bc_thrown = null;
		impl = (ShellDefinitionControl) ensureControl();
		try {
			preInvoke(_getShellDefinitionsMethod, args);
			__bc_rv = __bc_retval = impl.getShellDefinitions(pageSize, criteria, context);
		} catch (Throwable __bc_t) {
			__bc_thrown = __bc_t;
			if (__bc_t instanceof Error) {
				throw (Error) __bc_t;
			}
			if (__bc_t instanceof RuntimeException) {
				throw (RuntimeException) __bc_t;
			}
			if (__bc_t instanceof ToolsException) {
				throw (ToolsException) __bc_t;
			}
			throw new UndeclaredThrowableException(__bc_t);
		} finally {
			postInvoke(_getShellDefinitionsMethod, args, __bc_rv, __bc_thrown);
		}

		return __bc_retval;
	}

	/**
	 * synchronized serializes concurrent setter calls on the same bean, while the getter reads
	 * through getControlProperty without locking.
	 */
	public synchronized void setControlImplementation(String value) {
		this.setControlProperty(ControlImplementationKey, value);
	}

	/**
	 * Casts the stored property to String and returns whatever getControlProperty yields when the
	 * property was never set.
	 */
	public String getControlImplementation() {
		return (String) this.getControlProperty(ControlImplementationKey);
	}

	private static final long serialVersionUID = 1L;
}
