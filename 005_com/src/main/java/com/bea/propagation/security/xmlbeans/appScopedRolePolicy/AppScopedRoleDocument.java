/*
 * Defines a typed XMLBeans view of a document whose root element is an AppScopedRole. That root
 * holds an optional ENTAPP child, USERS, GROUPS and ROLESEGMENT children, and DESCRIPTION and name
 * strings. A caller gets a document from the outer Factory, either empty through newInstance or
 * filled through one of the parse overloads. It then reaches the root with getAppScopedRole, or
 * builds one with addNewAppScopedRole. Each factory method passes its input and a SchemaType
 * constant from this file to XmlBeans.getContextTypeLoader().
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An XML document.
 * This is a document type.
 * It can be parsed from any of the following sources:
 * <ul>
 * <li>a File</li>
 * <li>a URL</li>
 * <li>an InputStream</li>
 * <li>a Reader</li>
 * <li>a String</li>
 * <li>from scratch using the factory</li>
 * </ul>
 */
public interface AppScopedRoleDocument extends XmlObject {
    /**
     * Resolved once, when the interface is initialized, through the class loader that loaded this
     * interface. The type-system name here matches the one used by AppScopedRole, ENTAPP, GROUP
     * and GROUPS, so all of these types come from one compiled schema.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader(AppScopedRoleDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("appscopedrole7532doctype");

    /**
     * A document from newInstance starts empty, so on a fresh document the root is created with
     * addNewAppScopedRole rather than read here.
     */
    AppScopedRole getAppScopedRole();

    /**
     * Sets the root element from an AppScopedRole built elsewhere, for example one from
     * AppScopedRole.Factory.newInstance.
     */
    void setAppScopedRole(AppScopedRole appScopedRole);

    /**
     * Creates a new empty root element and returns it so the caller can fill in its children.
     */
    AppScopedRole addNewAppScopedRole();

    /**
     * An XML AppScopedRole.
     * This is a complex type.
     */
    public interface AppScopedRole extends XmlObject {
        /**
         * Uses the same type system as the document type but a different handle; this SchemaType
         * describes the root element's content rather than the whole document.
         */
        public static final SchemaType type =
            (SchemaType) XmlBeans.typeSystemForClassLoader(AppScopedRole.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("appscopedrole2f1felemtype");

        /**
         * Offers only newInstance and no parse overloads. An AppScopedRole read from XML is
         * therefore obtained by parsing an AppScopedRoleDocument and calling getAppScopedRole.
         */
        public static final class Factory {
            /**
             * Returns a new instance of this type.
             */
            public static AppScopedRole newInstance() {
                // The cast expects the loader to return an AppScopedRole implementation for this
                // type; if it returned anything else, Java would throw ClassCastException.
                return (AppScopedRole) XmlBeans.getContextTypeLoader().newInstance(type, null);
            }

            /**
             * Returns a new instance of this type.
             */
            public static AppScopedRole newInstance(XmlOptions options) {
                return (AppScopedRole) XmlBeans.getContextTypeLoader().newInstance(type, options);
            }

            private Factory() { }
        }

        /**
         * ENTAPP is the only child here with isSet and unset methods. Check isSetENTAPP before
         * relying on getENTAPP.
         */
        ENTAPP getENTAPP();

        boolean isSetENTAPP();

        void setENTAPP(ENTAPP entapp);

        ENTAPP addNewENTAPP();

        /**
         * Removes the ENTAPP child, after which isSetENTAPP reports false until a new one is set
         * or added.
         */
        void unsetENTAPP();

        /**
         * USERS, GROUPS and ROLESEGMENT each have only a get, set and addNew trio, with no isSet
         * or unset.
         */
        USERS getUSERS();

        void setUSERS(USERS users);

        USERS addNewUSERS();

        GROUPS getGROUPS();

        void setGROUPS(GROUPS groups);

        GROUPS addNewGROUPS();

        ROLESEGMENT getROLESEGMENT();

        void setROLESEGMENT(ROLESEGMENT roleSegment);

        ROLESEGMENT addNewROLESEGMENT();

        /**
         * getDESCRIPTION returns the text as a Java String, while xgetDESCRIPTION returns it as an
         * XmlString that keeps its schema type. The set and xset methods write through the same
         * two views.
         */
        String getDESCRIPTION();

        XmlString xgetDESCRIPTION();

        void setDESCRIPTION(String description);

        void xsetDESCRIPTION(XmlString description);

        String getName();

        XmlString xgetName();

        void setName(String name);

        void xsetName(XmlString name);
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Produces an empty document; the root still has to be created with addNewAppScopedRole.
         */
        public static AppScopedRoleDocument newInstance() {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().newInstance( AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument newInstance(XmlOptions options) {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().newInstance( AppScopedRoleDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static AppScopedRoleDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parse errors in the input are reported as XmlException. The File, URL, InputStream and
          // Reader forms also declare IOException for failures while reading.
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, AppScopedRoleDocument.type, null );
        }

        /**
         * Each options overload matches its single-argument partner, which passes null to get the
         * loader's default options.
         */
        public static AppScopedRoleDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, AppScopedRoleDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static AppScopedRoleDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( file, AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( file, AppScopedRoleDocument.type, options );
        }

        public static AppScopedRoleDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( u, AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( u, AppScopedRoleDocument.type, options );
        }

        public static AppScopedRoleDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( is, AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( is, AppScopedRoleDocument.type, options );
        }

        public static AppScopedRoleDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( r, AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( r, AppScopedRoleDocument.type, options );
        }

        /**
         * The StAX reader and DOM node forms declare only XmlException, with no IOException.
         */
        public static AppScopedRoleDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( sr, AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( sr, AppScopedRoleDocument.type, options );
        }

        public static AppScopedRoleDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( node, AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( node, AppScopedRoleDocument.type, options );
        }

        /**
         * The XMLBeans XMLInputStream overloads report stream failures as XMLStreamException,
         * separately from XmlException.
         */
        public static AppScopedRoleDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( xis, AppScopedRoleDocument.type, null );
        }

        public static AppScopedRoleDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (AppScopedRoleDocument) XmlBeans.getContextTypeLoader().parse( xis, AppScopedRoleDocument.type, options );
        }

        /**
         * Returns a wrapping stream whose events are checked against AppScopedRoleDocument.type as
         * they are read, instead of building a document object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AppScopedRoleDocument.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AppScopedRoleDocument.type, options );
        }

        private Factory() { } // No instance
    }
}
