/*
 * Wraps one property-definition XML element in typed Java accessors that keep no data of their
 * own: every getter, setter, test and remover finds a child element by its qualified name in the
 * store returned by get_store() and reads, writes, adds or removes it there. Most methods first
 * take the lock from monitor() and then call check_orphaned(), so callers working on the same
 * document are serialised. Single-valued children are always handled at index 0 and created on the
 * first set. The property-choice children form a list addressed by position, with bulk and
 * per-index access.
 */
package com.bea.propagation.content.xmlbeans.impl;

import com.bea.propagation.content.xmlbeans.ContentPropertyChoice;
import com.bea.propagation.content.xmlbeans.ContentPropertyDefinition;

/**
 * An XML complexType(@http://www.bea.com/content/management/inventory/9.0).
 *
 * This is a complex type.
 */
public class ContentPropertyDefinitionImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements ContentPropertyDefinition
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type to the base-class constructor and sets up nothing else, because all
     * element content lives in the store reached through get_store() rather than in fields.
     */
    public ContentPropertyDefinitionImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each QName below pairs the shared namespace URI with one child element's local name. Every
     * accessor passes one of them to the store, so a misspelt local name would make its getters
     * see an absent element and its setters write an element the schema does not expect.
     */
    private static final javax.xml.namespace.QName NAME$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "name");
    private static final javax.xml.namespace.QName PROPERTYTYPE$2 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "property-type");
    private static final javax.xml.namespace.QName PROPERTYDEFINITIONTYPE$4 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "property-definition-type");
    private static final javax.xml.namespace.QName NESTEDTYPEPATH$6 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "nested-type-path");
    private static final javax.xml.namespace.QName ISMANDATORY$8 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "is-mandatory");
    private static final javax.xml.namespace.QName ISREADONLY$10 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "is-read-only");
    private static final javax.xml.namespace.QName ISRESTRICTED$12 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "is-restricted");
    private static final javax.xml.namespace.QName ISMULTIVALUED$14 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "is-multi-valued");
    private static final javax.xml.namespace.QName ISPRIMARY$16 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "is-primary");
    private static final javax.xml.namespace.QName ISSEARCHABLE$18 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "is-searchable");
    private static final javax.xml.namespace.QName REFERENCE$20 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "reference");
    private static final javax.xml.namespace.QName DESCRIPTION$22 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "description");
    /**
     * This is the only name used for a repeated child; the accessors for every other name here
     * touch index 0 only.
     */
    private static final javax.xml.namespace.QName PROPERTYCHOICE$24 = 
        new javax.xml.namespace.QName("http://www.bea.com/content/management/inventory/9.0", "property-choice");
    
    
    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
        // The lock covers the lookup, the null test and the read together, so another thread
        // cannot remove the element between the test and getStringValue().
        synchronized (monitor())
        {
            // Called before the store is used, in the same order in every locked accessor of this
            // class, so a wrapper that has been detached from its document is rejected before any
            // lookup happens.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 means only the first name child is read; any later duplicate name elements
            // in the XML are ignored by this getter and by every setter.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            // A missing element gives null, while an element present but empty, such as <name/>,
            // yields an empty string, so null and "" mean different things to callers.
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
    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns whatever node the store found for the first name child, or null when there
            // is none. Unlike the setters, nothing is created here, so reading never changes the
            // document.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "name" element
     */
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            // Find-or-add keeps a single name child. Calling setName("a") and then setName("b")
            // reuses the element made by the first call, so the document ends with one name
            // element holding b.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME$0);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NAME$0);
            }
            // set() gives the existing target the value of the argument; the argument object
            // itself is not inserted into the document, so later changes to it do not reach this
            // element.
            target.set(name);
        }
    }
    
    /**
     * Gets the "property-type" element
     */
    public int getPropertyType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTYTYPE$2, 0);
            // A missing property-type reads as 0, the same as a stored 0. Use xgetPropertyType,
            // which returns null when the element is absent, when the two cases must be told
            // apart.
            if (target == null)
            {
                return 0;
            }
            // The element's text is parsed as an int here, so text that is not a valid int makes
            // this call fail rather than return a default.
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "property-type" element
     */
    public org.apache.xmlbeans.XmlInt xgetPropertyType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            target = (org.apache.xmlbeans.XmlInt)get_store().find_element_user(PROPERTYTYPE$2, 0);
            // Returns null when property-type is absent; there is no isSet or unset method for
            // this element, so this null check is the only presence test it offers.
            return target;
        }
    }
    
    /**
     * Sets the "property-type" element
     */
    public void setPropertyType(int propertyType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTYTYPE$2, 0);
            // The same find-or-add pattern as setName: the first call creates the element and
            // later calls overwrite its value.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTYTYPE$2);
            }
            // The int is stored as its decimal text, so setPropertyType(7) leaves "7" as the
            // element's content.
            target.setIntValue(propertyType);
        }
    }
    
    /**
     * Sets (as xml) the "property-type" element
     */
    public void xsetPropertyType(org.apache.xmlbeans.XmlInt propertyType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            target = (org.apache.xmlbeans.XmlInt)get_store().find_element_user(PROPERTYTYPE$2, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlInt)get_store().add_element_user(PROPERTYTYPE$2);
            }
            // Copies the value of the given XmlInt into the existing or newly added element, as in
            // xsetName.
            target.set(propertyType);
        }
    }
    
    /**
     * Gets the "property-definition-type" element
     */
    public int getPropertyDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTYDEFINITIONTYPE$4, 0);
            // As with property-type, an absent property-definition-type reads as 0, so a stored 0
            // cannot be distinguished from a missing element through this getter.
            if (target == null)
            {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "property-definition-type" element
     */
    public org.apache.xmlbeans.XmlInt xgetPropertyDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            target = (org.apache.xmlbeans.XmlInt)get_store().find_element_user(PROPERTYDEFINITIONTYPE$4, 0);
            // Returns null when the element is absent, which is how a caller tells it apart from
            // an explicit 0.
            return target;
        }
    }
    
    /**
     * Sets the "property-definition-type" element
     */
    public void setPropertyDefinitionType(int propertyDefinitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Only index 0 is looked up, so setting the value repeatedly never adds a second
            // property-definition-type child.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTYDEFINITIONTYPE$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTYDEFINITIONTYPE$4);
            }
            target.setIntValue(propertyDefinitionType);
        }
    }
    
    /**
     * Sets (as xml) the "property-definition-type" element
     */
    public void xsetPropertyDefinitionType(org.apache.xmlbeans.XmlInt propertyDefinitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target = null;
            target = (org.apache.xmlbeans.XmlInt)get_store().find_element_user(PROPERTYDEFINITIONTYPE$4, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlInt)get_store().add_element_user(PROPERTYDEFINITIONTYPE$4);
            }
            // Writes the value of the given XmlInt into the single property-definition-type child,
            // creating it first if needed.
            target.set(propertyDefinitionType);
        }
    }
    
    /**
     * Gets the "nested-type-path" element
     */
    public java.lang.String getNestedTypePath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NESTEDTYPEPATH$6, 0);
            // Returns null when nested-type-path is absent. Because this element also has isSet
            // and unset methods, callers can test for it and remove it, unlike name or
            // property-type.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "nested-type-path" element
     */
    public org.apache.xmlbeans.XmlString xgetNestedTypePath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NESTEDTYPEPATH$6, 0);
            // Returns the found node or null; nothing is created, so a caller that gets null must
            // use the setter to add the element.
            return target;
        }
    }
    
    /**
     * True if has "nested-type-path" element
     */
    public boolean isSetNestedTypePath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every nested-type-path child, so this is true for one or more. With two such
            // children, one unsetNestedTypePath call removes only the first and this test still
            // returns true.
            return get_store().count_elements(NESTEDTYPEPATH$6) != 0;
        }
    }
    
    /**
     * Sets the "nested-type-path" element
     */
    public void setNestedTypePath(java.lang.String nestedTypePath)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NESTEDTYPEPATH$6, 0);
            // After unsetNestedTypePath has removed the element, this lookup finds nothing and the
            // element is added again, so set after unset restores it.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NESTEDTYPEPATH$6);
            }
            target.setStringValue(nestedTypePath);
        }
    }
    
    /**
     * Sets (as xml) the "nested-type-path" element
     */
    public void xsetNestedTypePath(org.apache.xmlbeans.XmlString nestedTypePath)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NESTEDTYPEPATH$6, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NESTEDTYPEPATH$6);
            }
            // Copies the value of the given XmlString into the existing or newly added
            // nested-type-path child.
            target.set(nestedTypePath);
        }
    }
    
    /**
     * Unsets the "nested-type-path" element
     */
    public void unsetNestedTypePath()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first nested-type-path child; afterwards getNestedTypePath returns
            // null unless a second such child had existed, in which case its value moves to index
            // 0.
            get_store().remove_element(NESTEDTYPEPATH$6, 0);
        }
    }
    
    /**
     * Gets the "is-mandatory" element
     */
    public boolean getIsMandatory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISMANDATORY$8, 0);
            // An absent is-mandatory element reads as false, exactly like an explicit false;
            // xgetIsMandatory returns null in that case and so separates the two.
            if (target == null)
            {
                return false;
            }
            // The element's text is parsed as an XML Schema boolean, so both "true" and "1" read
            // as true.
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-mandatory" element
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsMandatory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISMANDATORY$8, 0);
            // Returns null rather than a default when the element is absent, and never adds one.
            return target;
        }
    }
    
    /**
     * Sets the "is-mandatory" element
     */
    public void setIsMandatory(boolean isMandatory)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISMANDATORY$8, 0);
            // Reuses the existing is-mandatory child when there is one, so the element count stays
            // at one however often this is called.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISMANDATORY$8);
            }
            // Writes the boolean through the SimpleValue view, which stores it in text form, such
            // as "false" for setIsMandatory(false).
            target.setBooleanValue(isMandatory);
        }
    }
    
    /**
     * Sets (as xml) the "is-mandatory" element
     */
    public void xsetIsMandatory(org.apache.xmlbeans.XmlBoolean isMandatory)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISMANDATORY$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ISMANDATORY$8);
            }
            // Copies the value of the given XmlBoolean into the single is-mandatory child.
            target.set(isMandatory);
        }
    }
    
    /**
     * Gets the "is-read-only" element
     */
    public boolean getIsReadOnly()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISREADONLY$10, 0);
            // As for every boolean flag here, a missing is-read-only element reads as false, and
            // there is no isSet method to tell absent from false except the null from
            // xgetIsReadOnly.
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-read-only" element
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsReadOnly()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISREADONLY$10, 0);
            // Returns the first is-read-only node, or null when the element is absent.
            return target;
        }
    }
    
    /**
     * Sets the "is-read-only" element
     */
    public void setIsReadOnly(boolean isReadOnly)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISREADONLY$10, 0);
            // Creates the is-read-only child only if it is missing, then overwrites its value.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISREADONLY$10);
            }
            target.setBooleanValue(isReadOnly);
        }
    }
    
    /**
     * Sets (as xml) the "is-read-only" element
     */
    public void xsetIsReadOnly(org.apache.xmlbeans.XmlBoolean isReadOnly)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISREADONLY$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ISREADONLY$10);
            }
            // Copies the value of the given XmlBoolean into the existing or newly added
            // is-read-only child.
            target.set(isReadOnly);
        }
    }
    
    /**
     * Gets the "is-restricted" element
     */
    public boolean getIsRestricted()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISRESTRICTED$12, 0);
            // An absent is-restricted element reads as false.
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-restricted" element
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsRestricted()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISRESTRICTED$12, 0);
            // Returns null when is-restricted is absent, which is the only way to detect that
            // case.
            return target;
        }
    }
    
    /**
     * Sets the "is-restricted" element
     */
    public void setIsRestricted(boolean isRestricted)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISRESTRICTED$12, 0);
            // Find-or-add on index 0 keeps one is-restricted child.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISRESTRICTED$12);
            }
            target.setBooleanValue(isRestricted);
        }
    }
    
    /**
     * Sets (as xml) the "is-restricted" element
     */
    public void xsetIsRestricted(org.apache.xmlbeans.XmlBoolean isRestricted)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISRESTRICTED$12, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ISRESTRICTED$12);
            }
            // Copies the value of the given XmlBoolean into the is-restricted child, creating it
            // first if needed.
            target.set(isRestricted);
        }
    }
    
    /**
     * Gets the "is-multi-valued" element
     */
    public boolean getIsMultiValued()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISMULTIVALUED$14, 0);
            // An absent is-multi-valued element reads as false.
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-multi-valued" element
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsMultiValued()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISMULTIVALUED$14, 0);
            // Returns the first is-multi-valued node, or null when there is none.
            return target;
        }
    }
    
    /**
     * Sets the "is-multi-valued" element
     */
    public void setIsMultiValued(boolean isMultiValued)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISMULTIVALUED$14, 0);
            // Creates the is-multi-valued child on first use; later calls only change its value.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISMULTIVALUED$14);
            }
            target.setBooleanValue(isMultiValued);
        }
    }
    
    /**
     * Sets (as xml) the "is-multi-valued" element
     */
    public void xsetIsMultiValued(org.apache.xmlbeans.XmlBoolean isMultiValued)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISMULTIVALUED$14, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ISMULTIVALUED$14);
            }
            // Copies the value of the given XmlBoolean into the is-multi-valued child.
            target.set(isMultiValued);
        }
    }
    
    /**
     * Gets the "is-primary" element
     */
    public boolean getIsPrimary()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISPRIMARY$16, 0);
            // An absent is-primary element reads as false.
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-primary" element
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsPrimary()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISPRIMARY$16, 0);
            // Returns null when is-primary is absent.
            return target;
        }
    }
    
    /**
     * Sets the "is-primary" element
     */
    public void setIsPrimary(boolean isPrimary)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISPRIMARY$16, 0);
            // Find-or-add on index 0 keeps one is-primary child.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISPRIMARY$16);
            }
            target.setBooleanValue(isPrimary);
        }
    }
    
    /**
     * Sets (as xml) the "is-primary" element
     */
    public void xsetIsPrimary(org.apache.xmlbeans.XmlBoolean isPrimary)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISPRIMARY$16, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ISPRIMARY$16);
            }
            // Copies the value of the given XmlBoolean into the is-primary child, creating it
            // first if needed.
            target.set(isPrimary);
        }
    }
    
    /**
     * Gets the "is-searchable" element
     */
    public boolean getIsSearchable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISSEARCHABLE$18, 0);
            // An absent is-searchable element reads as false, like the other flags.
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "is-searchable" element
     */
    public org.apache.xmlbeans.XmlBoolean xgetIsSearchable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISSEARCHABLE$18, 0);
            // Returns the first is-searchable node, or null when there is none.
            return target;
        }
    }
    
    /**
     * Sets the "is-searchable" element
     */
    public void setIsSearchable(boolean isSearchable)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ISSEARCHABLE$18, 0);
            // Creates the is-searchable child only when it is missing, then sets its value.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ISSEARCHABLE$18);
            }
            target.setBooleanValue(isSearchable);
        }
    }
    
    /**
     * Sets (as xml) the "is-searchable" element
     */
    public void xsetIsSearchable(org.apache.xmlbeans.XmlBoolean isSearchable)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(ISSEARCHABLE$18, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(ISSEARCHABLE$18);
            }
            // Copies the value of the given XmlBoolean into the is-searchable child.
            target.set(isSearchable);
        }
    }
    
    /**
     * Gets the "reference" element
     */
    public java.lang.String getReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REFERENCE$20, 0);
            // Returns null when reference is absent; isSetReference gives the same answer without
            // reading the value.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "reference" element
     */
    public org.apache.xmlbeans.XmlString xgetReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(REFERENCE$20, 0);
            // Returns the first reference node, or null; nothing is created by this call.
            return target;
        }
    }
    
    /**
     * True if has "reference" element
     */
    public boolean isSetReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for one or more reference children. Since unsetReference removes only the
            // first, two such children need two unset calls before this returns false.
            return get_store().count_elements(REFERENCE$20) != 0;
        }
    }
    
    /**
     * Sets the "reference" element
     */
    public void setReference(java.lang.String reference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(REFERENCE$20, 0);
            // After unsetReference this lookup finds nothing and a new reference child is added,
            // so set after unset brings the element back.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(REFERENCE$20);
            }
            target.setStringValue(reference);
        }
    }
    
    /**
     * Sets (as xml) the "reference" element
     */
    public void xsetReference(org.apache.xmlbeans.XmlString reference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(REFERENCE$20, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(REFERENCE$20);
            }
            // Copies the value of the given XmlString into the reference child, creating it first
            // if needed.
            target.set(reference);
        }
    }
    
    /**
     * Unsets the "reference" element
     */
    public void unsetReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first reference child, at index 0.
            get_store().remove_element(REFERENCE$20, 0);
        }
    }
    
    /**
     * Gets the "description" element
     */
    public java.lang.String getDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DESCRIPTION$22, 0);
            // Returns null when description is absent, and an empty string for an empty
            // description element.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "description" element
     */
    public org.apache.xmlbeans.XmlString xgetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DESCRIPTION$22, 0);
            // Returns the first description node, or null when there is none.
            return target;
        }
    }
    
    /**
     * True if has "description" element
     */
    public boolean isSetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for one or more description children; pairs with unsetDescription, which
            // removes one at a time.
            return get_store().count_elements(DESCRIPTION$22) != 0;
        }
    }
    
    /**
     * Sets the "description" element
     */
    public void setDescription(java.lang.String description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DESCRIPTION$22, 0);
            // Find-or-add keeps a single description child however many times this is called.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(DESCRIPTION$22);
            }
            target.setStringValue(description);
        }
    }
    
    /**
     * Sets (as xml) the "description" element
     */
    public void xsetDescription(org.apache.xmlbeans.XmlString description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DESCRIPTION$22, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(DESCRIPTION$22);
            }
            // Copies the value of the given XmlString into the description child.
            target.set(description);
        }
    }
    
    /**
     * Unsets the "description" element
     */
    public void unsetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first description child; getDescription returns null afterwards
            // unless a second one had existed.
            get_store().remove_element(DESCRIPTION$22, 0);
        }
    }
    
    /**
     * Gets array of all "property-choice" elements
     */
    public ContentPropertyChoice[] getPropertyChoiceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every property-choice child into a temporary list in the order the store
            // returns them, then copies them into an array of the same length. With no choices the
            // result is a zero-length array, not null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PROPERTYCHOICE$24, targetList);
            ContentPropertyChoice[] result = new ContentPropertyChoice[targetList.size()];
            // Because result already has exactly size() slots, toArray fills it in place rather
            // than allocating a new array, so returning result returns the filled array.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "property-choice" element
     */
    public ContentPropertyChoice getPropertyChoiceArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentPropertyChoice target = null;
            target = (ContentPropertyChoice)get_store().find_element_user(PROPERTYCHOICE$24, i);
            // The store returns null for an index past the end, and that is turned into
            // IndexOutOfBoundsException: with two choices, index 2 throws while 0 and 1 succeed.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "property-choice" element
     */
    public int sizeOfPropertyChoiceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only property-choice children; this is the valid upper bound, exclusive, for
            // the indexed getter and for removePropertyChoice.
            return get_store().count_elements(PROPERTYCHOICE$24);
        }
    }
    
    /**
     * Sets array of all "property-choice" element
     */
    public void setPropertyChoiceArray(ContentPropertyChoice[] propertyChoiceArray)
    {
        // Here check_orphaned runs without monitor() being taken by this method; replacing the
        // whole list, along with any locking it needs, is done inside arraySetterHelper.
        check_orphaned();
        arraySetterHelper(propertyChoiceArray, PROPERTYCHOICE$24);
    }
    
    /**
     * Sets ith "property-choice" element
     */
    public void setPropertyChoiceArray(int i, ContentPropertyChoice propertyChoice)
    {
        // Hands the new value, the element name, the position i and a fixed short argument to the
        // base-class helper; this method itself neither locks nor calls check_orphaned.
        generatedSetterHelperImpl(propertyChoice, PROPERTYCHOICE$24, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "property-choice" element
     */
    public ContentPropertyChoice insertNewPropertyChoice(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentPropertyChoice target = null;
            // Inserts a new, empty choice at position i, so the element formerly at i and all
            // after it move up by one: inserting at 0 into [A, B] gives [new, A, B].
            target = (ContentPropertyChoice)get_store().insert_element_user(PROPERTYCHOICE$24, i);
            // The returned object is the new child itself and starts empty; fill it in through its
            // own setters.
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "property-choice" element
     */
    public ContentPropertyChoice addNewPropertyChoice()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentPropertyChoice target = null;
            // Appends after the existing choices: with three present, the new one is at index 3
            // and sizeOfPropertyChoiceArray then returns 4.
            target = (ContentPropertyChoice)get_store().add_element_user(PROPERTYCHOICE$24);
            return target;
        }
    }
    
    /**
     * Removes the ith "property-choice" element
     */
    public void removePropertyChoice(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later choices shift down by one, so removing index 0 from [A, B, C] leaves B at
            // index 0. A loop that removes while counting up from 0 therefore skips every other
            // element; counting down avoids this.
            get_store().remove_element(PROPERTYCHOICE$24, i);
        }
    }
}
