/*
 * Defines the string keys, resource type names, capability-name arrays and tab-separated delegated
 * administration node paths that other modules share, as public static fields of a class with no
 * methods. Most keys carry an ATTR_ prefix and hold a value spelled like the field name. Each
 * resource *_TYPE name sits next to a *_CAPS array listing its capability names. Every String
 * field with a constant initializer is a compile-time constant, which Java copies into each class
 * that uses it, so a changed value reaches those classes only once they are recompiled. The arrays
 * and the null LIBRARY_TYPE are not compile-time constants and are read from this class at run
 * time.
 */
package com.bea.propagation.netuix.online;

/**
 * Constants shared through different modules.
 *
 */
public class PortalConstants {

	public final static String BUNDLE_NAME = "portal_prop";

	/**
	 * Unlike nearly every other ATTR_ key, the value here (ATTR_DESC) is not the field name, so
	 * code that derives a key from a field name would not match it; refer to it only through this
	 * field.
	 */
	public static final String ATTR_DESCRIPTION = "ATTR_DESC";
	public static final String ATTR_DEFN_LABEL = "ATTR_DEFN_LABEL";
	public static final String ATTR_FILE = "ATTR_FILE";
	public static final String ATTR_FILE_DELETED = "ATTR_FILE_DELETED";
	public static final String ATTR_INSTANCE_TITLE = "ATTR_INSTANCE_TITLE";
	public static final String ATTR_INSTANCE_TYPE = "ATTR_INSTANCE_TYPE";
	public static final String ATTR_INSTANCE_LABEL = "ATTR_INSTANCE_LABEL";
	public static final String ATTR_NAME = "ATTR_NAME";
	public static final String ATTR_RESOURCE_GUID = "ATTR_RESOURCE_GUID";
	/** Attribute signifiying whether the item belongs to the library */
	public static final String ATTR_LIBRARY_NODE = "ATTR_LIBRARY_NODE";

	/** Desktop resrouce attrs */
	public static final String ATTR_PORTALPATH = "ATTR_PORTALPATH";
	public static final String ATTR_WEBAPP = "ATTR_WEBAPP";
	public static final String ATTR_DESKTOP_DEFN = "ATTR_DESKTOP_DEFN";
	public static final String ATTR_COMMUNITY_DEFN = "ATTR_COMMUNITY_DEFN";
	public static final String ATTR_DESKTOP_PATH = "ATTR_DESKTOP_PATH";
	public static final String ATTR_COMMUNITY = "ATTR_COMMUNITY";
    public static final String ATTR_IS_ACTIVE = "ATTR_IS_ACTIVE";
	public static final String ATTR_IS_PUBLIC="ATTR_IS_PUBLIC";
	public static final String ATTR_IS_ACCESS_TRACKING_ENABLED="ATTR_IS_ACCESS_TRACKING_ENABLED";
	public static final String ATTR_IS_PERSONAL_PAGES_ENABLED="ATTR_IS_PERSONAL_PAGES_ENABLED";
    public static final String ATTR_IS_SELF_REG_ENABLED="ATTR_IS_SELF_REG_ENABLED";
    public static final String ATTR_IS_GLOBAL = "ATTR_IS_GLOBAL";
    public static final String ATTR_CALLBACK_CLASS_NAME = "ATTR_CALLBACK_CLASS_NAME";
    public static final String ATTR_PRIMARY_MESSAGING_ADDR_NAME = "ATTR_PRIMARY_MESSAGING_ADDR_NAME";
    public static final String ATTR_SELF_REG_URI = "ATTR_SELF_REG_URI";
    public static final String ATTR_DEACTIVATED_URI = "ATTR_DEACTIVATED_URI";

    public static final String ATTR_EXPIRATION_DATE = "ATTR_EXPIRATION_DATE";
    public static final String ATTR_TIME_ZONE_ID = "ATTR_TIME_ZONE_ID";
    public static final String ATTR_TIME_ZONE_OFFSET = "ATTR_TIME_ZONE_OFFSET";
    public static final String ATTR_DESKTOP_INSTANCE = "ATTR_DESKTOP_INSTANCE";
	public static final String ATTR_DESKTOP_VIEW = "ATTR_DESKTOP_VIEW";

