package com.bea.propagation.netuix.xmlbeans.localization;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.IOException;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML locale.
 *
 * This is a complex type.
 */
public interface Locale extends XmlObject
{
    /**
     * Resolved once, when the class is initialized, through the class loader that loaded Locale.
     * Every Factory method passes this type, so the type-system name and handle must match the
     * compiled schema available to that loader.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Locale.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("localeb892type");
    
    /**
     * Gets the "ATTR_LANGUAGE" value
     */
    java.lang.String getATTRLANGUAGE();
    
    /**
     * Gets (as xml) the "ATTR_LANGUAGE" value
     */
    XmlString xgetATTRLANGUAGE();
    
    /**
     * Sets the "ATTR_LANGUAGE" value
     */
    void setATTRLANGUAGE(java.lang.String attrlanguage);
    
    /**
     * Sets (as xml) the "ATTR_LANGUAGE" value
     */
    void xsetATTRLANGUAGE(XmlString attrlanguage);
    
    /**
     * Gets the "ATTR_COUNTRY" value
     */
    java.lang.String getATTRCOUNTRY();
    
    /**
     * Gets (as xml) the "ATTR_COUNTRY" value
     */
    XmlString xgetATTRCOUNTRY();
    
    /**
     * Sets the "ATTR_COUNTRY" value
     */
    void setATTRCOUNTRY(java.lang.String attrcountry);
    
    /**
     * Sets (as xml) the "ATTR_COUNTRY" value
     */
    void xsetATTRCOUNTRY(XmlString attrcountry);
    
    /**
     * Gets the "ATTR_VARIANT" value
     */
    java.lang.String getATTRVARIANT();
    
    /**
     * Gets (as xml) the "ATTR_VARIANT" value
     */
    XmlString xgetATTRVARIANT();
    
    /**
     * Sets the "ATTR_VARIANT" value
     */
    void setATTRVARIANT(java.lang.String attrvariant);
    
    /**
     * Sets (as xml) the "ATTR_VARIANT" value
     */
    void xsetATTRVARIANT(XmlString attrvariant);
    
    /**
     * Gets the "ATTR_ENCODING" value
     */
    java.lang.String getATTRENCODING();
    
    /**
     * Gets (as xml) the "ATTR_ENCODING" value
     */
    XmlString xgetATTRENCODING();
    
    /**
     * Sets the "ATTR_ENCODING" value
     */
    void setATTRENCODING(java.lang.String attrencoding);
    
    /**
     * Sets (as xml) the "ATTR_ENCODING" value
     */
    void xsetATTRENCODING(XmlString attrencoding);
    
    /**
     * Gets the "ATTR_TITLE" value
     */
    java.lang.String getATTRTITLE();
    
    /**
     * Gets (as xml) the "ATTR_TITLE" value
     */
    XmlString xgetATTRTITLE();
    
    /**
     * Sets the "ATTR_TITLE" value
     */
    void setATTRTITLE(java.lang.String attrtitle);
    
    /**
     * Sets (as xml) the "ATTR_TITLE" value
     */
    void xsetATTRTITLE(XmlString attrtitle);
    
    /**
     * Gets the "ATTR_DESC" value
     */
    java.lang.String getATTRDESC();
    
    /**
     * Gets (as xml) the "ATTR_DESC" value
     */
    XmlString xgetATTRDESC();
    
    /**
     * Sets the "ATTR_DESC" value
     */
    void setATTRDESC(java.lang.String attrdesc);
    
    /**
     * Sets (as xml) the "ATTR_DESC" value
     */
    void xsetATTRDESC(XmlString attrdesc);
    
    /**
     * Gets the "name" value
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" value
     */
    XmlString xgetName();
    
    /**
     * True if "name" is set
     */
    boolean isSetName();
    
    /**
     * Sets the "name" value
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" value
     */
    void xsetName(XmlString name);
    
    /**
     * Unsets the "name" value
     */
    void unsetName();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty Locale through the context type loader. No ATTR_ element or name is
         * present until a setter adds it.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        /**
         * A null options argument behaves like the no-argument form.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.lang.String xmlAsString) throws XmlException {
          // Malformed XML, or content that does not fit Locale.type, raises XmlException instead
          // of returning a partial object.
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        /**
         * Options passed here control parsing, for example how the input is loaded or validated.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.io.File file) throws XmlException, IOException {
          // Read failures on the file surface as IOException; parse problems surface as
          // XmlException.
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        /**
         * Same as the file form above, with caller options applied.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /** @param u the uri from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.net.URL u) throws XmlException, IOException {
          // The URL is opened and read during this call, so network or access errors surface here
          // as IOException.
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        /**
         * Same as the URL form above, with caller options applied.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.io.InputStream is) throws XmlException, IOException {
          // The whole stream is consumed to build the object.
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        /**
         * Same as the stream form above, with caller options applied.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.io.Reader r) throws XmlException, IOException {
          // Reads characters from the Reader, so the reader's own decoding governs how bytes were
          // turned into text.
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /**
         * Builds from a StAX reader. Only XmlException is declared; no IOException is declared on
         * this path.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /**
         * Builds from a DOM node. Its content must fit Locale.type.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /**
         * Builds from a WebLogic XMLInputStream. Errors from the stream itself arrive as
         * XMLStreamException.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.Locale parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.localization.Locale) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /**
         * Returns a stream that checks its events against Locale.type as they are read, instead of
         * building a Locale.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, null );
        }
        
        /**
         * Same as above; options such as an error listener can be passed in.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.localization.Locale.type, options );
        }
        
        /**
         * Only static use is intended; the private constructor blocks instances and subclasses.
         */
        private Factory() { } // No instance of this class allowed
    }
}
