/*
 * An abstract Beehive page-flow controller that content-administration page flows extend; it
 * supplies their shared actions for adding content and folder nodes, uploading workflows,
 * persisting repository configuration and checking the selected node out, back in or reverting it.
 * Most operations follow one path: read the resource currently selected in the tree through the
 * static getSelectedResource, build a ContentContext carrying the delegated-admin role, call a
 * content control obtained from getControl, then refresh the cached paged results that feed the
 * tree and post a success or error message on the request. Adding a node is split across two
 * requests: addContentNode or addFolderNode only validates the name and, on success, forwards to
 * forwardAddNode.do, which performs the creation through SharedActions. Static helpers also
 * resolve repository names and facades by tree mode, delegated-admin taxonomies, download header
 * values and dates typed by the user.
 */
package content;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.RepositoryConfig;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentConstants;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.AddContentNodeForm;
import com.bea.jsptools.content.forms.AddFolderNodeForm;
import com.bea.jsptools.content.forms.AddNodeForm;
import com.bea.jsptools.content.forms.UploadWorkflowForm;
import com.bea.jsptools.content.helpers.SharedActions;
import com.bea.jsptools.content.repo.forms.RepositoryConfigForm;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.security.controls.CredentialMapperControl;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.NodeManager;
import com.bea.portal.tools.content.NodeResourceType;
import com.bea.portal.tools.content.NodeType;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.internal.NodeTaxonomyService;
import com.bea.portal.tools.content.repository.RepositoriesFacade;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoryResourceType;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeResourceType;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceFacade;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.TaxonomyService;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.oracle.content.spi.ucm.BridgeHelper;

import content.repo.details.RepoDetailsController;

import global.GlobalController;
import global.internal.AbstractBaseController;
import global.internal.PageFlowHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * The class-level annotations require a logged-in user, register the validation and content
 * message bundles (the latter under the name contentJsp that getMessage calls use below), require
 * name and connectionClass on RepositoryConfigForm, and route any AuthorizationException thrown by
 * an action to handleAuthorizationException. The date_bundle resource bundle declared here is the
 * one parseDate loads through DATE_BUNDLE_KEY.
 */
@ResourceBundlePaths(resourceBundlePaths = @ResourceBundlePath(name = "date_bundle", bundlePath = "com.bea.jsptools.common.DateFormats"))
@Jpf.Controller(loginRequired = true, messageBundles = {
        @Jpf.MessageBundle(bundlePath = "com.bea.jsptools.util.Validation"),
        @Jpf.MessageBundle(bundleName = "contentJsp", bundlePath = "wlp.tools.content.content")

}, validatableBeans = {
        @Jpf.ValidatableBean(
                type = RepositoryConfigForm.class,
                validatableProperties = {
                        @Jpf.ValidatableProperty(propertyName = "name",
                                displayNameKey = "name.displayName",
                                validateRequired = @Jpf.ValidateRequired(messageKey = "error.required")
                        ),
                        @Jpf.ValidatableProperty(propertyName = "connectionClass",
                                displayNameKey = "connectionClass.displayName",
                                validateRequired = @Jpf.ValidateRequired(messageKey = "error.required")
                        )
                }
        )
}, validatorVersion = Jpf.ValidatorVersion.oneOne,
        catches = {@Jpf.Catch(type = com.bea.content.AuthorizationException.class, method = "handleAuthorizationException")})
public abstract class BaseContent extends GlobalController implements ToolsConstants, ContentConstants {

    private static final long serialVersionUID = 1L;

    // Must equal the name given in the ResourceBundlePath annotation on this class, since
    // parseDate looks the date bundle up by this key.
    static public final String DATE_BUNDLE_KEY = "date_bundle";

    // Repository configuration operation types:
    protected static final int CREATE                  = 0;
    // These codes are only meaningful as the operationType argument of persistRepositoryConfig; a
    // value outside 0 to 5 reaches its default branch, which changes nothing but still refreshes
    // the repositories list.
    protected static final int UPDATE                  = 1;
    protected static final int DELETE                  = 2;
    protected static final int DELETE_PROPERTIES       = 3;
    protected static final int CREATE_PROPERTY         = 4;
    protected static final int UPDATE_PROPERTY         = 5;

    // Library operation types:
    protected static final int CHECKOUT_LATEST_VERSION = 0;
    // These codes reuse the numbers 0 to 3 of the repository configuration codes (CHECKOUT_VERSION
    // and UPDATE are both 1), so each set must only be passed to its own method, here
    // handleLibraryOpForSelectedNode.
    protected static final int CHECKOUT_VERSION        = 1;
    protected static final int CANCEL_CHECKOUT         = 2;
    protected static final int CHECK_IN_LATEST_VERSION = 3;

    static public final String DISCONNECT_REPO_ATTR_KEY     = "disconnectRepo";

    // Form property names:
    static public final String CONNECTION_CLASS_PROPERTY_NAME = "connectionClass";
    // These keys name the form fields that errors attach to: addNode and toggleAddNodeDialog pick
    // the content or folder name key by node type, and name and connectionClass match the
    // validatable properties declared in the class annotation.
    static public final String NAME_PROPERTY_NAME             = "name";
    static public final String TYPE_PROPERTY_NAME             = "type";
    static public final String CONTENT_NAME_PROPERTY_NAME     = "contentName";
    static public final String FOLDER_NAME_PROPERTY_NAME      = "folderName";

    // Dialog ids handed to toggleDialogForServerSideValidationFailure so the matching add dialog
    // is reopened after a failed validation.
    public static final String ADD_CONTENT_DIALOG_ID          = "addContentDialog";
    public static final String ADD_FOLDER_DIALOG_ID           = "addFolderDialog";

    // The checkin comment and workflow status are read from the outer request, first as a
    // parameter and then as a request attribute; the version name is read as a parameter from the
    // inner request first and then from the outer one.
    public static final String CHECKIN_COMMENT_ATTR            = "checkinComment";
    public static final String CHECKIN_LATEST_VERSION_DIALOG_ID = "checkinLatestVersionDialog";
    public static final String VERSION_NAME_ATTR               = "ver";
    public static final String WORKFLOW_CHECKIN_STATUS_OPTIONS_ATTR = "wfCheckinStatusOptReqAttr";
    public static final String WORKFLOW_CHECKIN_STATUS_ATTR    = "wfCheckinStat";


