/*
 * Sets up the personalization service node, which takes no uri, unlike the data sync nodes beside
 * it. Its hierarchy is built from the tree, parent, node and context, and its updater is a
 * NilNodeUpdater. The tag name resolved from the type string feeds both the identity and the
 * describer's open and close tags.
 */
package com.bea.propagation.datasync.online.node;

import com.bea.propagation.datasync.online.hierarchy.PersonalizationServiceHierarchy;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;

public class PersonalizationServiceNode extends BaseNode
{

  /**
   * Protected and named type, whereas the other nodes here expose a public NODE_TYPE.
   */
  protected static final String type = "P13N_SERVICE_NODE";
  

  public PersonalizationServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext nodeContext)
  {
    super(tree, parent, type, nodeContext);
    String tagName = InventoryNodeTypeHelper.getNameForType(type);
    nodeIdentity     = new NamedNodeIdentity(parent, tagName, type);
    nodeHierarchy    = new PersonalizationServiceHierarchy(tree, parent, this, nodeContext);
    nodeDescriber    = new StructureNodeDescriber(this, "<" + tagName + ">\n", "</" + tagName + ">\n");
    nodeUpdater      = new NilNodeUpdater(this);
  }
}