	public static final String ATTR_SHELL_VIEW="ATTR_SHELL_VIEW";
	public static final String ATTR_BOOK_LABEL = "ATTR_BOOK_LABEL";
	
	public static final String ATTR_BOOK_INSTANCE = "ATTR_BOOK_INSTANCE";
	public static final String ATTR_BOOK_VIEW = "ATTR_BOOK_VIEW";
	public static final String ATTR_LAF_VIEW = "ATTR_LAF_VIEW";
	public static final String ATTR_LOC_VIEW="ATTR_LOC_VIEW";
	public static final String ATTR_LAF_LABEL = "ATTR_LAF_LABEL";
	public static final String ATTR_SHELL_LABEL = "ATTR_SHELL_LABEL";
	public static final String ATTR_NAVIGABLE_VIEW = "ATTR_NAVIGABLE_VIEW";

	/////////////// BOOK ////////////
	public static final String ATTR_IS_PUBLIC_DEFN = "ATTR_IS_PUBLIC_DEFN";

	/**
	 * Like ATTR_IS_PUBLIC_DEFN above, this _DEFN key is a different string from the desktop-level
	 * ATTR_IS_PUBLIC and the other ATTR_IS_* keys, so the two sets of flags are not
	 * interchangeable.
	 */
	public static final String ATTR_IS_HIDDEN_DEFN = "ATTR_IS_HIDDEN_DEFN";

	public static final String ATTR_BOOK_DEFN = "ATTR_BOOK_DEFN";
	public static final String ATTR_MENU_LABEL = "ATTR_MENU_LABEL";
	public static final String ATTR_MENU_ORIENTATION = "ATTR_MENU_ORIENTATION";
	public static final String ATTR_THEME_LABEL="ATTR_THEME_LABEL";
	public static final String ATTR_ALIGNMENT="ATTR_ALIGNMENT";
	/**
	 * The value is spelled exactly like the field, POSTITION included. Keys match character for
	 * character, so that spelling is part of the value itself; ATTR_PLACEHOLDER_POSTITION below
	 * follows the same rule.
	 */
	public static final String ATTR_MENU_POSTITION = "ATTR_MENU_POSTITION";
	/////////////// PAGE ///////////////////////
	public static final String ATTR_PAGE_DEFN = "ATTR_PAGE_DEFN";
	public static final String ATTR_LAYOUT_LABEL = "ATTR_LAYOUT_LABEL";
	public static final String ATTR_PAGE_VIEW = "ATTR_PAGE_VIEW";
	public static final String ATTR_PLACEABLE_VIEW = "ATTR_PLACEABLE_VIEW";
	////////////////// PLACEHOLDER ///////////////////////////
	public static final String ATTR_PLACEHOLDER_POSTITION = "ATTR_PLACEHOLDER_POSTITION";
	public static final String ATTR_LAYOUT_LOCATION = "ATTR_LAYOUT_LOCATION";

	/////////////////// PORTLET ////////////////////////////////////
	public static final String ATTR_PORTLET_DEFN = "ATTR_PORTLET_DEFN";
	public static final String ATTR_CONTENT_URI = "ATTR_CONTENT_URI";
	public static final String ATTR_EDIT_URI = "ATTR_EDIT_URI";
	public static final String ATTR_HELP_URI = "ATTR_HELP_URI";
	public static final String ATTR_BACKING_FILE = "ATTR_BACKING_FILE";
	public static final String ATTR_FORKABLE = "ATTR_FORKABLE";
	public static final String ATTR_FORK_RENDER = "ATTR_FORK_RENDER";
	public static final String ATTR_CACHEABLE = "ATTR_CACHEABLE";
	public static final String ATTR_CACHE_EXPIRES = "ATTR_CACHE_EXPIRES";

