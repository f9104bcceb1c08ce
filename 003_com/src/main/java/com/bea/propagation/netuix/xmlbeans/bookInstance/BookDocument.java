package com.bea.propagation.netuix.xmlbeans.bookInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Document type whose single root is the book element. getBook, setBook and addNewBook all act on
 * that one root.
 */
public interface BookDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, through the class loader that loaded
     * BookDocument. The type system name and handle must match the schema compiled for that
     * loader.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(BookDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("bookd5d7doctype");
    
    /**
     * Gets the "book" element
     */
    Book getBook();
    
    /**
     * Sets the "book" element
     */
    void setBook(Book book);
    
    /**
     * Appends and returns a new empty "book" element
     */
    Book addNewBook();
    
    /**
     * An XML book element.
     *
     * This is a complex type.
     */
    public interface Book extends XmlObject
    {
        /**
         * Book.type comes from the same type system as BookDocument.type, under its own handle.
         * Only name has isSet and unset, so public and hidden offer no way to tell an absent
         * attribute from one that is set.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Book.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("bookabb2elemtype");
        
        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        java.lang.String getATTRDEFNLABEL();
        
        /**
         * Gets (as xml) the "ATTR_DEFN_LABEL" element
         */
        XmlString xgetATTRDEFNLABEL();
        
        /**
         * Sets the "ATTR_DEFN_LABEL" element
         */
        void setATTRDEFNLABEL(java.lang.String attrdefnlabel);
        
        /**
         * Sets (as xml) the "ATTR_DEFN_LABEL" element
         */
        void xsetATTRDEFNLABEL(XmlString attrdefnlabel);
        
        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        MarkupDef getATTRMARKUPDEFN();
        
        /**
         * Sets the "ATTR_MARKUP_DEFN" element
         */
        void setATTRMARKUPDEFN(MarkupDef attrmarkupdefn);
        
        /**
         * Appends and returns a new empty "ATTR_MARKUP_DEFN" element
         */
        MarkupDef addNewATTRMARKUPDEFN();
        
        /**
         * Gets the "ATTR_INSTANCE_TYPE" element
         */
        InstanceType.Enum getATTRINSTANCETYPE();
        
        /**
         * Gets (as xml) the "ATTR_INSTANCE_TYPE" element
         */
        InstanceType xgetATTRINSTANCETYPE();
        
        /**
         * Sets the "ATTR_INSTANCE_TYPE" element
         */
        void setATTRINSTANCETYPE(InstanceType.Enum attrinstancetype);
        
        /**
         * Sets (as xml) the "ATTR_INSTANCE_TYPE" element
         */
        void xsetATTRINSTANCETYPE(InstanceType attrinstancetype);
        
        /**
         * Gets the "ATTR_INSTANCE_TITLE" element
         */
        java.lang.String getATTRINSTANCETITLE();
        
        /**
         * Gets (as xml) the "ATTR_INSTANCE_TITLE" element
         */
        XmlString xgetATTRINSTANCETITLE();
        
        /**
         * Sets the "ATTR_INSTANCE_TITLE" element
         */
        void setATTRINSTANCETITLE(java.lang.String attrinstancetitle);
        
        /**
         * Sets (as xml) the "ATTR_INSTANCE_TITLE" element
         */
        void xsetATTRINSTANCETITLE(XmlString attrinstancetitle);
        
        /**
         * Gets the "ATTR_MENU_LABEL" element
         */
        java.lang.String getATTRMENULABEL();
        
        /**
         * Gets (as xml) the "ATTR_MENU_LABEL" element
         */
        XmlString xgetATTRMENULABEL();
        
        /**
         * Sets the "ATTR_MENU_LABEL" element
         */
        void setATTRMENULABEL(java.lang.String attrmenulabel);
        
        /**
         * Sets (as xml) the "ATTR_MENU_LABEL" element
         */
        void xsetATTRMENULABEL(XmlString attrmenulabel);
        
        /**
         * Gets the "ATTR_MENU_ORIENTATION" element
         */
        java.lang.String getATTRMENUORIENTATION();
        
        /**
         * Gets (as xml) the "ATTR_MENU_ORIENTATION" element
         */
        XmlString xgetATTRMENUORIENTATION();
        
        /**
         * Sets the "ATTR_MENU_ORIENTATION" element
         */
        void setATTRMENUORIENTATION(java.lang.String attrmenuorientation);
        
        /**
         * Sets (as xml) the "ATTR_MENU_ORIENTATION" element
         */
        void xsetATTRMENUORIENTATION(XmlString attrmenuorientation);
        
        /**
         * Gets the "ATTR_THEME_LABEL" element
         */
        java.lang.String getATTRTHEMELABEL();
        
        /**
         * Gets (as xml) the "ATTR_THEME_LABEL" element
         */
        XmlString xgetATTRTHEMELABEL();
        
        /**
         * Sets the "ATTR_THEME_LABEL" element
         */
        void setATTRTHEMELABEL(java.lang.String attrthemelabel);
        
        /**
         * Sets (as xml) the "ATTR_THEME_LABEL" element
         */
        void xsetATTRTHEMELABEL(XmlString attrthemelabel);
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        java.lang.String getATTRWEBAPP();
        
        /**
         * Gets (as xml) the "ATTR_WEBAPP" element
         */
        XmlString xgetATTRWEBAPP();
        
        /**
         * Sets the "ATTR_WEBAPP" element
         */
        void setATTRWEBAPP(java.lang.String attrwebapp);
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        void xsetATTRWEBAPP(XmlString attrwebapp);
        
        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" attribute
         */
        XmlString xgetName();
        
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
        void xsetName(XmlString name);
        
        /**
         * Unsets the "name" attribute
         */
        void unsetName();
        
        /**
         * Gets the "public" attribute
         */
        boolean getPublic();
        
        /**
         * Gets (as xml) the "public" attribute
         */
        XmlBoolean xgetPublic();
        
        /**
         * Sets the "public" attribute
         */
        void setPublic(boolean xpublic);
        
        /**
         * Sets (as xml) the "public" attribute
         */
        void xsetPublic(XmlBoolean xpublic);
        
        /**
         * Gets the "hidden" attribute
         */
        boolean getHidden();
        
        /**
         * Gets (as xml) the "hidden" attribute
         */
        XmlBoolean xgetHidden();
        
        /**
         * Sets the "hidden" attribute
         */
        void setHidden(boolean hidden);
        
        /**
         * Sets (as xml) the "hidden" attribute
         */
        void xsetHidden(XmlBoolean hidden);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Book.Factory has no parse methods, so a Book is either created here or reached
             * through a parsed BookDocument. This creates a standalone Book outside any
             * BookDocument.
             */
            public static Book newInstance() {
              // Goes through the context type loader rather than the class loader used to resolve
              // type. Passing null options means the loader's defaults apply.
              return (Book) XmlBeans.getContextTypeLoader().newInstance( Book.type, null );
            }
            
            public static Book newInstance(XmlOptions options) {
              return (Book) XmlBeans.getContextTypeLoader().newInstance( Book.type, options );
            }
            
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
         * Creates an empty BookDocument with no book root yet; call addNewBook or setBook to add
         * one.
         */
        public static BookDocument newInstance() {
          return (BookDocument) XmlBeans.getContextTypeLoader().newInstance( BookDocument.type, null );
        }
        
        public static BookDocument newInstance(XmlOptions options) {
          return (BookDocument) XmlBeans.getContextTypeLoader().newInstance( BookDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static BookDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Every parse passes BookDocument.type, so the input is read as a whole book document
          // and the result is cast to BookDocument. XmlException reports input that cannot be read
          // that way.
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, BookDocument.type, null );
        }
        
        public static BookDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, BookDocument.type, options );
        }
          
        /** @param file the file from which to load an xml document */
        public static BookDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader overloads also declare IOException for failures
          // while reading the source. The String, XMLStreamReader and Node overloads do not.
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( file, BookDocument.type, null );
        }
        
        public static BookDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( file, BookDocument.type, options );
        }
        
        public static BookDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( u, BookDocument.type, null );
        }
        
        public static BookDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( u, BookDocument.type, options );
        }
        
        public static BookDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( is, BookDocument.type, null );
        }
        
        public static BookDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( is, BookDocument.type, options );
        }
        
        public static BookDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( r, BookDocument.type, null );
        }
        
        public static BookDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( r, BookDocument.type, options );
        }
        
        public static BookDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( sr, BookDocument.type, null );
        }
        
        public static BookDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( sr, BookDocument.type, options );
        }
        
        public static BookDocument parse(org.w3c.dom.Node node) throws XmlException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( node, BookDocument.type, null );
        }
        
        public static BookDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( node, BookDocument.type, options );
        }
        
        /**
         * The weblogic XMLInputStream overloads declare XMLStreamException in place of
         * IOException.
         */
        public static BookDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( xis, BookDocument.type, null );
        }
        
        public static BookDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (BookDocument) XmlBeans.getContextTypeLoader().parse( xis, BookDocument.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream over xis whose events are validated against BookDocument.type as they
          // are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, BookDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, BookDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
