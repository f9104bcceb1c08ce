/*
 * Loads license entries from a "license.bea" XML resource and checks them through an external
 * memCheck method found by reflection. A SAX handler turns qualifying elements into Properties
 * sets, and getLicenses maps each set's component name to a product mask before wrapping all of
 * them in one BeaLicense. getCheckMethod resolves and caches the check method, isValid reports
 * whether it was found, and BeaLicense.checkAll later invokes it.
 */
package com.evtavel.collab.license;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
* Reads licenses from a license.bea file and checks them through BEA's
* license check method.
*/
public class BeaLicenseProvider implements ILicenseProvider
{
  /**
   * A license-group's product attribute must equal one of these names for its elements to be
   * collected.
   */
  private static String[] BEA_PRODUCTS = {"WebLogic Personal Messaging API", "WebLogic Portlets for Groupware Integration"};
  /**
   * Maps a component attribute value to the product mask stored in its BeaLicenseInfo; two names
   * share the same mask.
   */
  private static Object[][] BEA_COMPONENTS = {
    {"Domino Provider", new Long(65664)},
    {"Exchange/MAPI Provider", new Long(65568)},
    {"Exchange/WebDAV Provider", new Long(65600)},
    {"Portlets for Lotus Domino", new Long(65664)},
    {"Portlets for MS Exchange", new Long(65632)}
  };

  /**
   * Returns null rather than an empty list when no stream is found or the file yields no entries;
   * License.i skips null results.
   */
  public List getLicenses() throws Throwable
  {
    List licenses = new ArrayList();

    InputStream in = getLicenseStream();
    if(null == in)
    {
      return null;
    }
  
    XMLReader reader = XMLReaderFactory.createXMLReader();
    LicenseHandler handler = new LicenseHandler();
    reader.setContentHandler(handler);
    reader.parse(new InputSource(in));
    List list = handler.getProperties();
    if(0 == list.size())
    {
      return null;
    }
    // Sized to every parsed entry, but only entries with a known component fill a slot; for three
    // entries with one unknown component, the last slot stays null and BeaLicense.checkAll skips
    // it.
    BeaLicenseInfo[] infos = new BeaLicenseInfo[list.size()];
    Properties p;
    String sComp;
    Iterator it;
    String s;
    Long lValue;
    int iCount = 0;
    for(it = list.iterator(); it.hasNext();)
    {
      p = (Properties)it.next();
      sComp = p.getProperty("component");
      // Table names are distinct, so each entry fills at most one slot and iCount never exceeds
      // the array length.
      for(int i=0; i < BEA_COMPONENTS.length; i++)
      {
        s = (String)BEA_COMPONENTS[i][0];
        if(s.equals(sComp))
        {
          lValue = (Long)BEA_COMPONENTS[i][1];
          infos[iCount++] = new BeaLicenseInfo(lValue, p);
        }
      }
    }
      
    // Every entry goes into a single BeaLicense, so a non-null result holds exactly one license.
    licenses.add(new BeaLicense(infos));

    return licenses;
  }

  public void handleThrowable(Throwable t)
  {
    t.printStackTrace();
  }

  public String getName()
  {
    return "license.bea file";
  }
    
  /**
   * Valid only when the check method resolves, so License.i neither names this provider nor reads
   * the file otherwise.
   */
  public boolean isValid()
  {
    if(null == getCheckMethod())
    {
      return false;
    }
    return true;
  }

