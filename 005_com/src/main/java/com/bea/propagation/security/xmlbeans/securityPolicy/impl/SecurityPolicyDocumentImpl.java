/*
 * Binds an XML document whose root is a SecurityPolicy element to typed Java accessors. Each child
 * element of that root, and its resourceId attribute, gets get, set and add methods. Every
 * accessor works through the node store of the XmlBeans base class. Reads look up the first child
 * with a fixed qualified name, and writes either reuse that child or append a new one. Setters
 * taking a child object hand off to the library's setter helper, while the other accessors lock
 * the shared monitor and check that the object is still attached before touching the store. The
 * outer class holds only the root, and the nested class holds the policy's content.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

import com.bea.propagation.security.xmlbeans.securityPolicy.CAPABILITY;
import com.bea.propagation.security.xmlbeans.securityPolicy.ENTAPP;
import com.bea.propagation.security.xmlbeans.securityPolicy.GROUPS;
import com.bea.propagation.security.xmlbeans.securityPolicy.POLICYUSER;
import com.bea.propagation.security.xmlbeans.securityPolicy.ROLEDEPENDENCIES;
import com.bea.propagation.security.xmlbeans.securityPolicy.ROLES;
import com.bea.propagation.security.xmlbeans.securityPolicy.SecurityPolicyDocument;
import com.bea.propagation.security.xmlbeans.securityPolicy.USERS;
import com.bea.propagation.security.xmlbeans.securityPolicy.WEBAPP;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one SecurityPolicy element.
 *
 * This is a complex type.
 */
