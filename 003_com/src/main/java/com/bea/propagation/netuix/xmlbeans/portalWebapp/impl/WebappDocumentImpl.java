/*
 * Backs a document whose root is one webapp element, and also backs that element, whose only data
 * is the unqualified name attribute. Both levels read and write through the XMLBeans node store
 * under the monitor() lock after check_orphaned(), and neither keeps values in instance fields.
 * Getters return null when a node is missing, and setters create the node on first use.
 */
package com.bea.propagation.netuix.xmlbeans.portalWebapp.impl;
/**
 * A document containing one webapp(@http://www.bea.com/netuix/management/inventory/schema/portal-webapp/9.0) element.
 *
 * This is a complex type.
 */
public class WebappDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument
{
    private static final long serialVersionUID = 1L;
    
    public WebappDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Matched on namespace URI and local name, so a webapp root in another namespace is not
     * recognized by getWebapp.
     */
    private static final javax.xml.namespace.QName WEBAPP$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portal-webapp/9.0", "webapp");
    
    
    /**
     * Gets the "webapp" element
     */
    public com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp getWebapp()
    {
        // The same lock guards every accessor over this store, so this read cannot interleave with
        // a concurrent write.
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp target = null;
            // Returns the first webapp child, or null for a document that has no root element yet.
            target = (com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp)get_store().find_element_user(WEBAPP$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "webapp" element
     */
    public void setWebapp(com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp webapp)
    {
        // Singleton mode writes into the child at index 0 and creates it when missing, so this
        // setter keeps the document to one root.
        generatedSetterHelperImpl(webapp, WEBAPP$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "webapp" element
     */
    public com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp addNewWebapp()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp target = null;
            // Appends on every call: after a second call the document has two webapp children, and
            // getWebapp still sees only the first.
            target = (com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp)get_store().add_element_user(WEBAPP$0);
            return target;
        }
    }
    /**
     * An XML webapp(@http://www.bea.com/netuix/management/inventory/schema/portal-webapp/9.0).
     *
     * This is a complex type.
     */
    public static class WebappImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.portalWebapp.WebappDocument.Webapp
    {
        private static final long serialVersionUID = 1L;
        
        public WebappImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The empty namespace URI matches name as an unqualified attribute, unlike the webapp
         * element, which is namespace-qualified.
         */
        private static final javax.xml.namespace.QName NAME$0 = 
            new javax.xml.namespace.QName("", "name");
        
        
        /**
         * Gets the "name" attribute
         */
        public java.lang.String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Null when the attribute is absent; an attribute that is present but empty gives
                // an empty string.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$0);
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
        public org.apache.xmlbeans.XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the attribute node held in the store, or null when name is not set.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$0);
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
                // A presence test only; an empty-valued name still counts as set.
                return get_store().find_attribute_user(NAME$0) != null;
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
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$0);
                if (target == null)
                {
                    // Added only when absent, because an element can carry just one attribute of a
                    // given name.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$0);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(org.apache.xmlbeans.XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$0);
                if (target == null)
                {
                    // Find-or-create on the typed node; set() then takes the given XmlString's
                    // value into it.
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$0);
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
                // Afterwards isSetName is false and getName returns null until name is set again.
                get_store().remove_attribute(NAME$0);
            }
        }
    }
}
