/*
 * Models a whole XML document whose root element is VisitorRole, and that element's content, as
 * typed objects from the same compiled type system as USER, USERS and WEBAPP. To read, call
 * VisitorRoleDocument.Factory.parse, then getVisitorRole to reach the root. From there the getters
 * lead to the ENTAPP, WEBAPP, USERS, GROUPS and ROLESEGMENT children and to the DESCRIPTION and
 * name values. To build, go the other way: VisitorRoleDocument.Factory.newInstance, then
 * addNewVisitorRole, then addNew or set calls for each child. The nested VisitorRole.Factory can
 * only create empty elements, so parsing always starts at the document level.
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface VisitorRoleDocument extends XmlObject
{
    /**
     * Handle for the document-level type. It differs from VisitorRole.type below, which describes
     * the root element's content, so the two cannot stand in for each other in casts or Factory
     * calls.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader (VisitorRoleDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle ("visitorrole8525doctype");
    
    /**
     * Returns the root VisitorRole element, the starting point for reading any data in the
     * document.
     */
    com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole getVisitorRole ();
    
    /**
     * Puts the given VisitorRole in as the root element, in place of whatever root the document
     * held before.
     */
    void setVisitorRole (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole visitorRole);
    
    /**
     * Creates an empty root VisitorRole and returns it. On a document made by newInstance, this is
     * the first step when building content from code.
     */
    com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole addNewVisitorRole ();
    
    /**
     * Typed view of the VisitorRole element. Each child element is reached through get, set and
     * addNew methods, and the DESCRIPTION and name values through get/xget/set/xset pairs.
     */
    public interface VisitorRole extends XmlObject
    {
        /**
         * Resolved from the same type system as the document, but through a handle for the
         * element's own type rather than the document's.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader (VisitorRole.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle ("visitorrole7f75elemtype");
        
        /**
         * Returns the ENTAPP child. Check isSetENTAPP first, because this child can be absent.
         */
        ENTAPP getENTAPP ();
        
        /**
         * ENTAPP is the only child here with isSet and unset, so it is the only one whose presence
         * can be tested or removed through this interface.
         */
        boolean isSetENTAPP ();
        
        /**
         * Puts the given ENTAPP in as this element's ENTAPP child, after which isSetENTAPP reports
         * true.
         */
        void setENTAPP (ENTAPP entapp);
        
        /**
         * Creates an empty ENTAPP child and returns it for filling in.
         */
        ENTAPP addNewENTAPP ();
        
        /**
         * Removes the ENTAPP child, after which isSetENTAPP returns false.
         */
        void unsetENTAPP ();
        
        /**
         * Returns the WEBAPP child, whose single value is read through WEBAPP.getName.
         */
        WEBAPP getWEBAPP ();
        
        /**
         * Puts the given WEBAPP in place as this element's WEBAPP child.
         */
        void setWEBAPP (WEBAPP webapp);
        
        /**
         * Creates an empty WEBAPP child and returns it so its name can be set.
         */
        WEBAPP addNewWEBAPP ();
        
        /**
         * Returns the USERS container, whose entries are read through getUSERArray and
         * sizeOfUSERArray.
         */
        USERS getUSERS ();
        
        /**
         * Puts the given USERS list in place as this element's USERS child.
         */
        void setUSERS (USERS users);
        
        /**
         * Creates an empty USERS child with no entries; fill it afterwards with addNewUSER.
         */
        USERS addNewUSERS ();
        
        /**
         * Returns the GROUPS child; unlike ENTAPP, it has no isSet or unset method.
         */
        GROUPS getGROUPS ();
        
        void setGROUPS (GROUPS groups);
        
        /**
         * Creates an empty GROUPS child and returns it.
         */
        GROUPS addNewGROUPS ();
        
        /**
         * Returns the ROLESEGMENT child; like GROUPS, its presence cannot be tested through this
         * interface.
         */
        ROLESEGMENT getROLESEGMENT ();
        
        void setROLESEGMENT (ROLESEGMENT rolesegment);
        
        /**
         * Creates an empty ROLESEGMENT child and returns it.
         */
        ROLESEGMENT addNewROLESEGMENT ();
        
        /**
         * Returns the DESCRIPTION text converted to a plain string.
         */
        java.lang.String getDESCRIPTION ();
        
        /**
         * Typed form of DESCRIPTION, for callers that need to validate the value against the
         * schema or edit it as a schema value.
         */
        XmlString xgetDESCRIPTION ();
        
        /**
         * Stores DESCRIPTION from a plain string, replacing any earlier value.
         */
        void setDESCRIPTION (java.lang.String description);
        
        void xsetDESCRIPTION (org.apache.xmlbeans.XmlString description);
        
        /**
         * Returns this element's name as a plain string; WEBAPP and USER have name accessors of
         * the same shape.
         */
        java.lang.String getName ();
        
        /**
         * Typed XmlString form of the name.
         */
        XmlString xgetName ();
        
        void setName (java.lang.String name);
        
        void xsetName (org.apache.xmlbeans.XmlString name);
        
        /**
         * Offers only creation methods for VisitorRole. To read one from XML, parse a
         * VisitorRoleDocument and call getVisitorRole.
         */
        public static final class Factory {
            /**
             * Creates a standalone, empty VisitorRole; setVisitorRole on a document then puts it
             * in place as the root.
             */
            public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole newInstance () {
                return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole.type, null);
            }
            
            /**
             * Same as the no-argument form, but applies the caller's XmlOptions.
             */
            public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole newInstance (XmlOptions options) {
                return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.VisitorRole.type, options);
            }
            
            private Factory () { } // No instance of this class allowed
        }
    }
    
    /**
     * Creates and parses whole documents; each method gives VisitorRoleDocument.type to the
     * context type loader and casts the result.
     */
    public static final class Factory {
        /**
         * Creates a document with no root element yet; call addNewVisitorRole or setVisitorRole
         * before reading anything from it.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument newInstance () {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument newInstance (XmlOptions options) {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }

        /**
         * Parses a complete XML document held in a string; malformed text ends in XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.lang.String xmlAsString) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }
        
        /**
         * Reads the document from a file; IOException covers file access and XmlException covers
         * parsing.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.io.File file) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }
        
        /**
         * Fetches the document from a URL before parsing it, so network or resource errors surface
         * as IOException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.net.URL u) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }

        /**
         * Reads raw bytes and leaves encoding detection to the XML parser.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.io.InputStream is) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }
        
        /**
         * Reads already-decoded characters, so the encoding in the XML declaration does not affect
         * decoding.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.io.Reader r) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }

        /**
         * Parses from a StAX XMLStreamReader; no IOException is declared because reading goes
         * through the reader.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }
        
        /**
         * Builds the document from an existing DOM node.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (org.w3c.dom.Node node) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }

        /**
         * Reads from an XMLBeans XMLInputStream, which is why XMLStreamException is declared next
         * to XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (XMLInputStream xis) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument parse (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }
        
        /**
         * Returns a stream whose events are checked against the document type as they are read;
         * consumers should read from the returned stream, not from the original.
         */
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, null);
        }
        
        /**
         * Validating wrapper that also takes XmlOptions.
         */
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument.type, options);
        }
        
        private Factory () { } // No instance of this class allowed
    }
}
