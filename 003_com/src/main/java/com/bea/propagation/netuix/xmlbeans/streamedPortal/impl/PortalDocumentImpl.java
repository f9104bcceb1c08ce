/*
 * Backs the portal document and its portal element with objects that read and write a shared
 * XMLBeans store instead of holding fields of their own. Every accessor takes the store's monitor,
 * checks that the object is still attached, and then looks up a child element or attribute by its
 * qualified name. Getters return null when the item is absent. The string and XmlString setters
 * find the first matching child and append one only when none exists, so calling a setter again
 * overwrites the value instead of adding a duplicate. The three child elements share one schema
 * namespace, but the name attribute has an empty namespace.
 */
package com.bea.propagation.netuix.xmlbeans.streamedPortal.impl;

import com.bea.propagation.netuix.xmlbeans.streamedPortal.PortalDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML document containing one portal(portal) element.
 * <p/>
 * This is a complex type.
 */
public class PortalDocumentImpl extends XmlComplexContentImpl implements PortalDocument
{
    /**
     * Fixed serial version, so serialized instances stay readable while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Receives the schema type this instance is bound to; the base class keeps it for typing and
     * validating the content the store holds.
     */
    public PortalDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Store lookups match namespace and local name exactly, so this namespace must equal the
     * schema's target namespace or every lookup of the portal element returns nothing.
     */
    private static final QName PORTAL = new QName("http://www.bea.com/netuix/management/inventory/schema/streamed-portal/9.0", "portal");
    
