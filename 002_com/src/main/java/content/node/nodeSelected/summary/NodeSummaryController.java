/*
 * Serves the summary area of a selected content node as a page flow. The view, updateWorkflow,
 * updateName and savePrimaryPropertyBinaryValue actions first look up the selected node as a
 * NodeFacade, and return the invalidResourceType forward when there is none. Node work is passed
 * to the NodeSummaryControl field, content controls or facades, and localized messages from
 * I18N_FILE are added to the outer request. Editing actions forward success to the view action,
 * which builds a fresh NodeSummaryView after each change.
 */
package content.node.nodeSelected.summary;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.forms.NodeSummaryView;
import com.bea.jsptools.content.forms.RenameForm;
import com.bea.jsptools.content.forms.UpdateWorkflowForm;
import com.bea.jsptools.content.helpers.NodeSummaryControl;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.PropertyFacade;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.internal.NodeTaxonomyService;
import com.bea.portlet.PageURL;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * A flow controller for the node/nodeSelected/summary area.
 */
@ResourceBundlePath(bundlePath=NodeSummaryController.I18N_FILE)
@Jpf.Controller
public class NodeSummaryController extends BaseContent
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Resource bundle for i18n.
	 */
	public final static String I18N_FILE = "wlp.tools.content.node.nodeSelected.summary.nodeSummary";

    public static final String UPDATE_NAME_DIALOG_ID = "updateNameDialogId";
    public static final String UPDATE_WORKFLOW_DIALOG_ID = "updateWorkflowDialogId";

    /**
     * Not assigned anywhere in this class, yet view, updateWorkflow and updateName call it, so it
     * must be set before those actions run.
     */
    private NodeSummaryControl _nodeSummaryControl;

    /**
     * Forward for showing the summary of the selected node.
     * <br /><br />
     * The designated JSP shows node summary information. A node must be
     * selected.
     *
     * @return a Forward to the success or failure JSP.
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward( name="success", path="nodeSummary.jsp",
                          actionOutputs={
                            @Jpf.ActionOutput(name = "nodeView", type = NodeSummaryView.class)
                           }
            ),
            @Jpf.Forward( name="noNodeSelected", path="deletedSelectedNode.do")
        }
    )
    protected Forward view()
    {
        // A null result ends the action with the invalidResourceType forward before any view is
        // built.
        final NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        if (nodeFacade == null)
        {
            return createActionForward("invalidResourceType");
		}

        // The success forward is created first and tagged with the view refresh action. It is
        // replaced below by a redirect when no view can be built, or by the error forward on a
        // repository failure.
        AbstractBaseController.InternalForward forward = createActionForward("success");
        forward.setRefreshAction("view");

        final HttpServletRequest request = getRequest();
        final HttpServletRequest outerRequest = getOuterRequest();

        NodeSummaryView view = null;
        try
        {
            view = getNodeSummaryViewInternal(nodeFacade);
            // A null view from the control means there is no summary to show. The user is
            // redirected to the content landing page instead, with TREE_MODE added only when the
            // request has a tree mode.
            if (view == null)
            {
                final PageURL pageURL =
                    PageURL.createPageURL(request, getResponse(),
                                          "content_landingPage");
                final String treeMode = Utilities.getTreeMode(request);
                if (treeMode != null) {
                    pageURL.addParameter("TREE_MODE", treeMode);
				}

				URL url = null;
				try
				{
					// The PageURL text is turned into a java.net.URL for the location forward. A
					// malformed URL ends the action at once with the error forward and no nodeView
					// output.
					url = new URL(pageURL.toString());
				}
				catch (MalformedURLException e)
				{
					return createActionForward("error");
				}

                // The refresh action is set again because this is a new forward object, and the
                // success forward's setting does not carry over.
                forward = createLocationForward(url);
                forward.setRefreshAction("view");
			}
		}
        catch (RepositoryException e)
        {
            // On a repository failure the view stays null, so the error forward below gets no
            // nodeView output.
            forward = createActionForward("error");
            setStatusMsgForRepositoryException(outerRequest, e);
		}

        // The nodeView output is attached only when a view was built, so the redirect and error
        // forwards carry none.
        if (view != null) {
            forward.addActionOutput("nodeView", view);
		}
        return forward;
	}

    /**
     * Get the node view for the given node.
     *
     * @param nodeFacade the {@link NodeFacade} for the node. If this is null, then null is returned.
     * @return the node view, or null.
     */
    private NodeSummaryView getNodeSummaryViewInternal(NodeFacade nodeFacade) throws RepositoryException
    {
        // A RepositoryException from the control is not caught here; it goes up to view, which
        // turns it into the error forward.
        final HttpServletRequest request = getRequest();
        final HttpServletRequest outerRequest = getOuterRequest();

        NodeSummaryView view = null;

        if (nodeFacade != null) {
            view = _nodeSummaryControl.getNodeSummaryView(nodeFacade, request, getResponse());
            // Warn when the node belongs to a managed repository and is still being created.
            if (view != null && view.getRepoIsManaged() && view.getBeingCreated()) {
                // Only a warning is shown: the view is still returned and displayed. For example,
                // a managed repository with a node still being created gives both the page and the
                // warning.
                final String msg =
                    ToolsFrameworkUtilities.getMessage("warning.message",
                                                       request,
                                                       NodeSummaryController.class);
                ToolsFrameworkUtilities.addWarningMessage(outerRequest, msg);
            }
        }

        return view;
    }

    /**
     * Update the workflow of a content node.
     *
     * @param form the update workflow form containing the new workflow
     *
     * @return the forward of the controller flow
     */
    @Jpf.Action(
        forwards = @Jpf.Forward(
            name="success", 
            action="view"
            )        
    )    
    public Forward updateWorkflow(UpdateWorkflowForm form)
    {
        // Only a RepositoryException changes this to error. An IllegalStateException still ends in
        // the success forward back to view.
        String returnValue = "success";
        final HttpServletRequest request = getRequest();
        final HttpServletRequest outerRequest = getOuterRequest();
        final NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        if (nodeFacade == null)
        {
            return createActionForward("invalidResourceType");
		}

		// Starts empty so the invalidWorkflow message can still be formatted if a failure comes
		// before a name is resolved.
		String workflowName = "";

        try
        {
            // This context, with the delegated admin role set, is used only for looking up the
            // workflow by its ID.
            final ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
			final String workflowIDStr = form.getWorkFlow();
			// A null or blank ID, for example "  ", which trims to "", chooses the localized
			// inherited label instead of a workflow lookup.
			if (workflowIDStr != null && !workflowIDStr.trim().equals(""))
			{
				// The new workflow's name is looked up before the update so the success message
				// can name it. If the lookup throws, the update at the next step never runs.
				final ID workflowID = ID.fromString(workflowIDStr);
				final ContentWorkflowControl contentWorkflow = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);
				final Workflow newWorkflow = contentWorkflow.getWorkflow(context, workflowID);
				workflowName = newWorkflow.getName();
			}
			else
			{
				workflowName = ToolsFrameworkUtilities.getMessage("inherited", request, NodeSummaryController.class);
			}
			// The control is given the whole form, not the resolved workflow, so it reads the
			// selection from the form itself.
			_nodeSummaryControl.updateWorkflow(nodeFacade, request, form);

			//information to caller
			final String successMsgTemplate = ToolsFrameworkUtilities.getMessage("updateWorkflowSuccessMsgTemplate", request, NodeSummaryController.class);
			// The single argument fills placeholder {0} of the template with the workflow name or
			// the inherited label.
			final String successMsg = MessageFormat.format(successMsgTemplate, workflowName);
			ToolsFrameworkUtilities.addSuccessMessage(outerRequest, successMsg);
        }
        catch (RepositoryException e)
        {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }
        catch (final IllegalStateException e)
        {
            // The error message names the workflow resolved so far, which may be empty if the
            // failure came before resolution.
            final String template = ToolsFrameworkUtilities.getMessage("invalidWorkflow", request, NodeSummaryController.class);
            final String message = MessageFormat.format(template, workflowName);
            ToolsFrameworkUtilities.addErrorMessage(outerRequest, message);
        }
        // Reached after success and after both caught failures, so the form is always reset before
        // the forward is returned.
        form.clear();
        return createActionForward(returnValue);
    }

    /**
     * Update the name of a content node.
     *
     * @param form the rename form containing the new name
     *
     * @return the forward of the summary flow
     */
    @Jpf.Action(
            forwards = @Jpf.Forward(
                name   = "success",
                action = "view")
        )
    public Forward updateName(RenameForm form)
    {
        // Only UnsupportedEncodingException, ContentException and RepositoryException switch this
        // to error. Any other exception leaves the method without clearing the form.
        String returnValue = "success";
        final HttpServletRequest outerRequest = getOuterRequest();
        
        try
        {
            // Get node facade objects
            final NodeFacade selectedNodeFacade = getSelectedResource(NodeFacade.class);
            if (selectedNodeFacade == null)
            {
                return createActionForward("invalidResourceType");
            }

            // Rename the node
            _nodeSummaryControl.updateName(selectedNodeFacade, getRequest(), form);
                        
            // Transform the Node Facade data to the data required by the tree
            final Node node = selectedNodeFacade.getNode();
            // The node path is read after the rename and built into a NodeID. That ID is used to
            // fetch the node's current tree taxonomy.
            final String path = node.getPath();

            // Build the node ID from its path
            NodeIDBuilder idBuilder = new NodeIDBuilder();
            // The builder's setter returns a builder, so the result is assigned back before
            // createResourceID is called.
            idBuilder = idBuilder.setNodePath(path);
            NodeID nodeID = idBuilder.createResourceID();

            // Get the latest taxonomy for the selected node
            NodeTaxonomyService nodeTaxSvc = new NodeTaxonomyService();
            TaxonomyBuilder taxBuilder = nodeTaxSvc.getTaxonomy(nodeID);
            // The selected node's taxonomy string is the input from which
            // Utilities.getParentTaxonomy derives the parent's taxonomy.
            String selectedNodeTreeTaxonomy = taxBuilder.toString();

            String parentNodeTreeTaxonomy =
                Utilities.getParentTaxonomy(selectedNodeTreeTaxonomy);

            // Refresh parent node paged results, since the rename may change the node's position under its parent.
            final ID selectedNodeParentID = selectedNodeFacade.getParentID();
            // The parent's taxonomy and parent ID together identify which paged listing holds the
            // renamed node.
            refreshContentNodePagedResultsContainingSelectedNode(parentNodeTreeTaxonomy,
                                                                 selectedNodeParentID);
            
            // Inform caller
            final String successMsgTemplate =
                ToolsFrameworkUtilities.getMessage("updateNameSuccessMsgTemplate",
                                                   getRequest(),
                                                   NodeSummaryController.class);
            // The name is read from the form here, before form.clear runs at the end, so this
            // order must be kept.
            final String successMsg = MessageFormat.format(successMsgTemplate,
                                                           form.getName());
            ToolsFrameworkUtilities.addSuccessMessage(outerRequest, successMsg);
        }
        catch (UnsupportedEncodingException e)
        {
            // The encoding failure is reported with its stack trace logged on the outer request,
            // not as a repository status message.
            returnValue = "error";
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(),
                                                  e,
                                                  outerRequest);
        }
        catch (final ContentException e)
        {
            // ContentException is handled exactly like RepositoryException: error forward plus a
            // status message.
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }
        catch (RepositoryException e)
        {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }
        
        // Clearing must stay after the success message, which reads the new name from the form.
        form.clear();
        return createActionForward(returnValue);
    }

    /**
     * Check in the most current version of the selected node.
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success", action = "view"),
        }
    )
    public Forward checkInLatestVersion()
    {
    	// The three version actions fetch the same three controls. They differ only in the integer
    	// operation code passed to handleLibraryOpForSelectedNode.
    	final ContentNodeControl nodeControl = (ContentNodeControl)getControl(ContentNodeControl.class);
    	final ContentWorkflowControl workflowControl = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);
    	final ContentVersionControl versionControl = (ContentVersionControl)getControl(ContentVersionControl.class);
    	// The helper returns the name of the forward to use, so its result decides between success
    	// and any other outcome.
    	String returnValue = handleLibraryOpForSelectedNode(3, nodeControl, versionControl, workflowControl);
        return createActionForward(returnValue);
    }
    
    /**
     * Check out the latest version of the selected node.
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success", action = "view"),
        }
    )
    public Forward checkOutLatestVersion()
    {
    	final ContentNodeControl nodeControl = (ContentNodeControl)getControl(ContentNodeControl.class);
    	final ContentWorkflowControl workflowControl = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);
    	final ContentVersionControl versionControl = (ContentVersionControl)getControl(ContentVersionControl.class);
    	// Same control set as checkInLatestVersion, with a different operation code.
    	String returnValue = handleLibraryOpForSelectedNode(0, nodeControl, versionControl, workflowControl);
        return createActionForward(returnValue);
    }

    /**
     * Cancel the check out of the selected node.
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success", action = "view"),
        }
    )
    protected Forward cancelCheckout()
    {
    	final ContentNodeControl nodeControl = (ContentNodeControl)getControl(ContentNodeControl.class);
    	final ContentWorkflowControl workflowControl = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);
    	final ContentVersionControl versionControl = (ContentVersionControl)getControl(ContentVersionControl.class);
    	// Same control set again, with its own operation code.
    	String returnValue = handleLibraryOpForSelectedNode(2, nodeControl, versionControl, workflowControl);
        return createActionForward(returnValue);
    }
    
    /**
     * Save the submitted markup as the new binary value of the selected node's primary property.
     */
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(name = "success", action = "view")
            }
    )
    protected Forward savePrimaryPropertyBinaryValue()
            throws ContentException, AuthorizationException, NoSuchNodeException, RepositoryException, UnsupportedEncodingException
    {
        // The success forward is built before the selection check. The null case still returns
        // invalidResourceType in its place.
        final Forward result = createActionForward("success");
        final HttpServletRequest request = getRequest();
        final HttpServletRequest outerRequest = getOuterRequest();
        final NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        if (nodeFacade == null)
        {
            return createActionForward("invalidResourceType");
        }
        // The repository facade is fetched before the try so the finally block can always destroy
        // it. Exceptions in the body are not caught here; the method declares them and they go to
        // the caller.
        final RepositoryFacade repositoryFacade = nodeFacade.getRepositoryFacade();
        try
        {
            // The markup comes from the outer request, while the character encoding at the
            // encoding step comes from the inner request.
            final String markup = outerRequest.getParameter("markup");
            final PropertyFacade propertyFacade =
                nodeFacade.getPrimaryPropertyFacade();
            final BinaryValue binaryValue = propertyFacade.getBinaryValue();
            // The new binary value keeps the old value's name; only its content and encoding are
            // replaced.
            final String name = binaryValue.getName();
            final String encoding = request.getCharacterEncoding();
            final BinaryValue newBinaryValue =
                repositoryFacade.createBinaryValue(name,
                                                  encoding,
                                                  markup);
            // The property is updated first, and the node facade is committed only after that
            // succeeds, as the last step of the try.
            propertyFacade.setBinaryValue(newBinaryValue);
            nodeFacade.commit();
        }
        finally
        {
            // Runs on both success and failure, after the commit when there is one.
            repositoryFacade.destroy();        
        }

        return result;
    }
}
