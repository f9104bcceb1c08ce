/*
 * Runs the browse page for the selected content repository or node: it lists the children as a
 * paged result, stored in the request under a fixed key, together with the viewable types,
 * workflows and instantiable types that the page uses. Other actions act on that listing. They
 * filter or clear it through a cached node result, delete checked nodes after a reference check
 * that can divert to a warning dialog, and reorder nodes from parallel drag-and-drop ID
 * parameters. The fields firstOrderedId, lastSelectedNodeId and lastResize live on the controller
 * and carry state between requests. resizePagedResult enlarges the page before a reorder, and
 * updateOrder sets the previous size back afterwards.
 */
package content.node.nodeSelected.browse;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.Value;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.folder.Folder;
import com.bea.content.folder.FolderFactory;
import com.bea.content.paging.ICMPagedResult;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.FilterProperty;
import com.bea.jsptools.content.forms.SearchForm;
import com.bea.jsptools.content.helpers.SharedActions;
import com.bea.jsptools.content.node.browse.BrowseNodePagedResult;
import com.bea.jsptools.content.node.browse.NodeBean;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.resource.compat.TaxonomyService;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath="wlp.tools.content.node.nodeSelected.browse.BrowseNodesController")
@Jpf.Controller
public class BrowseNodesController extends BaseContent
{
    private static final long serialVersionUID = 1L;

    
    /**
     * Request key of the child-node paged result; view stores it, and getChildNodesPagedResult and
     * getFirstOrderedId read it back under the same key.
     */
    public static final String CHILD_NODES_PAGED_RESULT_KEY = "xhttpBrowseContentNodes";
    public static final String DELETE_NODES_FORM_TAG_ID = "deleteNodesForm";
    public static final String DELETE_NODES_WARNING_DIALOG_ID = "deleteWarningDialog";
    /**
     * This parameter and the next are parallel arrays: updateOrder orders the node at index i of
     * the source array before the node at index i of the destination array.
     */
    public static final String UPDATED_ORDER_SRC_IDS_PARAM = "updateOrderSrcIds";
    public static final String UPDATED_ORDER_DEST_IDS_PARAM = "updateOrderDestIds";
    /**
     * Cap handed to getViewableTypes; view also reads only the first page of that result, so the
     * type list holds at most one page of up to this many entries.
     */
    public static final int MAX_TYPES_RESULT = 250;
    /**
     * Form bean bound to the search action and passed to view's forward so the page shows the
     * current criteria; resetPagedResult swaps in a fresh instance to clear them.
     */
    protected SearchForm searchForm = new SearchForm();
    
    /**
     * This is here to hold a reference to the first ordered node on the browse nodes page.  
     * We use it to order nodes that are dropped at the top of the table.
     */
    protected ID firstOrderedId = null;
    /**
     * Node whose children were last shown in natural order; view compares it with the current node
     * to decide whether firstOrderedId belongs to another node and must be recomputed.
     */
    protected ID lastSelectedNodeId = null;
    /**
     * Page size recorded by resizePagedResult before it enlarges the listing; updateOrder resizes
     * back to it whenever it is above zero, and the default zero means no restore.
     */
    protected int lastResize;
    


