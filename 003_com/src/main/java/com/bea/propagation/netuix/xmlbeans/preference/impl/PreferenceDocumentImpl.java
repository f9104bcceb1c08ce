package com.bea.propagation.netuix.xmlbeans.preference.impl;

import com.bea.propagation.netuix.xmlbeans.preference.PreferenceDocument;

/**
 * An XML preference(@http://www.bea.com/netuix/management/inventory/schema/preference/9.0).
 *
 * This is a complex type.
 */
public class PreferenceDocumentImpl extends com.bea.xbean.values.XmlComplexContentImpl implements PreferenceDocument
{
    private static final long serialVersionUID = 1L;
    
    public PreferenceDocumentImpl(com.bea.xml.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName PREFERENCE$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/preference/9.0", "preference");
    
    
    /**
     * Gets the "preference" element
     */
    public PreferenceDocument.Preference getPreference()
    {
        // The store monitor is held across both the lookup and the read, so another thread working
        // on the same document cannot change the element between the two steps.
        synchronized (monitor())
        {
            // The orphan check runs before the store is touched, so a value no longer connected to
            // its document is rejected before any read or write.
            check_orphaned();
            PreferenceDocument.Preference target = null;
            // Only the first preference element, at index 0, is read. The result is null when the
            // document has none.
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
        // This setter opens no synchronized block of its own. It writes the preference element at
        // index 0 through the inherited helper, unlike addNewPreference, which always appends.
        generatedSetterHelperImpl(preference, PREFERENCE$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "preference" element
     */
    public PreferenceDocument.Preference addNewPreference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PreferenceDocument.Preference target = null;
            // This appends even when a preference element already exists. Calling it twice leaves
            // two elements, and getPreference keeps returning the first one.
            target = (PreferenceDocument.Preference)get_store().add_element_user(PREFERENCE$0);
            return target;
        }
    }
    /**
     * An XML preference(@http://www.bea.com/netuix/management/inventory/schema/preference/9.0).
     *
     * This is a complex type.
     */
    public static class PreferenceImpl extends com.bea.xbean.values.XmlComplexContentImpl implements Preference
    {
        private static final long serialVersionUID = 1L;
        
        public PreferenceImpl(com.bea.xml.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Element names in the document keep their underscores, while the Java accessors drop
         * them. For example, ATTR_NAME is reached through getATTRNAME and setATTRNAME.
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
         * The name attribute QName has no namespace URI, so it matches an unqualified name
         * attribute, while the four child elements above are in the preference namespace. Keep the
         * two kinds apart when adding members.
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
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
        public com.bea.xml.XmlString xgetATTRNAME()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlString target = null;
                // This returns the typed value stored for the first ATTR_NAME, or null when that
                // element is absent.
                target = (com.bea.xml.XmlString)get_store().find_element_user(ATTRNAME$0, 0);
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRNAME$0, 0);
                // This is find-or-add: an existing first ATTR_NAME is overwritten, so repeated
                // calls never append a second element.
                if (target == null)
                {
                    target = (com.bea.xml.SimpleValue)get_store().add_element_user(ATTRNAME$0);
                }
                target.setStringValue(attrname);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_NAME" element
         */
        public void xsetATTRNAME(com.bea.xml.XmlString attrname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlString target = null;
                target = (com.bea.xml.XmlString)get_store().find_element_user(ATTRNAME$0, 0);
                if (target == null)
                {
                    target = (com.bea.xml.XmlString)get_store().add_element_user(ATTRNAME$0);
                }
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRDESC$2, 0);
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
        public com.bea.xml.XmlString xgetATTRDESC()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlString target = null;
                target = (com.bea.xml.XmlString)get_store().find_element_user(ATTRDESC$2, 0);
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRDESC$2, 0);
                // As with ATTR_NAME, the element is added only when missing, so the document keeps
                // at most the one ATTR_DESC this setter knows about.
                if (target == null)
                {
                    target = (com.bea.xml.SimpleValue)get_store().add_element_user(ATTRDESC$2);
                }
                target.setStringValue(attrdesc);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DESC" element
         */
        public void xsetATTRDESC(com.bea.xml.XmlString attrdesc)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlString target = null;
                target = (com.bea.xml.XmlString)get_store().find_element_user(ATTRDESC$2, 0);
                if (target == null)
                {
                    target = (com.bea.xml.XmlString)get_store().add_element_user(ATTRDESC$2);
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
                // An absent ATTR_MODIFIABLE reads as false, the same as an explicit false. Call
                // isSetATTRMODIFIABLE to tell the two apart.
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_MODIFIABLE" element
         */
        public com.bea.xml.XmlBoolean xgetATTRMODIFIABLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlBoolean target = null;
                target = (com.bea.xml.XmlBoolean)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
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
                // This counts occurrences instead of looking at index 0, so any number of
                // ATTR_MODIFIABLE elements above zero makes it true.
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
                if (target == null)
                {
                    target = (com.bea.xml.SimpleValue)get_store().add_element_user(ATTRMODIFIABLE$4);
                }
                // Writing false still creates the element if it was missing, so
                // isSetATTRMODIFIABLE is true after any call here.
                target.setBooleanValue(attrmodifiable);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_MODIFIABLE" element
         */
        public void xsetATTRMODIFIABLE(com.bea.xml.XmlBoolean attrmodifiable)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlBoolean target = null;
                target = (com.bea.xml.XmlBoolean)get_store().find_element_user(ATTRMODIFIABLE$4, 0);
                // The typed setter follows the same find-or-add rule as setATTRMODIFIABLE, so it
                // also makes isSetATTRMODIFIABLE true.
                if (target == null)
                {
                    target = (com.bea.xml.XmlBoolean)get_store().add_element_user(ATTRMODIFIABLE$4);
                }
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
                // Only the first ATTR_MODIFIABLE element is removed. If more were present, the
                // next one becomes index 0 and the getters read it.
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
                // An absent ATTR_MULTIVALUED reads as false, so a missing element and an explicit
                // false look the same to callers of this getter.
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_MULTIVALUED" element
         */
        public com.bea.xml.XmlBoolean xgetATTRMULTIVALUED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlBoolean target = null;
                target = (com.bea.xml.XmlBoolean)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
                if (target == null)
                {
                    target = (com.bea.xml.SimpleValue)get_store().add_element_user(ATTRMULTIVALUED$6);
                }
                target.setBooleanValue(attrmultivalued);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_MULTIVALUED" element
         */
        public void xsetATTRMULTIVALUED(com.bea.xml.XmlBoolean attrmultivalued)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlBoolean target = null;
                target = (com.bea.xml.XmlBoolean)get_store().find_element_user(ATTRMULTIVALUED$6, 0);
                if (target == null)
                {
                    target = (com.bea.xml.XmlBoolean)get_store().add_element_user(ATTRMULTIVALUED$6);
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_attribute_user(NAME$8);
                if (target == null)
                {
                    // Null means the name attribute is absent, not that it holds an empty value.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" attribute
         */
        public com.bea.xml.XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlString target = null;
                target = (com.bea.xml.XmlString)get_store().find_attribute_user(NAME$8);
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
                // An attribute can occur at most once on an element, so a single lookup decides
                // presence here.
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
                com.bea.xml.SimpleValue target = null;
                target = (com.bea.xml.SimpleValue)get_store().find_attribute_user(NAME$8);
                if (target == null)
                {
                    // The attribute is added only when missing. Since attributes cannot repeat,
                    // this never creates a duplicate.
                    target = (com.bea.xml.SimpleValue)get_store().add_attribute_user(NAME$8);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(com.bea.xml.XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.xml.XmlString target = null;
                target = (com.bea.xml.XmlString)get_store().find_attribute_user(NAME$8);
                if (target == null)
                {
                    target = (com.bea.xml.XmlString)get_store().add_attribute_user(NAME$8);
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
                // After this, getName and xgetName return null and isSetName returns false.
                get_store().remove_attribute(NAME$8);
            }
        }
    }
}
