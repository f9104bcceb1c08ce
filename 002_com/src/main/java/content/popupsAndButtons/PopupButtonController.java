/*
 * Handles the popup-menu and button actions of a content administration tree. These actions cover
 * repository login under a chosen credential scope, copy, cut and paste of content nodes through a
 * per-editor clipboard, and deleting or renaming nodes, types, property definitions and workflows.
 * The node, type and workflow actions find their target in one of two ways: from the URL-encoded,
 * tab-separated "taxonomy" request parameter, or, when that parameter is absent, from the resource
 * currently selected in the tree. Each then calls the matching content control and refreshes the
 * cached paged tree listings it affected. Copy and move only record the node on the clipboard, so
 * one of them must run for the same editor before pasteNode. Caught failures in those actions
 * switch the forward to "error" and add a status message, and the actions return through
 * SharedActions.checkForPostBackUrl.
 */
package content.popupsAndButtons;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentClipboard;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.AddNodeForm;
import com.bea.jsptools.content.forms.RenameForm;
import com.bea.jsptools.content.forms.UploadWorkflowForm;
import com.bea.jsptools.content.helpers.SharedActions;
import com.bea.jsptools.patterns.clipboard.Clipboard;
import com.bea.jsptools.patterns.clipboard.ClipboardOperation;
import com.bea.jsptools.patterns.clipboard.ClipboardService;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.internal.NodeTaxonomyService;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.workflow.WorkflowFacade;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.util.StringUtilities;

import content.BaseContent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Declarative validation for the forms posted to this controller. An UploadWorkflowForm needs a
 * name. An AddNodeForm needs a type, a content name and a folder name. Both names must also match
 * a mask that rejects any forward slash or backslash, which reports error.invalidChars.
 */
@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath =
		"com.bea.jsptools.util.Validation") }, validatableBeans = {
		@Jpf.ValidatableBean(type = UploadWorkflowForm.class, validatableProperties = {
				@Jpf.ValidatableProperty(propertyName = "name", displayNameKey = "name.displayName", validateRequired = @Jpf.ValidateRequired(messageKey = "error.required")) }),
		@Jpf.ValidatableBean(type = AddNodeForm.class, validatableProperties = {
				@Jpf.ValidatableProperty(propertyName = "type", displayNameKey = "typeNameRequired.displayName", validateRequired = @Jpf.ValidateRequired(messageKey = "error.required")),
				@Jpf.ValidatableProperty(propertyName = "contentName", displayNameKey = "name.displayName", validateRequired = @Jpf.ValidateRequired(messageKey = "error.required"), validateMinLength = @Jpf.ValidateMinLength(chars = 0, messageKey = "error.duplicate"), validateMask = @Jpf.ValidateMask(regex = "^[^\\/\\\\]*$", messageKey = "error.invalidChars")),
				@Jpf.ValidatableProperty(propertyName = "folderName", displayNameKey = "name.displayName", validateRequired = @Jpf.ValidateRequired(messageKey = "error.required"), validateMinLength = @Jpf.ValidateMinLength(chars = 0, messageKey = "error.duplicate"), validateMask = @Jpf.ValidateMask(regex = "^[^\\/\\\\]*$", messageKey = "error.invalidChars")) }) })
@ResourceBundlePath(bundlePath = "wlp.tools.content.popupsAndButtons.PopupButtonController")
public class PopupButtonController extends BaseContent {
	
	private static final long serialVersionUID = 1L;
	
	// Request parameters read by repoLogin. The three numbered fields are the username, password
	// and retyped password, and they are only read in the create/update branch.
	public static final String REPO_LOGIN_REPOSITORY_NAME_PARAM = "repoName";
	public static final String REPO_LOGIN_FIELD_1_PARAM = "field1";
	public static final String REPO_LOGIN_FIELD_2_PARAM = "field2";
	public static final String REPO_LOGIN_FIELD_3_PARAM = "field3";
	public static final String REPO_LOGIN_SCOPE_PARAM = "loginScope";
	
	// Accepted values of the loginScope parameter. Global switches to repository scope, user
	// switches to the stored user credential, and create/update stores a new credential and then
	// switches to user scope. Any other value, or a missing one, changes nothing and adds no
	// message.
	public static final String REPO_LOGIN_GLOBAL_SCOPE = "globalScope";
	public static final String REPO_LOGIN_USER_SCOPE = "userScope";
	public static final String REPO_LOGIN_CREATE_AND_USER_SCOPE = "createUserScope";
	public static final String REPO_LOGIN_UPDATE_AND_USER_SCOPE = "updateUserScope";

