package com.bea.p13n.entitlements.management;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.policy.RolePolicyItem;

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
        check(item);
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
        if (!PolicyStore.getInstance().removeRolePolicy(item)) {
            throw new PolicyNotFoundException("No role policy: " + item);
        }
    }

    private static void check(RolePolicyItem item) throws PolicyCreateException {
        if (item == null || item.getPolicyName() == null || item.getPolicyName().length() == 0) {
            throw new PolicyCreateException("A role policy needs a role name: " + item);
        }
    }
}
