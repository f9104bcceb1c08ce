/*
 * Typed XmlBeans binding for an XML document whose root is a single preference: PreferenceDocument
 * wraps that root, and the nested Preference interface exposes its values as typed properties.
 * Each property has a get/set pair for the plain Java value and an xget/xset pair for the
 * schema-typed XmlString or XmlBoolean form; only ATTRMODIFIABLE and Name also have isSet and
 * unset. Both interfaces resolve their SchemaType from the same compiled type system that the
 * portlet binding uses. Their Factory classes hand that type to the XmlBeans context type loader
 * to create empty instances or to parse XML from several kinds of source into a
 * PreferenceDocument.
 */
package com.bea.propagation.netuix.xmlbeans.preference;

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
public interface PreferenceDocument extends XmlObject
{
  /**
   * Resolved once, when the interface is initialised, from the same type system name as the
   * portlet binding, using this document's own handle; every Factory method below passes it, so
   * results are typed as PreferenceDocument.
   */
  SchemaType type = (SchemaType)
    XmlBeans.typeSystemForClassLoader(PreferenceDocument.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").
        resolveHandle("preference3ba3doctype");

  /**
   * The document holds one preference root; setPreference takes a Preference built elsewhere, such
   * as by Preference.Factory, while addNewPreference hands back a Preference for the caller to
   * fill in.
   */
  Preference getPreference();


  void setPreference(Preference preference);


  Preference addNewPreference();

  /**
   * An XML preference(@).
   *
   * This is a complex type.
   *
   */
  @SuppressWarnings("all")
  public interface Preference extends XmlObject
  {
    /**
     * Same type system as PreferenceDocument.type, resolved with the handle for the nested
     * preference type.
     */
    SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(Preference.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").
          resolveHandle("preference9b5aelemtype");

    /**
     * get and set work with the plain String value, and xget and xset with the XmlString holding
     * the same value in schema-typed form.
     */
    String getATTRNAME();

    XmlString xgetATTRNAME();


    void setATTRNAME(String attrname);


    void xsetATTRNAME(XmlString attrname);

    String getATTRDESC();

    XmlString xgetATTRDESC();


    void setATTRDESC(String attrdesc);


    void xsetATTRDESC(XmlString attrdesc);

    /**
     * ATTRMODIFIABLE is one of only two Preference properties with isSet and unset, so check
     * isSetATTRMODIFIABLE before relying on the boolean getter.
     */
    boolean getATTRMODIFIABLE();

    XmlBoolean xgetATTRMODIFIABLE();

    boolean isSetATTRMODIFIABLE();


    void setATTRMODIFIABLE(boolean attrmodifiable);


    void xsetATTRMODIFIABLE(XmlBoolean attrmodifiable);


    void unsetATTRMODIFIABLE();

    /**
     * Unlike ATTRMODIFIABLE, this boolean has no isSet or unset, so this interface offers no way
     * to test whether it is present or to remove it.
     */
    boolean getATTRMULTIVALUED();

    XmlBoolean xgetATTRMULTIVALUED();


    void setATTRMULTIVALUED(boolean attrmultivalued);


    void xsetATTRMULTIVALUED(XmlBoolean attrmultivalued);

    /**
     * Name is the other optional Preference property; unsetName removes it, after which isSetName
     * reports false.
     */
    String getName();

    XmlString xgetName();

    boolean isSetName();


    void setName(String name);


    void xsetName(XmlString name);


    void unsetName();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    @SuppressWarnings("all")
    public static final class Factory
    {
      /**
       * Creates an empty Preference through the context type loader; the no-argument form passes
       * null options, and the overload passes the caller's XmlOptions through unchanged.
       */
      public static Preference newInstance()
      {
        return
          (Preference)XmlBeans.
            getContextTypeLoader().
            newInstance(Preference.type, null);}public static Preference newInstance(XmlOptions options) { return (Preference)
              XmlBeans.
                getContextTypeLoader().
                newInstance(Preference.type, options);  }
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
    public static PreferenceDocument newInstance()
    {
      // Starts a new, empty PreferenceDocument; each method in this Factory has a twin taking
      // XmlOptions, and the short form passes null for default options.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          newInstance(PreferenceDocument.type, null);}public static PreferenceDocument newInstance(XmlOptions options) { return (PreferenceDocument)
            XmlBeans.
              getContextTypeLoader().
              newInstance(PreferenceDocument.type, options);  }
    /** @param xmlAsString the string value to parse */
    public static PreferenceDocument parse(String xmlAsString)
      throws XmlException
    {
      // Parses XML text and returns it typed as PreferenceDocument; failure is reported as
      // XmlException.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(xmlAsString, PreferenceDocument.type, null);}public static PreferenceDocument parse(String xmlAsString, XmlOptions options) throws XmlException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(xmlAsString, PreferenceDocument.type, options);  }
    /** @param file the file from which to load an xml document */
    public static PreferenceDocument parse(File file)
      throws XmlException, IOException
    {
      // Reading the file can also fail with IOException, in addition to XmlException for the
      // content.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(file, PreferenceDocument.type, null);}public static PreferenceDocument parse(File file, XmlOptions options) throws XmlException, IOException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(file, PreferenceDocument.type, options);  }
    public static PreferenceDocument parse(URL u)
      throws XmlException, IOException
    {
      // Loads from the URL, so network or access errors surface as IOException.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(u, PreferenceDocument.type, null);}public static PreferenceDocument parse(URL u, XmlOptions options) throws XmlException, IOException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(u, PreferenceDocument.type, options);  }
    public static PreferenceDocument parse(InputStream is)
      throws XmlException, IOException
    {
      // Parses from a byte stream; IOException reports read failures on it.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(is, PreferenceDocument.type, null);}public static PreferenceDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(is, PreferenceDocument.type, options);  }
    public static PreferenceDocument parse(Reader r)
      throws XmlException, IOException
    {
      // Parses from a character stream, so the Reader decides how the text is decoded.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(r, PreferenceDocument.type, null);}public static PreferenceDocument parse(Reader r, XmlOptions options) throws XmlException, IOException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(r, PreferenceDocument.type, options);  }
    public static PreferenceDocument parse(XMLStreamReader sr)
      throws XmlException
    {
      // Reads from a StAX XMLStreamReader; no IOException is declared, and errors arrive as
      // XmlException.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(sr, PreferenceDocument.type, null);}public static PreferenceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(sr, PreferenceDocument.type, options);  }
    public static PreferenceDocument parse(Node node)
      throws XmlException
    {
      // Builds the typed document from an existing DOM Node instead of from serialized text.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(node, PreferenceDocument.type, null);}public static PreferenceDocument parse(Node node, XmlOptions options) throws XmlException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(node, PreferenceDocument.type, options);  }
    public static PreferenceDocument parse(XMLInputStream xis)
      throws XmlException, XMLStreamException
    {
      // Uses the XmlBeans XMLInputStream, whose stream errors arrive as XMLStreamException.
      return
        (PreferenceDocument)XmlBeans.
          getContextTypeLoader().
          parse(xis, PreferenceDocument.type, null);}public static PreferenceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return (PreferenceDocument)
          XmlBeans.
            getContextTypeLoader().
            parse(xis, PreferenceDocument.type, options);  }
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
      throws XmlException, XMLStreamException
    {
      // Returns a stream that validates the events of the given XMLInputStream against
      // PreferenceDocument.type as they are read, instead of building a document.
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PreferenceDocument.type, null);}public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException { return
          XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PreferenceDocument.type, options);  }
    private Factory() { } // No instance of this class allowed
  }
}
