/*
 * Gives a shell-definition inventory node a localization child and, when the security helper
 * reports one, a delegated-administration policy child. The ShellDefinition comes from the private
 * context under ATTR_SHELL_DEFN and is used only if it really is a ShellDefinition; without it,
 * discovery clears the children and stops. The DA resource items are built from the shell file
 * name and the shell definition ID. getMissingChild uses the same builder to recreate the policy
 * node by name.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PortalShellDefnHierarchy extends ListNodeHierarchy {
	protected static Debug debug = Debug.getInstance(PortalShellDefnHierarchy.class);
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode = null; 
	protected ShellDefinition shellDefn = null;

	public PortalShellDefnHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
		super(parent, node);
		inventoryTree = tree;
		thisNode = node;
		if(context != null){
			Object shellObj = context.getPrivate("ATTR_SHELL_DEFN");
			if(shellObj != null && shellObj instanceof ShellDefinition){
				shellDefn = (ShellDefinition)shellObj;
			}
		} 
	}

	protected void discoverChildren() {
		String type = null;
		InventoryNode node = null;
		clearChildList();
		// Unlike the portlet hierarchies, the list is cleared before this check, so a missing
		// definition leaves the node with no children.
		if(shellDefn == null){
			if (debug.ON) debug.out("shell definition is null");
			return;
		} else {
			if (debug.ON) debug.here();
		}
		try{
			type = "PF_LOC_NODE";
			InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
			// The localization child is built before the policy lookup, so a failure in the DA
			// steps still leaves this child in place.
			node = inventoryTree.buildNode(thisNode, type, NodeHelper.generateName(shellDefn.getShellFile()) + ".Localization", childContext);
			if(node != null){
				addChild(node);
			}

			/* DA policy node */
			List resourceItemList = getDAResourceItemList();
			// The policy node is added only when the helper reports a DA policy for these items;
			// getMissingChild skips that check.
			if(PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)){
				addDAPolicyNode(resourceItemList);
			}
		}catch(Exception e){
			// The error is logged with this node's taxonomy and node type, and discovery ends with
			// whatever children were already added.
			InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e, new Object[] { thisNode.getIdentity().getTaxonomy(), thisNode.getIdentity().getNodeType() });
		}
	}

	protected InventoryNode getMissingChild(String name) {
		// Matches the DA policy node name by substring and builds that node without the
		// hasDAPolicy check; any other name returns null.
		if(name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1){
			List resourceItemList = getDAResourceItemList();
			return addDAPolicyNode(resourceItemList);
		} else {
			return null;
		}
	}

	/**
	 * Builds one resource item per capability in DA_CAN_MANAGE_USE_DEFINITION, in array order.
	 * Each item's taxonomy is the tab-separated path portalTopLevelNode, library, Shells, then the
	 * shell file; the same path ending in the shell definition ID is its alternate taxonomy. For a
	 * shell file x.shell, every item's resource ID ends in Shells, a tab, then x.shell.
	 */
	protected List getDAResourceItemList(){

    	String[] caps = PortalConstants.DA_CAN_MANAGE_USE_DEFINITION;
    	List capabilityNames = Arrays.asList(caps);
		String aCapability = "";
		String aResourceId = "";
    	ResourceItem aResourceItem = null;
    	List resourceItemList = new ArrayList();
    	String aRawDefinitionIdBasedTaxonomy = null;
    	
    	for(int i = 0; i < capabilityNames.size(); i++) {
    		aCapability = (String)capabilityNames.get(i);
    		// The taxonomy path is identical for every item; items differ only in capability.
    		aResourceId = "portalTopLevelNode\tlibrary\tShells\t" + shellDefn.getShellFile();
    		aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(), 
    				shellDefn.getWebAppName(), null, aResourceId, aCapability);
    		aRawDefinitionIdBasedTaxonomy = "portalTopLevelNode\tlibrary\tShells\t" + shellDefn.getShellDefinitionId().toString();
    		aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
    		resourceItemList.add(aResourceItem);
    	}

    	if(debug.ON){
	    	for(int i = 0; i < resourceItemList.size(); i++) {
	            ResourceItem resourceItem = (ResourceItem)resourceItemList.get(i);
	            debug.out("adding resource item: ", resourceItem);
	    	}
	    	debug.out("resource label:",shellDefn.getShellFile());
    	}

    	return resourceItemList;
    }

	/**
	 * Hands the items to the new node privately under RESOURCE_ITEM_LIST in a fresh child context,
	 * builds the admin policy service node with a null name, adds it when built, and returns it or
	 * null.
	 */
	protected InventoryNode addDAPolicyNode(List resourceItemList){
    	String type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
    	InventoryNode node = null;
    	InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());    
    	childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
		node = inventoryTree.buildNode(thisNode, type, null, childContext);
		if(node != null){
			addChild(node);
		}	
		return node;
    }		
}
