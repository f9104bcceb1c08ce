/*
 * Wraps the document root of a localization file: the outer type holds at most one localization
 * element, and the nested type holds that element's repeating ATTR_LOCALE children and its name
 * attribute. As in the locale node type, each accessor checks that the node is still attached to
 * its document and works on the XmlBeans store directly, mostly under the store's monitor. Callers
 * reach the locale list by getting the root (or creating it with addNewLocalization) and then
 * using the indexed or whole-array methods on it. Indexes follow document order, so inserting or
 * removing a locale shifts the positions of the locales after it.
 */
package com.bea.propagation.netuix.xmlbeans.localization.impl;

import com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class LocalizationDocumentImpl extends XmlComplexContentImpl implements LocalizationDocument
{
    private static final long serialVersionUID = 1L;
    
    public LocalizationDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The root element name in the localization namespace; a root with a different namespace is
     * not found by getLocalization.
     */
    private static final javax.xml.namespace.QName LOCALIZATION$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "localization");
    
    
    /**
     * Gets the "localization" element
     */
    public com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization getLocalization()
    {
        // Returns the first localization child, or null when the document does not have one yet.
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization target = null;
            target = (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization)get_store().find_element_user(LOCALIZATION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "localization" element
     */
    public void setLocalization(com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization localization)
    {
        // The library helper copies the given element into the first localization position, so the
        // caller's object stays separate from the document.
        generatedSetterHelperImpl(localization, LOCALIZATION$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "localization" element
     */
    public com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization addNewLocalization()
    {
        // Appends a new empty localization element without checking whether one already exists.
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization target = null;
            target = (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization)get_store().add_element_user(LOCALIZATION$0);
            return target;
        }
    }
    /**
     * An XML localization(@http://www.bea.com/netuix/management/inventory/schema/localization/9.0).
     *
     * This is a complex type.
     */
    public static class LocalizationImpl extends XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Typing comes from the schema type held by the base class; there are no other fields to
         * initialise.
         */
        public LocalizationImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Repeating child element; its position among the ATTR_LOCALE siblings is the index used
         * by the indexed methods.
         */
        private static final javax.xml.namespace.QName ATTRLOCALE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "ATTR_LOCALE");
        /**
         * Unqualified name attribute of the localization element, separate from the name attribute
         * on each locale.
         */
        private static final javax.xml.namespace.QName NAME$2 = 
            new javax.xml.namespace.QName("", "name");
        
        
        /**
         * Gets array of all "ATTR_LOCALE" elements
         */
        public com.bea.propagation.netuix.xmlbeans.localization.Locale[] getATTRLOCALEArray()
        {
            // Gathers the live locale nodes in document order into a list and copies them into an
            // array of the exact size; with no locales the result is a zero-length array, not
            // null.
            synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(ATTRLOCALE$0, targetList);
                com.bea.propagation.netuix.xmlbeans.localization.Locale[] result = new com.bea.propagation.netuix.xmlbeans.localization.Locale[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "ATTR_LOCALE" element
         */
        public com.bea.propagation.netuix.xmlbeans.localization.Locale getATTRLOCALEArray(int i)
        {
            // The store returns null for a position that does not exist, which is turned into an
            // exception; with two locales, i = 2 throws IndexOutOfBoundsException.
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.localization.Locale target = null;
                target = (com.bea.propagation.netuix.xmlbeans.localization.Locale)get_store().find_element_user(ATTRLOCALE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "ATTR_LOCALE" element
         */
        public int sizeOfATTRLOCALEArray()
        {
            // Counts the ATTR_LOCALE children on each call, so the value changes as locales are
            // added or removed.
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(ATTRLOCALE$0);
            }
        }
        
        /**
         * Sets array of all "ATTR_LOCALE" element
         */
        public void setATTRLOCALEArray(com.bea.propagation.netuix.xmlbeans.localization.Locale[] attrlocaleArray)
        {
            // Replaces the entire locale list with copies of the array's items; for example, three
            // existing locales and an array of two leave exactly two.
            check_orphaned();
            arraySetterHelper(attrlocaleArray, ATTRLOCALE$0);
        }
        
        /**
         * Sets ith "ATTR_LOCALE" element
         */
        public void setATTRLOCALEArray(int i, com.bea.propagation.netuix.xmlbeans.localization.Locale attrlocale)
        {
            // Replaces the content of the existing ith locale with a copy of the argument, using a
            // different helper mode from the singleton setter above.
            generatedSetterHelperImpl(attrlocale, ATTRLOCALE$0, i, (short) 2);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "ATTR_LOCALE" element
         */
        public com.bea.propagation.netuix.xmlbeans.localization.Locale insertNewATTRLOCALE(int i)
        {
            // The new empty locale takes position i and later ones shift up; inserting at 1 among
            // three moves the old index 1 to 2.
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.localization.Locale target = null;
                target = (com.bea.propagation.netuix.xmlbeans.localization.Locale)get_store().insert_element_user(ATTRLOCALE$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "ATTR_LOCALE" element
         */
        public com.bea.propagation.netuix.xmlbeans.localization.Locale addNewATTRLOCALE()
        {
            // Appends after the last locale, so its index equals the previous size.
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.localization.Locale target = null;
                target = (com.bea.propagation.netuix.xmlbeans.localization.Locale)get_store().add_element_user(ATTRLOCALE$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "ATTR_LOCALE" element
         */
        public void removeATTRLOCALE(int i)
        {
            // Later locales shift down by one, so indexes held from before the removal may then
            // point at a different locale.
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_element(ATTRLOCALE$0, i);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public java.lang.String getName()
        {
            // Returns the localization element's name, or null when the attribute is not present.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$2);
                if (target == null)
                {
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
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$2);
                return target;
            }
        }
        
        /**
         * True if has "name" attribute
         */
        public boolean isSetName()
        {
            // Reports whether the attribute is present, which is true even for an empty value.
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(NAME$2) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(java.lang.String name)
        {
            // Find-or-add under one lock, so concurrent setters never create the attribute twice.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$2);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$2);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(org.apache.xmlbeans.XmlString name)
        {
            // Copies the given XmlString's value into the name attribute, adding the attribute if
            // it is missing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$2);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$2);
                }
                target.set(name);
            }
        }
        
        /**
         * Unsets the "name" attribute
         */
        public void unsetName()
        {
            // Removes the attribute, after which getName returns null and isSetName returns false.
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_attribute(NAME$2);
            }
        }
    }
}
