package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;

/**
 * Define all attributes of the Person.
 */
public interface IPerson  {

    /** Server key set */
    int KEYID_ASSISTANT = 50360321;
    /** Server key set */
    int KEYID_BUSINESS_ADDRESS_CITY = 50360322;
    /** Server key set */
    int KEYID_BUSINESS_ADDRESS_COUNTRY = 50360323;
    /** Server key set */
    int KEYID_BUSINESS_ADDRESS_STATE = 50360324;
    /** Server key set */
    int KEYID_BUSINESS_ADDRESS_STREET = 50360325;
    /** Server key set */
    int KEYID_BUSINESS_ADDRESS_POSTAL_CODE = 50360326;
    /** Server key set */
    int KEYID_BUSINESS_FAX = 50360327;
    /** Server key set */
    int KEYID_WEB_PAGE = 50360328;
    /** Server key set */
    int KEYID_BUSINESS_PAGER = 50360329;
    /** Server key set */
    int KEYID_BUSINESS_PHONE = 50360330;
    /** Server key set */
    int KEYID_COMPANY_NAME = 50360331;
    /** Server key set */
    int KEYID_DEPARTMENT_NAME = 50360332;
    /** Server key set */
    int KEYID_DISPLAY_NAME = 50360333;
    /** Server key set */
    int KEYID_FIRST_NAME = 50360334;
    /** Server key set */
    int KEYID_PERSONAL_FAX = 50360335;
    /** Server key set */
    int KEYID_PERSONAL_PHONE = 50360336;
    /** Server key set */
    int KEYID_JOB_TITLE = 50360337;
    /** Server key set */
    int KEYID_LAST_NAME = 50360338;
    /** Server key set */
    int KEYID_MANAGER_NAME = 50360339;
    /** Server key set */
    int KEYID_MIDDLE_NAME = 50360340;
    /** Server key set */
    int KEYID_NAME_PREFIX = 50360341;
    /** Server key set */
    int KEYID_NAME_SUFFIX = 50360342;
    /** Server key set */
    int KEYID_OFFICE_LOCATION = 50360343;
    /** Server key set */
    int KEYID_PERSONAL_ADDRESS_CITY = 50360344;
    /** Server key set */
    int KEYID_PERSONAL_ADDRESS_COUNTRY = 50360345;
    /** Server key set */
    int KEYID_PERSONAL_ADDRESS_STATE = 50360346;
    /** Server key set */
    int KEYID_PERSONAL_ADDRESS_STREET = 50360347;
    /** Server key set */
    int KEYID_PERSONAL_ADDRESS_POSTAL_CODE = 50360348;
    /** Server key set */
    int KEYID_PERSONAL_MOBILE_PHONE = 50360349;
    /** Server key set */
    int KEYID_SMTP_ADDRESS = 50360350;

