/*
 * Gathers shared string constants: tree and header icon file names, category node ids, taxonomy
 * paths, management type codes and wizard command keys. There is no instance state and every field
 * is a static final, so the only ordering rule is Java's own: a static initializer may read by
 * simple name only fields declared above it. Most values are literals, while the TAX_ group copies
 * PortalTaxonomyConstants and LIBRARY_CHILDREN collects eleven category ids into one array. The
 * single method returns CREATE_DIV_ID through an instance getter.
 */
package com.bea.jsptools.portal;

import com.bea.netuix.application.util.PortalTaxonomyConstants;
import com.bea.portal.tools.js.JavascriptConstant;

/**
 * Contains Constants used across the application.
 * 
 */
public class PortalConstants {
  public static final String TREE_NODE_TYPE = "type";

  /**
   * Holds the same text as CAT_NODE_ID_PORTAL below, so a plain string comparison cannot tell this
   * mode value from that node id.
   */
  public static final String MODE_PORTAL = "portal";

  public static final String ICON_CLEAR = "wlp-clear.gif";

  public static final String CASCADE_DELETE = "cascadeDelete";

  /**
   * ICON_CLEAR and these two arrow icons have no -24.gif counterpart among the header icons below;
   * every other tree icon has one.
   */
  public static final String ICON_ARROW_PREV = "wlp-tree-arrow-prev.gif";
  public static final String ICON_ARROW_NEXT = "wlp-tree-arrow-next.gif";

  /**
   * Tree icon names follow one pattern: wlp-, then folder- for folders, the item stem, an optional
   * -disabled, and -16.gif; for example ICON_BOOK_FOLDER_DISABLED is
   * wlp-folder-book-disabled-16.gif.
   */
  public static final String ICON_ROOT = "wlp-root-16.gif";
  public static final String ICON_ROOT_DISABLED = "wlp-root-disabled-16.gif";
  public static final String ICON_PORTLET_CAT = "wlp-folder-portlet-16.gif";
  public static final String ICON_PORTLET_CAT_DISABLED = "wlp-folder-portlet-disabled-16.gif";
  /**
   * ICON_PORTLET, ICON_PORTLET_REMOTE, ICON_SHELL, ICON_THEME, ICON_MENU, ICON_WSRP and ICON_SKIN
   * have no disabled counterpart, so code choosing a disabled icon needs a fallback for these
   * seven.
   */
  public static final String ICON_PORTLET = "wlp-portlet-16.gif";
  // state service related
  public static final String ICON_PORTLET_REMOTE = "wlp-portlet-remote-16.gif";
  public static final String ICON_BOOK_FOLDER = "wlp-folder-book-16.gif";
  public static final String ICON_BOOK_FOLDER_DISABLED = "wlp-folder-book-disabled-16.gif";
  public static final String ICON_BOOK = "wlp-book-16.gif";
  public static final String ICON_BOOK_DISABLED = "wlp-book-disabled-16.gif";
  /**
   * Shells, themes and menus have a disabled folder icon only, while books, pages and layouts have
   * disabled icons for both folder and item.
   */
  public static final String ICON_SHELL_FOLDER = "wlp-folder-shell-16.gif";
  public static final String ICON_SHELL_FOLDER_DISABLED = "wlp-folder-shell-disabled-16.gif";
  public static final String ICON_SHELL = "wlp-shell-16.gif";
  public static final String ICON_THEME_FOLDER = "wlp-folder-theme-16.gif";
  public static final String ICON_THEME_FOLDER_DISABLED = "wlp-folder-theme-disabled-16.gif";
  public static final String ICON_THEME = "wlp-theme-16.gif";
  public static final String ICON_MENU_FOLDER = "wlp-folder-menu-16.gif";
  public static final String ICON_MENU_FOLDER_DISABLED = "wlp-folder-menu-disabled-16.gif";
  public static final String ICON_MENU = "wlp-menu-16.gif";
  public static final String ICON_PAGE_FOLDER = "wlp-folder-page-16.gif";
  public static final String ICON_PAGE_FOLDER_DISABLED = "wlp-folder-page-disabled-16.gif";
  public static final String ICON_PAGE = "wlp-page-16.gif";
  public static final String ICON_PAGE_DISABLED = "wlp-page-disabled-16.gif";
  public static final String ICON_LAYOUT_FOLDER = "wlp-folder-layout-16.gif";
  public static final String ICON_LAYOUT_FOLDER_DISABLED = "wlp-folder-layout-disabled-16.gif";
  public static final String ICON_LAYOUT = "wlp-layout-16.gif";
  public static final String ICON_LAYOUT_DISABLED = "wlp-layout-disabled-16.gif";
  /**
   * Remote producer icons use the stem portletproducer and skin icons the stem laf, so these file
   * names cannot be derived from the constant names.
   */
  public static final String ICON_WSRP_FOLDER = "wlp-folder-portletproducer-16.gif";
  public static final String ICON_WSRP_FOLDER_DISABLED = "wlp-folder-portletproducer-disabled-16.gif";
  public static final String ICON_WSRP = "wlp-portletproducer-16.gif";
  public static final String ICON_SKIN_FOLDER = "wlp-folder-laf-16.gif";
  public static final String ICON_SKIN_FOLDER_DISABLED = "wlp-folder-laf-disabled-16.gif";
  public static final String ICON_SKIN = "wlp-laf-16.gif";
  // end state service related

