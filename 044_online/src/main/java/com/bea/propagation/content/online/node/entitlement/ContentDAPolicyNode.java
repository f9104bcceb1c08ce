/*
 * Builds a leaf inventory node for one delegated-admin policy of content management, using the
 * security policy item stored in the node context. After the base constructor records the tree,
 * parent, type and context, the node gets an identity keyed by the caller's identifier, a leaf
 * hierarchy, an XML describer generated from the policy item, and an updater that shares the tree
 * and context.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.updater.entitlement.ContentDAPolicyNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class is the leaf for Delegated admin policy of the content management
 *
 */
public class ContentDAPolicyNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_ADMIN_POLICY_INSTANCE_NODE";
  public static final String NODE_DESCRIPTION = "This node contains an admin policy.";

  protected static Debug debug = Debug.getInstance(ContentDAPolicyNode.class);

  /**
   * The identifier is both the identity name and the name passed to the XML description. data must
   * carry a SecurityPolicyItem under the private key SECURITY_POLICY_ITEM, because the cast below
   * throws ClassCastException for any other type.
   */
  public ContentDAPolicyNode(InventoryTree tree, InventoryNode parent,
      String identifier, InventoryNodeContext data) {
    super(tree, parent, ContentDAPolicyNode.NODE_TYPE, data);

    nodeIdentity = new NamedNodeIdentity(parent, identifier,ContentDAPolicyNode.NODE_TYPE);
    nodeHierarchy = new LeafNodeHierarchy(parent, this);

    SecurityPolicyItem aSecurityPolicyItem = (SecurityPolicyItem) data
        .getPrivate("SECURITY_POLICY_ITEM");

    // The taxonomy audit of the policy's resource id runs only when debugging is on for this
    // class.
    if (debug.ON) {
      SecurityPolicyHelper
          .auditEntitlementResourceTaxonomy(aSecurityPolicyItem.getResourceId());
    }
    // create a node describer from the security policy item
    nodeDescriber = new StructureNodeDescriber(this, SecurityPolicyHelper
        .getXMLDescription(identifier, aSecurityPolicyItem));
    nodeUpdater = new ContentDAPolicyNodeUpdater(this, tree, data);
  }
}
