/*
 * Describes one content property definition as an XmlBeans-backed XML object. It holds a name, two
 * integer codes, six boolean flags, optional nested type path, reference and description strings,
 * and an ordered list of ContentPropertyChoice entries. The name, the two codes and the six flags
 * have no isSet or unset methods, so this interface cannot test or remove them. The optional
 * strings follow the get, xget, isSet, set, xset, unset pattern, and the choice list is read and
 * edited by index. Every Factory method hands the resolved schema type to the context type loader
 * to create or parse instances.
 */
package com.bea.propagation.content.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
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

public interface ContentPropertyDefinition extends XmlObject {
	/**
	 * Uses the same type-system name as ContentPropertyChoice.type and differs only in the handle,
	 * so both types are resolved from one compiled type system.
	 */
	public static final SchemaType type = (SchemaType)XmlBeans
			.typeSystemForClassLoader(
					ContentPropertyDefinition.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1")
			.resolveHandle("contentpropertydefinition1607type");

	/**
	 * Name has no isSet or unset, so callers read and write it directly; xgetName gives the
	 * XmlString form for validation.
	 */
	public String getName();

	public XmlString xgetName();

	public void setName(String name);

	public void xsetName(XmlString name);

	/**
	 * An integer code read as a Java int. xgetPropertyType returns the XmlInt form, which
	 * xsetPropertyType accepts when copying the value between objects.
	 */
	public int getPropertyType();

	public XmlInt xgetPropertyType();

	public void setPropertyType(int propertyType);

	public void xsetPropertyType(XmlInt propertyType);

	/**
	 * A second integer code set separately from propertyType; nothing in this interface ties the
	 * two values together.
	 */
	public int getPropertyDefinitionType();

	public XmlInt xgetPropertyDefinitionType();

	public void setPropertyDefinitionType(int propertyDefinitionType);

	public void xsetPropertyDefinitionType(XmlInt propertyDefinitionType);

	/**
	 * Optional: call isSetNestedTypePath before relying on this result, because the element may be
	 * absent.
	 */
	public String getNestedTypePath();

	public XmlString xgetNestedTypePath();

	public boolean isSetNestedTypePath();

	public void setNestedTypePath(String nestedTypePath);

	public void xsetNestedTypePath(XmlString nestedTypePath);

	/**
	 * Removes the element, so isSetNestedTypePath then reports false until a set or xset call
	 * restores it.
	 */
	public void unsetNestedTypePath();

	/**
	 * The six boolean flags from here down all share this four-method form without isSet or unset,
	 * and setting one leaves the others unchanged.
	 */
	public boolean getIsMandatory();

	public XmlBoolean xgetIsMandatory();

	public void setIsMandatory(boolean isMandatory);

	public void xsetIsMandatory(XmlBoolean isMandatory);

	public boolean getIsReadOnly();

	public XmlBoolean xgetIsReadOnly();

	public void setIsReadOnly(boolean isReadOnly);

	public void xsetIsReadOnly(XmlBoolean isReadOnly);

	public boolean getIsRestricted();

	public XmlBoolean xgetIsRestricted();

	public void setIsRestricted(boolean isRestricted);

	public void xsetIsRestricted(XmlBoolean isRestricted);

	public boolean getIsMultiValued();

	public XmlBoolean xgetIsMultiValued();

	public void setIsMultiValued(boolean isMultiValued);

	public void xsetIsMultiValued(XmlBoolean isMultiValued);

	public boolean getIsPrimary();

	public XmlBoolean xgetIsPrimary();

	public void setIsPrimary(boolean isPrimary);

	public void xsetIsPrimary(XmlBoolean isPrimary);

	public boolean getIsSearchable();

	public XmlBoolean xgetIsSearchable();

	public void setIsSearchable(boolean isSearchable);

	public void xsetIsSearchable(XmlBoolean isSearchable);

	/**
	 * Optional string with the full six-method pattern; test isSetReference before reading it.
	 */
	public String getReference();

	public XmlString xgetReference();

	public boolean isSetReference();

	public void setReference(String reference);

	public void xsetReference(XmlString reference);

	public void unsetReference();

	/**
	 * Description is optional in the same way as reference, and unsetDescription removes it from
	 * the XML.
	 */
	public String getDescription();

	public XmlString xgetDescription();

	public boolean isSetDescription();

	public void setDescription(String description);

	public void xsetDescription(XmlString description);

	public void unsetDescription();

	/**
	 * Returns every choice in document order, and its length matches sizeOfPropertyChoiceArray.
	 */
	public ContentPropertyChoice[] getPropertyChoiceArray();

	/**
	 * Reads one entry by position; valid indexes run from 0 to sizeOfPropertyChoiceArray minus
	 * one.
	 */
	public ContentPropertyChoice getPropertyChoiceArray(int i);

	public int sizeOfPropertyChoiceArray();

	/**
	 * Replaces the whole list with the given entries in their order. Passing two entries to a
	 * definition that holds three leaves exactly two.
	 */
	public void setPropertyChoiceArray(ContentPropertyChoice[] propertyChoiceArray);

	/**
	 * Replaces only the entry at i; the list size stays the same.
	 */
	public void setPropertyChoiceArray(int i, ContentPropertyChoice propertyChoice);

	/**
	 * Creates an empty choice at position i and shifts later entries up. With three choices,
	 * inserting at 1 gives a size of 4, and the old entry 1 moves to index 2.
	 */
	public ContentPropertyChoice insertNewPropertyChoice(int i);

	/**
	 * Appends an empty choice at the end, so its index equals the previous size; fill it through
	 * its own setters.
	 */
	public ContentPropertyChoice addNewPropertyChoice();

	/**
	 * Deletes the entry at i and shifts later entries down, so the size drops by one.
	 */
	public void removePropertyChoice(int i);

	/**
	 * Each overload without options passes null options, and the loader's result is cast to this
	 * interface.
	 */
	public static final class Factory {
		/**
		 * The new definition has an empty choice list, so sizeOfPropertyChoiceArray returns 0
		 * until entries are added.
		 */
		public static ContentPropertyDefinition newInstance() {
			return (ContentPropertyDefinition)XmlBeans
					.getContextTypeLoader()
					.newInstance(
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition newInstance(XmlOptions options) {
			return (ContentPropertyDefinition)XmlBeans
					.getContextTypeLoader()
					.newInstance(
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		/**
		 * All parse overloads build the object against ContentPropertyDefinition.type and throw
		 * XmlException when the input cannot be parsed. The File, URL, InputStream and Reader
		 * overloads also throw IOException.
		 */
		public static ContentPropertyDefinition parse(String xmlAsString)
				throws XmlException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(xmlAsString,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(String xmlAsString,
				XmlOptions options) throws XmlException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(xmlAsString,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		public static ContentPropertyDefinition parse(File file)
				throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(file,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(File file,
				XmlOptions options) throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(file,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		public static ContentPropertyDefinition parse(URL u)
				throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(u,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(URL u, XmlOptions options)
				throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(u,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		public static ContentPropertyDefinition parse(InputStream is)
				throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(is,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(InputStream is,
				XmlOptions options) throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(is,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		public static ContentPropertyDefinition parse(Reader r)
				throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(r,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(r,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		public static ContentPropertyDefinition parse(XMLStreamReader sr)
				throws XmlException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(sr,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(sr,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		public static ContentPropertyDefinition parse(Node node)
				throws XmlException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(node,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(Node node, XmlOptions options)
				throws XmlException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(node,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		public static ContentPropertyDefinition parse(XMLInputStream xis)
				throws XmlException, XMLStreamException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(xis,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static ContentPropertyDefinition parse(XMLInputStream xis,
				XmlOptions options) throws XmlException, XMLStreamException {
			return (ContentPropertyDefinition)XmlBeans.getContextTypeLoader()
					.parse(xis,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		/**
		 * Wraps xis so that its events are validated against this type as they are read, with no
		 * object built.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException, XMLStreamException {
			return XmlBeans
					.getContextTypeLoader()
					.newValidatingXMLInputStream(
							xis,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							(XmlOptions)null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis, XmlOptions options) throws XmlException,
				XMLStreamException {
			return XmlBeans
					.getContextTypeLoader()
					.newValidatingXMLInputStream(
							xis,
							com.bea.propagation.content.xmlbeans.ContentPropertyDefinition.type,
							options);
		}

		/**
		 * The private constructor keeps Factory from being instantiated.
		 */
		private Factory() { // empty
		}
	}
}
