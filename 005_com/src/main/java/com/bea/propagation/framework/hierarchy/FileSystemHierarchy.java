/*
 * Gives a list-based hierarchy no child discovery, so its children come only from addChild.
 */
package com.bea.propagation.framework.hierarchy;

import com.bea.propagation.framework.InventoryNode;

public class FileSystemHierarchy extends ListNodeHierarchy {

   public FileSystemHierarchy(InventoryNode parent, InventoryNode thisNode) {
      super(parent, thisNode);
   }

   protected void discoverChildren() {
      return;
   }

   protected InventoryNode getMissingChild(String name) {
      return null;
   }

}
