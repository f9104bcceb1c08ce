/*
 * Defines the XMLBeans typed view of a container holding a repeating USER element. The array
 * methods read the whole list or one entry by index, report its length through sizeOfUSERArray,
 * replace all or one entry, insert a fresh empty USER at an index, append one at the end, or
 * remove one. Objects returned by insertNewUSER and addNewUSER are already in the list, so setting
 * their Name fills that entry in place. The type field links the interface to the shared compiled
 * type system, and every Factory method passes it to the context type loader. As a result, new or
 * parsed documents are created as USERS.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * XML bean for the USERS schema type.
 */
public interface USERS extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialised, by the class loader that loaded
     * USERS looking up the same named type system as USER and ROLESEGMENT. resolveHandle then
     * picks the container type. Each Factory method reads this field.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(USERS.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("users8661type");
    
    /**
     * Gets array of all "USER" elements
     */
    public USER[] getUSERArray();
    
    /**
     * Gets ith "USER" element
     */
    public USER getUSERArray(int i);
    
    /**
     * Returns number of "USER" element
     */
    public int sizeOfUSERArray();
    
    /**
     * Sets array of all "USER" element
     */
    public void setUSERArray(USER[] useArray);
    
    /**
     * Sets ith "USER" element
     */
    public void setUSERArray(int i, USER use);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "USER" element
     */
    public USER insertNewUSER(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "USER" element
     */
    public USER addNewUSER();
    
    /**
     * Removes the ith "USER" element
     */
    public void removeUSER(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS newInstance() {
          // Creates an empty USERS with default options. It starts with no USER entries, and
          // entries are added afterwards with addNewUSER or insertNewUSER.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS newInstance(XmlOptions options) {
          // Empty USERS with caller options; the no-argument form is this call with null.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.lang.String xmlAsString) throws XmlException {
          // Parses a USERS document from a string; with no external read, the only declared
          // failure is XmlException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // String parse with caller options; parse(text) is the same call as parse(text, null).
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.io.File file) throws XmlException, java.io.IOException {
          // Loads the file and parses it. IOException reports a file that cannot be read, and
          // XmlException reports content that does not parse as this type.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Fetches the URL content first, so connection failures surface as IOException before
          // any XML is examined.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // URL parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Parses from bytes; the XML parser determines the encoding from the document.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          // Byte-stream parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses from characters already decoded by the Reader, so the Reader's charset governs
          // the text.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          // Reader parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds USERS from StAX events; this form declares only XmlException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(org.w3c.dom.Node node) throws XmlException {
          // Converts an existing DOM node into USERS, so no IOException can arise.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          // DOM parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        /**
         * Both XMLBeans stream forms also declare XMLStreamException, to be handled with
         * XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses null options, matching the other one-argument parses.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLBeans input stream parse with caller options.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that passes on the events of xis while checking them against the
          // USERS type, instead of building a USERS object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS.type, options );
        }
        
        /**
         * The private constructor leaves only static access, as in USERS.Factory.parse(reader).
         */
        private Factory() { } // No instance of this class allowed
    }
}
