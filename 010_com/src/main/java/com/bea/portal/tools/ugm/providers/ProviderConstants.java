package com.bea.portal.tools.ugm.providers;

/**
 * Node ids and capability names used for the Providers tree.
 */
public class ProviderConstants {
    /**
     * The top level node id of the Providers tree.
     * <br>Value: <b>providers</b>
     */
    public static String TOP_LEVEL_NODE_ID= "providers";
    /**
     * The top node id of the Authentication Providers tree.
     * Used to represent the Authentication Providers node in the Provider Tree.
     * <br>Value: <b>atnProviderId</b>
     */
    public static String ATN_PROVIDER_NODE_ID= "atnProviderId";
    /**
     * CAP_CAN_USE is read from this array during class initialization, so the array must stay
     * declared above it; declared below, it would still be null and the class would fail to load.
     */
    private static String[] CAP_IDS = {"Can Use"};
    /**
     * The "Can Use" capability, used with Provider-related taxonomies.
     * <br>Value: <b>Can Use</b>
     */
    public static String CAP_CAN_USE = CAP_IDS[0];
    /**
     * The top node id of the Role Mappers Providers tree.
     * Used to represent the Role Mappers node in the Provider Tree.
     * <br>Value: <b>roleMapperId</b>
     */
    public static String ROLE_MAPPER_NODE_ID = "roleMapperId";
}
