/*
 * Gives typed Java access to one XML complex type that carries a single string property, name,
 * readable and writable either as a plain String or as an XmlString. The nested Factory creates or
 * parses instances by handing each call to the XMLBeans context type loader with the schema type
 * held in the static type field, then casting the result to this interface. Forms without options
 * pass null, so they behave as the options forms called with null.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML ENTAPP type.
 * 
 * This is a complex type.
 */

public interface ENTAPP extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized, by loading the compiled type system
     * through this interface's class loader and resolving a type handle in it. An exception here
     * fails initialization and breaks later uses of the interface. The Factory methods use the
     * thread's context type loader instead, so the two lookups can go through different loaders.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ENTAPP.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("entapp1a7ftype");
    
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
         * Creates an empty instance whose name stays unset until setName or xsetName supplies one.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP newInstance() {
          // The cast narrows the loader's XmlObject to this interface and throws
          // ClassCastException if the object does not implement it.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * Empty-instance form with caller-supplied XmlOptions; null gives the same call as
         * newInstance().
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML typed as this schema type. Text that is not well
          // formed, or that the loader rejects for this type, comes back as XmlException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * String form with options; null options make it the same call as the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from a file; problems opening or reading it surface as IOException, apart from
          // XmlException for the content.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * File form with options passed through.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param u the uri from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the content behind the URL before parsing, so failures in reaching it come
          // back as IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * URL form with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param is the inputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes raw bytes, leaving the XML parser to work out the character encoding from the
          // document.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * Byte-stream form with options; null matches the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param r the reader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes already decoded characters, so an encoding in the XML declaration does not
          // affect reading.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * Character-stream form with options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param sr the xmlstreamreader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the object from StAX events; only XmlException is declared, so no checked I/O
          // or stream exception escapes.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * StAX form with options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param node the domnode to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Types an existing DOM node as this schema type instead of parsing markup text.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * DOM form with options passed through.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /** @param xis the xmlinputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          // The XMLBeans stream's own errors arrive as XMLStreamException, separate from
          // XmlException for content.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * Options form of the XMLBeans stream parse; null makes it match the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP parse(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /**
         * Wraps the stream so its events are checked against this schema type as they are read. It
         * yields a stream rather than an ENTAPP object, and checking proceeds as the caller reads
         * it.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, null ); }
        
        /**
         * Same wrapping, with caller options passed to the loader.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP.type, options ); }
        
        /**
         * Factory is final too, so this private constructor leaves it as a holder of static
         * methods that can be neither created nor subclassed.
         */
        private Factory() { } // No instance of this class allowed
    }
}
