/*
 * Builds the toolbar button group for the user/group management group editor, choosing buttons by
 * the current book's definition label and the user's rights. buildButtonGroup dispatches to one of
 * two private builders, and each of them checks two permissions before adding any button. Create
 * and move buttons open dialogs through a handler URL from Utilities. Paste and delete buttons
 * instead navigate to a .do path that carries the current page's postback URL as the "pbu"
 * parameter. Labels come from the resource bundle named in the class annotation.
 */
package com.bea.jsptools.usermgmt;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.page.BookPresentationContext;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PostbackURL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * A class for building the appropriate Button Group items given a selected tree
 */
@ResourceBundlePath(bundlePath = GroupButtonBuilder.RESOURCE_BUNDLE)
public class GroupButtonBuilder extends UgmButtonBuilder {

	/**
	 * Bundle that getMessage reads for the "create.group", "move", "paste", "delete" and
	 * "delete.confirm" keys, since each call passes getClass().
	 */
	protected static final String RESOURCE_BUNDLE = "com.bea.jsptools.ugm.GroupButtonBuilder";

	/*
	 * The definition label of the current book tells which editor is shown,
	 * and so which buttons to build.
	 * */
	@Override
	public ItemGroup buildButtonGroup(HttpServletRequest request,	HttpServletResponse response) {
		// The definition label decides which editor is shown; a null label, or any label other
		// than the two compared below, makes this method return null, so callers must accept a
		// null group.
		BookPresentationContext bookCtx = BookPresentationContext.getBookPresentationContext(request);
		String defLabel = bookCtx.getDefinitionLabel();
		ItemGroup group = null;
		if(defLabel != null){
			// "groupEditorBook" can get create, move, paste and delete, while
			// "groupEditorEveryoneBook" can only get create and paste.
			if(defLabel.equals("groupEditorBook")){
				group = getGroupEditorButtonGroup(request,response);
			}else if(defLabel.equals("groupEditorEveryoneBook")){
				group = getGroupEditorEveryoneButtonGroup(request,response);
			}
		}
		return group;
	}

