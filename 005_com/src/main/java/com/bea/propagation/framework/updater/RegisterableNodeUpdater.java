package com.bea.propagation.framework.updater;

import com.bea.propagation.framework.InventoryNode;

/**
 * RegisterableNodeUpdater is the default abstract implementation of the 
 * InventoryNodeUpdater interface for registered node types.  It can be
 * constructed with or without the InventoryNode for which it is used.
 *
 */
public abstract class RegisterableNodeUpdater extends BaseNodeUpdater {


  /**
   * Construct the RegisterableNodeUpdater.
   */
  public RegisterableNodeUpdater() {
    // Leaves thisNode null. It must be set through setInventoryNode before any check that reads
    // it.
    super(null);
  }

  /**
   * Construct the RegisterableNodeUpdater with the InventoryNode, for which this
   * updater will be used.
   */
  public RegisterableNodeUpdater(InventoryNode node) {
    super(node);
  }

  /**
   * Sets the node for which this updater is used.
   */
  public void setInventoryNode(InventoryNode node) {
    // Assigns the same field as BaseNodeUpdater.setInventoryNode.
    this.thisNode = node;
  }
}
