/*
 * Wraps a GenericEventControl implementation as a Beehive control bean. Each interface method
 * packs its arguments into an array, obtains the implementation through ensureControl, calls
 * preInvoke and delegates. It then calls postInvoke in a finally block with the result and any
 * throwable, so the runtime sees both successful and failed calls. The static block resolves the
 * reflective Method objects and their parameter names once per class, and the
 * controlImplementation and eventType properties are read and written through PropertyKeys in the
 * control's property map.
 */
package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class GenericEventControlBean extends ControlBean 
        implements GenericEventControl {

  static final Method _getAttributeMethod;
  static final Method _removeAttributeMethod;
  static final Method _dispatchMethod;
  static final Method _getAttributeNamesMethod;
  static final Method _setAttributeMethod;
  /**
   * Parameter names for each interface method, filled in the static block alongside each Method
   * lookup; getParameterNames consults this map before falling back to the superclass.
   */
  static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
  private static final long serialVersionUID = 1L;
  public static final PropertyKey ControlImplementationKey;
  public static final PropertyKey EventTypeKey;
  /**
   * Because this is static, the annotation property cache returned by getPropertyMapCache is
   * shared by every instance of this bean class.
   */
  private static HashMap __bc_annotCache = new HashMap();
  public GenericEventControlBean() {
           // The no-argument form passes null for the context, implementation class name and
           // property map, leaving those to the ControlBean superclass.
           this(null,null,null);
  }
  public GenericEventControlBean(ControlBeanContext theControlBeanContext,String theNonGenericControlClassName,PropertyMap theProperties) {
           this(theControlBeanContext,theNonGenericControlClassName,theProperties,GenericEventControl.class);  
  }
  /**
   * A subclass can use this protected constructor to supply a different control interface; the
   * public one fixes it to GenericEventControl.
   */
  protected GenericEventControlBean(ControlBeanContext theControlBeanContext,String theNonGenericControlClassName,PropertyMap theProperties,Class theControlInterface) {
           super(theControlBeanContext,theNonGenericControlClassName,theProperties,theControlInterface);  
  }
  protected Map getPropertyMapCache() {
           return __bc_annotCache;  
  }
  protected String[] getParameterNames(Method theMethod) {
    if (_methodParamMap.containsKey(theMethod)) {
    return _methodParamMap.get(theMethod);
    }  
    else {
    return super.getParameterNames(theMethod);
    }  
  }
  public Object getAttribute(String theKey) {
    Object[] __cb_args = new Object[1];
    Object __cb_result = null;
    __cb_args[0] = theKey;
    Throwable __cb_exception = null;
    // ensureControl runs before the try, so a failure there propagates without preInvoke or
    // postInvoke being called.
    GenericEventControl __cb_control = (GenericEventControl)ensureControl();
    try {
      preInvoke(_getAttributeMethod,__cb_args);
      __cb_result = __cb_control.getAttribute(theKey);
    }
    catch(Throwable __cb_t) {
      // The throwable is recorded before rethrowing so the finally block can report it. Errors and
      // runtime exceptions keep their type, and any other checked throwable, which this method
      // cannot declare, becomes an UndeclaredThrowableException.
      __cb_exception = __cb_t;
      if (__cb_t instanceof Error) {
      throw (Error)__cb_t;
      }
      else if (__cb_t instanceof RuntimeException) {
      throw (RuntimeException)__cb_t;
      }
      else {
      throw new UndeclaredThrowableException(__cb_t);
      }
    }
    finally {
      // Runs on success and failure alike; after a failure the result passed is still null.
      postInvoke(_getAttributeMethod,__cb_args,__cb_result,__cb_exception);
    }
    return __cb_result;
  }
  public Object removeAttribute(String theKey) {
    Object[] __cb_args = new Object[1];
    Object __cb_result = null;
    __cb_args[0] = theKey;
    Throwable __cb_exception = null;
    GenericEventControl __cb_control = (GenericEventControl)ensureControl();
    try {
      preInvoke(_removeAttributeMethod,__cb_args);
      __cb_result = __cb_control.removeAttribute(theKey);
      // Returning inside the try still runs the finally block first, with __cb_result already
      // assigned, so postInvoke sees the same value the caller receives.
      return __cb_result;
    }
    catch(Throwable __cb_t) {
      __cb_exception = __cb_t;
      if (__cb_t instanceof Error) {
      throw (Error)__cb_t;
      }
      else if (__cb_t instanceof RuntimeException) {
      throw (RuntimeException)__cb_t;
      }
      else {
      throw new UndeclaredThrowableException(__cb_t);
      }
    }
    finally {
      postInvoke(_removeAttributeMethod,__cb_args,__cb_result,__cb_exception);
    }
  }
  public void dispatch() throws P13nControlException {
    // dispatch takes no arguments, so an empty array goes to preInvoke and postInvoke, and the
    // result stays null.
    Object[] __cb_args = new Object[0];
    Object __cb_result = null;
    Throwable __cb_exception = null;
    GenericEventControl __cb_control = (GenericEventControl)ensureControl();
    try {
      preInvoke(_dispatchMethod,__cb_args);
      __cb_control.dispatch();
    }
    catch(Throwable __cb_t) {
      __cb_exception = __cb_t;
      if (__cb_t instanceof Error) {
      throw (Error)__cb_t;
      }
      else if (__cb_t instanceof RuntimeException) {
      throw (RuntimeException)__cb_t;
      }
      else if (__cb_t instanceof P13nControlException) {
      // dispatch declares P13nControlException, so among these methods it alone rethrows that
      // checked type as is instead of wrapping it.
      throw (P13nControlException)__cb_t;
      }
      else {
      throw new UndeclaredThrowableException(__cb_t);
      }
    }
    finally {
      postInvoke(_dispatchMethod,__cb_args,__cb_result,__cb_exception);
    }
  }
  public Iterator getAttributeNames() {
    Object[] __cb_args = new Object[0];
    Iterator __cb_result = null;
    Throwable __cb_exception = null;
    GenericEventControl __cb_control = (GenericEventControl)ensureControl();
    try {
      preInvoke(_getAttributeNamesMethod,__cb_args);
      __cb_result = __cb_control.getAttributeNames();
    }
    catch(Throwable __cb_t) {
      __cb_exception = __cb_t;
      if (__cb_t instanceof Error) {
      throw (Error)__cb_t;
      }
      else if (__cb_t instanceof RuntimeException) {
      throw (RuntimeException)__cb_t;
      }
      else {
      throw new UndeclaredThrowableException(__cb_t);
      }
    }
    finally {
      postInvoke(_getAttributeNamesMethod,__cb_args,__cb_result,__cb_exception);
    }
    return __cb_result;
  }
  public void setAttribute(String theKey,Serializable theValue) {
    Object[] __cb_args = new Object[2];
    Object __cb_result = null;
    __cb_args[0] = theKey;
    __cb_args[1] = theValue;
    Throwable __cb_exception = null;
    GenericEventControl __cb_control = (GenericEventControl)ensureControl();
    try {
      preInvoke(_setAttributeMethod,__cb_args);
      __cb_control.setAttribute(theKey,theValue);
    }
    catch(Throwable __cb_t) {
      __cb_exception = __cb_t;
      if (__cb_t instanceof Error) {
      throw (Error)__cb_t;
      }
      else if (__cb_t instanceof RuntimeException) {
      throw (RuntimeException)__cb_t;
      }
      else {
      throw new UndeclaredThrowableException(__cb_t);
      }
    }
    finally {
      postInvoke(_setAttributeMethod,__cb_args,__cb_result,__cb_exception);
    }
  }
  /**
   * The setters are synchronized on this bean while the getters are not; both go through the
   * control property map rather than a field.
   */
  public synchronized void setControlImplementation(String implementation) {
    setControlProperty(ControlImplementationKey,implementation);
  }
  public String getControlImplementation() {
    return (String)getControlProperty(ControlImplementationKey);
  }
  public synchronized void setEventType(String eventType) {
    setControlProperty(EventTypeKey,eventType);
  }
  public String getEventType() {
    return (String)getControlProperty(EventTypeKey);
  }
  static {
    try {
      // Each lookup sits in its own try, and a missing method throws ExceptionInInitializerError.
      // The class therefore cannot load unless the interface still matches these names and
      // parameter types, for example getAttribute(String).
      _getAttributeMethod = GenericEventControl.class.getMethod("getAttribute",new Class[] {String.class});
      _methodParamMap.put(_getAttributeMethod,new String[] {"theKey"});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _removeAttributeMethod = GenericEventControl.class.getMethod("removeAttribute",new Class[] {String.class});
      _methodParamMap.put(_removeAttributeMethod,new String[] {"theKey"});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _dispatchMethod = GenericEventControl.class.getMethod("dispatch",new Class[] {});
      _methodParamMap.put(_dispatchMethod,new String[] {});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _getAttributeNamesMethod = GenericEventControl.class.getMethod("getAttributeNames",new Class[] {});
      _methodParamMap.put(_getAttributeNamesMethod,new String[] {});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    try {
      _setAttributeMethod = GenericEventControl.class.getMethod("setAttribute",new Class[] {String.class,Serializable.class});
      _methodParamMap.put(_setAttributeMethod,new String[] {"theKey","theValue"});
    }
    catch(NoSuchMethodException nsme) {
      throw new ExceptionInInitializerError(nsme);
    }
    // controlImplementation is keyed under BaseProperties, while eventType is keyed under the
    // GenericEventParams annotation, matching the eventType member declared there.
    ControlImplementationKey = new PropertyKey(BaseProperties.class,"controlImplementation"
    );
    EventTypeKey = new PropertyKey(GenericEventControl.GenericEventParams.class,"eventType"
    );
  }
}
