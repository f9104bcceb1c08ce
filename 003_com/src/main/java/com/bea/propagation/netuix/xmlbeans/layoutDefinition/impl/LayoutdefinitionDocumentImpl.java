/*
 * Backs the layout-definition document with the XMLBeans store. The outer class reads, replaces or
 * appends the layoutdefinition root child. The nested class reads and writes three namespaced
 * child elements of that root, plus its unqualified name attribute. Every accessor first takes the
 * document-wide lock from monitor(), then calls check_orphaned() so a bean whose node has left the
 * tree fails before touching data, and only then queries get_store(). Getters return null, or
 * false for the boolean, when the node is absent. Setters look for the first match and add a node
 * only when none exists, so repeated sets overwrite rather than pile up.
 */
package com.bea.propagation.netuix.xmlbeans.layoutDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.layoutDefinition.LayoutdefinitionDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one layoutdefinition(@http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0) element.
 *
 * This is a complex type.
 */
public class LayoutdefinitionDocumentImpl extends XmlComplexContentImpl implements LayoutdefinitionDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * sType is the compiled schema type this bean represents; the superclass keeps it, so the
     * constructor has nothing else to do.
     */
    public LayoutdefinitionDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace and local name must match the schema exactly, or find_element_user and
     * add_element_user address a different element and the getter silently returns null.
     */
    private static final QName LAYOUTDEFINITION$0 = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0", "layoutdefinition");
    
    @Override
    public LayoutdefinitionDocument.Layoutdefinition getLayoutdefinition()
    {
        // The lock covers both the orphan check and the lookup, so another thread on the same
        // document cannot detach or replace the element between them.
        synchronized (monitor())
        {
            check_orphaned();
            LayoutdefinitionDocument.Layoutdefinition target = null;
            // Index 0 picks the first layoutdefinition child; the cast holds because the store
            // builds child beans of the type the schema assigns to that element name.
            target = (LayoutdefinitionDocument.Layoutdefinition)get_store().find_element_user(LAYOUTDEFINITION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setLayoutdefinition(LayoutdefinitionDocument.Layoutdefinition layoutdefinition)
    {
		// The inherited helper locks, finds the first layoutdefinition child at index 0 or adds
		// one, and copies the given bean's value into it, so the argument itself is not attached
		// to this document.
		generatedSetterHelperImpl(layoutdefinition, LAYOUTDEFINITION$0, 0, (short) 1);
    }
    
    @Override
    public LayoutdefinitionDocument.Layoutdefinition addNewLayoutdefinition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            LayoutdefinitionDocument.Layoutdefinition target = null;
            // add_element_user appends a fresh empty element without looking for an existing one;
            // the returned bean is live, so values set on it are written into this document.
            target = (LayoutdefinitionDocument.Layoutdefinition)get_store().add_element_user(LAYOUTDEFINITION$0);
            return target;
        }
    }
    /**
     * An XML layoutdefinition(@http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0).
     *
     * This is a complex type.
     */
    public static class LayoutdefinitionImpl extends XmlComplexContentImpl implements LayoutdefinitionDocument.Layoutdefinition
    {
        private static final long serialVersionUID = 1L;
        
        public LayoutdefinitionImpl(SchemaType sType)
        {
            super(sType);
        }
        
        private static final QName ATTRFILE$0 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0", "ATTR_FILE");
        private static final QName ATTRFILEDELETED$2 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0", "ATTR_FILE_DELETED");
        private static final QName ATTRWEBAPP$4 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/layout-definition/9.0", "ATTR_WEBAPP");
        /**
         * The empty namespace makes name an unqualified attribute, while the three ATTR_ names
         * above are child elements in the layout-definition namespace.
         */
        private static final QName NAME$6 = 
            new QName("", "name");
        
        @Override
        public String getATTRFILE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Returns null only when no ATTR_FILE element exists; an existing element yields
                // its text content.
                target = (SimpleValue)get_store().find_element_user(ATTRFILE$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        @Override
        public XmlString xgetATTRFILE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the live XmlString bean rather than its text, so later changes made
                // through it go straight into the document; null when the element is absent.
                target = (XmlString)get_store().find_element_user(ATTRFILE$0, 0);
                return target;
            }
        }
        
        @Override
        public void setATTRFILE(String attrfile)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-then-add means this setter creates at most one ATTR_FILE; a second call
                // rewrites the element found at index 0.
                target = (SimpleValue)get_store().find_element_user(ATTRFILE$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRFILE$0);
                }
                target.setStringValue(attrfile);
            }
        }
        
        @Override
        public void xsetATTRFILE(XmlString attrfile)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRFILE$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRFILE$0);
                }
                // set copies the value of the passed XmlString into the document's element instead
                // of attaching the passed object.
                target.set(attrfile);
            }
        }
        
        @Override
        public boolean getATTRFILEDELETED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null)
                {
                    // An absent ATTR_FILE_DELETED reads as false, the same as an explicit false;
                    // xgetATTRFILEDELETED, which returns null when absent, tells the two cases
                    // apart.
                    return false;
                }
                // getBooleanValue reads the element's xs:boolean lexical value, so both true and 1
                // give true, and both false and 0 give false.
                return target.getBooleanValue();
            }
        }
        
        @Override
        public XmlBoolean xgetATTRFILEDELETED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                return target;
            }
        }
        
        @Override
        public void setATTRFILEDELETED(boolean attrfiledeleted)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRFILEDELETED$2);
                }
                // The boolean is written through the simple-value API, which stores its xs:boolean
                // lexical form as the element text.
                target.setBooleanValue(attrfiledeleted);
            }
        }
        
        @Override
        public void xsetATTRFILEDELETED(XmlBoolean attrfiledeleted)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ATTRFILEDELETED$2);
                }
                target.set(attrfiledeleted);
            }
        }
        
        @Override
        public String getATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Same lookup as getATTRFILE, but for ATTR_WEBAPP; null only when that element is
                // absent.
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        @Override
        public XmlString xgetATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$4, 0);
                return target;
            }
        }
        
        @Override
        public void setATTRWEBAPP(String attrwebapp)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWEBAPP$4);
                }
                target.setStringValue(attrwebapp);
            }
        }
        
        @Override
        public void xsetATTRWEBAPP(XmlString attrwebapp)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWEBAPP$4);
                }
                target.set(attrwebapp);
            }
        }
        
        @Override
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // find_attribute_user is used here instead of find_element_user because name sits
                // on the layoutdefinition element's own start tag, not in a child.
                target = (SimpleValue)get_store().find_attribute_user(NAME$6);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        @Override
        public XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(NAME$6);
                return target;
            }
        }
        
        @Override
        public boolean isSetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True whenever the attribute exists, even with an empty value; only name has this
                // presence test and an unset, while the three child elements have neither.
                return get_store().find_attribute_user(NAME$6) != null;
            }
        }
        
        @Override
        public void setName(String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(NAME$6);
                if (target == null)
                {
                    // add_attribute_user runs only when the attribute is missing, and XML allows
                    // one attribute of a given name per element, so no duplicate can result.
                    target = (SimpleValue)get_store().add_attribute_user(NAME$6);
                }
                target.setStringValue(name);
            }
        }
        
        @Override
        public void xsetName(XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(NAME$6);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(NAME$6);
                }
                target.set(name);
            }
        }
        
        @Override
        public void unsetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getName and xgetName return null and isSetName returns false,
                // until setName or xsetName adds the attribute again.
                get_store().remove_attribute(NAME$6);
            }
        }
    }
}
