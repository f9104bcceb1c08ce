/*
 * Wraps delegation managers for the role tools: getPolicyRefs lists the distinct policy references
 * held by a role, and deletePolicies removes policies for a taxonomy in one web application,
 * passing the current user's entitlement request through a context handler.
 */
package com.bea.jsptools.deladmin;

import com.bea.jsptools.roles.RolePolicyRef;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.delegation.management.DelegationPolicyManager;
import com.bea.p13n.delegation.management.DelegationRoleManagementException;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.portal.tools.da.DelegationUtility;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper methods for delegated administration role policies.
 */
public class DaHelper {
    /**
     * Each resource id keeps the text after its last tab as the display name, so an id "a\tb"
     * yields "b"; with no tab, or only a leading one, the whole id is used. Refs equal under
     * RolePolicyRef.equals are added once, in first-seen order.
     */
    public static List<RolePolicyRef> getPolicyRefs(final String roleName, HttpServletRequest request)
    throws DelegationRoleManagementException {
        List<RolePolicyRef> policies = new ArrayList<RolePolicyRef>();
        
        P13nContextHandler context = DelegationUtility.getP13nContextHandler(request);
        List<SecurityPolicyItem> roleList = DelegationRoleManager.getPolicyRefs(roleName, context);
        for (SecurityPolicyItem item : roleList) {
            String id = item.getResourceId();
            int idx = id.lastIndexOf("\t");
            String name = id;
            if (idx > 0) {
                name = id.substring(idx+1, id.length());
            }
            
            RolePolicyRef rpr = new RolePolicyRef(name, item.getWebAppName(), id);
            if (!policies.contains(rpr))
               policies.add(rpr);
        }
        
        return policies;
    }
    
    public static void deletePolicies(String taxonomy, String webApp, HttpServletRequest request)
    throws EntitlementsException, DelegationPolicyManagementException {
        
        // The context handler pairs names and values by position, so inpNames and objArray must
        // stay the same length; here the single entry carries the entitlement request built from
        // the HTTP request.
        String[] inpNames = { "com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest" };
        Object[] objArray = new Object[1];
        objArray[0] = EntitlementHelper.createEntitlementRequest(request);
        P13nContextHandler ctxHandler = new P13nContextHandler(inpNames, objArray);
        DelegationPolicyManager.removePoliciesOnResourceSubString(taxonomy, webApp, true, ctxHandler);
    }

}
