/*
 * Contract for filling an inventory tree from an archive location using the given tree builders.
 */
package com.bea.propagation.framework;

import java.util.List;

public interface InventoryImporter {
  String getName();

  void populateTree(HierarchicalInventoryLocator archive, InventoryTree tree,
    List<InventoryTreeBuilder> treeBuilders);
}
