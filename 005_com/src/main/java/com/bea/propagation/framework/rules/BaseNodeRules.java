package com.bea.propagation.framework.rules;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodePolicy;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

import java.util.Iterator;

abstract public class BaseNodeRules implements InventoryNodeRules
{
	protected static Debug debug = Debug.getInstance (BaseNodeRules.class);

	/**
	 * This is null until initialize runs, and every instance method reads it, so initialize must
	 * be called first.
	 */
	protected InventoryNode thisNode = null;

	private static final String KEY_DEPENDENCY_LIST = "KEY_DEPENDENCY_LIST";
	/**
	 * The two keys must differ so that the dependency and dependent lists are kept as separate
	 * private entries.
	 */
	private static final String KEY_DEPENDENT_LIST = "KEY_DEPENDENT_LIST ";


	/**
	 * Binds these rules to the node they operate on.
	 *
	 * @param theNode the node these rules belong to
	 */
	@Override
	public void initialize (InventoryNode theNode)
	{
		thisNode = theNode;
	}


	/**
	 * This method finds all the dependencies of the node it is a member of.
	 * It should be overridden with proper logic in the subclass.
	 *
	 * @return a list of dependencies of this node, or the empty list
	 */

	abstract protected InventoryNodeRelationshipList discoverDependencies();



	/**
	 * Finds all the dependencies of this node and reports the count.
	 *
	 * @return the number of nodes that this node depends on, or zero if the
	 *     node does not depend on anything.
	 */

	@Override
	public int getDependencyCount ()
	{
        // Counting goes through getDependencies, so it can trigger discovery and
        // cross-registration with other nodes.
        return getDependencies().size();
	}


	/**
	 * Finds all the dependencies of this node and reports them.
	 *
	 * @return the list of dependencies of this node.
	 */

	@Override
	public InventoryNodeRelationshipList getDependencies ()
	{
		// Ask the node for recently discovered dependencies.  Because the
		// context store is embedded in the tree which is passed to rules, this
		// caching is valid only for a tree level operation.

		InventoryNodeContext context = thisNode.getInventoryContext();

		// either read the dependency list, or build it.

		if (haveDependencyListInContext () == false)
		{
			// build the dependency list, since it is not currently in context.

            InventoryNodeRelationshipList relationships = discoverDependencies ();

	        // A null result is logged and nothing is stored, so getDependencyListFromContext below
	        // creates and stores an empty list. Later calls then find a stored list and do not
	        // call discoverDependencies again within this context. A non-null result is stored
	        // before cross-registration. A call that comes back into getDependencies through
	        // another node's addDependent then finds the list instead of discovering it a second
	        // time.
	        if (relationships == null)
	        {
		        InventoryLogger.warning ("discoverDependenciesNull", InventoryLogger.BUNDLE_NAME, this.getClass ().getName ());
	        }
	        else
	        {
				// record the list in the context so it will be found the next time we are
				// asked a question about this node's dependencies.

				setDependencyListInContext (relationships);

				// every dependency must have a dependent registered back to us, regardless
				// of whether scoping is enforced.

				crossRegisterDependencies (thisNode, relationships);
			}
		}

		// the list is now known to be in the private context.  Send it back out.

		return getDependencyListFromContext ();
	}


	/**
	 * If the dependency list was pre-built, use this method to add to it.
	 */

	@Override
	public boolean addDependency (InventoryNodeRelationship relationship)
	{
		return addDependency (relationship, true);
	}


	/**
	 * If the dependency list was pre-built, use this method to add to it.
	 */

	@Override
	public boolean addDependency (InventoryNodeRelationship relationship, boolean crossRegister)
	{
		// Fetching the list first may run discovery and its cross-registration before the new
		// relationship is checked.
		InventoryNodeRelationshipList dependencyList = getDependencies ();

		// The contains check makes a repeated add of an equal relationship return false without
		// touching the list. It also ends the exchange when two nodes register with each other.
		if (dependencyList.contains (relationship))
		{
			// exists.  return.
			return false;
		}


		// add the new thing.

		if (debug.ON) debug.out ("node: " + thisNode.getIdentity ().getTaxonomy () + " adding dependency: " + relationship.getMasterTaxonomy ());
		dependencyList.add (relationship);
		// The list is put back after adding so that the context entry refers to the updated list.
		setDependencyListInContext (dependencyList);

		// The relationship is already in the list at this point. If cross-registration leads back
		// here, the contains check above finds it.
		if (crossRegister)
		{
			// every dependency must have a dependent registered back to us, regardless
			// of whether scoping is enforced.

			crossRegisterDependency (thisNode, relationship);
		}


		return true;
	}	// end addDependency



	/**
	 * Deregister this node with all of its dependencies.
	 *
	 * @param recursive true if the node's children should also unregister dependencies, false otherwise.
	 */

	@Override
	public void unregisterDependencies (boolean recursive)
	{
		// At the end only this node's dependency list is dropped from the context. Its dependent
		// list, and other nodes' dependency lists that name this node, are left as they are.
		InventoryTaxonomy thisTaxonomy = thisNode.getIdentity ().getTaxonomy ();
		InventoryTree tree = thisNode.getInventoryTree ();

		// we may be re-using our tree cursor hint a lot in this method, so by managing it
		// manually, we can find a dep, and update a dependency or dependent list in another
		// node, and continue without having to start the search over every time.

		InventoryNode lastDependencyNode = null;

		// for each of our dependencies, remove ourselves from their dependent list.

		InventoryNodeRelationshipList dependencyList = getDependencies ();
		Iterator<InventoryNodeRelationship> iter = dependencyList.iterator ();
		while (iter.hasNext ())
		{
			InventoryNodeRelationship relationship = iter.next ();

			InventoryTaxonomy dependencyTaxonomy = relationship.getMasterTaxonomy ();
			// The last found node is passed as a starting hint. It starts as null and moves only
			// on a successful find, so a missing dependency leaves it unchanged.
			InventoryNode dependencyNode = tree.find (dependencyTaxonomy, lastDependencyNode);

			if (dependencyNode == null)
			{
				// the dependencyNode no longer exists.  ignore.
				continue;
			}

			// get the rules engine out of that node.  Use it to remove this node from
			// its dependent list.

			InventoryNodeRules rules = dependencyNode.getRules ();
			// The dependency node drops this node from its dependents by taxonomy, not by
			// relationship.
			rules.removeDependent (thisTaxonomy);

			// don't start searching the tree from the top for each dependency.  Use the
			// dependency we just found as our hint.

			lastDependencyNode = dependencyNode;
		}


		// if recursive, deregister each child.

		if (recursive)
		{
			// Each child unregisters with true, so the whole subtree below this node is covered.
			InventoryNodeHierarchy hierarchy = thisNode.getHierarchy ();
			PagedResult<InventoryNode> pages = hierarchy.getChildrenNodes ();

			while (pages.hasNextPage ())
			{
				Iterator<InventoryNode> page = pages.nextPage ();
				while (page.hasNext ())
				{
					InventoryNode child = page.next ();
					InventoryNodeRules childRules = child.getRules ();
					childRules.unregisterDependencies (true);
				}
			}
			pages.close ();
		}

		// clean up context

		removeDependencyListFromContext ();
	}	// unregisterDependencies



