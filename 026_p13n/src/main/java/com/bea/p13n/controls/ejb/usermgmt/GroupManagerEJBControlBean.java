/*
 * Forwards the group-management operations of the GroupManagerEJBControl interface to a session
 * EJB through the superclass SessionEJBControlBean. A static initializer looks up one reflective
 * Method per interface operation and records its parameter names. Each public method packs its
 * arguments into an Object array, gets the control implementation with ensureControl, wraps the
 * Extensible.invoke call in preInvoke and postInvoke, and casts or unboxes the returned Object.
 * Declared checked exceptions are rethrown as they are, and any other checked Throwable is wrapped
 * in UndeclaredThrowableException. The Method fields, the parameter-name map and the property-map
 * cache are static and shared by all instances.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import org.apache.beehive.controls.api.bean.Extensible;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBean;

public class GroupManagerEJBControlBean extends SessionEJBControlBean implements GroupManagerEJBControl
{
  //----------------------------------------------------------------------------
  //  Static fields
  //----------------------------------------------------------------------------

  static final Method _addGroupToGroupMethod;
  /**
   * The no-argument remove. _remove0Method takes a Handle and _remove1Method takes an Object, so
   * the digits do not follow parameter count.
   */
  static final Method _remove2Method;
  static final Method _groupExistsMethod;
  static final Method _getGroupProfileManagerMethod;
  static final Method _getHomeHandleMethod;
  static final Method _getEJBMetaDataMethod;
  /**
   * The three-argument form (String, String, int) of getUsernamesForGroup.
   * _getUsernamesForGroup0Method is the single-String form.
   */
  static final Method _getUsernamesForGroup1Method;
  static final Method _getGroupNamesMethod;
  static final Method _removeUserFromGroupMethod;
  static final Method _getTopLevelGroupNamesMethod;
  static final Method _isDescendentMethod;
  static final Method _getChildGroupNamesMethod;
  static final Method _createGroupMethod;
  static final Method _remove0Method;
  static final Method _remove1Method;
  static final Method _isDeletableGroupMethod;
  static final Method _getUsernamesForGroup0Method;
  static final Method _getGroupNamesForUserMethod;
  static final Method _removeGroupFromGroupMethod;
  static final Method _getEJBHomeMethod;
  static final Method _createMethod;
  static final Method _addUserToGroupMethod;
  static final Method _getHandleMethod;
  static final Method _getParentGroupNameMethod;
  static final Method _getAllGroupNamesMethod;
  static final Method _removeGroupMethod;
  static final Method _getPrimaryKeyMethod;
  static final Method _getGroupProfileMethod;
  static final Method _isMemberMethod;
  static final Method _isIdenticalMethod;

  //----------------------------------------------------------------------------
  //  Static member variables
  //----------------------------------------------------------------------------

  static HashMap _methodParamMap = new HashMap();
  static {
    // Each lookup names the exact parameter types. Integer.TYPE and Boolean.TYPE stand for
    // primitive int and boolean. Using Integer.class instead would not match getGroupNames(String,
    // boolean, int), and getMethod would throw NoSuchMethodException.
    try {
      _addGroupToGroupMethod = GroupManagerEJBControl.class.getMethod("addGroupToGroup", new Class[] {String.class, String.class});
      // Names are positional placeholders arg0, arg1 and so on, in declaration order. The array
      // length matches the method's parameter count: two here for the two String parameters.
      _methodParamMap.put(_addGroupToGroupMethod, new String[] {"arg0", "arg1"});
      // An empty Class array selects the no-argument overload of remove, which is separate from
      // the Handle and Object overloads looked up further down.
      _remove2Method = GroupManagerEJBControl.class.getMethod("remove", new Class[] {});
      _methodParamMap.put(_remove2Method, new String[] {});
      _groupExistsMethod = GroupManagerEJBControl.class.getMethod("groupExists", new Class[] {String.class});
      _methodParamMap.put(_groupExistsMethod, new String[] {"arg0"});
      _getGroupProfileManagerMethod = GroupManagerEJBControl.class.getMethod("getGroupProfileManager", new Class[] {String.class});
      _methodParamMap.put(_getGroupProfileManagerMethod, new String[] {"arg0"});
      _getHomeHandleMethod = GroupManagerEJBControl.class.getMethod("getHomeHandle", new Class[] {});
      _methodParamMap.put(_getHomeHandleMethod, new String[] {});
      _getEJBMetaDataMethod = GroupManagerEJBControl.class.getMethod("getEJBMetaData", new Class[] {});
      _methodParamMap.put(_getEJBMetaDataMethod, new String[] {});
      // Integer.TYPE in the third position picks the int overload, so this lookup and the
      // single-String lookup below resolve to different Method objects with the same name.
      _getUsernamesForGroup1Method = GroupManagerEJBControl.class.getMethod("getUsernamesForGroup", new Class[] {String.class, String.class, Integer.TYPE});
      _methodParamMap.put(_getUsernamesForGroup1Method, new String[] {"arg0", "arg1", "arg2"});
      _getGroupNamesMethod = GroupManagerEJBControl.class.getMethod("getGroupNames", new Class[] {String.class, Boolean.TYPE, Integer.TYPE});
      _methodParamMap.put(_getGroupNamesMethod, new String[] {"arg0", "arg1", "arg2"});
      _removeUserFromGroupMethod = GroupManagerEJBControl.class.getMethod("removeUserFromGroup", new Class[] {String.class, String.class});
      _methodParamMap.put(_removeUserFromGroupMethod, new String[] {"arg0", "arg1"});
      _getTopLevelGroupNamesMethod = GroupManagerEJBControl.class.getMethod("getTopLevelGroupNames", new Class[] {});
      _methodParamMap.put(_getTopLevelGroupNamesMethod, new String[] {});
      _isDescendentMethod = GroupManagerEJBControl.class.getMethod("isDescendent", new Class[] {String.class, String.class});
      _methodParamMap.put(_isDescendentMethod, new String[] {"arg0", "arg1"});
      _getChildGroupNamesMethod = GroupManagerEJBControl.class.getMethod("getChildGroupNames", new Class[] {String.class});
      _methodParamMap.put(_getChildGroupNamesMethod, new String[] {"arg0"});
      _createGroupMethod = GroupManagerEJBControl.class.getMethod("createGroup", new Class[] {String.class});
      _methodParamMap.put(_createGroupMethod, new String[] {"arg0"});
      // getMethod matches parameter types exactly. So remove(Handle) and remove(Object) resolve to
      // two separate Method objects, even though every Handle is also an Object.
      _remove0Method = GroupManagerEJBControl.class.getMethod("remove", new Class[] {javax.ejb.Handle.class});
      _methodParamMap.put(_remove0Method, new String[] {"arg0"});
      _remove1Method = GroupManagerEJBControl.class.getMethod("remove", new Class[] {Object.class});
      _methodParamMap.put(_remove1Method, new String[] {"arg0"});
      _isDeletableGroupMethod = GroupManagerEJBControl.class.getMethod("isDeletableGroup", new Class[] {String.class});
      _methodParamMap.put(_isDeletableGroupMethod, new String[] {"arg0"});
      _getUsernamesForGroup0Method = GroupManagerEJBControl.class.getMethod("getUsernamesForGroup", new Class[] {String.class});
      _methodParamMap.put(_getUsernamesForGroup0Method, new String[] {"arg0"});
      _getGroupNamesForUserMethod = GroupManagerEJBControl.class.getMethod("getGroupNamesForUser", new Class[] {String.class});
      _methodParamMap.put(_getGroupNamesForUserMethod, new String[] {"arg0"});
      _removeGroupFromGroupMethod = GroupManagerEJBControl.class.getMethod("removeGroupFromGroup", new Class[] {String.class, String.class});
      _methodParamMap.put(_removeGroupFromGroupMethod, new String[] {"arg0", "arg1"});
      _getEJBHomeMethod = GroupManagerEJBControl.class.getMethod("getEJBHome", new Class[] {});
      _methodParamMap.put(_getEJBHomeMethod, new String[] {});
      _createMethod = GroupManagerEJBControl.class.getMethod("create", new Class[] {});
      _methodParamMap.put(_createMethod, new String[] {});
      _addUserToGroupMethod = GroupManagerEJBControl.class.getMethod("addUserToGroup", new Class[] {String.class, String.class});
      _methodParamMap.put(_addUserToGroupMethod, new String[] {"arg0", "arg1"});
      _getHandleMethod = GroupManagerEJBControl.class.getMethod("getHandle", new Class[] {});
      _methodParamMap.put(_getHandleMethod, new String[] {});
      _getParentGroupNameMethod = GroupManagerEJBControl.class.getMethod("getParentGroupName", new Class[] {String.class});
      _methodParamMap.put(_getParentGroupNameMethod, new String[] {"arg0"});
      _getAllGroupNamesMethod = GroupManagerEJBControl.class.getMethod("getAllGroupNames", new Class[] {});
      _methodParamMap.put(_getAllGroupNamesMethod, new String[] {});
      _removeGroupMethod = GroupManagerEJBControl.class.getMethod("removeGroup", new Class[] {String.class});
      _methodParamMap.put(_removeGroupMethod, new String[] {"arg0"});
      _getPrimaryKeyMethod = GroupManagerEJBControl.class.getMethod("getPrimaryKey", new Class[] {});
      _methodParamMap.put(_getPrimaryKeyMethod, new String[] {});
      _getGroupProfileMethod = GroupManagerEJBControl.class.getMethod("getGroupProfile", new Class[] {String.class});
      _methodParamMap.put(_getGroupProfileMethod, new String[] {"arg0"});
      _isMemberMethod = GroupManagerEJBControl.class.getMethod("isMember", new Class[] {String.class, String.class});
      _methodParamMap.put(_isMemberMethod, new String[] {"arg0", "arg1"});
      _isIdenticalMethod = GroupManagerEJBControl.class.getMethod("isIdentical", new Class[] {javax.ejb.EJBObject.class});
      _methodParamMap.put(_isIdenticalMethod, new String[] {"arg0"});
    }
    catch (NoSuchMethodException e) {
      // A failed lookup makes class initialization fail, so the class is never used with null
      // Method fields. Later attempts to use the class then raise NoClassDefFoundError.
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Key for the controlImplementation property declared on BaseProperties. The accessors at the
   * end of the class read and write it through the inherited property support.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Returned by getPropertyMapCache. Because the field is static, one map serves every instance of
   * this class rather than one per bean.
   */
  private static HashMap __bc_annotCache = new HashMap();
  private static final long serialVersionUID = 1L;

  //----------------------------------------------------------------------------
  //  Constructors
  //----------------------------------------------------------------------------

  public GroupManagerEJBControlBean(ControlBeanContext beanContext, String id, PropertyMap properties)
  {
    // Passes GroupManagerEJBControl as the control interface, the same interface the static Method
    // lookups were made against.
    this(beanContext, id, properties, GroupManagerEJBControl.class);
  }

  public GroupManagerEJBControlBean()
  {
    // Passes null for context, id and properties, so the superclass constructor receives a bean
    // with none of them set.
    this(null, null, null);
  }

  /**
   * Lets a subclass give its own control interface to the superclass while reusing the forwarding
   * methods of this class.
   */
  protected GroupManagerEJBControlBean(ControlBeanContext beanContext, String id, PropertyMap properties, Class controlIntf)
  {
    super(beanContext, id, properties, controlIntf);
  }

  //----------------------------------------------------------------------------
  //  Parameter name lookup
  //----------------------------------------------------------------------------

  protected String[] getParameterNames(Method m) {
    // Methods of this interface are answered from the static map, and any other Method goes to the
    // superclass. Method.equals compares the declaring class as well as name and parameter types.
    // So a same-signature method declared on another type is not found here and also falls
    // through.
    if (_methodParamMap.containsKey(m)) return (String[])_methodParamMap.get(m);
    return super.getParameterNames(m);
  }

  //----------------------------------------------------------------------------
  //  Methods From com.bea.p13n.controls.ejb.usermgmt.GroupManagerEJBControl
  //----------------------------------------------------------------------------

  public void addGroupToGroup(String arg0, String arg1) throws java.rmi.RemoteException
  {
    // Arguments go into the array in declaration order, matching the arg0 and arg1 names
    // registered for this Method.
    Object[]  _args      = { arg0, arg1 };
    Throwable _thrown    = null;
    // ensureControl runs before the try block. If it throws, neither preInvoke nor postInvoke is
    // called for this operation.
    Extensible _extension = (Extensible)ensureControl();
    try {
      // preInvoke is inside the try, so a failure there is still recorded in _thrown and reported
      // to postInvoke by the finally block.
      preInvoke(_addGroupToGroupMethod, _args);
      _extension.invoke(_addGroupToGroupMethod, _args);
    }
    catch (Throwable t) {
      // Recorded before any rethrow so that the finally block can pass the failure to postInvoke.
      _thrown = t;
      // Errors and RuntimeExceptions pass through unchanged. RemoteException is the only checked
      // type declared here, so any other checked Throwable reaches the wrap below.
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      // A checked exception the method does not declare cannot be thrown directly. It is carried
      // as the cause of an unchecked UndeclaredThrowableException, which callers unwrap with
      // getCause.
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      // A void operation, so postInvoke receives null as the result whether the call succeeded or
      // failed.
      postInvoke(_addGroupToGroupMethod, _args, null, _thrown);
    }
  }

  public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    // No arguments, so an empty array is sent, matching the empty name array registered for
    // _remove2Method.
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    try {
      preInvoke(_remove2Method, _args);
      _extension.invoke(_remove2Method, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      // RemoveException is declared as well as RemoteException, so it is rethrown unwrapped
      // instead of reaching UndeclaredThrowableException.
      if (t instanceof javax.ejb.RemoveException)
        throw (javax.ejb.RemoveException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      // Reports under _remove2Method, so hooks can tell this form of remove from the Handle and
      // Object forms by the Method they receive.
      postInvoke(_remove2Method, _args, null, _thrown);
    }
  }

  public boolean groupExists(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    // Starts as false so that, when the call fails, postInvoke still gets a non-null Boolean
    // (false) alongside the thrown exception.
    boolean   _result    = false;
    try {
      preInvoke(_groupExistsMethod, _args);
      // The implementation's Boolean is unboxed with booleanValue. If invoke returned null, the
      // unboxing would raise NullPointerException, which the RuntimeException branch records and
      // rethrows.
      _result = ((Boolean)_extension.invoke(_groupExistsMethod, _args)).booleanValue();
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      // The primitive result is boxed again for postInvoke. On failure this is Boolean.FALSE, not
      // a real answer, so a hook needs to check the thrown argument before trusting it.
      postInvoke(_groupExistsMethod, _args, Boolean.valueOf(_result), _thrown);
    }
    return _result;
  }

  public ProfileManager getGroupProfileManager(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    // Stays null unless invoke returns, so on failure postInvoke gets null as the result together
    // with the exception.
    ProfileManager _result = null;
    try {
      preInvoke(_getGroupProfileManagerMethod, _args);
      // The cast expects a ProfileManager or null. Any other type raises ClassCastException, which
      // leaves the method as a RuntimeException after being recorded.
      _result = (ProfileManager)_extension.invoke(_getGroupProfileManagerMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getGroupProfileManagerMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public HomeHandle getHomeHandle() throws java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    HomeHandle _result   = null;
    try {
      preInvoke(_getHomeHandleMethod, _args);
      // No arguments are sent. The returned Object is cast to HomeHandle, and a null return is
      // passed through as null.
      _result = (HomeHandle)_extension.invoke(_getHomeHandleMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getHomeHandleMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public EJBMetaData getEJBMetaData() throws java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    EJBMetaData _result  = null;
    try {
      preInvoke(_getEJBMetaDataMethod, _args);
      // Cast to EJBMetaData. As in the other object-returning operations, the same value goes to
      // postInvoke and to the caller.
      _result = (EJBMetaData)_extension.invoke(_getEJBMetaDataMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getEJBMetaDataMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public List getUsernamesForGroup(String arg0, String arg1, int arg2) throws java.rmi.RemoteException
  {
    // The int is boxed with Integer.valueOf so the array can hold it. The implementation receives
    // an Integer in position arg2, not a primitive.
    Object[]  _args      = { arg0, arg1, Integer.valueOf(arg2) };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    List      _result    = null;
    try {
      preInvoke(_getUsernamesForGroup1Method, _args);
      // Uses the three-argument overload's Method. Passing _getUsernamesForGroup0Method here would
      // pair a three-element array with a one-parameter method.
      _result = (List)_extension.invoke(_getUsernamesForGroup1Method, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getUsernamesForGroup1Method, _args, _result, _thrown);
    }
    return _result;
  }

  public List getGroupNames(String arg0, boolean arg1, int arg2) throws java.rmi.RemoteException
  {
    // Both primitives are boxed. For example, getGroupNames("g", true, 10) builds {"g",
    // Boolean.TRUE, Integer.valueOf(10)}.
    Object[]  _args      = { arg0, Boolean.valueOf(arg1), Integer.valueOf(arg2) };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    List      _result    = null;
    try {
      preInvoke(_getGroupNamesMethod, _args);
      // Cast to a raw List, so the types of the elements are not checked here.
      _result = (List)_extension.invoke(_getGroupNamesMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getGroupNamesMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public void removeUserFromGroup(String arg0, String arg1) throws java.rmi.RemoteException
  {
    // Arguments keep the order they arrive in; nothing here checks or reorders them before they
    // reach the implementation.
    Object[]  _args      = { arg0, arg1 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    try {
      preInvoke(_removeUserFromGroupMethod, _args);
      _extension.invoke(_removeUserFromGroupMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_removeUserFromGroupMethod, _args, null, _thrown);
    }
  }

  public List getTopLevelGroupNames() throws java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    List      _result    = null;
    try {
      preInvoke(_getTopLevelGroupNamesMethod, _args);
      // No arguments. The List comes back from invoke and is returned as is, with null passed
      // through.
      _result = (List)_extension.invoke(_getTopLevelGroupNamesMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getTopLevelGroupNamesMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public boolean isDescendent(String arg0, String arg1) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0, arg1 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    boolean   _result    = false;
    try {
      preInvoke(_isDescendentMethod, _args);
      // Unboxed in the same way as groupExists: the implementation's Boolean becomes the primitive
      // return value.
      _result = ((Boolean)_extension.invoke(_isDescendentMethod, _args)).booleanValue();
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      // On failure _result is still false, so postInvoke receives Boolean.FALSE together with the
      // exception.
      postInvoke(_isDescendentMethod, _args, Boolean.valueOf(_result), _thrown);
    }
    return _result;
  }

  public List getChildGroupNames(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    List      _result    = null;
    try {
      preInvoke(_getChildGroupNamesMethod, _args);
      // Single String argument. The returned List is cast without checking its elements.
      _result = (List)_extension.invoke(_getChildGroupNamesMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getChildGroupNamesMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public ProfileWrapper createGroup(String arg0) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.GroupAlreadyExistsException, com.bea.p13n.usermgmt.InvalidGroupnameException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    ProfileWrapper _result = null;
    try {
      preInvoke(_createGroupMethod, _args);
      // Cast to ProfileWrapper. On success, postInvoke and the caller receive the same reference.
      _result = (ProfileWrapper)_extension.invoke(_createGroupMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      // Besides RemoteException, two domain exceptions are declared. Each is tested and rethrown
      // unwrapped, so callers can catch them by type instead of unwrapping an
      // UndeclaredThrowableException.
      if (t instanceof com.bea.p13n.usermgmt.GroupAlreadyExistsException)
        throw (com.bea.p13n.usermgmt.GroupAlreadyExistsException)t;
      if (t instanceof com.bea.p13n.usermgmt.InvalidGroupnameException)
        throw (com.bea.p13n.usermgmt.InvalidGroupnameException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_createGroupMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public void remove(Handle arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    // The Handle is the single element of the array and is sent with _remove0Method, the Handle
    // overload.
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    try {
      preInvoke(_remove0Method, _args);
      _extension.invoke(_remove0Method, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      if (t instanceof javax.ejb.RemoveException)
        throw (javax.ejb.RemoveException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_remove0Method, _args, null, _thrown);
    }
  }

  public void remove(Object arg0) throws java.rmi.RemoteException, javax.ejb.RemoveException
  {
    // The static type at the call site decides which overload runs. A Handle held in an Object
    // variable arrives here and is sent with _remove1Method, not the Handle overload.
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    try {
      preInvoke(_remove1Method, _args);
      _extension.invoke(_remove1Method, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      if (t instanceof javax.ejb.RemoveException)
        throw (javax.ejb.RemoveException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_remove1Method, _args, null, _thrown);
    }
  }

  public boolean isDeletableGroup(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    boolean   _result    = false;
    try {
      preInvoke(_isDeletableGroupMethod, _args);
      // The Boolean from invoke is unboxed, and the same false-on-failure rule as in groupExists
      // applies to what postInvoke sees.
      _result = ((Boolean)_extension.invoke(_isDeletableGroupMethod, _args)).booleanValue();
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_isDeletableGroupMethod, _args, Boolean.valueOf(_result), _thrown);
    }
    return _result;
  }

  public List getUsernamesForGroup(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    List      _result    = null;
    try {
      preInvoke(_getUsernamesForGroup0Method, _args);
      // The single-argument overload. It uses _getUsernamesForGroup0Method, whose name array holds
      // only arg0.
      _result = (List)_extension.invoke(_getUsernamesForGroup0Method, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getUsernamesForGroup0Method, _args, _result, _thrown);
    }
    return _result;
  }

  public List getGroupNamesForUser(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    List      _result    = null;
    try {
      preInvoke(_getGroupNamesForUserMethod, _args);
      // One String argument. The List result is cast and returned, and null is passed through.
      _result = (List)_extension.invoke(_getGroupNamesForUserMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getGroupNamesForUserMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public void removeGroupFromGroup(String arg0, String arg1) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0, arg1 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    try {
      preInvoke(_removeGroupFromGroupMethod, _args);
      // Two String arguments in the order received. As a void operation, null goes to postInvoke
      // as the result.
      _extension.invoke(_removeGroupFromGroupMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_removeGroupFromGroupMethod, _args, null, _thrown);
    }
  }

  public EJBHome getEJBHome() throws java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    EJBHome   _result    = null;
    try {
      preInvoke(_getEJBHomeMethod, _args);
      // No arguments. The result is cast to EJBHome and reported to postInvoke before it is
      // returned.
      _result = (EJBHome)_extension.invoke(_getEJBHomeMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getEJBHomeMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public com.bea.p13n.usermgmt.GroupManager create() throws javax.ejb.CreateException, java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    com.bea.p13n.usermgmt.GroupManager _result = null;
    try {
      preInvoke(_createMethod, _args);
      // The returned object is cast to GroupManager. A failing cast surfaces as ClassCastException
      // through the RuntimeException branch.
      _result = (com.bea.p13n.usermgmt.GroupManager)_extension.invoke(_createMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      // CreateException and RemoteException are unrelated types, so the order of these two tests
      // does not change which branch matches. Both are rethrown unwrapped.
      if (t instanceof javax.ejb.CreateException)
        throw (javax.ejb.CreateException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_createMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public void addUserToGroup(String arg0, String arg1) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0, arg1 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    try {
      preInvoke(_addUserToGroupMethod, _args);
      // Same shape as addGroupToGroup: the two Strings are forwarded in order and only
      // RemoteException passes through unwrapped.
      _extension.invoke(_addUserToGroupMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_addUserToGroupMethod, _args, null, _thrown);
    }
  }

  public Handle getHandle() throws java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    Handle    _result    = null;
    try {
      preInvoke(_getHandleMethod, _args);
      // No arguments. The result is cast to Handle and returned unchanged.
      _result = (Handle)_extension.invoke(_getHandleMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getHandleMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public String getParentGroupName(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    String    _result    = null;
    try {
      preInvoke(_getParentGroupNameMethod, _args);
      // A null String from the implementation is returned to the caller as null.
      _result = (String)_extension.invoke(_getParentGroupNameMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getParentGroupNameMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public List getAllGroupNames() throws java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    List      _result    = null;
    try {
      preInvoke(_getAllGroupNamesMethod, _args);
      // No arguments. The List from invoke is returned as is.
      _result = (List)_extension.invoke(_getAllGroupNamesMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getAllGroupNamesMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public void removeGroup(String arg0) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.InvalidGroupnameException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    try {
      preInvoke(_removeGroupMethod, _args);
      _extension.invoke(_removeGroupMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      // InvalidGroupnameException is declared here and rethrown unwrapped.
      // GroupAlreadyExistsException, which createGroup lets through, is not declared here and
      // would be wrapped in UndeclaredThrowableException.
      if (t instanceof com.bea.p13n.usermgmt.InvalidGroupnameException)
        throw (com.bea.p13n.usermgmt.InvalidGroupnameException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_removeGroupMethod, _args, null, _thrown);
    }
  }

  public Object getPrimaryKey() throws java.rmi.RemoteException
  {
    Object[]  _args      = { };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    Object    _result    = null;
    try {
      preInvoke(_getPrimaryKeyMethod, _args);
      // The declared return type is Object, so no cast is needed and whatever invoke yields is
      // returned.
      _result = _extension.invoke(_getPrimaryKeyMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getPrimaryKeyMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public ProfileWrapper getGroupProfile(String arg0) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    ProfileWrapper _result = null;
    try {
      preInvoke(_getGroupProfileMethod, _args);
      // Cast to ProfileWrapper, like the result of createGroup. A null return passes through.
      _result = (ProfileWrapper)_extension.invoke(_getGroupProfileMethod, _args);
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_getGroupProfileMethod, _args, _result, _thrown);
    }
    return _result;
  }

  public boolean isMember(String arg0, String arg1) throws java.rmi.RemoteException
  {
    Object[]  _args      = { arg0, arg1 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    boolean   _result    = false;
    try {
      preInvoke(_isMemberMethod, _args);
      // Two String arguments in the order received. The Boolean result is unboxed, so a null from
      // invoke would raise NullPointerException.
      _result = ((Boolean)_extension.invoke(_isMemberMethod, _args)).booleanValue();
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_isMemberMethod, _args, Boolean.valueOf(_result), _thrown);
    }
    return _result;
  }

  public boolean isIdentical(EJBObject arg0) throws java.rmi.RemoteException
  {
    // The EJBObject argument is placed in the array unchanged and forwarded with
    // _isIdenticalMethod.
    Object[]  _args      = { arg0 };
    Throwable _thrown    = null;
    Extensible _extension = (Extensible)ensureControl();
    boolean   _result    = false;
    try {
      preInvoke(_isIdenticalMethod, _args);
      _result = ((Boolean)_extension.invoke(_isIdenticalMethod, _args)).booleanValue();
    }
    catch (Throwable t) {
      _thrown = t;
      if (t instanceof java.lang.Error)
        throw (java.lang.Error)t;
      if (t instanceof java.lang.RuntimeException)
        throw (java.lang.RuntimeException)t;
      if (t instanceof java.rmi.RemoteException)
        throw (java.rmi.RemoteException)t;
      throw new java.lang.reflect.UndeclaredThrowableException(t);
    }
    finally {
      postInvoke(_isIdenticalMethod, _args, Boolean.valueOf(_result), _thrown);
    }
    return _result;
  }

  //----------------------------------------------------------------------------
  //  Property support
  //----------------------------------------------------------------------------


  public synchronized void setControlImplementation(String value) {
    // Synchronized, so concurrent calls to this setter on one bean run one at a time. The getter
    // below is not synchronized.
    setControlProperty(ControlImplementationKey, value);
  }

  public String getControlImplementation() {
    // Reads the same key the setter writes and casts the stored value to String.
    return (String)getControlProperty(ControlImplementationKey);
  }

  //----------------------------------------------------------------------------
  //  Property map cache
  //----------------------------------------------------------------------------

  protected Map getPropertyMapCache()
  {
    // Returns the shared static map, so whatever the superclass keeps through this method is
    // shared by every instance of this class.
    return __bc_annotCache;
  }

}
