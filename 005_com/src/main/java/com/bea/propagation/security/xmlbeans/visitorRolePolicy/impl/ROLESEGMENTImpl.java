/*
 * Reads and writes one ROLE_SEGMENT element, which has a SEGMENT_DOC text child, a
 * LOGICAL_AND_FLAG boolean child and an unqualified name attribute. Each property has two forms:
 * the plain getters and setters convert to String or boolean, while the x-prefixed ones work on
 * the typed XmlString or XmlBoolean node in the store. Getters look only at the first match (index
 * 0) and report absence as null or false. Setters reuse that node or create it, so setting a
 * property again never duplicates it. Every method runs under monitor() after check_orphaned().
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

public class ROLESEGMENTImpl extends XmlComplexContentImpl implements
		ROLESEGMENT {
	private static final long serialVersionUID = 1L;

	public ROLESEGMENTImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName SEGMENTDOC_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
			"SEGMENT_DOC");
	private static final QName LOGICALANDFLAG_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
			"LOGICAL_AND_FLAG");
	/**
	 * The empty namespace makes name an unqualified attribute, unlike the element QNames above,
	 * which carry the policy namespace.
	 */
	private static final QName NAME_QNAME = new QName("", "name");

	public String getSEGMENTDOC() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(
					SEGMENTDOC_QNAME, 0);
			if (target == null) {
				// A missing SEGMENT_DOC yields null, so callers can tell "absent" apart from an
				// empty string.
				return null;
			}
			return target.getStringValue();
		}
	}

	public XmlString xgetSEGMENTDOC() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_element_user(
					SEGMENTDOC_QNAME, 0);
			// Returns the live XmlString node, or null when the element is absent; edits made
			// through it change the document directly.
			return target;
		}
	}

	public void setSEGMENTDOC(String segmentdoc) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(
					SEGMENTDOC_QNAME, 0);
			// Create on demand: the first set adds the element, and later sets overwrite that same
			// node.
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(
						SEGMENTDOC_QNAME);
			}
			target.setStringValue(segmentdoc);
		}
	}

	public void xsetSEGMENTDOC(XmlString segmentdoc) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_element_user(
					SEGMENTDOC_QNAME, 0);
			if (target == null) {
				target = (XmlString) get_store().add_element_user(
						SEGMENTDOC_QNAME);
			}
			// set copies the value of the given XmlString into this document's node, so the
			// argument stays independent afterwards.
			target.set(segmentdoc);
		}
	}

	public boolean getLOGICALANDFLAG() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(
					LOGICALANDFLAG_QNAME, 0);
			if (target == null) {
				// An absent flag reads as false, just like an explicit false; xgetLOGICALANDFLAG
				// returns null when absent and can tell the two apart.
				return false;
			}
			return target.getBooleanValue();
		}
	}

	public XmlBoolean xgetLOGICALANDFLAG() {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			target = (XmlBoolean) get_store().find_element_user(
					LOGICALANDFLAG_QNAME, 0);
			return target;
		}
	}

	public void setLOGICALANDFLAG(boolean logicalandflag) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_element_user(
					LOGICALANDFLAG_QNAME, 0);
			// Without this branch, setting the flag on a segment that lacks it would fail on a
			// null target.
			if (target == null) {
				target = (SimpleValue) get_store().add_element_user(
						LOGICALANDFLAG_QNAME);
			}
			target.setBooleanValue(logicalandflag);
		}
	}

	public void xsetLOGICALANDFLAG(XmlBoolean logicalandflag) {
		synchronized (monitor()) {
			check_orphaned();
			XmlBoolean target = null;
			target = (XmlBoolean) get_store().find_element_user(
					LOGICALANDFLAG_QNAME, 0);
			if (target == null) {
				target = (XmlBoolean) get_store().add_element_user(
						LOGICALANDFLAG_QNAME);
			}
			target.set(logicalandflag);
		}
	}

	public String getName() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// name is stored as an attribute of ROLE_SEGMENT, so it is looked up with
			// find_attribute_user and not find_element_user.
			target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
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
			target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
			return target;
		}
	}

	public void setName(String name) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(
						NAME_QNAME);
			}
			target.setStringValue(name);
		}
	}

	public void xsetName(XmlString name) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
			if (target == null) {
				// The attribute is created only when missing; an existing one is reused, so a
				// segment carries at most one name.
				target = (XmlString) get_store().add_attribute_user(NAME_QNAME);
			}
			target.set(name);
		}
	}
}
