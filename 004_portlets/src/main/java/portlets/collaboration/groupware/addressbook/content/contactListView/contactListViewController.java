package portlets.collaboration.groupware.addressbook.content.contactListView;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.util.StringUtility;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Form;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.addressbook.Contact;
import portlets.collaboration.groupware.addressbook.content.addEditContact.addEditContactController;
import portlets.collaboration.groupware.addressbook.content.common.commonAddressBookController;
import portlets.collaboration.groupware.model.addressbook.ContactListViewModel;
import portlets.collaboration.groupware.pref.AddressBookPreferences;
import portlets.collaboration.groupware.provider.AddressBookDelegate;
import portlets.collaboration.groupware.provider.AddressBookProvider;

/**
 * contactListViewController - The main pageflow controller for the
 * AddressBook Contacts portlet.			   
 *
 */
@Jpf.Controller(
    loginRequired=true
)
public class contactListViewController extends commonAddressBookController
{
	  
  /** The Pagination bean object to expose to the JSP. */
  private Pagination     m_pagination;
  
  /** 
   * The int showing which page (i.e., a group of items to retrieve and display).
   * If not explicitly specified via the current page, starts out pointing at
   * the first page.
   */
  private int            iPage                    = 1;
  
  /** The String representing the property that the users wants to sort on (via clicking on the column header). */  
  private String  sSortProperty  = IContact.LAST_NAME.getID();
  
  /** The int showing ascending or descending order clicked by the user (0=ASCENDING, 1=DESCENDING). */
  private int            iSortOrder               = SortOrderEnum.VALUE_ASCENDING;
  
  /** The int indicating the next sort order for column headers to be displayed for the next display. */
  private int            iNextSortOrder           = SortOrderEnum.VALUE_DESCENDING;
  
  /** The String showing the current filter (i.e., the results of a letter click - the letter filtered by). */
  private String         sBegins;

  /** The current search term. */
  private String         sSearchTerm;
  
  /**
   * Instance variable used to indicate to the begin action method whether this is
   * an explicit request to do a new search.
   */
  private boolean        bNewSearch;
  
  
  /**
   * Instance variable used to indicate to the begin action method whether this is
   * an explicit request to do a new filter.
   */
  private boolean        bNewFilter;
  
  
  /**
   * Instance variable used to indicate to the begin action method whether this is
   * an explicit request to do a new page.
   */
  private boolean        bNewPage;
  
