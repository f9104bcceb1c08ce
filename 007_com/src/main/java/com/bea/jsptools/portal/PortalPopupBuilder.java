package com.bea.jsptools.portal;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.popups.PopupBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class to handle constructing of popup menu item groups
 * for the portal tools.
 * 
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PortalPopupBuilder")
public class PortalPopupBuilder implements PopupBuilder {

  /**
   * These are popup menu ids. Constant names and values do not always match; for example,
   * POPUP_ID_BOOK_PAGE_DEF is "popupBookDef".
   */
  static public final String     POPUP_ID_BOOK_CAT            = "popupBookCat";
  static public final String     POPUP_ID_PAGE_CAT            = "popupPageCat";
  static public final String     POPUP_ID_BOOK_PAGE_DEF       = "popupBookDef";
  static public final String     POPUP_ID_PORTAL_CAT          = "popupPortalCat";
  static public final String     POPUP_ID_CAT                 = "categoryPopupId";
  static public final String     POPUP_ID_PORTLET_DEF         = "popupPortletDef";
  static public final String     POPUP_ID_PORTLET_DELETE_DEF  = "popupPortletDeleteDef";
  static public final String     POPUP_ID_LIB                 = "popupMenuLib";
  static public final String     POPUP_ID_COMMON_DEF          = "commonDefPopupId";
  static public final String     POPUP_ID_PORTLET_CAT_DEF     = "pCatDef";

  /**
   * Builds the ItemGroup objects to be put into a popup menu; none are
   * built here.
   * 
   * @param request
   *          The HttpServletRequest object.
   * @param response
   *          The HttpServletResponse object.
   * @return An empty list of ItemGroups.
   */
  @Override
  public List<ItemGroup> buildPopupMenus(HttpServletRequest request,
      HttpServletResponse response) {
    // Returns a new, empty, mutable list on every call.
    List<ItemGroup> menus = new ArrayList<ItemGroup>();
    return menus;
  }
  
  /**
   * The bundle must hold the keys "viewDetails" and "rename", or ResourceBundle.getString throws
   * MissingResourceException. Items appear in the order view, then rename.
   */
  public ItemGroup getCommonDefinitionItemGroup(String id, ResourceBundle bundle){
    ItemGroup group = new ItemGroup(id);
    Item viewItem = new Item(bundle.getString("viewDetails"));
    group.addItem(viewItem);
    Item renameItem = new Item(bundle.getString("rename"));
    group.addItem(renameItem);
    return group;
  }
}
