/*
 * Describes an XML value that holds a file's name, size, content type and checksum, each of which
 * may be present or absent, and binds it to a schema type so instances can be built or read from
 * XML. Each field has a plain Java getter and setter, a typed x-form that works on XMLBeans simple
 * values, and an isSet/unset pair for presence. The nested Factory creates empty instances or
 * parses text, files, URLs, streams, readers, StAX and DOM sources, all against the one static
 * type handle.
 */
package com.bea.propagation.content.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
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

public interface ContentBinaryValue extends XmlObject {
    /**
     * Resolved once, when the interface loads, from the schema type system found through this
     * interface's own class loader. Every Factory method hands it to the loader so the returned
     * object is of this schema type, which is what makes each cast hold.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ContentBinaryValue.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contentbinaryvalue047btype");

    /**
     * The filename is optional, so call isSetFilename first to tell an absent value from a stored
     * one.
     */
    String getFilename();

    /**
     * Returns the typed XmlString rather than a converted Java string, for callers that need
     * schema-level handling of the value.
     */
    XmlString xgetFilename();

    boolean isSetFilename();

    void setFilename(String filename);

    void xsetFilename(XmlString filename);

    /**
     * Removes the filename entirely, after which isSetFilename reports false; this is not the same
     * as setting an empty string.
     */
    void unsetFilename();

    /**
     * Returns a primitive int, so an absent size cannot be seen here; check isSetFilesize before
     * trusting the number.
     */
    int getFilesize();

    XmlInt xgetFilesize();

    boolean isSetFilesize();

    void setFilesize(int filesize);

    void xsetFilesize(XmlInt filesize);

    void unsetFilesize();

    String getContentType();

    XmlString xgetContentType();

    boolean isSetContentType();

    void setContentType(String contentType);

    void xsetContentType(XmlString contentType);

    void unsetContentType();

    String getChecksum();

    XmlString xgetChecksum();

    boolean isSetChecksum();

    void setChecksum(String checksum);

    void xsetChecksum(XmlString checksum);

    void unsetChecksum();

    /**
     * Static entry points for making ContentBinaryValue objects. Each method delegates to the
     * context type loader, passing the static type and either the caller's options or null for
     * defaults.
     */
    public static final class Factory {
        /**
         * Creates an empty instance with none of the optional values set.
         */
        public static ContentBinaryValue newInstance() {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().newInstance(ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue newInstance(XmlOptions options) {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().newInstance(ContentBinaryValue.type, options);
        }

        /**
         * Parses XML text against the schema type and throws XmlException when the text cannot be
         * read as that type.
         */
        public static ContentBinaryValue parse(String text) throws XmlException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(text, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(String text, XmlOptions options) throws XmlException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(text, ContentBinaryValue.type, options);
        }

        /**
         * The file, URL, stream and reader forms add IOException for failures while reading the
         * source, separate from XmlException for bad XML.
         */
        public static ContentBinaryValue parse(File file) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(file, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(file, ContentBinaryValue.type, options);
        }

        public static ContentBinaryValue parse(URL url) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(url, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(url, ContentBinaryValue.type, options);
        }

        public static ContentBinaryValue parse(InputStream stream) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(stream, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(InputStream stream, XmlOptions options) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(stream, ContentBinaryValue.type, options);
        }

        public static ContentBinaryValue parse(Reader reader) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(reader, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(reader, ContentBinaryValue.type, options);
        }

        /**
         * The StAX reader and DOM node forms read from a source that is already open, so only
         * XmlException is declared.
         */
        public static ContentBinaryValue parse(XMLStreamReader streamReader) throws XmlException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(streamReader, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(XMLStreamReader streamReader, XmlOptions options) throws XmlException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(streamReader, ContentBinaryValue.type, options);
        }

        public static ContentBinaryValue parse(Node node) throws XmlException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(node, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(Node node, XmlOptions options) throws XmlException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(node, ContentBinaryValue.type, options);
        }

        public static ContentBinaryValue parse(XMLInputStream inputStream) throws XmlException, XMLStreamException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(inputStream, ContentBinaryValue.type, null);
        }

        public static ContentBinaryValue parse(XMLInputStream inputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return (ContentBinaryValue)XmlBeans.getContextTypeLoader().parse(inputStream, ContentBinaryValue.type, options);
        }

        /**
         * Wraps the given event stream so its events are checked against this type as they are
         * read, instead of building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream inputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(inputStream, ContentBinaryValue.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream inputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(inputStream, ContentBinaryValue.type, options);
        }

        /**
         * Private so the Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
