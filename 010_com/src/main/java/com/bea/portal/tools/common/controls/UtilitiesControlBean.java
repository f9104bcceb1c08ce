/*
 * Wraps the utilities control so each call to getPortalWebApps goes through the control framework.
 * It obtains the implementation with ensureControl, runs preInvoke, delegates the call, and runs
 * postInvoke with the result or the thrown exception. Static tables map the reflected method to
 * its parameter names and hold a property-map cache shared by every instance of the bean.
 */
package com.bea.portal.tools.common.controls;

import com.bea.portal.tools.common.exceptions.ToolsException;

import java.rmi.RemoteException;

public class UtilitiesControlBean extends org.apache.beehive.controls.runtime.bean.ControlBean  implements UtilitiesControl {
    /**
     * Resolved once at class load. If the interface lacked this signature, class initialization
     * would fail with ExceptionInInitializerError.
     */
    static final java.lang.reflect.Method getPortalWebAppsMethod;
    static {
        try {
            getPortalWebAppsMethod = UtilitiesControl.class.getMethod("getPortalWebApps",  new Class[]{com.bea.netuix.application.manager.CustomizationContext.class});
        }
        catch(NoSuchMethodException nsme) {
            throw new java.lang.ExceptionInInitializerError(nsme);
        }
    }
    
    /**
     * Supplies parameter names that reflection cannot recover, keyed by the reflected method.
     */
    static java.util.HashMap<java.lang.reflect.Method,String[]> methodParamMap = new java.util.HashMap<java.lang.reflect.Method,String[]>();
    
    static {
        methodParamMap.put(getPortalWebAppsMethod,
                new String[]{
                    "customizationContext",
            });
    }
    
    
    protected String[] getParameterNames(java.lang.reflect.Method m)
    {
        // Methods not in the table fall back to the framework's own lookup.
        if (methodParamMap.containsKey(m)) {
            return methodParamMap.get(m);
        } else {
            return super.getParameterNames(m);
        }
    }
    
    public UtilitiesControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context,
            String controlID,
            org.apache.beehive.controls.api.properties.PropertyMap propertyMap) {
        this(context, controlID, propertyMap, com.bea.portal.tools.common.controls.UtilitiesControl.class);
    }
    
    /**
     * Construct new UtilitiesControlBean instance.
     */
    public UtilitiesControlBean()
    {
        this(null, null, null);
    }
    
    protected UtilitiesControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context,
            String controlID,
            org.apache.beehive.controls.api.properties.PropertyMap properties,
            Class controlIntf) {
        super(context, controlID, properties, controlIntf);
    }
    
    private static final long serialVersionUID = 1L;
    
    public String[] getPortalWebApps(com.bea.netuix.application.manager.CustomizationContext customizationContext) throws RemoteException, ToolsException{
        Object[] argArray = new Object[] {customizationContext};
        Throwable t_ex = null;
        // This runs before the try block, so a failure here skips both preInvoke and postInvoke.
        com.bea.portal.tools.common.controls.UtilitiesControl t_targ = (com.bea.portal.tools.common.controls.UtilitiesControl)ensureControl();
        String[] t_rval = null;
        try {
            preInvoke(getPortalWebAppsMethod, argArray);
            t_rval = t_targ.getPortalWebApps(customizationContext);
        }
        catch(Throwable ex) {
            t_ex = ex;
            // Errors, runtime exceptions and the two declared exception types are rethrown as they
            // are. Any other checked throwable is wrapped in UndeclaredThrowableException so the
            // method's throws clause still holds.
            if (ex instanceof java.lang.Error) {
                throw (java.lang.Error )ex;
            }
            if (ex instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException )ex;
            }
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)ex;
            }
            if (ex instanceof com.bea.portal.tools.common.exceptions.ToolsException ) {
                throw (com.bea.portal.tools.common.exceptions.ToolsException )ex;
            }
            throw new java.lang.reflect.UndeclaredThrowableException(ex);
        }
        finally {
            // Runs on success and on failure. On failure the return value is still null and t_ex
            // carries the throwable.
            Object rv = t_rval;
            postInvoke(getPortalWebAppsMethod, argArray, rv, t_ex);
        }
        return t_rval;
    }
    
    /**
     * Key under which the implementation class name is stored among the control's properties.
     */
    public final static org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey =new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
    
    /**
     * Set the implementation of this control.
     *
     * @param value the control implementation
     */
    public synchronized void setControlImplementation(String value)
    {
        setControlProperty(ControlImplementationKey,value);
    }
    
    /**
     * Get the implementation of this control.
     *
     * @return the control implementation
     */
    public String getControlImplementation()
    {
        return (String)getControlProperty(ControlImplementationKey);
    }
    /**
     * The cache is static, so every instance of the bean shares it; ConcurrentHashMap allows
     * instances on different threads to use it at once.
     */
    private static java.util.concurrent.ConcurrentHashMap annotCache = new java.util.concurrent.ConcurrentHashMap();
    
    protected java.util.Map getPropertyMapCache()
    {
        return annotCache;
    }
    
}
