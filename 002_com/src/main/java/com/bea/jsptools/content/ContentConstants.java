/*
 * Holds the string keys that the content administration JSP tools share: MIME type fragments,
 * request and session attribute names, node type tags, mode names, and book, page and tree-page
 * definition labels, plus icon file names. Because it extends ContentFrameworkConstants, a class
 * that implements it, or code that qualifies a name with it, reaches both sets through one type.
 * Each value is only a key, and its meaning lies in the code that matches it. ContentDABacking,
 * for one, matches a book's definition label against the BOOK_ names with String.equals, which is
 * exact and case-sensitive, so every value must stay identical to the label it is matched with.
 */
package com.bea.jsptools.content;

import com.bea.portal.tools.content.util.ContentFrameworkConstants;

/**
 *
 * @exclude
 */
public interface ContentConstants 
	extends ContentFrameworkConstants {
	
	//mime type
	public static final String CHAR_SET = "charset=";
	/**
	 * CHAR_SET and this delimiter follow MIME type syntax, where parameters come after a
	 * semicolon; splitting text/html;charset=UTF-8 at ";" leaves charset=UTF-8, and the text after
	 * the "charset=" prefix is the character set name.
	 */
	public static final String MIME_TYPE_DELIMITER = ";";

	//content preview params
	public static final String PREVIEW_NODE_ID_ATTR = "prev_nodeId";
	/**
	 * The preview keys share a prev_ prefix, and any code that stores or reads one of them must
	 * use the exact short value, not the constant's name.
	 */
	public static final String PREVIEW_PROPERTY_NAME_ATTR = "prev_propName";
	public static final String PREVIEW_VERSION_ATTR = "prev_ver";
	
	// Modes
	public static final String MODE_REPO = "modeRepo";
	public static final String MODE_TYPE = "modeType";
	/**
	 * The two content modes differ only in their trailing word, so code that tells them apart must
	 * compare whole values; a prefix test on modeContent would match both.
	 */
	public static final String MODE_CONTENT_IN_REPO_VIEW = "modeContentRepo";
	public static final String MODE_CONTENT_IN_WORKSPACE_VIEW = "modeContentWorkspace";

	// #### General Defaults
	public static final String MODE_CONTENT_LINK_ID = "modeContentLink";
	/**
	 * These link ids are separate strings from the MODE_ values they sit beside, so renaming a
	 * mode value does not rename its link id.
	 */
	public static final String MODE_REPO_LINK_ID = "modeRepoLink";
	public static final String MODE_TYPE_LINK_ID = "modeTypeLink";
	public static final String HAVE_MGD_REPOS = "mgdRepos";
	
	// Content Hierarchy Node Types
	public static final String TYPE_CONTENT = "TYPE_CONTENT";
	/**
	 * These node type tags are compared by value. Renaming a constant is harmless, but changing
	 * its value breaks any stored or compared tag, and several values are shorter than their
	 * names.
	 */
	public static final String TYPE_HIERARCHY = "TYPE_HIERARCHY";
	public static final String TYPE_REPO = "TYPE_REPO";
	public static final String TYPE_ROOT = "TYPE_ROOT";
	public static final String TYPE_TYPE = "TYPE_TYPE";
	public static final String TYPE_PROPERTY = "TYPE_PROPERTY";
	/**
	 * For example, TYPE_WORKFLOW holds TYPE_WF and TYPE_WORKFLOWS_FOLDER holds TYPE_WF_FLDR.
	 */
	public static final String TYPE_WORKFLOW = "TYPE_WF";
	public static final String TYPE_WORKFLOWS_FOLDER = "TYPE_WF_FLDR";
	public static final String TYPE_WORKSPACE = "TYPE_WS";
	public static final String TYPE_WORKSPACE_CHECKED_OUT_NODE = "TYPE_WS_CO_NODE";
	public static final String TYPE_WORKSPACE_CHECKED_OUT_ITEMS = "TYPE_WS_CO";

	/**
	 * Each workspace category has a node tag and an items tag that differ only by a _NODE suffix,
	 * as with TYPE_WS_ASGN_NODE and TYPE_WS_ASGN, so a startsWith test on the items tag would also
	 * accept the node tag.
	 */
	public static final String TYPE_WORKSPACE_ASSIGNED_NODE = "TYPE_WS_ASGN_NODE";
	public static final String TYPE_WORKSPACE_ASSIGNED_ITEMS = "TYPE_WS_ASGN";
	
	/**
	 * The property tags come in primary and plain pairs for each of MR, MU, SR and SU, and each of
	 * the eight has a matching ICON_CONTENT_ and HEADER_ICON_CONTENT_ file name below.
	 */
	public static final String TYPE_MR_PRIMARY_PROP = "TYPE_MR_PRIMARY_PROP";
	public static final String TYPE_MR_PROP = "TYPE_MR_PROP";
	public static final String TYPE_MU_PRIMARY_PROP = "TYPE_MU_PRIMARY_PROP";
	public static final String TYPE_MU_PROP = "TYPE_MU_PROP";
	public static final String TYPE_SR_PRIMARY_PROP = "TYPE_SR_PRIMARY_PROP";
	public static final String TYPE_SR_PROP = "TYPE_SR_PROP";
	public static final String TYPE_SU_PRIMARY_PROP = "TYPE_SU_PRIMARY_PROP";
	public static final String TYPE_SU_PROP = "TYPE_SU_PROP";

	// Resource Bundle
	public static final String CONTENT_RESOURCE_BUNDLE = "com.bea.jsptools.content.Content";
	/**
	 * CONTENT_RESOURCE_BUNDLE and CONTENT_JSP_RESOURCE_BUNDLE are dotted base names, and the first
	 * points into this package; contentJsp has no dots.
	 */
	public static final String CONTENT_JSP_RESOURCE_BUNDLE_NAME = "contentJsp";
	public static final String CONTENT_JSP_RESOURCE_BUNDLE = "wlp.tools.content.content";

	// Misc
	public static final String PAGED_VERSIONS = "PR_ver";

	// tree node filter keys
	public static final String FILTER_OUT_RETIRED_NODES = "fltr_retired";
	/**
	 * Both filter keys are short literals that code storing a filter setting and code reading it
	 * must spell the same way.
	 */
	public static final String RESET_TREE_NODE_FILTERS = "reset_node_fltrs";

	//
	// Book def labels
	//
	public static final String BOOK_CONTENT_NODE = "contentNodeBook";
	/**
	 * ContentDABacking uses nine of these labels to choose a DA and VENT page pair: the three type
	 * books, the repo and virtual repo books in content mode, the hierarchy book, the content node
	 * book and the two workflow books. BOOK_CONTENT_NODE_WORKSPACE, BOOK_MODE_CONTENT_TREE,
	 * BOOK_MY_WORKING_ITEMS, BOOK_MY_WORKSPACE, BOOK_REPO_DETAILS and BOOK_PROPERTY_NODE are not
	 * among them, so those books never have pages hidden by that code.
	 */
	public static final String BOOK_CONTENT_NODE_WORKSPACE = "contentNodeWorkspaceBook";
	public static final String BOOK_HIERARCHY_NODE = "hierarchyNodeBook";
	public static final String BOOK_MODE_CONTENT_TREE = "content_modeContent_treeBook";
	public static final String BOOK_MY_WORKING_ITEMS = "myWorkingItemsBook";
	public static final String BOOK_MY_WORKSPACE = "myWorkspaceBook";
	public static final String BOOK_REPO_DETAILS = "repoDetailsBook";
	public static final String BOOK_REPO_NODE_IN_CONTENT_MODE = "repoInContentModeBook";
	public static final String BOOK_VIRTUAL_REPO_NODE_IN_CONTENT_MODE = "virtualRepoInContentModeBook";
	public static final String BOOK_PROPERTY_NODE = "contentTypePropsBook";
	public static final String BOOK_TYPE_VIRTUAL_REPO_NODE = "contentTypeVirtualRepoBook";
	public static final String BOOK_TYPE_REPO_NODE = "contentTypeRepoBook";
	public static final String BOOK_TYPE_NODE = "contentTypeBook";
	public static final String BOOK_WORKFLOWS_IN_REPO_MODE = "workflowsInRepoModeBook";
	public static final String BOOK_WORKFLOW_NODE = "workflowDetailsBook";

	//
	// Page def labels
	//
	public static final String PAGE_ADD_NODE = "addNodePage";
	public static final String PAGE_BROWSE_MY_WORKING_ITEMS = "browseMyWorkingItemsPage";
	public static final String PAGE_BROWSE_MY_WORKSPACE = "browseMyWorkspacePage";
	public static final String PAGE_BROWSE_NODES_FROM_CONTENT_NODE = "browseNodesFromContentNodePage";
	public static final String PAGE_BROWSE_NODES_FROM_HIERARCHY_NODE = "browseNodesFromHNodePage";
	public static final String PAGE_BROWSE_NODES_FROM_REPO = "browseNodesFromRepoInContentModePage";
	public static final String PAGE_BROWSE_REPOS = "browseReposPage";
	public static final String PAGE_BROWSE_REPOS_FROM_ROOT_IN_CONTENT_MODE = "browseReposFromRootInContentModePage";
	public static final String PAGE_BROWSE_TYPE_PROPERTIES = "browseTypesPropertiesPage";
	public static final String PAGE_BROWSE_WORKFLOWS_FROM_WORKFLOWS_FOLDER = "browseWorkflowsFromWorkflowsFolderPage";
	public static final String PAGE_CONTENT_NODE_SUMMARY = "contentNodeSummaryPage";
	public static final String PAGE_CONTENT_NODE_SUMMARY_IN_WORKSPACE_VIEW = "contentNodeSummaryWorkspacePage";
	public static final String PAGE_PROPERTIES_FOR_CONTENT_NODE = "propertiesFromContentNodePage";
	public static final String PAGE_PROPERTIES_FOR_CONTENT_NODE_IN_WORKSPACE_VIEW = "propertiesFromContentNodeWorkspacePage";
	public static final String PAGE_PROPERTIES_FOR_HIERARCHY_NODE = "propertiesFromHNodePage";
	public static final String PAGE_DETAILS_REPO = "repoDetailsPage";
	public static final String PAGE_DETAILS_WORKFLOW = "workflowDetailsPage";
	public static final String PAGE_TYPES_PROP = "typePropertyDetailsPage";
	public static final String PAGE_TYPES_REPO = "browseTypesFromRepoPage";
	/**
	 * Page values do not always echo their constant names; PAGE_TYPES_TYPE holds
	 * browseTypesSummaryPage and PAGE_TYPES_PROP holds typePropertyDetailsPage.
	 */
	public static final String PAGE_TYPES_TYPE = "browseTypesSummaryPage";
	public static final String PAGE_TYPES_VIRTUAL_REPO = "browseTypesFromVirtualRepoPage";
	public static final String PAGE_VERSION_HISTORY_FOR_CONTENT_NODE = "versionHistoryForContentNodePage";
	public static final String PAGE_VERSION_HISTORY_FOR_CONTENT_NODE_IN_WORKSPACE_VIEW = "versionHistoryForContentNodeWorkspacePage";
	public static final String PAGE_VERSION_HISTORY_FOR_HIERARCHY_NODE = "versionHistoryForHNodePage";
	//
	// PER-RESOURCE SEC ADMIN page def labels
	// 

	// repo
	public static final String PAGE_TYPE_REPO_VENT = "browseTypesFromRepoEntitlementsPage";
	/**
	 * Each resource kind below has exactly one DA page label and one VENT page label, nine pairs
	 * in all, matching the nine books ContentDABacking recognises. That class hides a pair only
	 * when it finds both pages in the current book.
	 */
	public static final String PAGE_TYPE_REPO_DA = "browseTypesFromRepoDAPage";

	// virtual repo
	public static final String PAGE_TYPE_VIRTUAL_REPO_VENT = "browseTypesFromVirtualRepoEntitlementsPage";
	public static final String PAGE_TYPE_VIRTUAL_REPO_DA = "browseTypesFromVirtualRepoDAPage";

	// type
	public static final String PAGE_TYPE_VENT = "browseTypesEntitlementsPage";
	public static final String PAGE_TYPE_DA = "browseTypesDAPage";

	// content in CM mode
	public static final String PAGE_NODE_VIRTUAL_REPO_DA = "virtualRepoInContentModeDAPage";
	public static final String PAGE_NODE_VIRTUAL_REPO_VENT = "virtualRepoInContentModeEntitlementsPage";
	/**
	 * The content-mode pairs carry an InContentMode or contentHierarchyNode stem rather than the
	 * browseTypes stem of the type pairs above, so each pair belongs to a different book.
	 */
	public static final String PAGE_NODE_REPO_DA = "repoInContentModeDAPage";
	public static final String PAGE_NODE_REPO_VENT = "repoInContentModeEntitlementsPage";
	public static final String PAGE_NODE_HIERARCHY_DA = "contentHierarchyNodeDAPage";
	public static final String PAGE_NODE_HIERARCHY_VENT = "contentHierarchyNodeEntitlementsPage";
	public static final String PAGE_NODE_DA = "contentNodeDAPage";
	public static final String PAGE_NODE_VENT = "contentNodeEntitlementsPage";

	// workflows
	public static final String PAGE_WORKFLOW_FOLDER_DA = "browseWorkflowsDAPage";
	/**
	 * The workflow folder and single workflow pairs belong to BOOK_WORKFLOWS_IN_REPO_MODE and
	 * BOOK_WORKFLOW_NODE respectively.
	 */
	public static final String PAGE_WORKFLOW_FOLDER_VENT = "browseWorkflowsEntitlementsPage";
	public static final String PAGE_WORKFLOW_DA = "workflowDetailsDAPage";
	public static final String PAGE_WORKFLOW_VENT = "workflowDetailsEntitlementsPage";

	//
	// Tree Page def labels
	//
	public static final String TREE_PAGE_MODE_CONTENT_IN_REPO_VIEW = "content_treePage_modeContentRepo";
	/**
	 * Each tree page label is the matching MODE_CONTENT_ value with a content_treePage_ prefix, as
	 * in content_treePage_ plus modeContentRepo. Both are written as separate literals, so
	 * changing a mode value leaves these labels unchanged.
	 */
	public static final String TREE_PAGE_MODE_CONTENT_IN_WORKSPACE_VIEW = "content_treePage_modeContentWorkspace";

	//
	// Attributes
	//
	public static final String SHOW_WORKFLOW_STATUS_ICONS_IN_CONTENT_NODE_TREE
		= "showWorkflowStatusIconsInContentNodeTree";

	//
	// Icon file names
	//
	public static final String ICON_CONTENT_TYPE = "wlp-type-16.gif";
	/**
	 * Tree icon names use a wlp- prefix and a -16.gif suffix around a stem such as content or
	 * folder-checkedout. The HEADER_ICON_ names below reuse the same stem with -24.gif, so
	 * wlp-content-16.gif pairs with wlp-content-24.gif.
	 */
	public static final String ICON_CONTENT_TYPE_DISABLED = "wlp-type-disabled-16.gif";
	public static final String ICON_CONTENT_MU_PRIMARY_PROP = "wlp-mu-primary-prop-16.gif";
	public static final String ICON_CONTENT_MU_PROP = "wlp-mu-prop-16.gif";
	public static final String ICON_CONTENT_MR_PRIMARY_PROP = "wlp-mr-primary-prop-16.gif";
	public static final String ICON_CONTENT_MR_PROP = "wlp-mr-prop-16.gif";
	public static final String ICON_CONTENT_SU_PRIMARY_PROP = "wlp-su-primary-prop-16.gif";
	public static final String ICON_CONTENT_SU_PROP = "wlp-su-prop-16.gif";
	public static final String ICON_CONTENT_SR_PRIMARY_PROP = "wlp-sr-primary-prop-16.gif";
	public static final String ICON_CONTENT_SR_PROP = "wlp-sr-prop-16.gif";
	public static final String ICON_CONTENT_NODE = "wlp-content-16.gif";
	public static final String ICON_CONTENT_NODE_DISABLED = "wlp-content-disabled-16.gif";
	public static final String ICON_CONTENT_NODE_CHECKED_OUT = "wlp-content-checkedout-16.gif";
	public static final String ICON_CONTENT_NODE_NEW = "wlp-content-draft-16.gif";
	public static final String ICON_CONTENT_NODE_REJECTED = "wlp-content-rej-16.gif";
	public static final String ICON_CONTENT_NODE_RETIRED = "wlp-content-retired-16.gif";
	public static final String ICON_HIERARCHY_NODE = "wlp-folder-16.gif";
	public static final String ICON_HIERARCHY_NODE_DISABLED = "wlp-folder-disabled-16.gif";
	public static final String ICON_HIERARCHY_NODE_CHECKED_OUT = "wlp-folder-checkedout-16.gif";
	public static final String ICON_REPO = "wlp-repo-16.gif";
	public static final String ICON_REPO_DISABLED = "wlp-repo-disabled-16.gif";
	/**
	 * The login icon uses the da stem instead of a repo stem, so it pairs with
	 * HEADER_ICON_REPO_LOGIN through the value wlp-da-24.gif.
	 */
	public static final String ICON_REPO_LOGIN = "wlp-da-16.gif";
	public static final String ICON_REPO_ERROR = "wlp-repo-error-16.gif";
	public static final String ICON_VIRTUAL_REPO = "wlp-virtualrepo-16.gif";
	public static final String ICON_VIRTUAL_REPO_DISABLED = "wlp-virtualrepo-disabled-16.gif";
	public static final String ICON_WORKFLOW = "wlp-workflow-16.gif";
	public static final String ICON_WORKFLOWS_FOLDER = "wlp-folder-workflow-16.gif";
	public static final String ICON_WORKFLOWS_FOLDER_DISABLED = "wlp-folder-workflow-disabled-16.gif";
	public static final String ICON_WORKSPACE = "wlp-workspace-16.gif";

	/**
	 * Header names exist for every tree icon above except ICON_CONTENT_TYPE_DISABLED and
	 * ICON_WORKFLOWS_FOLDER_DISABLED, so code that maps a tree icon to its header form needs its
	 * own case for those two.
	 */
	public static final String HEADER_ICON_CONTENT_MU_PRIMARY_PROP = "wlp-mu-primary-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_MU_PROP = "wlp-mu-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_MR_PRIMARY_PROP = "wlp-mr-primary-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_MR_PROP = "wlp-mr-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_SU_PRIMARY_PROP = "wlp-su-primary-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_SU_PROP = "wlp-su-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_SR_PRIMARY_PROP = "wlp-sr-primary-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_SR_PROP = "wlp-sr-prop-24.gif";
	public static final String HEADER_ICON_CONTENT_NODE = "wlp-content-24.gif";
	public static final String HEADER_ICON_CONTENT_NODE_DISABLED = "wlp-content-disabled-24.gif";
	public static final String HEADER_ICON_CONTENT_NODE_CHECKED_OUT = "wlp-content-checkedout-24.gif";
	public static final String HEADER_ICON_CONTENT_NODE_NEW = "wlp-content-draft-24.gif";
	public static final String HEADER_ICON_CONTENT_TYPE = "wlp-type-24.gif";
	public static final String HEADER_ICON_CONTENT_NODE_RETIRED = "wlp-content-retired-24.gif";
	public static final String HEADER_ICON_CONTENT_NODE_REJECTED = "wlp-content-rej-24.gif";
	public static final String HEADER_ICON_HIERARCHY_NODE = "wlp-folder-24.gif";
	public static final String HEADER_ICON_HIERARCHY_NODE_DISABLED = "wlp-folder-disabled-24.gif";
	public static final String HEADER_ICON_HIERARCHY_NODE_CHECKED_OUT = "wlp-folder-checkedout-24.gif";
	public static final String HEADER_ICON_VIRTUAL_REPO = "wlp-virtualrepo-24.gif";
	public static final String HEADER_ICON_VIRTUAL_REPO_DISABLED = "wlp-virtualrepo-disabled-24.gif";
	public static final String HEADER_ICON_REPO = "wlp-repo-24.gif";
	public static final String HEADER_ICON_REPO_DISABLED = "wlp-repo-disabled-24.gif";
	public static final String HEADER_ICON_REPO_ERROR = "wlp-repo-error-24.gif";
	public static final String HEADER_ICON_REPO_LOGIN = "wlp-da-24.gif";
	public static final String HEADER_ICON_WORKFLOW = "wlp-workflow-24.gif";
	public static final String HEADER_ICON_WORKFLOWS_FOLDER = "wlp-folder-workflow-24.gif";
	public static final String HEADER_ICON_WORKSPACE = "wlp-workspace-24.gif";

	/**
	 * The three add-action icons exist only in -16 form, with no HEADER_ICON_ counterparts.
	 */
	public static final String ICON_ADD_CONTENT = "wlp-content-add-16.gif";
	public static final String ICON_ADD_FOLDER = "wlp-folder-add-16.gif";
	public static final String ICON_ADD_WORKFLOW = "wlp-workflow-add-16.gif";

	//
	// Common Content JSPs constants
	//
	public static final String CANNOT_CONNECT_KEY = "noConn";
	public static final String CONTENT_NODE_TYPE_KEY = "nodeType";
	public static final String CONTENT_NODE_PATH_KEY = "nodePath";
	public static final String CONTENT_DA_TAX_KEY = "nodeDATax";
	public static final String WORKSPACE_ITEM_TYPE_KEY = "wsItemType";
	
	// Misc
	public static final String CONTENT_REPOSITORY = "contentRepo";
	/**
	 * The value here is the key contentTypeVal, so it cannot be confused with a MIME type string
	 * such as those built with CHAR_SET.
	 */
	public static final String CONTENT_TYPE = "contentTypeVal";
	public static final String CONTENT_UID = "contentUid";
	public static final String IS_CHECKED_OUT = "chkdOut";
	public static final String NODE_UID = "nodeUid";
	public static final String NODE_OBJECT = "nodeObj";
	public static final String OBJECT_CLASS = "ObjCls";
	public static final String MODIFIED_BY = "modifiedBy";
	public static final String MODIFIED_ON = "modifiedOn";
	public static final String REPO_NAME = "repoName";
	public static final String SKIN_PATH = "skinPath";
	public static final String STATUS = "status";
	public static final String VERSION_NAME = "versionName";
	public static final String VERSION_OBJECT = "versionObj";
	
	//File name that maps to a Struts action to view a version
	public static final String VIEW_VERSION_ACTION = "viewVersion.do";

	//
	// Misc. constants
	//
	public static final String TOP = "top";
	/**
	 * Property keys map to stored property names, so LAST_MODIFIED_PROPERTY resolves to
	 * modifiedDate, not to its constant name.
	 */
	public static final String NAME_PROPERTY = "name";
	public static final String LAST_MODIFIED_PROPERTY = "modifiedDate";
	public static final String CANDIDATES_WITH_REFS_ARE_OK_ATTR = "delWithRefsIsOK";
	/**
	 * The four delete keys are matched by their exact literal values, so each must stay spelled
	 * exactly as written here wherever it is set or read.
	 */
	public static final String DELETE_CANDIDATE_IDS_ATTR = "delCanidateIds";
	public static final String DELETE_CANDIDATES_WITH_REFS_ATTR = "delWithRefs";
	public static final String DELETE_CANDIDATES_WITH_REFS_SIZE_ATTR = "delWithRefsSize";
	
	//Request param key to hold ids of nodes
	public static final String NODE_IDS_PARAM = "nodeIds";
}
