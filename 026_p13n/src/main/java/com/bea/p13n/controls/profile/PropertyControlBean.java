/*
 * Client-side proxy for PropertyControl. Each method packs its arguments into an array and gets
 * the implementation through ensureControl. It then surrounds the real call with preInvoke and
 * postInvoke, using a Method object resolved once when the class loads. Errors, runtime exceptions
 * and the declared checked exceptions are rethrown unchanged, and anything else is wrapped in
 * UndeclaredThrowableException. Parameter names come from methodParamMap, annotation lookups are
 * cached in one static map, and controlImplementation is stored through the base bean's property
 * storage.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class PropertyControlBean
extends ControlBean
implements
PropertyControl {
	/**
	 * Resolved once in the static block. These serve both as keys into methodParamMap and as the
	 * method identity passed to preInvoke and postInvoke.
	 */
	static final java.lang.reflect.Method setPropertiesMethod;
	static final java.lang.reflect.Method setPropertyMethod;
	static final java.lang.reflect.Method getPropertyMethod;
	static final java.lang.reflect.Method getPropertiesFromKeysMethod;
	static final java.lang.reflect.Method getPropertiesFromSetMethod;
	static final java.lang.reflect.Method removePropertyMethod;
	static final java.lang.reflect.Method getPropertiesMethod;


	/**
	 * Maps each interface Method to the parameter names reported for it, in the same order as its
	 * parameter types. It is filled only in the static block and read afterwards.
	 */
	static HashMap<java.lang.reflect.Method, String[]> methodParamMap = new HashMap<java.lang.reflect.Method, String[]>();

	static {
		try {
			// getMethod throws NoSuchMethodException if a signature here drifts from the
			// interface, and that becomes ExceptionInInitializerError, so the class cannot load.
			setPropertiesMethod = PropertyControl.class.getMethod("setProperties", new Class[] {ProfileWrapper.class, com.bea.p13n.property.EntityPropertyCache.class });
			// These names are the ones getParameterNames reports. They are written out here rather
			// than read from the interface.
			methodParamMap.put(setPropertiesMethod, new String[] {"pw", "cache" } );
			setPropertyMethod = PropertyControl.class.getMethod("setProperty", new Class[] {ProfileWrapper.class, String.class, String.class, Object.class });
			methodParamMap.put(setPropertyMethod, new String[] {"pw", "propertySet", "property", "value" } );
			getPropertyMethod = PropertyControl.class.getMethod("getProperty", new Class[] {ProfileWrapper.class, String.class, String.class });
			methodParamMap.put(getPropertyMethod, new String[] {"pw", "propertySet", "property" } );
			getPropertiesFromKeysMethod = PropertyControl.class.getMethod("getPropertiesFromKeys", new Class[] {ProfileWrapper.class, java.util.Set.class });
			methodParamMap.put(getPropertiesFromKeysMethod, new String[] {"pw", "propertyMapKeys" } );
			getPropertiesFromSetMethod = PropertyControl.class.getMethod("getPropertiesFromSet", new Class[] {ProfileWrapper.class, String.class });
			methodParamMap.put(getPropertiesFromSetMethod, new String[] {"pw", "propertySetName" } );
			removePropertyMethod = PropertyControl.class.getMethod("removeProperty", new Class[] {ProfileWrapper.class, String.class, String.class });
			methodParamMap.put(removePropertyMethod, new String[] {"pw", "propertySet", "propertyName" } );
			getPropertiesMethod = PropertyControl.class.getMethod("getProperties", new Class[] {ProfileWrapper.class });
			methodParamMap.put(getPropertiesMethod, new String[] {"pw" } );
		}
		catch (NoSuchMethodException nsme) {
			// Turning this into an error makes any signature mismatch show up the first time the
			// class is used.
			throw new ExceptionInInitializerError(nsme);
		}
	} // init



	public PropertyControlBean(ControlBeanContext ccc,  String sID, PropertyMap propMap) {
		// Supplies PropertyControl.class as the control interface type for ControlBean.
		this(ccc, sID, propMap, PropertyControl.class);
	}

	public PropertyControlBean() {
		// Passes a null context, id and property map through to ControlBean.
		this(null, null, null);
	}

	protected PropertyControlBean(ControlBeanContext ccc, String sID, PropertyMap propMap, Class clazz) {
		// Lets a subclass supply its own interface class instead of PropertyControl.class.
		super(ccc, sID, propMap, clazz);
	}



	protected  String[] getParameterNames(java.lang.reflect.Method method) {
		// Methods not in the map fall back to ControlBean's own lookup.
		if (methodParamMap.containsKey(method))
			return methodParamMap.get(method);
		return super.getParameterNames(method);
	} // getParameterNames



	// -- START Push out java methods




	public void setProperties(ProfileWrapper wrapper, com.bea.p13n.property.EntityPropertyCache cache)
	throws ProfileNotFoundException, PropertyValidationException, P13nControlException {
		Object[] args = new Object[]{wrapper, cache};
		Object retVal = null;
		Throwable throwable = null;
		// ensureControl is called before the try block, so a failure here reaches the caller
		// without preInvoke or postInvoke running.
		PropertyControl real = (PropertyControl)ensureControl();

		try {
			// preInvoke is inside the try, so if it throws, the throwable is recorded and
			// postInvoke still runs in the finally block.
			preInvoke(setPropertiesMethod, args);
			real.setProperties(wrapper, cache);
		}
		catch (Throwable t) {
			// Saved so postInvoke can see that the call failed.
			throwable = t;

			// Errors and runtime exceptions are checked first, then each declared checked
			// exception. Any other throwable cannot be declared, so it is wrapped instead.
			if (t instanceof Error) {
				throw (Error)t;
			}

			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}

			if (t instanceof ProfileNotFoundException) {
				throw (ProfileNotFoundException)t;
			}

			if (t instanceof PropertyValidationException) {
				throw (PropertyValidationException)t;
			}

			if (t instanceof P13nControlException) {
				throw (P13nControlException)t;
			}

			throw new UndeclaredThrowableException(t);
		}
		finally {
			// Runs whether the call succeeded or failed. retVal stays null because setProperties
			// returns nothing.
			postInvoke(setPropertiesMethod, args, retVal, throwable);
		}
	}




	public void setProperty(ProfileWrapper pw, String propertySetName, String propertyName, Object propertyValue)
	throws ProfileNotFoundException, PropertyValidationException, P13nControlException {
		// The argument order matches the names registered for setPropertyMethod: pw, propertySet,
		// property, value.
		Object[] args = new Object[]{pw, propertySetName, propertyName, propertyValue};
		Object retVal = null;
		Throwable throwable = null;
		PropertyControl real = (PropertyControl)ensureControl();

		try {
			preInvoke(setPropertyMethod, args);
			real.setProperty(pw, propertySetName, propertyName, propertyValue);
		}
		catch (Throwable t) {
			throwable = t;

			if (t instanceof Error) {
				throw (Error)t;
			}

			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}

			if (t instanceof ProfileNotFoundException) {
				throw (ProfileNotFoundException)t;
			}

			if (t instanceof PropertyValidationException) {
				throw (PropertyValidationException)t;
			}

			if (t instanceof P13nControlException) {
				throw (P13nControlException)t;
			}

			// This is reached only by a checked throwable that is not ProfileNotFoundException,
			// PropertyValidationException or P13nControlException.
			throw new UndeclaredThrowableException(t);
		}
		finally {
			postInvoke(setPropertyMethod, args, retVal, throwable);
		}
	}




	public Object getProperty(ProfileWrapper pw, String propertySetName, String propertyName)
	throws ProfileNotFoundException, P13nControlException {
		Object[] args = new Object[]{pw, propertySetName, propertyName};
		Object retVal = null;
		Throwable throwable = null;
		PropertyControl real = (PropertyControl)ensureControl();

		try {
			preInvoke(getPropertyMethod, args);
			Object tmpObj = real.getProperty(pw, propertySetName, propertyName);
			// retVal is assigned only after the real call returns, so postInvoke gets null
			// whenever the call throws.
			retVal = tmpObj;
		}
		catch (Throwable t) {
			throwable = t;

			if (t instanceof Error) {
				throw (Error)t;
			}

			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}

			if (t instanceof ProfileNotFoundException) {
				throw (ProfileNotFoundException)t;
			}

			// getProperty does not declare PropertyValidationException, so that exception would
			// fall through to the UndeclaredThrowableException below.
			if (t instanceof P13nControlException) {
				throw (P13nControlException)t;
			}

			throw new UndeclaredThrowableException(t);
		}
		finally {
			postInvoke(getPropertyMethod, args, retVal, throwable);
		}

		// Returned only after postInvoke has run in the finally block.
		return retVal;
	}




	public com.bea.p13n.property.EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw, java.util.Set propertyMapKeys)
	throws ProfileNotFoundException, P13nControlException {
		Object[] args = new Object[]{pw, propertyMapKeys};
		Object retVal = null;
		Throwable throwable = null;
		PropertyControl real = (PropertyControl)ensureControl();

		try {
			preInvoke(getPropertiesFromKeysMethod, args);
			// The result is held in the Object retVal so postInvoke can receive it, then cast back
			// on return.
			com.bea.p13n.property.EntityPropertyCache tmpObj = real.getPropertiesFromKeys(pw, propertyMapKeys);
			retVal = tmpObj;
		}
		catch (Throwable t) {
			throwable = t;

			if (t instanceof Error) {
				throw (Error)t;
			}

			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}

			if (t instanceof ProfileNotFoundException) {
				throw (ProfileNotFoundException)t;
			}

			if (t instanceof P13nControlException) {
				throw (P13nControlException)t;
			}

			throw new UndeclaredThrowableException(t);
		}
		finally {
			postInvoke(getPropertiesFromKeysMethod, args, retVal, throwable);
		}

		// The cast cannot fail, because retVal only ever holds the EntityPropertyCache returned
		// above, or null.
		return (com.bea.p13n.property.EntityPropertyCache)retVal;
	}




	public com.bea.p13n.property.EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw, String propertySetName)
	throws ProfileNotFoundException, P13nControlException {
		Object[] args = new Object[]{pw, propertySetName};
		Object retVal = null;
		Throwable throwable = null;
		PropertyControl real = (PropertyControl)ensureControl();

		try {
			preInvoke(getPropertiesFromSetMethod, args);
			// Same proxy pattern as above, with propertySetName passed to the implementation
			// unchanged.
			com.bea.p13n.property.EntityPropertyCache tmpObj = real.getPropertiesFromSet(pw, propertySetName);
			retVal = tmpObj;
		}
		catch (Throwable t) {
			throwable = t;

			if (t instanceof Error) {
				throw (Error)t;
			}

			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}

			if (t instanceof ProfileNotFoundException) {
				throw (ProfileNotFoundException)t;
			}

			if (t instanceof P13nControlException) {
				throw (P13nControlException)t;
			}

			throw new UndeclaredThrowableException(t);
		}
		finally {
			postInvoke(getPropertiesFromSetMethod, args, retVal, throwable);
		}

		return (com.bea.p13n.property.EntityPropertyCache)retVal;
	}




	public Object removeProperty(ProfileWrapper pw, String propertySetName, String propertyName)
	throws ProfileNotFoundException, P13nControlException {
		Object[] args = new Object[]{pw, propertySetName, propertyName};
		Object retVal = null;
		Throwable throwable = null;
		PropertyControl real = (PropertyControl)ensureControl();

		try {
			preInvoke(removePropertyMethod, args);
			// The removed value returned by the implementation becomes both postInvoke's result
			// and this method's return value.
			Object tmpObj = real.removeProperty(pw, propertySetName, propertyName);
			retVal = tmpObj;
		}
		catch (Throwable t) {
			throwable = t;

			if (t instanceof Error) {
				throw (Error)t;
			}

			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}

			if (t instanceof ProfileNotFoundException) {
				throw (ProfileNotFoundException)t;
			}

			if (t instanceof P13nControlException) {
				throw (P13nControlException)t;
			}

			throw new UndeclaredThrowableException(t);
		}
		finally {
			postInvoke(removePropertyMethod, args, retVal, throwable);
		}

		return retVal;
	}




	public com.bea.p13n.property.EntityPropertyCache getProperties(ProfileWrapper pw)
	throws ProfileNotFoundException, P13nControlException {
		// A single-element argument array, matching the one name ("pw") registered for
		// getPropertiesMethod.
		Object[] args = new Object[]{pw};
		Object retVal = null;
		Throwable throwable = null;
		PropertyControl real = (PropertyControl)ensureControl();

		try {
			preInvoke(getPropertiesMethod, args);
			com.bea.p13n.property.EntityPropertyCache tmpObj = real.getProperties(pw);
			retVal = tmpObj;
		}
		catch (Throwable t) {
			throwable = t;

			if (t instanceof Error) {
				throw (Error)t;
			}

			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}

			if (t instanceof ProfileNotFoundException) {
				throw (ProfileNotFoundException)t;
			}

			if (t instanceof P13nControlException) {
				throw (P13nControlException)t;
			}

			throw new UndeclaredThrowableException(t);
		}
		finally {
			// postInvoke receives the cache, or null if the call threw.
			postInvoke(getPropertiesMethod, args, retVal, throwable);
		}

		return (com.bea.p13n.property.EntityPropertyCache)retVal;
	}




	// -- END Push out java methods





	// -- START Properties
	public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
	

	/**
	 * The setter is synchronized but getControlImplementation is not. Both go through
	 * ControlBean's property storage under ControlImplementationKey.
	 */
	public synchronized void setControlImplementation(String controlImplementation) {
		setControlProperty(ControlImplementationKey, controlImplementation);
	}

	public String getControlImplementation() {
		// The cast assumes the stored value is a String. setControlImplementation only ever stores
		// one.
		return (String)getControlProperty(ControlImplementationKey);
	}


	// -- END Properties


	private static HashMap annotationCache = new HashMap();

	protected java.util.Map getPropertyMapCache() {
		// Returns one static map that all PropertyControlBean instances share for cached
		// annotation property lookups.
		return PropertyControlBean.annotationCache;
	}


	/**
	 * A fixed serial version for serializing the bean.
	 */
	private static final long serialVersionUID = 1L;


}
