/*
 * Typed XML binding for a document whose root element is preferencevalue, in a fixed namespace.
 * The outer class reads, replaces or appends that root element. The nested class maps four kinds
 * of content onto the underlying store: an optional ATTR_SINGLE_VALUE child, a repeating
 * ATTR_MULTI_VALUE child, and unqualified name and multiple attributes. Nearly every accessor
 * locks monitor(), runs check_orphaned(), and then finds, adds or removes store entries by QName
 * and position. Plain getters and setters convert through SimpleValue, while the x-prefixed ones
 * hand out or copy the live XmlString and XmlBoolean nodes.
 */
package com.bea.propagation.netuix.xmlbeans.preferenceValue.impl;

import com.bea.propagation.netuix.xmlbeans.preferenceValue.PreferencevalueDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Keeps no fields of its own besides constants, so all document content lives in the store reached
 * through get_store().
 */
public class PreferencevalueDocumentImpl extends XmlComplexContentImpl implements PreferencevalueDocument {
    private static final long serialVersionUID = 1L;

    /**
     * Passes the schema type up unchanged, and the inherited machinery types its content by it.
     */
    public PreferencevalueDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Matches only a root element in this exact namespace, so an element with the same local name
     * in another namespace is not found.
     */
    private static final QName PREFERENCEVALUE_QNAME =
            new QName("http://www.bea.com/netuix/management/inventory/schema/preference-value/9.0",
                    "preferencevalue");

    /**
     * Looks up the root element at position 0 under the lock. The cast assumes the store gives
     * back an object of the Preferencevalue type, and the result is null when the document has no
     * such element.
     */
    public PreferencevalueDocument.Preferencevalue getPreferencevalue() {
        synchronized (monitor()) {
            check_orphaned();
            PreferencevalueDocument.Preferencevalue target = null;
            target = (PreferencevalueDocument.Preferencevalue) get_store().find_element_user(PREFERENCEVALUE_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Delegates finding or creating the element at position 0, and copying the given value into
     * it, to the inherited setter helper.
     */
    public void setPreferencevalue(PreferencevalueDocument.Preferencevalue preferencevalue) {
        generatedSetterHelperImpl(preferencevalue, PREFERENCEVALUE_QNAME, 0, (short)1);
    }

    /**
     * Unlike the setter, this does not look for an existing element first. It appends a new empty
     * element and returns its live object for the caller to fill in.
     */
    public PreferencevalueDocument.Preferencevalue addNewPreferencevalue() {
        PreferencevalueDocument.Preferencevalue preferencevalue;
        synchronized (monitor()) {
            check_orphaned();
            PreferencevalueDocument.Preferencevalue target = null;
            target = (PreferencevalueDocument.Preferencevalue) get_store().add_element_user(PREFERENCEVALUE_QNAME);
            preferencevalue =
                    target;
        }
        return preferencevalue;
    }

    /**
     * Each accessor locks the shared monitor for its whole store operation, so a read or a
     * find-then-create step is not interleaved with another thread's change to the same tree.
     */
    public static class PreferencevalueImpl extends XmlComplexContentImpl
            implements PreferencevalueDocument.Preferencevalue {
        private static final long serialVersionUID = 1L;

        public PreferencevalueImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * ATTR_SINGLE_VALUE and ATTR_MULTI_VALUE are qualified child elements in the document
         * namespace.
         */
        private static final QName ATTRSINGLEVALUE_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/preference-value/9.0",
                        "ATTR_SINGLE_VALUE");
        private static final QName ATTRMULTIVALUE_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/preference-value/9.0",
                        "ATTR_MULTI_VALUE");
        /**
         * The empty namespace URI makes these match only unprefixed attributes.
         */
        private static final QName NAME_QNAME = new QName("", "name");
        private static final QName MULTIPLE_QNAME = new QName("", "multiple");

        /**
         * Returns the text of the first ATTR_SINGLE_VALUE element, or null when there is none, so
         * null means the element is absent rather than empty.
         */
        public String getATTRSINGLEVALUE() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRSINGLEVALUE_QNAME, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * The returned XmlString is the node inside the document, so changing it changes the
         * document. It is null when the element is absent.
         */
        public XmlString xgetATTRSINGLEVALUE() {
            XmlString value;
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRSINGLEVALUE_QNAME, 0);
                value = target;
            }
            return value;
        }

