/*
 * Exposes MenuDefinitionControl as a Beehive ControlBean that wraps each call in runtime hooks
 * before handing it to the control implementation. The Method objects and parameter names for the
 * three operations are resolved once in a static block and shared by every instance. Each delegate
 * method gets its target from ensureControl, calls preInvoke, and forwards the arguments. In a
 * finally block it then calls postInvoke with the result and any thrown exception. A
 * controlImplementation property and a class-wide property-map cache complete what the bean gives
 * the runtime.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * This class implements the control interfaces that form the developer contract to the control.
 */
public class MenuDefinitionControlBean extends ControlBean implements MenuDefinitionControl
{

   /**
    * These handles identify each operation to preInvoke, postInvoke and getParameterNames. They
    * are looked up on the interface, not on this class.
    */
   final static Method deleteMenuDefinitionsMethod;
   final static Method getMenuDefinitionsMethod;
   final static Method getMenuDefinitionMethod;
   /**
    * Maps each of the three Methods to its parameter names. It is filled only in the static block
    * below and only read afterwards.
    */
   static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

   /**
    * The parameter types passed to getMethod must match the interface exactly. A failed lookup
    * becomes ExceptionInInitializerError, so the bean class cannot be initialised at all.
    */
   static
   {
      try
      {
         deleteMenuDefinitionsMethod = MenuDefinitionControl.class.getMethod("deleteMenuDefinitions",
               new Class[] { MenuDefinitionId.class, ResourceContext.class });
         methodParamMap.put(deleteMenuDefinitionsMethod, new String[] { "id", "context" });
         getMenuDefinitionsMethod = MenuDefinitionControl.class.getMethod("getMenuDefinitions", new Class[] {
               int.class, WebAppSearchCriteria.class, ResourceContext.class });
         methodParamMap.put(getMenuDefinitionsMethod, new String[] { "pageSize", "criteria", "context" });
         getMenuDefinitionMethod = MenuDefinitionControl.class.getMethod("getMenuDefinition", new Class[] {
               MenuDefinitionId.class, ResourceContext.class });
         methodParamMap.put(getMenuDefinitionMethod, new String[] { "id", "context" });
      }
      catch (NoSuchMethodException ex)
      {
         throw new ExceptionInInitializerError(ex);
      }
   }


   public MenuDefinitionControlBean(ControlBeanContext ctx, String name, PropertyMap PropertyMap)
   {
      // Binds the bean to MenuDefinitionControl as its control interface.
      this(ctx, name, PropertyMap, MenuDefinitionControl.class);
   }


   public MenuDefinitionControlBean()
   {
      // Passing a null context, name and property map lets the bean be created by plain
      // no-argument instantiation.
      this(null, null, null);
   }


   /**
    * Protected so that a subclass can supply a different control interface class.
    */
   protected MenuDefinitionControlBean(ControlBeanContext ctx, String name, PropertyMap PropertyMap, Class controlInterface)
   {
      super(ctx, name, PropertyMap, controlInterface);
   }


   /**
    * For the three known methods it returns the names fixed in methodParamMap, e.g. {"pageSize",
    * "criteria", "context"} for getMenuDefinitions. Any other Method falls back to the superclass.
    */
   protected String[] getParameterNames(Method m)
   {
      if (methodParamMap.containsKey(m))
         return methodParamMap.get(m);
      return super.getParameterNames(m);
   }


   /*
    * Delegate method for the control interface: MenuDefinitionControl Method: deleteMenuDefinitions
    */
   public void deleteMenuDefinitions(MenuDefinitionId id, ResourceContext context) throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException
   {
      // Packs the arguments once so that preInvoke and postInvoke see the same values.
      Object[] argArray = { id, context };

      Throwable ex = null;
      // ensureControl runs outside the try, so if it throws, neither preInvoke nor postInvoke runs
      // for this call.
      MenuDefinitionControl target = (MenuDefinitionControl) ensureControl();
      try
      {
         // Runs before the target call. An exception thrown here is caught below like one from the
         // target, so postInvoke still runs.
         preInvoke(deleteMenuDefinitionsMethod, argArray);

         target.deleteMenuDefinitions(id, context);
      }
      catch (Throwable t)
      {
         // Recorded before rethrowing so that the finally block can pass the failure to
         // postInvoke.
         ex = t;
         // Errors, runtime exceptions and the four declared checked exceptions are rethrown
         // unchanged. Anything else is wrapped in UndeclaredThrowableException, so no undeclared
         // checked exception leaves the method.
         if (t instanceof Error)
         {
            throw (Error) t;
         }
         else if (t instanceof RuntimeException)
         {
            throw (RuntimeException) t;
         }
         else if (t instanceof ObjectInUseException)
         {
            throw (ObjectInUseException) t;
         }
         else if (t instanceof ToolsException)
         {
            throw (ToolsException) t;
         }
         else if (t instanceof NotEntitledException)
         {
            throw (NotEntitledException) t;
         }
         else if (t instanceof ObjectNotFoundException)
         {
            throw (ObjectNotFoundException) t;
         }
         else
         {
            // Dispatch exceptions that were not caught above
            throw new java.lang.reflect.UndeclaredThrowableException(t);
         }
      }
      finally
      {
         // Delete has no return value, so postInvoke always receives a null result here.
         Object rv = null;
         postInvoke(deleteMenuDefinitionsMethod, argArray, rv, ex);

      }

   }


