/*
 * Store-backed implementation of MarkupDef, covering six child elements and one attribute, each
 * read and written directly in the XMLBeans store behind this object and never in Java fields.
 * Every accessor follows the same steps under the store's monitor: confirm the object is still
 * attached, look up the first matching node by its QName, then convert it (plain getter), return
 * it as-is (x-getter), or create it on first write and assign to it (setter and x-setter). Nothing
 * is cached, so reads reflect the current document, including changes made through other objects
 * over the same store.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance.impl;

import com.bea.propagation.netuix.xmlbeans.pageInstance.DefnType;
import com.bea.propagation.netuix.xmlbeans.pageInstance.FixedId;
import com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

public class MarkupDefImpl extends XmlComplexContentImpl implements MarkupDef
{
    private static final long serialVersionUID = 1L;
    
    public MarkupDefImpl(SchemaType sType)
    {
        super(sType);
    }

    
    /**
     * The element names share one namespace; these constants are the keys every accessor passes to
     * the store, so a name change touches only its constant.
     */
    private static final javax.xml.namespace.QName ATTRNAME$0 = new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0","ATTR_NAME");
    private static final javax.xml.namespace.QName ATTRMARKUPTYPE$2 = new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0","ATTR_MARKUP_TYPE");
    private static final javax.xml.namespace.QName ATTRFILE$4 = new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0","ATTR_FILE");
    private static final javax.xml.namespace.QName ATTRFIXEDID$6 = new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0","ATTR_FIXED_ID");
    private static final javax.xml.namespace.QName ATTRBEGINXML$8 = new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0","ATTR_BEGIN_XML");
    private static final javax.xml.namespace.QName ATTRENDXML$10 = new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0","ATTR_END_XML");
    /**
     * Looked up as an attribute rather than a child element, and not in the namespace the element
     * names share.
     */
    private static final javax.xml.namespace.QName DEFINITIONTYPE$12 = new QName("", "definition-type");
    
    
    /**
     * Gets the "ATTR_NAME" element
     */
    public java.lang.String getATTRNAME()
    {
        // The monitor is held across the lookup and the read, so a writer on the same document
        // cannot swap the node in between.
        synchronized (monitor())
        {
            // Throws if this object has been disconnected from its document, before the store is
            // touched.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 selects the first ATTR_NAME child only; every accessor for this element
            // ignores any later duplicates.
            target = (SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
            // An absent element reads as null and not as an empty string.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_NAME" element
     */
    public XmlString xgetATTRNAME()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRNAME$0, 0);
            // Returns the live store node, or null when the element is absent; edits made through
            // the returned node change this document directly.
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_NAME" element
     */
    public void setATTRNAME(java.lang.String attrname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
            // The first write creates the element and later writes reuse it, so repeated calls
            // never add a second ATTR_NAME.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTRNAME$0);
            }
            target.setStringValue(attrname);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_NAME" element
     */
    public void xsetATTRNAME(XmlString attrname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRNAME$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTRNAME$0);
            }
            // set copies the value of the given XmlString into this document's node; the argument
            // itself is not attached to the document.
            target.set(attrname);
        }
    }
    
    /**
     * Gets the "ATTR_MARKUP_TYPE" element
     */
    public java.lang.String getATTRMARKUPTYPE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same first-match lookup as ATTR_NAME, with its own key; a missing ATTR_MARKUP_TYPE
            // reads as null.
            target = (SimpleValue)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    public XmlString xgetATTRMARKUPTYPE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_MARKUP_TYPE" element
     */
    public void setATTRMARKUPTYPE(java.lang.String attrmarkuptype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
            if (target == null)
            {
                // Created on first write, exactly as with ATTR_NAME.
                target = (SimpleValue)get_store().add_element_user(ATTRMARKUPTYPE$2);
            }
            target.setStringValue(attrmarkuptype);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    public void xsetATTRMARKUPTYPE(XmlString attrmarkuptype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTRMARKUPTYPE$2);
            }
            target.set(attrmarkuptype);
        }
    }
    
    /**
     * Gets the "ATTR_FILE" element
     */
    public java.lang.String getATTRFILE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only the first ATTR_FILE child is read, and an absent one gives null.
            target = (SimpleValue)get_store().find_element_user(ATTRFILE$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_FILE" element
     */
    public XmlString xgetATTRFILE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRFILE$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_FILE" element
     */
    public void setATTRFILE(java.lang.String attrfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRFILE$4, 0);
            if (target == null)
            {
                // Created on first write; later writes overwrite the text of the same node.
                target = (SimpleValue)get_store().add_element_user(ATTRFILE$4);
            }
            target.setStringValue(attrfile);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_FILE" element
     */
    public void xsetATTRFILE(XmlString attrfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRFILE$4, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTRFILE$4);
            }
            target.set(attrfile);
        }
    }
    
    /**
     * Gets the "ATTR_FIXED_ID" element
     */
    public short getATTRFIXEDID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRFIXEDID$6, 0);
            if (target == null)
            {
                // An absent ATTR_FIXED_ID reads as 0, just like a stored 0; to tell them apart,
                // call xgetATTRFIXEDID and test it for null.
                return 0;
            }
            // Read through SimpleValue as a short, matching the short parameter of setATTRFIXEDID.
            return target.getShortValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_FIXED_ID" element
     */
    public FixedId xgetATTRFIXEDID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FixedId target = null;
            // The x-form returns the FixedId holder itself, so the caller sees the value together
            // with its schema type.
            target = (FixedId)get_store().find_element_user(ATTRFIXEDID$6, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_FIXED_ID" element
     */
    public void setATTRFIXEDID(short attrfixedid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRFIXEDID$6, 0);
            if (target == null)
            {
                // The first write creates the node, so after setATTRFIXEDID((short) 0) the getter
                // still returns 0 but the x-getter no longer returns null.
                target = (SimpleValue)get_store().add_element_user(ATTRFIXEDID$6);
            }
            target.setShortValue(attrfixedid);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_FIXED_ID" element
     */
    public void xsetATTRFIXEDID(FixedId attrfixedid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FixedId target = null;
            target = (FixedId)get_store().find_element_user(ATTRFIXEDID$6, 0);
            if (target == null)
            {
                target = (FixedId)get_store().add_element_user(ATTRFIXEDID$6);
            }
            // Copies the holder's value into this document's node; the FixedId argument stays
            // detached.
            target.set(attrfixedid);
        }
    }
    
    /**
     * Gets the "ATTR_BEGIN_XML" element
     */
    public java.lang.String getATTRBEGINXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRBEGINXML$8, 0);
            if (target == null)
            {
                return null;
            }
            // Returned as plain text: whatever was stored with setStringValue comes back as the
            // same string.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_BEGIN_XML" element
     */
    public XmlString xgetATTRBEGINXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRBEGINXML$8, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_BEGIN_XML" element
     */
    public void setATTRBEGINXML(java.lang.String attrbeginxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRBEGINXML$8, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTRBEGINXML$8);
            }
            // setStringValue stores the argument as text content, so any markup characters in it
            // are escaped when the document is saved and are not parsed as child elements.
            target.setStringValue(attrbeginxml);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_BEGIN_XML" element
     */
    public void xsetATTRBEGINXML(XmlString attrbeginxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRBEGINXML$8, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTRBEGINXML$8);
            }
            target.set(attrbeginxml);
        }
    }
    
    /**
     * Gets the "ATTR_END_XML" element
     */
    public java.lang.String getATTRENDXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRENDXML$10, 0);
            if (target == null)
            {
                // Absent ATTR_END_XML gives null, just as for ATTR_BEGIN_XML.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_END_XML" element
     */
    public XmlString xgetATTRENDXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRENDXML$10, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_END_XML" element
     */
    public void setATTRENDXML(java.lang.String attrendxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRENDXML$10, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTRENDXML$10);
            }
            // Stored as text in the same way as ATTR_BEGIN_XML.
            target.setStringValue(attrendxml);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_END_XML" element
     */
    public void xsetATTRENDXML(XmlString attrendxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRENDXML$10, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTRENDXML$10);
            }
            target.set(attrendxml);
        }
    }
    
    /**
     * Gets the "definition-type" attribute
     */
    public DefnType.Enum getDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // find_attribute_user takes no index because an element carries a given attribute name
            // at most once.
            target = (SimpleValue)get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null)
            {
                return null;
            }
            // The stored string is mapped back to its DefnType.Enum constant; an absent attribute
            // gives null before any mapping.
            return (DefnType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "definition-type" attribute
     */
    public DefnType xgetDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DefnType target = null;
            // The live attribute node, or null when the attribute is not present.
            target = (DefnType)get_store().find_attribute_user(DEFINITIONTYPE$12);
            return target;
        }
    }
    
    /**
     * Sets the "definition-type" attribute
     */
    public void setDefinitionType(DefnType.Enum definitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null)
            {
                // add_attribute_user creates the attribute on first write; later writes overwrite
                // the same attribute.
                target = (SimpleValue)get_store().add_attribute_user(DEFINITIONTYPE$12);
            }
            // Stores the string form of the given constant in the attribute.
            target.setEnumValue(definitionType);
        }
    }
    
    /**
     * Sets (as xml) the "definition-type" attribute
     */
    public void xsetDefinitionType(DefnType definitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DefnType target = null;
            target = (DefnType)get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null)
            {
                target = (DefnType)get_store().add_attribute_user(DEFINITIONTYPE$12);
            }
            // Copies the value of the given DefnType into this element's attribute.
            target.set(definitionType);
        }
    }
}
