package com.bea.propagation.framework.tool.resolver;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryTreeWalker;

/**
 * If we update many leaves, we should post update each leaf so that
 * the updates notify each ancestor. There is a chance the tree structure is updated
 * and the last child stored in the least common ancestor changed, leading to an inconsistent
 * view of the tree.
 */
public class PostUpdateWalker extends InventoryTreeWalker {


    /**
     * Nothing to do before the children are visited
     *
     * @param node
     * @param currentDepth
     * @return 0 always
     */
    protected int handleNode(InventoryNode node, int currentDepth) {
        // Returns the same value as postHandleNode. All the work is done after the children.
        return PI_CONTINUE_PROCESSING;
    }


    /**
     * Post update the node
     *
     * @param node         (node)
     * @param currentDepth
     * @return 0
     */
    protected int postHandleNode(InventoryNode node, int currentDepth) {

        // Because this runs after the children, every descendant has already been post-updated
        // when an ancestor is.
        InventoryNodeUpdater updater = node.getUpdater();
        // post update the node to be sure everything is consistent
        updater.postUpdateLastDescendent(null);
        return PI_CONTINUE_PROCESSING;
    }

}