   /*
    * Delegate method for the control interface: MenuDefinitionControl Method: getMenuDefinitions
    */
   public SortableFilterablePagedResult<MenuDefinition> getMenuDefinitions(int pageSize, WebAppSearchCriteria criteria, ResourceContext context) throws ToolsException
   {
      // pageSize is autoboxed to an Integer to fit in the Object array.
      Object[] argArray = { pageSize, criteria, context };

      Throwable ex = null;
      MenuDefinitionControl target = (MenuDefinitionControl) ensureControl();
      // Stays null if preInvoke or the target throws, so postInvoke then gets a null result
      // together with the exception.
      SortableFilterablePagedResult<MenuDefinition> retval = null;
      try
      {
         preInvoke(getMenuDefinitionsMethod, argArray);

         retval = target.getMenuDefinitions(pageSize, criteria, context);
      }
      catch (Throwable t)
      {
         ex = t;
         if (t instanceof Error)
         {
            throw (Error) t;
         }
         else if (t instanceof RuntimeException)
         {
            throw (RuntimeException) t;
         }
         else if (t instanceof ToolsException)
         {
            throw (ToolsException) t;
         }
         else
         {
            // Dispatch exceptions that were not caught above
            throw new java.lang.reflect.UndeclaredThrowableException(t);
         }
      }
      finally
      {
         Object rv = retval;
         postInvoke(getMenuDefinitionsMethod, argArray, rv, ex);

      }

      return retval;
   }


   /*
    * Delegate method for the control interface: MenuDefinitionControl Method: getMenuDefinition
    */
   public MenuDefinition getMenuDefinition(MenuDefinitionId id, ResourceContext context) throws ToolsException
   {
      // Follows the same flow as getMenuDefinitions: either the result, or null with the
      // exception, reaches postInvoke.
      Object[] argArray = { id, context };

      Throwable ex = null;
      MenuDefinitionControl target = (MenuDefinitionControl) ensureControl();
      MenuDefinition retval = null;
      try
      {
         preInvoke(getMenuDefinitionMethod, argArray);

         retval = target.getMenuDefinition(id, context);
      }
      catch (Throwable t)
      {
         ex = t;
         if (t instanceof Error)
         {
            throw (Error) t;
         }
         else if (t instanceof RuntimeException)
         {
            throw (RuntimeException) t;
         }
         else if (t instanceof ToolsException)
         {
            throw (ToolsException) t;
         }
         else
         {
            // Dispatch exceptions that were not caught above
            throw new java.lang.reflect.UndeclaredThrowableException(t);
         }
      }
      finally
      {
         Object rv = retval;
         postInvoke(getMenuDefinitionMethod, argArray, rv, ex);

      }

      return retval;
   }



   /**
    * Names the "controlImplementation" property from BaseProperties. The accessors below read and
    * write through it, and the BeanInfo exposes it as the bean's only property.
    */
   public final static PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

   /**
    * Synchronized, so concurrent setters on one bean take turns; the getter is not synchronized.
    */
   public synchronized void setControlImplementation(String value)
   {
      setControlProperty(ControlImplementationKey, value);
   }


   public String getControlImplementation()
   {
      // The cast relies on the stored value being a String, which is what the setter stores.
      return ((String) getControlProperty(ControlImplementationKey));
   }

   /**
    * A single cache per bean class, shared by every instance and safe for concurrent access.
    * getPropertyMapCache hands it to the runtime.
    */
   private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

   protected java.util.Map getPropertyMapCache()
   {
      return annotCache;
   }


   private static final long serialVersionUID = 1L;
}
