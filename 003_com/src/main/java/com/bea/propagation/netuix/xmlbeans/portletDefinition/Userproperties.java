/*
 * Gives typed access, through Apache XMLBeans, to a schema complex type whose content is a
 * repeated list of string elements named ATTR_WSRP_USER_PROPERTY. The accessors read and write
 * that list in two forms: as plain Java strings, or as XmlString nodes (the x-prefixed methods).
 * The indexed forms work on one occurrence by its zero-based position, and the insert, add and
 * remove methods shift the positions of later elements. The nested Factory makes new instances or
 * parses XML from many kinds of source. Every Factory method passes the static type field to the
 * context type loader, optionally with XmlOptions, and casts the result to this interface.
 */
package com.bea.propagation.netuix.xmlbeans.portletDefinition;


/**
 * An XML userproperties(@http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0).
 *
 * This is a complex type.
 */
public interface Userproperties extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized: the compiled type system is looked
     * up on the class loader that loaded Userproperties, and the handle is then resolved inside
     * it. Every Factory method depends on this field, so the generated schema resources must be
     * reachable from that class loader before any instance can be made or parsed.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Userproperties.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("userpropertiesbb5btype");
    
    /**
     * Gets array of all "ATTR_WSRP_USER_PROPERTY" elements
     */
    java.lang.String[] getATTRWSRPUSERPROPERTYArray();
    
    /**
     * Gets ith "ATTR_WSRP_USER_PROPERTY" element
     */
    java.lang.String getATTRWSRPUSERPROPERTYArray(int i);
    
    /**
     * Gets (as xml) array of all "ATTR_WSRP_USER_PROPERTY" elements
     */
    org.apache.xmlbeans.XmlString[] xgetATTRWSRPUSERPROPERTYArray();
    
    /**
     * Gets (as xml) ith "ATTR_WSRP_USER_PROPERTY" element
     */
    org.apache.xmlbeans.XmlString xgetATTRWSRPUSERPROPERTYArray(int i);
    
    /**
     * Returns number of "ATTR_WSRP_USER_PROPERTY" element
     */
    int sizeOfATTRWSRPUSERPROPERTYArray();
    
    /**
     * Sets array of all "ATTR_WSRP_USER_PROPERTY" element
     */
    void setATTRWSRPUSERPROPERTYArray(java.lang.String[] attrwsrpuserpropertyArray);
    
    /**
     * Sets ith "ATTR_WSRP_USER_PROPERTY" element
     */
    void setATTRWSRPUSERPROPERTYArray(int i, java.lang.String attrwsrpuserproperty);
    
    /**
     * Sets (as xml) array of all "ATTR_WSRP_USER_PROPERTY" element
     */
    void xsetATTRWSRPUSERPROPERTYArray(org.apache.xmlbeans.XmlString[] attrwsrpuserpropertyArray);
    
    /**
     * Sets (as xml) ith "ATTR_WSRP_USER_PROPERTY" element
     */
    void xsetATTRWSRPUSERPROPERTYArray(int i, org.apache.xmlbeans.XmlString attrwsrpuserproperty);
    
    /**
     * Inserts the value as the ith "ATTR_WSRP_USER_PROPERTY" element
     */
    void insertATTRWSRPUSERPROPERTY(int i, java.lang.String attrwsrpuserproperty);
    
    /**
     * Appends the value as the last "ATTR_WSRP_USER_PROPERTY" element
     */
    void addATTRWSRPUSERPROPERTY(java.lang.String attrwsrpuserproperty);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ATTR_WSRP_USER_PROPERTY" element
     */
    org.apache.xmlbeans.XmlString insertNewATTRWSRPUSERPROPERTY(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ATTR_WSRP_USER_PROPERTY" element
     */
    org.apache.xmlbeans.XmlString addNewATTRWSRPUSERPROPERTY();
    
    /**
     * Removes the ith "ATTR_WSRP_USER_PROPERTY" element
     */
    void removeATTRWSRPUSERPROPERTY(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties newInstance() {
          // Passes null options, so the loader's defaults apply; the new instance has no
          // ATTR_WSRP_USER_PROPERTY elements yet, so sizeOfATTRWSRPUSERPROPERTYArray starts at
          // zero.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties newInstance(org.apache.xmlbeans.XmlOptions options) {
          // The options are handed to the loader unchanged and may be null, which behaves like the
          // no-argument form.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Malformed XML surfaces as XmlException. Parsing builds the object but does not check
          // it against the schema, so call validate() on the result when conformance matters.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as the string form, with the options given to the parser, for example to set
          // error listeners or request line numbers.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file is read by the loader, so read failures come back as IOException, kept apart
          // from XmlException for bad content.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File form with options; the two exception types keep the same split between I/O errors
          // and XML errors.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The document is fetched from the URL, so network or access failures appear as
          // IOException before any XML error can occur.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads bytes from the stream, so the parser, not the caller, works out the character
          // encoding from the XML itself.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream form with options; the same encoding handling applies.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader already delivers characters, so any encoding in the XML declaration does not
          // decide how the input is decoded.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Takes events from a StAX reader; only XmlException is declared, so stream errors reach
          // the caller in that form.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed object from a DOM node, for input that another parser has already
          // read.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM form with options passed through to the loader.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads from the older XMLBeans event stream type; this form also throws that package's
          // XMLStreamException.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Deprecated event-stream form with options.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream rather than a parsed object: the events read through it are checked
          // against type while they are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating stream form with options passed through to the loader.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
