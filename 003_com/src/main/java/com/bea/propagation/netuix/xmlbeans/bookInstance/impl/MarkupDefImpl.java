/*
 * MarkupDefImpl exposes the fields of a MarkupDef XML element through typed getters and setters.
 * Each accessor reads or writes the XmlBeans store that XmlComplexContentImpl manages for this
 * element. Six child elements and one attribute are each located by a fixed qualified name. Plain
 * getters return the converted value, or null (0 for the short field) when the node is absent. The
 * x-variants work with the store's XML objects themselves. Setters reuse the first matching node
 * or create one, so setting a value twice replaces it rather than adding a second node.
 */
package com.bea.propagation.netuix.xmlbeans.bookInstance.impl;

import com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType;
import com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId;
import com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML MarkupDef(@http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0).
 *
 * This is a complex type.
 */
public class MarkupDefImpl extends XmlComplexContentImpl implements MarkupDef {
    private static final long serialVersionUID = 1L;

    /**
     * Hands the schema type to XmlComplexContentImpl, which binds this object to that type for its
     * whole life; the accessors below depend on that binding.
     */
    public MarkupDefImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * All six element names share this namespace, and lookup matches namespace and local name
     * together, so an ATTR_NAME child in any other namespace, or in none, is never found.
     */
    private static final QName attrNameQName = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0",
            "ATTR_NAME");
    private static final QName attrMarkupTypeQName = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0",
            "ATTR_MARKUP_TYPE");
    private static final QName attrFileQName = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0",
            "ATTR_FILE");
    private static final QName attrFixedIdQName = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0",
            "ATTR_FIXED_ID");
    private static final QName attrBeginXmlQName = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0",
            "ATTR_BEGIN_XML");
    private static final QName attrEndXmlQName = new QName(
            "http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0",
            "ATTR_END_XML");
    /**
     * The attribute name has an empty namespace URI, so it matches only an unqualified
     * definition-type attribute, unlike the namespaced child elements above.
     */
    private static final QName definitionTypeQName = new QName("", "definition-type");

    /**
     * Gets the "ATTR_NAME" element
     */
    @Override
    public java.lang.String getATTRNAME() {
        // Every accessor takes the monitor before touching the store, so a read and a write on the
        // same document cannot interleave; check_orphaned must run first so that a node removed
        // from its tree fails before the store is used.
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Index 0 selects the first matching child, so if a document holds several ATTR_NAME
            // elements, every later one is ignored by this getter and by the setters.
            target = (SimpleValue) get_store().find_element_user(
                    attrNameQName, 0);
            // Returning null keeps an absent element distinct from one that is present but empty,
            // which yields an empty string.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_NAME" element
     */
    @Override
    public XmlString xgetATTRNAME() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the store's own node rather than a detached value, so changes made through
            // it change the document; when the element is absent this is null and nothing is
            // created.
            target = (XmlString) get_store().find_element_user(attrNameQName,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_NAME" element
     */
    @Override
    public void setATTRNAME(java.lang.String attrname) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    attrNameQName, 0);
            // The element is created only when the lookup found nothing, which is why repeated
            // calls overwrite one element instead of appending duplicates.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        attrNameQName);
            }
            target.setStringValue(attrname);
        }
    }

    /**
     * Sets (as xml) the "ATTR_NAME" element
     */
    @Override
    public void xsetATTRNAME(XmlString attrname) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(attrNameQName,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        attrNameQName);
            }
            // XmlObject.set copies the argument's value into the store's node, so the caller's
            // XmlString stays separate from the document afterwards.
            target.set(attrname);
        }
    }

    /**
     * Gets the "ATTR_MARKUP_TYPE" element
     */
    @Override
    public java.lang.String getATTRMARKUPTYPE() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup-then-convert path as getATTRNAME, applied to the ATTR_MARKUP_TYPE child.
            target = (SimpleValue) get_store().find_element_user(
                    attrMarkupTypeQName, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    @Override
    public XmlString xgetATTRMARKUPTYPE() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // As with xgetATTRNAME, the returned node is live, and it is null when
            // ATTR_MARKUP_TYPE is missing.
            target = (XmlString) get_store().find_element_user(
                    attrMarkupTypeQName, 0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_MARKUP_TYPE" element
     */
    @Override
    public void setATTRMARKUPTYPE(java.lang.String attrmarkuptype) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    attrMarkupTypeQName, 0);
            // Creates ATTR_MARKUP_TYPE only on first set; later calls rewrite the existing text.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        attrMarkupTypeQName);
            }
            target.setStringValue(attrmarkuptype);
        }
    }

    /**
     * Sets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    @Override
    public void xsetATTRMARKUPTYPE(XmlString attrmarkuptype) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    attrMarkupTypeQName, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        attrMarkupTypeQName);
            }
            // Copies the given value into the document's node instead of inserting the caller's
            // object.
            target.set(attrmarkuptype);
        }
    }

    /**
     * Gets the "ATTR_FILE" element
     */
    @Override
    public java.lang.String getATTRFILE() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same first-match lookup as the other string elements; a missing ATTR_FILE yields
            // null.
            target = (SimpleValue) get_store().find_element_user(attrFileQName,
                    0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_FILE" element
     */
    @Override
    public XmlString xgetATTRFILE() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(attrFileQName, 0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_FILE" element
     */
    @Override
    public void setATTRFILE(java.lang.String attrfile) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(attrFileQName,
                    0);
            // Appends ATTR_FILE only when none exists, keeping at most one that this class writes.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        attrFileQName);
            }
            target.setStringValue(attrfile);
        }
    }

    /**
     * Sets (as xml) the "ATTR_FILE" element
     */
    @Override
    public void xsetATTRFILE(XmlString attrfile) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(attrFileQName,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(attrFileQName);
            }
            // Copies the value of the argument into the located or newly created node.
            target.set(attrfile);
        }
    }

    /**
     * Gets the "ATTR_FIXED_ID" element
     */
    @Override
    public short getATTRFIXEDID() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    attrFixedIdQName, 0);
            // A missing ATTR_FIXED_ID yields 0, so a stored 0 and an absent element look the same;
            // xgetATTRFIXEDID returns null in the absent case and tells them apart.
            if (target == null) {
                return 0;
            }
            // Converts the element's text to a short; text such as "12" gives 12.
            return target.getShortValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_FIXED_ID" element
     */
    @Override
    public FixedId xgetATTRFIXEDID() {
        synchronized (monitor()) {
            check_orphaned();
            FixedId target = null;
            // Returns the store's node as a FixedId, giving access to its schema-typed value; null
            // when absent.
            target = (FixedId) get_store().find_element_user(
                    attrFixedIdQName, 0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_FIXED_ID" element
     */
    @Override
    public void setATTRFIXEDID(short attrfixedid) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    attrFixedIdQName, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        attrFixedIdQName);
            }
            // Writes the short as the element's text, so setATTRFIXEDID((short) 7) leaves the text
            // "7".
            target.setShortValue(attrfixedid);
        }
    }

    /**
     * Sets (as xml) the "ATTR_FIXED_ID" element
     */
    @Override
    public void xsetATTRFIXEDID(
            FixedId attrfixedid) {
        synchronized (monitor()) {
            check_orphaned();
            FixedId target = null;
            target = (FixedId) get_store().find_element_user(
                    attrFixedIdQName, 0);
            if (target == null) {
                target = (FixedId) get_store().add_element_user(
                        attrFixedIdQName);
            }
            // Copies the FixedId value into the document's node rather than linking the argument
            // into the tree.
            target.set(attrfixedid);
        }
    }

    /**
     * Gets the "ATTR_BEGIN_XML" element
     */
    @Override
    public java.lang.String getATTRBEGINXML() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup as the other string getters, for ATTR_BEGIN_XML; absent gives null.
            target = (SimpleValue) get_store().find_element_user(
                    attrBeginXmlQName, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_BEGIN_XML" element
     */
    @Override
    public XmlString xgetATTRBEGINXML() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    attrBeginXmlQName, 0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_BEGIN_XML" element
     */
    @Override
    public void setATTRBEGINXML(java.lang.String attrbeginxml) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(
                    attrBeginXmlQName, 0);
            // Creates ATTR_BEGIN_XML only on the first set, so later sets replace its text.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        attrBeginXmlQName);
            }
            target.setStringValue(attrbeginxml);
        }
    }

    /**
     * Sets (as xml) the "ATTR_BEGIN_XML" element
     */
    @Override
    public void xsetATTRBEGINXML(XmlString attrbeginxml) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(
                    attrBeginXmlQName, 0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        attrBeginXmlQName);
            }
            // Copies the given XmlString into the node found or created above.
            target.set(attrbeginxml);
        }
    }

    /**
     * Gets the "ATTR_END_XML" element
     */
    @Override
    public java.lang.String getATTRENDXML() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reads the first ATTR_END_XML child, or returns null when there is none.
            target = (SimpleValue) get_store().find_element_user(attrEndXmlQName,
                    0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "ATTR_END_XML" element
     */
    @Override
    public XmlString xgetATTRENDXML() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(attrEndXmlQName,
                    0);
            return target;
        }
    }

    /**
     * Sets the "ATTR_END_XML" element
     */
    @Override
    public void setATTRENDXML(java.lang.String attrendxml) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(attrEndXmlQName,
                    0);
            // Appends ATTR_END_XML only when no such element exists yet.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(
                        attrEndXmlQName);
            }
            target.setStringValue(attrendxml);
        }
    }

    /**
     * Sets (as xml) the "ATTR_END_XML" element
     */
    @Override
    public void xsetATTRENDXML(XmlString attrendxml) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(attrEndXmlQName,
                    0);
            if (target == null) {
                target = (XmlString) get_store().add_element_user(
                        attrEndXmlQName);
            }
            // Copies the argument's value into the document's ATTR_END_XML node.
            target.set(attrendxml);
        }
    }

    /**
     * Gets the "definition-type" attribute
     */
    @Override
    public DefnType.Enum getDefinitionType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Attributes are looked up by name alone with no index, since an element carries at
            // most one attribute of a given name.
            target = (SimpleValue) get_store().find_attribute_user(
                    definitionTypeQName);
            if (target == null) {
                return null;
            }
            // The stored text is mapped to its enumeration constant, and the result is cast to the
            // DefnType.Enum the interface promises.
            return (DefnType.Enum) target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "definition-type" attribute
     */
    @Override
    public DefnType xgetDefinitionType() {
        synchronized (monitor()) {
            check_orphaned();
            DefnType target = null;
            // Returns the attribute's live node as a DefnType, or null when the attribute is
            // absent.
            target = (DefnType) get_store().find_attribute_user(
                    definitionTypeQName);
            return target;
        }
    }

    /**
     * Sets the "definition-type" attribute
     */
    @Override
    public void setDefinitionType(
            DefnType.Enum definitionType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(
                    definitionTypeQName);
            if (target == null) {
                // Adds the definition-type attribute when it is missing, so the setter works on
                // elements that never had it.
                target = (SimpleValue) get_store().add_attribute_user(
                        definitionTypeQName);
            }
            // Writes the enumeration constant's text form as the attribute value.
            target.setEnumValue(definitionType);
        }
    }

    /**
     * Sets (as xml) the "definition-type" attribute
     */
    @Override
    public void xsetDefinitionType(
            DefnType definitionType) {
        synchronized (monitor()) {
            check_orphaned();
            DefnType target = null;
            target = (DefnType) get_store().find_attribute_user(
                    definitionTypeQName);
            if (target == null) {
                // Creates the attribute on first use, just as the plain setter does.
                target = (DefnType) get_store().add_attribute_user(
                        definitionTypeQName);
            }
            // Copies the given DefnType's value into the attribute node, leaving the argument
            // detached from this document.
            target.set(definitionType);
        }
    }
}