  // non-interface methods
  static Method getCheckMethod()
  {
    // A failed lookup leaves s_memCheck null, so the reflection lookup repeats on each later call.
    if(null != s_memCheck)
    {
      return s_memCheck;
    }

    String s1 = "com.bea.utils.misc.ProcessManager";
    String s2 = "memCheck";
    try
    {
      Class clazz = Class.forName(s1);
      // The (long, Properties) signature matches how BeaLicense.checkAll invokes it, with a Long
      // and the entry's properties.
      s_memCheck = clazz.getMethod(s2, new Class[] {long.class, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass });
    }
    catch(NoSuchMethodException nsm)
    {
    }
    catch(ClassNotFoundException cnf)
    {
    }
    catch(NoClassDefFoundError ncd)
    {
    }
    
    return s_memCheck;
  }


  
  /**
   * Tries the License class loader, then the system class loader, then a file path from a
   * reflected ProcessUtil method, returning the first stream found. Any exception in the last step
   * is swallowed, leaving null.
   */
  private InputStream getLicenseStream()
  {
    InputStream in = (licenseClass == null ? (licenseClass = classForName("com.evtavel.collab.license.License")) : licenseClass)
                     .getClassLoader().getResourceAsStream("license.bea");
    if(null == in)
    {
      in = ClassLoader.getSystemResourceAsStream("license.bea");
    }
    if(null == in)
    {
      try
      {
        Class processUtilsClass = Class.forName("com.bea.utils.misc.ProcessUtil");
        Method getProcessPathName = null;
        try
        {
          getProcessPathName = processUtilsClass.getMethod("getProcessPathName", new Class[] {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass});
        }
        catch(NoSuchMethodException nsm)
        {
          // Falls back to a parameterless method of the same name when the two-String version is
          // absent.
          getProcessPathName = processUtilsClass.getMethod("getProcessPathName", (Class[])null);
        }
        // A null return or a non-File result raises an exception inside the try, so the method
        // returns null.
        File licenseXml = (File)getProcessPathName.invoke(null, new Object[] {null, null});
        in = new FileInputStream(licenseXml);
      }
      catch(Exception e)
      {
      }
    }
    return in;
  }

  /**
   * Prints validity and the parsed licenses, then runs a full License check for one mask.
   */
  public static void main(String[] args) throws Throwable
  {
    final BeaLicenseProvider prov = new BeaLicenseProvider();
    System.out.println(prov.isValid());
    System.out.println(prov.getLicenses());
    License.i().check(65600L);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, which getCheckMethod catches.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // non-public classes
  private static class LicenseHandler extends DefaultHandler
  {
    /**
     * One Properties set per collected element, in document order.
     */
    private LinkedList i_properties;
    /**
     * Set by the first license element and never reset, so every later element inside a recognised
     * group is collected as well.
     */
    private boolean i_bValid;
    private String i_sProduct;
    private String i_sRelease;

    public LicenseHandler()
    {
      i_sProduct = null;
      i_sRelease = null;
      
      i_properties = new LinkedList();
      i_bValid = false;
    }

    private boolean isValidProduct(String sProduct)
    {
      boolean bFound = false;

      for(int i = 0; i < BEA_PRODUCTS.length; i++)
      {
        if(BEA_PRODUCTS[i].equals(sProduct))
        {
          bFound |= true;
        }
      }
      return bFound;
    }

    /**
     * For example, a license element with component "Domino Provider" inside a group with a listed
     * product yields product, release, component, ip and, if present, units. Child elements inside
     * the group are collected too, each with its own attributes.
     */
    public void startElement(String uri, String sLocalName, String sQName, Attributes attrs) throws SAXException
    {
      String sComponent = attrs.getValue("component");
      String sProduct = attrs.getValue("product");
      String sRelease = attrs.getValue("release");
      String sUnits = attrs.getValue("units");

      // An unlisted product leaves i_sProduct unchanged, which is null after a closed group, so
      // its elements are not collected.
      if(sQName.equals("license-group"))
      {
        if(null != sProduct && isValidProduct(sProduct))
        {
          i_sProduct = sProduct;
          i_sRelease = sRelease;
        }
      }
      if(sQName.equals("license"))
      {
        i_bValid = true;
      }

      if(null != i_sProduct && i_bValid)
      {
        Properties p = new Properties();
        if(null != i_sProduct) 
        {
          p.put("product", i_sProduct);
        }
        if(null != i_sRelease) 
        {
          p.put("release", i_sRelease);
        }
        if(null != sComponent) 
        {
          p.put("component", sComponent);
        }
        p.put("ip", "");
        if(null != sUnits) 
        {
          p.put("units", sUnits);
        }
        i_properties.add(p);
      }
    }

    /**
     * Clearing the product at the group's end stops collection until the next recognised group
     * opens.
     */
    public void endElement(String uri, String sLocalName, String sQName) throws SAXException
    {
      if(null != i_sProduct)
      {
        if(sQName.equals("license-group"))
        {
          i_sProduct = null;
        }
      }
    }

    public List getProperties()
    {
      return i_properties;
    }
  }

  /**
   * Cached result of getCheckMethod, shared by all instances.
   */
  private static Method s_memCheck = null;
  static Class propertiesClass;
  static Class licenseClass;
  static Class stringClass;
}
