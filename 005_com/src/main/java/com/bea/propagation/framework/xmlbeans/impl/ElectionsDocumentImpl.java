/*
 * Wraps a document whose root child is an elections element. The nested ElectionsImpl class gives
 * typed access to that element's children: an election-count number and four ElectionList children
 * named for add, update, delete and move. Callers reach the content through getElections, or
 * create it with addNewElections, and then read or fill each list. Methods that reach the store
 * directly lock on the shared monitor() and call check_orphaned() first, while the setters that
 * delegate to inherited helpers take no lock themselves.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.ElectionList;
import com.bea.propagation.framework.xmlbeans.ElectionsDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;

import javax.xml.namespace.QName;

public class ElectionsDocumentImpl extends XmlComplexContentImpl implements ElectionsDocument
{
    private static final long serialVersionUID = 1L;
    
    public ElectionsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * This is the key for the root child that getElections, setElections and addNewElections all
     * address.
     */
    private static final QName ELECTIONS$0 = new QName("http://www.bea.com/p13n/management/inventory/tool", "elections");
    
    
    /**
     * Gets the "elections" element
     */
    public Elections getElections()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Elections target = null;
            // Only the child at index 0 is read. A null result means the document holds no
            // elections element yet, so callers either check for null or call addNewElections
            // first.
            target = (Elections)get_store().find_element_user(ELECTIONS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "elections" element
     */
    public void setElections(Elections elections)
    {
        // Index 0 and the value are handed to the inherited helper, which performs the write; no
        // lock is taken in this method.
        generatedSetterHelperImpl(elections, ELECTIONS$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "elections" element
     */
    public Elections addNewElections()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Elections target = null;
            // A new empty elections element is appended without checking for one already present,
            // and getElections keeps returning the child at index 0.
            target = (Elections)get_store().add_element_user(ELECTIONS$0);
            return target;
        }
    }
    /**
     * An XML elections(@http://www.bea.com/p13n/management/inventory/tool).
     *
     * This is a complex type.
     */
    public static class ElectionsImpl extends XmlComplexContentImpl implements Elections
    {
        private static final long serialVersionUID = 1L;
        
        public ElectionsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The count and the four list names share one namespace. Each list name picks out the
         * child that its getX, setX and addNewX methods address at index 0.
         */
        private static final QName ELECTIONCOUNT$0 = new QName("http://www.bea.com/p13n/management/inventory/tool", "election-count");
        private static final QName ADDELECTIONLIST$2 = new QName("http://www.bea.com/p13n/management/inventory/tool", "add-election-list");
        private static final QName UPDATEELECTIONLIST$4 = new QName("http://www.bea.com/p13n/management/inventory/tool", "update-election-list");
        private static final QName DELETEELECTIONLIST$6 = new QName("http://www.bea.com/p13n/management/inventory/tool", "delete-election-list");
        private static final QName MOVEELECTIONLIST$8 = new QName("http://www.bea.com/p13n/management/inventory/tool", "move-election-list");
        
        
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
                if (target == null)
                {
                    // A missing count reads as 0. xgetElectionCount returns null in the same case,
                    // so only it distinguishes an absent count from a stored 0.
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
                // The existing count is looked up first, so setting it twice leaves one element
                // holding the latest value: set 4 and then 7, and getElectionCount returns 7.
                target = (SimpleValue)get_store().find_element_user(ELECTIONCOUNT$0, 0);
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
                // This uses the same find-or-append step as setElectionCount, but the value comes
                // from another XmlInt object instead of a plain int.
                target = (XmlInt)get_store().find_element_user(ELECTIONCOUNT$0, 0);
                if (target == null)
                {
                    target = (XmlInt)get_store().add_element_user(ELECTIONCOUNT$0);
                }
                target.set(electionCount);
            }
        }
        
        /**
         * Gets the "add-election-list" element
         */
        public ElectionList getAddElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                target = (ElectionList)get_store().find_element_user(ADDELECTIONLIST$2, 0);
                // Null is returned when no add-election-list child exists; the update, delete and
                // move getters below follow the same rule.
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "add-election-list" element
         */
        public void setAddElectionList(ElectionList addElectionList)
        {
            // The helper is given index 0, so the write lands on the first add-election-list
            // child; this method takes no lock itself.
            generatedSetterHelperImpl(addElectionList, ADDELECTIONLIST$2, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "add-election-list" element
         */
        public ElectionList addNewAddElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                // Each call appends another add-election-list child, and only the first one is
                // visible through getAddElectionList; keeping the returned object from a single
                // call is how the visible list gets filled.
                target = (ElectionList)get_store().add_element_user(ADDELECTIONLIST$2);
                return target;
            }
        }
        
        /**
         * Gets the "update-election-list" element
         */
        public ElectionList getUpdateElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                // Like the add list, only the first update-election-list child is looked at, and
                // its absence yields null.
                target = (ElectionList)get_store().find_element_user(UPDATEELECTIONLIST$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "update-election-list" element
         */
        public void setUpdateElectionList(ElectionList updateElectionList)
        {
            generatedSetterHelperImpl(updateElectionList, UPDATEELECTIONLIST$4, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "update-election-list" element
         */
        public ElectionList addNewUpdateElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                // A second call creates a second update-election-list child that
                // getUpdateElectionList does not return.
                target = (ElectionList)get_store().add_element_user(UPDATEELECTIONLIST$4);
                return target;
            }
        }
        
        /**
         * Gets the "delete-election-list" element
         */
        public ElectionList getDeleteElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                // Only the delete-election-list child at index 0 is examined, and null is returned
                // when that child is absent.
                target = (ElectionList)get_store().find_element_user(DELETEELECTIONLIST$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "delete-election-list" element
         */
        public void setDeleteElectionList(ElectionList deleteElectionList)
        {
            // The value is written at index 0 through the inherited helper, in the same way as the
            // other list setters.
            generatedSetterHelperImpl(deleteElectionList, DELETEELECTIONLIST$6, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "delete-election-list" element
         */
        public ElectionList addNewDeleteElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                target = (ElectionList)get_store().add_element_user(DELETEELECTIONLIST$6);
                return target;
            }
        }
        
        /**
         * Gets the "move-election-list" element
         */
        public ElectionList getMoveElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                // Only the first move-election-list child is looked at, and its absence yields
                // null.
                target = (ElectionList)get_store().find_element_user(MOVEELECTIONLIST$8, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "move-election-list" element
         */
        public void setMoveElectionList(ElectionList moveElectionList)
        {
            generatedSetterHelperImpl(moveElectionList, MOVEELECTIONLIST$8, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "move-election-list" element
         */
        public ElectionList addNewMoveElectionList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ElectionList target = null;
                // The returned move list starts with its own election-count and election children
                // absent.
                target = (ElectionList)get_store().add_element_user(MOVEELECTIONLIST$8);
                return target;
            }
        }
    }
}
