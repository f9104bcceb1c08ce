/*
 * Builds the right-click popup menus for nodes in a group tree, and picks which menu a given node
 * uses. The base class's buildPopupMenus loads the shared bundle and then calls buildMenu.
 * buildMenu assembles seven ItemGroups: root (Everyone) and non-root menus at view, manage and
 * manage-with-paste levels, plus one empty group. Each item takes its label from the bundle, and
 * its action is either a handler URL that opens a dialog or JavaScript that invokes a .do action.
 * The static getPopupId weighs delegated access, paste state and whether the operation is possible
 * at all, then returns the id of the menu that fits one tree element.
 */
package com.bea.jsptools.usermgmt;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PostbackURL;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 *
 * Class GroupPopupBuilder:
 * Builds popups for groups in UGMTools 
 *
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.ugm.UgmPopupBuilder")
public class GroupPopupBuilder extends UgmPopupBuilder {

    /**
     * Matches the bundlePath given in the class annotation.
     */
    protected static final String RESOURCE_BUNDLE = "com.bea.jsptools.ugm.UgmPopupBuilder";
    private static final Debug DEBUG = Debug.getInstance(GroupPopupBuilder.class);
    
    /**
     * Placeholder element id passed to the create-group handler; the move item uses
     * buttonGroupPlaceholder instead.
     */
    private static final String POPUP_DIV = "popupMenuPlaceholder";
    
   // ids for popup menus --- need to define an id for each menu variation
   public static final String EVERYONE__VIEW__ID =   "EVERYONE__VIEW__ID";
   public static final String EVERYONE__MANAGE__ID = "EVERYONE__MANAGE__ID";
   public static final String EVERYONE__MANAGE__PASTE_AVAIL__ID = "EVERYONE__MANAGE__PASTE_AVAIL__ID";
   
   public static final String NOT_EVERYONE__VIEW__ID =   "NOT_EVERYONE__VIEW__ID";
   public static final String NOT_EVERYONE__MANAGE__ID = "NOT_EVERYONE__MANAGE__ID";
   public static final String NOT_EVERYONE__MANAGE__PASTE_AVAIL__ID = "NOT_EVERYONE__MANAGE__PASTE_AVAIL__ID";

   // this id is used where no popup menu is needed/allowed/possible --- so it should
   // be empty...
   public static final String EMPTY_ID =  "EMPTY_ID";
   
    //
    // build specific menus
    //
    protected ItemGroup buildEveryoneViewMenu(HttpServletRequest request, HttpServletResponse response) {
        // View menus get only the common options, and that hook adds nothing, so this group has no
        // items but is still keyed by its id.
        ItemGroup menuItems = new ItemGroup(EVERYONE__VIEW__ID);
        addCommonCategoryMenuOptions(menuItems);
        return menuItems;
    }
    
