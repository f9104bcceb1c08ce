/*
 * Builds a role policy for the current application at enterprise role scope, with no web
 * application, and marks it with the delegated-admin policy user value it shares with
 * DelegatedAdminSecurityPolicyItem.
 */
package com.bea.p13n.delegation.common;

import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.List;

/**
 * The role policy of a delegated administration role: who is in the role,
 * for the whole application.
 */
public class DelegatedAdminRolePolicyItem extends RolePolicyItem {

    private static final long serialVersionUID = 1L;

    /**
     * @param roleName the role
     * @param userList the users in the role, or null
     * @param groupList the groups in the role, or null
     * @param contextHandler the caller's context, or null
     */
    public DelegatedAdminRolePolicyItem(String roleName, List<String> userList, List<String> groupList,
                                        P13nContextHandler contextHandler) {
        // The application is taken from SecurityHelper when the item is built, so the item belongs
        // to the application that is current at that moment.
        super(SecurityHelper.getApplicationName(), null, roleName, P13nResource.ENTERPRISE_ROLE_SCOPE,
              userList, groupList, null, contextHandler);
        // The marker is set after the superclass constructor, replacing whatever policy user that
        // constructor assigned.
        setPolicyUser(DelegatedAdminSecurityPolicyItem.DELEGATED_ADMIN_POLICY_USER);
    }
}
