/*
 * Validates role policies and relays them to the PolicyStore singleton, turning the store's
 * boolean answers into checked exceptions. Besides plain create, read, change and remove, it lists
 * roles level by level up a resource hierarchy, reusing SecurityPolicyManager.parentOf. It also
 * finds the security policies that refer to a role by name.
 */
package com.bea.p13n.entitlements.management;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates, reads, changes and removes role policies: who is in a role on a
 * resource. A role policy is known by its application, web application,
 * resource id and role name (the policy name). A policy without an application
 * defines a global role; without a web application, a role of the whole
 * application; without a resource, a role of the web application.
 */
public class RolePolicyManager {

    private RolePolicyManager() {
    }

    /**
     * Stores a new role policy.
     * @throws PolicyExistsException if the role is defined on the resource already
     * @throws PolicyCreateException if the policy names no role
     */
    public static void createRolePolicy(RolePolicyItem item)
        throws PolicyExistsException, PolicyCreateException
    {
        // Validation comes before any store call, so an item without a role name never reaches the
        // store.
        check(item);
        // With overwrite false the store refuses an existing key; that refusal is reported as
        // PolicyExistsException.
        if (!PolicyStore.getInstance().putRolePolicy(item, false)) {
            throw new PolicyExistsException("Role policy exists: " + item);
        }
    }

    /**
     * Replaces a stored role policy.
     * @throws PolicyNotFoundException if there is no such policy
     * @throws PolicyCreateException if the policy names no role
     */
    public static void setRolePolicy(RolePolicyItem item)
        throws PolicyNotFoundException, PolicyCreateException
    {
        check(item);
        // This lookup makes sure a replace never creates a policy; only then does the overwriting
        // put run.
        if (PolicyStore.getInstance().getRolePolicy(item) == null) {
            throw new PolicyNotFoundException("No role policy: " + item);
        }
        PolicyStore.getInstance().putRolePolicy(item, true);
    }

    /**
     * Returns the stored policy of the item's role and resource, or null.
     */
    public static RolePolicyItem getRolePolicy(RolePolicyItem item) {
        return PolicyStore.getInstance().getRolePolicy(item);
    }

    /**
     * Removes the policy of the item's role and resource.
     * @throws PolicyNotFoundException if there is no such policy
     * @throws PolicyRemoveException never here; kept for stores that can fail
     */
    public static void removeRolePolicy(RolePolicyItem item)
        throws PolicyNotFoundException, PolicyRemoveException
    {
        // A false answer from the store means nothing matched the item's key.
        if (!PolicyStore.getInstance().removeRolePolicy(item)) {
            throw new PolicyNotFoundException("No role policy: " + item);
        }
    }

    /**
     * Returns the roles defined on a resource: a row per resource, the resource itself
     * first, then (for {@link P13nResource#HIERARCHY_ROLE_SCOPE}) the resources above it
     * nearest first. Element 0 of a row is the resource ({@link P13nResource}), the others
     * the names of the roles defined on it.
     * @param scope the role scope of the resource, see P13nResource
     * @param entApp the application, empty for global roles
     * @param webApp the web application, empty for none
     * @param resourceId the resource, empty for none
     * @return Object[][], at least one row
     */
    public static Object[][] listRolesForResource(int scope, String entApp, String webApp, String resourceId) {
        List<Object[]> rows = new ArrayList<Object[]>();
        String id = resourceId;
        // The do-while gives at least one row even when the resource id is null, which yields the
        // role list of the web application or application.
        do {
            List<Object> row = new ArrayList<Object>();
            // The row's resource carries no capability, since roles are not tied to one.
            row.add(new P13nResource(entApp, webApp, id, null));
            for (RolePolicyItem item : PolicyStore.getInstance().getRolePoliciesOnResource(entApp, webApp, id)) {
                row.add(item.getPolicyName());
            }
            rows.add(row.toArray());
            // Only hierarchy scope climbs: "a/b/c" gives rows for "a/b/c", "a/b" and "a"; any
            // other scope stops after the first row.
            id = scope == P13nResource.HIERARCHY_ROLE_SCOPE && id != null
                ? SecurityPolicyManager.parentOf(id) : null;
        } while (id != null);
        // Each row already is an Object[], so the result is a jagged array whose rows vary in
        // length.
        return rows.toArray(new Object[rows.size()][]);
    }

    /**
     * Returns the security policies that name the item's role and that the role counts for:
     * of its application (all applications for a global role) and, for a role of a web
     * application, of that web application.
     * @param item the role policy
     * @return List of SecurityPolicyItem
     */
    public static List<SecurityPolicyItem> getRolePolicyRefs(RolePolicyItem item) {
        List<SecurityPolicyItem> refs = new ArrayList<SecurityPolicyItem>();
        String app = item.getEntAppName();
        for (SecurityPolicyItem policy : PolicyStore.getInstance().getSecurityPolicies(app)) {
            // A role with no web application, or an empty one, is application-wide and matches the
            // policies of every web application; otherwise the web applications must be equal.
            if (policy.getRoleList().contains(item.getPolicyName())
                && (item.getWebAppName() == null || item.getWebAppName().length() == 0
                    || item.getWebAppName().equals(policy.getWebAppName()))) {
                refs.add(policy);
            }
        }
        return refs;
    }

    /**
     * Tells whether security policies name the item's role, see {@link #getRolePolicyRefs}.
     */
    public static boolean rolePolicyHasRefs(RolePolicyItem item) {
        // Builds the full list just to test whether it is empty.
        return !getRolePolicyRefs(item).isEmpty();
    }

    private static void check(RolePolicyItem item) throws PolicyCreateException {
        // A null item, a null name or an empty name is refused; the other fields may be empty.
        if (item == null || item.getPolicyName() == null || item.getPolicyName().length() == 0) {
            throw new PolicyCreateException("A role policy needs a role name: " + item);
        }
    }
}
