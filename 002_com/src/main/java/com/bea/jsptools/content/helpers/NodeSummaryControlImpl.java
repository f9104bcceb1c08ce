package com.bea.jsptools.content.helpers;

import com.bea.content.AuthenticationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.paging.ICMPagedResult;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentUtilities;
import com.bea.jsptools.content.forms.NodeSummaryView;
import com.bea.jsptools.content.forms.RenameForm;
import com.bea.jsptools.content.forms.UpdateWorkflowForm;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.PagedResultIterator;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.portlet.orb.PortletHandle;
import com.bea.portal.tools.portlet.orb.PortletORB;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.ui.tree.ResourcePath;
import com.bea.portal.tools.ui.tree.TreeSelectListener;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.PageURL;
import com.bea.portlet.StandalonePortletURL;

import content.util.NodeCapabilityCheck;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Transient control behind the Node Summary screen: builds the NodeSummaryView and applies rename
 * and workflow changes. Each public method starts from a fresh ContentContext carrying the
 * delegated admin role.
 */
@ControlImplementation(isTransient = true)
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.helpers.NodeSummaryControl")
public class NodeSummaryControlImpl implements NodeSummaryControl
{
	@Control
	private ContentNodeControl nodeControl;

	@Control
	private ContentTypeControl typeControl;

	@Control
	private ContentVersionControl versionControl;

	@Control
	private ContentWorkflowControl workflowControl;

	/* --------------------------------
	 * Private fields
	 * -------------------------------*/
	private static final Debug debug = Debug.getInstance(NodeSummaryControlImpl.class);

    // system property indicating whether Node Summary view should suppress the
    // Linked Nodes section
	private static final String SUPPRESS_LINKED_NODES_ON_NODE_SUMMARY_PROP_NAME =
		"public.wlp.tools.content.suppressLinkedNodesOnNodeSummary";
    
    // cache the value of the system property in a static final field
    // Boolean.TRUE means system property is set to true
    // Boolean.FALSE means system property is explicitly set to false
    // null means property is not set
    private static final Boolean SUPPRESS_LINKED_NODES_ON_NODE_SUMMARY;
    static
    {
        // Stays null when the property is absent or cannot be read, so the repository parameter
        // decides. Any value other than "true" (any case) counts as an explicit false.
        Boolean b = null;
        try {
            String val = System.getProperty(SUPPRESS_LINKED_NODES_ON_NODE_SUMMARY_PROP_NAME);
            if (val != null) {
                b = "true".equalsIgnoreCase(val);
            }
        }
        catch (SecurityException ex) {
            // A security manager that denies the read is treated the same as an unset property.
            ThrowableUtilities.ignored(ex);
        }
        SUPPRESS_LINKED_NODES_ON_NODE_SUMMARY = b;
    }

