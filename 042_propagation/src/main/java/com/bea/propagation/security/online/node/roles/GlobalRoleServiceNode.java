/*
 * Builds the container node that groups global roles in the inventory tree. BaseNode is
 * initialised first. The constructor then sets the identity, a GlobalRoleServiceHierarchy given
 * the tree, the parent and this node, a describer that emits only a bare wrapping element, and an
 * updater bound to this node.
 */
package com.bea.propagation.security.online.node.roles;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.roles.GlobalRoleServiceHierarchy;
import com.bea.propagation.security.online.updater.roles.GlobalRoleServiceNodeUpdater;

/**
 * Class for the <code>InventoryNode</code>, which acts as the root
 * node for all global roles.
 */
public class GlobalRoleServiceNode extends BaseNode
{

  /*
   * constants
   */
  public static final String NODE_TYPE = "SEC_GLOBAL_ROLE_SERVICE_NODE";
  /**
   * Resolved from NODE_TYPE; it serves as both this node's identity name and its XML element name.
   */
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  protected static Debug debug = Debug.getInstance(GlobalRoleServiceNode.class);
  public static final String NODE_DESCRIPTION = "This node contains global roles " +
                                                "for the enterprise application.";

  /**
   * Constructor of the <code>GlobalRoleServiceNode</code> class.
   *
   * @param childInventoryTree the <code>InventoryTree</code> parent
   *   of this child
   * @param parentInventoryNode parent <code>InventoryNode</code>
   *   of this child
   * @param context the node context
   */
  public GlobalRoleServiceNode(InventoryTree childInventoryTree,
                         InventoryNode parentInventoryNode,
                         InventoryNodeContext context)
  {
    super(childInventoryTree, parentInventoryNode, NODE_TYPE,context);

    // The identity name is the constant NODE_NAME, not an instance value, so under a given parent
    // this node's identity is the same every time it is built.
    this.nodeIdentity = new NamedNodeIdentity(parentInventoryNode,
                                              NODE_NAME,
                                              NODE_TYPE);
    // Logs only when debugging is switched on for this class.
    if ( debug.ON ) { debug.out("nodeHierarchy: globalroleservicehierarchy"); }
    this.nodeHierarchy = new GlobalRoleServiceHierarchy(childInventoryTree,
                                                       parentInventoryNode, this);
	// Unlike the role nodes, the opening tag has no attributes and no body text.
	this.nodeDescriber = new StructureNodeDescriber(this,
                                                    "<"+NODE_NAME+">\n",
                                                    "</"+NODE_NAME+">\n");

    this.nodeUpdater = new GlobalRoleServiceNodeUpdater(this);
  }
}
