/*
 * Runs the mail folder dialogs (manage, create, delete, rename, copy, move, drag) as a nested page
 * flow that requires login and ends by returning to its caller through manageFoldersDoneAction.
 * The begin action builds a MailModel carrying a folder navigation tree, stores it in m_pageModel
 * and the form in m_form, and picks a JSP from the form's action string. okAction carries out the
 * chosen operation through MailProvider; on failure it puts a localized message on a form and goes
 * back through begin.do so the same dialog reopens with the error. The session attribute
 * "collaboration.folder_expanded_ids" keeps the expanded folder IDs across requests, and
 * m_bFromManageFolders decides whether a finished or cancelled dialog returns to the Manage
 * Folders view or to the calling flow.
 */
package portlets.collaboration.groupware.mail.content.manageFolders;

import com.bea.content.NodeExistsException;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerAlreadyExistsException;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.FolderNavigationModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.util.ResourcePathResolver;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Controller used to manage Mail folders (create, delete, rename, copy, move).
 */
@Jpf.Controller(loginRequired = true, nested = true)
public class manageFoldersController extends commonMailController {
    /**
     * Creates a new mail folder.
     */
    public static String CREATE_FOLDER = "create";

    /** Deletes a mail folder. */
    public static String DELETE_FOLDER = "delete";

    /** Renames a mail folder. */
    public static String RENAME_FOLDER = "rename";

    /** Copies a mail folder. */
    public static String COPY_FOLDER = "copy";

    /** Moves a mail folder. */
    public static String MOVE_FOLDER = "move";

    /** Drag and Drop folder. */
    public static String DRAG_FOLDER = "drag";

    /** Manage folders. */
    public static String MANAGE_FOLDERS = "manage_folders";
    
	/**
	 * Set to true only by begin's MANAGE_FOLDERS branch; okAction and cancelAction reset it to
	 * false when they go back to that view. Any dialog opened while it is true therefore returns
	 * to Manage Folders instead of the calling flow.
	 */
	public boolean m_bFromManageFolders = false;

	/**
	 * Last form that begin forwarded for a recognized action; begin falls back to it when a
	 * request arrives with no form or with a blank action.
	 */
	private BeginForm m_form;
	
