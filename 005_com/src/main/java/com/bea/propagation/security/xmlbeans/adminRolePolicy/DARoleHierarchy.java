/*
 * Gives typed Java access to one XML complex type with two string-valued properties, HIERARCHYXML
 * and name, each readable and writable either as a plain String or as an XmlString. The nested
 * Factory creates or parses instances. Each of its methods hands the work to the XMLBeans context
 * type loader together with the schema type held in the static type field, and the newInstance and
 * parse forms cast the returned XmlObject to this interface. Forms without an options argument
 * pass null, so they behave exactly as the matching form called with null options.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML darolehierarchy type.
 * 
 * This is a complex type.
 */

public interface DARoleHierarchy extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up once, when the interface is initialized: a compiled schema type system is loaded
     * through this interface's own class loader, and a type handle is resolved in it. If that
     * throws, initialization fails and later uses of the interface fail as well. The Factory
     * methods go through the thread's context class loader instead, so the two lookups can use
     * different loaders.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DARoleHierarchy.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("darolehierarchy4854type");
    
    /**
     * Gets the "HIERARCHYXML" value
     */
    java.lang.String getHIERARCHYXML();
    
    /**
     * Gets (as xml) the "HIERARCHYXML" value
     */
    org.apache.xmlbeans.XmlString xgetHIERARCHYXML();
    
    /**
     * Sets the "HIERARCHYXML" value
     */
    void setHIERARCHYXML(java.lang.String hierarchyxml);
    
    /**
     * Sets (as xml) the "HIERARCHYXML" value
     */
    void xsetHIERARCHYXML(org.apache.xmlbeans.XmlString hierarchyxml);
    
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
         * Creates an empty instance of this type with default options; HIERARCHYXML and name stay
         * unset until the setters or xsetters fill them.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy newInstance() {
          // The loader returns a plain XmlObject; the cast narrows it to this interface and throws
          // ClassCastException if the object does not implement it.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * Passes the caller's XmlOptions to the loader; with null it makes the very call that
         * newInstance() makes.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the entire string as XML and types the result as this schema type. Text that is
          // not well formed, or that the loader will not accept for this type, comes back as
          // XmlException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * The single-argument form passes null here, so calling this with null options gives the
         * same result.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file from disk; a failure to open or read it surfaces as IOException, apart
          // from XmlException for the content.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * File form with caller-supplied options; null gives the one-argument behaviour.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param u the uri from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the document behind the URL before parsing, so access or network failures
          // arrive as IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * URL form with options handed to the loader unchanged.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param is the inputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes raw bytes, so the XML parser works out the character encoding from the document
          // itself.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * Byte-stream form with options; null matches the one-argument form.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param r the reader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes characters that are already decoded, so an encoding named in the XML declaration
          // does not change how the text is read.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * Character-stream form with options passed straight through.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param sr the xmlstreamreader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the object from a StAX reader's events. Only XmlException is declared, so no
          // checked IOException or XMLStreamException reaches the caller from this form.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * StAX form with options; null makes it the same call as the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param node the domnode to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Reads an existing DOM node instead of markup text, typing the result as this schema
          // type.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * DOM form with options passed through unchanged.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /** @param xis the xmlinputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          // The XMLBeans stream form can also throw XMLStreamException from the stream itself, as
          // well as XmlException for content.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * Options form of the XMLBeans input stream parse; null makes it the same call as the form
         * above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy parse(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /**
         * Returns an XMLBeans input stream that checks the events of the given one against this
         * schema type as they pass. No DARoleHierarchy object is built; checking proceeds as the
         * caller reads the returned stream.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, null ); }
        
        /**
         * Validating-stream form with caller options; null matches the form above.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy.type, options ); }
        
        /**
         * Factory is also final, so with this private constructor it can be neither created nor
         * subclassed and serves only as a holder of static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
