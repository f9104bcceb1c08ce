/*
 * Abstract person item whose setters and getters map each name, job, web, email and display field
 * to one stored property. Postal addresses are split into five street, city, state, country and
 * postal-code properties and rebuilt on read, and phone numbers are stored as their string form
 * and parsed back into PhoneNumber objects. setName writes only the name parts it is given, and
 * always rewrites the display name from those same arguments through buildDisplayName.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.groupware.PhoneNumber;
import com.evtavel.collab.groupware.PostalAddress;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * Holds no fields of its own; every value lives in the properties of the underlying groupware
 * item.
 */
public abstract class PersonImpl extends GroupwareItemImpl implements IPerson
{
    /**
     * Protected because the class is abstract; concrete person types pass their own item class up
     * to the groupware item base.
     */
    protected PersonImpl(Context context, RootContainerImpl root, ItemClass itemClass) throws CollaborationException
    {
        super(context, root, itemClass);
    }

    /**
     * Each simple setter stores the value under its matching constant; a null is passed through to
     * setProperty, not turned into a removal as the task date setters do.
     */
    public void setAssistant(String sAssistant) throws CollaborationException
    {
        setProperty(ASSISTANT, sAssistant);
    }

    /**
     * Each String getter returns the raw stored value cast to String.
     */
    public String getAssistant() throws CollaborationException
    {
        return (String) getValueInternalObject(ASSISTANT);
    }

    public void setFirstName(String sFirstName) throws CollaborationException
    {
        setProperty(FIRST_NAME, sFirstName);
    }

    public String getFirstName() throws CollaborationException
    {
        return (String) getValueInternalObject(FIRST_NAME);
    }

    public void setLastName(String sLastName) throws CollaborationException
    {
        setProperty(LAST_NAME, sLastName);
    }

    public String getLastName() throws CollaborationException
    {
        return (String) getValueInternalObject(LAST_NAME);
    }

    public void setMiddleName(String sMiddleName) throws CollaborationException
    {
        setProperty(MIDDLE_NAME, sMiddleName);
    }

    public String getMiddleName() throws CollaborationException
    {
        return (String) getValueInternalObject(MIDDLE_NAME);
    }

    public void setNameSuffix(String sNameSuffix) throws CollaborationException
    {
        setProperty(NAME_SUFFIX, sNameSuffix);
    }

    public String getNameSuffix() throws CollaborationException
    {
        return (String) getValueInternalObject(NAME_SUFFIX);
    }

    public void setNamePrefix(String sNamePrefix) throws CollaborationException
    {
        setProperty(NAME_PREFIX, sNamePrefix);
    }

    public String getNamePrefix() throws CollaborationException
    {
        return (String) getValueInternalObject(NAME_PREFIX);
    }

    public void setJobTitle(String sJobTitle) throws CollaborationException
    {
        setProperty(JOB_TITLE, sJobTitle);
    }

    public String getJobTitle() throws CollaborationException
    {
        return (String) getValueInternalObject(JOB_TITLE);
    }

    public void setCompanyName(String sCompanyName) throws CollaborationException
    {
        setProperty(COMPANY_NAME, sCompanyName);
    }

    public String getCompanyName() throws CollaborationException
    {
        return (String) getValueInternalObject(COMPANY_NAME);
    }

    public void setDepartmentName(String sDepartmentName) throws CollaborationException
    {
        setProperty(DEPARTMENT_NAME, sDepartmentName);
    }

    public String getDepartmentName() throws CollaborationException
    {
        return (String) getValueInternalObject(DEPARTMENT_NAME);
    }

    public void setOfficeLocation(String sOfficeLocation) throws CollaborationException
    {
        setProperty(OFFICE_LOCATION, sOfficeLocation);
    }

    public String getOfficeLocation() throws CollaborationException
    {
        return (String) getValueInternalObject(OFFICE_LOCATION);
    }

    public void setManagerName(String sManagerName) throws CollaborationException
    {
        setProperty(MANAGER_NAME, sManagerName);
    }

    public String getManagerName() throws CollaborationException
    {
        return (String) getValueInternalObject(MANAGER_NAME);
    }

