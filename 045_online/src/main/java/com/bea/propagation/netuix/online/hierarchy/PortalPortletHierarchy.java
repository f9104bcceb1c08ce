/*
 * Builds the child nodes of a portlet-instance inventory node: a preference group node, a
 * localization node, and entitlement and delegated-administration policy nodes. The constructor
 * reads the portlet instance and the desktop path from the shared context. discoverChildren uses
 * them to decide which children inventoryTree.buildNode creates, and each child gets its own
 * context copied from this node's context. getMissingChild rebuilds only the two security nodes on
 * request, using the same resource-item builders and add methods that discovery uses. Without a
 * portlet instance, discovery returns before touching the child list.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.PreferencePersistenceManager;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalPortletHierarchy extends ListNodeHierarchy {
	protected static Debug debug = Debug.getInstance(PortalPortletHierarchy.class);
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode = null;
	protected InventoryNode parentNode = null;
	protected InventoryNodeContext context = null;
	/**
	 * Desktop path from the shared context; it goes into every entitlement resource item and stays
	 * null when the context lacks it.
	 */
	protected String desktopPath = null;
	/**
	 * Instance whose preferences, localization and security resources are inventoried; while it is
	 * null, discoverChildren adds nothing.
	 */
	protected PortletInstanceInternal portletInst = null;

	public PortalPortletHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
		super(parent, node);
		if (debug.ON) debug.here();
		inventoryTree = tree;
		thisNode = node;
		parentNode = parent;
		// A null context leaves the instance and the desktop path null, so later discovery builds
		// no children.
		if(context != null){
			this.context = context;
			Object portletObj = context.getShared("ATTR_PORTLET_INSTANCE");
			Object desktopPathObj = context.getShared("ENTITLEMENT_DESKTOP_PATH");
			if(portletObj != null){
				portletInst = (PortletInstanceInternal) portletObj;
			}
			if(desktopPathObj != null){
				desktopPath = (String) desktopPathObj;
			}
		}
	}

	protected void discoverChildren() {
		String type = null;
		InventoryNode node = null;
		InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
		if (portletInst == null) {
			if (debug.ON) debug.out("portlet is null");
			return;
		}
		if (debug.ON) debug.here();
		// The list is cleared only after the null check, so a missing instance leaves earlier
		// children in place.
		clearChildList();

		Map prefs = null;
		PortletPreferencesId ppid = null;
		PreferencePersistenceManager ppm = PortalFrameworkManagerHelper.getPreferencePersistenceManager();
		try{
			/* create the node for portlet prefs */
			String label = parentNode.getIdentity().getName().substring(0, parentNode.getIdentity().getName().lastIndexOf('.'));
			type = "PF_PORTLETPREFS_NODE";
			ppid = new PortletPreferencesId(portletInst.getPortletInstanceId().getId());
			prefs = ppm.getEntityPreferences(ppid);
			// Outside an import tree, a null preference map means no group node. In an import tree
			// the null map is replaced by an empty one so that a group node can still be built.
			if (prefs == null && !(thisNode.getInventoryTree().isImportTree())){
				if (debug.ON) debug.out("Null preferences");
			} else {
				if(prefs == null) {
					prefs = new HashMap();
				}
				if (debug.ON) debug.out("Found " + prefs.size() + " preferences for portlet node: " + thisNode.getIdentity().getName());
				// Outside an import tree, the group node is added only when at least one
				// preference exists; an import tree always gets it, even when the map is empty.
				if(inventoryTree.isImportTree() || prefs.size() > 0){
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());    
					// ATTR_PREFS is the shared key that PortalPortletPreferencesHierarchy reads
					// its preference map from.
					childContext.putShared("ATTR_PREFS", prefs);    
					node = inventoryTree.buildNode(thisNode, type, label + ".PreferenceGroup", childContext);
					if(node != null){
						addChild(node);
					}
				}
			}

			/* create the node for portlet loc, skipped for the primary instance (type 1) */
			type = "PF_LOC_NODE";
			if(portletInst.getInstanceType() != PortletInstanceInternal.PRIMARY) {
				childContext = new InventoryNodeContext(thisNode.getInventoryContext());    
				node = inventoryTree.buildNode(thisNode, type, label + ".Localization", childContext);
				if(node != null){
					addChild(node);
				}
			} else if (debug.ON) debug.out("localization ignored for primary portlet instance");
			
            /* create the node for security resource */
            List resourceItemList = getEntitleResourceItemList();
            // The entitlement node is added only when the helper reports entitlements for these
            // items; getMissingChild can still create it by name without that check.
            if(PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList)){
            	addEntitlementNode(resourceItemList);
            }
            
            resourceItemList = getDAResourceItemList();	
            if(PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)){
            	addDAPolicyNode(resourceItemList);
            }
		}catch(Exception e){
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e, new Object[] { thisNode.getIdentity().getTaxonomy(), thisNode.getIdentity().getNodeType() });
		}
	}

	/**
	 * Handles a named child that discovery did not produce. The name is matched by substring, with
	 * the DA policy name checked before the entitlement name, and the node is built without the
	 * has-entitlement or has-policy check that discovery applies. Every other name, including
	 * preference and localization names, returns null.
	 */
	protected InventoryNode getMissingChild(String name){
		if(name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1){
			List resourceItemList = getDAResourceItemList();
			return addDAPolicyNode(resourceItemList);
		}else if(name.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1){
			if(debug.ON) debug.out("get missing Entitlement node");
			List resourceItemList = getEntitleResourceItemList();
			return addEntitlementNode(resourceItemList);
		}else{
			return null;
		}
	}

    /**
     * Builds one resource item per capability in PortalConstants.PORTLET_CAPS, in array order. All
     * items share the webapp, the Portlet resource type, the desktop path and the instance label,
     * so three capabilities give three items that differ only in capability.
     */
    protected List getEntitleResourceItemList(){

    	String[] caps = PortalConstants.PORTLET_CAPS;

    	List resourceItemList = new ArrayList();
    	ResourceItem aResourceItem = null;
    	String aCapability = "";
    	List capabilityNames = Arrays.asList(caps);

    	if(debug.ON) {
    		debug.out("\nDesktop ID: ", desktopPath);
    		debug.out("\nComputing entitlements for portlet (defn. label) : ", portletInst.getPortletDefinition().getDefinitionLabel());
    	}

    	for(int i = 0; i < capabilityNames.size(); i++) {
    		aCapability = (String)capabilityNames.get(i);
    		
			aResourceItem = ResourceTaxonomyHelper.getInstanceResourceItem(
			    portletInst.getPortletDefinition().getWebAppName(),
			    "Portlet", desktopPath,
			    portletInst.getInstanceLabel(), aCapability);
			
			resourceItemList.add(aResourceItem);
    	}

    	return resourceItemList;
    }

    /**
     * Returns a single Can Manage item whose taxonomies come from this node's private context. The
     * label-based taxonomy becomes the resource ID and the ID-based one is set as the alternate
     * taxonomy.
     */
    protected List getDAResourceItemList(){

        List resourceItemList = new ArrayList();

        String aResourceId = (String)context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY");
        ResourceItem aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(), 
        		portletInst.getPortletDefinition().getWebAppName(), null, aResourceId, "Can Manage");
        String aRawDefinitionIdBasedTaxonomy = (String)context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");
        aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);

        resourceItemList.add(aResourceItem);

        return resourceItemList;
    }

    /**
     * Gives the items to the new node privately under RESOURCE_ITEM_LIST, builds the entitlement
     * service node with a null name, adds it when built, and returns it, or null when buildNode
     * returned null.
     */
    protected InventoryNode addEntitlementNode(List resourceItemList){
    	String type = "SEC_PF_ENTITLEMENT_SERVICE_NODE";
    	InventoryNode node = null;
    	InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());    
    	childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
		if(debug.ON){
	    	for(int i = 0; i < resourceItemList.size(); i++) {
	            ResourceItem resourceItem = (ResourceItem)resourceItemList.get(i);
	    		debug.out("resource item for: " + resourceItem.getResourceTaxonomy() + ":" + resourceItem.getCapability());
	    	}
			debug.out("node identity: " + thisNode.getIdentity().getName());
		}
    	node = inventoryTree.buildNode(thisNode, type, null, childContext);
		if(node != null){
			addChild(node);
		}	
		return node;
    }

    /**
     * Works like addEntitlementNode, but builds the admin policy service node type and writes no
     * debug output.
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
