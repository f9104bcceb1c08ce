/*
 * Sets up the event service node: once the base constructor has recorded its type, the constructor
 * fills the inherited identity, hierarchy, describer and updater fields. The hierarchy gets the
 * property-set namespace uri with the ".evt" filter and the instance type string, while the
 * updater gets the uri alone.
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

public class EventServiceNode extends BaseNode {

  public static final String NODE_TYPE = "P13N_EVENT_SERVICE_NODE";
  
  public static final String uri = "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1";

  /**
   * The request, session and user profile nodes use the same uri and are set apart from this node
   * by their own suffixes.
   */
  public static final String uriFilter = ".evt";

  public EventServiceNode(InventoryTree tree, InventoryNode parent, InventoryNodeContext nodeContext)
  {

    // Java requires the base constructor to run first; the fields assigned below are inherited,
    // not declared here.
    super(tree, parent, NODE_TYPE, nodeContext);

    String type = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
    
    nodeIdentity = new NamedNodeIdentity(parent, type, NODE_TYPE);

    String instance = "P13N_EVENT_INSTANCE_NODE";
    
    nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, instance, uri,
        uriFilter, 0);

    nodeDescriber = new StructureNodeDescriber(this, "<" + type + ">\n", "</" + type + ">\n");
    nodeUpdater = new DataSyncStructureUpdater(tree, this, uri);


  }
}
