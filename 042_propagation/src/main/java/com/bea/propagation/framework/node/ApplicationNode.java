/*
 * Builds the root node of the application inventory, with a root node context created from the
 * tree. It wires in an identity of the application type, a hierarchy that builds children from the
 * root child types, a describer that wraps output in application tags, and an updater that gets
 * this node.
 */
package com.bea.propagation.framework.node;

import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.ApplicationHierarchy;
import com.bea.propagation.framework.identity.ApplicationIdentity;
import com.bea.propagation.framework.updater.NilNodeUpdater;

/**
 * Root node of the application inventory
 */
public class ApplicationNode extends BaseNode {

  

  public ApplicationNode( InventoryTree tree ) {
    super( tree, null, APP_TYPE, InventoryNodeContext.createRootNodeContext(tree) );

    this.nodeIdentity = new ApplicationIdentity (APP_TYPE);

    // The hierarchy only stores the node reference here; its children are built later, in
    // discoverChildren.
    this.nodeHierarchy = new ApplicationHierarchy( tree, this );
    this.nodeDescriber = new StructureNodeDescriber( this, "<application>\n", "</application>\n" );
    this.nodeUpdater = new NilNodeUpdater(this);
  }
  
  public static final String APP_TYPE = "APPLICATION_NODE";
  
}
