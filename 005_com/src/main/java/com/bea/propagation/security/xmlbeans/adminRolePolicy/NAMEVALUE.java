/*
 * Gives typed access to an XML value that pairs two independent strings, NAME and VALUE, through
 * the Apache XmlBeans runtime. Each string has a plain-String getter and setter, plus an XmlString
 * pair that works with the XML form of the same value. The type field binds the interface to a
 * schema type in a compiled type system. The Factory methods pass that type to the context type
 * loader to create or parse instances. METAINFO keeps these pairs in an ordered list and offers no
 * lookup by NAME, so matching entries is left to callers.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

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
 * Setting NAME leaves VALUE untouched and the other way round; a caller that needs both must set
 * each one.
 */
public interface NAMEVALUE extends XmlObject
{
    /**
     * Resolved once, during interface initialization, by finding the named type system through
     * NAMEVALUE's own class loader and then resolving the handle inside it. A throw here leaves
     * NAMEVALUE unusable, Factory included. Every Factory method passes this value to name the
     * type it wants.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            NAMEVALUE.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("namevalue7341type");
    
    /**
     * Gets the "NAME" value
     */
    java.lang.String getNAME();
    
    /**
     * Gets (as xml) the "NAME" value
     */
    XmlString xgetNAME();
    
    /**
     * Sets the "NAME" value
     */
    void setNAME(java.lang.String name);
    
    /**
     * Sets (as xml) the "NAME" value
     */
    void xsetNAME(XmlString name);
    
    /**
     * Gets the "VALUE" value
     */
    java.lang.String getVALUE();
    
    /**
     * Gets (as xml) the "VALUE" value
     */
    XmlString xgetVALUE();
    
    /**
     * Sets the "VALUE" value
     */
    void setVALUE(java.lang.String value);
    
    /**
     * Sets (as xml) the "VALUE" value
     */
    void xsetVALUE(XmlString value);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty pair whose NAME and VALUE stay unset until one of their setters stores
         * a value.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE newInstance() {
          // Null requests default XmlOptions; the cast depends on the loader building the type it
          // is handed.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        /**
         * Same as the no-argument form, with the caller's XmlOptions in effect.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE newInstance( XmlOptions options ) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( String xmlAsString ) throws XmlException {
          // Parses the whole string as XML and binds it to the NAMEVALUE schema type; input that
          // cannot be parsed raises XmlException and nothing is returned.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( String xmlAsString, XmlOptions options ) throws XmlException {
          // Single-argument parse with the caller's options instead of the defaults.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( File file ) throws XmlException, IOException {
          // Reads and parses the file; IOException reports a file that cannot be read, while
          // XmlException reports bad content.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( URL u ) throws XmlException, IOException {
          // Reads the content behind the URL before parsing, so the call may wait on that source;
          // a failed read raises IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( InputStream is ) throws XmlException, IOException {
          // Passes raw bytes to the parser, which decodes the characters itself; the Reader form
          // takes text already decoded.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( Reader r ) throws XmlException, IOException {
          // Takes already decoded characters, so any encoding declared inside the XML does not
          // change how they were read.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( XMLStreamReader sr ) throws XmlException {
          // Builds the pair from the events of a StAX reader; only XmlException is declared, since
          // no file or stream is opened.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( Node node ) throws XmlException {
          // Binds the content of a W3C DOM node as NAMEVALUE, for callers that already hold a
          // parsed tree.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( Node node, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }

        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Reads XmlBeans' own XMLInputStream events and may throw that package's
          // XMLStreamException, which is not the javax.xml.stream class.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Returns a wrapping event stream instead of a NAMEVALUE; as named, it checks the events
          // against this schema type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Validating wrapper that takes the caller's options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE.type, options );
        }
        
        /**
         * With every member static, Factory is used only through its class name.
         */
        private Factory() { } // No instance of this class allowed
    }
}
