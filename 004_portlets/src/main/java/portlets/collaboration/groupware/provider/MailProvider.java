/*
 * Carries out the mail portlet's groupware work as one shared instance with no per-user fields. It
 * builds the folder tree, pages and searches message lists, opens messages with read receipts, and
 * drafts replies and forwards. It also saves and sends messages, resolves recipients against
 * contacts, and copies, moves and deletes folders and messages. Most methods first call
 * validateGroupwareSession, take the request's IGroupwareSession from the returned
 * ProviderSession, and work from its root container or a default folder such as Inbox, Sent,
 * Drafts or Deleted. Address-book lookups instead open a separate session through
 * getNonMailSession and close it afterwards. Per-user PortletSession objects live in the
 * HttpSession.
 */
package portlets.collaboration.groupware.provider;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerAlreadyExistsException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ISession;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.Key;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.beacm.ICmMailContainer;
import com.evtavel.collab.beacm.ICmMailMessage;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.groupware.CustomNamedKey;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.groupware.IContactsContainer;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailMessageList;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.IReadReport;
import com.evtavel.collab.groupware.Importance;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.groupware.Sender;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.upload.FormFile;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.CollabFolderNode;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletItem;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.c11n.AccountListenerFactory;
import portlets.collaboration.common.c11n.PersonalSecurityListener;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.common.provider.SessionManager;
import portlets.collaboration.groupware.mail.MailMessage;
import portlets.collaboration.groupware.mail.RecipientInfo;
import portlets.collaboration.groupware.mail.ResolvedEmailAddress;
import portlets.collaboration.groupware.mail.content.addressListPopup.addressListPopupController;
import portlets.collaboration.groupware.mail.content.advancedSearchView.advancedSearchViewController;
import portlets.collaboration.groupware.mail.content.messageListView.messageListViewController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;

/**
 * <p>
 * MailProvider separates provider implementations from event processing.
 * </p>
 */
public class MailProvider extends GroupwareProvider implements Serializable {
	
	/**
	 * Serialization version.
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * i is the Singleton instance of this class.
	 */
	private static final MailProvider i = new MailProvider();
	
	/** 
	 * Session attribute ID used when the system is not running in a portlet context.
	 */
	private static final String MAIL_PROVIDER_NON_PORTLET_SESSION_ID = "{70b3a383-57c4-4905-800e-c220541bc82f}";
	
	/** 
	 * The MAIL_SAVE_IN_SENT_KEY variable corresponds to a custom 
	 * property on the mail message telling whether to save it in the Sent folder.
	 */
	static Key MAIL_SAVE_IN_SENT_KEY = CustomNamedKey.create("save_in_sent", 5);
	
	/**
	 * MailProvider constructor.
	 */
	private MailProvider() {
		// The constructor is private, so the static instance handed out by i() is the only
		// MailProvider; it keeps no per-user fields, and callers pass the PortletSession and
		// request into every method instead.
		super();
	}
	
	/**
	 * i() is the singleton getter method.
	 *
	 */
	public static MailProvider i() {
		// Returns the single instance created when the class is loaded; because it is shared by
		// all users and requests, per-user state has to stay in the PortletSession or HttpSession,
		// never in fields of this class.
		return i;
	}
	
	/**
	 * Gets the folders for the folder navigation tree.
	 * @param portletSession the current account's session
	 * @param request the current request
	 * @param sSelectedFolderID the id of the selected folder
	 * @param expandFolderIDs the id of folders that have been expanded
	 */
	public FolderNavigation getFolderNavigation(PortletSession portletSession, HttpServletRequest request, String sSelectedFolderID, String[] expandFolderIDs) throws PortletException, CollaborationException {
		/*
		 * Validate the session
		 */
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		
		// validateGroupwareSession runs first because it yields the ProviderSession whose
		// per-request IGroupwareSession supplies the root container that anchors the whole tree.
		IRootContainer rootContainer = providerSession.getSession(request).getDefaultRootContainer();

		// The root node sits at depth 0 and carries the root container's ID; its direct children
		// are always listed below, whether or not that ID is in expandFolderIDs, while deeper
		// levels appear only for expanded folders.
		CollabFolderNode rootNode = new CollabFolderNode(rootContainer.getID(), "\\", 4, 0, true, false, true, true, true, null);

		// A null or empty selection falls back to the Inbox's ID, so the tree always has a
		// selected folder even when the caller supplies none.
		if (sSelectedFolderID == null || sSelectedFolderID.length() <= 0) {
			// The Inbox folder ID is used as default folder for Folder Navigation.
			IGroupwareSession cmSession = providerSession.getSession(request);
			sSelectedFolderID = cmSession.getDefaultContainer(DefaultContainerClassEnum.INBOX).getID();
		}
		
		FolderNavigation folderNavigation = new FolderNavigation(sSelectedFolderID, expandFolderIDs);
		// The root is added first, with an empty parent ID, so every node added later by
		// getSubFolders names a parent that is already in the FolderNavigation.
		folderNavigation.addFolderNode(rootNode.getID(), rootNode.getName(),	0, true, true, 0, 0, 6, false, true, "");

		// Recursion starts from the root's depth, so its direct subfolders get depth 1, theirs
		// depth 2, and so on; the same FolderNavigation object is filled in place and then
		// returned.
		folderNavigation = getSubFolders(portletSession, request, folderNavigation, rootContainer,	rootNode.getDepth(), expandFolderIDs);

		return folderNavigation;
									
	}
	
