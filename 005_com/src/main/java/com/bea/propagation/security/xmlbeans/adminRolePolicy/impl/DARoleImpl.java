/*
 * Represents one role entry with USERS, GROUPS, ROLE_SEGMENT and META_INFO complex children, a
 * DESCRIPTION string child and an unqualified name attribute, all held in the XMLBeans store
 * behind this object. Complex children are returned as typed nodes, written through the base-class
 * setter helper, or created empty by the addNew methods. DESCRIPTION and name have both string and
 * XmlString accessors. Every direct store access runs under the shared store monitor after
 * check_orphaned. Absent children and attributes read as null.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML DARole(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
 *
 * This is a complex type.
 */
public class DARoleImpl extends XmlComplexContentImpl implements DARole
{
  private static final long serialVersionUID = 1L;

  public DARoleImpl(SchemaType sType)
  {
    super(sType);
  }

  /**
   * All child element QNames share the schema namespace. A child written under another namespace
   * would not be found by these lookups.
   */
  private static final QName USERS_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "USERS");
  private static final QName GROUPS_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "GROUPS");
  private static final QName ROLESEGMENT_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "ROLE_SEGMENT");
  private static final QName DESCRIPTION_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "DESCRIPTION");
  private static final QName METAINFO_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "META_INFO");
  private static final QName NAME_QNAME = new QName("", "name");

  /**
   * Gets the "USERS" element.
   */
  public USERS getUSERS()
  {
    synchronized (monitor())
    {
      check_orphaned();
      USERS target = null;
      // Only the first USERS child (index 0) is consulted, and null comes back when there is none.
      // GROUPS, ROLE_SEGMENT and META_INFO follow the same pattern.
      target = (USERS)get_store().find_element_user(USERS_QNAME, 0);
      if (target == null)
      {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "USERS" element.
   */
  public void setUSERS(USERS users)
  {
    // Delegates to the base-class helper with kind 1, the single-element case. The helper takes
    // the lock itself and either replaces the first USERS child or creates it when absent.
    generatedSetterHelperImpl(users, USERS_QNAME, 0, (short) 1);
  }

  /**
   * Appends and returns a new empty "USERS" element.
   */
  public USERS addNewUSERS()
  {
    synchronized (monitor())
    {
      check_orphaned();
      USERS target = null;
      // This always appends, even when a USERS child already exists. Calling it twice leaves two
      // USERS elements, and getUSERS keeps returning the first. setUSERS replaces instead.
      target = (USERS)get_store().add_element_user(USERS_QNAME);
      return target;
    }
  }

  /**
   * Gets the "GROUPS" element.
   */
  public GROUPS getGROUPS()
  {
    synchronized (monitor())
    {
      check_orphaned();
      GROUPS target = null;
      target = (GROUPS)get_store().find_element_user(GROUPS_QNAME, 0);
      if (target == null)
      {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "GROUPS" element.
   */
  public void setGROUPS(GROUPS groups)
  {
    generatedSetterHelperImpl(groups, GROUPS_QNAME, 0, (short) 1);
  }

  /**
   * Appends and returns a new empty "GROUPS" element.
   */
  public GROUPS addNewGROUPS()
  {
    synchronized (monitor())
    {
      check_orphaned();
      GROUPS target = null;
      target = (GROUPS)get_store().add_element_user(GROUPS_QNAME);
      return target;
    }
  }

  /**
   * Gets the "ROLE_SEGMENT" element.
   */
  public ROLESEGMENT getROLESEGMENT()
  {
    synchronized (monitor())
    {
      check_orphaned();
      ROLESEGMENT target = null;
      target = (ROLESEGMENT)get_store().find_element_user(ROLESEGMENT_QNAME, 0);
      if (target == null)
      {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "ROLE_SEGMENT" element.
   */
  public void setROLESEGMENT(ROLESEGMENT rolesegment)
  {
    generatedSetterHelperImpl(rolesegment, ROLESEGMENT_QNAME, 0, (short) 1);
  }

  /**
   * Appends and returns a new empty "ROLE_SEGMENT" element.
   */
  public ROLESEGMENT addNewROLESEGMENT()
  {
    synchronized (monitor())
    {
      check_orphaned();
      ROLESEGMENT target = null;
      // The returned node is live in this document, so content written to it afterwards appears
      // under this role without a further set call.
      target = (ROLESEGMENT)get_store().add_element_user(ROLESEGMENT_QNAME);
      return target;
    }
  }

  /**
   * Gets the "DESCRIPTION" element.
   */
  public java.lang.String getDESCRIPTION()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      // DESCRIPTION is text-only, so it is read as a SimpleValue and converted with
      // getStringValue. Null means the element is missing, not that it is empty.
      target = (SimpleValue)get_store().find_element_user(DESCRIPTION_QNAME, 0);
      if (target == null)
      {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "DESCRIPTION" element.
   */
  public XmlString xgetDESCRIPTION()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlString target = null;
      target = (XmlString)get_store().find_element_user(DESCRIPTION_QNAME, 0);
      return target;
    }
  }

  /**
   * Sets the "DESCRIPTION" element.
   */
  public void setDESCRIPTION(java.lang.String description)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(DESCRIPTION_QNAME, 0);
      if (target == null)
      {
        // The element is added only when missing, so this setter never creates a second
        // DESCRIPTION child.
        target = (SimpleValue)get_store().add_element_user(DESCRIPTION_QNAME);
      }
      target.setStringValue(description);
    }
  }

  /**
   * Sets (as xml) the "DESCRIPTION" element.
   */
  public void xsetDESCRIPTION(XmlString description)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlString target = null;
      target = (XmlString)get_store().find_element_user(DESCRIPTION_QNAME, 0);
      if (target == null)
      {
        target = (XmlString)get_store().add_element_user(DESCRIPTION_QNAME);
      }
      target.set(description);
    }
  }

  /**
   * Gets the "META_INFO" element.
   */
  public METAINFO getMETAINFO()
  {
    synchronized (monitor())
    {
      check_orphaned();
      METAINFO target = null;
      target = (METAINFO)get_store().find_element_user(METAINFO_QNAME, 0);
      if (target == null)
      {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "META_INFO" element.
   */
  public void setMETAINFO(METAINFO metainfo)
  {
    // Uses the same single-element replacement as setUSERS, applied to META_INFO.
    generatedSetterHelperImpl(metainfo, METAINFO_QNAME, 0, (short) 1);
  }

  /**
   * Appends and returns a new empty "META_INFO" element.
   */
  public METAINFO addNewMETAINFO()
  {
    synchronized (monitor())
    {
      check_orphaned();
      METAINFO target = null;
      target = (METAINFO)get_store().add_element_user(METAINFO_QNAME);
      return target;
    }
  }

  /**
   * Gets the "name" attribute.
   */
  public java.lang.String getName()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      // name is an attribute, so it is looked up with find_attribute_user and needs no index.
      target = (SimpleValue)get_store().find_attribute_user(NAME_QNAME);
      if (target == null)
      {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "name" attribute.
   */
  public XmlString xgetName()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlString target = null;
      target = (XmlString)get_store().find_attribute_user(NAME_QNAME);
      return target;
    }
  }

  /**
   * Sets the "name" attribute.
   */
  public void setName(java.lang.String name)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_attribute_user(NAME_QNAME);
      if (target == null)
      {
        // The first assignment creates the name attribute; later ones overwrite its value in
        // place.
        target = (SimpleValue)get_store().add_attribute_user(NAME_QNAME);
      }
      target.setStringValue(name);
    }
  }

  /**
   * Sets (as xml) the "name" attribute.
   */
  public void xsetName(XmlString name)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlString target = null;
      target = (XmlString)get_store().find_attribute_user(NAME_QNAME);
      if (target == null)
      {
        target = (XmlString)get_store().add_attribute_user(NAME_QNAME);
      }
      target.set(name);
    }
  }
}
