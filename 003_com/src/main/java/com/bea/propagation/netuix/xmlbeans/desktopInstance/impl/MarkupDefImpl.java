/*
 * Backs the MarkupDef interface with an XmlBeans content store, holding no state of its own. Each
 * accessor locks the object's monitor, checks that the object is still attached, and looks up a
 * child element or the attribute by a fixed QName. Plain getters convert the stored text through
 * SimpleValue and return null, or 0 for the fixed id, when nothing is stored. Setters create the
 * element or attribute on first write and overwrite it afterwards, so repeated sets keep a single
 * node. The x-prefixed variants work on the typed XmlObject directly instead of converted Java
 * values.
 */
package com.bea.propagation.netuix.xmlbeans.desktopInstance.impl;

import com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType;
import com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId;
import com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

public class MarkupDefImpl extends XmlComplexContentImpl
        implements MarkupDef {
    private static final long serialVersionUID = 1L;

    /**
     * The schema type goes to the base class, which uses it to type this node; every value read or
     * written below lives in the store that base class manages, not in fields here.
     */
    public MarkupDefImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Each QName names one child element in the store. The lookup matches namespace and local name
     * together, so this namespace string must match the schema exactly or every getter returns
     * null and every setter adds a stray element.
     */
    private static final QName ATTRNAME$0 = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0",
            "ATTR_NAME");

    private static final QName ATTRMARKUPTYPE$2 = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0",
            "ATTR_MARKUP_TYPE");

    private static final QName ATTRFILE$4 = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0",
            "ATTR_FILE");

    private static final QName ATTRFIXEDID$6 = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0",
            "ATTR_FIXED_ID");

    private static final QName ATTRBEGINXML$8 = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0",
            "ATTR_BEGIN_XML");

    private static final QName ATTRENDXML$10 = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0",
            "ATTR_END_XML");

    /**
     * The empty namespace URI makes this an unqualified attribute, unlike the namespaced child
     * elements above, and it is looked up with the attribute calls rather than the element calls.
     */
    private static final QName DEFINITIONTYPE$12 = new QName(
            "", "definition-type");


    /**
     * Gets the "ATTR_NAME" element
     */
    public String getATTRNAME() {
        // Lookup, conversion and, in setters, creation all run under the same monitor, so another
        // thread cannot add or replace the element between finding it and reading it.
        synchronized (monitor()) {
            // Called before any store access so that a node detached from its document fails at
            // once instead of reading from a store it no longer belongs to.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 selects the first ATTR_NAME child; if the XML holds more than one, the later
            // ones are never read or written by this class.
            target = (SimpleValue) get_store().find_element_user(
                    ATTRNAME$0,
                    0);
            // A missing element yields null, while an element that is present but empty yields an
            // empty string, so callers can tell the two apart.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_NAME" element
     */
    public XmlString xgetATTRNAME() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the typed node without converting it, or null when the element is absent; no
            // element is created on read.
            target = (XmlString) get_store().find_element_user(
                    ATTRNAME$0,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_NAME" element
     */
    public void setATTRNAME(String attrname) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRNAME$0,
                    0);
            // Create-on-first-write: the element is appended only when the lookup finds none, so
            // calling the setter twice replaces the value instead of adding a second ATTR_NAME
            // child.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        ATTRNAME$0);
            }
            target.setStringValue(attrname);
        }
    }

    /**
     * Sets (as xml) the "ATTR_NAME" element
     */
    public void xsetATTRNAME(XmlString attrname) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRNAME$0,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        ATTRNAME$0);
            }
            // set copies the value of the given XmlString into the stored node; the argument
            // object itself is not inserted into this document.
            target.set(attrname);
        }
    }

    /**
     * Gets the "ATTR_MARKUP_TYPE" element
     */
    public String getATTRMARKUPTYPE() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRMARKUPTYPE$2,
                    0);
            if (target == null) {
                return null;
            }
            // Returned as plain text; this getter applies no check on which markup types are
            // allowed.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    public XmlString xgetATTRMARKUPTYPE() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRMARKUPTYPE$2,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_MARKUP_TYPE" element
     */
    public void setATTRMARKUPTYPE(String attrmarkuptype) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRMARKUPTYPE$2,
                    0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        ATTRMARKUPTYPE$2);
            }
            target.setStringValue(attrmarkuptype);
        }
    }

    /**
     * Sets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    public void xsetATTRMARKUPTYPE(XmlString attrmarkuptype) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRMARKUPTYPE$2,
                    0);
            // Same find-then-add order as the other setters; reversing it would add a duplicate
            // element on every call.
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        ATTRMARKUPTYPE$2);
            }
            target.set(attrmarkuptype);
        }
    }

    /**
     * Gets the "ATTR_FILE" element
     */
    public String getATTRFILE() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRFILE$4,
                    0);
            if (target == null) {
                return null;
            }
            // Returns the stored text exactly as held in the element.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_FILE" element
     */
    public XmlString xgetATTRFILE() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRFILE$4,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_FILE" element
     */
    public void setATTRFILE(String attrfile) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRFILE$4,
                    0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        ATTRFILE$4);
            }
            target.setStringValue(attrfile);
        }
    }

    /**
     * Sets (as xml) the "ATTR_FILE" element
     */
    public void xsetATTRFILE(XmlString attrfile) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRFILE$4,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        ATTRFILE$4);
            }
            target.set(attrfile);
        }
    }

    /**
     * Gets the "ATTR_FIXED_ID" element
     */
    public short getATTRFIXEDID() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRFIXEDID$6,
                    0);
            if (target == null) {
                // An absent element returns 0, so an unset fixed id and an explicit 0 look the
                // same here; xgetATTRFIXEDID returns null when absent and can tell them apart.
                return 0;
            }
            // The element text is converted to a short by the value layer; for example the text
            // "42" returns 42.
            return target.getShortValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_FIXED_ID" element
     */
    public FixedId xgetATTRFIXEDID() {
        synchronized (monitor()) {
            check_orphaned();
            FixedId target = null;
            // The stored node is cast to FixedId, not XmlString, because that is the schema type
            // of this element; the cast relies on the store creating nodes of that type.
            target = (FixedId) get_store().find_element_user(
                    ATTRFIXEDID$6,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_FIXED_ID" element
     */
    public void setATTRFIXEDID(short attrfixedid) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRFIXEDID$6,
                    0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        ATTRFIXEDID$6);
            }
            // setShortValue stores the number as element text, so 42 becomes "42" in the XML.
            target.setShortValue(attrfixedid);
        }
    }

    /**
     * Sets (as xml) the "ATTR_FIXED_ID" element
     */
    public void xsetATTRFIXEDID(FixedId attrfixedid) {
        synchronized (monitor()) {
            check_orphaned();
            FixedId target = null;
            target = (FixedId) get_store().find_element_user(
                    ATTRFIXEDID$6,
                    0);
            if (target == null) {
                target = (FixedId) get_store().add_element_user(
                        ATTRFIXEDID$6);
            }
            // Copies the FixedId value into the stored node, keeping the element's own FixedId
            // type.
            target.set(attrfixedid);
        }
    }

    /**
     * Gets the "ATTR_BEGIN_XML" element
     */
    public String getATTRBEGINXML() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRBEGINXML$8,
                    0);
            if (target == null) {
                return null;
            }
            // The begin and end XML values are read and written as independent strings; this class
            // does not check that they match each other.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_BEGIN_XML" element
     */
    public XmlString xgetATTRBEGINXML() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRBEGINXML$8,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_BEGIN_XML" element
     */
    public void setATTRBEGINXML(String attrbeginxml) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRBEGINXML$8,
                    0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        ATTRBEGINXML$8);
            }
            target.setStringValue(attrbeginxml);
        }
    }

    /**
     * Sets (as xml) the "ATTR_BEGIN_XML" element
     */
    public void xsetATTRBEGINXML(XmlString attrbeginxml) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRBEGINXML$8,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        ATTRBEGINXML$8);
            }
            target.set(attrbeginxml);
        }
    }

    /**
     * Gets the "ATTR_END_XML" element
     */
    public String getATTRENDXML() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRENDXML$10,
                    0);
            if (target == null) {
                return null;
            }
            // As with the other string getters, null means the element is absent.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_END_XML" element
     */
    public XmlString xgetATTRENDXML() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRENDXML$10,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_END_XML" element
     */
    public void setATTRENDXML(String attrendxml) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    ATTRENDXML$10,
                    0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        ATTRENDXML$10);
            }
            target.setStringValue(attrendxml);
        }
    }

    /**
     * Sets (as xml) the "ATTR_END_XML" element
     */
    public void xsetATTRENDXML(XmlString attrendxml) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    ATTRENDXML$10,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        ATTRENDXML$10);
            }
            target.set(attrendxml);
        }
    }

    /**
     * Gets the "definition-type" attribute
     */
    public DefnType.Enum getDefinitionType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // No index is given because an element can carry at most one attribute of a given
            // name, so the lookup returns that attribute or null.
            target = (SimpleValue) get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null) {
                return (null);
            }
            // getEnumValue maps the attribute text to its enumeration constant, and the cast to
            // DefnType.Enum holds because the attribute's schema type is DefnType.
            return (DefnType.Enum) target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "definition-type" attribute
     */
    public DefnType xgetDefinitionType() {
        synchronized (monitor()) {
            check_orphaned();
            DefnType target = null;
            target = (DefnType) get_store().find_attribute_user(DEFINITIONTYPE$12);
            return target;
        }
    }

    /**
     * Sets the "definition-type" attribute
     */
    public void setDefinitionType(DefnType.Enum definitionType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null) {
                // add_attribute_user creates the attribute only when it is absent, mirroring the
                // element setters, so repeated calls update one attribute.
                target = (SimpleValue) get_store().add_attribute_user(DEFINITIONTYPE$12);
            }
            // The enum constant is written back as its text form in the attribute.
            target.setEnumValue(definitionType);
        }
    }

    /**
     * Sets (as xml) the "definition-type" attribute
     */
    public void xsetDefinitionType(DefnType definitionType) {
        synchronized (monitor()) {
            check_orphaned();
            DefnType target = null;
            target = (DefnType) get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null) {
                target = (DefnType) get_store().add_attribute_user(DEFINITIONTYPE$12);
            }
            // The value of the given DefnType is copied into this element's attribute; the
            // argument stays a separate object.
            target.set(definitionType);
        }
    }
}
