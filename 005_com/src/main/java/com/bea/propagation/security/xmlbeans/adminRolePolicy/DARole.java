/*
 * Describes one delegated admin role as an XML complex type. It has child elements USERS, GROUPS,
 * ROLESEGMENT, DESCRIPTION and METAINFO and a name attribute, each with get and set methods, plus
 * addNew methods for the complex children. RoleRules.getRoleSegments parses a whole
 * DARolesNodeDocument and reaches each DARole through getDARoleArray. From each role it reads the
 * SEGMENTDOC string of its ROLESEGMENT, skips null or empty ones, and passes the rest to the
 * dependency parser. The nested Factory instead creates or parses a single standalone DARole, and
 * every one of its methods passes the same schema type to the context type loader.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.IOException;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML DARole(@).
 *
 * This is a complex type.
 */
public interface DARole extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, through the class loader that loaded
     * DARole. Every Factory method passes this type, so the objects they return are always DARole
     * instances. The handle string is tied to the named type system, so the two must change
     * together.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DARole.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("darole1ab7type");
    
    /**
     * Gets the "USERS" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS getUSERS();
    
    /**
     * Sets the "USERS" element
     */
    void setUSERS(com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS users);
    
    /**
     * Appends and returns a new empty "USERS" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS addNewUSERS();
    
    /**
     * Gets the "GROUPS" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS getGROUPS();
    
    /**
     * Sets the "GROUPS" element
     */
    void setGROUPS(com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS groups);
    
    /**
     * Appends and returns a new empty "GROUPS" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS addNewGROUPS();
    
    /**
     * Gets the "ROLESEGMENT" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT getROLESEGMENT();
    
    /**
     * Sets the "ROLESEGMENT" element
     */
    void setROLESEGMENT(com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT roleSegment);
    
    /**
     * Appends and returns a new empty "ROLESEGMENT" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT addNewROLESEGMENT();
    
    /**
     * Gets the "DESCRIPTION" element
     */
    java.lang.String getDESCRIPTION();
    
    /**
     * Gets (as xml) the "DESCRIPTION" element
     */
    XmlString xgetDESCRIPTION();
    
    /**
     * Sets the "DESCRIPTION" element
     */
    void setDESCRIPTION(java.lang.String description);
    
    /**
     * Sets (as xml) the "DESCRIPTION" element
     */
    void xsetDESCRIPTION(XmlString description);
    
    /**
     * Gets the "METAINFO" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO getMETAINFO();
    
    /**
     * Sets the "METAINFO" element
     */
    void setMETAINFO(com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO metainfo);
    
    /**
     * Appends and returns a new empty "METAINFO" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO addNewMETAINFO();
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A new instance starts with no child elements and no name. To build a role, call
         * addNewROLESEGMENT and the other addNew methods, and setName for the attribute.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole newInstance() {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * Same as the no-argument form, but the caller's XmlOptions apply while the instance is
         * created.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Parses one DARole from text. This is separate from the path in RoleRules, which parses
         * the enclosing roles document and gets its roles from there; malformed text raises
         * XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(String xmlAsString) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * String parse with caller options passed through to the loader, and otherwise the same as
         * the plain string form.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Reads the role from a file. An unreadable file raises IOException, while content that is
         * not well-formed XML raises XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.io.File file) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * File parse with caller options, and otherwise the same as the plain file form.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Fetches the URL's content and then parses it. Network or read failures surface as
         * IOException before any XML handling happens.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.net.URL u) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * URL parse with caller options. Fetch and parse failures are split the same way as in the
         * plain URL form.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Byte stream input, so the encoding is taken from the XML declaration or from the bytes,
         * not from the platform default.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.io.InputStream is) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * InputStream parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Takes already decoded characters. An encoding named in the XML declaration does not
         * change how this text is read.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.io.Reader r) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * Reader parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Uses the standard javax.xml.stream reader. This form declares only XmlException, unlike
         * the XMLInputStream forms below.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * StAX parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Builds the role from an existing DOM node, which avoids serializing the XML and parsing
         * it again.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * DOM parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * The XMLBeans stream overloads may also throw XMLStreamException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Default options. The type argument is the same one that every other overload passes.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * XMLInputStream parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        /**
         * Wraps the input in a stream that checks events against the DARole type as they are read.
         * Nothing is parsed into an object here.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, null );
        }
        
        /**
         * Validating wrapper with the caller's options, checking against the same DARole type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