    /**
     * Builds the browse page for the selected node, or the repository root when no node is
     * selected. It sets up and stores the child listing, records the first ordered child when no
     * sort is active, and gathers types and workflows for the page. A RepositoryException yields
     * the error forward with a status message. Other exceptions propagate.
     */
    @Jpf.Action( forwards =
    {
        @Jpf.Forward( name = "success",
                      path = "browseNodes.jsp",
                      actionOutputs =
                      {

                       @Jpf.ActionOutput(name = "nodeName", type = String.class),
                       @Jpf.ActionOutput(name = "availableTypes", type = Collection.class),
                       @Jpf.ActionOutput(name = "availableWorkflows", type = Map.class),
                       @Jpf.ActionOutput(name = "instantiableNonFolderTypes", type = Map.class),
                       @Jpf.ActionOutput(name = "instantiableFolderTypes", type = Map.class),
                       @Jpf.ActionOutput(name = "parentPath", type = String.class),
                       @Jpf.ActionOutput(name = "parentUid", type = String.class),
                       @Jpf.ActionOutput(name = "repoIsManaged", type = Boolean.class),

                      })
    })
    protected Forward view()  throws Exception
    {
        // Placeholder only: when the try block completes it is replaced at the success forward
        // below, and a RepositoryException replaces it with the error forward.
        AbstractBaseController.InternalForward forward = createActionForward("success");
        RepositoryFacade repositoryFacade = 
            getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = 
                getSelectedResource(NodeFacade.class);
        String parentPath = null;
        String parentUid = null;
        TaxonomyBuilder taxonomyBuilder = null;

        ID nodeId;
        String nodeName;
        // A selected node wins over a selected repository, and repositoryFacade is rebound to the
        // node's own repository so workflows and types come from there; parentUid is set only in
        // this branch.
        if (nodeFacade != null)
        {
            nodeId = nodeFacade.getID();
            nodeName = nodeFacade.getNodeName();
            repositoryFacade = nodeFacade.getRepositoryFacade();
            parentPath = nodeFacade.getPath();
            parentUid = nodeId.getUid();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().
                getTaxonomy(nodeFacade);

        }
        else if (repositoryFacade != null)
        {
            nodeId = repositoryFacade.getID();
            nodeName = repositoryFacade.getRepositoryName();
            parentPath = repositoryFacade.getPath();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().
                getTaxonomy(repositoryFacade);
        }
        else
        {
            // Neither a node nor a repository is selected, so nothing can be listed.
            return createActionForward("invalidResourceType");
        }

        // The taxonomy string identifies the selected resource to ContentTreeBuilder when it sets
        // up or caches child listings, here and in search and resetPagedResult.
        String selectedTaxonomy = taxonomyBuilder.buildTaxonomy().toString();
        
        HttpServletRequest outerRequest = getOuterRequest();

        try
        {
            // Context with the delegated admin role, used for the child listing and the type
            // lookup below.
            ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
            ContentNodeControl contentNode = (ContentNodeControl)
                getControl(ContentNodeControl.class);
            PagedResult<Node> childNodesPR = ContentTreeBuilder.
                setupContentNodesPagedResult( selectedTaxonomy,
                                              nodeId,
                                              contentNode,
                                              outerRequest);
            ContentRepositoryControl contentRepository = (ContentRepositoryControl)
                getControl(ContentRepositoryControl.class);
            // Wraps the node result so the page gets NodeBean items; setFirstOrderedId relies on
            // this when it casts items to NodeBean. The cast assumes the setup call returned an
            // ICMPagedResult.
            BrowseNodePagedResult browseNodePR = new
                BrowseNodePagedResult((ICMPagedResult<Node>)childNodesPR,
                                      contentContext,
                                      contentNode,
                                      contentRepository);

            // If no sort property is selected, register the top child of this node so that it 
            // allows the node to be ordered before this node.  
            if (browseNodePR.getSortProperty() == null)
            {
                //If the selected node has changed since we set the first ordered node id,
                //then reset it.
                boolean newId = !nodeId.equals(lastSelectedNodeId);
                // Example: on the first visit to node A, lastSelectedNodeId is null, so newId is
                // true and A's first child is recorded; returning to A gives newId false and keeps
                // the recorded ID unless it is null.
                setFirstOrderedId(browseNodePR, newId);
                lastSelectedNodeId = nodeId;
            }
            // Stored as a raw PagedResult under the shared key so later actions in the same flow
            // can read it back and cast it.
            PagedResultService.Factory.getInstance().setPagedResult
                (outerRequest,
                 CHILD_NODES_PAGED_RESULT_KEY,
                 (PagedResult) ObjectUtilities.implicitCast(browseNodePR));

            ContentTypeControl contentType = (ContentTypeControl)
                getControl(ContentTypeControl.class);

            SortableFilterablePagedResult<ObjectClass> typesResult = null;

            // Now we are getting all the types we got here is not that many.
            // Only a few will be viewable to the user.
            // But there still may be many viewable.
            // To deal with this just for now we'll get up to some specified threshold. 
            typesResult = contentType.getViewableTypes( contentContext,
                                                        nodeId.getRepositoryName(),
                                                        MAX_TYPES_RESULT);
            // Now re-sort on the name property.
            typesResult.reSort(SortOrder.ASCENDING,
                               "name",
                               getLocale() );

            Set<ObjectClass> availableTypes =
                new  LinkedHashSet<ObjectClass>();

            // We only expect one page from this...
            if (typesResult.hasNextPage())
            {
                Iterator<ObjectClass> it = typesResult.nextPage();
                while (it.hasNext())
                {
                    availableTypes.add(it.next());
                }
            }
            
            Boolean repoIsManaged = repositoryFacade.isManaged();
            Map<ID, String> availableWorkflows;
            // Unmanaged repositories get an empty workflow map, so the page offers no workflows.
            if (repoIsManaged)
                availableWorkflows = repositoryFacade.getAvailableWorkflows();
            else
                availableWorkflows = Collections.emptyMap();
            Map<ID, String> instantiableNonFolderTypes =
                repositoryFacade.getInstantiableNonFolderTypes();
            Map<ID, String> instantiableFolderTypes =
                repositoryFacade.getInstantiableFolderTypes();
            // Recreated with the search form so the page re-renders the active filter, and with a
            // refresh action of view so a refresh rebuilds everything.
            forward = createActionForward("success", searchForm);
            forward.setRefreshAction("view");
            forward.addActionOutput("nodeName", nodeName);
            forward.addActionOutput("availableTypes",
                                    availableTypes);
            forward.addActionOutput("availableWorkflows",
                                    availableWorkflows);
            forward.addActionOutput("instantiableNonFolderTypes",
                                    instantiableNonFolderTypes);
            forward.addActionOutput("instantiableFolderTypes",
                                    instantiableFolderTypes);
            forward.addActionOutput("parentPath", parentPath);
            // A repository root has no node UID, so the page gets an empty string instead of null.
            if (parentUid != null)
            {
                forward.addActionOutput("parentUid", parentUid);
            }
            else
            {
                forward.addActionOutput("parentUid", "");
            }
            forward.addActionOutput("repoIsManaged", repoIsManaged);
        }
        catch (RepositoryException e)
        {
            // Only repository failures are turned into the error forward; any other exception
            // leaves the action.
            forward = createActionForward("error");
            setStatusMsgForRepositoryException(e);
        }

        return forward;
    }


