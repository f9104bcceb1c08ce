/*
 * Builds the popup menus shown for nodes of the delegated-administration role tree and chooses
 * which one a clicked node gets. buildPopupMenus creates eleven menu groups, each keyed by one of
 * the ID constants and assembled from shared item factories for create, create sibling, delete,
 * move, paste child and paste sibling. getPopupId works out for one tree element whether the user
 * may act on it, whether it is the root, what the role clipboard allows and whether the role can
 * be moved, and returns the matching ID. Every ID it can return names a group built in
 * buildPopupMenus, so adding a variant means changing both.
 */
package com.bea.jsptools.deladmin;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.clipboard.ClipboardService;
import com.bea.jsptools.patterns.popups.PopupBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.roles.RoleClipboard;
import com.bea.jsptools.roles.RolePolicyRef;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.management.DelegationRoleManagementException;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.controls.DelegationServiceControl;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PostbackURL;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * A builder for constructing the popup menus.
 */
@ResourceBundlePaths(resourceBundlePaths = {
   @ResourceBundlePath(bundlePath = "wlp.tools.ixvaTor.popupAndButton")
})
public class DaPopupBuilder implements PopupBuilder {
    // IDs of popup menus
    public static final String ROOT__CUD__ID = "ROOT__CUD__ID";
    public static final String ROOT__CUD__PASTE_CHILD_AVAIL__ID = "ROOT__CUD__PASTE_CHILD_AVAIL__ID";
    public static final String NON_ROOT__CUD__ID = "NON_ROOT__CUD__ID";
    public static final String NON_ROOT__CUD__PASTE_CHILD_AVAIL__ID = "NON_ROOT__CUD__PASTE_CHILD_AVAIL__ID";
    public static final String NON_ROOT__CUD__PASTE_SIBLING_AVAIL__ID = "NON_ROOT__CUD__PASTE_SIBLING_AVAIL__ID";
    public static final String NON_ROOT__CUD__PASTE_BOTH_AVAIL__ID = "NON_ROOT__CUD__PASTE_BOTH_AVAIL__ID";
    public static final String NON_ROOT__CUD__MOVE_AVAIL__ID = "NON_ROOT__CUD__MOVE_AVAIL__ID";
    public static final String NON_ROOT__CUD__MOVE_PASTE_CHILD_AVAIL__ID = "NON_ROOT__CUD__MOVE_PASTE_CHILD_AVAIL__ID";
    public static final String NON_ROOT__CUD__MOVE_PASTE_SIBLING_AVAIL__ID = "NON_ROOT__CUD__MOVE_PASTE_SIBLING_AVAIL__ID";
    public static final String NON_ROOT__CUD__MOVE_PASTE_BOTH_AVAIL__ID = "NON_ROOT__CUD__MOVE_PASTE_BOTH_AVAIL__ID";
    // Names a group with no items; getPopupId returns it when the node is disabled, has no node
    // id, or the user lacks rights on it.
    public static final String EMPTY_ID = "EMPTY_ID";
    
    // the div in the page to place the popup menu html
    private static final String POPUP_DIV = "popupMenuPlaceholder";
    
    // Trace output in getPopupId is built only when this debug switch is on.
    private static final Debug DEBUG = Debug.getInstance(DaPopupBuilder.class);
    
