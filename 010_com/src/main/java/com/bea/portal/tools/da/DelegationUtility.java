/*
 * Static helpers for delegated-administration decisions on a request. Each check first turns the
 * request into an entitlement context handler through EntitlementHelper, then asks
 * DelegationService, SecurityHelper, DelegationRoleManager or the PolicyStore. The TaxonomyBuilder
 * overloads reduce a builder to its toString form and delegate to the String versions, so both
 * forms give the same answer for the same id. The only state is the debug logger, which is used
 * just to report failed access checks.
 */
package com.bea.portal.tools.da;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.management.internal.PolicyStore;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.EnterpriseRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;

import javax.servlet.http.HttpServletRequest;

/**
 * Delegated administration checks of the console: may the user of a request use a capability of
 * an administered resource (a taxonomy), is the user an administrator.
 */
public class DelegationUtility {

    /**
     * Written to only when debugging is switched on, and only from the failing branch of
     * isAccessAllowed.
     */
    private static final Debug debug = Debug.getInstance(DelegationUtility.class);

    /**
     * Private, so the class is used only through its static methods.
     */
    private DelegationUtility() {
    }

    /**
     * The context handler of a request: the entitlement request of its user.
     */
    public static P13nContextHandler getP13nContextHandler(HttpServletRequest request) {
        return EntitlementHelper.createP13nContextHandler(request);
    }

    /**
     * The context handler of the request of a resource context.
     */
    public static P13nContextHandler getP13nContextHandler(ResourceContext context) {
        // Uses only the context's request; its other fields play no part.
        return getP13nContextHandler(context.getRequest());
    }

    /**
     * The resource the roles of delegated administration are decided on: the application.
     */
    public static P13nResource getP13nResource() {
        // Names the application only; the other three parts of the resource are passed as null.
        return new EnterpriseRoleResource(SecurityHelper.getApplicationName(), null, null, null);
    }

    /**
     * Whether the user of the request may use a capability of a resource.
     *
     * @param taxonomy the resource
     * @param capability the capability
     * @param webApp the web application of the resource, or null for the application
     * @param request the request
     * @return false also when the policies cannot be read
     */
    public static boolean isAccessAllowed(String taxonomy, String capability, String webApp,
            HttpServletRequest request) {
        try {
            // Note the argument order: DelegationService takes the web application first, then the
            // taxonomy and the capability.
            return DelegationService.isAccessAllowed(webApp, taxonomy, capability, getP13nContextHandler(request));
        } catch (Exception e) {
            // the policies could not be read
            if (debug.isOn()) {
                debug.out("isAccessAllowed " + capability + " of " + taxonomy + ": " + e);
            }
            // Any failure, including one from building the handler, results in a denial instead of
            // reaching the caller.
            return false;
        }
    }

    /**
     * Whether the user of the request may use a capability of the resource a taxonomy builder
     * names.
     */
    public static boolean isAccessAllowed(TaxonomyBuilder taxonomy, String capability, String webApp,
            HttpServletRequest request) {
        return isAccessAllowed(taxonomy.toString(), capability, webApp, request);
    }

    /**
     * Whether the user of the request is an administrator (the global Admin role).
     */
    public static boolean isAdminRole(HttpServletRequest request) {
        return SecurityHelper.isAdminRole(null, getP13nContextHandler(request));
    }

    /**
     * Whether the user of the request is in the root role of the delegated administration
     * hierarchy.
     */
    public static boolean isRootDARole(HttpServletRequest request) {
        P13nContextHandler handler = getP13nContextHandler(request);
        // One handler serves both lookups: the name of the hierarchy's root role, then whether
        // that name is among the caller's roles.
        String root = DelegationRoleManager.getHierarchyRoot(handler).getName();
        return DelegationRoleManager.getCallerRoles(handler).contains(root);
    }

    /**
     * Whether a delegated administration policy (of any capability and web application) is set
     * on the resource itself.
     */
    public static boolean policyExistsOnNode(String taxonomy, HttpServletRequest request) {
        // Scans every policy of the application on each call. A policy matches only if its user is
        // the delegated-admin constant (compared with ==) and its resource id equals the taxonomy
        // exactly, so policies on parent or child resources do not count. A null taxonomy throws
        // NullPointerException.
        for (SecurityPolicyItem item : PolicyStore.getInstance().getSecurityPolicies(SecurityHelper.getApplicationName())) {
            if (item.getPolicyUser() == DelegatedAdminSecurityPolicyItem.DELEGATED_ADMIN_POLICY_USER
                && taxonomy.equals(item.getResourceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a delegated administration policy is set on the resource a taxonomy builder names.
     */
    public static boolean policyExistsOnNode(TaxonomyBuilder taxonomy, HttpServletRequest request) {
        // The builder's toString must give the same id that the policies store.
        return policyExistsOnNode(taxonomy.toString(), request);
    }
}
