/*
 * Exposes user and group management on an authentication provider to the admin tools. Each public
 * method checks its arguments, gets a per-request AtnManagerProxy from getProxy and, for calls
 * scoped to a DelegatedResourceView, runs checkResourceAccess before it reads or writes. Reads are
 * built as query specifications (group path from the view, defaulted filter, sort order and
 * locale), answered as paged results by the AtnGroupManager singleton, and a null result is
 * replaced by an empty ListPagedResult. Capability checks go through DelegationService with a
 * P13nContextHandler from DelegationUtility. moveGroup also copies the group's policies through
 * the two injected policy controls and then rebuilds the provider's group tree.
 */
package com.bea.portal.tools.ugm.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.exception.NotEntitledRuntimeException;
import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.hierarchy.AtnGroupManager;
import com.bea.p13n.usermgmt.hierarchy.AtnTree;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.hierarchy.TreeSizeExceededException;
import com.bea.p13n.usermgmt.query.GroupQuerySpecification;
import com.bea.p13n.usermgmt.query.GroupQueryType;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.usermgmt.query.UserQuerySpecification;
import com.bea.p13n.usermgmt.query.UserView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResource;
import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.controls.DelegationPolicyManagerControl;
import com.bea.portal.tools.entitlements.controls.SecurityPolicyManagerControl;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.ugm.UgmConstants;
import com.bea.portal.tools.ugm.providers.ProviderConstants;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Names the message bundle for this control; every ToolsFrameworkUtilities.getMessage call below
 * passes this class when it looks up a localized text such as nullUsername or noGroupName.
 */
