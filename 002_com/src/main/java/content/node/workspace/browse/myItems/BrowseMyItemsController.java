/*
 * Runs the page flow for a user's workspace folders of assigned or checked-out content items,
 * showing a listing plus a bulk-update panel that checks many items in at once under one workflow.
 * view picks the folder label from the selected resource, caches the working-node result, loads
 * viewable types and fills a BulkUpdateBean through populateBulkUpdateBean. The chosen workflow ID
 * is stored per folder type through BrowseMyItemsHelper, so changeWorkflow, searchForBulkUpdate,
 * clearFilter and updateContent read or write that same value and then return to view.do, which
 * rebuilds the page. searchForBulkUpdate narrows the cached bulk-update result by node name, and a
 * request attribute marks an empty match so the bulk list is shown empty. Static methods give the
 * same cached results to callers that hold only the request.
 */
package content.node.workspace.browse.myItems;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.BulkUpdateBean;
import com.bea.jsptools.content.forms.SearchForm;
import com.bea.jsptools.content.node.workspace.browse.helpers.BrowseMyWorkspaceHelper;
import com.bea.jsptools.content.node.workspace.browse.myItems.helpers.BrowseMyItemsHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceFacade;
import com.bea.portal.tools.pageflow.form.Form;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.util.StringUtilities;

import content.node.nodeSelected.browse.BrowseNodesController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

@ResourceBundlePath(bundlePath = BrowseMyItemsController.I18N_FILE)
@Jpf.Controller(inheritLocalPaths = true)
public class BrowseMyItemsController extends BrowseNodesController {
	private static final long serialVersionUID = 1L;
	public static final String I18N_FILE = "wlp.tools.content.node.workspace.browse";
	/**
	 * Request attribute under which view publishes the folder type alongside the action outputs.
	 */
	public static final String WORKSPACE_FOLDER_TYPE_ATTR = "wsFolderType";
	public static final String BULK_UPDATE_DIALOG_ID = "bulkUpdateDialog";
	/**
	 * Request attribute set to "true" by searchForBulkUpdate when nothing matched; readers use
	 * Boolean.parseBoolean, so an absent or other value counts as false.
	 */
	public static final String EMPTY_SEARCH_RESULTS_ATTR = "CM_BLK_UPDATE_EMPTY_SRCH";

	private String workflowState; // The performed action on the selected nodes
									// prior to check in
	private String comments; // The text entered by user for the content

	public void setWorkflowState(String wfs) {
		this.workflowState = wfs;
	}

