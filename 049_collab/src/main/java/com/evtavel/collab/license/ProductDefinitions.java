/*
 * Maps the product bit mask carried by licenses to display names. getPackageString walks the fixed
 * table in order, joins the names of the set bits with ", ", and appends any bits without a name
 * as one hex number.
 */
package com.evtavel.collab.license;

/**
 * Names of the product bits that licenses carry (see {@link ProductLicense#getProductInfo()}).
 */
public class ProductDefinitions
{
  /** The collaboration API itself; set in every product value. */
  public static final long COLLABORATION = 0x10000L;
  /** The Exchange provider over MAPI. */
  public static final long EXCHANGE_MAPI = 0x20L;
  /** The Exchange provider over WebDAV. */
  public static final long EXCHANGE_WEBDAV = 0x40L;
  /** The Domino provider. */
  public static final long DOMINO = 0x80L;

  /**
   * Row order fixes the order of the names in the output.
   */
  private static final Object[][] s_names = {
    {new Long(COLLABORATION), "Collaboration"},
    {new Long(EXCHANGE_MAPI), "Exchange/MAPI Provider"},
    {new Long(EXCHANGE_WEBDAV), "Exchange/WebDAV Provider"},
    {new Long(DOMINO), "Domino Provider"},
  };

  /**
   * Only static members; no instances.
   */
  private ProductDefinitions()
  {
  }

  /**
   * Names the products of a product value, e.g. 65600 gives
   * "Collaboration, Exchange/WebDAV Provider". Bits without a name are given in hex.
   */
  public static String getPackageString(long lProdInfo)
  {
    StringBuffer buf = new StringBuffer();
    // Named bits are cleared from lRest so only unknown bits remain; e.g. 0x10100 gives
    // "Collaboration, 0x100", and 0 gives an empty string.
    long lRest = lProdInfo;
    for(int i=0; i < s_names.length; i++)
    {
      long lBit = ((Long)s_names[i][0]).longValue();
      if(0 != (lProdInfo & lBit))
      {
        if(buf.length() > 0)
        {
          buf.append(", ");
        }
        buf.append(s_names[i][1]);
        lRest &= ~lBit;
      }
    }
    if(0 != lRest)
    {
      if(buf.length() > 0)
      {
        buf.append(", ");
      }
      buf.append("0x").append(Long.toHexString(lRest));
    }
    return buf.toString();
  }
}
