/*
 * Fixed labels and ids shared by the content tools: folder names used by the tree taxonomy
 * builders, plus dialog ids.
 */
package com.bea.portal.tools.content.util;

/**
 * Shared constants for the content framework 
 *
 */
public interface ContentFrameworkConstants 
{
	/**
	 * Root label of the repository tree; NodeTaxonomy starts every tree taxonomy string with this
	 * value, followed by a tab.
	 */
	public static final String TOP_LEVEL_TAXONOMY = "Virtual Content Repository";
	public static final String TOP_LEVEL_TAXONOMY_WORKSPACE = "My Workspace";
	/**
	 * Used as the leaf label of the checked-out folder taxonomy.
	 */
	public static final String CHECKED_OUT_ITEMS_NODE_ID = "Checked-Out Items";
	public static final String ASSIGNED_ITEMS_NODE_ID = "Assigned Items";
	
	public static final String WORKFLOWS = "Workflows";
	
	
	
	public static final String VIEW_NODE_REFERENCES_DIALOG_ID = "viewNodeRefsDialog";
	
	public static final String ADD_CONTENT_DIALOG_ID = "addContentDialog";
	
	public static final String ADD_FOLDER_DIALOG_ID = "addFolderDialog";
	
	public static final String UPDATE_ORDER_DIALOG_ID = "updateOrderDialog";

}
