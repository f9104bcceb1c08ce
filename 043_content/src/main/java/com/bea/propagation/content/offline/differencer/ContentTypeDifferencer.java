/*
 * Decides whether two content types differ by comparing their XML in a canonical form. For each
 * side, the describer's XML is parsed into a content-type XmlBean, its property definitions and
 * each definition's choices are reordered through ContentXmlBeanHelper, and the bean is
 * re-serialized before a string comparison. initialize must run before areDifferent, which reads
 * the stored node. Missing or unparsable XML counts as a difference. Both texts of a mismatch are
 * printed only when the class's Debug channel is on.
 */
package com.bea.propagation.content.offline.differencer;

import static com.bea.propagation.content.offline.ContentConstants.BUNDLE_NAME;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.xmlbeans.ContentPropertyChoice;
import com.bea.propagation.content.xmlbeans.ContentPropertyDefinition;
import com.bea.propagation.content.xmlbeans.ContentTypeDocument;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.logging.InventoryLogger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class ContentTypeDifferencer implements InventoryNodeDifferencer {

  private static final Debug debug = Debug.getInstance(ContentTypeDifferencer.class);

  /**
   * Set by initialize; before that, areDifferent fails with a NullPointerException when it reads
   * the describer.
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
   * The first side is parsed and normalized before the second; any null XML or parse failure
   * returns true right away, so only two clean, equal normalized strings give false.
   */
  public boolean areDifferent(InventoryNode that) {
    InventoryNodeDescriber thisDescriber = this.thisNode.getDescriber();
    InventoryNodeXml xmlObject = thisDescriber.getXml(true);
    // An absent description cannot be compared, so the type is reported as changed.
    if (xmlObject == null) {
      return true;
    }
    String thisXml = xmlObject.toString();
    // Construct XmlBeans to ensure serialized XML is legal
    ContentTypeDocument.ContentType thisXBean = null;
    try {
      thisXBean = ContentXmlBeanHelper.constructTypeXmlBean(thisXml);
    } catch (XmlException xmle) {
      InventoryLogger.error("contentTypeXMLParseFailure", BUNDLE_NAME, xmle, 
          new Object[] { this.thisNode.getIdentity().getTaxonomy() });
      // A parse failure is logged with the type's taxonomy, and the type is treated as different.
      return true;
    }
    // Comparing the normalized form means a reordering of definitions or choices alone is not
    // reported as a change.
    thisXml = this.normalizeType(thisXBean);

    InventoryNodeDescriber thatDescriber = that.getDescriber();
    xmlObject = thatDescriber.getXml(true);
    if (xmlObject == null) {
      return true;
    }

    String thatXml = xmlObject.toString();
    // Construct XmlBeans to ensure serialized XML is legal
    ContentTypeDocument.ContentType thatXBean = null;
    try {
      thatXBean = ContentXmlBeanHelper.constructTypeXmlBean(thatXml);
    } catch (XmlException xmle) {
      InventoryLogger.error("contentTypeXMLParseFailure", BUNDLE_NAME, xmle, 
          new Object[] { that.getIdentity().getTaxonomy() });
      return true;
    }
    thatXml = this.normalizeType(thatXBean);

    boolean result = false;
    // Exact string match of the two normalized texts; any other difference makes the types differ.
    if (thisXml.equals(thatXml)) {
      result = false;
    } else {
      result = true;
      // The check skips building the log strings when debugging is off, so a mismatch costs only
      // the comparison.
      if (debug.ON) {
        debug.out("This xml for inventory node: "
            + this.thisNode.getIdentity().getName());
        debug.out(thisXml);
        debug.out("That xml for inventory node: "
            + that.getIdentity().getName());
        debug.out(thatXml);
      }
    }

    return result;
  }

  /**
   * Semantic comparison is not supported, matching getSemanticDifferences returning null.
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
   * Answers true whatever the other node is.
   */
  public boolean needsProcessing(InventoryNode that) {
    return true;
  }

  /**
   * Edits the freshly parsed bean in place and returns its text, leaving the describer's XML
   * unchanged.
   */
  private String normalizeType(ContentTypeDocument.ContentType typeXBean) {
    // Sort the property definitions and their choices so the serialized
    // XML compares equal regardless of their original order.

    ContentPropertyDefinition[] propertyDefXBeans = typeXBean.getPropertyDefinitionArray();
    ContentXmlBeanHelper.sortPropertyDefinitions(propertyDefXBeans);
    for (ContentPropertyDefinition defXBean : propertyDefXBeans) {
      ContentPropertyChoice[] choices = defXBean.getPropertyChoiceArray();
      ContentXmlBeanHelper.sortPropertyChoices(choices);
      // XmlBeans hands out array copies, so the sorted choices are set back on the definition for
      // the new order to be saved.
      defXBean.setPropertyChoiceArray(choices);
    }
    // The definitions are written back after their choices are sorted, so both levels of ordering
    // reach the serialized text.
    typeXBean.setPropertyDefinitionArray(propertyDefXBeans);
    
    // Both sides share these save options, so formatting is the same and the outer element is
    // included in each string.
    XmlOptions opts = new XmlOptions();
    opts.setSavePrettyPrint();
    opts.setSaveOuter();

    return typeXBean.xmlText(opts);
  }

}
