/*
 * Sets up the discount service node: the base constructor records its type, then the constructor
 * fills the inherited identity, hierarchy, describer and updater fields. The hierarchy and the
 * updater share one namespace uri, and the hierarchy also takes the instance type string and a
 * null filter.
 */
package com.bea.propagation.datasync.online.node;

import com.bea.propagation.datasync.online.hierarchy.DataSyncNodeHierarchy;
import com.bea.propagation.datasync.online.updater.DataSyncStructureUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

public class DiscountServiceNode extends BaseNode {

  public static final String NODE_TYPE = "COM_DISCOUNT_SERVICE_NODE";
  
  public static final String uri = "http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1";

  /**
   * Null, unlike the suffix filters of the event, property-set, rules and segment nodes; it is
   * passed unchanged to the hierarchy.
   */
  public static final String uriFilter = null;

  public DiscountServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext nodeContext)
  {

    super(tree, parent, NODE_TYPE, nodeContext);

    String type = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
    
    nodeIdentity = new NamedNodeIdentity(parent, type, NODE_TYPE);

    String instance = "COM_DISCOUNT_INSTANCE_NODE";
    
    nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, instance, uri,
        uriFilter, 0);

    // Wraps this node's output in open and close tags named by the resolved type; a name X gives
    // "<X>\n" and "</X>\n".
    nodeDescriber = new StructureNodeDescriber(this, "<" + type + ">\n", "</" + type + ">\n");
    nodeUpdater = new DataSyncStructureUpdater(tree, this, uri);


  }
}
