package com.bea.propagation.security.xmlbeans.globalRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

/**
 * An XML document.
 */
public interface GlobalRoleDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, through this interface's own class loader.
     * The compiled type system must be reachable from that loader. Every Factory method below
     * passes this value, so the system name and handle must stay exactly as they are.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(GlobalRoleDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("globalrole9cb5doctype");

    /**
     * Gets the "GlobalRole" element
     */
    GlobalRoleDocument.GlobalRole getGlobalRole();

    /**
     * Sets the "GlobalRole" element
     */
    void setGlobalRole(GlobalRoleDocument.GlobalRole globalRole);

    /**
     * Appends and returns a new empty "GlobalRole" element
     */
    GlobalRoleDocument.GlobalRole addNewGlobalRole();

    /**
     * An XML GlobalRole(@http://www.bea.com/p13n/management/inventory/security/global-role-policy/9.0).
     *
     * This is a complex type.
     */
    public interface GlobalRole extends XmlObject
    {
        /**
         * Resolved the same way, but to its own handle. It types the GlobalRole element content,
         * not the whole document.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(GlobalRole.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("globalrole51eaelemtype");

        /**
         * Gets the "ENTITLEMENT_EXPRESSION" element
         */
        java.lang.String getENTITLEMENTEXPRESSION();

        /**
         * Gets (as xml) the "ENTITLEMENT_EXPRESSION" element
         */
        org.apache.xmlbeans.XmlString xgetENTITLEMENTEXPRESSION();

        /**
         * Sets the "ENTITLEMENT_EXPRESSION" element
         */
        void setENTITLEMENTEXPRESSION(java.lang.String entitlementexpression);

        /**
         * Sets (as xml) the "ENTITLEMENT_EXPRESSION" element
         */
        void xsetENTITLEMENTEXPRESSION(org.apache.xmlbeans.XmlString entitlementexpression);

        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();

        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();

        /**
         * Sets the "name" attribute
         */
        void setName(java.lang.String name);

        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(org.apache.xmlbeans.XmlString name);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Uses the current thread's context type loader, not this class's loader. Null options
             * select the defaults.
             */
            public static GlobalRoleDocument.GlobalRole newInstance() {
              return (GlobalRoleDocument.GlobalRole) XmlBeans.getContextTypeLoader().newInstance( GlobalRoleDocument.GlobalRole.type, null );
            }

            /**
             * This Factory only creates instances. Parsing whole input goes through
             * GlobalRoleDocument.Factory, whose type matches a document root.
             */
            public static GlobalRoleDocument.GlobalRole newInstance(XmlOptions options) {
              return (GlobalRoleDocument.GlobalRole) XmlBeans.getContextTypeLoader().newInstance( GlobalRoleDocument.GlobalRole.type, options );
            }

            /**
             * Private so the class only serves its static methods.
             */
            private Factory() { } // No instance
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document. getGlobalRole on it returns null until setGlobalRole or
         * addNewGlobalRole is called.
         */
        public static GlobalRoleDocument newInstance() {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().newInstance( GlobalRoleDocument.type, null );
        }

        public static GlobalRoleDocument newInstance(XmlOptions options) {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().newInstance( GlobalRoleDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static GlobalRoleDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parsed against GlobalRoleDocument.type and cast. Malformed input surfaces as
          // XmlException. Each overload without options passes null, which selects default
          // options.
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, GlobalRoleDocument.type, null );
        }

        /** @param xmlAsString the string value to parse */
        public static GlobalRoleDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, GlobalRoleDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static GlobalRoleDocument parse(java.io.File file) throws XmlException, IOException {
          // The File and URL forms can also throw IOException when the source cannot be read.
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( file, GlobalRoleDocument.type, null );
        }

        /** @param file the file from which to load an xml document */
        public static GlobalRoleDocument parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( file, GlobalRoleDocument.type, options );
        }

        /** @param u the url from which to load an xml document */
        public static GlobalRoleDocument parse(java.net.URL u) throws XmlException, IOException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( u, GlobalRoleDocument.type, null );
        }

        /** @param u the url from which to load an xml document */
        public static GlobalRoleDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( u, GlobalRoleDocument.type, options );
        }

        /** @param is the inputstream from which to load an xml document */
        public static GlobalRoleDocument parse(java.io.InputStream is) throws XmlException, IOException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( is, GlobalRoleDocument.type, null );
        }

        /** @param is the inputstream from which to load an xml document */
        public static GlobalRoleDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( is, GlobalRoleDocument.type, options );
        }

        /** @param r the reader from which to load an xml document */
        public static GlobalRoleDocument parse(java.io.Reader r) throws XmlException, IOException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( r, GlobalRoleDocument.type, null );
        }

        /** @param r the reader from which to load an xml document */
        public static GlobalRoleDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( r, GlobalRoleDocument.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static GlobalRoleDocument parse(XMLStreamReader sr) throws XmlException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( sr, GlobalRoleDocument.type, null );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static GlobalRoleDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( sr, GlobalRoleDocument.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static GlobalRoleDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( node, GlobalRoleDocument.type, null );
        }

        /** @param node the Node from which to load an xml document */
        public static GlobalRoleDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( node, GlobalRoleDocument.type, options );
        }

        /** @param xis the XMLInputStream from which to load an xml document */
        public static GlobalRoleDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The XMLBeans stream forms can also throw that stream's XMLStreamException.
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( xis, GlobalRoleDocument.type, null );
        }

        /** @param xis the XMLInputStream from which to load an xml document */
        public static GlobalRoleDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (GlobalRoleDocument) XmlBeans.getContextTypeLoader().parse( xis, GlobalRoleDocument.type, options );
        }

        /**
         * Returns a stream whose events are checked against GlobalRoleDocument.type as they are
         * read; no document object is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, GlobalRoleDocument.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, GlobalRoleDocument.type, options );
        }

        private Factory() { } // No instance
    }
}
