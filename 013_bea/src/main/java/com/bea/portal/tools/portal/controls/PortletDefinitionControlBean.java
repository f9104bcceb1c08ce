/*
 * A Beehive control bean that fronts a PortletDefinitionControl implementation. Each of the nine
 * interface methods gets the implementation from ensureControl and boxes its arguments into an
 * array. It then brackets the delegated call with preInvoke and postInvoke, passing the Method
 * handle that the static initializer resolved. Exceptions the interface declares are rethrown as
 * they are, and any other checked exception is wrapped in UndeclaredThrowableException. The static
 * Method-to-parameter-names map feeds getParameterNames, while the property accessors and the
 * shared annotation cache serve the base class's property handling.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PortletDefinitionControlBean
  extends org.apache.beehive.controls.runtime.bean.ControlBean
  implements PortletDefinitionControl
{
  /**
   * Method handles are looked up once when the class loads. Each one tells preInvoke and
   * postInvoke which operation is running, and each is also a key in _methodParamMap.
   */
  static final Method _updateTitleAndDescriptionMethod;
  static final Method _updateCacheMethod;
  static final Method _deletePortletDefinitionMethod;
  static final Method _getPortletDefinitionMethod;
  static final Method _setForkRenderMethod;
  static final Method _clonePortletDefinitionMethod;
  static final Method _updateThemeMethod;
  static final Method _getPortletViewMethod;
  static final Method _getPortletDefinitionsMethod;
  
  
  /**
   * Maps each resolved Method to its parameter names, in the same order as its Class array.
   * Reflection through getMethod does not supply these names, so they are recorded here. The map
   * is written only in the static initializer and only read afterwards.
   */
  static HashMap<Method, String[]> _methodParamMap =
    new HashMap<Method, String[]>();
  
  
  /**
   * Each lookup must finish before its Method is used as a map key. A null key would make
   * getParameterNames answer for the wrong method.
   */
  static
  {
    // If any name or parameter list here stops matching PortletDefinitionControl, getMethod throws
    // NoSuchMethodException and the whole block fails.
    try
    {
      _updateTitleAndDescriptionMethod = PortletDefinitionControl.class.getMethod(
        "updateTitleAndDescription", new Class[] { String.class, String.class, PortletDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_updateTitleAndDescriptionMethod,
        new String[] { "title", "description", "id", "context" });
        
      _updateCacheMethod = PortletDefinitionControl.class.getMethod(
        "updateCache", new Class[] { Boolean.TYPE, Integer.TYPE, PortletDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_updateCacheMethod,
        new String[] { "isCacheable", "cacheTime", "id", "context" });
        
      _deletePortletDefinitionMethod = PortletDefinitionControl.class.getMethod(
        "deletePortletDefinition", new Class[] { PortletDefinitionId.class, Boolean.TYPE, ResourceContext.class });
      _methodParamMap.put(_deletePortletDefinitionMethod,
        new String[] { "id", "cascade", "context" });
        
      _getPortletDefinitionMethod = PortletDefinitionControl.class.getMethod(
        "getPortletDefinition", new Class[] { PortletDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_getPortletDefinitionMethod,
        new String[] { "id", "context" });
        
      _setForkRenderMethod = PortletDefinitionControl.class.getMethod(
        "setForkRender", new Class[] { Boolean.TYPE, PortletDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_setForkRenderMethod,
        new String[] { "multithread", "id", "context" });
        
      _clonePortletDefinitionMethod = PortletDefinitionControl.class.getMethod(
        "clonePortletDefinition", new Class[] { PortletDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_clonePortletDefinitionMethod,
        new String[] { "id", "context" });
        
      _updateThemeMethod = PortletDefinitionControl.class.getMethod(
        "updateTheme", new Class[] { ThemeDefinitionId.class, PortletDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_updateThemeMethod,
        new String[] { "themeId", "portletId", "context" });
        
      _getPortletViewMethod = PortletDefinitionControl.class.getMethod(
        "getPortletView", new Class[] { PortletDefinitionId.class, ResourceContext.class });
      _methodParamMap.put(_getPortletViewMethod,
        new String[] { "id", "context" });
        
      _getPortletDefinitionsMethod = PortletDefinitionControl.class.getMethod(
        "getPortletDefinitions", new Class[] { Integer.TYPE, WebAppSearchCriteria.class, ResourceContext.class });
      _methodParamMap.put(_getPortletDefinitionsMethod,
        new String[] { "pageSize", "criteria", "context" });
        
    }
    catch (NoSuchMethodException e)
    {
      // Turning the lookup failure into ExceptionInInitializerError stops the class from loading
      // at all. Without it, the final Method fields would be left unset.
      throw new ExceptionInInitializerError(e);
    }
  }
  
  
  @Override
  protected String[] getParameterNames(Method m)
  {
    // Methods registered above get their recorded names. Any other Method falls through to the
    // base class's own lookup.
    if (_methodParamMap.containsKey(m))
    {
      return _methodParamMap.get(m);
    }
    return super.getParameterNames(m);
  }
  
  
  //
  // Constructors
  //
  public PortletDefinitionControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context,
                                      String id, org.apache.beehive.controls.api.properties.PropertyMap props)
  {
    // The public constructors fix the control interface to PortletDefinitionControl.
    this(context, id, props, com.bea.portal.tools.portal.controls.PortletDefinitionControl.class);
  }

  public PortletDefinitionControlBean()
  {
    // Passes null for the context, id and property map. The interface class is still supplied by
    // the three-argument constructor.
    this(null, null, null);
  }

  /**
   * Lets a subclass pass its own controlClass to the base class instead of
   * PortletDefinitionControl.
   */
  protected PortletDefinitionControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context,
                                         String id, org.apache.beehive.controls.api.properties.PropertyMap props, Class controlClass)
  {
    super(context, id, props, controlClass);
  }

  public void updateTitleAndDescription(String title, String description,
                                        PortletDefinitionId id,
                                        ResourceContext context)
    throws NotEntitledException, ToolsException,
           ObjectNotFoundException 
  {
    // The same array goes to both preInvoke and postInvoke, so both hooks see identical arguments.
    Object[] argArray = new Object[] { title, description, id, context } ;
    // Stays null when the call succeeds, so postInvoke can tell normal completion from failure.
    Throwable thrown = null;
    // ensureControl is called outside the try. If it throws, neither preInvoke nor postInvoke
    // runs.
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    try
    {
      // preInvoke sits inside the try. An exception it raises is recorded in thrown, the target is
      // skipped, and postInvoke still runs in finally.
      preInvoke(_updateTitleAndDescriptionMethod, argArray);

      target.updateTitleAndDescription(title, description, id, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      // Unchecked types are rethrown first, then each checked type in the throws clause. These are
      // the only throwables this signature may propagate unchanged.
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof NotEntitledException )
      {
        throw (NotEntitledException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      else if (t instanceof ObjectNotFoundException )
      {
        throw (ObjectNotFoundException)t;
      }
      
      // Any other checked exception, for example an IOException, ends up here. It is wrapped so
      // callers receive an unchecked UndeclaredThrowableException whose cause is the original.
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      // postInvoke runs on success and on failure alike. If postInvoke itself throws, Java
      // discards the exception from the try and propagates the new one.
      postInvoke(_updateTitleAndDescriptionMethod, argArray, rv, thrown);
    }
  }

  public void updateCache(boolean isCacheable, int cacheTime, PortletDefinitionId id, ResourceContext context)
    throws NotEntitledException, ToolsException,
           ObjectNotFoundException 
  {
    // The primitives are boxed so the argument array holds objects. For example, isCacheable=true
    // and cacheTime=60 become Boolean.TRUE and Integer 60, in the positions named "isCacheable"
    // and "cacheTime".
    Object[] argArray = new Object[] { Boolean.valueOf(isCacheable), Integer.valueOf(cacheTime), id, context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    try
    {
      preInvoke(_updateCacheMethod, argArray);

      target.updateCache(isCacheable, cacheTime, id, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof NotEntitledException )
      {
        throw (NotEntitledException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      else if (t instanceof ObjectNotFoundException )
      {
        throw (ObjectNotFoundException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(_updateCacheMethod, argArray, rv, thrown);
    }
  }

  public void deletePortletDefinition(PortletDefinitionId id, boolean cascade, ResourceContext context)
    throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException 
  {
    // Unlike the update methods, delete also lets ObjectInUseException pass through unwrapped.
    Object[] argArray = new Object[] { id, Boolean.valueOf(cascade), context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    try
    {
      preInvoke(_deletePortletDefinitionMethod, argArray);

      target.deletePortletDefinition(id, cascade, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof ObjectInUseException )
      {
        throw (ObjectInUseException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      else if (t instanceof NotEntitledException )
      {
        throw (NotEntitledException)t;
      }
      else if (t instanceof ObjectNotFoundException )
      {
        throw (ObjectNotFoundException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(_deletePortletDefinitionMethod, argArray, rv, thrown);
    }
  }

  public PortletDefinition getPortletDefinition(PortletDefinitionId id,
                                                ResourceContext context)
    throws  ToolsException 
  {
    Object[] argArray = new Object[] { id, context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    // retval starts as null so the finally block can read it even when the target threw before
    // assigning a value.
    PortletDefinition retval = null ;
    try
    {
      preInvoke(_getPortletDefinitionMethod, argArray);

      retval = target.getPortletDefinition(id, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      // On success rv carries the implementation's result. On failure it stays null, alongside the
      // non-null thrown.
      Object rv = retval;
      postInvoke(_getPortletDefinitionMethod, argArray, rv, thrown);
    }
    // The return happens only after postInvoke has completed in finally.
    return retval;
  }

  public void setForkRender(boolean multithread, PortletDefinitionId id,
                            ResourceContext context)
    throws  ToolsException, NotEntitledException, ObjectNotFoundException 
  {
    // The boolean is boxed into the array at position 0, matching the "multithread" name
    // registered for this Method.
    Object[] argArray = new Object[] { Boolean.valueOf(multithread), id, context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    try
    {
      preInvoke(_setForkRenderMethod, argArray);

      target.setForkRender(multithread, id, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      else if (t instanceof NotEntitledException )
      {
        throw (NotEntitledException)t;
      }
      else if (t instanceof ObjectNotFoundException )
      {
        throw (ObjectNotFoundException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(_setForkRenderMethod, argArray, rv, thrown);
    }
  }

  public PortletDefinition clonePortletDefinition(PortletDefinitionId id,
                                                  ResourceContext context)
    throws  ToolsException, NotEntitledException, ObjectNotFoundException 
  {
    Object[] argArray = new Object[] { id, context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    PortletDefinition retval = null ;
    try
    {
      preInvoke(_clonePortletDefinitionMethod, argArray);

      // The implementation's result is handed back to the caller as it is. postInvoke sees the
      // same reference.
      retval = target.clonePortletDefinition(id, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      else if (t instanceof NotEntitledException )
      {
        throw (NotEntitledException)t;
      }
      else if (t instanceof ObjectNotFoundException )
      {
        throw (ObjectNotFoundException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(_clonePortletDefinitionMethod, argArray, rv, thrown);
    }
    return retval;
  }

  public void updateTheme(ThemeDefinitionId themeId, PortletDefinitionId portletId,
                          ResourceContext context)
    throws NotEntitledException, ToolsException,
           ObjectNotFoundException 
  {
    // The theme id comes before the portlet id, which matches the "themeId", "portletId" order in
    // _methodParamMap.
    Object[] argArray = new Object[] { themeId, portletId, context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    try
    {
      preInvoke(_updateThemeMethod, argArray);

      target.updateTheme(themeId, portletId, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof NotEntitledException )
      {
        throw (NotEntitledException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      else if (t instanceof ObjectNotFoundException )
      {
        throw (ObjectNotFoundException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(_updateThemeMethod, argArray, rv, thrown);
    }
  }

  public PortletView getPortletView(PortletDefinitionId id, ResourceContext context)
    throws  ToolsException 
  {
    Object[] argArray = new Object[] { id, context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    PortletView retval = null ;
    try
    {
      preInvoke(_getPortletViewMethod, argArray);

      retval = target.getPortletView(id, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof ToolsException )
      {
        // Only ToolsException is declared here. A NotEntitledException or ObjectNotFoundException
        // from the target would therefore be wrapped, not rethrown.
        throw (ToolsException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(_getPortletViewMethod, argArray, rv, thrown);
    }
    return retval;
  }

  public SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(
    int pageSize, WebAppSearchCriteria criteria, ResourceContext context)
    throws  ToolsException 
  {
    // pageSize is boxed to Integer for the argument array, while the target receives the original
    // int.
    Object[] argArray = new Object[] { Integer.valueOf(pageSize), criteria, context } ;
    Throwable thrown = null;
    PortletDefinitionControl target = (PortletDefinitionControl) ensureControl();
    SortableFilterablePagedResult<PortletDefinition> retval = null ;
    try
    {
      preInvoke(_getPortletDefinitionsMethod, argArray);

      // The paged result comes from the implementation. This bean adds no paging or filtering of
      // its own.
      retval = target.getPortletDefinitions(pageSize, criteria, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
      {
        throw (Error)t;
      }
      else if (t instanceof RuntimeException)
      {
        throw (RuntimeException)t;
      }
      else if (t instanceof ToolsException )
      {
        throw (ToolsException)t;
      }
      
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(_getPortletDefinitionsMethod, argArray, rv, thrown);
    }
    return retval;
  }

  //
  // Property accessors
  //
  public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
  /**
   * The setter is synchronized but the getter is not. Both go through the base class property
   * store under ControlImplementationKey.
   */
  public synchronized void setControlImplementation(String value)
  {
    setControlProperty(ControlImplementationKey, value);
  }
  public String getControlImplementation()
  {
    // The cast assumes the stored value is a String, which holds for values written through the
    // setter above.
    return (String) getControlProperty(ControlImplementationKey);
  }

  
  //
  // Annotation cache
  //  
  private static java.util.concurrent.ConcurrentHashMap annotCache = new java.util.concurrent.ConcurrentHashMap();
  /**
   * Returns the static map, so every instance of this bean class shares one cache.
   * ConcurrentHashMap allows concurrent access from those instances.
   */
  protected java.util.Map getPropertyMapCache()
  {
    return annotCache;
  }

  //
  // Serial Version
  //
  private static final long serialVersionUID = 1L;

}
