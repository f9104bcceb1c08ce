/*
 * Sets up the user profile service node by storing its type through the base constructor and then
 * assigning the inherited identity, hierarchy, describer and updater. It shares the property-set
 * uri with the event, request and session nodes, and the ".usr" filter handed to its hierarchy is
 * what distinguishes it from them.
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

public class UserProfileServiceNode extends BaseNode {

  public static final String NODE_TYPE = "P13N_USERPROFILE_SERVICE_NODE";
  
  public static final String uri = "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1";

  public static final String uriFilter = ".usr";

  public UserProfileServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext nodeContext)
  {

    // Java requires the base constructor first; the four fields set below are inherited.
    super(tree, parent, NODE_TYPE, nodeContext);

    String type = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
    
    nodeIdentity = new NamedNodeIdentity(parent, type, NODE_TYPE);

    // Instance type string passed to the hierarchy with the uri and filter.
    String instance = "P13N_USERPROFILE_INSTANCE_NODE";
    
    nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, instance, uri,
        uriFilter, 0);

    nodeDescriber = new StructureNodeDescriber(this, "<" + type + ">\n", "</" + type + ">\n");
    nodeUpdater = new DataSyncStructureUpdater(tree, this, uri);


  }
}
