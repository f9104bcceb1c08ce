/*
 * Builds every context-menu item group offered for nodes of the content tree, and picks which of
 * them a given node should show. buildPopupMenus creates one ItemGroup per id on each call. Node
 * items are kept or dropped by NodeCapabilityCheck or TypeCapabilityCheck getters, and paste items
 * appear only while a clipboard is present for the request. Each item pairs a label, looked up
 * through the private item builders, with a URL produced by Utilities.buildItemSelectHandlerUrl
 * for a dialog JSP. The static getPopupId checks the caller's create, update, delete and publish
 * capabilities on a tree path and returns one of the node menu ids or EMPTY_ID. The two sides are
 * linked only by the id strings, which getPopupId writes as literals rather than through the
 * constants.
 */
package com.bea.jsptools.content;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.internal.NodeValidator;
import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.clipboard.ClipboardService;
import com.bea.jsptools.patterns.popups.PopupBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.content.util.ContentFrameworkConstants;

import content.util.NodeCapabilityCheck;
import content.util.TypeCapabilityCheck;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementation of the PopupBuilder interface to define the available
 * popup menus, and their items.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public class ContentPopupBuilder implements PopupBuilder, ContentFrameworkConstants {

	/**
	 * Each id names one ItemGroup. Hierarchy and content node menus come in capability
	 * combinations: full, create/update, create/delete, update/delete, create, update, delete and
	 * copy only. Those that carry a rename item also have a NoRename twin. getPopupId returns
	 * these values as string literals, so changing a value here means changing the matching
	 * literal in getPopupId as well.
	 */
	public static final String POPUP_ID_REPO_IN_CONTENT = "popupRepoInContent";
	public static final String POPUP_ID_REPO_IN_CONTENT_MINUS_PASTE = "popupRepoInContentMinusPaste";
	public static final String POPUP_ID_MANAGE_REPOSITORY_REPO_IN_CONTENT = "popupManageRepositoryRepoInContent";
	public static final String POPUP_ID_MANAGE_REPOSITORY_REPO_IN_CONTENT_MINUS_PASTE = "popupManageRepositoryRepoInContentMinusPaste";
	public static final String POPUP_ID_MANAGE_TYPES_REPO_IN_CONTENT = "popupManageTypesRepoInContent";
	public static final String POPUP_ID_MANAGE_TYPES_REPO_IN_CONTENT_MINUS_PASTE = "popupManageTypesRepoInContentMinusPaste";
	/**
	 * Hierarchy node ids. The NoRename variants exist only for the full, create/update,
	 * update/delete and update menus, the four whose builders add a rename item.
	 */
	public static final String POPUP_ID_HIERARCHY_NODE = "popupHierarchyNode";
	public static final String POPUP_ID_HIERARCHY_NODE_NO_RENAME = "popupHierarchyNodeNoRename";
	public static final String POPUP_ID_CREATE_UPDATE_HIERARCHY_NODE = "popupCreateUpdateHierarchyNode";
	public static final String POPUP_ID_CREATE_UPDATE_HIERARCHY_NODE_NO_RENAME = "popupCreateUpdateHierarchyNodeNoRename";
	public static final String POPUP_ID_CREATE_DELETE_HIERARCHY_NODE = "popupCreateDeleteHierarchyNode";
	public static final String POPUP_ID_UPDATE_DELETE_HIERARCHY_NODE = "popupUpdateDeleteHierarchyNode";
	public static final String POPUP_ID_UPDATE_DELETE_HIERARCHY_NODE_NO_RENAME = "popupUpdateDeleteHierarchyNodeNoRename";
	public static final String POPUP_ID_CREATE_HIERARCHY_NODE = "popupCreateHierarchyNode";
	public static final String POPUP_ID_UPDATE_HIERARCHY_NODE = "popupUpdateHierarchyNode";
	public static final String POPUP_ID_UPDATE_HIERARCHY_NODE_NO_RENAME = "popupUpdateHierarchyNodeNoRename";
	public static final String POPUP_ID_DELETE_HIERARCHY_NODE = "popupDeleteHierarchyNode";
	public static final String POPUP_ID_COPY_ONLY_HIERARCHY_NODE = "popupCopyHierarchyNode";
	/**
	 * Content node ids mirror the hierarchy ids one for one, and their groups hold the same items
	 * in the same order. Only the way the full variants read the clipboard differs.
	 */
	public static final String POPUP_ID_CONTENT_NODE = "popupContentNode";
	public static final String POPUP_ID_CONTENT_NODE_NO_RENAME = "popupContentNodeNoRename";
	public static final String POPUP_ID_CREATE_UPDATE_CONTENT_NODE = "popupCreateUpdateContentNode";
	public static final String POPUP_ID_CREATE_UPDATE_CONTENT_NODE_NO_RENAME = "popupCreateUpdateContentNodeNoRename";
	public static final String POPUP_ID_CREATE_DELETE_CONTENT_NODE = "popupCreateDeleteContentNode";
	public static final String POPUP_ID_UPDATE_DELETE_CONTENT_NODE = "popupUpdateDeleteContentNode";
	public static final String POPUP_ID_UPDATE_DELETE_CONTENT_NODE_NO_RENAME = "popupUpdateDeleteContentNodeNoRename";
	public static final String POPUP_ID_CREATE_CONTENT_NODE = "popupCreateContentNode";
	public static final String POPUP_ID_UPDATE_CONTENT_NODE = "popupUpdateContentNode";
	public static final String POPUP_ID_UPDATE_CONTENT_NODE_NO_RENAME = "popupUpdateContentNodeNoRename";
	public static final String POPUP_ID_DELETE_CONTENT_NODE = "popupDeleteContentNode";
	public static final String POPUP_ID_COPY_ONLY_CONTENT_NODE = "popupCopyContentNode";
	/**
	 * Type node menus are gated by TypeCapabilityCheck instead of the nodeCapabilityCheck field,
	 * and they offer only rename and delete.
	 */
	public static final String POPUP_ID_TYPE_NODE = "popupTypeNode";
	public static final String POPUP_ID_TYPE_UPDATE_NODE = "popupTypeUpdateNode";
	public static final String POPUP_ID_TYPE_DELETE_NODE = "popupTypeDeleteNode";
	/**
	 * The property menu holds a single delete item that is added without any capability check.
	 */
	public static final String POPUP_ID_PROPERTY_NODE = "popupPropertyNode";
	public static final String POPUP_ID_VIRTUAL_REPO_IN_REPOSITORIES = "popupVirtualRepoInRepositories";
	/**
	 * Workflow menus add their items unconditionally; no capability object is consulted for them.
	 */
	public static final String POPUP_ID_WORKFLOWS = "popupWorkflows";
	public static final String POPUP_ID_WORKFLOW_NODE = "popupWorkflowNode";
	public static final String POPUP_ID_RENAME_WORKFLOW_NODE = "popupRenameWorkflowNode";
	public static final String POPUP_ID_DELETE_WORKFLOW_NODE = "popupDeleteWorkflowNode";
	
	/**
	 * Id of the group with no items, appended last by buildPopupMenus. getPopupId returns it when
	 * the type is neither the hierarchy node id nor the content node id.
	 */
	public static final String EMPTY_ID = "EMPTY_ID";
	
	/**
	 * Passed as the last argument of every buildItemSelectHandlerUrl and getPasteNodeUrl call in
	 * this class, so all item URLs refer to the same placeholder id.
	 */
	private static final String POPUP_DIV = "popupMenuPlaceholder";
	
	/**
	 * Gates the copy (getCopy), move (getMove), rename (getUpdate) and delete (getRemove) items of
	 * the hierarchy and content node menus. It does not gate paste items.
	 */
	private NodeCapabilityCheck nodeCapabilityCheck;
	
	/**
	 * Constructor
	 */
	public ContentPopupBuilder() {
		// Fetched once per builder, so every node menu built by this instance reads the same
		// capability object. The type menus instead call TypeCapabilityCheck.getInstance() at each
		// use.
		nodeCapabilityCheck = NodeCapabilityCheck.getInstance();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public List<ItemGroup> buildPopupMenus(HttpServletRequest request,
			HttpServletResponse response) {
	
		// The list is rebuilt on every call because paste items depend on the clipboard found for
		// this request, and labels are looked up with the request. Each id is added once.
		List<ItemGroup> menus = new ArrayList<ItemGroup>();
		
		// Each repository menu is built twice. true gives the plain id, which can hold a paste
		// item; false gives the MINUS_PASTE id, which never does.
		menus.add(buildFullRepoInContentMenu(request, response, true));
		menus.add(buildFullRepoInContentMenu(request, response, false));
		menus.add(buildManageTypesRepoInContentMenu(request, response, true));
		menus.add(buildManageTypesRepoInContentMenu(request, response, false));
		menus.add(buildManageRepositoryRepoInContentMenu(request, response, true));
		menus.add(buildManageRepositoryRepoInContentMenu(request, response, false));
		// Node menus follow, one group per capability combination; which one a node actually shows
		// is decided by getPopupId.
		menus.add(buildFullHierarchyNodeMenu(request, response));
		menus.add(buildFullHierarchyNodeMenuNoRename(request, response));
		menus.add(buildCreateUpdateHierarchyNodeMenu(request, response));
		menus.add(buildCreateUpdateHierarchyNodeMenuNoRename(request, response));
		menus.add(buildCreateDeleteHierarchyNodeMenu(request, response));
		menus.add(buildUpdateDeleteHierarchyNodeMenu(request, response));
		menus.add(buildUpdateDeleteHierarchyNodeMenuNoRename(request, response));
		menus.add(buildCreateHierarchyNodeMenu(request, response));
		menus.add(buildUpdateHierarchyNodeMenu(request, response));
		menus.add(buildUpdateHierarchyNodeMenuNoRename(request, response));
		menus.add(buildDeleteHierarchyNodeMenu(request, response));
		menus.add(buildCopyHierarchyNodeMenu(request, response));
		menus.add(buildFullContentNodeMenu(request, response));
		menus.add(buildFullContentNodeMenuNoRename(request, response));
		menus.add(buildCreateUpdateContentNodeMenu(request, response));
		menus.add(buildCreateUpdateContentNodeMenuNoRename(request, response));
		menus.add(buildCreateDeleteContentNodeMenu(request, response));
		menus.add(buildUpdateDeleteContentNodeMenu(request, response));
		menus.add(buildUpdateDeleteContentNodeMenuNoRename(request, response));
		menus.add(buildCreateContentNodeMenu(request, response));
		menus.add(buildUpdateContentNodeMenu(request, response));
		menus.add(buildUpdateContentNodeMenuNoRename(request, response));
		menus.add(buildDeleteContentNodeMenu(request, response));
		menus.add(buildCopyContentNodeMenu(request, response));
		// Type, property and workflow menus come last. getPopupId never returns their ids; it
		// returns only hierarchy or content node ids and EMPTY_ID.
		menus.add(buildFullTypeNodeMenu(request, response));
		menus.add(buildUpdateTypeNodeMenu(request, response));
		menus.add(buildDeleteTypeNodeMenu(request, response));
		menus.add(buildPropertyNodeMenu(request, response));
		menus.add(buildWorkflowsMenu(request, response));
		menus.add(buildWorkflowNodeMenu(request, response));
		menus.add(buildRenameWorkflowNodeMenu(request, response));
		menus.add(buildDeleteWorkflowNodeMenu(request, response));
		
		    //=== special case, an empty set of menu items
		ItemGroup emptyGroup = new ItemGroup(EMPTY_ID);
		// An item-less group under EMPTY_ID, so that the id getPopupId falls back to still has a
		// group in the list.
		menus.add(emptyGroup);
	
		// The list always holds 39 groups: 38 built above plus the empty one.
		return menus;
	}
	
	/**
	 * Build the full repository in content menu.
	 * @param request
	 * @param response
	 * @param paste Enables/disables the paste menu item.
	 * @return the ItemGroup
	 */
	private ItemGroup buildFullRepoInContentMenu(HttpServletRequest request,
			HttpServletResponse response, boolean paste) {

		// Assigned in both branches of the if, so group is never null once the id is chosen.
		ItemGroup group = null;
		
		if (paste) {
			group = new ItemGroup(POPUP_ID_REPO_IN_CONTENT);
		} else {
			group = new ItemGroup(POPUP_ID_REPO_IN_CONTENT_MINUS_PASTE);
		}
		
		//=== manage types
		String popupSubmitResourceFunctionCallForMngTypes = ContentTreeBuilder.getModeTypePopupLinkForRepo();
		// Manage types and manage repository items are added without a capability check, in that
		// order, using link strings from ContentTreeBuilder rather than a dialog JSP URL.
		Item manageTypes = buildManageTypesItem(request, popupSubmitResourceFunctionCallForMngTypes);
		group.addItem(manageTypes);
		
		//=== manage repository
		String popupSubmitResourceFunctionCallForMngRepo =ContentTreeBuilder.getModeRepoPopupLinkForRepo();
		Item manageRepository = buildManageRepositoryItem(request, popupSubmitResourceFunctionCallForMngRepo);
		group.addItem(manageRepository);	
		
		//=== paste
		if (paste) {
			// The repository menus read the clipboard through ContentPopupAndButtonHelper; a null
			// result means no paste item, even in the paste variant.
			ContentClipboard clipboard = ContentPopupAndButtonHelper.getClipboard(request);
			if (clipboard != null) {
				// The paste target comes from getPasteNodeUrl rather than from the pasteNode.jsp
				// dialog used by most node menus.
				String url = ContentPopupAndButtonHelper.getPasteNodeUrl(POPUP_DIV, request, response);
				// The clipboard's source name is handed on so that the paste label can include it;
				// see buildPasteItem.
				Item item = buildPasteItem(request, clipboard.getSourceName(), url);
				group.addItem(item);
			}
		}
					
		return group;
	}	
	/**
	 * Build the manage types in content menu.
	 * @param request
	 * @param response
	 * @param paste Enables/disables the paste menu item.
	 * @return the ItemGroup
	 */
	private ItemGroup buildManageTypesRepoInContentMenu(HttpServletRequest request,
			HttpServletResponse response, boolean paste) {

		ItemGroup group = null;
		
		if (paste) {
			// Same shape as buildFullRepoInContentMenu without the manage repository item: a
			// manage types item, then paste only when paste is true and a clipboard exists.
			group = new ItemGroup(POPUP_ID_MANAGE_TYPES_REPO_IN_CONTENT);
		} else {
			group = new ItemGroup(POPUP_ID_MANAGE_TYPES_REPO_IN_CONTENT_MINUS_PASTE);
		}
		
		//=== manage types
		String popupSubmitResourceFunctionCallForMngTypes = ContentTreeBuilder.getModeTypePopupLinkForRepo();
		Item manageTypes = buildManageTypesItem(request, popupSubmitResourceFunctionCallForMngTypes);
		group.addItem(manageTypes);
		
		//=== paste
		if (paste) {
			ContentClipboard clipboard = ContentPopupAndButtonHelper.getClipboard(request);
			if (clipboard != null) {
				String url = ContentPopupAndButtonHelper.getPasteNodeUrl(POPUP_DIV, request, response);
				Item item = buildPasteItem(request, clipboard.getSourceName(), url);
				group.addItem(item);
			}
		}
	
		return group;
	}	
	/**
	 * Build the manage repository in content menu.
	 * @param request
	 * @param response
	 * @param paste Enables/disables the paste menu item.
	 * @return the ItemGroup
	 */
	private ItemGroup buildManageRepositoryRepoInContentMenu(HttpServletRequest request,
			HttpServletResponse response, boolean paste) {

		ItemGroup group = null;
		
		if (paste) {
			// Mirrors buildManageTypesRepoInContentMenu with the manage repository item in place
			// of manage types.
			group = new ItemGroup(POPUP_ID_MANAGE_REPOSITORY_REPO_IN_CONTENT);
		} else {
			group = new ItemGroup(POPUP_ID_MANAGE_REPOSITORY_REPO_IN_CONTENT_MINUS_PASTE);
		}
		
		
		//=== manage repository
		String popupSubmitResourceFunctionCallForMngRepo =ContentTreeBuilder.getModeRepoPopupLinkForRepo();
		// Uses the repository link from ContentTreeBuilder, the same one the full repository menu
		// uses.
		Item manageRepository = buildManageRepositoryItem(request, popupSubmitResourceFunctionCallForMngRepo);
		group.addItem(manageRepository);	
		
		//=== paste
		if (paste) {
			// Paste follows the same rule as in the other repository menus: paste flag set and a
			// non-null helper clipboard.
			ContentClipboard clipboard = ContentPopupAndButtonHelper.getClipboard(request);
			if (clipboard != null) {
				String url = ContentPopupAndButtonHelper.getPasteNodeUrl(POPUP_DIV, request, response);
				Item item = buildPasteItem(request, clipboard.getSourceName(), url);
				group.addItem(item);
			}
		}
					
	
		return group;
	}	
	/**
	 * Build the full hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildFullHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Items are added in the order copy, move, paste, rename, delete. Every item except paste
		// is dropped when its capability getter returns false, so with all getters false and no
		// clipboard the group is empty.
		ItemGroup group = new ItemGroup(POPUP_ID_HIERARCHY_NODE);

		// The single quotes are part of the string and are passed as is, with the dialog div id,
		// to buildItemSelectHandlerUrl.
		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		// The URL is built before the capability test, so it is computed whether or not the copy
		// item is kept.
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		// Move depends on getMove; among the node menus it appears only in those that getPopupId
		// picks with delete access.
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		// Paste depends only on the clipboard being present, not on a capability getter. This full
		// variant reads the clipboard through ContentPopupAndButtonHelper and links to
		// getPasteNodeUrl. The other hierarchy variants that offer paste use ClipboardService and
		// pasteNode.jsp instead.
		ContentClipboard clipboard = ContentPopupAndButtonHelper.getClipboard(request);
		if (clipboard != null) {
			String pasteUrl = ContentPopupAndButtonHelper.getPasteNodeUrl(POPUP_DIV, request, response);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), pasteUrl);
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		// Rename depends on getUpdate; the same renameNode.jsp dialog serves both hierarchy and
		// content nodes.
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		// Delete depends on getRemove and opens the deleteNode.jsp dialog.
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}

	/**
	 * Build the full hierarchy node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildFullHierarchyNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// Identical to the full hierarchy menu with the rename step removed. getPopupId picks it
		// when all three accesses hold, the repository is managed and publish access is missing.
		ItemGroup group = new ItemGroup(POPUP_ID_HIERARCHY_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		// Like the full variant, this one reads the clipboard through the helper and links to
		// getPasteNodeUrl.
		ContentClipboard clipboard = ContentPopupAndButtonHelper.getClipboard(request);
		if (clipboard != null) {
			String pasteUrl = ContentPopupAndButtonHelper.getPasteNodeUrl(POPUP_DIV, request, response);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), pasteUrl);
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}

	/**
	 * Build the create/update hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateUpdateHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, paste and rename only. Move and delete are left out, matching the missing delete
		// access for which getPopupId picks this id.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_UPDATE_HIERARCHY_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		// The clipboard is looked up for the currently selected editor name and cast to
		// ContentClipboard; a null result skips the paste item.
		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			// Here paste opens the pasteNode.jsp dialog through buildItemSelectHandlerUrl instead
			// of using getPasteNodeUrl.
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		// Rename is still subject to getUpdate, so even with update access a false getter leaves
		// only copy and paste.
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		return group;
	}

	/**
	 * Build the create/update hierarchy node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateUpdateHierarchyNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// The create/update menu without rename: copy, then paste when a clipboard exists.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_UPDATE_HIERARCHY_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		return group;
	}

	/**
	 * Build the create/delete hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateDeleteHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, move, paste and delete. With no rename step there is no NoRename twin, so
		// getPopupId ignores the managed and publish state when picking this id.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_DELETE_HIERARCHY_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		// Same per-editor ClipboardService lookup as the create/update variants.
		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}	
	
	/**
	 * Build the update/delete hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateDeleteHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, move, rename and delete but no paste. Across the node menus, paste appears only in
		// ids that getPopupId picks with create access.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_DELETE_HIERARCHY_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}	
	
	/**
	 * Build the update/delete hierarchy node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateDeleteHierarchyNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// The update/delete menu without rename: copy, move, delete.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_DELETE_HIERARCHY_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}		
	
	/**
	 * Build the create hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy and paste only; picked when create is the sole access.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_HIERARCHY_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		return group;
	}	
	
	/**
	 * Build the update hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy and rename only; picked when update is the sole access and no NoRename is called
		// for.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_HIERARCHY_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		return group;
	}

	/**
	 * Build the update hierarchy node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateHierarchyNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// Holds only the copy item, the same content as the copy-only menu under a different id.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_HIERARCHY_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		return group;
	}
	
	/**
	 * Build the delete hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildDeleteHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, move and delete; picked when delete is the sole access.
		ItemGroup group = new ItemGroup(POPUP_ID_DELETE_HIERARCHY_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}
		
		return group;
	}		
	
	/**
	 * Build the copy only hierarchy node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCopyHierarchyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// getPopupId returns this id when none of create, update or delete access holds. If
		// getCopy is also false, the group is empty.
		ItemGroup group = new ItemGroup(POPUP_ID_COPY_ONLY_HIERARCHY_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		return group;
	}		
	
	/**
	 * Build the full content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildFullContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Same items and order as the full hierarchy menu, but the clipboard comes from
		// ClipboardService for the selected editor and paste opens pasteNode.jsp.
		ItemGroup group = new ItemGroup(POPUP_ID_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		// A null clipboard for the selected editor leaves the menu without paste; the other four
		// items still depend only on their capability getters.
		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}	
	
	/**
	 * Build the full content node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildFullContentNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// The full content menu without the rename step; picked for managed repositories when
		// publish access is missing.
		ItemGroup group = new ItemGroup(POPUP_ID_CONTENT_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		
		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}	
	
	/**
	 * Build the create/update content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateUpdateContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, paste, rename: the content counterpart of the create/update hierarchy menu.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_UPDATE_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		return group;
	}
	
	/**
	 * Build the create/update content node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateUpdateContentNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy and paste only; the create/update content menu without rename.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_UPDATE_CONTENT_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		return group;
	}	
	
	/**
	 * Build the create/delete content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateDeleteContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, move, paste, delete, with no rename and hence no NoRename twin.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_DELETE_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}	
	
	/**
	 * Build the update/delete content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateDeleteContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, move, rename, delete; no paste, because this id is picked without create access.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_DELETE_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}
		
		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}		
	
	/**
	 * Build the update/delete content node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateDeleteContentNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, move and delete; the update/delete content menu without rename.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_DELETE_CONTENT_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}
		
		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}
	
	/**
	 * Build the create content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCreateContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, then paste when a clipboard exists for the selected editor.
		ItemGroup group = new ItemGroup(POPUP_ID_CREATE_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}
		

		String editor = Utilities.getSelectedEditorName(request);
		ContentClipboard clipboard = (ContentClipboard) ClipboardService.Factory.getInstance().getClipboard(request, editor);

		if (clipboard != null) {
			jsp = "'/content/popupsAndButtons/pasteNode.jsp'";
			dialogDiv = "pasteNodeDialog";
			url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item paste = buildPasteItem(request, clipboard.getSourceName(), url.toString());
			group.addItem(paste);
		}


		return group;
	}		
	
	/**
	 * Build the update content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy and rename; rename still requires getUpdate.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}


		jsp = "'/content/popupsAndButtons/renameNode.jsp'";
		dialogDiv = "renameNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getUpdate()) {
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		return group;
	}	
	
	/**
	 * Build the update content node (no rename) menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateContentNodeMenuNoRename(HttpServletRequest request,
			HttpServletResponse response) {

		// Only copy remains once rename is removed.
		ItemGroup group = new ItemGroup(POPUP_ID_UPDATE_CONTENT_NODE_NO_RENAME);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}


		return group;
	}	
	
	/**
	 * Build the delete content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildDeleteContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Copy, move and delete for nodes where delete is the sole access.
		ItemGroup group = new ItemGroup(POPUP_ID_DELETE_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		jsp = "'/content/popupsAndButtons/moveNode.jsp'";
		dialogDiv = "moveNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getMove()) {
			Item move = buildMoveItem(request, url.toString());
			group.addItem(move);
		}

		jsp = "'/content/popupsAndButtons/deleteNode.jsp'";
		dialogDiv = "deleteNodeDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getRemove()) {
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}

		return group;
	}
	
	/**
	 * Build the copy only content node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildCopyContentNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Fallback content menu when no create, update or delete access holds; empty if getCopy is
		// false.
		ItemGroup group = new ItemGroup(POPUP_ID_COPY_ONLY_CONTENT_NODE);

		String jsp = "'/content/popupsAndButtons/copyNode.jsp'";
		String dialogDiv = "copyNodeDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		if (nodeCapabilityCheck.getCopy()) {
			Item copy = buildCopyItem(request, url.toString());
			group.addItem(copy);
		}

		return group;
	}	
	
	/**
	 * Build the full type node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildFullTypeNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Rename and delete each depend on a TypeCapabilityCheck getter, fetched from
		// getInstance() for each test. Unlike the node menus, the URL is built only inside the
		// check, so nothing is computed for a dropped item.
		ItemGroup group = new ItemGroup(POPUP_ID_TYPE_NODE);

		// Type rename opens renameType.jsp, not the node rename dialog, though it reuses the
		// generic rename label.
		if (TypeCapabilityCheck.getInstance().getUpdate()) {
			String jsp = "'/content/popupsAndButtons/renameType.jsp'";
			String dialogDiv = "renameTypeDialog";
			StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		// Type delete opens deleteType.jsp and reuses the generic delete label.
		if (TypeCapabilityCheck.getInstance().getRemove()) {
			String jsp = "'/content/popupsAndButtons/deleteType.jsp'";
			String dialogDiv = "deleteTypeDialog";
			StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}


		return group;
	}

	/**
	 * Build the update type node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildUpdateTypeNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Holds only the rename item, and only while the type update getter returns true.
		ItemGroup group = new ItemGroup(POPUP_ID_TYPE_UPDATE_NODE);

		if (TypeCapabilityCheck.getInstance().getUpdate()) {
			String jsp = "'/content/popupsAndButtons/renameType.jsp'";
			String dialogDiv = "renameTypeDialog";
			StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item rename = buildRenameItem(request, url.toString());
			group.addItem(rename);
		}

		return group;
	}

	/**
	 * Build the delete type node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildDeleteTypeNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// Holds only the delete item, and only while the type remove getter returns true.
		ItemGroup group = new ItemGroup(POPUP_ID_TYPE_DELETE_NODE);

		if (TypeCapabilityCheck.getInstance().getRemove()) {
			String jsp = "'/content/popupsAndButtons/deleteType.jsp'";
			String dialogDiv = "deleteTypeDialog";
			StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
			Item delete = buildDeleteItem(request, url.toString());
			group.addItem(delete);
		}


		return group;
	}

	/**
	 * Build the property node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildPropertyNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {

		// The delete item is always added; no capability check or clipboard is consulted.
		ItemGroup group = new ItemGroup(POPUP_ID_PROPERTY_NODE);

		String jsp = "'/content/popupsAndButtons/deleteProperty.jsp'";
		String dialogDiv = "deletePropertyDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		Item delete = buildDeleteItem(request, url.toString());
		group.addItem(delete);

		return group;
	}

	/**
	 * Build the workflows menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildWorkflowsMenu(HttpServletRequest request,
			HttpServletResponse response) {
		
		// A single add-workflow item linked to the addWorkflow.jsp dialog, added without any
		// check.
		ItemGroup group = new ItemGroup(POPUP_ID_WORKFLOWS);
		
		String jsp = "'/content/popupsAndButtons/addWorkflow.jsp'";
		String dialogDiv = "addWorkflowButtonDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		Item addWorkflow = buildAddWorkflowItem(request, url.toString());
		group.addItem(addWorkflow);

		return group;
	}
	
	/**
	 * Build the workflow node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildWorkflowNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {
		
		// Rename then delete, both added without checks, using the generic rename and delete
		// labels with workflow-specific dialogs.
		ItemGroup group = new ItemGroup(POPUP_ID_WORKFLOW_NODE);
		
		String jsp = "'/content/popupsAndButtons/renameWorkflow.jsp'";
		String dialogDiv = "renameWorkflowDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		Item rename = buildRenameItem(request, url.toString());
		group.addItem(rename);
		
		jsp = "'/content/popupsAndButtons/deleteWorkflow.jsp'";
		dialogDiv = "deleteWorkflowDialog";
		url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		Item delete = buildDeleteItem(request, url.toString());
		group.addItem(delete);
		
		return group;
	}
	
	/**
	 * Build the rename workflow node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildRenameWorkflowNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {
		
		// Rename only, with the same dialog as the rename item of the workflow node menu.
		ItemGroup group = new ItemGroup(POPUP_ID_RENAME_WORKFLOW_NODE);
		
		String jsp = "'/content/popupsAndButtons/renameWorkflow.jsp'";
		String dialogDiv = "renameWorkflowDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		Item rename = buildRenameItem(request, url.toString());
		group.addItem(rename);
		
		return group;
	}
	
	/**
	 * Build the delete workflow node menu.
	 * @param request
	 * @param response
	 * @return the ItemGroup
	 */
	private ItemGroup buildDeleteWorkflowNodeMenu(HttpServletRequest request,
			HttpServletResponse response) {
		
		// Delete only, with the same dialog as the delete item of the workflow node menu.
		ItemGroup group = new ItemGroup(POPUP_ID_DELETE_WORKFLOW_NODE);
		
		String jsp = "'/content/popupsAndButtons/deleteWorkflow.jsp'";
		String dialogDiv = "deleteWorkflowDialog";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
		Item delete = buildDeleteItem(request, url.toString());
		group.addItem(delete);
		
		return group;
	}
	
	//===
	// Item builders
	//===
	private Item buildAddWorkflowItem(HttpServletRequest request, String url) {
		// Each builder looks up a label by key through ToolsFrameworkUtilities, passing the
		// request and this class, which carries the ResourceBundlePath annotation. It then pairs
		// that label with the given URL unchanged.
		String label = ToolsFrameworkUtilities.getMessage("add.workflow", request, this.getClass());
		return new Item(label, url);
	}
	private Item buildCopyItem(HttpServletRequest request, String url) {
		// The copy label is shared by every hierarchy and content node menu.
		String label = ToolsFrameworkUtilities.getMessage("copy", request, this.getClass());
		return new Item(label, url);
	}
	private Item buildDeleteItem(HttpServletRequest request, String url) {
		// One delete label serves node, type, property and workflow deletes alike; only the URL
		// tells them apart.
		String label = ToolsFrameworkUtilities.getMessage("delete", request, this.getClass());
		return new Item(label, url);
	}
	private Item buildManageRepositoryItem(HttpServletRequest request, String url) {
		// Label for the manage repository item, which appears only in the repository menus.
		String label = ToolsFrameworkUtilities.getMessage("manage.repository", request, this.getClass());
		return new Item(label, url);
	}
	private Item buildManageTypesItem(HttpServletRequest request, String url) {
		// Label for the manage types item, which appears only in the repository menus.
		String label = ToolsFrameworkUtilities.getMessage("manage.types", request, this.getClass());
		return new Item(label, url);
	}
	private Item buildMoveItem(HttpServletRequest request, String url) {
		// The move label is shared by every node menu that offers move.
		String label = ToolsFrameworkUtilities.getMessage("move", request, this.getClass());
		return new Item(label, url);
	}
	private Item buildPasteItem(HttpServletRequest request, String nodeName, String url) {
		// The paste message is used as a MessageFormat pattern.
		String label = ToolsFrameworkUtilities.getMessage("paste", request, this.getClass());
		// The node name fills argument {0}. For example, a pattern "Paste {0}" with source name
		// "Docs" gives "Paste Docs". A pattern without {0} leaves the name out, and single quotes
		// in the pattern act as MessageFormat quoting rather than literal text.
		label = MessageFormat.format(label, nodeName);
		return new Item(label, url);
	}
	private Item buildRenameItem(HttpServletRequest request, String url) {
		// The rename label is shared by node, type and workflow rename items.
		String label = ToolsFrameworkUtilities.getMessage("rename", request, this.getClass());
		return new Item(label, url);
	}
	
	/**
	 * Determines the unique ID of the popup to be shown for particular parameters of the calling node
	 * @param type
	 * @param treePath
	 * @param context
	 * @return  The identifier of the popup to be shown
	 * @throws AuthorizationException
	 * @throws RepositoryException
	 */
	public static String getPopupId(String type, String treePath, ContentContext context) throws AuthorizationException, RepositoryException {

		// All four capability checks run on treePath before the type is examined, so even an
		// unrecognized type incurs them, and any AuthorizationException or RepositoryException
		// they raise propagates to the caller. A null type or treePath ends in an exception.
		boolean createAccess = ContentSecurityHelper.checkCapability(context, treePath, "can_create");
		boolean updateAccess = ContentSecurityHelper.checkCapability(context, treePath, "can_update");
		boolean deleteAccess = ContentSecurityHelper.checkCapability(context, treePath, "can_delete");
		boolean publishAccess = ContentSecurityHelper.checkCapability(context, treePath, "can_publish");
		
		// Stays null unless the tree path has at least three tab-separated segments and does not
		// start with "My Workspace".
		String repoDisplayName = null;
		// Splits on tab characters. For example, "a\tb\tc\td" gives four segments and the display
		// name "c". An empty path gives one empty segment, so the name stays null.
		String[] taxes = treePath.split("\t");
		if ((taxes.length>0) && (!taxes[0].equals("My Workspace")) && (taxes.length > 2)) {
			repoDisplayName = taxes[2];
		}
		
		// The managed flag is computed with the name derived above, which may be null; it matters
		// only when choosing a NoRename variant.
		boolean isManaged = NodeValidator.isManaged(repoDisplayName);
		
		// Unchanged, and returned, when the type matches neither node kind.
		String id = EMPTY_ID;
		
		// The literal equals the value of POPUP_ID_HIERARCHY_NODE; the returned literals likewise
		// equal the values of the hierarchy constants.
		if (type.equals("popupHierarchyNode")) {
			// Combinations are tested from most to least access: all three, create+update,
			// create+delete, update+delete, then create, update and delete alone, then none. The
			// first match wins.
			if (createAccess && updateAccess && deleteAccess) {
				// A NoRename id is substituted only in branches that include update access, and
				// only when the repository is managed and publish access is missing. For example,
				// create and update without delete, managed and without publish, yields
				// popupCreateUpdateHierarchyNodeNoRename.
				if ((isManaged) && (!publishAccess)) {
					id = "popupHierarchyNodeNoRename";
				} else {
					id = "popupHierarchyNode";
				}
			} else if (createAccess && updateAccess) {
				if ((isManaged) && (!publishAccess)) {
					id = "popupCreateUpdateHierarchyNodeNoRename";					
				} else {
					id = "popupCreateUpdateHierarchyNode";
				}
			} else if (createAccess && deleteAccess) {
				// The create/delete menu has no rename item, so the managed and publish state is
				// not consulted here.
				id = "popupCreateDeleteHierarchyNode";
			} else if (updateAccess && deleteAccess) {
				if ((isManaged) && (!publishAccess)) {
					id = "popupUpdateDeleteHierarchyNodeNoRename";					
				} else {
					id = "popupUpdateDeleteHierarchyNode";										
				}

			} else if (createAccess) {
				id = "popupCreateHierarchyNode";
			} else if (updateAccess) {
				if ((isManaged) && (!publishAccess)) {
					id = "popupUpdateHierarchyNodeNoRename";					
				} else {
					id = "popupUpdateHierarchyNode";										
				}
			} else if (deleteAccess) {
				id = "popupDeleteHierarchyNode";
			} else {
				// With no create, update or delete access, the copy-only menu is returned rather
				// than EMPTY_ID.
				id = "popupCopyHierarchyNode";
			}
		} else if (type.equals("popupContentNode")) {
			// The content node ladder repeats the hierarchy ladder branch for branch, returning
			// the content literals.
			if (createAccess && updateAccess && deleteAccess) {
				if ((isManaged) && (!publishAccess)) {
					// Same rule as for hierarchy nodes: managed repository and no publish access
					// drops rename.
					id = "popupContentNodeNoRename";					
				} else {
					id = "popupContentNode";														
				}
			} else if (createAccess && updateAccess) {
				if ((isManaged) && (!publishAccess)) {
					id = "popupCreateUpdateContentNodeNoRename";										
				} else {
					id = "popupCreateUpdateContentNode";
				}
			} else if (createAccess && deleteAccess) {
				// No NoRename choice here either, since the create/delete content menu has no
				// rename item.
				id = "popupCreateDeleteContentNode";
			} else if (updateAccess && deleteAccess) {
				if ((isManaged) && (!publishAccess)) {
					id = "popupUpdateDeleteContentNodeNoRename";					
				} else {
					id = "popupUpdateDeleteContentNode";
				}
			} else if (createAccess) {
				id = "popupCreateContentNode";
			} else if (updateAccess) {
				if ((isManaged) && (!publishAccess)) {
					id = "popupUpdateContentNodeNoRename";					
				} else {
					id = "popupUpdateContentNode";
				}
			} else if (deleteAccess) {
				id = "popupDeleteContentNode";
			} else {
				// Copy-only fallback for content nodes when no create, update or delete access
				// holds.
				id = "popupCopyContentNode";
			}
		}

		// Always one of the hierarchy node ids, the content node ids or EMPTY_ID, each matching a
		// group that buildPopupMenus creates.
		return id;
	}

}
