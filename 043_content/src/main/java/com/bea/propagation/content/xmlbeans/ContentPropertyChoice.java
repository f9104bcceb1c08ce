/*
 * Gives a typed XML view of one property choice. Every field in it is optional: a default flag
 * plus boolean, date-time, long, double, text and binary value slots. Each simple field has a
 * Java-typed getter and setter, an xget/xset pair that works on the XmlBeans wrapper type, isSet
 * to test whether the field is present, and unset to remove it. The schema type is resolved once,
 * when the interface is initialised. Every Factory method passes that type to the context type
 * loader, so new and parsed instances are built against it. ContentPropertyDefinition holds an
 * ordered list of these objects.
 */
package com.bea.propagation.content.xmlbeans;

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

public interface ContentPropertyChoice extends XmlObject {
	/**
	 * The type system is looked up by name through this interface's class loader, and
	 * resolveHandle then picks this type out of it. Every Factory method below depends on this
	 * field being resolved when the interface loads.
	 */
	public static final SchemaType type = (SchemaType)XmlBeans
			.typeSystemForClassLoader(
					ContentPropertyChoice.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1")
			.resolveHandle("contentpropertychoice98d5type");

	/**
	 * The primitive result cannot show whether the field is present, so call isSetIsDefault first
	 * to tell an absent flag from one holding false.
	 */
	public boolean getIsDefault();

	/**
	 * Returns the value as an XmlBoolean, which keeps its schema typing and can be validated or
	 * passed to xsetIsDefault on another object.
	 */
	public XmlBoolean xgetIsDefault();

	public boolean isSetIsDefault();

	public void setIsDefault(boolean isDefault);

	public void xsetIsDefault(XmlBoolean isDefault);

	/**
	 * After this call isSetIsDefault reports false until setIsDefault or xsetIsDefault puts the
	 * field back.
	 */
	public void unsetIsDefault();

	public boolean getBoolean();

	public XmlBoolean xgetBoolean();

	public boolean isSetBoolean();

	public void setBoolean(boolean bool);

	public void xsetBoolean(XmlBoolean bool);

	public void unsetBoolean();

	/**
	 * Returns a Calendar rather than a primitive, so check isSetDatetime before relying on the
	 * result.
	 */
	public Calendar getDatetime();

	public XmlDateTime xgetDatetime();

	public boolean isSetDatetime();

	public void setDatetime(Calendar datetime);

	public void xsetDatetime(XmlDateTime datetime);

	public void unsetDatetime();

	/**
	 * As with the other primitive getters, the returned long alone does not show presence, so pair
	 * it with isSetLong.
	 */
	public long getLong();

	public XmlLong xgetLong();

	public boolean isSetLong();

	public void setLong(long lng);

	public void xsetLong(XmlLong lng);

	public void unsetLong();

	public double getDouble();

	public XmlDouble xgetDouble();

	public boolean isSetDouble();

	public void setDouble(double dbl);

	public void xsetDouble(XmlDouble dbl);

	public void unsetDouble();

	/**
	 * The text slot follows the same six-method pattern as the typed slots, with XmlString as its
	 * wrapper type.
	 */
	public String getText();

	public XmlString xgetText();

	public boolean isSetText();

	public void setText(String text);

	public void xsetText(XmlString text);

	public void unsetText();

	/**
	 * The binary value is a complex element rather than a simple value, so it has no xget/xset
	 * pair and is read as a ContentBinaryValue object.
	 */
	public ContentBinaryValue getBinaryValue();

	public boolean isSetBinaryValue();

	public void setBinaryValue(ContentBinaryValue binaryValue);

	/**
	 * Creates an empty ContentBinaryValue inside this object and returns it for filling in, where
	 * setBinaryValue takes one that is already built.
	 */
	public ContentBinaryValue addNewBinaryValue();

	public void unsetBinaryValue();

	/**
	 * Each overload without an options argument passes null options, and each method casts the
	 * loader's result to this interface.
	 */
	public static final class Factory {
		/**
		 * The new instance has no fields, so every isSet method reports false until a setter runs.
		 */
		public static ContentPropertyChoice newInstance() {
			return (ContentPropertyChoice)XmlBeans
					.getContextTypeLoader()
					.newInstance(
							com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
							(XmlOptions)null);
		}

		public static ContentPropertyChoice newInstance(XmlOptions options) {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader()
					.newInstance(
							com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
							options);
		}

		/**
		 * The parse overloads differ only in their source: a string, file, URL, byte stream,
		 * character reader, StAX reader, DOM node or XMLInputStream. All throw XmlException on
		 * input that cannot be parsed, and the file, URL and stream forms can also throw
		 * IOException.
		 */
		public static ContentPropertyChoice parse(String xmlAsString)
				throws XmlException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader()
					.parse(xmlAsString,
							com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
							(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(String xmlAsString,
				XmlOptions options) throws XmlException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader()
					.parse(xmlAsString,
							com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
							options);
		}

		public static ContentPropertyChoice parse(File file)
				throws XmlException, IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					file,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(File file, XmlOptions options)
				throws XmlException, IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					file,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					options);
		}

		public static ContentPropertyChoice parse(URL u) throws XmlException,
				IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					u,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(URL u, XmlOptions options)
				throws XmlException, IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					u,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					options);
		}

		public static ContentPropertyChoice parse(InputStream is)
				throws XmlException, IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					is,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(InputStream is,
				XmlOptions options) throws XmlException, IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					is,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					options);
		}

		public static ContentPropertyChoice parse(Reader r)
				throws XmlException, IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					r,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					r,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					options);
		}

		public static ContentPropertyChoice parse(XMLStreamReader sr)
				throws XmlException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					sr,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					sr,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					options);
		}

		public static ContentPropertyChoice parse(Node node)
				throws XmlException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					node,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(Node node, XmlOptions options)
				throws XmlException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					node,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					options);
		}

		public static ContentPropertyChoice parse(XMLInputStream xis)
				throws XmlException, XMLStreamException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					xis,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					(XmlOptions)null);
		}

		public static ContentPropertyChoice parse(XMLInputStream xis,
				XmlOptions options) throws XmlException, XMLStreamException {
			return (ContentPropertyChoice)XmlBeans.getContextTypeLoader().parse(
					xis,
					com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
					options);
		}

		/**
		 * Wraps xis so that events read from it are checked against this type while streaming,
		 * instead of building an object.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException, XMLStreamException {
			return XmlBeans
					.getContextTypeLoader()
					.newValidatingXMLInputStream(
							xis,
							com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
							(XmlOptions)null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis, XmlOptions options) throws XmlException,
				XMLStreamException {
			return XmlBeans
					.getContextTypeLoader()
					.newValidatingXMLInputStream(
							xis,
							com.bea.propagation.content.xmlbeans.ContentPropertyChoice.type,
							options);
		}

		/**
		 * The private constructor stops Factory from being instantiated, leaving only its static
		 * methods.
		 */
		private Factory() { // empty
		}
	}
}
