/*
 * Binds an XML document whose root is the namespaced book element, and that element's children and
 * attributes, to typed Java accessors over an XMLBeans store. BookDocumentImpl reaches the book
 * element, and the nested BookImpl reaches eight namespaced child elements and the unqualified
 * name, public and hidden attributes, each by a fixed QName. Apart from the two setters that
 * delegate to the inherited helper, each accessor locks monitor() and calls check_orphaned()
 * before touching get_store(), so access is serialized with other users of the same tree and a
 * detached object fails with an exception. Setters look up the first matching node and create one
 * only when none exists, so repeated sets overwrite, while the addNew methods append without
 * looking.
 */
package com.bea.propagation.netuix.xmlbeans.bookInstance.impl;

import com.bea.propagation.netuix.xmlbeans.bookInstance.BookDocument;
import com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType;
import com.bea.propagation.netuix.xmlbeans.bookInstance.MarkupDef;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one book(element) element.
 */
public class BookDocumentImpl extends XmlComplexContentImpl implements BookDocument
{
    /**
     * Fixed serialization version, so serialized instances stay compatible only while this value
     * is left unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type to XmlComplexContentImpl and keeps no state of its own; every value
     * read or written later lives in the store reached through get_store().
     */
    public BookDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Every lookup of the book element uses this qualified name, so the namespace must match the
     * document exactly: a book element in another namespace, or in none, is not found and getBook
     * returns null.
     */
    private static final QName BOOK_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "book");
    
    /**
     * Gets the "book" element
     */
    public BookDocument.Book getBook()
    {
        // Holding the store's monitor across the orphan check and the find keeps another thread
        // from removing or replacing the element between the two steps.
        synchronized (monitor())
        {
            // Throws if this document object has been detached from its tree, so a caller never
            // reads through a handle that no longer belongs to a document.
            check_orphaned();
            BookDocument.Book target = null;
            // Index 0 selects the first book element; if the document holds two, for example after
            // two addNewBook calls, only the first is ever returned here.
            target = (BookDocument.Book) get_store().find_element_user(BOOK_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "book" element
     */
    public void setBook(BookDocument.Book book)
    {
        // Delegates to the helper inherited from XmlComplexContentImpl with index 0, the same slot
        // getBook reads, rather than using the explicit find-or-create block the string setters
        // use.
        generatedSetterHelperImpl(book, BOOK_QNAME, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "book" element
     */
    public BookDocument.Book addNewBook()
    {
        synchronized (monitor())
        {
            check_orphaned();
            BookDocument.Book target = null;
            // Unlike setBook, no existing element is looked up first, so each call adds one more
            // book element; the returned object is the stored node, so filling it in changes the
            // document directly.
            target = (BookDocument.Book) get_store().add_element_user(BOOK_QNAME);
            return target;
        }
    }
    /**
     * An XML book(@http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0).
     * 
     * This is a complex type.
     */
    public static class BookImpl extends XmlComplexContentImpl implements BookDocument.Book
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Built with the book element's schema type; the instance holds no field values, only the
         * static names below, because all content is kept in the store.
         */
        public BookImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Child elements are qualified with the book-instance namespace, while the name, public
         * and hidden attributes further down use the empty namespace; swapping the two kinds would
         * make every lookup miss, so getters would return null or false.
         */
        private static final QName ATTRDEFNLABEL_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_DEFN_LABEL");
        private static final QName ATTRMARKUPDEFN_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_MARKUP_DEFN");
        private static final QName ATTRINSTANCETYPE_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_INSTANCE_TYPE");
        private static final QName ATTRINSTANCETITLE_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_INSTANCE_TITLE");
        private static final QName ATTRMENULABEL_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_MENU_LABEL");
        private static final QName ATTRMENUORIENTATION_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_MENU_ORIENTATION");
        private static final QName ATTRTHEMELABEL_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_THEME_LABEL");
        private static final QName ATTRWEBAPP_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0", "ATTR_WEBAPP");
        /**
         * Attributes are matched by local name with an empty namespace, which fits attributes
         * written without a prefix on the book element.
         */
        private static final QName NAME_QNAME = new QName("", "name");
        private static final QName PUBLIC_QNAME = new QName("", "public");
        private static final QName HIDDEN_QNAME = new QName("", "hidden");
        
        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        public String getATTRDEFNLABEL()
        {
            // Returns null only when no ATTR_DEFN_LABEL element exists; a present element's
            // content is converted through getStringValue, and the other string getters of this
            // class follow the same steps.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
                if (target == null)
                {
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
            // Returns the XmlString node found in the store, or null if absent; because it is the
            // stored node, setting a value on it changes the document, and getATTRDEFNLABEL then
            // reports the new text.
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEFN_LABEL" element
         */
        public void setATTRDEFNLABEL(String attrdefnlabel)
        {
            // Find-or-create keeps this setter to one element: setATTRDEFNLABEL("a") followed by
            // setATTRDEFNLABEL("b") leaves a single element holding b, since the second call finds
            // the element the first created and overwrites it.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
                if (target == null)
                {
                    // Reached only when the lookup failed, so the first set on a fresh book adds
                    // the element and later sets reuse it.
                    target = (SimpleValue) get_store().add_element_user(ATTRDEFNLABEL_QNAME);
                }
                target.setStringValue(attrdefnlabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_DEFN_LABEL" element
         */
        public void xsetATTRDEFNLABEL(XmlString attrdefnlabel)
        {
            // Same find-or-create as setATTRDEFNLABEL, but the new content is taken from an
            // XmlString through set instead of from a Java String.
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRDEFNLABEL_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRDEFNLABEL_QNAME);
                }
                target.set(attrdefnlabel);
            }
        }
        
        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        public MarkupDef getATTRMARKUPDEFN()
        {
            // Null means no ATTR_MARKUP_DEFN element exists; a present one comes back as the
            // stored MarkupDef node, so edits made through it change this book.
            synchronized (monitor())
            {
                check_orphaned();
                MarkupDef target = null;
                target = (MarkupDef) get_store().find_element_user(ATTRMARKUPDEFN_QNAME, 0);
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
            // Uses the inherited helper with index 0, the slot getATTRMARKUPDEFN reads, instead of
            // the explicit find-or-create used for the string children.
            generatedSetterHelperImpl(attrmarkupdefn, ATTRMARKUPDEFN_QNAME, 0, (short) 1);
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
                // Appends without checking for an existing element, so calling it after
                // setATTRMARKUPDEFN leaves two occurrences, while getATTRMARKUPDEFN keeps
                // returning the first.
                target = (MarkupDef) get_store().add_element_user(ATTRMARKUPDEFN_QNAME);
                return target;
            }
        }
        
        /**
         * Gets the "ATTR_INSTANCE_TYPE" element
         */
        public InstanceType.Enum getATTRINSTANCETYPE()
        {
            // Reads the element as an enumeration rather than as text; null means the element is
            // absent, not that it holds an empty value.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                // getEnumValue yields the enumeration constant stored in the element, for example
                // one written by setATTRINSTANCETYPE through setEnumValue, and the cast narrows it
                // to InstanceType.Enum for the caller.
                return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType.Enum) target.getEnumValue();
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
                // Cast to InstanceType, the type InstanceTypeImpl implements, so the caller gets
                // the typed node itself rather than only its enumeration constant.
                target = (InstanceType) get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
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
                target = (SimpleValue) get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRINSTANCETYPE_QNAME);
                }
                // setEnumValue writes the constant into the found or newly created element, which
                // getATTRINSTANCETYPE later reads back with getEnumValue.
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
                target = (InstanceType) get_store().find_element_user(ATTRINSTANCETYPE_QNAME, 0);
                if (target == null)
                {
                    target = (InstanceType) get_store().add_element_user(ATTRINSTANCETYPE_QNAME);
                }
                // The value comes from an InstanceType node instead of an InstanceType.Enum
                // constant, but the element is located or created in the same way as in
                // setATTRINSTANCETYPE.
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
                target = (SimpleValue) get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                // A title that was never set and a title element removed from the tree both read
                // as null here, so callers treat null as no title.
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
                target = (XmlString) get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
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
                target = (SimpleValue) get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRINSTANCETITLE_QNAME);
                }
                // Writes through the element at index 0 only, so a book with several
                // ATTR_INSTANCE_TITLE elements has just the first changed.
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
                target = (XmlString) get_store().find_element_user(ATTRINSTANCETITLE_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRINSTANCETITLE_QNAME);
                }
                target.set(attrinstancetitle);
            }
        }
        
        /**
         * Gets the "ATTR_MENU_LABEL" element
         */
        public String getATTRMENULABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRMENULABEL_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                // Menu label text is returned as stored, with no conversion beyond getStringValue.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_MENU_LABEL" element
         */
        public XmlString xgetATTRMENULABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRMENULABEL_QNAME, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_MENU_LABEL" element
         */
        public void setATTRMENULABEL(String attrmenulabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRMENULABEL_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRMENULABEL_QNAME);
                }
                // The menu label is overwritten in place when present; no second ATTR_MENU_LABEL
                // element is added.
                target.setStringValue(attrmenulabel);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_MENU_LABEL" element
         */
        public void xsetATTRMENULABEL(XmlString attrmenulabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRMENULABEL_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRMENULABEL_QNAME);
                }
                target.set(attrmenulabel);
            }
        }
        
        /**
         * Gets the "ATTR_MENU_ORIENTATION" element
         */
        public String getATTRMENUORIENTATION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRMENUORIENTATION_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                // Orientation is handled as free text: whatever string the element holds is
                // returned, with no check against a fixed set of values, unlike
                // ATTR_INSTANCE_TYPE, which goes through an enumeration.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_MENU_ORIENTATION" element
         */
        public XmlString xgetATTRMENUORIENTATION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRMENUORIENTATION_QNAME, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_MENU_ORIENTATION" element
         */
        public void setATTRMENUORIENTATION(String attrmenuorientation)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRMENUORIENTATION_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRMENUORIENTATION_QNAME);
                }
                // Any string is accepted as written; this setter enforces no particular
                // orientation values.
                target.setStringValue(attrmenuorientation);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_MENU_ORIENTATION" element
         */
        public void xsetATTRMENUORIENTATION(XmlString attrmenuorientation)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRMENUORIENTATION_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRMENUORIENTATION_QNAME);
                }
                target.set(attrmenuorientation);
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
                target = (SimpleValue) get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                // Null means the book names no theme label; otherwise the element's text is
                // returned.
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
                target = (XmlString) get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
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
                target = (SimpleValue) get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRTHEMELABEL_QNAME);
                }
                // Replaces the text of the existing ATTR_THEME_LABEL element, or of the one just
                // created when none was present.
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
                target = (XmlString) get_store().find_element_user(ATTRTHEMELABEL_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRTHEMELABEL_QNAME);
                }
                target.set(attrthemelabel);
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
                target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                // Returns the ATTR_WEBAPP text, or null when the element is missing.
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
                target = (XmlString) get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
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
                target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(ATTRWEBAPP_QNAME);
                }
                // Same find-or-create as the other string setters, so repeated calls keep a single
                // ATTR_WEBAPP element.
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
                target = (XmlString) get_store().find_element_user(ATTRWEBAPP_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(ATTRWEBAPP_QNAME);
                }
                target.set(attrwebapp);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public String getName()
        {
            // Attributes are looked up by name alone with no index, since an element carries at
            // most one attribute of a given name; null means the name attribute is absent.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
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
                // Returns the stored attribute node or null, so a caller can tell absence apart
                // from any value, including an empty one.
                target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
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
                // Tests presence only, so a name attribute present with empty content still counts
                // as set.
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
                target = (SimpleValue) get_store().find_attribute_user(NAME_QNAME);
                if (target == null)
                {
                    // add_attribute_user is reached only when the attribute is missing, so setName
                    // never creates a second name attribute.
                    target = (SimpleValue) get_store().add_attribute_user(NAME_QNAME);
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
                target = (XmlString) get_store().find_attribute_user(NAME_QNAME);
                if (target == null)
                {
                    target = (XmlString) get_store().add_attribute_user(NAME_QNAME);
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
                // After removal, isSetName returns false and getName and xgetName return null
                // until setName or xsetName adds the attribute again.
                get_store().remove_attribute(NAME_QNAME);
            }
        }
        
        /**
         * Gets the "public" attribute
         */
        public boolean getPublic()
        {
            // A missing public attribute reads as false, the same as an explicit false; only
            // xgetPublic, which returns null when the attribute is absent, tells the two apart.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(PUBLIC_QNAME);
                if (target == null)
                {
                    return false;
                }
                // getBooleanValue converts the attribute's stored content to a Java boolean.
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
                target = (XmlBoolean) get_store().find_attribute_user(PUBLIC_QNAME);
                return target;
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
                target = (SimpleValue) get_store().find_attribute_user(PUBLIC_QNAME);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_attribute_user(PUBLIC_QNAME);
                }
                // Once set, even to false, the attribute exists in the XML, so xgetPublic no
                // longer returns null afterwards.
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
                target = (XmlBoolean) get_store().find_attribute_user(PUBLIC_QNAME);
                if (target == null)
                {
                    target = (XmlBoolean) get_store().add_attribute_user(PUBLIC_QNAME);
                }
                // Takes the value from an XmlBoolean node, writing it into the found or newly
                // created public attribute.
                target.set(xpublic);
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
                target = (SimpleValue) get_store().find_attribute_user(HIDDEN_QNAME);
                if (target == null)
                {
                    // Like getPublic, an absent hidden attribute defaults to false, so callers
                    // cannot tell absent from explicitly false through this getter.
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
                target = (XmlBoolean) get_store().find_attribute_user(HIDDEN_QNAME);
                // Null here is the way to see that the hidden attribute is absent, since getHidden
                // reports false in that case.
                return target;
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
                target = (SimpleValue) get_store().find_attribute_user(HIDDEN_QNAME);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_attribute_user(HIDDEN_QNAME);
                }
                // setHidden(false) still adds the attribute when it was missing, so the XML then
                // carries an explicit hidden value.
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
                // Looks up the existing attribute first, so repeated calls overwrite the one
                // hidden attribute instead of adding another.
                target = (XmlBoolean) get_store().find_attribute_user(HIDDEN_QNAME);
                if (target == null)
                {
                    target = (XmlBoolean) get_store().add_attribute_user(HIDDEN_QNAME);
                }
                target.set(hidden);
            }
        }
    }
}
