/*
 * Builds the top admin-policy node, with a fixed name and type, whose children come from
 * DAPolicyMainServiceHierarchy. It is described by an open and close tag pair. Unlike the
 * per-service admin-policy nodes, it uses NilNodeUpdater and does not give the context to its
 * hierarchy.
 */
package com.bea.propagation.security.online.node.policies;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;
import com.bea.propagation.security.online.hierarchy.policies.DAPolicyMainServiceHierarchy;

public class DAPolicyMainServiceNode extends BaseNode {


	public static final String NODE_TYPE = "SEC_ADMIN_POLICY_MAIN_SERVICE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

	public static final String NODE_DESCRIPTION =
		"This node contains admin policies for the enterprise application.";

	/**
	 * One shared debug switch for the class; when off, the constructor only builds the node's
	 * parts.
	 */
	protected static Debug debug = Debug.getInstance(DAPolicyMainServiceNode.class);

  /**
   * Constructor.
   */
  public DAPolicyMainServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

	// The debug message is written before the identity, hierarchy, describer and updater are
	// assigned.
	if (debug.ON)
	{
		debug.out("Init of DAPolicyMainServiceNode..");
	}
	nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
	// Only the tree, parent and this node are passed; this hierarchy does not receive the context.
	nodeHierarchy = new DAPolicyMainServiceHierarchy(tree, parent, this);
	nodeDescriber = new StructureNodeDescriber(this,"<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
    // NilNodeUpdater here, where the per-service admin-policy nodes use DAPolicyNodeUpdater.
    nodeUpdater = new NilNodeUpdater( this );
  }
}