    /**
     * Prepares the page model and forwards to the view for the requested folder action.
     * @param form A UI Form containing the starting parameters.
     * @return Forward to the view for the requested action.
     * @throws Exception
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "createFolder",
                                         path = "createFolder.jsp"),
            @Jpf.Forward(name = "deleteFolder",
                         path = "deleteFolder.jsp"),
            @Jpf.Forward(name = "renameFolder",
                         path = "renameFolder.jsp"),
            @Jpf.Forward(name = "copyFolder",
                         path = "copyFolder.jsp"),
            @Jpf.Forward(name = "moveFolder",
                         path = "moveFolder.jsp"),
            @Jpf.Forward(name = "dragFolder",
                         path = "okAction.do"),
            @Jpf.Forward(name = "manageFolders",
                         path = "manageFolders.jsp")
    })
	protected Forward begin(BeginForm form) throws Exception {
        // Logs entry to this method at the method-entry level for tracing.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[]
                            {"manageFoldersController", "begin()"});
        // Reuses the saved form only when one exists. If form is null and nothing was saved yet,
        // the calls below need a non-null form, so a first request must carry one.
        if ( (form == null || StringUtility.isBlank(form.getAction() ) ) && m_form != null) {
        	form = m_form;
        }

        String sAction = form.getAction();
        String sError = form.getError();
        		
        // Each request gathers the provider, portlet session, user profile and backing context
        // from scratch, then reads the general and mail preferences the model needs.
        MailProvider provider = MailProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession = provider.getPortletSession(
                getSession(), request);
        ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(request);
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);        
        MailPreferences mailPrefs = portletSession.getMailPreferences(userProfileWrapper, context);        
        // The model is built fresh on every begin call from the provider capabilities, both
        // preference sets and the session's accounts. It becomes the page model only in the
        // branches that assign m_pageModel.
        MailModel manageFoldersModel =
            new MailModel(portletSession.getProviderCapabilities(), groupwarePrefs, mailPrefs,
                          portletSession.getAccounts());
                
        // The expanded IDs live in the HTTP session, so they persist between requests. The one ID
        // the user opened or closed is applied to them, and the result is written back before the
        // tree is built.
        String[] expandFolderIDs = (String[])
                getSession().getAttribute("collaboration.folder_expanded_ids");
        String sOpenCloseFolderID = form.getOpenCloseFolderID();
        // Clears the open/close ID once it has been read, so a later request that reuses this form
        // through m_form does not apply the same ID a second time.
        form.setOpenCloseFolderID("");
        expandFolderIDs = provider.updateExpandedFolderIDs(portletSession,
                request, expandFolderIDs, sOpenCloseFolderID);
        getSession().setAttribute("collaboration.folder_expanded_ids",
                                  expandFolderIDs);
        String sSelectedFolderID = form.getSelectedFolderID();
        // The tree is built from the selected folder and the updated expanded IDs. It takes the
        // instance label from the model, whereas refreshFolderNavigationAction takes it from the
        // form.
        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession,
                request, sSelectedFolderID, expandFolderIDs);
		folderNavigation.setInstanceLabel(manageFoldersModel.getInstanceLabel());
        manageFoldersModel.setFolderNavigation(folderNavigation);

        // If error exists from form set error
        if (!StringUtility.isBlank(sError)) {
			form.setError(sError);
        }

        // Only this branch sets m_bFromManageFolders. Example: action "manage_folders" sets the
        // flag; if the user then opens "create" and presses OK, okAction returns to this view
        // instead of leaving the flow.
        if (!StringUtility.isBlank(sAction) && sAction.equals(MANAGE_FOLDERS)) {
            // Titles are passed to the model as resource key strings, not as display text.
            String sTitle = "mail.manage_folders.text.title";
            manageFoldersModel.setTitle(sTitle);
            m_pageModel = manageFoldersModel;
            m_bFromManageFolders = true;
            m_form = form;
            return new Forward("manageFolders", form);
        }
        // Each action branch below follows the same order: set the title key, publish the model as
        // m_pageModel, save the form in m_form, then forward the form to the matching JSP.
        if (!StringUtility.isBlank(sAction) && sAction.equals(CREATE_FOLDER)) {
            String sTitle = "mail.create_folder.text.title";
            manageFoldersModel.setTitle(sTitle);
            m_pageModel = manageFoldersModel;
            m_form = form;
            return new Forward("createFolder", form);
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(DELETE_FOLDER)) {
            String sTitle = "mail.delete_folder.text.title";
            manageFoldersModel.setTitle(sTitle);
            m_pageModel = manageFoldersModel;
            m_form = form;
            return new Forward("deleteFolder", form);
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(RENAME_FOLDER)) {
            String sTitle = "mail.rename_folder.text.title";
            manageFoldersModel.setTitle(sTitle);
            m_pageModel = manageFoldersModel;
            m_form = form;
            return new Forward("renameFolder", form);
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(COPY_FOLDER)) {
            String sTitle = "mail.copy_folder.text.title";
            manageFoldersModel.setTitle(sTitle);
            m_pageModel = manageFoldersModel;
            m_form = form;
            return new Forward("copyFolder", form);
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(MOVE_FOLDER)) {
            String sTitle = "mail.move_folder.text.title";
            manageFoldersModel.setTitle(sTitle);
            m_pageModel = manageFoldersModel;
            m_form = form;
            return new Forward("moveFolder", form);
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(DRAG_FOLDER)) {
            String sTitle = "mail.move_folder.text.title";
            manageFoldersModel.setTitle(sTitle);
            m_pageModel = manageFoldersModel;
            m_form = form;
            return new Forward("dragFolder", form);
        }
        // A blank or unknown action also shows manageFolders.jsp, but it does not publish the
        // model, save the form or set the flag.
        return new Forward("manageFolders", form);
	}

    /**
     * Action for refreshing the folder navigation.
     * @param form Form for this Action.
     * @return Forward to the folder navigation page after refresh is complete.
     * @throws Exception
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success",
                     path = "/portlets/collaboration/common" +
                     "/content/folderNavRadio.jsp",
                     redirect = true),
        @Jpf.Forward(name = "success_manage_folders",
                path = "/portlets/collaboration/common" +
                "/content/folderNavManage.jsp",
                redirect = true)
    })
    protected Forward refreshFolderNavigationAction(BeginForm form) throws Exception {
        // Runs the same expanded-ID update as begin, except that the open/close ID is not cleared
        // on the form.
        MailProvider provider = MailProvider.i();
        HttpServletRequest request = getRequest();

        PortletSession portletSession = provider.getPortletSession(
                getSession(), request);
        String[] expandFolderIDs = (String[])
                getSession().getAttribute("collaboration.folder_expanded_ids");
        String sOpenCloseFolderID = form.getOpenCloseFolderID();
        expandFolderIDs = provider.updateExpandedFolderIDs(portletSession,
                request, expandFolderIDs, sOpenCloseFolderID);
        getSession().setAttribute("collaboration.folder_expanded_ids",
                                  expandFolderIDs);
        String sSelectedFolderID = form.getSelectedFolderID();

        // The tree uses the selected folder sent with the form. Its instance label and character
        // encoding also come from the form and may be null, because those two form fields have no
        // default.
        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession,
                request, sSelectedFolderID, expandFolderIDs);
		folderNavigation.setInstanceLabel(form.getInstanceLabel());
		String sImagePath = ResourcePathResolver.getGroupwareImagesPath(getRequest());
		Locale locale = getPortletLocale();
		String sCharEnc = form.getCharacterEncoding();
		folderNavigation.setCharacterEncoding(sCharEnc);

        // Wraps the tree with the groupware image path and the portlet locale. Both forwards
        // redirect, which drops request state, so the model goes into the session attribute
        // "collaboration.folder_navigation" for the JSP to read.
        FolderNavigationModel folderNavigationModel = new FolderNavigationModel(folderNavigation);
        folderNavigationModel.setImageURL( sImagePath );
        folderNavigationModel.setLocale( locale );
        
        getSession().setAttribute("collaboration.folder_navigation",
                                  folderNavigationModel);
	    // A case-insensitive "true" selects the manage-folders tree JSP; any other value,
	    // including the default empty string, selects the radio-button tree JSP.
	    String sManagedFoldersView = form.getManagedFoldersView();
	    if (sManagedFoldersView.equalsIgnoreCase("true"))
		    return new Forward("success_manage_folders");
	    else
	    	return new Forward("success");
    }

    /**
     * Performs folder processing and returns to appropriate view.
     * @param form Form for this Action.
     * @return Forward to the Manage Folders view or back to the calling page flow.
     * @throws Exception
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "createFolder",
                                         path = "begin.do"),
            @Jpf.Forward(name = "renameFolder",
                                     path = "begin.do"),
            @Jpf.Forward(name = "manageFolders",
                                      path = "begin.do"),
            @Jpf.Forward(name="goBack", returnAction="manageFoldersDoneAction")
    })
    protected Forward okAction(BeginForm form) throws Exception {
        // Dispatches on the form's action. Forwards named createFolder, renameFolder and
        // manageFolders all lead to begin.do, which reads the action and error from the form and
        // reopens the right dialog.
        String sAction = form.getAction();
        MailProvider provider = MailProvider.i();
        HttpServletRequest request = getRequest();

        PortletSession portletSession = provider.getPortletSession(
                getSession(), request);
        // Create adds a subfolder under the parent ID with the name typed into the form.
        if (!StringUtility.isBlank(sAction) && sAction.equals(CREATE_FOLDER)) {
            String sParentFolderId = form.getParentFolderId();
            String sSubFolderName = form.getSubFolderName();
            try {
                provider.createSubFolder(portletSession, request, sParentFolderId,
                                     sSubFolderName);
            } catch (ContainerAlreadyExistsException caee) {
                ResourceBundle bundle = ResourceBundle.getBundle(
                    "portlets.collaboration.wlp-groupware-resources",
                    getPortletLocale() );
                String sError = bundle.getString(
                "mail.create_folder." +
                "text.duplicate_folder_error");
                form.setError(sError);
                // Resets the action so begin.do reopens the create dialog with the error. Example:
                // a duplicate name sends the same form back to begin, which forwards it to
                // createFolder.jsp.
                form.setAction(CREATE_FOLDER);
                Log.getLogger().log(caee, PortletLogPrototype.DEV_WARN);
                return new Forward("createFolder", form);                
            } catch (CollaborationException ce) {
                ResourceBundle bundle = ResourceBundle.getBundle(
                    "portlets.collaboration.wlp-groupware-resources",
                    getPortletLocale());
                String sError = bundle.getString(
                "mail.manage_folder.text.folder_error");
                form.setError(sError);
                form.setAction(CREATE_FOLDER);
                Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
                return new Forward("createFolder", form);                
            }
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(DELETE_FOLDER)) {
            String sFolderId = form.getFolderId();
            // Delete has no catch block, so any exception from the provider leaves okAction
            // without an error form.
            provider.deleteFolder(portletSession, request, sFolderId);
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(RENAME_FOLDER)) {
            String sFolderId = form.getFolderId();
            String sFolderName = form.getNewFolderName();
            // Rename follows the same duplicate-versus-generic error handling as create, but the
            // form goes back to the rename dialog.
            try {
                provider.renameFolder(portletSession, request, sFolderId, sFolderName);
            } catch (ContainerAlreadyExistsException caee) {
                ResourceBundle bundle = ResourceBundle.getBundle(
                    "portlets.collaboration.wlp-groupware-resources",
                    getPortletLocale() );
                String sError = bundle.getString(
                "mail.rename_folder." +
                "text.duplicate_folder_error");
                form.setError(sError);
                form.setAction(RENAME_FOLDER);
                Log.getLogger().log(caee, PortletLogPrototype.DEV_WARN);
                return new Forward("renameFolder", form);
            } catch (CollaborationException ce) {
                ResourceBundle bundle = ResourceBundle.getBundle(
                    "portlets.collaboration.wlp-groupware-resources",
                    getPortletLocale());
                String sError = bundle.getString(
                "mail.manage_folder.text.folder_error");
                form.setError(sError);
                form.setAction(RENAME_FOLDER);
                Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
                return new Forward("renameFolder", form);                
            }
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(COPY_FOLDER)) {
            String sFolderId = form.getFolderId();
            String sTargetFolderId = form.getTargetFolderId();
            try {
                // Copy failures arrive as CollaborationException; a duplicate is recognized only
                // by a NodeExistsException nested inside it.
                provider.copyFolder(portletSession, request, sFolderId, sTargetFolderId);
            } catch (CollaborationException ce) {
                Throwable testNested = ce.getNestedException();
                if (testNested instanceof NodeExistsException) {
                	// The error form is new, so only the action, folder ID and message carry over
                	// and the target selection is cleared. begin.do then sees COPY_FOLDER and
                	// shows copyFolder.jsp.
                	BeginForm errorForm = new BeginForm();
                	errorForm.setAction( COPY_FOLDER );
                	errorForm.setFolderId( sFolderId );

		            ResourceBundle bundle = ResourceBundle.getBundle(
		                    "portlets.collaboration.wlp-groupware-resources",
		                    getPortletLocale());
		            String sError = bundle.getString(
		            	"mail.copy_folder.text.duplicate_folder_error");
		            errorForm.setError(sError);
		            return new Forward("manageFolders", errorForm);                	
                }
                // Any other copy failure is logged and shown with the generic folder error in the
                // copy dialog.
                return folderError( COPY_FOLDER, sFolderId, ce );
            }
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(MOVE_FOLDER)) {
            String sFolderId = form.getFolderId();
            String sTargetFolderId = form.getTargetFolderId();
            try {
            	// Move has the same error handling as copy, keyed on MOVE_FOLDER and the move
            	// duplicate message.
            	provider.moveFolder(portletSession, request, sFolderId, sTargetFolderId);
            } catch (CollaborationException ce) {
            	Throwable testNested = ce.getNestedException();
            	if (testNested instanceof NodeExistsException) {
            		BeginForm errorForm = new BeginForm();
            		errorForm.setAction( MOVE_FOLDER );
                	errorForm.setFolderId( sFolderId );
                    
                	ResourceBundle bundle = ResourceBundle.getBundle(
        					"portlets.collaboration.wlp-groupware-resources",
        					getPortletLocale());
        			String sError = bundle.getString(
        				"mail.move_folder.text.duplicate_folder_error");
                	errorForm.setError(sError);
                	
                    return new Forward("manageFolders", errorForm);
            	}
            	return folderError( MOVE_FOLDER, sFolderId, ce );
            }
        }
        else if (!StringUtility.isBlank(sAction) && sAction.equals(DRAG_FOLDER)) {
            String sFolderId = form.getFolderId();
            String sTargetFolderId = form.getTargetFolderId();
            try {
            	// A drag performs the same provider move as the move action.
            	provider.moveFolder(portletSession, request, sFolderId, sTargetFolderId);
            } catch (CollaborationException ce) {
            	Throwable testNested = ce.getNestedException();
            	if (testNested instanceof NodeExistsException) {
            		BeginForm errorForm = new BeginForm();
            		// The error form uses MOVE_FOLDER, not DRAG_FOLDER, because begin forwards a
            		// drag straight back to okAction.do; the move dialog lets the user see the
            		// error and pick another target.
            		errorForm.setAction( MOVE_FOLDER );
                	errorForm.setFolderId( sFolderId );
                    
                	ResourceBundle bundle = ResourceBundle.getBundle(
        					"portlets.collaboration.wlp-groupware-resources",
        					getPortletLocale());
        			String sError = bundle.getString(
        				"mail.move_folder.text.duplicate_folder_error");
                	errorForm.setError(sError);
                	
                    return new Forward("manageFolders", errorForm);
            	}
            	// Any other drag failure also reopens the move dialog with the generic error.
            	return folderError( MOVE_FOLDER, sFolderId, ce );
            }
        }

        // Check to see if we came from Manage Folders dialog.
        // If we did then go back to that dialog, otherwise to normal view.
        if ( m_bFromManageFolders ) {
        	// Reset form action 
        	form.setAction( MANAGE_FOLDERS );
        	// The flag is cleared before the forward; begin sets it again when it sees
        	// MANAGE_FOLDERS, so the round trip leaves it true while the user stays in Manage
        	// Folders.
        	m_bFromManageFolders = false;
            // The updated form goes back to begin.do with action MANAGE_FOLDERS, which redraws the
            // Manage Folders view and its tree.
            return new Forward("manageFolders", form);
        }
        else {
            // Ends this nested flow by calling manageFoldersDoneAction on the calling page flow.
            return new Forward("goBack");
        }
    }

    /**
     * Action for the Cancel button.
     *
     * @return Forward to the Manage Folders view or back to the calling page flow.
     * @throws Exception
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "goBack",
                                         returnAction = "manageFoldersDoneAction"),
						   @Jpf.Forward(name = "manageFolders",
                                        path = "begin.do")
    })
    protected Forward cancelAction()
            throws Exception {

        // Check to see if we came from Manage Folders dialog.
        // If we did then go back to that dialog, otherwise to normal view.
        if ( m_bFromManageFolders ) {
        	// A new form is used, so begin.do rebuilds Manage Folders with a blank selected folder
        	// and no leftover error from the cancelled dialog.
        	BeginForm form = new BeginForm();
        	form.setAction( MANAGE_FOLDERS );
        	m_bFromManageFolders = false;
            return new Forward("manageFolders", form);
        }
        else {
        	// Without the flag, cancel leaves the nested flow through manageFoldersDoneAction.
        	return new Forward("goBack");
        }
    }

    /**
     * Logs a failed copy or move and reopens the dialog of that action on the folder with the
     * folder error.
     */
    private Forward folderError(String sAction, String sFolderId, CollaborationException ce)
        throws portlets.collaboration.common.exception.PortletException {
        // Only copy and move send their non-duplicate failures here. The generic message and the
        // forward through begin.do reopen the dialog named by sAction on the same folder.
        Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
        BeginForm errorForm = new BeginForm();
        errorForm.setAction( sAction );
        errorForm.setFolderId( sFolderId );
        // The message is looked up in the portlet's locale from the groupware resource bundle.
        errorForm.setError(ResourceBundle.getBundle(
            "portlets.collaboration.wlp-groupware-resources",
            getPortletLocale()).getString("mail.manage_folder.text.folder_error"));
        return new Forward("manageFolders", errorForm);
    }

