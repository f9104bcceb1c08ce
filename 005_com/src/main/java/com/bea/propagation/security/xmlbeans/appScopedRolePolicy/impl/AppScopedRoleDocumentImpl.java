/*
 * Maps an XML document whose root is one AppScopedRole element onto typed Java accessors backed by
 * the XmlBeans store. The outer class reaches that root. The nested AppScopedRoleImpl reads and
 * writes the root's ENT_APP, USERS, GROUPS and ROLE_SEGMENT children as live typed objects, and
 * its DESCRIPTION element and name attribute as strings or XmlString values. Each accessor either
 * takes the store's monitor lock and calls check_orphaned before touching the store, or hands off
 * to an XmlBeans setter helper. Element lookups always use index 0, so where several same-named
 * children exist, only the first is read, replaced or removed.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ENTAPP;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.GROUPS;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one AppScopedRole(@http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0) element.
 *
 * This is a complex type.
 */
public class AppScopedRoleDocumentImpl extends XmlComplexContentImpl implements AppScopedRoleDocument {
	private static final long serialVersionUID = 1L;

	public AppScopedRoleDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * This is the key for every lookup of the root element; the namespace and local name must both
	 * match the parsed document, otherwise getAppScopedRole finds nothing and returns null.
	 */
	private static final QName APP_SCOPED_ROLE_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "AppScopedRole");

	/**
	 * Gets the "AppScopedRole" element
	 */
	public com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument.AppScopedRole getAppScopedRole() {
		// The monitor is shared with the other objects of the same document, so this read is
		// serialized with writes made through any of them.
		synchronized (monitor()) {
			// Throws if this object has been detached from its document, so a stale reference
			// fails here instead of reading a store it no longer belongs to.
			check_orphaned();
			com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument.AppScopedRole target = null;
			// Index 0 picks the first AppScopedRole child; when there is none, the store gives
			// null, which is passed back unchanged.
			target = (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument.AppScopedRole) get_store()
					.find_element_user(APP_SCOPED_ROLE_QNAME, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "AppScopedRole" element
	 */
	public void setAppScopedRole(
			com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument.AppScopedRole appScopedRole) {
		// Kind 1 is the singleton mode: the element at index 0 is replaced when present and
		// created when absent, so calling this again does not add a second AppScopedRole.
		generatedSetterHelperImpl(appScopedRole, APP_SCOPED_ROLE_QNAME, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "AppScopedRole" element
	 */
	public com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument.AppScopedRole addNewAppScopedRole() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument.AppScopedRole target = null;
			// Appends even when an AppScopedRole already exists, and getAppScopedRole keeps
			// returning the first one, so fill the new element through the returned object.
			target = (com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument.AppScopedRole) get_store()
					.add_element_user(APP_SCOPED_ROLE_QNAME);
			return target;
		}
	}

	/**
	 * An XML AppScopedRole(@http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0).
	 *
	 * This is a complex type.
	 */
	public static class AppScopedRoleImpl extends XmlComplexContentImpl implements
			AppScopedRoleDocument.AppScopedRole {
		private static final long serialVersionUID = 1L;

		public AppScopedRoleImpl(SchemaType sType) {
			super(sType);
		}

		/**
		 * Every child element is looked up in the same namespace as the root; a child written
		 * under another namespace is not matched by any accessor here.
		 */
		private static final QName ENT_APP_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "ENT_APP");
		private static final QName USERS_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "USERS");
		private static final QName GROUPS_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "GROUPS");
		private static final QName ROLE_SEGMENT_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "ROLE_SEGMENT");
		private static final QName DESCRIPTION_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "DESCRIPTION");
		/**
		 * Used only with the attribute lookups below, so it never matches a child element named
		 * name.
		 */
		private static final QName NAME_QNAME = new QName("", "name");

		/**
		 * Gets the "ENT_APP" element
		 */
		public ENTAPP getENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				ENTAPP target = null;
				target = (ENTAPP) get_store().find_element_user(ENT_APP_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * True if has "ENT_APP" element
		 */
		public boolean isSetENTAPP() {
			// Only ENT_APP has isSet and unset in this class; for USERS, GROUPS and ROLE_SEGMENT,
			// a null from the getter is the presence test.
			synchronized (monitor()) {
				check_orphaned();
				// Counts every ENT_APP child, so this is true for one or more, not just exactly
				// one.
				return get_store().count_elements(ENT_APP_QNAME) != 0;
			}
		}

		/**
		 * Sets the "ENT_APP" element
		 */
		public void setENTAPP(ENTAPP entapp) {
			// Singleton mode, as for the root: replaces or creates the ENT_APP at index 0.
			generatedSetterHelperImpl(entapp, ENT_APP_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "ENT_APP" element
		 */
		public ENTAPP addNewENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				ENTAPP target = null;
				// Appends another ENT_APP if one already exists; getENTAPP, setENTAPP and
				// unsetENTAPP keep acting on the first.
				target = (ENTAPP) get_store().add_element_user(ENT_APP_QNAME);
				return target;
			}
		}

		/**
		 * Unsets the "ENT_APP" element
		 */
		public void unsetENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				// Removes only the first ENT_APP; any later one moves up to index 0.
				get_store().remove_element(ENT_APP_QNAME, 0);
			}
		}

		/**
		 * Gets the "USERS" element
		 */
		public USERS getUSERS() {
			synchronized (monitor()) {
				check_orphaned();
				USERS target = null;
				target = (USERS) get_store().find_element_user(USERS_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Sets the "USERS" element
		 */
		public void setUSERS(USERS users) {
			generatedSetterHelperImpl(users, USERS_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "USERS" element
		 */
		public USERS addNewUSERS() {
			synchronized (monitor()) {
				check_orphaned();
				USERS target = null;
				// Each call adds a USERS child, and this class has no method that removes USERS,
				// so an extra one cannot be taken out through these accessors.
				target = (USERS) get_store().add_element_user(USERS_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "GROUPS" element
		 */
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
		 * Sets the "GROUPS" element
		 */
		public void setGROUPS(GROUPS groups) {
			generatedSetterHelperImpl(groups, GROUPS_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "GROUPS" element
		 */
		public GROUPS addNewGROUPS() {
			synchronized (monitor()) {
				check_orphaned();
				GROUPS target = null;
				// Like addNewUSERS, each call adds a GROUPS child while getGROUPS still returns
				// the first.
				target = (GROUPS) get_store().add_element_user(GROUPS_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "ROLE_SEGMENT" element
		 */
		public ROLESEGMENT getROLESEGMENT() {
			synchronized (monitor()) {
				check_orphaned();
				ROLESEGMENT target = null;
				target = (ROLESEGMENT) get_store().find_element_user(ROLE_SEGMENT_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Sets the "ROLE_SEGMENT" element
		 */
		public void setROLESEGMENT(ROLESEGMENT rolesegment) {
			// Singleton mode keeps one ROLE_SEGMENT at index 0, unlike addNewROLESEGMENT, which
			// appends.
			generatedSetterHelperImpl(rolesegment, ROLE_SEGMENT_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "ROLE_SEGMENT" element
		 */
		public ROLESEGMENT addNewROLESEGMENT() {
			synchronized (monitor()) {
				check_orphaned();
				ROLESEGMENT target = null;
				target = (ROLESEGMENT) get_store().add_element_user(ROLE_SEGMENT_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "DESCRIPTION" element
		 */
		public String getDESCRIPTION() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Read as a SimpleValue so the text comes back as a Java String; an absent
				// DESCRIPTION yields null.
				target = (SimpleValue) get_store().find_element_user(DESCRIPTION_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "DESCRIPTION" element
		 */
		public XmlString xgetDESCRIPTION() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Returns the live XmlString of the first DESCRIPTION, or null when it is absent;
				// changing the returned object changes the document.
				target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
				return target;
			}
		}

		/**
		 * Sets the "DESCRIPTION" element
		 */
		public void setDESCRIPTION(String description) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Find-or-create at index 0: the first call adds DESCRIPTION and later calls
				// overwrite its text, so repeated calls never add more elements.
				target = (SimpleValue) get_store().find_element_user(DESCRIPTION_QNAME, 0);
				if (target == null) {
					target = (SimpleValue) get_store().add_element_user(DESCRIPTION_QNAME);
				}
				target.setStringValue(description);
			}
		}

		/**
		 * Sets (as xml) the "DESCRIPTION" element
		 */
		public void xsetDESCRIPTION(XmlString description) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Same find-or-create as setDESCRIPTION, but the value comes from the given
				// XmlString through set rather than from a Java String.
				target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
				if (target == null) {
					target = (XmlString) get_store().add_element_user(DESCRIPTION_QNAME);
				}
				target.set(description);
			}
		}

		/**
		 * Gets the "name" attribute
		 */
		public String getName() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// An attribute name occurs at most once per element, so there is no index; null
				// means the name attribute is not present.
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
				// Live XmlString of the attribute, or null when it is absent.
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
				// Same as setName, with the value taken from an XmlString.
				target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
				if (target == null) {
					target = (XmlString) get_store().add_attribute_user(NAME_QNAME);
				}
				target.set(name);
			}
		}
	}
}
