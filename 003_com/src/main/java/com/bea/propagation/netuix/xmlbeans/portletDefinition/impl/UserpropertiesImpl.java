/*
 * Reads and edits the repeated ATTR_WSRP_USER_PROPERTY child elements of one XML element, exposing
 * them both as plain strings and as XmlString objects that belong to the document. Every method
 * first takes the lock from monitor(), then calls check_orphaned(), then works on the underlying
 * store using the element name in ATTRWSRPUSERPROPERTY_QNAME, so reads and writes on one document
 * do not interleave. Indexes are zero-based positions among these elements in document order. The
 * indexed getters and setters throw IndexOutOfBoundsException when no element sits at that
 * position, while insert, add and remove pass the index straight to the store.
 */
package com.bea.propagation.netuix.xmlbeans.portletDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML userproperties(@http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0).
 *
 * This is a complex type.
 */
public class UserpropertiesImpl extends XmlComplexContentImpl implements Userproperties
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type to XmlComplexContentImpl, which keeps it as this object's type.
     */
    public UserpropertiesImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every accessor matches children by this name, and both the namespace and the local part must
     * match, so an element with the same local name in another namespace is not counted.
     */
    private static final QName ATTRWSRPUSERPROPERTY_QNAME = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", 
        "ATTR_WSRP_USER_PROPERTY");

    /**
     * Gets array of all "ATTR_WSRP_USER_PROPERTY" elements
     */
    public String[] getATTRWSRPUSERPROPERTYArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store fills this list with the matching children in document order, so result[0]
            // is the first one. For example, children "a", "b", "c" give {"a","b","c"}, and no
            // children give an empty array rather than null.
            List targetList = new ArrayList();
            get_store().find_all_element_users(ATTRWSRPUSERPROPERTY_QNAME, targetList);
            String[] result = new String[targetList.size()];
            int i = 0, len = targetList.size();
            // i is advanced inside the get call, so each pass reads one element and moves on to
            // the next.
            while (i < len)
                result[i] = ((SimpleValue)targetList.get(i++)).getStringValue();
            return result;
        }
    }
    
    /**
     * Gets ith "ATTR_WSRP_USER_PROPERTY" element
     */
    public String getATTRWSRPUSERPROPERTYArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // find_element_user returns null for a missing position instead of throwing, hence the
            // check below; with three elements, i = 3 throws.
            target = (SimpleValue)get_store().find_element_user(ATTRWSRPUSERPROPERTY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "ATTR_WSRP_USER_PROPERTY" elements
     */
    public XmlString[] xgetATTRWSRPUSERPROPERTYArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(ATTRWSRPUSERPROPERTY_QNAME, targetList);
            XmlString[] result = new XmlString[targetList.size()];
            // result already has the list's size, so toArray fills it in place; the entries are
            // the document's own elements rather than detached values.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "ATTR_WSRP_USER_PROPERTY" element
     */
    public XmlString xgetATTRWSRPUSERPROPERTYArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRWSRPUSERPROPERTY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "ATTR_WSRP_USER_PROPERTY" element
     */
    public int sizeOfATTRWSRPUSERPROPERTYArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only ATTR_WSRP_USER_PROPERTY children, so valid indexes run from 0 to this
            // count minus one.
            return get_store().count_elements(ATTRWSRPUSERPROPERTY_QNAME);
        }
    }
    
    /**
     * Sets array of all "ATTR_WSRP_USER_PROPERTY" element
     */
    public void setATTRWSRPUSERPROPERTYArray(String[] attrwsrpuserpropertyArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper makes the children match the given array in number and order,
            // adding or removing elements as needed.
            arraySetterHelper(attrwsrpuserpropertyArray, ATTRWSRPUSERPROPERTY_QNAME);
        }
    }
    
    /**
     * Sets ith "ATTR_WSRP_USER_PROPERTY" element
     */
    public void setATTRWSRPUSERPROPERTYArray(int i, String attrwsrpuserproperty)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRWSRPUSERPROPERTY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Only replaces the text of an element that already exists; use insert or add to grow
            // the list.
            target.setStringValue(attrwsrpuserproperty);
        }
    }
    
    /**
     * Sets (as xml) array of all "ATTR_WSRP_USER_PROPERTY" element
     */
    public void xsetATTRWSRPUSERPROPERTYArray(XmlString[]attrwsrpuserpropertyArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Same replacement as the String form, but it takes each value's content from an
            // XmlString.
            arraySetterHelper(attrwsrpuserpropertyArray, ATTRWSRPUSERPROPERTY_QNAME);
        }
    }
    
    /**
     * Sets (as xml) ith "ATTR_WSRP_USER_PROPERTY" element
     */
    public void xsetATTRWSRPUSERPROPERTYArray(int i, XmlString attrwsrpuserproperty)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRWSRPUSERPROPERTY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set() copies the given value's content into the existing element found above.
            target.set(attrwsrpuserproperty);
        }
    }
    
    /**
     * Inserts the value as the ith "ATTR_WSRP_USER_PROPERTY" element
     */
    public void insertATTRWSRPUSERPROPERTY(int i, String attrwsrpuserproperty)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Creates the new element at position i, and the element previously at i and those
            // after it move up one place, e.g. inserting "x" at 0 before "a","b" gives
            // "x","a","b".
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(ATTRWSRPUSERPROPERTY_QNAME, i);
            target.setStringValue(attrwsrpuserproperty);
        }
    }
    
    /**
     * Appends the value as the last "ATTR_WSRP_USER_PROPERTY" element
     */
    public void addATTRWSRPUSERPROPERTY(String attrwsrpuserproperty)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The new element goes after the current last one, so its index equals the count
            // before this call.
            target = (SimpleValue)get_store().add_element_user(ATTRWSRPUSERPROPERTY_QNAME);
            target.setStringValue(attrwsrpuserproperty);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ATTR_WSRP_USER_PROPERTY" element
     */
    public XmlString insertNewATTRWSRPUSERPROPERTY(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the new element so the caller can fill it in place; unlike
            // insertATTRWSRPUSERPROPERTY, this method sets no text.
            target = (XmlString)get_store().insert_element_user(ATTRWSRPUSERPROPERTY_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ATTR_WSRP_USER_PROPERTY" element
     */
    public XmlString addNewATTRWSRPUSERPROPERTY()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // The returned element is already attached at the end; its index equals the count
            // before this call.
            target = (XmlString)get_store().add_element_user(ATTRWSRPUSERPROPERTY_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "ATTR_WSRP_USER_PROPERTY" element
     */
    public void removeATTRWSRPUSERPROPERTY(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Elements after position i shift down by one, so removing index 0 from "a","b","c"
            // leaves "b","c" with "b" now at 0.
            get_store().remove_element(ATTRWSRPUSERPROPERTY_QNAME, i);
        }
    }
}
