/*
 * Binds a consumerregistryentry XML document to typed Java accessors through Apache XMLBeans. The
 * outer interface stands for the whole document and holds its root element, which is reached
 * through getConsumerregistryentry, setConsumerregistryentry and addNewConsumerregistryentry. The
 * nested Consumerregistryentry interface exposes that element's attributes. Both levels resolve
 * their SchemaType once from the same named type system. Each Factory hands that SchemaType to the
 * context type loader, so objects it creates or parses come back as the matching interface. A
 * typical read runs Factory.parse, then getConsumerregistryentry, then the attribute getters; a
 * typical build runs Factory.newInstance, then addNewConsumerregistryentry, then the setters.
 */
package com.bea.propagation.netuix.xmlbeans.consumerRegistry;

/**
 * Extending XmlObject gives each document the generic XMLBeans operations, such as validate, copy
 * and save, next to the root-element accessors declared here.
 */
public interface ConsumerregistryentryDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized. typeSystemForClassLoader loads the named
     * type system through this interface's own class loader, and resolveHandle then picks out the
     * document type by its handle. Every Factory method of the outer interface passes this value
     * to the loader, so all of them depend on it. Because this is a static initializer, an
     * exception thrown here stops the interface from initializing at all.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ConsumerregistryentryDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("consumerregistryentry52f6doctype");
    
    /**
     * Gets the "consumerregistryentry" element
     */
    com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry getConsumerregistryentry();
    
    /**
     * Sets the "consumerregistryentry" element
     */
    void setConsumerregistryentry(com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry consumerregistryentry);
    
    /**
     * Appends and returns a new empty "consumerregistryentry" element
     */
    com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry addNewConsumerregistryentry();
    
    /**
     * An XML consumerregistryentry element.
     *
     * This is a complex type.
     */
    public interface Consumerregistryentry extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Schema type of the root element's content, taken from the same type system as the
         * document type but under its own handle. Each attribute comes as a group of accessors.
         * get and set use plain Java values: String, boolean for ATTR-WSRP-REQUIRES-REG, short for
         * ATTR-WSRP-COOKIE-PROTOCOL and byte[] for the base64 ATTR-WSRP-STATE. xget and xset use
         * the XMLBeans value types XmlString, XmlAnyURI, XmlBoolean, XmlShort and XmlBase64Binary.
         * Only name also has isSetName and unsetName, so it is the one attribute whose presence
         * this interface can test or remove.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Consumerregistryentry.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("consumerregistryentryaa01elemtype");
        
        /**
         * Gets the "ATTR-WSRP-REG-HANDLE" attribute
         */
        java.lang.String getATTRWSRPREGHANDLE();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-REG-HANDLE" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRWSRPREGHANDLE();
        
        /**
         * Sets the "ATTR-WSRP-REG-HANDLE" attribute
         */
        void setATTRWSRPREGHANDLE(java.lang.String attrwsrpreghandle);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-REG-HANDLE" attribute
         */
        void xsetATTRWSRPREGHANDLE(org.apache.xmlbeans.XmlString attrwsrpreghandle);
        
        /**
         * Gets the "ATTR-WSRP-PRODUCER-HANDLE" attribute
         */
        java.lang.String getATTRWSRPPRODUCERHANDLE();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-PRODUCER-HANDLE" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRWSRPPRODUCERHANDLE();
        
        /**
         * Sets the "ATTR-WSRP-PRODUCER-HANDLE" attribute
         */
        void setATTRWSRPPRODUCERHANDLE(java.lang.String attrwsrpproducerhandle);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-PRODUCER-HANDLE" attribute
         */
        void xsetATTRWSRPPRODUCERHANDLE(org.apache.xmlbeans.XmlString attrwsrpproducerhandle);
        
        /**
         * Gets the "ATTR-WSRP-WSDL-URL" attribute
         */
        java.lang.String getATTRWSRPWSDLURL();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-WSDL-URL" attribute
         */
        org.apache.xmlbeans.XmlAnyURI xgetATTRWSRPWSDLURL();
        
        /**
         * Sets the "ATTR-WSRP-WSDL-URL" attribute
         */
        void setATTRWSRPWSDLURL(java.lang.String attrwsrpwsdlurl);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-WSDL-URL" attribute
         */
        void xsetATTRWSRPWSDLURL(org.apache.xmlbeans.XmlAnyURI attrwsrpwsdlurl);
        
        /**
         * Gets the "ATTR-WSRP-SVC-DESC-PORT-URL" attribute
         */
        java.lang.String getATTRWSRPSVCDESCPORTURL();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-SVC-DESC-PORT-URL" attribute
         */
        org.apache.xmlbeans.XmlAnyURI xgetATTRWSRPSVCDESCPORTURL();
        
        /**
         * Sets the "ATTR-WSRP-SVC-DESC-PORT-URL" attribute
         */
        void setATTRWSRPSVCDESCPORTURL(java.lang.String attrwsrpsvcdescporturl);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-SVC-DESC-PORT-URL" attribute
         */
        void xsetATTRWSRPSVCDESCPORTURL(org.apache.xmlbeans.XmlAnyURI attrwsrpsvcdescporturl);
        
        /**
         * Gets the "ATTR-WSRP-PORTLET-MNGT-PORT-URL" attribute
         */
        java.lang.String getATTRWSRPPORTLETMNGTPORTURL();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-PORTLET-MNGT-PORT-URL" attribute
         */
        org.apache.xmlbeans.XmlAnyURI xgetATTRWSRPPORTLETMNGTPORTURL();
        
        /**
         * Sets the "ATTR-WSRP-PORTLET-MNGT-PORT-URL" attribute
         */
        void setATTRWSRPPORTLETMNGTPORTURL(java.lang.String attrwsrpportletmngtporturl);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-PORTLET-MNGT-PORT-URL" attribute
         */
        void xsetATTRWSRPPORTLETMNGTPORTURL(org.apache.xmlbeans.XmlAnyURI attrwsrpportletmngtporturl);
        
        /**
         * Gets the "ATTR-WSRP-MARKUP-PORT-URL" attribute
         */
        java.lang.String getATTRWSRPMARKUPPORTURL();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-MARKUP-PORT-URL" attribute
         */
        org.apache.xmlbeans.XmlAnyURI xgetATTRWSRPMARKUPPORTURL();
        
        /**
         * Sets the "ATTR-WSRP-MARKUP-PORT-URL" attribute
         */
        void setATTRWSRPMARKUPPORTURL(java.lang.String attrwsrpmarkupporturl);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-MARKUP-PORT-URL" attribute
         */
        void xsetATTRWSRPMARKUPPORTURL(org.apache.xmlbeans.XmlAnyURI attrwsrpmarkupporturl);
        
        /**
         * Gets the "ATTR-WSRP-REQUIRES-REG" attribute
         */
        boolean getATTRWSRPREQUIRESREG();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-REQUIRES-REG" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRWSRPREQUIRESREG();
        
        /**
         * Sets the "ATTR-WSRP-REQUIRES-REG" attribute
         */
        void setATTRWSRPREQUIRESREG(boolean attrwsrprequiresreg);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-REQUIRES-REG" attribute
         */
        void xsetATTRWSRPREQUIRESREG(org.apache.xmlbeans.XmlBoolean attrwsrprequiresreg);
        
        /**
         * Gets the "ATTR-WSRP-REG-PORT-URL" attribute
         */
        java.lang.String getATTRWSRPREGPORTURL();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-REG-PORT-URL" attribute
         */
        org.apache.xmlbeans.XmlAnyURI xgetATTRWSRPREGPORTURL();
        
        /**
         * Sets the "ATTR-WSRP-REG-PORT-URL" attribute
         */
        void setATTRWSRPREGPORTURL(java.lang.String attrwsrpregporturl);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-REG-PORT-URL" attribute
         */
        void xsetATTRWSRPREGPORTURL(org.apache.xmlbeans.XmlAnyURI attrwsrpregporturl);
        
        /**
         * Gets the "ATTR-WSRP-VENDOR-NAME" attribute
         */
        java.lang.String getATTRWSRPVENDORNAME();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-VENDOR-NAME" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRWSRPVENDORNAME();
        
        /**
         * Sets the "ATTR-WSRP-VENDOR-NAME" attribute
         */
        void setATTRWSRPVENDORNAME(java.lang.String attrwsrpvendorname);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-VENDOR-NAME" attribute
         */
        void xsetATTRWSRPVENDORNAME(org.apache.xmlbeans.XmlString attrwsrpvendorname);
        
        /**
         * Gets the "ATTR-WSRP-COOKIE-PROTOCOL" attribute
         */
        short getATTRWSRPCOOKIEPROTOCOL();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-COOKIE-PROTOCOL" attribute
         */
        org.apache.xmlbeans.XmlShort xgetATTRWSRPCOOKIEPROTOCOL();
        
        /**
         * Sets the "ATTR-WSRP-COOKIE-PROTOCOL" attribute
         */
        void setATTRWSRPCOOKIEPROTOCOL(short attrwsrpcookieprotocol);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-COOKIE-PROTOCOL" attribute
         */
        void xsetATTRWSRPCOOKIEPROTOCOL(org.apache.xmlbeans.XmlShort attrwsrpcookieprotocol);
        
        /**
         * Gets the "ATTR-WSRP-DESC" attribute
         */
        java.lang.String getATTRWSRPDESC();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-DESC" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRWSRPDESC();
        
        /**
         * Sets the "ATTR-WSRP-DESC" attribute
         */
        void setATTRWSRPDESC(java.lang.String attrwsrpdesc);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-DESC" attribute
         */
        void xsetATTRWSRPDESC(org.apache.xmlbeans.XmlString attrwsrpdesc);
        
        /**
         * Gets the "ATTR-WSRP-STATE" attribute
         */
        byte[] getATTRWSRPSTATE();
        
        /**
         * Gets (as xml) the "ATTR-WSRP-STATE" attribute
         */
        org.apache.xmlbeans.XmlBase64Binary xgetATTRWSRPSTATE();
        
        /**
         * Sets the "ATTR-WSRP-STATE" attribute
         */
        void setATTRWSRPSTATE(byte[] attrwsrpstate);
        
        /**
         * Sets (as xml) the "ATTR-WSRP-STATE" attribute
         */
        void xsetATTRWSRPSTATE(org.apache.xmlbeans.XmlBase64Binary attrwsrpstate);
        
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
             * Creates a standalone, empty element of the nested type with default options. The new
             * element does not belong to any ConsumerregistryentryDocument; to get an element
             * inside a document, call addNewConsumerregistryentry on that document.
             */
            public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry newInstance() {
              // The context type loader resolves types through the current thread's context class
              // loader. The cast holds because the instance is created for
              // Consumerregistryentry.type rather than for the document type.
              return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry.type, null );
            }
            
            /**
             * Passes the given XmlOptions straight to the loader. A null argument gives the same
             * result as the no-argument overload above, which passes null itself.
             */
            public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.Consumerregistryentry.type, options );
            }
            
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
         * Creates an empty document that has no root element yet. Call addNewConsumerregistryentry
         * next, then set attributes on the element it returns.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * Options reach the loader unchanged; null here behaves exactly like the no-argument
         * overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the entire string as a document of this type. Malformed XML, or content the
          // loader cannot take as this document type, raises XmlException. Parsing alone does not
          // check attribute values against the schema, so call validate() on the result when that
          // matters.
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * XmlOptions can adjust loading, for example by asking for line numbers or by naming the
         * document source. Null gives the same result as the single-argument form.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file. Failures while reading surface as IOException, and bad XML
          // surfaces as XmlException, so callers have to handle both.
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * File variant that forwards options to the loader; null behaves like the overload above.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /**
         * Fetches the content behind the URL through the loader and parses it. Network or access
         * failures surface as IOException, while XML problems surface as XmlException.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * URL variant with options; null options match the single-argument overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /**
         * Reading raw bytes lets the parser take the character encoding from the XML declaration.
         * That matters when the data is not in the platform's default encoding.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * Stream variant with options; null options match the single-argument overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /**
         * A Reader supplies characters that are already decoded. An encoding named in the XML
         * declaration therefore does not change how this text is read.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * Reader variant with options; null options match the single-argument overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /**
         * Builds the document from the events of a StAX XMLStreamReader. Only XmlException is
         * declared here, unlike the File, URL, stream and Reader overloads, which also declare
         * IOException.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * StAX variant with options; null options match the single-argument overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /**
         * Builds the document from the content of a DOM node, for example a Document produced by a
         * DOM parser.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * DOM variant with options; null options match the single-argument overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /**
         * Reads from the XMLBeans XMLInputStream event API. That stream can itself fail with
         * XMLStreamException, in addition to the XmlException that parsing raises.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * XMLInputStream variant with options; null options match the single-argument overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        /**
         * Builds no object. It returns a stream that yields the same events as the given one and
         * checks them against this document type while they are read. Use it when the data should
         * be validated as it flows on to another consumer.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, null );
        }
        
        /**
         * Options can carry validation settings, such as an error listener set through
         * XmlOptions.setErrorListener.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
