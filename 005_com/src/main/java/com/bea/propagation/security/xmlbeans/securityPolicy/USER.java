/*
 * Defines the XMLBeans binding for a USER element whose only content is a name element, plus a
 * Factory that creates or parses USER values. The name can be read and set as a plain String or as
 * an XmlString. It can also be tested for presence and removed, and isSetName is the check that
 * tells an absent name apart from a present one. Each Factory method passes USER.type to the
 * context type loader and casts the result to USER.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.File;
import java.io.IOException;

/**
 * An XML USER(@).
 *
 * This is a complex type.
 */
public interface USER extends XmlObject
{
  /**
   * Holds the USER schema type, resolved from the named compiled type system through this
   * interface's class loader when the interface is first initialized. All the Factory methods
   * below pass it on, so a failed lookup affects every one of them.
   */
  public static final SchemaType type =
    (SchemaType) XmlBeans.typeSystemForClassLoader(USER.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("userf1a3type");

  /**
   * Gets the "name" element
   */
  java.lang.String getName();

  /**
   * Gets (as xml) the "name" element
   */
  XmlString xgetName();

  /**
   * True if has "name" element
   */
  boolean isSetName();

  /**
   * Sets the "name" element
   */
  void setName( java.lang.String name );

  /**
   * Sets (as xml) the "name" element
   */
  void xsetName( XmlString name );

  /**
   * Unsets the "name" element
   */
  void unsetName();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  public static final class Factory
  {
    /**
     * Returns a fresh USER. Until setName is called, isSetName reports no name. A null options
     * argument leaves the loader's defaults in force.
     */
    public static USER newInstance() {
      return (USER) XmlBeans.getContextTypeLoader().newInstance( USER.type, null );
    }

    /**
     * Passes the caller's options through to the loader so they can tune how the new value is
     * built.
     */
    public static USER newInstance( XmlOptions options ) {
      return (USER) XmlBeans.getContextTypeLoader().newInstance( USER.type, options );
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static USER parse( java.lang.String xmlAsString )
      throws XmlException
    {
      // Parses the string and binds the result to USER.type. Invalid XML is reported through
      // XmlException rather than a null result.
      return (USER) XmlBeans.getContextTypeLoader().parse( xmlAsString, USER.type, null );
    }

    public static USER parse( java.lang.String xmlAsString,
                              XmlOptions options )
      throws XmlException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( xmlAsString, USER.type, options );
    }

    /**
     * @param file the file from which to load an xml document
     */
    public static USER parse( File file )
      throws XmlException,
             IOException
    {
      // Loads the XML from a file. Problems reading it are reported as IOException, separately
      // from parse errors.
      return (USER) XmlBeans.getContextTypeLoader().parse( file, USER.type, null );
    }

    public static USER parse( File file,
                              XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( file, USER.type, options );
    }

    public static USER parse( java.net.URL u )
      throws XmlException,
             IOException
    {
      // Opens the URL and parses what it returns, with connection or read failures raised as
      // IOException.
      return (USER) XmlBeans.getContextTypeLoader().parse( u, USER.type, null );
    }

    public static USER parse( java.net.URL u,
                              XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( u, USER.type, options );
    }

    public static USER parse( java.io.InputStream is )
      throws XmlException,
             IOException
    {
      // Parses from a byte stream, and failures while reading it raise IOException.
      return (USER) XmlBeans.getContextTypeLoader().parse( is, USER.type, null );
    }

    public static USER parse( java.io.InputStream is,
                              XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( is, USER.type, options );
    }

    public static USER parse( java.io.Reader r )
      throws XmlException,
             IOException
    {
      // Parses characters supplied by a Reader, so any decoding has already been done by the
      // Reader.
      return (USER) XmlBeans.getContextTypeLoader().parse( r, USER.type, null );
    }

    public static USER parse( java.io.Reader r,
                              XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( r, USER.type, options );
    }

    public static USER parse( javax.xml.stream.XMLStreamReader sr )
      throws XmlException
    {
      // Consumes events from a StAX reader. Only XmlException is declared, because reading is done
      // through the reader's own API.
      return (USER) XmlBeans.getContextTypeLoader().parse( sr, USER.type, null );
    }

    public static USER parse( javax.xml.stream.XMLStreamReader sr,
                              XmlOptions options )
      throws XmlException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( sr, USER.type, options );
    }

    public static USER parse( org.w3c.dom.Node node )
      throws XmlException
    {
      // Binds an existing DOM node as a USER instead of parsing text.
      return (USER) XmlBeans.getContextTypeLoader().parse( node, USER.type, null );
    }

    public static USER parse( org.w3c.dom.Node node,
                              XmlOptions options )
      throws XmlException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( node, USER.type, options );
    }

    public static USER parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Accepts the XMLBeans XMLInputStream, whose read errors surface as XMLStreamException.
      return (USER) XmlBeans.getContextTypeLoader().parse( xis, USER.type, null );
    }

    public static USER parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                              XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (USER) XmlBeans.getContextTypeLoader().parse( xis, USER.type, options );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Returns a wrapping stream that validates the incoming events against USER.type while they
      // are read, rather than returning a USER.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USER.type, null );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                 XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USER.type, options );
    }

    /**
     * Blocks instantiation, so Factory is used only through its static methods.
     */
    private Factory() {
    } // No instance of this class allowed
  }
}
