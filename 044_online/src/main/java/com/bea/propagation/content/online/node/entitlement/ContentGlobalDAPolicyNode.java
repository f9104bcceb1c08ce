/*
 * Builds a leaf inventory node for one global delegated-admin policy of content management. After
 * the base constructor runs, the node gets an identity from the caller's identifier, and the
 * constructor asserts that the context holds a SecurityPolicyItem. That item becomes the node's
 * XML description, and the node gets a leaf hierarchy plus an updater that receives the tree and
 * context.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.updater.entitlement.ContentGlobalDAPolicyNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class is the leaf for global delegated admin policies of the
 * content management
 *
 */
public class ContentGlobalDAPolicyNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_GLOBAL_ADMIN_POLICY_INSTANCE_NODE";
  public static final String NODE_DESCRIPTION = "This node contains the DA Policy of the portal framework element.";

  protected static Debug debug = Debug.getInstance(ContentGlobalDAPolicyNode.class);

  public ContentGlobalDAPolicyNode(InventoryTree tree, InventoryNode parent,
      String identifier, InventoryNodeContext data) {
    super(tree, parent, ContentGlobalDAPolicyNode.NODE_TYPE, data);

    nodeIdentity = new NamedNodeIdentity(parent, identifier,ContentGlobalDAPolicyNode.NODE_TYPE);

    // These checks run only when assertions are enabled. With them off, a missing item reaches the
    // description helper as null, and an item of the wrong type fails at the cast.
    assert (data != null):"Null data";

    Object securityPolicyItemObj = data
        .getPrivate("SECURITY_POLICY_ITEM");
    assert (securityPolicyItemObj != null):"Null attribute: SECURITY_POLICY_ITEM";
    assert (securityPolicyItemObj instanceof SecurityPolicyItem): "Invalid attribute type: PortalConstants.SECURITY_POLICY_ITEM";

    SecurityPolicyItem aSecurityPolicyItem = (SecurityPolicyItem)data.getPrivate("SECURITY_POLICY_ITEM");

    // create a node describer from the security policy item
    nodeDescriber = new StructureNodeDescriber(this, SecurityPolicyHelper
        .getXMLDescription(identifier, aSecurityPolicyItem));
    nodeHierarchy = new LeafNodeHierarchy(parent, this);
    // This is the same updater class as ContentGlobalDAPolicyServiceNode uses, built here with
    // this node, the tree and the context.
    nodeUpdater = new ContentGlobalDAPolicyNodeUpdater(this, tree, data);
  }
}
