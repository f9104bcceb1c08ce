/*
 * Binds a portlet-instance XML document to Java objects: the outer type wraps one root "portlet"
 * element, and the nested type reads and writes that element's fourteen namespaced child elements
 * and its two unqualified attributes, "name" and "remote". Every accessor runs the same steps:
 * take the lock returned by monitor(), call check_orphaned(), then look up, add or remove nodes
 * through get_store(). Plain getters convert the first matching node to a Java value and return
 * null, false or 0 when it is absent. The x-prefixed getters return the typed XML object itself,
 * or null. Setters reuse the first existing node or append one when none exists.
 */
package com.bea.propagation.netuix.xmlbeans.portletInstance.impl;

import com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar;
import com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML document.
 */
public class PortletDocumentImpl extends XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument
{
    /**
     * Serialization version identifier; a different value makes Java serialization reject objects
     * written with this one.
     */
    private static final long serialVersionUID = 1L;
    
    public PortletDocumentImpl(SchemaType sType)
    {
        // The schema type passed in describes the root document, and the inherited constructor
        // binds this instance to it so store lookups follow that type's content rules.
        super(sType);
    }
    
    /**
     * Namespace URI and local name must both match the document exactly, or find_element_user
     * finds nothing and getPortlet returns null even when a portlet element is present.
     */
    private static final QName PORTLET$0 = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "portlet");
    
    
    /**
     * Gets the "portlet" element
     */
    public com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet getPortlet()
    {
        // Locks on monitor(), the lock the accessors here use for this object, so this read cannot
        // interleave with a write made through another accessor.
        synchronized (monitor())
        {
            // Fails if this object has been detached from its document, so a stale reference
            // cannot silently read data that no longer belongs to any tree.
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet target = null;
            // Index 0 takes only the first portlet child; the cast relies on the store holding a
            // Portlet-typed object for this element name.
            target = (com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet)get_store().find_element_user(PORTLET$0, 0);
            // A missing root element is reported as null and is not created here; callers that
            // need one use addNewPortlet instead.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "portlet" element
     */
    public void setPortlet(com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet portlet)
    {
        // Hands the whole write to the inherited helper with this element's QName and index 0, the
        // first portlet element. Unlike the other accessors here, no explicit lock or orphan check
        // appears in this method.
        generatedSetterHelperImpl(portlet, PORTLET$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "portlet" element
     */
    public com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet addNewPortlet()
    {
        // Same lock as getPortlet, so appending cannot race with a concurrent read of the first
        // portlet element.
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet target = null;
            // add_element_user appends a new, empty portlet element on each call and does not
            // check for an existing one, so two calls leave two portlet children while getPortlet
            // still returns only the first.
            target = (com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet)get_store().add_element_user(PORTLET$0);
            return target;
        }
    }
    /**
     * An XML portlet(@http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0).
     *
     * This is a complex type.
     */
    public static class PortletImpl extends XmlComplexContentImpl implements com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument.Portlet
    {
        /**
         * Serialization version identifier for the nested type, with the same effect as the outer
         * one.
         */
        private static final long serialVersionUID = 1L;
        
        public PortletImpl(SchemaType sType)
        {
            // Binds this instance to the schema type of the portlet element so the store knows
            // which child elements and attributes it may hold.
            super(sType);
        }
        
        /**
         * Every child-element QName below shares this namespace; if either the URI or the local
         * name differs from the document, that element's getter returns null, false or 0 as if it
         * were absent.
         */
        private static final QName ATTRDEFNLABEL$0 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_DEFN_LABEL");
        private static final QName ATTRWEBAPP$2 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WEBAPP");
        private static final QName ATTRINSTANCETYPE$4 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_INSTANCE_TYPE");
        private static final QName ATTRINSTANCELABEL$6 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_INSTANCE_LABEL");
        private static final QName ATTRDEFAULTMINIMISED$8 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_DEFAULT_MINIMISED");
        private static final QName ATTRTITLEBARORIENTATION$10 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_TITLEBAR_ORIENTATION");
        private static final QName ATTRTHEMELABEL$12 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_THEME_LABEL");
        private static final QName ATTRWSRPPORTLETHANDLE$14 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WSRP_PORTLET_HANDLE");
        private static final QName ATTRWSRPPRODUCERHANDLE$16 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WSRP_PRODUCER_HANDLE");
        private static final QName ATTRWSRPSTATECHANGEFLAG$18 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WSRP_STATE_CHANGE_FLAG");
        private static final QName ATTRWSRPREQUIRESURLTEMPLATES$20 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WSRP_REQUIRES_URL_TEMPLATES");
        private static final QName ATTRWSRPTEMPLATEINSESSION$22 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WSRP_TEMPLATE_IN_SESSION");
        private static final QName ATTRWSRPPRODUCEROFFERED$24 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WSRP_PRODUCER_OFFERED");
        private static final QName ATTRWSRPSTATE$26 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0", "ATTR_WSRP_STATE");
        /**
         * The empty namespace marks "name" and "remote" as unqualified attributes, so
         * find_attribute_user matches them only without a namespace prefix.
         */
        private static final QName NAME$28 = 
            new QName("", "name");
        private static final QName REMOTE$30 = 
            new QName("", "remote");
        
        
        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        public String getATTRDEFNLABEL()
        {
            synchronized (monitor())
            {
                // Each accessor in this type repeats this check before touching the store, so a
                // detached instance fails at once instead of reading or writing nothing.
                check_orphaned();
                SimpleValue target = null;
                // Only index 0 is read, so if the document holds several ATTR_DEFN_LABEL elements
                // the later ones are ignored by this getter.
                target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                if (target == null)
                {
                    // A missing element yields null, so callers must null-check before using the
                    // label.
                    return null;
                }
                // getStringValue returns the element's text content as a Java String.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DEFN_LABEL" element
         */
        public XmlString xgetATTRDEFNLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                // No null check is needed here: the method returns null when the element is
                // absent, otherwise the typed XmlString node, which callers can inspect or
                // validate.
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEFN_LABEL" element
         */
        public void setATTRDEFNLABEL(String attrdefnlabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add: an existing first element is overwritten in place, keeping its
                // position among siblings, and a new one is appended only when none exists, so
                // repeated calls never add duplicates.
                target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRDEFNLABEL$0);
                }
                // Writes the new text into whichever node was found or just created; the previous
                // text is replaced, not appended to.
                target.setStringValue(attrdefnlabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DEFN_LABEL" element
         */
        public void xsetATTRDEFNLABEL(XmlString attrdefnlabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same find-or-add sequence as the plain setter, but typed as XmlString so the
                // value is set from an XML object rather than a Java String.
                target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRDEFNLABEL$0);
                }
                // set writes the argument's value into the document's node; the node itself stays
                // the one owned by this document.
                target.set(attrdefnlabel);
            }
        }
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        public String getATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first ATTR_WEBAPP child; as with the other getters, duplicates
                // after index 0 are not read.
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$2, 0);
                if (target == null)
                {
                    // Absent element maps to null, not to a default web application name.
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
                // Returns the typed node or null, which lets callers tell "absent" apart without
                // converting the text.
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$2, 0);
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
                // If ATTR_WEBAPP already exists its text is replaced; otherwise the element is
                // created before the value is written.
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWEBAPP$2);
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
                // Typed counterpart of setATTRWEBAPP; the find-or-add order matters because set
                // can only be called on an existing node.
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$2, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWEBAPP$2);
                }
                target.set(attrwebapp);
            }
        }
        
        /**
         * Gets the "ATTR_INSTANCE_TYPE" element
         */
        public InstanceType.Enum getATTRINSTANCETYPE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_INSTANCE_TYPE child, whose value is an enumeration member
                // rather than free text.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCETYPE$4, 0);
                if (target == null)
                {
                    // A missing element gives null, so callers cannot assume every portlet carries
                    // an instance type.
                    return null;
                }
                // getEnumValue returns the enumeration member for the element's text; the cast
                // assumes that member belongs to InstanceType, and any other enumeration type
                // would raise ClassCastException here.
                return (InstanceType.Enum)target.getEnumValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_INSTANCE_TYPE" element
         */
        public InstanceType xgetATTRINSTANCETYPE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                InstanceType target = null;
                // Returns the element as an InstanceType XML object, or null when absent, giving
                // access to the value without the enum cast.
                target = (InstanceType)get_store().find_element_user(ATTRINSTANCETYPE$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_INSTANCE_TYPE" element
         */
        public void setATTRINSTANCETYPE(InstanceType.Enum attrinstancetype)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add as in the string setters, so at most one ATTR_INSTANCE_TYPE element
                // results from repeated calls.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCETYPE$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRINSTANCETYPE$4);
                }
                // setEnumValue stores the member's string form as the element text, the same text
                // getEnumValue maps back to the member.
                target.setEnumValue(attrinstancetype);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_INSTANCE_TYPE" element
         */
        public void xsetATTRINSTANCETYPE(InstanceType attrinstancetype)
        {
            synchronized (monitor())
            {
                check_orphaned();
                InstanceType target = null;
                // Typed setter: the lookup is cast to InstanceType so the argument's value can be
                // copied onto a node of the same schema type.
                target = (InstanceType)get_store().find_element_user(ATTRINSTANCETYPE$4, 0);
                if (target == null)
                {
                    target = (InstanceType)get_store().add_element_user(ATTRINSTANCETYPE$4);
                }
                target.set(attrinstancetype);
            }
        }
        
        /**
         * Gets the "ATTR_INSTANCE_LABEL" element
         */
        public String getATTRINSTANCELABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_INSTANCE_LABEL child; later duplicates are not seen.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCELABEL$6, 0);
                if (target == null)
                {
                    // Absent label yields null, separate from ATTR_DEFN_LABEL, which is held and
                    // read independently.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_INSTANCE_LABEL" element
         */
        public XmlString xgetATTRINSTANCELABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the XmlString node or null when the label element is missing.
                target = (XmlString)get_store().find_element_user(ATTRINSTANCELABEL$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_INSTANCE_LABEL" element
         */
        public void setATTRINSTANCELABEL(String attrinstancelabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the first existing ATTR_INSTANCE_LABEL element or appends one, so the
                // element count does not grow with repeated calls.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCELABEL$6, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRINSTANCELABEL$6);
                }
                target.setStringValue(attrinstancelabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_INSTANCE_LABEL" element
         */
        public void xsetATTRINSTANCELABEL(XmlString attrinstancelabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same find-or-add steps as setATTRINSTANCELABEL, with the value supplied as an
                // XmlString.
                target = (XmlString)get_store().find_element_user(ATTRINSTANCELABEL$6, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRINSTANCELABEL$6);
                }
                target.set(attrinstancelabel);
            }
        }
        
        /**
         * Gets the "ATTR_DEFAULT_MINIMISED" element
         */
        public boolean getATTRDEFAULTMINIMISED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first ATTR_DEFAULT_MINIMISED child, which holds a schema boolean.
                target = (SimpleValue)get_store().find_element_user(ATTRDEFAULTMINIMISED$8, 0);
                if (target == null)
                {
                    // A missing element reads as false, which looks the same as an explicit false;
                    // use xgetATTRDEFAULTMINIMISED and test for null to tell the two apart.
                    return false;
                }
                // getBooleanValue parses the XML Schema boolean forms, so text "1" or "true" gives
                // true and "0" or "false" gives false.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_DEFAULT_MINIMISED" element
         */
        public XmlBoolean xgetATTRDEFAULTMINIMISED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Returns the XmlBoolean node or null, the only way here to detect that the
                // element is absent.
                target = (XmlBoolean)get_store().find_element_user(ATTRDEFAULTMINIMISED$8, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEFAULT_MINIMISED" element
         */
        public void setATTRDEFAULTMINIMISED(boolean attrdefaultminimised)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add, so setting false on a document without the element creates it,
                // after which the typed getter no longer returns null.
                target = (SimpleValue)get_store().find_element_user(ATTRDEFAULTMINIMISED$8, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRDEFAULTMINIMISED$8);
                }
                // setBooleanValue writes the boolean as the element's text, replacing any earlier
                // value.
                target.setBooleanValue(attrdefaultminimised);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DEFAULT_MINIMISED" element
         */
        public void xsetATTRDEFAULTMINIMISED(XmlBoolean attrdefaultminimised)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Typed setter for the same element; the lookup is cast to XmlBoolean so the
                // argument's value can be set onto it.
                target = (XmlBoolean)get_store().find_element_user(ATTRDEFAULTMINIMISED$8, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ATTRDEFAULTMINIMISED$8);
                }
                target.set(attrdefaultminimised);
            }
        }
        
        /**
         * Gets the "ATTR_TITLEBAR_ORIENTATION" element
         */
        public String getATTRTITLEBARORIENTATION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_TITLEBAR_ORIENTATION child as plain text; no allowed set of
                // values is enforced by this getter.
                target = (SimpleValue)get_store().find_element_user(ATTRTITLEBARORIENTATION$10, 0);
                if (target == null)
                {
                    // Missing element gives null, so there is no built-in default orientation
                    // here.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_TITLEBAR_ORIENTATION" element
         */
        public XmlString xgetATTRTITLEBARORIENTATION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the XmlString node or null when the element is absent.
                target = (XmlString)get_store().find_element_user(ATTRTITLEBARORIENTATION$10, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_TITLEBAR_ORIENTATION" element
         */
        public void setATTRTITLEBARORIENTATION(String attrtitlebarorientation)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // An existing orientation element is overwritten in place; one is appended only
                // when none is found.
                target = (SimpleValue)get_store().find_element_user(ATTRTITLEBARORIENTATION$10, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRTITLEBARORIENTATION$10);
                }
                target.setStringValue(attrtitlebarorientation);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_TITLEBAR_ORIENTATION" element
         */
        public void xsetATTRTITLEBARORIENTATION(XmlString attrtitlebarorientation)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // XmlString counterpart of setATTRTITLEBARORIENTATION, with identical find-or-add
                // order.
                target = (XmlString)get_store().find_element_user(ATTRTITLEBARORIENTATION$10, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRTITLEBARORIENTATION$10);
                }
                target.set(attrtitlebarorientation);
            }
        }
        
        /**
         * Gets the "ATTR_THEME_LABEL" element
         */
        public String getATTRTHEMELABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_THEME_LABEL child; as elsewhere, only index 0 is consulted.
                target = (SimpleValue)get_store().find_element_user(ATTRTHEMELABEL$12, 0);
                if (target == null)
                {
                    // No theme element gives null, which callers must handle before using the
                    // label.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_THEME_LABEL" element
         */
        public XmlString xgetATTRTHEMELABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the typed node, or null, without converting it to a String.
                target = (XmlString)get_store().find_element_user(ATTRTHEMELABEL$12, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_THEME_LABEL" element
         */
        public void setATTRTHEMELABEL(String attrthemelabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add keeps a single theme element from repeated calls and preserves its
                // position when it already exists.
                target = (SimpleValue)get_store().find_element_user(ATTRTHEMELABEL$12, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRTHEMELABEL$12);
                }
                target.setStringValue(attrthemelabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_THEME_LABEL" element
         */
        public void xsetATTRTHEMELABEL(XmlString attrthemelabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed setter for the theme label, following the same lookup-then-create steps.
                target = (XmlString)get_store().find_element_user(ATTRTHEMELABEL$12, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRTHEMELABEL$12);
                }
                target.set(attrthemelabel);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public String getATTRWSRPPORTLETHANDLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_PORTLET_HANDLE child as text.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$14, 0);
                if (target == null)
                {
                    // Absence yields null; the handle is read independently of
                    // ATTR_WSRP_PRODUCER_HANDLE, so either can be missing on its own.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public XmlString xgetATTRWSRPPORTLETHANDLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the XmlString node or null when the handle element is missing.
                target = (XmlString)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$14, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public void setATTRWSRPPORTLETHANDLE(String attrwsrpportlethandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Replaces the handle text if the element exists, otherwise creates the element
                // first, so one call always leaves exactly one value at index 0.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$14, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPPORTLETHANDLE$14);
                }
                target.setStringValue(attrwsrpportlethandle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        public void xsetATTRWSRPPORTLETHANDLE(XmlString attrwsrpportlethandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // XmlString form of the same write; set is only called after a node has been found
                // or added.
                target = (XmlString)get_store().find_element_user(ATTRWSRPPORTLETHANDLE$14, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWSRPPORTLETHANDLE$14);
                }
                target.set(attrwsrpportlethandle);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public String getATTRWSRPPRODUCERHANDLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_PRODUCER_HANDLE child as text.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$16, 0);
                if (target == null)
                {
                    // A missing producer handle gives null.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public XmlString xgetATTRWSRPPRODUCERHANDLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the typed node or null without any conversion.
                target = (XmlString)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$16, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public void setATTRWSRPPRODUCERHANDLE(String attrwsrpproducerhandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add, matching the other string setters, so repeated calls rewrite one
                // element.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$16, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$16);
                }
                target.setStringValue(attrwsrpproducerhandle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public void xsetATTRWSRPPRODUCERHANDLE(XmlString attrwsrpproducerhandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed setter for the producer handle with the same find-or-add steps.
                target = (XmlString)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$16, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$16);
                }
                target.set(attrwsrpproducerhandle);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public short getATTRWSRPSTATECHANGEFLAG()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_STATE_CHANGE_FLAG child, whose value is read
                // numerically as a Java short.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$18, 0);
                if (target == null)
                {
                    // A missing element reads as 0, the same as an explicit 0;
                    // xgetATTRWSRPSTATECHANGEFLAG returns null in that case, which tells them
                    // apart.
                    return 0;
                }
                // getShortValue converts the element text to a short, so text "1" yields 1.
                return target.getShortValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public FlagChar xgetATTRWSRPSTATECHANGEFLAG()
        {
            synchronized (monitor())
            {
                check_orphaned();
                FlagChar target = null;
                // Returns the element typed as FlagChar, or null when absent.
                target = (FlagChar)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$18, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public void setATTRWSRPSTATECHANGEFLAG(short attrwsrpstatechangeflag)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add before writing, so setting 0 on a document without the flag creates
                // the element rather than leaving it out.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$18, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPSTATECHANGEFLAG$18);
                }
                // setShortValue writes the number as element text; for example 1 is stored as "1"
                // and read back as 1 by getShortValue.
                target.setShortValue(attrwsrpstatechangeflag);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        public void xsetATTRWSRPSTATECHANGEFLAG(FlagChar attrwsrpstatechangeflag)
        {
            synchronized (monitor())
            {
                check_orphaned();
                FlagChar target = null;
                // Typed setter: the lookup is cast to FlagChar, and set copies the argument's
                // value onto that node.
                target = (FlagChar)get_store().find_element_user(ATTRWSRPSTATECHANGEFLAG$18, 0);
                if (target == null)
                {
                    target = (FlagChar)get_store().add_element_user(ATTRWSRPSTATECHANGEFLAG$18);
                }
                target.set(attrwsrpstatechangeflag);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public boolean getATTRWSRPREQUIRESURLTEMPLATES()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_REQUIRES_URL_TEMPLATES child as a schema boolean.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$20, 0);
                if (target == null)
                {
                    // Absent reads as false, indistinguishable from an explicit false without the
                    // x-getter.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public XmlBoolean xgetATTRWSRPREQUIRESURLTEMPLATES()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Returns the XmlBoolean node or null, letting callers detect absence.
                target = (XmlBoolean)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$20, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public void setATTRWSRPREQUIRESURLTEMPLATES(boolean attrwsrprequiresurltemplates)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // An existing element is updated in place; otherwise one is appended before the
                // value is written.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$20, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPREQUIRESURLTEMPLATES$20);
                }
                target.setBooleanValue(attrwsrprequiresurltemplates);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        public void xsetATTRWSRPREQUIRESURLTEMPLATES(XmlBoolean attrwsrprequiresurltemplates)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // XmlBoolean form of the same write, with the lookup preceding set so a node
                // exists.
                target = (XmlBoolean)get_store().find_element_user(ATTRWSRPREQUIRESURLTEMPLATES$20, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ATTRWSRPREQUIRESURLTEMPLATES$20);
                }
                target.set(attrwsrprequiresurltemplates);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public boolean getATTRWSRPTEMPLATEINSESSION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_TEMPLATE_IN_SESSION child as a schema boolean.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$22, 0);
                if (target == null)
                {
                    // Missing element reads as false; use the x-getter and a null check to see
                    // whether it was present.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public XmlBoolean xgetATTRWSRPTEMPLATEINSESSION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Returns the XmlBoolean node or null.
                target = (XmlBoolean)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$22, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public void setATTRWSRPTEMPLATEINSESSION(boolean attrwsrptemplateinsession)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add keeps one element across repeated calls and leaves an existing one
                // in place.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$22, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPTEMPLATEINSESSION$22);
                }
                target.setBooleanValue(attrwsrptemplateinsession);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        public void xsetATTRWSRPTEMPLATEINSESSION(XmlBoolean attrwsrptemplateinsession)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Typed setter following the same lookup-then-create order.
                target = (XmlBoolean)get_store().find_element_user(ATTRWSRPTEMPLATEINSESSION$22, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ATTRWSRPTEMPLATEINSESSION$22);
                }
                target.set(attrwsrptemplateinsession);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public boolean getATTRWSRPPRODUCEROFFERED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_PRODUCER_OFFERED child as a schema boolean.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$24, 0);
                if (target == null)
                {
                    // Absent element reads as false, same as an explicit false.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public XmlBoolean xgetATTRWSRPPRODUCEROFFERED()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Returns the XmlBoolean node, or null when the element is missing.
                target = (XmlBoolean)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$24, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public void setATTRWSRPPRODUCEROFFERED(boolean attrwsrpproduceroffered)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Creates the element only if none exists, then writes the boolean, so the result
                // does not depend on whether it was present before.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$24, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPPRODUCEROFFERED$24);
                }
                target.setBooleanValue(attrwsrpproduceroffered);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        public void xsetATTRWSRPPRODUCEROFFERED(XmlBoolean attrwsrpproduceroffered)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // XmlBoolean counterpart of setATTRWSRPPRODUCEROFFERED.
                target = (XmlBoolean)get_store().find_element_user(ATTRWSRPPRODUCEROFFERED$24, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ATTRWSRPPRODUCEROFFERED$24);
                }
                target.set(attrwsrpproduceroffered);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_STATE" element
         */
        public String getATTRWSRPSTATE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_STATE child as text, without interpreting its content.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPSTATE$26, 0);
                if (target == null)
                {
                    // A missing state element yields null.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_STATE" element
         */
        public XmlString xgetATTRWSRPSTATE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the typed node or null.
                target = (XmlString)get_store().find_element_user(ATTRWSRPSTATE$26, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_STATE" element
         */
        public void setATTRWSRPSTATE(String attrwsrpstate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add, the last of the element setters; like the others it rewrites the
                // first element rather than adding another.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPSTATE$26, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPSTATE$26);
                }
                target.setStringValue(attrwsrpstate);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_STATE" element
         */
        public void xsetATTRWSRPSTATE(XmlString attrwsrpstate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed setter for the state element with the same find-or-add steps.
                target = (XmlString)get_store().find_element_user(ATTRWSRPSTATE$26, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWSRPSTATE$26);
                }
                target.set(attrwsrpstate);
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
                // Attribute lookup takes no index because an element carries at most one attribute
                // with a given name.
                target = (SimpleValue)get_store().find_attribute_user(NAME$28);
                if (target == null)
                {
                    // An absent name attribute gives null; isSetName reports the same condition as
                    // a boolean.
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
                // Returns the attribute as an XmlString, or null when it is not set.
                target = (XmlString)get_store().find_attribute_user(NAME$28);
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
                // True exactly when getName would find the attribute; unsetName makes this false
                // again.
                return get_store().find_attribute_user(NAME$28) != null;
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
                // Find-or-add for the attribute: an existing value is overwritten, otherwise
                // add_attribute_user creates it before the text is written.
                target = (SimpleValue)get_store().find_attribute_user(NAME$28);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(NAME$28);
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
                // Typed setter for the name attribute, using the same lookup-then-create order as
                // setName.
                target = (XmlString)get_store().find_attribute_user(NAME$28);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(NAME$28);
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
                // Removes the attribute; afterwards getName returns null and isSetName returns
                // false until it is set again.
                get_store().remove_attribute(NAME$28);
            }
        }
        
        /**
         * Gets the "remote" attribute
         */
        public boolean getRemote()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the unqualified "remote" attribute, which holds a schema boolean.
                target = (SimpleValue)get_store().find_attribute_user(REMOTE$30);
                if (target == null)
                {
                    // An absent attribute reads as false; isSetRemote distinguishes that from an
                    // explicit false value.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "remote" attribute
         */
        public XmlBoolean xgetRemote()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Returns the XmlBoolean attribute node or null when the attribute is not present.
                target = (XmlBoolean)get_store().find_attribute_user(REMOTE$30);
                return target;
            }
        }
        
        /**
         * True if has "remote" attribute
         */
        public boolean isSetRemote()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only when the attribute exists, whatever its value.
                return get_store().find_attribute_user(REMOTE$30) != null;
            }
        }
        
        /**
         * Sets the "remote" attribute
         */
        public void setRemote(boolean remote)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the existing attribute or adds it, so setRemote(false) still leaves the
                // attribute present and isSetRemote true.
                target = (SimpleValue)get_store().find_attribute_user(REMOTE$30);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(REMOTE$30);
                }
                target.setBooleanValue(remote);
            }
        }
        
        /**
         * Sets (as xml) the "remote" attribute
         */
        public void xsetRemote(XmlBoolean remote)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // XmlBoolean form of setRemote, with the same find-or-add steps before set.
                target = (XmlBoolean)get_store().find_attribute_user(REMOTE$30);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(REMOTE$30);
                }
                target.set(remote);
            }
        }
        
        /**
         * Unsets the "remote" attribute
         */
        public void unsetRemote()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Deletes the attribute so getRemote falls back to false and isSetRemote returns
                // false.
                get_store().remove_attribute(REMOTE$30);
            }
        }
    }
}
