/*
 * Wraps every LocalizationControl operation in the Beehive control bean call sequence. Each public
 * method packs its arguments into an array, obtains the implementation through ensureControl,
 * calls preInvoke, delegates to the implementation, and calls postInvoke in a finally block with
 * the result and any throwable. A static initializer resolves the interface Method objects once
 * and records the parameter names for each in methodParamMap, which getParameterNames reads before
 * falling back to the superclass. Checked exceptions that a method declares are rethrown
 * unchanged, and any other checked throwable is wrapped in UndeclaredThrowableException. A
 * controlImplementation string is kept as a control property, and property-map data lives in a
 * static cache shared by all instances.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.localization.definition.LocalizationLocale;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Localization Control
 */
public class LocalizationControlBean extends ControlBean implements LocalizationControl {
	/**
	 * Handles for the interface operations, resolved once in the static block. Each wrapper method
	 * passes its own handle to preInvoke and postInvoke so the runtime can tell which operation is
	 * in progress. The two getLocalizationResources overloads get separate handles, and so do the
	 * two updateLocalizationResource overloads, because they differ only in parameter types.
	 */
	static final Method getLocalizationResourcesByIdMethod;
    static final Method getLocalizationResourcesPagedMethod;
    static final Method updateLocalizationResourceByIdMethod;
    static final Method addLocalizationResourceMethod;
    static final Method updateLocalizationResourceByResourceMethod;
    static final Method getLocalizationLocalesMethod;
    static final Method getLocaleMethod;
    static final Method deleteLocalizationResourceMethod;
    
    /**
     * Filled only by the static initializer and read only by getParameterNames. Each name array
     * must match the parameter types of its getMethod call in order and length. For example, the
     * paged lookup maps (int, LocalizationIntersectionId, ResourceContext) to pageSize, id,
     * context, so a reordered signature needs a matching reordered array.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static {
        // Every lookup matches a method by name plus its exact parameter types. Changing a
        // signature in LocalizationControl without updating the Class array here makes the lookup
        // throw NoSuchMethodException, which stops the class from initializing.
        try{
        	getLocalizationResourcesByIdMethod = LocalizationControl.class.getMethod(
                    "getLocalizationResources", 
                    new Class[] {
                        LocalizationIntersectionId.class,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(getLocalizationResourcesByIdMethod, new String[] {
                "id","context"
                });        	        	
        	
        	// Has the same name as the previous lookup. The leading Integer.TYPE, the primitive
        	// int, is what selects the paged overload; Integer.class would not match an int
        	// parameter.
        	getLocalizationResourcesPagedMethod = LocalizationControl.class.getMethod(
                    "getLocalizationResources", 
                    new Class[] {
                        Integer.TYPE,
                        LocalizationIntersectionId.class,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(getLocalizationResourcesPagedMethod, new String[] {
                    "pageSize","id","context"
                    });

        	// This overload is identified by the five parameters: intersection id, Locale, two
        	// Strings and the context.
        	updateLocalizationResourceByIdMethod = LocalizationControl.class.getMethod(
                    "updateLocalizationResource", 
                    new Class[] {
                        LocalizationIntersectionId.class,
                        Locale.class,
                        String.class,
                        String.class,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(updateLocalizationResourceByIdMethod, new String[] {
                    "id","locale","title","description","context"
                    });

        	// Has four String parameters in a row, so the name array here is the only record of
        	// which String is title, description, type or appName.
        	addLocalizationResourceMethod = LocalizationControl.class.getMethod(
                    "addLocalizationResource", 
                    new Class[] {
                        LocalizationIntersectionId.class,
                        Locale.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(addLocalizationResourceMethod, new String[] {
                    "id","locale","title","description","type","appName","context"
                    });

        	// This second updateLocalizationResource overload is selected by its single
        	// LocalizationResource parameter ahead of the context.
        	updateLocalizationResourceByResourceMethod = LocalizationControl.class.getMethod(
                    "updateLocalizationResource", 
                    new Class[] {
        				LocalizationResource.class,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(updateLocalizationResourceByResourceMethod, new String[] {
                    "resource","context"
                    });

        	getLocalizationLocalesMethod = LocalizationControl.class.getMethod(
                    "getLocalizationLocales", 
                    new Class[] {
                        Integer.TYPE,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(getLocalizationLocalesMethod, new String[] {
                    "pageSize","context"
                    });

        	getLocaleMethod = LocalizationControl.class.getMethod(
                    "getLocale", 
                    new Class[] {
                        LocalizationLocaleId.class,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(getLocaleMethod, new String[] {
                    "id","context"
                    });

        	// Takes two different identifier types. They are named localeId and intersectId so
        	// that the two ids stay distinguishable by name.
        	deleteLocalizationResourceMethod = LocalizationControl.class.getMethod(
                    "deleteLocalizationResource", 
                    new Class[] {
        				LocalizationLocaleId.class,
        				LocalizationIntersectionId.class,
                        ResourceContext.class,
                    });    
        	methodParamMap.put(deleteLocalizationResourceMethod, new String[] {
                    "localeId","intersectId","context"
                    });
        	
        } catch( NoSuchMethodException nsme ) {
       		// A failed lookup aborts class initialization. Any later attempt to use the class then
       		// fails with NoClassDefFoundError instead of running with a null Method handle.
       		throw new ExceptionInInitializerError( nsme );
        }
	} 

   /**
    * Construct a new instance.
    * @param acx the ControlBeanContext that this control delegates its
    *        method calls to.
    */
	public LocalizationControlBean( ControlBeanContext acx, String strControlID, PropertyMap mapProperties ) {
    	// Fixes the control interface to LocalizationControl.class and forwards the context, id
    	// and properties to the protected constructor.
    	this( acx, strControlID, mapProperties, LocalizationControl.class );
	}