    protected ItemGroup buildEveryoneManageMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(EVERYONE__MANAGE__ID);       
        menuItems.addItem(getCreateGroupItem(request, response));
        addCommonCategoryMenuOptions(menuItems);
        return menuItems;
    }
    
    /**
     * The paste item is added last, after the common options, and appears only in the
     * paste-available variant.
     */
    protected ItemGroup buildEveryoneManagePasteMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(EVERYONE__MANAGE__PASTE_AVAIL__ID);
        menuItems.addItem(getCreateGroupItem(request, response));
        addCommonCategoryMenuOptions(menuItems);
        menuItems.addItem(getPasteGroupItem(request, response));
        return menuItems;
    }
    
    // build specific menus
    
    protected ItemGroup buildNotEveryoneViewMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NOT_EVERYONE__VIEW__ID);
        addCommonCategoryMenuOptions(menuItems);
        return menuItems;
    }
    
    /**
     * Only non-root menus offer move and delete; the order is create, common options, move,
     * delete.
     */
    protected ItemGroup buildNotEveryoneManageMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NOT_EVERYONE__MANAGE__ID);
        menuItems.addItem(getCreateGroupItem(request, response));
        addCommonCategoryMenuOptions(menuItems);
        menuItems.addItem(getMoveGroupItem(request, response));
        menuItems.addItem(getDeleteGroupItem(request, response));
        return menuItems;
    }
    
    protected ItemGroup buildNotEveryoneManagePasteMenu(HttpServletRequest request, HttpServletResponse response) {
        // Paste sits between move and delete here, unlike the root paste menu where it comes last.
        ItemGroup menuItems = new ItemGroup(NOT_EVERYONE__MANAGE__PASTE_AVAIL__ID);
        menuItems.addItem(getCreateGroupItem(request, response));
        addCommonCategoryMenuOptions(menuItems);
        menuItems.addItem(getMoveGroupItem(request, response));
        menuItems.addItem(getPasteGroupItem(request, response));
        menuItems.addItem(getDeleteGroupItem(request, response));
        return menuItems;
    }
    
    // put all the menus together 
    
    @Override
    protected List<ItemGroup> buildMenu(HttpServletRequest request, HttpServletResponse response) {
        // List order is the returned order; getPopupId returns only the seven ids given to these
        // groups, so any new menu variant needs both an ItemGroup here and a branch there.
        ArrayList<ItemGroup> menus = new ArrayList<ItemGroup>();
         
        //
        // Menu ids for group nodes
        //
        menus.add(buildEveryoneViewMenu(request, response));
        menus.add(buildEveryoneManageMenu(request, response));
        menus.add(buildEveryoneManagePasteMenu(request, response));
       
        menus.add(buildNotEveryoneViewMenu(request, response));
        menus.add(buildNotEveryoneManageMenu(request, response));
        menus.add(buildNotEveryoneManagePasteMenu(request, response));
       
        //
        // Menu id for no action
        //
        menus.add(new ItemGroup(EMPTY_ID)); 
        return menus;
        
    }

    // INDIVIDUAL Menu options/items
    
    /**
     * addCommonCategoryMenuOptions(menuItems):
     * Hook for items common to all menus; currently adds none.
     *   
     */
    private void addCommonCategoryMenuOptions(ItemGroup group) {
        // Precondition that the group is non-null, checked only when assertions are enabled.
        assert group != null;
        
    }
    
    /**
     * Reads labels from the bundle passed in rather than the shared field, so it does not depend
     * on buildPopupMenus having run; both items are built without an action.
     */
    public ItemGroup getCommonDefinitionItemGroup(String id, ResourceBundle bundle) {
        ItemGroup group = new ItemGroup(id);
        Item viewItem = new Item(bundle.getString("viewDetails"));
        group.addItem(viewItem);
        
        Item renameItem = new Item(bundle.getString("rename"));
        group.addItem(renameItem);
        
        return group;
    }
        
    /**
     * Reads the shared bundle field, which stays null until buildPopupMenus sets it, so this and
     * the other item getters must run inside buildMenu.
     */
    protected Item getViewSummaryItem(HttpServletRequest request, HttpServletResponse response) {
        Item viewSummaryItem = new Item(bundle.getString("viewSummaryLbl"));
        // Built disabled, so it carries only a label and no action.
        viewSummaryItem.setEnabled(false);
        
        return viewSummaryItem;
    }
    
    protected Item getCreateGroupItem(HttpServletRequest request, HttpServletResponse response) {
        // create a new group in popup 
        String jsp = "'/ugmTools/popupsAndButtons/createNewGroupViaPopup.jsp'";
        String dialogDiv = "createGroup";
        StringBuffer url=new StringBuffer();
        // The jsp path carries its own single quotes; the handler is given the createGroup dialog
        // and the POPUP_DIV placeholder.
        url.append(Utilities.buildItemSelectHandlerUrl(
                request, response, jsp, dialogDiv, POPUP_DIV));
        
        Item createGroupItem = new Item(bundle.getString("createGroupLbl"), url.toString());
        return createGroupItem;
    }
    
    
    protected Item getMoveGroupItem(HttpServletRequest request, HttpServletResponse response) {
        String jsp = "'/ugmTools/popupsAndButtons/moveNodeViaPopup.jsp'";
        String dialogDiv = "moveNodeDialog";
        String placeDiv = "buttonGroupPlaceholder";
        
        StringBuffer moveUrl = new StringBuffer(); 
        // Same handler pattern as create, but it uses the moveNodeDialog dialog and places it in
        // buttonGroupPlaceholder.
        moveUrl.append(Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv));
        
        Item moveGroupItem = new Item(bundle.getString("move"), moveUrl.toString());
        return moveGroupItem;
    }
    
    protected Item getPasteGroupItem(HttpServletRequest request, HttpServletResponse response) {    
       
        // The postback URL for the current request, with forced-amp form off, is handed to the
        // paste action as its pbu parameter.
        PostbackURL pbu = PostbackURL.createPostbackURL(request, response);
        pbu.setForcedAmpForm(false);
        
        String contextPath = request.getContextPath();
        GenericURL pasteUrl = GenericURL.createGenericURL(request, response);
        pasteUrl.setPath(contextPath + "/ugmTools/popupsAndButtons/pasteNodeViaPopup.do");
        pasteUrl.addParameter("pbu",pbu.toString());
                      
        // The item's action is JavaScript text that calls invokeMenuLink with the full paste URL.
        Item pasteGroupItem = new Item(bundle.getString("paste"), "invokeMenuLink('"+pasteUrl.toString()+"');");
              
        return pasteGroupItem;
    }
    
    protected Item getDeleteGroupItem(HttpServletRequest request, HttpServletResponse response) {
        // Delete passes its postback URL the same way paste does.
        PostbackURL pbu = PostbackURL.createPostbackURL(request, response);
        pbu.setForcedAmpForm(false);
        
        String contextPath = request.getContextPath();
        GenericURL deleteUrl = GenericURL.createGenericURL(request, response);
        deleteUrl.setPath(contextPath + "/ugmTools/popupsAndButtons/deleteNodeViaPopup.do");
        deleteUrl.addParameter("pbu",pbu.toString());
               
        // use a confirm dialog to make the user confirm the delete 
        String deleteConfirm = ToolsFrameworkUtilities.getMessage("delete.confirm", request, this.getClass());
        // The action runs confirm with the localized delete.confirm text and calls invokeMenuLink
        // with the delete URL only when the user accepts; cancelling does nothing.
        Item deleteGroupItem = new Item(bundle.getString("delete"), "var evaluate=confirm('" + deleteConfirm + "');if(evaluate==true){invokeMenuLink('" + deleteUrl.toString() + "');}");
        return deleteGroupItem; 
    }
    
    // determine which menu item ids to use
    public static String getPopupId(ToolsTreeElement ele, HttpServletRequest request) {
        // Stays null unless a branch below matches; the null case turns into EMPTY_ID at the end.
        String id = null;
        
        // ele should be a group
        String groupDATaxonomy = ele.getTaxonomy().toString();
        String groupId = ele.getNodeId();
        
        // The tree's root element stands for the Everyone group; every other element counts as a
        // non-root group.
        boolean isEveryone = (ele instanceof ToolsTreeRootElement);
        
        // Both rights are checked against the group's taxonomy string, and a user may hold both.
        boolean canManage = (DelegationUtility.isAccessAllowed(groupDATaxonomy, "Create Update Delete User/Group", null, request));
        boolean canView = (DelegationUtility.isAccessAllowed(groupDATaxonomy, "Read User/Group", null, request));
        boolean isPasteValid = UgmUtility.isPasteValid(request,groupId);
        
        try {
            // No menu is chosen unless this operation check passes, so when it is false even a
            // viewer gets EMPTY_ID. Manage is tested before view, so a user with both rights gets
            // a manage menu. For a non-root group, canManage true with a valid paste gives
            // NOT_EVERYONE__MANAGE__PASTE_AVAIL__ID; canManage false with canView true gives
            // NOT_EVERYONE__VIEW__ID.
            if (UgmUtility.isOperationPossible(request,"Create Update Delete User/Group")) {
                if (isEveryone && canManage && !isPasteValid) {
                    id = EVERYONE__MANAGE__ID;
                } else if ( isEveryone && canManage && isPasteValid) {
                    id = EVERYONE__MANAGE__PASTE_AVAIL__ID; 
                } else if ( isEveryone && canView) {
                    id = EVERYONE__VIEW__ID;
                } else if ( !isEveryone && canManage && !isPasteValid) {
                    id = NOT_EVERYONE__MANAGE__ID;
                } else if ( !isEveryone && canManage && isPasteValid) {
                    id = NOT_EVERYONE__MANAGE__PASTE_AVAIL__ID;
                }  else if (!isEveryone && canView ) {
                    id = NOT_EVERYONE__VIEW__ID;
                }   
            }
                       
        } catch (PolicyRefException e) {
            // The exception is logged and not rethrown; id is still null at this point, so the
            // node falls through to EMPTY_ID.
            PortalAdminToolsLogger.policyRefException(e);
        }
        // Also reached when the user has neither right, so every node gets one of the seven menu
        // ids.
        if (id == null) {
             id = EMPTY_ID;
        } 
        if (DEBUG.ON) DEBUG.out("popup id = "+id+" for user tax = "+groupDATaxonomy);
            return id;
     }
   


}
