/*
 * Builds the service node that groups global entitlement leaves of content management. The node
 * gets a fixed identity from NODE_NAME and a describer that wraps its children in an element of
 * that name. ContentGlobalEntitlementServiceHierarchy manages the children using the tree, parent
 * and context, and the updater is a GlobalEntitlementServiceNodeUpdater built from the node alone.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.hierarchy.entitlement.ContentGlobalEntitlementServiceHierarchy;
import com.bea.propagation.content.online.updater.entitlement.GlobalEntitlementServiceNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class represents the  global entitlement  service node for content mgmt
 *
 */
public class ContentGlobalEntitlementServiceNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_GLOBAL_ENTITLEMENT_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION =
      "This node contains global entitlement of the Content Management.";

  protected static Debug debug = Debug.getInstance(ContentGlobalEntitlementServiceNode.class);

  public ContentGlobalEntitlementServiceNode(InventoryTree tree, InventoryNode parent,
      InventoryNodeContext data) {
    super(tree, parent, ContentGlobalEntitlementServiceNode.NODE_TYPE, data);

    // Because the name is a constant, two instances under the same parent get identities built
    // from identical arguments.
    nodeIdentity = new NamedNodeIdentity(parent, ContentGlobalEntitlementServiceNode.NODE_NAME, ContentGlobalEntitlementServiceNode.NODE_TYPE);
    nodeHierarchy = new ContentGlobalEntitlementServiceHierarchy(tree, parent, this, data);
    // For a name N the describer receives "<N>\n" and "</N>\n". If getNameForType returned null,
    // Java string concatenation would make the tags read "<null>\n" and "</null>\n".
    nodeDescriber = new StructureNodeDescriber(this, "<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
    nodeUpdater = new GlobalEntitlementServiceNodeUpdater(this);
  }
}
