/*
 * Page flow actions that show, edit and replace a workflow in the content repository. begin loads
 * the workflow selected in the admin tool, flags the one named "Default" on the outer request, and
 * forwards to the details page with its nodes, its types and two empty forms.
 * updateWorkflowDetails and uploadWorkflow save form input through ContentWorkflowControl, refresh
 * the cached workflow list for the tree, and forward to begin.do so the page reloads from the
 * saved state. Each action builds a fresh ContentContext carrying the delegated admin role, and a
 * RepositoryException becomes an "error" forward plus a status message instead of propagating.
 */
package content.repo.workflow.details;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.repo.workflow.details.forms.DetailsForm;
import com.bea.jsptools.content.repo.workflow.details.forms.UploadForm;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.workflow.WorkflowFacade;
import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.content.workflow.WorkflowIDBuilder;

import content.BaseContent;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.upload.FormFile;

import wlp.tools.msgcat.PortalAdminToolsLogger;


@Jpf.Controller
public class WorkflowDetailsController extends BaseContent {
    private static final long serialVersionUID = 1L;

    /**
     * Request attribute name under which begin stores Boolean.TRUE when the shown workflow is
     * named "Default"; for any other workflow the attribute is left unset.
     */
    public static final String IS_DEFAULT_WORKFLOW_ATTR_KEY = "isDefault";
    
