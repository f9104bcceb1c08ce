/*
 * Expands a preference-group node into one child per Preference in the map found in the shared
 * context under ATTR_PREFS; PortalPortletHelper builds each child. Refreshing this node also
 * refreshes the hierarchy of its parent node.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalPortletHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PortalPortletPreferencesHierarchy extends ListNodeHierarchy{
	protected static Debug debug = Debug.getInstance(PortalPortletPreferencesHierarchy.class);
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode = null;
	protected InventoryNode parentNode = null;
	protected InventoryNodeContext context = null;
	
	protected Map prefs = null;
 
	public PortalPortletPreferencesHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
		super(parent, node);
		if (debug.ON) debug.here();
		inventoryTree = tree;
		thisNode = node;
		parentNode = parent;
		if(context != null){
			this.context = context;
			Object prefsObj = context.getShared("ATTR_PREFS");
			if(prefsObj != null){
				// The stored map must be a HashMap; any other Map type fails this cast with a
				// ClassCastException.
				prefs = (HashMap)prefsObj;
			}
		}
	}

	protected void discoverChildren() {
		// With no map the method returns before clearChildList, so earlier children stay
		// untouched.
		if (prefs == null){
			if (debug.ON) debug.out("preference map is null");
			return;
		}else{
			if (debug.ON) debug.here();
		}
		String type = null;
		InventoryNode node = null;
		clearChildList();

		InventoryNodeContext childContext = null;
		Preference preference = null;
		
		type = "PF_PORTLETPREF_NODE";
		try{
			if (prefs != null){
				if (debug.ON) debug.out("Map contains " + prefs.size() + " preferences");
				// Only the map's values are used, and each must be a Preference. Children follow
				// HashMap iteration order, which is not insertion order.
				Iterator iter = prefs.values().iterator();
				while (iter.hasNext()){
					preference = (Preference)iter.next();
					/* one node for each preference */
					node = PortalPortletHelper.buildPortletPreferenceNode(preference, thisNode);
					if (node != null){
						addChild(node);
					}
				}
			}
		}catch(Exception e){
			InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e, new Object[] { thisNode.getIdentity().getTaxonomy(), thisNode.getIdentity().getNodeType() });
		}
	}
	
	public void refresh() {
		super.refresh();
		// The refresh is passed up one level: the parent node's hierarchy is refreshed after this
		// one.
		thisNode.getHierarchy().getParent().getHierarchy().refresh();
	}

	/**
	 * Preference nodes are not rebuilt by name; every request returns null.
	 */
	protected InventoryNode getMissingChild(String name) {
		return null;
	}

}
