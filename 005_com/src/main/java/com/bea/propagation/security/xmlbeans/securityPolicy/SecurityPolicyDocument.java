package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.File;
import java.io.IOException;

/**
 * A document containing one SecurityPolicy element.
 *
 * This is a complex type.
 */
public interface SecurityPolicyDocument extends XmlObject
{
  /**
   * This is the document type, the wrapper around a single SecurityPolicy root element. It differs
   * from SecurityPolicy.type below. The Factory parse methods here expect the SecurityPolicy
   * element as the document root.
   */
  public static final SchemaType type =
    (SchemaType) XmlBeans.typeSystemForClassLoader(SecurityPolicyDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("securitypolicyd49adoctype");

  /**
   * Gets the "SecurityPolicy" element
   */
  SecurityPolicy getSecurityPolicy();

  /**
   * Sets the "SecurityPolicy" element
   */
  void setSecurityPolicy( SecurityPolicy securityPolicy );

  /**
   * Appends and returns a new empty value (as xml) as the last "SecurityPolicy" element
   */
  SecurityPolicy addNewSecurityPolicy();

  /**
   * An XML SecurityPolicy.
   *
   * This is a complex type.
   */
  public interface SecurityPolicy extends XmlObject {
    /**
     * Type of the SecurityPolicy element itself, resolved from the same type system as the
     * document type but through SecurityPolicy's class loader. Its Factory passes this value, so
     * instances made there are bound to this element type.
     */
    public static final SchemaType type =
      (SchemaType) XmlBeans.typeSystemForClassLoader(SecurityPolicy.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("securitypolicy208celemtype");

    /**
     * Gets the "RESOURCEID" element
     */
    java.lang.String getRESOURCEID();

    /**
     * Gets (as xml) the "RESOURCEID" element
     */
    org.apache.xmlbeans.XmlString xgetRESOURCEID();

    /**
     * Sets the "RESOURCEID" element
     */
    void setRESOURCEID( java.lang.String resourceid );

    /**
     * Sets (as xml) the "RESOURCEID" element
     */
    void xsetRESOURCEID( org.apache.xmlbeans.XmlString resourceid );

    /**
     * Gets the "ENTAPP" element
     */
    ENTAPP getENTAPP();

    /**
     * True if has "ENTAPP" element
     */
    boolean isSetENTAPP();

    /**
     * Sets the "ENTAPP" element
     */
    void setENTAPP( ENTAPP entapp );

    /**
     * Appends and returns a new empty value (as xml) as the last "ENTAPP" element
     */
    ENTAPP addNewENTAPP();

    /**
     * Unsets the "ENTAPP" element
     */
    void unsetENTAPP();

    /**
     * Gets the "WEBAPP" element
     */
    WEBAPP getWEBAPP();

    /**
     * Sets the "WEBAPP" element
     */
    void setWEBAPP( WEBAPP webapp );

    /**
     * Appends and returns a new empty value (as xml) as the last "WEBAPP" element
     */
    WEBAPP addNewWEBAPP();

    /**
     * Gets the "USERS" element
     */
    USERS getUSERS();

    /**
     * Sets the "USERS" element
     */
    void setUSERS( USERS users );

    /**
     * Appends and returns a new empty value (as xml) as the last "USERS" element
     */
    USERS addNewUSERS();

    /**
     * Gets the "GROUPS" element
     */
    GROUPS getGROUPS();

    /**
     * Sets the "GROUPS" element
     */
    void setGROUPS( GROUPS groups );

    /**
     * Appends and returns a new empty value (as xml) as the last "GROUPS" element
     */
    GROUPS addNewGROUPS();

    /**
     * Gets the "ROLES" element
     */
    ROLES getROLES();

    /**
     * Sets the "ROLES" element
     */
    void setROLES( ROLES roles );

    /**
     * Appends and returns a new empty value (as xml) as the last "ROLES" element
     */
    ROLES addNewROLES();

    /**
     * Gets the "ROLEDEPENDENCIES" element
     */
    ROLEDEPENDENCIES getROLEDEPENDENCIES();

    /**
     * Sets the "ROLEDEPENDENCIES" element
     */
    void setROLEDEPENDENCIES( ROLEDEPENDENCIES roledependencies );

    /**
     * Appends and returns a new empty value (as xml) as the last "ROLEDEPENDENCIES" element
     */
    ROLEDEPENDENCIES addNewROLEDEPENDENCIES();

    /**
     * Gets the "CAPABILITY" element
     */
    CAPABILITY getCAPABILITY();

    /**
     * Sets the "CAPABILITY" element
     */
    void setCAPABILITY( CAPABILITY capability );

    /**
     * Appends and returns a new empty value (as xml) as the last "CAPABILITY" element
     */
    CAPABILITY addNewCAPABILITY();

    /**
     * Gets the "DESCRIPTION" element
     */
    java.lang.String getDESCRIPTION();

    /**
     * Gets (as xml) the "DESCRIPTION" element
     */
    org.apache.xmlbeans.XmlString xgetDESCRIPTION();

    /**
     * Sets the "DESCRIPTION" element
     */
    void setDESCRIPTION( java.lang.String description );

    /**
     * Sets (as xml) the "DESCRIPTION" element
     */
    void xsetDESCRIPTION( org.apache.xmlbeans.XmlString description );

    /**
     * Gets the "POLICYUSER" element
     */
    POLICYUSER getPOLICYUSER();

    /**
     * Sets the "POLICYUSER" element
     */
    void setPOLICYUSER( POLICYUSER policyuser );

    /**
     * Appends and returns a new empty value (as xml) as the last "POLICYUSER" element
     */
    POLICYUSER addNewPOLICYUSER();

    /**
     * Gets the "resourceId" attribute
     */
    public java.lang.String getResourceId();

    /**
     * Gets (as xml) the "resourceId" attribute
     */
    public org.apache.xmlbeans.XmlString xgetResourceId();

    /**
     * Sets the "resourceId" attribute
     */
    public void setResourceId( java.lang.String resourceid );

    /**
     * Sets (as xml) the "resourceId" attribute
     */
    public void xsetResourceId( org.apache.xmlbeans.XmlString resourceid );

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
      /**
       * Makes a standalone SecurityPolicy that belongs to no document. This Factory has
       * newInstance methods only, so to read a SecurityPolicy from XML, parse a
       * SecurityPolicyDocument and call getSecurityPolicy.
       */
      public static SecurityPolicy newInstance() {
        return (SecurityPolicy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( SecurityPolicy.type,
                                                                                        null );
      }

      /**
       * Passing null here behaves exactly like newInstance().
       */
      public static SecurityPolicy newInstance( org.apache.xmlbeans.XmlOptions options ) {
        return (SecurityPolicy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( SecurityPolicy.type,
                                                                                        options );
      }

      /**
       * Private, so this nested Factory is never instantiated.
       */
      private Factory() {
      } // No instance of this class allowed
    }
  }

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  public static final class Factory
  {
    /**
     * The new document has no SecurityPolicy element until addNewSecurityPolicy or
     * setSecurityPolicy is called.
     */
    public static SecurityPolicyDocument newInstance() {
      // The context type loader belongs to the current thread's context class loader, not the one
      // that resolved type. If that loader cannot see this schema, the cast fails.
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader()
        .newInstance( SecurityPolicyDocument.type, null );
    }

    /**
     * Passing null here behaves exactly like newInstance().
     */
    public static SecurityPolicyDocument newInstance( XmlOptions options ) {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader()
        .newInstance( SecurityPolicyDocument.type, options );
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static SecurityPolicyDocument parse( java.lang.String xmlAsString )
      throws XmlException
    {
      // The string must be a complete document with SecurityPolicy at the root. Malformed XML
      // raises XmlException. The cast to SecurityPolicyDocument fails if the content loads as
      // another type.
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityPolicyDocument.type,
                                                                             null );
    }

    public static SecurityPolicyDocument parse( java.lang.String xmlAsString,
                                                XmlOptions options )
      throws XmlException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityPolicyDocument.type,
                                                                             options );
    }

    /**
     * @param file the file from which to load an xml document
     */
    public static SecurityPolicyDocument parse( File file )
      throws XmlException,
             IOException
    {
      // IOException covers failures reading the file; XmlException covers malformed or unparsable
      // content.
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( file, SecurityPolicyDocument.type, null );
    }

    public static SecurityPolicyDocument parse( File file,
                                                XmlOptions options )
      throws XmlException,
             IOException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( file, SecurityPolicyDocument.type,
                                                                             options );
    }

    /**
     * The URL is opened and read here, so network or access errors surface as IOException.
     */
    public static SecurityPolicyDocument parse( java.net.URL u )
      throws XmlException,
             IOException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( u, SecurityPolicyDocument.type, null );
    }