	public static final String ATTR_DEFAULT_ORIENTATION = "ATTR_DEFAULT_ORIENTATION";
	public static final String ATTR_DEFAULT_MINIMIZED = "ATTR_DEFAULT_MINIMIZED";
	/////////////////////// WSRP Attributes //////////////////////////
	public static final String ATTR_WSRP_ORIGINAL_NAME = "ATTR_WSRP_ORIGINAL_NAME";
	public static final String ATTR_WSRP_PORTLET_HANDLE = "ATTR_WSRP_PORTLET_HANDLE";
	public static final String ATTR_WSRP_PRODUCER_HANDLE = "ATTR_WSRP_PRODUCER_HANDLE";
	public static final String ATTR_WSRP_STATE_CHANGE_FLAG = "ATTR_WSRP_STATE_CHANGE_FLAG";
    public static final String ATTR_WSRP_REQUIRES_URL_TEMPLATES = "ATTR_WSRP_REQUIRES_URL_TEMPLATES";
    public static final String ATTR_WSRP_TEMPLATE_IN_SESSION = "ATTR_WSRP_TEMPLATE_IN_SESSION";
	public static final String ATTR_WSRP_PRODUCER_OFFERED = "ATTR_WSRP_PRODUCER_OFFERED";
	public static final String ATTR_WSRP_USER_PROPERTIES = "ATTR_WSRP_USER_PROPERTIES";
	public static final String ATTR_WSRP_USER_PROPERTY = "ATTR_WSRP_USER_PROPERTY";
	public static final String ATTR_WSRP_STATE = "ATTR_WSRP_STATE";
	public static final String ATTR_PROXY_PAGE_INFO = "ATTR_PROXY_PAGE_INFO";
	public static final String ATTR_PROXY_BOOK_INFO = "ATTR_PROXY_BOOK_INFO";

	public static final String ATTR_PRODUCER_INFO = "ATTR_PRODUCER_INFO";

	///////////////// Portlet Instance Attrs ////////////////////////
	public static final String ATTR_PORTLET_INSTANCE="ATTR_PORTLET_INSTANCE";
	public static final String ATTR_TITLEBAR_ORIENTATION="ATTR_TITLEBAR_ORIENTATION";
	/**
	 * Differs from ATTR_DEFAULT_MINIMIZED only in S versus Z, so the two are separate keys: a
	 * value put under one cannot be read back under the other.
	 */
	public static final String ATTR_DEFAULT_MINIMISED="ATTR_DEFAULT_MINIMISED";
	////////////////// PREFERENCES /////////////////////
	public static final String ATTR_PREFS = "ATTR_PREFS";
	/**
	 * Grouped with the preference keys but carries a CTXT_ prefix rather than ATTR_; its value
	 * still equals its name.
	 */
	public static final String CTXT_PORTLET_ISPRIMARY="CTXT_PORTLET_ISPRIMARY";
	public static final String ATTR_PREF = "ATTR_PREF";
	public static final String ATTR_PREF_VALUE = "ATTR_PREF_VALUE";
	public static final String ATTR_MODIFIABLE = "ATTR_MODIFIABLE";
	public static final String ATTR_MULTIVALUED = "ATTR_MULTIVALUED";
	public static final String ATTR_SINGLE_VALUE = "ATTR_SINGLE_VALUE";
	public static final String ATTR_MULTI_VALUE = "ATTR_MULTI_VALUE";

	//////////////// PORTLET CATEGORIES ///////////////////
	public static final String ATTR_PORTLETCATEGORY="ATTR_PORTLETCATEGORY";

	public static final String ATTR_LAYOUT_DEFN="ATTR_LAYOUT_DEFN";

	public static final String ATTR_ICON_URI="ATTR_ICON_URI";

	public static final String ATTR_LAYOUT_URI="ATTR_LAYOUT_URI";

