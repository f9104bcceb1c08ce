/*
 * Shared base for the portal inventory node types: it passes the tree, parent, node type and
 * context unchanged to the framework BaseNode and adds a class-level debug channel.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.node.BaseNode;

/**
 * The base node for portal nodes
 */
public class PortalBaseNode extends BaseNode {
    protected static Debug debug = Debug.getInstance(PortalBaseNode.class);


    public PortalBaseNode(InventoryTree tree, InventoryNode parent, String nodeType, InventoryNodeContext nodeData) {
        super(tree, parent, nodeType, nodeData);
    }
}
