/*
 * Supplies the common parent/child logic for node hierarchies. A node with no parent is the root.
 * getChild searches the node's paged children by name and falls back to a subclass hook. isParent
 * and isChild compare the two nodes' taxonomies instead of walking stored links.
 */
package com.bea.propagation.framework.hierarchy;

import com.bea.p13n.pagination.PagedResult;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryTaxonomy;

import java.util.Iterator;

public abstract class BaseNodeHierarchy implements InventoryNodeHierarchy {

   protected InventoryNode nodeParent = null;
   protected InventoryNode thisNode = null;

   public BaseNodeHierarchy(InventoryNode parent, InventoryNode thisNode) {
      nodeParent = parent;
      this.thisNode = thisNode;
   }

   public boolean isRoot() {
      return (nodeParent == null);
   }

   public InventoryNode getParent() {
      return nodeParent;
   }

   public boolean canHaveChildren() {
      // Default: because this specific structure allows it.
      return true;
   }

   public void release() {
      return;
   }

   /**
    * A null name returns null without reading any children.
    */
   public InventoryNode getChild(String name) {

      if (name == null) {
         return null;
      }

      InventoryNode child = null;

      // Goes through the node's own hierarchy, so the paging comes from whatever getChildrenNodes
      // the concrete subclass provides.
      InventoryNodeHierarchy thisHier = thisNode.getHierarchy();
      PagedResult<InventoryNode> pages = thisHier.getChildrenNodes();
      while(pages.hasNextPage()) {
         Iterator<InventoryNode> iter = pages.nextPage();
         while(iter.hasNext()) {
            child = iter.next();
            InventoryNodeIdentity identity = child.getIdentity();
            if (identity != null) {
               // Children without an identity are skipped. The first child whose name matches is
               // returned, so later duplicates are never seen.
               if (name.equals(identity.getName())) {
                  return child;
               }
            }
         }
      }
      pages.close();

      // Reached only when no page held the name; subclasses can override getMissingChild to supply
      // the child.
      return getMissingChild(name);
   }

   /**
    * Default hook: a name that was not found stays not found.
    */
   protected InventoryNode getMissingChild(String name) {
      return null;
   }


   public boolean isParent(InventoryNode candidate, boolean recursive) {

      boolean retval = false;

      if (candidate != null) {

         InventoryTaxonomy thisTax
            = thisNode.getIdentity().getTaxonomy();
         InventoryTaxonomy candidateTax
            = candidate.getIdentity().getTaxonomy();

         // Use the InventoryTaxonomy method to find out the relationship:
         retval = candidateTax.isDescendent(thisTax, recursive, false);
      }

      return retval;
   }

   public boolean isChild(InventoryNode candidate, boolean recursive) {

      boolean retval = false;

      if (candidate != null) {

         InventoryTaxonomy thisTax
            = thisNode.getIdentity().getTaxonomy();
         InventoryTaxonomy candidateTax
            = candidate.getIdentity().getTaxonomy();

         // Use the InventoryTaxonomy method to find out the relationship:
         retval = thisTax.isDescendent(candidateTax, recursive, false);
      }

      return retval;
   }


}
