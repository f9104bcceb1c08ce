/*
 * Node helpers used by the tools: deciding whether a node is shown as a folder, and a disabled
 * copy of a node that the caller may not use.
 */
package com.bea.content.federated.internal;

import com.bea.content.Node;
import com.bea.content.federated.internal.delegate.NodeLogic;

/**
 * Helpers about nodes for the tools.
 */
public class NodeManagerHelper {

    private NodeManagerHelper() {
    }

    /**
     * Tells whether the tools show the node as a folder: a hierarchy node, or a node whose
     * object class is a folder type.
     */
    public static boolean isFolder(Node node) {
        if (node == null) {
            return false;
        }
        // A hierarchy node counts as a folder whatever its object class.
        if (node.getType() == NodeLogic.HIERARCHY) {
            return true;
        }
        return node.getObjectClass() != null && TypeManagerHelper.isFolder(node.getObjectClass());
    }

    /**
     * A node the caller may not use but that is listed (disabled) because nodes below it may
     * be used.
     */
    public static class DisabledDANode extends Node {

        private static final long serialVersionUID = 1L;

        public DisabledDANode(Node node) {
            // Copies the node's dates, authors, children flag, ids, path and type; the two null
            // arguments leave those parts of the copy empty.
            super(node.getCreatedDate(), node.getCreatedBy(), node.hasChildren(), node.getId(), node.getModifiedBy(),
                  node.getModifiedDate(), null, node.getParentId(), node.getPath(), null, node.getType());
            setObjectClassId(node.getObjectClassId());
            // Keeps the type id but marks the object class as not configured.
            setObjectClassConfigured(false);
        }
    }
}
