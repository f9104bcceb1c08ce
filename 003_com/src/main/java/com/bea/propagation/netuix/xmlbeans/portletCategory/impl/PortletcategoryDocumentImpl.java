/*
 * Maps a portletcategory XML document onto XMLBeans objects. The outer class holds the single
 * portletcategory root element. The nested PortletcategoryImpl holds an ATTR_WEBAPP text element,
 * a portlets element typed as Members, and unqualified name and root attributes. Most accessors
 * take the monitor() lock, call check_orphaned(), and then find, add or remove a node in
 * get_store() by its QName. Getters report an absent node as null, or as false for root. Setters
 * create the node if it is missing and then write to it, so calling a setter twice changes one
 * node instead of adding a second.
 */
package com.bea.propagation.netuix.xmlbeans.portletCategory.impl;

import com.bea.propagation.netuix.xmlbeans.portletCategory.Members;
import com.bea.propagation.netuix.xmlbeans.portletCategory.PortletcategoryDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML portletcategory(@http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0).
 *
 * This is a complex type.
 */
public class PortletcategoryDocumentImpl extends XmlComplexContentImpl implements PortletcategoryDocument
{
    private static final long serialVersionUID = 1L;
    
    public PortletcategoryDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Key for the document's root element, looked up at index 0 because the document is read as
     * holding a single one.
     */
    private static final QName PORTLETCATEGORY$0 = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0", "portletcategory");
    
    
    /**
     * Gets the "portletcategory" element
     */
    public PortletcategoryDocument.Portletcategory getPortletcategory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PortletcategoryDocument.Portletcategory target = null;
            target = (PortletcategoryDocument.Portletcategory)get_store().find_element_user(PORTLETCATEGORY$0, 0);
            if (target == null)
            {
                // An empty document yields null here, so callers must check for null or build the
                // element with addNewPortletcategory first.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "portletcategory" element
     */
    public void setPortletcategory(PortletcategoryDocument.Portletcategory portletcategory)
    {
        // Hands the value, the QName and index 0 to the base-class helper, so the write targets
        // the first portletcategory element.
        generatedSetterHelperImpl(portletcategory, PORTLETCATEGORY$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "portletcategory" element
     */
    public PortletcategoryDocument.Portletcategory addNewPortletcategory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PortletcategoryDocument.Portletcategory target = null;
            // Appends without checking for an existing element, so on a document that already has
            // a root this adds a second one, and getPortletcategory still returns the first.
            target = (PortletcategoryDocument.Portletcategory)get_store().add_element_user(PORTLETCATEGORY$0);
            return target;
        }
    }
    /**
     * An XML portletcategory(@http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0).
     *
     * This is a complex type.
     */
    public static class PortletcategoryImpl extends XmlComplexContentImpl implements PortletcategoryDocument.Portletcategory
    {
        private static final long serialVersionUID = 1L;
        
        public PortletcategoryImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * ATTR_WEBAPP and portlets are child elements in the schema's namespace.
         */
        private static final QName ATTRWEBAPP$0 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0", "ATTR_WEBAPP");
        private static final QName PORTLETS$2 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0", "portlets");
        /**
         * The name and root keys use an empty namespace because they are unqualified attributes,
         * not elements.
         */
        private static final QName NAME$4 = 
            new QName("", "name");
        private static final QName ROOT$6 = 
            new QName("", "root");
        
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        public String getATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads only the first ATTR_WEBAPP child; missing means null, not an empty string.
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WEBAPP" element
         */
        public XmlString xgetATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$0, 0);
                // Returns null when the element is absent; it does not create one, unlike the
                // setters below.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WEBAPP" element
         */
        public void setATTRWEBAPP(String attrwebapp)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // This find-or-add step keeps one element: setting "a" and then "b" leaves a
                // single ATTR_WEBAPP containing "b".
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWEBAPP$0);
                }
                target.setStringValue(attrwebapp);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        public void xsetATTRWEBAPP(XmlString attrwebapp)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWEBAPP$0);
                }
                // Copies the value of the given XmlString into the document's own element; the
                // argument itself is not attached.
                target.set(attrwebapp);
            }
        }
        
        /**
         * Gets the "portlets" element
         */
        public Members getPortlets()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Members target = null;
                // The result is the Members view of this element, whose ATTR_DEFN_LABEL children
                // are reached through that type's array accessors.
                target = (Members)get_store().find_element_user(PORTLETS$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "portlets" element
         */
        public void setPortlets(Members portlets)
        {
            // Same index-0 helper as setPortletcategory, applied to the portlets element.
            generatedSetterHelperImpl(portlets, PORTLETS$2, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "portlets" element
         */
        public Members addNewPortlets()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Members target = null;
                // Appends like addNewPortletcategory, so calling it when portlets already exists
                // leaves getPortlets returning the earlier one.
                target = (Members)get_store().add_element_user(PORTLETS$2);
                return target;
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Attributes are looked up by name alone, with no index, since one element carries
                // at most one attribute of a given name.
                target = (SimpleValue)get_store().find_attribute_user(NAME$4);
                if (target == null)
                {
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
                target = (XmlString)get_store().find_attribute_user(NAME$4);
                return target;
            }
        }
        
        /**
         * True if has "name" attribute
         */
        public boolean isSetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Only this tells a missing name apart from one whose text is empty, because
                // getName returns a string in both cases.
                return get_store().find_attribute_user(NAME$4) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(NAME$4);
                if (target == null)
                {
                    // Creates the attribute only when absent, so repeated calls keep one name
                    // attribute.
                    target = (SimpleValue)get_store().add_attribute_user(NAME$4);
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
                target = (XmlString)get_store().find_attribute_user(NAME$4);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(NAME$4);
                }
                target.set(name);
            }
        }
        
        /**
         * Unsets the "name" attribute
         */
        public void unsetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getName returns null and isSetName returns false.
                get_store().remove_attribute(NAME$4);
            }
        }
        
        /**
         * Gets the "root" attribute
         */
        public boolean getRoot()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(ROOT$6);
                if (target == null)
                {
                    // A missing root reads as false, the same as root="false"; isSetRoot is the
                    // only way to tell the two apart.
                    return false;
                }
                // Parses the attribute as an XML Schema boolean, so both "true" and "1" give true.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "root" attribute
         */
        public XmlBoolean xgetRoot()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ROOT$6);
                return target;
            }
        }
        
        /**
         * True if has "root" attribute
         */
        public boolean isSetRoot()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(ROOT$6) != null;
            }
        }
        
        /**
         * Sets the "root" attribute
         */
        public void setRoot(boolean root)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(ROOT$6);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(ROOT$6);
                }
                // After this call isSetRoot is true even when root is false, since the attribute
                // is written out explicitly.
                target.setBooleanValue(root);
            }
        }
        
        /**
         * Sets (as xml) the "root" attribute
         */
        public void xsetRoot(XmlBoolean root)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ROOT$6);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(ROOT$6);
                }
                // Copies the value of the given XmlBoolean into the attribute held in the store.
                target.set(root);
            }
        }
        
        /**
         * Unsets the "root" attribute
         */
        public void unsetRoot()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Once removed, getRoot falls back to false and isSetRoot returns false.
                get_store().remove_attribute(ROOT$6);
            }
        }
    }
}
