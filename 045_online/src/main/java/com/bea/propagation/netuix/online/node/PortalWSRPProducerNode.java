/*
 * Builds a node for a WSRP producer, named by its producer handle. It reads nothing from the
 * context and builds no XML itself. The description comes from PortalWSRPProducerNodeDescriber,
 * which receives only this node. The hierarchy is a LeafNodeHierarchy, and the updater gets the
 * tree and parent.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.netuix.online.describer.PortalWSRPProducerNodeDescriber;
import com.bea.propagation.netuix.online.updater.PortalWSRPProducerNodeUpdater;

public class PortalWSRPProducerNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "WSRP Producer";
  public static final String NODE_DESCRIPTION = "This node contains a WSRP Producer.";

  protected static Debug debug = Debug.getInstance(PortalWSRPProducerNode.class);

  public PortalWSRPProducerNode(InventoryTree       tree,
                                InventoryNode       parent,
                                String              producerHandle,
                                InventoryNodeContext context)
  {
    super(tree, parent, "PF_WSRP_PRODUCER_NODE", context);
    // The handle becomes the identity name. This uses the NamedNodeIdentity form that takes the
    // parent but not this node.
    nodeIdentity = new NamedNodeIdentity(parent, producerHandle, "PF_WSRP_PRODUCER_NODE");

    nodeHierarchy = new LeafNodeHierarchy(parent, this);
    nodeDescriber = new PortalWSRPProducerNodeDescriber(this);
    nodeUpdater = new PortalWSRPProducerNodeUpdater(this, tree, parent);
    return;
  }
}