        /**
         * Counts elements rather than fetching one, and reports true for any count other than
         * zero.
         */
        public boolean isSetATTRSINGLEVALUE() {
            boolean isSet;
            synchronized (monitor()) {
                check_orphaned();
                isSet = get_store().count_elements(ATTRSINGLEVALUE_QNAME) != 0;
            }
            return isSet;
        }

        /**
         * Finds the first element or creates it, so calling this when the element is absent
         * appends one before its text is set.
         */
        public void setATTRSINGLEVALUE(String attrsinglevalue) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRSINGLEVALUE_QNAME, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRSINGLEVALUE_QNAME);
                }
                target.setStringValue(attrsinglevalue);
            }
        }

        /**
         * Same find-or-create step as the string setter, but set() copies the content of the given
         * XmlString into the stored node instead of converting a Java string.
         */
        public void xsetATTRSINGLEVALUE(XmlString attrsinglevalue) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRSINGLEVALUE_QNAME, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRSINGLEVALUE_QNAME);
                }
                target.set(attrsinglevalue);
            }
        }

        /**
         * Removes only the element at position 0.
         */
        public void unsetATTRSINGLEVALUE() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(ATTRSINGLEVALUE_QNAME, 0);
            }
        }

        /**
         * Collects every ATTR_MULTI_VALUE element in document order, then converts each to its
         * text. For example, elements holding a, b and c give an array of length 3 in that order,
         * and no elements give an empty array rather than null.
         */
        public String[] getATTRMULTIVALUEArray() {
            String[] result;
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(ATTRMULTIVALUE_QNAME, targetList);
                result = new String[targetList.size()];
                int len = targetList.size();
                for (int i = 0; i < len; i++) {
                    result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
                }
            }
            return result;
        }

        /**
         * Index i counts only ATTR_MULTI_VALUE elements. With three of them, i = 3 finds nothing
         * and throws IndexOutOfBoundsException.
         */
        public String getATTRMULTIVALUEArray(int i) {
            String stringValue;
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRMULTIVALUE_QNAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                stringValue = target.getStringValue();
            }
            return stringValue;
        }

        /**
         * The array is sized exactly to the list, so toArray fills it in place and returns the
         * live nodes, not copies of their text.
         */
        public XmlString[] xgetATTRMULTIVALUEArray() {
            XmlString[] result;
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(ATTRMULTIVALUE_QNAME, targetList);
                result = new XmlString[targetList.size()];
                targetList.toArray(result);
            }
            return result;
        }

        /**
         * Throws rather than returning null when index i has no element, unlike the single-value
         * x-getter.
         */
        public XmlString xgetATTRMULTIVALUEArray(int i) {
            XmlString value;
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRMULTIVALUE_QNAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                value = target;
            }
            return value;
        }

        /**
         * The count is taken under the lock, but it can change once the lock is released, so index
         * loops built on it should hold the same monitor.
         */
        public int sizeOfATTRMULTIVALUEArray() {
            int count;
            synchronized (monitor()) {
                check_orphaned();
                count = get_store().count_elements(ATTRMULTIVALUE_QNAME);
            }
            return count;
        }

        /**
         * Hands the whole array to the inherited helper, which brings the stored ATTR_MULTI_VALUE
         * elements into line with the given values.
         */
        public void setATTRMULTIVALUEArray(String[] attrmultivalueArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(attrmultivalueArray, ATTRMULTIVALUE_QNAME);
            }
        }

        /**
         * Overwrites an existing element only and never grows the sequence. An index at or past
         * the size throws IndexOutOfBoundsException.
         */
        public void setATTRMULTIVALUEArray(int i, String attrmultivalue) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRMULTIVALUE_QNAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(attrmultivalue);
            }
        }

        /**
         * Array form taking XmlString nodes, given to the same inherited helper as the string
         * version.
         */
        public void xsetATTRMULTIVALUEArray(XmlString[] attrmultivalueArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(attrmultivalueArray, ATTRMULTIVALUE_QNAME);
            }
        }

        public void xsetATTRMULTIVALUEArray(int i, XmlString attrmultivalue) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRMULTIVALUE_QNAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(attrmultivalue);
            }
        }

        /**
         * Inserts a new element at position i, which shifts later ones up. For example, inserting
         * x at 1 into [a, b] gives [a, x, b].
         */
        public void insertATTRMULTIVALUE(int i, String attrmultivalue) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target =
                        (SimpleValue) get_store().insert_element_user(ATTRMULTIVALUE_QNAME, i);
                target.setStringValue(attrmultivalue);
            }
        }

        /**
         * Appends after the last ATTR_MULTI_VALUE element.
         */
        public void addATTRMULTIVALUE(String attrmultivalue) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().add_element_user(ATTRMULTIVALUE_QNAME);
                target.setStringValue(attrmultivalue);
            }
        }

        /**
         * Returns the empty inserted node so the caller can fill it in.
         */
        public XmlString insertNewATTRMULTIVALUE(int i) {
            XmlString value;
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().insert_element_user(ATTRMULTIVALUE_QNAME, i);
                value = target;
            }
            return value;
        }

        public XmlString addNewATTRMULTIVALUE() {
            XmlString value;
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().add_element_user(ATTRMULTIVALUE_QNAME);
                value = target;
            }
            return value;
        }

        /**
         * Removes the element at position i, which shifts later elements down by one.
         */
        public void removeATTRMULTIVALUE(int i) {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(ATTRMULTIVALUE_QNAME, i);
            }
        }

        /**
         * Reads the unqualified name attribute, returning null when it is absent.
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

        public XmlString xgetName() {
            XmlString value;
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
                value = target;
            }
            return value;
        }

        /**
         * Attributes occur at most once, so presence is checked with a lookup rather than a count.
         */
        public boolean isSetName() {
            boolean isSet;
            synchronized (monitor()) {
                check_orphaned();
                isSet = get_store().find_attribute_user(NAME_QNAME) != null;
            }
            return isSet;
        }

        /**
         * Creates the attribute when it is missing, then sets its text.
         */
        public void setName(String name) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
                if (target == null) {
                    target = (SimpleValue) get_store().add_attribute_user(NAME_QNAME);
                }
                target.setStringValue(name);
            }
        }

        /**
         * Find-or-create as in setName, but copies from the given XmlString node.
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

        public void unsetName() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(NAME_QNAME);
            }
        }

        /**
         * Returns false when the attribute is absent, so a false result cannot tell absence from
         * an explicit false. Use isSetMultiple to tell the two apart.
         */
        public boolean getMultiple() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(MULTIPLE_QNAME);
                if (target == null) {
                    return false;
                }
                return target.getBooleanValue();
            }
        }

        /**
         * Returns the live XmlBoolean node, or null when the attribute is absent.
         */
        public XmlBoolean xgetMultiple() {
            XmlBoolean value;
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean) get_store().find_attribute_user(MULTIPLE_QNAME);
                value = target;
            }
            return value;
        }

        public boolean isSetMultiple() {
            boolean isSet;
            synchronized (monitor()) {
                check_orphaned();
                isSet = get_store().find_attribute_user(MULTIPLE_QNAME) != null;
            }
            return isSet;
        }

        /**
         * Creates the attribute if it is missing, then stores the boolean through SimpleValue's
         * conversion.
         */
        public void setMultiple(boolean multiple) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(MULTIPLE_QNAME);
                if (target == null) {
                    target = (SimpleValue) get_store().add_attribute_user(MULTIPLE_QNAME);
                }
                target.setBooleanValue(multiple);
            }
        }

        /**
         * Copies from the given XmlBoolean into the found or newly created attribute node.
         */
        public void xsetMultiple(XmlBoolean multiple) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean) get_store().find_attribute_user(MULTIPLE_QNAME);
                if (target == null) {
                    target = (XmlBoolean) get_store().add_attribute_user(MULTIPLE_QNAME);
                }
                target.set(multiple);
            }
        }

        /**
         * After removal, getMultiple falls back to false and isSetMultiple reports false.
         */
        public void unsetMultiple() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(MULTIPLE_QNAME);
            }
        }
    }
}
