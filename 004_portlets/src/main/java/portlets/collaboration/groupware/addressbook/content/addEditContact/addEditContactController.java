/*
 * Page-flow controller behind the add and edit contact page. begin builds an AddressBookModel from
 * the session's capabilities, preferences and accounts, and loads the contact when the form
 * carries an ID. It also fills the prefix and suffix drop-downs from the title and suffix
 * enumerations and keeps the model and form in m_pageModel and m_form. saveAction creates or
 * updates the contact depending on whether the ID is blank. Save and cancel both return to the
 * calling flow's addEditDoneAction. switchAccountsAction moves the session to another account and
 * logs out of the previous one.
 */
package portlets.collaboration.groupware.addressbook.content.addEditContact;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.PhoneNumber;
import com.evtavel.collab.groupware.PostalAddress;
import com.evtavel.collab.util.StringUtility;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.core.urls.URLRewriterService;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Form;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.addressbook.Contact;
import portlets.collaboration.groupware.addressbook.SuffixEnum;
import portlets.collaboration.groupware.addressbook.TitleEnum;
import portlets.collaboration.groupware.addressbook.content.common.commonAddressBookController;
import portlets.collaboration.groupware.model.addressbook.AddressBookModel;
import portlets.collaboration.groupware.pref.AddressBookPreferences;
import portlets.collaboration.groupware.provider.AddressBookDelegate;
import portlets.collaboration.groupware.provider.AddressBookProvider;

/**
 * addEditContactController
 * this controller deals with viewing the addEditContact page.
 * It handles adding a new contact and editing an existing one.
 */
@Jpf.Controller(
      nested = true,
      loginRequired = true
)
public class addEditContactController extends commonAddressBookController
{
   private static final long serialVersionUID = 1L;

