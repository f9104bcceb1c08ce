/*
 * Holds the string keys, tree root names and one integer shared by the security propagation code.
 * Every field is a public static final compile-time constant, so classes that use these values
 * copy them into their own compiled code, and a change here reaches them only when they are
 * rebuilt.
 */
package com.bea.propagation.framework.common.security;

public class SecurityConstants {
    
    /**
     * Each item-type key's value is spelled the same as its constant name, so text read back can
     * be matched to the constant of the same name.
     */
    public static final String ROLE_POLICY_ITEM = "ROLE_POLICY_ITEM";
    public static final String SECURITY_POLICY_ITEM = "SECURITY_POLICY_ITEM";
    
    public static final String DA_HIERARCHY = "DA_HIERARCHY";
    public static final String DA_ROLES = "DA_ROLES";
    
    public static final String POLICY_REF_ITEMS = "POLICY_REF_ITEMS";
    public static final String WEB_APP = "WEB_APP";
    public static final String ROOT_NODE = "ROOT_NODE";
    
    public static final int DA_ROLE_PASS = 4;
    
    /**
     * Root node names are compared as exact strings, so the space and mixed case in values such as
     * "Visitor Roles" and "portalTopLevelNode" must match.
     */
    public static final String UGM_ROOT         = "everyone";
    public static final String PORTAL_ROOT      = "portalTopLevelNode";
    public static final String PROVIDERS_ROOT   = "providers";
    public static final String VISITOR_ROLES_ROOT   = "Visitor Roles";
    public static final String CAMPAIGNS_ROOT   = "campaignTopLevelNodeId";
    public static final String CONTENT_SELECTORS_ROOT   = "selectorTopLevelNodeId";
    public static final String PLACEHOLDERS_ROOT = "placeholderTopLevelNodeId";
    public static final String SEGMENTS_ROOT = "segmentsTopLevelNodeId";
   
    public static final String CONTENT_ROOT     = "content";
    public static final String CONTENT_TYPES_ROOT     = "type";
    public static final String CONTENT_REPO_ROOT     = "repository";
   
    public static final String DELEGATE_FURTHER_MANAGE = "delegate_further_manage";
    
    public final static String ROLE_TAXONOMY = "ROLE_TAXONOMY";
    
    /**
     * Ends in an underscore, so any text joined after this prefix stays separated from it by that
     * underscore.
     */
    public final static String DA_PARENT_INHERIT_PRIV_FLAG = "com_bea_da_parent_inherit_priv_flag_";

    // Entitlement Id Delimeter
    public final static String ENTITLEMENT_ID_DELIMITER = "__";


}
