package com.evtavel.collab.license;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class for checking and enforcing product licenses.
 */
public class License implements Serializable
{
  /**
   * Common date format for handling license information.
   */
  static DateFormat s_licenseDateFormat = new SimpleDateFormat("yyyy-MM-dd");

  // class definitions
  private static class TestLicenseThread extends Thread
  {
    public TestLicenseThread()
    {
    }
    /**
     * Each of the ten passes holds the choke point for about 100 ms.
     */
    public void run()
    {
      long lStart = System.currentTimeMillis();
      for(int i=0; i<10; i++)
      {
        try
        {
          Thread.sleep(10);
          License.i().enterChokePoint(65536L);
          System.out.println("in choke: " + Thread.currentThread());
          Thread.sleep(100);
        }
        catch(InterruptedException ie)
        {
          ie.printStackTrace();
        }
        finally
        {
          License.i().exitChokePoint(65536L);
        }
      }
      System.out.println("finished in: " + (System.currentTimeMillis() - lStart));
    }
  }


  // member variables
  private static License s_instance;
  private ProductLicense[] m_licenses;
  private Object[] m_chokeMonitors;
  private int[] m_chokeCounts;
  private boolean m_bPrintedPerformanceWarning;

  /**
   * Constructs a new license given a set of ProductLicense objects.
   * Normally this class will be constructed through the i() factory method.
   *
   * @param productLicenses the product licenses to be managed by this object.
   *
   * @see #i()
   */
  License(List productLicenses)
  {
    // Keeps provider order, which decides the first match in getServiceKey and check.
    m_licenses = new ProductLicense[productLicenses.size()];
    productLicenses.toArray(m_licenses);
    
    m_bPrintedPerformanceWarning = false;
    
    // initialize monitors
    m_chokeMonitors = new Object[17];
    // Seventeen monitors and counts, one for each index getMonitorIndex can return (0 to 16).
    for(int i=0; i < m_chokeMonitors.length; i++)
    {
      m_chokeMonitors[i] = new Object();
    }

    // initialize counts
    m_chokeCounts = new int[17];
  }

  private static final String[] s_licenseProviderClasses = {
    "com.evtavel.collab.license.LicenseXmlProvider",
    "com.evtavel.collab.license.BeaLicenseProvider",
  };

  private static ILicenseProvider[] s_licenseProviders;
  /**
  * initialize the static license providers.
  */
  static
  {
    LinkedList providers = new LinkedList();
    // Classes that fail to load or instantiate are printed and left out, so the array may be
    // shorter than the list.
    for(int i=0; i < s_licenseProviderClasses.length; i++)
    {
      try
      {
        Class provClass = Class.forName(s_licenseProviderClasses[i]);
        providers.add(provClass.newInstance());
      }
      catch(IllegalAccessException iae)
      {
        iae.printStackTrace();
      }
      catch(ClassNotFoundException cnf)
      {
        cnf.printStackTrace();
      }
      catch(NoClassDefFoundError ncd)
      {
        ncd.printStackTrace();
      }
      catch(InstantiationException ie)
      {
        ie.printStackTrace();
      }
    }
    s_licenseProviders = new ILicenseProvider[providers.size()];
    s_licenseProviders = (ILicenseProvider[])providers.toArray(s_licenseProviders);
  }

  /**
   * Retrieves the singleton license instance.  The licenses
   * are gathered from all valid license providers.
   */
  public static License i()
  {
    if(null == s_instance)
    {
      Class lock;
      // Locks on the License class object.
      synchronized(lock = (licenseClass == null ? (licenseClass = classForName("com.evtavel.collab.license.License")) : licenseClass))
      {
        LinkedList licenses = new LinkedList();
        
        StringBuffer providerNames = new StringBuffer();
        boolean bFirst = true;
        for(int i=0; i < s_licenseProviders.length; i++)
        {
          ILicenseProvider provider = s_licenseProviders[i];
          if(provider.isValid())
          {
            if(!bFirst)
            {
              providerNames.append(", ");
            }
            else
            {
              bFirst = false;
            }
            providerNames.append(provider.getName());
            
            try
            {
              List providerLicenses = provider.getLicenses();
              // A provider that throws or returns null adds nothing, but its name still appears in
              // the error below.
              if(null != providerLicenses)
              {
                licenses.addAll(providerLicenses);
              }
            }
            catch(Throwable t)
            {
              provider.handleThrowable(t);
            }
          }
        }
      
        if(licenses.size() == 0)
        {
          // s_instance stays null here, so the next call gathers licenses again.
          throw new RuntimeException("No valid Evtavel licensing information was found (valid license sources: " + providerNames.toString() + ")");
        }
        s_instance = new License(licenses);
      }
    }
        
    return s_instance;
  }

