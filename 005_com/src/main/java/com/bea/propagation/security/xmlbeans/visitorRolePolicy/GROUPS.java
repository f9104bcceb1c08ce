/*
 * Binds the GROUPS schema type to Java through Apache XmlBeans. A GROUPS is an ordered, repeatable
 * sequence of GROUP children, reached by index. Its accessors read the whole sequence or one
 * entry, count it, replace it, insert or append fresh entries, and remove entries. Indices count
 * from 0 in document order and shift whenever an entry is inserted or removed. The nested Factory
 * creates or parses instances by delegating to XmlBeans' context type loader with GROUPS.type.
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

/**
 * Inherits XmlObject's validation, copying and serialisation, which apply to the whole group
 * sequence at once.
 */
public interface GROUPS extends XmlObject
{
    /**
     * Found once, when the interface initialises, by loading the named type system through this
     * interface's class loader and resolving the handle. Every Factory method relies on it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(GROUPS.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("groupsaf57type");
    
    /**
     * Gives every GROUP child as an array in document order. For example, with three children the
     * array's length is 3 and index 0 holds the first child.
     */
    public com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP[] getGROUPArray();
    
    /**
     * Gives the child at position i. Valid values run from 0 to sizeOfGROUPArray() minus 1.
     */
    public com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP getGROUPArray(int i);
    
    /**
     * Counts the GROUP children, giving 0 when there are none.
     */
    public int sizeOfGROUPArray();
    
    /**
     * Replaces the whole sequence with the given array, so the count afterwards equals the array's
     * length. For example, passing two entries to an object that held five leaves two.
     */
    public void setGROUPArray(com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP[] gROUP);
    
    /**
     * Puts g in place of the child at index i, leaving the number of children unchanged.
     */
    public void setGROUPArray(int i, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP g);
    
    /**
     * Creates an empty GROUP at index i and returns it to be filled in. Later children move up by
     * one. With children at 0, 1 and 2, insertNewGROUP(1) returns the new second child, the old
     * child at 1 moves to 2, and the count becomes 4.
     */
    public com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP insertNewGROUP(int i);
    
    /**
     * Appends an empty GROUP and returns it. Its index is the count as it stood before the call.
     */
    public com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP addNewGROUP();
    
    /**
     * Deletes the child at index i, and later children move down by one. When removing several
     * children in a loop, go from the highest index downward so the remaining indices stay
     * correct.
     */
    public void removeGROUP(int i);
    
    /**
     * Static helpers for making GROUPS objects. Each calls XmlBeans.getContextTypeLoader(), tied
     * to the current thread's context class loader, and always passes GROUPS.type.
     */
    public static final class Factory
    {
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS newInstance() {
          // Yields an empty GROUPS to be filled through addNewGROUP or insertNewGROUP.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS newInstance(XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text as a GROUPS, bringing in all its GROUP children. Malformed text raises
          // XmlException.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.io.File file) throws XmlException, IOException {
          // Reads and parses a file, with IOException for read failures and XmlException for bad
          // XML.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.net.URL u) throws XmlException, IOException {
          // Retrieves the URL's content and then parses it.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.io.InputStream is) throws XmlException, IOException {
          // Byte input, so the encoding is taken from the XML itself.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.io.Reader r) throws XmlException, IOException {
          // Character input, already decoded by the caller's Reader.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Reads from a caller-supplied StAX reader, so no IOException is declared.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(org.w3c.dom.Node node) throws XmlException {
          // Converts an existing DOM node, reusing a tree the caller already has.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses XmlBeans' XMLInputStream, whose stream errors come as XMLStreamException.
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapping stream that validates events against GROUPS.type as they are read,
          // without building a GROUPS.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, null ); 
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS.type, options ); 
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