    /**
     * Every person key lives in the groupware:person namespace, passes the same 1 and false
     * arguments, and carries the matching KEYID_ constant. The ids rise by one in declaration
     * order, from KEYID_ASSISTANT to KEYID_SMTP_ADDRESS. When adding a key, keep the string name,
     * the id and the declaration order in step.
     */
    Key ASSISTANT
            = new Key("groupware:person:assistant", Key.VALUE_STRING, false,
            KEYID_ASSISTANT);
    /**
     * First of the five business address keys. Street, city, state, country and postal code match
     * the five fields of PostalAddress, which setBusinessAddress and getBusinessAddress exchange.
     */
    Key BUSINESS_ADDRESS_CITY
            = new Key("groupware:person:business_address_city", Key.VALUE_STRING, false,
            KEYID_BUSINESS_ADDRESS_CITY);
    Key BUSINESS_ADDRESS_COUNTRY
            = new Key("groupware:person:business_address_country", Key.VALUE_STRING, false,
            KEYID_BUSINESS_ADDRESS_COUNTRY);
    /**
     * State of the business address. PostalAddress allows it to be null, since some countries have
     * no state.
     */
    Key BUSINESS_ADDRESS_STATE
            = new Key("groupware:person:business_address_state", Key.VALUE_STRING, false,
            KEYID_BUSINESS_ADDRESS_STATE);
    Key BUSINESS_ADDRESS_STREET
            = new Key("groupware:person:business_address_street", Key.VALUE_STRING, false,
            KEYID_BUSINESS_ADDRESS_STREET);
    /**
     * Postal code, the last of the five business address parts.
     */
    Key BUSINESS_ADDRESS_POSTAL_CODE
            = new Key("groupware:person:business_address_postal_code", Key.VALUE_STRING, false,
            KEYID_BUSINESS_ADDRESS_POSTAL_CODE);
    /**
     * Business fax. The fax, pager and phone accessors pass PhoneNumber objects rather than
     * strings.
     */
    Key BUSINESS_FAX
            = new Key("groupware:person:business_fax", Key.VALUE_STRING, false,
            KEYID_BUSINESS_FAX);
    /**
     * Web page. getWebPage returns null when it is not set.
     */
    Key WEB_PAGE
            = new Key("groupware:person:web_page", Key.VALUE_STRING, false,
            KEYID_WEB_PAGE);
    Key BUSINESS_PAGER
            = new Key("groupware:person:business_pager", Key.VALUE_STRING, false,
            KEYID_BUSINESS_PAGER);
    /**
     * Business phone, read and written as a PhoneNumber by getBusinessPhone and setBusinessPhone.
     */
    Key BUSINESS_PHONE
            = new Key("groupware:person:business_phone", Key.VALUE_STRING, false,
            KEYID_BUSINESS_PHONE);
    Key COMPANY_NAME
            = new Key("groupware:person:company_name", Key.VALUE_STRING, false,
            KEYID_COMPANY_NAME);
    Key DEPARTMENT_NAME
            = new Key("groupware:person:department_name", Key.VALUE_STRING, false,
            KEYID_DEPARTMENT_NAME);
    /**
     * Display name, stored apart from the five name parts that setName writes.
     */
    Key DISPLAY_NAME
            = new Key("groupware:person:display_name", Key.VALUE_STRING, false,
            KEYID_DISPLAY_NAME);
    /**
     * First name. This is one of the five parts setName takes, together with last, middle, prefix
     * and suffix.
     */
    Key FIRST_NAME
            = new Key("groupware:person:first_name", Key.VALUE_STRING, false,
            KEYID_FIRST_NAME);
    /**
     * Personal fax. Its accessors are setHomeFax and getHomeFax, whose parameter is named
     * sPersonalFax.
     */
    Key PERSONAL_FAX
            = new Key("groupware:person:personal_fax", Key.VALUE_STRING, false,
            KEYID_PERSONAL_FAX);
    /**
     * Personal phone. Its accessors are setHomePhone and getHomePhone, whose parameter is named
     * sPersonalPhone.
     */
    Key PERSONAL_PHONE
            = new Key("groupware:person:personal_phone", Key.VALUE_STRING, false,
            KEYID_PERSONAL_PHONE);
    Key JOB_TITLE
            = new Key("groupware:person:job_title", Key.VALUE_STRING, false,
            KEYID_JOB_TITLE);
    /**
     * Last name. getLastName returns null if it is not defined.
     */
    Key LAST_NAME
            = new Key("groupware:person:last_name", Key.VALUE_STRING, false,
            KEYID_LAST_NAME);
    Key MANAGER_NAME
            = new Key("groupware:person:manager_name", Key.VALUE_STRING, false,
            KEYID_MANAGER_NAME);
    /**
     * Middle name. getMiddleName returns null if there is none.
     */
    Key MIDDLE_NAME
            = new Key("groupware:person:middle_name", Key.VALUE_STRING, false,
            KEYID_MIDDLE_NAME);
    /**
     * Name prefix, for example a title such as Dr. getNamePrefix returns null if there is none.
     */
    Key NAME_PREFIX
            = new Key("groupware:person:name_prefix", Key.VALUE_STRING, false,
            KEYID_NAME_PREFIX);
    /**
     * Name suffix. getNameSuffix returns null if there is none.
     */
    Key NAME_SUFFIX
            = new Key("groupware:person:name_suffix", Key.VALUE_STRING, false,
            KEYID_NAME_SUFFIX);
    Key OFFICE_LOCATION
            = new Key("groupware:person:office_location", Key.VALUE_STRING, false,
            KEYID_OFFICE_LOCATION);
    /**
     * First of the five personal address keys. Like the business ones, they match the fields of
     * PostalAddress used by setPersonalAddress and getPersonalAddress.
     */
    Key PERSONAL_ADDRESS_CITY
            = new Key("groupware:person:personal_address_city", Key.VALUE_STRING, false,
            KEYID_PERSONAL_ADDRESS_CITY);
    Key PERSONAL_ADDRESS_COUNTRY
            = new Key("groupware:person:personal_address_country", Key.VALUE_STRING, false,
            KEYID_PERSONAL_ADDRESS_COUNTRY);
    Key PERSONAL_ADDRESS_STATE
            = new Key("groupware:person:personal_address_state", Key.VALUE_STRING, false,
            KEYID_PERSONAL_ADDRESS_STATE);
    Key PERSONAL_ADDRESS_STREET
            = new Key("groupware:person:personal_address_street", Key.VALUE_STRING, false,
            KEYID_PERSONAL_ADDRESS_STREET);
    Key PERSONAL_ADDRESS_POSTAL_CODE
            = new Key("groupware:person:personal_address_postal_code", Key.VALUE_STRING, false,
            KEYID_PERSONAL_ADDRESS_POSTAL_CODE);
    /**
     * Mobile phone, read and written as a PhoneNumber by the personal mobile phone accessors.
     */
    Key PERSONAL_MOBILE_PHONE
            = new Key("groupware:person:personal_mobile_phone", Key.VALUE_STRING, false,
            KEYID_PERSONAL_MOBILE_PHONE);
    /**
     * SMTP address. getSmtpAddress returns null when there is none.
     */
    Key SMTP_ADDRESS
            = new Key("groupware:person:smtp_address", Key.VALUE_STRING, false,
            KEYID_SMTP_ADDRESS);