  /**
   * Retrieves the total number of licensed units.  This method will
   * return the maximum unit count among the licenses given for the
   * specified product, or -1 if no license matches.
   *
   * @param lProdInfo the productInfo (and) filter.
   */
  public int getUnits(long lProdInfo)
  {
    int iMaxUnits = -1;
    if(null != m_licenses && 0 != m_licenses.length)
    {
      for(int i=0; i < m_licenses.length; i++)
      {
        // Matches when the license holds every bit of lProdInfo. A zero lProdInfo matches every
        // license.
        if(lProdInfo == (m_licenses[i].getProductInfo() & lProdInfo))
        {
          int iUnits = m_licenses[i].getUnits();
          if(iUnits > iMaxUnits)
          {
            iMaxUnits = iUnits;
          }
        }
      }
    }
    return iMaxUnits;
  }

  /**
   * Retrieves the set of licensees that match the given product info.
   *
   * @param lProdInfo the productInfo (and) filter.
   *
   * @return For each license matching the product info, the licensee information is
   * concatenated with commas in the form <code>licensee1, licensee2, ...</code>,
   * or null if no license matches.
   */
  public String getLicensee(long lProdInfo)
  {
    StringBuffer licensees = new StringBuffer();
    
    boolean bFirst = true;
    if(null != m_licenses && 0 != m_licenses.length)
    {
      for(int i=0; i < m_licenses.length; i++)
      {
        if(lProdInfo == (m_licenses[i].getProductInfo() & lProdInfo))
        {
          if(!bFirst)
          {
            licensees.append(", ");
          }
          else
          {
            bFirst = false;
          }
          licensees.append(m_licenses[i].getLicensee());
        }
      }
    }
    // bFirst still true means no license matched.
    return bFirst ? null : licensees.toString();
  }

  /**
   * Retrieve the first service key matching the given product info.
   *
   * @param lProdInfo the productInfo (and) filter.
   */
  public String getServiceKey(long lProdInfo)
  {
    if(null != m_licenses && 0 != m_licenses.length)
    {
      for(int i=0; i < m_licenses.length; i++)
      {
        if(lProdInfo == (m_licenses[i].getProductInfo() & lProdInfo))
        {
          return m_licenses[i].getServiceKey();
        }
      }
    }
    return null;
  }

  /**
   * Determines if the given productInfo complies with the available licenses.
   * If the given product is not licensed, the method will throw a <code>
   * RuntimeException</code> describing why the product could not be authorized.
   *
   * @param lProdInfo the productInfo (and) filter.
   */
  public void check(long lProdInfo)
  {
    String sFailReason = null;
    StringBuffer failReasons = null;
    int i;
    if(null != m_licenses && 0 != m_licenses.length)
    {
      sFailReason = null;
      failReasons = new StringBuffer(256);
      // Stops at the first license whose checkAll returns null. Reasons from earlier failures pile
      // up and are thrown only if all fail.
      for(i=0; i < m_licenses.length && null != (sFailReason = m_licenses[i].checkAll(lProdInfo)); i++)
      {
        failReasons.append("- ");
        failReasons.append(sFailReason);
        failReasons.append("\n");
      }
      if(null != sFailReason)
      {
        throw new RuntimeException(failReasons.toString());
      }
    }
    else
    {
      throw new RuntimeException("No valid licenses are available");
    }
  }

  /** 
  * return true if lProdInfo is licensed
  * @param lProdInfo the product to check
  * @see #check(long)
  */
  public boolean checkLicense(long lProdInfo)
  {
    String sFailReason = null;
    int i;
    if(null != m_licenses && 0 != m_licenses.length)
    {
      // Same rule as check, without collecting reasons.
      for(i=0; i < m_licenses.length && null != (sFailReason = m_licenses[i].checkAll(lProdInfo)); i++)
      {
        ;
      }
      if(null != sFailReason)
      {
        return false;
      }
      return true;
    }
    return false;    
  }
  
  /**
   * Determines if the given productInfo is covered by a license that has not
   * expired.  Unlike <code>enterChokePoint</code>, this method will not cause
   * the system to block.
   * If every matching license is expired, the method will throw a <code>
   * RuntimeException</code> describing why the product could not be authorized.
   *
   * @param lProdInfo the productInfo (and) filter.
   */
  public void checkDate(long lProdInfo)
  {
    String sFailReason = null;
    int i;
    if(null != m_licenses && 0 != m_licenses.length)
    {
      for(i=0; i < m_licenses.length; i++)
      {
        if(m_licenses[i].isValidProductInfo(lProdInfo))
        {
          // Stops at the first matching license that has not expired. If none match, the reason
          // stays null and nothing is thrown.
          if(null == (sFailReason = m_licenses[i].checkExpirationDate()))
          {
            break;
          }
        }
      }
      if(null != sFailReason)
      {
        // Only the last matching license's reason is reported.
        throw new RuntimeException(sFailReason);
      }
    }
    else
    {
      throw new RuntimeException("No valid licenses are available");
    }
  }

