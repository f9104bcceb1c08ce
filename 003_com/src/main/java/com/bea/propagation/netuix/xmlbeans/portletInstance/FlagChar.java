/*
 * Defines the XML short-integer value type flagChar and a Factory that creates, parses and
 * validates instances of it. The static type field is resolved once, when the interface is
 * initialized, from the schema type system found through this interface's class loader. Every
 * Factory method hands that same type to XmlBeans and casts the result to FlagChar. Each overload
 * without an XmlOptions argument passes null, which means the loader's default options.
 */
package com.bea.propagation.netuix.xmlbeans.portletInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlShort;

/**
 * An XML flagChar.
 *
 * This is an atomic type that is a restriction of org.apache.xmlbeans.XmlShort.
 */
public interface FlagChar extends XmlShort
{
    /**
     * Looks up this type's schema description by handle within the named type system. Every
     * Factory method below depends on it, and callers can use it to compare against a value's
     * schemaType().
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(FlagChar.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("flagchar5db9type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts the given Java object through the schema type itself instead of the context
         * loader, so no options apply.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar newValue(Object obj) {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) type.newValue( obj ); }
        
        /**
         * Creates a new FlagChar that is not part of any existing document, using the type loader
         * for the current thread's context class loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as newInstance(), but the options are handed to the loader for this creation.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the text as XML read as this type; badly formed text raises XmlException.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // The options are passed to the loader unchanged, so they govern only this one parse.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the whole file; read failures come back as IOException and bad XML as
          // XmlException.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File parse with caller-supplied options.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Fetches the resource at the URL before parsing it, so a failed fetch raises IOException.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /**
         * URL parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Parses XML bytes read from the stream.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /**
         * Stream parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Reads characters from the reader, so no byte decoding takes place at this level.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /**
         * Reader parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Builds the value from events taken from a StAX reader.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /**
         * StAX parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds the value from an existing DOM node.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /**
         * DOM parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Reads from an XmlBeans XMLInputStream, whose own errors surface as XMLStreamException.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /**
         * XMLInputStream parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a wrapper that checks the stream's events against this type as they are read.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /**
         * Validating wrapper with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
