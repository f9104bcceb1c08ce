/*
 * Wraps a document whose root is a toc element. The nested TocImpl class exposes that element's
 * children: a filecount integer, an isfullexport flag and a repeated folder child of type
 * TocFolder. Callers get the table through getToc or create it with addNewToc, then set the totals
 * and add folders, each of which holds its own name, count and nodes. Methods that reach the store
 * directly lock monitor() and call check_orphaned() first, while the setters that delegate to
 * inherited helpers leave that work to them.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.TocDocument;
import com.bea.propagation.framework.xmlbeans.TocFolder;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlInteger;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class TocDocumentImpl extends XmlComplexContentImpl implements TocDocument
{
    private static final long serialVersionUID = 1L;
    
    public TocDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * This is the key for the single toc root child that is read, set and appended below.
     */
    private static final QName TOC$0 = new QName("http://www.bea.com/p13n/management/inventory/tool", "toc");
    
    
    /**
     * Gets the "toc" element
     */
    public Toc getToc()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Toc target = null;
            target = (Toc)get_store().find_element_user(TOC$0, 0);
            // Only the child at index 0 is considered, and a null result means the document has no
            // toc yet.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "toc" element
     */
    public void setToc(Toc toc)
    {
        // Index 0 is passed to the inherited helper, which writes the given toc there; no lock is
        // taken in this method.
        generatedSetterHelperImpl(toc, TOC$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "toc" element
     */
    public Toc addNewToc()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Toc target = null;
            // The appended toc starts empty: its filecount, flag and folder children are absent
            // until set, so getFilecount on it returns null.
            target = (Toc)get_store().add_element_user(TOC$0);
            return target;
        }
    }
    /**
     * An XML toc(@http://www.bea.com/p13n/management/inventory/tool).
     *
     * This is a complex type.
     */
    public static class TocImpl extends XmlComplexContentImpl implements Toc
    {
        private static final long serialVersionUID = 1L;
        
        public TocImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * These are the keys for the three kinds of toc child, and lookups match namespace and
         * local name together.
         */
        private static final QName FILECOUNT$0 = new QName("", "filecount");
        private static final QName ISFULLEXPORT$2 = new QName("", "isfullexport");
        private static final QName FOLDER$4 = new QName("", "folder");
        
        
        /**
         * Gets the "filecount" element
         */
        public BigInteger getFilecount()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(FILECOUNT$0, 0);
                // Unlike the int counts in the election types, a missing filecount reads as null
                // rather than 0, so callers that unbox or compare it must check for null first.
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
                target = (XmlInteger)get_store().find_element_user(FILECOUNT$0, 0);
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
                // The first filecount is found or one is appended, so repeated calls rewrite one
                // element instead of adding more.
                target = (SimpleValue)get_store().find_element_user(FILECOUNT$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(FILECOUNT$0);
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
                target = (XmlInteger)get_store().find_element_user(FILECOUNT$0, 0);
                if (target == null)
                {
                    target = (XmlInteger)get_store().add_element_user(FILECOUNT$0);
                }
                // This has the same find-or-append step as setFilecount, with the value taken from
                // another XmlInteger.
                target.set(filecount);
            }
        }
        
        /**
         * Gets the "isfullexport" element
         */
        public boolean getIsfullexport()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ISFULLEXPORT$2, 0);
                // An absent isfullexport reads as false, indistinguishable from an explicit false;
                // xgetIsfullexport returns null when the child is absent.
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "isfullexport" element
         */
        public XmlBoolean xgetIsfullexport()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISFULLEXPORT$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "isfullexport" element
         */
        public void setIsfullexport(boolean isfullexport)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The first flag is reused so that setting true and then false leaves a single
                // element reading false.
                target = (SimpleValue)get_store().find_element_user(ISFULLEXPORT$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ISFULLEXPORT$2);
                }
                target.setBooleanValue(isfullexport);
            }
        }
        
        /**
         * Sets (as xml) the "isfullexport" element
         */
        public void xsetIsfullexport(XmlBoolean isfullexport)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISFULLEXPORT$2, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ISFULLEXPORT$2);
                }
                target.set(isfullexport);
            }
        }
        
        /**
         * Gets array of all "folder" elements
         */
        public TocFolder[] getFolderArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The result is a snapshot whose length is fixed at the count when called: with 2
                // folders the array has length 2, even if a third folder is added afterwards.
                List targetList = new ArrayList();
                get_store().find_all_element_users(FOLDER$4, targetList);
                TocFolder[] result = new TocFolder[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "folder" element
         */
        public TocFolder getFolderArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TocFolder target = null;
                target = (TocFolder)get_store().find_element_user(FOLDER$4, i);
                // An out-of-range i makes the store return null, which becomes
                // IndexOutOfBoundsException here: with 5 folders, i = 5 throws.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "folder" element
         */
        public int sizeOfFolderArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The count is taken under the same lock as the other folder methods, so it
                // matches the store at that moment.
                return get_store().count_elements(FOLDER$4);
            }
        }
        
        /**
         * Sets array of all "folder" element
         */
        public void setFolderArray(TocFolder[] folderArray)
        {
            // All folder children are replaced with the given array through the inherited helper;
            // no lock is taken in this method.
            check_orphaned();
            arraySetterHelper(folderArray, FOLDER$4);
        }
        
        /**
         * Sets ith "folder" element
         */
        public void setFolderArray(int i, TocFolder folder)
        {
            // The folder at position i is overwritten through the inherited helper, and the other
            // folders keep their positions.
            generatedSetterHelperImpl(folder, FOLDER$4, i, (short) 2);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "folder" element
         */
        public TocFolder insertNewFolder(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TocFolder target = null;
                // A new empty folder goes in at position i, pushing the former item i and every
                // later item up by one.
                target = (TocFolder)get_store().insert_element_user(FOLDER$4, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "folder" element
         */
        public TocFolder addNewFolder()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TocFolder target = null;
                // After this call the appended folder is the last item, at index
                // sizeOfFolderArray() - 1.
                target = (TocFolder)get_store().add_element_user(FOLDER$4);
                return target;
            }
        }
        
        /**
         * Removes the ith "folder" element
         */
        public void removeFolder(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removal shifts later folders down, so index i then names what was item i + 1.
                get_store().remove_element(FOLDER$4, i);
            }
        }
    }
}
