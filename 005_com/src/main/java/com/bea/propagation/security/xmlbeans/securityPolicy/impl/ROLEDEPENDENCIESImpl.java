/*
 * Represents an element that groups four optional child elements of one namespace: visitor, admin,
 * application-scoped and global roles, each kept in the XMLBeans store. Each child has the same
 * three methods. A getter returns the first matching child or null. A setter replaces that child's
 * content. An addNew method appends a fresh empty child and returns it for filling in. Getters and
 * addNew methods lock the shared monitor and check that the object is still attached before
 * touching the store.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

import com.bea.propagation.security.xmlbeans.securityPolicy.ADMINROLES;
import com.bea.propagation.security.xmlbeans.securityPolicy.APPSCOPEDROLES;
import com.bea.propagation.security.xmlbeans.securityPolicy.GLOBALROLES;
import com.bea.propagation.security.xmlbeans.securityPolicy.ROLEDEPENDENCIES;
import com.bea.propagation.security.xmlbeans.securityPolicy.VISITORROLES;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import javax.xml.namespace.QName;

public class ROLEDEPENDENCIESImpl extends XmlComplexContentImpl implements ROLEDEPENDENCIES {

	private static final long serialVersionUID = 1L;

	public ROLEDEPENDENCIESImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Child names are namespace-qualified, so elements with the same local name in another
	 * namespace are not matched.
	 */
	private static final QName VISITORROLES$0 = new QName("http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "VISITOR_ROLES");
	private static final QName ADMINROLES$2 = new QName("http://www.bea.com/p13n/management/inventory/security/security-policy/9.0",	"ADMIN_ROLES");
	private static final QName APPSCOPEDROLES$4 = new QName("http://www.bea.com/p13n/management/inventory/security/security-policy/9.0",	"APP_SCOPED_ROLES");
	private static final QName GLOBALROLES$6 = new QName("http://www.bea.com/p13n/management/inventory/security/security-policy/9.0",	"GLOBAL_ROLES");

	@Override
	public VISITORROLES getVISITORROLES() {
		synchronized (monitor()) {
			check_orphaned();
			VISITORROLES target = null;
			// Index 0 picks the first VISITOR_ROLES child; any later ones are ignored here.
			target = (VISITORROLES) get_store().find_element_user(VISITORROLES$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	@Override
	public void setVISITORROLES(VISITORROLES visitorroles) {
		// Mode 1 treats the child as single: if none exists at index 0 the helper adds one, then
		// sets its content from the argument.
		generatedSetterHelperImpl(visitorroles, VISITORROLES$0, 0, (short) 1);
	}

	@Override
	public VISITORROLES addNewVISITORROLES() {
		synchronized (monitor()) {
			check_orphaned();
			VISITORROLES target = null;
			// Appends another child even if one already exists, so calling this twice leaves two
			// VISITOR_ROLES elements while the getter still returns the first.
			target = (VISITORROLES) get_store().add_element_user(VISITORROLES$0);
			return target;
		}
	}

	@Override
	public ADMINROLES getADMINROLES() {
		synchronized (monitor()) {
			check_orphaned();
			ADMINROLES target = null;
			target = (ADMINROLES) get_store().find_element_user(ADMINROLES$2, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	@Override
	public void setADMINROLES(ADMINROLES adminroles) {
		generatedSetterHelperImpl(adminroles, ADMINROLES$2, 0, (short) 1);
	}

	@Override
	public ADMINROLES addNewADMINROLES() {
		synchronized (monitor()) {
			check_orphaned();
			ADMINROLES target = null;
			target = (ADMINROLES) get_store().add_element_user(ADMINROLES$2);
			return target;
		}
	}

	@Override
	public APPSCOPEDROLES getAPPSCOPEDROLES() {
		synchronized (monitor()) {
			check_orphaned();
			APPSCOPEDROLES target = null;
			target = (APPSCOPEDROLES) get_store().find_element_user(APPSCOPEDROLES$4, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	@Override
	public void setAPPSCOPEDROLES(APPSCOPEDROLES value) {
		generatedSetterHelperImpl(value, APPSCOPEDROLES$4, 0, (short) 1);
	}

	@Override
	public APPSCOPEDROLES addNewAPPSCOPEDROLES() {
		synchronized (monitor()) {
			check_orphaned();
			APPSCOPEDROLES target = null;
			target = (APPSCOPEDROLES) get_store().add_element_user(APPSCOPEDROLES$4);
			return target;
		}
	}

	@Override
	public GLOBALROLES getGLOBALROLES() {
		synchronized (monitor()) {
			check_orphaned();
			GLOBALROLES target = null;
			target = (GLOBALROLES) get_store().find_element_user(GLOBALROLES$6, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	@Override
	public void setGLOBALROLES(GLOBALROLES value) {
		// Uses the same single-child mode as the other setters, so setting on a group without
		// GLOBAL_ROLES creates that element.
		generatedSetterHelperImpl(value, GLOBALROLES$6, 0, (short) 1);
	}

	@Override
	public GLOBALROLES addNewGLOBALROLES() {
		synchronized (monitor()) {
			check_orphaned();
			GLOBALROLES target = null;
			target = (GLOBALROLES) get_store().add_element_user(GLOBALROLES$6);
			return target;
		}
	}
}
