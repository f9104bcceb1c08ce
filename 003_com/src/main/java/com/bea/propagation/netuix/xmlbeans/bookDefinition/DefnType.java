/*
 * Defines a string-valued XMLBeans simple type limited to three names, file, fixed and dynamic,
 * each paired with an integer code. The nested Enum class builds one shared table of those three
 * entries. The interface constants FILE, FIXED and DYNAMIC are fetched from that table, so values
 * can be compared with == against them. Factory creates or parses instances against the SchemaType
 * resolved from the compiled type system, and enumValue and set read and store the current value
 * as an enum entry.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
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

public interface DefnType extends XmlString {
   /**
    * Resolved once from the compiled type system found through this interface's class loader;
    * every Factory method below depends on it.
    */
   SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(DefnType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("defntype53fftype");
   /**
    * Each constant is looked up in the Enum table by name rather than constructed, so it is the
    * same object that forString and forInt return. The strings here must match the names in the
    * table exactly.
    */
   Enum FILE = DefnType.Enum.forString("file");
   Enum FIXED = DefnType.Enum.forString("fixed");
   Enum DYNAMIC = DefnType.Enum.forString("dynamic");
   /**
    * These codes match the numbers given to the Enum constructor in the table, so code can switch
    * on intValue() using INT_FILE, INT_FIXED and INT_DYNAMIC. For example, FIXED.intValue() gives
    * 2, which equals INT_FIXED.
    */
   int INT_FILE = 1;
   int INT_FIXED = 2;
   int INT_DYNAMIC = 3;

   /**
    * Returns the current value as an enum entry; cast it to DefnType.Enum to call intValue or
    * compare it with the constants.
    */
   StringEnumAbstractBase enumValue();

   /**
    * Takes an enum entry such as FIXED rather than a raw string.
    */
   void set(StringEnumAbstractBase value);

   /**
    * The private constructor means the three entries created in the table are the only instances
    * this class makes itself.
    */
   public static final class Enum extends StringEnumAbstractBase {
      /**
       * Package-private copies of the interface codes; keep them, the interface constants and the
       * numbers in the table in step.
       */
      static final int INT_FILE = 1;
      static final int INT_FIXED = 2;
      static final int INT_DYNAMIC = 3;
      /**
       * Entries and codes: file is 1, fixed is 2, dynamic is 3. forString looks entries up by name
       * and forInt by code, so forInt(3) and forString("dynamic") return the same object.
       */
      public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{new Enum("file", 1), new Enum("fixed", 2), new Enum("dynamic", 3)});
      private static final long serialVersionUID = 1L;

      public static Enum forString(String name) {
         return (Enum)table.forString(name);
      }

      public static Enum forInt(int value) {
         return (Enum)table.forInt(value);
      }

      private Enum(String name, int value) {
         super(name, value);
      }

      /**
       * Runs during Java deserialization and replaces the freshly read object with the table entry
       * that has the same code. A deserialized value therefore stays identical to FILE, FIXED or
       * DYNAMIC, and == comparisons keep working.
       */
      private Object readResolve() {
         return forInt(this.intValue());
      }
   }

   public static final class Factory {
      /**
       * Builds a value of this type directly from a Java object, for example newValue("file"),
       * without parsing any XML.
       */
      public static DefnType newValue(Object value) {
         return (DefnType)DefnType.type.newValue(value);
      }

      public static DefnType newInstance() {
         return (DefnType)XmlBeans.getContextTypeLoader().newInstance(DefnType.type, (XmlOptions)null);
      }

      public static DefnType newInstance(XmlOptions options) {
         return (DefnType)XmlBeans.getContextTypeLoader().newInstance(DefnType.type, options);
      }

      /**
       * Parse overloads read from text, a file, a URL, a stream, a reader, a StAX reader, a DOM
       * node or an XMLBeans XMLInputStream, each typed against DefnType.type. Overloads without
       * options pass null to get the defaults.
       */
      public static DefnType parse(String xmlText) throws XmlException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(xmlText, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(String xmlText, XmlOptions options) throws XmlException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(xmlText, DefnType.type, options);
      }

      public static DefnType parse(File file) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(file, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(File file, XmlOptions options) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(file, DefnType.type, options);
      }

      public static DefnType parse(URL url) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(url, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(URL url, XmlOptions options) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(url, DefnType.type, options);
      }

      public static DefnType parse(InputStream in) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(in, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(InputStream in, XmlOptions options) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(in, DefnType.type, options);
      }

      public static DefnType parse(Reader reader) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(reader, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(reader, DefnType.type, options);
      }

      public static DefnType parse(XMLStreamReader streamReader) throws XmlException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(streamReader, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(XMLStreamReader streamReader, XmlOptions options) throws XmlException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(streamReader, DefnType.type, options);
      }

      public static DefnType parse(Node node) throws XmlException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(node, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(Node node, XmlOptions options) throws XmlException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(node, DefnType.type, options);
      }

      public static DefnType parse(XMLInputStream xmlStream) throws XmlException, XMLStreamException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(xmlStream, DefnType.type, (XmlOptions)null);
      }

      public static DefnType parse(XMLInputStream xmlStream, XmlOptions options) throws XmlException, XMLStreamException {
         return (DefnType)XmlBeans.getContextTypeLoader().parse(xmlStream, DefnType.type, options);
      }

      /**
       * Returns a wrapper stream that checks events against this type as they pass, rather than a
       * parsed value.
       */
      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlStream) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlStream, DefnType.type, (XmlOptions)null);
      }

      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlStream, XmlOptions options) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlStream, DefnType.type, options);
      }

      /**
       * Private constructor; only the static methods are meant to be used.
       */
      private Factory() {
      }
   }
}
