/*
 * Defines the typed XMLBeans view of a USERS complex type holding an ordered, repeating sequence
 * of USER elements. Callers read the count, then get, replace, insert, append or remove USER
 * entries by position, and inserted or appended entries come back empty for the caller to fill in,
 * for instance through setName. For example, with three entries, inserting at index 1 moves the
 * former entries 1 and 2 to indexes 2 and 3 and leaves a count of four. The constant type ties the
 * interface to its compiled schema type, and the nested Factory passes it to the context type
 * loader to create or parse USERS documents.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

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

/**
 * An XML USERS.
 *
 * This is a complex type.
 */
public interface USERS extends XmlObject
{
    /**
     * Resolved at interface initialization from the same type system as USER and ROLESEGMENT,
     * using this interface's class loader and its own handle. The array accessors declared below
     * hand back USER objects belonging to that same type system.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(USERS.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("users9d1atype");
    
    /**
     * Gets array of all "USER" elements
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.USER[] getUSERArray();
    
    /**
     * Gets ith "USER" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.USER getUSERArray(int i);
    
    /**
     * Returns number of "USER" element
     */
    int sizeOfUSERArray();
    
    /**
     * Sets array of all "USER" element
     */
    void setUSERArray(com.bea.propagation.security.xmlbeans.adminRolePolicy.USER[] useArray);
    
    /**
     * Sets ith "USER" element
     */
    void setUSERArray(int i, com.bea.propagation.security.xmlbeans.adminRolePolicy.USER user);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "USER" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.USER insertNewUSER(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "USER" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.USER addNewUSER();
    
    /**
     * Removes the ith "USER" element
     */
    void removeUSER(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS newInstance() {
          // Returns an empty USERS whose USER sequence has a count of zero, so entries must be
          // appended or inserted before any index is valid to read.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().newInstance( USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS newInstance(XmlOptions options) {
          // Passes the caller's options to the loader, and otherwise matches the form above.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().newInstance( USERS.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(java.lang.String xmlAsString)
                throws XmlException
        {
          // Parses XML text into a USERS, and its USER elements are then reached through the array
          // accessors in the order they appear in the document.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xmlAsString, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xmlAsString, USERS.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(File file)
                throws XmlException, IOException
        {
          // Reads the file before parsing, so file access problems raise IOException separately
          // from XmlException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( file, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(File file, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( file, USERS.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(URL u)
                throws XmlException, IOException
        {
          // Loads the document from the URL, and failures while loading appear as IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( u, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(URL u, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( u, USERS.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(InputStream is)
                throws XmlException, IOException
        {
          // Parses from raw bytes, so the parser, not the caller, decides the character encoding
          // from the document.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( is, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(InputStream is, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( is, USERS.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(Reader r)
                throws XmlException, IOException
        {
          // Parses characters the Reader has already decoded, leaving no encoding decision to the
          // parser.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( r, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(Reader r, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( r, USERS.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(XMLStreamReader sr)
                throws XmlException
        {
          // Builds from StAX events, and since the reader holds the input, only XmlException is
          // declared.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( sr, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( sr, USERS.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(Node node)
                throws XmlException
        {
          // Builds a USERS from a DOM node, and no stream is read, so IOException cannot occur
          // here.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( node, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(Node node, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( node, USERS.type, options );
        }
        
        /**
         * Problems reading the XMLBeans stream surface as XMLStreamException, separately from
         * XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xis, USERS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
          // Same as the overload above, plus caller options.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS) XmlBeans.getContextTypeLoader().parse( xis, USERS.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
          // Gives back a stream that validates the events of xis against the USERS type while they
          // are read, and it does not build a USERS object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USERS.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
          // Forwards the options to the validating stream.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USERS.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
