package com.bea.propagation.netuix.online.hierarchy.entitlement;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.List;

/**
 * Service hierarchy for Placeholder nodes with no children other than its instances.
 * In this hierarchy builder, a child node of type
 * SEC_PF_PLACEHOLDER_INSTANCE_NODE will be added for all placeholder security policies found
 */	
public class PortalPlaceholderEntitlementServiceHierarchy extends ListNodeHierarchy {
    /**
	 * The enclosing InventoryTree
	 */
    protected InventoryTree inventoryTree = null;
    /**
	 * The InventoryNode that is building its children. 
	 * (Should be the same as the object returned by the superclass' thisNode)
	 */
    protected InventoryNode thisNode = null;
    /**
	 * The InventoryNodeContext used for this hierarchy
	 */
    protected InventoryNodeContext context = null;
    /**
	 * The SecurityPolicyItems for this PlaceHolder Hierarchy
	 */
    protected List securityPolicyItems = null;
	
	/**
	 * Debug Class instance
	 */
	protected static Debug debug = Debug.getInstance(PortalEntitlementServiceHierarchy.class);

    /**
     * The constructor that gets called by the framework during a scan.
     *
     * @param 	tree 		 		The enclosing InventoryTree
     * @param 	parent 				the parent InventoryNode
     * @param 	thisNode 			the InventoryNode that is building its children.
     * @param 	context 			the InventoryNodeContext for this Hierarchy building
     */
    public PortalPlaceholderEntitlementServiceHierarchy(InventoryTree tree, InventoryNode parent,
			                        InventoryNode thisNode,
									InventoryNodeContext context) {
		// Nothing is looked up here; the policies arrive ready-made in the context.
		super(parent, thisNode);

		inventoryTree = tree;
		this.thisNode = thisNode;
		
		// Without a context, or without PLACEHOLDER_SECURITY_POLICY_ITEM_LIST in it,
		// securityPolicyItems stays null. discoverChildren has no try block, so it then throws a
		// NullPointerException.
		if (context != null) {
			this.context = context;
			// Every list element must be a SecurityPolicyItem, or the cast in discoverChildren
			// fails.
			this.securityPolicyItems = (List) context.getPrivate("PLACEHOLDER_SECURITY_POLICY_ITEM_LIST");
		}

	}

    /**
     * This is the method that gets called by the framework to allow the Hierarchy
	 * to discover its children.  This is where you create a context for each child
	 * and build the nodes you want
     */
    protected void discoverChildren() {
		String type = null;
		InventoryNode node = null;

		// the type of nodes to build
		type = "SEC_PF_PLACEHOLDER_INSTANCE_NODE";
		// An empty list builds no children, and list order is child order.
		for (int i = 0; i < securityPolicyItems.size(); i++) {
			// create a node for each resource
			SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) securityPolicyItems.get(i);
			// prepare a context and build a new node
			InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
			childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);

			// Names keep the resource id as is, without replacing tabs. For example, resource r
			// with capability c gives r__c__Placeholder.
			node = inventoryTree.buildNode(thisNode, type,
							securityPolicyItem.getResourceId() + "__" + securityPolicyItem.getCapability() + "__" + "Placeholder",
							childContext);
			if (node != null) addChild(node);
		}
    }


    /**
     * This is the method that gets called by the framework to allow the Hierarchy
	 * to build a missing child.  This implementation just returns null.
     */
    protected InventoryNode getMissingChild(final java.lang.String name) {

        // Children exist only through discoverChildren, so a name not found there is never
        // rebuilt.
        return null;
    }
}
