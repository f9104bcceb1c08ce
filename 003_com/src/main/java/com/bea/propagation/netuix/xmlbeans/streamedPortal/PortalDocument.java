package com.bea.propagation.netuix.xmlbeans.streamedPortal;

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

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * A document containing one portal (portal) element.
 */
public interface PortalDocument extends XmlObject
{
    /**
     * The schema type for the whole document, resolved once when the interface initializes, from
     * the type system visible to this interface's class loader. Every Factory method below passes
     * this value, so changing it changes what all creation and parsing produce.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(PortalDocument.class.getClassLoader(),
                                              "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("portalaf3bdoctype");
    
    /**
     * Gets the "portal" element
     */
    PortalDocument.Portal getPortal();
    
    /**
     * Sets the "portal" element
     */
    void setPortal(PortalDocument.Portal portal);
    
    /**
     * Appends and returns a new empty "portal" element
     */
    PortalDocument.Portal addNewPortal();
    
    /**
     * The "portal" element.
     */
    public interface Portal extends XmlObject
    {
        /**
         * Resolved from the same type system name as PortalDocument.type. The two must stay in
         * step, or the document and its portal element would come from different schema sets.
         */
        public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(PortalDocument.Portal.class.getClassLoader(),
                                                  "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("portal8333elemtype");
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        String getATTRWEBAPP();
        
        /**
         * Gets (as xml) the "ATTR_WEBAPP" element
         */
        XmlString xgetATTRWEBAPP();
        
        /**
         * Sets the "ATTR_WEBAPP" element
         */
        void setATTRWEBAPP(String attrwebapp);
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        void xsetATTRWEBAPP(XmlString attrwebapp);
        
        /**
         * Gets the "ATTR_PORTALPATH" element
         */
        String getATTRPORTALPATH();
        
        /**
         * Gets (as xml) the "ATTR_PORTALPATH" element
         */
        XmlString xgetATTRPORTALPATH();
        
        /**
         * Sets the "ATTR_PORTALPATH" element
         */
        void setATTRPORTALPATH(String attrportalpath);
        
        /**
         * Sets (as xml) the "ATTR_PORTALPATH" element
         */
        void xsetATTRPORTALPATH(XmlString attrportalpath);
        
        /**
         * Gets the "ATTR_CONTENT_URI" element
         */
        String getATTRCONTENTURI();
        
        /**
         * Gets (as xml) the "ATTR_CONTENT_URI" element
         */
        XmlString xgetATTRCONTENTURI();
        
        /**
         * Returns true if has "ATTR_CONTENT_URI" element
         */
        boolean isSetATTRCONTENTURI();
        
        /**
         * Sets the "ATTR_CONTENT_URI" element
         */
        void setATTRCONTENTURI(String attrcontenturi);
        
        /**
         * Sets (as xml) the "ATTR_CONTENT_URI" element
         */
        void xsetATTRCONTENTURI(XmlString attrcontenturi);
        
        /**
         * Unsets the "ATTR_CONTENT_URI" element
         */
        void unsetATTRCONTENTURI();
        
        /**
         * Gets the "name" attribute
         */
        String getName();
        
        /**
         * Gets (as xml) the "name" attribute
         */
        XmlString xgetName();
        
        /**
         * True if has "name" attribute
         */
        boolean isSetName();
        
        /**
         * Sets the "name" attribute
         */
        void setName(String name);
        
        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(XmlString name);
        
        /**
         * Unsets the "name" attribute
         */
        void unsetName();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a detached portal element with default options. Portal.Factory has no parse
             * methods, so a portal read from XML is reached through PortalDocument.getPortal().
             */
            public static PortalDocument.Portal newInstance()
            {
                return (PortalDocument.Portal) XmlBeans.getContextTypeLoader().newInstance(PortalDocument.Portal.type, null);
            }
            
            /**
             * Same as the no-argument form, which passes null here, but lets the caller supply
             * XmlOptions.
             */
            public static PortalDocument.Portal newInstance(XmlOptions options)
            {
                return (PortalDocument.Portal) XmlBeans.getContextTypeLoader().newInstance(PortalDocument.Portal.type, options);
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static PortalDocument newInstance()
        {
            // Creates an empty document of PortalDocument.type through the context type loader. It
            // has no portal element until addNewPortal or setPortal is called.
            return (PortalDocument) XmlBeans.getContextTypeLoader().newInstance(PortalDocument.type, null);
        }
        
        public static PortalDocument newInstance(XmlOptions options)
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().newInstance(PortalDocument.type, options);
        }
        
        /** @param xmlAsString the string value to parse */
        public static PortalDocument parse(java.lang.String xmlAsString)
                throws XmlException
        {
            // Every parse overload hands PortalDocument.type to the context type loader and casts
            // the result to this interface. Malformed XML surfaces as XmlException. The
            // single-argument forms pass null options, which means library defaults.
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException
        {
            // The options overloads differ from their neighbours only in forwarding the caller's
            // XmlOptions in place of null.
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PortalDocument.type, options);
        }
        
        /** @param file the file from which to load an xml document */
        public static PortalDocument parse(File file)
                throws XmlException, IOException
        {
            // The file, URL, InputStream and Reader sources also declare IOException, which covers
            // read failures as distinct from XML content errors.
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(file, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(File file, XmlOptions options)
                throws XmlException, IOException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(file, PortalDocument.type, options);
        }
        
        /** @param u the URL from which to load an xml document */
        public static PortalDocument parse(URL u)
                throws XmlException, IOException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(u, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(URL u, XmlOptions options)
                throws XmlException, IOException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(u, PortalDocument.type, options);
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static PortalDocument parse(InputStream is)
                throws XmlException, IOException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(is, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(InputStream is, XmlOptions options)
                throws XmlException, IOException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(is, PortalDocument.type, options);
        }
        
        /** @param r the Reader from which to load an xml document */
        public static PortalDocument parse(Reader r)
                throws XmlException, IOException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(r, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(Reader r, XmlOptions options)
                throws XmlException, IOException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(r, PortalDocument.type, options);
        }
        
        /** @param sr an XMLStreamReader to use as the source of events for the parse */
        public static PortalDocument parse(javax.xml.stream.XMLStreamReader sr)
                throws XmlException
        {
            // The XMLStreamReader and DOM Node sources declare only XmlException, since the data
            // is already held by the caller's object.
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(sr, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(sr, PortalDocument.type, options);
        }
        
        /** @param node a DOM Node to use as the source of events for the parse */
        public static PortalDocument parse(Node node)
                throws XmlException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(node, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(Node node, XmlOptions options)
                throws XmlException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(node, PortalDocument.type, options);
        }
        
        public static PortalDocument parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // The XMLInputStream forms can also raise XMLStreamException from the underlying event
            // stream.
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(xis, PortalDocument.type, null);
        }
        
        public static PortalDocument parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return (PortalDocument) XmlBeans.getContextTypeLoader().parse(xis, PortalDocument.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // Returns a stream whose events are checked against PortalDocument.type as the caller
            // reads them, instead of building a document.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PortalDocument.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PortalDocument.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
