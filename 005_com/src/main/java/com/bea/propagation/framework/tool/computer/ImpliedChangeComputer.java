package com.bea.propagation.framework.tool.computer;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Expands resolver elections with the implied changes that each node's rules report, looking in
 * the source tree for adds and in the destination tree for everything else.
 */
public class ImpliedChangeComputer {

    private static final Debug debug = Debug.getInstance(ImpliedChangeComputer.class);

    protected ResolverElections elections = null;
    protected InventoryTree destinationTree = null;
    /**
     * The last node found in each tree is passed to find as a starting hint for the next lookup.
     * It is set to null when a lookup fails.
     */
    protected InventoryNode previousProcessedDestinationNode = null;
    protected InventoryTree sourceTree = null;
    protected InventoryNode previousProcessedSourceNode = null;

    public ImpliedChangeComputer(InventoryTree sourceTree, InventoryTree destinationTree, ResolverElections elections) {

		this.destinationTree = destinationTree;
		this.sourceTree = sourceTree;
	
		this.elections = elections;

		//
		// Make sure both trees have had dependencies computed.
		//
		
		//
		// First find out if this operation desires dependencies computed at all
		//
		InventoryNode rootNode = destinationTree.getRootNode();
		// The switch is read from the OPERATION_MODIFIERS property of the destination tree's root
		// context. Boolean.parseBoolean treats anything other than "true" (in any case) as false,
		// so "yes" turns dependency computation off.
		InventoryNodeContext context = rootNode.getInventoryContext();
		String doDependencyCheck = "true"; 
		Properties taskProperties = (Properties) context.getTreeProperty("OPERATION_MODIFIERS");
		if (taskProperties!=null) {
			doDependencyCheck = taskProperties.getProperty ("computeDependencies", "true");
			InventoryLogger.debug("doDependencyCheck: " + doDependencyCheck);
		}
		
		// Both trees get their dependencies computed before any election is processed. The
		// unforced call skips a tree that is already marked as computed.
		if (Boolean.parseBoolean(doDependencyCheck)) {
			DependencyComputer treeWalker = new DependencyComputer(sourceTree);
			treeWalker.computeDependencies();
	
			treeWalker = new DependencyComputer(destinationTree);
			treeWalker.computeDependencies();
		}

		if (sourceTree==null)
			InventoryLogger.error("impliedChangeComputerNullSrc", InventoryLogger.BUNDLE_NAME);

		if (destinationTree==null)
			InventoryLogger.error("impliedChangeComputerNullDest", InventoryLogger.BUNDLE_NAME);

		if (elections==null)
			InventoryLogger.error("impliedChangeComputerNullElects", InventoryLogger.BUNDLE_NAME);
	
    }

    /**
     * Recursively check election items for implied changes.
     * @param doNoHarm
     * @return number of new implied changes
     */
    public int processElections(boolean doNoHarm) {
      return processAllElections(doNoHarm);
    }

    /* This method generates the implied operations for resolver elections. It uses the configurations
     * defined through InventoryNodeRules for each taxonomy of the source and destination tree,
     * by way of the InventoryNodeRules.getChangeRelationships() method.
     */
    public int processAllElections(boolean doNoHarm) {
    	int numberOfImpliedChanges = 0;
	    int i = 0;
	    InventoryLogger.debug("ImpliedChangeComputer: *** processing elections ***");
	    debug.out("ImpliedChangeComputer: *** processing elections ***");
	    
	    // The list is copied so that commits during the loop do not change what is iterated.
	    // Elections added during processing are not visited here; they are handled by the
	    // recursion in deriveImpliedChanges. Lists run in the order adds, deletes, then updates.
	    List<ResolverElectionItem>adds = new ArrayList<ResolverElectionItem>(elections.getAdds());
	    for (i=0; i<adds.size(); i++ ) {
	      ResolverElectionItem originalItem = adds.get(i);
	
	      // we need to use the instance in the election list NOT the list above
	      ResolverElectionItem item = elections.getElectionItem(originalItem.getTaxonomy());
	      InventoryChangeDescription currentChangeState = new InventoryChangeDescription(elections, item);
	      // always be recursive
	      numberOfImpliedChanges += computeElection(currentChangeState,true,doNoHarm);
	      // update the election item in the list of elections being processed.
	      currentChangeState.commit();
	    }

	    // Deletes are processed after all adds have been committed, so they see any elections
	    // those adds implied.
	    List<ResolverElectionItem>dels = new ArrayList<ResolverElectionItem>(elections.getDeletes());
	    for (i=0; i<dels.size(); i++ ) {
	      ResolverElectionItem originalItem = dels.get(i);
	      // we need to use the instance in the election list NOT the list above
	      ResolverElectionItem item = elections.getElectionItem(originalItem.getTaxonomy());
	      InventoryChangeDescription currentChangeState = new InventoryChangeDescription(elections, item);
	      numberOfImpliedChanges += computeElection(currentChangeState,true,doNoHarm);
	      // update the election item in the list of elections being processed.
	      currentChangeState.commit();
	    }
	    
	
	    // Updates run last, after both adds and deletes have been committed.
	    List<ResolverElectionItem>ups = new ArrayList<ResolverElectionItem>(elections.getUpdates());
	    for (i=0; i<ups.size(); i++ ) {
	      ResolverElectionItem originalItem = ups.get(i);
	      // we need to use the instance in the election list NOT the list above	      
	      ResolverElectionItem item = elections.getElectionItem(originalItem.getTaxonomy());
	      InventoryChangeDescription currentChangeState = new InventoryChangeDescription(elections, item);
	      numberOfImpliedChanges += computeElection(currentChangeState,true,doNoHarm);
	      // update the election item in the list of elections being processed.
	      currentChangeState.commit();
	    }
	    
	    String results = "ImpliedChangeComputer: done processing elections, number of new implied changes: " + numberOfImpliedChanges;
		    
	    InventoryLogger.debug(results);
	    debug.out(results);
	    
	    return numberOfImpliedChanges;
    }


