/*
 * Declares the typed XML view of a theme definition document: a root holder with one
 * themedefinition element, whose content is three child elements (a file string, a deleted flag
 * and a web app string) plus a name attribute. Both levels resolve their SchemaType once, from
 * this interface's class loader. Every Factory method hands that type to the XmlBeans context type
 * loader, which builds or parses the object, and returns the result cast to the interface. Callers
 * start from Factory.parse or Factory.newInstance, reach the element through getThemedefinition or
 * addNewThemedefinition, and then read or write its fields.
 */
package com.bea.propagation.netuix.xmlbeans.themeDefinition;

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

public interface ThemedefinitionDocument extends XmlObject {
	/**
	 * Resolved when the interface is first initialized; the handle is looked up in the type system
	 * loaded through this interface's class loader, so the schema resources must be reachable from
	 * that loader.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			ThemedefinitionDocument.class.getClassLoader(),
			"schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428")
			.resolveHandle("themedefinitionbc10doctype");

	/**
	 * Returns the first themedefinition child, or null when the document has none yet, as in a
	 * document just made by newInstance().
	 */
	public Themedefinition getThemedefinition();

	public void setThemedefinition(Themedefinition themedefinition);

	/**
	 * Creates, attaches and returns an empty element ready to be filled; this is the way to
	 * populate a document from newInstance(), where getThemedefinition still returns null.
	 */
	public Themedefinition addNewThemedefinition();

	/**
	 * Each overload without an options argument passes null, which leaves the type loader's
	 * default options in force.
	 */
	public static final class Factory {
		public static ThemedefinitionDocument newInstance() {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().newInstance(ThemedefinitionDocument.type,
					null);
		}

		public static ThemedefinitionDocument newInstance(XmlOptions options) {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader()
					.newInstance(ThemedefinitionDocument.type, options);
		}

		/**
		 * Malformed XML raises XmlException; on success the result is typed as this document
		 * interface.
		 */
		public static ThemedefinitionDocument parse(String xmlAsString) throws XmlException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
					ThemedefinitionDocument.type, options);
		}

		/**
		 * The File, URL, InputStream and Reader overloads also throw IOException when the source
		 * cannot be read.
		 */
		public static ThemedefinitionDocument parse(File file) throws XmlException, IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(file,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(File file, XmlOptions options) throws XmlException,
				IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(file,
					ThemedefinitionDocument.type, options);
		}

		public static ThemedefinitionDocument parse(URL url) throws XmlException, IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(url,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(URL url, XmlOptions options) throws XmlException,
				IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(url,
					ThemedefinitionDocument.type, options);
		}

		public static ThemedefinitionDocument parse(InputStream inputStream) throws XmlException, IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(inputStream,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(InputStream inputStream, XmlOptions options)
				throws XmlException, IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(inputStream,
					ThemedefinitionDocument.type, options);
		}

		public static ThemedefinitionDocument parse(Reader reader) throws XmlException, IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(reader,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(Reader reader, XmlOptions options) throws XmlException,
				IOException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(reader,
					ThemedefinitionDocument.type, options);
		}

		/**
		 * The StAX and DOM overloads declare only XmlException, since the caller supplies an
		 * already open reader or an in-memory node.
		 */
		public static ThemedefinitionDocument parse(XMLStreamReader streamReader) throws XmlException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(streamReader,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(XMLStreamReader streamReader, XmlOptions options)
				throws XmlException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(streamReader,
					ThemedefinitionDocument.type, options);
		}

		public static ThemedefinitionDocument parse(Node node) throws XmlException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(node,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(Node node, XmlOptions options) throws XmlException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(node,
					ThemedefinitionDocument.type, options);
		}

		/**
		 * Overloads for the older XMLInputStream event API, which can also raise
		 * XMLStreamException while events are pulled.
		 */
		public static ThemedefinitionDocument parse(XMLInputStream xmlInputStream) throws XmlException,
				XMLStreamException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream,
					ThemedefinitionDocument.type, null);
		}

		public static ThemedefinitionDocument parse(XMLInputStream xmlInputStream, XmlOptions options)
				throws XmlException, XMLStreamException {
			return (ThemedefinitionDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream,
					ThemedefinitionDocument.type, options);
		}

		/**
		 * Wraps the given event stream in one that the context type loader checks against this
		 * document type as events are read.
		 */
		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream)
				throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream,
					ThemedefinitionDocument.type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream,
				XmlOptions options) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream,
					ThemedefinitionDocument.type, options);
		}

		/**
		 * Private, so the class is used only through its static methods.
		 */
		private Factory() {
		}
	}

	/**
	 * Each child element can be read as a plain Java value (get) or as its typed XmlString or
	 * XmlBoolean node (xget); the name attribute is the only member with isSet and unset methods.
	 */
	public static interface Themedefinition extends XmlObject {
		/**
		 * Resolved like the document type and from the same type system, but for the element's own
		 * type.
		 */
		public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
				Themedefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428")
				.resolveHandle("themedefinitionc8c8elemtype");

		public java.lang.String getATTRFILE();

		public XmlString xgetATTRFILE();

		public void setATTRFILE(java.lang.String attrFile);

		public void xsetATTRFILE(XmlString attrFile);

		/**
		 * Returns false both when the flag element holds false and when it is absent;
		 * xgetATTRFILEDELETED returns null in the absent case, which tells the two apart.
		 */
		public boolean getATTRFILEDELETED();

		public XmlBoolean xgetATTRFILEDELETED();

		public void setATTRFILEDELETED(boolean attrFileDeleted);

		public void xsetATTRFILEDELETED(XmlBoolean attrFileDeleted);

		public java.lang.String getATTRWEBAPP();

		public XmlString xgetATTRWEBAPP();

		public void setATTRWEBAPP(java.lang.String attrWebapp);

		public void xsetATTRWEBAPP(XmlString attrWebapp);

		/**
		 * Returns null when the attribute is absent; isSetName separates absence from an empty
		 * value.
		 */
		public java.lang.String getName();

		public XmlString xgetName();

		public boolean isSetName();

		public void setName(java.lang.String name);

		public void xsetName(XmlString name);

		public void unsetName();

		/**
		 * Creates a standalone instance of the element type, outside any ThemedefinitionDocument;
		 * setThemedefinition is how it is placed into a document.
		 */
		public static final class Factory {
			public static ThemedefinitionDocument.Themedefinition newInstance() {
				return (ThemedefinitionDocument.Themedefinition) XmlBeans.getContextTypeLoader().newInstance(
						ThemedefinitionDocument.Themedefinition.type, null);
			}

			public static ThemedefinitionDocument.Themedefinition newInstance(XmlOptions options) {
				return (ThemedefinitionDocument.Themedefinition) XmlBeans.getContextTypeLoader().newInstance(
						ThemedefinitionDocument.Themedefinition.type, options);
			}

			private Factory() {
			}
		}
	}
}
