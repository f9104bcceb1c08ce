package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML WEBAPP.
 *
 * This is a complex type.
 */
public interface WEBAPP extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, from the same type system name as the
     * other securityPolicy types; every Factory method below passes this value as the expected
     * type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(WEBAPP.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("webapp449ctype");
    
    /**
     * Gets the "name" value
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" value
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" value
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" value
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty WEBAPP whose name is not yet set; null options means the loader's
         * defaults.
         */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP newInstance() {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        /**
         * Same as the no-argument form, with the caller's options forwarded unchanged.
         */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.lang.String xmlAsString) throws XmlException {
          // The loader parses with WEBAPP as the expected type. Malformed text, or content that
          // cannot be read as WEBAPP, surfaces as XmlException before the cast.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.io.File file) throws XmlException, java.io.IOException {
          // IOException covers failures reading the file; XmlException covers bad content.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader opens the URL itself, so connection failures also arrive as IOException.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Same contract as the File form, with bytes taken from the caller's stream.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Only XmlException is declared for the XMLStreamReader forms.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the value from an existing DOM node instead of from text.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The weblogic stream forms also declare XMLStreamException for failures in that stream.
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /**
         * Returns a validating wrapper stream, not a WEBAPP; checks happen as events are read.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP.type, options ); }
        
        /**
         * A private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
