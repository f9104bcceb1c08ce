/*
 * Describes one named property of a content node: a name, an indexed name, an integer property
 * type and an ordered list of ContentValue entries. The three scalar fields have no presence
 * checks and so are required. The values form a zero-based list, read, replaced, inserted,
 * appended and removed by index. The nested Factory creates empty properties or parses one from
 * text, files, URLs, streams, readers, StAX or DOM sources, all against the static type handle.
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

public interface ContentProperty extends XmlObject {
    /**
     * Schema handle found through this interface's class loader, in the same type system that the
     * content node types use.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ContentProperty.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contentproperty642btype");

    /**
     * Name and indexed name are separate required strings; nothing in this interface links one to
     * the other.
     */
    String getName();

    XmlString xgetName();

    void setName(String name);

    void xsetName(XmlString name);

    String getIndexedName();

    XmlString xgetIndexedName();

    void setIndexedName(String indexedName);

    void xsetIndexedName(XmlString indexedName);

    /**
     * The property type is carried as a plain int, with an XmlInt form for schema-level work.
     */
    int getPropertyType();

    XmlInt xgetPropertyType();

    void setPropertyType(int propertyType);

    void xsetPropertyType(XmlInt propertyType);

    /**
     * Returns every value in document order; the single-index forms below count in this same
     * order.
     */
    ContentValue[] getContentValueArray();

    /**
     * The index is zero-based and must be below sizeOfContentValueArray.
     */
    ContentValue getContentValueArray(int index);

    int sizeOfContentValueArray();

    /**
     * Replaces the full list, so afterwards the property holds exactly the given values in the
     * given order.
     */
    void setContentValueArray(ContentValue[] contentValues);

    void setContentValueArray(int index, ContentValue contentValue);

    /**
     * Inserts an empty value before the one at the index and returns it for filling.
     */
    ContentValue insertNewContentValue(int index);

    /**
     * Appends an empty value at the end and returns it for filling.
     */
    ContentValue addNewContentValue();

    /**
     * Removal shifts later values down one index, so removing several by index is simplest working
     * from the end.
     */
    void removeContentValue(int index);

    /**
     * Each method passes the static type and either the caller's options or null, meaning
     * defaults, to the context type loader and casts the result.
     */
    public static final class Factory {
        public static ContentProperty newInstance() {
            return (ContentProperty)XmlBeans.getContextTypeLoader().newInstance(ContentProperty.type, null);
        }

        public static ContentProperty newInstance(XmlOptions options) {
            return (ContentProperty)XmlBeans.getContextTypeLoader().newInstance(ContentProperty.type, options);
        }

        /**
         * Throws XmlException when the text cannot be read as this type.
         */
        public static ContentProperty parse(String text) throws XmlException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(text, ContentProperty.type, null);
        }

        public static ContentProperty parse(String text, XmlOptions options) throws XmlException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(text, ContentProperty.type, options);
        }

        /**
         * The file, URL, stream and reader forms can also throw IOException when reading the
         * source fails.
         */
        public static ContentProperty parse(File file) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(file, ContentProperty.type, null);
        }

        public static ContentProperty parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(file, ContentProperty.type, options);
        }

        public static ContentProperty parse(URL url) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(url, ContentProperty.type, null);
        }

        public static ContentProperty parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(url, ContentProperty.type, options);
        }

        public static ContentProperty parse(InputStream stream) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(stream, ContentProperty.type, null);
        }

        public static ContentProperty parse(InputStream stream, XmlOptions options) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(stream, ContentProperty.type, options);
        }

        public static ContentProperty parse(Reader reader) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(reader, ContentProperty.type, null);
        }

        public static ContentProperty parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(reader, ContentProperty.type, options);
        }

        public static ContentProperty parse(XMLStreamReader streamReader) throws XmlException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(streamReader, ContentProperty.type, null);
        }

        public static ContentProperty parse(XMLStreamReader streamReader, XmlOptions options) throws XmlException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(streamReader, ContentProperty.type, options);
        }

        public static ContentProperty parse(Node node) throws XmlException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(node, ContentProperty.type, null);
        }

        public static ContentProperty parse(Node node, XmlOptions options) throws XmlException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(node, ContentProperty.type, options);
        }

        public static ContentProperty parse(XMLInputStream inputStream) throws XmlException, XMLStreamException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(inputStream, ContentProperty.type, null);
        }

        public static ContentProperty parse(XMLInputStream inputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return (ContentProperty)XmlBeans.getContextTypeLoader().parse(inputStream, ContentProperty.type, options);
        }

        /**
         * Wraps an event stream so each event is checked against this type as it is read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream inputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(inputStream, ContentProperty.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream inputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(inputStream, ContentProperty.type, options);
        }

        /**
         * Private so the Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