  // tree related
  public static final String ICON_DESKTOP = "wlp-desktop-16.gif";
  /**
   * Desktop icons sit in their own tree group here, but in the header set below
   * HEADER_ICON_DESKTOP and its folder are listed among the state service entries.
   */
  public static final String ICON_DESKTOP_DISABLED = "wlp-desktop-disabled-16.gif";
  public static final String ICON_DESKTOP_FOLDER = "wlp-folder-desktop-16.gif";
  public static final String ICON_DESKTOP_FOLDER_DISABLED = "wlp-folder-desktop-disabled-16.gif";
  // end tree related

  // portal related
  public static final String ICON_PORTAL = "wlp-portal-16.gif";
  /**
   * Every icon in the desktop and portal groups comes as an enabled and a -disabled pair, ten
   * pairs in this portal group, so each of these has a disabled form.
   */
  public static final String ICON_PORTAL_DISABLED = "wlp-portal-disabled-16.gif";
  public static final String ICON_PORTAL_FOLDER = "wlp-folder-portal-16.gif";
  public static final String ICON_PORTAL_FOLDER_DISABLED = "wlp-folder-portal-disabled-16.gif";
  public static final String ICON_COMMUNITY = "wlp-community-16.gif";
  public static final String ICON_COMMUNITY_DISABLED = "wlp-community-disabled-16.gif";
  public static final String ICON_LIBRARY = "wlp-library-16.gif";
  public static final String ICON_LIBRARY_DISABLED = "wlp-library-disabled-16.gif";
  public static final String ICON_COMMUNITY_FOLDER = "wlp-folder-community-16.gif";
  public static final String ICON_COMMUNITY_FOLDER_DISABLED = "wlp-folder-community-disabled-16.gif";
  public static final String ICON_TEMPLATE_FOLDER = "wlp-folder-template-16.gif";
  public static final String ICON_TEMPLATE_FOLDER_DISABLED = "wlp-folder-template-disabled-16.gif";
  /**
   * Template icons use the stem tmpl; the plain template folder has only folder icons, while
   * community and desktop templates also have item icons.
   */
  public static final String ICON_COMMUNITY_TEMPLATE_FOLDER = "wlp-folder-community-tmpl-16.gif";
  public static final String ICON_COMMUNITY_TEMPLATE_FOLDER_DISABLED = "wlp-folder-community-tmpl-disabled-16.gif";
  public static final String ICON_DESKTOP_TEMPLATE_FOLDER = "wlp-folder-desktop-tmpl-16.gif";
  public static final String ICON_DESKTOP_TEMPLATE_FOLDER_DISABLED = "wlp-folder-desktop-tmpl-disabled-16.gif";
  public static final String ICON_COMMUNITY_TEMPLATE = "wlp-community-tmpl-16.gif";
  public static final String ICON_COMMUNITY_TEMPLATE_DISABLED = "wlp-community-tmpl-disabled-16.gif";
  public static final String ICON_DESKTOP_TEMPLATE = "wlp-desktop-tmpl-16.gif";
  public static final String ICON_DESKTOP_TEMPLATE_DISABLED = "wlp-desktop-tmpl-disabled-16.gif";

  // end portal related

