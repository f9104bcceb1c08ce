/*
 * Wraps the look-and-feel and theme definition operations in a Beehive control bean that callers
 * use in place of the implementation. A static block looks up each interface method by reflection
 * once and maps it to a list of parameter names, which getParameterNames gives to the runtime.
 * Each business method boxes its arguments into an array, gets the implementation through
 * ensureControl, and brackets the delegated call with preInvoke and postInvoke. Failures are
 * rethrown under the declared types. The controlImplementation property and a class-wide property
 * cache are exposed to the inherited ControlBean machinery.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.util.Map;

import org.apache.beehive.controls.runtime.bean.ControlBean;

public class LookAndFeelDefinitionControlBean 
  extends ControlBean
  implements LookAndFeelDefinitionControl
{
  
  /**
   * Fixed stream version used when instances of this bean are serialized.
   */
  private static final long serialVersionUID = 1L; // SUID
  
  /**
   * A constructor for JavaBean support
   */  
  public LookAndFeelDefinitionControlBean() 
  {
    // No-argument form for JavaBean tooling: it passes null for the bean context, id and property
    // map, then chains through the Beehive constructor so the same control interface is bound.
    this(null, null, null);
  }
  
  /**
   * Constructor used by Beehive.
   *
   * @param beanContext
   * @param beanId
   * @param props
   */  
  public LookAndFeelDefinitionControlBean ( 
    org.apache.beehive.controls.api.context.ControlBeanContext beanContext,
    String beanId, 
    org.apache.beehive.controls.api.properties.PropertyMap props ) 
  {
    // Supplies LookAndFeelDefinitionControl as the control interface, so the base class binds this
    // bean to that contract.
    this(beanContext, beanId, props, com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class);
  }
  
  /**
   * Protected so a subclass can pass its own control interface class while reusing this setup;
   * both public constructors end here with LookAndFeelDefinitionControl.
   */
  protected LookAndFeelDefinitionControlBean ( org.apache.beehive.controls.api.context.ControlBeanContext beanContext,
      String beanId, org.apache.beehive.controls.api.properties.PropertyMap props, Class controlInterface
      ) {
    super(beanContext, beanId, props, controlInterface);
  }
  
  /**
   * Declare the parameter names information for methods on this
   * control.
   *
   */  
  static java.util.HashMap<Method, String[]> methodParamMap;  
  /**
   * Method handles for the seven interface operations, resolved once in the static block; each
   * business method passes its handle to preInvoke and postInvoke so the runtime knows which
   * operation is running.
   */
  static final Method getLookAndFeelDefinitionIdMethod;
  static final Method getLookAndFeelDefinitionsMethod;
  static final Method getThemeDefinitionMethod;
  static final Method getLookAndFeelDefinitionMethod;
  static final Method getThemeDefinitionsMethod;  
  static final Method deleteLookAndFeelDefinitionMethod;
  static final Method deleteThemeDefinitionMethod;  
  
  static 
  {
    // In the shown code only this block fills the map, keyed by the Method objects found below, so
    // getParameterNames finds entries for these seven methods alone.
    methodParamMap = 
        new java.util.HashMap<Method, String[]>();
    
    // getMethod needs the exact parameter types; any mismatch with the interface signature throws
    // NoSuchMethodException and stops class loading.
    try 
    {
      // The Class array follows the interface declaration order (String, String, ResourceContext),
      // and the name array stored next must keep that same order.
      getLookAndFeelDefinitionIdMethod = com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class.getMethod("getLookAndFeelDefinitionId", new Class[] { java.lang.String.class, 
          java.lang.String.class, 
          com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(
          getLookAndFeelDefinitionIdMethod, 
              new String[] { "markupName", "webAppName", "context" });
      
      // int.class, not Integer.class, because the interface declares pageSize as a primitive.
      getLookAndFeelDefinitionsMethod = com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class.getMethod("getLookAndFeelDefinitions", new Class[] { int.class, 
          com.bea.netuix.application.search.WebAppSearchCriteria.class, 
          com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(
          getLookAndFeelDefinitionsMethod, 
              new String[] { "pageSize", "criteria", "context" });      
      
      getThemeDefinitionMethod = com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class.getMethod("getThemeDefinition", new Class[] { com.bea.netuix.application.identifier.ThemeDefinitionId.class, 
          com.bea.portal.tools.common.ResourceContext.class });
      // These strings, not the interface source, are what getParameterNames reports for this
      // method.
      methodParamMap.put(
          getThemeDefinitionMethod, 
              new String[] { "id", "context" });  
      
      getLookAndFeelDefinitionMethod = com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class.getMethod("getLookAndFeelDefinition", new Class[] { com.bea.netuix.application.identifier.LookAndFeelDefinitionId.class, 
          com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(
          getLookAndFeelDefinitionMethod, 
              new String[] { "id", "context" });        
      
    getThemeDefinitionsMethod = com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class.getMethod("getThemeDefinitions", new Class[] { int.class, 
          com.bea.netuix.application.search.WebAppSearchCriteria.class, 
          com.bea.portal.tools.common.ResourceContext.class });
    methodParamMap.put(
          getThemeDefinitionsMethod, 
              new String[] { "pageSize", "criteria", "context" });  
    
    deleteLookAndFeelDefinitionMethod = com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class.getMethod("deleteLookAndFeelDefinition", new Class[] { com.bea.netuix.application.identifier.LookAndFeelDefinitionId.class, 
          com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(
          deleteLookAndFeelDefinitionMethod, 
              new String[] { "id", "context" });          
      
    // boolean.class matches the primitive cascadeDelete flag; the stored names put it between id
    // and context, matching the positions in argArray in deleteThemeDefinition.
    deleteThemeDefinitionMethod = com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl.class.getMethod("deleteThemeDefinition", new Class[] { com.bea.netuix.application.identifier.ThemeDefinitionId.class, 
          boolean.class, 
          com.bea.portal.tools.common.ResourceContext.class });
      methodParamMap.put(
          deleteThemeDefinitionMethod, 
              new String[] { "id", "cascadeDelete", "context" });  
    } 
    catch (NoSuchMethodException nsme) 
    {
      // Wrapping in ExceptionInInitializerError makes the class fail to load, so later uses get
      // NoClassDefFoundError rather than meeting a null Method; the throw also satisfies definite
      // assignment of the final fields.
      throw new ExceptionInInitializerError(nsme);
    }
  }

  /**
   * Key for the controlImplementation property.
   */  
  public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey 
    = new org.apache.beehive.controls.api.properties.PropertyKey(
        org.apache.beehive.controls.api.properties.BaseProperties.class,
        "controlImplementation");
  
  /**
   * Declare a map for annotation information.
   */
  private static java.util.concurrent.ConcurrentHashMap annotCache;
  static 
  {
    // Static and concurrent, so every instance of this bean shares one map, which
    // getPropertyMapCache hands to the base class.
    annotCache = new java.util.concurrent.ConcurrentHashMap();
  }
  
  /**
   * Returns a string[] containing the names of the parameters on
   * the method that is passed in.
   * 
   * @param m - the method to find the parameter info on.
   * 
   * @return  a string[] containing the names of the parameters.
   */
  protected String[] getParameterNames(Method m) 
  {
    // Only the methods registered in the static block are answered from the map; any other Method
    // falls back to the inherited lookup.
    if (methodParamMap.containsKey(m)) 
    {
      return methodParamMap.get(m);
    } 
    else 
    {
      return super.getParameterNames(m);
    }
  } 
  
  
  /**
   *
   * @see LookAndFeelDefinitionControl#getLookAndFeelDefinitionId(String,String,ResourceContext)
   */  
  public com.bea.netuix.application.identifier.LookAndFeelDefinitionId getLookAndFeelDefinitionId(
      java.lang.String markupName,
      java.lang.String webAppName,
      com.bea.portal.tools.common.ResourceContext context
      ) 
      throws
          com.bea.portal.tools.common.exceptions.ToolsException
  {
    Object[] argArray;
    Throwable thrown = null;
    com.bea.netuix.application.identifier.LookAndFeelDefinitionId retval = null;
    // Arguments are captured in declaration order, so preInvoke and postInvoke see the same values
    // the delegate receives.
    argArray = new Object[] { markupName, webAppName, context};
    // ensureControl runs before the try block, so if it fails, neither preInvoke nor postInvoke is
    // called for this invocation.
    com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl control = 
        (LookAndFeelDefinitionControl)ensureControl();    
    try
    {
      // preInvoke sits inside the try block: if it throws, the catch records the failure and the
      // finally block still calls postInvoke.
      preInvoke(getLookAndFeelDefinitionIdMethod, argArray);
      retval = control.getLookAndFeelDefinitionId(markupName, webAppName, context);
    }    
    catch (Throwable t)
    {
      // Recorded before rethrowing so the finally block can report the failure to postInvoke.
      thrown = t;
      // Errors, RuntimeExceptions and the declared ToolsException pass through unchanged. Any
      // other checked Throwable, which this signature cannot declare, is wrapped in
      // UndeclaredThrowableException. For example, a ToolsException from the implementation
      // reaches the caller as the same object, while any other checked exception arrives wrapped.
      if(t instanceof java . lang . Error )
        throw (java.lang.Error)t;
      else if(t instanceof java . lang . RuntimeException )
        throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
        throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
      else
        throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      // retval is still null when the delegate threw, so postInvoke then gets a null result
      // together with the thrown value.
      Object rv = retval;
      postInvoke(getLookAndFeelDefinitionIdMethod, argArray, rv, thrown);
    }
    return retval;
  }
    
  /**
   *
   * @see LookAndFeelDefinitionControl#getLookAndFeelDefinitions(int,WebAppSearchCriteria,ResourceContext)
   */  
  public com.bea.p13n.pagination.SortableFilterablePagedResult<LookAndFeelDefinition> getLookAndFeelDefinitions(
      int pageSize,
      com.bea.netuix.application.search.WebAppSearchCriteria criteria,
      com.bea.portal.tools.common.ResourceContext context
      ) 
      throws
          com.bea.portal.tools.common.exceptions.ToolsException
  {
    Object[] argArray;
    Throwable thrown = null;
    com.bea.p13n.pagination.SortableFilterablePagedResult<LookAndFeelDefinition> retval = null;
    // pageSize is boxed with Integer.valueOf because the argument array holds Objects; the
    // delegate still receives the raw int.
    argArray = new Object[] { Integer.valueOf(pageSize), criteria, context};
    com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl control = (LookAndFeelDefinitionControl)ensureControl();
    
    try
    {
      // Same bracketing as the other operations: a failure in preInvoke or in the delegate is
      // recorded and still reported through postInvoke.
      preInvoke(getLookAndFeelDefinitionsMethod, argArray);
      retval = control.getLookAndFeelDefinitions(pageSize, criteria, context);
    }    
    catch (Throwable t)
    {
      thrown = t;
      // Only ToolsException is declared here, so it is the one checked type rethrown as itself.
      if(t instanceof java . lang . Error )
        throw (java.lang.Error)t;
      else if(t instanceof java . lang . RuntimeException )
        throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
        throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
      else
        throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      // A successful call hands the paged result to postInvoke; a failed call hands null.
      Object rv = retval;
      postInvoke(getLookAndFeelDefinitionsMethod, argArray, rv, thrown);
    }
    return retval;
  }    
  
  /**
   *
   * @see LookAndFeelDefinitionControl#getThemeDefinition(ThemeDefinitionId,ResourceContext)
   */  
  public com.bea.netuix.application.definition.ThemeDefinition getThemeDefinition(
      com.bea.netuix.application.identifier.ThemeDefinitionId id,
      com.bea.portal.tools.common.ResourceContext context
      ) 
      throws
          com.bea.portal.tools.common.exceptions.ToolsException
  {
    Object[] argArray;
    Throwable thrown = null;
    com.bea.netuix.application.definition.ThemeDefinition retval = null;
    // Two arguments, in the order id then context, as recorded for this method's parameter names.
    argArray = new Object[] { id, context};
    com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl control = 
        (LookAndFeelDefinitionControl)ensureControl();    
    try
    {
      // getThemeDefinitionMethod identifies this operation to the runtime hooks before the
      // delegate runs.
      preInvoke(getThemeDefinitionMethod, argArray);
      retval = control.getThemeDefinition(id, context);
    }    
    catch (Throwable t)
    {
      thrown = t;
      // Same dispatch as the other read operations: unchecked throwables and ToolsException pass
      // through, and anything else is wrapped.
      if(t instanceof java . lang . Error )
        throw (java.lang.Error)t;
      else if(t instanceof java . lang . RuntimeException )
        throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
        throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
      else
        throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getThemeDefinitionMethod, argArray, rv, thrown);
    }
    return retval;
  } 
  
  
  /**
   *
   * @see LookAndFeelDefinitionControl#getLookAndFeelDefinition(LookAndFeelDefinitionId,ResourceContext)
   */  
  public com.bea.netuix.application.definition.LookAndFeelDefinition getLookAndFeelDefinition(
      com.bea.netuix.application.identifier.LookAndFeelDefinitionId id,
      com.bea.portal.tools.common.ResourceContext context
      ) 
      throws
          com.bea.portal.tools.common.exceptions.ToolsException
  {
    Object[] argArray;
    Throwable thrown = null;
    com.bea.netuix.application.definition.LookAndFeelDefinition retval = null;
    // Argument array mirrors the delegate call below, id first and context second.
    argArray = new Object[] { id, context};
    com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl control = 
        (LookAndFeelDefinitionControl)ensureControl();    
    try
    {
      preInvoke(getLookAndFeelDefinitionMethod, argArray);
      retval = control.getLookAndFeelDefinition(id, context);
    }    
    catch (Throwable t)
    {
      thrown = t;
      // Only ToolsException is declared, so any other checked failure is wrapped in
      // UndeclaredThrowableException.
      if(t instanceof java . lang . Error )
        throw (java.lang.Error)t;
      else if(t instanceof java . lang . RuntimeException )
        throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
        throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
      else
        throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      // postInvoke gets the definition on success and null when the delegate threw.
      postInvoke(getLookAndFeelDefinitionMethod, argArray, rv, thrown);
    }
    return retval;
  }  
  
  /**
   *
   * @see LookAndFeelDefinitionControl#getThemeDefinitions(int,WebAppSearchCriteria,ResourceContext)
   */  
  public com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.netuix.application.definition.ThemeDefinition> getThemeDefinitions(
      int pageSize,
      com.bea.netuix.application.search.WebAppSearchCriteria criteria,
      com.bea.portal.tools.common.ResourceContext context
      ) 
      throws
          com.bea.portal.tools.common.exceptions.ToolsException
  {
    Object[] argArray;
    Throwable thrown = null;
    com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.netuix.application.definition.ThemeDefinition> retval = null;
    // pageSize is boxed for the Object array, as in getLookAndFeelDefinitions.
    argArray = new Object[] { Integer.valueOf(pageSize), criteria, context};
    com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl control = 
        (LookAndFeelDefinitionControl)ensureControl();    
    try
    {
      preInvoke(getThemeDefinitionsMethod, argArray);
      // The delegate's paged result is kept in retval for both the return and postInvoke.
      retval = control.getThemeDefinitions(pageSize, criteria, context);
    }    
    catch (Throwable t)
    {
      thrown = t;
      if(t instanceof java . lang . Error )
        throw (java.lang.Error)t;
      else if(t instanceof java . lang . RuntimeException )
        throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
        throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
      else
        throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getThemeDefinitionsMethod, argArray, rv, thrown);
    }
    return retval;
  }  
  
  /**
   *
   * @see LookAndFeelDefinitionControl#deleteLookAndFeelDefinition(LookAndFeelDefinitionId,ResourceContext)
   */  
  public void deleteLookAndFeelDefinition(
      com.bea.netuix.application.identifier.LookAndFeelDefinitionId id,
      com.bea.portal.tools.common.ResourceContext context
      ) 
      throws
          com.bea.netuix.application.exception.ObjectInUseException,
          com.bea.portal.tools.common.exceptions.ToolsException,
          com.bea.netuix.application.exception.NotEntitledException,
          com.bea.netuix.application.exception.ObjectNotFoundException
  {
    Object[] argArray;
    Throwable thrown = null;
    // No return value is declared, so only the arguments and the thrown value are tracked for this
    // operation.
    argArray = new Object[] { id, context};
    com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl control = (LookAndFeelDefinitionControl)ensureControl();    
    try
    {
      preInvoke(deleteLookAndFeelDefinitionMethod, argArray);
      control.deleteLookAndFeelDefinition(id, context);
    }    
    catch (Throwable t)
    {
      thrown = t;
      // Four checked types are declared here. Error and RuntimeException are tested first, then
      // each declared type is rethrown as itself, and only other types fall through to
      // UndeclaredThrowableException.
      if(t instanceof java . lang . Error )
        throw (java.lang.Error)t;
      else if(t instanceof java . lang . RuntimeException )
        throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.netuix.application.exception.ObjectInUseException )
        throw (com.bea.netuix.application.exception.ObjectInUseException)t;
      else if(t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
        throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
      else if(t instanceof com.bea.netuix.application.exception.NotEntitledException )
            throw (com.bea.netuix.application.exception.NotEntitledException)t;
      else if(t instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
            throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
      else
        throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      // A void operation has no result, so postInvoke always gets null as the return value; only
      // thrown tells success from failure.
      Object rv = null;
      postInvoke(deleteLookAndFeelDefinitionMethod, argArray, rv, thrown);
    }
  }  
  
  /**
   *
   * @see LookAndFeelDefinitionControl#deleteThemeDefinition(ThemeDefinitionId,boolean,ResourceContext)
   */  
  public void deleteThemeDefinition(
      com.bea.netuix.application.identifier.ThemeDefinitionId id,
      boolean cascadeDelete,
      com.bea.portal.tools.common.ResourceContext context
      ) 
      throws
          com.bea.netuix.application.exception.ObjectInUseException,
          com.bea.portal.tools.common.exceptions.ToolsException,
          com.bea.netuix.application.exception.NotEntitledException,
          com.bea.netuix.application.exception.ObjectNotFoundException
  {
    Object[] argArray;
    Throwable thrown = null;
    // cascadeDelete is boxed with Boolean.valueOf for the argument array; the primitive flag goes
    // to the delegate unchanged.
    argArray = new Object[] { id, Boolean.valueOf(cascadeDelete), context};
    com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl control = (LookAndFeelDefinitionControl)ensureControl();    
    try
    {
      preInvoke(deleteThemeDefinitionMethod, argArray);
      // The delegate decides between cascading and plain deletion from the flag.
      control.deleteThemeDefinition(id, cascadeDelete, context);
    }    
    catch (Throwable t)
    {
      thrown = t;
      // Same four-way dispatch as deleteLookAndFeelDefinition, so either delete operation surfaces
      // its declared failures under their own types.
      if(t instanceof java . lang . Error )
        throw (java.lang.Error)t;
      else if(t instanceof java . lang . RuntimeException )
        throw (java.lang.RuntimeException)t;
      else if(t instanceof com.bea.netuix.application.exception.ObjectInUseException )
        throw (com.bea.netuix.application.exception.ObjectInUseException)t;
      else if(t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
        throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
      else if(t instanceof com.bea.netuix.application.exception.NotEntitledException )
            throw (com.bea.netuix.application.exception.NotEntitledException)t;
      else if(t instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
            throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
      else
        throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      // Called with a null result on every path; thrown is null only if preInvoke and the delete
      // both completed.
      postInvoke(deleteThemeDefinitionMethod, argArray, rv, thrown);
    }
  }  
    
    
  /**
   * Stores the value under ControlImplementationKey in the bean's property map; this setter is
   * synchronized on the bean, while the getter below is not.
   */
  public synchronized void setControlImplementation( String value  ) 
  {
    this.setControlProperty(ControlImplementationKey, value);
  }
  
  public String getControlImplementation(  ) 
  {
    // Reads the same key back; the cast assumes a String was stored, as the setter above does.
    return (String)this.getControlProperty(ControlImplementationKey);
  }
  
  
  protected Map getPropertyMapCache()
  {
    // Returns the static annotCache, so every instance of this bean shares the same map.
    return annotCache;
  }
}
