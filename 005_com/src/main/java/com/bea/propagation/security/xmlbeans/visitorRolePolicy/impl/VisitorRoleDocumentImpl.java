/*
 * Backs a visitor-role policy document: the outer class holds the root VisitorRole element, and
 * the nested VisitorRoleImpl exposes that element's content. A role has ENT_APP, WEB_APP, USERS,
 * GROUPS and ROLE_SEGMENT complex children, a DESCRIPTION text child and an unqualified name
 * attribute. Complex children are reached through get, set and addNew methods, and only ENT_APP
 * also offers isSet and unset. Methods that use get_store() directly run under monitor() after
 * check_orphaned(), while the complex-child setters hand off to generatedSetterHelperImpl.
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.visitorRolePolicy.ENTAPP;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.WEBAPP;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

public class VisitorRoleDocumentImpl extends XmlComplexContentImpl implements
		VisitorRoleDocument {
	private static final long serialVersionUID = 1L;

	public VisitorRoleDocumentImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName VISITORROLE_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
			"VisitorRole");

	public VisitorRole getVisitorRole() {
		synchronized (monitor()) {
			check_orphaned();
			VisitorRole target = null;
			target = (VisitorRole) get_store().find_element_user(
					VISITORROLE_QNAME, 0);
			// Null means the document has no VisitorRole root yet, and addNewVisitorRole must
			// create one before it can be filled in.
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	public void setVisitorRole(VisitorRole visitorRole) {
		// Kind 1 is the XMLBeans singleton setter mode: the first VisitorRole is found, or added
		// if absent, and then takes a copy of the argument's content.
		generatedSetterHelperImpl(visitorRole, VISITORROLE_QNAME, 0,
				(short) 1);
	}

	public VisitorRole addNewVisitorRole() {
		synchronized (monitor()) {
			check_orphaned();
			VisitorRole target = null;
			// add_element_user always appends, so calling this when a root already exists leaves a
			// second one that getVisitorRole, which reads index 0, does not return.
			target = (VisitorRole) get_store().add_element_user(
					VISITORROLE_QNAME);
			return target;
		}
	}

	/**
	 * An XML VisitorRole(@http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0).
	 * 
	 * This is a complex type.
	 */
	public static class VisitorRoleImpl extends XmlComplexContentImpl implements
			VisitorRole {
		private static final long serialVersionUID = 1L;

		public VisitorRoleImpl(SchemaType sType) {
			super(sType);
		}

		/**
		 * Every child element name shares the policy namespace, and only the name attribute below
		 * is unqualified.
		 */
		private static final QName ENTAPP_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
				"ENT_APP");
		private static final QName WEBAPP_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
				"WEB_APP");
		private static final QName USERS_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
				"USERS");
		private static final QName GROUPS_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
				"GROUPS");
		private static final QName ROLESEGMENT_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
				"ROLE_SEGMENT");
		private static final QName DESCRIPTION_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0",
				"DESCRIPTION");
		private static final QName NAME_QNAME = new QName("", "name");

		public ENTAPP getENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				ENTAPP target = null;
				target = (ENTAPP) get_store().find_element_user(ENTAPP_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		public boolean isSetENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				// True as soon as at least one ENT_APP child exists, which is exactly the case
				// where getENTAPP returns non-null.
				return get_store().count_elements(ENTAPP_QNAME) != 0;
			}
		}

		public void setENTAPP(ENTAPP entapp) {
			// Singleton mode replaces the content of the first ENT_APP with a copy of entapp,
			// creating the element when none exists; later edits to entapp do not reach this
			// document.
			generatedSetterHelperImpl(entapp, ENTAPP_QNAME, 0,
					(short) 1);
		}

		public ENTAPP addNewENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				ENTAPP target = null;
				target = (ENTAPP) get_store().add_element_user(
						ENTAPP_QNAME);
				return target;
			}
		}

		public void unsetENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				// Removes the first ENT_APP, the same one that getENTAPP reads at index 0.
				get_store().remove_element(ENTAPP_QNAME, 0);
			}
		}

		public WEBAPP getWEBAPP() {
			synchronized (monitor()) {
				check_orphaned();
				WEBAPP target = null;
				target = (WEBAPP) get_store().find_element_user(WEBAPP_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		public void setWEBAPP(WEBAPP webapp) {
			generatedSetterHelperImpl(webapp, WEBAPP_QNAME, 0,
					(short) 1);
		}

		public WEBAPP addNewWEBAPP() {
			synchronized (monitor()) {
				check_orphaned();
				WEBAPP target = null;
				// Appends a fresh empty WEB_APP even when one exists already; a second one would
				// stay hidden from getWEBAPP, which reads index 0.
				target = (WEBAPP) get_store().add_element_user(WEBAPP_QNAME);
				return target;
			}
		}

		public USERS getUSERS() {
			synchronized (monitor()) {
				check_orphaned();
				USERS target = null;
				target = (USERS) get_store().find_element_user(USERS_QNAME, 0);
				// Null means no USERS container at all, which differs from an empty container
				// whose sizeOfUSERArray is 0.
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		public void setUSERS(USERS users) {
			generatedSetterHelperImpl(users, USERS_QNAME, 0,
					(short) 1);
		}

		public USERS addNewUSERS() {
			synchronized (monitor()) {
				check_orphaned();
				USERS target = null;
				target = (USERS) get_store().add_element_user(USERS_QNAME);
				return target;
			}
		}

		public GROUPS getGROUPS() {
			synchronized (monitor()) {
				check_orphaned();
				GROUPS target = null;
				target = (GROUPS) get_store().find_element_user(GROUPS_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * The given list container is copied wholesale, including its GROUP entries, into the
		 * first GROUPS child.
		 */
		public void setGROUPS(GROUPS groups) {
			generatedSetterHelperImpl(groups, GROUPS_QNAME, 0,
					(short) 1);
		}

		public GROUPS addNewGROUPS() {
			synchronized (monitor()) {
				check_orphaned();
				GROUPS target = null;
				target = (GROUPS) get_store().add_element_user(GROUPS_QNAME);
				return target;
			}
		}

		public ROLESEGMENT getROLESEGMENT() {
			synchronized (monitor()) {
				check_orphaned();
				ROLESEGMENT target = null;
				target = (ROLESEGMENT) get_store().find_element_user(
						ROLESEGMENT_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		public void setROLESEGMENT(ROLESEGMENT rolesegment) {
			// The segment's content, including its name attribute, is copied into this role's
			// first ROLE_SEGMENT, so the argument stays independent.
			generatedSetterHelperImpl(rolesegment, ROLESEGMENT_QNAME, 0,
					(short) 1);
		}

		public ROLESEGMENT addNewROLESEGMENT() {
			synchronized (monitor()) {
				check_orphaned();
				ROLESEGMENT target = null;
				target = (ROLESEGMENT) get_store().add_element_user(
						ROLESEGMENT_QNAME);
				return target;
			}
		}

		public String getDESCRIPTION() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_element_user(
						DESCRIPTION_QNAME, 0);
				// An absent DESCRIPTION yields null and not an empty string.
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		public XmlString xgetDESCRIPTION() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_element_user(
						DESCRIPTION_QNAME, 0);
				// Null when no DESCRIPTION exists; a non-null result is the live node, so setting
				// its value edits the document.
				return target;
			}
		}

		public void setDESCRIPTION(String description) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_element_user(
						DESCRIPTION_QNAME, 0);
				// DESCRIPTION is created on first use, so repeated calls overwrite one element
				// instead of adding more.
				if (target == null) {
					target = (SimpleValue) get_store().add_element_user(
							DESCRIPTION_QNAME);
				}
				target.setStringValue(description);
			}
		}

		public void xsetDESCRIPTION(XmlString description) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_element_user(
						DESCRIPTION_QNAME, 0);
				if (target == null) {
					target = (XmlString) get_store().add_element_user(
							DESCRIPTION_QNAME);
				}
				target.set(description);
			}
		}

		public String getName() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(
						NAME_QNAME);
				// A role with no name attribute returns null here.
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
				target = (XmlString) get_store().find_attribute_user(
						NAME_QNAME);
				return target;
			}
		}

		public void setName(String name) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue) get_store().find_attribute_user(
						NAME_QNAME);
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
				// An existing attribute is reused, and add_attribute_user runs only when none is
				// present, so the role keeps a single name.
				if (target == null) {
					target = (XmlString) get_store().add_attribute_user(
							NAME_QNAME);
				}
				target.set(name);
			}
		}
	}
}
