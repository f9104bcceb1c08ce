/*
 * Declares the XmlBeans binding for a complex schema type that carries a string name and a
 * PropertyValue child, along with a Factory that creates, parses and validates instances of it.
 * Every Factory method hands its input to the XmlBeans context type loader together with the
 * static type handle, so each result comes back bound to this schema type. The one-argument
 * variants pass null options, which leaves the XmlBeans defaults in effect. The x-prefixed
 * accessors expose name as an XmlString rather than a plain Java String.
 */
package com.bea.propagation.netuix.xmlbeans.producerDefinition;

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

/**
 * An XML RegistrationProperty.
 *
 * This is a complex type.
 */
public interface RegistrationProperty extends XmlObject
{
  /**
   * This is looked up once, when the interface is initialized. XmlBeans loads the compiled type
   * system named by the string through this interface's own class loader, then resolves the handle
   * to a SchemaType. Every Factory method below passes this value, so the loader knows which type
   * to build or check against.
   */
  public static final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(RegistrationProperty.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("registrationpropertydb8atype");

  /**
   * Gets the "name" value.
   *
   * @return The "name" value
   */
  String getName();

  /**
   * Gets (as xml) the "name" value.
   *
   * @return The (as xml) "name" value
   */
  XmlString xgetName();

  /**
   * Sets the "name" value.
   *
   * @param name The "name" value
   */
  void setName(String name);

  /**
   * Sets (as xml) the "name" value.
   *
   * @param name The (as xml) "name" value
   */
  void xsetName(XmlString name);

  /**
   * Gets the "propertyValue" value.
   *
   * @return The "propertyValue" value
   */
  PropertyValue getPropertyValue();

  /**
   * Sets the "propertyValue" value.
   *
   * @param propertyValue The "propertyValue" value
   */
  void setPropertyValue(PropertyValue propertyValue);

  /**
   * Appends and returns a new empty "propertyValue" value.
   *
   * @return The newly appended "propertyValue" value
   */
  PropertyValue addNewPropertyValue();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  public static final class Factory
  {
    /**
     * Creates a new empty instance with default options. The cast holds because the loader is
     * asked for exactly RegistrationProperty.type.
     */
    public static RegistrationProperty newInstance()
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().newInstance(RegistrationProperty.type, null);
    }

    /**
     * Each options overload makes the same call as its neighbour, with the caller's XmlOptions in
     * place of null.
     */
    public static RegistrationProperty newInstance(XmlOptions options)
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().newInstance(RegistrationProperty.type, options);
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static RegistrationProperty parse(String xmlAsString) throws XmlException
    {
      // Parses the whole string as XML and returns its content bound to this type. Malformed input
      // surfaces as an XmlException.
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(xmlAsString, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(String xmlAsString, XmlOptions options) throws XmlException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(xmlAsString, RegistrationProperty.type, options);
    }

    /**
     * @param file the file from which to load an xml document
     */
    public static RegistrationProperty parse(File file) throws XmlException, IOException
    {
      // The File, URL, InputStream and Reader variants read from an external source. They
      // therefore add IOException for read failures to the XmlException thrown for bad XML.
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(file, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(File file, XmlOptions options) throws XmlException, IOException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(file, RegistrationProperty.type, options);
    }

    public static RegistrationProperty parse(URL u) throws XmlException, IOException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(u, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(URL u, XmlOptions options) throws XmlException, IOException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(u, RegistrationProperty.type, options);
    }

    public static RegistrationProperty parse(InputStream is) throws XmlException, IOException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(is, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(InputStream is, XmlOptions options) throws XmlException, IOException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(is, RegistrationProperty.type, options);
    }

    public static RegistrationProperty parse(Reader r) throws XmlException, IOException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(r, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(Reader r, XmlOptions options) throws XmlException, IOException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(r, RegistrationProperty.type, options);
    }

    /**
     * The XMLStreamReader and Node variants take input that is already parsed, so only
     * XmlException is declared.
     */
    public static RegistrationProperty parse(XMLStreamReader sr) throws XmlException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(sr, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(XMLStreamReader sr, XmlOptions options) throws XmlException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(sr, RegistrationProperty.type, options);
    }

    public static RegistrationProperty parse(Node node) throws XmlException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(node, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(Node node, XmlOptions options) throws XmlException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(node, RegistrationProperty.type, options);
    }

    /**
     * XMLInputStream is XmlBeans' own streaming interface, and its read errors arrive as its own
     * XMLStreamException.
     */
    public static RegistrationProperty parse(XMLInputStream xis) throws XmlException, XMLStreamException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(xis, RegistrationProperty.type, null);
    }

    public static RegistrationProperty parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
    {
      return (RegistrationProperty) XmlBeans.getContextTypeLoader().parse(xis, RegistrationProperty.type, options);
    }

    /**
     * Returns a stream that validates the given stream against this type, instead of building an
     * object from it.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, RegistrationProperty.type, null);
    }

    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
    {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, RegistrationProperty.type, options);
    }

    /**
     * Kept private and empty so that Factory is used only through its static methods.
     */
    private Factory()
    {
    } // No instance
  }
}
