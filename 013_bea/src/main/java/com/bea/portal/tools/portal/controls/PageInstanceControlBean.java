/*
 * Exposes the page-instance operations of `PageInstanceControl` as a Beehive control bean that
 * forwards every call to an underlying implementation object. Each interface method packs its
 * arguments into an array and gets the implementation from `ensureControl`. It then calls
 * `preInvoke`, delegates, and always reaches `postInvoke` in a `finally` block with the result and
 * any thrown value. The static initializer resolves one reflective `Method` per interface
 * operation and records its parameter names, which `getParameterNames` serves back to the control
 * runtime. A `controlImplementation` property and a class-wide property-map cache complete the
 * bean's contract with `ControlBean`.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Bean class whose interface methods all share one invocation pattern. Any new method added to
 * `PageInstanceControl` needs three things here: a `Method` field, a `methodParamMap` entry and a
 * forwarding method built the same way.
 */
public class PageInstanceControlBean
  extends ControlBean
  implements PageInstanceControl
{
  private static final long serialVersionUID = 1L;
  /**
   * Each of these `Method` objects is resolved once at class load from the interface, not from
   * this class. It is passed as the identity of the call to `preInvoke` and `postInvoke` and
   * serves as the key into `methodParamMap`.
   */
  static final Method getPageInstanceMethod;
  static final Method movePlaceableMethod;
  static final Method setPlaceholderLockMethod;
  static final Method updatePageInstanceThemeMethod;
  static final Method isPlaceholderLockedMethod;
  static final Method isDefinitionPlaceholderLockedMethod;
  static final Method movePlaceableInPageInstanceMethod;
  static final Method getPageViewMethod;
  static final Method removePlaceableFromPageInstanceMethod;
  static final Method addPlaceableToPageInstanceMethod;
  static final Method updatePageInstanceLayoutMethod;
  static final Method removePlaceholderLockMethod;
  /**
   * Holds the seven-argument overload of `updatePageInstanceTheme`, the one with the boolean. It
   * is kept apart from `updatePageInstanceThemeMethod` so that pre/post hooks receive the exact
   * overload that was called.
   */
  static final Method updatePageInstanceHiddenThemeMethod;
  static final Method renameMethod;
  /**
   * Maps each resolved `Method` to its parameter names, in declaration order. In the shown code it
   * is written only inside the static initializer and only read afterwards, through
   * `getParameterNames`.
   */
  static HashMap<Method, String[]> methodParamMap = new HashMap();
  /**
   * Property key for the `controlImplementation` property, declared against `BaseProperties`. Both
   * `setControlImplementation` and `getControlImplementation` read and write the property through
   * this key.
   */
  public static final PropertyKey ControlImplementationKey;
  
  static
  {
    try
    {
      // `getMethod` needs the exact parameter types, so a signature change in the interface makes
      // this lookup throw `NoSuchMethodException`. `Integer.TYPE` is used wherever the interface
      // takes a primitive `int` rather than an `Integer`.
      getPageInstanceMethod = PageInstanceControl.class.getMethod("getPageInstance", new Class[] { PageInstanceId.class, ResourceContext.class });
      
      // The names must line up position by position with the parameter types above and with the
      // `argArray` each forwarding method builds. For example, index 0 is `"id"` and index 1 is
      // `"context"`.
      methodParamMap.put(getPageInstanceMethod, new String[] { "id", "context" });
      
      // The two `Integer.TYPE` entries stand for the primitive `placeholder` and `position`
      // arguments, which sit between the placeable id and the two page ids.
      movePlaceableMethod = PageInstanceControl.class.getMethod("movePlaceable", new Class[] { PlaceableInstanceId.class, Integer.TYPE, Integer.TYPE, PageInstanceId.class, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(movePlaceableMethod, new String[] { "placeableId", "placeholder", "position", "fromPageInstanceId", "toPageInstanceId", "webApp", "portalPath", "desktopPath", "context" });
      
      setPlaceholderLockMethod = PageInstanceControl.class.getMethod("setPlaceholderLock", new Class[] { Integer.TYPE, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(setPlaceholderLockMethod, new String[] { "placeholder", "pageId", "webApp", "portalPath", "desktopPath", "context" });
      
      updatePageInstanceThemeMethod = PageInstanceControl.class.getMethod("updatePageInstanceTheme", new Class[] { ThemeDefinitionId.class, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(updatePageInstanceThemeMethod, new String[] { "themeId", "id", "webApp", "portalPath", "desktopPath", "context" });
      
      isPlaceholderLockedMethod = PageInstanceControl.class.getMethod("isPlaceholderLocked", new Class[] { Integer.TYPE, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(isPlaceholderLockedMethod, new String[] { "placeholder", "pageId", "webApp", "portalPath", "desktopPath", "context" });
      
      isDefinitionPlaceholderLockedMethod = PageInstanceControl.class.getMethod("isDefinitionPlaceholderLocked", new Class[] { Integer.TYPE, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(isDefinitionPlaceholderLockedMethod, new String[] { "placeholder", "pageId", "webApp", "portalPath", "desktopPath", "context" });
      
      movePlaceableInPageInstanceMethod = PageInstanceControl.class.getMethod("movePlaceableInPageInstance", new Class[] { PlaceableInstanceId.class, Integer.TYPE, Integer.TYPE, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(movePlaceableInPageInstanceMethod, new String[] { "placeableId", "placeholder", "position", "id", "webApp", "portalPath", "desktopPath", "context" });
      
      getPageViewMethod = PageInstanceControl.class.getMethod("getPageView", new Class[] { PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(getPageViewMethod, new String[] { "id", "webApp", "portalPath", "desktopPath", "context" });
      
      removePlaceableFromPageInstanceMethod = PageInstanceControl.class.getMethod("removePlaceableFromPageInstance", new Class[] { PlaceableInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(removePlaceableFromPageInstanceMethod, new String[] { "placeableId", "webApp", "portalPath", "desktopPath", "context" });
      
      addPlaceableToPageInstanceMethod = PageInstanceControl.class.getMethod("addPlaceableToPageInstance", new Class[] { PlaceableDefinitionId.class, Integer.TYPE, Integer.TYPE, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(addPlaceableToPageInstanceMethod, new String[] { "placeableId", "placeholder", "position", "id", "webApp", "portalPath", "desktopPath", "context" });
      
      updatePageInstanceLayoutMethod = PageInstanceControl.class.getMethod("updatePageInstanceLayout", new Class[] { LayoutDefinitionId.class, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(updatePageInstanceLayoutMethod, new String[] { "layoutId", "id", "webApp", "portalPath", "desktopPath", "context" });
      
      removePlaceholderLockMethod = PageInstanceControl.class.getMethod("removePlaceholderLock", new Class[] { Integer.TYPE, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(removePlaceholderLockMethod, new String[] { "placeholder", "pageId", "webApp", "portalPath", "desktopPath", "context" });
      
      updatePageInstanceHiddenThemeMethod = PageInstanceControl.class.getMethod("updatePageInstanceTheme", new Class[] { ThemeDefinitionId.class, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, Boolean.TYPE, ResourceContext.class });
      
      methodParamMap.put(updatePageInstanceHiddenThemeMethod, new String[] { "themeId", "id", "webApp", "portalPath", "desktopPath", "isHidden", "context" });
      
      // Last lookup in the block. Every `Method` field must be assigned before the block ends,
      // because a failed lookup leaves no way to continue.
      renameMethod = PageInstanceControl.class.getMethod("rename", new Class[] { String.class, PageInstanceId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      
      methodParamMap.put(renameMethod, new String[] { "newTitle", "id", "webApp", "portalPath", "desktopPath", "context" });
    }
    catch (NoSuchMethodException e)
    {
      // Turns a missing interface method into a class-initialization failure. The JVM then marks
      // the class as unusable, and later attempts to use it fail with `NoClassDefFoundError`.
      throw new ExceptionInInitializerError(e);
    }
    // Assigned after the `try` because creating the key cannot throw `NoSuchMethodException`. It
    // still runs inside the same static block, so it is set before any instance can exist.
    ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
  }
  
  /**
   * No-argument form passes null for the bean context, id and property map, leaving their handling
   * to `ControlBean`.
   */
  public PageInstanceControlBean()
  {
    this(null, null, null);
  }
  
  public PageInstanceControlBean(ControlBeanContext context, String id, PropertyMap props)
  {
    this(context, id, props, PageInstanceControl.class);
  }
  
  /**
   * Protected so a subclass can pass a different control interface class to `ControlBean` while
   * keeping the forwarding methods defined here.
   */
  protected PageInstanceControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
  {
    super(context, id, props, controlClass);
  }
  
  /**
   * Answers the runtime's request for parameter names. The fourteen methods resolved above get the
   * names stored in `methodParamMap`, so `getPageViewMethod` yields `{"id", "webApp",
   * "portalPath", "desktopPath", "context"}`. Any other `Method` falls through to the superclass
   * lookup.
   */
  protected String[] getParameterNames(Method m)
  {
    if (methodParamMap.containsKey(m)) {
      return methodParamMap.get(m);
    }
    return super.getParameterNames(m);
  }
  
  public PageInstance getPageInstance(PageInstanceId id, ResourceContext context)
    throws ToolsException
  {
    // The argument array is built once and handed to both `preInvoke` and `postInvoke`, so both
    // hooks see the same values in interface order.
    Object[] argArray = { id, context };
    Throwable thrown = null;
    // `ensureControl` runs before the `try`. If it fails, the exception propagates directly and
    // neither `preInvoke` nor `postInvoke` is called for this call.
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    PageInstance retval = null;
    try
    {
      // `preInvoke` sits inside the `try`. If it throws, the implementation is never called, yet
      // the `finally` block still reports the failure to `postInvoke` with a null result.
      preInvoke(getPageInstanceMethod, argArray);
      retval = target.getPageInstance(id, context);
    }
    catch (Throwable t)
    {
      // Recorded before rethrowing so that the `finally` block can pass the failure on to
      // `postInvoke`.
      thrown = t;
      // Errors and runtime exceptions are unchecked, so they pass through unchanged. They come
      // first because neither is a declared checked type.
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      // `ToolsException` is the only checked exception this method declares, so it is rethrown as
      // itself.
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      // Any other checked throwable cannot be rethrown under this signature and is wrapped
      // instead. A checked exception from `preInvoke` or from the implementation that is not in
      // the `throws` clause reaches callers as `UndeclaredThrowableException`, with the original
      // available as its cause.
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // On failure `retval` is still null, so `postInvoke` gets a null result together with the
      // non-null `thrown`.
      Object rv = retval;
      postInvoke(getPageInstanceMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Moves a placeable between two page instances. The call follows the same sequence as
   * `getPageInstance` but declares four checked exceptions that callers must handle.
   */
  public void movePlaceable(PlaceableInstanceId placeableId, int placeholder, int position, PageInstanceId fromPageInstanceId, PageInstanceId toPageInstanceId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, IllegalDependencyException, NotEntitledException, ObjectNotFoundException
  {
    // `placeholder` and `position` are autoboxed when placed in the array. For example,
    // placeholder 2 and position 0 become `Integer` objects at indexes 1 and 2.
    Object[] argArray = { placeableId, placeholder, position, fromPageInstanceId, toPageInstanceId, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    try
    {
      preInvoke(movePlaceableMethod, argArray);
      target.movePlaceable(placeableId, placeholder, position, fromPageInstanceId, toPageInstanceId, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      // The three interface-specific checked exceptions are passed through unchanged. Only a
      // throwable matching none of the checks reaches the wrapping step.
      if ((t instanceof IllegalDependencyException)) {
        throw ((IllegalDependencyException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // Void operations have no result, so `postInvoke` always receives null as the return value
      // and relies on `thrown` to tell success from failure.
      Object rv = null;
      postInvoke(movePlaceableMethod, argArray, rv, thrown);
    }
  }
  
  /**
   * Forwards a lock request for one placeholder on a page instance. The entitlement policy
   * exceptions it declares are rethrown unchanged.
   */
  public void setPlaceholderLock(int placeholder, PageInstanceId pageId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, PolicyCreateException, PolicyExistsException
  {
    Object[] argArray = { placeholder, pageId, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    try
    {
      preInvoke(setPlaceholderLockMethod, argArray);
      target.setPlaceholderLock(placeholder, pageId, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      // The policy-creation and policy-exists failures come from the entitlements library. They
      // are declared here, so callers see them directly rather than wrapped.
      if ((t instanceof PolicyCreateException)) {
        throw ((PolicyCreateException)t);
      }
      if ((t instanceof PolicyExistsException)) {
        throw ((PolicyExistsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(setPlaceholderLockMethod, argArray, rv, thrown);
    }
  }
  
  /**
   * Returns the `PageInstanceId` produced by the implementation unchanged. On failure it returns
   * nothing, since the exception propagates after `postInvoke`.
   */
  public PageInstanceId updatePageInstanceTheme(ThemeDefinitionId themeId, PageInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { themeId, id, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    PageInstanceId retval = null;
    try
    {
      preInvoke(updatePageInstanceThemeMethod, argArray);
      retval = target.updatePageInstanceTheme(themeId, id, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(updatePageInstanceThemeMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Boolean query with the same pass-through sequence. `retval` starts as false, so a failed call
   * reports false to `postInvoke` alongside the throwable.
   */
  public boolean isPlaceholderLocked(int placeholder, PageInstanceId pageId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { placeholder, pageId, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    boolean retval = false;
    try
    {
      preInvoke(isPlaceholderLockedMethod, argArray);
      retval = target.isPlaceholderLocked(placeholder, pageId, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // Boxed to `Boolean` when assigned to `rv`, so `postInvoke` receives an object even for the
      // primitive result.
      Object rv = retval;
      postInvoke(isPlaceholderLockedMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Same sequence as `isPlaceholderLocked`, with its own `Method` key so hooks can tell the two
   * queries apart.
   */
  public boolean isDefinitionPlaceholderLocked(int placeholder, PageInstanceId pageId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { placeholder, pageId, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    boolean retval = false;
    try
    {
      preInvoke(isDefinitionPlaceholderLockedMethod, argArray);
      retval = target.isDefinitionPlaceholderLocked(placeholder, pageId, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(isDefinitionPlaceholderLockedMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Moves a placeable within a single page instance. The only page id it takes is `id`, stored at
   * index 3 of the argument array.
   */
  public void movePlaceableInPageInstance(PlaceableInstanceId placeableId, int placeholder, int position, PageInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, IllegalDependencyException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { placeableId, placeholder, position, id, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    try
    {
      preInvoke(movePlaceableInPageInstanceMethod, argArray);
      target.movePlaceableInPageInstance(placeableId, placeholder, position, id, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof IllegalDependencyException)) {
        throw ((IllegalDependencyException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(movePlaceableInPageInstanceMethod, argArray, rv, thrown);
    }
  }
  
  /**
   * Fetches a page view for the given instance and location arguments. Only `ToolsException` is
   * declared, so any other checked failure is wrapped.
   */
  public PageView getPageView(PageInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { id, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    PageView retval = null;
    try
    {
      preInvoke(getPageViewMethod, argArray);
      retval = target.getPageView(id, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getPageViewMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Takes only the placeable instance id plus location and context, with no page id. The
   * implementation behind `ensureControl` determines which page the placeable is removed from.
   */
  public void removePlaceableFromPageInstance(PlaceableInstanceId placeableId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, MissingDataException, ObjectNotFoundException
  {
    Object[] argArray = { placeableId, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    try
    {
      preInvoke(removePlaceableFromPageInstanceMethod, argArray);
      target.removePlaceableFromPageInstance(placeableId, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      // `MissingDataException` is declared here in addition to the entitlement and not-found
      // exceptions, so it too passes through unchanged.
      if ((t instanceof MissingDataException)) {
        throw ((MissingDataException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(removePlaceableFromPageInstanceMethod, argArray, rv, thrown);
    }
  }
  
  /**
   * The first argument is a `PlaceableDefinitionId`, not an instance id, though its recorded
   * parameter name is `placeableId`. Up to five declared checked exceptions are rethrown
   * unchanged.
   */
  public void addPlaceableToPageInstance(PlaceableDefinitionId placeableId, int placeholder, int position, PageInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, IllegalDependencyException, NotEntitledException, MissingDataException, ObjectNotFoundException
  {
    Object[] argArray = { placeableId, placeholder, position, id, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    try
    {
      preInvoke(addPlaceableToPageInstanceMethod, argArray);
      target.addPlaceableToPageInstance(placeableId, placeholder, position, id, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof IllegalDependencyException)) {
        throw ((IllegalDependencyException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof MissingDataException)) {
        throw ((MissingDataException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(addPlaceableToPageInstanceMethod, argArray, rv, thrown);
    }
  }
  
  /**
   * Same shape as `updatePageInstanceTheme`, with a layout definition id in first position. It
   * returns whatever `PageInstanceId` the implementation produces.
   */
  public PageInstanceId updatePageInstanceLayout(LayoutDefinitionId layoutId, PageInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { layoutId, id, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    PageInstanceId retval = null;
    try
    {
      preInvoke(updatePageInstanceLayoutMethod, argArray);
      retval = target.updatePageInstanceLayout(layoutId, id, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(updatePageInstanceLayoutMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Counterpart to `setPlaceholderLock`. It declares the policy-removal and policy-not-found
   * exceptions rather than the creation ones.
   */
  public void removePlaceholderLock(int placeholder, PageInstanceId pageId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, PolicyRemoveException, PolicyNotFoundException
  {
    Object[] argArray = { placeholder, pageId, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    try
    {
      preInvoke(removePlaceholderLockMethod, argArray);
      target.removePlaceholderLock(placeholder, pageId, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof PolicyRemoveException)) {
        throw ((PolicyRemoveException)t);
      }
      if ((t instanceof PolicyNotFoundException)) {
        throw ((PolicyNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(removePlaceholderLockMethod, argArray, rv, thrown);
    }
  }
  
  /**
   * The overload with `isHidden` uses `updatePageInstanceHiddenThemeMethod` for both hooks. If it
   * used the six-argument method object, the hooks would be told the wrong signature while
   * receiving a seven-element array.
   */
  public PageInstanceId updatePageInstanceTheme(ThemeDefinitionId themeId, PageInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath, boolean isHidden, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    // `isHidden` is boxed to `Boolean` at index 5, matching the `"isHidden"` entry in
    // `methodParamMap`.
    Object[] argArray = { themeId, id, webApp, portalPath, desktopPath, isHidden, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    PageInstanceId retval = null;
    try
    {
      preInvoke(updatePageInstanceHiddenThemeMethod, argArray);
      retval = target.updatePageInstanceTheme(themeId, id, webApp, portalPath, desktopPath, isHidden, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(updatePageInstanceHiddenThemeMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Forwards a title change for a page instance and returns the `PageInstanceId` the
   * implementation supplies. Four declared checked exceptions pass through.
   */
  public PageInstanceId rename(String newTitle, PageInstanceId id, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException, MissingDataException
  {
    Object[] argArray = { newTitle, id, webApp, portalPath, desktopPath, context };
    
    Throwable thrown = null;
    PageInstanceControl target = (PageInstanceControl)ensureControl();
    PageInstanceId retval = null;
    try
    {
      preInvoke(renameMethod, argArray);
      retval = target.rename(newTitle, id, webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      if ((t instanceof MissingDataException)) {
        throw ((MissingDataException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(renameMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  /**
   * Stores the value through `setControlProperty` under `ControlImplementationKey`. The setter is
   * synchronized, but the getter below is not.
   */
  public synchronized void setControlImplementation(String value)
  {
    setControlProperty(ControlImplementationKey, value);
  }
  
  public String getControlImplementation()
  {
    // Reads the same key back and casts it to `String`, so a non-`String` value stored under this
    // key would fail here with `ClassCastException`.
    return (String)getControlProperty(ControlImplementationKey);
  }
  
  /**
   * Hands the runtime a single static cache, so every instance of this bean class shares one
   * property-map cache.
   */
  protected Map getPropertyMapCache()
  {
    return annotCache;
  }
  
  /**
   * Static initializers run in textual order, so this map is created after the static block above.
   * Nothing in that block reads it.
   */
  private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
}
