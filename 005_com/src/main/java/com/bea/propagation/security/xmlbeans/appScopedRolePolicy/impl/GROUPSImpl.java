package com.bea.propagation.security.xmlbeans.appScopedRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.GROUP;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.GROUPS;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML GROUPS(@http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0).
 *
 * This is a complex type.
 */
public class GROUPSImpl extends XmlComplexContentImpl implements GROUPS {
	private static final long serialVersionUID = 1L;

	public GROUPSImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName GROUP_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/app-scoped-role-policy/9.0", "GROUP");

	/**
	 * Gets array of all "GROUP" elements
	 */
	public GROUP[] getGROUPArray() {
		synchronized (monitor()) {
			check_orphaned();
			// A new array is built on each call, so reordering or clearing it leaves the document
			// unchanged. Its entries are still the live GROUP elements.
			List targetList = new ArrayList();
			get_store().find_all_element_users(GROUP_QNAME, targetList);
			GROUP[] result = new GROUP[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "GROUP" element
	 */
	public GROUP getGROUPArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			GROUP target = null;
			// An index outside 0..size-1 gives IndexOutOfBoundsException, unlike the
			// single-element getters, which return null.
			target = (GROUP) get_store().find_element_user(GROUP_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "GROUP" element
	 */
	public int sizeOfGROUPArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(GROUP_QNAME);
		}
	}

	/**
	 * Sets array of all "GROUP" element
	 */
	public void setGROUPArray(GROUP[] groupArray) {
		check_orphaned();
		// Replaces the whole list of GROUP children with the given array's contents, in array
		// order.
		arraySetterHelper(groupArray, GROUP_QNAME);
	}

	/**
	 * Sets ith "GROUP" element
	 */
	public void setGROUPArray(int i, GROUP group) {
		// Kind 2 addresses the existing GROUP at position i. To grow the list, use insertNewGROUP
		// or addNewGROUP.
		generatedSetterHelperImpl(group, GROUP_QNAME, i, (short) 2);
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "GROUP" element
	 */
	public GROUP insertNewGROUP(int i) {
		synchronized (monitor()) {
			check_orphaned();
			GROUP target = null;
			// The GROUP previously at i, and every one after it, moves up one position.
			target = (GROUP) get_store().insert_element_user(GROUP_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "GROUP" element
	 */
	public GROUP addNewGROUP() {
		synchronized (monitor()) {
			check_orphaned();
			GROUP target = null;
			target = (GROUP) get_store().add_element_user(GROUP_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "GROUP" element
	 */
	public void removeGROUP(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later GROUP elements shift down one position, so indexes held by callers become
			// stale.
			get_store().remove_element(GROUP_QNAME, i);
		}
	}
}
