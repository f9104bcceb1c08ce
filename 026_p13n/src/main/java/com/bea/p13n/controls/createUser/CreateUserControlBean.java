/*
 * Routes every createUser call through the Beehive control runtime to the implementation returned
 * by ensureControl, and exposes the CreateUserParams flags plus controlImplementation as bean
 * properties. A static initializer resolves the reflective createUser Method and its parameter
 * names once at class load. The invoke path and getParameterNames both use that Method. Property
 * setters are synchronized and write through setControlProperty under PropertyKey constants.
 * Getters read back through getControlProperty. The annotation cache is one static map shared by
 * all instances and handed to the base class via getPropertyMapCache.
 */
package com.bea.p13n.controls.createUser;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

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

/**
 * This is the 'bean' component of a Beehive Control.  As is seen, it has very
 * little functionality -- it is used merely for infrastructure purposes and
 * to provide a persistent conduit between the two players.   The real
 * control 'work' is done by the main implementation class
 * CreateUserControlImpl
 */
public class CreateUserControlBean
extends ControlBean
implements CreateUserControl
{
    //
    // Method and parameter descriptors
    //

    /** The method descriptor for createUser */
    static final Method createUserMethod;

    /** This map garners the method parameter names for all interface methods */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    /**
     * Runs once at class load, before any instance exists. The resolved Method is the key for
     * methodParamMap and the handle passed to preInvoke and postInvoke.
     */
    static
    {
      //
      // Create method descriptors
      //

      try
      {
         // The lookup matches on exact parameter types. If the createUser signature in the
         // interface changes and this array does not, getMethod throws and the bean class cannot
         // load.
         createUserMethod =
               CreateUserControl.class.getMethod(
                     "createUser",
                     new Class[] {String.class, String.class,
                    		 HttpServletRequest.class});

         // Names are listed in declared order, so name i matches args[i] built in createUser.
         methodParamMap.put(createUserMethod,
               new String[] {"username", "password", "request"});
      }
      catch (NoSuchMethodException e)
      {
         // Turns a missing method into a class initialization failure instead of a null descriptor
         // used later.
         throw new ExceptionInInitializerError(e);
      }
   }

   //
   // Property keys
   //
   public static final PropertyKey ControlImplementationKey =
         new PropertyKey(BaseProperties.class, "controlImplementation");

   /**
    * Each key pairs the CreateUserParams annotation type with a member name; the string must equal
    * that member's name exactly.
    */
   public static final PropertyKey DoPostProcessKey =
			new PropertyKey(CreateUserControl.CreateUserParams.class,
                         "doPostProcess");

   public static final PropertyKey SaveAnonymousKey =
			new PropertyKey(CreateUserControl.CreateUserParams.class,
                         "saveAnonymous");

   public static final PropertyKey FireEventKey =
			new PropertyKey(CreateUserControl.CreateUserParams.class,
                         "fireEvent");

   public static final PropertyKey LoginKey =
			new PropertyKey(CreateUserControl.CreateUserParams.class,
                         "login");

   /**
    * Static, so every CreateUserControlBean instance shares this single map through
    * getPropertyMapCache.
    */
   @SuppressWarnings("unchecked")
   private static HashMap annotCache = new HashMap();

   private static final long serialVersionUID = 1L;


   //
   // Constructors
   //
   public CreateUserControlBean(ControlBeanContext ctx, String id,
         PropertyMap props)
   {
      // Passes the interface class so the base bean reads the control properties declared on
      // CreateUserControl.
      this(ctx, id, props, CreateUserControl.class);
   }

   public CreateUserControlBean()
   {
      // The no-argument form supplies null context, id and property map to the full constructor.
      this(null, null, null);
   }

   @SuppressWarnings("unchecked")
   protected CreateUserControlBean(ControlBeanContext ctx, String id,
         PropertyMap props, Class controlClass)
   {
      super(ctx, id, props, controlClass);
   }


   //
   // Overridden helper for method argument names
   //
   protected String[] getParameterNames(Method method) {
      // Answers from the local map for createUser; any other Method falls through to the base
      // lookup.
      if (methodParamMap.containsKey(method)) {
         return methodParamMap.get(method);
      }

      return super.getParameterNames(method);
   }

   //
   // Interface method implementation
   //

   public ProfileWrapper createUser(String username, String password,
         HttpServletRequest request) throws P13nControlException {
      Throwable except = null;
      // Calls go to this implementation instance rather than to the bean itself.
      CreateUserControl client = (CreateUserControl)ensureControl();
      Object [] args = null;
      args = new Object[] {username, password, request};

      ProfileWrapper	ret = null;
      try {
         // preInvoke must run before the call. The finally block guarantees postInvoke on both
         // paths: on success it sees ret and a null except; on failure it sees a null ret and the
         // throwable.
         preInvoke(createUserMethod, args);
         ret = client.createUser(username, password, request);
         return ret;
      } catch (Throwable e) {
         except = e;
         // Errors, runtime exceptions and P13nControlException are rethrown unchanged. Any other
         // checked throwable is wrapped in UndeclaredThrowableException because the method cannot
         // declare it.
         if (e instanceof Error)
            throw (Error)e;
         else if (e instanceof RuntimeException)
            throw (RuntimeException)e;
         else if (e instanceof P13nControlException)
            throw (P13nControlException)e;
         else
            throw new UndeclaredThrowableException(e);
      }
      finally {
         postInvoke(createUserMethod, args, ret, except);
      }
   }

   //
   // Accessors for configurable variables
   //


   public synchronized void setControlImplementation(String controlImplementation) {
      setControlProperty(ControlImplementationKey, controlImplementation);
   }

   public String getControlImplementation() {
      return (String)getControlProperty(ControlImplementationKey);
   }


   public synchronized void setDoPostProcess(
      boolean doPostProcess)
   {
      setControlProperty(DoPostProcessKey,
         doPostProcess);
   }

   public boolean isDoPostProcess()
   {
      // Casts the stored property value to Boolean and unboxes it for the primitive return.
      return ((Boolean) getControlProperty(DoPostProcessKey));
   }

   public synchronized void setSaveAnonymous(
      boolean saveAnonymous)
   {
      setControlProperty(SaveAnonymousKey,
         saveAnonymous);
   }

   public boolean isSaveAnonymous()
   {
      return ((Boolean) getControlProperty(SaveAnonymousKey));
   }

   public synchronized void setFireEvent(
      boolean fireEvent)
   {
      setControlProperty(FireEventKey,
         fireEvent);
   }

   public boolean isFireEvent()
   {
      return ((Boolean) getControlProperty(FireEventKey));
   }

   public synchronized void setLogin(
      boolean login)
   {
      setControlProperty(LoginKey,
         login);
   }

   public boolean isLogin()
   {
      return ((Boolean) getControlProperty(LoginKey));
   }

   @SuppressWarnings("unchecked")
   protected Map getPropertyMapCache() {
      return annotCache;
   }
}
