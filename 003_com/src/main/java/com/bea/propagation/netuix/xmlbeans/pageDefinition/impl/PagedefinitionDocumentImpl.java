/*
 * Maps a page-definition XML document onto typed Java accessors. The outer class holds the
 * namespace-qualified pagedefinition root element, and the nested class reads and writes that
 * element's children and attributes in the backing XmlBeans store. Seven child elements are
 * exposed as strings (plain and as XmlString), one as a MarkupDef object, and three unqualified
 * attributes as a string and two booleans that can be tested and removed. Most accessors take the
 * lock from monitor(), call check_orphaned(), and then find, add or remove a node by its QName;
 * the two object setters hand that work to generatedSetterHelperImpl. Absent nodes read back as
 * null, or false for the boolean attributes, and setters reuse the first existing node before
 * creating a new one.
 */
package com.bea.propagation.netuix.xmlbeans.pageDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef;
import com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML pagedefinition(@http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0).
 *
 * Bound to com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.
 */
public class PagedefinitionDocumentImpl extends XmlComplexContentImpl implements PagedefinitionDocument
{
    /**
     * Fixed serialization version for this class, kept separate from the one on the nested class.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The SchemaType goes straight to XmlComplexContentImpl, which uses it to describe this
     * object's content model; no other state is set up here.
     */
    public PagedefinitionDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Key used by every lookup of the root element. Changing the namespace or local name would
     * make reads return null against documents already in that namespace.
     */
    private static final QName PAGEDEFINITION$0 = 
        new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "pagedefinition");
    
    
    /**
     * Gets the "pagedefinition" element
     */
    public PagedefinitionDocument.Pagedefinition getPagedefinition()
    {
		// Uses the lock object returned by monitor(), so this read does not overlap with other
		// accessors that take the same lock.
		synchronized (monitor())
        {
            // Fails early if this object has been detached from its store, before the store is
            // touched.
            this.check_orphaned();
            PagedefinitionDocument.Pagedefinition target = null;
            // Index 0 picks the first pagedefinition child. The cast relies on the schema binding
            // having produced a Pagedefinition for this QName.
            target = (PagedefinitionDocument.Pagedefinition)this.get_store().find_element_user(PAGEDEFINITION$0, 0);
            
			// A newly created, empty document has no root yet, so this returns null rather than an
			// empty object; callers must check before using it.
			if (target == null)
			{
				return null;
			}
            return target;
        }
	}
    
    /**
     * Sets the "pagedefinition" element
     */
    public void setPagedefinition(PagedefinitionDocument.Pagedefinition pagedefinition)
    {
        // Passes the element QName with index 0, so the helper replaces the first pagedefinition
        // element, or adds one if none exists, with the content of the given object.
        this.generatedSetterHelperImpl(pagedefinition, PAGEDEFINITION$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "pagedefinition" element
     */
    public PagedefinitionDocument.Pagedefinition addNewPagedefinition()
    {
        synchronized (monitor())
        {
            this.check_orphaned();
            PagedefinitionDocument.Pagedefinition target = null;
            // Appends without first looking for an existing root, and returns the new live element
            // so its fields can be filled in place.
            target = (PagedefinitionDocument.Pagedefinition)this.get_store().add_element_user(PAGEDEFINITION$0);
            return target;
        }
    }
    /**
     * An XML pagedefinition(@http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0).
     *
     * Bound to com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument$Pagedefinition.
     */
    public static class PagedefinitionImpl extends XmlComplexContentImpl implements PagedefinitionDocument.Pagedefinition
    {
        /**
         * Serialization version for the nested class, independent of the outer one.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Called with the SchemaType of the pagedefinition element; like the outer constructor, it
         * only forwards the type to XmlComplexContentImpl.
         */
        public PagedefinitionImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The eight child-element keys all share the page-definition namespace, so a child written
         * in any other namespace is not found by these accessors.
         */
        private static final QName ATTRDEFNLABEL$0 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_DEFN_LABEL");
        private static final QName ATTRMARKUPDEFN$2 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_MARKUP_DEFN");
        private static final QName ATTRTITLE$4 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_TITLE");
        private static final QName ATTRLAYOUTLABEL$6 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_LAYOUT_LABEL");
        private static final QName ATTRTHEMELABEL$8 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_THEME_LABEL");
        private static final QName ATTRWEBAPP$10 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_WEBAPP");
        private static final QName ATTRWSRPORIGINALNAME$12 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_WSRP_ORIGINAL_NAME");
        private static final QName ATTRWSRPPRODUCERHANDLE$14 = 
            new QName("http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_WSRP_PRODUCER_HANDLE");
        /**
         * The attribute keys use an empty namespace URI, which matches unprefixed attributes such
         * as name="x" on the element.
         */
        private static final QName NAME$16 = 
            new QName("", "name");
        private static final QName PUBLIC$18 = 
            new QName("", "public");
        private static final QName HIDDEN$20 = 
            new QName("", "hidden");
        
        
        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        public java.lang.String getATTRDEFNLABEL()
        {
			// Same lock-then-check order as the other store accessors: lock first, then confirm
			// the object is still attached, then look the child up.
			synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_DEFN_LABEL child only; any later duplicates are ignored.
                target = (SimpleValue)this.get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                
				if (target == null)
				{
					// An absent element gives null, which callers can tell apart from an element
					// that exists with empty text (that returns "").
					return null;
				}
                // Returns the element's text content as a Java string.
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
                this.check_orphaned();
                XmlString target = null;
                // Returns the live typed node, or null when the element is absent. Changes made
                // through the returned XmlString go to the document.
                target = (XmlString)this.get_store().find_element_user(ATTRDEFNLABEL$0, 0);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Looks for an existing element first, so repeated calls overwrite one node
                // instead of adding a new child each time.
                target = (SimpleValue)this.get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                
				if (target == null)
                {
                    // Only reached when no ATTR_DEFN_LABEL child exists; the new element is
                    // appended to this element's content.
                    target = (SimpleValue)this.get_store().add_element_user(ATTRDEFNLABEL$0);
                }
                
				// Replaces the element's text with the given string.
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
                this.check_orphaned();
                XmlString target = null;
                // Same find-or-create sequence as the string setter, but the node is handled as an
                // XmlString.
                target = (XmlString)this.get_store().find_element_user(ATTRDEFNLABEL$0, 0);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_element_user(ATTRDEFNLABEL$0);
                }
                
				// set() copies the value of the passed XmlString into the stored node rather than
				// inserting the passed object itself, so the argument stays separate from this
				// document.
				target.set(attrdefnlabel);
            }
        }
        
        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        public MarkupDef getATTRMARKUPDEFN()
        {
			synchronized (monitor())
            {
                this.check_orphaned();
                MarkupDef target = null;
                // The cast relies on the binding having created a MarkupDef for this child.
                // Returns the first ATTR_MARKUP_DEFN element, or null if there is none.
                target = (MarkupDef)this.get_store().find_element_user(ATTRMARKUPDEFN$2, 0);
                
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
            // Same helper pattern as setPagedefinition: the first ATTR_MARKUP_DEFN element is
            // replaced by, or created from, the given object's content.
            this.generatedSetterHelperImpl(attrmarkupdefn, ATTRMARKUPDEFN$2, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "ATTR_MARKUP_DEFN" element
         */
        public MarkupDef addNewATTRMARKUPDEFN()
        {
            synchronized (monitor())
            {
                this.check_orphaned();
                MarkupDef target = null;
                // Appends a fresh empty element each call. If one already exists,
                // getATTRMARKUPDEFN still returns the first one, not the one created here.
                target = (MarkupDef)this.get_store().add_element_user(ATTRMARKUPDEFN$2);
                return target;
            }
        }
        
        /**
         * Gets the "ATTR_TITLE" element
         */
        public java.lang.String getATTRTITLE()
        {
			synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                // Looks up ATTR_TITLE by its own QName; the title and label getters differ only in
                // the key they pass.
                target = (SimpleValue)this.get_store().find_element_user(ATTRTITLE$4, 0);
                
				if (target == null)
				{
					// An absent title is reported as null, not as an empty string.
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
            synchronized (monitor())
            {
                this.check_orphaned();
                XmlString target = null;
                // Gives the stored title node itself, or null, for callers that need schema-typed
                // access.
                target = (XmlString)this.get_store().find_element_user(ATTRTITLE$4, 0);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Find-or-create keeps a single ATTR_TITLE child when only this setter is used.
                target = (SimpleValue)this.get_store().find_element_user(ATTRTITLE$4, 0);
                
				if (target == null)
                {
                    target = (SimpleValue)this.get_store().add_element_user(ATTRTITLE$4);
                }
                
				// For example, calling setATTRTITLE("Home") twice leaves one ATTR_TITLE child
				// whose text is "Home".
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
                this.check_orphaned();
                XmlString target = null;
                // The typed title setter follows the same lookup; if nothing is found, a new
                // element is appended before its value is copied in.
                target = (XmlString)this.get_store().find_element_user(ATTRTITLE$4, 0);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_element_user(ATTRTITLE$4);
                }
                
				target.set(attrtitle);
            }
        }
        
        /**
         * Gets the "ATTR_LAYOUT_LABEL" element
         */
        public java.lang.String getATTRLAYOUTLABEL()
        {
			synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_LAYOUT_LABEL child.
                target = (SimpleValue)this.get_store().find_element_user(ATTRLAYOUTLABEL$6, 0);
                
				if (target == null)
				{
					// Returns null when the layout label element is absent.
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
                this.check_orphaned();
                XmlString target = null;
                // Returns the live layout label node, or null when it is absent.
                target = (XmlString)this.get_store().find_element_user(ATTRLAYOUTLABEL$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_LAYOUT_LABEL" element
         */
        public void setATTRLAYOUTLABEL(java.lang.String attrlayoutlabel)
        {
            synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                // Reuses an existing layout label node when there is one.
                target = (SimpleValue)this.get_store().find_element_user(ATTRLAYOUTLABEL$6, 0);
                
				if (target == null)
                {
                    target = (SimpleValue)this.get_store().add_element_user(ATTRLAYOUTLABEL$6);
                }
                
				// Overwrites the layout label text with the given value.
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
                this.check_orphaned();
                XmlString target = null;
                // Typed variant of the layout label setter; it creates the node if needed, then
                // copies the value in.
                target = (XmlString)this.get_store().find_element_user(ATTRLAYOUTLABEL$6, 0);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_element_user(ATTRLAYOUTLABEL$6);
                }
                
				target.set(attrlayoutlabel);
            }
        }
        
        /**
         * Gets the "ATTR_THEME_LABEL" element
         */
        public java.lang.String getATTRTHEMELABEL()
        {
			synchronized (monitor())
            {
				// Calls check_orphaned() without "this."; it is the same inherited method the
				// other accessors call.
				check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_THEME_LABEL child.
                target = (SimpleValue)this.get_store().find_element_user(ATTRTHEMELABEL$8, 0);
                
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
                // Returns the live theme label node, or null when it is absent.
                target = (XmlString)this.get_store().find_element_user(ATTRTHEMELABEL$8, 0);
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
                // Looks up the theme label node so that an existing node is updated instead of
                // another one being added.
                target = (SimpleValue)this.get_store().find_element_user(ATTRTHEMELABEL$8, 0);
                
				if (target == null)
                {
                    target = (SimpleValue)this.get_store().add_element_user(ATTRTHEMELABEL$8);
                }
                
				// Stores the given text in the theme label element.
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
                // Typed theme label setter; it creates the node if none is found, then copies the
                // value in.
                target = (XmlString)this.get_store().find_element_user(ATTRTHEMELABEL$8, 0);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_element_user(ATTRTHEMELABEL$8);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WEBAPP child.
                target = (SimpleValue)this.get_store().find_element_user(ATTRWEBAPP$10, 0);
                
				if (target == null)
				{
					// Returns null when the element is absent.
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
                this.check_orphaned();
                XmlString target = null;
                // Returns the live ATTR_WEBAPP node, or null when it is absent.
                target = (XmlString)this.get_store().find_element_user(ATTRWEBAPP$10, 0);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Reuses the existing ATTR_WEBAPP node if present; otherwise one is appended.
                target = (SimpleValue)this.get_store().find_element_user(ATTRWEBAPP$10, 0);
                
				if (target == null)
                {
                    target = (SimpleValue)this.get_store().add_element_user(ATTRWEBAPP$10);
                }
                
				// Writes the given text into the ATTR_WEBAPP element.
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
                this.check_orphaned();
                XmlString target = null;
                // Typed ATTR_WEBAPP setter; the value of the argument is copied into the found or
                // new node.
                target = (XmlString)this.get_store().find_element_user(ATTRWEBAPP$10, 0);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_element_user(ATTRWEBAPP$10);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_ORIGINAL_NAME child.
                target = (SimpleValue)this.get_store().find_element_user(ATTRWSRPORIGINALNAME$12, 0);
                
				if (target == null)
				{
					// Returns null when that element is absent.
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
                this.check_orphaned();
                XmlString target = null;
                // Returns the live ATTR_WSRP_ORIGINAL_NAME node, or null when it is absent.
                target = (XmlString)this.get_store().find_element_user(ATTRWSRPORIGINALNAME$12, 0);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Looks up the existing node so that it is updated instead of duplicated.
                target = (SimpleValue)this.get_store().find_element_user(ATTRWSRPORIGINALNAME$12, 0);
                
				if (target == null)
                {
                    target = (SimpleValue)this.get_store().add_element_user(ATTRWSRPORIGINALNAME$12);
                }
                
				// Stores the given text in ATTR_WSRP_ORIGINAL_NAME.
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
                this.check_orphaned();
                XmlString target = null;
                // Typed setter; it creates ATTR_WSRP_ORIGINAL_NAME if it is absent, then copies
                // the argument's value in.
                target = (XmlString)this.get_store().find_element_user(ATTRWSRPORIGINALNAME$12, 0);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_element_user(ATTRWSRPORIGINALNAME$12);
                }
                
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
                this.check_orphaned();
                SimpleValue target = null;
                // Reads the first ATTR_WSRP_PRODUCER_HANDLE child.
                target = (SimpleValue)this.get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$14, 0);
                
				if (target == null)
				{
					// Returns null when that element is absent.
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
                this.check_orphaned();
                XmlString target = null;
                // Returns the live ATTR_WSRP_PRODUCER_HANDLE node, or null when it is absent.
                target = (XmlString)this.get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$14, 0);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Looks up the existing node first, the same way the other element setters do.
                target = (SimpleValue)this.get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$14, 0);
                
				if (target == null)
                {
                    target = (SimpleValue)this.get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$14);
                }
                
				// Stores the given text in ATTR_WSRP_PRODUCER_HANDLE.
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
                this.check_orphaned();
                XmlString target = null;
                // Typed setter for the last child element; it follows the same find,
                // create-if-absent, copy order.
                target = (XmlString)this.get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$14, 0);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$14);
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
                this.check_orphaned();
                SimpleValue target = null;
                // Attributes are looked up by QName alone, with no index, because an element
                // carries at most one attribute of a given name.
                target = (SimpleValue)this.get_store().find_attribute_user(NAME$16);
                
				if (target == null)
				{
					// Returns null when the name attribute is absent; use isSetName to test for
					// that case without reading the value.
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
                this.check_orphaned();
                XmlString target = null;
                // Returns the live attribute node, or null when there is no name attribute.
                target = (XmlString)this.get_store().find_attribute_user(NAME$16);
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
                this.check_orphaned();
                // True only when the attribute node exists. For example, name="" counts as set,
                // although getName then returns an empty string.
                return this.get_store().find_attribute_user(NAME$16) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(java.lang.String name)
        {
            synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)this.get_store().find_attribute_user(NAME$16);
                
				if (target == null)
                {
                    // add_attribute_user creates the attribute only when the lookup above found
                    // none, so the element keeps a single name attribute.
                    target = (SimpleValue)this.get_store().add_attribute_user(NAME$16);
                }
                
				// Replaces the attribute value with the given string.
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
                this.check_orphaned();
                XmlString target = null;
                // Typed setter for the name attribute: it finds or creates the attribute node,
                // then copies the XmlString value into it.
                target = (XmlString)this.get_store().find_attribute_user(NAME$16);
                
				if (target == null)
                {
                    target = (XmlString)this.get_store().add_attribute_user(NAME$16);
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
                this.check_orphaned();
                // After removal, getName returns null and isSetName returns false; removing an
                // attribute that is not there leaves the element as it was.
                this.get_store().remove_attribute(NAME$16);
            }
        }
        
        /**
         * Gets the "public" attribute
         */
        public boolean getPublic()
        {
			synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                // Same attribute lookup as for name, but the value is read as a boolean below.
                target = (SimpleValue)this.get_store().find_attribute_user(PUBLIC$18);
                
				if (target == null)
				{
					// An absent attribute reads as false, so getPublic alone cannot tell
					// public="false" from no attribute; isSetPublic makes that distinction.
					return false;
				}
                // Converts the attribute text to a boolean using the attribute's schema type;
                // public="true" gives true here.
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
                this.check_orphaned();
                XmlBoolean target = null;
                // Returns the live XmlBoolean node, or null when the attribute is absent. Unlike
                // getPublic, this does not turn absence into false.
                target = (XmlBoolean)this.get_store().find_attribute_user(PUBLIC$18);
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
                this.check_orphaned();
                // Reports whether the attribute exists, whatever its value, so an explicit false
                // still counts as set.
                return this.get_store().find_attribute_user(PUBLIC$18) != null;
            }
        }
        
        /**
         * Sets the "public" attribute
         */
        public void setPublic(boolean isPublic)
        {
            synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)this.get_store().find_attribute_user(PUBLIC$18);
                
				if (target == null)
                {
                    // Creates the attribute only when it is not already on the element.
                    target = (SimpleValue)this.get_store().add_attribute_user(PUBLIC$18);
                }
                
				// Writes the boolean as the attribute's value; setPublic(false) still leaves the
				// attribute present, so isSetPublic then returns true.
				target.setBooleanValue(isPublic);
            }
        }
        
        /**
         * Sets (as xml) the "public" attribute
         */
        public void xsetPublic(XmlBoolean isPublic)
        {
            synchronized (monitor())
            {
                this.check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)this.get_store().find_attribute_user(PUBLIC$18);
                
				if (target == null)
                {
                    // Typed setter: it finds or creates the public attribute, then copies the
                    // given XmlBoolean's value into it.
                    target = (XmlBoolean)this.get_store().add_attribute_user(PUBLIC$18);
                }
                
				target.set(isPublic);
            }
        }
        
        /**
         * Unsets the "public" attribute
         */
        public void unsetPublic()
        {
            synchronized (monitor())
            {
                this.check_orphaned();
                // After removal, getPublic falls back to false and xgetPublic returns null.
                this.get_store().remove_attribute(PUBLIC$18);
            }
        }
        
        /**
         * Gets the "hidden" attribute
         */
        public boolean getHidden()
        {
			synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                // Reads the hidden attribute using the same lookup and false default as getPublic.
                target = (SimpleValue)this.get_store().find_attribute_user(HIDDEN$20);
                
				if (target == null)
				{
					// Absence gives false, the same result as hidden="false"; isSetHidden tells
					// the two apart.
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
                this.check_orphaned();
                XmlBoolean target = null;
                // Returns the live hidden attribute node, or null when the attribute is absent.
                target = (XmlBoolean)this.get_store().find_attribute_user(HIDDEN$20);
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
                this.check_orphaned();
                // True whenever the hidden attribute node exists, including when its value is
                // false.
                return this.get_store().find_attribute_user(HIDDEN$20) != null;
            }
        }
        
        /**
         * Sets the "hidden" attribute
         */
        public void setHidden(boolean hidden)
        {
            synchronized (monitor())
            {
                this.check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)this.get_store().find_attribute_user(HIDDEN$20);
                
				if (target == null)
                {
                    // Adds the hidden attribute only when the lookup above found none.
                    target = (SimpleValue)this.get_store().add_attribute_user(HIDDEN$20);
                }
                
				// Writes the value; after setHidden(false), getHidden and isSetHidden return false
				// and true.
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
                this.check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)this.get_store().find_attribute_user(HIDDEN$20);
                
				if (target == null)
                {
                    // Creates the hidden attribute if needed before the typed value is copied in.
                    target = (XmlBoolean)this.get_store().add_attribute_user(HIDDEN$20);
                }
                
				// Copies the value of the given XmlBoolean into the stored attribute.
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
                this.check_orphaned();
                // Removes the hidden attribute; getHidden then returns the false default and
                // isSetHidden returns false.
                this.get_store().remove_attribute(HIDDEN$20);
            }
        }
    }
}
