/*
 * Builds the child nodes of a global entitlement service node from the root-level security
 * policies of one repository. The constructor reads the repository name from the shared node
 * context. discoverChildren then runs four passes over the content, repository, type and workflow
 * root capabilities. Each policy item returned becomes a child of type
 * SEC_CM_GLOBAL_ENTITLEMENT_INSTANCE_NODE, carrying the item in its own child context. Lookup of a
 * single missing child is not supported and yields null.
 */
package com.bea.propagation.content.online.hierarchy.entitlement;

import com.bea.content.federated.ContentEntitlementHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.util.SecurityHelper;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Hierarchy for populating a GlobalEntitlementService node
 * 
 * 
 */
public class ContentGlobalEntitlementServiceHierarchy extends ListNodeHierarchy {

	protected static Debug debug = Debug
			.getInstance(ContentGlobalEntitlementServiceHierarchy.class);
	protected InventoryTree inventoryTree = null;
	protected InventoryNode node = null;
	protected InventoryNode parentNode = null;
	protected InventoryNodeContext context = null;
	/**
	 * Repository name for every policy lookup below, or null when the shared context has none or
	 * holds an empty string.
	 */
	protected String repoName = null;

	public ContentGlobalEntitlementServiceHierarchy(InventoryTree tree,
			InventoryNode parent, InventoryNode node,
			InventoryNodeContext context) {
		super(parent, node);
		if (debug.ON)
			debug.here();
		inventoryTree = tree;
		this.node = node;
		this.context = context;
		this.parentNode = parent;
		// Read from the shared part of the context, so it is whatever an earlier hierarchy stored
		// under REPO_NAME_KEY; a value that is not a String fails this cast.
		this.repoName = (String) context
				.getShared("REPO_NAME_KEY");
		// An empty name is treated the same as no name, so later lookups receive null rather than
		// "".
		if (repoName == null || repoName.length() < 1 || repoName.equals("")) {
			this.repoName = null;
		}
	}

	/**
	 * Discover the root level security policies for content, repository,
	 * type and workflow
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void discoverChildren() {
		// This local shadows the node field; built children are kept here only long enough to add
		// them.
		InventoryNode node = null;
		String type = "SEC_CM_GLOBAL_ENTITLEMENT_INSTANCE_NODE";
		InventoryNodeContext childContext = null;
		List<SecurityPolicyItem> spiList = new ArrayList<SecurityPolicyItem>();
		try {

			// ROOT LEVEL ENTITLEMENTS (CONTENT ROOT)
			spiList = SecurityHelper.getSecurityPolicies(
					1, "content", null,
					ContentEntitlementHelper.ENT_CONTENT_ROOT_CAPS, repoName);

			// Child name is the resource id with each tab replaced by "__", then "__" and the
			// capability, e.g. id "a\tb" with capability "view" gives "a__b__view".
			for (SecurityPolicyItem securityPolicyItem : spiList) {
				// A new context derived from this node's context is made per item, so each child
				// carries its own SECURITY_POLICY_ITEM rather than the one set for a sibling.
				childContext = new InventoryNodeContext(context);
				childContext.putPrivate("SECURITY_POLICY_ITEM",
						securityPolicyItem);

				// Create child node based on context and name built
				node = inventoryTree.buildNode(thisNode, type,
						securityPolicyItem.getResourceId().replaceAll("\t",
								"__")
								+ "__" + securityPolicyItem.getCapability(),
						childContext);
				// buildNode may return null, and such items are skipped without logging.
				if (node != null) {
					addChild(node);
					if (debug.ON)
						debug.out("Added a app scoped security policy for content root: ",
								SecurityPolicyHelper
										.printSecurityPolicy(securityPolicyItem));
				}
			}

			// ROOT LEVEL ENTITLEMENTS (REPOSITORY ROOT)
			spiList = SecurityHelper.getSecurityPolicies(
					1, "repository", null,
					ContentEntitlementHelper.ENT_REPO_ROOT_CAPS, repoName);

			// Same build as the content pass, now for the repository root capabilities; the
			// spiList from the previous pass is replaced, not merged.
			for (SecurityPolicyItem securityPolicyItem : spiList) {
				childContext = new InventoryNodeContext(context);
				childContext.putPrivate("SECURITY_POLICY_ITEM",
						securityPolicyItem);

				// Create child node based on context and name built
				node = inventoryTree.buildNode(thisNode, type,
						securityPolicyItem.getResourceId().replaceAll("\t",
								"__")
								+ "__" + securityPolicyItem.getCapability(),
						childContext);
				if (node != null) {
					addChild(node);
					if (debug.ON)
						debug.out("Added a app scoped security policy for repo root: ",
								SecurityPolicyHelper
										.printSecurityPolicy(securityPolicyItem));
				}
			}

			// ROOT LEVEL ENTITLEMENTS (TYPE ROOT)
			spiList = SecurityHelper.getSecurityPolicies(
					1, "type", null,
					ContentEntitlementHelper.ENT_TYPE_ROOT_CAPS, repoName);

			for (SecurityPolicyItem securityPolicyItem : spiList) {
				childContext = new InventoryNodeContext(context);
				childContext.putPrivate("SECURITY_POLICY_ITEM",
						securityPolicyItem);

				// Create child node based on context and name built
				node = inventoryTree.buildNode(thisNode, type,
						securityPolicyItem.getResourceId().replaceAll("\t",
								"__")
								+ "__" + securityPolicyItem.getCapability(),
						childContext);
				if (node != null) {
					addChild(node);
					if (debug.ON)
						debug.out("Added a app-scoped security policy for type root: ",
								SecurityPolicyHelper
										.printSecurityPolicy(securityPolicyItem));
				}
			}

			// ROOT LEVEL ENTITLEMENTS (WORKFLOW ROOT)
			spiList = SecurityHelper.getSecurityPolicies(
					1, "workflow", null,
					ContentEntitlementHelper.ENT_WORKFLOW_ROOT_CAPS, repoName);

			for (SecurityPolicyItem securityPolicyItem : spiList) {
				childContext = new InventoryNodeContext(context);
				childContext.putPrivate("SECURITY_POLICY_ITEM",
						securityPolicyItem);

				// Create child node based on context and name built
				node = inventoryTree.buildNode(thisNode, type,
						securityPolicyItem.getResourceId().replaceAll("\t",
								"__")
								+ "__" + securityPolicyItem.getCapability(),
						childContext);
				if (node != null) {
					addChild(node);
					if (debug.ON)
						debug.out("Added a app-scoped security policy for workflow root: ",
								SecurityPolicyHelper
										.printSecurityPolicy(securityPolicyItem));
				}
			}


		} catch (Exception e) {
			// Any exception in any pass ends discovery here: later passes are not run, children
			// already added stay attached, and the error is logged with this node's name and type.
			InventoryLogger.error("childDiscoveryFailed",
					InventoryLogger.BUNDLE_NAME, e, new Object[] {
							thisNode.getIdentity().getName(),
							thisNode.getIdentity().getNodeType() });
		}

	}

	// Not implemented
	@Override
	protected InventoryNode getMissingChild(String name) {
		// Always null, so a request for a child not found by discovery never creates one.
		return null;
	}

}
