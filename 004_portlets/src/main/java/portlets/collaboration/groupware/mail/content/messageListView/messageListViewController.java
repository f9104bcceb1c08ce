/*
 * Drives the mail portlet's message list page. The begin action assembles the list view model, the
 * form and the pagination from the mail provider. Most other actions either set a flag or update
 * remembered state and loop back through begin.do, or build a form and forward to the details,
 * compose, delete, flag, folder-management or advanced-search flows. State that must survive
 * between requests lives in this controller's fields: the current folder, page, sort column and
 * order, search term, filter value, and the one-shot flags that pageAction, searchMessagesAction
 * and filterMessagesAction set and begin consumes. Expanded folder IDs live in the HTTP session
 * and are shared by begin and refreshFolderNavigationAction, while switching accounts logs out and
 * closes the previous account's groupware session.
 */
package portlets.collaboration.groupware.mail.content.messageListView;

import com.bea.content.NodeExistsException;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerAlreadyExistsException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.ItemNotFoundException;
import com.evtavel.collab.MoveSourceIsTargetException;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailMessageList;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.MissingConnectionPropertiesException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.FolderNavigationModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.common.util.ResourcePathResolver;
import portlets.collaboration.groupware.mail.MailFilter;
import portlets.collaboration.groupware.mail.MailMessage;
import portlets.collaboration.groupware.mail.MailStatus;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.mail.content.composeMessage.composeMessageController;
import portlets.collaboration.groupware.mail.content.manageFolders.manageFoldersController;
import portlets.collaboration.groupware.model.mail.MessageListViewModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailDelegate;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Page flow controller whose actions require a logged-in user; its messages are resolved from the
 * groupware resource bundle registered under the name groupwareResources.
 */
@Jpf.Controller(
    loginRequired=true, messageBundles = {
        @Jpf.MessageBundle(bundlePath = "portlets.collaboration.wlp-groupware-resources",
                           bundleName = "groupwareResources")
    }
)
public class messageListViewController extends commonMailController
{
    private static final long serialVersionUID = 1L;

    //---------------------------------------------------------------------
    // Members
    //---------------------------------------------------------------------

    private String m_sCurrentFolder;
    // Page that begin lists, starting at the first page; it is set from the form, reset to 1 by a
    // new search or filter, and copied back into the form by deleteMessagesAction.
    private int iPage = 1;
    // Column the list is sorted by, delivery date by default; it is kept whenever the form arrives
    // with a blank sort property.
    private String sSortProperty = IMailMessage.DELIVERY_DATE.getID();
    // Current sort order, descending by default; it is replaced only when the form carries a value
    // other than -1.
    private int iSortOrder = SortOrderEnum.VALUE_DESCENDING;
    // Order offered for the next click on the sorted column; after begin runs it is always the
    // opposite of iSortOrder.
    private int iNextSortOrder = SortOrderEnum.VALUE_ASCENDING;
    // sBegins holds the active filter value and sSearchTerm the active search; begin clears each
    // one when the other is set, so at most one is non-blank when messages are fetched.
    private String sBegins, sSearchTerm;
    // One-shot flags set by searchMessagesAction, filterMessagesAction and pageAction; begin reads
    // them on its next pass and resets them to false.
    private boolean bNewSearch, bNewFilter, bNewPage;
    // Target folder taken from the form when a new search starts and set to "" when a filter is
    // applied.
    private String sTargetFolderId;
    // Pagination built by the last begin call and handed to the page through getPagination.
    private Pagination m_pagination;

    //---------------------------------------------------------------------
    // Inner Classes
    //---------------------------------------------------------------------

    /**
     *
     * <p>An action form that is auto-populated with values when a request
     * comes into the controller.</p>
     *
     */
    public static class BeginForm implements Serializable
    {
		private static final long serialVersionUID = 1L;

        public void setCharacterEncoding(String sCharacterEncoding)
        {
            m_sCharacterEncoding = sCharacterEncoding;
        }

        public String getCharacterEncoding()
        {
            return m_sCharacterEncoding;
        }

        public void setInstanceLabel(String sInstanceLabel)
        {
            m_sInstanceLabel = sInstanceLabel;
        }

        public String getInstanceLabel()
        {
            return m_sInstanceLabel;
        }

        public Map getAccounts()
        {
            return m_accounts;
        }

        public void setAccounts(Map accounts)
        {
            m_accounts = accounts;
        }

        public String getAccount()
        {
            return m_sAccount;
        }

        public void setAccount(String sAccount)
        {
            m_sAccount = sAccount;
        }

        /**
         * Sets the search term.
         *
         * @param sSearchTerm The search term.
         */
        public void setSearchTerm(String sSearchTerm)
        {
            m_sSearchTerm = sSearchTerm;
        }

        /**
         * Returns the current search term.
         *
         * @return The search term.
         */
        public String getSearchTerm()
        {
            return m_sSearchTerm;
        }

        /**
         * Sets a new filter/view for the list view.
         *
         * @param sFilter The filter.
         */
        public void setFilter(String sFilter)
        {
            m_sFilter = sFilter;
        }

        /**
         * Returns the current filter.
         *
         * @return The filter.
         */
        public String getFilter()
        {
            return m_sFilter;
        }

        /**
         * Sets the filter value in the form.
         *
         * @param sFilterValue The filter value.
         */
        public void setFilterValue(String sFilterValue)
        {
            m_sFilterValue = sFilterValue;
        }

        /**
         * Returns the filter value.
         *
         * @return The filter value.
         */
        public String getFilterValue()
        {
            return m_sFilterValue;
        }

        /**
         * The page number for pagination.
         *
         * @param iPage The page number.
         */
        public void setPage(int iPage)
        {
            m_iPage = iPage;
        }

        /**
         * Returns the page number for pagination.
         *
         * @return The page number.
         */
        public int getPage()
        {
            return m_iPage;
        }

        /**
         * Sets the sort property for the message objects.
         *
         * @param sSortProperty The sort property.
         */
        public void setSortProperty(String sSortProperty)
        {
            m_sSortProperty = sSortProperty;
        }

