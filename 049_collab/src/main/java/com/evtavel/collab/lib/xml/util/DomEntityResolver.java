/*
 * Resolves external entities from the class path. A system id must begin with the configured
 * prefix, and the rest of it is appended to the local prefix to form a resource name. Any other
 * system id, or a resource that cannot be found, aborts the parse with a SAXException that names
 * the parsed file.
 */
package com.evtavel.collab.lib.xml.util;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.net.URL;

public class DomEntityResolver 
	implements EntityResolver 
{
  private static final String SYSTEM_ID_PREFIX =
    "http://www.bea.com/xml/";
  private String m_sParsedFile;
  private String m_sLocalPrefix;
  private String m_sSystemIdPrefix;

  public DomEntityResolver(String sParsedFile, String sLocalPrefix) 
  {
    this(sParsedFile, sLocalPrefix, SYSTEM_ID_PREFIX);
  }

  public DomEntityResolver(
    String sParsedFile, String sLocalPrefix, String sSystemIdPrefix) 
  {
    m_sParsedFile = sParsedFile;
    m_sLocalPrefix = sLocalPrefix;
    m_sSystemIdPrefix = sSystemIdPrefix;
  }

  public InputSource resolveEntity(String sPublicID, String sSystemID)
    throws SAXException
  {
    ClassLoader loader =  this.getClass().getClassLoader();
    if (!sSystemID.startsWith(m_sSystemIdPrefix)) 
    {
      throw new SAXException("must use a DTD in "+
                             m_sSystemIdPrefix+" for "+
                             m_sParsedFile);
    }
    // map the system id onto a class path resource under the local prefix
    String sFileName = 
      m_sLocalPrefix + sSystemID.substring(m_sSystemIdPrefix.length());

    URL dtdURL = loader.getResource(sFileName);
    if (dtdURL == null) 
    {
      throw new SAXException(sFileName+" not found");
    } 
    else 
    {
      // Using the resource URL as the system id lets relative references inside the DTD resolve
      // against the resource's location, while the byte stream supplies the DTD content itself.
      InputSource source = new InputSource(dtdURL.toString());
      source.setByteStream(loader.getResourceAsStream(sFileName));
      return source;
    }
  }
}