    /**
     * Action for the Cancel button used with Manage Folders.
     *
     * @return Forward back to the calling page flow.
     * @throws Exception
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "goBack",
                                         returnAction = "manageFoldersDoneAction")
    })
    protected Forward cancelManageFoldersAction() throws Exception {
    	// Always leaves the nested flow for the caller's manageFoldersDoneAction, whatever
    	// m_bFromManageFolders holds.
    	return new Forward( "goBack" );
    }
    
    /**
     * Data class for saving state information between actions.
     */
    public static class BeginForm implements Serializable {
		/**
		 * Most string fields start as empty strings, so their getters return "" rather than null
		 * until they are set. expandedFolderIDs, the character encoding and the instance label
		 * start as null.
		 */
		private String m_sParentFolderId = "";
		private String m_sFolderId = "";
		private String m_sTargetFolderId = "";
		private String m_sFolderName = "";
		private String m_sNewFolderName = "";
        private String m_sAction = "";
        private String m_sError = "";
        private String m_sSubFolderName = "";
        /**
         * Folder the navigation tree should show as selected; begin and
         * refreshFolderNavigationAction pass it to getFolderNavigation.
         */
        private String selectedFolderID = "";
        /**
         * One folder ID to open or close, applied to the session's expanded set; begin clears it
         * once it has been read.
         */
        private String openCloseFolderID = "";
        private String[] expandedFolderIDs;
        /**
         * Read by refreshFolderNavigationAction, where "true" in any case picks the manage-folders
         * tree view.
         */
        private String m_sManagedFoldersView = "";
        private String m_sManageFolders = "";
		private String m_sCharacterEncoding;
		private String m_sInstanceLabel;
        
