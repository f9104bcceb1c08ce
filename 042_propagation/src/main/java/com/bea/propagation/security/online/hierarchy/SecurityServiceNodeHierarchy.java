/*
 * Builds the fixed first level of security service nodes under one node of an inventory tree. On
 * discovery it empties the child list, then asks the tree for one node per service type in a set
 * order: provider, admin role main, app-scoped role, visitor role, global role, then admin policy
 * main. A type the tree returns null for is left out, so between zero and six children result.
 */
package com.bea.propagation.security.online.hierarchy;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

public class SecurityServiceNodeHierarchy extends ListNodeHierarchy {

    /**
     * Tree that builds every child; it must be set before discoverChildren runs, since buildNode
     * is called on it directly.
     */
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;

    public SecurityServiceNodeHierarchy(
        InventoryTree inventoryTree,
        InventoryNode parentNode,
        InventoryNode thisNode)
    {
        super(parentNode, thisNode);
        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;
    }


    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;

        // Emptied first so a repeat discovery rebuilds the list rather than appending a second set
        // of service nodes.
        clearChildList();
        //Add the Provider Service Node
        type = "SEC_PROVIDER_SERVICE_NODE";
        // Built with only a type, passing null where the policy hierarchies pass a name, and
        // without a child context; a null result skips this type and the next is still tried.
        node = inventoryTree.buildNode(thisNode, type, null);
        if (node != null) {
            addChild(node);
        }
        //Add the Admin Role Main Service
        type = "SEC_ADMIN_ROLE_MAIN_SERVICE_NODE";
        node = inventoryTree.buildNode(thisNode, type, null);
        if (node != null) {
            addChild(node);
        }

        //Add the App scoped role Service Nodes
        type = "SEC_APP_SCOPED_ROLE_SERVICE_NODE";
        node = inventoryTree.buildNode(thisNode, type, null);
        if (node != null) {
            addChild(node);
        }

        //Add the visitor role Service Nodes
        type = "SEC_VISITOR_ROLE_SERVICE_NODE";
        node = inventoryTree.buildNode(thisNode, type, null);
        if (node != null) {
            addChild(node);
        }

        //Add the global role Service Nodes
        type = "SEC_GLOBAL_ROLE_SERVICE_NODE";
        node = inventoryTree.buildNode(thisNode, type, null);
        if (node != null) {
            addChild(node);
        }
        //Add the Admin Policy Main Service
        type = "SEC_ADMIN_POLICY_MAIN_SERVICE_NODE";
        node = inventoryTree.buildNode(thisNode, type, null);
        if (node != null) {
            addChild(node);
        }
    }


    /**
     * Returns null for every name, so no absent child is supplied by name lookup.
     */
    protected InventoryNode getMissingChild(String childName) {
        // Not used
        return null;
    }

}
