package com.evtavel.collab.groupware;

/**
 * A PostalAddress value object.
 */
public class PostalAddress {

 /////////////////////////////
  // String fields
  private String m_sStreet = null;
  private String m_sCity = null;
  private String m_sState = null;
  private String m_sCountry = null;
  private String m_sPostalCode = null;

  ///////////////////////////////////////////////////////////////////////
  ////////////////////Constructors//////////////////////////////////
  /////////////////


  /**
   * Constructor
   * @param String sStreet the street may be null
   * @param String sCity The City (may be null)
   * @param String sState The state (may be null)
   * @param String sCountry The country (may be null)
   * @param String sPostalCode The postal code may be null
   */
  public PostalAddress(final String sStreet,
                         final String sCity,
                         final String sState,
                         final String sCountry,
                         final String sPostalCode) {
    m_sStreet = sStreet;
    m_sCity = sCity;
    m_sState = sState;
    m_sCountry = sCountry;
    m_sPostalCode = sPostalCode;
  }

  /**
   * Set the city.
   * <br>It may be null
   */
  public void setCity(String sCity) {
    m_sCity = sCity;
  }

  /**
   * Get the city.
   * <br>It may be null
   */
  public String getCity() {
    return m_sCity;
  }

  /**
   * Set the country
   * <br>It may be null
   */
  public void setCountry(String sCountry) {
    m_sCountry = sCountry;
  }

  /**
   * Get the country.
   * <br>It may be null
   */
  public String getCountry() {
    return m_sCountry;
  }

  /**
   * Set the state.
   * <br>It may be null
   */
  public void setState(final String sState) {
    m_sState = sState;
  }

  /**
   * Get the state.
   * <br>It may be null as it is optional in e.g. the UK.
   */
  public String getState() {
    return m_sState;
  }



  /**
   * Set the street.
   * <br>It may be null
   */
  public void setStreet(final String sStreet) {
    m_sStreet = sStreet;
  }

  /**
   * Get the street.
   * <br>It may be null
   */
  public String getStreet() {
    return m_sStreet;
  }

  /**
   * Set the postal code
   * <br>This may be null
   */
  public void setPostalCode(String sPostalCode) {
    m_sPostalCode = sPostalCode;
  }

  /**
   * Get the postal code.
   * <br>It may be null
   */
  public String getPostalCode() {
    return m_sPostalCode;
  }



   /**
   * Equality test for PostalAddress.
    * <br>This will return true if the streets are equal etc
   */
  public boolean equals(Object obj) {
    // Two addresses are equal only when all five fields match. A null field matches only another
    // null.
    boolean result = false;
    if(!(obj instanceof PostalAddress)) {
      return result;
    }
    result = true;
    PostalAddress postAdd_param = (PostalAddress)obj;

      if(!strEquals( postAdd_param.m_sStreet, this.m_sStreet)) {
        return false;
      }
      if(!strEquals( postAdd_param.m_sCity, this.m_sCity)) {
        return false;
      }
      if(!strEquals( postAdd_param.m_sState, this.m_sState)) {
        return false;
      }
      if(!strEquals( postAdd_param.m_sCountry, this.m_sCountry)) {
        return false;
      }
      if(!strEquals( postAdd_param.m_sPostalCode, this.m_sPostalCode)) {
        return false;
      }

    return result;
  }

   /**
   * Hash code consistent with equals.
   */
  public int hashCode() {
    int h = 17;
    h = 31 * h + (m_sStreet == null ? 0 : m_sStreet.hashCode());
    h = 31 * h + (m_sCity == null ? 0 : m_sCity.hashCode());
    h = 31 * h + (m_sState == null ? 0 : m_sState.hashCode());
    h = 31 * h + (m_sCountry == null ? 0 : m_sCountry.hashCode());
    h = 31 * h + (m_sPostalCode == null ? 0 : m_sPostalCode.hashCode());
    return h;
  }



   /**
    * Null-safe string comparison: two nulls are equal, and null never equals a non-null string.
    */
   private static boolean strEquals(final String str1, final String str2) {
    if((null == str1) && (null != str2)) {
      return false;
    }

    if((null != str1) && (null == str2)) {
      return false;
    }

    if((null == str1) && (null == str2)) {
      return true;
    }

    // Both strings are non-null at this point.
    return str1.equals(str2);
  }
}
