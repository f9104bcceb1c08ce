package content.repo.details;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.repo.forms.RepositoryConfigForm;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.ResourceUrnIterator;
import com.bea.jsptools.util.ToolsResourceLink;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.security.controls.CredentialMapperControl;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeIDBuilder;
import com.bea.portal.tools.content.workflow.WorkflowsID;
import com.bea.portal.tools.content.workflow.WorkflowsIDBuilder;
import com.bea.portal.tools.ui.content.workflow.WorkflowsTreeElement;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Implements the Repository Details action which allows the user to edit repository
 * configuration.
 *
 * <p><strong>Action Mappings</strong></p>
 * <p>See strings defined by this class.
 */
@ResourceBundlePath( bundlePath="com.bea.jsptools.content.Content" )
@Jpf.Controller(
    messageBundles={@Jpf.MessageBundle( bundlePath="com.bea.jsptools.util.Validation") }
)
public class RepoDetailsController extends BaseContent {

	private static final long serialVersionUID = 1L;

    /**
     * The I18n files:
     */
    public static final String I18N_FILE = "com.bea.jsptools.content.Content";

    /**
     * The common Forward attribute or request attribute to make the validation error
     * page reopen the dialog.
     */
    public static final String ADD_PROPERTY_DIALOG_ID="addPropDialog";

    /**
     * The common Forward attribute or request attribute to make the validation error
     * page reopen the dialog.
     */
    public static final String EDIT_ADVANCED_DIALOG_ID="editAdvDialog";

    /**
     * The common Forward attribute or request attribute to make the validation error
     * page reopen the dialog.
     */
    public static final String EDIT_DETAILS_DIALOG_ID="editDetailsDialog";

    /**
     * The common Forward attribute or request attribute to make the validation error
     * page reopen the dialog.
     */
    public static final String EDIT_LIBRARY_DIALOG_ID="editLibDialog";

    /**
     * The common Forward attribute or request attribute to make the validation error
     * page reopen the dialog.
     */
    public static final String EDIT_PROPERTY_DIALOG_ID="editPropDialog";

    /**
     * Request Attributes for JSP:
     */
    public static final String BROWSE_WORKFLOWS_LINK_ATTR="browseWFsLink";
    public static final String CM_DATA_SOURCE_ATTR="cmDataSource";
    public static final String DELETE_PROPERTIES_FORM_TAG_ID="deletePropsForm";
    public static final String DELETE_PROPERTY_ATTR="deleteProp";
    // Holds the stripped copy of the repository properties, not the config's own object.
    public static final String PROPERTIES_ATTR="props";
    public static final String PROPERTIES_SIZE_ATTR="propsSize";
    public static final String PROPERTY_KEY_ATTR="propKey";
    // Form property name under which addProperty records an error for a reserved key.
    public static final String PROPERTY_KEY_PROPERTY_NAME="propertyKey";
    public static final String PROPERTY_VALUE_ATTR="propValue";
    public static final String REPO_CONFIG_ATTR="repoConfig";
    public static final String REPO_NAME_ATTR="repoName";
    public static final String TRUNCATED_WORKFLOW_LIST_MESSAGE_ATTR="truncatedWFMsg";
    public static final String USERNAME_FROM_ALIAS_ATTR="usernameFromAlias";
    public static final String WORKFLOW_LIST_ATTR="wfList";
    public static final String WORKFLOWS_FOLDER_TAXONOMY_ATTR="wfFolderTaxLink";
    public static final String WORKFLOWS_FOLDER_LINK_ATTR="wfFoldersLink";

    /**
     * The maxiumum number of Workflows we are willing to show to a User in the
     * Summary table for a Managed Repository.
     */
    public static final int MAX_WORKFLOWS_IN_REPO_SUMMARY=5;

    /**
     * Default constructor.
     */
    public RepoDetailsController() {
    }

