/*
 * Round-trips one Domino contact through the store and checks that the fields it set come back
 * unchanged. testDominoContact first reads test values from properties. It then creates a contact
 * in the session's default contacts container, sets both standard and Domino-specific fields, and
 * commits. Finally it re-fetches the item by its ID, using a fetch profile that names each
 * asserted key, and compares every getter with the original value. Address and phone parts go
 * through getSafeProperty, so missing keys become empty strings. suite() builds the JUnit suite
 * from a Class object that classForName loads once and a static field caches.
 */
package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.Key;
import com.evtavel.collab.domino.IDominoContact;
import com.evtavel.collab.domino.IDominoPerson;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactsContainer;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.PhoneNumber;
import com.evtavel.collab.groupware.PostalAddress;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.ContactsTestCase;
import com.evtavel.collab.util.ArrayUtility;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * This test class covers the IContact interface.
 *
 */
public class ContactsUt extends ContactsTestCase {

  /**
   * Constructs the base test case with the specified name.
   *
   * @see com.evtavel.collab.test.CollabTestCase#CollabTestCase(String)
   */
  public ContactsUt (String sName) throws TestException {
    super(sName);
  }

  /**
   * Constructs the specified test with the specified name on the specified
   * object.
   *
   * @see com.evtavel.collab.test.CollabTestCase#CollabTestCase(String, UtInstance)
   */
  public ContactsUt (String sName, UtInstance oInstance) throws TestException {
    super(sName, oInstance);
  }

  /**
   * Returns the test suite for this test case.
   *
   * @see com.evtavel.collab.test.CollabTestCase#suite(Class)
   */
  public static TestSuite suite () throws TestException {
    // The Class object is resolved only on the first call and kept in contactsUtClass for later
    // calls. A bad class name surfaces as NoClassDefFoundError from classForName, so this method
    // needs to declare only TestException.
    return CollabTestCase.suite((contactsUtClass == null) ? (contactsUtClass =
      classForName("com.evtavel.collab.test.domino.ContactsUt")) :
      contactsUtClass);
  }

