package com.bea.propagation.netuix.xmlbeans.pageDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An element holding six attributes and a DefinitionType. Each property has get and set, which use
 * a plain Java value, and xget and xset, which use the schema-typed object. So ATTRFIXEDID is a
 * short through get but a FixedId through xget. DefinitionType is a DefnType.Enum through get but
 * a DefnType through xget, which keeps it limited to file, fixed and dynamic.
 */
public interface MarkupDef extends XmlObject
{
	/**
	 * Resolved from the same type system name as DefnType and FixedId, so all three come from one
	 * schema system. The lookup uses MarkupDef's class loader and happens at initialisation.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans
			.typeSystemForClassLoader(MarkupDef.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428")
			.resolveHandle("markupdefb4c1type");

	/**
	 * Gets the ATTRNAME value
	 */
	java.lang.String getATTRNAME();

	/**
	 * Gets (as xml) the ATTRNAME value
	 */
	XmlString xgetATTRNAME();

	/**
	 * Sets the ATTRNAME value
	 */
	void setATTRNAME(java.lang.String attrname);

	/**
	 * Sets (as xml) the ATTRNAME value
	 */
	void xsetATTRNAME(XmlString attrname);

	/**
	 * Gets the ATTRMARKUPTYPE value
	 */
	java.lang.String getATTRMARKUPTYPE();

	/**
	 * Gets (as xml) the ATTRMARKUPTYPE value
	 */
	XmlString xgetATTRMARKUPTYPE();

	/**
	 * Sets the ATTRMARKUPTYPE value
	 */
	void setATTRMARKUPTYPE(java.lang.String attrmarkuptype);

	/**
	 * Sets (as xml) the ATTRMARKUPTYPE value
	 */
	void xsetATTRMARKUPTYPE(XmlString attrmarkuptype);

	/**
	 * Gets the ATTRFILE value
	 */
	java.lang.String getATTRFILE();

	/**
	 * Gets (as xml) the ATTRFILE value
	 */
	XmlString xgetATTRFILE();

	/**
	 * Sets the ATTRFILE value
	 */
	void setATTRFILE(java.lang.String attrfile);

	/**
	 * Sets (as xml) the ATTRFILE value
	 */
	void xsetATTRFILE(XmlString attrfile);

	/**
	 * Gets the ATTRFIXEDID value
	 */
	short getATTRFIXEDID();

	/**
	 * Gets (as xml) the ATTRFIXEDID value
	 */
	com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId xgetATTRFIXEDID();

	/**
	 * Sets the ATTRFIXEDID value
	 */
	void setATTRFIXEDID(short attrfixedid);

	/**
	 * Sets (as xml) the ATTRFIXEDID value
	 */
	void xsetATTRFIXEDID(com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId attrfixedid);

	/**
	 * Gets the ATTRBEGINXML value
	 */
	java.lang.String getATTRBEGINXML();

	/**
	 * Gets (as xml) the ATTRBEGINXML value
	 */
	XmlString xgetATTRBEGINXML();

	/**
	 * Sets the ATTRBEGINXML value
	 */
	void setATTRBEGINXML(java.lang.String attrbeginxml);

	/**
	 * Sets (as xml) the ATTRBEGINXML value
	 */
	void xsetATTRBEGINXML(XmlString attrbeginxml);

	/**
	 * Gets the ATTRENDXML value
	 */
	java.lang.String getATTRENDXML();

	/**
	 * Gets (as xml) the ATTRENDXML value
	 */
	XmlString xgetATTRENDXML();

	/**
	 * Sets the ATTRENDXML value
	 */
	void setATTRENDXML(java.lang.String attrendxml);

	/**
	 * Sets (as xml) the ATTRENDXML value
	 */
	void xsetATTRENDXML(XmlString attrendxml);

	/**
	 * Gets the DefinitionType value
	 */
	com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType.Enum getDefinitionType();

	/**
	 * Gets (as xml) the DefinitionType value
	 */
	com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType xgetDefinitionType();

	/**
	 * Sets the DefinitionType value
	 */
	void setDefinitionType(com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType.Enum definitiontype);

	/**
	 * Sets (as xml) the DefinitionType value
	 */
	void xsetDefinitionType(com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType definitiontype);

	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */

	public static final class Factory {
		/**
		 * Creates an empty MarkupDef through the thread's context type loader, which need not be
		 * the loader that resolved type above.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef newInstance() {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().newInstance(type, null);
		}

		/**
		 * options are passed to the loader as given. Null, as in the no-argument form, means
		 * defaults.
		 */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef newInstance(
				XmlOptions options) {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().newInstance(type, options);
		}

		/** @param xmlAsString the string value to parse */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				java.lang.String xmlAsString) throws XmlException {
			// parse is told to expect this type, and the result is cast to MarkupDef on that
			// basis.
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				java.lang.String xmlAsString, XmlOptions options)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(xmlAsString, type, options);
		}

		/** @param file the file from which to load an xml document */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(java.io.File file)
				throws XmlException, java.io.IOException {
			// IOException covers a file that cannot be read. XmlException covers content that is
			// not well formed or not a MarkupDef.
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(file, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(java.io.File file,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(file, type, options);
		}

		/** @param u the URL from which to load an xml document */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(java.net.URL u)
				throws XmlException, java.io.IOException {
			// The loader reads the URL itself, so network and content failures both reach the
			// caller.
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(u, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(java.net.URL u,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(u, type, options);
		}

		/** @param is the InputStream from which to load an xml document */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				java.io.InputStream is) throws XmlException, java.io.IOException {
			// The stream is read by the loader. The caller keeps the stream it passed in.
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(is, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				java.io.InputStream is, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(is, type, options);
		}

		/** @param r the Reader from which to load an xml document */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(java.io.Reader r)
				throws XmlException, java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(r, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(java.io.Reader r,
				XmlOptions options) throws XmlException,
				java.io.IOException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(r, type, options);
		}

		/** @param sr the XMLStreamReader from which to load an xml document */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				javax.xml.stream.XMLStreamReader sr) throws XmlException {
			// No IOException here, since the caller hands over a reader that is already positioned
			// on the input.
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(sr, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				javax.xml.stream.XMLStreamReader sr, XmlOptions options)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(sr, type, options);
		}

		/** @param node the Node from which to load an xml document */
		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				org.w3c.dom.Node node) throws XmlException {
			// Reads an existing DOM node instead of text, so no IOException can arise.
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(node, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				org.w3c.dom.Node node, XmlOptions options)
				throws XmlException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(node, type, options);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				XMLInputStream xis) throws XmlException,
				XMLStreamException {
			// WebLogic's stream type, which adds XMLStreamException to the usual parse failure.
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(xis, type, null);
		}

		public static com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef parse(
				XMLInputStream xis, XmlOptions options)
				throws XmlException,
				XMLStreamException {
			return (com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef) XmlBeans
					.getContextTypeLoader().parse(xis, type, options);
		}

		/**
		 * Returns a stream that validates against MarkupDef instead of building a MarkupDef
		 * object.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
					xis, type, null);
		}

		/**
		 * Same as above, with options handed to the loader unchanged.
		 */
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
