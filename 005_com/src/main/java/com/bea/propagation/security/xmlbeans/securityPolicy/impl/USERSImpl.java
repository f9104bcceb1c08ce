package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

import com.bea.propagation.security.xmlbeans.securityPolicy.USER;
import com.bea.propagation.security.xmlbeans.securityPolicy.USERS;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML USERS element.
 *
 * This is a complex type.
 */
public class USERSImpl extends XmlComplexContentImpl implements USERS {
	private static final long serialVersionUID = 1L;

	public USERSImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName USER_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "USER");

	/**
	 * Gets array of all "USER" elements
	 */
	@Override
	public USER[] getUSERArray() {
		synchronized (monitor()) {
			check_orphaned();
			// The list is filled in document order. With no USER children the result is an empty
			// array, never null.
			List targetList = new ArrayList<>();
			get_store().find_all_element_users(USER_QNAME, targetList);
			USER[] result = new USER[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "USER" element
	 */
	@Override
	public USER getUSERArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			target = (USER) get_store().find_element_user(USER_QNAME, i);
			// An out-of-range index throws instead of returning null: with three USER elements, i
			// = 3 throws.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "USER" element
	 */
	@Override
	public int sizeOfUSERArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(USER_QNAME);
		}
	}

	/**
	 * Sets array of all "USER" element
	 */
	@Override
	public void setUSERArray(USER[] userArray) {
		check_orphaned();
		// Replaces every existing USER child with the elements of userArray, in array order.
		arraySetterHelper(userArray, USER_QNAME);
	}

	/**
	 * Sets ith "USER" element
	 */
	@Override
	public void setUSERArray(int i, USER user) {
		// Kind 2 overwrites the existing ith USER rather than adding one. Use insertNewUSER or
		// addNewUSER to grow the list.
		generatedSetterHelperImpl(user, USER_QNAME, i, (short) 2);
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "USER" element
	 */
	@Override
	public USER insertNewUSER(int i) {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			// Elements at index i and after shift up by one: inserting at 0 into [a, b] gives
			// [new, a, b].
			target = (USER) get_store().insert_element_user(USER_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "USER" element
	 */
	@Override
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
	@Override
	public void removeUSER(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(USER_QNAME, i);
		}
	}
}
