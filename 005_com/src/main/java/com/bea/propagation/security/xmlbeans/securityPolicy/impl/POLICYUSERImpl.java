/*
 * Wraps one XML element whose data lives in two unqualified attributes, an integer "value" and a
 * string "metadata", held in the XMLBeans store rather than in fields. Every accessor locks the
 * document-wide monitor and confirms the object is still attached to its store, then looks the
 * attribute up by name. Plain getters convert to Java values, and x-getters hand back the live
 * typed attribute. Setters create the attribute on first use before writing it. Only metadata can
 * be tested for presence or removed.
 */
package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

import com.bea.propagation.security.xmlbeans.securityPolicy.POLICYUSER;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;

import java.math.BigInteger;

import javax.xml.namespace.QName;

public class POLICYUSERImpl extends XmlComplexContentImpl implements POLICYUSER {
	private static final long serialVersionUID = 1L;

	public POLICYUSERImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * An empty namespace URI matches attributes written without a prefix.
	 */
	private static final QName VALUE$0 = new QName("", "value");
	private static final QName METADATA$2 = new QName("", "metadata");

	@Override
	public BigInteger getValue() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(VALUE$0);
			// A missing attribute yields null, not zero.
			if (target == null) {
				return null;
			}
			return target.getBigIntegerValue();
		}
	}

	@Override
	public XmlInteger xgetValue() {
		synchronized (monitor()) {
			check_orphaned();
			XmlInteger target = null;
			target = (XmlInteger) get_store().find_attribute_user(VALUE$0);
			// Null when the attribute is absent; unlike the setters, this never creates it.
			return target;
		}
	}

	@Override
	public void setValue(BigInteger value) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(VALUE$0);
			if (target == null) {
				// The first write adds the attribute, so a later getValue returns it instead of
				// null.
				target = (SimpleValue) get_store().add_attribute_user(VALUE$0);
			}
			target.setBigIntegerValue(value);
		}
	}

	@Override
	public void xsetValue(XmlInteger value) {
		synchronized (monitor()) {
			check_orphaned();
			XmlInteger target = null;
			target = (XmlInteger) get_store().find_attribute_user(VALUE$0);
			if (target == null) {
				target = (XmlInteger) get_store().add_attribute_user(VALUE$0);
			}
			target.set(value);
		}
	}

	@Override
	public String getMetadata() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(METADATA$2);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	@Override
	public XmlString xgetMetadata() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(METADATA$2);
			return target;
		}
	}

	@Override
	public boolean isSetMetadata() {
		synchronized (monitor()) {
			check_orphaned();
			// True only while the attribute is present, whatever its text.
			return get_store().find_attribute_user(METADATA$2) != null;
		}
	}

	@Override
	public void setMetadata(String metadata) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(METADATA$2);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(METADATA$2);
			}
			target.setStringValue(metadata);
		}
	}

	@Override
	public void xsetMetadata(XmlString metadata) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString) get_store().find_attribute_user(METADATA$2);
			if (target == null) {
				target = (XmlString) get_store().add_attribute_user(METADATA$2);
			}
			target.set(metadata);
		}
	}

	@Override
	public void unsetMetadata() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal, getMetadata and xgetMetadata return null again until a setter
			// recreates the attribute.
			get_store().remove_attribute(METADATA$2);
		}
	}
}
