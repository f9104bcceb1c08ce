package com.bea.propagation.security.xmlbeans.appScopedRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USER;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.USERS;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML USERS(@http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0).
 *
 * This is a complex type.
 */
public class USERSImpl extends XmlComplexContentImpl implements USERS {
	private static final long serialVersionUID = 1L;

	public USERSImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName USER_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "USER");

	/**
	 * Gets array of all "USER" elements
	 */
	public USER[] getUSERArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// A new array is built on each call, so changing it leaves the document unchanged. Its
			// entries are still the live USER elements.
			get_store().find_all_element_users(USER_QNAME, targetList);
			USER[] result = new USER[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "USER" element
	 */
	public USER getUSERArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			// An index outside 0..size-1 gives IndexOutOfBoundsException rather than null.
			target = (USER) get_store().find_element_user(USER_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "USER" element
	 */
	public int sizeOfUSERArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(USER_QNAME);
		}
	}

	/**
	 * Sets array of all "USER" element
	 */
	public void setUSERArray(USER[] userArray) {
		check_orphaned();
		// Replaces the whole list of USER children with the given array's contents, in array
		// order.
		arraySetterHelper(userArray, USER_QNAME);
	}

	/**
	 * Sets ith "USER" element
	 */
	public void setUSERArray(int i, USER user) {
		// Kind 2 addresses the existing USER at position i. To grow the list, use insertNewUSER or
		// addNewUSER.
		generatedSetterHelperImpl(user, USER_QNAME, i, (short) 2);
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "USER" element
	 */
	public USER insertNewUSER(int i) {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			// The USER previously at i, and every one after it, moves up one position.
			target = (USER) get_store().insert_element_user(USER_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "USER" element
	 */
	public USER addNewUSER() {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			target = (USER) get_store().add_element_user(USER_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "USER" element
	 */
	public void removeUSER(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later USER elements shift down one position, so indexes held by callers become
			// stale.
			get_store().remove_element(USER_QNAME, i);
		}
	}
}
