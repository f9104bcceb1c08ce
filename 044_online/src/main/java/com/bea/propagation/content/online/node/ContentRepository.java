/*
 * Builds the inventory node for one content repository and wires repository-specific hierarchy,
 * updater and describer helpers into the fields inherited from BaseNode. The node is identified by
 * its parent, the supplied id and its type. Before returning, it records in the context's shared
 * properties that dependency computation is optional.
 */
package com.bea.propagation.content.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.describer.ContentRepositoryDescriber;
import com.bea.propagation.content.online.hierarchy.ContentRepositoryHierarchy;
import com.bea.propagation.content.online.updater.ContentRepositoryUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

public class ContentRepository extends BaseNode {
  private static final Debug debug = Debug.getInstance(ContentRepository.class);

  public static final String NODE_TYPE ="CONTENT_REPOSITORY";

  /**
   * Constructor.
   *
   * @param tree The inventory tree.
   * @param parent The inventory node tree for the content service.
   */
  public ContentRepository(InventoryTree tree, InventoryNode parent, String id, InventoryNodeContext context)
  {
    super(tree, parent, NODE_TYPE, context);

    nodeIdentity = new NamedNodeIdentity(parent, id, NODE_TYPE);

    // The hierarchy receives the tree, parent and context passed in, plus this node itself.
    nodeHierarchy = new ContentRepositoryHierarchy(tree, parent, this, context);
    nodeUpdater = new ContentRepositoryUpdater(this);
    nodeDescriber = new ContentRepositoryDescriber(this);

    // This goes into the shared properties rather than a private entry, so the setting is not
    // confined to this node's private context data.
    context.putSharedProperty("CONTEXT_DEPENDENCY_COMPUTE_KEY",
      "CONTEXT_DEPENDENCY_COMPUTE_OPTIONAL");
  }
}
