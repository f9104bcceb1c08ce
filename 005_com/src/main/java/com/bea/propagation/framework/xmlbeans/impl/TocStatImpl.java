/*
 * Maps a stat element with two single-valued string children, name and value, to Java accessors
 * backed by the object's XmlBeans store. TocNodeImpl returns this type for both its stat and its
 * info children. Getters read the first matching child and return null when absent. Setters
 * overwrite that child or append one when missing, and the x-forms exchange the XmlString node.
 * Every method calls check_orphaned under the store's monitor first.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.TocStat;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML TocStat.
 *
 * This is a complex type.
 */
public class TocStatImpl extends XmlComplexContentImpl implements TocStat
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type to the superclass; the name and value data live in the store.
     */
    public TocStatImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Both names have an empty namespace URI, so only unqualified child elements match.
     */
    private static final QName NAME = new QName("", "name");
    private static final QName VALUE = new QName("", "value");
    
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
            // Reads only the first name child; any duplicates after it are not seen.
            target = (SimpleValue)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                // A missing name gives null rather than an empty string.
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
            // Finds the first name element or appends one, so a fresh stat gains exactly one name
            // element.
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
            // Copies the argument's value into the element rather than inserting the argument
            // itself.
            target.set(name);
        }
    }
    

    
    /**
     * Gets the "value" element
     */
    @Override
    public String getValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reads the first value child; value is held as a string here, with no numeric
            // parsing.
            target = (SimpleValue)get_store().find_element_user(VALUE, 0);
            if (target == null)
            {
                // A missing value gives null, while an empty one gives an empty string.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "value" element
     */
    @Override
    public XmlString xgetValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(VALUE, 0);
            return target;
        }
    }
    
    /**
     * Sets the "value" element
     */
    @Override
    public void setValue(String value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The existing value element is overwritten in place; a new one is appended only when
            // none exists.
            target = (SimpleValue)get_store().find_element_user(VALUE, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(VALUE);
            }
            target.setStringValue(value);
        }
    }
    
    /**
     * Sets (as xml) the "value" element
     */
    @Override
    public void xsetValue(XmlString value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(VALUE, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(VALUE);
            }
            // Copies the given XmlString's value into the found or newly created value element.
            target.set(value);
        }
    }
}