    /**
     * Register the dependent node with each of its dependencies.
     *
     * @param dependentNode the node that depends on the masters of the relationships.
     *
     * @param relationships the list of relationships that should be cross registered.
     *
     * @return true if at least one registration succeeded, false otherwise.
     */

    protected static boolean crossRegisterDependencies (InventoryNode dependentNode, InventoryNodeRelationshipList relationships)
    {
        boolean retval = false;

        if (relationships != null)
        {
	        // for each dep, go to that dep and register the dependent back with it.
            for (int i = 0; i < relationships.size (); i++)
			{
                InventoryNodeRelationship relationship = relationships.get(i);
                // Every relationship is attempted even after one succeeds. Writing this as a
                // short-circuiting or would skip the later registrations.
                if (crossRegisterDependency(dependentNode, relationship))
                    retval = true;
			}
		}

        return retval;
    }



    /**
     * Register the dependent node with one of its dependencies.
     *
     * @param dependentNode the node that depends on the master of the relationship.
	 *
     * @param relationship the relationship that should be registered to the other node.
	 *
     * @return true if the dependency was found and registered, false otherwise.
     */

    protected static boolean crossRegisterDependency (InventoryNode dependentNode, InventoryNodeRelationship relationship)
    {
        InventoryTree tree = dependentNode.getInventoryTree();

        // get the dependency.
        InventoryNode dependencyNode = tree.find(relationship.getMasterTaxonomy());
        // A master missing from the tree is not registered, but the relationship stays in the
        // caller's dependency list.
        if (dependencyNode == null)
            return false;  // see if it exists. If it doesn't ditch this attempt.

        // there is a dep. go to it, and tell it about the dependent.
        if (debug.ON) debug.out ("node: " + dependentNode.getIdentity ().getTaxonomy () + " adding self as dependent to: " + relationship.getMasterTaxonomy ());

        InventoryNodeRules rules = dependencyNode.getRules();

        // The false flag keeps the master node from registering back with this node. Without it,
        // each node's addDependent and addDependency would call back into the other for every
        // relationship.
        rules.addDependent(relationship, false);

        return true;
    }  // end crossRegisterDependency



	/**
	 * Get dependent relationships.  This method is called from within getDependents.
	 * The default returns the dependent list held in the private context.
	 *
	 * @return a list of dependent relationships, never null.
	 */
	protected InventoryNodeRelationshipList discoverDependents ()
	{

		// Reading through getDependentListFromContext stores an empty list when none exists. The
		// first getDependents call therefore leaves a stored list behind even for a node with no
		// dependents.
		return getDependentListFromContext ();
	}



	/**
	 * Finds all the dependents of this node and reports the count.
	 *
	 * @return the number of nodes that depend on this node, or zero if nothing depends on this node.
	 */

	@Override
	public int getDependentCount ()
	{
		// Counting goes through getDependents, so it can trigger cross-registration with other
		// nodes.
		return getDependents().size();
	}



	/**
	 * Finds all the dependents of this node and reports them.
	 *
	 * @return a list of relationships to nodes which depend on this node.
	 */

	@Override
	public InventoryNodeRelationshipList getDependents ()
	{
		// Ask the node for dependents.  Because the context store is embedded
		// in the tree which is passed to rules, this caching is valid only for a
		// tree level operation.

		InventoryNodeContext context = thisNode.getInventoryContext();

		// Either build the dependents list, or read it.

		if (haveDependentListInContext () == false)
		{
			// build the dependent list, since it is not currently in the store.

			if (debug.ON) debug.out ("node: " + thisNode.getIdentity ().getTaxonomy () + " discovering dependents.");

			InventoryNodeRelationshipList relationships = discoverDependents ();

			// The list is stored before cross-registration on purpose. Registering with a
			// dependent calls that node's addDependency, which can reach getDependents on this
			// node again. Finding the list already stored stops a second discovery, and the
			// contains check in addDependent stops a duplicate entry.
			setDependentListInContext (relationships);

			// every dependent must have a dependency registered back to us, regardless
			// of whether scoping is enforced.

			crossRegisterDependents (thisNode, relationships);
		}

		return getDependentListFromContext ();

	}


	/**
	 * Set the dependent list.  This is for callers who already know a good relationship list.
	 *
	 * @param dependents the dependents list.
	 */

	@Override
	public void setDependents (InventoryNodeRelationshipList dependents)
	{
		// dependents must not be null, since crossRegisterDependents reads its size.
		setDependentListInContext (dependents);
		crossRegisterDependents (thisNode, dependents);
	}


	/**
	 * Add a dependent.
	 */

	@Override
	public boolean addDependent (InventoryNodeRelationship relationship)
	{
		return addDependent (relationship, true);
	}


	/**
	 * Add a dependent, optionally registering this node as a dependency with the dependent node.
	 */

	@Override
	public boolean addDependent (InventoryNodeRelationship relationship, boolean crossRegister)
	{
		// Fetching the list first may run discovery and its cross-registration before the new
		// relationship is checked.
		InventoryNodeRelationshipList dependentList = getDependents ();

		if (dependentList.contains (relationship))
		{
			// exists.  return.
			return false;
		}


		// add the new thing.

		if (debug.ON) debug.out ("node: " + thisNode.getIdentity ().getTaxonomy () + " adding dependent: " + relationship.getSlaveTaxonomy ());
		dependentList.add (relationship);
		// The list is put back after adding so that the context entry refers to the updated list.
		setDependentListInContext (dependentList);


		if (crossRegister)
		{
            crossRegisterDependent(thisNode, relationship);
		}

		return true;
	}



	/**
	 * Remove a dependent by its taxonomy.
	 */

	@Override
	public void removeDependent (InventoryTaxonomy oldDependent)
	{
		// first grab the dependent list.

		InventoryNodeRelationshipList dependentList = getDependents ();

		// then if the dep exists, remove it.

		if (dependentList.containsTaxonomy (oldDependent, false , true) == false)
		{
			// dependent not in list.  Work done.
			return;
		}


		// remove the thing.

		dependentList.removeTaxonomy (oldDependent, false, true);
	}


    /**
     * Register the dependency node with each of its dependents.
     *
     * @param dependencyNode the node that the slaves of the relationships depend on.
     *
     * @param relationships the list of relationships to dependent nodes.
     *
     * @return true if at least one registration succeeded, false otherwise.
     */

    protected static boolean crossRegisterDependents (
        InventoryNode dependencyNode,
        InventoryNodeRelationshipList relationships)
    {
        boolean retval = false;


        // relationships must not be null here, unlike in crossRegisterDependencies. setDependents
        // and getDependents therefore need a non-null list.
        for (int i = 0; i < relationships.size (); i++)
        {
            InventoryNodeRelationship relationship = relationships.get (i);
            if (crossRegisterDependent (dependencyNode, relationship))
                retval = true;
        }

	    return retval;
    }


