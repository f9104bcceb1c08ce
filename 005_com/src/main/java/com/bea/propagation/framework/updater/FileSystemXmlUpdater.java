package com.bea.propagation.framework.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryOperationException;

/**
 * Manages updates to nodes described by a FileSystemXmlDescriber.
 * Updates and adds are not supported; deletes only remove the child
 * from the node's hierarchy.
 *
 */
public class FileSystemXmlUpdater extends RegisterableNodeUpdater {
  private static final Debug debug = Debug.getInstance(FileSystemXmlUpdater.class);

  /**
   * Create the FileSystemXmlUpdater.
   *
   */
  public FileSystemXmlUpdater() {
    // No node yet. deleteChild reads thisNode, so setInventoryNode must be called before any
    // delete.
    super(null);
  }

  /**
   * Update any changed information on the existing object from the
   * updated object. Not supported.
   *
   * @param updatedNode InventoryNode containing updated information.
   * @return Always returns null.
   */
  public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
    // allowsUpdates is inherited as true, so canUpdateNode and canAddChild report no refusal even
    // though nothing is changed here.
    return null;
  }

  /**
   * Add a child to this node. Not supported.
   *
   * @param newChild InventoryNode containing the information describing a child
   * to add to this node.
   *
   * @return Always returns null.
   */
  public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
    return null;
  }

  /**
   * Delete the child from this node's hierarchy.
   *
   */
  public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
    InventoryNodeHierarchy hier = thisNode.getHierarchy();
    // Only the hierarchy entry is removed by this code.
    hier.deleteChild(oldChild);
  }

}