    /**
     * Writes all five parts even when some are null, so a partial PostalAddress overwrites every
     * stored part; the address itself must not be null.
     */
    public void setBusinessAddress(PostalAddress address) throws CollaborationException
    {
        setProperty(BUSINESS_ADDRESS_STREET, address.getStreet());
        setProperty(BUSINESS_ADDRESS_CITY, address.getCity());
        setProperty(BUSINESS_ADDRESS_STATE, address.getState());
        setProperty(BUSINESS_ADDRESS_COUNTRY, address.getCountry());
        setProperty(BUSINESS_ADDRESS_POSTAL_CODE, address.getPostalCode());
    }

    /**
     * Builds a fresh PostalAddress from the five separately stored parts, passed in street, city,
     * state, country, postal-code order.
     */
    public PostalAddress getBusinessAddress() throws CollaborationException
    {
        return new PostalAddress((String) getValueInternalObject(BUSINESS_ADDRESS_STREET),
                (String) getValueInternalObject(BUSINESS_ADDRESS_CITY),
                (String) getValueInternalObject(BUSINESS_ADDRESS_STATE),
                (String) getValueInternalObject(BUSINESS_ADDRESS_COUNTRY),
                (String) getValueInternalObject(BUSINESS_ADDRESS_POSTAL_CODE));
    }

    /**
     * Same five-part split as the business address, under the PERSONAL_ADDRESS keys.
     */
    public void setPersonalAddress(PostalAddress address) throws CollaborationException
    {
        setProperty(PERSONAL_ADDRESS_STREET, address.getStreet());
        setProperty(PERSONAL_ADDRESS_CITY, address.getCity());
        setProperty(PERSONAL_ADDRESS_STATE, address.getState());
        setProperty(PERSONAL_ADDRESS_COUNTRY, address.getCountry());
        setProperty(PERSONAL_ADDRESS_POSTAL_CODE, address.getPostalCode());
    }

    /**
     * Rebuilt the same way from the five PERSONAL_ADDRESS parts; each call returns a new
     * PostalAddress.
     */
    public PostalAddress getPersonalAddress() throws CollaborationException
    {
        return new PostalAddress((String) getValueInternalObject(PERSONAL_ADDRESS_STREET),
                (String) getValueInternalObject(PERSONAL_ADDRESS_CITY),
                (String) getValueInternalObject(PERSONAL_ADDRESS_STATE),
                (String) getValueInternalObject(PERSONAL_ADDRESS_COUNTRY),
                (String) getValueInternalObject(PERSONAL_ADDRESS_POSTAL_CODE));
    }

    /**
     * Stores the phone's toString form, which the getters hand back to the PhoneNumber string
     * constructor; phone must not be null.
     */
    public void setBusinessPhone(PhoneNumber phone) throws CollaborationException
    {
        setProperty(BUSINESS_PHONE, phone.toString());
    }

    public PhoneNumber getBusinessPhone() throws CollaborationException
    {
        // Reads through getProperty(BUSINESS_PHONE, true).getString() instead of
        // getValueInternalObject as the other phone getters do.
        return new PhoneNumber(getProperty(BUSINESS_PHONE, true).getString());
    }

    public void setBusinessFax(PhoneNumber phone) throws CollaborationException
    {
        setProperty(BUSINESS_FAX, phone.toString());
    }

    /**
     * The stored string is wrapped in a new PhoneNumber on every call.
     */
    public PhoneNumber getBusinessFax() throws CollaborationException
    {
        return new PhoneNumber((String) getValueInternalObject(BUSINESS_FAX));
    }

    public void setBusinessPager(PhoneNumber phone) throws CollaborationException
    {
        setProperty(BUSINESS_PAGER, phone.toString());
    }

    public PhoneNumber getBusinessPager() throws CollaborationException
    {
        return new PhoneNumber((String) getValueInternalObject(BUSINESS_PAGER));
    }

    /**
     * Home phone and home fax are kept under the PERSONAL_PHONE and PERSONAL_FAX keys.
     */
    public void setHomePhone(PhoneNumber phone) throws CollaborationException
    {
        setProperty(PERSONAL_PHONE, phone.toString());
    }

    public PhoneNumber getHomePhone() throws CollaborationException
    {
        return new PhoneNumber((String) getValueInternalObject(PERSONAL_PHONE));
    }

    public void setHomeFax(PhoneNumber phone) throws CollaborationException
    {
        setProperty(PERSONAL_FAX, phone.toString());
    }

    public PhoneNumber getHomeFax() throws CollaborationException
    {
        return new PhoneNumber((String) getValueInternalObject(PERSONAL_FAX));
    }

