/*
 * Gives typed access to a ROLE_SEGMENT element: its SEGMENT_DOC text child, its LOGICAL_AND_FLAG
 * boolean child and its name attribute. Each value has a plain getter and setter in Java types,
 * and an x-prefixed pair working on XmlBeans value objects over the same node. Every accessor
 * takes the store's monitor lock and calls check_orphaned first. Setters find the first matching
 * node and create it only when it is absent, so repeated sets update one node.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML ROLE_SEGMENT(@http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0).
 *
 * This is a complex type.
 */
public class ROLESEGMENTImpl extends XmlComplexContentImpl implements ROLESEGMENT {
	private static final long serialVersionUID = 1L;

	public ROLESEGMENTImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Both child elements are looked up in the policy namespace; NAME_QNAME is used only with the
	 * attribute lookups.
	 */
	private static final QName SEGMENT_DOC_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "SEGMENT_DOC");
	private static final QName LOGICAL_AND_FLAG_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "LOGICAL_AND_FLAG");
	private static final QName NAME_QNAME = new QName("", "name");

	/**
	 * Gets the "SEGMENT_DOC" element
	 */
	public String getSEGMENTDOC() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Reads the first SEGMENT_DOC child as a String; null when the element is absent.
			target = (SimpleValue) get_store().find_element_user(SEGMENT_DOC_QNAME, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "SEGMENT_DOC" element
	 */
	public XmlString xgetSEGMENTDOC() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			// Live XmlString for the element, or null; edits to it change the document.
			target = (XmlString) get_store().find_element_user(SEGMENT_DOC_QNAME, 0);
			return target;
		}
	}

	/**
	 * Sets the "SEGMENT_DOC" element
	 */
	public void setSEGMENTDOC(String segmentdoc) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Find-or-create: the first call adds SEGMENT_DOC, and later calls overwrite its text
			// instead of adding another element.
			target = (SimpleValue) get_store().find_element_user(SEGMENT_DOC_QNAME, 0);
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(SEGMENT_DOC_QNAME);
			}
			target.setStringValue(segmentdoc);
		}
	}

	/**
	 * Sets (as xml) the "SEGMENT_DOC" element
	 */
	public void xsetSEGMENTDOC(XmlString segmentdoc) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_element_user(SEGMENT_DOC_QNAME, 0);
			if (target == null) {
				target = (XmlString) get_store().add_element_user(SEGMENT_DOC_QNAME);
			}
			target.set(segmentdoc);
		}
	}

	/**
	 * Gets the "LOGICAL_AND_FLAG" element
	 */
	public boolean getLOGICALANDFLAG() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An absent LOGICAL_AND_FLAG reads as false, so false here cannot tell a missing flag
			// from one set to false; xgetLOGICALANDFLAG returns null when the flag is absent and
			// can tell them apart.
			target = (SimpleValue) get_store().find_element_user(LOGICAL_AND_FLAG_QNAME, 0);
			if (target == null) {
				return false;
			}
			// The stored text is converted per the XML Schema boolean type, whose lexical forms
			// true and 1 both give true.
			return target.getBooleanValue();
		}
	}

	/**
	 * Gets (as xml) the "LOGICAL_AND_FLAG" element
	 */
	public XmlBoolean xgetLOGICALANDFLAG() {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			// Null when the flag element is absent, otherwise the live XmlBoolean in the document.
			target = (XmlBoolean) get_store().find_element_user(LOGICAL_AND_FLAG_QNAME, 0);
			return target;
		}
	}

	/**
	 * Sets the "LOGICAL_AND_FLAG" element
	 */
	public void setLOGICALANDFLAG(boolean logicalandflag) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Creates the flag element when it is missing, then writes the boolean, so even
			// setting false makes the element present; after that, xgetLOGICALANDFLAG no longer
			// returns null.
			target = (SimpleValue) get_store().find_element_user(LOGICAL_AND_FLAG_QNAME, 0);
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(LOGICAL_AND_FLAG_QNAME);
			}
			target.setBooleanValue(logicalandflag);
		}
	}

	/**
	 * Sets (as xml) the "LOGICAL_AND_FLAG" element
	 */
	public void xsetLOGICALANDFLAG(XmlBoolean logicalandflag) {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			// Same find-or-create as setLOGICALANDFLAG, with the value taken from the given
			// XmlBoolean.
			target = (XmlBoolean) get_store().find_element_user(LOGICAL_AND_FLAG_QNAME, 0);
			if (target == null) {
				target = (XmlBoolean) get_store().add_element_user(LOGICAL_AND_FLAG_QNAME);
			}
			target.set(logicalandflag);
		}
	}

	/**
	 * Gets the "name" attribute
	 */
	public String getName() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Attribute lookup has no index; null means there is no name attribute.
			target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "name" attribute
	 */
	public XmlString xgetName() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
			return target;
		}
	}

	/**
	 * Sets the "name" attribute
	 */
	public void setName(String name) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Adds the attribute on first use and overwrites its value afterwards.
			target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(NAME_QNAME);
			}
			target.setStringValue(name);
		}
	}

	/**
	 * Sets (as xml) the "name" attribute
	 */
	public void xsetName(XmlString name) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(NAME_QNAME);
			}
			target.set(name);
		}
	}
}