	/**
	 * Fetches all the information required to display the Node Summary
	 *
	 * @param nodeFacade Node for which NodeSummaryView is required.
	 * @param request
	 * @param response
	 * @return <code>NodeSummaryView</code>
	 * 
	 * @throws RepositoryException
	 * @throws AuthenticationException
	 */
	public NodeSummaryView getNodeSummaryView(NodeFacade nodeFacade,
		final HttpServletRequest request, final HttpServletResponse response)
		throws  RepositoryException, AuthenticationException
	{

		// Call security util method to set context
		ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		
		// Get the repository facade
		RepositoryFacade repositoryFacade = nodeFacade.getRepositoryFacade();

		// Get tree mode or context
		String treeMode = Utilities.getTreeMode(request);

		// Setup the <code>NodeSummaryView</code> object
		NodeSummaryView nodeView = new NodeSummaryView();

		Node contentNode = nodeFacade.getNode();

		nodeView.setNode(contentNode);

		// Set node path
		String nodePath = contentNode.getPath();
		nodeView.setNodePath(nodePath);
		
		// Set node UID
		String nodeUid = contentNode.getId().getUid();
		nodeView.setNodeUid(nodeUid);
		
		// Is managed?
		final boolean isManaged = nodeFacade.isManagedNode();
		nodeView.setRepoIsManaged(isManaged);

		final boolean supportsNonFolderNodeChildren =
		    NodeCapabilityCheck.getInstance().getSupportsNonFolderNodeChildren(nodeFacade.getRepository());
		nodeView.setSupportsNonFolderNodeChildren(supportsNonFolderNodeChildren);

		// Set browse contents href
		PageURL bp = getBrowseContentsHref(contentNode, treeMode, isManaged, request, response);
		if (bp != null) {
			nodeView.setBrowseContentsHref(bp.toString());
		}

		// Set properties page label and href
		String propertiesPageLabel = getPropertiesPageLabel(contentNode, treeMode, isManaged, request);
		if (propertiesPageLabel != null) {
			// Set properties page label to nodeSummaryView
			nodeView.setPropertiesPageLabel(propertiesPageLabel);

			// construct the contextual properties URL from this page and set to nodeSummaryView
			PageURL purl = PageURL.createPageURL(request, response);
			if (purl != null) {
				purl.setPageLabel(propertiesPageLabel);
				nodeView.setPropertiesHref(purl.toString());
			}
		}


		// Retrieve object class for the node and set to NodeSummaryView
		ObjectClass objectClass = nodeFacade.getObjectClass();
		nodeView.setObjectClass(objectClass);

		// Set objectClassIsReadOnly flag
		if (nodeControl.isHierarchyNode(contentNode, isManaged, request) && (objectClass == null))
		{
			// Only a hierarchy node without an object class lets the user pick one. Every other
			// case is read-only.
			nodeView.setObjectClassIsReadOnly(Boolean.FALSE);
		}
		else
		{
			nodeView.setObjectClassIsReadOnly(Boolean.TRUE);
		}

		// Set child node types
		Map<ID,String> instantiableNonFolderTypes = repositoryFacade.getInstantiableNonFolderTypes();
		nodeView.setInstantiableNonFolderTypes(instantiableNonFolderTypes);

		// Set container (folder) node types
		Map<ID,String> instantiableFolderTypes = repositoryFacade.getInstantiableFolderTypes();
		nodeView.setInstantiableFolderTypes(instantiableFolderTypes);

		if (isManaged)
		{
			// Retrieve the list of available workflows and set to NodeSummaryView
			Map<ID,String> availableWorkflows = repositoryFacade.getAvailableWorkflows();
			nodeView.setAvailableWorkflows(availableWorkflows);

			// Set versionHistoryHref in the NodeSummaryView
			PageURL pu = getVersionHistoryHref(contentNode, treeMode, request, response);
			if (pu != null) {
				nodeView.setVersionHistoryHref(pu.toString());
			}

			// Fetch Virtual Node, if present
			VirtualNode vNode = null;
			try {
				vNode = versionControl.getVirtualNode(contentContext, contentNode.getId());
				// If the lookup throws, vNode stays null and no current version is set. Later
				// steps treat that as having no virtual node.
				nodeView.setCurrentVersion(vNode.getCurrentVersion());
			}
			catch (NoSuchNodeException e) {
				// No virtual node exists for this node.
				ThrowableUtilities.ignored(e);
			}
			catch (RepositoryRuntimeException e) {
				ThrowableUtilities.ignored(e);
			}

			// Set checked out flag
			Boolean checkedOut = false;
			// With a virtual node, its lock state is the checkout flag. Without one, version
			// control is asked directly.
			if (vNode != null)
			{
				checkedOut = vNode.isLocked();
			}
			else
			{
				checkedOut = versionControl.isCheckedOut(contentContext, contentNode.getId());
			}
			nodeView.setCheckedOut(checkedOut);
			
			// Checkout details come from the virtual node, so a node reported checked out without
			// one gets only the flag.
			if (checkedOut && vNode != null)
			{
				boolean checkedOutByCurrentUser =
					versionControl.isCheckedOutByCurrentUser(vNode, request);

				nodeView.setCheckedOutByCurrentUser(checkedOutByCurrentUser);
				
				// The cancel-checkout button is shown to the user holding the checkout or to an
				// admin.
				if (checkedOutByCurrentUser ||
					DelegationUtility.isAdminRole(request))
				{
					nodeView.setShowCancelCheckoutButton(Boolean.TRUE);
				}

				// Set status options, the person the node is checked out by
				// and the checkout date
				assert vNode != null : "Node is checked out and VirtualNode is still null";
				try {
					nodeView.setStatusOptions(
						workflowControl.getStatusOptionsMap(contentNode, vNode.getCurrentVersion(),
							contentContext));
				} catch (RepositoryRuntimeException e) {
					ThrowableUtilities.ignored(e);
				}

				nodeView.setCheckedOutBy(vNode.getAssignedToUser());

				// Get Latest Modified Node
				try {
					Calendar currentModDate = vNode.getCurrentVersion().getModifiedDate();
					if (currentModDate != null) {
						nodeView.setCheckedOutDate(currentModDate.getTime());
					}
				} catch (RepositoryRuntimeException e) {
					ThrowableUtilities.ignored(e);
				}

			}

			// Is the node being created?
			if ((nodeView.getCurrentVersion() == null) &&
				((nodeView.getCheckedOut() != null) && nodeView.getCheckedOut()) )
			{
				// A checked-out node with no current version is taken to be still in creation.
				nodeView.setBeingCreated(true);
			}
			else
			{
				nodeView.setBeingCreated(false);
			}

			// Fetch Latest Published Version, if present
			Version activePublishedVer = null;
			try {
				activePublishedVer = versionControl.getLatestPublishedVersion(contentContext, contentNode.getId());
			} catch (NoSuchNodeException e) {
				ThrowableUtilities.ignored(e);
			}

			// A missing node or no published version leaves the active published version unset.
			if (activePublishedVer != null) {
				nodeView.setActivePublishedVersion(activePublishedVer.getVersionName());
			}

			// Set explicit workflow, if present
			ID explicitWorkflowId = contentNode.getWorkflowId();
			if (explicitWorkflowId != null)
			{
				Workflow explicitWorkflow = contentNode.getWorkflow();
				nodeView.setExplicitWorkflowName(explicitWorkflow.getName());
			}

			// Set inherited workflow, if present
			ID nodeId = contentNode.getId();
			String inheritedWorkflowDescriptionHTML =
				WorkflowHelper.getInheritedWorkflowHTMLForNode(nodeId, nodeControl,
					typeControl, workflowControl, contentContext);
			nodeView.setInheritedWorkflowDescriptionHTML(inheritedWorkflowDescriptionHTML);

			Workflow workflow = contentNode.getWorkflow();
			// Status needs both a virtual node and a workflow. Otherwise status and status code
			// stay unset.
			if ((vNode != null) && (workflow != null))
			{
				try {
					int statusCode = vNode.getCurrentVersion().getStatus();
					// Status text is looked up by the numeric status code. A code with no entry
					// falls back to a localized template filled with the code, e.g. 7 becomes the
					// template text with "7".
					String statusText = workflow.getStatusText().get(statusCode);
					if (statusText == null) {
						String statusTextTemplate = ToolsFrameworkUtilities.getMessage("unknown.status.template", request, NodeSummaryControlImpl.class);
						statusText = MessageFormat.format(statusTextTemplate, String.valueOf(statusCode));
					}
					nodeView.setStatusCode(statusCode);
					nodeView.setStatus(statusText);
				} catch (RepositoryRuntimeException e) {
					ThrowableUtilities.ignored(e);
				}
			}
		}

		// Set created date and created by properties
		Calendar createDate = contentNode.getCreatedDate();
		if (createDate != null) {
			nodeView.setCreatedDate(createDate.getTime());
		}
		nodeView.setCreatedBy(contentNode.getCreatedBy());

		// Set last modified date
		Calendar nodeModDate = contentNode.getModifiedDate();
		if (nodeModDate != null) {
			nodeView.setLastModified(nodeModDate.getTime());
		}
        // Set child nodes.  Get the "short list" so we have a "more..." link if appropriate.
		contentContext.setParameter(ICMPagedResult.PAGE_SIZE_KEY, 6);  // return one more than max to flag overflow
		// The context asks for pages of 6, one more than the 5 shown, so a sixth child tells the
		// loop below that the list is partial.
		PagedResult<Node> childNodesPR = nodeControl.getNodes(contentContext, contentNode.getId());
		PagedResultIterator<Node> childNodesIter = new PagedResultIterator<Node>( childNodesPR );

		if (childNodesIter != null) {
			int index = 0;
			ArrayList<NodeSummaryView.ChildNodeView> childNodeViewsList = new ArrayList<NodeSummaryView.ChildNodeView>();
			while (childNodesIter.hasNext()) {
				index++;
				Node childNode = childNodesIter.next();
				ObjectClass childObjClass =
					nodeControl.getObjectClassFromNode(childNode, isManaged, request);
				NodeSummaryView.ChildNodeView childNodeView = new NodeSummaryView.ChildNodeView();
				childNodeView.setName(childNode.getName());
				if (childObjClass != null)
					childNodeView.setObjectClassName(childObjClass.getName());
				childNodeViewsList.add(childNodeView);
				// only return 5 then indicate "more..." if that's the case
				if (index == 5) {
					// A sixth child means there are more than five, so the "more..." message is
					// shown. With exactly five, nothing more is fetched and no message is set.
					if (childNodesIter.hasNext()) {
						nodeView.setShowChildNodesPartialListMsg(Boolean.TRUE);
					}
					break;
				}
			}
			if (childNodeViewsList.size() > 0) {
				nodeView.setChildNodeViews(childNodeViewsList.iterator());
			}
		}

        // The "Linked Nodes" section of the Node Summary view can be suppressed through
        // the public.wlp.tools.content.suppressLinkedNodesOnNodeSummary system property
        // or the repository parameter of the same name.

		boolean suppressLinkedNodesOnNodeSummary = determineSuppressLinkedNodesOnNodeSummary(repositoryFacade);
		if (debug.ON) {
			debug.out("bug8553434 - suppress linked nodes on node summary: " +
				suppressLinkedNodesOnNodeSummary);
		}
        
		if (!suppressLinkedNodesOnNodeSummary)
		{
			// Set node references
			@SuppressWarnings("unchecked")
			IPagedList<Node> nodeReferences = (IPagedList<Node>) nodeControl.getNodeReferences(contentContext, contentNode.getId());
			// contentContext still holds the page size of 6 set for the child-node fetch above.
			IPagedListIterator<Node> nodeReferencesIter = nodeReferences.iterator();

			if (nodeReferencesIter.hasNext())
			{
				ArrayList<Node> nodeReferencesPartialList = new ArrayList<Node>();
				int index = 0;
				while (nodeReferencesIter.hasNext())
				{
					index++;
					nodeReferencesPartialList.add(nodeReferencesIter.next());
					// only return 5 then indicate more are available
					if (index == 5) {
						if (nodeReferencesIter.hasNext()) {
							nodeView.setShowNodeReferencesPartialListMsg(Boolean.TRUE);
						}
						break;
					}
				}
				nodeView.setNodeReferencesHref(NodeSummaryView.getTruncatedNodeReferencesHrefFunction());
				// The first five references were copied into the summary list. Rewinding lets the
				// view walk the full list from the start with the same iterator.
				nodeReferencesIter.reset();
				nodeView.setNodeReferences(nodeReferencesIter);
				nodeView.setNodeReferencesSummary(nodeReferencesPartialList.iterator());
			}
		}

		// Check if the document is editable
		Version currentVersion = nodeView.getCurrentVersion();
		// currentVersion is null for unmanaged repositories and when no virtual node was found.
		boolean isEditableDocument = ContentUtilities.isEditableDocument(contentContext, contentNode, isManaged, currentVersion, objectClass);
		nodeView.setEditableDocument(isEditableDocument);


		// Create the edit URL if its an editable document
		if (isEditableDocument && objectClass != null)
		{
			PropertyDefinition primaryPropDef = objectClass.getPrimaryPropertyDefinition();
			if (primaryPropDef != null)
			{
				String primaryPropertyName = primaryPropDef.getName();
				String pageId = ContentUtilities.createPageId();
				StandalonePortletURL editURL =
					ContentUtilities.createEditURL(request, response, pageId, contentNode.getId(), primaryPropertyName);
				if (editURL != null)
				{
					nodeView.setEditURL(editURL.toString());
				}
			}
		}

		// Return
		return nodeView;
	}

