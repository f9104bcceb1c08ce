/*
 * Routes every user-and-group management operation through the control container's invocation
 * hooks before it reaches the real implementation. Each operation packs its arguments into an
 * array, gets the implementation from ensureControl, calls preInvoke, forwards the call, and
 * reports the arguments, result and any Throwable to postInvoke in a finally block. Errors,
 * RuntimeExceptions and the checked exceptions an operation declares are rethrown unchanged, and
 * anything else is wrapped in UndeclaredThrowableException. A static initializer resolves one
 * reflective Method per operation and records its parameter names, which getParameterNames serves
 * ahead of the base class. These statics are shared by every instance.
 */
package com.bea.portal.tools.ugm.controls;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.hierarchy.TreeSizeExceededException;
import com.bea.p13n.usermgmt.query.GroupQueryType;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.usermgmt.query.UserView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResourceView;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Control bean for DelegatedAtnProxyManagerControlFacade: callers hold this bean, and each
 * interface method here brackets a call on the object returned by ensureControl with preInvoke and
 * postInvoke. The Method constants passed to those hooks tell them which operation is running, so
 * every new interface method needs a constant, a registration in the static initializer and a
 * wrapper following the same pattern.
 */
public class DelegatedAtnProxyManagerControlFacadeBean extends ControlBean
  implements DelegatedAtnProxyManagerControlFacade
{
  /**
   * Reflective handles to the facade interface methods. The static initializer fills each one
   * once, and the wrappers pass them to preInvoke and postInvoke. Overloads get numeric suffixes
   * told apart only by parameter types: getUsernames0Method has no exclusion list and
   * getUsernames1Method ends with one; getGroupNamesForUser1Method returns a plain List and
   * getGroupNamesForUser0Method takes a pageSize.
   */
  static final Method createGroupMethod;
  static final Method getGroupNamesForUser1Method;
  static final Method checkAtnAccessMethod;
  static final Method addUsertoGroupMethod;
  static final Method getParentGroupNamesMethod;
  static final Method getUsernames0Method;
  static final Method removeUserMethod;
  static final Method refreshAtnMethod;
  static final Method hasMultipleParentsMethod;
  static final Method getUserDescriptionMethod;
  static final Method getTopLevelGroupNamesMethod;
  static final Method getAtnResourceIdMethod;
  static final Method getUsernames1Method;
  static final Method getChildGroupNamesMethod;
  static final Method removeGroupFromGroupMethod;
  static final Method setUserDescriptionMethod;
  static final Method getGroupsWithPoliciesMethod;
  static final Method getGroupViewMethod;
  static final Method getUsernamesForGroupMethod;
  static final Method hasChildrenMethod;
  static final Method hasEveryoneAccessMethod;
  static final Method getGroupNames0Method;
  static final Method getGroupNames1Method;
  static final Method removeGroupMethod;
  static final Method getGroupNamesForUser0Method;
  static final Method changePasswordMethod;
  static final Method setGroupDescriptionMethod;
  static final Method addGroupToGroupMethod;
  static final Method getGroupNames2Method;
  static final Method removeUserFromGroupMethod;
  static final Method createUserMethod;
  static final Method moveGroupMethod;
  static final Method getGroupDescriptionMethod;
  static final Method getUserViewMethod;
  /**
   * Maps each Method constant to its parameter names in declaration order. It is filled only in
   * the static initializer and afterwards only read by getParameterNames, so readers never see it
   * change.
   */
  static HashMap<Method, String[]> methodParamMap;
  /**
   * Property key naming which implementation the container should bind to this control;
   * setControlImplementation and getControlImplementation read and write it through the base class
   * property store.
   */
  public static final PropertyKey ControlImplementationKey;
  /**
   * Property-map cache returned by getPropertyMapCache. It is static, so every instance of this
   * bean shares one cache. ConcurrentHashMap lets concurrent beans use it without external
   * locking.
   */
  private static ConcurrentHashMap annotCache;
  /**
   * Fixed serial version, so serialized beans stay readable as long as the field layout is kept
   * compatible.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Container constructor: binds the context, id and properties and fixes the control interface to
   * DelegatedAtnProxyManagerControlFacade.class, which the base class uses to locate the
   * implementation.
   */
  public DelegatedAtnProxyManagerControlFacadeBean(ControlBeanContext context, String id, PropertyMap props)
  {
    super(context, id, props, DelegatedAtnProxyManagerControlFacade.class);
  }

  /**
   * No-argument form passes null for context, id and properties, leaving all three for the base
   * class to handle.
   */
  public DelegatedAtnProxyManagerControlFacadeBean()
  {
    this(null, null, null);
  }

  /**
   * Lets a subclass pass its own control interface class instead of
   * DelegatedAtnProxyManagerControlFacade.class while still inheriting every wrapper method here.
   */
  protected DelegatedAtnProxyManagerControlFacadeBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
  {
    super(context, id, props, controlClass);
  }

  /**
   * Serves parameter names from methodParamMap because they are recorded there explicitly;
   * anything not registered goes to the base class implementation.
   */
  @Override
  protected String[] getParameterNames(Method m)
  {
    // Example: for getUserViewMethod this returns {"atnProviderName", "atnVersion", "username",
    // "context"}. A Method that is not one of the registered constants misses the map and reaches
    // the super call below.
    if (methodParamMap.containsKey(m))
      return methodParamMap.get(m);
    return super.getParameterNames(m);
  }

  /**
   * Forwards creation of a group with its principal view, name and description.
   * OperationNotSupportedException, GroupAlreadyExistsException, InvalidGroupnameException and
   * TreeNotBuiltException are rethrown as themselves. Because the operation returns nothing,
   * postInvoke receives a null result on success and on failure.
   */
  @Override
  public void createGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String groupName, String description, ResourceContext context)
    throws OperationNotSupportedException, GroupAlreadyExistsException, InvalidGroupnameException, TreeNotBuiltException
  {
    // Values go in the same order as the names registered for createGroupMethod in the static
    // initializer. When a parameter is added or reordered, the array, the name list and the
    // getMethod parameter types must change together.
    Object[] argArray = { atnProviderName, atnVersion, principalView, groupName, description, context };
    // Stays null unless the catch block runs, so postInvoke can tell a completed call (null) from
    // a failed one (the Throwable).
    Throwable thrown = null;
    // ensureControl runs outside the try. If obtaining the implementation fails, the exception
    // propagates without preInvoke or postInvoke ever being called for this operation.
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      // preInvoke is inside the try. If it throws, the delegate call is skipped, the catch block
      // classifies that Throwable, and the finally block still passes it to postInvoke.
      preInvoke(createGroupMethod, argArray);
      target.createGroup(atnProviderName, atnVersion, principalView, groupName, description, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      // Unchecked throwables are tested first and leave unchanged, because any method may throw
      // them without a throws clause.
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      // Each declared checked exception is rethrown with its original type, so callers can catch
      // it exactly as the interface declares.
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof GroupAlreadyExistsException))
        throw ((GroupAlreadyExistsException)t);
      if ((t instanceof InvalidGroupnameException))
        throw ((InvalidGroupnameException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      // A Throwable matching none of the tests above cannot legally leave this method. It is
      // wrapped instead, and callers get UndeclaredThrowableException whose getCause returns the
      // original.
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // Void operation: there is no result, so null is reported whichever way the try ended.
      Object rv = null;
      postInvoke(createGroupMethod, argArray, rv, thrown);
    }
  }

  /**
   * Unpaged overload that returns the user's group names as a List. It is identified to the hooks
   * by getGroupNamesForUser1Method, while the paged overload with a pageSize uses
   * getGroupNamesForUser0Method. Only OperationNotSupportedException is rethrown as a checked
   * type.
   */
  @Override
  public List<String> getGroupNamesForUser(String atnProviderName, String atnVersion, String user, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, user, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    // Starts null, so if the delegate throws, postInvoke sees a null result together with the
    // Throwable.
    List<String> retval = null;
    try
    {
      preInvoke(getGroupNamesForUser1Method, argArray);
      retval = target.getGroupNamesForUser(atnProviderName, atnVersion, user, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // The finally block reads retval after the try has either assigned it or failed. It
      // therefore holds the delegate's list on success and null on failure.
      Object rv = retval;
      postInvoke(getGroupNamesForUser1Method, argArray, rv, thrown);
    }
    // Reached only when nothing escaped the catch block, so this is the delegate's answer, which
    // may itself be null.
    return retval;
  }

  /**
   * Forwards an access check for the named provider and version. It declares no checked
   * exceptions, so only Errors and RuntimeExceptions leave unchanged; every checked Throwable that
   * reaches the catch is wrapped in UndeclaredThrowableException.
   */
  @Override
  public void checkAtnAccess(String atnProviderName, String atnVersion, ResourceContext context)
  {
    Object[] argArray = { atnProviderName, atnVersion, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(checkAtnAccessMethod, argArray);
      target.checkAtnAccess(atnProviderName, atnVersion, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      // No checked types to rethrow here, so this line is reached for every checked Throwable.
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(checkAtnAccessMethod, argArray, rv, thrown);
    }
  }

  /**
   * Forwards adding a user to a group. groupName comes before userName here, while
   * removeUserFromGroup takes userName first. Both are plain Strings, so swapping them compiles
   * cleanly and the argument array must follow each method's own order.
   */
  @Override
  public void addUsertoGroup(String atnProviderName, String atnVersion, String groupName, String userName, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, groupName, userName, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      // Hooks receive addUsertoGroupMethod, so any per-operation handling keyed on Method identity
      // sees this call under that constant.
      preInvoke(addUsertoGroupMethod, argArray);
      target.addUsertoGroup(atnProviderName, atnVersion, groupName, userName, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(addUsertoGroupMethod, argArray, rv, thrown);
    }
  }

  /**
   * Returns one sorted page of the parent groups of groupName, filtered by method and query.
   * TreeNotBuiltException and OperationNotSupportedException are rethrown as themselves.
   */
  @Override
  public SortablePagedResult<GroupView> getParentGroupNames(String atnProviderName, String atnVersion, String groupName, DelegatedResourceView view, FilterMethod method, String query, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    // pageSize is an int and is autoboxed into the Object array. For example, pageSize 25 becomes
    // Integer 25 at index 7, matching "pageSize" at the same position in the registered names.
    Object[] argArray = { atnProviderName, atnVersion, groupName, view, method, query, order, pageSize, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    // Null until the delegate returns; on failure postInvoke receives this null paged result with
    // the Throwable.
    SortablePagedResult<GroupView> retval = null;
    try
    {
      preInvoke(getParentGroupNamesMethod, argArray);
      retval = target.getParentGroupNames(atnProviderName, atnVersion, groupName, view, method, query, order, pageSize, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getParentGroupNamesMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Paged user listing without an exclusion list, identified by getUsernames0Method. The Method
   * was resolved with Integer.TYPE for pageSize, which matches this int parameter; Integer.class
   * would not have matched.
   */
  @Override
  public SortablePagedResult<UserView> getUsernames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, method, expression, order, pageSize, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<UserView> retval = null;
    try
    {
      preInvoke(getUsernames0Method, argArray);
      retval = target.getUsernames(atnProviderName, atnVersion, method, expression, order, pageSize, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getUsernames0Method, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Forwards user removal. InvalidUsernameException, OperationNotSupportedException and
   * CurrentUserDeletionException are rethrown as themselves, after the Error and RuntimeException
   * checks.
   */
  @Override
  public void removeUser(String atnProviderName, String atnVersion, String user, DelegatedResourceView view, ResourceContext context)
    throws InvalidUsernameException, OperationNotSupportedException, CurrentUserDeletionException
  {
    Object[] argArray = { atnProviderName, atnVersion, user, view, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(removeUserMethod, argArray);
      target.removeUser(atnProviderName, atnVersion, user, view, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof InvalidUsernameException))
        throw ((InvalidUsernameException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      // Last of the declared checked types; a checked Throwable that is none of these three falls
      // through to the wrapping below.
      if ((t instanceof CurrentUserDeletionException))
        throw ((CurrentUserDeletionException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(removeUserMethod, argArray, rv, thrown);
    }
  }

  /**
   * Unlike the other operations, this one takes a provider description and the servlet request
   * instead of provider name, version and resource context. Its parameter names are registered as
   * "desc" and "request". TreeSizeExceededException and TreeNotBuiltException are rethrown as
   * themselves.
   */
  @Override
  public void refreshAtn(AtnProviderDescription desc, HttpServletRequest request)
    throws TreeSizeExceededException, TreeNotBuiltException
  {
    // The servlet request object itself is passed to both hooks as the second array element.
    Object[] argArray = { desc, request };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(refreshAtnMethod, argArray);
      target.refreshAtn(desc, request);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeSizeExceededException))
        throw ((TreeSizeExceededException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(refreshAtnMethod, argArray, rv, thrown);
    }
  }

  /**
   * Asks whether groupName has more than one parent group. TreeNotBuiltException and
   * OperationNotSupportedException are rethrown as themselves.
   */
  @Override
  public boolean hasMultipleParents(String atnProviderName, String atnVersion, String groupName, DelegatedResourceView view, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, groupName, view, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    // Defaults to false. If the delegate throws, this value reaches postInvoke, but the caller
    // gets the exception, never false.
    boolean retval = false;
    try
    {
      preInvoke(hasMultipleParentsMethod, argArray);
      retval = target.hasMultipleParents(atnProviderName, atnVersion, groupName, view, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // Autoboxed to Boolean. A failed call is reported with Boolean.FALSE and a non-null thrown
      // rather than with a null result, so thrown is the only marker of failure for boolean
      // operations.
      Object rv = retval;
      postInvoke(hasMultipleParentsMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Reads a user's description. The view parameter comes before user here, while getUserView has
   * no view parameter at all. Only OperationNotSupportedException is rethrown as a checked type.
   */
  @Override
  public String getUserDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, view, user, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    String retval = null;
    try
    {
      preInvoke(getUserDescriptionMethod, argArray);
      retval = target.getUserDescription(atnProviderName, atnVersion, view, user, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getUserDescriptionMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Returns one sorted page of top-level groups narrowed by filter method, query and group query
   * type. It is the only paged listing here that also rethrows PolicyRefException, alongside
   * TreeNotBuiltException and OperationNotSupportedException.
   */
  @Override
  public SortablePagedResult<GroupView> getTopLevelGroupNames(String atnProviderName, String atnVersion, FilterMethod method, String query, GroupQueryType groupQueryType, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException, PolicyRefException
  {
    // Eight slots, with groupQueryType at index 4 between query and order, mirroring the
    // registered name list.
    Object[] argArray = { atnProviderName, atnVersion, method, query, groupQueryType, order, pageSize, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<GroupView> retval = null;
    try
    {
      preInvoke(getTopLevelGroupNamesMethod, argArray);
      retval = target.getTopLevelGroupNames(atnProviderName, atnVersion, method, query, groupQueryType, order, pageSize, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof PolicyRefException))
        throw ((PolicyRefException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getTopLevelGroupNamesMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Resolves the resource identifier for a provider and version. It declares no checked
   * exceptions, so every checked Throwable is wrapped in UndeclaredThrowableException.
   */
  @Override
  public String getAtnResourceId(String atnProviderName, String atnVersion, ResourceContext context)
  {
    Object[] argArray = { atnProviderName, atnVersion, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    // Null on failure. On success it is whatever the delegate returned, passed through unchanged
    // to both postInvoke and the caller.
    String retval = null;
    try
    {
      preInvoke(getAtnResourceIdMethod, argArray);
      retval = target.getAtnResourceId(atnProviderName, atnVersion, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getAtnResourceIdMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Paged user listing that also takes names to exclude, identified by getUsernames1Method.
   * excludingNames comes after context, whereas getGroupNames with excludedGroups puts the list
   * before context; mixing them up is caught only by the compiler's type check.
   */
  @Override
  public SortablePagedResult<UserView> getUsernames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context, List<String> excludingNames)
    throws OperationNotSupportedException
  {
    // The exclusion list is one slot at index 7; its elements are not spread into the array.
    Object[] argArray = { atnProviderName, atnVersion, method, expression, order, pageSize, context, excludingNames };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<UserView> retval = null;
    try
    {
      preInvoke(getUsernames1Method, argArray);
      retval = target.getUsernames(atnProviderName, atnVersion, method, expression, order, pageSize, context, excludingNames);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getUsernames1Method, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Returns one sorted page of child groups under the group described by view, narrowed by filter
   * method, query and group query type. TreeNotBuiltException and OperationNotSupportedException
   * are rethrown as themselves.
   */
  @Override
  public SortablePagedResult<GroupView> getChildGroupNames(String atnProviderName, String atnVersion, DelegatedResourceView view, FilterMethod method, String query, GroupQueryType groupQueryType, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, view, method, query, groupQueryType, order, pageSize, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<GroupView> retval = null;
    try
    {
      preInvoke(getChildGroupNamesMethod, argArray);
      retval = target.getChildGroupNames(atnProviderName, atnVersion, view, method, query, groupQueryType, order, pageSize, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getChildGroupNamesMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Forwards removal of groupName from the group described by principalView. Its parameter types
   * match removeGroup and addGroupToGroup exactly, so the hooks can tell these three apart only
   * through the Method constant passed.
   */
  @Override
  public void removeGroupFromGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String groupName, ResourceContext context)
    throws OperationNotSupportedException, InvalidGroupnameException, TreeNotBuiltException
  {
    Object[] argArray = { atnProviderName, atnVersion, principalView, groupName, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(removeGroupFromGroupMethod, argArray);
      target.removeGroupFromGroup(atnProviderName, atnVersion, principalView, groupName, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof InvalidGroupnameException))
        throw ((InvalidGroupnameException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(removeGroupFromGroupMethod, argArray, rv, thrown);
    }
  }

  /**
   * Writes a user's description. Only OperationNotSupportedException is rethrown as a checked
   * type; other checked Throwables are wrapped.
   */
  @Override
  public void setUserDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, String description, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, view, user, description, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(setUserDescriptionMethod, argArray);
      target.setUserDescription(atnProviderName, atnVersion, view, user, description, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(setUserDescriptionMethod, argArray, rv, thrown);
    }
  }

  /**
   * Lists group names that have policies, given only the resource context. PolicyRefException is
   * the sole checked type rethrown unchanged.
   */
  @Override
  public List<String> getGroupsWithPolicies(ResourceContext context)
    throws PolicyRefException
  {
    // A one-element array, matching the single name "context" registered for
    // getGroupsWithPoliciesMethod.
    Object[] argArray = { context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    List<String> retval = null;
    try
    {
      preInvoke(getGroupsWithPoliciesMethod, argArray);
      retval = target.getGroupsWithPolicies(context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof PolicyRefException))
        throw ((PolicyRefException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getGroupsWithPoliciesMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Fetches the view of a single group within a parent group. The registered names keep the
   * parameter spelling "groupname" as it stands. OperationNotSupportedException and
   * TreeNotBuiltException are rethrown as themselves.
   */
  @Override
  public GroupView getGroupView(String atnProviderName, String atnVersion, String parentGroupName, String groupname, ResourceContext context)
    throws OperationNotSupportedException, TreeNotBuiltException
  {
    Object[] argArray = { atnProviderName, atnVersion, parentGroupName, groupname, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    GroupView retval = null;
    try
    {
      preInvoke(getGroupViewMethod, argArray);
      retval = target.getGroupView(atnProviderName, atnVersion, parentGroupName, groupname, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getGroupViewMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Returns one sorted page of users belonging to the group described by view, filtered by method
   * and expression. Only OperationNotSupportedException is rethrown as a checked type.
   */
  @Override
  public SortablePagedResult<UserView> getUsernamesForGroup(String atnProviderName, String atnVersion, DelegatedResourceView view, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, view, method, expression, order, pageSize, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<UserView> retval = null;
    try
    {
      preInvoke(getUsernamesForGroupMethod, argArray);
      retval = target.getUsernamesForGroup(atnProviderName, atnVersion, view, method, expression, order, pageSize, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getUsernamesForGroupMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Asks whether groupName has child groups. Only TreeNotBuiltException is rethrown as a checked
   * type; as with other boolean operations, a failure is reported to postInvoke with
   * Boolean.FALSE.
   */
  @Override
  public boolean hasChildren(String atnProviderName, String atnVersion, String groupName, ResourceContext context)
    throws TreeNotBuiltException
  {
    Object[] argArray = { atnProviderName, atnVersion, groupName, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    boolean retval = false;
    try
    {
      preInvoke(hasChildrenMethod, argArray);
      retval = target.hasChildren(atnProviderName, atnVersion, groupName, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(hasChildrenMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Reports whether the resource context grants everyone access. It declares no checked
   * exceptions, and a failed call reaches postInvoke as Boolean.FALSE plus the Throwable.
   */
  @Override
  public boolean hasEveryoneAccess(ResourceContext context)
  {
    Object[] argArray = { context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    boolean retval = false;
    try
    {
      preInvoke(hasEveryoneAccessMethod, argArray);
      retval = target.hasEveryoneAccess(context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(hasEveryoneAccessMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Basic paged group listing, identified by getGroupNames0Method: filter method, expression,
   * order and pageSize with no exclusions and no parent group.
   */
  @Override
  public SortablePagedResult<GroupView> getGroupNames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, method, expression, order, pageSize, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<GroupView> retval = null;
    try
    {
      preInvoke(getGroupNames0Method, argArray);
      retval = target.getGroupNames(atnProviderName, atnVersion, method, expression, order, pageSize, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getGroupNames0Method, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Group listing with an exclusion list placed before context, identified by
   * getGroupNames1Method. Apart from the List it has the same parameter types as
   * getGroupNames0Method, and getMethod tells them apart by that extra parameter.
   */
  @Override
  public SortablePagedResult<GroupView> getGroupNames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, List<String> excludedGroups, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, method, expression, order, pageSize, excludedGroups, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<GroupView> retval = null;
    try
    {
      preInvoke(getGroupNames1Method, argArray);
      retval = target.getGroupNames(atnProviderName, atnVersion, method, expression, order, pageSize, excludedGroups, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getGroupNames1Method, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Forwards group deletion. OperationNotSupportedException, InvalidGroupnameException and
   * TreeNotBuiltException are rethrown as themselves, in that order.
   */
  @Override
  public void removeGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String groupName, ResourceContext context)
    throws OperationNotSupportedException, InvalidGroupnameException, TreeNotBuiltException
  {
    Object[] argArray = { atnProviderName, atnVersion, principalView, groupName, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(removeGroupMethod, argArray);
      target.removeGroup(atnProviderName, atnVersion, principalView, groupName, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof InvalidGroupnameException))
        throw ((InvalidGroupnameException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(removeGroupMethod, argArray, rv, thrown);
    }
  }

  /**
   * Paged overload of getGroupNamesForUser, identified by getGroupNamesForUser0Method. It returns
   * a SortableFilterablePagedResult instead of the List of the four-argument form, and pageSize is
   * autoboxed at index 3.
   */
  @Override
  public SortableFilterablePagedResult<String> getGroupNamesForUser(String atnProviderName, String atnVersion, String user, int pageSize, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, user, pageSize, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortableFilterablePagedResult<String> retval = null;
    try
    {
      preInvoke(getGroupNamesForUser0Method, argArray);
      retval = target.getGroupNamesForUser(atnProviderName, atnVersion, user, pageSize, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getGroupNamesForUser0Method, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Forwards a password change for user. OperationNotSupportedException and
   * InvalidPasswordException are rethrown as themselves.
   */
  @Override
  public void changePassword(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, String password, ResourceContext context)
    throws OperationNotSupportedException, InvalidPasswordException
  {
    // The password travels in argArray like every other argument, so preInvoke and postInvoke
    // receive it in the "password" slot.
    Object[] argArray = { atnProviderName, atnVersion, view, user, password, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(changePasswordMethod, argArray);
      target.changePassword(atnProviderName, atnVersion, view, user, password, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof InvalidPasswordException))
        throw ((InvalidPasswordException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(changePasswordMethod, argArray, rv, thrown);
    }
  }

  /**
   * Writes a group's description. Only OperationNotSupportedException is rethrown as a checked
   * type.
   */
  @Override
  public void setGroupDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String group, String description, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, view, group, description, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(setGroupDescriptionMethod, argArray);
      target.setGroupDescription(atnProviderName, atnVersion, view, group, description, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(setGroupDescriptionMethod, argArray, rv, thrown);
    }
  }

  /**
   * Forwards adding groupName under the group described by principalView.
   * OperationNotSupportedException and TreeNotBuiltException are rethrown as themselves.
   */
  @Override
  public void addGroupToGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String groupName, ResourceContext context)
    throws OperationNotSupportedException, TreeNotBuiltException
  {
    Object[] argArray = { atnProviderName, atnVersion, principalView, groupName, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(addGroupToGroupMethod, argArray);
      target.addGroupToGroup(atnProviderName, atnVersion, principalView, groupName, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(addGroupToGroupMethod, argArray, rv, thrown);
    }
  }

  /**
   * Most general group listing, identified by getGroupNames2Method. It is the only operation whose
   * first parameter is groupName rather than atnProviderName, and it takes a GroupQueryType and an
   * exclusion list. TreeNotBuiltException and OperationNotSupportedException are rethrown as
   * themselves.
   */
  @Override
  public SortablePagedResult<GroupView> getGroupNames(String groupName, String atnProviderName, String atnVersion, FilterMethod method, GroupQueryType queryType, String expression, SortOrder order, int pageSize, List<String> excludedGroups, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    // Ten slots, with groupName at index 0; the registered name list starts with "groupName" to
    // match.
    Object[] argArray = { groupName, atnProviderName, atnVersion, method, queryType, expression, order, pageSize, excludedGroups, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    SortablePagedResult<GroupView> retval = null;
    try
    {
      preInvoke(getGroupNames2Method, argArray);
      retval = target.getGroupNames(groupName, atnProviderName, atnVersion, method, queryType, expression, order, pageSize, excludedGroups, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof TreeNotBuiltException))
        throw ((TreeNotBuiltException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getGroupNames2Method, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Forwards removing a user from a group, with userName before groupName.
   * OperationNotSupportedException and InvalidGroupnameException are rethrown as themselves.
   */
  @Override
  public void removeUserFromGroup(String atnProviderName, String atnVersion, String userName, String groupName, ResourceContext context)
    throws OperationNotSupportedException, InvalidGroupnameException
  {
    Object[] argArray = { atnProviderName, atnVersion, userName, groupName, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(removeUserFromGroupMethod, argArray);
      target.removeUserFromGroup(atnProviderName, atnVersion, userName, groupName, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof InvalidGroupnameException))
        throw ((InvalidGroupnameException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(removeUserFromGroupMethod, argArray, rv, thrown);
    }
  }

  /**
   * Forwards user creation with view, name, password and description. It has the most declared
   * checked types of any operation here: UserAlreadyExistsException, InvalidUsernameException,
   * OperationNotSupportedException and InvalidPasswordException, each rethrown unchanged.
   */
  @Override
  public void createUser(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, String password, String description, ResourceContext context)
    throws UserAlreadyExistsException, InvalidUsernameException, OperationNotSupportedException, InvalidPasswordException
  {
    // Seven slots; password and description are both Strings at indexes 4 and 5, so their order
    // must match the registered names "password", "description".
    Object[] argArray = { atnProviderName, atnVersion, view, user, password, description, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(createUserMethod, argArray);
      target.createUser(atnProviderName, atnVersion, view, user, password, description, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof UserAlreadyExistsException))
        throw ((UserAlreadyExistsException)t);
      if ((t instanceof InvalidUsernameException))
        throw ((InvalidUsernameException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      if ((t instanceof InvalidPasswordException))
        throw ((InvalidPasswordException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(createUserMethod, argArray, rv, thrown);
    }
  }

  /**
   * Forwards moving a child group from currentParentGroup to the parent described by
   * newParentView, with capability arrays, a taxonomy delimiter and application names. Only
   * MoveGroupException is rethrown as a checked type; any other checked Throwable is wrapped.
   */
  @Override
  public void moveGroup(String atnProviderName, String atnVersion, DelegatedResourceView newParentView, String currentParentGroup, DelegatedResourceView childGroupView, ResourceContext context, String taxonomyDelimiter, String[] daCapabilities, String[] veCapabilities, String webApp, String entApp)
    throws MoveGroupException
  {
    // Eleven slots for eleven parameters. Each String[] occupies a single element and is not
    // spread, so daCapabilities sits at index 7 and veCapabilities at index 8.
    Object[] argArray = { atnProviderName, atnVersion, newParentView, currentParentGroup, childGroupView, context, taxonomyDelimiter, daCapabilities, veCapabilities, webApp, entApp };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    try
    {
      preInvoke(moveGroupMethod, argArray);
      target.moveGroup(atnProviderName, atnVersion, newParentView, currentParentGroup, childGroupView, context, taxonomyDelimiter, daCapabilities, veCapabilities, webApp, entApp);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof MoveGroupException))
        throw ((MoveGroupException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(moveGroupMethod, argArray, rv, thrown);
    }
  }

  /**
   * Reads a group's description. Only OperationNotSupportedException is rethrown as a checked
   * type.
   */
  @Override
  public String getGroupDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String group, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, view, group, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    String retval = null;
    try
    {
      preInvoke(getGroupDescriptionMethod, argArray);
      retval = target.getGroupDescription(atnProviderName, atnVersion, view, group, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getGroupDescriptionMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Fetches one user's view by username. Only OperationNotSupportedException is rethrown as a
   * checked type.
   */
  @Override
  public UserView getUserView(String atnProviderName, String atnVersion, String username, ResourceContext context)
    throws OperationNotSupportedException
  {
    Object[] argArray = { atnProviderName, atnVersion, username, context };
    Throwable thrown = null;
    DelegatedAtnProxyManagerControlFacade target = (DelegatedAtnProxyManagerControlFacade)ensureControl();
    // Null on failure, and passed as the result to postInvoke in that case.
    UserView retval = null;
    try
    {
      preInvoke(getUserViewMethod, argArray);
      retval = target.getUserView(atnProviderName, atnVersion, username, context);
    }
    catch (Throwable t)
    {
      thrown = t;
      if ((t instanceof Error))
        throw ((Error)t);
      if ((t instanceof RuntimeException))
        throw ((RuntimeException)t);
      if ((t instanceof OperationNotSupportedException))
        throw ((OperationNotSupportedException)t);
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;
      postInvoke(getUserViewMethod, argArray, rv, thrown);
    }
    return retval;
  }

  /**
   * Synchronized on this bean so concurrent writers of the implementation property are serialized;
   * the getter below is not synchronized.
   */
  public synchronized void setControlImplementation(String value)
  {
    setControlProperty(ControlImplementationKey, value);
  }

  public String getControlImplementation()
  {
    // Casts whatever the property store holds under ControlImplementationKey; a non-String value
    // there would raise ClassCastException here.
    return ((String)getControlProperty(ControlImplementationKey));
  }

  /**
   * Returns the static annotCache rather than a per-instance map, so property lookups cached by
   * one bean are visible to all beans of this class.
   */
  protected Map getPropertyMapCache()
  {
    return annotCache;
  }

  // Resolves the facade methods and records their parameter names for getParameterNames.
  static
  {
    // Created before the lookups because each successful getMethod is followed immediately by a
    // put into this map.
    methodParamMap = new HashMap<Method, String[]>();
    try
    {
      // getMethod finds the public interface method whose parameter types match this Class array
      // exactly. The paired put records the names in the same order, so both lists must track the
      // interface declaration.
      createGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("createGroup", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(createGroupMethod, new String[] { "atnProviderName", "atnVersion", "principalView", "groupName", "description", "context" });
      getGroupNamesForUser1Method = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupNamesForUser", new Class[] { String.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(getGroupNamesForUser1Method, new String[] { "atnProviderName", "atnVersion", "user", "context" });
      checkAtnAccessMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("checkAtnAccess", new Class[] { String.class, String.class, ResourceContext.class });
      methodParamMap.put(checkAtnAccessMethod, new String[] { "atnProviderName", "atnVersion", "context" });
      addUsertoGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("addUsertoGroup", new Class[] { String.class, String.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(addUsertoGroupMethod, new String[] { "atnProviderName", "atnVersion", "groupName", "userName", "context" });
      // Integer.TYPE is the Class for primitive int, needed because pageSize is declared int;
      // every paged lookup below uses it the same way.
      getParentGroupNamesMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getParentGroupNames", new Class[] { String.class, String.class, String.class, DelegatedResourceView.class, FilterMethod.class, String.class, SortOrder.class, Integer.TYPE, ResourceContext.class });
      methodParamMap.put(getParentGroupNamesMethod, new String[] { "atnProviderName", "atnVersion", "groupName", "view", "method", "query", "order", "pageSize", "context" });
      getUsernames0Method = DelegatedAtnProxyManagerControlFacade.class.getMethod("getUsernames", new Class[] { String.class, String.class, FilterMethod.class, String.class, SortOrder.class, Integer.TYPE, ResourceContext.class });
      methodParamMap.put(getUsernames0Method, new String[] { "atnProviderName", "atnVersion", "method", "expression", "order", "pageSize", "context" });
      removeUserMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("removeUser", new Class[] { String.class, String.class, String.class, DelegatedResourceView.class, ResourceContext.class });
      methodParamMap.put(removeUserMethod, new String[] { "atnProviderName", "atnVersion", "user", "view", "context" });
      refreshAtnMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("refreshAtn", new Class[] { AtnProviderDescription.class, HttpServletRequest.class });
      methodParamMap.put(refreshAtnMethod, new String[] { "desc", "request" });
      hasMultipleParentsMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("hasMultipleParents", new Class[] { String.class, String.class, String.class, DelegatedResourceView.class, ResourceContext.class });
      methodParamMap.put(hasMultipleParentsMethod, new String[] { "atnProviderName", "atnVersion", "groupName", "view", "context" });
      getUserDescriptionMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getUserDescription", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, ResourceContext.class });
      methodParamMap.put(getUserDescriptionMethod, new String[] { "atnProviderName", "atnVersion", "view", "user", "context" });
      getTopLevelGroupNamesMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getTopLevelGroupNames", new Class[] { String.class, String.class, FilterMethod.class, String.class, GroupQueryType.class, SortOrder.class, Integer.TYPE, ResourceContext.class });
      methodParamMap.put(getTopLevelGroupNamesMethod, new String[] { "atnProviderName", "atnVersion", "method", "query", "groupQueryType", "order", "pageSize", "context" });
      getAtnResourceIdMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getAtnResourceId", new Class[] { String.class, String.class, ResourceContext.class });
      methodParamMap.put(getAtnResourceIdMethod, new String[] { "atnProviderName", "atnVersion", "context" });
      // Differs from the getUsernames0Method lookup only by the trailing List.class; that extra
      // type alone picks the overload with the exclusion list.
      getUsernames1Method = DelegatedAtnProxyManagerControlFacade.class.getMethod("getUsernames", new Class[] { String.class, String.class, FilterMethod.class, String.class, SortOrder.class, Integer.TYPE, ResourceContext.class, List.class });
      methodParamMap.put(getUsernames1Method, new String[] { "atnProviderName", "atnVersion", "method", "expression", "order", "pageSize", "context", "excludingNames" });
      getChildGroupNamesMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getChildGroupNames", new Class[] { String.class, String.class, DelegatedResourceView.class, FilterMethod.class, String.class, GroupQueryType.class, SortOrder.class, Integer.TYPE, ResourceContext.class });
      methodParamMap.put(getChildGroupNamesMethod, new String[] { "atnProviderName", "atnVersion", "view", "method", "query", "groupQueryType", "order", "pageSize", "context" });
      removeGroupFromGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("removeGroupFromGroup", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, ResourceContext.class });
      methodParamMap.put(removeGroupFromGroupMethod, new String[] { "atnProviderName", "atnVersion", "principalView", "groupName", "context" });
      setUserDescriptionMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("setUserDescription", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(setUserDescriptionMethod, new String[] { "atnProviderName", "atnVersion", "view", "user", "description", "context" });
      getGroupsWithPoliciesMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupsWithPolicies", new Class[] { ResourceContext.class });
      methodParamMap.put(getGroupsWithPoliciesMethod, new String[] { "context" });
      getGroupViewMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupView", new Class[] { String.class, String.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(getGroupViewMethod, new String[] { "atnProviderName", "atnVersion", "parentGroupName", "groupname", "context" });
      getUsernamesForGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getUsernamesForGroup", new Class[] { String.class, String.class, DelegatedResourceView.class, FilterMethod.class, String.class, SortOrder.class, Integer.TYPE, ResourceContext.class });
      methodParamMap.put(getUsernamesForGroupMethod, new String[] { "atnProviderName", "atnVersion", "view", "method", "expression", "order", "pageSize", "context" });
      hasChildrenMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("hasChildren", new Class[] { String.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(hasChildrenMethod, new String[] { "atnProviderName", "atnVersion", "groupName", "context" });
      hasEveryoneAccessMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("hasEveryoneAccess", new Class[] { ResourceContext.class });
      methodParamMap.put(hasEveryoneAccessMethod, new String[] { "context" });
      // First of three getGroupNames overloads: no List parameter and no leading group name.
      getGroupNames0Method = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupNames", new Class[] { String.class, String.class, FilterMethod.class, String.class, SortOrder.class, Integer.TYPE, ResourceContext.class });
      methodParamMap.put(getGroupNames0Method, new String[] { "atnProviderName", "atnVersion", "method", "expression", "order", "pageSize", "context" });
      // Second overload: List.class sits before ResourceContext.class, matching excludedGroups
      // preceding context.
      getGroupNames1Method = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupNames", new Class[] { String.class, String.class, FilterMethod.class, String.class, SortOrder.class, Integer.TYPE, List.class, ResourceContext.class });
      methodParamMap.put(getGroupNames1Method, new String[] { "atnProviderName", "atnVersion", "method", "expression", "order", "pageSize", "excludedGroups", "context" });
      removeGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("removeGroup", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, ResourceContext.class });
      methodParamMap.put(removeGroupMethod, new String[] { "atnProviderName", "atnVersion", "principalView", "groupName", "context" });
      // Resolves the paged getGroupNamesForUser; the Integer.TYPE before ResourceContext.class
      // separates it from the unpaged lookup above.
      getGroupNamesForUser0Method = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupNamesForUser", new Class[] { String.class, String.class, String.class, Integer.TYPE, ResourceContext.class });
      methodParamMap.put(getGroupNamesForUser0Method, new String[] { "atnProviderName", "atnVersion", "user", "pageSize", "context" });
      changePasswordMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("changePassword", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(changePasswordMethod, new String[] { "atnProviderName", "atnVersion", "view", "user", "password", "context" });
      setGroupDescriptionMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("setGroupDescription", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(setGroupDescriptionMethod, new String[] { "atnProviderName", "atnVersion", "view", "group", "description", "context" });
      addGroupToGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("addGroupToGroup", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, ResourceContext.class });
      methodParamMap.put(addGroupToGroupMethod, new String[] { "atnProviderName", "atnVersion", "principalView", "groupName", "context" });
      // Third overload: three leading Strings, the first being groupName, plus GroupQueryType and
      // List, which separates it from the other two.
      getGroupNames2Method = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupNames", new Class[] { String.class, String.class, String.class, FilterMethod.class, GroupQueryType.class, String.class, SortOrder.class, Integer.TYPE, List.class, ResourceContext.class });
      methodParamMap.put(getGroupNames2Method, new String[] { "groupName", "atnProviderName", "atnVersion", "method", "queryType", "expression", "order", "pageSize", "excludedGroups", "context" });
      removeUserFromGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("removeUserFromGroup", new Class[] { String.class, String.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(removeUserFromGroupMethod, new String[] { "atnProviderName", "atnVersion", "userName", "groupName", "context" });
      createUserMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("createUser", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(createUserMethod, new String[] { "atnProviderName", "atnVersion", "view", "user", "password", "description", "context" });
      // String[].class matches the two capability array parameters; plain String.class would not
      // resolve this overload.
      moveGroupMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("moveGroup", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, DelegatedResourceView.class, ResourceContext.class, String.class, String[].class, String[].class, String.class, String.class });
      methodParamMap.put(moveGroupMethod, new String[] { "atnProviderName", "atnVersion", "newParentView", "currentParentGroup", "childGroupView", "context", "taxonomyDelimiter", "daCapabilities", "veCapabilities", "webApp", "entApp" });
      getGroupDescriptionMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getGroupDescription", new Class[] { String.class, String.class, DelegatedResourceView.class, String.class, ResourceContext.class });
      methodParamMap.put(getGroupDescriptionMethod, new String[] { "atnProviderName", "atnVersion", "view", "group", "context" });
      getUserViewMethod = DelegatedAtnProxyManagerControlFacade.class.getMethod("getUserView", new Class[] { String.class, String.class, String.class, ResourceContext.class });
      methodParamMap.put(getUserViewMethod, new String[] { "atnProviderName", "atnVersion", "username", "context" });
    }
    catch (NoSuchMethodException e)
    {
      // A missing or mismatched interface method aborts class initialization. The first use of the
      // class fails with this error, and every later attempt to use it gets NoClassDefFoundError.
      throw new ExceptionInInitializerError(e);
    }
    // Assigned after the try, so it is set only when every Method lookup above succeeded; the
    // field is static final and must be assigned exactly once here.
    ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    // Shared, initially empty cache handed out by getPropertyMapCache.
    annotCache = new ConcurrentHashMap();
  }
}
