package com.bea.propagation.security.online.node.roles;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.roles.AppScopedRoleServiceHierarchy;
import com.bea.propagation.security.online.updater.roles.AppScopedRoleServiceNodeUpdater;

/**
 * Node class that represents the AppScopedRolesService element
 */
public class AppScopedRoleServiceNode extends BaseNode {
  public static final String NODE_TYPE = "SEC_APP_SCOPED_ROLE_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains app-scoped roles for the" +
      " enterprise application.";

  /**
   * Constructor
   *
   * @param tree       is the tree for this node
   * @param parentNode is the parent of this node
   * @param data       data used to construct the node
   */
  public AppScopedRoleServiceNode(InventoryTree tree, InventoryNode parentNode,
      InventoryNodeContext data) {
    // call the super's constructor (BaseNode)
    super(tree, parentNode, NODE_TYPE, data);

    // The identity uses the fixed NODE_NAME. Individual roles are told apart by their own child
    // nodes.
    nodeIdentity = new NamedNodeIdentity(parentNode, NODE_NAME, NODE_TYPE);
    // The hierarchy gets the context, so it can build one role node per entry.
    nodeHierarchy = new AppScopedRoleServiceHierarchy(tree, parentNode, this, data);
    // Only wrapper tags are written here. Role detail comes from the children.
    nodeDescriber = new StructureNodeDescriber(this,
        "<" + NODE_NAME + ">\n",
        "</" + NODE_NAME + ">\n");
     // the updateable data is AppScopedRole data (policies/roles)
    nodeUpdater = new AppScopedRoleServiceNodeUpdater(this);
  }

} // AppScopedRoleServiceNode
