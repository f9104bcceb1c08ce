/*
 * Represents a list of ROLE child elements kept in the XMLBeans store, with array-style read,
 * replace, insert, append and remove by position. Reads and single-element changes lock the shared
 * monitor and check that the object is still attached.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

import com.bea.propagation.security.xmlbeans.securityPolicy.ROLE;
import com.bea.propagation.security.xmlbeans.securityPolicy.ROLES;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class ROLESImpl extends XmlComplexContentImpl implements ROLES {
	private static final long serialVersionUID = 1L;

	public ROLESImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName ROLE$0 = new QName("http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "ROLE");

	@Override
	public ROLE[] getROLEArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// The returned array is new and sized to the current count; with three ROLE children
			// it has length 3, and its entries are the live elements.
			get_store().find_all_element_users(ROLE$0, targetList);
			ROLE result[] = new ROLE[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	@Override
	public ROLE getROLEArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			ROLE target = null;
			target = (ROLE) get_store().find_element_user(ROLE$0, i);
			if (target == null) {
				// Positions run from 0 to size minus one; with three children, index 3 finds
				// nothing and throws.
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	@Override
	public int sizeOfROLEArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(ROLE$0);
		}
	}

	@Override
	public void setROLEArray(ROLE[] roleArray) {
		check_orphaned();
		// Replaces the whole set of ROLE children with the array's entries.
		arraySetterHelper(roleArray, ROLE$0);
	}

	@Override
	public void setROLEArray(int i, ROLE role) {
		// Mode 2 requires an existing ROLE at index i and overwrites its content rather than
		// adding one.
		generatedSetterHelperImpl(role, ROLE$0, i, (short) 2);
	}

	@Override
	public ROLE insertNewROLE(int i) {
		synchronized (monitor()) {
			check_orphaned();
			ROLE target = null;
			// Inserts before the child at i, so with three roles insertNewROLE(1) makes the new
			// one second and the count 4.
			target = (ROLE) get_store().insert_element_user(ROLE$0, i);
			return target;
		}
	}

	@Override
	public ROLE addNewROLE() {
		synchronized (monitor()) {
			check_orphaned();
			ROLE target = null;
			target = (ROLE) get_store().add_element_user(ROLE$0);
			return target;
		}
	}

	@Override
	public void removeROLE(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(ROLE$0, i);
		}
	}
}
