/*
 * Binds one NAME_VALUE XML element to Java, exposing its NAME and VALUE child elements either as
 * plain strings (get/set) or as XmlString nodes (xget/xset). Every accessor takes the store's
 * monitor, calls check_orphaned, then looks up the first child with the matching qualified name in
 * the underlying XmlBeans store. Getters return null when that child is missing. Setters create
 * the child on first use, so a fresh instance holds no children until a setter runs.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE;

/**
 * An XML NAME_VALUE(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
 *
 * This is a complex type.
 */
public class NAMEVALUEImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements NAMEVALUE
{
    private static final long serialVersionUID = 1L;
    
    public NAMEVALUEImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both child QNames use the admin-role-policy 9.0 namespace, so a NAME or VALUE child in any
     * other namespace is not found by these lookups.
     */
    private static final javax.xml.namespace.QName NAME$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "NAME");
    private static final javax.xml.namespace.QName VALUE$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "VALUE");
    
    
    /**
     * Gets the "NAME" element
     */
    @Override
    public java.lang.String getNAME()
    {
        synchronized (monitor())
        {
            // check_orphaned runs before any store access so that a detached object fails at once
            // instead of reading from or writing to a store it no longer belongs to.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 reads only the first NAME child; any further NAME children in the document
            // are ignored here.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                // null signals that no NAME element exists at all, which callers can tell apart
                // from an element whose text is set.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "NAME" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetNAME()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Unlike getNAME, this hands back the stored node itself, or null when absent, so
            // edits made through it change the document directly.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "NAME" element
     */
    @Override
    public void setNAME(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            // Looking up before adding keeps a single NAME element: if add_element_user ran on
            // every call, each setNAME would create another NAME child instead of overwriting the
            // first.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME$0);
            }
            // The write happens inside the same synchronized block as the lookup, so two
            // concurrent setters cannot both see null and both add an element.
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "NAME" element
     */
    @Override
    public void xsetNAME(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NAME$0);
            }
            // set transfers the argument's value into the node that lives in this document; the
            // argument object itself is not attached.
            target.set(name);
        }
    }
    
    /**
     * Gets the "VALUE" element
     */
    @Override
    public java.lang.String getVALUE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // VALUE follows the same first-match rule at index 0 of its own QName, and this lookup
            // is independent of NAME, so a NAME_VALUE may hold either child without the other.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VALUE$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "VALUE" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetVALUE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns null rather than throwing when VALUE is absent, which lets callers test for
            // its presence.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(VALUE$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "VALUE" element
     */
    @Override
    public void setVALUE(java.lang.String value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // As with NAME, find-then-add means repeated setVALUE calls overwrite one VALUE
            // element rather than appending new ones.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VALUE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(VALUE$2);
            }
            target.setStringValue(value);
        }
    }
    
    /**
     * Sets (as xml) the "VALUE" element
     */
    @Override
    public void xsetVALUE(org.apache.xmlbeans.XmlString value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Reuses an existing VALUE node when present and creates it only when the lookup
            // returns null.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(VALUE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(VALUE$2);
            }
            target.set(value);
        }
    }
}
