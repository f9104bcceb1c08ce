/*
 * Builds a leaf inventory node for one content workflow, named by its id. It has a leaf hierarchy
 * and a no-op updater, and it describes itself as an element whose name attribute carries the id.
 */
package com.bea.propagation.content.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;

public class ContentWorkflow extends BaseNode {
  private static final Debug debug = Debug.getInstance(ContentWorkflow.class);
  public static final String NODE_TYPE = "CONTENT_WORKFLOW";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

  /**
   * Constructor.
   *
   * @param tree The inventory tree.
   * @param parent The inventory node tree for the root node.
   */
  public ContentWorkflow(InventoryTree tree,  InventoryNode parent, String id,
    InventoryNodeContext context)
  {
    super(tree, parent, NODE_TYPE, context);

    nodeIdentity = new NamedNodeIdentity(parent, id, NODE_TYPE);
    // Unlike the other nodes here, the hierarchy is given neither the tree nor the context, only
    // the parent and this node.
    nodeHierarchy = new LeafNodeHierarchy(parent, this);
    nodeUpdater = new NilNodeUpdater(this);
    // The opening tag has no trailing newline, unlike its siblings. For id "wf" the output begins
    // with the type name and name="wf", and whatever comes next starts on the same line; only the
    // closing tag ends with a newline.
    nodeDescriber = new StructureNodeDescriber(this,
      "<" + NODE_NAME + " name=\"" + id + "\">",
      "</" + NODE_NAME + ">\n");
  }
}
