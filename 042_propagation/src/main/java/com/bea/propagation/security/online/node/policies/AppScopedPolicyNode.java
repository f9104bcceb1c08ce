/*
 * Builds one leaf node for a single app-scoped security policy, named by the caller. The policy
 * object comes in through the context's private entry "SECURITY_POLICY_ITEM". SecurityPolicyHelper
 * turns that object into the node's description, and AppScopedPolicyNodeUpdater gets the same tree
 * and context for updates.
 */
package com.bea.propagation.security.online.node.policies;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.updater.policies.AppScopedPolicyNodeUpdater;

/**
 * Defines an AppScopedPolicyNode.
 *
 */
public class AppScopedPolicyNode extends BaseNode
{

	public static final String NODE_TYPE = "SEC_APP_SCOPED_POLICY_INSTANCE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
	public static final String NODE_DESCRIPTION = "This node contains an admin policy.";
	protected static Debug debug = Debug.getInstance(AppScopedPolicyNode.class);


	/**
	 * Overridden constructor. Constructs an AppScopedPolicyNode.
	 * @param parent the parent of the node being constructed
	 * @param name the name of the node being constructed
	 */
	public AppScopedPolicyNode(InventoryTree tree, InventoryNode parent, String name, InventoryNodeContext context)
	{
		super(tree, parent, NODE_TYPE, context);
		// The identity keeps the name exactly as given, tabs included.
		nodeIdentity = new NamedNodeIdentity(parent, name, NODE_TYPE);
		nodeHierarchy = new LeafNodeHierarchy(parent, this);

		// Precondition: the context must hold a SecurityPolicyItem under this key, or the cast
		// throws ClassCastException; a missing entry gives null, which the debug branch below
		// dereferences.
		SecurityPolicyItem anItem = (SecurityPolicyItem) context.getPrivate("SECURITY_POLICY_ITEM");
		if (debug.ON)
		{
			// Runs only when debug output is on, as a check on the policy's resource id; its
			// result is not used.
			SecurityPolicyHelper.auditEntitlementResourceTaxonomy( anItem.getResourceId() );
		}
		// Tabs in the name become "__" for the description only, e.g. "p1\tread" becomes
		// "p1__read"; replaceAll treats the tab as a regex that matches a literal tab.
		String aDescription = SecurityPolicyHelper.getXMLDescription(  name.replaceAll("\t", "__"), anItem);

		nodeDescriber = new StructureNodeDescriber(this, aDescription);
		nodeUpdater = new AppScopedPolicyNodeUpdater(this, tree, context);

	}
}
