/*
 * Builds one SEC_ADMIN_POLICY_WEB_APP_NODE child for each web application name reported by
 * ApplicationHelper. Each child sits one taxonomy level below this node and is named after its web
 * app. Its context is derived from the one given to the constructor. It holds the web app name
 * under "WEB_APP" and the label "Visitor Roles" under "ROOT_NODE", the two shared keys that
 * WebAppHierarchy reads to pick its policies.
 */
package com.bea.propagation.security.online.hierarchy.policies;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DAPolicyVisitorRolesServiceHierarchy extends ListNodeHierarchy {
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode = null;
	protected InventoryNodeContext context = null;

	protected static Debug debug=Debug.getInstance(DAPolicyVisitorRolesServiceHierarchy.class);

	public DAPolicyVisitorRolesServiceHierarchy(InventoryTree tree,
			InventoryNode parent, InventoryNode thisNode, InventoryNodeContext context) {
		super(parent, thisNode);
		inventoryTree = tree;
		this.thisNode = thisNode;
		this.context = context;

	}

	/**
	 * We create one DA-policy node per web application, under our branch
	 * 
	 */
	protected void discoverChildren() {
		clearChildList();

		List allWebApps = new ArrayList();

		try {
			// If the names can't be fetched, the exception is printed and the list stays empty, so
			// discovery ends with no children rather than failing.
			allWebApps = Arrays.asList(ApplicationHelper.getWebAppNames());
		} catch (Exception e) {
			e.printStackTrace();
		}

		Iterator webIter = allWebApps.iterator();

		// the (context specific) taxonomy of this node
		InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();

		InventoryNode childNode = null;
		InventoryNodeContext childContext = null;
		InventoryTaxonomy childTaxonomy = null;

		String childType = "SEC_ADMIN_POLICY_WEB_APP_NODE";
		String childName = null;

		while (webIter.hasNext()) {
			childName = (String) webIter.next();
			// For an app named "portal", the child taxonomy is this node's taxonomy plus "portal",
			// and "portal" is also the node name.
			childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
			childContext = new InventoryNodeContext(context, childTaxonomy);
			childContext.putShared("WEB_APP", childName);
			childContext.putShared("ROOT_NODE", "Visitor Roles");
			childNode = inventoryTree.buildNode(thisNode, childType, childName,
					childContext);
			// buildNode can return null; that web app then gets no child.
			if (childNode != null) {
				addChild(childNode);
			}
		}
	}

	/**
	 * Always null, so no child is produced on demand for a name that discovery did not list.
	 */
	protected InventoryNode getMissingChild(String name) {
		return null;
	}

}
