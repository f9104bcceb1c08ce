/*
 * Builds a leaf inventory node for one global entitlement of content management. The constructor
 * works in the same order as the other leaves here: base construction, identity from the
 * identifier, and retrieval of the SecurityPolicyItem from the context, checked by assertions. It
 * then builds an XML description from that item and adds a leaf hierarchy and an updater given
 * only this node.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.updater.entitlement.GlobalEntitlementNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class is the leaf for Global Entitlements of the content management
 *
 */
public class ContentGlobalEntitlementNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_GLOBAL_ENTITLEMENT_INSTANCE_NODE";
  public static final String NODE_DESCRIPTION = "This node contains the DA Policy of the portal framework element.";

  protected static Debug debug = Debug.getInstance(ContentGlobalEntitlementNode.class);

  /**
   * Java requires the base constructor to run first, and the node fields are assigned after it.
   * The identifier names this node under its parent.
   */
  public ContentGlobalEntitlementNode(InventoryTree tree, InventoryNode parent, String identifier, InventoryNodeContext data) {
    super(tree, parent, ContentGlobalEntitlementNode.NODE_TYPE, data);

    nodeIdentity = new NamedNodeIdentity(parent, identifier,ContentGlobalEntitlementNode.NODE_TYPE);

    assert (data != null): "Null data";

    // Assertions are off by default, so these checks guard a run only when -ea is set.
    Object securityPolicyItemObj = data.getPrivate("SECURITY_POLICY_ITEM");
    assert (securityPolicyItemObj != null):"Null attribute: SECURITY_POLICY_ITEM";
    assert (securityPolicyItemObj instanceof SecurityPolicyItem): "Invalid attribute type: PortalConstants.SECURITY_POLICY_ITEM";

    SecurityPolicyItem aSecurityPolicyItem = (SecurityPolicyItem)data.getPrivate("SECURITY_POLICY_ITEM");

    // The identifier is passed to the description helper together with the item, so the leaf's
    // description and its identity use the same string.
    nodeDescriber = new StructureNodeDescriber(this, SecurityPolicyHelper.getXMLDescription(identifier, aSecurityPolicyItem));
    nodeHierarchy = new LeafNodeHierarchy(parent, this);
    nodeUpdater = new GlobalEntitlementNodeUpdater(this);
  }
}
