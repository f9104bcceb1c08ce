package com.bea.portal.tools.entitlements.controls;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegatedResourceView;

import java.util.List;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Control interface for delegated role policy management used by the Tools portlet implementation.
 */
@ControlInterface
public interface DelegatedRolePolicyManagerControlFacade {

    public void removeRoleFromSecurityPolicies(SecurityPolicyManagerControl control, RoleProviderDescription roleProviderDescription, String roleName, String name, String description, ResourceContext context) throws PolicyNotFoundException,
                                                                                 PolicyException,
                                                                                 PolicyRemoveException,
                                                                                 PolicyCreateException;

    /**
     * Creates a role policy.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     * @param expression the expression for this role policy
     */
    public void createRolePolicy (
            String roleProviderId,
            String roleId,
            String name,
            String description,
            String expression,
            DelegatedResourceView dResourceView,
            ResourceContext resourceContext)
    throws PolicyExistsException, PolicyCreateException, PolicyNotFoundException, PolicyException;

    /**
     * Updates the expression for the role policy.
     *
     * @param policy the policy link
     * @param expression the expression for this role policy
     */
    public void updateRolePolicy (
            RolePolicyItem policy,
            String description,
            String expression)
    throws PolicyExistsException, PolicyNotFoundException, PolicyCreateException, PolicyExpressionException, PolicyException;

    /**
     * Removes a role policy.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     */
    public void removeRolePolicy (
            String roleProviderId,
            String roleId,
            String name,
            String policyDisplayName,
            DelegatedResourceView dResourceView,
            ResourceContext resourceContext)
    throws PolicyRemoveException, PolicyNotFoundException, PolicyException;

    /**
     * Adds users to the policy of a role.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     * @param userNames list of user names
     */
    public void addUsersToRole (
            String roleProviderId,
            String roleId,
            String name,
            String description,
            List<String> userNames,
            DelegatedResourceView dResourceView,
            ResourceContext resourceContext)
    throws PolicyNotFoundException, PolicyException, PolicyCreateException, PolicyExistsException, PolicyExpressionException;

    /**
     * Adds groups to the policy of a role.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     * @param groupNames list of group names
     */
    public void addGroupsToRole (
            String roleProviderId,
            String roleId,
            String name,
            String description,
            List<String> groupNames,
            DelegatedResourceView dResourceView,
            ResourceContext resourceContext)
            throws PolicyExistsException, PolicyExpressionException,
                PolicyNotFoundException, PolicyException, PolicyCreateException;
    /**
     * Removes users from the policy of a role.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     * @param userNames list of user names
     */
    public void removeUsersFromRole (
            String roleProviderId,
            String roleId,
            String name,
            String description,
            List<String> userNames,
            DelegatedResourceView dResourceView,
            ResourceContext resourceContext)
    throws PolicyNotFoundException, PolicyException, PolicyCreateException, PolicyExistsException, PolicyExpressionException;

    /**
     * Removes groups from the policy of a role.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     * @param groupNames list of group names
     */
    public void removeGroupsFromRole (
            String roleProviderId,
            String roleId,
            String name,
            String description,
            List<String> groupNames,
            DelegatedResourceView dResourceView,
            ResourceContext resourceContext)
            throws PolicyExistsException, PolicyExpressionException,
                PolicyNotFoundException, PolicyException, PolicyCreateException;

    /**
     * Returns a policy given a role provider id and role id.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     * @return RolePolicyItem the desired role policy item
     */
    public RolePolicyItem getRolePolicyItem (
            String roleProviderId,
            String roleId,
            String name,
            String policyDisplayName,
            ResourceContext resourceContext)
    throws PolicyNotFoundException, PolicyException;

    /**
     * Returns a Paged List of roles which are scoped to the particular scope.
     *
     *
     * @param roleProviderId the role provider id
     * @param scope the role scope
     * @param ascending ordering (asc/desc)
     * @param page page to start with
     * @return based on the number of roles scoped to this scope, a set of pages are generated.
     * Each page contains a list of roles starting from specified page.
     *
     */
    public SortablePagedResult<String> getScopedRoles (
            String roleProviderId,
            String policyDisplayName,
            String scope,
            boolean ascending,
            int page,
            ResourceContext resourceContext)
            throws PolicyRefException;
    /**
     * Returns a Paged List of roles which match a filter prefix or which are empty.
     *
     * @param roleProviderId the role provider id
     * @param roleIdPrefix prefix for RoleId
     * @param ascending ordering (asc/desc)
     * @param page page to start with
     * @return based on the number of roles matching filter, a set of pages are generated.
     * Each page contains a list of roles starting from specified page.
     */
    public SortablePagedResult<String> getGlobalRoles (
            String roleProviderId,
            String roleIdPrefix,
            boolean ascending,
            int page,
            ResourceContext resourceContext)
    throws PolicyRefException;

    /**
     * Purge a role from Policy component.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     */
    public void purgeRole (
            String roleProviderId,
            String roleId,
            String name,
            String description,
            ResourceContext resourceContext)
    throws PolicyNotFoundException, PolicyException, PolicyRefException, PolicyRemoveException, PolicyCreateException;

    /**
     * Sets the segment logical and to be used by a role.
     *
     * @param roleProviderId the role provider id
     * @param roleId the role id
     * @param segmentLogicalAnd value of segment logical and to be used by role
     */
    public void setRoleSegmentLogicalAnd (
            String roleProviderId,
            String roleId,
            String name,
            String description,
            boolean segmentLogicalAnd,
            ResourceContext resourceContext)
    throws PolicyExistsException, PolicyExpressionException, PolicyNotFoundException, PolicyException, PolicyCreateException;

}