    /*
     * Method to evaluate the proposed change of a change description and to generate its associated Implied changes.
     * param: ChangeDescription, Recursive and doNoHarm flags
     * return :  the number of implied changes added to the change description
     */
    public int computeElection(InventoryChangeDescription currentChangeState, boolean recursive, boolean doNoHarm) {

	    // Passing true leaves the state's existing recursive setting as it is. Only false changes
	    // it.
	    ResolverElectionItem proposedChange = currentChangeState.getProposedChange();
	    if (!recursive)
	      currentChangeState.setRecursiveAnalysis(false);
    	
    	int numberOfImpliedChanges=0;
	    
    	// An election without a taxonomy is logged and contributes 0 changes.
    	if (proposedChange.getTaxonomy() == null) {
			InventoryLogger.error("computeElectionNullTax", InventoryLogger.BUNDLE_NAME);
			return numberOfImpliedChanges;
    	}
    	
    	// see if impossible, if so, simply omitted
    	if (proposedChange.isImpossible()) {
    		InventoryLogger.debug("ImpliedChangeComputer: will not evaluate the change to " + proposedChange.getTaxonomy()
			+", the election is impossible.");
    		return numberOfImpliedChanges;
    	} 
	
    	numberOfImpliedChanges = deriveImpliedChanges(currentChangeState, proposedChange, recursive, doNoHarm);
    	
	    return numberOfImpliedChanges;
    }

    /*
     * Method to derive the implied changes
     * param: ChangeDescription,  ResolverElectionItem to evaluate, recursive and doNoHarm flags
     * return :  the number of implied changes added to the change description
     */
    