		public void setInstanceLabel(String sInstanceLabel) {
			m_sInstanceLabel = sInstanceLabel;
		}

		/**
		 * Read by refreshFolderNavigationAction to label the tree; begin labels its tree from the
		 * model instead.
		 */
		public String getInstanceLabel() {
			return m_sInstanceLabel;
		}

		public void setCharacterEncoding( String sCharacterEncoding ) {
        	m_sCharacterEncoding = sCharacterEncoding;
        }

		/**
		 * Passed unchanged to the folder navigation during a refresh; it is null unless set.
		 */
		public String getCharacterEncoding() {
        	return m_sCharacterEncoding;
        }

        public void setManageFolders(String sManageFolders) {
        	m_sManageFolders = sManageFolders;
        }

        public String getManageFolders() {
        	return m_sManageFolders;
        }

        public void setParentFolderId(String sParentFolderId) {
        	m_sParentFolderId = sParentFolderId;
        }

        /**
         * Parent under which okAction creates the new subfolder.
         */
        public String getParentFolderId() {
        	return m_sParentFolderId;
        }

        public void setFolderId(String sFolderId) {
        	m_sFolderId = sFolderId;
        }

        /**
         * Folder acted on by delete, rename, copy, move and drag; it is also copied onto error
         * forms so the reopened dialog keeps the same folder.
         */
        public String getFolderId() {
        	return m_sFolderId;
        }

