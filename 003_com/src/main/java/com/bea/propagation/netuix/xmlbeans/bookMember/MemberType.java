/*
 * Defines an XML string type whose value is restricted to "book" or "page". It also provides ways
 * to read, write, create and parse values of that type. The static type handle is looked up once.
 * Every Factory method passes it to the context type loader, so whatever is created or parsed is
 * bound to this schema type. Enum maps each allowed string to a fixed int code through one shared
 * table, so looking up by string or by int returns the same instance.
 */
package com.bea.propagation.netuix.xmlbeans.bookMember;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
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
 * An XML membertype(@http://www.bea.com/netuix/management/inventory/schema/book-member/9.0).
 */
public interface MemberType extends XmlString {
    /**
     * Every Factory method and the generated implementation depend on this handle. It is resolved
     * once, when the interface is initialized, through this interface's own class loader.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(MemberType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("membertypeabd7type");
    /**
     * These constants are the table's own instances, so BOOK == Enum.forString("book") holds and
     * comparing by identity works.
     */
    Enum BOOK = Enum.forString("book");
    Enum PAGE = Enum.forString("page");
    /**
     * These codes match the ones given to the Enum table: BOOK is 1 and PAGE is 2. A switch on
     * enumValue().intValue() can therefore use these constants.
     */
    int INT_BOOK = 1;
    int INT_PAGE = 2;

    StringEnumAbstractBase enumValue();

    /**
     * The value passed in and the one enumValue returns are StringEnumAbstractBase instances; for
     * this type they are the Enum instances below.
     */
    void set(StringEnumAbstractBase stringEnumAbstractBase);

    /**
     * Static constructors that all hand the type handle to the context type loader, so results can
     * be cast to MemberType. Overloads without XmlOptions pass null, which means default options.
     */
    public static final class Factory {
        /**
         * Converts a Java object into a value of this type through the schema type itself rather
         * than through the type loader.
         */
        public static MemberType newValue(Object obj) {
            return (MemberType) MemberType.type.newValue(obj);
        }

        public static MemberType newInstance() {
            return (MemberType) XmlBeans.getContextTypeLoader().newInstance(MemberType.type, null);
        }

        public static MemberType newInstance(XmlOptions xmlOptions) {
            return (MemberType) XmlBeans.getContextTypeLoader().newInstance(MemberType.type, xmlOptions);
        }

        public static MemberType parse(String xmlAsString) throws XmlException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(xmlAsString, MemberType.type, null);
        }

        public static MemberType parse(String xmlAsString, XmlOptions xmlOptions) throws XmlException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(xmlAsString, MemberType.type, xmlOptions);
        }

        public static MemberType parse(File file) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(file, MemberType.type, null);
        }

        public static MemberType parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(file, MemberType.type, xmlOptions);
        }

        public static MemberType parse(URL url) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(url, MemberType.type, null);
        }

        public static MemberType parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(url, MemberType.type, xmlOptions);
        }

        public static MemberType parse(InputStream inputStream) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(inputStream, MemberType.type, null);
        }

        public static MemberType parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(inputStream, MemberType.type, xmlOptions);
        }

        public static MemberType parse(Reader reader) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(reader, MemberType.type, null);
        }

        public static MemberType parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(reader, MemberType.type, xmlOptions);
        }

        public static MemberType parse(XMLStreamReader streamReader) throws XmlException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(streamReader, MemberType.type, null);
        }

        public static MemberType parse(XMLStreamReader streamReader, XmlOptions xmlOptions) throws XmlException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(streamReader, MemberType.type, xmlOptions);
        }

        public static MemberType parse(Node node) throws XmlException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(node, MemberType.type, null);
        }

        public static MemberType parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(node, MemberType.type, xmlOptions);
        }

        public static MemberType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, MemberType.type, null);
        }

        public static MemberType parse(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (MemberType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, MemberType.type, xmlOptions);
        }

        /**
         * Wraps an XMLInputStream so that its events are validated against this type as they are
         * read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, MemberType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, MemberType.type, xmlOptions);
        }

        /**
         * The private constructor keeps Factory from being instantiated; it only offers static
         * methods.
         */
        private Factory() {
        }
    }

    /**
     * The closed set of allowed strings, each tied to an int code.
     */
    public static final class Enum extends StringEnumAbstractBase {
        /**
         * Copies of the outer INT_ constants. They must stay equal to the codes given to the table
         * entries below, or forInt and the outer constants would disagree.
         */
        static final int INT_BOOK = 1;
        static final int INT_PAGE = 2;
        /**
         * Both lookups go through this table, so the two instances created here are the only ones
         * callers ever get back.
         */
        public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{new Enum("book", 1), new Enum("page", 2)});
        private static final long serialVersionUID = 1;

        /**
         * Looks a string up in the table. For example, forString("page") returns the instance
         * whose intValue() is 2.
         */
        public static Enum forString(String value) {
            return (Enum) table.forString(value);
        }

        /**
         * The reverse lookup by code: forInt(1) returns the same instance as BOOK.
         */
        public static Enum forInt(int i) {
            return (Enum) table.forInt(i);
        }

        private Enum(String value, int i) {
            super(value, i);
        }

        /**
         * On deserialization, swaps the freshly read object for the table instance with the same
         * int code. A stream holding code 2 therefore resolves back to PAGE, and identity
         * comparisons keep working.
         */
        private Object readResolve() {
            return forInt(intValue());
        }
    }
}
