/*
 * Implements the capability XML type on top of an XMLBeans store. The type has an optional label
 * child element, a repeatable implied-capability child element, and name, key and shouldBeQuiesced
 * attributes. Every accessor takes the store's monitor lock and checks that the object is still
 * attached. It then finds, adds, inserts or removes nodes by one of the QName constants. Plain
 * accessors convert to and from Java String or boolean values, while the x-prefixed variants
 * return the stored XmlString or XmlBoolean node objects, or copy a given one into them.
 */
package com.bea.portal.tools.resourceCollection.impl;

import com.bea.portal.tools.resourceCollection.Capability;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class CapabilityImpl extends XmlComplexContentImpl implements Capability {
    private static final long serialVersionUID = 1L;
    /**
     * All five names use the empty namespace, so the children and attributes are matched only when
     * they are unqualified in the XML. A namespaced element with the same local name is not found.
     */
    private static final QName LABEL$0 = new QName("", "label");
    private static final QName IMPLIEDCAPABILITY$2 = new QName("", "implied-capability");
    private static final QName NAME$4 = new QName("", "name");
    private static final QName KEY$6 = new QName("", "key");
    private static final QName SHOULDBEQUIESCED$8 = new QName("", "shouldBeQuiesced");

    public CapabilityImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Reads only the first label element, at index 0, and returns null when there is none.
     */
    public String getLabel() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_element_user(LABEL$0, 0);
            return target == null ? null : target.getStringValue();
        }
    }

    /**
     * Returns the stored node itself, so changes made through it alter the document; returns null
     * when no label exists.
     */
    public XmlString xgetLabel() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_element_user(LABEL$0, 0);
            return target;
        }
    }

    /**
     * Counts the label elements instead of fetching one, so it is true for one or more.
     */
    public boolean isSetLabel() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(LABEL$0) != 0;
        }
    }

    /**
     * Reuses the first label if there is one and appends a label only when none exists, so
     * repeated calls never create a second label.
     */
    public void setLabel(String label) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_element_user(LABEL$0, 0);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_element_user(LABEL$0);
            }

            target.setStringValue(label);
        }
    }

    /**
     * Follows the same find-or-create order as setLabel, but copies the value of the given
     * XmlString into the stored node with set; the argument itself is not attached.
     */
    public void xsetLabel(XmlString label) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_element_user(LABEL$0, 0);
            if (target == null) {
                target = (XmlString) this.get_store().add_element_user(LABEL$0);
            }

            target.set(label);
        }
    }

    /**
     * Removes the label element at index 0.
     */
    public void unsetLabel() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(LABEL$0, 0);
        }
    }

    /**
     * Gathers every matching element into the list in document order, then reads the text of each.
     * With the children a and b this returns {"a", "b"}; with none it returns an empty array,
     * never null.
     */
    public String[] getImpliedCapabilityArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            List targetList = new ArrayList();
            this.get_store().find_all_element_users(IMPLIEDCAPABILITY$2, targetList);
            String[] result = new String[targetList.size()];
            int i = 0;

            for (int len = targetList.size(); i < len; ++i) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }

            return result;
        }
    }

    /**
     * The store returns null past the last element, and that case is turned into
     * IndexOutOfBoundsException. With two elements, for example, i = 2 throws.
     */
    public String getImpliedCapabilityArray(int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_element_user(IMPLIEDCAPABILITY$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target.getStringValue();
            }
        }
    }

    /**
     * toArray fills the presized array with the stored node objects themselves, not copies of
     * their text.
     */
    public XmlString[] xgetImpliedCapabilityArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            List targetList = new ArrayList();
            this.get_store().find_all_element_users(IMPLIEDCAPABILITY$2, targetList);
            XmlString[] result = new XmlString[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public XmlString xgetImpliedCapabilityArray(int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_element_user(IMPLIEDCAPABILITY$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Reports how many implied-capability elements exist, which is the valid upper bound
     * (exclusive) for the index methods.
     */
    public int sizeOfImpliedCapabilityArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(IMPLIEDCAPABILITY$2);
        }
    }

    /**
     * Replaces the whole run of implied-capability elements with one element per array entry.
     */
    public void setImpliedCapabilityArray(String[] impliedCapabilityArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.arraySetterHelper(impliedCapabilityArray, IMPLIEDCAPABILITY$2);
        }
    }

    /**
     * Only overwrites an existing element and never extends the list; an index at or past the
     * count throws IndexOutOfBoundsException.
     */
    public void setImpliedCapabilityArray(int i, String impliedCapability) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_element_user(IMPLIEDCAPABILITY$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.setStringValue(impliedCapability);
            }
        }
    }

    /**
     * Replaces the whole sequence with the given typed values, going through the same helper as
     * the String version.
     */
    public void xsetImpliedCapabilityArray(XmlString[] impliedCapabilityArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.arraySetterHelper(impliedCapabilityArray, IMPLIEDCAPABILITY$2);
        }
    }

    /**
     * Copies the given value into the existing i-th node; a missing index throws instead of
     * appending.
     */
    public void xsetImpliedCapabilityArray(int i, XmlString impliedCapability) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_element_user(IMPLIEDCAPABILITY$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set(impliedCapability);
            }
        }
    }

    /**
     * Inserts at position i, which shifts later elements up by one, and then sets the text. For
     * the list a, b with i = 1 and x, the result is a, x, b.
     */
    public void insertImpliedCapability(int i, String impliedCapability) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = (SimpleValue) this.get_store().insert_element_user(IMPLIEDCAPABILITY$2, i);
            target.setStringValue(impliedCapability);
        }
    }

    /**
     * Always appends after the last existing implied-capability element.
     */
    public void addImpliedCapability(String impliedCapability) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().add_element_user(IMPLIEDCAPABILITY$2);
            target.setStringValue(impliedCapability);
        }
    }

    /**
     * Returns the new empty node at position i so the caller can fill it in.
     */
    public XmlString insertNewImpliedCapability(int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().insert_element_user(IMPLIEDCAPABILITY$2, i);
            return target;
        }
    }

    public XmlString addNewImpliedCapability() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().add_element_user(IMPLIEDCAPABILITY$2);
            return target;
        }
    }

    /**
     * Removes the i-th implied-capability element, and later elements move down by one.
     */
    public void removeImpliedCapability(int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(IMPLIEDCAPABILITY$2, i);
        }
    }

    /**
     * Returns null when the name attribute is absent; unlike shouldBeQuiesced, no schema default
     * is consulted.
     */
    public String getName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_attribute_user(NAME$4);
            return target == null ? null : target.getStringValue();
        }
    }

    public XmlString xgetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_attribute_user(NAME$4);
            return target;
        }
    }

    /**
     * Finds the attribute or adds it, so an element never carries two name attributes.
     */
    public void setName(String name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_attribute_user(NAME$4);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(NAME$4);
            }

            target.setStringValue(name);
        }
    }

    public void xsetName(XmlString name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_attribute_user(NAME$4);
            if (target == null) {
                target = (XmlString) this.get_store().add_attribute_user(NAME$4);
            }

            target.set(name);
        }
    }

    /**
     * Reads the key attribute the same way getName reads name, returning null when it is absent.
     */
    public String getKey() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_attribute_user(KEY$6);
            return target == null ? null : target.getStringValue();
        }
    }

    public XmlString xgetKey() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_attribute_user(KEY$6);
            return target;
        }
    }

    /**
     * Finds or adds the key attribute and then writes the string.
     */
    public void setKey(String key) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_attribute_user(KEY$6);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(KEY$6);
            }

            target.setStringValue(key);
        }
    }

    public void xsetKey(XmlString key) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (XmlString) this.get_store().find_attribute_user(KEY$6);
            if (target == null) {
                target = (XmlString) this.get_store().add_attribute_user(KEY$6);
            }

            target.set(key);
        }
    }

    /**
     * Falls back in three steps: the attribute's value if it is present, otherwise the schema's
     * default value if one is declared, otherwise false.
     */
    public boolean getShouldBeQuiesced() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_attribute_user(SHOULDBEQUIESCED$8);
            if (target == null) {
                target = (SimpleValue) this.get_default_attribute_value(SHOULDBEQUIESCED$8);
            }

            return target == null ? false : target.getBooleanValue();
        }
    }

    /**
     * Returns the default value object when the attribute is absent, and null only when there is
     * neither an attribute nor a default.
     */
    public XmlBoolean xgetShouldBeQuiesced() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) this.get_store().find_attribute_user(SHOULDBEQUIESCED$8);
            if (target == null) {
                target = (XmlBoolean) this.get_default_attribute_value(SHOULDBEQUIESCED$8);
            }

            return target;
        }
    }

    /**
     * Checks only whether the attribute is present. An absent attribute therefore gives false here
     * even though the getter still returns the default.
     */
    public boolean isSetShouldBeQuiesced() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(SHOULDBEQUIESCED$8) != null;
        }
    }

    /**
     * Always writes the attribute, even when the value equals the default, so afterwards
     * isSetShouldBeQuiesced is true.
     */
    public void setShouldBeQuiesced(boolean shouldBeQuiesced) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) this.get_store().find_attribute_user(SHOULDBEQUIESCED$8);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(SHOULDBEQUIESCED$8);
            }

            target.setBooleanValue(shouldBeQuiesced);
        }
    }

    public void xsetShouldBeQuiesced(XmlBoolean shouldBeQuiesced) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) this.get_store().find_attribute_user(SHOULDBEQUIESCED$8);
            if (target == null) {
                target = (XmlBoolean) this.get_store().add_attribute_user(SHOULDBEQUIESCED$8);
            }

            target.set(shouldBeQuiesced);
        }
    }

    /**
     * Removing the attribute makes the getters fall back to the schema default again.
     */
    public void unsetShouldBeQuiesced() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(SHOULDBEQUIESCED$8);
        }
    }
}
