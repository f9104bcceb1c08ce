/*
 * Specializes the list filter for scoping. Parent matching is on, every added taxonomy also
 * registers its ancestors, and the filter is saved to and loaded from properties under the scope_
 * key prefix.
 */
package com.bea.propagation.framework.filter;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTaxonomy;

import java.util.Properties;

public class ScopingFilter extends ListTreeFilter {

   public ScopingFilter() {
      super();
      // With parent matching on, descendants of any added scope are accepted too.
      setMatchOnParent(true);
   }

   public void addNode(InventoryNode node) {
      super.addNode(node, true);
   }

   public void addNode(InventoryTaxonomy nodeTaxonomy) {
      super.addNode(nodeTaxonomy, true);
   }

   public void setIntoProperties(Properties props) {
      super.setIntoProperties("scope_", props);
   }

   public static String constructScopingLineForFile(int index,
                                                    InventoryTaxonomy taxonomy) {
      // The \: separator reads back as a plain colon when the line is loaded with Properties.load.
      String taxonomyStr = taxonomy.toString("\\:");
      return "scope_" + index + "=" + taxonomyStr + "\n";
   }

   public static ScopingFilter getFromProperties(Properties props) {
      ScopingFilter filter = new ScopingFilter();
      // The cast holds because the base method returns the filter it was given, or null when no
      // key starts with scope_.
      return (ScopingFilter) getFromProperties("scope_", props, true, filter);
   }

}
