/*
 * Builds the fixed security-services node of the inventory tree. The node has a constant name and
 * type under a given parent, its children come from SecurityServiceNodeHierarchy, and its
 * description is an open and close tag pair.
 */
package com.bea.propagation.security.online.node;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;
import com.bea.propagation.security.online.hierarchy.SecurityServiceNodeHierarchy;

public class SecurityServiceNode extends BaseNode {

	public static final String NODE_DESCRIPTION =
		"Security services for the enterprise application.";

	public static final String NODE_TYPE = "SEC_SERVICES_NODE";
	/**
	 * Worked out once, when the class loads, from NODE_TYPE through the framework's type helper;
	 * every instance shares this one name.
	 */
	public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  /**
   * Constructor.
   */
  public SecurityServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

	// The identity uses the constant NODE_NAME, not a caller-given name, so it depends only on the
	// parent and the type.
	nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
	nodeHierarchy = new SecurityServiceNodeHierarchy(tree, parent, this);
	// For a name N the two tags are "<N>\n" and "</N>\n", each ending in a newline.
	nodeDescriber = new StructureNodeDescriber(this,"<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
    nodeUpdater = new NilNodeUpdater(this);
  }
}
