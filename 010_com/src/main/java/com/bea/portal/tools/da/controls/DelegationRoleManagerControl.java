package com.bea.portal.tools.da.controls;

import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationHierarchyException;
import com.bea.p13n.delegation.management.DelegationRoleManagementException;
import com.bea.p13n.delegation.management.NodeMoveNotAllowedException;
import com.bea.p13n.delegation.management.NodeNameNotUniqueException;
import com.bea.p13n.delegation.management.NodeNotFoundException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;

import java.util.Collection;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Methods for managing delegation roles.<br>
 *
 * This class contains a set of utility methods for working with security roles.
 * It contains methods to add a new role, delete an existing role, change a role's name, description
 * or members, and obtain a role from the hierarchy of roles.<br>
 */
@ControlInterface
public interface DelegationRoleManagerControl
{

  /**
   * Creates a new security role below the given parent role.
   *
   * @param childRoleName
   *            The new role's name
   * @param description
   *            The new role's description.
   * @param parentRoleName
   *            The parent of the new role
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the parent does not exist in the DelegationHierarchy.
   * @throws NodeNameNotUniqueException
   *             Thrown if the name already exists in delegation hierarchy.
   */
  public void addRole( String childRoleName, String description, String parentRoleName,
                       ResourceContext context)
  throws NodeNotFoundException, NodeNameNotUniqueException,
         DelegationRoleManagementException;

  /**
   * Deletes the security role.
   *
   * @param role
   *            The role to delete
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found in the DelegationHierarchy.
   * @throws PolicyRefException
   */
  public void deleteRole(String role, ResourceContext context)
    throws NodeNotFoundException, PolicyRefException, DelegationRoleManagementException;

  /**
   * Add a single user to a security role.
   *
   * @param roleName
   *            The role to which the user will be added.
   * @param user
   *            The user to add.
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   */
  public void addUserToRole( String roleName, String user, ResourceContext context )
    throws NodeNotFoundException, DelegationRoleManagementException;

  /**
   * Add a list of users to a security role.
   *
   * @param roleName
   *            The role to which the users will be added.
   * @param users
   *            A list of users to be added.
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   */
  public void addUsersToRole( String roleName, List<String> users, ResourceContext context )
    throws DelegationRoleManagementException, NodeNotFoundException;

  /**
   * Add a single group to a security role.
   *
   * @param roleName
   *            The role to which the group will be added.
   * @param group
   *            The group to add.
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   */
  public void addGroupToRole( String roleName, String group, ResourceContext context )
    throws DelegationRoleManagementException, NodeNotFoundException;

  /**
   * Add a list of groups to a security role.
   *
   * @param roleName
   *            The role to which the group will be added.
   * @param groups
   *            The list of groups to add.
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   * @throws IllegalArgumentException
   *             Thrown if <tt>groups</tt> is null.
   */
  public void addGroupsToRole( String roleName, List<String> groups, ResourceContext context )
    throws DelegationRoleManagementException, NodeNotFoundException;

  /**
   * Retrieve the RolePolicyItem for a role.
   *
   * @param role
   *            The role whose RolePolicyItem is retrieved.
   * @param context
   *            A resource context instance.
   * @throws PolicyException
   *             Thrown if non-PolicyNotFoundException occurs during the policy retrieval.
   * @throws PolicyNotFoundException
   *             Thrown if the specified policy is not found.
   */
  public RolePolicyItem getRoleItem( String role, ResourceContext context )
    throws PolicyException, PolicyNotFoundException;

  /**
   * Return a collection of all currently defined security roles, excluding the Root.
   *
   * @param context
   *            A resource context instance.
   * @return A list of roles' names excluding the Root
   * @throws DelegationHierarchyException
   *             Thrown if there is a problem retrieving the hierarchy.
   */
  public Collection<String> getAllRoles( ResourceContext context )
    throws DelegationHierarchyException;

  /**
   * Retrieves the root Role in the DelegationHierarchy. This comes into play when you need a
   * starting place from which to navigate your security roles.
   *
   * @param context
   *            A resource context instance.
   * @return The name of the Root Role of the hierarchy.
   */
  public String getRoot( ResourceContext context );

  /**
   * Retrieve a specific child of a security role. If you need all the child nodes of a role,
   * use getChildRoles.
   *
   * @param parent
   *            The parent of the role to be retrieved.
   * @param index
   *            The index of the child.
   * @param context
   *            A resource context instance.
   * @return the name of role at <tt>index</tt>.
   * @throws NodeNotFoundException
   *             Thrown if <tt>parent</tt> is not found in the DelegationHierarchy.
   */
  public String getChild( String parent, int index, ResourceContext context )
    throws NodeNotFoundException, DelegationHierarchyException;

  /**
   * Retrieve the child roles of a security role.<br>
   * A common use case would be to render the child roles of a given security role from user interface.
   *
   * @param parent
   *            The parent of the roles to retrieve.
   * @param context
   *            A resource context instance.
   * @param immediateOnly
   *            If true, only the immediate children are returned. Otherwise, all roles below
   *            <tt>parent</tt> are returned.
   * @return The names of the child roles.
   * @throws NodeNotFoundException
   *             Thrown if <tt>parent</tt> is not found.
   */
  public List<String> getChildRoles( String parent, ResourceContext context, boolean immediateOnly )
    throws NodeNotFoundException, DelegationHierarchyException;

  /**
   * Check whether a security role is a leaf node in the hierarchy.<br>
   * This method can be used with getChild to step through the hierarchy to determine the structure.
   *
   * @param node
   *            The name of the node to be tested.
   * @param context
   *            A resource context instance.
   * @return true if the node has no child roles, false otherwise.
   * @throws NodeNotFoundException
   *             Thrown if <tt>node</tt> is not found in the DelegationHierarchy.
   */
  public boolean isLeaf( String node, ResourceContext context )
  throws NodeNotFoundException, DelegationHierarchyException;

