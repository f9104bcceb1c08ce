/*
 * Binds one XML complex-type value to typed Java accessors over the XMLBeans element store. The
 * value can carry a boolean, a date-time, a long, a double, a text string, a nested binary value
 * and a link path, each as an optional single child element, plus any number of content-property
 * children. Every accessor takes the object's monitor, checks that the object still belongs to a
 * live document, then reads or edits children in the store by qualified name and position. For the
 * single-valued elements, getters look at the first matching child, setters reuse it or append
 * one, unset removes the first, and isSet counts matches. The content-property accessors treat
 * their matching children as an ordered list addressed by index.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentBinaryValue;
import com.bea.propagation.content.xmlbeans.ContentProperty;
import com.bea.propagation.content.xmlbeans.ContentValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML value(@http://www.bea.com/content/management/inventory/9.0).
 *
 * This is a complex type.
 */
public class ContentValueImpl extends XmlComplexContentImpl implements ContentValue
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Instances are made by the XMLBeans type system, which passes in the schema type this object
     * represents; the constructor only hands it to the superclass.
     */
    public ContentValueImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified names of the child elements, all in one namespace. Every accessor looks children
     * up in the store by these names, so changing a local part here changes which XML element is
     * read and written.
     */
    private static final QName BOOLEAN$0 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "boolean");
    private static final QName DATETIME$2 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "datetime");
    private static final QName LONG$4 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "long");
    private static final QName DOUBLE$6 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "double");
    private static final QName TEXT$8 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "text");
    private static final QName BINARYVALUE$10 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "binary-value");
    private static final QName LINKPATH$12 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "link-path");
    private static final QName CONTENTPROPERTY$14 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "content-property");
    
    
    /**
     * Gets the "boolean" element
     */
    @Override
    public boolean getBoolean()
    {
        // Holding the monitor makes the find and the read a single step against other threads
        // using the same document.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, for example after its
            // element was removed, so a stale reference fails instead of reading a disconnected
            // node.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 selects the first boolean child; this getter ignores any later duplicates.
            target = (SimpleValue)get_store().find_element_user(BOOLEAN$0, 0);
            // An absent element reads as false, the same as a stored false, so callers must use
            // isSetBoolean to tell the two apart.
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "boolean" element
     */
    @Override
    public XmlBoolean xgetBoolean()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Hands back the stored element object itself, or null when the element is absent,
            // unlike getBoolean, which maps absence to false.
            target = (XmlBoolean)get_store().find_element_user(BOOLEAN$0, 0);
            return target;
        }
    }
    
    /**
     * True if has "boolean" element
     */
    @Override
    public boolean isSetBoolean()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every boolean child, so this is true for one or more; a single unsetBoolean
            // clears it only when exactly one exists.
            return get_store().count_elements(BOOLEAN$0) != 0;
        }
    }
    
    /**
     * Sets the "boolean" element
     */
    @Override
    public void setBoolean(boolean xboolean)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reusing the first existing child means repeated calls overwrite one element instead
            // of appending another; two setBoolean calls still leave one boolean child.
            target = (SimpleValue)get_store().find_element_user(BOOLEAN$0, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(BOOLEAN$0);
            }
            // Runs on whichever element was found or just added, so the write happens in both
            // branches.
            target.setBooleanValue(xboolean);
        }
    }
    
    /**
     * Sets (as xml) the "boolean" element
     */
    @Override
    public void xsetBoolean(XmlBoolean xboolean)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(BOOLEAN$0, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(BOOLEAN$0);
            }
            // XmlObject.set copies the argument's value into the stored element, so the caller's
            // object stays separate from the document.
            target.set(xboolean);
        }
    }
    
    /**
     * Unsets the "boolean" element
     */
    @Override
    public void unsetBoolean()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first boolean child, the one at index 0.
            get_store().remove_element(BOOLEAN$0, 0);
        }
    }
    
    /**
     * Gets the "datetime" element
     */
    @Override
    public Calendar getDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DATETIME$2, 0);
            if (target == null)
            {
                // An absent datetime yields null rather than a default value.
                return null;
            }
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "datetime" element
     */
    @Override
    public XmlDateTime xgetDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDateTime target = null;
            target = (XmlDateTime)get_store().find_element_user(DATETIME$2, 0);
            return target;
        }
    }
    
    /**
     * True if has "datetime" element
     */
    @Override
    public boolean isSetDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DATETIME$2) != 0;
        }
    }
    
    /**
     * Sets the "datetime" element
     */
    @Override
    public void setDatetime(Calendar datetime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DATETIME$2, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(DATETIME$2);
            }
            target.setCalendarValue(datetime);
        }
    }
    
    /**
     * Sets (as xml) the "datetime" element
     */
    @Override
    public void xsetDatetime(XmlDateTime datetime)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDateTime target = null;
            target = (XmlDateTime)get_store().find_element_user(DATETIME$2, 0);
            // Same reuse-or-append step as the other xml setters, so only the first datetime child
            // is ever written.
            if (target == null)
            {
                target = (XmlDateTime)get_store().add_element_user(DATETIME$2);
            }
            target.set(datetime);
        }
    }
    
    /**
     * Unsets the "datetime" element
     */
    @Override
    public void unsetDatetime()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // When only one datetime child existed, getDatetime returns null and isSetDatetime
            // returns false after this call.
            get_store().remove_element(DATETIME$2, 0);
        }
    }
    
    /**
     * Gets the "long" element
     */
    @Override
    public long getLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LONG$4, 0);
            if (target == null)
            {
                // Absent reads as 0L, which a stored 0 also gives. After unsetLong, getLong
                // returns 0 and isSetLong returns false, so isSetLong is the only way to tell them
                // apart.
                return 0L;
            }
            return target.getLongValue();
        }
    }
    
    /**
     * Gets (as xml) the "long" element
     */
    @Override
    public XmlLong xgetLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlLong target = null;
            target = (XmlLong)get_store().find_element_user(LONG$4, 0);
            return target;
        }
    }
    
    /**
     * True if has "long" element
     */
    @Override
    public boolean isSetLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LONG$4) != 0;
        }
    }
    
    /**
     * Sets the "long" element
     */
    @Override
    public void setLong(long xlong)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LONG$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(LONG$4);
            }
            target.setLongValue(xlong);
        }
    }
    
    /**
     * Sets (as xml) the "long" element
     */
    @Override
    public void xsetLong(XmlLong xlong)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlLong target = null;
            target = (XmlLong)get_store().find_element_user(LONG$4, 0);
            if (target == null)
            {
                target = (XmlLong)get_store().add_element_user(LONG$4);
            }
            target.set(xlong);
        }
    }
    
    /**
     * Unsets the "long" element
     */
    @Override
    public void unsetLong()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(LONG$4, 0);
        }
    }
    
    /**
     * Gets the "double" element
     */
    @Override
    public double getDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DOUBLE$6, 0);
            if (target == null)
            {
                // Same defaulting as getLong: no double child gives 0.0, so check isSetDouble
                // first when zero is a meaningful value.
                return 0.0;
            }
            return target.getDoubleValue();
        }
    }
    
    /**
     * Gets (as xml) the "double" element
     */
    @Override
    public XmlDouble xgetDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_element_user(DOUBLE$6, 0);
            return target;
        }
    }
    
    /**
     * True if has "double" element
     */
    @Override
    public boolean isSetDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DOUBLE$6) != 0;
        }
    }
    
    /**
     * Sets the "double" element
     */
    @Override
    public void setDouble(double xdouble)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(DOUBLE$6, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(DOUBLE$6);
            }
            // The new number replaces whatever the reused element held before.
            target.setDoubleValue(xdouble);
        }
    }
    
    /**
     * Sets (as xml) the "double" element
     */
    @Override
    public void xsetDouble(XmlDouble xdouble)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_element_user(DOUBLE$6, 0);
            if (target == null)
            {
                target = (XmlDouble)get_store().add_element_user(DOUBLE$6);
            }
            target.set(xdouble);
        }
    }
    
    /**
     * Unsets the "double" element
     */
    @Override
    public void unsetDouble()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(DOUBLE$6, 0);
        }
    }
    
    /**
     * Gets the "text" element
     */
    @Override
    public String getText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TEXT$8, 0);
            if (target == null)
            {
                // A missing text element gives null, while a present but empty one gives an empty
                // string, so null and empty can be told apart here.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "text" element
     */
    @Override
    public XmlString xgetText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Unlike getText, this exposes the element itself, so later changes made through it
            // alter the document.
            target = (XmlString)get_store().find_element_user(TEXT$8, 0);
            return target;
        }
    }
    
    /**
     * True if has "text" element
     */
    @Override
    public boolean isSetText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(TEXT$8) != 0;
        }
    }
    
    /**
     * Sets the "text" element
     */
    @Override
    public void setText(String text)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TEXT$8, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(TEXT$8);
            }
            target.setStringValue(text);
        }
    }
    
    /**
     * Sets (as xml) the "text" element
     */
    @Override
    public void xsetText(XmlString text)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(TEXT$8, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(TEXT$8);
            }
            target.set(text);
        }
    }
    
    /**
     * Unsets the "text" element
     */
    @Override
    public void unsetText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(TEXT$8, 0);
        }
    }
    
    /**
     * Gets the "binary-value" element
     */
    @Override
    public ContentBinaryValue getBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentBinaryValue target = null;
            // Hands back the nested complex element object itself, so edits made through it change
            // this document; absence gives null.
            target = (ContentBinaryValue)get_store().find_element_user(BINARYVALUE$10, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "binary-value" element
     */
    @Override
    public boolean isSetBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // A count above zero means at least one binary-value child; addNewBinaryValue can
            // raise it past one.
            return get_store().count_elements(BINARYVALUE$10) != 0;
        }
    }
    
    /**
     * Sets the "binary-value" element
     */
    @Override
    public void setBinaryValue(ContentBinaryValue binaryValue)
    {
        // Delegates to the superclass helper, which takes the monitor itself. Kind 1 marks a
        // single element, so the helper overwrites the first binary-value child, or creates it
        // when absent, with the argument's content.
        generatedSetterHelperImpl(binaryValue, BINARYVALUE$10, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "binary-value" element
     */
    @Override
    public ContentBinaryValue addNewBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentBinaryValue target = null;
            // Appends without looking for an existing child. Calling it while one exists leaves
            // two binary-value elements, and getBinaryValue keeps returning the first; call
            // unsetBinaryValue first to get a single fresh element.
            target = (ContentBinaryValue)get_store().add_element_user(BINARYVALUE$10);
            return target;
        }
    }
    
    /**
     * Unsets the "binary-value" element
     */
    @Override
    public void unsetBinaryValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(BINARYVALUE$10, 0);
        }
    }
    
    /**
     * Gets the "link-path" element
     */
    @Override
    public String getLinkPath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The link path is read from the first link-path child, giving null when none exists
            // and an empty string for an empty element.
            target = (SimpleValue)get_store().find_element_user(LINKPATH$12, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "link-path" element
     */
    @Override
    public XmlString xgetLinkPath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LINKPATH$12, 0);
            return target;
        }
    }
    
    /**
     * True if has "link-path" element
     */
    @Override
    public boolean isSetLinkPath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LINKPATH$12) != 0;
        }
    }
    
    /**
     * Sets the "link-path" element
     */
    @Override
    public void setLinkPath(String linkPath)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Uses the same find-or-append step as the other single elements, so the link path
            // stays in one child.
            target = (SimpleValue)get_store().find_element_user(LINKPATH$12, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(LINKPATH$12);
            }
            target.setStringValue(linkPath);
        }
    }
    
    /**
     * Sets (as xml) the "link-path" element
     */
    @Override
    public void xsetLinkPath(XmlString linkPath)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LINKPATH$12, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(LINKPATH$12);
            }
            target.set(linkPath);
        }
    }
    
    /**
     * Unsets the "link-path" element
     */
    @Override
    public void unsetLinkPath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first link-path child.
            get_store().remove_element(LINKPATH$12, 0);
        }
    }
    
    /**
     * Gets array of all "content-property" elements
     */
    @Override
    public ContentProperty[] getContentPropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every content-property child in document order into a fresh list, then
            // sizes the array to match. Three children give a three-element array, and none gives
            // an empty array rather than null.
            List targetList = new ArrayList();
            get_store().find_all_element_users(CONTENTPROPERTY$14, targetList);
            ContentProperty[] result = new ContentProperty[targetList.size()];
            // Because the array is exactly the list's size, toArray fills it in place. The array
            // is a snapshot: adding or removing children later does not change it, though its
            // entries are the stored element objects.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "content-property" element
     */
    @Override
    public ContentProperty getContentPropertyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentProperty target = null;
            // Position i is zero-based among content-property children only; an i at or past their
            // count makes the lookup return null.
            target = (ContentProperty)get_store().find_element_user(CONTENTPROPERTY$14, i);
            if (target == null)
            {
                // Turns that null into an exception, so this getter never returns null; with two
                // children, i = 2 throws.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "content-property" element
     */
    @Override
    public int sizeOfContentPropertyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Valid indexes for the indexed accessors run from 0 to this count minus one.
            return get_store().count_elements(CONTENTPROPERTY$14);
        }
    }
    
    /**
     * Sets array of all "content-property" element
     */
    @Override
    public void setContentPropertyArray(ContentProperty[] contentPropertyArray)
    {
        // Only the orphan check runs here. arraySetterHelper replaces the whole set of
        // content-property children with the given array's contents, so afterwards the count
        // equals the array length.
        check_orphaned();
        arraySetterHelper(contentPropertyArray, CONTENTPROPERTY$14);
    }
    
    /**
     * Sets ith "content-property" element
     */
    @Override
    public void setContentPropertyArray(int i, ContentProperty contentProperty)
    {
        // Kind 2 marks an array item. The helper copies the argument into the existing child at i
        // and throws IndexOutOfBoundsException when i is not an existing position, instead of
        // appending.
        generatedSetterHelperImpl(contentProperty, CONTENTPROPERTY$14, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "content-property" element
     */
    @Override
    public ContentProperty insertNewContentProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentProperty target = null;
            // Inserts before the current child at i, shifting it and later ones up by one. With
            // children A and B, inserting at 0 gives new, A, B, so any indexes callers hold move
            // too.
            target = (ContentProperty)get_store().insert_element_user(CONTENTPROPERTY$14, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "content-property" element
     */
    @Override
    public ContentProperty addNewContentProperty()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentProperty target = null;
            // Always appends after the existing children, so the new element's index equals the
            // size before the call.
            target = (ContentProperty)get_store().add_element_user(CONTENTPROPERTY$14);
            return target;
        }
    }
    
    /**
     * Removes the ith "content-property" element
     */
    @Override
    public void removeContentProperty(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later content-property children shift down by one, so loops that remove several
            // entries by index should go from the highest index downward.
            get_store().remove_element(CONTENTPROPERTY$14, i);
        }
    }
}
