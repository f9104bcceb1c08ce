/*
 * Binds, through XMLBeans, a schema type whose single name value is optional, and gives it a
 * static Factory for creating, parsing and stream-validating instances. Unlike a plain getter and
 * setter pair, isSetName and unsetName let callers tell an absent name from a present one and
 * remove it. Each Factory overload passes the shared GROUP.type to the context type loader, so all
 * instances come from the one SchemaType resolved at interface initialization.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface GROUP extends XmlObject
{
    /**
     * Resolved once, at interface initialization, by handle from the type system loaded via
     * GROUP's class loader. Every Factory method passes this value to the loader.
     */
    public static final SchemaType type =
        (SchemaType)
        XmlBeans.typeSystemForClassLoader(
        GROUP.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("group6b05type");

    
    /**
     * Returns the name as a String. Because the name is optional, check isSetName first when
     * absence matters.
     */
    java.lang.String getName();
    
    /**
     * XmlString view of the name, keeping its XML typing for validation or copying.
     */
    XmlString xgetName();
    
    /**
     * Reports whether the name is present at all, which separates a missing name from one that is
     * set.
     */
    boolean isSetName();
    
    /**
     * Setting a name through this method or xsetName makes isSetName report true.
     */
    void setName(java.lang.String name);
    
    void xsetName(XmlString name);
    
    /**
     * Removes the name, after which isSetName reports false. This differs from setting an empty
     * string, which still counts as set.
     */
    void unsetName();
    
    /**
     * Factory overloads come in pairs. The form without XmlOptions passes null, which gives the
     * loader's defaults.
     */
    final class Factory extends Object
    {
        /**
         * Returns an empty GROUP with nothing parsed into it.
         */
        public static GROUP newInstance()
        {
            return (GROUP)
                XmlBeans.getContextTypeLoader().newInstance(GROUP.type, null);
        }
        
        public static GROUP newInstance(XmlOptions options)
        {
            return (GROUP)
                XmlBeans.getContextTypeLoader().newInstance(GROUP.type, options);
        }
        
        /**
         * Parses the text as GROUP.type. Bad or unsuitable content raises XmlException, and the
         * cast relies on the loader returning that type.
         */
        public static GROUP parse(String xmlAsString)
            throws XmlException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(xmlAsString, GROUP.type, null);
        }
        
        public static GROUP parse(String xmlAsString, XmlOptions options)
            throws XmlException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(xmlAsString, GROUP.type, options);
        }
        
        /**
         * File, URL, InputStream and Reader sources also declare IOException, covering failures
         * while reading the source.
         */
        public static GROUP parse(File file)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(file, GROUP.type, null);
        }
        
        public static GROUP parse(File file, XmlOptions options)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(file, GROUP.type, options);
        }
        
        public static GROUP parse(URL u)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(u, GROUP.type, null);
        }
        
        public static GROUP parse(URL u, XmlOptions options)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(u, GROUP.type, options);
        }
        
        public static GROUP parse(InputStream is)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(is, GROUP.type, null);
        }
        
        public static GROUP parse(InputStream is, XmlOptions options)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(is, GROUP.type, options);
        }
        
        public static GROUP parse(Reader r)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(r, GROUP.type, null);
        }
        
        public static GROUP parse(Reader r, XmlOptions options)
            throws XmlException, IOException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(r, GROUP.type, options);
        }
        
        /**
         * XMLStreamReader and DOM Node sources declare only XmlException.
         */
        public static GROUP parse(XMLStreamReader sr)
            throws XmlException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(sr, GROUP.type, null);
        }
        
        public static GROUP parse(XMLStreamReader sr, XmlOptions options)
            throws XmlException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(sr, GROUP.type, options);
        }
        
        public static GROUP parse(Node node)
            throws XmlException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(node, GROUP.type, null);
        }
        
        public static GROUP parse(Node node, XmlOptions options)
            throws XmlException
        {
            return (GROUP)XmlBeans.getContextTypeLoader().parse(node, GROUP.type, options);
        }
        
 
        /**
         * Takes XMLBeans' XMLInputStream, so the XMLStreamException is org.apache.xmlbeans.xml.stream's.
         */
        public static GROUP parse(XMLInputStream xis)
            throws XmlException, XMLStreamException {
          return (GROUP)
            XmlBeans.getContextTypeLoader().parse( xis, GROUP.type, null );
        }
        
    

        /**
         * Passes the caller's XmlOptions to the loader, where the one-argument form above passes
         * null.
         */
        public static GROUP parse(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException {
          return (GROUP)
            XmlBeans.getContextTypeLoader().parse( xis, GROUP.type, options );
        }
        
        /**
         * Returns a wrapper that checks stream events against GROUP.type as they are read through
         * it, without building a GROUP. Reads must go through the returned stream for checking to
         * occur.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, GROUP.type, null );
        }
        
    
        /**
         * Same wrapper, built with the caller's XmlOptions.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, GROUP.type, options );
        }
        
    
        /*
         * Not instantiable and not subclass-able
         */
        private Factory() { } 
    }
}