    /**
     * Search action bound to the searchForm bean; on success it returns to begin.do, which shows
     * the filtered listing.
     */
    @Jpf.Action( forwards =
                 {
                     @Jpf.Forward( name = "success",
                                   path = "begin.do")
                 },
                 useFormBean= "searchForm"
                 )
    protected Forward search(SearchForm form)
    {
        return doSearch(form);
    }

    /**
     * Searches this node's children.
     * @return a forward to the appropriate location
     */
    protected Forward doSearch(SearchForm form)
    {
        String FORWARD_SUCCESS = "success";
        String FORWARD_ERROR = "error";
        String returnValue = FORWARD_SUCCESS;
            
        HttpServletRequest outerRequest = getOuterRequest();
        
        RepositoryFacade repositoryFacade = 
            getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = 
                getSelectedResource(NodeFacade.class);
        ID nodeID = null;
        TaxonomyBuilder taxonomyBuilder = null;
        
        // Same node-over-repository choice as view, but with neither selected, nodeID and
        // selectedTaxonomy stay null and are passed on unchanged.
        if (nodeFacade != null)
        {
            nodeID = nodeFacade.getID();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().
                getTaxonomy(nodeFacade);
        }
        else if (repositoryFacade != null)
        {
            nodeID = repositoryFacade.getID();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().
                getTaxonomy(repositoryFacade);
        }

        String selectedTaxonomy = null;
        if (taxonomyBuilder != null)
            selectedTaxonomy = taxonomyBuilder.buildTaxonomy().toString();
            

        // valueOf throws IllegalArgumentException for a name that is not a constant; that
        // exception is not caught here and leaves the action.
        FilterProperty.FilterType filterType = FilterProperty.FilterType.valueOf(form.getFilterType());
        
        FilterMethod filterMethod = null;
        String filterString = null;
        String filterProperty = null;
        
        ContentContext contentContext = 
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        
        try
        {
            // Each case takes the value and comparison from the form. The date and user cases
            // replace filterType with the specific subtype named by the form, so getProperty maps
            // to that subtype's property.
            switch (filterType)
            {
                case TYPE_NAME:
                    filterString = form.getTypeName();
                    filterMethod = FilterMethod.EQUALS;
                    break;
                case MODIFIED_CREATED_DATE:
                    filterType = FilterProperty.FilterType.valueOf(form.getDateType());
                    // The parsed date's toString form becomes the filter value; a date the parser
                    // rejects ends in the ParseException branch.
                    filterString = parseDate(form.getDateValue()).toString();
                    filterMethod = FilterMethod.valueOf(form.getDateCondition());
                    break;
                case MODIFIED_CREATED_BY:
                    filterType = FilterProperty.FilterType.valueOf(form.getUserType());
                    filterString = form.getUser();
                    filterMethod = FilterMethod.EQUALS;
                    break;
                case WORKFLOW_STATUS:
                    filterString = form.getRetired();
                    filterMethod = FilterMethod.EQUALS;
                    break;
                case HAS_CHILDREN:
                    filterString = form.getHasChildren();
                    filterMethod = FilterMethod.EQUALS;
                    break;
                case NAME:
                    filterString = form.getName();
                    filterMethod = FilterMethod.valueOf(form.getNameFilterMethod());
                    break;
            }
            // The switch has no default, so a filter type not listed leaves filterString and
            // filterMethod null when they reach search.
            filterProperty = FilterProperty.getProperty(filterType);
            search(selectedTaxonomy, nodeID, contentContext,
                  filterMethod, filterString, filterProperty);
        }
        catch (ParseException e)
        {
            // Each checked failure reports its localized message, logs the stack trace against the
            // outer request, and turns the forward into error.
            returnValue = FORWARD_ERROR;
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
        }
        catch (NoSuchFieldException e)
        {
            returnValue = FORWARD_ERROR;
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
        }
        catch (IllegalAccessException e)
        {
            returnValue = FORWARD_ERROR;
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
        }
        catch (RepositoryException e)
        {
            returnValue = FORWARD_ERROR;
            setStatusMsgForRepositoryException(e);
        }

        // The forward reflects only the exceptions above; search reports an unsupported property
        // or method as messages and returns normally, so that case still forwards to success.
        return createActionForward(returnValue);
    }

