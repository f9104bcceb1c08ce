/*
 * Binds one XML complex type to typed Java accessors, backed by the XmlBeans store inherited from
 * XmlComplexContentImpl. Seven child elements are each reached through a fixed QName: is-default,
 * boolean, datetime, long, double, text and binary-value. Each method takes the lock from
 * monitor(), calls check_orphaned(), then finds, counts, adds or removes the child in get_store()
 * at index 0. Getters return a default when the element is absent, setters reuse the first element
 * or append one, and unset removes the first. Nothing here stops several of the value elements
 * from being present at once.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentPropertyChoice;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML ContentPropertyChoice(@http://www.bea.com/content/management/inventory/9.0).
 *
 * This is a complex type.
 */
public class ContentPropertyChoiceImpl extends XmlComplexContentImpl implements ContentPropertyChoice
{
    /**
     * Fixed serialization id, so the class's serialized form is identified by this constant value
     * rather than by one computed from its members.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is passed straight to the XmlBeans base class, which uses it to type the
     * store behind every accessor below.
     */
    public ContentPropertyChoiceImpl(SchemaType sType)
    {
        // Each accessor in this class relies on the store that the base class builds for this
        // schema type.
        super(sType);
    }
    
    /**
     * Every element name below is in the same namespace, and each local name must match the schema
     * exactly. On a mismatch the lookups return null, the counts return 0, and the setters add
     * elements under the wrong name.
     */
    private static final QName IS_DEFAULT_QNAME = new QName("http://www.bea.com/content/management/inventory/9.0", "is-default");
    private static final QName BOOLEAN_QNAME = new QName("http://www.bea.com/content/management/inventory/9.0", "boolean");
    private static final QName DATETIME_QNAME = new QName("http://www.bea.com/content/management/inventory/9.0", "datetime");
    private static final QName LONG_QNAME = new QName("http://www.bea.com/content/management/inventory/9.0", "long");
    private static final QName DOUBLE_QNAME = new QName("http://www.bea.com/content/management/inventory/9.0", "double");
    private static final QName TEXT_QNAME = new QName("http://www.bea.com/content/management/inventory/9.0", "text");
    /**
     * Unlike the other six names, binary-value holds a complex ContentBinaryValue element rather
     * than a simple value, so it has no xget/xset pair.
     */
    private static final QName BINARY_VALUE_QNAME = new QName("http://www.bea.com/content/management/inventory/9.0", "binary-value");
    
    
    /**
     * Gets the "is-default" element
     */
    public boolean getIsDefault()
    {
        // The monitor() lock is held for the whole read, so the lookup and the value conversion
        // see one consistent state of the store.
        synchronized (monitor())
        {
            // Runs before get_store() is touched, so a detached object fails here instead of
            // reading from a store it no longer belongs to.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 means only the first is-default child is read; if the store holds several,
            // the later ones are ignored.
            target = (SimpleValue)get_store().find_element_user(IS_DEFAULT_QNAME, 0);
            if (target == null)
            {
                // An absent element reads as false, the same as a stored false, so callers that
                // need to tell the two apart must call isSetIsDefault().
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-default" element
     */
    public XmlBoolean xgetIsDefault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Returns the stored XmlBoolean itself, or null when the element is absent. No default
            // is substituted here, unlike getIsDefault().
            target = (XmlBoolean)get_store().find_element_user(IS_DEFAULT_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "is-default" element
     */
    public boolean isSetIsDefault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // A count above zero means present. This is the only accessor that reports whether
            // is-default exists, as opposed to its value.
            return get_store().count_elements(IS_DEFAULT_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "is-default" element
     */
    public void setIsDefault(boolean isDefault)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-add: the first existing element is overwritten in place, and one is appended
            // only when none exists. Calling the setter twice therefore leaves a single element.
            target = (SimpleValue)get_store().find_element_user(IS_DEFAULT_QNAME, 0);
            if (target == null)
            {
                // The append happens under the same lock as the lookup, so another thread on this
                // document cannot add a second is-default between the two steps.
                target = (SimpleValue)get_store().add_element_user(IS_DEFAULT_QNAME);
            }
            target.setBooleanValue(isDefault);
        }
    }
    
    /**
     * Sets (as xml) the "is-default" element
     */
    public void xsetIsDefault(XmlBoolean isDefault)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(IS_DEFAULT_QNAME, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(IS_DEFAULT_QNAME);
            }
            // Writes the content of the given XmlBoolean into the element held by this store,
            // rather than inserting the argument object into the document.
            target.set(isDefault);
        }
    }
    
    /**
     * Unsets the "is-default" element
     */
    public void unsetIsDefault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first is-default element, at index 0, is removed.
            get_store().remove_element(IS_DEFAULT_QNAME, 0);
        }
    }
    
    /**
     * Gets the "boolean" element
     */
    public boolean getBoolean()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(BOOLEAN_QNAME, 0);
            if (target == null)
            {
                // Same rule as getIsDefault(): absent reads as false, so a stored false can only
                // be told apart from absence through isSetBoolean().
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "boolean" element
     */
    public XmlBoolean xgetBoolean()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(BOOLEAN_QNAME, 0);
            // Returns null when the element is absent, so callers must check before using the
            // result.
            return target;
        }
    }
    
    /**
     * True if has "boolean" element
     */
    public boolean isSetBoolean()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports whether a boolean child exists, regardless of whether its value is true or
            // false.
            return get_store().count_elements(BOOLEAN_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "boolean" element
     */
    public void setBoolean(boolean booleanValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(BOOLEAN_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(BOOLEAN_QNAME);
            }
            // After this call, isSetBoolean() returns true even when the value written is false.
            target.setBooleanValue(booleanValue);
        }
    }
    
    /**
     * Sets (as xml) the "boolean" element
     */
    public void xsetBoolean(XmlBoolean booleanValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(BOOLEAN_QNAME, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(BOOLEAN_QNAME);
            }
            target.set(booleanValue);
        }
    }
    
    /**
     * Unsets the "boolean" element
     */
    public void unsetBoolean()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first boolean element only; after this, getBoolean() falls back to
            // false.
            get_store().remove_element(BOOLEAN_QNAME, 0);
        }
    }
    
    /**
     * Gets the "datetime" element
     */
    public java.util.Calendar getDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DATETIME_QNAME, 0);
            if (target == null)
            {
                // Unlike the primitive getters, an absent datetime reads as null rather than as a
                // default value.
                return null;
            }
            // The stored text is converted to a Calendar by the SimpleValue, so the result depends
            // on the lexical form held in the element.
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "datetime" element
     */
    public org.apache.xmlbeans.XmlDateTime xgetDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(DATETIME_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "datetime" element
     */
    public boolean isSetDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DATETIME_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "datetime" element
     */
    public void setDatetime(java.util.Calendar datetime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DATETIME_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(DATETIME_QNAME);
            }
            // Reuses or appends the element as in the other setters, then stores the Calendar's
            // value in it.
            target.setCalendarValue(datetime);
        }
    }
    
    /**
     * Sets (as xml) the "datetime" element
     */
    public void xsetDatetime(org.apache.xmlbeans.XmlDateTime datetime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(DATETIME_QNAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDateTime)get_store().add_element_user(DATETIME_QNAME);
            }
            // Writes the content of the given XmlDateTime into the stored element, appending one
            // first if none exists.
            target.set(datetime);
        }
    }
    
    /**
     * Unsets the "datetime" element
     */
    public void unsetDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the element at index 0; afterwards, getDatetime() returns null if no
            // other datetime child remains.
            get_store().remove_element(DATETIME_QNAME, 0);
        }
    }
    
    /**
     * Gets the "long" element
     */
    public long getLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LONG_QNAME, 0);
            if (target == null)
            {
                // Absent reads as 0L. For example, a missing long element and a stored 0 both
                // return 0 here, and only isSetLong() tells them apart.
                return 0L;
            }
            return target.getLongValue();
        }
    }
    
    /**
     * Gets (as xml) the "long" element
     */
    public org.apache.xmlbeans.XmlLong xgetLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlLong target = null;
            target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(LONG_QNAME, 0);
            // Returns the typed XmlLong, or null when absent, without converting it to a
            // primitive.
            return target;
        }
    }
    
    /**
     * True if has "long" element
     */
    public boolean isSetLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LONG_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "long" element
     */
    public void setLong(long longValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LONG_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(LONG_QNAME);
            }
            // A value such as 42L is written into the first long element, which is created first
            // if the store holds none.
            target.setLongValue(longValue);
        }
    }
    
    /**
     * Sets (as xml) the "long" element
     */
    public void xsetLong(org.apache.xmlbeans.XmlLong longValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlLong target = null;
            target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(LONG_QNAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlLong)get_store().add_element_user(LONG_QNAME);
            }
            // Writes the content of the given XmlLong into the first long element, appending one
            // if needed.
            target.set(longValue);
        }
    }
    
    /**
     * Unsets the "long" element
     */
    public void unsetLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(LONG_QNAME, 0);
        }
    }
    
    /**
     * Gets the "double" element
     */
    public double getDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DOUBLE_QNAME, 0);
            if (target == null)
            {
                // Absent reads as 0.0d, which cannot be told apart from a stored zero without
                // isSetDouble().
                return 0.0d;
            }
            return target.getDoubleValue();
        }
    }
    
    /**
     * Gets (as xml) the "double" element
     */
    public XmlDouble xgetDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_element_user(DOUBLE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "double" element
     */
    public boolean isSetDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DOUBLE_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "double" element
     */
    public void setDouble(double doubleValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DOUBLE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(DOUBLE_QNAME);
            }
            // Overwrites the first double element in place, or appends one when the store holds
            // none.
            target.setDoubleValue(doubleValue);
        }
    }
    
    /**
     * Sets (as xml) the "double" element
     */
    public void xsetDouble(XmlDouble doubleValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_element_user(DOUBLE_QNAME, 0);
            if (target == null)
            {
                target = (XmlDouble)get_store().add_element_user(DOUBLE_QNAME);
            }
            // Writes the content of the given XmlDouble into the stored element.
            target.set(doubleValue);
        }
    }
    
    /**
     * Unsets the "double" element
     */
    public void unsetDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(DOUBLE_QNAME, 0);
        }
    }
    
    /**
     * Gets the "text" element
     */
    public java.lang.String getText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TEXT_QNAME, 0);
            if (target == null)
            {
                // Absent text reads as null, so a null result means no text element exists at
                // index 0.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "text" element
     */
    public XmlString xgetText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TEXT_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "text" element
     */
    public boolean isSetText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(TEXT_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "text" element
     */
    public void setText(java.lang.String text)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TEXT_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TEXT_QNAME);
            }
            // Stores the string as the text of the first text element, creating the element first
            // if it is missing.
            target.setStringValue(text);
        }
    }
    
    /**
     * Sets (as xml) the "text" element
     */
    public void xsetText(XmlString text)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TEXT_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(TEXT_QNAME);
            }
            // Writes the content of the given XmlString into the stored element, appending one
            // first if none exists.
            target.set(text);
        }
    }
    
    /**
     * Unsets the "text" element
     */
    public void unsetText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(TEXT_QNAME, 0);
        }
    }
    
    /**
     * Gets the "binary-value" element
     */
    public com.bea.propagation.content.xmlbeans.ContentBinaryValue getBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.content.xmlbeans.ContentBinaryValue target = null;
            target = (com.bea.propagation.content.xmlbeans.ContentBinaryValue)get_store().find_element_user(BINARY_VALUE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            // The complex child is returned as the live element held in this store, not a detached
            // copy, and null is returned when it is absent.
            return target;
        }
    }
    
    /**
     * True if has "binary-value" element
     */
    public boolean isSetBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports whether at least one binary-value child exists.
            return get_store().count_elements(BINARY_VALUE_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "binary-value" element
     */
    public void setBinaryValue(com.bea.propagation.content.xmlbeans.ContentBinaryValue binaryValue)
    {
        // Delegates to the base-class helper with index 0 and a kind flag, instead of the
        // find-or-add steps the simple setters spell out; the helper performs its own store work.
        generatedSetterHelperImpl(binaryValue, BINARY_VALUE_QNAME, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "binary-value" element
     */
    public com.bea.propagation.content.xmlbeans.ContentBinaryValue addNewBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.content.xmlbeans.ContentBinaryValue target = null;
            // Always appends, even when a binary-value element already exists. After a second
            // call, getBinaryValue() and unsetBinaryValue() still act on the first element, at
            // index 0.
            target = (com.bea.propagation.content.xmlbeans.ContentBinaryValue)get_store().add_element_user(BINARY_VALUE_QNAME);
            return target;
        }
    }
    
    /**
     * Unsets the "binary-value" element
     */
    public void unsetBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first binary-value element; any element appended after it by
            // addNewBinaryValue() then moves to index 0.
            get_store().remove_element(BINARY_VALUE_QNAME, 0);
        }
    }
}
