/*
 * Binds, through XMLBeans, a schema type carrying one name value, and gives it a static Factory
 * for creating, parsing and stream-validating instances. The SchemaType is resolved once into
 * ENTAPP.type, and each Factory overload passes that constant to the context type loader. The name
 * has two access paths: String getters and setters, and XmlString ones that keep the XML typing.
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

public interface ENTAPP extends XmlObject
{
    /**
     * Looked up by handle in the compiled type system, which is reached through ENTAPP's class
     * loader. This happens when the interface is initialized, before any Factory call can proceed,
     * and every Factory method relies on this value.
     */
    public static final SchemaType type =
        (SchemaType)
        XmlBeans.typeSystemForClassLoader(
        ENTAPP.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("entappb5f3type");

    
    /**
     * String view of the name. xgetName gives the XmlString form, suited to copying the typed
     * value into other XMLBeans objects or validating it.
     */
    java.lang.String getName();
    
    XmlString xgetName();
    
    /**
     * Replaces the name with a plain String. xsetName does the same from an XmlString.
     */
    void setName(java.lang.String name);
    
    void xsetName(XmlString name);
    
    /**
     * Static factory whose overloads come in pairs. The version without XmlOptions sends null,
     * which selects the loader's default options.
     */
    final class Factory extends Object
    {
        /**
         * Returns a fresh, empty ENTAPP built from ENTAPP.type rather than from parsed input.
         */
        public static ENTAPP newInstance()
        {
            return (ENTAPP)
                XmlBeans.getContextTypeLoader().newInstance(ENTAPP.type, null);
        }
        
        public static ENTAPP newInstance(XmlOptions options)
        {
            return (ENTAPP)
                XmlBeans.getContextTypeLoader().newInstance(ENTAPP.type, options);
        }
        
        /**
         * Reads the text as ENTAPP.type through the context type loader. Unparseable or unsuitable
         * content is reported as XmlException, and the cast assumes the loader returns that type.
         */
        public static ENTAPP parse(String xmlAsString)
            throws XmlException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(xmlAsString, ENTAPP.type, null);
        }
        
        public static ENTAPP parse(String xmlAsString, XmlOptions options)
            throws XmlException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(xmlAsString, ENTAPP.type, options);
        }
        
        /**
         * Overloads reading from a File, URL, InputStream or Reader also declare IOException, for
         * errors reading the source rather than errors in the XML.
         */
        public static ENTAPP parse(File file)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(file, ENTAPP.type, null);
        }
        
        public static ENTAPP parse(File file, XmlOptions options)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(file, ENTAPP.type, options);
        }
        
        public static ENTAPP parse(URL u)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(u, ENTAPP.type, null);
        }
        
        public static ENTAPP parse(URL u, XmlOptions options)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(u, ENTAPP.type, options);
        }
        
        public static ENTAPP parse(InputStream is)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(is, ENTAPP.type, null);
        }
        
        public static ENTAPP parse(InputStream is, XmlOptions options)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(is, ENTAPP.type, options);
        }
        
        public static ENTAPP parse(Reader r)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(r, ENTAPP.type, null);
        }
        
        public static ENTAPP parse(Reader r, XmlOptions options)
            throws XmlException, IOException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(r, ENTAPP.type, options);
        }
        
        /**
         * The XMLStreamReader and DOM Node sources declare XmlException alone, with no
         * IOException.
         */
        public static ENTAPP parse(XMLStreamReader sr)
            throws XmlException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(sr, ENTAPP.type, null);
        }
        
        public static ENTAPP parse(XMLStreamReader sr, XmlOptions options)
            throws XmlException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(sr, ENTAPP.type, options);
        }
        
        public static ENTAPP parse(Node node)
            throws XmlException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(node, ENTAPP.type, null);
        }
        
        public static ENTAPP parse(Node node, XmlOptions options)
            throws XmlException
        {
            return (ENTAPP)XmlBeans.getContextTypeLoader().parse(node, ENTAPP.type, options);
        }
        
 
        /**
         * Takes the XMLBeans XMLInputStream; its XMLStreamException is org.apache.xmlbeans.xml.stream, not
         * the javax one.
         */
        public static ENTAPP parse(XMLInputStream xis)
            throws XmlException, XMLStreamException {
          return (ENTAPP)
            XmlBeans.getContextTypeLoader().parse( xis, ENTAPP.type, null );
        }
        
    

        /**
         * The caller's XmlOptions go to the loader here. The one-argument form above sends null.
         */
        public static ENTAPP parse(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException {
          return (ENTAPP)
            XmlBeans.getContextTypeLoader().parse( xis, ENTAPP.type, options );
        }
        
        /**
         * Returns a wrapper around the given stream that checks events against ENTAPP.type as they
         * are read. Nothing is parsed into an object, and the checks happen only on reads made
         * through the returned stream.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ENTAPP.type, null );
        }
        
    
        /**
         * Same wrapper as the overload above, built with the caller's XmlOptions.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException  {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ENTAPP.type, options );
        }
        
    
        /*
         * Not instantiable and not subclass-able
         */
        private Factory() { } 
    }
}
