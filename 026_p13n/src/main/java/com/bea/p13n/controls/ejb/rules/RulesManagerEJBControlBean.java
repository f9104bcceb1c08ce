/*
 * Forwards each call on the RulesManagerEJBControl interface to the control implementation: each
 * public method packs its arguments into an Object array, gets the implementation from
 * ensureControl, and calls Extensible.invoke with a Method handle looked up once in the static
 * initializer. Each forwarded call is wrapped by preInvoke before it and postInvoke in a finally
 * block, so the superclass sees the arguments, the result and any thrown exception. Exceptions are
 * rethrown under the types the method declares, and anything else is wrapped in
 * UndeclaredThrowableException. A static map gives parameter names for those Method handles, and a
 * static property-map cache and a controlImplementation property complete the bean's
 * configuration.
 */
package com.bea.p13n.controls.ejb.rules;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RulesManager;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBean;

/**
 * Session EJB control bean whose public methods are thin proxies; no method does rule work itself,
 * since all logic sits behind Extensible.invoke in the superclass's control implementation.
 */
public class RulesManagerEJBControlBean
extends SessionEJBControlBean
implements RulesManagerEJBControl
{
  /**
   * Fixed at 1 so the serialized form of this bean keeps the same identity whatever changes are
   * made to the class body.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Each field holds the interface Method passed to preInvoke, invoke and postInvoke, so the
   * implementation can tell which operation is requested by reflection, without string dispatch.
   */
  static final Method _removeRuleSetMethod;
  /**
   * The numeric suffix separates overloads: evaluateRuleSet0 takes (String, Object[]) and
   * evaluateRuleSet1 adds an ObjectFilter; evaluateRule0/1 follow the same pattern.
   */
  static final Method _evaluateRuleSet0Method;
  /**
   * Of the three remove overloads, remove2 takes no arguments, remove0 takes a Handle and remove1
   * takes an Object.
   */
  static final Method _remove2Method;
  static final Method _setRuleSetMethod;
  /**
   * getRuleSet1 is the (String, int) overload; getRuleSet0 takes only a String and returns a
   * String instead of an Object.
   */
  static final Method _getRuleSet1Method;
  static final Method _getHomeHandleMethod;
  static final Method _evaluateRule0Method;
  static final Method _getEJBMetaDataMethod;
  static final Method _createMethod;
  static final Method _getEJBHomeMethod;
  static final Method _getHandleMethod;
  static final Method _getRuleSetsMethod;
  static final Method _evaluateRule1Method;
  static final Method _getPrimaryKeyMethod;
  static final Method _getRuleSet0Method;
  static final Method _remove0Method;
  static final Method _remove1Method;
  static final Method _evaluateRuleSet1Method;
  static final Method _isIdenticalMethod;
  /**
   * Maps each Method above to its parameter names, read by getParameterNames; filled only in the
   * static block and then only read.
   */
  static HashMap<Method,String[]> _methodParamMap = new HashMap();
  
  static {
    // All lookups run once at class load; the Method objects then stay fixed for the life of the
    // class and are shared by every instance.
    try {
      // getMethod needs the exact parameter types, so a change in any interface signature makes
      // its lookup fail here instead of at call time.
      _removeRuleSetMethod = RulesManagerEJBControl.class.getMethod("removeRuleSet", 
        new Class[] { String.class });
        // Names are positional, arg0 to argN, and their count must match the parameter count of
        // the Method they are stored under.
        _methodParamMap.put(_removeRuleSetMethod, new String[] { "arg0" });
      _evaluateRuleSet0Method = RulesManagerEJBControl.class.getMethod("evaluateRuleSet", 
        new Class[] { String.class, Object[].class });
        _methodParamMap.put(_evaluateRuleSet0Method, new String[] { "arg0", "arg1" });
      // An empty Class array selects the no-argument overload; the Handle and Object overloads of
      // remove are looked up separately further down.
      _remove2Method = RulesManagerEJBControl.class.getMethod("remove", 
        new Class[0]);
        _methodParamMap.put(_remove2Method, new String[0]);
      _setRuleSetMethod = RulesManagerEJBControl.class.getMethod("setRuleSet", 
        new Class[] { RuleSetArchive.class });
        _methodParamMap.put(_setRuleSetMethod, new String[] { "arg0" });
      // Integer.TYPE is the primitive int class, which matches the int parameter; Integer.class
      // would not match and would throw NoSuchMethodException.
      _getRuleSet1Method = RulesManagerEJBControl.class.getMethod("getRuleSet", 
        new Class[] { String.class, Integer.TYPE });
        _methodParamMap.put(_getRuleSet1Method, new String[] { "arg0", "arg1" });
      _getHomeHandleMethod = RulesManagerEJBControl.class.getMethod("getHomeHandle", 
        new Class[0]);
        _methodParamMap.put(_getHomeHandleMethod, new String[0]);
      _evaluateRule0Method = RulesManagerEJBControl.class.getMethod("evaluateRule", 
        new Class[] { String.class, String.class, Object[].class });
        _methodParamMap.put(_evaluateRule0Method, new String[] { "arg0", "arg1", "arg2" });
      _getEJBMetaDataMethod = RulesManagerEJBControl.class.getMethod("getEJBMetaData", 
        new Class[0]);
        _methodParamMap.put(_getEJBMetaDataMethod, new String[0]);
      _createMethod = RulesManagerEJBControl.class.getMethod("create", 
        new Class[0]);
        _methodParamMap.put(_createMethod, new String[0]);
      _getEJBHomeMethod = RulesManagerEJBControl.class.getMethod("getEJBHome", 
        new Class[0]);
        _methodParamMap.put(_getEJBHomeMethod, new String[0]);
      _getHandleMethod = RulesManagerEJBControl.class.getMethod("getHandle", 
        new Class[0]);
        _methodParamMap.put(_getHandleMethod, new String[0]);
      _getRuleSetsMethod = RulesManagerEJBControl.class.getMethod("getRuleSets", 
        new Class[0]);
        _methodParamMap.put(_getRuleSetsMethod, new String[0]);
      _evaluateRule1Method = RulesManagerEJBControl.class.getMethod("evaluateRule", 
        new Class[] { String.class, String.class, Object[].class, ObjectFilter.class });
        _methodParamMap.put(_evaluateRule1Method, new String[] { "arg0", "arg1", "arg2", "arg3" });
      _getPrimaryKeyMethod = RulesManagerEJBControl.class.getMethod("getPrimaryKey", 
        new Class[0]);
        _methodParamMap.put(_getPrimaryKeyMethod, new String[0]);
      _getRuleSet0Method = RulesManagerEJBControl.class.getMethod("getRuleSet", 
        new Class[] { String.class });
        _methodParamMap.put(_getRuleSet0Method, new String[] { "arg0" });
      _remove0Method = RulesManagerEJBControl.class.getMethod("remove", 
        new Class[] { Handle.class });
        _methodParamMap.put(_remove0Method, new String[] { "arg0" });
      // The Object overload is found by its exact declared type Object, not by assignability, so
      // it is kept apart from remove(Handle).
      _remove1Method = RulesManagerEJBControl.class.getMethod("remove", 
        new Class[] { Object.class });
        _methodParamMap.put(_remove1Method, new String[] { "arg0" });
      _evaluateRuleSet1Method = RulesManagerEJBControl.class.getMethod("evaluateRuleSet", 
        new Class[] { String.class, Object[].class, ObjectFilter.class });
        _methodParamMap.put(_evaluateRuleSet1Method, new String[] { "arg0", "arg1", "arg2" });
      _isIdenticalMethod = RulesManagerEJBControl.class.getMethod("isIdentical", 
        new Class[] { EJBObject.class });
        _methodParamMap.put(_isIdenticalMethod, new String[] { "arg0" });
    }
    catch (NoSuchMethodException nsme)
    {
      // A missing method makes class initialization fail; the JVM then marks the class unusable,
      // and later attempts to use it throw NoClassDefFoundError.
      throw new ExceptionInInitializerError(nsme);
    }
  }

  /**
   * Passes RulesManagerEJBControl.class as the control interface, which the superclass is given
   * for this control.
   */
  public RulesManagerEJBControlBean(ControlBeanContext beanContext, String name, PropertyMap propertyMap)
  {
    this(beanContext, name, propertyMap, RulesManagerEJBControl.class);
  }

  /**
   * No-argument form for use as a plain bean; context, name and property map are all passed on as
   * null.
   */
  public RulesManagerEJBControlBean()
  {
    this(null, null, null);
  }

  /**
   * Protected so a subclass can pass its own control interface while reusing these forwarding
   * methods.
   */
  protected RulesManagerEJBControlBean(ControlBeanContext beanContext, String name, PropertyMap propertyMap, Class controlInterface)
  {
    super(beanContext, name, propertyMap, controlInterface);
  }

  /**
   * Method.equals compares declaring class, name, parameter types and return type, so only the
   * handles taken from RulesManagerEJBControl match; any other Method falls through to the
   * superclass.
   */
  protected String[] getParameterNames(Method method)
  {
    // containsKey is checked first because get on a missing key would also return null, and null
    // must not be returned in place of the superclass's answer.
    if (_methodParamMap.containsKey(method)) {
      return _methodParamMap.get(method);
    }
    return super.getParameterNames(method);
  }
  /**
   * Declares no return value, so postInvoke receives null as the result whether the call succeeded
   * or failed.
   */
  public void removeRuleSet(String arg0) throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException {
    // Arguments are packed in declared order, matching the arg0 name stored for this Method in the
    // map.
    Object[] args = new Object[] {  arg0 };
    // Stays null unless the call throws; postInvoke reads it to tell success from failure.
    Throwable throwable_ = null;
    // ensureControl runs outside the try, so if it fails neither preInvoke nor postInvoke is
    // called and its exception propagates unchanged.
    Extensible extensible_ = (Extensible) ensureControl();
    try {
      // preInvoke is inside the try, so an exception it throws is handled like one from invoke and
      // postInvoke still runs.
      preInvoke(_removeRuleSetMethod, args);
      extensible_.invoke(_removeRuleSetMethod, args);
    } // try
    catch (final Throwable exception_) {
      // Recorded before the rethrow so the finally block can report the failure to postInvoke.
      throwable_ = exception_;
      // Errors and RuntimeExceptions are tested first and rethrown as they are; checked exceptions
      // are then matched against the throws clause.
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RuleSetNotFoundException) {
        throw (RuleSetNotFoundException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof UnsupportedOperationException) {
        throw (UnsupportedOperationException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        // A checked exception the signature does not declare cannot be rethrown directly, so it is
        // wrapped; the original is available from getCause.
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      // Runs on both paths: after success with throwable_ null, and after a throw with the
      // recorded exception, before the exception leaves the method.
      postInvoke(_removeRuleSetMethod, args, null, throwable_);
    } // finally
  }



  /**
   * Same forwarding pattern with a return value; the Iterator comes straight from invoke and is
   * cast to Iterator, with no copying.
   */
  public Iterator evaluateRuleSet(String arg0, Object[] arg1) throws RemoteException, IllegalArgumentException, ApplicationException {
    Object[] args = new Object[] {  arg0, arg1 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    // Starts as null so that if invoke throws, postInvoke sees a null result next to the
    // exception.
    Iterator result = (Iterator) null;
    try {
      preInvoke(_evaluateRuleSet0Method, args);
      // A return value of another type makes the cast throw ClassCastException, which the
      // RuntimeException branch rethrows.
      result = (Iterator)extensible_.invoke(_evaluateRuleSet0Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      // Gets the result only if invoke finished; on failure it still holds the null set earlier.
      postInvoke(_evaluateRuleSet0Method, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * No-argument remove; args is an empty array, not null, so invoke and the pre/post hooks always
   * get an array.
   */
  public void remove() throws RemoteException, RemoveException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    try {
      preInvoke(_remove2Method, args);
      extensible_.invoke(_remove2Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else if (exception_ instanceof RemoveException) {
        throw (RemoveException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      // null is passed as the result because remove returns nothing.
      postInvoke(_remove2Method, args, null, throwable_);
    } // finally
  }



  /**
   * Forwards the RuleSetArchive unchanged; a null archive is passed through to the implementation
   * without checks here.
   */
  public void setRuleSet(RuleSetArchive arg0) throws ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException {
    Object[] args = new Object[] {  arg0 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    try {
      preInvoke(_setRuleSetMethod, args);
      extensible_.invoke(_setRuleSetMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof UnsupportedOperationException) {
        throw (UnsupportedOperationException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_setRuleSetMethod, args, null, throwable_);
    } // finally
  }



  /**
   * Returns Object, unlike getRuleSet(String), which returns String; the caller must cast to the
   * expected type.
   */
  public Object getRuleSet(String arg0, int arg1) throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException {
    // The primitive int must be boxed with Integer.valueOf to fit the Object array; for example, 3
    // becomes Integer 3, which the implementation sees as an Integer argument.
    Object[] args = new Object[] {  arg0, Integer.valueOf(arg1) };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    Object result = (Object) null;
    try {
      preInvoke(_getRuleSet1Method, args);
      // No cast is needed because the declared return type is Object.
      result = extensible_.invoke(_getRuleSet1Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RuleSetNotFoundException) {
        throw (RuleSetNotFoundException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getRuleSet1Method, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Forwards with no arguments; only RemoteException is declared, so any other checked exception
   * is wrapped in UndeclaredThrowableException.
   */
  public HomeHandle getHomeHandle() throws RemoteException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    HomeHandle result = (HomeHandle) null;
    try {
      preInvoke(_getHomeHandleMethod, args);
      result = (HomeHandle)extensible_.invoke(_getHomeHandleMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getHomeHandleMethod, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Three-argument evaluateRule; it differs from the four-argument overload only by the missing
   * ObjectFilter, and each uses its own Method handle.
   */
  public Iterator evaluateRule(String arg0, String arg1, Object[] arg2) throws RemoteException, IllegalArgumentException, ApplicationException {
    Object[] args = new Object[] {  arg0, arg1, arg2 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    Iterator result = (Iterator) null;
    try {
      preInvoke(_evaluateRule0Method, args);
      result = (Iterator)extensible_.invoke(_evaluateRule0Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_evaluateRule0Method, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Same pattern as getHomeHandle, with the result cast to EJBMetaData.
   */
  public EJBMetaData getEJBMetaData() throws RemoteException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    EJBMetaData result = (EJBMetaData) null;
    try {
      preInvoke(_getEJBMetaDataMethod, args);
      result = (EJBMetaData)extensible_.invoke(_getEJBMetaDataMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getEJBMetaDataMethod, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * create returns the RulesManager that invoke yields; CreateException and RemoteException are
   * rethrown under their own types.
   */
  public RulesManager create() throws CreateException, RemoteException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    RulesManager result = (RulesManager) null;
    try {
      preInvoke(_createMethod, args);
      // A null return from invoke casts without error, so callers may receive null here.
      result = (RulesManager)extensible_.invoke(_createMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof CreateException) {
        throw (CreateException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_createMethod, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Result cast to EJBHome; only RemoteException is declared, so other checked failures arrive
   * wrapped.
   */
  public EJBHome getEJBHome() throws RemoteException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    EJBHome result = (EJBHome) null;
    try {
      preInvoke(_getEJBHomeMethod, args);
      result = (EJBHome)extensible_.invoke(_getEJBHomeMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getEJBHomeMethod, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Result cast to Handle; the same exception handling as getEJBHome applies.
   */
  public Handle getHandle() throws RemoteException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    Handle result = (Handle) null;
    try {
      preInvoke(_getHandleMethod, args);
      result = (Handle)extensible_.invoke(_getHandleMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getHandleMethod, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Collection is returned as the implementation produced it; ApplicationException is matched
   * before RemoteException, but their order matters only if one type extends the other.
   */
  public Collection getRuleSets() throws ApplicationException, RemoteException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    Collection result = (Collection) null;
    try {
      preInvoke(_getRuleSetsMethod, args);
      result = (Collection)extensible_.invoke(_getRuleSetsMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getRuleSetsMethod, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Adds the ObjectFilter as arg3, so the args array has four entries and matches the four names
   * stored for _evaluateRule1Method.
   */
  public Iterator evaluateRule(String arg0, String arg1, Object[] arg2, ObjectFilter arg3) throws RemoteException, IllegalArgumentException, ApplicationException {
    Object[] args = new Object[] {  arg0, arg1, arg2, arg3 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    Iterator result = (Iterator) null;
    try {
      preInvoke(_evaluateRule1Method, args);
      result = (Iterator)extensible_.invoke(_evaluateRule1Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_evaluateRule1Method, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Returns the Object from invoke without a cast.
   */
  public Object getPrimaryKey() throws RemoteException {
    Object[] args = new Object[] { };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    Object result = (Object) null;
    try {
      preInvoke(_getPrimaryKeyMethod, args);
      result = extensible_.invoke(_getPrimaryKeyMethod, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getPrimaryKeyMethod, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * The String cast holds the rule-set result; a non-String return makes it throw
   * ClassCastException.
   */
  public String getRuleSet(String arg0) throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException {
    Object[] args = new Object[] {  arg0 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    String result = (String) null;
    try {
      preInvoke(_getRuleSet0Method, args);
      result = (String)extensible_.invoke(_getRuleSet0Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RuleSetNotFoundException) {
        throw (RuleSetNotFoundException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_getRuleSet0Method, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Handle overload of remove; overload resolution at the call site picks this one over
   * remove(Object) when the static type is Handle.
   */
  public void remove(Handle arg0) throws RemoteException, RemoveException {
    Object[] args = new Object[] {  arg0 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    try {
      preInvoke(_remove0Method, args);
      extensible_.invoke(_remove0Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else if (exception_ instanceof RemoveException) {
        throw (RemoveException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_remove0Method, args, null, throwable_);
    } // finally
  }



  /**
   * Object overload of remove, chosen for any argument whose static type is not Handle.
   */
  public void remove(Object arg0) throws RemoteException, RemoveException {
    Object[] args = new Object[] {  arg0 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    try {
      preInvoke(_remove1Method, args);
      extensible_.invoke(_remove1Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else if (exception_ instanceof RemoveException) {
        throw (RemoveException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_remove1Method, args, null, throwable_);
    } // finally
  }




  /**
   * Filtered evaluateRuleSet; three arguments go in, matching the arg0 to arg2 names stored for
   * _evaluateRuleSet1Method.
   */
  public Iterator evaluateRuleSet(String arg0, Object[] arg1, ObjectFilter arg2) throws RemoteException, IllegalArgumentException, ApplicationException {
    Object[] args = new Object[] {  arg0, arg1, arg2 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    Iterator result = (Iterator) null;
    try {
      preInvoke(_evaluateRuleSet1Method, args);
      result = (Iterator)extensible_.invoke(_evaluateRuleSet1Method, args);
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else if (exception_ instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) exception_;
      }
      else if (exception_ instanceof ApplicationException) {
        throw (ApplicationException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      postInvoke(_evaluateRuleSet1Method, args, result, throwable_);
    } // finally
    return result;
  }



  /**
   * Only forwarding method with a primitive return, which needs unboxing below and boxing for
   * postInvoke.
   */
  public boolean isIdentical(EJBObject arg0) throws RemoteException {
    Object[] args = new Object[] {  arg0 };
    Throwable throwable_ = null;
    Extensible extensible_ = (Extensible) ensureControl();
    // A primitive cannot be null, so false is the value postInvoke reports if invoke throws.
    boolean result = false;
    try {
      preInvoke(_isIdenticalMethod, args);
      // invoke returns a boxed Boolean; if it returned null, unboxing would throw
      // NullPointerException, which the RuntimeException branch rethrows.
      result = ((Boolean)extensible_.invoke(_isIdenticalMethod, args)).booleanValue();
    } // try
    catch (final Throwable exception_) {
      throwable_ = exception_;
      if (exception_ instanceof Error) {
        throw (Error) exception_;
      }
      else if (exception_ instanceof RuntimeException) {
        throw (RuntimeException) exception_;
      }
      else if (exception_ instanceof RemoteException) {
        throw (RemoteException) exception_;
      }
      else {
        throw new UndeclaredThrowableException(exception_);
      }
    } // catch
    finally {
      // Boxed again because postInvoke takes an Object; on failure it receives Boolean.FALSE with
      // the exception.
      postInvoke(_isIdenticalMethod, args, Boolean.valueOf(result), throwable_);
    } // finally
    return result;
  }







/**
 * Key for the controlImplementation property of BaseProperties, read and written by the accessor
 * pair below.
 */
public static final PropertyKey ControlImplementationKey
   = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Returns the static map, so all instances of this class share one property-map cache.
   */
  protected Map getPropertyMapCache() {
    return propertyMapCache;
  }  

  /**
   * Static and shared by every instance of the class.
   */
  private static HashMap propertyMapCache = new HashMap();

  /**
   * Synchronized on this bean instance, so two threads cannot set the property on the same bean at
   * once; the getter does not take the lock.
   */
  synchronized public void setControlImplementation(String value) {
    setControlProperty(
       ControlImplementationKey,
       value);
  }    

  /**
   * The stored value is cast to String; a value of another type under this key makes the cast
   * throw ClassCastException.
   */
  public String getControlImplementation() {
    return (String) getControlProperty(
       ControlImplementationKey);
  }  


}