    /**
     * This action is used to view the properties of the selected repository.
     */
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name="success",   path = "repoDetails.jsp")
        }
    )
    protected Forward view() {
        RepositoryInRepoModeFacade repositoryFacade=
            getSelectedResource(RepositoryInRepoModeFacade.class);
        // If the selection is not a repository, only the invalidResourceType forward is returned
        // and no forms are added.
        if ( repositoryFacade==null ) {
            return createActionForward( "invalidResourceType" );
        } //endif

        // setup
        HttpServletRequest request = this.getRequest();
        AbstractBaseController.InternalForward forward = createActionForward( "success" );
        forward.setRefreshAction( "view" );

        RepoDetailsForm repoDetailsForm = new RepoDetailsForm();
        LibraryForm libraryForm = new LibraryForm();
        PropertyForm propertyForm = new PropertyForm();
        AdvancedDetailsForm advancedDetailsForm = new AdvancedDetailsForm();

        IRepositoryConfig repoConfig=null;
        try {
            repoConfig=repositoryFacade.getRepositoryConfig();
        } catch (AuthorizationException e) {
            // After an authorization failure the forward stays "success", and the page receives
            // empty forms and no repoConfig.
            handleAuthorizationException(e, "view", e.getLocalizedMessage(), null);
        } catch (RepositoryException e) {
            // On repository or content failures, the forward switches to "error" but still
            // refreshes through view.
            forward = createActionForward( "error" );
            forward.setRefreshAction( "view" );
            setStatusMsgForRepositoryException(e);
        } catch (ContentException e) {
            forward = createActionForward( "error" );
            forward.setRefreshAction( "view" );
            setStatusMsgForRepositoryException(e);
        }

        // repoConfig is null here after any caught exception, so forms are populated only for a
        // loaded config.
        if ( repoConfig!=null ) {
            // populate the forms
            populateForms(repoConfig,
                    repoDetailsForm,
                    libraryForm,
                    propertyForm,
                    advancedDetailsForm);
            // set the request attributes
            try {
                // A failure here swaps in the error forward, but the forms populated above are
                // still added to it.
                setRepoDetailsReqAttrs(repoConfig, repoDetailsForm, request);
            } catch (RepositoryException e) {
                forward = createActionForward( "error" );
                forward.setRefreshAction( "view" );
                setStatusMsgForRepositoryException(e);
            } catch (EntitlementsException e) {
                forward = createActionForward( "error" );
                forward.setRefreshAction( "view" );
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            } catch (OperationNotSupportedException e) {
                forward = createActionForward( "error" );
                forward.setRefreshAction( "view" );
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
        } //endif

        // All four forms are added on every path past the resource check, so the JSP can bind to
        // them even after an error.
        forward.addOutputForm(repoDetailsForm);
        forward.addOutputForm(libraryForm);
        forward.addOutputForm(propertyForm);
        forward.addOutputForm(advancedDetailsForm);

        // The config is exposed to the JSP only when it loaded.
        if ( repoConfig!=null ) {
            // expose the repository config to the JSP
            forward.addActionOutput( REPO_CONFIG_ATTR, repoConfig );
        } //endif

        return forward;
    }

    /**
     * Edits the details section of the selected resource.
     */
    @Jpf.Action
    protected Forward editDetails(RepoDetailsForm repoDetailsForm) {
        // After an edit, control returns to the view action, so the page is rebuilt from the
        // stored config.
        AbstractBaseController.InternalForward forward = createActionForward( "view" );
        forward.setRefreshAction( "view" );

        boolean valid = true;

        if ( valid ) {
            ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            persistRepositoryConfig(
                    repoDetailsForm,
                    null,
                    null,
                    1,
                    contentRepository,
                    _credentialMapperControl);
            // Clearing after persisting leaves no stale values in the session form for the next
            // edit.
            repoDetailsForm.clear();
        }

        return forward;
    }

    /**
     * Edits the library section of the selected resource.
     */
    @Jpf.Action
    protected Forward editLibraryServices(LibraryForm libraryForm) {
        ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
        persistRepositoryConfig(
                libraryForm,
                null,
                null,
                1,
                contentRepository,
                _credentialMapperControl);
        libraryForm.clear();

        AbstractBaseController.InternalForward forward = createActionForward( "view" );
        forward.setRefreshAction( "view" );

        return forward;
    }

    /**
     * Edit Advanced Details for the selected repository.
     */
    @Jpf.Action
    protected Forward editAdvancedDetails(AdvancedDetailsForm advancedDetailsForm) {
        ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
        persistRepositoryConfig(
                advancedDetailsForm,
                null,
                null,
                1,
                contentRepository,
                _credentialMapperControl);
        advancedDetailsForm.clear();

        AbstractBaseController.InternalForward forward = createActionForward( "view" );
        forward.setRefreshAction( "view" );

        return forward;
    }

    /**
     * Edit an existing property for the selected repository.
     */
    @Jpf.Action
    protected Forward editProperty() {
        // All three values come from the outer request's parameters. A missing parameter reaches
        // the form as null.
        HttpServletRequest outerRequest = this.getOuterRequest();
        String repoName=outerRequest.getParameter(REPO_NAME_ATTR);
        String propertyKey=outerRequest.getParameter(PROPERTY_KEY_ATTR);
        String propertyValue=outerRequest.getParameter(PROPERTY_VALUE_ATTR);
        // transfer this to the form and persist:
        PropertyForm propertyForm=new PropertyForm();
        propertyForm.setPropertyRepoName(repoName);
        propertyForm.setKey(propertyKey);
        propertyForm.setValue(propertyValue);

        ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
        persistRepositoryConfig(
                propertyForm,
                null,
                null,
                5,
                contentRepository,
                _credentialMapperControl);

        AbstractBaseController.InternalForward forward = createActionForward( "view" );
        forward.setRefreshAction( "view" );

        return forward;
    }

    /**
     * Adds a new property to the selected repository.
     */
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name="validationError",   path = "toggleAddPropertyDialog.do")
        }
    )
    protected Forward addProperty(
            PropertyForm propertyForm) {
        HttpServletRequest request = this.getRequest();

        AbstractBaseController.InternalForward forward = createActionForward( "view" );
        forward.setRefreshAction( "view" );

        boolean valid = true;
        String propertyKey=propertyForm.getKey();
        if ( propertyKey!=null ) {
            propertyKey=propertyKey.trim();
        }
        // check if they are adding a MANAGEMENT_ENABLED or STREAMING_ENABLED or
        // CM_DATA_SOURCE property, which is not allowed:
        boolean enteredIllegalProperty=false;
        String illegalPropertyMsgKey=null;
        // The key is compared after trimming, so surrounding spaces do not get a reserved name
        // past this check. The comparison is case-sensitive. A null key matches none of the
        // reserved names and goes on to persistence.
        if ( "MANAGEMENT_ENABLED".equals(propertyKey) ) {
            illegalPropertyMsgKey="cannot.create.management.enabled.property";
            enteredIllegalProperty=true;
        } else if ( "STREAMING_ENABLED".equals(propertyKey) ) {
            illegalPropertyMsgKey="cannot.create.streaming.enabled.property";
            enteredIllegalProperty=true;
        } else if ( "CM_DATA_SOURCE".equals(propertyKey) ) {
            illegalPropertyMsgKey="cannot.create.datasource.property";
            enteredIllegalProperty=true;
        }
        if ( enteredIllegalProperty ) {
            // The message argument is the localized label of the key field. The error is attached
            // to the propertyKey form property, which toggleAddPropertyDialog checks to keep the
            // dialog open.
            String illegalPropertyMsgArg=ToolsFrameworkUtilities.getMessage("property.key", request, RepoDetailsController.class);
            PageFlowUtils.addActionError(request, PROPERTY_KEY_PROPERTY_NAME, illegalPropertyMsgKey, illegalPropertyMsgArg);
            valid=false;
            forward = createActionForward( "view" );
            forward.setRefreshAction( "view" );
        }
        if ( valid ) {
            ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            persistRepositoryConfig(
                    propertyForm,
                    null,
                    null,
                    4,
                    contentRepository,
                    _credentialMapperControl);
            // The form is cleared only after a successful persist, so a rejected reserved key
            // leaves the entered values in the form.
            propertyForm.clear();
        }

        return forward;
    }

    /**
     * Displays the Add Property dialog, or handles server-side validation error.
     */
    @Jpf.Action
    protected Forward toggleAddPropertyDialog() {
        // close dialog if it is open and vice versa:
        // check for validation error: keep dialog open:
        String[] validatedProperties={"propertyKey"};
        // Only a failure on "propertyKey" keeps the dialog open. The returned string is used
        // directly as the forward name.
        String returnValue=toggleDialogForServerSideValidationFailure(ADD_PROPERTY_DIALOG_ID, validatedProperties);
        AbstractBaseController.InternalForward forward = createActionForward(returnValue);
        forward.setRefreshAction( "view" );
        return forward;
    }

    /**
     * Deletes properties from the specified repository.
     */
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name="validationError",   path = "view.do")
        }
    )
    protected Forward deleteProperties() {
        HttpServletRequest request = this.getRequest();
        HttpServletRequest outerRequest = this.getOuterRequest();

        AbstractBaseController.InternalForward forward = createActionForward( "view" );
        forward.setRefreshAction( "view" );

        // parse request and process deletion
        String repoName=outerRequest.getParameter(REPO_NAME_ATTR);
        String[] propertyKeys = outerRequest.getParameterValues(DELETE_PROPERTY_ATTR);
        // When no property checkbox was selected, either because the parameter is missing or its
        // values are empty, nothing is persisted and the page returns through validationError to
        // view.do with an error message.
        if ( isEmptyStringArray(propertyKeys) ) {
            String statusMsg = ToolsFrameworkUtilities.getMessage("delete.properties.none.to.delete.message", request, RepoDetailsController.class);
            Utilities.addErrorMessage(request, statusMsg);
            forward = createActionForward("validationError");
        }
        else {
            DeletePropertyForm deleteForm = new DeletePropertyForm();
            // The repository name comes from the request parameter, not from the selected
            // resource.
            deleteForm.setName(repoName);
            deleteForm.setKeys(propertyKeys);

            // remove the selected properties from the repository:
            ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            persistRepositoryConfig(
                    deleteForm,
                    null,
                    null,
                    3,
                    contentRepository,
                    _credentialMapperControl);
       }

        return forward;
    }

    /**
     * Returns the password stored in the selected repository's config.
     */
    protected String getCurrentPassword(
            String serviceName) throws EntitlementsException, OperationNotSupportedException {
        String repoName=null;
        // get the selected repository from the context
        RepositoryInRepoModeFacade repositoryFacade =
            getSelectedResource(RepositoryInRepoModeFacade.class);
        // With no repository selected, null is returned and callers treat the repository as having
        // no password.
        if ( repositoryFacade==null ) { return null; } //endif
        repoName=repositoryFacade.getRepositoryName();

        // need delegated admin role
        String currentPassword=null;
        try {
            ContentContext contentContext=new ContentContext();
            // The helper returns the context that must be used from here on, so the local variable
            // is replaced with it.
            contentContext=ContentSecurityHelper.setDelegatedAdminRoleOnContext(contentContext);
            ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            IRepositoryConfig repoConfig=contentRepository.getRepositoryConfig(contentContext, repoName);
        	currentPassword=repoConfig.getPassword();
        } catch (RepositoryException e) {
            setStatusMsgForRepositoryException(e);
        }

        return currentPassword;
    }

    /**
     * Stores the user name and password in the selected repository's config.
     */
    protected void persistPassword(
        String username,
        String password,
        String serviceName) throws OperationNotSupportedException, EntitlementsException {
        // get the selected repository from the context:
        RepositoryInRepoModeFacade repositoryFacade =
            getSelectedResource(RepositoryInRepoModeFacade.class);
        // With no repository selected, nothing is stored and no message is shown.
        if ( repositoryFacade==null ) { return; } //endif
        HttpServletRequest request = this.getRequest();

        // need delegated admin role
        try {
            // get the repo config, set the credentials:
            ContentContext contentContext=new ContentContext();
            contentContext=ContentSecurityHelper.setDelegatedAdminRoleOnContext(contentContext);
            ContentRepositoryControl contentRepository =
                (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            // The config is read through the facade but written back through the control using the
            // delegated-admin context.
            IRepositoryConfig repoConfig=repositoryFacade.getRepositoryConfig();
            repoConfig.setUserName(username);
            repoConfig.setPassword(password);
            // update the repository:
            contentRepository.updateRepositoryConfig(contentContext, repoConfig);
            // refresh the repo tree:
            ContentTreeBuilder.refreshReposPagedResult(contentRepository, this.getRequest());
            // set success message:
            String successMsgTemplate = getMessage(
                    "repo.config.edit.credentials.success.message.template",
                    "contentJsp", request);
            // The template's {0} is filled with serviceName.
            String successMsg = MessageFormat.format(
                    successMsgTemplate,
                    new Object[] { serviceName });
            Utilities.addSuccessMessage(request, successMsg);
        } catch (RepositoryException e) {
            setStatusMsgForRepositoryException(e);
        } catch (ContentException e) {
            setStatusMsgForRepositoryException(e);
        }
    }

    //===============================================================================
    // Private methods

    /**
     * Sets the RepoDetailsForm properties from the Control's Repository Config.
     */
    private void populateForms(
            IRepositoryConfig config,
            RepoDetailsForm repoDetailsForm,
            LibraryForm libraryForm,
            PropertyForm propertyForm,
            AdvancedDetailsForm advancedDetailsForm) {
        repoDetailsForm.populate(config);
        libraryForm.populate(config);
        propertyForm.populate(config);
        advancedDetailsForm.populate(config);
    }

    /**
     * Sets the various attibutes used by the JSP page for display of this particular
     * repository.
     */
    private void setRepoDetailsReqAttrs(
            IRepositoryConfig repoConfig,
            RepoDetailsForm repoDetailsForm,
            HttpServletRequest request) throws RepositoryException, EntitlementsException, OperationNotSupportedException {
        String repoName=repoConfig.getName();
        String userName=repoConfig.getUserName();
        // set the user name for this repo
        request.setAttribute(USERNAME_FROM_ALIAS_ATTR, userName);
        // get the current password for this repository:
        String currentPassword=getCurrentPassword(repoName);
        // alreadyHasPassword is true if the password field is set:
        Boolean alreadyHasPassword=Boolean.FALSE;
        // A password made only of whitespace counts as no password, so "alreadyHas" stays false.
        if ( currentPassword!=null && currentPassword.trim().length()!=0 ) {
            alreadyHasPassword=Boolean.TRUE;
        }
        // This attribute name is a literal rather than one of the class constants, so the JSP must
        // use the same string.
        request.setAttribute("alreadyHas", alreadyHasPassword);
        // is this a Managed Repository?
        boolean repoIsManaged=repoConfig.isManaged();
        if ( repoIsManaged ) {
            // create the WorkflowsID in order to use it to put together a link for browsing
            // into the Workflows node:
            RepositoryInRepoModeID repositoryId=
                new RepositoryInRepoModeIDBuilder()
                    .setRepositoryName(repoName)
                    .createResourceID();
            WorkflowsID workflowsId=
                new WorkflowsIDBuilder()
                    .setRepositoryInRepoModeID(repositoryId)
                    .createResourceID();
            // use the workflowsId in order to create a Tree Element and get at the Node Id:
            WorkflowsTreeElement wfFolderTreeElement=new WorkflowsTreeElement(workflowsId);
            ToolsResourceLink wfFoldersLink=new ToolsResourceLink();
            wfFoldersLink.setNodeId(wfFolderTreeElement.getNodeId());
            wfFoldersLink.setTitle(wfFolderTreeElement.getLabel());
            wfFoldersLink.setPortalLabel(wfFolderTreeElement.getEditorPage());
            wfFoldersLink.setTreeMode("modeRepo");
            wfFoldersLink.setTaxonomy(getSelectedTaxonomy());
            wfFoldersLink.setResourceUrn(workflowsId.getCanonicalResourceURN());
            request.setAttribute(WORKFLOWS_FOLDER_LINK_ATTR, wfFoldersLink);
            // now create a tree path (tree element label format) to get "one step" into the node:
            // via the page flow:
            String selectedElementTax=getSelectedTaxonomy();
            String workflowsFolderNodeId="Workflows";
            // The workflows node path is the selected taxonomy plus a tab and "Workflows". A
            // selected path of "a\tb" gives "a\tb\tWorkflows".
            String workflowsFolderTax=new StringBuilder(selectedElementTax).append("\t").append(workflowsFolderNodeId)
                    .toString();
            request.setAttribute(WORKFLOWS_FOLDER_TAXONOMY_ATTR, workflowsFolderTax);

            // find out if we can ping this repository
            ContentRepositoryControl contentRepository =
                (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            int returnVal=contentRepository.pingRepository(repoName);
            // Workflows are listed only when the ping returns 0. For any other result, and for
            // unmanaged repositories, WORKFLOW_LIST_ATTR is never set.
            if ( returnVal==0 ) {
                // show the list of available workflows for this managed repository:
                // need delegated admin role in order to get Workflows:
                ContentWorkflowControl contentWorkflow;
                // Listing workflows needs the delegated admin role, which is set on a fresh
                // context.
                ContentContext contentContext=new ContentContext();
                contentContext=ContentSecurityHelper.setDelegatedAdminRoleOnContext(contentContext);

                // get all the Workflows in the repo and place just a few of them into the
                // Summary table on the Repo Details page. Note that for each Workflow
                // we do not need to make a call to the Workflow Control to look up the
                // Workflow resource:
                Workflow[] wfArray=new Workflow[0];
                try {
                    contentWorkflow = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
                    wfArray=contentWorkflow.getAllWorkflows(contentContext, repoName);
                } catch (RepositoryException e) {
                    setStatusMsgForRepositoryException(e);
                }
                List<Workflow> wfList;
                // Five workflows or fewer are passed through as they are. With 8 workflows, only
                // the first 5 in array order are kept, and the truncation message is formatted
                // with 5 and 8.
                if ( wfArray.length<=MAX_WORKFLOWS_IN_REPO_SUMMARY ) {
                    // the number of Workflows to show is less than the maximum so just
                    // pass the array directly to the JSP:
                    wfList=Arrays.asList(wfArray);
                } else {
                    // chop off all but the first MAX_WORKFLOWS_IN_REPO_SUMMARY Workflows in order
                    // to show only a few for space reasons:
                    wfList=new ArrayList<Workflow>(MAX_WORKFLOWS_IN_REPO_SUMMARY);
                    // add MAX_WORKFLOWS_IN_REPO_SUMMARY to the returned list
                    for (int i=0; i<MAX_WORKFLOWS_IN_REPO_SUMMARY; i++) {
                        wfList.add(wfArray[i]);
                    }
                    // put out a message saying that the list is truncated
                    String showingSomeTemplate=ToolsFrameworkUtilities.getMessage("showing.some.template", request, RepoDetailsController.class);
                    // The template's first argument is the number shown and the second is the
                    // total. With 12 workflows it receives 5 and 12.
                    String message=MessageFormat.format(showingSomeTemplate,
                            new Object[] { MAX_WORKFLOWS_IN_REPO_SUMMARY, wfArray.length});
                    request.setAttribute(TRUNCATED_WORKFLOW_LIST_MESSAGE_ATTR, message);
                } //endif

                // Iterate through the Workflow list and translate each to a URN:
                ResourceUrnBuilder<Workflow> urnBuilder=ContentUrnBuilderFactory.getWorkflowBuilder(repoName);
                // now create a resource URN iterator for this Workflow list:
                ResourceUrnIterator<Workflow> iterator=new ResourceUrnIterator<Workflow>(wfList.iterator(), urnBuilder);
                // The JSP receives an iterator over the possibly truncated list, paired with this
                // repository's workflow URN builder.
                request.setAttribute(WORKFLOW_LIST_ATTR, iterator);
            } //endif
        } //endif

        // some of these properties are managed specially by the tools:
        Properties origProperties = repoConfig.getProperties();
        Properties properties;
        if ( origProperties!=null ) {
            // copy the properties so that the repository config is not modified
            properties = (Properties) origProperties.clone();
            // strip off the tools-managed properties:
            properties.remove("MANAGEMENT_ENABLED");
            properties.remove("STREAMING_ENABLED");
            properties.remove("CM_DATA_SOURCE");
        } else {
            properties = new Properties();
        }
        request.setAttribute(PROPERTIES_ATTR, properties);
        // The size is taken after stripping, so a config holding only the three tools-managed keys
        // reports 0.
        request.setAttribute(PROPERTIES_SIZE_ATTR, properties.size());
        request.setAttribute(CM_DATA_SOURCE_ATTR, repoDetailsForm.getCmDataSource() );
    }

    //===============================================================================
    // Instance Variables:

    /**
     * The mapper control for storing the authentication alias credentials.
     */
    protected CredentialMapperControl _credentialMapperControl;

    //===============================================================================
    // Inner Classes for various Forms:

    /**
     * Form for editing the details section of the selected repository.
     */
    public static class RepoDetailsForm extends RepositoryConfigForm {

        private static final long serialVersionUID = 1L;

        public RepoDetailsForm() {
        }

        @Override
        public void populate(IRepositoryConfig config) {
            super.populate(config);
            this.detailsRepoName=config.getName();
            this.className=config.getClassName();
            this.isReadOnly=config.getReadOnly();

            // without any properties, fall back to the default data source name
            Properties properties = config.getProperties();
            // The default data source name is used only when the config has no Properties object
            // at all. If the properties exist but lack a CM_DATA_SOURCE entry, cmDataSource ends
            // up null.
            if ( properties!=null ) {
                this.cmDataSource = properties.getProperty( "CM_DATA_SOURCE" );
            } else {
                this.cmDataSource = "contentDataSource";
            } //endif
        }

        @Override
        public void cloneToRepositoryConfig(
                IRepositoryConfig repoConfig) {
            // set up the inherited fields:
            super.cloneToRepositoryConfig(repoConfig);

            repoConfig.setClassName(className);
            repoConfig.setReadOnly(isReadOnly);

            Properties repoProperties=repoConfig.getProperties();
            // When the config has no properties, a new empty Properties object is created and set
            // back on it. Afterwards the config always holds a non-null Properties object.
            if ( repoProperties==null ) {
                repoProperties=new Properties();
            }
            // remove the data source property when no value was entered:
            if ( cmDataSource==null ) {
                repoProperties.remove( "CM_DATA_SOURCE" );
            } else {
                repoProperties.setProperty( "CM_DATA_SOURCE", cmDataSource );
            } //endif
            repoConfig.setProperties(repoProperties);
        }

        // the name is changed from the Name field because name attribute does not change
        private String detailsRepoName;
        private String className;
        private String cmDataSource;
        private Boolean isReadOnly=Boolean.FALSE;

        public String getDetailsRepoName() {
            return detailsRepoName;
        }

        public void setDetailsRepoName(String name) {
            // The base class name receives the untrimmed value, while detailsRepoName holds the
            // trimmed one.
            super.setName(name);
            this.detailsRepoName=trim(name);
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className=trim(className);
        }

        public String getCmDataSource() {
            return cmDataSource;
        }

        /**
         * Sets the data source; blank values are stored as null.
         */
        public void setCmDataSource(String cmDataSource) {
            String value=null;
            // Null, empty and whitespace-only input all become null. Any other input is stored
            // untrimmed, so " ds " is kept with its spaces, unlike the other setters in these
            // forms, which trim.
            if ( cmDataSource!=null && cmDataSource.trim().length()>0 ) {
                value=cmDataSource;
            }
            this.cmDataSource=value;
        }

        public Boolean getIsReadOnly() {
            return isReadOnly;
        }

        public void setIsReadOnly(Boolean isReadOnly) {
            // A null submission (for example, an unchecked box) becomes false.
            this.isReadOnly=booleanValue(isReadOnly, false);
        }
    }

    /**
     * Inner class to handle the Edit of Library Services.
     */
    public static class LibraryForm extends RepositoryConfigForm {

        private static final long serialVersionUID = 1L;

        /**
         * Default constructor.
         */
        public LibraryForm() {
        }

        @Override
        public void populate(IRepositoryConfig config) {
            super.populate(config);
            // use the name from the passed in config object
            this.libraryRepoName=config.getName();
            this.isManaged=config.isManaged();
        }

        @Override
        public void cloneToRepositoryConfig(
                IRepositoryConfig repoConfig) {
            // set up the inherited fields:
            super.cloneToRepositoryConfig(repoConfig);

            Properties repoProperties=repoConfig.getProperties();
            if ( repoProperties==null ) {
                repoProperties=new Properties();
            }
            // The managed flag is stored as the string "true" or "false" under MANAGEMENT_ENABLED,
            // not through a typed setter.
            repoProperties.setProperty(
                    "MANAGEMENT_ENABLED",
                    isManaged.toString());
            repoConfig.setProperties(repoProperties);
        }

        // the name is changed from the Name field because name attribute does not change
        private String libraryRepoName;
        private Boolean isManaged;

        public String getLibraryRepoName() {
            return libraryRepoName;
        }

        public void setLibraryRepoName(String name) {
            super.setName(name);
            this.libraryRepoName=trim(name);
        }

        public Boolean getIsManaged() {
            return isManaged;
        }

        public void setIsManaged(Boolean isManaged) {
            this.isManaged=booleanValue(isManaged);
        }
    }

    /**
     * Inner class for adding or editing a Property to the selected repository.
     */
    public static class PropertyForm extends RepositoryConfigForm {

        private static final long serialVersionUID = 1L;

        /**
         * Default constructor.
         */
        public PropertyForm() {
        }

        @Override
        public void populate(IRepositoryConfig config) {
            super.populate(config);
            // the name from the super class is the real name, but we need the name attribute
            // for the form bean to be different:
            this.propertyRepoName=config.getName();
        }

        @Override
        public void cloneToRepositoryConfig(
                IRepositoryConfig repoConfig) {
            // set up the inherited fields:
            super.cloneToRepositoryConfig(repoConfig);

            Properties repoProperties=repoConfig.getProperties();
            if ( repoProperties==null ) {
                repoProperties=new Properties();
            }
            // add the key/value pair to the repository properties
            repoProperties.setProperty(key, value);
            repoConfig.setProperties(repoProperties);
        }

        // the name is changed from the Name field because name attribute does not change
        private String propertyRepoName;

        // added the key/value pair:
        private String key;
        private String value;

        public String getPropertyRepoName() {
            return propertyRepoName;
        }

        public void setPropertyRepoName(String name) {
            super.setName(name);
            this.propertyRepoName=trim(name);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key=trim(key);
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value=trim(value);
        }
    }

    /**
     * Allows a user to edit advanced configuration details (such as cache settings.)
     */
    public static class AdvancedDetailsForm extends RepositoryConfigForm {

        private static final long serialVersionUID = 1L;

        private String advancedDetailsRepoName;
        private Boolean isSearchEnabled=true;
        private Boolean isSearchIndexingEnabled=true;
        private Boolean isFulltextSearchEnabled=true;
        /**
         * Unlike the other settings, isStreamable has no initial value. It is set only by populate
         * or setIsStreamable.
         */
        private Boolean isStreamable;
        private Boolean isBinaryCacheEnabled=true;
        /**
         * These initial values match the fallbacks used by the setters, so a null submission and
         * an unpopulated form give the same numbers.
         */
        private Long binaryCacheTtl=300000L;
        private Integer binaryCacheMaxEntries=50;
        private Long binaryCacheMaxEntrySize=102400L;
        private Boolean isNodeCacheEnabled=true;
        private Integer nodeCacheMaxEntries=200;
        private Long nodeCacheTtl=120000L;

        public AdvancedDetailsForm() {
        }

        @Override
        public void populate(IRepositoryConfig config) {
            super.populate(config);
            // the name from the super class is the real name, but we need the name attribute
            // for the form bean to be different:
            this.advancedDetailsRepoName=config.getName();

            // populate overwrites every initial value with the config's own setting.
            isSearchEnabled = config.getSearchIsEnabled();
            isSearchIndexingEnabled = config.getSearchIndexingIsEnabled();
            isFulltextSearchEnabled = config.getFulltextSearchIsEnabled();
            isStreamable = config.isStreamable();
            isBinaryCacheEnabled = config.getBinaryCacheIsEnabled();
            binaryCacheMaxEntries = config.getBinaryCacheMaxEntries();
            binaryCacheMaxEntrySize = config.getBinaryCacheMaxEntrySize();
            binaryCacheTtl = config.getBinaryCacheTtl();
            isNodeCacheEnabled = config.getNodeCacheIsEnabled();
            nodeCacheMaxEntries = config.getNodeCacheMaxEntries();
            nodeCacheTtl = config.getNodeCacheTtl();
        }

        @Override
        public void cloneToRepositoryConfig(
                IRepositoryConfig repoConfig) {
            // set up the inherited fields:
            super.cloneToRepositoryConfig(repoConfig);

            repoConfig.setSearchIsEnabled( isSearchEnabled );
            repoConfig.setSearchIndexingIsEnabled( isSearchIndexingEnabled );
            repoConfig.setFulltextSearchIsEnabled( isFulltextSearchEnabled );

            Properties repoProperties=repoConfig.getProperties();
            if ( repoProperties==null ) {
                repoProperties=new Properties();
            }
            // Streaming is stored as the string "true" or "false" under STREAMING_ENABLED, while
            // the search and cache settings use typed setters.
            repoProperties.setProperty(
                    "STREAMING_ENABLED",
                    isStreamable.toString());
            repoConfig.setProperties(repoProperties);

            repoConfig.setBinaryCacheIsEnabled( isBinaryCacheEnabled );
            repoConfig.setBinaryCacheMaxEntrySize( binaryCacheMaxEntrySize );
            repoConfig.setBinaryCacheMaxEntries( binaryCacheMaxEntries );
            repoConfig.setBinaryCacheTtl( binaryCacheTtl );
            repoConfig.setNodeCacheIsEnabled( isNodeCacheEnabled );
            repoConfig.setNodeCacheMaxEntries( nodeCacheMaxEntries );
            repoConfig.setNodeCacheTtl( nodeCacheTtl );
        }

        public String getAdvancedDetailsRepoName() {
            return advancedDetailsRepoName;
        }

        public void setAdvancedDetailsRepoName(String name) {
            super.setName(name);
            this.advancedDetailsRepoName=trim(name);
        }

        public Boolean getIsSearchEnabled() {
            return isSearchEnabled;
        }

        public void setIsSearchEnabled(Boolean isEnabled) {
            // A null submission becomes true, which matches the field's initial value.
            isSearchEnabled=booleanValue(isEnabled, true);
        }

        public Boolean getIsSearchIndexingEnabled() {
            return isSearchIndexingEnabled;
        }

        public void setIsSearchIndexingEnabled(Boolean isSearchIndexingEnabled) {
            this.isSearchIndexingEnabled = booleanValue(isSearchIndexingEnabled, true);
        }

        public Boolean getIsFulltextSearchEnabled() {
            return isFulltextSearchEnabled;
        }

        public void setIsFulltextSearchEnabled(Boolean isFulltextSearchEnabled) {
            this.isFulltextSearchEnabled = booleanValue(isFulltextSearchEnabled, true);
        }

        public Boolean getIsStreamable() {
            return isStreamable;
        }

        public void setIsStreamable(Boolean isStreamable) {
            this.isStreamable = booleanValue(isStreamable);
        }

        public Boolean getIsBinaryCacheEnabled() {
            return isBinaryCacheEnabled;
        }

        public void setIsBinaryCacheEnabled(Boolean isBinaryCacheEnabled) {
            this.isBinaryCacheEnabled = booleanValue(isBinaryCacheEnabled, true);
        }

        public Long getBinaryCacheTtl() {
            return binaryCacheTtl;
        }

        public void setBinaryCacheTtl(Long binaryCacheTtl) {
            this.binaryCacheTtl = longValue(binaryCacheTtl, 300000L);
        }

        public Integer getBinaryCacheMaxEntries() {
            return binaryCacheMaxEntries;
        }

        public void setBinaryCacheMaxEntries(Integer binaryCacheMaxEntries) {
            this.binaryCacheMaxEntries = intValue(binaryCacheMaxEntries, 50);
        }

        public Long getBinaryCacheMaxEntrySize() {
            return binaryCacheMaxEntrySize;
        }

        public void setBinaryCacheMaxEntrySize(Long binaryCacheMaxEntrySize) {
            this.binaryCacheMaxEntrySize = longValue(binaryCacheMaxEntrySize, 102400L);
        }

        public Boolean getIsNodeCacheEnabled() {
            return isNodeCacheEnabled;
        }

        public void setIsNodeCacheEnabled(Boolean isNodeCacheEnabled) {
            this.isNodeCacheEnabled = booleanValue(isNodeCacheEnabled, true);
        }

        public Integer getNodeCacheMaxEntries() {
            return nodeCacheMaxEntries;
        }

        public void setNodeCacheMaxEntries(Integer nodeCacheMaxEntries) {
            this.nodeCacheMaxEntries = intValue(nodeCacheMaxEntries, 200);
        }

        public Long getNodeCacheTtl() {
            return nodeCacheTtl;
        }

        public void setNodeCacheTtl(Long nodeCacheTtl) {
            this.nodeCacheTtl = longValue(nodeCacheTtl, 120000L);
        }
    }

    /**
     * Inner class to handle the Deletion of one or more repository properties.
     */
    public static class DeletePropertyForm extends RepositoryConfigForm {

        private static final long serialVersionUID = 1L;

        /**
         * Default constructor.
         */
        public DeletePropertyForm() {
        }

        private String[] keys;

        public String[] getKeys() {
            return keys;
        }

        public void setKeys(String[] keys) {
            // The array is stored as given, without a copy.
            this.keys = keys;
        }
    }
}
