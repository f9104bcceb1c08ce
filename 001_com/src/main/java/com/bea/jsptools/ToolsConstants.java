/*
 * Holds the shared string constants of the console tools and the two tree-paging directions;
 * nothing here has behavior, so changing a value changes only what the tools using it look up or
 * show.
 */
package com.bea.jsptools;

/**
 * Constants shared by the console tools: capabilities, tree paging commands and the images of the
 * tree nodes (ICON_* for the 16 pixel node icons, HEADER_ICON_* for the 24 pixel header icons;
 * tree builders pre-load every constant of these names).
 */
public interface ToolsConstants
{
    /** The delegated-administration capability to manage a resource. */
    public static final String CAP_CAN_MANAGE = "Can Manage";

    /** Paging through the children of a tree node. */
    public enum PaginationCommand
    {
        /**
         * Move one page forward or back among a node's children; the enum fixes the set, so
         * another direction needs a new constant here.
         */
        NEXT, PREVIOUS
    }

    /**
     * Delegated-administration role images, each in an enabled and a disabled variant at both
     * sizes.
     */
    public static final String ICON_DA_ROLE = "wlp-da-16.gif";
    public static final String ICON_DA_ROLE_DISABLED = "wlp-da-disabled-16.gif";
    public static final String HEADER_ICON_DA_ROLE = "wlp-da-24.gif";
    public static final String HEADER_ICON_DA_ROLE_DISABLED = "wlp-da-disabled-24.gif";

    /**
     * Visitor role images: a single role has no disabled variant, while the folder of roles has
     * one at both sizes.
     */
    public static final String ICON_VISITOR_ROLE = "wlp-vis-role-16.gif";
    public static final String HEADER_ICON_VISITOR_ROLE = "wlp-vis-role-24.gif";
    public static final String ICON_VISITOR_ROLES = "wlp-folder-vis-role-16.gif";
    public static final String ICON_VISITOR_ROLES_DISABLED = "wlp-folder-vis-role-disabled-16.gif";
    public static final String HEADER_ICON_VISITOR_ROLES = "wlp-folder-vis-role-24.gif";
    public static final String HEADER_ICON_VISITOR_ROLES_DISABLED = "wlp-folder-vis-role-disabled-24.gif";

    /**
     * Security provider images come in pairs, a folder image and an image for one provider, with
     * no disabled variants.
     */
    public static final String ICON_SECURITY_PROVIDERS = "wlp-folder-provider-16.gif";
    public static final String HEADER_ICON_SECURITY_PROVIDERS = "wlp-folder-provider-24.gif";
    public static final String ICON_AUTHENTICATION_PROVIDERS = "wlp-folder-authprov-16.gif";
    public static final String HEADER_ICON_AUTHENTICATION_PROVIDERS = "wlp-folder-authprov-24.gif";
    public static final String ICON_AUTHENTICATION_PROVIDER = "wlp-authprov-16.gif";
    public static final String HEADER_ICON_AUTHENTICATION_PROVIDER = "wlp-authprov-24.gif";
    public static final String ICON_ROLE_MAPPERS = "wlp-folder-rolemapper-16.gif";
    public static final String HEADER_ICON_ROLE_MAPPERS = "wlp-folder-rolemapper-24.gif";
    public static final String ICON_ROLE_MAPPER = "wlp-rolemapper-16.gif";
    public static final String HEADER_ICON_ROLE_MAPPER = "wlp-rolemapper-24.gif";
}
