package com.bea.propagation.netuix.xmlbeans.desktopDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * Document wrapper around the single desktopdefinition root element. A document made by
 * Factory.newInstance has no root until setDesktopdefinition or addNewDesktopdefinition is called.
 */
public interface DesktopdefinitionDocument extends XmlObject
{
    /**
     * The type system name and the handle must both match the schema compiled with these classes.
     * The lookup runs once, when this interface is first initialized, through its own class
     * loader. A failure there shows up as an ExceptionInInitializerError on first use. The cast
     * requires the handle to name a type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DesktopdefinitionDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("desktopdefinition982adoctype");
    
    /**
     * Gets the "desktopdefinition" element
     */
    DesktopdefinitionDocument.Desktopdefinition getDesktopdefinition();
    
    /**
     * Sets the "desktopdefinition" element
     */
    void setDesktopdefinition(DesktopdefinitionDocument.Desktopdefinition desktopdefinition);
    
    /**
     * Appends and returns a new empty "desktopdefinition" element
     */
    DesktopdefinitionDocument.Desktopdefinition addNewDesktopdefinition();
    
    /**
     * An XML desktopdefinition element.
     */
    public interface Desktopdefinition extends XmlObject
    {
        /**
         * This is the same lookup as for the document type, but for the element's own type. Only
         * "name" and "Optimized" have isSet and unset methods, so only they are optional. The
         * other attributes and the ATTR_MARKUPDEFN child have no such methods, so the schema
         * requires them. getOptimized returns a primitive and cannot report absence, so check
         * isSetOptimized first.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Desktopdefinition.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("desktopdefinitionaaafelemtype");
        
        /**
         * Gets the "ATTR_DESKTOPPATH" attribute
         */
        java.lang.String getATTRDESKTOPPATH();
        
        /**
         * Gets (as xml) the "ATTR_DESKTOPPATH" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRDESKTOPPATH();
        
        /**
         * Sets the "ATTR_DESKTOPPATH" attribute
         */
        void setATTRDESKTOPPATH(java.lang.String ATTRDESKTOPPATH);
        
        /**
         * Sets (as xml) the "ATTR_DESKTOPPATH" attribute
         */
        void xsetATTRDESKTOPPATH(org.apache.xmlbeans.XmlString ATTRDESKTOPPATH);
        
        /**
         * Gets the "ATTR_PORTALPATH" attribute
         */
        java.lang.String getATTRPORTALPATH();
        
        /**
         * Gets (as xml) the "ATTR_PORTALPATH" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRPORTALPATH();
        
        /**
         * Sets the "ATTR_PORTALPATH" attribute
         */
        void setATTRPORTALPATH(java.lang.String ATTRPORTALPATH);
        
        /**
         * Sets (as xml) the "ATTR_PORTALPATH" attribute
         */
        void xsetATTRPORTALPATH(org.apache.xmlbeans.XmlString ATTRPORTALPATH);
        
        /**
         * Gets the "ATTR_WEBAPP" attribute
         */
        java.lang.String getATTRWEBAPP();
        
        /**
         * Gets (as xml) the "ATTR_WEBAPP" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRWEBAPP();
        
        /**
         * Sets the "ATTR_WEBAPP" attribute
         */
        void setATTRWEBAPP(java.lang.String ATTRWEBAPP);
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" attribute
         */
        void xsetATTRWEBAPP(org.apache.xmlbeans.XmlString ATTRWEBAPP);
        
        /**
         * Gets the "ATTR_MARKUPDEFN" element
         */
        com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef getATTRMARKUPDEFN();
        
        /**
         * Sets the "ATTR_MARKUPDEFN" element
         */
        void setATTRMARKUPDEFN(com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef ATTRMARKUPDEFN);
        
        /**
         * Appends and returns a new empty "ATTR_MARKUPDEFN" element
         */
        com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef addNewATTRMARKUPDEFN();
        
