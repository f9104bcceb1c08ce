package com.bea.propagation.framework;

import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * This interface represents all rules associated
 * with an InventoryNode.
 * <br>
 * NOTE: when navigating these relationships
 * including dependencies and dependents, you should
 * not make function calls without first checking
 * isVisible() so that you can gracefully handle
 * associated artifacts.
 */
public interface InventoryNodeRules
{
	/**
	 * Initializes this plugin to the current node.
	 * @param node the associated InventoryNode
	 */
	public void initialize(InventoryNode node);

	/**
	 * This method determines if any dependencies
	 * exist.
	 * @return the count of dependencies
	 */
	public int getDependencyCount();

	/**
	 * This method provides direct access to
     * node relationship list.
     * <p>
     * If you are going access a /.* dynamic * /
     * collection, consider using the fail-fast
     * iterator.
	 * @return the list of dependency relationships.
     *         this method will not return null.
	 */
	public InventoryNodeRelationshipList getDependencies();

	/**
	 * This method adds a dependency.
	 * @param relationship the relationship to add
     * @return true if the dependency was added, false
     *  if the dependency already existed
	 */
	public boolean addDependency(InventoryNodeRelationship relationship);

	/**
	 * This method adds a dependency or associated
     * dependent.
     * This routine will exclusively lock the
     * specified nodes relationship list if necessary
     * and will notify any updates via the InventorTree
     * node notification event system. However, you must
     * already have an exclusive lock on this
     * node in order to update the dependencies.
     * It is possible for a dependency to exist on
     * both sides or not on one side, so this method
     * takes the least risk approach with 2 separate
     * locked method calls checking to see if the
     * add change is needed.
     * <br>
     * IMPORTANT: When this function is called initially,
     * the notifyOppositeNode parameter must be true.
	 * @param relationship the relationship to add
     * @param notifyOppositeNode set true if the method should
     *        notify the opposite node's relationship set
     * @return true if the relationship was added, false if
     *  the relationship already existed
	 */
	public boolean addDependency(InventoryNodeRelationship relationship, boolean notifyOppositeNode);

	/**
	 * This method unregisters all dependencies for
     * this node and any opposing dependents.
     * This method will notify the oppsite node's
     * dependent lists via the notification event
     * system, as needed.
     * At the end of this call, there should not be
     * any relationships between any other node
     * and this node.
     * @param notifyOppositeNode set true if the method should
     *        notify the opposite node's relationship set
	 */
	public void unregisterDependencies(boolean notifyOppositeNode);

	/**
	 * This method determines if any taxonomy relationships
	 * exist coming from other taxonomy nodes to this node.
	 * @return the number of dependents.
	 */
	public int getDependentCount();

	/**
	 * This method accesses all taxonomy dependent
	 * relationships.
     * <p>
     * If you are going access a /.* dynamic * /
     * collection, consider using the fail-fast
     * iterator.
	 * @return a list of relationships.
     *         this method will not return null.
	 */
	public InventoryNodeRelationshipList getDependents();
    
    /**
     * This method sets the dependent list when serializing.
     * WARNING: this call does NOT verify that the dependents
     * have corresponding dependency entries.
     * <p>
     * If you are going access a /.* dynamic * /
     * collection, consider using the fail-fast
     * iterator.
     * @param relationships the relationship list
     */
    public void setDependents(InventoryNodeRelationshipList relationships);

    /**
     * This method adds a dependent node
     * <p>WARNING: It is unclear whether the use of this method
     * requires you to hold exclusive access the given
     * InventoryNodeRelationship or not. We are pretty sure it
     * does not require you to hold an exclusive lock. If your
     * code does hold an exclusive lock, then you should 
     * <b>NOT</b> add a dependent using this method, since this
     * method will already 'cross the trees' and an invocation
     * there to correct may end up holding 2 node locks and also 
     * incur an extra notification.
     * <p>
     * However, adding a dependent does require the parameter
     * is not sharing any common taxonomy or relationship instances.
     * @param relationship the relationship to add
     * @return true if the dependent was added, false if
     *  the relationship already existed
     */
    public boolean addDependent(InventoryNodeRelationship relationship);

    /**
     * This method adds a dependent node
     * <p>WARNING: The use of this method - and passing
     * actual instances from the proposed dependents of direct
     * object relationships - can be dangerous since it exclusively
     * locks the node as a silent result. You must not
     * hold an exclusion lock on another node when calling this method.
     * You should unset the notifyOppositeNode to avoid the
     * reentrant relationship collection update, but ensure your
     * code has a corresponding addDependency(... , true)
     * call in the proposed dependent's node.
     * <p>
     * <p>Also, this method requires the parameter
     * is not sharing any common taxonomy or relationship instances.
     * @param relationship the relationship to add
     * @param notifyOppositeNode set true if the method should
     *        notify the opposite node's relationship set
     * @return true if the dependent was added, false if
     *  the relationship already existed
     */
    public boolean addDependent(InventoryNodeRelationship relationship, boolean notifyOppositeNode);
    
	/**
	 * This method removes an inbound dependent.
	 * @param taxonomy the dependent node reference
	 */
	public void removeDependent(InventoryTaxonomy taxonomy);

	/**
	 * This method prepares the election item reasons and the attachment to
     * the item's associated tree.
    @param singleElement the item to prepare
	*/
	public void prepareElectionItem(ResolverElectionItem singleElement);

	/**
	 * This method generates a relationship as a result of a 
	 * comparison between relationships defined in the old and new trees.
	 * @param oldTree the old inventory tree
	 * @param newTree the new inventory tree
        @param description this is where differences should be appended to via description.addFieldDifference(...)
	 */
	public void getChangeRelationships(InventoryTree oldTree, InventoryTree newTree, InventoryChangeDescription description);
	
	/**
	 * This method determines if a taxonomy node is generally
     * understood to be a scoping root for exporting user tree
     * subsets in an application.
     * <p>
     * For example, it may return true for an Enterprise Application
     * node. It may return true or false depending on the
     * context of the requested item for nodes like a
     * Web Application.
	 * @return true if this node is a logical starting
     *         point for an export.
	 */
	public boolean isCandidateExportScopingRoot();
    
	/**
	 * This method determines if a taxonomy node is generally
     * understood to be a scoping root for importing user tree
     * subsets in an application.
     * <p>
     * For example, it may return true for an Enterprise Application
     * node. It may return true or false depending on the
     * context of the requested item for nodes like a
     * Web Application.
	 * @return true if this node is a logical starting
     *         point for an import like manifest view.
	 */
	public boolean isCandidateImportScopingRoot();

	/**
	 * This method accesses the policy currently assigned to this node.
	 * @return the policy currently assigned to this node,
     * null if no policy is explicitly assigned
	 */
	public InventoryNodePolicy getNodePolicy();
	
	/**
	 * This method sets the policy currently assigned to this node.
     * The new policy will replace any existing policy.
	 * @param policy the new policy to assign
	 */
	public void setNodePolicy(InventoryNodePolicy policy);

	/**
	 * This method clears the explicit policy currently assigned to this node.
	 * @param clearResolverParameters this signals the associated xtf resolver policy
     * substitution variable should also be removed from this user's list of
     * resolver policy variables.
	 */
	public void clearNodePolicy(boolean clearResolverParameters);
}