	/**
	 * Logs in to a repository using the requested credential scope.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward repoLogin() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        // Every control call in this action uses this context carrying the delegated admin role.
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        
        String repositoryName = outerRequest.getParameter(REPO_LOGIN_REPOSITORY_NAME_PARAM);
        String loginScopeParam = outerRequest.getParameter(REPO_LOGIN_SCOPE_PARAM);
        
        ContentRepositoryControl repoControl = (ContentRepositoryControl)getControl(ContentRepositoryControl.class);
        
        // Set only where the active scope was actually changed. It selects the final boolean
        // passed to checkForPostBackUrl at the end.
        boolean completedLogin = false;
        
        try {
        	// The active scope is read first so that asking for the scope already in force only
        	// adds a warning and does not set it again.
        	RepositoryCredentialScope currentLoginScope = repoControl.getActiveCredentialScope(contentContext,repositoryName);

        	// Example: loginScope=globalScope while UserScope is active switches to
        	// RepositoryScope and adds the "loggedInGlobal" success message. If RepositoryScope is
        	// already active, only the "alreadyLoggedInGlobal" warning is added and completedLogin
        	// stays false.
        	if (REPO_LOGIN_GLOBAL_SCOPE.equals(loginScopeParam)) {
        		if (!RepositoryCredentialScope.RepositoryScope.equals(currentLoginScope)) {
        			repoControl.setActiveCredentialScope(contentContext, repositoryName, RepositoryCredentialScope.RepositoryScope);
        			completedLogin = true;

					String str = ToolsFrameworkUtilities.getMessage("loggedInGlobal", outerRequest, PopupButtonController.class);
		        	ToolsFrameworkUtilities.addSuccessMessage(outerRequest, str);
        		} else {
        			String str = ToolsFrameworkUtilities.getMessage("alreadyLoggedInGlobal", outerRequest, PopupButtonController.class);
        			ToolsFrameworkUtilities.addWarningMessage(outerRequest, str);
        		}
        	} else if (REPO_LOGIN_USER_SCOPE.equals(loginScopeParam)) {
        		// User scope needs a credential already stored for this repository. Without one an
        		// error message is added and the active scope is left as it was.
        		RepositoryCredential currentCredential = repoControl.getUserCredential(contentContext, repositoryName);
   				
        		if (currentCredential != null) {
        			
        			String username = currentCredential.getUserName();
        			
        			if (!RepositoryCredentialScope.UserScope.equals(currentLoginScope)) {
        				repoControl.setActiveCredentialScope(contentContext, repositoryName, RepositoryCredentialScope.UserScope);
        				completedLogin = true;

        				String str = ToolsFrameworkUtilities.getMessage("loggedInUser", outerRequest, PopupButtonController.class);
        				// MessageFormat inserts the stored username into the message's
        				// placeholder.
        				String message = MessageFormat.format(str, username);

        				ToolsFrameworkUtilities.addSuccessMessage(outerRequest, message);
        			} else {
        				String str = ToolsFrameworkUtilities.getMessage("alreadyLoggedInUser", outerRequest, PopupButtonController.class);
        				String message = MessageFormat.format(str, username);

        				ToolsFrameworkUtilities.addWarningMessage(outerRequest, message);
        			}

        		} else {
        			String str = ToolsFrameworkUtilities.getMessage("noCurrentCredential", outerRequest, PopupButtonController.class);
        			ToolsFrameworkUtilities.addErrorMessage(outerRequest, str);
        		}
       		} else if (REPO_LOGIN_CREATE_AND_USER_SCOPE.equals(loginScopeParam) || REPO_LOGIN_UPDATE_AND_USER_SCOPE.equals(loginScopeParam)) {
        		// Create and update take the same path. Each later check runs only while
        		// inputIsValid is still true, so at most one validation error message is added per
        		// request.
        		boolean inputIsValid = true;
        		
       			String newUsername = outerRequest.getParameter(REPO_LOGIN_FIELD_1_PARAM);
     			
       			if (StringUtilities.isNullOrEmpty(newUsername)) {
       			    inputIsValid = false;
       			    String str = ToolsFrameworkUtilities.getMessage("usernameIsRequired", outerRequest, PopupButtonController.class);
        			ToolsFrameworkUtilities.addErrorMessage(outerRequest, str);    			    
       			}

     			String password = null;
     			String retypePassword = null;
     			
       			if (inputIsValid) {
       				password = outerRequest.getParameter(REPO_LOGIN_FIELD_2_PARAM);
       				retypePassword = outerRequest.getParameter(REPO_LOGIN_FIELD_3_PARAM);

       				// Either empty password field fails this step. Past this check both values are
       				// non-null, which lets the trim calls below run.
       				if ((StringUtilities.isNullOrEmpty(password)) || (StringUtilities.isNullOrEmpty(retypePassword))) {
       					inputIsValid = false;
       					String str = ToolsFrameworkUtilities.getMessage("passwordIsRequired", outerRequest, PopupButtonController.class);
       					ToolsFrameworkUtilities.addErrorMessage(outerRequest, str);
       				}
       			}
     					
       			if (inputIsValid) {				
       				// Both values are trimmed before comparison, so "abc " and "abc" count as
       				// matching. The stored credential also uses the trimmed username and password.
       				if (!password.trim().equals(retypePassword.trim())) {
       					inputIsValid = false;
       					String str = ToolsFrameworkUtilities.getMessage("passwordsMustMatch", outerRequest, PopupButtonController.class);
       					ToolsFrameworkUtilities.addErrorMessage(outerRequest, str);
       				}
       			}

       			if (inputIsValid) {
   					// The credential is stored first and then made active by switching the
   					// repository to user scope. The success message below formats the username as
   					// it was received, untrimmed.
   					RepositoryCredential repoCredential = new RepositoryCredential(newUsername.trim(), (password.trim().toCharArray()));
       				repoControl.setUserCredential(contentContext, repositoryName, repoCredential);
       				repoControl.setActiveCredentialScope(contentContext, repositoryName, RepositoryCredentialScope.UserScope);
       				completedLogin = true;

        			String str = ToolsFrameworkUtilities.getMessage("loggedInUser", outerRequest, PopupButtonController.class);
        			String message = MessageFormat.format(str, newUsername);

        			ToolsFrameworkUtilities.addSuccessMessage(outerRequest, message);
       			}
       			
        	}
                
        } catch (RepositoryException e) {
			// The exception ends whichever branch was running and sets a status message from it.
			// completedLogin stays false if the failing control call came before it was set.
			setStatusMsgForRepositoryException(e);
        }
        
		// The two returns differ only in the last argument to checkForPostBackUrl.
		if ( completedLogin ) {
			return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
		}
        return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, false);
	}

	/**
	 * Copy a node. This action only stores the copied node's UUID, name, and source taxonomy
	 * so that later they can be used when a Paste is performed.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward copyNode() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        // The clipboard is stored per request and editor name. pasteNode reads it back with the
        // same editor name.
        String editor = Utilities.getSelectedEditorName(outerRequest);
        String taxonomy = null;
        ID nodeId = null;

        try {
			// The taxonomy comes from the request parameter if present, otherwise from the current
			// tree selection. It is kept as the source taxonomy so that a later paste can locate
			// the source's parent listing.
			taxonomy = getSelectedTaxonomy(outerRequest);
			nodeId = getSelectedNodeId(outerRequest);

			ContentNodeControl contentNode = (ContentNodeControl)getControl(ContentNodeControl.class);

			// The node is fetched only for its name. The clipboard keeps the name, ID and
			// taxonomy, not the node itself.
			Node node = contentNode.getNodeByUUID(contentContext, nodeId);
				
			// The COPY operation is what pasteNode branches on to copy rather than move.
			Clipboard clipboard = new ContentClipboard(ClipboardOperation.COPY, node.getName(), nodeId, taxonomy);   						

			ClipboardService.Factory.getInstance().setClipboard(outerRequest,editor, clipboard);	        	

		} catch (UnsupportedEncodingException e) {				
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		}

		// Unlike moveNode, copyNode passes false as the last argument, since copying changes
		// nothing in the tree yet.
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, false);
	}

	/**
	 * Delete a content node.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward deleteNode() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");

        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        ID nodeId = null;
        try {
			// The ID is resolved from the taxonomy parameter or from the selected resource, as
			// described at getSelectedNodeId.
			nodeId = getSelectedNodeId(outerRequest);
			ContentNodeControl contentNode = (ContentNodeControl)getControl(ContentNodeControl.class);

			Node selectedNode = contentNode.getNodeByUUID(contentContext, nodeId);
			// The path and parent ID are read before the node is removed. The refresh after
			// removal needs the parent's tree taxonomy and ID.
			String path = selectedNode.getPath();

			// The tree taxonomy is derived in steps: node path, then a NodeID, then a
			// TaxonomyBuilder from NodeTaxonomyService, then its string form.
			// Utilities.getParentTaxonomy finally reduces that string to the parent's taxonomy.
			NodeIDBuilder idBuilder = new NodeIDBuilder();
			idBuilder = idBuilder.setNodePath(path);
			NodeID nodeID = idBuilder.createResourceID();

			NodeTaxonomyService nodeTaxSvc = new NodeTaxonomyService();							
			TaxonomyBuilder taxBuilder = nodeTaxSvc.getTaxonomy(nodeID);
			String selectedNodeTreeTaxonomy = taxBuilder.toString();																											
			String parentNodeTreeTaxonomy = Utilities.getParentTaxonomy(selectedNodeTreeTaxonomy);
			
			ID selectedNodeParentId = selectedNode.getParentId();
				
			contentNode.remove(contentContext, nodeId);

			//refresh the paged results under the deleted node's parent
			refreshContentNodePagedResultsContainingSelectedNode(parentNodeTreeTaxonomy,selectedNodeParentId);

			// The tree selection is cleared only when the removed node was the selected one, or
			// when no taxonomy parameter was sent. Deleting a right-clicked, unselected node
			// therefore keeps the current selection.
			if (selectedNodeWasClicked(outerRequest)) {	
				clearSelectedTreeElement();
			}				
		} catch (UnsupportedEncodingException e) {				
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (ContentException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		}
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
	}

	/**
	 * Delete a property definition from its type.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward deleteProperty() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        try {
			// The repository name is fragment 1 of the taxonomy, whether that comes from the
			// parameter or from the tree state.
			String repoName = getCurrentRepositoryName(outerRequest);
			String propertyName = getCurrentPropertyName(outerRequest);

			// The property definition is removed from the in-memory type, and the whole type is
			// then saved through the content type control.
			ObjectClass objectClass = getSelectedPropertyType(outerRequest,contentContext);
			objectClass.removePropertyDefinition(propertyName);
			
			ContentTypeControl contentType = (ContentTypeControl)getControl(ContentTypeControl.class);

			contentType.save(contentContext, objectClass);

			// The type's property listing is refreshed by repository and type name so the removed
			// property no longer appears.
			ContentTreeBuilder.refreshTypePropertiesPagedResult(repoName, objectClass.getName(), contentType, outerRequest);

			clearSelectedTreeElement();

		} catch (UnsupportedEncodingException e) {
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);
		} catch (ContentException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);
		}
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
	}
	
	/**
	 * Delete a type.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward deleteType() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        try {
			String repoName = getCurrentRepositoryName(outerRequest);

			// The type is looked up by repository and type name from the taxonomy, or taken from
			// the selected TypeFacade.
			ObjectClass objectClass = getSelectedType(outerRequest,contentContext);
			
			ContentTypeControl contentType = (ContentTypeControl)getControl(ContentTypeControl.class);

			contentType.remove(contentContext, objectClass.getId());

			// objectClass is still in memory after removal, so its name is available here. The
			// type's cached property listing is discarded rather than refreshed because the type
			// no longer exists. The repository's type listing is then refreshed.
			ContentTreeBuilder.clearCachedTypePropertiesPagedResult(repoName, objectClass.getName(), outerRequest);
			ContentTreeBuilder.refreshTypesPagedResult(repoName, contentType, outerRequest);

			clearSelectedTreeElement();
		} catch (UnsupportedEncodingException e) {
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		}
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
	}
	
	/**
	 * Delete a workflow.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward deleteWorkflow() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        // The control is obtained before the try block because both the removal and the refresh
        // use it.
        ContentWorkflowControl contentWorkflow = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);
        try {
			ID workflowId = getSelectedWorkflowId(outerRequest);
			String repoName = getCurrentRepositoryName(outerRequest);

			// The workflow is removed first, then the repository's workflow listing is refreshed.
			contentWorkflow.remove(contentContext, workflowId);
			ContentTreeBuilder.refreshWorkflowsPagedResult(repoName, contentWorkflow, outerRequest);

			clearSelectedTreeElement();
		} catch (UnsupportedEncodingException e) {				
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		}
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
	}
	
	/**
	 * Move a node. This action only stores the cut node's UUID,
	 * name, and source taxonomy so that later they can be used
	 * when a Paste is performed.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward moveNode() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        String editor = Utilities.getSelectedEditorName(outerRequest);
        String taxonomy = null;
        ID nodeId = null;

        try {
			taxonomy = getSelectedTaxonomy(outerRequest);
			// Same steps as copyNode except for the CUT operation recorded below.
			nodeId = getSelectedNodeId(outerRequest);

			ContentNodeControl contentNode = (ContentNodeControl)getControl(ContentNodeControl.class);

			Node node = contentNode.getNodeByUUID(contentContext, nodeId);
				
			// CUT tells pasteNode to move the node and refresh both the source parent and the
			// destination listings.
			Clipboard clipboard = new ContentClipboard(ClipboardOperation.CUT, node.getName(), nodeId, taxonomy);   						

			ClipboardService.Factory.getInstance().setClipboard(outerRequest,editor, clipboard);	        	

		} catch (UnsupportedEncodingException e) {				
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		}

		// moveNode passes true as the last argument, where copyNode passes false.
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
	}

	/**
	 * Paste a node. This action retrieves the node's UUID, name, and source taxonomy
	 * that was stored by a previous Copy or Move operation. Based on the clipboard
	 * operation, it will either copy the node to the selected taxonomy or move the node
	 * to the selected taxonomy and refresh the source tree.
	 * 
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward pasteNode() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		String editor = Utilities.getSelectedEditorName(outerRequest);

		// Reads the entry stored by copyNode or moveNode for the same editor name. Operation,
		// source taxonomy and source ID are all taken from it.
		ContentClipboard clipboard = (ContentClipboard)ClipboardService.Factory.getInstance().getClipboard(outerRequest,editor);
		ClipboardOperation operation = clipboard.getOperation();
		String sourceTaxonomy = clipboard.getSourceTaxonomy();      
		ID sourceId = clipboard.getSourceId();
		ID destId = null;
        try {
        	destId = getSelectedNodeId(outerRequest);
        	// The destination taxonomy is parsed up front; its string form is used afterwards to
        	// refresh the destination listing.
        	Taxonomy destTaxonomy = Taxonomy.parseTaxonomyFromClassifiers(getSelectedTaxonomy(outerRequest));
			
        	// A rejected paste clears the clipboard before returning "error", so the user must
        	// copy or cut again. validPaste has already added the reason as an error message.
        	if (!validPaste(sourceId, destId, outerRequest, contentContext)) {
        		ClipboardService.Factory.getInstance().clearClipboard(outerRequest,editor);

        		forward = createActionForward("error");
        		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, false);
        	}
        	
        	ContentNodeControl contentNode = (ContentNodeControl) getControl(ContentNodeControl.class);

        	// COPY leaves the source in place, so only the destination listing is refreshed. CUT
        	// also refreshes the listing the node left.
        	if (operation.equals(ClipboardOperation.COPY)) {

        		contentNode.copy(contentContext, sourceId, destId);

        		//refresh the destination content node tree
        		String destClassifiers = destTaxonomy.toString();	
        		ContentTreeBuilder.refreshContentNodesPagedResult(destClassifiers, destId, contentNode, getRequest());
			} else if (operation.equals(ClipboardOperation.CUT)) {

				//remember the source node's parent before moving it
				Node source = contentNode.getNodeByUUID(contentContext, sourceId);
				// The parent ID is taken from the source node before the move; it identifies the
				// listing the node is leaving.
				ID sourceParentId = source.getParentId();

				contentNode.move(contentContext, sourceId, destId);
				
				//refresh the source content node tree
				Taxonomy sourceParentTaxonomy = Taxonomy.parseTaxonomyFromClassifiers(sourceTaxonomy).getParentTaxonomy();

				// The source parent listing is located from the taxonomy saved at cut time,
				// reduced to its parent.
				String sourceParentClassifiers = sourceParentTaxonomy.toString();			
				ContentTreeBuilder.refreshContentNodesPagedResult(sourceParentClassifiers, sourceParentId, contentNode, getRequest());

				//refresh the destination content node tree
				String destClassifiers = destTaxonomy.toString();	
				ContentTreeBuilder.refreshContentNodesPagedResult(destClassifiers, destId, contentNode, getRequest());
			}        		

			// The clipboard is cleared only after a successful paste of either kind, so a copied
			// node can be pasted once. If an exception is thrown earlier, the entry stays for
			// another attempt.
			ClipboardService.Factory.getInstance().clearClipboard(outerRequest,editor);
		} catch (UnsupportedEncodingException e) {				
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);				
		}
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, false);
	}

	/**
	 * Rename a content node.
	 * 
	 * @param form the rename form
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward renameNode( RenameForm form) {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
		
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		ID nodeId = null;
		try {
			nodeId = getSelectedNodeId(outerRequest);
			ContentNodeControl contentNode = (ContentNodeControl)getControl(ContentNodeControl.class);

			Node node = contentNode.getNodeByUUID(contentContext, nodeId);
			
			// The new name from the form is set on the fetched node and saved through the node
			// control.
			String newNodeName = form.getName();

			node.setName(newNodeName);

			contentNode.save(contentContext, node);
			
			// The path is read after the save. The refresh below uses the parent's taxonomy and
			// ID, derived as in deleteNode, so the parent listing shows the new name.
			String path = node.getPath();

			NodeIDBuilder idBuilder = new NodeIDBuilder();
			idBuilder = idBuilder.setNodePath(path);
			NodeID nodeID = idBuilder.createResourceID();

			NodeTaxonomyService nodeTaxSvc = new NodeTaxonomyService();							
			TaxonomyBuilder taxBuilder = nodeTaxSvc.getTaxonomy(nodeID);
			String selectedNodeTreeTaxonomy = taxBuilder.toString();																
			String parentNodeTreeTaxonomy = Utilities.getParentTaxonomy(selectedNodeTreeTaxonomy);
			
			ID nodeParentId = node.getParentId();

			refreshContentNodePagedResultsContainingSelectedNode(parentNodeTreeTaxonomy,nodeParentId);

			// The tree state is cleared here through the static TreeStateBean method on the
			// request. The other actions use clearSelectedTreeElement instead.
			if (selectedNodeWasClicked(outerRequest)) {
				TreeStateBean.clearTreeStateBean(outerRequest);
			}

		} catch (UnsupportedEncodingException e) {				
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (ContentException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		}
		
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);

	}

	/**
	 * Rename a type.
	 * 
	 * @param form the rename form
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward renameType( RenameForm form) {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        try {
			String repoName = getCurrentRepositoryName(outerRequest);
			
			ObjectClass objectClass = getSelectedType(outerRequest,contentContext);
			// The new name is set on the in-memory type and then saved. After that the
			// repository's type listing is refreshed.
			objectClass.setName(form.getName());

			ContentTypeControl contentType = (ContentTypeControl)getControl(ContentTypeControl.class);

			contentType.save(contentContext, objectClass);

			ContentTreeBuilder.refreshTypesPagedResult(repoName, contentType, outerRequest);

			clearSelectedTreeElement();
		} catch (UnsupportedEncodingException e) {
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);
		}

		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
	}

	/**
	 * Rename a workflow.
	 * 
	 * @param form the rename form
	 * @return forward to the begin action
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward renameWorkflow( RenameForm form) {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");

        ContentContext contentContext =
            ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        try {		
			ContentWorkflowControl contentWorkflow = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);

			ID workflowId = getSelectedWorkflowId(outerRequest);
			String repoName = getCurrentRepositoryName(outerRequest);

            // The current workflow is fetched only to keep its comment unchanged, since save takes
            // the name and the comment together.
            Workflow workflow = contentWorkflow.getWorkflow(contentContext, workflowId);
            contentWorkflow.save(contentContext, workflowId, form.getName(), workflow.getComment());

			// The repository's workflow listing is refreshed so the new name appears.
			ContentTreeBuilder.refreshWorkflowsPagedResult(repoName, contentWorkflow, outerRequest);

			clearSelectedTreeElement();
		} catch (UnsupportedEncodingException e) {
			forward = createActionForward("error");
			Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
		} catch (RepositoryException e) {
			forward = createActionForward("error");
			setStatusMsgForRepositoryException(e);			
		}
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, true);
	}

	/**
	 * Toggle the add workflow dialog.
	 * 
	 * @return forward to the begin action
	 */
	@Override
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward toggleAddWorkflowDialog() {
		HttpServletRequest outerRequest = getOuterRequest();
		Forward forward = createActionForward("success");
		
		// properties checked for server-side validation failures
		String[] validatedProperties = new String[] {"name"};
		// The "name" entry matches the one validated property of UploadWorkflowForm in the
		// controller annotation.
		toggleDialogForServerSideValidationFailure("addWorkflowButtonDialog",validatedProperties);
  
		return SharedActions.checkForPostBackUrl(forward, outerRequest, getResponse(), false, false);
	}