    /**
     * Gets the "portal" element
     */
    public PortalDocument.Portal getPortal()
    {
        // The monitor is shared by the whole document tree, so threads that use different nodes of
        // the same document still take turns here.
        synchronized (monitor())
        {
            // Throws if this object has been cut off from its document, for example after its
            // element was removed or replaced, so a stale handle never reaches the store.
            check_orphaned();
            PortalDocument.Portal target = null;
            // Index 0 selects the first portal child; any later portal children are not reachable
            // through this getter.
            target = (PortalDocument.Portal) get_store().find_element_user(PORTAL, 0);
            // A missing portal element gives null, not an exception, so callers must test the
            // result.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "portal" element
     */
    public void setPortal(PortalDocument.Portal portal)
    {
        // Hands the find-or-add and copy steps to the base-class helper at index 0, instead of
        // spelling them out as the other setters do.
        generatedSetterHelperImpl(portal, PORTAL, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "portal" element
     */
    public PortalDocument.Portal addNewPortal()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PortalDocument.Portal target = null;
            // Appends a new empty child on each call, with no check for an existing one; calling
            // this twice leaves two portal elements, and getPortal then returns only the first.
            target = (PortalDocument.Portal) get_store().add_element_user(PORTAL);
            return target;
        }
    }

    /**
     * An XML portal element.
     *
     * This is a complex type.
     */
    public static class PortalImpl extends XmlComplexContentImpl implements PortalDocument.Portal
    {
        /**
         * Fixed serial version, for the same reason as on the enclosing document class.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Bound to the portal element's schema type, which the store uses when it creates and
         * types the child values below.
         */
        public PortalImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The three element names share the document's namespace; a name with a different
         * namespace would never match in the store.
         */
        private static final QName ATTRWEBAPP = new QName("http://www.bea.com/netuix/management/inventory/schema/streamed-portal/9.0", "ATTR_WEBAPP");
        private static final QName ATTRPORTALPATH = new QName("http://www.bea.com/netuix/management/inventory/schema/streamed-portal/9.0", "ATTR_PORTALPATH");
        private static final QName ATTRCONTENTURI = new QName("http://www.bea.com/netuix/management/inventory/schema/streamed-portal/9.0", "ATTR_CONTENT_URI");
        /**
         * An empty namespace matches an unqualified attribute, which is how an attribute written
         * without a prefix appears in XML.
         */
        private static final QName NAME = new QName("", "name");
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        public String getATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WEBAPP child only; extra occurrences in parsed input are
                // ignored.
                target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP, 0);
                if (target == null)
                {
                    return null;
                }
                // Returns the element's text as a Java string, so an empty element gives "" and an
                // absent one gives null.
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
                // Returns the live value bound to the store, so changing the returned XmlString
                // changes the document, and null means the element is absent.
                target = (XmlString) get_store().find_element_user(ATTRWEBAPP, 0);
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
                // Find first, then add only if missing, so the element appears at most once
                // through this setter even after repeated calls.
                target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRWEBAPP);
                }
                // Replaces the element's text with the given string.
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
                target = (XmlString) get_store().find_element_user(ATTRWEBAPP, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRWEBAPP);
                }
                // Copies the content of the given XmlString into the stored element; the argument
                // itself is not attached to this document.
                target.set(attrwebapp);
            }
        }
        
        /**
         * Gets the "ATTR_PORTALPATH" element
         */
        public String getATTRPORTALPATH()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Same lookup as the web-app getter, applied to the portal-path element.
                target = (SimpleValue) get_store().find_element_user(ATTRPORTALPATH, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_PORTALPATH" element
         */
        public XmlString xgetATTRPORTALPATH()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRPORTALPATH, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_PORTALPATH" element
         */
        public void setATTRPORTALPATH(String attrportalpath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRPORTALPATH, 0);
                if (target == null)
                {
                    // Creates the portal-path element on the first set only; later sets reuse it.
                    target = (SimpleValue) get_store().add_element_user(ATTRPORTALPATH);
                }
                target.setStringValue(attrportalpath);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_PORTALPATH" element
         */
        public void xsetATTRPORTALPATH(XmlString attrportalpath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRPORTALPATH, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRPORTALPATH);
                }
                target.set(attrportalpath);
            }
        }
        
        /**
         * Gets the "ATTR_CONTENT_URI" element
         */
        public String getATTRCONTENTURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // ATTR_CONTENT_URI is the only element here with isSet and unset methods, so it is
                // the optional one; expect null here when it is absent.
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRCONTENTURI, 0);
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
        public XmlString xgetATTRCONTENTURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRCONTENTURI, 0);
                return target;
            }
        }
        
        /**
         * True if has "ATTR_CONTENT_URI" element
         */
        public boolean isSetATTRCONTENTURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence is checked by counting matches, so any number of occurrences above zero
                // counts as set.
                return get_store().count_elements(ATTRCONTENTURI) != 0;
            }
        }
        
        /**
         * Sets the "ATTR_CONTENT_URI" element
         */
        public void setATTRCONTENTURI(String attrcontenturi)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRCONTENTURI, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRCONTENTURI);
                }
                target.setStringValue(attrcontenturi);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_CONTENT_URI" element
         */
        public void xsetATTRCONTENTURI(XmlString attrcontenturi)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRCONTENTURI, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRCONTENTURI);
                }
                target.set(attrcontenturi);
            }
        }
        
        /**
         * Unsets the "ATTR_CONTENT_URI" element
         */
        public void unsetATTRCONTENTURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first ATTR_CONTENT_URI child; check isSetATTRCONTENTURI first
                // when the element may be absent.
                get_store().remove_element(ATTRCONTENTURI, 0);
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
                // Attributes are unique per element, so this takes no index; a missing attribute
                // gives null.
                target = (SimpleValue) get_store().find_attribute_user(NAME);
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
                // Like the element xget methods, this returns the live attribute value or null,
                // and writes to it reach the document.
                target = (XmlString) get_store().find_attribute_user(NAME);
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
                // Presence is tested directly by the lookup, since an element cannot carry two
                // attributes with the same name.
                return get_store().find_attribute_user(NAME) != null;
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
                target = (SimpleValue) get_store().find_attribute_user(NAME);
                if (target == null)
                {
                    // Adds the attribute only when it is missing, then the next line sets its
                    // text.
                    target = (SimpleValue) get_store().add_attribute_user(NAME);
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
                target = (XmlString) get_store().find_attribute_user(NAME);
                if (target == null)
                {
                    target = (XmlString) get_store().add_attribute_user(NAME);
                }
                // Copies the given XmlString's value into the attribute, leaving the argument
                // detached.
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
                // Removes the name attribute from this element, after which getName and xgetName
                // return null and isSetName returns false.
                get_store().remove_attribute(NAME);
            }
        }
    }
}
