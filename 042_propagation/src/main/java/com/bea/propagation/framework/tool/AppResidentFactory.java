/*
 * Creates the application inventory tree from the builders the type helper supplies and records
 * whether it is an import tree. It then sets a new application node as the tree's root.
 */
package com.bea.propagation.framework.tool;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.node.ApplicationNode;
import com.bea.propagation.framework.tree.InventoryTreeImpl;

import java.util.List;

public class AppResidentFactory {
	public static InventoryTree buildApplicationTree(boolean isImportTree) {
		List builders = InventoryNodeTypeHelper.getApplicationTreeBuilders();
		InventoryTree tree = new InventoryTreeImpl("Application Tree", builders);
		tree.setImportFlag(isImportTree);

		// The tree must exist before the node, because the node's context and hierarchy are built
		// from it.
		InventoryNode appNode = new ApplicationNode(tree);
		tree.setRootNode(appNode);
		return tree;
	}
}
