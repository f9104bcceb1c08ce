/*
 * Backs both interfaces with XmlBeans' XmlComplexContentImpl, which keeps the actual XML in an
 * underlying store reached through get_store(). Every accessor first locks monitor(), so
 * concurrent calls on one document run one at a time. Each then calls check_orphaned to reject use
 * of an object that is no longer attached to its document. Child elements are looked up by
 * qualified name at index 0 and the attribute by name alone; getters report null (false for the
 * flag) when nothing is found, while setters reuse the existing node or add one and then write
 * into it.
 */
package com.bea.propagation.netuix.xmlbeans.themeDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.themeDefinition.ThemedefinitionDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

public class ThemedefinitionDocumentImpl extends XmlComplexContentImpl implements ThemedefinitionDocument {
	private static final long serialVersionUID = 1L;

	/**
	 * The superclass stores the given schema type, and that type decides which type this instance
	 * reports.
	 */
	public ThemedefinitionDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * getThemedefinition returns null for a root element with any other local name or namespace.
	 */
	private static final QName THEMEDEFINITION$0 = new QName(
			"http://www.bea.com/netuix/management/inventory/schema/theme-definition/9.0", "themedefinition");

	public ThemedefinitionDocument.Themedefinition getThemedefinition() {
		synchronized (monitor()) {
			check_orphaned();
			ThemedefinitionDocument.Themedefinition target = null;

			// Index 0 selects the first matching child; the store returns null when there is none.
			target = (ThemedefinitionDocument.Themedefinition) get_store().find_element_user(
					THEMEDEFINITION$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	public void setThemedefinition(ThemedefinitionDocument.Themedefinition themedefinition) {
		// Delegates to the superclass helper, aimed at the first THEMEDEFINITION$0 child.
		generatedSetterHelperImpl(themedefinition, THEMEDEFINITION$0, 0, (short) 1);
	}

	public ThemedefinitionDocument.Themedefinition addNewThemedefinition() {
		synchronized (monitor()) {
			check_orphaned();
			ThemedefinitionDocument.Themedefinition target = null;
			// Appends a new child without checking for an existing one, while getThemedefinition
			// reads only index 0. After a second call, the earlier element is still the one the
			// getter returns.
			target = (ThemedefinitionDocument.Themedefinition) get_store().add_element_user(
					THEMEDEFINITION$0);
			return target;
		}
	}

	public static class ThemedefinitionImpl extends XmlComplexContentImpl implements
			ThemedefinitionDocument.Themedefinition {
		private static final long serialVersionUID = 1L;

		public ThemedefinitionImpl(SchemaType sType) {
			super(sType);
		}

		private static final QName ATTRFILE$0 = new QName(
				"http://www.bea.com/netuix/management/inventory/schema/theme-definition/9.0", "ATTR_FILE");
		private static final QName ATTRFILEDELETED$2 = new QName(
				"http://www.bea.com/netuix/management/inventory/schema/theme-definition/9.0", "ATTR_FILE_DELETED");
		private static final QName ATTRWEBAPP$4 = new QName(
				"http://www.bea.com/netuix/management/inventory/schema/theme-definition/9.0", "ATTR_WEBAPP");
		/**
		 * The child element names share the root's namespace, but this name uses the empty
		 * namespace, so name is an unqualified attribute rather than an element.
		 */
		private static final QName NAME$6 = new QName("", "name");

		public java.lang.String getATTRFILE() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// An empty ATTR_FILE element yields an empty string here, not null; null means the
				// element is missing.
				target = (SimpleValue) get_store().find_element_user(ATTRFILE$0, 0);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		public XmlString xgetATTRFILE() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Returns the typed node held in the store, so changes made through it write
				// straight into this element; null when the element is absent.
				target = (XmlString) get_store()
						.find_element_user(ATTRFILE$0, 0);
				return target;
			}
		}

		public void setATTRFILE(java.lang.String attrFile) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Find-or-create means this method never adds a second child: setATTRFILE("a")
				// followed by setATTRFILE("b") leaves one element holding b.
				target = (SimpleValue) get_store().find_element_user(ATTRFILE$0, 0);
				if (target == null) {
					target = (SimpleValue) get_store().add_element_user(ATTRFILE$0);
				}
				target.setStringValue(attrFile);
			}
		}

