/*
 * Forwards every home and remote EJB method of the event service control to the control
 * implementation. Each method packs its arguments into an array and gets the implementation as an
 * Extensible through ensureControl. It then calls preInvoke, forwards through invoke with the
 * matching static Method, and casts the result to the declared type. In finally it calls
 * postInvoke with the result and any caught throwable. A static table built at class load supplies
 * the Method objects and parameter names, alongside the controlImplementation property and a
 * static property cache shared by all instances.
 */
package com.bea.p13n.controls.ejb.events;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.IEvent;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBean;

public class EventServiceEJBControlBean
   extends SessionEJBControlBean
   implements com.bea.p13n.controls.ejb.events.EventServiceEJBControl {
   
   /**
    * One field per forwarded method, each resolved on EventServiceEJBControl, which inherits them
    * from the home, remote and session control interfaces; the numeric suffixes only separate
    * overloads.
    */
   static final Method _getHandleMethod;
   static final Method _dispatchEvent0Method;
   static final Method _remove2Method;
   static final Method _getPrimaryKeyMethod;
   static final Method _getHomeHandleMethod;
   static final Method _getEJBMetaDataMethod;
   static final Method _remove1Method;
   static final Method _remove0Method;
   static final Method _getEJBHomeMethod;
   static final Method _createMethod;
   static final Method _dispatchEvent1Method;
   static final Method _isIdenticalMethod;
   /**
    * Maps each of the twelve Method objects to its parameter names: an empty array for no-argument
    * methods, arg0 for one-argument ones.
    */
   static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
   
   //
   // Initialize method names for argument marshalling
   //
   static {
      try {
         // Class.getMethod also searches superinterfaces, so methods declared on EJBObject or
         // EJBHome resolve against this interface.
         _getHandleMethod = EventServiceEJBControl.class.getMethod("getHandle", new Class [] {});
         _methodParamMap.put(_getHandleMethod, new String [] {});
         // The parameter class picks the overload: Event here, IEvent for dispatchEvent1 below;
         // both record the name arg0.
         _dispatchEvent0Method = EventServiceEJBControl.class.getMethod("dispatchEvent", new Class [] {Event.class});
         _methodParamMap.put(_dispatchEvent0Method, new String [] {"arg0"});
         // The three remove overloads are told apart by parameter list: none here, Object at
         // remove1, Handle at remove0.
         _remove2Method = EventServiceEJBControl.class.getMethod("remove", new Class [] {});
         _methodParamMap.put(_remove2Method, new String [] {});
         _getPrimaryKeyMethod = EventServiceEJBControl.class.getMethod("getPrimaryKey", new Class [] {});
         _methodParamMap.put(_getPrimaryKeyMethod, new String [] {});
         _getHomeHandleMethod = EventServiceEJBControl.class.getMethod("getHomeHandle", new Class [] {});
         _methodParamMap.put(_getHomeHandleMethod, new String [] {});
         _getEJBMetaDataMethod = EventServiceEJBControl.class.getMethod("getEJBMetaData", new Class [] {});
         _methodParamMap.put(_getEJBMetaDataMethod, new String [] {});
         _remove1Method = EventServiceEJBControl.class.getMethod("remove", new Class [] {java.lang.Object.class});
         _methodParamMap.put(_remove1Method, new String [] {"arg0"});
         _remove0Method = EventServiceEJBControl.class.getMethod("remove", new Class [] {Handle.class});
         _methodParamMap.put(_remove0Method, new String [] {"arg0"});
         _getEJBHomeMethod = EventServiceEJBControl.class.getMethod("getEJBHome", new Class [] {});
         _methodParamMap.put(_getEJBHomeMethod, new String [] {});
         _createMethod = EventServiceEJBControl.class.getMethod("create", new Class [] {});
         _methodParamMap.put(_createMethod, new String [] {});
         _dispatchEvent1Method = EventServiceEJBControl.class.getMethod("dispatchEvent", new Class [] {IEvent.class});
         _methodParamMap.put(_dispatchEvent1Method, new String [] {"arg0"});
         _isIdenticalMethod = EventServiceEJBControl.class.getMethod("isIdentical", new Class [] {EJBObject.class});
         _methodParamMap.put(_isIdenticalMethod, new String [] {"arg0"});
      }
      catch (NoSuchMethodException nsme) {
         // Any signature missing from the interface aborts class loading, so no static Method
         // field is ever left unset.
         throw new ExceptionInInitializerError(nsme);
      }
   }
   
   //
   // Definitions for control properties
   //
   public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class,"controlImplementation");
   
   private static final long serialVersionUID = 1l;
   
   public EventServiceEJBControlBean(ControlBeanContext ctx, String id, PropertyMap props) {
      this(ctx,id,props,com.bea.p13n.controls.ejb.events.EventServiceEJBControl.class);
   }
   
   public EventServiceEJBControlBean() {
      this(null,null,null);
   }
   
   /**
    * Both public constructors end here, passing EventServiceEJBControl as the control interface;
    * the no-argument form passes a null context, id and property map.
    */
   protected EventServiceEJBControlBean(ControlBeanContext ctx, String id, PropertyMap props,Class controlIntf) {
      super(ctx,id,props,controlIntf);
   }
   
   //
   // override introspection method for enabling simple arguments 
   //
   protected String[] getParameterNames(Method method) {
      // Every method this class forwards is in the table; any other Method falls back to the
      // superclass lookup.
      if(_methodParamMap.containsKey(method)){
         return _methodParamMap.get(method);
      }
      else {
         return super.getParameterNames(method);
      }
   }   
   
   /*
    * @see javax.ejb.EJBObject#getHandle()
    */
   public Handle getHandle() throws RemoteException {
      // A fresh array is built per call, empty for no-argument methods, and that same array goes
      // to preInvoke, invoke and postInvoke.
      Object [] args = new Object [] {};
      Throwable ex = null;
      // ensureControl runs outside the try, so if it fails neither preInvoke nor postInvoke runs;
      // the same holds in every method below.
      Extensible ctl = (Extensible)ensureControl();
      // Stays null if preInvoke or invoke throws, so postInvoke then receives a null result
      // together with the throwable.
      Handle base_result0 = null;
      try {
         preInvoke(_getHandleMethod, args);
         // invoke returns Object and is declared to throw Throwable, so the result is cast to
         // Handle; a value of another type raises ClassCastException, which leaves as a
         // RuntimeException.
         base_result0 = (Handle)ctl.invoke(_getHandleMethod,args);
         // The return value is computed first, then the finally block runs postInvoke before the
         // caller receives it.
         return base_result0;
      }
      catch (Throwable t) {
         ex = t;
         // Errors and runtime exceptions propagate as they are, RemoteException is the only
         // declared checked type, and anything else is wrapped in UndeclaredThrowableException.
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         // Called on both the success and failure paths, so the runtime sees the end of every call
         // that reached the try.
         postInvoke(_getHandleMethod, args, base_result0, ex);
      }
   }
   
   /*
    * @see com.bea.p13n.events.EventService#dispatchEvent(com.bea.p13n.events.Event)
    */
   public void dispatchEvent(Event event) throws RemoteException {
      Object [] args = new Object [] {event};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      try {
         preInvoke(_dispatchEvent0Method, args);
         // Whatever invoke returns for this void method is discarded, and postInvoke receives null
         // as the result.
         ctl.invoke(_dispatchEvent0Method,args);
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_dispatchEvent0Method, args, null, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBObject#remove()
    */
   public void remove() throws RemoteException, RemoveException {
      Object [] args = new Object [] {};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      try {
         preInvoke(_remove2Method, args);
         ctl.invoke(_remove2Method,args);
      }
      catch (Throwable t) {
         ex = t;
         // remove also declares RemoveException, so it is rethrown unwrapped beside
         // RemoteException; the other two remove overloads use the same chain.
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else if ( t instanceof RemoveException ) { throw (RemoveException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_remove2Method, args, null, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBObject#getPrimaryKey()
    */
   public Object getPrimaryKey() throws RemoteException {
      Object [] args = new Object [] {};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      Object base_result0 = null;
      try {
         preInvoke(_getPrimaryKeyMethod, args);
         // No cast is needed because getPrimaryKey returns Object; a null key passes straight
         // through.
         base_result0 = ctl.invoke(_getPrimaryKeyMethod,args);
         return base_result0;
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_getPrimaryKeyMethod, args, base_result0, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBObject#getHomeHandle()
    */
   public HomeHandle getHomeHandle() throws RemoteException {
      Object [] args = new Object [] {};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      HomeHandle base_result0 = null;
      try {
         preInvoke(_getHomeHandleMethod, args);
         // Cast from Object to the HomeHandle the signature declares.
         base_result0 = (HomeHandle)ctl.invoke(_getHomeHandleMethod,args);
         return base_result0;
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_getHomeHandleMethod, args, base_result0, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBHome#getEJBMetaData()
    */
   public EJBMetaData getEJBMetaData() throws RemoteException {
      Object [] args = new Object [] {};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      EJBMetaData base_result0 = null;
      try {
         preInvoke(_getEJBMetaDataMethod, args);
         base_result0 = (EJBMetaData)ctl.invoke(_getEJBMetaDataMethod,args);
         return base_result0;
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_getEJBMetaDataMethod, args, base_result0, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBHome#remove(java.lang.Object)
    */
   public void remove(Object arg0) throws RemoteException, RemoveException {
      // The key is forwarded as given; a null key reaches invoke as a null element of the argument
      // array.
      Object [] args = new Object [] {arg0};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      try {
         preInvoke(_remove1Method, args);
         ctl.invoke(_remove1Method,args);
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else if ( t instanceof RemoveException ) { throw (RemoveException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_remove1Method, args, null, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBHome#remove(javax.ejb.Handle)
    */
   public void remove(Handle arg0) throws RemoteException, RemoveException {
      Object [] args = new Object [] {arg0};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      try {
         preInvoke(_remove0Method, args);
         ctl.invoke(_remove0Method,args);
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else if ( t instanceof RemoveException ) { throw (RemoveException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_remove0Method, args, null, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBObject#getEJBHome()
    */
   public EJBHome getEJBHome() throws RemoteException {
      Object [] args = new Object [] {};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      EJBHome base_result0 = null;
      try {
         preInvoke(_getEJBHomeMethod, args);
         // Returns whatever EJBHome the implementation supplies, cast from the Object result of
         // invoke.
         base_result0 = (EJBHome)ctl.invoke(_getEJBHomeMethod,args);
         return base_result0;
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_getEJBHomeMethod, args, base_result0, ex);
      }
   }
   
   /*
    * @see com.bea.p13n.events.EventServiceHome#create()
    */
   public com.bea.p13n.events.EventService create() throws CreateException, RemoteException {
      Object [] args = new Object [] {};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      com.bea.p13n.events.EventService base_result0 = null;
      try {
         preInvoke(_createMethod, args);
         // The created bean is cast to the event service's remote interface, the type create
         // declares.
         base_result0 = (com.bea.p13n.events.EventService)ctl.invoke(_createMethod,args);
         return base_result0;
      }
      catch (Throwable t) {
         ex = t;
         // create declares both CreateException and RemoteException; the two are unrelated types
         // tested separately, so their order in the chain does not change which one is rethrown.
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof CreateException ) { throw (CreateException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_createMethod, args, base_result0, ex);
      }
   }
   
   /*
    * @see com.bea.p13n.events.EventService#dispatchEvent(com.bea.p13n.events.IEvent)
    */
   public void dispatchEvent(IEvent arg0) throws RemoteException {
      Object [] args = new Object [] {arg0};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      try {
         preInvoke(_dispatchEvent1Method, args);
         // Same forwarding as the Event overload but through dispatchEvent1, so preInvoke and
         // postInvoke see the IEvent signature.
         ctl.invoke(_dispatchEvent1Method,args);
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         postInvoke(_dispatchEvent1Method, args, null, ex);
      }
   }
   
   /*
    * @see javax.ejb.EJBObject#isIdentical(javax.ejb.EJBObject)
    */
   public boolean isIdentical(EJBObject arg0) throws RemoteException {
      Object [] args = new Object [] {arg0};
      Throwable ex = null;
      Extensible ctl = (Extensible)ensureControl();
      // A primitive default of false, so a failed call reports false to postInvoke.
      boolean base_result0 = false;
      try {
         preInvoke(_isIdenticalMethod, args);
         // invoke hands back the result boxed as Boolean, which is unboxed before returning.
         base_result0 = ((Boolean)ctl.invoke(_isIdenticalMethod,args)).booleanValue();
         return base_result0;
      }
      catch (Throwable t) {
         ex = t;
         if ( t instanceof Error ) { throw (Error)t; }
         else if ( t instanceof RuntimeException ) { throw (RuntimeException)t; }
         else if ( t instanceof RemoteException ) { throw (RemoteException)t; }
         else { throw new UndeclaredThrowableException(t); }
      }
      finally {
         // Boxed again because postInvoke takes the result as Object; after a failure it receives
         // Boolean.FALSE along with the throwable.
         postInvoke(_isIdenticalMethod, args, Boolean.valueOf(base_result0), ex);
      }
   }
   
   /**
    * synchronized serializes writers of controlImplementation through setControlProperty; the
    * getter takes no lock.
    */
   public synchronized void setControlImplementation(String value) {
      setControlProperty(ControlImplementationKey,value);
   }   
   public String getControlImplementation() {
      return (String)getControlProperty(ControlImplementationKey);
   }   
   
   /**
    * annotCache is static, so every EventServiceEJBControlBean shares one cache, separate from the
    * same-named map in EventServiceBean.
    */
   protected Map getPropertyMapCache() {
      return annotCache;
   }
   
   //
   // simple property cache
   //
   private static HashMap annotCache = new HashMap();
}
