/*
 * Decides whether two inventory nodes differ by comparing their XML exports as text. Both nodes
 * are asked for XML through their describers, each string is whitespace-normalized, and the
 * results are compared with equals. Missing XML on either side counts as a difference.
 */
package com.bea.propagation.framework.differencer;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.util.NormalizeXmlWhitespace;

public class SimpleXmlDifferencer extends BaseNodeDifferencer {

   private static final Debug debug
      = Debug.getInstance(SimpleXmlDifferencer.class);
   
   public SimpleXmlDifferencer() {
      super();
   }

   // Do the simplest possible comparison between the XML of these nodes.
   public boolean areDifferent(InventoryNode that) {

      InventoryNodeXml xmlObject = null;
   
      // Relies on thisNode set by the inherited initialize.
      InventoryNodeDescriber thisDescriber = thisNode.getDescriber();
      xmlObject = thisDescriber.getXml(true);
      // A node with no XML cannot be compared, so it is reported as different instead of equal.
      if (xmlObject == null) {
         return true;
      }
      String thisXml = xmlObject.toString();
      // Normalize initial whitespace details:
      thisXml = NormalizeXmlWhitespace.normalizeForXmlExport(thisXml);

      InventoryNodeDescriber thatDescriber = that.getDescriber();
      xmlObject = thatDescriber.getXml(true);
      // The same rule applies to the other node, so two nodes that both lack XML still count as
      // different.
      if (xmlObject == null) {
         return true;
      }
      String thatXml = xmlObject.toString();
      // Normalize initial whitespace details:
      thatXml = NormalizeXmlWhitespace.normalizeForXmlExport(thatXml);

      boolean result = false;
      // Comparison is exact after normalization, so any leftover character difference such as
      // attribute order makes the nodes different.
      if (thisXml.equals(thatXml)) {
         result = false;
      } else {
         result = true;
         if (debug.ON) {
            debug.out("======= Simple Xml Difference: START =======");
            debug.out(thisXml);
            debug.out("======= Simple Xml Difference: THIS and THAT =======");
            debug.out(thatXml);
            debug.out("======= Simple Xml Difference: END =======");
         }
      }
      return result;
   }

}
