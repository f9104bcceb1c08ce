// Stand-in for the portal framework's API of this name (com.bea.netuix.application.util.PortalTaxonomyConstants).
package com.bea.netuix.application.util;

/**
 * The taxonomies (tab-separated paths from the root node "portalTopLevelNode") of the portal
 * resource folders in the delegated-administration taxonomy: the portals node, the library node
 * and the library's folders under it.
 */
public final class PortalTaxonomyConstants {

    /** Node of the portals in the delegated-administration taxonomy. */
    public static final String TAX_PORTAL = "portalTopLevelNode\tportal";

    /** Node of the library. */
    public static final String TAX_LIBRARY = "portalTopLevelNode\tlibrary";

    public static final String TAX_LIB_PORTLETS = TAX_LIBRARY + "\tportlets";
    public static final String TAX_LIB_BOOKS = TAX_LIBRARY + "\tbooks";
    public static final String TAX_LIB_LAYOUT = TAX_LIBRARY + "\tlayouts";
    public static final String TAX_LIB_LAF = TAX_LIBRARY + "\tlookandfeels";
    public static final String TAX_LIB_MENU = TAX_LIBRARY + "\tmenus";
    public static final String TAX_LIB_PAGE = TAX_LIBRARY + "\tpages";
    public static final String TAX_LIB_WSRP = TAX_LIBRARY + "\tremoteproducers";
    public static final String TAX_LIB_CATEGORIES = TAX_LIBRARY + "\tportletcategories";
    public static final String TAX_LIB_SHELL = TAX_LIBRARY + "\tshells";
    public static final String TAX_LIB_TEMPLATES = TAX_LIBRARY + "\ttemplates";
    public static final String TAX_LIB_THEME = TAX_LIBRARY + "\tthemes";

    /** The delegated-administration capabilities on portal resources. */
    public static final String[] DA_CAPABILITIES = {"Use Definition", "Create/Remove Instances"};

    private PortalTaxonomyConstants() {
    }
}
