/*
 * Implements the XmlBeans-backed view of a preference document: the outer type holds a single
 * preference element, and the nested type reads and writes that element's ATTR_NAME, ATTR_DESC,
 * ATTR_MODIFIABLE and ATTR_MULTIVALUED children plus its unqualified name attribute. Every
 * accessor locks the store's monitor, checks that the object is still attached, then locates the
 * child by its QName in the underlying store. Getters return null or false when the child is
 * absent, while setters find the first matching child and create it on demand, so a value can be
 * set without first calling addNew. The x-prefixed variants exchange typed XmlString or XmlBoolean
 * objects instead of plain Java values.
 */
package com.bea.propagation.netuix.xmlbeans.preference.impl;

import com.bea.propagation.netuix.xmlbeans.preference.PreferenceDocument;

/**
 * An XML preference(@http://www.bea.com/netuix/management/inventory/schema/preference/9.0).
 *
 * This is a complex type.
 */
public class PreferenceDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements PreferenceDocument
{
    /**
     * Fixed serial version, so serialized instances of this class stay compatible as long as the
     * value is left unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Instances are built by the XmlBeans type system from the schema type, not by application
     * code; the type is passed straight to the base class.
     */
    public PreferenceDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name the store uses to find the single preference child; it must match the
     * schema's namespace and local name exactly, or lookups return null and setters add a wrongly
     * named element.
     */
    private static final javax.xml.namespace.QName PREFERENCE$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/preference/9.0", "preference");
    
    
    /**
     * Gets the "preference" element
     */
    public PreferenceDocument.Preference getPreference()
    {
        // All store access is serialized on the monitor of the shared XML store, so concurrent
        // callers on objects of the same document do not interleave reads and edits.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, so callers never read
            // from a stale node.
            check_orphaned();
            PreferenceDocument.Preference target = null;
            // Index 0 picks the first matching child; a missing element yields null, which is
            // handed back unchanged.
            target = (PreferenceDocument.Preference)get_store().find_element_user(PREFERENCE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "preference" element
     */
    public void setPreference(PreferenceDocument.Preference preference)
    {
        // Delegates to the base-class helper, which targets the child at index 0 and replaces or
        // creates it, so repeated calls keep at most one preference element in this path.
        generatedSetterHelperImpl(preference, PREFERENCE$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "preference" element
     */
    public PreferenceDocument.Preference addNewPreference()
    {
        // Unlike setPreference, this appends unconditionally, so calling it twice gives two
        // preference children and getPreference keeps returning the first.
        synchronized (monitor())
        {
            check_orphaned();
            PreferenceDocument.Preference target = null;
            // The returned object is live: changes made through it are written into this
            // document's store.
            target = (PreferenceDocument.Preference)get_store().add_element_user(PREFERENCE$0);
            return target;
        }
    }
    /**
     * An XML preference(@http://www.bea.com/netuix/management/inventory/schema/preference/9.0).
     *
     * This is a complex type.
     */
    public static class PreferenceImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements Preference
    {
        /**
         * Separate serial version for the nested implementation class.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Created by the XmlBeans runtime for each preference element, with the element's schema
         * type.
         */
        public PreferenceImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Element names in the schema namespace; lookups against them are exact, so a document
         * using another namespace or case finds none of these children.
         */
        private static final javax.xml.namespace.QName ATTRNAME$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/preference/9.0", "ATTR_NAME");
        private static final javax.xml.namespace.QName ATTRDESC$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/preference/9.0", "ATTR_DESC");
        private static final javax.xml.namespace.QName ATTRMODIFIABLE$4 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/preference/9.0", "ATTR_MODIFIABLE");
        private static final javax.xml.namespace.QName ATTRMULTIVALUED$6 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/preference/9.0", "ATTR_MULTIVALUED");
        /**
         * The empty namespace makes name an unqualified attribute, so it is matched as name, with
         * no prefix, on the element.
         */
        private static final javax.xml.namespace.QName NAME$8 = 
            new javax.xml.namespace.QName("", "name");
        
        
        /**
         * Gets the "ATTR_NAME" element
         */
        public String getATTRNAME()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Only the first ATTR_NAME child is read; any later duplicates are ignored here.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
                if (target == null)
                {
                    return null;
                }
                // Returns the element's text content; an absent element gives null rather than an
                // empty string.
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
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRNAME$0, 0);
                // Returns the live typed node or null; nothing is created, so callers must check
                // for null before using it.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_NAME" element
         */
        public void setATTRNAME(String attrname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
                // The element is added only when missing, so repeated sets overwrite one child
                // instead of appending duplicates.
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRNAME$0);
                }
                // The value is written after the child exists, so the first call both creates and
                // fills the element.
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
                // Copies the content of the given XmlString into the child inside this document
                // rather than linking the caller's object.
                target.set(attrname);
            }
        }
        
        /**
         * Gets the "ATTR_DESC" element
         */
        public String getATTRDESC()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Same first-match lookup as ATTR_NAME, so an absent description also reads as
                // null.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDESC$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DESC" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRDESC()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Gives the live XmlString for the description, or null when the element is not
                // present.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDESC$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DESC" element
         */
        public void setATTRDESC(String attrdesc)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDESC$2, 0);
                if (target == null)
                {
                    // Created on first use, then its text is replaced on each later call.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRDESC$2);
                }
                target.setStringValue(attrdesc);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DESC" element
         */
        public void xsetATTRDESC(org.apache.xmlbeans.XmlString attrdesc)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDESC$2, 0);
                if (target == null)
                {
                    // The typed value is copied into the existing or newly created description
                    // child.
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRDESC$2);
                }
                target.set(attrdesc);
            }
        }
        
        /**
         * Gets the "ATTR_MODIFIABLE" element
         */
        public boolean getATTRMODIFIABLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
                if (target == null)
                {
                    // Absence maps to false, so this getter alone cannot tell a missing element
                    // from one holding false; isSetATTRMODIFIABLE makes that distinction.
                    return false;
                }
                // Converts the element's text to a boolean through the XmlBeans simple-value
                // conversion.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_MODIFIABLE" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRMODIFIABLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Returns null when the element is absent, unlike the plain getter, which returns
                // false.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
                return target;
            }
        }
        
        /**
         * True if has "ATTR_MODIFIABLE" element
         */
        public boolean isSetATTRMODIFIABLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts every ATTR_MODIFIABLE child; for example, with none present this gives
                // false and the getter false, and after setATTRMODIFIABLE(false) the getter still
                // gives false but this gives true.
                return get_store().count_elements(ATTRMODIFIABLE$4) != 0;
            }
        }
        
        /**
         * Sets the "ATTR_MODIFIABLE" element
         */
        public void setATTRMODIFIABLE(boolean attrmodifiable)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRMODIFIABLE$4);
                }
                // The boolean is stored as element text in the first ATTR_MODIFIABLE child, which
                // is created if missing.
                target.setBooleanValue(attrmodifiable);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_MODIFIABLE" element
         */
        public void xsetATTRMODIFIABLE(org.apache.xmlbeans.XmlBoolean attrmodifiable)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRMODIFIABLE$4);
                }
                // Copies the typed boolean into the first ATTR_MODIFIABLE child.
                target.set(attrmodifiable);
            }
        }
        
        /**
         * Unsets the "ATTR_MODIFIABLE" element
         */
        public void unsetATTRMODIFIABLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first ATTR_MODIFIABLE child; after this, isSetATTRMODIFIABLE
                // reports false if there was just one.
                get_store().remove_element(ATTRMODIFIABLE$4, 0);
            }
        }
        
        /**
         * Gets the "ATTR_MULTIVALUED" element
         */
        public boolean getATTRMULTIVALUED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
                if (target == null)
                {
                    // Missing ATTR_MULTIVALUED reads as false; this type offers no isSet or unset
                    // for this element, so absence and false look the same to callers.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_MULTIVALUED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRMULTIVALUED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Returns the typed node, or null when absent, which is how a caller can detect a
                // missing ATTR_MULTIVALUED.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_MULTIVALUED" element
         */
        public void setATTRMULTIVALUED(boolean attrmultivalued)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
                if (target == null)
                {
                    // Creates the element on first set, so after any set the element exists and
                    // cannot be removed through this class.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRMULTIVALUED$6);
                }
                target.setBooleanValue(attrmultivalued);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_MULTIVALUED" element
         */
        public void xsetATTRMULTIVALUED(org.apache.xmlbeans.XmlBoolean attrmultivalued)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
                if (target == null)
                {
                    // Typed counterpart of setATTRMULTIVALUED, with the same create-if-missing
                    // step.
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRMULTIVALUED$6);
                }
                target.set(attrmultivalued);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Attributes are looked up by name alone, without an index, because an element
                // carries at most one attribute of a given name.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$8);
                if (target == null)
                {
                    // A missing name attribute reads as null, which isSetName reports as false.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" attribute
         */
        public org.apache.xmlbeans.XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the live attribute value, or null without creating it.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$8);
                return target;
            }
        }
        
        /**
         * True if has "name" attribute
         */
        public boolean isSetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test for the attribute; unlike the element checks, it tests the lookup
                // result for null instead of counting.
                return get_store().find_attribute_user(NAME$8) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$8);
                if (target == null)
                {
                    // Adds the attribute only when absent, so later calls rewrite the one existing
                    // value.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$8);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(org.apache.xmlbeans.XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$8);
                if (target == null)
                {
                    // The attribute is created if needed, then filled from the caller's XmlString.
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$8);
                }
                target.set(name);
            }
        }
        
        /**
         * Unsets the "name" attribute
         */
        public void unsetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Drops the name attribute entirely, after which getName returns null and
                // isSetName returns false.
                get_store().remove_attribute(NAME$8);
            }
        }
    }
}