        /**
         * Gets the "ATTR_BOOKLABEL" attribute
         */
        java.lang.String getATTRBOOKLABEL();
        
        /**
         * Gets (as xml) the "ATTR_BOOKLABEL" attribute
         */
        org.apache.xmlbeans.XmlString xgetATTRBOOKLABEL();
        
        /**
         * Sets the "ATTR_BOOKLABEL" attribute
         */
        void setATTRBOOKLABEL(java.lang.String ATTRBOOKLABEL);
        
        /**
         * Sets (as xml) the "ATTR_BOOKLABEL" attribute
         */
        void xsetATTRBOOKLABEL(org.apache.xmlbeans.XmlString ATTRBOOKLABEL);
        
        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();
        
        /**
         * True if has "name" attribute
         */
        boolean isSetName();
        
        /**
         * Sets the "name" attribute
         */
        void setName(java.lang.String name);
        
        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(org.apache.xmlbeans.XmlString name);
        
        /**
         * Unsets the "name" attribute
         */
        void unsetName();
        
        /**
         * Gets the "Optimized" attribute
         */
        boolean getOptimized();
        
        /**
         * Gets (as xml) the "Optimized" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetOptimized();
        
        /**
         * True if has "Optimized" attribute
         */
        boolean isSetOptimized();
        
        /**
         * Sets the "Optimized" attribute
         */
        void setOptimized(boolean optimized);
        
        /**
         * Sets (as xml) the "Optimized" attribute
         */
        void xsetOptimized(org.apache.xmlbeans.XmlBoolean optimized);
        
        /**
         * Unsets the "Optimized" attribute
         */
        void unsetOptimized();
        
        /**
         * This factory only creates empty elements and has no parse methods. To read one from XML,
         * parse the whole DesktopdefinitionDocument and call getDesktopdefinition.
         */
        public static final class Factory
        {
            /**
             * The new element stands alone. It becomes a document root only through
             * setDesktopdefinition.
             */
            public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.Desktopdefinition newInstance() {
              return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.Desktopdefinition) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.Desktopdefinition.type, null ); }
            
            public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.Desktopdefinition newInstance(XmlOptions options) {
              return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.Desktopdefinition) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.Desktopdefinition.type, options ); }
            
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
         * This uses the context type loader, not the class loader behind type, so the compiled
         * schema must also be visible to the calling thread's context loader. Passing null options
         * gives the defaults.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /**
         * The options are passed through unchanged, and null behaves like the no-argument form.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.lang.String xmlAsString) throws XmlException {
          // The argument is XML text, not a file name. XmlException is thrown when the text cannot
          // be parsed as this document type.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // Problems reading the file come out as IOException and problems with the content as
          // XmlException, so callers must handle both.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader opens and reads the URL itself, so access and network errors surface as
          // IOException.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // The parser decodes the bytes itself, so it can honour the encoding named in the XML
          // declaration.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // A Reader delivers characters that are already decoded, so an encoding named in the XML
          // declaration cannot change how the text was read.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /** @param sr the XMLStreamReader to be used */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // For input already exposed as a standard StAX reader. Only XmlException is declared
          // here, unlike the file and stream forms.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /** @param sr the XMLStreamReader to be used */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /** @param node the Node to be used as the root of the DOM tree */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(org.w3c.dom.Node node) throws XmlException {
          // No I/O happens here, so only XmlException is declared.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        /** @param node the Node to be used as the root of the DOM tree */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /**
         * Variant for the WebLogic XMLInputStream. Its XMLStreamException is the WebLogic class
         * imported above, not the javax.xml.stream one, so catch blocks must name the right type.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
            throws XmlException, XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        /**
         * Nothing is parsed into an object here. The returned stream is checked against this
         * document type, so read from it in place of the original.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                    throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, null ); }
        
        
        /**
         * Same as above with caller options, and null acts as the defaults.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
                    throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
