/*
 * Runs the type summary tab: view and begin forward into typeSummary, which fills a
 * TypeSummaryBean from the selected type and passes it to typeSummary.jsp. updateType saves name,
 * description and optional abstract/searchable flags read from the outer request, then points the
 * tree state and the selected resource ID at the new name. updateWorkflow assigns a chosen or
 * inherited workflow to the type. typeSummary, updateType and updateWorkflow first look up the
 * selected TypeFacade and return the "invalidResourceType" forward when there is none; their other
 * forwards all register "view" as the refresh action.
 */
package content.type.type.summary;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.UpdateWorkflowForm;
import com.bea.jsptools.content.type.forms.TypeSummaryBean;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.content.type.TypeIDBuilder;

import content.BaseContent;
import content.util.TypeCapabilityCheck;

import global.internal.AbstractBaseController;

import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

@ResourceBundlePath(bundlePath = TypeSummaryController.I18N_FILE)
@Jpf.Controller
public class TypeSummaryController extends BaseContent {
	private static final long serialVersionUID = 1L;
	/**
	 * Bundle path handed to the ResourceBundlePath annotation on this class.
	 */
	public static final String I18N_FILE = "wlp.tools.content.type.type.summary.typeSummary";

	
	/***************************************
	 * actions
	 ***************************************/
	@Jpf.Action
	protected Forward view() {
		// Goes on to begin, registering "view" as the refresh action, as every normal forward in
		// this controller does.
		AbstractBaseController.InternalForward forward = createActionForward("begin");
		forward.setRefreshAction("view");
		return forward;
	}

	@Jpf.Action(forwards= {
	@Jpf.Forward(name="success", path="typeSummary.do")})
	protected Forward begin() {
		// begin only forwards on to typeSummary.do, which runs the typeSummary action.
		AbstractBaseController.InternalForward forward = createActionForward("success");
		forward.setRefreshAction("view");
		return forward;
	}
	
	@Jpf.Action(forwards={
		@Jpf.Forward(name="success", path="typeSummary.jsp", 
			actionOutputs={@Jpf.ActionOutput(name="typeSummaryBean", type=TypeSummaryBean.class)}),
		@Jpf.Forward(name="error", path="typeSummary.jsp", 
			actionOutputs={@Jpf.ActionOutput(name="typeSummaryBean", type=TypeSummaryBean.class)})})
	protected Forward typeSummary() {
		// A null facade means no type is selected; the plain invalidResourceType forward then goes
		// out with no bean and no refresh action.
		TypeFacade typeFacade = this.getSelectedResource(TypeFacade.class);
		if (typeFacade == null) {
			return this.createActionForward("invalidResourceType");
		}
		HttpServletRequest request = this.getRequest();
		HttpServletResponse response = this.getResponse();

		String returnValue = "success";
		ContentTypeControl contentType = (ContentTypeControl) this.getControl(ContentTypeControl.class);
		ContentWorkflowControl contentWorkflow = (ContentWorkflowControl) this.getControl(ContentWorkflowControl.class);
		// The bean is created before the try so it is output on both forwards, and the jsp still
		// gets a bean when populate fails.
		TypeSummaryBean typeSummaryBean = new TypeSummaryBean();
		
		try {
			ContentRepositoryControl contentRepository = (ContentRepositoryControl) this.getControl(ContentRepositoryControl.class);
			typeSummaryBean.populate(typeFacade, contentType, contentWorkflow, contentRepository, request, response);
		}
		catch(RepositoryException e) {
			// On a repository failure the status message is set and "error" is chosen, which
			// renders the same jsp as success.
			this.setStatusMsgForRepositoryException(e);
			returnValue = "error";
		}
		AbstractBaseController.InternalForward forward = createActionForward(returnValue);
		forward.addActionOutput("typeSummaryBean", typeSummaryBean);
		forward.setRefreshAction("view");
		return forward;
	}
	
