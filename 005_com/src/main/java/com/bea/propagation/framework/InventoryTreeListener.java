package com.bea.propagation.framework;

import java.util.EventListener;

/**
  * An instance of InventoryTree listener may be used to intercept
  * events that happen within the context of an InventoryTree.
  *
  */
public interface InventoryTreeListener extends EventListener {

  /** 
   * This method is called once the tree
   * has been closed.
   * @param treeEvent 
   */
  public void treeClosed(InventoryTreeEvent treeEvent);
}
