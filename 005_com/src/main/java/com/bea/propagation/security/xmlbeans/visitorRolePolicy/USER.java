/*
 * Lets XML that holds a single name value be created, read and edited as a typed USER object;
 * USERS hands these out through getUSERArray, addNewUSER and insertNewUSER. The static type field
 * resolves the schema type once from the compiled type system on this interface's class loader.
 * Every Factory method passes that same type to the context type loader and casts the result, so
 * objects from newInstance and from parse share one type. After getting an instance, callers read
 * or change its name through the get/set or xget/xset pairs, which act on one stored value.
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

public interface USER extends XmlObject
{
    /**
     * Resolved when the interface is first initialized. The type-system name and handle strings
     * must match the compiled schema resources on the class path, and every cast in Factory relies
     * on the loader returning objects of this type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader (USER.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle ("user374etype");
    
    /**
     * Returns the name converted to a plain Java string; use xgetName instead when the schema
     * typing of the value matters.
     */
    java.lang.String getName ();
    
    /**
     * Returns the name as an XmlString bound to this object's XML, so it can be validated or
     * edited as a schema value rather than as a bare String.
     */
    XmlString xgetName ();
    
    /**
     * Stores the name from a plain string, replacing any earlier value, so that getName and
     * xgetName both report the new one afterwards.
     */
    void setName (java.lang.String name);
    
    /**
     * Sets the name from an XmlString, for callers that already hold a schema-typed value such as
     * one returned by another object's xgetName.
     */
    void xsetName (org.apache.xmlbeans.XmlString name);
    
    /**
     * Creates and parses USER objects. Each method gives USER.type to the context type loader and
     * casts what comes back, and the forms without an options argument pass null, which gives
     * default loader behavior.
     */
    public static final class Factory {
        /**
         * Creates an empty USER with no name set yet, ready for setName or xsetName.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER newInstance () {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        /**
         * Same as the no-argument form, but applies the caller's XmlOptions while creating the
         * object.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER newInstance (XmlOptions options) {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }

        /**
         * Parses XML held in a string; malformed text makes the loader throw XmlException instead
         * of returning an object.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.lang.String xmlAsString) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        /**
         * String form that also applies XmlOptions while parsing.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }
        
        /**
         * Reads the XML from a file, so a failure to open or read it surfaces as IOException and a
         * parse failure as XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.io.File file) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }
        
        /**
         * Loads the XML from the resource the URL points to; fetching it can fail with IOException
         * before any parsing starts.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.net.URL u) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }

        /**
         * Reads raw bytes, leaving the character encoding to be worked out by the XML parser from
         * the bytes and the XML declaration.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.io.InputStream is) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }
        
        /**
         * Reads characters that are already decoded, so an encoding named in the XML declaration
         * plays no part in decoding them.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.io.Reader r) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }

        /**
         * Builds the object from a StAX XMLStreamReader; no IOException is declared because all
         * reading goes through the reader.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }
        
        /**
         * Builds the object from an existing DOM node instead of from text.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (org.w3c.dom.Node node) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }

        /**
         * Reads from an XMLBeans XMLInputStream, which is why XMLStreamException is declared
         * alongside XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (XMLInputStream xis) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        /**
         * XMLInputStream form that also applies XmlOptions.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER parse (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }
        
        /**
         * Wraps the given stream so that events read through the returned stream are checked
         * against USER.type; the caller should read from the result, not from the original.
         */
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, null);
        }
        
        /**
         * Same wrapping, with XmlOptions passed on to the validating stream.
         */
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER.type, options);
        }
        
        private Factory () { } // No instance of this class allowed
    }
}