	// Every "success" forward in this controller targets begin.do. This action itself returns null
	// and does nothing else.
	@Jpf.Action
	public Forward begin() {
		return null;
	}


	// Delegates to the inherited clearTreeStateBean, which drops the current tree selection.
	private void clearSelectedTreeElement() {
		clearTreeStateBean();
	}

	// The request parameter takes precedence over the inherited selected taxonomy. The value is
	// returned as received, without the URL decoding that splitTaxonomy applies.
	private String getSelectedTaxonomy(HttpServletRequest request) {
		String taxonomy = null;
		String taxonomyParam = request.getParameter("taxonomy");
		if (taxonomyParam != null) {
			taxonomy = taxonomyParam;
		} else {
			taxonomy = getSelectedTaxonomy();
		}	
		return taxonomy;
	}

	// Builds an ID in one of two ways, depending on whether a taxonomy parameter was sent.
	// Fragment 0 is the tree name and fragment 1 the repository; any further fragments form the
	// node path.
	private ID getSelectedNodeId(HttpServletRequest request) throws UnsupportedEncodingException, RepositoryException {

		ID nodeId = null;
		String taxonomyParam = request.getParameter("taxonomy");

		if (taxonomyParam != null) {
			String [] frags = splitTaxonomy(taxonomyParam);

			StringBuilder path = new StringBuilder("");
			//create the repository path; start after frags[0] because it contains the tree name
			//start with frags[1], repository name
			for (int index = 1; index < frags.length; index++) {
   			    // Example: decoded "T\tR\tF\tD" gives frags ["T","R","F","D"], which builds the
   			    // path "/R/F/D".
   			    path.append("/").append(frags[index]);
   		    }

			ContentContext contentContext =
		 		ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

			//only a Node has 3 or more fragments
			if (frags.length > 2) {
				ContentNodeControl contentNode = (ContentNodeControl)getControl(ContentNodeControl.class);

				Node node = contentNode.getNode(contentContext, path.toString());
				nodeId = node.getId();
			} else {
				nodeId = new ID();
				nodeId.setRepositoryName(frags[1]);
			}
		} else {

			String repositoryName = null;
			String uid = null;

			// Without a taxonomy parameter, a selected repository gives an ID holding only its
			// name. Otherwise the selected NodeFacade supplies both the repository and the uid.
			ResourceFacade repositoryFacade = getRepoFacade(request);

			NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
			
			if (repositoryFacade != null) {
	            repositoryName = getRepoName(repositoryFacade);
			} else {
				repositoryName = nodeFacade.getRepository();	
				uid = nodeFacade.getUid();
			}		

			nodeId = new ID();
			nodeId.setRepositoryName(repositoryName);
			if (uid != null) {
				nodeId.setUid(uid);
			}
		}
		return nodeId;
	}

