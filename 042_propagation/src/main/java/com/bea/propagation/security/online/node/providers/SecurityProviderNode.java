package com.bea.propagation.security.online.node.providers;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.framework.updater.NilNodeUpdater;

import weblogic.management.security.ProviderMBean;

/**
 * Node class that represents a security provider element
 */
public class SecurityProviderNode extends BaseNode {
  public static final String NODE_TYPE = "SEC_PROVIDER_INSTANCE_NODE";
  public static final String NODE_DESCRIPTION =
      "This node contains a provider.";
   public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);

  /**
   * Constructor
   *
   * @param tree           is the tree for this node
   * @param parentNode     is the parent of this node
   * @param securityType   ID for the security providertype (from MBean)
   * @param data           data used to construct the node
   */
  public SecurityProviderNode(InventoryTree tree, InventoryNode parentNode,
      String securityType, InventoryNodeContext data) {
    // call the super's constructor (BaseNode)
    super(tree, parentNode, NODE_TYPE, data);
    // The identity is keyed by the provider type, which is also the key used to fetch the MBean
    // below.
    nodeIdentity = new NamedNodeIdentity(parentNode, securityType, NODE_TYPE);
    // This is a leaf, so the provider's version and description are written inline and there are
    // no child nodes.
    nodeHierarchy = new LeafNodeHierarchy(parentNode, this);
    // These asserts only run with assertions enabled. Without them, a missing entry fails with
    // NullPointerException at getDescription, and a wrong type fails with ClassCastException at
    // the cast.
    assert data != null : "Null data";
    // The caller must store the ProviderMBean in the context under the provider type string before
    // constructing this node.
    Object aProviderMBeanObj = data.getPrivate(securityType);
    assert aProviderMBeanObj != null : "Null attribute: ProviderMBean";
    assert aProviderMBeanObj instanceof ProviderMBean :
      "Invalid attribute type: ProviderMBean";

    StringBuffer sb = new StringBuffer("<" + NODE_NAME + " name=\"" + securityType + "\"> \n");

    ProviderMBean aProviderMBean = (ProviderMBean)aProviderMBeanObj;
    String aDescription = aProviderMBean.getDescription();
    String aVersion = aProviderMBean.getVersion();
    // A null version or description is appended as the text "null".
    sb.append("<VERSION>").append(aVersion).append("</VERSION>\n");
    sb.append("<DESCRIPTION>").append(aDescription).append("</DESCRIPTION>\n");

    // The opening part holds the name attribute plus VERSION and DESCRIPTION. The closing tag is
    // supplied separately.
    nodeDescriber = new StructureNodeDescriber(this, sb.toString(),
        "</" + NODE_NAME + ">\n");
    // The provider data is read once, during construction.
    nodeUpdater = new NilNodeUpdater(this);
  }

}
