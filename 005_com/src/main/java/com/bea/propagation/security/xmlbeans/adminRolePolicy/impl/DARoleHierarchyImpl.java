/*
 * Wraps a schema element that holds one HIERARCHY_XML child element of string text and an
 * unqualified name attribute. Each of the two maps to a Java string or to an XmlString node in the
 * backing store. Every accessor synchronizes on the store monitor and calls check_orphaned before
 * it looks up the node by its QName. Getters return null when the node is absent. Setters find the
 * first occurrence and add a node only when none exists, so repeated sets overwrite the value
 * rather than append.
 */
package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A XML Schema element.
 *
 * Implementation of: com.bea.propagation.security.xmlbeans.adminRolePolicy.DARoleHierarchy
 */
public class DARoleHierarchyImpl extends XmlComplexContentImpl implements DARoleHierarchy
{
  private static final long serialVersionUID = 1L;

  public DARoleHierarchyImpl(SchemaType sType)
  {
    super(sType);
  }

  /**
   * The child element sits in the schema namespace, while NAME_QNAME has none, matching an
   * unqualified attribute. A lookup with the wrong namespace finds nothing, so the getters return
   * null.
   */
  private static final QName HIERARCHY_XML_QNAME = new QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "HIERARCHY_XML");
  private static final QName NAME_QNAME = new QName("", "name");

  /**
   * Gets the "HIERARCHY_XML" element.
   */
  public java.lang.String getHIERARCHYXML()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      // Index 0 selects the first HIERARCHY_XML child. Any later duplicates in parsed input are
      // ignored by this getter and by both setters.
      target = (SimpleValue)get_store().find_element_user(HIERARCHY_XML_QNAME, 0);
      if (target == null)
      {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "HIERARCHY_XML" element.
   */
  public XmlString xgetHIERARCHYXML()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlString target = null;
      target = (XmlString)get_store().find_element_user(HIERARCHY_XML_QNAME, 0);
      return target;
    }
  }

  /**
   * Sets the "HIERARCHY_XML" element.
   */
  public void setHIERARCHYXML(java.lang.String hierarchyxml)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(HIERARCHY_XML_QNAME, 0);
      if (target == null)
      {
        // This runs only when no HIERARCHY_XML child exists yet. Later calls update this same node
        // instead of appending another.
        target = (SimpleValue)get_store().add_element_user(HIERARCHY_XML_QNAME);
      }
      target.setStringValue(hierarchyxml);
    }
  }

  /**
   * Sets (as xml) the "HIERARCHY_XML" element.
   */
  public void xsetHIERARCHYXML(XmlString hierarchyxml)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlString target = null;
      target = (XmlString)get_store().find_element_user(HIERARCHY_XML_QNAME, 0);
      if (target == null)
      {
        target = (XmlString)get_store().add_element_user(HIERARCHY_XML_QNAME);
      }
      target.set(hierarchyxml);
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
      target = (SimpleValue)get_store().find_attribute_user(NAME_QNAME);
      // An absent name attribute yields null here, not an empty string.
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
        // The attribute is created the first time a name is set. After that the existing attribute
        // node is updated in place.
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
