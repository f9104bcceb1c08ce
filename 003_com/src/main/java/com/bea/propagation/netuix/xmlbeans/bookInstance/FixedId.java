/*
 * Defines a schema type based on the 16-bit xs:short type, so its values fit a Java short. The
 * static type field binds the interface to its compiled schema definition. The nested Factory
 * passes that field to the XmlBeans loader to create instances, parse documents and wrap
 * validating streams, and casts each result to FixedId. MarkupDef's getATTRFIXEDID returns the
 * plain short, while xgetATTRFIXEDID returns this typed object.
 */
package com.bea.propagation.netuix.xmlbeans.bookInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlShort;

/**
 * A short-valued schema type.
 */
public interface FixedId extends XmlShort
{
    /**
     * Resolved when the interface is first initialized, from the same named type system as
     * DefnType, InstanceType and MarkupDef. The class loader that loaded FixedId is used, so the
     * compiled schema must be visible to that loader. The handle string is only a lookup key.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(FixedId.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("fixedidd41btype");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId newValue(java.lang.Object obj) {
          // Converts a Java object into a FixedId through the schema type directly, without the
          // context type loader.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) type.newValue( obj ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId newInstance() {
          // Creates an empty FixedId through the context type loader, with default options because
          // null is passed.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId newInstance(XmlOptions options) {
          // Passes the caller's options through to the loader; otherwise the same as
          // newInstance().
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text with FixedId as the expected type, so the cast below matches what the
          // loader builds. Text that is not well-formed XML raises XmlException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Same as the text overload, with the caller's parse options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.io.File file) throws XmlException, java.io.IOException {
          // Loads from a file; an unreadable file gives IOException and bad content gives
          // XmlException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException{
          // File overload with caller options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Opens the URL and parses what it returns; connection or read errors come back as
          // IOException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // URL overload with caller options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Parses from a byte stream; the parser works out the character encoding.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses from a Reader, whose characters are already decoded.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Parses from a StAX reader, for callers already reading XML as events.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the value from an existing DOM node.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the XmlBeans XMLInputStream API, which can also throw its own
          // XMLStreamException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream rather than a FixedId: events from xis are passed on while being
          // checked against this type.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating stream with caller-supplied options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
