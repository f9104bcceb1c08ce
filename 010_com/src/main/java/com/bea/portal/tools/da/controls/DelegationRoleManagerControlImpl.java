/*
 * Implements the delegation role control: each public method checks its arguments through the
 * inherited ArgumentChecker calls, gets a P13nContextHandler from the request held by the
 * ResourceContext, and hands the work to static DelegationRoleManager calls. Membership changes
 * read the role's RolePolicyItem, change its user or group list, set the list back and pass the
 * item to updateRole. Single-user and single-group methods wrap their argument in a one-element
 * list and call the list versions. Hierarchy queries (getChild, getChildRoles, isLeaf,
 * getAllRoles) all go through getDelegationHierarchy and look entities up by name. Failures become
 * localized exceptions built from the class's resource bundle, with the role name or index put
 * into the message by MessageFormat.
 */
package com.bea.portal.tools.da.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationHierarchyException;
import com.bea.p13n.delegation.management.DelegationRoleManagementException;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.delegation.management.NodeMoveNotAllowedException;
import com.bea.p13n.delegation.management.NodeNameNotUniqueException;
import com.bea.p13n.delegation.management.NodeNotFoundException;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.util.ObjectUtilities;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation class for the DelegationRoleManager control.
 */
@ResourceBundlePath( bundlePath = "com.bea.portal.tools.da.controls.DelegationControls" )
@ControlImplementation( isTransient = true )
public class DelegationRoleManagerControlImpl extends ArgumentChecker implements
                                                                 DelegationRoleManagerControl
{

  /**
   * Add given users to a delegation role.
   */
  public void addUsersToRole( String roleName, List<String> users, ResourceContext context )
                                                                        throws DelegationRoleManagementException,
                                                                        NodeNotFoundException
  {
    // The context is checked before anything calls getRequest on it, and the role name is checked
    // before any lookup.
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );

    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    RolePolicyItem item = null;

    // getRolePolicy is called directly, not through getRoleItem, so a
    // DelegationRoleManagementException from the lookup reaches the caller unchanged instead of
    // being turned into a PolicyException.
    item = DelegationRoleManager.getRolePolicy( roleName, ctxHandler );
    if ( item != null )
    {
      // addAll appends and does not remove duplicates, so a user already in the list appears twice
      // in the list passed to updateRole; for example, [a, b] plus [b] gives [a, b, b].
      List<String> l = ObjectUtilities.implicitCast( item.getUserList() );
      l.addAll( users );
      // The changed list is set back on the item before updateRole is called with that item.
      item.setUserList( l );
      DelegationRoleManager.updateRole( item );
    }
    else
    {
      // A null policy item means the role has no policy. It becomes NodeNotFoundException, and
      // MessageFormat puts roleName into the message as argument 0.
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noRolePolicyItem" );
      message = MessageFormat.format( message, roleName );
      throw new NodeNotFoundException( message );
    }
  }

  /**
   * Sets the role segment logical AND flag of the given role.
   */
  public void setRoleSegmentLogicalAnd( String roleName, boolean val, ResourceContext context )
                                                                               throws NodeNotFoundException,
                                                                               DelegationRoleManagementException,
                                                                               PolicyException,
                                                                               PolicyNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    // getRoleItem turns a lookup failure into PolicyNotFoundException or PolicyException; a null
    // item is then turned into NodeNotFoundException by checkRoleFound, so the flag is set only on
    // a role that was found.
    RolePolicyItem item = getRoleItem( roleName, context );
    checkRoleFound( item, roleName, context );
    item.setRoleSegmentLogicalAnd( val );
    DelegationRoleManager.updateRole( item );
  }

  /**
   * Purge a node from a delegation hierarchy.
   */
  public void purgeRole( String roleName, ResourceContext context )
                                                           throws DelegationRoleManagementException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );

    HttpServletRequest request = context.getRequest();

    // The admin check comes before the context handler is fetched. A caller who is not an admin
    // gets DelegationRoleManagementException, and purgeRole is never called.
    if ( !DelegationUtility.isAdminRole( request ) )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "notAnAdmin" );
      throw new DelegationRoleManagementException( message );
    }

    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    DelegationRoleManager.purgeRole( roleName, ctxHandler );
  }

  /**
   * Add the given group to a delegation role.
   */
  public void addGroupToRole( String roleName, String group, ResourceContext context )
                                                                     throws DelegationRoleManagementException,
                                                                     NodeNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    // group is checked with checkArgumentNotNull, while addUserToRole checks its user with
    // checkStringNotEmpty.
    checkArgumentNotNull( context, group, "group" );

    // The group is wrapped in a one-element list so that adding one group follows the same lookup,
    // append and update path as adding many.
    ArrayList<String> groups = new ArrayList<String>();
    groups.add( group );
    addGroupsToRole( roleName, groups, context );
  }

  /**
   * Add a list of groups to a delegation role.
   */
  public void addGroupsToRole( String roleName, List<String> groups, ResourceContext context )
                                                                              throws DelegationRoleManagementException,
                                                                              NodeNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    // groups is checked here, so both addGroupToRole and direct callers of this method go through
    // the same check.
    checkArgumentNotNull( context, groups, "groups" );
    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    RolePolicyItem item = null;

    item = DelegationRoleManager.getRolePolicy( roleName, ctxHandler );
    if ( item != null )
    {
      // As in addUsersToRole, groups already in the list are appended again rather than merged.
      List<String> l = ObjectUtilities.implicitCast( item.getGroupList() );
      l.addAll( groups );
      item.setGroupList( l );
      DelegationRoleManager.updateRole( item );
    }
    else
    {
      // A role without a policy item gets the same NodeNotFoundException message as in
      // addUsersToRole.
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noRolePolicyItem" );
      message = MessageFormat.format( message, roleName );
      throw new NodeNotFoundException( message );
    }
  }

  /**
   * Get the Policy associated with the given role.
   */
  public RolePolicyItem getRoleItem( String role, ResourceContext context )
    throws PolicyException, PolicyNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, role, "role" );

    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    try
    {
      // A null item from getRolePolicy is returned as it is. Callers such as
      // setRoleSegmentLogicalAnd and removeUsersFromRole pass the result to checkRoleFound.
      RolePolicyItem item = DelegationRoleManager.getRolePolicy( role, ctxHandler );
      return item;
    }
    catch ( DelegationRoleManagementException e )
    {
      // Only the cause is checked. If the cause is PolicyNotFoundException, the caller gets
      // PolicyNotFoundException with the noRolePolicyItem message. Any other cause, null included,
      // gives PolicyException with the rolePolicyException message. In both cases e's cause is
      // chained, not e.
      if ( e.getCause() instanceof PolicyNotFoundException )
      {
        ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
        String message = bundle.getString( "noRolePolicyItem" );
        message = MessageFormat.format( message, role );
        throw new PolicyNotFoundException( message, e.getCause() );
      }
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "rolePolicyException" );
      message = MessageFormat.format( message, role );
      throw new PolicyException( message, e.getCause() );

    }
  }

  /**
   * Adds a single user to a delegation role.
   */
  public void addUserToRole( String roleName, String user, ResourceContext context )
                                                                    throws NodeNotFoundException,
                                                                    DelegationRoleManagementException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    // The user must pass checkStringNotEmpty before being wrapped in a list for addUsersToRole,
    // which applies no such check to each element.
    checkStringNotEmpty( context, user, "user" );

    ArrayList<String> users = new ArrayList<String>();
    users.add( user );
    addUsersToRole( roleName, users, context );
  }

  /**
   * Deletes a node from a delegation hierarchy.
   */
  public void deleteRole( String role, ResourceContext context )
    throws NodeNotFoundException,
           PolicyRefException, DelegationRoleManagementException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, role, "role" );

    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    // No existence check is made here. NodeNotFoundException, PolicyRefException and other errors
    // come from DelegationRoleManager.deleteRole and are passed on unchanged.
    DelegationRoleManager.deleteRole( role, ctxHandler );
  }

  /**
   * Adds a node (role) to a delegation hierachy.
   */
  public void addRole( String childRoleName, String description, String parentRoleName,
                       ResourceContext context)
  throws NodeNotFoundException,
         NodeNameNotUniqueException,
         DelegationRoleManagementException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, childRoleName, "childRoleName" );
    checkStringNotEmpty( context, parentRoleName, "parentRoleName" );

    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    // createRole takes no description, so the new role's policy is read back by its name right
    // after creation, given the description and saved with a second updateRole call.
    DelegationRoleManager.createRole( parentRoleName, childRoleName, ctxHandler );
    RolePolicyItem newRole = DelegationRoleManager.getRolePolicy( childRoleName, ctxHandler );
    // description is not checked, so whatever the caller passed, null included, goes to
    // setDescription on the new item.
    newRole.setDescription( description );
    DelegationRoleManager.updateRole( newRole );
  }

  /**
   * Move a role to a new parent node.
   */
  public void moveRole( String roleName, String newRoleParent, ResourceContext context)
                                                                        throws NodeMoveNotAllowedException,
                                                                        NodeNameNotUniqueException,
                                                                        NodeNotFoundException,
                                                                        DelegationRoleManagementException

  {
    // The arguments go to moveDelegationNode without the argument checks the other methods make.
    // The move and name-uniqueness exceptions come from DelegationRoleManager and are passed on
    // unchanged.
    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    DelegationRoleManager.moveDelegationNode( roleName, newRoleParent, ctxHandler );
  }

  /**
   * Gets the name of the root delegation role.
   */
  public String getRoot( ResourceContext context )
  {
    checkResourceContext( context );
    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    // The root is read from DelegationRoleManager.getHierarchyRoot rather than through
    // getDelegationHierarchy, so the null-hierarchy check there does not apply here.
    DelegationEntity de = DelegationRoleManager.getHierarchyRoot( ctxHandler );
    return de.getName();
  }

  /**
   * Gets the name of the role at the specified index in the given parent's list of delegatees.
   */
  public String getChild( String parent, int index, ResourceContext context )
                                                            throws NodeNotFoundException,
                                                            DelegationHierarchyException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, parent, "parent" );
    // index is checked by checkArgumentPositive, and the upper bound is checked only after the
    // parent's delegatees are known.
    checkArgumentPositive( context, index, "index" );

    HttpServletRequest request = context.getRequest();

    DelegationHierarchy dh = getDelegationHierarchy( context );
    // Entities are looked up by role name in the hierarchy's entity map. An unknown parent gives
    // null and becomes NodeNotFoundException.
    DelegationEntity parentEntity = dh.getDelegationEntities().get( parent );
    if ( parentEntity == null )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noParentDaEntity" );
      message = MessageFormat.format( message, parent );
      throw new NodeNotFoundException( message );
    }
    // The index counts into getValidDelegatees, the same list that getChildRoles returns when
    // immediateOnly is false.
    List delegatees = parentEntity.getValidDelegatees();
    // Index i is valid only if i <= size - 1. With 3 delegatees, 2 passes and 3 throws
    // IllegalArgumentException. With an empty list the bound is -1, so any non-negative index is
    // rejected.
    if ( index > delegatees.size() - 1 )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "indexGreaterThanZero" );
      throw new IllegalArgumentException( message );
    }
    // The elements are role names, so a cast to String is used. A null entry at a valid index
    // becomes NodeNotFoundException, with the index put into the message.
    String entity = (String) delegatees.get( index );
    if ( entity == null )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noDaEntityAtIndex" );
      message = MessageFormat.format( message, index );
      throw new NodeNotFoundException( message );
    }
    return entity;
  }

  /**
   * Gets the list of child roles for a specified parent role.
   */
  public List<String> getChildRoles( String parent, ResourceContext context,
                                     boolean immediateOnly )
                                                            throws NodeNotFoundException,
                                                            DelegationHierarchyException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, parent, "parent" );

    HttpServletRequest request = context.getRequest();
    DelegationHierarchy dh = getDelegationHierarchy( context );
    DelegationEntity parentEntity = dh.getDelegationEntities().get( parent );
    if ( parentEntity == null )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noParentDaEntity" );
      message = MessageFormat.format( message, parent );
      throw new NodeNotFoundException( message );
    }
    List<String> children = null;
    // immediateOnly picks between the direct children (getValidImmediateDelegatees) and every role
    // below the parent (getValidDelegatees).
    if ( immediateOnly )
    {
      children = ObjectUtilities.<List<String>>implicitCast( parentEntity.getValidImmediateDelegatees() );
    }
    else
    {
      children = ObjectUtilities.<List<String>>implicitCast( parentEntity.getValidDelegatees() );
    }
    // A null list is replaced by Collections.emptyList(), so callers always get a list. That empty
    // list is immutable, so a caller that adds to the result gets UnsupportedOperationException.
    if ( children == null )
    {
      children = Collections.emptyList();
    }
    return children;
  }

  /**
   * Tests whether a role is a leaf node in the hierarchy.
   */
  public boolean isLeaf( String node, ResourceContext context )
    throws NodeNotFoundException, DelegationHierarchyException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, node, "node" );

    HttpServletRequest request = context.getRequest();
    DelegationHierarchy dh = getDelegationHierarchy( context );
    DelegationEntity entity = dh.getDelegationEntities().get( node );

    // An unknown node gives NodeNotFoundException whose message does not name the node.
    if ( entity == null )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "indexLessThanZero" );
      throw new NodeNotFoundException( message );
    }
    List immediateDelegatees = entity.getValidImmediateDelegatees();
    // A node whose list of direct delegatees is null is treated as a leaf, the same as one whose
    // list is empty.
    if ( immediateDelegatees == null || immediateDelegatees.isEmpty() )
    {
      return true;
    }
    return false;
  }

  /**
   * Gets the delegation hierarchy.
   *
   * @throws DelegationHierarchyException
   *             Thrown if no hierarchy is available.
   */
  public DelegationHierarchy getDelegationHierarchy( ResourceContext context )
                                                             throws DelegationHierarchyException
  {
    checkResourceContext( context );

    HttpServletRequest request = context.getRequest();
    P13nContextHandler ctxHandler = DelegationUtility.getP13nContextHandler( request);
    // A null hierarchy becomes DelegationHierarchyException. getChild, getChildRoles, isLeaf,
    // getAllRoles and getPrunedPolicies rely on this, so they use the result without a null check.
    DelegationHierarchy dh = DelegationRoleManager.getHierarchy( ctxHandler );
    if ( dh == null )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noDelegationHierarchy" );

      throw new DelegationHierarchyException( message );
    }
    return dh;
  }

  /**
   * Removes the specified users from a delegation role.
   */
  public void removeUsersFromRole( String roleName, List<String> users, ResourceContext context )
                                                                               throws NodeNotFoundException,
                                                                               DelegationRoleManagementException,
                                                                               PolicyException,
                                                                               PolicyNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    checkArgumentNotNull( context, users, "users" );

    HttpServletRequest request = context.getRequest();
    // The role is looked up before users is checked for being empty, so an unknown role still
    // raises an exception even when users is empty. removeGroupsFromRole returns before its lookup
    // instead.
    RolePolicyItem item = getRoleItem( roleName, context );
    checkRoleFound( item, roleName, context );
    // An empty users list returns without calling updateRole.
    if ( users.isEmpty() )
    {
      return;
    }
    List<String> list = ObjectUtilities.implicitCast( item.getUserList() );
    // A role with a null or empty user list gives PolicyException. removeAll drops every
    // occurrence of each listed user and ignores names that are not in the list; for example, [a,
    // b, a] minus [a, c] leaves [b].
    if ( list != null && !list.isEmpty() )
    {
      list.removeAll( users );
      item.setUserList( list );
      DelegationRoleManager.updateRole( item );
    }
    else
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noUserList" );

      throw new PolicyException( message );
    }
  }
  /**
   * Removes the specified user from a delegation role.
   */
  public void removeUserFromRole( String roleName, String user, ResourceContext context )
                                                                     throws NodeNotFoundException,
                                                                     DelegationRoleManagementException,
                                                                     PolicyException,
                                                                     PolicyNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    checkStringNotEmpty( context, user, "user" );

    // The single user is put into a list of capacity 1 so that it goes through the same lookup and
    // removal path as a list of users.
    ArrayList<String> u = new ArrayList<String>( 1 );
    u.add( user );
    removeUsersFromRole( roleName, u, context );
  }

  /**
   * Removes the specified groups from a delegation role.
   */
  public void removeGroupsFromRole( String roleName, List<String> groups, ResourceContext context )
                                                                                throws NodeNotFoundException,
                                                                                DelegationRoleManagementException,
                                                                                PolicyException,
                                                                                PolicyNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    checkArgumentNotNull( context, groups, "groups" );
    HttpServletRequest request = context.getRequest();

    // Returning before the lookup means an empty groups list with an unknown role returns without
    // any exception, unlike removeUsersFromRole.
    if ( groups.isEmpty() )
    {
      return;
    }
    RolePolicyItem item = getRoleItem( roleName, context );
    checkRoleFound( item, roleName, context );
    List<String> list = ObjectUtilities.implicitCast( item.getGroupList() );

    // As with users, a null or empty group list gives PolicyException rather than a no-op; listed
    // groups that are not present are ignored by removeAll.
    if ( list != null && !list.isEmpty() )
    {
      list.removeAll( groups );
      item.setGroupList( list );
      DelegationRoleManager.updateRole( item );
    }
    else
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( request, DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noGroupList" );

      throw new PolicyException( message );
    }
  }
  /**
   * Removes the specified group from a delegation role.
   */
  public void removeGroupFromRole( String roleName, String group, ResourceContext context )
                                                                         throws NodeNotFoundException,
                                                                         DelegationRoleManagementException,
                                                                         PolicyException,
                                                                         PolicyNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    checkStringNotEmpty( context, group, "group" );

    // The single group is wrapped in a list for removeGroupsFromRole, which then does the lookup,
    // removal and update.
    ArrayList<String> g = new ArrayList<String>( 1 );
    g.add( group );
    removeGroupsFromRole( roleName, g, context );
  }

  /**
   * Get the roles delegated from the current user's roles, excluding the root.
   */
  public Collection<String> getAllRoles( ResourceContext context )
                                                                 throws DelegationHierarchyException
  {
    checkResourceContext( context );
    HttpServletRequest request = context.getRequest();

    DelegationEntity rootDe = null;
    // The root entity comes from the checked hierarchy, so a missing hierarchy gives
    // DelegationHierarchyException before any role is collected.
    rootDe = getDelegationHierarchy( context ).getHierarchyRoot();
    // The result holds only roles delegated from the current user's roles, not every role in the
    // hierarchy.
    Set<String> mySet = getPrunedPolicies( request);
    // The root's name is removed from the set. If the root is not in the set, remove does nothing
    // and the set is returned unchanged.
    mySet.remove( rootDe.getName() );
    return mySet;
  }

  /**
   * Returns a list of security Policies that reference a given role.
   *
   * @return - Pagable list of references which can be used for paging (can be used directly from JSP)
   * @throws DelegationRoleManagementException
   */
  public SortableFilterablePagedResult<SecurityPolicyItem> getPolicyRefs( String roleName, int pageSize,
                                                                ResourceContext context )
                                                                  throws DelegationRoleManagementException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    HttpServletRequest request = context.getRequest();
    List<SecurityPolicyItem> roleList = null;
    P13nContextHandler pcontext = DelegationUtility.getP13nContextHandler( request );
    // All references for the role are fetched in one call. The paged result below splits that list
    // into pages of pageSize items.
    roleList = ObjectUtilities.implicitCast(
        DelegationRoleManager.getPolicyRefs( roleName, pcontext ) );
    SortableFilterablePagedResult<SecurityPolicyItem> pr =
          (SortableFilterablePagedResult<SecurityPolicyItem>) new ListPagedResult( SecurityPolicyItem.class, roleList,
                                                                       pageSize );
     return pr;
  }

  /**
   * Collects, sorted for the request locale, all roles delegated from the roles the current user holds.
   */
  private Set<String> getPrunedPolicies( HttpServletRequest request )
                                                                    throws DelegationHierarchyException
  {
    Map roles = null;
    P13nContextHandler context = null;
    // A TreeSet ordered by a Collator for the request's locale gives names in locale order.
    // Because the TreeSet uses the comparator to decide equality, names the collator treats as
    // equal are kept once.
    Set<String> policies = new TreeSet<String>( Collator.getInstance( request.getLocale() ) );

    context = DelegationUtility.getP13nContextHandler( request);
    // Only the keys of the returned map are used; each key is taken as a role name.
    roles = Authorization.getRoles( DelegationUtility.getP13nResource(), context );

    // getDelegationHierarchy takes a ResourceContext, so one is built from the request.
    DelegationHierarchy dh = getDelegationHierarchy( ResourceContext.createResourceContext( request, false) );

    for ( Object o : roles.keySet() )
    {
      String role = (String) o;
      // Roles held by the user that are not in the hierarchy give null and are skipped.
      DelegationEntity entity = dh.getDelegationEntity( role );
      if ( entity != null )
      {
        // Each held role adds every valid delegatee below it. Roles that share delegatees add them
        // only once because the result is a set.
        policies.addAll( (Collection) ObjectUtilities.implicitCast( entity.getValidDelegatees() ) );
      }

    }

    return policies;
  }

  /**
   * Throws NodeNotFoundException naming the role when its policy item is null.
   */
  private void checkRoleFound( RolePolicyItem item, String roleName, ResourceContext context )
                                                                    throws NodeNotFoundException
  {
    // Used after lookups that can return a null policy item, so that an unknown role becomes
    // NodeNotFoundException with the role name in the message, the same message addUsersToRole
    // uses.
    if ( item == null )
    {
      ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle( context.getRequest(), DelegationRoleManagerControlImpl.class );
      String message = bundle.getString( "noRolePolicyItem" );
      message = MessageFormat.format( message, roleName );
      throw new NodeNotFoundException( message );
    }
  }

  /**
   * Sets the description of the given role.
   * @param roleName  The name of the role to change.
   * @param newDescription The new description.
   * @throws DelegationRoleManagementException
   * @throws NodeNotFoundException
   */
  public void setDescription( String roleName, String newDescription, ResourceContext context )
                                                           throws DelegationRoleManagementException,
                                                           NodeNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    checkArgumentNotNull( context, newDescription, "newDescription" );

    // The context handler is obtained from the ResourceContext itself here, while most other
    // methods pass context.getRequest().
    P13nContextHandler p13nContext = DelegationUtility.getP13nContextHandler( context );

    // As in addUsersToRole, the direct getRolePolicy call lets a DelegationRoleManagementException
    // from the lookup reach the caller unchanged.
    RolePolicyItem item = DelegationRoleManager.getRolePolicy( roleName, p13nContext );
    checkRoleFound( item, roleName, context );
    item.setDescription( newDescription );
    DelegationRoleManager.updateRole( item );
  }

  /**
   * Renames the specified delegation role.
   * @throws PolicyRefException
   * @throws NodeNameNotUniqueException
   * @throws DelegationRoleManagementException
   * @throws NodeNotFoundException
   */
  public void renameRole( String roleName, String newRoleName, ResourceContext context )
                                                        throws PolicyRefException, NodeNameNotUniqueException,
                                                        DelegationRoleManagementException, NodeNotFoundException
  {
    checkResourceContext( context );
    checkStringNotEmpty( context, roleName, "roleName" );
    checkStringNotEmpty( context, newRoleName, "newRoleName" );

    P13nContextHandler p13nContext = DelegationUtility.getP13nContextHandler( context );
    // Name uniqueness, policy references and existence are not checked here. Any such failure
    // comes from DelegationRoleManager.renameRole and is passed on unchanged.
    DelegationRoleManager.renameRole( roleName, newRoleName, p13nContext );
  }

}