	/**
	 * Get the buttons of grou editor tree node dynamically depending on USER's rights
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	private ItemGroup getGroupEditorButtonGroup(HttpServletRequest request, HttpServletResponse response){
		ItemGroup buttonGroup = new ItemGroup("groupEditor_ButtonGroup");
		try {
			// Both this operation check and the delegation check on the selected taxonomy must
			// pass, otherwise the group is returned empty but not null.
			boolean isWritable = UgmUtility.isOperationPossible(request, "Create Update Delete User/Group");
			TreeStateBean tsb = TreeStateBean.getTreeStateBean(request);
			boolean isAllowed = DelegationUtility.isAccessAllowed(tsb.getSelectedTaxonomy(), "Create Update Delete User/Group",
					null, request);
			if(isWritable && isAllowed){
				buttonGroup.addItem(buildCreateGroupButton(request, response));
				buttonGroup.addItem(buildMoveGroupButton(request, response));
				// Paste is offered only when UgmUtility reports a valid paste for the node
				// currently selected in the tree state.
				if (UgmUtility.isPasteValid(request,tsb.getSelectedNodeId()))
					buttonGroup.addItem(buildPasteGroupButton(request, response));
				buttonGroup.addItem(buildDeleteGroupButton(request, response));
			}
		} catch (PolicyRefException e) {
			// On PolicyRefException the error is logged and whatever buttons were already added
			// are still returned, possibly none.
			PortalAdminToolsLogger.policyRefException(e);
		}
		return buttonGroup;
	}
	/**
	 * Get the buttons of grou editor of everyone tree node dynamically depending on USER's rights
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	private ItemGroup getGroupEditorEveryoneButtonGroup(HttpServletRequest request, HttpServletResponse response){
		ItemGroup buttonGroup = new ItemGroup("groupEditor_ButtonGroup");
		try {
			boolean isWritable = UgmUtility.isOperationPossible(request, "Create Update Delete User/Group");
			TreeStateBean tsb = TreeStateBean.getTreeStateBean(request);
			boolean isAllowed = DelegationUtility.isAccessAllowed(tsb.getSelectedTaxonomy(),
					"Create Update Delete User/Group",
					null, request);
			if(isWritable && isAllowed){
				buttonGroup.addItem(buildCreateGroupButton(request, response));
				if (UgmUtility.isPasteValid(request,tsb.getSelectedNodeId()))
					buttonGroup.addItem(buildPasteGroupButton(request, response));
			}
		} catch (PolicyRefException e) {
			PortalAdminToolsLogger.policyRefException(e);
		}
		return buttonGroup;
	}
	/**
	 * Build "Create Group" button
	 *
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return the button item
	 */
	protected Item buildCreateGroupButton(
			HttpServletRequest request, HttpServletResponse response) {
		// The single quotes are part of these values and are handed as they are to the URL builder
		// and to buildButton.
		String jsp = "'/ugmTools/popupsAndButtons/createNewGroup.jsp'";
		String dialogDiv = "createGroup";
		String placeDiv = "buttonGroupPlaceholder";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request,response,jsp,dialogDiv,placeDiv);
		String label = ToolsFrameworkUtilities.getMessage("create.group", request, getClass());
		String dialogId = "'createGroup'";
		return buildButton(label, url.toString(), "edHdrCreateGroupButton" ,dialogId, "wlp-group-add-16.gif");
	}

	protected Item buildMoveGroupButton(
			HttpServletRequest request, HttpServletResponse response) {
		String jsp = "'/ugmTools/popupsAndButtons/moveNode.jsp'";
		String dialogDiv = "moveNodeDialog";
		String placeDiv = "buttonGroupPlaceholder";
		StringBuilder url = Utilities.buildItemSelectHandlerUrl(request,response,jsp,dialogDiv,placeDiv);
		String label = ToolsFrameworkUtilities.getMessage("move", request, getClass());
		String dialogId = "'moveGroup'";
		return buildButton(label, url.toString(), "edHdrMoveGroupButton" ,dialogId, "wlp-move-16.gif");
	}

	protected Item buildPasteGroupButton(
			HttpServletRequest request, HttpServletResponse response) {

		// The postback URL for the current page is serialized into the "pbu" parameter so the
		// paste action receives it.
		PostbackURL pbu = PostbackURL.createPostbackURL(request, response);
		pbu.setForcedAmpForm(false);

		String contextPath = request.getContextPath();
		final GenericURL pasteUrl = GenericURL.createGenericURL(request, response);
		pasteUrl.setPath(contextPath + "/ugmTools/popupsAndButtons/pasteNode.do");
		pasteUrl.addParameter("pbu", pbu.toString());

		String label = ToolsFrameworkUtilities.getMessage("paste", request, getClass());
		String dialogId = "";
		// The empty dialog id means no dialog is opened; the click handler navigates to the paste
		// URL and then calls ProgressManager.end().
		return buildButton(label, "window.location = '" + pasteUrl.toString() + "'; __BEA.com.bea.portal.tools.js.skin.ProgressManager.end()", "edHdrPasteGroupButton" ,dialogId, "wlp-move-16.gif");
	}

	protected Item buildDeleteGroupButton(
			HttpServletRequest request, HttpServletResponse response) {

		PostbackURL pbu = PostbackURL.createPostbackURL(request, response);
		pbu.setForcedAmpForm(false);
		// Unlike paste, delete sets the "portlet-default" template and drops "_pageLabel" on both
		// the postback URL and the action URL.
		pbu.setTemplate("portlet-default");
		pbu.removeParameter("_pageLabel");

		String contextPath = request.getContextPath();
		final GenericURL deleteUrl = GenericURL.createGenericURL(request, response);
		deleteUrl.setTemplate("portlet-default");
		deleteUrl.setPath(contextPath + "/ugmTools/popupsAndButtons/deleteNode.do");
		deleteUrl.removeParameter("_pageLabel");
		deleteUrl.addParameter("pbu", pbu.toString());

		String label = ToolsFrameworkUtilities.getMessage("delete", request, getClass());
		String deleteConfirm = ToolsFrameworkUtilities.getMessage("delete.confirm", request, getClass());
		String dialogId = "";
		// The browser confirm box shows the localized "delete.confirm" text, and navigation to the
		// delete URL happens only when the user accepts it.
		return buildButton(label,  "var evaluate=confirm('"+ deleteConfirm +"');if(evaluate==true)" +
				"{window.location = '" + deleteUrl.toString() + "';" +
				" __BEA.com.bea.portal.tools.js.skin.ProgressManager.end()}",
				"edHdrDeleteGroupButton" ,dialogId, "wlp-delete-16.gif");
	}


	/**
	 * Builds a separate one-button group named "groupEditorAddToFav_ButtonGroup", with no rights
	 * checks, from the inherited add-to-favorites builder.
	 */
	protected ItemGroup getAddToFavoritesButtonGroup(HttpServletRequest request, HttpServletResponse response) {
		ItemGroup buttonGroup = new ItemGroup("groupEditorAddToFav_ButtonGroup");
		buttonGroup.addItem( buildAddToFavoritesButton(request, getClass()));
		return buttonGroup;
	}


}
