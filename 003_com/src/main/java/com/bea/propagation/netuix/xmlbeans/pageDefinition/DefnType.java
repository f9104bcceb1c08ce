/*
 * Models a schema string type whose only allowed values are file, fixed and dynamic. The static
 * type field binds the interface to its schema description, and every Factory method hands that
 * same SchemaType to the XMLBeans context type loader, so objects it creates or parses carry this
 * type. Enum pairs each allowed string with an int code from 1 to 3 in one shared table. The FILE,
 * FIXED and DYNAMIC constants are fetched from that table, and MarkupDef exposes its
 * DefinitionType property through this Enum.
 */
package com.bea.propagation.netuix.xmlbeans.pageDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * A string type restricted to the enumeration values file, fixed and dynamic.
 */
public interface DefnType extends XmlString
{
	/**
	 * Resolved once, when the interface is initialized, by looking up a handle in the schema type
	 * system reached through this interface's own class loader. Every Factory method below passes
	 * this object on, so it decides which type created or parsed values get.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
			DefnType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428")
			.resolveHandle("defntype2b99type");

	/**
	 * Calling Enum.forString first runs Enum's static initializer, which builds table, so these
	 * constants are the very instances stored there and can be compared with ==; for example
	 * forString("fixed") == FIXED holds.
	 */
	public static final Enum FILE = Enum.forString("file");
	public static final Enum FIXED = Enum.forString("fixed");
	public static final Enum DYNAMIC = Enum.forString("dynamic");

	/**
	 * Int codes matching the values given to the Enum constructors, so a caller can switch on
	 * enumValue().intValue(), where 1 means file, 2 fixed and 3 dynamic.
	 */
	public static final int INT_FILE = 1;
	public static final int INT_FIXED = 2;
	public static final int INT_DYNAMIC = 3;

	/**
	 * Returns the enumeration value
	 */
	StringEnumAbstractBase enumValue();

	/**
	 * Sets the enumeration value
	 */
	void set(StringEnumAbstractBase e);

	/**
	 * Enumeration of the values file, fixed and dynamic.
	 */
	public static final class Enum extends StringEnumAbstractBase {
		/**
		 * Copies inside Enum that the table initializer uses; they must stay equal to the outer
		 * INT_ constants, or a switch on intValue() would pick the wrong case.
		 */
		static final int INT_FILE = 1;
		static final int INT_FIXED = 2;
		static final int INT_DYNAMIC = 3;

		/**
		 * Returns the enum corresponding to the given string, or null if it
		 * doesn't exist.
		 */
		public static Enum forString(String s) {
			// Looks the string up in the shared table and casts the hit back to Enum; the cast
			// cannot fail because table holds only Enum instances.
			return (Enum) table.forString(s);
		}

		/**
		 * Returns the enum corresponding to the given int, or null if it doesn't
		 * exist.
		 */
		public static Enum forInt(int i) {
			// For example forInt(3) yields DYNAMIC, while 0 or 4, which no entry carries, give
			// null.
			return (Enum) table.forInt(i);
		}

		/**
		 * Private, so the three table entries are the only instances made by construction;
		 * deserialization is routed back to them by readResolve.
		 */
		private Enum(String s, int i) {
			super(s, i);
		}

		/**
		 * Holds the three canonical instances in the order file, fixed, dynamic; forString, forInt
		 * and readResolve all read from it, so a new allowed value needs an entry here plus
		 * matching INT_ constants.
		 */
		public static final StringEnumAbstractBase.Table table = new Table(
				new Enum[] { new Enum("file", INT_FILE), new Enum("fixed", INT_FIXED), new Enum("dynamic", INT_DYNAMIC), });
		private static final long serialVersionUID = 1L;

		/**
		 * Java serialization calls this after reading an Enum; swapping the fresh copy for the
		 * table entry with the same int code keeps == comparisons against FILE, FIXED and DYNAMIC
		 * correct.
		 */
		private Object readResolve() {
			return forInt(intValue());
		}
	}

	/**
	 * A factory class with static methods for creating instances of this
	 * type.
	 */

	public static final class Factory {
		/**
		 * Converts obj into a value of this schema type through SchemaType.newValue, then casts
		 * the result to DefnType.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType newValue(Object obj) {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) type.newValue(obj);
		}

		/**
		 * Creates an empty instance through the context type loader; passing null as options means
		 * default settings.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType newInstance() {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().newInstance(type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType newInstance(
				XmlOptions options) {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().newInstance(type, options);
		}

		/**
		 * Each parse overload follows one pattern: the form without options passes null, the other
		 * passes options unchanged, and the context type loader parses the source against type,
		 * raising XmlException on malformed XML.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.lang.String xmlAsString)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.lang.String xmlAsString,
				XmlOptions options) throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, options);
		}

		/**
		 * File, URL, InputStream and Reader sources also declare IOException, since reading the
		 * source itself can fail before any parsing happens.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.io.File file)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(file, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.io.File file,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(file, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.net.URL u)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(u, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.net.URL u,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(u, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.io.InputStream is)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(is, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.io.InputStream is,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(is, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.io.Reader r)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(r, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(java.io.Reader r,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(r, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(
				javax.xml.stream.XMLStreamReader sr) throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(sr, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(
				javax.xml.stream.XMLStreamReader sr, XmlOptions options)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(sr, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(org.w3c.dom.Node node)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(node, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(org.w3c.dom.Node node,
				XmlOptions options) throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(node, type, options);
		}

		/**
		 * The XMLInputStream overloads also declare XMLStreamException, which that streaming API
		 * raises while pulling events.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(
				XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(xis, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType parse(
				XMLInputStream xis, XmlOptions options)
				throws XmlException,
				XMLStreamException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) XmlBeans
					.getContextTypeLoader().parse(xis, type, options);
		}

		/**
		 * Returns a wrapper around xis that checks the events it passes on against type, instead
		 * of building an object.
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
