package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.InterceptorUtils;
import org.apache.beehive.controls.spi.svc.InterceptorPivotException;

/**
 *  The CommunityManagerControlBean provides access to  an implementation of the
 * <i>CommunityManagerControl</i>
 *  interface.  The client control should use this implementation in order to create or access
 * a delegate  which implements the CommunityManagerControl interface.
 * <p>
 * The public methods of this control are defined in and inherited from the
 * <i>CommunityManagerControl</i>.
 * </p>
 * @see CommunityManagerControl
 *
 */
public class CommunityManagerControlBean
extends ControlBean
implements CommunityManagerControl
{
  //
  // Cache of method objects for the implemented control interface.
  //
  static final Method createCommunityTemplateMethod;
  static final Method setPersonalPagesEnabledMethod;
  /**
   * The 0 and 1 suffixes tell the updateCommunity overloads apart.
   */
  static final Method updateCommunity0Method;
  static final Method deactivateCommunityMethod;
  static final Method createCommunityFromTemplateAndUpdateInfoMethod;
  static final Method createCommunityMethod;
  /**
   * The 0 and 1 suffixes tell the getCommunity overloads apart.
   */
  static final Method getCommunity1Method;
  static final Method createCommunityFromTemplateMethod;
  static final Method activateCommunityMethod;
  static final Method getCommunity0Method;
  static final Method deleteCommunityMethod;
  static final Method getCommunitiesMethod;
  static final Method updateCommunity1Method;

  /**
   * The map is filled only in the static initializer below. After that it is only read, by
   * getParameterNames.
   */
  static HashMap<Method, String[]> methodParamMap = new HashMap();

  //
  // The following static initializer block gets the Method objects corresponding to
  // the implemented interface methods and creates a HashMap mapping
  // these Methods to their parameter names.
  // This HashMap is used by getParameterNames.
  //
  static {
    try {
      // Each getMethod call looks up an exact parameter list, so every Class array here must match
      // a CommunityManagerControl signature type for type. Any mismatch raises
      // NoSuchMethodException, which is turned into ExceptionInInitializerError below, and then
      // the class cannot load at all.
      createCommunityTemplateMethod = CommunityManagerControl.class.getMethod(
        "createCommunityTemplate",
        new Class[] { com.bea.netuix.application.communities.CommunityInfo.class, com.bea.portal.tools.common.ResourceContext.class });
      // Each name array runs parallel to the Class array above it, with the same length and order.
      // getParameterNames returns these names for the argument at the same position.
      methodParamMap.put(createCommunityTemplateMethod, new String[] { "info", "context" });
      setPersonalPagesEnabledMethod = CommunityManagerControl.class.getMethod(
        "setPersonalPagesEnabled",
        new Class[] { boolean.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(setPersonalPagesEnabledMethod, new String[] { "enabled", "communityId", "context" });
      // updateCommunity is overloaded. The 0 form takes three arguments, and the 1 form adds the
      // invokeCallbackClass boolean before context.
      updateCommunity0Method = CommunityManagerControl.class.getMethod(
        "updateCommunity",
        new Class[] { com.bea.netuix.application.communities.CommunityInfo.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(updateCommunity0Method, new String[] { "info", "communityId", "context" });
      deactivateCommunityMethod = CommunityManagerControl.class.getMethod(
        "deactivateCommunity",
        new Class[] { com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(deactivateCommunityMethod, new String[] { "communityId", "context" });
      createCommunityFromTemplateAndUpdateInfoMethod = CommunityManagerControl.class.getMethod(
        "createCommunityFromTemplateAndUpdateInfo",
        new Class[] { com.bea.netuix.application.communities.CommunityInfo.class, java.lang.String.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(createCommunityFromTemplateAndUpdateInfoMethod, new String[] { "info", "communityTitle", "communityDescription", "portalPath", "desktopPath", "templateId", "context" });
      createCommunityMethod = CommunityManagerControl.class.getMethod(
        "createCommunity",
        new Class[] { com.bea.netuix.application.communities.CommunityInfo.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(createCommunityMethod, new String[] { "info", "context" });
      // getCommunity is overloaded. The 1 form looks a community up by web app, portal and desktop
      // path, and the 0 form looks it up by CommunityDefinitionId.
      getCommunity1Method = CommunityManagerControl.class.getMethod(
        "getCommunity",
        new Class[] { java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, boolean.class, com.bea.portal.tools.common.ResourceContext.class });
      // "webApp" is the name reported for the first argument, whatever the Java parameter of the
      // implementing method is called.
      methodParamMap.put(getCommunity1Method, new String[] { "webApp", "portalPath", "desktopPath", "localize", "context" });
      createCommunityFromTemplateMethod = CommunityManagerControl.class.getMethod(
        "createCommunityFromTemplate",
        new Class[] { java.lang.String.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(createCommunityFromTemplateMethod, new String[] { "communityTitle", "communityDescription", "portalPath", "desktopPath", "templateId", "context" });
      activateCommunityMethod = CommunityManagerControl.class.getMethod(
        "activateCommunity",
        new Class[] { java.util.Date.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(activateCommunityMethod, new String[] { "date", "communityId", "context" });
      getCommunity0Method = CommunityManagerControl.class.getMethod(
        "getCommunity",
        new Class[] { boolean.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(getCommunity0Method, new String[] { "localize", "communityId", "context" });
      deleteCommunityMethod = CommunityManagerControl.class.getMethod(
        "deleteCommunity",
        new Class[] { boolean.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(deleteCommunityMethod, new String[] { "cascade", "communityId", "context" });
      getCommunitiesMethod = CommunityManagerControl.class.getMethod(
        "getCommunities",
        new Class[] { int.class, com.bea.netuix.application.communities.CommunitySearchCriteria.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(getCommunitiesMethod, new String[] { "pageSize", "criteria", "context" });
      updateCommunity1Method = CommunityManagerControl.class.getMethod(
        "updateCommunity",
        new Class[] { com.bea.netuix.application.communities.CommunityInfo.class, com.bea.netuix.application.identifier.CommunityDefinitionId.class, boolean.class, com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(updateCommunity1Method, new String[] { "info", "communityId", "invokeCallbackClass", "context" });
    }
    catch (NoSuchMethodException nsmEx) {
      // Failing class initialization here means every later use of this class throws
      // NoClassDefFoundError, not just calls to the one missing method.
      throw new ExceptionInInitializerError(nsmEx);
    }
  }

  /**
    *  Interceptors run around createCommunityFromTemplateAndUpdateInfo,
    * ordered by InterceptorUtils.prioritizeInterceptors.
    */
  private static String[] createCommunityFromTemplateAndUpdateInfoMethodInterceptors = new String[] {
    "com.bea.control.interceptors.TransactionInterceptor"
  };
  static
  {
    // This block has to come after the field initializer above, because static initializers run in
    // textual order and this one reads the declared array. The prioritized array replaces the
    // declared one, and preInvoke and postInvoke in createCommunityFromTemplateAndUpdateInfo
    // receive this ordered list.
    createCommunityFromTemplateAndUpdateInfoMethodInterceptors =
      InterceptorUtils.prioritizeInterceptors(
          createCommunityFromTemplateAndUpdateInfoMethodInterceptors);
  }

    //
    // Initialize a control properties key for the control implementation.
    //
    public static final PropertyKey ControlImplementationKey =
        new PropertyKey(BaseProperties.class,"controlImplementation");

  /**
   *  This is the constructor for the control class. The control runtime, when it
 * needs to construct an instance of the control, will invoke this
 * constructor.
   */
  public CommunityManagerControlBean(ControlBeanContext ctx,
      String controlID,
      PropertyMap propMap)
  {
    // Passing the interface class binds this bean to CommunityManagerControl in ControlBean.
    this(ctx, controlID, propMap, CommunityManagerControl.class);
  }

  /**
   *  Creates the control with no context, id or properties.
   */
  public CommunityManagerControlBean()
  {
    // Context, control id and property map are all passed as null.
    this(null, null, null);
  }

  /**
   * Protected so that a subclass can supply its own control class to ControlBean.
   */
  protected CommunityManagerControlBean(ControlBeanContext ctx,
      String controlID,
      PropertyMap propMap,
      Class controlClass)
  {
    // All construction goes through this call, whichever public constructor was used.
    super(ctx, controlID, propMap, controlClass);
  }

  /**
   * Overrides ControlBean#getParameterNames.
   */
  protected String[] getParameterNames(Method m)
  {
    // Methods missing from this map fall back to ControlBean's own parameter-name lookup.
    if (methodParamMap.containsKey(m)) {
      return (methodParamMap.get(m));
    }
    return super.getParameterNames(m);
  }

    /**
     * Creates a Community Template by delegating to the control implementation.
     */
    public CommunityDefinition createCommunityTemplate(CommunityInfo info, ResourceContext context)
      throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException, CommunityCallbackException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ info,context };
        // t stays null when the call succeeds, and postInvoke receives it to tell success from
        // failure.
        Throwable t = null;
        // ensureControl is called outside the try block. If it throws, neither preInvoke nor
        // postInvoke runs for this call.
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        CommunityDefinition retval = null;
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(createCommunityTemplateMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          retval = ctrl.createCommunityTemplate(info,context);
        }
        
        catch (Throwable thr) {
          // t is recorded before any rethrow, so the finally block passes the failure to
          // postInvoke even though the exception then leaves this method.
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          // Errors and runtime exceptions are unchecked, so they are rethrown unchanged and never
          // wrapped.
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          // The checks run in order and the first match wins. Whichever check matches, the
          // original exception object is rethrown.
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof DuplicateObjectException) throw (DuplicateObjectException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof MissingDataException) throw (MissingDataException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          // A checked Throwable that is not in the throws clause cannot be rethrown as is. It is
          // wrapped, and the original becomes the cause.
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = retval;
          // postInvoke runs after success and failure alike. On failure retval is still null, so
          // it receives a null return value.
          this.postInvoke(createCommunityTemplateMethod,
            args, returnVal, t);
         }
        // This line is reached only when the delegate returned normally.
        return retval;
     }

    /**
     * Enables or disables personal pages on a community by delegating to the
     * control implementation.
     */

    public void setPersonalPagesEnabled(boolean enabled, CommunityDefinitionId communityId, ResourceContext context)
      throws ToolsException, NotEntitledException, ObjectNotFoundException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ enabled,communityId,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(setPersonalPagesEnabledMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          ctrl.setPersonalPagesEnabled(enabled,communityId,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = null;
          // setPersonalPagesEnabled returns nothing, so postInvoke always receives a null return
          // value.
          this.postInvoke(setPersonalPagesEnabledMethod,
            args, returnVal, t);
         }
     }

    /**
     * Updates a CommunityDefinition by delegating to the control implementation.
     */
    public void updateCommunity(CommunityInfo info, CommunityDefinitionId communityId, ResourceContext context)
      throws ToolsException, ObjectNotFoundException, NotEntitledException, IllegalOperationException, ObjectInUseException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ info,communityId,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(updateCommunity0Method, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          ctrl.updateCommunity(info,communityId,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof IllegalOperationException) throw (IllegalOperationException)t;
          if (t instanceof ObjectInUseException) throw (ObjectInUseException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = null;
          // updateCommunity returns nothing, so the return value given to postInvoke is always
          // null.
          this.postInvoke(updateCommunity0Method,
            args, returnVal, t);
         }
     }

    /**
     * Marks a Community inactive by delegating to the control implementation.
     */
    public void deactivateCommunity(CommunityDefinitionId communityId, ResourceContext context)
      throws ToolsException, NotEntitledException, ObjectNotFoundException, CommunityCallbackException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ communityId,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(deactivateCommunityMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          ctrl.deactivateCommunity(communityId,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = null;
          // deactivateCommunity returns nothing, so the return value given to postInvoke is always
          // null.
          this.postInvoke(deactivateCommunityMethod,
            args, returnVal, t);
         }
     }

    /**
     * Creates a CommunityDefinition from a template and updates its info, title
     * and description, by delegating to the control implementation.
     * This call runs through the configured interceptors; if an interceptor
     * pivots, its return value is returned instead.
     */
    public CommunityDefinition createCommunityFromTemplateAndUpdateInfo(CommunityInfo info, String communityTitle, String communityDescription, PortalPath newPortalPath, DesktopPath desktopPath, CommunityDefinitionId templateId, ResourceContext context)
      throws CommunityCallbackException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException, ToolsException, ObjectInUseException, IllegalOperationException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ info,communityTitle,communityDescription,newPortalPath,desktopPath,templateId,context };
        Throwable t = null;
        // As in the other methods, a failure here skips both preInvoke and postInvoke.
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        CommunityDefinition retval = null;
                // This stays null unless an interceptor pivots, and postInvoke receives it either
                // way.
                String interceptor = null;
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(createCommunityFromTemplateAndUpdateInfoMethod, args,
          this.createCommunityFromTemplateAndUpdateInfoMethodInterceptors);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          retval = ctrl.createCommunityFromTemplateAndUpdateInfo(info,communityTitle,communityDescription,newPortalPath,desktopPath,templateId,context);
        }
        
            catch (InterceptorPivotException ipex) {
              // A pivot cuts the call short, so the delegate is never invoked. The name of the
              // pivoting interceptor is kept so that postInvoke below is told which one it was.
              interceptor = ipex.getInterceptorName();
              // The pivot value is cast, so a pivoting interceptor must supply a
              // CommunityDefinition or null. If the cast fails, the ClassCastException escapes
              // this catch clause, because sibling catch clauses do not catch each other's
              // exceptions.
              retval = (CommunityDefinition)ipex.getReturnValue();
              // Returning from inside the catch still runs the finally block. postInvoke therefore
              // sees the pivot value as the return value and a null t.
              return retval;
            }
            catch (Throwable thr) {
          // Only non-pivot throwables reach this clause, because InterceptorPivotException is
          // caught first.
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          if (t instanceof DuplicateObjectException) throw (DuplicateObjectException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof MissingDataException) throw (MissingDataException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof ObjectInUseException) throw (ObjectInUseException)t;
          if (t instanceof IllegalOperationException) throw (IllegalOperationException)t;
          // Any checked throwable outside the eight declared types is wrapped.
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = retval;
          // This is the only method that hands its interceptor list and the pivoting interceptor's
          // name to postInvoke. The other methods use the shorter overloads with no interceptor
          // list.
          this.postInvoke(createCommunityFromTemplateAndUpdateInfoMethod,
            args, returnVal, t, createCommunityFromTemplateAndUpdateInfoMethodInterceptors, interceptor);
         }
        // This line is reached only when the delegate returned normally. A pivot returns earlier,
        // from the catch clause.
        return retval;
     }

    /**
     * Creates a CommunityDefinition by delegating to the control implementation.
     */
    public CommunityDefinition createCommunity(CommunityInfo info, ResourceContext context)
      throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException, CommunityCallbackException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ info,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        CommunityDefinition retval = null;
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(createCommunityMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          retval = ctrl.createCommunity(info,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof DuplicateObjectException) throw (DuplicateObjectException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof MissingDataException) throw (MissingDataException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = retval;
          this.postInvoke(createCommunityMethod,
            args, returnVal, t);
         }
        return retval;
     }

    /**
     * Only ToolsException is declared here, so any other checked exception from the delegate or an
     * interceptor arrives wrapped in UndeclaredThrowableException.
     */
    public CommunityDefinition getCommunity(String webAppName, PortalPath portalPath, DesktopPath desktopPath, boolean localize, ResourceContext context)
      throws ToolsException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ webAppName,portalPath,desktopPath,localize,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        CommunityDefinition retval = null;
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(getCommunity1Method, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          retval = ctrl.getCommunity(webAppName,portalPath,desktopPath,localize,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          // Everything checked except ToolsException is wrapped.
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = retval;
          this.postInvoke(getCommunity1Method,
            args, returnVal, t);
         }
        return retval;
     }

    /**
     * Creates a CommunityDefinition from a template by delegating to the
     * control implementation.
     */
    public CommunityDefinition createCommunityFromTemplate(String communityTitle, String communityDescription,
       PortalPath newPortalPath, DesktopPath desktopPath, CommunityDefinitionId templateId, ResourceContext context)
      throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException, CommunityCallbackException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ communityTitle,communityDescription,newPortalPath,desktopPath,templateId,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        CommunityDefinition retval = null;
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(createCommunityFromTemplateMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          retval = ctrl.createCommunityFromTemplate(communityTitle,communityDescription,newPortalPath,desktopPath,templateId,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof DuplicateObjectException) throw (DuplicateObjectException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof MissingDataException) throw (MissingDataException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = retval;
          this.postInvoke(createCommunityFromTemplateMethod,
            args, returnVal, t);
         }
        return retval;
     }

    /**
     * Marks a Community active by delegating to the control implementation.
     */
    public void activateCommunity(Date activateAt, CommunityDefinitionId communityId, ResourceContext context)
      throws ToolsException, NotEntitledException, ObjectNotFoundException, IllegalOperationException, CommunityCallbackException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ activateAt,communityId,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(activateCommunityMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          ctrl.activateCommunity(activateAt,communityId,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof IllegalOperationException) throw (IllegalOperationException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = null;
          // activateCommunity returns nothing, so postInvoke always receives a null return value.
          this.postInvoke(activateCommunityMethod,
            args, returnVal, t);
         }
     }

    /**
     * Only ToolsException is declared here, so any other checked exception is wrapped.
     */
    public CommunityDefinition getCommunity(boolean localize, CommunityDefinitionId communityId, ResourceContext context)
      throws ToolsException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ localize,communityId,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        CommunityDefinition retval = null;
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(getCommunity0Method, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          retval = ctrl.getCommunity(localize,communityId,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          // Everything checked except ToolsException is wrapped.
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = retval;
          this.postInvoke(getCommunity0Method,
            args, returnVal, t);
         }
        return retval;
     }

    /**
     * Deletes a Community by delegating to the control implementation.
     */
    public void deleteCommunity(boolean cascade, CommunityDefinitionId communityId, ResourceContext context)
      throws ToolsException, NotEntitledException, ObjectNotFoundException, IllegalOperationException, ObjectInUseException, CommunityCallbackException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ cascade,communityId,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(deleteCommunityMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          ctrl.deleteCommunity(cascade,communityId,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof IllegalOperationException) throw (IllegalOperationException)t;
          if (t instanceof ObjectInUseException) throw (ObjectInUseException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = null;
          // deleteCommunity returns nothing, so the return value given to postInvoke is always
          // null.
          this.postInvoke(deleteCommunityMethod,
            args, returnVal, t);
         }
     }

    /**
     * Gets the Communities that match the given search criteria, paged by
     * <code>pageSize</code>, by delegating to the control implementation.
     */
    public SortableFilterablePagedResult<CommunityDefinition> getCommunities(int pageSize, CommunitySearchCriteria criteria, ResourceContext context)
      throws ToolsException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ pageSize,criteria,context };
        // The int pageSize is boxed to Integer in args, which is the form interceptors see.
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        SortableFilterablePagedResult<CommunityDefinition> retval = null;
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(getCommunitiesMethod, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          retval = ctrl.getCommunities(pageSize,criteria,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          // Everything checked except ToolsException is wrapped.
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = retval;
          this.postInvoke(getCommunitiesMethod,
            args, returnVal, t);
         }
        return retval;
     }

    /**
     * Updates a CommunityDefinition, optionally invoking the callback class,
     * by delegating to the control implementation.
     */
    public void updateCommunity(CommunityInfo info, CommunityDefinitionId communityId, boolean invokeCallbackClass, ResourceContext context)
      throws ToolsException, ObjectNotFoundException, NotEntitledException, IllegalOperationException, CommunityCallbackException, ObjectInUseException {

        //
        // Obtain the delegate that implements the control interface.
        //
        Object[] args = new Object[]{ info,communityId,invokeCallbackClass,context };
        Throwable t = null;
        CommunityManagerControl ctrl = (CommunityManagerControl)this.ensureControl();
        try {

          //
          // Invoke interceptors for this method
          //
          this.preInvoke(updateCommunity1Method, args);

          //
          // Invoke the method on the delegate (control implementation class).
          //
          ctrl.updateCommunity(info,communityId,invokeCallbackClass,context);
        }
        
        catch (Throwable thr) {
          t = thr;
          //
          // Rethrow errors, runtime and declared exceptions;
          // wrap anything else.
          //
          if (t instanceof Error) throw (Error)t;
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof ToolsException) throw (ToolsException)t;
          if (t instanceof ObjectNotFoundException) throw (ObjectNotFoundException)t;
          if (t instanceof NotEntitledException) throw (NotEntitledException)t;
          if (t instanceof IllegalOperationException) throw (IllegalOperationException)t;
          if (t instanceof CommunityCallbackException) throw (CommunityCallbackException)t;
          if (t instanceof ObjectInUseException) throw (ObjectInUseException)t;
          throw new UndeclaredThrowableException(t);
        } finally {

          //
          // Handle postInvoke processing for the delegate
          //

          Object returnVal = null;
          // updateCommunity returns nothing, so the return value given to postInvoke is always
          // null.
          this.postInvoke(updateCommunity1Method,
            args, returnVal, t);
         }
     }

      // Bean property  com.bea.portal.tools.portal.controls.CommunityManagerControlBean.controlImplementation access methods

      /**
       * Sets the value of the controlImplementation property
       * on the control.
       */
      public synchronized void setControlImplementation(String value )
      {
         // The value is stored under ControlImplementationKey, which is the same key the getter
         // reads. Only the setter is synchronized.
         setControlProperty(ControlImplementationKey, value);
      }

      /**
       * Returns the value of the controlImplementation property on
       * the control.
       * @return <code>java.lang.String</code> value of the controlImplementation property.
       * @see #setControlImplementation
       */
      public String getControlImplementation( )
      {
         // The result is cast to String. The setter above stores only Strings under this key.
         return (String)getControlProperty(ControlImplementationKey);
      }

   /**
    * Returns the system-wide cache of annotation data for this
    * control implementation.
    */
   @Override
   protected Map getPropertyMapCache() {
     // Every instance of this class returns the same static cache.
     return annotCache;
   }

  //
  //
  //  Cache of annotation data for this control class.
  //
  //
  private static ConcurrentHashMap annotCache;
  static {
    // A concurrent map, because the one static cache is reached through every instance of this
    // class.
    annotCache = new ConcurrentHashMap();
  }

  //
  //  Serial version UID.
  //
  private static final long serialVersionUID = 1L;

}
