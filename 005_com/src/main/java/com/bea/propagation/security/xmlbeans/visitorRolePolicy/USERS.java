/*
 * Gives typed access to an ordered list of USER entries inside one XML element, and is reached
 * from VisitorRole through getUSERS and addNewUSERS. The indexed methods number the USER children
 * from zero, sizeOfUSERArray gives their count, and each insert or remove shifts the positions
 * after it. The static type field resolves this type from the same compiled type system as USER.
 * Factory turns strings, files, URLs, streams, readers and DOM nodes into USERS objects by giving
 * USERS.type to the context type loader. New entries are made with addNewUSER or insertNewUSER and
 * then filled through USER's setters.
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface USERS extends XmlObject
{
    /**
     * Uses the same type-system name as USER and the other types in this package, so a USERS
     * object and the USER objects it returns come from one schema type system.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader (USERS.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle ("users9b79type");
    
    /**
     * Returns every USER child in document order; an element with no USER children gives an array
     * of length zero.
     */
    USER[] getUSERArray ();
    
    /**
     * Returns the USER at position i, counting from zero; valid positions run from 0 to
     * sizeOfUSERArray() minus 1.
     */
    USER getUSERArray (int i);
    
    /**
     * Counts the USER children, which is the bound to check before any indexed call.
     */
    int sizeOfUSERArray ();
    
    /**
     * Replaces the whole list with the given array: with 3 entries present and a 2-element array
     * passed in, the element ends up holding 2 entries.
     */
    void setUSERArray (USER[] array);
    
    /**
     * Replaces the entry at position i with the given USER, leaving the list length unchanged.
     */
    void setUSERArray (int i, USER user);
    
    /**
     * Creates an empty USER at position i and returns it for filling in. With 3 entries,
     * insertNewUSER(1) leaves 4, and the entries that were at 1 and 2 move to 2 and 3.
     */
    USER insertNewUSER (int i);
    
    /**
     * Appends an empty USER after the last entry and returns it; with 3 entries present, the new
     * one sits at index 3.
     */
    USER addNewUSER ();
    
    /**
     * Deletes the entry at position i and closes the gap: removing index 0 of 3 leaves 2, and the
     * old index 1 becomes index 0. When removing several entries in a loop, go from the highest
     * index down, or earlier removals shift the later targets.
     */
    void removeUSER (int i);
    
    /**
     * Creates and parses USERS objects; each method gives USERS.type to the context type loader
     * and casts the result.
     */
    public static final class Factory {
        /**
         * Creates a USERS with no entries, so sizeOfUSERArray() returns 0 until addNewUSER or
         * insertNewUSER is called.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS newInstance () {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS newInstance (XmlOptions options) {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().newInstance (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }

        /**
         * Parses XML text; the USER children found in it become the entries returned by
         * getUSERArray, in the same order.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.lang.String xmlAsString) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }
        
        /**
         * Reads from a file, reporting file access failures as IOException and parse failures as
         * XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.io.File file) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }
        
        /**
         * Fetches the XML from a URL before parsing it.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.net.URL u) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }

        /**
         * Reads raw bytes and lets the XML parser detect the encoding.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.io.InputStream is) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }
        
        /**
         * Reads already-decoded characters from a Reader.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.io.Reader r) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }

        /**
         * Reads from a StAX reader, so only XmlException is declared.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }
        
        /**
         * Builds the list from an existing DOM node.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (org.w3c.dom.Node node) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }

        /**
         * Reads from an XMLBeans XMLInputStream, which is why XMLStreamException is declared as
         * well.
         */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (XMLInputStream xis) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS parse (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS) XmlBeans.getContextTypeLoader ().parse (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }
        
        /**
         * Returns a stream that checks the events it passes on against USERS.type; read from the
         * returned stream, not from the original.
         */
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream (XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader ().newValidatingXMLInputStream (xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS.type, options);
        }
        
        private Factory () { } // No instance of this class allowed
    }
}
