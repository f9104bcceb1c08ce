/*
 * Builds a security policy for the current application that lists the administration roles allowed
 * a capability on a taxonomy, and marks it as a delegated-administration policy.
 */
package com.bea.p13n.delegation.common;

import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

/**
 * A security policy of delegated administration: which administration roles
 * may use a capability of a resource of the application (a taxonomy).
 */
public class DelegatedAdminSecurityPolicyItem extends SecurityPolicyItem {

    private static final long serialVersionUID = 1L;

    /** The policy user of delegated administration policies. */
    public static final int DELEGATED_ADMIN_POLICY_USER = 2;

    /**
     * @param webAppName the web application, or null for the whole application
     * @param resourceId the resource (taxonomy)
     * @param capability the capability
     * @param roleList the administration roles allowed, or null
     * @param contextHandler the caller's context, or null
     */
    public DelegatedAdminSecurityPolicyItem(String webAppName, String resourceId, String capability,
                                            List<String> roleList, P13nContextHandler contextHandler) {
        // The application is taken from SecurityHelper when the item is built; the web application
        // may be null for the whole application.
        super(SecurityHelper.getApplicationName(), webAppName, resourceId, null, null, roleList,
              capability, contextHandler);
        // DelegationService.delegationPolicies matches this marker, so a security policy without
        // it is ignored by the root queries.
        setPolicyUser(DELEGATED_ADMIN_POLICY_USER);
    }
}