    /**
     * Set assistants name.
     * @param sAssistant set the assistants name.
     *
     **/
    void setAssistant(final String sAssistant)
            throws CollaborationException;


    /**
     * Returns assistants name.
     * @return the assistants name.
     */
    public String getAssistant()
            throws CollaborationException;


    /**
     * Sets the first name.
     * @param  sFirstName set the first name.
     **/
    void setFirstName(final String sFirstName)
            throws CollaborationException;


    /**
     * Returns first name.
     * @return the first name.
     */
    public String getFirstName()
            throws CollaborationException;

    /**
     * Sets the last name.
     * @param  sLastName Set the last name.
     */
    void setLastName(final String sLastName)
            throws CollaborationException;


    /**
     * Returns last name.
     * @return the last name, null if not defined.
     */
    public String getLastName()
            throws CollaborationException;


    /**
     * Set the middle name.
     * @param  sMiddleName The middle name to set.
     */
    void setMiddleName(final String sMiddleName)
            throws CollaborationException;


    /**
     * Returns middle name.
     * @return Returns null if there is no middle name.
     */
    public String getMiddleName()
            throws CollaborationException;


    /**
     * Set the prefix of a name, others may call them Titles.
     * @param  sNamePrefix The prefix of the name, e.g. Dr.
     */
    void setNamePrefix(final String sNamePrefix)
            throws CollaborationException;


    /**
     * Get the titles
     * @return Returns null if there is no name prefix
     */
    public String getNamePrefix()
            throws CollaborationException;


    /**
     * Set the suffix of a name, also called postfix
     * @param  sNameSuffix The suffix of the name.
     */
    void setNameSuffix(final String sNameSuffix)
            throws CollaborationException;


    /**
     * Get the suffix of the name
     * @return Returns null if there is no name suffix.
     */
    public String getNameSuffix()
            throws CollaborationException;


    /**
     * Set the jobTitle name.
     * @param sJobTitle set the jobTitle name.
     */
    void setJobTitle(final String sJobTitle)
            throws CollaborationException;

    /**
     * Returns jobTitle name.
     * @return the jobTitle name.
     */
    public String getJobTitle()
            throws CollaborationException;

    /**
     * Set the company name.
     * @param sCompanyName set the company name.
     */
    void setCompanyName(final String sCompanyName)
            throws CollaborationException;

    /**
     * Get the company name.
     * @return Returns the company name.
     */
    public String getCompanyName()
            throws CollaborationException;

    /**
     * Set the department name.
     * @param sDepartmentName set the dept name.
     */
    void setDepartmentName(final String sDepartmentName)
            throws CollaborationException;

    /**
     * get the department name.
     * @return Returns the department name.
     */
    public String getDepartmentName()
            throws CollaborationException;

    /**
     * Set the office location.
     * @param sOfficeLocation the office location to set.
     */
    void setOfficeLocation(final String sOfficeLocation)
            throws CollaborationException;


