package com.bea.propagation.framework.xmlbeans;

/**
 * An XML folder(@).
 *
 * This is a complex type.
 */
public interface TocFolder extends org.apache.xmlbeans.XmlObject {
    /**
     * A named complex type rather than a document type, which is why it is used as the element
     * type of the folder entries in Toc. The handle must match an entry in the shared type system,
     * so neither string may be changed on its own. filecount is a BigInteger, so it has no int
     * overflow limit.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
            .typeSystemForClassLoader(TocFolder.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
            .resolveHandle("tocfolder0118type");

    /**
     * Gets the "name" value
     */
    java.lang.String getName();

    /**
     * Gets (as xml) the "name" value
     */
    org.apache.xmlbeans.XmlString xgetName();

    /**
     * Sets the "name" value
     */
    void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" value
     */
    void xsetName(org.apache.xmlbeans.XmlString name);

    /**
     * Gets the "filecount" value
     */
    java.math.BigInteger getFilecount();

    /**
     * Gets (as xml) the "filecount" value
     */
    org.apache.xmlbeans.XmlInteger xgetFilecount();

    /**
     * Sets the "filecount" value
     */
    void setFilecount(java.math.BigInteger filecount);

    /**
     * Sets (as xml) the "filecount" value
     */
    void xsetFilecount(org.apache.xmlbeans.XmlInteger filecount);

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
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /**
         * Same as the no-argument form, which passes null for default options.
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder newInstance(
                org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            // The string is the XML text itself, not a path or URL. The result is cast to
            // TocFolder, so the loader must return this type. Content is not checked against the
            // schema unless validate() is called afterwards.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.lang.String xmlAsString,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.File file) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The file is read from disk. Read failures surface as IOException, and malformed XML
            // as XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.File file, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument file form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.net.URL u) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The URL is opened and read here, so connection or read failures reach the caller as
            // IOException.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument URL form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The stream is raw bytes, so the parser picks the encoding from the XML declaration
            // or byte order mark.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument stream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.Reader r) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The Reader supplies decoded characters, so any declared encoding does not change how
            // the text is read.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            r,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument Reader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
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
                throws org.apache.xmlbeans.XmlException {
            // Reading starts at the StAX reader's current position. Only XmlException is declared.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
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
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument XMLStreamReader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            sr,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            // Content comes from an existing DOM tree, so there is no I/O and only XmlException is
            // declared.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument Node form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from an XMLBeans event stream, whose XMLStreamException is declared alongside
            // XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            null);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocFolder parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same as the one-argument XMLInputStream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocFolder) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
                            options);
        }

        /** @param xis the XMLInputStream to validate against this type */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // No object is built here. The returned stream is meant to be read in place of xis,
            // checking its events against the folder type.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocFolder.type,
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
