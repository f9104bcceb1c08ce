/*
 * Defines an XMLBeans simple type built on the schema short type, so its value is a 16-bit signed
 * integer. It declares no accessors of its own; values are read and written through the methods
 * inherited from XmlShort. Factory works against the SchemaType loaded once from the compiled type
 * system. It can wrap a Java value with newValue, create an empty instance, or parse XML from one
 * of several sources.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlShort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface FixedId extends XmlShort {
   /**
    * Looked up through this interface's class loader by type system name and then by handle. The
    * same type system name appears in the other two types of this package, so all three resolve
    * from one compiled schema.
    */
   SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(FixedId.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("fixedid1759type");

   /**
    * Static helpers for creating and parsing values; the private constructor at the end keeps the
    * holder from being instantiated.
    */
   public static final class Factory {
      public static FixedId newValue(Object value) {
         // Wraps a Java value, such as a Short, directly into a FixedId without parsing any XML.
         return (FixedId)FixedId.type.newValue(value);
      }

      /**
       * Returns an empty instance with no value yet; set one through the XmlShort setters before
       * reading it.
       */
      public static FixedId newInstance() {
         return (FixedId)XmlBeans.getContextTypeLoader().newInstance(FixedId.type, (XmlOptions)null);
      }

      public static FixedId newInstance(XmlOptions options) {
         return (FixedId)XmlBeans.getContextTypeLoader().newInstance(FixedId.type, options);
      }

      /**
       * Takes the XML text itself, not a file path; the version with options passes them through
       * unchanged.
       */
      public static FixedId parse(String xmlText) throws XmlException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(xmlText, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(String xmlText, XmlOptions options) throws XmlException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(xmlText, FixedId.type, options);
      }

      /**
       * File, URL, stream and reader overloads also declare IOException for failures while reading
       * the source, on top of XmlException for the XML content.
       */
      public static FixedId parse(File file) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(file, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(File file, XmlOptions options) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(file, FixedId.type, options);
      }

      public static FixedId parse(URL url) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(url, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(URL url, XmlOptions options) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(url, FixedId.type, options);
      }

      public static FixedId parse(InputStream in) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(in, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(InputStream in, XmlOptions options) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(in, FixedId.type, options);
      }

      public static FixedId parse(Reader reader) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(reader, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(Reader reader, XmlOptions options) throws XmlException, IOException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(reader, FixedId.type, options);
      }

      /**
       * StAX and DOM overloads read from an open XMLStreamReader or an existing node, so they
       * declare only XmlException.
       */
      public static FixedId parse(XMLStreamReader streamReader) throws XmlException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(streamReader, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(XMLStreamReader streamReader, XmlOptions options) throws XmlException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(streamReader, FixedId.type, options);
      }

      public static FixedId parse(Node node) throws XmlException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(node, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(Node node, XmlOptions options) throws XmlException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(node, FixedId.type, options);
      }

      /**
       * Overloads taking the XMLBeans XMLInputStream also declare that library's
       * XMLStreamException.
       */
      public static FixedId parse(XMLInputStream xmlStream) throws XmlException, XMLStreamException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(xmlStream, FixedId.type, (XmlOptions)null);
      }

      public static FixedId parse(XMLInputStream xmlStream, XmlOptions options) throws XmlException, XMLStreamException {
         return (FixedId)XmlBeans.getContextTypeLoader().parse(xmlStream, FixedId.type, options);
      }

      /**
       * Returns a stream that checks events against FixedId.type as they pass through, rather than
       * a parsed value.
       */
      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlStream) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlStream, FixedId.type, (XmlOptions)null);
      }

      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlStream, XmlOptions options) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlStream, FixedId.type, options);
      }

      /**
       * Private constructor; the holder only offers static methods.
       */
      private Factory() {
      }
   }
}
