/*
 * Declares the typed view of a members element that holds a repeatable ATTR_DEFN_LABEL string
 * child, along with a static type handle and a Factory that creates and parses instances. The
 * labels can be reached as a whole array, by index, as a count, or through insert, append and
 * remove calls. The x-prefixed forms work on XmlString nodes instead of plain strings. Following
 * the method notes, with labels a, b, c, insertATTRDEFNLABEL(1, "x") gives a, x, b, c and raises
 * sizeOfATTRDEFNLABELArray from 3 to 4, while addATTRDEFNLABEL puts the new label last.
 */
package com.bea.propagation.netuix.xmlbeans.portletCategory;


/**
 * An XML members(@http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0).
 *
 * This is a complex type.
 */
public interface Members extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved when this field is first read, from the named type system through this interface's
     * class loader. Every Factory method below passes this value to the loader, so a failed lookup
     * stops them all.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Members.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("members003dtype");
    
    /**
     * Gets array of all "ATTR_DEFN_LABEL" elements
     */
    java.lang.String[] getATTRDEFNLABELArray();
    
    /**
     * Gets ith "ATTR_DEFN_LABEL" element
     */
    java.lang.String getATTRDEFNLABELArray(int i);
    
    /**
     * Gets (as xml) array of all "ATTR_DEFN_LABEL" elements
     */
    org.apache.xmlbeans.XmlString[] xgetATTRDEFNLABELArray();
    
    /**
     * Gets (as xml) ith "ATTR_DEFN_LABEL" element
     */
    org.apache.xmlbeans.XmlString xgetATTRDEFNLABELArray(int i);
    
    /**
     * Returns number of "ATTR_DEFN_LABEL" element
     */
    int sizeOfATTRDEFNLABELArray();
    
    /**
     * Sets array of all "ATTR_DEFN_LABEL" element
     */
    void setATTRDEFNLABELArray(java.lang.String[] attrdefnlabelArray);
    
    /**
     * Sets ith "ATTR_DEFN_LABEL" element
     */
    void setATTRDEFNLABELArray(int i, java.lang.String attrdefnlabel);
    
    /**
     * Sets (as xml) array of all "ATTR_DEFN_LABEL" element
     */
    void xsetATTRDEFNLABELArray(org.apache.xmlbeans.XmlString[] attrdefnlabelArray);
    
    /**
     * Sets (as xml) ith "ATTR_DEFN_LABEL" element
     */
    void xsetATTRDEFNLABELArray(int i, org.apache.xmlbeans.XmlString attrdefnlabel);
    
    /**
     * Inserts the value as the ith "ATTR_DEFN_LABEL" element
     */
    void insertATTRDEFNLABEL(int i, java.lang.String attrdefnlabel);
    
    /**
     * Appends the value as the last "ATTR_DEFN_LABEL" element
     */
    void addATTRDEFNLABEL(java.lang.String attrdefnlabel);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ATTR_DEFN_LABEL" element
     */
    org.apache.xmlbeans.XmlString insertNewATTRDEFNLABEL(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ATTR_DEFN_LABEL" element
     */
    org.apache.xmlbeans.XmlString addNewATTRDEFNLABEL();
    
    /**
     * Removes the ith "ATTR_DEFN_LABEL" element
     */
    void removeATTRDEFNLABEL(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a new, empty Members with no labels, so sizeOfATTRDEFNLABELArray starts at 0;
         * null options selects the loader's defaults.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Same as the no-argument form, but forwards the caller's XmlOptions to the loader.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the string as XML of this type and raises XmlException on malformed input; the
          // cast is valid because the loader is given type.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // String overload with caller-supplied XmlOptions.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file. IOException covers failures in reading it, and XmlException
          // covers failures in the XML itself.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens the URL itself, so connection or access failures surface as
          // IOException.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte input lets the parser take the encoding from the XML declaration, unlike the
          // Reader overload.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader supplies characters that are already decoded, so any encoding named in the
          // XML declaration does not affect how they are read.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Input comes as StAX events from the caller's reader, so only XmlException is declared
          // and no IOException.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed value from an existing DOM node rather than from text; no I/O
          // exceptions are declared.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Overload for the older XMLInputStream API named in the deprecation note; it also
          // declares that stream's XMLStreamException.
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.portletCategory.Members parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.portletCategory.Members) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Asks the loader to wrap xis in a stream checked against this type as events pass. No
          // Members object is built.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * The private constructor blocks instances; Factory only groups static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
