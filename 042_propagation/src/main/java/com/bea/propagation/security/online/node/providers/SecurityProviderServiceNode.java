package com.bea.propagation.security.online.node.providers;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;
import com.bea.propagation.security.online.hierarchy.providers.SecurityProviderServiceHierarchy;

/**
 * Node class that represents Security provider service Element
 */
public class SecurityProviderServiceNode extends BaseNode {
  public static final String NODE_TYPE = "SEC_PROVIDER_SERVICE_NODE";
  public static final String NODE_DESCRIPTION = "This node contains the security providers" +
      " for the enterprise application.";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

  /**
   * Constructor
   *
   * @param tree       is the tree for this node
   * @param parentNode is the parent of this node
   * @param data       data used to construct the node
   */
  public SecurityProviderServiceNode(InventoryTree tree, InventoryNode parentNode,
      InventoryNodeContext data) {
    // call the super's constructor (BaseNode)
    super(tree, parentNode, NODE_TYPE, data);
    // The identity uses the fixed NODE_NAME, so it does not vary per instance under the same
    // parent.
    nodeIdentity = new NamedNodeIdentity(parentNode, NODE_NAME, NODE_TYPE);
    // Children come from the hierarchy, which is given the same context this node was built with.
    nodeHierarchy = new SecurityProviderServiceHierarchy(tree, parentNode, this, data);
    // Only plain wrapper tags are written. All provider detail comes from the child nodes.
    nodeDescriber = new StructureNodeDescriber(this,
        "<" + NODE_NAME + ">\n",
        "</" + NODE_NAME + ">\n");
    // the instance data is set once
    nodeUpdater = new NilNodeUpdater(this);
  }

}
