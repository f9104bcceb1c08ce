/*
 * Wraps a document whose root is a content-repository element and, in the nested
 * ContentRepositoryImpl, the three attributes on that element: name as a string, is-managed and
 * is-read-only as booleans. The outer class finds, sets or appends the root child, and the nested
 * class reads and writes attributes; both work only through the XMLBeans store from get_store()
 * and keep no values of their own. Accessors that touch the store directly lock monitor() and call
 * check_orphaned() first. Attributes are reached by first getting or adding the content-repository
 * element through the document, then calling the nested accessors on the object returned.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentRepositoryDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one content-repository element.
 *
 * This is a complex type.
 */
public class ContentRepositoryDocumentImpl extends XmlComplexContentImpl implements ContentRepositoryDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type straight to the base class; no other per-instance fields exist.
     */
    public ContentRepositoryDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The root element is qualified with the inventory namespace, unlike the nested attributes,
     * which use an empty namespace.
     */
    private static final QName CONTENTREPOSITORY$0 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "content-repository");
    
    
    /**
     * Gets the "content-repository" element
     */
    public ContentRepositoryDocument.ContentRepository getContentRepository()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentRepositoryDocument.ContentRepository target = null;
            // Takes the first content-repository child, or null when the document has none yet.
            target = (ContentRepositoryDocument.ContentRepository)get_store().find_element_user(CONTENTREPOSITORY$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "content-repository" element
     */
    public void setContentRepository(ContentRepositoryDocument.ContentRepository contentRepository)
    {
        // Index 0 and the short flag go to the base class helper, which sets the single
        // content-repository element; no local lock is taken here.
        generatedSetterHelperImpl(contentRepository, CONTENTREPOSITORY$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "content-repository" element
     */
    public ContentRepositoryDocument.ContentRepository addNewContentRepository()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentRepositoryDocument.ContentRepository target = null;
            // Adds a new child without checking for an existing one, so calling this twice leaves
            // two content-repository elements, and getContentRepository still returns the first.
            target = (ContentRepositoryDocument.ContentRepository)get_store().add_element_user(CONTENTREPOSITORY$0);
            return target;
        }
    }
    /**
     * An XML content-repository.
     *
     * This is a complex type.
     */
    public static class ContentRepositoryImpl extends XmlComplexContentImpl implements ContentRepositoryDocument.ContentRepository
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Hands the schema type to the base class; attribute values live only in the store.
         */
        public ContentRepositoryImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Attribute names use an empty namespace, so they match only unqualified attributes on the
         * element.
         */
        private static final QName NAME$0 = 
            new QName("", "name");
        private static final QName ISMANAGED$2 = 
            new QName("", "is-managed");
        private static final QName ISREADONLY$4 = 
            new QName("", "is-read-only");
        
        
        /**
         * Gets the "name" attribute
         */
        public java.lang.String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // find_attribute_user yields null when the attribute is not present on the
                // element.
                target = (SimpleValue)get_store().find_attribute_user(NAME$0);
                if (target == null)
                {
                    // An absent name attribute reads as null rather than an empty string.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" attribute
         */
        public XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(NAME$0);
                // Returns the XmlString the store holds for the attribute, or null when it is
                // absent.
                return target;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(java.lang.String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(NAME$0);
                if (target == null)
                {
                    // XML allows one attribute of a given name per element, so this find-or-create
                    // always leaves exactly one name attribute.
                    target = (SimpleValue)get_store().add_attribute_user(NAME$0);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(NAME$0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(NAME$0);
                }
                // Same find-or-create step as setName, then assigns the whole XmlString rather
                // than its text.
                target.set(name);
            }
        }
        
        /**
         * Gets the "is-managed" attribute
         */
        public boolean getIsManaged()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(ISMANAGED$2);
                if (target == null)
                {
                    // A missing is-managed reads as false, the same as an explicit false;
                    // xgetIsManaged returns null instead and can tell them apart.
                    return false;
                }
                // getBooleanValue accepts the XML Schema boolean forms, so both "true" and "1"
                // give true.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "is-managed" attribute
         */
        public XmlBoolean xgetIsManaged()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ISMANAGED$2);
                return target;
            }
        }
        
        /**
         * Sets the "is-managed" attribute
         */
        public void setIsManaged(boolean isManaged)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(ISMANAGED$2);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(ISMANAGED$2);
                }
                // setBooleanValue writes the value as XML Schema boolean text.
                target.setBooleanValue(isManaged);
            }
        }
        
        /**
         * Sets (as xml) the "is-managed" attribute
         */
        public void xsetIsManaged(XmlBoolean isManaged)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ISMANAGED$2);
                if (target == null)
                {
                    // Created only when absent, so repeated calls rewrite the one is-managed
                    // attribute.
                    target = (XmlBoolean)get_store().add_attribute_user(ISMANAGED$2);
                }
                target.set(isManaged);
            }
        }
        
        /**
         * Gets the "is-read-only" attribute
         */
        public boolean getIsReadOnly()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(ISREADONLY$4);
                if (target == null)
                {
                    // A missing is-read-only also defaults to false; only xgetIsReadOnly
                    // distinguishes absent from an explicit false.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "is-read-only" attribute
         */
        public XmlBoolean xgetIsReadOnly()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ISREADONLY$4);
                // Null when the attribute is absent, otherwise the XmlBoolean the store holds.
                return target;
            }
        }
        
        /**
         * Sets the "is-read-only" attribute
         */
        public void setIsReadOnly(boolean isReadOnly)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(ISREADONLY$4);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(ISREADONLY$4);
                }
                // Same conversion and find-or-create step as setIsManaged, applied to
                // is-read-only.
                target.setBooleanValue(isReadOnly);
            }
        }
        
        /**
         * Sets (as xml) the "is-read-only" attribute
         */
        public void xsetIsReadOnly(XmlBoolean isReadOnly)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ISREADONLY$4);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(ISREADONLY$4);
                }
                // Assigns the whole XmlBoolean once the attribute has been found or created.
                target.set(isReadOnly);
            }
        }
    }
}
