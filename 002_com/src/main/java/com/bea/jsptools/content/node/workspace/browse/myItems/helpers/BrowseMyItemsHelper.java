/*
 * Static helpers for the content workspace browse pages: they build click-through links for
 * workspace nodes, choose status icons and tooltips, format repository paths, and group a
 * workspace folder's working nodes by workflow for bulk update. Controls obtained from
 * PageFlowHelper are destroyed in finally blocks once used. For bulk update,
 * setupBulkUpdatePagedResult and getAvailableRepoWorkflowsMap first read cached state and, on a
 * miss, call createAndCacheBulkUpdatePagedResults, which rebuilds every workflow group of the
 * folder type at once. Paged results live in PagedResultService under keys rooted at
 * BULK_UPDATE_PAGED_RESULT_KEY_ROOT, while the chosen workflow id, from-messages and workflow map
 * are session attributes keyed by prefix plus folder type.
 */
package com.bea.jsptools.content.node.workspace.browse.myItems.helpers;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IVersionManager;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.PagedListFactory;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.node.browse.NodeBean;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.DeepSearchResourceLink;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ThrowableUtilities;

import global.internal.PageFlowHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

/**
 * Helper class that assists the user in browsing through their workspace items, i.e. the nodes below the root
 * workspace folders such as Checked-Out Items and Assigned Items.
 */

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public class BrowseMyItemsHelper {
	
	/**
	 * Session attribute prefix for the chosen workflow id; getChosenWorkflowIdStringAttrKey
	 * appends "_" and the folder type, e.g. "CM_BLK_UPDATE_WF_ID_TYPE_WS".
	 */
	public static final String CHOSEN_WF_ID_STRING_ATTR_KEY_PREFIX = "CM_BLK_UPDATE_WF_ID";
	/**
	 * Session attribute prefix for the per-folder-type map of workflow id to Workflow built during
	 * bulk update grouping.
	 */
	public static final String AVAIL_REPO_WF_MAP_ATTR_KEY_PREFIX = "CM_BLK_UPDATE_WF_MAP";
	/**
	 * Session attribute prefix for the per-folder-type map of workflow id to from-message.
	 */
	public static final String FROM_MSG_ATTR_KEY = "CM_BLK_UPDATE_FROM_MSG_PREFIX";
	/**
	 * Root of every bulk update paged result key; clearAllCachedBulkUpdatePagedResults clears
	 * everything at and below it.
	 */
	public static final String BULK_UPDATE_PAGED_RESULT_KEY_ROOT = "CM_BLK_UPDATE";
	/**
	 * Passed to resize on every paged result built by createPagedResult.
	 */
	public static final int MAX_NODES_TO_DISPLAY = 200;
	/**
	 * Upper bound on nodes scanned in createAndCacheBulkUpdatePagedResults; the node that reaches
	 * this count is still grouped, then the loop ends.
	 */
	public static final int MAX_NODES_TO_PROCESS_FOR_BULK_UPDATE = 10000;
	
	/**
	 * Builds the link URL for a node shown under My Items, reusing the taxonomy currently selected
	 * in the tree state so the link opens below that tree node; httpRequest serves only the tree
	 * state lookup, while the link itself is generated from HttpContext's request and response.
	 */
	public static String getOnClickForNodeInMyItems(Node node, HttpServletRequest httpRequest) {
		ID nodeId = node.getId();
		String treeNodeId = ContentTreeBuilder.getWorkspaceItemTreeNodeId(nodeId.getRepositoryName(), nodeId.getUid());
		String treeNodeLabel = node.getName();
		
		TreeStateBean tsBean = TreeStateBean.getTreeStateBean(httpRequest, false);
		String parentTaxonomy = tsBean.getSelectedTaxonomy(); // the selected treeNode will be My Items or it's a subsequent taxonomy node
		ResourceUrnBuilder<NodeBean> builder = ContentUrnBuilderFactory.getNodeResourceUrn();
		NodeBean nodeBean = new NodeBean(node, null);
		String urn = builder.getUrn(nodeBean);		
		ToolsResourceLink link = new ToolsResourceLink();
		link.setResourceUrn(urn);
		link.setNodeId(treeNodeId);
		link.setTitle(treeNodeLabel);
		link.setTaxonomy(parentTaxonomy);
		link.setPortalLabel("contentNodeWorkspaceBook");
		link.setTreeMode("modeContentWorkspace");
		String url = link.generateLink(HttpContext.getRequest(), HttpContext.getResponse()); 
		return url;
	}	
	
	/**
	 * Builds a link URL for a workspace node whose taxonomy is computed from the node's checkout
	 * state instead of being read from tree state; fails with JspException when the checkout
	 * lookup fails.
	 */
	public static String getOnClickForNodeInMyWorkspace(Node node, VirtualNode vNode, HttpServletRequest httpRequest) throws JspException {
		String treeMode = "modeContentWorkspace";
		String pageLabel = "contentNodeWorkspaceBook";
		String nodeTaxonomy = getMyItemsTreeTaxonomyForNode(node);
		NodeBean bean = new NodeBean(node, null);
		ResourceUrnBuilder<NodeBean> urnBuilder = ContentUrnBuilderFactory.getNodeResourceUrn();
		String urn = urnBuilder.getUrn(bean);			
		DeepSearchResourceLink link = new DeepSearchResourceLink();
		link.setResourceUrn(urn);
		link.setTaxonomy(nodeTaxonomy);
		link.setPortalLabel(pageLabel);
		link.setTreeMode(treeMode);
		String url = link.generateLink(HttpContext.getRequest(), HttpContext.getResponse()); 
		return url;
	}

	/**
	 * Get the tree taxonomy used to drill down to this node below its root workspace folder, either Checked-Out Items
	 * or Assigned Items. The taxonomy looks like "My Workspace\tChecked-Out Items\t" followed by the node's tree node id.
	 */
	private static String getMyItemsTreeTaxonomyForNode(Node node) throws JspException {
		String parentFolderTreeNodeId = null;
		// delegated admin context, used only internally to look up whether the node is checked out
		ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		IVersionManager versionManager = ContentManagerFactory.getVersionManager();
		boolean isLocked = false;
		try {
			// The repository failure is wrapped so callers of the JSP-facing link methods only
			// deal with JspException.
			isLocked = versionManager.isCheckedOut(contentContext, node.getId());
		} catch(RepositoryException e) {
			throw new JspException(e);
		}
		// start by looking inside the appropriate root workspace folder for our node
		if(isLocked) {
			parentFolderTreeNodeId = "Checked-Out Items";
		} else {
			parentFolderTreeNodeId = "Assigned Items";
		}		
		ID nodeId = node.getId();
		String repoName = nodeId.getRepositoryName();
		String treeNodeId = ContentTreeBuilder.getWorkspaceItemTreeNodeId(repoName, nodeId.getUid());
		// With an unlocked node the result is "My Workspace\tAssigned Items\t" followed by the id
		// from getWorkspaceItemTreeNodeId; tabs separate the taxonomy levels.
		return new StringBuilder("My Workspace").append("\t").append(parentFolderTreeNodeId).append("\t").append(treeNodeId).toString();
	}

	/**
	 * Returns the name of the virtual node's object class, or null when the node has none.
	 */
	public static String getObjectClassName(VirtualNode vNode, ContentTypeControl typeControl, HttpServletRequest request) 
	throws RepositoryException {
		ObjectClass type = vNode.getObjectClass();
		String objectClassName = null;
		 if ( type != null ) {
			 objectClassName = type.getName();
         }
		 return objectClassName;
	}
	

	/**
	 * Drops one leading slash, splits on "/" and rejoins, adding a space after every fifth
	 * separator so long paths can wrap; "/a/b/c/d/e/f/g" becomes "a/b/c/d/e/ f/g". A trailing
	 * slash vanishes because split drops trailing empty parts, and an empty path or "/" yields "".
	 */
	public static String getPathText(Node node) {
		String pathText = null;
		String rawPathText = node.getPath();
		if(rawPathText.startsWith("/")) {
			pathText = rawPathText.substring("/".length());
		} else {
			pathText = rawPathText;
		}
		int MAX_PARTS_PER_LINE = 5;		
		String [] pathParts = pathText.split("/");
		StringBuilder formattedPathTextBuilder = new StringBuilder();
		// A single part (no separators left) is returned as is, without any slash or space.
		if(pathParts.length > 1) {
			for(int i = 0; i < pathParts.length - 1; i++) {
				formattedPathTextBuilder.append(pathParts[i]).append("/"); 
				if(((i + 1) % 5) == 0) {
					formattedPathTextBuilder.append(" ");
				}
			}
			formattedPathTextBuilder.append(pathParts[pathParts.length - 1]);
		} else {
			formattedPathTextBuilder.append(pathParts[0]); 
		}
		return formattedPathTextBuilder.toString();
	}
	
	/**
	 * Fetches the full Node behind the virtual node by its id, using a fresh context that carries
	 * the delegated admin role.
	 */
	public static Node getNodeForVirtualNode(VirtualNode vNode, ContentNodeControl nodeControl, HttpServletRequest request)
	throws RepositoryException {
		// look the node up with a delegated admin context
		ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		return nodeControl.getNodeByUUID(daContext, vNode.getId());
	}	
	/**
	 * Determine which icon is appropriate for this VirtualNode given its current status and whether it's folder or
	 * content item. Defaults to the content node icon.
	 */
	public static String getNodeIcon(VirtualNode vNode, HttpServletRequest request) {
		String iconName = null;
		try {
			ContentTypeControl typeControl = null;
			boolean isFolder = false;
			// The type control is destroyed in the finally block whether or not the folder check
			// succeeds; on a repository failure isFolder keeps its false default.
			try {
                typeControl = (ContentTypeControl)PageFlowHelper.createControl(ContentTypeControl.class);
				ObjectClass oc = vNode.getObjectClass();
				isFolder = typeControl.isFolder(oc);
			} catch (RepositoryException e) {
				ThrowableUtilities.unexpected(e);
			}finally {
				if(typeControl != null) {
                    PageFlowHelper.destroyControl(typeControl);
				}
			}
			// Order of checks: a checked-out node gets a checked-out icon by kind; an unlocked
			// content item is then tested rejected, retired, new, in that order; an unlocked
			// folder gets the plain folder icon.
			if(vNode.isLocked()) {
				if(!isFolder) {
					// checked-out content item
					iconName = "wlp-content-checkedout-16.gif";
				} else {
					// checked-out folder, no need to check the status
					iconName = "wlp-folder-checkedout-16.gif";
	            }
			} else if(!isFolder) {
				ContentNodeControl nodeControl = null;
				try {
					nodeControl = (ContentNodeControl)PageFlowHelper.createControl(ContentNodeControl.class);
					// The Node is needed here because retirement and newness are read from it, not
					// from the virtual node.
					Node node = getNodeForVirtualNode(vNode, nodeControl, request);
					boolean isRetired = node.isRetired();
					boolean isRejected = false;
					Version currentVersion = vNode.getCurrentVersion();
					// status 3 is rejected
					if(3 == currentVersion.getStatus()) {
						isRejected = true;
					}
					if(isRejected) {
						iconName = "wlp-content-rej-16.gif";
					} else if(isRetired) {
						iconName = "wlp-content-retired-16.gif";
					} else {
						// The newness check runs with its own delegated-admin context, separate
						// from the one used to fetch the node.
						ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
						boolean isNew = nodeControl.isANewContentNode(contentContext, node.getId(), true);
						if(isNew) {
							iconName = "wlp-content-draft-16.gif";
						} else {
							iconName = "wlp-content-16.gif";
						}
					}
				} finally {
					if(nodeControl != null) {
                        PageFlowHelper.destroyControl(nodeControl);
					}
				}
			} else {
				// folder that is not checked out
				iconName = "wlp-folder-16.gif";
            }
		} catch (RepositoryException e) {
			ThrowableUtilities.unexpected(e);
		}
		// Reached when a repository failure left no icon chosen, so callers always get an icon
		// name.
		if(iconName == null) {
			iconName = "wlp-content-16.gif";
		}
		return iconName;
	}
	
	/**
	 * Builds "<status label> <status text>" from the workflow's status-text map keyed by the
	 * current version's status, appends ", <checked out text>" for a locked node, and otherwise
	 * falls back to a generic folder or content item label; all labels come from the resource
	 * bundle.
	 */
	public static String getNodeIconToolTip(VirtualNode vNode, HttpServletRequest request) {
		StringBuilder toolTip = null;
		ContentNodeControl nodeControl = null;
		try {
			Version currentVersion = vNode.getCurrentVersion();
			Integer currentStatus = currentVersion.getStatus();
			nodeControl = (ContentNodeControl)PageFlowHelper.createControl(ContentNodeControl.class);
			Node node = getNodeForVirtualNode(vNode, nodeControl, request);
			// The workflow that defines the status texts is reached through the full Node, so a
			// node control is created and destroyed around this lookup.
			Workflow workflow = node.getWorkflow();
			Map<Integer, String> statusTextMap = workflow.getStatusText();
			String statusPrefixMsg = ToolsFrameworkUtilities.getMessage("status", request, BrowseMyItemsHelper.class);
			String currentStatusText = statusTextMap.get(currentStatus);
			toolTip = new StringBuilder(statusPrefixMsg).append(" ").append(currentStatusText);
		} catch (RepositoryException e) {
			ThrowableUtilities.unexpected(e);
		} finally {
			if(nodeControl != null) {
                PageFlowHelper.destroyControl(nodeControl);
			}
		}
		// A lock is reported even when the status lookup failed; then the tooltip holds only the
		// checked-out text, with no leading comma.
		if(vNode.isLocked()) {
			if(toolTip != null) {
				toolTip.append(", ");
			} else {
				toolTip = new StringBuilder();
			}
			String checkedOutMsg = ToolsFrameworkUtilities.getMessage("checked.out", request, BrowseMyItemsHelper.class);
			toolTip.append(checkedOutMsg);
		}
		// Only reached when the status lookup failed and the node is not locked.
		if(toolTip == null) {
			// fall back to a generic folder or content item tooltip
			ContentTypeControl typeControl = null;
			try {
                typeControl = (ContentTypeControl)PageFlowHelper.createControl(ContentTypeControl.class);
				ObjectClass oc = vNode.getObjectClass();
				boolean isFolder = typeControl.isFolder(oc);
				String defaultToolTip;
				if(isFolder) {
					defaultToolTip = ToolsFrameworkUtilities.getMessage("content.folder", request, BrowseMyItemsHelper.class);
				} else {
					defaultToolTip = ToolsFrameworkUtilities.getMessage("content.item", request, BrowseMyItemsHelper.class);
				}
				toolTip = new StringBuilder(defaultToolTip);
			} catch (RepositoryException e) {
				ThrowableUtilities.unexpected(e);
			}finally {
				if(typeControl != null) {
                    PageFlowHelper.destroyControl(typeControl);
				}
			}
		}
		// If the fallback also failed the tooltip is empty rather than null.
		if(toolTip == null) {
			toolTip = new StringBuilder("");
		}
		return toolTip.toString();
	}

	/**
	 * Returns "<location label> <path>" when addLocation is true and " <path>" (with a leading
	 * space) when false, the path formatted by getPathText; on a repository failure only the
	 * label, or "", is returned.
	 */
	public static String getPathInfo(VirtualNode vNode, HttpServletRequest request, boolean addLocation) {
		String nodePath = "";
		if(addLocation) {
			nodePath = ToolsFrameworkUtilities.getMessage("location", request, BrowseMyItemsHelper.class);
		}
		ContentNodeControl nodeControl = null;
		try {
			nodeControl = (ContentNodeControl) PageFlowHelper.createControl(ContentNodeControl.class);
			Node node = getNodeForVirtualNode(vNode, nodeControl, null); // we are just determining the path here so no need to pass the request in
			nodePath = nodePath + " " + getPathText(node);
		} catch (RepositoryException re) {
			ThrowableUtilities.unexpected(re);
		}finally {
			if(nodeControl != null) {
                PageFlowHelper.destroyControl(nodeControl);
			}
		}
		return nodePath;
	}
	
	/**
	 * Uses the virtual node id's string form as the node's identifier in the page.
	 */
	public static String getNodeId(VirtualNode vNode) {
		return vNode.getId().toString();
	}
	
	/**
	 * Get the paged result containing the nodes qualifying for the bulk update. If it is not yet stored in the session
	 * the paged results are created and cached first.
	 */
	public static PagedResult<VirtualNode> setupBulkUpdatePagedResult(ID workflowId, String workspaceFolderType, 
	ContentNodeControl nodeControl, ContentVersionControl versionControl, HttpServletRequest request) throws RepositoryException {
		PagedResult<VirtualNode> pr = getCachedBulkUpdatePagedResult(workflowId, workspaceFolderType, request);
		if(null == pr) {
			// then fire a call to the app to build the paged results
			createAndCacheBulkUpdatePagedResults(workspaceFolderType, nodeControl, versionControl, request);
			pr = getCachedBulkUpdatePagedResult(workflowId, workspaceFolderType, request);
	    }	
		return pr;
	}
	
	/**
	 * Walks all working nodes of the folder type page by page, groups them by the id of each
	 * node's workflow, caches one paged result per workflow, and stores the from-message and
	 * workflow maps in the session.
	 */
	public static void createAndCacheBulkUpdatePagedResults(String workspaceFolderType, ContentNodeControl nodeControl, ContentVersionControl versionControl, 
	HttpServletRequest request) throws RepositoryException {
		// The source of nodes is the same working-nodes paged result used for the workspace tree
		// of this folder type.
		PagedResult<VirtualNode> allNodesResult = ContentTreeBuilder.createWorkingNodesPagedResult(workspaceFolderType, versionControl, request);
		Iterator<VirtualNode> currentPage = Utilities.getCurrentPage(allNodesResult);
		ArrayList<Workflow> workflowSearchArray = new ArrayList<Workflow>();
		Map<ID, List<VirtualNode>> wfIdToNodeListMap = new HashMap<ID, List<VirtualNode>>();
		Map<ID, String> wfIdToMessageMap = new HashMap<ID, String>();
		ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		boolean reachedMaxNodesToProcess = false;
		int nodeCount = 0;
		Map<ID, Workflow> availableRepoWorkflows = new HashMap<ID, Workflow>();
		// Ends when pages run out or after MAX_NODES_TO_PROCESS_FOR_BULK_UPDATE nodes; with 12000
		// nodes the flag is set on the 10000th, which is still grouped, and the rest are skipped.
		while(currentPage != null && currentPage.hasNext() && (!reachedMaxNodesToProcess)) {
			VirtualNode vNode = currentPage.next();
			++nodeCount;
			if(nodeCount == MAX_NODES_TO_PROCESS_FOR_BULK_UPDATE) {
				reachedMaxNodesToProcess = true;
			}
			ID nodeId = vNode.getId();
			// Each node is fetched with the delegated-admin context only to learn which workflow
			// it follows.
			Node node = nodeControl.getNodeByUUID(contentContext, nodeId);
			Workflow wf = node.getWorkflow();
			// check if we have got this workflow before
			boolean found = false;
			for(Iterator<Workflow> iterator = workflowSearchArray.iterator(); iterator.hasNext();) {
				Workflow tempWorkflow = iterator.next();
				if(tempWorkflow.getId().equals(wf.getId())) {
					found = true;
					// just add the node to the node list for this workflow
					List<VirtualNode> existingNodeList = wfIdToNodeListMap.get(wf.getId());
					existingNodeList.add(vNode);
					wfIdToNodeListMap.put(wf.getId(), existingNodeList);				
					break;
				}
			}
			if(!found) {
				workflowSearchArray.add(wf);
				availableRepoWorkflows.put(wf.getId(), wf);
				ArrayList<VirtualNode> al = new ArrayList<VirtualNode>();
				al.add(vNode);
				wfIdToNodeListMap.put(wf.getId(), al);
			}
			// Once the current page is used up, the next page is fetched; without further pages
			// the loop ends here.
			if(!currentPage.hasNext()) {
				if(allNodesResult.hasNextPage()) {
                    currentPage = allNodesResult.nextPage(); // get the next page, if we have
				} else {
					currentPage = null;
					break;
				}
			}
		}
		// Each workflow's nodes get their own paged result, stored under root, folder type and
		// workflow id.
		Set<ID> wfIds = wfIdToNodeListMap.keySet();
		for(Iterator<ID> iterator = wfIds.iterator(); iterator.hasNext();) {
			ID wfId = iterator.next();
			List<VirtualNode> vNodeList = wfIdToNodeListMap.get(wfId);
			PagedResult<VirtualNode> pr = createPagedResult(vNodeList);
			setCachedBulkUpdatePagedResult(wfId, workspaceFolderType, pr, request);			
		}
		// wfIdToMessageMap is never filled in this method, so the folder type's from-message map
		// is replaced by an empty map, discarding messages stored earlier through setFromMessage.
		setFromMessages(wfIdToMessageMap, workspaceFolderType, request);
		// Storing this map is what lets getAvailableRepoWorkflowsMap skip a rebuild on later
		// calls.
		setAvailableRepoWorkflowsMap(availableRepoWorkflows, workspaceFolderType, request);
	}

	
	public static PagedResult<VirtualNode> getCachedBulkUpdatePagedResult(ID workflowId, String workspaceFolderType, HttpServletRequest request) {
		String key = getBulkUpdatePagedResultKey(workflowId, workspaceFolderType);
		return PagedResultService.Factory.getInstance().getPagedResult(request, key);
	}
	
	public static void setCachedBulkUpdatePagedResult(ID workflowId, String workspaceFolderType, 
	PagedResult<VirtualNode> pr, HttpServletRequest request) {
		String key = getBulkUpdatePagedResultKey(workflowId, workspaceFolderType);
		PagedResultService.Factory.getInstance().setPagedResult(request, key, pr);
	}

	/**
	 * Clears one workflow's paged result and also nulls the folder type's workflow map, so the
	 * next getAvailableRepoWorkflowsMap call rebuilds all groups of that folder type.
	 */
	public static void clearCachedBulkUpdatePagedResult(ID workflowId, String workspaceFolderType, HttpServletRequest request) {
		String key = getBulkUpdatePagedResultKey(workflowId, workspaceFolderType);
		PagedResultService.Factory.getInstance().clearPagedResults(request, key);
		setAvailableRepoWorkflowsMap(null, workspaceFolderType, request);
	}

	public static void clearAllCachedBulkUpdatePagedResults(HttpServletRequest request) {
		// Every bulk update key starts with this root, so one call clears the results of all
		// folder types and workflows.
		PagedResultService.Factory.getInstance().clearPagedResultsAtAndBelowParent(request, BULK_UPDATE_PAGED_RESULT_KEY_ROOT);	
		// Only these three folder type strings have their workflow maps reset; setting a null
		// attribute removes it under the servlet API.
		setAvailableRepoWorkflowsMap(null, "TYPE_WS", request);
		setAvailableRepoWorkflowsMap(null, "TYPE_WS_ASGN", request);
		setAvailableRepoWorkflowsMap(null, "TYPE_WS_CO", request);
	}

	private static String getBulkUpdatePagedResultKey(ID workflowId, String workspaceFolderType) {
		// For folder type "TYPE_WS_CO" the key is "CM_BLK_UPDATE\tTYPE_WS_CO\t" plus
		// workflowId.toString(); a null workflowId throws NullPointerException here.
		return new StringBuilder(BULK_UPDATE_PAGED_RESULT_KEY_ROOT).append("\t").append(workspaceFolderType).append("\t").append(workflowId.toString()).toString(); //$NON-NLS-1$
	}
	
	/**
	 * Wraps the node list into a content paged list and then a paged result, both created with a
	 * delegated-admin context, and resizes it with MAX_NODES_TO_DISPLAY.
	 */
	public static PagedResult<VirtualNode> createPagedResult(List<VirtualNode> vNodeList) {
		ContentContext cc = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		PagedListFactory pagedListFactory = new PagedListFactory();	
		IPagedList<VirtualNode> pagedList = (IPagedList<VirtualNode>) pagedListFactory.createPagedList(cc, VirtualNode.class, vNodeList);
		CMPagedResultFactory<VirtualNode> factory = new CMPagedResultFactory<VirtualNode>();	
		PagedResult<VirtualNode> pr = (PagedResult<VirtualNode>) factory.createPagedResult(cc, pagedList);	
		pr.resize(MAX_NODES_TO_DISPLAY);
		return pr;
	}
	
	public static String getChosenWorkflowIdString(String workspaceFolderType, HttpServletRequest request) {
		// getSession() creates a session when none exists, so this never fails for lack of one; it
		// returns null until setChosenWorkflowIdString has run for this folder type.
		HttpSession session = request.getSession();
		String key = getChosenWorkflowIdStringAttrKey(workspaceFolderType);
		return (String) session.getAttribute(key);
	}

	public static void setChosenWorkflowIdString(String chosenWorkflowIdString, String workspaceFolderType, HttpServletRequest request) {
		HttpSession session = request.getSession();
		String key = getChosenWorkflowIdStringAttrKey(workspaceFolderType);
		session.setAttribute(key, chosenWorkflowIdString);
	}
	
	private static String getChosenWorkflowIdStringAttrKey(String workspaceFolderType) {
		return new StringBuilder(CHOSEN_WF_ID_STRING_ATTR_KEY_PREFIX).append("_").append(workspaceFolderType).toString();
	}

	/**
	 * Replaces the whole from-message map of the folder type; single entries are changed through
	 * setFromMessage.
	 */
	private static void setFromMessages(Map<ID, String> fromMessages, String workspaceFolderType, HttpServletRequest request) {
		HttpSession session = request.getSession();
		String key = getFromMessageSessionAttrKey(workspaceFolderType);
		session.setAttribute(key, fromMessages);
	}
	
	private static Map<ID, String> getFromMessages(String workspaceFolderType, HttpServletRequest request) {
		String key = getFromMessageSessionAttrKey(workspaceFolderType);
		HttpSession session = request.getSession();
		Map<ID, String> fromMessages = (Map<ID, String>) session.getAttribute(key);
		return fromMessages;
	}
	
	/**
	 * Read-modify-write of the folder type's message map: a missing map is created, and an
	 * existing entry for chosenWfId is overwritten.
	 */
	public static void setFromMessage(String fromMessage, ID chosenWfId, String workspaceFolderType, HttpServletRequest request) {
		Map<ID, String> messageMap = getFromMessages(workspaceFolderType, request);
		if(messageMap == null) {
			messageMap = new HashMap<ID, String>();
		}
		messageMap.put(chosenWfId, fromMessage);
		setFromMessages(messageMap, workspaceFolderType, request);
	}
	
	/**
	 * Returns null when no map is stored for the folder type or it holds no message for
	 * workflowId.
	 */
	public static String getFromMessage(ID workflowId, String workspaceFolderType, HttpServletRequest request) {
		String message = null;
		Map<ID, String> messageMap = getFromMessages(workspaceFolderType, request);
		if(messageMap != null) {
			message = messageMap.get(workflowId);
		}
		return message;
	}

	private static String getFromMessageSessionAttrKey(String workspaceFolderType) {		
		return new StringBuilder(FROM_MSG_ATTR_KEY).append("_").append(workspaceFolderType).toString();
	}

	/**
	 * Returns the cached workflow map; when it is absent, such as after a clear, the full grouping
	 * is rebuilt, which also re-caches every paged result and resets the from-messages of the
	 * folder type.
	 */
	public static Map<ID, Workflow> getAvailableRepoWorkflowsMap(String workspaceFolderType, ContentNodeControl nodeControl, 
	ContentVersionControl versionControl, HttpServletRequest request) throws RepositoryException {
		HttpSession session = request.getSession();
		String key = getAvailableRepoWorkflowsMapAttrKey(workspaceFolderType);
		Map<ID, Workflow> availableRepoWorkflowsMap = (Map<ID, Workflow>) session.getAttribute(key);
		if(availableRepoWorkflowsMap == null) {
			// this will happen when the map/list was cleared, we want to recreate it for sure
			createAndCacheBulkUpdatePagedResults(workspaceFolderType, nodeControl, versionControl, request);
			availableRepoWorkflowsMap = (Map<ID, Workflow>) session.getAttribute(key);			
		}
		return availableRepoWorkflowsMap;
	}
	
	/**
	 * Passing null removes the attribute, which is how the clear methods force a rebuild.
	 */
	public static void setAvailableRepoWorkflowsMap(Map<ID, Workflow> availRepoWorkflowsMap, String workspaceFolderType, HttpServletRequest request) {
		HttpSession session = request.getSession();
		String key = getAvailableRepoWorkflowsMapAttrKey(workspaceFolderType);
		session.setAttribute(key, availRepoWorkflowsMap);
	}

	private static String getAvailableRepoWorkflowsMapAttrKey(String workspaceFolderType) {
		return new StringBuilder(AVAIL_REPO_WF_MAP_ATTR_KEY_PREFIX).append("_").append(workspaceFolderType).toString();
	}

}