  // header icons - state service related
  public static final String HEADER_ICON_ROOT = "wlp-root-24.gif";
  /**
   * Header icons repeat the tree icon names one for one with -24.gif in place of -16.gif, so
   * wlp-root-16.gif becomes wlp-root-24.gif; keep both sets in step when adding a type.
   */
  public static final String HEADER_ICON_ROOT_DISABLED = "wlp-root-disabled-24.gif";
  public static final String HEADER_ICON_PORTLET_CAT = "wlp-folder-portlet-24.gif";
  public static final String HEADER_ICON_PORTLET_CAT_DISABLED = "wlp-folder-portlet-disabled-24.gif";
  public static final String HEADER_ICON_PORTLET = "wlp-portlet-24.gif";
  public static final String HEADER_ICON_PORTLET_REMOTE = "wlp-portlet-remote-24.gif";
  public static final String HEADER_ICON_BOOK_FOLDER = "wlp-folder-book-24.gif";
  public static final String HEADER_ICON_BOOK_FOLDER_DISABLED = "wlp-folder-book-disabled-24.gif";
  public static final String HEADER_ICON_BOOK = "wlp-book-24.gif";
  public static final String HEADER_ICON_BOOK_DISABLED = "wlp-book-disabled-24.gif";
  public static final String HEADER_ICON_SHELL_FOLDER = "wlp-folder-shell-24.gif";
  public static final String HEADER_ICON_SHELL_FOLDER_DISABLED = "wlp-folder-shell-disabled-24.gif";
  public static final String HEADER_ICON_SHELL = "wlp-shell-24.gif";
  public static final String HEADER_ICON_THEME_FOLDER = "wlp-folder-theme-24.gif";
  public static final String HEADER_ICON_THEME_FOLDER_DISABLED = "wlp-folder-theme-disabled-24.gif";
  public static final String HEADER_ICON_THEME = "wlp-theme-24.gif";
  public static final String HEADER_ICON_MENU_FOLDER = "wlp-folder-menu-24.gif";
  public static final String HEADER_ICON_MENU_FOLDER_DISABLED = "wlp-folder-menu-disabled-24.gif";
  public static final String HEADER_ICON_MENU = "wlp-menu-24.gif";
  public static final String HEADER_ICON_PAGE_FOLDER = "wlp-folder-page-24.gif";
  public static final String HEADER_ICON_PAGE_FOLDER_DISABLED = "wlp-folder-page-disabled-24.gif";
  public static final String HEADER_ICON_PAGE = "wlp-page-24.gif";
  public static final String HEADER_ICON_PAGE_DISABLED = "wlp-page-disabled-24.gif";
  public static final String HEADER_ICON_LAYOUT_FOLDER = "wlp-folder-layout-24.gif";
  public static final String HEADER_ICON_LAYOUT_FOLDER_DISABLED = "wlp-folder-layout-disabled-24.gif";
  public static final String HEADER_ICON_LAYOUT = "wlp-layout-24.gif";
  public static final String HEADER_ICON_LAYOUT_DISABLED = "wlp-layout-disabled-24.gif";
  public static final String HEADER_ICON_WSRP_FOLDER = "wlp-folder-portletproducer-24.gif";
  public static final String HEADER_ICON_WSRP_FOLDER_DISABLED = "wlp-folder-portletproducer-disabled-24.gif";
  public static final String HEADER_ICON_WSRP = "wlp-portletproducer-24.gif";
  public static final String HEADER_ICON_SKIN_FOLDER = "wlp-folder-laf-24.gif";
  public static final String HEADER_ICON_SKIN_FOLDER_DISABLED = "wlp-folder-laf-disabled-24.gif";
  public static final String HEADER_ICON_SKIN = "wlp-laf-24.gif";
  public static final String HEADER_ICON_DESKTOP = "wlp-desktop-24.gif";
  public static final String HEADER_ICON_DESKTOP_DISABLED = "wlp-desktop-disabled-24.gif";
  public static final String HEADER_ICON_DESKTOP_FOLDER = "wlp-folder-desktop-24.gif";
  public static final String HEADER_ICON_DESKTOP_FOLDER_DISABLED = "wlp-folder-desktop-disabled-24.gif";

