/*
 * Maps an inventory node type string to a new content or security inventory node that is attached
 * to the builder's tree and the given parent. The tree is stored by setTree and handed to every
 * node constructor, so it must be set before buildNode is called or the nodes receive a null tree.
 * The four-argument buildNode only delegates to the five-argument one with a null locator. Only
 * CONTENT_NODE and CONTENT_TYPE nodes receive the locator, and a type string that matches no
 * branch yields null.
 */
package com.bea.propagation.content.online.tree.builder;

import com.bea.propagation.content.online.node.ContentNode;
import com.bea.propagation.content.online.node.ContentNodeResources;
import com.bea.propagation.content.online.node.ContentRepository;
import com.bea.propagation.content.online.node.ContentService;
import com.bea.propagation.content.online.node.ContentType;
import com.bea.propagation.content.online.node.ContentTypeResources;
import com.bea.propagation.content.online.node.entitlement.ContentDAPolicyNode;
import com.bea.propagation.content.online.node.entitlement.ContentDAPolicyServiceNode;
import com.bea.propagation.content.online.node.entitlement.ContentEntitlementNode;
import com.bea.propagation.content.online.node.entitlement.ContentEntitlementServiceNode;
import com.bea.propagation.content.online.node.entitlement.ContentGlobalDAPolicyNode;
import com.bea.propagation.content.online.node.entitlement.ContentGlobalDAPolicyServiceNode;
import com.bea.propagation.content.online.node.entitlement.ContentGlobalEntitlementNode;
import com.bea.propagation.content.online.node.entitlement.ContentGlobalEntitlementServiceNode;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;

/**
 * Create the Content Inventory Nodes for the tree
 */
public class ContentPropagationTreeBuilder implements InventoryTreeBuilder {

  /* The tree the builder is associated with */
  protected InventoryTree tree = null;

  /**
   * Set the tree for this builder to build thru
   */
  public void setTree(InventoryTree theTree) {

    // Replaces the tree for all later buildNode calls; nodes already built keep the tree they were
    // given.
    this.tree = theTree;

  }

  /**
   * Create a Content Inventory Node based on the type
   */
  public InventoryNode buildNode(InventoryNode parent,
                               String type,
                               String identifier,
                               InventoryNodeContext childContext) {

    // With a null locator, CONTENT_NODE and CONTENT_TYPE nodes are built without one; every other
    // type ignores the locator anyway.
    return buildNode(parent, type, identifier, childContext, null);
  }

  /**
   * Create a Content Inventory Node using an Expnded InventoryLocator
   */
  public InventoryNode buildNode(InventoryNode parent,
                               String type,
                               String identifier,
                               InventoryNodeContext childContext,
                               InventoryLocator locator) {

    // Stays null when the type matches none of the strings below, which is how callers learn the
    // type is not a content type.
    InventoryNode node = null;
    /* Node */
    if (type.equals("CONTENT_NODE")) {
      node = new ContentNode(tree, parent, identifier, childContext, locator);
      /* Type */
    } else if (type.equals("CONTENT_TYPE")) {
      node = new ContentType(tree, parent, identifier, childContext, locator);
      /* Node Resources */
    } else if (type.equals("CONTENT_NODE_RESOURCES")) {
      node = new ContentNodeResources(tree, parent, identifier, childContext);
      /* Type Resources */
    } else if (type.equals("CONTENT_TYPE_RESOURCES")) {
      node = new ContentTypeResources(tree, parent, identifier, childContext);
      /* Repositories */
    } else if (type.equals("CONTENT_REPOSITORY")) {
      node = new ContentRepository(tree, parent, identifier, childContext);
      /* Content Service */
    } else if (type.equals("CONTENT_SERVICE")) {
      // Service and category nodes take no identifier, so the identifier argument is dropped for
      // CONTENT_SERVICE and every SEC_*_SERVICE_NODE type.
      node = new ContentService(tree, parent, childContext);
      /* Global Acls Category */
    } else if (type.equals("SEC_CM_GLOBAL_ADMIN_POLICY_SERVICE_NODE")) {
      // Each security category comes as a pair: a service node with no identifier, and an instance
      // node that carries the identifier of one policy or entitlement.
      node = new ContentGlobalDAPolicyServiceNode(tree, parent, childContext);
    } else if (type.equals("SEC_CM_GLOBAL_ADMIN_POLICY_INSTANCE_NODE")) {
      node = new ContentGlobalDAPolicyNode(tree, parent, identifier, childContext);
      /* Global Acls */
      /* Repository Acls Category */
    } else if (type.equals("SEC_CM_ADMIN_POLICY_SERVICE_NODE")) {
      node = new ContentDAPolicyServiceNode(tree, parent, childContext);
    } else if (type.equals("SEC_CM_ADMIN_POLICY_INSTANCE_NODE")) {
      node = new ContentDAPolicyNode(tree, parent, identifier, childContext);
      /* Repository Acls */
      /* Global Permissions Category */
    } else if (type.equals("SEC_CM_GLOBAL_ENTITLEMENT_SERVICE_NODE")) {
      node = new ContentGlobalEntitlementServiceNode(tree, parent, childContext);
    } else if (type.equals("SEC_CM_GLOBAL_ENTITLEMENT_INSTANCE_NODE")) {
      node = new ContentGlobalEntitlementNode(tree, parent, identifier, childContext);
      /* Global Permissions */
      /* Repository Permissions Category  */
    } else if (type.equals("SEC_CM_ENTITLEMENT_SERVICE_NODE")) {
      node = new ContentEntitlementServiceNode(tree, parent, childContext);
    } else if (type.equals("SEC_CM_ENTITLEMENT_INSTANCE_NODE")) {
      node = new ContentEntitlementNode(tree, parent, identifier, childContext);
      /* Repository Permissions */
    } // End decision tree for node types

    // Null for an unrecognised type; callers must check for it.
    return (node);

  }

} // end ContentPropagationTreeBuilder
