/*
 * Builds the service node that groups content entitlement leaves. It names itself from NODE_TYPE
 * through InventoryNodeTypeHelper and wraps its children's description in an element of that name.
 * Child structure is delegated to ContentEntitlementServiceHierarchy, which gets the shared tree
 * and context.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.hierarchy.entitlement.ContentEntitlementServiceHierarchy;
import com.bea.propagation.content.online.updater.entitlement.EntitlementServiceNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class represents the entitlement service node for
 * content.
 *
 */
public class ContentEntitlementServiceNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_ENTITLEMENT_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION =
      "This node contains the entitlements of content inventory node.";

  protected static Debug debug = Debug
      .getInstance(ContentEntitlementServiceNode.class);

  public ContentEntitlementServiceNode(InventoryTree tree, InventoryNode parent,
      InventoryNodeContext data) {
    super(tree, parent, ContentEntitlementServiceNode.NODE_TYPE, data);

    // Every instance uses the fixed NODE_NAME rather than an identifier from the caller, so the
    // identity depends only on the parent and the type.
    nodeIdentity = new NamedNodeIdentity(parent, ContentEntitlementServiceNode.NODE_NAME,ContentEntitlementServiceNode.NODE_TYPE);
    nodeHierarchy = new ContentEntitlementServiceHierarchy(tree, parent, this, data);
    nodeDescriber = new StructureNodeDescriber(this, "<"+NODE_NAME+">\n", "</"+NODE_NAME+">\n");
    // Unlike the leaf's EntitlementNodeUpdater, this updater also receives the tree and context.
    nodeUpdater = new EntitlementServiceNodeUpdater(this, tree, data);
  }
}