  /**
   * Instance variable used to indicate to the begin action method whether returning from
   * add edit action.
   */
  private boolean        bFromAddEdit;
  
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="contactListView.jsp")
      }
  )
  protected Forward throwContactException()
  throws Exception
  {
    throw new Exception("Clicking the Hello World button should take you to the previous page");
  }
  
  
  /**
   * begin.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="contactListView.jsp")
      }
  )
  protected Forward begin(contactListViewController.BeginForm form)
  throws Exception
  {
    // Get the session and preferences. Initialize the Pagination object
    HttpServletRequest request         = getRequest();
    AddressBookProvider provider       = AddressBookProvider.i();
    PortletSession portletSession      = provider.getPortletSession(getSession(), request);
    ProfileWrapper userProfileWrapper  = AddressBookProvider.getProfileWrapper(request);
    PortletBackingContext context      = PortletBackingContext.getPortletBackingContext(request);
    GeneralPreferences groupwarePrefs  = portletSession.getCommonPreferences(userProfileWrapper, context);
    AddressBookPreferences addressbookPrefs = portletSession.getAddressBookPreferences(userProfileWrapper, context);
    Locale locale                      = getPortletLocale();
    ResourceBundle bundle              = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);
    Pagination pagination              = new Pagination(addressbookPrefs.getContactsPerPage());
        
    ContactListViewModel contactListViewModel =  new ContactListViewModel(portletSession.getProviderCapabilities(), groupwarePrefs, addressbookPrefs, portletSession.getAccounts());
    contactListViewModel.setAccessControlList(portletSession.getAccessControlList());
    
    String sTitle = "addressbook.contact_list_view.text.title";
    
    // Check the case when "next" or "previous" is clicked.
    int iNewPage = form.getPage();
    
    // These fields live on the controller and carry over between requests. The *Action methods
    // raise a flag and forward to begin.do, which consumes the flag and clears it. A page action
    // always takes the form's page. Otherwise the form's page applies, unless it is 1 while a
    // later page is stored: 1 is the form's default, so a request naming no page keeps the current
    // one. Example: stored page 3 with form page 1 stays on 3; form page 2 moves to 2.
    if (bNewPage)
    {
      iPage = iNewPage;
      bNewPage = false;
    }
    else if (iNewPage != 1 || iPage == 1)
    {
      // Honor an explicit page; a request for the first page keeps a page past the first
      iPage      = iNewPage;
      bNewPage   = false;
    }
    
    
    // Search is handled before filter, and each clears the other's flag. If both flags were set,
    // the search runs and the filter flag is dropped. A new search or filter always restarts at
    // page 1.
    if (bNewSearch)
    {
      sSearchTerm             = form.getSearchTerm();
      iPage                   = 1;
      bNewSearch              = false;
      bNewFilter              = false;
      bFromAddEdit            = false;
      sBegins                 = "";
    }
    
    if(bNewFilter)
    {
        sBegins                 = form.getFilter();
        iPage                   = 1;
        bNewSearch              = false;
        bNewFilter              = false;
        bFromAddEdit            = false;
        sSearchTerm             = "";
    }
    
    // Returning from add/edit only clears the flags; the stored search, filter, page and sort are
    // kept, so the list reopens where it was.
    if (bFromAddEdit)
    {
      bNewSearch              = false;
      bNewFilter              = false;
      bFromAddEdit            = false;
    }

    // Search and filter are exclusive. An active search term blanks the filter letter, so the
    // filter branch below is skipped.
    if (StringUtility.isBlank(sSearchTerm))
    {
      contactListViewModel.setIsSearch(false);
    }
    else
    { 
      // We're in search mode
      contactListViewModel.setIsSearch(true);
      String sSearchTerms[] = {sSearchTerm};
      contactListViewModel.setSearchTerms(sSearchTerms);
      sTitle = "addressbook.contact_list_view.text.search_results";
      sBegins = "";
    }
    
    // temp filter
    if (StringUtility.isBlank(sBegins))
    {
      contactListViewModel.setIsFilter(false);
      
      // The "all" label is shown as selected only when neither a search nor a letter filter is
      // active.
      if (StringUtility.isBlank(sSearchTerm))
      {
        contactListViewModel.setSelectedFilter(bundle.getString("addressbook.contact_list_view.link.filter_all"));
      }
    }
    else
    {
      // We're in filter mode
      contactListViewModel.setIsFilter(true);
      contactListViewModel.setSelectedFilter(sBegins);
      sSearchTerm     = "";
    }
    
    // set sortproperty
    
    String sTempSortProperty = form.getSortProperty();
    int iTempSortOrder     = form.getSortOrder();
    
    
    // A blank sort property or a sort order of -1 (the form defaults) means the request named no
    // sort. In that case the stored choice is kept and written back to the form. A supplied value
    // replaces the stored one.
    if(!StringUtility.isBlank(sTempSortProperty))
    {
        sSortProperty = sTempSortProperty;
    }
    else
    {
        form.setSortProperty(sSortProperty);
    }
    
    if(iTempSortOrder != -1)
    {
        iSortOrder = iTempSortOrder; 
    }
    else
    {
        form.setSortOrder(iSortOrder);
    }
    
    

    
   
    // Column headers offer the opposite order next: 0 gives 1, and any other value gives 0.
    if (iSortOrder == SortOrderEnum.VALUE_ASCENDING)
    {
        iNextSortOrder = SortOrderEnum.VALUE_DESCENDING;
    }
    else
    {
        iNextSortOrder = SortOrderEnum.VALUE_ASCENDING;
    }
    
    
    contactListViewModel.setSelectedColumn(sSortProperty);
    contactListViewModel.setSelectedSortOrder(iSortOrder);
    contactListViewModel.setNextSortOrder(iNextSortOrder);
    
    // These corrections touch only the form, not the stored sort fields.
    if(StringUtility.isBlank(sSortProperty))
    {
        form.setSortProperty(IContact.LAST_NAME.getID());
    }

    if( (iSortOrder != SortOrderEnum.VALUE_ASCENDING) &&( iSortOrder != SortOrderEnum.VALUE_DESCENDING))
    {
        form.setSortOrder(SortOrderEnum.VALUE_ASCENDING);
    }
    
    String[] filters = getFilters(locale);
    contactListViewModel.setFilters(filters);
    
    contactListViewModel.setTitle(sTitle);
    contactListViewModel.setAllFilter(bundle.getString("addressbook.contact_list_view.link.filter_all"));
    
    // The form carries back the term actually applied, which is blank once a filter is in effect.
    form.setSearchTerm(sSearchTerm);
    
    List contacts                       = null;
     // iPage, sBegins and sSearchTerm here are the values settled above, not necessarily the ones
     // the request sent.
     IContactList itemsList                = provider.getContacts(portletSession, request, form, addressbookPrefs, iPage, sBegins, sSearchTerm, locale);
	  contacts                              = AddressBookDelegate.convertContacts(itemsList.getContacts(), request, AddressBookDelegate.DEFAULT_CONTACT_LIST_KEYS, locale);
	  
	  form.setContacts(contacts);
	
	  
    
    //
	  // Set the Accounts collections based upon whether we're in or out of a community
    //
    CommunityContext communityContext = CommunityContext.getCommunityContext(request);
    if(null != communityContext)
    {
	    // Inside a community the model is replaced by the one setAccountsTabs returns, so
	    // setInCommunity must follow the reassignment.
	    contactListViewModel = (ContactListViewModel)setAccountsTabs(portletSession, contactListViewModel);     
  	  contactListViewModel.setInCommunity(true);
    }
    else
    {
  	  contactListViewModel.setInCommunity(false);
    }
    
	  // Pagination is sized by the contacts-per-page preference and initialized from the
	  // provider's start index and total count. The label arguments are start, end and total, in
	  // that order.
	  pagination.init(itemsList.getItemStartIndex(), itemsList.getTotalItemCount());
	  Object[] labelArgs      = new Object[] {Integer.valueOf(pagination.getStartIndex()),
			                                  Integer.valueOf(pagination.getEndIndex()),
			                                  Integer.valueOf(pagination.getTotalItemCount())};
	  pagination.setLabelArgs(labelArgs);
	
    m_pagination = pagination;

    m_pageModel = contactListViewModel;
    
    return new Forward("success", form);
  }
  
  
  /**
   * filterContactsAction.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="begin.do")
      }
  )
  protected Forward filterContactsAction(contactListViewController.BeginForm form)
  throws Exception
  {
    
      // Only raises the flag; begin.do takes the letter from the forwarded form and clears the
      // flag.
      bFromAddEdit  = false;
      bNewFilter    = true;
    return new Forward("success", form);
  }

  /**
   * searchContactsAction.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="begin.do")
      }
  )
  protected Forward searchContactsAction(contactListViewController.BeginForm form)
  throws Exception
  {
    bFromAddEdit  = false;
    // Only raises the flag; begin.do takes the term from the forwarded form, resets to page 1 and
    // clears the flag.
    bNewSearch    = true;

    return new Forward("success", form);
  }

  /**
   * pageAction.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="begin.do")
      }
  )
  protected Forward pageAction(contactListViewController.BeginForm form)
  throws Exception
  {
    bFromAddEdit = false;
    // Only raises the flag, so begin.do takes the form's page even when it is 1.
    bNewPage     = true;

    return new Forward("success", form);
  }
  
  /**
   * deleteContactsAction.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/delete/deleteController.jpf")
      }
  )
  protected Forward deleteContactsAction(contactListViewController.BeginForm form)
  throws Exception
  {
      return new Forward("success", form);
  }
  
  
  /**
   * deleteDoneAction.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="begin.do")
      }
  )
  protected Forward deleteDoneAction(contactListViewController.BeginForm form)
  throws Exception
  {
    return new Forward("success");   
  }

  
  
  /**
   * addContactAction.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/addEditContact/addEditContactController.jpf")
      }
  )
  protected Forward addContactAction(contactListViewController.BeginForm form)
  throws Exception
  {
      return new Forward("success");
  }
  
  /**
   * contactDetailsAction.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/contactDetails/contactDetailsController.jpf")
      }
  )
  protected Forward contactDetailsAction()
  throws Exception
  {
    return new Forward("success");
  }

  /**
   * editContactAction.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/addEditContact/addEditContactController.jpf")
      }
  )
  protected Forward editContactAction()
  throws Exception
  {
    return new Forward("success");
  }

  
  ///
  ///  CONTACT DETAILS LINKS
  ///
  
  /**
   * detailsAction.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/contactDetails/contactDetailsController.jpf")
      }
  )
  protected Forward detailsAction()
  throws Exception
  {
    Contact form = new Contact();
    // The contact ID comes from the itemId request parameter, and this form is handed to the
    // nested details page flow's begin.
    form.setID(getRequest().getParameter("itemId"));

    return new Forward("success", form);
  }
  
  /**
   * editAction.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/addEditContact/addEditContactController.jpf")
      }
  )
  protected Forward editAction()
  throws Exception
  {
    addEditContactController.ContactForm form = new addEditContactController.ContactForm();
    // The contact ID comes from the itemId request parameter, and this form is handed to the
    // add/edit page flow.
    form.setID(getRequest().getParameter("itemId"));

    return new Forward("success", form);
  }
  
  
  /**
   * deleteAction.
   * @param form contactListViewController.BeginForm. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/delete/deleteController.jpf")
      }
  )
  protected Forward deleteAction(contactListViewController.BeginForm form)
  throws Exception
  {
    Contact contact = new Contact();
    // A single delete sends only deleteID, wrapped in a Contact that serves as the delete page
    // flow's form.
    contact.setID(form.getDeleteID());
    
    return new Forward("success", contact);
  }
  
  
  /**
   * addEditDoneAction.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="begin.do")
      }
  )
  protected Forward addEditDoneAction()
  throws Exception
  {
    
    // Tells begin this return came from add/edit, so the current list state is kept.
    bFromAddEdit = true;
    return new Forward("success");
  }
  
  
  /**
   * detailsDoneAction.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success", path="begin.do")
      }
  )
  protected Forward detailsDoneAction()
  throws Exception
  {
    // Target of the nested details page flow's return; it redisplays the list through begin.
    return new Forward("success");
  }
  
  
  ///
  /// BEGIN FORM
  ///
  
  public static class BeginForm extends Form
  {
      private String[] contactIDs;
      private String   deleteID;
      private String   searchTerm   = "";
      private List     contacts;
      private String   filter       = "";
      /**
       * begin relies on these defaults. A sortOrder of -1 and a blank sortProperty mean no sort
       * was chosen, and page 1 does not move the list off a later stored page.
       */
      private int      page         = 1;
      private int      sortOrder    = -1;
      private String   sortProperty = "";

      
      public void setSearchTerm(String searchTerm)
      {
          this.searchTerm = searchTerm;
      }

      public String getSearchTerm()
      {
          return searchTerm;
      }

      public void setFilter(String filter)
      {
          this.filter = filter;
      }

      public String getFilter()
      {
          return filter;
      }

      public void setPage(int page)
      {
          this.page = page;
      }

      public int getPage()
      {
          return page;
      }
  
      
      public void setSortProperty(String sortProperty)
      {
          this.sortProperty = sortProperty;
      }

      public String getSortProperty()
      {
          return sortProperty;
      }

      public void setSortOrder(int sortOrder)
      {
          this.sortOrder = sortOrder;
      }

      public int getSortOrder()
      {
          return sortOrder;
      }

      public void setContacts(List contacts)
      {
          this.contacts = contacts;
      }

      public List getContacts()
      {
          return contacts;
      }
      
      public void setContactIDs(String[] contactIDs)
      {
          this.contactIDs = contactIDs;
      }
      
      public String[] getContactIDs()
      {
          return contactIDs;
      }

      public void setDeleteID(String deleteID)
      {
          this.deleteID = deleteID;
      }

      public String getDeleteID()
      {
          return deleteID;
      }
      
  }
  
  
  /**
   * Get the Pagination object.
   * @return Pagination. The pagination object.
   */
  public Pagination getPagination()
  {
    return m_pagination;
  }
  
  /** 
   * Get the filter Strings from the string tokenizer and put them in an
   * array of Strings to return to the jsp. Put "All" at the zeroth position
   * so the list keeps all of the filter letters in the same order in which
   * they exist in the resource.
   * @return String[]. The String array containing the letters to filter by.
   */
  private String[] getFilters(Locale locale)
  {
    ResourceBundle bundle = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);
    String sDelim  = bundle.getString("addressbook.contact_list_view.text.filter_seperator");
    String sTokens = bundle.getString("addressbook.contact_list_view.link.filter_string");

    StringTokenizer tokens = new StringTokenizer(sTokens, sDelim);
    // One extra slot holds the "all" label at index 0, and the tokens follow in resource order.
    // Example: tokens A, B and C give a length-4 array with them at 1 to 3. StringTokenizer treats
    // each character of sDelim as a delimiter and skips empty tokens.
    String[] filters = new String[tokens.countTokens() + 1];
    filters[0] = bundle.getString("addressbook.contact_list_view.link.filter_all");
    
    int i = 1;
    
    while (tokens.hasMoreElements())
    {
      filters[i] = (String) tokens.nextElement();
      i++;
    }

    return filters;
  }
  
  
  /**
   * switchAccountsAction.
   * @param form Form. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Override
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="begin.do")
      }
  )
  public Forward switchAccountsAction(Form form) throws Exception
  {
    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "ocntactListViewController", "switchAccountAction()" });
    
    // The inherited switch does the work; the forward above then reloads the list through begin.do
    // for the new account.
    return super.switchAccountsAction(form);
  }
}
