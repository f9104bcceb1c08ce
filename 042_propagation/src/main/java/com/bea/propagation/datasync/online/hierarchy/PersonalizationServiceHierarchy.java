/*
 * Fills a personalization service node with a fixed set of ten service child nodes, one per
 * service type, in a set order. The inventory tree builds each child from its type. The child gets
 * a taxonomy that extends this node's taxonomy by the type's display name, and a context that
 * layers that taxonomy over this node's context. Children the tree does not build are left out,
 * and no child is created on demand by name.
 */
package com.bea.propagation.datasync.online.hierarchy;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

public class PersonalizationServiceHierarchy extends ListNodeHierarchy
{
    /**
     * Kept so discoverChildren can build children through the same tree that owns this node.
     */
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    /**
     * Parent context for every child context built below.
     */
    protected InventoryNodeContext context = null;
	
    public PersonalizationServiceHierarchy(InventoryTree tree, 
    									   InventoryNode parent, 
    									   InventoryNode thisNode,
    									   InventoryNodeContext context)
    {
        super(parent, thisNode);
        inventoryTree = tree;
        this.thisNode = thisNode;
        this.context = context;
    }
    
    protected void discoverChildren()
    {
        InventoryNode node = null;
		InventoryNodeContext childContext = null;
		// Every child's taxonomy is a branch of this one, so each child sits under this node's
		// path.
		InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
		InventoryTaxonomy childTaxonomy = null;
		String childName = null;
        String childType = null;
        
        // Empties the list first, so repeated discovery rebuilds the children instead of appending
        // duplicates.
        clearChildList();

		// Add p13n service child nodes
        childType = "P13N_ADPLACEHOLDER_SERVICE_NODE";
		// The type's display name becomes the child's taxonomy level.
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		// The child context inherits this node's context but carries the child's own taxonomy.
		childContext = new InventoryNodeContext(context, childTaxonomy);
		// The identifier is null because service nodes such as CampaignServiceNode take their name
		// from their type, not from an identifier argument.
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		// A null node is skipped and the remaining types are still built, so the list can hold
		// fewer than ten children.
		if (node != null) addChild(node);

        // The same four steps repeat for each remaining type. The order of these blocks fixes the
        // order of the children in the list.
        childType = "P13N_CAMPAIGN_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "P13N_CONTENTSELECTOR_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "P13N_EVENT_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "P13N_REQUESTPROPERTYSET_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "P13N_SESSIONPROPERTYSET_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "P13N_USERPROFILE_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "P13N_USERSEGMENT_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "P13N_RULESENGINE_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);

        childType = "COM_DISCOUNT_SERVICE_NODE";
		childName = InventoryNodeTypeHelper.getNameForType(childType);
		childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
		childContext = new InventoryNodeContext(context, childTaxonomy);
		node = inventoryTree.buildNode(thisNode, childType, null, childContext);
		if (node != null) addChild(node);
    }
    
    /**
     * Returns null, so looking up a name that is not already in the list finds nothing instead of
     * building a node.
     */
    protected InventoryNode getMissingChild(String name)
    {
        return(null);
    }
}