    /**
     * Register the dependency node with one of its dependents.
     *
     * @param dependencyNode the node that the slave of the relationship depends on.
     *
     * @param relationship the relationship to the dependent node.
     *
     * @return true if the dependent was found and registered, false otherwise.
     */

    protected static boolean crossRegisterDependent (InventoryNode dependencyNode, InventoryNodeRelationship relationship)
    {
		// get the dependent
        InventoryTree tree = dependencyNode.getInventoryTree();
        InventoryNode dependentNode = tree.find(relationship.getSlaveTaxonomy());
        // A slave missing from the tree is not registered, but the relationship stays in the
        // caller's dependent list.
        if (dependentNode == null)
            return false;  // see if it exists. If it doesn't ditch this attempt.

        // there is a dependent.    go to it, and tell it about the dependency.

        InventoryNodeRules rules = dependentNode.getRules();

        // False for the same reason as in crossRegisterDependency: the dependent node must not
        // call back into this node's addDependent.
        rules.addDependency(relationship, false);

        return true;
    }  // end crossRegisterDependent



	/**
	 * Default action is to do nothing.
	 *
	 * @param proposedChange the item that should be modified with knowledge of what this node needs someone else to do.
	 */

	@Override
	public void prepareElectionItem (ResolverElectionItem proposedChange)
	{
	}



	/**
	 * Set the first pass of a change according to its operation.
	 *
	 * @param proposedChange the change whose pass should be set.
	 * @param addPass the pass to use if it is an ADD operation.
	 * @param updatePass the pass to use if it is an UPDATE operation.
	 * @param deletePass the pass to use if it is a DELETE operation.
	 */

	protected static void setPassForChange (ResolverElectionItem proposedChange, int addPass, int updatePass, int deletePass)
	{
		String op = proposedChange.getOperation ();


		// op must not be null. An operation other than these three leaves the first pass
		// unchanged.
		if (op.equals ("OPERATION_ADD"))
		{
			proposedChange.setFirstPass (addPass);
		}

		else if (op.equals ("OPERATION_UPDATE"))
		{
			proposedChange.setFirstPass (updatePass);
		}

		else if (op.equals ("OPERATION_DELETE"))
		{
			proposedChange.setFirstPass (deletePass);
		}
	}


	/**
	 * Find the change that is occurring at this node and make sure a matching
	 * change happens at its related nodes too.
	 *
	 * @param sourceTree the source tree.
	 * @param destinationTree the destination tree.
	 * @param changeList the change description being built.
	 */

	@Override
	public void getChangeRelationships (InventoryTree sourceTree, InventoryTree destinationTree, InventoryChangeDescription changeList)
	{
		InventoryTaxonomy thisTaxonomy = thisNode.getIdentity ().getTaxonomy ();
		String thisTaxonomyStr = thisNode.getIdentity ().getTaxonomy ().toString ();


		ResolverElectionItem proposedChange = changeList.getProposedChange ();
		// Without a proposed change there is no accept decision to propagate to related nodes.
		if (proposedChange == null)
		{
			if (debug.ON) InventoryLogger.debug ("BaseNodeRules.getChangeRelationships() no proposed change to process.");
			return;
		}


		ResolverElectionItem thisChange = changeList.getElectionItem (thisTaxonomy);

		if (thisChange == null)
		{
			if (debug.ON) InventoryLogger.debug ("BaseNodeRules.getChangeRelationships() no change to process.");
			return;
		}

		InventoryLogger.debug ("BaseNodeRules.getChangeRelationships() enter for node: " + thisTaxonomyStr + " operation: " + thisChange.getOperation () + " make accept: " + proposedChange.isAccepted ());

		// An impossible item at this node makes the whole change list impossible before any
		// related node is touched.
		if (thisChange.isImpossible ())
		{
			if (debug.ON) InventoryLogger.debug ("     BaseNodeRules.getChangeRelationships() the change is impossible, don't proceed.");

			changeList.markImpossible (thisTaxonomy);
			return;
		}

		// The branch is chosen by this node's own operation, but the direction comes from whether
		// the proposed change is accepted. An accepted ADD and a rejected DELETE both leave the
		// node in place, so both call ensureAdd. An accepted DELETE and a rejected ADD both take
		// it away, so both call ensureDelete. UPDATE goes to ensureUpdate or ensureNotUpdate,
		// which do nothing here. Any other operation does nothing.
		if (thisChange.getOperation ().equals ("OPERATION_ADD"))
		{
			if (proposedChange.isAccepted ())
			{
				ensureAdd (sourceTree, destinationTree, changeList, thisTaxonomy, proposedChange);
			}
			else
			{
				ensureDelete (sourceTree, destinationTree, changeList, thisTaxonomy, proposedChange);
			}
		}

		else if (thisChange.getOperation ().equals ("OPERATION_DELETE"))
		{
			if (proposedChange.isAccepted ())
			{
				ensureDelete (sourceTree, destinationTree, changeList, thisTaxonomy, proposedChange);
			}
			else
			{
				ensureAdd (sourceTree, destinationTree, changeList, thisTaxonomy, proposedChange);
			}
		}

		else if (thisChange.getOperation ().equals ("OPERATION_UPDATE"))
		{
			if (proposedChange.isAccepted ())
			{
				ensureUpdate (sourceTree, destinationTree, changeList, thisTaxonomy, proposedChange);
			}
			else
			{
				ensureNotUpdate (sourceTree, destinationTree, changeList, thisTaxonomy, proposedChange);
			}
		}
	}		// end getChangeRelationships




	/**
	 * Ensure that the node at changeTaxonomy, its parent, and each of its non-weak
	 * dependencies exist after the change is applied.
	 *
	 * @param sourceTree the source tree.
	 * @param destinationTree the destination tree.
	 * @param changeList the change description being built.
	 *
	 * @param changeTaxonomy the taxonomy of the node that is being added.
	 * @param proposedChange the change that we really want to end as.
	 */

