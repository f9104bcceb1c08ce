/*
 * Defines the typed XMLBeans view of an XML document whose root is one menudefinition element.
 * That element carries ATTR_FILE, ATTR_FILE_DELETED and ATTR_WEBAPP child elements and a name
 * attribute. Each interface holds a static SchemaType, looked up by handle in a compiled type
 * system reached through its own class loader. Each nested Factory hands that type to the context
 * type loader and casts what comes back to the matching interface. A caller either parses existing
 * XML and calls getMenudefinition, or calls newInstance and then addNewMenudefinition before using
 * the element setters. Plain accessors use Java values, while the x-prefixed ones use schema-typed
 * XmlString or XmlBoolean objects.
 */
package com.bea.propagation.netuix.xmlbeans.menuDefinition;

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
 * A document containing one menudefinition element.
 *
 * This is a complex type.
 */
public interface MenudefinitionDocument extends XmlObject {
    /**
     * Set once, when the interface is first initialized. Every document Factory method passes this
     * handle, which makes the loader build or parse a menudefinition document rather than a
     * generic XmlObject.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(MenudefinitionDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").
                    resolveHandle("menudefinition5768doctype");

    /**
     * Gets the "menudefinition" element
     */
    Menudefinition getMenudefinition();

    /**
     * Sets the "menudefinition" element
     */
    void setMenudefinition(Menudefinition menudefinition);

    /**
     * Appends and returns a new empty "menudefinition" element
     */
    Menudefinition addNewMenudefinition();

    /**
     * An XML menudefinition element.
     *
     * This is a complex type.
     */
    public interface Menudefinition extends XmlObject {
        /**
         * Handle for the element's own type, separate from the document type above.
         * Menudefinition.Factory uses it to create an element that is not wrapped in a document,
         * while getMenudefinition and addNewMenudefinition return elements of this type inside a
         * document.
         */
        public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Menudefinition.class.getClassLoader(),
                        "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").
                        resolveHandle("menudefinitiona01aelemtype");

        /**
         * Gets the "ATTR_FILE" element
         */
        String getATTRFILE();

        /**
         * Gets (as xml) the "ATTR_FILE" element
         */
        XmlString xgetATTRFILE();

        /**
         * Sets the "ATTR_FILE" element
         */
        void setATTRFILE(String attrfile);

        /**
         * Sets (as xml) the "ATTR_FILE" element
         */
        void xsetATTRFILE(XmlString attrfile);

        /**
         * Gets the "ATTR_FILE_DELETED" element
         */
        boolean getATTRFILEDELETED();

        /**
         * Gets (as xml) the "ATTR_FILE_DELETED" element
         */
        XmlBoolean xgetATTRFILEDELETED();

        /**
         * Sets the "ATTR_FILE_DELETED" element
         */
        void setATTRFILEDELETED(boolean attrfiledeleted);

        /**
         * Sets (as xml) the "ATTR_FILE_DELETED" element
         */
        void xsetATTRFILEDELETED(XmlBoolean attrfiledeleted);

        /**
         * Gets the "ATTR_WEBAPP" element
         */
        String getATTRWEBAPP();

        /**
         * Gets (as xml) the "ATTR_WEBAPP" element
         */
        XmlString xgetATTRWEBAPP();

        /**
         * Sets the "ATTR_WEBAPP" element
         */
        void setATTRWEBAPP(String attrwebapp);

        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        void xsetATTRWEBAPP(XmlString attrwebapp);

        /**
         * Gets the "name" attribute
         */
        String getName();

        /**
         * Gets (as xml) the "name" attribute
         */
        XmlString xgetName();

        /**
         * True if has "name" attribute
         */
        boolean isSetName();

        /**
         * Sets the "name" attribute
         */
        void setName(String name);

        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(XmlString name);

        /**
         * Unsets the "name" attribute
         */
        void unsetName();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Creates an empty element of the element type through the context type loader;
             * passing null for options means the loader's defaults apply.
             */
            public static Menudefinition newInstance() {
                return (Menudefinition) XmlBeans.getContextTypeLoader().newInstance(Menudefinition.type, null);
            }

            /**
             * Same as the no-argument form, but hands the caller's XmlOptions to the loader
             * instead of null.
             */
            public static Menudefinition newInstance(XmlOptions options) {
                return (Menudefinition) XmlBeans.getContextTypeLoader().newInstance(Menudefinition.type, options);
            }

