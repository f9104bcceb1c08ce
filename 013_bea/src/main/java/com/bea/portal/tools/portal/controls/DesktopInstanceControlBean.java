/*
 * Wraps a DesktopInstanceControl implementation so that each interface call passes through the
 * Beehive control bean's invoke hooks. A static block looks up the two interface Method objects
 * once and records their parameter names in methodParamMap, which getParameterNames checks before
 * falling back to the superclass. Each public method packs its arguments into an array, gets the
 * target from ensureControl, calls preInvoke, delegates, and then calls postInvoke in a finally
 * block with the result or the thrown value. Declared exceptions pass through unchanged; any other
 * checked throwable is wrapped.
 */
package com.bea.portal.tools.portal.controls;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class DesktopInstanceControlBean
	extends ControlBean
	implements DesktopInstanceControl
{

    /**
     * Method handles for the interface declarations, set once in the static block and passed to
     * preInvoke and postInvoke to identify which operation is running.
     */
    static final Method getDesktopViewMethod;
    static final Method updateLookAndFeelInDesktopInstanceMethod;

    /**
     * Filled only by the static block; later code only reads it, so the unsynchronized HashMap is
     * not written after class initialization.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static {
        try {
            // The Class array must match the interface signature exactly, or getMethod throws
            // NoSuchMethodException.
            getDesktopViewMethod = DesktopInstanceControl.class.getMethod("getDesktopView", new Class[]{ java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, com.bea.portal.tools.common.ResourceContext.class });
        	// Names are listed in declaration order, so index 0 is the first parameter.
        	methodParamMap.put(getDesktopViewMethod, new String[]{"webApp", "portalPath", "desktopPath", "context"});
            updateLookAndFeelInDesktopInstanceMethod = DesktopInstanceControl.class.getMethod("updateLookAndFeelInDesktopInstance", new Class[]{ com.bea.netuix.application.identifier.LookAndFeelDefinitionId.class, com.bea.netuix.application.identifier.DesktopInstanceId.class, com.bea.portal.tools.common.ResourceContext.class });
        	methodParamMap.put(updateLookAndFeelInDesktopInstanceMethod, new String[]{"lafId", "desktopId", "context"});
        }
        catch (NoSuchMethodException nsme) {
        	// A signature mismatch makes the class fail to initialize rather than run with null
        	// Method fields.
        	throw new ExceptionInInitializerError(nsme);
        }
    }
    
    
    @Override
    protected String [] getParameterNames(Method method){
    	// Method.equals compares the declaring class, name and parameter types, so only Method
    	// objects for the DesktopInstanceControl declarations hit the map.
    	if ( methodParamMap.containsKey(method)){
    		return methodParamMap.get(method);
    	} else {
    		return super.getParameterNames(method);
    	}
    }
	
	
	
    /**
     * Fixes the control interface to DesktopInstanceControl for ordinary construction.
     */
    public DesktopInstanceControlBean(ControlBeanContext beanContext, java.lang.String controlId, PropertyMap propertyMap) {
        this(beanContext, controlId, propertyMap, DesktopInstanceControl.class);
    }

    /**
     * The bean context, control id and property map are all passed as null.
     */
    public DesktopInstanceControlBean() {
        this(null, null, null);
    }

    /**
     * This version of the constructor is provided in order to support controls
     * which extend this control. It is generally NOT appropriate for the control
     * class to be passed to this constructor from an outside object.
     */
    protected DesktopInstanceControlBean(ControlBeanContext beanContext, java.lang.String controlId, PropertyMap propertyMap, Class controlClazz) {
        super(beanContext, controlId, propertyMap, controlClazz);
    }

    @Override
    public com.bea.netuix.application.view.DesktopView getDesktopView(java.lang.String webApp, com.bea.netuix.application.identifier.PortalPath portalPath, com.bea.netuix.application.identifier.DesktopPath desktopPath, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException {
        // The same array goes to preInvoke and postInvoke, so both hooks see identical argument
        // values.
        Object[] args = new Object[]{ webApp, portalPath, desktopPath, context };
        com.bea.netuix.application.view.DesktopView retVal = null;
        Throwable uThr = null;
        // Called before the try, so if it throws, neither preInvoke nor postInvoke runs.
        DesktopInstanceControl __target = (DesktopInstanceControl)ensureControl();
        try {
            this.preInvoke(getDesktopViewMethod, args);
            retVal = __target.getDesktopView(webApp, portalPath, desktopPath, context);
        }
        catch (Throwable thr) {
            // Recorded before rethrowing so the finally block can hand the failure to postInvoke.
            uThr = thr;
            if (uThr instanceof java.lang.Error) {
                throw (java.lang.Error)uThr;
            }
            else if (uThr instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)uThr;
            }
            else if (uThr instanceof com.bea.portal.tools.common.exceptions.ToolsException) {
                throw (com.bea.portal.tools.common.exceptions.ToolsException)uThr;
            }
            else {
                // Any checked throwable not declared by getDesktopView cannot be rethrown as is,
                // so it is wrapped.
                throw new java.lang.reflect.UndeclaredThrowableException(thr);
            }
        }
        finally
        {
            // Runs on both success and failure; on failure retVal is still null and uThr holds the
            // throwable.
            postInvoke(getDesktopViewMethod, args,  retVal, uThr);
        }
        // Reached only when neither the target nor preInvoke threw, so retVal holds the target's
        // result.
        return retVal;
    }

    @Override
    public void updateLookAndFeelInDesktopInstance(com.bea.netuix.application.identifier.LookAndFeelDefinitionId lafId, com.bea.netuix.application.identifier.DesktopInstanceId desktopId, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.ObjectNotFoundException {
        Object[] args = new Object[]{ lafId, desktopId, context };
        Throwable uThr = null;
        // The same ordering as getDesktopView: target first, then preInvoke, then the delegated
        // call.
        DesktopInstanceControl __target = (DesktopInstanceControl)ensureControl();
        try {
            this.preInvoke(updateLookAndFeelInDesktopInstanceMethod, args);
            __target.updateLookAndFeelInDesktopInstance(lafId, desktopId, context);
        }
        catch (Throwable thr) {
            uThr = thr;
            if (uThr instanceof java.lang.Error) {
                throw (java.lang.Error)uThr;
            }
            else if (uThr instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)uThr;
            }
            else if (uThr instanceof com.bea.portal.tools.common.exceptions.ToolsException) {
                throw (com.bea.portal.tools.common.exceptions.ToolsException)uThr;
            }
            else if (uThr instanceof com.bea.netuix.application.exception.NotEntitledException) {
                throw (com.bea.netuix.application.exception.NotEntitledException)uThr;
            }
            else if (uThr instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)uThr;
            }
            else {
                throw new java.lang.reflect.UndeclaredThrowableException(thr);
            }
        }
        finally
        {
            // The method returns nothing, so postInvoke always receives null as the result.
            Object badparam__ = null;
            postInvoke(updateLookAndFeelInDesktopInstanceMethod, args,  badparam__, uThr);
        }
    }

    /**
     * Stores the value under ControlImplementationKey through setControlProperty; synchronized so
     * concurrent setters on one bean are serialized.
     */
    public synchronized void setControlImplementation( java.lang.String __IPROP_VALUE ) {  setControlProperty(ControlImplementationKey, __IPROP_VALUE); }

    /**
     * Reads the same property back and casts it to String.
     */
    public java.lang.String getControlImplementation() { return (java.lang.String )getControlProperty(ControlImplementationKey); }

    //The following code is used to support our static instance initializatation
    //and should be considered an internal detail of the implementation.
    protected Map getPropertyMapCache() { return annotCache; }
    /**
     * Key naming the controlImplementation property of BaseProperties, shared by the setter and
     * getter above.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * One static cache shared by every instance of this bean and returned by getPropertyMapCache.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    private static final long serialVersionUID = 1L;
	
	
	
   
}