	/**
	 * Updates the repository node name.
	 * 
	 * @param request
	 */
	public void updateName(NodeFacade nodeFacade, final HttpServletRequest request, RenameForm form)
		throws RepositoryException, AuthenticationException
	{
		// Call security util method to set context
		ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		Node contentNode = nodeFacade.getNode();

		String newName = form.getName();

		// Null, empty and whitespace-only names are rejected with a localized message before
		// anything is changed.
		if (newName == null || newName.trim().equals(""))
		{
			String errorMsg =
				ToolsFrameworkUtilities.getMessage("name.cannot.be.empty", request, NodeSummaryControlImpl.class);
			throw new IllegalArgumentException(errorMsg);
		}
		// An unchanged name returns before saving, so the tree state is left alone and no
		// selection is broadcast.
		if (newName.equals(contentNode.getName()))
		{
			return;
		}

		contentNode.setName(newName);
		// The saved node is kept because its path, read below, reflects the new name.
		contentNode = nodeControl.save(contentContext, contentNode);

		// update the currently selected node label
		TreeStateBean treeState = TreeStateBean.getTreeStateBean(request, false);
		if (treeState != null)
		{
			treeState.setSelectedNodeId(newName);
			treeState.setSelectedNodeLabel(newName);

			String oldSelectedTax = treeState.getSelectedTaxonomy();

			String parentTax = Utilities.getParentTaxonomy(oldSelectedTax);

			// The taxonomy is tab-separated. The old last segment is replaced by the new name,
			// e.g. parent "A\tB" plus "C" gives "A\tB\tC".
			String newTax = parentTax + "\t" + newName;
			treeState.setSelectedTaxonomy(newTax);
		}

		// build the node ID from the saved node's new path
		String newPath = contentNode.getPath();
		RepositoryID repoID = nodeFacade.getRepositoryFacade().getResourceID();
		NodeID newNodeID = new NodeIDBuilder().setRepositoryID(repoID).setNodePath(newPath).createResourceID();

		TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request, true);
		if (treeStateBean != null)
		{
			// set new node id
			treeStateBean.setResourceID(newNodeID);
			TreeStateBean.setTreeStateBean(request, treeStateBean);

			// broadcast the selection of the renamed node
			if (newNodeID != null)
			{
				// updateName gets no response parameter, so the current one comes from HttpContext
				// for building the portlet ORB.
				HttpServletResponse response = HttpContext.getResponse();
				PortletORB portletORB = PortletORB.getPortletORB(request, response);
				ResourceType resourceType = newNodeID.getResourceType();
				ResourcePath resourcePath = new ResourcePath(new ResourceID[] { newNodeID });
				PortletHandle portletHandle = portletORB.getBroadcastPortletHandle();
				// Broadcasting the selection lets listening portlets select the node under its new
				// ID.
				TreeSelectListener treeSelectListener = portletHandle.narrow(TreeSelectListener.class);
				treeSelectListener.selected(resourcePath, resourceType, newNodeID);
			}
		}
	}
    
	/**
	 * Updates the workflow of the associated node. An empty selection resets the node to its
	 * inherited workflow. A selected workflow must define transitions from the undefined
	 * status (-1), otherwise an IllegalStateException is thrown.
	 *
	 * @param nodeFacade	The node to be configured with the new workflow
	 * @param request   HTTP Request object
	 * @param form 		The form with the new workflow selection
	 * @throws RepositoryException 
	 * */
	public void updateWorkflow(NodeFacade nodeFacade, final HttpServletRequest request, UpdateWorkflowForm form)
		throws RepositoryException
	{
		// Call security util method to set context
		ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		Node contentNode = nodeFacade.getNode();

		String workflowIdStr = form.getWorkFlow();
		
		ID newWorkflowId;
		if (workflowIdStr == null || workflowIdStr.trim().equals(""))
		{
			// user selected node inherited workflow
			ID nodeId = contentNode.getId();
			String repositoryName = nodeId.getRepositoryName();
			// An ID with the repository name and a null second part is set as the node's workflow
			// for an empty selection, which the Javadoc describes as resetting to the inherited
			// workflow.
			newWorkflowId= new ID(repositoryName, null);
		}
		else
		{
			// user selected workflow.
			newWorkflowId = ID.fromString(workflowIdStr);

			Workflow newWorkflow = workflowControl.getWorkflow(contentContext, newWorkflowId);

			// Transitions out of the undefined status (-1) are checked before setNodeWorkflow. A
			// workflow with none is rejected and the node's workflow is not changed.
			List<Integer> transitions = 
				newWorkflow.getStatusTransitions(contentContext, contentNode, -1);
			
			if (transitions == null || transitions.size() == 0)
				throw new IllegalStateException("Undefined status transition not found");
		}
		
		// will need the ID to set the workflow on the repository node
		workflowControl.setNodeWorkflow(contentContext, contentNode.getId(), newWorkflowId);
	}

	/**
	 * Returns the properties page label based on the context.
	 *
	 * @param node
	 * @param treeMode
	 * @param repoIsManaged
	 * @param request
	 * @return Properties page label
	 * @throws RepositoryException
	 */
	private String getPropertiesPageLabel(Node node, String treeMode, boolean repoIsManaged, HttpServletRequest request)
		throws RepositoryException
	{
		String pageLabel = null;

		// Only the exact value "modeContentWorkspace" selects workspace mode. A null or any other
		// tree mode takes the first branch.
		if (!"modeContentWorkspace".equals(treeMode))
		{
			// Check if the node is a content node and set label
			if (! nodeControl.isHierarchyNode(node, repoIsManaged, request))
			{
				pageLabel = "propertiesFromContentNodePage";
			}
			// Check if node is a hierarchy node and set label.
			else
			{
				pageLabel = "propertiesFromHNodePage";
			}
		}
		// Content Workspace Mode
		else
		{
			pageLabel = "propertiesFromContentNodeWorkspacePage";
		}

		return pageLabel;
	}

	/**
	 * Returns browse contents href depending on node type
	 *
	 * @param node
	 * @param treeMode
	 * @param repoIsManaged
	 * @param request
	 * @param response
	 * @return <code>PageURL</code>
	 * @throws RepositoryException
	 */
	private PageURL getBrowseContentsHref(Node node, String treeMode, boolean repoIsManaged, HttpServletRequest request, HttpServletResponse response)
		throws RepositoryException
	{
		PageURL pageURL = null;

		// In workspace mode this returns null, and the caller then leaves the browse href unset.
		if (!"modeContentWorkspace".equals(treeMode))
		{
			// if node is content node
			if (! nodeControl.isHierarchyNode(node, repoIsManaged, request))
			{
				pageURL = getPageURL(request, response, "browseNodesFromContentNodePage");
			}
			// if node is a hierarchy node
			else
			{
				pageURL = getPageURL(request, response, "browseNodesFromHNodePage");
			}
		}

		return pageURL;
	}

	/**
	 * Returns version history href depending on node type
	 *
	 * @param node
	 * @param treeMode
	 * @param request
	 * @param response
	 * @return <code>PageURL</code>
	 * @throws RepositoryException
	 */
	private PageURL getVersionHistoryHref(Node node, String treeMode, HttpServletRequest request, HttpServletResponse response)
		throws RepositoryException
	{
		PageURL pageURL = null;

		if (!"modeContentWorkspace".equals(treeMode))
		{
			// if node is a content node
			if (! nodeControl.isHierarchyNode(node, true, request))
			{
				pageURL = getPageURL(request, response, "versionHistoryForContentNodePage");
			}
			// if node is a hierarchy node
			else
			{
				pageURL = getPageURL(request, response, "versionHistoryForHNodePage");
			}
		}
		else
		{
			// Content workspace mode
			pageURL = getPageURL(request, response, "versionHistoryForContentNodeWorkspacePage");
		}

		return pageURL;
	}

	/**
	 * Helper to generate Page URL object
	 *
	 * @param request
	 * @param response
	 * @param defLabel
	 * @return <code>PageURL</code>
	 */
	private PageURL getPageURL(HttpServletRequest request, HttpServletResponse response, String defLabel)
	{
		PageURL purl = PageURL.createPageURL(request, response);
		if (purl != null)
		{
			purl.setPageLabel(defLabel);
		}
		return purl;
	}

    /**
     * Helper method to resolve the "Suppress Linked Nodes on Node Summary" boolean value
     * that can be specified as a system property or as a repository parameter.
     * <p>
     * An explicit setting of the system property takes precedence over the repository parameter.
     * If neither is set, the Linked Nodes section is shown.
     *
     * @param repositoryFacade the repository facade for the node.
     */
    private boolean determineSuppressLinkedNodesOnNodeSummary(RepositoryFacade repositoryFacade) {

        // default: do not suppress
        boolean isSuppressed = false;

        // 1) if the system property is explicitly set then it takes precedence over everything else.
        if (SUPPRESS_LINKED_NODES_ON_NODE_SUMMARY != null) {
            // An explicit system property wins even when false, so the repository parameter is
            // never read in that case.
            isSuppressed = SUPPRESS_LINKED_NODES_ON_NODE_SUMMARY;
        }
        // 2) if system property is not set then the flag can be
        // potentially specified at the repository parameter.
        else {
            try {
                IRepositoryConfig repoConfig =
                    repositoryFacade.getPublicRepositoryConfig();
                if (repoConfig != null) {
                    // The repository parameter has the same name as the system property and is
                    // parsed the same way.
                    Properties props = repoConfig.getProperties();
                    String val =
                        props.getProperty(SUPPRESS_LINKED_NODES_ON_NODE_SUMMARY_PROP_NAME);
                    if (val != null) {
                        isSuppressed = "true".equalsIgnoreCase(val);
                    }
                }
            }
            catch (Exception e) {
                // Any failure reading the repository config leaves the default, so the Linked
                // Nodes section is shown.
                ThrowableUtilities.ignored(e);
            }
        }

        return isSuppressed;
    }
    
}