	/**
	 * Gets the subfolders of the specified container.
	 * @param portletSession the current account's session
	 * @param request the current request
	 * @param folderNavigation a FolderNavigation to keep track of the currently selected folder
	 * @param currentContainer the current container
	 * @param iCurrentContainerDepth the depth at which the current container is located on the container hierarchy tree
	 * @return A FolderNavigation with the updated sub-folders
	 */
	private FolderNavigation getSubFolders(PortletSession portletSession, HttpServletRequest request, FolderNavigation folderNavigation, IContainer currentContainer, int iCurrentContainerDepth, String[] expandFolderIDs) throws PortletException, CollaborationException
	{
		
		// Walks the direct children of currentContainer in the order the backend returns them;
		// each child becomes one node, and only children listed in expandFolderIDs are descended
		// into, so a collapsed child costs one getSubcontainers call to learn whether it has
		// children of its own.
		IContainer [] subFolders = currentContainer.getSubcontainers();
		for (int i = 0; i < subFolders.length; i++) {
			// The session is validated again and the four default container IDs are fetched again
			// for every child at every level of recursion, so each comparison uses the current
			// Inbox, Sent, Drafts and Deleted folders.
			ProviderSession providerSession = validateGroupwareSession(portletSession, request);
			IGroupwareSession cmSession = providerSession.getSession(request);
		
			String sCurrentFolderId = subFolders[i].getID();
		  	String sInboxId = cmSession.getDefaultContainer(DefaultContainerClassEnum.INBOX).getID();		
	    	String sSentId = cmSession.getDefaultContainer(DefaultContainerClassEnum.SENT).getID();	   	  
	    	String sDraftsId = cmSession.getDefaultContainer(DefaultContainerClassEnum.DRAFTS).getID();		
        	String sTrashId = cmSession.getDefaultContainer(DefaultContainerClassEnum.DELETED).getID();
       
        	// compare container ID with the default container ID's        
        	if (sCurrentFolderId.equalsIgnoreCase(sInboxId)) {
        		// has sub-folders?
        		boolean bSubFolders = false;
        		// The five branches differ only in the node type constant: Inbox, Sent, Drafts and
        		// Deleted map to TYPE_INBOX, TYPE_SENT, TYPE_DRAFTS and TYPE_TRASH. IDs are
        		// compared ignoring case, and the Inbox test comes first, so if two default IDs
        		// were equal the earlier branch would win.
        		IContainer [] subSubFolders = subFolders[i].getSubcontainers();
        		// A null child array and an empty one both mean no subfolders; the same flag is
        		// passed to the CollabFolderNode and to addFolderNode.
        		if (null != subSubFolders && subSubFolders.length > 0) {
        			bSubFolders = true;
        		}
				// The CollabFolderNode only carries the ID, name and depth into addFolderNode and
				// into the recursive call; it is not kept after this iteration.
				CollabFolderNode subFolderNode =
					new CollabFolderNode(
						subFolders[i].getID(),
						subFolders[i].getName(),
						FolderNavigation.FolderNode.TYPE_INBOX,
						iCurrentContainerDepth + 1,
						true,
						false,
						true,
						true,
						bSubFolders,
						null);
							
        		// The parent ID is currentContainer's ID, which links this node to the node the
        		// caller added one level up; depth is always the parent's depth plus one.
        		folderNavigation.addFolderNode(
        			subFolderNode.getID(),
        			subFolderNode.getName(),
        			iCurrentContainerDepth + 1,
        			bSubFolders,
        			false,
        			0,
        			0,
        			FolderNavigation.FolderNode.TYPE_INBOX,
        			true,
        			true,
        			currentContainer.getID());
        			
        		// Recursion happens only for expanded folders, and the child's node depth becomes
        		// the next level's base: a folder at depth 2 passes 2 and its children are added
        		// at depth 3.
        		if (isFolderExpanded(expandFolderIDs, subFolders[i].getID())) {
        			// The returned value is not needed because the recursive call fills the same
        			// folderNavigation object in place.
        			getSubFolders(portletSession, request, folderNavigation, subFolders[i], subFolderNode.getDepth(), expandFolderIDs);
        		}
        	}
        	else if (sCurrentFolderId.equalsIgnoreCase(sSentId)) {
        		// has sub-folders?
        		boolean bSubFolders = false;
        		// Same steps as the Inbox branch, producing a TYPE_SENT node.
        		IContainer [] subSubFolders = subFolders[i].getSubcontainers();
        		if (null != subSubFolders && subSubFolders.length > 0) {
        			bSubFolders = true;
        		}
				CollabFolderNode subFolderNode =
					new CollabFolderNode(
						subFolders[i].getID(),
						subFolders[i].getName(),
						FolderNavigation.FolderNode.TYPE_SENT,
						iCurrentContainerDepth + 1,
						true,
						false,
						true,
						true,
						bSubFolders,
						null);
							
        		folderNavigation.addFolderNode(
        			subFolderNode.getID(),
        			subFolderNode.getName(),
        			iCurrentContainerDepth + 1,
        			bSubFolders,
        			false,
        			0,
        			0,
        			FolderNavigation.FolderNode.TYPE_SENT,
        			true,
        			true,
        			currentContainer.getID());
        			
        		if (isFolderExpanded(expandFolderIDs, subFolders[i].getID())) {
        			getSubFolders(portletSession, request, folderNavigation, subFolders[i], subFolderNode.getDepth(), expandFolderIDs);
        		}      		
        	}
        	else if (sCurrentFolderId.equalsIgnoreCase(sDraftsId)) {
        		// has sub-folders?
        		boolean bSubFolders = false;
        		// Same steps as the Inbox branch, producing a TYPE_DRAFTS node.
        		IContainer [] subSubFolders = subFolders[i].getSubcontainers();
        		if (null != subSubFolders && subSubFolders.length > 0) {
        			bSubFolders = true;
        		}
				CollabFolderNode subFolderNode =
					new CollabFolderNode(
						subFolders[i].getID(),
						subFolders[i].getName(),
						FolderNavigation.FolderNode.TYPE_DRAFTS,
						iCurrentContainerDepth + 1,
						true,
						false,
						true,
						true,
						bSubFolders,
						null);
							
        		folderNavigation.addFolderNode(
        			subFolderNode.getID(),
        			subFolderNode.getName(),
        			iCurrentContainerDepth + 1,
        			bSubFolders,
        			false,
        			0,
        			0,
        			FolderNavigation.FolderNode.TYPE_DRAFTS,
        			true,
        			true,
        			currentContainer.getID());
        			
        		if (isFolderExpanded(expandFolderIDs, subFolders[i].getID())) {
        			getSubFolders(portletSession, request, folderNavigation, subFolders[i], subFolderNode.getDepth(), expandFolderIDs);
        		}        		
        	}
        	else if (sCurrentFolderId.equalsIgnoreCase(sTrashId)) {
        		// has sub-folders?
        		boolean bSubFolders = false;
        		// The Deleted default folder is shown as a TYPE_TRASH node; otherwise the steps
        		// match the Inbox branch.
        		IContainer [] subSubFolders = subFolders[i].getSubcontainers();
        		if (null != subSubFolders && subSubFolders.length > 0) {
        			bSubFolders = true;
        		}
				CollabFolderNode subFolderNode =
					new CollabFolderNode(
						subFolders[i].getID(),
						subFolders[i].getName(),
						FolderNavigation.FolderNode.TYPE_TRASH,
						iCurrentContainerDepth + 1,
						true,
						false,
						true,
						true,
						bSubFolders,
						null);
							
        		folderNavigation.addFolderNode(
        			subFolderNode.getID(),
        			subFolderNode.getName(),
        			iCurrentContainerDepth + 1,
        			bSubFolders,
        			false,
        			0,
        			0,
        			FolderNavigation.FolderNode.TYPE_TRASH,
        			true,
        			true,
        			currentContainer.getID());
        			
        		if (isFolderExpanded(expandFolderIDs, subFolders[i].getID())) {
        			getSubFolders(portletSession, request, folderNavigation, subFolders[i], subFolderNode.getDepth(), expandFolderIDs);
        		} 
        	}
        	else { //"normal" folder
        		// has sub-folders?
        		boolean bSubFolders = false;
        		// Any folder matching none of the four default IDs, including user-created
        		// subfolders of Inbox or Sent, is typed TYPE_PERSONAL.
        		IContainer [] subSubFolders = subFolders[i].getSubcontainers();
        		if (null != subSubFolders && subSubFolders.length > 0) {
        			bSubFolders = true;
        		}
				CollabFolderNode subFolderNode =
					new CollabFolderNode(
						subFolders[i].getID(),
						subFolders[i].getName(),
						FolderNavigation.FolderNode.TYPE_PERSONAL,
						iCurrentContainerDepth + 1,
						true,
						false,
						true,
						true,
						bSubFolders,
						null);
							
        		folderNavigation.addFolderNode(
        			subFolderNode.getID(),
        			subFolderNode.getName(),
        			iCurrentContainerDepth + 1,
        			bSubFolders,
        			false,
        			0,
        			0,
        			FolderNavigation.FolderNode.TYPE_PERSONAL,
        			true,
        			true,
        			currentContainer.getID());
        			
        		if (isFolderExpanded(expandFolderIDs, subFolders[i].getID())) {
        			getSubFolders(portletSession, request, folderNavigation, subFolders[i], subFolderNode.getDepth(), expandFolderIDs);
        		}        		
        	} 	  
		}// end for 
		// By now every child of currentContainer and every descendant of an expanded child has
		// been added.
		return folderNavigation;
	}

	/**
	 * Checks if the passed-in folderID is expanded.
	 * @param expandFolderIDs the id of folders that have been expanded
	 * @param sCurrentFolderID the current selected folder ID
	 * @return true if the folder id is found on the expandFolderIDs, false otherwise
	 */
	public static boolean isFolderExpanded(String[] expandFolderIDs, String sCurrentFolderID) {
			// Linear scan with case-insensitive matching; expandFolderIDs and sCurrentFolderID
			// must be non-null, while a null entry in the array simply fails to match because
			// equalsIgnoreCase returns false for null. An empty array yields false.
			for (int i=0; i<expandFolderIDs.length; i++) {
				if (sCurrentFolderID.equalsIgnoreCase(expandFolderIDs[i])) {
					return true;	
				}
			}
			return false;
		}
	
	/**
	 * This method validates the passed-in connection properties, checking
	 * for the required Incoming Host, Outgoing Host and Display From property values.
	 * @param values the available connection properties
	 * @return an array of connection properties without values
	 */
	public ConnectionProperty[] validateConnectionProperties(IConnectionPropertyValue[] values) {
		// Stays null unless a required property is blank, so callers get null rather than an empty
		// array when everything needed is filled in; updateAccount treats null and empty alike.
		ConnectionProperty [] connProps = null;
		List<ConnectionProperty> connPropList = new LinkedList<>();
		for (int i = 0; i < values.length; i++) {
			IConnectionPropertyValue curConnPropValue = values[i];
			String curConnPropString = curConnPropValue.getValue();
			// Only blank values are inspected; a filled-in value is never reported, whatever
			// property it belongs to.
			if (StringUtility.isBlank(curConnPropString)) {
				ConnectionProperty curConnProp = curConnPropValue.getConnectionProperty();
				// Just three properties count as required: incoming host, outgoing host and
				// display-from. A blank value for any other property is ignored. Example: a blank
				// outgoing host plus a blank optional property yields a one-element array holding
				// the outgoing host property. Result order follows the order of values.
				if (	(curConnProp.getProperty() == CmConnectionProperty.PROP_MAIL_INCOMING_HOST.getProperty()) ||
						(curConnProp.getProperty() == CmConnectionProperty.PROP_MAIL_OUTGOING_HOST.getProperty()) ||
						(curConnProp.getProperty() == CmConnectionProperty.PROP_MAIL_DISPLAY_FROM.getProperty()) ) {
					connPropList.add(curConnProp);	
				}
			}	
		}
		if (connPropList != null && connPropList.size() > 0) {
			connProps = new ConnectionProperty[connPropList.size()];
			connProps = connPropList.toArray(connProps);
		}
		return connProps;
	}
	
	/**
	 * Adds the current folderID to the array of folder IDs, 
	 * or remove it from the array of folder IDs, depending whether
	 * the current folder is already expanded or not.
	 * @param portletSession the current account's session
	 * @param request the current http request
	 * @param expandFolderIDs the array of expanded folder ids
	 * @param sCurrentFolderID the folder id to use when searching for 
	 * already expanded folders
	 * @return an updated list of expanded folder ids
	 */
	public String[] updateExpandedFolderIDs(PortletSession portletSession, HttpServletRequest request, String[] expandFolderIDs, String sCurrentFolderID) throws PortletException {
		// Works as a toggle: if sCurrentFolderID is already in the list it is removed (collapsing
		// that folder), otherwise it is appended (expanding it). A null ID is treated as the empty
		// string.
		if (sCurrentFolderID == null) {
			sCurrentFolderID = "";
		}
		// A null or empty array is replaced by a one-element array so that slot 0 can be filled
		// with the root ID below.
		if (expandFolderIDs == null) {
			expandFolderIDs = new String[] {""};
		}
		else {
			if (expandFolderIDs.length < 1) {
				expandFolderIDs = new String[] {""};				
			}
		}
		// An empty first slot means there is no tree state yet, so the root container's ID is
		// written there; when the caller's own array has that blank slot, the caller's array is
		// changed in place. Failure to reach the root is reported as a PortletException.
		if (expandFolderIDs[0] == null || expandFolderIDs[0].length() <= 0) {			
			ProviderSession providerSession = validateGroupwareSession(portletSession, request);
			IRootContainer rootContainer = null;
			try {
				rootContainer = providerSession.getSession(request).getDefaultRootContainer();
			} catch (CollaborationException e) {
				throw new PortletException(PortletResourceBundle.MAIL_PROVIDER_GET_NON_MAIL_SESSION_EXCEPTION, e);
			}	
			expandFolderIDs[0] = rootContainer.getID();
		}
		List<String> tempUpdatedExpandedFolderIDs = new ArrayList<> (expandFolderIDs.length);
		String [] tempExpandFolderIDs;
		boolean bAdd = true;
		// Matching ignores case. Matching entries are dropped, blank ones are dropped, and the
		// rest keep their order; entries after the first must be non-null because trim() is called
		// on them. Example: [root, A] toggled with A gives [root]; [root, A] toggled with B gives
		// [root, A, B].
		for (int i=0; i < expandFolderIDs.length; i++) {
			if (sCurrentFolderID.equalsIgnoreCase(expandFolderIDs[i])) {	
				bAdd = false;      				
			}
			else if (expandFolderIDs[i].trim().length() > 0) {
				tempUpdatedExpandedFolderIDs.add(expandFolderIDs[i]);				
			}
		}
		// bAdd stays true only if no entry matched, so a folder listed twice is removed entirely
		// in one call rather than toggled twice.
		if (bAdd) {
			tempUpdatedExpandedFolderIDs.add(sCurrentFolderID);		
		}
		tempExpandFolderIDs = tempUpdatedExpandedFolderIDs.toArray(new String[tempUpdatedExpandedFolderIDs.size()]);
		return tempExpandFolderIDs;
	}
	
