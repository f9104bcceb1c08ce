package com.bea.propagation.netuix.xmlbeans.preferenceValue;

/**
 * An XML preferencevalue document.
 *
 * This is a complex type.
 */
public interface PreferencevalueDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * The schema type is resolved once, when this interface is first initialised, from the type
     * system visible to this interface's class loader. The handle string must match an entry in
     * that type system, because every factory method and parse below relies on this field.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PreferencevalueDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("preferencevalue605edoctype");
    
    /**
     * Gets the "preferencevalue" element
     */
    PreferencevalueDocument.Preferencevalue getPreferencevalue();
    
    /**
     * Sets the "preferencevalue" element
     */
    void setPreferencevalue(PreferencevalueDocument.Preferencevalue preferencevalue);
    
    /**
     * Appends and returns a new empty "preferencevalue" element
     */
    PreferencevalueDocument.Preferencevalue addNewPreferencevalue();
    
    /**
     * An XML preferencevalue element.
     *
     * This is a complex type.
     */
    public interface Preferencevalue extends org.apache.xmlbeans.XmlObject
    {
        /**
         * The nested element type is resolved the same way from the same type system, with its own
         * handle. A preferencevalue holds an optional ATTR_SINGLE_VALUE, a repeated
         * ATTR_MULTIVALUE element indexed from 0 to sizeOfATTRMULTIVALUEArray() minus 1, and
         * optional name and multiple attributes.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Preferencevalue.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("preferencevalue39bcelemtype");
        
        /**
         * Gets the "ATTR_SINGLE_VALUE" element
         */
        java.lang.String getATTRSINGLEVALUE();
        
        /**
         * Gets (as xml) the "ATTR_SINGLE_VALUE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRSINGLEVALUE();
        
        /**
         * True if has "ATTR_SINGLE_VALUE" element
         */
        boolean isSetATTRSINGLEVALUE();
        
        /**
         * Sets the "ATTR_SINGLE_VALUE" element
         */
        void setATTRSINGLEVALUE(java.lang.String attrsinglevalue);
        
        /**
         * Sets (as xml) the "ATTR_SINGLE_VALUE" element
         */
        void xsetATTRSINGLEVALUE(org.apache.xmlbeans.XmlString attrsinglevalue);
        
        /**
         * Unsets the "ATTR_SINGLE_VALUE" element
         */
        void unsetATTRSINGLEVALUE();
        
        /**
         * Gets array of all "ATTR_MULTIVALUE" elements
         */
        java.lang.String[] getATTRMULTIVALUEArray();
        
        /**
         * Gets ith "ATTR_MULTIVALUE" element
         */
        java.lang.String getATTRMULTIVALUEArray(int i);
        
        /**
         * Gets (as xml) array of all "ATTR_MULTIVALUE" elements
         */
        org.apache.xmlbeans.XmlString[] xgetATTRMULTIVALUEArray();
        
        /**
         * Gets (as xml) ith "ATTR_MULTIVALUE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRMULTIVALUEArray(int i);
        
        /**
         * Returns number of "ATTR_MULTIVALUE" element
         */
        int sizeOfATTRMULTIVALUEArray();
        
        /**
         * Sets array of all "ATTR_MULTIVALUE" element
         */
        void setATTRMULTIVALUEArray(java.lang.String[] attrmultivalueArray);
        
        /**
         * Sets ith "ATTR_MULTIVALUE" element
         */
        void setATTRMULTIVALUEArray(int i, java.lang.String attrmultivalue);
        
        /**
         * Sets (as xml) array of all "ATTR_MULTIVALUE" element
         */
        void xsetATTRMULTIVALUEArray(org.apache.xmlbeans.XmlString[] attrmultivalueArray);
        
        /**
         * Sets (as xml) ith "ATTR_MULTIVALUE" element
         */
        void xsetATTRMULTIVALUEArray(int i, org.apache.xmlbeans.XmlString attrmultivalue);
        
        /**
         * Inserts the value as the ith "ATTR_MULTIVALUE" element
         */
        void insertATTRMULTIVALUE(int i, java.lang.String attrmultivalue);
        
        /**
         * Appends the value as the last "ATTR_MULTIVALUE" element
         */
        void addATTRMULTIVALUE(java.lang.String attrmultivalue);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "ATTR_MULTIVALUE" element
         */
        org.apache.xmlbeans.XmlString insertNewATTRMULTIVALUE(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "ATTR_MULTIVALUE" element
         */
        org.apache.xmlbeans.XmlString addNewATTRMULTIVALUE();
        
        /**
         * Removes the ith "ATTR_MULTIVALUE" element
         */
        void removeATTRMULTIVALUE(int i);
        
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
         * Gets the "multiple" attribute
         */
        boolean getMultiple();
        
        /**
         * Gets (as xml) the "multiple" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetMultiple();
        
        /**
         * True if has "multiple" attribute
         */
        boolean isSetMultiple();
        
        /**
         * Sets the "multiple" attribute
         */
        void setMultiple(boolean multiple);
        
        /**
         * Sets (as xml) the "multiple" attribute
         */
        void xsetMultiple(org.apache.xmlbeans.XmlBoolean multiple);
        
        /**
         * Unsets the "multiple" attribute
         */
        void unsetMultiple();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * The element type offers only newInstance factories. To read one from XML, parse a
             * PreferencevalueDocument and call getPreferencevalue on the result.
             */
            public static PreferencevalueDocument.Preferencevalue newInstance() {
              // The instance comes from the type loader for the current thread's context class
              // loader, so this type system must be reachable from that loader on the calling
              // thread.
              return (PreferencevalueDocument.Preferencevalue) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PreferencevalueDocument.Preferencevalue.type, null ); }
            
            public static PreferencevalueDocument.Preferencevalue newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (PreferencevalueDocument.Preferencevalue) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PreferencevalueDocument.Preferencevalue.type, options ); }
            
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
         * This creates an empty document that has no preferencevalue element yet. Call
         * addNewPreferencevalue before setting any values.
         */
        public static PreferencevalueDocument newInstance() {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PreferencevalueDocument.type, null ); }
        
        /**
         * The options argument lets the caller adjust how the instance is created. The overload
         * without options passes null, which means defaults.
         */
        public static PreferencevalueDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PreferencevalueDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static PreferencevalueDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The whole text is parsed against the document type, and input that cannot be read as
          // this document surfaces as XmlException.
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PreferencevalueDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static PreferencevalueDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file, URL, stream and reader variants can also throw IOException while the source
          // is being read.
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PreferencevalueDocument.type, options ); }
        
        public static PreferencevalueDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PreferencevalueDocument.type, options ); }
        
        public static PreferencevalueDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PreferencevalueDocument.type, options ); }
        
        public static PreferencevalueDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PreferencevalueDocument.type, options ); }
        
        /**
         * Only XmlException is declared for the StAX reader, so reading failures from it have to
         * surface through that exception.
         */
        public static PreferencevalueDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PreferencevalueDocument.type, options ); }
        
        public static PreferencevalueDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PreferencevalueDocument.type, options ); }
        
        /**
         * With the WebLogic stream, reading errors are reported as XMLStreamException, separately
         * from XmlException.
         */
        public static PreferencevalueDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PreferencevalueDocument.type, null ); }
        
        public static PreferencevalueDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PreferencevalueDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PreferencevalueDocument.type, options ); }
        
        /**
         * This returns a wrapped stream that validates events against the document type as they
         * are read. It does not build a document.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PreferencevalueDocument.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PreferencevalueDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