	protected void ensureAdd (
	    InventoryTree sourceTree,
	    InventoryTree destinationTree,
	    InventoryChangeDescription changeList,
	    InventoryTaxonomy changeTaxonomy,
	    ResolverElectionItem proposedChange)
	{
		InventoryLogger.debug ("     BaseNodeRules: ensuring ADD for dependency: " + changeTaxonomy);

		// make sure the node itself has an ADD happen to it

        ensureAdd_logic (
            sourceTree, destinationTree, changeList, changeTaxonomy, changeTaxonomy,
            proposedChange
        );

	    // Only the direct parent is ensured here. The impossibility check comes after both the
	    // node and its parent, so the parent is still processed when the node itself was just
	    // marked impossible.
	    InventoryTaxonomy parentTax = changeTaxonomy.getParent ();
        ensureAdd_logic (
            sourceTree, destinationTree, changeList, parentTax, changeTaxonomy,
            proposedChange
        );

		// halt processing if the state of change no longer permits processing

        if (changeList.isImpossible ())
		{
			InventoryLogger.warning ("     BaseNodeRules: the set of changes has been marked impossible at this node: " + parentTax);
		    return;
		}

		// look at the dependency list, processing each dependency

		InventoryNodeRelationshipList dependenciesList = getDependencies ();

		// The dependencies walked are always this node's, whatever changeTaxonomy is. Callers
		// therefore pass this node's taxonomy, as getChangeRelationships does.
		PagedResult<InventoryNodeRelationship> pages = dependenciesList.getRelationshipsPaged ();

		InventoryLogger.debug ("     BaseNodeRules: ensureAdd has found: " + pages.getTotalItemCount() + " dependencies for taxonomy: " + changeTaxonomy);
		while (pages.hasNextPage ())
		{
			Iterator<InventoryNodeRelationship> childPage = pages.nextPage ();
			while (childPage.hasNext ())
			{
				InventoryNodeRelationship relationship = childPage.next ();
                // Weak dependencies are not forced to exist.
                if (relationship.containsModifier("TYPE_MODIFIER_WEAK"))
                {
                    // weak relationships do not need to be added.
                    continue;
                }
				// The node required here is the master taxonomy of each dependency, whereas
				// ensureDelete follows the slave taxonomy of each dependent.
				InventoryTaxonomy depTax = relationship.getMasterTaxonomy ();

				InventoryLogger.debug ("     BaseNodeRules: ensureAdd ensuring that dependency: " + depTax + " exists on behalf of " + changeTaxonomy);
				ensureAdd_logic (
					sourceTree, destinationTree, changeList, depTax, changeTaxonomy,
					proposedChange
				);

				// halt processing if the state of change no longer permits processing
		
				if (changeList.isImpossible ())
				{
					InventoryLogger.warning ("     BaseNodeRules: the set of changes has been marked impossible at this node: " + depTax);
					// The pages are closed before this early return as well as after the loop.
					pages.close ();
				    return;
				}	// end if there are no more possible steps
			}
		}
		pages.close ();

	}	// end ensureAdd



	/**
	 * Make sure the node at changeTaxonomy will exist after the change is applied.
	 * If the node already has an election item, that item is adjusted; otherwise a new
	 * implied item is created depending on where the node is found.
	 *
	 * @param sourceTree the source tree.
	 * @param destinationTree the destination tree.
	 * @param changeList the change description being built.
	 *
	 * @param changeTaxonomy the taxonomy of the node which needs to exist so that the operation
	 *		on the triggering node can proceed.
	 *
	 * @param triggeringTaxonomy the taxonomy of the node on whose behalf this change is made.
	 *
     * @param proposedChange the change that we really want to end as.
	 */

