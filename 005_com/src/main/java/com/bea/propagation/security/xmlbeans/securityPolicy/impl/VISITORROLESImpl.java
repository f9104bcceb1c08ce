package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

import com.bea.propagation.security.xmlbeans.securityPolicy.ROLE;
import com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML VISITOR_ROLES element.
 *
 * This is a complex type.
 */
public class VISITORROLESImpl extends XmlComplexContentImpl implements VISITORROLES {
	private static final long serialVersionUID = 1L;

	public VISITORROLESImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName ROLE_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "ROLE");

	/**
	 * Gets array of all "ROLE" elements
	 */
	@Override
	public ROLE[] getROLEArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList<>();
			// Collects all ROLE children in document order. The array is empty, not null, when
			// there are none.
			get_store().find_all_element_users(ROLE_QNAME, targetList);
			ROLE[] result = new ROLE[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "ROLE" element
	 */
	@Override
	public ROLE getROLEArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			ROLE target = null;
			target = (ROLE) get_store().find_element_user(ROLE_QNAME, i);
			// This differs from the singleton getters, which return null. Here a missing index is
			// an error, e.g. i = 2 with two ROLE elements.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "ROLE" element
	 */
	@Override
	public int sizeOfROLEArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(ROLE_QNAME);
		}
	}

	/**
	 * Sets array of all "ROLE" element
	 */
	@Override
	public void setROLEArray(ROLE[] roleArray) {
		check_orphaned();
		// The whole ROLE list is replaced by roleArray's elements, in the same order.
		arraySetterHelper(roleArray, ROLE_QNAME);
	}

	/**
	 * Sets ith "ROLE" element
	 */
	@Override
	public void setROLEArray(int i, ROLE role) {
		// Kind 2 overwrites an existing ROLE at index i rather than adding one.
		generatedSetterHelperImpl(role, ROLE_QNAME, i, (short) 2);
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "ROLE" element
	 */
	@Override
	public ROLE insertNewROLE(int i) {
		synchronized (monitor()) {
			check_orphaned();
			ROLE target = null;
			target = (ROLE) get_store().insert_element_user(ROLE_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "ROLE" element
	 */
	@Override
	public ROLE addNewROLE() {
		synchronized (monitor()) {
			check_orphaned();
			ROLE target = null;
			target = (ROLE) get_store().add_element_user(ROLE_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "ROLE" element
	 */
	@Override
	public void removeROLE(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later ROLE elements shift down: removing index 1 from [a, b, c] leaves [a, c].
			get_store().remove_element(ROLE_QNAME, i);
		}
	}
}
