/*
 * Supplies licenses from an XML resource found through a class loader. getLicenses parses every
 * license element into a ProductLicense with a SAX handler and then passes each one to verify.
 * Because verify always throws SecurityException, the call ends with that exception as soon as the
 * file holds at least one license. A file with no license elements gives an empty list, and a
 * missing file gives null. isValid only tests that the resource exists.
 */
package com.evtavel.collab.license;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Reads signed licenses from a <code>collab-license.xml</code> file on the class path:
 * <pre>
 * &lt;licenses&gt;
 *   &lt;license products="65600" licensee="..." type="Production" units="10"
 *            max-threads="-1" issued="2005-01-01" expires="2006-01-01"
 *            ip-addresses="10.0.0.1 10.0.0.2" service-key="..." signature="..."/&gt;
 * &lt;/licenses&gt;
 * </pre>
 * A license is handed out only when its signature verifies against the product's
 * license verification key. This installation carries no such key, so every license
 * read here is refused, and without another license source {@link License#i()} fails.
 */
public class LicenseXmlProvider implements ILicenseProvider
{
  /**
   * Resource name searched on the class path; getName also uses it to label this provider.
   */
  static final String LICENSE_FILE = "collab-license.xml";

  public List getLicenses() throws Throwable
  {
    InputStream in = getLicenseStream();
    // A missing file is reported as null, not as an empty list.
    if(null == in)
    {
      return null;
    }
    LicenseHandler handler = new LicenseHandler();
    try
    {
      XMLReader reader = XMLReaderFactory.createXMLReader();
      reader.setContentHandler(handler);
      reader.parse(new InputSource(in));
    }
    finally
    {
      // The stream is closed even when the parser throws; the parse error still propagates to the
      // caller.
      in.close();
    }
    List licenses = handler.getLicenses();
    for(int i=0; i < licenses.size(); i++)
    {
      // The first call throws SecurityException, so no list is returned once a license was parsed.
      verify((ProductLicense)licenses.get(i));
    }
    return licenses;
  }

  /**
   * Verifies the signature of a license.
   *
   * @throws SecurityException if the signature cannot be verified
   */
  private void verify(ProductLicense license)
  {
    // Always throws; the licensee name in the message says which license was refused.
    throw new SecurityException("The signature of the license for '" + license.getLicensee() +
      "' cannot be verified: no license verification key is installed");
  }

  public void handleThrowable(Throwable t)
  {
    // Errors are only printed to standard error, prefixed with the provider name.
    System.err.println(getName() + ": " + t);
  }

  public String getName()
  {
    return LICENSE_FILE + " file";
  }

  public boolean isValid()
  {
    // Only checks that the file can be opened; it is neither parsed nor verified, so this can be
    // true while getLicenses throws.
    InputStream in = getLicenseStream();
    if(null == in)
    {
      return false;
    }
    try
    {
      in.close();
    }
    catch(java.io.IOException ioe)
    {
    }
    return true;
  }

  /**
   * Search order: License's class loader, then the system class loader.
   */
  private InputStream getLicenseStream()
  {
    // The first loader that finds the resource wins, so a file next to License's classes hides one
    // on the system class path.
    InputStream in = License.class.getClassLoader().getResourceAsStream(LICENSE_FILE);
    if(null == in)
    {
      in = ClassLoader.getSystemResourceAsStream(LICENSE_FILE);
    }
    return in;
  }

  // non-public classes
  private static class LicenseHandler extends DefaultHandler
  {
    private List m_licenses = new ArrayList();

    public void startElement(String uri, String sLocalName, String sQName, Attributes attrs) throws SAXException
    {
      // Matches on the qualified name, so the root and every other element are ignored and only
      // license elements are read.
      if(!"license".equals(sQName))
      {
        return;
      }
      try
      {
        String sAddresses = attrs.getValue("ip-addresses");
        // A missing or non-numeric products or units attribute makes parseLong or parseInt throw,
        // which the catch below turns into a SAXException; a missing max-threads becomes -1.
        m_licenses.add(new ProductLicense(
          Long.parseLong(attrs.getValue("products")),
          attrs.getValue("version"),
          attrs.getValue("licensee"),
          attrs.getValue("type"),
          Integer.parseInt(attrs.getValue("units")),
          null == sAddresses ? null : sAddresses.trim().split("\\s+"),
          null == attrs.getValue("max-threads") ? -1 : Integer.parseInt(attrs.getValue("max-threads")),
          parseDate(attrs.getValue("expires")),
          parseDate(attrs.getValue("issued")),
          attrs.getValue("service-key"),
          attrs.getValue("signature")));
      }
      catch(RuntimeException re)
      {
        // Wrapping stops the parse at the first bad element, and getLicenses then throws this
        // instead of returning a partial list.
        throw new SAXException("bad license element: " + re, re);
      }
      catch(ParseException pe)
      {
        throw new SAXException("bad license date: " + pe.getMessage(), pe);
      }
    }

    private static Date parseDate(String s) throws ParseException
    {
      // A missing date attribute becomes null; any other string must match
      // License.s_licenseDateFormat or parsing throws ParseException.
      return null == s ? null : License.s_licenseDateFormat.parse(s);
    }

    List getLicenses()
    {
      return m_licenses;
    }
  }
}
