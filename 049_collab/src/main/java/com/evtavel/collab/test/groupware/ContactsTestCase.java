/*
 * Round-trip tests for contact items. Each test reads its values from test properties, creates a
 * contact in the session's default contacts container, sets fields and commits it. It then reloads
 * the same item by ID through the default root container with a FetchProfile and asserts that each
 * checked value equals what was written. One test covers a wide set of person and contact fields,
 * and the other covers only the HTML body and the name parts. A CollaborationException is printed
 * and turned into a test failure, and the finally blocks delete the contact and close the session
 * whether or not the assertions pass.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactsContainer;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.PhoneNumber;
import com.evtavel.collab.groupware.PostalAddress;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.util.ArrayUtility;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * Inherits getSession, getProperty, safeDelete and safeClose from its superclasses, and both tests
 * use them. Every test value comes from properties keyed with the ContactsTestCase prefix, so
 * changing a key name here also means changing the property source.
 */
public class ContactsTestCase extends GroupwareTestCase {
    public ContactsTestCase(String sName) throws TestException {
        super(sName);
    }

    public ContactsTestCase(String sName, UtInstance instance) throws TestException {
        super(sName, instance);
    }

    /**
     * Builds the JUnit suite for this class through the shared CollabTestCase.suite factory.
     */
    public static TestSuite suite() throws TestException {
        return CollabTestCase.suite(ContactsTestCase.class);
    }

