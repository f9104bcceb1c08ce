/*
 * Defines an XMLBeans binding for a schema type that holds a repeating sequence of GROUP elements.
 * The type is resolved once from a compiled type system and kept in the static type field. The
 * accessors read and edit that sequence by index. The nested Factory builds or parses instances
 * against that same type. Code that needs a GROUPS either calls Factory.newInstance and then uses
 * addNewGROUP or insertNewGROUP to fill it, or calls a Factory.parse overload on existing XML and
 * then reads it with getGROUPArray and sizeOfGROUPArray.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface GROUPS extends XmlObject {
    /**
     * Resolved once, when the interface is initialized, through the type system loaded by this
     * interface's own class loader, and then looked up by its handle string. Every Factory method
     * passes this value, so the loader creates and parses objects of exactly this schema type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(GROUPS.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
            .resolveHandle("groupsd62ctype");

    /**
     * Returns every GROUP child at once as an array, while the indexed overload below returns one
     * child; valid indexes run from 0 to sizeOfGROUPArray() minus one.
     */
    GROUP[] getGROUPArray();

    GROUP getGROUPArray(int i);

    int sizeOfGROUPArray();

    /**
     * Replaces the whole sequence with the given array, whereas the indexed overload overwrites
     * just the one existing position i.
     */
    void setGROUPArray(GROUP[] groupArray);

    void setGROUPArray(int i, GROUP group);

    /**
     * Following the XMLBeans convention, this creates an empty GROUP at position i and shifts the
     * later ones back. With three groups, insertNewGROUP(1) gives a size of four, and the group
     * that was at index 1 moves to index 2. addNewGROUP appends at the end instead.
     */
    GROUP insertNewGROUP(int i);

    GROUP addNewGROUP();

    /**
     * Removes the child at index i, so later children move one place forward and the size drops by
     * one.
     */
    void removeGROUP(int i);

    /**
     * Static entry points for creating and reading GROUPS objects. Each method asks
     * XmlBeans.getContextTypeLoader() for a loader and then casts the XmlObject it returns to
     * GROUPS. Overloads that take no options pass a null XmlOptions, which leaves the loader's
     * default settings in place.
     */
    static final class Factory {
        public static GROUPS newInstance() {
            return (GROUPS) XmlBeans.getContextTypeLoader().newInstance(GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS newInstance(XmlOptions options) {
            return (GROUPS) XmlBeans.getContextTypeLoader().newInstance(GROUPS.type, options);
        }

        public static GROUPS parse(String xmlAsString) throws XmlException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xmlAsString, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xmlAsString, GROUPS.type, options);
        }

        public static GROUPS parse(File file) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(file, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(File file, XmlOptions options) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(file, GROUPS.type, options);
        }

        public static GROUPS parse(URL u) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(u, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(u, GROUPS.type, options);
        }

        public static GROUPS parse(InputStream is) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(is, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(is, GROUPS.type, options);
        }

        public static GROUPS parse(Reader r) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(r, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(r, GROUPS.type, options);
        }

        public static GROUPS parse(XMLStreamReader sr) throws XmlException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(sr, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(sr, GROUPS.type, options);
        }

        public static GROUPS parse(Node node) throws XmlException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(node, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(Node node, XmlOptions options) throws XmlException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(node, GROUPS.type, options);
        }

        public static GROUPS parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xis, GROUPS.type, (XmlOptions) null);
        }

        public static GROUPS parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xis, GROUPS.type, options);
        }

        /**
         * Wraps the given stream so that its events are checked against GROUPS.type as they are
         * read, instead of building an object tree.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, GROUPS.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, GROUPS.type, options);
        }

        /**
         * The private constructor keeps the holder from being instantiated, so it is used only
         * through its static methods.
         */
        private Factory() {
        }
    }
}
