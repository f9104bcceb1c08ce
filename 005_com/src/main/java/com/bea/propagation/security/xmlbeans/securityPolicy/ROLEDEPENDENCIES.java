/*
 * Binds a schema type that groups four single child elements: visitor roles, admin roles,
 * application-scoped roles and global roles. Each child has the same three accessors: get, set,
 * and addNew, which creates the child in place. The static type is resolved once from a compiled
 * type system, and the nested Factory uses it to create or parse instances. To build a document
 * from scratch, a caller calls Factory.newInstance and then addNew for each role group before
 * filling it in; to read one, it calls a parse overload and then the getters.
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

public interface ROLEDEPENDENCIES extends XmlObject {
    /**
     * Resolved through ROLEDEPENDENCIES' class loader, and then looked up by its handle in that
     * type system. The Factory methods pass it to the loader so that the results match this schema
     * type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            ROLEDEPENDENCIES.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
            .resolveHandle("roledependencies0cb8type");

    /**
     * Following the XMLBeans convention for a single child element, this gives the VISITORROLES
     * child, or null when the element is absent.
     */
    VISITORROLES getVISITORROLES();

    /**
     * Sets the visitor roles child from the given object. addNewVISITORROLES is the way to get a
     * fresh, empty child to fill in.
     */
    void setVISITORROLES(VISITORROLES visitorRoles);

    /**
     * Creates an empty VISITORROLES child inside this object and returns it, so that the caller
     * fills in the returned object directly rather than building one separately and passing it to
     * the setter.
     */
    VISITORROLES addNewVISITORROLES();

    ADMINROLES getADMINROLES();

    void setADMINROLES(ADMINROLES adminRoles);

    ADMINROLES addNewADMINROLES();

    /**
     * Follows the same get, set and addNew pattern as the visitor and admin role accessors, here
     * for the application-scoped roles child.
     */
    APPSCOPEDROLES getAPPSCOPEDROLES();

    void setAPPSCOPEDROLES(APPSCOPEDROLES appScopedRoles);

    APPSCOPEDROLES addNewAPPSCOPEDROLES();

    GLOBALROLES getGLOBALROLES();

    void setGLOBALROLES(GLOBALROLES globalRoles);

    GLOBALROLES addNewGLOBALROLES();

    /**
     * Each method gets the context type loader, passes ROLEDEPENDENCIES.type and casts the result.
     * Overloads that take no options pass a null XmlOptions so that the loader's defaults apply.
     */
    static final class Factory {
        public static ROLEDEPENDENCIES newInstance() {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader()
                    .newInstance(ROLEDEPENDENCIES.type, (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES newInstance(XmlOptions options) {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().newInstance(ROLEDEPENDENCIES.type, options);
        }

        public static ROLEDEPENDENCIES parse(String xmlAsString) throws XmlException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(xmlAsString, ROLEDEPENDENCIES.type,
                    (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(xmlAsString, ROLEDEPENDENCIES.type,
                    options);
        }

        public static ROLEDEPENDENCIES parse(File file) throws XmlException, IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(file, ROLEDEPENDENCIES.type,
                    (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(file, ROLEDEPENDENCIES.type, options);
        }

        public static ROLEDEPENDENCIES parse(URL u) throws XmlException, IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(u, ROLEDEPENDENCIES.type, (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(u, ROLEDEPENDENCIES.type, options);
        }

        public static ROLEDEPENDENCIES parse(InputStream is) throws XmlException, IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(is, ROLEDEPENDENCIES.type, (XmlOptions) null);
        }

        /**
         * The options are handed straight to the loader, so any XmlOptions settings for parsing
         * apply to this input stream.
         */
        public static ROLEDEPENDENCIES parse(InputStream is, XmlOptions options) throws XmlException,
                IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(is, ROLEDEPENDENCIES.type, options);
        }

        public static ROLEDEPENDENCIES parse(Reader r) throws XmlException, IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(r, ROLEDEPENDENCIES.type, (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(r, ROLEDEPENDENCIES.type, options);
        }

        public static ROLEDEPENDENCIES parse(XMLStreamReader sr) throws XmlException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(sr, ROLEDEPENDENCIES.type, (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(sr, ROLEDEPENDENCIES.type, options);
        }

        public static ROLEDEPENDENCIES parse(Node node) throws XmlException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(node, ROLEDEPENDENCIES.type, (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES parse(Node node, XmlOptions options) throws XmlException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(node, ROLEDEPENDENCIES.type, options);
        }

        public static ROLEDEPENDENCIES parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(xis, ROLEDEPENDENCIES.type, (XmlOptions) null);
        }

        public static ROLEDEPENDENCIES parse(XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException {
            return (ROLEDEPENDENCIES) XmlBeans.getContextTypeLoader().parse(xis, ROLEDEPENDENCIES.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ROLEDEPENDENCIES.type,
                    (XmlOptions) null);
        }

        /**
         * Like the overload above, but with caller-supplied options for the validation done while
         * the stream is read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ROLEDEPENDENCIES.type, options);
        }

        private Factory() {
        }
    }
}
