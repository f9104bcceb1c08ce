package com.bea.propagation.framework;

import java.util.EventObject;

/**
 * Events that occur on an InventoryTree that could be of potential
 * interest to listeners.
 *
 */
public class InventoryTreeEvent extends EventObject {
  /**
   * The tree becomes the event source returned by getSource().
   */
  public InventoryTreeEvent(InventoryTree inventoryTree, long timeEventTriggered) {
    super(inventoryTree);
  }

}
