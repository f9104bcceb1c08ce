/*
 * Serves the version-history page for the node the user has selected: it lists that node's
 * versions, filters them by comments, modifier, workflow status or modification date, and checks
 * out a chosen version before redirecting to the node's properties page. The version list is kept
 * by VersionHelper as a cached paged result under the selected node's taxonomy string. search and
 * clearSearch replace that cache entry, and getPagedResult reads it back. The searchForm field
 * carries the current filter values between requests and is replaced by an empty form when the
 * cache is reset. Repository failures turn the forward into "error" with a status message, and
 * search, resetPagedResult and the workflow-status lookup run under a delegated-admin content
 * context.
 */
package content.node.nodeSelected.versions;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.forms.FilterProperty;
import com.bea.jsptools.content.forms.VersionSearchForm;
import com.bea.jsptools.content.node.versions.forms.UIVersionBean;
import com.bea.jsptools.content.node.versions.helpers.VersionHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.resource.compat.TaxonomyService;
import com.bea.portlet.PageURL;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * View the version history.
 * Also view the viewed version record.
 *   
 */

@ResourceBundlePath(bundlePath = VersionHistoryController.I18N_FILE)
@Jpf.Controller
public class VersionHistoryController extends BaseContent 
{
    private static final long serialVersionUID = 1L;

    /**
     * Content Center version history UI I18N properties resource bundle 
     * name.
     */
    public static final String I18N_FILE = 
        "wlp.tools.content.node.nodeSelected.versions.versions";
    
    /**
     * Form bean shared by view, which passes it to the page, and search, which binds to it through
     * useFormBean, so the last filter values stay shown; resetPagedResult swaps in a fresh
     * instance.
     */
    protected VersionSearchForm searchForm = new VersionSearchForm();

