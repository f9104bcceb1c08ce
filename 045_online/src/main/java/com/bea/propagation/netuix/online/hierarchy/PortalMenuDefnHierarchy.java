/*
 * Builds the children of a menu definition node: a localization node named after the menu file
 * and, when the menu has DA policies, an admin policy service node. The constructor reads the
 * MenuDefinition that the parent stored in the context under "ATTR_MENU_DEFN".
 * getDAResourceItemList turns that definition into one resource item per capability.
 * addDAPolicyNode hands those items to a new policy node, and getMissingChild can use it to
 * rebuild that node by name.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.MenuDefinition;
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

public class PortalMenuDefnHierarchy extends ListNodeHierarchy 
{
	protected static Debug debug = Debug.getInstance(PortalMenuDefnHierarchy.class);
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode  = null;
	/**
	 * Null when the context is missing or holds no MenuDefinition; discoverChildren then leaves
	 * the child list empty.
	 */
	protected MenuDefinition menuDefn = null;

	public PortalMenuDefnHierarchy(InventoryTree tree, InventoryNode parent,InventoryNode node,InventoryNodeContext context) 	
	{
		super(parent,node);
		inventoryTree = tree;
		thisNode = node;
		if(context != null)
		{
			Object menuObj = context.getPrivate("ATTR_MENU_DEFN");
			// instanceof is already false for null, so this one test rejects both a missing value
			// and a value of the wrong type.
			if(menuObj != null && menuObj instanceof MenuDefinition)
			{
				menuDefn = (MenuDefinition)menuObj;
			}
		}
	}


	protected void discoverChildren() 
	{
		String type = null;
		InventoryNode node = null;
		clearChildList();
		// Returning after clearChildList leaves an empty child list rather than the children from
		// an earlier call.
		if (menuDefn == null) {
	            if(debug.ON) debug.out("menu definition is null");
	            return;
	        }
		if(debug.ON) debug.here();
		try 
		{
			type = "PF_LOC_NODE";
			InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext()); 
			node = inventoryTree.buildNode(thisNode, type, NodeHelper.generateName(menuDefn.getMenuFile())+".Localization", childContext); 
			if(node != null) 
			{
				addChild(node); 
			}

			
			List resourceItemList = getDAResourceItemList();
			
            		// The policy node is added only when the security helper reports a policy for
            		// these resource items.
            		if(PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList))
			{
                		addDAPolicyNode(resourceItemList);
			}
	
		} 
		catch(Exception e) 
		{
			InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e,new Object[] { thisNode.getIdentity().getTaxonomy(),thisNode.getIdentity().getNodeType() });
		}	
	}
	
	protected InventoryNode getMissingChild(String name)
	{
		// The name only needs to contain the node name, and the policy node is then built without
		// checking hasDAPolicy.
		if(name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1)
		{
			List resourceItemList = getDAResourceItemList();
			return addDAPolicyNode(resourceItemList);	
		}
		
		return null;
		
	}
	
	/**
	 * Builds one ResourceItem for each capability in PortalConstants.DA_CAN_MANAGE_USE_DEFINITION,
	 * so N capabilities give N items. All of them share the same tab-separated resource id and
	 * alternate taxonomy and differ only in capability.
	 */
	protected List getDAResourceItemList()
	{
		String[] caps = PortalConstants.DA_CAN_MANAGE_USE_DEFINITION;
		List capabilityNames = Arrays.asList(caps);
			
		String aCapability = "";
		String aResourceId = "";
		
            	ResourceItem aResourceItem = null;
            
		// prepare the resource id and the alternate taxonomy based on the raw definition id
	    List resourceItemList = new ArrayList();
            String aRawDefinitionIdBasedTaxonomy = null;
            for(int i=0;i<capabilityNames.size();i++)
            {
                aCapability = (String)capabilityNames.get(i);
                // The primary resource id ends with the menu file, and the alternate taxonomy
                // below ends with the menu definition id's string form. Both are placed under the
                // library/Menus path.
                aResourceId = "portalTopLevelNode\tlibrary\tMenus\t" + menuDefn.getMenuFile(); 
                aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(),menuDefn.getWebAppName(), null,aResourceId,aCapability);
                
                aRawDefinitionIdBasedTaxonomy = "portalTopLevelNode\tlibrary\tMenus\t" + menuDefn.getMenuDefinitionId().toString(); 
                aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
                resourceItemList.add(aResourceItem);         				
            }
			
            if(debug.ON)//log the resource items being sent
            {
                ResourceItem resourceItem;
                for(int i = 0; i < resourceItemList.size(); i++)
                {
                    resourceItem = (ResourceItem)resourceItemList.get(i);
                    debug.out("adding resource item: ",resourceItem);
                }
			
				debug.out("resource label:",menuDefn.getMenuFile());
             }
			
		return resourceItemList;		
	}
	
	
	/**
	 * Passes the resource items to the child through its context and lets the tree choose the
	 * name. It returns null when the node cannot be built; otherwise it adds the node and returns
	 * it.
	 */
	protected InventoryNode addDAPolicyNode(List resourceItemList)
	{
	
		String type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
		InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
		childContext.putPrivate("RESOURCE_ITEM_LIST",resourceItemList);
		InventoryNode node = inventoryTree.buildNode(thisNode,type,null,childContext); //let it deduce the name
		if(node != null) 
		{
			addChild(node);
		}
		return node;
 
	}

}
