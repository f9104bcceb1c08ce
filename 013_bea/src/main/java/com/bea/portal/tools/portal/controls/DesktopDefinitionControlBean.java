/*
 * Wraps a DesktopDefinitionControl implementation in a Beehive ControlBean, so each desktop
 * operation goes through the control framework instead of being called directly. A static
 * initializer looks up the Method for each forwarded operation once and records its parameter
 * names in a shared map, which getParameterNames hands back to the framework. Every public
 * operation takes the same path: it boxes its arguments into an array, gets the implementation
 * with ensureControl, calls preInvoke and then the delegate, and finally calls postInvoke from a
 * finally block with the result or the throwable. Checked exceptions that a method declares pass
 * through unchanged, and any other checked throwable is wrapped in UndeclaredThrowableException.
 * The control implementation name and an annotation cache shared by all instances are kept as bean
 * properties.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.exception.DuplicateDefinitionException;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.application.transform.disassembler.view.ViewDisassemblerException;
import com.bea.netuix.application.view.DesktopView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.io.FileNotFoundException;
import java.io.IOException;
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
 * The Desktop Manager provides an interface for managing Desktops.
 *
 * This ControlBean provide a JWS Control based API to lifecycle operations on the Desktop.
 *
 * It defines methods for creating new desktops, deleting, 
 * updating & retrieving desktops based on different information. 
 */
