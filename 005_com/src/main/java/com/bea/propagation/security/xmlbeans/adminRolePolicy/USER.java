/*
 * Defines the typed XMLBeans view of a USER complex type whose only declared content is a name
 * attribute, readable and writable as a Java String or as an XmlString. The constant type ties the
 * interface to its compiled schema type, and each method of the nested Factory passes that
 * constant to the context type loader to create or parse USER objects. USERS in the same package
 * returns and appends objects of this type through its USER element accessors, so USER objects
 * also arise inside a USERS document without going through this factory.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML USER.
 *
 * This is a complex type.
 */
public interface USER extends XmlObject
{
    /**
     * Looked up once, at interface initialization, through this interface's class loader. The type
     * system name is the same one ROLESEGMENT and USERS use, so all three resolve from one
     * compiled type system, while each uses its own handle. Every factory method below reads this
     * constant.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(USER.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("user2a2ftype");
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(XmlString name);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER newInstance() {
          // Returns an empty USER with no name attribute set. Null options means defaults, and the
          // cast narrows the loader's XmlObject to USER.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().newInstance( USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER newInstance(XmlOptions options) {
          // Identical to the form above, but the caller's options reach the loader.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().newInstance( USER.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(java.lang.String xmlAsString)
                throws XmlException
        {
          // Parses XML text as a USER, and text that is not well-formed XML raises XmlException.
          // As with every other parse form here, the result is cast to USER.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xmlAsString, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xmlAsString, USER.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(File file)
                throws XmlException, IOException
        {
          // Reads the file from disk first, so a missing or unreadable file gives IOException
          // rather than XmlException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( file, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(File file, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( file, USER.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(URL u)
                throws XmlException, IOException
        {
          // Retrieves the content behind the URL, and retrieval failures appear as IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( u, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(URL u, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( u, USER.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(InputStream is)
                throws XmlException, IOException
        {
          // Works from raw bytes, leaving the parser to determine the character encoding from the
          // XML declaration or its defaults.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( is, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(InputStream is, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( is, USER.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(Reader r)
                throws XmlException, IOException
        {
          // Takes characters that the Reader has already decoded, so no encoding detection happens
          // here.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( r, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(Reader r, XmlOptions options)
                throws XmlException, IOException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( r, USER.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(XMLStreamReader sr)
                throws XmlException
        {
          // Consumes StAX events instead of text, and only XmlException is declared because the
          // reader owns the underlying input.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( sr, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( sr, USER.type, options );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(Node node)
                throws XmlException
        {
          // Builds a USER from a DOM node, and no I/O is involved, so IOException is not declared.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( node, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(Node node, XmlOptions options)
                throws XmlException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( node, USER.type, options );
        }
        
        /**
         * Errors from the XMLBeans stream arrive as XMLStreamException, and parse errors as
         * XmlException.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xis, USER.type, null );
        }
        
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.USER parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
          // With options, and otherwise the same as the overload above, whose comment describes
          // how errors are split.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.USER) XmlBeans.getContextTypeLoader().parse( xis, USER.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
          // Wraps xis so that its events are validated against the USER type as they are read,
          // without producing a USER object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USER.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
          // Options here are forwarded to the validating wrapper.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, USER.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
