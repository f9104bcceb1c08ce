/*
 * Implements the GROUPS element as a repeating list of GROUP children, all matched by GROUP_QNAME
 * in the visitor-role-policy namespace. No method keeps state of its own: every accessor reads or
 * edits the XMLBeans store behind the object, so a change is seen at once by any other view of the
 * same document. Most methods take the shared monitor() lock and call check_orphaned() before
 * touching get_store().
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUP;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.GROUPS;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class GROUPSImpl extends XmlComplexContentImpl implements GROUPS {
	private static final long serialVersionUID = 1L;

	public GROUPSImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName GROUP_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0", "GROUP");

	public GROUP[] getGROUPArray() {
		synchronized (monitor()) {
			check_orphaned();
			GROUP[] result;
			List targetList = new ArrayList();
			// Collects every GROUP child in document order into the list; with no children the
			// result is an empty array, never null.
			get_store().find_all_element_users(GROUP_QNAME, targetList);
			result = new GROUP[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	public GROUP getGROUPArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			GROUP target = null;
			target = (GROUP) get_store().find_element_user(GROUP_QNAME, i);

			// find_element_user gives null when no GROUP sits at index i (for example i = 2 with
			// two children), and that case becomes an IndexOutOfBoundsException.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	public int sizeOfGROUPArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(GROUP_QNAME);
		}
	}

	public void setGROUPArray(GROUP[] groupArray) {
		check_orphaned();
		arraySetterHelper(groupArray, GROUP_QNAME);
	}

	public void setGROUPArray(int i, GROUP group) {
		// Kind 2 is the XMLBeans array-item setter mode: the GROUP already at index i takes a copy
		// of the given value, and a missing index throws.
		generatedSetterHelperImpl(group, GROUP_QNAME, i,
				(short) 2);
	}

	public GROUP insertNewGROUP(int i) {
		synchronized (monitor()) {
			check_orphaned();
			GROUP target = null;
			// Creates an empty GROUP at position i and shifts the later ones up by one, whereas
			// addNewGROUP appends at the end.
			target = (GROUP) get_store().insert_element_user(GROUP_QNAME, i);

			return target;
		}
	}

	public GROUP addNewGROUP() {
		synchronized (monitor()) {
			check_orphaned();
			GROUP target = null;
			target = (GROUP) get_store().add_element_user(GROUP_QNAME);

			return target;
		}
	}

	public void removeGROUP(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(GROUP_QNAME, i);
		}
	}
}
