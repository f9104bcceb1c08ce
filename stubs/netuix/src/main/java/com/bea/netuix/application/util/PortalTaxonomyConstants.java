// Stand-in for the portal framework's API of this name (com.bea.netuix.application.util.PortalTaxonomyConstants).
package com.bea.netuix.application.util;

/**
 * Names of the nodes of the portal resources in the delegated-administration taxonomy.
 */
public final class PortalTaxonomyConstants {

    /** Node of the portals in the delegated-administration taxonomy. */
    public static final String TAX_PORTAL = "portal";

    /** Node of the library. */
    public static final String TAX_LIBRARY = "library";

    public static final String TAX_LIB_PORTLETS = "portlets";
    public static final String TAX_LIB_BOOKS = "books";
    public static final String TAX_LIB_LAYOUT = "layouts";
    public static final String TAX_LIB_LAF = "lookandfeels";
    public static final String TAX_LIB_MENU = "menus";
    public static final String TAX_LIB_PAGE = "pages";
    public static final String TAX_LIB_WSRP = "remoteproducers";
    public static final String TAX_LIB_CATEGORIES = "portletcategories";
    public static final String TAX_LIB_SHELL = "shells";
    public static final String TAX_LIB_TEMPLATES = "templates";
    public static final String TAX_LIB_THEME = "themes";

    /** The delegated-administration capabilities on portal resources. */
    public static final String[] DA_CAPABILITIES = {"Use Definition", "Create/Remove Instances"};

    private PortalTaxonomyConstants() {
    }
}
