package portlets.collaboration.groupware.mail.content.advancedSearchResults;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailMessageList;
import com.evtavel.collab.util.StringUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.mail.content.advancedSearchView.advancedSearchViewController;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.mail.content.messageListView.messageListViewController;
import portlets.collaboration.groupware.model.mail.MessageListViewModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailDelegate;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * This is a controller for the portlet version of the web client for accessing collaboration information.
 * <p>
 * Please refer to {@link commonController commonController} for more details on WLP controller.
 * 
 * @see commonController
 */
@Jpf.Controller(loginRequired = true)
public class advancedSearchResultsController extends commonMailController {
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Object for creating URL links and page numbers from.
	 */
	private Pagination m_pagination;
	
	/**
	 * Form used for hanging on to the advancedSearchView information which is displayed with the results.
	 */
	private advancedSearchViewController.BeginForm m_form;
	
	/**
	 * Current folder; cleared by <code>checkMessagesAction()</code>.
	 */
	private String m_sCurrentFolder;
	
	/**
	 * Keeps track of current page.
	 */
	private int iPage = 1;
	
	/**
	 * Default property to sort by.
	 */
	private String sSortProperty = IMailMessage.DELIVERY_DATE.getID();
	
	/**
	 * Default sort order.
	 */
	private int iSortOrder = SortOrderEnum.VALUE_DESCENDING;
	
	/**
	 * Next sort order.
	 */
	private int iNextSortOrder = SortOrderEnum.VALUE_ASCENDING;
	
	/**
	 * If any, specifies which character that all messages are to begin with.
	 */
	private String sBegins;
	
	/**
	 * The search term when there is no targeted folder.
	 */
	private String sSearchTerm;
	
	/**
	 * The targeted folder for a quick user search.
	 */
	private String sTargetFolderId;
	
	/**
	 * If this page resulted from a New Search.
	 */
	private boolean bNewSearch;
	
	/**
	 * If this page needs to display a new page.
	 */
	private boolean bNewPage;
	
