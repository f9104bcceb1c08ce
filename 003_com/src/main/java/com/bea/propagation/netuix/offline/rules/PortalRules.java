package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines dependencies for portal resources.
 *
 * <p>Each inventory node
 * enlisted for propagation must implement this interface to
 * provide resource-specific dependencies.</p>
 *
 * @see BaseRules
 * @see InventoryNode#getRules
 */
public class PortalRules extends BaseRules implements InventoryNodeRules {
	
    /**
     * Class debug trace flag. Set this value (through the Propagation debug properties)
     * to emit debug during processing.
     * @see Debug
     */
    protected static Debug debug = Debug.getInstance(PortalRules.class);

	/*
		Define constants for passing - these encode explicit knowledge on the best pass to 
		associate with each kind of node change.
	*/
	public static final int PASS_LIBRARY_PORTLET = 0;
	/**
	 * Lower passes are applied first, and PASS_NONPRIMARY_PORTLET_INSTANCE relies on that
	 * ordering. Adds run library (1), then desktops and instances (2), then entitlements and
	 * locales (3). Deletes run entitlements (0), then instances (1), then library (3), then
	 * desktop instances and locales (4).
	 */
	public static final int PASS_LIBRARY_ADD = 1;
	public static final int PASS_LIBRARY_UPDATE = 1;
	public static final int PASS_LIBRARY_DELETE = 3;
	public static final int PASS_DESKTOPDEF_ADD = 2;
	public static final int PASS_DESKTOPDEF_UPDATE = 2;
	public static final int PASS_DESKTOPDEF_DELETE = 2;
	public static final int PASS_DESKTOPINSTANCE_ADD = 2;
	public static final int PASS_DESKTOPINSTANCE_UPDATE = 2;
	public static final int PASS_DESKTOPINSTANCE_DELETE = 4;
	public static final int PASS_INSTANCE_ADD = 2;
	public static final int PASS_INSTANCE_UPDATE = 2;
	public static final int PASS_INSTANCE_DELETE = 1;
	public static final int PASS_ENTITLEMENT_ADD = 3;
	public static final int PASS_ENTITLEMENT_UPDATE = 3;
	public static final int PASS_ENTITLEMENT_DELETE = 0;
	public static final int PASS_LOCALE_ADD = 3;
	public static final int PASS_LOCALE_UPDATE = 3;
	public static final int PASS_LOCALE_DELETE = 4;
	
	public static final int PASS_NONPRIMARY_PORTLET_INSTANCE = 3;  // Force non-primary Portlet instances to go after others.

	// Cached taxonomy references for optimization
	protected InventoryTaxonomy thisTaxonomy = null;
	/**
	 * These fields are filled on the first buildRelationship call, and a null thisType means they
	 * are not set yet. getChangeRelationships declares its own local thisTaxonomy and does not use
	 * this field.
	 */
	protected String thisType = null;

    /**
     * Finds the resource dependencies of the {@link InventoryNodeRules} implementation class.
     *
     * @return A set of dependency items.
     */
    protected InventoryNodeRelationshipList discoverDependencies() {
        if (debug.ON) {
            debug.out("Node: "+thisNode.getIdentity().getName()+
                      " (type="+thisNode.getIdentity().getNodeType()+
                      ", parent="+thisNode.getHierarchy().getParent().getIdentity().getName()+")");
        }
        // The list is returned empty so the shared change processing still works for nodes with no
        // dependencies.
        return new InventoryNodeRelationshipList();	// Return an empty collection - subclasses should override this method
    }

    
    /**
     * Build an InventoryNodeRelationship to handle building a dependency structure for utility.
     *
     * <p>This method creates a dependency item that indicates that this node depends
     * upon the specified dependency target, using a "strong" modifier.</p>
     *
     * @param dependencyTaxonomy The taxonomy for the dependency to be built for this node.
     *
     * @param dependencyType The type of the target component that will be connected by
     * the returned dependency for the currently scoped node.
     *
     * @return The dependency relationship. The subclass should normally invoke this for
     * each dependency and add them all to a single collection.
     *
     * @see InventoryNode
     */
    protected InventoryNodeRelationship buildRelationship(InventoryTaxonomy dependencyTaxonomy, String dependencyType) {
        List<String> modifierList = new ArrayList<String>();
        // Every relationship built here carries both modifiers. Callers cannot request a weaker
        // link.
        modifierList.add("TYPE_MODIFIER_STRONG");  		// These dependencies are strong ones so they allow transitive connections.
        modifierList.add("TYPE_MODIFIER_DEPENDENCY_EXISTS");
        // The cache assumes thisNode stays the same for the life of this rules object.
        if (thisType == null) {  // Access the taxonomy and type for this node once only - for optimization.
    		thisTaxonomy = thisNode.getIdentity().getTaxonomy();
    		thisType = thisNode.getIdentity().getNodeType();
        }
        return new InventoryNodeRelationship(
            dependencyTaxonomy,			// The taxonomy of the dependency target.
            dependencyType,             // The type of the dependency target
            thisTaxonomy,					// The taxonomy of this node
            thisType,                   // The type of this node
            "TYPE_DEPENDENCY",          // The relationship type
            modifierList,               // The relationship modifiers
            "PortalRules:directDependency"     // The reason code for this item
        );
    }

    
    