    /**
     * get the officeLocation name.
     * @return Returns the officeLocation name.
     */
    public String getOfficeLocation()
            throws CollaborationException;



    /**
     * Set the manager name.
     * @param  sManagerName set the manager name.
     */
    void setManagerName(final String sManagerName)
            throws CollaborationException;

    /**
     * get the manager name.
     * @return Returns the manager name.
     */
    public String getManagerName()
            throws CollaborationException;

    /**
     * Set the work address.
     * @param workAddress set the work address.
     */
    void setBusinessAddress(final PostalAddress workAddress)
            throws CollaborationException;


    /**
     * get the work address.
     * @return Returns the work address as a postal address.
     */
    public PostalAddress getBusinessAddress()
            throws CollaborationException;

    /**
     * Set the homeAddress.
     * @param homeAddress set the home address for the contact
     */
    void setPersonalAddress(final PostalAddress homeAddress)
            throws CollaborationException;

    /**
     * get the home address.
     * @return Returns the home address as a postal address.
     */
    public PostalAddress getPersonalAddress()
            throws CollaborationException;

    /**
     * Set the work phone.
     * @param sBusinessPhone set the work phone.
     */
    void setBusinessPhone(final PhoneNumber sBusinessPhone)
            throws CollaborationException;

    /**
     * get the work phone.
     * @return Returns the work phone as a PhoneNumber.
     */
    public PhoneNumber getBusinessPhone()
            throws CollaborationException;

    /**
     * Set the work fax.
     * @param sBusinessFax set the work fax.
     */
    void setBusinessFax(final PhoneNumber sBusinessFax)
            throws CollaborationException;

    /**
     * Get the work fax.
     * @return Returns the work fax as a PhoneNumber.
     */
    public PhoneNumber getBusinessFax()
            throws CollaborationException;

    /**
     * Set the home phone.
     * @param sPersonalPhone set the home phone.
     */
    void setHomePhone(final PhoneNumber sPersonalPhone)
            throws CollaborationException;

    /**
     * Get the home phone.
     * @return Returns the home phone as a PhoneNumber.
     */
    public PhoneNumber getHomePhone()
            throws CollaborationException;

    /**
     * Set the home fax.
     * @param sPersonalFax set the home fax.
     */
    void setHomeFax(final PhoneNumber sPersonalFax)
            throws CollaborationException;

    /**
     * Get the home fax.
     * @return Returns the home fax as a PhoneNumber.
     */
    public PhoneNumber getHomeFax()
            throws CollaborationException;


    /**
     * Set the business pager.
     * @param pherNum set the work pager.
     */
    void setBusinessPager(final PhoneNumber pherNum)
            throws CollaborationException;

    /**
     * Get the work pager.
     * @return Returns the work pager as a PhoneNumber.
     */
    public PhoneNumber getBusinessPager()
            throws CollaborationException;

    /**
     * Set the mobile phone.
     * @param sPersonalMobilePhone set the mobile phone.
     */
    void setPersonalMobilePhone(final PhoneNumber sPersonalMobilePhone)
            throws CollaborationException;

    /**
     * Get the mobile phone.
     * @return Returns the mobile phone as a PhoneNumber.
     */
    public PhoneNumber getPersonalMobilePhone()
            throws CollaborationException;


    /**
     * Set the display name.
     * @param sDisplayName set the display name.
     */
    void setDisplayName(final String sDisplayName)
            throws CollaborationException;

    /**
     * Get the display name.
     * @return Returns the display name.
     */
    public String getDisplayName()
            throws CollaborationException;

    /**
     * Set the webPage
     * @param sWebPage the web page.
     */
    void setWebPage(final String sWebPage)
            throws CollaborationException;

    /**
     * Get the webPage
     * @return Returns the webPage if set, null if not set.
     */
    public String getWebPage()
            throws CollaborationException;


    /////////////
    //Other
    ///////


    /**
     * Set smtp address.
     * @param sSmtpAddress
     */
    void setSmtpAddress(final String sSmtpAddress)
            throws CollaborationException;

    /**
     * Fetch smtp address.
     * @return The smtp address else null.
     */
    public String getSmtpAddress()
            throws CollaborationException;
    /////////////

    /**
     * Sets the parts of the name.
     */
    public void setName(final String sFirst,
                        final String sLast,
                        final String sMid,
                        final String sPrefix,
                        final String sSuffix)
            throws CollaborationException;
}
