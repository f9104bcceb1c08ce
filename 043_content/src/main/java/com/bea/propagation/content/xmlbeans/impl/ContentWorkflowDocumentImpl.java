/*
 * Binds a document whose top-level element is content-workflow, exposing that element through get,
 * set and add-new accessors on the XMLBeans element store. It also defines the nested element
 * type, whose only child is a name string. Each accessor locks the object's monitor, checks that
 * the object is still attached to a document, then finds or creates the child by qualified name at
 * position 0.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentWorkflowDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one content-workflow(@http://www.bea.com/content/management/inventory/9.0) element.
 *
 * This is a complex type.
 */
public class ContentWorkflowDocumentImpl extends XmlComplexContentImpl implements ContentWorkflowDocument
{
    private static final long serialVersionUID = 1L;
    
    public ContentWorkflowDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the document's root element, used by every lookup and addition in the
     * outer class.
     */
    private static final QName CONTENTWORKFLOW$0 = 
        new QName("http://www.bea.com/content/management/inventory/9.0", "content-workflow");
    
    
    /**
     * Gets the "content-workflow" element
     */
    @Override
    public ContentWorkflowDocument.ContentWorkflow getContentWorkflow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentWorkflowDocument.ContentWorkflow target = null;
            // Hands back the stored root element object itself, or null for a document without
            // one.
            target = (ContentWorkflowDocument.ContentWorkflow)get_store().find_element_user(CONTENTWORKFLOW$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "content-workflow" element
     */
    @Override
    public void setContentWorkflow(ContentWorkflowDocument.ContentWorkflow contentWorkflow)
    {
        // The superclass helper takes the monitor itself and, for kind 1, overwrites the existing
        // root element with the argument's content or creates it when absent.
        generatedSetterHelperImpl(contentWorkflow, CONTENTWORKFLOW$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "content-workflow" element
     */
    @Override
    public ContentWorkflowDocument.ContentWorkflow addNewContentWorkflow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentWorkflowDocument.ContentWorkflow target = null;
            // Appends without checking for an existing root, so on a document that already has one
            // it adds a second element rather than replacing the first.
            target = (ContentWorkflowDocument.ContentWorkflow)get_store().add_element_user(CONTENTWORKFLOW$0);
            return target;
        }
    }
    /**
     * An XML content-workflow(@http://www.bea.com/content/management/inventory/9.0).
     *
     * This is a complex type.
     */
    public static class ContentWorkflowImpl extends XmlComplexContentImpl implements ContentWorkflowDocument.ContentWorkflow
    {
        private static final long serialVersionUID = 1L;
        
        public ContentWorkflowImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Name of the single child read and written by the nested type's accessors.
         */
        private static final QName NAME$0 = 
            new QName("http://www.bea.com/content/management/inventory/9.0", "name");
        
        
        /**
         * Gets the "name" element
         */
        @Override
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // An absent name yields null, while a present but empty one yields an empty
                // string.
                target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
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
        @Override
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
        @Override
        public void setName(String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the first name child when present, so repeated calls overwrite one
                // element instead of adding more.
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
        @Override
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
                // Copies the value of the given XmlString into the stored name element, which was
                // found or just appended above.
                target.set(name);
            }
        }
    }
}
