/*
 * Sets up the ad placeholder service node by storing its type through the base constructor and
 * then assigning the inherited identity, hierarchy, describer and updater. The placeholder
 * namespace uri reaches both the hierarchy and the updater, and the hierarchy also receives the
 * instance type string and a null filter.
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

public class PlaceholderServiceNode extends BaseNode {

  public static final String NODE_TYPE = "P13N_ADPLACEHOLDER_SERVICE_NODE";
  
  public static final String uri = "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1";

  /**
   * Null, as in the discount node, rather than a file suffix; the hierarchy receives it as given.
   */
  public static final String uriFilter = null;

  public PlaceholderServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext nodeContext)
  {

    super(tree, parent, NODE_TYPE, nodeContext);

    String type = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
    
    nodeIdentity = new NamedNodeIdentity(parent, type, NODE_TYPE);

    String instance = "P13N_ADPLACEHOLDER_INSTANCE_NODE";
    
    nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, instance, uri,
        uriFilter, 0);

    // For a resolved name X the prefix is "<X>\n" and the suffix "</X>\n", so nested nodes nest
    // their tags.
    nodeDescriber = new StructureNodeDescriber(this, "<" + type + ">\n", "</" + type + ">\n");
    nodeUpdater = new DataSyncStructureUpdater(tree, this, uri);


  }
}
