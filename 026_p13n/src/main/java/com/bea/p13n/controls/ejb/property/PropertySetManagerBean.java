/*
 * Client-side bean for the PropertySetManager control. Each interface method packs its arguments,
 * gets the implementation through ensureControl, wraps the call in preInvoke and postInvoke, and
 * returns the implementation's result. The static block resolves the three interface Method
 * objects once and records their parameter names, which getParameterNames serves before the
 * inherited lookup. controlImplementation is stored and read through the base class property calls
 * under ControlImplementationKey. Every instance shares one static annotation cache.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertySet;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class PropertySetManagerBean extends ControlBean
  implements PropertySetManager
{
  /**
   * Written only by the static block, then only read; keys are the three resolved interface
   * Methods.
   */
  static HashMap _methodParamMap = new HashMap();
  static final Method _getPropertySetXmlMethod;
  static final Method _getPropertySetsMethod;
  static final Method _getPropertySetMethod;
  public static final PropertyKey ControlImplementationKey;
  private static HashMap __bc_annotCache;
  private static final long serialVersionUID = 1L;

  static
  {
    try
    {
      _getPropertySetXmlMethod = PropertySetManager.class.getMethod("getPropertySetXml", new Class[] { String.class, String.class });

      _methodParamMap.put(_getPropertySetXmlMethod, new String[] { "type", "name" });

      _getPropertySetsMethod = PropertySetManager.class.getMethod("getPropertySets", new Class[] { String.class });

      _methodParamMap.put(_getPropertySetsMethod, new String[] { "type" });

      _getPropertySetMethod = PropertySetManager.class.getMethod("getPropertySet", new Class[] { String.class, String.class });

      _methodParamMap.put(_getPropertySetMethod, new String[] { "type", "name" });
    }
    catch (NoSuchMethodException e) {
      // A renamed or retyped interface method stops the class from loading, with the
      // NoSuchMethodException as cause.
      throw new ExceptionInInitializerError(e);
    }
    ControlImplementationKey = new PropertyKey(BaseProperties.class, 
      "controlImplementation");

    __bc_annotCache = new HashMap();
  }

  public PropertySetManagerBean(ControlBeanContext ctx, String ctxName, PropertyMap props)
  {
    this(ctx, ctxName, props, PropertySetManager.class);
  }

  public PropertySetManagerBean() {
    this(null, null, null);
  }

  protected PropertySetManagerBean(ControlBeanContext ctx, String ctxName, PropertyMap props, Class ctrlClass)
  {
    super(ctx, ctxName, props, ctrlClass);
  }

  /**
   * Example: for _getPropertySetsMethod this returns {"type"}; a Method not in the map falls
   * through to the base class.
   */
  protected String[] getParameterNames(Method method)
  {
    if (_methodParamMap.containsKey(method)) {
      return (String[])_methodParamMap.get(method);
    }

    return super.getParameterNames(method);
  }

  public String getPropertySetXml(String type, String name)
    throws P13nControlException
  {
    Object[] _args = { type, name };

    Throwable _invokeError = null;

    // Runs before the try, so a failure to obtain the implementation propagates directly and
    // postInvoke is not called for it.
    PropertySetManager _ci = (PropertySetManager)ensureControl();

    String _retVal = null;
    try
    {
      preInvoke(_getPropertySetXmlMethod, _args);

      _retVal = _ci.getPropertySetXml(type, name);
    } catch (Throwable t) {
      // Recorded so the finally block can hand it to postInvoke. Errors, runtime exceptions and
      // P13nControlException are rethrown as they are, and any other checked throwable is wrapped
      // in UndeclaredThrowableException.
      _invokeError = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }

      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof P13nControlException)) {
        throw ((P13nControlException)t);
      }

      throw new UndeclaredThrowableException(t);
    } finally {
      // Runs on both success and failure; after a failure _retVal is still null.
      postInvoke(_getPropertySetXmlMethod, _args, 
        _retVal, _invokeError);
    }

    return _retVal;
  }

  public Map getPropertySets(String type)
    throws P13nControlException
  {
    Object[] _args = { type };

    Throwable _invokeError = null;

    PropertySetManager _ci = (PropertySetManager)ensureControl();

    Map _retVal = null;
    try
    {
      preInvoke(_getPropertySetsMethod, _args);

      _retVal = _ci.getPropertySets(type);
    } catch (Throwable t) {
      _invokeError = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }

      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof P13nControlException)) {
        throw ((P13nControlException)t);
      }

      throw new UndeclaredThrowableException(t);
    } finally {
      postInvoke(_getPropertySetsMethod, _args, 
        _retVal, _invokeError);
    }

    return _retVal;
  }

  /**
   * Same sequence as getPropertySetXml, but uses _getPropertySetMethod so the hooks receive the
   * matching Method.
   */
  public PropertySet getPropertySet(String type, String name)
    throws P13nControlException
  {
    Object[] _args = { type, name };

    Throwable _invokeError = null;

    PropertySetManager _ci = (PropertySetManager)ensureControl();

    PropertySet _retVal = null;
    try
    {
      preInvoke(_getPropertySetMethod, _args);

      _retVal = _ci.getPropertySet(type, name);
    } catch (Throwable t) {
      _invokeError = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }

      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof P13nControlException)) {
        throw ((P13nControlException)t);
      }

      throw new UndeclaredThrowableException(t);
    } finally {
      postInvoke(_getPropertySetMethod, _args, 
        _retVal, _invokeError);
    }

    return _retVal;
  }

  /**
   * Synchronized so concurrent calls write the property one at a time; the getter is not
   * synchronized.
   */
  public synchronized void setControlImplementation(String value) {
    setControlProperty(ControlImplementationKey, value);
  }

  public String getControlImplementation() {
    return (String)getControlProperty(ControlImplementationKey);
  }

  /**
   * Returns the static map, so all instances of this bean class share one cache.
   */
  protected Map getPropertyMapCache()
  {
    return __bc_annotCache;
  }
}
