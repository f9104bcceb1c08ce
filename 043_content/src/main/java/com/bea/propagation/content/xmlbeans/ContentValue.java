package com.bea.propagation.content.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * An XML contentValue.
 *
 * This is a complex type.
 */
public interface ContentValue extends XmlObject {
    /**
     * Resolved from the same type system name as the two document interfaces, so one set of schema
     * resources on the class loader backs all of them. The getters for boolean, long and double
     * return primitives, which cannot be null. Call isSetBoolean, isSetLong and isSetDouble to
     * tell an absent element from a present one before trusting those values.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(com.bea.propagation.content.xmlbeans.ContentValue.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contentvaluead6dtype");

    /**
     * Gets the "boolean" element
     */
    boolean getBoolean();

    /**
     * Gets (as xml) the "boolean" element
     */
    org.apache.xmlbeans.XmlBoolean xgetBoolean();

    /**
     * True if has "boolean" element
     */
    boolean isSetBoolean();

    /**
     * Sets the "boolean" element
     */
    void setBoolean(boolean _boolean);

    /**
     * Sets (as xml) the "boolean" element
     */
    void xsetBoolean(org.apache.xmlbeans.XmlBoolean _boolean);

    /**
     * Unsets the "boolean" element
     */
    void unsetBoolean();

    /**
     * Gets the "datetime" element
     */
    java.util.Calendar getDatetime();

    /**
     * Gets (as xml) the "datetime" element
     */
    org.apache.xmlbeans.XmlDateTime xgetDatetime();

    /**
     * True if has "datetime" element
     */
    boolean isSetDatetime();

    /**
     * Sets the "datetime" element
     */
    void setDatetime(java.util.Calendar datetime);

    /**
     * Sets (as xml) the "datetime" element
     */
    void xsetDatetime(org.apache.xmlbeans.XmlDateTime datetime);

    /**
     * Unsets the "datetime" element
     */
    void unsetDatetime();

    /**
     * Gets the "long" element
     */
    long getLong();

    /**
     * Gets (as xml) the "long" element
     */
    org.apache.xmlbeans.XmlLong xgetLong();

    /**
     * True if has "long" element
     */
    boolean isSetLong();

    /**
     * Sets the "long" element
     */
    void setLong(long xlong);

    /**
     * Sets (as xml) the "long" element
     */
    void xsetLong(org.apache.xmlbeans.XmlLong xlong);

    /**
     * Unsets the "long" element
     */
    void unsetLong();

    /**
     * Gets the "double" element
     */
    double getDouble();

    /**
     * Gets (as xml) the "double" element
     */
    org.apache.xmlbeans.XmlDouble xgetDouble();

    /**
     * True if has "double" element
     */
    boolean isSetDouble();

    /**
     * Sets the "double" element
     */
    void setDouble(double xdouble);

    /**
     * Sets (as xml) the "double" element
     */
    void xsetDouble(org.apache.xmlbeans.XmlDouble xdouble);

    /**
     * Unsets the "double" element
     */
    void unsetDouble();

    /**
     * Gets the "text" element
     */
    java.lang.String getText();

    /**
     * Gets (as xml) the "text" element
     */
    org.apache.xmlbeans.XmlString xgetText();

    /**
     * True if has "text" element
     */
    boolean isSetText();

    /**
     * Sets the "text" element
     */
    void setText(java.lang.String text);

    /**
     * Sets (as xml) the "text" element
     */
    void xsetText(org.apache.xmlbeans.XmlString text);

    /**
     * Unsets the "text" element
     */
    void unsetText();

    /**
     * Gets the "binaryValue" element
     */
    com.bea.propagation.content.xmlbeans.ContentBinaryValue getBinaryValue();

    /**
     * True if has "binaryValue" element
     */
    boolean isSetBinaryValue();

    /**
     * Sets the "binaryValue" element
     */
    void setBinaryValue(com.bea.propagation.content.xmlbeans.ContentBinaryValue binaryValue);

    /**
     * Appends and returns a new empty "binaryValue" element
     */
    com.bea.propagation.content.xmlbeans.ContentBinaryValue addNewBinaryValue();

    /**
     * Unsets the "binaryValue" element
     */
    void unsetBinaryValue();

    /**
     * Gets the "linkPath" element
     */
    java.lang.String getLinkPath();

    /**
     * Gets (as xml) the "linkPath" element
     */
    org.apache.xmlbeans.XmlString xgetLinkPath();

    /**
     * True if has "linkPath" element
     */
    boolean isSetLinkPath();

    /**
     * Sets the "linkPath" element
     */
    void setLinkPath(java.lang.String linkPath);

    /**
     * Sets (as xml) the "linkPath" element
     */
    void xsetLinkPath(org.apache.xmlbeans.XmlString linkPath);

    /**
     * Unsets the "linkPath" element
     */
    void unsetLinkPath();

    /**
     * Gets array of all "contentProperty" elements
     */
    com.bea.propagation.content.xmlbeans.ContentProperty[] getContentPropertyArray();

    /**
     * Gets ith "contentProperty" element
     */
    com.bea.propagation.content.xmlbeans.ContentProperty getContentPropertyArray(int i);

    /**
     * Returns number of "contentProperty" element
     */
    int sizeOfContentPropertyArray();

    /**
     * Sets array of all "contentProperty" element
     */
    void setContentPropertyArray(com.bea.propagation.content.xmlbeans.ContentProperty[] contentPropertyArray);

    /**
     * Sets ith "contentProperty" element
     */
    void setContentPropertyArray(int i, com.bea.propagation.content.xmlbeans.ContentProperty contentProperty);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "contentProperty" element
     */
    com.bea.propagation.content.xmlbeans.ContentProperty insertNewContentProperty(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "contentProperty" element
     */
    com.bea.propagation.content.xmlbeans.ContentProperty addNewContentProperty();

    /**
     * Removes the ith "contentProperty" element
     */
    void removeContentProperty(int i);

    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory {
        /**
         * Creates a standalone ContentValue. None of its optional value elements and no
         * contentProperty entries exist until they are set or added.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue newInstance() {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        /**
         * The options apply only to this creation. Null behaves like the no-argument form.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * Unlike the nested element types of the document interfaces, ContentValue has its own
         * parse methods. A value can therefore be read directly, with ContentValue as the expected
         * type, and the result cast to it.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        /**
         * The options govern loading and validation for this one parse. Null matches the
         * one-argument form.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * File access errors surface as IOException. XML problems surface as XmlException.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * The URL is opened and read during this call, so connection failures arrive here as
         * IOException.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * The bytes are read here, so the parser determines the character encoding from the
         * content.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * The Reader supplies already-decoded characters. An encoding in the XML declaration does
         * not change how they are read.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentValue parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * Only XmlException is declared, so failures in the StAX reader reach the caller wrapped
         * in it.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentValue parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * Works from an existing DOM node, so no IOException is possible.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentValue parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * WebLogic streaming input. XMLStreamException covers stream failures apart from content
         * errors.
         */
        public static com.bea.propagation.content.xmlbeans.ContentValue parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentValue parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bea.propagation.content.xmlbeans.ContentValue) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * Wraps the input in a stream that checks events against ContentValue as they are read. It
         * does not build an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.content.xmlbeans.ContentValue.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.content.xmlbeans.ContentValue.type, options);
        }

        /**
         * A class nested in an interface is implicitly static. The explicit static matches the
         * other Factory classes, and the private constructor keeps this one uninstantiable.
         */
        private Factory() {
        } // No instance of this class allowed

    }
}
