/*
 * Binds a schema type based on xs:short, whose values are 16-bit signed numbers from -32768 to
 * 32767, to its entry in the same schema type system that DefnType uses. The type field is
 * resolved once, and every Factory method passes it to the XMLBeans context type loader, which
 * builds, parses or validates values of this type. MarkupDef returns a FixedId from
 * xgetATTRFIXEDID, while getATTRFIXEDID gives the plain short.
 */
package com.bea.propagation.netuix.xmlbeans.pageDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlShort;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * Extends XmlShort, so it inherits the short getter and setter; apart from type and Factory it
 * declares no members of its own.
 */
public interface FixedId extends XmlShort
{
	/**
	 * Looked up once, on first use of the interface, by handle in the type system reached through
	 * FixedId's class loader; all Factory methods share this one instance.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans
			.typeSystemForClassLoader(FixedId.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428")
			.resolveHandle("fixedideef3type");

	/**
	 * A factory class with static methods for creating instances of this
	 * type.
	 */

	public static final class Factory {
		/**
		 * Converts obj to a value of this type through SchemaType.newValue; because a FixedId is
		 * also an XmlShort, its number reads back through getShortValue().
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId newValue(Object obj) {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) type.newValue(obj);
		}

		/**
		 * Returns an empty instance with default options; it holds no number until one is set.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId newInstance() {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().newInstance(type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId newInstance(
				XmlOptions options) {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().newInstance(type, options);
		}

		/**
		 * As with the other sources, the form without options passes null and the form with
		 * options forwards them; text that is not well-formed XML ends in XmlException.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.lang.String xmlAsString)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.lang.String xmlAsString,
				XmlOptions options) throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, options);
		}

		/**
		 * File and URL sources add IOException, because opening or reading them can fail before
		 * parsing starts.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.io.File file)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(file, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.io.File file,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(file, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.net.URL u)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(u, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.net.URL u,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(u, type, options);
		}

		/**
		 * Stream and Reader sources are read by the loader here; they also declare IOException for
		 * read failures.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.io.InputStream is)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(is, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.io.InputStream is,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(is, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.io.Reader r)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(r, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(java.io.Reader r,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(r, type, options);
		}

		/**
		 * A StAX reader or DOM node is already open or in memory, so these overloads declare only
		 * XmlException.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(
				javax.xml.stream.XMLStreamReader sr) throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(sr, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(
				javax.xml.stream.XMLStreamReader sr, XmlOptions options)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(sr, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(org.w3c.dom.Node node)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(node, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(org.w3c.dom.Node node,
				XmlOptions options) throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(node, type, options);
		}

		/**
		 * These overloads take the older XMLInputStream API and so also declare
		 * XMLStreamException.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(
				XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(xis, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId parse(
				XMLInputStream xis, XmlOptions options)
				throws XmlException,
				XMLStreamException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) XmlBeans
					.getContextTypeLoader().parse(xis, type, options);
		}

		/**
		 * Wraps xis so that its events are checked against this short-based type as they pass;
		 * text that is no valid short, such as 40000 or abc, is reported as invalid instead of
		 * being turned into an object.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
					xis, type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis, XmlOptions options)
				throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
					xis, type, options);
		}

		private Factory() {
		} // No instance of this class allowed
	}
}