    @Jpf.Action
    protected Forward view() {
        // Entry action that only routes to begin, so both paths render the same details page.
        return createActionForward("begin"); }
    
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success",
                     path = "workflowDetails.jsp",
                     actionOutputs = {
                         @Jpf.ActionOutput(name = "workflow", type = Workflow.class),
                         @Jpf.ActionOutput(name = "nodes", type = PagedResult.class),
                         @Jpf.ActionOutput(name = "types", type = PagedResult.class)
                         }
                     )
                 }
                )
    protected Forward begin() {
        // When the selected resource is not a workflow this is null, and the action forwards to
        // invalidResourceType without touching the repository.
        WorkflowFacade wf = getSelectedResource(WorkflowFacade.class);
        
        if (wf == null) {
            return createActionForward("invalidResourceType");
        }
        
        HttpServletRequest outerRequest = getOuterRequest();

        // A new context per action, given the delegated admin role before any repository call, so
        // the lookups below run with that role.
        ContentContext ctx = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                               new ContentContext());
        Forward forward = createActionForward("error");
        
        try {
            Workflow w = wf.getWorkflow();
            
            // mark the default workflow with a request attribute
            //
            if ("Default".equals(w.getName())) {
                outerRequest.setAttribute(IS_DEFAULT_WORKFLOW_ATTR_KEY, Boolean.TRUE); }
            
            // Both queries key on the workflow's ID and pass 10 as their last argument; the page
            // receives paged results rather than full lists.
            ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(
                                                                                ContentWorkflowControl.class
                                                                                    );
            PagedResult<Node> nodes = workflowControl.getNodesForWorkflow(ctx, w.getId(), 10);
            PagedResult<ObjectClass> types = workflowControl.getTypesForWorkflow(ctx,
                                                                                 w.getId(),
                                                                                 10);
            
            forward = createActionForward("success");
            forward.addActionOutput("workflow", w);
            forward.addActionOutput("nodes", nodes);
            forward.addActionOutput("types", types);

            // Empty form beans are attached so the page has objects to bind its edit and upload
            // forms to; their types match the parameters of updateWorkflowDetails and
            // uploadWorkflow.
            forward.addOutputForm(new DetailsForm());
            forward.addOutputForm(new UploadForm()); }
            
        catch ( RepositoryException e ) {
            forward = createActionForward("error");
            // A repository failure while loading discards any partial results and sends the user
            // to the error forward with a status message built from the exception.
            setStatusMsgForRepositoryException(e); }
        
        return forward; }
    
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success",
                path = "begin.do")})
    protected Forward updateWorkflowDetails(DetailsForm form) {
        WorkflowFacade wf = getSelectedResource(WorkflowFacade.class);
        
        if (wf == null) {
            return createActionForward("invalidResourceType");
        }
        
        // The repository name is read up front because the tree refresh needs it, and the same
        // facade later supplies the repository ID used to rebuild the selected resource ID.
        RepositoryInRepoModeFacade repoFacade = wf.getRepositoryInRepoModeFacade();
        String repositoryName = repoFacade.getRepositoryName();
        
        HttpServletRequest outerRequest = getOuterRequest();
        String returnValue = "success";

        ContentContext ctx = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                               new ContentContext());
        // The workflow to change is identified by the ID string carried in the form, not by the
        // selected resource, which here only supplies the repository.
        ID id = ID.fromString(form.getWorkflowId());

        try {
            String name = form.getName();
            String description = form.getDescription();
            
            ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(
                                                                                ContentWorkflowControl.class
                                                                                        );
            
            // The save happens first, so the refresh below rebuilds the tree's workflow list with
            // the new name already stored.
            workflowControl.save(ctx, id, name, description);
            
            // update workflows pagedResult
            //            
            ContentTreeBuilder.refreshWorkflowsPagedResult(
                                repositoryName,
                                workflowControl,
                                outerRequest);
            
            // The tree selection is kept as a tab-separated taxonomy path whose last segment is
            // the workflow name, so after a rename the selection has to follow the new name.
            TreeStateBean tsBean = TreeStateBean.getTreeStateBean(getRequest(),
                                                                  false);
            
            String selectedWorkflowTaxonomy = tsBean.getSelectedTaxonomy();
            
            // Keeps everything before the last tab and appends the new name, e.g.
            // "Repo\tWorkflows\tOld" renamed to "New" becomes "Repo\tWorkflows\tNew"; the stored
            // path must contain a tab for this to work, and the node label and ID are both set to
            // the plain name.
            String parentTax = selectedWorkflowTaxonomy.substring(0,
                                                                  selectedWorkflowTaxonomy.lastIndexOf("\t"));
            
            String newWorkflowTaxonomy = parentTax + "\t" + name;
            tsBean.setSelectedTaxonomy(newWorkflowTaxonomy);
            tsBean.setSelectedNodeLabel(name);
            tsBean.setSelectedNodeId(name);
            
            // The selected resource ID is rebuilt from the repository ID and the new name, so when
            // the success forward reaches begin.do, getSelectedResource resolves the workflow
            // under its new name.
            RepositoryInRepoModeID repoID = repoFacade.getResourceID();
            WorkflowID workflowID = new WorkflowIDBuilder().
                                        setRepositoryInRepoModeID(repoID).
                                        setWorkflowName(name).
                                        createResourceID();
            setSelectedResourceID(workflowID); }
        
        catch (RepositoryException e) {
            // If saving or refreshing fails, the steps after it are skipped, so the tree selection
            // and selected resource keep their earlier values while the user gets the error
            // forward.
            returnValue = "error";
            setStatusMsgForRepositoryException(e); }
        
        return createActionForward(returnValue); }
    
    /**
     * Replaces a workflow's definition with the bytes of an uploaded file; unlike the other
     * actions it never consults the selected resource, so the workflow and its repository come
     * only from the form's ID string.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success",
                         path = "begin.do")})
    protected Forward uploadWorkflow(UploadForm uploadForm) {
        
        HttpServletRequest outerRequest = getOuterRequest();
        String returnValue = "success";
        
        ContentContext ctx = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                               new ContentContext());
        try {
            String workflowIdString = uploadForm.getWorkflowId();
            ID id = ID.fromString(workflowIdString);
            
            Boolean isDefaultWorkflow = uploadForm.getIsDefaultWorkflow();
            
            FormFile workflowDoc = uploadForm.getWorkflow();
            
            // With no file in the form nothing is saved or refreshed, yet the action still returns
            // success and reloads the details page.
            if (workflowDoc != null) {
                ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(
                                                                                    ContentWorkflowControl.class
                                                                                            );
                byte[] workflowBytes = workflowDoc.getFileData();
                // A null flag counts as false, so only an explicit TRUE stores the upload as the
                // repository's default workflow, keyed by the repository name from the ID, instead
                // of saving it against the workflow ID.
                if (isDefaultWorkflow != null && isDefaultWorkflow) {
                    String repoName = id.getRepositoryName();
                    workflowControl.setDefaultWorkflow(ctx, repoName, workflowBytes); }
                
                else {
                    workflowControl.save(ctx, id, workflowBytes); }
                
                // Runs after either kind of save, so the tree's cached workflow list for that
                // repository reflects the upload.
                ContentTreeBuilder.refreshWorkflowsPagedResult(
                                        id.getRepositoryName(),
                                        workflowControl,
                                        outerRequest); } }
        
        catch (RepositoryException e) {
            returnValue = "error";
            setStatusMsgForRepositoryException(e); }
        
        catch (IOException e) {
            returnValue = "error";
            // Reading the uploaded bytes can throw IOException; it is logged through the message
            // catalog, and the returned key is reported on the outer request with the named
            // localizer so the page can show a localized error.
            String key = PortalAdminToolsLogger.binaryUploadError(e);
	        ToolsFrameworkUtilities.reportError(
	                outerRequest,
	                key,
	                "wlp.tools.msgcat.PortalAdminToolsLogLocalizer"
	                );
            }
        
        return createActionForward(returnValue); 
    }
}