    /**
     * Returns change relationships implied by the semantic changes.
     *
     * <p>This method is used by the tools to determine if additional changes
     * should be linked to the specified change, or if they should be
     * rejected with the specified change.</p>
     *
     * <p>Subclasses can override this method to implement appropriate additional
     * dependency processes to correctly propagate changes for non-ordinal
     * dependencies (e.g., localizations for a node) and to determine
     * circumstances under which a coordinated change is impossible to satisfy.</p>
     *
     * <p>The default implementation creates additional changes for the localization
     * child of a node that is being added:
     * <ol>
     * <li><strong>Rule 1</strong>: A localization child with no election item gets
     * an implied item following the changed item.</li>
     * <li><strong>Rule 2</strong>: A localization child whose election item does not
     * add it is changed so that the localization is kept.</li>
     * </ol>
     * </p>
     *
     * @param sourceTree Inventory tree representing source data prior to the import
     * operation.
     * @param destinationTree Inventory tree representing the current content of
     * the population. This tree must not be modified by the method.
     * @param currentChangeState Provides all current proposed
     * actions.
     */
    public void getChangeRelationships(InventoryTree sourceTree,
                                       InventoryTree destinationTree,
                                       InventoryChangeDescription currentChangeState) {
        String type = thisNode.getIdentity().getNodeType();
        if (debug.ON) {
            debug.out("Node: "+thisNode.getIdentity().getName()+
                      " (type="+type+
                      ", parent="+thisNode.getHierarchy().getParent().getIdentity().getName()+")");
        }

        // Call super method, which will handle upward links
        super.getChangeRelationships(sourceTree, destinationTree, currentChangeState);

        // Now, handle downward (child) links. This implementation
        // processes localization sets.

        // Get the item corresponding to the modified change on this node
        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
        ResolverElectionItem thisChange = currentChangeState.getElectionItem(thisTaxonomy);
        // With no proposed change on this node, nothing is implied for its children.
        if (thisChange == null) {
            return;
        }

        // If ADD, test children
        boolean isAddingNode = (thisChange.getOperation().equals("OPERATION_ADD") && thisChange.isAccepted()) ||
							   (thisChange.getOperation().equals("OPERATION_DELETE") && !thisChange.isAccepted());

        if (isAddingNode) {
			// Find the localization child if any - in the source or destination
	        InventoryTaxonomy locTax = PortalRulesHelper.getLocalizationChild(thisTaxonomy);
			// The source tree is searched first, then the destination, so a localization that
			// exists only at the destination is still handled.
			InventoryNode locNode = sourceTree.find(locTax);
			if (locNode == null) {
				locNode = destinationTree.find(locTax);
			}
			if (locNode != null) {
				ResolverElectionItem locItem =
					currentChangeState.getElectionItem(locTax);

				if (locItem == null) {  // there was nothing for this node to start with
					// Rule 1: the new item copies acceptance and operation from the parent. It is
					// marked implied and needing caution so the user must approve it.
					locItem = new ResolverElectionItem(locNode);
					locItem.setAccepted(thisChange.isAccepted());		// Ensure added with this node
					locItem.setImplied(true);		// Mark this as implied by the changed item
					locItem.setNeedsCaution(true);	// Require approval of this item
					locItem.setOperation(thisChange.getOperation());
	                locItem.setDecisionState("RESOLUTION_DONE");
	                locItem.setDependencyTaxonomy(thisChange.getTaxonomy());  // The taxonomy of the node that is the "trigger" which causes this change.
				    String explanation = InventoryLogger.formatMessage("explanationLocParentAdd",
				                    					  "netuix_prop", new Object[0]);
				    locItem.setExplanation(explanation);
				    locItem.setReasonCode("PortalRules:rule1");   // Indicate reason code
				    
				    InventoryLogger.debug("PortalRules.rule1: localization "+locItem.getTaxonomy()+" must be added because its parent is being added.");
					currentChangeState.putElectionItem(locItem, "PortalRules.rule1");      // Set the reason code for logging
				} else {
					// The same presence test is applied to the localization's own item. Items that
					// already leave it present are left alone.
					boolean isAddingLocNode = (locItem.getOperation().equals("OPERATION_ADD") && locItem.isAccepted()) ||
										(locItem.getOperation().equals("OPERATION_DELETE") && !locItem.isAccepted());
					if (!isAddingLocNode) {  // Change the item if it does not already add the localization
		                // Rule 2: the item is rebuilt from the existing one, deletes rejected and others accepted,
		                // marked implied and needing caution, and stored back with the parent as
		                // trigger.
		                locItem = new ResolverElectionItem(locItem);
						locItem.setNeedsCaution(true);	// Require approval of this item
						locItem.setAccepted(!locItem.getOperation().equals("OPERATION_DELETE"));		// Ensure added with this node
						locItem.setImplied(true);		// Mark this as implied by the changed item
			            String explanation = InventoryLogger.formatMessage("explanationLocParentAddOrNotDelete",
							"netuix_prop", new Object[0]);
			            locItem.setExplanation(explanation);
			            locItem.setReasonCode("PortalRules:rule2");   // Indicate reason code
		                locItem.setDependencyTaxonomy(thisChange.getTaxonomy());  // The taxonomy of the node that is the "trigger" which causes this change.  
			            InventoryLogger.debug("PortalRules.rule2: localization "+locItem.getTaxonomy()+" must be added because its parent is being added or not deleted.");
			            currentChangeState.putElectionItem(locItem, "PortalRules.rule2");      // Set the reason code for logging
					}
			    }
			}
        }
    }	
}
