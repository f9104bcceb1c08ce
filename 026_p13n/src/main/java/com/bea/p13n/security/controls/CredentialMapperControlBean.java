/*
 * Wraps each call on the credential mapper interface so the control runtime runs hooks before and
 * after it, and exposes two control properties. A static block looks up the four interface methods
 * by reflection once and pairs each with its parameter names. Those Method objects key both the
 * hook calls and the name lookup in getParameterNames. Each forwarding method gets the
 * implementation with ensureControl, calls preInvoke, delegates, then passes the result or failure
 * to postInvoke in a finally block. Property values are read and written through PropertyKey
 * objects tied to the annotation member they describe.
 */
package com.bea.p13n.security.controls;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.OperationNotSupportedException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

import weblogic.management.utils.NotFoundException;

public class CredentialMapperControlBean extends ControlBean implements
		CredentialMapperControl {

	static final Method _getMappedPasswordMethod;
	static final Method _clearMappingMethod;
	static final Method _setMappingMethod;
	static final Method _getMappedUsernameMethod;

	/**
	 * Parameter names per method in declaration order, so each array's length equals that method's
	 * parameter count; for example setMapping maps to four names.
	 */
	static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

	static {
		// Methods are resolved against the interface with exact parameter types, so a renamed or
		// retyped interface method makes getMethod fail here.
		try {
			_getMappedPasswordMethod = CredentialMapperControl.class.getMethod(
					"getMappedPassword",
					new Class[] { P13nResource.class, String.class,
							P13nContextHandler.class });
			_methodParamMap.put(_getMappedPasswordMethod, new String[] { "resource", "alias", "contextHandler"});
			_clearMappingMethod = CredentialMapperControl.class.getMethod(
					"clearMapping",
					new Class[] { P13nResource.class, String.class });
			_methodParamMap.put(_clearMappingMethod, new String[] { "resource", "alias"});
			_setMappingMethod = CredentialMapperControl.class.getMethod(
					"setMapping",
					new Class[] { P13nResource.class, String.class,
							String.class, String.class });
			_methodParamMap.put(_setMappingMethod, new String[] { "resource", "alias", "username", "password"});
			_getMappedUsernameMethod = CredentialMapperControl.class.getMethod(
					"getMappedUsername",
					new Class[] { P13nResource.class, String.class });
			_methodParamMap.put(_getMappedUsernameMethod, new String[] { "resource", "alias"});

		} catch (NoSuchMethodException ex) {
			// A lookup failure aborts class initialization, so the bean cannot be loaded at all
			// instead of failing later on a call.
			throw new ExceptionInInitializerError(ex);
		}
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	public CredentialMapperControlBean(ControlBeanContext ctx, String fieldName,
			PropertyMap props) {
		this(ctx, fieldName, props, CredentialMapperControl.class);
	}

	public CredentialMapperControlBean() {
		// Null context, field name and property map are passed unchanged to the superclass
		// constructor.
		this(null, null, null);
	}

	/**
	 * Lets a subclass name a control interface class other than CredentialMapperControl.
	 */
	protected CredentialMapperControlBean(ControlBeanContext ctx,
			String fieldName, PropertyMap props, Class controlClazz) {
		super(ctx, fieldName, props, controlClazz);
	}

	@Override
	protected String[] getParameterNames(Method method) {
		// The four mapped methods get names from the static table, since a reflected Method does
		// not carry source parameter names by default; any other method falls back to the
		// superclass lookup.
		if (_methodParamMap.containsKey(method)) {
			return _methodParamMap.get(method);
		} else {
			return super.getParameterNames(method);
		}
	}

	// -------------------------------------------------------------------------
	// Control methods
	// -------------------------------------------------------------------------

	public String getMappedPassword(P13nResource resource, String alias,
			P13nContextHandler contextHandler)
			throws OperationNotSupportedException, NotFoundException {
		Object[] args = new Object[] { resource, alias, contextHandler };
		Throwable t = null;
		// Obtained before the try, so if ensureControl throws, neither preInvoke nor postInvoke
		// runs for this call.
		CredentialMapperControl $cb = (CredentialMapperControl) ensureControl();
		String $tmp = null;
		try {
			preInvoke(_getMappedPasswordMethod, args);
			$tmp = $cb.getMappedPassword(resource, alias, contextHandler);
		} catch (Throwable ex) {
			// Recorded before any rethrow so the finally block hands the failure to postInvoke; in
			// that case $tmp is still null.
			t = ex;
			if (ex instanceof java.lang.Error)
				throw (java.lang.Error) ex;
			if (ex instanceof java.lang.RuntimeException)
				throw (java.lang.RuntimeException) ex;

			// Checked exceptions the interface declares pass through unchanged; any other checked
			// exception cannot be thrown from this signature, so it is wrapped in
			// UndeclaredThrowableException.
			if (ex instanceof OperationNotSupportedException) {
				throw (OperationNotSupportedException) ex;
			} else if (ex instanceof NotFoundException) {
				throw (NotFoundException) ex;
			} else {
				throw new java.lang.reflect.UndeclaredThrowableException(ex);
			}
		} finally {
			// Runs on success and on failure; on success t is null and $tmp holds the returned
			// password.
			postInvoke(_getMappedPasswordMethod, args, $tmp, t);
		}
		return $tmp;
	}

	public void clearMapping(P13nResource resource, String alias)
			throws OperationNotSupportedException {
		Object[] args = new Object[] { resource, alias };
		Throwable t = null;
		CredentialMapperControl $cb = (CredentialMapperControl) ensureControl();
		try {
			preInvoke(_clearMappingMethod, args);
			$cb.clearMapping(resource, alias);
		} catch (Throwable ex) {
			t = ex;
			if (ex instanceof java.lang.Error)
				throw (java.lang.Error) ex;
			if (ex instanceof java.lang.RuntimeException)
				throw (java.lang.RuntimeException) ex;

			// Only OperationNotSupportedException is declared here, so a NotFoundException or any
			// other checked exception is wrapped.
			if (ex instanceof OperationNotSupportedException) {
				throw (OperationNotSupportedException) ex;
			} else {
				throw new java.lang.reflect.UndeclaredThrowableException(ex);
			}
		} finally {
			// The method returns nothing, so null is reported as the result.
			postInvoke(_clearMappingMethod, args, null, t);
		}
		return;
	}

	public void setMapping(P13nResource resource, String alias,
			String username, String password)
			throws OperationNotSupportedException {
		Object[] args = new Object[] { resource, alias, username, password };
		Throwable t = null;
		CredentialMapperControl $cb = (CredentialMapperControl) ensureControl();
		try {
			preInvoke(_setMappingMethod, args);
			$cb.setMapping(resource, alias, username, password);
		} catch (Throwable ex) {
			t = ex;
			if (ex instanceof java.lang.Error)
				throw (java.lang.Error) ex;
			if (ex instanceof java.lang.RuntimeException)
				throw (java.lang.RuntimeException) ex;

			if (ex instanceof OperationNotSupportedException) {
				throw (OperationNotSupportedException) ex;
			} else {
				throw new java.lang.reflect.UndeclaredThrowableException(ex);
			}
		} finally {
			postInvoke(_setMappingMethod, args, null, t);
		}
		return;
	}

	public String getMappedUsername(P13nResource resource, String alias)
			throws OperationNotSupportedException, NotFoundException {
		Object[] args = new Object[] { resource, alias };
		Throwable t = null;
		// Follows the same order and exception mapping as getMappedPassword, including both
		// declared checked exceptions.
		CredentialMapperControl $cb = (CredentialMapperControl) ensureControl();
		String $tmp = null;
		try {
			preInvoke(_getMappedUsernameMethod, args);
			$tmp = $cb.getMappedUsername(resource, alias);
		} catch (Throwable ex) {
			t = ex;
			if (ex instanceof java.lang.Error)
				throw (java.lang.Error) ex;
			if (ex instanceof java.lang.RuntimeException)
				throw (java.lang.RuntimeException) ex;

			if (ex instanceof OperationNotSupportedException) {
				throw (OperationNotSupportedException) ex;
			} else if (ex instanceof NotFoundException) {
				throw (NotFoundException) ex;
			} else {
				throw new java.lang.reflect.UndeclaredThrowableException(ex);
			}
		} finally {
			postInvoke(_getMappedUsernameMethod, args, $tmp, t);
		}
		return $tmp;
	}

	// -------------------------------------------------------------------------
	// Property "controlImplementation"
	// -------------------------------------------------------------------------

	public static final PropertyKey ControlImplementationKey = new PropertyKey(
			BaseProperties.class, "controlImplementation");

	/**
	 * Set the name of the control implementation.
	 */
	public synchronized void setControlImplementation(String val) {
		// Stored under the key bound to the controlImplementation member of BaseProperties;
		// getControlImplementation reads it back and casts it to String.
		setControlProperty(ControlImplementationKey, val);
	}

	/**
	 * Get the name of the control implementation.
	 */
	public String getControlImplementation() {
		return (String) getControlProperty(ControlImplementationKey);
	}

	// -------------------------------------------------------------------------
	// CredentialMapperParams "CmProvider"
	// -------------------------------------------------------------------------

	public static final PropertyKey CmProviderKey = new PropertyKey(
			CredentialMapperParams.class, "cmProvider");

	/**
	 * Set the name of the credential mapper provider.
	 */
	public synchronized void setCmProvider(String val) {
		// Stored under the key bound to the cmProvider member of CredentialMapperParams, whose
		// annotation default is "DefaultCredentialMapper".
		setControlProperty(CmProviderKey, val);
	}

	/**
	 * Get the name of the credential mapper provider.
	 */
	public String getCmProvider() {
		return (String) getControlProperty(CmProviderKey);
	}

	// -------------------------------------------------------------------------
	// Member Variables
	// -------------------------------------------------------------------------

	private static HashMap __bc_annotCache = new HashMap();
	private static final long serialVersionUID = 1L;
	/**
	 * Returns one static map shared by every instance of this class, so anything cached in it is
	 * held per class rather than per bean.
	 */
	protected Map getPropertyMapCache() {
		return __bc_annotCache;
	}

}
