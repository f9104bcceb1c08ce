package com.bea.propagation.content.online.node;

import com.bea.content.Node;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.describer.ContentNodeDescriber;
import com.bea.propagation.content.online.hierarchy.ContentNodeHierarchy;
import com.bea.propagation.content.online.updater.ContentNodeUpdater;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * Inventory node for one content node. It pairs a named identity with content-specific hierarchy,
 * describer and updater parts.
 */
public class ContentNode extends BaseNode {
  private static final Debug debug = Debug.getInstance(ContentNode.class);
  public static final String NODE_TYPE ="CONTENT_NODE";

  /**
   * Builds an inventory node representing a Content node. This descriptor is used
   * in node caches for resolving identities and constructing higherarchies of
   * inventory nodes.
   *
   * @param tree The inventory tree builder.
   * @param parent The inventory node that is the parent of this node.
   * @param context A context object used to propagate data between nodes.
   */
  public ContentNode(InventoryTree tree, InventoryNode parent, String id,
                     InventoryNodeContext context, InventoryLocator locator)
  {
    // The base constructor runs before this class assigns the identity, hierarchy, describer or
    // updater.
    super(tree, parent, NODE_TYPE, context);

    if (debug.ON)
      debug.out(
        "Creating new ContentNode inventory node: " + id);

    nodeIdentity = new NamedNodeIdentity(parent, id, NODE_TYPE);
    nodeHierarchy = new ContentNodeHierarchy(tree, parent, this, context);
    // Only the describer receives the locator.
    nodeDescriber = new ContentNodeDescriber(this, locator);
    nodeUpdater = new ContentNodeUpdater(this);

    // Remember the id of the underlying content node, if one was supplied
    Node node = (Node) context.getPrivate("NODE_KEY");
    // With no node under NODE_KEY, LOCAL_ID is not written, and any value already in the context
    // stays.
    if (node != null)
      context.putPrivate("LOCAL_ID", node.getId());
  }
}
