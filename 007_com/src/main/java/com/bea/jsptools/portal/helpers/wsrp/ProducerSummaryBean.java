/*
 * Exposes the ProducerSummary operations as a ControlBean that forwards each call to the control
 * implementation resolved by ensureControl. A static block looks up the interface's seven Method
 * objects once and records the parameter names reported for each, which getParameterNames hands
 * back to the runtime. Every forwarding method follows the same order: build the argument array,
 * fetch the target, call preInvoke, call the target, then always call postInvoke with the result
 * and any throwable. Failures are rethrown unchanged when they are errors, runtime exceptions or
 * ProducerSummaryException; any other throwable is wrapped in UndeclaredThrowableException.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.portal.forms.ProducerView;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * ControlBean for the ProducerSummary control; delegates every call to the control implementation.
 */
public class ProducerSummaryBean
        extends ControlBean
        implements ProducerSummary
{
    
    /**
     * Method handles resolved from the ProducerSummary interface, not from this class, so they
     * identify the interface operation passed to preInvoke and postInvoke; they are assigned only
     * in the static block below.
     */
    static final Method updateProducerPropertiesMethod;
    static final Method updateNameVendorDescriptionMethod;
    static final Method reRegisterProducerMethod;
    static final Method getProducerViewMethod;
    /**
     * Handle for the four-argument overload of updateProducerProperties, kept apart from
     * updateProducerPropertiesMethod because both overloads share a name and differ only in the
     * extra Boolean parameter.
     */
    static final Method updateProducerPropertiesStoreMethod;
    static final Method registerProducerMethod;
    static final Method updateProducerRegistrationMethod;
    /**
     * Maps each resolved Method to the parameter names getParameterNames reports for it; every
     * array must list names in the same order as that method's parameters and its argArray.
     */
    static HashMap<Method,String[]> methodParamMap = new HashMap<Method,String[]>();

    /**
     * Runs once when the class loads; all seven final Method fields must be assigned here, so a
     * lookup that fails stops the class from loading at all.
     */
    static
    {
        try
        {
            updateProducerPropertiesMethod = 
                ProducerSummary.class.getMethod("updateProducerProperties", 
                        new Class[] {
                        String.class, String.class, 
                        HttpServletRequest.class});
            
            // These names are what the runtime sees, so the second argument is reported as "url",
            // not by its declared name incomingUrl.
            methodParamMap.put(updateProducerPropertiesMethod,
                new String[] {"producerHandle", "url", "request" });
            
            updateNameVendorDescriptionMethod = 
                ProducerSummary.class.getMethod("updateNameVendorDescription", 
                        new Class[] {
                        String.class, String.class, String.class, 
                        HttpServletRequest.class});
            
            // The first argument is reported as "producerHandle" here even though the interface
            // declares it as producerName.
            methodParamMap.put(updateNameVendorDescriptionMethod,
                new String[] {"producerHandle", "vendor", "description", "request" });

            reRegisterProducerMethod = 
                ProducerSummary.class.getMethod("reRegisterProducer", 
                        new Class[] {
                        String.class, Map.class, 
                        HttpServletRequest.class,
                        HttpServletResponse.class,
                        ServletContext.class});
            
            methodParamMap.put(reRegisterProducerMethod,
                new String[] {"producerHandle", "registrationProperties", "request", "response", "context" });
            
            getProducerViewMethod = 
                ProducerSummary.class.getMethod("getProducerView", 
                        new Class[] {
                        String.class, 
                        HttpServletRequest.class,
                        HttpServletResponse.class,
                        ServletContext.class});
            
            methodParamMap.put(getProducerViewMethod,
                new String[] {"producerHandle", "request", "response", "context" });
            
            // The Class array uses Boolean.class, the wrapper type, because getMethod matches
            // parameter types exactly and the interface declares a Boolean, not a boolean.
            updateProducerPropertiesStoreMethod = 
                ProducerSummary.class.getMethod("updateProducerProperties", 
                        new Class[] {
                        String.class, 
                        String.class,
                        Boolean.class,
                        HttpServletRequest.class});
            
            methodParamMap.put(updateProducerPropertiesStoreMethod,
                new String[] {"producerHandle", "url", "isStoreRegistrationProperties", "request" });
             
                
            registerProducerMethod = 
                ProducerSummary.class.getMethod("registerProducer", 
                        new Class[] {
                        String.class, 
                        Map.class,
                        HttpServletRequest.class,
                        HttpServletResponse.class,
                        ServletContext.class});
            
            methodParamMap.put(registerProducerMethod,
                new String[] {"producerHandle", "registrationProperties", "request", "response", "context" });

              
                
            updateProducerRegistrationMethod = 
                ProducerSummary.class.getMethod("updateProducerRegistration", 
                        new Class[] {
                        String.class, 
                        Map.class,
                        HttpServletRequest.class,
                        HttpServletResponse.class,
                        ServletContext.class});
            
            methodParamMap.put(updateProducerRegistrationMethod,
                new String[] {"producerHandle", "registrationProperties", "request", "response", "context" });
            
         
                
        }
        catch (NoSuchMethodException e)
        {
            // Wrapping the lookup failure turns a missing or renamed interface method into a class
            // initialization failure instead of a null Method field later.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Key under which the implementation class name is stored in the bean's property map, read and
     * written by the controlImplementation accessors at the end of the class.
     */
    public static final PropertyKey ControlImplementationKey
            = new PropertyKey(
            BaseProperties.class, "controlImplementation");
    /**
     * One cache for all ProducerSummaryBean instances, handed to the runtime through
     * getPropertyMapCache; being static and concurrent, it is shared across threads and beans.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    private static final long serialVersionUID = 1L;

    /**
     * Construct a ProducerSummary ControlBean
     *
     * @param ccc  the ControlContext to associate with this ControlBean
     * @param cid  the String identifier of this ControlBean
     * @param c    the PropertyMap of initial control properties for this ControlBean
     */
    public ProducerSummaryBean(
            ControlBeanContext ccc, String cid,
            PropertyMap c)
    {
        // Passes ProducerSummary.class as the most derived interface so the base ControlBean knows
        // which control interface this bean supports.
        this(ccc, cid, c, ProducerSummary.class);
    }

    /**
     * Create a ProducerSummary ControlBean with no bean context.
     */
    public ProducerSummaryBean()
    {
        // Delegates with all-null context, id and properties, leaving the runtime to supply
        // defaults.
        this(null, null, null);
    }
    
    @Override
    protected String[] getParameterNames(Method method) {
        // Only methods resolved in the static block are found here; any other Method falls back to
        // the base ControlBean lookup.
        if (methodParamMap.containsKey(method)) {
            return methodParamMap.get(method);
        }
        return super.getParameterNames(method);
    }

    /**
     * Protected constructor for use by subclasses (note the additional Class type parameter which tracks
     * the subclass's most derived interface type -- the use of this constructor is appropriate only when
     * creating controls which are derived from ProducerSummaryBean).
     *
     * @param ccc   the bean context to use for this bean
     * @param cid   the String identifying this bean
     * @param c     the PropertyMap containing this bean's properties
     * @param type  the most derived control interface that this bean supports
     */
    protected ProducerSummaryBean(ControlBeanContext ccc, String cid,
                         PropertyMap c, Class type)
    {
        // Subclasses pass their own derived interface type here instead of ProducerSummary.class.
        super(ccc, cid, c, type);
    }

    
    public void updateProducerProperties( String producerHandle,
            String incomingUrl,
            HttpServletRequest request)
    	throws ProducerSummaryException 
    {
        // The array order matches both the parameter list and the names in methodParamMap, so
        // preInvoke and postInvoke see each value under its reported name.
        Object[] argArray = new Object[]{producerHandle, incomingUrl, request};
        Throwable thrown = null;
        // ensureControl runs before the try block, so if obtaining the implementation fails,
        // neither preInvoke nor postInvoke is called for this invocation.
        ProducerSummary target = (ProducerSummary) ensureControl();
        try
        {
            // preInvoke sits inside the try, so a failure in it is handled by the same catch and
            // still reaches postInvoke with the throwable recorded.
            preInvoke(updateProducerPropertiesMethod, argArray);
            target.updateProducerProperties(producerHandle, incomingUrl,  request);
        }
        catch (Throwable t)
        {
            // Recording the throwable first lets the finally block report it to postInvoke; the
            // checks then rethrow unchecked throwables and the one declared checked exception
            // without wrapping them.
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof ProducerSummaryException)
            {
                throw (ProducerSummaryException) t;
            }
            // Any other checked throwable cannot be rethrown from a method that declares only
            // ProducerSummaryException; for example a java.io.IOException from the target leaves
            // as UndeclaredThrowableException with the IOException as its cause, while an
            // IllegalStateException passes through unchanged.
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = null;
            // Runs on success and on failure; for this void method the result is always null, and
            // thrown stays null only when the call completed normally.
            postInvoke(updateProducerPropertiesMethod, argArray, rv, thrown);
        }
    }

    public void updateNameVendorDescription( String producerHandle,
    		String vendor,
    		String description,
            HttpServletRequest request)
    	throws ProducerSummaryException 
    {
        // Same pre and post sequence as above, recorded against updateNameVendorDescriptionMethod.
        Object[] argArray = new Object[]{producerHandle, vendor,  description, 
        	request};
        Throwable thrown = null;
        ProducerSummary target = (ProducerSummary) ensureControl();
        try
        {
            preInvoke(updateNameVendorDescriptionMethod, argArray);
            target.updateNameVendorDescription(producerHandle, vendor, description, request);
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof ProducerSummaryException)
            {
                throw (ProducerSummaryException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = null;
            postInvoke(updateNameVendorDescriptionMethod, argArray, rv, thrown);
        }
    }
 
    public void reRegisterProducer( String producerHandle,
            Map<String,Object> incomingRegistrationProperties,
            HttpServletRequest request,
            HttpServletResponse response,
            ServletContext application)
    	throws ProducerSummaryException
    {
        // The five arguments are passed in interface order so they line up with the names
        // registered for reRegisterProducerMethod.
        Object[] argArray = new Object[]{producerHandle, incomingRegistrationProperties, request, response, application};
        Throwable thrown = null;
        ProducerSummary target = (ProducerSummary) ensureControl();
        try
        {
            preInvoke(reRegisterProducerMethod, argArray);
            target.reRegisterProducer(producerHandle, incomingRegistrationProperties, request, response, application);
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof ProducerSummaryException)
            {
                throw (ProducerSummaryException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = null;
            postInvoke(reRegisterProducerMethod, argArray, rv, thrown);
        }
    }  
    
    public ProducerView getProducerView( 
    		String producerHandle,
            HttpServletRequest request,
            HttpServletResponse response,
            ServletContext application)
    	throws ProducerSummaryException
    {
        Object[] argArray = new Object[]{producerHandle, request, response, application};
        Throwable thrown = null;
        ProducerSummary target = (ProducerSummary) ensureControl();
        // Starts as null so that when the target throws, postInvoke receives a null result
        // alongside the throwable.
        ProducerView returnValue = null;
        try
        {
            preInvoke(getProducerViewMethod, argArray);
            returnValue = target.getProducerView(producerHandle, request, response, application);
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof ProducerSummaryException)
            {
                throw (ProducerSummaryException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // Unlike the void methods, the target's result is passed to postInvoke before it is
            // returned to the caller.
            Object rv = returnValue;
            postInvoke(getProducerViewMethod, argArray, rv, thrown);
        }
        return returnValue;
    }
    
    public void updateProducerProperties( String producerHandle,
            String incomingUrl, 
            Boolean isStoreRegistrationProperties,
            HttpServletRequest request)
    	throws ProducerSummaryException 
    {
        // Uses updateProducerPropertiesStoreMethod, not updateProducerPropertiesMethod, so the
        // runtime sees the overload that carries isStoreRegistrationProperties.
        Object[] argArray = new Object[]{producerHandle, incomingUrl, isStoreRegistrationProperties, request};
        Throwable thrown = null;
        ProducerSummary target = (ProducerSummary) ensureControl();
        try
        {
            preInvoke(updateProducerPropertiesStoreMethod, argArray);
            target.updateProducerProperties(producerHandle, incomingUrl,  isStoreRegistrationProperties, request);
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof ProducerSummaryException)
            {
                throw (ProducerSummaryException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = null;
            postInvoke(updateProducerPropertiesStoreMethod, argArray, rv, thrown);
        }
    }
  
    public void registerProducer( String producerHandle,
            Map<String,Object> inRegistrationProperties,
            HttpServletRequest request,
            HttpServletResponse response,
            ServletContext application)
    	throws ProducerSummaryException 
    {
        // Registration, update and re-registration all take the same five arguments and report the
        // same parameter names; only the Method handle and target call differ.
        Object[] argArray = new Object[]{producerHandle, inRegistrationProperties, request, response, application};
        Throwable thrown = null;
        ProducerSummary target = (ProducerSummary) ensureControl();
        try
        {
            preInvoke(registerProducerMethod, argArray);
            target.registerProducer(producerHandle, inRegistrationProperties, request, response, application);
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof ProducerSummaryException)
            {
                throw (ProducerSummaryException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = null;
            postInvoke(registerProducerMethod, argArray, rv, thrown);
        }
    }   
  
    public void updateProducerRegistration( String producerHandle,
            Map<String,Object> incomingRegistrationProperties,
            HttpServletRequest request,
            HttpServletResponse response,
            ServletContext application)
    	throws ProducerSummaryException 
    {
        // Forwarded to the target's updateProducerRegistration with the registration map passed
        // through as received.
        Object[] argArray = new Object[]{producerHandle, incomingRegistrationProperties, request, response, application};
        Throwable thrown = null;
        ProducerSummary target = (ProducerSummary) ensureControl();
        try
        {
            preInvoke(updateProducerRegistrationMethod, argArray);
            target.updateProducerRegistration(producerHandle, incomingRegistrationProperties, request, response, application);
        }
        catch (Throwable t)
        {
            thrown = t;
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof ProducerSummaryException)
            {
                throw (ProducerSummaryException) t;
            }
            throw new UndeclaredThrowableException(t);
        }
        finally
        {
            Object rv = null;
            postInvoke(updateProducerRegistrationMethod, argArray, rv, thrown);
        }
    }

    /**
     * Sets the implementation in which the control runtime will defer all requests.
     *
     * @param value the class name of the implementation class
     */
    public synchronized void setControlImplementation(String value)
    {
        // Stores the class name under ControlImplementationKey through the base property
        // mechanism; the method is synchronized on this bean.
        setControlProperty(ControlImplementationKey, value);
    }

    /**
     * Gets the implementation in which the control runtime will defer all requests.
     *
     * @return value the class name of the implementation class
     */
    public String getControlImplementation()
    {
        // Returns whatever was stored under ControlImplementationKey, cast to String.
        return (String) getControlProperty(ControlImplementationKey);
    }

    protected Map getPropertyMapCache()
    {
        // Returns the shared static cache, so every instance of this bean reads and fills the same
        // map.
        return annotCache;
    }
}