	protected void ensureAdd_logic (
	    InventoryTree sourceTree,
	    InventoryTree destinationTree,
	    InventoryChangeDescription changeList,
	    InventoryTaxonomy changeTaxonomy,
	    InventoryTaxonomy triggeringTaxonomy,
	    ResolverElectionItem proposedChange)
	{
		// Find the node's change, if any.

		ResolverElectionItem depItem = changeList.getElectionItem (changeTaxonomy);

		InventoryLogger.debug ("     BaseNodeRules: ensuring this node is added: " + changeTaxonomy);
		// With no existing item, the action depends on where the node is found. In neither tree,
		// it becomes an out-of-scope ADD of unknown type with a manual step. Only in the source,
		// it becomes an accepted ADD. In both and different, it becomes an out-of-scope UPDATE
		// with a manual step. In both and equal, nothing is recorded. When the node is only in the
		// destination, no branch matches and nothing is recorded, since it already exists there.
		if (depItem == null)
		{
            InventoryNode srcNode = sourceTree.find(changeTaxonomy);
            InventoryNode destNode = destinationTree.find(changeTaxonomy);

            // if the node is in neither tree, flag the taxonomy as out of scope and of unknown type

		    if (destNode == null && srcNode == null)
			{
				InventoryLogger.warning ("dependencyOutOfScope", InventoryLogger.BUNDLE_NAME, changeTaxonomy);

				// The node is in neither tree, so there is no node to build the item from. Its
				// type is recorded as unknown and a manual step is required.
				ResolverElectionItem newItem = new ResolverElectionItem (changeTaxonomy.getLastToken (), changeTaxonomy, "UNKNOWN_TYPE");
				newItem.setHasManualStep (true);
				newItem.setOutOfScope (true);
				newItem.setManualExplanation (InventoryLogger.formatMessage ("manualAddOutOfScopeMissing", InventoryLogger.BUNDLE_NAME, triggeringTaxonomy));
				newItem.setManualReasonCode ("BaseNodeRules:scope");
				newItem.setHasResolverStep (false);
				newItem.setNeedsCaution (true);

                newItem.setImplied(true);
                newItem.setAccepted (true);
				newItem.setOperation ("OPERATION_ADD");
				newItem.setDecisionState ("RESOLUTION_DONE");
				newItem.setExplanation (InventoryLogger.formatMessage ("explanationAddOutOfScopeMissing", InventoryLogger.BUNDLE_NAME));
				newItem.setDependencyTaxonomy (triggeringTaxonomy);

		        newItem.setReasonCode ("BaseNodeRules:ensureAdd0");
				InventoryLogger.debug ("     BaseNodeRules: ensureAdd0 - adding item: " + changeTaxonomy + " to be an accepted ADD with a manual step.");
				changeList.putElectionItem (newItem, "BaseNodeRules.ensureAdd0");
		    }

            else if (destNode == null)
		    {
			    // The node is missing from the destination.

		        ResolverElectionItem newItem = new ResolverElectionItem (srcNode);

		        InventoryNodeDifferencer differencer = srcNode.getDifferencer ();

		        // A significant absence needs a manual step and is marked out of scope; otherwise
		        // the resolver adds the node itself.
		        if (differencer.isAbsenceSignificant ())
				{
					// The absence of the node is significant, so a manual step is needed.

					newItem.setHasResolverStep (false);
					newItem.setNeedsCaution (true);
					newItem.setOutOfScope (true);

					newItem.setHasManualStep (true);
					newItem.setManualExplanation (InventoryLogger.formatMessage ("manualAddOutOfScope", InventoryLogger.BUNDLE_NAME, triggeringTaxonomy));
					newItem.setManualReasonCode ("BaseNodeRules:scope1");

					newItem.setExplanation (InventoryLogger.formatMessage ("explanationAddOutOfScope", InventoryLogger.BUNDLE_NAME));
					newItem.setReasonCode ("BaseNodeRules:ensureAdd1a");
					InventoryLogger.debug ("     BaseNodeRules: ensureAdd1a - item: " + changeTaxonomy + " needs to be added but is out of scope.  Marking as a manual change.");
		        }

				else
				{
					// The absence of the node is not significant; the resolver can add it.

					newItem.setHasResolverStep (true);
					newItem.setNeedsCaution (false);
					newItem.setHasManualStep (false);
					newItem.setOutOfScope (false);
					newItem.setExplanation (InventoryLogger.formatMessage ("explanationAddNotSignificant", InventoryLogger.BUNDLE_NAME));
					newItem.setReasonCode ("BaseNodeRules:ensureAdd1b");

					InventoryLogger.debug ("     BaseNodeRules: ensureAdd1b - item: " + changeTaxonomy + " needs to be added but its abscence is not significant.  Its parent should create it.");
		        }

			    // These settings apply to both branches: the item is always an implied, accepted,
			    // resolved ADD that names the triggering node.
			    newItem.setImplied (true);
			    newItem.setAccepted (true);
                newItem.setOperation ("OPERATION_ADD");
                newItem.setDecisionState ("RESOLUTION_DONE");
		        newItem.setDependencyTaxonomy (triggeringTaxonomy);
				changeList.putElectionItem (newItem, "BaseNodeRules.ensureAdd1");

			}	// end node is missing

			else if (destNode != null && srcNode != null)
			{
				// the node exists in both trees.  There may be an issue of whether they are different.

				if (destNode.getDifferencer ().areDifferent (srcNode))
				{
					// The two nodes differ, so the requirement becomes an UPDATE with a manual
					// step rather than an ADD.
					ResolverElectionItem newItem = new ResolverElectionItem (srcNode);
					newItem.setHasResolverStep (false);
					newItem.setNeedsCaution (true);
					newItem.setOutOfScope (true);
				    newItem.setHasManualStep (true);
				    newItem.setImplied (true);

					newItem.setAccepted (true);
					newItem.setOperation ("OPERATION_UPDATE");

					newItem.setDecisionState ("RESOLUTION_DONE");
					newItem.setExplanation (InventoryLogger.formatMessage ("explanationOutOfScopeUpdate", InventoryLogger.BUNDLE_NAME));
					newItem.setReasonCode ("BaseNodeRules:ensureAdd2");

					newItem.setManualExplanation (InventoryLogger.formatMessage ("manualUpdate", InventoryLogger.BUNDLE_NAME, triggeringTaxonomy));
					newItem.setManualReasonCode ("BaseNodeRules:scope2");

					newItem.setDependencyTaxonomy (triggeringTaxonomy);

					InventoryLogger.debug ("     BaseNodeRules: ensureAdd2 - item: " + changeTaxonomy + " needs to be updated but is out of scope.  Marking as a manual change.");
					changeList.putElectionItem (newItem, "BaseNodeRules.ensureAdd2");
				}	// end nodes differ

				else
				{
					InventoryLogger.debug ("     BaseNodeRules: ensureAdd3 - A dependent requires node: " + changeTaxonomy + ".  It is out of scope but does not need to be updated.");
				}
			}
		} // end if - this node does not have a change entry.

		else if (depItem.isImpossible ())
		{
			// An impossible item makes the whole change list impossible; ensureAdd checks
			// changeList.isImpossible and stops. An existing UPDATE item, or any other operation,
			// falls through every branch below and is left as it is.
			changeList.markImpossible (changeTaxonomy);
		}

        // if this node already IS in the ADD state and is ACCEPTED, then nothing needs to be done here.

        else if (depItem.getOperation ().equals ("OPERATION_ADD"))
		{
			// it is an ADD at that spot.  But is it accepted?

			if (depItem.isAccepted () == false)
			{
				// it is not.

		        ResolverElectionItem updatedItem = new ResolverElectionItem (depItem);
				// Caution is raised only when the item had not been policy approved, because
				// acceptance is now forced against that. A rejected ADD that policy approved is
				// accepted without caution.
				updatedItem.setNeedsCaution (updatedItem.isPolicyApproved () == false);
				updatedItem.setAccepted (true);

				updatedItem.setImplied (true);
				updatedItem.setExplanation (InventoryLogger.formatMessage ("explanationDepAddForceAccept", InventoryLogger.BUNDLE_NAME));
				updatedItem.setDependencyTaxonomy (triggeringTaxonomy);

		        updatedItem.setReasonCode ("BaseNodeRules:ensureAdd5");
				InventoryLogger.debug ("     BaseNodeRules: ensureAdd5 - changing item: " + changeTaxonomy + " to be an accepted ADD.");
				changeList.putElectionItem (updatedItem, "BaseNodeRules.ensureAdd5");
			}

			else
			{
				// nothing to do.

				InventoryLogger.debug ("     BaseNodeRules: ensureAdd6 - node: " + changeTaxonomy + " will not be changed because it has already been accepted as ADD.");
			}
		}	// end if this node is already an ADD.


		else if (depItem.getOperation ().equals ("OPERATION_DELETE"))
		{
        	// it is a DELETE.  An accepted DELETE must be rejected so the node stays.

			if (depItem.isAccepted () == true)
			{
			    ResolverElectionItem updatedItem = new ResolverElectionItem (depItem);
				// This is the reverse rule. Rejecting a DELETE that policy approved needs caution,
				// while an unapproved DELETE is rejected without it.
				updatedItem.setNeedsCaution (updatedItem.isPolicyApproved () == true);
				updatedItem.setAccepted (false);
				updatedItem.setImplied (true);
				updatedItem.setExplanation (InventoryLogger.formatMessage ("explanationDepDeleteForceNotAccept", InventoryLogger.BUNDLE_NAME));
				updatedItem.setDependencyTaxonomy (triggeringTaxonomy);

		        updatedItem.setReasonCode ("BaseNodeRules:ensureAdd7");
				InventoryLogger.debug ("     BaseNodeRules: ensureAdd7 - changing node: " + changeTaxonomy + " to be an rejected DELETE.");
				changeList.putElectionItem (updatedItem, "BaseNodeRules.ensureAdd7");
			}

			else
			{
				// nothing to do.

				InventoryLogger.debug ("     BaseNodeRules: ensureAdd8 - node: " + changeTaxonomy + " is a DELETE but already has been rejected.");
			}
		}
	}	// end ensureAdd logic


	/**
	 * Something must be DELETEd on behalf of a change to a different entity.
	 * Ensure that the node, its children, and its non-weak dependents are removed.
	 *
	 *@param sourceTree the source tree.
	 *@param destinationTree the destination tree.
     *@param changeList the change description being built.
	 *
	 *@param changeTaxonomy the taxonomy of the node that is to be deleted.
     *@param proposedChange the change that we really want to end as.
	 */