            /**
             * Private, so this Factory stays a holder of static methods and cannot be
             * instantiated.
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
         * Creates an empty document with no root element. getMenudefinition returns null on it
         * until addNewMenudefinition or setMenudefinition is called.
         */
        public static MenudefinitionDocument newInstance() {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().newInstance(MenudefinitionDocument.type, null);
        }

        /**
         * Like the no-argument form, but passes the caller's XmlOptions to the loader instead of
         * null.
         */
        public static MenudefinitionDocument newInstance(XmlOptions options) {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().newInstance(MenudefinitionDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static MenudefinitionDocument parse(String xmlAsString)
                throws XmlException {
            // Parses XML text that is already in memory. The text must hold a whole document, and
            // malformed input surfaces as XmlException; that is why this overload declares no
            // IOException.
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, MenudefinitionDocument.type, null);
        }

        /**
         * Like the one-argument String form, but the caller's options apply while parsing.
         */
        public static MenudefinitionDocument parse(String xmlAsString, XmlOptions options)
                throws XmlException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, MenudefinitionDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static MenudefinitionDocument parse(File file)
                throws XmlException, IOException {
            // Reads and parses the given file. IOException reports a failure to read it, and
            // XmlException reports a failure to parse it.
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(file, MenudefinitionDocument.type, null);
        }

        public static MenudefinitionDocument parse(File file, XmlOptions options)
                throws XmlException, IOException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(file, MenudefinitionDocument.type, options);
        }

        /**
         * Loads the content from the URL before parsing, so either an I/O error or a parse error
         * can be thrown.
         */
        public static MenudefinitionDocument parse(URL u)
                throws XmlException, IOException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(u, MenudefinitionDocument.type, null);
        }

        public static MenudefinitionDocument parse(URL u, XmlOptions options)
                throws XmlException, IOException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(u, MenudefinitionDocument.type, options);
        }

        /**
         * Parses raw bytes, so the XML parser works out the character encoding from the stream
         * itself, for example from its XML declaration.
         */
        public static MenudefinitionDocument parse(InputStream is)
                throws XmlException, IOException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(is, MenudefinitionDocument.type, null);
        }

        public static MenudefinitionDocument parse(InputStream is, XmlOptions options)
                throws XmlException, IOException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(is, MenudefinitionDocument.type, options);
        }

        /**
         * Parses characters the Reader has already decoded, so an encoding named in the XML
         * declaration plays no part in decoding here.
         */
        public static MenudefinitionDocument parse(Reader r)
                throws XmlException, IOException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(r, MenudefinitionDocument.type, null);
        }

        public static MenudefinitionDocument parse(Reader r, XmlOptions options)
                throws XmlException, IOException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(r, MenudefinitionDocument.type, options);
        }

        /**
         * Builds the document from a StAX reader's events rather than from text, so only
         * XmlException is declared.
         */
        public static MenudefinitionDocument parse(XMLStreamReader sr)
                throws XmlException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(sr, MenudefinitionDocument.type, null);
        }

        public static MenudefinitionDocument parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(sr, MenudefinitionDocument.type, options);
        }

        /**
         * Builds the document from an existing DOM node. The result is cast to this interface, so
         * the loader must yield a menudefinition document from that node.
         */
        public static MenudefinitionDocument parse(Node node)
                throws XmlException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(node, MenudefinitionDocument.type, null);
        }

        public static MenudefinitionDocument parse(Node node, XmlOptions options)
                throws XmlException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(node, MenudefinitionDocument.type, options);
        }

        /**
         * Parses from the XMLBeans XMLInputStream API, whose stream errors surface as
         * XMLStreamException alongside XmlException.
         */
        public static MenudefinitionDocument parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(xis, MenudefinitionDocument.type, null);
        }

        /**
         * Options variant of the XMLInputStream parse, with the caller's options in place of null.
         */
        public static MenudefinitionDocument parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (MenudefinitionDocument) XmlBeans.getContextTypeLoader().parse(xis, MenudefinitionDocument.type, options);
        }

        /**
         * Returns a stream that wraps the given one and checks its events against the document
         * type as they are read, without building a document object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MenudefinitionDocument.type, null);
        }

        /**
         * Same validating wrapper, with the caller's options passed to the loader.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, MenudefinitionDocument.type, options);
        }

        /**
         * Private constructor, so this Factory, like the element Factory, has only static members
         * and cannot be instantiated.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