@ResourceBundlePath(
  bundlePath = "com.bea.portal.tools.ugm.controls.UgmControls"
)
@ControlImplementation(
  isTransient = true
)
public class DelegatedAtnProxyManagerControlFacadeImpl extends DelegatedResource
  implements DelegatedAtnProxyManagerControlFacade
{
  /**
   * Injected control that reads, creates and removes the policies moveGroup copies for the
   * daCapabilities it is given.
   */
  @Control
  private DelegationPolicyManagerControl daPolicyControl;

  /**
   * Injected control for the SecurityPolicyItem policies moveGroup copies for the veCapabilities;
   * it also needs the web and enterprise application names.
   */
  @Control
  private SecurityPolicyManagerControl vePolicyControl;

  /**
   * Passed as the last argument to every query specification built with the full constructor in
   * this class; it is static and never reassigned here, so all queries share the one value.
   */
  private static int QUERY_SPEC_DEFAULT = 500;

  /**
   * Returns true as soon as any one grant is found, so the checks cost nothing for admin or root
   * roles and at most three DelegationService calls otherwise. All three checks are made against
   * the top-level node, not any single group.
   */
  public boolean hasEveryoneAccess(ResourceContext context)
  {
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();
    if ((DelegationUtility.isAdminRole(request)) || 
      (DelegationUtility.isRootDARole(request))) return true;

    P13nContextHandler handler = DelegationUtility.getP13nContextHandler(context);
    // A null first argument is passed to every isAccessAllowed call here. The three capabilities
    // read, profile edit and create/update/delete are tried in that order, and any one of them is
    // enough.
    boolean readAllowed = DelegationService.isAccessAllowed(null, UgmConstants.TOP_LEVEL_NODE_ID, UgmConstants.CAP_READ_ID, handler);

    if (readAllowed) {
      return true;
    }
    boolean profileEditAllowed = DelegationService.isAccessAllowed(null, UgmConstants.TOP_LEVEL_NODE_ID, UgmConstants.CAP_PROFILE_EDIT_ID, handler);

    if (profileEditAllowed) {
      return true;
    }
    boolean createUpdateDeleteAllowed = DelegationService.isAccessAllowed(null, UgmConstants.TOP_LEVEL_NODE_ID, UgmConstants.CAP_CUD_ID, handler);

    if (createUpdateDeleteAllowed) {
      return true;
    }

    return false;
  }

  /**
   * Lists the groups at the root of the provider's tree. A null query type, filter method or sort
   * order falls back to ALL_TOP_LEVEL_GROUPS, UNFILTERED and ASCENDING, and the request locale is
   * used. Unlike the other queries, the manager's result is returned as it is, with no
   * empty-result substitute.
   */
  public SortablePagedResult<GroupView> getTopLevelGroupNames(String atnProviderName, String atnVersion, FilterMethod method, String query, GroupQueryType groupQueryType, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException, PolicyRefException
  {
    checkResourceContext(context);
    checkArgumentPositive(context, pageSize, "pageSize");
    HttpServletRequest request = context.getRequest();
    // The proxy is resolved, and the provider name and version validated, before the page size
    // check runs. A blank provider therefore fails with the provider message even when the page
    // size is also wrong.
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkPageSize(pageSize, request);
    GroupQuerySpecification querySpec = new GroupQuerySpecification(null, 
      groupQueryType == null ? GroupQueryType.ALL_TOP_LEVEL_GROUPS : groupQueryType, 
      method == null ? FilterMethod.UNFILTERED : method, 
      query, 
      request.getLocale(), 
      order == null ? SortOrder.ASCENDING : order, QUERY_SPEC_DEFAULT);

    AtnGroupManager atnGroupManager = AtnGroupManager.getInstance();

    return atnGroupManager.queryGroup(proxy, querySpec, 
      pageSize, 
      DelegationUtility.getP13nContextHandler(context));
  }

  /**
   * Answers from the AtnTree that AtnGroupManager keeps for the proxy. That tree reflects only
   * what was loaded when it was last built or rebuilt, which is why moveGroup and refreshAtn call
   * rebuild.
   */
  public boolean hasChildren(String atnProviderName, String atnVersion, String groupName, ResourceContext context)
    throws TreeNotBuiltException
  {
    checkResourceContext(context);

    HttpServletRequest request = context.getRequest();

    AtnManagerProxy atnManagerProxy = getProxy(atnProviderName, atnVersion, request);

    AtnTree tree = AtnGroupManager.getInstance().getAtnTree(atnManagerProxy);
    return tree.hasChildren(groupName);
  }

  /**
   * Provider name and version are combined into a unique name. That name is also the key of a
   * request attribute, so every call made while one request is served reuses a single
   * AtnManagerProxy, and a new request builds a fresh one. An unknown provider throws
   * UserManagementException, and nothing is cached in that case.
   */
  private AtnManagerProxy getProxy(String atnProviderName, String atnVersion, HttpServletRequest request)
  {
    checkAtnValues(atnProviderName, atnVersion, request);
    String uuid = AtnSecurityMgmtHelper.getProviderUniqueName(atnProviderName, atnVersion);
    AtnManagerProxy proxy = (AtnManagerProxy)request.getAttribute(uuid);
    if (proxy == null) {
      AtnProviderDescription descr = AtnSecurityMgmtHelper.findProviderByUniqueName(uuid);
      if (descr == null) {
        throw new UserManagementException("Null Atn Description not allowed.");
      }
      proxy = new AtnManagerProxy(descr);
      // Caching happens only after the description lookup succeeds, so a failed lookup is tried
      // again on the next call within the same request.
      request.setAttribute(uuid, proxy);
    }
    return proxy;
  }

  /**
   * Collects the names of top-level groups that carry admin policies under the top-level node.
   * Each resource id is a tab-separated path, and only the segment right below the root is kept.
   * Duplicates are not removed, so two policies on one group give its name twice. When the service
   * returns null, an immutable empty list is returned instead.
   */
  public List<String> getGroupsWithPolicies(ResourceContext context)
    throws PolicyRefException
  {
    checkResourceContext(context);

    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler(context);

    List<String> resourceIds = null;
    resourceIds = DelegationService.getAdminPoliciesOnResourceRoot(UgmConstants.TOP_LEVEL_NODE_ID, DelegationService.getPolicyRefList(ctxHandler), ctxHandler);

    // The capacity of 100 is only a sizing hint; the list grows past it as needed.
    List<String> grantedTopLevelNodes = new ArrayList(100);

    if (resourceIds != null) {
      for (String resourceId : resourceIds) {
        String[] nodes = resourceId.split("\t");
        String topLevelName = getToplevelNodeFromResourceId(nodes);
        if (topLevelName != null) {
          grantedTopLevelNodes.add(topLevelName);
        }
      }
      return grantedTopLevelNodes;
    }
    return Collections.emptyList();
  }

  /**
   * Accepts a path only when it has more than two segments and starts with the top-level node id.
   * Example: with root id T, "T\tSales\tx" splits to [T, Sales, x] and yields "Sales". "T\tSales"
   * has only two segments and yields null, as does "T\tSales\t", because String.split drops
   * trailing empty strings.
   */
  private static final String getToplevelNodeFromResourceId(String[] nodes)
  {
    assert (nodes != null) : "nodes is NULL";
    if ((nodes.length > 2) && 
      (nodes[0] != null) && (nodes[0].equals(UgmConstants.TOP_LEVEL_NODE_ID)) && 
      (nodes[1] != null))
    {
      return nodes[1];
    }
    return null;
  }

  /**
   * Validation and access checks all run before anything is written. The user is created first and
   * then added to the view's group, so a failure while adding the membership leaves the new user
   * in place. A view on the top-level node or on "everyone" gets no membership at all, since both
   * stand for every user.
   */
  public void createUser(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, String password, String description, ResourceContext context)
    throws UserAlreadyExistsException, InvalidUsernameException, OperationNotSupportedException, InvalidPasswordException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentNotNull(context, password, "password");

    checkUser(user, context);
    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(view, request);
    proxy.createUser(user, password, description);
    if ((!UgmConstants.TOP_LEVEL_NODE_ID.equals(view.getResource())) && (!"everyone".equals(view.getResource())))
    {
      proxy.addUserToGroup(view.getResource(), user);
    }
  }

  /**
   * Same order as the other writes: arguments are checked, the proxy is resolved,
   * checkResourceAccess runs on the view, and only then is the password handed to the proxy. A
   * null password is rejected here, but its content is left to the proxy.
   */
  public void changePassword(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, String password, ResourceContext context)
    throws OperationNotSupportedException, InvalidPasswordException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentNotNull(context, password, "password");
    checkUser(user, context);
    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(view, request);
    proxy.setPassword(user, password);
  }

  /**
   * A null description is rejected here, so clearing a description needs some non-null value. The
   * write goes straight to the proxy once the access check on the view has passed.
   */
  public void setUserDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, String description, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentNotNull(context, description, "description");
    checkUser(user, context);
    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);

    checkResourceAccess(view, request);
    proxy.setUserDescription(user, description);
  }

  /**
   * Group counterpart of setUserDescription. The group name is only checked for null here, not for
   * blanks as validateGroupName does elsewhere.
   */
  public void setGroupDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String group, String description, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentNotNull(context, group, "group");
    checkArgumentNotNull(context, description, "description");
    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(view, request);
    proxy.setGroupDescription(group, description);
  }

  /**
   * The value returned is whatever the proxy returns for the user, and only after the access check
   * on the view has passed.
   */
  public String getUserDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String user, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkUser(user, context);
    HttpServletRequest request = context.getRequest();
    String description = ToolsFrameworkUtilities.getMessage("defaultDescription", request, DelegatedAtnProxyManagerControlFacadeImpl.class);
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(view, request);
    description = proxy.getUserDescription(user);
    return description;
  }

  /**
   * Returns the proxy's description of the group once the view passes the access check; the group
   * name is checked only for null.
   */
  public String getGroupDescription(String atnProviderName, String atnVersion, DelegatedResourceView view, String group, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentNotNull(context, group, "group");

    HttpServletRequest request = context.getRequest();
    String description = ToolsFrameworkUtilities.getMessage("defaultDescription", request, DelegatedAtnProxyManagerControlFacadeImpl.class);
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(view, request);
    description = proxy.getGroupDescription(group);

    return description;
  }

  /**
   * Blocks a signed-in user from deleting their own account. This comparison runs before the
   * context and argument checks, so it relies on a request that has a user principal. Names are
   * compared exactly, case included.
   */
  public void removeUser(String atnProviderName, String atnVersion, String user, DelegatedResourceView view, ResourceContext context)
    throws InvalidUsernameException, OperationNotSupportedException, CurrentUserDeletionException
  {
    String currentUser = context.getRequest().getUserPrincipal().getName();
    if (currentUser.equals(user)) {
      throw new CurrentUserDeletionException();
    }
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkUser(user, context);
    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(view, request);
    proxy.removeUser(user);
  }

  /**
   * Builds the path of the view's group by appending a tab and the group name to the capability
   * view's resource id. Example: resource id "R" and resource "Sales" give "R\tSales". The query
   * methods below pass this path to scope their search.
   */
  private static final String getGroupPath(DelegatedResourceView view)
  {
    assert (view != null) : "DelegatedResourceView is null.";
    CapabilityView capabilityView = view.getView();
    String resourceId = capabilityView.getResourceId();
    String resource = view.getResource();

    return new StringBuffer(resourceId)
      .append("\t")
      .append(resource)
      .toString();
  }

  /**
   * Lists the users in the view's group: the query is scoped to getGroupPath(view) and uses the
   * same null defaults as the group queries. The request locale is passed in the specification.
   */
  public SortablePagedResult<UserView> getUsernamesForGroup(String atnProviderName, String atnVersion, DelegatedResourceView view, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentPositive(context, pageSize, "pageSize");

    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);

    checkResourceAccess(view, request);

    UserQuerySpecification querySpec = new UserQuerySpecification(getGroupPath(view), 
      method == null ? FilterMethod.UNFILTERED : method, expression, 
      request.getLocale(), order == null ? SortOrder.ASCENDING : order, QUERY_SPEC_DEFAULT);

    AtnGroupManager manager = AtnGroupManager.getInstance();
    P13nContextHandler handler = DelegationUtility.getP13nContextHandler(context);

    SortablePagedResult<UserView> pr = manager.queryUser(proxy, querySpec, pageSize, handler);

    // Gives callers an empty pager of the requested page size rather than null, so they can
    // iterate without a null check.
    if (pr == null) {
      return new ListPagedResult(UserView.class, new ArrayList(), pageSize);
    }
    return pr;
  }

  /**
   * Uses the fixed type ALL_PARENT_GROUPS and scopes the query to the view's group path. groupName
   * is only required to be non-null and is not used in the query itself. The provider's
   * CAP_CAN_USE check runs before the view's own access check.
   */
  public SortablePagedResult<GroupView> getParentGroupNames(String atnProviderName, String atnVersion, String groupName, DelegatedResourceView view, FilterMethod method, String query, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentNotNull(context, groupName, "groupName");
    checkArgumentPositive(context, pageSize, "pageSize");
    HttpServletRequest request = context.getRequest();
    checkAtnAccess(atnProviderName, atnVersion, context);

    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);

    checkResourceAccess(view, request);

    GroupQuerySpecification querySpec = new GroupQuerySpecification(getGroupPath(view), 
      GroupQueryType.ALL_PARENT_GROUPS, 
      method == null ? FilterMethod.UNFILTERED : method, 
      query, 
      request.getLocale(), 
      order == null ? SortOrder.ASCENDING : order, QUERY_SPEC_DEFAULT);

    P13nContextHandler handler = DelegationUtility.getP13nContextHandler(context);

    SortablePagedResult<GroupView> result = AtnGroupManager.getInstance().queryGroup(proxy, querySpec, pageSize, handler);

    if (result == null) {
      return new ListPagedResult(GroupView.class, new ArrayList(), pageSize);
    }
    return result;
  }

  /**
   * Asks for at most two immediate parents and looks at the total item count instead of reading
   * pages. Example: a group nested in one parent gives 1 and returns false, while a group in three
   * parents gives a count above 1 and returns true.
   */
  public boolean hasMultipleParents(String atnProviderName, String atnVersion, String groupName, DelegatedResourceView view, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentNotNull(context, groupName, "groupName");
    checkArgumentNotNull(context, atnProviderName, "atnProviderName");
    checkArgumentNotNull(context, atnVersion, "atnVersion");
    HttpServletRequest request = context.getRequest();
    checkAtnAccess(atnProviderName, atnVersion, context);

    boolean result = false;

    // Two is the smallest page that can show there is more than one parent, so nothing beyond that
    // is fetched.
    int pageSize = 2;
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);

    checkResourceAccess(view, request);

    P13nContextHandler handler = 
      DelegationUtility.getP13nContextHandler(context);

    GroupQuerySpecification querySpec = new GroupQuerySpecification(
      getGroupPath(view), GroupQueryType.IMMED_PARENT_GROUPS, pageSize);

    PagedResult parentsList = AtnGroupManager.getInstance().queryGroup(
      proxy, querySpec, pageSize, handler);
    if (parentsList.getTotalItemCount() > 1) {
      result = true;
    }
    return result;
  }

  /**
   * Lists the child groups of the view's group; a null query type defaults to IMMED_CHILD_GROUPS,
   * so only direct children come back unless the caller asks for more. No resource access check
   * runs here before the query.
   */
  public SortablePagedResult<GroupView> getChildGroupNames(String atnProviderName, String atnVersion, DelegatedResourceView view, FilterMethod method, String query, GroupQueryType groupQueryType, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, view, "view");
    checkArgumentPositive(context, pageSize, "pageSize");
    HttpServletRequest request = context.getRequest();

    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    GroupQuerySpecification querySpec = new GroupQuerySpecification(getGroupPath(view), 
      groupQueryType == null ? GroupQueryType.IMMED_CHILD_GROUPS : groupQueryType, 
      method == null ? FilterMethod.UNFILTERED : method, query, request
      .getLocale(), order == null ? SortOrder.ASCENDING : order, QUERY_SPEC_DEFAULT);

    AtnGroupManager atnGroupManager = AtnGroupManager.getInstance();
    P13nContextHandler handler = DelegationUtility.getP13nContextHandler(context);

    SortablePagedResult<GroupView> children = atnGroupManager.queryGroup(proxy, querySpec, pageSize, handler);
    if (children == null) {
      return new ListPagedResult(GroupView.class, new ArrayList(), pageSize);
    }
    return children;
  }

  public SortablePagedResult<UserView> getUsernames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context)
    throws OperationNotSupportedException
  {
    // Delegates with an empty exclusion list, so the two overloads run the same query.
    return getUsernames(atnProviderName, atnVersion, method, expression, order, pageSize, context, new ArrayList());
  }

  /**
   * Searches all users under the top-level node. Names in excludingNames are passed into the query
   * specification so the manager can leave them out of the result.
   */
  public SortablePagedResult<UserView> getUsernames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context, List<String> excludingNames)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentPositive(context, pageSize, "pageSize");
    HttpServletRequest request = context.getRequest();

    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    UserQuerySpecification querySpec = new UserQuerySpecification(UgmConstants.TOP_LEVEL_NODE_ID, 
      method == null ? FilterMethod.UNFILTERED : method, expression, 
      request.getLocale(), order == null ? SortOrder.ASCENDING : order, QUERY_SPEC_DEFAULT, excludingNames);

    AtnGroupManager atnGroupManager = AtnGroupManager.getInstance();
    P13nContextHandler handler = DelegationUtility.getP13nContextHandler(context);
    SortablePagedResult<UserView> result = atnGroupManager.queryUser(proxy, querySpec, pageSize, handler);

    if (result == null) {
      return new ListPagedResult(UserView.class, new ArrayList(), pageSize);
    }
    return result;
  }

  /**
   * Looks a user up by exact name (FilterMethod.EQUALS) with a page size of 1 and returns the
   * first item of the first page. It returns null when the result is null, has no page, or the
   * page is empty.
   */
  public UserView getUserView(String atnProviderName, String atnVersion, String username, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();

    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    AtnGroupManager atnGroupManager = AtnGroupManager.getInstance();
    P13nContextHandler handler = DelegationUtility.getP13nContextHandler(context);
    UserQuerySpecification querySpec = new UserQuerySpecification(UgmConstants.TOP_LEVEL_NODE_ID, 
      FilterMethod.EQUALS, username, request.getLocale(), 
      SortOrder.ASCENDING, QUERY_SPEC_DEFAULT);

    SortablePagedResult<UserView> userViewPR = atnGroupManager.queryUser(proxy, querySpec, 1, handler);

    UserView userView = null;
    if ((userViewPR != null) && (userViewPR.hasNextPage())) {
      Iterator<UserView> firstPage = userViewPR.nextPage();
      if (firstPage.hasNext()) {
        userView = firstPage.next();
      }
    }
    return userView;
  }

  /**
   * Wraps the proxy's full list of the user's groups in a ListPagedResult, so paging happens in
   * memory over a list that has already been fetched.
   */
  public SortableFilterablePagedResult<String> getGroupNamesForUser(String atnProviderName, String atnVersion, String user, int pageSize, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkUser(user, context);
    checkArgumentPositive(context, pageSize, "pageSize");

    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    return new ListPagedResult(String.class, proxy.getGroupNamesForUser(user), pageSize);
  }

  /**
   * Same lookup as the paged overload, but returns the proxy's list as it is, with no paging and
   * no view access check.
   */
  public List<String> getGroupNamesForUser(String atnProviderName, String atnVersion, String user, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkUser(user, context);
    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    return proxy.getGroupNamesForUser(user);
  }

  /**
   * General group search used by the two shorter overloads. Example: groupName equal to the
   * top-level id with UNRELATED_GROUPS is rewritten to ALL_GROUPS, because every group is below
   * the root. A null exclusion list becomes an empty one. Unlike the other queries, the locale is
   * the JVM default, Locale.getDefault(), and not the request's locale.
   */
  public SortablePagedResult<GroupView> getGroupNames(String groupName, String atnProviderName, String atnVersion, FilterMethod method, GroupQueryType queryType, String expression, SortOrder order, int pageSize, List<String> excludedGroups, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentPositive(context, pageSize, "pageSize");

    HttpServletRequest request = context.getRequest();
    // The proxy is resolved before checkAtnAccess, so blank provider values fail in getProxy
    // before any entitlement check is made.
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkAtnAccess(atnProviderName, atnVersion, context);

    AtnGroupManager atnGroupManager = AtnGroupManager.getInstance();

    if ((UgmConstants.TOP_LEVEL_NODE_ID.equals(groupName)) && (GroupQueryType.UNRELATED_GROUPS.equals(queryType)))
    {
      queryType = GroupQueryType.ALL_GROUPS;
    }

    if (excludedGroups == null) {
      excludedGroups = new ArrayList();
    }

    GroupQuerySpecification querySpec = new GroupQuerySpecification(groupName, queryType, 
      method == null ? FilterMethod.UNFILTERED : method, expression, 
      Locale.getDefault(), order == null ? SortOrder.ASCENDING : order, QUERY_SPEC_DEFAULT, 
      excludedGroups);

    SortablePagedResult<GroupView> groupNames = atnGroupManager.queryGroup(proxy, querySpec, pageSize, 
      DelegationUtility.getP13nContextHandler(context));

    if (groupNames == null) {
      return new ListPagedResult(GroupView.class, new ArrayList(), pageSize);
    }
    return groupNames;
  }

  /**
   * Searches every group from the root with no exclusions.
   */
  public SortablePagedResult<GroupView> getGroupNames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    return getGroupNames(UgmConstants.TOP_LEVEL_NODE_ID, atnProviderName, atnVersion, 
      method, GroupQueryType.ALL_GROUPS, expression, order, 
      pageSize, null, context);
  }

  /**
   * Searches every group from the root, leaving out the names in excludedGroups; a null list is
   * allowed.
   */
  public SortablePagedResult<GroupView> getGroupNames(String atnProviderName, String atnVersion, FilterMethod method, String expression, SortOrder order, int pageSize, List<String> excludedGroups, ResourceContext context)
    throws TreeNotBuiltException, OperationNotSupportedException
  {
    return getGroupNames(UgmConstants.TOP_LEVEL_NODE_ID, atnProviderName, atnVersion, 
      method, GroupQueryType.ALL_GROUPS, expression, order, 
      pageSize, excludedGroups, context);
  }

  /**
   * Finds one group by exact name among the immediate children of parentGroupname, using the JVM
   * default locale and a page size of 1. It returns null when no child matches.
   */
  public GroupView getGroupView(String atnProviderName, String atnVersion, String parentGroupname, String groupname, ResourceContext context)
    throws OperationNotSupportedException, TreeNotBuiltException
  {
    checkResourceContext(context);
    HttpServletRequest request = context.getRequest();

    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    AtnGroupManager atnGroupManager = AtnGroupManager.getInstance();
    P13nContextHandler handler = DelegationUtility.getP13nContextHandler(context);

    List excludedGroupNames = Collections.emptyList();
    GroupQuerySpecification querySpec = new GroupQuerySpecification(parentGroupname, GroupQueryType.IMMED_CHILD_GROUPS, 
      FilterMethod.EQUALS, groupname, Locale.getDefault(), 
      SortOrder.ASCENDING, QUERY_SPEC_DEFAULT, excludedGroupNames);

    SortablePagedResult<GroupView> groupViewPR = atnGroupManager.queryGroup(proxy, querySpec, 1, handler);

    GroupView groupView = null;
    if ((groupViewPR != null) && (groupViewPR.hasNextPage())) {
      Iterator<GroupView> firstPage = groupViewPR.nextPage();
      if (firstPage.hasNext()) {
        groupView = firstPage.next();
      }
    }
    return groupView;
  }

  /**
   * Admins, root delegated administrators and visitor-mode contexts skip the entitlement check
   * entirely. All other callers need CAP_CAN_USE on the provider's resource id from
   * getAtnResourceId, or get a NotEntitledRuntimeException with a localized message. atnVersion
   * must be non-null for every caller, but the provider name is only checked in the non-bypass
   * path.
   */
  public void checkAtnAccess(String atnProviderName, String atnVersion, ResourceContext context)
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, atnVersion, "atnVersion");
    HttpServletRequest request = context.getRequest();

    if ((!DelegationUtility.isAdminRole(request)) && (!DelegationUtility.isRootDARole(request)) && 
      (!context.getVisitorMode()))
    {
      checkAtnValues(atnProviderName, atnVersion, request);
      String atnTaxonomy = getAtnResourceId(atnProviderName, atnVersion, context);

      P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler(context);
      boolean atnAccess = 
        DelegationService.isAccessAllowed(null, atnTaxonomy, 
        ProviderConstants.CAP_CAN_USE, 
        ctxHandler);
      if (!atnAccess) {
        String message = ToolsFrameworkUtilities.getMessage("noAccessToProvider", request, DelegatedAtnProxyManagerControlFacadeImpl.class);

        throw new NotEntitledRuntimeException(message);
      }
    }
  }

  /**
   * A value made only of whitespace counts as missing, because it is trimmed before the
   * comparison. Each field gets its own localized IllegalArgumentException, and the provider name
   * is checked first.
   */
  private void checkAtnValues(String atnProviderName, String atnVersion, HttpServletRequest request)
  {
    if ((atnProviderName == null) || (atnProviderName.trim().equals(""))) {
      String message = ToolsFrameworkUtilities.getMessage("nullAtnDisplayName", request, DelegatedAtnProxyManagerControlFacadeImpl.class);

      throw new IllegalArgumentException(message);
    }
    if ((atnVersion == null) || (atnVersion.trim().equals(""))) {
      String message = ToolsFrameworkUtilities.getMessage("nullAtnVersion", request, DelegatedAtnProxyManagerControlFacadeImpl.class);

      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Builds the tab-separated resource id of a provider from the provider root and provider nodes,
   * then appends the name and version with no separator between them. Example: provider "P" and
   * version "2" end in "\tP2", so ("P1","2") and ("P","12") give the same id.
   */
  public String getAtnResourceId(String atnProviderName, String atnVersion, ResourceContext context)
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, atnProviderName, "atnProviderName");
    checkArgumentNotNull(context, atnVersion, "atnVersion");
    StringBuilder atnTaxonomy = new StringBuilder(ProviderConstants.TOP_LEVEL_NODE_ID).append("\t").append(ProviderConstants.ATN_PROVIDER_NODE_ID).append("\t").append(atnProviderName).append(atnVersion);

    return atnTaxonomy.toString();
  }

  /**
   * Nests an existing group inside the view's group. This is a silent no-op when the group does
   * not exist or when the parent is the top-level node, because top-level groups have no parent
   * membership.
   */
  public void addGroupToGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String group, ResourceContext context)
    throws OperationNotSupportedException, TreeNotBuiltException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, principalView, "principalView");
    checkArgumentNotNull(context, group, "group");
    HttpServletRequest request = context.getRequest();
    validateGroupName(group, request);
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(principalView, request);
    if ((proxy.groupExists(group)) && 
      (!principalView.getResource().equals(UgmConstants.TOP_LEVEL_NODE_ID)))
    {
      AtnGroupManager.getInstance().addGroupToGroup(proxy, principalView.getResource(), group);
    }
  }

  /**
   * Adds membership only when the user exists and groupName is not the top-level node; otherwise
   * the call returns without an error.
   */
  public void addUsertoGroup(String atnProviderName, String atnVersion, String groupName, String userName, ResourceContext context)
    throws OperationNotSupportedException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, userName, "userName");
    checkArgumentNotNull(context, groupName, "groupName");
    HttpServletRequest request = context.getRequest();
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    if ((proxy.userExists(userName)) && (!groupName.equals(UgmConstants.TOP_LEVEL_NODE_ID)))
    {
      proxy.addUserToGroup(groupName, userName);
    }
  }

  /**
   * The group is created, its description set, and it is then nested under the view's group unless
   * that group is the top-level node. Each step runs only if the previous one succeeded, so a
   * failure part way leaves the earlier steps in place.
   */
  public void createGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String groupName, String description, ResourceContext context)
    throws OperationNotSupportedException, GroupAlreadyExistsException, InvalidGroupnameException, TreeNotBuiltException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, principalView, "principalView");
    checkArgumentNotNull(context, groupName, "groupName");
    HttpServletRequest request = context.getRequest();
    validateGroupName(groupName, request);
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(principalView, request);
    AtnGroupManager.getInstance().createGroup(proxy, groupName);
    proxy.setGroupDescription(groupName, description);
    if (!principalView.getResource().equals(UgmConstants.TOP_LEVEL_NODE_ID)) {
      AtnGroupManager.getInstance().addGroupToGroup(proxy, principalView.getResource(), groupName);
    }
  }

  /**
   * Removal goes through AtnGroupManager instead of the proxy directly, so the manager handles the
   * group and its tree entry together.
   */
  public void removeGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String groupName, ResourceContext context)
    throws OperationNotSupportedException, InvalidGroupnameException, TreeNotBuiltException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, principalView, "principalView");
    checkArgumentNotNull(context, groupName, "groupName");
    HttpServletRequest request = context.getRequest();
    validateGroupName(groupName, request);
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(principalView, request);
    AtnGroupManager atnGroupManager = AtnGroupManager.getInstance();
    atnGroupManager.removeGroup(proxy, groupName);
  }

  /**
   * Removes the membership straight through the proxy. The group name must be non-blank, while the
   * user name is only checked for null.
   */
  public void removeUserFromGroup(String atnProviderName, String atnVersion, String userName, String groupName, ResourceContext context)
    throws OperationNotSupportedException, InvalidGroupnameException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, groupName, "groupName");
    checkArgumentNotNull(context, userName, "userName");
    HttpServletRequest request = context.getRequest();
    validateGroupName(groupName, request);
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    proxy.removeUserFromGroup(groupName, userName);
  }

  /**
   * Rejects null or whitespace-only names with a localized IllegalArgumentException; callers run
   * it before resolving the proxy.
   */
  private void validateGroupName(String groupName, HttpServletRequest request)
  {
    if ((groupName == null) || (groupName.trim().equals(""))) {
      String message = ToolsFrameworkUtilities.getMessage("noGroupName", request, DelegatedAtnProxyManagerControlFacadeImpl.class);

      throw new IllegalArgumentException(message);
    }
  }

  /**
   * All checks run first. A view on the top-level node then returns without a change, since a
   * group at the root has no parent membership to remove.
   */
  public void removeGroupFromGroup(String atnProviderName, String atnVersion, DelegatedResourceView principalView, String groupName, ResourceContext context)
    throws OperationNotSupportedException, InvalidGroupnameException, TreeNotBuiltException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, principalView, "principalView");
    checkArgumentNotNull(context, groupName, "groupName");
    HttpServletRequest request = context.getRequest();
    validateGroupName(groupName, request);
    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(principalView, request);
    if (principalView.getResource().equals(UgmConstants.TOP_LEVEL_NODE_ID)) {
      return;
    }
    AtnGroupManager.getInstance().removeGroupFromGroup(proxy, principalView.getResource(), groupName);
  }

  /**
   * Moves childGroup from currentParentGroup under the new parent's group and carries its policies
   * to the new taxonomy path. Both views must pass checkResourceAccess, and all three group names
   * must be non-blank. If the child group does not exist, nothing is moved, but the tree is still
   * rebuilt in finally.
   */
  public void moveGroup(String atnProviderName, String atnVersion, DelegatedResourceView newParentView, String currentParentGroup, DelegatedResourceView childGroupView, ResourceContext context, String taxonomyDelimiter, String[] daCapabilities, String[] veCapabilities, String webApp, String entApp)
    throws MoveGroupException
  {
    checkResourceContext(context);
    checkArgumentNotNull(context, newParentView, "newParentView");
    checkArgumentNotNull(context, childGroupView, "childGroupView");
    checkArgumentNotNull(context, currentParentGroup, "currentParentGroup");
    HttpServletRequest request = context.getRequest();

    String childGroup = childGroupView.getResource();
    String childGroupTaxonomy = childGroupView.getView().getResourceId();

    validateGroupName(childGroup, request);
    validateGroupName(currentParentGroup, request);
    validateGroupName(newParentView.getResource(), request);

    AtnManagerProxy proxy = getProxy(atnProviderName, atnVersion, request);
    checkResourceAccess(newParentView, request);
    checkResourceAccess(childGroupView, request);

    String newParentTaxonomy = newParentView.getView().getResourceId();
    // Example: new parent resource id "R\tA", delimiter "\t" and child "B" give "R\tA\tB". The
    // caller's delimiter has to match the one used in the ids, or the copied policies land on a
    // path no group uses.
    String newchildTaxonomy = newParentTaxonomy + taxonomyDelimiter + childGroup;
    try
    {
      if (proxy.groupExists(childGroup)) {
        // Policies are read at the old path before the membership changes, so the list reflects
        // what the group had before the move.
        List oldDASecPolicies = getDAPolicies(context, childGroupTaxonomy, daCapabilities);

        List oldVESecPolicies = getVEPolicies(context, childGroupTaxonomy, veCapabilities, webApp, entApp);

        // The top-level node is not a real parent membership, so there is nothing to remove from
        // it and nothing to add to it.
        if (!currentParentGroup.equals(UgmConstants.TOP_LEVEL_NODE_ID))
        {
          AtnGroupManager.getInstance().removeGroupFromGroup(proxy, currentParentGroup, childGroup);
        }

        if (!newParentView.getResource().equals(UgmConstants.TOP_LEVEL_NODE_ID))
        {
          AtnGroupManager.getInstance().addGroupToGroup(proxy, newParentView.getResource(), childGroup);
        }

        // Each policy is created at the new path before the old one is removed. If the create
        // fails, the old policy is still there when the exception is wrapped.
        Iterator iter = oldDASecPolicies.iterator();
        while (iter.hasNext()) {
          SecurityPolicyItem spi = (SecurityPolicyItem)iter.next();
          List roleList = (List)ObjectUtilities.implicitCast(spi.getRoleList());
          this.daPolicyControl.createPolicy(null, newchildTaxonomy, 
            spi.getCapability(), roleList, context);
          this.daPolicyControl.removePolicy(null, childGroupTaxonomy, 
            spi.getCapability(), context);
        }

        iter = oldVESecPolicies.iterator();
        while (iter.hasNext()) {
          SecurityPolicyItem spi = (SecurityPolicyItem)iter.next();

          // Same fields as the lookup in getVEPolicies, so that policyExists and
          // getSecurityPolicyItem match policies in the same way at the new path.
          SecurityPolicyItem newSpi = new SecurityPolicyItem(entApp, webApp, 
            newchildTaxonomy, null, null, null, 
            spi.getCapability(), null);

          if (webApp == null) {
            newSpi.setPolicyUser(3);
          }

          boolean policyCheck = this.vePolicyControl.policyExists(newSpi, context);

          // An existing policy at the new path is updated only when its role list differs from the
          // old one; a new policy takes the old roles. In every case the old policy is removed
          // afterwards.
          if (!policyCheck) {
            newSpi.setRoleList(spi.getRoleList());
            this.vePolicyControl.createSecurityPolicy(newSpi, context);
          } else {
            SecurityPolicyItem existingNewSpi = this.vePolicyControl.getSecurityPolicyItem(newSpi, context);

            if (!existingNewSpi.getRoleList().equals(spi.getRoleList())) {
              existingNewSpi.setRoleList(spi.getRoleList());
              this.vePolicyControl.updateSecurityPolicy(existingNewSpi, context);
            }
          }

          this.vePolicyControl.removeSecurityPolicy(spi, context);
        }
      }
    }
    catch (DelegationPolicyManagementException e)
    {
      // All checked failures inside the move are wrapped in MoveGroupException, so callers deal
      // with one type. Steps done before the failure are not undone.
      throw new MoveGroupException(e);
    } catch (OperationNotSupportedException e) {
      throw new MoveGroupException(e);
    } catch (TreeNotBuiltException e) {
      throw new MoveGroupException(e);
    } catch (PolicyExistsException e) {
      throw new MoveGroupException(e); } catch (PolicyCreateException e) {
      throw new MoveGroupException(e); } catch (PolicyNotFoundException e) {
      throw new MoveGroupException(e); } catch (PolicyRemoveException e) {
      throw new MoveGroupException(e); } finally {
      // The group tree is rebuilt whether or not the move succeeded
      try {
        // A TreeSizeExceededException or TreeNotBuiltException from the rebuild is also wrapped.
        // By Java's finally rules it takes the place of any exception already on its way out of
        // the try block.
        AtnGroupManager.getInstance().rebuild(proxy);
      } catch (TreeSizeExceededException e) {
        throw new MoveGroupException(e);
      } catch (TreeNotBuiltException e) {
        throw new MoveGroupException(e);
      }
    }
  }

  /**
   * Only negative sizes are rejected here; zero passes this check.
   */
  protected void checkPageSize(int pageSize, HttpServletRequest request)
  {
    if (pageSize < 0) {
      String message = ToolsFrameworkUtilities.getMessage("invalidPageSize", request, DelegatedAtnProxyManagerControlFacadeImpl.class);

      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Whitespace-only user names count as missing and are rejected with the localized nullUsername
   * message.
   */
  protected void checkUser(String user, ResourceContext context) {
    if ((user == null) || (user.trim().equals("")))
      throw new IllegalArgumentException(ToolsFrameworkUtilities.getMessage("nullUsername", context.getRequest(), DelegatedAtnProxyManagerControlFacadeImpl.class));
  }

  /**
   * Finds the proxy from the description's display name and version, then rebuilds the provider's
   * tree so later reads such as hasChildren see the provider's current groups.
   */
  public void refreshAtn(AtnProviderDescription desc, HttpServletRequest request)
    throws TreeSizeExceededException, TreeNotBuiltException
  {
    AtnManagerProxy proxy = getProxy(desc.getDisplayName(), desc.getVersion(), request);
    AtnGroupManager.getInstance().rebuild(proxy);
  }

  /**
   * Asks the control for a policy on each capability in the order given and keeps only the
   * non-null results. The returned list therefore holds only the capabilities that really have a
   * policy on groupTaxonomy.
   */
  private List<SecurityPolicyItem> getDAPolicies(ResourceContext context, String groupTaxonomy, String[] daCapabilities)
  {
    List rolePolicies = new ArrayList();

    for (String capability : daCapabilities)
    {
      SecurityPolicyItem spi = this.daPolicyControl.getPolicy(null, groupTaxonomy, capability, context);

      if (spi != null) {
        rolePolicies.add(spi);
      }
    }

    return rolePolicies;
  }

  /**
   * Builds a lookup item per capability and fetches it only when policyExists says so. A null web
   * application also sets policy user 3 on the item, matching what moveGroup does for the new
   * item.
   */
  private List<SecurityPolicyItem> getVEPolicies(ResourceContext context, String groupTaxonomy, String[] veCapabilities, String webApp, String entApp)
  {
    List rolePolicies = new ArrayList();

    // Each capability has its own try block, so a PolicyNotFoundException for one capability skips
    // only that one and the loop goes on with the rest.
    for (String capability : veCapabilities) {
      try
      {
        SecurityPolicyItem spi = new SecurityPolicyItem(entApp, webApp, groupTaxonomy, null, null, null, 
          capability, null);

        if (webApp == null) {
          spi.setPolicyUser(3);
        }

        if (this.vePolicyControl.policyExists(spi, context)) {
          spi = this.vePolicyControl.getSecurityPolicyItem(spi, context);

          if (spi != null)
            rolePolicies.add(spi);
        }
      }
      catch (PolicyNotFoundException pnfe)
      {
      }
    }

    return rolePolicies;
  }
}
