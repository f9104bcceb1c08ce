/*
 * Binds an XML document whose root is one portletdefinition element in the portlet-definition
 * namespace to typed Java accessors, on top of the Apache XMLBeans store. The outer type reaches
 * that root element. The nested type exposes each child element, and the two attributes that have
 * no namespace, either as plain Java values or as live XMLBeans value objects. Every accessor that
 * touches the store locks the store's monitor, calls check_orphaned, and then finds or creates the
 * node by its QName, so each setter's find-or-add step runs as one unit. Element accessors work
 * only on the first occurrence (index 0), and only the two attributes can be tested for presence
 * or removed.
 */
package com.bea.propagation.netuix.xmlbeans.portletDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

/**
 * A document containing one portletdefinition(@http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0) element.
 *
 * This is a complex type.
 */
public class PortletdefinitionDocumentImpl extends XmlComplexContentImpl implements PortletdefinitionDocument
{
    /**
     * Pins the serialization version, because the XMLBeans base class is Serializable and a
     * version computed from the class shape would change whenever accessors are added.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type tells the XMLBeans base class how the content under this node is typed and
     * validated; this class adds no state of its own beyond that.
     */
    public PortletdefinitionDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups match on both the namespace URI and the local name, so a portletdefinition element
     * in any other namespace, or with no namespace, is not seen by these accessors.
     */
    private static final javax.xml.namespace.QName PORTLETDEFINITION$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "portletdefinition");
    
    
    /**
     * Gets the "portletdefinition" element
     */
    public com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition getPortletdefinition()
    {
        // Returns the root as the live nested object, so changes made through it land directly in
        // this document; reading never creates the root.
        synchronized (monitor())
        {
            // Called before any store access so that a document object which has been detached
            // from its store fails at once instead of reading stale content.
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition target = null;
            target = (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition)get_store().find_element_user(PORTLETDEFINITION$0, 0);
            // An empty document, such as one newly created by a factory, has no root yet and
            // yields null here; callers must create one with addNewPortletdefinition or
            // setPortletdefinition first.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "portletdefinition" element
     */
    public void setPortletdefinition(com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition portletdefinition)
    {
        // Delegates to the XMLBeans setter helper with index 0 and the single-element mode, so the
        // first portletdefinition element takes on the argument's content and is created first if
        // the document has none.
        generatedSetterHelperImpl(portletdefinition, PORTLETDEFINITION$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "portletdefinition" element
     */
    public com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition addNewPortletdefinition()
    {
        // Always appends without looking for an existing root: calling it twice gives two
        // portletdefinition elements, and getPortletdefinition still returns only the first, so
        // use it only on a document that has no root yet.
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition target = null;
            // The cast relies on the schema type system binding this QName to the
            // Portletdefinition type; the new element starts with no children and no attributes.
            target = (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition)get_store().add_element_user(PORTLETDEFINITION$0);
            return target;
        }
    }
    /**
     * An XML portletdefinition(@http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0).
     *
     * This is a complex type.
     */
    public static class PortletdefinitionImpl extends XmlComplexContentImpl implements Portletdefinition
    {
        /**
         * Fixed for the same reason as the outer class: the serialized form stays stable as
         * accessors change.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * The schema type drives how the child elements and the attributes below are typed when
         * they are read or created through the store.
         */
        public PortletdefinitionImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Every child element QName carries the portlet-definition namespace, unlike the name and
         * public attribute QNames at the end of this list, which use the empty namespace URI.
         */
        private static final javax.xml.namespace.QName ATTRDEFNLABEL$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_DEFN_LABEL");
        private static final javax.xml.namespace.QName ATTRINSTANCELABEL$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_INSTANCE_LABEL");
        private static final javax.xml.namespace.QName ATTRTHEMELABEL$4 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_THEME_LABEL");
        private static final javax.xml.namespace.QName ATTRMARKUPDEFN$6 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_MARKUP_DEFN");
        private static final javax.xml.namespace.QName ATTRDEFAULTORIENTATION$8 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_DEFAULT_ORIENTATION");
        private static final javax.xml.namespace.QName ATTRDEFAULTMINIMIZED$10 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_DEFAULT_MINIMIZED");
        private static final javax.xml.namespace.QName ATTRCONTENTURI$12 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_CONTENT_URI");
        private static final javax.xml.namespace.QName ATTRFILE$14 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_FILE");
        private static final javax.xml.namespace.QName ATTRFILEDELETED$16 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_FILE_DELETED");
        private static final javax.xml.namespace.QName ATTREDITURI$18 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_EDIT_URI");
        private static final javax.xml.namespace.QName ATTRHELPURI$20 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_HELP_URI");
        private static final javax.xml.namespace.QName ATTRBACKINGFILE$22 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_BACKING_FILE");
        private static final javax.xml.namespace.QName ATTRFORKABLE$24 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_FORKABLE");
        private static final javax.xml.namespace.QName ATTRFORKRENDER$26 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_FORK_RENDER");
        private static final javax.xml.namespace.QName ATTRCACHEABLE$28 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_CACHEABLE");
        private static final javax.xml.namespace.QName ATTRCACHEEXPIRES$30 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_CACHE_EXPIRES");
        private static final javax.xml.namespace.QName ATTRWEBAPP$32 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WEBAPP");
        private static final javax.xml.namespace.QName ATTRWSRPPORTLETHANDLE$34 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WSRP_PORTLET_HANDLE");
        private static final javax.xml.namespace.QName ATTRWSRPPRODUCERHANDLE$36 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WSRP_PRODUCER_HANDLE");
        private static final javax.xml.namespace.QName ATTRWSRPUSERPROPERTIES$38 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WSRP_USER_PROPERTIES");
        private static final javax.xml.namespace.QName ATTRWSRPSTATECHANGEFLAG$40 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WSRP_STATE_CHANGE_FLAG");
        private static final javax.xml.namespace.QName ATTRWSRPREQUIRESURLTEMPLATES$42 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WSRP_REQUIRES_URL_TEMPLATES");
        private static final javax.xml.namespace.QName ATTRWSRPTEMPLATEINSESSION$44 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WSRP_TEMPLATE_IN_SESSION");
        private static final javax.xml.namespace.QName ATTRWSRPPRODUCEROFFERED$46 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0", "ATTR_WSRP_PRODUCER_OFFERED");
        /**
         * The empty namespace URI matches an attribute written without a prefix; this QName is
         * used only with the attribute lookup calls, never with the element ones.
         */
        private static final javax.xml.namespace.QName NAME$48 = 
            new javax.xml.namespace.QName("", "name");
        /**
         * Used for the boolean attribute named public; being an attribute, it can occur at most
         * once on the element, so no index is needed.
         */
        private static final javax.xml.namespace.QName PUBLIC$50 = 
            new javax.xml.namespace.QName("", "public");
        
        
        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        public java.lang.String getATTRDEFNLABEL()
        {
            // Looks up the first ATTR_DEFN_LABEL child, views it as a SimpleValue and returns its
            // text; a read never adds the element.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Index 0 means that when a document holds two ATTR_DEFN_LABEL children only the
                // first is read, and the setters below write that same first one, so get and set
                // stay in step.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                if (target == null)
                {
                    // A missing element gives null, which keeps it apart from an element with
                    // empty text, which gives "".
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DEFN_LABEL" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRDEFNLABEL()
        {
            // Hands back the store node itself, or null when absent; since it is live, calling set
            // on the returned XmlString changes the document without going through the setters.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEFN_LABEL" element
         */
        public void setATTRDEFNLABEL(java.lang.String attrdefnlabel)
        {
            // Find and add happen under one monitor lock; without it two threads could both see no
            // element and both add one, leaving two ATTR_DEFN_LABEL children of which only the
            // first is ever read.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                // Creates the element only when it is missing, so repeated calls overwrite in
                // place: setting "a" and then "b" leaves one element whose text is b.
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRDEFNLABEL$0);
                }
                target.setStringValue(attrdefnlabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DEFN_LABEL" element
         */
        public void xsetATTRDEFNLABEL(org.apache.xmlbeans.XmlString attrdefnlabel)
        {
            // Follows the same find-or-create path as the plain setter, but takes the new value
            // from an XmlString object rather than from a Java string.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRDEFNLABEL$0);
                }
                // Gives the existing or newly created node the argument's value; the node stays
                // the one in this document, not the argument object.
                target.set(attrdefnlabel);
            }
        }
        
        /**
         * Gets the "ATTR_INSTANCE_LABEL" element
         */
        public java.lang.String getATTRINSTANCELABEL()
        {
            // Reads the first ATTR_INSTANCE_LABEL child's text, or null when the element is
            // absent; the lookup creates nothing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRINSTANCELABEL$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_INSTANCE_LABEL" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRINSTANCELABEL()
        {
            // Returning the raw XmlString lets a caller inspect or change the node in place; null
            // means the element is missing, not that it is empty.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRINSTANCELABEL$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_INSTANCE_LABEL" element
         */
        public void setATTRINSTANCELABEL(java.lang.String attrinstancelabel)
        {
            // Under the lock, reuses the first ATTR_INSTANCE_LABEL element when present and
            // appends one only when none exists, so the count of these elements never goes above
            // one through this method.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRINSTANCELABEL$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRINSTANCELABEL$2);
                }
                target.setStringValue(attrinstancelabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_INSTANCE_LABEL" element
         */
        public void xsetATTRINSTANCELABEL(org.apache.xmlbeans.XmlString attrinstancelabel)
        {
            // Typed variant of the instance-label setter; the element found at index 0, or created
            // when absent, receives the XmlString's value.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRINSTANCELABEL$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRINSTANCELABEL$2);
                }
                target.set(attrinstancelabel);
            }
        }
        
        /**
         * Gets the "ATTR_THEME_LABEL" element
         */
        public java.lang.String getATTRTHEMELABEL()
        {
            // Plain-text read of the first ATTR_THEME_LABEL element; an absent element and a read
            // on an empty document both give null.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRTHEMELABEL$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_THEME_LABEL" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRTHEMELABEL()
        {
            // A null result here is how a caller tells that no ATTR_THEME_LABEL element exists,
            // because the string getter cannot separate absence from every stored value.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRTHEMELABEL$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_THEME_LABEL" element
         */
        public void setATTRTHEMELABEL(java.lang.String attrthemelabel)
        {
            // Either overwrites the text of the existing first ATTR_THEME_LABEL element or adds
            // one and sets it; there is no method here to remove the element again.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRTHEMELABEL$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRTHEMELABEL$4);
                }
                target.setStringValue(attrthemelabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_THEME_LABEL" element
         */
        public void xsetATTRTHEMELABEL(org.apache.xmlbeans.XmlString attrthemelabel)
        {
            // Same find-or-add as setATTRTHEMELABEL, with the value taken from an XmlString
            // instead of a Java string.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRTHEMELABEL$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRTHEMELABEL$4);
                }
                target.set(attrthemelabel);
            }
        }
        
        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        public java.lang.String getATTRMARKUPDEFN()
        {
            // Returns the first ATTR_MARKUP_DEFN element's text, or null when absent; later
            // duplicates, if a parsed document has any, are ignored.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMARKUPDEFN$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_MARKUP_DEFN" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRMARKUPDEFN()
        {
            // Gives back the live ATTR_MARKUP_DEFN node or null; holding the reference lets a
            // caller change the text later without another lookup.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRMARKUPDEFN$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_MARKUP_DEFN" element
         */
        public void setATTRMARKUPDEFN(java.lang.String attrmarkupdefn)
        {
            // The lock around find-then-add keeps this element single under concurrent setters on
            // the same document.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRMARKUPDEFN$6, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRMARKUPDEFN$6);
                }
                target.setStringValue(attrmarkupdefn);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_MARKUP_DEFN" element
         */
        public void xsetATTRMARKUPDEFN(org.apache.xmlbeans.XmlString attrmarkupdefn)
        {
            // Applies an XmlString's value to the first ATTR_MARKUP_DEFN element, creating it
            // first when the element is missing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRMARKUPDEFN$6, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRMARKUPDEFN$6);
                }
                target.set(attrmarkupdefn);
            }
        }
        
        /**
         * Gets the "ATTR_DEFAULT_ORIENTATION" element
         */
        public java.lang.String getATTRDEFAULTORIENTATION()
        {
            // Reads the text of the first ATTR_DEFAULT_ORIENTATION element; nothing here limits
            // which strings it may hold, so callers get whatever text is stored.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEFAULTORIENTATION$8, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DEFAULT_ORIENTATION" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRDEFAULTORIENTATION()
        {
            // Returns the ATTR_DEFAULT_ORIENTATION node as an XmlString, or null when the element
            // has never been set.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDEFAULTORIENTATION$8, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEFAULT_ORIENTATION" element
         */
        public void setATTRDEFAULTORIENTATION(java.lang.String attrdefaultorientation)
        {
            // Any Java string is written as the element's text; this method does not check it
            // against a list of allowed orientation values.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEFAULTORIENTATION$8, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRDEFAULTORIENTATION$8);
                }
                target.setStringValue(attrdefaultorientation);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DEFAULT_ORIENTATION" element
         */
        public void xsetATTRDEFAULTORIENTATION(org.apache.xmlbeans.XmlString attrdefaultorientation)
        {
            // Typed counterpart of setATTRDEFAULTORIENTATION that finds or creates the first
            // element and gives it the XmlString's value.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDEFAULTORIENTATION$8, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRDEFAULTORIENTATION$8);
                }
                target.set(attrdefaultorientation);
            }
        }
        
        /**
         * Gets the "ATTR_DEFAULT_MINIMIZED" element
         */
        public boolean getATTRDEFAULTMINIMIZED()
        {
            // Reads the first ATTR_DEFAULT_MINIMIZED element as an xs:boolean, so stored text "1"
            // or "true" gives true and "0" or "false" gives false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEFAULTMINIMIZED$10, 0);
                if (target == null)
                {
                    // A missing element reads as false, the same as an element holding false; use
                    // xgetATTRDEFAULTMINIMIZED, which returns null in that case, to tell them
                    // apart.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DEFAULT_MINIMIZED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRDEFAULTMINIMIZED()
        {
            // Returns the node typed as XmlBoolean rather than as a Java boolean, so absence shows
            // up as null instead of being folded into false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRDEFAULTMINIMIZED$10, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEFAULT_MINIMIZED" element
         */
        public void setATTRDEFAULTMINIMIZED(boolean attrdefaultminimized)
        {
            // Adds the element when it is missing, so calling this with false still writes an
            // explicit element, after which xgetATTRDEFAULTMINIMIZED no longer returns null.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEFAULTMINIMIZED$10, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRDEFAULTMINIMIZED$10);
                }
                // The Java boolean is stored as xs:boolean text on the existing or new node;
                // passing true leaves text that the getter reads back as true.
                target.setBooleanValue(attrdefaultminimized);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DEFAULT_MINIMIZED" element
         */
        public void xsetATTRDEFAULTMINIMIZED(org.apache.xmlbeans.XmlBoolean attrdefaultminimized)
        {
            // Find-or-create as in the boolean setter, with the new value taken from an XmlBoolean
            // object.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRDEFAULTMINIMIZED$10, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRDEFAULTMINIMIZED$10);
                }
                target.set(attrdefaultminimized);
            }
        }
        
        /**
         * Gets the "ATTR_CONTENT_URI" element
         */
        public java.lang.String getATTRCONTENTURI()
        {
            // Reads the first ATTR_CONTENT_URI element as a plain string; the text is returned as
            // stored, with no parsing or checking as a URI.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCONTENTURI$12, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_CONTENT_URI" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRCONTENTURI()
        {
            // Live XmlString for ATTR_CONTENT_URI, or null when no such element exists.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRCONTENTURI$12, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_CONTENT_URI" element
         */
        public void setATTRCONTENTURI(java.lang.String attrcontenturi)
        {
            // Writes the given string as the element's text, reusing the first ATTR_CONTENT_URI
            // element when one exists and adding one otherwise.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCONTENTURI$12, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRCONTENTURI$12);
                }
                target.setStringValue(attrcontenturi);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_CONTENT_URI" element
         */
        public void xsetATTRCONTENTURI(org.apache.xmlbeans.XmlString attrcontenturi)
        {
            // Value-object variant of the content URI setter, sharing its lock, its index 0 lookup
            // and its create-if-missing rule.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRCONTENTURI$12, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRCONTENTURI$12);
                }
                target.set(attrcontenturi);
            }
        }
        
        /**
         * Gets the "ATTR_FILE" element
         */
        public java.lang.String getATTRFILE()
        {
            // Returns the text of the first ATTR_FILE element, or null when it is absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILE$14, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_FILE" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRFILE()
        {
            // The returned node is the document's own ATTR_FILE element, so a change made through
            // it is visible to getATTRFILE right away.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRFILE$14, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_FILE" element
         */
        public void setATTRFILE(java.lang.String attrfile)
        {
            // Single-element rule: the first ATTR_FILE child is reused when present, so a second
            // call replaces the text rather than adding a sibling.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILE$14, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFILE$14);
                }
                target.setStringValue(attrfile);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_FILE" element
         */
        public void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile)
        {
            // Gives the first ATTR_FILE element the XmlString's value, adding the element
            // beforehand when the document lacks it.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRFILE$14, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRFILE$14);
                }
                target.set(attrfile);
            }
        }
        
        /**
         * Gets the "ATTR_FILE_DELETED" element
         */
        public boolean getATTRFILEDELETED()
        {
            // Reads ATTR_FILE_DELETED as an xs:boolean; an absent element gives false, exactly
            // like an element that holds false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILEDELETED$16, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_FILE_DELETED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRFILEDELETED()
        {
            // Null here, unlike the false from getATTRFILEDELETED, shows that no ATTR_FILE_DELETED
            // element is present at all.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFILEDELETED$16, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_FILE_DELETED" element
         */
        public void setATTRFILEDELETED(boolean attrfiledeleted)
        {
            // Writes the flag as boolean text, creating the element first if needed; after any
            // call the element exists even when the value is false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFILEDELETED$16, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFILEDELETED$16);
                }
                target.setBooleanValue(attrfiledeleted);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_FILE_DELETED" element
         */
        public void xsetATTRFILEDELETED(org.apache.xmlbeans.XmlBoolean attrfiledeleted)
        {
            // XmlBoolean variant of the file-deleted setter; it finds or creates the first element
            // and gives it the argument's value.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFILEDELETED$16, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRFILEDELETED$16);
                }
                target.set(attrfiledeleted);
            }
        }
        
        /**
         * Gets the "ATTR_EDIT_URI" element
         */
        public java.lang.String getATTREDITURI()
        {
            // Text of the first ATTR_EDIT_URI element, or null when the document does not have
            // one.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTREDITURI$18, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_EDIT_URI" element
         */
        public org.apache.xmlbeans.XmlString xgetATTREDITURI()
        {
            // Returns the ATTR_EDIT_URI node itself so callers can read it as XML or change it;
            // null when absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTREDITURI$18, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_EDIT_URI" element
         */
        public void setATTREDITURI(java.lang.String attredituri)
        {
            // Holds the monitor across lookup and insertion so that only one ATTR_EDIT_URI element
            // is created even under concurrent calls.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTREDITURI$18, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTREDITURI$18);
                }
                target.setStringValue(attredituri);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_EDIT_URI" element
         */
        public void xsetATTREDITURI(org.apache.xmlbeans.XmlString attredituri)
        {
            // Same as setATTREDITURI except that the value comes from an XmlString.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTREDITURI$18, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTREDITURI$18);
                }
                target.set(attredituri);
            }
        }
        
        /**
         * Gets the "ATTR_HELP_URI" element
         */
        public java.lang.String getATTRHELPURI()
        {
            // Reads the first ATTR_HELP_URI element as text; the getter never creates the element,
            // so reading an empty document changes nothing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRHELPURI$20, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_HELP_URI" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRHELPURI()
        {
            // Live XmlString for ATTR_HELP_URI or null; comparing with null is the only presence
            // test available for this element.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRHELPURI$20, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_HELP_URI" element
         */
        public void setATTRHELPURI(java.lang.String attrhelpuri)
        {
            // Finds the first ATTR_HELP_URI element or appends one, then stores the string as its
            // text.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRHELPURI$20, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRHELPURI$20);
                }
                target.setStringValue(attrhelpuri);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_HELP_URI" element
         */
        public void xsetATTRHELPURI(org.apache.xmlbeans.XmlString attrhelpuri)
        {
            // Typed setter for ATTR_HELP_URI with the same find-or-add order and the same index 0
            // target.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRHELPURI$20, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRHELPURI$20);
                }
                target.set(attrhelpuri);
            }
        }
        
        /**
         * Gets the "ATTR_BACKING_FILE" element
         */
        public java.lang.String getATTRBACKINGFILE()
        {
            // Returns the first ATTR_BACKING_FILE element's text, or null when absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRBACKINGFILE$22, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_BACKING_FILE" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRBACKINGFILE()
        {
            // Gives back the ATTR_BACKING_FILE node as XmlString, or null when the element is
            // missing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRBACKINGFILE$22, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_BACKING_FILE" element
         */
        public void setATTRBACKINGFILE(java.lang.String attrbackingfile)
        {
            // Overwrites the first ATTR_BACKING_FILE element's text in place, or creates that
            // element when none exists.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRBACKINGFILE$22, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRBACKINGFILE$22);
                }
                target.setStringValue(attrbackingfile);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_BACKING_FILE" element
         */
        public void xsetATTRBACKINGFILE(org.apache.xmlbeans.XmlString attrbackingfile)
        {
            // Gives the first ATTR_BACKING_FILE element the XmlString's value, adding the element
            // when needed.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRBACKINGFILE$22, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRBACKINGFILE$22);
                }
                target.set(attrbackingfile);
            }
        }
        
        /**
         * Gets the "ATTR_FORKABLE" element
         */
        public boolean getATTRFORKABLE()
        {
            // Boolean read of the first ATTR_FORKABLE element; missing reads as false, so a
            // document that never set it looks the same as one that set it to false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFORKABLE$24, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_FORKABLE" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRFORKABLE()
        {
            // Returns the ATTR_FORKABLE node typed as XmlBoolean, or null when absent, which keeps
            // absence apart from false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFORKABLE$24, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_FORKABLE" element
         */
        public void setATTRFORKABLE(boolean attrforkable)
        {
            // Stores the flag on the first ATTR_FORKABLE element, adding that element when it does
            // not yet exist.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFORKABLE$24, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFORKABLE$24);
                }
                target.setBooleanValue(attrforkable);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_FORKABLE" element
         */
        public void xsetATTRFORKABLE(org.apache.xmlbeans.XmlBoolean attrforkable)
        {
            // XmlBoolean form of setATTRFORKABLE; lock, lookup at index 0 and create-if-missing
            // match the plain setter.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFORKABLE$24, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRFORKABLE$24);
                }
                target.set(attrforkable);
            }
        }
        
        /**
         * Gets the "ATTR_FORK_RENDER" element
         */
        public boolean getATTRFORKRENDER()
        {
            // Reads ATTR_FORK_RENDER as xs:boolean, giving false when the element is absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFORKRENDER$26, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_FORK_RENDER" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRFORKRENDER()
        {
            // The XmlBoolean node for ATTR_FORK_RENDER, or null when the document lacks it.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFORKRENDER$26, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_FORK_RENDER" element
         */
        public void setATTRFORKRENDER(boolean attrforkrender)
        {
            // Writes the boolean into the first ATTR_FORK_RENDER element, creating it under the
            // same lock when missing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRFORKRENDER$26, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRFORKRENDER$26);
                }
                target.setBooleanValue(attrforkrender);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_FORK_RENDER" element
         */
        public void xsetATTRFORKRENDER(org.apache.xmlbeans.XmlBoolean attrforkrender)
        {
            // Finds or creates the first ATTR_FORK_RENDER element and gives it the XmlBoolean's
            // value.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRFORKRENDER$26, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRFORKRENDER$26);
                }
                target.set(attrforkrender);
            }
        }
        
        /**
         * Gets the "ATTR_CACHEABLE" element
         */
        public boolean getATTRCACHEABLE()
        {
            // Reads ATTR_CACHEABLE as a boolean; missing gives false, so callers that must know
            // whether the flag was ever written should use xgetATTRCACHEABLE.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCACHEABLE$28, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_CACHEABLE" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRCACHEABLE()
        {
            // Returns the ATTR_CACHEABLE node, or null when the element has not been written.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRCACHEABLE$28, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_CACHEABLE" element
         */
        public void setATTRCACHEABLE(boolean attrcacheable)
        {
            // Sets the flag on the existing first ATTR_CACHEABLE element, or on one added for the
            // purpose.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCACHEABLE$28, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRCACHEABLE$28);
                }
                target.setBooleanValue(attrcacheable);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_CACHEABLE" element
         */
        public void xsetATTRCACHEABLE(org.apache.xmlbeans.XmlBoolean attrcacheable)
        {
            // Value-object setter for ATTR_CACHEABLE; the first element receives the XmlBoolean's
            // value and is created when absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRCACHEABLE$28, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRCACHEABLE$28);
                }
                target.set(attrcacheable);
            }
        }
        
        /**
         * Gets the "ATTR_CACHE_EXPIRES" element
         */
        public long getATTRCACHEEXPIRES()
        {
            // Reads the first ATTR_CACHE_EXPIRES element as an xs:long, so stored text "300" comes
            // back as 300L.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCACHEEXPIRES$30, 0);
                if (target == null)
                {
                    // An absent element reads as 0L, the same as an element holding 0;
                    // xgetATTRCACHEEXPIRES returns null to show the absence.
                    return 0L;
                }
                return target.getLongValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_CACHE_EXPIRES" element
         */
        public org.apache.xmlbeans.XmlLong xgetATTRCACHEEXPIRES()
        {
            // Returns the node typed as XmlLong, which lets callers tell a missing value from an
            // explicit zero.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlLong target = null;
                target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(ATTRCACHEEXPIRES$30, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_CACHE_EXPIRES" element
         */
        public void setATTRCACHEEXPIRES(long attrcacheexpires)
        {
            // Reuses or creates the first ATTR_CACHE_EXPIRES element before writing; every Java
            // long fits the xs:long range, so any argument can be stored.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCACHEEXPIRES$30, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRCACHEEXPIRES$30);
                }
                // Stores the long as its decimal text form, so passing 300L leaves text that
                // getATTRCACHEEXPIRES reads back as 300L.
                target.setLongValue(attrcacheexpires);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_CACHE_EXPIRES" element
         */
        public void xsetATTRCACHEEXPIRES(org.apache.xmlbeans.XmlLong attrcacheexpires)
        {
            // Typed setter for ATTR_CACHE_EXPIRES taking an XmlLong; it follows the same
            // find-or-create path under the lock.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlLong target = null;
                target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(ATTRCACHEEXPIRES$30, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlLong)get_store().add_element_user(ATTRCACHEEXPIRES$30);
                }
                target.set(attrcacheexpires);
            }
        }
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        public java.lang.String getATTRWEBAPP()
        {
            // Text of the first ATTR_WEBAPP element, or null when the element is absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWEBAPP$32, 0);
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
        public org.apache.xmlbeans.XmlString xgetATTRWEBAPP()
        {
            // Live XmlString for ATTR_WEBAPP; null means no element, as opposed to an element with
            // empty text.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWEBAPP$32, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WEBAPP" element
         */
        public void setATTRWEBAPP(java.lang.String attrwebapp)
        {
            // Writes the string into the first ATTR_WEBAPP element, appending the element first
            // when the document has none.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWEBAPP$32, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWEBAPP$32);
                }
                target.setStringValue(attrwebapp);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        public void xsetATTRWEBAPP(org.apache.xmlbeans.XmlString attrwebapp)
        {
            // Same as setATTRWEBAPP, with the value supplied as an XmlString.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWEBAPP$32, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRWEBAPP$32);
                }
                target.set(attrwebapp);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public java.lang.String getATTRWSRPPORTLETHANDLE()
        {
            // Reads the first ATTR_WSRP_PORTLET_HANDLE element's text; null when it is absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$34, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRWSRPPORTLETHANDLE()
        {
            // Returns the ATTR_WSRP_PORTLET_HANDLE node, or null when missing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$34, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public void setATTRWSRPPORTLETHANDLE(java.lang.String attrwsrpportlethandle)
        {
            // Keeps at most one ATTR_WSRP_PORTLET_HANDLE element through this path by reusing the
            // first one before it would add another.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$34, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWSRPPORTLETHANDLE$34);
                }
                target.setStringValue(attrwsrpportlethandle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public void xsetATTRWSRPPORTLETHANDLE(org.apache.xmlbeans.XmlString attrwsrpportlethandle)
        {
            // Gives the first ATTR_WSRP_PORTLET_HANDLE element the XmlString's value, creating the
            // element when absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$34, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRWSRPPORTLETHANDLE$34);
                }
                target.set(attrwsrpportlethandle);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public java.lang.String getATTRWSRPPRODUCERHANDLE()
        {
            // Text of the first ATTR_WSRP_PRODUCER_HANDLE element, or null when the element is
            // absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$36, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRWSRPPRODUCERHANDLE()
        {
            // XmlString node for ATTR_WSRP_PRODUCER_HANDLE, or null when none exists.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$36, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public void setATTRWSRPPRODUCERHANDLE(java.lang.String attrwsrpproducerhandle)
        {
            // Overwrites or creates the first ATTR_WSRP_PRODUCER_HANDLE element and sets its text
            // under the monitor lock.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$36, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$36);
                }
                target.setStringValue(attrwsrpproducerhandle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public void xsetATTRWSRPPRODUCERHANDLE(org.apache.xmlbeans.XmlString attrwsrpproducerhandle)
        {
            // Typed variant of setATTRWSRPPRODUCERHANDLE, with the same index 0 target and the
            // same create-if-missing rule.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$36, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$36);
                }
                target.set(attrwsrpproducerhandle);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_USER_PROPERTIES" element
         */
        public com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties getATTRWSRPUSERPROPERTIES()
        {
            // ATTR_WSRP_USER_PROPERTIES has complex content, so the getter returns the live
            // Userproperties object rather than a value, and there is no xget pair; null means the
            // element is absent.
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties target = null;
                target = (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties)get_store().find_element_user(ATTRWSRPUSERPROPERTIES$38, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_USER_PROPERTIES" element
         */
        public void setATTRWSRPUSERPROPERTIES(com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties attrwsrpuserproperties)
        {
            // Uses the XMLBeans setter helper in single-element mode at index 0: the first
            // ATTR_WSRP_USER_PROPERTIES element takes on the argument's content and is created
            // first when missing.
            generatedSetterHelperImpl(attrwsrpuserproperties, ATTRWSRPUSERPROPERTIES$38, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "ATTR_WSRP_USER_PROPERTIES" element
         */
        public com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties addNewATTRWSRPUSERPROPERTIES()
        {
            // Appends unconditionally, so calling it when the element already exists leaves two
            // ATTR_WSRP_USER_PROPERTIES children and the getter keeps returning the first; call it
            // only when the getter returns null.
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties target = null;
                target = (com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties)get_store().add_element_user(ATTRWSRPUSERPROPERTIES$38);
                return target;
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public byte getATTRWSRPSTATECHANGEFLAG()
        {
            // Reads the first ATTR_WSRP_STATE_CHANGE_FLAG element as an xs:byte, whose range
            // matches the Java byte range of -128 to 127, so stored text "-1" comes back as -1.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$40, 0);
                if (target == null)
                {
                    // A missing element reads as 0, indistinguishable from a stored 0;
                    // xgetATTRWSRPSTATECHANGEFLAG returns null for the missing case.
                    return 0;
                }
                return target.getByteValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public org.apache.xmlbeans.XmlByte xgetATTRWSRPSTATECHANGEFLAG()
        {
            // Returns the node typed as XmlByte, or null when the element is absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlByte target = null;
                target = (org.apache.xmlbeans.XmlByte)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$40, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public void setATTRWSRPSTATECHANGEFLAG(byte attrwsrpstatechangeflag)
        {
            // Finds or creates the first ATTR_WSRP_STATE_CHANGE_FLAG element under the lock before
            // writing the value.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$40, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWSRPSTATECHANGEFLAG$40);
                }
                // Any Java byte is inside the xs:byte range, so every argument from -128 to 127
                // can be written and read back unchanged.
                target.setByteValue(attrwsrpstatechangeflag);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public void xsetATTRWSRPSTATECHANGEFLAG(org.apache.xmlbeans.XmlByte attrwsrpstatechangeflag)
        {
            // XmlByte form of the state-change-flag setter, sharing its lock, lookup and
            // create-if-missing order.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlByte target = null;
                target = (org.apache.xmlbeans.XmlByte)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$40, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlByte)get_store().add_element_user(ATTRWSRPSTATECHANGEFLAG$40);
                }
                target.set(attrwsrpstatechangeflag);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public boolean getATTRWSRPREQUIRESURLTEMPLATES()
        {
            // Reads ATTR_WSRP_REQUIRES_URL_TEMPLATES as an xs:boolean; an absent element gives
            // false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$42, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRWSRPREQUIRESURLTEMPLATES()
        {
            // Returns the XmlBoolean node for this flag, or null when the element is missing,
            // which keeps absence apart from false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$42, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public void setATTRWSRPREQUIRESURLTEMPLATES(boolean attrwsrprequiresurltemplates)
        {
            // Writes the flag into the first ATTR_WSRP_REQUIRES_URL_TEMPLATES element, adding the
            // element when absent; afterwards the element exists even for false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$42, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWSRPREQUIRESURLTEMPLATES$42);
                }
                target.setBooleanValue(attrwsrprequiresurltemplates);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public void xsetATTRWSRPREQUIRESURLTEMPLATES(org.apache.xmlbeans.XmlBoolean attrwsrprequiresurltemplates)
        {
            // Typed setter for ATTR_WSRP_REQUIRES_URL_TEMPLATES taking an XmlBoolean, with the
            // same find-or-add path.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$42, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRWSRPREQUIRESURLTEMPLATES$42);
                }
                target.set(attrwsrprequiresurltemplates);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public boolean getATTRWSRPTEMPLATEINSESSION()
        {
            // Boolean read of ATTR_WSRP_TEMPLATE_IN_SESSION; missing reads as false.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$44, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRWSRPTEMPLATEINSESSION()
        {
            // Returns the ATTR_WSRP_TEMPLATE_IN_SESSION node, or null when the element has not
            // been written.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$44, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public void setATTRWSRPTEMPLATEINSESSION(boolean attrwsrptemplateinsession)
        {
            // Stores the flag on the first ATTR_WSRP_TEMPLATE_IN_SESSION element, creating it
            // first when necessary.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$44, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWSRPTEMPLATEINSESSION$44);
                }
                target.setBooleanValue(attrwsrptemplateinsession);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public void xsetATTRWSRPTEMPLATEINSESSION(org.apache.xmlbeans.XmlBoolean attrwsrptemplateinsession)
        {
            // Gives the first ATTR_WSRP_TEMPLATE_IN_SESSION element the XmlBoolean's value, adding
            // it when the element is absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$44, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRWSRPTEMPLATEINSESSION$44);
                }
                target.set(attrwsrptemplateinsession);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public boolean getATTRWSRPPRODUCEROFFERED()
        {
            // Reads ATTR_WSRP_PRODUCER_OFFERED as a boolean, with false for a missing element.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$46, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRWSRPPRODUCEROFFERED()
        {
            // Returns the XmlBoolean node for ATTR_WSRP_PRODUCER_OFFERED, or null when it is
            // absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$46, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public void setATTRWSRPPRODUCEROFFERED(boolean attrwsrpproduceroffered)
        {
            // Sets the flag on the first ATTR_WSRP_PRODUCER_OFFERED element, appending the element
            // when none exists.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$46, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWSRPPRODUCEROFFERED$46);
                }
                target.setBooleanValue(attrwsrpproduceroffered);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public void xsetATTRWSRPPRODUCEROFFERED(org.apache.xmlbeans.XmlBoolean attrwsrpproduceroffered)
        {
            // XmlBoolean variant of setATTRWSRPPRODUCEROFFERED, with the same lock, the same index
            // 0 lookup and the same create-if-missing rule.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$46, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRWSRPPRODUCEROFFERED$46);
                }
                target.set(attrwsrpproduceroffered);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public java.lang.String getName()
        {
            // Unlike the element getters, this uses the attribute lookup with no index, since an
            // element carries at most one name attribute; null means the attribute is absent.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$48);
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
            // Returns the name attribute as a live XmlString, or null when the attribute is not
            // present.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$48);
                return target;
            }
        }
        
        /**
         * True if has "name" attribute
         */
        public boolean isSetName()
        {
            // Presence test for the name attribute: true whenever it exists, even with an empty
            // value, and false after unsetName.
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(NAME$48) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(java.lang.String name)
        {
            // Reuses the existing name attribute or adds it, then writes the string, so the
            // element never ends up with a duplicate name attribute through this path.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$48);
                if (target == null)
                {
                    // add_attribute_user is reached only when the lookup above found nothing,
                    // which keeps the attribute single.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$48);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(org.apache.xmlbeans.XmlString name)
        {
            // Typed setter for the name attribute, taking its value from an XmlString after the
            // same find-or-add step.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$48);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$48);
                }
                target.set(name);
            }
        }
        
        /**
         * Unsets the "name" attribute
         */
        public void unsetName()
        {
            // Removes the attribute under the lock; afterwards getName returns null and isSetName
            // returns false, and calling it again when the attribute is already absent leaves the
            // element as it is.
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_attribute(NAME$48);
            }
        }
        
        /**
         * Gets the "public" attribute
         */
        public boolean getPublic()
        {
            // Reads the unqualified public attribute as an xs:boolean, so the value "1" or "true"
            // gives true.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PUBLIC$50);
                if (target == null)
                {
                    // An absent attribute gives false, the same as an explicit public="false";
                    // isSetPublic is the way to tell the two apart.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "public" attribute
         */
        public org.apache.xmlbeans.XmlBoolean xgetPublic()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Returns the attribute node as XmlBoolean, or null when the attribute is absent.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PUBLIC$50);
                return target;
            }
        }
        
        /**
         * True if has "public" attribute
         */
        public boolean isSetPublic()
        {
            // True exactly when the public attribute is on the element, whatever its value; for
            // example after setPublic(false) it returns true while getPublic returns false.
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(PUBLIC$50) != null;
            }
        }
        
        /**
         * Sets the "public" attribute
         */
        public void setPublic(boolean xpublic)
        {
            // Finds the public attribute or adds it, then writes the boolean, so even false leaves
            // an explicit attribute that isSetPublic reports.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PUBLIC$50);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PUBLIC$50);
                }
                target.setBooleanValue(xpublic);
            }
        }
        
        /**
         * Sets (as xml) the "public" attribute
         */
        public void xsetPublic(org.apache.xmlbeans.XmlBoolean xpublic)
        {
            // XmlBoolean form of setPublic, with the same find-or-add order under the lock.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PUBLIC$50);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(PUBLIC$50);
                }
                target.set(xpublic);
            }
        }
        
        /**
         * Unsets the "public" attribute
         */
        public void unsetPublic()
        {
            // Removes the public attribute; afterwards getPublic reads false again and isSetPublic
            // returns false.
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_attribute(PUBLIC$50);
            }
        }
    }
}
