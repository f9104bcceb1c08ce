/*
 * Gives typed access to one folder element of a table of contents: its name string, its filecount
 * integer and a repeated node child of type TocNode. Methods that touch the store directly do so
 * under the shared monitor() lock, and check_orphaned() runs first so a detached object fails
 * instead of reaching the store. Scalar getters return null when the child is missing, x-getters
 * return the underlying XML value objects, and the array methods add, insert, replace or remove
 * nodes by position.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.TocFolder;
import com.bea.propagation.framework.xmlbeans.TocNode;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class TocFolderImpl extends XmlComplexContentImpl implements TocFolder
{
    private static final long serialVersionUID = 1L;
    
    public TocFolderImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * These are the lookup keys for the folder's children, and each one matches on namespace and
     * local name together.
     */
    private static final QName NAME$0 = new QName("", "name");
    private static final QName FILECOUNT$2 = new QName("", "filecount");
    private static final QName NODE$4 = new QName("", "node");
    
    
    /**
     * Gets the "name" element
     */
    public String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
            // Null is returned when there is no name child, and xgetName also returns null in that
            // case.
            if (target == null)
            {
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
            return target;
        }
    }
    
    /**
     * Sets the "name" element
     */
    public void setName(String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The first name is found or one is appended, so calling setName twice keeps one name
            // child holding the second value.
            target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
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
            target.set(name);
        }
    }
    
    /**
     * Gets the "filecount" element
     */
    public BigInteger getFilecount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A missing filecount reads as null, not 0, matching the toc-level count.
            target = (SimpleValue)get_store().find_element_user(FILECOUNT$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    /**
     * Gets (as xml) the "filecount" element
     */
    public XmlInteger xgetFilecount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            target = (XmlInteger)get_store().find_element_user(FILECOUNT$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "filecount" element
     */
    public void setFilecount(BigInteger filecount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Repeated calls rewrite the first filecount child instead of appending another one.
            target = (SimpleValue)get_store().find_element_user(FILECOUNT$2, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(FILECOUNT$2);
            }
            target.setBigIntegerValue(filecount);
        }
    }
    
    /**
     * Sets (as xml) the "filecount" element
     */
    public void xsetFilecount(XmlInteger filecount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            target = (XmlInteger)get_store().find_element_user(FILECOUNT$2, 0);
            if (target == null)
            {
                target = (XmlInteger)get_store().add_element_user(FILECOUNT$2);
            }
            target.set(filecount);
        }
    }
    
    /**
     * Gets array of all "node" elements
     */
    public TocNode[] getNodeArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The current nodes are collected into a new array sized to the count at call time, so
            // growing or shrinking that array does not change the store.
            List targetList = new ArrayList();
            get_store().find_all_element_users(NODE$4, targetList);
            TocNode[] result = new TocNode[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "node" element
     */
    public TocNode getNodeArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocNode target = null;
            target = (TocNode)get_store().find_element_user(NODE$4, i);
            // With two nodes, i = 2 finds nothing and throws IndexOutOfBoundsException instead of
            // returning null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "node" element
     */
    public int sizeOfNodeArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(NODE$4);
        }
    }
    
    /**
     * Sets array of all "node" element
     */
    public void setNodeArray(TocNode[] nodeArray)
    {
        // The whole run of node children is replaced through the inherited helper; this method
        // takes no lock itself.
        check_orphaned();
        arraySetterHelper(nodeArray, NODE$4);
    }
    
    /**
     * Sets ith "node" element
     */
    public void setNodeArray(int i, TocNode node)
    {
        // The node at position i is overwritten through the inherited helper, and the other nodes
        // stay where they are.
        generatedSetterHelperImpl(node, NODE$4, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "node" element
     */
    public TocNode insertNewNode(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocNode target = null;
            // A new empty node is placed at position i, and the existing nodes from i onward move
            // up one.
            target = (TocNode)get_store().insert_element_user(NODE$4, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "node" element
     */
    public TocNode addNewNode()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TocNode target = null;
            target = (TocNode)get_store().add_element_user(NODE$4);
            return target;
        }
    }
    
    /**
     * Removes the ith "node" element
     */
    public void removeNode(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Nodes after position i move down one, so a loop that removes by index must go
            // backward or re-check sizeOfNodeArray.
            get_store().remove_element(NODE$4, i);
        }
    }
}