	public String getWorkflowState() {
		return this.workflowState;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getComments() {
		return comments;
	}

	/**
	 * Kept on the controller and reused: view clears and refills it on each call, so the same list
	 * instance is handed out as the availableTypes output.
	 */
	private List<ObjectClass> availableTypes = new ArrayList<ObjectClass>();

	@Override
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseMyItems.jsp", actionOutputs = {
			@Jpf.ActionOutput(name = "nodeName", type = String.class),
			@Jpf.ActionOutput(name = "availableTypes", type = List.class),
			@Jpf.ActionOutput(name = "bulkUpdateBean", type = BulkUpdateBean.class),
			@Jpf.ActionOutput(name = "workspaceFolderType", type = String.class) }) })
	protected Forward view() {
		String nodeName = null;
		InternalForward forward = createActionForward("error");
		HttpServletRequest request = getRequest();
		AssignedItemsWorkspaceFacade assignedItemsWorkspace = getSelectedResource(AssignedItemsWorkspaceFacade.class);
		CheckedOutItemsWorkspaceFacade checkedOutItemsWorkspace = getSelectedResource(CheckedOutItemsWorkspaceFacade.class);
		// Label comes from whichever workspace facade is the selected resource; the assigned-items
		// facade is checked first, and with neither present the action leaves before any
		// repository work.
		if (assignedItemsWorkspace != null) {
			nodeName = ToolsFrameworkUtilities.getMessage("assigned.items.nodeName", request,
					BrowseMyItemsController.class);
		} else if (checkedOutItemsWorkspace != null) {
			nodeName = ToolsFrameworkUtilities.getMessage("checked.out.items.nodeName", request,
					BrowseMyItemsController.class);
		} else {
			return (createActionForward("invalidResourceType"));
		}
		String workspaceFolderType = getWorkspaceFolderType(request);
		PagedResult<ObjectClass> typesResult = null;
		BulkUpdateBean bulkUpdateBean = null;
		try {
			ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);
			// Builds and caches the working-node result for this folder type; getPagedResult reads
			// it back later.
			ContentTreeBuilder.setupWorkingNodesPagedResult(workspaceFolderType, contentVersion, request);
			ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
			ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
			// Only the first page returned by nextPage is copied into availableTypes below; any
			// later pages are not read.
			typesResult = contentType.getViewableTypes(contentContext, null,	250);
			availableTypes.clear();
			if (typesResult.hasNextPage()) {
				Iterator<ObjectClass> it = typesResult.nextPage();
				while (it.hasNext()) {
					availableTypes.add(it.next());
				}
			}
			bulkUpdateBean = populateBulkUpdateBean(workspaceFolderType);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);
		}
		request.setAttribute(WORKSPACE_FOLDER_TYPE_ATTR, workspaceFolderType);
		// Passing the inherited searchForm lets the page show the current filter fields.
		forward = createActionForward("success",	searchForm);
		forward.setRefreshAction("view");
		forward.addActionOutput("nodeName", nodeName);
		forward.addActionOutput("availableTypes", availableTypes);
		if (bulkUpdateBean != null) {
			forward.addActionOutput("bulkUpdateBean", bulkUpdateBean);
		} else {
			forward.addActionOutput("bulkUpdateBean", new BulkUpdateBean());
		}
		forward.addActionOutput("workspaceFolderType", workspaceFolderType);
		return forward;
	}

	/**
	 * Turns a RepositoryException from the helper into a status message on the request and returns
	 * null in that case.
	 */
	public static String getObjectClassName(VirtualNode vNode, HttpServletRequest request, ContentTypeControl typeControl) throws JspException {
		String objectClassName = null;
		try {
			objectClassName = BrowseMyItemsHelper.getObjectClassName(vNode, typeControl, request);
		} catch (RepositoryException e) {
			setStatusMsgForRepositoryException(request, e);
		}
		return objectClassName;
	}

	/**
	 * @param vNode the VirtualNode encapsulating the Node
	 * @return the Content Model Node encapsulated by vNode
	 */
	public static Node getNodeForVirtualNode(VirtualNode vNode, HttpServletRequest request, ContentNodeControl nodeControl) throws JspException {
		// Stays null when the helper throws; the error is reported as a status message rather than
		// rethrown.
		Node node = null;
		try {
			node = BrowseMyItemsHelper.getNodeForVirtualNode(vNode, nodeControl, request);
		} catch (RepositoryException e) {
			setStatusMsgForRepositoryException(request, e);
		}
		return node;
	}

	/**
	 * Two paths: if the empty-search flag is set, only the no-results message is filled in;
	 * otherwise it loads the workflows, settles on a chosen one, derives its status choices and
	 * default status, and sets up the bulk-update paged result for it.
	 */
	private BulkUpdateBean populateBulkUpdateBean(String workspaceFolderType)
			throws RepositoryException {
		HttpServletRequest request = getRequest();
		ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
		ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
		BulkUpdateBean bulkUpdateBean = new BulkUpdateBean();
		String emptySearchResultAttr = (String) request.getAttribute(EMPTY_SEARCH_RESULTS_ATTR);
		Boolean emptySearchResults = Boolean.parseBoolean(emptySearchResultAttr);
		if (emptySearchResults) {
			String fromMessage = ToolsFrameworkUtilities.getMessage("bulk.update.search.no.results",
					request, BrowseMyItemsController.class);
			bulkUpdateBean.setFromMessage(fromMessage);
		} else {
			// Map from workflow ID to the workflows available for this folder type; its keys are
			// the only IDs accepted as a choice.
			Map<ID, Workflow> availRepoWorkflowsMap = BrowseMyItemsHelper
					.getAvailableRepoWorkflowsMap(workspaceFolderType, nodeControl, versionControl, request);
			bulkUpdateBean.setAvailableRepoWorkflows(availRepoWorkflowsMap);
			// Names map mirrors the workflow map's keys; a null workflow value gives a null name.
			Map<ID, String> availRepoWfNamesMap = new HashMap<ID, String>();
			if (availRepoWorkflowsMap != null) {
				Set<Map.Entry<ID, Workflow>> entrySet = availRepoWorkflowsMap.entrySet();
				for (Map.Entry<ID, Workflow> entry : entrySet) {
					Workflow wf = entry.getValue();
					availRepoWfNamesMap.put(entry.getKey(),
							(wf != null ? wf.getName() : null));
				}
			}
			bulkUpdateBean.setAvailableRepoWorkflowNames(availRepoWfNamesMap);
			// Choice stored earlier by this method, changeWorkflow or another request for the same
			// folder type.
			String chosenWorkflowIdString = BrowseMyItemsHelper.getChosenWorkflowIdString(workspaceFolderType, request);
			boolean needToChooseWfForUser = false;
			// A stored ID is dropped when it is empty or not a key of the available map, for
			// example after that workflow is no longer offered.
			if (StringUtilities.isNullOrEmpty(chosenWorkflowIdString)) {
				needToChooseWfForUser = true;
			} else {
				ID chosenWfIdCandidate = ID.fromString(chosenWorkflowIdString);
				if (!availRepoWorkflowsMap.containsKey(chosenWfIdCandidate)) {
					needToChooseWfForUser = true;
				}
			}
			// Falls back to the first key in the map's iteration order and stores it, so later
			// actions such as updateContent and searchForBulkUpdate read the same ID.
			if (needToChooseWfForUser) {
				Set<ID> availWfIDs = availRepoWorkflowsMap.keySet();
				Iterator<ID> iter = availWfIDs.iterator();
				if (iter.hasNext()) {
					chosenWorkflowIdString = iter.next().toString();
					BrowseMyItemsHelper.setChosenWorkflowIdString(chosenWorkflowIdString, workspaceFolderType, request);
				} else {
					// No workflows at all: no ID is chosen, so the status map, default status,
					// paged result and from message are all left unset.
					chosenWorkflowIdString = null;
				}
			}
			bulkUpdateBean.setChosenWorkflowIdString(chosenWorkflowIdString);
			ID chosenWfId = null;
			if (!StringUtilities.isNullOrEmpty(chosenWorkflowIdString)) {
				chosenWfId = ID.fromString(chosenWorkflowIdString);
				Workflow chosenWorkflow = availRepoWorkflowsMap.get(chosenWfId);
				Map<Integer, String> chosenWfStatusTextMap;
				if (chosenWorkflow != null) {
					chosenWfStatusTextMap = chosenWorkflow.getStatusText();
				} else {
					chosenWfStatusTextMap = Collections.<Integer, String> emptyMap();
				}
				// The entry keyed -1 is removed so it is not among the status choices given to the
				// bean.
				chosenWfStatusTextMap.remove(Integer.valueOf(-1));
				bulkUpdateBean.setWorkflowStatusTextMap(chosenWfStatusTextMap);
				// Default status is 4 when the chosen workflow has that key, otherwise the first
				// key of the status map; with an empty map it stays 4. Example: keys {1, 2} give
				// 1, keys {2, 4} give 4.
				int defaultWorkflowStatus = 4;
				if (!chosenWfStatusTextMap.containsKey(defaultWorkflowStatus)) {
					Set<Integer> chosenWfStatuses = chosenWfStatusTextMap.keySet();
					Iterator<Integer> iter = chosenWfStatuses.iterator();
					if (iter.hasNext()) {
						defaultWorkflowStatus = iter.next().intValue();
					}
				}
				bulkUpdateBean.setDefaultWorkflowStatus(defaultWorkflowStatus);
			}
			// True only when two or more workflows are available.
			boolean multipleWorkflows = false;
			if ((availRepoWorkflowsMap != null) && (availRepoWorkflowsMap.size() > 1)) {
				multipleWorkflows = true;
			} else {
				multipleWorkflows = false;
			}
			bulkUpdateBean.setMultipleWorkflows(multipleWorkflows);
			// The bulk-update paged result and its from message are only set up once a workflow ID
			// is settled.
			if (chosenWfId != null) {
				BrowseMyItemsHelper.setupBulkUpdatePagedResult(chosenWfId,	workspaceFolderType, nodeControl, versionControl, request);
				String fromMessage = BrowseMyItemsHelper.getFromMessage(chosenWfId, workspaceFolderType, request);
				bulkUpdateBean.setFromMessage(fromMessage);
			}
		}
		return bulkUpdateBean;
	}

	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "view.do") })
	protected Forward changeWorkflow(ChangeWorkflowForm cwf) {
		HttpServletRequest request = getRequest();
		String chosenWorkflowIdString = cwf.getWorkflowIdString();
		String workspaceFolderType = getWorkspaceFolderType(request);
		BrowseMyItemsHelper.setChosenWorkflowIdString(chosenWorkflowIdString, workspaceFolderType,	request);
		return new Forward("success");
	}

	@Jpf.Action( forwards = { @Jpf.Forward(name = "success", path = "view.do") })
	protected Forward updateContent() {
		int selectedWorkflowValue;
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
		String workspaceFolderType = getWorkspaceFolderType(request);
		String IdParams[] = outerRequest.getParameterValues("nodeId");
		String wfStatusString = outerRequest.getParameter("workflowState");
		// A missing or non-numeric workflowState makes parseInt throw a NumberFormatException
		// before any repository change.
		selectedWorkflowValue = Integer.parseInt(wfStatusString);
		String checkinComment = outerRequest.getParameter("checkinComment");
		// With no nodeId parameter nothing is changed and the action just returns to view.
		if (IdParams != null) {
			String chosenWfIdString = BrowseMyItemsHelper.getChosenWorkflowIdString(workspaceFolderType, request);
			ID chosenWfID = ID.fromString(chosenWfIdString);
			ArrayList<ID> nodeIDs = new ArrayList<ID>();
			for (String idParam : IdParams) {
				nodeIDs.add(ID.fromString(idParam));
			}
			ContentContext ctx = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
			ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
			try {
				// Only the assigned-items folder ("TYPE_WS_ASGN") checks the nodes out first;
				// other folder types go straight to check-in.
				if ("TYPE_WS_ASGN".equals(workspaceFolderType)) {
					versionControl.checkOut(ctx, nodeIDs);
				}
				// All selected nodes are checked in by one call with the same comment and status
				// value.
				versionControl.checkIn(ctx, nodeIDs, checkinComment, selectedWorkflowValue);
				// Both arguments but the request are ignored by resetPagedResult; it rebuilds the
				// unfiltered working-node result and resets the search form, and the cached
				// bulk-update result is then dropped so view sets it up again.
				resetPagedResult("dummy", new ID(), outerRequest);
				BrowseMyItemsHelper.clearCachedBulkUpdatePagedResult(chosenWfID, workspaceFolderType, request);
			} catch (RepositoryException e1) {
				// For the assigned folder each node is reverted after a failure; the first revert
				// failure ends that loop and is reported as the status message.
				setStatusMsgForRepositoryException(e1);
				if ("TYPE_WS_ASGN".equals(workspaceFolderType)) {
					try {
						for (ID nodeId : nodeIDs) {
							versionControl.revert(ctx, nodeId);
						}
					} catch (RepositoryException e2) {
						setStatusMsgForRepositoryException(e2);
					}
				}
				// Cache is cleared on the failure path too, so view rebuilds the bulk list either
				// way.
				BrowseMyItemsHelper.clearCachedBulkUpdatePagedResult(chosenWfID, workspaceFolderType, request);
			}
		}
		return new Forward("success");
	}

	/**
	 * Returns the working nodes cached for the current folder type by view, search or
	 * resetPagedResult.
	 */
	public static PagedResult<VirtualNode> getPagedResult(HttpServletRequest	request) {
		return ContentTreeBuilder.getCachedWorkingNodesPagedResult(	getWorkspaceFolderType(request), request);
	}

	/**
	 * Gives an empty one-page result when the empty-search flag is set or no workflow ID is
	 * stored; otherwise the cached bulk-update result for the stored ID.
	 */
	public static PagedResult<VirtualNode> getBulkUpdatePagedResult(String workspaceFolderType, HttpServletRequest request) {
		PagedResult<VirtualNode> pr;
		String emptySearchResultsAttr = (String) request
				.getAttribute(EMPTY_SEARCH_RESULTS_ATTR);
		boolean emptySearchResults = Boolean.parseBoolean(emptySearchResultsAttr);
		String chosenWorkflowIdString = BrowseMyItemsHelper.getChosenWorkflowIdString(workspaceFolderType, request);
		if (emptySearchResults || StringUtilities.isNullOrEmpty(chosenWorkflowIdString)) {
			pr = new ListPagedResult(VirtualNode.class,	new ArrayList<VirtualNode>(), 1);
		} else {
			ID chosenWorkflowId = ID.fromString(chosenWorkflowIdString);
			pr = BrowseMyItemsHelper.getCachedBulkUpdatePagedResult(chosenWorkflowId, workspaceFolderType, request);
		}
		return pr;
	}

	public static boolean isBulkUpdatePagedResultEmpty(String	workspaceFolderType, HttpServletRequest request) {
		PagedResult<VirtualNode> pr = getBulkUpdatePagedResult(workspaceFolderType, request);
		return Utilities.isEmpty(pr);
	}

	@Override
	@Jpf.Action(forwards = {@Jpf.Forward(name = "success", action = "view") }, useFormBean = "searchForm")
	protected Forward search(SearchForm form) {
		return (doSearch(form));
	}

	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "view.do") })
	protected Forward searchForBulkUpdate(BulkUpdateSearchForm form) {
		if (form.getQuery().length() > 0) {
			String queryType = form.getQueryType();
			String query = form.getQuery();
			HttpServletRequest request = getRequest();
			String workspaceFolderType = BrowseMyItemsController.getWorkspaceFolderType(request);
			String chosenWfIdString = BrowseMyItemsHelper.getChosenWorkflowIdString(workspaceFolderType, request);
			ID chosenWfId = ID.fromString(chosenWfIdString);
			PagedResult<VirtualNode> currentNodes = BrowseMyItemsHelper
					.getCachedBulkUpdatePagedResult(chosenWfId, workspaceFolderType, request);
			ArrayList<VirtualNode> searchResultNodes = new ArrayList<VirtualNode>();
			@SuppressWarnings("unchecked")
			Iterator<VirtualNode> currentPage = Utilities.getCurrentPage(currentNodes);
			if (currentPage != null) {
				while (currentPage.hasNext()) {
					VirtualNode vNode = currentPage.next();
					if (queryType.equals(FilterMethod.BEGINS_WITH.toString())) {
						if (vNode.getName().startsWith(query)) {
							searchResultNodes.add(vNode);
						}
					} else if (queryType.equals(FilterMethod.CONTAINS.toString())) {
						if (vNode.getName().contains(query)) {
							searchResultNodes.add(vNode);
						}
					} else if (queryType.equals(FilterMethod.ENDS_WITH.toString())) {
						if (vNode.getName().endsWith(query)) {
							searchResultNodes.add(vNode);
						}
					}
				}
			}
			// Matches replace the cached bulk-update result for this workflow; the from message is
			// set only when exactly 200 nodes matched, formatting the template with 200, and is
			// cleared for any other count.
			int numNodesFound = searchResultNodes.size();
			if (numNodesFound > 0) {
				PagedResult<VirtualNode> searchResultPR = BrowseMyItemsHelper.createPagedResult(searchResultNodes);
				BrowseMyItemsHelper.setCachedBulkUpdatePagedResult(chosenWfId, workspaceFolderType, searchResultPR, request);
				if (numNodesFound == 200) {
					String msgTemplate = ToolsFrameworkUtilities.getMessage("bulk.update.from.message", request,
							BrowseMyItemsController.class);
					String fromMessage = MessageFormat.format(msgTemplate, Integer.valueOf(200));
					BrowseMyItemsHelper.setFromMessage(fromMessage, chosenWfId,	workspaceFolderType, request);
				} else {
					BrowseMyItemsHelper.setFromMessage(null, chosenWfId,	workspaceFolderType, request);
				}
			} else {
				// With no matches the cached result is kept and only the flag is set, so the bulk
				// list shows no rows and the no-results message.
				request.setAttribute(EMPTY_SEARCH_RESULTS_ATTR, "true");
			}
		}
		return new Forward("success");
	}

	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "view.do") })
	protected Forward clearFilter(BulkUpdateSearchForm form) {
		HttpServletRequest request = getRequest();
		String workspaceFolderType = BrowseMyItemsController.getWorkspaceFolderType(request);
		String chosenWfIdString = BrowseMyItemsHelper.getChosenWorkflowIdString(workspaceFolderType, request);
		if (!StringUtilities.isNullOrEmpty(chosenWfIdString)) {
			ID chosenWfId = ID.fromString(chosenWfIdString);
			BrowseMyItemsHelper.clearCachedBulkUpdatePagedResult(chosenWfId, workspaceFolderType, request);
		}
		return new Forward("success");
	}

	@Override
	protected void search(String parentTaxonomy, ID parentId, ContentContext contentContext, FilterMethod filterMethod,
			String filterString, String filterProperty) throws RepositoryException {
		// Overrides the tree search: parentTaxonomy and parentId are ignored, and the filtered
		// working nodes for the folder type replace the cached result that getPagedResult returns.
		ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);
		HttpServletRequest request = contentContext.getRequest();
		String workspaceFolderType = getWorkspaceFolderType(request);
		PagedResult<VirtualNode> workingNodesPR = BrowseMyWorkspaceHelper.createFilteredWorkingNodesPagedResult(workspaceFolderType,
				contentVersion, contentContext, filterMethod,	filterString, filterProperty);
		ContentTreeBuilder.setCachedWorkingNodesPagedResult(workspaceFolderType,	workingNodesPR, request);
	}

	@Override
	protected void resetPagedResult(String parentTaxonomy, ID parentId,	HttpServletRequest request) throws RepositoryException {
		String workspaceFolderType = getWorkspaceFolderType(request);
		ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);
		PagedResult<VirtualNode> unfilteredPR = ContentTreeBuilder.createWorkingNodesPagedResult(workspaceFolderType,
				contentVersion, request);
		ContentTreeBuilder.setCachedWorkingNodesPagedResult(workspaceFolderType,	unfilteredPR, request);
		this.searchForm = new SearchForm();
	}

	/**
	 * Bound by searchForBulkUpdate and clearFilter; queryType is compared with the toString of
	 * BEGINS_WITH, CONTAINS or ENDS_WITH.
	 */
	public static class BulkUpdateSearchForm extends Form {
		private static final long serialVersionUID = 1L;
		private String queryType;
		private String query;

		public String getQueryType() {
			return queryType;
		}

		public String getQuery() {
			return query;
		}

		public void setQueryType(String queryType) {
			this.queryType = queryType;
		}

		public void setQuery(String query) {
			this.query = query;
		}
	}

	/**
	 * Bound by changeWorkflow; the ID is kept as a string and parsed with ID.fromString wherever
	 * it is used.
	 */
	public static class ChangeWorkflowForm extends Form {
		private static final long serialVersionUID = 1L;
		private String workflowIdString;

		public String getWorkflowIdString() {
			return workflowIdString;
		}

		public void setWorkflowIdString(String workflowIdString) {
			this.workflowIdString = workflowIdString;
		}
	}
}
