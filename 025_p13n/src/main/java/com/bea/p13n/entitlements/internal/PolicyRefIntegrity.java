/*
 * Collects every role name defined anywhere in the store, then scans the application's security
 * policies. It fails on the first role reference that neither a definition nor the reserved names
 * cover.
 */
package com.bea.p13n.entitlements.internal;

import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.RdbmsRolePolicyException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks that the policies of an application refer to what is there: each role a security
 * policy of the application names is defined by a role policy, or is a role every web
 * application has (Anonymous).
 */
public class PolicyRefIntegrity {

    private PolicyRefIntegrity() {
    }

    /**
     * Checks the security policies of an application.
     * @param versionedAppName the application as its policies name it
     * @param appName the application (the same here: applications are not versioned)
     * @return false when the policies agree
     * @throws RdbmsRolePolicyException naming a role a security policy names but no role
     *         policy defines
     */
    public static boolean checkAllPolicies(String versionedAppName, String appName) throws PolicyException {
        // Names from all applications and scopes are pooled, so a role defined under any
        // application satisfies a reference.
        Set<String> roles = new HashSet<String>();
        for (RolePolicyItem role : PolicyStore.getInstance().getRolePolicies()) {
            roles.add(role.getPolicyName());
        }
        for (SecurityPolicyItem policy : PolicyStore.getInstance().getSecurityPolicies(versionedAppName)) {
            for (String role : policy.getRoleList()) {
                // Reserved names are accepted without a definition; the exception carries the role
                // name, and checking stops at the first unknown role.
                if (!roles.contains(role) && !SecurityHelper.isReservedRoleName(role)) {
                    throw new RdbmsRolePolicyException("The role " + role + " of the policy on "
                        + policy.getResourceId() + " (" + policy.getCapability() + ") is not defined", role);
                }
            }
        }
        // Reached only when every reference resolved.
        return false;
    }
}
