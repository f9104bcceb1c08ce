/*
 * Gives a typed Java view of an XML document whose root is a single community-info element with
 * boolean flags, string settings, an optional expiration date and an optional name. The outer
 * interface reaches that element through getCommunityInfo, setCommunityInfo and
 * addNewCommunityInfo. The nested CommunityInfo interface exposes each value through paired
 * accessors. Both Factory classes route every creation and parse call through the XmlBeans context
 * type loader, passing the static schema type. Instances are therefore always bound to the schema
 * resolved when each interface's type field is initialised.
 */
package com.bea.propagation.netuix.xmlbeans.communityInfo;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface CommunityInfoDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, from the schema type system loaded through
     * this interface's class loader. Every Factory call below passes it to the loader, so created
     * and parsed objects carry this document type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(
			CommunityInfoDocument.class.getClassLoader(), 
			"schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428")

.resolveHandle("communityinfof483doctype");

    /**
     * Returns the root's community-info child. After a bare newInstance the child may not exist
     * yet, so call addNewCommunityInfo before reading or setting its values.
     */
    CommunityInfo getCommunityInfo();
    
    void setCommunityInfo(CommunityInfo communityInfo);
    
    /**
     * Appends a new empty community-info element to the document and returns it so its attributes
     * and name can be filled in.
     */
    CommunityInfo addNewCommunityInfo();
    
    /**
     * Schema type of the root element itself; it can also be created on its own through its
     * Factory.
     */
    public interface CommunityInfo extends XmlObject
    {
        /**
         * Looked up with the same type-system name as the document type but a different handle, so
         * both types come from one schema.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
				com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo.class.getClassLoader(), 
				"schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428")

.resolveHandle("communityinfo65b1elemtype");

        /**
         * Each flag follows the same four-method pattern: get and set work with a plain Java
         * boolean, while xget and xset work with the XmlBoolean schema value for validation or
         * typed copying.
         */
        boolean getATTRISACTIVE();

        XmlBoolean xgetATTRISACTIVE();

        void setATTRISACTIVE(boolean attrIsActive);

        void xsetATTRISACTIVE(XmlBoolean attrIsActive);

        boolean getATTRISPUBLIC();

        XmlBoolean xgetATTRISPUBLIC();

        void setATTRISPUBLIC(boolean attrIsPublic);

        void xsetATTRISPUBLIC(XmlBoolean attrIsPublic);

        boolean getATTRISACCESSTRACKINGENABLED();

        XmlBoolean xgetATTRISACCESSTRACKINGENABLED();

        void setATTRISACCESSTRACKINGENABLED(boolean attrIsAccessTrackingEnabled);

        void xsetATTRISACCESSTRACKINGENABLED(XmlBoolean attrIsAccessTrackingEnabled);

        boolean getATTRISPERSONALPAGESENABLED();

        XmlBoolean xgetATTRISPERSONALPAGESENABLED();

        void setATTRISPERSONALPAGESENABLED(boolean attrIsPersonalPagesEnabled);

        void xsetATTRISPERSONALPAGESENABLED(XmlBoolean attrIsPersonalPagesEnabled);

        boolean getATTRISSELFREGENABLED();

        XmlBoolean xgetATTRISSELFREGENABLED();

        void setATTRISSELFREGENABLED(boolean attrIsSelfRegEnabled);

        void xsetATTRISSELFREGENABLED(XmlBoolean attrIsSelfRegEnabled);

        boolean getATTRISGLOBAL();

        XmlBoolean xgetATTRISGLOBAL();

        void setATTRISGLOBAL(boolean attrIsGlobal);

        void xsetATTRISGLOBAL(XmlBoolean attrIsGlobal);

        /**
         * The three string settings follow the same pattern, with String for plain access and
         * XmlString for schema-level access.
         */
        String getATTRCALLBACKCLASSNAME();
        
        XmlString xgetATTRCALLBACKCLASSNAME();
        
        void setATTRCALLBACKCLASSNAME(String attrCallbackClassName);
        
        void xsetATTRCALLBACKCLASSNAME(XmlString attrCallbackClassName);
        
        String getATTRSELFREGURI();

        XmlString xgetATTRSELFREGURI();

        void setATTRSELFREGURI(String attrSelfRegUri);

        void xsetATTRSELFREGURI(XmlString attrSelfRegUri);

        String getATTRDEACTIVATEDURI();

        XmlString xgetATTRDEACTIVATEDURI();

        void setATTRDEACTIVATEDURI(String attrDeactivatedUri);

        void xsetATTRDEACTIVATEDURI(XmlString attrDeactivatedUri);

        /**
         * The expiration date uses Calendar for plain access and XmlDateTime for schema-level
         * access.
         */
        Calendar getATTREXPIRATIONDATE();

        XmlDateTime xgetATTREXPIRATIONDATE();

        /**
         * The expiration date and the name are the only values with isSet and unset, so they are
         * the only optional ones; check isSet before relying on get.
         */
        boolean isSetATTREXPIRATIONDATE();

        void setATTREXPIRATIONDATE(Calendar attrExpirationDate);

        void xsetATTREXPIRATIONDATE(XmlDateTime attrExpirationDate);

        /**
         * Removes the expiration date from the element, after which isSetATTREXPIRATIONDATE
         * reports false.
         */
        void unsetATTREXPIRATIONDATE();

        /**
         * The name is a string value that, like the expiration date, may be absent; isSetName and
         * unsetName manage its presence.
         */
        String getName();

        XmlString xgetName();

        boolean isSetName();

        void setName(String name);

        void xsetName(XmlString name);

        void unsetName();

        /**
         * Creates standalone CommunityInfo elements; it offers only newInstance, so parsing always
         * goes through the document Factory.
         */
        public static final class Factory
        {
            public static CommunityInfo newInstance()
            {
                return (CommunityInfo)
                    XmlBeans.getContextTypeLoader().newInstance( type, null );
            }

            public static CommunityInfo newInstance( XmlOptions options )
            {
                return (CommunityInfo)
                    XmlBeans.getContextTypeLoader().newInstance( type, options );
            }

            /**
             * The private constructor keeps this a holder of static methods only.
             */
            private Factory() { }
        }
    }

    /**
     * Entry point for building or reading whole documents. Every method returns the loader's
     * result cast to this interface.
     */
    public static final class Factory
    {
        /**
         * Null options make the loader use its defaults. The same holds for every one-argument
         * overload below.
         */
        public static CommunityInfoDocument newInstance()
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().newInstance( type, null );
        }

        public static CommunityInfoDocument newInstance( XmlOptions options )
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * Parses XML text held in memory; malformed or mismatched input is reported as
         * XmlException.
         */
        public static CommunityInfoDocument parse( String xmlAsString )
            throws XmlException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }

        public static CommunityInfoDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }

        /**
         * File, URL, InputStream and Reader sources can also fail with IOException while the
         * content is being read.
         */
        public static CommunityInfoDocument parse( File file )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( file, type, null );
        }

        public static CommunityInfoDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( file, type, options );
        }

        public static CommunityInfoDocument parse( URL url )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( url, type, null );
        }

        public static CommunityInfoDocument parse( URL url, XmlOptions options )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( url, type, options );
        }

        public static CommunityInfoDocument parse( InputStream inputStream )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( inputStream, type, null );
        }

        public static CommunityInfoDocument parse( InputStream inputStream, XmlOptions options )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( inputStream, type, options );
        }

        public static CommunityInfoDocument parse( Reader reader )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( reader, type, null );
        }

        public static CommunityInfoDocument parse( Reader reader, XmlOptions options )
            throws XmlException, IOException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( reader, type, options );
        }

        /**
         * Reads from a StAX reader that the caller supplies and positions. Only XmlException is
         * declared here.
         */
        public static CommunityInfoDocument parse( XMLStreamReader xmlStreamReader )
            throws XmlException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( xmlStreamReader, type, null );
        }

        public static CommunityInfoDocument parse( XMLStreamReader xmlStreamReader, XmlOptions options )
            throws XmlException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( xmlStreamReader, type, options );
        }

        /**
         * Builds the document from an existing DOM node instead of reading raw text.
         */
        public static CommunityInfoDocument parse( Node node )
            throws XmlException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( node, type, null );
        }

        public static CommunityInfoDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( node, type, options );
        }

        /**
         * Reads from the XmlBeans XMLInputStream, which adds XMLStreamException to the declared
         * failures.
         */
        public static CommunityInfoDocument parse( XMLInputStream xmlInputStream )
            throws XmlException, XMLStreamException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( xmlInputStream, type, null );
        }

        public static CommunityInfoDocument parse( XMLInputStream xmlInputStream, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return (CommunityInfoDocument)
                XmlBeans.getContextTypeLoader().parse( xmlInputStream, type, options );
        }

        /**
         * Returns a stream rather than a document. The loader wraps the given stream so that it is
         * checked against this document type as it is read.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xmlInputStream )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, type, null );
        }

        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xmlInputStream, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xmlInputStream, type, options );
        }

        /**
         * The private constructor means only the static methods are used.
         */
        private Factory() { }
    }
}
