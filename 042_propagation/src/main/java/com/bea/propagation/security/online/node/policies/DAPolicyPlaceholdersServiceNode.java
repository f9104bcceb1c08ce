/*
 * Builds the grouping node for Placeholders admin policies, with a constant name and type under
 * its parent. DAPolicyPlaceholdersServiceHierarchy supplies its children, an open and close tag
 * pair describes it, and DAPolicyNodeUpdater, the updater shared with single admin-policy nodes,
 * handles updates.
 */
package com.bea.propagation.security.online.node.policies;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.policies.DAPolicyPlaceholdersServiceHierarchy;
import com.bea.propagation.security.online.updater.policies.DAPolicyNodeUpdater;

public class DAPolicyPlaceholdersServiceNode extends BaseNode {


	public static final String NODE_TYPE = "SEC_ADMIN_POLICY_PLACE_HLDRS_SERVICE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

	public static final String NODE_DESCRIPTION =
		"This node contains admin policies for Placeholders for the enterprise application.";

  /**
   * Constructor.
   */
  public DAPolicyPlaceholdersServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

	// Fixed NODE_NAME as the name, so the identity is decided by parent and type alone.
	nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
	// The hierarchy is given the context as well, the same one the updater receives.
	nodeHierarchy = new DAPolicyPlaceholdersServiceHierarchy(tree, parent, this, context);
	// Tags are "<N>\n" and "</N>\n" for NODE_NAME N.
	nodeDescriber = new StructureNodeDescriber(this,"<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
	nodeUpdater = new DAPolicyNodeUpdater(this, tree, context);
  }
}
