/*
 * Gives a single-preference inventory node exactly one child, a preference-value node built from
 * the Preference found in the shared context under ATTR_PREF. The same Preference object is passed
 * to the child under ATTR_PREF_VALUE. The child's name is the generated form of the preference
 * name plus the .PreferenceValue suffix.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;

public class PortalPortletPreferenceHierarchy extends ListNodeHierarchy {
	protected static Debug debug = Debug.getInstance(PortalPortletPreferenceHierarchy.class);
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode = null;
	protected InventoryNode parentNode = null;
	protected InventoryNodeContext context = null;
	protected Preference preference = null;

	public PortalPortletPreferenceHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
		super(parent, node);
		if (debug.ON) debug.here();
		inventoryTree = tree;
		thisNode = node;
		parentNode = parent;
		if(context != null){
			this.context = context;
			Object preferenceObj = context.getShared("ATTR_PREF");
			if(preferenceObj != null){
				preference = (Preference)preferenceObj;
			}
		}
	}

	protected void discoverChildren() {
		if (debug.ON) debug.here();
		String type = null;
		InventoryNode node = null;
		InventoryNodeContext childContext = null;
		// The list is cleared before the build is attempted, so a failed build leaves this node
		// with no children rather than stale ones.
		clearChildList();

		/* node for portlet pref value */
		type = "PF_PORTLETPREF_VALUE_NODE";
		try{
			childContext = new InventoryNodeContext(thisNode.getInventoryContext());
			childContext.putShared("ATTR_PREF_VALUE", preference);
			// A null preference makes getName throw; the catch logs the error and the node ends up
			// with no children.
			node = inventoryTree.buildNode(thisNode, type, NodeHelper.generateName(preference.getName()) + ".PreferenceValue", childContext);
			if(node != null){
				addChild(node);
			}
		}catch(Exception e){
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e, new Object[] { thisNode.getIdentity().getTaxonomy(), thisNode.getIdentity().getNodeType() });
		}
	}
	
	/**
	 * The value node exists only through discovery; any name requested here returns null.
	 */
	protected InventoryNode getMissingChild(String name) {
		return null;
	}
}
