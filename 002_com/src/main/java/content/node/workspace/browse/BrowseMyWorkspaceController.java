package content.node.workspace.browse;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.SearchForm;
import com.bea.jsptools.content.node.workspace.browse.forms.UIWorkspaceFoldersBean;
import com.bea.jsptools.content.node.workspace.browse.helpers.BrowseMyWorkspaceHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.workspace.WorkspacesFacade;

import content.node.nodeSelected.browse.BrowseNodesController;

import global.internal.AbstractBaseController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * The List My Workspaces page controller.
 */
@ResourceBundlePath(bundlePath = BrowseMyWorkspaceController.I18N_FILE)
@Jpf.Controller(
inheritLocalPaths = true
)
public class BrowseMyWorkspaceController extends BrowseNodesController
{
    /**
     * Bundle path read by the ResourceBundlePath annotation. view looks up "workspace.nodeName"
     * against this class.
     */
    public static final String I18N_FILE = "wlp.tools.content.node.workspace.browse";

    private static final long serialVersionUID = 1L;

    /**
     * Session key for the workspace folders paged result. setupFolderBean and
     * getWorkflowFoldersPagedResult must use the same key, or the stored result is not found.
     */
    public static final String WORKSPACE_FOLDERS_KEY             = "PR_wsFolders";


    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseMyWorkspace.jsp", actionOutputs = {
            @Jpf.ActionOutput(name = "nodeName", type = String.class),
            @Jpf.ActionOutput(name = "availableTypes", type = List.class) }) })
    @Override
    protected Forward view()
    {
        // Starts as the error forward. It is replaced by "success" only when the type lookup
        // finishes without a RepositoryException.
        AbstractBaseController.InternalForward forward = createActionForward("error");
        HttpServletRequest request = getRequest();

        // Runs before the workspace check, so the folders paged result is stored in the session
        // even when the selected resource turns out not to be a workspace.
        setupFolderBean(request);  //set up the workspace folder paged result

             // Check that the selected resource is indeed a Workspace
        WorkspacesFacade workspace = this.getSelectedResource(WorkspacesFacade.class);
        // Null means the selected resource is not a workspace. Nothing else is built, and
        // "invalidResourceType" is returned.
        if (workspace == null)
        {
            return createActionForward("invalidResourceType");
        }
        String nodeName = ToolsFrameworkUtilities.getMessage("workspace.nodeName", request, BrowseMyWorkspaceController.class);
        List<ObjectClass> availableTypes = new ArrayList<ObjectClass>();

        PagedResult<ObjectClass> typesResult = null;
        // The content context gets the delegated admin role from ContentSecurityHelper before it
        // is used to query viewable types.
        try
        {
            // Get the ContentContext
            ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            ContentTypeControl contentType = (ContentTypeControl) this.getControl(ContentTypeControl.class);
            // Only the first page of this result is read, and later pages are never fetched. If
            // there is no page, availableTypes stays empty and the page still succeeds.
            typesResult = contentType.getViewableTypes(contentContext, null, 250);
            if (typesResult.hasNextPage())
            {

                @SuppressWarnings("unchecked")
                Iterator<ObjectClass> it = typesResult.nextPage();
                while (it.hasNext())
                {
                    ObjectClass oc = it.next();
                    availableTypes.add(oc);
                }
            }

            // searchForm is passed so the page shows the current filter values. resetPagedResult
            // swaps in a fresh form to clear them.
            forward = createActionForward("success", searchForm);
            forward.setRefreshAction("view");
            forward.addActionOutput("nodeName", nodeName);
            forward.addActionOutput("availableTypes", availableTypes);
        }
        catch (RepositoryException e)
        {
            // The status message comes from the exception. The "error" forward carries no node
            // name or types.
            forward = createActionForward("error");
            setStatusMsgForRepositoryException(e);
        }

        return forward;
    }


    /**
     * Returns the PagedResult of workspace working nodes cached in the
     * HTTP session, if any.
     *
     * @param request
     *            A ServletRequest from which to obtain the cached paged result.
     *
     * @return The cached PagedResult for Workspace VirtualNode objects, or
     *         null if none is cached.
     */
    public static PagedResult<VirtualNode> getPagedResult(HttpServletRequest request)
    {
        // Localize the type of folder for which we're saving
        // selection state
        String workspaceFolderType = "TYPE_WS";
        // "TYPE_WS" is the cache key shared by getPagedResult, showSearchResults, search and
        // resetPagedResult. If it changes in one place and not the others, the cached result is
        // lost.
        return ContentTreeBuilder.getCachedWorkingNodesPagedResult(workspaceFolderType, request);
    }


    /**
     * Tests the cached FilterablePagedResult for a filter method other than
     * UNFILTERED.
     *
     * @return boolean true if a cached FilterablePagedResult exists and is
     *         filtered
     *
     */
    public static boolean showSearchResults(HttpServletRequest request)
    {
        boolean showSearchResults = false;

        String workspaceFolderType = "TYPE_WS";
        // get the cached FilterablePagedResult
        FilterablePagedResult<VirtualNode> vNodePR =
            (FilterablePagedResult<VirtualNode>) ContentTreeBuilder.getCachedWorkingNodesPagedResult(
                workspaceFolderType, request);

        if (vNodePR != null)
        {
            FilterMethod filterMethod = vNodePR.getFilterMethod();
            // A null filter method counts as unfiltered. Search results show only when a cached
            // result exists and has an explicit method other than UNFILTERED.
            if (filterMethod != null && !filterMethod.equals(FilterMethod.UNFILTERED))
            {
                showSearchResults = true;
            }
        }

        return showSearchResults;
    }


    /**
     * Returns the PagedResult of workspace folders stored in the session.
     *
     * @param request
     *            A ServletRequest in which the workspace folders paged result may exist.
     *
     * @return A PagedResult for UIWorkspaceFoldersBean, or null if none is stored.
     *
     * @see com.bea.jsptools.content.node.workspace.browse.forms.UIWorkspaceFoldersBean
     */
    public static PagedResult<UIWorkspaceFoldersBean> getWorkflowFoldersPagedResult(HttpServletRequest request)
    {
        // Only reads the session. It returns null until setupFolderBean has stored a result under
        // WORKSPACE_FOLDERS_KEY.
        return PagedResultService.Factory.getInstance().getPagedResult(request, WORKSPACE_FOLDERS_KEY);
    }


    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", action = "view") },
                                  useFormBean = "searchForm"
)
    @Override
    protected Forward search(SearchForm form)
    {
        return doSearch(form);
    }


    /**
     * Creates a new filtered PagedResult of workspace working nodes based on
     * the specified filter information.  This override uses the type
     * "TYPE_WS" as the key and caches the resulting PagedResult in the session.
     *
     * @param parentTaxonomy      The unique taxonomy path String for the parent node.
     * @param parentNodeId        The ID of the parent node.
     * @param contentContext      Security context
     * @param filterMethod        The Filter method to use to filter the search.
     * @param filterString        The filter string used to match on the property.
     * @param filterProperty      The property to filter on.
     *
     * @throws RepositoryException If a problem occurs retrieving the working nodes.
     */
    protected void search(String parentTaxonomy, ID parentNodeId,
            ContentContext contentContext, FilterMethod filterMethod,
            String filterString, String filterProperty)
        throws RepositoryException
    {
        HttpServletRequest request = contentContext.getRequest();
        ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);

        // parentTaxonomy and parentNodeId are not used. The filtered result is built for all
        // workspace working nodes.
        PagedResult<VirtualNode> workingNodesPR = BrowseMyWorkspaceHelper.createFilteredWorkingNodesPagedResult(
                "TYPE_WS", contentVersion, contentContext, filterMethod,
                filterString, filterProperty);

        String workspaceFolderType = "TYPE_WS";
        // Replaces any earlier cached result under "TYPE_WS", so the next view and
        // showSearchResults see this filter.
        ContentTreeBuilder.setCachedWorkingNodesPagedResult(workspaceFolderType, workingNodesPR, request);
    }

    /**
     * Removes the cached PagedResult from the user's session.  This override
     * clears the result stored under the type "TYPE_WS".
     * @param parentTaxonomy The taxonomy of the parent node
     * @param parentNodeId The ID of the parent node
     * @param request The HTTP servlet request.
     *
     * @throws RepositoryException As declared by the overridden method.
     */
    protected void resetPagedResult(String parentTaxonomy, ID parentNodeId, HttpServletRequest request) throws RepositoryException
    {
        String workspaceFolderType = "TYPE_WS";
        // Clearing the cache makes showSearchResults return false until a new search stores a
        // result.
        ContentTreeBuilder.clearCachedWorkingNodesPagedResult(workspaceFolderType, request);

        //Reset the SearchForm as well so it doesn't display the sticky value
        searchForm = new SearchForm();
    }

    /**
     * The folders result is built once and then reused while stored. A change of selected taxonomy
     * does not rebuild it until the session entry is gone.
     */
    private PagedResult<UIWorkspaceFoldersBean> setupFolderBean(HttpServletRequest request)
    {
        String selectedTreeElementTaxonomy = getSelectedTaxonomy();

        // determine if a PagedResult exists in the current session from which
        // we can retrieve pagination info
        PagedResult<UIWorkspaceFoldersBean> childNodes = PagedResultService.Factory.getInstance().getPagedResult(request,
                WORKSPACE_FOLDERS_KEY);
        if (childNodes == null)
        {
            // We do not have a PagedResult, create one for the selected
            // taxonomy and save it in the HTTP session.
            childNodes =  UIWorkspaceFoldersBean.getFolderPagedResult(request,selectedTreeElementTaxonomy);
            PagedResultService.Factory.getInstance().setPagedResult(request, WORKSPACE_FOLDERS_KEY, childNodes);
        }
        return childNodes;
    }

}
