/*
 * Builds the portal services node, whose description is an empty portalservices element. Unlike
 * the other nodes here, it takes no name argument, reads nothing from the context and does not
 * pass the context to its hierarchy. Its updater is a NoopNodeUpdater.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalServiceHierarchy;
import com.bea.propagation.netuix.online.updater.NoopNodeUpdater;

public class PortalServiceNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "portalservices";
  public static final String NODE_DESCRIPTION = "This node contains the portal " +
                                                "framework for the enterprise application.";

  protected static Debug debug = Debug.getInstance(PortalServiceNode.class);

  public PortalServiceNode(InventoryTree       tree,
                           InventoryNode       parent,
                           InventoryNodeContext context)
  {
    super(tree, parent, "PF_PORTAL_SERVICE_NODE", context);
    StringBuffer sb = new StringBuffer("<portalservices>\n");
    sb.append("</portalservices>\n");

    // With no name argument, the fixed NODE_NAME "portalservices" serves as the identity name.
    nodeIdentity = new PortalNodeIdentity(parent, this, NODE_NAME, "PF_PORTAL_SERVICE_NODE");
    nodeHierarchy = new PortalServiceHierarchy(tree, parent, this);
    nodeDescriber = new PortalBaseNodeDescriber(this, sb.toString());
    nodeUpdater = new NoopNodeUpdater(this);
  }
}
