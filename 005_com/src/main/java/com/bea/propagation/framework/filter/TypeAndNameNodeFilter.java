/*
 * Accepts or rejects nodes by matching one node type and name. A matching node gets the configured
 * decision and a same-type node with another name gets its opposite. Nodes of other types are
 * accepted when typeScoped is set and otherwise also get the opposite decision.
 */
package com.bea.propagation.framework.filter;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryTaxonomy;

public class TypeAndNameNodeFilter implements InventoryNodeFilter {

   protected String type = null;
   protected String name = null;
   protected boolean decision = true;
   protected boolean typeScoped = true;

   public TypeAndNameNodeFilter(String type, String name,
                                boolean decision, boolean typeScoped) {
      this.type = type;
      this.name = name;
      this.decision = decision;
      this.typeScoped = typeScoped;
   }

   /**
    * Example with decision false and typeScoped true: the named node is rejected, other nodes of
    * that type are accepted, and all other types are accepted. A null node returns !decision.
    */
   public boolean acceptNode(InventoryNode node) {
      if (node != null) {
         if (type.equals(node.getIdentity().getNodeType())) {
            if (name.equals(node.getIdentity().getName())) {
               return decision;
            }
         } else if (typeScoped) {
            return true;
         }
      }
      return !decision;
   }

   /**
    * Taxonomy-level checks never filter anything here; only whole nodes are judged.
    */
   public boolean acceptNode(InventoryTaxonomy taxonomy) {
      return true;
   }
   
   public String getRuleDescription() {
      StringBuffer description
         = new StringBuffer("TypeAndNameFilter with these settings: ");
      description.append("type: ");
      description.append(type);
      description.append("  name: ");
      description.append(name);
      description.append("  decision: ");
      description.append(decision);
      description.append("  typeScoped: ");
      description.append(typeScoped);
      return description.toString();
   }


}
