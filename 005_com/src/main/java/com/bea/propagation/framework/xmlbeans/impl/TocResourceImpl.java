/*
 * Maps a resource element with two single-valued string children, name and location, to Java
 * accessors backed by the object's XmlBeans store. Each getter reads the first matching child and
 * returns null when it is absent. Each setter updates that child, or appends one if it is missing,
 * and the x-forms exchange the XmlString node itself. Every method calls check_orphaned under the
 * store's monitor before touching the store.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.TocResource;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML TocResource.
 *
 * This is a complex type.
 */
public class TocResourceImpl extends XmlComplexContentImpl implements TocResource
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type to the superclass; all field values live in the store, not in this
     * object.
     */
    public TocResourceImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Both names use an empty namespace URI, so they match only unqualified child elements.
     */
    private static final QName NAME = new QName("", "name");
    private static final QName LOCATION = new QName("", "location");
    
    /**
     * Gets the "name" element
     */
    @Override
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only the first name child is read; duplicates beyond index 0 are ignored.
            target = (SimpleValue)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                // An absent element gives null, while a present empty element gives an empty
                // string.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" element
     */
    @Override
    public XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(NAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "name" element
     */
    @Override
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The existing first name element is reused, and one is appended only when missing, so
            // repeated calls never create duplicates.
            target = (SimpleValue)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(NAME);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    @Override
    public void xsetName(XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(NAME);
            }
            // Copies the value of the argument into this element; the argument object is not
            // inserted itself.
            target.set(name);
        }
    }
    

    
    /**
     * Gets the "location" element
     */
    @Override
    public String getLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same first-element lookup as getName, keyed on LOCATION.
            target = (SimpleValue)get_store().find_element_user(LOCATION, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "location" element
     */
    @Override
    public XmlString xgetLocation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LOCATION, 0);
            return target;
        }
    }
    
    /**
     * Sets the "location" element
     */
    @Override
    public void setLocation(String location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Uses the find-or-append rule: setting the location twice leaves one element holding
            // the second value.
            target = (SimpleValue)get_store().find_element_user(LOCATION, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(LOCATION);
            }
            target.setStringValue(location);
        }
    }
    
    /**
     * Sets (as xml) the "location" element
     */
    @Override
    public void xsetLocation(XmlString location)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LOCATION, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(LOCATION);
            }
            // Copies the given XmlString's value into the found or newly appended location
            // element.
            target.set(location);
        }
    }
}
