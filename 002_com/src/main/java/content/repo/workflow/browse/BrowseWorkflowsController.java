package content.repo.workflow.browse;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.WorkflowInUseException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.common.forms.SearchForm;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.UploadWorkflowForm;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.workflow.WorkflowsFacade;
import com.bea.portal.tools.pagination.EmptyPagedResult;

import content.BaseContent;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Controller for listing workflows in a content repository.  Options include 
 * adding a new workflow and deleting workflows.
 */
@ResourceBundlePath(bundlePath=BrowseWorkflowsController.I18N_FILE)
@Jpf.Controller(
    messageBundles={@Jpf.MessageBundle(bundlePath="com.bea.jsptools.util.Validation")},
    validatableBeans={
        @Jpf.ValidatableBean(
            type=UploadWorkflowForm.class,
            validatableProperties = {
                @Jpf.ValidatableProperty(
                    propertyName = BrowseWorkflowsController.NAME_PROPERTY_NAME, 
                    displayNameKey = "name.displayName",
                    validateRequired = @Jpf.ValidateRequired(messageKey = "error.required"))
            })
    })
public class BrowseWorkflowsController 
    extends BaseContent 
{
    private static final long serialVersionUID = 1L;



    //---------------------------------------------------------------------------------------------    
    // Constants
    //---------------------------------------------------------------------------------------------

    /**
     * This constants defines the identifier for the Add Workflow dialog.
     */
    public static final String ADD_WORKFLOW_DIALOG_ID = "addWFDialog";
    
    /**
     * Attributes set for clearAllSearch parameter 
     */
    public static final String CLEAR_ALL_SEARCH_ATTR = "clearAllSearchAttr";
    
    /**
     * This constant defines the attribute name for the delete workflow names
     * field.
     */
    public static final String DELETE_WORKFLOW_ATTR_KEY = "deleteWF";
    
    /**
     * The ID of the form tag for the delete form.
     */
    public static final String DELETE_WORKFLOWS_FORM_TAG_ID = "deleteWFForm";
    
    /**
     * This constant defines the i18n property file for this controller.
     */
    public static final String I18N_FILE = "wlp.tools.content.repo.workflow.browse.browseWorkflows";
    
    /**
     * This constant defines the name of the name property (of the UploadWorkflowForm 
     * object, which captures information submitted by the Add Workflow dialog).  
     */
    public static final String NAME_PROPERTY_NAME = "name";
    
    /**
     * The ID of the form tag for the "show all" button.
     */
    public static final String SHOW_ALL_FORM_TAG_ID = "showAllForm";    


    //---------------------------------------------------------------------------------------------    
    // Member data
    //---------------------------------------------------------------------------------------------
     
    /**
     * Filter method 
     */
    protected FilterMethod _filterMethod = FilterMethod.UNFILTERED;

    /**
     * Filter method after date selection
     */
    protected FilterMethod _dateFilterMethod = FilterMethod.UNFILTERED;
    
    /**
     * Search string 
     */
    protected String _searchString;
    
    /** 
     * Default value for ignore Case 
     */
    public static final Boolean IGNORE_CASE_DEFAULT_VALUE = Boolean.TRUE;
    
    /**
     * _ignoreCase indicates whether Search Strings are ignoring case  
     */     
    protected Boolean _ignoreCase = IGNORE_CASE_DEFAULT_VALUE;

    /**
     * Last searched date from the date chooser on Search Tab.
     */
    protected Date _searchDate;    
        
    
    
    //---------------------------------------------------------------------------------------------    
    // Action handlers
    //---------------------------------------------------------------------------------------------    


    /**
     * Default action for this dialog.  Forwards to the "begin" action.
     */
    @Jpf.Action
    protected Forward view() 
    {
        // Forwarding rather than duplicating begin's work keeps a single place where the paged
        // result and search form are set up.
        return createActionForward("begin");            
    }    


    /**
     * The first action to be run when the user begins interacting with this dialog.  
     * Loads the repository that has been selected (this method will only be called 
     * when a repository has been selected) and then populates the PagedResult object. 
     * If the action forward of "success" is chosen, this action will forward to its own 
     * page.
     * 
     * SECURITY NOTE: Task Filtering occurs. Controller filters what component is "seen" by the user.
     * This is only done via tools framework.
     * 
     * @return  A forward to this dialog's page, if everything was okay.  If the
     *          resource represented by the resource node wasn't a repository, 
     *          forwards to an invalid resource dialog.
     */
    @SuppressWarnings("deprecation")
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "browseWorkflows.jsp",
                actionOutputs = {
                    @Jpf.ActionOutput(name = "repositoryName", type = String.class)
                }),        
            @Jpf.Forward(
                name = "error",
                path = "browseWorkflows.jsp")
        }
    )
    protected Forward begin() 
    {
        // A null facade means the selected resource does not resolve to a workflows facade, so
        // nothing below can run without a repository name.
        WorkflowsFacade workflowsFacade = getSelectedResource(WorkflowsFacade.class);
        if (workflowsFacade == null) {
            return createActionForward("invalidResourceType");
        }
        
        String repositoryName = workflowsFacade.getRepositoryName();
        HttpServletRequest request = getRequest();

        // TaskFiltering occcurs
        String returnValue = "success";
        ContentWorkflowControl workflowControl =
            (ContentWorkflowControl)(getControl(ContentWorkflowControl.class));        

        // This stays null when the builder throws, so the null check below covers both a failed
        // setup and a builder that returned nothing; both paths render the same JSP.
        PagedResult wfPagedResult = null;
        try {
            wfPagedResult = ContentTreeBuilder.setupWorkflowsPagedResult(
                                                    repositoryName,
                                                    workflowControl,
                                                    request);        
        } catch (RepositoryException e) {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }
        
        if( wfPagedResult == null ) {
            returnValue = "error";
        }
        
        //Always have to set the _filterMethod and _searchString values on the controller
        SearchForm searchForm = new SearchForm();
        //Set the searchForm values
        if ( _filterMethod == FilterMethod.UNFILTERED ) {
            searchForm.setFilterMethod(null);
            searchForm.setSearchString(null);
            _searchDate = null;
        } else {
            searchForm.setFilterMethod(_filterMethod.toString());
            searchForm.setSearchString(_searchString);
        }
        
        // create forward and add searchForm object
        Forward forward = createActionForward(returnValue, searchForm);        

        // add repository name as action output
        forward.addActionOutput("repositoryName", repositoryName);  
        return forward;            
    }    

    
    /**
     * Deletes selected workflow s(s).  After deleting the current set of selected 
     * workflow s(s), this refreshes the grid by forwarding to the "begin" 
     * action.
     * 
     * TaskFiltering would occur. This may be done from the layout editor or via the tools framework.
     * However for this controller, the deletion task is a secured (employbea task), therefore 
     * it is disabled from the layout editor and in addition TaskFiltering occurs. Therefore no checks are 
     * needed.
     * 
     * @return  A forward back to the "begin" action, also when deleting failed or
     *          no workflow was selected.
     */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "begin.do"),
            @Jpf.Forward(
                name = "validationError",
                path = "begin.do"),        
            @Jpf.Forward(
                name = "error",
                path = "begin.do")
        }
    )
    protected Forward deleteWorkflows() 
    {
        WorkflowsFacade workflowsFacade = getSelectedResource(WorkflowsFacade.class);
        if (workflowsFacade == null) {
            return createActionForward("invalidResourceType");
        }
        
        String repositoryName = workflowsFacade.getRepositoryName();
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
                
        String returnValue = "success";        
        // Holds one value per checked row, so several workflows can be deleted in one request. It
        // is null when no box was checked, which falls through to the "none to delete" branch.
        String[] wfNames = outerRequest.getParameterValues(BrowseWorkflowsController.DELETE_WORKFLOW_ATTR_KEY);

        ContentWorkflowControl workflowControl =
            (ContentWorkflowControl)(getControl(ContentWorkflowControl.class));    
        
        // TaskFiltering occurs
        if ( wfNames != null && wfNames.length >= 1 ) {
            // One delegated-admin context is built and shared by every lookup and removal in the
            // loop below.
            ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
    
            Workflow workflow = null;
            // A failure on one name does not stop the loop; every name gets its own success or
            // error message, and a RepositoryException only downgrades the final forward to
            // "error".
            for (int ii = 0; ii < wfNames.length; ii++) {
                String wfName = wfNames[ii];
                try {
                    // delete workflow
                    workflow = workflowControl.getWorkflow(daContext, repositoryName,wfName);
                    workflowControl.remove(daContext, workflow.getId());
                    
                    // After deleting, set an info message for the user. The message is a
                    // localized message loaded from the resource bundle of this controller,
                    // with the name of the workflow as input
                    String statusMsgTemplate = ToolsFrameworkUtilities.getMessage(
                                                                    "workflow.delete.succeeded.message.template", 
                                                                    request, 
                                                                    BrowseWorkflowsController.class); 
                    // The template's {0} receives the workflow name, e.g. "Workflow {0} was
                    // deleted" with "Review" yields "Workflow Review was deleted". MessageFormat
                    // treats single quotes in the template as escapes.
                    String statusMsg = MessageFormat.format(statusMsgTemplate, wfName);                
                    ToolsFrameworkUtilities.addSuccessMessage(outerRequest, statusMsg);
                } catch (WorkflowInUseException e) {
                    // set a warning message to inform the user that the workflow is
                    // still being used by entry type(s) and may not be deleted at this time
                    String statusMsgTemplate = ToolsFrameworkUtilities.getMessage(
                                                                    "workflow.cannot.delete.workflow.in.use.message.template", 
                                                                    request, 
                                                                    BrowseWorkflowsController.class); 
                    String statusMsg = MessageFormat.format(statusMsgTemplate, wfName);                
                    // In-use is reported per workflow and leaves the forward as "success", so the
                    // remaining names are still processed.
                    ToolsFrameworkUtilities.addErrorMessage(outerRequest, statusMsg);
                } catch (RepositoryException e) {
                    returnValue = "error";
                    // set a repository exception message
                    setStatusMsgForRepositoryException(e);
                }
            }        
            
            //Refresh the workflow PagedResult
            try {
                // The refresh runs even after partial failures so the grid drops the workflows
                // that were removed and keeps the ones that were not.
                ContentTreeBuilder.refreshWorkflowsPagedResult(repositoryName,workflowControl, request);
            } catch (RepositoryException e) {
                returnValue = "error";
                setStatusMsgForRepositoryException(e);
            }
        } else {
            // Set an error message for the user as nothing was selected for deletion
            String statusMsg = ToolsFrameworkUtilities.getMessage("delete.workflows.none.to.delete.message",
                    request, BrowseWorkflowsController.class);
            ToolsFrameworkUtilities.addErrorMessage(outerRequest, statusMsg);
            // forward to validation error
            returnValue = "validationError";
        }        
        // All three forwards lead to begin.do; the forward name alone does not change the page, so
        // the outcome reaches the user through the queued messages.
        return createActionForward(returnValue);	
    }    
    
 
    /**
     * Shows or hides the dialog for adding a workflow, depending on whether 
     * it is already showing. 
     * 
     * TaskFiltering would occur. This may be done from the layout editor or via the tools framework.
     * However for this controller, the add workflow task is a secured (employbea task), therefore 
     * it is disabled from the layout editor and no additional checks are needed.
     * 
     * @return A forward to this action, after setting the dialog state.
     */
    @Override
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(
                name = "success",
                path = "begin.do")
        }
    )
    protected Forward toggleAddWorkflowDialog() 
    {
        // Lists the form properties covered by the required-name rule declared on the controller
        // annotation; it must stay in step with NAME_PROPERTY_NAME there.
        String[] validatedProperties = { BrowseWorkflowsController.NAME_PROPERTY_NAME };
        String returnValue = toggleDialogForServerSideValidationFailure(
                                                            BrowseWorkflowsController.ADD_WORKFLOW_DIALOG_ID, 
                                                            validatedProperties);
        return createActionForward(returnValue);    
    }
 
    
    /**
     * 
     * Search action for Browse Workflows.
     * This executes the search operations for search and Date Search. It combines
     * all these settings into a FilterPagedResult search.
     * 
     * SECURITY NOTE: TaskFiltering does NOT occur. This action could be 
     * invoked via the control layer. 
     * FIXME: TaskFiltering needs to be done
     * 
     * @param form the SearchForm object
     * 
     * @return forward back to success page
     * 
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(
                name = "success",
                path = "begin.do"),
            @Jpf.Forward(
                name = "error",
                path = "begin.do")
        }
    )
    protected Forward search( SearchForm form )
    {
        WorkflowsFacade workflowsFacade = getSelectedResource(WorkflowsFacade.class);
        if (workflowsFacade == null) {
            return createActionForward("invalidResourceType");
        }
        
        String repositoryName = workflowsFacade.getRepositoryName();
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        Locale locale = request.getLocale();
        
        String returnValue = "success";
        
        // Only the presence of the parameter matters: any value, even an empty one, selects the
        // clear-all branch.
        String clearAllSearch = outerRequest.getParameter(CLEAR_ALL_SEARCH_ATTR);
        
        // TaskFiltering would NOT occur
        // If clearAll or show All button is pressed, there is a better chance the invoker 
        // of this action is through the controller. Except for clear all, refresh
        // of the form still occurs from this action using the NETUI provided SearchForm object.
        // However we might as well just do the work here instead.
        if( clearAllSearch != null ){ 
            // Clear all button was pressed
            // Set the SearchForm values and set all appropriate member data
            form.setFilterMethod(FilterMethod.UNFILTERED.toString());
            form.setSearchString(null);            
            
            // Clear-all resets every piece of search state on the controller, not just the form,
            // because begin rebuilds the form from these fields.
            _filterMethod = FilterMethod.UNFILTERED;
            _searchString = null;
            _ignoreCase = IGNORE_CASE_DEFAULT_VALUE;
            _dateFilterMethod = null;
            _searchDate = null;
        }else{
            // Search Button was pressed with the Filter drop down values
            // Get the SearchForm values and set all appropriate member data
            _filterMethod = FilterMethod.valueOf (FilterMethod.class, form.getFilterMethod());
        }
                
        // After clear-all this is skipped, so the search string stays null and an unfiltered
        // search never carries an old term.
        if (_filterMethod != FilterMethod.UNFILTERED) {
            // this case is so this can be used for date search
            _searchString = form.getSearchString();
        }
        
        ContentWorkflowControl contentWorkflow =
                (ContentWorkflowControl)(getControl(ContentWorkflowControl.class));
        
        if ("success".equals(returnValue) ) {    
            // Search button or Some Facet refresh occurred

            PagedResult<Workflow> workflowsPagedResult = null;
            
            try {
                // get the cached values with sorting and set paged result
                workflowsPagedResult = ContentTreeBuilder.createWorkflowsPagedResult(
                                                                repositoryName, 
                                                                contentWorkflow, 
                                                                getRequest());
                
            } catch (RepositoryException e) {
                returnValue = "error";
                setStatusMsgForRepositoryException(e);
            }
            
            if (workflowsPagedResult == null) {
                returnValue = "error";
            } else {
                // The following sets up the filtering...
                // Instead of using reFilter() of PagedResultWrapper, it sets the filterMethod,
                // searchString and locale to the right objectType because reFilter on wrapper classes
                // use the filterMethod that is currently on the original (unwrapped) PagedResult;
                // which is usually the wrong one, since the user just changed filtering parameters.                           
                
                if (workflowsPagedResult instanceof FilterablePagedResult <?>) {
                    // The result is refiltered in place before it is cached, so getPagedResult
                    // later wraps an already-filtered result.
                    FilterablePagedResult <?> pr = (FilterablePagedResult < ? >)(workflowsPagedResult);
                    if( _filterMethod != FilterMethod.UNFILTERED ){
                        // Matching is done on the "name" property using the request locale.
                        pr.reFilter(_filterMethod, _searchString, "name", locale);
                    } else {
                        // Unfiltered needs no search string, property or locale, so all three are
                        // passed as null.
                        pr.reFilter(_filterMethod,null, null, null);
                    }
                }   
                
                // setup the PagedResult to the session attribute
                ContentTreeBuilder.setCachedWorkflowsPagedResult(repositoryName,workflowsPagedResult, request);
            }   
        }              
        return createActionForward(returnValue);
    }
    
    
 
    //---------------------------------------------------------------------------------------------    
    // Static methods and methods
    //---------------------------------------------------------------------------------------------
   

    /**
     * Gets the PagedResult for the BrowseWorkflows grid.  This is expected to be invoked from a JSP.
     * 
     * SECURITY NOTE: TaskFiltering does NOT occur as there is no action forward. TaskFiltering occurs 
     * in the page or the net ui description file is "secured" through the WLP Layout editor.
     * 
     * @param request  The servlet request.
     * @param response  The servlet response.
     * 
     * @return The PagedResult object for the grid.
     */
    public static PagedResult<Workflow> getPagedResult(HttpServletRequest request,
            HttpServletResponse response) 
    {
        PagedResult<Workflow> pr = null;
        WorkflowsFacade workflowsFacade = getSelectedResource(WorkflowsFacade.class);
        if (workflowsFacade == null) {
            // An empty result rather than null lets the grid render zero rows when no workflows
            // resource is selected. The raw cast is needed because EmptyPagedResult carries no
            // element type.
            return (PagedResult) new EmptyPagedResult();
        }        
        String repositoryName = workflowsFacade.getRepositoryName();
        try {
            // Workflows URN Builder - needed by DataTable JSP Tags
            ResourceUrnBuilder<Workflow> builder = ContentUrnBuilderFactory.getWorkflowBuilder(repositoryName); 
            
            // get paged result from session
            SortableFilterablePagedResult<Workflow> tmpPr = null;
            // The cast is unchecked; a cached object of another type fails here and lands in the
            // catch below.
            tmpPr = (SortableFilterablePagedResult<Workflow>) ContentTreeBuilder.getCachedWorkflowsPagedResult(
                                                                            repositoryName, 
                                                                            request);

            // wrap it with URN PagedResult
            pr = new UrnSortableFilterablePagedResultWrapper(tmpPr, builder);
        } catch (Exception e) {
            // set an error message for the user 
            setStatusMsgForRepositoryException(request, e);
        }
        // Null when the cached lookup or wrapping failed; callers must handle a null result as
        // well as an empty one.
        return pr;
    }    
  
    /**
     * 
     * Used by page flow.
     * 
     * @return the workflow's default DA Taxonomy
     */
    public static String getSelectedRepositoryWorkflowsDATaxonomy() 
    {
        // Returns null when the selected resource is not a workflows facade.
        WorkflowsFacade workflowsFacade = getSelectedResource(WorkflowsFacade.class);
        String daTaxonomy = null;
        if (workflowsFacade != null) {   
            String repoName = workflowsFacade.getRepositoryName();
            // The "workflow" type selects the workflow branch of the repository's delegated-admin
            // taxonomy.
            String daType = "workflow";
            daTaxonomy = ContentSecurityHelper.getRootTaxonomy(repoName, daType);           
        }
        return daTaxonomy;
    }    
}