  // header portal related
  public static final String HEADER_ICON_PORTAL = "wlp-portal-24.gif";
  public static final String HEADER_ICON_PORTAL_DISABLED = "wlp-portal-disabled-24.gif";
  public static final String HEADER_ICON_PORTAL_FOLDER = "wlp-folder-portal-24.gif";
  public static final String HEADER_ICON_PORTAL_FOLDER_DISABLED = "wlp-folder-portal-disabled-24.gif";
  public static final String HEADER_ICON_COMMUNITY = "wlp-community-24.gif";
  public static final String HEADER_ICON_COMMUNITY_DISABLED = "wlp-community-disabled-24.gif";
  public static final String HEADER_ICON_LIBRARY = "wlp-library-24.gif";
  public static final String HEADER_ICON_LIBRARY_DISABLED = "wlp-library-disabled-24.gif";
  public static final String HEADER_ICON_COMMUNITY_FOLDER = "wlp-folder-community-24.gif";
  public static final String HEADER_ICON_COMMUNITY_FOLDER_DISABLED = "wlp-folder-community-disabled-24.gif";
  public static final String HEADER_ICON_TEMPLATE_FOLDER = "wlp-folder-template-24.gif";
  public static final String HEADER_ICON_TEMPLATE_FOLDER_DISABLED = "wlp-folder-template-disabled-24.gif";
  public static final String HEADER_ICON_COMMUNITY_TEMPLATE_FOLDER = "wlp-folder-community-tmpl-24.gif";
  public static final String HEADER_ICON_COMMUNITY_TEMPLATE_FOLDER_DISABLED = "wlp-folder-community-tmpl-disabled-24.gif";
  public static final String HEADER_ICON_DESKTOP_TEMPLATE_FOLDER = "wlp-folder-desktop-tmpl-24.gif";
  public static final String HEADER_ICON_DESKTOP_TEMPLATE_FOLDER_DISABLED = "wlp-folder-desktop-tmpl-disabled-24.gif";
  public static final String HEADER_ICON_COMMUNITY_TEMPLATE = "wlp-community-tmpl-24.gif";
  public static final String HEADER_ICON_COMMUNITY_TEMPLATE_DISABLED = "wlp-community-tmpl-disabled-24.gif";
  public static final String HEADER_ICON_DESKTOP_TEMPLATE = "wlp-desktop-tmpl-24.gif";
  public static final String HEADER_ICON_DESKTOP_TEMPLATE_DISABLED = "wlp-desktop-tmpl-disabled-24.gif";
  // end header portal related

  public static final String ICON_ADD_PORTLET_CAT = "wlp-folder-portlet-add-16.gif";
  /**
   * Add icons put -add before the size suffix, as in wlp-book-add-16.gif; only nine item types
   * have one, so shells, themes, menus, layouts, skins and root have none, and each add icon has a
   * -24.gif header twin.
   */
  public static final String ICON_ADD_BOOK = "wlp-book-add-16.gif";
  public static final String ICON_ADD_PAGE = "wlp-page-add-16.gif";
  public static final String ICON_ADD_WSRP = "wlp-portletproducer-add-16.gif";
  public static final String ICON_ADD_DESKTOP = "wlp-desktop-add-16.gif";
  public static final String ICON_ADD_PORTAL = "wlp-portal-add-16.gif";
  public static final String ICON_ADD_COMMUNITY = "wlp-community-add-16.gif";
  public static final String ICON_ADD_COMMUNITY_TEMPLATE = "wlp-community-tmpl-add-16.gif";
  public static final String ICON_ADD_DESKTOP_TEMPLATE = "wlp-desktop-tmpl-add-16.gif";
  public static final String HEADER_ICON_ADD_PORTLET_CAT = "wlp-folder-portlet-add-24.gif";
  public static final String HEADER_ICON_ADD_BOOK = "wlp-book-add-24.gif";
  public static final String HEADER_ICON_ADD_PAGE = "wlp-page-add-24.gif";
  public static final String HEADER_ICON_ADD_WSRP = "wlp-portletproducer-add-24.gif";
  public static final String HEADER_ICON_ADD_DESKTOP = "wlp-desktop-add-24.gif";
  public static final String HEADER_ICON_ADD_PORTAL = "wlp-portal-add-24.gif";
  public static final String HEADER_ICON_ADD_COMMUNITY = "wlp-community-add-24.gif";
  public static final String HEADER_ICON_ADD_COMMUNITY_TEMPLATE = "wlp-community-tmpl-add-24.gif";
  public static final String HEADER_ICON_ADD_DESKTOP_TEMPLATE = "wlp-desktop-tmpl-add-24.gif";

