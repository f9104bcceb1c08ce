/*
 * Maps a resource XML element to Java objects using Apache XMLBeans. Most accessors lock on
 * monitor(), call check_orphaned so a detached object fails early, and then read or edit content
 * in the store returned by get_store() by qualified name. The capability and alt-capability
 * children are kept as two separate indexed lists of Capability objects. An optional description
 * child and the type, alias and taxonomy attributes can be read or written as plain strings or as
 * XmlString views. The single-value setters look for an existing node first and add one only when
 * none is found, so calling them again overwrites the value.
 */
package com.bea.portal.tools.resourceCollection.impl;

import com.bea.portal.tools.resourceCollection.Resource;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * Holds no fields of its own, so all data lives in the inherited store and every read sees the
 * current document.
 */
public class ResourceImpl extends XmlComplexContentImpl implements Resource
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type goes to the base class, which uses it to interpret the child content;
     * nothing else is set up here.
     */
    public ResourceImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every name uses the empty namespace URI, so each one matches only an unqualified element or
     * attribute with that local name. The first three are looked up as child elements and the last
     * three as attributes.
     */
    private static final QName CAPABILITY_QNAME = new QName("", "capability");
    private static final QName ALTCAPABILITY_QNAME = new QName("", "alt-capability");
    private static final QName DESCRIPTION_QNAME = new QName("", "description");
    private static final QName TYPE_QNAME = new QName("", "type");
    private static final QName ALIAS_QNAME = new QName("", "alias");
    private static final QName TAXONOMY_QNAME = new QName("", "taxonomy");
    
    /**
     * Gets array of all "capability" elements
     */
    public com.bea.portal.tools.resourceCollection.Capability[] getCapabilityArray()
    {
        // Holding the monitor keeps the store from changing while the list is collected, and the
        // orphan check comes first so a detached object fails before it touches the store.
        synchronized (monitor())
        {
            check_orphaned();
            // The array is built new on each call and sized to the list, so editing the array does
            // not change the document. With no capability children the result is an empty array,
            // not null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(CAPABILITY_QNAME, targetList);
            com.bea.portal.tools.resourceCollection.Capability[] result = new com.bea.portal.tools.resourceCollection.Capability[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "capability" element
     */
    public com.bea.portal.tools.resourceCollection.Capability getCapabilityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.portal.tools.resourceCollection.Capability target = null;
            target = (com.bea.portal.tools.resourceCollection.Capability) get_store().find_element_user(CAPABILITY_QNAME, i);
            // find_element_user gives null when i is past the end. For example, with two
            // capability children, i = 2 finds nothing and ends up in this exception.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "capability" element
     */
    public int sizeOfCapabilityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count covers capability children only; alt-capability children are counted on
            // their own.
            return get_store().count_elements(CAPABILITY_QNAME);
        }
    }
    
    /**
     * Sets array of all "capability" element
     */
    public void setCapabilityArray(com.bea.portal.tools.resourceCollection.Capability[] capabilityArray)
    {
        // Replaces the whole capability list with the given array, in array order, through the
        // inherited helper. This method takes no monitor lock of its own.
        check_orphaned();
        arraySetterHelper(capabilityArray, CAPABILITY_QNAME);
    }
    
    /**
     * Sets ith "capability" element
     */
    public void setCapabilityArray(int i, com.bea.portal.tools.resourceCollection.Capability capability)
    {
        // Stores the value at position i through the inherited helper, with no orphan check made
        // here first.
        generatedSetterHelperImpl(capability, CAPABILITY_QNAME, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "capability" element
     */
    public com.bea.portal.tools.resourceCollection.Capability insertNewCapability(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.portal.tools.resourceCollection.Capability target = null;
            // The new element is placed at position i and later capability children move up by
            // one. For example, inserting at 0 into three children puts the new one first and the
            // old ones at 1 to 3.
            target = (com.bea.portal.tools.resourceCollection.Capability) get_store().insert_element_user(CAPABILITY_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "capability" element
     */
    public com.bea.portal.tools.resourceCollection.Capability addNewCapability()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.portal.tools.resourceCollection.Capability target = null;
            // The child is appended after the last capability child, so sizeOfCapabilityArray()
            // grows by one and the returned object sits at index size - 1.
            target = (com.bea.portal.tools.resourceCollection.Capability) get_store().add_element_user(CAPABILITY_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "capability" element
     */
    public void removeCapability(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later capability children move down by one, so removing index 0 twice removes the
            // first two of the original children.
            get_store().remove_element(CAPABILITY_QNAME, i);
        }
    }
    
    /**
     * Gets array of all "alt-capability" elements
     */
    public com.bea.portal.tools.resourceCollection.Capability[] getAltCapabilityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // alt-capability is indexed apart from capability, so index 0 here is the first
            // alt-capability however many capability children come before it.
            get_store().find_all_element_users(ALTCAPABILITY_QNAME, targetList);
            com.bea.portal.tools.resourceCollection.Capability[] result = new com.bea.portal.tools.resourceCollection.Capability[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "alt-capability" element
     */
    public com.bea.portal.tools.resourceCollection.Capability getAltCapabilityArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.portal.tools.resourceCollection.Capability target = null;
            // Same range rule as for capability: an index at or past sizeOfAltCapabilityArray()
            // finds null and throws.
            target = (com.bea.portal.tools.resourceCollection.Capability) get_store().find_element_user(ALTCAPABILITY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "alt-capability" element
     */
    public int sizeOfAltCapabilityArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(ALTCAPABILITY_QNAME);
        }
    }
    
    /**
     * Sets array of all "alt-capability" element
     */
    public void setAltCapabilityArray(com.bea.portal.tools.resourceCollection.Capability[] altCapabilityArray)
    {
        check_orphaned();
        // Replaces every alt-capability child in one step and leaves the capability children as
        // they are.
        arraySetterHelper(altCapabilityArray, ALTCAPABILITY_QNAME);
    }
    
    /**
     * Sets ith "alt-capability" element
     */
    public void setAltCapabilityArray(int i, com.bea.portal.tools.resourceCollection.Capability altCapability)
    {
        generatedSetterHelperImpl(altCapability, ALTCAPABILITY_QNAME, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "alt-capability" element
     */
    public com.bea.portal.tools.resourceCollection.Capability insertNewAltCapability(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.portal.tools.resourceCollection.Capability target = null;
            // Inserting at i moves the alt-capability children from i onward up by one.
            target = (com.bea.portal.tools.resourceCollection.Capability) get_store().insert_element_user(ALTCAPABILITY_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "alt-capability" element
     */
    public com.bea.portal.tools.resourceCollection.Capability addNewAltCapability()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.portal.tools.resourceCollection.Capability target = null;
            target = (com.bea.portal.tools.resourceCollection.Capability) get_store().add_element_user(ALTCAPABILITY_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "alt-capability" element
     */
    public void removeAltCapability(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The alt-capability children after i move down by one.
            get_store().remove_element(ALTCAPABILITY_QNAME, i);
        }
    }
    
    /**
     * Gets the "description" element
     */
    public java.lang.String getDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only index 0 is read, because description is treated as a single optional child. The
            // method returns null, not an empty string, when that child is missing.
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "description" element
     */
    public XmlString xgetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // The typed view is returned as found, so callers get null when description is missing
            // and must check for it before using the result.
            target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "description" element
     */
    public boolean isSetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is judged by counting children, so an empty description element still
            // counts as set.
            return get_store().count_elements(DESCRIPTION_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "description" element
     */
    public void setDescription(java.lang.String description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            // Looking the child up before adding one keeps repeated calls from adding more
            // description children: the first call creates the child and later calls overwrite its
            // text.
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(DESCRIPTION_QNAME);
            }
            target.setStringValue(description);
        }
    }
    
    /**
     * Sets (as xml) the "description" element
     */
    public void xsetDescription(XmlString description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DESCRIPTION_QNAME, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(DESCRIPTION_QNAME);
            }
            // set copies the value of the given XmlString into the stored element; the argument
            // object itself is not attached to this document.
            target.set(description);
        }
    }
    
    /**
     * Unsets the "description" element
     */
    public void unsetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the child at index 0, which is the same one the getters and setters use.
            get_store().remove_element(DESCRIPTION_QNAME, 0);
        }
    }
    
    /**
     * Gets the "type" attribute
     */
    public java.lang.String getType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // find_attribute_user gives null when the attribute is missing, so getType returns
            // null rather than any default value.
            target = (SimpleValue) get_store().find_attribute_user(TYPE_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "type" attribute
     */
    public XmlString xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns null when type is missing, just as getType does.
            target = (XmlString) get_store().find_attribute_user(TYPE_QNAME);
            return target;
        }
    }
    
    /**
     * Sets the "type" attribute
     */
    public void setType(java.lang.String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(TYPE_QNAME);
            if (target == null)
            {
                // The attribute is added only when it is missing, because an element carries each
                // attribute at most once.
                target = (SimpleValue) get_store().add_attribute_user(TYPE_QNAME);
            }
            target.setStringValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "type" attribute
     */
    public void xsetType(XmlString type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(TYPE_QNAME);
            if (target == null)
            {
                target = (XmlString) get_store().add_attribute_user(TYPE_QNAME);
            }
            target.set(type);
        }
    }
    
    /**
     * Gets the "alias" attribute
     */
    public java.lang.String getAlias()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup as for type: a missing alias gives null.
            target = (SimpleValue) get_store().find_attribute_user(ALIAS_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "alias" attribute
     */
    public XmlString xgetAlias()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(ALIAS_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "alias" attribute
     */
    public boolean isSetAlias()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Unlike isSetDescription, this tests the lookup result rather than a count, since an
            // attribute occurs at most once.
            return get_store().find_attribute_user(ALIAS_QNAME) != null;
        }
    }
    
    /**
     * Sets the "alias" attribute
     */
    public void setAlias(java.lang.String alias)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(ALIAS_QNAME);
            if (target == null)
            {
                // Creates alias on the first set; later sets overwrite the same attribute.
                target = (SimpleValue) get_store().add_attribute_user(ALIAS_QNAME);
            }
            target.setStringValue(alias);
        }
    }
    
    /**
     * Sets (as xml) the "alias" attribute
     */
    public void xsetAlias(XmlString alias)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(ALIAS_QNAME);
            if (target == null)
            {
                target = (XmlString) get_store().add_attribute_user(ALIAS_QNAME);
            }
            target.set(alias);
        }
    }
    
    /**
     * Unsets the "alias" attribute
     */
    public void unsetAlias()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After this call getAlias and xgetAlias return null and isSetAlias returns false.
            get_store().remove_attribute(ALIAS_QNAME);
        }
    }

    /**
     * Gets the "taxonomy" attribute
     */
    public java.lang.String getTaxonomy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A missing taxonomy attribute gives null here, the same as for type and alias.
            target = (SimpleValue) get_store().find_attribute_user(TAXONOMY_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "taxonomy" attribute
     */
    public XmlString xgetTaxonomy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(TAXONOMY_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "taxonomy" attribute
     */
    public boolean isSetTaxonomy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True exactly when the lookup that getTaxonomy uses would find a node.
            return get_store().find_attribute_user(TAXONOMY_QNAME) != null;
        }
    }
    
    /**
     * Sets the "taxonomy" attribute
     */
    public void setTaxonomy(java.lang.String taxonomy)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(TAXONOMY_QNAME);
            if (target == null)
            {
                // Added only when missing, so setting taxonomy twice still leaves one attribute.
                target = (SimpleValue) get_store().add_attribute_user(TAXONOMY_QNAME);
            }
            target.setStringValue(taxonomy);
        }
    }
    
    /**
     * Sets (as xml) the "taxonomy" attribute
     */
    public void xsetTaxonomy(XmlString taxonomy)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(TAXONOMY_QNAME);
            if (target == null)
            {
                target = (XmlString) get_store().add_attribute_user(TAXONOMY_QNAME);
            }
            target.set(taxonomy);
        }
    }
    
    /**
     * Unsets the "taxonomy" attribute
     */
    public void unsetTaxonomy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes taxonomy, so the getters return null afterwards.
            get_store().remove_attribute(TAXONOMY_QNAME);
        }
    }
}
