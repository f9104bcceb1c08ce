package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTree;

/**
 * A node updater for Community Preferences.
 */
public class PortalCommunityPreferenceNodeUpdater
    extends NoopNodeUpdater {

  /**
   * Debug
   */
  protected static Debug debug = Debug.getInstance(PortalCommunityPreferenceNodeUpdater.class);

  /**
   * Stash of the tree this belongs to
   */
  protected InventoryTree thisTree = null;

  /**
   * Stash of the parent node of thisNode
   */
  protected InventoryNode parentNode = null;

  /**
   * Constructor
   *
   * @param thisNode the node this updates
   * @param tree the tree thisNode belongs to
   * @param parent the parent of thisNode
   */
  public PortalCommunityPreferenceNodeUpdater(InventoryNode thisNode,
      InventoryTree tree,
      InventoryNode parent) {
    // Adds no behaviour to NoopNodeUpdater. The tree and parent are only stored.
    super(thisNode);
    this.parentNode = parent;
    this.thisTree = tree;
  }


}