  /**
   * Retrieve the delegation hierarchy.
   *
   * @param con
   *            A resource context instance.
   * @return The role delegation hierarchy for the current request.
   * @throws DelegationHierarchyException
   *             Thrown if there is a problem retrieving the hierarchy.
   */
  public DelegationHierarchy getDelegationHierarchy( ResourceContext con )
    throws DelegationHierarchyException;

  /**
   * Remove a list of users from a security role.
   *
   * @param roleName
   *            The role from which the users will be removed.
   * @param users
   *            The list of users to remove.
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   * @throws IllegalArgumentException
   *             Thrown if <tt>users</tt> is null.
   */
  public void removeUsersFromRole( String roleName, List<String> users, ResourceContext context )
    throws NodeNotFoundException, DelegationRoleManagementException, PolicyException,
           PolicyNotFoundException;

  /**
   * Remove a user from a security role.
   *
   * @param roleName
   *            The role from which the user will be removed.
   * @param user
   *            The user to remove.
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   */
  public void removeUserFromRole( String roleName, String user, ResourceContext context )
    throws NodeNotFoundException, DelegationRoleManagementException, PolicyException,
           PolicyNotFoundException;

  /**
   * Remove a list of groups from a security role.
   *
   * @param roleName
   *            The role from which the group will be removed.
   * @param groups
   *            The list of groups to remove.
   * @param context
   *            A resource context instance.
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   * @throws IllegalArgumentException
   *             Thrown if <tt>groups</tt> is null.
   */
  public void removeGroupsFromRole( String roleName, List<String> groups, ResourceContext context )
    throws NodeNotFoundException, DelegationRoleManagementException, PolicyException,
           PolicyNotFoundException;

  /**
   * Remove a group from a security role.
   *
   * @param roleName
   *            The role from which the group will be removed.
   * @param group
   *            The group to remove.
   * @param context
   *            A resource context instance.
   *
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   */
  public void removeGroupFromRole( String roleName, String group,
                                                       ResourceContext context )
    throws NodeNotFoundException, DelegationRoleManagementException, PolicyException,
           PolicyNotFoundException;

  /**
   * Purge a role from the delegation hierarchy. Only administrators may purge roles.
   *
   * @param roleName
   *            The role to purge.
   * @param context
   *            A resource context instance.
   *
   * @throws DelegationRoleManagementException
   *             Thrown if the caller is not an administrator or the role cannot be purged.
   */
  public void purgeRole( String roleName, ResourceContext context )
    throws DelegationRoleManagementException;

  /**
   * Returns a list of security Policies that reference a given role.
   *
   * @param roleName
   *            The role to check for references.
   * @param pageSize
   *            The number of items per page.
   * @param context
   *            A resource context instance.
   * @return Pagable list of references which can be used for paging (can be used directly from JSP)
   *
   * @throws DelegationRoleManagementException
   */
  public SortableFilterablePagedResult<SecurityPolicyItem> getPolicyRefs( String roleName, int pageSize,
                                                               ResourceContext context )
                                                                 throws DelegationRoleManagementException;

  /**
   * Sets the role segment logical AND flag of a role.
   *
   * @param context
   *            A resource context instance.
   *
   * @param roleName
   * @param val
   *            The new flag value.
   *
   * @throws NodeNotFoundException
   * @throws DelegationRoleManagementException
   * @throws PolicyException
   * @throws PolicyNotFoundException
   */
  public void setRoleSegmentLogicalAnd( String roleName, boolean val, ResourceContext context )
                                                                              throws NodeNotFoundException,
                                                                              DelegationRoleManagementException,
                                                                              PolicyException,
                                                                              PolicyNotFoundException;

  /**
   * Move a delegation node to another parent.
   *
   * @param roleName
   *            The role to move.
   * @param newRoleParent
   *            The new parent of the role.
   * @param context
   *            A resource context instance.
   * @throws NodeMoveNotAllowedException
   * @throws NodeNameNotUniqueException
   * @throws NodeNotFoundException
   *             Thrown if <tt>roleName</tt> or <tt>newRoleParent</tt> is not found in the
   *             DelegationHierarchy.
   * @throws DelegationRoleManagementException
   */
  public void moveRole( String roleName, String newRoleParent, ResourceContext context )
                                                                        throws NodeMoveNotAllowedException,
                                                                        NodeNameNotUniqueException,
                                                                        NodeNotFoundException,
                                                                        DelegationRoleManagementException;

  /**
   * Sets the description of a role.
   *
   * @param roleName
   *            The role to be changed.
   * @param newDescription
   *            The new role description.
   * @param context
   *            A resource context instance.
   * @throws DelegationRoleManagementException
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   */
  public void setDescription( String roleName, String newDescription, ResourceContext context )
                                                              throws DelegationRoleManagementException,
                                                              NodeNotFoundException;

  /**
   * Rename a role.
   *
   * @param roleName
   *            The role to be renamed.
   * @param newRoleName
   *            The new role name.
   * @param context
   *            A resource context instance.
   * @throws PolicyRefException
   * @throws NodeNameNotUniqueException
   *             Thrown if the new name already exists in the DelegationHierarchy.
   * @throws DelegationRoleManagementException
   * @throws NodeNotFoundException
   *             Thrown if the role is not found.
   */
  public void renameRole( String roleName, String newRoleName, ResourceContext context )
                                                               throws PolicyRefException,
                                                               NodeNameNotUniqueException,
                                                               DelegationRoleManagementException,
                                                               NodeNotFoundException;

}
