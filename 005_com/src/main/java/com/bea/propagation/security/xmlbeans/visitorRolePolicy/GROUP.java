/*
 * Binds the GROUP schema type to Java through Apache XmlBeans. A GROUP carries one string name,
 * with plain String and typed XmlString accessors. GROUPS uses GROUP as the element type of its
 * array accessors. Objects come from the nested Factory, whose methods each delegate to XmlBeans'
 * context type loader with GROUP.type, so results are bound to that schema type. Factory overloads
 * without options pass null.
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

/**
 * As an XmlObject, a GROUP can also be validated, copied or written out as XML through the
 * inherited XmlBeans methods.
 */
public interface GROUP extends XmlObject
{
    /**
     * Looked up once, at interface initialisation, from the named type system on this interface's
     * class loader. All Factory calls depend on this handle, so a failed lookup blocks every
     * creation and parse.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(GROUP.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("group2fb0type");
    
    /**
     * Reads the name as a converted Java String.
     */
    public java.lang.String getName();
    
    /**
     * Reads the name as the XML-typed XmlString, useful for validation or for copying it to
     * another XmlBeans object unchanged.
     */
    public org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the name from a Java String, which XmlBeans converts to the stored XML value.
     */
    public void setName(java.lang.String name);
    
    /**
     * Sets the name from an XmlString, keeping it in schema-typed form.
     */
    public void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Static creation and parsing helpers. Each one routes through
     * XmlBeans.getContextTypeLoader(), which follows the current thread's context class loader,
     * and always names GROUP.type as the expected type.
     */
    public static final class Factory
    {
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP newInstance() {
          // Gives back a GROUP with no content yet; the GROUPS accessors addNewGROUP and
          // insertNewGROUP are the way to create one already attached to a GROUPS.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP newInstance(XmlOptions options) {
          // Like the no-argument form, except that the caller's options control creation.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text as a GROUP and reports malformed input through XmlException.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // String parse with caller-supplied options in place of the defaults.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.io.File file) throws XmlException, IOException {
          // Reads and parses the file. Read failures and XML failures are reported as separate
          // exception types.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.net.URL u) throws XmlException, IOException {
          // Loads the XML from the URL first, so a failed fetch shows up as IOException before any
          // parsing.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.io.InputStream is) throws XmlException, IOException {
          // Byte input, so the parser determines the character encoding from the XML itself.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.io.Reader r) throws XmlException, IOException {
          // Character input, so decoding has already happened and a declared encoding does not
          // affect reading.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Consumes a caller-owned StAX reader. Only XmlException is declared.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(org.w3c.dom.Node node) throws XmlException {
          // Builds a GROUP from an existing W3C DOM node, avoiding a trip through text.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts XmlBeans' XMLInputStream, whose own XMLStreamException reports read problems.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream rather than parsing it. Events read through the wrapper are validated
          // against GROUP.type with default options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, null ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same wrapping, with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP.type, options ); 
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
