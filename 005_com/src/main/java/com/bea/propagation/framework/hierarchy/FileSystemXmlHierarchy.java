/*
 * Gives a list-based hierarchy that keeps a reference to its inventory tree. Children are never
 * discovered automatically and missing names resolve to null.
 */
package com.bea.propagation.framework.hierarchy;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTree;

public class FileSystemXmlHierarchy extends ListNodeHierarchy {

   protected InventoryTree inventoryTree = null;
   /**
    * Hides the inherited field of the same name; the constructor sets both to the same node.
    */
   protected InventoryNode thisNode = null;

   public FileSystemXmlHierarchy(InventoryTree tree,
                                 InventoryNode parent,
                                 InventoryNode thisNode) {
      super(parent, thisNode);
      this.inventoryTree = tree;
      this.thisNode = thisNode;
   }

   protected void discoverChildren() {
      return;
   }

   protected InventoryNode getMissingChild(String name) {
      return null;
   }

}
