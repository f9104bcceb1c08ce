/*
 * Models a node that never has children. Counts are zero, lookups return null, edits are ignored,
 * and child listings page over an empty list.
 */
package com.bea.propagation.framework.hierarchy;

import com.bea.p13n.pagination.PagedResult;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.node.InventoryNodePagedResults;

import java.util.ArrayList;
import java.util.List;

public class LeafNodeHierarchy extends BaseNodeHierarchy {

   protected List<InventoryNode> nodeChildren = new ArrayList<InventoryNode>();

   public LeafNodeHierarchy(InventoryNode parent, InventoryNode thisNode) {
      super(parent, thisNode);
   }

   // Policy:
   public boolean canHaveChildren() {
      // Reports the policy for callers; the other overrides apply it.
      return false;
   }

   public void discoverChildren() {
      // A leaf has no children to discover
   }

   public int getChildCount() {
      return 0;
   }

   public PagedResult<InventoryNode> getChildrenNodes() {
      // Each call replaces the list with a fresh empty one, so the result is always empty even
      // after addChild, which ignores its argument.
      nodeChildren = new ArrayList<InventoryNode>();
      return new InventoryNodePagedResults(nodeChildren);
   }

   /**
    * Overrides the base paging search, which would only find nothing here.
    */
   public InventoryNode getChild(String name) {
      // You do not have children
      return null;
   }

   public void addChild(InventoryNode newChild) {
      return;
   }

   public void deleteChild(InventoryNode oldChild) {
      return;
   }

   public void refresh() {
      return;
   }
   /**
    * Always false, skipping the taxonomy comparison in the base class.
    */
   public boolean isChild(InventoryNode candidate, boolean recursive) {
      // If you are a leaf, then you cannot have children
      return false;
   }

}