  /**
   * This method chokes the current thread so that it does not exceed the
   * max thread count imposed by the appropriate license.
   * Simultaneous calls to the given productInfo will be restricted according
   * to the license.
   *
   * @param prodInfo the productInfo (and) filter.
   */
  public void enterChokePoint(long prodInfo)
  {
    int iMaxThreads = getBestThreadCount(prodInfo);
    
    // Zero (no match) or a negative count means no limit, and exit skips the same way, so the
    // calls stay paired.
    if(iMaxThreads > 0)
    {
      int iMonitorIndex = getMonitorIndex(prodInfo);
      synchronized(m_chokeMonitors[iMonitorIndex])
      {
        // The limit is soft. After one wait, whether notified or timed out, the thread enters
        // anyway and the count may exceed iMaxThreads.
        while(m_chokeCounts[iMonitorIndex] >= iMaxThreads)
        {
          // Sleeps while holding the monitor, so each entry takes at least 50 ms.
          try { Thread.sleep(50); } catch(InterruptedException ie) {}
          try
          {
            // proceeds once notified or timed out
            m_chokeMonitors[iMonitorIndex].wait(5000);
            if(!m_bPrintedPerformanceWarning)
            {
              m_bPrintedPerformanceWarning = true;
              System.out.println("" +
                "performance is being restricted because maximum thread count of " +
                iMaxThreads + " has been reached, please " + 
                "contact Evtavel to obtain a full production license if " +
                "performance is a concern");
            }
            break;
          }
          catch(InterruptedException ie)
          {
          }
        }
        // Must be matched by exitChokePoint with the same prodInfo, or the count never drops.
        m_chokeCounts[iMonitorIndex]++;
      }
    }
  }

  /**
   * This method notifies waiting threads that resources are now available 
   * via a call to enterChokePoint.
   */
  public void exitChokePoint(long prodInfo)
  {
    int iMaxThreads = getBestThreadCount(prodInfo);
    if(iMaxThreads > 0)
    {
      int iMonitorIndex = getMonitorIndex(prodInfo);
      synchronized(m_chokeMonitors[iMonitorIndex])
      {
        // Also holds the monitor for 50 ms before releasing one waiter.
        try { Thread.sleep(50); } catch(InterruptedException ie) {}
        m_chokeCounts[iMonitorIndex]--;
        m_chokeMonitors[iMonitorIndex].notify();
      }
    }
  }

  /**
   * Gets a string representation of the license.
   */
  public String toString()
  {
    if(null != m_licenses && m_licenses.length > 0)
    {
      StringBuffer buffer = new StringBuffer(512);
      for(int i=0; i < m_licenses.length; i++)
      {
        if(0 != i)
        {
          buffer.append("\n\n");
        }
        buffer.append(m_licenses[i]);
      }
      return buffer.toString();
    }
    return "{No valid licenses are available}";
  }

  /**
   * Maps the product bits to a monitor index from 0 to 16. For example, 65536 (bit 16) gives 48 -
   * 48 = 0.
   */
  private int getMonitorIndex(long lProdInfo)
  {
    int iLeftShift = 48;
    // int shift: the shift distance wraps, so this tests bits 16 to 31
    for(int i = iLeftShift; i < 64; i++)
    {
      // At the last step, 1 << 63 is the int sign bit and sign-extends, so any bit from 31 upward
      // gives index 15.
      if(0 != (lProdInfo & (1 << i)))
      {
        return i - iLeftShift;
      }
    }
    // no bit set: use the last monitor
    return 64 - iLeftShift;
  }

  /**
   * Gets the maximum threads allowed by the licenses
   * matching the productInfo.
   *
   * @return the lowest thread count among the matching licenses,
   * or zero if no license matches.
   */
  public int getBestThreadCount(long lProdInfo)
  {
    // Lowest count among the matching licenses, so a -1 from any match yields -1. Throws rather
    // than returning when there are no licenses.
    int iLowest = Integer.MAX_VALUE;
    if(null != m_licenses && 0 != m_licenses.length)
    {
      for(int i=0; i < m_licenses.length; i++)
      {
        if(m_licenses[i].isValidProductInfo(lProdInfo))
        {
          int iThreadCount = m_licenses[i].getMaxThreads();
          if(iThreadCount < iLowest)
          {
            iLowest = iThreadCount;
          }
        }
      }
      return (iLowest == Integer.MAX_VALUE ? 0 : iLowest);
    }
    throw new RuntimeException("No valid licenses are available");
  }
 
  /**
   * For test only ...
   */
  public static void main(String args[])
  {
    try
    {
      License l = License.i();
      System.out.println(l);
      l.check(65536L);
    }
    catch(Exception e)
    {
      System.out.println("+ begin license main stack trace");
      e.printStackTrace();
      System.out.println("+ end license main stack trace");
    }
  }

  static Class licenseClass;
  
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      // Turned into an Error so the lazy class lookups need no checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
