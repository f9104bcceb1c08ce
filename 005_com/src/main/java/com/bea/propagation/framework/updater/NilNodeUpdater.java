package com.bea.propagation.framework.updater;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;

/**
 * NilNodeUpdater is an implementation of InventoryNodeUpdater which 
 * does not allow any changes to the node.
 */
public class NilNodeUpdater extends RegisterableNodeUpdater {

  /**
   * Construct the NilNodeUpdater.
   */
  public NilNodeUpdater() {
    // No node until setInventoryNode is called; canAddChild and canDeleteChild read it.
    super(null);
  }

  /**
   * Construct the NilNodeUpdater for the given node.
   */
  public NilNodeUpdater(InventoryNode thisNode) {
    super(thisNode);
  }

  /**
   * Is this class updatable?
   */
  public boolean allowsUpdates() {
    // With false, canUpdateNode, canAddChild and canDeleteChild add UNRECOVERABLE issues.
    // canDeleteAllChildren adds BLOCKED_UPDATER when children exist, and deleteAllChildren returns
    // without deleting.
    return false;
  }

  /**
   * Update any changed information on the existing object from the
   * updated object.
   *
   * @param updateNode InventoryNode containing updated information.
   * @return Always returns null.
   * can't update 
   */
  public InventoryNode updateNode(InventoryNode updateNode) throws InventoryOperationException {
    return null;
  }

  /**
   * Add a child to this node.
   *
   * @param newChild InventoryNode containing the information describing a child
   * to add to this node.
   *
   * @return Always returns null.
   * can't add
   */
  public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
    return null;
  }

  /**
   * Delete the child.
   *
   * @param oldChild the child to delete
   * can't delete
   */
  public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
  }

}
