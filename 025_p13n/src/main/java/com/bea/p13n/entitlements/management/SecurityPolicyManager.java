/*
 * Validates security policies and relays them to the PolicyStore singleton, turning its boolean
 * answers into checked exceptions. Other operations walk resource ids upward with parentOf, which
 * RolePolicyManager also uses, and bulk-remove a resource's subtree of policies. They also resolve
 * the role policies a security policy names, with the narrowest scope winning.
 */
package com.bea.p13n.entitlements.management;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.ArrayList;
import java.util.List;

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
        // Validation runs before the store is touched; with overwrite false, the store's refusal
        // of an existing key becomes PolicyExistsException.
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
        // Checked first so that replacing never creates a policy; the overwriting put follows.
        if (PolicyStore.getInstance().getSecurityPolicy(item) == null) {
            throw new PolicyNotFoundException("No security policy: " + item);
        }
        // The overwrite flag lets the put replace the stored policy under the same key.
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
        // A false answer means no stored policy had the item's key.
        if (!PolicyStore.getInstance().removeSecurityPolicy(item)) {
            throw new PolicyNotFoundException("No security policy: " + item);
        }
    }

    /**
     * Returns the policies of the item's capability on its resource and on the resources
     * above it (resource ids split at tabs or '/'): a row per resource, the resource itself
     * first, then its ancestors nearest first. Element 0 of a row is the resource
     * ({@link P13nResource}), element 1 its policy of the capability, or null.
     * @param item the application, web application, resource and capability
     * @return Object[][]
     */
    public static Object[][] listPoliciesForResource(SecurityPolicyItem item) {
        List<Object[]> rows = new ArrayList<Object[]>();
        PolicyStore store = PolicyStore.getInstance();
        // Rows run from the resource up to its top level and end when parentOf gives null; a null
        // resource id gives an empty array. For example, "a/b/c" yields rows for "a/b/c", "a/b"
        // and "a", each with its policy or null.
        for (String id = item.getResourceId(); id != null; id = parentOf(id)) {
            rows.add(new Object[] {
                new P13nResource(item.getEntAppName(), item.getWebAppName(), id, item.getCapability()),
                store.getSecurityPolicy(item.getEntAppName(), item.getWebAppName(), id, item.getCapability())});
        }
        return rows.toArray(new Object[rows.size()][]);
    }

    /**
     * Removes the policies of a policy user on a resource and the resources below it: those
     * of the application whose resource id starts with the given one.
     * @param resourceSubString the resource id
     * @param webApp the web application, or null for the whole application
     * @param includeResource whether the policies of the resource itself go too
     * @param policyUser the kind of policies (1 visitor, 2 delegated administration, 3 application)
     * @param contextHandler the caller's context, or null
     */
    public static void removePoliciesOnResourceSubString(String resourceSubString, String webApp,
                                                         boolean includeResource, int policyUser,
                                                         P13nContextHandler contextHandler)
    {
        PolicyStore store = PolicyStore.getInstance();
        // Only the policies of the current application, as SecurityHelper names it, are scanned.
        for (SecurityPolicyItem item : store.getSecurityPolicies(SecurityHelper.getApplicationName())) {
            String id = item.getResourceId();
            // Null and empty web application names are treated alike on both sides, so a null
            // webApp matches policies stored without one.
            String itemWebApp = item.getWebAppName() == null ? "" : item.getWebAppName();
            if (item.getPolicyUser() == policyUser && itemWebApp.equals(webApp == null ? "" : webApp)) {
                // The separator suffix keeps "p" from matching "px": with resourceSubString "p",
                // the ids "p\tx" and "p/x/y" go, "px" stays, and "p" itself goes only with
                // includeResource.
                if (id != null && resourceSubString != null
                    && ((includeResource && id.equals(resourceSubString))
                        || id.startsWith(resourceSubString + "\t") || id.startsWith(resourceSubString + "/"))) {
                    store.removeSecurityPolicy(item);
                }
            }
        }
    }

    /**
     * Returns the role policies of the roles a security policy names, of the policy's
     * application and web application (or of the application, or global roles), one per role.
     * @param item the security policy
     * @return List of RolePolicyItem
     */
    public static List<RolePolicyItem> getSecurityPolicyRoleItems(SecurityPolicyItem item) {
        List<RolePolicyItem> result = new ArrayList<RolePolicyItem>();
        PolicyStore store = PolicyStore.getInstance();
        // Gives one result per named role that has a definition; roles without one are skipped, so
        // the list may be shorter than the role list.
        for (String role : item.getRoleList()) {
            RolePolicyItem found = null;
            for (RolePolicyItem candidate : store.getRolePolicies()) {
                // A candidate must match by name and may be global or application-wide. It
                // replaces an earlier pick when it belongs to a web application, or when it is
                // application-wide and the pick is global. So a web application role beats an
                // application role, which beats a global one; among web application roles the last
                // one seen wins.
                if (role.equals(candidate.getPolicyName())
                    && (candidate.getEntAppName() == null || candidate.getEntAppName().equals(item.getEntAppName()))
                    && (candidate.getWebAppName() == null || candidate.getWebAppName().equals(item.getWebAppName()))
                    && (found == null || candidate.getWebAppName() != null
                        || (found.getWebAppName() == null && candidate.getEntAppName() != null))) {
                    found = candidate;
                }
            }
            if (found != null) {
                result.add(found);
            }
        }
        return result;
    }

    /** The resource id one level up (split at a tab, else at '/'), or null. */
    static String parentOf(String resourceId) {
        // A tab takes precedence over '/': "a/b\tc" gives "a/b", and "a/b/c" gives "a/b"; "x" and
        // "/x" give null because cut must be above 0.
        int cut = resourceId.lastIndexOf('\t');
        if (cut < 0) {
            cut = resourceId.lastIndexOf('/');
        }
        return cut > 0 ? resourceId.substring(0, cut) : null;
    }

    private static void check(SecurityPolicyItem item) throws PolicyCreateException {
        // Only nullness is tested; empty resource ids or capabilities pass.
        if (item == null || item.getResourceId() == null || item.getCapability() == null) {
            throw new PolicyCreateException("A security policy needs a resource and a capability: "
                                            + item);
        }
    }
}