   /**
    * Begin Action
    * @param actionForm
    * @return the forward page
    * @throws Exception
    */
   @Jpf.Action(
         forwards =
         {
               @Jpf.Forward(name="success", path="addEditContact.jsp")
         }
   )
   protected Forward begin(ContactForm actionForm) throws Exception {
      String sID = actionForm.getID();

      // The incoming form may have no ID while the form kept from an earlier begin call has one.
      // In that case the stored form and its ID are reused, so the page stays on that contact
      // instead of falling back to an empty add page.
      if (StringUtility.isBlank(sID) && m_form != null && !StringUtility.isBlank(m_form.getID())) {
         actionForm = m_form;
         sID = actionForm.getID();
      }
      HttpServletRequest request = getRequest();
      AddressBookProvider provider = AddressBookProvider.i();
      PortletSession portletSession = provider.getPortletSession(getSession(), request);
      ProfileWrapper userProfileWrapper = AddressBookProvider.getProfileWrapper(request);
      PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
      GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
      AddressBookPreferences addressbookPrefs = portletSession.getAddressBookPreferences(userProfileWrapper, context);

      // A fresh model is built on every begin call, so community, rich-text, edit and title
      // settings never carry over from an earlier request.
      AddressBookModel addEditContactModel = new AddressBookModel(portletSession.getProviderCapabilities(), groupwarePrefs,
                                                                  addressbookPrefs,
                                                                  portletSession.getAccounts());
      CommunityContext communityContext = CommunityContext.getCommunityContext(request);

      // Only in a community does setAccountsTabs add account tabs; its result is cast back to
      // AddressBookModel. Outside a community the model just records that it is not in one.
      if (null != communityContext) {
         addEditContactModel = (AddressBookModel) setAccountsTabs(portletSession, addEditContactModel);
         addEditContactModel.setInCommunity(true);
      } else {
         addEditContactModel.setInCommunity(false);
      }

      addEditContactModel.setIsRichTextEditingAvailable(isRichTextEditingAvailable());
      // This is a resource key, not display text. It defaults to the add title and is replaced by
      // the edit key when an ID is present.
      String sTitle = "addressbook.add_edit_contact.text.add_contact";
      Locale locale = getPortletLocale();
      // These blank phones, addresses and name parts only remain on the add path. When an ID is
      // present, actionForm is replaced by the converted contact form below.
      actionForm.setBusinessPhone(new PhoneNumber(""));
      actionForm.setBusinessFax(new PhoneNumber(""));
      actionForm.setBusinessPager(new PhoneNumber(""));
      actionForm.setHomePhone(new PhoneNumber(""));
      actionForm.setHomeFax(new PhoneNumber(""));
      actionForm.setPersonalMobilePhone(new PhoneNumber(""));
      actionForm.setBusinessAddress(new PostalAddress("", "", "", "", ""));
      actionForm.setPersonalAddress(new PostalAddress("", "", "", "", ""));
      actionForm.setNamePrefix("");
      actionForm.setNameSuffix("");

      if (!StringUtility.isBlank(sID)) {
         sTitle = "addressbook.add_edit_contact.text.edit_contact";
         // The contact is looked up through actionForm, which carries the ID, and only the fields
         // named by DEFAULT_CONTACT_KEYS are requested. The same keys drive the conversion into
         // the form.
         IContact contact = provider.getContact(portletSession, request, actionForm, locale, AddressBookDelegate.DEFAULT_CONTACT_KEYS);
         // we want a new contact form in order to reset all values to null
         ContactForm contactForm = new ContactForm();
         contactForm = (ContactForm) AddressBookDelegate.convertContact(contact, contactForm, request,
                                                                        AddressBookDelegate.DEFAULT_CONTACT_KEYS, locale);
         // From here on every step works on the converted form, and that form is what gets stored
         // in m_form and forwarded to the page.
         actionForm = contactForm;
         addEditContactModel.setEditPage(true);
      }
      // Both maps are TreeMaps keyed by localized display name, so options are listed in
      // alphabetical order of that name, not by enum value or sort value. Two elements with the
      // same display name collapse into one option.
      Map prefixOptions = new TreeMap();
      Map suffixOptions = new TreeMap();
      EnumElement[] titleEnum = TitleEnum.i().getElements();
      EnumElement[] suffixEnum = SuffixEnum.i().getElements();

      for (int i = 0; i < titleEnum.length; i++) {
         String sTitleDisplay = titleEnum[i].getDisplayName(locale);
         prefixOptions.put(sTitleDisplay, sTitleDisplay);
      }
      // The empty entry lets the user choose no prefix. The empty string sorts before any other
      // string, so it is the first option in the map.
      prefixOptions.put("", "");

      for (int i = 0; i < suffixEnum.length; i++) {
         String sSuffixDisplay = suffixEnum[i].getDisplayName(locale);
         suffixOptions.put(sSuffixDisplay, sSuffixDisplay);
      }
      suffixOptions.put("", "");

      actionForm.setPrefixOptions(prefixOptions);
      actionForm.setSuffixOptions(suffixOptions);
      // The page gets the full field name: the URL rewriter's name prefix for this request
      // followed by the "{actionForm.birthdayString}" binding expression.
      actionForm.setBirthdayFormItemName(URLRewriterService.getNamePrefix(getServletContext(), getRequest(), "{actionForm.birthdayString}") +
                                         "{actionForm.birthdayString}");
      addEditContactModel.setTitle(sTitle);
      // Saving the model and form here is what lets a later begin call with a blank ID fall back
      // to m_form.
      m_pageModel = addEditContactModel;
      m_form = actionForm;
      // set pattern for dates
      actionForm.setDatePattern(AddressBookDelegate.convertDatePattern(1, locale));
      // The forward carries actionForm, which on the edit path is the converted contact form
      // rather than the one passed in.
      return new Forward("success", actionForm);
   }

