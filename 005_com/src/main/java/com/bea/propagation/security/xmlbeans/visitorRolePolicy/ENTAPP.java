/*
 * Binds the ENTAPP schema type to Java through Apache XmlBeans. An instance holds one string name,
 * which can be read and written either as a plain String or as a schema-typed XmlString. The
 * nested Factory creates or parses instances. Each Factory method hands its work to XmlBeans'
 * context type loader together with the type constant declared here. Overloads without XmlOptions
 * pass null, which leaves the library's default settings in effect.
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

/**
 * Extending XmlObject gives every instance the general XmlBeans operations, such as validation
 * against its schema type, copying and writing back out as XML text, in addition to the name
 * accessors declared here.
 */
public interface ENTAPP extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised. It loads the named schema type system
     * through this interface's own class loader and then looks up the handle. Every Factory method
     * below passes this constant, so nothing can be created or parsed unless it resolves.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ENTAPP.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("entapp539etype");
    
    /**
     * Gives the name converted to a Java String. Use xgetName when the XML-typed form is needed
     * instead.
     */
    public java.lang.String getName();
    
    /**
     * Gives the name as an XmlString, so it can be validated or handled as XML rather than as a
     * converted Java value.
     */
    public org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Stores the name from a Java String, which XmlBeans turns into the XML value held by this
     * object.
     */
    public void setName(java.lang.String name);
    
    /**
     * Stores the name from an XmlString. Pair it with xgetName to move a name between XmlBeans
     * objects without passing through String.
     */
    public void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Static entry points only. Every method calls XmlBeans.getContextTypeLoader(), which works
     * from the current thread's context class loader, and always supplies ENTAPP.type as the
     * expected type.
     */
    public static final class Factory
    {
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP newInstance() {
          // Creates an empty ENTAPP. Null options mean library defaults apply.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text against ENTAPP.type. Malformed text is reported as XmlException.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.io.File file) throws XmlException, IOException {
          // Reads the file and parses it. IOException covers failures reading the file, and
          // XmlException covers failures in its XML.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.net.URL u) throws XmlException, IOException {
          // Fetches the content from the URL before parsing, so access failures surface as
          // IOException.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.io.InputStream is) throws XmlException, IOException {
          // Reads raw bytes, so the parser works out the character encoding from the XML itself.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.io.Reader r) throws XmlException, IOException {
          // Receives characters that are already decoded, so any encoding the XML declares does
          // not change how the text is read.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Works from a StAX reader the caller already holds. No IOException is declared because
          // the reader is already open.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(org.w3c.dom.Node node) throws XmlException {
          // Turns an existing W3C DOM node into an ENTAPP without first serialising it to text.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from XmlBeans' own XMLInputStream, whose read failures arrive as its
          // XMLStreamException.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream, not an ENTAPP. It wraps xis so that events read through it are
          // checked against ENTAPP.type, using default options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, null ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP.type, options ); 
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
