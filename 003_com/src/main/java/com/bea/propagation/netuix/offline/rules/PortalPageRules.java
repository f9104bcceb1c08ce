package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.netuix.xmlbeans.pageInstance.PageDocument;

import java.util.Map;

/**
 * Defines resource dependencies and resolver behavior for portal Page instances.
 *
 * @see PortalInstanceRules
 */
public class PortalPageRules extends PortalInstanceRules implements InventoryNodeRules {

    /**
     * Class debug trace flag. Set this value (through the Propagation debug properties)
     * to emit debug during processing.
     * @see Debug
     */
    protected static Debug debug = Debug.getInstance(PortalPageRules.class);

    /**
     * Finds the resource dependencies described by the subject node.
     *
     * <p>A public Portal Page Instance depends on its Page Definition.</p>
     *
     * @return A set of dependency items.
     */
    protected InventoryNodeRelationshipList discoverDependencies() {
        // Create info on this node (for logging)
        InventoryNodeIdentity identity = thisNode.getIdentity();
        InventoryTaxonomy taxonomy = identity.getTaxonomy();
        InventoryNode childNode = null;

       	InventoryNodeRelationshipList dependencyList = new InventoryNodeRelationshipList();
        // The message reads the parent node's identity, so it is only built while tracing is on.
        if (debug.ON) {
            debug.out("Node: "+taxonomy+
                      " (type="+identity.getNodeType()+
                      ", parent="+thisNode.getHierarchy().getParent().getIdentity().getName()+")");
        }
        // First, get its dependencies
        InventoryTaxonomy pageDefinitionTaxonomy = deriveDefinitionDependency(thisNode, true);
        if (pageDefinitionTaxonomy != null) {
	         // Build a dependency object stating that the Page Instance depends on the corresponding Page Definition
	        InventoryNodeRelationship relationship = buildRelationship(pageDefinitionTaxonomy, "PF_PAGEDEFN_NODE");  // dependency to Page Definition
	        dependencyList.add(relationship);  // Add dependency to dependencyList
            crossRegisterDependency(thisNode, relationship);  // Register dependency on Page Definition node
	        if (debug.ON) { debug.out("node: "+taxonomy+" dependency: "+pageDefinitionTaxonomy); }

	        // Remember which definitions have instances connected to them, keyed by definition taxonomy.
	    	InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
	    	InventoryNodeContext thisContext = thisNode.getInventoryContext();
	    	// The shared map is optional, and usage is only recorded when some other step has
	    	// placed it in the context. Keys are definition taxonomy strings, so a later instance
	    	// of the same definition replaces the earlier entry. Only one instance per definition
	    	// is remembered.
	    	Map definitionUsageMap = (Map) thisContext.getShared("definitionUsageMap");
	    	if (definitionUsageMap != null) {
	    		definitionUsageMap.put(pageDefinitionTaxonomy.toString(), thisTaxonomy.toString());
	    	}
        }
        return dependencyList;
    }

    
    /**
     * Derives the Page Definition taxonomy from a Page Instance Node.
     *
     * <p>This function returns the Page Definition resource that the specified
     * Page Instance depends upon, or {@code null} if none applies or it cannot be computed.</p>
     *
     * @param pageInstanceNode Inventory Page Instance from which the Definition information
     * is to be derived
     * @param onlyPublic Only return a Page Definition if the Page Instance
     * is public. If set to {@code false}, the definition is returned regardless.
     */
    protected static InventoryTaxonomy deriveDefinitionDependency(InventoryNode pageInstanceNode,
                                                                  boolean onlyPublic) {

        InventoryTaxonomy pageDefinitionTaxonomy = null;
        // Any failure while reading or parsing the XML, or while building the taxonomy, is logged
        // and not rethrown. The method then returns null, and every caller must handle null.
        try {
	        // Get the XML from the Node's describer
	        InventoryNodeDescriber describer = pageInstanceNode.getDescriber();
	        String pageXml = describer.getXml(false).toString();

	        PageDocument.Page xmlPageObject = null;   // the XBean representation
	        PageDocument pageDoc = null;
	        pageDoc = PageDocument.Factory.parse(pageXml);
	        xmlPageObject = pageDoc.getPage();
	        // With onlyPublic false the public flag is ignored. The conflict check in
	        // getChangeRelationships relies on this, so private instances are checked as well.
	        if (!onlyPublic || xmlPageObject.getPublic()) {
		        // The following returns the taxonomy of the page definition in the library.
	            String pageDefinitionTaxonomyStr =
	            	PortalRulesHelper.getTaxonomyForLibraryNode(xmlPageObject.getATTRDEFNLABEL(), 
	            		xmlPageObject.getATTRWEBAPP(), "Page"); // from the XML document

	            pageDefinitionTaxonomy = new InventoryTaxonomy(pageDefinitionTaxonomyStr);
	        }
        } catch (Exception e) {
            InventoryLogger.error("computePageDependencyProblem", // can't compute dependency on page definition
		        "netuix_prop", e, new Object[0]);
        }
        return pageDefinitionTaxonomy;
    }


