/*
 * Wraps the operations of the UserProfileManagerEJBControl interface as a Beehive control bean, so
 * each call passes through the control framework's hooks before reaching the session EJB
 * implementation. Every interface operation follows one template: pack the arguments into an
 * Object array, get the implementation from ensureControl, call preInvoke, dispatch the call
 * reflectively through Extensible.invoke with a static Method handle, and call postInvoke in a
 * finally block with either the result or the throwable. The static initializer resolves each
 * Method handle once and records placeholder parameter names for it in methodParamMap, which
 * getParameterNames reads before falling back to the superclass. Checked exceptions that an
 * operation declares are rethrown unchanged. Any other checked throwable is wrapped in
 * UndeclaredThrowableException. A static annotCache map is shared by all instances through
 * getPropertyMapCache.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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

/**
 * Concrete control bean for UserProfileManagerEJBControl. SessionEJBControlBean supplies
 * ensureControl, preInvoke, postInvoke and the control property machinery. This class adds one
 * typed wrapper per interface operation, plus the reflective Method handles those wrappers
 * dispatch through.
 */
public class UserProfileManagerEJBControlBean extends SessionEJBControlBean
   implements UserProfileManagerEJBControl
{
   /**
    * One static final Method handle per interface operation, each assigned exactly once in the
    * static initializer. A wrapper passes the same handle to preInvoke, invoke and postInvoke, so
    * all three hooks see an identical Method. Overloaded operations share a Java name but get
    * separate handles, for example the three getProperties signatures.
    */
   static final Method removeMethod;
   static final Method getUniqueIdMethod;
   static final Method getJNDINameMethod;
   static final Method getHomeHandleMethod;
   static final Method getEJBMetaDataMethod;
   static final Method getProfileNameMethod;
   static final Method getSuccessorMethod;
   static final Method setSuccessorMethod;
   static final Method listAllProfilesMethod;
   static final Method getPropertiesBySetMethod;
   static final Method removeHandleMethod;
   /**
    * removeMethod, removeHandleMethod and removeObjectMethod hold the three remove overloads: no
    * arguments, a Handle, and an Object. Each wrapper must use the handle that matches its own
    * signature, or invoke would dispatch the wrong overload.
    */
   static final Method removeObjectMethod;
   static final Method setPropertyMethod;
   static final Method getPropertyAsStringWithDefaultMethod;
   static final Method getPropertyWithDefaultMethod;
   static final Method getPropertyMethod;
   static final Method profileExistsMethod;
   static final Method getPropertiesOfProfileMethod;
   static final Method removePropertyMethod;
   static final Method getPropertyNoDefaultMethod; 
   static final Method createProfileMethod;
   static final Method getEJBHomeMethod;
   static final Method createMethod;
   static final Method getHandleMethod;
   static final Method getPropertyAsStringMethod; 
   static final Method deleteProfileMethod;
   static final Method getPrimaryKeyMethod;
   static final Method getAllProfileNamesMethod;
   static final Method isPropertyValueSetMethod;
   static final Method getPropertiesByNameMethod;   
   static final Method removeSuccessorMethod;
   static final Method isIdenticalMethod;
   
   /**
    * Maps each Method handle to positional names "arg0", "arg1" and so on, one per parameter in
    * declaration order. For example, setPropertyMethod maps to four names. Zero-parameter
    * operations map to an empty array rather than being left out, so getParameterNames still
    * answers from this map for them. The map is written only in the static initializer and read
    * afterwards.
    */
   static HashMap<Method,String[]> methodParamMap =
      new HashMap<Method,String[]>(); 
   
   static {
      // Each step looks up a public method of the interface by its name and exact parameter types,
      // then registers that method's names. Primitive parameters must be given as Long.TYPE or
      // Integer.TYPE, because getMethod does not match primitive parameters against wrapper
      // classes.
      try {
         // Calling getMethod with no parameter types selects only the no-argument remove, not the
         // one-argument remove overloads resolved further down.
         removeMethod = UserProfileManagerEJBControl.class.getMethod("remove");
         methodParamMap.put(UserProfileManagerEJBControlBean.removeMethod, 
            new String[]{});
         
         getUniqueIdMethod = UserProfileManagerEJBControl.class.getMethod(
            "getUniqueId", new Class[]{String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.getUniqueIdMethod,
            new String[]{ "arg0"});
         
         getJNDINameMethod = UserProfileManagerEJBControl.class.getMethod(
            "getJNDIName");
         methodParamMap.put(UserProfileManagerEJBControlBean.getJNDINameMethod,
            new String[]{});
      
         getHomeHandleMethod = UserProfileManagerEJBControl.class.getMethod(
            "getHomeHandle");
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getHomeHandleMethod, new String[]{});
      
         getEJBMetaDataMethod = UserProfileManagerEJBControl.class.getMethod(
            "getEJBMetaData");
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getEJBMetaDataMethod, new String[]{});
      
         // Long.TYPE is the class of the primitive long, matching getProfileName(long). Passing
         // Long.class here would find no method and throw NoSuchMethodException.
         getProfileNameMethod = UserProfileManagerEJBControl.class.getMethod(
            "getProfileName", new Class[]{Long.TYPE});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getProfileNameMethod, new String[]{ "arg0"});
      
         getSuccessorMethod = UserProfileManagerEJBControl.class.getMethod(
            "getSuccessor", new Class[]{String.class, String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getSuccessorMethod, new String[]{ "arg0", "arg1" });
      
         setSuccessorMethod = UserProfileManagerEJBControl.class.getMethod(
            "setSuccessor", new Class[]{String.class, String.class, 
            String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            setSuccessorMethod, new String[]{ "arg0", "arg1", "arg2"});
      
         // Integer.TYPE matches the primitive int parameter of listAllProfiles.
         listAllProfilesMethod = UserProfileManagerEJBControl.class.getMethod(
            "listAllProfiles", new Class[]{Integer.TYPE});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            listAllProfilesMethod, new String[]{ "arg0"});
      
         // getProperties has three overloads: (String, Set) here, (String) at the
         // getPropertiesOfProfileMethod lookup, and (String, String) at the
         // getPropertiesByNameMethod lookup. Each lookup produces its own handle, and each wrapper
         // dispatches with its own.
         getPropertiesBySetMethod = UserProfileManagerEJBControl.class.getMethod(
            "getProperties", new Class[]{String.class, Set.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertiesBySetMethod, new String[]{ "arg0", "arg1"});
      
         // getMethod matches parameter types exactly, so the lookup with Handle.class finds
         // remove(Handle) and the lookup with Object.class finds only remove(Object), never both.
         removeHandleMethod = UserProfileManagerEJBControl.class.getMethod(
            "remove", new Class[]{Handle.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            removeHandleMethod, new String[]{ "arg0" });
      
         removeObjectMethod = UserProfileManagerEJBControl.class.getMethod(
            "remove", new Class[]{Object.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            removeObjectMethod, new String[]{ "arg0" });
      
         setPropertyMethod = UserProfileManagerEJBControl.class.getMethod(
            "setProperty", new Class[]{String.class, String.class, String.class,
            Object.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            setPropertyMethod, new String[]{ "arg0", "arg1", "arg2", "arg3"});
      
         // The four-String getPropertyAsString is stored as getPropertyAsStringWithDefaultMethod.
         // The three-String overload is resolved separately as getPropertyAsStringMethod.
         getPropertyAsStringWithDefaultMethod = UserProfileManagerEJBControl.
            class.getMethod("getPropertyAsString", new Class[]{String.class, 
            String.class,
            String.class, String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertyAsStringWithDefaultMethod, new String[]{ "arg0", "arg1", 
            "arg2", "arg3"});
         
         // getProperty is overloaded with four Strings, resolved here, and with three Strings,
         // resolved just below. The argument count alone separates the two handles.
         getPropertyWithDefaultMethod = UserProfileManagerEJBControl.class.
            getMethod("getProperty", new Class[]{String.class, String.class,
            String.class, String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertyWithDefaultMethod, new String[]{ "arg0", "arg1", "arg2",
            "arg3"});
      
         getPropertyMethod = UserProfileManagerEJBControl.class.getMethod(
            "getProperty", new Class[]{String.class, String.class, String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertyMethod, new String[]{ "arg0", "arg1", "arg2"});
      
         profileExistsMethod = UserProfileManagerEJBControl.class.getMethod(
            "profileExists", new Class[]{String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            profileExistsMethod, new String[]{ "arg0"});
      
         getPropertiesOfProfileMethod = UserProfileManagerEJBControl.class.
            getMethod("getProperties", new Class[]{String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertiesOfProfileMethod, new String[]{ "arg0"});
      
         removePropertyMethod = UserProfileManagerEJBControl.class.getMethod(
            "removeProperty", new Class[]{String.class, String.class, 
            String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            removePropertyMethod, new String[]{ "arg0", "arg1", "arg2"});
      
         // getPropertyNoDefault also takes four Strings, but it has a different method name. Its
         // handle is therefore distinct from getPropertyWithDefaultMethod even though the
         // parameter lists are identical.
         getPropertyNoDefaultMethod = UserProfileManagerEJBControl.class.getMethod(
            "getPropertyNoDefault", new Class[]{String.class, String.class, 
            String.class, String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertyNoDefaultMethod, new String[]{ "arg0", "arg1", "arg2",
            "arg3"}); 
      
         createProfileMethod = UserProfileManagerEJBControl.class.getMethod(
            "createProfile", new Class[]{String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            createProfileMethod, new String[]{ "arg0"});
      
         getEJBHomeMethod = UserProfileManagerEJBControl.class.getMethod(
            "getEJBHome");
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getEJBHomeMethod, new String[]{});
      
         createMethod = UserProfileManagerEJBControl.class.getMethod("create");
         methodParamMap.put(UserProfileManagerEJBControlBean.
            createMethod, new String[]{});
      
         getHandleMethod = UserProfileManagerEJBControl.class.getMethod("getHandle");
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getHandleMethod, new String[]{});
      
         getPropertyAsStringMethod = UserProfileManagerEJBControl.class.
            getMethod("getPropertyAsString", new Class[]{String.class,
            String.class, String.class}); 
         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertyAsStringMethod, new String[]{"arg0", "arg1", 
            "arg2" });

         deleteProfileMethod = UserProfileManagerEJBControl.class.getMethod(
            "deleteProfile", new Class[]{String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.deleteProfileMethod, 
            new String[]{"arg0"});
      
         // An empty Class array asks for the same no-argument lookup as leaving the parameter
         // types out, as the getJNDIName lookup does.
         getPrimaryKeyMethod = UserProfileManagerEJBControl.class.getMethod(
            "getPrimaryKey", new Class[]{});
         methodParamMap.put(UserProfileManagerEJBControlBean.getPrimaryKeyMethod,
            new String[]{});
         
         getAllProfileNamesMethod = UserProfileManagerEJBControl.class.getMethod(
            "getAllProfileNames", new Class[]{});
         methodParamMap.put(UserProfileManagerEJBControlBean.getAllProfileNamesMethod,
            new String[]{});
      
         isPropertyValueSetMethod = UserProfileManagerEJBControl.class.getMethod(
            "isPropertyValueSet", new Class[]{String.class, 
            String.class, String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            isPropertyValueSetMethod, new String[]{"arg0", "arg1", "arg2" });
               
         getPropertiesByNameMethod = UserProfileManagerEJBControl.class.getMethod(
            "getProperties", new Class[]{String.class, String.class});

         methodParamMap.put(UserProfileManagerEJBControlBean.
            getPropertiesByNameMethod, new String[]{ "arg0", "arg1" });
      
         removeSuccessorMethod = UserProfileManagerEJBControl.class.getMethod(
            "removeSuccessor", new Class[]{String.class, String.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            removeSuccessorMethod, new String[]{ "arg0", "arg1"});
      
         isIdenticalMethod = UserProfileManagerEJBControl.class.getMethod(
            "isIdentical", new Class[]{EJBObject.class});
         methodParamMap.put(UserProfileManagerEJBControlBean.
            isIdenticalMethod, new String[]{ "arg0"});
      }
      catch(NoSuchMethodException e) {
         // Throwing ExceptionInInitializerError aborts class initialization. If any of these
         // signatures is missing from the interface, the class cannot be used, and later
         // references to it fail with NoClassDefFoundError. Throwing here also satisfies the
         // compiler's rule that every static final field is definitely assigned, because the catch
         // block never completes normally.
         throw new ExceptionInInitializerError(e);
      }
   }

   /**
    * Public constructor that fixes UserProfileManagerEJBControl.class as the client control
    * interface. The context, URL and property overrides are passed on unchanged.
    */
   public UserProfileManagerEJBControlBean(ControlBeanContext ctx, String url, 
      PropertyMap overrides) 
   { 
      this(ctx, url, overrides, UserProfileManagerEJBControl.class); 
   }

   /**
    * No-argument constructor for bean-style instantiation. It passes null for the context, URL and
    * overrides, and still selects UserProfileManagerEJBControl as the interface.
    */
   public UserProfileManagerEJBControlBean() {
      this(null, null, null);
   }
   
   /**
    * Protected so that a subclass can pass its own interface class to SessionEJBControlBean
    * instead of UserProfileManagerEJBControl.
    */
   protected UserProfileManagerEJBControlBean(ControlBeanContext ctx, String 
      url,PropertyMap overrides, Class clientCtlClass) 
   {
      super(ctx, url, overrides, clientCtlClass);
   }
   
   /**
    * Provides access to the method parameter names.
    */
   protected String[] getParameterNames(Method method) 
   {
      String[] result;
      // The containsKey test routes methods this class did not register to
      // super.getParameterNames. Registered methods, including those mapped to an empty array, are
      // answered from the map.
      if (methodParamMap.containsKey(method)) { 
         result = methodParamMap.get(method); 
      } else {
         result = super.getParameterNames(method);
      }
      return result;
   } 
   
   /**
    * Template shared by every wrapper below: build args, get the control, run preInvoke and invoke
    * inside try, sort any throwable into declared or wrapped exceptions, and always run
    * postInvoke. remove declares RemoteException and RemoveException.
    */
   public void remove() throws RemoteException, RemoveException {
      // A zero-argument operation still passes an empty array, because preInvoke, invoke and
      // postInvoke all take the arguments as an Object array.
      Object[] args = {}; 
      // Stays null on success. The finally block passes it to postInvoke, which is how postInvoke
      // tells a successful call from a failed one.
      Throwable __throwable = null; 
      // ensureControl is called outside the try block. If it throws, neither preInvoke nor
      // postInvoke runs and the exception reaches the caller directly.
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         // preInvoke runs first inside the try block. If it throws, the catch block handles that
         // throwable like a failure of the call itself, and postInvoke still receives it.
         preInvoke( UserProfileManagerEJBControlBean.removeMethod, args);
         // The return value of invoke is discarded because remove is void. Only exceptions from
         // the dispatch matter here.
         ctl.invoke( UserProfileManagerEJBControlBean.removeMethod, args);
      } // end of try
      catch(Throwable t) {
         // The throwable is recorded before any rethrow so that the finally block can report it to
         // postInvoke, whichever branch below ends up throwing.
         __throwable = t;
         // Unchecked throwables are tested first and rethrown unchanged, so an Error or a
         // RuntimeException is never wrapped.
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         // Checked exceptions that remove declares are rethrown with their own type, so callers
         // can catch RemoteException or RemoveException directly.
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof RemoveException)){
            throw (RemoveException) t;
         }
         // Java does not allow rethrowing a checked throwable that the signature does not declare.
         // Such a throwable is wrapped instead, and the caller can recover it with
         // getUndeclaredThrowable.
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         // Runs on success and on failure alike. For void operations the result passed to
         // postInvoke is always null.
         postInvoke(UserProfileManagerEJBControlBean.removeMethod, args, null, __throwable);
      } // end of finally
   } // end of method


   /**
    * Returns the primitive long that the implementation sends back boxed as a Long. Declares
    * ProfileNotFoundException in addition to RemoteException.
    */
   public long getUniqueId(String arg0) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0 };
      Throwable __throwable = null;
      Extensible ctl = (Extensible)ensureControl();
      // 0L is the value postInvoke receives if preInvoke or invoke throws before __result is
      // assigned.
      long __result = 0l;
      try { 
         preInvoke(UserProfileManagerEJBControlBean.getUniqueIdMethod, args);
         // The Object returned by invoke is cast to Long and unboxed. If invoke returned null, the
         // unboxing throws NullPointerException, which the RuntimeException branch rethrows after
         // recording it for postInvoke.
         __result = ((Long) ctl.invoke(UserProfileManagerEJBControlBean.
            getUniqueIdMethod, args)).longValue();
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         // Long.valueOf boxes the primitive for postInvoke's Object parameter. After a failure,
         // postInvoke receives Long 0 together with the throwable.
         postInvoke(UserProfileManagerEJBControlBean.getUniqueIdMethod,
            args, Long.valueOf(__result), __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Returns the String produced by invoke without changing it. A null from the implementation
    * passes straight through to the caller.
    */
   public String getJNDIName() throws RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      String __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getJNDINameMethod, args);
         __result = (String) ctl.invoke( UserProfileManagerEJBControlBean.
            getJNDINameMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getJNDINameMethod, args,
            __result,  __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Casts the invoke result to HomeHandle. An object of another type would raise
    * ClassCastException, which is rethrown through the RuntimeException branch.
    */
   public HomeHandle getHomeHandle() throws RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      HomeHandle __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getHomeHandleMethod, args);
         __result = (HomeHandle) ctl.invoke( UserProfileManagerEJBControlBean.
            getHomeHandleMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getHomeHandleMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Same single-result template. The EJBMetaData returned by invoke goes to postInvoke and then
    * to the caller.
    */
   public EJBMetaData getEJBMetaData() throws RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      EJBMetaData __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getEJBMetaDataMethod, args);
         __result = (EJBMetaData) ctl.invoke( UserProfileManagerEJBControlBean.
            getEJBMetaDataMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getEJBMetaDataMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * The primitive long argument has to be boxed before it can go into the argument array.
    */
   public String getProfileName(long arg0) throws RemoteException, ProfileNotFoundException {
      // args is an Object array, so the long is boxed with Long.valueOf. For example, 42L becomes
      // the Long 42 given to preInvoke, invoke and postInvoke.
      Object[] args = { Long.valueOf(arg0) }; 
      Throwable __throwable = null; 
      String __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getProfileNameMethod, args);
         __result = (String) ctl.invoke( UserProfileManagerEJBControlBean.
            getProfileNameMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getProfileNameMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * The arguments keep declaration order in args, matching the names "arg0" and "arg1" registered
    * for getSuccessorMethod.
    */
   public String getSuccessor(String arg0, String arg1) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1 }; 
      Throwable __throwable = null; 
      String __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getSuccessorMethod, args);
         __result = (String) ctl.invoke( UserProfileManagerEJBControlBean.
            getSuccessorMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getSuccessorMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Void operation with three String arguments. postInvoke receives null as the result whether or
    * not the call failed.
    */
   public void setSuccessor(String arg0, String arg1, String arg2) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1, arg2 }; 
      Throwable __throwable = null; 
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.setSuccessorMethod, args);
         ctl.invoke( UserProfileManagerEJBControlBean.setSuccessorMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.setSuccessorMethod, args,
            null, __throwable);
      } // end of finally
   } // end of method

   /**
    * The int page argument is boxed with Integer.valueOf before dispatch.
    */
   public PagedResult<ProfileValueCache> listAllProfiles(int arg0) throws RemoteException {
      Object[] args = { Integer.valueOf(arg0) }; 
      Throwable __throwable = null; 
      // Declared as the raw PagedResult because invoke returns Object. The value is returned
      // through an unchecked conversion, so its element type is not checked here.
      PagedResult __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.listAllProfilesMethod, args);
         __result = (PagedResult) ctl.invoke( UserProfileManagerEJBControlBean.
            listAllProfilesMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.listAllProfilesMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Dispatches through getPropertiesBySetMethod. Java picks this overload at compile time when
    * the second argument's static type is Set.
    */
   public EntityPropertyCache getProperties(String arg0, Set arg1) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1 }; 
      Throwable __throwable = null; 
      EntityPropertyCache __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getPropertiesBySetMethod,
            args);
         __result = (EntityPropertyCache) ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertiesBySetMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertiesBySetMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Dispatches through removeHandleMethod. A Handle argument reaches this overload only when its
    * static type is Handle; if it is typed as Object, the call goes to remove(Object) instead.
    */
   public void remove(Handle arg0) throws RemoteException, RemoveException {
      Object[] args = { arg0 }; 
      Throwable __throwable = null; 
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.removeHandleMethod, args);
         ctl.invoke( UserProfileManagerEJBControlBean.removeHandleMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof RemoveException)){
            throw (RemoveException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.removeHandleMethod, args,
            null, __throwable);
      } // end of finally
   } // end of method

   /**
    * Dispatches through removeObjectMethod. It declares the same exceptions as the other remove
    * overloads and handles failures the same way.
    */
   public void remove(Object arg0) throws RemoteException, RemoveException {
      Object[] args = { arg0 }; 
      Throwable __throwable = null; 
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.removeObjectMethod, args);
         ctl.invoke( UserProfileManagerEJBControlBean.removeObjectMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof RemoveException)){
            throw (RemoveException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.removeObjectMethod, args,
            null, __throwable);
      } // end of finally
   } // end of method

   /**
    * Declares three checked exceptions. The catch block tests them in the order
    * PropertyValidationException, ProfileNotFoundException, RemoteException, after the unchecked
    * types.
    */
   public void setProperty(String arg0, String arg1, String arg2, Object arg3) throws PropertyValidationException, ProfileNotFoundException, RemoteException {
      Object[] args = { arg0, arg1, arg2, arg3 }; 
      Throwable __throwable = null; 
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.setPropertyMethod, args);
         ctl.invoke( UserProfileManagerEJBControlBean.setPropertyMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         // A throwable is rethrown by the first branch whose type it matches. Anything matching
         // none of them falls through to the UndeclaredThrowableException wrapper.
         if ((t instanceof PropertyValidationException)){
            throw (PropertyValidationException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.setPropertyMethod, args,
            null, __throwable);
      } // end of finally
   } // end of method

   /**
    * The four-String overload dispatches through getPropertyAsStringWithDefaultMethod. The
    * three-String overload further down uses getPropertyAsStringMethod.
    */
   public String getPropertyAsString(String arg0, String arg1, String arg2, String arg3) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1, arg2, arg3 }; 
      Throwable __throwable = null; 
      String __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getPropertyAsStringWithDefaultMethod, args);
         __result = (String) ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertyAsStringWithDefaultMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertyAsStringWithDefaultMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Returns invoke's result without a cast, because the declared return type is Object.
    * Dispatches through getPropertyWithDefaultMethod.
    */
   public Object getProperty(String arg0, String arg1, String arg2, 
      String arg3) throws RemoteException, ProfileNotFoundException 
   {
      Object[] args = { arg0, arg1, arg2, arg3 }; 
      Throwable __throwable = null; 
      Object __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getPropertyWithDefaultMethod,
            args);
         __result = ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertyWithDefaultMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertyWithDefaultMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * The three-String getProperty dispatches through getPropertyMethod. Its result goes uncast to
    * postInvoke and the caller.
    */
   public Object getProperty(String arg0, String arg1, String arg2) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1, arg2 }; 
      Throwable __throwable = null; 
      Object __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getPropertyMethod, args);
         __result = ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertyMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertyMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Returns a primitive boolean unboxed from the Boolean that invoke returns.
    */
   public boolean profileExists(String arg0) throws RemoteException {
      Object[] args = { arg0 }; 
      Throwable __throwable = null; 
      boolean __result = false;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.profileExistsMethod, args);
         // Cast to Boolean, then unboxed. A null from invoke would throw NullPointerException
         // through the RuntimeException branch.
         __result = ((Boolean) ctl.invoke( UserProfileManagerEJBControlBean.
            profileExistsMethod, args)).booleanValue();
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         // If the call failed, postInvoke receives Boolean.valueOf(false), the default of
         // __result, together with the throwable.
         postInvoke(UserProfileManagerEJBControlBean.profileExistsMethod, args,
            Boolean.valueOf(__result), __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * The single-String getProperties overload dispatches through getPropertiesOfProfileMethod.
    */
   public EntityPropertyCache getProperties(String arg0) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0 }; 
      Throwable __throwable = null; 
      EntityPropertyCache __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.
            getPropertiesOfProfileMethod, args);
         __result = (EntityPropertyCache) ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertiesOfProfileMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertiesOfProfileMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * removeProperty returns whatever Object invoke produces, including null, without a cast.
    */
   public Object removeProperty(String arg0, String arg1, String arg2) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1, arg2 }; 
      Throwable __throwable = null; 
      Object __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.removePropertyMethod,
            args);
         __result = ctl.invoke( UserProfileManagerEJBControlBean.
            removePropertyMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.removePropertyMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Same four-String shape as the defaulted getProperty, but it dispatches through
    * getPropertyNoDefaultMethod.
    */
   public Object getPropertyNoDefault(String arg0, String arg1, String arg2, 
      String arg3) throws RemoteException, ProfileNotFoundException
   {
      Object[] args = { arg0, arg1, arg2, arg3 }; 
      Throwable __throwable = null; 
      Object __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.
            getPropertyNoDefaultMethod, args);
         __result = ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertyNoDefaultMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertyNoDefaultMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Declares only RemoteException. Any other checked throwable from the implementation, such as a
    * ProfileNotFoundException, reaches the caller wrapped in UndeclaredThrowableException.
    */
   public void createProfile(String arg0) throws RemoteException {
      Object[] args = { arg0 }; 
      Throwable __throwable = null; 
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.createProfileMethod, args);
         ctl.invoke( UserProfileManagerEJBControlBean.createProfileMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.createProfileMethod, args,
            null, __throwable);
      } // end of finally
   } // end of method

   /**
    * Single-result template. The EJBHome from invoke goes to postInvoke and to the caller.
    */
   public EJBHome getEJBHome() throws RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      EJBHome __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getEJBHomeMethod, args);
         __result = (EJBHome) ctl.invoke( UserProfileManagerEJBControlBean.
            getEJBHomeMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getEJBHomeMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Returns the ProfileManager produced by the create operation. CreateException is tested before
    * RemoteException in the catch block.
    */
   public ProfileManager create() throws CreateException, RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      ProfileManager __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.createMethod, args);
         __result = (ProfileManager) ctl.invoke( UserProfileManagerEJBControlBean.
            createMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof CreateException)){
            throw (CreateException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.createMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Casts the invoke result to Handle and reports it to postInvoke before returning it.
    */
   public Handle getHandle() throws RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      Handle __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getHandleMethod, args);
         __result = (Handle) ctl.invoke( UserProfileManagerEJBControlBean.
            getHandleMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getHandleMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * The three-String getPropertyAsString dispatches through getPropertyAsStringMethod.
    */
   public String getPropertyAsString(String arg0, String arg1, String arg2) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1, arg2 }; 
      Throwable __throwable = null; 
      String __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getPropertyAsStringMethod,
            args);
         __result = (String) ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertyAsStringMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertyAsStringMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Void operation. postInvoke receives null as the result, plus any throwable.
    */
   public void deleteProfile(String arg0) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0 }; 
      Throwable __throwable = null; 
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.deleteProfileMethod, args);
         ctl.invoke( UserProfileManagerEJBControlBean.deleteProfileMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.deleteProfileMethod, args,
            null, __throwable);
      } // end of finally
   } // end of method

   /**
    * Returns the primary key Object from invoke unchanged, without a cast.
    */
   public Object getPrimaryKey() throws RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      Object __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getPrimaryKeyMethod, args);
         __result = ctl.invoke( UserProfileManagerEJBControlBean.getPrimaryKeyMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPrimaryKeyMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * The invoke result is cast to String[] and returned as the same array object that invoke
    * produced.
    */
   public String[] getAllProfileNames() throws RemoteException {
      Object[] args = {}; 
      Throwable __throwable = null; 
      String[] __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getAllProfileNamesMethod, args);
         __result = ((String[]) ctl.invoke( 
            UserProfileManagerEJBControlBean.getAllProfileNamesMethod, args));
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getAllProfileNamesMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Boolean result unboxed the same way as in profileExists. After a failure, postInvoke receives
    * false.
    */
   public boolean isPropertyValueSet(String arg0, String arg1, String arg2) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1, arg2 }; 
      Throwable __throwable = null; 
      boolean __result = false;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.isPropertyValueSetMethod,
            args);
         __result = ((Boolean) ctl.invoke( UserProfileManagerEJBControlBean.
            isPropertyValueSetMethod, args)).booleanValue();
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.isPropertyValueSetMethod, args,
            Boolean.valueOf(__result), __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * The (String, String) getProperties overload dispatches through getPropertiesByNameMethod.
    */
   public EntityPropertyCache getProperties(String arg0, String arg1) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1 }; 
      Throwable __throwable = null; 
      EntityPropertyCache __result = null;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.getPropertiesByNameMethod,
            args);
         __result = (EntityPropertyCache) ctl.invoke( UserProfileManagerEJBControlBean.
            getPropertiesByNameMethod, args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.getPropertiesByNameMethod, args,
            __result, __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Void operation with two arguments, dispatched through removeSuccessorMethod.
    */
   public void removeSuccessor(String arg0, String arg1) throws RemoteException, ProfileNotFoundException {
      Object[] args = { arg0, arg1 }; 
      Throwable __throwable = null; 
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.removeSuccessorMethod,
            args);
         ctl.invoke( UserProfileManagerEJBControlBean.removeSuccessorMethod,
            args);
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         if ((t instanceof ProfileNotFoundException)){
            throw (ProfileNotFoundException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.removeSuccessorMethod, args,
            null, __throwable);
      } // end of finally
   } // end of method

   /**
    * Passes the EJBObject argument through unchanged and unboxes the Boolean result. After a
    * failure, postInvoke receives false.
    */
   public boolean isIdentical(EJBObject arg0) throws RemoteException {
      Object[] args = { arg0 }; 
      Throwable __throwable = null; 
      boolean __result = false;
      Extensible ctl = (Extensible)ensureControl();
      try 
      { 
         preInvoke( UserProfileManagerEJBControlBean.isIdenticalMethod, args);
         __result = ((Boolean) ctl.invoke( UserProfileManagerEJBControlBean.
            isIdenticalMethod, args)).booleanValue();
      } // end of try
      catch(Throwable t) {
         __throwable = t;
         if ((t instanceof Error)) {
            throw (Error)t;
         }
         if ((t instanceof RuntimeException)){
            throw (RuntimeException)t;
         }
         if ((t instanceof RemoteException)){ 
            throw (RemoteException)t;
         }
         throw new UndeclaredThrowableException(t);
      } // end of catch
      finally { 
         postInvoke(UserProfileManagerEJBControlBean.isIdenticalMethod, args,
            Boolean.valueOf(__result), __throwable);
      } // end of finally
      return __result;
   } // end of method

   /**
    * Property key for the controlImplementation property of BaseProperties. The getter and setter
    * below read and write the control property through this key.
    */
   static public final PropertyKey ControlImplementationKey =
      new PropertyKey(BaseProperties.class,"controlImplementation");
   
   /**
    * A fixed serialVersionUID keeps the serialized form's version number unchanged when the class
    * is recompiled.
    */
   private static final long serialVersionUID = 1L;     

   /**
    * The setter is synchronized on the bean instance. It stores the value through
    * setControlProperty under ControlImplementationKey.
    */
   synchronized public void setControlImplementation(String value)
   { 
      setControlProperty(ControlImplementationKey,value); 
   }
   
   /**
    * Reads the property under the same key and casts it to String.
    */
   public String getControlImplementation()
   { return (String) getControlProperty(ControlImplementationKey); }     
      
   /**
    * A single static map for the whole class, so every instance of this bean works with the same
    * map.
    */
   private static HashMap annotCache = new HashMap(); 

   /**
    * Hands the superclass the shared static annotCache. Whatever the base class stores through
    * this map is therefore visible to all instances of this bean class.
    */
   protected Map getPropertyMapCache() { return annotCache; }
   
}
