/*
 * Shows one address-book contact as a nested page flow. begin loads the contact through
 * AddressBookProvider and converts it into a fresh Contact form. It then builds an
 * AddressBookModel whose flags mark which detail sections are empty, and saves the model and form
 * in m_pageModel and m_form. Because m_form outlives the request, a later begin with a blank ID,
 * such as the one addEditDoneAction triggers, reloads the same contact. The other actions hand off
 * to the add/edit or delete flows, or leave this nested flow through doneAction, which calls the
 * caller's detailsDoneAction. switchAccountsAction changes the current account and shuts down the
 * previous account's groupware session.
 */
package portlets.collaboration.groupware.addressbook.content.contactDetails;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.util.StringUtility;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Form;
import portlets.collaboration.common.PortletItem;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.addressbook.Contact;
import portlets.collaboration.groupware.addressbook.content.common.commonAddressBookController;
import portlets.collaboration.groupware.addressbook.content.contactListView.contactListViewController;
import portlets.collaboration.groupware.model.addressbook.AddressBookModel;
import portlets.collaboration.groupware.pref.AddressBookPreferences;
import portlets.collaboration.groupware.provider.AddressBookDelegate;
import portlets.collaboration.groupware.provider.AddressBookProvider;

/**
 * contactDetailsController - The controller for the contact details page.
 *
 */
@Jpf.Controller(
    loginRequired=true,
    nested=true
)
public class contactDetailsController extends commonAddressBookController
{
  /** The contact form. */
  private Contact m_form;
  
