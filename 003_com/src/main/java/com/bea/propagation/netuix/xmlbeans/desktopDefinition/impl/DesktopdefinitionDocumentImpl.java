/*
 * Gives typed access to an XML document whose single root element is desktopdefinition in the
 * desktop-definition 9.0 namespace. The nested DesktopdefinitionImpl gives the same access to that
 * element's five child elements and to its name and optimized attributes. Most accessors lock the
 * node's monitor and check that the node is still attached. They then read or write through the
 * shared XMLBeans store, keyed by a fixed QName. Getters see only the first matching child, and
 * setters update that child or create it when it is absent, so fields can be set in any order.
 */
package com.bea.propagation.netuix.xmlbeans.desktopDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.desktopDefinition.DesktopdefinitionDocument;
import com.bea.propagation.netuix.xmlbeans.desktopDefinition.MarkupDef;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

public class DesktopdefinitionDocumentImpl
  extends XmlComplexContentImpl
  implements DesktopdefinitionDocument
{
  private static final long serialVersionUID = 1L;
  
  public DesktopdefinitionDocumentImpl(SchemaType sType)
  {
    super(sType);
  }
  
  /**
   * Qualified name of the root element, used as the store key by every document-level accessor; a
   * lookup with any other URI or local name finds nothing.
   */
  private static final QName DESKTOPDEFINITION$0 = new QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0", "desktopdefinition");
  
  public DesktopdefinitionDocument.Desktopdefinition getDesktopdefinition()
  {
    // Holding the monitor keeps the orphan check and the lookup together against other accessors
    // working on the same store.
    synchronized (monitor())
    {
      // Fails before the store is touched if this node has been detached from its document.
      check_orphaned();
      DesktopdefinitionDocument.Desktopdefinition target = null;
      // Index 0 selects the first desktopdefinition child, and later ones are never read here.
      target = (DesktopdefinitionDocument.Desktopdefinition)get_store().find_element_user(DESKTOPDEFINITION$0, 0);
      // An absent element gives null, not an empty instance; addNewDesktopdefinition is the way to
      // create one.
      if (target == null) {
        return null;
      }
      return target;
    }
  }
  
  /**
   * Hands the value, the root QName and index 0 to the inherited XMLBeans setter helper instead of
   * using the find-or-add steps of the scalar setters.
   */
  public void setDesktopdefinition(DesktopdefinitionDocument.Desktopdefinition desktopdefinition)
  {
    generatedSetterHelperImpl(desktopdefinition, DESKTOPDEFINITION$0, 0, (short)1);
  }
  
  public DesktopdefinitionDocument.Desktopdefinition addNewDesktopdefinition()
  {
    synchronized (monitor())
    {
      check_orphaned();
      DesktopdefinitionDocument.Desktopdefinition target = null;
      // Appends a new element without looking for an existing one, so a second call adds a second
      // element while getDesktopdefinition keeps returning the first.
      target = (DesktopdefinitionDocument.Desktopdefinition)get_store().add_element_user(DESKTOPDEFINITION$0);
      return target;
    }
  }
  
  /**
   * Backs the desktopdefinition element itself: four string child elements, one MarkupDef child
   * element and two unqualified attributes, all reached through this node's store.
   */
  public static class DesktopdefinitionImpl
    extends XmlComplexContentImpl
    implements DesktopdefinitionDocument.Desktopdefinition
  {
    private static final long serialVersionUID = 1L;
    
    public DesktopdefinitionImpl(SchemaType sType)
    {
      super(sType);
    }
    
    /**
     * The child element names all share the desktop-definition namespace, and the $0 to $8
     * suffixes only keep the constants apart.
     */
    private static final QName ATTRDESKTOPPATH$0 = new QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0", "ATTR_DESKTOP_PATH");
    private static final QName ATTRPORTALPATH$2 = new QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0", "ATTR_PORTALPATH");
    private static final QName ATTRWEBAPP$4 = new QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0", "ATTR_WEBAPP");
    private static final QName ATTRMARKUPDEFN$6 = new QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0", "ATTR_MARKUP_DEFN");
    private static final QName ATTRBOOKLABEL$8 = new QName("http://www.bea.com/netuix/management/inventory/schema/desktop-definition/9.0", "ATTR_BOOK_LABEL");
    /**
     * An empty namespace URI makes name and optimized unqualified attributes, so they are found
     * with find_attribute_user and not as child elements.
     */
    private static final QName NAME$10 = new QName("", "name");
    private static final QName OPTIMIZED$12 = new QName("", "optimized");
    
    /**
     * Returns the text of the first ATTR_DESKTOP_PATH child, or null when the element is absent,
     * so a missing element and an empty string can be told apart.
     */
    public String getATTRDESKTOPPATH()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }
    
    /**
     * Returns the typed node itself rather than its text, or null when it is absent; changes made
     * through the returned node show up in the document.
     */
    public XmlString xgetATTRDESKTOPPATH()
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
        return target;
      }
    }
    
    /**
     * Find-or-create: the first existing child is overwritten, and only when none exists is one
     * appended, so repeated calls never add duplicates.
     */
    public void setATTRDESKTOPPATH(String attrdesktoppath)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
        if (target == null) {
          target = (SimpleValue)get_store().add_element_user(ATTRDESKTOPPATH$0);
        }
        target.setStringValue(attrdesktoppath);
      }
    }
    
    /**
     * Uses the same find-or-create step as the string setter, but takes the value from another
     * XmlString through set.
     */
    public void xsetATTRDESKTOPPATH(XmlString attrdesktoppath)
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRDESKTOPPATH$0, 0);
        if (target == null) {
          target = (XmlString)get_store().add_element_user(ATTRDESKTOPPATH$0);
        }
        target.set(attrdesktoppath);
      }
    }
    
    /**
     * Uses the same null-on-absent reading as the desktop-path getter, keyed by ATTR_PORTALPATH.
     */
    public String getATTRPORTALPATH()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRPORTALPATH$2, 0);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }
    
    public XmlString xgetATTRPORTALPATH()
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRPORTALPATH$2, 0);
        return target;
      }
    }
    
    /**
     * Overwrites the first ATTR_PORTALPATH child or appends one when it is missing.
     */
    public void setATTRPORTALPATH(String attrportalpath)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRPORTALPATH$2, 0);
        if (target == null) {
          target = (SimpleValue)get_store().add_element_user(ATTRPORTALPATH$2);
        }
        target.setStringValue(attrportalpath);
      }
    }
    
    public void xsetATTRPORTALPATH(XmlString attrportalpath)
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRPORTALPATH$2, 0);
        if (target == null) {
          target = (XmlString)get_store().add_element_user(ATTRPORTALPATH$2);
        }
        target.set(attrportalpath);
      }
    }
    
    /**
     * Uses the same null-on-absent reading, keyed by ATTR_WEBAPP.
     */
    public String getATTRWEBAPP()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$4, 0);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }
    
    public XmlString xgetATTRWEBAPP()
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRWEBAPP$4, 0);
        return target;
      }
    }
    
    /**
     * Overwrites the first ATTR_WEBAPP child or appends one when it is missing.
     */
    public void setATTRWEBAPP(String attrwebapp)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRWEBAPP$4, 0);
        if (target == null) {
          target = (SimpleValue)get_store().add_element_user(ATTRWEBAPP$4);
        }
        target.setStringValue(attrwebapp);
      }
    }
    
    public void xsetATTRWEBAPP(XmlString attrwebapp)
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRWEBAPP$4, 0);
        if (target == null) {
          target = (XmlString)get_store().add_element_user(ATTRWEBAPP$4);
        }
        target.set(attrwebapp);
      }
    }
    
    /**
     * Returns the first ATTR_MARKUP_DEFN child as a MarkupDef, or null; there is no xget form
     * because the element is already a typed node.
     */
    public MarkupDef getATTRMARKUPDEFN()
    {
      synchronized (monitor())
      {
        check_orphaned();
        MarkupDef target = null;
        target = (MarkupDef)get_store().find_element_user(ATTRMARKUPDEFN$6, 0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }
    
    /**
     * Goes through the inherited setter helper at index 0, as setDesktopdefinition does.
     */
    public void setATTRMARKUPDEFN(MarkupDef attrmarkupdefn)
    {
      generatedSetterHelperImpl(attrmarkupdefn, ATTRMARKUPDEFN$6, 0, (short)1);
    }
    
    public MarkupDef addNewATTRMARKUPDEFN()
    {
      synchronized (monitor())
      {
        check_orphaned();
        MarkupDef target = null;
        // Appends without checking; if an ATTR_MARKUP_DEFN child already exists, getATTRMARKUPDEFN
        // still returns the older one.
        target = (MarkupDef)get_store().add_element_user(ATTRMARKUPDEFN$6);
        return target;
      }
    }
    
    /**
     * Reads the first ATTR_BOOK_LABEL child's text, or null when that child is absent.
     */
    public String getATTRBOOKLABEL()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRBOOKLABEL$8, 0);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }
    
    public XmlString xgetATTRBOOKLABEL()
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRBOOKLABEL$8, 0);
        return target;
      }
    }
    
    /**
     * Overwrites the first ATTR_BOOK_LABEL child or appends one when it is missing.
     */
    public void setATTRBOOKLABEL(String attrbooklabel)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_element_user(ATTRBOOKLABEL$8, 0);
        if (target == null) {
          target = (SimpleValue)get_store().add_element_user(ATTRBOOKLABEL$8);
        }
        target.setStringValue(attrbooklabel);
      }
    }
    
    public void xsetATTRBOOKLABEL(XmlString attrbooklabel)
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_element_user(ATTRBOOKLABEL$8, 0);
        if (target == null) {
          target = (XmlString)get_store().add_element_user(ATTRBOOKLABEL$8);
        }
        target.set(attrbooklabel);
      }
    }
    
    /**
     * Reads the name attribute and returns null when it is absent; isSetName reports the same
     * presence check without reading the text.
     */
    public String getName()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(NAME$10);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }
    
    public XmlString xgetName()
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_attribute_user(NAME$10);
        return target;
      }
    }
    
    /**
     * Tests only whether the attribute is present, so a name set to an empty string still counts
     * as set.
     */
    public boolean isSetName()
    {
      synchronized (monitor())
      {
        check_orphaned();
        return get_store().find_attribute_user(NAME$10) != null;
      }
    }
    
    /**
     * Adds the attribute only when it is missing; otherwise its value is replaced in place.
     */
    public void setName(String name)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(NAME$10);
        if (target == null) {
          target = (SimpleValue)get_store().add_attribute_user(NAME$10);
        }
        target.setStringValue(name);
      }
    }
    
    public void xsetName(XmlString name)
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlString target = null;
        target = (XmlString)get_store().find_attribute_user(NAME$10);
        if (target == null) {
          target = (XmlString)get_store().add_attribute_user(NAME$10);
        }
        target.set(name);
      }
    }
    
    /**
     * Removes the attribute, after which getName returns null and isSetName returns false.
     */
    public void unsetName()
    {
      synchronized (monitor())
      {
        check_orphaned();
        get_store().remove_attribute(NAME$10);
      }
    }
    
    /**
     * An absent optimized attribute reads as false, the same as an explicit false; use
     * isSetOptimized to tell the two apart.
     */
    public boolean getOptimized()
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(OPTIMIZED$12);
        if (target == null) {
          return false;
        }
        // Reads the stored lexical form as an XML Schema boolean, so "true" or "1" give true and
        // "false" or "0" give false.
        return target.getBooleanValue();
      }
    }
    
    public XmlBoolean xgetOptimized()
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlBoolean target = null;
        target = (XmlBoolean)get_store().find_attribute_user(OPTIMIZED$12);
        return target;
      }
    }
    
    public boolean isSetOptimized()
    {
      synchronized (monitor())
      {
        check_orphaned();
        return get_store().find_attribute_user(OPTIMIZED$12) != null;
      }
    }
    
    /**
     * Creates the attribute when it is missing, then writes the boolean as its lexical value.
     */
    public void setOptimized(boolean optimized)
    {
      synchronized (monitor())
      {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue)get_store().find_attribute_user(OPTIMIZED$12);
        if (target == null) {
          target = (SimpleValue)get_store().add_attribute_user(OPTIMIZED$12);
        }
        target.setBooleanValue(optimized);
      }
    }
    
    /**
     * Uses the same find-or-create step, but takes the value from another XmlBoolean node.
     */
    public void xsetOptimized(XmlBoolean optimized)
    {
      synchronized (monitor())
      {
        check_orphaned();
        XmlBoolean target = null;
        target = (XmlBoolean)get_store().find_attribute_user(OPTIMIZED$12);
        if (target == null) {
          target = (XmlBoolean)get_store().add_attribute_user(OPTIMIZED$12);
        }
        target.set(optimized);
      }
    }
    
    /**
     * After removal, getOptimized falls back to false and isSetOptimized returns false.
     */
    public void unsetOptimized()
    {
      synchronized (monitor())
      {
        check_orphaned();
        get_store().remove_attribute(OPTIMIZED$12);
      }
    }
  }
}
