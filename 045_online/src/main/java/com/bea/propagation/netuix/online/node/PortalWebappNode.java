/*
 * Builds the node for one portal web application. The constructor reads the private "ATTR_WEBAPP"
 * context entry and writes its toString() value into a portalwebapp XML fragment for the
 * describer. It then sets the identity, a PortalWebappHierarchy built with the same context, and a
 * PortalWebappNodeUpdater.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalWebappHierarchy;
import com.bea.propagation.netuix.online.updater.PortalWebappNodeUpdater;

public class PortalWebappNode
    extends PortalBaseNode
{
  public static final String NODE_NAME        = "portalwebapp";
  public static final String NODE_DESCRIPTION = "This node contains the portal framework for a web application.";

  protected static Debug debug = Debug.getInstance(PortalWebappNode.class);

  public PortalWebappNode(InventoryTree       tree,
                          InventoryNode       parent,
                          String              webappNodeName,
                          InventoryNodeContext context)
  {
    super(tree, parent, "PF_WEBAPP_NODE", context);
    Object webappObj = null;
    StringBuffer sb = new StringBuffer("<portalwebapp name=\"" + webappNodeName + "\" " +
                                       "xmlns=\"http://www.bea.com/netuix/management/inventory/schema/portal-webapp/9.0\">\n");

    // Get the webapp instance from the context
    assert (context != null) : ("Null data");
    // Any non-null object is accepted here, with no type check, since only its toString() value is
    // used.
    webappObj = context.getPrivate("ATTR_WEBAPP");
    assert (webappObj != null) : ("Null attribute: ATTR_WEBAPP");

    // An exception from toString() is caught and logged, and the closing tag is still appended
    // afterwards.
    try
    {
      sb.append("<").append("ATTR_WEBAPP").append(">");
      sb.append(webappObj.toString());
      sb.append("</").append("ATTR_WEBAPP").append(">\n");
    }
    catch (Exception e)
    {
      InventoryLogger.error("xmlCreateFailure",
                            "netuix_prop", e, new Object[] { getIdentity().getTaxonomy()});
    }
    // Outside the try, so the fragment is closed even when the ATTR_WEBAPP element failed to be
    // written.
    sb.append("</portalwebapp>\n");

    // The identity is named by webappNodeName, using the NamedNodeIdentity form that takes the
    // parent but not this node.
    nodeIdentity = new NamedNodeIdentity(parent, webappNodeName, "PF_WEBAPP_NODE");
    nodeHierarchy = new PortalWebappHierarchy(tree, parent, this, context);
    nodeDescriber = new PortalBaseNodeDescriber(this, sb.toString());
    nodeUpdater = new PortalWebappNodeUpdater(this);

    return;
  }
}
