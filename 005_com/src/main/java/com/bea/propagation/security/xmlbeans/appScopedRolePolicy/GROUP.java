/*
 * Defines the GROUP complex type, an XMLBeans view holding one name value that can be read and
 * written either as a Java String or as a schema-typed XmlString. Instances come from the nested
 * Factory, either empty through newInstance or parsed from a string, file, URL, stream, reader,
 * StAX reader, DOM node or XMLInputStream. Each factory call hands GROUP.type to
 * XmlBeans.getContextTypeLoader(). GROUP values are also the elements of the list managed by
 * GROUPS, which creates them in place with addNewGROUP and insertNewGROUP.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy;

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

/**
 * An XML GROUP.
 * This is a complex type.
 */
public interface GROUP extends XmlObject 
{
    /**
     * Resolved once, when GROUP is initialized, from the same type system as the other
     * appScopedRolePolicy types, through GROUP's own class loader.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader(GROUP.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("group72catype");

    /**
     * Returns the name as a Java String; xgetName returns the same value as an XmlString.
     */
    String getName();
    
    XmlString xgetName();
    
    /**
     * setName writes a plain String, while xsetName takes an XmlString, for callers that already
     * hold a typed value.
     */
    void setName(String name);
    
    void xsetName(XmlString name);
    
    /**
     * Holds only static methods. Each one passes GROUP.type and either caller options or null to
     * the context type loader.
     */
    public static final class Factory 
    {
        /**
         * Returns a new instance of this type.
         */
        public static GROUP newInstance() 
        {
            // Null options mean the loader's defaults. The cast expects a GROUP implementation
            // back, and Java throws ClassCastException otherwise.
            return (GROUP) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }
        
        /**
         * Returns a new instance of this type.
         */
        public static GROUP newInstance(XmlOptions options) 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }
        
        /* 
         * @param xmlAsString the string value to parse 
         */
        public static GROUP parse(java.lang.String xmlAsString)
            throws XmlException 
        {
            // A syntax error in the string is reported as XmlException.
            return (GROUP) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }
        
        public static GROUP parse(java.lang.String xmlAsString, XmlOptions options)
            throws XmlException 
        {
            // Behaves like the one-argument form, with the given options in place of the defaults.
            return (GROUP) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }
        
        /* 
         * @param file the file from which to load an xml document 
         */
        public static GROUP parse(File file)
            throws XmlException, IOException 
        {
            // File-based parsing can fail on I/O as well as on content, hence both XmlException
            // and IOException.
            return (GROUP) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }
        
        public static GROUP parse(File file, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }
        
        /**
         * URL, InputStream and Reader sources declare IOException as well, for failures while
         * reading.
         */
        public static GROUP parse(URL u)
            throws XmlException, IOException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(u, type, null);
        }
        
        public static GROUP parse(URL u, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(u, type, options);
        }
        
        public static GROUP parse(InputStream is)
            throws XmlException, IOException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(is, type, null);
        }
        
        public static GROUP parse(InputStream is, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(is, type, options);
        }
        
        public static GROUP parse(Reader r)
            throws XmlException, IOException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(r, type, null);
        }
        
        public static GROUP parse(Reader r, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(r, type, options);
        }
        
        /**
         * StAX readers and DOM nodes involve no further reading by the factory, so these forms
         * declare only XmlException.
         */
        public static GROUP parse(XMLStreamReader sr)
            throws XmlException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }
        
        public static GROUP parse(XMLStreamReader sr, XmlOptions options)
            throws XmlException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }
        
        public static GROUP parse(Node node)
            throws XmlException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }
        
        public static GROUP parse(Node node, XmlOptions options)
            throws XmlException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }
        
        /**
         * The XMLBeans XMLInputStream overloads also throw XMLStreamException when the underlying
         * stream fails.
         */
        public static GROUP parse(XMLInputStream xis)
            throws XmlException, XMLStreamException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }
        
        public static GROUP parse(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException 
        {
            return (GROUP) XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
            throws XmlException, XMLStreamException 
        {
            // Wraps the stream so its events are validated against GROUP.type while being read,
            // rather than parsed into a GROUP.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException 
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }
        
        /**
         * A private constructor prevents instances of the factory.
         */
        private Factory() { }
    }
}