    /**
     * Returns list of versions as table, according to current search filter.
     * 
     * @return
     * 
     * @netui:action 
     * @netui:forward name="success" path="browseVersions.jsp"     
     * @netui:actionOutput name="workflowStatuses" type="Map"
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success", path = "browseVersions.jsp",
                actionOutputs = {
                    @Jpf.ActionOutput(name = "workflowStatuses", type = Map.class)
                })
        }
    )
    protected Forward view() 
    {
        HttpServletRequest request = getRequest();
        String returnValue = "success";
        // Starts as an empty map so the workflowStatuses output is still set for unmanaged nodes,
        // nodes without an object class, and repository failures.
        Map<Integer, String> workflowStatuses = Collections.emptyMap();
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        // A selection that is not a node facade returns "invalidResourceType" before any
        // repository call.
        if (nodeFacade == null)
        {
            return createActionForward("invalidResourceType");
        }
        
        // The taxonomy string of the selected node is the key VersionHelper uses for this node's
        // version list.
        TaxonomyBuilder taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(nodeFacade);
        String selectedTaxonomy = taxonomyBuilder.buildTaxonomy().toString();

        try 
        {
            boolean repoIsManaged = nodeFacade.isManagedNode();
            // Versions are prepared only for managed nodes that have an object class; for any
            // other node the page is forwarded with the empty status map.
            if ( repoIsManaged ) 
                {
                ObjectClass type = nodeFacade.getObjectClass();
                if ( type != null ) 
                    {
                    ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
                    ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
                    ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);

                    // Hands the taxonomy, the three content controls and the servlet objects to
                    // VersionHelper to prepare the version list for this node.
                    VersionHelper.setupVersionsPagedResult(
                        selectedTaxonomy, nodeControl, versionControl, workflowControl, request, getResponse(), getServletContext());
                    // Fetched after the version list is set up, so a failure in either step lands
                    // in the same catch.
                    workflowStatuses = getWorkflowStatusesForNode(request);
                }
            }
        }
        catch (RepositoryException e) 
        {
            // On failure the forward name becomes "error", but the action outputs below are still
            // attached.
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }
        
        // The search form travels with the forward so the page can render the current filter, and
        // "view" is registered as the refresh action.
        AbstractBaseController.InternalForward forward = createActionForward(returnValue, searchForm);
        forward.setRefreshAction("view");
        forward.addActionOutput("workflowStatuses", workflowStatuses);
        return forward;
    }

    /**
     * Checkout a selected version so that it can be edited, 
     * then redirects to edit node page.
     * 
     * @return
     * @netui:action 
     */
    @Jpf.Action
    public Forward checkoutVersion() {

        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        if (nodeFacade == null)
        {
            // Same guard as view: without a selected node there is nothing to check out.
            return createActionForward("invalidResourceType");
        }
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        String returnValue = null;
        boolean inputValid = true;
        boolean checkoutSucceeded = true;
        String versionName = null;
        
        // The version name is read from the scoped request first and from the outer request only
        // when absent there.
        versionName = request.getParameter("ver");
        if (versionName == null)
            versionName = outerRequest.getParameter("ver");
        
        // A missing or blank version name records a status message and marks the input invalid;
        // the method still builds the page URL but skips the checkout.
        if (versionName == null ||
                versionName.trim().equals(""))
        {
            setStatusMsgForNullAttribute("ver", outerRequest);
            returnValue = "error";
            inputValid = false;
        }

        String destinationPageLabel = null;
        // Hierarchy nodes and content nodes use different properties pages as the redirect target.
        if(nodeFacade.isHierarchyNode())
            destinationPageLabel = "propertiesFromHNodePage";
        else
            destinationPageLabel = "propertiesFromContentNodePage";
        
        // The redirect URL is built before the checkout, so a malformed URL stops the action
        // before the repository is changed.
        PageURL pagePortalURL = PageURL.createPageURL(
                request, getResponse(), destinationPageLabel);
        URL pageURL = null;
        
        try {
            // Converts the portal page URL to a java.net.URL, which throws MalformedURLException
            // if the string is not a parsable absolute URL.
            pageURL = new URL(pagePortalURL.toString());
        } 
        catch (MalformedURLException e) {
            String msgKey = 
                PortalAdminToolsLogger.errorCreatingURL(e);
            ToolsFrameworkUtilities.reportError(
                outerRequest, msgKey,
                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer");
            returnValue = "error";
            inputValid = false;
        }
        
        if (inputValid) {

            ContentNodeControl contentNode = (ContentNodeControl) 
                getControl(ContentNodeControl.class);
            ContentWorkflowControl contentWorkflow = (ContentWorkflowControl)
                getControl(ContentWorkflowControl.class);
            ContentVersionControl contentVersion = (ContentVersionControl)
                getControl(ContentVersionControl.class);
            
            // The literal 1 is passed unchanged to the inherited library-operation helper, which
            // performs the operation on the selected node; only an "error" result is treated as a
            // failed checkout.
            returnValue = 
                handleLibraryOpForSelectedNode(
                    1, contentNode, contentVersion, contentWorkflow);
            
            if ("error".equals(returnValue))
                checkoutSucceeded = false;
        }
        
        AbstractBaseController.InternalForward forward = null;

        // Only a valid input and a successful checkout redirect to the properties page. In every
        // other case returnValue is "error", set by the blank-name check, the URL failure or the
        // helper, so the else branch always forwards to "error".
        if (inputValid && checkoutSucceeded) { 
            forward = createLocationForward(pageURL);
            forward.setRefreshAction("view");
        } else {
            forward = createActionForward(returnValue);
        }

        return forward;
    }

    /**
     * Resets the cached paged result, and resets the search form.
     *
     * @return
     *   <li> success - to forward page
     *   <li> error - to forward page
     * @netui:action 
     * @netui:forward name="success" path="begin.do"
     */ 
    @Jpf.Action(forwards={
                @Jpf.Forward(name="success", path="begin.do")     
    })
    protected Forward clearSearch() {
        
        HttpServletRequest outerRequest = getOuterRequest();
        
        String returnValue = "success";
        
        // The selected node's taxonomy identifies which cached version list to rebuild.
        String taxonomy = getSelectedTaxonomy();
        try {
            // Rebuilds the list with no filter and also replaces searchForm, so the page returns
            // to its unfiltered state.
            resetPagedResult(taxonomy, outerRequest);
        }           
        catch (RepositoryException e) {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }           
        return createActionForward(returnValue);
    }

    /**
     * Perform search based on the filter type specified.
     *
     * @param versionSearchForm
     * @return 
     *   <li> success - to begin page
     *   <li> dateParseError - to begin page     
     * @netui:action 
     * @netui:forward name="success" path="begin.do"     
     * @netui:forward name="dateParseError" path="begin.do"     
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success", path="begin.do"),
            @Jpf.Forward(name="dateParseError", path="begin.do")
    }, useFormBean="searchForm")
    protected Forward search(
        VersionSearchForm versionSearchForm)
    {
        HttpServletRequest outerRequest = getOuterRequest();
        
        String returnValue = "success";
             
        String selectedTaxonomy = getSelectedTaxonomy();
        
        // The form's filter type must exactly match the name of a FilterType constant for valueOf
        // to resolve it.
        FilterProperty.FilterType filterType = 
            FilterProperty.FilterType.valueOf(versionSearchForm.getFilterType());
        
        FilterMethod filterMethod = null;
        String filterString = null;
        String filterProperty  = null;

        // Delegated admin context used to build the filtered result below.
        ContentContext contentContext = 
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                new ContentContext());

        try {
            // Each filter type picks its form field and match rule: comments use CONTAINS,
            // modifier and status use EQUALS, and the date filter takes its method from the form's
            // date condition.
            switch(filterType) {
            case COMMENTS:
                filterString = versionSearchForm.getComments();
                filterMethod = FilterMethod.CONTAINS;
                break;
            case MODIFIED_BY:
                filterString = versionSearchForm.getModifiedBy();
                filterMethod = FilterMethod.EQUALS;
                break;
            case STATUS:
                filterString = versionSearchForm.getWorkflowStatus(); 
                filterMethod = FilterMethod.EQUALS;
                break;
            case MODIFIED_DATE:
                // An unparsable date throws ParseException, which is caught below as
                // "dateParseError"; a parsed date is compared through its toString form.
                filterString = 
                    parseDate(versionSearchForm.getDateValue()).toString();
                // The form's date condition must exactly match the name of a FilterMethod
                // constant.
                filterMethod = 
                    FilterMethod.valueOf(versionSearchForm.getDateCondition());
                break;
            default:
                // An unlisted filter type leaves the filter string and method null, while the
                // filter property is still looked up below.
                break;
            }
            
            filterProperty = FilterProperty.getProperty(filterType);
            
            // An empty filter string clears all three filter values, so the list is built
            // unfiltered. For example, a COMMENTS filter with blank comments gives the same list
            // as clearSearch, though searchForm keeps its values.
            if (filterString!=null && filterString.length()==0) {
                filterMethod = null;
                filterString = null;
                filterProperty = null;
            }

            ContentNodeControl nodeControl = (ContentNodeControl)
                getControl(ContentNodeControl.class);
            ContentWorkflowControl workflowControl = (ContentWorkflowControl)
                getControl(ContentWorkflowControl.class);
            ContentVersionControl versionControl = (ContentVersionControl)
                getControl(ContentVersionControl.class);
            
            // The helper's result is cast through Object to the filterable paged type before
            // caching.
            FilterablePagedResult<UIVersionBean> pr = 
                (FilterablePagedResult<UIVersionBean>) (Object)
                VersionHelper.createVersionsPagedResult(
                    selectedTaxonomy,
                    nodeControl, versionControl, workflowControl,
                    contentContext, getResponse(), getServletContext(),
                    filterMethod, filterString, filterProperty);
            // Replaces the cached list for this taxonomy, so getPagedResult returns the filtered
            // versions on the next page render.
            VersionHelper.setCachedVersionsPagedResult(
                selectedTaxonomy, pr, outerRequest);
        }
        catch (ParseException e) {
            // Date errors get their own forward and a message on the outer request, so the user
            // sees the parse problem on the begin page.
            returnValue = "dateParseError";
            Utilities.addErrorMessage(outerRequest, e.getLocalizedMessage());
        }
        catch (NoSuchFieldException e) {
            // Reflection failures are reported with a logged stack trace and forwarded as "error".
            returnValue = "error";
            Utilities.reportErrorAndLogStackTrace(
                e.getLocalizedMessage(), e, outerRequest);
        }
        catch (IllegalAccessException e) {
            returnValue = "error";
            Utilities.reportErrorAndLogStackTrace(
                e.getLocalizedMessage(), e, outerRequest);
        }
        catch (RepositoryException e) {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }
        return createActionForward(returnValue);
    }

    /**
     * Get the PagedResult object from the request by its
     * cached name.
     * 
     * @param request
     * @returns the page of objects if found, otherwise null
     */
    public static PagedResult<UIVersionBean> getPagedResult(HttpServletRequest request) {
        // Static lookup of the cached version list under the current selection's taxonomy; the
        // assert is checked only when assertions are enabled.
        String nodeTaxonomy = getSelectedTaxonomy();
        assert (nodeTaxonomy != null);
        
        return VersionHelper.getCachedVersionsPagedResult(nodeTaxonomy, request);
    }

    /**
     * Builds an unfiltered version list for the given taxonomy and caches it on the request, then
     * resets the search form; callers map the RepositoryException to an error forward.
     */
    protected void 
    resetPagedResult(String taxonomy, HttpServletRequest request) 
        throws RepositoryException 
    {
        ContentContext daContext = 
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                new ContentContext());
            
        ContentNodeControl nodeControl = (ContentNodeControl)
            getControl(ContentNodeControl.class);
        ContentWorkflowControl workflowControl = (ContentWorkflowControl)
            getControl(ContentWorkflowControl.class);
        ContentVersionControl versionControl = (ContentVersionControl)
            getControl(ContentVersionControl.class);
        
        // Passing null for the filter method, string and property asks the helper for the full,
        // unfiltered version list.
        FilterablePagedResult<UIVersionBean> pr = 
            (FilterablePagedResult<UIVersionBean>) (Object)
            VersionHelper.createVersionsPagedResult(
                taxonomy, nodeControl, versionControl, workflowControl,
                daContext, getResponse(), getServletContext(),
                null, null, null);

        VersionHelper.setCachedVersionsPagedResult(taxonomy, pr, request);

        // The form is reset only after the new list is cached, so if building the list throws, the
        // previous filter values remain.
        searchForm = new VersionSearchForm();
    }
    
    /**
     * Gets all possible workflow statuses in a
     * <int | status> format.
     *  
     * @param request - Request object
     * @returns A <int | status> Map of workflow statuses.
     * @throws RepositoryException
     */
    protected Map<Integer, String>
    getWorkflowStatusesForNode(HttpServletRequest request) 
        throws RepositoryException 
    {
        // Relies on a selected node facade; view calls this only after its null check has passed.
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        ID nodeId = nodeFacade.getID();
        
        ContentContext contentContext = 
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                new ContentContext());
        
        ContentNodeControl nodeControl = (ContentNodeControl)
            getControl(ContentNodeControl.class);
        
        // The node is reloaded by its ID under a delegated-admin context to reach its workflow
        // object.
        Node node = nodeControl.getNodeByUUID(contentContext, nodeId);
        Workflow workflow = node.getWorkflow();
        
        // Returns the workflow's status texts keyed by integer status, which view exposes to the
        // page as workflowStatuses.
        return workflow.getStatusText();
    }

}
