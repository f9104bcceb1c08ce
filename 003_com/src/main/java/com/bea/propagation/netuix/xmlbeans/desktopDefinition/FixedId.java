/*
 * Binds XML values of the FixedId schema type, a restriction of XmlShort, to Java so that
 * MarkupDef can read and write its ATTR_FIXEDID attribute either as a plain short or as this typed
 * value through xgetATTRFIXEDID and xsetATTRFIXEDID. The shared static type handle describes the
 * schema type, and every Factory method passes it to XmlBeans so that the created or parsed object
 * is checked against and bound to FixedId. No state exists beyond that handle.
 */
package com.bea.propagation.netuix.xmlbeans.desktopDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlShort;

import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * Extends XmlShort, so the Java value is a short. Any value must fit -32768 to 32767 before the
 * schema's own facets are applied, which is why MarkupDef's getter and setter use short.
 */
public interface FixedId extends XmlShort
{
    /**
     * Resolved once, when the interface is first initialized, from the type system found through
     * FixedId's own class loader. That class loader must therefore see the compiled schema
     * metadata. Every Factory method reads this one field, so all of them agree on the target
     * type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(FixedId.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("fixedid9c1atype");
    
    /**
     * Static entry points only. Each method either converts a Java value or delegates to the
     * XmlBeans context type loader with FixedId.type as the expected type, and then casts the
     * result to FixedId.
     */
    public static final class Factory
    {
        /**
         * Converts an arbitrary Java object straight through the schema type rather than through a
         * type loader. This is the route for turning a value such as a Short 42 into a typed
         * FixedId that can then be handed to MarkupDef.xsetATTRFIXEDID.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId newValue(java.lang.Object obj) {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) type.newValue( obj ); }
        
        /**
         * Creates an empty FixedId through the context type loader, which searches the thread's
         * context class loader, unlike the field above, which uses this interface's own loader.
         * Null options means library defaults.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /**
         * Same as the no-argument form, but the caller's XmlOptions go to the type loader
         * unchanged.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text with FixedId.type as the expected type, so the content is bound as a
          // FixedId and the cast holds. Syntax or typing problems surface as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Like the one-argument string parse, but the caller's options control parsing.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the file itself, so I/O failures come out as IOException, separate from
          // XmlException for bad content.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Opens and reads the URL, which adds IOException just as the file form does.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Consumes the caller's stream. These methods do not close it.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Character-based counterpart of the InputStream form, for text that has already been
          // decoded.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /** @param sr the XMLStreamReader to be used */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Reads from a StAX reader that the caller has already positioned. No I/O of its own is
          // declared, so only XmlException can be thrown.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /** @param sr the XMLStreamReader to be used */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /** @param node the Node to be used as the root of the DOM tree */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the value from an existing DOM node instead of text.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        /** @param node the Node to be used as the root of the DOM tree */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /**
         * Older XmlBeans streaming input, which is why XMLStreamException is declared in addition
         * to XmlException.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /**
         * Returns a wrapped stream rather than a FixedId, so the events are checked against
         * FixedId.type as the caller pulls them, with no value object built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                    throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, null ); }
        
        
        /**
         * Same wrapping, but the caller's options govern validation.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                    throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId.type, options ); }
        
        /**
         * Prevents instantiation, so the Factory is reachable only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
