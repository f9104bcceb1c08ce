/*
 * Builds the grouping node for Segments admin policies, with one constant name and type.
 * DAPolicySegmentsServiceHierarchy supplies its children, an open and close tag pair describes it,
 * and DAPolicyNodeUpdater, the class single admin-policy nodes use too, handles updates.
 */
package com.bea.propagation.security.online.node.policies;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.policies.DAPolicySegmentsServiceHierarchy;
import com.bea.propagation.security.online.updater.policies.DAPolicyNodeUpdater;

public class DAPolicySegmentsServiceNode extends BaseNode {


	public static final String NODE_TYPE = "SEC_ADMIN_POLICY_SEGS_SERVICE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

	public static final String NODE_DESCRIPTION =
		"This node contains admin policies for Segments for the enterprise application.";

  /**
   * Constructor.
   */
  public DAPolicySegmentsServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

	// The name is NODE_NAME, not a parameter, so the identity varies only with the parent.
	nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
	// The hierarchy receives the context as well as the tree, parent and this node.
	nodeHierarchy = new DAPolicySegmentsServiceHierarchy(tree, parent, this, context);
	nodeDescriber = new StructureNodeDescriber(this,"<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
	// Same updater class and context as DAPolicyNode leaves.
	nodeUpdater = new DAPolicyNodeUpdater(this, tree, context);
  }
}
