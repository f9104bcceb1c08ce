/*
 * Implements MarkupDef as XMLBeans complex content that holds six namespaced child elements and
 * one unqualified "definition-type" attribute in the store returned by get_store(). Every accessor
 * locks monitor(), calls check_orphaned() and then finds the first matching node by QName. Getters
 * return null, or 0 for the short field, when the node is absent. Setters create the node only
 * when it is missing and then write into it, so repeated sets overwrite the first occurrence
 * instead of appending. The x-prefixed variants read or write typed XmlObject nodes such as
 * XmlString, FixedId and DefnType rather than plain Java values.
 */
package com.bea.propagation.netuix.xmlbeans.pageDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML MarkupDef.
 *
 * This is a complex type.
 */
public class MarkupDefImpl extends XmlComplexContentImpl implements
    MarkupDef {
  private static final long serialVersionUID = 1L;

  /**
   * Hands the schema type to XmlComplexContentImpl, which keeps it as this node's type; the QName
   * lookups below run against the store behind this node.
   */
  public MarkupDefImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * All six element names share this namespace URI, and find_element_user matches both URI and
   * local name, so an ATTR_NAME child in another namespace or in no namespace is not seen.
   */
  private static final javax.xml.namespace.QName ATTRNAME_QNAME = new javax.xml.namespace.QName(
      "http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_NAME");
  private static final javax.xml.namespace.QName ATTRMARKUPTYPE_QNAME = new javax.xml.namespace.QName(
      "http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0",
      "ATTR_MARKUP_TYPE");
  private static final javax.xml.namespace.QName ATTRFILE_QNAME = new javax.xml.namespace.QName(
      "http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_FILE");
  private static final javax.xml.namespace.QName ATTRFIXEDID_QNAME = new javax.xml.namespace.QName(
      "http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_FIXED_ID");
  private static final javax.xml.namespace.QName ATTRBEGINXML_QNAME = new javax.xml.namespace.QName(
      "http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0",
      "ATTR_BEGIN_XML");
  private static final javax.xml.namespace.QName ATTRENDXML_QNAME = new javax.xml.namespace.QName(
      "http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0", "ATTR_END_XML");
  /**
   * The empty namespace URI makes this an unqualified name; it is used only with the attribute
   * lookups (find_attribute_user/add_attribute_user), never with the element ones.
   */
  private static final javax.xml.namespace.QName DEFINITIONTYPE_QNAME = new javax.xml.namespace.QName(
      "", "definition-type");

  /**
   * Gets the "ATTR_NAME" element
   */
  public java.lang.String getATTRNAME() {
    // Holding the store's monitor keeps the lookup and the read together, so another thread
    // sharing this document cannot change the node between the two steps.
    synchronized (monitor()) {
      // Fails with an exception if this object has been disconnected from its document, before the
      // store is touched.
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Index 0 reads only the first ATTR_NAME child; if a document holds duplicates, the later
      // ones are ignored by every accessor here.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRNAME_QNAME, 0);
      if (target == null) {
        // A missing element yields null, which callers can tell apart from an element that is
        // present but has empty text ("").
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "ATTR_NAME" element
   */
  public org.apache.xmlbeans.XmlString xgetATTRNAME() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      // Returns the live XmlString node held in the document, or null when the element is missing;
      // changing the returned node changes the document.
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRNAME_QNAME, 0);
      return target;
    }
  }

  /**
   * Sets the "ATTR_NAME" element
   */
  public void setATTRNAME(java.lang.String attrname) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Find-then-add keeps at most one ATTR_NAME written by this class: the first call on an
      // element without the child creates it, and later calls reuse it.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRNAME_QNAME, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(ATTRNAME_QNAME);
      }
      // Writes the text into the existing or newly added node, replacing any earlier value.
      target.setStringValue(attrname);
    }
  }

  /**
   * Sets (as xml) the "ATTR_NAME" element
   */
  public void xsetATTRNAME(org.apache.xmlbeans.XmlString attrname) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRNAME_QNAME, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(ATTRNAME_QNAME);
      }
      // set copies the value of the given XmlString into the node found or created here; the
      // argument object itself is not inserted into the tree.
      target.set(attrname);
    }
  }

  /**
   * Gets the "ATTR_MARKUP_TYPE" element
   */
  public java.lang.String getATTRMARKUPTYPE() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Same lookup as getATTRNAME but keyed on ATTR_MARKUP_TYPE; the value is free text, not an
      // enumeration.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRMARKUPTYPE_QNAME, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "ATTR_MARKUP_TYPE" element
   */
  public org.apache.xmlbeans.XmlString xgetATTRMARKUPTYPE() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRMARKUPTYPE_QNAME, 0);
      // Null means the ATTR_MARKUP_TYPE element is absent; a non-null result is the document's own
      // node.
      return target;
    }
  }

  /**
   * Sets the "ATTR_MARKUP_TYPE" element
   */
  public void setATTRMARKUPTYPE(java.lang.String attrmarkuptype) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRMARKUPTYPE_QNAME, 0);
      if (target == null) {
        // Adds a new ATTR_MARKUP_TYPE child only when none exists yet.
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(ATTRMARKUPTYPE_QNAME);
      }
      target.setStringValue(attrmarkuptype);
    }
  }

  /**
   * Sets (as xml) the "ATTR_MARKUP_TYPE" element
   */
  public void xsetATTRMARKUPTYPE(org.apache.xmlbeans.XmlString attrmarkuptype) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRMARKUPTYPE_QNAME, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(ATTRMARKUPTYPE_QNAME);
      }
      target.set(attrmarkuptype);
    }
  }

  /**
   * Gets the "ATTR_FILE" element
   */
  public java.lang.String getATTRFILE() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // ATTR_FILE is read as plain text; no path handling happens here.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRFILE_QNAME, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "ATTR_FILE" element
   */
  public org.apache.xmlbeans.XmlString xgetATTRFILE() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      // Gives the typed node so callers can inspect or validate the raw XML value of ATTR_FILE.
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRFILE_QNAME, 0);
      return target;
    }
  }

  /**
   * Sets the "ATTR_FILE" element
   */
  public void setATTRFILE(java.lang.String attrfile) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRFILE_QNAME, 0);
      if (target == null) {
        // Creates ATTR_FILE on first set; calling again only rewrites the text.
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(ATTRFILE_QNAME);
      }
      target.setStringValue(attrfile);
    }
  }

  /**
   * Sets (as xml) the "ATTR_FILE" element
   */
  public void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRFILE_QNAME, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(ATTRFILE_QNAME);
      }
      target.set(attrfile);
    }
  }

  /**
   * Gets the "ATTR_FIXED_ID" element
   */
  public short getATTRFIXEDID() {
    // Lock and orphan check as in the other getters; here the result is a short.
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRFIXEDID_QNAME, 0);
      if (target == null) {
        // A missing ATTR_FIXED_ID returns 0, so 0 cannot be told apart from an absent element; use
        // xgetATTRFIXEDID, which returns null when it is absent.
        return 0;
      }
      // The text is converted to a Java short; e.g. an element with text 42 yields (short) 42.
      return target.getShortValue();
    }
  }

  /**
   * Gets (as xml) the "ATTR_FIXED_ID" element
   */
  public com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId xgetATTRFIXEDID() {
    synchronized (monitor()) {
      check_orphaned();
      com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId target = null;
      // The cast expects the store to supply a FixedId node for this element; FixedIdImpl in this
      // package is an int holder for that type.
      target = (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) get_store().find_element_user(
          ATTRFIXEDID_QNAME, 0);
      return target;
    }
  }

  /**
   * Sets the "ATTR_FIXED_ID" element
   */
  public void setATTRFIXEDID(short attrfixedid) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRFIXEDID_QNAME, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(ATTRFIXEDID_QNAME);
      }
      // Stores the number as the element's value; setATTRFIXEDID((short) 7) followed by
      // getATTRFIXEDID() gives 7.
      target.setShortValue(attrfixedid);
    }
  }

  /**
   * Sets (as xml) the "ATTR_FIXED_ID" element
   */
  public void xsetATTRFIXEDID(com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId attrfixedid) {
    synchronized (monitor()) {
      check_orphaned();
      com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId target = null;
      target = (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) get_store().find_element_user(
          ATTRFIXEDID_QNAME, 0);
      if (target == null) {
        target = (com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId) get_store().add_element_user(
            ATTRFIXEDID_QNAME);
      }
      // Copies the FixedId value into the node; the passed object stays separate from the
      // document.
      target.set(attrfixedid);
    }
  }

  /**
   * Gets the "ATTR_BEGIN_XML" element
   */
  public java.lang.String getATTRBEGINXML() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // ATTR_BEGIN_XML is returned as a string exactly as the store reports it; the text is not
      // parsed as XML here.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRBEGINXML_QNAME, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "ATTR_BEGIN_XML" element
   */
  public org.apache.xmlbeans.XmlString xgetATTRBEGINXML() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRBEGINXML_QNAME, 0);
      // Returns the first ATTR_BEGIN_XML node or null; no new node is created on a read.
      return target;
    }
  }

  /**
   * Sets the "ATTR_BEGIN_XML" element
   */
  public void setATTRBEGINXML(java.lang.String attrbeginxml) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRBEGINXML_QNAME, 0);
      if (target == null) {
        // Adds ATTR_BEGIN_XML only if it is missing, keeping a single child for later reads at
        // index 0.
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(ATTRBEGINXML_QNAME);
      }
      target.setStringValue(attrbeginxml);
    }
  }

  /**
   * Sets (as xml) the "ATTR_BEGIN_XML" element
   */
  public void xsetATTRBEGINXML(org.apache.xmlbeans.XmlString attrbeginxml) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRBEGINXML_QNAME, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(ATTRBEGINXML_QNAME);
      }
      // Copies the XmlString's value into the existing or newly created ATTR_BEGIN_XML node.
      target.set(attrbeginxml);
    }
  }

  /**
   * Gets the "ATTR_END_XML" element
   */
  public java.lang.String getATTRENDXML() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Mirrors getATTRBEGINXML for the ATTR_END_XML element.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRENDXML_QNAME, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "ATTR_END_XML" element
   */
  public org.apache.xmlbeans.XmlString xgetATTRENDXML() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRENDXML_QNAME, 0);
      // Null signals no ATTR_END_XML child; otherwise it is the live node.
      return target;
    }
  }

  /**
   * Sets the "ATTR_END_XML" element
   */
  public void setATTRENDXML(java.lang.String attrendxml) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ATTRENDXML_QNAME, 0);
      if (target == null) {
        // Creates ATTR_END_XML on first use, then reuses it.
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(ATTRENDXML_QNAME);
      }
      target.setStringValue(attrendxml);
    }
  }

  /**
   * Sets (as xml) the "ATTR_END_XML" element
   */
  public void xsetATTRENDXML(org.apache.xmlbeans.XmlString attrendxml) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(ATTRENDXML_QNAME, 0);
      if (target == null) {
        target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(ATTRENDXML_QNAME);
      }
      // Overwrites the value in place rather than adding a second ATTR_END_XML element.
      target.set(attrendxml);
    }
  }

  /**
   * Gets the "definition-type" attribute
   */
  public com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType.Enum getDefinitionType() {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Attributes are looked up by name with no index, so there is at most one match.
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(DEFINITIONTYPE_QNAME);
      if (target == null) {
        // An absent definition-type attribute returns null instead of a default enum value.
        return null;
      }
      // getEnumValue returns the library's enum object, which is cast to DefnType.Enum;
      // DefnTypeImpl in this package is the string-enumeration holder for this type.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType.Enum) target.getEnumValue();
    }
  }

  /**
   * Gets (as xml) the "definition-type" attribute
   */
  public com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType xgetDefinitionType() {
    synchronized (monitor()) {
      check_orphaned();
      com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType target = null;
      // Returns the typed DefnType node for the attribute, or null when it is not set.
      target = (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) get_store().find_attribute_user(
          DEFINITIONTYPE_QNAME);
      return target;
    }
  }

  /**
   * Sets the "definition-type" attribute
   */
  public void setDefinitionType(
      com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType.Enum definitionType) {
    synchronized (monitor()) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(DEFINITIONTYPE_QNAME);
      if (target == null) {
        // Adds the attribute only when it is missing; otherwise the existing one is reused.
        target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user(DEFINITIONTYPE_QNAME);
      }
      // Writes the chosen enumeration value into the attribute.
      target.setEnumValue(definitionType);
    }
  }

  /**
   * Sets (as xml) the "definition-type" attribute
   */
  public void xsetDefinitionType(
      com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType definitionType) {
    synchronized (monitor()) {
      check_orphaned();
      com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType target = null;
      target = (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) get_store().find_attribute_user(
          DEFINITIONTYPE_QNAME);
      if (target == null) {
        target = (com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType) get_store().add_attribute_user(
            DEFINITIONTYPE_QNAME);
      }
      // Copies the DefnType value into the attribute node found or created above.
      target.set(definitionType);
    }
  }
}
