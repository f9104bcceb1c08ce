package com.bea.propagation.framework.xmlbeans;

/**
 * An XML folder(@).
 *
 * This is a complex type.
 */
public interface TocFolder extends com.bea.xml.XmlObject {
    /**
     * A named complex type rather than a document type, which is why it is used as the element
     * type of the folder entries in Toc. The handle must match an entry in the shared type system,
     * so neither string may be changed on its own. filecount is a BigInteger, so it has no int
     * overflow limit.
     */
    public static final com.bea.xml.SchemaType type = (com.bea.xml.SchemaType) com.bea.xml.XmlBeans
            .typeSystemForClassLoader(TocFolder.class.getClassLoader(),
                    "talletix.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
            .resolveHandle("tocfolder0118type");

    /**
     * Gets the "name" value
     */
    java.lang.String getName();

    /**
     * Gets (as xml) the "name" value
     */
    com.bea.xml.XmlString xgetName();

    /**
     * Sets the "name" value
     */
    void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" value
     */
    void xsetName(com.bea.xml.XmlString name);

    /**
     * Gets the "filecount" value
     */
    java.math.BigInteger getFilecount();

    /**
     * Gets (as xml) the "filecount" value
     */
    com.bea.xml.XmlInteger xgetFilecount();

    /**
     * Sets the "filecount" value
     */
    void setFilecount(java.math.BigInteger filecount);

    /**
     * Sets (as xml) the "filecount" value
     */
    void xsetFilecount(com.bea.xml.XmlInteger filecount);

    /**
     * Gets array of all "node" elements
     */
    com.bea.propagation.framework.xmlbeans.TocNode[] getNodeArray();

    /**
     * Gets ith "node" element
     */
    com.bea.propagation.framework.xmlbeans.TocNode getNodeArray(int i);

    /**
     * Returns number of "node" element
     */
    int sizeOfNodeArray();

    /**
     * Sets array of all "node" element
     */
    void setNodeArray(
            com.bea.propagation.framework.xmlbeans.TocNode[] nodeArray);

    /**
     * Sets ith "node" element
     */
    void setNodeArray(int i, com.bea.propagation.framework.xmlbeans.TocNode node);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "node" element
     */
    com.bea.propagation.framework.xmlbeans.TocNode insertNewNode(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "node" element
     */
    com.bea.propagation.framework.xmlbeans.TocNode addNewNode();

    /**
     * Removes the ith "node" element
     */
    void removeNode(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Starts an empty folder. name and filecount are unset, and sizeOfNodeArray is 0 until
         * nodes are added. A folder built this way stands alone. To place it in a Toc, pass it to
         * setFolderArray, or start from addNewFolder on the Toc instead.
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder newInstance() {
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /**
         * Same as the no-argument form, which passes null for default options.
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder newInstance(
                com.bea.xml.XmlOptions options) {
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.lang.String xmlAsString)
                throws com.bea.xml.XmlException {
            // The string is the XML text itself, not a path or URL. The result is cast to
            // TocFolder, so the loader must return this type. Content is not checked against the
            // schema unless validate() is called afterwards.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.lang.String xmlAsString,
                com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException {
            // Same as the one-argument form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.File file) throws com.bea.xml.XmlException,
                java.io.IOException {
            // The file is read from disk. Read failures surface as IOException, and malformed XML
            // as XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.File file, com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException,
                java.io.IOException {
            // Same as the one-argument file form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.net.URL u) throws com.bea.xml.XmlException,
                java.io.IOException {
            // The URL is opened and read here, so connection or read failures reach the caller as
            // IOException.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.net.URL u, com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException,
                java.io.IOException {
            // Same as the one-argument URL form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.InputStream is)
                throws com.bea.xml.XmlException,
                java.io.IOException {
            // The stream is raw bytes, so the parser picks the encoding from the XML declaration
            // or byte order mark.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.InputStream is, com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException,
                java.io.IOException {
            // Same as the one-argument stream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.Reader r) throws com.bea.xml.XmlException,
                java.io.IOException {
            // The Reader supplies decoded characters, so any declared encoding does not change how
            // the text is read.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            r,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.Reader r, com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException,
                java.io.IOException {
            // Same as the one-argument Reader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            r,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                javax.xml.stream.XMLStreamReader sr)
                throws com.bea.xml.XmlException {
            // Reading starts at the StAX reader's current position. Only XmlException is declared.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            sr,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                javax.xml.stream.XMLStreamReader sr,
                com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException {
            // Same as the one-argument XMLStreamReader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            sr,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                org.w3c.dom.Node node) throws com.bea.xml.XmlException {
            // Content comes from an existing DOM tree, so there is no I/O and only XmlException is
            // declared.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                org.w3c.dom.Node node, com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException {
            // Same as the one-argument Node form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                weblogic.xml.stream.XMLInputStream xis)
                throws com.bea.xml.XmlException,
                weblogic.xml.stream.XMLStreamException {
            // Reads from a WebLogic event stream, whose XMLStreamException is declared alongside
            // XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                weblogic.xml.stream.XMLInputStream xis,
                com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException,
                weblogic.xml.stream.XMLStreamException {
            // Same as the one-argument XMLInputStream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) com.bea.xml.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param xis the XMLInputStream to validate against this type */
        public static weblogic.xml.stream.XMLInputStream newValidatingXMLInputStream(
                weblogic.xml.stream.XMLInputStream xis)
                throws com.bea.xml.XmlException,
                weblogic.xml.stream.XMLStreamException {
            // No object is built here. The returned stream is meant to be read in place of xis,
            // checking its events against the folder type.
            return com.bea.xml.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param xis the XMLInputStream to validate against this type */
        public static weblogic.xml.stream.XMLInputStream newValidatingXMLInputStream(
                weblogic.xml.stream.XMLInputStream xis,
                com.bea.xml.XmlOptions options)
                throws com.bea.xml.XmlException,
                weblogic.xml.stream.XMLStreamException {
            // Same as the one-argument validating form, with caller options.
            return com.bea.xml.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /**
         * Private, so Factory only ever holds static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