	protected void ensureDelete (
	    InventoryTree sourceTree,
	    InventoryTree destinationTree,
	    InventoryChangeDescription changeList,
	    InventoryTaxonomy changeTaxonomy,
	    ResolverElectionItem proposedChange)
	{
		InventoryLogger.debug ("     BaseNodeRules: ensuring DELETE for node: " + changeTaxonomy);

		// make sure the node itself is deleted

        ensureDelete_logic (
            sourceTree, destinationTree, changeList, changeTaxonomy,
            changeTaxonomy, proposedChange
        );

    	// for each child, ensure that counterparts are also deleted.

        PagedResult<InventoryNode> childrenPages = thisNode.getHierarchy ().getChildrenNodes ();

		// Only direct children of this node are visited, not deeper descendants. Impossibility is
		// checked after each child but not after the node itself.
		while (childrenPages.hasNextPage ())
		{
			Iterator<InventoryNode> childPage = childrenPages.nextPage ();
			while (childPage.hasNext ())
			{
				InventoryNode child = childPage.next ();
			    InventoryTaxonomy childTax = child.getIdentity ().getTaxonomy ();

				InventoryLogger.debug ("     BaseNodeRules: ensureDelete ensuring that child: " + childTax + " is removed on behalf of " + changeTaxonomy);
			    ensureDelete_logic (
		            sourceTree, destinationTree, changeList, childTax,
		            changeTaxonomy, proposedChange
			    );

				// halt processing if the state of change no longer permits processing

				if (changeList.isImpossible ())
				{
				    // The pages are closed before the early return as well as after the loop.
				    childrenPages.close ();
				    return;
				}
			}
		}
		
		childrenPages.close ();	
		
		// for every dependent of the deleted thing, delete that too.

		InventoryNodeRelationshipList dependentsList = getDependents ();

		PagedResult<InventoryNodeRelationship> pages = dependentsList.getRelationshipsPaged ();

		InventoryLogger.debug ("     BaseNodeRules: ensureDelete has found: " + pages.getTotalItemCount() + " dependents for taxonomy: " + changeTaxonomy);
		while (pages.hasNextPage ())
		{
			Iterator<InventoryNodeRelationship> childPage = pages.nextPage ();
			while (childPage.hasNext ())
			{
				InventoryNodeRelationship relationship = childPage.next ();
                // Weak dependents are not deleted along with this node.
                if (relationship.containsModifier("TYPE_MODIFIER_WEAK"))
                {
	                // weak relationships are skipped.
                    continue;
                }
				InventoryTaxonomy depTax = relationship.getSlaveTaxonomy ();

				InventoryLogger.debug ("     BaseNodeRules: ensureDelete ensuring that dependent: " + depTax + " is removed on behalf of " + changeTaxonomy);
			    ensureDelete_logic (
		            sourceTree, destinationTree, changeList, depTax,
		            changeTaxonomy, proposedChange
			    );

				// halt processing if the state of change no longer permits processing

				if (changeList.isImpossible ())
				{
				    pages.close ();
				    return;
				}
			}
		}
		pages.close ();

	}	// end ensureDelete





	/**
	 * Make sure the node at changeTaxonomy will not exist after the change is applied,
	 * on behalf of the change made to the triggering taxonomy.
	 *
	 *@param sourceTree the source tree.
	 *@param destinationTree the destination tree.
	 *@param changeList the change description being built.
	 *
	 *@param changeTaxonomy the taxonomy of the node which needs to be deleted due to the change
	 *		     on the triggering taxonomy.
	 *
	 *@param triggeringTaxonomy the taxonomy of the node on whose behalf this change is made.
	 *
     *@param proposedChange the change that we really want to end as.
	 */

	protected void ensureDelete_logic (
	    InventoryTree sourceTree,
	    InventoryTree destinationTree,
	    InventoryChangeDescription changeList,
	    InventoryTaxonomy changeTaxonomy,
	    InventoryTaxonomy triggeringTaxonomy,
	    ResolverElectionItem proposedChange)
	{
		InventoryLogger.debug ("     BaseNodeRules: ensuring this node is NOT added: " + changeTaxonomy);
		ResolverElectionItem depItem = changeList.getElectionItem (changeTaxonomy);

		if (depItem == null)
		{
	        InventoryNode destNode = destinationTree.find (changeTaxonomy);
		    // Only the destination is checked. A node that exists only in the source has nothing
		    // to delete and goes to the no-op branch below. A DELETE created here always needs
		    // caution.
		    if (destNode != null)
		    {
				// the node exists at the far side.  It will need to be put into a DELETE change.

		        ResolverElectionItem newItem = new ResolverElectionItem(destNode);

				newItem.setImplied (true);
				newItem.setNeedsCaution (true);
				newItem.setAccepted (true);
				newItem.setOperation ("OPERATION_DELETE");
				newItem.setDecisionState ("RESOLUTION_DONE");

				newItem.setExplanation (InventoryLogger.formatMessage ("explanationDepDelete", InventoryLogger.BUNDLE_NAME));
				newItem.setDependencyTaxonomy (triggeringTaxonomy);
				newItem.setReasonCode ("BaseNodeRules:ensureDelete1");
				InventoryLogger.debug ("     BaseNodeRules: ensureDelete1 - adding item: " + changeTaxonomy + " as an accepted DELETE.");
				changeList.putElectionItem (newItem, "BaseNodeRules.ensureDelete1");
		    }

		    else
		    {
				// the node does NOT exist at the far side.  So nothing to do.

				InventoryLogger.debug ("     BaseNodeRules: ensureDelete2 - node: " + changeTaxonomy + " is already missing from dest, ignore.");
		    }
		}

		// the node has a change entry.

		else if (depItem.isImpossible ())
		{
			changeList.markImpossible (changeTaxonomy);
		}

		else if (depItem.getOperation ().equals ("OPERATION_ADD"))
    	{
    		// it is an ADD at that spot.  If it is accepted, reject it.

		    if (depItem.isAccepted ())
			{
                ResolverElectionItem updatedItem = new ResolverElectionItem (depItem);
				// Rejecting an ADD that policy approved raises caution; rejecting an unapproved
				// one does not.
				updatedItem.setNeedsCaution (depItem.isPolicyApproved () == true);
				updatedItem.setAccepted (false);
				updatedItem.setImplied (true);
				updatedItem.setExplanation (InventoryLogger.formatMessage ("explanationDepDeleteRejectAdd", InventoryLogger.BUNDLE_NAME));
				updatedItem.setDependencyTaxonomy (triggeringTaxonomy);
		        updatedItem.setReasonCode ("BaseNodeRules:ensureDelete3");
				InventoryLogger.debug ("     BaseNodeRules: ensureDelete3 - change item: " + changeTaxonomy + " to be a rejected ADD");
				changeList.putElectionItem (updatedItem, "BaseNodeRules.ensureDelete3");
			}

			else
			{
				// nothing to do.

				InventoryLogger.debug ("     BaseNodeRules: ensureDelete4 - node: " + changeTaxonomy + " is an ADD, but already marked as not accepted.");
			}
		}	// end is add


		else if (depItem.getOperation ().equals ("OPERATION_DELETE"))
		{
        	// it is already a DELETE.  Make sure it is accepted.

			if (depItem.isAccepted () == false)
			{
				ResolverElectionItem updatedItem = new ResolverElectionItem (depItem);
				// Caution is raised when the DELETE being forced to accepted was not policy
				// approved.
				updatedItem.setNeedsCaution (depItem.isPolicyApproved () == false);
				updatedItem.setAccepted (true);

				updatedItem.setExplanation (InventoryLogger.formatMessage ("explanationDepDeleteForceAccept", InventoryLogger.BUNDLE_NAME));
				updatedItem.setDependencyTaxonomy (triggeringTaxonomy);
				updatedItem.setReasonCode ("BaseNodeRules:ensureDelete5");
				InventoryLogger.debug ("     BaseNodeRules: ensureDelete5 - changing item: " + changeTaxonomy + " to be an accepted DELETE.");
				changeList.putElectionItem (updatedItem, "BaseNodeRules.ensureDelete5");
			}

			else
			{
				// nothing to do.

				InventoryLogger.debug ("     BaseNodeRules: ensureDelete6 - node: " + changeTaxonomy + " is an DELETE, but already marked as accepted.");
			}
		}	// end is delete


		else if (depItem.getOperation ().equals ("OPERATION_UPDATE"))
		{
        	// it is already an UPDATE.  Make sure it is accepted.

			if (depItem.isAccepted () == false)
			{
				ResolverElectionItem updatedItem = new ResolverElectionItem (depItem);
				// The item keeps its UPDATE operation; only its acceptance is changed so the
				// node's deletion can proceed.
				updatedItem.setNeedsCaution (updatedItem.isAccepted () == false || updatedItem.isPolicyApproved () == false);
				updatedItem.setAccepted (true);
				updatedItem.setExplanation (InventoryLogger.formatMessage ("explanationDepDeleteForceUpdate", InventoryLogger.BUNDLE_NAME));
				updatedItem.setDependencyTaxonomy (triggeringTaxonomy);

				updatedItem.setReasonCode ("BaseNodeRules:ensureDelete7");
				InventoryLogger.debug ("     BaseNodeRules: ensureDelete7 - change item: " + changeTaxonomy + " accepting UPDATE so its dependency can be DELETE");
				changeList.putElectionItem (updatedItem, "BaseNodeRules.ensureDelete7");
			}

			else
			{
				// nothing to do.

				InventoryLogger.debug ("     BaseNodeRules: ensureDelete8 - node: " + changeTaxonomy + " is an UPDATE, but already marked as accepted.");
			}
		}	// end is update


		else
		{
        	// unknown operation.

			InventoryLogger.debug ("     BaseNodeRules: ensureDelete9 - node: " + changeTaxonomy + " lost soul.");
		}
	}	    // end ensureDelete logic


