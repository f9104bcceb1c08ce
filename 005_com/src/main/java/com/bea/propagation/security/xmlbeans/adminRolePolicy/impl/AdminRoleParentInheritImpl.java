/*
 * Backs a schema element whose only content is a boolean FLAG attribute with no namespace, read
 * and written through the XMLBeans store that holds the element. Every accessor locks the store's
 * shared monitor and calls check_orphaned before touching the store. Because of the lock, calls
 * from several threads on the same document run one at a time. The plain accessors convert to and
 * from a Java boolean. The x-prefixed ones return or accept the schema-typed XmlBoolean node, and
 * both setters create the attribute on first use.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;

import javax.xml.namespace.QName;

/**
 * A XML Schema element.
 *
 * Implementation of: com.bea.propagation.security.xmlbeans.adminRolePolicy.AdminRoleParentInherit
 */
public class AdminRoleParentInheritImpl extends XmlComplexContentImpl implements AdminRoleParentInherit
{
  private static final long serialVersionUID = 1L;

  public AdminRoleParentInheritImpl(SchemaType sType)
  {
    super(sType);
  }

  /**
   * The empty namespace URI makes FLAG an unqualified attribute. A FLAG written under any
   * namespace would not be found by these lookups.
   */
  private static final QName FLAG_QNAME = new QName("", "FLAG");

  /**
   * Gets the "FLAG" attribute.
   */
  public boolean getFLAG()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_attribute_user(FLAG_QNAME);
      // A missing attribute reads as false here, so this getter cannot tell an absent FLAG from
      // FLAG="false". xgetFLAG returns null in that case instead.
      if (target == null)
      {
        return false;
      }
      return target.getBooleanValue();
    }
  }

  /**
   * Gets (as xml) the "FLAG" attribute.
   */
  public XmlBoolean xgetFLAG()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlBoolean target = null;
      target = (XmlBoolean)get_store().find_attribute_user(FLAG_QNAME);
      return target;
    }
  }

  /**
   * Sets the "FLAG" attribute.
   */
  public void setFLAG(boolean flag)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_attribute_user(FLAG_QNAME);
      if (target == null)
      {
        target = (SimpleValue)get_store().add_attribute_user(FLAG_QNAME);
      }
      target.setBooleanValue(flag);
    }
  }

  /**
   * Sets (as xml) the "FLAG" attribute.
   */
  public void xsetFLAG(XmlBoolean flag)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlBoolean target = null;
      target = (XmlBoolean)get_store().find_attribute_user(FLAG_QNAME);
      if (target == null)
      {
        target = (XmlBoolean)get_store().add_attribute_user(FLAG_QNAME);
      }
      target.set(flag);
    }
  }
}
