/*
 * Implements the USERS element as an ordered, repeating list of USER children, each found by
 * USER_QNAME in the policy namespace. All reads and edits go straight to the XMLBeans store behind
 * the object, so the data lives in the document and not in this class. Most methods take the
 * monitor() lock and call check_orphaned() before touching get_store().
 */
package com.bea.propagation.security.xmlbeans.visitorRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.visitorRolePolicy.USER;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.USERS;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class USERSImpl extends XmlComplexContentImpl implements USERS {
	private static final long serialVersionUID = 1L;

	public USERSImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName USER_QNAME = new QName(
			"http://www.bea.com/p13n/management/inventory/security/visitor-role-policy/9.0", "USER");

	public USER[] getUSERArray() {
		synchronized (monitor()) {
			check_orphaned();
			USER[] result;
			List targetList = new ArrayList();
			// Gathers all USER children in document order; no children gives a zero-length array.
			get_store().find_all_element_users(USER_QNAME, targetList);
			result = new USER[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	public USER getUSERArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			target = (USER) get_store().find_element_user(USER_QNAME, i);

			// A null from find_element_user means index i is out of range (for example i = 3 with
			// three users), which is reported as IndexOutOfBoundsException.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	public int sizeOfUSERArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(USER_QNAME);
		}
	}

	public void setUSERArray(USER[] userArray) {
		check_orphaned();
		arraySetterHelper(userArray, USER_QNAME);
	}

	public void setUSERArray(int i, USER user) {
		// Kind 2 selects the XMLBeans array-item mode: the USER already at index i is overwritten
		// with a copy of the argument, and the list never grows here.
		generatedSetterHelperImpl(user, USER_QNAME, i,
				(short) 2);
	}

	public USER insertNewUSER(int i) {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			// Inserts an empty USER before the one now at index i; use addNewUSER to append
			// instead.
			target = (USER) get_store().insert_element_user(USER_QNAME, i);

			return target;
		}
	}

	public USER addNewUSER() {
		synchronized (monitor()) {
			check_orphaned();
			USER target = null;
			target = (USER) get_store().add_element_user(USER_QNAME);

			return target;
		}
	}

	public void removeUSER(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(USER_QNAME, i);
		}
	}
}
