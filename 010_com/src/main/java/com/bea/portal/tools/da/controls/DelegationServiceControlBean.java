/*
 * Client-side bean for the delegation control: each interface method packs its arguments into an
 * array, obtains the implementation through ensureControl, and brackets the forwarded call with
 * the framework's preInvoke and postInvoke hooks. Method objects resolved once at class load
 * identify each operation to those hooks, and methodParamMap supplies their parameter names. The
 * controlImplementation property lives in the control property map, with annotCache shared by all
 * instances as its cache.
 */
package com.bea.portal.tools.da.controls;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;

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

public class DelegationServiceControlBean extends ControlBean implements
		DelegationServiceControl {
	/**
	 * Resolved once in the static initializer from the interface, not this class, so the same
	 * Method instances serve as keys in methodParamMap and as identifiers passed to preInvoke and
	 * postInvoke.
	 */
	static final Method getParentInheritanceFlagMethod;
	static final Method isAccessAllowedMethod;
	static final Method setParentInheritanceFlagMethod;
	static final Method canDelegateMethod;
	static final Method getResourceIdsOnRootMethod;

	/**
	 * Maps each reflected interface method to its parameter names in declaration order;
	 * isAccessAllowed, for example, maps to webApp, resourceId, capability and context.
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
					.getMethod("getResourceIdsOnRoot", new Class[] {
							String.class, Integer.TYPE, ResourceContext.class });
			methodParamMap.put(getResourceIdsOnRootMethod, new String[] {
					"root", "pageSize", "context" });
		} catch (NoSuchMethodException nsme) {
			// A renamed or re-typed interface method makes getMethod throw, which fails class
			// initialization and leaves the bean class unusable rather than holding a null Method.
			throw new ExceptionInInitializerError(nsme);
		}
	}

	/**
	 * Key for the controlImplementation property, declared against BaseProperties; the getter and
	 * setter below read and write through it.
	 */
	public static final PropertyKey ControlImplementationKey;
	static {
		ControlImplementationKey = new PropertyKey(BaseProperties.class,
				"controlImplementation");
	}

	/**
	 * One cache for every instance of this bean, handed to the runtime through
	 * getPropertyMapCache; as a ConcurrentHashMap it takes lookups and inserts from several
	 * instances at once without extra locking.
	 */
	private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

	public DelegationServiceControlBean(ControlBeanContext beanContext,
			String instID, PropertyMap propertyMap) {
		this(beanContext, instID, propertyMap, DelegationServiceControl.class);
	}

	public DelegationServiceControlBean() {
		this(null, null, null);
	}

	protected DelegationServiceControlBean(ControlBeanContext beanContext,
			String instID, PropertyMap propertyMap, Class controlClass) {
		super(beanContext, instID, propertyMap, controlClass);
	}

	/**
	 * Answers from the static map for the five methods of this interface and defers any other
	 * method to the base class.
	 */
	protected String[] getParameterNames(Method m) {
		if (methodParamMap.containsKey(m)) {
			return methodParamMap.get(m);
		}
		return super.getParameterNames(m);
	}

	private static final long serialVersionUID = 1L;

	public boolean getParentInheritanceFlag(ResourceContext context) {
		Object[] argArray = { context };
		Throwable thrown = null;
		// ensureControl runs before the try, so a failure there reaches the caller with neither
		// preInvoke nor postInvoke having been called.
		DelegationServiceControl target = (DelegationServiceControl) ensureControl();
		boolean retval = false;
		try {
			preInvoke(getParentInheritanceFlagMethod, argArray);
			retval = target.getParentInheritanceFlag(context);
		} catch (Throwable t) {
			thrown = t;
			// Errors and unchecked exceptions are rethrown unchanged; this method declares no
			// checked exception, so anything else is wrapped in UndeclaredThrowableException,
			// while postInvoke still sees the original throwable.
			if ((t instanceof Error))
				throw ((Error) t);
			if ((t instanceof RuntimeException))
				throw ((RuntimeException) t);
			throw new UndeclaredThrowableException(t);
		} finally {
			// The boolean is boxed for postInvoke; if the call threw, the value passed is the
			// initial false.
			Object rv = (Object) retval;
			postInvoke(getParentInheritanceFlagMethod, argArray, rv, thrown);
		}return retval;
	}

	public boolean isAccessAllowed(String webApp, String resourceId,
			String capability, ResourceContext context) {
		Object[] argArray = { webApp, resourceId, capability, context };
		Throwable thrown = null;
		DelegationServiceControl target = (DelegationServiceControl) ensureControl();
		boolean retval = false;
		try {
			preInvoke(isAccessAllowedMethod, argArray);
			retval = target
					.isAccessAllowed(webApp, resourceId, capability, context);
		} catch (Throwable t) {
			thrown = t;
			if ((t instanceof Error))
				throw ((Error) t);
			if ((t instanceof RuntimeException))
				throw ((RuntimeException) t);
			throw new UndeclaredThrowableException(t);
		} finally {
			Object rv = (Object) retval;
			postInvoke(isAccessAllowedMethod, argArray, rv, thrown);
		}return retval;
	}

	public void setParentInheritanceFlag(boolean flag, ResourceContext context) {
		// The primitive flag is boxed so the argument array can carry it to the hooks.
		Object[] argArray = { Boolean.valueOf(flag), context };
		Throwable thrown = null;
		DelegationServiceControl target = (DelegationServiceControl) ensureControl();
		try {
			preInvoke(setParentInheritanceFlagMethod, argArray);
			target.setParentInheritanceFlag(flag, context);
		} catch (Throwable t) {
			thrown = t;
			if ((t instanceof Error))
				throw ((Error) t);
			if ((t instanceof RuntimeException))
				throw ((RuntimeException) t);
			throw new UndeclaredThrowableException(t);
		} finally {
			// A void call reports a null return value to postInvoke.
			Object rv = null;
			postInvoke(setParentInheritanceFlagMethod, argArray, rv, thrown);
		}
	}
	
	public boolean canDelegate(String roleTaxonomy, ResourceContext context) {
	       Object[] argArray = { roleTaxonomy, context };
           Throwable thrown = null;
           DelegationServiceControl target = (DelegationServiceControl) ensureControl();
           boolean retval = false;
           try {
               preInvoke(canDelegateMethod, argArray);
               retval = target
                       .canDelegate(roleTaxonomy, context);
           } catch (Throwable t) {
               thrown = t;
               if ((t instanceof Error))
                   throw ((Error) t);
               if ((t instanceof RuntimeException))
                   throw ((RuntimeException) t);
               throw new UndeclaredThrowableException(t);
           } finally {
               Object rv = (Object) retval;
               postInvoke(canDelegateMethod, argArray, rv, thrown);
           }
           return retval;
    }

	public SortableFilterablePagedResult<String> getResourceIdsOnRoot(
			String root, int pageSize, ResourceContext context)
			throws PolicyRefException {
		// pageSize is boxed into the argument array in the same position it has in the
		// parameter-name map.
		Object[] argArray = { root, Integer.valueOf(pageSize), context };
		Throwable thrown = null;
		DelegationServiceControl target = (DelegationServiceControl) ensureControl();
		SortableFilterablePagedResult<String> retval = null;
		try {
			preInvoke(getResourceIdsOnRootMethod, argArray);
			retval = target.getResourceIdsOnRoot(root, pageSize, context);
		} catch (Throwable t) {
			thrown = t;
			if ((t instanceof Error))
				throw ((Error) t);
			if ((t instanceof RuntimeException))
				throw ((RuntimeException) t);
			// PolicyRefException is the one checked exception this method declares, so it passes
			// through unwrapped; other checked throwables still become
			// UndeclaredThrowableException.
			if ((t instanceof PolicyRefException))
				throw ((PolicyRefException) t);
			throw new UndeclaredThrowableException(t);
		} finally {
			Object rv = (Object) retval;
			postInvoke(getResourceIdsOnRootMethod, argArray, rv, thrown);
		}return retval;
	}

	/**
	 * Synchronized so concurrent updates on one bean instance are serialized; the value is stored
	 * under ControlImplementationKey.
	 */
	public synchronized void setControlImplementation(String value) {
		setControlProperty(ControlImplementationKey, value);
	}

	public String getControlImplementation() {
		return (String) getControlProperty(ControlImplementationKey);
	}

	protected Map getPropertyMapCache() {
		return annotCache;
	}
}