	/************	Look and Feel ****************/
    public static final String ATTR_LAF_DEFN = "ATTR_LAF_DEFN";
    public static final String ATTR_MARKUP_DEFN = "ATTR_MARKUP_DEFN";
    public static final String ATTR_MARKUP_TYPE = "ATTR_MARKUP_TYPE";
    public static final String ATTR_FIXED_ID = "ATTR_FIXED_ID";
    public static final String ATTR_BEGIN_XML = "ATTR_BEGIN_XML";
    public static final String ATTR_END_XML = "ATTR_END_XML";
    public static final String ATTR_MENU_DEFN = "ATTR_MENU_DEFN";
    public static final String ATTR_SHELL_DEFN = "ATTR_SHELL_DEFN";
    public static final String ATTR_THEME_DEFN = "ATTR_THEME_DEFN";
    public static final String ATTR_L10N_ID = "ATTR_L10N_ID";
    public static final String ATTR_LOCALE = "ATTR_LOCALE";
    public static final String ATTR_TITLE = "ATTR_TITLE";
    public static final String ATTR_LANGUAGE = "ATTR_LANGUAGE";
    public static final String ATTR_COUNTRY = "ATTR_COUNTRY";
    public static final String ATTR_VARIANT = "ATTR_VARIANT";
    public static final String ATTR_ENCODING = "ATTR_ENCODING";

	////////////////// WSRP Producer Info //////////////////

    public static final String ATTR_WSRP_PRODUCER_INFO = "ATTR_WSRP_PRODUCER_INFO";
    public static final String ATTR_WSRP_WSDL_URL = "ATTR_WSRP_WSDL_URL";
    public static final String ATTR_WSRP_SVCDESC_PORT_URL = "ATTR_WSRP_SVCDESC_PORT_URL";
    public static final String ATTR_WSRP_MARKUP_PORT_URL = "ATTR_WSRP_MARKUP_PORT_URL";
    public static final String ATTR_WSRP_PORTLETMNGT_PORT_URL = "ATTR_WSRP_PORTLETMNGT_PORT_URL";
    public static final String ATTR_WSRP_REQUIRES_REG = "ATTR_WSRP_REQUIRES_REG";
    public static final String ATTR_WSRP_REG_PORT_URL = "ATTR_WSRP_REG_PORT_URL";
    public static final String ATTR_WSRP_REG_HANDLE = "ATTR_WSRP_REG_HANDLE";
    public static final String ATTR_WSRP_VENDOR_NAME = "ATTR_WSRP_VENDOR_NAME";
    public static final String ATTR_WSRP_DESC = "ATTR_WSRP_DESC";
    public static final String ATTR_WSRP_COOKIE_PROTOCOL = "ATTR_WSRP_COOKIE_PROTOCOL";

    /* DA Specific Constants */
    public static final String ENTITLEMENT_ID_DELIMITER = "__";
    public static final String ENTITLEMENT_DESKTOP_PATH = "ENTITLEMENT_DESKTOP_PATH";
    public static final String RESOURCE_ITEM_LIST = "RESOURCE_ITEM_LIST";
    public static final String SECURITY_POLICY_ITEM = "SECURITY_POLICY_ITEM";

    /**
     * Holds null rather than a name like the other *_TYPE fields. Calling a method such as equals
     * on it throws NullPointerException. Being null, it is not a compile-time constant, so users
     * read it from this class at run time.
     */
    public static final String LIBRARY_TYPE = null;
    /**
     * A single view capability, the same as the category, desktop and look-and-feel lists below.
     */
    public static final String[] LIBRARY_CAPS = {
            "view"
    };
    //////////////////// BOOK TYPE /////////
    public static final String BOOK_TYPE = "Book";
    /**
     * Five capabilities in the same order as PORTLET_CAPS. The two are separate arrays, so editing
     * one leaves the other unchanged.
     */
    public static final String[] BOOK_CAPS = {
            "view",
            "maximized",
            "minimized",
            "edit",
            "delete"
        };
    ///////////////////// PAGE TYPE /////////////
    public static final String PAGE_TYPE = "Page";
    /**
     * Holds three of the five book and portlet capabilities, leaving out maximized and minimized.
     */
    public static final String[] PAGE_CAPS = {
        "view", "edit", "delete"
    };

    ///////////////////Portlet Type/////////////
    public static final String PORTLET_TYPE = "Portlet";
    public static final String[] PORTLET_CAPS = {
            "view",
            "maximized",
            "minimized",
            "edit",
            "delete"
        };

