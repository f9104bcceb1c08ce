/*
 * Defines the XMLBeans binding for a document whose root is one Bookdefinition element, together
 * with the nested element type that carries that element's values. Those values are labels, title,
 * menu settings, theme, web application, WSRP fields, and the name, public and hidden flags. Both
 * interfaces resolve their SchemaType from the same compiled type system. Every factory method
 * passes that SchemaType to the context type loader and casts the result to the matching
 * interface. Callers either start empty with newInstance and fill the tree with addNew and set
 * calls, or parse existing XML and read it back with the get and xget accessors.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition;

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

public interface BookdefinitionDocument extends XmlObject {
   /**
    * Resolved once, when the interface is initialized: the class loader of this interface finds
    * the compiled type system by name, and the document type is then picked out by handle. The
    * generated schema resources must therefore be reachable from that class loader.
    */
   SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(BookdefinitionDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("bookdefinitiond928doctype");

   Bookdefinition getBookdefinition();

   void setBookdefinition(Bookdefinition bookdefinition);

   /**
    * Creates an empty root element in place and returns it, so the caller fills that returned
    * reference directly instead of building a separate Bookdefinition for setBookdefinition.
    */
   Bookdefinition addNewBookdefinition();

   /**
    * Element type for the book definition itself. Each string value comes as a pair of accessors:
    * get and set work with a plain Java String, while xget and xset work with the XmlString
    * wrapper, which keeps its schema type and can be validated.
    */
   public interface Bookdefinition extends XmlObject {
      SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(Bookdefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("bookdefinitionda90elemtype");

      String getATTRDEFNLABEL();

      XmlString xgetATTRDEFNLABEL();

      void setATTRDEFNLABEL(String value);

      void xsetATTRDEFNLABEL(XmlString value);

      /**
       * The markup definition is a nested complex value rather than a string, so it has get, set
       * and addNew instead of an xget and xset pair. addNewATTRMARKUPDEFN returns the new child
       * for the caller to fill.
       */
      MarkupDef getATTRMARKUPDEFN();

      void setATTRMARKUPDEFN(MarkupDef value);

      MarkupDef addNewATTRMARKUPDEFN();

      String getATTRTITLE();

      XmlString xgetATTRTITLE();

      void setATTRTITLE(String value);

      void xsetATTRTITLE(XmlString value);

      String getATTRMENULABEL();

      XmlString xgetATTRMENULABEL();

      void setATTRMENULABEL(String value);

      void xsetATTRMENULABEL(XmlString value);

      String getATTRMENUORIENTATION();

      XmlString xgetATTRMENUORIENTATION();

      void setATTRMENUORIENTATION(String value);

      void xsetATTRMENUORIENTATION(XmlString value);

      String getATTRTHEMELABEL();

      XmlString xgetATTRTHEMELABEL();

      void setATTRTHEMELABEL(String value);

      void xsetATTRTHEMELABEL(XmlString value);

      String getATTRWEBAPP();

      XmlString xgetATTRWEBAPP();

      void setATTRWEBAPP(String value);

      void xsetATTRWEBAPP(XmlString value);

      String getATTRWSRPORIGINALNAME();

      XmlString xgetATTRWSRPORIGINALNAME();

      void setATTRWSRPORIGINALNAME(String value);

      void xsetATTRWSRPORIGINALNAME(XmlString value);

      String getATTRWSRPPRODUCERHANDLE();

      XmlString xgetATTRWSRPPRODUCERHANDLE();

      void setATTRWSRPPRODUCERHANDLE(String value);

      void xsetATTRWSRPPRODUCERHANDLE(XmlString value);

      /**
       * Name is the only value here with isSet and unset methods. Call isSetName before relying on
       * getName, and use unsetName to remove the value entirely.
       */
      String getName();

      XmlString xgetName();

      boolean isSetName();

      void setName(String value);

      void xsetName(XmlString value);

      void unsetName();

      /**
       * getPublic and getHidden return primitive booleans, so they cannot report absence. Use
       * xgetPublic or xgetHidden to obtain the XmlBoolean object itself.
       */
      boolean getPublic();

      XmlBoolean xgetPublic();

      void setPublic(boolean value);

      void xsetPublic(XmlBoolean value);

      boolean getHidden();

      XmlBoolean xgetHidden();

      void setHidden(boolean value);

      void xsetHidden(XmlBoolean value);

      /**
       * Creates empty Bookdefinition elements through the context type loader; the private
       * constructor keeps the holder itself from being instantiated.
       */
      public static final class Factory {
         public static Bookdefinition newInstance() {
            return (Bookdefinition)XmlBeans.getContextTypeLoader().newInstance(Bookdefinition.type, (XmlOptions)null);
         }

         public static Bookdefinition newInstance(XmlOptions options) {
            return (Bookdefinition)XmlBeans.getContextTypeLoader().newInstance(Bookdefinition.type, options);
         }

         private Factory() {
         }
      }
   }

   /**
    * Entry points for creating or loading whole documents. Each parse overload hands its source
    * and the document SchemaType to the context type loader and casts what comes back to
    * BookdefinitionDocument. Overloads without options pass null so the loader uses its defaults.
    */
   public static final class Factory {
      public static BookdefinitionDocument newInstance() {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().newInstance(BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument newInstance(XmlOptions options) {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().newInstance(BookdefinitionDocument.type, options);
      }

      /**
       * Takes the XML text itself, not a file name; use the File or URL overloads to read from a
       * location.
       */
      public static BookdefinitionDocument parse(String xmlText) throws XmlException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(xmlText, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(String xmlText, XmlOptions options) throws XmlException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(xmlText, BookdefinitionDocument.type, options);
      }

      /**
       * File, URL, stream and reader overloads also declare IOException for failures while reading
       * the source, on top of XmlException for the XML content.
       */
      public static BookdefinitionDocument parse(File file) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(file, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(File file, XmlOptions options) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(file, BookdefinitionDocument.type, options);
      }

      public static BookdefinitionDocument parse(URL url) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(url, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(url, BookdefinitionDocument.type, options);
      }

      public static BookdefinitionDocument parse(InputStream in) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(in, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(InputStream in, XmlOptions options) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(in, BookdefinitionDocument.type, options);
      }

      public static BookdefinitionDocument parse(Reader reader) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(reader, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(Reader reader, XmlOptions options) throws XmlException, IOException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(reader, BookdefinitionDocument.type, options);
      }

      /**
       * StAX and DOM overloads read from an open XMLStreamReader or an existing DOM node, so they
       * declare only XmlException.
       */
      public static BookdefinitionDocument parse(XMLStreamReader streamReader) throws XmlException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(streamReader, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(XMLStreamReader streamReader, XmlOptions options) throws XmlException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(streamReader, BookdefinitionDocument.type, options);
      }

      public static BookdefinitionDocument parse(Node node) throws XmlException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(node, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(Node node, XmlOptions options) throws XmlException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(node, BookdefinitionDocument.type, options);
      }

      /**
       * These overloads take the XMLBeans XMLInputStream and can also throw that library's
       * XMLStreamException.
       */
      public static BookdefinitionDocument parse(XMLInputStream xmlStream) throws XmlException, XMLStreamException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(xmlStream, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static BookdefinitionDocument parse(XMLInputStream xmlStream, XmlOptions options) throws XmlException, XMLStreamException {
         return (BookdefinitionDocument)XmlBeans.getContextTypeLoader().parse(xmlStream, BookdefinitionDocument.type, options);
      }

      /**
       * Wraps the given stream so that events read through the wrapper are checked against the
       * document type. It returns a stream, not a parsed document.
       */
      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlStream) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlStream, BookdefinitionDocument.type, (XmlOptions)null);
      }

      public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlStream, XmlOptions options) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlStream, BookdefinitionDocument.type, options);
      }

      /**
       * Private constructor: the holder only offers static methods.
       */
      private Factory() {
      }
   }
}
