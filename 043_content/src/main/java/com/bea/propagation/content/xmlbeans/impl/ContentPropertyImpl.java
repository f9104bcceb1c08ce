/*
 * Binds one XML complex-type instance to typed Java access for four child elements: name and
 * indexed-name as strings, property-type as an int, and a repeating content-value element. Every
 * accessor goes through the XMLBeans store from get_store() and looks children up by the QName
 * constants below, so the store holds all the state and this object keeps no copies of values.
 * Most methods lock monitor() and call check_orphaned() before touching the store, so their reads
 * and writes are serialized against each other. The plain getters and setters convert between
 * stored text and Java types, while the x-prefixed pairs return or assign XmlString and XmlInt
 * objects.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentProperty;
import com.bea.propagation.content.xmlbeans.ContentValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML content-property.
 *
 * This is a complex type.
 */
public class ContentPropertyImpl extends XmlComplexContentImpl implements ContentProperty
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type straight to the base class; this class keeps no other per-instance
     * fields.
     */
    public ContentPropertyImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names are qualified with the inventory namespace, so lookups match only children in
     * that namespace.
     */
    private static final QName NAME$0 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "name");
    private static final QName INDEXEDNAME$2 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "indexed-name");
    private static final QName PROPERTYTYPE$4 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "property-type");
    private static final QName CONTENTVALUE$6 =
        new QName("http://www.bea.com/content/management/inventory/9.0", "content-value");
    
    
    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Index 0 selects the first name child; if several exist, the others are ignored here.
            target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                // An absent element reads as null rather than an empty string, so callers can tell
                // missing from blank.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" element
     */
    public XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(NAME$0, 0);
            // Returns the XmlString the store holds, or null when the element is absent.
            return target;
        }
    }
    
    /**
     * Sets the "name" element
     */
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                // Creates the element only on the first set; later calls overwrite the same child
                // instead of appending duplicates.
                target = (SimpleValue)get_store().add_element_user(NAME$0);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(NAME$0);
            }
            // Same find-or-create step as setName, then assigns the whole XmlString rather than
            // its text.
            target.set(name);
        }
    }
    
    /**
     * Gets the "indexed-name" element
     */
    public java.lang.String getIndexedName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Follows the same lookup as getName for the indexed-name element, returning null when
            // it is absent.
            target = (SimpleValue)get_store().find_element_user(INDEXEDNAME$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "indexed-name" element
     */
    public XmlString xgetIndexedName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(INDEXEDNAME$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "indexed-name" element
     */
    public void setIndexedName(java.lang.String indexedName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(INDEXEDNAME$2, 0);
            if (target == null)
            {
                // Find-or-create keeps at most one indexed-name child being written, whatever the
                // number of calls.
                target = (SimpleValue)get_store().add_element_user(INDEXEDNAME$2);
            }
            target.setStringValue(indexedName);
        }
    }
    
    /**
     * Sets (as xml) the "indexed-name" element
     */
    public void xsetIndexedName(XmlString indexedName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(INDEXEDNAME$2, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(INDEXEDNAME$2);
            }
            target.set(indexedName);
        }
    }
    
    /**
     * Gets the "property-type" element
     */
    public int getPropertyType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PROPERTYTYPE$4, 0);
            if (target == null)
            {
                // A missing property-type reads as 0, the same as an explicit 0; xgetPropertyType
                // returns null instead and can tell the two apart.
                return 0;
            }
            // getIntValue turns the stored text into an int, e.g. content "7" returns 7.
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "property-type" element
     */
    public XmlInt xgetPropertyType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(PROPERTYTYPE$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "property-type" element
     */
    public void setPropertyType(int propertyType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PROPERTYTYPE$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(PROPERTYTYPE$4);
            }
            // setIntValue stores the int as its decimal text, e.g. 7 becomes "7".
            target.setIntValue(propertyType);
        }
    }
    
    /**
     * Sets (as xml) the "property-type" element
     */
    public void xsetPropertyType(XmlInt propertyType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(PROPERTYTYPE$4, 0);
            if (target == null)
            {
                target = (XmlInt)get_store().add_element_user(PROPERTYTYPE$4);
            }
            target.set(propertyType);
        }
    }
    
    /**
     * Gets array of all "content-value" elements
     */
    public ContentValue[] getContentValueArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Collects every content-value child into targetList.
            get_store().find_all_element_users(CONTENTVALUE$6, targetList);
            // Sizing the array exactly lets toArray fill it in place; with no content-value
            // children the result is an empty array, never null.
            ContentValue[] result = new ContentValue[targetList.size()];
            targetList.toArray(result);
            // A new array is built on each call; its entries are the ContentValue objects the
            // store handed back.
            return result;
        }
    }
    
    /**
     * Gets ith "content-value" element
     */
    public ContentValue getContentValueArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentValue target = null;
            target = (ContentValue)get_store().find_element_user(CONTENTVALUE$6, i);
            if (target == null)
            {
                // Index i must lie in 0..size-1; with two content-value children, i = 2 finds
                // nothing and throws here.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "content-value" element
     */
    public int sizeOfContentValueArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts content-value children; this bounds the index valid for the indexed
            // accessors.
            return get_store().count_elements(CONTENTVALUE$6);
        }
    }
    
    /**
     * Sets array of all "content-value" element  WARNING: This method is not atomicaly synchronized.
     */
    public void setContentValueArray(ContentValue[] contentValueArray)
    {
        // Only the orphan check runs before arraySetterHelper rewrites the content-value children
        // from the given array; this method takes no monitor lock itself.
        check_orphaned();
        arraySetterHelper(contentValueArray, CONTENTVALUE$6);
    }
    
    /**
     * Sets ith "content-value" element
     */
    public void setContentValueArray(int i, ContentValue contentValue)
    {
        // Hands the index i and the short flag straight to the base class helper; no local lock or
        // orphan check is done in this method.
        generatedSetterHelperImpl(contentValue, CONTENTVALUE$6, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "content-value" element
     */
    public ContentValue insertNewContentValue(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentValue target = null;
            // The new empty element goes in at position i, so the one previously at i and all
            // after it move up by one; e.g. inserting at 0 into [a, b] gives [new, a, b].
            target = (ContentValue)get_store().insert_element_user(CONTENTVALUE$6, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "content-value" element
     */
    public ContentValue addNewContentValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentValue target = null;
            // Appends after the last content-value, so the new element's index equals the count
            // before the call.
            target = (ContentValue)get_store().add_element_user(CONTENTVALUE$6);
            return target;
        }
    }
    
    /**
     * Removes the ith "content-value" element
     */
    public void removeContentValue(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Any content-value children after index i shift down by one once it is removed.
            get_store().remove_element(CONTENTVALUE$6, i);
        }
    }
}
