/*
 * Client-side bean for the RealmConfiguration control. Each interface method fetches the
 * implementation with ensureControl, calls preInvoke with a cached Method handle and an empty
 * argument array, forwards the call, and then reports the result and any throwable to postInvoke
 * in a finally block. Errors, runtime exceptions and P13nControlException are rethrown as they
 * are; any other throwable is wrapped in UndeclaredThrowableException. The Method handles,
 * parameter-name map, property key and annotation cache are static and shared by every instance,
 * and the static initializer sets them up once before any instance exists.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class RealmConfigurationBean extends ControlBean
  implements RealmConfiguration
{
  /**
   * Handles for the interface methods, resolved once at class load and passed to preInvoke and
   * postInvoke so those hooks know which operation is running.
   */
  static final Method _isManageableRealmMethod;
  static final Method _getRealmGroupsMethod;
  static final Method _cleanupMisconfiguredGroupsMethod;
  static final Method _getMisconfiguredUsersMethod;
  static final Method _cleanupMisconfiguredUsersMethod;
  static final Method _getMisconfiguredGroupsMethod;
  static final Method _getRealmUsersMethod;
  static final Method _getGroupProfileNamesMethod;
  static final Method _getUserProfileNamesMethod;
  /**
   * Parameter names per method for getParameterNames; every entry is an empty array because no
   * RealmConfiguration method takes parameters.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap();
  /**
   * Key for the controlImplementation property defined on BaseProperties, read and written through
   * getControlImplementation and setControlImplementation.
   */
  public static final PropertyKey ControlImplementationKey;
  /**
   * Static, so getPropertyMapCache returns one cache for all instances of this bean.
   */
  private static HashMap annotationCache;
  private static final long serialVersionUID = 1L;

  static
  {
    try
    {
      // getMethod with an empty Class array matches only the public no-argument method of that
      // name. If any lookup fails, the NoSuchMethodException becomes ExceptionInInitializerError
      // and the class cannot be used.
      _isManageableRealmMethod = RealmConfiguration.class.getMethod("isManageableRealm", new Class[0]);
      _methodParamMap.put(_isManageableRealmMethod, new String[0]);
      _getRealmGroupsMethod = RealmConfiguration.class.getMethod("getRealmGroups", new Class[0]);
      _methodParamMap.put(_getRealmGroupsMethod, new String[0]);
      _cleanupMisconfiguredGroupsMethod = RealmConfiguration.class.getMethod("cleanupMisconfiguredGroups", new Class[0]);
      _methodParamMap.put(_cleanupMisconfiguredGroupsMethod, new String[0]);
      _getMisconfiguredUsersMethod = RealmConfiguration.class.getMethod("getMisconfiguredUsers", new Class[0]);
      _methodParamMap.put(_getMisconfiguredUsersMethod, new String[0]);
      _cleanupMisconfiguredUsersMethod = RealmConfiguration.class.getMethod("cleanupMisconfiguredUsers", new Class[0]);
      _methodParamMap.put(_cleanupMisconfiguredUsersMethod, new String[0]);
      _getMisconfiguredGroupsMethod = RealmConfiguration.class.getMethod("getMisconfiguredGroups", new Class[0]);
      _methodParamMap.put(_getMisconfiguredGroupsMethod, new String[0]);
      _getRealmUsersMethod = RealmConfiguration.class.getMethod("getRealmUsers", new Class[0]);
      _methodParamMap.put(_getRealmUsersMethod, new String[0]);
      _getGroupProfileNamesMethod = RealmConfiguration.class.getMethod("getGroupProfileNames", new Class[0]);
      _methodParamMap.put(_getGroupProfileNamesMethod, new String[0]);
      _getUserProfileNamesMethod = RealmConfiguration.class.getMethod("getUserProfileNames", new Class[0]);
      _methodParamMap.put(_getUserProfileNamesMethod, new String[0]);
    }
    catch (NoSuchMethodException e)
    {
      throw new ExceptionInInitializerError(e);
    }

    // Assigned after the try block because neither assignment can throw NoSuchMethodException.
    ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    annotationCache = new HashMap();
  }

  public RealmConfigurationBean(ControlBeanContext beanContext, String beanId, PropertyMap createProperties)
  {
    // The public constructors fix the control interface to RealmConfiguration; the protected one
    // lets a subclass supply a different interface class.
    this(beanContext, beanId, createProperties, RealmConfiguration.class);
  }

  public RealmConfigurationBean()
  {
    // Delegates with a null context, id and property map.
    this(null, null, null);
  }

  protected RealmConfigurationBean(ControlBeanContext beanContext, String beanId, PropertyMap createProperties, Class controlIntf)
  {
    super(beanContext, beanId, createProperties, controlIntf);
  }

  protected String[] getParameterNames(Method operation)
  {
    // Methods not in the map, such as ones from a subclass's interface, fall back to ControlBean's
    // lookup.
    return _methodParamMap.containsKey(operation) ? _methodParamMap.get(operation) : super.getParameterNames(operation);
  }

  public boolean isManageableRealm() throws P13nControlException
  {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    // ensureControl runs before the try, so if it throws, neither preInvoke nor postInvoke is
    // called for this operation.
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    // Starts as false so that, when the call throws, postInvoke still receives a value,
    // Boolean.FALSE, alongside the exception.
    boolean __ret = false;
    try {
      preInvoke(_isManageableRealmMethod, __args);
      __ret = __control.isManageableRealm();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      // Errors and runtime exceptions are checked first, then the one declared checked type.
      // Anything left, e.g. a checked exception the interface does not declare, is wrapped so it
      // can leave a method whose signature lists only P13nControlException.
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      // The finally block runs after success and after a rethrow alike, so postInvoke sees every
      // invocation that got past ensureControl; __exception is null on success.
      postInvoke(_isManageableRealmMethod, __args, Boolean.valueOf(__ret), __exception);
    }
    return __ret;
  }

  public String[] getRealmGroups() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    // This null default is what postInvoke receives as the result when getRealmGroups throws.
    String[] __ret = null;
    try {
      preInvoke(_getRealmGroupsMethod, __args);
      __ret = __control.getRealmGroups();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      // On success __ret may itself be null if the implementation returned null; postInvoke can
      // tell that from a failure only by __exception.
      postInvoke(_getRealmGroupsMethod, __args, __ret, __exception);
    }
    return __ret;
  }

  public void cleanupMisconfiguredGroups() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    try
    {
      // Void operation: the same preInvoke, rethrow and postInvoke sequence applies, with null
      // passed as the result.
      preInvoke(_cleanupMisconfiguredGroupsMethod, __args);
      __control.cleanupMisconfiguredGroups();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      postInvoke(_cleanupMisconfiguredGroupsMethod, __args, null, __exception);
    }
  }

  /**
   * Same pattern as getRealmGroups; the array is returned as received from the implementation.
   */
  public String[] getMisconfiguredUsers() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    String[] __ret = null;
    try {
      preInvoke(_getMisconfiguredUsersMethod, __args);
      __ret = __control.getMisconfiguredUsers();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      postInvoke(_getMisconfiguredUsersMethod, __args, __ret, __exception);
    }
    return __ret;
  }

  public void cleanupMisconfiguredUsers() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    try
    {
      preInvoke(_cleanupMisconfiguredUsersMethod, __args);
      // Same void pattern as cleanupMisconfiguredGroups, keyed by its own Method handle so
      // postInvoke attributes the call correctly.
      __control.cleanupMisconfiguredUsers();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      postInvoke(_cleanupMisconfiguredUsersMethod, __args, null, __exception);
    }
  }

  public String[] getMisconfiguredGroups() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    String[] __ret = null;
    try {
      preInvoke(_getMisconfiguredGroupsMethod, __args);
      __ret = __control.getMisconfiguredGroups();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      postInvoke(_getMisconfiguredGroupsMethod, __args, __ret, __exception);
    }
    return __ret;
  }

  public String[] getRealmUsers() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    String[] __ret = null;
    try {
      preInvoke(_getRealmUsersMethod, __args);
      __ret = __control.getRealmUsers();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      postInvoke(_getRealmUsersMethod, __args, __ret, __exception);
    }
    return __ret;
  }

  public String[] getGroupProfileNames() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    String[] __ret = null;
    try {
      preInvoke(_getGroupProfileNamesMethod, __args);
      __ret = __control.getGroupProfileNames();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      postInvoke(_getGroupProfileNamesMethod, __args, __ret, __exception);
    }
    return __ret;
  }

  public String[] getUserProfileNames() throws P13nControlException {
    Object[] __args = new Object[0];
    Throwable __exception = null;
    RealmConfiguration __control = (RealmConfiguration)ensureControl();

    String[] __ret = null;
    try {
      preInvoke(_getUserProfileNamesMethod, __args);
      __ret = __control.getUserProfileNames();
    }
    catch (Throwable exception) {
      Throwable e = exception;
      __exception = e;
      if ((e instanceof Error)) throw ((Error)e);
      if ((e instanceof RuntimeException)) throw ((RuntimeException)e);
      if ((e instanceof P13nControlException)) throw ((P13nControlException)e);

      throw new UndeclaredThrowableException(e);
    } finally {
      postInvoke(_getUserProfileNamesMethod, __args, __ret, __exception);
    }
    return __ret;
  }

  /**
   * Synchronized on this bean while storing the value under ControlImplementationKey; the getter
   * below is not synchronized.
   */
  public synchronized void setControlImplementation(String value)
  {
    setControlProperty(ControlImplementationKey, value);
  }

  public String getControlImplementation()
  {
    // Casts whatever is stored under the key to String; a non-String value there would fail with
    // ClassCastException.
    return (String)getControlProperty(ControlImplementationKey);
  }

  protected Map getPropertyMapCache()
  {
    // Returns the shared static cache, so entries added for one instance are visible to all.
    return annotationCache;
  }
}
