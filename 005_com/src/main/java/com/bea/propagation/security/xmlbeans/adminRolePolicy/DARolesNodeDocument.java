/*
 * Models a document whose root is a single DARolesNode element, together with that element's
 * content. The content has an ENTAPP child that may be absent, tested with isSetENTAPP and removed
 * with unsetENTAPP. It also has DARoleHierarchy, DARoles and AdminRoleParentInherit children,
 * which have no isSet or unset methods here. One way to build the tree is to create the document
 * with Factory.newInstance, call addNewDARolesNode, then add each child through its addNew method.
 * ENTAPP, DARoleHierarchy and DARoles are the other schema types of this package. The nested
 * DARolesNode.Factory offers only newInstance, so reading from text, files or streams goes through
 * the outer Factory, which parses a whole document. Each factory method hands its work to the
 * XMLBeans context type loader with one of the two static type fields and casts the result.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * A document containing one DARolesNode element.
 * 
 * This is a complex type.
 */

public interface DARolesNodeDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema type of the whole document, resolved once at interface initialization through this
     * interface's class loader and a handle lookup in the compiled type system. The outer Factory
     * passes this value to the loader. The loader itself comes from the thread's context class
     * loader, so the two lookups can use different loaders.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DARolesNodeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("darolesnodeb944doctype");
    
    /**
     * Gets the "DARolesNode" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument .DARolesNode getDARolesNode();
    
    /**
     * Sets the "DARolesNode" element
     */
    void setDARolesNode(com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.DARolesNode darolesNode);
    
    /**
     * Appends and returns a new empty "DARolesNode" element
     */
    com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument .DARolesNode addNewDARolesNode();
    
    /**
     * An XML DARolesNode.
     *
     * This is a complex type.
     */
    public interface DARolesNode extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Schema type of the DARolesNode element content, kept apart from the document type above.
         * The nested Factory passes this value, while the outer Factory passes the document type.
         * It is resolved through the DARolesNode interface's class loader when that nested
         * interface is initialized.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DARolesNode.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("darolesnodeca92elemtype");
        
        /**
         * Gets the "ENTAPP" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP getENTAPP();
        
        /**
         * True if has "ENTAPP" element
         */
        boolean isSetENTAPP();
        
        /**
         * Sets the "ENTAPP" element
         */
        void setENTAPP(com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP entapp);
        
        /**
         * Appends and returns a new empty "ENTAPP" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP addNewENTAPP();
        
        /**
         * Unsets the "ENTAPP" element
         */
        void unsetENTAPP();
        
        /**
         * Gets the "DARoleHierarchy" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy getDARoleHierarchy();
        
        /**
         * Sets the "DARoleHierarchy" element
         */
        void setDARoleHierarchy(com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy darolehierarchy);
        
        /**
         * Appends and returns a new empty "DARoleHierarchy" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy addNewDARoleHierarchy();
        
        /**
         * Gets the "DARoles" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles getDARoles();
        
        /**
         * Sets the "DARoles" element
         */
        void setDARoles(com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles daroles);
        
        /**
         * Appends and returns a new empty "DARoles" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles addNewDARoles();
        
        /**
         * Gets the "AdminRoleParentInherit" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit getAdminRoleParentInherit();
        
        /**
         * Sets the "AdminRoleParentInherit" element
         */
        void setAdminRoleParentInherit(com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit adminRoleParentInherit);
        
        /**
         * Appends and returns a new empty "AdminRoleParentInherit" element
         */
        com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit addNewAdminRoleParentInherit();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a free-standing DARolesNode with no children. To place one under a document,
             * setDARolesNode on the document takes it, whereas addNewDARolesNode creates one
             * already in place.
             */
            public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.DARolesNode newInstance() {
              // Null options select the context type loader's default behaviour; the cast narrows
              // the returned XmlObject to the nested interface.
              return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.DARolesNode) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.DARolesNode.type, null ); }
            
            /**
             * Element-content form with caller-supplied XmlOptions; null gives the same call as
             * the form above.
             */
            public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.DARolesNode newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.DARolesNode) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.DARolesNode.type, options ); }
            
            
            /**
             * Together with the final class, this private constructor leaves the nested Factory
             * with only its two static newInstance methods. Parsed input has to go through the
             * outer Factory.
             */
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
         * Creates an empty document with no root element yet; the root is then added with
         * addNewDARolesNode or setDARolesNode before any of its children can be filled.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument newInstance() {
          // Passing null as options gives the loader's defaults; the cast turns the XmlObject it
          // returns into the document interface.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * Empty-document form with caller-supplied options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses a whole document typed as this document type and returns the wrapper, whose
          // content is reached through getDARolesNode. Markup that is not well formed, or content
          // the loader rejects for this type, comes back as XmlException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * String form with options; null options give the same call as the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the document from a file; opening or reading problems surface as IOException,
          // separate from XmlException for the XML.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * File form with caller options passed through.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param u the uri from which to load an xml document */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the content behind the URL before parsing, so failures in reaching it arrive
          // as IOException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * URL form with options passed to the loader unchanged.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param is the inputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes, leaving the XML parser to determine the character encoding from the
          // document.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * Byte-stream form with options; null matches the one-argument form.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param r the reader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads characters that are already decoded, so an encoding in the XML declaration does
          // not change how the text is read.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * Character-stream form with caller options.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param sr the xmlstreamreader to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from a StAX reader's events. Only XmlException is declared, so no
          // checked I/O or stream exception reaches the caller.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * StAX form with options; null gives the same call as the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param node the domnode to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Types an existing DOM node as this document type instead of parsing markup text.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * DOM form with options passed through.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /** @param xis the xmlinputstream to use */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          // Errors in the XMLBeans stream itself come as XMLStreamException; content that does not
          // fit comes as XmlException.
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * Options form of the XMLBeans stream parse; with null it matches the form above.
         */
        public static com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument parse(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return (com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /**
         * Wraps the XMLBeans stream so its events are checked against the document type as they
         * are read. No document object is built; checking proceeds as the caller reads the
         * returned stream.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, null ); }
        
        /**
         * Validating wrapper with caller options handed to the loader.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument.type, options ); }
        
        /**
         * Being final as well, the outer Factory can be neither created nor subclassed and offers
         * static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
