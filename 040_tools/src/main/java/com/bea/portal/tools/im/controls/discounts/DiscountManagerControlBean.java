/*
 * Wraps a DiscountManagerControl implementation so that each of its three calls passes through the
 * control runtime's preInvoke and postInvoke hooks. Each public method packs its arguments into an
 * array and obtains the target via ensureControl. It then calls preInvoke, forwards the call, and
 * reports the result or the caught throwable to postInvoke in a finally block. The static block
 * resolves the interface Method objects once and records their parameter names, which
 * getParameterNames hands to the runtime.
 */
package com.bea.portal.tools.im.controls.discounts;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class DiscountManagerControlBean
  extends ControlBean
  implements DiscountManagerControl
{
  /**
   * Parameter names keyed by interface method; reflection alone does not expose them, so
   * getParameterNames reads them from here.
   */
  static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();
  static final Method getDiscountNamesMethod;
  static final Method getDiscountMethod;
  static final Method getDiscountsMethod;
  static {
      try {
    // If any lookup fails, the class fails to initialize with ExceptionInInitializerError, so the
    // names and parameter types here must match the interface exactly.
    getDiscountNamesMethod = DiscountManagerControl.class.getMethod("getDiscountNames", new Class[]{int.class, ResourceContext.class});
    methodParamMap.put(getDiscountNamesMethod, new String[]{"pageSize", "context"});
    getDiscountMethod = DiscountManagerControl.class.getMethod("getDiscount", new Class[]{String.class, ResourceContext.class});
    methodParamMap.put(getDiscountMethod, new String[]{"name", "context"});
    getDiscountsMethod = DiscountManagerControl.class.getMethod("getDiscounts", new Class[]{int.class, ResourceContext.class});
    methodParamMap.put(getDiscountsMethod, new String[]{"pageSize", "context"});
      } catch (NoSuchMethodException nsme) {
          throw new ExceptionInInitializerError(nsme);
      }
}
  
  public DiscountManagerControlBean(ControlBeanContext ccontext, String elementId, PropertyMap controlProperties) {
      this(ccontext, elementId, controlProperties, DiscountManagerControl.class);
  }

  /**
   * Passes a null context, id and property map through to the superclass.
   */
  public DiscountManagerControlBean() {
    this(null, null, null);
  }

  /**
   * Lets a subclass name a different control interface class; the public constructors always pass
   * DiscountManagerControl.
   */
  protected DiscountManagerControlBean(ControlBeanContext ccontext, String elementId, PropertyMap controlProperties, Class controlClass){
      super(ccontext, elementId, controlProperties, controlClass);
  }
      
  /**
   * Methods not registered in the static block fall back to the superclass lookup.
   */
  protected String[] getParameterNames(Method m) {
    if (methodParamMap.containsKey(m))
      return methodParamMap.get(m);
    else return super.getParameterNames(m);
  }

  public SortableFilterablePagedResult<String> getDiscountNames(int pageSize, ResourceContext context) throws com.bea.p13n.management.data.repository.PersistenceException {
    // pageSize is boxed to an Integer so the hooks see every argument as an Object.
    Object[] argArray = new Object[]{pageSize, context};
    Throwable thrown = null;
    // ensureControl runs before the try, so if it throws, neither preInvoke nor postInvoke is
    // called.
    DiscountManagerControl target = (DiscountManagerControl) ensureControl();
    SortableFilterablePagedResult<String> retval = null;
    try {
      preInvoke(getDiscountNamesMethod, argArray);
      retval = target.getDiscountNames(pageSize, context);
    } catch (Throwable e) {
      thrown = e;
      if (e instanceof Error) {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      else if (e instanceof PersistenceException) {
        throw (PersistenceException) e;
      }
      else throw new UndeclaredThrowableException(e);
    }
    finally {
      Object rv = retval;
      // Runs even when preInvoke or the target throws; retval is still null then and thrown
      // carries the cause.
      postInvoke(getDiscountNamesMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  public DataItem getDiscount(String name, ResourceContext context) throws com.bea.p13n.management.data.repository.PersistenceException {
    Object[] argArray = new Object[]{name, context};
    Throwable thrown = null;
    // Same call sequence as getDiscountNames; only the method handle, the arguments and the return
    // type differ.
    DiscountManagerControl target = (DiscountManagerControl) ensureControl();
    DataItem retval = null;
    try {
      preInvoke(getDiscountMethod, argArray);
      retval = target.getDiscount(name, context);
    } catch (Throwable e) {
      thrown = e;
      if (e instanceof Error) {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      else if (e instanceof PersistenceException) {
        throw (PersistenceException) e;
      }
      else throw new UndeclaredThrowableException(e);
    }
    finally {
      Object rv = retval;
      postInvoke(getDiscountMethod, argArray, rv, thrown);
    }
    return retval;
  }
  
  public SortableFilterablePagedResult<DataItem> getDiscounts(int pageSize, ResourceContext context) throws com.bea.p13n.management.data.repository.PersistenceException {
    Object[] argArray = new Object[]{pageSize, context};
    Throwable thrown = null;
    DiscountManagerControl target = (DiscountManagerControl) ensureControl();
    SortableFilterablePagedResult<DataItem> retval = null;
    try {
      preInvoke(getDiscountsMethod, argArray);
      retval = target.getDiscounts(pageSize, context);
    } catch (Throwable e) {
      thrown = e;
      if (e instanceof Error) {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      else if (e instanceof PersistenceException) {
        throw (PersistenceException) e;
      }
      else throw new UndeclaredThrowableException(e);
    }
    finally {
      Object rv = retval;
      postInvoke(getDiscountsMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Key for the controlImplementation property, declared against BaseProperties; the accessor pair
   * below reads and writes it through the superclass property map.
   */
  static final public org.apache.beehive.controls.api.properties.PropertyKey 
    ControlImplementationKey = 
    new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, 
                                                                "controlImplementation");
    
  /**
   * The setter is synchronized but the getter is not.
   */
  public synchronized void setControlImplementation(String value) {
    setControlProperty(ControlImplementationKey, value);
  }
  public String getControlImplementation() {
      return (String)getControlProperty(ControlImplementationKey);
  }

  /**
   * One cache shared by every instance of this bean, handed to the superclass through
   * getPropertyMapCache.
   */
  private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

  private static final long serialVersionUID = 1L;
    protected java.util.Map getPropertyMapCache() {
        return annotCache;
    }
}