    /**
     * Construct a new instance.
     */
	public LocalizationControlBean() {
    	// This no-argument form passes null for the context, control id and property map.
    	this( null, null, null );
	}

	/**
	 * Create a new instance specifying the implementation class.
	 */
	protected LocalizationControlBean( ControlBeanContext acx, String strControlID, PropertyMap mapProperties, Class controlClass ) {
    	// Lets a caller name a different control class than LocalizationControl; the public
    	// constructors always pass the interface.
    	super( acx, strControlID, mapProperties, controlClass );
	}

   /**
    * {@inheritDoc}
    * 
    * @see org.apache.beehive.controls.runtime.bean.ControlBean#getParameterNames(java.lang.reflect.Method)
    */
   protected String[] getParameterNames( Method m )
   {
		// Map lookup uses Method.equals, which compares the declaring class, name, parameter types
		// and return type. Only the handles obtained from LocalizationControl above therefore get
		// these names. Any other method falls through to the superclass.
		if (methodParamMap.containsKey(m)) {
			return methodParamMap.get(m);
		} else {
			return super.getParameterNames( m );
		}
	}

	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocalizationResources(com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, com.bea.portal.tools.common.ResourceContext)
	 */
	public LocalizationResource[] getLocalizationResources(LocalizationIntersectionId id, ResourceContext context)
			throws ToolsException {
		// The same array goes to both preInvoke and postInvoke, so both see identical arguments.
		Object[] argArray = new Object[] { id, context };
		Throwable thrown = null;
		// ensureControl runs before the try block. If it fails, neither preInvoke nor postInvoke
		// is called for this invocation.
		LocalizationControl target = (LocalizationControl)ensureControl();
        LocalizationResource[] retval = null;
		try {
			// preInvoke sits inside the try block, so a failure there is still recorded in thrown,
			// and postInvoke runs with it.
			preInvoke( getLocalizationResourcesByIdMethod, argArray );
			retval = target.getLocalizationResources( id, context );
		} catch ( Throwable t ) {
			// thrown keeps the original throwable, not the UndeclaredThrowableException wrapper,
			// so postInvoke sees the real cause. Error and RuntimeException pass through
			// unchanged. ToolsException is the only declared checked type here, and anything else
			// is wrapped.
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
            // If the target call threw, retval is still null. On failure postInvoke therefore gets
            // a null result plus the throwable, and on success it gets the result with thrown left
            // null.
            Object rv = retval;
			postInvoke( getLocalizationResourcesByIdMethod, argArray, rv, thrown );
		}
		return retval;
	}

	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocalizationResources(int, com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, com.bea.portal.tools.common.ResourceContext)
	 */
	public SortableFilterablePagedResult<LocalizationResource> getLocalizationResources(int pageSize, LocalizationIntersectionId id,
			ResourceContext context) throws ToolsException {
		// pageSize is autoboxed to an Integer in the argument array, while the target receives the
		// primitive value.
		Object[] argArray = new Object[] { pageSize, id, context };
		Throwable thrown = null;
		LocalizationControl target = (LocalizationControl)ensureControl();
        SortableFilterablePagedResult<LocalizationResource> retval = null;
		try {
			preInvoke( getLocalizationResourcesPagedMethod, argArray );
			retval = target.getLocalizationResources( pageSize, id, context );
		} catch ( Throwable t ) {
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
			Object rv = retval;
			postInvoke( getLocalizationResourcesPagedMethod, argArray, rv, thrown );
		}
		return retval;
	}

	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#updateLocalizationResource(com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, java.util.Locale, java.lang.String, java.lang.String, com.bea.portal.tools.common.ResourceContext)
	 */
	public void updateLocalizationResource(LocalizationIntersectionId id, Locale locale,
			String title, String description, ResourceContext context) throws ToolsException,
			MissingDataException, ObjectNotFoundException {
		// This update form declares three checked exceptions, so more cases below pass through
		// unwrapped than in the query methods.
		Object[] argArray = new Object[] { id, locale, title, description, context };
		Throwable thrown = null;
		LocalizationControl target = (LocalizationControl)ensureControl();
		try {
			preInvoke( updateLocalizationResourceByIdMethod, argArray );
			target.updateLocalizationResource( id, locale, title, description, context );
		} catch ( Throwable t ) {
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			// MissingDataException and ObjectNotFoundException are rethrown as they are. For
			// example, the ObjectNotFoundException raised by the implementation when no resource
			// has the requested locale reaches the caller unchanged.
			if ( t instanceof MissingDataException ) throw ( MissingDataException )t;
			if ( t instanceof ObjectNotFoundException ) throw ( ObjectNotFoundException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
			// Void operations have no result, so postInvoke always receives null for it.
			Object rv = null;
			postInvoke( updateLocalizationResourceByIdMethod, argArray, rv, thrown );
		}
	}

	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#addLocalizationResource(com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, java.util.Locale, java.lang.String, java.lang.String, java.lang.String, java.lang.String, com.bea.portal.tools.common.ResourceContext)
	 */
	public void addLocalizationResource(LocalizationIntersectionId id, Locale locale, String title, String description,
										String type, String appName, ResourceContext context) 
		throws ToolsException, MissingDataException, ObjectNotFoundException {
		// All seven arguments go into the array in the same order as the parameter names
		// registered for addLocalizationResourceMethod.
		Object[] argArray = new Object[] { id, locale, title, description, type, appName, context };
		Throwable thrown = null;
		LocalizationControl target = (LocalizationControl)ensureControl();
		try {
			preInvoke( addLocalizationResourceMethod, argArray );
			target.addLocalizationResource(id, locale, title, description, type, appName, context );
		} catch ( Throwable t ) {
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			if ( t instanceof MissingDataException ) throw ( MissingDataException )t;
			if ( t instanceof ObjectNotFoundException ) throw ( ObjectNotFoundException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
			Object rv = null;
			postInvoke( addLocalizationResourceMethod, argArray, rv, thrown );
		}
	}

	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#updateLocalizationResource(com.bea.netuix.application.localization.definition.LocalizationResource, com.bea.portal.tools.common.ResourceContext)
	 */
	public void updateLocalizationResource(LocalizationResource resource, ResourceContext context) 
		throws ToolsException, MissingDataException, ObjectNotFoundException {
		Object[] argArray = new Object[] { resource, context };
		Throwable thrown = null;
		LocalizationControl target = (LocalizationControl)ensureControl();
		try {
			preInvoke( updateLocalizationResourceByResourceMethod, argArray );
			// The resource object is handed to the implementation as it is, without being
			// validated here.
			target.updateLocalizationResource(resource, context );
		} catch ( Throwable t ) {
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			if ( t instanceof MissingDataException ) throw ( MissingDataException )t;
			if ( t instanceof ObjectNotFoundException ) throw ( ObjectNotFoundException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
			Object rv = null;
			postInvoke( updateLocalizationResourceByResourceMethod, argArray, rv, thrown );
		}
	}


	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocalizationLocales(int, com.bea.portal.tools.common.ResourceContext)
	 */
	public SortableFilterablePagedResult<LocalizationLocale> getLocalizationLocales(int pageSize,
			ResourceContext context) throws ToolsException {
		// The autoboxed pageSize and the context are the only arguments recorded for this call.
		Object[] argArray = new Object[] { pageSize, context };
		Throwable thrown = null;
		LocalizationControl target = (LocalizationControl)ensureControl();
		SortableFilterablePagedResult<LocalizationLocale> retval = null;
		try {
			preInvoke( getLocalizationLocalesMethod, argArray );
			retval = target.getLocalizationLocales( pageSize, context );
		} catch ( Throwable t ) {
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
			Object rv = retval;
			postInvoke( getLocalizationLocalesMethod, argArray, rv, thrown );
		}
		return retval;
	}

	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#getLocale(com.bea.netuix.application.localization.identifier.LocalizationLocaleId, com.bea.portal.tools.common.ResourceContext)
	 */
	public Locale getLocale(LocalizationLocaleId localeId, ResourceContext context) 
		throws ToolsException {
		// The parameter is named localeId here, while the registered name array says id.
		// postInvoke and getParameterNames go by the registered array, not by the Java parameter
		// name.
		Object[] argArray = new Object[] { localeId, context };
		Throwable thrown = null;
		LocalizationControl target = (LocalizationControl)ensureControl();
		Locale retval = null;
		try {
			preInvoke( getLocaleMethod, argArray );
			retval = target.getLocale(localeId, context );
		} catch ( Throwable t ) {
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
			Object rv = retval;
			postInvoke( getLocaleMethod, argArray, rv, thrown );
		}
		return retval;
	}


	/**
	 * {@inheritDoc}
	 * 
     * @see com.bea.portal.tools.portal.controls.LocalizationControl#deleteLocalizationResource(com.bea.netuix.application.localization.identifier.LocalizationLocaleId, com.bea.netuix.application.localization.identifier.LocalizationIntersectionId, com.bea.portal.tools.common.ResourceContext)
	 */
	public void deleteLocalizationResource(LocalizationLocaleId localeId, LocalizationIntersectionId intersectId, ResourceContext context)
		throws ToolsException, ObjectNotFoundException {
		// The array order is locale id first, then intersection id, matching the names localeId
		// and intersectId.
		Object[] argArray = new Object[] { localeId, intersectId, context };
		Throwable thrown = null;
		LocalizationControl target = (LocalizationControl)ensureControl();
		try {
			preInvoke( deleteLocalizationResourceMethod, argArray );
			target.deleteLocalizationResource(localeId, intersectId, context );
		} catch ( Throwable t ) {
			thrown = t;
			if ( t instanceof Error ) throw ( Error )t;
			if ( t instanceof RuntimeException ) throw ( RuntimeException )t;
			if ( t instanceof ToolsException ) throw ( ToolsException )t;
			// Among checked exceptions, this method lets through only ToolsException and
			// ObjectNotFoundException. Any other checked throwable, such as a
			// MissingDataException, would arrive wrapped in UndeclaredThrowableException.
			if ( t instanceof ObjectNotFoundException ) throw ( ObjectNotFoundException )t;
			throw new java.lang.reflect.UndeclaredThrowableException( t );
		} finally {
			Object rv = null;
			postInvoke( deleteLocalizationResourceMethod, argArray, rv, thrown );
		}
		
	}

    /*
	 * Code to support specification of the implementation class. 
	 */
	/** Key for the ControlImplementation property */
	public static final PropertyKey ControlImplementationKey = new PropertyKey( BaseProperties.class, "controlImplementation" );

	/**
	 * Stores the string under ControlImplementationKey through the bean's property mechanism. The
	 * setter is synchronized, but the getter below is not.
	 */
	public synchronized void setControlImplementation( String value ) {
		setControlProperty( ControlImplementationKey, value );
	}

	public String getControlImplementation() {
		// Reads back the same key and casts the value to String.
		return ( String )getControlProperty( ControlImplementationKey );
	}

    // compiler-generated code to cause this control type to reuse annotation processing data 
    // from instances of other control types
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    /**
     * Every instance returns the same static ConcurrentHashMap, so cached property-map data is
     * shared and can be read concurrently.
     */
    protected Map getPropertyMapCache() { return annotCache; }
    private static final long serialVersionUID = 1L;
    
}
