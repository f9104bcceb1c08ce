/*
 * Wraps a MemberWizardControl implementation as a Beehive control bean, so every interface call
 * goes through the runtime's invocation path. Each public method packs its arguments into an
 * array, obtains the implementation with ensureControl, and brackets the delegated call with
 * preInvoke and postInvoke. Errors, runtime exceptions and the interface's declared checked
 * exceptions are rethrown unchanged, while any other throwable is wrapped in
 * UndeclaredThrowableException. Reflected Method objects and parameter names are resolved once in
 * a static initializer and shared by all instances, as is the annotation property cache.
 */
package com.bea.welbetia.controls;

import com.bea.netuix.application.exception.NetuixException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.welbetia.forms.MemberWizardForm;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class MemberWizardControlBean extends ControlBean implements MemberWizardControl
{
  /**
   * Method handles resolved once at class load, and each wrapper passes its own handle to
   * preInvoke and postInvoke.
   */
  static final Method _sendMethod;
  static final Method _getCommunityNameMethod;
  static final Method _getCapabilitiesMethod;
  static final Method _updateMembershipsMethod;
  static final Method _getPotentialInviteeMethod;
  static final Method _getSelectionOptionsMethod;

  /**
   * Maps each reflected Method to its parameter names for getParameterNames, and each name array
   * must follow the order of the Class array used in the matching getMethod call.
   */
  static HashMap _methodParamMap = new HashMap();

  static {
    // If any signature no longer matches the interface, class loading fails with
    // ExceptionInInitializerError rather than failing later at call time.
    try {
      _sendMethod = MemberWizardControl.class.getMethod("send", new Class[] { String.class, String.class, HttpServletRequest.class, HttpServletResponse.class });
      _methodParamMap.put(_sendMethod, new String[] { "portalPath", "desktopPath", "request", "response" });
      _getCommunityNameMethod = MemberWizardControl.class.getMethod("getCommunityName", new Class[] { HttpServletRequest.class });
      _methodParamMap.put(_getCommunityNameMethod, new String[] { "request" });
      _getCapabilitiesMethod = MemberWizardControl.class.getMethod("getCapabilities", new Class[] {  });
      _methodParamMap.put(_getCapabilitiesMethod, new String[] {  });
      _updateMembershipsMethod = MemberWizardControl.class.getMethod("updateMemberships", new Class[] { MemberWizardForm.class, HttpServletRequest.class });
      _methodParamMap.put(_updateMembershipsMethod, new String[] { "form", "request" });
      _getPotentialInviteeMethod = MemberWizardControl.class.getMethod("getPotentialInvitee", new Class[] { HttpServletRequest.class });
      _methodParamMap.put(_getPotentialInviteeMethod, new String[] { "request" });
      _getSelectionOptionsMethod = MemberWizardControl.class.getMethod("getSelectionOptions", new Class[] { HttpServletRequest.class });
      _methodParamMap.put(_getSelectionOptionsMethod, new String[] { "request" });
    }
    catch (NoSuchMethodException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
  /**
   * Key for the controlImplementation property, read and written through getControlProperty and
   * setControlProperty.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Shared by all instances and handed to the runtime through getPropertyMapCache, and it is
   * assigned in the trailing static block.
   */
  private static ConcurrentHashMap annotationCache;
  private static final long serialVersionUID = 1L;

 /**
  * Propagating constructor. This constructor matches Control-specific component constructors.
  * @param context The ControlBeanContext for this bean.
  * @param id The unique id of this bean as assigned when added to a bean context
  * @param props The properties that may be used for annotation overrides
  */
  public MemberWizardControlBean(ControlBeanContext context, String id, PropertyMap props)
  { this(context, id, props, MemberWizardControl.class); }

 /**
  * Default constructor.
  */
  public MemberWizardControlBean() {
    // Null context, id and properties, and the chained constructor supplies
    // MemberWizardControl.class as the control interface.
    this(null, null, null);
  }

 /**
  * Constructor for sub-classes with differing control interfaces.
  * @param context The ControlBeanContext for this bean.
  * @param id The unique id of this bean as assigned when added to a bean context
  * @param props The properties that may be used for annotation overrides
  * @param controlClass A Class instance representing the sub-class' control interface
  */
  protected MemberWizardControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
  {
    super(context, id, props, controlClass);
  }

  /**
   * Returns the parameter names from our mapping if present, otherwise defers to ControlBean#getParameterNames
   */
  protected String[] getParameterNames(Method m)
  {
    // Only the six methods registered in the static block are answered from the map, and any other
    // Method falls back to the superclass lookup.
    if (_methodParamMap.containsKey(m))
      return (String[])_methodParamMap.get(m);
    else
      return super.getParameterNames(m);
  }


  public void send(String portalPath, String desktopPath, HttpServletRequest request, HttpServletResponse response) throws NetuixException, IllegalAccessException, ClassNotFoundException, InstantiationException
  {
    Object[] argArray = new Object[] { portalPath, desktopPath, request, response };
    Object rv;
    Throwable thrown = null;
    // Obtained before the try, so if ensureControl throws, neither preInvoke nor postInvoke runs.
    MemberWizardControl target = (MemberWizardControl)ensureControl();
    try {
      // preInvoke sits inside the try, so an exception it throws is also recorded in thrown and
      // reported to postInvoke.
      preInvoke(_sendMethod, argArray);
      target.send(portalPath, desktopPath, request, response);
    }
    catch (Throwable t)        { thrown = t;
      // Error and RuntimeException pass through unchanged, then the three declared checked types,
      // and anything else, such as a checked exception send does not declare, is wrapped in
      // UndeclaredThrowableException.
      if (t instanceof Error) { throw ((Error)t); }
      if (t instanceof RuntimeException) { throw ((RuntimeException)t); }
      if (t instanceof NetuixException) { throw ((NetuixException)t); }
      if (t instanceof IllegalAccessException) { throw ((IllegalAccessException)t); }
      if (t instanceof ClassNotFoundException) { throw ((ClassNotFoundException)t); }
      if (t instanceof InstantiationException) { throw ((InstantiationException)t); }
      throw new UndeclaredThrowableException(t); }
    finally {
      // A void method has no result, so postInvoke always receives null here.
      rv = null;
      // Runs on both success and failure, with thrown still null on success, so every preInvoke
      // reached is paired with a postInvoke.
      postInvoke(_sendMethod, argArray, rv, thrown);
    }
    return;
  }

  public String getCommunityName(HttpServletRequest request) throws RemoteException
  {
    Object[] argArray = new Object[] { request };
    Object rv;
    Throwable thrown = null;
    MemberWizardControl target = (MemberWizardControl)ensureControl();
    // Stays null when the call throws, so in that case postInvoke receives null as the result
    // alongside the throwable.
    String retval = null;
    try {
      preInvoke(_getCommunityNameMethod, argArray);
      retval = target.getCommunityName(request);
    }
    catch (Throwable t)        { thrown = t;
      if (t instanceof Error) { throw ((Error)t); }
      if (t instanceof RuntimeException) { throw ((RuntimeException)t); }
      // RemoteException is the only checked type getCommunityName declares, so it alone passes
      // through unwrapped.
      if (t instanceof RemoteException) { throw ((RemoteException)t); }
      throw new UndeclaredThrowableException(t); }
    finally {
      rv = retval;
      postInvoke(_getCommunityNameMethod, argArray, rv, thrown);
    }
    return retval;
  }

  public Collection<String> getCapabilities()
  {
    Object[] argArray = new Object[] {  };
    Object rv;
    Throwable thrown = null;
    MemberWizardControl target = (MemberWizardControl)ensureControl();
    Collection<String> retval = null;
    try {
      preInvoke(_getCapabilitiesMethod, argArray);
      retval = target.getCapabilities();
    }
    catch (Throwable t)        { thrown = t;
      // getCapabilities declares no checked exceptions, so any checked throwable reaching this
      // point is wrapped.
      if (t instanceof Error) { throw ((Error)t); }
      if (t instanceof RuntimeException) { throw ((RuntimeException)t); }
      throw new UndeclaredThrowableException(t); }
    finally {
      rv = retval;
      postInvoke(_getCapabilitiesMethod, argArray, rv, thrown);
    }
    return retval;
  }

  public void updateMemberships(MemberWizardForm form, HttpServletRequest request)
  {
    Object[] argArray = new Object[] { form, request };
    Object rv;
    Throwable thrown = null;
    MemberWizardControl target = (MemberWizardControl)ensureControl();
    try {
      preInvoke(_updateMembershipsMethod, argArray);
      target.updateMemberships(form, request);
    }
    catch (Throwable t)        { thrown = t;
      if (t instanceof Error) { throw ((Error)t); }
      if (t instanceof RuntimeException) { throw ((RuntimeException)t); }
      // updateMemberships declares no checked exceptions, so any checked throwable is wrapped in
      // UndeclaredThrowableException.
      throw new UndeclaredThrowableException(t); }
    finally {
      rv = null;
      postInvoke(_updateMembershipsMethod, argArray, rv, thrown);
    }
    return;
  }

  public WizardView getPotentialInvitee(HttpServletRequest request) throws RemoteException, NotEntitledException
  {
    Object[] argArray = new Object[] { request };
    Object rv;
    Throwable thrown = null;
    MemberWizardControl target = (MemberWizardControl)ensureControl();
    WizardView retval = null;
    try {
      preInvoke(_getPotentialInviteeMethod, argArray);
      retval = target.getPotentialInvitee(request);
    }
    catch (Throwable t)        { thrown = t;
      if (t instanceof Error) { throw ((Error)t); }
      if (t instanceof RuntimeException) { throw ((RuntimeException)t); }
      // Both RemoteException and NotEntitledException are declared, so either passes through
      // unwrapped, in that order after runtime exceptions.
      if (t instanceof RemoteException) { throw ((RemoteException)t); }
      if (t instanceof NotEntitledException) { throw ((NotEntitledException)t); }
      throw new UndeclaredThrowableException(t); }
    finally {
      rv = retval;
      postInvoke(_getPotentialInviteeMethod, argArray, rv, thrown);
    }
    return retval;
  }

  public LinkedHashMap<CommunityMemberType,String> getSelectionOptions(HttpServletRequest request)
  {
    Object[] argArray = new Object[] { request };
    Object rv;
    Throwable thrown = null;
    MemberWizardControl target = (MemberWizardControl)ensureControl();
    LinkedHashMap<CommunityMemberType,String> retval = null;
    try {
      preInvoke(_getSelectionOptionsMethod, argArray);
      retval = target.getSelectionOptions(request);
    }
    catch (Throwable t)        { thrown = t;
      if (t instanceof Error) { throw ((Error)t); }
      if (t instanceof RuntimeException) { throw ((RuntimeException)t); }
      // getSelectionOptions declares no checked exceptions, so any checked throwable is wrapped.
      throw new UndeclaredThrowableException(t); }
    finally {
      rv = retval;
      postInvoke(_getSelectionOptionsMethod, argArray, rv, thrown);
    }
    return retval;
  }

 /**
  * Property accessor 'controlImplementation'
  */
  public synchronized void setControlImplementation(String value)
  { setControlProperty(ControlImplementationKey, (Object)value); }

  /**
   * Reads the same key that setControlImplementation writes, and casts the stored value back to
   * String.
   */
  public String getControlImplementation()
  { return (String)getControlProperty(ControlImplementationKey); }

  /**
   * Returns the class-wide cache, so all instances of this bean share one property map cache.
   */
  protected Map getPropertyMapCache() {
    return annotationCache;
  }
  static {
    // Runs at class load, before any instance exists, so the cache is already created when a
    // constructor or getPropertyMapCache first uses it.
    annotationCache = new ConcurrentHashMap();
  }

}