public class SecurityPolicyDocumentImpl extends XmlComplexContentImpl implements SecurityPolicyDocument {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Passes the schema type to the base class, which uses it to choose the Java type of each
	 * child node the store creates; the casts in the accessors below rely on that choice.
	 */
	public SecurityPolicyDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Children are matched on both namespace and local name, so a SecurityPolicy element in
	 * another namespace is not found by these accessors.
	 */
	private static final QName SECURITY_POLICY_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "SecurityPolicy");

	/**
	 * Gets the "SecurityPolicy" element
	 */
	@Override
	public SecurityPolicy getSecurityPolicy() {
		// Store access happens under the monitor of the whole XML tree, so a concurrent write on
		// another node of the same document cannot interleave with this lookup.
		synchronized (monitor()) {
			// Throws if this object has been detached from its document, instead of reading from a
			// store it no longer belongs to.
			check_orphaned();
			SecurityPolicy target = null;
			// Index 0 picks the first matching child; when there is none the store returns null,
			// and that null reaches the caller unchanged.
			target = (SecurityPolicy) get_store().find_element_user(SECURITY_POLICY_QNAME, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "SecurityPolicy" element
	 */
	@Override
	public void setSecurityPolicy(SecurityPolicy securityPolicy) {
		// The short 1 selects the helper's single-element mode, which overwrites the child at
		// index 0 with the given value and creates it first when absent. Only the first occurrence
		// is ever replaced.
		generatedSetterHelperImpl(securityPolicy, SECURITY_POLICY_QNAME, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "SecurityPolicy" element
	 */
	@Override
	public SecurityPolicy addNewSecurityPolicy() {
		synchronized (monitor()) {
			check_orphaned();
			SecurityPolicy target = null;
			// Appends without checking for an existing child: calling this twice leaves two
			// SecurityPolicy children, and getSecurityPolicy keeps returning the first.
			target = (SecurityPolicy) get_store().add_element_user(SECURITY_POLICY_QNAME);
			return target;
		}
	}

	/**
	 * An XML SecurityPolicy element.
	 *
	 * This is a complex type.
	 */
	public static class SecurityPolicyImpl extends XmlComplexContentImpl implements SecurityPolicy {
		private static final long serialVersionUID = 1L;

		public SecurityPolicyImpl(SchemaType sType) {
			super(sType);
		}

		/**
		 * Every child element name shares the document's namespace; a child written with a
		 * different namespace is invisible to these accessors.
		 */
		private static final QName RESOURCE_ID_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "RESOURCE_ID");
		private static final QName ENT_APP_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "ENT_APP");
		private static final QName WEB_APP_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "WEB_APP");
		private static final QName USERS_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "USERS");
		private static final QName GROUPS_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "GROUPS");
		private static final QName ROLES_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "ROLES");
		private static final QName ROLE_DEPENDENCIES_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "ROLE_DEPENDENCIES");
		private static final QName CAPABILITY_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "CAPABILITY");
		private static final QName DESCRIPTION_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "DESCRIPTION");
		private static final QName POLICY_USER_QNAME = new QName(
				"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "POLICY_USER");
		/**
		 * This attribute name has no namespace, so resourceId must appear unprefixed. It is stored
		 * apart from the RESOURCE_ID child: for resourceId="a" with a RESOURCE_ID child holding b,
		 * getResourceId returns a and getRESOURCEID returns b.
		 */
		private static final QName RESOURCE_ID_ATTR_QNAME = new QName("", "resourceId");

		/**
		 * Gets the "RESOURCE_ID" element
		 */
		@Override
		public String getRESOURCEID() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Only the first RESOURCE_ID child is read; its text comes back as a plain string,
				// and null signals that the element is absent.
				target = (SimpleValue) get_store().find_element_user(RESOURCE_ID_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "RESOURCE_ID" element
		 */
		@Override
		public XmlString xgetRESOURCEID() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Returns the store's own typed node rather than its text, so a caller can inspect
				// or change the element in place; null again means the element is absent.
				target = (XmlString) get_store().find_element_user(RESOURCE_ID_QNAME, 0);
				return target;
			}
		}

		/**
		 * Sets the "RESOURCE_ID" element
		 */
		@Override
		public void setRESOURCEID(String resourceid) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Find-or-create: the first existing RESOURCE_ID child is overwritten, otherwise
				// one is appended, so this setter never adds a second one.
				target = (SimpleValue) get_store().find_element_user(RESOURCE_ID_QNAME, 0);
				if (target == null) {
					target = (SimpleValue) get_store().add_element_user(RESOURCE_ID_QNAME);
				}
				target.setStringValue(resourceid);
			}
		}

		/**
		 * Sets (as xml) the "RESOURCE_ID" element
		 */
		@Override
		public void xsetRESOURCEID(XmlString resourceid) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_element_user(RESOURCE_ID_QNAME, 0);
				if (target == null) {
					target = (XmlString) get_store().add_element_user(RESOURCE_ID_QNAME);
				}
				// XmlObject.set copies the value of the argument into the node found or created
				// above; the argument object itself is not inserted into this tree.
				target.set(resourceid);
			}
		}

		/**
		 * Gets the "ENT_APP" element
		 */
		@Override
		public ENTAPP getENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				ENTAPP target = null;
				// Returns the store's node for the first ENT_APP child, or null when none exists.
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
		@Override
		public boolean isSetENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				// Counts every ENT_APP child, not just the first, so any count above zero reports
				// true.
				return get_store().count_elements(ENT_APP_QNAME) != 0;
			}
		}

		/**
		 * Sets the "ENT_APP" element
		 */
		@Override
		public void setENTAPP(ENTAPP entapp) {
			// Same single-element mode as the other object setters: index 0 is replaced, or
			// created when missing.
			generatedSetterHelperImpl(entapp, ENT_APP_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "ENT_APP" element
		 */
		@Override
		public ENTAPP addNewENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				ENTAPP target = null;
				// Appends even when an ENT_APP child already exists; the getter and the setter
				// keep addressing only the first of them.
				target = (ENTAPP) get_store().add_element_user(ENT_APP_QNAME);
				return target;
			}
		}

		/**
		 * Unsets the "ENT_APP" element
		 */
		@Override
		public void unsetENTAPP() {
			synchronized (monitor()) {
				check_orphaned();
				// Removes only the first ENT_APP child. If addNewENTAPP was called twice, one
				// child remains and isSetENTAPP still returns true.
				get_store().remove_element(ENT_APP_QNAME, 0);
			}
		}

		/**
		 * Gets the "WEB_APP" element
		 */
		@Override
		public WEBAPP getWEBAPP() {
			synchronized (monitor()) {
				check_orphaned();
				WEBAPP target = null;
				// Unlike ENT_APP, this child has no isSet or unset method in this class, so a
				// caller tests presence by checking this getter for null.
				target = (WEBAPP) get_store().find_element_user(WEB_APP_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Sets the "WEB_APP" element
		 */
		@Override
		public void setWEBAPP(WEBAPP webapp) {
			// Replaces the first WEB_APP child with the given value, or creates it when there is
			// none.
			generatedSetterHelperImpl(webapp, WEB_APP_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "WEB_APP" element
		 */
		@Override
		public WEBAPP addNewWEBAPP() {
			synchronized (monitor()) {
				check_orphaned();
				WEBAPP target = null;
				// Appends a new WEB_APP child even if one exists; later reads still see the first.
				target = (WEBAPP) get_store().add_element_user(WEB_APP_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "USERS" element
		 */
		@Override
		public USERS getUSERS() {
			synchronized (monitor()) {
				check_orphaned();
				USERS target = null;
				// Looks up the first USERS child by name; the individual USER entries are reached
				// through the returned object, not through this class.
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
		@Override
		public void setUSERS(USERS users) {
			generatedSetterHelperImpl(users, USERS_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "USERS" element
		 */
		@Override
		public USERS addNewUSERS() {
			synchronized (monitor()) {
				check_orphaned();
				USERS target = null;
				// A second call appends a second USERS container rather than returning the
				// existing one.
				target = (USERS) get_store().add_element_user(USERS_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "GROUPS" element
		 */
		@Override
		public GROUPS getGROUPS() {
			synchronized (monitor()) {
				check_orphaned();
				GROUPS target = null;
				// Null when the policy has no GROUPS child.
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
		@Override
		public void setGROUPS(GROUPS groups) {
			generatedSetterHelperImpl(groups, GROUPS_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "GROUPS" element
		 */
		@Override
		public GROUPS addNewGROUPS() {
			synchronized (monitor()) {
				check_orphaned();
				GROUPS target = null;
				// Appends unconditionally, like the other addNew methods.
				target = (GROUPS) get_store().add_element_user(GROUPS_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "ROLES" element
		 */
		@Override
		public ROLES getROLES() {
			synchronized (monitor()) {
				check_orphaned();
				ROLES target = null;
				// Null when the policy has no ROLES child.
				target = (ROLES) get_store().find_element_user(ROLES_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Sets the "ROLES" element
		 */
		@Override
		public void setROLES(ROLES roles) {
			generatedSetterHelperImpl(roles, ROLES_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "ROLES" element
		 */
		@Override
		public ROLES addNewROLES() {
			synchronized (monitor()) {
				check_orphaned();
				ROLES target = null;
				// Appends unconditionally; check getROLES first to avoid duplicate ROLES
				// containers.
				target = (ROLES) get_store().add_element_user(ROLES_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "ROLE_DEPENDENCIES" element
		 */
		@Override
		public ROLEDEPENDENCIES getROLEDEPENDENCIES() {
			synchronized (monitor()) {
				check_orphaned();
				ROLEDEPENDENCIES target = null;
				// Null when the policy has no ROLE_DEPENDENCIES child.
				target = (ROLEDEPENDENCIES) get_store().find_element_user(ROLE_DEPENDENCIES_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Sets the "ROLE_DEPENDENCIES" element
		 */
		@Override
		public void setROLEDEPENDENCIES(ROLEDEPENDENCIES roledependencies) {
			generatedSetterHelperImpl(roledependencies, ROLE_DEPENDENCIES_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "ROLE_DEPENDENCIES" element
		 */
		@Override
		public ROLEDEPENDENCIES addNewROLEDEPENDENCIES() {
			synchronized (monitor()) {
				check_orphaned();
				ROLEDEPENDENCIES target = null;
				// Appends a new empty ROLE_DEPENDENCIES child regardless of existing ones.
				target = (ROLEDEPENDENCIES) get_store().add_element_user(ROLE_DEPENDENCIES_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "CAPABILITY" element
		 */
		@Override
		public CAPABILITY getCAPABILITY() {
			synchronized (monitor()) {
				check_orphaned();
				CAPABILITY target = null;
				// Null when the policy has no CAPABILITY child.
				target = (CAPABILITY) get_store().find_element_user(CAPABILITY_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Sets the "CAPABILITY" element
		 */
		@Override
		public void setCAPABILITY(CAPABILITY capability) {
			generatedSetterHelperImpl(capability, CAPABILITY_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "CAPABILITY" element
		 */
		@Override
		public CAPABILITY addNewCAPABILITY() {
			synchronized (monitor()) {
				check_orphaned();
				CAPABILITY target = null;
				// Appends a new empty CAPABILITY child regardless of existing ones.
				target = (CAPABILITY) get_store().add_element_user(CAPABILITY_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "DESCRIPTION" element
		 */
		@Override
		public String getDESCRIPTION() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Reads the text of the first DESCRIPTION child in the same way as getRESOURCEID;
				// null means the element is absent.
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
		@Override
		public XmlString xgetDESCRIPTION() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Returns the typed node so a caller can work with the element itself; null when
				// absent.
				target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
				return target;
			}
		}

		/**
		 * Sets the "DESCRIPTION" element
		 */
		@Override
		public void setDESCRIPTION(String description) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Find-or-create, as for RESOURCE_ID: the existing first DESCRIPTION child is
				// reused before any new one is appended.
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
		@Override
		public void xsetDESCRIPTION(XmlString description) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
				if (target == null) {
					target = (XmlString) get_store().add_element_user(DESCRIPTION_QNAME);
				}
				// Copies the argument's value into the node found or created above.
				target.set(description);
			}
		}

		/**
		 * Gets the "POLICY_USER" element
		 */
		@Override
		public POLICYUSER getPOLICYUSER() {
			synchronized (monitor()) {
				check_orphaned();
				POLICYUSER target = null;
				// Null when the policy has no POLICY_USER child.
				target = (POLICYUSER) get_store().find_element_user(POLICY_USER_QNAME, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Sets the "POLICY_USER" element
		 */
		@Override
		public void setPOLICYUSER(POLICYUSER policyuser) {
			generatedSetterHelperImpl(policyuser, POLICY_USER_QNAME, 0, (short) 1);
		}

		/**
		 * Appends and returns a new empty "POLICY_USER" element
		 */
		@Override
		public POLICYUSER addNewPOLICYUSER() {
			synchronized (monitor()) {
				check_orphaned();
				POLICYUSER target = null;
				// Appends unconditionally; the getter and the setter address only the first
				// POLICY_USER child.
				target = (POLICYUSER) get_store().add_element_user(POLICY_USER_QNAME);
				return target;
			}
		}

		/**
		 * Gets the "resourceId" attribute
		 */
		@Override
		public String getResourceId() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Attributes are looked up by name alone, with no index, because an element can
				// carry at most one attribute with a given name.
				target = (SimpleValue) get_store().find_attribute_user(RESOURCE_ID_ATTR_QNAME);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "resourceId" attribute
		 */
		@Override
		public XmlString xgetResourceId() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Returns the attribute's typed node, or null when the element has no resourceId
				// attribute.
				target = (XmlString) get_store().find_attribute_user(RESOURCE_ID_ATTR_QNAME);
				return target;
			}
		}

		/**
		 * Sets the "resourceId" attribute
		 */
		@Override
		public void setResourceId(String resourceId) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				// Reuses the existing attribute if present; add_attribute_user is reached only
				// when the attribute is missing.
				target = (SimpleValue) get_store().find_attribute_user(RESOURCE_ID_ATTR_QNAME);
				if (target == null) {
					target = (SimpleValue) get_store().add_attribute_user(RESOURCE_ID_ATTR_QNAME);
				}
				target.setStringValue(resourceId);
			}
		}

		/**
		 * Sets (as xml) the "resourceId" attribute
		 */
		@Override
		public void xsetResourceId(XmlString resourceId) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				// Same find-or-create order as setResourceId, but copies the argument's value with
				// set instead of writing a string.
				target = (XmlString) get_store().find_attribute_user(RESOURCE_ID_ATTR_QNAME);
				if (target == null) {
					target = (XmlString) get_store().add_attribute_user(RESOURCE_ID_ATTR_QNAME);
				}
				target.set(resourceId);
			}
		}
	}
}