	/**
	 * Returns true if the taxonomy request parameter is the
	 * same as the selected tree element. This happens if whatever
	 * element is selected is clicked. A node in any of the trees
	 * can be right-clicked w/o selecting it.
	 * 
	 * @param request the current request
	 * @return true if the selected tree element was the one acted on
	 */
	private boolean selectedNodeWasClicked(HttpServletRequest request) {

		boolean selectedNodeWasClicked = false;
			
		// The raw parameter is compared with the selected taxonomy string; neither side is
		// decoded.
		String taxonomyParam = request.getParameter("taxonomy");
		if (taxonomyParam != null) {
			String selectedTaxonomy = TreeStateBean.getSelectedTaxonomy(request);
			if (taxonomyParam.equals(selectedTaxonomy)) {
				selectedNodeWasClicked = true;
			}
		} else {
			//fall through, assume a TreeActionDelegate was used, which only allows
			//actions to be taken on the selected node
			selectedNodeWasClicked = true;
		}
		
		return selectedNodeWasClicked;
	}

	// Property taxonomies hold the tree, repository, type and property name. For example,
	// "T\tR\tX\tP" yields "P".
	private String getCurrentPropertyName(HttpServletRequest request) throws UnsupportedEncodingException {

		String propertyName = null;
		String taxonomyParam = request.getParameter("taxonomy");

		if (taxonomyParam != null) {
			String [] frags = splitTaxonomy(taxonomyParam);
			propertyName = frags[3];	
		} else {
			PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
			// Returns null when there is no taxonomy parameter and no property definition is
			// selected.
			if (propertyDefinitionFacade != null) {
				propertyName = propertyDefinitionFacade.getPropertyName();
			}
		}	
		return propertyName;
	}

