/*
 * Supplies the children of the application root node. Each discovery clears the current child
 * list, then asks the inventory tree to build one node under this node for every root child type,
 * labelled with that type's name from the type helper. The node always reports itself as a root.
 */
package com.bea.propagation.framework.hierarchy;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;

public class ApplicationHierarchy extends ListNodeHierarchy {
	private static final Debug debug = Debug.getInstance(ApplicationHierarchy.class);
	
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode = null;
	
	public ApplicationHierarchy ( InventoryTree tree, InventoryNode thisNode ) {
		super(null, thisNode);
		this.inventoryTree = tree;
		this.thisNode = thisNode;
	}

	/** Returns whether this node is a root node.
	 *  
	 * @return whether this node is a root node.
	 */
	public boolean isRoot() {
		return true;
	}
	
	protected void discoverChildren () {
		InventoryNode node = null;
		clearChildList ();
		String[] rootChildTypes = InventoryNodeTypeHelper.getRootChildrenTypes();
		for (int i=0; i< rootChildTypes.length; i++) {
			String currentType = rootChildTypes[i];
			String prettyName = InventoryNodeTypeHelper.getNameForType( currentType );
			node = inventoryTree.buildNode( this.thisNode, currentType, prettyName );
			// A null result means the tree built no node for that type, so the type is skipped and
			// not added as a child.
			if (node != null) this.addChild( node );
		}
	}
}
