/*
 * Holds string constants for the role-policy entitlement tools.
 */
package com.bea.portal.tools.entitlements;

public class EntitlementToolsConstants {
    /** TAXONOMY  constants */
    public final static String RESOURCE_ID       = "com_bea_p13n_role_policy_pool";
    public final static String TOP_LEVEL_NODE_ID = "Visitor Roles";
    /**
     * Private, so callers reach the capability only through CAP_CAN_MANAGE, which copies the first
     * entry once at class initialization.
     */
    private final static String[] CAP_IDS              = {"Can Manage"};
    public final static String CAP_CAN_MANAGE         = CAP_IDS[0];
}
