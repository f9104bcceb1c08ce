/*
 * Declares the typed XmlBeans view of an XML document whose root is a lookandfeeldefinition
 * element. Each interface's static type field resolves its compiled schema type from a named type
 * system through the interface's class loader. Every Factory method passes that type to the
 * context type loader, so created or parsed objects come back typed and can be cast to the
 * interface. The nested Lookandfeeldefinition interface declares accessors for the ATTR_FILE and
 * ATTR_FILE_DELETED child elements and an optional name attribute. Callers usually parse or create
 * a document, then read the root element or add one with addNewLookandfeeldefinition.
 */
package com.bea.propagation.netuix.xmlbeans.lafDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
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
 * A document containing one lookandfeeldefinition element.
 * 
 * This is a complex type.
 * 
 */
public interface LookandfeeldefinitionDocument
        extends XmlObject {
    /**
     * Resolved once when the interface is initialised. The class loader of this interface locates
     * the compiled type system by name, and the handle selects the document type inside it; every
     * Factory below passes this value to the type loader.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            LookandfeeldefinitionDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
            "lookandfeeldefinition82f3doctype");

    /**
     * Gets the "lookandfeeldefinition" element
     */
    Lookandfeeldefinition getLookandfeeldefinition();

    /**
     * Sets the "lookandfeeldefinition" element
     */
    void setLookandfeeldefinition(Lookandfeeldefinition lookandfeeldefinition);

    /**
     * Appends and returns a new empty "lookandfeeldefinition" element
     */
    Lookandfeeldefinition addNewLookandfeeldefinition();

    /**
     * An XML lookandfeeldefinition element.
     * 
     * This is a complex type.
     */
    public interface Lookandfeeldefinition
            extends XmlObject {
        /**
         * Resolves the element's own type from the same compiled type system as the document type,
         * so the root element and its document come from one schema set.
         */
        SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                Lookandfeeldefinition.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
                "lookandfeeldefinition0bd6elemtype");

        /**
         * Gets the "ATTR_FILE" element
         */
        java.lang.String getATTRFILE();

        /**
         * Gets (as xml) the "ATTR_FILE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRFILE();

        /**
         * Sets the "ATTR_FILE" element
         */
        void setATTRFILE(java.lang.String attrfile);

        /**
         * Sets (as xml) the "ATTR_FILE" element
         */
        void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile);

        /**
         * Gets the "ATTR_FILE_DELETED" element
         */
        boolean getATTRFILEDELETED();

        /**
         * Gets (as xml) the "ATTR_FILE_DELETED" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRFILEDELETED();

        /**
         * Sets the "ATTR_FILE_DELETED" element
         */
        void setATTRFILEDELETED(boolean attrfiledeleted);

        /**
         * Sets (as xml) the "ATTR_FILE_DELETED" element
         */
        void xsetATTRFILEDELETED(org.apache.xmlbeans.XmlBoolean attrfiledeleted);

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
         * A factory class with static methods for creating instances of this type.
         */
        public static final class Factory {
            /**
             * Creates a free-standing empty element with default options. This factory offers only
             * creation, no parsing, so content is either set through the accessors or obtained by
             * parsing the enclosing document.
             */
            public static Lookandfeeldefinition newInstance() {
                return (Lookandfeeldefinition) XmlBeans.getContextTypeLoader().newInstance(
                        Lookandfeeldefinition.type, null);
            }

            /**
             * Same as the no-argument form, but passes the given options to the type loader
             * instead of null.
             */
            public static Lookandfeeldefinition newInstance(XmlOptions options) {
                return (Lookandfeeldefinition) XmlBeans.getContextTypeLoader().newInstance(
                        Lookandfeeldefinition.type, options);
            }

            /**
             * Private so the factory can only be used through its static methods.
             */
            private Factory() {
            }
        }
    }

    /**
     * A factory class with static methods for creating instances of this type.
     */
    public final class Factory {

        /**
         * Creates an empty document of this type; the root element is not created here and must be
         * set or added separately.
         */
        public static LookandfeeldefinitionDocument newInstance() {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().newInstance(
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * The options go straight to the type loader; passing null is equivalent to the
         * no-argument overload.
         */
        public static LookandfeeldefinitionDocument newInstance(XmlOptions options) {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().newInstance(
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /** @param xmlAsString the string value to parse */
        public static LookandfeeldefinitionDocument parse(String xmlAsString)
                throws XmlException {
            // Parses the string and types the result as this document; malformed input raises
            // XmlException rather than returning null.
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * Same parse as above, with the given options controlling how the loader parses the
         * string.
         */
        public static LookandfeeldefinitionDocument parse(String xmlAsString, XmlOptions options)
                throws XmlException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /** @param file the file from which to load an xml document */
        public static LookandfeeldefinitionDocument parse(File file)
                throws XmlException, IOException {
            // Reads the whole file; I/O failures surface as IOException and parse failures as
            // XmlException.
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    file,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * File parse with caller-supplied options; null options behave like the one-argument
         * overload.
         */
        public static LookandfeeldefinitionDocument parse(File file, XmlOptions options)
                throws XmlException, IOException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    file,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /**
         * Loads the document from wherever the URL points, so it can fail with IOException as well
         * as XmlException.
         */
        public static LookandfeeldefinitionDocument parse(URL u)
                throws XmlException, IOException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    u,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * URL parse with caller-supplied options handed unchanged to the type loader.
         */
        public static LookandfeeldefinitionDocument parse(URL u, XmlOptions options)
                throws XmlException, IOException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    u,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /**
         * Byte input: the parser works out the character encoding from the XML itself.
         */
        public static LookandfeeldefinitionDocument parse(InputStream is)
                throws XmlException, IOException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    is,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * InputStream parse with caller-supplied options handed unchanged to the type loader.
         */
        public static LookandfeeldefinitionDocument parse(InputStream is, XmlOptions options)
                throws XmlException, IOException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    is,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /**
         * Character input: the text has already been decoded by the Reader, so no byte-level
         * encoding detection applies.
         */
        public static LookandfeeldefinitionDocument parse(Reader r)
                throws XmlException, IOException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    r,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * Reader parse with caller-supplied options handed unchanged to the type loader.
         */
        public static LookandfeeldefinitionDocument parse(Reader r, XmlOptions options)
                throws XmlException, IOException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    r,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /**
         * Builds the document from the events of a StAX reader; no IOException is declared because
         * reading goes through the stream reader.
         */
        public static LookandfeeldefinitionDocument parse(XMLStreamReader sr)
                throws XmlException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    sr,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * StAX parse with caller-supplied options handed unchanged to the type loader.
         */
        public static LookandfeeldefinitionDocument parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    sr,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /**
         * Builds the typed document from an existing DOM node instead of from serialized text.
         */
        public static LookandfeeldefinitionDocument parse(Node node)
                throws XmlException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    node,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * DOM parse with caller-supplied options handed unchanged to the type loader.
         */
        public static LookandfeeldefinitionDocument parse(Node node, XmlOptions options)
                throws XmlException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(
                    node,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        /**
         * Uses the XmlBeans XMLInputStream API, so stream failures surface as that package's
         * XMLStreamException.
         */
        public static LookandfeeldefinitionDocument parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(xis,
                    LookandfeeldefinitionDocument.type, null);
        }

        /**
         * XMLInputStream parse with caller-supplied options handed unchanged to the type loader.
         */
        public static LookandfeeldefinitionDocument parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (LookandfeeldefinitionDocument) XmlBeans.getContextTypeLoader().parse(xis,
                    LookandfeeldefinitionDocument.type, options);
        }

        /**
         * Returns a stream that validates the events of xis against this document type as they
         * pass through, instead of building a document.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis,
                    LookandfeeldefinitionDocument.type,
                    null);
        }

        /**
         * Validating stream with caller-supplied options handed unchanged to the type loader.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis,
                    LookandfeeldefinitionDocument.type,
                    options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
