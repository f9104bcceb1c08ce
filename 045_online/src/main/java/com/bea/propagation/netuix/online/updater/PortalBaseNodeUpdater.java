package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;

/**
 * Base class implements basic updater for base node types.
 * Useful as a base class for specific updaters, such as book-definition node
 * updater.
 * Delegates behavior to helper classes.
 */
public class PortalBaseNodeUpdater
    extends NoopNodeUpdater {

  /**
   * Debug
   */
  protected static Debug debug = Debug.getInstance(PortalBaseNodeUpdater.class);

  /**
   * Stash of the tree this belongs to
   */
  protected InventoryTree thisTree = null;

  /**
   * Same object as thisNode, kept with its PortalBaseNode type so subclasses need no cast.
   */
  protected PortalBaseNode thisPortalBaseNode = null;

  /**
   * Initialization updater for the given node.
   */
  public PortalBaseNodeUpdater(PortalBaseNode thisNode, InventoryTree tree,
      InventoryNode parent) {
    // The parent argument is accepted but not stored.
    super(thisNode);
    thisTree = tree;
    thisPortalBaseNode = thisNode;
  }


  /**
   * Add the given child to this node.
   * Handles locale nodes.
   *
   * @param newChild the node that is the child to add
   * @return null
   * @throws InventoryOperationException on failure
   */
  @Override
  public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
    InventoryNodeIdentity newChildIdentity = newChild.getIdentity();
    String type = newChildIdentity.getNodeType();
    newChild.getDescriber();
    InventoryNode newNode = null;

    // Only locale children are applied. Any other child type is ignored, and a null node type
    // throws here.
    if (type.equals("PF_LOC_NODE")) {
      PortalLocaleHelper.updateLocalizations(thisNode, newChild);
    }

    // newNode is never assigned, so this always returns null.
    return newNode;
  }
}
