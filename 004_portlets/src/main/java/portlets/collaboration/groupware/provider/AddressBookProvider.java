/*
 * Serves the address book portlet's reads and writes against the groupware store through one
 * shared instance reached by i(). The request-based methods first validate the portlet's groupware
 * session and obtain an IGroupwareSession from it. getContacts builds a filter, sort and page
 * query over the default contacts container, and getContact loads one item by ID from the root
 * container. Both saveContact overloads funnel into saveContactInternal, which copies the Contact
 * form onto a new or fetched IContact and commits it. The overload taking a session directly skips
 * validation.
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.groupware.IContactsContainer;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.PhoneNumber;
import com.evtavel.collab.groupware.PostalAddress;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletItem;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.addressbook.AddressInfo;
import portlets.collaboration.groupware.addressbook.Contact;
import portlets.collaboration.groupware.addressbook.PhoneInfo;
import portlets.collaboration.groupware.addressbook.content.contactListView.contactListViewController;
import portlets.collaboration.groupware.pref.AddressBookPreferences;

/**
 * <b>AddressBookProvider</b><br>
 **/
public class AddressBookProvider
      extends GroupwareProvider
      implements Serializable
{
   static final long serialVersionUID = 1L;

   /**
    * Single instance created when the class loads; the private constructor keeps callers on i().
    */
   private static final AddressBookProvider i = new AddressBookProvider();

   private AddressBookProvider()
   {
   }

   /**
    * getInstance for AddressBookProvider
    * 
    * @return address book provider
    */
   public static AddressBookProvider i()
   {
      return i;
   }

   /**
    * Retrieve a page of Contact items
    * @param portletSession the PortletSession
    * @param request HttpServletRequest
    * @param form BeginForm in request
    * @param contactPrefs AddressBookPreferences
    * @param iPage the contactPage to retrieve 
    * @param sLetter the initial letter to filter by
    * @param sSearchTerm the search term to filter by 
    * @return IContactList
    * @throws PortletException
    * @throws CollaborationException
    */
   public IContactList getContacts(
         PortletSession portletSession,
         HttpServletRequest request,
         contactListViewController.BeginForm form,
         AddressBookPreferences contactPrefs,
         int iPage,
         String sLetter,
         String sSearchTerm,
         Locale locale)
         throws PortletException, CollaborationException
   {
      Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
      { "AddressBookProvider",
        "getContacts()" });

      ProviderSession providerSession = validateGroupwareSession(portletSession, request);

      IGroupwareSession cmSession = providerSession.getSession(request);

      IContactList contactItemsList = null;
      IContainer addressbookContainer = null;
      // Page size comes from the user's preferences, not from the form or request.
      int iItemsPerPage = contactPrefs.getContactsPerPage();
      int iPageNumberParam = iPage;
      QueryProfile qp = null;
      Restriction finalRestriction = null;
      Sort sort = null;
      SortProperty sortField = null;
      SortOrder sortOrder = null;
      
      addressbookContainer = cmSession
            .getDefaultContainer(DefaultContainerClassEnum.CONTACTS);

      // The "all" label is read from the locale's resource bundle so the letter filter can
      // recognise the localized link text that means no filter.
      ResourceBundle bundle = 
         ResourceBundle.getBundle(
            "portlets.collaboration.wlp-groupware-resources", locale);
      
      String sAll = 
         bundle.getString("addressbook.contact_list_view.link.filter_all");
      
      // Only the first character of sLetter is used, matched as a prefix of the last name. For
      // example, "Smi" filters to last names starting with "S". A blank letter or the localized
      // "all" label adds no restriction.
      if (!StringUtility.isBlank(sLetter) && !sLetter.equalsIgnoreCase(sAll))
      {
         // add letter in front to last name
         finalRestriction = Restriction.
            createContentRestriction(
               IContact.LAST_NAME, 
               sLetter.substring(0,1),
               Restriction.WHERE_PREFIX,
               true );
      }

      // A non-blank search term replaces any letter restriction built above rather than combining
      // with it. The term is matched as a substring of the display name, SMTP address or company
      // name. With neither filter given, finalRestriction stays null.
      if (!StringUtility.isBlank(sSearchTerm))
      {
         finalRestriction =
            Restriction.createOrRestriction(
               new Restriction[] 
               { Restriction.createContentRestriction(
                    IContact.DISPLAY_NAME, 
                    sSearchTerm, 
                    Restriction.WHERE_SUBSTRING, 
                    true ),
                 Restriction.createContentRestriction(
                    IContact.SMTP_ADDRESS, 
                    sSearchTerm, 
                    Restriction.WHERE_SUBSTRING, 
                    true ),
                 Restriction.createContentRestriction(
                    IContact.COMPANY_NAME, 
                    sSearchTerm, 
                    Restriction.WHERE_SUBSTRING, 
                    true ) 
               });
      }
      
      // Sort field and direction both come from the form. The property name is looked up as a Key,
      // and the integer order is mapped to a SortOrder element of SortOrderEnum.
      String sSortProperty = form.getSortProperty();
      int iSortOrder = form.getSortOrder();
      
      sortOrder = (SortOrder) SortOrderEnum.i().getElement( iSortOrder );
      sortField = new SortProperty(Key.get(sSortProperty), sortOrder);
      sort = new Sort(sortField);

      // Only the short list key set is requested for each row, not the full contact key set.
      qp = new QueryProfile(
         finalRestriction,
         AddressBookDelegate.DEFAULT_CONTACT_LIST_KEYS,
         sort,
         0);
      
      // Pages are numbered from 1; zero or a negative page number is treated as the first page.
      if (iPageNumberParam <= 0)
      {
         iPageNumberParam = 1;
      }

      // The default container is cast to IContactsContainer to reach the paged query. This relies
      // on the CONTACTS default container implementing that interface.
      contactItemsList =
         ((IContactsContainer)addressbookContainer)
            .getContacts( qp, iItemsPerPage, iPageNumberParam );

      return contactItemsList;
   }

   /**
    * Create or update a contact
    * @param portletSession the PortletSession
    * @param request HttpServletRequest
    * @param form Contact
    * @throws PortletException
    * @throws CollaborationException
    */
   public void saveContact(
         PortletSession portletSession,
         HttpServletRequest request,
         Contact form,
         boolean bCreate,
         Locale locale, 
         TimeZone timezone )
         throws PortletException, CollaborationException, ParseException
   {
      Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
      { "AddressBookProvider",
        "saveContact()" });

      // Session validation comes before any store access.
      ProviderSession providerSession = validateGroupwareSession(portletSession, request);

      IGroupwareSession cmSession = providerSession.getSession(request);

      saveContactInternal( cmSession, form, bCreate, locale, timezone );
   }

   /**
    * Create or update a contact
    * @param cmSession the CollaborationManagerSession
    * @param form Contact
    * @param bCreate : true if we need to create a contact
    * @throws PortletException
    * @throws CollaborationException
    */
   public void saveContact(
         IGroupwareSession cmSession,
         Contact form,
         boolean bCreate,
         Locale locale, 
         TimeZone timezone )
         throws PortletException, CollaborationException, ParseException
   {
      Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
      { "AddressBookProvider",
        "saveContact()" });

      saveContactInternal( cmSession, form, bCreate, locale, timezone );
   }

   /**
    * Save a contact in the datastore
    * @param cmSession the session
    * @param form the contact
    * @param bCreate true if we need to add contact
    * @throws PortletException on error
    * @throws CollaborationException on error
    */
   protected void saveContactInternal( IGroupwareSession cmSession,
                                       Contact form,
                                       boolean bCreate,
                                       Locale locale, 
                                       TimeZone timezone )
      throws PortletException, CollaborationException, ParseException
   {
      Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                           new Object[]{ "AddressBookProvider", "saveContactInternal()" } );

      IContact contact = null;
      
      // Creating adds a fresh item to the default contacts container. Updating instead loads the
      // existing item by the form's ID from the root container with the full default key set. The
      // fields below then overwrite that loaded contact.
      if (bCreate)
      {
         IContainer addressbookContainer = cmSession
            .getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
         
         contact = (IContact) addressbookContainer.add();
      }
      else
      {
         IRootContainer addressbookContainer = 
            cmSession.getDefaultRootContainer();
         contact = 
            (IContact) addressbookContainer.
               getItemByID(form.getID(), 
                           new FetchProfile(AddressBookDelegate.DEFAULT_CONTACT_KEYS));      
      }

      // Address and phone parts default to empty strings. When the form holds no AddressInfo or
      // PhoneInfo, the stored address or number is written with empty parts rather than left
      // unchanged.
      String sPersonalStreet = "";
      String sPersonalCity = "";
      String sPersonalState = "";
      String sPersonalCountry = "";
      String sPersonalZip = "";
      
      AddressInfo personalAI = form.getPersonalAddress();
      if (personalAI != null)
      {
         sPersonalStreet = personalAI.getAddressLine1();
         sPersonalCity = personalAI.getCity();
         sPersonalState = personalAI.getState();
         sPersonalCountry = personalAI.getCountry();
         sPersonalZip = personalAI.getPostalCode();      
      }

      String sHomePhone = "";
      String sHomeFax = "";
      String sPersonalMobile = "";
      
      PhoneInfo homePhonePI = form.getHomePhone();
      PhoneInfo homeFaxPI = form.getHomeFax();
      PhoneInfo personalMobilePI = form.getPersonalMobilePhone();
      
      if (homePhonePI != null )
      {
         sHomePhone = homePhonePI.getPhoneNumber();
      }
      
      if (homeFaxPI != null )
      {
         sHomeFax = homeFaxPI.getPhoneNumber();
      }
      
      if (personalMobilePI != null )
      {
         sPersonalMobile = personalMobilePI.getPhoneNumber();         
      }
      
      String sBusinessStreet = "";
      String sBusinessCity = "";
      String sBusinessState = "";
      String sBusinessCountry = "";
      String sBusinessZip = "";
      
      AddressInfo businessAI = form.getBusinessAddress();
      if(businessAI != null )
      {
         sBusinessStreet = businessAI.getAddressLine1();
         sBusinessCity = businessAI.getCity();
         sBusinessState = businessAI.getState();
         sBusinessCountry = businessAI.getCountry();
         sBusinessZip = businessAI .getPostalCode();      
      }

      String sBusinessPhone = "";
      String sBusinessFax = "";
      String sBusinessPager = "";
      
      PhoneInfo businessPhonePI = form.getBusinessPhone();
      PhoneInfo businessFaxPI = form.getBusinessFax();
      PhoneInfo businessPagerPI = form.getBusinessPager();
      if (businessPhonePI != null)
      {
         sBusinessPhone = businessPhonePI.getPhoneNumber();
      }
      
      if(businessFaxPI != null)
      {
         sBusinessFax = businessFaxPI.getPhoneNumber();
      }
      
      if(businessPagerPI != null)
      {
         sBusinessPager = businessPagerPI.getPhoneNumber();
      }

      // The full name is set from its five parts in one call.
      contact.setName(form.getNamePrefix(),
                      form.getFirstName(),
                      form.getMiddleName(),
                      form.getLastName(),
                      form.getNameSuffix());
      
      // The address is trimmed before the blank check, so an address made only of spaces is stored
      // as null.
      String sSmtpAddress = form.getSmtpAddress().trim();

      // a blank address is stored as null
      if (StringUtility.isBlank(sSmtpAddress))
      {
         contact.setSmtpAddress(null);
      }
      else
      {
         contact.setSmtpAddress( sSmtpAddress );
      }
      
      contact.setPersonalAddress( new PostalAddress( sPersonalStreet, sPersonalCity, sPersonalState,
                                                     sPersonalCountry, sPersonalZip ) );
      contact.setHomeFax( new PhoneNumber( sHomeFax ) );
      contact.setHomePhone( new PhoneNumber( sHomePhone ) );
      contact.setPersonalMobilePhone( new PhoneNumber( sPersonalMobile));
      contact.setSpouse( form.getSpouse() );
      
      contact.setBusinessAddress( new PostalAddress( sBusinessStreet, sBusinessCity, sBusinessState,
                                                     sBusinessCountry, sBusinessZip ) );
      contact.setBusinessFax( new PhoneNumber( sBusinessFax) );
      contact.setBusinessPager( new PhoneNumber( sBusinessPager) );
      contact.setBusinessPhone( new PhoneNumber( sBusinessPhone) );
      
      contact.setManagerName( form.getManagerName() );
      contact.setAssistant( form.getAssistant() );
      contact.setCompanyName( form.getCompanyName() );
      contact.setDepartmentName( form.getDepartmentName() );
      contact.setJobTitle( form.getJobTitle() );
      contact.setOfficeLocation( form.getOfficeLocation() );
      contact.setWebPage( form.getWebPage() );
      
      // The birthday string is parsed with the form's own date pattern, the given locale and the
      // user's time zone. The same text can therefore give a different instant for users in
      // different zones. A blank string leaves the birthday as it was, and text that does not
      // parse throws ParseException before commit runs.
      String sBirthday = form.getBirthdayString();
      
      String sDatePattern = form.getDatePattern();
      SimpleDateFormat sdf = new SimpleDateFormat( sDatePattern, locale );
      
      if (!StringUtility.isBlank( sBirthday ))
      {
         sdf.setTimeZone( timezone );
         Date dBirthday = sdf.parse( sBirthday );
         contact.setBirthday( dBirthday );
      }
      
      // The form keeps one body string. A blank or plain content type stores it as the plain body;
      // any other type stores it as the HTML body.
      String sContentType = form.getContentType();
      
      if (StringUtility.isBlank( sContentType ) ||
          sContentType.equals(PortletItem.getContentTypePLAIN()))
      {
         contact.setBody( form.getBodyText() );
      }
      else
      {
         contact.setBodyHtml( form.getBodyText() );
      }
      
      // None of the values set above are persisted until this commit.
      contact.commit();
   }

   /**
    * Retrieve a contact, given an ID
    * @param portletSession the PortletSession
    * @param request HttpServletRequest
    * @param form Contact
    * @param locale Locale
    * @param keys Key[]
    * @return IContact
    * @throws CollaborationException
    * @throws PortletException
    */
   public IContact getContact(
         PortletSession portletSession,
         HttpServletRequest request,
         Contact form,
         Locale locale,
         Key[] keys )
         throws CollaborationException, PortletException
   {
      Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
      { "AddressBookProvider",
        "getContact()" });

      // The ID comes from the form, and the caller's keys decide which properties the FetchProfile
      // loads. The raw IContact is returned, so a caller can copy it into a form with
      // AddressBookDelegate.convertContact using the same keys.
      String sID = form.getID();

      IContact contact = null;
      ProviderSession providerSession = validateGroupwareSession(portletSession, request);

      IGroupwareSession cmSession = providerSession.getSession(request);
      IRootContainer addressbookContainer = cmSession.getDefaultRootContainer();
      FetchProfile fp = new FetchProfile();
      fp.addKeys(keys);
      contact = (IContact)addressbookContainer.getItemByID(sID, fp);
      return contact;
   }
}
