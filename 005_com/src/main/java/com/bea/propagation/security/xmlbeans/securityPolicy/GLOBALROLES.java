/*
 * Binds, through XMLBeans, a schema type whose content is an ordered, indexed list of ROLE
 * children, with a static Factory for creating, parsing and stream-validating instances. The list
 * accessors read, replace, insert, append and remove entries by zero-based index, and
 * sizeOfROLEArray gives the current count. Each Factory overload passes the shared
 * GLOBALROLES.type to the context type loader, so every instance it makes is of the one SchemaType
 * resolved at interface initialization.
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

public interface GLOBALROLES extends XmlObject
{
    /**
     * Resolved once, at interface initialization, by handle from the type system loaded through
     * GLOBALROLES's class loader. The Factory methods below depend on it.
     */
    public static final SchemaType type =
        (SchemaType)
        XmlBeans.typeSystemForClassLoader(
        GLOBALROLES.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("globalroles0459type");

    
    /**
     * Returns all ROLE entries in document order as an array. Use sizeOfROLEArray for the count,
     * without building an array.
     */
    ROLE[] getROLEArray();
    
    /**
     * Reads the entry at zero-based index i, which must be below sizeOfROLEArray().
     */
    ROLE getROLEArray(int i);
    
    int sizeOfROLEArray();
    
    /**
     * Replaces the whole list with the given entries. The single-index setter below replaces only
     * one position and leaves the count unchanged.
     */
    void setROLEArray(ROLE[] rOLEArray);
    
    void setROLEArray(int i, ROLE rOLE);
    
    /**
     * Creates an empty ROLE at index i and moves later entries back. For example, with 3 entries,
     * insertNewROLE(1) puts the new one at 1, shifts the old entries at 1 and 2 to 2 and 3, and
     * sizeOfROLEArray becomes 4. The returned ROLE is the live child to fill in.
     */
    ROLE insertNewROLE(int i);
    
    /**
     * Appends an empty ROLE after the last entry and returns it for filling. With 2 entries, the
     * new one lands at index 2.
     */
    ROLE addNewROLE();
    
    /**
     * Removes the entry at index i and moves later entries forward by one. With 3 entries,
     * removeROLE(0) leaves the former entries 1 and 2 at 0 and 1.
     */
    void removeROLE(int i);
    
    /**
     * Static entry points, each paired with an XmlOptions variant. Passing null, as the shorter
     * forms do, uses the loader's defaults.
     */
    final class Factory extends Object
    {
        /**
         * Returns a new GLOBALROLES with no ROLE children, so sizeOfROLEArray is 0 until entries
         * are added.
         */
        public static GLOBALROLES newInstance()
        {
            return (GLOBALROLES)
                XmlBeans.getContextTypeLoader().newInstance(GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES newInstance(XmlOptions options)
        {
            return (GLOBALROLES)
                XmlBeans.getContextTypeLoader().newInstance(GLOBALROLES.type, options);
        }
        
        /**
         * Parses the text as GLOBALROLES.type. Malformed or unsuitable content raises
         * XmlException, and the cast assumes the loader returns that type.
         */
        public static GLOBALROLES parse(String xmlAsString)
            throws XmlException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(xmlAsString, GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES parse(String xmlAsString, XmlOptions options)
            throws XmlException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(xmlAsString, GLOBALROLES.type, options);
        }
        
        /**
         * File, URL, InputStream and Reader sources add IOException for read failures on the
         * source itself.
         */
        public static GLOBALROLES parse(File file)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(file, GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES parse(File file, XmlOptions options)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(file, GLOBALROLES.type, options);
        }
        
        public static GLOBALROLES parse(URL u)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(u, GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES parse(URL u, XmlOptions options)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(u, GLOBALROLES.type, options);
        }
        
        public static GLOBALROLES parse(InputStream is)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(is, GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES parse(InputStream is, XmlOptions options)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(is, GLOBALROLES.type, options);
        }
        
        public static GLOBALROLES parse(Reader r)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(r, GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES parse(Reader r, XmlOptions options)
            throws XmlException, IOException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(r, GLOBALROLES.type, options);
        }
        
        /**
         * XMLStreamReader and DOM Node sources declare XmlException only.
         */
        public static GLOBALROLES parse(XMLStreamReader sr)
            throws XmlException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(sr, GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES parse(XMLStreamReader sr, XmlOptions options)
            throws XmlException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(sr, GLOBALROLES.type, options);
        }
        
        public static GLOBALROLES parse(Node node)
            throws XmlException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(node, GLOBALROLES.type, null);
        }
        
        public static GLOBALROLES parse(Node node, XmlOptions options)
            throws XmlException
        {
            return (GLOBALROLES)XmlBeans.getContextTypeLoader().parse(node, GLOBALROLES.type, options);
        }
        
 
        /**
         * XMLInputStream here and in the methods below is XMLBeans' own streaming type, and
         * XMLStreamException is the org.apache.xmlbeans.xml.stream one, not javax.xml.stream.
         */
        public static GLOBALROLES parse(XMLInputStream xis)
            throws XmlException, XMLStreamException {
          return (GLOBALROLES)
            XmlBeans.getContextTypeLoader().parse( xis, GLOBALROLES.type, null );
        }
        
    

        public static GLOBALROLES parse(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException {
          return (GLOBALROLES)
            XmlBeans.getContextTypeLoader().parse( xis, GLOBALROLES.type, options );
        }
        
        /**
         * Wraps the stream so that events read through the returned stream are checked against
         * GLOBALROLES.type. It parses nothing into an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, GLOBALROLES.type, null );
        }
        
    
        /**
         * Same wrapping, with the caller's XmlOptions.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, GLOBALROLES.type, options );
        }
        
    
        /*
         * Not instantiable and not subclass-able
         */
        private Factory() { } 
    }
}
