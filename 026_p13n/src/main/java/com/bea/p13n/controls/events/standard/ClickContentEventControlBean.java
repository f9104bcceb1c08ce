package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Client-side bean. Each call goes through ensureControl, preInvoke, the implementation, and
 * postInvoke.
 */
public class ClickContentEventControlBean extends ControlBean
    implements ClickContentEventControl {

    /**
     * Constructor that gets called when the ControlBean is instantiated.
     * @param beanCtx the control context to contain
     * this bean instance.
     * @param ctlName the control name for this bean
     * instance.
     * @param propMap property map for this bean instance.
     */
    public ClickContentEventControlBean(ControlBeanContext beanCtx,
                                        String ctlName,
                                        PropertyMap propMap) {
        // The interface class passed here is the control type the base class works with.
        this(beanCtx, ctlName, propMap, ClickContentEventControl.class);
    }
    
    /**
     * Creates a bean without context, name or property map.
     */
    public ClickContentEventControlBean() {
        // Builds a bean with no enclosing context, no name and no properties.
        this(null, null, null);
    }
    
    protected ClickContentEventControlBean(ControlBeanContext beanCtx, String ctlName, PropertyMap propMap, Class ctlClass) {
        super(beanCtx, ctlName, propMap, ctlClass);
    }
    
    /* (non-Javadoc)
     * @see org.apache.beehive.controls.runtime.bean.ControlBean#getParameterNames(java.lang.reflect.Method)
     */
    protected String[] getParameterNames(Method method) {
        // Names for dispatch come from the static table; any other method falls back to the base
        // lookup.
        if (_methodParamMap.containsKey(method)) {
            return (String[])_methodParamMap.get(method);
        }
        else {
            return super.getParameterNames(method);
        }
    }
    
    public void dispatch(HttpServletRequest request, String
            documentType, String documentId) throws P13nControlException
    {
        // The same array goes to preInvoke and postInvoke, so both see identical arguments.
        Object[] args = { request, documentType, documentId };
        Throwable throwable = null;
        
        // ensureControl runs outside the try, so a failure there skips both preInvoke and
        // postInvoke.
        ClickContentEventControl __bc_ctl = (ClickContentEventControl)ensureControl();
        
        try {
            preInvoke(_dispatchMethod, args);
            
            __bc_ctl.dispatch(request, documentType, documentId);
            
        } catch (Throwable t) {
            
            // rethrow checked exceptions transparently, otherwise throw 
            // undeclared exceptions wrapped in an UndeclaredThrowableException
            throwable = t;
            
            // Error and RuntimeException are unchecked and P13nControlException is declared, so
            // these pass unchanged. Any other checked throwable is wrapped because the signature
            // cannot declare it.
            if (t instanceof Error) {
                throw (Error)t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            } else if (t instanceof P13nControlException ) {
                throw (P13nControlException)t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
            
        } finally {
            
            // Runs on success and on failure; throwable stays null on success. The result argument
            // is null because dispatch returns nothing.
            postInvoke(_dispatchMethod, args, null, throwable);
            
        }
    }
    
            
    /**
     * If the interface signature changes, getMethod throws NoSuchMethodException, which becomes an
     * ExceptionInInitializerError at class load.
     */
    static final Method _dispatchMethod;
    static HashMap _methodParamMap = new HashMap();
    
    static {
        try {
            _dispatchMethod = ClickContentEventControl.class.getMethod
                ("dispatch", new Class[] { HttpServletRequest.class, String.class,
                    String.class });
            // Names must follow the parameter order: request, documentType, documentId.
            _methodParamMap.put(_dispatchMethod, 
                               new String[] { "request", "documentType",
                "documentId" });
            
        } catch (NoSuchMethodException nsmx) {
            throw new ExceptionInInitializerError(nsmx);
        }
    }
    
    /**
     * Binds the property to BaseProperties under "controlImplementation", the name the bean info
     * exposes.
     */
    public static final PropertyKey ControlImplementationKey =
        new org.apache.beehive.controls.api.properties.PropertyKey
            (org.apache.beehive.controls.api.properties.BaseProperties.class,
             "controlImplementation");
    
    
    /**
     * Sets the value of the <code>controlImplementation</code> property,
     * see @{@link org.apache.beehive.controls.api.properties.BaseProperties BaseProperties}.
     * @param controlimplementation the new value of the
     * <code>controlImplementation</code> property.
     */
    public synchronized void setControlImplementation
        (final String controlimplementation) {
        setControlProperty(ControlImplementationKey,controlimplementation);
    }
    
    /**
     * Gets the value of the <code>controlImplementation</code> property,
     * see @{@link org.apache.beehive.controls.api.properties.BaseProperties BaseProperties}.
     * @return the current value of the <code>controlImplementation</code> property.
     */
    public String getControlImplementation() {
        return (String)getControlProperty(ControlImplementationKey);
    }
    
    
    
    /**
     * This cache is static, so every instance of this bean class shares it.
     */
    protected Map getPropertyMapCache() { return __bc_annotCache; }
    
    
    private static HashMap __bc_annotCache = new HashMap();
    private static final long serialVersionUID = 1L;
}
