/*
 * Maps delegated-administration policy operations onto the shared PolicyStore singleton. Each
 * single-policy method builds a DelegatedAdminSecurityPolicyItem naming a web app, taxonomy and
 * capability, hands it to the store, and turns a SystemException into a
 * DelegationPolicyManagementException with the same message. Where the store's boolean result
 * reports a clash or a miss, a PolicyExistsException or PolicyNotFoundException becomes the cause.
 * Bulk removal instead scans all of the application's security policies and filters them with the
 * two package-level helpers. The class holds no state; everything lives in the store.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.exceptions.SystemException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates and removes the policies of delegated administration: which
 * administration roles may use a capability of a resource (a taxonomy) of the
 * application. The policies are security policies of the policy user
 * {@link DelegatedAdminSecurityPolicyItem#DELEGATED_ADMIN_POLICY_USER}.
 */
public class DelegationPolicyManager {

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private DelegationPolicyManager() {
    }

    /**
     * Creates the policy of a capability of a resource.
     * @param webApp the web application, or null for the whole application
     * @param resourceId the resource (taxonomy)
     * @param capability the capability
     * @param roleList the administration roles allowed
     * @param contextHandler the caller's context, or null
     * @throws DelegationPolicyManagementException if the resource has a policy for the
     *         capability (cause PolicyExistsException) or it cannot be stored
     */
    public static void createDelegationPolicy(String webApp, String resourceId, String capability,
                                              List<String> roleList, P13nContextHandler contextHandler)
        throws DelegationPolicyManagementException
    {
        // The item carries the roles to store and also identifies the policy by web app, resource
        // and capability.
        SecurityPolicyItem item =
            new DelegatedAdminSecurityPolicyItem(webApp, resourceId, capability, roleList, contextHandler);
        boolean stored;
        try {
            stored = PolicyStore.getInstance().putSecurityPolicy(item, false);
        } catch (SystemException e) {
            throw new DelegationPolicyManagementException(e.getMessage(), e);
        }
        // A false result from the store is reported as an already existing policy. The
        // PolicyExistsException is built here as the cause; it is not thrown by the store.
        if (!stored) {
            throw new DelegationPolicyManagementException("Delegation policy exists: " + item,
                new PolicyExistsException("Security policy exists: " + item));
        }
    }

    /**
     * The policy of a capability of a resource: each administration role it allows, mapped to
     * the policy; empty when the resource has no policy for the capability.
     * @param webApp the web application, or null for the whole application
     * @param resourceId the resource (taxonomy)
     * @param capability the capability
     * @param contextHandler the caller's context, or null
     * @throws DelegationPolicyManagementException if the policies cannot be read
     */
    public static Map<String, SecurityPolicyItem> getDelegationPolicies(String webApp, String resourceId,
                                                                        String capability,
                                                                        P13nContextHandler contextHandler)
        throws DelegationPolicyManagementException
    {
        // No role list is given, because this item only names the policy to look up.
        SecurityPolicyItem item =
            new DelegatedAdminSecurityPolicyItem(webApp, resourceId, capability, null, contextHandler);
        Map<String, SecurityPolicyItem> policies = new LinkedHashMap<String, SecurityPolicyItem>();
        SecurityPolicyItem found;
        try {
            found = PolicyStore.getInstance().getSecurityPolicy(item);
        } catch (SystemException e) {
            throw new DelegationPolicyManagementException(e.getMessage(), e);
        }
        // A policy belonging to any other policy user is ignored and yields an empty map. Each
        // listed role maps to the same found policy, so roles [A, B] give {A=p, B=p}, in list
        // order, and a repeated role name collapses into one entry.
        if (found != null && found.getPolicyUser() == DelegatedAdminSecurityPolicyItem.DELEGATED_ADMIN_POLICY_USER) {
            for (String role : found.getRoleList()) {
                policies.put(role, found);
            }
        }
        return policies;
    }

    /**
     * Removes the policy of a capability of a resource.
     * @throws DelegationPolicyManagementException if there is none (cause
     *         PolicyNotFoundException) or it cannot be removed
     */
    public static void removeDelegationPolicy(String webApp, String resourceId, String capability,
                                              P13nContextHandler contextHandler)
        throws DelegationPolicyManagementException
    {
        SecurityPolicyItem item =
            new DelegatedAdminSecurityPolicyItem(webApp, resourceId, capability, null, contextHandler);
        boolean removed;
        try {
            removed = PolicyStore.getInstance().removeSecurityPolicy(item);
        } catch (SystemException e) {
            throw new DelegationPolicyManagementException(e.getMessage(), e);
        }
        // A false result is reported as a missing policy, with a PolicyNotFoundException built
        // here as the cause.
        if (!removed) {
            throw new DelegationPolicyManagementException("No delegation policy: " + item,
                new PolicyNotFoundException("No security policy: " + item));
        }
    }

    /**
     * Removes the policies of delegated administration on a resource and the resources
     * below it: those whose taxonomy starts with the given one.
     * @param resourceSubString the taxonomy
     * @param webApp the web application, or null for the whole application
     * @param includeResource whether the policies of the resource itself go too, or only
     *        those of the resources below it
     * @param contextHandler the caller's context, or null
     * @throws DelegationPolicyManagementException if the policies cannot be removed
     */
    public static void removePoliciesOnResourceSubString(String resourceSubString, String webApp,
                                                         boolean includeResource,
                                                         P13nContextHandler contextHandler)
        throws DelegationPolicyManagementException
    {
        try {
            PolicyStore store = PolicyStore.getInstance();
            // All three tests must pass: the delegated-admin policy user, the same web app (null
            // and empty count as equal), and a taxonomy at or below the given one.
            for (SecurityPolicyItem item : store.getSecurityPolicies(SecurityHelper.getApplicationName())) {
                if (item.getPolicyUser() == DelegatedAdminSecurityPolicyItem.DELEGATED_ADMIN_POLICY_USER
                    && eq(webApp, item.getWebAppName())
                    && isAtOrBelow(item.getResourceId(), resourceSubString, includeResource)) {
                    store.removeSecurityPolicy(item);
                }
            }
        } catch (SystemException e) {
            throw new DelegationPolicyManagementException(e.getMessage(), e);
        }
    }

    /**
     * Null and the empty string are both folded to null before comparing. So eq(null, "") is true,
     * eq("a", "a") is true, and eq("a", null) is false.
     */
    static boolean eq(String a, String b) {
        a = a == null || a.length() == 0 ? null : a;
        b = b == null || b.length() == 0 ? null : b;
        return a == null ? b == null : a.equals(b);
    }

    /** Whether a taxonomy is the given one (when included) or below it. */
    static boolean isAtOrBelow(String taxonomy, String top, boolean includeTop) {
        if (taxonomy == null || top == null) {
            return false;
        }
        // Taxonomy levels are separated by a tab, so the tab is what keeps siblings sharing a
        // prefix apart. With top "cm", "cm\tnews" matches, "cms" does not, and "cm" itself matches
        // only when includeTop is true.
        return (includeTop && taxonomy.equals(top)) || taxonomy.startsWith(top + "\t");
    }
}
