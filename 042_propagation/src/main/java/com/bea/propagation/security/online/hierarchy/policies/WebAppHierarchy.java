/*
 * Builds one SEC_ADMIN_POLICY_INSTANCE_NODE child per security policy that SecurityPolicyHelper
 * returns. The lookup uses the web application and root node found in this node's shared context.
 * DAPolicyVisitorRolesServiceHierarchy sets those values as "WEB_APP" and "ROOT_NODE". Each
 * child's context carries its SecurityPolicyItem under "SECURITY_POLICY_ITEM", so the policy
 * travels with the node built for it.
 */
package com.bea.propagation.security.online.hierarchy.policies;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.HashMap;
import java.util.List;

public class WebAppHierarchy extends ListNodeHierarchy {

	protected static Debug debug = Debug.getInstance(WebAppHierarchy.class);

	protected InventoryTree inventoryTree = null;

	protected InventoryNode thisNode = null;

	protected String webAppName = null;

	protected Object object = null;

	protected InventoryNodeContext context = null;

	public WebAppHierarchy(InventoryTree tree, InventoryNode parent,
			InventoryNode thisNode, InventoryNodeContext context) {
		super(parent, thisNode);
		inventoryTree = tree;
		this.thisNode = thisNode;
		this.context = context;
	}

	protected void discoverChildren() {

		String type = null;
		InventoryNode node = null;
		HashMap map = new HashMap();

		clearChildList();

		type = "SEC_ADMIN_POLICY_INSTANCE_NODE";

		// These read the shared context passed to the constructor; the local webAppName hides the
		// field of the same name, which stays null.
		String webAppName = (String) context.getShared("WEB_APP");
		String rootNode = (String) context.getShared("ROOT_NODE");
		if (debug.ON) {
			debug.out("webapp: " + webAppName);
		}
		List securityPolicies = SecurityPolicyHelper
				.getPoliciesBasedOnRootNode(
						2, webAppName,
						rootNode);
		for (int i = 0; i < securityPolicies.size(); i++) {
			SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) securityPolicies
					.get(i);
			// child name: resource id with tabs replaced by "__", then the capability
			String childName = securityPolicyItem.getResourceId().replaceAll(
					"\t", "__")
					+ "__" + securityPolicyItem.getCapability();
			// For resource id "web\tpage" and capability "view", the name is "web__page__view",
			// which also becomes the last taxonomy step.
			InventoryTaxonomy childTaxonomy = new InventoryTaxonomy(thisNode
					.getIdentity().getTaxonomy(), childName);
			InventoryNodeContext childContext = new InventoryNodeContext(
					context, childTaxonomy);
			// Stored with putPrivate under a fixed key, unlike the shared web app values read
			// above.
			childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);
			node = inventoryTree.buildNode(thisNode, type, childName,
					childContext);
			// printSecurityPolicy runs only when debugging is on, so it costs nothing otherwise.
			if (node != null) {
				if (debug.ON) {
					debug.out("Adding node for Security Policy: ",
							SecurityPolicyHelper
									.printSecurityPolicy(securityPolicyItem));
				}
				addChild(node);
			}
		}
	}

	/**
	 * Always null, so policy nodes exist only through discovery.
	 */
	protected InventoryNode getMissingChild(String name) {
		return null;
	}

}
