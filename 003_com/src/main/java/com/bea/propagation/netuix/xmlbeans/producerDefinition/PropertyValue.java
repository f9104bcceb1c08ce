/*
 * Describes an XML value with five optional typed child elements: boolean, datetime, long, double
 * and text. Each can be read as a Java value or as its XMLBeans wrapper, and each can be tested
 * and removed through isSet and unset. Callers build one with Factory.newInstance and fill it with
 * setters, or get one by parsing XML through a Factory.parse overload. Every factory path passes
 * the shared type field, so the context type loader binds the result to this schema type. Because
 * each element is optional, check the matching isSet method before relying on a primitive getter
 * such as getLong.
 */
package com.bea.propagation.netuix.xmlbeans.producerDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Extends XmlObject rather than a simple type, so a number or text lives in a child element, not
 * in the value itself.
 */
public interface PropertyValue extends XmlObject {
  /**
   * Resolved once at interface initialization from the type system on this interface's class
   * loader. CookieProtocol and ProducerDocument name the same system, and every Factory call below
   * passes this field.
   */
  final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(
          PropertyValue.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
          "propertyvaluef48ctype");


  /**
   * Gets the "boolean" element.
   */
  boolean getBoolean();

  /**
   * Gets (as xml) the "boolean" element.
   */
  XmlBoolean xgetBoolean();

  /**
   * True if has "boolean" element.
   */
  boolean isSetBoolean();

  /**
   * Sets the "boolean" element.
   */
  void setBoolean(boolean booleanValue);

  /**
   * Sets (as xml) the "boolean" element.
   */
  void xsetBoolean(XmlBoolean booleanValue);

  /**
   * Unsets the "boolean" element.
   */
  void unsetBoolean();

  /**
   * Gets the "datetime" element.
   */
  java.util.Calendar getDatetime();

  /**
   * Gets (as xml) the "datetime" element.
   */
  XmlDateTime xgetDatetime();

  /**
   * True if has "datetime" element.
   */
  boolean isSetDatetime();

  /**
   * Sets the "datetime" element.
   */
  void setDatetime(java.util.Calendar datetime);

  /**
   * Sets (as xml) the "datetime" element.
   */
  void xsetDatetime(XmlDateTime datetime);

  /**
   * Unsets the "datetime" element.
   */
  void unsetDatetime();

  /**
   * Gets the "long" element.
   */
  long getLong();

  /**
   * Gets (as xml) the "long" element.
   */
  XmlLong xgetLong();

  /**
   * True if has "long" element.
   */
  boolean isSetLong();

  /**
   * Sets the "long" element.
   */
  void setLong(long longValue);

  /**
   * Sets (as xml) the "long" element.
   */
  void xsetLong(XmlLong longValue);

  /**
   * Unsets the "long" element.
   */
  void unsetLong();

  /**
   * Gets the "double" element.
   */
  double getDouble();

  /**
   * Gets (as xml) the "double" element.
   */
  XmlDouble xgetDouble();

  /**
   * True if has "double" element.
   */
  boolean isSetDouble();

  /**
   * Sets the "double" element.
   */
  void setDouble(double doubleValue);

  /**
   * Sets (as xml) the "double" element.
   */
  void xsetDouble(XmlDouble doubleValue);

  /**
   * Unsets the "double" element.
   */
  void unsetDouble();

  /**
   * Gets the "text" element.
   */
  java.lang.String getText();

  /**
   * Gets (as xml) the "text" element.
   */
  XmlString xgetText();

  /**
   * True if has "text" element.
   */
  boolean isSetText();

  /**
   * Sets the "text" element.
   */
  void setText(java.lang.String text);

  /**
   * Sets (as xml) the "text" element.
   */
  void xsetText(XmlString text);

  /**
   * Unsets the "text" element.
   */
  void unsetText();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */

  public static final class Factory {
    /**
     * Returns a PropertyValue with none of the five elements set, created by the thread's context
     * type loader with default options.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue newInstance() {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .newInstance(type, null);
    }

    /**
     * Same as the no-argument form, but the given XmlOptions steer creation; the other overload
     * passes null here.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue newInstance(
        XmlOptions options) {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .newInstance(type, options);
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.lang.String xmlAsString)
        throws XmlException {
      // Parses a complete XML string and returns the result cast to this interface. Malformed
      // input, or content that cannot be read as this type, raises XmlException.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(xmlAsString, type, null);
    }

    /**
     * Options-taking twin of the string parse. Every parse pair below follows this split, with the
     * one-argument form passing null options.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.lang.String xmlAsString, XmlOptions options)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(xmlAsString, type, options);
    }

    /**
     * @param file the file from which to load an xml document
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.io.File file)
        throws XmlException, java.io.IOException {
      // Reads and parses the file's content. I/O failures surface as IOException, separately from
      // XmlException for the XML itself.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(file, type, null);
    }

    /**
     * File parse with caller-supplied XmlOptions; null gives the same result as the one-argument
     * form.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.io.File file, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(file, type, options);
    }

    /**
     * Fetches the document from the URL before parsing, so network or access errors come back as
     * IOException.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.net.URL u)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(u, type, null);
    }

    /**
     * URL parse with caller-supplied XmlOptions.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.net.URL u, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(u, type, options);
    }

    /**
     * Takes raw bytes that the parser decodes itself, unlike the Reader overload, which receives
     * characters the caller has already decoded.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.io.InputStream is)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(is, type, null);
    }

    /**
     * Byte-stream parse with caller-supplied XmlOptions.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.io.InputStream is, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(is, type, options);
    }

    /**
     * Takes characters already decoded by the caller and parses them as this type.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.io.Reader r)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(r, type, null);
    }

    /**
     * Reader parse with caller-supplied XmlOptions.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        java.io.Reader r, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(r, type, options);
    }

    /**
     * Builds the value from events pulled off a javax.xml.stream reader; only XmlException is
     * declared here.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        javax.xml.stream.XMLStreamReader sr)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(sr, type, null);
    }

    /**
     * StAX parse with caller-supplied XmlOptions.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        javax.xml.stream.XMLStreamReader sr, XmlOptions options)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(sr, type, options);
    }

    /**
     * Builds the value from an existing DOM node rather than from serialized text.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        org.w3c.dom.Node node)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(node, type, null);
    }

    /**
     * DOM parse with caller-supplied XmlOptions.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        org.w3c.dom.Node node, XmlOptions options)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(node, type, options);
    }

    /**
     * Accepts the XMLBeans XMLInputStream form, whose read errors arrive as XMLStreamException
     * alongside XmlException.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(xis, type, null);
    }

    /**
     * XMLInputStream parse with caller-supplied XmlOptions.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue) XmlBeans.getContextTypeLoader()
          .parse(xis, type, options);
    }

    /**
     * Wraps the stream so that events read from it are validated against this type as they pass,
     * instead of building a PropertyValue.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(xis, type, null);
    }

    /**
     * Options-taking form of the validating wrapper; null options give the one-argument behavior.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(xis, type, options);
    }

    /**
     * Private and empty, so Factory is never instantiated and serves only as a home for the static
     * methods.
     */
    private Factory() {
    } // No instance
  }

}
