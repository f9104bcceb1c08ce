package com.bea.propagation.framework;

import com.bea.p13n.pagination.PagedResult;

/**
 * A collection of methods related to the children in an object.
 * This is a mixed bunch. The ones with pending child indicate whether not operations
 * that will be applied to the server are present not. This would be useful for looking for
 * the path to true in a particular subtree.
 */
public interface InventoryNodeHierarchy {
    /**
     * Should agree with getParent(), which returns null only for the root node.
     */
    public boolean isRoot();
    /**
     * Gets the parent of this inventory node.
     * @return The parent of the inventory node. If the inventory node is the root node, null
     * is returned.
     */
    public InventoryNode getParent();

    /**
     * Tells whether children are possible at all, which is distinct from getChildCount() being
     * zero.
     */
    public boolean canHaveChildren();
    /**
     * Gets the number of children currently associated with this inventory node.
     * @return The number of child nodes.
     */
    public int getChildCount();
    /**
     * Gets the children nodes.
     * @return The collection of nodes. If there are no children this returns null.
     */
    public PagedResult<InventoryNode> getChildrenNodes();

    /**
     * Find the inventory node associated with the supplied name.
     * @param name The name of the node to seek.
     * @return The associated node. A null is return if the node cannot be found.
     */
    public InventoryNode getChild(String name);

    /**
     * Changes the set that getChildCount() and getChild(String) report on.
     */
    public void addChild(InventoryNode node);

    public void deleteChild(InventoryNode node);

    /**
     * This is used to refresh the children ONLY. Each InventoryNodeOwner is used to refresh
     * themselves which is why we don't spend any resources here. If the server object
     * has changed it we should be supplied new object or it should be initialized.
     * If the underlying server object is not found or no longer needed, the collection is
     * simply made empty.
     */
    public void refresh();
    /**
     * This is used to clean up memory/resources occupied by the InventoryNode.
     */
    public void release();
    /**
     * Indicates whether or not this inventory object is a parent of another
     * inventory object.
     * @param node The other node we might be the parent of.
     * @param direct If true the other object is directly a child of this one. Otherwise, we do
     * a deep search for a child with this node.
     * @return True if this one is an ancestor of the supplied node.
     */
    public boolean isParent(InventoryNode node, boolean direct);
    /**
     * Indicates whether or not this inventory object is a child of another
     * inventory object.
     * @param node The other node we might be a child of.
     * @param direct If true the other object is directly a parent of this one. Otherwise, we do
     * a deep search for this node in the children.
     * @return True if this one is a child of the supplied node.
     */
    public boolean isChild(InventoryNode node, boolean direct);
}
