/*
 * Defines the XMLBeans binding for an element holding an ordered, repeatable list of USER
 * children, plus a Factory that creates or parses such values. Entries are reached through
 * array-wide and index-based getters and setters, a size query, and insert, append and remove
 * calls that all share one ordered sequence. For example, with three USER children, removeUSER(0)
 * leaves two, and the entry that was at index 1 is then at index 0. Each Factory method hands
 * USERS.type to the context type loader and casts the result to USERS.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.File;
import java.io.IOException;

/**
 * An XML USERS(@).
 *
 * This is a complex type.
 */
public interface USERS extends XmlObject
{
  /**
   * Resolved when the interface is initialized, by looking up the named compiled type system
   * through this interface's class loader and selecting the USERS type by its handle. Each Factory
   * call depends on it.
   */
  public static final SchemaType type =
    (SchemaType) XmlBeans.typeSystemForClassLoader(USERS.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("users234etype");

  /**
   * Gets array of all "USER" elements
   */
  USER[] getUSERArray();

  /**
   * Gets ith "USER" element
   */
  USER getUSERArray( int i );

  /**
   * Returns number of "USER" element
   */
  int sizeOfUSERArray();

  /**
   * Sets array of all "USER" element
   */
  void setUSERArray( USER[] userArray );

  /**
   * Sets ith "USER" element
   */
  void setUSERArray( int i,
                     USER user );

  /**
   * Inserts and returns a new empty value (as xml) as the ith "USER" element
   */
  USER insertNewUSER( int i );

  /**
   * Appends and returns a new empty value (as xml) as the last "USER" element
   */
  USER addNewUSER();

  /**
   * Removes the ith "USER" element
   */
  void removeUSER( int i );

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  public static final class Factory
  {
    /**
     * Creates an empty USERS value whose list holds no USER entries until some are added. Null
     * options mean the loader's defaults.
     */
    public static USERS newInstance() {
      return (USERS) XmlBeans.getContextTypeLoader().newInstance( USERS.type, null );
    }

    /**
     * Forwards the caller's options to the loader when it creates the empty value.
     */
    public static USERS newInstance( XmlOptions options ) {
      return (USERS) XmlBeans.getContextTypeLoader().newInstance( USERS.type, options );
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static USERS parse( java.lang.String xmlAsString )
      throws XmlException
    {
      // Parses the given string against USERS.type, and malformed XML raises XmlException.
      return (USERS) XmlBeans.getContextTypeLoader().parse( xmlAsString, USERS.type, null );
    }

    public static USERS parse( java.lang.String xmlAsString,
                               XmlOptions options )
      throws XmlException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( xmlAsString, USERS.type, options );
    }

    /**
     * @param file the file from which to load an xml document
     */
    public static USERS parse( File file )
      throws XmlException,
             IOException
    {
      // Reads the file before parsing it, so I/O failures come back as IOException and XML errors
      // as XmlException.
      return (USERS) XmlBeans.getContextTypeLoader().parse( file, USERS.type, null );
    }

    public static USERS parse( File file,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( file, USERS.type, options );
    }

    public static USERS parse( java.net.URL u )
      throws XmlException,
             IOException
    {
      // Retrieves the content at the URL before parsing, and any retrieval failure raises
      // IOException.
      return (USERS) XmlBeans.getContextTypeLoader().parse( u, USERS.type, null );
    }

    public static USERS parse( java.net.URL u,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( u, USERS.type, options );
    }

    public static USERS parse( java.io.InputStream is )
      throws XmlException,
             IOException
    {
      // Parses the bytes read from the stream, and read errors raise IOException.
      return (USERS) XmlBeans.getContextTypeLoader().parse( is, USERS.type, null );
    }

    public static USERS parse( java.io.InputStream is,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( is, USERS.type, options );
    }

    public static USERS parse( java.io.Reader r )
      throws XmlException,
             IOException
    {
      // Parses already-decoded characters from the Reader, with read errors raised as IOException.
      return (USERS) XmlBeans.getContextTypeLoader().parse( r, USERS.type, null );
    }

    public static USERS parse( java.io.Reader r,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( r, USERS.type, options );
    }

    public static USERS parse( javax.xml.stream.XMLStreamReader sr )
      throws XmlException
    {
      // Builds the value from a StAX reader's events, and only XmlException is declared.
      return (USERS) XmlBeans.getContextTypeLoader().parse( sr, USERS.type, null );
    }

    public static USERS parse( javax.xml.stream.XMLStreamReader sr,
                               XmlOptions options )
      throws XmlException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( sr, USERS.type, options );
    }

    public static USERS parse( org.w3c.dom.Node node )
      throws XmlException
    {
      // Binds an existing DOM node to USERS.type instead of parsing text.
      return (USERS) XmlBeans.getContextTypeLoader().parse( node, USERS.type, null );
    }

    public static USERS parse( org.w3c.dom.Node node,
                               XmlOptions options )
      throws XmlException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( node, USERS.type, options );
    }

    public static USERS parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Reads from an XMLBeans XMLInputStream, whose stream errors arrive as XMLStreamException.
      return (USERS) XmlBeans.getContextTypeLoader().parse( xis, USERS.type, null );
    }

    public static USERS parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                               XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (USERS) XmlBeans.getContextTypeLoader().parse( xis, USERS.type, options );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Returns the given stream wrapped so that its events are validated against USERS.type as
      // they pass through. No USERS object is built.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USERS.type, null );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                  XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USERS.type, options );
    }

    /**
     * The private constructor leaves Factory usable only through its static methods.
     */
    private Factory() {
    } // No instance of this class allowed
  }
}
