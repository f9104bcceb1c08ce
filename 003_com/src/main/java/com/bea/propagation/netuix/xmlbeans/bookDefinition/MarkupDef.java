/*
 * Represents one XML schema type as an Apache XMLBeans object with seven values: ATTRNAME,
 * ATTRMARKUPTYPE, ATTRFILE, ATTRFIXEDID, ATTRBEGINXML, ATTRENDXML and DefinitionType. Each value
 * has four accessors: get and set work with the plain Java value, while xget and xset work with
 * its typed XmlObject form. The nested Factory is how instances are obtained. Each of its methods
 * passes the shared type field to the thread's context type loader and casts the result back to
 * MarkupDef. The type field is computed once, when the interface is initialised, and every Factory
 * method depends on it.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition;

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

public interface MarkupDef extends XmlObject
{
    /**
     * Finds the named schema type system through the class loader that loaded MarkupDef, then
     * resolves the handle to this element's SchemaType. The Factory passes this value so the
     * loader builds instances of this type rather than a generic XmlObject.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(MarkupDef.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("markupdefdd27type");

    /**
     * Returns the value as a plain Java String. xgetATTRNAME returns it as an XmlString, so
     * schema-level operations can be applied to it.
     */
    java.lang.String getATTRNAME();

    XmlString xgetATTRNAME();

    /**
     * set takes a Java String, while xset takes the typed XmlString form; the same pairing holds
     * for the other string values below.
     */
    void setATTRNAME(java.lang.String str);

    void xsetATTRNAME(XmlString str);

    java.lang.String getATTRMARKUPTYPE();

    XmlString xgetATTRMARKUPTYPE();

    void setATTRMARKUPTYPE(java.lang.String str);

    void xsetATTRMARKUPTYPE(XmlString str);

    java.lang.String getATTRFILE();

    XmlString xgetATTRFILE();

    void setATTRFILE(java.lang.String str);

    void xsetATTRFILE(XmlString str);

    /**
     * Unlike the string values, the fixed id is exposed as a Java short. Its typed form is the
     * FixedId schema type, so xsetATTRFIXEDID takes a FixedId rather than an XmlString.
     */
    short getATTRFIXEDID();

    FixedId xgetATTRFIXEDID();

    void setATTRFIXEDID(short s);

    void xsetATTRFIXEDID(FixedId fixedId);

    java.lang.String getATTRBEGINXML();

    XmlString xgetATTRBEGINXML();

    void setATTRBEGINXML(java.lang.String str);

    void xsetATTRBEGINXML(XmlString str);

    java.lang.String getATTRENDXML();

    XmlString xgetATTRENDXML();

    void setATTRENDXML(java.lang.String str);

    void xsetATTRENDXML(XmlString str);

    /**
     * The definition type is an enumerated value: get and set use DefnType.Enum constants, while
     * xget and xset use the DefnType XmlObject wrapper.
     */
    com.bea.propagation.netuix.xmlbeans.bookDefinition.DefnType.Enum getDefinitionType();

    DefnType xgetDefinitionType();

    void setDefinitionType(com.bea.propagation.netuix.xmlbeans.bookDefinition.DefnType.Enum en);

    void xsetDefinitionType(DefnType defnType);

    /**
     * Overloads come in pairs: one passes null options so the loader falls back to its defaults,
     * and the other forwards the caller's XmlOptions unchanged.
     */
    public static final class Factory
    {
        /**
         * Builds a new empty instance of MarkupDef.type through the context type loader, which is
         * bound to the current thread's context class loader.
         */
        public static MarkupDef newInstance()
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().newInstance(MarkupDef.type,
                    (XmlOptions) null);
        }

        public static MarkupDef newInstance(XmlOptions xmlOptions)
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().newInstance(MarkupDef.type,
                    xmlOptions);
        }

        /**
         * Parses XML text held in the string; parse failures surface as XmlException.
         */
        public static MarkupDef parse(String str) throws XmlException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(str, MarkupDef.type,
                    (XmlOptions) null);
        }

        public static MarkupDef parse(String str, XmlOptions xmlOptions)
                throws XmlException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(str, MarkupDef.type, xmlOptions);
        }

        /**
         * File, URL, InputStream and Reader sources can also fail while being read, so these
         * overloads declare IOException in addition to XmlException.
         */
        public static MarkupDef parse(File file) throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(file, MarkupDef.type,
                    (XmlOptions) null);
        }

        public static MarkupDef parse(File file, XmlOptions xmlOptions)
                throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(file, MarkupDef.type, xmlOptions);
        }

        public static MarkupDef parse(URL url) throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(url, MarkupDef.type,
                    (XmlOptions) null);
        }

        public static MarkupDef parse(URL url, XmlOptions xmlOptions)
                throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(url, MarkupDef.type, xmlOptions);
        }

        public static MarkupDef parse(InputStream inputStream)
                throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(inputStream, MarkupDef.type,
                    (XmlOptions) null);
        }

        public static MarkupDef parse(InputStream inputStream,
                                      XmlOptions xmlOptions)
                throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(inputStream, MarkupDef.type,
                    xmlOptions);
        }

        public static MarkupDef parse(Reader reader) throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(reader, MarkupDef.type,
                    (XmlOptions) null);
        }

        public static MarkupDef parse(Reader reader, XmlOptions xmlOptions)
                throws XmlException, IOException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(reader, MarkupDef.type,
                    xmlOptions);
        }

        /**
         * Reads from a StAX stream reader; no IOException is declared here, only XmlException.
         */
        public static MarkupDef parse(XMLStreamReader xMLStreamReader)
                throws XmlException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(xMLStreamReader,
                    MarkupDef.type, (XmlOptions) null);
        }

        public static MarkupDef parse(XMLStreamReader xMLStreamReader,
                                      XmlOptions xmlOptions)
                throws XmlException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(xMLStreamReader,
                    MarkupDef.type, xmlOptions);
        }

        public static MarkupDef parse(Node node) throws XmlException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(node, MarkupDef.type,
                    (XmlOptions) null);
        }

        public static MarkupDef parse(Node node, XmlOptions xmlOptions)
                throws XmlException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(node, MarkupDef.type, xmlOptions);
        }

        /**
         * Takes the older XMLBeans XMLInputStream, so stream errors arrive as XMLStreamException
         * alongside XmlException.
         */
        public static MarkupDef parse(XMLInputStream xMLInputStream)
                throws XmlException, XMLStreamException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(xMLInputStream,
                    MarkupDef.type, (XmlOptions) null);
        }

        public static MarkupDef parse(XMLInputStream xMLInputStream,
                                      XmlOptions xmlOptions)
                throws XmlException, XMLStreamException
        {
            return (MarkupDef) XmlBeans.getContextTypeLoader().parse(xMLInputStream,
                    MarkupDef.type, xmlOptions);
        }

        /**
         * Wraps the given stream so that its events are checked against MarkupDef.type as they are
         * read. It returns the wrapping stream, not a parsed MarkupDef.
         */
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xMLInputStream)
                throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream,
                    MarkupDef.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xMLInputStream, XmlOptions xmlOptions)
                throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xMLInputStream,
                    MarkupDef.type, xmlOptions);
        }

        /**
         * The private constructor keeps Factory from being instantiated, so it is used only
         * through its static methods.
         */
        private Factory()
        {
        }
    }
}
