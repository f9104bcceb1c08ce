/*
 * Builds a leaf inventory node for one content-management entitlement. When Java assertions are
 * enabled, the constructor first checks that the context holds a SecurityPolicyItem under
 * SECURITY_POLICY_ITEM. It then derives the node's XML description from that item and the caller's
 * identifier, marks the node as a leaf, and attaches an updater that is given only the node
 * itself.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.updater.entitlement.EntitlementNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class is the leaf for Entitlements of the content management
 *
 */
public class ContentEntitlementNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_ENTITLEMENT_INSTANCE_NODE";
  /**
   * Resolved once at class initialization by mapping NODE_TYPE through InventoryNodeTypeHelper;
   * leaf instances take their identity name from the identifier argument instead.
   */
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(
      NODE_TYPE);
  public static final String NODE_DESCRIPTION =
      "This node contains the entitlements of content mgmt.";


  protected static Debug debug = Debug.getInstance(ContentEntitlementNode.class);

  public ContentEntitlementNode(InventoryTree tree, InventoryNode parent,
      String identifier, InventoryNodeContext data) {
    super(tree, parent, ContentEntitlementNode.NODE_TYPE, data);

    nodeIdentity = new NamedNodeIdentity(parent, identifier,ContentEntitlementNode.NODE_TYPE);

    // These asserts run only when assertions are enabled, for example with -ea. Otherwise a
    // wrongly typed attribute fails at the cast below with ClassCastException.
    assert (data != null):"Null data";

    Object securityPolicyItemObj = data.getPrivate("SECURITY_POLICY_ITEM");
    assert (securityPolicyItemObj != null):"Null attribute: SECURITY_POLICY_ITEM";
    assert (securityPolicyItemObj instanceof SecurityPolicyItem): "Invalid attribute type: SECURITY_POLICY_ITEM";

    SecurityPolicyItem aSecurityPolicyItem = (SecurityPolicyItem)data.getPrivate("SECURITY_POLICY_ITEM");

    // create a node describer from the security policy item
    nodeDescriber = new StructureNodeDescriber(this, SecurityPolicyHelper.getXMLDescription(identifier,aSecurityPolicyItem));
    nodeHierarchy = new LeafNodeHierarchy(parent, this);
    nodeUpdater = new EntitlementNodeUpdater(this);
  }
}
