/*
 * Wraps the EventService control interface in a control bean. Each dispatchEvent call gets the
 * implementation through ensureControl, brackets the call with preInvoke and postInvoke, and
 * rethrows failures under the interface's declared exception types. A static table is built once
 * at class load and maps interface Method objects to parameter names; getParameterNames answers
 * from it before asking the superclass. The controlImplementation property is read and written
 * through a property key. Property-map state goes into one static map shared by every instance.
 */
package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class EventServiceBean
   extends ControlBean
   implements com.bea.p13n.controls.ejb.events.EventService {
   
   /**
    * Resolved once in the static initializer and handed to preInvoke and postInvoke so the runtime
    * knows which interface method is running.
    */
   static final Method _dispatchEventMethod;
   static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
   
   //
   // Initialize method names for argument marshalling
   //
   static {
      try {
         _dispatchEventMethod = com.bea.p13n.controls.ejb.events.EventService.class.getMethod("dispatchEvent", new Class [] {com.bea.p13n.events.Event.class});
         _methodParamMap.put(_dispatchEventMethod, new String [] {"event"});
      }
      catch (NoSuchMethodException nsme) {
         // A missing dispatchEvent(Event) signature makes the class fail to load instead of
         // leaving the Method field unset.
         throw new ExceptionInInitializerError(nsme);
      }
   }
   
   //
   // Definitions for control properties
   //
   public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class,"controlImplementation");
   
   private static final long serialVersionUID = 1l;
   
   public EventServiceBean(ControlBeanContext ctx, String id, PropertyMap props) {
      this(ctx,id,props,com.bea.p13n.controls.ejb.events.EventService.class);
   }
   
   public EventServiceBean() {
      this(null,null,null);
   }
   
   protected EventServiceBean(ControlBeanContext ctx, String id, PropertyMap props,Class controlIntf) {
      super(ctx,id,props,controlIntf);
   }
   
   //
   // override introspection method for enabling simple arguments 
   //
   protected String[] getParameterNames(Method method) {
      // Only dispatchEvent is in the table, so a lookup for it returns the single name event; any
      // other Method falls through to the superclass.
      if(_methodParamMap.containsKey(method)){
         return _methodParamMap.get(method);
      }
      else {
         return super.getParameterNames(method);
      }
   }
   
   /*
    * @see com.bea.p13n.controls.ejb.events.EventService#dispatchEvent(com.bea.p13n.events.Event)
    */
   public void dispatchEvent(Event event) throws P13nControlException {
      Object [] args = new Object [] {event};
      Throwable ex = null;
      // Obtained before the try, so if this fails neither preInvoke nor postInvoke runs.
      com.bea.p13n.controls.ejb.events.EventService ctl = (com.bea.p13n.controls.ejb.events.EventService)ensureControl();
      try {
         preInvoke(_dispatchEventMethod, args);
         ctl.dispatchEvent(event);
      }
      catch (Throwable t) {
         ex = t;
         // Error, RuntimeException and the declared P13nControlException pass through unchanged;
         // any other throwable is wrapped in UndeclaredThrowableException because the method
         // cannot declare it.
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof P13nControlException ) { throw (P13nControlException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         // Runs on success and failure alike, with a null result because the method is void, and
         // ex still null when nothing was caught.
         postInvoke(_dispatchEventMethod, args, null, ex);
      }
   }
   
   public synchronized void setControlImplementation(String value) {
      setControlProperty(ControlImplementationKey,value);
   }   
   
   public String getControlImplementation() {
      return (String)getControlProperty(ControlImplementationKey);
   }   
   
   /**
    * annotCache is static, so all instances of this class share one cache.
    */
   protected Map getPropertyMapCache() {
      return annotCache;
   }
   
   //
   // simple property cache
   //
   private static HashMap annotCache = new HashMap();
}
