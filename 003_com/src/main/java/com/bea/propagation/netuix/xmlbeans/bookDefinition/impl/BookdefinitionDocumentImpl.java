/*
 * Binds an XML document whose root is a bookdefinition element to Java accessors. The outer class
 * reaches the root through its store, and the nested class reads and writes the root's child
 * elements and its three unqualified attributes. Every accessor follows one path: lock on
 * monitor(), confirm with check_orphaned() that the object is still attached, then find or create
 * the node in get_store() by its QName. Plain getters return null or false when a node is missing,
 * setters create the node on first use and reuse it after that, and addNew methods always append.
 * The x-prefixed methods return or accept the typed XML value objects instead of Java strings and
 * booleans.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one bookdefinition(@http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0) element.
 *
 * This is a complex type.
 */
public class BookdefinitionDocumentImpl extends XmlComplexContentImpl implements BookdefinitionDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the document's schema type to the base class, which owns the store that every accessor
     * below reaches through get_store().
     */
    public BookdefinitionDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the root element. The store matches namespace and local name together, so
     * a root written under any other namespace is not found here.
     */
    private static final QName BOOKDEFINITION$0 = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "bookdefinition");
    
    
    /**
     * Gets the "bookdefinition" element
     */
    public com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument.Bookdefinition getBookdefinition()
    {
        // Locking on monitor() keeps this lookup from interleaving with writes made through any
        // other object that shares the same store.
        synchronized (monitor())
        {
            // Fails before any store access if this object is no longer attached to a document, so
            // a stale reference cannot read detached data.
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument.Bookdefinition target = null;
            // Index 0 selects the first bookdefinition child, and the store returns null when
            // there is none.
            target = (com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument.Bookdefinition)get_store().find_element_user(BOOKDEFINITION$0, 0);
            // Both branches return the same value, so a missing root just yields null, and callers
            // must check the result before using it.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "bookdefinition" element
     */
    public void setBookdefinition(com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument.Bookdefinition bookdefinition)
    {
        // Calls the base-class helper directly with index 0 and kind code 1 to write the given
        // object into the first bookdefinition element. This method takes no lock and does no
        // orphan check of its own.
        generatedSetterHelperImpl(bookdefinition, BOOKDEFINITION$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "bookdefinition" element
     */
    public com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument.Bookdefinition addNewBookdefinition()
    {
        // Locks like the getter, so the append cannot interleave with other access to the same
        // store.
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument.Bookdefinition target = null;
            // add_element_user creates a new element even when one exists, so calling this on a
            // populated document yields a second bookdefinition element while getBookdefinition
            // keeps returning the first. To overwrite the existing root instead, use
            // setBookdefinition.
            target = (com.bea.propagation.netuix.xmlbeans.bookDefinition.BookdefinitionDocument.Bookdefinition)get_store().add_element_user(BOOKDEFINITION$0);
            return target;
        }
    }
    /**
     * An XML bookdefinition(@http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0).
     *
     * This is a complex type.
     */
    public static class BookdefinitionImpl extends XmlComplexContentImpl implements BookdefinitionDocument.Bookdefinition
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Built with the schema type of the bookdefinition element. Every accessor in this class
         * works on the children and attributes of that one element, never on the enclosing
         * document.
         */
        public BookdefinitionImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The child element names all use the book-definition namespace and are matched as
         * qualified elements. The three attribute names further down use an empty namespace
         * instead.
         */
        private static final QName ATTRDEFNLABEL$0 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_DEFN_LABEL");
        /**
         * ATTR_MARKUP_DEFN holds a complex MarkupDef value rather than text, so its accessors are
         * get, set and addNew, with no string or x-form variants.
         */
        private static final QName ATTRMARKUPDEFN$2 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_MARKUP_DEFN");
        private static final QName ATTRTITLE$4 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_TITLE");
        private static final QName ATTRMENULABEL$6 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_MENU_LABEL");
        private static final QName ATTRMENUORIENTATION$8 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_MENU_ORIENTATION");
        private static final QName ATTRTHEMELABEL$10 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_THEME_LABEL");
        private static final QName ATTRWEBAPP$12 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_WEBAPP");
        private static final QName ATTRWSRPORIGINALNAME$14 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_WSRP_ORIGINAL_NAME");
        private static final QName ATTRWSRPPRODUCERHANDLE$16 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/book-definition/9.0", "ATTR_WSRP_PRODUCER_HANDLE");
        /**
         * An empty namespace URI makes name, public and hidden unqualified attributes. An
         * attribute carrying the book-definition namespace would be a different attribute that
         * these accessors never find.
         */
        private static final QName NAME$18 = 
            new QName("", "name");
        private static final QName PUBLIC$20 = 
            new QName("", "public");
        private static final QName HIDDEN$22 = 
            new QName("", "hidden");
        
        
        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        public java.lang.String getATTRDEFNLABEL()
        {
            // Reads the text of the first ATTR_DEFN_LABEL child. A missing element gives null
            // rather than a string, so callers can tell "not present" apart from any stored text.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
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
            // Returns the stored XmlString node itself rather than its text. It is null when the
            // element is missing, and changes made through the returned node alter the document
            // directly.
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_DEFN_LABEL" element
         */
        public void setATTRDEFNLABEL(java.lang.String attrdefnlabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                // Find-then-add means this setter never adds a second element. The first call
                // creates ATTR_DEFN_LABEL, and later calls overwrite its text; for example,
                // setting "a" and then "b" leaves one element holding "b".
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRDEFNLABEL$0);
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
                target = (XmlString)get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRDEFNLABEL$0);
                }
                // set takes its value from the supplied XmlString and writes it into the stored
                // element, so the node in the tree stays the one found or created above.
                target.set(attrdefnlabel);
            }
        }
        
        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        public com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef getATTRMARKUPDEFN()
        {
            // Returns the first ATTR_MARKUP_DEFN child as a live MarkupDef, or null when none
            // exists. Edits made through the returned object change the document.
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef target = null;
                target = (com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef)get_store().find_element_user(ATTRMARKUPDEFN$2, 0);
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
        public void setATTRMARKUPDEFN(com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef attrmarkupdefn)
        {
            // Uses the same base helper as setBookdefinition, writing the supplied MarkupDef into
            // the ATTR_MARKUP_DEFN child at index 0.
            generatedSetterHelperImpl(attrmarkupdefn, ATTRMARKUPDEFN$2, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "ATTR_MARKUP_DEFN" element
         */
        public com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef addNewATTRMARKUPDEFN()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef target = null;
                // Returns a fresh empty MarkupDef for the caller to fill in. Because it appends
                // unconditionally, a second call gives a second ATTR_MARKUP_DEFN element, and
                // getATTRMARKUPDEFN still returns the first.
                target = (com.bea.propagation.netuix.xmlbeans.bookDefinition.MarkupDef)get_store().add_element_user(ATTRMARKUPDEFN$2);
                return target;
            }
        }
        
        /**
         * Gets the "ATTR_TITLE" element
         */
        public java.lang.String getATTRTITLE()
        {
            // Same lookup as the label getter, keyed by ATTRTITLE$4. Only the QName differs among
            // the string element accessors, so each new string field needs its own QName constant
            // and its own group of four methods.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRTITLE$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_TITLE" element
         */
        public XmlString xgetATTRTITLE()
        {
            // Null when ATTR_TITLE is missing. Otherwise the returned XmlString is the stored
            // node, so the title can also be changed through it.
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRTITLE$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_TITLE" element
         */
        public void setATTRTITLE(java.lang.String attrtitle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRTITLE$4, 0);
                if (target == null)
                {
                    // The first write creates the ATTR_TITLE element and later writes replace its
                    // text. The created node is never handed back to the caller.
                    target = (SimpleValue)get_store().add_element_user(ATTRTITLE$4);
                }
                target.setStringValue(attrtitle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_TITLE" element
         */
        public void xsetATTRTITLE(XmlString attrtitle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRTITLE$4, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRTITLE$4);
                }
                // Replaces the stored title with the value of the given XmlString. The stored
                // node, not the argument, remains in the tree.
                target.set(attrtitle);
            }
        }
        
        /**
         * Gets the "ATTR_MENU_LABEL" element
         */
        public java.lang.String getATTRMENULABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Yields the menu label text, or null when the element is absent. For callers, a
                // null return and an absent element are the same case.
                target = (SimpleValue)get_store().find_element_user(ATTRMENULABEL$6, 0);
                if (target == null)
                {
                    return null;
                }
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
                target = (XmlString)get_store().find_element_user(ATTRMENULABEL$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_MENU_LABEL" element
         */
        public void setATTRMENULABEL(java.lang.String attrmenulabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRMENULABEL$6, 0);
                if (target == null)
                {
                    // Same find-or-create rule as the other string setters: two calls leave one
                    // ATTR_MENU_LABEL element holding the second value.
                    target = (SimpleValue)get_store().add_element_user(ATTRMENULABEL$6);
                }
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
                target = (XmlString)get_store().find_element_user(ATTRMENULABEL$6, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRMENULABEL$6);
                }
                target.set(attrmenulabel);
            }
        }
        
        /**
         * Gets the "ATTR_MENU_ORIENTATION" element
         */
        public java.lang.String getATTRMENUORIENTATION()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The orientation is kept as plain text. Nothing in this class limits it to
                // particular values, so any such limit is left to schema validation of the
                // document.
                target = (SimpleValue)get_store().find_element_user(ATTRMENUORIENTATION$8, 0);
                if (target == null)
                {
                    return null;
                }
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
                target = (XmlString)get_store().find_element_user(ATTRMENUORIENTATION$8, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_MENU_ORIENTATION" element
         */
        public void setATTRMENUORIENTATION(java.lang.String attrmenuorientation)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRMENUORIENTATION$8, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRMENUORIENTATION$8);
                }
                // Any string is written as given, including values the rest of the program may not
                // recognise as an orientation.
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
                target = (XmlString)get_store().find_element_user(ATTRMENUORIENTATION$8, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRMENUORIENTATION$8);
                }
                target.set(attrmenuorientation);
            }
        }
        
        /**
         * Gets the "ATTR_THEME_LABEL" element
         */
        public java.lang.String getATTRTHEMELABEL()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Like the other string getters, this reads only the first ATTR_THEME_LABEL. Every
                // accessor in this class uses index 0 or appends, so any further elements with
                // this name are never read.
                target = (SimpleValue)get_store().find_element_user(ATTRTHEMELABEL$10, 0);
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
                target = (XmlString)get_store().find_element_user(ATTRTHEMELABEL$10, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_THEME_LABEL" element
         */
        public void setATTRTHEMELABEL(java.lang.String attrthemelabel)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRTHEMELABEL$10, 0);
                if (target == null)
                {
                    // Created on demand, so a theme label appears in the document only after a
                    // setter has run or the parsed input already held one.
                    target = (SimpleValue)get_store().add_element_user(ATTRTHEMELABEL$10);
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
                target = (XmlString)get_store().find_element_user(ATTRTHEMELABEL$10, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRTHEMELABEL$10);
                }
                target.set(attrthemelabel);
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
                SimpleValue target = null;
                // Returns the ATTR_WEBAPP text exactly as stored. No trimming or other
                // normalisation happens here.
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$12, 0);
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
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$12, 0);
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
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$12, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWEBAPP$12);
                }
                // Overwrites the existing ATTR_WEBAPP text in place rather than adding another
                // element.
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
                target = (XmlString)get_store().find_element_user(ATTRWEBAPP$12, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWEBAPP$12);
                }
                target.set(attrwebapp);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_ORIGINAL_NAME" element
         */
        public java.lang.String getATTRWSRPORIGINALNAME()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads ATTR_WSRP_ORIGINAL_NAME by the same first-match rule. A missing element
                // and a never-set element both give null.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPORIGINALNAME$14, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_ORIGINAL_NAME" element
         */
        public XmlString xgetATTRWSRPORIGINALNAME()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRWSRPORIGINALNAME$14, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_ORIGINAL_NAME" element
         */
        public void setATTRWSRPORIGINALNAME(java.lang.String attrwsrporiginalname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPORIGINALNAME$14, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ATTRWSRPORIGINALNAME$14);
                }
                target.setStringValue(attrwsrporiginalname);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_ORIGINAL_NAME" element
         */
        public void xsetATTRWSRPORIGINALNAME(XmlString attrwsrporiginalname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(ATTRWSRPORIGINALNAME$14, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(ATTRWSRPORIGINALNAME$14);
                }
                // Writes the XmlString's value into the ATTR_WSRP_ORIGINAL_NAME node, creating
                // that node first if needed.
                target.set(attrwsrporiginalname);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public java.lang.String getATTRWSRPPRODUCERHANDLE()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads ATTR_WSRP_PRODUCER_HANDLE, the last of the string elements, with the same
                // null-on-absence rule as the others.
                target = (SimpleValue)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$16, 0);
                if (target == null)
                {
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
                target = (XmlString)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$16, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        public void setATTRWSRPPRODUCERHANDLE(java.lang.String attrwsrpproducerhandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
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
                target = (XmlString)get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$16, 0);
                if (target == null)
                {
                    // Same value-copying set as the other x-setters; the argument object is not
                    // inserted into the tree.
                    target = (XmlString)get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$16);
                }
                target.set(attrwsrpproducerhandle);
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
                // find_attribute_user takes no index because an element carries at most one
                // attribute with a given name.
                target = (SimpleValue)get_store().find_attribute_user(NAME$18);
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
                // Null when the name attribute is missing, otherwise the live XmlString for it.
                target = (XmlString)get_store().find_attribute_user(NAME$18);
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
                // Checks presence only, without reading the value, which makes it the direct way
                // to tell an absent name from a present one.
                return get_store().find_attribute_user(NAME$18) != null;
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
                target = (SimpleValue)get_store().find_attribute_user(NAME$18);
                if (target == null)
                {
                    // add_attribute_user runs only when the attribute is absent, so repeated calls
                    // replace the value in place.
                    target = (SimpleValue)get_store().add_attribute_user(NAME$18);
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
                target = (XmlString)get_store().find_attribute_user(NAME$18);
                if (target == null)
                {
                    // Creates the name attribute if needed, then copies the value of the given
                    // XmlString into it.
                    target = (XmlString)get_store().add_attribute_user(NAME$18);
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
                // Removes the attribute. Afterwards getName returns null and isSetName returns
                // false.
                get_store().remove_attribute(NAME$18);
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
                target = (SimpleValue)get_store().find_attribute_user(PUBLIC$20);
                if (target == null)
                {
                    // Absence reads as false, so a missing public attribute looks the same here as
                    // public="false". xgetPublic returns null for the missing case, and this class
                    // defines no isSet or unset method for public.
                    return false;
                }
                // Parses the stored lexical form as an XML Schema boolean, so both "true" and "1"
                // read as true.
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
                // Null when public is absent; this is the only accessor here that separates
                // "missing" from "false".
                target = (XmlBoolean)get_store().find_attribute_user(PUBLIC$20);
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
                target = (SimpleValue)get_store().find_attribute_user(PUBLIC$20);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(PUBLIC$20);
                }
                // After this call the attribute exists even when the value is false, and
                // xgetPublic can then tell it apart from an absent attribute.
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
                target = (XmlBoolean)get_store().find_attribute_user(PUBLIC$20);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(PUBLIC$20);
                }
                // Creates public if needed and copies the XmlBoolean's value into it.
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
                target = (SimpleValue)get_store().find_attribute_user(HIDDEN$22);
                if (target == null)
                {
                    // As with public, a missing hidden attribute reads as false, so a document
                    // that never mentions hidden is treated as not hidden.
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
                // Returns null when hidden is absent, which is the way to separate "unset" from
                // "false".
                target = (XmlBoolean)get_store().find_attribute_user(HIDDEN$22);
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
                target = (SimpleValue)get_store().find_attribute_user(HIDDEN$22);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_attribute_user(HIDDEN$22);
                }
                // Creates hidden on first write. A later setHidden(false) keeps the attribute
                // present with a false value rather than removing it.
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
                target = (XmlBoolean)get_store().find_attribute_user(HIDDEN$22);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(HIDDEN$22);
                }
                // Takes the value from the supplied XmlBoolean and leaves the stored attribute
                // node in place.
                target.set(hidden);
            }
        }
    }
}