    ///////////////////WSRP Remote Portlet Type /////////////////
    public static final String WSRP_REMOTE_PORTLET_TYPE = "WSRP_REMOTE_PORTLET";
    /**
     * Upper case, unlike every other capability name here. String.equals is case-sensitive, so
     * OFFERED never matches a lower-case entry.
     */
    public static final String[] WSRP_REMOTE_PORTLET_CAPS = {
        "OFFERED"
    };

    //////////////////// Portlet Category Type /////////////////
    public static final String PORTLET_CATEGORY_TYPE = "PortletCategory";
    public static final String[] PORTLET_CATEGORY_CAPS = {
        "view"
    };
    ///////////////////// Desktop Type    ///////////////////
    public static final String DESKTOP_TYPE = "Desktop";
    public static final String[] DESKTOP_CAPS = {
        "view"
    };
    ///////////////////// Look And Feel Type ///////////////////////
    public static final String LOOK_AND_FEEL_TYPE = "LookAndFeel";
    /**
     * As with PORTLET_CATEGORY_CAPS and DESKTOP_CAPS, the only entry is view.
     */
    public static final String[] LOOK_AND_FEEL_CAPS = {
        "view"
    };

    /***********************************************************************
     * Delegated Administration Portal Defintions
     ***********************************************************************/

    public static final String DA_GLOBAL_ROOT              = "portalTopLevelNode";
    public static final String DA_GLOBAL_ROOT_DISPLAY      = "Portal Resources";
    /**
     * Repeats the DA_GLOBAL_ROOT text as a literal, followed by a tab and "library", instead of
     * building on that field. The same applies to DA_GLOBAL_PORTALS_NODE. Renaming the root
     * therefore means editing all three strings.
     */
    public static final String DA_GLOBAL_LIBRARY_ROOT      = "portalTopLevelNode\tlibrary";
    /**
     * Each library child appends a tab and its own name to the library root. For example, this one
     * becomes "portalTopLevelNode", tab, "library", tab, "Templates": three tab-separated
     * segments, folded into one constant at compile time.
     */
    public static final String DA_GLOBAL_TEMPLATES         = DA_GLOBAL_LIBRARY_ROOT + "\tTemplates";
    public static final String DA_GLOBAL_SHELLS            = DA_GLOBAL_LIBRARY_ROOT + "\tShells";
    public static final String DA_GLOBAL_THEMES            = DA_GLOBAL_LIBRARY_ROOT + "\tThemes";
    public static final String DA_GLOBAL_MENUS             = DA_GLOBAL_LIBRARY_ROOT + "\tMenus";
    public static final String DA_GLOBAL_BOOKS             = DA_GLOBAL_LIBRARY_ROOT + "\tBooks";
    public static final String DA_GLOBAL_PAGES             = DA_GLOBAL_LIBRARY_ROOT + "\tPages";
    public static final String DA_GLOBAL_LAYOUTS           = DA_GLOBAL_LIBRARY_ROOT + "\tLayouts";
    /**
     * Segments are joined by the tab alone, so the spaces and ampersand in "Look & Feels", like
     * the space in "All Portlets" below, stay inside one segment.
     */
    public static final String DA_GLOBAL_LOOK_AND_FEELS    = DA_GLOBAL_LIBRARY_ROOT + "\tLook & Feels";
    public static final String DA_GLOBAL_PORTLETS          = DA_GLOBAL_LIBRARY_ROOT + "\tAll Portlets";
    public static final String DA_GLOBAL_PORTLET_CATEGORIES= DA_GLOBAL_LIBRARY_ROOT + "\tPortlet Categories";
    /**
     * A sibling of the library node: the same root, a tab, then "portal". Its capability list is
     * DA_GLOBAL_PORTALS_CAPS below.
     */
    public static final String DA_GLOBAL_PORTALS_NODE      = "portalTopLevelNode\tportal";
	    /**
	     * The four template tokens contain no tab and are not combined with each other or with the
	     * node paths anywhere in this class.
	     */
	    public static final String DA_PORTAL_TEMPLATE_BASE_NODE_TOKEN = "com_bea_p13n";
	    public static final String DA_PORTAL_TEMPLATE_NODE_TOKEN = "Template";
	    public static final String DA_PORTAL_DESKTOP_TEMPLATE_NODE_TOKEN = "DESKTOP";
	    public static final String DA_PORTAL_COMMUNITY_TEMPLATE_NODE_TOKEN = "COMMUNITY";


