/*
 * Defines the GROUPS complex type, an XMLBeans view over an ordered, zero-based list of GROUP
 * children. Callers read it whole with getGROUPArray() or one entry at a time with
 * getGROUPArray(i) and sizeOfGROUPArray(). They change it by replacing the whole list or one
 * entry, by creating entries in place with addNewGROUP or insertNewGROUP, or by removing one with
 * removeGROUP. The nested Factory creates an empty GROUPS or parses one from the usual XMLBeans
 * sources, always passing GROUPS.type to the context type loader. Within an AppScopedRole, a
 * GROUPS is the GROUPS child.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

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
 * An XML GROUPS.
 * This is a complex type.
 */
public interface GROUPS extends XmlObject 
{
    /**
     * Resolved once, when the interface is initialized, from the same type system as GROUP and
     * AppScopedRoleDocument, through GROUPS's own class loader.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader(GROUPS.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("groups7dc3type");

    /**
     * Returns the GROUP children as an array in document order; its length equals
     * sizeOfGROUPArray().
     */
    GROUP[] getGROUPArray();
    
    /**
     * Reads one entry by zero-based index; with three groups, the valid indexes are 0, 1 and 2.
     */
    GROUP getGROUPArray(int i);
    
    /**
     * Gives the current number of GROUP children, which is 0 for a fresh newInstance result.
     */
    int sizeOfGROUPArray();
    
    /**
     * Replaces the whole list with the given array, so the size afterwards equals the array's
     * length.
     */
    void setGROUPArray(GROUP[] groupArray);
    
    /**
     * Replaces only the entry at index i, leaving the other entries and the size unchanged.
     */
    void setGROUPArray(int i, GROUP group);
    
    /**
     * Creates an empty GROUP at index i and shifts later entries up. For example, with three
     * groups, insertNewGROUP(1) places the new one at 1, moves the old entries at 1 and 2 to 2 and
     * 3, and leaves a size of 4.
     */
    GROUP insertNewGROUP(int i);
    
    /**
     * Appends a new empty GROUP after the last entry and returns it so the caller can set its
     * name.
     */
    GROUP addNewGROUP();
    
    /**
     * Removes the entry at index i and shifts later entries down by one, reducing the size by one.
     */
    void removeGROUP(int i);
    
    /**
     * Every method is static and delegates to XmlBeans.getContextTypeLoader() with GROUPS.type.
     * The paired overloads differ only in passing caller options or null.
     */
    public static final class Factory 
    {
        /**
         * Returns a new instance of this type.
         */
        public static GROUPS newInstance() 
        {
            // Null options select the defaults. The new list starts with no GROUP entries, and the
            // cast expects a GROUPS implementation back.
            return (GROUPS) XmlBeans.getContextTypeLoader().newInstance(type, null);
        }
        
        /**
         * Returns a new instance of this type.
         */
        public static GROUPS newInstance(XmlOptions options) 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().newInstance(type, options);
        }
        
        /* 
         * @param xmlAsString the string value to parse 
         */
        public static GROUPS parse(java.lang.String xmlAsString)
            throws XmlException 
        {
            // A syntax error in the string is reported as XmlException.
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
        }
        
        public static GROUPS parse(java.lang.String xmlAsString, XmlOptions options)
            throws XmlException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
        }
        
        /* 
         * @param file the file from which to load an xml document 
         */
        public static GROUPS parse(File file)
            throws XmlException, IOException 
        {
            // File, URL, InputStream and Reader forms also declare IOException for failures while
            // reading the source.
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(file, type, null);
        }
        
        public static GROUPS parse(File file, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(file, type, options);
        }
        
        public static GROUPS parse(URL u)
            throws XmlException, IOException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(u, type, null);
        }
        
        public static GROUPS parse(URL u, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(u, type, options);
        }
        
        public static GROUPS parse(InputStream is)
            throws XmlException, IOException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(is, type, null);
        }
        
        public static GROUPS parse(InputStream is, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(is, type, options);
        }
        
        public static GROUPS parse(Reader r)
            throws XmlException, IOException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(r, type, null);
        }
        
        public static GROUPS parse(Reader r, XmlOptions options)
            throws XmlException, IOException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(r, type, options);
        }
        
        public static GROUPS parse(XMLStreamReader sr)
            throws XmlException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(sr, type, null);
        }
        
        public static GROUPS parse(XMLStreamReader sr, XmlOptions options)
            throws XmlException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(sr, type, options);
        }
        
        public static GROUPS parse(Node node)
            throws XmlException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(node, type, null);
        }
        
        public static GROUPS parse(Node node, XmlOptions options)
            throws XmlException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(node, type, options);
        }
        
        /**
         * These overloads take the XMLBeans XMLInputStream and can fail with XMLStreamException as
         * well as XmlException.
         */
        public static GROUPS parse(XMLInputStream xis)
            throws XmlException, XMLStreamException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xis, type, null);
        }
        
        public static GROUPS parse(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException 
        {
            return (GROUPS) XmlBeans.getContextTypeLoader().parse(xis, type, options);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
            throws XmlException, XMLStreamException 
        {
            // Returns a stream that validates events against GROUPS.type as they are read, instead
            // of building a GROUPS object.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException 
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
        }
        
        private Factory() { }
    }
}
