/*
 * Defines the XMLBeans typed view of a role segment element. It has three values: SEGMENTDOC and
 * Name as strings and LOGICALANDFLAG as a boolean. Each value has a getter and setter that convert
 * to plain Java, plus x-prefixed forms that trade the schema-typed XmlString or XmlBoolean
 * instead. The static type field ties the interface to one compiled schema type system, and every
 * Factory method hands that field to the context type loader. That way, whatever is built or
 * parsed comes back as this type. Factory either makes an empty instance or parses an existing
 * document from a string, file, URL, byte stream, reader, StAX reader, DOM node or XMLBeans input
 * stream.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * XML bean for the ROLESEGMENT schema type.
 */
public interface ROLESEGMENT extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialised. The class loader that loaded
     * ROLESEGMENT looks up the named compiled type system, and resolveHandle then picks this
     * element's type out of it. Every Factory method reads this field, so if the lookup throws,
     * none of them can run.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ROLESEGMENT.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("rolesegmentcccdtype");
    
    /**
     * Gets the "SEGMENTDOC" value
     */
    public java.lang.String getSEGMENTDOC();
    
    /**
     * Gets (as xml) the "SEGMENTDOC" value
     */
    public XmlString xgetSEGMENTDOC();
    
    /**
     * Sets the "SEGMENTDOC" value
     */
    public void setSEGMENTDOC(java.lang.String segmentdoc);
    
    /**
     * Sets (as xml) the "SEGMENTDOC" value
     */
    public void xsetSEGMENTDOC(XmlString segmentdoc);
    
    /**
     * Gets the "LOGICALANDFLAG" value
     */
    public boolean getLOGICALANDFLAG();
    
    /**
     * Gets (as xml) the "LOGICALANDFLAG" value
     */
    public XmlBoolean xgetLOGICALANDFLAG();
    
    /**
     * Sets the "LOGICALANDFLAG" value
     */
    public void setLOGICALANDFLAG(boolean logicalandflag);
    
    /**
     * Sets (as xml) the "LOGICALANDFLAG" value
     */
    public void xsetLOGICALANDFLAG(XmlBoolean logicalandflag);
    
    /**
     * Gets the "Name" value
     */
    public java.lang.String getName();
    
    /**
     * Gets (as xml) the "Name" value
     */
    public XmlString xgetName();
    
    /**
     * Sets the "Name" value
     */
    public void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "Name" value
     */
    public void xsetName(XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty ROLESEGMENT with default options. The loader creates it as the schema
         * type in the type field, which is why the cast matches. SEGMENTDOC, LOGICALANDFLAG and
         * Name are then filled through the setters.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT newInstance() {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * Same as newInstance() but with caller options; newInstance() is exactly this call with
         * null options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text already held in memory, so only XmlException is declared: nothing is
          // read from a file or network, so no IOException can occur.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * Options variant of the string parse; parse(text) behaves as parse(text, null), so any
         * difference in outcome comes from the options alone.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the whole file and parses it. An unreadable file surfaces as IOException, and
          // content that cannot be parsed into this type surfaces as XmlException.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * Same file parse, with caller options in place of the defaults.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Opens and reads the URL before parsing, so it can fail with IOException from fetching
          // as well as XmlException from the content.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * URL parse with caller options instead of null.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Takes raw bytes, so the XML parser works out the character encoding from the document
          // itself rather than from the caller.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * Byte-stream parse with caller options; the one-argument form passes null here.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Takes characters that are already decoded, so the caller's Reader, not the XML
          // declaration, decides how the bytes became text.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * Reader parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /**
         * Builds the object from the events of a StAX reader. Unlike the file, URL and stream
         * forms, it declares only XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * StAX parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /**
         * Builds the object from an existing DOM node instead of raw text, so no IOException is
         * declared.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * DOM parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /**
         * The XMLBeans stream form also declares XMLStreamException, which callers must handle
         * alongside XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Passes null options like every other one-argument parse, so XMLBeans defaults apply.
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * XMLBeans input stream parse with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /**
         * Builds no object. It returns a stream that yields the events of xis while checking them
         * against this type, so a caller can validate as it reads.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, null );
        }
        
        /**
         * Validating-stream variant with caller options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT.type, options );
        }
        
        /**
         * Because the constructor is private, Factory is reached only through its static methods,
         * for example ROLESEGMENT.Factory.parse(file).
         */
        private Factory() { } // No instance of this class allowed
    }
}
