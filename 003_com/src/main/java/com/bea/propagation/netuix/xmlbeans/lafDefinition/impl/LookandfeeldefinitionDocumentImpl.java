/*
 * Backs a document whose root is a single lookandfeeldefinition element, and also backs that
 * element's own content, reading and writing both through the XMLBeans node store. Every accessor
 * takes the lock from monitor(), calls check_orphaned(), and then finds, adds or removes a child
 * element or attribute under a fixed QName. The XML tree is the only state, and no value is cached
 * in an instance field. Getters give null or false when a node is missing, setters create the node
 * on first use, and addNew appends without looking for an existing element.
 */
package com.bea.propagation.netuix.xmlbeans.lafDefinition.impl;
/**
 * A document containing one lookandfeeldefinition(@http://www.bea.com/netuix/management/inventory/schema/laf-definition/9.0) element.
 *
 * This is a complex type.
 */
public class LookandfeeldefinitionDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Only forwards the SchemaType to the base class, which keeps it as the type of this node; the
     * class has no instance fields of its own to set up.
     */
    public LookandfeeldefinitionDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Matched by namespace URI and local name together, so a lookandfeeldefinition element in any
     * other namespace is not found by the accessors below.
     */
    private static final javax.xml.namespace.QName LOOKANDFEELDEFINITION$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/laf-definition/9.0", "lookandfeeldefinition");
    
    
    /**
     * Gets the "lookandfeeldefinition" element
     */
    public com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition getLookandfeeldefinition()
    {
        // Holding the lock returned by monitor() keeps this read from interleaving with writes
        // made through other objects over the same store.
        synchronized (monitor())
        {
            // Stops before the store is touched if this object no longer belongs to a live part of
            // the XML tree.
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition target = null;
            // Index 0 selects the first matching child, and find_element_user gives null when
            // there is none. The cast holds because the store creates the child with the type the
            // schema assigns to this element.
            target = (com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition)get_store().find_element_user(LOOKANDFEELDEFINITION$0, 0);
            // A document with no root element yet gives null, so callers test the result or call
            // addNewLookandfeeldefinition first.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "lookandfeeldefinition" element
     */
    public void setLookandfeeldefinition(com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition lookandfeeldefinition)
    {
        // In singleton mode the base helper targets the child at index 0 and creates it when it is
        // missing, so repeated calls overwrite one root element instead of adding more.
        generatedSetterHelperImpl(lookandfeeldefinition, LOOKANDFEELDEFINITION$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "lookandfeeldefinition" element
     */
    public com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition addNewLookandfeeldefinition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition target = null;
            // add_element_user appends a fresh empty child on every call. Calling this twice
            // leaves two root elements, and getLookandfeeldefinition still returns only the first.
            target = (com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition)get_store().add_element_user(LOOKANDFEELDEFINITION$0);
            return target;
        }
    }
    /**
     * An XML lookandfeeldefinition(@http://www.bea.com/netuix/management/inventory/schema/laf-definition/9.0).
     *
     * This is a complex type.
     */
    public static class LookandfeeldefinitionImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.lafDefinition.LookandfeeldefinitionDocument.Lookandfeeldefinition
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Node type for the lookandfeeldefinition element itself; like the outer class, it only
         * forwards its SchemaType and keeps everything in the store.
         */
        public LookandfeeldefinitionImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * ATTR_FILE is a child element qualified with the schema's namespace. A QName with the
         * wrong namespace would make every lookup below miss, and the getters would silently
         * return null.
         */
        private static final javax.xml.namespace.QName ATTRFILE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/laf-definition/9.0", "ATTR_FILE");
        /**
         * Also a namespace-qualified child element, read and written as an xs:boolean value rather
         * than as text.
         */
        private static final javax.xml.namespace.QName ATTRFILEDELETED$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/laf-definition/9.0", "ATTR_FILE_DELETED");
        /**
         * The empty namespace URI matches name as an unqualified attribute. This differs from the
         * two child elements above, which carry the schema namespace.
         */
        private static final javax.xml.namespace.QName NAME$4 = 
            new javax.xml.namespace.QName("", "name");
        
        
        /**
         * Gets the "ATTR_FILE" element
         */
        public java.lang.String getATTRFILE()
        {
            // Same lock and orphan check as every accessor here, so a reader never sees a
            // half-made setter change on this store.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILE$0, 0);
                if (target == null)
                {
                    return null;
                }
                // Returns the text of the first ATTR_FILE child. An element that is present but
                // empty gives an empty string, not the null returned when it is absent.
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
                // Returns the node held in the store itself, so setting a value on it changes this
                // document; null means there is no ATTR_FILE child.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRFILE$0, 0);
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
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILE$0, 0);
                // Find-or-create: a new ATTR_FILE is appended only when none exists, so this
                // setter never raises the element count above one.
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFILE$0);
                }
                // Replaces the element's text content with the given string.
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
                // Same find-or-create step as setATTRFILE, but it works on the typed XmlString
                // node instead of plain text.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRFILE$0, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRFILE$0);
                }
                // set() takes the value of the given XmlString into the node that was found or
                // created above.
                target.set(attrfile);
            }
        }
        
        /**
         * Gets the "ATTR_FILE_DELETED" element
         */
        public boolean getATTRFILEDELETED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // A missing element and an explicit false both give false here. Example: no
                // element gives false, text "false" or "0" gives false, and text "true" or "1"
                // gives true. xgetATTRFILEDELETED returns null when the element is absent, so use
                // it to tell absence apart.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_FILE_DELETED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRFILEDELETED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Returns null when ATTR_FILE_DELETED is absent, which is the only accessor here
                // that shows presence for this element.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_FILE_DELETED" element
         */
        public void setATTRFILEDELETED(boolean attrfiledeleted)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks up the first ATTR_FILE_DELETED child; the branch below appends one only
                // when it is missing.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFILEDELETED$2);
                }
                // Writes the value in boolean form, so passing true leaves the text "true" in the
                // element.
                target.setBooleanValue(attrfiledeleted);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_FILE_DELETED" element
         */
        public void xsetATTRFILEDELETED(org.apache.xmlbeans.XmlBoolean attrfiledeleted)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Find-or-create on the typed XmlBoolean node; set() then takes the given object's
                // value into it.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRFILEDELETED$2);
                }
                target.set(attrfiledeleted);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public java.lang.String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Attribute lookup takes no index, because an XML element can hold at most one
                // attribute of a given name.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
                if (target == null)
                {
                    // A missing name attribute gives null, while a present but empty one gives an
                    // empty string.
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
                // Returns the attribute node from the store, or null when name is not set.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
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
                // Tests presence only, so an attribute whose value is an empty string still counts
                // as set.
                return get_store().find_attribute_user(NAME$4) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(java.lang.String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
                if (target == null)
                {
                    // Created only when absent, since a second attribute with the same name cannot
                    // exist on one element.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$4);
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
                // Same find-or-create on the typed node as setName; set() then copies in the given
                // XmlString's value.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$4);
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
                // After this call, isSetName returns false and getName returns null until the
                // attribute is set again.
                get_store().remove_attribute(NAME$4);
            }
        }
    }
}