	private ObjectClass getSelectedPropertyType(HttpServletRequest request, ContentContext contentContext) throws RepositoryException, UnsupportedEncodingException, ContentException {

		ObjectClass type = null;
		String taxonomyParam = request.getParameter("taxonomy");
		ContentTypeControl typeControl = (ContentTypeControl)getControl(ContentTypeControl.class);

		if (taxonomyParam != null) {
			String [] frags = splitTaxonomy(taxonomyParam);

			// Fragment 1 is the repository and fragment 2 the type name, the same layout that
			// getSelectedType reads.
			type = typeControl.getType(contentContext, frags[1], frags[2]);

		} else {
			PropertyDefinitionFacade propertyDefFacade = getSelectedResource(PropertyDefinitionFacade.class);
			// Without a parameter, the type comes from the TypeFacade attached to the selected
			// property definition.
			TypeFacade typeFacade = propertyDefFacade.getTypeFacade();
			type = typeFacade.getType();
		}

		return type;
	}


	private ObjectClass getSelectedType(HttpServletRequest request, ContentContext contentContext) throws NoSuchObjectClassException, RepositoryException, UnsupportedEncodingException {

		ObjectClass type = null;
		String taxonomyParam = request.getParameter("taxonomy");
		ContentTypeControl contentType = (ContentTypeControl)getControl(ContentTypeControl.class);

		if (taxonomyParam != null) {
			String [] frags = splitTaxonomy(taxonomyParam);

			// The type is looked up by repository (fragment 1) and type name (fragment 2).
			type = contentType.getType(contentContext, frags[1], frags[2]);

		} else {
			TypeFacade typeFacade = getSelectedResource(TypeFacade.class);
			type = typeFacade.getType();
		}	
		return type;
	}


