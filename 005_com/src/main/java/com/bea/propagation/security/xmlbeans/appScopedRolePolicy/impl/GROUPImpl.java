/*
 * Reads and writes the single name attribute of a GROUP element held in an XmlBeans store, either
 * as a Java String (getName, setName) or as a typed XmlString (xgetName, xsetName). Each accessor
 * first takes the monitor() lock and calls check_orphaned(). As a result, calls sharing that lock
 * are serialized, and a call fails once this object has been detached from its document.
 */
package com.bea.propagation.security.xmlbeans.appScopedRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.GROUP;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML GROUP element: a name, kept in its unqualified "name" attribute.
 *
 * This is a complex type.
 */
public class GROUPImpl extends XmlComplexContentImpl implements GROUP {
	private static final long serialVersionUID = 1L;

	public GROUPImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * The empty namespace URI matches only an unprefixed name attribute, as in name="...".
	 */
	private static final QName NAME_QNAME = new QName("", "name");

	/**
	 * Gets the "name" attribute; null when it is absent.
	 */
	public String getName() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "name" attribute.
	 */
	public XmlString xgetName() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
			return target;
		}
	}

	/**
	 * Sets the "name" attribute.
	 */
	public void setName(String name) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
			// Finding before adding makes a repeated set overwrite the one attribute instead of
			// adding a second; the attribute is created only on the first set.
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(NAME_QNAME);
			}
			target.setStringValue(name);
		}
	}

	/**
	 * Sets (as xml) the "name" attribute.
	 */
	public void xsetName(XmlString name) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(NAME_QNAME);
			}
			target.set(name);
		}
	}
}