    @SuppressWarnings("unused")
    private static final int pageSize = 10;

    // Debug channel written to when a download file name cannot be URL-encoded and while parsing
    // dates in parseDate.
    private static final Debug debug = Debug.getInstance(BaseContent.class);

    // addWorkflow's validation-error forward targets toggleAddWorkflowDialog.do, so a subclass
    // that offers workflow upload must override this action; reaching this base version always
    // throws.
    @Jpf.Action
    protected Forward toggleAddWorkflowDialog() {
        throw new UnsupportedOperationException("BaseContent.toggleAddWorkflowDialog " +
        "should be an abstract method.  However, some of the subclasses do not " +
        "override it, therefore a base implementation is required.");
    }

    /**
     * Instantiable, non-Folder Types in repository
     *
     * @throws RepositoryException
     */
    public static Map<ID, String> getInstantiableNonFolderTypes() throws RepositoryException {
        // Starting from an empty map means callers get an empty map rather than null when neither
        // a repository nor a node is selected.
        Map<ID, String> typeMap = Collections.emptyMap();

        // A selected repository takes precedence; when a node is selected instead, the name of the
        // repository that owns the node is used.
        RepositoryFacade repositoryFacade = BaseContent.getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = BaseContent.getSelectedResource(NodeFacade.class);

        String repoName = null;
        if (repositoryFacade != null) {
            repoName = repositoryFacade.getRepositoryName();
        } else if (nodeFacade != null) {
            repoName = nodeFacade.getRepositoryFacade().getRepositoryName();
        }

        ContentTypeControl typeControl = null;
        try {
            if (repoName != null) {
                // The control is created only when a repository name is known, and the finally
                // block destroys it even if the type query throws.
                typeControl = (ContentTypeControl) PageFlowHelper.createControl(ContentTypeControl.class);
                typeMap = getInstantiableNonFolderTypseMap(repoName, typeControl);
            } else {
                typeMap = Collections.emptyMap();
            }
        } finally {
            if (typeControl != null) {
                PageFlowHelper.destroyControl(typeControl);
            }
        }

        return typeMap;
    }

    // Drains every page of the instantiable non-folder types for one repository into an ID-to-name
    // map using the delegated-admin context; the caller owns the control passed in and is
    // responsible for destroying it.
    private static Map<ID, String> getInstantiableNonFolderTypseMap(String repoName,
                                                                    ContentTypeControl typeControl)
            throws RepositoryException {

        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        // Results are fetched ten at a time, and the loop below walks all pages, so the page size
        // affects only how many types each round trip returns, not how many end up in the map.
        FilterablePagedResult typesPagedResult =
                typeControl.getInstantiableNonFolderTypes(contentContext, repoName, 10);

        // A LinkedHashMap keeps the types in the order the paged result delivers them, which is
        // the order callers see when listing them; if the same ID appeared twice, the later name
        // would replace the earlier one.
        Map<ID, String> typesMap = new LinkedHashMap<ID, String>();
        while (typesPagedResult.hasNextPage()) {
            Iterator iterator = typesPagedResult.nextPage();
            while (iterator.hasNext()) {
                ObjectClass type = (ObjectClass) iterator.next();
                typesMap.put(type.getId(), type.getName());
            }
        }

        return typesMap;
    }


    /**
     * Determine the nodes target and refresh the paged results that contains
     * the selected target.
     *
     * @throws ContentException
     */
    protected void refreshContentNodePagedResultsContainingSelectedNode()
            throws RepositoryException, UnsupportedEncodingException, ContentException {

        // With no node selected there is nothing to locate, so the method returns without
        // refreshing anything.
        NodeFacade nodeFacade = BaseContent.getSelectedResource(NodeFacade.class);
        if (nodeFacade != null) {
            // Get the target's parent (we need to refresh the paged result that contains the target).
            Node node = nodeFacade.getNode();
            String path = node.getPath();

            // A NodeID is built from the node's repository path so NodeTaxonomyService can produce
            // the tree taxonomy string that keys the cached paged results.
            NodeIDBuilder idBuilder = new NodeIDBuilder();
            idBuilder = idBuilder.setNodePath(path);
            NodeID nodeID = idBuilder.createResourceID();

            NodeTaxonomyService nodeTaxSvc = new NodeTaxonomyService();
            TaxonomyBuilder taxBuilder = nodeTaxSvc.getTaxonomy(nodeID);
            String selectedNodeTreeTaxonomy = taxBuilder.toString();

            // The paged result that lists the selected node belongs to its parent, so the parent's
            // taxonomy and ID are what the overload below needs.
            String parentNodeTreeTaxonomy = Utilities.getParentTaxonomy(selectedNodeTreeTaxonomy);
            ID selectedParentID = nodeFacade.getParentID();

            refreshContentNodePagedResultsContainingSelectedNode(parentNodeTreeTaxonomy, selectedParentID);
        }
    }

    /**
     * Refresh the paged results that contains the selectedTreeNode.  The contents of the
     * paged result are the contents of the parent of the selectedTreeNode.
     *
     * @param parentNodeTreeTaxonomy
     * @param parentID
     *
     * @throws ContentException
     */
    protected void refreshContentNodePagedResultsContainingSelectedNode( String parentNodeTreeTaxonomy, ID parentID )
            throws RepositoryException, UnsupportedEncodingException, ContentException {

        // Refreshes the parent's cached child list and then the working-nodes lists, so both the
        // repository tree and the workspace views reflect a change to one of the parent's
        // children.
        ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
        ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        ContentTreeBuilder.refreshContentNodesPagedResult(parentNodeTreeTaxonomy, parentID, nodeControl, getRequest());

        ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
        ContentTreeBuilder.refreshWorkingNodesPagedResults(versionControl, getRequest());
    }