    public int deriveImpliedChanges(InventoryChangeDescription currentChangeState, ResolverElectionItem currentChange, boolean recursive, boolean doNoHarm) {
    	int numberOfImpliedChanges=0;
    	InventoryNode currentNode=null;
    	InventoryTree tree=null;
    	InventoryLogger.debug("ImpliedChangeComputer: checking for implied changes on node: " + currentChange.getTaxonomy() + " with an operation: " + currentChange.getOperation() + " recursive:"+recursive);
    	// The operation is compared as the literal string "OPERATION_ADD". An add's node exists
    	// only in the source tree, so it is looked up there.
    	if (currentChange.getOperation().equals("OPERATION_ADD")){
    		InventoryLogger.debug("ImpliedChangeComputer: looking for the node in the source tree.");
    		currentNode = sourceTree.find(currentChange.getTaxonomy(), previousProcessedSourceNode);
    		tree = sourceTree;
    		previousProcessedSourceNode = currentNode;
    		// When the node is missing, the parent's children are only listed to the debug log.
    		// Nothing is derived, and the method returns 0 below.
    		if (currentNode == null) {
    			InventoryLogger.debug("ImpliedChangeComputer: did NOT find the node in the source tree.");
    			InventoryNode parentNode = sourceTree.find(currentChange.getTaxonomy().getParent());
    			if (parentNode != null) {
    				InventoryLogger.debug("ImpliedChangeComputer: did find the PARENT node in the source tree; loop through the children:");
    				InventoryNodeHierarchy parentHier = parentNode.getHierarchy();
    				// Loop through the children.
    				final PagedResult<InventoryNode> pages = parentHier.getChildrenNodes();
    				StringBuffer buffer = new StringBuffer("   Children: ");
    				while (pages.hasNextPage()) {
    					final java.util.Iterator<InventoryNode> iter = pages.nextPage();
    					while (iter.hasNext()) {
    						final InventoryNode childNode = iter.next();
    						buffer.append(childNode.getIdentity().getName());
			                buffer.append(", ");
    					}
    				
    				}
    				InventoryLogger.debug(buffer.toString());
    				// The paged result is closed once every page has been read.
    				pages.close();
    			}
    		}
    		
    	} else {
    		InventoryLogger.debug("ImpliedChangeComputer: looking for the node in the destination tree.");
    		currentNode = destinationTree.find(currentChange.getTaxonomy(), previousProcessedDestinationNode);
    		tree = destinationTree;
    		previousProcessedDestinationNode = currentNode;
    	}
		// A missing node is an error unless the election has a manual step. In that case the user
		// is expected to carry out the whole operation.
		if (currentNode == null) {
			if (!currentChange.hasManualStep()) {
				InventoryLogger.error("deriveImpliedChangesMissingNode", InventoryLogger.BUNDLE_NAME, currentChange.getTaxonomy(), tree.getNameForLog(), currentChange.getOperation());
			} else
				InventoryLogger.debug("ImpliedChangeComputer: the node does not exist and this is a manual change, therefore the user will handle the entire operation.");
			
			return numberOfImpliedChanges;
		}
    	
    	InventoryNodeRules rules = currentNode.getRules();
    	InventoryLogger.debug("ImpliedChangeComputer: the node Rules implementation is provided by "+rules.getClass().getName());

    	// Set up any implied change description properties the first pass through the computer
    	rules.prepareElectionItem(currentChange);
    	
    	// Now compute the changes.
        int preChangeCount = currentChangeState.getChangeCount();
    	// The rules add implied changes to the state. The count comes from the difference: 5
    	// changes before and 8 after gives 3.
    	rules.getChangeRelationships(sourceTree, destinationTree, currentChangeState); 
        numberOfImpliedChanges = currentChangeState.getChangeCount() - preChangeCount;

    	// Recursion only happens when the rules added something, so it stops once a node's rules
    	// add no further changes.
    	if (recursive && numberOfImpliedChanges>0 ) {

    		// new elections
    		Collection newElectionsListMaster = currentChangeState.getNewElections();
			// The collection is copied because the recursive calls below can add to the master
			// collection while it is being iterated.
			List newElectionsList = new ArrayList();
			newElectionsList.addAll(newElectionsListMaster);
    		Iterator newElectionsIter = newElectionsList.iterator();

	    	while (newElectionsIter.hasNext()) {
	    		// Each new election adds 1 on top of the count difference, plus whatever its own
	    		// recursion adds. For example, a difference of 2 from two new elections with no
	    		// further changes returns 4.
	    		numberOfImpliedChanges+=1;
	    		ResolverElectionItem newItem = (ResolverElectionItem)newElectionsIter.next();
	    		// Need to get the instance from the actual list
	    		newItem = currentChangeState.getElectionItem(newItem.getTaxonomy());
	    		numberOfImpliedChanges+=deriveImpliedChanges(currentChangeState, newItem, recursive, doNoHarm);
	    	} 
	    	
    		// update elections
    		Collection updatedElectionsListMaster = currentChangeState.getUpdatedElections();
    		// This is copied for the same reason as the new elections above. Updated elections are
    		// counted and recursed in the same way.
    		List updatedElectionsList = new ArrayList();
    		updatedElectionsList.addAll(updatedElectionsListMaster);
    		Iterator updatedElectionsIter = updatedElectionsList.iterator();
    		
	    	while (updatedElectionsIter.hasNext()) {
	    		numberOfImpliedChanges+=1;
	    		ResolverElectionItem updatedItem = (ResolverElectionItem)updatedElectionsIter.next();
	    		// Need to get the instance from the actual list
	    		updatedItem = currentChangeState.getElectionItem(updatedItem.getTaxonomy());
	    		numberOfImpliedChanges+=deriveImpliedChanges(currentChangeState, updatedItem, recursive, doNoHarm);
	    	} 
    	} 
    	
    	if (numberOfImpliedChanges == 0) {
    		InventoryLogger.debug("ImpliedChangeComputer: no implied changes were added.");
    	} else {
    		InventoryLogger.debug("ImpliedChangeComputer: added " + numberOfImpliedChanges + " implied changes.");
    	}
	    InventoryLogger.debug("ImpliedChangeComputer: finished checking for implied changes on node: " + currentChange.getTaxonomy());
    	
    	return numberOfImpliedChanges;
    }
    
}