        /**
         * Returns the sort property for the list of message objects.
         *
         * @return The sort property.
         */
        public String getSortProperty()
        {
            return m_sSortProperty;
        }

        /**
         * Sets the sort order either Ascending / Decending.
         *
         * @param iSortOrder The sort order.
         */
        public void setSortOrder(int iSortOrder)
        {
            m_iSortOrder = iSortOrder;
        }

        /**
         * Returns the sort order, either Ascending / Decending.
         *
         * @return The sort order.
         */
        public int getSortOrder()
        {
            return m_iSortOrder;
        }

        /**
         * Sets the list of messages to display.
         *
         * @param messages The list of messages.
         */
        public void setMessages(List messages)
        {
            m_messages = messages;
        }

        /**
         * Returns the list of messages to display.
         *
         * @return The list of messages to display.
         */
        public List getMessages()
        {
            return m_messages;
        }

        /**
         * Sets a list of message IDs.
         *
         * @param messageIDs An array of message IDs.
         */
        public void setMessageIDs(String[] messageIDs)
        {
            m_messageIDs = messageIDs;
        }

        /**
         * Returns the list of message IDs.
         *
         * @return The array of message IDs.
         */
        public String[] getMessageIDs()
        {
            return m_messageIDs;
        }

        /**
         * Sets the action that is to be performed on the message.
         *
         * @param sMessageAction The action.
         */
        public void setMessageAction(String sMessageAction)
        {
            m_sMessageAction = sMessageAction;
        }

        /**
         * Returns the message action to be performed.
         *
         * @return The action to be performed.
         */
        public String getMessageAction()
        {
            return m_sMessageAction;
        }

        /**
         * Sets the action that is to be performed on the message.
         *
         * @param sMessageAction2 The action.
         */
        public void setMessageAction2(String sMessageAction2)
        {
            m_sMessageAction2 = sMessageAction2;
        }

        /**
         * Returns the message action to be performed.
         *
         * @return The action to be performed.
         */
        public String getMessageAction2()
        {
            return m_sMessageAction2;
        }

        /**
         * Sets the options that can be performed on the message list.
         *
         * @param messageActionOptions The options that can be performed.
         */
        public void setMessageActionOptions(Map messageActionOptions)
        {
            m_messageActionOptions = messageActionOptions;
        }

        /**
         * Returns  a list of the options that can be performed on the messages.
         *
         * @return The list of options that can be performed.
         */
        public Map getMessageActionOptions()
        {
            return m_messageActionOptions;
        }

        /**
         * Sets the selected folder ID.
         *
         * @param sSelectedFolderID The folder ID.
         */
        public void setSelectedFolderID(String sSelectedFolderID)
        {
            m_sSelectedFolderID = sSelectedFolderID;
        }

        /**
         * Returns the selected folder ID.
         *
         * @return The folder ID.
         */
        public String getSelectedFolderID()
        {
            return m_sSelectedFolderID;
        }

        /**
         * Sets expanded folder IDs.
         *
         * @param expandedFolderIDs An array of expanded folder IDs.
         */
        public void setExpandedFolderIDs(String[] expandedFolderIDs)
        {
            m_expandedFolderIDs = expandedFolderIDs;
        }

        /**
         * Returns the expanded folder IDs.
         *
         * @return The list of expanded folder IDs.
         */
        public String[]getExpandedFolderIDs()
        {
            return m_expandedFolderIDs;
        }

        /**
         * Sets the folder ID for a folder that is to be opened or closed (ie. expanded or collapsed).
         * @param sOpenCloseFolderID  The folder ID.
         */
        public void setOpenCloseFolderID(String sOpenCloseFolderID)
        {
            m_sOpenCloseFolderID = sOpenCloseFolderID;
        }

        /**
         * Returns a folder ID for folder that is to be opened or closed.
         * @return The folder ID.
         */
        public String getOpenCloseFolderID()
        {
            return m_sOpenCloseFolderID;
        }

        /**
         * Sets the source folder id; blank values are stored as "".
         * @param sSourceFolderID The source folder id.
         */
        public void setSourceFolderID(String sSourceFolderID)
        {
            // Blank input is stored as "", so callers such as dragFolder and dragMessage read ""
            // instead of the blank value.
            if(StringUtility.isBlank(sSourceFolderID))
                sSourceFolderID = "";
            m_sSourceFolderID = sSourceFolderID;
        }

        /**
         * Returns a source folder id.
         * @return  The source folder id.
         */
        public String getSourceFolderID()
        {
            // Checks the stored value again and rewrites a blank one as "" before returning it, so
            // this getter hands out "" in place of any blank value.
            if(StringUtility.isBlank(m_sSourceFolderID))
                m_sSourceFolderID = "";
            return m_sSourceFolderID;
        }

        /**
         * Sets the target folder id.
         * @param sTargetFolderID The target folder id.
         */
        public void setTargetFolderID(String sTargetFolderID)
        {
            // Same normalization as the source folder: blank input is stored as "".
            if(StringUtility.isBlank(sTargetFolderID))
                sTargetFolderID = "";

            m_sTargetFolderID = sTargetFolderID;
        }

        /**
         * Returns the target folder id.
         * @return The target folder id.
         */
        public String getTargetFolderID()
        {
            // A blank stored target is rewritten as "" before it is returned.
            if(StringUtility.isBlank(m_sTargetFolderID))
                m_sTargetFolderID = "";
            return m_sTargetFolderID;
        }

        public void setDeleteID(String deleteID)
        {
            m_deleteId = deleteID;
        }

        public String getDeleteID()
        {
            return m_deleteId;
        }

        /////////////////////////////////////////////////////////////////////////
        // Members
        /////////////////////////////////////////////////////////////////////////

