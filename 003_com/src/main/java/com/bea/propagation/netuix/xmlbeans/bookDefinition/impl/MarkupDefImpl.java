/*
 * Implements the MarkupDef XML type as a typed view over an XmlBeans store. It exposes six child
 * elements in the book-definition namespace and one unqualified "definition-type" attribute. Every
 * accessor locks on the shared monitor(), checks that the object is still attached, then looks up
 * the first matching node. Getters report an absent node as null (or 0 for the short), while
 * setters create the node on first use and overwrite it afterwards. Each plain variant converts to
 * Java values; each x variant works with the schema-typed XmlString, FixedId or DefnType node
 * itself.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.bookDefinition.DefnType;
import com.bea.propagation.netuix.xmlbeans.bookDefinition.FixedId;
import com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML MarkupDef.
 *
 * This is a complex type.
 */
public class MarkupDefImpl extends XmlComplexContentImpl implements MarkupDef
{
    /**
     * A fixed value keeps Java serialization from deriving an identifier from the class shape, so
     * adding accessors does not by itself change it.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The SchemaType handed in is passed to the XmlBeans base, which uses it to type and validate
     * the content this instance reads and writes through get_store().
     */
    public MarkupDefImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * All six element names carry the same namespace URI, and lookups match namespace and local
     * name exactly. A child written without this namespace is therefore not found, and getters
     * report it as absent.
     */
    private static final QName ATTR_NAME_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_NAME");
    private static final QName ATTR_MARKUP_TYPE_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_MARKUP_TYPE");
    private static final QName ATTR_FILE_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_FILE");
    private static final QName ATTR_FIXED_ID_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_FIXED_ID");
    private static final QName ATTR_BEGIN_XML_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_BEGIN_XML");
    private static final QName ATTR_END_XML_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_END_XML");
    /**
     * The empty namespace makes this an unqualified attribute name, which is how attributes
     * without a prefix are named in XML. Unlike the element QNames above, it is looked up with
     * find_attribute_user.
     */
    private static final QName DEFINITION_TYPE_QNAME = new QName("", "definition-type");
    
    
    /**
     * Gets the "ATTR_NAME" element
     */
    public java.lang.String getATTRNAME()
    {
        // Locking on monitor() serialises this read with any other accessor touching the same
        // store. check_orphaned then throws if this object has been detached from its document,
        // rather than reading stale data.
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Index 0 selects the first ATTR_NAME child, so any later duplicates are ignored by
            // this getter.
            target = (SimpleValue)get_store().find_element_user(ATTR_NAME_QNAME, 0);
            if (target == null)
            {
                // Returning null lets callers tell a missing element apart from one present with
                // empty text.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_NAME" element
     */
    public XmlString xgetATTRNAME()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_NAME_QNAME, 0);
            // No null check is needed here because the store node (or null when the element is
            // absent) is returned as is, letting callers see schema-level details the plain getter
            // hides.
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_NAME" element
     */
    public void setATTRNAME(java.lang.String attrname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The find-then-add order reuses an existing first element, so calling the setter
            // twice leaves one ATTR_NAME element rather than two.
            target = (SimpleValue)get_store().find_element_user(ATTR_NAME_QNAME, 0);
            if (target == null)
            {
                // add_element_user is reached only when no ATTR_NAME child exists yet; it creates
                // one and returns it for the value write below.
                target = (SimpleValue)get_store().add_element_user(ATTR_NAME_QNAME);
            }
            target.setStringValue(attrname);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_NAME" element
     */
    public void xsetATTRNAME(XmlString attrname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_NAME_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTR_NAME_QNAME);
            }
            // set copies the given XmlString's value into the element found or created above,
            // replacing its previous content.
            target.set(attrname);
        }
    }
    
    /**
     * Gets the "ATTR_MARKUP_TYPE" element
     */
    public java.lang.String getATTRMARKUPTYPE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same pattern as the ATTR_NAME getter, with ATTR_MARKUP_TYPE_QNAME selecting the
            // element: first match only, null when absent.
            target = (SimpleValue)get_store().find_element_user(ATTR_MARKUP_TYPE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    public XmlString xgetATTRMARKUPTYPE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_MARKUP_TYPE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_MARKUP_TYPE" element
     */
    public void setATTRMARKUPTYPE(java.lang.String attrmarkuptype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create again keeps at most one ATTR_MARKUP_TYPE element produced by this
            // setter.
            target = (SimpleValue)get_store().find_element_user(ATTR_MARKUP_TYPE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTR_MARKUP_TYPE_QNAME);
            }
            target.setStringValue(attrmarkuptype);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_MARKUP_TYPE" element
     */
    public void xsetATTRMARKUPTYPE(XmlString attrmarkuptype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_MARKUP_TYPE_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTR_MARKUP_TYPE_QNAME);
            }
            target.set(attrmarkuptype);
        }
    }
    
    /**
     * Gets the "ATTR_FILE" element
     */
    public java.lang.String getATTRFILE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // For ATTR_FILE, a document holding two such children yields only the first one's text
            // here.
            target = (SimpleValue)get_store().find_element_user(ATTR_FILE_QNAME, 0);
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
    public XmlString xgetATTRFILE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_FILE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_FILE" element
     */
    public void setATTRFILE(java.lang.String attrfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // If ATTR_FILE is missing, the new element is appended by add_element_user; existing
            // content is otherwise overwritten in place.
            target = (SimpleValue)get_store().find_element_user(ATTR_FILE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTR_FILE_QNAME);
            }
            target.setStringValue(attrfile);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_FILE" element
     */
    public void xsetATTRFILE(XmlString attrfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_FILE_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTR_FILE_QNAME);
            }
            target.set(attrfile);
        }
    }
    
    /**
     * Gets the "ATTR_FIXED_ID" element
     */
    public short getATTRFIXEDID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // ATTR_FIXED_ID is read as a number rather than text, but located the same way as the
            // string elements.
            target = (SimpleValue)get_store().find_element_user(ATTR_FIXED_ID_QNAME, 0);
            if (target == null)
            {
                // Absence maps to 0, so a missing ATTR_FIXED_ID and one holding 0 give the same
                // result. xgetATTRFIXEDID returns null in the first case, which tells the two
                // apart.
                return 0;
            }
            // getShortValue converts the element's text to a Java short; for example, text "7"
            // yields 7.
            return target.getShortValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_FIXED_ID" element
     */
    public FixedId xgetATTRFIXEDID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FixedId target = null;
            // The node is cast to FixedId, the schema type of this element, rather than XmlString
            // as for the text elements.
            target = (FixedId)get_store().find_element_user(ATTR_FIXED_ID_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_FIXED_ID" element
     */
    public void setATTRFIXEDID(short attrfixedid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATTR_FIXED_ID_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTR_FIXED_ID_QNAME);
            }
            // setShortValue writes the number back as element text, so setATTRFIXEDID((short) 7)
            // followed by getATTRFIXEDID() returns 7.
            target.setShortValue(attrfixedid);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_FIXED_ID" element
     */
    public void xsetATTRFIXEDID(FixedId attrfixedid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FixedId target = null;
            target = (FixedId)get_store().find_element_user(ATTR_FIXED_ID_QNAME, 0);
            if (target == null)
            {
                target = (FixedId)get_store().add_element_user(ATTR_FIXED_ID_QNAME);
            }
            // set copies the FixedId value into the element found or created above.
            target.set(attrfixedid);
        }
    }
    
    /**
     * Gets the "ATTR_BEGIN_XML" element
     */
    public java.lang.String getATTRBEGINXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // ATTR_BEGIN_XML is handled as plain text by this getter, in the same way as
            // ATTR_NAME.
            target = (SimpleValue)get_store().find_element_user(ATTR_BEGIN_XML_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_BEGIN_XML" element
     */
    public XmlString xgetATTRBEGINXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_BEGIN_XML_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_BEGIN_XML" element
     */
    public void setATTRBEGINXML(java.lang.String attrbeginxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create on ATTR_BEGIN_XML_QNAME; the string is stored through setStringValue
            // below.
            target = (SimpleValue)get_store().find_element_user(ATTR_BEGIN_XML_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTR_BEGIN_XML_QNAME);
            }
            target.setStringValue(attrbeginxml);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_BEGIN_XML" element
     */
    public void xsetATTRBEGINXML(XmlString attrbeginxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_BEGIN_XML_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTR_BEGIN_XML_QNAME);
            }
            target.set(attrbeginxml);
        }
    }
    
    /**
     * Gets the "ATTR_END_XML" element
     */
    public java.lang.String getATTRENDXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // ATTR_END_XML follows the same first-match, null-when-absent rule as the other string
            // getters.
            target = (SimpleValue)get_store().find_element_user(ATTR_END_XML_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ATTR_END_XML" element
     */
    public XmlString xgetATTRENDXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_END_XML_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ATTR_END_XML" element
     */
    public void setATTRENDXML(java.lang.String attrendxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // As with the other setters, an existing ATTR_END_XML element is reused so repeated
            // sets do not add elements.
            target = (SimpleValue)get_store().find_element_user(ATTR_END_XML_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATTR_END_XML_QNAME);
            }
            target.setStringValue(attrendxml);
        }
    }
    
    /**
     * Sets (as xml) the "ATTR_END_XML" element
     */
    public void xsetATTRENDXML(XmlString attrendxml)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATTR_END_XML_QNAME, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATTR_END_XML_QNAME);
            }
            target.set(attrendxml);
        }
    }
    
    /**
     * Gets the "definition-type" attribute
     */
    public DefnType.Enum getDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // find_attribute_user takes no index because an element carries at most one attribute
            // with a given name.
            target = (SimpleValue)get_store().find_attribute_user(DEFINITION_TYPE_QNAME);
            if (target == null)
            {
                // Returns null when the attribute is absent; this type offers no isSet or unset
                // method for it.
                return null;
            }
            // getEnumValue yields the schema enumeration entry, and the cast to DefnType.Enum
            // matches the enumeration type this accessor uses.
            return (DefnType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "definition-type" attribute
     */
    public DefnType xgetDefinitionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DefnType target = null;
            // The DefnType node is returned directly, or null if the attribute is absent.
            target = (DefnType)get_store().find_attribute_user(DEFINITION_TYPE_QNAME);
            return target;
        }
    }
    
    /**
     * Sets the "definition-type" attribute
     */
    public void setDefinitionType(DefnType.Enum definitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The lookup happens before creation so the attribute is added only once, and later
            // calls overwrite its value.
            target = (SimpleValue)get_store().find_attribute_user(DEFINITION_TYPE_QNAME);
            if (target == null)
            {
                // add_attribute_user creates the "definition-type" attribute on this element when
                // it is not yet present.
                target = (SimpleValue)get_store().add_attribute_user(DEFINITION_TYPE_QNAME);
            }
            // setEnumValue writes the enumeration entry as the attribute's text value.
            target.setEnumValue(definitionType);
        }
    }
    
    /**
     * Sets (as xml) the "definition-type" attribute
     */
    public void xsetDefinitionType(DefnType definitionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DefnType target = null;
            target = (DefnType)get_store().find_attribute_user(DEFINITION_TYPE_QNAME);
            if (target == null)
            {
                // Creates the attribute as a DefnType node when missing, so the set below always
                // has a target.
                target = (DefnType)get_store().add_attribute_user(DEFINITION_TYPE_QNAME);
            }
            // set copies the given DefnType value onto the attribute node found or created above.
            target.set(definitionType);
        }
    }
}
