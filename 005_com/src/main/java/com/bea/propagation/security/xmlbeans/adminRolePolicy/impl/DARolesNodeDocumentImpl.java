/*
 * Models a document whose root is one DARolesNode element; the nested DARolesNodeImpl models that
 * element's ENT_APP, DARoleHierarchy, DARoles and AdminRoleParentInherit children. Callers start
 * at getDARolesNode or addNewDARolesNode on the document, then descend through the nested type's
 * getters or addNew methods to read or build the tree. Both levels take the store monitor, call
 * check_orphaned, then look up or append nodes by QName. Getters return the first matching child
 * or null, and set methods use the base-class helper for single-element replacement. Only ENT_APP
 * can also be tested for and removed.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.ENTAPP;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import javax.xml.namespace.QName;

/**
 * A document containing one DARolesNode(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0) element.
 */
public class DARolesNodeDocumentImpl extends XmlComplexContentImpl implements
    DARolesNodeDocument
{
  private static final long serialVersionUID = 1L;

  public DARolesNodeDocumentImpl(SchemaType sType)
  {
    super(sType);
  }
  
  /**
   * An XML DARolesNode(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
   *
   * This is a complex type.
   */
  public static class DARolesNodeImpl extends XmlComplexContentImpl implements DARolesNode
  {
    private static final long serialVersionUID = 1L;

    public DARolesNodeImpl(SchemaType sType)
    {
      super(sType);
    }

    /**
     * These four QNames share the namespace of the document root. Children written in any other
     * namespace are invisible to these accessors.
     */
    private static final QName ENTAPP_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "ENT_APP");
    private static final QName DAROLEHIERARCHY_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "DARoleHierarchy");
    private static final QName DAROLES_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "DARoles");
    private static final QName ADMINROLEPARENTINHERIT_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "AdminRoleParentInherit");

    /**
     * Gets the "ENT_APP" element.
     */
    public ENTAPP getENTAPP()
    {
      synchronized (monitor())
      {
        check_orphaned();
        ENTAPP target = null;
        target = (ENTAPP)get_store().find_element_user(ENTAPP_QNAME, 0);
        if (target == null)
        {
          return null;
        }
        return target;
      }
    }

    /**
     * True if has "ENT_APP" element.
     */
    public boolean isSetENTAPP()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // Presence is tested by counting, so this is true for one or more ENT_APP children. With
        // two present, one unsetENTAPP leaves the count at 1 and this still returns true.
        return get_store().count_elements(ENTAPP_QNAME) != 0;
      }
    }

    /**
     * Sets the "ENT_APP" element.
     */
    public void setENTAPP(ENTAPP entapp)
    {
      generatedSetterHelperImpl(entapp, ENTAPP_QNAME, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "ENT_APP" element.
     */
    public ENTAPP addNewENTAPP()
    {
      synchronized (monitor())
      {
        check_orphaned();
        ENTAPP target = null;
        target = (ENTAPP)get_store().add_element_user(ENTAPP_QNAME);
        return target;
      }
    }

    /**
     * Unsets the "ENT_APP" element.
     */
    public void unsetENTAPP()
    {
      synchronized (monitor())
      {
        check_orphaned();
        // Removes only the first ENT_APP child, at index 0.
        get_store().remove_element(ENTAPP_QNAME, 0);
      }
    }

    /**
     * Gets the "DARoleHierarchy" element.
     */
    public DARoleHierarchy getDARoleHierarchy()
    {
      synchronized (monitor())
      {
        check_orphaned();
        DARoleHierarchy target = null;
        target = (DARoleHierarchy)get_store().find_element_user(DAROLEHIERARCHY_QNAME, 0);
        if (target == null)
        {
          return null;
        }
        return target;
      }
    }

    /**
     * Sets the "DARoleHierarchy" element.
     */
    public void setDARoleHierarchy(DARoleHierarchy daRoleHierarchy)
    {
      // Kind 1 selects the helper's single-element path: the first DARoleHierarchy child is
      // replaced, or created when absent.
      generatedSetterHelperImpl(daRoleHierarchy, DAROLEHIERARCHY_QNAME, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "DARoleHierarchy" element.
     */
    public DARoleHierarchy addNewDARoleHierarchy()
    {
      synchronized (monitor())
      {
        check_orphaned();
        DARoleHierarchy target = null;
        // Appends unconditionally. If a DARoleHierarchy already exists, this leaves two, and
        // getDARoleHierarchy keeps returning the first.
        target = (DARoleHierarchy)get_store().add_element_user(DAROLEHIERARCHY_QNAME);
        return target;
      }
    }

    /**
     * Gets the "DARoles" element.
     */
    public DARoles getDARoles()
    {
      synchronized (monitor())
      {
        check_orphaned();
        DARoles target = null;
        target = (DARoles)get_store().find_element_user(DAROLES_QNAME, 0);
        if (target == null)
        {
          return null;
        }
        return target;
      }
    }

    /**
     * Sets the "DARoles" element.
     */
    public void setDARoles(DARoles daRoles)
    {
      generatedSetterHelperImpl(daRoles, DAROLES_QNAME, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "DARoles" element.
     */
    public DARoles addNewDARoles()
    {
      synchronized (monitor())
      {
        check_orphaned();
        DARoles target = null;
        target = (DARoles)get_store().add_element_user(DAROLES_QNAME);
        return target;
      }
    }

    /**
     * Gets the "AdminRoleParentInherit" element.
     */
    public AdminRoleParentInherit getAdminRoleParentInherit()
    {
      synchronized (monitor())
      {
        check_orphaned();
        AdminRoleParentInherit target = null;
        // Returns the typed child node, whose FLAG attribute is then reached through its own
        // accessors, or null when there is no such child.
        target = (AdminRoleParentInherit)get_store().find_element_user(ADMINROLEPARENTINHERIT_QNAME, 0);
        if (target == null)
        {
          return null;
        }
        return target;
      }
    }

    /**
     * Sets the "AdminRoleParentInherit" element.
     */
    public void setAdminRoleParentInherit(AdminRoleParentInherit adminRoleParentInherit)
    {
      generatedSetterHelperImpl(adminRoleParentInherit, ADMINROLEPARENTINHERIT_QNAME, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "AdminRoleParentInherit" element.
     */
    public AdminRoleParentInherit addNewAdminRoleParentInherit()
    {
      synchronized (monitor())
      {
        check_orphaned();
        AdminRoleParentInherit target = null;
        target = (AdminRoleParentInherit)get_store().add_element_user(ADMINROLEPARENTINHERIT_QNAME);
        return target;
      }
    }
  }

  /**
   * QName of the single top-level element this document holds.
   */
  private static final QName DAROLESNODE_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "DARolesNode");

  /**
   * Gets the "DARolesNode" element.
   */
  public DARolesNode getDARolesNode()
  {
    synchronized (monitor())
    {
      check_orphaned();
      DARolesNode target = null;
      // Null here means the document has no root element yet; addNewDARolesNode creates one.
      target = (DARolesNode)get_store().find_element_user(DAROLESNODE_QNAME, 0);
      if (target == null)
      {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "DARolesNode" element.
   */
  public void setDARolesNode(DARolesNode daRolesNode)
  {
    // Writes the given node's content into the root element through the single-element helper
    // path. The root is created first if the document is empty.
    generatedSetterHelperImpl(daRolesNode, DAROLESNODE_QNAME, 0, (short) 1);
  }

  /**
   * Appends and returns a new empty "DARolesNode" element.
   */
  public DARolesNode addNewDARolesNode()
  {
    synchronized (monitor())
    {
      check_orphaned();
      DARolesNode target = null;
      target = (DARolesNode)get_store().add_element_user(DAROLESNODE_QNAME);
      return target;
    }
  }
}
