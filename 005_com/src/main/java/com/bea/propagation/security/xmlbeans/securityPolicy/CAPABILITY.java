/*
 * Declares an XMLBeans binding for a schema type that holds a single name string, plus a static
 * Factory that creates or parses instances of it. Each Factory method goes through
 * XmlBeans.getContextTypeLoader() and passes the shared CAPABILITY.type constant. All creation,
 * parsing and stream validation is therefore tied to the one SchemaType resolved when the
 * interface is initialized. The name can be handled as a plain Java String or as an XmlString that
 * keeps its XML typing.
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

public interface CAPABILITY extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized. The compiled type system is loaded
     * through this interface's own class loader and the type is found by its handle. Every Factory
     * method reads this field, so the handle must match an entry in that compiled type system.
     */
    public static final SchemaType type =
        (SchemaType)
        XmlBeans.typeSystemForClassLoader(
        CAPABILITY.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("capability57f0type");

    
    /**
     * Returns the name as a plain Java String. xgetName below exposes it as an XmlString, which
     * keeps the XML-level typing for validation or for copying into another XMLBeans document.
     */
    java.lang.String getName();
    
    XmlString xgetName();
    
    /**
     * Sets the name from a plain String. xsetName below takes an XmlString instead, for callers
     * that already hold a typed value from another XMLBeans object.
     */
    void setName(java.lang.String name);
    
    void xsetName(XmlString name);
    
    /**
     * Static entry points for building instances. Each overload has a twin that takes XmlOptions,
     * and the form without options passes null so the loader's defaults apply.
     */
    final class Factory extends Object
    {
        /**
         * Creates an empty instance of CAPABILITY.type with no parsed content. Callers fill it
         * afterwards, for example through setName.
         */
        public static CAPABILITY newInstance()
        {
            return (CAPABILITY)
                XmlBeans.getContextTypeLoader().newInstance(CAPABILITY.type, null);
        }
        
        public static CAPABILITY newInstance(XmlOptions options)
        {
            return (CAPABILITY)
                XmlBeans.getContextTypeLoader().newInstance(CAPABILITY.type, options);
        }
        
        /**
         * Parses XML text as CAPABILITY.type. Malformed text, or content the loader cannot read as
         * this type, surfaces as XmlException. The cast relies on the loader returning an instance
         * of the requested type.
         */
        public static CAPABILITY parse(String xmlAsString)
            throws XmlException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(xmlAsString, CAPABILITY.type, null);
        }
        
        public static CAPABILITY parse(String xmlAsString, XmlOptions options)
            throws XmlException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(xmlAsString, CAPABILITY.type, options);
        }
        
        /**
         * The File, URL, InputStream and Reader overloads also declare IOException, which
         * separates failures in reading the source from failures in the XML itself.
         */
        public static CAPABILITY parse(File file)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(file, CAPABILITY.type, null);
        }
        
        public static CAPABILITY parse(File file, XmlOptions options)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(file, CAPABILITY.type, options);
        }
        
        public static CAPABILITY parse(URL u)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(u, CAPABILITY.type, null);
        }
        
        public static CAPABILITY parse(URL u, XmlOptions options)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(u, CAPABILITY.type, options);
        }
        
        public static CAPABILITY parse(InputStream is)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(is, CAPABILITY.type, null);
        }
        
        public static CAPABILITY parse(InputStream is, XmlOptions options)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(is, CAPABILITY.type, options);
        }
        
        public static CAPABILITY parse(Reader r)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(r, CAPABILITY.type, null);
        }
        
        public static CAPABILITY parse(Reader r, XmlOptions options)
            throws XmlException, IOException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(r, CAPABILITY.type, options);
        }
        
        /**
         * The StAX XMLStreamReader and DOM Node overloads declare only XmlException, so their
         * callers have no IOException to handle.
         */
        public static CAPABILITY parse(XMLStreamReader sr)
            throws XmlException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(sr, CAPABILITY.type, null);
        }
        
        public static CAPABILITY parse(XMLStreamReader sr, XmlOptions options)
            throws XmlException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(sr, CAPABILITY.type, options);
        }
        
        public static CAPABILITY parse(Node node)
            throws XmlException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(node, CAPABILITY.type, null);
        }
        
        public static CAPABILITY parse(Node node, XmlOptions options)
            throws XmlException
        {
            return (CAPABILITY)XmlBeans.getContextTypeLoader().parse(node, CAPABILITY.type, options);
        }
        
 
        /**
         * XMLInputStream here is the XMLBeans streaming type, not javax.xml.stream, so
         * XMLStreamException is the XMLBeans one too.
         */
        public static CAPABILITY parse(XMLInputStream xis)
            throws XmlException, XMLStreamException {
          return (CAPABILITY)
            XmlBeans.getContextTypeLoader().parse( xis, CAPABILITY.type, null );
        }
        
    

        /**
         * Works like the one-argument XMLInputStream parse, but hands the caller's XmlOptions to
         * the loader instead of null.
         */
        public static CAPABILITY parse(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException {
          return (CAPABILITY)
            XmlBeans.getContextTypeLoader().parse( xis, CAPABILITY.type, options );
        }
        
        /**
         * Builds no object. It wraps the given stream so that events read through the returned
         * stream are checked against CAPABILITY.type. Callers must read from the returned stream
         * for the checks to apply.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, CAPABILITY.type, null );
        }
        
    
        /**
         * Same wrapping as the overload above, with the caller's XmlOptions passed to the
         * validating stream.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, CAPABILITY.type, options );
        }
        
    
        /*
         * Not instantiable and not subclass-able
         */
        private Factory() { } 
    }
}
