/*
 * Models an XML document whose root is a single pagemember element, using XMLBeans interfaces
 * bound to compiled schema types. The outer Factory creates or parses whole documents, and
 * getPagemember, setPagemember and addNewPagemember then reach the root element. That element
 * carries a layout location (int), a placeholder position (short), a layout label, a name, and a
 * type that takes the MemberType values. Each of these has a Java-typed get/set pair and an
 * x-prefixed pair that works on the XmlInt, XmlShort, XmlString or MemberType object instead. Only
 * name and type offer isSet and unset.
 */
package com.bea.propagation.netuix.xmlbeans.pageMember;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlShort;
import org.apache.xmlbeans.XmlString;

/**
 * Document-level wrapper around the single element: read it with getPagemember, or call
 * addNewPagemember for a fresh empty element to fill through the Pagemember setters.
 */
public interface PagememberDocument extends XmlObject
{
    /**
     * Resolved from the same named type system as MemberType but through the document handle;
     * every outer Factory method passes this type, so parsed input comes back as a
     * PagememberDocument.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(PagememberDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("pagemember1fb6doctype");
    
    /**
     * Gets the "pagemember" element
     */
    com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument.Pagemember getPagemember();
    
    /**
     * Sets the "pagemember" element
     */
    void setPagemember(com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument.Pagemember pagemember);
    
    /**
     * Appends and returns a new empty "pagemember" element
     */
    com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument.Pagemember addNewPagemember();
    
    /**
     * An XML pagemember element.
     */
    public interface Pagemember extends XmlObject
    {
        /**
         * Element-level schema type, separate from the document type above. The primitive getters
         * such as getATTRLAYOUTLOCATION return the converted Java value. The x variants return the
         * XML object itself, which can be validated or replaced with a schema-typed value through
         * the matching xset method.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Pagemember.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("pagemember7711elemtype");
        
        /**
         * Gets the layout location
         */
        int getATTRLAYOUTLOCATION();
        
        /**
         * Gets (as xml) the layout location
         */
        XmlInt xgetATTRLAYOUTLOCATION();
        
        /**
         * Sets the layout location
         */
        void setATTRLAYOUTLOCATION(int aTTRLAYOUTLOCATION);
        
        /**
         * Sets (as xml) the layout location
         */
        void xsetATTRLAYOUTLOCATION(XmlInt aTTRLAYOUTLOCATION);
        
        /**
         * Gets the placeholder position
         */
        short getATTRPLACEHOLDERPOSTITION();
        
        /**
         * Gets (as xml) the placeholder position
         */
        XmlShort xgetATTRPLACEHOLDERPOSTITION();
        
        /**
         * Sets the placeholder position
         */
        void setATTRPLACEHOLDERPOSTITION(short aTTRPLACEHOLDERPOSTITION);
        
        /**
         * Sets (as xml) the placeholder position
         */
        void xsetATTRPLACEHOLDERPOSTITION(XmlShort aTTRPLACEHOLDERPOSTITION);
        
        /**
         * Gets the layout label
         */
        java.lang.String getATTRLAYOUTLABEL();
        
        /**
         * Gets (as xml) the layout label
         */
        XmlString xgetATTRLAYOUTLABEL();
        
        /**
         * Sets the layout label
         */
        void setATTRLAYOUTLABEL(java.lang.String aTTRLAYOUTLABEL);
        
        /**
         * Sets (as xml) the layout label
         */
        void xsetATTRLAYOUTLABEL(XmlString aTTRLAYOUTLABEL);
        
        /**
         * Gets the name
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the name
         */
        XmlString xgetName();
        
        /**
         * True if the name is set
         */
        boolean isSetName();
        
        /**
         * Sets the name
         */
        void setName(java.lang.String name);
        
        /**
         * Sets (as xml) the name
         */
        void xsetName(XmlString name);
        
        /**
         * Unsets the name
         */
        void unsetName();
        
        /**
         * Gets the type
         */
        com.bea.propagation.netuix.xmlbeans.pageMember.MemberType.Enum getType();
        
        /**
         * Gets (as xml) the type
         */
        com.bea.propagation.netuix.xmlbeans.pageMember.MemberType xgetType();
        
        /**
         * True if the type is set
         */
        boolean isSetType();
        
        /**
         * Sets the type
         */
        void setType(com.bea.propagation.netuix.xmlbeans.pageMember.MemberType.Enum type);
        
        /**
         * Sets (as xml) the type
         */
        void xsetType(com.bea.propagation.netuix.xmlbeans.pageMember.MemberType type);
        
        /**
         * Unsets the type
         */
        void unsetType();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone element outside any document, which setPagemember can then
             * place into a document. This inner Factory only creates new elements; existing XML is
             * read through the outer document Factory and then getPagemember.
             */
            public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument.Pagemember newInstance() {
              return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument.Pagemember) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
            
            /**
             * Same as newInstance() but forwards the caller's options to the context type loader
             * instead of null.
             */
            public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument.Pagemember newInstance(XmlOptions options) {
              return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument.Pagemember) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with no pagemember element yet; call addNewPagemember or
         * setPagemember before working with the element.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Options are passed to the loader instead of the defaults used by the no-argument form.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /**
         * Parses XML text whose root should be the pagemember element and returns the document
         * wrapper; malformed text raises XmlException before any accessor can be used.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.lang.String xmlAsString) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * Options reach the parser here, for example to replace the expected document element or
         * to keep line numbers; passing none matches the one-argument form.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /**
         * Reads the whole file: an unreadable file gives IOException, while readable but invalid
         * XML gives XmlException, so callers must handle both.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Fetches the content from the URL and parses it as the file form does; access or network
         * failures surface as IOException.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Parses from a byte stream, so the parser works out the character encoding from the XML
         * content itself.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Character-based variant: the text is already decoded by the Reader, so an encoding named
         * in the XML declaration is not used to decode it.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Builds the document from the events of a StAX reader, so only XmlException is declared
         * and no IOException.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds the document from a DOM node, such as a Document or its root Element, so no I/O
         * exception is declared.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Reads XMLBeans' own XMLInputStream events, so stream failures arrive as
         * XMLStreamException alongside XmlException.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Builds no document; it wraps the stream so each event is checked against the pagemember
         * document type as the caller reads it.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /**
         * Same wrapping as above, with the caller's options forwarded to the loader along with the
         * stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
