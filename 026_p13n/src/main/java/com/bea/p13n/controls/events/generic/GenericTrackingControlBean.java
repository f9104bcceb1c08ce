/*
 * Client-side bean for GenericTrackingControl. Each interface call goes through the Beehive
 * ControlBean runtime: ensureControl obtains the implementation, preInvoke and postInvoke bracket
 * the delegated call, and errors are rethrown either as their own type or wrapped in
 * UndeclaredThrowableException. The typed getters and setters read and write the
 * GenericTrackingParams properties and the base controlImplementation property through
 * PropertyKeys in the bean's property map. A static initializer resolves the interface's Method
 * objects and records their parameter names for the runtime and for the BeanInfo class.
 */
package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class GenericTrackingControlBean
        extends ControlBean
        implements GenericTrackingControl
 {
    
    /**
    * Indicate to the Serialization runtime that it knows which
    * version this implementation class is compatible with.
    * 
    * NOTE: This member (serialVersionUID) should not be renamed
    *       or changed in any way, and the type must remain long.
    */
    private static final long serialVersionUID = 1L;

    //---------------------------
    // static members
    //---------------------------

    private static HashMap annotationCache = new HashMap();

    /**
     * A key into the BaseProperties set, not GenericTrackingParams; it names the implementation
     * class the runtime creates.
     */
    public static final PropertyKey ControlImplementationKey =
                                        new PropertyKey(BaseProperties.class,
                                                        "controlImplementation");

    /**
     * Each key pairs the GenericTrackingParams annotation with one of its member names. The
     * implementation's onCreate reads the same values through getControlPropertySet.
     */
    public static final PropertyKey EventTypeKey =
                                    new PropertyKey(GenericTrackingControl.GenericTrackingParams.class,
                                                    "eventType");
    public static final PropertyKey XmlNamespaceKey =
                                    new PropertyKey(GenericTrackingControl.GenericTrackingParams.class,
                                                    "xmlNamespace");
    
    public static final PropertyKey XsdFileKey =
                                    new PropertyKey(GenericTrackingControl.GenericTrackingParams.class,
                                                     "xsdFile");
   
    public static final PropertyKey SchemaKeysKey =
                                    new PropertyKey(GenericTrackingControl.GenericTrackingParams.class,
                                                     "schemaKeys");
   
    /**
     * These are resolved from the interface and not from this class, so they match the Method
     * objects the runtime sees in preInvoke and postInvoke.
     */
    static final Method _setAttributeMethod;
    static final Method _dispatchMethod;
    /**
     * Maps each control Method to the parameter names it reports. Methods that are not listed fall
     * back to the superclass.
     */
    static HashMap<Method, String[]> _methodParamMap = 
      new HashMap<Method, String[]>();
    
    //---------------------------
    // Constructors
    //---------------------------

    public GenericTrackingControlBean()
    {
        // With a null context, instance name and property map, the superclass constructor chooses
        // the defaults.
        this(null, null, null);
    }

    public GenericTrackingControlBean(ControlBeanContext ccontext, String instanceName, PropertyMap bootstrapProperties)
    {
        this(ccontext, instanceName, bootstrapProperties, GenericTrackingControl.class);
    }

    protected GenericTrackingControlBean(ControlBeanContext ccontext, String instanceName,
            PropertyMap bootstrapProperties, Class controlInterface)
    {
        super(ccontext, instanceName, bootstrapProperties, controlInterface);
    }

    //---------------------------
    // @Override
    // public methods
    //---------------------------

    /**
     * Returns the parameter names of the given control method.
     */
    @Override
    protected String[] getParameterNames(Method m) {
       // Looks up the names in the static map first, so both declared methods get fixed names
       // without reading compiled debug data.
       if (_methodParamMap.containsKey(m)) {
          return _methodParamMap.get(m);
       }
       else {
          return super.getParameterNames(m);
       }
    }
    /**
     * Sets an event attribute
     */
    public void setAttribute( String theKey, Serializable theValue )
    {
        
        Object[] paramArray = new Object[2];
        paramArray[0] = theKey;
        paramArray[1] = theValue;
        Throwable thr = null;
        // The implementation is obtained before the try block, so a failure here skips preInvoke
        // and postInvoke entirely.
        GenericTrackingControl ctrl= (GenericTrackingControl)this.ensureControl();
        try
         {
            this.preInvoke(_setAttributeMethod,paramArray);
                    ctrl.setAttribute(theKey,theValue);
        }
        catch(Throwable t)
        {
            thr = t;
            // setAttribute declares no checked exceptions, so anything other than an Error or
            // RuntimeException is wrapped in UndeclaredThrowableException.
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
            else
                throw new UndeclaredThrowableException(t);
        }
        finally
        {
            // Runs on both success and failure; thr holds the caught throwable, or null, so
            // postInvoke can tell the two apart. The return value is passed as null because both
            // methods are void.
            this.postInvoke(_setAttributeMethod,paramArray,null,thr);
        }
        


    }

    public void dispatch( HttpServletRequest req )
       throws P13nControlException
    {
        
        Object[] paramArray = new Object[1];
        paramArray[0] = req;
        Throwable thr = null;
        GenericTrackingControl ctrl= (GenericTrackingControl)this.ensureControl();
        try
         {
            this.preInvoke(_dispatchMethod,paramArray);
                    ctrl.dispatch(req);
        }
        catch(Throwable t)
        {
            thr = t;
            if(t instanceof Error)
                throw (Error)t;
            if(t instanceof RuntimeException)
                throw (RuntimeException)t;
           // Only P13nControlException passes through as a checked type, matching the dispatch
           // signature; any other checked throwable is wrapped.
           if(t instanceof P13nControlException)
                throw (P13nControlException)t;

            else
                throw new UndeclaredThrowableException(t);
        }
        finally
        {
            this.postInvoke(_dispatchMethod,paramArray,null,thr);
        }
        


    }

    /**
     * Setters are synchronized and store the value under its PropertyKey; getters cast the stored
     * Object back to String.
     */
    public synchronized void setControlImplementation(String value)
    {
        this.setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation()
    {
        return (String)this.getControlProperty(ControlImplementationKey);
    }

     public synchronized void setEventType(String value)
    {
        this.setControlProperty(EventTypeKey, value);
    }

    public String getEventType()
    {
        return (String)this.getControlProperty(EventTypeKey);
    }
    public synchronized void setXmlNamespace(String value)
    {
        this.setControlProperty(XmlNamespaceKey, value);
    }
    
    public String getXmlNamespace()
    {
        return (String)this.getControlProperty(XmlNamespaceKey);
    }
   
    public synchronized void setXsdFile(String value)
    {
        this.setControlProperty(XsdFileKey, value);
    }
    
    public String getXsdFile()
    {
        return (String)this.getControlProperty(XsdFileKey);
    }
   
    public synchronized void setSchemaKeys(String value)
    {
        this.setControlProperty(SchemaKeysKey, value);
    }
   
    public String getSchemaKeys()
    {
         return (String)this.getControlProperty(SchemaKeysKey);
    }
   

    /**
     * The cache is static, so every instance of this bean class shares one cache of
     * annotation-based property maps.
     */
    @Override
    protected Map getPropertyMapCache()
    {
        return annotationCache;
    }

    //---------------------------
    // Private
    //---------------------------

    static {
        // A missing or changed interface method fails class loading with
        // ExceptionInInitializerError, not at the first call.
        try {
            _setAttributeMethod = GenericTrackingControl.class.getMethod( "setAttribute",new Class[]{
                String.class,Serializable.class
            } );
            _methodParamMap.put(_setAttributeMethod, new String[] {
               "theKey","theValue"});
      
            _dispatchMethod = GenericTrackingControl.class.getMethod( "dispatch",new Class[]{
                HttpServletRequest.class
            } );
            _methodParamMap.put(_dispatchMethod, new String[] {
               "request"});
      
        }
        catch(NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
