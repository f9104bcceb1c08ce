/*
 * Defines the XMLBeans binding for an element that holds an ordered, repeatable list of ROLE
 * children, plus a Factory that creates or parses such values. Callers can read the list whole or
 * by index, count it, replace it, or insert, append and remove single entries. All of these
 * index-based calls work on one shared ordered sequence, so inserting or removing at position i
 * shifts every later entry. Each Factory method passes the type field's schema type to the context
 * type loader and casts the result back to ROLES.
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
 * An XML ROLES(@).
 *
 * This is a complex type.
 */
public interface ROLES extends XmlObject
{
  /**
   * Resolved once, when the interface is initialized. The named compiled type system is looked up
   * through this interface's own class loader, and the handle string picks the ROLES schema type
   * inside it. Every Factory method relies on this field, so they all depend on that lookup
   * succeeding.
   */
  public static final SchemaType type =
    (SchemaType) XmlBeans.typeSystemForClassLoader(ROLES.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("roles5dc3type");

  /**
   * Gets array of all "ROLE" elements
   */
  ROLE[] getROLEArray();

  /**
   * Gets ith "ROLE" element
   */
  ROLE getROLEArray( int i );

  /**
   * Returns number of "ROLE" element
   */
  int sizeOfROLEArray();

  /**
   * Sets array of all "ROLE" element
   */
  void setROLEArray( ROLE[] roleArray );

  /**
   * Sets ith "ROLE" element
   */
  void setROLEArray( int i,
                     ROLE role );

  /**
   * Inserts and returns a new empty value (as xml) as the ith "ROLE" element
   */
  ROLE insertNewROLE( int i );

  /**
   * Appends and returns a new empty value (as xml) as the last "ROLE" element
   */
  ROLE addNewROLE();

  /**
   * Removes the ith "ROLE" element
   */
  void removeROLE( int i );

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  public static final class Factory
  {
    /**
     * Creates an empty ROLES value that is not taken from any parsed input, with null options
     * meaning the loader's defaults. The loader comes from the current thread's context class
     * loader, not the one used to resolve the type field.
     */
    public static ROLES newInstance() {
      return (ROLES) XmlBeans.getContextTypeLoader().newInstance( ROLES.type, null );
    }

    /**
     * Same as the no-argument form, but the given options are forwarded unchanged to the loader.
     */
    public static ROLES newInstance( XmlOptions options ) {
      return (ROLES) XmlBeans.getContextTypeLoader().newInstance( ROLES.type, options );
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static ROLES parse( java.lang.String xmlAsString )
      throws XmlException
    {
      // Parses the whole string as XML bound to ROLES.type. Malformed input is reported as
      // XmlException, and the cast relies on the loader building the result for that type.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, ROLES.type, null );
    }

    public static ROLES parse( java.lang.String xmlAsString,
                               XmlOptions options )
      throws XmlException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, ROLES.type, options );
    }

    /**
     * @param file the file from which to load an xml document
     */
    public static ROLES parse( File file )
      throws XmlException,
             IOException
    {
      // Reads the file and parses it. A read failure surfaces as IOException and bad XML as
      // XmlException.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( file, ROLES.type, null );
    }

    public static ROLES parse( File file,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( file, ROLES.type, options );
    }

    public static ROLES parse( java.net.URL u )
      throws XmlException,
             IOException
    {
      // Fetches the content from the URL before parsing, so access errors arrive as IOException.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( u, ROLES.type, null );
    }

    public static ROLES parse( java.net.URL u,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( u, ROLES.type, options );
    }

    public static ROLES parse( java.io.InputStream is )
      throws XmlException,
             IOException
    {
      // Builds the value from the bytes read from the stream, and read errors come back as
      // IOException.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( is, ROLES.type, null );
    }

    public static ROLES parse( java.io.InputStream is,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( is, ROLES.type, options );
    }

    public static ROLES parse( java.io.Reader r )
      throws XmlException,
             IOException
    {
      // The character-based counterpart of the stream form: it parses text that the Reader has
      // already decoded.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( r, ROLES.type, null );
    }

    public static ROLES parse( java.io.Reader r,
                               XmlOptions options )
      throws XmlException,
             IOException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( r, ROLES.type, options );
    }

    public static ROLES parse( javax.xml.stream.XMLStreamReader sr )
      throws XmlException
    {
      // Builds the value from the StAX reader's events. Unlike the file and stream forms, it
      // declares no IOException.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( sr, ROLES.type, null );
    }

    public static ROLES parse( javax.xml.stream.XMLStreamReader sr,
                               XmlOptions options )
      throws XmlException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( sr, ROLES.type, options );
    }

    public static ROLES parse( org.w3c.dom.Node node )
      throws XmlException
    {
      // Builds the value from an existing DOM node instead of from text.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( node, ROLES.type, null );
    }

    public static ROLES parse( org.w3c.dom.Node node,
                               XmlOptions options )
      throws XmlException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( node, ROLES.type, options );
    }

    public static ROLES parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Takes the XMLBeans XMLInputStream, whose own stream errors are declared as
      // XMLStreamException.
      return (ROLES) XmlBeans.getContextTypeLoader().parse( xis, ROLES.type, null );
    }

    public static ROLES parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                               XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (ROLES) XmlBeans.getContextTypeLoader().parse( xis, ROLES.type, options );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Does not build a ROLES object. It wraps the stream so that its events are checked against
      // ROLES.type as they are read.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ROLES.type, null );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                 XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ROLES.type, options );
    }

    /**
     * The private constructor keeps Factory a holder of static methods only, so no code outside it
     * can create one.
     */
    private Factory() {
    } // No instance of this class allowed
  }
}
