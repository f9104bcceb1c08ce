package com.bea.propagation.framework;

/**
 * Builds the portion of the asset tree that is a collection
 * of managers of the particular type */
public interface InventoryTreeBuilder {

  /**
   * Sets the tree for the nodes built by this builder
   */
  void setTree(InventoryTree tree);

  /**
   * Builds and returns a child inventory node of the parent node.
   * 
   * @param parent InventoryNode
   * @param name String
   * @param catalogNodeType String
   * @param initialContext InventoryNodeContext
   */
  InventoryNode buildNode(
    InventoryNode parent,
    String name,
    String catalogNodeType,
    InventoryNodeContext initialContext);

  /**
   * Builds and returns a child inventory node of the parent node, given an initial
   * spot to start looking.
   * 
   * @param initialLocation InventoryLocator
   */
  InventoryNode buildNode(
   InventoryNode parent,
   String name,
   String catalogNodeType,
   InventoryNodeContext initialContext,
   InventoryLocator initialLocation);

}
