/*
 * Backs a page-member XML document with an XMLBeans store: the outer class reaches the root
 * pagemember element, and the nested PagememberImpl reads and writes that element's three child
 * elements and its name and type attributes. Each accessor locks the shared monitor, checks that
 * the object is still attached to its store, and then finds, adds or removes nodes by qualified
 * name. Setters update the first matching node and create one only when none exists, so repeated
 * sets overwrite rather than append. Plain getters convert to Java values, while the x-prefixed
 * getters return the typed node itself, or null when it is absent.
 */
package com.bea.propagation.netuix.xmlbeans.pageMember.impl;

import com.bea.propagation.netuix.xmlbeans.pageMember.MemberType;
import com.bea.propagation.netuix.xmlbeans.pageMember.PagememberDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlShort;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML document(@http://www.bea.com/netuix/management/inventory/schema/page-member/9.0).
 *
 * This is a complex type.
 */
public class PagememberDocumentImpl extends XmlComplexContentImpl implements PagememberDocument
{
    private static final long serialVersionUID = 1L;

    public PagememberDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Qualified name of the root element; every document accessor looks the element up by this
     * exact namespace and local name.
     */
    private static final QName PAGEMEMBER$0 = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/page-member/9.0", "pagemember");
    

    @Override
    public PagememberDocument.Pagemember getPagemember()
    {
        // Holding monitor() makes the orphan check and the store lookup one step with respect to
        // other threads using the same document.
        synchronized (monitor())
        {
            // check_orphaned fails if this object has been detached from its store, so no lookup
            // runs on a disconnected node.
            check_orphaned();
            PagememberDocument.Pagemember target = null;
            // Index 0 selects the first pagemember child; the cast relies on the store creating
            // nodes of the Pagemember type for this name.
            target = (PagememberDocument.Pagemember)get_store().find_element_user(PAGEMEMBER$0, 0);
            // Null means the document has no pagemember element yet, for example a fresh instance
            // before setPagemember or addNewPagemember.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setPagemember(PagememberDocument.Pagemember pagemember)
    {
        // Locking, lookup and writing are all left to the base class helper, called with index 0
        // for the single root element.
        generatedSetterHelperImpl(pagemember, PAGEMEMBER$0, 0, (short)1);
    }
    
    @Override
    public PagememberDocument.Pagemember addNewPagemember()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PagememberDocument.Pagemember target = null;
            // add_element_user creates a new empty element and returns it for the caller to fill
            // in; unlike setPagemember it does not look for an existing one first.
            target = (PagememberDocument.Pagemember)get_store().add_element_user(PAGEMEMBER$0);
            return target;
        }
    }
    /**
     * An XML pagemember(@http://www.bea.com/netuix/management/inventory/schema/page-member/9.0).
     *
     * This is a complex type.
     */
    public static class PagememberImpl extends XmlComplexContentImpl implements PagememberDocument.Pagemember
    {
        private static final long serialVersionUID = 1L;
        
        public PagememberImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The three layout fields are child elements in the page-member namespace and are reached
         * with find_element_user at index 0.
         */
        private static final QName ATTRLAYOUTLOCATION$0 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-member/9.0", "ATTR_LAYOUT_LOCATION");
        private static final QName ATTRPLACEHOLDERPOSTITION$2 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-member/9.0", "ATTR_PLACEHOLDER_POSTITION");
        private static final QName ATTRLAYOUTLABEL$4 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-member/9.0", "ATTR_LAYOUT_LABEL");
        /**
         * name and type use an empty namespace because they are unqualified attributes, reached
         * with find_attribute_user instead.
         */
        private static final QName NAME$6 = 
            new QName("", "name");
        private static final QName TYPE$8 = 
            new QName("", "type");
        

        /**
         * Returns 0 both when the element is missing and when it holds 0; xgetATTRLAYOUTLOCATION,
         * which returns null when missing, tells the two apart.
         */
        @Override
        public int getATTRLAYOUTLOCATION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRLAYOUTLOCATION$0, 0);
                if (target == null)
                {
                    return 0;
                }
                // getIntValue converts the element's text, so text that is not a valid int is
                // reported by the library rather than here.
                return target.getIntValue();
            }
        }
        
        @Override
        public XmlInt xgetATTRLAYOUTLOCATION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt)get_store().find_element_user(ATTRLAYOUTLOCATION$0, 0);
                return target;
            }
        }
        
        /**
         * Find-or-create: with no element, setATTRLAYOUTLOCATION(3) adds one holding 3, and a
         * later call with 5 rewrites that same element, so only the first occurrence is ever
         * changed.
         */
        @Override
        public void setATTRLAYOUTLOCATION(int attrlayoutlocation)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRLAYOUTLOCATION$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRLAYOUTLOCATION$0);
                }
                target.setIntValue(attrlayoutlocation);
            }
        }
        
        /**
         * Same find-or-create as the int setter, but the schema-typed argument is applied with set
         * on the node already in this tree instead of the argument being inserted.
         */
        @Override
        public void xsetATTRLAYOUTLOCATION(XmlInt attrlayoutlocation)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt)get_store().find_element_user(ATTRLAYOUTLOCATION$0, 0);
                if (target == null)
                {
                    target = (XmlInt)get_store().add_element_user(ATTRLAYOUTLOCATION$0);
                }
                target.set(attrlayoutlocation);
            }
        }
        
        /**
         * Same default as the int field: 0 when the element is absent, otherwise getShortValue
         * converts the stored text to a short.
         */
        @Override
        public short getATTRPLACEHOLDERPOSTITION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRPLACEHOLDERPOSTITION$2, 0);
                if (target == null)
                {
                    return 0;
                }
                return target.getShortValue();
            }
        }
        
        @Override
        public XmlShort xgetATTRPLACEHOLDERPOSTITION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlShort target = null;
                target = (XmlShort)get_store().find_element_user(ATTRPLACEHOLDERPOSTITION$2, 0);
                return target;
            }
        }
        
        /**
         * Creates the element on first use and afterwards rewrites the same element, as the int
         * setter does.
         */
        @Override
        public void setATTRPLACEHOLDERPOSTITION(short attrplaceholderpostition)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRPLACEHOLDERPOSTITION$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRPLACEHOLDERPOSTITION$2);
                }
                target.setShortValue(attrplaceholderpostition);
            }
        }
        
        @Override
        public void xsetATTRPLACEHOLDERPOSTITION(XmlShort attrplaceholderpostition)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlShort target = null;
                target = (XmlShort)get_store().find_element_user(ATTRPLACEHOLDERPOSTITION$2, 0);
                if (target == null)
                {
                    target = (XmlShort)get_store().add_element_user(ATTRPLACEHOLDERPOSTITION$2);
                }
                target.set(attrplaceholderpostition);
            }
        }
        
        /**
         * Unlike the numeric getters, an absent element gives null, so a missing label can be
         * detected without calling xget.
         */
        @Override
        public String getATTRLAYOUTLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRLAYOUTLABEL$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        @Override
        public XmlString xgetATTRLAYOUTLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRLAYOUTLABEL$4, 0);
                return target;
            }
        }
        
        /**
         * Find-or-create, so a label element exists after this call even if none was present
         * before.
         */
        @Override
        public void setATTRLAYOUTLABEL(String attrlayoutlabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRLAYOUTLABEL$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRLAYOUTLABEL$4);
                }
                target.setStringValue(attrlayoutlabel);
            }
        }
        
        @Override
        public void xsetATTRLAYOUTLABEL(XmlString attrlayoutlabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRLAYOUTLABEL$4, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRLAYOUTLABEL$4);
                }
                target.set(attrlayoutlabel);
            }
        }
        
        /**
         * Attributes are looked up by name alone, with no index, since an element carries at most
         * one attribute of a given name.
         */
        @Override
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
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
        
        /**
         * Only the two attributes have isSet and unset methods; the layout elements can be
         * overwritten but not removed through this class.
         */
        @Override
        public boolean isSetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(NAME$6) != null;
            }
        }
        
        /**
         * Adds the attribute on first use, so isSetName returns true after this call.
         */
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
        
        /**
         * After removal getName and xgetName return null and isSetName returns false until the
         * name is set again.
         */
        @Override
        public void unsetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_attribute(NAME$6);
            }
        }
        
        @Override
        public MemberType.Enum getType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(TYPE$8);
                if (target == null)
                {
                    return null;
                }
                // getEnumValue maps the attribute text to the matching constant of the attribute's
                // enumeration type; the cast assumes that type is MemberType.
                return (MemberType.Enum)target.getEnumValue();
            }
        }
        
        /**
         * Returns the attribute node typed as MemberType, or null when the attribute is absent.
         */
        @Override
        public MemberType xgetType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MemberType target = null;
                target = (MemberType)get_store().find_attribute_user(TYPE$8);
                return target;
            }
        }
        
        @Override
        public boolean isSetType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(TYPE$8) != null;
            }
        }
        
        @Override
        public void setType(MemberType.Enum type)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(TYPE$8);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(TYPE$8);
                }
                // setEnumValue writes the constant's string form into the attribute, creating the
                // attribute first if needed.
                target.setEnumValue(type);
            }
        }
        
        @Override
        public void xsetType(MemberType type)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MemberType target = null;
                target = (MemberType)get_store().find_attribute_user(TYPE$8);
                if (target == null)
                {
                    // The cast of the newly added attribute relies on the store typing type nodes
                    // as MemberType, the same assumption xgetType makes.
                    target = (MemberType)get_store().add_attribute_user(TYPE$8);
                }
                target.set(type);
            }
        }
        
        @Override
        public void unsetType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the attribute so getType and xgetType return null and isSetType returns
                // false.
                get_store().remove_attribute(TYPE$8);
            }
        }
    }
}