    /**
	 * @see com.bea.jsptools.patterns.popups.PopupBuilder#buildPopupMenus(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
    @Override
    @SuppressWarnings("unchecked")
    public List<ItemGroup> buildPopupMenus(HttpServletRequest request, HttpServletResponse response) {
        // A raw list holds the groups, hence the unchecked suppression; every call rebuilds all
        // groups, so labels and URLs come from this request.
        List menus = new ArrayList();
        
        menus.add(this.buildNonRootCUDMenu(request, response));
        menus.add(this.buildNonRootCUDMoveAvailMenu(request, response));
        menus.add(this.buildNonRootCUDMovePasteChildAvailMenu(request, response));
        menus.add(this.buildNonRootCUDMovePasteSiblingAvailMenu(request, response));
        menus.add(this.buildNonRootCUDMovePasteBothAvailMenu(request, response));
        menus.add(this.buildNonRootCUDPasteChildAvailMenu(request, response));
        menus.add(this.buildNonRootCUDPasteSiblingAvailMenu(request, response));
        menus.add(this.buildNonRootCUDPasteBothAvailMenu(request, response));
        menus.add(this.buildRootCUDMenu(request, response));
        menus.add(this.buildRootCUDPasteAvailMenu(request, response));
        // The empty group exists so that EMPTY_ID also resolves to a menu, one without entries.
        menus.add(new ItemGroup(EMPTY_ID));

        return menus; 
    }

    // The root role gets only create-child: no sibling, delete or move entries.
    protected ItemGroup buildRootCUDMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(ROOT__CUD__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        
        return menuItems;
    }

    // Base non-root menu; the other non-root variants repeat create, create sibling and delete in
    // this order, then add move, paste child and paste sibling as their ID says.
    protected ItemGroup buildNonRootCUDMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));

        return menuItems;
    }
    
    // Root variant when a child paste is possible; its group ID is
    // ROOT__CUD__PASTE_CHILD_AVAIL__ID, the one getPopupId returns for a pasteable root.
    protected ItemGroup buildRootCUDPasteAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(ROOT__CUD__PASTE_CHILD_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getPasteChildRoleItem(request, response));
        
        return menuItems;
    }

    // Non-root variant for a role that cannot be moved when only a child paste is possible.
    protected ItemGroup buildNonRootCUDPasteChildAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__PASTE_CHILD_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));
        menuItems.addItem(getPasteChildRoleItem(request, response));

        return menuItems;
    }

    protected ItemGroup buildNonRootCUDPasteSiblingAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__PASTE_SIBLING_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));
        menuItems.addItem(getPasteSiblingRoleItem(request, response));

        return menuItems;
    }

    protected ItemGroup buildNonRootCUDPasteBothAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__PASTE_BOTH_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));
        menuItems.addItem(getPasteChildRoleItem(request, response));
        menuItems.addItem(getPasteSiblingRoleItem(request, response));

        return menuItems;
    }

    // Chosen for a movable role when the clipboard allows no paste.
    protected ItemGroup buildNonRootCUDMoveAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__MOVE_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));
        menuItems.addItem(getMoveRoleItem(request, response));

        return menuItems;
    }

    protected ItemGroup buildNonRootCUDMovePasteChildAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__MOVE_PASTE_CHILD_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));
        menuItems.addItem(getMoveRoleItem(request, response));
        menuItems.addItem(getPasteChildRoleItem(request, response));

        return menuItems;
    }

    protected ItemGroup buildNonRootCUDMovePasteSiblingAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__MOVE_PASTE_SIBLING_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));
        menuItems.addItem(getMoveRoleItem(request, response));
        menuItems.addItem(getPasteSiblingRoleItem(request, response));

        return menuItems;
    }

    // Fullest menu: every action, for a non-root role that can be moved and accepts both paste
    // kinds.
    protected ItemGroup buildNonRootCUDMovePasteBothAvailMenu(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup menuItems = new ItemGroup(NON_ROOT__CUD__MOVE_PASTE_BOTH_AVAIL__ID);
        
        menuItems.addItem(getCreateRoleItem(request, response));
        menuItems.addItem(getCreateSiblingRoleItem(request, response));
        menuItems.addItem(getDeleteRoleItem(request, response));
        menuItems.addItem(getMoveRoleItem(request, response));
        menuItems.addItem(getPasteChildRoleItem(request, response));
        menuItems.addItem(getPasteSiblingRoleItem(request, response));

        return menuItems;
    }

    // The JSP path carries its own single quotes and goes with the dialog div and POPUP_DIV to
    // Utilities.buildItemSelectHandlerUrl, whose result is the item's action; the label comes from
    // the create.label key of this class's bundles.
    protected Item getCreateRoleItem(HttpServletRequest request, HttpServletResponse response) {
        String jsp = "'/ixvaTor/popupsAndButtons/createNewRoleViaPopup.jsp'";
        String dialogDiv = "createRoleDialog";
            
        StringBuffer url = new StringBuffer();
        url.append(Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV));
        
        String label = Utilities.getMessage("create.label", request, DaPopupBuilder.class);
        return new Item(label, url.toString());
    }

    // Same dialog div as create-child; only the JSP and the label key differ.
    protected Item getCreateSiblingRoleItem(HttpServletRequest request, HttpServletResponse response) {
        String jsp = "'/ixvaTor/popupsAndButtons/createNewSiblingRoleViaPopup.jsp'";
        String dialogDiv = "createRoleDialog";
            
        StringBuffer url = new StringBuffer();
        url.append(Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV));
        
        String label = Utilities.getMessage("create.sibling.label", request, DaPopupBuilder.class);
        
        return new Item(label, url.toString());
    }

    // Delete runs a server action instead of opening a dialog: the delete URL under the context
    // path carries the current page's postback URL as its pbu parameter, and the item's action is
    // script that asks for confirmation and calls invokeMenuLink only when the user accepts.
    protected Item getDeleteRoleItem(HttpServletRequest request, HttpServletResponse response) {
        PostbackURL pbu = PostbackURL.createPostbackURL(request, response);
        pbu.setForcedAmpForm(false);
        
        String contextPath = request.getContextPath();
        GenericURL deleteUrl = GenericURL.createGenericURL(request, response);
        deleteUrl.setPath(contextPath + "/ixvaTor/popupsAndButtons/deleteRoleViaPopup.do");
        deleteUrl.addParameter("pbu", pbu.toString());
        
        String label = Utilities.getMessage("delete.label", request, DaPopupBuilder.class);
        // Unlike the label, the confirm text is looked up through getClass(), so a subclass
        // resolves it against its own class rather than DaPopupBuilder.
        String deleteConfirm = ToolsFrameworkUtilities.getMessage("delete.confirm", request, getClass());
        
        Item deleteGroupItem = new Item(label, "var evaluate=confirm(" + "'" + deleteConfirm + "'" + ");if(evaluate==true){invokeMenuLink('" + deleteUrl.toString() + "');}");
        return deleteGroupItem;
    }

    // Move opens moveRoleDialog but places it in buttonGroupPlaceholder, not in POPUP_DIV like the
    // create items.
    protected Item getMoveRoleItem(HttpServletRequest request, HttpServletResponse response) {
        String jsp = "'/ixvaTor/popupsAndButtons/moveRoleViaPopup.jsp'";
        String dialogDiv = "moveRoleDialog";
        String placeDiv = "buttonGroupPlaceholder";
        
        String label = Utilities.getMessage("move.label", request, DaPopupBuilder.class);
            
        StringBuffer moveUrl = new StringBuffer();
        moveUrl.append(Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, placeDiv));
        Item moveGroupItem = new Item(label, moveUrl.toString());
        
        return moveGroupItem;
    }

    // Pasting runs straight through invokeMenuLink with no confirmation, posting to
    // pasteRoleViaPopup.do with the current page's postback URL as pbu.
    protected Item getPasteChildRoleItem(HttpServletRequest request, HttpServletResponse response) {
        PostbackURL pbu = PostbackURL.createPostbackURL(request, response);
        pbu.setForcedAmpForm(false);
        
        String contextPath = request.getContextPath();
        GenericURL pasteUrl = GenericURL.createGenericURL(request, response);
        pasteUrl.setPath(contextPath + "/ixvaTor/popupsAndButtons/pasteRoleViaPopup.do");
        
        String label = Utilities.getMessage("paste.label", request, DaPopupBuilder.class);
        pasteUrl.addParameter("pbu", pbu.toString());
        Item pasteGroupItem = new Item(label, "invokeMenuLink('" + pasteUrl.toString() + "');");
        
        return pasteGroupItem;
    }

    // Same as the child paste except for the action path pasteSiblingRoleViaPopup.do and the label
    // key.
    protected Item getPasteSiblingRoleItem(HttpServletRequest request, HttpServletResponse response) {
        PostbackURL pbu = PostbackURL.createPostbackURL(request, response);
        pbu.setForcedAmpForm(false);
        
        String contextPath = request.getContextPath();
        GenericURL pasteUrl = GenericURL.createGenericURL(request, response);
        pasteUrl.setPath(contextPath + "/ixvaTor/popupsAndButtons/pasteSiblingRoleViaPopup.do");
        
        String label = Utilities.getMessage("paste.sibling.label", request, DaPopupBuilder.class);
        pasteUrl.addParameter("pbu", pbu.toString());
        Item pasteGroupItem = new Item(label, "invokeMenuLink('" + pasteUrl.toString() + "');");
        return pasteGroupItem;
    }


    // Determine the ID of the menu to use based on the treeElement of the item clicked and the Clipboard contents
    public static String getPopupId(DelegationServiceControl serviceControl, ToolsTreeElement ele, HttpServletRequest request) {
        // EMPTY_ID stays the result when the element is disabled, has a null node id, or the user
        // passes none of the three access checks below.
        String id = EMPTY_ID;
        if (! ele.isDisabled() && ele.getNodeId() != null) {
            // get if user has permissions on this taxonomy
            boolean hasAdminAccess = serviceControl.canDelegate(ele.getTaxonomy().toString(), ResourceContext.createResourceContext(request, false));
            boolean isRoot;
            // Access is granted to a root delegated-admin role, an admin role, or a user who can
            // delegate on this element's taxonomy; canDelegate is called before these checks even
            // when one of the first two already passes. The root is the node whose id is
            // PortalSystemDelegator.
            if (DelegationUtility.isRootDARole(request) || DelegationUtility.isAdminRole(request) || hasAdminAccess) {
                // check if element is the root
                isRoot = "PortalSystemDelegator".equals(ele.getNodeId());
                
                // Determine the current paste availability
                String editor = Utilities.getSelectedEditorName(request);
                // The clipboard is fetched per selected editor; content that is not a
                // RoleClipboard leaves both paste flags false.
                Object cb = ClipboardService.Factory.getInstance().getClipboard(request, editor);
                boolean canPasteChild = false;
                boolean canPasteSibling = false;
                if (cb != null && cb instanceof RoleClipboard) {
                    
                    RoleClipboard clipboard = (RoleClipboard) cb;
                    String roleToPaste = clipboard.getRoleName();
                    // Parent ids come from the taxonomies of the clipboard role and of the clicked
                    // element; roleToPaste itself is only checked for null.
                    String roleToPasteParent = Utilities.getParentNodeId(clipboard.getRoleTax());
                    String currentRole = ele.getNodeId();
                    String currentRoleParent = Utilities.getParentNodeId(ele.getTaxonomy().toString());
                    if (roleToPaste != null && roleToPasteParent != null) {
                        // Child paste is refused only when the clicked role already is the
                        // clipboard role's parent: with a copied role whose parent id is A,
                        // clicking A gives false and clicking B gives true.
                        canPasteChild = ! roleToPasteParent.equals(currentRole);
                    }
                    if (roleToPasteParent != null && currentRoleParent != null) {
                        // Sibling paste is refused when the clicked role's parent id equals the
                        // clipboard role's parent id; a null on either side also leaves it false.
                        canPasteSibling = ! roleToPasteParent.equals(currentRoleParent);
                    }
                }
                
                // Determine whether the current element can be moved
                List<RolePolicyRef> policies = null;
                // Either lookup failure is logged and leaves policies null, which hides the move
                // entry the same way a role with policies does.
                try {
                    policies = DaHelper.getPolicyRefs(ele.getNodeId(), request);
                } catch (DelegationRoleManagementException e) {
                    PortalAdminToolsLogger.delegationRoleManagementException(e);
                } catch (AdminServerNotRunningException cause) {
                    PortalAdminToolsLogger.adminServerNotRunning(cause);
                }
                // Move is offered only for a role whose policy list was fetched and is empty; a
                // single policy reference makes canMove false.
                boolean canMove = ((policies != null) && policies.size() == 0);
                
                // Guarded so the trace string is not concatenated when debugging is off.
                if (DEBUG.ON) {
                    DEBUG.out("node = " + ele.getNodeId() + "  isRoot = " + isRoot + ", canPasteChild = " + canPasteChild + ", canPasteSibling = " + canPasteSibling + ", canMove = " + canMove);
                }
                
                // Determine the id
                if (isRoot && ! canPasteChild) {
                    // For the root only canPasteChild matters; canMove and canPasteSibling are
                    // ignored. The eight non-root branches cover every combination of the three
                    // flags, so once access passes some ID is always set. Example: a non-root role
                    // with policies, a clipboard role whose parent is neither this role nor this
                    // role's parent gives canMove false, both paste flags true, and
                    // NON_ROOT__CUD__PASTE_BOTH_AVAIL__ID.
                    id = ROOT__CUD__ID;
                } else if (isRoot && canPasteChild) {
                    id = ROOT__CUD__PASTE_CHILD_AVAIL__ID;
                } else if ( ! isRoot && ! canMove && ! canPasteChild && ! canPasteSibling) {
                    id = NON_ROOT__CUD__ID;
                } else if ( ! isRoot && ! canMove && canPasteChild && ! canPasteSibling) {
                    id = NON_ROOT__CUD__PASTE_CHILD_AVAIL__ID;
                } else if ( ! isRoot && ! canMove && ! canPasteChild && canPasteSibling) {
                    id = NON_ROOT__CUD__PASTE_SIBLING_AVAIL__ID;
                } else if ( ! isRoot && ! canMove && canPasteChild && canPasteSibling) {
                    id = NON_ROOT__CUD__PASTE_BOTH_AVAIL__ID;
                } else if ( ! isRoot && canMove && ! canPasteChild && ! canPasteSibling) {
                    id = NON_ROOT__CUD__MOVE_AVAIL__ID;
                } else if ( ! isRoot && canMove && canPasteChild && ! canPasteSibling) {
                    id = NON_ROOT__CUD__MOVE_PASTE_CHILD_AVAIL__ID;
                } else if ( ! isRoot && canMove && ! canPasteChild && canPasteSibling) {
                    id = NON_ROOT__CUD__MOVE_PASTE_SIBLING_AVAIL__ID;
                } else if ( ! isRoot && canMove && canPasteChild && canPasteSibling) {
                    id = NON_ROOT__CUD__MOVE_PASTE_BOTH_AVAIL__ID;
                }
            }
        }
        
        // Logged for every outcome, including EMPTY_ID.
        if (DEBUG.ON) {
            DEBUG.out("id = " + id + " for tree element: " + ele.getNodeId());
        }
        
        return id;
    }

}
