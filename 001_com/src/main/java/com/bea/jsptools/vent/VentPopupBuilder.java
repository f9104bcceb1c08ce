/*
 * Builds the popup menus for the role tree and picks which one a tree node shows. buildPopupMenus
 * returns three item groups keyed by fixed ids: a delete menu for ordinary nodes, a create menu
 * for the root, and an empty one. getPopupId maps a node to one of those ids from the user's
 * access and the node's state, so the ids must stay in step on both sides.
 */
package com.bea.jsptools.vent;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.popups.PopupBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PostbackURL;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@ResourceBundlePaths(
        resourceBundlePaths = {
                @ResourceBundlePath(bundlePath = "wlp.tools.syviTor.popupAndButton")
        })
public class VentPopupBuilder implements PopupBuilder {
    // These ids name both the item groups built here and the values returned by getPopupId.
    public static final String ROOT__CUD__ID = "ROOT__CUD__ID";
    public static final String NON_ROOT__CUD__ID = "NON_ROOT__CUD__ID";
    public static final String EMPTY_ID = "EMPTY_ID";
    private static final String POPUP_DIV = "popupMenuPlaceholder";
    private static final Debug DEBUG = Debug.getInstance(VentPopupBuilder.class);

    public List<ItemGroup> buildPopupMenus(HttpServletRequest req, HttpServletResponse res) {
        ArrayList<ItemGroup> menus = new ArrayList<ItemGroup>();

        menus.add(this.buildNonRootCUDMenu(req, res));
        menus.add(this.buildRootCUDMenu(req, res));
        menus.add(new ItemGroup(EMPTY_ID));   // to clear the menu if needed

        return menus;
    }

    protected ItemGroup buildRootCUDMenu(HttpServletRequest req, HttpServletResponse res) {
        ItemGroup menuItems = new ItemGroup(ROOT__CUD__ID);

        Item createItem = this.getCreateRoleItem(req, res);
        menuItems.addItem(createItem);

        return menuItems;
    }

    protected ItemGroup buildNonRootCUDMenu(HttpServletRequest req, HttpServletResponse res) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__ID);

        Item deleteItem = this.getDeleteRoleItem(req, res);
        menuItems.addItem(deleteItem);

        return menuItems;
    }

    protected Item getCreateRoleItem(HttpServletRequest req, HttpServletResponse res) {
        // The path carries its own single quotes so it is passed as a quoted literal into the
        // handler URL that opens createRoleDialog inside the popup placeholder div.
        String jsp = "'/syviTor/popupsAndButtons/createNewRoleViaPopup.jsp'";
        String dialogDiv = "createRoleDialog";

        StringBuffer url = new StringBuffer();
        url.append(Utilities.buildItemSelectHandlerUrl(req, res, jsp, dialogDiv, POPUP_DIV));

        String label = Utilities.getMessage("create.label", req, VentPopupBuilder.class);


        return new Item(label, url.toString());
    }

    protected Item getDeleteRoleItem(HttpServletRequest req, HttpServletResponse res) {

        // create a 'normal' link
        PostbackURL pbu = PostbackURL.createPostbackURL(req, res);
        pbu.setForcedAmpForm(false);

        // now create the url
        String contextPath = req.getContextPath();
        // The delete request goes to deleteRoleViaPopup.do under the context path, carrying the
        // postback URL as the pbu parameter.
        GenericURL deleteUrl = GenericURL.createGenericURL(req, res);
        deleteUrl.setPath(contextPath + "/syviTor/popupsAndButtons/deleteRoleViaPopup.do");

        // now add the pbu
        deleteUrl.addParameter("pbu", pbu.toString());

        String label = Utilities.getMessage("delete.label", req, VentPopupBuilder.class);

        String deleteConfirm = ToolsFrameworkUtilities.getMessage("delete.confirm", req, this.getClass());
        // The item's action is script: it shows the localized confirm text and only calls
        // invokeMenuLink with the delete URL when the user accepts.
        Item deleteGroupItem =
                new Item(label, "var evaluate=confirm('" + deleteConfirm + "');if(evaluate==true){invokeMenuLink('" + deleteUrl.toString() + "');}");

        return deleteGroupItem;
    }

    public static String getPopupId(ToolsTreeElement ele, String appScope, HttpServletRequest request) {
        String id = EMPTY_ID;
        // Without Can Manage access to the node's taxonomy in this app scope, or for a disabled
        // node, the result stays EMPTY_ID.
        boolean hasAdminAccess = DelegationUtility.isAccessAllowed(ele.getTaxonomy(), "Can Manage", appScope, request);
        if (hasAdminAccess && !ele.isDisabled()) {
            // String.valueOf turns a null taxonomy into "null", so only the exact taxonomy
            // "Visitor Roles" selects the root create menu; every other permitted node gets the
            // delete menu.
            if ("Visitor Roles".equals(String.valueOf(ele.getTaxonomy())))
                id = ROOT__CUD__ID;
            else
                id = NON_ROOT__CUD__ID;
        }
        if (DEBUG.ON)
            DEBUG.out("id = " + id + " for tree element: " + ele.getNodeId());
        return id;
    }
}
