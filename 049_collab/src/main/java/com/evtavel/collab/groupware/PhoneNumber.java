package com.evtavel.collab.groupware;

/**
 * A phone number value object.
 */

public  class PhoneNumber  {

    /////////////////////////////
    // String fields
    private String m_sCountryCode = null;
    private String m_sAreaCode = null;
    private String m_sNumber = null;
    private String m_sExtension = null;
    private String m_sPhoneNumber  = null;


    ///////////////////////////////////////////////////////////////////////
    ////////////////////Constructors//////////////////////////////////
    /////////////////


    /**
     * Constructor
     * @param String sCountryCode Country Code: may be null
     * @param String sAreaCode Area Code: may be null
     * @param String sNumber Local Number: may be null
     * @param String sExtension Extension: may be null
     */
    public PhoneNumber(String sCountryCode, String sAreaCode, String sNumber, String sExtension) {
        this.m_sCountryCode = sCountryCode;
        this.m_sAreaCode = sAreaCode;
        this.m_sNumber = sNumber;
        this.m_sExtension = sExtension;
        // Parts are joined with no separators. For example, "+44", "20", "7946" and "12" give
        // "+4420794612".
        m_sPhoneNumber = (m_sCountryCode == null ? "" : m_sCountryCode) + (m_sAreaCode == null ? "" : m_sAreaCode) + (m_sNumber == null ? "" : m_sNumber) + (m_sExtension == null ? "" : m_sExtension);
    }

    /**
     * Constructor
     * @param sPhoneNumber The complete phone number which will not be unpacked
     */
    public PhoneNumber(final String sPhoneNumber) {
        // The number is kept whole, so the four part getters return null for this object.
        m_sPhoneNumber = sPhoneNumber;
    }


    /**
     * Get the Area Code (sometimes called city)
     * @return String May be null
     */
    public String getAreaCode() {
        return m_sAreaCode;
    }

    /**
     * Get the Country code e.g. "+44" for UK.
     * @return String  May be null or blank
     */
    public String getCountryCode() {
        return m_sCountryCode;
    }

    /**
     * Get the local number without Area Code
     * @return String May be null
     */
    public String getNumber() {
        return m_sNumber;
    }
    /**
     * Get the extension
     * @return String May be null
     */
    public String getExtension(){
        return m_sExtension;
    }


    /////////////////////////////
    ////Other methods//////////////////
    ///////////////////////////////


    /**
     * Utility method to return the complete telephone number.
     * <br>Returns "" if there is none
     * */
    public String toString() {
        // Returns an empty string rather than null when no number was set.
        if(null != m_sPhoneNumber) {
            return m_sPhoneNumber;
        } else {
            return "";
        }
    }

    /**
     * Both flags are ignored, and the result is always the same as toString().
     */
    public String toStringFormatted(boolean bDots, boolean bAreaCodeParens) {
        // Formatting is not applied
        return toString();
    }



    /**
     * Equality test for PhoneNumber.
     * <br>This will return true if the PhoneNumber strings are equal
     */
    public boolean equals(Object obj) {
        boolean result = false;
        // A null argument also fails this test and gives false.
        if(!(obj instanceof PhoneNumber)) {
            return result;
        }
        result = true;
        PhoneNumber phoneNumber_param = (PhoneNumber)obj;
        // Only the full strings are compared. A number built from parts equals one built from the
        // same text in one piece.
        result = phoneNumber_param.toString().equals(this.toString());
        return result;
    }

    /**
     * Hash code consistent with equals, based on the complete phone number string.
     */
    public int hashCode() {
        return toString().hashCode();
    }
}
