/*
 * Maintains the delegated-administration policies that say which roles may use a capability of a
 * resource. Every method builds a context handler from the request of the ResourceContext, and
 * lookups use a policy item that has no roles as the key. The role editors go through getPolicy,
 * then write a copy of the role list back through setPolicy, or create or remove the whole policy
 * when the list starts or ends with one role. getPolicies reads the resource's own policy and,
 * when the inheritance flag is on, the policies of the resources above it. The child-role flag is
 * just the presence of a policy for one fixed capability.
 */
package com.bea.portal.tools.da.controls;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.CapabilityView;
import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.delegation.management.DelegationPolicyManager;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ArgumentChecker;
import com.bea.portal.tools.da.DelegationUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation of the DelegationPolicyManager control: the delegated administration policies
 * of a resource (a taxonomy), which administration roles may use a capability of it. The
 * groupName of each method is the web application of the policy (null for the whole
 * application).
 */
@ControlImplementation(isTransient = true)
public class DelegationPolicyManagerControlImpl extends ArgumentChecker
        implements DelegationPolicyManagerControl, Serializable {

    private static final long serialVersionUID = 1L;

    /** The capability that lets the members of a role manage the roles below it. */
    private static final String MANAGE_CHILD_ROLES = "delegate_further_manage";

    /**
     * Role resource ids are tab-separated paths; setCanManageChildRoles takes the role name from
     * the segment after the last tab.
     */
    private static final String SEPARATOR = "\t";

    public void createPolicy(String groupName, String resourceId, String capability, List<String> role,
            ResourceContext rc) throws DelegationPolicyManagementException {
        // The argument checks run before the policy manager is called, so invalid input never gets
        // as far as it.
        checkResourceContext(rc);
        checkStringNotEmpty(rc, resourceId, "resourceId");
        checkStringNotEmpty(rc, capability, "capability");
        // The role list is passed on as given, and groupName may be null to mean the whole
        // application.
        DelegationPolicyManager.createDelegationPolicy(groupName, resourceId, capability, role,
            DelegationUtility.getP13nContextHandler(rc));
    }

    public void removePolicy(String groupName, String resourceId, String capability, ResourceContext rc)
            throws DelegationPolicyManagementException {
        checkResourceContext(rc);
        checkStringNotEmpty(rc, resourceId, "resourceId");
        checkStringNotEmpty(rc, capability, "capability");
        DelegationPolicyManager.removeDelegationPolicy(groupName, resourceId, capability,
            DelegationUtility.getP13nContextHandler(rc));
    }

    /**
     * The policy of the capability on the resource itself, or null.
     */
    public SecurityPolicyItem getPolicy(String groupName, String resourceId, String capability, ResourceContext rc) {
        checkResourceContext(rc);
        checkStringNotEmpty(rc, resourceId, "resourceId");
        checkStringNotEmpty(rc, capability, "capability");
        // The probe carries no roles; it serves only as the lookup key, and the result is null
        // when no policy exists.
        return SecurityPolicyManager.getSecurityPolicy(probe(groupName, resourceId, capability, rc));
    }

    /**
     * The roles that may use the capability of the resource, each with the view of where that
     * comes from: the resource's own policy, or (when policies are inherited) the policy of the
     * nearest resource above it that names the role.
     */
    public Hashtable<String, CapabilityView> getPolicies(String groupName, String resourceId, String capability,
            ResourceContext rc) {
        checkResourceContext(rc);
        checkStringNotEmpty(rc, resourceId, "resourceId");
        checkStringNotEmpty(rc, capability, "capability");
        P13nContextHandler handler = DelegationUtility.getP13nContextHandler(rc);
        // The inheritance flag is read once per call and decides whether rows beyond the first are
        // used.
        boolean inherit = DelegationService.getParentInheritanceFlag(handler);
        Hashtable<String, CapabilityView> views = new Hashtable<String, CapabilityView>();
        Object[][] rows = SecurityPolicyManager.listPoliciesForResource(probe(groupName, resourceId, capability, rc));
        // Row 0 is treated as the resource's own policy and later rows as inherited. For example,
        // rows [own {r1}, parent {r1, r2}] with inheritance on give r1 from its own policy (not
        // inherited) and r2 from the parent (inherited); with inheritance off only r1 is returned.
        for (int i = 0; i < rows.length && (i == 0 || inherit); i++) {
            SecurityPolicyItem policy = (SecurityPolicyItem) rows[i][1];
            // A row with no policy or no roles is skipped, but the walk still goes on to the rows
            // after it.
            if (policy == null || policy.getRoleList() == null) {
                continue;
            }
            String id = ((P13nResource) rows[i][0]).getResourceId();
            for (String role : policy.getRoleList()) {
                // The first row that names a role wins, so a role's own policy beats an inherited
                // one; null role names are dropped.
                if (role != null && !views.containsKey(role)) {
                    views.put(role, new CapabilityView(capability, id, i > 0, true));
                }
            }
        }
        return views;
    }

    /**
     * Adds a role to the policy of the capability on the resource, creating the policy when there
     * is none.
     */
    public void addRoleToPolicy(String groupName, String resourceId, String capability, String role,
            ResourceContext rc) throws DelegationPolicyManagementException {
        // Only the role is checked here; getPolicy checks the other arguments.
        checkStringNotEmpty(rc, role, "role");
        SecurityPolicyItem policy = getPolicy(groupName, resourceId, capability, rc);
        if (policy == null) {
            List<String> roles = new ArrayList<String>();
            roles.add(role);
            // With no existing policy, a new one is created that holds just this role.
            createPolicy(groupName, resourceId, capability, roles, rc);
            return;
        }
        // Works on a copy, so the policy's role list changes only through setRoleList.
        List<String> roles = policy.getRoleList() == null ? new ArrayList<String>()
            : new ArrayList<String>(policy.getRoleList());
        // A role that is already there causes no write at all.
        if (!roles.contains(role)) {
            roles.add(role);
            policy.setRoleList(roles);
            setPolicy(policy);
        }
    }

    /**
     * Removes a role from the policy of the capability on the resource; the policy goes when it
     * names no role any more.
     */
    public void removeRoleFromPolicy(String groupName, String resourceId, String capability, String role,
            ResourceContext rc) throws DelegationPolicyManagementException, PolicyNotFoundException {
        checkStringNotEmpty(rc, role, "role");
        SecurityPolicyItem policy = getPolicy(groupName, resourceId, capability, rc);
        if (policy == null) {
            // A missing policy is an error, whereas a role missing from an existing policy is
            // simply ignored.
            throw new PolicyNotFoundException("No delegation policy for " + capability + " on " + resourceId);
        }
        List<String> roles = policy.getRoleList() == null ? new ArrayList<String>()
            : new ArrayList<String>(policy.getRoleList());
        // A role that is not in the list leaves the policy untouched.
        if (!roles.remove(role)) {
            return;
        }
        // Removes the whole policy instead of storing one with an empty role list.
        if (roles.isEmpty()) {
            removePolicy(groupName, resourceId, capability, rc);
        } else {
            policy.setRoleList(roles);
            setPolicy(policy);
        }
    }

    /**
     * Whether the members of the role whose taxonomy is given may manage the roles below it.
     */
    public boolean canManageChildRoles(String groupName, String resourceId, ResourceContext rc) {
        // Only whether the policy exists counts; its roles are not looked at.
        return getPolicy(groupName, resourceId, MANAGE_CHILD_ROLES, rc) != null;
    }

    /**
     * Lets (or no longer lets) the members of the role whose taxonomy is given manage the roles
     * below it.
     */
    public void setCanManageChildRoles(boolean manageChild, String groupName, String resourceId,
            ResourceContext rc) throws DelegationPolicyManagementException {
        // Writes only when the state changes, so setting the flag to its current value does
        // nothing.
        boolean now = canManageChildRoles(groupName, resourceId, rc);
        if (manageChild && !now) {
            // For example "a\tb\tc" gives "c"; an id with no tab gives the whole id, because
            // lastIndexOf returns -1 and the substring starts at 0.
            String role = resourceId.substring(resourceId.lastIndexOf(SEPARATOR) + 1);
            // The role list is wrapped in an ArrayList so the policy gets a list that can be
            // changed.
            createPolicy(groupName, resourceId, MANAGE_CHILD_ROLES, new ArrayList<String>(Collections.singletonList(role)), rc);
        } else if (!manageChild && now) {
            removePolicy(groupName, resourceId, MANAGE_CHILD_ROLES, rc);
        }
    }

    private static SecurityPolicyItem probe(String groupName, String resourceId, String capability, ResourceContext rc) {
        // The role list is null, so this item acts only as a key for reads, never as a policy to
        // store.
        return new DelegatedAdminSecurityPolicyItem(groupName, resourceId, capability, null,
            DelegationUtility.getP13nContextHandler(rc));
    }

    /**
     * Turns both of the store's checked exceptions into the one the control declares, keeping the
     * message and the cause.
     */
    private static void setPolicy(SecurityPolicyItem policy) throws DelegationPolicyManagementException {
        try {
            SecurityPolicyManager.setSecurityPolicy(policy);
        } catch (PolicyNotFoundException e) {
            throw new DelegationPolicyManagementException(e.getMessage(), e);
        } catch (PolicyCreateException e) {
            throw new DelegationPolicyManagementException(e.getMessage(), e);
        }
    }
}
