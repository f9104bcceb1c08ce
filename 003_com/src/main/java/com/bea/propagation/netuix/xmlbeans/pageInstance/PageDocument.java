/*
 * Declares the typed XMLBeans view of a page-instance document: a root document type that wraps
 * one Page element, plus static factories that create or parse such documents. PageDocument and
 * Page each resolve their SchemaType once, when the interface is initialized, from a compiled type
 * system loaded through their own class loader. Every factory method passes that SchemaType to the
 * XMLBeans context type loader, so the object it returns is bound to the page document type.
 * Callers get a PageDocument from Factory, then read or build its Page through getPage, setPage or
 * addNewPage and the Page accessors.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.IOException;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface PageDocument extends XmlObject
{
    /**
     * Looked up once during interface initialization; any exception from the lookup surfaces as an
     * initialization error, and then every later use of PageDocument fails as well.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(PageDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("pagebd97doctype");
    
    /**
     * Accessors for the root Page element; addNewPage hands back a new empty Page that the caller
     * then fills in through its setters.
     */
    Page getPage();
    
    void setPage(Page page);
    
    Page addNewPage();
    
    /**
     * A page carries several string labels, an instance type taken from the InstanceType
     * enumeration, one nested MarkupDef, and three optional values whose presence can be tested
     * and removed.
     */
    public interface Page extends XmlObject
    {
        public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Page.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("page9b0celemtype");
        
        /**
         * String values come in pairs: the plain getter returns a Java String, while the
         * x-prefixed getter returns the XmlString node itself, which can be validated or changed
         * in place.
         */
        java.lang.String getATTRDEFNLABEL();
        
        XmlString xgetATTRDEFNLABEL();
        
        void setATTRDEFNLABEL(java.lang.String ATTRDEFNLABEL);
        
        void xsetATTRDEFNLABEL(XmlString ATTRDEFNLABEL);
        
        /**
         * The plain form works with InstanceType.Enum constants, and the x-form works with the
         * InstanceType holder value.
         */
        InstanceType.Enum getATTRINSTANCETYPE();
        
        InstanceType xgetATTRINSTANCETYPE();
        
        void setATTRINSTANCETYPE(InstanceType.Enum ATTRINSTANCETYPE);
        
        void xsetATTRINSTANCETYPE(InstanceType ATTRINSTANCETYPE);
        
        java.lang.String getATTRINSTANCETITLE();
        
        XmlString xgetATTRINSTANCETITLE();
        
        void setATTRINSTANCETITLE(java.lang.String ATTRINSTANCETITLE);
        
        void xsetATTRINSTANCETITLE(XmlString ATTRINSTANCETITLE);
        
        java.lang.String getATTRLAYOUTLABEL();
        
        XmlString xgetATTRLAYOUTLABEL();
        
        void setATTRLAYOUTLABEL(java.lang.String ATTRLAYOUTLABEL);
        
        void xsetATTRLAYOUTLABEL(XmlString ATTRLAYOUTLABEL);
        
        java.lang.String getATTRTHEMELABEL();
        
        XmlString xgetATTRTHEMELABEL();
        
        void setATTRTHEMELABEL(java.lang.String ATTRTHEMELABEL);
        
        void xsetATTRTHEMELABEL(XmlString ATTRTHEMELABEL);
        
        /**
         * MarkupDef is complex content, so it has no x-variant; addNewATTRMARKUPDEFN creates an
         * empty child to fill in place, instead of building one elsewhere and copying it in with
         * the setter.
         */
        MarkupDef getATTRMARKUPDEFN();
        
        void setATTRMARKUPDEFN(MarkupDef ATTRMARKUPDEFN);
        
        MarkupDef addNewATTRMARKUPDEFN();
        
        java.lang.String getATTRWEBAPP();
        
        XmlString xgetATTRWEBAPP();
        
        void setATTRWEBAPP(java.lang.String ATTRWEBAPP);
        
        void xsetATTRWEBAPP(XmlString ATTRWEBAPP);
        
        java.lang.String getName();
        
        XmlString xgetName();
        
        /**
         * Name, public and hidden are the only members here with isSet and unset: isSet reports
         * whether the value is present at all, and unset removes it, which a setter cannot do.
         */
        boolean isSetName();
        
        void setName(java.lang.String name);
        
        void xsetName(XmlString name);
        
        void unsetName();
        
        /**
         * For the boolean members, check isSetPublic or isSetHidden first whenever absence must be
         * told apart from false.
         */
        boolean getPublic();
        
        XmlBoolean xgetPublic();
        
        boolean isSetPublic();
        
        void setPublic(boolean xpublic);
        
        void xsetPublic(XmlBoolean xpublic);
        
        void unsetPublic();
        
        boolean getHidden();
        
        XmlBoolean xgetHidden();
        
        boolean isSetHidden();
        
        void setHidden(boolean hidden);
        
        void xsetHidden(XmlBoolean hidden);
        
        void unsetHidden();
        
        /**
         * Creates a standalone Page that is not wrapped in a PageDocument and is typed by
         * Page.type; there are no parse methods here, so XML text goes through the outer Factory.
         */
        public static final class Factory
        {
            public static Page newInstance() 
            {
                return (Page)XmlBeans.getContextTypeLoader().newInstance( Page.type, null );
            }
            
            public static Page newInstance(XmlOptions options) 
            {
                return (Page) XmlBeans.getContextTypeLoader().newInstance( Page.type, options );
            }
            
            /**
             * Private so that Factory is used only through its static methods.
             */
            private Factory() { }
        }
    }
    
    /**
     * Each method hands PageDocument.type to the context type loader, which binds the result to
     * the page document type; the one-argument forms pass null options, which means library
     * defaults.
     */
    public static final class Factory
    {
        public static PageDocument newInstance() 
        {
            return (PageDocument)XmlBeans.getContextTypeLoader().newInstance( PageDocument.type, null );
        }
        
        public static PageDocument newInstance(XmlOptions options) 
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().newInstance( PageDocument.type, options );
        }
        
        /**
         * Fails with XmlException when the text is not well-formed or cannot be read as this type.
         */
        public static PageDocument parse(java.lang.String xmlAsString) throws XmlException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, PageDocument.type, null );
        }
        
        public static PageDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, PageDocument.type, options );
        }
        
        /**
         * File, URL, InputStream and Reader sources can also fail with IOException while they are
         * being read.
         */
        public static PageDocument parse(java.io.File file) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( file, PageDocument.type, null );
        }
        
        public static PageDocument parse(java.io.File file, XmlOptions options) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( file, PageDocument.type, options );
        }
        
        public static PageDocument parse(java.net.URL u) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( u, PageDocument.type, null );
        }
        
        public static PageDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( u, PageDocument.type, options );
        }
        
        public static PageDocument parse(java.io.InputStream is) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( is, PageDocument.type, null );
        }
        
        public static PageDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( is, PageDocument.type, options );
        }
        
        public static PageDocument parse(java.io.Reader r) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( r, PageDocument.type, null );
        }
        
        public static PageDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( r, PageDocument.type, options );
        }
        
        /**
         * StAX readers and DOM nodes are already tokenized input, so only XmlException is declared
         * for them.
         */
        public static PageDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( sr, PageDocument.type, null );
        }
        
        public static PageDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( sr, PageDocument.type, options );
        }
        
        public static PageDocument parse(org.w3c.dom.Node node) throws XmlException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( node, PageDocument.type, null );
        }
        
        public static PageDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( node, PageDocument.type, options );
        }
        
        /**
         * These overloads take the XMLBeans XMLInputStream type and can also raise its
         * XMLStreamException.
         */
        public static PageDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( xis, PageDocument.type, null );
        }
        
        public static PageDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (PageDocument) XmlBeans.getContextTypeLoader().parse( xis, PageDocument.type, options );
        }
        
        /**
         * Wraps the given stream so that its events are checked against the page document type as
         * they are read, instead of building a PageDocument.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PageDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PageDocument.type, options );
        }
        
        /**
         * Private so that this Factory, too, is used only statically.
         */
        private Factory() { }
    }
}
