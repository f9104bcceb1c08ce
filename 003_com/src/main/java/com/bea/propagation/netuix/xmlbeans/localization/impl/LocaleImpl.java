/*
 * Reads and writes the ATTR_LANGUAGE, ATTR_COUNTRY, ATTR_VARIANT, ATTR_ENCODING, ATTR_TITLE and
 * ATTR_DESC child elements and the unqualified name attribute of one locale node held in an
 * XmlBeans store. Every accessor takes the store's monitor, checks that the node is still attached
 * to its document, and then works on the store directly, so no values are cached in this object.
 * Plain getters return Java strings, and x-getters return the typed XmlString node. Setters create
 * a missing child or attribute before writing to it. Only the name attribute can be tested for or
 * removed.
 */
package com.bea.propagation.netuix.xmlbeans.localization.impl;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class LocaleImpl extends XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.localization.Locale
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type passed in is kept by the base class, which uses it to type this node's
     * content; this class sets up no state of its own.
     */
    public LocaleImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each element name is qualified with the localization namespace, so a child with the same
     * local name in another namespace or in no namespace is not found by these lookups.
     */
    private static final javax.xml.namespace.QName ATTRLANGUAGE$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "ATTR_LANGUAGE");
    private static final javax.xml.namespace.QName ATTRCOUNTRY$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "ATTR_COUNTRY");
    private static final javax.xml.namespace.QName ATTRVARIANT$4 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "ATTR_VARIANT");
    private static final javax.xml.namespace.QName ATTRENCODING$6 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "ATTR_ENCODING");
    private static final javax.xml.namespace.QName ATTRTITLE$8 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "ATTR_TITLE");
    private static final javax.xml.namespace.QName ATTRDESC$10 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/localization/9.0", "ATTR_DESC");
    /**
     * The empty namespace URI matches an unqualified attribute written as name="..." on the
     * element, which is how attributes without a prefix are read.
     */
    private static final javax.xml.namespace.QName NAME$12 = 
        new javax.xml.namespace.QName("", "name");
    
    
    /**
     * Gets the "ATTR_LANGUAGE" element
     */
    public java.lang.String getATTRLANGUAGE()
    {
        // Every accessor locks the store's shared monitor, so reads and the find-then-create steps
        // in the setters cannot interleave with other threads that use the same document.
        synchronized (monitor())
        {
            // Fails with an exception if this node has been removed from its document, rather than
            // reading a detached store.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 picks the first ATTR_LANGUAGE child, so if a document holds duplicates only
            // the first is read, and the setters below also write only the first.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRLANGUAGE$0, 0);
            // An absent element gives null, which callers can tell apart from a present but empty
            // element, which gives "".
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_LANGUAGE" element
     */
    public org.apache.xmlbeans.XmlString xgetATTRLANGUAGE()
    {
        // Returns the stored typed node itself, so setting a value on the result writes into the
        // document; the result is null when the element is absent.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRLANGUAGE$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_LANGUAGE" element
     */
    public void setATTRLANGUAGE(java.lang.String attrlanguage)
    {
        // The lookup and the append run under one lock, so two concurrent calls cannot each see
        // the element as missing and add two ATTR_LANGUAGE children.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRLANGUAGE$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRLANGUAGE$0);
            }
            target.setStringValue(attrlanguage);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_LANGUAGE" element
     */
    public void xsetATTRLANGUAGE(org.apache.xmlbeans.XmlString attrlanguage)
    {
        // Works like the string setter, but set copies the content of the given XmlString into the
        // stored node, so the argument stays separate from the document afterwards.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRLANGUAGE$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRLANGUAGE$0);
            }
            target.set(attrlanguage);
        }
    }
    
    /**
     * Gets the "ATTR_COUNTRY" element
     */
    public java.lang.String getATTRCOUNTRY()
    {
        // Same lookup as the language getter, on the ATTR_COUNTRY name; a missing country element
        // gives null, not "".
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCOUNTRY$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_COUNTRY" element
     */
    public org.apache.xmlbeans.XmlString xgetATTRCOUNTRY()
    {
        // The live ATTR_COUNTRY node, or null if it is absent; the string getter goes through this
        // same store lookup.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRCOUNTRY$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_COUNTRY" element
     */
    public void setATTRCOUNTRY(java.lang.String attrcountry)
    {
        // If no ATTR_COUNTRY child exists one is appended, so after the first call later calls
        // overwrite the same element instead of adding more.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCOUNTRY$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRCOUNTRY$2);
            }
            target.setStringValue(attrcountry);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_COUNTRY" element
     */
    public void xsetATTRCOUNTRY(org.apache.xmlbeans.XmlString attrcountry)
    {
        // Copies the value of the given node into the first ATTR_COUNTRY child, creating that
        // child first when needed.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRCOUNTRY$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRCOUNTRY$2);
            }
            target.set(attrcountry);
        }
    }
    
    /**
     * Gets the "ATTR_VARIANT" element
     */
    public java.lang.String getATTRVARIANT()
    {
        // Returns the first ATTR_VARIANT child's text, or null when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRVARIANT$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_VARIANT" element
     */
    public org.apache.xmlbeans.XmlString xgetATTRVARIANT()
    {
        // Gives direct access to the stored ATTR_VARIANT node for callers that need the typed
        // value; null if absent.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRVARIANT$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_VARIANT" element
     */
    public void setATTRVARIANT(java.lang.String attrvariant)
    {
        // Find-or-append, then write, all under one lock; this class has no way to remove the
        // element once it has been created.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRVARIANT$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRVARIANT$4);
            }
            target.setStringValue(attrvariant);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_VARIANT" element
     */
    public void xsetATTRVARIANT(org.apache.xmlbeans.XmlString attrvariant)
    {
        // Copies the given XmlString's content into ATTR_VARIANT; only the first matching child is
        // touched.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRVARIANT$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRVARIANT$4);
            }
            target.set(attrvariant);
        }
    }
    
    /**
     * Gets the "ATTR_ENCODING" element
     */
    public java.lang.String getATTRENCODING()
    {
        // Returns the first ATTR_ENCODING child's text, or null when it is absent.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRENCODING$6, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_ENCODING" element
     */
    public org.apache.xmlbeans.XmlString xgetATTRENCODING()
    {
        // The stored ATTR_ENCODING node, or null; changes made through it write straight into the
        // document.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRENCODING$6, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_ENCODING" element
     */
    public void setATTRENCODING(java.lang.String attrencoding)
    {
        // Creates ATTR_ENCODING on first use; because of the lock, one element is created even
        // with concurrent callers.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRENCODING$6, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRENCODING$6);
            }
            target.setStringValue(attrencoding);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_ENCODING" element
     */
    public void xsetATTRENCODING(org.apache.xmlbeans.XmlString attrencoding)
    {
        // Copies the given node's value into the ATTR_ENCODING child, appending that child if
        // missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRENCODING$6, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRENCODING$6);
            }
            target.set(attrencoding);
        }
    }
    
    /**
     * Gets the "ATTR_TITLE" element
     */
    public java.lang.String getATTRTITLE()
    {
        // Returns the text of the first ATTR_TITLE child; a missing title gives null.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRTITLE$8, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_TITLE" element
     */
    public org.apache.xmlbeans.XmlString xgetATTRTITLE()
    {
        // The live ATTR_TITLE node or null, read under the same lock as the other accessors.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRTITLE$8, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_TITLE" element
     */
    public void setATTRTITLE(java.lang.String attrtitle)
    {
        // Writes the title into the first ATTR_TITLE child, appending one when none exists yet.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRTITLE$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRTITLE$8);
            }
            target.setStringValue(attrtitle);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_TITLE" element
     */
    public void xsetATTRTITLE(org.apache.xmlbeans.XmlString attrtitle)
    {
        // Copies the given XmlString into ATTR_TITLE, creating the element first when needed.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRTITLE$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRTITLE$8);
            }
            target.set(attrtitle);
        }
    }
    
    /**
     * Gets the "ATTR_DESC" element
     */
    public java.lang.String getATTRDESC()
    {
        // Returns the first ATTR_DESC child's text, or null if there is none.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDESC$10, 0);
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
        // The stored ATTR_DESC node, or null when absent; it is not a copy.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDESC$10, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_DESC" element
     */
    public void setATTRDESC(java.lang.String attrdesc)
    {
        // Find-or-append for ATTR_DESC, then writes the string, so repeated calls keep a single
        // element.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDESC$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRDESC$10);
            }
            target.setStringValue(attrdesc);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_DESC" element
     */
    public void xsetATTRDESC(org.apache.xmlbeans.XmlString attrdesc)
    {
        // Copies the given node's value into ATTR_DESC, the last of the six element fields handled
        // the same way.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDESC$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRDESC$10);
            }
            target.set(attrdesc);
        }
    }
    
    /**
     * Gets the "name" attribute
     */
    public java.lang.String getName()
    {
        // Attribute lookup takes no index because an element carries at most one attribute with a
        // given name.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$12);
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
        // Returns the live name attribute node, or null if the attribute is not present.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$12);
            return target;
        }
    }
    
    /**
     * True if has "name" attribute
     */
    public boolean isSetName()
    {
        // Tests only whether the attribute is present, so it returns true even when name is set to
        // an empty string.
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(NAME$12) != null;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    public void setName(java.lang.String name)
    {
        // Adds the name attribute if it is missing and then writes it, under the same lock as the
        // lookup.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$12);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$12);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        // Copies the given XmlString's value into the name attribute, creating the attribute first
        // when needed.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$12);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$12);
            }
            target.set(name);
        }
    }
    
    /**
     * Unsets the "name" attribute
     */
    public void unsetName()
    {
        // Removes the attribute, after which getName and xgetName return null and isSetName
        // returns false; the six elements have no matching remover.
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(NAME$12);
        }
    }
}
