/*
 * Keeps children in an in-memory list that is filled lazily. Each accessor calls the subclass's
 * discoverChildren once before its first use of the list. refresh clears both the list and the
 * flag so the next access discovers again.
 */
package com.bea.propagation.framework.hierarchy;

import com.bea.p13n.pagination.PagedResult;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.node.InventoryNodePagedResults;

import java.util.LinkedList;
import java.util.List;

public abstract class ListNodeHierarchy extends BaseNodeHierarchy {

   protected List<InventoryNode> nodeChildren
      = new LinkedList<InventoryNode>();

   protected boolean haveDiscoveredChildren = false;

   public ListNodeHierarchy(InventoryNode parent, InventoryNode thisNode) {
      super(parent, thisNode);
   }

   public int getChildCount() {
      int count = 0;
      // The flag is set before discovery, so a discoverChildren that calls addChild does not
      // recurse into discovery again.
      if (!haveDiscoveredChildren) {
         haveDiscoveredChildren = true;
         discoverChildren();
      }
      count = nodeChildren.size();
      return count;
   }

   public PagedResult<InventoryNode> getChildrenNodes() {
      if (!haveDiscoveredChildren) {
         haveDiscoveredChildren = true;
         discoverChildren();
      }
      List<InventoryNode> nodeChildrenCast 
         = nodeChildren;
      // The paged result wraps the live list rather than a snapshot.
      return new InventoryNodePagedResults(nodeChildrenCast);
   }

   public void addChild(InventoryNode newChild) {
      if (!haveDiscoveredChildren) {
         haveDiscoveredChildren = true;
         discoverChildren();
      }
      // Discovery runs first so the new child is not lost when discovery later fills the list.
      nodeChildren.add(newChild);
   }

   public void deleteChild(InventoryNode oldChild) {
      if (!haveDiscoveredChildren) {
         haveDiscoveredChildren = true;
         discoverChildren();
      }
      nodeChildren.remove(oldChild);
   }

   public void refresh() {
      haveDiscoveredChildren = false;
      // A fresh list replaces the old one, so any paged result already handed out keeps the old
      // children.
      clearChildList();
   }

   protected abstract void discoverChildren();

   protected void clearChildList() {
      nodeChildren = new LinkedList<InventoryNode>();
   }

}
