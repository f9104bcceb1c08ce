/*
 * Decides whether two content nodes differ by comparing their XML in a canonical form. For each
 * side, the describer's XML is parsed into a content-node XmlBean. Its properties, and the values
 * of each property, are reordered through ContentXmlBeanHelper, and the bean is re-serialized with
 * fixed options before a plain string comparison. initialize must run before areDifferent, which
 * reads the stored node. Missing or unparsable XML on either side counts as a difference.
 */
package com.bea.propagation.content.offline.differencer;

import static com.bea.propagation.content.offline.ContentConstants.BUNDLE_NAME;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.xmlbeans.ContentNodeDocument;
import com.bea.propagation.content.xmlbeans.ContentProperty;
import com.bea.propagation.content.xmlbeans.ContentValue;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.logging.InventoryLogger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class ContentNodeDifferencer implements InventoryNodeDifferencer {

  private static final Debug debug = Debug
      .getInstance(ContentNodeDifferencer.class);

  /**
   * Stays null until initialize is called; areDifferent dereferences it at once, so calling it
   * earlier throws a NullPointerException.
   */
  protected InventoryNode thisNode = null;

  /**
   * Stores the refering inventory node implementation so local objects are
   * available.
   */
  public void initialize(InventoryNode theNode) {
    this.thisNode = theNode;
  }

  /**
   * Returns false only when both normalized strings are equal. This side is fully parsed and
   * normalized before the other side's describer is consulted, so a failure here returns true
   * without looking at the other node.
   */
  public boolean areDifferent(InventoryNode that) {
    InventoryNodeXml xmlObject = null;
    String thisXml = null;
    ContentNodeDocument.ContentNode thisXBean = null;
    String thatXml = null;
    ContentNodeDocument.ContentNode thatXBean = null;
    
    InventoryNodeDescriber thisDescriber = this.thisNode.getDescriber();
    xmlObject = thisDescriber.getXml(true);
    // With no XML there is nothing to compare, so the node is reported as changed.
    if (xmlObject == null) {
      return true;
    }
    thisXml = xmlObject.toString();
    // Construct XmlBeans to ensure serialized XML is legal
    try {
      thisXBean = ContentXmlBeanHelper.constructNodeXmlBean(thisXml);
    } catch (XmlException xmle) {
      InventoryLogger.error("contentNodeXMLParseFailure",
          BUNDLE_NAME, xmle, new Object[] { this.thisNode.getIdentity()
              .getTaxonomy() });
      // An unparsable node is logged with its taxonomy and treated as different rather than being
      // compared as raw text.
      return true;
    }
    // The raw text is replaced by the normalized form, so property or value order alone cannot
    // cause a mismatch.
    thisXml = this.normalizeNode(thisXBean);

    InventoryNodeDescriber thatDescriber = that.getDescriber();
    xmlObject = thatDescriber.getXml(true);
    if (xmlObject == null) {
      return true;
    }

    thatXml = xmlObject.toString();
    // Construct XmlBeans to ensure serialized XML is legal
    try {
      thatXBean = ContentXmlBeanHelper.constructNodeXmlBean(thatXml);
    } catch (XmlException xmle) {
      InventoryLogger.error("contentNodeXMLParseFailure",
          BUNDLE_NAME, xmle, new Object[] { that.getIdentity()
              .getTaxonomy() });
      return true;
    }
    thatXml = this.normalizeNode(thatXBean);

    boolean result = false;
    // Plain string equality: any difference left after normalization, including one in a value's
    // content, makes the nodes differ.
    if (thisXml.equals(thatXml)) {
      result = false;

    } else {
      result = true;
      // Both serialized forms are logged at debug level only on a mismatch, so the two texts can
      // be compared by hand.
      InventoryLogger.debug("This xml for inventory node: "
          + this.thisNode.getIdentity().getName());
      InventoryLogger.debug("Class: " + this.thisNode.getClass().getName());
      InventoryLogger.debug(thisXml);
      InventoryLogger.debug("That xml for inventory node: "
          + that.getIdentity().getName());
      InventoryLogger.debug("Class: " + that.getClass().getName());
      InventoryLogger.debug(thatXml);
    }

    return result;
  }

  /**
   * No semantic comparison is offered, which matches getSemanticDifferences returning null.
   */
  public boolean doesSupportSemanticDifference() {
    return false;
  }

  public Object getSemanticDifferences(InventoryNode that) {
    return null;
  }

  public boolean isAbsenceSignificant() {
    return true;
  }

  /**
   * Answers true for every node, with no check of its contents.
   */
  public boolean needsProcessing(InventoryNode that) {
    return true;
  }
  
  /**
   * Changes the bean it is given, but that bean was just parsed from a string, so the describer's
   * own XML is not affected.
   */
  private String normalizeNode(ContentNodeDocument.ContentNode nodeXBean) {
    
    // Sort the properties and their values so the serialized XML
    // compares equal regardless of their original order.
    
    ContentProperty[] propertyXBeans = nodeXBean.getPropertyArray();
    ContentXmlBeanHelper.sortProperties(propertyXBeans);
    for (ContentProperty propertyXBean : propertyXBeans) {
      ContentValue[] valueXBeans = propertyXBean.getContentValueArray();
      ContentXmlBeanHelper.sortPropertyValues(valueXBeans);
      // XmlBeans get*Array methods return a copy, so the reordered array has to be written back or
      // the bean keeps its original order.
      propertyXBean.setContentValueArray(valueXBeans);
    }
    nodeXBean.setPropertyArray(propertyXBeans);
    
    // Both sides are saved with the same options; the outer option includes the node's own element
    // in the text, so a change there is compared too.
    XmlOptions opts = new XmlOptions();
    opts.setSavePrettyPrint();
    opts.setSaveOuter();
    
    return nodeXBean.xmlText(opts);
  }

}