    public static SecurityPolicyDocument parse( java.net.URL u,
                                                XmlOptions options )
      throws XmlException,
             IOException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( u, SecurityPolicyDocument.type, options );
    }

    /**
     * The stream is consumed by this call; a stream already read past its start cannot be parsed
     * again.
     */
    public static SecurityPolicyDocument parse( java.io.InputStream is )
      throws XmlException,
             IOException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( is, SecurityPolicyDocument.type, null );
    }

    public static SecurityPolicyDocument parse( java.io.InputStream is,
                                                XmlOptions options )
      throws XmlException,
             IOException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( is, SecurityPolicyDocument.type, options );
    }

    public static SecurityPolicyDocument parse( java.io.Reader r )
      throws XmlException,
             IOException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( r, SecurityPolicyDocument.type, null );
    }

    public static SecurityPolicyDocument parse( java.io.Reader r,
                                                XmlOptions options )
      throws XmlException,
             IOException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( r, SecurityPolicyDocument.type, options );
    }

    public static SecurityPolicyDocument parse( javax.xml.stream.XMLStreamReader sr )
      throws XmlException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( sr, SecurityPolicyDocument.type, null );
    }

    public static SecurityPolicyDocument parse( javax.xml.stream.XMLStreamReader sr,
                                                XmlOptions options )
      throws XmlException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( sr, SecurityPolicyDocument.type, options );
    }

    /**
     * The node is read as the source document; its root is expected to be the SecurityPolicy
     * element.
     */
    public static SecurityPolicyDocument parse( org.w3c.dom.Node node )
      throws XmlException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( node, SecurityPolicyDocument.type, null );
    }

    public static SecurityPolicyDocument parse( org.w3c.dom.Node node,
                                                XmlOptions options )
      throws XmlException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( node, SecurityPolicyDocument.type,
                                                                             options );
    }

    /**
     * Errors from the underlying stream surface as XMLStreamException, and parse problems as
     * XmlException.
     */
    public static SecurityPolicyDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( xis, SecurityPolicyDocument.type, null );
    }

    public static SecurityPolicyDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (SecurityPolicyDocument) XmlBeans.getContextTypeLoader().parse( xis, SecurityPolicyDocument.type,
                                                                             options );
    }

    /**
     * Returns a stream that checks the events of xis against the document type; it does not build
     * a SecurityPolicyDocument.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityPolicyDocument.type, null );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                  XmlOptions options )
      throws XmlException,
             org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityPolicyDocument.type, options );
    }

    /**
     * Private, so Factory is only a holder for static methods.
     */
    private Factory() {
    } // No instance of this class allowed
  }
}
