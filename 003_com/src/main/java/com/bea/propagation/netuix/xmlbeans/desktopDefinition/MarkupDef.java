package com.bea.propagation.netuix.xmlbeans.desktopDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * Unlike the nested Desktopdefinition, this is a global type, so it has its own parse methods and
 * can be read on its own. None of its attributes have isSet or unset methods, so the schema
 * requires every one of them. getATTRFIXEDID returns the raw short, while xgetATTRFIXEDID returns
 * the FixedId value with that type's limits. DefinitionType takes a DefnType.Enum, not free text.
 */
public interface MarkupDef extends XmlObject
{
    /**
     * The handle must match the compiled type system shared with the other types of this package.
     * The lookup runs once, when this interface is initialized.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MarkupDef.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("markupdef5b8ctype");
    
    /**
     * Gets the "ATTR_NAME" attribute
     */
    java.lang.String getATTRNAME();
    
    /**
     * Gets (as xml) the "ATTR_NAME" attribute
     */
    org.apache.xmlbeans.XmlString xgetATTRNAME();
    
    /**
     * Sets the "ATTR_NAME" attribute
     */
    void setATTRNAME(java.lang.String ATTRNAME);
    
    /**
     * Sets (as xml) the "ATTR_NAME" attribute
     */
    void xsetATTRNAME(org.apache.xmlbeans.XmlString ATTRNAME);
    
    /**
     * Gets the "ATTR_MARKUPTYPE" attribute
     */
    java.lang.String getATTRMARKUPTYPE();
    
    /**
     * Gets (as xml) the "ATTR_MARKUPTYPE" attribute
     */
    org.apache.xmlbeans.XmlString xgetATTRMARKUPTYPE();
    
    /**
     * Sets the "ATTR_MARKUPTYPE" attribute
     */
    void setATTRMARKUPTYPE(java.lang.String ATTRMARKUPTYPE);
    
    /**
     * Sets (as xml) the "ATTR_MARKUPTYPE" attribute
     */
    void xsetATTRMARKUPTYPE(org.apache.xmlbeans.XmlString ATTRMARKUPTYPE);
    
    /**
     * Gets the "ATTR_FILE" attribute
     */
    java.lang.String getATTRFILE();
    
    /**
     * Gets (as xml) the "ATTR_FILE" attribute
     */
    org.apache.xmlbeans.XmlString xgetATTRFILE();
    
    /**
     * Sets the "ATTR_FILE" attribute
     */
    void setATTRFILE(java.lang.String ATTRFILE);
    
    /**
     * Sets (as xml) the "ATTR_FILE" attribute
     */
    void xsetATTRFILE(org.apache.xmlbeans.XmlString ATTRFILE);
    
    /**
     * Gets the "ATTR_FIXEDID" attribute
     */
    short getATTRFIXEDID();
    
    /**
     * Gets (as xml) the "ATTR_FIXEDID" attribute
     */
    com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId xgetATTRFIXEDID();
    
    /**
     * Sets the "ATTR_FIXEDID" attribute
     */
    void setATTRFIXEDID(short ATTRFIXEDID);
    
    /**
     * Sets (as xml) the "ATTR_FIXEDID" attribute
     */
    void xsetATTRFIXEDID(com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId ATTRFIXEDID);
    
    /**
     * Gets the "ATTR_BEGINXML" attribute
     */
    java.lang.String getATTRBEGINXML();
    
    /**
     * Gets (as xml) the "ATTR_BEGINXML" attribute
     */
    org.apache.xmlbeans.XmlString xgetATTRBEGINXML();
    
    /**
     * Sets the "ATTR_BEGINXML" attribute
     */
    void setATTRBEGINXML(java.lang.String ATTRBEGINXML);
    
    /**
     * Sets (as xml) the "ATTR_BEGINXML" attribute
     */
    void xsetATTRBEGINXML(org.apache.xmlbeans.XmlString ATTRBEGINXML);
    
    /**
     * Gets the "ATTR_ENDXML" attribute
     */
    java.lang.String getATTRENDXML();
    
    /**
     * Gets (as xml) the "ATTR_ENDXML" attribute
     */
    org.apache.xmlbeans.XmlString xgetATTRENDXML();
    
    /**
     * Sets the "ATTR_ENDXML" attribute
     */
    void setATTRENDXML(java.lang.String ATTRENDXML);
    
    /**
     * Sets (as xml) the "ATTR_ENDXML" attribute
     */
    void xsetATTRENDXML(org.apache.xmlbeans.XmlString ATTRENDXML);
    
    /**
     * Gets the "DefinitionType" attribute
     */
    com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.Enum getDefinitionType();
    
    /**
     * Gets (as xml) the "DefinitionType" attribute
     */
    com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType xgetDefinitionType();
    
    /**
     * Sets the "DefinitionType" attribute
     */
    void setDefinitionType(com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.Enum definitionType);
    
    /**
     * Sets (as xml) the "DefinitionType" attribute
     */
    void xsetDefinitionType(com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType definitionType);
    
    /**
     * Instances reach a desktop definition through its ATTR_MARKUPDEFN element, by way of
     * setATTRMARKUPDEFN or addNewATTRMARKUPDEFN.
     */
    public static final class Factory
    {
        /**
         * A new instance has none of its required attributes, so all of them must be set before it
         * conforms to the schema. This goes through the thread's context type loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.lang.String xmlAsString) throws XmlException {
          // The string is XML text, not a path, and with no options the defaults apply.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.io.File file) throws XmlException, java.io.IOException {
          // File read errors surface as IOException, and content problems as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // The parser decodes the bytes and can honour the encoding named in the XML declaration.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // A Reader supplies decoded characters, so a declared encoding cannot change how the
          // text was read.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /** @param sr the XMLStreamReader to be used */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Only XmlException is declared here, unlike the file, URL and stream forms.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        /** @param sr the XMLStreamReader to be used */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /** @param node the Node to be used as the root of the DOM tree */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        /** @param node the Node to be used as the root of the DOM tree */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /**
         * Variant for the WebLogic XMLInputStream. Its XMLStreamException is the imported WebLogic
         * class, not the javax.xml.stream one.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        /**
         * Builds no MarkupDef. The returned stream is checked against this type and must be read
         * in place of the original.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                    throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, null ); }
        
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                    throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
