/*
 * Gives typed, thread-safe read and write access to an XML document whose root is a single
 * community-info element, using Apache XMLBeans. Every accessor works the same way: it takes the
 * document-wide monitor, checks that the object is still attached to its tree, then looks up a
 * child element or attribute in the backing store by its QName constant. The outer class handles
 * only the root element. The nested implementation maps ten child elements (booleans, strings and
 * a dateTime) plus a name attribute onto getters and setters, in plain-Java and XmlObject forms.
 * Setters create a missing node on first use and overwrite it afterwards.
 */
package com.bea.propagation.netuix.xmlbeans.communityInfo.impl;
/**
 * A document containing one community-info(@http://www.bea.com/netuix/management/inventory/schema/community-info/9.0) element.
 *
 * This is a complex type.
 */
public class CommunityInfoDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument
{
    /**
     * Kept fixed so that serialized instances stay readable after this class is recompiled,
     * provided the field layout stays the same.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is passed to the XMLBeans base class, which binds this instance to it. The
     * store hands out instances of these classes, as the casts on its lookups show, so callers do
     * not normally construct them directly.
     */
    public CommunityInfoDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Key for the root element. The namespace must match the incoming XML exactly, or
     * getCommunityInfo finds nothing and returns null even though the element appears to be
     * present.
     */
    private static final javax.xml.namespace.QName COMMUNITYINFO$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "community-info");
    
    
    /**
     * Gets the "community-info" element
     */
    public com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo getCommunityInfo()
    {
        // The monitor is shared by every object in the same document, so this lock serializes
        // access to the one backing store. Without it, a concurrent find and add could interleave
        // and create two elements where one was meant.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, for example after its
            // element was removed or replaced. It runs before any store access so that a stale
            // handle fails at once instead of reading a tree it no longer belongs to.
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo target = null;
            // Index 0 takes the first matching child only. A document that holds two
            // community-info roots exposes just the first one through this getter. The result is
            // the live object in the tree, so changes made through it change the document.
            target = (com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo)get_store().find_element_user(COMMUNITYINFO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "community-info" element
     */
    public void setCommunityInfo(com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo communityInfo)
    {
        // The XMLBeans helper does this under the same monitor. In singleton mode it reuses the
        // element at index 0 if one exists or adds one if not, then copies the argument's content
        // into it. Calling it twice therefore leaves one element, not two.
        generatedSetterHelperImpl(communityInfo, COMMUNITYINFO$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "community-info" element
     */
    public com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo addNewCommunityInfo()
    {
        // Unlike setCommunityInfo, this never looks for an existing element. If one is already
        // present, a second is appended, and getCommunityInfo keeps returning the first one, not
        // the new one.
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo target = null;
            // The returned object is empty and already attached to the document. The caller fills
            // it in through its setters; nothing needs to be set back on the document afterwards.
            target = (com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo)get_store().add_element_user(COMMUNITYINFO$0);
            return target;
        }
    }
    /**
     * An XML community-info(@http://www.bea.com/netuix/management/inventory/schema/community-info/9.0).
     *
     * This is a complex type.
     */
    public static class CommunityInfoImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.communityInfo.CommunityInfoDocument.CommunityInfo
    {
        /**
         * Kept fixed for the same serialization reason as the outer class's field.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * The schema type passed here is the anonymous type of the community-info element. The
         * store builds instances when the outer getCommunityInfo or addNewCommunityInfo reaches
         * this element.
         */
        public CommunityInfoImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The element-name constants below are the only lookup keys used by the accessors. Each
         * pair of get/set methods relies on its own constant, so a wrong namespace or local name
         * silently makes getters report absence and makes setters write a new, differently named
         * element.
         */
        private static final javax.xml.namespace.QName ATTRISACTIVE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_IS_ACTIVE");
        private static final javax.xml.namespace.QName ATTRISPUBLIC$2 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_IS_PUBLIC");
        private static final javax.xml.namespace.QName ATTRISACCESSTRACKINGENABLED$4 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_IS_ACCESS_TRACKING_ENABLED");
        private static final javax.xml.namespace.QName ATTRISPERSONALPAGESENABLED$6 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_IS_PERSONAL_PAGES_ENABLED");
        private static final javax.xml.namespace.QName ATTRISSELFREGENABLED$8 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_IS_SELF_REG_ENABLED");
        private static final javax.xml.namespace.QName ATTRISGLOBAL$10 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_IS_GLOBAL");
        private static final javax.xml.namespace.QName ATTRCALLBACKCLASSNAME$12 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_CALLBACK_CLASS_NAME");
        private static final javax.xml.namespace.QName ATTRSELFREGURI$14 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_SELF_REG_URI");
        private static final javax.xml.namespace.QName ATTRDEACTIVATEDURI$16 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_DEACTIVATED_URI");
        private static final javax.xml.namespace.QName ATTREXPIRATIONDATE$18 = 
            new javax.xml.namespace.QName("http://www.bea.com/netuix/management/inventory/schema/community-info/9.0", "ATTR_EXPIRATION_DATE");
        /**
         * Key for the name attribute. It is used only with the attribute calls of the store, never
         * with the element calls, so it cannot collide with a child element of the same local
         * name.
         */
        private static final javax.xml.namespace.QName NAME$20 = 
            new javax.xml.namespace.QName("", "name");
        
        
        /**
         * Gets the "ATTR_IS_ACTIVE" element
         */
        public boolean getATTRISACTIVE()
        {
            // Same monitor and orphan check as every other accessor here. The read and the
            // conversion below happen under one lock, so a concurrent setter cannot change the
            // text between the lookup and getBooleanValue.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISACTIVE$0, 0);
                if (target == null)
                {
                    // A missing element is reported as false, the same as an element holding
                    // false. Callers that need to tell the two apart must use xgetATTRISACTIVE,
                    // which returns null in the missing case.
                    return false;
                }
                // Converts the element's text using XMLBeans' xs:boolean rules, so the lexical
                // forms "1" and "true" both give true.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_IS_ACTIVE" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRISACTIVE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISACTIVE$0, 0);
                // Returns the live XmlBoolean in the tree, or null when the element is missing.
                // Setting a value on the returned object writes straight into the document.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_IS_ACTIVE" element
         */
        public void setATTRISACTIVE(boolean attrisactive)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find-then-add keeps at most one element per setter. The first call creates the
                // element and later calls reuse it. For example, setATTRISACTIVE(true) followed by
                // setATTRISACTIVE(false) leaves a single element holding false.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISACTIVE$0, 0);
                if (target == null)
                {
                    // Only reached on the first write. add_element_user attaches a new empty
                    // child, which the next statement fills in.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRISACTIVE$0);
                }
                target.setBooleanValue(attrisactive);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_IS_ACTIVE" element
         */
        public void xsetATTRISACTIVE(org.apache.xmlbeans.XmlBoolean attrisactive)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // The xset variant follows the same find-or-add path as the plain setter but takes
                // an XmlBoolean instead of a Java primitive.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISACTIVE$0, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRISACTIVE$0);
                }
                // Copies the argument's value into the element in this document. The argument
                // itself is not inserted, so later changes to it do not affect this document.
                target.set(attrisactive);
            }
        }
        
        /**
         * Gets the "ATTR_IS_PUBLIC" element
         */
        public boolean getATTRISPUBLIC()
        {
            // Behaves exactly like getATTRISACTIVE but keyed by ATTRISPUBLIC$2. The lookup and
            // conversion share one locked section.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISPUBLIC$2, 0);
                if (target == null)
                {
                    // An absent ATTR_IS_PUBLIC reads as false. No isSet or unset method exists for
                    // this element, so xgetATTRISPUBLIC returning null is the only way to detect
                    // absence.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_IS_PUBLIC" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRISPUBLIC()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISPUBLIC$2, 0);
                // Null here means the element is absent. A non-null result is attached to the
                // document and reflects later setter calls.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_IS_PUBLIC" element
         */
        public void setATTRISPUBLIC(boolean attrispublic)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Only the first ATTR_IS_PUBLIC child is ever updated. If a parsed document
                // carried duplicates, the later ones keep their old values.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISPUBLIC$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRISPUBLIC$2);
                }
                target.setBooleanValue(attrispublic);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_IS_PUBLIC" element
         */
        public void xsetATTRISPUBLIC(org.apache.xmlbeans.XmlBoolean attrispublic)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Same lookup as setATTRISPUBLIC, so both setter forms write to the same single
                // element.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISPUBLIC$2, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRISPUBLIC$2);
                }
                target.set(attrispublic);
            }
        }
        
        /**
         * Gets the "ATTR_IS_ACCESS_TRACKING_ENABLED" element
         */
        public boolean getATTRISACCESSTRACKINGENABLED()
        {
            // Read path for ATTR_IS_ACCESS_TRACKING_ENABLED: first matching child, text converted
            // to boolean, false when missing.
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISACCESSTRACKINGENABLED$4, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_IS_ACCESS_TRACKING_ENABLED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRISACCESSTRACKINGENABLED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISACCESSTRACKINGENABLED$4, 0);
                // The store returns the element typed as XmlBoolean, so the cast holds for a
                // document that matches the schema.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_IS_ACCESS_TRACKING_ENABLED" element
         */
        public void setATTRISACCESSTRACKINGENABLED(boolean attrisaccesstrackingenabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Once created, this element is never removed by anything in this class. Writing
                // false keeps it present with false, rather than deleting it.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISACCESSTRACKINGENABLED$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRISACCESSTRACKINGENABLED$4);
                }
                target.setBooleanValue(attrisaccesstrackingenabled);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_IS_ACCESS_TRACKING_ENABLED" element
         */
        public void xsetATTRISACCESSTRACKINGENABLED(org.apache.xmlbeans.XmlBoolean attrisaccesstrackingenabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Looks up index 0 before deciding whether to add, so repeated xset calls
                // overwrite instead of appending.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISACCESSTRACKINGENABLED$4, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRISACCESSTRACKINGENABLED$4);
                }
                target.set(attrisaccesstrackingenabled);
            }
        }
        
        /**
         * Gets the "ATTR_IS_PERSONAL_PAGES_ENABLED" element
         */
        public boolean getATTRISPERSONALPAGESENABLED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // ATTR_IS_PERSONAL_PAGES_ENABLED follows the same missing-means-false rule as the
                // other boolean elements.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISPERSONALPAGESENABLED$6, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_IS_PERSONAL_PAGES_ENABLED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRISPERSONALPAGESENABLED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Returns null when no ATTR_IS_PERSONAL_PAGES_ENABLED child exists. Otherwise it
                // returns the first one as a live object.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISPERSONALPAGESENABLED$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_IS_PERSONAL_PAGES_ENABLED" element
         */
        public void setATTRISPERSONALPAGESENABLED(boolean attrispersonalpagesenabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The element is created lazily, so a freshly added community-info has none of
                // these children until a setter runs.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISPERSONALPAGESENABLED$6, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRISPERSONALPAGESENABLED$6);
                }
                target.setBooleanValue(attrispersonalpagesenabled);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_IS_PERSONAL_PAGES_ENABLED" element
         */
        public void xsetATTRISPERSONALPAGESENABLED(org.apache.xmlbeans.XmlBoolean attrispersonalpagesenabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Find-or-add under the lock, then copy the XmlBoolean's value in.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISPERSONALPAGESENABLED$6, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRISPERSONALPAGESENABLED$6);
                }
                target.set(attrispersonalpagesenabled);
            }
        }
        
        /**
         * Gets the "ATTR_IS_SELF_REG_ENABLED" element
         */
        public boolean getATTRISSELFREGENABLED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // ATTR_IS_SELF_REG_ENABLED read: first child only, false when missing.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISSELFREGENABLED$8, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_IS_SELF_REG_ENABLED" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRISSELFREGENABLED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // The XML-typed getter is the form to use when the caller must tell an absent flag
                // apart from an explicit false.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISSELFREGENABLED$8, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_IS_SELF_REG_ENABLED" element
         */
        public void setATTRISSELFREGENABLED(boolean attrisselfregenabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Creating and updating happen in one synchronized block, so two threads setting
                // this flag at once still end up with a single element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISSELFREGENABLED$8, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRISSELFREGENABLED$8);
                }
                target.setBooleanValue(attrisselfregenabled);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_IS_SELF_REG_ENABLED" element
         */
        public void xsetATTRISSELFREGENABLED(org.apache.xmlbeans.XmlBoolean attrisselfregenabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // Same single-element rule as setATTRISSELFREGENABLED. Both forms share the key
                // ATTRISSELFREGENABLED$8.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISSELFREGENABLED$8, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRISSELFREGENABLED$8);
                }
                target.set(attrisselfregenabled);
            }
        }
        
        /**
         * Gets the "ATTR_IS_GLOBAL" element
         */
        public boolean getATTRISGLOBAL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // ATTR_IS_GLOBAL is the last of the six boolean children. It uses the same
                // missing-means-false getter.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISGLOBAL$10, 0);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_IS_GLOBAL" element
         */
        public org.apache.xmlbeans.XmlBoolean xgetATTRISGLOBAL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISGLOBAL$10, 0);
                // Returns the live first ATTR_IS_GLOBAL element, or null.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_IS_GLOBAL" element
         */
        public void setATTRISGLOBAL(boolean attrisglobal)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Overwrites the first ATTR_IS_GLOBAL element if present. Otherwise it appends
                // one, which then becomes index 0 for every later call.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRISGLOBAL$10, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRISGLOBAL$10);
                }
                target.setBooleanValue(attrisglobal);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_IS_GLOBAL" element
         */
        public void xsetATTRISGLOBAL(org.apache.xmlbeans.XmlBoolean attrisglobal)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                // XML-typed write for ATTR_IS_GLOBAL, going through the same lookup as the plain
                // setter.
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ATTRISGLOBAL$10, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ATTRISGLOBAL$10);
                }
                target.set(attrisglobal);
            }
        }
        
        /**
         * Gets the "ATTR_CALLBACK_CLASS_NAME" element
         */
        public java.lang.String getATTRCALLBACKCLASSNAME()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The string elements differ from the booleans only in their absent value. They
                // return null rather than false, so a null result here always means the element is
                // missing.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCALLBACKCLASSNAME$12, 0);
                if (target == null)
                {
                    return null;
                }
                // Returns the element's text content as a Java String.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_CALLBACK_CLASS_NAME" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRCALLBACKCLASSNAME()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRCALLBACKCLASSNAME$12, 0);
                // The XmlString is the live element in the document, or null if
                // ATTR_CALLBACK_CLASS_NAME has never been written.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_CALLBACK_CLASS_NAME" element
         */
        public void setATTRCALLBACKCLASSNAME(java.lang.String attrcallbackclassname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses the first ATTR_CALLBACK_CLASS_NAME child if there is one, so repeated
                // calls replace the text instead of adding siblings.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRCALLBACKCLASSNAME$12, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRCALLBACKCLASSNAME$12);
                }
                // The string is stored as the element's text. Turning it into anything further is
                // left to code outside this class.
                target.setStringValue(attrcallbackclassname);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_CALLBACK_CLASS_NAME" element
         */
        public void xsetATTRCALLBACKCLASSNAME(org.apache.xmlbeans.XmlString attrcallbackclassname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // XML-typed write, copying the given XmlString's value into the element found or
                // created here.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRCALLBACKCLASSNAME$12, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRCALLBACKCLASSNAME$12);
                }
                target.set(attrcallbackclassname);
            }
        }
        
        /**
         * Gets the "ATTR_SELF_REG_URI" element
         */
        public java.lang.String getATTRSELFREGURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // ATTR_SELF_REG_URI is read as plain text. Nothing here parses or checks it as a
                // URI, so any string stored in the element comes back unchanged.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRSELFREGURI$14, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_SELF_REG_URI" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRSELFREGURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRSELFREGURI$14, 0);
                // Null when the element is missing. Otherwise it is the attached XmlString.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_SELF_REG_URI" element
         */
        public void setATTRSELFREGURI(java.lang.String attrselfreguri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Like the other setters, this creates the element on first use and overwrites it
                // afterwards. No method in this class removes it again.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRSELFREGURI$14, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRSELFREGURI$14);
                }
                target.setStringValue(attrselfreguri);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_SELF_REG_URI" element
         */
        public void xsetATTRSELFREGURI(org.apache.xmlbeans.XmlString attrselfreguri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Both setter forms for ATTR_SELF_REG_URI share the key ATTRSELFREGURI$14 and so
                // always touch the same element.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRSELFREGURI$14, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRSELFREGURI$14);
                }
                target.set(attrselfreguri);
            }
        }
        
        /**
         * Gets the "ATTR_DEACTIVATED_URI" element
         */
        public java.lang.String getATTRDEACTIVATEDURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // ATTR_DEACTIVATED_URI: text of the first matching child, or null when there is
                // none.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEACTIVATEDURI$16, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DEACTIVATED_URI" element
         */
        public org.apache.xmlbeans.XmlString xgetATTRDEACTIVATEDURI()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the first ATTR_DEACTIVATED_URI as a live XmlString, or null.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDEACTIVATEDURI$16, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEACTIVATED_URI" element
         */
        public void setATTRDEACTIVATEDURI(java.lang.String attrdeactivateduri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find-or-add keeps exactly one ATTR_DEACTIVATED_URI after the first write.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTRDEACTIVATEDURI$16, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTRDEACTIVATEDURI$16);
                }
                target.setStringValue(attrdeactivateduri);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DEACTIVATED_URI" element
         */
        public void xsetATTRDEACTIVATEDURI(org.apache.xmlbeans.XmlString attrdeactivateduri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // XML-typed variant of setATTRDEACTIVATEDURI, with the same single-element
                // behaviour.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(ATTRDEACTIVATEDURI$16, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(ATTRDEACTIVATEDURI$16);
                }
                target.set(attrdeactivateduri);
            }
        }
        
        /**
         * Gets the "ATTR_EXPIRATION_DATE" element
         */
        public java.util.Calendar getATTREXPIRATIONDATE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // ATTR_EXPIRATION_DATE is the only child element with isSet and unset methods.
                // Unlike the other children, it can be removed again through this class.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTREXPIRATIONDATE$18, 0);
                if (target == null)
                {
                    return null;
                }
                // Parses the xs:dateTime text into a Calendar. Null is returned only when the
                // element is missing.
                return target.getCalendarValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_EXPIRATION_DATE" element
         */
        public org.apache.xmlbeans.XmlDateTime xgetATTREXPIRATIONDATE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlDateTime target = null;
                target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(ATTREXPIRATIONDATE$18, 0);
                // Returns the element typed as XmlDateTime. This gives access to the lexical value
                // without building a Calendar.
                return target;
            }
        }
        
        /**
         * True if has "ATTR_EXPIRATION_DATE" element
         */
        public boolean isSetATTREXPIRATIONDATE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts every ATTR_EXPIRATION_DATE child, not just the first. With two children
                // present this returns true, and it still returns true after one unset call,
                // because the count drops from 2 to 1.
                return get_store().count_elements(ATTREXPIRATIONDATE$18) != 0;
            }
        }
        
        /**
         * Sets the "ATTR_EXPIRATION_DATE" element
         */
        public void setATTREXPIRATIONDATE(java.util.Calendar attrexpirationdate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reuses index 0 if present, so setting a new date replaces the old one instead of
                // adding a second element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ATTREXPIRATIONDATE$18, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ATTREXPIRATIONDATE$18);
                }
                // The Calendar is written as the element's dateTime text, overwriting any earlier
                // value.
                target.setCalendarValue(attrexpirationdate);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_EXPIRATION_DATE" element
         */
        public void xsetATTREXPIRATIONDATE(org.apache.xmlbeans.XmlDateTime attrexpirationdate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlDateTime target = null;
                // Finds or creates the element, then copies the XmlDateTime's value in.
                target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(ATTREXPIRATIONDATE$18, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlDateTime)get_store().add_element_user(ATTREXPIRATIONDATE$18);
                }
                target.set(attrexpirationdate);
            }
        }
        
        /**
         * Unsets the "ATTR_EXPIRATION_DATE" element
         */
        public void unsetATTREXPIRATIONDATE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first ATTR_EXPIRATION_DATE. If a parsed document held two, the
                // second then becomes index 0, and getATTREXPIRATIONDATE returns its date instead
                // of null.
                get_store().remove_element(ATTREXPIRATIONDATE$18, 0);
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
                // Attributes are looked up by name alone, with no index. An element can carry at
                // most one attribute of a given name, so there is never more than one to choose
                // from.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$20);
                if (target == null)
                {
                    // Null means the name attribute is absent. isSetName gives the same answer as
                    // this null check.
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
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$20);
                // Returns the live attribute value, or null when the attribute is not on the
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
                // Presence is tested by lookup, not by count, which is enough because an attribute
                // cannot repeat on one element.
                return get_store().find_attribute_user(NAME$20) != null;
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
                // Find-or-add for the attribute mirrors the element setters. The attribute is
                // created on first set and overwritten afterwards.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$20);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$20);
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
                // XML-typed variant that copies the given XmlString's value into the name
                // attribute.
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$20);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$20);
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
                // Drops the name attribute so that getName returns null and isSetName returns
                // false until a setter adds it again.
                get_store().remove_attribute(NAME$20);
            }
        }
    }
}
