/*
 * Builds the content-service inventory node, which takes no caller-supplied id and instead is
 * identified by the display name looked up for its type. Its describer wraps output in an element
 * with that name, and its updater is a no-op.
 */
package com.bea.propagation.content.online.node;

import com.bea.propagation.content.online.hierarchy.ContentServiceHierarchy;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;

public class ContentService  extends BaseNode {
  public static final String NODE_TYPE ="CONTENT_SERVICE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

  /**
   * Constructor.
   *
   * @param tree The inventory tree.
   * @param parent The inventory node tree for the root node.
   */
  public ContentService(InventoryTree tree,  InventoryNode parent, InventoryNodeContext context)
  {
    super(tree, parent, NODE_TYPE, context);

    // The name comes from NODE_NAME rather than an argument, so two ContentService nodes under the
    // same parent get the same identity.
    nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);
    nodeHierarchy = new ContentServiceHierarchy(tree, parent, this, context);
    // Both tags lack a name attribute, unlike the resource nodes, so the element shows only the
    // type name.
    nodeDescriber = new StructureNodeDescriber(this, "<" + NODE_NAME + ">\n", "</" + NODE_NAME + ">\n");
    nodeUpdater = new NilNodeUpdater(this);
  }
}
