package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Class for no-op node updaters that do nothing for the node they are called
 * on behalf of.
 */
public class NoopNodeUpdater extends BaseNodeUpdater {

  /**
   * Debug
   */
  protected static Debug debug = Debug.getInstance(NoopNodeUpdater.class);

  /**
   * Initialization updater for the given node.
   */
  public NoopNodeUpdater(InventoryNode thisNode) {
    super(thisNode);
  }

  /**
   * Update the given node; returns the node updated.
   * This implementation does nothing with the given node, and returns this
   * updater's node.
   *
   * @param updatedNode the node to update
   * @return the updated node
   * @throws InventoryOperationException on error
   */
  public InventoryNode updateNode(InventoryNode updatedNode)
      throws InventoryOperationException {
    // The node name is read only when debug output is on, so nothing is looked up otherwise.
    if (debug.ON) {
      debug.out ("(NoopUpdater on behalf of: " +
                 thisNode.getIdentity().getName() + ")");
    }
    // Returns this updater's own node, not updatedNode, so the caller gets the node back
    // unchanged.
    return thisNode;
  }

  /**
   * Add the given child to this node.
   * This implementation just returns.
   *
   * @param newChild the node that is the child to add
   * @return null
   * @throws InventoryOperationException on failure
   */
  public InventoryNode addChild(InventoryNode newChild)
      throws InventoryOperationException {
    // With assertions disabled and debug off, a null child passes through without error.
    assert (newChild != null) : "Null child";
    if (debug.ON) {
      debug.out ("(NoopUpdater on behalf of: " +
                 thisNode.getIdentity().getName() + ") " +
                 "Child node name: " + newChild.getIdentity().getName() +
                 "(type: " + newChild.getIdentity().getNodeType() + ")");
    }

    // Always returns null; nothing is recorded for the child.
    return null;
  }


  /**
   * Delete the given child from this node.
   * This implementation does nothing.
   *
   * @param oldChild the node that is the child to delete
   * @throws InventoryOperationException on failure
   */
  public void deleteChild(InventoryNode oldChild)
      throws InventoryOperationException {
    assert(oldChild != null) : "Null child";

    if (debug.ON) {
      debug.out ("(NoopUpdater on behalf of: " +
                 thisNode.getIdentity().getName() + ") " +
                 "Child node name: " + oldChild.getIdentity().getName() +
                 "(type: " + oldChild.getIdentity().getNodeType() + ")");
    }
  }


}
