package com.bea.propagation.framework;

import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;

/**
 * This interface represents all update operations associated
 * with an InventoryNode.
 */
public interface InventoryNodeUpdater
{

	/**
	 * This method updates the referenced hierarchy node.
	 * @param inventoryNode a reference to the node to update
	 */
	public void setInventoryNode(InventoryNode inventoryNode);

	/**
	 * This method communicates the status of
     * whether this node type allows updates.
	 * @return true if the node allows updates
	 */
	public boolean allowsUpdates();

	/**
	 * This method determines whether a node update
	 * can be permitted against the current node,
	 * with the given resolver options.
	 * @param newNode the node intended for the new node
	 * @param options the resolver options, or null if options
     *      are not used.
     * @param flags set the NoUpdate flag to perform a soft-update check that
     *  ignores name mismatchs and immediate children contents
	 * @return the operation issues
	 */
	public InventoryOperationIssues canUpdateNode(InventoryNode newNode, ResolverElections options, int flags);

	/**
	 * This method updates the referenced hierarchy node.
     * @param newNode a reference to the new node to hold changes to persist
     * @return the node with name changes to persist, otherwise null
     * @throws InventoryOperationException if a fatal error occurs
	 */
	public InventoryNode updateNode(InventoryNode newNode) throws InventoryOperationException;

	/**
	 * This method determines whether a node child can be added
     * to the current node.
     *
	 * @param newChild the new child node to add
     * @param options the resolver options used to determine the action
     * @param flags any additional over-ride flags
	 * @return the operation issues
	 */
	public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections options, int flags);

	/**
	 * This method adds a child node to
     * the current node.
	 * @param newChild the new child node to add
	 * @return the node with name changes to persist, otherwise null
	 * @throws InventoryOperationException if a fatal error occurs
	 */
	public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException;

    /**
     * This method determines whether a node child can be safely removed
     * from the current node.
     * This method may or may not be implemented by plugins, depending
     * on whether they support removing individual child nodes from the
     * current node.
     *
     * @param oldChild the old child node to remove
     * @param options the resolver options used to determine the action
     * @param flags any additional over-ride flags
     * @return the operation issues
     */
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections options, int flags);

    /**
	 * This method deletes a child from
     * the current node.
     * When this method is called, it should result in the
     * associated child no longer being found in the ChildrenList
     * of the current node.
     * @param oldChild the child node to remove
	 * @throws InventoryOperationException if a fatal error occurs
	 */
	public void deleteChild(InventoryNode oldChild) throws InventoryOperationException;

    /**
     * This method determines whether a node can safely remove all its children
     * from itself.
     *
     * @param options the resolver options used to determine the action
     * @param flags any additional over-ride flags
     * @return the operation issues
     */
    public InventoryOperationIssues canDeleteAllChildren(ResolverElections options, int flags);

    /**
	 * This method deletes all children of the current node.
	 * @throws InventoryOperationException if a fatal error occurs
	 */
	public void deleteAllChildren() throws InventoryOperationException;

   /**
    * Verifies a manual change to the node indicated by the
    * election item.
    * @param elementItem the item to synch
    * @return true if the verification succeeded, otherwise false
    *      and the item's manual verification issues attribute should
    *      be updated
     */
    public boolean verifyManualChange(ResolverElectionItem elementItem);

    /**
     * This method prepares this node for an edit due to its
     * first descendent being affected in some manner.
     * This method is a notification mechanism for such nodes to prepare
     * for any pending changes that would happen in subsequent calls to child nodes.
     *
     * @param firstDescendent the descendent under this node to prepare for
     */
    public void preUpdateFirstDescendent(InventoryTaxonomy firstDescendent);

    /**
     * This method finalizes the preparation of this node after
     * any of its children have been edited.
     *
     * @param lastDescendent the last descendent to prepare for
     * @see #preUpdateFirstDescendent
     */
    public void postUpdateLastDescendent(InventoryTaxonomy lastDescendent);
}
