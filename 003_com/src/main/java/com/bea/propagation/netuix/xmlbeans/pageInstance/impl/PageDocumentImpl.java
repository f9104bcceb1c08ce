/*
 * Maps a page-instance XML document onto typed Java accessors, with the XmlBeans store holding the
 * actual XML. The outer type wraps the document root and reaches its "page" element. The nested
 * type exposes that element's seven child elements and its three attributes, name, public and
 * hidden. Each accessor takes the store's monitor lock, checks that the object is still attached,
 * then finds or creates the matching node and reads or writes through it, so the objects keep no
 * data of their own beyond the QName constants. Plain getters convert to Java values and report
 * absence as null or false, x-prefixed getters return the live node, and setters create the node
 * on first write.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance.impl;

import com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType;
import com.bea.propagation.netuix.xmlbeans.pageInstance.MarkupDef;
import com.bea.propagation.netuix.xmlbeans.pageInstance.PageDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML document.
 * This is a document type.
 *
 * This is a complex type.
 */
public class PageDocumentImpl extends XmlComplexContentImpl
    implements PageDocument
{
    /**
     * Java serialization compares this number on read, so changing it makes instances serialized
     * earlier fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Keeps no state of its own; the SchemaType is handed to the superclass, which uses it for
     * every typed lookup made through get_store().
     */
    public PageDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Lookups match both the namespace URI and the local part, so a "page" element in any other
     * namespace is invisible to getPage and setPage.
     */
    private static final QName PAGE_QNAME =
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                "page");

    /**
     * Gets the "page" element
     */
    public PageDocument.Page getPage()
    {
        // monitor() is the lock shared by every object over the same XML store, so this read
        // cannot interleave with a write made through another object of the same document.
        synchronized (monitor())
        {
            // Throws if this object no longer backs a node in a document, for example after its
            // node was removed, instead of reading a detached store.
            check_orphaned();
            PageDocument.Page target = null;
            // Index 0 selects the first "page" child; any further "page" elements appended by
            // repeated addNewPage calls cannot be reached through this getter.
            target = (PageDocument.Page)get_store().find_element_user(PAGE_QNAME, 0);
            // An absent root element yields null rather than a new empty element, so callers must
            // create one with addNewPage or setPage before they navigate into it.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "page" element
     */
    public void setPage(PageDocument.Page page)
    {
        // Kind 1 makes the helper treat "page" as a single slot. Under the same monitor lock it
        // copies the argument into the first existing "page" element, or adds that element first
        // when none exists, so repeated calls never add a second one.
        generatedSetterHelperImpl(page, PAGE_QNAME, 0,
                (short) 1);
    }

    /**
     * Appends and returns a new empty "page" element
     */
    public PageDocument.Page addNewPage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PageDocument.Page target = null;
            // Unlike setPage, this appends even when a "page" element already exists. The returned
            // object is live, so its setters write directly into this document. Calling it twice
            // leaves two elements, and getPage still returns the first.
            target = (PageDocument.Page)get_store().add_element_user(PAGE_QNAME);
            return target;
        }
    }
    /**
     * An XML page element.
     *
     * This is a complex type.
     */
    public static class PageImpl extends XmlComplexContentImpl
        implements PageDocument.Page
    {
        /**
         * Same serialization rule as the outer type: changing this breaks reading instances
         * serialized before the change.
         */
        private static final long serialVersionUID = 1L;

        public PageImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * The seven child elements of "page" share one namespace URI. Each accessor below works
         * only on the first child with its name.
         */
        private static final QName ATTRDEFNLABEL_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                    "ATTR_DEFN_LABEL");
        private static final QName ATTRINSTANCETYPE_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                    "ATTR_INSTANCE_TYPE");
        private static final QName ATTRINSTANCETITLE_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                    "ATTR_INSTANCE_TITLE");
        private static final QName ATTRLAYOUTLABEL_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                    "ATTR_LAYOUT_LABEL");
        private static final QName ATTRTHEMELABEL_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                    "ATTR_THEME_LABEL");
        private static final QName ATTRMARKUPDEFN_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                    "ATTR_MARKUP_DEFN");
        private static final QName ATTRWEBAPP_QNAME =
                new QName("http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0",
                    "ATTR_WEBAPP");
        /**
         * The three attribute names below are resolved with the attribute store calls, not the
         * element ones, so a child element that happens to be called "name" is never returned by
         * getName.
         */
        private static final QName NAME_QNAME =
                new QName("", "name");
        private static final QName PUBLIC_QNAME =
                new QName("", "public");
        private static final QName HIDDEN_QNAME =
                new QName("", "hidden");

        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        public String getATTRDEFNLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Element lookup by name and position; index 0 is the only position this class
                // ever reads or writes.
                target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
                if (target == null)
                {
                    // Null always means that the element is absent, never that it is present with
                    // no text.
                    return null;
                }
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
                // No conversion happens here: the caller gets the live typed node, or null, and
                // any change made through it goes straight into the document.
                target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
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
                // Setters find the first existing element first and only append when none is
                // found, so repeated calls overwrite one element instead of piling up duplicates.
                target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
                if (target == null)
                {
                    // The new element is appended after any existing children, so its document
                    // position depends on when it is first written.
                    target = (SimpleValue)get_store().add_element_user(ATTRDEFNLABEL_QNAME);
                }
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
                target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRDEFNLABEL_QNAME);
                }
                // XmlObject.set copies the argument's content into this element rather than
                // attaching the argument itself, so the argument remains a separate object.
                target.set(attrdefnlabel);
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
                // The same first-match lookup, but the value is read through the enumeration view
                // instead of as plain text.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                // getEnumValue maps the element's text to the matching enumeration constant, which
                // the cast narrows to InstanceType.Enum so callers can compare it against the
                // InstanceType constants.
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
                // The typed node keeps the raw text and can be validated, which is the way to
                // inspect a value the enum getter cannot represent.
                target = (InstanceType)get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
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
                // Find-or-add keeps a single ATTR_INSTANCE_TYPE element, whichever setter writes
                // it.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRINSTANCETYPE_QNAME);
                }
                // setEnumValue stores the constant's string form as the element text, so a later
                // getATTRINSTANCETYPE call maps it back to the same constant.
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
                // This typed setter shares its find-or-add path with the enum setter, so mixing
                // the two calls still updates one element.
                target = (InstanceType)get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
                if (target == null)
                {
                    target = (InstanceType)get_store().add_element_user(ATTRINSTANCETYPE_QNAME);
                }
                // Copies the content of the given InstanceType node into this element. The
                // argument itself stays separate.
                target.set(attrinstancetype);
            }
        }

        /**
         * Gets the "ATTR_INSTANCE_TITLE" element
         */
        public String getATTRINSTANCETITLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The title is element text, not an attribute, so it follows the same
                // absent-means-null rule as the label getters.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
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
        public XmlString xgetATTRINSTANCETITLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns null when ATTR_INSTANCE_TITLE is missing. Otherwise it returns the node
                // itself, whose edits write through.
                target = (XmlString)get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "ATTR_INSTANCE_TITLE" element
         */
        public void setATTRINSTANCETITLE(String attrinstancetitle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Creates the title element on first write only. Later writes replace its text in
                // place.
                target = (SimpleValue)get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRINSTANCETITLE_QNAME);
                }
                target.setStringValue(attrinstancetitle);
            }
        }

        /**
         * Sets (as xml) the "ATTR_INSTANCE_TITLE" element
         */
        public void xsetATTRINSTANCETITLE(XmlString attrinstancetitle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The string and XmlString setters target the same first element, so either one
                // overwrites what the other wrote.
                target = (XmlString)get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRINSTANCETITLE_QNAME);
                }
                target.set(attrinstancetitle);
            }
        }

        /**
         * Gets the "ATTR_LAYOUT_LABEL" element
         */
        public String getATTRLAYOUTLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads only the first ATTR_LAYOUT_LABEL; any extra elements with that name
                // present in parsed input are ignored.
                target = (SimpleValue)get_store().find_element_user(ATTRLAYOUTLABEL_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "ATTR_LAYOUT_LABEL" element
         */
        public XmlString xgetATTRLAYOUTLABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // The live layout label node, or null when the element is missing.
                target = (XmlString)get_store().find_element_user(ATTRLAYOUTLABEL_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "ATTR_LAYOUT_LABEL" element
         */
        public void setATTRLAYOUTLABEL(String attrlayoutlabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // find_element_user runs before add_element_user so that an existing layout label
                // is reused instead of duplicated.
                target = (SimpleValue)get_store().find_element_user(ATTRLAYOUTLABEL_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRLAYOUTLABEL_QNAME);
                }
                target.setStringValue(attrlayoutlabel);
            }
        }

        /**
         * Sets (as xml) the "ATTR_LAYOUT_LABEL" element
         */
        public void xsetATTRLAYOUTLABEL(XmlString attrlayoutlabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Writing through the XmlString form copies its content. The caller's object is
                // not inserted into the document.
                target = (XmlString)get_store().find_element_user(ATTRLAYOUTLABEL_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRLAYOUTLABEL_QNAME);
                }
                target.set(attrlayoutlabel);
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
                // A missing theme label returns null; a present one returns its text even when
                // that text is empty.
                target = (SimpleValue)get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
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
        public XmlString xgetATTRTHEMELABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Lets callers work with the theme label as a node, for example to validate it,
                // without converting it to a String.
                target = (XmlString)get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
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
                // The theme label is created on demand, so a freshly added page gains this element
                // only when something writes it.
                target = (SimpleValue)get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRTHEMELABEL_QNAME);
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
                // Same single-element rule as setATTRTHEMELABEL, applied through the typed node.
                target = (XmlString)get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRTHEMELABEL_QNAME);
                }
                target.set(attrthemelabel);
            }
        }

        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        public MarkupDef getATTRMARKUPDEFN()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MarkupDef target = null;
                // MarkupDef is a complex element, so the getter returns the node itself rather
                // than a converted value. Both branches return target, so absence still yields
                // null.
                target = (MarkupDef)get_store().find_element_user(ATTRMARKUPDEFN_QNAME, 0);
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
        public void setATTRMARKUPDEFN(MarkupDef attrmarkupdefn)
        {
            // The same single-slot helper used by setPage: it copies the argument into the first
            // ATTR_MARKUP_DEFN, or adds one when none exists.
            generatedSetterHelperImpl(attrmarkupdefn, ATTRMARKUPDEFN_QNAME, 0,
                    (short) 1);
        }

        /**
         * Appends and returns a new empty "ATTR_MARKUP_DEFN" element
         */
        public MarkupDef addNewATTRMARKUPDEFN()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MarkupDef target = null;
                // Appends even when one already exists, so calling this after setATTRMARKUPDEFN,
                // or twice, leaves several elements while the getter still sees only the first.
                target = (MarkupDef)get_store().add_element_user(ATTRMARKUPDEFN_QNAME);
                return target;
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
                // The web application label follows the same first-element, absent-means-null rule
                // as the other text children.
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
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
        public XmlString xgetATTRWEBAPP()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the live ATTR_WEBAPP node, or null when the element is missing.
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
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
                // The first write appends ATTR_WEBAPP; later writes reuse it.
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWEBAPP_QNAME);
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
                // Copies the content of the given XmlString into the single ATTR_WEBAPP element.
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWEBAPP_QNAME);
                }
                target.set(attrwebapp);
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
                // An element holds at most one attribute of a given name, so attribute lookups
                // take no index, unlike the element lookups above.
                target = (SimpleValue)get_store().find_attribute_user(NAME_QNAME);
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
                // Returns null when the "name" attribute is missing. Use it to read or validate
                // the raw attribute node.
                target = (XmlString)get_store().find_attribute_user(NAME_QNAME);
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
                // This is a presence test only: an attribute that is present counts as set
                // whatever its text is.
                return get_store().find_attribute_user(NAME_QNAME) != null;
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
                // The lookup comes first so that an existing "name" attribute is rewritten in
                // place and add_attribute_user runs only when it is absent.
                target = (SimpleValue)get_store().find_attribute_user(NAME_QNAME);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(NAME_QNAME);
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
                // The typed setter follows the same find-then-add order, so both setters leave
                // exactly one "name" attribute.
                target = (XmlString)get_store().find_attribute_user(NAME_QNAME);
                if (target == null)
                {
                    target = (XmlString)get_store().add_attribute_user(NAME_QNAME);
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
                // After removal, getName and xgetName return null and isSetName returns false.
                get_store().remove_attribute(NAME_QNAME);
            }
        }

        /**
         * Gets the "public" attribute
         */
        public boolean getPublic()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // An absent "public" attribute reads as false, the same as an explicit false, so
                // only isSetPublic can tell the two apart.
                target = (SimpleValue)get_store().find_attribute_user(PUBLIC_QNAME);
                if (target == null)
                {
                    return false;
                }
                // getBooleanValue parses the XML Schema boolean forms, so the text "1" reads as
                // true just as "true" does.
                return target.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "public" attribute
         */
        public XmlBoolean xgetPublic()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Unlike getPublic, which turns absence into false, this returns null when the
                // attribute is missing.
                target = (XmlBoolean)get_store().find_attribute_user(PUBLIC_QNAME);
                return target;
            }
        }

        /**
         * True if has "public" attribute
         */
        public boolean isSetPublic()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The only accessor that tells a missing "public" attribute apart from one set to
                // false.
                return get_store().find_attribute_user(PUBLIC_QNAME) != null;
            }
        }

        /**
         * Sets the "public" attribute
         */
        public void setPublic(boolean xpublic)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The first write adds the attribute; later writes replace its value in place.
                target = (SimpleValue)get_store().find_attribute_user(PUBLIC_QNAME);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(PUBLIC_QNAME);
                }
                target.setBooleanValue(xpublic);
            }
        }

        /**
         * Sets (as xml) the "public" attribute
         */
        public void xsetPublic(XmlBoolean xpublic)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Writing through the typed node copies its content into the "public" attribute.
                target = (XmlBoolean)get_store().find_attribute_user(PUBLIC_QNAME);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(PUBLIC_QNAME);
                }
                target.set(xpublic);
            }
        }

        /**
         * Unsets the "public" attribute
         */
        public void unsetPublic()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getPublic returns false and isSetPublic returns false.
                get_store().remove_attribute(PUBLIC_QNAME);
            }
        }

        /**
         * Gets the "hidden" attribute
         */
        public boolean getHidden()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // "hidden" uses the same default as "public": absent reads as false, so check
                // isSetHidden when that difference matters.
                target = (SimpleValue)get_store().find_attribute_user(HIDDEN_QNAME);
                if (target == null)
                {
                    return false;
                }
                return target.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "hidden" attribute
         */
        public XmlBoolean xgetHidden()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // The raw XmlBoolean node for "hidden", or null when the attribute is absent.
                target = (XmlBoolean)get_store().find_attribute_user(HIDDEN_QNAME);
                return target;
            }
        }

        /**
         * True if has "hidden" attribute
         */
        public boolean isSetHidden()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True whenever the "hidden" attribute is present, whether its value is true or
                // false.
                return get_store().find_attribute_user(HIDDEN_QNAME) != null;
            }
        }

        /**
         * Sets the "hidden" attribute
         */
        public void setHidden(boolean hidden)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add leaves a single "hidden" attribute whatever the order of writes.
                target = (SimpleValue)get_store().find_attribute_user(HIDDEN_QNAME);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(HIDDEN_QNAME);
                }
                target.setBooleanValue(hidden);
            }
        }

        /**
         * Sets (as xml) the "hidden" attribute
         */
        public void xsetHidden(XmlBoolean hidden)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Copies the given XmlBoolean into the "hidden" attribute, creating the attribute
                // first when it is missing.
                target = (XmlBoolean)get_store().find_attribute_user(HIDDEN_QNAME);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(HIDDEN_QNAME);
                }
                target.set(hidden);
            }
        }

        /**
         * Unsets the "hidden" attribute
         */
        public void unsetHidden()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Once removed, "hidden" reads as false again through getHidden, but isSetHidden
                // now returns false.
                get_store().remove_attribute(HIDDEN_QNAME);
            }
        }
    }
}
