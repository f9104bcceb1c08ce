/*
 * Represents the node that holds placeholder entitlement policies in the propagation inventory
 * tree. The constructor gives BaseNode the fixed type, then sets the inherited identity,
 * hierarchy, describer and updater, each built around this node, the tree and the shared context.
 */
package com.bea.propagation.netuix.online.node.entitlement;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.netuix.online.hierarchy.entitlement.PortalPlaceholderEntitlementServiceHierarchy;
import com.bea.propagation.netuix.online.updater.entitlement.PortalPlaceholderEntitlementNodeUpdater;

/***
 * Portal Placeholder Entitlement Service Node
 */
public class PortalPlaceholderEntitlementServiceNode extends BaseNode {
  public static final String NODE_TYPE = "SEC_PF_PLACEHOLDER_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains entitlement policies for placeholders";


  public PortalPlaceholderEntitlementServiceNode(InventoryTree tree, InventoryNode parent,
      InventoryNodeContext context) {
    super(tree, parent, NODE_TYPE, context);

    // The identity is built from the parent plus the fixed name and type, because this node takes
    // no identifier of its own.
    nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);

    nodeHierarchy = new PortalPlaceholderEntitlementServiceHierarchy(tree, parent, this, context);

    // Describer output wraps this node's content in an opening and a closing tag named NODE_NAME,
    // each followed by a newline.
    nodeDescriber = new StructureNodeDescriber(this,
        "<" + NODE_NAME + ">\n",
        "</" + NODE_NAME + ">\n");

    nodeUpdater = new PortalPlaceholderEntitlementNodeUpdater(this, tree, context);
  }
}
