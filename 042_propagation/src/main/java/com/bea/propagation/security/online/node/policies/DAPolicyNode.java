/*
 * Builds one leaf node per admin security policy under a caller-given name. The policy arrives as
 * a SecurityPolicyItem in the context's private entry "SECURITY_POLICY_ITEM". SecurityPolicyHelper
 * renders it into the node's XML description, and DAPolicyNodeUpdater gets the same tree and
 * context for updates.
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
import com.bea.propagation.security.online.updater.policies.DAPolicyNodeUpdater;

public class DAPolicyNode extends BaseNode
{

	public static final String NODE_TYPE = "SEC_ADMIN_POLICY_INSTANCE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
	public static final String NODE_DESCRIPTION = "This node contains an admin policy.";
	protected static Debug debug = Debug.getInstance(DAPolicyNode.class);

    /**
     * Overridden constructor. Constructs a DAPolicyNode.
     * @param parent the parent of the node being constructed
     * @param name the name of the node being constructed
     */
    public DAPolicyNode(InventoryTree tree, InventoryNode parent, String name, InventoryNodeContext context)
    {
		super(tree, parent,  NODE_TYPE, context);
		// Identity uses the caller's name unchanged, so tab characters stay in it.
		nodeIdentity = new NamedNodeIdentity(parent, name,  NODE_TYPE);
		nodeHierarchy = new LeafNodeHierarchy(parent, this);

		// The context must carry a SecurityPolicyItem under this key; another type throws
		// ClassCastException, and a missing one is null, which the debug branch below
		// dereferences.
		SecurityPolicyItem anItem = (SecurityPolicyItem) context.getPrivate("SECURITY_POLICY_ITEM");
		if (debug.ON)
		{
			// Audit runs only with debug on and its result is not kept.
			SecurityPolicyHelper.auditEntitlementResourceTaxonomy( anItem.getResourceId() );
		}
		// Only the description sees tabs turned into "__", e.g. "rule\tedit" gives "rule__edit";
		// the identity keeps the original name.
		String aDescription = SecurityPolicyHelper.getXMLDescription(  name.replaceAll("\t", "__"), anItem);

		nodeDescriber = new StructureNodeDescriber(this, aDescription);
		nodeUpdater = new DAPolicyNodeUpdater(this, tree, context);
    }
}
