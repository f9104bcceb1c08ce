/*
 * Defines an XML complex type that carries one boolean attribute, FLAG, and gives static ways to
 * build or read instances of it. The schema type is looked up once, from a named type system
 * reached through this interface's class loader. Each Factory method hands that same type to the
 * thread's context type loader, so every object it returns has this schema type and can be cast to
 * this interface. Plain Java access goes through getFLAG and setFLAG, while xgetFLAG and xsetFLAG
 * work with the XmlBoolean form of the same attribute.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML AdminRoleParentInherit(@).
 *
 * This is a complex type.
 */
public interface AdminRoleParentInherit extends XmlObject
{
    /**
     * The lookup runs once, when the interface is first initialized, and every Factory method
     * passes this object on. The string handle only has meaning inside the named type system, so
     * the two arguments must change together.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(AdminRoleParentInherit.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("adminroleparentinherit2950type");
    
    /**
     * Gets the "FLAG" attribute
     */
    boolean getFLAG();
    
    /**
     * Gets (as xml) the "FLAG" attribute
     */
    XmlBoolean xgetFLAG();
    
    /**
     * Sets the "FLAG" attribute
     */
    void setFLAG(boolean flag);
    
    /**
     * Sets (as xml) the "FLAG" attribute
     */
    void xsetFLAG(XmlBoolean flag);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty instance with default options. The cast holds because the loader is
         * asked for exactly this schema type.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit newInstance() {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        /**
         * Same as the no-argument form, except that the caller's XmlOptions are passed on. The
         * no-argument form simply passes null here.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * Reads the whole string as this type. If the text is not well-formed XML, the call throws
         * XmlException instead of returning a partial object.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(String xmlAsString) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        /**
         * Same as the plain string form, with the caller's options used while loading.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * Reads the file's contents. A file that cannot be opened or read raises IOException, and
         * bad XML raises XmlException, so callers must handle both.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.io.File file) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        /**
         * File form with caller options. The loader receives exactly the same arguments as in the
         * plain file form, apart from the options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * The content is fetched from the URL before it is parsed, so a connection or read failure
         * shows up as IOException, not XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.net.URL u) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        /**
         * URL form with caller options. Fetch failures and parse failures are reported the same
         * way as in the plain URL form.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * Byte input, so the character encoding comes from the XML declaration or from the bytes
         * themselves. This differs from the Reader form, which receives characters that are
         * already decoded.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.io.InputStream is) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * Takes characters that are already decoded. Any encoding named in the XML declaration
         * therefore plays no part in how the text is read.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.io.Reader r) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * Works from the standard javax.xml.stream reader. Unlike the XMLInputStream forms further
         * down, it declares only XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * Builds the object from an existing DOM tree rather than from serialized text, which
         * saves writing the XML out and parsing it again.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * The XMLBeans XMLInputStream overloads can also throw XMLStreamException from the stream
         * itself.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Default options, with the same type handle as every other parse form.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        /**
         * Returns a wrapping stream that checks events against this schema type as they pass
         * through it. No object is built here; the caller reads the returned stream.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, null );
        }
        
        /**
         * Validating wrapper built with the caller's options. It checks against the same schema
         * type as the no-options form.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
