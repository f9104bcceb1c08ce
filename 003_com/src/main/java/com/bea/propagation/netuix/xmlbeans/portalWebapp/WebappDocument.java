/*
 * Declares the typed XMLBeans view of a webapp XML document: a document wrapper around one webapp
 * element, whose only content reachable here is a name value with get, set, test and remove
 * methods. Each interface resolves its SchemaType once at class initialization from a compiled
 * type system found through its own class loader. The nested Factory classes are the entry points
 * for obtaining instances: they create empty objects or parse XML from strings, files, URLs, byte
 * and character streams, StAX readers, DOM nodes and XMLInputStream sources, passing the matching
 * type so the loader returns the right interface.
 */
package com.bea.propagation.netuix.xmlbeans.portalWebapp;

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

public interface WebappDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, from the named type system loaded through
     * this interface's class loader; every outer Factory call passes it so the loader builds or
     * parses this document type.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(WebappDocument.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("webappc450doctype");
    
    /**
     * The root element accessors come in get, set and addNew form only, with no isSet or unset
     * pair, unlike the name accessors below.
     */
    WebappDocument.Webapp getWebapp();
    
    void setWebapp(WebappDocument.Webapp webapp);
    
    WebappDocument.Webapp addNewWebapp();
    
    /**
     * An XML webapp element.
     *
     * This is a complex type.
     */
    public interface Webapp extends XmlObject
    {
        /**
         * Resolved like the document type and from the same type system, but for the element's own
         * type.
         */
        public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(Webapp.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("webappa687elemtype");
        
        /**
         * Each value has a plain form using String and an x form using the schema-typed XmlString;
         * isSetName and unsetName let callers test for and remove the value.
         */
        String getName();
        
        XmlString xgetName();
        
        boolean isSetName();
        
        void setName(String name);
        
        void xsetName(XmlString name);
        
        void unsetName();
        
        /**
         * Offers only newInstance and no parse methods, so a standalone Webapp starts empty and is
         * filled through its setters.
         */
        public static final class Factory
        {
            public static WebappDocument.Webapp newInstance()
            {
                // getContextTypeLoader resolves types through the current thread's context class
                // loader; null options leave library defaults in force.
                return (WebappDocument.Webapp)XmlBeans.getContextTypeLoader().newInstance(Webapp.type, null);
            }
            
            public static WebappDocument.Webapp newInstance(XmlOptions options)
            {
                return (WebappDocument.Webapp)XmlBeans.getContextTypeLoader().newInstance(Webapp.type, options);
            }
            
            private Factory() {}
        }
    }
    
    public static final class Factory
    {
        /**
         * Creates an empty document of the document type, holding no webapp element until one is
         * set or added.
         */
        public static WebappDocument newInstance()
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().newInstance(WebappDocument.type, null);
        }
        
        public static WebappDocument newInstance(XmlOptions options)
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().newInstance(WebappDocument.type, options);
        }
        
        /**
         * Each parse overload hands its source to the context type loader together with
         * WebappDocument.type; the single-argument forms pass null options, and XmlException
         * reports input that cannot be parsed.
         */
        public static WebappDocument parse(String xmlAsString) throws XmlException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(xmlAsString, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(String xmlAsString, XmlOptions options) throws XmlException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(xmlAsString, WebappDocument.type, options);
        }
        
        /**
         * File, URL, InputStream and Reader sources can also fail with IOException while they are
         * being read.
         */
        public static WebappDocument parse(File file) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(file, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(File file, XmlOptions options) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(file, WebappDocument.type, options);
        }
        
        public static WebappDocument parse(URL u) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(u, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(URL u, XmlOptions options) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(u, WebappDocument.type, options);
        }
        
        public static WebappDocument parse(InputStream is) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(is, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(is, WebappDocument.type, options);
        }
        
        public static WebappDocument parse(Reader r) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(r, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(r, WebappDocument.type, options);
        }
        
        /**
         * Stream-reader and DOM node sources declare only XmlException, with no IOException.
         */
        public static WebappDocument parse(XMLStreamReader sr) throws XmlException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(sr, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(sr, WebappDocument.type, options);
        }
        
        public static WebappDocument parse(Node node) throws XmlException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(node, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(Node node, XmlOptions options) throws XmlException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(node, WebappDocument.type, options);
        }
        
        /**
         * XMLInputStream sources may additionally throw XMLStreamException from the underlying
         * stream.
         */
        public static WebappDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(xis, WebappDocument.type, null);
        }
        
        public static WebappDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (WebappDocument)XmlBeans.getContextTypeLoader().parse(xis, WebappDocument.type, options);
        }
        
        /**
         * Wraps a stream so that its events are checked against the document type as they are
         * read, rather than parsing them into a document.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, WebappDocument.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, WebappDocument.type, options);
        }
        
        /**
         * Factory holds only static methods, so the private constructor keeps it from being
         * instantiated.
         */
        private Factory() {}
    }
}