    /**
     * Mobile phone uses the same toString-and-parse round trip as the other numbers.
     */
    public void setPersonalMobilePhone(PhoneNumber phone) throws CollaborationException
    {
        setProperty(PERSONAL_MOBILE_PHONE, phone.toString());
    }

    public PhoneNumber getPersonalMobilePhone() throws CollaborationException
    {
        return new PhoneNumber((String) getValueInternalObject(PERSONAL_MOBILE_PHONE));
    }

    /**
     * setName replaces this value whenever it runs, so a display name set here is overwritten by a
     * later setName call.
     */
    public void setDisplayName(String sDisplayName) throws CollaborationException
    {
        setProperty(DISPLAY_NAME, sDisplayName);
    }

    public String getDisplayName() throws CollaborationException
    {
        return (String) getValueInternalObject(DISPLAY_NAME);
    }

    public void setWebPage(String sWebPage) throws CollaborationException
    {
        setProperty(WEB_PAGE, sWebPage);
    }

    public String getWebPage() throws CollaborationException
    {
        return (String) getValueInternalObject(WEB_PAGE);
    }

    public void setSmtpAddress(String sSmtpAddress) throws CollaborationException
    {
        setProperty(SMTP_ADDRESS, sSmtpAddress);
    }

    public String getSmtpAddress() throws CollaborationException
    {
        return (String) getValueInternalObject(SMTP_ADDRESS);
    }

    /**
     * This is a convenience method to setting the first name, middle name, last name, and display name for the person.
     *
     * @param sPrefix     The name prefix (mr, mrs, dr, etc).  Set to null to leave unchanged.
     * @param sFirstName  The first name.  Set to null to leave unchanged.
     * @param sMiddleName The middle name.  Set to null to leave unchanged.
     * @param sLastName   The last name.  Set to null to leave unchanged.
     * @param sSuffix     The name suffix (sr, ii, etc).  Set to null to leave unchanged.
     * @throws CollaborationException   API Error
     */
    public void setName(String sPrefix, String sFirstName, String sMiddleName, String sLastName, String sSuffix)
            throws CollaborationException
    {
        // Null arguments leave stored parts alone, but the display name is still built only from
        // the non-null arguments: setName(null, "First", null, "Last", null) sets display name
        // "First Last" even if a prefix is already stored.
        if (sPrefix != null)
            setNamePrefix(sPrefix);
        if (sFirstName != null)
            setFirstName(sFirstName);
        if (sMiddleName != null)
            setMiddleName(sMiddleName);
        if (sLastName != null)
            setLastName(sLastName);
        // Each part is written through its own setter, so it takes the same setProperty path as a
        // direct call.
        if (sSuffix != null)
            setNameSuffix(sSuffix);

        //build the display name
        setDisplayName(buildDisplayName(sPrefix, sFirstName, sMiddleName, sLastName, sSuffix));
    }

    /**
     * Joins the non-null parts in prefix, first, middle, last, suffix order with one space between
     * them; all nulls give an empty string. For example ("Dr", "First", null, "Last", "Jr") gives
     * "Dr First Last Jr".
     */
    public static String buildDisplayName(String sPrefix, String sFirstName, String sMiddleName, String sLastName,
                                          String sSuffix)
    {
        StringBuffer sbDisplayName = new StringBuffer();
        // Tracks whether any part has been written yet, so a space is added only between parts and
        // never before the first.
        boolean bAppended = false;
        if (sPrefix != null)
        {
            sbDisplayName.append(sPrefix);
            bAppended = true;
        }
        if (sFirstName != null)
        {
            // The space goes before a part only once something precedes it, so with only a last
            // name the result is that name with no leading space.
            if (bAppended)
                sbDisplayName.append(" ");
            sbDisplayName.append(sFirstName);
            bAppended = true;
        }
        if (sMiddleName != null)
        {
            if (bAppended)
                sbDisplayName.append(" ");
            sbDisplayName.append(sMiddleName);
            bAppended = true;
        }
        if (sLastName != null)
        {
            if (bAppended)
                sbDisplayName.append(" ");
            sbDisplayName.append(sLastName);
            bAppended = true;
        }
        if (sSuffix != null)
        {
            if (bAppended)
                sbDisplayName.append(" ");
            sbDisplayName.append(sSuffix);
            bAppended = true;
        }
        // trim removes any leading or trailing whitespace carried in by the first or last part.
        return sbDisplayName.toString().trim();
    }
}