    /**
     * Refresh the paged results that contains the children of the current selectedTreeNode.
     */
    protected void refreshChildContentNodePagedResultsBelowSelectedNode()
            throws RepositoryException, UnsupportedEncodingException {

        // Unlike the methods above, this refreshes the list beneath the selection rather than the
        // list containing it; a selected node is checked before a selected repository.
        RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);

        ID parentID = null;
        TaxonomyBuilder taxonomyBuilder = null;
        if (nodeFacade != null) {
            // The selected resource itself is the parent here, because its own children are the
            // paged result being refreshed.
            parentID = nodeFacade.getID();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(nodeFacade);
        } else if (repositoryFacade != null) {
            parentID = repositoryFacade.getID();
            taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(repositoryFacade);
        } else {
            // No content child pagedResults to refresh so nothing to do so just return;
            return;
        }

        // The taxonomy is built from the selected resource so it names that resource's child list
        // in the tree cache.
        String selectedTaxonomy = taxonomyBuilder.buildTaxonomy().toString();
        ContentNodeControl contentNode = (ContentNodeControl) getControl(ContentNodeControl.class);
        ContentTreeBuilder.refreshContentNodesPagedResult(selectedTaxonomy, parentID, contentNode, getRequest());
    }

    // Returns the delegated-admin taxonomy of the selected node, or the content root taxonomy of
    // the selected repository; any other selection yields null.
    public String getSelectedNodeDATaxonomy() {
        String selectedNodeDATaxonomy = null;

        ResourceType resourceType = getSelectedResourceType();
        if (NodeResourceType.getNodeResourceType().equals(resourceType)) {
            NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
            if (nodeFacade != null) {
                selectedNodeDATaxonomy = ContentSecurityHelper.getTaxonomy(nodeFacade.getNode());
            }
        } else {
            RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
            if (RepositoryResourceType.getRepositoryResourceType().equals(resourceType)) {
                String repositoryName = repositoryFacade.getRepositoryName();
                // A repository has no node of its own, so its repository-level content root
                // taxonomy stands in for the node taxonomy.
                selectedNodeDATaxonomy = ContentSecurityHelper.getRootTaxonomy(repositoryName, "content");
            }
        }

        return selectedNodeDATaxonomy;
    }

    // Returns the delegated-admin taxonomy of the selected type; when a property definition is
    // selected, its owning type is used, and null comes back when neither can be found.
    public String getSelectedTypeDATaxonomy() {
        String selectedDATaxonomy = null;

        ResourceType resourceType = getSelectedResourceType();
        TypeFacade typeFacade = null;
        if (TypeResourceType.getTypeResourceType().equals(resourceType)) {
            typeFacade = getSelectedResource(TypeFacade.class);
        } else {
            PropertyDefinitionFacade propertyDefFacade =
                    getSelectedResource(PropertyDefinitionFacade.class);
            if (propertyDefFacade != null) {
                typeFacade = propertyDefFacade.getTypeFacade();
            }
        }

        if (typeFacade != null) {
            ObjectClass type = typeFacade.getType();
            selectedDATaxonomy = ContentSecurityHelper.getTaxonomy(type);
        }

        return selectedDATaxonomy;
    }

    /**
     * Set up the general error message for RepositoryExceptions.
     *
     * @param request
     * @param e       Exception
     */
    protected static void setStatusMsgForRepositoryException( HttpServletRequest request, Exception e ) {
        // Messages are attached to the outer request so the enclosing portal page, not only the
        // scoped page flow, can display them.
        HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
        String message = e.getLocalizedMessage();
        // Logging the exception through the message catalog returns the message key that
        // reportError then resolves against the PortalAdminToolsLogLocalizer bundle, with the
        // exception's localized message as its argument.
        String errorMsgKey = PortalAdminToolsLogger.repositoryException(message, e);
        ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[]{message});

        // The exception is also exposed to the rendering page under the attribute name exception.
        outerRequest.setAttribute("exception", e);
    }

    /**
     * Set up the general error message for RepositoryExceptions.
     *
     * @param e Exception
     */
    protected void setStatusMsgForRepositoryException( Exception e ) {
        // Instance convenience that supplies this controller's outer request to the static
        // version.
        HttpServletRequest outerRequest = getOuterRequest();
        setStatusMsgForRepositoryException(outerRequest, e);
    }

    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "forwardAddNode.do"),
            @Jpf.Forward(name = "validationError", path = "toggleAddNodeDialog.do"),
            @Jpf.Forward(name = "error", path = "begin.do")})
    protected Forward addContentNode(AddContentNodeForm form) {
        return addNode(form);
    }

    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "forwardAddNode.do"),
            @Jpf.Forward(name = "validationError", path = "toggleAddNodeDialog.do"),
            @Jpf.Forward(name = "error", path = "begin.do")})
    protected Forward addFolderNode(AddFolderNodeForm form) {
        // The folder form is cleared only after a successful validation so a reopened folder
        // dialog starts empty, while a failed attempt keeps what the user typed.
        Forward forward = addNode(form);
        if ("success".equals(forward.getName())) {
            form.clear();
        }
        return forward;
    }

    /**
     * Add Node
     *
     * @param form
     * @return
     */
    protected Forward addNode(AddNodeForm form) {

        String returnValue = "success";
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        String validatedProp = null;
        String name = null;
        // The form must carry a node type; any value other than the content node type is handled
        // as a folder, reading the folder name field.
        Integer nodeType = form.getNodeType();

        if (NodeType.CONTENT.nodeType() == nodeType.intValue()) {
            name = form.getContentName();
            validatedProp = CONTENT_NAME_PROPERTY_NAME;
        } else {
            name = form.getFolderName();
            validatedProp = FOLDER_NAME_PROPERTY_NAME;
        }

        // A missing name is reported against the field chosen above and sends the user back to the
        // dialog through toggleAddNodeDialog.do.
        if (StringUtilities.isNullOrEmpty(name)) {
            String msgName = getMessage("name", "contentJsp", request);
            PageFlowUtils.addActionError(outerRequest, validatedProp, "error.required", msgName);
            returnValue = "validationError";
        } else {
            String parentPath = form.getParentPath();
            // The path the new node would occupy under the parent, used only to test whether
            // something already exists there.
            String newNodePath = PathHelper.addLast(parentPath, name);

            Node node = null;
            // The lookup is a duplicate check: NoSuchNodeException is the expected outcome meaning
            // the name is free, so it is ignored and node stays null.
            try {
                ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

                ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
                node = nodeControl.getNode(contentContext, newNodePath);
            } catch (NoSuchNodeException ignored) {
                ThrowableUtilities.ignored(ignored);
            } catch (RepositoryException e) {
                form.clear();
                setStatusMsgForRepositoryException(e);
                returnValue = "error";
            }

            // An existing node at that path means the name is taken, so a duplicate error is
            // raised and the dialog is shown again.
            if (node != null) {
                PageFlowUtils.addActionError(request, validatedProp, "error.duplicate", name);
                returnValue = "validationError";
            }
        }

        return createActionForward(returnValue);
    }


    /**
     * Forward to SharedActions.addNode()
     *
     * @param form
     * @return
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "begin.do"),
            @Jpf.Forward(name = "error", path = "begin.do")})
    protected Forward forwardAddNode(AddNodeForm form) {

        // Performs the creation that addNode validated, handing all five content controls, the
        // form and the request and response to SharedActions.addNode; the returned forward is told
        // to refresh the view action.
        ContentNodeControl contentNode = (ContentNodeControl) getControl(ContentNodeControl.class);
        ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
        ContentRepositoryControl contentRepository =
                (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
        ContentWorkflowControl contentWorkflow =
                (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
        ContentVersionControl contentVersion =
                (ContentVersionControl) getControl(ContentVersionControl.class);

        AbstractBaseController.InternalForward forward =
                SharedActions.addNode(contentNode, contentType, contentRepository, contentVersion,
                        contentWorkflow, form, getRequest(), getResponse());

        forward.setRefreshAction("view");

        return forward;
    }


    /**
     * Toggle the Add Node Dialog (for Content and Folder).
     *
     * @param form
     * @return
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "begin.do"),
            @Jpf.Forward(name = "error", path = "begin.do")})
    protected Forward toggleAddNodeDialog(AddNodeForm form) {

        // The success forward created first is replaced in both branches below; it matters only as
        // the declared type of the variable.
        AbstractBaseController.InternalForward forward = createActionForward("success");
        String[] validatedProperties = null;

        Integer nodeType = form.getNodeType();

        if (nodeType != null) {
            String dialogId           = null;

            // nodeType is an Integer, so the comparison below unboxes it; the null check above
            // guarantees it is set.
            final int CONTENT = NodeType.CONTENT.nodeType();
            if (nodeType == CONTENT) {
                validatedProperties = new String[]{ CONTENT_NAME_PROPERTY_NAME };
                dialogId = ADD_CONTENT_DIALOG_ID;
            } else {
                validatedProperties = new String[]{ FOLDER_NAME_PROPERTY_NAME };
                dialogId = ADD_FOLDER_DIALOG_ID;
            }
            // The returned value is the forward name that reopens the dialog whose id matches the
            // node type with its field errors.
            String returnValue = toggleDialogForServerSideValidationFailure(dialogId, validatedProperties);

            forward = createActionForward(returnValue);
        } else {
            forward = createActionForward("error");
        }
        // Set on every path, including the error forward used when the form has no node type.
        forward.setRefreshAction("view");

        // SharedActions.checkForPostBackUrl may replace the forward when the request names a page
        // to return to.
        return SharedActions.checkForPostBackUrl(forward, getRequest(), getResponse(), false, false);
    }

    /**
     * Add Workflow
     *
     * @param form
     * @return
     */
    @Jpf.Action(validationErrorForward = @Jpf.Forward(name = "decValidationError", path = "toggleAddWorkflowDialog.do"),
            forwards = {
                    @Jpf.Forward(name = "success", path = "begin.do"),
                    @Jpf.Forward(name = "error", path = "begin.do")}
    )
    protected Forward addWorkflow(UploadWorkflowForm form) {
        // By the time this runs the form has passed declarative validation; failures go to
        // toggleAddWorkflowDialog.do instead of reaching here.
        ContentWorkflowControl contentWorkflow =
                (ContentWorkflowControl) getControl(ContentWorkflowControl.class);

        return SharedActions.addWorkflow(contentWorkflow, form, getRequest());
    }

    protected void persistRepositoryConfig( RepositoryConfigForm repoConfigForm,
                                            String username,
                                            String password,
                                            int operationType,
                                            ContentRepositoryControl repoControl,
                                            CredentialMapperControl credentialMapperControl) {

        // Applies one repository configuration change selected by operationType, reports a success
        // or error message on the outer request, and then refreshes the cached repositories list;
        // any exception from the change itself is reported as a descriptor persistence failure
        // under the repository configuration service title.
        String repoName = repoConfigForm.getName();

        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        // Every control call below runs under a context that carries the delegated-admin role.
        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        try {
            IRepositoryConfig repoConfig = null;
            switch( operationType ) {
                case CREATE:
                    // A new configuration is built under the form's name and filled from the form
                    // before being created.
                    repoConfig = new RepositoryConfig(repoName);
                    repoConfigForm.cloneToRepositoryConfig(repoConfig);

                    // Set the mapping username & password when given:
                    if ( username != null ) {
                        repoConfig.setUserName(username);
                        if (password != null) {
                            repoConfig.setPassword(password);
                        }
                    }

                    repoControl.createRepositoryConfig(contentContext, repoConfig);

                    String statusMsgTemplate =
                            getMessage("add.repo.connection.success.message.template", "contentJsp", request);
                    String statusMsg = MessageFormat.format(statusMsgTemplate, repoName);
                    Utilities.addSuccessMessage(outerRequest, statusMsg);

                    break;

                case UPDATE:
                    // An existing configuration is loaded by name and the form's values are copied
                    // onto it before it is saved back.
                    repoConfig = repoControl.getRepositoryConfig(contentContext, repoName);
                    repoConfigForm.cloneToRepositoryConfig(repoConfig);
                    repoControl.updateRepositoryConfig(contentContext, repoConfig);

                    statusMsgTemplate =
                            getMessage("repo.config.edit.succeeded.message.template", "contentJsp", request);
                    statusMsg = MessageFormat.format(statusMsgTemplate, repoName);
                    Utilities.addSuccessMessage(outerRequest, statusMsg);

                    break;

                // Remove the existing configuration:
                case DELETE:
                    // Without a name there is nothing to remove, so a null-attribute message is
                    // posted and no control call is made.
                    if (repoName == null) {
                        setStatusMsgForNullAttribute("repoName", request);
                        break;
                    }

                    // A repository the control reports as not removable is left in place and an
                    // error message names it.
                    boolean isRemovable = repoControl.isRemovable(contentContext, repoName);
                    if (isRemovable) {
                        repoControl.removeRepositoryConfig(contentContext, repoName);

                        // Cached workflow paging for the removed repository is discarded so the
                        // tree no longer shows its workflows.
                        ContentTreeBuilder.clearCachedWorkflowsPagedResult(repoName, request);

                        statusMsgTemplate =
                                getMessage("disconnect.repo.succeeded.message.template", "contentJsp", request);
                        statusMsg = MessageFormat.format(statusMsgTemplate, repoName);
                        Utilities.addSuccessMessage(outerRequest, statusMsg);
                    } else {
                        statusMsgTemplate =
                                getMessage("repo.not.removable.template",
                                        "contentJsp",
                                        request);
                        statusMsg =
                                MessageFormat.format(statusMsgTemplate, repoName);
                        Utilities.addErrorMessage(outerRequest, statusMsg);
                    }
                    break;

                case DELETE_PROPERTIES:
                    // DELETE_PROPERTIES requires the caller to pass RepoDetailsController's
                    // DeletePropertyForm; any other form fails the cast and lands in the general
                    // exception handler below.
                    RepoDetailsController.DeletePropertyForm deletePropertyForm =
                            (RepoDetailsController.DeletePropertyForm) repoConfigForm;

                    repoConfig = repoControl.getRepositoryConfig(contentContext, repoName);
                    Properties repoProperties = repoConfig.getProperties();

                    boolean foundAPropToDelete = false;
                    // Each key is removed from the stored properties; for example, with stored
                    // keys a and c and requested keys a and b, only a is removed and the flag
                    // becomes true, so the reduced set is saved.
                    for (String propertyKey : deletePropertyForm.getKeys()) {
                        if (repoProperties.remove(propertyKey) != null) {
                            foundAPropToDelete = true;
                        }
                    }
                    // The configuration is written back only if at least one requested key
                    // existed; otherwise nothing is saved and a not-found error is shown.
                    if (foundAPropToDelete) {
                        repoConfig.setProperties(repoProperties);
                        repoControl.updateRepositoryConfig(contentContext, repoConfig);
                    } else {
                        statusMsgTemplate =
                                getMessage("repo.config.delete.properties.failed.not.found.message.template",
                                        "contentJsp",
                                        request);
                        statusMsg =
                                MessageFormat.format(statusMsgTemplate, repoName);
                        Utilities.addErrorMessage(outerRequest, statusMsg);
                    }
                    break;

                case CREATE_PROPERTY:
                    // CREATE_PROPERTY and UPDATE_PROPERTY use the same put, which adds the key or
                    // replaces its existing value; they differ only in the success message
                    // template.
                    RepoDetailsController.PropertyForm propertyForm =
                            (RepoDetailsController.PropertyForm) repoConfigForm;
                    String propertyName = propertyForm.getKey();
                    String propertyValue = propertyForm.getValue();

                    repoConfig = repoControl.getRepositoryConfig(contentContext, repoName);
                    repoProperties = repoConfig.getProperties();
                    repoProperties.put(propertyName, propertyValue);
                    repoConfig.setProperties(repoProperties);
                    repoControl.updateRepositoryConfig(contentContext, repoConfig);

                    statusMsgTemplate =
                            getMessage("repo.config.add.property.succeeded.message.template", "contentJsp", request);
                    statusMsg = MessageFormat.format(statusMsgTemplate, propertyName);
                    Utilities.addSuccessMessage(outerRequest, statusMsg);

                    break;

                case UPDATE_PROPERTY:
                    propertyForm =
                            (RepoDetailsController.PropertyForm) repoConfigForm;
                    propertyName = propertyForm.getKey();
                    propertyValue = propertyForm.getValue();

                    repoConfig = repoControl.getRepositoryConfig(contentContext, repoName);
                    repoProperties = repoConfig.getProperties();
                    repoProperties.put(propertyName, propertyValue);
                    repoConfig.setProperties(repoProperties);
                    repoControl.updateRepositoryConfig(contentContext, repoConfig);

                    statusMsgTemplate =
                            getMessage("repo.config.edit.property.succeeded.message.template", "contentJsp", request);
                    statusMsg = MessageFormat.format(statusMsgTemplate, propertyName);
                    Utilities.addSuccessMessage(outerRequest, statusMsg);

                    break;

                default:
                    break;
            }
            // The repositories list is refreshed after every branch, including not-removable,
            // nothing-found and default, and its own try keeps a refresh failure reported as a
            // repository exception rather than a persistence failure.
            try {
                ContentTreeBuilder.refreshReposPagedResult(repoControl, request);
            } catch (RepositoryException e) {
                setStatusMsgForRepositoryException(e);
            }
        } catch (Exception e) {
            String serviceName = getMessage("repo.config.service.title", "contentJsp", request);
            setStatusMsgForDescriptorBeanPersistenceException(serviceName, e, request);
        }
    }

    // Runs one library operation code on the node selected in the tree and returns the forward
    // name success or error; a node must be selected before this is called, and repository
    // failures are caught and reported here rather than thrown.
    protected String handleLibraryOpForSelectedNode( int operation,
                                                     ContentNodeControl nodeControl,
                                                     ContentVersionControl versionControl,
                                                     ContentWorkflowControl workflowControl ) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        String returnValue = "success";
        try {
            NodeFacade nodeFacade = BaseContent.getSelectedResource(NodeFacade.class);
            String repoName = nodeFacade.getID().getRepositoryName();
            String selectedNodeUid = nodeFacade.getID().getUid();
            String selectedNodeName = nodeFacade.getNodeName();

            TaxonomyBuilder taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(nodeFacade);
            String selectedTaxonomy = taxonomyBuilder.buildTaxonomy().toString();
            String parentTaxonomy = Utilities.getParentTaxonomy(selectedTaxonomy);

            // The node's ID is rebuilt from the facade's repository name and UID so the version
            // and node controls can address it.
            ID selectedNodeId = new ID(repoName, selectedNodeUid);

            String treeMode = Utilities.getTreeMode(request);

            // The node is reloaded to learn its parent ID, which names the paged result to refresh
            // after the operation.
            Node selectedNode = nodeControl.getNodeByUUID(contentContext, selectedNodeId);
            ID parentId = selectedNode.getParentId();
            switch (operation) {
                case CHECKOUT_LATEST_VERSION:
                case CHECKOUT_VERSION:
                    // CHECKOUT_LATEST_VERSION and CHECKOUT_VERSION share this branch; the
                    // requested version alone decides which version is checked out.
                    String versionName = request.getParameter(VERSION_NAME_ATTR);
                    if (versionName == null) {
                        versionName = outerRequest.getParameter(VERSION_NAME_ATTR);
                    }

                    // A missing or blank version name is passed as null, which checks out the
                    // latest version; for example ver=3 checks out version 3, while ver set to
                    // spaces checks out the latest.
                    if (versionName == null || versionName.trim().equals("")) {
                        versionControl.checkOut(contentContext, selectedNodeId, null);
                    } else {
                        versionControl.checkOut(contentContext, selectedNodeId, versionName);
                    }

                    // In workspace mode the selected tree state for this node is cleared after the
                    // checkout.
                    if ("modeContentWorkspace".equals(treeMode)) {
                        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                        tsBean.clearSelectedTreeState(request, selectedTaxonomy);
                    }

                    refreshPagedResults(parentTaxonomy, parentId, request);

                    String successMsgTemplate =
                            getMessage("checkoutSuccessTemplate", "contentJsp", request);
                    String successMsg =
                            MessageFormat.format(successMsgTemplate, selectedNodeName);
                    Utilities.addSuccessMessage(request, successMsg);
                    break;

                case CANCEL_CHECKOUT:
                    versionName = request.getParameter(VERSION_NAME_ATTR);
                    if (versionName == null) {
                        versionName = outerRequest.getParameter(VERSION_NAME_ATTR);
                    }

                    successMsgTemplate = null;
                    boolean clearSelectedTreeState = false;
                    boolean removedNode = false;

                    // Cancelling the checkout of the first version removes the node.
                    if ("1".equals(versionName) && versionControl.isCheckedOutByCurrentUser(selectedNodeId, request)) {
                        nodeControl.remove(contentContext, selectedNodeId);
                        removedNode = true;
                        clearSelectedTreeState = true;
                        successMsgTemplate =
                                getMessage("revertAndRemoveSuccessTemplate", "contentJsp", request);
                    }

                    if (!removedNode) {
                        versionControl.revert(contentContext, selectedNodeId);
                        successMsgTemplate =
                                getMessage("revertSuccessTemplate", "contentJsp", request);
                    }

                    // Removal always clears the selection because the selected node no longer
                    // exists; in workspace mode the selection is cleared for a plain revert too.
                    if (clearSelectedTreeState || "modeContentWorkspace".equals(treeMode)) {
                        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
                        tsBean.clearSelectedTreeState(request, selectedTaxonomy);
                    }

                    refreshPagedResults(parentTaxonomy, parentId, request);

                    successMsg = MessageFormat.format(successMsgTemplate, selectedNodeName);
                    Utilities.addSuccessMessage(request, successMsg);
                    break;

                case CHECK_IN_LATEST_VERSION:
                    // Check-in has its own method because it reads a comment and an optional
                    // workflow status and can fail on an unknown status.
                    returnValue = doCheckinLatestVersion(selectedNode, nodeControl, versionControl, workflowControl);
                    break;

                default:
                    // An unknown operation code is reported with the code itself as the message
                    // argument and returns error.
                    returnValue = "error";

                    String errorMsgTemplate =
                            getMessage("unexpectedOperationTemplate", "contentJsp", request);
                    String errorMsg =
                            MessageFormat.format(errorMsgTemplate, operation);
                    Utilities.addErrorMessage(request, errorMsg);
                    break;
            }
        } catch (RepositoryException e) {
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }

        return returnValue;
    }

    // Checks in the node's current version after applying an optional workflow status and comment
    // from the request, then refreshes the affected tree lists and posts a success message;
    // returns error without checking in when the status text is not one of the workflow's
    // statuses.
    protected String doCheckinLatestVersion( Node node,
                                             ContentNodeControl nodeControl,
                                             ContentVersionControl versionControl,
                                             ContentWorkflowControl workflowControl )
            throws RepositoryException {

        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        String returnValue = "success";

        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        // A request parameter takes precedence, and a request attribute set by an earlier action
        // is the fallback when the parameter is missing or empty.
        String comment = outerRequest.getParameter(CHECKIN_COMMENT_ATTR);
        if (StringUtilities.isNullOrEmpty(comment)) {
            comment = (String) outerRequest.getAttribute(CHECKIN_COMMENT_ATTR);
        }

        String requestedWorkflowStatus = outerRequest.getParameter(WORKFLOW_CHECKIN_STATUS_ATTR);
        if (StringUtilities.isNullOrEmpty(requestedWorkflowStatus)) {
            requestedWorkflowStatus = (String) outerRequest.getAttribute(WORKFLOW_CHECKIN_STATUS_ATTR);
        }

        ID nodeId = node.getId();

        // The current version is fetched, changed in place below and then passed to checkIn, so
        // those changes are part of the check-in.
        VirtualNode vNode = versionControl.getVirtualNode(contentContext, nodeId);
        Version currentVersion = vNode.getCurrentVersion();

        // Get the status code for the requested WorkflowStatus.
        if (!StringUtilities.isNullOrEmpty(requestedWorkflowStatus)) {
            // Status text the node's workflow does not define stops here with an error, before
            // checkIn, so the version is left unchanged.
            Integer statusCode = getStatusCode(node, requestedWorkflowStatus);
            if (statusCode == null) {
                returnValue = "error";

                String errorMsgTemplate =
                        getMessage("unreconizedWorkflowStatus", "contentJsp", request);
                String errorMsg =
                        MessageFormat.format(errorMsgTemplate, requestedWorkflowStatus);
                Utilities.addErrorMessage(request, errorMsg);
                return returnValue;
            }
            currentVersion.setStatus(statusCode);
        }

        // An empty comment leaves whatever comment the current version already has.
        if (!StringUtilities.isNullOrEmpty(comment)) {
            currentVersion.setComment(comment);
        }

        versionControl.checkIn(contentContext, nodeId, currentVersion);

        // After the check-in the facade is looked up again by the node's path to compute its tree
        // taxonomy and that of its parent for the refresh below.
        NodeIDBuilder nodeIDBuilder = new NodeIDBuilder();
        String nodePath = node.getPath();
        nodeIDBuilder = nodeIDBuilder.setNodePath(nodePath);
        NodeID nodeID = nodeIDBuilder.createResourceID();

        NodeManager nodeManager = NodeManager.Factory.getNodeManager();
        NodeFacade nodeFacade = nodeManager.getResource(NodeFacade.class, nodeID);
        TaxonomyBuilder taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(nodeFacade);

        String selectedTaxonomy = taxonomyBuilder.buildTaxonomy().toString();
        String parentTaxonomy = Utilities.getParentTaxonomy(selectedTaxonomy);

        String treeMode = Utilities.getTreeMode(request);
        if ("modeContentWorkspace".equals(treeMode)) {
            TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
            tsBean.clearSelectedTreeState(request, selectedTaxonomy);
        }

        ID parentId = node.getParentId();
        // Which list is refreshed depends on the tree mode, as decided in refreshPagedResults.
        refreshPagedResults(parentTaxonomy, parentId, request);

        String successMsgTemplate =
                getMessage("checkinSuccessTemplate", "contentJsp", request);
        String nodeName = node.getName();
        // The template receives the node name as its first argument and the checked-in version
        // name as its second.
        String successMsg =
                MessageFormat.format(successMsgTemplate, nodeName, currentVersion.getVersionName());
        Utilities.addSuccessMessage(request, successMsg);

        return returnValue;
    }

    // Builds a Content-Disposition value that offers the file as a download with its name
    // URL-encoded; with a null file name the value stays the bare prefix attachment;filename with
    // no name attached.
    protected String getContentDispositionHeaderValue( String fileName ) {
        StringBuffer headerValue = new StringBuffer("attachment;filename");

        HttpServletRequest req = getRequest();

        // The agent is lower-cased so the substring tests below match regardless of case.
        String agent = req.getHeader("USER-AGENT");
        if (agent != null) {
            agent = agent.toLowerCase();
        }
        String encoding = req.getCharacterEncoding();
        HttpServletResponse res = getResponse();
        if (null ==encoding && null != res.getCharacterEncoding()) {
            encoding = res.getCharacterEncoding();
        } else
            encoding = "UTF-8";

        if (null != fileName) {
            String encodedFilename = null;
            try {
                encodedFilename = URLEncoder.encode(fileName, encoding);
            } catch (Throwable e) {
                if (debug.ON) {
                    debug.out("Unable to encode file name associated with download:" + fileName);
                    debug.out(e);
                }
                // If encoding fails the raw file name is used unchanged, so the header is still
                // produced.
                encodedFilename = fileName;
            }
            // URLEncoder encodes spaces as '+'; use %20 instead
            encodedFilename = encodedFilename.replaceAll("\\+", "%20");

            // msie is tested before mozilla because Internet Explorer agents also contain mozilla;
            // for a name like my report.pdf and UTF-8, IE receives filename=my%20report.pdf; while
            // Mozilla-style agents receive filename*=UTF-8''my%20report.pdf; with the charset
            // named.
            if (null != agent && -1 != agent.indexOf("msie")) {
                headerValue.append("=").append(encodedFilename).append(";");
            } else if (null != agent && -1 != agent.indexOf("mozilla")) {
                headerValue.append("*=").append(encoding).append("''").append(encodedFilename).append(";");
            } else {
                headerValue.append("=").append(encodedFilename).append(";");
            }
        }
        return headerValue.toString();
    }

    // Refreshes the list that shows the parent's children in repository or type tree modes, or the
    // working-nodes lists when the tree is in workspace mode.
    private void refreshPagedResults( String parentTaxonomy, ID parentID, HttpServletRequest request )
            throws RepositoryException {
        String treeMode = Utilities.getTreeMode(request);
        if (!"modeContentWorkspace".equals(treeMode)) {
            ContentNodeControl contentNode =
                    (ContentNodeControl) getControl(ContentNodeControl.class);
            ContentTreeBuilder.refreshContentNodesPagedResult(parentTaxonomy, parentID, contentNode, request);
        } else {
            ContentVersionControl contentVersion =
                    (ContentVersionControl) getControl(ContentVersionControl.class);
            ContentTreeBuilder.refreshWorkingNodesPagedResults(contentVersion, request);
        }
    }

    // Maps a workflow status label to its numeric code by scanning the node's workflow status map,
    // returning null when no status has that text; a null label is rejected with
    // IllegalArgumentException.
    private Integer getStatusCode( Node node, String statusText )
            throws RepositoryException {
        if (statusText == null) {
            throw new IllegalArgumentException("statusText is null");
        }

        Workflow workflow = node.getWorkflow();
        Map<Integer, String> statusTextMap = workflow.getStatusText();
        Set<Integer> keySet = statusTextMap.keySet();

        Integer statusCode = null;
        // The loop does not stop at a match, so if several codes shared the same label the last
        // one iterated would be returned.
        for (Integer key : keySet) {
            if (statusText.equals(statusTextMap.get(key))) {
                statusCode = key;
            }
        }

        return statusCode;
    }

    // True for a null array, an empty array, or one whose entries are all null or whitespace; for
    // example {" ", null} gives true while {"", "x"} gives false because x is not blank.
    protected static boolean isEmptyStringArray( String[] testArray ) {
        boolean isEmpty = true;

        if (testArray != null && testArray.length > 0) {
            for (String testString : testArray) {
                if (testString != null && !testString.trim().equals("")) {
                    isEmpty = false;
                    break;
                }
            }
        }
        return isEmpty;
    }

    /**
     * Determine the workspace folder type if the currently selected resource is a Workspace Folder.
     *
     * @param request
     * @return
     */
    public static String getWorkspaceFolderType( HttpServletRequest request ) {

        // An assigned-items workspace selection is checked first and gives TYPE_WS_ASGN, a
        // checked-out-items selection gives TYPE_WS_CO, and anything else gives null.
        AssignedItemsWorkspaceFacade assignedItemsWorkspace = getSelectedResource(AssignedItemsWorkspaceFacade.class);
        CheckedOutItemsWorkspaceFacade checkedOutItemsWorkspace = getSelectedResource(CheckedOutItemsWorkspaceFacade.class);

        String workspaceItemType = null;
        if (assignedItemsWorkspace != null) {
            workspaceItemType = "TYPE_WS_ASGN";
        } else if (checkedOutItemsWorkspace != null) {
            workspaceItemType = "TYPE_WS_CO";
        }

        return workspaceItemType;
    }

    // Picks the repository facade class that matches the tree mode, falling back to the plain
    // RepositoryFacade outside type and repository modes; the tree mode must not be null, since
    // equals is called on it.
    public static ResourceFacade getRepoFacade( HttpServletRequest request ) {
        ResourceFacade repositoryFacade = null;
        String mode = Utilities.getTreeMode(request);
        if (mode.equals("modeType")) {
            repositoryFacade = BaseContent.getSelectedResource(RepositoryInTypeModeFacade.class);
        } else if (mode.equals("modeRepo")) {
            repositoryFacade = BaseContent.getSelectedResource(RepositoryInRepoModeFacade.class);
        } else {
            repositoryFacade = BaseContent.getSelectedResource(RepositoryFacade.class);
        }
        return repositoryFacade;
    }

    // Same mode-based choice as getRepoFacade, but for the facade of the repositories collection.
    public static ResourceFacade getReposFacade( HttpServletRequest request ) {
        ResourceFacade repositoriesFacade = null;
        String mode = Utilities.getTreeMode(request);
        if (mode.equals("modeType")) {
            repositoriesFacade = BaseContent.getSelectedResource(RepositoriesInTypeModeFacade.class);
        } else if (mode.equals("modeRepo")) {
            repositoriesFacade = BaseContent.getSelectedResource(RepositoriesInRepoModeFacade.class);
        } else {
            repositoriesFacade = BaseContent.getSelectedResource(RepositoriesFacade.class);
        }
        return repositoriesFacade;
    }

    // Returns null for a null facade; a non-null facade must be one of the three repository facade
    // types, because the final branch casts it to RepositoryFacade.
    public static String getRepoName( ResourceFacade repositoryFacade ) {
        String repositoryName = null;
        if (null != repositoryFacade && repositoryFacade instanceof RepositoryInTypeModeFacade) {
            repositoryName = ((RepositoryInTypeModeFacade) repositoryFacade).getRepositoryName();
        } else if (null != repositoryFacade && repositoryFacade instanceof RepositoryInRepoModeFacade) {
            repositoryName = ((RepositoryInRepoModeFacade) repositoryFacade).getRepositoryName();
        } else if (null != repositoryFacade) {
            repositoryName = ((RepositoryFacade) repositoryFacade).getRepositoryName();
        }
        return repositoryName;
    }

    // Converts a date typed by the user into epoch milliseconds, using the pattern stored under
    // content.constants.date in the date bundle and that bundle's locale, so the accepted format
    // follows the user's locale.
    protected Long parseDate(String value)
    throws ParseException {
        HttpServletRequest outerRequest = getOuterRequest();
        Calendar calendar = new GregorianCalendar();
        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(DATE_BUNDLE_KEY, outerRequest, BaseContent.class);
        if (debug.isOn()) {
            debug.out("resourceBundle.getLocale", resourceBundle.getLocale());
        }

        String datePattern = resourceBundle.getString("content.constants.date");
        debug.out("datePattern: ",datePattern);

        Locale dateFormatLocale = resourceBundle.getLocale();

        debug.out("dateValue: ",value);

        // Parse with the bundle's date pattern and locale
        DateFormat format = new SimpleDateFormat( datePattern, dateFormatLocale );
        // format.parse throws ParseException when the text does not fit the pattern; the time is
        // interpreted in the default time zone of the new GregorianCalendar.
        calendar.setTime( format.parse(value) );

        return calendar.getTimeInMillis();
    }


    @Override
    protected void setSelectedResourceID( ResourceID resourceID ) {
        // Delegates unchanged to GlobalController.
        super.setSelectedResourceID(resourceID);
    }

    // Invoked through the class-level Catch annotation for any AuthorizationException an action
    // throws, sending the user to the invalidResourceType forward instead of an error page.
    @Jpf.ExceptionHandler
    protected Forward handleAuthorizationException(AuthorizationException cause, String actionName, String message, Object form) {
        Forward forward = createActionForward("invalidResourceType");
        return forward;
    }


    public static boolean isUCMRepository(String repoName) {
        boolean isUCMRepo = false;
        try {
            // When the UCM bridge classes are not on the classpath the call raises
            // NoClassDefFoundError, which is treated as the repository not being a UCM repository.
            isUCMRepo = BridgeHelper.getConfiguredUCMRepositories().contains(repoName);
        } catch (NoClassDefFoundError e) {
            isUCMRepo = false;
        }
        return isUCMRepo;
    }

}