  /**
   * Runs the whole round trip inside one try block, so any CollaborationException from create,
   * commit or fetch fails the test with that exception's message.
   */
  public void testDominoContact () {
    // Starts as null so the finally block can still pass it to safeClose when getSession throws
    // before assignment.
    IDominoSession s = null;

    Calendar cal = Calendar.getInstance();
    // clear() unsets every calendar field, so getTime yields the calendar's base instant rather
    // than the current time. The birthday is therefore the same on every run and can be compared
    // exactly with assertEquals after the round trip.
    cal.clear();
    Date birthDate = cal.getTime();
    // Plain string fields use getProperty directly, so an absent key leaves the value null, and
    // the matching assertEquals then expects null back from the store.
    String sAssistant = getProperty("ContactsTestCase.assistant");
    String sBody = getProperty("ContactsTestCase.body");
    getProperty("ContactsTestCase.html");
    // Address and phone components go through getSafeProperty, so each missing part becomes an
    // empty string. For example, an unset businessAddress.state key builds a PostalAddress whose
    // state is "", and the equality check below is judged against that.
    PostalAddress businessAddress = new PostalAddress(
      getSafeProperty("ContactsTestCase.businessAddress.street"),
      getSafeProperty("ContactsTestCase.businessAddress.city"),
      getSafeProperty("ContactsTestCase.businessAddress.state"),
      getSafeProperty("ContactsTestCase.businessAddress.country"),
      getSafeProperty("ContactsTestCase.businessAddress.postalCode")
    );
    PhoneNumber businessFax = new PhoneNumber(
      getSafeProperty("ContactsTestCase.businessFax.countryCode"),
      getSafeProperty("ContactsTestCase.businessFax.areaCode"),
      getSafeProperty("ContactsTestCase.businessFax.number"),
      getSafeProperty("ContactsTestCase.businessFax.extension")
    );
    PhoneNumber businessPager = new PhoneNumber(
      getSafeProperty("ContactsTestCase.businessPager.countryCode"),
      getSafeProperty("ContactsTestCase.businessPager.areaCode"),
      getSafeProperty("ContactsTestCase.businessPager.number"),
      getSafeProperty("ContactsTestCase.businessPager.extension")
    );
    PhoneNumber businessPhone = new PhoneNumber(
      getSafeProperty("ContactsTestCase.businessPhone.countryCode"),
      getSafeProperty("ContactsTestCase.businessPhone.areaCode"),
      getSafeProperty("ContactsTestCase.businessPhone.number"),
      getSafeProperty("ContactsTestCase.businessPhone.extension")
    );
    // Three numbered category keys fill a fixed three-element array. It is later compared element
    // by element through ArrayUtility.compareArrays, because assertEquals on two Java arrays would
    // test only identity.
    String[] sCats = new String [] {
      getProperty("ContactsTestCase.category.1"),
      getProperty("ContactsTestCase.category.2"),
      getProperty("ContactsTestCase.category.3")
    };
    String[] sChildren = new String [] {
      getProperty("ContactsTestCase.children.1"),
      getProperty("ContactsTestCase.children.2"),
      getProperty("ContactsTestCase.children.3")
    };
    String sCompany = getProperty("ContactsTestCase.company");
    String sDepartment = getProperty("ContactsTestCase.department");
    PhoneNumber homeFax = new PhoneNumber(
      getSafeProperty("ContactsTestCase.homeFax.countryCode"),
      getSafeProperty("ContactsTestCase.homeFax.areaCode"),
      getSafeProperty("ContactsTestCase.homeFax.number"),
      getSafeProperty("ContactsTestCase.homeFax.extension")
    );
    PhoneNumber homePhone = new PhoneNumber(
      getSafeProperty("ContactsTestCase.homePhone.countryCode"),
      getSafeProperty("ContactsTestCase.homePhone.areaCode"),
      getSafeProperty("ContactsTestCase.homePhone.number"),
      getSafeProperty("ContactsTestCase.homePhone.extension")
    );
    String sJobTitle = getProperty("ContactsTestCase.jobTitle");
    String sManagerName = getProperty("ContactsTestCase.managerName");
    String sPrefix = getProperty("ContactsTestCase.prefix");
    String sFirstName = getProperty("ContactsTestCase.first");
    String sMiddleName = getProperty("ContactsTestCase.middle");
    String sLastName = getProperty("ContactsTestCase.last");
    String sSuffix = getProperty("ContactsTestCase.suffix");
    String sOfficeLocation = getProperty("ContactsTestCase.officeLocation");
    PostalAddress personalAddress = new PostalAddress(
      getSafeProperty("ContactsTestCase.personalAddress.street"),
      getSafeProperty("ContactsTestCase.personalAddress.city"),
      getSafeProperty("ContactsTestCase.personalAddress.state"),
      getSafeProperty("ContactsTestCase.personalAddress.country"),
      getSafeProperty("ContactsTestCase.personalAddress.postalCode")
    );
    PhoneNumber personalMobile = new PhoneNumber(
      getSafeProperty("ContactsTestCase.personalMobile.countryCode"),
      getSafeProperty("ContactsTestCase.personalMobile.areaCode"),
      getSafeProperty("ContactsTestCase.personalMobile.number"),
      getSafeProperty("ContactsTestCase.personalMobile.extension")
    );
    String sSmtpAddress = getProperty("ContactsTestCase.smtp");
    String sSpouse = getProperty("ContactsTestCase.spouse");
    String sSubject = getProperty("ContactsTestCase.subject");
    String sWebPage = getProperty("ContactsTestCase.webPage");

    // Values read under the ContactsUt prefix feed only the Domino-specific setters and assertions
    // that follow the standard ones.
    String sComment = getProperty("ContactsUt.comment");
    String sFullName = getProperty("ContactsUt.fullName");
    String sPhoneLabel1 = getProperty("ContactsUt.phoneLabel1");
    String sPhoneLable2 = getProperty("ContactsUt.phoneLabel2");
    String sPhoneLable3 = getProperty("ContactsUt.phoneLabel3");
    String sPhoneLable4 = getProperty("ContactsUt.phoneLabel4");
    String sPhoneLable5 = getProperty("ContactsUt.phoneLabel5");
    String sPhoneLable6 = getProperty("ContactsUt.phoneLabel6");
    String sPhoneticName = getProperty("ContactsUt.phoneticName");
    String sShortName = getProperty("ContactsUt.shortName");

    IContactsContainer contacts;
    IDominoContact contact;
    String sID;

    try {
      // The cast requires the configured session to be a Domino session. Any other type throws
      // ClassCastException, which this catch block does not handle, so it surfaces as a test
      // error.
      s = (IDominoSession) getSession();
      contacts = (IContactsContainer)s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
      // The new contact is added to the default contacts container. It receives every setter call
      // below before commit() stores it.
      contact = (IDominoContact) contacts.add(IDominoContact.CLASS, false);
      contact.setAssistant(sAssistant);
      contact.setBirthday(birthDate);
      contact.setBody(sBody);
      contact.setBusinessAddress(businessAddress);
      contact.setBusinessFax(businessFax);
      contact.setBusinessPager(businessPager);
      contact.setBusinessPhone(businessPhone);
      contact.setCategories(sCats);
      contact.setChildren(sChildren);
      contact.setCompanyName(sCompany);
      contact.setDepartmentName(sDepartment);
      contact.setHomeFax(homeFax);
      contact.setHomePhone(homePhone);
      contact.setImportance(ImportanceEnum.LOW);
      contact.setJobTitle(sJobTitle);
      contact.setManagerName(sManagerName);
      // The name parts are set in one call but read back one by one through getNamePrefix,
      // getFirstName, getMiddleName, getLastName and getNameSuffix.
      contact.setName(sPrefix, sFirstName, sMiddleName, sLastName, sSuffix);
      contact.setOfficeLocation(sOfficeLocation);
      contact.setPersonalAddress(personalAddress);
      contact.setPersonalMobilePhone(personalMobile);
      contact.setSmtpAddress(sSmtpAddress);
      contact.setSpouse(sSpouse);
      contact.setSubject(sSubject);
      contact.setWebPage(sWebPage);

      contact.setComment(sComment);
      contact.setFullName(sFullName);
      contact.setPhoneLabel1(sPhoneLabel1);
      contact.setPhoneLabel2(sPhoneLable2);
      contact.setPhoneLabel3(sPhoneLable3);
      contact.setPhoneLabel4(sPhoneLable4);
      contact.setPhoneLabel5(sPhoneLable5);
      contact.setPhoneLabel6(sPhoneLable6);
      contact.setPhoneticName(sPhoneticName);
      contact.setShortName(sShortName);
      // Commit comes after all the setters, so the stored item that the re-fetch reads carries
      // every value set above.
      contact.commit();
      // The ID is read after commit and is the only handle used to find the item again.
      sID = contact.getID();
      // Lists the keys the re-fetched contact is asked to load. Each address appears as five
      // component keys, matching the five PostalAddress constructor parts. Home fax is requested
      // as IPerson.PERSONAL_FAX, and the Domino-specific keys after the blank line mirror the
      // setters after the blank line above.
      FetchProfile fp = new FetchProfile(new Key[] {
        IPerson.ASSISTANT,
        IContact.BIRTHDAY,
        IMessagingItem.BODY,
        IMessagingItem.BODY_HTML,
        IPerson.BUSINESS_ADDRESS_CITY,
        IPerson.BUSINESS_ADDRESS_COUNTRY,
        IPerson.BUSINESS_ADDRESS_POSTAL_CODE,
        IPerson.BUSINESS_ADDRESS_STATE,
        IPerson.BUSINESS_ADDRESS_STREET,
        IPerson.BUSINESS_FAX,
        IPerson.BUSINESS_PAGER,
        IPerson.BUSINESS_PHONE,
        IGroupwareItem.CATEGORIES,
        IContact.CHILDREN,
        IPerson.COMPANY_NAME,
        IPerson.DEPARTMENT_NAME,
        IPerson.PERSONAL_FAX,
        IGroupwareItem.IMPORTANCE,
        IPerson.JOB_TITLE,
        IPerson.MANAGER_NAME,
        IPerson.NAME_PREFIX,
        IPerson.FIRST_NAME,
        IPerson.MIDDLE_NAME,
        IPerson.LAST_NAME,
        IPerson.NAME_SUFFIX,
        IPerson.OFFICE_LOCATION,
        IPerson.PERSONAL_ADDRESS_CITY,
        IPerson.PERSONAL_ADDRESS_COUNTRY,
        IPerson.PERSONAL_ADDRESS_POSTAL_CODE,
        IPerson.PERSONAL_ADDRESS_STATE,
        IPerson.PERSONAL_ADDRESS_STREET,
        IPerson.PERSONAL_MOBILE_PHONE,
        IPerson.SMTP_ADDRESS,
        IContact.SPOUSE_NAME,
        IGroupwareItem.SUBJECT,
        IPerson.WEB_PAGE,

        IDominoContact.COMMENT,
        IDominoPerson.FULL_NAME,
        IDominoContact.PHONE_LABEL_1,
        IDominoContact.PHONE_LABEL_2,
        IDominoContact.PHONE_LABEL_3,
        IDominoContact.PHONE_LABEL_4,
        IDominoContact.PHONE_LABEL_5,
        IDominoContact.PHONE_LABEL_6,
        IDominoContact.PHONETIC_NAME,
        IDominoContact.SHORT_NAME

      });
      // The lookup runs from the default root container, not the contacts container the item was
      // added to. The result replaces the local contact reference, so each getter below reads the
      // fetched copy.
      contact = (IDominoContact) s.getDefaultRootContainer().getItemByID(sID, fp);

      // Each assertion pairs a local value with its getter. PostalAddress and PhoneNumber values
      // are compared through their own equals methods.
      assertEquals("ContactsTestCase assistant", sAssistant, contact.getAssistant());
      assertEquals("ContactsTestCase birthday", birthDate, contact.getBirthday());
      assertEquals("ContactsTestCase body", sBody, contact.getBody());
      assertEquals("ContactsTestCase business address", businessAddress, contact.getBusinessAddress());
      assertEquals("ContactsTestCase business fax", businessFax, contact.getBusinessFax());
      assertEquals("ContactsTestCase business pager", businessPager, contact.getBusinessPager());
      assertEquals("ContactsTestCase business phone", businessPhone, contact.getBusinessPhone());
      // compareArrays returns only a boolean, so a failure message names the field but not the
      // elements that differ.
      boolean b = ArrayUtility.compareArrays(sCats, contact.getCategories());
      assertTrue("ContactsTestCase categories", b);
      b = ArrayUtility.compareArrays(sChildren, contact.getChildren());
      assertTrue("ContactsTestCase children", b);
      assertEquals("ContactsTestCase company name", sCompany, contact.getCompanyName());
      assertEquals("ContactsTestCase department name", sDepartment, contact.getDepartmentName());
      assertEquals("ContactsTestCase home fax", homeFax, contact.getHomeFax());
      assertEquals("ContactsTestCase importance", ImportanceEnum.LOW, contact.getImportance());
      assertEquals("ContactsTestCase job title", sJobTitle, contact.getJobTitle());
      assertEquals("ContactsTestCase manager name", sManagerName, contact.getManagerName());
      assertEquals("ContactsTestCase prefix", sPrefix, contact.getNamePrefix());
      assertEquals("ContactsTestCase first name", sFirstName, contact.getFirstName());
      assertEquals("ContactsTestCase middle name", sMiddleName, contact.getMiddleName());
      assertEquals("ContactsTestCase last name", sLastName, contact.getLastName());
      assertEquals("ContactsTestCase suffix", sSuffix, contact.getNameSuffix());
      assertEquals("ContactsTestCase office location", sOfficeLocation, contact.getOfficeLocation());
      assertEquals("ContactsTestCase personal address", personalAddress, contact.getPersonalAddress());
      assertEquals("ContactsTestCase personal mobile", personalMobile, contact.getPersonalMobilePhone());
      assertEquals("ContactsTestCase smtp address", sSmtpAddress, contact.getSmtpAddress());
      assertEquals("ContactsTestCase spouse", sSpouse, contact.getSpouse());
      assertEquals("ContactsTestCase subject", sSubject, contact.getSubject());
      assertEquals("ContactsTestCase web page", sWebPage, contact.getWebPage());

      assertEquals("ContactsUt comment", sComment, contact.getComment());
      // getFullName returns an array, and only its first element is checked. An empty array would
      // throw ArrayIndexOutOfBoundsException, which escapes the CollaborationException handler and
      // is reported as an error.
      assertEquals("ContactsUt full name", sFullName, contact.getFullName()[0]);
      assertEquals("ContactsUt phone label 1", sPhoneLabel1, contact.getPhoneLabel1());
      assertEquals("ContactsUt phone label 2", sPhoneLable2, contact.getPhoneLabel2());
      assertEquals("ContactsUt phone label 3", sPhoneLable3, contact.getPhoneLabel3());
      assertEquals("ContactsUt phone label 4", sPhoneLable4, contact.getPhoneLabel4());
      assertEquals("ContactsUt phone label 5", sPhoneLable5, contact.getPhoneLabel5());
      assertEquals("ContactsUt phone label 6", sPhoneLable6, contact.getPhoneLabel6());
      assertEquals("ContactsUt phonetic name", sPhoneticName, contact.getPhoneticName());
      assertEquals("ContactsUt short name", sShortName, contact.getShortName());


    } catch (CollaborationException e) {
      // The stack trace is printed here because the assertTrue with false that follows always
      // fails and reports only the exception message.
      e.printStackTrace();
      assertTrue(e.getMessage(), false);
    } finally {
      // Runs whether the test passes, fails or throws, closing the session obtained above.
      safeClose(s);
    }
  }

  /**
   * Maps a missing property to an empty string, so value objects built from it never receive null
   * parts. A key whose value is "Main" returns "Main", while an absent key returns "".
   */
  protected String getSafeProperty (String sKey) {
    String sValue = getProperty(sKey);
    return ((null == sValue) ? "" : sValue);
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, and
   * keeps its message, so suite() can call this inside a conditional expression without a try
   * block.
   */
  static Class classForName (String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // =============================================================
  // Class Variables
  //

  static Class contactsUtClass;
}