    /**
     * Writes most contact fields, commits, reloads by ID and compares field by field. The session
     * is declared outside the try so the finally block can close it even when getSession or a
     * later step throws.
     */
    public void testGroupwareContact() {
        IGroupwareSession s = null;

        // cleared calendar: the epoch in local time
        final Calendar cal = Calendar.getInstance();
        // clear() empties every field, including hours, minutes, seconds and milliseconds, so the
        // birthday is a whole-day instant. The later assertEquals on Date must match it to the
        // exact millisecond, since Date.equals compares millisecond values.
        cal.clear();
        final Date birthDate = cal.getTime();

        final String sAssistant = getProperty("ContactsTestCase.assistant");
        final String sBody = getProperty("ContactsTestCase.body");
        // Address and phone parts go through getSafeProperty, so an unset key becomes an empty
        // string rather than null. Each whole object is later compared with assertEquals, which
        // uses the equals of PostalAddress and PhoneNumber.
        final PostalAddress businessAddress = new PostalAddress(getSafeProperty("ContactsTestCase.businessAddress.street"),
                                                                getSafeProperty("ContactsTestCase.businessAddress.city"),
                                                                getSafeProperty("ContactsTestCase.businessAddress.state"),
                                                                getSafeProperty("ContactsTestCase.businessAddress.country"),
                                                                getSafeProperty("ContactsTestCase.businessAddress.postalCode"));
        final PhoneNumber businessFax = new PhoneNumber(getSafeProperty("ContactsTestCase.businessFax.countryCode"),
                                                        getSafeProperty("ContactsTestCase.businessFax.areaCode"),
                                                        getSafeProperty("ContactsTestCase.businessFax.number"),
                                                        getSafeProperty("ContactsTestCase.businessFax.extension"));
        final PhoneNumber businessPager = new PhoneNumber(getSafeProperty("ContactsTestCase.businessPager.countryCode"),
                                                          getSafeProperty("ContactsTestCase.businessPager.areaCode"),
                                                          getSafeProperty("ContactsTestCase.businessPager.number"),
                                                          getSafeProperty("ContactsTestCase.businessPager.extension"));
        final PhoneNumber businessPhone = new PhoneNumber(getSafeProperty("ContactsTestCase.businessPhone.countryCode"),
                                                          getSafeProperty("ContactsTestCase.businessPhone.areaCode"),
                                                          getSafeProperty("ContactsTestCase.businessPhone.number"),
                                                          getSafeProperty("ContactsTestCase.businessPhone.extension"));
        // Categories and children use plain getProperty, so an unset key leaves a null element in
        // the array rather than an empty string.
        final String[] sCats = new String[] {
            getProperty("ContactsTestCase.category.1"),
            getProperty("ContactsTestCase.category.2"),
            getProperty("ContactsTestCase.category.3")
        };
        final String[] sChildren = new String[] {
            getProperty("ContactsTestCase.children.1"),
            getProperty("ContactsTestCase.children.2"),
            getProperty("ContactsTestCase.children.3")
        };
        final String sCompany = getProperty("ContactsTestCase.company");
        final String sDepartment = getProperty("ContactsTestCase.department");
        final PhoneNumber homeFax = new PhoneNumber(getSafeProperty("ContactsTestCase.homeFax.countryCode"),
                                                    getSafeProperty("ContactsTestCase.homeFax.areaCode"),
                                                    getSafeProperty("ContactsTestCase.homeFax.number"),
                                                    getSafeProperty("ContactsTestCase.homeFax.extension"));
        final PhoneNumber homePhone = new PhoneNumber(getSafeProperty("ContactsTestCase.homePhone.countryCode"),
                                                      getSafeProperty("ContactsTestCase.homePhone.areaCode"),
                                                      getSafeProperty("ContactsTestCase.homePhone.number"),
                                                      getSafeProperty("ContactsTestCase.homePhone.extension"));
        final String sJobTitle = getProperty("ContactsTestCase.jobTitle");
        final String sManagerName = getProperty("ContactsTestCase.managerName");
        final String sPrefix = getProperty("ContactsTestCase.prefix");
        final String sFirstName = getProperty("ContactsTestCase.first");
        final String sMiddleName = getProperty("ContactsTestCase.middle");
        final String sLastName = getProperty("ContactsTestCase.last");
        final String sSuffix = getProperty("ContactsTestCase.suffix");
        final String sOfficeLocation = getProperty("ContactsTestCase.officeLocation");
        final PostalAddress personalAddress = new PostalAddress(getSafeProperty("ContactsTestCase.personalAddress.street"),
                                                                getSafeProperty("ContactsTestCase.personalAddress.city"),
                                                                getSafeProperty("ContactsTestCase.personalAddress.state"),
                                                                getSafeProperty("ContactsTestCase.personalAddress.country"),
                                                                getSafeProperty("ContactsTestCase.personalAddress.postalCode"));
        final PhoneNumber personalMobile = new PhoneNumber(getSafeProperty("ContactsTestCase.personalMobile.countryCode"),
                                                           getSafeProperty("ContactsTestCase.personalMobile.areaCode"),
                                                           getSafeProperty("ContactsTestCase.personalMobile.number"),
                                                           getSafeProperty("ContactsTestCase.personalMobile.extension"));
        final String sSmtpAddress = getProperty("ContactsTestCase.smtp");
        final String sSpouse = getProperty("ContactsTestCase.spouse");
        final String sSubject = getProperty("ContactsTestCase.subject");
        final String sWebPage = getProperty("ContactsTestCase.webPage");

        IContact contact = null;
        try {
            s = (IGroupwareSession) getSession();
            // The new contact is created in the default contacts container, but the reload below
            // looks it up through the default root container by ID.
            final IContactsContainer contacts = (IContactsContainer) s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
            contact = (IContact) contacts.add(IContact.CLASS, false);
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
            // setName takes five parts in the order prefix, first, middle, last, suffix, and each
            // part is checked after the reload through its own getter.
            contact.setName(sPrefix, sFirstName, sMiddleName, sLastName, sSuffix);
            contact.setOfficeLocation(sOfficeLocation);
            contact.setPersonalAddress(personalAddress);
            contact.setPersonalMobilePhone(personalMobile);
            contact.setSmtpAddress(sSmtpAddress);
            contact.setSpouse(sSpouse);
            contact.setSubject(sSubject);
            contact.setWebPage(sWebPage);
            // commit stores the contact before its ID is taken for the lookup, and the assertions
            // then compare against the stored copy instead of this in-memory object.
            contact.commit();
            final String sID = contact.getID();

            // Lists the keys to retrieve with the reloaded item. The business and personal
            // addresses are requested as separate street, city, state, country and postal-code
            // keys, even though they are set and compared as single PostalAddress objects.
            final FetchProfile fp = new FetchProfile(new Key[] {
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
                IPerson.WEB_PAGE
            });
            // contact is reassigned to the reloaded item, so every assertion below reads from it
            // and the finally block deletes this instance rather than the created one. If
            // getItemByID throws, the variable still holds the created contact.
            contact = (IContact) s.getDefaultRootContainer().getItemByID(sID, fp);
            assertEquals("ContactsTestCase assistant", sAssistant, contact.getAssistant());
            assertEquals("ContactsTestCase birthday", birthDate, contact.getBirthday());
            assertEquals("ContactsTestCase body", sBody, contact.getBody());
            assertEquals("ContactsTestCase business address", businessAddress, contact.getBusinessAddress());
            assertEquals("ContactsTestCase business fax", businessFax, contact.getBusinessFax());
            assertEquals("ContactsTestCase business pager", businessPager, contact.getBusinessPager());
            assertEquals("ContactsTestCase business phone", businessPhone, contact.getBusinessPhone());
            // Arrays are compared with ArrayUtility.compareArrays and the boolean result is
            // asserted, because assertEquals on two arrays would compare references. b is reused
            // for the children check.
            boolean b = ArrayUtility.compareArrays(sCats, contact.getCategories());
            assertTrue("ContactsTestCase categories", b);
            b = ArrayUtility.compareArrays(sChildren, contact.getChildren());
            assertTrue("ContactsTestCase children", b);
            assertEquals("ContactsTestCase company name", sCompany, contact.getCompanyName());
            assertEquals("ContactsTestCase department name", sDepartment, contact.getDepartmentName());
            assertEquals("ContactsTestCase home fax", homeFax, contact.getHomeFax());
            // Importance is fixed at LOW rather than read from properties, so this check does not
            // depend on the property file.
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
        }
        catch (CollaborationException e) {
            // The stack trace is printed before the forced failure, because assertTrue with false
            // reports only the exception message.
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally {
            // Cleanup runs whether the test passes, fails an assertion or catches an exception.
            // contact is still null if getSession, the container lookup or add threw before it was
            // assigned.
            safeDelete(contact);
            safeClose(s);
        }
    }

    /**
     * Covers the HTML body on its own: only setBodyHtml and setName are called, and the fetch
     * profile asks only for BODY_HTML and the five name keys.
     */
    public void testGroupwareContactHtmlBody() {
        IGroupwareSession s = null;

        final String sHtml = getProperty("ContactsTestCase.html");
        // The name parts use the same property keys as the full contact test, so both tests build
        // contacts with the same name.
        final String sPrefix = getProperty("ContactsTestCase.prefix");
        final String sFirstName = getProperty("ContactsTestCase.first");
        final String sMiddleName = getProperty("ContactsTestCase.middle");
        final String sLastName = getProperty("ContactsTestCase.last");
        final String sSuffix = getProperty("ContactsTestCase.suffix");

        IContact contact = null;
        try {
            s = (IGroupwareSession) getSession();
            final IContactsContainer contacts = (IContactsContainer) s.getDefaultContainer(DefaultContainerClassEnum.CONTACTS);
            contact = (IContact) contacts.add(IContact.CLASS, false);
            contact.setBodyHtml(sHtml);
            contact.setName(sPrefix, sFirstName, sMiddleName, sLastName, sSuffix);
            contact.commit();
            final String sID = contact.getID();

            final FetchProfile fp = new FetchProfile(new Key[] {
                IMessagingItem.BODY_HTML,
                IPerson.NAME_PREFIX,
                IPerson.FIRST_NAME,
                IPerson.MIDDLE_NAME,
                IPerson.LAST_NAME,
                IPerson.NAME_SUFFIX
            });
            // Same reload path as the full test: a lookup by ID in the default root container,
            // with contact reassigned so the finally block deletes the reloaded instance.
            contact = (IContact) s.getDefaultRootContainer().getItemByID(sID, fp);
            assertEquals("ContactsTestCase html", sHtml, contact.getBodyHtml());
            assertEquals("ContactsTestCase prefix", sPrefix, contact.getNamePrefix());
            assertEquals("ContactsTestCase first name", sFirstName, contact.getFirstName());
            assertEquals("ContactsTestCase middle name", sMiddleName, contact.getMiddleName());
            assertEquals("ContactsTestCase last name", sLastName, contact.getLastName());
            assertEquals("ContactsTestCase suffix", sSuffix, contact.getNameSuffix());
        }
        catch (CollaborationException e) {
            e.printStackTrace();
            assertTrue(e.getMessage(), false);
        }
        finally {
            safeDelete(contact);
            safeClose(s);
        }
    }

    /**
     * Returns the property value, or an empty string when getProperty yields null. For example, an
     * unset ContactsTestCase.homeFax.extension gives "", so every PhoneNumber and PostalAddress
     * built above gets non-null parts.
     */
    protected String getSafeProperty(String sKey) {
        final String sValue = getProperty(sKey);
        return ((null == sValue) ? "" : sValue);
    }

}
