/*
 * Builds the node that groups workflow resources for a repository. Before creating its hierarchy
 * helper, it seeds the context with a starting node id built from its own id. Its describer wraps
 * output in an element carrying that id as a name attribute, and its updater is a no-op.
 */
package com.bea.propagation.content.online.node;

import com.bea.content.ID;
import com.bea.propagation.content.online.hierarchy.ContentWorkflowResourcesHierarchy;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;

public class ContentWorkflowResources extends  BaseNode {
  public static final String NODE_TYPE = "CONTENT_WORKFLOW_RESOURCES";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

  /**
   * Constructor.
   *
   * @param tree The inventory tree.
   * @param parent The inventory node tree for the root node.
   */
  public ContentWorkflowResources(InventoryTree tree,  InventoryNode parent, String id,
    InventoryNodeContext context)
  {
    super(tree, parent, NODE_TYPE, context);

    // The identifier names the repository whose root starts the hierarchy
    ID rootID = new ID(id,null);
    // This is stored privately under NODE_ID_KEY before the hierarchy is built; for id "repo1" the
    // stored value is ID("repo1", null).
    context.putPrivate("NODE_ID_KEY", rootID);

    nodeIdentity = new NamedNodeIdentity(parent, id, NODE_TYPE);
    // The hierarchy gets the same context object that already holds NODE_ID_KEY, so this order of
    // steps matters.
    nodeHierarchy = new ContentWorkflowResourcesHierarchy(tree, parent, this, context);
    nodeDescriber = new StructureNodeDescriber(this,
      "<" + NODE_NAME + " name=\"" + id + "\">\n",
      "</" + NODE_NAME + ">\n");
    // A no-op updater, the same as ContentService and ContentWorkflow use.
    nodeUpdater = new NilNodeUpdater(this);
  }
}
