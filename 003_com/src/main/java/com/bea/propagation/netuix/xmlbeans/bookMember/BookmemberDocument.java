package com.bea.propagation.netuix.xmlbeans.bookMember;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlShort;
import org.apache.xmlbeans.XmlString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * A document containing one bookmember element.
 */
public interface BookmemberDocument extends XmlObject {
    /**
     * Resolved once, when the interface is first loaded, through this interface's own class
     * loader. The type-system name and handle must match the schema type system visible to that
     * loader, so both strings must stay exactly as they are.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            BookmemberDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
            "bookmemberbc76doctype");

    /**
     * Gets the "Bookmember" element
     */
    Bookmember getBookmember();

    /**
     * Sets the "Bookmember" element
     */
    void setBookmember(Bookmember bookmember);

    /**
     * Appends and returns a new empty "Bookmember" element
     */
    Bookmember addNewBookmember();

    /**
     * An XML Bookmember.
     *
     * This is a complex type.
     */
    public interface Bookmember extends XmlObject {
        /**
         * Resolved from the same type system as the document type above, so the document and its
         * Bookmember element stay consistent.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                Bookmember.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
                "bookmember44b7elemtype");

        /**
         * Gets the "ATTR_ALIGNMENT" element
         */
        java.lang.String getATTRALIGNMENT();

        /**
         * Gets (as xml) the "ATTR_ALIGNMENT" element
         */
        XmlString xgetATTRALIGNMENT();

        /**
         * Sets the "ATTR_ALIGNMENT" element
         */
        void setATTRALIGNMENT(java.lang.String attralignment);

        /**
         * Sets (as xml) the "ATTR_ALIGNMENT" element
         */
        void xsetATTRALIGNMENT(XmlString attralignment);

        /**
         * Gets the "ATTR_MENU_POSTITION" element
         */
        short getATTRMENUPOSTITION();

        /**
         * Gets (as xml) the "ATTR_MENU_POSTITION" element
         */
        XmlShort xgetATTRMENUPOSTITION();

        /**
         * Sets the "ATTR_MENU_POSTITION" element
         */
        void setATTRMENUPOSTITION(short attrmenupostition);

        /**
         * Sets (as xml) the "ATTR_MENU_POSTITION" element
         */
        void xsetATTRMENUPOSTITION(XmlShort attrmenupostition);

        /**
         * Gets the "Name" element
         */
        java.lang.String getName();

        /**
         * Gets (as xml) the "Name" element
         */
        XmlString xgetName();

        /**
         * True if has "Name" element
         */
        boolean isSetName();

        /**
         * Sets the "Name" element
         */
        void setName(java.lang.String name);

        /**
         * Sets (as xml) the "Name" element
         */
        void xsetName(XmlString name);

        /**
         * Unsets the "Name" element
         */
        void unsetName();

        /**
         * Gets the "Type" element
         */
        MemberType.Enum getType();

        /**
         * Gets (as xml) the "Type" element
         */
        MemberType xgetType();

        /**
         * True if has "Type" element
         */
        boolean isSetType();

        /**
         * Sets the "Type" element
         */
        void setType(MemberType.Enum type);

        /**
         * Sets (as xml) the "Type" element
         */
        void xsetType(MemberType type);

        /**
         * Unsets the "Type" element
         */
        void unsetType();

        /**
         * Gets the "Default" element
         */
        boolean getDefault();

        /**
         * Gets (as xml) the "Default" element
         */
        XmlBoolean xgetDefault();

        /**
         * True if has "Default" element
         */
        boolean isSetDefault();

        /**
         * Sets the "Default" element
         */
        void setDefault(boolean defaultValue);

        /**
         * Sets (as xml) the "Default" element
         */
        void xsetDefault(XmlBoolean defaultValue);

