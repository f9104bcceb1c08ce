/*
 * Defines a complex schema type that groups several string values with a short-valued ATTRFIXEDID
 * and an enumerated definitionType. Each value has four accessors. get and set use plain Java
 * values, while xget and xset use schema-typed objects, so ATTRFIXEDID is reached as a short or as
 * a FixedId, and definitionType as a DefnType.Enum or as a DefnType. The static type field links
 * the interface to its compiled schema type, and the Factory passes it to the XmlBeans loader.
 * Unlike the simple types, this Factory has no newValue method, so instances come only from
 * newInstance or from parsing.
 */
package com.bea.propagation.netuix.xmlbeans.bookInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * A markup definition.
 *
 * This is a complex type.
 */
public interface MarkupDef extends XmlObject
{
    /**
     * Resolved when the interface first initializes, from the same named type system as DefnType,
     * FixedId and InstanceType. That shared type system is what lets the xget accessors return
     * FixedId and DefnType objects.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MarkupDef.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("markupdefb569type");
    
    /**
     * Gets the "ATTRNAME" value
     */
    java.lang.String getATTRNAME();
    
    /**
     * Gets (as xml) the "ATTRNAME" value
     */
    XmlString xgetATTRNAME();
    
    /**
     * Sets the "ATTRNAME" value
     */
    void setATTRNAME(java.lang.String attrname);
    
    /**
     * Sets (as xml) the "ATTRNAME" value
     */
    void xsetATTRNAME(XmlString attrname);
    
    /**
     * Gets the "ATTRMARKUPTYPE" value
     */
    java.lang.String getATTRMARKUPTYPE();
    
    /**
     * Gets (as xml) the "ATTRMARKUPTYPE" value
     */
    XmlString xgetATTRMARKUPTYPE();
    
    /**
     * Sets the "ATTRMARKUPTYPE" value
     */
    void setATTRMARKUPTYPE(java.lang.String attrmarkuptype);
    
    /**
     * Sets (as xml) the "ATTRMARKUPTYPE" value
     */
    void xsetATTRMARKUPTYPE(XmlString attrmarkuptype);
    
    /**
     * Gets the "ATTRFILE" value
     */
    java.lang.String getATTRFILE();
    
    /**
     * Gets (as xml) the "ATTRFILE" value
     */
    XmlString xgetATTRFILE();
    
    /**
     * Sets the "ATTRFILE" value
     */
    void setATTRFILE(java.lang.String attrfile);
    
    /**
     * Sets (as xml) the "ATTRFILE" value
     */
    void xsetATTRFILE(XmlString attrfile);
    
    /**
     * Gets the "ATTRFIXEDID" value
     */
    short getATTRFIXEDID();
    
    /**
     * Gets (as xml) the "ATTRFIXEDID" value
     */
    com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId xgetATTRFIXEDID();
    
    /**
     * Sets the "ATTRFIXEDID" value
     */
    void setATTRFIXEDID(short attrfixedid);
    
    /**
     * Sets (as xml) the "ATTRFIXEDID" value
     */
    void xsetATTRFIXEDID(com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId attrfixedid);
    
    /**
     * Gets the "ATTRBEGINXML" value
     */
    java.lang.String getATTRBEGINXML();
    
    /**
     * Gets (as xml) the "ATTRBEGINXML" value
     */
    XmlString xgetATTRBEGINXML();
    
    /**
     * Sets the "ATTRBEGINXML" value
     */
    void setATTRBEGINXML(java.lang.String attrbeginxml);
    
    /**
     * Sets (as xml) the "ATTRBEGINXML" value
     */
    void xsetATTRBEGINXML(XmlString attrbeginxml);
    
    /**
     * Gets the "ATTRENDXML" value
     */
    java.lang.String getATTRENDXML();
    
    /**
     * Gets (as xml) the "ATTRENDXML" value
     */
    XmlString xgetATTRENDXML();
    
    /**
     * Sets the "ATTRENDXML" value
     */
    void setATTRENDXML(java.lang.String attrendxml);
    
    /**
     * Sets (as xml) the "ATTRENDXML" value
     */
    void xsetATTRENDXML(XmlString attrendxml);
    
    /**
     * Gets the "definitionType" value
     */
    com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType.Enum getDefinitionType();
    
    /**
     * Gets (as xml) the "definitionType" value
     */
    com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType xgetDefinitionType();
    
    /**
     * Sets the "definitionType" value
     */
    void setDefinitionType(com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType.Enum definitiontype);
    
    /**
     * Sets (as xml) the "definitionType" value
     */
    void xsetDefinitionType(com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType definitiontype);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty MarkupDef through the context type loader with default options; the set
         * or xset accessors then fill in its values.
         */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as newInstance(), but forwards the caller's options to the loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text with MarkupDef as the expected type, and the accessors then read from
          // the parsed content. For example, a definitionType holding "fixed" would make
          // getDefinitionType() return DefnType.FIXED. Malformed text raises XmlException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Text overload with caller-supplied options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.io.File file) throws XmlException, java.io.IOException {
          // Loads a MarkupDef from a file; read errors raise IOException and parse errors raise
          // XmlException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException{
          // File overload that forwards the caller's options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Retrieves the URL's content and parses it as MarkupDef; retrieval problems raise
          // IOException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // URL overload with caller options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Parses a byte stream, leaving character decoding to the parser.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          // Byte-stream overload with caller options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses from a Reader whose characters are already decoded.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Parses a MarkupDef from a StAX event reader.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(org.w3c.dom.Node node) throws XmlException {
          // Builds a MarkupDef from an existing DOM node, for callers that already hold a parsed
          // tree.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads through the XmlBeans XMLInputStream API, so XMLStreamException is possible in
          // addition to XmlException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapped stream rather than a MarkupDef: events from xis are passed on while
          // being validated against this complex type.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating stream that uses the caller's options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
