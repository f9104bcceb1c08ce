/*
 * Copies contact data from a groupware IContact into the portlet's Contact form bean, field by
 * field. A Key array says which properties were fetched, and only those are copied. The two key
 * arrays hold the full property set used when one contact is loaded and the shorter set used for
 * list pages. convertContacts turns an array into a List by calling the single-contact overload,
 * which creates a fresh Contact and passes it to the form-filling overload.
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.util.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletItem;
import portlets.collaboration.groupware.addressbook.Contact;

/**
 * <b>AddressBookDelegate</b><br>
 **/
public class AddressBookDelegate
   extends GroupwareDelegate
{
   /**
    * Full property set for one contact, used as the FetchProfile when the provider loads a contact
    * for update. Any single address-line key here is enough to make convertContact copy the whole
    * address.
    */
   public static final Key[] DEFAULT_CONTACT_KEYS = new Key[]
   { 
      IItem.ID, 
      IItem.PARENT_ID, 
      IContact.ASSISTANT, 
      IContact.BIRTHDAY, 
      IContact.BUSINESS_ADDRESS_CITY,
      IContact.BUSINESS_ADDRESS_COUNTRY,
      IContact.BUSINESS_ADDRESS_POSTAL_CODE, 
      IContact.BUSINESS_ADDRESS_STATE,
      IContact.BUSINESS_ADDRESS_STREET, 
      IContact.BUSINESS_FAX, 
      IContact.BUSINESS_PAGER,
      IContact.BUSINESS_PHONE, 
      IContact.COMPANY_NAME, 
      IContact.DEPARTMENT_NAME, 
      IContact.DISPLAY_NAME, 
      IContact.FIRST_NAME, 
      IContact.PERSONAL_FAX,
      IContact.PERSONAL_PHONE, 
      IContact.JOB_TITLE, 
      IContact.LAST_NAME, 
      IContact.MANAGER_NAME, 
      IContact.MIDDLE_NAME, 
      IContact.NAME_PREFIX, 
      IContact.NAME_SUFFIX,
      IContact.OFFICE_LOCATION, 
      IContact.PERSONAL_ADDRESS_CITY, 
      IContact.PERSONAL_ADDRESS_COUNTRY, 
      IContact.PERSONAL_ADDRESS_POSTAL_CODE, 
      IContact.PERSONAL_ADDRESS_STATE, 
      IContact.PERSONAL_ADDRESS_STREET, 
      IContact.PERSONAL_MOBILE_PHONE, 
      IContact.SMTP_ADDRESS, 
      IContact.SPOUSE_NAME, 
      IContact.WEB_PAGE,
      IContact.BODY_HTML, 
      IContact.BODY 
   }; 

   /**
    * Narrow property set for list pages: ID, parent ID and five display columns. It is passed to
    * the query profile in AddressBookProvider.getContacts.
    */
   public static final Key[] DEFAULT_CONTACT_LIST_KEYS = new Key[]
   { 
      IItem.ID, 
      IItem.PARENT_ID, 
      IContact.FIRST_NAME,
      IContact.LAST_NAME,
      IContact.COMPANY_NAME, 
      IContact.BUSINESS_PHONE, 
      IContact.SMTP_ADDRESS
   };

   /**
    * @param contact
    * @param contactForm
    * @param request
    * @param keys
    * @param locale
    * @return
    * @throws CollaborationException
    */
   public static Contact convertContact(
      IContact contact,
      Contact contactForm,
      HttpServletRequest request,
      Key[] keys,
      Locale locale)
         throws CollaborationException
   {
      // Fills the passed form in place and returns that same object, so the caller's bean and the
      // result are one instance. Each field is guarded by containsKey, so a property not named in
      // keys keeps whatever the form already held. Name prefix and suffix are the exceptions.
      Contact portletContact = contactForm;
      
      portletContact.setID(contact.getID());

      // Shared item fields come from the inherited helper, which receives the same keys, request
      // and locale, before the contact-specific fields below.
      convertGroupwareItem(portletContact, contact, request, keys, locale);

      if (containsKey(keys, IContact.ASSISTANT))
      {
         portletContact.setAssistant(contact.getAssistant());
      }
      if (containsKey(keys, IContact.BIRTHDAY))
      {
         portletContact.setBirthday(contact.getBirthday());
      }
      
      // Any one of the five business address keys pulls the whole address object. A key set naming
      // only the city still copies street, state, country and postal code.
      if (containsKey(keys, IContact.BUSINESS_ADDRESS_CITY)  || 
          containsKey(keys, IContact.BUSINESS_ADDRESS_COUNTRY) || 
          containsKey(keys, IContact.BUSINESS_ADDRESS_POSTAL_CODE) ||
          containsKey(keys, IContact.BUSINESS_ADDRESS_STATE) || 
          containsKey(keys, IContact.BUSINESS_ADDRESS_STREET))
      {
         portletContact.setBusinessAddress(contact.getBusinessAddress());
      }
      
      if (containsKey(keys, IContact.BUSINESS_FAX))
      {
         portletContact.setBusinessFax(contact.getBusinessFax());
      }
      if (containsKey(keys, IContact.BUSINESS_PAGER))
      {
         portletContact.setBusinessPager(contact.getBusinessPager());
      }
      if (containsKey(keys, IContact.BUSINESS_PHONE))
      {
         portletContact.setBusinessPhone(contact.getBusinessPhone());
      }
      
      if (containsKey(keys, IContact.COMPANY_NAME))
      {
         portletContact.setCompanyName(contact.getCompanyName());
      }
      if (containsKey(keys, IContact.DEPARTMENT_NAME))
      {
         portletContact.setDepartmentName(contact.getDepartmentName());
      }
      if (containsKey(keys, IContact.DISPLAY_NAME))
      {
         portletContact.setDisplayName(contact.getDisplayName());
      }
      if (containsKey(keys, IContact.FIRST_NAME))
      {
         portletContact.setFirstName(contact.getFirstName());
      }
      // The PERSONAL_FAX and PERSONAL_PHONE keys map onto the form's home fax and home phone
      // properties.
      if (containsKey(keys, IContact.PERSONAL_FAX))
      {
         portletContact.setHomeFax(contact.getHomeFax());
      }
      if (containsKey(keys, IContact.PERSONAL_PHONE))
      {
         portletContact.setHomePhone(contact.getHomePhone());
      }
      if (containsKey(keys, IContact.JOB_TITLE))
      {
         portletContact.setJobTitle(contact.getJobTitle());
      }
      if (containsKey(keys, IContact.LAST_NAME))
      {
         portletContact.setLastName(contact.getLastName());
      }
      if (containsKey(keys, IContact.MANAGER_NAME))
      {
         portletContact.setManagerName(contact.getManagerName());
      }
      if (containsKey(keys, IContact.MIDDLE_NAME))
      {
         portletContact.setMiddleName(contact.getMiddleName());
      }
      // Prefix and suffix are always written. A missing key and a blank source value both give the
      // empty string, so a reused form cannot carry an old prefix or suffix over from another
      // contact.
      if (containsKey(keys, IContact.NAME_PREFIX))
      {
         if (StringUtility.isBlank(contact.getNamePrefix()))
         {
            portletContact.setNamePrefix("");
         }
         else
         {
            portletContact.setNamePrefix(contact.getNamePrefix());
         }
      }
      else
      {
         portletContact.setNamePrefix("");
      }
      if (containsKey(keys, IContact.NAME_SUFFIX))
      {
         if (StringUtility.isBlank(contact.getNameSuffix()))
         {
            portletContact.setNameSuffix("");
         }
         else
         {
            portletContact.setNameSuffix(contact.getNameSuffix());
         }
      }
      else
      {
         portletContact.setNameSuffix("");
      }
      if (containsKey(keys, IContact.OFFICE_LOCATION))
      {
         portletContact.setOfficeLocation(contact.getOfficeLocation());
      }
      // As with the business address, any one personal address key copies the whole personal
      // address.
      if (containsKey(keys, IContact.PERSONAL_ADDRESS_CITY) || 
          containsKey(keys, IContact.PERSONAL_ADDRESS_COUNTRY) ||
          containsKey(keys, IContact.PERSONAL_ADDRESS_POSTAL_CODE) || 
          containsKey(keys, IContact.PERSONAL_ADDRESS_STATE) ||
          containsKey(keys, IContact.PERSONAL_ADDRESS_STREET))
      {
         portletContact.setPersonalAddress(contact.getPersonalAddress());
      }
      if (containsKey(keys, IContact.PERSONAL_MOBILE_PHONE))
      {
         portletContact.setPersonalMobilePhone(contact.getPersonalMobilePhone());
      }
      if (containsKey(keys, IContact.SMTP_ADDRESS))
      {
         portletContact.setSmtpAddress(contact.getSmtpAddress());
      }
      if (containsKey(keys, IContact.SPOUSE_NAME))
      {
         portletContact.setSpouse(contact.getSpouse());
      }
      if (containsKey(keys, IContact.WEB_PAGE))
      {
         portletContact.setWebPage(contact.getWebPage());
      }

      // Order matters here. With both body keys present, the HTML is copied first and the text
      // cleared, then the plain body is copied. The content type stays HTML unless the HTML was
      // blank, in which case it drops to plain and the HTML is nulled. With only BODY present, the
      // result depends on HTML the form already held.
      if (containsKey(keys, IContact.BODY_HTML))
      {
         portletContact.setBodyHtml(contact.getBodyHtml());
         portletContact.setBodyText(null);
         portletContact.setContentType(PortletItem.getContentTypeHTML());
      }
      if (containsKey(keys, IContact.BODY))
      {
         portletContact.setBodyText(contact.getBody());
         if (StringUtility.isBlank(portletContact.getBodyHtml()))
         {
            portletContact.setBodyHtml(null);
            portletContact.setContentType( PortletItem.getContentTypePLAIN());
         }
      }

      return portletContact;
   }

   /**
    * @param contact
    * @param request
    * @param keys
    * @param locale
    * @return
    * @throws CollaborationException
    */
   public static Contact convertContact(
         IContact contact,
         HttpServletRequest request,
         Key[] keys,
         Locale locale)
         throws CollaborationException
   {
         // The ID goes into the constructor and is set again by the form-filling overload.
         Contact portletContact = new Contact(contact.getID());
         
         portletContact = convertContact( contact, portletContact, request, keys, locale );

      return portletContact;
   }

   /**
    * @param contacts
    * @param request
    * @param keys
    * @param locale
    * @return
    * @throws CollaborationException
    */
   public static List convertContacts(
         IContact[] contacts,
         HttpServletRequest request,
         Key[] keys,
         Locale locale)
         throws CollaborationException
   {
      // A null array yields an empty list rather than null. Elements are converted in array order,
      // and an exception from any one ends the whole call with nothing returned.
      if (null == contacts)
      {
         return new ArrayList();
      }
      
      int iLength = contacts.length;
      List portletContacts = new ArrayList();
      for (int i = 0; i < iLength; ++i)
      {
         portletContacts.add(
            convertContact(contacts[i], request, keys, locale));
      }

      return portletContacts;
   }
}
