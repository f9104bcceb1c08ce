/*
 * Builds the grouping node for UGM admin policies, with a constant name and type.
 * DAPolicyUGMServiceHierarchy supplies its children, a tag pair built from the name describes it,
 * and DAPolicyNodeUpdater, shared with single admin-policy nodes, handles updates.
 */
package com.bea.propagation.security.online.node.policies;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.policies.DAPolicyUGMServiceHierarchy;
import com.bea.propagation.security.online.updater.policies.DAPolicyNodeUpdater;

public class DAPolicyUGMServiceNode extends BaseNode {


	public static final String NODE_TYPE = "SEC_ADMIN_POLICY_UGM_SERVICE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

	public static final String NODE_DESCRIPTION =
		"This node contains admin policies for UGM for the enterprise application.";

  /**
   * Constructor.
   */
  public DAPolicyUGMServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

	// Identity comes from the parent and the fixed NODE_NAME and NODE_TYPE only.
	nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
	// The context is passed to the hierarchy here and to the updater below.
	nodeHierarchy = new DAPolicyUGMServiceHierarchy(tree, parent, this, context);
	// For NODE_NAME N, "<N>\n" opens and "</N>\n" closes.
	nodeDescriber = new StructureNodeDescriber(this,"<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
	nodeUpdater = new DAPolicyNodeUpdater(this, tree, context);
  }
}
