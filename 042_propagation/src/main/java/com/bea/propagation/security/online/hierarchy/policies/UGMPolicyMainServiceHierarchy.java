/*
 * Builds two fixed service children, one for admin policies and one for application scoped
 * policies. Each child is named by InventoryNodeTypeHelper from its type and sits one taxonomy
 * level below this node. Its context is derived from this node's own inventory context, because
 * this constructor, unlike its sibling hierarchies, takes no context.
 */
package com.bea.propagation.security.online.hierarchy.policies;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.List;

public class UGMPolicyMainServiceHierarchy extends ListNodeHierarchy {

	protected InventoryTree inventoryTree = null;
	
	protected InventoryNode thisNode = null;

	private static List policyRefs = null;

	protected static Debug debug=Debug.getInstance(UGMPolicyMainServiceHierarchy.class);


	public UGMPolicyMainServiceHierarchy(InventoryTree tree, InventoryNode parent,
			InventoryNode thisNode) {
		super(parent, thisNode);
		inventoryTree = tree;
		this.thisNode = thisNode;
	}

	/**
	 * We create two UGM related service nodes here: one for admin
	 * policies and one for application scoped policies
	 *
	 */
	protected void discoverChildren() {
		clearChildList();
		
		// Array order fixes the order in which the two children are added.
		String[] types = {"SEC_ADMIN_POLICY_UGM_SERVICE_NODE", "SEC_APP_SCOPED_POLICY_UGM_SERVICE_NODE"};

		// the (context specific) context of this node
		InventoryNodeContext thisContext = thisNode.getInventoryContext();
		
		// the (context specific) taxonomy of this node
		InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();		

		InventoryNode childNode = null;
		InventoryNodeContext childContext = null;
		InventoryTaxonomy childTaxonomy = null;

		String childType = null;
		String childName = null;
		
		for(int i = 0; i < types.length; i++){
			childType = types[i];
			childName = InventoryNodeTypeHelper.getNameForType(childType);			
			childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
			// Both children derive their context from the same node context, read once above the
			// loop.
			childContext = new InventoryNodeContext(thisContext, childTaxonomy);
			childNode = inventoryTree.buildNode(thisNode, childType, childName, childContext);
			// A null from buildNode skips that type silently, with no debug line.
			if (childNode != null) {
				if(debug.ON)
					debug.out("Adding DA "+childType+" Service Node to "+inventoryTree.getNameForLog());
				addChild(childNode);
			}
		}
	}

	/**
	 * Always null, so neither service node is rebuilt by name outside discovery.
	 */
	protected InventoryNode getMissingChild(String name) {
		return null;
	}

}
