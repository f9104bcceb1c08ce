/*
 * Binds a schema type that pairs an integer value with an optional string metadata item. Each item
 * has two kinds of accessor: plain accessors that use Java types (BigInteger and String), and
 * x-prefixed accessors that use the XMLBeans schema types (XmlInteger and XmlString). Because
 * metadata is optional, it also has an isSet and unset pair that test for its presence or remove
 * it, while value has no such pair. The nested Factory creates an empty instance, or parses one
 * from many source kinds, always against the single static type.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface POLICYUSER extends XmlObject {
    /**
     * The handle is looked up in the type system that this interface's class loader can see. All
     * the Factory methods below depend on this resolved type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(POLICYUSER.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
            .resolveHandle("policyuser46detype");

    /**
     * The value comes back as a BigInteger rather than an int or a long, so a number with any
     * number of digits fits without overflow.
     */
    BigInteger getValue();

    /**
     * Returns the live XmlInteger for the value rather than a converted copy, so a caller can work
     * with its schema-level form; xsetValue accepts the same kind of object.
     */
    XmlInteger xgetValue();

    void setValue(BigInteger value);

    void xsetValue(XmlInteger value);

    String getMetadata();

    XmlString xgetMetadata();

    /**
     * Following the XMLBeans convention, this reports whether the optional metadata is present at
     * all. It lets a caller tell an absent item apart from one that is present but empty before
     * calling getMetadata.
     */
    boolean isSetMetadata();

    void setMetadata(String metadata);

    void xsetMetadata(XmlString metadata);

    /**
     * Removes the optional metadata entirely, so isSetMetadata returns false until setMetadata or
     * xsetMetadata is called again.
     */
    void unsetMetadata();

    /**
     * Uses the same pattern as the other bindings: each method goes through
     * XmlBeans.getContextTypeLoader() with POLICYUSER.type and casts the result.
     */
    static final class Factory {
        public static POLICYUSER newInstance() {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().newInstance(POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER newInstance(XmlOptions options) {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().newInstance(POLICYUSER.type, options);
        }

        /**
         * Passing null options makes the loader parse the string with its defaults; a malformed
         * string surfaces as an XmlException.
         */
        public static POLICYUSER parse(String xmlAsString) throws XmlException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(xmlAsString, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(xmlAsString, POLICYUSER.type, options);
        }

        public static POLICYUSER parse(File file) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(file, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(File file, XmlOptions options) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(file, POLICYUSER.type, options);
        }

        public static POLICYUSER parse(URL u) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(u, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(u, POLICYUSER.type, options);
        }

        public static POLICYUSER parse(InputStream is) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(is, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(is, POLICYUSER.type, options);
        }

        public static POLICYUSER parse(Reader r) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(r, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(r, POLICYUSER.type, options);
        }

        public static POLICYUSER parse(XMLStreamReader sr) throws XmlException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(sr, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(sr, POLICYUSER.type, options);
        }

        public static POLICYUSER parse(Node node) throws XmlException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(node, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(Node node, XmlOptions options) throws XmlException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(node, POLICYUSER.type, options);
        }

        public static POLICYUSER parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(xis, POLICYUSER.type, (XmlOptions) null);
        }

        public static POLICYUSER parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (POLICYUSER) XmlBeans.getContextTypeLoader().parse(xis, POLICYUSER.type, options);
        }

        /**
         * Returns a stream that checks events against POLICYUSER.type as the caller reads them,
         * without building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, POLICYUSER.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, POLICYUSER.type, options);
        }

        private Factory() {
        }
    }
}
