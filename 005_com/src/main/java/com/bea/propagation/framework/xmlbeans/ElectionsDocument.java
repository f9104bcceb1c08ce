package com.bea.propagation.framework.xmlbeans;

/**
 * A document containing one elections(@) element.
 *
 * This is a complex type.
 */
public interface ElectionsDocument extends org.apache.xmlbeans.XmlObject {
    /**
     * Resolved once, when the interface is first initialised, through the class loader that loaded
     * this interface. The handle has to match an entry in the type system named beside it. Both
     * strings belong to the compiled schema, so editing either one breaks the lookup.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
            .typeSystemForClassLoader(
                    ElectionsDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
            .resolveHandle("elections83acdoctype");

    /**
     * Gets the "elections" element
     */
    com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections getElections();

    /**
     * Sets the "elections" element
     */
    void setElections(
            com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections elections);

    /**
     * Appends and returns a new empty "elections" element
     */
    com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections addNewElections();

    /**
     * An XML elections(@).
     *
     * This is a complex type.
     */
    public interface Elections extends org.apache.xmlbeans.XmlObject {
        /**
         * This is the element's own type, separate from ElectionsDocument.type. The factory below
         * must pass this constant. If it passed the document type, the cast on the result would
         * fail with ClassCastException.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
                .typeSystemForClassLoader(
                        ElectionsDocument.Elections.class
                                .getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
                .resolveHandle("electionsa712elemtype");

        /**
         * Gets the "electionCount" value
         */
        int getElectionCount();

        /**
         * Gets (as xml) the "electionCount" value
         */
        org.apache.xmlbeans.XmlInt xgetElectionCount();

        /**
         * Sets the "electionCount" value
         */
        void setElectionCount(int electionCount);

        /**
         * Sets (as xml) the "electionCount" value
         */
        void xsetElectionCount(org.apache.xmlbeans.XmlInt electionCount);

        /**
         * Gets the "addElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList getAddElectionList();

        /**
         * Sets the "addElectionList" element
         */
        void setAddElectionList(
                com.bea.propagation.framework.xmlbeans.ElectionList addElectionList);

        /**
         * Appends and returns a new empty "addElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList addNewAddElectionList();

        /**
         * Gets the "updateElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList getUpdateElectionList();

        /**
         * Sets the "updateElectionList" element
         */
        void setUpdateElectionList(
                com.bea.propagation.framework.xmlbeans.ElectionList updateElectionList);

        /**
         * Appends and returns a new empty "updateElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList addNewUpdateElectionList();

        /**
         * Gets the "deleteElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList getDeleteElectionList();

        /**
         * Sets the "deleteElectionList" element
         */
        void setDeleteElectionList(
                com.bea.propagation.framework.xmlbeans.ElectionList deleteElectionList);

        /**
         * Appends and returns a new empty "deleteElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList addNewDeleteElectionList();

        /**
         * Gets the "moveElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList getMoveElectionList();

        /**
         * Sets the "moveElectionList" element
         */
        void setMoveElectionList(
                com.bea.propagation.framework.xmlbeans.ElectionList moveElectionList);

        /**
         * Appends and returns a new empty "moveElectionList" element
         */
        com.bea.propagation.framework.xmlbeans.ElectionList addNewMoveElectionList();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Starts an empty Elections fragment with no document around it. electionCount is
             * unset and none of the four election lists exist until they are set or added. This
             * factory offers no parse methods. An Elections read from XML is reached through
             * ElectionsDocument.Factory.parse and then getElections.
             */
            public static com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections newInstance() {
                return (com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections) org.apache.xmlbeans.XmlBeans
                        .getContextTypeLoader().newInstance(
                                com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections.type,
                                null);
            }

            /**
             * Same as the no-argument form, which passes null and so gets default options.
             */
            public static com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections newInstance(
                    org.apache.xmlbeans.XmlOptions options) {
                return (com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections) org.apache.xmlbeans.XmlBeans
                        .getContextTypeLoader().newInstance(
                                com.bea.propagation.framework.xmlbeans.ElectionsDocument.Elections.type,
                                options);
            }

            /**
             * Private, so Factory only ever holds static methods.
             */
            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty document. getElections returns null until setElections or
         * addNewElections supplies the element.
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument newInstance() {
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /**
         * Options are passed through unchanged. A null value behaves exactly like the no-argument
         * form.
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument newInstance(
                org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            // The string is the XML text itself, not a path or URL. The loader is asked for this
            // document type, and the result is cast to it. Parsing does not check content against
            // the schema, so call validate() on the result when that matters.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.lang.String xmlAsString,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument form, with caller options. Null gives default behaviour.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.io.File file) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The file is read from disk. A missing or unreadable file surfaces as IOException,
            // and malformed XML as XmlException.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.io.File file, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument file form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.net.URL u) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The URL is opened and read here, so connection or read failures reach the caller as
            // IOException.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument URL form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The stream is raw bytes, so the parser picks the character encoding from the XML
            // declaration or byte order mark.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument stream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.io.Reader r) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // A Reader delivers characters that are already decoded, so the encoding named in any
            // XML declaration does not change how the text is read.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            r,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument Reader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            r,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            // Reading starts wherever the StAX reader currently stands. Only XmlException is
            // declared, so no IOException reaches the caller from this form.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            sr,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                javax.xml.stream.XMLStreamReader sr,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument XMLStreamReader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            sr,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            // Content comes from an existing DOM tree, so there is no I/O and only XmlException is
            // declared.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument Node form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from an XMLBeans event stream. That stream's own XMLStreamException is declared
            // alongside XmlException.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.ElectionsDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same as the one-argument XMLInputStream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.ElectionsDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /** @param xis the XMLInputStream to validate against this type */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Nothing is parsed into an object here. The returned stream is meant to be read in
            // place of xis, checking its events against the elections document type.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(
                            xis,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            null);
        }

        /** @param xis the XMLInputStream to validate against this type */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same as the one-argument validating form, with caller options.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(
                            xis,
                            com.bea.propagation.framework.xmlbeans.ElectionsDocument.type,
                            options);
        }

        /**
         * Private, so Factory only ever holds static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
