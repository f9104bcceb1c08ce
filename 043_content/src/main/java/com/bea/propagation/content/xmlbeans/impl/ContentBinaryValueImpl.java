/*
 * Typed view of one binary property value element with four optional children: filename, filesize,
 * content-type and checksum. Every accessor locks the store's monitor, checks the object is still
 * in its document, and then finds, adds or removes the first child element with the matching
 * qualified name. Nothing is cached in fields, so the underlying XML is the only state, and values
 * read through different accessors always agree. The bytes themselves are not held here.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentBinaryValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * The description of a binary property value: file name, size, content type and checksum
 * (the bytes travel in the inventory archive beside the XML).
 */
public class ContentBinaryValueImpl extends XmlComplexContentImpl implements ContentBinaryValue
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Instances are made by the XMLBeans type system with the element's schema type; the
     * constructor only passes it on.
     */
    public ContentBinaryValueImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * All four names share the inventory namespace; a change to a namespace or a local name stops
     * the accessors from finding the elements in existing documents.
     */
    private static final QName FILENAME$0 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "filename");
    private static final QName FILESIZE$2 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "filesize");
    private static final QName CONTENTTYPE$4 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "content-type");
    private static final QName CHECKSUM$6 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "checksum");
    
    
    /**
     * Gets the "filename" element
     */
    public String getFilename()
    {
        // monitor() is the lock of the document's store, so accessors on any object of the same
        // document are serialized, not only this object's.
        synchronized (monitor())
        {
            // Throws XmlValueDisconnectedException when this object has been removed from its
            // document.
            check_orphaned();
            SimpleValue target = null;
            // Index 0: only the first filename element is read, and any further ones are ignored.
            target = (SimpleValue)get_store().find_element_user(FILENAME$0, 0);
            if (target == null)
            {
                // Null means the element is absent.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "filename" element
     */
    public XmlString xgetFilename()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // The element in the store itself is returned, not a copy, so setting a value on it
            // changes this document.
            target = (XmlString)get_store().find_element_user(FILENAME$0, 0);
            return target;
        }
    }
    
    /**
     * True if has "filename" element
     */
    public boolean isSetFilename()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every filename element, so a duplicate still reports true.
            return get_store().count_elements(FILENAME$0) != 0;
        }
    }
    
    /**
     * Sets the "filename" element
     */
    public void setFilename(String filename)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-add: an existing first element is overwritten and one is appended only when
            // none exists, so repeated sets never create duplicates.
            target = (SimpleValue)get_store().find_element_user(FILENAME$0, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(FILENAME$0);
            }
            target.setStringValue(filename);
        }
    }
    
    /**
     * Sets (as xml) the "filename" element
     */
    public void xsetFilename(XmlString filename)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(FILENAME$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(FILENAME$0);
            }
            // set copies the argument's value into this element; the argument itself is not
            // inserted.
            target.set(filename);
        }
    }
    
    /**
     * Unsets the "filename" element
     */
    public void unsetFilename()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first filename element only.
            get_store().remove_element(FILENAME$0, 0);
        }
    }
    
    /**
     * Gets the "filesize" element
     */
    public int getFilesize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(FILESIZE$2, 0);
            if (target == null)
            {
                // A present filesize of 0 also returns 0; isSetFilesize tells the two cases apart.
                return 0;
            }
            // The text is read as an int, so a size above 2147483647 cannot be represented.
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "filesize" element
     */
    public XmlInt xgetFilesize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            // Null when filesize is absent; otherwise the live element, as for the other xget
            // accessors.
            target = (XmlInt)get_store().find_element_user(FILESIZE$2, 0);
            return target;
        }
    }
    
    /**
     * True if has "filesize" element
     */
    public boolean isSetFilesize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(FILESIZE$2) != 0;
        }
    }
    
    /**
     * Sets the "filesize" element
     */
    public void setFilesize(int filesize)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(FILESIZE$2, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(FILESIZE$2);
            }
            // Written as the element's text, with the same find-or-add as setFilename.
            target.setIntValue(filesize);
        }
    }
    
    /**
     * Sets (as xml) the "filesize" element
     */
    public void xsetFilesize(XmlInt filesize)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(FILESIZE$2, 0);
            if (target == null)
            {
                target = (XmlInt)get_store().add_element_user(FILESIZE$2);
            }
            // Copies the value of the given XmlInt, so the caller's object stays detached.
            target.set(filesize);
        }
    }
    
    /**
     * Unsets the "filesize" element
     */
    public void unsetFilesize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After this, getFilesize returns 0 again, as for a missing element.
            get_store().remove_element(FILESIZE$2, 0);
        }
    }
    
    /**
     * Gets the "content-type" element
     */
    public String getContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CONTENTTYPE$4, 0);
            // The Java name drops the hyphen, but the element matched is content-type.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "content-type" element
     */
    public XmlString xgetContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CONTENTTYPE$4, 0);
            return target;
        }
    }
    
    /**
     * True if has "content-type" element
     */
    public boolean isSetContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // False only when no content-type element exists.
            return get_store().count_elements(CONTENTTYPE$4) != 0;
        }
    }
    
    /**
     * Sets the "content-type" element
     */
    public void setContentType(String contentType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CONTENTTYPE$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(CONTENTTYPE$4);
            }
            target.setStringValue(contentType);
        }
    }
    
    /**
     * Sets (as xml) the "content-type" element
     */
    public void xsetContentType(XmlString contentType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CONTENTTYPE$4, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(CONTENTTYPE$4);
            }
            target.set(contentType);
        }
    }
    
    /**
     * Unsets the "content-type" element
     */
    public void unsetContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After this, getContentType returns null.
            get_store().remove_element(CONTENTTYPE$4, 0);
        }
    }
    
    /**
     * Gets the "checksum" element
     */
    public String getChecksum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The checksum is kept as plain text; nothing here computes it or compares it with the
            // bytes.
            target = (SimpleValue)get_store().find_element_user(CHECKSUM$6, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "checksum" element
     */
    public XmlString xgetChecksum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CHECKSUM$6, 0);
            return target;
        }
    }
    
    /**
     * True if has "checksum" element
     */
    public boolean isSetChecksum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(CHECKSUM$6) != 0;
        }
    }
    
    /**
     * Sets the "checksum" element
     */
    public void setChecksum(String checksum)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(CHECKSUM$6, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(CHECKSUM$6);
            }
            // Stores the given text as is, with no format check.
            target.setStringValue(checksum);
        }
    }
    
    /**
     * Sets (as xml) the "checksum" element
     */
    public void xsetChecksum(XmlString checksum)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(CHECKSUM$6, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(CHECKSUM$6);
            }
            target.set(checksum);
        }
    }
    
    /**
     * Unsets the "checksum" element
     */
    public void unsetChecksum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first checksum element; getChecksum then returns null.
            get_store().remove_element(CHECKSUM$6, 0);
        }
    }
}