	/**
	 * Called when an UPDATE at this node is accepted.  The default does nothing.
	 *
	 * @param sourceTree the source tree.
	 * @param destinationTree the destination tree.
	 * @param changeList the change description being built.
	 *
	 * @param changeTaxonomy the taxonomy of the node being updated.
     *@param proposedChange the change that we really want to end as.
	 */

	protected void ensureUpdate (
	    InventoryTree sourceTree,
	    InventoryTree destinationTree,
	    InventoryChangeDescription changeList,
	    InventoryTaxonomy changeTaxonomy,
	    ResolverElectionItem proposedChange)
	{
	}



	/**
	 * Called when an UPDATE at this node is rejected.  The default does nothing.
	 *
	 * @param sourceTree the source tree.
	 * @param destinationTree the destination tree.
	 * @param changeList the change description being built.
	 *
	 * @param changeTaxonomy the taxonomy of the node whose update was rejected.
	 *
     *@param proposedChange the change that we really want to end as.
	 */

	protected void ensureNotUpdate (
	    InventoryTree sourceTree,
	    InventoryTree destinationTree,
	    InventoryChangeDescription changeList,
	    InventoryTaxonomy changeTaxonomy,
	    ResolverElectionItem proposedChange)
	{
	}	// NOT update


	/**
	 * Make the accept decision of each direct child's change match this node's change.
	 */

	public static void ensureChildCompliance (InventoryNode thisNode, InventoryChangeDescription changeList)
	{
		ensureChildCompliance (thisNode, changeList, "BaseNodeRules:ensureChildCompliance");
	}


	/**
	 * Make the accept decision of each direct child's change match this node's change.
	 *
	 * @param reasonForLog the reason code recorded on each changed item.
	 */

	public static void ensureChildCompliance (InventoryNode thisNode, InventoryChangeDescription changeList, String reasonForLog)
	{

		InventoryTaxonomy thisTaxonomy = thisNode.getIdentity ().getTaxonomy ();
		// thisChange must not be null whenever at least one child has an item, because its
		// acceptance is read for each such child. Children without items are skipped, and
		// grandchildren are never visited.
		ResolverElectionItem thisChange = changeList.getElectionItem (thisTaxonomy);

		// for each child, see if it has an operation (ONLY do children and not grandchildren).
		// if its accept decision differs from this node's, make it comply.

        InventoryNodeHierarchy hierarchy = thisNode.getHierarchy ();

        PagedResult<InventoryNode> pages = hierarchy.getChildrenNodes ();
        while (pages.hasNextPage ())
        {
        	Iterator<InventoryNode> children = pages.nextPage ();
	        while (children.hasNext ())
	        {
		        InventoryNode child = children.next ();

				InventoryTaxonomy childTaxonomy = child.getIdentity ().getTaxonomy ();
				ResolverElectionItem childChange = changeList.getElectionItem (childTaxonomy);

				if (childChange != null)
				{
					boolean thisChangeAccepted = thisChange.isAccepted ();

			        if (thisChangeAccepted != childChange.isAccepted ())
					{
						// the child is not like the parent.  Make it so.

						ResolverElectionItem updatedItem = new ResolverElectionItem (childChange);

				        // Only the acceptance is aligned with the parent and the child's operation
				        // is kept. For example, a rejected child UPDATE under an accepted parent
				        // becomes an accepted UPDATE.
				        updatedItem.setAccepted (thisChangeAccepted);
						updatedItem.setImplied (true);
						updatedItem.setExplanation (InventoryLogger.formatMessage ("explanationAcceptLikeParent", InventoryLogger.BUNDLE_NAME));
						updatedItem.setDependencyTaxonomy (thisTaxonomy);

				        // The same reasonForLog string becomes the item's reason code and the
				        // label passed to putElectionItem.
				        updatedItem.setReasonCode (reasonForLog);

				        InventoryLogger.debug ("     BaseNodeRules: ensureChildCompliance - change item: " + childTaxonomy + " as accept: " + thisChangeAccepted + " for operation: " + childChange.getOperation ());
						changeList.putElectionItem (updatedItem, reasonForLog);

					}
				}
	        }
        }


        pages.close ();

	}	// end ensureChildCompliance


	/**
	 * Asks InventoryNodeTypeHelper whether this node may be an export scoping root.
	 *
	 * @return the flag showing potential scoping.
	 */

	@Override
	public boolean isCandidateExportScopingRoot ()
	{
		// The answer depends only on the node's type and taxonomy, not on any state held by these
		// rules.
		boolean canScope = InventoryNodeTypeHelper.isCandidateExportScopingRoot (thisNode.getIdentity ().getNodeType (), thisNode.getIdentity ().getTaxonomy ());
	    return canScope;
	}


	/**
	 * Asks InventoryNodeTypeHelper whether this node may be an import scoping root.
	 *
	 * @return the flag showing potential scoping.
	 */

	@Override
	public boolean isCandidateImportScopingRoot ()
	{
		boolean canScope = InventoryNodeTypeHelper.isCandidateImportScopingRoot (thisNode.getIdentity ().getNodeType (), thisNode.getIdentity ().getTaxonomy ());
	    return canScope;
	}


	/**
	 * Get the node policy.
	 *
	 * Look up the context, and then its parent contexts, for a policy.  If one is found,
	 * return it.  If not, then create a stock policy containing only the taxonomy of this
	 * node and register it in this context using a surviving shared setting.
	 *
	 * @return the policy for this node.
	 */

