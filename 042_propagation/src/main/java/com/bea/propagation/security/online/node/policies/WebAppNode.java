package com.bea.propagation.security.online.node.policies;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.security.online.hierarchy.policies.WebAppHierarchy;
import com.bea.propagation.security.online.updater.policies.DAPolicyNodeUpdater;

/**
 * Node class that represents a web application element
 */
public class WebAppNode extends BaseNode {
  public static final String NODE_TYPE = "SEC_ADMIN_POLICY_WEB_APP_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains admin policies roles for a " +
      "web application.";
  protected static Debug debug = Debug.getInstance(WebAppNode.class);

  /**
   * Constructor
   *
   * @param tree       is the tree for this node
   * @param parentNode is the parent of this node
   * @param webappNodeName    data used to construct the node
   */
  public WebAppNode(InventoryTree tree, InventoryNode parentNode, String webappNodeName,
                    InventoryNodeContext data) {
    // call the super's constructor (BaseNode)
    super(tree, parentNode, NODE_TYPE, data);
    // The identity is keyed by the web app name, so each web app under a parent gets its own node.
    nodeIdentity = new NamedNodeIdentity(parentNode, webappNodeName, NODE_TYPE);
    if (debug.ON) {
      debug.out("exposing children: ", webappNodeName);
    }
    // The hierarchy gets the construction context as well as the tree and both nodes.
    nodeHierarchy = new WebAppHierarchy(tree, parentNode, this, data);
    // The opening tag carries the web app name as its name attribute. The closing tag has no
    // attributes.
    nodeDescriber = new StructureNodeDescriber(this,
        "<" + NODE_NAME + " name=" +  "\"" +  webappNodeName + "\"" + " >\n",
        "</" + NODE_NAME + ">\n");
   // the updateable data is DARole data (policies/roles)
    nodeUpdater = new DAPolicyNodeUpdater(this, tree, data);
  }

} // WebAppNode