	private ID getSelectedWorkflowId(HttpServletRequest request) throws NoSuchWorkflowException, RepositoryException, UnsupportedEncodingException {

		ID workflowId = null;
		String taxonomyParam = request.getParameter("taxonomy");

		if (taxonomyParam != null) {
			String [] frags = splitTaxonomy(taxonomyParam);

			ContentContext contentContext =
				ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

			ContentWorkflowControl contentWorkflow = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);

			// Fragment 1 is the repository and fragment 3 is the second lookup key. Fragment 2 is
			// not used.
			Workflow workflow = contentWorkflow.getWorkflow(contentContext, frags[1], frags[3]);
			workflowId = workflow.getId();
		} else {					
			WorkflowFacade workflowFacade = getSelectedResource(WorkflowFacade.class);
			// Returns null when there is no taxonomy parameter and no workflow is selected.
			if (workflowFacade != null) {
				Workflow workflow = workflowFacade.getWorkflow();
				workflowId = workflow.getId();
			}
		}	
		return workflowId;
	}
	
	private String getCurrentRepositoryName(HttpServletRequest request) throws UnsupportedEncodingException {

		String repoName = null;
		String taxonomyParam = request.getParameter("taxonomy");
		String taxonomy = null;
		if (taxonomyParam != null) {
			taxonomy = taxonomyParam;
		} else {
			// Without a parameter, the selected taxonomy stored in the tree state is used. It is
			// decoded and split the same way.
			TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
			taxonomy = tsBean.getSelectedTaxonomy();
		}
		String [] frags = splitTaxonomy(taxonomy);
		repoName = frags[1];
		return repoName;
	}

	/**
	 * Decodes the URL-encoded taxonomy and splits it into
	 * its tab-separated elements.
	 * 
	 * @param taxonomy taxonomy to split
	 * @return return array of split taxonomy elements
	 * @throws UnsupportedEncodingException
	 */
	private String [] splitTaxonomy(String taxonomy) throws UnsupportedEncodingException {
		// URLDecoder turns "%09" into a tab and "+" into a space before the split. For example,
		// "T%09R" becomes ["T", "R"].
		String decodedTaxonomy = URLDecoder.decode(taxonomy, "UTF-8");
		return decodedTaxonomy.split("\t");
	}
	
	// Rejects a paste onto the node itself, and a hierarchy (folder) node pasted onto a
	// non-hierarchy node. On rejection it adds an error message and returns false; otherwise it
	// returns true.
	private boolean validPaste(ID sourceId, ID destId, HttpServletRequest request, ContentContext contentContext) throws RepositoryException {

		// check for paste on itself
		if (sourceId.equals(destId)) {
			String message = ToolsFrameworkUtilities.getMessage("nodePastedOnSelf",
					request, PopupButtonController.class);	    		
			Utilities.addErrorMessage(request, message);
			return false;
		}
		
		ContentNodeControl contentNode = (ContentNodeControl) getControl(ContentNodeControl.class);
		Node source = contentNode.getNodeByUUID(contentContext, sourceId);

		// check to make sure folders cannot be pasted on non-folder nodes
		if (destId.hasUid()) {
			Node destination = contentNode.getNodeByUUID(contentContext, destId);
			
			String sourceRepoName = source.getId().getRepositoryName();
			String destRepoName = destination.getId().getRepositoryName();
			
			ContentRepositoryControl contentRepository = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
			ContentNodeControl contentNodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);

			boolean sourceRepoIsManaged = contentRepository.isRepositoryManaged(contentContext, sourceRepoName);

			boolean destRepoIsManaged;
			// When both nodes are in the same repository, the managed flag is reused instead of
			// being queried a second time.
			if (sourceRepoName.equals(destRepoName)) {
				destRepoIsManaged = sourceRepoIsManaged;
			} else {
				destRepoIsManaged = contentRepository.isRepositoryManaged(contentContext, destRepoName);
			}

			// Each node is judged with its own repository's managed flag. Only the combination of
			// a hierarchy source and a non-hierarchy destination is rejected.
			if (contentNodeControl.isHierarchyNode(source,sourceRepoIsManaged,request) 
					&& (!contentNodeControl.isHierarchyNode(destination,destRepoIsManaged,request))) {									
				String message = ToolsFrameworkUtilities.getMessage("folderPastedOnNode",
						request, PopupButtonController.class);
				Utilities.addErrorMessage(request, message);
				return false;
			}
		}
		return true;
	}
}
