/*
 * Binds a desktop XML document to typed Java accessors. The outer class reads, replaces or appends
 * the root desktop element, and the nested DesktopImpl exposes that element's child elements and
 * attributes. Every accessor takes the object's monitor and calls check_orphaned before it works
 * on the XmlBeans store. Nodes are located by the QName constants, and no values are cached in
 * fields, so each read reflects the current tree. Child elements live in the desktop-instance
 * namespace and are looked up at index 0, while name, custom and username are unqualified
 * attributes that can be tested and removed.
 */
package com.bea.propagation.netuix.xmlbeans.desktopInstance.impl;
/**
 * A document containing one desktop(@http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0) element.
 *
 * This is a complex type.
 */
public class DesktopDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * XmlBeans calls this with the document's schema type, which is passed up unchanged to
     * XmlComplexContentImpl so that this object is bound to that type.
     */
    public DesktopDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every lookup and insertion in the outer class uses this root element name, so changing its
     * namespace URI or local name changes which element the accessors can see.
     */
    private static final javax.xml.namespace.QName DESKTOP$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "desktop");
    
    
    /**
     * Gets the "desktop" element
     */
    public com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop getDesktop()
    {
        // The monitor is the lock shared with the backing store, so the lookup cannot interleave
        // with edits made through other objects in the same document.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, so no store access
            // happens on a stale node.
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop target = null;
            // Index 0 selects the first desktop child. If addNewDesktop appended more than one,
            // only the first is ever returned here.
            target = (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop)get_store().find_element_user(DESKTOP$0, 0);
            // A missing element gives null rather than an exception, so callers must check the
            // result before using it.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "desktop" element
     */
    public void setDesktop(com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop desktop)
    {
        // The singleton helper reuses the first existing desktop element or creates one if there
        // is none, then writes the argument's content into it. Repeated calls therefore never add
        // a second root element.
        generatedSetterHelperImpl(desktop, DESKTOP$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "desktop" element
     */
    public com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop addNewDesktop()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop target = null;
            // Appends unconditionally. Calling this when a desktop element already exists produces
            // a second one, while getDesktop keeps returning the first. The returned object is the
            // new, empty element for the caller to fill in.
            target = (com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop)get_store().add_element_user(DESKTOP$0);
            return target;
        }
    }
    /**
     * An XML desktop(@http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0).
     *
     * This is a complex type.
     */
    public static class DesktopImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.desktopInstance.DesktopDocument.Desktop
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * XmlBeans creates this when a desktop element is parsed or added. All of its state lives
         * in the backing store rather than in fields of this class.
         */
        public DesktopImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * All seven child element names share the desktop-instance namespace, so the accessors
         * find an element only when the XML uses exactly this namespace URI.
         */
        private static final javax.xml.namespace.QName ATTRDESKTOPPATH$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "ATTR_DESKTOP_PATH");
        private static final javax.xml.namespace.QName ATTRPORTALPATH$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "ATTR_PORTALPATH");
        private static final javax.xml.namespace.QName ATTRWEBAPP$4 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "ATTR_WEBAPP");
        private static final javax.xml.namespace.QName ATTRMARKUPDEFN$6 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "ATTR_MARKUP_DEFN");
        private static final javax.xml.namespace.QName ATTRLAFLABEL$8 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "ATTR_LAF_LABEL");
        private static final javax.xml.namespace.QName ATTRSHELLLABEL$10 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "ATTR_SHELL_LABEL");
        private static final javax.xml.namespace.QName ATTRINSTANCETITLE$12 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0", "ATTR_INSTANCE_TITLE");
        /**
         * The three attribute names use the empty namespace, so they match unprefixed attributes
         * on the desktop element, unlike the qualified child elements above.
         */
        private static final javax.xml.namespace.QName NAME$14 = 
            new javax.xml.namespace.QName("", "name");
        private static final javax.xml.namespace.QName CUSTOM$16 = 
            new javax.xml.namespace.QName("", "custom");
        private static final javax.xml.namespace.QName USERNAME$18 = 
            new javax.xml.namespace.QName("", "username");
        
        
        /**
         * Gets the "ATTR_DESKTOP_PATH" element
         */
        public java.lang.String getATTRDESKTOPPATH()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The first ATTR_DESKTOP_PATH child is cast to SimpleValue so that its text can be
                // read without depending on its concrete XmlBeans class.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
                // A missing element yields null, while an element that is present with no text
                // yields an empty string, so the two cases stay distinguishable.
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DESKTOP_PATH" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRDESKTOPPATH()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
                // Returns the live typed node, so edits made through it go straight into this
                // document. The result is null when the element is absent.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DESKTOP_PATH" element
         */
        public void setATTRDESKTOPPATH(java.lang.String attrdesktoppath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
                // Create on demand: the first call adds the element, and later calls overwrite the
                // text of that same first element, so repeated sets never create duplicates.
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRDESKTOPPATH$0);
                }
                target.setStringValue(attrdesktoppath);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DESKTOP_PATH" element
         */
        public void xsetATTRDESKTOPPATH(org.apache.xmlbeans.XmlString attrdesktoppath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRDESKTOPPATH$0);
                }
                // The given XmlString's value is written into the node found or created above, so
                // the argument itself is not inserted into this tree.
                target.set(attrdesktoppath);
            }
        }
        
        /**
         * Gets the "ATTR_PORTALPATH" element
         */
        public java.lang.String getATTRPORTALPATH()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Uses the same first-match lookup as ATTR_DESKTOP_PATH and differs only in the
                // QName. A null result means no ATTR_PORTALPATH child exists.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRPORTALPATH$2, 0);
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
        public org.apache.xmlbeans.XmlString xgetATTRPORTALPATH()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRPORTALPATH$2, 0);
                // The result is null when the element is absent, so a caller that goes on to call
                // set on it must check first or use xsetATTRPORTALPATH.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_PORTALPATH" element
         */
        public void setATTRPORTALPATH(java.lang.String attrportalpath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRPORTALPATH$2, 0);
                if (target == null)
                {
                    // This branch is reached only when no ATTR_PORTALPATH child exists. If several
                    // exist, the lookup above picks the first and the others are left untouched.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRPORTALPATH$2);
                }
                target.setStringValue(attrportalpath);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_PORTALPATH" element
         */
        public void xsetATTRPORTALPATH(org.apache.xmlbeans.XmlString attrportalpath)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRPORTALPATH$2, 0);
                if (target == null)
                {
                    // Added only on first use, so after any xset call exactly one ATTR_PORTALPATH
                    // is guaranteed to exist, though others from parsed input may remain.
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRPORTALPATH$2);
                }
                target.set(attrportalpath);
            }
        }
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        public java.lang.String getATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // ATTR_WEBAPP is read as plain text from the first matching child. Absence gives
                // null, just as for the other string elements.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWEBAPP$4, 0);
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
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWEBAPP$4, 0);
                // The returned XmlString stays attached to this desktop, and reading it reflects
                // any later setATTRWEBAPP call on the same node.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WEBAPP" element
         */
        public void setATTRWEBAPP(java.lang.String attrwebapp)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null)
                {
                    // When the element is missing it is appended after any existing children, so
                    // in serialized output it follows whatever elements were already present.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRWEBAPP$4);
                }
                target.setStringValue(attrwebapp);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        public void xsetATTRWEBAPP(org.apache.xmlbeans.XmlString attrwebapp)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRWEBAPP$4);
                }
                // Writes the value of the supplied XmlString into the stored node. Later changes
                // to the argument do not affect this document.
                target.set(attrwebapp);
            }
        }
        
        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        public com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef getATTRMARKUPDEFN()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef target = null;
                // ATTR_MARKUP_DEFN is a complex MarkupDef element, so the node itself is returned
                // rather than its text. The result is null when it is absent.
                target = (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef)get_store().find_element_user(ATTRMARKUPDEFN$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_MARKUP_DEFN" element
         */
        public void setATTRMARKUPDEFN(com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef attrmarkupdefn)
        {
            // Like setDesktop, this overwrites the first existing ATTR_MARKUP_DEFN with the
            // argument's content or creates one, so at most one node is affected.
            generatedSetterHelperImpl(attrmarkupdefn, ATTRMARKUPDEFN$6, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "ATTR_MARKUP_DEFN" element
         */
        public com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef addNewATTRMARKUPDEFN()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef target = null;
                // Appends without looking for an existing element. After an earlier set or parse
                // there can be two, and getATTRMARKUPDEFN still returns the first.
                target = (com.bea.propagation.netuix.xmlbeans.desktopInstance.MarkupDef)get_store().add_element_user(ATTRMARKUPDEFN$6);
                return target;
            }
        }
        
        /**
         * Gets the "ATTR_LAF_LABEL" element
         */
        public java.lang.String getATTRLAFLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The ATTR_LAF_LABEL text comes from the first matching child. Null signals that
                // the element is absent, not that its text is empty.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRLAFLABEL$8, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_LAF_LABEL" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRLAFLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRLAFLABEL$8, 0);
                // Gives typed access to the same node that getATTRLAFLABEL reads, or null if no
                // ATTR_LAF_LABEL child exists.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_LAF_LABEL" element
         */
        public void setATTRLAFLABEL(java.lang.String attrlaflabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRLAFLABEL$8, 0);
                if (target == null)
                {
                    // The element is created only when the lookup found none, which keeps a single
                    // ATTR_LAF_LABEL under normal use of this setter.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRLAFLABEL$8);
                }
                target.setStringValue(attrlaflabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_LAF_LABEL" element
         */
        public void xsetATTRLAFLABEL(org.apache.xmlbeans.XmlString attrlaflabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRLAFLABEL$8, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRLAFLABEL$8);
                }
                // Overwrites the node's content with the argument's value. The stored node object
                // stays the same, so references from xgetATTRLAFLABEL remain valid.
                target.set(attrlaflabel);
            }
        }
        
        /**
         * Gets the "ATTR_SHELL_LABEL" element
         */
        public java.lang.String getATTRSHELLLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The ATTR_SHELL_LABEL lookup follows the same index-0 rule, so if the input
                // contains duplicates, only the first one is visible here.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRSHELLLABEL$10, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_SHELL_LABEL" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRSHELLLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRSHELLLABEL$10, 0);
                // The result is null when ATTR_SHELL_LABEL is absent. Otherwise it is the live
                // node shared with the string getter and setter.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_SHELL_LABEL" element
         */
        public void setATTRSHELLLABEL(java.lang.String attrshelllabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRSHELLLABEL$10, 0);
                if (target == null)
                {
                    // Appended on the first set. Later calls reuse the first ATTR_SHELL_LABEL
                    // found, so the element count does not grow.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRSHELLLABEL$10);
                }
                target.setStringValue(attrshelllabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_SHELL_LABEL" element
         */
        public void xsetATTRSHELLLABEL(org.apache.xmlbeans.XmlString attrshelllabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRSHELLLABEL$10, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRSHELLLABEL$10);
                }
                // Copies the supplied XmlString's value into the ATTR_SHELL_LABEL node found or
                // created just above.
                target.set(attrshelllabel);
            }
        }
        
        /**
         * Gets the "ATTR_INSTANCE_TITLE" element
         */
        public java.lang.String getATTRINSTANCETITLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The ATTR_INSTANCE_TITLE text is taken from the first matching child. When there
                // is none, the method returns null instead of a default title.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRINSTANCETITLE$12, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_INSTANCE_TITLE" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRINSTANCETITLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRINSTANCETITLE$12, 0);
                // The returned node is attached to this desktop. Null means the
                // ATTR_INSTANCE_TITLE element does not exist yet.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_INSTANCE_TITLE" element
         */
        public void setATTRINSTANCETITLE(java.lang.String attrinstancetitle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRINSTANCETITLE$12, 0);
                if (target == null)
                {
                    // Reached only when no title element exists. After this line target is never
                    // null, so the setStringValue call below always has a node.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRINSTANCETITLE$12);
                }
                target.setStringValue(attrinstancetitle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_INSTANCE_TITLE" element
         */
        public void xsetATTRINSTANCETITLE(org.apache.xmlbeans.XmlString attrinstancetitle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRINSTANCETITLE$12, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRINSTANCETITLE$12);
                }
                // The argument's value, not the argument object, ends up in the tree, so the
                // caller may keep reusing its XmlString.
                target.set(attrinstancetitle);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public java.lang.String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Attributes are looked up without an index because an element can carry a given
                // attribute only once.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$14);
                if (target == null)
                {
                    // An absent name attribute reads as null. Use isSetName to test for presence
                    // without reading the value.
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
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$14);
                // Returns the live attribute node, or null when name is not present on the
                // element.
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
                // This checks presence only. An attribute that is present with an empty value
                // still counts as set.
                return get_store().find_attribute_user(NAME$14) != null;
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
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$14);
                if (target == null)
                {
                    // The attribute is created on the first set, and later sets overwrite its
                    // value in place.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$14);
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
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$14);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$14);
                }
                // Writes the XmlString's value into the name attribute found or created above.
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
                // After removal, isSetName returns false and getName returns null until the
                // attribute is set again.
                get_store().remove_attribute(NAME$14);
            }
        }
        
        /**
         * Gets the "custom" attribute
         */
        public boolean getCustom()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CUSTOM$16);
                // An absent custom attribute reads as false, so getCustom cannot tell a missing
                // attribute from custom="false". Use isSetCustom to tell them apart.
                if (target == null)
                {
                    return false;
                }
                // getBooleanValue follows xsd:boolean, so the lexical values true and 1 both give
                // true, and false and 0 both give false.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "custom" attribute
         */
        public org.apache.xmlbeans.XmlBoolean xgetCustom()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CUSTOM$16);
                // Returns the typed attribute node, or null when custom is absent. Unlike
                // getCustom, this method does not fall back to false.
                return target;
            }
        }
        
        /**
         * True if has "custom" attribute
         */
        public boolean isSetCustom()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Only presence matters here. For example, custom="false" makes isSetCustom true
                // while getCustom returns false.
                return get_store().find_attribute_user(CUSTOM$16) != null;
            }
        }
        
        /**
         * Sets the "custom" attribute
         */
        public void setCustom(boolean custom)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CUSTOM$16);
                if (target == null)
                {
                    // Added on first use, so setCustom(false) still creates the attribute and
                    // makes isSetCustom return true.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(CUSTOM$16);
                }
                // setBooleanValue writes the canonical form, so setCustom(true) stores the text
                // true.
                target.setBooleanValue(custom);
            }
        }
        
        /**
         * Sets (as xml) the "custom" attribute
         */
        public void xsetCustom(org.apache.xmlbeans.XmlBoolean custom)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(CUSTOM$16);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(CUSTOM$16);
                }
                // Writes the given XmlBoolean's value into the custom attribute found or created
                // above.
                target.set(custom);
            }
        }
        
        /**
         * Unsets the "custom" attribute
         */
        public void unsetCustom()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getCustom falls back to false, the same result as before the
                // attribute was ever set.
                get_store().remove_attribute(CUSTOM$16);
            }
        }
        
        /**
         * Gets the "username" attribute
         */
        public java.lang.String getUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The username attribute, like name, is read as text, and null means the attribute
                // is absent.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USERNAME$18);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "username" attribute
         */
        public org.apache.xmlbeans.XmlString xgetUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(USERNAME$18);
                // Returns the live username attribute node, or null when the attribute is absent.
                return target;
            }
        }
        
        /**
         * True if has "username" attribute
         */
        public boolean isSetUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Returns true whenever the attribute exists, including when its value is empty.
                return get_store().find_attribute_user(USERNAME$18) != null;
            }
        }
        
        /**
         * Sets the "username" attribute
         */
        public void setUsername(java.lang.String username)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(USERNAME$18);
                if (target == null)
                {
                    // Creates the attribute only if it is absent, so setUsername never produces a
                    // duplicate attribute.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(USERNAME$18);
                }
                target.setStringValue(username);
            }
        }
        
        /**
         * Sets (as xml) the "username" attribute
         */
        public void xsetUsername(org.apache.xmlbeans.XmlString username)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(USERNAME$18);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(USERNAME$18);
                }
                // Copies the supplied XmlString's value into the username attribute node.
                target.set(username);
            }
        }
        
        /**
         * Unsets the "username" attribute
         */
        public void unsetUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the attribute entirely, so getUsername returns null afterwards rather
                // than an empty string.
                get_store().remove_attribute(USERNAME$18);
            }
        }
    }
}
