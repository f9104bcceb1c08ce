/*
 * Holds an ordered list of GROUP children and exposes it through whole-array and index-based
 * accessors in the Apache XmlBeans style. The type field binds the interface to a schema type in a
 * compiled type system. The Factory methods pass that type to the context type loader to create or
 * parse instances. Index-based calls take positions from 0 to sizeOfGROUPArray() minus one;
 * insertNewGROUP(i) puts a new child at position i and shifts later ones up, and removeGROUP(i)
 * shifts them down. For example, with three groups, removeGROUP(0) leaves two, and the child that
 * was at index 1 is now at index 0.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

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
 * Each GROUP returned by the accessors belongs to this list, so setting its Name changes this
 * object's XML content.
 */
public interface GROUPS extends XmlObject
{
    /**
     * Resolved once, during interface initialization, through GROUPS' own class loader and a
     * handle inside the named type system. A throw here stops GROUPS from initializing, so no
     * Factory method is usable. The Factory calls all pass this value, which lets the context
     * loader build the right type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            GROUPS.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("groups1078type");
    
    /**
     * Gets array of all "GROUP" elements
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP[] getGROUPArray();
    
    /**
     * Gets ith "GROUP" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP getGROUPArray(int i);
    
    /**
     * Returns number of "GROUP" element
     */
    int sizeOfGROUPArray();
    
    /**
     * Sets array of all "GROUP" element
     */
    void setGROUPArray(com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP[] groupArray);
    
    /**
     * Sets ith "GROUP" element
     */
    void setGROUPArray(int i, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP group);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "GROUP" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP insertNewGROUP(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "GROUP" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP addNewGROUP();
    
    /**
     * Removes the ith "GROUP" element
     */
    void removeGROUP(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a GROUPS with no children: sizeOfGROUPArray() reports 0, and two addNewGROUP()
         * calls raise it to 2, with the new groups at indices 0 and 1.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS newInstance() {
          // Null stands for default XmlOptions; the cast depends on the loader returning the type
          // it was asked for.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        /**
         * Same as the no-argument form, but the caller's XmlOptions shape how the empty list is
         * created.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS newInstance( XmlOptions options ) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( String xmlAsString ) throws XmlException {
          // Parses the complete string as XML and binds it to the GROUPS schema type; unparseable
          // text raises XmlException and no list is returned.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( String xmlAsString, XmlOptions options ) throws XmlException {
          // Like the single-argument form, but the options replace the defaults picked by null.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( File file ) throws XmlException, IOException {
          // Loads and parses the file. Read failures appear as IOException and XML problems as
          // XmlException, which lets callers handle a missing file apart from a bad one.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /**
         * Reads the content behind the URL before parsing, so the call may wait on the source it
         * points to; a failed read raises IOException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( URL u ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        /**
         * URL form with the caller's options passed through to the loader.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /**
         * Hands raw bytes to the parser, which decodes the characters itself; use the Reader
         * overload when the text is already decoded.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( InputStream is ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /**
         * Accepts characters that are already decoded, so any encoding declared in the XML text
         * does not change how they were read.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( Reader r ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /**
         * Builds the list from the events of a StAX reader and declares only XmlException, since
         * no file or stream is opened here.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( XMLStreamReader sr ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /**
         * Binds the content of a W3C DOM node as GROUPS, for callers that already hold a parsed
         * tree.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( Node node ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( Node node, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }

        /**
         * Consumes XmlBeans' own XMLInputStream events, so it may also throw that package's
         * XMLStreamException, a class separate from the javax.xml.stream exception.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /**
         * Returns a wrapping event stream instead of a GROUPS; as named, it checks the passing
         * events against the GROUPS schema type.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, null );
        }
        
        /**
         * Validating wrapper that takes the caller's options instead of the defaults.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS.type, options );
        }
        
        /**
         * All members are static, so Factory is used only through its class name.
         */
        private Factory() { } // No instance of this class allowed
    }
}