public class DesktopDefinitionControlBean extends ControlBean
  implements DesktopDefinitionControl
{
  /**
   * Reflective handles for the forwarded operations, resolved once in the static initializer. Each
   * is passed to preInvoke and postInvoke so the framework knows which operation is running. They
   * are final and set before any instance exists, so every call reads the same Method object.
   */
  static final Method _getDesktopViewMethod;
  static final Method _updateAsyncModeMethod;
  static final Method _updateLookAndFeelInDesktopDefinitionMethod;
  static final Method _createDesktopDefinitionMethod;
  static final Method _createDesktopFromTemplateMethod;
  static final Method _updatePrimaryBookInDesktopDefinitionMethod;
  static final Method _getDesktopDefinitionByPathMethod;
  static final Method _getDesktopDefinitionByIdMethod;
  static final Method _updateDiscMethod;
  static final Method _updateDvtMethod;
  static final Method _updateTreeOptimizationMethod;
  static final Method _createDesktopFromPortalFileMethod;
  static final Method _updateDesktopDefinitionMethod;
  static final Method _updateScrollToWindowMethod;
  static final Method _deleteDesktopDefinitionMethod;
  static final Method _createDesktopTemplateMethod;
  static final Method _createDesktopTemplateFromPortalFileMethod;
  static final Method _getDesktopViewFromPortalFileMethod;
  static final Method _getDesktopDefinitionsMethod;
  static final Method _updateShellInDesktopDefinitionMethod;
  /**
   * Maps each Method handle to the names of its parameters in declaration order, because a Method
   * object does not in general carry source parameter names. Only the static initializer fills it.
   * Keys compare by declaring class, name, parameter types and return type, so the two
   * getDesktopDefinition overloads occupy separate entries.
   */
  static HashMap _methodParamMap = new HashMap();
  /**
   * Key for the controlImplementation member of BaseProperties. setControlImplementation and
   * getControlImplementation both write and read the bean property through this key.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Runs once, when the class is initialized. Each getMethod call must match an interface method
   * by exact name and parameter types. Each put must list the names in the same order as those
   * types, because getParameterNames returns the array by position.
   */
  static
  {
    try
    { 
      // Four parameters, four names: webApp pairs with String, portalPath with PortalPath,
      // desktopPath with DesktopPath and context with ResourceContext.
      _getDesktopViewMethod = DesktopDefinitionControl.class.getMethod("getDesktopView", new Class[] { String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_getDesktopViewMethod, new String[] { "webApp", "portalPath", "desktopPath", "context" });
      _updateAsyncModeMethod = DesktopDefinitionControl.class.getMethod("updateAsyncMode", new Class[] { DesktopDefinition.AsyncModeType.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updateAsyncModeMethod, new String[] { "modeType", "webApp", "portalPath", "desktopPath", "context" });
      _updateLookAndFeelInDesktopDefinitionMethod = DesktopDefinitionControl.class.getMethod("updateLookAndFeelInDesktopDefinition", new Class[] { LookAndFeelDefinitionId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updateLookAndFeelInDesktopDefinitionMethod, new String[] { "lafId", "webApp", "portalPath", "desktopPath", "context" });
      _createDesktopDefinitionMethod = DesktopDefinitionControl.class.getMethod("createDesktopDefinition", new Class[] { String.class, String.class, ShellDefinitionId.class, LookAndFeelDefinitionId.class, BookDefinitionId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_createDesktopDefinitionMethod, new String[] { "desktopName", "desktopDescription", "shellId", "lafId", "bookId", "webApp", "portalPath", "desktopPath", "context" });
      _createDesktopFromTemplateMethod = DesktopDefinitionControl.class.getMethod("createDesktopFromTemplate", new Class[] { TemplateId.class, PortalPath.class, DesktopPath.class, String.class, String.class, ResourceContext.class });
      _methodParamMap.put(_createDesktopFromTemplateMethod, new String[] { "id", "portalPath", "desktopPath", "title", "description", "context" });
      _updatePrimaryBookInDesktopDefinitionMethod = DesktopDefinitionControl.class.getMethod("updatePrimaryBookInDesktopDefinition", new Class[] { BookDefinitionId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updatePrimaryBookInDesktopDefinitionMethod, new String[] { "bookId", "webApp", "portalPath", "desktopPath", "context" });
      // getDesktopDefinition is overloaded. The lookup by path and the lookup by
      // DesktopDefinitionId below differ only in their parameter type arrays, and they are kept in
      // differently named fields.
      _getDesktopDefinitionByPathMethod = DesktopDefinitionControl.class.getMethod("getDesktopDefinition", new Class[] { String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_getDesktopDefinitionByPathMethod, new String[] { "webApp", "portalPath", "desktopPath", "context" });
      _getDesktopDefinitionByIdMethod = DesktopDefinitionControl.class.getMethod("getDesktopDefinition", new Class[] { DesktopDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_getDesktopDefinitionByIdMethod, new String[] { "desktopDefId", "context" });
      // Boolean.TYPE matches the primitive boolean parameter; Boolean.class would not match, and
      // getMethod would throw NoSuchMethodException.
      _updateDiscMethod = DesktopDefinitionControl.class.getMethod("updateDisc", new Class[] { Boolean.TYPE, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updateDiscMethod, new String[] { "opt", "webApp", "portalPath", "desktopPath", "context" });
      _updateDvtMethod = DesktopDefinitionControl.class.getMethod("updateDvt", new Class[] { Boolean.TYPE, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updateDvtMethod, new String[] { "opt", "webApp", "portalPath", "desktopPath", "context" });
      _updateTreeOptimizationMethod = DesktopDefinitionControl.class.getMethod("updateTreeOptimization", new Class[] { Boolean.TYPE, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updateTreeOptimizationMethod, new String[] { "opt", "webApp", "portalPath", "desktopPath", "context" });
      // Integer.TYPE stands for the primitive int disassemblerAction parameter, the seventh of
      // eight.
      _createDesktopFromPortalFileMethod = DesktopDefinitionControl.class.getMethod("createDesktopFromPortalFile", new Class[] { String.class, String.class, String.class, String.class, PortalPath.class, DesktopPath.class, Integer.TYPE, ResourceContext.class });
      _methodParamMap.put(_createDesktopFromPortalFileMethod, new String[] { "portalTemplatePath", "desktopTitle", "desktopDescription", "webApp", "portalPath", "desktopPath", "disassemblerAction", "context" });
      _updateDesktopDefinitionMethod = DesktopDefinitionControl.class.getMethod("updateDesktopDefinition", new Class[] { DesktopDefinition.class, ResourceContext.class });
      _methodParamMap.put(_updateDesktopDefinitionMethod, new String[] { "desktopDef", "context" });
      _updateScrollToWindowMethod = DesktopDefinitionControl.class.getMethod("updateScrollToWindow", new Class[] { Boolean.TYPE, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updateScrollToWindowMethod, new String[] { "opt", "webApp", "portalPath", "desktopPath", "context" });
      _deleteDesktopDefinitionMethod = DesktopDefinitionControl.class.getMethod("deleteDesktopDefinition", new Class[] { String.class, PortalPath.class, DesktopPath.class, Boolean.TYPE, ResourceContext.class });
      _methodParamMap.put(_deleteDesktopDefinitionMethod, new String[] { "webApp", "portalPath", "desktopPath", "cascadeDelete", "context" });
      _createDesktopTemplateMethod = DesktopDefinitionControl.class.getMethod("createDesktopTemplate", new Class[] { String.class, String.class, ShellDefinitionId.class, LookAndFeelDefinitionId.class, BookDefinitionId.class, String.class, PortalPath.class, DesktopPath.class, Boolean.TYPE, ResourceContext.class });
      _methodParamMap.put(_createDesktopTemplateMethod, new String[] { "desktopName", "desktopDescription", "shellId", "lafId", "bookId", "webApp", "portalPath", "desktopPath", "global", "context" });
      _createDesktopTemplateFromPortalFileMethod = DesktopDefinitionControl.class.getMethod("createDesktopTemplateFromPortalFile", new Class[] { String.class, String.class, String.class, String.class, PortalPath.class, DesktopPath.class, Integer.TYPE, Boolean.TYPE, ResourceContext.class });
      _methodParamMap.put(_createDesktopTemplateFromPortalFileMethod, new String[] { "portalTemplatePath", "desktopTitle", "desktopDescription", "webApp", "portalPath", "desktopPath", "disassemblerAction", "global", "context" });
      _getDesktopViewFromPortalFileMethod = DesktopDefinitionControl.class.getMethod("getDesktopViewFromPortalFile", new Class[] { String.class, String.class, ResourceContext.class });
      _methodParamMap.put(_getDesktopViewFromPortalFileMethod, new String[] { "webApp", "path", "context" });
      _getDesktopDefinitionsMethod = DesktopDefinitionControl.class.getMethod("getDesktopDefinitions", new Class[] { Integer.TYPE, DesktopSearchCriteria.class, ResourceContext.class });
      _methodParamMap.put(_getDesktopDefinitionsMethod, new String[] { "pageSize", "criteria", "context" });
      _updateShellInDesktopDefinitionMethod = DesktopDefinitionControl.class.getMethod("updateShellInDesktopDefinition", new Class[] { ShellDefinitionId.class, String.class, PortalPath.class, DesktopPath.class, ResourceContext.class });
      _methodParamMap.put(_updateShellInDesktopDefinitionMethod, new String[] { "shellId", "webApp", "portalPath", "desktopPath", "context" });
    }
    catch (NoSuchMethodException nsme)
    {
      // Any signature mismatch aborts class initialization. Later attempts to use the class then
      // fail with NoClassDefFoundError, instead of failing at the call that needed the missing
      // method.
      throw new ExceptionInInitializerError(nsme);
    }

  }

  /**
   * Binds the bean to DesktopDefinitionControl as its control interface, passing ctx, id and
   * values unchanged to ControlBean.
   */
  public DesktopDefinitionControlBean(ControlBeanContext ctx, String id, PropertyMap values)
  {
    this(ctx, id, values, DesktopDefinitionControl.class);
  }

  /**
   * Delegates with a null context, id and property map through the three-argument constructor, so
   * the control interface is still DesktopDefinitionControl.
   */
  public DesktopDefinitionControlBean()
  {
    this(null, null, null);
  }

  /**
   * Lets a subclass supply a different control interface while keeping this bean's forwarding
   * methods.
   */
  protected DesktopDefinitionControlBean(ControlBeanContext ctx, String id, PropertyMap values, Class controlInterface)
  {
    super(ctx, id, values, controlInterface);
  }

  /**
   * Returns the recorded names for any of the Method handles above and defers to ControlBean for
   * any other method. For _updateDiscMethod the result is opt, webApp, portalPath, desktopPath,
   * context.
   */
  protected String[] getParameterNames(Method m)
  {
    if (_methodParamMap.containsKey(m)) {
      return ((String[])_methodParamMap.get(m));
    }
    return super.getParameterNames(m);
  }

  /**
   * Fetches the DesktopView for the desktop at webApp, portalPath and desktopPath by delegating to
   * the control implementation. Only ToolsException is declared, so any other checked throwable
   * from the implementation leaves wrapped.
   */
  public DesktopView getDesktopView(String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException
  {
    // The array order matches the names registered for _getDesktopViewMethod, so the values passed
    // to preInvoke and postInvoke line up by index with the names getParameterNames returns.
    Object[] argArray = { webApp, portalPath, desktopPath, context };

    // Stays null on success. The catch block sets it, so postInvoke can tell a failed call from
    // one that simply returned null.
    Throwable thrown = null;

    // Obtained before the try block, so if this fails the exception propagates without preInvoke
    // or postInvoke running.
    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopView retval = null;
    try
    {
      // Called inside the try. If preInvoke throws, the delegate call is skipped, but the finally
      // block still calls postInvoke with that throwable.
      preInvoke(_getDesktopViewMethod, argArray);

      retval = target.getDesktopView(webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;

      // Unchecked throwables are rethrown first, as they are, followed by each checked type the
      // method declares. Every branch rethrows the same object; the tests only pick the cast that
      // the compiler accepts.
      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      // A checked exception outside the throws clause cannot be rethrown directly, so it is
      // wrapped. The original stays available through getUndeclaredThrowable.
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // If the delegate threw, retval was never assigned and is still null, so postInvoke receives
      // null together with the throwable.
      Object rv = retval;

      // Runs on every exit path once ensureControl has succeeded, including the rethrow paths in
      // the catch block.
      postInvoke(_getDesktopViewMethod, argArray, rv, thrown);
    }
    // Reached only when nothing was caught, so the value returned is exactly the one postInvoke
    // saw.
    return retval;
  }

  /**
   * Forwards a new async mode for the addressed desktop. Unlike the getters, it also lets
   * NotEntitledException and ObjectNotFoundException through unchanged.
   */
  public void updateAsyncMode(DesktopDefinition.AsyncModeType modeType, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { modeType, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateAsyncModeMethod, argArray);

      target.updateAsyncMode(modeType, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // The method is void, so postInvoke always receives null as the return value, whether the
      // call succeeded or not.
      Object rv = null;

      postInvoke(_updateAsyncModeMethod, argArray, rv, thrown);
    }
  }

  /**
   * Applies the look and feel identified by lafId to the desktop at the given path. The wrapping
   * matches updateAsyncMode, with lafId first in the argument array.
   */
  public void updateLookAndFeelInDesktopDefinition(LookAndFeelDefinitionId lafId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { lafId, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateLookAndFeelInDesktopDefinitionMethod, argArray);

      target.updateLookAndFeelInDesktopDefinition(lafId, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updateLookAndFeelInDesktopDefinitionMethod, argArray, rv, thrown);
    }
  }

  /**
   * Creates a desktop from a name, a description and shell, look-and-feel and book identifiers,
   * and returns the implementation's DesktopDefinition. Five checked types pass through. The
   * result is null only if the implementation returned null, since any throwable leaves before the
   * return statement.
   */
  public DesktopDefinition createDesktopDefinition(String desktopName, String desktopDescription, ShellDefinitionId shellId, LookAndFeelDefinitionId lafId, BookDefinitionId bookId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException
  {
    // Nine values, in the same order as the nine names registered for
    // _createDesktopDefinitionMethod.
    Object[] argArray = { desktopName, desktopDescription, shellId, lafId, bookId, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopDefinition retval = null;
    try
    {
      preInvoke(_createDesktopDefinitionMethod, argArray);

      retval = target.createDesktopDefinition(desktopName, desktopDescription, shellId, lafId, bookId, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof DuplicateObjectException) {
        throw ((DuplicateObjectException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof MissingDataException) {
        throw ((MissingDataException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_createDesktopDefinitionMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Creates a desktop from the template identified by id, at portalPath and desktopPath, with the
   * given title and description. This signature has no webApp parameter, so the argument array
   * starts with id.
   */
  public DesktopDefinition createDesktopFromTemplate(TemplateId id, PortalPath portalPath, DesktopPath desktopPath, String title, String description, ResourceContext context)
    throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException
  {
    Object[] argArray = { id, portalPath, desktopPath, title, description, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopDefinition retval = null;
    try
    {
      preInvoke(_createDesktopFromTemplateMethod, argArray);

      retval = target.createDesktopFromTemplate(id, portalPath, desktopPath, title, description, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof DuplicateObjectException) {
        throw ((DuplicateObjectException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof MissingDataException) {
        throw ((MissingDataException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_createDesktopFromTemplateMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Sets the primary book of the addressed desktop to bookId. The method is void, so postInvoke
   * sees a null return value.
   */
  public void updatePrimaryBookInDesktopDefinition(BookDefinitionId bookId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { bookId, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updatePrimaryBookInDesktopDefinitionMethod, argArray);

      target.updatePrimaryBookInDesktopDefinition(bookId, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updatePrimaryBookInDesktopDefinitionMethod, argArray, rv, thrown);
    }
  }

  /**
   * Path-based overload that looks up a definition by webApp, portalPath and desktopPath. It
   * declares only ToolsException, so any other checked throwable that reaches the catch block
   * leaves as UndeclaredThrowableException.
   */
  public DesktopDefinition getDesktopDefinition(String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopDefinition retval = null;
    try
    {
      // Uses the by-path handle. Passing _getDesktopDefinitionByIdMethod here would make
      // postInvoke pair these four values with the two names of the other overload.
      preInvoke(_getDesktopDefinitionByPathMethod, argArray);

      retval = target.getDesktopDefinition(webApp, portalPath, desktopPath, context);
    }
    catch (Throwable t)
    {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_getDesktopDefinitionByPathMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Identifier-based overload with the same forwarding as the path form, but with a two-element
   * argument array.
   */
  public DesktopDefinition getDesktopDefinition(DesktopDefinitionId desktopDefId, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { desktopDefId, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopDefinition retval = null;
    try
    {
      // Must stay the by-id handle so the two values line up with the names desktopDefId and
      // context.
      preInvoke(_getDesktopDefinitionByIdMethod, argArray);

      retval = target.getDesktopDefinition(desktopDefId, context);
    }
    catch (Throwable t)
    {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_getDesktopDefinitionByIdMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Forwards the boolean opt for the desktop at webApp, portalPath and desktopPath. updateDvt,
   * updateTreeOptimization and updateScrollToWindow have exactly this shape and differ only in the
   * delegate call and the Method handle.
   */
  public void updateDisc(boolean opt, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    // opt is autoboxed, so updateDisc(true, ...) puts Boolean.TRUE at index 0 of the array.
    Object[] argArray = { opt, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateDiscMethod, argArray);

      target.updateDisc(opt, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updateDiscMethod, argArray, rv, thrown);
    }
  }

  /**
   * Same shape as updateDisc. Only the target call and _updateDvtMethod differ, and they must stay
   * paired so postInvoke reports the right operation.
   */
  public void updateDvt(boolean opt, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { opt, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateDvtMethod, argArray);

      target.updateDvt(opt, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updateDvtMethod, argArray, rv, thrown);
    }
  }

  /**
   * Forwards opt through updateTreeOptimization for the addressed desktop, with the same checked
   * exceptions as the other boolean updaters.
   */
  public void updateTreeOptimization(boolean opt, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { opt, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateTreeOptimizationMethod, argArray);

      target.updateTreeOptimization(opt, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updateTreeOptimizationMethod, argArray, rv, thrown);
    }
  }

  /**
   * Builds a desktop from the file at portalTemplatePath with the given title, description and
   * placement, passing disassemblerAction to the implementation unchanged. Together with
   * createDesktopTemplateFromPortalFile, it declares the largest set of checked types in this
   * class, including IOException and the two disassembler exceptions.
   */
  public DesktopDefinition createDesktopFromPortalFile(String portalTemplatePath, String desktopTitle, String desktopDescription, String webApp, PortalPath portalPath, DesktopPath desktopPath, int disassemblerAction, ResourceContext context)
    throws IOException, ToolsException, DuplicateObjectException, DuplicateDefinitionException, NotEntitledException, MissingDataException, ObjectNotFoundException, XmlDisassemblerException, ViewDisassemblerException
  {
    // disassemblerAction is an int and is boxed to Integer at index 6; an action of 2 appears as
    // Integer.valueOf(2).
    Object[] argArray = { portalTemplatePath, desktopTitle, desktopDescription, webApp, portalPath, desktopPath, disassemblerAction, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopDefinition retval = null;
    try
    {
      preInvoke(_createDesktopFromPortalFileMethod, argArray);

      retval = target.createDesktopFromPortalFile(portalTemplatePath, desktopTitle, desktopDescription, webApp, portalPath, desktopPath, disassemblerAction, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      // IOException is tested right after the unchecked cases, so any IOException subclass from
      // the implementation also leaves through this branch unchanged.
      if (t instanceof IOException) {
        throw ((IOException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof DuplicateObjectException) {
        throw ((DuplicateObjectException)t);
      }
      if (t instanceof DuplicateDefinitionException) {
        throw ((DuplicateDefinitionException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof MissingDataException) {
        throw ((MissingDataException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }
      if (t instanceof XmlDisassemblerException) {
        throw ((XmlDisassemblerException)t);
      }
      if (t instanceof ViewDisassemblerException) {
        throw ((ViewDisassemblerException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_createDesktopFromPortalFileMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Stores a modified DesktopDefinition. It takes the desktop as an object rather than by path, so
   * the argument array has only two entries.
   */
  public void updateDesktopDefinition(DesktopDefinition desktopDef, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { desktopDef, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateDesktopDefinitionMethod, argArray);

      target.updateDesktopDefinition(desktopDef, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updateDesktopDefinitionMethod, argArray, rv, thrown);
    }
  }

  /**
   * Forwards opt through updateScrollToWindow for the addressed desktop, following the same
   * pattern as updateDisc.
   */
  public void updateScrollToWindow(boolean opt, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { opt, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateScrollToWindowMethod, argArray);

      target.updateScrollToWindow(opt, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updateScrollToWindowMethod, argArray, rv, thrown);
    }
  }

  /**
   * Deletes the desktop at the given path and passes cascadeDelete through. It is the only
   * operation here that lets ObjectInUseException out unchanged.
   */
  public void deleteDesktopDefinition(String webApp, PortalPath portalPath, DesktopPath desktopPath, boolean cascadeDelete, ResourceContext context)
    throws ToolsException, ObjectInUseException, NotEntitledException, ObjectNotFoundException
  {
    // cascadeDelete is boxed into index 3, between desktopPath and context, matching its position
    // in the registered name list.
    Object[] argArray = { webApp, portalPath, desktopPath, cascadeDelete, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_deleteDesktopDefinitionMethod, argArray);

      target.deleteDesktopDefinition(webApp, portalPath, desktopPath, cascadeDelete, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof ObjectInUseException) {
        throw ((ObjectInUseException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_deleteDesktopDefinitionMethod, argArray, rv, thrown);
    }
  }

  /**
   * Takes the same inputs as createDesktopDefinition plus the boolean global, and passes through
   * the same five checked types.
   */
  public DesktopDefinition createDesktopTemplate(String desktopName, String desktopDescription, ShellDefinitionId shellId, LookAndFeelDefinitionId lafId, BookDefinitionId bookId, String webApp, PortalPath portalPath, DesktopPath desktopPath, boolean global, ResourceContext context)
    throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException, ObjectNotFoundException
  {
    // global is boxed to Boolean at index 8, just before context.
    Object[] argArray = { desktopName, desktopDescription, shellId, lafId, bookId, webApp, portalPath, desktopPath, global, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopDefinition retval = null;
    try
    {
      preInvoke(_createDesktopTemplateMethod, argArray);

      retval = target.createDesktopTemplate(desktopName, desktopDescription, shellId, lafId, bookId, webApp, portalPath, desktopPath, global, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof DuplicateObjectException) {
        throw ((DuplicateObjectException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof MissingDataException) {
        throw ((MissingDataException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_createDesktopTemplateMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Template counterpart of createDesktopFromPortalFile: the same parameters and exception
   * handling, with the extra boolean global after disassemblerAction.
   */
  public DesktopDefinition createDesktopTemplateFromPortalFile(String portalTemplatePath, String desktopTitle, String desktopDescription, String webApp, PortalPath portalPath, DesktopPath desktopPath, int disassemblerAction, boolean global, ResourceContext context)
    throws IOException, ToolsException, DuplicateObjectException, DuplicateDefinitionException, NotEntitledException, MissingDataException, ObjectNotFoundException, XmlDisassemblerException, ViewDisassemblerException
  {
    // Nine values; disassemblerAction is boxed at index 6 and global at index 7, matching the
    // registered names.
    Object[] argArray = { portalTemplatePath, desktopTitle, desktopDescription, webApp, portalPath, desktopPath, disassemblerAction, global, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopDefinition retval = null;
    try
    {
      preInvoke(_createDesktopTemplateFromPortalFileMethod, argArray);

      retval = target.createDesktopTemplateFromPortalFile(portalTemplatePath, desktopTitle, desktopDescription, webApp, portalPath, desktopPath, disassemblerAction, global, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof IOException) {
        throw ((IOException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof DuplicateObjectException) {
        throw ((DuplicateObjectException)t);
      }
      if (t instanceof DuplicateDefinitionException) {
        throw ((DuplicateDefinitionException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof MissingDataException) {
        throw ((MissingDataException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }
      if (t instanceof XmlDisassemblerException) {
        throw ((XmlDisassemblerException)t);
      }
      if (t instanceof ViewDisassemblerException) {
        throw ((ViewDisassemblerException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_createDesktopTemplateFromPortalFileMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Reads a DesktopView from the file at path in webApp, without the desktop placement arguments.
   * IOException, XmlDisassemblerException and ToolsException pass through unchanged.
   */
  public DesktopView getDesktopViewFromPortalFile(String webApp, String path, ResourceContext context)
    throws IOException, XmlDisassemblerException, FileNotFoundException, ToolsException
  {
    Object[] argArray = { webApp, path, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    DesktopView retval = null;
    try
    {
      preInvoke(_getDesktopViewFromPortalFileMethod, argArray);

      retval = target.getDesktopViewFromPortalFile(webApp, path, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof IOException) {
        throw ((IOException)t);
      }
      if (t instanceof XmlDisassemblerException) {
        throw ((XmlDisassemblerException)t);
      }
      if (t instanceof FileNotFoundException) {
        throw ((FileNotFoundException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_getDesktopViewFromPortalFileMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Returns a paged, sortable and filterable result of the definitions that match criteria.
   * pageSize is passed through as given, and this class does no check on its range.
   */
  public SortableFilterablePagedResult<DesktopDefinition> getDesktopDefinitions(int pageSize, DesktopSearchCriteria criteria, ResourceContext context)
    throws ToolsException
  {
    // pageSize is boxed, so a page size of 25 appears as an Integer of 25 at index 0.
    Object[] argArray = { pageSize, criteria, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();

    SortableFilterablePagedResult<DesktopDefinition> retval = null;
    try
    {
      preInvoke(_getDesktopDefinitionsMethod, argArray);

      retval = target.getDesktopDefinitions(pageSize, criteria, context);
    }
    catch (Throwable t)
    {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(_getDesktopDefinitionsMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Applies the shell identified by shellId to the addressed desktop, in the same shape as the
   * other void updaters.
   */
  public void updateShellInDesktopDefinition(ShellDefinitionId shellId, String webApp, PortalPath portalPath, DesktopPath desktopPath, ResourceContext context)
    throws ToolsException, NotEntitledException, ObjectNotFoundException
  {
    Object[] argArray = { shellId, webApp, portalPath, desktopPath, context };

    Throwable thrown = null;

    DesktopDefinitionControl target = (DesktopDefinitionControl)ensureControl();
    try
    {
      preInvoke(_updateShellInDesktopDefinitionMethod, argArray);

      target.updateShellInDesktopDefinition(shellId, webApp, portalPath, desktopPath, context); } catch (Throwable t) {
      thrown = t;

      if (t instanceof Error) {
        throw ((Error)t);
      }
      if (t instanceof RuntimeException) {
        throw ((RuntimeException)t);
      }
      if (t instanceof ToolsException) {
        throw ((ToolsException)t);
      }
      if (t instanceof NotEntitledException) {
        throw ((NotEntitledException)t);
      }
      if (t instanceof ObjectNotFoundException) {
        throw ((ObjectNotFoundException)t);
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(_updateShellInDesktopDefinitionMethod, argArray, rv, thrown);
    }
  }

  /**
   * Stores the implementation name under ControlImplementationKey through
   * ControlBean.setControlProperty, holding this bean's monitor while doing so.
   */
  public synchronized void setControlImplementation(String controlImplementation)
  {
    setControlProperty(ControlImplementationKey, controlImplementation);
  }
  /**
   * Reads the same property back through ControlImplementationKey and casts it to String.
   */
  public String getControlImplementation() {
    return (String)getControlProperty(ControlImplementationKey);
  }

  /**
   * Hands ControlBean the static annotCache, so every instance of this class shares one property
   * cache instead of building its own.
   */
  protected Map getPropertyMapCache()
  {
    return annotCache;
  }

  private static final long serialVersionUID = 1L;
  /**
   * Static and concurrent because all instances share it, and they may be used from several
   * threads at once.
   */
  private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
}
