/*
 * Supplies one fixed evaluation ProductLicense with mask 67583, 10 units, and no version, dates,
 * key or signature. It does this whenever isValid can load the probed class, without reading any
 * file.
 */
package com.evtavel.collab.license;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class BeaPortal81LicenseProvider implements ILicenseProvider
{
  private static final long BEA81_PRODUCTS = 67583L;

  public List getLicenses()
  {
    LinkedList licenses = new LinkedList();

    String sVersion = null;
    String sLicensee = "Temp BEA Licensee";
    String sType = "Evaluation";
    int iUnits = 10;
    String[] ipAddresses = null;
    int iMaxThreads = -1;
    Date expirationDate = null;
    Date issuedDate = null;
    String sServiceKey = null;
    String sSignature = null;

    ProductLicense license = new ProductLicense(BEA81_PRODUCTS,
      sVersion, sLicensee, sType, iUnits, ipAddresses, iMaxThreads,
      expirationDate, issuedDate, sServiceKey, sSignature);
    licenses.add(license);

    return licenses;
  }

  public void handleThrowable(Throwable t)
  {
    t.printStackTrace();
  }

  public String getName()
  {
    return "BEA 8.1 license";
  }
    
  /**
   * Only checks that the class can be loaded; both a missing class and a failed definition give
   * false.
   */
  public boolean isValid()
  {
    boolean bExists = false;
    try
    {
      Class.forName("com.bea.p13n.license.LicenseHelper");
      bExists = true;
    }
    catch(ClassNotFoundException e)
    {
    }
    catch(NoClassDefFoundError ne)
    {
    }
    return bExists;
  }
}
