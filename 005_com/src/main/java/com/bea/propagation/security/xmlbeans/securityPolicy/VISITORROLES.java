package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML VISITORROLES.
 *
 * This is a complex type.
 */
public interface VISITORROLES extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, through this interface's own class loader
     * rather than the context loader; every Factory method passes this same value, so new and
     * parsed instances are all bound to one schema type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(VISITORROLES.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("visitorrolesb8d2type");
    
    /**
     * Gets array of all "ROLE" elements
     */
    com.bea.propagation.security.xmlbeans.securityPolicy.ROLE[] getROLEArray();
    
    /**
     * Gets ith "ROLE" element
     */
    com.bea.propagation.security.xmlbeans.securityPolicy.ROLE getROLEArray(int i);
    
    /**
     * Returns number of "ROLE" element
     */
    int sizeOfROLEArray();
    
    /**
     * Sets array of all "ROLE" element
     */
    void setROLEArray(com.bea.propagation.security.xmlbeans.securityPolicy.ROLE[] rOLEArray);
    
    /**
     * Sets ith "ROLE" element
     */
    void setROLEArray(int i, com.bea.propagation.security.xmlbeans.securityPolicy.ROLE rOLE);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ROLE" element
     */
    com.bea.propagation.security.xmlbeans.securityPolicy.ROLE insertNewROLE(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ROLE" element
     */
    com.bea.propagation.security.xmlbeans.securityPolicy.ROLE addNewROLE();
    
    /**
     * Removes the ith "ROLE" element
     */
    void removeROLE(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty VISITORROLES with no ROLE children; null options means the loader's
         * defaults.
         */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES newInstance() {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        /**
         * Same as the no-argument form, with the caller's options forwarded unchanged.
         */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.lang.String xmlAsString) throws XmlException {
          // The loader parses with this type as the expected type. Malformed text, or content that
          // cannot be read as VISITORROLES, surfaces as XmlException, and the cast then always
          // holds.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        /**
         * Options given here affect parsing only for this call.
         */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.io.File file) throws XmlException, java.io.IOException {
          // Read failures on the file come out as IOException, kept apart from XmlException for
          // bad content.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The URL is opened and read by the loader, so network or access failures also arrive as
          // IOException.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Same contract as the File form, but the bytes come from a stream the caller supplies.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Only XmlException is declared here, because reading from an XMLStreamReader reports
          // its errors through the parse itself.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(org.w3c.dom.Node node) throws XmlException {
          // Takes the document from an existing DOM node instead of from text.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The weblogic stream forms also declare XMLStreamException for failures raised while
          // reading that stream.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /**
         * Returns a stream, not a VISITORROLES: reading from it validates events against this type
         * as they pass.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES.type, options ); }
        
        /**
         * A private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
