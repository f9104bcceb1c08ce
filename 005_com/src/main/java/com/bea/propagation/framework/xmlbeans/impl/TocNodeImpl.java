/*
 * Maps a node element to Java accessors, each reading or writing child elements in the XmlBeans
 * store behind this object, located by the QName constants. Six single-valued children (name,
 * type, taxonomy, filename, operation, accepted) are read from the first matching element and
 * written by updating it or, when it is missing, appending one. The x-variants pass the typed
 * XmlString or XmlBoolean node rather than its text. Three repeating children (resource, stat,
 * info) are handled as arrays with indexed get, set, insert, add and remove. Every method calls
 * check_orphaned first, and most run inside the monitor() lock of the store.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.TocNode;
import com.bea.propagation.framework.xmlbeans.TocResource;
import com.bea.propagation.framework.xmlbeans.TocStat;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML TocNode.
 *
 * This is a complex type.
 */
public class TocNodeImpl extends XmlComplexContentImpl implements TocNode
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type describing this complex content to the superclass. No other state is
     * set here, since all values live in the store.
     */
    public TocNodeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Each child name has an empty namespace URI, so it matches only unqualified elements. Each
     * accessor group below looks up its element by one of these constants.
     */
    private static final QName NAME = new QName("", "name");
    private static final QName TYPE = new QName("", "type");
    private static final QName TAXONOMY = new QName("", "taxonomy");
    private static final QName FILENAME = new QName("", "filename");
    private static final QName OPERATION = new QName("", "operation");
    private static final QName ACCEPTED = new QName("", "accepted");
    private static final QName RESOURCE = new QName("", "resource");
    private static final QName STAT = new QName("", "stat");
    private static final QName INFO = new QName("", "info");
    
    /**
     * Gets the "name" element
     */
    @Override
    public java.lang.String getName()
    {
        // Holding the store's monitor keeps the lookup and the read together, so another thread
        // using the same lock cannot change the element between them.
        synchronized (monitor())
        {
            // Rejects use of this object once it is no longer attached to its store, before any
            // lookup touches the store.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 means only the first name child is read. Any later duplicates are ignored by
            // every name accessor here.
            target = (SimpleValue)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                // A missing element yields null, while a present but empty one yields an empty
                // string, so callers can tell the two apart.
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
            // Returns the node held in the document, or null when absent. Changes made through the
            // returned object alter this node's content.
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
            // The first existing element is reused, and one is appended only when none is found.
            // Repeated calls therefore update one element and never add duplicates.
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
            // set copies the value of the argument into the found or new element. The argument
            // object itself does not become part of this document.
            target.set(name);
        }
    }
    

    
    /**
     * Gets the "type" element
     */
    @Override
    public String getType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Uses the same first-element lookup as getName, keyed on TYPE. An absent element
            // gives null.
            target = (SimpleValue)get_store().find_element_user(TYPE, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "type" element
     */
    @Override
    public XmlString xgetType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TYPE, 0);
            return target;
        }
    }
    
    /**
     * Sets the "type" element
     */
    @Override
    public void setType(String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Updates the first type child if present; otherwise the add on the next branch
            // creates it, so a fresh node gains exactly one type element.
            target = (SimpleValue)get_store().find_element_user(TYPE, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TYPE);
            }
            target.setStringValue(type);
        }
    }
    
    /**
     * Sets (as xml) the "type" element
     */
    @Override
    public void xsetType(XmlString type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TYPE, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(TYPE);
            }
            target.set(type);
        }
    }
    

    
    /**
     * Gets the "taxonomy" element
     */
    @Override
    public String getTaxonomy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reads only the first taxonomy child, returning null when there is none.
            target = (SimpleValue)get_store().find_element_user(TAXONOMY, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "taxonomy" element
     */
    @Override
    public XmlString xgetTaxonomy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TAXONOMY, 0);
            return target;
        }
    }
    
    /**
     * Sets the "taxonomy" element
     */
    @Override
    public void setTaxonomy(String taxonomy)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Uses the same find-or-append rule as the other string setters, so calling
            // setTaxonomy twice leaves one taxonomy element holding the second value.
            target = (SimpleValue)get_store().find_element_user(TAXONOMY, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TAXONOMY);
            }
            target.setStringValue(taxonomy);
        }
    }
    
    /**
     * Sets (as xml) the "taxonomy" element
     */
    @Override
    public void xsetTaxonomy(XmlString taxonomy)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TAXONOMY, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(TAXONOMY);
            }
            target.set(taxonomy);
        }
    }
    

    
    /**
     * Gets the "filename" element
     */
    @Override
    public String getFilename()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reads only the first filename child, returning null when there is none.
            target = (SimpleValue)get_store().find_element_user(FILENAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "filename" element
     */
    @Override
    public XmlString xgetFilename()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(FILENAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "filename" element
     */
    @Override
    public void setFilename(String filename)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Uses the find-or-append rule: an existing filename element is overwritten in place
            // rather than duplicated.
            target = (SimpleValue)get_store().find_element_user(FILENAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(FILENAME);
            }
            target.setStringValue(filename);
        }
    }
    
    /**
     * Sets (as xml) the "filename" element
     */
    @Override
    public void xsetFilename(XmlString filename)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(FILENAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(FILENAME);
            }
            target.set(filename);
        }
    }
    

    
    /**
     * Gets the "operation" element
     */
    @Override
    public String getOperation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(OPERATION, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "operation" element
     */
    @Override
    public XmlString xgetOperation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(OPERATION, 0);
            return target;
        }
    }
    
    /**
     * True if has "operation" element
     */
    @Override
    public boolean isSetOperation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence by count. An operation element with empty text still counts as set,
            // while getOperation returns null only when no element exists.
            return get_store().count_elements(OPERATION) != 0;
        }
    }
    
    /**
     * Sets the "operation" element
     */
    @Override
    public void setOperation(String operation)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same find-or-append rule as the required strings; after this call isSetOperation
            // returns true.
            target = (SimpleValue)get_store().find_element_user(OPERATION, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(OPERATION);
            }
            target.setStringValue(operation);
        }
    }
    
    /**
     * Sets (as xml) the "operation" element
     */
    @Override
    public void xsetOperation(XmlString operation)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(OPERATION, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(OPERATION);
            }
            target.set(operation);
        }
    }
    
    /**
     * Unsets the "operation" element
     */
    @Override
    public void unsetOperation()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first operation child. isSetOperation afterwards is false unless a
            // duplicate remained.
            get_store().remove_element(OPERATION, 0);
        }
    }
    

    
    /**
     * Gets the "accepted" element
     */
    @Override
    public boolean getAccepted()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ACCEPTED, 0);
            if (target == null)
            {
                // A missing accepted element reads as false, the same as an explicit false. Use
                // isSetAccepted to tell the two apart.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "accepted" element
     */
    @Override
    public XmlBoolean xgetAccepted()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(ACCEPTED, 0);
            return target;
        }
    }
    
    /**
     * True if has "accepted" element
     */
    @Override
    public boolean isSetAccepted()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts accepted children, so this is the only accessor that separates absent from
            // false.
            return get_store().count_elements(ACCEPTED) != 0;
        }
    }
    
    /**
     * Sets the "accepted" element
     */
    @Override
    public void setAccepted(boolean accepted)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ACCEPTED, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ACCEPTED);
            }
            // Writes the boolean into the found or newly appended accepted element, so the element
            // exists after this call even when the value is false.
            target.setBooleanValue(accepted);
        }
    }
    
    /**
     * Sets (as xml) the "accepted" element
     */
    @Override
    public void xsetAccepted(XmlBoolean accepted)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(ACCEPTED, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(ACCEPTED);
            }
            // Copies the value of the given XmlBoolean into the accepted element, creating it
            // first if needed.
            target.set(accepted);
        }
    }
    
    /**
     * Unsets the "accepted" element
     */
    @Override
    public void unsetAccepted()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first accepted child. After this call getAccepted falls back to false.
            get_store().remove_element(ACCEPTED, 0);
        }
    }
    
    /**
     * Gets array of all "resource" elements
     */
    @Override
    public TocResource[] getResourceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // find_all_element_users fills the list with every resource child. Copying the list
            // into a fresh array means later adds and removes do not change the array the caller
            // holds, though each element in it stays tied to the document.
            List targetList = new ArrayList();
            get_store().find_all_element_users(RESOURCE, targetList);
            // Sizing the array from the list gives an empty array, not null, when there are no
            // resource children.
            TocResource[] result = new TocResource[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "resource" element
     */
    @Override
    public TocResource getResourceArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocResource target = null;
            // A null lookup means there is no resource child at index i. For example, with three
            // resources, i = 3 finds nothing and throws IndexOutOfBoundsException instead of
            // returning null.
            target = (TocResource)get_store().find_element_user(RESOURCE, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "resource" element
     */
    @Override
    public int sizeOfResourceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts resource children directly in the store. Valid indexes for the indexed
            // accessors run from 0 to this count minus one.
            return get_store().count_elements(RESOURCE);
        }
    }
    
    /**
     * Sets array of all "resource" element
     */
    @Override
    public void setResourceArray(TocResource[] resourceArray)
    {
        check_orphaned();
        // Replaces the whole set of resource children with the given array through the superclass
        // helper. Unlike most mutators here, this method does not take the monitor itself.
        arraySetterHelper(resourceArray, RESOURCE);
    }
    
    /**
     * Sets ith "resource" element
     */
    @Override
    public void setResourceArray(int i, TocResource resource)
    {
        // Delegates replacement of the resource child at index i to the superclass helper. Neither
        // check_orphaned nor the monitor is called here directly.
        generatedSetterHelperImpl(resource, RESOURCE, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "resource" element
     */
    @Override
    public TocResource insertNewResource(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocResource target = null;
            // Inserts a new empty resource at position i among the resource children, shifting
            // later ones up. For example, inserting at 0 moves the old first resource to index 1.
            target = (TocResource)get_store().insert_element_user(RESOURCE, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "resource" element
     */
    @Override
    public TocResource addNewResource()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocResource target = null;
            // Appends after the existing resource children and returns the new empty element, so
            // the caller can fill in its name and location.
            target = (TocResource)get_store().add_element_user(RESOURCE);
            return target;
        }
    }
    
    /**
     * Removes the ith "resource" element
     */
    @Override
    public void removeResource(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later resource children shift down by one, so an index saved before this call may
            // now refer to a different element.
            get_store().remove_element(RESOURCE, i);
        }
    }
    
    /**
     * Gets array of all "stat" elements
     */
    @Override
    public TocStat[] getStatArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every stat child into a new array, empty when none exist, in the same way
            // as getResourceArray.
            List targetList = new ArrayList();
            get_store().find_all_element_users(STAT, targetList);
            TocStat[] result = new TocStat[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "stat" element
     */
    @Override
    public TocStat getStatArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocStat target = null;
            // A null result means no stat child at index i, which becomes
            // IndexOutOfBoundsException. For example, with no stats, index 0 throws.
            target = (TocStat)get_store().find_element_user(STAT, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "stat" element
     */
    @Override
    public int sizeOfStatArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts stat children only; info children share the TocStat type but are counted
            // separately by sizeOfInfoArray.
            return get_store().count_elements(STAT);
        }
    }
    
    /**
     * Sets array of all "stat" element
     */
    @Override
    public void setStatArray(TocStat[] statArray)
    {
        check_orphaned();
        // Replaces all stat children with the array through the superclass helper, without taking
        // the monitor in this method.
        arraySetterHelper(statArray, STAT);
    }
    
    /**
     * Sets ith "stat" element
     */
    @Override
    public void setStatArray(int i, TocStat stat)
    {
        // Delegates replacement of the stat child at index i to the superclass helper.
        generatedSetterHelperImpl(stat, STAT, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "stat" element
     */
    @Override
    public TocStat insertNewStat(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocStat target = null;
            // Inserts a new empty stat at index i, shifting existing stat children at i and above
            // up by one.
            target = (TocStat)get_store().insert_element_user(STAT, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "stat" element
     */
    @Override
    public TocStat addNewStat()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocStat target = null;
            // Appends a new empty stat child and returns it for the caller to fill.
            target = (TocStat)get_store().add_element_user(STAT);
            return target;
        }
    }
    
    /**
     * Removes the ith "stat" element
     */
    @Override
    public void removeStat(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the stat child at index i; later stat children move down one index.
            get_store().remove_element(STAT, i);
        }
    }
    
    /**
     * Gets array of all "info" elements
     */
    @Override
    public TocStat[] getInfoArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(INFO, targetList);
            // info children use the same TocStat type as stat children, so each has a name and a
            // value. They are still stored and listed under their own INFO name.
            TocStat[] result = new TocStat[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "info" element
     */
    @Override
    public TocStat getInfoArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocStat target = null;
            // A missing info child at index i throws IndexOutOfBoundsException rather than
            // returning null.
            target = (TocStat)get_store().find_element_user(INFO, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "info" element
     */
    @Override
    public int sizeOfInfoArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts info children only, independent of the stat count.
            return get_store().count_elements(INFO);
        }
    }
    
    /**
     * Sets array of all "info" element
     */
    @Override
    public void setInfoArray(TocStat[] infoArray)
    {
        check_orphaned();
        // Replaces all info children with the given array through the superclass helper, without
        // taking the monitor in this method.
        arraySetterHelper(infoArray, INFO);
    }
    
    /**
     * Sets ith "info" element
     */
    @Override
    public void setInfoArray(int i, TocStat info)
    {
        // Delegates replacement of the info child at index i to the superclass helper.
        generatedSetterHelperImpl(info, INFO, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "info" element
     */
    @Override
    public TocStat insertNewInfo(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocStat target = null;
            // Inserts a new empty info child at index i, shifting later info children up.
            target = (TocStat)get_store().insert_element_user(INFO, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "info" element
     */
    @Override
    public TocStat addNewInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocStat target = null;
            // Appends a new empty info child and returns it, typed as TocStat.
            target = (TocStat)get_store().add_element_user(INFO);
            return target;
        }
    }
    
    /**
     * Removes the ith "info" element
     */
    @Override
    public void removeInfo(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the info child at index i; later info children move down one index.
            get_store().remove_element(INFO, i);
        }
    }
}
