/*
 * Typed XmlBeans binding for an XML document whose root is a single portlet: PortletDocument wraps
 * that root, and the nested Portlet interface exposes the portlet's values as typed properties.
 * Each property has a get/set pair for its plain Java value and an xget/xset pair for its
 * schema-typed XmlObject form; only Name and Remote also have isSet and unset. Both interfaces
 * resolve their SchemaType from one compiled type system when they are loaded. Their Factory
 * classes pass that type to the XmlBeans context type loader to create empty instances or to parse
 * XML from several kinds of source. Callers parse or create the document first, then work with the
 * Portlet returned by getPortlet or addNewPortlet.
 */
package com.bea.propagation.netuix.xmlbeans.portletInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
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
 * An XML document.
 *
 * This is a document type.
 *
 */
@SuppressWarnings("all")
public interface PortletDocument extends XmlObject
{
  /**
   * Resolved once, when the interface is initialised: this interface's class loader finds the
   * compiled schema type system by its name, and the handle selects the document type within it.
   * Every Factory method below passes this value, so created or parsed objects are typed as
   * PortletDocument.
   */
  SchemaType type = (SchemaType)
    XmlBeans.typeSystemForClassLoader(PortletDocument.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").
        resolveHandle("portletcae3doctype");

  /**
   * The document holds one portlet root, not a list; getPortlet reads it, setPortlet takes a
   * Portlet built elsewhere (for example by Portlet.Factory), and addNewPortlet hands back a
   * Portlet for the caller to fill in.
   */
  Portlet getPortlet();


  void setPortlet(Portlet portlet);


  Portlet addNewPortlet();

  /**
   * An XML portlet(@).
   *
   * This is a complex type.
   *
   */
  @SuppressWarnings("all")
  public interface Portlet extends XmlObject
  {
    /**
     * Uses the same type system name as PortletDocument.type but a different handle, so both types
     * come from one compiled schema set and can be used together.
     */
    SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(Portlet.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").
          resolveHandle("portlet4c3delemtype");

    /**
     * Each property follows one pattern: get and set work with the plain Java value, while xget
     * and xset work with the schema-typed XmlString holding the same value, which can be validated
     * or handled as XML.
     */
    String getATTRDEFNLABEL();

    XmlString xgetATTRDEFNLABEL();


    void setATTRDEFNLABEL(String attrdefnlabel);


    void xsetATTRDEFNLABEL(XmlString attrdefnlabel);

    String getATTRWEBAPP();

    XmlString xgetATTRWEBAPP();


    void setATTRWEBAPP(String attrwebapp);


    void xsetATTRWEBAPP(XmlString attrwebapp);

    /**
     * The plain form is InstanceType.Enum, so setATTRINSTANCETYPE accepts only that enumeration's
     * constants; the typed form is the InstanceType holder, which InstanceTypeImpl implements in
     * this document.
     */
    InstanceType.Enum getATTRINSTANCETYPE();

    InstanceType xgetATTRINSTANCETYPE();


    void setATTRINSTANCETYPE(InstanceType.Enum attrinstancetype);


    void xsetATTRINSTANCETYPE(InstanceType attrinstancetype);

    String getATTRINSTANCELABEL();

    XmlString xgetATTRINSTANCELABEL();


    void setATTRINSTANCELABEL(String attrinstancelabel);


    void xsetATTRINSTANCELABEL(XmlString attrinstancelabel);

    /**
     * Boolean properties return a primitive boolean from the plain getter, so only xget gives
     * access to the XmlBoolean value itself.
     */
    boolean getATTRDEFAULTMINIMISED();

    XmlBoolean xgetATTRDEFAULTMINIMISED();


    void setATTRDEFAULTMINIMISED(boolean attrdefaultminimised);


    void xsetATTRDEFAULTMINIMISED(XmlBoolean attrdefaultminimised);

    String getATTRTITLEBARORIENTATION();

    XmlString xgetATTRTITLEBARORIENTATION();


    void setATTRTITLEBARORIENTATION(String attrtitlebarorientation);


    void xsetATTRTITLEBARORIENTATION(XmlString attrtitlebarorientation);

    String getATTRTHEMELABEL();

    XmlString xgetATTRTHEMELABEL();


    void setATTRTHEMELABEL(String attrthemelabel);


    void xsetATTRTHEMELABEL(XmlString attrthemelabel);

    String getATTRWSRPPORTLETHANDLE();

    XmlString xgetATTRWSRPPORTLETHANDLE();


    void setATTRWSRPPORTLETHANDLE(String attrwsrpportlethandle);


    void xsetATTRWSRPPORTLETHANDLE(XmlString attrwsrpportlethandle);

    String getATTRWSRPPRODUCERHANDLE();

    XmlString xgetATTRWSRPPRODUCERHANDLE();


    void setATTRWSRPPRODUCERHANDLE(String attrwsrpproducerhandle);


    void xsetATTRWSRPPRODUCERHANDLE(XmlString attrwsrpproducerhandle);

    /**
     * The plain form of this flag is a short, but its typed form is the schema type FlagChar
     * rather than a built-in XML type; FlagCharImpl implements it on an integer holder.
     */
    short getATTRWSRPSTATECHANGEFLAG();

    FlagChar xgetATTRWSRPSTATECHANGEFLAG();


    void setATTRWSRPSTATECHANGEFLAG(short attrwsrpstatechangeflag);


    void xsetATTRWSRPSTATECHANGEFLAG(FlagChar attrwsrpstatechangeflag);

    boolean getATTRWSRPREQUIRESURLTEMPLATES();

    XmlBoolean xgetATTRWSRPREQUIRESURLTEMPLATES();


    void setATTRWSRPREQUIRESURLTEMPLATES(boolean attrwsrprequiresurltemplates);


    void xsetATTRWSRPREQUIRESURLTEMPLATES(XmlBoolean attrwsrprequiresurltemplates);

    boolean getATTRWSRPTEMPLATEINSESSION();

    XmlBoolean xgetATTRWSRPTEMPLATEINSESSION();


    void setATTRWSRPTEMPLATEINSESSION(boolean attrwsrptemplateinsession);


    void xsetATTRWSRPTEMPLATEINSESSION(XmlBoolean attrwsrptemplateinsession);

    boolean getATTRWSRPPRODUCEROFFERED();

    XmlBoolean xgetATTRWSRPPRODUCEROFFERED();


    void setATTRWSRPPRODUCEROFFERED(boolean attrwsrpproduceroffered);


    void xsetATTRWSRPPRODUCEROFFERED(XmlBoolean attrwsrpproduceroffered);

    String getATTRWSRPSTATE();

    XmlString xgetATTRWSRPSTATE();


    void setATTRWSRPSTATE(String attrwsrpstate);


    void xsetATTRWSRPSTATE(XmlString attrwsrpstate);

    /**
     * Name and Remote are the only Portlet properties with isSet and unset, so only these two can
     * be checked for presence or removed through this interface; call isSetName before relying on
     * getName.
     */
    String getName();

    XmlString xgetName();

    boolean isSetName();


    void setName(String name);


    void xsetName(XmlString name);


    void unsetName();

    boolean getRemote();

    XmlBoolean xgetRemote();

    boolean isSetRemote();


    void setRemote(boolean remote);


    void xsetRemote(XmlBoolean remote);


    void unsetRemote();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    @SuppressWarnings("all")
    public static final class Factory
    {
      /**
       * Creates an empty Portlet through the context type loader; the no-argument form passes null
       * options, and the overload passes the caller's XmlOptions through unchanged.
       */
      public static Portlet newInstance()
      {
        return
          (Portlet)XmlBeans.
            getContextTypeLoader().
            newInstance(Portlet.type, null);}public static Portlet newInstance(XmlOptions options) { return (Portlet)
              XmlBeans.
                getContextTypeLoader().
                newInstance(Portlet.type, options);  }
      private Factory() { } // No instance of this class allowed
    }
  }

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  @SuppressWarnings("all")
  public static final class Factory
  {
    /**
     * Starts a new, empty PortletDocument of PortletDocument.type; each method in this Factory has
     * a twin taking XmlOptions, and the short form simply passes null for default options.
     */
    public static PortletDocument newInstance()
    {
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          newInstance(PortletDocument.type, null);}public static PortletDocument newInstance(XmlOptions options) { return (PortletDocument)
            XmlBeans.
              getContextTypeLoader().
              newInstance(PortletDocument.type, options);  }
    /** @param xmlAsString the string value to parse */
    public static PortletDocument parse(String xmlAsString)
      throws XmlException
    {
      // Parses XML text and returns it typed as PortletDocument; failure is reported as
      // XmlException.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(xmlAsString, PortletDocument.type, null);}public static PortletDocument parse(String xmlAsString, XmlOptions options) throws XmlException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(xmlAsString, PortletDocument.type, options);  }
    /** @param file the file from which to load an xml document */
    public static PortletDocument parse(File file)
      throws XmlException, IOException
    {
      // Reading the file can also fail with IOException, in addition to XmlException for the
      // content.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(file, PortletDocument.type, null);}public static PortletDocument parse(File file, XmlOptions options) throws XmlException, IOException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(file, PortletDocument.type, options);  }
    public static PortletDocument parse(URL u)
      throws XmlException, IOException
    {
      // Loads the document from the URL, so network or access errors surface as IOException.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(u, PortletDocument.type, null);}public static PortletDocument parse(URL u, XmlOptions options) throws XmlException, IOException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(u, PortletDocument.type, options);  }
    public static PortletDocument parse(InputStream is)
      throws XmlException, IOException
    {
      // Parses from a byte stream; IOException reports read failures on the stream.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(is, PortletDocument.type, null);}public static PortletDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(is, PortletDocument.type, options);  }
    public static PortletDocument parse(Reader r)
      throws XmlException, IOException
    {
      // Parses from a character stream, so the text encoding is decided by the Reader instead of
      // by the XML declaration.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(r, PortletDocument.type, null);}public static PortletDocument parse(Reader r, XmlOptions options) throws XmlException, IOException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(r, PortletDocument.type, options);  }
    public static PortletDocument parse(XMLStreamReader sr)
      throws XmlException
    {
      // Reads from a StAX XMLStreamReader, so no IOException is declared; errors arrive as
      // XmlException.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(sr, PortletDocument.type, null);}public static PortletDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(sr, PortletDocument.type, options);  }
    public static PortletDocument parse(Node node)
      throws XmlException
    {
      // Builds the typed document from an existing DOM Node instead of from serialized text.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(node, PortletDocument.type, null);}public static PortletDocument parse(Node node, XmlOptions options) throws XmlException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(node, PortletDocument.type, options);  }
    public static PortletDocument parse(XMLInputStream xis)
      throws XmlException, XMLStreamException
    {
      // Uses the XmlBeans XMLInputStream, whose stream errors arrive as XMLStreamException rather
      // than IOException.
      return
        (PortletDocument)XmlBeans.
          getContextTypeLoader().
          parse(xis, PortletDocument.type, null);}public static PortletDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return (PortletDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(xis, PortletDocument.type, options);  }
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
      throws XmlException, XMLStreamException
    {
      // Returns a stream that validates the events of the given XMLInputStream against
      // PortletDocument.type as they are read, instead of building a document.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PortletDocument.type, null);}public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return
          XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PortletDocument.type, options);  }
    private Factory() { } // No instance of this class allowed
  }
}
