package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoles;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An XML DARoles(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
 *
 * This is a complex type.
 */
public class DARolesImpl extends XmlComplexContentImpl implements DARoles
{
  private static final long serialVersionUID = 1L;

  public DARolesImpl(SchemaType sType)
  {
    super(sType);
  }

  private static final QName DAROLE_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "DARole");

  /**
   * Gets array of all "DARole" elements.
   */
  public DARole[] getDARoleArray()
  {
    // Returns an empty array, never null, when there are no DARole elements. For example, three
    // DARole children give an array of length 3.
    synchronized (monitor())
    {
      check_orphaned();
      List targetList = new ArrayList();
      get_store().find_all_element_users(DAROLE_QNAME, targetList);
      DARole[] result = new DARole[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }

  /**
   * Gets ith "DARole" element.
   */
  public DARole getDARoleArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      DARole target = null;
      target = (DARole)get_store().find_element_user(DAROLE_QNAME, i);
      if (target == null)
      {
        // Unlike the single-element getters, a missing index throws instead of returning null.
        // Valid indices run from 0 to sizeOfDARoleArray() - 1.
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }

  /**
   * Returns number of "DARole" element.
   */
  public int sizeOfDARoleArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      // This count is the upper bound, exclusive, for the indexed accessors. With 4 roles, indices
      // 0 to 3 are valid.
      return get_store().count_elements(DAROLE_QNAME);
    }
  }

  /**
   * Sets array of all "DARole" element.
   */
  public void setDARoleArray(DARole[] daRoleArray)
  {
    check_orphaned();
    arraySetterHelper(daRoleArray, DAROLE_QNAME);
  }

  /**
   * Sets ith "DARole" element.
   */
  public void setDARoleArray(int i, DARole daRole)
  {
    generatedSetterHelperImpl(daRole, DAROLE_QNAME, i, (short) 2);
  }

  /**
   * Inserts and returns a new empty value (as xml) as the ith "DARole" element.
   */
  public DARole insertNewDARole(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      DARole target = null;
      // Elements from index i onward move up by one. With two roles, insertNewDARole(0) turns the
      // former index 0 into index 1.
      target = (DARole)get_store().insert_element_user(DAROLE_QNAME, i);
      return target;
    }
  }

  /**
   * Appends and returns a new empty value (as xml) as the last "DARole" element.
   */
  public DARole addNewDARole()
  {
    synchronized (monitor())
    {
      check_orphaned();
      DARole target = null;
      // Appends after the current last DARole, so the new element's index equals the size before
      // the call.
      target = (DARole)get_store().add_element_user(DAROLE_QNAME);
      return target;
    }
  }

  /**
   * Removes the ith "DARole" element.
   */
  public void removeDARole(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Later elements move down by one. Removing while walking indices upward therefore skips the
      // element that shifts into i.
      get_store().remove_element(DAROLE_QNAME, i);
    }
  }
}