   /**
    * Save action - this saves the contact details and sets all the appropriate values in the contact
    * @param contactForm
    * @return the forward
    * @throws Exception
    */
   @Jpf.Action(
         forwards =
         {
               @Jpf.Forward(name="success", returnAction="addEditDoneAction")
         }
   )         
   protected Forward saveAction(ContactForm contactForm) throws Exception {
      String sID = contactForm.getID();
      AddressBookProvider provider = AddressBookProvider.i();
      HttpServletRequest request = getRequest();
      PortletSession portletSession = provider.getPortletSession(getSession(), request);
      ProfileWrapper userProfileWrapper = AddressBookProvider.getProfileWrapper(request);
      PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);      
      Locale locale = getPortletLocale();
      // The time zone comes from the portlet preferences and is passed to saveContact along with
      // the locale.
      TimeZone timezone = getPortletTimeZone(portletSession, userProfileWrapper, context);

      
      // set pattern for dates
      contactForm.setDatePattern(AddressBookDelegate.convertDatePattern(1, locale));
      // A blank ID means a new contact, so the flag is true; otherwise the existing contact with
      // that ID is updated.
      if (StringUtility.isBlank(contactForm.getID())) {
         provider.saveContact(provider.getPortletSession(getSession(), getRequest()),
                              getRequest(), contactForm, true, locale, timezone);
      } else {
         provider.saveContact(provider.getPortletSession(getSession(), getRequest()),
                              getRequest(), contactForm, false, locale, timezone);
      }
      // The result goes back through returnAction to the calling page flow's addEditDoneAction.
      return new Forward("success");
   }

   /**
    * cancel action - returns to the calling page flow
    * @return the forward
    * @throws Exception
    */
   @Jpf.Action(
         forwards =
         {
               @Jpf.Forward(name="success", returnAction="addEditDoneAction")
         }
   )         
   protected Forward cancelAction() throws Exception {
      // Leaves without saving anything, through the same return action as a successful save.
      return new Forward("success");
   }

   /**
    * switch accounts to support account tabs when in a community
    * @param form the identification of the account to switch to
    * @return the forward
    */
   @Override
   @Jpf.Action(
         forwards =
         {
               @Jpf.Forward(name="success", path="/portlets/collaboration/groupware/addressbook/content/contactListView/contactListViewController.jpf")
         }
   )         
   public Forward switchAccountsAction(Form form) throws Exception {
      Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"contactDetailsController", "switchAccountAction()"});
      AddressBookProvider provider = AddressBookProvider.i();
      HttpServletRequest request = getRequest();
      PortletSession portletSession = provider.getPortletSession(getSession(), request);
      String sAccount = form.getAccount();
      Account currentAccount = portletSession.getCurrentAccount();
      String sCurrentAccountID = currentAccount.getID();

      // Picking the account that is already current does nothing except forward.
      if (!sAccount.equals(sCurrentAccountID)) {
         Accounts accounts = portletSession.getAccounts();
         Account selectedAccount = accounts.getAccount(sAccount);
         // The switch happens first. currentAccount was captured earlier, so after the switch it
         // still points to the old account, whose groupware session is logged out and closed.
         provider.switchAccounts(request, portletSession, selectedAccount);

         // logout the currentAccount
         ProviderSession providerSession = currentAccount.getProviderSession();
         IGroupwareSession cmSession = providerSession.getSession(request);
         cmSession.logout();
         cmSession.close();
      }
      return new Forward("success");
   }

   /**
    * Holds the form from the latest begin call between requests in this page flow, so begin can
    * reuse it.
    */
   private ContactForm m_form;

   /**
    * Extension of the Contact class adds fields that allow for the supporting the presentation of a prefix and suffix as a drop down.
    */
   public static class ContactForm extends Contact
   {
      public void setPrefixOptions(Map prefixOptions) {
         m_prefixOptions = prefixOptions;
      }

      public Map getPrefixOptions() {
         return m_prefixOptions;
      }

      public void setSuffixOptions(Map suffixOptions) {
         m_suffixOptions = suffixOptions;
      }

      public Map getSuffixOptions() {
         return m_suffixOptions;
      }

      public void setBirthdayFormItemName(String sBirthdayFormItemName) {
         m_sBirthdayFormItemName = sBirthdayFormItemName;
      }

      public String getBirthdayFormItemName() {
         return m_sBirthdayFormItemName;
      }

      /**
       * Both maps are filled by begin, keyed and valued by the same localized display name, plus
       * an empty entry.
       */
      protected Map m_prefixOptions;
      protected Map m_suffixOptions;
      /**
       * The full request-specific name of the birthday input, built in begin.
       */
      private String m_sBirthdayFormItemName;
   }

}