    /**
     * Clears the filter: resolves the selected resource as doSearch does, replaces the cached
     * listing with an unfiltered one and resets the form; only a RepositoryException gives the
     * error forward.
     */
    @Jpf.Action(forwards = 
    {
        @Jpf.Forward( name = "success", path = "begin.do")
    })
    protected Forward clearSearch()
    {
        HttpServletRequest outerRequest = getOuterRequest();
        
        // Start with a success status.
        String returnValue = "success";
        
        RepositoryFacade repositoryFacade = 
            getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = 
                getSelectedResource(NodeFacade.class);
        ID nodeID = null;
        TaxonomyBuilder taxonomyBuilder = null;
        String selectedTaxonomy = null;
        
        if (nodeFacade != null)
        {
            nodeID = nodeFacade.getID();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().
                getTaxonomy(nodeFacade);
        }
        else if (repositoryFacade != null)
        {
            nodeID = repositoryFacade.getID();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().
                getTaxonomy(repositoryFacade);
        }
        
        if (taxonomyBuilder != null)
            selectedTaxonomy = taxonomyBuilder.buildTaxonomy().toString();

        try
        {
            // Both arguments stay null when neither a node nor a repository is selected.
            resetPagedResult(selectedTaxonomy, nodeID, outerRequest);
        }
        catch (RepositoryException e)
        {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }
        
        return createActionForward(returnValue);
    }

    
    /**
     * Deletes the checked nodes in two passes. Unless delWithRefsIsOK is true, any referenced node
     * blocks the whole batch and forwards to the warning dialog with the candidates in request
     * attributes; a request that sets the parameter to true skips the check and removes every ID.
     */
    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward(name = "success", path = "begin.do"),
                @Jpf.Forward(name = "validationError", path = "toggleDeleteWarningDialog.do"),
            })
    protected Forward deleteNodes()
    {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        String returnValue = "success";

        // parseBoolean is false for a missing parameter or any text other than "true" in any
        // letter case, so the reference check runs by default.
        String[] nodeIds_p = outerRequest.getParameterValues("nodeIds");
        boolean candidatesWithRefsAreOK = Boolean.parseBoolean(outerRequest.getParameter("delWithRefsIsOK"));
        
        ID[] nodeIds = null;
        boolean failedIds = false;
        
        try
        {
            ContentNodeControl contentNode = (ContentNodeControl)
                    getControl(ContentNodeControl.class);

            try
            {
                // With no destination array this parses the IDs as given; a missing parameter
                // gives an empty array, so nothing is removed but the success message is still
                // added.
                nodeIds = parseNodeIds(nodeIds_p, null);
            }
            catch (IllegalArgumentException e)
            {
                failedIds = true;
            }

            if (failedIds)
            {
                // Unparsable IDs only add an error message; nothing is deleted and the forward
                // stays success.
                String key = PortalAdminToolsLogger.failedIds();
                ToolsFrameworkUtilities.
                    reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer");
            }
            else
            {
                ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

                List<Node> deleteCandidatesWithReferences = new ArrayList<Node>();
                
                // Each candidate is checked, and each referenced one is loaded as a Node so the
                // dialog can list it.
                if (!candidatesWithRefsAreOK)
                {
                    for (int index = 0; index < nodeIds.length; index++)
                    {
                        ID id = nodeIds[index];
                        if (contentNode.hasNodeReferences(contentContext, id))
                        {
                            // The candidate has references, save the node for our warning list
                            Node deleteCandidateNode = contentNode.getNodeByUUID(contentContext, id);
                            deleteCandidatesWithReferences.add(deleteCandidateNode);
                        }
                    }
                }

                // All or nothing: with three IDs of which one has references, none is removed and
                // the dialog lists one node; the raw parameter values are kept for resubmission.
                if (!deleteCandidatesWithReferences.isEmpty())
                {
                    // There are nodes with references, save off the nodes and the ids
                    request.setAttribute("delWithRefs", deleteCandidatesWithReferences);
                    request.setAttribute("delWithRefsSize", deleteCandidatesWithReferences.size());
                    request.setAttribute("delCanidateIds", nodeIds_p);
                    
                    // There were references on the candidate. We can't continue, we need to 
                    // redisplay the page with the warning dialog
                    returnValue = "validationError";
                }
                else
                {
                    // If there are still nodes to delete with no references or a previous 
                    // dialog said to delete the ones that have references, continue on
                    for (int index = 0; index < nodeIds.length; index++)
                    {
                        ID id = nodeIds[index];
                        contentNode.remove(contentContext, id);
                    }
    
                    // The listings are refreshed only after every removal has succeeded, followed
                    // by the localized success message.
                    refreshChildContentNodePagedResultsBelowSelectedNode();
    
                    String message = Utilities.getMessage("deleteSuccess", outerRequest, this.getClass());
                    ToolsFrameworkUtilities.addSuccessMessage(outerRequest, message);

                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            returnValue = "error";
            Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
        }
        catch (RepositoryException e)
        {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }

        return createActionForward(returnValue);
    }


    /**
     * Target of deleteNodes' validationError forward: toggles the delete warning dialog by its ID
     * with no message arguments and returns the forward name the base class picks.
     */
    @Jpf.Action(
                forwards =
                {
                    @Jpf.Forward(name = "success", path = "begin.do"),
                })

    protected Forward toggleDeleteWarningDialog()
    {
        String returnValue = toggleDialogForServerSideValidationFailure(DELETE_NODES_WARNING_DIALOG_ID, new String[0]);

        return createActionForward(returnValue);

    }


    /**
     * Applies drag-and-drop reordering from the parallel source and destination ID parameters. For
     * an unmanaged node of a badged folder type, it also writes the folder's display name into the
     * node's view property. It then restores the page size saved by resizePagedResult and
     * refreshes through begin.
     */
    @Jpf.Action(
                forwards =
                {
                    @Jpf.Forward(name = "success", path = "begin.do"),
                })

    protected Forward updateOrder()            
    {
        AbstractBaseController.InternalForward forward = createActionForward("success");
        HttpServletRequest outerRequest = getOuterRequest();
        
        String[] updatedOrderSrcIds = outerRequest.getParameterValues( UPDATED_ORDER_SRC_IDS_PARAM );
        String[] updatedOrderDestIds = outerRequest.getParameterValues( UPDATED_ORDER_DEST_IDS_PARAM );

        // With no source IDs nothing is reordered, but the page-size restore below still runs.
        if (updatedOrderSrcIds != null && updatedOrderSrcIds.length > 0 )
        {
            ID[] srcNodeIds = null;
            ID[] destNodeIds = null;
            boolean failedIds = false;
            try
            {
                ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
                ContentNodeControl nodeControl = (ContentNodeControl)
                    getControl(ContentNodeControl.class);

                try
                {
                    // Sources are parsed first. Destinations are parsed with the source array too,
                    // so a "top" destination can use the sources. Example: sources ["X"],
                    // destinations ["top"] give destination F, the current first node, and record
                    // X as the new first, so orderBefore(X, F) moves X to the top.
                    srcNodeIds = parseNodeIds(updatedOrderSrcIds, null);
                    destNodeIds = parseNodeIds(updatedOrderSrcIds, updatedOrderDestIds);
                }

                catch (IllegalArgumentException e)
                {
                    failedIds = true;
                }

                if (failedIds)
                {
                    // On a parse failure no pair is reordered, but the view-property update and
                    // resize below still run.
                    String key = PortalAdminToolsLogger.failedIds();
                    ToolsFrameworkUtilities.
                        reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer");
                }

                else
                {
                    // Pairs are applied in order, so each move sees the effect of the earlier
                    // ones.
                    for (int i = 0; i < srcNodeIds.length; i++)
                        nodeControl.orderBefore(context, srcNodeIds[i], destNodeIds[i]);
                }
                
                NodeFacade nodeFacade = 
                        getSelectedResource(NodeFacade.class);
                // This branch is reached after any reordering above has run. With neither a node
                // nor a repository selected, that work is kept but the invalid resource forward is
                // returned. A repository root has no folder view property to rewrite.
                if (nodeFacade == null && getSelectedResource(RepositoryFacade.class) == null)
                {
                    return createActionForward("invalidResourceType");
                }
                
                // With only a repository selected, nodeId is null and isRepoManaged is true, so
                // the view-property block below is skipped.
                ID nodeId = nodeFacade == null ? null : nodeFacade.getID();
                boolean isRepoManaged = nodeFacade == null || nodeFacade.isManagedNode();
                RepositoryFacade repositoryFacade = nodeFacade == null ? null : nodeFacade.getRepositoryFacade();
                String repoName = repositoryFacade == null ? null : repositoryFacade.getRepositoryName();


                if (!isRepoManaged)
                {
                    Node selectedNode = nodeControl.getNodeByUUID(context, nodeId);
                    // The folder definition is looked up by the node's object class name in the
                    // folder factory of the node's repository.
                    FolderFactory factory = ContentHelper.getFolderFactory(context, repoName);
                    ObjectClass oc = selectedNode.getObjectClass();
                    Folder folder = factory.getFolder(context, oc.getName());

                    // Badged folders keep their display name in the view property.
                    if (folder.isBadged())
                    {
                        // The folder's display name is written only when the folder names a view
                        // property and the node has that property; save then persists the change.
                        Value orderValue = new Value(folder.getDisplayName());
                        String viewProp = folder.getViewPropertyName();
                        if (viewProp != null)
                        {
                            Property defaultViewProperty = selectedNode.getProperty(folder.getViewPropertyName());
                            if (defaultViewProperty != null)
                            {
                                defaultViewProperty.setValue(orderValue);
                                nodeControl.save(context, selectedNode);
                            }
                        }
                    }
                }

            }
            catch (UnsupportedRepositoryOperationException e)
            {
                // An unsupported operation keeps the success forward and adds a localized error
                // message, with the exception stored as a request attribute; other repository
                // failures switch to the error forward.
                HttpServletRequest request = getRequest();
                String msg = ToolsFrameworkUtilities.getMessage("unsupportedRepositoryOperation", request, BrowseNodesController.class);
                ToolsFrameworkUtilities.addErrorMessage(getOuterRequest(), msg);
                outerRequest.setAttribute("exception", e);
            }
            catch (RepositoryException e)
            {
                forward = createActionForward("error");
                setStatusMsgForRepositoryException(e);
            }

        }
        // Sets the enlarged page back to the size recorded by resizePagedResult; lastResize is not
        // cleared here, so each later call resizes again to the same value.
        if (lastResize > 0)
            getChildNodesPagedResult(outerRequest, getResponse()).resize(lastResize);
        forward.setRefreshAction("begin");
        return forward;

    }


    /**
     * Maps repository-level type strings to the repository root ID, built from the repository name
     * with a null UID; any other type uses the node's own ID. nodeFacade must not be null.
     */
    protected ID getNodeId(NodeFacade nodeFacade, String nodeType, ContentContext context)
    {
        ID nodeId = null;
        if (nodeType.equals("TYPE_REPO") ||
            nodeType.equals("TYPE_WS") ||
            nodeType.equals("TYPE_WS_CO") ||
            nodeType.equals("TYPE_WS_ASGN"))
        {
            RepositoryFacade repositoryFacade = nodeFacade.getRepositoryFacade();
            String repositoryName = repositoryFacade.getRepositoryName();
            nodeId = new ID(repositoryName, null);
        }
        else
            nodeId = nodeFacade.getID();
        return nodeId;
    }

    /**
     * Turns ID strings into IDs, one per entry of destValues when given, else of srcValues. Null,
     * blank and the literal "null" become null. "top" becomes the first ordered ID and makes the
     * source at the same index the new first, so srcValues must be at least as long as destValues.
     */
    protected ID[] parseNodeIds(String[] srcValues, String[] destValues) {

        String[] paramValues = srcValues;
        if (destValues != null)
            paramValues = destValues;

        if (paramValues == null)
            return new ID[0];

        ID[] ids = new ID[paramValues.length];

        for (int index = 0; index < ids.length; index++) {
            // Only the blank and "top" tests trim; the "null" comparison and ID.fromString see the
            // untrimmed value.
            if (paramValues[index] == null || paramValues[index].trim().equals("") || paramValues[index].equals("null"))
                ids[index] = null;
            else if (paramValues[index].trim().equals("top"))
            {
                // A drop at the top orders before the current first node, which then becomes the moved node.
                ids[index] = getFirstOrderedId();
                // Updated during parsing itself, so a later "top" in the same array orders before
                // the node moved by this one.
                firstOrderedId = ID.fromString(srcValues[index]);
            }
            else
                ids[index] = ID.fromString(paramValues[index]);
        }

        return ids;
    }



    /**
     * Builds a new filterable child listing and checks the requested property and comparison
     * against what it supports, adding an error message for each unsupported one. It refilters and
     * caches under parentTaxonomy only when both pass, so a rejected search leaves the cached
     * listing unchanged.
     */
    protected void search(String parentTaxonomy,
                          ID parentID,
                          ContentContext contentContext,
                          FilterMethod filterMethod,
                          String filterString,
                         String filterProperty)
                            throws RepositoryException
    {
        HttpServletRequest request = getRequest();
        ContentNodeControl contentNode = (ContentNodeControl)
            getControl(ContentNodeControl.class);

        FilterablePagedResult<Node> pr = (FilterablePagedResult<Node>)
            ContentTreeBuilder.createContentNodesPagedResult
                      (parentTaxonomy,
                       parentID,
                       contentNode,
                       contentContext);
        
        boolean validSearch = true;
        
        Set<String> filterableProperties = pr.getFilterableProperties();
        if (!filterableProperties.contains(filterProperty))
        {
            String msgTemplate = ToolsFrameworkUtilities
                .getMessage("unsupportedFilterPropertyTemplate", request, BrowseNodesController.class);
            String msg = MessageFormat.format(msgTemplate, filterProperty);
            Utilities.addErrorMessage(request, msg);
            validSearch = false;
        }
        
        Set<FilterMethod> supportedFilterMethods = pr.getSupportedFilterMethods();
        if (!supportedFilterMethods.contains(filterMethod))
        {
            String msgTemplate = ToolsFrameworkUtilities
                .getMessage("unsupportedFilterMethodTemplate", request, BrowseNodesController.class);
            String msg = MessageFormat.format(msgTemplate, filterMethod);
            Utilities.addErrorMessage(request, msg);
            validSearch = false;
        }

        if (validSearch)
        {
            // Filtering uses the inner request's locale.
            pr.reFilter(filterMethod,
                        filterString,
                        filterProperty,
                        request.getLocale());
            ContentTreeBuilder.setCachedContentNodesPagedResult( parentTaxonomy, pr, request);
        }
        
    }
    



    /**
     * Builds a fresh child listing with a plain ContentContext, without the delegated admin role
     * the other paths add. It caches it unfiltered under parentTaxonomy and replaces the form so
     * view shows empty criteria.
     */
    protected void resetPagedResult(String parentTaxonomy,
                                     ID parentID, 
                                     HttpServletRequest request)
                                         throws RepositoryException
    {
        ContentNodeControl contentNode = (ContentNodeControl)
            getControl(ContentNodeControl.class);
        
        FilterablePagedResult<Node> pr = (FilterablePagedResult<Node>)
            ContentTreeBuilder.createContentNodesPagedResult
                      (parentTaxonomy,
                       parentID,
                       contentNode,
                       new ContentContext());

       pr.reFilter(FilterMethod.UNFILTERED, null, null, null);
       ContentTreeBuilder.setCachedContentNodesPagedResult( parentTaxonomy, pr, request );
       searchForm = new SearchForm();
    }

    /**
     * Reads the result view stored under the shared key and wraps it so rows can be addressed by
     * resource URN; each call returns a new wrapper over the same stored result.
     */
    public static PagedResult<NodeBean> getChildNodesPagedResult(HttpServletRequest request,
                                                                 HttpServletResponse response)
    {
        SortableFilterablePagedResult nodeBeans = (SortableFilterablePagedResult)
            PagedResultService.Factory.getInstance().getPagedResult
                (request,
                 CHILD_NODES_PAGED_RESULT_KEY);

        
        // Wrap the node beans so that they can be addressed by resource URN.
        ResourceUrnBuilder builder = ContentUrnBuilderFactory.getNodeResourceUrn();

        PagedResult returnPr = (PagedResult) new UrnSortableFilterablePagedResultWrapper(nodeBeans, builder);

        return returnPr;
    }

    
    /**
     * Prefers a selected repository, falls back to the selected node's repository, and returns an
     * empty map when neither is selected.
     */
    public static Map<ID, String> getInstantiableFolderTypes()
        throws RepositoryException
    {
        RepositoryFacade repositoryFacade = 
            getSelectedResource(RepositoryFacade.class);
        if(repositoryFacade == null)
        {
                NodeFacade nodeFacade = 
                getSelectedResource(NodeFacade.class);
            if (nodeFacade != null)
                repositoryFacade  = nodeFacade.getRepositoryFacade();
        }
        Map<ID, String> instantiableFolderTypes;
        if(repositoryFacade != null)
        {
              instantiableFolderTypes =
                repositoryFacade.getInstantiableFolderTypes();
        }
        else
        {
              instantiableFolderTypes = Collections.emptyMap();
        }
        
        return instantiableFolderTypes;
    }

    
    /**
     * Checks a repository selection before a node selection, the reverse of view. It returns
     * "TYPE_HIERARCHY" or "TYPE_CONTENT" for nodes and null when nothing is selected.
     */
    public static String getNodeType() throws ContentException
    {
        String nodeType = null;
        RepositoryFacade repositoryFacade = 
            getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = 
            getSelectedResource(NodeFacade.class);

        if (repositoryFacade != null)
        {
            nodeType = "TYPE_REPO";
        }
        else if (nodeFacade != null)
        {
            if (nodeFacade.isHierarchyNode())
                nodeType = "TYPE_HIERARCHY";
            else
                nodeType = "TYPE_CONTENT";
        }
        
        return nodeType;
    }
    /**
     * Computes the first ordered ID lazily from the stored browse result when it is not yet known.
     * The cast relies on view having stored a BrowseNodePagedResult, and the result is still null
     * for an empty listing.
     */
    private ID getFirstOrderedId()
    {
        if (firstOrderedId == null)
        {
            HttpServletRequest outerRequest = getOuterRequest();
            BrowseNodePagedResult browseNodePR = (BrowseNodePagedResult)
                PagedResultService.Factory.getInstance().getPagedResult(
                    outerRequest, CHILD_NODES_PAGED_RESULT_KEY);
           setFirstOrderedId(browseNodePR, false);   
        }
        return firstOrderedId;
    }
    
    /**
     * Recomputes the first node ID when none is held or the node changed, and moves the result's
     * page position while doing so. Page 0 reuses its iterator; a later page resets and then
     * fetches the first page; -1, left when the page number cannot be read, fetches the next page
     * directly.
     */
    private void setFirstOrderedId(BrowseNodePagedResult pr, boolean newId)
    {
        if (firstOrderedId == null || newId)
        {
            Iterator nodes = null;
            int currentPage = -1;
            try
            {
                // Page 0 already holds the first node, so its current iterator is used. A later
                // page resets the result, and the first page is fetched below.
                currentPage = pr.getCurrentPageNumber();
                if (currentPage == 0)
                    nodes = pr.currentPage();
                else if (currentPage > 0)
                    pr.reset();
            }
            catch (NoSuchElementException nse)
            {
                ThrowableUtilities.ignored(nse);
            }

            if (currentPage != 0 && pr.hasNextPage())
                nodes = pr.nextPage();

            // An empty listing leaves the field unchanged, even when newId asked for a recompute.
            if (nodes != null && nodes.hasNext())
            {
                firstOrderedId = ((NodeBean)nodes.next()).getId();
            }
        }

    }


    /**
     * Before a reorder, records the listing's page size in lastResize and resizes it to 200 rows
     * so more of the listing can be dragged at once. It marks the update-order dialog to open and
     * returns the post-back forward; updateOrder later restores the saved size.
     */
    @Jpf.Action(forwards =
            {
                @Jpf.Forward(name = "success", action = "view")
            }
            )

    public Forward resizePagedResult()
    {
        HttpServletRequest outerRequest = getOuterRequest();
        PagedResult<NodeBean> pr = getChildNodesPagedResult(outerRequest, getResponse());
        // Two separate calls each wrap the same stored result, so the size is read through one
        // wrapper and the resize goes through another.
        lastResize = pr.getPageSize();
        getChildNodesPagedResult(outerRequest, getResponse()).resize(200);

        outerRequest.setAttribute("toggleDialog", "updateOrderDialog");

        return SharedActions.checkForPostBackUrl(getRequest());
    }    


}
