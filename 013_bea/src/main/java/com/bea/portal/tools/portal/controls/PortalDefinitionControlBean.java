/*
 * Forwards every PortalDefinitionControl call to an implementation instance while running the
 * control runtime's hooks around it. Each public method packs its arguments into an array and
 * fetches the target with ensureControl. It then calls preInvoke, delegates, and in a finally
 * block calls postInvoke with the arguments, the return value and any throwable. The static block
 * resolves one Method handle per interface operation and records its parameter names, which
 * getParameterNames serves back to the runtime. Declared checked exceptions are rethrown
 * unchanged, and any other checked exception is wrapped in UndeclaredThrowableException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.DefinitionCount;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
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

public class PortalDefinitionControlBean
  extends ControlBean
  implements PortalDefinitionControl
{
  /**
   * Resolved once in the static block. Each handle is both the key into methodParamMap and the
   * method identity passed to preInvoke and postInvoke.
   */
  static final Method getPortalDefinitionsMethod;
  static final Method getDesktopDefinitionCountMethod;
  static final Method updatePortalDefinitionMethod;
  static final Method deletePortalDefinitionMethod;
  static final Method getDefinitionCountMethod;
  static final Method getPortalDefinitionCountMethod;
  static final Method createPortalDefinitionMethod;
  static final Method getPortalDefinitionMethod;
  /**
   * Holds the parameter names, in declaration order, for each interface method, because reflection
   * on the interface does not supply them. It is filled only during class initialization and only
   * read afterwards.
   */
  static HashMap<Method, String[]> methodParamMap = new HashMap();
  
  static
  {
    try
    {
      // The parameter types must match the interface exactly. The int parameter needs
      // Integer.TYPE, because Integer.class would make getMethod fail with NoSuchMethodException.
      getPortalDefinitionsMethod = PortalDefinitionControl.class.getMethod("getPortalDefinitions", new Class[] { Integer.TYPE, WebAppSearchCriteria.class, ResourceContext.class });
      
      methodParamMap.put(getPortalDefinitionsMethod, new String[] { "pageSize", "criteria", "context" });
      
      getDesktopDefinitionCountMethod = PortalDefinitionControl.class.getMethod("getDesktopDefinitionCount", new Class[] { String.class, PortalPath.class, ResourceContext.class });
      
      methodParamMap.put(getDesktopDefinitionCountMethod, new String[] { "webApp", "portalPath", "context" });
      
      updatePortalDefinitionMethod = PortalDefinitionControl.class.getMethod("updatePortalDefinition", new Class[] { String.class, PortalPath.class, PortalDefinition.class, ResourceContext.class });
      
      methodParamMap.put(updatePortalDefinitionMethod, new String[] { "webApp", "portalPath", "pDef", "context" });
      
      deletePortalDefinitionMethod = PortalDefinitionControl.class.getMethod("deletePortalDefinition", new Class[] { String.class, PortalPath.class, ResourceContext.class });
      
      methodParamMap.put(deletePortalDefinitionMethod, new String[] { "webApp", "portalPath", "context" });
      
      getDefinitionCountMethod = PortalDefinitionControl.class.getMethod("getDefinitionCount", new Class[] { String.class, ResourceContext.class });
      
      methodParamMap.put(getDefinitionCountMethod, new String[] { "webApp", "context" });
      
      getPortalDefinitionCountMethod = PortalDefinitionControl.class.getMethod("getPortalDefinitionCount", new Class[] { String.class, ResourceContext.class });
      
      methodParamMap.put(getPortalDefinitionCountMethod, new String[] { "webApp", "context" });
      
      createPortalDefinitionMethod = PortalDefinitionControl.class.getMethod("createPortalDefinition", new Class[] { String.class, PortalPath.class, String.class, String.class, String.class, ResourceContext.class });
      
      methodParamMap.put(createPortalDefinitionMethod, new String[] { "webApp", "portalPath", "title", "description", "portalUri", "context" });
      
      getPortalDefinitionMethod = PortalDefinitionControl.class.getMethod("getPortalDefinition", new Class[] { String.class, PortalPath.class, ResourceContext.class });
      
      methodParamMap.put(getPortalDefinitionMethod, new String[] { "webApp", "portalPath", "context" });
    }
    catch (NoSuchMethodException e)
    {
      // A single name or signature mismatch with the interface fails class initialization, so no
      // instance of this bean can be created.
      throw new ExceptionInInitializerError(e);
    }
  }
  
  /**
   * This key identifies the controlImplementation property of BaseProperties in the bean's
   * property map. The accessor pair near the end of the class reads and writes it.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
  
  public PortalDefinitionControlBean(ControlBeanContext context, String id, PropertyMap props)
  {
    // Passes the interface class as the control type, so the runtime binds this bean to
    // PortalDefinitionControl.
    this(context, id, props, PortalDefinitionControl.class);
  }
  
  public PortalDefinitionControlBean()
  {
    // Delegates with the context, id and property map all null.
    this(null, null, null);
  }
  
  protected PortalDefinitionControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
  {
    super(context, id, props, controlClass);
  }
  
  /**
   * Runtime hook that names a method's parameters. Methods in methodParamMap get the recorded
   * names, and any other method falls back to the superclass.
   */
  protected String[] getParameterNames(Method m)
  {
    if (methodParamMap.containsKey(m)) {
      return methodParamMap.get(m);
    }
    return super.getParameterNames(m);
  }
  
  public SortableFilterablePagedResult<PortalDefinition> getPortalDefinitions(int pageSize, WebAppSearchCriteria criteria, ResourceContext context)
    throws ToolsException, ObjectNotFoundException
  {
    // pageSize is autoboxed to Integer so that it fits in the Object[] handed to the hooks.
    Object[] argArray = { pageSize, criteria, context };
    // Stays null when the call succeeds. This lets postInvoke tell a normal return from a failure.
    Throwable thrown = null;
    // ensureControl runs outside the try. If it fails, neither preInvoke nor postInvoke runs for
    // this call.
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    
    SortableFilterablePagedResult<PortalDefinition> retval = null;
    try
    {
      // preInvoke is inside the try. If it throws, the target is not called, but the finally block
      // still reports that throwable to postInvoke.
      preInvoke(getPortalDefinitionsMethod, argArray);
      retval = target.getPortalDefinitions(pageSize, criteria, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      // Errors and runtime exceptions are rethrown untouched. Only checked exceptions need the
      // explicit type tests that follow.
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }
      if ((t instanceof ToolsException)) {
        throw ((ToolsException)t);
      }
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      // Any checked exception not in the throws clause cannot be rethrown directly, so it is
      // wrapped.
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // retval is still null here if the delegation failed, so postInvoke then sees a null result
      // alongside the throwable.
      Object returnValue = retval;
      postInvoke(getPortalDefinitionsMethod, argArray, returnValue, thrown);
    }
    return retval;
  }
  
  public int getDesktopDefinitionCount(String webApp, PortalPath portalPath, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { webApp, portalPath, context };
    Throwable thrown = null;
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    
    // A failed call reports 0 as the return value to postInvoke.
    int retval = 0;
    try
    {
      preInvoke(getDesktopDefinitionCountMethod, argArray);
      retval = target.getDesktopDefinitionCount(webApp, portalPath, context);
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
      // The target's declared ToolsException is the only checked type passed through. Anything
      // else is wrapped.
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // The int result is boxed to Integer for postInvoke.
      Object returnValue = retval;
      postInvoke(getDesktopDefinitionCountMethod, argArray, returnValue, thrown);
    }
    return retval;
  }
  
  public void updatePortalDefinition(String webApp, PortalPath portalPath, PortalDefinition pDef, ResourceContext context)
    throws ToolsException, ObjectInUseException, NotEntitledException, MissingDataException, ObjectNotFoundException
  {
    Object[] argArray = { webApp, portalPath, pDef, context };
    Throwable thrown = null;
    // The pattern is the same as the value-returning methods, but with no result variable.
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    try
    {
      preInvoke(updatePortalDefinitionMethod, argArray);
      target.updatePortalDefinition(webApp, portalPath, pDef, context);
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
      // This method declares the most checked exceptions of the set, and each one is tested before
      // the wrap.
      if ((t instanceof ObjectInUseException)) {
        throw ((ObjectInUseException)t);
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
      // A checked exception outside the five declared types is wrapped.
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // Void methods always report a null return value to postInvoke.
      Object returnValue = null;
      postInvoke(updatePortalDefinitionMethod, argArray, returnValue, thrown);
    }
  }
  
  public void deletePortalDefinition(String webApp, PortalPath portalPath, ResourceContext context)
    throws ToolsException, NotEntitledException
  {
    Object[] argArray = { webApp, portalPath, context };
    Throwable thrown = null;
    // ensureControl is again outside the try, so a failure to obtain the target skips both hooks.
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    try
    {
      preInvoke(deletePortalDefinitionMethod, argArray);
      target.deletePortalDefinition(webApp, portalPath, context);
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
      // NotEntitledException is the only domain exception passed through here. Any other checked
      // type is wrapped.
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object returnValue = null;
      postInvoke(deletePortalDefinitionMethod, argArray, returnValue, thrown);
    }
  }
  
  public DefinitionCount getDefinitionCount(String webApp, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { webApp, context };
    Throwable thrown = null;
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    
    // Remains null if the target throws, and that null is what postInvoke receives.
    DefinitionCount retval = null;
    try
    {
      preInvoke(getDefinitionCountMethod, argArray);
      retval = target.getDefinitionCount(webApp, context);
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
      Object returnValue = retval;
      postInvoke(getDefinitionCountMethod, argArray, returnValue, thrown);
    }
    return retval;
  }
  
  public int getPortalDefinitionCount(String webApp, ResourceContext context)
    throws ToolsException
  {
    Object[] argArray = { webApp, context };
    Throwable thrown = null;
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    
    // Defaults to 0 so postInvoke has a value even when the target throws.
    int retval = 0;
    try
    {
      preInvoke(getPortalDefinitionCountMethod, argArray);
      retval = target.getPortalDefinitionCount(webApp, context);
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
      Object returnValue = retval;
      postInvoke(getPortalDefinitionCountMethod, argArray, returnValue, thrown);
    }
    return retval;
  }
  
  public void createPortalDefinition(String webApp, PortalPath portalPath, String title, String description, String portalUri, ResourceContext context)
    throws ToolsException, DuplicateObjectException, NotEntitledException, MissingDataException
  {
    // Arguments go into the array in the same order as the names registered for
    // createPortalDefinitionMethod.
    Object[] argArray = { webApp, portalPath, title, description, portalUri, context };
    Throwable thrown = null;
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    try
    {
      preInvoke(createPortalDefinitionMethod, argArray);
      target.createPortalDefinition(webApp, portalPath, title, description, portalUri, context);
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
      // DuplicateObjectException is declared here in addition to the exceptions the update and
      // delete methods pass through.
      if ((t instanceof DuplicateObjectException)) {
        throw ((DuplicateObjectException)t);
      }
      if ((t instanceof NotEntitledException)) {
        throw ((NotEntitledException)t);
      }
      if ((t instanceof MissingDataException)) {
        throw ((MissingDataException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // The result is null because the method is void. Any failure still reaches postInvoke
      // through thrown.
      Object returnValue = null;
      postInvoke(createPortalDefinitionMethod, argArray, returnValue, thrown);
    }
  }
  
  public PortalDefinition getPortalDefinition(String webApp, PortalPath portalPath, ResourceContext context)
    throws ToolsException, ObjectNotFoundException
  {
    Object[] argArray = { webApp, portalPath, context };
    Throwable thrown = null;
    PortalDefinitionControl target = (PortalDefinitionControl)ensureControl();
    
    // Stays null on failure, so postInvoke receives null together with the throwable.
    PortalDefinition retval = null;
    try
    {
      preInvoke(getPortalDefinitionMethod, argArray);
      retval = target.getPortalDefinition(webApp, portalPath, context);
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
      // ObjectNotFoundException passes through unchanged. Callers can therefore catch a missing
      // portal separately from ToolsException.
      if ((t instanceof ObjectNotFoundException)) {
        throw ((ObjectNotFoundException)t);
      }
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object returnValue = retval;
      postInvoke(getPortalDefinitionMethod, argArray, returnValue, thrown);
    }
    return retval;
  }
  
  /**
   * The setter is synchronized, but the getter below is not.
   */
  public synchronized void setControlImplementation(String value)
  {
    // The value is stored in the bean's property map under ControlImplementationKey.
    setControlProperty(ControlImplementationKey, value);
  }
  
  public String getControlImplementation()
  {
    // The cast assumes the stored property value is a String.
    return (String)getControlProperty(ControlImplementationKey);
  }
  
  /**
   * One static cache shared by every instance of this bean class. It is handed to the runtime
   * through getPropertyMapCache.
   */
  private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
  
  protected Map getPropertyMapCache()
  {
    // Returns the same shared map on every call.
    return annotCache;
  }
  
  private static final long serialVersionUID = 1L;
}
