/*
 * Defines the typed XMLBeans view of a ROLESEGMENT complex type: a SEGMENTDOC string element, a
 * LOGICALANDFLAG boolean element and a name string attribute. Each value can be read and written
 * as a plain Java value, or through the x-prefixed variants as an XmlString or XmlBoolean. The
 * constant type binds the interface to a compiled schema type. Every method of the nested Factory
 * hands that constant to the context type loader, so new or parsed XML is built as this type and
 * then read or changed through the accessor pairs.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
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
 * An XML ROLESEGMENT.
 *
 * This is a complex type.
 */
public interface ROLESEGMENT extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized: the type system is loaded through
     * this interface's own class loader and the type is looked up by its handle string. Every
     * Factory method reads this constant, so the first factory call triggers the lookup, and if
     * the lookup throws, the interface fails to initialize and no factory method can run.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ROLESEGMENT.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("rolesegment032etype");
    
    /**
     * Gets the "SEGMENTDOC" element
     */
    java.lang.String getSEGMENTDOC();
    
    /**
     * Gets (as xml) the "SEGMENTDOC" element
     */
    XmlString xgetSEGMENTDOC();
    
    /**
     * Sets the "SEGMENTDOC" element
     */
    void setSEGMENTDOC(java.lang.String segmentdoc);
    
    /**
     * Sets (as xml) the "SEGMENTDOC" element
     */
    void xsetSEGMENTDOC(XmlString segmentdoc);
    
    /**
     * Gets the "LOGICALANDFLAG" element
     */
    boolean getLOGICALANDFLAG();
    
    /**
     * Gets (as xml) the "LOGICALANDFLAG" element
     */
    XmlBoolean xgetLOGICALANDFLAG();
    
    /**
     * Sets the "LOGICALANDFLAG" element
     */
    void setLOGICALANDFLAG(boolean logicalandflag);
    
    /**
     * Sets (as xml) the "LOGICALANDFLAG" element
     */
    void xsetLOGICALANDFLAG(XmlBoolean logicalandflag);
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty ROLESEGMENT with no elements or attribute set, and the null options
         * argument means default options. The loader builds the object for the type passed in, and
         * the cast narrows the returned XmlObject to this interface.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT newInstance() {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().newInstance( ROLESEGMENT.type, null );
        }
        
        /**
         * Same as the no-argument form, except that the caller's options are passed through to the
         * loader unchanged.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().newInstance( ROLESEGMENT.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(java.lang.String xmlAsString)
                throws XmlException
        {
          // Parses the whole string as XML of this type, and text that is not well-formed XML
          // surfaces as XmlException. Like every parse overload here, it casts the loader's result
          // to ROLESEGMENT, so a result of any other class would fail with ClassCastException at
          // the cast.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xmlAsString, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException
        {
          // The options given here reach the parser, so parse settings can be changed for this one
          // call.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xmlAsString, ROLESEGMENT.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(File file)
                throws XmlException, IOException
        {
          // Reads the file before parsing it, so I/O failures come out as IOException, kept apart
          // from XmlException for content that does not parse.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( file, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(File file, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( file, ROLESEGMENT.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(URL u)
                throws XmlException, IOException
        {
          // Fetches the document from the URL before parsing, so errors while fetching surface as
          // IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( u, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(URL u, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( u, ROLESEGMENT.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(InputStream is)
                throws XmlException, IOException
        {
          // The stream supplies bytes, so the parser works out the character encoding from the XML
          // itself.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( is, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(InputStream is, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( is, ROLESEGMENT.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(Reader r)
                throws XmlException, IOException
        {
          // The Reader already supplies characters, so any decoding happened in the Reader and not
          // in the parser.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( r, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(Reader r, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( r, ROLESEGMENT.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(XMLStreamReader sr)
                throws XmlException
        {
          // Builds the object from the events of a StAX reader rather than from raw text, and it
          // declares no IOException because the reader carries its own input.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( sr, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( sr, ROLESEGMENT.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(Node node)
                throws XmlException
        {
          // Takes its content from a DOM node instead of text, so only XmlException is declared
          // and no input is read.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( node, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(Node node, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( node, ROLESEGMENT.type, options );
        }
        
        /**
         * Reads an XMLBeans XMLInputStream. Failures of the stream itself surface as
         * XMLStreamException rather than XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xis, ROLESEGMENT.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xis, ROLESEGMENT.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
          // Returns a stream that checks the events of xis against this type as they are read, so
          // validation happens during reading and no ROLESEGMENT object is created.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ROLESEGMENT.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
          // The options are passed on to the validating stream.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ROLESEGMENT.type, options );
        }
        
        /**
         * Factory has only static methods, and the private constructor keeps callers from creating
         * it.
         */
        private Factory() { } // No instance of this class allowed
    }
}