  /**
   * These category ids read as display words; several contain spaces and Look & Feels an
   * ampersand, so they need encoding wherever they are placed in markup or a URL.
   */
  public static final String CAT_NODE_ID_PORTLETS = "All Portlets";
  public static final String CAT_NODE_ID_BOOKS = "Books";
  public static final String CAT_NODE_ID_LAYOUT = "Layouts";
  public static final String CAT_NODE_ID_LOOK_AND_FEEL = "Look & Feels";
  public static final String CAT_NODE_ID_MENUS = "Menus";
  public static final String CAT_NODE_ID_WSRP = "Remote Producers";
  /**
   * The field name is spelled CATEGRIES, and LIBRARY_CHILDREN refers to it under that spelling.
   */
  public static final String CAT_NODE_ID_CATEGRIES = "Portlet Categories";
  public static final String CAT_NODE_ID_PAGES = "Pages";
  /**
   * Portlets is distinct from All Portlets above, and it is the one id of this group that
   * LIBRARY_CHILDREN leaves out.
   */
  public static final String CAT_NODE_ID_PAGE_PORTLETS = "Portlets";
  public static final String CAT_NODE_ID_THEMES = "Themes";
  public static final String CAT_NODE_ID_SHELLS = "Shells";

  /**
   * Ids in this group are camelCase without spaces; the two template ids below also become the
   * last segment of the tab-delimited paths TAX_LIB_TEMPLATES_COMMUNITY and
   * TAX_LIB_TEMPLATES_DESKTOP.
   */
  public static final String CAT_NODE_ID_PORTAL = "portal";
  public static final String CAT_NODE_ID_DESKTOPS = "desktops";
  public static final String CAT_NODE_ID_PORTAL_COMM = "portalCommunities";
  public static final String CAT_NODE_ID_PORTAL_TEMPLATES = "portalTemplates";
  public static final String CAT_NODE_ID_PORTAL_COMM_TEMPLATES = "portalComm_templates";
  public static final String CAT_NODE_ID_PORTAL_DESKTOP_TEMPLATES = "portalDesk_templates";

  // lib resources

  public static final String CAT_NODE_ID_TEMPLATES = "Templates";

  /**
   * Holds eleven of the twelve library category ids, all but CAT_NODE_ID_PAGE_PORTLETS, in
   * alphabetical order except that Portlet Categories comes right after All Portlets; code walking
   * the array sees exactly this order.
   */
  public static final String[] LIBRARY_CHILDREN = { CAT_NODE_ID_PORTLETS, CAT_NODE_ID_CATEGRIES, CAT_NODE_ID_BOOKS,
      CAT_NODE_ID_LAYOUT, CAT_NODE_ID_LOOK_AND_FEEL, CAT_NODE_ID_MENUS, CAT_NODE_ID_PAGES, CAT_NODE_ID_WSRP,
      CAT_NODE_ID_SHELLS, CAT_NODE_ID_TEMPLATES, CAT_NODE_ID_THEMES };

  // taxonomy related

  public static final String TAX_LIBRARY = PortalTaxonomyConstants.TAX_LIBRARY;
  /**
   * Each TAX_ field is assigned from the same-named PortalTaxonomyConstants field, so the two
   * names always hold the same string.
   */
  public static final String TAX_LIB_PORTLETS = PortalTaxonomyConstants.TAX_LIB_PORTLETS;
  public static final String TAX_LIB_BOOKS = PortalTaxonomyConstants.TAX_LIB_BOOKS;
  public static final String TAX_LIB_LAYOUT = PortalTaxonomyConstants.TAX_LIB_LAYOUT;
  public static final String TAX_LIB_LAF = PortalTaxonomyConstants.TAX_LIB_LAF;
  public static final String TAX_LIB_MENU = PortalTaxonomyConstants.TAX_LIB_MENU;
  public static final String TAX_LIB_PAGE = PortalTaxonomyConstants.TAX_LIB_PAGE;
  public static final String TAX_LIB_WSRP = PortalTaxonomyConstants.TAX_LIB_WSRP;
  public static final String TAX_LIB_CATEGORIES = PortalTaxonomyConstants.TAX_LIB_CATEGORIES;
  public static final String TAX_LIB_SHELL = PortalTaxonomyConstants.TAX_LIB_SHELL;
  public static final String TAX_LIB_TEMPLATES = PortalTaxonomyConstants.TAX_LIB_TEMPLATES; // root
  public static final String TAX_LIB_THEME = PortalTaxonomyConstants.TAX_LIB_THEME;

