/*
 * Holds one license's terms and checks them against a requested product mask and the running host.
 * checkAll tests the product bits first, then the host addresses, then the expiration date, and
 * returns the first failure message or null. Null host addresses and a null expiration date mean
 * the license has no limit of that kind. toString describes the license through ProductDefinitions
 * and License's date format.
 */
package com.evtavel.collab.license;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * One product license: the products it covers (a bit mask, see {@link ProductDefinitions}),
 * its licensee, units, thread limit, the hosts it is bound to and its expiration date.
 * {@link #checkAll(long)} gives the reason a product is not covered, or null.
 */
public class ProductLicense implements Serializable
{
  private long m_lProductInfo;
  private String m_sVersion;
  private String m_sLicensee;
  private String m_sType;
  private int m_iUnits;
  private String[] m_ipAddresses;
  /**
   * -1 means no limit; stored only, none of these checks reads it.
   */
  private int m_iMaxThreads;
  private Date m_expirationDate;
  private Date m_issuedDate;
  private String m_sServiceKey;
  private String m_sSignature;

  /**
   * @param lProductInfo the product bits covered
   * @param sVersion the product version, or null for any
   * @param sLicensee the licensee
   * @param sType the license type, e.g. "Evaluation"
   * @param iUnits the number of licensed units
   * @param ipAddresses the host addresses the license is bound to, or null for any host
   * @param iMaxThreads the maximum number of concurrent threads, -1 for no limit
   * @param expirationDate the expiration date, or null for none
   * @param issuedDate the date of issue, or null
   * @param sServiceKey the service key, or null
   * @param sSignature the signature of the license text, or null
   */
  public ProductLicense(long lProductInfo, String sVersion, String sLicensee, String sType,
    int iUnits, String[] ipAddresses, int iMaxThreads, Date expirationDate, Date issuedDate,
    String sServiceKey, String sSignature)
  {
    m_lProductInfo = lProductInfo;
    m_sVersion = sVersion;
    m_sLicensee = sLicensee;
    m_sType = sType;
    m_iUnits = iUnits;
    m_ipAddresses = ipAddresses;
    m_iMaxThreads = iMaxThreads;
    m_expirationDate = expirationDate;
    m_issuedDate = issuedDate;
    m_sServiceKey = sServiceKey;
    m_sSignature = sSignature;
  }

  public long getProductInfo()
  {
    return m_lProductInfo;
  }

  public String getVersion()
  {
    return m_sVersion;
  }

  public String getLicensee()
  {
    return m_sLicensee;
  }

  public String getType()
  {
    return m_sType;
  }

  public int getUnits()
  {
    return m_iUnits;
  }

  public int getMaxThreads()
  {
    return m_iMaxThreads;
  }

  public Date getExpirationDate()
  {
    return m_expirationDate;
  }

  public String getServiceKey()
  {
    return m_sServiceKey;
  }

  public String getSignature()
  {
    return m_sSignature;
  }

  /**
   * Determines whether this license covers every product bit of lProdInfo.
   */
  public boolean isValidProductInfo(long lProdInfo)
  {
    // Every requested bit must be covered: a 0x10040 license covers 0x10000 (0x10040 & 0x10000 =
    // 0x10000) but not 0x10080 (the masked value is 0x10000); a request of 0 always passes.
    return lProdInfo == (m_lProductInfo & lProdInfo);
  }

  /**
   * Returns null if the license has not expired, otherwise the reason.
   */
  public String checkExpirationDate()
  {
    // The license is expired from the expiration instant on, since "not before" includes equality;
    // a null date never expires.
    if(null != m_expirationDate && !new Date().before(m_expirationDate))
    {
      return "The license for '" + m_sLicensee + "' expired on " +
        License.s_licenseDateFormat.format(m_expirationDate);
    }
    return null;
  }

  /**
   * Returns null if this host is one the license is bound to (or it is bound to none),
   * otherwise the reason.
   */
  public String checkIpAddress()
  {
    // No bound addresses, whether null or an empty array, means the license is valid on any host.
    if(null == m_ipAddresses || 0 == m_ipAddresses.length)
    {
      return null;
    }
    try
    {
      // Resolves every address of the local host name and compares text forms, so a bound address
      // must be written exactly as getHostAddress prints it.
      InetAddress[] local = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
      for(int i=0; i < m_ipAddresses.length; i++)
      {
        for(int j=0; j < local.length; j++)
        {
          if(m_ipAddresses[i].equals(local[j].getHostAddress()))
          {
            return null;
          }
        }
      }
    }
    catch(UnknownHostException uhe)
    {
      // no local address: the license cannot be bound to this host
    }
    return "The license for '" + m_sLicensee + "' is not valid on this host";
  }

  /**
   * Checks that the license covers the product, is valid on this host and has not expired.
   *
   * @return null if the product is licensed, otherwise the reason it is not
   */
  public String checkAll(long lProdInfo)
  {
    // Product coverage is checked first, so an uncovered product is reported even if the host or
    // date would also fail.
    if(!isValidProductInfo(lProdInfo))
    {
      return "The license for '" + m_sLicensee + "' does not cover '" +
        ProductDefinitions.getPackageString(lProdInfo) + "'";
    }
    String sReason = checkIpAddress();
    if(null == sReason)
    {
      sReason = checkExpirationDate();
    }
    return sReason;
  }

  public String toString()
  {
    // Host addresses, service key and signature are left out of the text.
    StringBuffer buf = new StringBuffer(256);
    buf.append("{licensee=").append(m_sLicensee);
    buf.append(";type=").append(m_sType);
    buf.append(";products=").append(ProductDefinitions.getPackageString(m_lProductInfo));
    buf.append(";version=").append(m_sVersion);
    buf.append(";units=").append(m_iUnits);
    buf.append(";max-threads=").append(m_iMaxThreads);
    buf.append(";issued=").append(null == m_issuedDate ? null : License.s_licenseDateFormat.format(m_issuedDate));
    buf.append(";expires=").append(null == m_expirationDate ? null : License.s_licenseDateFormat.format(m_expirationDate));
    buf.append("}");
    return buf.toString();
  }
}
