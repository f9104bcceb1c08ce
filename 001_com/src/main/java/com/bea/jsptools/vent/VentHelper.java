/*
 * Helpers for role and security policies: one lists the security policies returned for a visitor
 * role's policy, the other removes the security policies on resources matching a taxonomy in a web
 * application.
 */
package com.bea.jsptools.vent;

import com.bea.jsptools.roles.RolePolicyRef;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.entitlements.controls.DelegatedRolePolicyManagerControlFacade;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class VentHelper {

    public static List<RolePolicyRef> getPolicyRefs(String roleName,
                                                    DelegatedRolePolicyManagerControlFacade rolePolicyControl,
                                                    String appScope,
                                                    HttpServletRequest request)
            throws PolicyNotFoundException, PolicyException {

        ArrayList<RolePolicyRef> policies = new ArrayList<RolePolicyRef>();
        // The role policy is looked up under the selected role provider's display name and
        // version, the given application scope and a resource context built from the request.
        RoleProviderDescription desc = UgmUtility.getSelectedRoleProvider(false, request);
        RolePolicyItem rpi = rolePolicyControl.getRolePolicyItem(desc.getDisplayName(),
                desc.getVersion(),
                appScope,
                roleName,
                ResourceContext.createResourceContext(request, false));
        // Each security policy item returned for this role policy becomes at most one
        // RolePolicyRef.
        List<SecurityPolicyItem> roleList = RolePolicyManager.getRolePolicyRefs(rpi);
        for (SecurityPolicyItem item : roleList) {
            String id = item.getResourceId();
            // The display name is the text after the last tab in the resource id; for id 'a\tb\tc'
            // it is 'c'. An id with no tab, or whose only tab is at index 0, keeps the whole id as
            // its name.
            int idx = id.lastIndexOf("\t");
            String name = id;
            if (idx > 0) {
                name = id.substring(idx + 1, id.length());
            }
            RolePolicyRef rpr = new RolePolicyRef(name, item.getWebAppName(), id);
            // Duplicates, as judged by RolePolicyRef equality, are skipped, keeping first-seen
            // order.
            if (!policies.contains(rpr))
                policies.add(rpr);
        }

        return policies;
    }


    /**
     * Removes all security policies on resources that match the given taxonomy.
     *
     * @param taxonomy   the resource name to match.
     * @param webApp     the web application of the policies.
     * @param request    the servlet request.
     * @throws EntitlementsException thrown if the policies cannot be removed
     */
    public static void deletePolicies(String taxonomy,
                                      String webApp,
                                      HttpServletRequest request)
            throws EntitlementsException {

        // The context handler built from the request is passed to SecurityPolicyManager together
        // with the web app and taxonomy substring.
        P13nContextHandler context = EntitlementHelper.createP13nContextHandler(request);

        SecurityPolicyManager.removePoliciesOnResourceSubString(taxonomy,
                webApp,
                true,
                1,
                context);
    }
}
