package com.bea.propagation.content.online.node;

import com.bea.content.ID;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.hierarchy.ContentNodeHierarchy;
import com.bea.propagation.content.online.updater.ContentNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * Grouping node for the content nodes of one repository. Its hierarchy starts from an ID built on
 * the repository name.
 */
public class ContentNodeResources extends BaseNode {
  private static final Debug debug = Debug.getInstance(ContentNodeResources.class);
  public static final String NODE_TYPE = "CONTENT_NODE_RESOURCES";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

  /**
   * Builds an inventory node representing a Content node resources. This
   * descriptor is used in node caches for resolving identities and constructing
   * higherarchies of inventory nodes.
   *
   * @param tree The inventory tree builder.
   * @param parent The inventory node for a repository that owns this mapping node.
   * @param context A context object used to propagate data between nodes.
   */
  public ContentNodeResources(InventoryTree tree, InventoryNode parent, String id,
                     InventoryNodeContext context)
  {
    super(tree, parent, NODE_TYPE, context);

    if (debug.ON)
      debug.out(
        "Creating new ContentNodeResources inventory node: " + id);

    // The repository root serves as the starting node id for the hierarchy
    String repoName = (String) context.getShared("REPO_NAME_KEY");
    // The ID pairs the repository name with a null second part. If REPO_NAME_KEY is absent from
    // the shared context, the name part is null as well.
    ID rootID = new ID(repoName,null);
    // Stored before the hierarchy is created, because the hierarchy is handed this same context.
    context.putPrivate("NODE_ID_KEY", rootID);

    nodeIdentity = new NamedNodeIdentity(parent, id, NODE_TYPE);
    nodeHierarchy = new ContentNodeHierarchy(tree, parent, this, context);
    // For id "docs" the opening tag is <NODE_NAME name="docs"> plus a newline. The id is inserted
    // exactly as given.
    nodeDescriber = new StructureNodeDescriber(this,
      "<" + NODE_NAME + " name=\"" + id + "\">\n",
      "</" + NODE_NAME + ">\n");
    nodeUpdater = new ContentNodeUpdater(this);
  }
}
