/*
 * Gives typed access to an XML value that carries one string, Name, through the Apache XmlBeans
 * runtime. Name can be read and written as a plain Java String or as an XmlString. The type field
 * binds the interface to a schema type held in a compiled type system. Every Factory method hands
 * that same type to the context type loader, which builds or parses the object and returns it,
 * cast to GROUP. A set call changes the XML store behind the object, so the next get on the same
 * object sees it; GROUPS in this package holds a list of these values.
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
 * Instances come from the Factory methods below or from the GROUP accessors of GROUPS, each backed
 * by the XmlBeans store that holds the XML content.
 */
public interface GROUP extends XmlObject
{
    /**
     * Runs once, when the interface is first initialized: it finds the named type system through
     * this interface's own class loader, then resolves the handle inside it. If that lookup
     * throws, GROUP cannot be initialized and no Factory method can run. Every Factory call passes
     * this value, so the context loader knows which type to build even when its class loader
     * differs.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            GROUP.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("groupd311type");
    
    /**
     * Gets the "Name" value
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "Name" value
     */
    XmlString xgetName();
    
    /**
     * Sets the "Name" value
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "Name" value
     */
    void xsetName(XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty GROUP that is not taken from any parsed input; Name stays unset until
         * setName or xsetName stores one.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP newInstance() {
          // The null argument selects default XmlOptions; the cast relies on the loader returning
          // an object of the type it was given.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        /**
         * Works like the no-argument form, but the caller's XmlOptions steer how the instance is
         * created.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP newInstance( XmlOptions options ) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( String xmlAsString ) throws XmlException {
          // Parses the whole string as XML and binds its content to GROUP's schema type; text that
          // cannot be parsed raises XmlException and nothing is returned.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( String xmlAsString, XmlOptions options ) throws XmlException {
          // Same as the single-argument form, with the caller's options passed to the loader
          // instead of null.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( File file ) throws XmlException, IOException {
          // Reads the file and parses it. A file that cannot be opened or read gives IOException,
          // while unreadable XML gives XmlException, so callers can tell the two failures apart.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /**
         * Fetches the content behind the URL before parsing, so the call can wait on whatever
         * source the URL names; a failed fetch surfaces as IOException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( URL u ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /**
         * Takes raw bytes and leaves character decoding to the XML parser, unlike the Reader
         * overload, which receives characters already decoded.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( InputStream is ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /**
         * Suited to XML already held as characters; any encoding declared inside the text does not
         * change how these characters were decoded.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( Reader r ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /**
         * Builds the object from the events of a StAX reader; unlike the file, URL and stream
         * overloads it declares only XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( XMLStreamReader sr ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /**
         * Binds the content of an existing DOM node as a GROUP, for callers that already hold a
         * parsed W3C tree.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( Node node ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( Node node, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }

        /**
         * Reads XmlBeans' own XMLInputStream event type, so it can also throw that package's
         * XMLStreamException, which is a different class from the javax.xml.stream one.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /**
         * Returns a wrapping event stream rather than a GROUP; as its name says, the events are
         * checked against GROUP's schema type as they pass through.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP.type, options );
        }
        
        /**
         * Every member is static, so callers reach Factory only through the class name.
         */
        private Factory() { } // No instance of this class allowed
    }
}
