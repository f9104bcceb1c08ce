/*
 * Builds the grouping node for app-scoped UGM policies, with a fixed name and type under the given
 * parent. AppScopedPolicyUGMServiceHierarchy supplies its children and an open and close tag pair
 * describes it. Updates go through the same AppScopedPolicyNodeUpdater class that single
 * app-scoped policy nodes use.
 */
package com.bea.propagation.security.online.node.policies;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.policies.AppScopedPolicyUGMServiceHierarchy;
import com.bea.propagation.security.online.updater.policies.AppScopedPolicyNodeUpdater;

public class AppScopedPolicyUGMServiceNode extends BaseNode {


	public static final String NODE_TYPE = "SEC_APP_SCOPED_POLICY_UGM_SERVICE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

	public static final String NODE_DESCRIPTION =
		"This node contains app scoped policies for UGM for the enterprise application.";

  /**
   * Constructor.
   */
  public AppScopedPolicyUGMServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

	nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
	// Unlike the security-services node, this hierarchy also gets the context, the same object
	// later handed to the updater.
	nodeHierarchy = new AppScopedPolicyUGMServiceHierarchy(tree, parent, this, context);
	// For a name N the tags are "<N>\n" and "</N>\n".
	nodeDescriber = new StructureNodeDescriber(this,"<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
	nodeUpdater = new AppScopedPolicyNodeUpdater(this, tree, context);
  }
}
