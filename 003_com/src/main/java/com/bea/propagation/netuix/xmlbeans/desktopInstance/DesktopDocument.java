package com.bea.propagation.netuix.xmlbeans.desktopInstance;

/**
 * <p>An XML document of type {@link Desktop}.</p>
 * <p>@see Desktop</p> 
 */
public interface DesktopDocument extends org.apache.xmlbeans.XmlObject {
    /**
     * <p>The static type declaration associated with DesktopDocument objects.</p>
     */
    final static org.apache.xmlbeans.SchemaType type =
    	(org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DesktopDocument.class.getClassLoader(),
        	"schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("desktopd49fdoctype");

    /**
     * <p>The root desktop element.</p>
     */
    Desktop getDesktop();

    /**
     * <p>Set the root desktop element.</p>
     */
    void setDesktop(Desktop desktop);

    /**
     * <p>Create a new desktop element of the appropriate type.</p>
     * <p>@return a newly created empty desktop element.</p>
     */
    Desktop addNewDesktop();

    /**
     * <p>Compiled class for Desktop element type.</p>
     */
    public static interface Desktop extends org.apache.xmlbeans.XmlObject {
        /**
         * Resolved once, when this nested interface is initialized, from the same compiled type
         * system as the document type but under its own handle. Both strings must match the schema
         * system that this class loader can find, because every Desktop factory call depends on
         * this type.
         */
        final static org.apache.xmlbeans.SchemaType type =
        	(org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Desktop.class.getClassLoader(),
        		"schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("desktop8d17elemtype");

        /**
         * <p>Get the desktop path of the desktop.</p>
         */
        java.lang.String getATTRDESKTOPPATH();

        /**
         * <p>Get the desktop path of the desktop.</p>
         */
        org.apache.xmlbeans.XmlString xgetATTRDESKTOPPATH();

        /**
         * <p>Set the desktop path of the desktop.</p>
         */
        void setATTRDESKTOPPATH(java.lang.String attrdesktoppath);

        /**
         * <p>Set the desktop path of the desktop.</p>
         */
        void xsetATTRDESKTOPPATH(org.apache.xmlbeans.XmlString attrdesktoppath);

        /**
         * <p>Get the portal path of the desktop.</p>
         */
        java.lang.String getATTRPORTALPATH();

        /**
         * <p>Get the portal path of the desktop.</p>
         */
        org.apache.xmlbeans.XmlString xgetATTRPORTALPATH();

        /**
         * <p>Set the portal path of the desktop.</p>
         */
        void setATTRPORTALPATH(java.lang.String attrportalpath);

        /**
         * <p>Set the portal path of the desktop.</p>
         */
        void xsetATTRPORTALPATH(org.apache.xmlbeans.XmlString attrportalpath);

        /**
         * <p>Get the webapp of the desktop.</p>
         */
        java.lang.String getATTRWEBAPP();

        /**
         * <p>Get the webapp of the desktop.</p>
         */
        org.apache.xmlbeans.XmlString xgetATTRWEBAPP();

        /**
         * <p>Set the webapp of the desktop.</p>
         */
        void setATTRWEBAPP(java.lang.String attrwebapp);

        /**
         * <p>Set the webapp of the desktop.</p>
         */
        void xsetATTRWEBAPP(org.apache.xmlbeans.XmlString attrwebapp);

        /**
         * <p>Get the markup definition that is associated with the desktop.</p>
         */
        com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef getATTRMARKUPDEFN();

        /**
         * <p>Set the markup definition that is associated with the desktop.</p>
         */
        void setATTRMARKUPDEFN(com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef attrmarkupdefn);

        /**
         * <p>Create a new markup definition associated with the desktop.</p>
         */
        com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef addNewATTRMARKUPDEFN();

        /**
         * <p>Get the look and feel label associated with the desktop.</p>
         */
        java.lang.String getATTRLAFLABEL();

        /**
         * <p>Get the look and feel label associated with the desktop.</p>
         */
        org.apache.xmlbeans.XmlString xgetATTRLAFLABEL();

        /**
         * <p>Set the look and feel label associated with the desktop.</p>
         */
        void setATTRLAFLABEL(java.lang.String attrlaflabel);

        /**
         * <p>Set the look and feel label associated with the desktop.</p>
         */
        void xsetATTRLAFLABEL(org.apache.xmlbeans.XmlString attrlaflabel);

        /**
         * <p>Get the shell label that is associated with the desktop.</p>
         */
        java.lang.String getATTRSHELLLABEL();

        /**
         * <p>Get the shell label that is associated with the desktop.</p>
         */
        org.apache.xmlbeans.XmlString xgetATTRSHELLLABEL();

        /**
         * <p>Set the shell label that is associated with the desktop.</p>
         */
        void setATTRSHELLLABEL(java.lang.String attrshelllabel);

        /**
         * <p>Set the shell label that is associated with the desktop.</p>
         */
        void xsetATTRSHELLLABEL(org.apache.xmlbeans.XmlString attrshelllabel);

        /**
         * <p>Get the instance title that is associated with the desktop.</p>
         */
        java.lang.String getATTRINSTANCETITLE();

        /**
         * <p>Get the instance title that is associated with the desktop.</p>
         */
        org.apache.xmlbeans.XmlString xgetATTRINSTANCETITLE();

        /**
         * <p>Set the instance title that is associated with the desktop.</p>
         */
        void setATTRINSTANCETITLE(java.lang.String attrinstancetitle);

        /**
         * <p>Set the instance title that is associated with the desktop.</p>
         */
        void xsetATTRINSTANCETITLE(org.apache.xmlbeans.XmlString attrinstancetitle);

        /**
         * <p>Get the "name" attribute.</p>
         */
        java.lang.String getName();

        /**
         * <p>Get (as xml) the "name" attribute.</p>
         */
        org.apache.xmlbeans.XmlString xgetName();

        /**
         * <p>True if has "name" attribute.</p>
         */
        boolean isSetName();

        /**
         * <p>Set the "name" attribute.</p>
         */
        void setName(java.lang.String name);

        /**
         * <p>Set (as xml) the "name" attribute.</p>
         */
        void xsetName(org.apache.xmlbeans.XmlString name);

        /**
         * <p>Unset the "name" attribute.</p>
         */
        void unsetName();

        /**
         * This returns a primitive, so an absent custom attribute cannot be told apart from false
         * here. Call isSetCustom first when absence matters. Unlike the ATTR accessors, custom,
         * name and username come with isSet and unset methods, so only these three expose a
         * presence check.
         */
        boolean getCustom();

        /**
         * Gives the value as an XmlBoolean, keeping the schema view of the attribute, for code
         * that needs the XML form rather than the Java boolean.
         */
        org.apache.xmlbeans.XmlBoolean xgetCustom();

        /**
         * <p>True if has "custom" attribute.</p>
         */
        boolean isSetCustom();

        /**
         * A boolean cannot carry null, so unsetCustom is the only way back to an absent attribute
         * after a value has been set.
         */
        void setCustom(boolean custom);

        /**
         * Takes the typed XML form. Pair it with xgetCustom to carry the value between documents
         * without going through a Java boolean.
         */
        void xsetCustom(org.apache.xmlbeans.XmlBoolean custom);

        /**
         * <p>Unset the "custom" attribute.</p>
         */
        void unsetCustom();

        /**
         * Check isSetUsername before relying on the returned string, because the attribute is
         * optional and its absence has to be told apart from an empty name.
         */
        java.lang.String getUsername();

        /**
         * XML-typed view of username, for code that needs the schema value rather than a plain
         * String.
         */
        org.apache.xmlbeans.XmlString xgetUsername();

        /**
         * <p>True if has "username" attribute.</p>
         */
        boolean isSetUsername();

        /**
         * Setting any string, including an empty one, leaves the attribute present. Use
         * unsetUsername to remove it.
         */
        void setUsername(java.lang.String username);

        /**
         * Counterpart of xgetUsername, taking an XmlString instead of a Java String.
         */
        void xsetUsername(org.apache.xmlbeans.XmlString username);

        /**
         * <p>Unset the "username" attribute.</p>
         */
        void unsetUsername();

        /**
         * <p>Factory for the <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop">DesktopDocument.Desktop</a> element.</p>
         */
        public static final class Factory {
        	/**
        	 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop">DesktopDocument.Desktop</a>.</p>
             */
            public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop newInstance() {
                // The Desktop factory has no parse methods. To read a desktop from XML, parse a
                // DesktopDocument and call getDesktop. A null options argument means the default
                // options are used.
                return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop.type,
                null);
            }

            /**
			 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop">DesktopDocument.Desktop</a>.</p>
			 * <p>@param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).</p>
             */
            public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop newInstance(org.apache.xmlbeans.XmlOptions options) {
                // Same as the no-argument form but with caller options. Keep the two overloads in
                // step.
                return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop.type,
                options);
            }

            /**
             * Private so that the factory is reached only through its static methods.
             */
            private Factory() {} // No instance of this class allowed

        }
    }