        private String[] m_messageIDs;
        /**
         * ID of the single message that deleteAction wraps and hands to the delete flow.
         */
        private String m_deleteId;
        /**
         * Search box value; begin reads it only after searchMessagesAction has set bNewSearch, and
         * always writes the remembered term back into it.
         */
        private String m_sSearchTerm = "";
        private List m_messages;
        private String m_sFilter = "";
        /**
         * Filter value that begin copies into sBegins when filterMessagesAction has set
         * bNewFilter; a value ending in the high-priority value or equal to the unread value picks
         * that filter.
         */
        private String m_sFilterValue = "";
        /**
         * Requested page, 1 by default; begin treats 1 as "no explicit page" unless pageAction has
         * flagged the request.
         */
        private int m_iPage = 1;
        /**
         * -1 means no sort order was requested; begin then keeps its remembered order and writes
         * it back here.
         */
        private int m_iSortOrder = -1;
        /**
         * Empty means no sort column was requested; begin then keeps the remembered column and
         * writes it back.
         */
        private String m_sSortProperty = "";
        /**
         * Both action fields start at "-1", the key of the placeholder entry among the action
         * options that begin builds.
         */
        private String m_sMessageAction = "";
        private String m_sMessageAction2 = "";
        private Map m_messageActionOptions;
        /**
         * Expanded folder IDs; begin and refreshFolderNavigationAction take them from the HTTP
         * session rather than from this field.
         */
        private String[] m_expandedFolderIDs;
        /**
         * Folder to list; when blank, begin falls back to the remembered folder or to the inbox
         * subtitle.
         */
        private String m_sSelectedFolderID = "";
        /**
         * Folder whose expanded state is toggled on this request; begin clears it on the form
         * after reading it.
         */
        private String m_sOpenCloseFolderID = "";
        /**
         * For dragFolder this holds the dragged folder's ID; for dragMessage it holds the dragged
         * message's ID, possibly as a |-separated value whose second token is the ID.
         */
        private String m_sSourceFolderID = "";
        private String m_sTargetFolderID = "";
        /**
         * Account ID to display name, filled by begin; m_sAccount holds the selected account ID
         * that switchMailAccounts compares with the current account.
         */
        private Map m_accounts;
        private String m_sAccount;
        /**
         * Character encoding and instance label are passed on to the folder navigation by
         * refreshFolderNavigationAction.
         */
        private String m_sCharacterEncoding;
        private String m_sInstanceLabel;
    }

