/*
 * Binds a small schema type that holds a single string name. The name can be read or written
 * either as a Java String or as an XmlString. The static type is resolved once from a compiled
 * type system. The nested Factory creates instances or parses them from strings, files, URLs,
 * streams, readers, StAX readers or DOM nodes against that type, with or without XmlOptions.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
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

public interface ROLE extends XmlObject {
    /**
     * The handle is resolved in the type system found through ROLE's own class loader. Loading the
     * interface fails if that type system cannot be found on the class path.
     */
    public static final SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(ROLE.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("role148etype");

    /**
     * getName returns the name as plain text, while xgetName returns the schema-typed XmlString
     * that holds it.
     */
    String getName();

    XmlString xgetName();

    void setName(String name);

    /**
     * Takes an XmlString instead of a String, so the value stays in its schema form; setName is
     * the variant that takes plain text.
     */
    void xsetName(XmlString name);

    /**
     * The holder is static, so callers write ROLE.Factory.parse(...) and never need an instance.
     * Every method delegates to the context type loader with ROLE.type and casts the XmlObject it
     * returns.
     */
    static final class Factory {
        public static ROLE newInstance() {
            return (ROLE) XmlBeans.getContextTypeLoader().newInstance(ROLE.type, (XmlOptions) null);
        }

        public static ROLE newInstance(XmlOptions options) {
            return (ROLE) XmlBeans.getContextTypeLoader().newInstance(ROLE.type, options);
        }

        public static ROLE parse(String xmlAsString) throws XmlException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(xmlAsString, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(xmlAsString, ROLE.type, options);
        }

        public static ROLE parse(File file) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(file, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(file, ROLE.type, options);
        }

        /**
         * Reads the document from the URL; failures to fetch it surface as IOException and
         * failures to parse it surface as XmlException.
         */
        public static ROLE parse(URL u) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(u, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(u, ROLE.type, options);
        }

        public static ROLE parse(InputStream is) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(is, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(is, ROLE.type, options);
        }

        public static ROLE parse(Reader r) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(r, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(r, ROLE.type, options);
        }

        public static ROLE parse(XMLStreamReader sr) throws XmlException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(sr, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(sr, ROLE.type, options);
        }

        public static ROLE parse(Node node) throws XmlException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(node, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(Node node, XmlOptions options) throws XmlException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(node, ROLE.type, options);
        }

        public static ROLE parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(xis, ROLE.type, (XmlOptions) null);
        }

        public static ROLE parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (ROLE) XmlBeans.getContextTypeLoader().parse(xis, ROLE.type, options);
        }

        /**
         * Checks the events of the wrapped stream against ROLE.type while they are being read,
         * with the loader's default options.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ROLE.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ROLE.type, options);
        }

        /**
         * The private constructor allows only static use.
         */
        private Factory() {
        }
    }
}