  // taxonomy paths are tab-delimited
  public static final String TAX_LIB_TEMPLATES_COMMUNITY = TAX_LIB_TEMPLATES + "\t"
      + PortalConstants.CAT_NODE_ID_PORTAL_COMM_TEMPLATES;
  /**
   * Both template paths append a tab and a template id to TAX_LIB_TEMPLATES, so with a root r the
   * desktop path is r, a tab, then portalDesk_templates. They read TAX_LIB_TEMPLATES by simple
   * name, so they must stay below it or Java rejects the forward reference.
   */
  public static final String TAX_LIB_TEMPLATES_DESKTOP = TAX_LIB_TEMPLATES + "\t"
      + PortalConstants.CAT_NODE_ID_PORTAL_DESKTOP_TEMPLATES;
  /**
   * TAX_PORTAL also mirrors PortalTaxonomyConstants, though it sits outside the TAX_LIB group and
   * plays no part in the two derived template paths.
   */
  public static final String TAX_PORTAL = PortalTaxonomyConstants.TAX_PORTAL;

  // portal management

  public static final String PORTAL_MGMT_TYPE_PORTAL = "P";
  /**
   * Item codes are one or two letters (P, D, BK, PG, PT, CY) and category codes are longer words;
   * all eleven values differ, so each maps back to one constant.
   */
  public static final String PORTAL_MGMT_TYPE_DESKTOP = "D";
  public static final String PORTAL_MGMT_TYPE_BOOK = "BK";
  public static final String PORTAL_MGMT_TYPE_PAGE = "PG";
  public static final String PORTAL_MGMT_TYPE_PORTLET = "PT";
  public static final String PORTAL_MGMT_TYPE_COMMUNITY = "CY";
  public static final String PORTAL_MGMT_TYPE_TEMPLATES_CAT = "TCAT";
  /**
   * The name says COMMUN but the value says COMMUNITY; codes whose names contain TEMPLATES end in
   * _TCAT, the rest in _CAT.
   */
  public static final String PORTAL_MGMT_TYPE_COMMUN_TEMPLATES_CAT = "COMMUNITY_TCAT";
  public static final String PORTAL_MGMT_TYPE_COMMUNITIES_CAT = "COMMUNITY_CAT";
  public static final String PORTAL_MGMT_TYPE_DESKTOP_TEMPLATES_CAT = "DESKTOP_TCAT";
  public static final String PORTAL_MGMT_TYPE_DESKTOPS_CAT = "DESKTOP_CAT";

  // wizard

  @JavascriptConstant
  public static final String WIZARD_CMD_KEY = "wzdCmdKey";
  @JavascriptConstant
  public static final String CMD_PREV = "prev";
  @JavascriptConstant
  public static final String CMD_NEXT = "next";
  @JavascriptConstant
  public static final String CMD_CANCEL = "cancel";
  @JavascriptConstant
  public static final String CMD_FINISH = "finish";
  /**
   * The value showAllFlag does not follow the constant name, unlike the other command strings
   * here.
   */
  public static final String CMD_SHOW_ALL = "showAllFlag";
  public static final String CMD_SEARCH = "search";
  public static final String CMD_BROWSE_JSP = "browseJsp";
  public static final String CMD_NAV = "nav";
  public static final String CMD_NO_OP = "noOp";
  /**
   * Lowercase scope words; DESKTOP is desktop while CAT_NODE_ID_DESKTOPS is desktops, and
   * COMMUNITY is community while the community management code is CY, so none of these can stand
   * in for those ids or codes.
   */
  public static final String INSTANCE = "instance";
  public static final String DEFINITION = "definition";
  public static final String GLOBAL = "global";
  public static final String COMMUNITY = "community";
  public static final String DESKTOP = "desktop";

  // invoke inviter action
  public static final String INVITER_INVOKER_CLASS_PROPERTY_NAME = "inviter-invoker-class";

  // managed tree related constants
  public String getCreateDivId() {
    // Exposes the static CREATE_DIV_ID through an instance method, so holders of a PortalConstants
    // object can read it as the JavaBeans property createDivId; reading a static field declared
    // further down is allowed inside a method body.
    return CREATE_DIV_ID;
  }
  /**
   * Changing createDialog also changes what getCreateDivId returns.
   */
  public static final String CREATE_DIV_ID = "createDialog";

}
