/*
 * Implements the GlobalRole document binding on top of an XMLBeans store. The document holds a
 * GlobalRole element in the policy namespace, and GlobalRoleImpl reads and writes that element's
 * ENTITLEMENT_EXPRESSION child element and its unqualified name attribute. Each hand-written
 * accessor locks the shared monitor(), calls check_orphaned() to reject objects detached from
 * their store, and then finds the node in get_store() by a static QName. Getters return null when
 * the node is absent. Setters reuse the first existing node and create one only when none exists,
 * so repeated sets overwrite rather than duplicate.
 */
package com.bea.propagation.security.xmlbeans.globalRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.globalRolePolicy.GlobalRoleDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML document.
 */
public class GlobalRoleDocumentImpl extends XmlComplexContentImpl implements GlobalRoleDocument
{
    private static final long serialVersionUID = 1L;

    public GlobalRoleDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Store lookups match both namespace and local name, so this URI must equal the schema's
     * target namespace or every find returns null.
     */
    private static final QName GLOBALROLE$0 =
        new QName("http://www.bea.com/p13n/management/inventory/security/global-role-policy/9.0", "GlobalRole");

    /**
     * Gets the "GlobalRole" element
     */
    public GlobalRoleDocument.GlobalRole getGlobalRole()
    {
        synchronized (monitor())
        {
            check_orphaned();
            GlobalRoleDocument.GlobalRole target = null;
            // Index 0 selects the first matching child; the result is null when the document has
            // no GlobalRole yet.
            target = (GlobalRoleDocument.GlobalRole)get_store().find_element_user(GLOBALROLE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "GlobalRole" element
     */
    public void setGlobalRole(GlobalRoleDocument.GlobalRole globalRole)
    {
        // Delegates replacement of the first GlobalRole child to the base-class helper, which does
        // its own locking, so no synchronized block is needed here.
        generatedSetterHelperImpl(globalRole, GLOBALROLE$0, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "GlobalRole" element
     */
    public GlobalRoleDocument.GlobalRole addNewGlobalRole()
    {
        synchronized (monitor())
        {
            check_orphaned();
            GlobalRoleDocument.GlobalRole target = null;
            // add_element_user always appends, and unlike setGlobalRole this does not look for an
            // existing GlobalRole, so calling it twice yields two children.
            target = (GlobalRoleDocument.GlobalRole)get_store().add_element_user(GLOBALROLE$0);
            return target;
        }
    }
    /**
     * An XML GlobalRole(@http://www.bea.com/p13n/management/inventory/security/global-role-policy/9.0).
     *
     * This is a complex type.
     */
    public static class GlobalRoleImpl extends XmlComplexContentImpl implements GlobalRole
    {
        private static final long serialVersionUID = 1L;

        public GlobalRoleImpl(SchemaType sType)
        {
            super(sType);
        }

        private static final QName ENTITLEMENTEXPRESSION$0 =
            new QName("http://www.bea.com/p13n/management/inventory/security/global-role-policy/9.0", "ENTITLEMENT_EXPRESSION");
        /**
         * The empty namespace URI makes name an unqualified attribute, unlike the namespaced
         * elements.
         */
        private static final QName NAME$2 =
            new QName("", "name");

        /**
         * Gets the "ENTITLEMENT_EXPRESSION" element
         */
        public java.lang.String getENTITLEMENTEXPRESSION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ENTITLEMENTEXPRESSION$0, 0);
                if (target == null)
                {
                    return null;
                }
                // getStringValue gives the element's text as a plain Java string.
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "ENTITLEMENT_EXPRESSION" element
         */
        public XmlString xgetENTITLEMENTEXPRESSION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ENTITLEMENTEXPRESSION$0, 0);
                // Returns the typed node itself, or null when absent, letting callers tell a
                // missing element from one with empty text.
                return target;
            }
        }

        /**
         * Sets the "ENTITLEMENT_EXPRESSION" element
         */
        public void setENTITLEMENTEXPRESSION(java.lang.String entitlementexpression)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ENTITLEMENTEXPRESSION$0, 0);
                // On a fresh GlobalRole, find returns null, so a new element is appended and then
                // filled; without this step the next line would throw NullPointerException.
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ENTITLEMENTEXPRESSION$0);
                }
                target.setStringValue(entitlementexpression);
            }
        }

        /**
         * Sets (as xml) the "ENTITLEMENT_EXPRESSION" element
         */
        public void xsetENTITLEMENTEXPRESSION(XmlString entitlementexpression)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ENTITLEMENTEXPRESSION$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ENTITLEMENTEXPRESSION$0);
                }
                // set copies the given XmlString's value into the store's node rather than linking
                // the passed object into the tree.
                target.set(entitlementexpression);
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
                SimpleValue target = null;
                // Attributes take no index because an element carries at most one attribute with a
                // given name.
                target = (SimpleValue)get_store().find_attribute_user(NAME$2);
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
                target = (XmlString)get_store().find_attribute_user(NAME$2);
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
                target = (SimpleValue)get_store().find_attribute_user(NAME$2);
                if (target == null)
                {
                    // The same create-on-first-set rule as for the element, applied to the
                    // attribute.
                    target = (SimpleValue)get_store().add_attribute_user(NAME$2);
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
                target = (XmlString)get_store().find_attribute_user(NAME$2);
                if (target == null)
                {
                    // Creating the attribute first keeps set from running on null when the
                    // attribute is not yet present.
                    target = (XmlString)get_store().add_attribute_user(NAME$2);
                }
                target.set(name);
            }
        }
    }
}
