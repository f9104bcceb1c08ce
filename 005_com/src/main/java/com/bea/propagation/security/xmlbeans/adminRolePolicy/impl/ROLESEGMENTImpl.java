/*
 * Binds a ROLE_SEGMENT XML element made of two child elements and one attribute: SEGMENT_DOC as
 * text, LOGICAL_AND_FLAG as a boolean, and an unqualified name attribute. Each accessor runs under
 * the store's monitor, calls check_orphaned, then finds the child or attribute by qualified name
 * in the XmlBeans store. Plain getters convert the found node to a Java value, and the x-variants
 * return the node itself. Setters reuse an existing node or create one before writing, so each
 * child and the attribute appear at most once through these methods.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT;

/**
 * An XML ROLE_SEGMENT(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
 *
 * This is a complex type.
 */
public class ROLESEGMENTImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements ROLESEGMENT
{
    private static final long serialVersionUID = 1L;
    
    public ROLESEGMENTImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both element QNames are in the admin-role-policy 9.0 namespace; children with the same local
     * name in another namespace are not matched.
     */
    private static final javax.xml.namespace.QName SEGMENTDOC$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "SEGMENT_DOC");
    private static final javax.xml.namespace.QName LOGICALANDFLAG$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "LOGICAL_AND_FLAG");
    /**
     * The empty namespace URI makes this match a plain, unprefixed name attribute, not one
     * qualified with the element namespace.
     */
    private static final javax.xml.namespace.QName NAME$4 = 
        new javax.xml.namespace.QName("", "name");
    
    
    /**
     * Gets the "SEGMENT_DOC" element
     */
    @Override
    public java.lang.String getSEGMENTDOC()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only the first SEGMENT_DOC child is read, and a null result means the element is
            // absent.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SEGMENTDOC$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "SEGMENT_DOC" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetSEGMENTDOC()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the stored node or null, so callers can tell a missing SEGMENT_DOC from an
            // empty one and edit the document through the result.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SEGMENTDOC$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "SEGMENT_DOC" element
     */
    @Override
    public void setSEGMENTDOC(java.lang.String segmentdoc)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SEGMENTDOC$0, 0);
            // Finding before adding keeps one SEGMENT_DOC element; adding on every call would
            // append a new child each time instead of overwriting the first.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SEGMENTDOC$0);
            }
            target.setStringValue(segmentdoc);
        }
    }
    
    /**
     * Sets (as xml) the "SEGMENT_DOC" element
     */
    @Override
    public void xsetSEGMENTDOC(org.apache.xmlbeans.XmlString segmentdoc)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SEGMENTDOC$0, 0);
            // Reuses the existing node when present, so the value lands in the same element that
            // getSEGMENTDOC reads.
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(SEGMENTDOC$0);
            }
            target.set(segmentdoc);
        }
    }
    
    /**
     * Gets the "LOGICAL_AND_FLAG" element
     */
    @Override
    public boolean getLOGICALANDFLAG()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // As with SEGMENT_DOC, index 0 means only the first LOGICAL_AND_FLAG child is
            // considered.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LOGICALANDFLAG$2, 0);
            if (target == null)
            {
                // An absent flag reads as false, just like an explicit false: a segment with no
                // LOGICAL_AND_FLAG child and one containing false both return false here, and only
                // xgetLOGICALANDFLAG, which returns null when absent, tells them apart.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "LOGICAL_AND_FLAG" element
     */
    @Override
    public org.apache.xmlbeans.XmlBoolean xgetLOGICALANDFLAG()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            // null here is the only sign that the flag element is missing, since the boolean
            // getter hides that case.
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(LOGICALANDFLAG$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "LOGICAL_AND_FLAG" element
     */
    @Override
    public void setLOGICALANDFLAG(boolean logicalandflag)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LOGICALANDFLAG$2, 0);
            // The element is created on first write, so after setLOGICALANDFLAG(false)
            // xgetLOGICALANDFLAG stops returning null, even though getLOGICALANDFLAG returns false
            // both before and after the call.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(LOGICALANDFLAG$2);
            }
            target.setBooleanValue(logicalandflag);
        }
    }
    
    /**
     * Sets (as xml) the "LOGICAL_AND_FLAG" element
     */
    @Override
    public void xsetLOGICALANDFLAG(org.apache.xmlbeans.XmlBoolean logicalandflag)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(LOGICALANDFLAG$2, 0);
            // Same find-then-add step as the boolean setter, so the typed and untyped setters
            // write to the same single element.
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(LOGICALANDFLAG$2);
            }
            target.set(logicalandflag);
        }
    }
    
    /**
     * Gets the "name" attribute
     */
    @Override
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Attributes are looked up by name alone, with no index, because XML allows an element
            // at most one attribute of a given name.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
            if (target == null)
            {
                // null means the name attribute is not present on this element.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the live attribute node or null, letting callers check whether the attribute
            // exists before reading it.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
            return target;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    @Override
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$4);
            // add_attribute_user runs only when the lookup finds nothing, so repeated setName
            // calls overwrite the one attribute rather than trying to create it again.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$4);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    @Override
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$4);
            // Mirrors setName: the existing attribute node is reused, and the XmlString argument's
            // value is written into it.
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$4);
            }
            target.set(name);
        }
    }
}