	@Jpf.Action(forwards={
		@Jpf.Forward(name="success", path="typeSummary.do"),
		@Jpf.Forward(name="error", path="typeSummary.do")
	})
	protected Forward updateType() {
		// fetch info related to the selected type from 
		// the context to determine the which properties are editable
		TypeFacade typeFacade = this.getSelectedResource(TypeFacade.class);
		if (typeFacade == null) {
			return this.createActionForward("invalidResourceType");
		}
		// The type and repository names locate the ObjectClass to edit; repositoryID is kept so
		// the TypeID can be rebuilt under the new name after saving.
		String typeName = typeFacade.getTypeName();
		RepositoryInTypeModeFacade repositoryFacade =
			typeFacade.getRepositoryInTypeModeFacade();
		RepositoryInTypeModeID repositoryID = 
			repositoryFacade.getResourceID();
		String repositoryName = repositoryFacade.getRepositoryName();
		
		HttpServletRequest request = this.getRequest();
		// Form fields come from the outer request, while messages, tree refresh and tree state use
		// the inner request.
		HttpServletRequest oRequest = this.getOuterRequest();
		
		// The same delegated-admin context is used for both the lookup and the save.
		ContentContext context =
			ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		
		String returnValue = "success";
		ContentTypeControl contentType = (ContentTypeControl)
			this.getControl(ContentTypeControl.class);
		
		// update the selected type(zero or more properties mutable)
		if (repositoryName != null && typeName != null) {
			try {
				ObjectClass oc = contentType.getType(context, repositoryName, typeName);
				
				String newName = oRequest.getParameter("newTypeNameKey");
				String newDesc = oRequest.getParameter("newTypeDescriptionKey");
				
				
                // Name and description are always taken from the form; abstract and searchable are
                // only changed when TypeCapabilityCheck reports that capability.
                oc.setName(newName);
                
                TypeCapabilityCheck typeCapCheck = TypeCapabilityCheck.getInstance();
                if (typeCapCheck.getTypeAbstract()) {

                    String newAbstract = oRequest.getParameter("isAbstractKey");
                    // Checkbox semantics: any value for isAbstractKey means true, and an absent
                    // parameter means false, so an unchecked box clears the flag.
                    boolean isAbstract = (newAbstract != null);
                    oc.setAbstract(isAbstract);

                }
                oc.setDescription(newDesc);
                
                if (typeCapCheck.getSearchable()) {
                    
                    String newSearchable = oRequest.getParameter("searchableKey");
                    boolean isSearchable = (newSearchable != null);
                    oc.setSearchable(isSearchable);

                }
                
                // save returns the stored ObjectClass, which replaces the edited copy.
                oc = contentType.save(context, oc);
				
				// make sure the type list inside the tree is updated
				ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
				
				// unpdate the tree state bean: taxonomy, selected node id and label
				// these value changes do
				// not trigger tree state initialization via getTreeStateBean()!
				TreeStateBean treeState = TreeStateBean.getTreeStateBean(this.getRequest(), false);
				if (treeState != null) {
					treeState.setSelectedNodeId(newName);
					treeState.setSelectedNodeLabel(newName);
					String oldSelectedTax = treeState.getSelectedTaxonomy();
					String parentTax = Utilities.getParentTaxonomy(oldSelectedTax);
					// The selected taxonomy is rebuilt as the parent taxonomy, a tab, then the new
					// name, e.g. parent "Repo" and name "Article" give "Repo\tArticle".
					String newTax = parentTax + "\t" + newName;
					treeState.setSelectedTaxonomy(newTax);
				}
				
				// update the selected resourceID to point at the renamed type
				TypeID newTypeID = new TypeIDBuilder().setRepositoryInTypeModeID(repositoryID).
					setTypeName(newName).createResourceID();
				// After a rename the old resource ID would name a type that no longer exists, so
				// the follow-up typeSummary.do would not find it without this.
				this.setSelectedResourceID(newTypeID);
				
				String successText = ToolsFrameworkUtilities.getMessage("summary.type.updated.success",
					request, TypeSummaryController.class);
				Utilities.addSuccessMessage(request, successText);
			}
			catch(ObjectClassInUseException e) {
				// This catch must come before the RepositoryException one; it adds a specific
				// error text and also sets the generic status message.
				String errorText = ToolsFrameworkUtilities.getMessage("summary.instantiated.abstract.type.exception",
					request, TypeSummaryController.class);
				Utilities.addErrorMessage(request, errorText);
                this.setStatusMsgForRepositoryException(e);
				returnValue = "error";
			}
			catch(RepositoryException e) {
				this.setStatusMsgForRepositoryException(e);
				returnValue = "error";
			}
		} else {								// null repository:type or type
			String errorText = null;
			// When both names are null, the type-not-found text wins because it is assigned
			// second.
			if (repositoryName == null) {
				errorText = ToolsFrameworkUtilities.getMessage("summary.repo.not.found",
					request, TypeSummaryController.class);
			}
			if (typeName == null) {
				errorText = ToolsFrameworkUtilities.getMessage("summary.type.not.found",
					request, TypeSummaryController.class);
			}
			Utilities.addErrorMessage(request, errorText);
			returnValue = "error";
		}
		
		// Success and error both forward to typeSummary.do, so the summary is rebuilt from the
		// saved or unchanged type either way.
		AbstractBaseController.InternalForward forward = createActionForward(returnValue);
		forward.setRefreshAction( "view");
		return forward;
	}
	