    /**
	 * <p>Factory for the <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument">DesktopDocument</a> document.</p>
	 */
    public static final class Factory {
        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument">DesktopDocument</a>.</p>
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument newInstance() {
            // Creates an empty document through the thread's context type loader, so the loader in
            // force at call time decides which type system serves the request. Add the root
            // afterwards with addNewDesktop or setDesktop.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument">DesktopDocument</a>.</p>
		 * <p>@param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).</p>
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // Parses the whole string as a desktop document. Malformed text is reported as
            // XmlException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the file itself. An unreadable file gives IOException, and malformed XML gives
            // XmlException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            options);
        }

        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // The URL is opened when this runs, so network or access failures surface here as
            // IOException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, options);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // The parser decodes the bytes itself from the XML declaration or byte order mark, so
            // the caller supplies no charset.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            options);
        }

        /** @param reader the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.io.Reader reader) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Characters arrive already decoded by the Reader, so an encoding named in the XML
            // declaration does not change how they are read.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(reader, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(java.io.Reader reader, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(reader, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            options);
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            // Takes events from the StAX reader. Only XmlException is declared here, with no
            // IOException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            options);
        }

        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            // Builds the document from an existing DOM node rather than from text.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            options);
        }

        /** Parses from a WebLogic streaming XML input stream */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // WebLogic streaming form. Stream failures arrive as XMLStreamException, and parsing
            // failures as XmlException.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type,
            options);
        }

        /** @param xis the input xml stream to validate */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a wrapping stream that checks events against the desktop document type. Read
            // from the returned stream, not from xis, for the checks to apply.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, null);
        }

        /** @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).*/
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.type, options);
        }

        /**
         * Private so that the factory is reached only through its static methods.
         */
        private Factory() {} // No instance of this class allowed
    }

}
