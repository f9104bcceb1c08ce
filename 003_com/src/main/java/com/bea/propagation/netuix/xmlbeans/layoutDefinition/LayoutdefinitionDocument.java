/*
 * Declares the typed view of a document whose root is one layoutdefinition element, along with the
 * nested type for that element. That element carries ATTR_FILE, ATTR_FILE_DELETED and ATTR_WEBAPP
 * child elements and an optional name attribute. Each property has a plain getter and setter pair
 * plus an x-prefixed pair that works on XmlString or XmlBoolean nodes. Only name has isSet and
 * unset methods. Callers obtain instances through the nested Factory classes, which hand every
 * request to the context type loader together with the matching static type field and cast the
 * result back to the interface.
 */
package com.bea.propagation.netuix.xmlbeans.layoutDefinition;


/**
 * A document containing one layoutdefinition(@http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0) element.
 *
 * This is a complex type.
 */
public interface LayoutdefinitionDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved when this field is first read. The type system is loaded by name through this
     * interface's own class loader, and the document type is then looked up by its handle. If
     * either step fails, the error appears at that first read, and every Factory method below
     * depends on this value.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(LayoutdefinitionDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("layoutdefinition88c8doctype");
    
    /**
     * Gets the "layoutdefinition" element
     */
    com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument.Layoutdefinition getLayoutdefinition();
    
    /**
     * Sets the "layoutdefinition" element
     */
    void setLayoutdefinition(com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument.Layoutdefinition layoutdefinition);
    
    /**
     * Appends and returns a new empty "layoutdefinition" element
     */
    com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument.Layoutdefinition addNewLayoutdefinition();
    
    /**
     * An XML layoutdefinition(@http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0).
     *
     * This is a complex type.
     */
    public interface Layoutdefinition extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Same lookup as the outer type field, but for the layoutdefinition element's own type.
         * Both fields name the same type system, and nested interfaces share the outer interface's
         * class loader.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Layoutdefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("layoutdefinitione10felemtype");
        
        /**
         * Gets the "ATTR_FILE" element
         */
        java.lang.String getATTRFILE();
        
        /**
         * Gets (as xml) the "ATTR_FILE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRFILE();
        
        /**
         * Sets the "ATTR_FILE" element
         */
        void setATTRFILE(java.lang.String attrfile);
        
        /**
         * Sets (as xml) the "ATTR_FILE" element
         */
        void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile);
        
        /**
         * Gets the "ATTR_FILE_DELETED" element
         */
        boolean getATTRFILEDELETED();
        
        /**
         * Gets (as xml) the "ATTR_FILE_DELETED" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRFILEDELETED();
        
        /**
         * Sets the "ATTR_FILE_DELETED" element
         */
        void setATTRFILEDELETED(boolean attrfiledeleted);
        
        /**
         * Sets (as xml) the "ATTR_FILE_DELETED" element
         */
        void xsetATTRFILEDELETED(org.apache.xmlbeans.XmlBoolean attrfiledeleted);
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        java.lang.String getATTRWEBAPP();
        
        /**
         * Gets (as xml) the "ATTR_WEBAPP" element
         */
        org.apache.xmlbeans.XmlString xgetATTRWEBAPP();
        
        /**
         * Sets the "ATTR_WEBAPP" element
         */
        void setATTRWEBAPP(java.lang.String attrwebapp);
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        void xsetATTRWEBAPP(org.apache.xmlbeans.XmlString attrwebapp);
        
        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();
        
        /**
         * True if has "name" attribute
         */
        boolean isSetName();
        
        /**
         * Sets the "name" attribute
         */
        void setName(java.lang.String name);
        
        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(org.apache.xmlbeans.XmlString name);
        
        /**
         * Unsets the "name" attribute
         */
        void unsetName();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Returns a new, empty Layoutdefinition of the element type. Null options means the
             * loader's default settings apply, and the cast is valid because the loader is asked
             * for exactly this type.
             */
            public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument.Layoutdefinition newInstance() {
              return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument.Layoutdefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
            
            /**
             * Same as the no-argument form, but passes the caller's XmlOptions through to the
             * loader for this one creation.
             */
            public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument.Layoutdefinition newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument.Layoutdefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
            
            /**
             * The private constructor keeps Factory a holder of static methods only.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new empty document of the outer type. It holds no layoutdefinition element
         * until setLayoutdefinition or addNewLayoutdefinition adds one.
         */
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Overload that forwards the caller's XmlOptions to the loader instead of null.
         */
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML and asks the loader for a document of this type.
          // Malformed XML, or a root element that does not match the type, raises XmlException
          // rather than returning null.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Forwards options to the parse, for example to change how errors are reported or how
          // the input is read.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file. IOException covers failures in opening or reading it, and
          // XmlException covers problems in the XML content.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File overload with caller-supplied XmlOptions.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens and reads the URL itself, so network or access failures surface as
          // IOException.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte input lets the parser take the encoding from the XML declaration or detect it,
          // unlike the Reader overload.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader supplies characters that are already decoded, so the encoding named in the
          // XML declaration does not change how the input is read.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Input arrives as StAX events pulled from the caller's reader, so only XmlException is
          // declared and no IOException.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed document from an existing DOM node instead of from text, so no I/O
          // exceptions are declared.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Overload for the older XMLInputStream API named in the deprecation note; it also
          // declares that stream's XMLStreamException.
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Asks the loader to wrap xis in a stream that checks events against this type as they
          // are read. No document object is built here.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options overload of the validating wrapper; the options go to the loader along with
          // the type.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * The private constructor blocks instances; every member of this Factory is static.
         */
        private Factory() { } // No instance of this class allowed
    }
}
