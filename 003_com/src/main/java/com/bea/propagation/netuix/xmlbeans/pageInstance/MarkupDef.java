/*
 * Models a complex schema type with seven values. Five are text: ATTRNAME, ATTRMARKUPTYPE,
 * ATTRFILE, ATTRBEGINXML and ATTRENDXML. The other two are a short, ATTRFIXEDID, and
 * definitionType, drawn from DefnType. Each value has a get/set pair that works in plain Java
 * types and an xget/xset pair that works in the matching XmlBeans types, FixedId for ATTRFIXEDID
 * and DefnType for definitionType, so the schema type stays attached to the xml form.
 * getDefinitionType returns one of DefnType's three shared constants, which can be compared by
 * identity. The Factory has no newValue method, unlike the simple types beside it, so instances
 * are either parsed or created empty and filled through the setters.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance;

/**
 * Extends the general XmlObject base rather than a simple-value type such as XmlString or
 * XmlShort, so its data is read and written through the accessor pairs declared below rather than
 * through a single value.
 */
public interface MarkupDef extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface initializes, from the same named type system as DefnType,
     * FixedId and InstanceType, loaded through this interface's class loader. Because those types
     * come from one system, the FixedId and DefnType values returned by the xget accessors belong
     * to the same type system as this type. A failed lookup stops the interface from initializing.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MarkupDef.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("markupdefab83type");
    
    /**
     * Gets the ATTRNAME value
     */
    java.lang.String getATTRNAME();
    
    /**
     * Gets (as xml) the ATTRNAME value
     */
    org.apache.xmlbeans.XmlString xgetATTRNAME();
    
    /**
     * Sets the ATTRNAME value
     */
    void setATTRNAME(java.lang.String attrname);
    
    /**
     * Sets (as xml) the ATTRNAME value
     */
    void xsetATTRNAME(org.apache.xmlbeans.XmlString attrname);
    
    /**
     * Gets the ATTRMARKUPTYPE value
     */
    java.lang.String getATTRMARKUPTYPE();
    
    /**
     * Gets (as xml) the ATTRMARKUPTYPE value
     */
    org.apache.xmlbeans.XmlString xgetATTRMARKUPTYPE();
    
    /**
     * Sets the ATTRMARKUPTYPE value
     */
    void setATTRMARKUPTYPE(java.lang.String attrmarkuptype);
    
    /**
     * Sets (as xml) the ATTRMARKUPTYPE value
     */
    void xsetATTRMARKUPTYPE(org.apache.xmlbeans.XmlString attrmarkuptype);
    
    /**
     * Gets the ATTRFILE value
     */
    java.lang.String getATTRFILE();
    
    /**
     * Gets (as xml) the ATTRFILE value
     */
    org.apache.xmlbeans.XmlString xgetATTRFILE();
    
    /**
     * Sets the ATTRFILE value
     */
    void setATTRFILE(java.lang.String attrfile);
    
    /**
     * Sets (as xml) the ATTRFILE value
     */
    void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile);
    
    /**
     * Gets the ATTRFIXEDID value
     */
    short getATTRFIXEDID();
    
    /**
     * Gets (as xml) the ATTRFIXEDID value
     */
    com.bea.propagation.netuix.xmlbeans.pageInstance.FixedId xgetATTRFIXEDID();
    
    /**
     * Sets the ATTRFIXEDID value
     */
    void setATTRFIXEDID(short attrfixedid);
    
    /**
     * Sets (as xml) the ATTRFIXEDID value
     */
    void xsetATTRFIXEDID(com.bea.propagation.netuix.xmlbeans.pageInstance.FixedId attrfixedid);
    
    /**
     * Gets the ATTRBEGINXML value
     */
    java.lang.String getATTRBEGINXML();
    
    /**
     * Gets (as xml) the ATTRBEGINXML value
     */
    org.apache.xmlbeans.XmlString xgetATTRBEGINXML();
    
    /**
     * Sets the ATTRBEGINXML value
     */
    void setATTRBEGINXML(java.lang.String attrbeginxml);
    
    /**
     * Sets (as xml) the ATTRBEGINXML value
     */
    void xsetATTRBEGINXML(org.apache.xmlbeans.XmlString attrbeginxml);
    
    /**
     * Gets the ATTRENDXML value
     */
    java.lang.String getATTRENDXML();
    
    /**
     * Gets (as xml) the ATTRENDXML value
     */
    org.apache.xmlbeans.XmlString xgetATTRENDXML();
    
    /**
     * Sets the ATTRENDXML value
     */
    void setATTRENDXML(java.lang.String attrendxml);
    
    /**
     * Sets (as xml) the ATTRENDXML value
     */
    void xsetATTRENDXML(org.apache.xmlbeans.XmlString attrendxml);
    
    /**
     * Gets the definitionType value
     */
    com.bea.propagation.netuix.xmlbeans.pageInstance.DefnType.Enum getDefinitionType();
    
    /**
     * Gets (as xml) the definitionType value
     */
    com.bea.propagation.netuix.xmlbeans.pageInstance.DefnType xgetDefinitionType();
    
    /**
     * Sets the definitionType value
     */
    void setDefinitionType(com.bea.propagation.netuix.xmlbeans.pageInstance.DefnType.Enum definitiontype);
    
    /**
     * Sets (as xml) the definitionType value
     */
    void xsetDefinitionType(com.bea.propagation.netuix.xmlbeans.pageInstance.DefnType definitiontype);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with default options; each of the seven values is unset until
         * its setter or xsetter is called.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Options variant; passing null is the same as the no-argument call.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text into this type through the context type loader and casts the result;
          // the values then come back through the getters, for example getDefinitionType gives
          // DefnType.FIXED when the parsed definitionType value is "fixed". Malformed XML raises
          // XmlException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * Options overload; each pair below likewise differs only in forwarding the caller's
         * options instead of null.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File source; I/O problems surface as IOException and malformed XML as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader reads the URL's content, so failed connections arrive as IOException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte input, whose encoding the parser works out.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Character input that is already decoded.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Continues from the StAX reader's current event; only XmlException is declared.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Takes an existing DOM node, so a document already loaded as DOM can be read through
          // these accessors.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XmlBeans stream input; stream errors come back as XMLStreamException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Builds no MarkupDef; returns a wrapper stream that checks events against this type as
          // the caller consumes them.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