  /**
   * begin.
   * @param form Contact. The form.
   * @return Forward. The Forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="contactDetails.jsp")
      }
  )
  protected Forward begin(Contact form)
  throws Exception
  {
    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "contactDetailsController", "begin action" });

    // If the begin is requested with a blank ID (e.g. after a contact is added or edited),
    // then use the original ID.  Otherwise if a valid ID is passed in via the query string
    // then use it.
    if(StringUtility.isBlank(form.getID()))
    {
      // This depends on an earlier begin in this flow having stored m_form. On the first begin,
      // m_form is still null.
      form = m_form;   // Already contains the ID
    }
    
    HttpServletRequest request         = getRequest();
    AddressBookProvider provider       = AddressBookProvider.i();
    PortletSession portletSession      = provider.getPortletSession(getSession(), request);
    ProfileWrapper userProfileWrapper  = AddressBookProvider.getProfileWrapper(request);
    PortletBackingContext context      = PortletBackingContext.getPortletBackingContext(request);
    GeneralPreferences groupwarePrefs  = portletSession.getCommonPreferences(userProfileWrapper, context);
    AddressBookPreferences addressbookPrefs = portletSession.getAddressBookPreferences(userProfileWrapper, context);
    Locale locale                      = getPortletLocale();
    // The contact is looked up by the ID on the incoming form, using the default contact keys. It
    // is then copied into a new Contact, so the display data comes from the provider and not from
    // the request.
    IContact contact                   = provider.getContact(portletSession, request, form, locale, AddressBookDelegate.DEFAULT_CONTACT_KEYS);
    Contact contactForm                = new Contact();
    contactForm                        = AddressBookDelegate.convertContact(contact, contactForm, request, AddressBookDelegate.DEFAULT_CONTACT_KEYS, locale);
    
    // The form is replaced here, so every emptiness check below runs against the converted contact
    // and not against the incoming ID-only form.
    form = contactForm;


    AddressBookModel contactDetailsModel = new AddressBookModel(portletSession.getProviderCapabilities(), groupwarePrefs, addressbookPrefs, portletSession.getAccounts());
    contactDetailsModel.setAccessControlList(portletSession.getAccessControlList());
    contactDetailsModel.setTitle("addressbook.contact_details.text.title");
    
    //
    // Determine if we're in a community last.  If so, overwrite model returned from setAccountsTabs() to provide community attributes
    // Cast is necessary.  If we work on model, the one from setAccountsTabs was cast properly.
    //
    CommunityContext communityContext = CommunityContext.getCommunityContext(request);
    if(null != communityContext)
    {
      // setAccountsTabs returns the base model type, so the cast is needed to keep using the
      // AddressBookModel setters below.
      contactDetailsModel = (AddressBookModel)setAccountsTabs(portletSession, contactDetailsModel);     
      contactDetailsModel.setInCommunity(true);
    }
    else
    {
      contactDetailsModel.setInCommunity(false);
    }
    
    // Only null counts as missing here. An empty display name or address still counts as primary
    // information.
    if ((null == form.getDisplayName()) && (null == form.getSmtpAddress()))
    {
	  contactDetailsModel.setIsPrimaryInformationEmpty(true);
    }
	
    // The business section is empty only when every listed field is absent. Phone numbers count as
    // absent when null or only whitespace, so a fax of "  " is empty. The other text fields count
    // only when null, so an empty company name "" leaves the section non-empty. The phone wrappers
    // and the address are assumed non-null.
    if ((null == form.getCompanyName()) && (null == form.getJobTitle()) && 
        ((null == form.getBusinessFax().getPhoneNumber()) || (form.getBusinessFax().getPhoneNumber().trim().length() <= 0)) &&
        ((null == form.getBusinessPager().getPhoneNumber()) || (form.getBusinessPager().getPhoneNumber().trim().length() <= 0)) &&
        ((null == form.getBusinessPhone().getPhoneNumber()) || (form.getBusinessPhone().getPhoneNumber().trim().length() <= 0)) &&
        (form.getBusinessAddress().getIsEmpty()) &&
        (null == form.getWebPage()) && (null == form.getManagerName()) && (null == form.getAssistant()) && 
        (null == form.getDepartmentName()) && (null == form.getOfficeLocation()))
    {
	  contactDetailsModel.setIsBusinessInformationEmpty(true);
    }
	
    // The personal section uses the same rule: the phones are trimmed, the address asks its own
    // getIsEmpty, and the birthday must be null.
    if (((null == form.getPersonalMobilePhone().getPhoneNumber()) || (form.getPersonalMobilePhone().getPhoneNumber().trim().length() <= 0)) && 
        ((null == form.getHomeFax().getPhoneNumber()) || (form.getHomeFax().getPhoneNumber().trim().length() <= 0)) && 
        ((null == form.getHomePhone().getPhoneNumber()) || (form.getHomePhone().getPhoneNumber().trim().length() <= 0)) && 
        (form.getPersonalAddress().getIsEmpty()) &&
        (null == form.getBirthday()))
    {
	  contactDetailsModel.setIsPersonalInformationEmpty(true);
    }
	
        
    // The notes section is judged by the body that matches the content type: the HTML body for
    // HTML content, otherwise the plain-text body. A text contact with an HTML body but a blank
    // text body is still flagged empty.
    if (PortletItem.getContentTypeHTML().equals(form.getContentType()))
    {
        if ((null == form.getBodyHtml()) || (form.getBodyHtml().trim().length() <= 0))
        {
            contactDetailsModel.setIsOtherInformationEmpty(true);
        }
    }
    else
    {
        if ((null == form.getBodyText()) || (form.getBodyText().trim().length() <= 0))
        {
            contactDetailsModel.setIsOtherInformationEmpty(true);
        }
    }
    
    // m_form is kept so that a later begin with a blank ID can reload this contact without an ID
    // in the request.
    m_pageModel = contactDetailsModel;
    m_form = form;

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
          @Jpf.Forward(name="success", path="doneAction.do")
      }
  )
  protected Forward deleteDoneAction(contactListViewController.BeginForm form)
  throws Exception
  {
    // After a delete, the flow goes to doneAction instead of begin, so it leaves this nested flow
    // and does not try to show the contact that was just removed.
    return new Forward("success");    
  }

  
  /**
   * doneAction.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",returnAction="detailsDoneAction")
      }
  )
  protected Forward doneAction()
  throws Exception
  {
    // This leaves the nested flow and invokes detailsDoneAction on the calling page flow.
    return new Forward("success");   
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
    // The add/edit flow is started without passing a form.
    return new Forward("success");
  }
  
  /**
   * deleteAction.
   * @param form Contact. The form.
   * @return Forward. The forward.
   * @throws Exception
   */
  @Jpf.Action(
      forwards={
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/delete/deleteController.jpf")
      }
  )
    protected Forward deleteAction(Contact form)
    throws Exception
    {
        // The contact currently shown, with its ID, is handed to the delete flow.
        return new Forward("success", form);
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
    // This forwards to begin with no form, so the ID is blank and begin reloads m_form's contact,
    // showing the edited values.
    return new Forward("success");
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
          @Jpf.Forward(name="success",path="/portlets/collaboration/groupware/addressbook/content/contactListView/contactListViewController.jpf")
      }
  )
  public Forward switchAccountsAction(Form form) throws Exception
  {
    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "contactDetailsController", "switchAccountAction()" });
    
    AddressBookProvider provider      = AddressBookProvider.i();
    HttpServletRequest request        = this.getRequest();
    PortletSession portletSession     = provider.getPortletSession(getSession(), request);
    String sAccount                   = form.getAccount();
    Account currentAccount            = portletSession.getCurrentAccount();
    String sCurrentAccountID          = currentAccount.getID();
    
    // Nothing happens when the selected account is already current.
    if(!sAccount.equals(sCurrentAccountID))
    {
      Accounts accounts             = portletSession.getAccounts();
      Account selectedAccount       = accounts.getAccount(sAccount);
      // currentAccount was read before this switch, so the session logged out below belongs to the
      // previous account, not to the newly selected one.
      provider.switchAccounts(request, portletSession, selectedAccount);
      ProviderSession providerSession = currentAccount.getProviderSession();
      IGroupwareSession cmSession   = providerSession.getSession(request);
      cmSession.logout();
      cmSession.close();
    }
    
    return new Forward("success");
  }
}