        public void setTargetFolderId(String sTargetFolderId) {
        	m_sTargetFolderId = sTargetFolderId;
        }

        /**
         * Destination folder for copy, move and drag.
         */
        public String getTargetFolderId() {
        	return m_sTargetFolderId;
        }
        
        public void setFolderName(String sFolderName) {
        	m_sFolderName = sFolderName;
        }

        public String getFolderName() {
        	return m_sFolderName;
        }

        public void setNewFolderName(String sNewFolderName) {
        	m_sNewFolderName = sNewFolderName;
        }

        /**
         * Name that okAction passes to renameFolder.
         */
        public String getNewFolderName() {
        	return m_sNewFolderName;
        }

        public void setAction(String sAction) {
        	m_sAction = sAction;
        }

        /**
         * A null or blank action makes begin fall back to the saved m_form when one exists; it
         * also sends begin to manageFolders.jsp without state changes.
         */
        public String getAction() {
        	return m_sAction;
        }

        public void setError(String sError) {
        	m_sError = sError;
        }

        /**
         * Holds the localized message that okAction or folderError sets for the reopened dialog to
         * show.
         */
        public String getError() {
        	return m_sError;
        }

        public void setSubFolderName(String sSubFolderName) {
        	m_sSubFolderName = sSubFolderName;
        }