	/**
	 * Returns one page of message items from the Inbox, from the folder selected in a message-list
	 * form, or from the target folder of an advanced-search form. sFilter "1" keeps unread mail,
	 * "2" keeps high importance, and blank, "0" or any other value keeps all. A non-blank search
	 * term replaces the filter with a subject substring match, and an advanced-search form
	 * replaces both.
	 */
	public IItemList getMessages(PortletSession portletSession, HttpServletRequest request, Object form, MailPreferences mailPrefs, int iPage, String sFilter, String sSearchTerm, Locale locale) throws PortletException, CollaborationException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "getMessages()"});
		
		// Validate the session
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IMailMessageList messageItemsList = null;
		IContainer mailContainer = null;
		// Page size comes from the user's mail preferences; the page number is 1-based, and zero
		// or negative values are raised to 1 further down.
		int iItemsPerPage = mailPrefs.getNumberOfMessagesPerPage();
		int iPageNumberParam = iPage;
		QueryProfile qp = null;
		Restriction finalRestriction = null;
		Sort sort = null;
		SortProperty sortField = null;
		SortOrder sortOrder = null;
		
		// Inbox is the default folder; it is replaced below when a form names another one.
		mailContainer = cmSession.getDefaultContainer(DefaultContainerClassEnum.INBOX);
		if (!StringUtility.isBlank(sFilter) && !sFilter.equalsIgnoreCase("0")) {
			if (sFilter.equalsIgnoreCase("1")) {//filter by unread messages
				finalRestriction = Restriction.createValueRestriction(IMailMessage.UNREAD, Restriction.EQUAL, Boolean.TRUE);
			}
			else if (sFilter.equalsIgnoreCase("2")){//filter by importance			  
				finalRestriction = Restriction.createValueRestriction(IMailMessage.IMPORTANCE, Restriction.EQUAL, ImportanceEnum.HIGH);	
			}
		}
		//we need to restrict messages to those that match the search value	
		if (!StringUtility.isBlank(sSearchTerm)) {
			// This assignment overwrites any filter restriction, so a filter and a search term are
			// never combined; only the subject is searched, as a substring.
			finalRestriction = Restriction.createContentRestriction(IMailMessage.SUBJECT, sSearchTerm, Restriction.WHERE_SUBSTRING, true);
		}
		/*
		 * Default values for the sort property and sort order
		 */
		String sSortProperty = "";
		int iSortOrder = SortOrderEnum.VALUE_ASCENDING;
		
		// For an advanced-search form, createAdvancedRestriction rebuilds the restriction from the
		// form alone, discarding sFilter and sSearchTerm; a blank target folder falls back to
		// Inbox.
		if (form instanceof advancedSearchViewController.BeginForm) {
			finalRestriction = createAdvancedRestriction((advancedSearchViewController.BeginForm)form, locale);
			String sTargetFolderId = ((advancedSearchViewController.BeginForm)form).getTargetFolderID();
			
			if (!StringUtility.isBlank(sTargetFolderId)) {
				IRootContainer rootContainer = cmSession.getDefaultRootContainer();
				// getContainerByID can return a container that is not a mail container, such as
				// the root; that case is handled by the item-class branch below.
				mailContainer = rootContainer.getContainerByID(sTargetFolderId);			
			}
			else {
				mailContainer = cmSession.getDefaultContainer(DefaultContainerClassEnum.INBOX);				
			}
		} 
		else {
			// form must be one of the two form types; any other type causes a ClassCastException
			// here.
			messageListViewController.BeginForm bf = (messageListViewController.BeginForm)form;
			if (null != bf.getSelectedFolderID() && bf.getSelectedFolderID().length() > 0) {
				IRootContainer rootContainer = cmSession.getDefaultRootContainer();
				mailContainer = rootContainer.getContainerByID(bf.getSelectedFolderID());
			}
		}
		// Sort settings are read after the folder choice, through the message-list form type, for
		// both form kinds.
		sSortProperty = ((messageListViewController.BeginForm)form).getSortProperty();
		iSortOrder = ((messageListViewController.BeginForm)form).getSortOrder();
		// The integer order is mapped to a SortOrder element by SortOrderEnum, the property name
		// becomes a Key, and a single-property Sort is built from the two.
		sortOrder = (SortOrder) SortOrderEnum.i().getElement(iSortOrder);
		sortField = new SortProperty(Key.get(sSortProperty), sortOrder);
		sort = new Sort(sortField);
		// This first profile serves mail containers only; the other branch builds its own profile
		// with the item-class restriction added.
		qp = new QueryProfile(finalRestriction, MailDelegate.DEFAULT_MESSAGE_LIST_KEYS, sort, 0);
		if (iPageNumberParam <= 0) {
			iPageNumberParam = 1;
		}
		/*
		 * Mail containers hold only mail messages, so they are queried for mail messages directly.
		 * Any other container (e.g. the root container) is queried with getItems(),
		 * restricted to mail message items.
		 */ 
		if (!(mailContainer instanceof IMailContainer)) {
			// A container that is not a mail container can hold other item classes. The query is
			// narrowed to mail messages by ANDing an item-class restriction with the existing one
			// (if any: a null part of an AND cannot be compiled).
			// The profile is then built again, because QueryProfile takes its restriction when it
			// is constructed.
			Restriction addedRestriction = Restriction.createValueRestriction(IItem.ITEM_CLASS, Restriction.EQUAL, ICmMailMessage.CLASS.getInternalName());
			finalRestriction = finalRestriction == null ? addedRestriction : Restriction.createAndRestriction(addedRestriction, finalRestriction);
			qp = new QueryProfile(finalRestriction, MailDelegate.DEFAULT_MESSAGE_LIST_KEYS, sort, 0);
			/*
			 * Cast to IRootContainer and call getItems for this case.
			 */
			IItemList itemsList = ((IRootContainer)mailContainer).getItems(qp, iItemsPerPage, iPageNumberParam);
			return itemsList;
		}
		else {
			// Mail containers return an IMailMessageList, which is handed back as the IItemList
			// the method declares.
			messageItemsList = ((IMailContainer)mailContainer).getMailMessages(qp, iItemsPerPage, iPageNumberParam);
			return messageItemsList;
		}
	}

	public IMailMessage getMessage(PortletSession portletSession, HttpServletRequest request, MailMessage form, Locale locale) throws CollaborationException, PortletException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "getMessage()"});
		// Uses the default message keys; the overload below holds the read-receipt behaviour.
		return getMessage(portletSession, request, form, locale, MailDelegate.DEFAULT_MESSAGE_KEYS);
	}
	
	/**
	 * Loads one message by ID from the root container, so sID may live in any folder, fetching
	 * only the given keys. If the sender asked for a read receipt and the message is still unread,
	 * a read report is built, addressed to the sender and sent before the message is returned.
	 */
	public IMailMessage getMessage(PortletSession portletSession, HttpServletRequest request, MailMessage form, Locale locale, Key [] keys) throws CollaborationException, PortletException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "getMessage()"});
		String sID = form.getID();
		ICmMailMessage mailMessage = null;
		
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer mailContainer = cmSession.getDefaultRootContainer();
		// The fetch profile limits which properties are loaded; the two reads below treat a
		// PropertyMissingException as false, so a profile without those keys simply means no
		// receipt is sent.
		FetchProfile fp = new FetchProfile();
		fp.addKeys(keys);
		// The item is cast to ICmMailMessage, so an ID that names something other than a mail
		// message fails here.
		mailMessage =  (ICmMailMessage)mailContainer.getItemByID(sID, fp);
		/*
		 * Send a read receipt if one was requested and the message is still unread.
		 */
		boolean bReceiptRequested = false;
		try {
			bReceiptRequested = mailMessage.isReadReceiptRequested();
		} catch (PropertyMissingException pme) {
			bReceiptRequested = false;
		}
		boolean bUnread = false;
		try {
			bUnread = mailMessage.isUnread();
		} catch (PropertyMissingException pme) {
			// leave unread false
		}
		// A receipt goes out only when both flags are true; this method reads the unread flag but
		// does not change it, so it depends on callers whether a later call sends another receipt.
		if (bReceiptRequested && bUnread) {
			IContainer sent = cmSession.getDefaultContainer(DefaultContainerClassEnum.SENT);
			// The report is created as an item of the Sent container before its subject, recipient
			// and read date are set.
			IReadReport report = (IReadReport)sent.add(IReadReport.CLASS, false);
		    /*
		     * Report is sent to the original sender; update the subject to 
		     * indicate this is the read receipt report
		     */
			String sSubject = mailMessage.getSubject();
			ResourceKey key = PortletResourceBundle.MAILPROVIDER_GET_MESSAGE_READ_PREFIX;
			String sPrefix = PortletResourceBundle.i().getString(locale, key.getKey());
			// Example: a localized prefix "Read: " and subject "Budget" give "Read: Budget"; a
			// null subject is appended as the text "null" by string concatenation.
			sSubject = sPrefix + sSubject;
			report.setSubject(sSubject);
			Sender sender = mailMessage.getSender();
			// Only the original sender's address and name are used; other recipients of the
			// original get no receipt.
			report.addRecipient(RecipientTypeEnum.TO, sender.getAddress(), sender.getName() );
		    /*
		     * Read date is now.
		     */
			Date date = new Date();
			report.setProperty(IReadReport.READ_DATE, date);
			// send() is called only after every field is set; the read date is the server's
			// current time.
			report.send();
		}
    	return mailMessage;
	}
	
	/**
	 * Builds a reply-to-all draft in Drafts from the message named by the form, prefixes the
	 * subject when the backend did not, puts a header describing the original in front of the
	 * body, and commits the draft. Loading goes through getMessage, so opening a reply can also
	 * send a read receipt.
	 */
	public IMailMessage getReplyAll(PortletSession portletSession, HttpServletRequest request, MailMessage form, Locale locale) throws CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IContainer container = cmSession.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
		IMailMessage origMessage = getMessage(portletSession, request, form, locale);
		// The true argument asks for reply-to-all; getReply passes false and otherwise does the
		// same work.
		IMailMessage replyAllMessage =  origMessage.reply(container, true);
		//update subject of reply message
		String sPrefix = replyAllMessage.getSubjectPrefix();
		// The localized prefix is added only when the backend left the prefix blank, so a backend
		// prefix is never doubled. The locale lookup falls back to the bundle's default string,
		// and if both are null the subject is left unchanged.
		if (StringUtility.isBlank(sPrefix)){
			ResourceKey key = PortletResourceBundle.MAILPROVIDER_GET_REPLY_SUBJECT_PREFIX;
			sPrefix = PortletResourceBundle.i().getString(locale, key.getKey());
			if (null == sPrefix) {
				sPrefix = PortletResourceBundle.i().getString(key.getKey()); 
			}
			if (null != sPrefix) {
				String sSubject = replyAllMessage.getSubject();
				if (sSubject == null) {
					sSubject = "";
				}
				replyAllMessage.setSubject(sPrefix + sSubject);
			}
		}
		//update body of reply message.
		boolean bReplyPlain = true;
		// The plain body wins when non-blank; otherwise the HTML body is used and the header
		// values are encoded for HTML. A reply whose bodies are both blank takes the HTML path.
		String sReplyBody = replyAllMessage.getBody();
		if (StringUtility.isBlank(sReplyBody)) {
			sReplyBody = replyAllMessage.getBodyHtml();
			bReplyPlain = false;
		}
	    StringWriter writer = new StringWriter();
	    String sLine1 = null;
	    String sLine2 = null;
	    String sLine3 = null;
		String sLine4 = null;
		String sLine5 = null;
		String sOrigSubject = "";
		sOrigSubject = origMessage.getSubject();
		if (sOrigSubject == null) {
			sOrigSubject = "";
		}
		// String.valueOf turns a null address or list into the text "null" instead of throwing;
		// the To value is whatever toString the returned object produces.
		String sOrigFrom = String.valueOf(origMessage.getSender().getAddress());
		String sOrigTo = String.valueOf(origMessage.getToAddresses());
		// Only the HTML path escapes the header values, so characters such as < or & in a subject
		// or address cannot turn into markup; the plain path keeps them as typed.
		if (!bReplyPlain) {
			sOrigFrom = encodeHtmlText(sOrigFrom);
			sOrigTo = encodeHtmlText(sOrigTo);
			sOrigSubject = encodeHtmlText(sOrigSubject);
		}
	    // The sent date is formatted with the locale's long date style and short time style.
	    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
	    // The header uses <br> line breaks on both paths, including a plain-text body: a blank
	    // gap, the original-message caption, then sent date, from, to and subject, each on its own
	    // line and followed by one more break.
	    sLine1 = "<br><br>" + PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_MESSAGE.getKey()) + "<br>";		
	    sLine2 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_SENT.getKey()) + df.format(origMessage.getDateSent()) + "<br>";		
	    sLine3 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_FROM.getKey()) + sOrigFrom + "<br>";
	    sLine4 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_TO.getKey()) + sOrigTo + "<br>";
	    sLine5 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_SUBJECT.getKey()) + sOrigSubject + "<br><br>";
	    writer.write(sLine1);
	    writer.write(sLine2);
	    writer.write(sLine3);
	    writer.write(sLine4);
	    writer.write(sLine5);
	    // The header is placed in front of whatever body the backend generated for the reply, then
	    // written back to the same body kind it was read from.
	    sReplyBody = writer.toString() + sReplyBody;
	    if (bReplyPlain) {
			replyAllMessage.setBody(sReplyBody);		
	    }
	    else {
			replyAllMessage.setBodyHtml(sReplyBody);
	    }	
		// commit stores the subject and body changes on the draft before it is returned.
		replyAllMessage.commit();

		replyAllMessage.getRecipientsByType(RecipientTypeEnum.TO);
		
		return replyAllMessage;
	}
	
	public ICmMailRetrievalStatus getMailStatus(PortletSession portletSession, HttpServletRequest request) throws PortletException, CollaborationException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		// The groupware session is cast to ICmSession to read the mail retrieval status, so this
		// works only when the session is of that type.
		return ((ICmSession)cmSession).getCmMailRetrievalStatus();
	}
	
	/**
	 * Same steps as getReply, except that the draft comes from forward(container), the forward
	 * subject prefix is used, and the header reuses the reply captions.
	 */
	public IMailMessage getForward(PortletSession portletSession, HttpServletRequest request, MailMessage form, Locale locale) throws PortletException, CollaborationException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IContainer container = cmSession.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
		IMailMessage origMessage = getMessage(portletSession, request, form, locale);
	    //update subject of forward message
		IMailMessage forwardMessage =  origMessage.forward(container);
		String sPrefix = forwardMessage.getSubjectPrefix();
		if (StringUtility.isBlank(sPrefix)){
			ResourceKey key = PortletResourceBundle.MAILPROVIDER_GET_FORWARD_SUBJECT_PREFIX;
			sPrefix = PortletResourceBundle.i().getString(locale, key.getKey());
			if (null == sPrefix) {
				sPrefix = PortletResourceBundle.i().getString(key.getKey()); 
			}
			if (null != sPrefix) {
				String sSubject = forwardMessage.getSubject();
				if (sSubject == null) {
					sSubject = "";
				}
				forwardMessage.setSubject(sPrefix + sSubject);
			}
		}
		//update body of forward message.
		boolean bForwardPlain = true;
		String sForwardBody = forwardMessage.getBody();
		if (StringUtility.isBlank(sForwardBody)) {
			sForwardBody = forwardMessage.getBodyHtml();
			bForwardPlain = false;
		}
	    StringWriter writer = new StringWriter();
	    String sLine1 = null;
	    String sLine2 = null;
	    String sLine3 = null;
		String sLine4 = null;
		String sLine5 = null;
		String sOrigSubject = "";
		sOrigSubject = origMessage.getSubject();
		if (sOrigSubject == null) {
			sOrigSubject = "";
		}
		String sOrigFrom = String.valueOf(origMessage.getSender().getAddress());
		String sOrigTo = String.valueOf(origMessage.getToAddresses());
		if (!bForwardPlain) {
			sOrigFrom = encodeHtmlText(sOrigFrom);
			sOrigTo = encodeHtmlText(sOrigTo);
			sOrigSubject = encodeHtmlText(sOrigSubject);
		}
	    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
	    sLine1 = "<br><br>" + PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_MESSAGE.getKey()) + "<br>";		
	    sLine2 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_SENT.getKey()) + df.format(origMessage.getDateSent()) + "<br>";		
	    sLine3 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_FROM.getKey()) + sOrigFrom + "<br>";
	    sLine4 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_TO.getKey()) + sOrigTo + "<br>";
	    sLine5 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_SUBJECT.getKey()) + sOrigSubject + "<br><br>";
	    writer.write(sLine1);
	    writer.write(sLine2);
	    writer.write(sLine3);
	    writer.write(sLine4);
	    writer.write(sLine5);
	    sForwardBody = writer.toString() + sForwardBody;
	    if (bForwardPlain) {
			forwardMessage.setBody(sForwardBody);		
	    }
	    else {		
			forwardMessage.setBodyHtml(sForwardBody);
	    }	
		forwardMessage.commit();
		return forwardMessage;
	}

	/**
	 * Counterpart of getReplyAll that calls reply with false; subject, body and header handling
	 * are identical.
	 */
	public IMailMessage getReply(PortletSession portletSession, HttpServletRequest request, MailMessage form, Locale locale) throws CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IContainer container = cmSession.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
		IMailMessage origMessage = getMessage(portletSession, request, form, locale);
		IMailMessage replyMessage =  origMessage.reply(container, false);
		//update subject of reply message
		String sPrefix = replyMessage.getSubjectPrefix();
		if (StringUtility.isBlank(sPrefix)){
			ResourceKey key = PortletResourceBundle.MAILPROVIDER_GET_REPLY_SUBJECT_PREFIX;
			sPrefix = PortletResourceBundle.i().getString(locale, key.getKey());
			if (null == sPrefix) {
				sPrefix = PortletResourceBundle.i().getString(key.getKey()); 
			}
			if (null != sPrefix) {
				String sSubject = replyMessage.getSubject();
				if (sSubject == null) {
					sSubject = "";
				}
				replyMessage.setSubject(sPrefix + sSubject);
			}
		}
		//update body of reply message.
		boolean bReplyPlain = true;
		String sReplyBody = replyMessage.getBody();
		if (StringUtility.isBlank(sReplyBody)) {
			sReplyBody = replyMessage.getBodyHtml();
			bReplyPlain = false;
		}
	    StringWriter writer = new StringWriter();
	    String sLine1 = null;
	    String sLine2 = null;
	    String sLine3 = null;
		String sLine4 = null;
		String sLine5 = null;
		String sOrigSubject = "";
		sOrigSubject = origMessage.getSubject();
		if (sOrigSubject == null) {
			sOrigSubject = "";
		}
		String sOrigFrom = String.valueOf(origMessage.getSender().getAddress());
		String sOrigTo = String.valueOf(origMessage.getToAddresses());
		if (!bReplyPlain) {
			sOrigFrom = encodeHtmlText(sOrigFrom);
			sOrigTo = encodeHtmlText(sOrigTo);
			sOrigSubject = encodeHtmlText(sOrigSubject);
		}
	    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
	    sLine1 = "<br><br>" + PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_MESSAGE.getKey()) + "<br>";		
	    sLine2 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_SENT.getKey()) + df.format(origMessage.getDateSent()) + "<br>";		
	    sLine3 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_FROM.getKey()) + sOrigFrom + "<br>";
	    sLine4 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_TO.getKey()) + sOrigTo + "<br>";
	    sLine5 = PortletResourceBundle.i().getString(locale, PortletResourceBundle.MAILPROVIDER_GET_REPLY_ORIG_SUBJECT.getKey()) + sOrigSubject + "<br><br>";
	    writer.write(sLine1);
	    writer.write(sLine2);
	    writer.write(sLine3);
	    writer.write(sLine4);
	    writer.write(sLine5);
	    sReplyBody = writer.toString() + sReplyBody;
	    if (bReplyPlain) {
			replyMessage.setBody(sReplyBody);		
	    }
	    else {		
			replyMessage.setBodyHtml(sReplyBody);
	    }	
		replyMessage.commit();
		return replyMessage;
	}
	
	
	public void setUnread(PortletSession portletSession, HttpServletRequest request, String[] sIDs, boolean bUnread) throws CollaborationException, PortletException {
		// Each ID goes through the single-ID overload, which validates the session, loads the item
		// and commits it, so n IDs cost n loads and n commits; an exception stops the loop and
		// leaves earlier messages already changed.
		for (int i = 0; i < sIDs.length; i++) {
			setUnread(portletSession, request, sIDs[i], bUnread);
		}
	}
	
	public void setUnread(PortletSession portletSession, HttpServletRequest request, String sID, boolean bUnread) throws CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);

		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer root = cmSession.getDefaultRootContainer();
		// The ID is looked up from the root container, so the message may be in any folder; the
		// item is cast to IMailMessage.
		IMailMessage mailMessage = (IMailMessage) root.getItemByID(sID);
		setUnread(mailMessage, bUnread);
	}
	
	public void setUnread(IMailMessage message, boolean bUnread) throws CollaborationException {
		// Setting the flag alone is not stored; commit() makes it take effect.
		message.setUnread(bUnread);
		message.commit();
	}
	
	public String saveMessage(PortletSession portletSession, HttpServletRequest request, MailMessage form, boolean bCreate, Locale locale) throws PortletException, CollaborationException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "saveMessage()"});
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		ICmMailMessage message = null;		
		IRootContainer mailContainer = null;
		
		// bCreate true makes a new message in Drafts; false reloads the existing one by the form's
		// ID with the default keys. Either way the form is copied in by the two-argument
		// saveMessage, whose returned ID is passed back.
		mailContainer = cmSession.getDefaultRootContainer();		
		if (bCreate) {
			IContainer outBox = cmSession.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);	
			message = (ICmMailMessage) outBox.add(ICmMailMessage.CLASS, false);	
		}
		else {
			message = (ICmMailMessage) mailContainer.getItemByID(form.getID(), new FetchProfile(MailDelegate.DEFAULT_MESSAGE_KEYS));
		}
		String sMessageID = saveMessage(message, form);				
		return sMessageID;	
	}
	
	public String saveMessage(IMailMessage message, MailMessage form) throws CollaborationException {
		// Copies subject, importance, body, read-receipt flag, save-in-sent flag and the three
		// recipient fields from the form, commits, and then attaches the uploaded file if the form
		// has one.
		message.setSubject(form.getSubject());
		// Importance is converted from the form value through TasksDelegate, the same conversion
		// the tasks code uses.
		Importance imp = TasksDelegate.convertImportance(form.getImportance());
		message.setImportance(imp);
		String sContentType = form.getContentType(); 
		
		// A blank content type or the plain type stores the text as the plain body; any other type
		// stores the same text as the HTML body.
		if (StringUtility.isBlank(sContentType) || sContentType.equals(PortletItem.getContentTypePLAIN())) {
			message.setBody(form.getBodyText());		  					
		}
		else {
			message.setBodyHtml(form.getBodyText());
		}			
		boolean bReadNotice = form.getIsReadReceiptRequested();
		boolean bSaveSent = form.getIsSaveSent();
		message.setReadReceiptRequested(bReadNotice);	    
		// The save-in-sent choice is stored as a custom property on the message, so it is kept
		// with the draft when committed and read back later.
		message.setProperty(MAIL_SAVE_IN_SENT_KEY, bSaveSent);
		// Each call replaces all recipients of its type with the parsed field; a blank field
		// leaves that type's current recipients untouched. Each call commits, and the message is
		// committed once more below.
		addRecipients(message, form.getDisplayTo(), RecipientTypeEnum.TO, true);
		addRecipients(message, form.getDisplayCc(), RecipientTypeEnum.CC, true);
		addRecipients(message, form.getDisplayBcc(), RecipientTypeEnum.BCC, true);
		// The commit comes before the attachment step, so text and recipients are stored even if
		// adding the attachment fails.
		message.commit();
		/*
		 * Add an attachment if it exists
		 */		
		if (form.getFile() != null && !StringUtility.isBlank(form.getFile().getFileName())) {
		
			FormFile file = form.getFile();
			if (null != file) {
				InputStreamAttachmentSource inputStreamAttachmentSource = null;
				try {
					// If opening the upload stream fails, the exception is printed and the message
					// keeps going without the attachment.
					inputStreamAttachmentSource = 	new InputStreamAttachmentSource(
																file.getInputStream(), 
																file.getFileName(),
																file.getFileSize()
																);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The attachment is added only to messages that implement IAttachmentSupport;
				// other message types silently get none.
				if (message != null && message instanceof IAttachmentSupport) {
					IAttachmentSupport attachmentSupportMessage = (IAttachmentSupport) message;
						if (null != inputStreamAttachmentSource) {
							attachmentSupportMessage.addAttachment(inputStreamAttachmentSource);
						}
				}
			}
		}		
		// The ID is read after commit; for a new draft it is the caller's handle to load the
		// message again.
		return message.getID();
	}
	/*
	 * Send a message to its recipients:  
	 * Need to have a current portlet session and goupware session.
	 * Save its body, subject, etc.
	 * Save its recipients, if available.  
	 * Send it to its To, Cc and BCC recipients. 
	 */
	public void sendMessage(PortletSession portletSession, HttpServletRequest request, MailMessage form, boolean bCreate, Locale locale) throws PortletException, CollaborationException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "sendMessage()"});
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		ICmMailMessage message = null;		
		IRootContainer mailContainer = null;
		IContainer sentBox = null;
		
		mailContainer = cmSession.getDefaultRootContainer();		
		// The Sent folder is looked up on every call but used only when save-in-sent is chosen.
		sentBox = cmSession.getDefaultContainer(DefaultContainerClassEnum.SENT);	

		if (bCreate) {
			IContainer outBox = cmSession.getDefaultContainer(DefaultContainerClassEnum.DRAFTS);	
			message = (ICmMailMessage) outBox.add(ICmMailMessage.CLASS, false);	
		}
		else {
			message = (ICmMailMessage) mailContainer.getItemByID(form.getID(), new FetchProfile(MailDelegate.DEFAULT_MESSAGE_KEYS));
		}
		// The upload is cleared before saving, so sending never adds a new attachment; attachments
		// come only from earlier saves of the draft.
		form.setFile(null);
		saveMessage(message, form);				
		
		boolean bSaveSent = form.getIsSaveSent();
		// With save-in-sent the message is sent with the Sent folder as the argument to send;
		// without it, the message is sent and then deleted, so no copy stays in Drafts.
		if (bSaveSent) {
			//send to sent box.
			message.send(sentBox);						
		}
		else {
			message.send();	
			message.delete();
		}
	}
	
	private void addRecipients(IMailMessage msg, String sValues, RecipientType type, boolean bCommit) throws CollaborationException {
		// Returning before the removal step means a blank field never clears existing recipients
		// of that type.
		if (StringUtility.isBlank(sValues)) {
			return;
		}
		List listRecipients = new ArrayList();
		// Commas are rewritten to semicolons first, then the text is split on
		// MailModel.RECIPIENT_NAME_SEPARATOR and each token is trimmed; StringTokenizer skips
		// empty tokens, so adjacent separators add nothing.
		sValues = sValues.replace(',', ';');		
		StringTokenizer st = new StringTokenizer(sValues, Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR));
			while (st.hasMoreTokens()) {
				String sTempToken = st.nextToken().trim();
				listRecipients.add(sTempToken);
		}
		// All current recipients of this type are removed before adding, so calling twice with the
		// same text does not duplicate them.
		IMailRecipient[] recips = msg.getRecipientsByType(type);
		for (int i = 0; i < recips.length; i++) {
			msg.removeRecipient(recips[i]);
		}
		for (int i = 0; i < listRecipients.size(); i++) {
			// Tokens are added as raw strings; no address validation happens here.
			msg.addRecipient(type, (String)listRecipients.get(i));
		}
		// bCommit lets a caller batch several recipient types before a single commit; saveMessage
		// passes true for each type.
		if (bCommit)
		msg.commit();
	}
	
	/**
	 * Finds out whether at least one account has been setup.
	 * The session may not have any accounts available yet, and such
	 * a situation should be detected by retrieving even one account here.
	 * @param httpSession the HttpSession
	 * @param req the HttpServletRequest
	 * @return true if there is at least one account value (Account is commited already)
	 */
	public boolean accountsReady(HttpSession httpSession, HttpServletRequest req) throws PortletException {
		// Goes through getAccounts, which may create and store the PortletSession as a side
		// effect; a null array and an empty one both mean not ready.
		Account [] accounts = getAccounts(httpSession, req);
		if (accounts != null && accounts.length > 0) {
			return true;	
		}
		else {
			return false;
		}
	}
	
	/**
	 * Retrieve accounts possibly already existing in this session
	 * @param httpSession the HttpSession
	 * @param req the HttpServletRequest
	 */
	public Account[] getAccounts(HttpSession httpSession, HttpServletRequest req) throws PortletException {		
		// Get the portlet backing context 
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext(req);
		// id for the portlet
		String sID = MAIL_PROVIDER_NON_PORTLET_SESSION_ID;

		// The HttpSession key is the portlet's definition label inside a portlet, otherwise the
		// fixed non-portlet ID, so each portlet definition keeps its own PortletSession;
		// getPortletSession uses the same key, so either method reuses what the other stored.
		if (null != context) {	
			sID = context.getDefinitionLabel();
		}
	
		PortletSession session = (PortletSession)httpSession.getAttribute(sID);
		// A missing session is created and stored here, but unlike getPortletSession no groupware
		// session is initialized, even when accounts already exist.
		if (null == session) {			
			ProfileWrapper profileWrapper = getProfileWrapper(req);
			session = new PortletSession(req, getUserName(req), profileWrapper, 
					AccountListenerFactory.i().getListener(req), 
					PersonalSecurityListener.i());
			httpSession.setAttribute(sID, session);			
		}
		return session.getAccounts().getAccounts();
	}
	

	/**
	 * Returns one page of up to 20 contacts from the address book of a separate non-mail session,
	 * filtered by substrings of first name, last name and company, and always limited to contacts
	 * that have an SMTP address.
	 */
	public IContactList getAddressList(PortletSession portletSession, HttpServletRequest request, addressListPopupController.BeginForm form, int iPage) throws PortletException, CollaborationException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "getAddressList()"});
	
		 
		IGroupwareSession cmSession = null;
		IContactList contactItemsList = null;
		IContainer addressbookContainer = null;
		int iPageNumberParam = iPage;
		QueryProfile qp = null;
		Restriction finalRestriction = null;
		String sSearchCompany = null;
		String sSearchLastName = null;
		String sSearchFirstName = null;
		
		/* Use a separate non-mail session; it is closed once the contacts are read.
		 */
		cmSession = getNonMailSession(request, portletSession); 
		// The address book is the session's default Contacts container; it is cast to
		// IContactsContainer for the query below.
		addressbookContainer = cmSession.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);

		sSearchCompany = form.getCompany();
		sSearchLastName = form.getLastName();
		sSearchFirstName = form.getFirstName();

		List  restrictionList = new LinkedList();		

		/*
		 *  Always require a non-empty SMTP_ADDRESS in search results.
		 */
		restrictionList.add(Restriction.createExistsRestriction(IContact.SMTP_ADDRESS));	
		// Each non-blank field adds one substring restriction, all ANDed with the SMTP-exists
		// restriction, so filling more fields narrows the result. Example: first name "an" and
		// company "co" give SMTP exists AND first name contains "an" AND company contains "co".
		if (!StringUtility.isBlank(sSearchCompany) || !StringUtility.isBlank(sSearchFirstName) || !StringUtility.isBlank(sSearchLastName)) {
			if (!StringUtility.isBlank(sSearchFirstName)) {
				restrictionList.add(Restriction.createContentRestriction(IContact.FIRST_NAME, sSearchFirstName, Restriction.WHERE_SUBSTRING, true));		
			}
			if (!StringUtility.isBlank(sSearchLastName)) {
				restrictionList.add(Restriction.createContentRestriction(IContact.LAST_NAME, sSearchLastName, Restriction.WHERE_SUBSTRING, true));		
			}
			if (!StringUtility.isBlank(sSearchCompany)) {
				restrictionList.add(Restriction.createContentRestriction(IContact.COMPANY_NAME, sSearchCompany, Restriction.WHERE_SUBSTRING, true));		
			}
		}	
		
		Restriction [] allRest = new Restriction[restrictionList.size()];
		allRest = (Restriction[])restrictionList.toArray(allRest);
		// The AND is built even when the list holds only the SMTP-exists restriction, which
		// happens when all three search fields are blank.
		finalRestriction = Restriction.createAndRestriction(allRest);
		// No sort is given, so contacts come back in whatever order the backend uses.
		qp = new QueryProfile(finalRestriction, MailDelegate.DEFAULT_CONTACT_LIST_KEYS, null, 0);
		if (iPageNumberParam <= 0) {
			iPageNumberParam = 1;
		}
		try {
			// Page size is fixed at 20 here, independent of the mail preference used for message
			// lists.
			contactItemsList = ((IContactsContainer)addressbookContainer).getContacts(qp, 20, iPageNumberParam);
		}
		catch (CollaborationException ce) {
			throw ce;
		}
		finally {
			// The catch only rethrows; the finally closes the non-mail session whether the query
			// succeeds or throws, so no session is left open by this method.
			cmSession.close();
		}
		
		return contactItemsList;		
	}
	
	/**
	 * Returns the PortletSession stored under the same HttpSession key as getAccounts, creating it
	 * when absent. A new session is stored before initialization, and initializeSession runs only
	 * when the user already has at least one account, so a first-time user gets a session with no
	 * groupware connection opened.
	 */
	@Override
	public PortletSession getPortletSession(HttpSession httpSession, HttpServletRequest req) throws PortletException {
		// Get the portlet backing context 
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext(req);
		// id for the portlet
		String sID = MAIL_PROVIDER_NON_PORTLET_SESSION_ID;
		if (null != context) {	
			sID = context.getDefinitionLabel();
		}
		PortletSession session = (PortletSession)httpSession.getAttribute(sID);
		try {
			
			//reuse the session if one already exists.
			if (session != null) {
				return session;
			} 
			
			ProfileWrapper profileWrapper = getProfileWrapper(req);
			session = new PortletSession(req, getUserName(req), profileWrapper, AccountListenerFactory.i().getListener(req), PersonalSecurityListener.i());
			Account [] accounts = session.getAccounts().getAccounts();
			// Storing before initializeSession means later requests reuse this object even if
			// initialization throws.
			httpSession.setAttribute(sID, session);
			if (null != accounts && accounts.length > 0) { 	
				//a session will be opened only if the account exists already.
				initializeSession(httpSession, req, profileWrapper, session);
			}			
		} catch(PortletException ge) {
			throw ge;
		}		
		return session;
	}
	
	/**
	 * createAdvancedRestriction creates the restriction to apply to a search
	 * on behalf of the advanced search pop-up.  The advanced search pop-up
	 * allows the user to search for messages based on subject, body, sender,
	 * date range and a specific date.
	 * @param form The form object to get search criteria for an advanced search
	 * @param locale the locale used to parse the search date
	 */
	protected Restriction createAdvancedRestriction(advancedSearchViewController.BeginForm form, Locale locale) throws CollaborationException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "createAdvancedRestriction()"});
		Restriction subjectRestriction = null;
		Restriction bodyRestriction = null;
		Restriction fromRestriction = null;
		Restriction dateRestriction = null;
		List<Restriction> restrictionList = new ArrayList<>();
		/*
		 * Add a restriction on the subject
		 */
		String sSearchSubject = form.getSubject();
		// Each criterion is optional; only non-blank fields add a restriction, and whatever is
		// collected is combined at the end.
		if (!StringUtility.isBlank(sSearchSubject)) {
			subjectRestriction = Restriction.createContentRestriction(IMailMessage.SUBJECT, sSearchSubject, Restriction.WHERE_SUBSTRING, true);
			restrictionList.add(subjectRestriction);
		}

		/*
		 * Add a body restriction
		 */
		String sSearchBody = form.getBody();
		String sSearchFrom = form.getFrom();
		String sSearchDateRange = form.getDateRange();
		if (!StringUtility.isBlank(sSearchBody))  {	
			bodyRestriction = Restriction.createContentRestriction(IMailMessage.BODY, sSearchBody, Restriction.WHERE_SUBSTRING, true);	
			restrictionList.add(bodyRestriction);
		}
		
		/*
		 * Add a from restriction
		 */
		if (!StringUtility.isBlank(sSearchFrom))  {	
			// The from text matches when it is a substring of the display-from, the sender name or
			// the sender address; the three are ORed, so any one match is enough.
			Restriction displayFromRestriction = Restriction.createContentRestriction(IMailMessage.DISPLAY_FROM, sSearchFrom, Restriction.WHERE_SUBSTRING, true);
			Restriction senderNameRestriction = Restriction.createContentRestriction(IMailMessage.SENDER_NAME, sSearchFrom, Restriction.WHERE_SUBSTRING, true);
			Restriction senderEmailRestriction = Restriction.createContentRestriction(IMailMessage.SENDER_ADDRESS, sSearchFrom, Restriction.WHERE_SUBSTRING, true);
			Restriction [] restrictions = {displayFromRestriction , senderNameRestriction, senderEmailRestriction};
			fromRestriction = Restriction.createOrRestriction(restrictions);
			restrictionList.add(fromRestriction);
		}
		
		/*
		 * Add a date restriction.
		 */
		Date searchDate = null;

		/*
		 * Obtain a date pattern: the form's pattern, or else the
		 * locale's medium date pattern.
		 */
		String sSearchDate = form.getDateString();
		// The date string is parsed only when present; a null form pattern falls back to the
		// locale's medium date pattern through MailDelegate.convertDatePattern. An unparseable
		// string leaves searchDate null, so no date restriction is added while the other criteria
		// still apply.
		if (!StringUtility.isBlank(sSearchDate)) {
			String sDatePattern = form.getDatePattern();
			if (null == sDatePattern) {
				sDatePattern = MailDelegate.convertDatePattern(DateFormat.MEDIUM, locale);
			}
			
			SimpleDateFormat sdf = new SimpleDateFormat(sDatePattern, locale);
			try {
				searchDate = sdf.parse(sSearchDate);
			} catch (ParseException pe) {
				// leave searchDate null if the date does not match the pattern
				pe.printStackTrace();
			}
		}
		

		// Both a parsed date and a non-blank range are needed. The date is cut to midnight of that
		// day using a calendar for the locale in the default time zone, so every comparison below
		// works on whole days.
		if (null != searchDate && !StringUtility.isBlank(sSearchDateRange)) {	
			Calendar calendar = Calendar.getInstance(locale);
			calendar.setTime(searchDate);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			searchDate = calendar.getTime();

			// sSearchDateRange must be an integer string, because Integer.valueOf throws
			// NumberFormatException otherwise; 0 means on that day, -1 means before it, and any
			// other number means after it.
			if (Integer.valueOf(sSearchDateRange).intValue() == 0) {
				/*
				 * Exactly this date: create a one-day date range
				 */
				Date startDate = searchDate;
				// Example: a date on day D gives D 00:00 <= delivery < D+1 00:00, which covers
				// exactly that whole day.
				calendar.add(Calendar.DATE, 1);
				Date endDate = calendar.getTime();
				Restriction start = Restriction.createValueRestriction(IMailMessage.DELIVERY_DATE, Restriction.GREATER_EQUAL, startDate);
				Restriction end = Restriction.createValueRestriction(IMailMessage.DELIVERY_DATE, Restriction.LESS, endDate);
				dateRestriction = Restriction.createAndRestriction(start, end);
			} else if (Integer.valueOf(sSearchDateRange).intValue() == -1) {
				/*
				 * Before this date: create an end date restriction
				 */
				dateRestriction = Restriction.createValueRestriction(IMailMessage.DELIVERY_DATE, Restriction.LESS, searchDate);
			} else {
				/*
				 * After this date: create a start date restriction from the next day.
				 */
				calendar.add(Calendar.DATE, 1);
				// "After" excludes the search day itself: day D gives delivery >= D+1 00:00.
				// "Before" above uses delivery < D 00:00, so day D is excluded there as well.
				Date startDate = calendar.getTime();
				dateRestriction = Restriction.createValueRestriction(IMailMessage.DELIVERY_DATE, Restriction.GREATER_EQUAL, startDate);
			}
			restrictionList.add(dateRestriction);
		}
		Restriction [] advancedRestrictions = new Restriction[restrictionList.size()];
		advancedRestrictions = restrictionList.toArray(advancedRestrictions);
		Restriction finalRestriction;
		// Two or more criteria are ANDed; none yields null, which getMessages passes on as no
		// restriction; exactly one is returned as it is, without an AND wrapper.
		if (restrictionList.size() > 1) {
			finalRestriction = Restriction.createAndRestriction(advancedRestrictions);		
		}
		else 
			if (restrictionList.size() == 0) {
				//no restriction, so all messages are returned.
				finalRestriction = null;
			}
			else {
				finalRestriction = advancedRestrictions[0];
			}
		return finalRestriction;
	}
	
	public void createSubFolder(PortletSession portletSession, HttpServletRequest request, String sParentFolderId, String sSubFolderName) throws ContainerAlreadyExistsException, CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rc = cmSession.getDefaultRootContainer();
		IContainer parentFolder = rc.getContainerByID(sParentFolderId);
		// The parent is found by ID anywhere below the root; the new folder is always created as a
		// mail container, then named and stored by commit.
		ICmMailContainer subFolder = (ICmMailContainer) parentFolder.add(ICmMailContainer.CLASS, false);
		subFolder.setName(sSubFolderName);
		subFolder.commit();
	}
	
	public void deleteFolder(PortletSession portletSession, HttpServletRequest request, String sFolderId) throws CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rc = cmSession.getDefaultRootContainer();
		IContainer folder = rc.getContainerByID(sFolderId);
		// The folder is looked up below the root and deleted directly, without first being moved
		// to Deleted as messages are.
		folder.delete();
	}

	public void renameFolder(PortletSession portletSession, HttpServletRequest request, String sFolderId, String sFolderName) throws ContainerAlreadyExistsException, CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rc = cmSession.getDefaultRootContainer();
		IContainer folder = rc.getContainerByID(sFolderId);
		// setName alone is not stored; commit applies the new name.
		folder.setName(sFolderName);
		folder.commit();
	}
	
	public void copyFolder(PortletSession portletSession, HttpServletRequest request, String sFolderId, String sTargetFolderId) throws CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rc = cmSession.getDefaultRootContainer();
		// Blank IDs or a target equal to the source make the call do nothing, so a folder is not
		// copied onto itself; IDs are compared case-sensitively here, unlike the tree code.
		if (!StringUtility.isBlank(sFolderId) && !StringUtility.isBlank(sTargetFolderId) && !sFolderId.equals(sTargetFolderId)) {
			IContainer folder = rc.getContainerByID(sFolderId);
			IContainer targetFolder = rc.getContainerByID(sTargetFolderId);
			folder.copyTo(targetFolder);
			// Source and target are both committed after copyTo.
			folder.commit();
			targetFolder.commit();
		}
	}
	
	public void moveFolder(PortletSession portletSession, HttpServletRequest request, String sFolderId, String sTargetFolderId) throws CollaborationException, PortletException { 
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rc = cmSession.getDefaultRootContainer();
		if (!StringUtility.isBlank(sFolderId) && !StringUtility.isBlank(sTargetFolderId) && !sFolderId.equals(sTargetFolderId)) {
			IContainer folder = rc.getContainerByID(sFolderId);
			IContainer targetFolder = rc.getContainerByID(sTargetFolderId);
			// A move is a copy followed by deleting the source; if the copy or a commit throws,
			// delete is never reached and the source folder remains.
			folder.copyTo(targetFolder);
			folder.commit();
			targetFolder.commit();
			folder.delete();			
		}
	}

	/** 
	 * This method resolves all the values in the recipientList to display names and email addresses.
	 * Contacts are looked up through a separate non-mail session, which is closed afterwards.
	 * Values that match no contact but are valid SMTP addresses resolve to themselves.
	 */
	public ArrayList<RecipientInfo> resolveRecipients(PortletSession portletSession, HttpServletRequest request, ArrayList<RecipientInfo> recipientList, RecipientType recipientType) throws PortletException, CollaborationException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "resolveRecipients()"});
		// Null or empty input returns null, not an empty list, and no session is opened in that
		// case.
		if (recipientList == null || recipientList.size() < 1) {
			Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, new Object[] {"MailProvider", "resolveRecipients(): null or empty array was passed for recipient resolution"});
			return null;
		}
		IGroupwareSession cmSession = null;
		// A non-mail session is opened for the address-book lookup and closed in the finally
		// below, whether resolution succeeds or throws.
		cmSession = getNonMailSession(request, portletSession); 
		IContact [] contactArray = null;
		IContainer addressbookContainer = null;
		addressbookContainer = cmSession.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
		FetchProfile fp = new FetchProfile(MailDelegate.DEFAULT_CONTACT_LIST_KEYS);
		Iterator it = recipientList.iterator();
		try {
			// Each RecipientInfo is changed in place, and the same list object is returned.
			while (it.hasNext()) {
				ResolvedEmailAddress[] resolvedInternetAddress;
				RecipientInfo recipientToResolve = (RecipientInfo)it.next();
				recipientToResolve.setRecipientType(recipientType);
				// Earlier results are cleared first, so a recipient that no longer resolves ends
				// up with null resolved addresses instead of stale ones.
				recipientToResolve.setResolvedAddresses(null);
				// resolve returns every matching contact, so one entry can resolve to several
				// addresses, for example a name shared by two contacts.
				contactArray = ((IContactsContainer)addressbookContainer).resolve(recipientToResolve.getAddressForResolution(), fp);
				
				ResolvedEmailAddress[] resolvedEmailAddress = new ResolvedEmailAddress[contactArray.length];
				if (null != contactArray && contactArray.length > 0) {
					for (int i = 0; i < contactArray.length; i++) {
						resolvedEmailAddress[i] = new ResolvedEmailAddress();
						// Display name and SMTP address are copied only when non-empty; an empty
						// value leaves that field of the ResolvedEmailAddress unset.
						if (null != contactArray[i].getDisplayName() && contactArray[i].getDisplayName().length() > 0) {
							resolvedEmailAddress[i].setDisplayName(contactArray[i].getDisplayName());
						}
						if (null != contactArray[i].getSmtpAddress() && contactArray[i].getSmtpAddress().length() > 0) {
							resolvedEmailAddress[i].setSmtpAddress(contactArray[i].getSmtpAddress());
						}
					}
					recipientToResolve.setResolvedAddresses(resolvedEmailAddress);
				}
				else {
					//check if the user has entered only raw SMTP addresses.
					try {
						// With no contact match, the text is tried as a plain internet address; if
						// validate() accepts it, the address part becomes both display name and
						// SMTP address, and any personal-name part is dropped. Text that fails
						// validation stays unresolved.
						InternetAddress address = new InternetAddress(recipientToResolve.getAddressForResolution());
						address.validate();
						ResolvedEmailAddress rawResolvedAddress = new ResolvedEmailAddress();
						rawResolvedAddress.setDisplayName(address.getAddress());
						rawResolvedAddress.setSmtpAddress(address.getAddress());
						resolvedInternetAddress = new ResolvedEmailAddress[]{rawResolvedAddress};
						recipientToResolve.setResolvedAddresses(resolvedInternetAddress);
					} catch (AddressException ae) {
						// not a valid address; leave it unresolved
					}
				}
			} 
		}
		catch (CollaborationException ce) {
			throw ce;
		}
		finally {
			PortletSession.safeCloseSession(cmSession);
		}
		return recipientList;
	}
	
	public ICmMailMessage getMessageByID(PortletSession portletSession, HttpServletRequest request, String sID, Locale locale, Key [] keys) throws CollaborationException, PortletException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "getMessageByID()"});
		ICmMailMessage mailMessage = null;
		
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer mailContainer = cmSession.getDefaultRootContainer();
		FetchProfile fp = new FetchProfile();
		fp.addKeys(keys);
		// Same lookup as the getMessage overload with keys but without read-receipt handling, so a
		// message can be loaded without anything being sent.
		mailMessage =  (ICmMailMessage)mailContainer.getItemByID(sID, fp);
    	return mailMessage;		
	}

	public void removeRecipient(PortletSession portletSession, HttpServletRequest request, String sID, String sRecipientAddress, RecipientType type, boolean bCommit, Locale locale) throws CollaborationException, PortletException {
		//remove the recipient from the message; failures are only printed.
		ICmMailMessage mailMessage = getMessageByID(portletSession, request, sID, locale, MailDelegate.DEFAULT_MESSAGE_KEYS);
		try {
			// Removal is by address and type; without bCommit the change is not stored by this
			// method.
			mailMessage.removeRecipient(sRecipientAddress, type);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			if (bCommit) {
				mailMessage.commit();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void moveMessage(PortletSession portletSession, HttpServletRequest request, String sMessageId, String sTargetFolderId) throws CollaborationException,  PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rc = cmSession.getDefaultRootContainer();
		
		IItem message = rc.getItemByID(sMessageId);
		IContainer targetFolder = rc.getContainerByID(sTargetFolderId);
				
		// Message and target are both looked up below the root by ID; moveTo performs the move
		// with no separate commit here.
		message.moveTo(targetFolder);
	}
	
	public void copyMessage(PortletSession portletSession, HttpServletRequest request, String sMessageId, String sTargetFolderId) throws CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rc = cmSession.getDefaultRootContainer();
		
		IItem message = rc.getItemByID(sMessageId);
		IContainer targetFolder = rc.getContainerByID(sTargetFolderId);
				
		// Same lookups as moveMessage; copyTo leaves the original in place.
		message.copyTo(targetFolder);

	}

	public void moveMessages(PortletSession portletSession, HttpServletRequest request, String[] sMessageIDs, String sTargetFolderId) throws CollaborationException, PortletException {
		// A null or empty ID array does nothing, and no session is validated in that case; a blank
		// target means Inbox.
		if (sMessageIDs != null && sMessageIDs.length > 0) {
			ProviderSession providerSession = validateGroupwareSession(portletSession, request);
			IGroupwareSession cmSession = providerSession.getSession(request);
			IRootContainer rootContainer = cmSession.getDefaultRootContainer();
			IContainer targetFolder;
			if (StringUtility.isBlank(sTargetFolderId)) {
				targetFolder = cmSession.getDefaultContainer(DefaultContainerClassEnum.INBOX);				
			}
			else {
				targetFolder = rootContainer.getContainerByID(sTargetFolderId);
			}
			// All IDs move in one moveItems call on the root container rather than one call per
			// message.
			rootContainer.moveItems(sMessageIDs, targetFolder);
		}
	}
	
	public void copyMessages(PortletSession portletSession, HttpServletRequest request, String[] sMessageIDs, String sTargetFolderId) throws CollaborationException, PortletException {
		// A blank target is turned into the Inbox ID once, up front; copies then go through
		// copyMessage one ID at a time, each validating the session and looking up the target
		// again, and blank IDs are skipped.
		if (StringUtility.isBlank(sTargetFolderId)) {
			ProviderSession providerSession = validateGroupwareSession(portletSession, request);
			IGroupwareSession cmSession = providerSession.getSession(request);
			sTargetFolderId = cmSession.getDefaultContainer(DefaultContainerClassEnum.INBOX).getID();
		}
		if (sMessageIDs != null && sMessageIDs.length > 0) {
			for (int i = 0; i < sMessageIDs.length; i++) {
				String sMessageID = sMessageIDs[i];
				if (!StringUtility.isBlank(sMessageID)) {
					copyMessage(portletSession, request, sMessageID, sTargetFolderId);
				}
			}
		}
	}
	
	/** 
	 * 
	 * @param portletSession the session to use for getting the proper items
	 * @param request the current request
	 * @param sFolderId the folder ID for which to retrieve the folder name
	 * @return the name of the folder
	 * @throws CollaborationException
	 * @throws PortletException
	 */
	public String getFolderName(PortletSession portletSession, HttpServletRequest request, String sFolderId) throws CollaborationException, PortletException {
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		IRootContainer rootContainer = cmSession.getDefaultRootContainer();
		// The folder is found by ID anywhere below the root, so any folder's name can be read, not
		// only mail folders.
		IContainer mailContainer = rootContainer.getContainerByID(sFolderId);
		return mailContainer.getName();
		
	}
	
	public void changeRecipient(PortletSession portletSession, HttpServletRequest request, String sID, String sOriginalRecipientAddress, RecipientType type, String sNewRecipientAddress, boolean bCommit, Locale locale) throws CollaborationException, PortletException {
		//change the address of the first recipient of the given type that matches.
		ICmMailMessage mailMessage = getMessageByID(portletSession, request, sID, locale, MailDelegate.DEFAULT_MESSAGE_KEYS);		
		// Only recipients of the given type are searched; addresses are compared exactly, case
		// included, and only the first match is changed.
		IMailRecipient [] recips = mailMessage.getRecipientsByType(type);
		if (recips != null) {
			boolean bContinue = true;
			for (int i = 0; bContinue && i < recips.length; i++) {				
				if (recips[i].getAddress().equals(sOriginalRecipientAddress)) {
					recips[i].setAddress(sNewRecipientAddress);
					// The recipient object itself is committed; the message is not committed by
					// this method.
					recips[i].commit();
					bContinue = false;
				}
			}
		}
	}
	
	/**
	 * This method returns an non mail session.  This can be used by other providers
	 * to get valid non-mail sessions.  
	 * @param request
	 * @param portletSession
	 * @return an unvalidated IGroupwareSession
	 * @throws PortletException
	 */
	public IGroupwareSession getNonMailSession(HttpServletRequest request, PortletSession portletSession) throws PortletException {
			// Builds a new session from the current account's connection properties for code that
			// needs the address book or other non-mail data. The caller owns the returned session
			// and must close it, as getAddressList and resolveRecipients do.
			ProfileWrapper profileWrapper = getProfileWrapper(request);
			Account currentAccount = portletSession.getCurrentAccount();
			IConnectionPropertyValue [] values = currentAccount.getConnectionPropertyValues(request, profileWrapper);
			Properties props = SessionManager.getProperties(currentAccount, values);
			props.remove("beacm.mail_incoming_host");				
			
			ISession session = null;
			try {
				/*
				 * Turn off automatic fetching for this session.
				 */
				props.setProperty("collaboration.auto_fetch", "false");
				// the owner of what it creates (the address book's folders), as SessionManager gives the mail session
				props.setProperty("beacm.owner", profileWrapper.getUsername());
				// The incoming mail host is removed, auto fetch turned off and the owner set to
				// the profile's user name before createSession, since the factory receives the
				// properties when the session is built.
				session = SessionFactory.createSession(props);
				// The HTTP request is attached as a session attribute before login, so it is
				// available to the session while logging in.
				session.setAttribute("beacm.http_request", request);
				session.login();
				return (IGroupwareSession)session;	
			}
			catch (CollaborationException ce) {
				// Any CollaborationException from creation or login is wrapped in a
				// PortletException, so callers only handle PortletException here.
				throw new PortletException(PortletResourceBundle.MAIL_PROVIDER_GET_NON_MAIL_SESSION_EXCEPTION, ce);
			}			
	}

	public void switchAccounts(HttpServletRequest request, PortletSession portletSession) throws PortletException {
        HttpSession httpSession = request.getSession();
		ProfileWrapper profileWrapper = getProfileWrapper(request);    	   
	   	// initializeSession runs again for the given PortletSession, using the request's
	   	// HttpSession and the user's profile.
	   	initializeSession(httpSession, request, profileWrapper, portletSession);
	}

	
	@Override
	/*
	 * Resolves to move instead of delete if such item is not yet in the deleted items folder.
	 */
	public void deleteGroupwareItem(PortletSession portletSession, HttpServletRequest request, String sID) throws PortletException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "deleteGroupwareItem()"});
		ProviderSession providerSession = validateGroupwareSession(portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		
		try {
			IMailContainer deletedItems = (IMailContainer) cmSession.getDefaultContainer(DefaultContainerClassEnum.DELETED);
			String sDeletedItemsID = deletedItems.getID();
			IRootContainer root = cmSession.getDefaultRootContainer();
			IItem item = root.getItemByID(sID);
			
			// Delete only if the item is in deleted folder
			if (item.getParentID().equals(sDeletedItemsID)) {
				super.deleteGroupwareItem(portletSession, request, sID);
			}
			else
				item.moveTo(deletedItems);
		} catch (CollaborationException ce) {
			throw new PortletException(ce, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
		}				
	}
	@Override
	/*
	 * Resolves to move instead of delete if the first item of the list of items is not yet in the deleted items folder.
	 */
	public void deleteGroupwareItems(PortletSession portletSession, HttpServletRequest request, String[] sIDs) throws CollaborationException, PortletException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"MailProvider", "deleteGroupwareItems()"});
		if (sIDs != null && sIDs.length > 0) {
			ProviderSession providerSession = validateGroupwareSession(portletSession, request);
			IGroupwareSession cmSession = providerSession.getSession(request);
			IMailContainer deletedItems = (IMailContainer) cmSession.getDefaultContainer(DefaultContainerClassEnum.DELETED);
			String sDeletedItemsID = deletedItems.getID();
			IRootContainer root = cmSession.getDefaultRootContainer();
			// Only the first ID's parent is checked, and its result applies to the whole array: if
			// that item is in Deleted, all IDs go to the superclass delete; otherwise all are
			// moved to Deleted in one moveItems call.
			IItem item = root.getItemByID(sIDs[0]);
			
			// Delete only if the item is in deleted folder
			if (item.getParentID().equals(sDeletedItemsID)) {
				super.deleteGroupwareItems(portletSession, request, sIDs);
			}
			else
				root.moveItems(sIDs, deletedItems);
		}
	}	
	@Override
	public void updateAccount(PortletSession session, HttpServletRequest req, ProfileWrapper profileWrapper, Account account, IConnectionPropertyValue [] values) throws PortletException {
		// A session is opened for the updated account only when validateConnectionProperties finds
		// no blank required property; its null and empty results both count as complete.
		ConnectionProperty [] bogusProps = validateConnectionProperties(values);
		boolean openSession = (bogusProps == null || bogusProps.length == 0);
		super.updateAccount(session, req, profileWrapper, account, values, openSession);
	}

	/**
	 * Encodes plain text for inclusion in an HTML message body.
	 * @param sText the plain text
	 * @return the HTML-encoded text
	 */
	private static String encodeHtmlText(String sText) {
		// Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. sText must not be null.
		StringBuilder sb = new StringBuilder(sText.length());
		// Each character is handled on its own, so text that is already encoded is encoded again:
		// &amp; becomes &amp;amp;.
		for (int i = 0; i < sText.length(); i++) {
			char c = sText.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				// All other characters, non-ASCII ones included, pass through unchanged.
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