	// constants
    public static final String UPDATE_WORKFLOW_DIALOG_ID = "updateWorkflowDialogId";

	
    /**
     * form.getWorkFlow() carries the chosen workflow ID as a string; null or blank means the type
     * should inherit the repository's workflow.
     */
    @Jpf.Action(forwards=@Jpf.Forward(path="typeSummary.do", name="success"))
    public Forward updateWorkflow(UpdateWorkflowForm form)
    {        
		// fetch info related to the selected type from 
		// the context
		TypeFacade typeFacade = this.getSelectedResource(TypeFacade.class);
		if (typeFacade == null) {
			return this.createActionForward("invalidResourceType");
		}
		String typeName = typeFacade.getTypeName();
		RepositoryInTypeModeFacade repositoryFacade = typeFacade.getRepositoryInTypeModeFacade();
		String repositoryName = repositoryFacade.getRepositoryName();

        String returnValue = "success";
        HttpServletRequest request = this.getRequest();
        HttpServletRequest outerRequest = this.getOuterRequest();
        ContentWorkflowControl contentWorkflow = (ContentWorkflowControl) this.getControl(ContentWorkflowControl.class);
        String workflowName = null;
        try {
            ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
            
            String workflowIdStr = form.getWorkFlow();
            ID newWorkflowId;
            // Trimming makes a whitespace-only value count as inherited too.
            if (workflowIdStr != null && !workflowIdStr.trim().equals("")) { // selected a workflow
                newWorkflowId = ID.fromString(workflowIdStr);
                Workflow newWorkflow = contentWorkflow.getWorkflow(contentContext, newWorkflowId);
                workflowName = newWorkflow.getName();
            } else { // selected inherited, construct the workflow id using the repository name
                // Inheritance is expressed as an ID built from the repository name with a null
                // second part; the display name comes from the "summary.inherited" message.
                newWorkflowId = new ID(repositoryName, null);
                workflowName = ToolsFrameworkUtilities.getMessage("summary.inherited", request, TypeSummaryController.class);
            }
            ContentTypeControl contentType = (ContentTypeControl) this.getControl(ContentTypeControl.class);
            // The type is loaded by name only to get its ID, which setTypeWorkflow needs.
            ObjectClass type = contentType.getType(contentContext, repositoryName, typeName);
            contentWorkflow.setTypeWorkflow(contentContext, type.getId(), newWorkflowId);
            
            String successMsgTemplate = ToolsFrameworkUtilities.getMessage("summary.update.workflow.success.msg.template",
                request, TypeSummaryController.class);
            // workflowName fills the template's first argument, e.g. the chosen workflow's name or
            // the inherited label.
            String successMsg = MessageFormat.format(successMsgTemplate, workflowName);
            ToolsFrameworkUtilities.addSuccessMessage(outerRequest, successMsg);
        }
        catch (RepositoryException e) {
            returnValue = "error";
            this.setStatusMsgForRepositoryException(e);
        }
        catch (IllegalStateException e)
        {
            String template = ToolsFrameworkUtilities.getMessage("summary.invalid.workflow", request, TypeSummaryController.class);
            String message = MessageFormat.format(template, workflowName);
            ToolsFrameworkUtilities.addErrorMessage(outerRequest, message);
        }

        // form has been handled, clear the form so it will be immedately re-initialized
        form.clear();
        AbstractBaseController.InternalForward forward = createActionForward(returnValue);
        forward.setRefreshAction("view");
        return forward;
    }
}