        /**
         * Name that okAction passes to createSubFolder together with the parent ID.
         */
        public String getSubFolderName() {
        	return m_sSubFolderName;
        }

        /**
         * Stores the folder (top level or hierarchical) that is currently
         * "opened" (expanded).
         * @param openCloseFolderID The folder ID of the folder which is
         *         currently open.
         */
        public void setOpenCloseFolderID(String openCloseFolderID) {
            // Accepts any value; begin resets it to "" after applying it.
            this.openCloseFolderID = openCloseFolderID;
        }

        /**
         * Gets the "opened" (expanded) folder (top level or hierarchical).
         * @return The folder ID of the folder that is open at the moment.
         */
        public String getOpenCloseFolderID() {
            return openCloseFolderID;
        }

        /**
         * Stores the ID of the folder that is currently selected.
         * @param selectedFolderID The selected folder Id.
         */
        public void setSelectedFolderID(String selectedFolderID) {
            this.selectedFolderID = selectedFolderID;
        }

        /**
         * Gets the selected folder ID.
         * @return The selected folder ID.
         */
        public String getSelectedFolderID() {
            // Starts as an empty string, which is what the tree is given when no folder has been
            // chosen.
            return selectedFolderID;
        }

        /**
         * The IDs of the folders that are currently "opened" (expanded) in the
         * view.
         * @param expandedFolderIDs The IDs of the folders currently expanded.
         */
        public void setExpandedFolderIDs(String[] expandedFolderIDs) {
            this.expandedFolderIDs = expandedFolderIDs;
        }

        /**
         * The IDs of the folders that are currently "opened" (expanded) in the
         * view.
         * @return The IDs of the folders currently expanded.
         */
        public String[] getExpandedFolderIDs() {
            // Starts as null; the actions shown keep the expanded set in the session attribute
            // rather than in this field.
            return expandedFolderIDs;
        }

        /**
         * Returns "" by default, which makes refreshFolderNavigationAction use the radio-button
         * tree view.
         */
        public String getManagedFoldersView() {
			return m_sManagedFoldersView;
		}

		public void setManagedFoldersView(String sManagedFoldersView) {
			m_sManagedFoldersView = sManagedFoldersView;
		}
    }

}
