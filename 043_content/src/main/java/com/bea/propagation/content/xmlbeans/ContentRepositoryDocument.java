package com.bea.propagation.content.xmlbeans;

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
 * Document wrapper around a single contentRepository root element. XML text is parsed through this
 * type, and the element is then reached with getContentRepository.
 */
public interface ContentRepositoryDocument extends XmlObject {
	/**
	 * Resolved through this interface's class loader. This document handle is distinct from the
	 * inner element's handle, so creating or parsing with the wrong constant yields the wrong
	 * type.
	 */
	public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(
			ContentRepositoryDocument.class.getClassLoader(),
			"schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1")
			.resolveHandle("contentrepositoryf7f0doctype");

	/**
	 * Gets the "contentRepository" element
	 */
	ContentRepositoryDocument.ContentRepository getContentRepository();

	/**
	 * Sets the "contentRepository" element
	 */
	void setContentRepository(ContentRepositoryDocument.ContentRepository contentRepository);

	/**
	 * Appends and returns a new empty "contentRepository" element
	 */
	ContentRepositoryDocument.ContentRepository addNewContentRepository();

	/**
	 * An XML contentRepository element.
	 */
	public interface ContentRepository extends XmlObject {
		/**
		 * The element's own type. Its Factory offers only newInstance, so XML text is read through
		 * the document Factory instead. name, isManaged and isReadOnly have no isSet or unset, so
		 * this interface always treats them as present.
		 */
		public static final SchemaType type = (SchemaType)XmlBeans
				.typeSystemForClassLoader(
						ContentRepository.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1")
				.resolveHandle("contentrepository0976elemtype");

		/**
		 * Gets the "name" value
		 */
		java.lang.String getName();

		/**
		 * Gets (as xml) the "name" value
		 */
		XmlString xgetName();

		/**
		 * Sets the "name" value
		 */
		void setName(java.lang.String name);

		/**
		 * Sets (as xml) the "name" value
		 */
		void xsetName(XmlString name);

		/**
		 * Gets the "isManaged" value
		 */
		boolean getIsManaged();

		/**
		 * Gets (as xml) the "isManaged" value
		 */
		XmlBoolean xgetIsManaged();

		/**
		 * Sets the "isManaged" value
		 */
		void setIsManaged(boolean isManaged);

		/**
		 * Sets (as xml) the "isManaged" value
		 */
		void xsetIsManaged(XmlBoolean isManaged);

		/**
		 * Gets the "isReadOnly" value
		 */
		boolean getIsReadOnly();

		/**
		 * Gets (as xml) the "isReadOnly" value
		 */
		XmlBoolean xgetIsReadOnly();

		/**
		 * Sets the "isReadOnly" value
		 */
		void setIsReadOnly(boolean isReadOnly);

		/**
		 * Sets (as xml) the "isReadOnly" value
		 */
		void xsetIsReadOnly(XmlBoolean isReadOnly);

		/**
		 * A factory class with static methods for creating instances
		 * of this type.
		 */
		public static final class Factory {
			/**
			 * Creates a free-standing element that belongs to no document. To build the element in
			 * place inside a document, use addNewContentRepository on the document instead.
			 */
			public static ContentRepositoryDocument.ContentRepository newInstance() {
				return (ContentRepositoryDocument.ContentRepository)XmlBeans
						.getContextTypeLoader()
						.newInstance(
								com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.ContentRepository.type,
								(XmlOptions)null);
			}

			public static ContentRepositoryDocument.ContentRepository newInstance(XmlOptions options) {
				return (ContentRepositoryDocument.ContentRepository)XmlBeans
						.getContextTypeLoader()
						.newInstance(
								com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.ContentRepository.type,
								options);
			}

			/**
			 * Private, so the class only serves its static methods.
			 */
			private Factory() { // empty
			}
		}
	}

	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */
	public static final class Factory {
		/**
		 * Creates an empty document. It has no root element until setContentRepository or
		 * addNewContentRepository is called.
		 */
		public static ContentRepositoryDocument newInstance() {
			return (ContentRepositoryDocument)XmlBeans
					.getContextTypeLoader()
					.newInstance(
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		public static ContentRepositoryDocument newInstance(XmlOptions options) {
			return (ContentRepositoryDocument)XmlBeans
					.getContextTypeLoader()
					.newInstance(
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the XML text in the given string and generates its
		 * type.
		 *
		 * This function is equivalent to parse(xmlAsString, null);
		 */
		public static ContentRepositoryDocument parse(String xmlAsString)
				throws XmlException {
			// Malformed XML surfaces as XmlException. The result is cast to this interface.
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(xmlAsString,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the XML text in the given string and generates its
		 * type.
		 */
		public static ContentRepositoryDocument parse(
				String xmlAsString, XmlOptions options) throws XmlException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(xmlAsString,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the contents of the given file and generates its
		 * type.
		 *
		 * This function is equivalent to parse(file, null);
		 */
		public static ContentRepositoryDocument parse(File file)
				throws XmlException, IOException {
			// Read failures surface as IOException, kept apart from XmlException for content
			// problems.
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(file,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the contents of the given file and generates its
		 * type.
		 */
		public static ContentRepositoryDocument parse(
				File file, XmlOptions options) throws XmlException,
				IOException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(file,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the contents at the given URL and generates its
		 * type.
		 *
		 * This function is equivalent to parse(u, null);
		 */
		public static ContentRepositoryDocument parse(URL u)
				throws XmlException, IOException {
			// A URL that cannot be opened or read surfaces as IOException.
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(u,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the contents at the given URL and generates its
		 * type.
		 */
		public static ContentRepositoryDocument parse(
				URL u, XmlOptions options) throws XmlException,
				IOException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(u,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the contents of the given input stream and
		 * generates its type.
		 *
		 * This function is equivalent to parse(is, null);
		 */
		public static ContentRepositoryDocument parse(InputStream is)
				throws XmlException, IOException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(is,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the contents of the given input stream and
		 * generates its type.
		 */
		public static ContentRepositoryDocument parse(
				InputStream is, XmlOptions options) throws XmlException,
				IOException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(is,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the contents of the given reader and generates its
		 * type.
		 *
		 * This function is equivalent to parse(r, null);
		 */
		public static ContentRepositoryDocument parse(Reader r)
				throws XmlException, IOException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(r,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the contents of the given reader and generates its
		 * type.
		 */
		public static ContentRepositoryDocument parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(r,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the contents of the given XMLStreamReader and
		 * generates its type.
		 *
		 * This function is equivalent to parse(sr, null);
		 */
		public static ContentRepositoryDocument parse(XMLStreamReader sr)
				throws XmlException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(sr,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the contents of the given XMLStreamReader and
		 * generates its type.
		 */
		public static ContentRepositoryDocument parse(
				XMLStreamReader sr, XmlOptions options) throws XmlException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(sr,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the contents of the given DOM Node and
		 * generates its type.
		 *
		 * This function is equivalent to parse(node, null);
		 */
		public static ContentRepositoryDocument parse(Node node)
				throws XmlException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(node,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the contents of the given DOM Node and
		 * generates its type.
		 */
		public static ContentRepositoryDocument parse(
				Node node, XmlOptions options) throws XmlException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(node,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Parses the contents of the given XMLInputStream and
		 * generates its type.
		 *
		 * This function is equivalent to parse(xis, null);
		 */
		public static ContentRepositoryDocument parse(XMLInputStream xis)
				throws XmlException, XMLStreamException {
			// Errors from the stream itself surface as XMLStreamException, separately from
			// XmlException.
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(xis,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Parses the contents of the given XMLInputStream and
		 * generates its type.
		 */
		public static ContentRepositoryDocument parse(
				XMLInputStream xis, XmlOptions options) throws XmlException,
				XMLStreamException {
			return (ContentRepositoryDocument)XmlBeans.getContextTypeLoader()
					.parse(xis,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Returns a stream that is checked against the document type as it is read. Null options
		 * means the defaults apply.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return XmlBeans
					.getContextTypeLoader()
					.newValidatingXMLInputStream(
							xis,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							(XmlOptions)null);
		}

		/**
		 * Same as the overload above, but the given options are passed through.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis, XmlOptions options) throws XmlException,
				XMLStreamException {
			return XmlBeans
					.getContextTypeLoader()
					.newValidatingXMLInputStream(
							xis,
							com.bea.propagation.content.xmlbeans.ContentRepositoryDocument.type,
							options);
		}

		/**
		 * Private, so the class only serves its static methods.
		 */
		private Factory() { // empty
		}
	}
}