        /**
         * Unsets the "Default" element
         */
        void unsetDefault();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory {
            /**
             * The instance is created through the context type loader. Passing null options means
             * library defaults apply.
             */
            public static Bookmember newInstance() {
                return (Bookmember) XmlBeans.getContextTypeLoader().newInstance(
                        Bookmember.type, null);
            }

            public static Bookmember newInstance(
                    XmlOptions options) {
                return (Bookmember) XmlBeans.getContextTypeLoader().newInstance(
                        Bookmember.type, options);
            }

            /**
             * Only the static methods are meant to be used; the private constructor keeps the
             * class from being instantiated.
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
         * The new document starts without a Bookmember element. Add one with addNewBookmember or
         * setBookmember before reading it.
         */
        public static BookmemberDocument newInstance() {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().newInstance(
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument newInstance(
                XmlOptions options) {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().newInstance(
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from a string containing
         * the instance.
         * @param xmlAsString the string containing the instance to be parsed
         * @throws XmlException if there is a problem parsing the string
         */
        public static BookmemberDocument parse(java.lang.String xmlAsString)
                throws XmlException {
            // Parsing binds the text to BookmemberDocument.type but does not fully check the
            // content against the schema; call validate() on the result when that matters.
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString,
                    BookmemberDocument.type,
                    null);
        }

        /**
         * Same as parse(String), except the given options control parsing.
         */
        public static BookmemberDocument parse(java.lang.String xmlAsString,
                                               XmlOptions options)
                throws XmlException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from a File containing
         * the instance.
         *
         * @throws XmlException if there is a problem parsing the file
         * @throws IOException if the file cannot be read
         */
        public static BookmemberDocument parse(File file)
                throws XmlException, IOException {
            // IOException reports failures reading the file; XmlException reports malformed or
            // mismatched XML.
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    file,
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument parse(File file,
                                               XmlOptions options)
                throws XmlException, IOException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    file,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from a URL containing
         * the instance.
         * @throws XmlException if there is a problem parsing the document pointed to
         * @throws IOException if there is a problem reading from the URL
         */
        public static BookmemberDocument parse(URL u)
                throws XmlException, IOException {
            // The document is fetched from the URL, so the call can fail with IOException before
            // any parsing starts.
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    u,
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument parse(URL u,
                                               XmlOptions options)
                throws XmlException, IOException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    u,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from an InputStream containing
         * the instance.
         * @throws XmlException if there is a problem parsing the document in the stream
         * @throws IOException if there is a problem reading from the stream
         */
        public static BookmemberDocument parse(InputStream is)
                throws XmlException, IOException {
            // The whole document is read from the stream as part of the call.
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    is,
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument parse(InputStream is,
                                               XmlOptions options)
                throws XmlException, IOException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    is,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from a Reader containing
         * the instance.
         * @throws XmlException if there is a problem parsing the document in the reader
         * @throws IOException if there is a problem reading from the reader
         */
        public static BookmemberDocument parse(Reader r)
                throws XmlException, IOException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    r,
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument parse(Reader r,
                                               XmlOptions options)
                throws XmlException, IOException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    r,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from an XMLStreamReader containing
         * the instance.
         * @throws XmlException if there is a problem parsing the document in the stream
         */
        public static BookmemberDocument parse(
                XMLStreamReader sr)
                throws XmlException {
            // The document is built from the events supplied by the reader. Only XmlException is
            // declared, since read failures surface through it.
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    sr,
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument parse(
                XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    sr,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from a Node containing
         * the instance.
         * @throws XmlException if there is a problem parsing the document in the node
         */
        public static BookmemberDocument parse(Node node)
                throws XmlException {
            // The DOM node's content is parsed into a new XMLBeans document bound to
            // BookmemberDocument.type.
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    node,
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument parse(Node node,
                                               XmlOptions options)
                throws XmlException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    node,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Parses an instance of this type from an XMLInputStream containing
         * the instance.
         * @throws XmlException if there is a problem parsing the document in the stream
         */
        public static BookmemberDocument parse(
                XMLInputStream xis)
                throws XmlException, XMLStreamException {
            // Uses the WebLogic stream API. The declared XMLStreamException is
            // org.apache.xmlbeans.xml.stream's own class, not javax.xml.stream's.
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    xis,
                    BookmemberDocument.type,
                    null);
        }

        public static BookmemberDocument parse(
                XMLInputStream xis,
                XmlOptions options)
                throws XmlException, XMLStreamException {
            return (BookmemberDocument) XmlBeans.getContextTypeLoader().parse(
                    xis,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Returns a stream that checks events against BookmemberDocument.type as they are read,
         * rather than building a document.
         */
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis,
                    BookmemberDocument.type,
                    null);
        }

        /**
         * Same as the overload above, but the options control how validation is done.
         */
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis,
                XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis,
                    BookmemberDocument.type,
                    options);
        }

        /**
         * Only the static methods are meant to be used; the private constructor keeps the class
         * from being instantiated.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
