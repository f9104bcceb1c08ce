/*
 * Gives typed Java access to one XML complex type that holds a repeated DARole element. Its
 * array-style accessors read all or one, count, replace all or one, insert or append a new empty
 * element, and remove one. An index names a position among the DARole children in document order.
 * With three children, removeDARole(0) moves the former elements 1 and 2 to positions 0 and 1, and
 * a following insertNewDARole(1) pushes the element then at 1 to 2. The nested Factory creates or
 * parses instances through the XMLBeans context type loader, passing the static type field each
 * time and casting the result to this interface.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML daroles type.
 * 
 * This is a complex type.
 */

public interface DARoles extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, at interface initialization, through this interface's class loader and a
     * handle lookup in the compiled type system. It is the schema type that every Factory call
     * below hands to the loader. The Factory uses the thread's context type loader, so the two
     * lookups can go through different loaders.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DARoles.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("daroles8db2type");
    
    /**
     * Gets array of all "DARole" elements
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole[] getDARoleArray();
    
    /**
     * Gets ith "DARole" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole getDARoleArray(int i);
    
    /**
     * Returns number of "DARole" element
     */
    int sizeOfDARoleArray();
    
    /**
     * Sets array of all "DARole" element
     */
    void setDARoleArray(com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole[] darole);
    
    /**
     * Sets ith "DARole" element
     */
    void setDARoleArray(int i, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole darole);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "DARole" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole insertNewDARole(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "DARole" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole addNewDARole();
    
    /**
     * Removes the ith "DARole" element
     */
    void removeDARole(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Starts an empty instance with no DARole children, so sizeOfDARoleArray() is 0 until
         * addNewDARole or insertNewDARole adds one.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles newInstance() {
          // Null as the options argument selects the loader's default behaviour; the cast narrows
          // the returned XmlObject to this interface.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * Creates the empty instance with caller-supplied XmlOptions instead of null.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the string as XML typed as this schema type; the DARole children it contains
          // are then reached through getDARoleArray in document order.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * String form with options; null options make it the same call as the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads from a file, so IOException covers problems opening or reading it and
          // XmlException covers the XML itself.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * File form with options passed through.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param u the uri from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads the content behind the URL first; failures in reaching it come back as
          // IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * URL form with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param is the inputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works from raw bytes, leaving character decoding to the XML parser.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * Byte-stream form with options; null matches the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param r the reader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works from decoded characters, so an encoding in the XML declaration has no effect on
          // how the text is read.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * Character-stream form with options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param sr the xmlstreamreader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the object from StAX events and declares only XmlException, so no checked I/O
          // or stream exception escapes.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * StAX form with options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param node the domnode to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Types an existing DOM node as this schema type instead of parsing text.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * DOM form with options passed through.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /** @param xis the xmlinputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          // Errors from the XMLBeans stream itself arrive as XMLStreamException, distinct from
          // XmlException for bad content.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * Options form of the XMLBeans stream parse; null makes it match the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles parse(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /**
         * Wraps the stream so its events are checked against this schema type as they are read.
         * Unlike parse, it yields a stream, not a DARoles object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, null ); }
        
        /**
         * Same wrapping, with caller options passed to the loader.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles.type, options ); }
        
        /**
         * Since Factory is final as well, this private constructor leaves it as a holder of static
         * methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
