package com.bea.propagation.content.online.node;

import com.bea.content.ObjectClass;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.describer.ContentTypeDescriber;
import com.bea.propagation.content.online.hierarchy.ContentTypeHierarchy;
import com.bea.propagation.content.online.updater.ContentTypeUpdater;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * Inventory node for one content type. It is built like ContentNode but with type-specific
 * hierarchy, describer and updater parts.
 */
public class ContentType extends BaseNode {
  private static final Debug debug = Debug.getInstance(ContentType.class);
  public static final String NODE_TYPE ="CONTENT_TYPE";

  /**
   * Builds an inventory node representing a Content type. This descriptor is used
   * in node caches for resolving identities and constructing higherarchies of
   * inventory nodes.
   *
   * @param tree The inventory tree builder.
   * @param parent The inventory node that is the parent of this node.
   * @param context A context object used to propagate data between nodes.
   */
  public ContentType(InventoryTree tree, InventoryNode parent, String id,
                     InventoryNodeContext context, InventoryLocator locator)
  {
    super(tree, parent, NODE_TYPE, context);

    if (debug.ON)
      debug.out(
        "Creating new ContentNode inventory node: " + id);

    nodeIdentity = new NamedNodeIdentity(parent, id, NODE_TYPE);
    nodeHierarchy = new ContentTypeHierarchy(tree, parent, this, context);
    // Only the describer receives the locator.
    nodeDescriber = new ContentTypeDescriber(this, locator);
    nodeUpdater = new ContentTypeUpdater(this);

    // Remember the id of the underlying type, if one was supplied
    ObjectClass object = (ObjectClass) context.getPrivate("TYPE_KEY");
    // With no ObjectClass under TYPE_KEY, LOCAL_ID is not written, and any value already in the
    // context stays.
    if (object != null)
      context.putPrivate("LOCAL_ID", object.getId());
  }
}