	@Override
	public InventoryNodePolicy getNodePolicy ()
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();
		boolean ifPolicyNotFoundAtThisNode_RecursivelyLookUpAtParent = true;
		// The lookup falls back to parent contexts, so a policy set on an ancestor applies here
		// unless this node holds its own.
		InventoryNodePolicy policy = (InventoryNodePolicy) context.getShared ("KEY_POLICY", ifPolicyNotFoundAtThisNode_RecursivelyLookUpAtParent);

		if (policy == null)
		{
			policy = new InventoryNodePolicy (thisNode.getIdentity ().getTaxonomy ());

			// A stock policy is stored only in this node's context and is not written into the
			// tree, unlike one given to setNodePolicy. Later calls on this node return the same
			// stored policy.
			context.putSharedSurvivingProperty ("KEY_POLICY", policy);
		}

		return policy;
	}


	/**
	 * Set the node policy in the local context and write it into the tree.
	 */

	@Override
	public void setNodePolicy (InventoryNodePolicy policy)
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();

		// set the policy into the local context

		context.putSharedSurvivingProperty ("KEY_POLICY", policy);
		// policy must not be null, since its flags are read for this log line.
		InventoryLogger.debug ("BaseNodeRules:  setting a policy on node: " + thisNode.getIdentity ().getTaxonomy () + " adds: " + policy.doAdds + " updates: " + policy.doUpdates + " deletes: " + policy.doDeletes);

		// set the policy into the tree
		
		registerNodePolicy (policy);
	}


	/**
	 * Persist the policy in the structure of the tree.
	 * This implementation writes the policy into the InventoryTree of this node.
	 * 
	 * @param policy the policy to apply.
	 */

	protected void registerNodePolicy (InventoryNodePolicy policy)
	{	
    	InventoryTree tree = thisNode.getInventoryTree ();
		policy.writePolicyIntoTree (tree);
	}


	/**
	 * Clears a node policy.
	 */

	@Override
	public void clearNodePolicy (boolean clearChildren)
	{
		// Only this node's own entry is removed. A policy held by an ancestor context remains, and
		// getNodePolicy returns it afterwards.
		InventoryNodeContext context = thisNode.getInventoryContext ();

		// clear node policy from the local context

		context.removeShared ("KEY_POLICY");

		// clear the policy from the tree.
		
		unregisterNodePolicy ();
		
		// check children if requested

		if (clearChildren)
		{
	        PagedResult<InventoryNode> childrenPages = thisNode.getHierarchy ().getChildrenNodes ();

			while (childrenPages.hasNextPage ())
			{
				Iterator<InventoryNode> childPage = childrenPages.nextPage ();

				while (childPage.hasNext ())
				{
					InventoryNode child = childPage.next ();
					InventoryNodeRules rules = child.getRules ();

					// Children clear recursively with true, so the whole subtree loses its
					// policies.
					rules.clearNodePolicy (true);
				}
			}
	        childrenPages.close ();

		}
	}


	/**
	 * Clear out any policy that may exist in the tree for this node
	 */
	 
	protected void unregisterNodePolicy ()
	{
    	InventoryTree tree = thisNode.getInventoryTree ();
		InventoryNodePolicy.clearPolicyFromTree (tree, thisNode.getIdentity ().getTaxonomy ());
	}
	 
	 
	//----------------------------------------------------------------------------------------------
	//--------------   Base Engine methods, to help implementations
	//----------------------------------------------------------------------------------------------

	/**
	 * Does my private store have a valid list of dependencies?
	 * @return true if a list is found and false otherwise.
	 */

	protected boolean haveDependencyListInContext ()
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();

		// A node without a context reports no stored list, and getDependencies goes on to
		// discovery.
		if (context == null)
		{
			return false;
		}

		InventoryNodeRelationshipList dependencyList = (InventoryNodeRelationshipList) context.getPrivate (KEY_DEPENDENCY_LIST);

		if (dependencyList != null)
		{
			// we have it already in this context.

			return true;
		}

		return false;
	}



	/**
	 * Returns a list of dependencies from private context, creating an empty one if none is stored.
	 *
	 * @return the list of dependencies, never null.
	 */

	protected InventoryNodeRelationshipList getDependencyListFromContext ()
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();

		// Unlike haveDependencyListInContext and removeDependencyListFromContext, this assumes the
		// node has a context. The empty list is stored, so haveDependencyListInContext returns
		// true afterwards.
		InventoryNodeRelationshipList dependencyList = (InventoryNodeRelationshipList) context.getPrivate (KEY_DEPENDENCY_LIST);
		if (dependencyList == null)
		{
			// not known.
			// create the empty list and set it.

			dependencyList = new InventoryNodeRelationshipList ();
			setDependencyListInContext (dependencyList);

		}

		return dependencyList;
	}



	/**
	 * Set a new private list of dependencies.
	 */

	protected void setDependencyListInContext (InventoryNodeRelationshipList newDependencyList)
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();
		context.putPrivateSurvivingProperty (KEY_DEPENDENCY_LIST, newDependencyList);	
	}



	/**
	 * Removes the associated entry from the context.
	 */

	protected void removeDependencyListFromContext ()
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();

		if (context != null)
		{
			context.removePrivateProperty (KEY_DEPENDENCY_LIST);
		}
	}




	/**
	 * Does my private store have a valid list of dependents?
	 * @return true if a list is found and false otherwise.
	 */

	protected boolean haveDependentListInContext ()
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();

		if (context == null)
		{
			return false;
		}

		InventoryNodeRelationshipList dependentList = (InventoryNodeRelationshipList) context.getPrivate (KEY_DEPENDENT_LIST);

		if (dependentList != null)
		{
			// we have it already in this context.

			return true;
		}

		return false;
	}



	/**
	 * Returns a list of dependents from private context, creating an empty one if none is stored.
	 *
	 * @return the list of dependents, never null.
	 */

	protected InventoryNodeRelationshipList getDependentListFromContext ()
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();

		// This assumes the node has a context, unlike the have and remove helpers. The empty list
		// is stored, so haveDependentListInContext returns true afterwards.
		InventoryNodeRelationshipList dependentList = (InventoryNodeRelationshipList) context.getPrivate (KEY_DEPENDENT_LIST);
		if (dependentList == null)
		{
			// not known.
			// create the empty list and set it.

			dependentList = new InventoryNodeRelationshipList ();
			setDependentListInContext (dependentList);

		}

		return dependentList;
	}



	/**
	 * Set a new private list of dependents.
	 */

	protected void setDependentListInContext (InventoryNodeRelationshipList newDependentList)
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();
		context.putPrivateSurvivingProperty (KEY_DEPENDENT_LIST, newDependentList);	
	}



	/**
	 * Removes the associated entry from the context.
	 */

	protected void removeDependentListFromContext ()
	{
		InventoryNodeContext context = thisNode.getInventoryContext ();

		if (context != null)
		{
			context.removePrivateProperty (KEY_DEPENDENT_LIST);
		}
	}


}	// end BaseNodeRules