    /**
     * Returns change relationships implied by the semantic changes.
     * <p>
     * An added Page Instance is marked impossible when the destination Desktop
     * Instance already holds a different instance of the same Page Definition.
     * Otherwise the inherited processing is applied.
     *
     * @param sourceTree Inventory tree representing source data prior to the import
     * operation.
     * @param destinationTree Inventory tree representing the current content of
     * the population. This tree must not be modified by the method.
     * @param currentChangeState Provides all current proposed
     * actions.
     * 
     * @see InventoryNodeRules#getChangeRelationships
     */
    public void getChangeRelationships(InventoryTree sourceTree,
                                       InventoryTree destinationTree,
                                       InventoryChangeDescription currentChangeState) {
        if (debug.ON) {
            debug.out("Node: "+thisNode.getIdentity().getName()+
                      " (type="+thisNode.getIdentity().getNodeType()+
                      ", parent="+thisNode.getHierarchy().getParent().getIdentity().getName()+")");
        }

        // Get the item corresponding to the modified change on this node
        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
        // When there is no election item, no change is proposed for this page. The conflict check
        // is skipped, but the inherited processing still runs.
        ResolverElectionItem thisChange = currentChangeState.getElectionItem(thisTaxonomy);
	if (thisChange != null) {
			
        // Derive the taxonomy of the Desktop Instance that encloses this instance.
		InventoryTaxonomy desktopInsTax = PortalRulesHelper.getEnclosingDesktopInstanceNode(thisTaxonomy);
		InventoryNode srcDesktopInsNode = null, destDesktopInsNode = null;
		if (desktopInsTax != null) {
			srcDesktopInsNode = sourceTree.find(desktopInsTax);
			destDesktopInsNode = destinationTree.find(desktopInsTax);
		}
		// An accepted add and a rejected delete both leave the page present at the end, so both
		// count as adding. PortalRules uses the same test.
		boolean isAdd = (	thisChange.isAccepted() && thisChange.getOperation().equals("OPERATION_ADD") ||
							!thisChange.isAccepted() && thisChange.getOperation().equals("OPERATION_DELETE"));
		if (destDesktopInsNode != null && isAdd) {
			// Get this node's Definition and try to find this in the Dest desktop instance
			InventoryTaxonomy definitionTaxonomy = deriveDefinitionDependency(thisNode, false);
			if (definitionTaxonomy != null) {
				// If we find this under the Desktop and it is not this instance, this instance cannot be added.
				InventoryTaxonomy extantInstance = findDesktopDependency(destDesktopInsNode, definitionTaxonomy.toString());
				// Finding this same page instance is not a conflict, so an instance that is
				// already there is not blocked by itself.
				if (extantInstance != null && !extantInstance.equals(thisTaxonomy)) {
					// Found the definition and not this page instance, so this instance should not be added
	            	thisChange = new ResolverElectionItem(thisChange);
	            	currentChangeState.putElectionItem(thisChange,
		            	"PortalPageRules.impossible");               // Set the reason code for logging
	            	currentChangeState.markImpossible(thisTaxonomy);		// Mark this as an impossible change
	            	return;  // Impossible means reject
				}
			}
		}
	}
	    super.getChangeRelationships(sourceTree, destinationTree, currentChangeState);
    }
}
