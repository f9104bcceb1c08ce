/*
 * Lets the WEBAPP element be handled as a typed object holding a single name value; VisitorRole
 * reaches it through getWEBAPP, setWEBAPP and addNewWEBAPP. The static type field resolves the
 * type from the same compiled type system as the other types in this package. Every Factory method
 * hands that type to the context type loader and casts the result, so objects created and parsed
 * here match it. The name can be read and written either as a plain string or as an XmlString, and
 * both pairs act on one stored value.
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

public interface WEBAPP extends XmlObject
{
    /**
     * Resolved when the interface is first initialized. It uses the same type-system name as USER,
     * USERS and VisitorRoleDocument, so a WEBAPP taken from a VisitorRole has this type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader (WEBAPP.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle ("webapp65c7type");
    
    /**
     * Returns the name converted to a plain Java string.
     */
    java.lang.String getName ();
    
    /**
     * Returns the name as an XmlString bound to this object's XML, for validation or typed
     * editing.
     */
    XmlString xgetName ();
    
    /**
     * Stores the name from a plain string, replacing any earlier value, so that both getName and
     * xgetName see the change.
     */
    void setName (java.lang.String name);
    
    /**
     * Sets the name from an XmlString, for callers that already hold a typed value, such as one
     * read with xgetName from another object.
     */
    void xsetName (org.apache.xmlbeans.XmlString name);
    
    /**
     * Creates and parses WEBAPP objects; the forms without options pass null, which gives the
     * loader's default behavior.
     */
    public static final class Factory {
        /**
         * Creates an empty WEBAPP with no name set; a standalone instance can then be placed into
         * a VisitorRole with setWEBAPP.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP newInstance () {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        /**
         * Same as the no-argument form, but applies the caller's XmlOptions.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP newInstance (XmlOptions options) {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }

        /**
         * Parses XML text held in a string; malformed input makes the loader throw XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.lang.String xmlAsString) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        /**
         * String form that also applies XmlOptions while parsing.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }
        
        /**
         * Reads the XML from a file; file access problems surface as IOException and parse errors
         * as XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.io.File file) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }
        
        /**
         * Fetches the XML from a URL, which can fail with IOException before any parsing starts.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.net.URL u) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }

        /**
         * Reads raw bytes, leaving encoding detection to the XML parser.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.io.InputStream is) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }
        
        /**
         * Reads already-decoded characters from a Reader.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.io.Reader r) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }

        /**
         * Reads from a StAX XMLStreamReader, so only XmlException is declared.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }
        
        /**
         * Builds the object from an existing DOM node instead of from text.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (org.w3c.dom.Node node) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }

        /**
         * Reads from an XMLBeans XMLInputStream, so XMLStreamException is declared alongside
         * XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (XMLInputStream xis) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP parse (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }
        
        /**
         * Returns a stream whose events are checked against WEBAPP.type as they pass through; read
         * from the returned stream, not from the original.
         */
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, null);
        }
        
        /**
         * Same validating wrapper, with XmlOptions passed on.
         */
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP.type, options);
        }
        
        private Factory () { } // No instance of this class allowed
    }
}
