/*
 * Defines a schema simple type whose values are XML shorts. It is the typed view of the fixed
 * identifier that MarkupDef exposes two ways: as a plain short through getATTRFIXEDID and as this
 * type through xgetATTRFIXEDID. The static type field is resolved once, when the interface is
 * initialized, by looking up a handle in the compiled type system reached through this interface's
 * own class loader. The nested Factory holds every creation path: newValue builds an instance
 * straight from that schema type, and each newInstance and parse overload passes the same type to
 * the context type loader, with null options when the caller gives none.
 */
package com.bea.propagation.netuix.xmlbeans.desktopInstance;

/**
 * <p>User type fixed-id.</p>
 */
public interface FixedId extends org.apache.xmlbeans.XmlShort {
    /**
	 * <p>The static type declaration associated with FixedId objects.</p>
	 */ 
    final static org.apache.xmlbeans.SchemaType type =
    	(org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(FixedId.class.getClassLoader(),
    		"schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("fixedid951ctype");

	/**
	 * Holder of static creation methods. Each method casts the loader's result to FixedId, so the
	 * schema type handed to the loader has to stay FixedId.type for the cast to hold.
	 */
	public static final class Factory {
       
		/**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId">FixedId</a>.</p>
		 */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId newValue(java.lang.Object v) {
            // Unlike the other methods, this one skips the context type loader and asks the schema
            // type itself to wrap the given value. Because the parameter is Object, the compiler
            // accepts any argument, and a value that does not fit shows up only when the call
            // runs.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) type.newValue(v);
        }

        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId">FixedId</a>.</p>
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId newInstance() {
            // Passes null options, so the loader's defaults apply; this behaves like calling the
            // overload below with null.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type,
                null);
        }

        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId">FixedId</a>.</p>
		 * <p>@param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).</p>
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId newInstance(org.apache.xmlbeans.XmlOptions options) {
            // The options go to the loader unchanged and apply only to the instance created by
            // this call.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type,
                options);
        }

        /**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId">FixedId</a>.</p>
         * @param xmlAsString the string value to parse.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // The string is read as XML text by the loader. Parse failures surface as the checked
            // XmlException, not as a null result.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

		/**
		 * <p>Create a new object of type <a href="com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId">FixedId</a>.</p>
         * <p>@param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.).</p>
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            // Same parse as above, with caller options forwarded to the loader.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * Reading from a file adds IOException to the declared failures, for problems reaching the
         * file as opposed to problems with its XML content.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * The throws clause is split across two lines but declares the same two checked exceptions
         * as the option-less file overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * The loader reads through the URL, so failures to open or read it arrive as IOException,
         * separate from XmlException for bad content.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * URL parse with caller options; the exceptions match the option-less overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * The loader reads from the caller's stream, and this method adds no close of its own.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * InputStream parse with caller options forwarded unchanged.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * Character input, so any decoding of bytes has already been done by the Reader before the
         * loader sees the text.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * Reader parse with caller options; the same two checked exceptions as above.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException, java.io.IOException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * Declares only XmlException, so a stream error cannot leave this method as the checked
         * XMLStreamException of the StAX API.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * StAX parse with caller options; the declared exceptions are the same as the overload
         * above.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans
            .XmlException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * A DOM node needs no I/O, so only XmlException is declared.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * DOM parse with caller options forwarded to the loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * <p>Parses from a WebLogic streaming XML input stream.</p>
         * @param xis the input stream.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Unlike the StAX overloads, this one also declares the library's own
            // XMLStreamException next to XmlException, so both must be handled by callers.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * <p>Parses from a WebLogic streaming XML input stream.</p>
         * @param xis the input stream.
         * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.)
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same WebLogic-stream parse with caller options; null is never substituted here.
            return (com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * <p>Validate the input XMLInputStream.</p>
         * @param xis the input xml stream to validate
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a stream rather than a FixedId. The input is paired with FixedId.type for
            // validation, and the caller should read events from the returned stream instead of
            // the original one.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, null);
        }

        /**
         * <p>Validate the input XMLInputStream.</p>
         * @param xis the input xml stream to validate
         * @param options XmlOptions objects to specify atributes about the XML (such as SavedFilePath, DocumentType, etc.)
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Validating wrapper with caller options passed through to the loader.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
                com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.type, options);
        }

        /**
         * The private constructor keeps the holder from being instantiated, since every member is
         * static.
         */
        private Factory() {} // No instance of this class allowed
    }


}
