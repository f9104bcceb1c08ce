/*
 * Reads and writes an election-count number and a repeated election child of one XML element,
 * keeping all values in the XMLBeans store rather than in Java fields. Each method that touches
 * the store directly first locks on monitor() and calls check_orphaned(), so an object that has
 * been detached from its document fails before any lookup. The plain getter returns a default when
 * the count child is missing, while the x-prefixed getter returns null. The setters find the first
 * matching child or append one before writing.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.Election;
import com.bea.propagation.framework.xmlbeans.ElectionList;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class ElectionListImpl extends XmlComplexContentImpl implements ElectionList
{
    private static final long serialVersionUID = 1L;
    
    public ElectionListImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * These qualified names are the lookup keys into the store, and matching uses namespace and
     * local name together; both keys share one namespace.
     */
    private static final QName ELECTIONCOUNT$0 = new QName("http://www.bea.com/p13n/management/inventory/tool", "election-count");
    private static final QName ELECTION$2 = new QName("http://www.bea.com/p13n/management/inventory/tool", "election");
    
    
    /**
     * Gets the "election-count" element
     */
    public int getElectionCount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ELECTIONCOUNT$0, 0);
            // A missing count reads as 0, the same as a stored 0; only xgetElectionCount, which
            // returns null in this case, tells the two apart.
            if (target == null)
            {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "election-count" element
     */
    public XmlInt xgetElectionCount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(ELECTIONCOUNT$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "election-count" element
     */
    public void setElectionCount(int electionCount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ELECTIONCOUNT$0, 0);
            // The setter reuses the first existing election-count child, so repeated calls
            // overwrite one value instead of adding more children.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ELECTIONCOUNT$0);
            }
            target.setIntValue(electionCount);
        }
    }
    
    /**
     * Sets (as xml) the "election-count" element
     */
    public void xsetElectionCount(XmlInt electionCount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(ELECTIONCOUNT$0, 0);
            if (target == null)
            {
                target = (XmlInt)get_store().add_element_user(ELECTIONCOUNT$0);
            }
            target.set(electionCount);
        }
    }
    
    /**
     * Gets array of all "election" elements
     */
    public Election[] getElectionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The current election children are copied into a new array, so resizing or reordering
            // that array leaves the store unchanged; each element is the object the store handed
            // back.
            List targetList = new ArrayList();
            get_store().find_all_element_users(ELECTION$2, targetList);
            Election[] result = new Election[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "election" element
     */
    public Election getElectionArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Election target = null;
            target = (Election)get_store().find_element_user(ELECTION$2, i);
            // The store returns null past the end, and that null is turned into an exception here:
            // with three elections, i = 3 throws IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "election" element
     */
    public int sizeOfElectionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(ELECTION$2);
        }
    }
    
    /**
     * Sets array of all "election" element
     */
    public void setElectionArray(Election[] electionArray)
    {
        // No monitor lock is taken in this method; arraySetterHelper replaces the whole run of
        // election children with the given array.
        check_orphaned();
        arraySetterHelper(electionArray, ELECTION$2);
    }
    
    /**
     * Sets ith "election" element
     */
    public void setElectionArray(int i, Election election)
    {
        // The election at position i is replaced through the inherited helper rather than through
        // the find-or-append steps used for the count.
        generatedSetterHelperImpl(election, ELECTION$2, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "election" element
     */
    public Election insertNewElection(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Election target = null;
            // A fresh empty election goes in at position i and shifts later items up by one: with
            // items 0 to 2 and i = 1, the old item 1 becomes item 2.
            target = (Election)get_store().insert_element_user(ELECTION$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "election" element
     */
    public Election addNewElection()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Election target = null;
            target = (Election)get_store().add_element_user(ELECTION$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "election" element
     */
    public void removeElection(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later elections shift down one place, so removing by ascending index inside a loop
            // skips every other item.
            get_store().remove_element(ELECTION$2, i);
        }
    }
}