	/**
	 * Sets up the model data for this JPF which is presented on the JSP.
	 * 
	 * @param form The form storing the fields that comprise the results.
	 * @return Forward the success forwarding to the advancedSearchResults.jsp
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "advancedSearchResults.jsp")
	        })
	protected Forward begin(advancedSearchViewController.BeginForm form) throws Exception {
		// No folder selection is applied here for a new search.
		if ( bNewSearch )
		{
			if ( ( m_sCurrentFolder != null ) && ( sTargetFolderId != null ) )
			{
			}
		}

		// Fetches the Mail Provider.
		MailProvider provider = MailProvider.i();
		
		// Fetch the HTTP Servlet Request.
		HttpServletRequest request = getRequest();

		// Fetches the seperate sections of the 'User Profile'.
		PortletSession portletSession = provider.getPortletSession( getSession(), request );
		ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper( request );
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext( request );

		// Fetch Common Preferences.
		GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences( userProfileWrapper, context );

		// Fetch the Mail Preferences.
		MailPreferences mailPrefs = portletSession.getMailPreferences( userProfileWrapper, context );

		// Fetch the number of items per page.
		Pagination pagination = new Pagination( mailPrefs.getNumberOfMessagesPerPage() );

		// Get the Model.
		MessageListViewModel mailListViewModel = new MessageListViewModel( portletSession.getProviderCapabilities(),
																			 groupwarePrefs, mailPrefs, portletSession.getAccounts() );
		
		// Fetch the portlet Locale.
		Locale locale = getPortletLocale();

		// Fetch the appropriate resource bundle.
		ResourceBundle bundle = ResourceBundle.getBundle( "portlets.collaboration.wlp-groupware-resources", locale );

		// This is a resource key, not display text. It is replaced below by the advanced search
		// results key.
		String sTitle = "mail.message_list_view.text.title";

		// Preserve the page between Advanced Search Results requests. On a page change use the
		// requested page, otherwise keep the old one.
		int iNewPage = form.getPage();
		
		// The flag is read, then cleared, so that later requests carrying this same form object
		// keep the stored criteria instead of replacing them again.
		boolean bFromSearchView = form.getFromSearchView();
		form.setFromSearchView( false );
		
		// The stored criteria are replaced only on the first request or when arriving from the
		// advanced search view. Page, sort and return requests reuse the criteria saved here, so a
		// partial form from those requests never overwrites the original search.
		if ( m_form == null || bFromSearchView )
		{
			m_form = form;
		}
		
		// The page and sort values are taken from the incoming form before it is swapped for the
		// stored one. They are what the user just asked for, and the stored form still holds the
		// values from the earlier request.
		int iTempPage = form.getPage();
		
		String sTempSortProperty = form.getSortProperty();
		int iTempSortOrder = form.getSortOrder();

		form = m_form;
		// Only the page is copied straight onto the stored form. The sort values are merged below
		// with the previously kept ones.
		form.setPage( iTempPage );
		
		// New page requested?
		if ( bNewPage )
		{
			// Yes.  Set the new page value and reset state.
			iPage = iNewPage;
			// This clears the flag so that a later begin() that does not come through pageAction()
			// is handled as a sort request.
			bNewPage = false;
		}
		// No, a sort was performed.
		else
		{
			// See if a different page is request and actually a new one previously
			// occurred (i.e. the user has selected a new sorting order from the list control)  
			if ( ( iNewPage == 1 ) && ( iPage != 1 ) )
			{
				// No.  Keep the old page.
			}
			else
			{
				// Yes, a different page is request.
				iPage = iNewPage;
				bNewPage = false;
			}
		}

		// This marks the model as an advanced search, as opposed to a plain search.
		mailListViewModel.setIsAdvancedSearch( true );
		mailListViewModel.setIsSearch( false );

		sTitle = "mail.message_list_view.text.advanced_search_results";

		// No begins-with filter is applied to advanced search results.
		sBegins = "";
		// sBegins was just set to an empty string, so the filter is turned off here.
		if ( StringUtility.isBlank( sBegins ) )
		{
			mailListViewModel.setIsFilter( false );
		}
		else
		{
			mailListViewModel.setIsFilter( true );
			
			// Clear the 'search term' and 'target folder' variables.
			sSearchTerm = "";
			sTargetFolderId = "";
		}
		
		// Adjust the model parameters for sorting.
		if ( !StringUtility.isBlank( sTempSortProperty ) )
		{
			// A blank sort column in the request keeps the previous column. The column starts as
			// the delivery date.
			sSortProperty = sTempSortProperty;
		}
		form.setSortProperty( sSortProperty );
		
		// A sort order of -1 means the request carried none, so the previous order is kept. The
		// order starts at 1.
		if ( iTempSortOrder != (-1) )
		{
			iSortOrder = iTempSortOrder;
		}
		form.setSortOrder( iSortOrder );
		
		// The next sort order is the toggle of the current one. For example, 0 gives 1, and 1 or
		// any other value gives 0.
		if ( iSortOrder == SortOrderEnum.VALUE_ASCENDING )
		{
			iNextSortOrder = SortOrderEnum.VALUE_DESCENDING;
		}
		else
		{
			iNextSortOrder = SortOrderEnum.VALUE_ASCENDING;
		}
		mailListViewModel.setSelectedColumn( sSortProperty );
		mailListViewModel.setSelectedSortOrder( iSortOrder );
		mailListViewModel.setNextSortOrder( iNextSortOrder );
		if ( StringUtility.isBlank( sSortProperty ) )
		{
			form.setSortProperty( IMailMessage.DELIVERY_DATE.getID() );
		}

		// The form only ever shows order 0 or 1, and any other value is shown as 0. The model
		// above still receives the value as it was kept.
		if ( ( iSortOrder == SortOrderEnum.VALUE_ASCENDING ) || ( iSortOrder == SortOrderEnum.VALUE_DESCENDING ) )
		{
			// Do nothing...
		}
		else
		{
			form.setSortOrder( SortOrderEnum.VALUE_ASCENDING );
		}
		
		// Set the data of the Model.
		mailListViewModel.setTitle( sTitle );
		mailListViewModel.setSubTitle( "" );
		mailListViewModel.setFromTitle( "mail.message_list_view.link.from" );
		mailListViewModel.setToTitle( "mail.message_list_view.link.to" );

		// Flag whether the selected folder is Drafts or Sent.
		mailListViewModel.setIsDrafts( MailDelegate.isSelectedFolder( form, form.getDraftsID() ) );
		mailListViewModel.setIsSent( MailDelegate.isSelectedFolder( form, form.getSentID() ) );

		// Retain the Search Term between requests.
		form.setSearchTerm( sSearchTerm );
		
		// List of messages.
		List messages = null;
		
		// Fetch the items list.
		IItemList itemsList = null;
		
		// Only the kept page number is passed here, not the page on the form, so a sort request
		// that reports page 1 keeps the user on their current page.
		itemsList = provider.getMessages( portletSession, request, form, mailPrefs, iPage, sBegins, sSearchTerm, locale );

		IMailMessage[] mailMessages = null;
		// A mail-typed list returns its messages directly. Any other list is converted item by
		// item below.
		if ( itemsList instanceof IMailMessageList )
		{
			// Fetch mail messages.
			if ( null != itemsList )
			{
				mailMessages = ((IMailMessageList) itemsList).getMail();
			}
		}
		else if ( null == itemsList )
		{
			mailMessages = new IMailMessage[ 0 ];
		}
		else
		{
			IItem[] tempItems = itemsList.getItems();
			
			mailMessages = new IMailMessage[ tempItems.length ];
			for ( int i = 0; i < tempItems.length; i++ )
			{
				// Each item must implement IMailMessage, or this cast throws ClassCastException.
				mailMessages[ i ] = (IMailMessage) tempItems[ i ];
			}
		}
		
		// Convert the messages.
		messages = MailDelegate.convertMessages( mailMessages, request, MailDelegate.DEFAULT_MESSAGE_LIST_KEYS, locale );

		// Options dropdown.
		Map<String, String> messageActionOptions = new HashMap<String, String>();
		// The map keys are the option values the action dropdowns submit. "-1" is the "choose an
		// option" placeholder, while "1" and "2" are the read and unread actions.
		messageActionOptions.put( "-1", bundle.getString( "mail.message_list_view.text.message_actions_option" ) );
		messageActionOptions.put( "1", bundle.getString( "mail.message_list_view.text.message_actions_read" ) );
		messageActionOptions.put( "2", bundle.getString( "mail.message_list_view.text.message_actions_unread" ) );
		
		// Set the 'Mail Message Action' options dropdown.
		form.setMessageActionOptions( messageActionOptions );

		// Default to the selection: 'Choose an option:'.
		form.setMessageAction( "-1" );
		// Both action selections go back to the placeholder on every render, so a flag action
		// chosen earlier is not shown as still selected.
		form.setMessageAction2( "-1" );				

		// Set the model data.
		form.setMessages( messages );

		// Reset the pagination.
		int iStartIndex = 0;
		int iTotalItemCount = 0;
		// With no list, pagination starts at index 0 with a total of 0 items.
		if ( null != itemsList )
		{
			iStartIndex = itemsList.getItemStartIndex();
			iTotalItemCount = itemsList.getTotalItemCount();
		}
		pagination.init( iStartIndex, iTotalItemCount );
		// This is kept so that getPagination() returns the values from the latest render. The
		// field stays null until begin() has run once.
		m_pagination = pagination;
	    
	    m_pageModel = mailListViewModel;
	    
	    // The rewritten action URL for doneAction is the link on the Browse tab.
	    String tabHref = PageFlowUtils
        .getRewrittenActionURI(getServletContext(), request, getResponse(), "doneAction", null, null, true);
	    
	    // Each row holds a label, a link and an icon. The Search tab gets a null link because it
	    // is the current view.
	    String[][] tabsArray = new String[2][3];
	    tabsArray[0][0] = bundle.getString( "mail.tabs.browse" );
		tabsArray[0][1] = tabHref;
		tabsArray[0][2] = "wlp-list-view-16.gif";
		tabsArray[1][0] = bundle.getString( "mail.tabs.search" );
		tabsArray[1][1] = null;
		tabsArray[1][2] = "wlp-search-16.gif";
	    // The tab array is set as a request attribute, so it lasts for this request only.
	    request.setAttribute( "advancedSearchTabs", tabsArray );

		// Return the updated view.
		return new Forward( "success", form );
	}

	/**
	 * When a user clicks on the 'Done' action then return back the mail list view.
	 * 
	 * @return Forward the success forwarding to the messageListViewController.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf")
	        })
	protected Forward doneAction() throws Exception {
		return new Forward( "success" );
	}

	/**
	 * The action to occur on invoking the messageDetailsAction.
	 * 
	 * @return Forward the success forwarding to the messageDetailsController
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/messageDetails/messageDetailsController.jpf")
	        })
	protected Forward messageDetailsAction() throws Exception {
		return new Forward( "success" );
	}

	/**
	 * The action to occur on invoking the compose new message action.
	 * 
	 * @return Forward the success forwarding to composeMessageController.
	 * @exception Exception
	 */
  	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/composeMessage/composeMessageController.jpf")
	        })
	protected Forward prepareMessageAction() throws Exception {
		// Log method entry.
		Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY, new Object[] { "advancedSearchResultsController", "prepareMessageAction()" } );

		return new Forward( "success" );
	}

	/**
	 * The action to occur on invoking the 'search all messages' action.
	 * 
	 * @param form The form to be used in for populating the mail list view search action.
	 * @return Forward the success forwarding to the search action for the mail list view.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf")
	        })
	protected Forward searchMessagesAction( messageListViewController.BeginForm form ) throws Exception {

		// Set a 'New Search' operation.
		bNewSearch = true;
		
		return new Forward( "success", form );
	}

	/**
	 * The action to occur on invoking the 'search messages' action.
	 *
	 * @param form The form to be used for searching again in the advanced search results view.
	 * @return Forward the success forwarding to the advanced search view.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/advancedSearchView/advancedSearchViewController.jpf")
	        })
	protected Forward searchAgainAction( commonController.BeginForm form ) throws Exception {

		// Set a 'New Search' operation.
		bNewSearch = true;

		// Create a new form with the old data.
		advancedSearchViewController.BeginForm f = new advancedSearchViewController.BeginForm();
		
		// The stored criteria are copied so that the search view opens prefilled. Without stored
		// criteria, the view gets an empty form.
		if ( m_form != null )
		{
			f.setSubject( m_form.getSubject() );
			f.setFrom( m_form.getFrom() );
			f.setSubject( m_form.getSubject() );
			f.setBody( m_form.getBody() );

			f.setDateString( m_form.getDateString() );
			f.setDateRange( m_form.getDateRange() );
			f.setDatePattern( m_form.getDatePattern() );
			f.setDateFormItemName( m_form.getDateFormItemName() );
			
			Date searchDate = null;

			// Attempt to set the date according to a locale sensitive date format string.
			String sSearchDate = m_form.getDateString();
			// The date is parsed again from its string form rather than copied from getDate(). A
			// blank string leaves the date null.
			if ( !StringUtility.isBlank( sSearchDate ) )
			{
				String sDatePattern = m_form.getDatePattern();
				if ( null == sDatePattern )
				{
					// With no stored pattern, the short date pattern of the locale is used.
					sDatePattern = MailDelegate.convertDatePattern( DateFormat.SHORT, getLocale() );
				}
				
				// The date is parsed with getLocale(), while begin() uses getPortletLocale().
				SimpleDateFormat sdf = new SimpleDateFormat( sDatePattern, getLocale() );
				try
				{
					// If parsing fails, the date stays null and the search view opens without one.
					searchDate = sdf.parse( sSearchDate );
				}
				catch ( ParseException pe )
				{
					pe.printStackTrace();
				}
			}
			f.setDate( searchDate );
			
			f.setSourceFolderID( m_form.getSourceFolderID() );
			f.setTargetFolderID( m_form.getTargetFolderID() );
			// The selected folder is set from the target folder ID, not the source folder ID.
			f.setSelectedFolderID( m_form.getTargetFolderID() );
		}

		return new Forward( "success", f );
	}

	/**
	 * The action to occur on invoking the change forward page link action.
	 * 
	 * @param form The form wrapping up the advanced search data.
	 * @return Forward the success forwarding to the current version of the jsp.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "begin.do")
	        })
	protected Forward pageAction( advancedSearchViewController.BeginForm form ) throws Exception {

		// Set a 'New Page' operation.
		bNewPage = true;
		
		// begin.do reads bNewPage and takes the page requested on the form instead of keeping the
		// old one.
		return new Forward( "success", form );
	}

	/**
	 * The action to occur on invoking the 'delete messages' action.
	 * 
	 * @param form The form to be used in for populating the delete messages action.
	 * @return Forward the success forwarding to the delete messages controller.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/delete/deleteController.jpf")
	        })
	protected Forward deleteMessagesAction( advancedSearchViewController.BeginForm form ) throws Exception {
		
		// Create a new form with the old data.
		advancedSearchViewController.BeginForm f = new advancedSearchViewController.BeginForm();
		
		// The search criteria come from the stored form, and the message IDs come from the
		// submitted form. With no stored form, nothing is copied, including the message IDs.
		if ( m_form != null )
		{
			f.setSubject( m_form.getSubject() );
			f.setFrom( m_form.getFrom() );
			f.setSubject( m_form.getSubject() );
			f.setDate( m_form.getDate() );
			
			f.setDateString( m_form.getDateString() );
			f.setDateRange( m_form.getDateRange() );
			f.setDatePattern( m_form.getDatePattern() );
			f.setDateFormItemName( m_form.getDateFormItemName() );

			f.setSourceFolderID( m_form.getSourceFolderID() );
			f.setTargetFolderID( m_form.getTargetFolderID() );
			f.setSelectedFolderID( m_form.getTargetFolderID() );
			
			// Store the Message IDs.
			f.setMessageIDs( form.getMessageIDs() );
		}

		return new Forward( "success", f );
	}

	/**
	 * The action to occur on invoking the 'flag messages' action.
	 * 
	 * @param form The form to be used in for populating the flag messages action.
	 * @return Forward the success forwarding to the flag messages controller.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/flag/flagController.jpf")
	        })
	protected Forward flagMessagesAction( advancedSearchViewController.BeginForm form ) throws Exception {
		// Fetch the user's desired message flag action.
		String sFlagAction = form.getMessageAction();

		// Create a new form with the old data.
		advancedSearchViewController.BeginForm f = new advancedSearchViewController.BeginForm();

		// The criteria are copied from the stored form so that the flag controller can return to
		// the same search. The message IDs and the chosen action come from the submitted form.
		if ( m_form != null )
		{
			f.setSubject( m_form.getSubject() );
			f.setFrom( m_form.getFrom() );
			f.setSubject( m_form.getSubject() );
			f.setDate( m_form.getDate() );
			
			f.setDateString( m_form.getDateString() );
			f.setDateRange( m_form.getDateRange() );
			f.setDatePattern( m_form.getDatePattern() );
			f.setDateFormItemName( m_form.getDateFormItemName() );

			f.setSourceFolderID( m_form.getSourceFolderID() );
			f.setTargetFolderID( m_form.getTargetFolderID() );
			f.setSelectedFolderID( m_form.getTargetFolderID() );
			
			// Store the Message IDs.
			f.setMessageIDs( form.getMessageIDs() );

			// Make sure the option remains selected
			f.setMessageAction( sFlagAction );
			f.setMessageAction2( sFlagAction );				
		}

		return new Forward( "success", f );
	}

	/**
	 * The action to occur on invoking the 'flag messages' action.
	 * 
	 * @param form The form to be used in for populating the flag messages action.
	 * @return Forward the success forwarding to the flag messages controller.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/flag/flagController.jpf")
	        })
	protected Forward flagMessagesAction2( advancedSearchViewController.BeginForm form ) throws Exception {
		// Fetch the user's desired message flag action.
		String sFlagAction = form.getMessageAction2();
		
		// Make sure the first flag action matches the second flag action.
		form.setMessageAction( sFlagAction );
		// The second action dropdown decides the action here. Its value is copied into both fields
		// so that the flag controller sees the same action as from flagMessagesAction().
		form.setMessageAction2( sFlagAction );

		// Create a new form with the old data.
		advancedSearchViewController.BeginForm f = new advancedSearchViewController.BeginForm();

		if ( m_form != null )
		{
			f.setSubject( m_form.getSubject() );
			f.setFrom( m_form.getFrom() );
			f.setSubject( m_form.getSubject() );
			f.setDate( m_form.getDate() );
			
			f.setDateString( m_form.getDateString() );
			f.setDateRange( m_form.getDateRange() );
			f.setDatePattern( m_form.getDatePattern() );
			f.setDateFormItemName( m_form.getDateFormItemName() );

			f.setSourceFolderID( m_form.getSourceFolderID() );
			f.setTargetFolderID( m_form.getTargetFolderID() );
			f.setSelectedFolderID( m_form.getTargetFolderID() );
			
			// Store the Message IDs.
			f.setMessageIDs( form.getMessageIDs() );

			// Make sure the option remains selected
			f.setMessageAction( sFlagAction );
			f.setMessageAction2( sFlagAction );				
		}

		return new Forward( "success", f );
	}

	/**
	 * When a user clicks on the 'Compose Message' action then display the page where it is possible to compose a message.
	 * 
	 * @return Forward the success forwarding to the controller for composing messages.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/composeMessage/composeMessageController.jpf")
	        })
	protected Forward composeMessageAction() throws Exception {
		return new Forward( "success" );
	}

	/**
	 * When a user is done composing a message then return back to the search results.
	 * 
	 * @return Forward the success forwarding to current version of this jsp.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "begin.do")
	        })
	protected Forward composeDoneAction() throws Exception {
		// Going back to begin.do shows the stored criteria, page and sort again.
		return new Forward( "success" );
	}

	/**
	 * When a user is done viewing message details then return back to the search results.
	 * 
	 * @return Forward the success forwarding to current version of this jsp.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "begin.do")
	        })
	protected Forward detailsDoneAction() throws Exception {
		// Going back to begin.do shows the stored criteria, page and sort again.
		return new Forward( "success" );
	}

	/**
	 * Resets the search state and returns to the mail list view.
	 * 
	 * @return Forward the success forwarding to messageListController.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf")
	        })
	protected Forward checkMessagesAction() throws Exception {
		// Set up for the next operation.
		
		// Ensure that a new 'advanced search' happens.
		m_form = null;
		
		// Clear the current folder.
		m_sCurrentFolder = null;
		
		// The begins-with filter is cleared together with the stored criteria and folder. begin()
		// sets it again in any case.
		sBegins = null;

		return new Forward( "success" );
	}

	/**
	 * If the user wishes to conduct an advanced search. Display the advanced search page.
	 * 
	 * @return Forward the success forwarding to the advanced search view.
	 * @exception Exception
	 */
	@Jpf.Action(
	        forwards =
	        {           
	            @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/advancedSearchView/advancedSearchViewController.jpf")
	        })
	protected Forward advancedSearchAction() throws Exception {
		return new Forward( "success" );
	}

	/**
	 * Method used for pagination.
	 * 
	 * @return Object to get links and page numbers from.
	 */
	public Pagination getPagination() {
		// This returns null before the first begin().
		return m_pagination;
	}
}
