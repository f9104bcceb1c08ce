/*
 * Builds the grouping node for Content Selector admin policies, with one constant name and type.
 * DAPolicyContentSelectorsServiceHierarchy supplies its children, a tag pair built from the name
 * describes it, and DAPolicyNodeUpdater, also used by single admin-policy nodes, handles updates.
 */
package com.bea.propagation.security.online.node.policies;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.policies.DAPolicyContentSelectorsServiceHierarchy;
import com.bea.propagation.security.online.updater.policies.DAPolicyNodeUpdater;

public class DAPolicyContentSelectorsServiceNode extends BaseNode {


	public static final String NODE_TYPE = "SEC_ADMIN_POLICY_CON_SELS_SERVICE_NODE";
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

	public static final String NODE_DESCRIPTION =
		"This node contains admin policies for Content Selector for the enterprise application.";

  /**
   * Constructor.
   */
  public DAPolicyContentSelectorsServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

	// Because the name is NODE_NAME rather than an argument, the identity is set only by parent
	// and type.
	nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
	// The context goes to the hierarchy as well as the updater, so both work from the same object.
	nodeHierarchy = new DAPolicyContentSelectorsServiceHierarchy(tree, parent, this, context);
	// Opening tag "<N>\n" and closing tag "</N>\n" for NODE_NAME N.
	nodeDescriber = new StructureNodeDescriber(this,"<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
	nodeUpdater = new DAPolicyNodeUpdater(this, tree, context);
  }
}
