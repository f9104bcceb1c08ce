package com.bea.p13n.entitlements.management;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

/**
 * Creates, reads, changes and removes the security policies of resources:
 * which users, groups and roles may use a capability of a resource. A policy
 * is known by its application, web application, resource id and capability.
 */
public class SecurityPolicyManager {

    private SecurityPolicyManager() {
    }

    /**
     * Stores a new security policy.
     * @throws PolicyExistsException if the resource has a policy for the capability already
     * @throws PolicyCreateException if the policy names no resource or capability
     */
    public static void createSecurityPolicy(SecurityPolicyItem item)
        throws PolicyExistsException, PolicyCreateException
    {
        check(item);
        if (!PolicyStore.getInstance().putSecurityPolicy(item, false)) {
            throw new PolicyExistsException("Security policy exists: " + item);
        }
    }

    /**
     * Replaces a stored security policy.
     * @throws PolicyNotFoundException if there is no such policy
     * @throws PolicyCreateException if the policy names no resource or capability
     */
    public static void setSecurityPolicy(SecurityPolicyItem item)
        throws PolicyNotFoundException, PolicyCreateException
    {
        check(item);
        if (PolicyStore.getInstance().getSecurityPolicy(item) == null) {
            throw new PolicyNotFoundException("No security policy: " + item);
        }
        PolicyStore.getInstance().putSecurityPolicy(item, true);
    }

    /**
     * Returns the stored policy of the item's resource and capability, or null.
     */
    public static SecurityPolicyItem getSecurityPolicy(SecurityPolicyItem item) {
        return PolicyStore.getInstance().getSecurityPolicy(item);
    }

    /**
     * Tells whether the item's resource has a policy for the capability.
     */
    public static boolean policyExists(SecurityPolicyItem item) {
        return PolicyStore.getInstance().getSecurityPolicy(item) != null;
    }

    /**
     * Removes the policy of the item's resource and capability.
     * @throws PolicyNotFoundException if there is no such policy
     * @throws PolicyRemoveException never here; kept for stores that can fail
     */
    public static void removeSecurityPolicy(SecurityPolicyItem item)
        throws PolicyNotFoundException, PolicyRemoveException
    {
        if (!PolicyStore.getInstance().removeSecurityPolicy(item)) {
            throw new PolicyNotFoundException("No security policy: " + item);
        }
    }

    private static void check(SecurityPolicyItem item) throws PolicyCreateException {
        if (item == null || item.getResourceId() == null || item.getCapability() == null) {
            throw new PolicyCreateException("A security policy needs a resource and a capability: "
                                            + item);
        }
    }
}
