package com.bea.propagation.netuix.xmlbeans.desktopInstance;

/**
 * <p>User type markup-def containing markup declaration attributes. </p>
 * <p>@see DefnType</p>
 * <p>@see MarkupDef</p> 
 */
public interface MarkupDef extends org.apache.xmlbeans.XmlObject {
    /**
	 * <p>The static type declaration associated with MarkupDef objects.</p>
	 */
    final static org.apache.xmlbeans.SchemaType type =
    	(org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MarkupDef.class.getClassLoader(),
    		"schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("markupdef890etype");

    /**
	 * <p>Get the markup definition name.</p>
	 */
    java.lang.String getATTRNAME();

    /**
	 * <p>Get the markup definition name.</p>
	 */
    org.apache.xmlbeans.XmlString xgetATTRNAME();

    /**
	 * <p>Set the markup definition name.</p>
	 */
    void setATTRNAME(java.lang.String attrname);

    /**
	 * <p>Set the markup definition name.</p>
	 */
    void xsetATTRNAME(org.apache.xmlbeans.XmlString attrname);

    /**
	 * <p>Get the markup type value.</p>
	 */
    java.lang.String getATTRMARKUPTYPE();

    /**
	 * <p>Get the markup type value.</p>
	 */
    org.apache.xmlbeans.XmlString xgetATTRMARKUPTYPE();

    /**
     * <p>Set the markup type value.</p>
     */
    void setATTRMARKUPTYPE(java.lang.String attrmarkuptype);

    /**
     * <p>Set the markup type value.</p>
     */
    void xsetATTRMARKUPTYPE(org.apache.xmlbeans.XmlString attrmarkuptype);

    /**
     * <p>Get the file name.</p>
     */
    java.lang.String getATTRFILE();

    /**
     * <p>Get the file name.</p>
     */
    org.apache.xmlbeans.XmlString xgetATTRFILE();

    /**
     * <p>Set the file name.</p>
     */
    void setATTRFILE(java.lang.String attrfile);

    /**
     * <p>Set the file name.</p>
     */
    void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile);

    /**
     * <p>Get the fixed identifier of the markup definition.</p>
     */
    short getATTRFIXEDID();

    /**
     * <p>Get the fixed identifier of the markup definition.</p>
     */
    com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId xgetATTRFIXEDID();

    /**
     * <p>Set the fixed identifier of the markup definition.</p>
     */
    void setATTRFIXEDID(short attrfixedid);

    /**
     * <p>Set the fixed identifier of the markup definition.</p>
     */
    void xsetATTRFIXEDID(com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId attrfixedid);

    /**
     * <p>Get XML that should appear at the beginning of the document.</p>
     */
    java.lang.String getATTRBEGINXML();

    /**
     * <p>Get XML that should appear at the beginning of the document.</p>
     */
    org.apache.xmlbeans.XmlString xgetATTRBEGINXML();

    /**
     * <p>Set XML that should appear at the beginning of the document.</p>
     */
    void setATTRBEGINXML(java.lang.String attrbeginxml);

    /**
     * <p>Set XML that should appear at the beginning of the document.</p>
     */
    void xsetATTRBEGINXML(org.apache.xmlbeans.XmlString attrbeginxml);

    /**
     * <p>Get XML that should appear at the end of the document.</p>
     */
    java.lang.String getATTRENDXML();

    /**
     * <p>Get XML that should appear at the end of the document.</p>
     */
    org.apache.xmlbeans.XmlString xgetATTRENDXML();

    /**
     * <p>Set XML that should appear at the end of the document.</p>
     */
    void setATTRENDXML(java.lang.String attrendxml);

    /**
     * <p>Set XML that should appear at the end of the document.</p>
     */
    void xsetATTRENDXML(org.apache.xmlbeans.XmlString attrendxml);

    /**
     * <p>Gets the "definitionType" attribute.</p>
     */
    com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType.Enum getDefinitionType();

    /**
     * <p>Gets (as xml) the "definitionType" attribute.</p>
     */
    com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType xgetDefinitionType();

    /**
     * <p>Sets the "definitionType" attribute.</p>
     */
    void setDefinitionType(com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType.Enum definitionType);

    /**
     * <p>Sets (as xml) the "definitionType" attribute.</p>
     */
    void xsetDefinitionType(com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType definitionType);

    /**
     * <p>Factory for the <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a> type.</p>
     */
    public static final class Factory {
        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef newInstance() {
            // Creates a detached, empty markup definition through the thread's context type
            // loader. To attach one to a desktop, pass it to setATTRMARKUPDEFN, or create it in
            // place with addNewATTRMARKUPDEFN on the Desktop.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type,
                null);
        }

        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * <p>@param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).</p>
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef newInstance(org.apache.xmlbeans.XmlOptions options) {
            // Same as the no-argument form but with caller options. The other overload passes
            // null, which means the defaults, so keep both in step.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type,
                options);
        }

        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param xmlAsString the XML content as a string.  
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // getATTRFIXEDID returns a short, so only a fixed id from -32768 to 32767 can be read
            // back from the parsed definition.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

       /**
     	 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param xmlAsString the XML content as a string.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            // String form with caller options. The options apply only to this call.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

      /**
     	 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param file the file with the XML content.
      */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the file itself. An unreadable file gives IOException, and malformed XML gives
            // XmlException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

      /**
     	 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param file the file with the XML content.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
      */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            // File form with caller options. The same two exceptions apply.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

      /**
     	 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param u the URL pointing to the XML content.
      */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // The URL is opened when this runs, so network or access failures surface here as
            // IOException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

      /**
     	 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param u the URL pointing to the XML content.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
      */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            // URL form with caller options.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param is the InputStream with the XML content.
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // The parser decodes the bytes from the XML declaration or byte order mark, and the
            // caller supplies no charset.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param is the InputStream with the XML content.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            // Byte stream form with caller options.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param r the Reader with the XML content.
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Text arrives already decoded by the Reader, so an encoding named in the XML
            // declaration does not change how the characters are read.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param r the Reader with the XML content.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            // Reader form with caller options.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param sr the XMLStreamReader with the XML content.
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            // Pulls events from the StAX reader. No IOException is declared, so only XmlException
            // needs handling.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param sr the XMLStreamReader with the XML content.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException {
            // StAX form with caller options.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param node the XML DOM Node.
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            // Builds the definition from an existing DOM node rather than from text.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param node the XML DOM Node.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            // DOM form with caller options.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param xis the XMLInputStream with the XML content.
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // WebLogic streaming form. Stream failures arrive as XMLStreamException, and parsing
            // failures as XmlException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

      /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef">MarkupDef</a>.</p>
		 * @param xis the XMLInputStream with the XML content.
		 * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // WebLogic form with caller options.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

        /** @param xis the input xml stream to validate */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a wrapping stream that checks events against MarkupDef. Read from the
            // returned stream, not from xis, for the checks to apply.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Validating wrapper with caller options. The same rule applies about which stream to
            // read.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef.type, options);
        }

        /**
         * Private so that the factory is used only through its static methods.
         */
        private Factory() {} // No instance of this class allowed
    }

}
