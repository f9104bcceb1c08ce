/*
 * Holds an ordered list of NAMEVALUE entries and exposes it through whole-array and index-based
 * accessors from the Apache XmlBeans runtime. The type field binds the interface to a schema type
 * in a compiled type system. The Factory methods hand that type to the context type loader to
 * create or parse instances, casting the result to METAINFO. There is no lookup by name, so a
 * caller that wants one value scans getNAMEVALUEArray() and compares each entry's NAME.
 * Index-based calls use positions 0 to sizeOfNAMEVALUEArray() minus one, and inserting or removing
 * at i shifts every later entry by one.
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
 * NAMEVALUE objects returned by the accessors belong to this list, so setting their NAME or VALUE
 * changes this object's XML content.
 */
public interface METAINFO extends XmlObject
{
    /**
     * Evaluated once, when METAINFO is first initialized: the type system is found through this
     * interface's class loader and then the handle is resolved inside it. If that throws, METAINFO
     * fails to initialize and the Factory cannot be used. Each Factory method passes this value to
     * name the type to build.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            METAINFO.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("metainfob65atype");
    
    /**
     * Gets array of all "NAMEVALUE" elements
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE[] getNAMEVALUEArray();
    
    /**
     * Gets ith "NAMEVALUE" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE getNAMEVALUEArray(int i);
    
    /**
     * Returns number of "NAMEVALUE" element
     */
    int sizeOfNAMEVALUEArray();
    
    /**
     * Sets array of all "NAMEVALUE" element
     */
    void setNAMEVALUEArray(com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE[] namevalueArray);
    
    /**
     * Sets ith "NAMEVALUE" element
     */
    void setNAMEVALUEArray(int i, com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE namevalue);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "NAMEVALUE" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE insertNewNAMEVALUE(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "NAMEVALUE" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE addNewNAMEVALUE();
    
    /**
     * Removes the ith "NAMEVALUE" element
     */
    void removeNAMEVALUE(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a METAINFO with no entries, so sizeOfNAMEVALUEArray() is 0. For example, after
         * addNewNAMEVALUE() and then insertNewNAMEVALUE(0), the size is 2 and the first added
         * entry has moved to index 1.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO newInstance() {
          // Null selects default XmlOptions; the cast assumes the loader returns the type it was
          // given.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        /**
         * Same as the no-argument form, with the caller's XmlOptions guiding creation.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO newInstance( XmlOptions options ) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( String xmlAsString ) throws XmlException {
          // Parses the full string as XML and binds it to the METAINFO schema type; if the text
          // cannot be parsed, XmlException is thrown and no object is returned.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( String xmlAsString, XmlOptions options ) throws XmlException {
          // Single-argument parse with the caller's options in place of the defaults.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( File file ) throws XmlException, IOException {
          // Reads the file and parses it; IOException marks a read failure and XmlException marks
          // content that cannot be parsed.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( File file, XmlOptions options ) throws XmlException, IOException {
          // File form with the caller's options passed to the loader.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( URL u ) throws XmlException, IOException {
          // Reads what the URL points to before parsing, so the call may wait on that source;
          // failing to read it raises IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( InputStream is ) throws XmlException, IOException {
          // Supplies bytes, leaving character decoding to the XML parser; the Reader overload is
          // for text already decoded.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( Reader r ) throws XmlException, IOException {
          // Takes characters that are already decoded, so any encoding declared in the XML does
          // not change how they were read.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( XMLStreamReader sr ) throws XmlException {
          // Builds METAINFO from the events of a StAX reader and declares only XmlException,
          // because no file or stream is opened.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( Node node ) throws XmlException {
          // Binds the content of a W3C DOM node as METAINFO, for callers that already hold a
          // parsed tree.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( Node node, XmlOptions options ) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }

        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Consumes XmlBeans' own XMLInputStream events and may throw that package's
          // XMLStreamException, which is a different class from the javax.xml.stream exception.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Gives back a wrapping event stream rather than a METAINFO; as named, it checks the
          // events against the METAINFO schema type while they pass through.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Validating wrapper with the caller's options instead of the defaults.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO.type, options );
        }
        
        /**
         * Factory has only static members, so it is always reached through its class name.
         */
        private Factory() { } // No instance of this class allowed
    }
}