    //---------------------------------------------------------------------
    // Public Methods
    //---------------------------------------------------------------------

    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "messageListView.jsp")
    })
    protected Forward begin(BeginForm form) throws Exception
    {
        // Builds the page in a fixed order. It resolves the folder and subtitle, applies pending
        // page, search and filter changes, settles the sort and validates the account's connection
        // properties. It then fetches the status, folders, messages, action options, accounts and
        // pagination, and finally forwards the form to messageListView.jsp. Remembered fields are
        // updated along the way, so the next call starts from this call's choices.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","begin()"});

        if(sTargetFolderId != null); // Get rid of warning for unused var.

        // =============================================================
        // Initialize the local members.
        // =============================================================

        MailProvider provider = MailProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);
        ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(request);
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        MailPreferences mailPrefs = portletSession.getMailPreferences(userProfileWrapper, context);
        // Page size comes from the user's mail preferences; the object is filled in only after the
        // messages have been fetched.
        Pagination pagination = new Pagination(mailPrefs.getNumberOfMessagesPerPage());

        MessageListViewModel mailListViewModel = new MessageListViewModel(portletSession.getProviderCapabilities(),
            groupwarePrefs, mailPrefs, portletSession.getAccounts());

        // The bundle resolves text for the subtitle, the action options and the tab labels; sTitle
        // itself stays a resource key for the view.
        Locale locale = getPortletLocale();
        ResourceBundle bundle = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);
        String sTitle = "mail.message_list_view.text.title";
        String sSubTitle = "";

        // =============================================================
        // Get the current folder.
        // =============================================================
        if(!StringUtility.isBlank(form.getSelectedFolderID()))
        {
           // A folder chosen on this request wins and becomes the remembered folder.
           m_sCurrentFolder = form.getSelectedFolderID();
           sSubTitle = bundle.getString("mail.message_list_view.text.sub_title_separator") +
              provider.getFolderName(portletSession, request, form.getSelectedFolderID());
        }
        else
        {
            if(!StringUtility.isBlank(m_sCurrentFolder))
            {
                // The remembered folder is probed first; if the provider reports it gone through
                // ItemNotFoundException, it is forgotten, and the page falls back to the inbox
                // subtitle with a blank folder ID instead of failing.
                try
                {
                    provider.getFolderName(portletSession, request, m_sCurrentFolder);
                }
                catch(ItemNotFoundException infe)
                {
                    m_sCurrentFolder = "";
                }
            }
            if(!StringUtility.isBlank(m_sCurrentFolder))
            {
                // Writing the remembered folder into the form lets the folder navigation and the
                // message fetch below use it.
                form.setSelectedFolderID(m_sCurrentFolder);
                sSubTitle = bundle.getString("mail.message_list_view.text.sub_title_separator") +
                   provider.getFolderName(portletSession, request, form.getSelectedFolderID());
            }
            else
            {
                // With no folder at all, the subtitle uses the inbox's localized display name.
                sSubTitle = bundle.getString("mail.message_list_view.text.sub_title_separator") +
                            DefaultContainerClassEnum.INBOX.getDisplayName(locale);
            }
        }

        // =============================================================
        // Get the filter and search term.
        // =============================================================
        int iNewPage = form.getPage();
        // After pageAction the form's page is taken as is; otherwise a form page of 1 counts as
        // "not set" and the remembered page is kept. Example: remembered 3 and form 1, as with the
        // fresh form from manageFoldersDoneAction, keeps 3; remembered 3 and form 5 gives 5;
        // remembered 1 always takes the form's value.
        if (bNewPage)
        {
            iPage = iNewPage;
            bNewPage = false;
        }
        else if ((iNewPage != 1) || (iPage == 1))
        {
            iPage = iNewPage;
            bNewPage = false;
        }
        // A new search takes the term and target folder from the form, restarts at page 1 and
        // drops any filter. It also clears bNewFilter, so if both flags were set the search wins
        // and the filter block below is skipped.
        if(bNewSearch)
        {
            sSearchTerm = form.getSearchTerm();
            sTargetFolderId = form.getTargetFolderID();
            iPage = 1;
            bNewSearch = false;
            bNewFilter = false;
            sBegins = "";
        }
        // A new filter takes the form's filter value, restarts at page 1 and drops any remembered
        // search and target folder.
        if (bNewFilter)
        {
            sBegins = form.getFilterValue();
            iPage = 1;
            bNewSearch = false;
            bNewFilter = false;
            sSearchTerm = "";
            sTargetFolderId = "";
        }

        // A non-blank search term switches the view to search results and clears sBegins, so the
        // filter block below then sees no filter.
        if (StringUtility.isBlank(sSearchTerm))
        {
            mailListViewModel.setIsSearch(false);
        }
        else
        {
            mailListViewModel.setIsSearch(true);
            String[] searchTerms = { sSearchTerm };
            mailListViewModel.setSearchTerms(searchTerms);
            sTitle = "mail.message_list_view.text.search_results";
            sBegins = "";
        }
        if (StringUtility.isBlank(sBegins))
        {
            mailListViewModel.setIsFilter(false);
            mailListViewModel.setSelectedFilter(MailFilter.ALL);
        }
        else
        {
            // Filter choice: a value ending with the high-priority value selects HIGH_PRIORITY and
            // a value equal to the unread value selects UNREAD; any other non-blank value still
            // marks the view as filtered, with ALL selected.
            mailListViewModel.setIsFilter(true);
            MailFilter mf = MailFilter.ALL;
            if (!StringUtility.isBlank(sBegins))
            {
                if (sBegins.endsWith(MailFilter.HIGH_PRIORITY.getValue()))
                {
                    mf = MailFilter.HIGH_PRIORITY;
                }
                else if (sBegins.equals(MailFilter.UNREAD.getValue()))
                {
                    mf = MailFilter.UNREAD;
                }
            }
            mailListViewModel.setSelectedFilter(mf);
            // Clearing the search here keeps the remembered state from holding a search and a
            // filter at the same time.
            sSearchTerm = "";
            sTargetFolderId = "";
        }

        // =============================================================
        // Set the order of the mail items.
        // =============================================================
        String sTempSortProperty = form.getSortProperty();
        int iTempSortOrder = form.getSortOrder();
        // A blank sort column on the form means "keep the remembered one", which is then written
        // back so the form carries the active column.
        if(!StringUtility.isBlank(sTempSortProperty))
        {
            sSortProperty = sTempSortProperty;
        }
        else
        {
            form.setSortProperty(sSortProperty);
        }
        // -1 is the form's "not set" value for the order and is handled the same way.
        if(iTempSortOrder != -1)
        {
            iSortOrder = iTempSortOrder;
        }
        else
        {
            form.setSortOrder(iSortOrder);
        }
        // The next order is the opposite of the current one, so the sorted column can toggle.
        // Example: ascending now gives descending next; descending, or any other value, gives
        // ascending.
        if(iSortOrder == SortOrderEnum.VALUE_ASCENDING)
        {
            iNextSortOrder = SortOrderEnum.VALUE_DESCENDING;
        }
        else
        {
            iNextSortOrder = SortOrderEnum.VALUE_ASCENDING;
        }
        mailListViewModel.setSelectedColumn(sSortProperty);
        mailListViewModel.setSelectedSortOrder(iSortOrder);
        mailListViewModel.setNextSortOrder(iNextSortOrder);
        // Normalizes the form for the view: a blank column becomes delivery date, and an order
        // other than ascending or descending becomes ascending. The model above has already
        // received the raw values.
        if (StringUtility.isBlank(sSortProperty))
        {
            form.setSortProperty(IMailMessage.DELIVERY_DATE.getID());
        }
        if ((iSortOrder != SortOrderEnum.VALUE_ASCENDING) && (iSortOrder != SortOrderEnum.VALUE_DESCENDING))
        {
            form.setSortOrder(SortOrderEnum.VALUE_ASCENDING);
        }

        // =============================================================
        // Get the filters.
        // =============================================================
        MailFilter[] filters = getFilters();
        // The filter choices offered are always ALL, UNREAD and HIGH_PRIORITY, in that order.
        mailListViewModel.setFilters(filters);

        // =============================================================
        // Set the titles.
        // =============================================================

        mailListViewModel.setTitle(sTitle);
        // The title and the From and To headings are passed as resource keys, while the subtitle
        // is already localized text.
        mailListViewModel.setSubTitle(sSubTitle);
        mailListViewModel.setFromTitle("mail.message_list_view.link.from");
        mailListViewModel.setToTitle("mail.message_list_view.link.to");

        // =============================================================
        // Validate the connection properties.
        // =============================================================

        IConnectionPropertyValue[] values = portletSession.getCurrentAccount().getConnectionPropertyValues(request, userProfileWrapper);
        // If any connection property of the current account lacks a value,
        // MissingConnectionPropertiesException stops the page before mail status, folders or
        // messages are requested.
        ConnectionProperty[] emptyConnProps = provider.validateConnectionProperties(values);
        if(emptyConnProps != null && emptyConnProps.length > 0)
        {
            throw new MissingConnectionPropertiesException(portletSession.getCurrentAccount(), null, emptyConnProps);
        }

        // =============================================================
        // Get the mail status/summary information.
        // =============================================================

        ICmMailRetrievalStatus cmMailRetStatus = provider.getMailStatus(portletSession, request);
        // The provider's retrieval status is converted to the portlet's MailStatus for the view's
        // summary.
        MailStatus mailStatus = MailDelegate.convertMailStatus(cmMailRetStatus);
        mailListViewModel.setMailStatus(mailStatus);

        // =============================================================
        // Populate the form and view objects.
        // =============================================================

        form.setSearchTerm(sSearchTerm);
        List messages = null;
        IItemList itemsList = null;

        // =============================================================
        // Set and update the expanded folder IDs in the session.
        // =============================================================

        String[] expandFolderIDs = (String[])getSession().getAttribute("collaboration.folder_expanded_ids");
        // The toggle request is read and then cleared on the form, so the form passed to the page
        // holds no pending toggle.
        String sOpenCloseFolderID = form.getOpenCloseFolderID();
        form.setOpenCloseFolderID("");

        //Update the actual folder IDs which are Expanded.
        expandFolderIDs = provider.updateExpandedFolderIDs(portletSession, request, expandFolderIDs, sOpenCloseFolderID);
        // The updated set is stored back so that later requests, including
        // refreshFolderNavigationAction, build the tree with the same folders expanded.
        getSession().setAttribute("collaboration.folder_expanded_ids",expandFolderIDs);

        // =============================================================
        // Get the folder navigation object.
        // =============================================================

        String sSelectedFolderID = form.getSelectedFolderID();
        // The tree is built around the form's selected folder, which may still be blank when no
        // folder is remembered.
        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession, request, sSelectedFolderID,
            expandFolderIDs);
        folderNavigation.setInstanceLabel(mailListViewModel.getInstanceLabel());
        mailListViewModel.setFolderNavigation(folderNavigation);

        // Folder types: 3 = drafts, 2 = sent.
        // Careful, sDraftFolderId could be "", empty.
        String sDraftFolderId = folderNavigation.getFolderIdByType(FolderNavigation.FolderNode.TYPE_DRAFTS);
        // Careful, sSentFolderId could be "", empty.
        String sSentFolderId = folderNavigation.getFolderIdByType(FolderNavigation.FolderNode.TYPE_SENT);
        // The model records whether the form's folder is the drafts folder or the sent folder.
        mailListViewModel.setIsDrafts(MailDelegate.isSelectedFolder(form, sDraftFolderId));
        mailListViewModel.setIsSent(MailDelegate.isSelectedFolder(form, sSentFolderId));

        // =============================================================
        // Get the mail messages.
        // =============================================================

        itemsList = provider.getMessages(portletSession, request, form, mailPrefs, iPage, sBegins, sSearchTerm,
            locale);
        // The list fetched above uses the remembered page, filter value and search term. It is
        // unpacked into an array: a mail list supplies the array directly, any other list has each
        // item cast to IMailMessage, and a null result leaves the array null.
        IMailMessage[] mailMessages = null;
        if (itemsList instanceof IMailMessageList)
        {
            if (null != itemsList)
            {
                mailMessages = ((IMailMessageList) itemsList).getMail();
            }
        }
        else if (null != itemsList)
        {
            IItem[] tempItems = itemsList.getItems();
            mailMessages = new IMailMessage[tempItems.length];
            for (int i = 0; i < tempItems.length; i++)
            {
                mailMessages[i] = (IMailMessage) tempItems[i];
            }
        }
        // Converts the messages into the view's message objects, using the default message list
        // keys.
        messages = MailDelegate.convertMessages(mailMessages, request, MailDelegate.DEFAULT_MESSAGE_LIST_KEYS, locale);

        // =============================================================
        // Get the action/dropdown items for the message list.
        // =============================================================

        Map messageActionOptions = new HashMap();
        // Keys are the option values posted back in messageAction and messageAction2: -1 is the
        // placeholder, and 1 to 4 map to the read, unread, copy and move texts named by their
        // resource keys.
        messageActionOptions.put("-1", bundle.getString("mail.message_list_view.text.message_actions_option"));
        messageActionOptions.put("1",  bundle.getString("mail.message_list_view.text.message_actions_read"));
        messageActionOptions.put("2",  bundle.getString("mail.message_list_view.text.message_actions_unread"));
        messageActionOptions.put("3",  bundle.getString("mail.message_list_view.text.message_actions_copy"));
        messageActionOptions.put("4",  bundle.getString("mail.message_list_view.text.message_actions_move"));
        form.setMessageActionOptions(messageActionOptions);
        // Both drop-downs are reset to the placeholder on every render, so a previously chosen
        // action is not preselected.
        form.setMessageAction("-1");
        form.setMessageAction2("-1");

        form.setMessages(messages);

        // =============================================================
        // Get a map of the accounts.
        // =============================================================

        Map mapAccounts = new TreeMap();
        // TreeMap orders the account choices by ID; the current account's ID marks the selected
        // entry.
        Account[] accountsArry = portletSession.getAccounts().getAccounts();
        for(int i=0; i < accountsArry.length; i++)
        {
            mapAccounts.put(accountsArry[i].getID(), accountsArry[i].getName());
        }
        form.setAccounts(mapAccounts);
        form.setAccount(portletSession.getCurrentAccount().getID());

        // =============================================================
        // Pagination related stuff.
        // =============================================================

        int iStartIndex = 0;
        int iTotalItemCount = 0;
        // Without a list, the pagination starts at 0 with a total of 0.
        if (null != itemsList)
        {
            iStartIndex = itemsList.getItemStartIndex();
            iTotalItemCount = itemsList.getTotalItemCount();
        }
        pagination.init(iStartIndex, iTotalItemCount);

        // Label arguments are the first index, last index and total count as computed by
        // Pagination, in that order.
        Object[] labelArgs = new Object[3];
        labelArgs[0] = Integer.valueOf(pagination.getStartIndex());
        labelArgs[1] = Integer.valueOf(pagination.getEndIndex());
        labelArgs[2] = Integer.valueOf(pagination.getTotalItemCount());
        pagination.setLabelArgs(labelArgs);

        // Kept on the controller so getPagination can serve it to the page after this action
        // returns.
        m_pagination = pagination;

        // URL of advancedSearchAction, rewritten for the portal, used as the link of the search
        // tab.
        String tabHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), request, getResponse(), "advancedSearchAction", null, null, true);

        // Two tabs, each holding a label, a link and an icon: the browse tab has no link and the
        // search tab links to advanced search. The page receives them as the request attribute
        // messageListViewTabs.
        String tabsArray[][] = new String[2][3];
        tabsArray[0][0] = bundle.getString("mail.tabs.browse");
        tabsArray[0][1] = null;
        tabsArray[0][2] = "wlp-list-view-16.gif";
        tabsArray[1][0] = bundle.getString("mail.tabs.search");
        tabsArray[1][1] = tabHref;
        tabsArray[1][2] = "wlp-search-16.gif";
        request.setAttribute("messageListViewTabs", tabsArray);

        // m_pageModel is inherited from the base controller and carries the model to the page.
        m_pageModel = mailListViewModel;

        return new Forward("success", form);
    }

    /**
     * Switches to the account selected in the form and shows the messages.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward gsViewMessages(BeginForm form) throws Exception
    {
        // Switches to the account chosen in the form, if it differs from the current one, and
        // returns to begin.do with the same form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","gsViewMessages()"});

        switchMailAccounts(form);

        return new Forward("success", form);
    }

    /**
     * Sets the filter for the list of mail messages.
     *
     * @param form The method form associated with this action.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward filterMessagesAction(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","filterMessagesAction()"});

        // Set the flag to say that a new filter has been set.
        // This should make sure that it is processed correctly.
        bNewFilter = true;
        // Forwarding the same form lets begin read its filter value on the next pass.
        return new Forward("success", form);
    }

    /**
     * Pass through object.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/messageDetails/messageDetailsController.jpf")
    })
    protected Forward messageDetailsAction() throws Exception
    {
        // Forwards to the message details flow without a form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","messageDetailsAction()"});
        return new Forward("success");
    }

    /**
     * Marks that a new search has been issued.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward searchMessagesAction(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","searchMessagesAction()"});
        // On its next pass, begin takes the term and target folder from this form.
        bNewSearch = true;
        return new Forward("success", form);
    }

    /**
     * Controller action used for paging the view with Groupware Mail.
     *
     * @param form The form containing the specific model objects that are required.
     * @return The controller action to forward to for a success.
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward pageAction(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","pageAction()"});
        // Without this flag, begin would ignore a request for page 1 while another page is
        // remembered.
        bNewPage = true;
        return new Forward("success", form);
    }

    /**
     * Pass through object.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/advancedSearchView/advancedSearchViewController.jpf")
    })
    protected Forward advancedSearchAction() throws Exception
    {
        // Reached from the search tab link that begin builds; it forwards without a form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","advancedSearchAction()"});
        return new Forward("success");
    }

    /**
     * Pass through object.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/messageDetails/messageDetailsController.jpf")
    })
    protected Forward detailsAction() throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","detailsAction()"});

        // The item to open comes from the itemId request parameter, wrapped in a MailMessage that
        // serves as the details flow's form.
        MailMessage form = new MailMessage();
        form.setID(getRequest().getParameter("itemId"));
        return new Forward("success", form);
    }

    /**
     *
     * Perform a delete operation on a single message.
     *
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/delete/deleteController.jpf")
    })
    protected Forward deleteAction(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","deleteAction()"});
        // The single message ID from the form's delete field is passed on as a MailMessage.
        MailMessage msg = new MailMessage();
        msg.setID(form.getDeleteID());
        return new Forward("success", msg);
    }

    /**
     *
     * Perform a delete operation on several messages.
     *
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/delete/deleteController.jpf")
    })
    protected Forward deleteMessagesAction(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","deleteMessagesAction()"});

        // Copies the remembered folder, sort column, order and search term into the form when they
        // are set, and always copies the page, so the delete flow receives the list's current
        // state along with the selected message IDs.
        if(!StringUtility.isBlank(m_sCurrentFolder))
        {
            form.setSelectedFolderID(m_sCurrentFolder);
        }
        if (!StringUtility.isBlank(sSortProperty))
        {
            form.setSortProperty(sSortProperty);
        }
        if (iSortOrder != -1)
        {
            form.setSortOrder(iSortOrder);
        }
        if (!StringUtility.isBlank(sSearchTerm))
        {
            form.setSearchTerm(sSearchTerm);
        }
        form.setPage(iPage);
        return new Forward("success", form);
    }

    /**
     * Controller action called when flagging a message as being Read or Unread.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/flag/flagController.jpf")
    })
    protected Forward flagMessagesAction(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","flagMessagesAction()"});

        // The list has two action drop-downs; the value of the first, messageAction, is copied
        // into both fields so the flag flow sees the same choice whichever field it reads.
        String sFlagAction = form.getMessageAction();
        form.setMessageAction(sFlagAction);
        form.setMessageAction2(sFlagAction);
        return new Forward("success", form);
    }

    /**
     * Controller action called when flagging a message as being Read or Unread.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/flag/flagController.jpf")
    })
    protected Forward flagMessagesAction2(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","flagMessagesAction2()"});

        // Same as flagMessagesAction, but driven by the second drop-down, messageAction2.
        String sFlagAction = form.getMessageAction2();
        form.setMessageAction(sFlagAction);
        form.setMessageAction2(sFlagAction);
        return new Forward("success", form);
    }

    /**
     * Opens the page for composing a new mail message.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/composeMessage/composeMessageController.jpf")
    })
    protected Forward composeMessageAction() throws Exception
    {
        // Opens the compose flow without a form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","composeMessageAction()"});
        return new Forward("success");
    }

    /**
     * Controller action for opening up a draft to edit.
     *
     * @throws Exception
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/composeMessage/composeMessageController.jpf")
    })
    protected Forward draftViewAction() throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","draftViewAction()"});

        // Prefills a compose form with the draft's ID, taken from the itemId request parameter.
        composeMessageController.MailMessageForm form = new composeMessageController.MailMessageForm();
        form.setID(getRequest().getParameter("itemId"));
        return new Forward("success", form);
    }

    /**
     * Controller action for preparing a message that was forwarded or replied.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/composeMessage/composeMessageController.jpf")
    })
    protected Forward prepareMessageAction() throws Exception
    {
        // Forwards to the compose flow without a form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","prepareMessageAction()"});
        return new Forward("success");
    }

    /**
     * Action that takes the form of the edit view and returns to the start
     * page.
     *
     * @return A forward to the "begin" action.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward composeDoneAction() throws Exception
    {
        // Returns to begin.do without passing a form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","composeDoneAction()"});
        return new Forward("success");
    }

    /**
     * Action that returns to the start page with a new form after managing
     * folders.
     *
     * @return A forward to the "begin" action.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do", outputFormBeanType = BeginForm.class)
    })
    protected Forward manageFoldersDoneAction() throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","manageFoldersDoneAction()"});
        // A fresh form has no folder, sort or search of its own, so begin reuses the remembered
        // ones; its page of 1 also keeps the remembered page.
        BeginForm form = new BeginForm();
        return new Forward("success", form);
    }


    /**
     * Action that takes the form of the details/interaction view and returns to the start
     * page.
     *
     * @return A forward to the "begin" action.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward detailsDoneAction() throws Exception
    {
        // Returns to begin.do without passing a form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","detailsDoneAction()"});
        return new Forward("success");
    }

    // Forwards to folder management in create mode; the folderId request parameter names the
    // parent folder and folderName supplies the name.
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/manageFolders/manageFoldersController.jpf",
                     outputFormBeanType = manageFoldersController.BeginForm.class)
    })
    protected Forward createFolder()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","createFolder()"});
        String sParentFolderID = getRequest().getParameter("folderId");
        String sAction = manageFoldersController.CREATE_FOLDER;
        String sFolderName = getRequest().getParameter("folderName");

        manageFoldersController.BeginForm form = new manageFoldersController.BeginForm();
        form.setAction(sAction);
        form.setParentFolderId(sParentFolderID);
        form.setFolderName(sFolderName);
        return new Forward("success", form);
    }

    // Opens folder management in its general mode, with no folder preselected.
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/manageFolders/manageFoldersController.jpf",
                     outputFormBeanType = manageFoldersController.BeginForm.class)
    })
    protected Forward manageFolders()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","manageFolders()"});
        String sAction = manageFoldersController.MANAGE_FOLDERS;
        manageFoldersController.BeginForm form = new manageFoldersController.BeginForm();
        form.setAction(sAction);
        return new Forward("success", form);
    }

    // Passes the folder and name from the folderId and folderName request parameters, together
    // with the rename action.
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/manageFolders/manageFoldersController.jpf",
                     outputFormBeanType = manageFoldersController.BeginForm.class)
    })
    protected Forward renameFolder()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","renameFolder()"});
        String sFolderID = getRequest().getParameter("folderId");
        String sAction = manageFoldersController.RENAME_FOLDER;
        String sFolderName = getRequest().getParameter("folderName");
        manageFoldersController.BeginForm form = new manageFoldersController.BeginForm();
        form.setAction(sAction);
        form.setFolderId(sFolderID);
        form.setFolderName(sFolderName);
        return new Forward("success", form);
    }

    // Passes the folder and name from the request parameters, together with the delete action.
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/manageFolders/manageFoldersController.jpf",
                     outputFormBeanType = manageFoldersController.BeginForm.class)
    })
    protected Forward deleteFolder()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","deleteFolder()"});
        String sFolderID = getRequest().getParameter("folderId");
        String sAction = manageFoldersController.DELETE_FOLDER;
        String sFolderName = getRequest().getParameter("folderName");
        manageFoldersController.BeginForm form = new manageFoldersController.BeginForm();
        form.setAction(sAction);
        form.setFolderId(sFolderID);
        form.setFolderName(sFolderName);
        return new Forward("success", form);
    }

    // Passes the folder and name from the request parameters, together with the copy action.
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/manageFolders/manageFoldersController.jpf",
                     outputFormBeanType = manageFoldersController.BeginForm.class)
    })
    protected Forward copyFolder()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","copyFolder()"});
        String sFolderID = getRequest().getParameter("folderId");
        String sAction = manageFoldersController.COPY_FOLDER;
        String sFolderName = getRequest().getParameter("folderName");
        manageFoldersController.BeginForm form = new manageFoldersController.BeginForm();
        form.setAction(sAction);
        form.setFolderId(sFolderID);
        form.setFolderName(sFolderName);
        return new Forward("success", form);
    }

    // Passes the folder and name from the request parameters, together with the move action.
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/manageFolders/manageFoldersController.jpf",
                     outputFormBeanType = manageFoldersController.BeginForm.class)
    })
    protected Forward moveFolder()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","moveFolder()"});
        String sFolderID = getRequest().getParameter("folderId");
        String sAction = manageFoldersController.MOVE_FOLDER;
        String sFolderName = getRequest().getParameter("folderName");
        manageFoldersController.BeginForm form = new manageFoldersController.BeginForm();
        form.setAction(sAction);
        form.setFolderId(sFolderID);
        form.setFolderName(sFolderName);
        return new Forward("success", form);
    }

    // Unlike the other folder actions, this one takes the dragged and target folder IDs from the
    // posted form, whose getters turn blanks into "", and passes them with the drag action.
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/manageFolders/manageFoldersController.jpf",
                     outputFormBeanType = manageFoldersController.BeginForm.class)
    })
    protected Forward dragFolder(BeginForm form)
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","dragFolder()"});

        String sFolderID = form.getSourceFolderID();
        String sTargetFolderID = form.getTargetFolderID();
        String sAction = manageFoldersController.DRAG_FOLDER;

        manageFoldersController.BeginForm newForm = new manageFoldersController.BeginForm();
        newForm.setAction(sAction);
        newForm.setFolderId(sFolderID);
        newForm.setTargetFolderId(sTargetFolderID);
        return new Forward("success", newForm);
    }

    /**
     * Controller for drag of one item to a different folder.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward dragMessage(BeginForm form) throws PortletException, CollaborationException
    {
        // Moves a dragged message to the target folder and then reloads the list through begin.do.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","dragMessage()"});

        // The dragged message's ID arrives in the source folder field.
        String sMessageID = form.getSourceFolderID();
        String sTargetFolderID = form.getTargetFolderID();

        // A |-separated value keeps only its second token. Example: "a|b|c" becomes "b", while "b"
        // or "" has fewer than two tokens and is used unchanged.
        StringTokenizer stok = new StringTokenizer(sMessageID, "|");
        if (stok.countTokens() > 1)
        {
           stok.nextToken(); // get rid of first token
           sMessageID = stok.nextToken();
        }

        MailProvider provider = MailProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);

        // A move onto the source folder, or one rejected because a node already exists at the
        // target, is reported as the moveToTarget action error and the list still reloads. Any
        // other ContainerAlreadyExistsException propagates.
        try
        {
            provider.moveMessage(portletSession, request, sMessageID, sTargetFolderID);
        }
        catch (MoveSourceIsTargetException msite)
        {
           addActionError("moveToTarget",
                          "mail.message_list_view.error.move_to_target",
                          null);
        }
        catch (ContainerAlreadyExistsException ce)
        {
            Throwable nestedEx = ce.getNestedException();
            if(nestedEx instanceof NodeExistsException)
            {
                addActionError("moveToTarget",
                               "mail.message_list_view.error.move_to_target",
                               null);
            }
            else
            {
                throw ce;
            }
        }
        return new Forward("success");
    }

    /**
     * Action that is called before returning to the message list page when an
     * advanced search has been issued from the simple search page.
     *
     * @return A forward to the "begin" action.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward advancedSearchDoneAction() throws Exception
    {
        // Returns to begin.do without passing a form.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","advancedSearchDone()"});
        return new Forward("success");
    }

    /**
     * Controller action for checking for new messages.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward checkMessagesAction() throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","checkMessagesAction()"});
        // Forgets the remembered folder and filter value before reloading; the search term, page
        // and sort are kept.
        m_sCurrentFolder = null;
        sBegins = null;
        return new Forward("success");
    }

    /**
     * Controller action for reloading the folder navigation.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "/portlets/collaboration/common/content/folderNav.jsp", redirect = true)
    })
    protected Forward refreshFolderNavigationAction(BeginForm form) throws Exception
    {
        // Rebuilds only the folder tree. It mirrors begin's expanded-folder handling but does not
        // clear the open/close ID on the form, and it stores the result in the HTTP session for
        // folderNav.jsp, which is reached by redirect.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","refreshFolderNavicationAction()"});

        MailProvider provider = MailProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);

        // =============================================================
        // Set and update the expanded folder IDs in the session.
        // =============================================================

        String[] expandFolderIDs = (String[])getSession().getAttribute("collaboration.folder_expanded_ids");
        String sOpenCloseFolderID = form.getOpenCloseFolderID();

        //Update the actual folder IDs which are Expanded.
        expandFolderIDs = provider.updateExpandedFolderIDs(portletSession, request, expandFolderIDs, sOpenCloseFolderID);
        getSession().setAttribute("collaboration.folder_expanded_ids",expandFolderIDs);

        // =============================================================
        // Get the folder navigation object.
        // =============================================================

        String sSelectedFolderID = form.getSelectedFolderID();
        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession, request,
            sSelectedFolderID, expandFolderIDs);
        folderNavigation.setInstanceLabel(form.getInstanceLabel());
        // The tree model also receives the groupware image path, the portlet locale and the form's
        // character encoding.
        String sImagePath = ResourcePathResolver.getGroupwareImagesPath(getRequest());
        Locale locale = this.getPortletLocale();
        String sCharEnc = form.getCharacterEncoding();
        folderNavigation.setCharacterEncoding(sCharEnc);
        FolderNavigationModel folderNavigationModel = new FolderNavigationModel(folderNavigation);
        folderNavigationModel.setImageURL(sImagePath);
        folderNavigationModel.setLocale(locale);

        // Stored under collaboration.folder_navigation; request attributes do not survive the
        // redirect, so the session holds the model instead.
        getSession().setAttribute("collaboration.folder_navigation", folderNavigationModel);

        return new Forward("success");
    }

   /////////////////////////////////////////////////////////////////////////////
   // Methods and Classes specific to this portlet.
   /////////////////////////////////////////////////////////////////////////////

    public Pagination getPagination()
    {
        // Null until begin has run at least once.
        return m_pagination;
    }

    private MailFilter[] getFilters()
    {
        // A new array is built on each call.
        MailFilter filters[] = new MailFilter[3];
        filters[0] = MailFilter.ALL;
        filters[1] = MailFilter.UNREAD;
        filters[2] = MailFilter.HIGH_PRIORITY;
        return filters;
    }

    /**
     * Controller action for reloading the whole portlet with a new account.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "begin.do")
    })
    protected Forward switchMailAccountsAction(BeginForm form) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","switchAccountAction()"});

        // Does the same work as gsViewMessages under a different action name.
        switchMailAccounts(form);

        return new Forward("success", form);
    }

    /**
     * Makes the account selected in the form the current one and closes the
     * session of the previous account.
     *
     * @throws CollaborationException
     * @throws PortletException
     */
    private void switchMailAccounts(BeginForm form)
        throws CollaborationException, PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[]{"messageListViewController","switchAccounts()"});

        MailProvider provider = MailProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);

        String sAccount = form.getAccount();
        Account currentAccount = portletSession.getCurrentAccount();
        String sCurrentAccountID = currentAccount.getID();
        // Nothing happens when the selected account is already the current one.
        if(!sAccount.equals(sCurrentAccountID))
        {
            // The new account becomes current and the provider is told about the switch before the
            // old session is closed.
            Accounts accounts = portletSession.getAccounts();
            Account selectedAccount = accounts.getAccount(sAccount);
            portletSession.setCurrentAccount(selectedAccount);
            provider.switchAccounts(request, portletSession);

            // Logout of the old session and close it.
            ProviderSession providerSession = currentAccount.getProviderSession();
            // currentAccount still refers to the account captured before the switch, so this logs
            // out and closes the previous account's session, not the new one's.
            IGroupwareSession cmSession = providerSession.getSession(request);
            cmSession.logout();
            cmSession.close();
        }
    }
}
