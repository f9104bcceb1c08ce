/*
 * Builds the service node that groups global delegated-admin policy leaves of content management.
 * It takes a fixed name derived from NODE_TYPE and describes itself as an element of that name
 * around its children. Child structure goes to ContentGlobalDAPolicyServiceHierarchy with the
 * shared tree, parent and context, and the node reuses the leaf's
 * ContentGlobalDAPolicyNodeUpdater.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.hierarchy.entitlement.ContentGlobalDAPolicyServiceHierarchy;
import com.bea.propagation.content.online.updater.entitlement.ContentGlobalDAPolicyNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class represents the service node for global Admin Policies of
 * the content management.
 *
 */
public class ContentGlobalDAPolicyServiceNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_GLOBAL_ADMIN_POLICY_SERVICE_NODE";
  /**
   * Computed once when the class initializes. NODE_TYPE is a compile-time constant, so its value
   * is already set when the helper runs here.
   */
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION =
      "This node contains global DA policies of the Content Management.";

  protected static Debug debug = Debug.getInstance(ContentGlobalDAPolicyServiceNode.class);

  public ContentGlobalDAPolicyServiceNode(InventoryTree tree, InventoryNode parent,
      InventoryNodeContext data) {
    super(tree, parent, ContentGlobalDAPolicyServiceNode.NODE_TYPE, data);

    nodeIdentity = new NamedNodeIdentity(parent, ContentGlobalDAPolicyServiceNode.NODE_NAME,ContentGlobalDAPolicyServiceNode.NODE_TYPE);
    nodeHierarchy = new ContentGlobalDAPolicyServiceHierarchy(tree, parent, this, data);
    // The opening and closing texts each end in a newline, so an element named N frames its
    // children as "<N>\n" … "</N>\n".
    nodeDescriber = new StructureNodeDescriber(this, "<"+NODE_NAME+">\n", "</"+NODE_NAME+">\n");
    nodeUpdater = new ContentGlobalDAPolicyNodeUpdater(this, tree, data);
  }
}