    /**
     * Same three entries, in the same order, as DA_GLOBAL_LIBRARY_ROOT_CAPS. They are distinct
     * arrays, so a change to one does not carry over to the other.
     */
    public static final String[] DA_GLOBAL_ROOT_CAPS =
        { "Can Manage", "Create/Remove Instances", "Use Definition" };
    public static final String[] DA_GLOBAL_LIBRARY_ROOT_CAPS =
        { "Can Manage", "Create/Remove Instances", "Use Definition" };
    public static final String[] DA_GLOBAL_PORTALS_CAPS =
        { "Can Manage" };
    /**
     * Equals the first entry of every DA_ capability array here. Those arrays repeat the literal
     * rather than referring to this field, so renaming the capability means changing each array as
     * well.
     */
    public static final String DA_CAN_MANAGE = "Can Manage";
    /**
     * Can Manage plus Use Definition, two of the three root capabilities, without Create/Remove
     * Instances.
     */
    public static final String[] DA_CAN_MANAGE_USE_DEFINITION =
        { "Can Manage", "Use Definition" };
    /**
     * Can Manage plus Create/Remove Instances, the root capabilities minus Use Definition.
     */
    public static final String[] DA_CAN_MANAGE_CREATE_REMOVE_INSTANCES =
        { "Can Manage", "Create/Remove Instances" };




    //Constants for Delegate Desktop Administration.
    public static final String[] DA_DESKTOP_CAPS =
        { "Can Manage" };

    /**
     * These taxonomy keys hold values equal to their names and are not tied to the tab-separated
     * node paths above.
     */
    public static final String ID_BASED_ALTERNATE_TAXONOMY = "ID_BASED_ALTERNATE_TAXONOMY";
    public static final String DA_COMPLETE_ID_BASED_TAXONOMY = "DA_COMPLETE_ID_BASED_TAXONOMY";
    public static final String DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE = "DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE";
    public static final String DA_COMPLETE_LABEL_BASED_TAXONOMY = "DA_COMPLETE_LABEL_BASED_TAXONOMY";
    public static final String DA_DESKTOP_TAXONOMY = "DA_DESKTOP_TAXONOMY";


    /* ------------------------------------ Placeholders ---------------------------------------- */

    /**
     * For Placeholders
     */
    public static final String SEC_PF_PLACEHOLDER_SERVICE_NODE = "SEC_PF_PLACEHOLDER_SERVICE_NODE";
    public static final String PLACEHOLDER_VIEWS = "PLACEHOLDER_VIEWS";
    /**
     * A different string from ATTR_PAGE_VIEW ("ATTR_PAGE_VIEW"), so the placeholder key and the
     * page attribute key do not collide or substitute for one another.
     */
    public static final String PAGE_VIEW = "PAGE_VIEW";
    /**
     * Likewise separate from ATTR_DESKTOP_DEFN: the values differ, so each must be used where its
     * own key is expected.
     */
    public static final String DESKTOP_DEFN_ID = "DESKTOP_DEFN_ID";

    /**
     * The same text as the edit entry in BOOK_CAPS, PAGE_CAPS and PORTLET_CAPS, but kept as its
     * own literal, so changing those arrays does not change this value.
     */
    public static final String PLACEHOLDER_CAP = "edit";
    public static final String PLACEHOLDER_SECURITY_POLICY_ITEM_LIST = "PLACEHOLDER_SECURITY_POLICY_ITEM_LIST";
    /**
     * Like the other placeholder keys here, the value equals the field name.
     */
    public static final String PLACEHOLDER_LABEL_ID_MAP = "PLACEHOLDER_LABEL_ID_MAP";


}
