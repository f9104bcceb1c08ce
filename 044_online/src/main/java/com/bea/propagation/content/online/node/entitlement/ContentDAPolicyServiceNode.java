/*
 * Builds the grouping node under which content admin policy leaves sit. Its name comes from the
 * type constant, and its describer wraps child output in an element of that name. Building
 * children is left to a dedicated service hierarchy that receives the same tree, parent and
 * context.
 */
package com.bea.propagation.content.online.node.entitlement;

import com.bea.propagation.content.online.hierarchy.entitlement.ContentDAPolicyServiceHierarchy;
import com.bea.propagation.content.online.updater.entitlement.ContentDAPolicyNodeUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

/**
 * This class represents the service node for Admin Policy for
 * content.
 *
 */
public class ContentDAPolicyServiceNode extends BaseNode {

  public static final String NODE_TYPE = "SEC_CM_ADMIN_POLICY_SERVICE_NODE";
  public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
  public static final String NODE_DESCRIPTION = "This node contains admin policies for Content";

  public ContentDAPolicyServiceNode(InventoryTree tree, InventoryNode parent,
      InventoryNodeContext data) {
    super(tree, parent, ContentDAPolicyServiceNode.NODE_TYPE, data);

    nodeIdentity = new NamedNodeIdentity(parent, ContentDAPolicyServiceNode.NODE_NAME,ContentDAPolicyServiceNode.NODE_TYPE);
    nodeHierarchy = new ContentDAPolicyServiceHierarchy(tree, parent, this, data);
    // For a node name of, say, Policies, the describer gets "<Policies>\n" as opening text and
    // "</Policies>\n" as closing text.
    nodeDescriber = new StructureNodeDescriber(this, "<"+NODE_NAME+">\n", "</"+NODE_NAME+">\n");
    // This is the same updater class that the leaf ContentDAPolicyNode uses.
    nodeUpdater = new ContentDAPolicyNodeUpdater(this, tree, data);
  }
}
