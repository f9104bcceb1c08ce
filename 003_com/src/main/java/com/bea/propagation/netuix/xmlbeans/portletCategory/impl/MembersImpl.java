/*
 * Reads and edits a repeated sequence of namespace-qualified ATTR_DEFN_LABEL text child elements
 * inside an XMLBeans complex value. Every method takes the shared lock from monitor() and calls
 * check_orphaned() before it uses get_store(), the XML store that holds the real content. No
 * element data is cached in this object. Plain methods read and write the text as Strings. The "x"
 * methods work on XmlString objects from the store. Indexed reads and writes need the element to
 * exist already, while the insert and add methods create new ones.
 */
package com.bea.propagation.netuix.xmlbeans.portletCategory.impl;

import com.bea.propagation.netuix.xmlbeans.portletCategory.Members;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML anonymous(members@http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0).
 *
 * This is a complex type.
 */
public class MembersImpl extends XmlComplexContentImpl implements Members
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type to the base class; the element content lives in the store, not in
     * fields of this object.
     */
    public MembersImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The one key every method uses to find these children: the local name ATTR_DEFN_LABEL in the
     * schema's namespace.
     */
    private static final QName ATTRDEFNLABEL$0 = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0", "ATTR_DEFN_LABEL");
    
    
    /**
     * Gets array of all "ATTR_DEFN_LABEL" elements
     */
    public String[] getATTRDEFNLABELArray()
    {
        // Finding, sizing and copying happen under one lock, so another thread on the same
        // document can't change the list between the count and the copy.
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Fills targetList with every matching child, in document order.
            get_store().find_all_element_users(ATTRDEFNLABEL$0, targetList);
            String[] result = new String[targetList.size()];
            int len = targetList.size();

            // Converts each child to its text, for example children "a" and "b" give {"a", "b"};
            // with no children the result is an empty array.
            for (int i = 0; i < len; ++i)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "ATTR_DEFN_LABEL" element
     */
    public String getATTRDEFNLABELArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, i);
            // find_element_user yields null past the last element, so with two labels i = 2 lands
            // here instead of returning null.
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "ATTR_DEFN_LABEL" elements
     */
    public XmlString[] xgetATTRDEFNLABELArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(ATTRDEFNLABEL$0, targetList);
            XmlString[] result = new XmlString[targetList.size()];

            // Copies the store's own XmlString objects, not their text, so calling set on one of
            // them changes the document.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "ATTR_DEFN_LABEL" element
     */
    public XmlString xgetATTRDEFNLABELArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    /**
     * Returns number of "ATTR_DEFN_LABEL" element
     */
    public int sizeOfATTRDEFNLABELArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(ATTRDEFNLABEL$0);
        }
    }

    /**
     * Sets array of all "ATTR_DEFN_LABEL" element
     */
    public void setATTRDEFNLABELArray(String[] attrdefnlabelArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole run of ATTR_DEFN_LABEL children with the given values.
            arraySetterHelper(attrdefnlabelArray, ATTRDEFNLABEL$0);
        }
    }

    /**
     * Sets ith "ATTR_DEFN_LABEL" element
     */
    public void setATTRDEFNLABELArray(int i, String attrdefnlabel)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, i);
            // Unlike insert or add, this never creates an element, so i must already name an
            // existing label.
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(attrdefnlabel);
        }
    }

    /**
     * Sets (as xml) array of all "ATTR_DEFN_LABEL" element
     */
    public void xsetATTRDEFNLABELArray(XmlString[] attrdefnlabelArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(attrdefnlabelArray, ATTRDEFNLABEL$0);
        }
    }

    /**
     * Sets (as xml) ith "ATTR_DEFN_LABEL" element
     */
    public void xsetATTRDEFNLABELArray(int i, XmlString attrdefnlabel)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.set(attrdefnlabel);
        }
    }

    /**
     * Inserts the value as the ith "ATTR_DEFN_LABEL" element
     */
    public void insertATTRDEFNLABEL(int i, String attrdefnlabel)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Inserts before the element now at i, so later labels move up one index; for example,
            // inserting "x" at 0 into {"a"} gives {"x", "a"}.
            SimpleValue target = (SimpleValue)get_store().insert_element_user(ATTRDEFNLABEL$0, i);
            target.setStringValue(attrdefnlabel);
        }
    }

    /**
     * Appends the value as the last "ATTR_DEFN_LABEL" element
     */
    public void addATTRDEFNLABEL(String attrdefnlabel)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Always appends after the last label, whatever labels already exist.
            target = (SimpleValue)get_store().add_element_user(ATTRDEFNLABEL$0);
            target.setStringValue(attrdefnlabel);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ATTR_DEFN_LABEL" element
     */
    public XmlString insertNewATTRDEFNLABEL(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // The new element is returned without text; the caller fills it in through the
            // returned object.
            target = (XmlString)get_store().insert_element_user(ATTRDEFNLABEL$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ATTR_DEFN_LABEL" element
     */
    public XmlString addNewATTRDEFNLABEL()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().add_element_user(ATTRDEFNLABEL$0);
            return target;
        }
    }

    /**
     * Removes the ith "ATTR_DEFN_LABEL" element
     */
    public void removeATTRDEFNLABEL(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Labels after index i move down one place, so an index saved before the removal can
            // point at a different label afterwards.
            get_store().remove_element(ATTRDEFNLABEL$0, i);
        }
    }
}
