package com.bea.propagation.security.online.node.policies;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;
import com.bea.propagation.security.online.hierarchy.policies.UGMPolicyMainServiceHierarchy;

/**
 * Node class that represents Policy service Element
 */
public class UGMPolicyMainServiceNode extends BaseNode {
  /**
   * NODE_NAME is derived from this type string, so changing the type also changes the element name
   * written by the describer.
   */
  public static final String NODE_TYPE = "SEC_POLICY_MAIN_UGM_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains policies for the enterprise application.";
  protected static Debug debug = Debug.getInstance(UGMPolicyMainServiceNode.class);

  /**
   * Constructor
   *
   * @param tree       is the tree for this node
   * @param parentNode is the parent of this node
   * @param data       data used to construct the node
   */
  public UGMPolicyMainServiceNode(InventoryTree tree, InventoryNode parentNode,
      InventoryNodeContext data) {
    // call the super's constructor (BaseNode)
    super(tree, parentNode, NODE_TYPE, data);
    if (debug.ON) {
      debug.out("Init of UGMPolicyMainServiceNode..");
    }
    // The identity uses the fixed NODE_NAME, so every instance under the same parent gets the same
    // name and type.
    nodeIdentity = new NamedNodeIdentity(parentNode, NODE_NAME, NODE_TYPE);
    nodeHierarchy = new UGMPolicyMainServiceHierarchy(tree, parentNode, this);
    // Only bare opening and closing tags are written here, with no attributes. Children's output
    // goes between them.
    nodeDescriber = new StructureNodeDescriber(this,
        "<" + NODE_NAME + ">\n",
        "</" + NODE_NAME + ">\n");
    // the instance data is set once
    nodeUpdater = new NilNodeUpdater(this);
  }

}
