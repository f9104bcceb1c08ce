/*
 * Defines the ENTAPP complex type, an XMLBeans view that carries a single name value with both
 * String and XmlString accessors. The nested Factory either creates an empty instance or parses
 * one from a string, file, URL, byte or character stream, StAX reader, DOM node or XMLBeans
 * XMLInputStream. Each of those methods passes ENTAPP.type to XmlBeans.getContextTypeLoader().
 * Within an AppScopedRole, an ENTAPP is the optional child reached through getENTAPP or created
 * through addNewENTAPP.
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
 * An XML ENTAPP.
 * This is a complex type.
 */
public interface ENTAPP extends XmlObject 
{
    /**
     * Resolved once, when the interface is first initialized, through the class loader that
     * defined ENTAPP. It uses the same type-system name as the AppScopedRoleDocument types, so it
     * matches the ENTAPP child declared there.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader(ENTAPP.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("entappa01ctype");
    
    /**
     * Every method is static and delegates to the context type loader with ENTAPP.type passed
     * explicitly. The paired overloads differ only in whether they pass caller options or null.
     */
    public static final class Factory 
    {
        /**
         * Returns a new instance of this type.
         */
        public static ENTAPP newInstance() 
        {
            // Null options select the loader's defaults. The cast to ENTAPP relies on the loader
            // building an object for ENTAPP.type, and Java throws ClassCastException if it does
            // not.
            return (ENTAPP) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }
        
        /**
         * Returns a new instance of this type.
         */
        public static ENTAPP newInstance(XmlOptions options) 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }
        
        /* 
         * @param xmlAsString the string value to parse 
         */
        public static ENTAPP parse(java.lang.String xmlAsString)
            throws XmlException 
        {
            // Reads the string as ENTAPP content; a syntax error in it surfaces as XmlException.
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }
        
        public static ENTAPP parse(java.lang.String xmlAsString, XmlOptions options)
            throws XmlException 
        {
            // Same as the one-argument form, but the given XmlOptions replace the defaults used
            // when null is passed.
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }
        
        /* 
         * @param file the file from which to load an xml document 
         */
        public static ENTAPP parse(File file)
            throws XmlException, IOException 
        {
            // File, URL, InputStream and Reader sources can fail while being read, which is why
            // these forms declare IOException as well as XmlException.
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }
        
        public static ENTAPP parse(File file, XmlOptions options)
            throws XmlException, IOException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }
        
        public static ENTAPP parse(URL u)
            throws XmlException, IOException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(u, type, null);
        }
        
        public static ENTAPP parse(URL u, XmlOptions options)
            throws XmlException, IOException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(u, type, options);
        }
        
        public static ENTAPP parse(InputStream is)
            throws XmlException, IOException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(is, type, null);
        }
        
        public static ENTAPP parse(InputStream is, XmlOptions options)
            throws XmlException, IOException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(is, type, options);
        }
        
        public static ENTAPP parse(Reader r)
            throws XmlException, IOException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(r, type, null);
        }
        
        public static ENTAPP parse(Reader r, XmlOptions options)
            throws XmlException, IOException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(r, type, options);
        }
        
        /**
         * Sources that are already a StAX reader or a DOM node declare only XmlException.
         */
        public static ENTAPP parse(XMLStreamReader sr)
            throws XmlException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }
        
        public static ENTAPP parse(XMLStreamReader sr, XmlOptions options)
            throws XmlException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }
        
        public static ENTAPP parse(Node node)
            throws XmlException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }
        
        public static ENTAPP parse(Node node, XmlOptions options)
            throws XmlException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }
        
        /**
         * The XMLBeans stream overloads report stream failures as XMLStreamException in addition
         * to XmlException.
         */
        public static ENTAPP parse(XMLInputStream xis)
            throws XmlException, XMLStreamException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }
        
        public static ENTAPP parse(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException 
        {
            return (ENTAPP) XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
            throws XmlException, XMLStreamException 
        {
            // Gives back a stream that validates events against ENTAPP.type as they pass, without
            // building an ENTAPP object.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException 
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }
        
        /**
         * A private constructor keeps Factory static-only.
         */
        private Factory() { }
    }
    
    /**
     * getName and setName handle the name as a plain String, while xgetName and xsetName handle it
     * as an XmlString that keeps its schema type. Both pairs read and write the same value.
     */
    String getName();
    
    XmlString xgetName();
    
    void setName(String name);
    
    void xsetName(XmlString name);
}
