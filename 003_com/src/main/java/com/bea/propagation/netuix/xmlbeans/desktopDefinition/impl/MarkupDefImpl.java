/*
 * Exposes the content of one markup-definition XML element as typed Java properties. There are six
 * child elements in one namespace (name, markup type, file, fixed id, begin XML, end XML) and one
 * unqualified definition-type attribute. Every property has four accessors: a plain getter and
 * setter, and xget/xset variants that pass XmlBeans value objects. All of them lock monitor(),
 * call check_orphaned(), and then read or write the backing store inherited from
 * XmlComplexContentImpl. Setters look for the node first and create it only when it is absent, so
 * writing the same property again replaces its value instead of adding a second node.
 */
package com.bea.propagation.netuix.xmlbeans.desktopDefinition.impl;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Implements the MarkupDef interface, so callers work through that interface while this class
 * keeps the data in the XmlBeans store rather than in Java fields.
 */
public class MarkupDefImpl extends XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type to the base class, which uses it to interpret and validate the
     * content in the store this object wraps.
     */
    public MarkupDefImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * Lookups match namespace and local name together, so an ATTR_NAME element in any other
     * namespace, or in none, is not found by these accessors.
     */
    private static final javax.xml.namespace.QName ATTRNAME$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0","ATTR_NAME");
    private static final javax.xml.namespace.QName ATTRMARKUPTYPE$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0","ATTR_MARKUP_TYPE");
    private static final javax.xml.namespace.QName ATTRFILE$4 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0","ATTR_FILE");
    private static final javax.xml.namespace.QName ATTRFIXEDID$6 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0","ATTR_FIXED_ID");
    private static final javax.xml.namespace.QName ATTRBEGINXML$8 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0","ATTR_BEGIN_XML");
    private static final javax.xml.namespace.QName ATTRENDXML$10 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0","ATTR_END_XML");
    /**
     * The empty namespace URI means only an unprefixed definition-type attribute matches; a
     * namespace-qualified attribute with the same local name is ignored.
     */
    private static final javax.xml.namespace.QName DEFINITIONTYPE$12 = 
            new javax.xml.namespace.QName("", "definition-type");
    
    
    /**
     * Gets the "ATTR_NAME" element
     */
    public java.lang.String getATTRNAME()
    {
        // monitor() is the lock the store shares with the rest of the document, so concurrent
        // reads and writes on the same tree take turns instead of interleaving.
        synchronized (monitor())
        {
            // Runs before any store access so that a bean already detached from its document fails
            // at once rather than reading or changing a tree it no longer belongs to.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 selects the first matching child, so if a document carries duplicate
            // ATTR_NAME elements, only the first is read here.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
            // A missing element gives null rather than an empty string, which lets callers tell
            // "absent" apart from "present but empty".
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
    public org.apache.xmlbeans.XmlString xgetATTRNAME()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the live node object, not a copy, so later changes made through it show up
            // in this document; it is null when the element is absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRNAME$0, 0);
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
            // When no element exists yet, one is created, so the first set adds the node and later
            // sets overwrite it instead of appending duplicates.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRNAME$0);
            }
            target.setStringValue(attrname);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_NAME" element
     */
    public void xsetATTRNAME(org.apache.xmlbeans.XmlString attrname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRNAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRNAME$0);
            }
            // set copies the value of the given XmlString into the document's node; the argument
            // object itself is not attached to the tree.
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
            org.apache.xmlbeans.SimpleValue target = null;
            // Uses the same first-match lookup as the name getter, keyed by the markup-type QName;
            // a missing element gives null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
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
    public org.apache.xmlbeans.XmlString xgetATTRMARKUPTYPE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
            if (target == null)
            {
                // Creates the ATTR_MARKUP_TYPE element only on the first write, so the store holds
                // at most one element written through this setter.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRMARKUPTYPE$2);
            }
            target.setStringValue(attrmarkuptype);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    public void xsetATTRMARKUPTYPE(org.apache.xmlbeans.XmlString attrmarkuptype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRMARKUPTYPE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRMARKUPTYPE$2);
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
            org.apache.xmlbeans.SimpleValue target = null;
            // The file value is read as raw element text; nothing here checks that it names an
            // existing file.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILE$4, 0);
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
    public org.apache.xmlbeans.XmlString xgetATTRFILE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRFILE$4, 0);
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILE$4, 0);
            if (target == null)
            {
                // On first write the ATTR_FILE element is added to the store before its text is
                // set, so the text always lands on a node that is in the tree.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFILE$4);
            }
            target.setStringValue(attrfile);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_FILE" element
     */
    public void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRFILE$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRFILE$4);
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFIXEDID$6, 0);
            // Unlike the string getters, a missing ATTR_FIXED_ID gives 0, so an absent element
            // reads the same as an explicit 0. Use xgetATTRFIXEDID and test for null to tell the
            // two apart.
            if (target == null)
            {
                return (short)0;
            }
            // Converts the element text to a short through the schema-aware value, for example
            // text "42" gives (short)42.
            return target.getShortValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_FIXED_ID" element
     */
    public com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId xgetATTRFIXEDID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId target = null;
            // Returns the node cast to FixedId, the schema type bound to this element, rather than
            // a generic XmlString like the other xget methods.
            target = (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId)get_store().find_element_user(ATTRFIXEDID$6, 0);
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFIXEDID$6, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFIXEDID$6);
            }
            // Writes the number as its decimal text form, so setATTRFIXEDID((short)7) leaves the
            // element text as "7".
            target.setShortValue(attrfixedid);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_FIXED_ID" element
     */
    public void xsetATTRFIXEDID(com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId attrfixedid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId target = null;
            target = (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId)get_store().find_element_user(ATTRFIXEDID$6, 0);
            if (target == null)
            {
                // Creates the node as a FixedId when absent, so the following set applies that
                // type's rules to the copied value.
                target = (com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId)get_store().add_element_user(ATTRFIXEDID$6);
            }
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRBEGINXML$8, 0);
            if (target == null)
            {
                return null;
            }
            // The begin-XML fragment is held as plain text content, not as child elements, so
            // callers get back the exact string that was stored.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_BEGIN_XML" element
     */
    public org.apache.xmlbeans.XmlString xgetATTRBEGINXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRBEGINXML$8, 0);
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRBEGINXML$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRBEGINXML$8);
            }
            // The string is stored as element text. Any markup characters in it are escaped when
            // the document is saved, instead of becoming real XML structure.
            target.setStringValue(attrbeginxml);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_BEGIN_XML" element
     */
    public void xsetATTRBEGINXML(org.apache.xmlbeans.XmlString attrbeginxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRBEGINXML$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRBEGINXML$8);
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
            org.apache.xmlbeans.SimpleValue target = null;
            // Reads the closing fragment with the same first-match rule as the other string
            // getters; a missing element gives null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRENDXML$10, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_END_XML" element
     */
    public org.apache.xmlbeans.XmlString xgetATTRENDXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRENDXML$10, 0);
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
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRENDXML$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRENDXML$10);
            }
            // Like the begin fragment, the end fragment is kept as text; nothing here checks that
            // the two fragments pair up.
            target.setStringValue(attrendxml);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_END_XML" element
     */
    public void xsetATTRENDXML(org.apache.xmlbeans.XmlString attrendxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRENDXML$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRENDXML$10);
            }
            target.set(attrendxml);
        }
    }
    
    /**
     * Gets the "definition-type" attribute
     */
    public com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.Enum getDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Attributes are unique per element, so the lookup takes no index, unlike the element
            // lookups.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null)
            {
                return null;
            }
            // The attribute text is mapped to the enumeration constant of the desktopDefinition
            // DefnType type and cast to its Enum; a missing attribute gives null.
            return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "definition-type" attribute
     */
    public com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType xgetDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType target = null;
            // Returns the live attribute value as a DefnType, so it can be checked or changed in
            // place; it is null when the attribute is missing.
            target = (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType)get_store().find_attribute_user(DEFINITIONTYPE$12);
            return target;
        }
    }
    
    /**
     * Sets the "definition-type" attribute
     */
    public void setDefinitionType(com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.Enum definitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null)
            {
                // Adds the attribute on first write; later calls reuse the same attribute because
                // a second one with the same name cannot exist on the element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DEFINITIONTYPE$12);
            }
            // Stores the string form of the given enum constant as the attribute text.
            target.setEnumValue(definitionType);
        }
    }
    
    /**
     * Sets (as xml) the "definition-type" attribute
     */
    public void xsetDefinitionType(com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType definitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType target = null;
            target = (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType)get_store().find_attribute_user(DEFINITIONTYPE$12);
            if (target == null)
            {
                // When absent, the attribute is created with the DefnType schema type, so the
                // copied value is interpreted against that enumeration.
                target = (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType)get_store().add_attribute_user(DEFINITIONTYPE$12);
            }
            // Copies the given value into the attribute node; the argument stays separate from
            // this document.
            target.set(definitionType);
        }
    }
}
