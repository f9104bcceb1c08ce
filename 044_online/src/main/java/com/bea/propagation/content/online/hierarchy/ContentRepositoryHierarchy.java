package com.bea.propagation.content.online.hierarchy;

import com.bea.propagation.content.online.node.ContentNodeResources;
import com.bea.propagation.content.online.node.ContentTypeResources;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

/**
 * ContentRepositoryHierarchy is the hierarchy for a content repository.
 *
 * This is a list-like hierarchy and creates its children when
 * discoverChildren() is invoked.  It is possible to add children
 * after the child list has been discovered using addChild(InventoryNode).
 */
public class ContentRepositoryHierarchy extends ListNodeHierarchy {

    /*************** These fields are contained in all derived HierarchyProvider **************/

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNodeContext context = null;

    /**
     * Constructs a hierarchy with the given inventory tree, parent node, thisNode node
     * and the context.
     * @param tree the parent tree that contains the hierarchy.
     * @param parent the parent node this node is a child of. Generally this can be null for
     * root nodes.
     * @param thisNode the node that this hierarchy represents
     * @param context the context for this node
     */
    public ContentRepositoryHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode thisNode,
                            InventoryNodeContext context) {
        super(parent, thisNode);
        this.inventoryTree = tree;
        this.thisNode = thisNode;
        this.context = context;
    }

    /*************** These methods implement abstract methods defined in the root class HierarchyProvider **************/
    /**
     * Discovers the children of this node.
     * The discover populates the child list.  This method is
     * invoked on the first invocation of getChildIterator or
     * getChildArrayInfo.  After discoverChildren() is called,
     * it is possible to add additional children using addChild(InventoryNode).
     * After this nodes child has been processed, the child is
     * removed from the child list allowing the node to be
     * garbage collected.
     *
     * This method must generate the children before
     * the parent is returned
     */
    protected void discoverChildren() {
        InventoryNode node = null;

        // Cleared first so a repeated discovery rebuilds the list instead of appending to it.
        clearChildList();

        // Build node resources node top of this repository node
        InventoryNodeContext childContext = new InventoryNodeContext(context);
        // Children are added in a fixed order: node resources, type resources, global entitlement,
        // then global DA policy. Each gets its own context built from this node's context.
        node = inventoryTree.buildNode(thisNode, "CONTENT_NODE_RESOURCES",
                                       ContentNodeResources.NODE_NAME, childContext);
        // buildNode may return null. That child is then left out, and the remaining children are
        // still built.
        if (node != null) {
            addChild(node);
        }

        // Build type resources node top of this repository node
        childContext = new InventoryNodeContext(context);
        node = inventoryTree.buildNode(thisNode, "CONTENT_TYPE_RESOURCES",
                                       ContentTypeResources.NODE_NAME, childContext);
        if (node != null) {
            addChild(node);
        }

        // Build the global entitlement node
        String repoName = thisNode.getIdentity().getName();
        childContext = new InventoryNodeContext(context);
        // The global security nodes here are named after this repository, taken from this node's
        // identity. ContentServiceHierarchy builds the same node types with a null name.
        node = inventoryTree.buildNode(thisNode, "SEC_CM_GLOBAL_ENTITLEMENT_SERVICE_NODE",
                                       repoName, childContext);
        if (node != null) {
            addChild(node);
        }

        // Build the global DA policy node
        childContext = new InventoryNodeContext(context);
        node = inventoryTree.buildNode(thisNode, "SEC_CM_GLOBAL_ADMIN_POLICY_SERVICE_NODE",
                                       repoName, childContext);
        if (node != null) {
            addChild(node);
        }
    }

    /**
     * Construct a child inventory node for the child by name
     * and add to the hierarchy's child list.
     *
     * This method should be overriden by the derived class.
     *
     * This method is only called if the instance can describe
     * the child by the given name (contains the name in the list
     * returned from getChildNames()).
     *
     * @param name the name of the child to create
     * @return the InventoryNode representing the child
     */
    protected InventoryNode getMissingChild(String name) {
        // Every child is built in discoverChildren, so no name yields a missing child here.
        return (null);
    }

}
