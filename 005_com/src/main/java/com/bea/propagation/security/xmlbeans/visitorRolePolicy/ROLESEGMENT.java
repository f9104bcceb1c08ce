/*
 * Binds the ROLESEGMENT schema type to Java through Apache XmlBeans. An instance carries three
 * values: the SEGMENTDOC string, the LOGICALANDFLAG boolean and a name string. Each value has a
 * plain Java getter and setter and a schema-typed x-prefixed pair. The nested Factory creates or
 * parses instances, always passing ROLESEGMENT.type to XmlBeans' context type loader and null
 * options when none are given.
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

/**
 * Through XmlObject, a ROLESEGMENT also supports validation, copying and serialisation covering
 * all three values together.
 */
public interface ROLESEGMENT extends XmlObject
{
    /**
     * Fetched once at interface initialisation, from the named type system on this interface's
     * class loader. Every Factory method below passes it, so creation and parsing both depend on
     * this lookup.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ROLESEGMENT.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("rolesegmentcc8dtype");
    
    /**
     * Reads SEGMENTDOC converted to a Java String.
     */
    public java.lang.String getSEGMENTDOC();
    
    /**
     * Reads SEGMENTDOC as an XmlString, keeping its schema type so it can be validated.
     */
    public org.apache.xmlbeans.XmlString xgetSEGMENTDOC();
    
    /**
     * Writes SEGMENTDOC from a Java String, which XmlBeans turns into the XML value.
     */
    public void setSEGMENTDOC(java.lang.String sEGMENTDOC);
    
    /**
     * Writes SEGMENTDOC from an XmlString, keeping it in XML-typed form.
     */
    public void xsetSEGMENTDOC(org.apache.xmlbeans.XmlString sEGMENTDOC);
    
    /**
     * Reads LOGICALANDFLAG as a primitive boolean, which can only be true or false. Use
     * xgetLOGICALANDFLAG to work with the XML value itself.
     */
    public boolean getLOGICALANDFLAG();
    
    /**
     * Returns LOGICALANDFLAG as an XmlBoolean, the schema-typed form that can be validated or
     * passed to another XmlBeans object.
     */
    public org.apache.xmlbeans.XmlBoolean xgetLOGICALANDFLAG();
    
    /**
     * Stores LOGICALANDFLAG from a primitive, which XmlBeans writes in XML boolean form.
     */
    public void setLOGICALANDFLAG(boolean lOGICALANDFLAG);
    
    /**
     * Stores LOGICALANDFLAG from an XmlBoolean value.
     */
    public void xsetLOGICALANDFLAG(org.apache.xmlbeans.XmlBoolean lOGICALANDFLAG);
    
    /**
     * Reads the name as a converted Java String.
     */
    public java.lang.String getName();
    
    /**
     * Reads the name as an XmlString.
     */
    public org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Writes the name from a Java String.
     */
    public void setName(java.lang.String name);
    
    /**
     * Writes the name from an XmlString, without converting it through String.
     */
    public void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Static creation and parsing entry points. Each one uses XmlBeans.getContextTypeLoader(),
     * based on the current thread's context class loader, with ROLESEGMENT.type as the expected
     * type.
     */
    public static final class Factory
    {
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT newInstance() {
          // Creates an empty ROLESEGMENT whose three values are then set through the setters.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT newInstance(XmlOptions options) {
          // Creation with caller options instead of defaults.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text as a ROLESEGMENT and raises XmlException on malformed text.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.io.File file) throws XmlException, IOException {
          // Reads the file and parses it. Read errors and XML errors are reported separately.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.net.URL u) throws XmlException, IOException {
          // Downloads the URL's content before parsing.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.io.InputStream is) throws XmlException, IOException {
          // Takes bytes, so the parser determines the encoding from the XML.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.io.Reader r) throws XmlException, IOException {
          // Takes characters the Reader has already decoded.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Uses a StAX reader the caller supplies and keeps open.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(org.w3c.dom.Node node) throws XmlException {
          // Builds a ROLESEGMENT from an existing W3C DOM node.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses XmlBeans' XMLInputStream, reporting stream failures as its XMLStreamException.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so events passing through are validated against ROLESEGMENT.type,
          // with default options. Nothing is built.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, null ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same validating wrapper, with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT.type, options ); 
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
