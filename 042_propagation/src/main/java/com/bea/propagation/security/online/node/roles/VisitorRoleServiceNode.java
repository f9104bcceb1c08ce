package com.bea.propagation.security.online.node.roles;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;
import com.bea.propagation.security.online.hierarchy.roles.VisitorRoleServiceHierarchy;

/**
 * Class for the {@link InventoryNode}, which acts as the root
 * node for all visitor roles.
 */
public class VisitorRoleServiceNode extends BaseNode
{
  /*
   * constants
   */
  public static final String NODE_TYPE = "SEC_VISITOR_ROLE_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains visitor roles 'services'.";

  /**
   * The constructor of the <code>VisitorRoleServiceNode</code> class.
   *
   * @param childInventoryTree the <code>InventoryTree</code>
   *   parent of this child
   * @param parentInventoryNode parent <code>InventoryNode</code>
   *   of this child
   * @param context the node context
   */
  public VisitorRoleServiceNode(InventoryTree childInventoryTree,
                         InventoryNode parentInventoryNode,
                         InventoryNodeContext context)
  {
    // The superclass must be constructed first.
    super(childInventoryTree, parentInventoryNode, NODE_TYPE,context);

    // The identity uses the constant NODE_NAME, so every such node under one parent gets the same
    // identity.
    this.nodeIdentity = new NamedNodeIdentity(parentInventoryNode,
                                              NODE_NAME,
                                              NODE_TYPE);
    // Unlike the global role service hierarchy, this one also receives the node context.
    this.nodeHierarchy = new VisitorRoleServiceHierarchy(childInventoryTree,
                                                         parentInventoryNode,
														 this,context);
	// The tags carry no attributes because this node has no name of its own.
	this.nodeDescriber = new StructureNodeDescriber(this,
                                                    "<"+NODE_NAME+">\n",
                                                    "</"+NODE_NAME+">\n");

    // This node gets a NilNodeUpdater, while the other role nodes get role-specific updaters.
    this.nodeUpdater = new NilNodeUpdater(this);
  }
}
