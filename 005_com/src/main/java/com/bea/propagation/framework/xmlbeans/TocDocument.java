package com.bea.propagation.framework.xmlbeans;

/**
 * A document containing one toc(@) element.
 *
 * This is a complex type.
 */
public interface TocDocument extends org.apache.xmlbeans.XmlObject {
    /**
     * Resolved once, on first use of the interface, from the same type system as the other types
     * in this package. The handle must match an entry in that type system, so neither string may
     * be changed on its own.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
            .typeSystemForClassLoader(
                    TocDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
            .resolveHandle("tocbf3adoctype");

    /**
     * Gets the "toc" element
     */
    com.bea.propagation.framework.xmlbeans.TocDocument.Toc getToc();

    /**
     * Sets the "toc" element
     */
    void setToc(com.bea.propagation.framework.xmlbeans.TocDocument.Toc toc);

    /**
     * Appends and returns a new empty "toc" element
     */
    com.bea.propagation.framework.xmlbeans.TocDocument.Toc addNewToc();

    /**
     * An XML toc(@).
     *
     * This is a complex type.
     */
    public interface Toc extends org.apache.xmlbeans.XmlObject {
        /**
         * The inner toc element type, distinct from TocDocument.type. Its factory must pass this
         * constant, or the cast on the created object fails. filecount is exposed as BigInteger,
         * so large counts cannot overflow the way an int would.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
                .typeSystemForClassLoader(
                        TocDocument.Toc.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
                .resolveHandle("toce4eeelemtype");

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
         * Gets the "isfullexport" value
         */
        boolean getIsfullexport();

        /**
         * Gets (as xml) the "isfullexport" value
         */
        org.apache.xmlbeans.XmlBoolean xgetIsfullexport();

        /**
         * Sets the "isfullexport" value
         */
        void setIsfullexport(boolean isfullexport);

        /**
         * Sets (as xml) the "isfullexport" value
         */
        void xsetIsfullexport(org.apache.xmlbeans.XmlBoolean isfullexport);

        /**
         * Gets array of all "folder" elements
         */
        com.bea.propagation.framework.xmlbeans.TocFolder[] getFolderArray();

        /**
         * Gets ith "folder" element
         */
        com.bea.propagation.framework.xmlbeans.TocFolder getFolderArray(int i);

        /**
         * Returns number of "folder" element
         */
        int sizeOfFolderArray();

        /**
         * Sets array of all "folder" element
         */
        void setFolderArray(
                com.bea.propagation.framework.xmlbeans.TocFolder[] folderArray);

        /**
         * Sets ith "folder" element
         */
        void setFolderArray(
                int i,
                com.bea.propagation.framework.xmlbeans.TocFolder folder);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "folder" element
         */
        com.bea.propagation.framework.xmlbeans.TocFolder insertNewFolder(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "folder" element
         */
        com.bea.propagation.framework.xmlbeans.TocFolder addNewFolder();

        /**
         * Removes the ith "folder" element
         */
        void removeFolder(int i);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Starts an empty Toc fragment. filecount and isfullexport are unset, and
             * sizeOfFolderArray is 0 until folders are added. This factory has no parse methods. A
             * Toc read from XML comes from TocDocument.Factory.parse followed by getToc.
             */
            public static com.bea.propagation.framework.xmlbeans.TocDocument.Toc newInstance() {
                return (com.bea.propagation.framework.xmlbeans.TocDocument.Toc) org.apache.xmlbeans.XmlBeans
                        .getContextTypeLoader().newInstance(
                                com.bea.propagation.framework.xmlbeans.TocDocument.Toc.type,
                                null);
            }

            /**
             * Same as the no-argument form, which passes null for default options.
             */
            public static com.bea.propagation.framework.xmlbeans.TocDocument.Toc newInstance(
                    org.apache.xmlbeans.XmlOptions options) {
                return (com.bea.propagation.framework.xmlbeans.TocDocument.Toc) org.apache.xmlbeans.XmlBeans
                        .getContextTypeLoader().newInstance(
                                com.bea.propagation.framework.xmlbeans.TocDocument.Toc.type,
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
         * Creates an empty document. getToc returns null until setToc or addNewToc supplies the
         * element.
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument newInstance() {
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /**
         * Options are passed through unchanged. A null value behaves exactly like the no-argument
         * form.
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument newInstance(
                org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().newInstance(
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            // The string is the XML text itself, not a path or URL. The loader is asked for the
            // toc document type, and the result is cast to it. Schema validation is not part of
            // parsing, so call validate() on the result when needed.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.lang.String xmlAsString,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xmlAsString,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.io.File file) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The file is read from disk. A missing or unreadable file surfaces as IOException,
            // and malformed XML as XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.io.File file, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument file form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            file,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.net.URL u) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The URL is opened and read here, so connection or read failures reach the caller as
            // IOException.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument URL form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            u,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // The stream is raw bytes, so the parser picks the character encoding from the XML
            // declaration or byte order mark.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument stream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            is,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.io.Reader r) throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // A Reader delivers characters that are already decoded, so the encoding named in any
            // XML declaration does not change how the text is read.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            r,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                java.io.IOException {
            // Same as the one-argument Reader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            r,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            // Reading starts wherever the StAX reader currently stands. Only XmlException is
            // declared for this form.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            sr,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                javax.xml.stream.XMLStreamReader sr,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument XMLStreamReader form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            sr,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            // Content comes from an existing DOM tree, so there is no I/O and only XmlException is
            // declared.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /**
         * @param node the DOM Node from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            // Same as the one-argument Node form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            node,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from an XMLBeans event stream, whose XMLStreamException is declared alongside
            // XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            null);
        }

        /**
         * @param xis the XMLInputStream from which to load an xml document
         */
        public static com.bea.propagation.framework.xmlbeans.TocDocument parse(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same as the one-argument XMLInputStream form, with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocDocument) org.apache.xmlbeans.XmlBeans
                    .getContextTypeLoader().parse(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /** @param xis the XMLInputStream to validate against this type */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
                org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            // No object is built here. The returned stream is meant to be read in place of xis,
            // checking its events against the toc document type.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(
                            xis,
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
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
                            com.bea.propagation.framework.xmlbeans.TocDocument.type,
                            options);
        }

        /**
         * Private, so Factory only ever holds static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