		public void xsetATTRFILE(XmlString attrFile) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store()
						.find_element_user(ATTRFILE$0, 0);
				if (target == null) {
					target = (XmlString) get_store()
							.add_element_user(ATTRFILE$0);
				}
				// Copies the value of the given XmlString into the node; the argument object
				// itself is not inserted into the document.
				target.set(attrFile);
			}
		}

		public boolean getATTRFILEDELETED() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_element_user(ATTRFILEDELETED$2, 0);
				if (target == null) {
					// For a themedefinition holding only ATTR_FILE, this returns false, while
					// xgetATTRFILEDELETED returns null.
					return false;
				}
				// The text is read as an xs:boolean, so both "true" and "1" give true.
				return target.getBooleanValue();
			}
		}

		public XmlBoolean xgetATTRFILEDELETED() {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean target = null;
				target = (XmlBoolean) get_store().find_element_user(
						ATTRFILEDELETED$2, 0);
				return target;
			}
		}

		public void setATTRFILEDELETED(boolean attrFileDeleted) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_element_user(ATTRFILEDELETED$2, 0);
				if (target == null) {
					target = (SimpleValue) get_store().add_element_user(ATTRFILEDELETED$2);
				}
				target.setBooleanValue(attrFileDeleted);
			}
		}

		public void xsetATTRFILEDELETED(XmlBoolean attrFileDeleted) {
			synchronized (monitor()) {
				check_orphaned();
				XmlBoolean target = null;
				target = (XmlBoolean) get_store().find_element_user(
						ATTRFILEDELETED$2, 0);
				if (target == null) {
					target = (XmlBoolean) get_store().add_element_user(
							ATTRFILEDELETED$2);
				}
				// Like the string setters, this copies the value into the single flag element,
				// creating that element on first use.
				target.set(attrFileDeleted);
			}
		}

		public java.lang.String getATTRWEBAPP() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP$4, 0);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		public XmlString xgetATTRWEBAPP() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_element_user(
						ATTRWEBAPP$4, 0);
				return target;
			}
		}

		public void setATTRWEBAPP(java.lang.String attrWebapp) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP$4, 0);
				if (target == null) {
					target = (SimpleValue) get_store().add_element_user(ATTRWEBAPP$4);
				}
				// Same find-or-create rule as setATTRFILE, applied to the ATTR_WEBAPP child.
				target.setStringValue(attrWebapp);
			}
		}

		public void xsetATTRWEBAPP(XmlString attrWebapp) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store()
						.find_element_user(ATTRWEBAPP$4, 0);
				if (target == null) {
					target = (XmlString) get_store().add_element_user(
							ATTRWEBAPP$4);
				}
				target.set(attrWebapp);
			}
		}

		public java.lang.String getName() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Uses find_attribute_user rather than find_element_user because name is stored as
				// an attribute of this element.
				target = (SimpleValue) get_store().find_attribute_user(NAME$6);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		public XmlString xgetName() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_attribute_user(NAME$6);
				return target;
			}
		}

		public boolean isSetName() {
			synchronized (monitor()) {
				check_orphaned();
				// Tests presence only: an attribute whose value is the empty string still counts
				// as set.
				return get_store().find_attribute_user(NAME$6) != null;
			}
		}

		public void setName(java.lang.String name) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(NAME$6);
				if (target == null) {
					// Creates the attribute on first use; later calls overwrite it, since an XML
					// element holds at most one attribute of a given name.
					target = (SimpleValue) get_store().add_attribute_user(NAME$6);
				}
				target.setStringValue(name);
			}
		}

		public void xsetName(XmlString name) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_attribute_user(NAME$6);
				if (target == null) {
					target = (XmlString) get_store().add_attribute_user(NAME$6);
				}
				target.set(name);
			}
		}

		public void unsetName() {
			synchronized (monitor()) {
				check_orphaned();
				// Afterwards isSetName returns false, getName returns null and xgetName returns
				// null.
				get_store().remove_attribute(NAME$6);
			}
		}
	}
}
