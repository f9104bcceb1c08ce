/*
 * Defines the XMLBeans typed view of a user element that carries one string value, Name. That
 * value is readable and writable either as a Java String or, through the x-prefixed methods, as a
 * schema-typed XmlString. The type field binds the interface to a compiled schema type system
 * found through its own class loader. Each Factory method passes that type to the context type
 * loader, so objects built empty or parsed from a string, file, URL, stream, reader, StAX reader,
 * DOM node or XMLBeans input stream all come back as USER. USERS hands out these objects from its
 * USER array.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * XML bean for the USER schema type.
 */
public interface USER extends XmlObject
{
    /**
     * Looked up once, at interface initialisation, from the same named type system the sibling
     * element types use; resolveHandle selects the user type within it. All Factory methods depend
     * on this field, so a failed lookup leaves none of them usable.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(USER.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("userde6ctype");
    
    /**
     * Gets the "Name" value
     */
    public java.lang.String getName();
    
    /**
     * Gets (as xml) the "Name" value
     */
    public XmlString xgetName();
    
    /**
     * Sets the "Name" value
     */
    public void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "Name" value
     */
    public void xsetName(XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Makes an empty USER with default options; the result has no Name until setName or
         * xsetName is called.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER newInstance() {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        /**
         * Creates the same empty USER but with caller options; the no-argument form is this call
         * with null.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.lang.String xmlAsString) throws XmlException {
          // Parses in-memory XML text; because nothing is fetched, failures arrive only as
          // XmlException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        /**
         * String parse with caller options; parse(text) and parse(text, null) do the same thing.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the file before parsing. A missing or unreadable file gives IOException, and
          // unparseable content gives XmlException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        /**
         * File parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Fetches the URL and parses what it returns, so network or access failures show up as
          // IOException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        /**
         * URL parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Parses from bytes, which leaves working out the character encoding to the XML parser.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        /**
         * Byte-stream parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses from already decoded characters, so the encoding was fixed by whoever built the
          // Reader.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        /**
         * Reader parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds a USER from StAX events; only XmlException can escape, unlike the file and
          // stream forms.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(org.w3c.dom.Node node) throws XmlException {
          // Converts an existing DOM node into a USER, so there is no I/O and no IOException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          // DOM parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        /**
         * Builds a USER from an XMLBeans input stream using default options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Callers of the XMLBeans stream forms must handle XMLStreamException as well as
          // XmlException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLBeans input stream parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that passes on the events of xis while checking them against the USER
          // type; no USER object is created.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream variant with caller options instead of null.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER.type, options );
        }
        
        /**
         * With the constructor private, every use goes through the static methods, such as
         * USER.Factory.newInstance().
         */
        private Factory() { } // No instance of this class allowed
    }
}
