package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeDifferencer;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.netuix.offline.differencer.PortalWSRPPortletDifferencer;
import com.bea.propagation.netuix.xmlbeans.portletInstance.PortletDocument;

/**
 * Defines portal Portlet Instance resource dependencies.
 * 
 * @see PortalInstanceRules
 * @see InventoryNodeRules
 */
public class PortalPortletRules extends PortalInstanceRules implements InventoryNodeRules {

    /**
     * Class debug trace flag. Set this value (through the Propagation debug
     * properties) to emit debug during processing.
     * 
     * @see Debug
     */
    protected static Debug debug = Debug.getInstance(PortalPortletRules.class);
    
    /**
     * Returns resource dependencies of the {@link PortalPortletRules} class.
     * 
     * <p>
     * A Portlet Instance that is not enclosed by a library definition depends
     * on its Portlet Definition.
     * </p>
     * 
     * @return A set of dependency items.
     */
    protected InventoryNodeRelationshipList discoverDependencies() {
        // Create info on this node (for logging)
        InventoryNodeIdentity identity = thisNode.getIdentity();
        InventoryTaxonomy taxonomy = identity.getTaxonomy();
        String type = identity.getNodeType();

        if (debug.ON) {
            debug.out("Node: "+taxonomy+
                      " (type="+type+
                      ", parent="+thisNode.getHierarchy().getParent().getIdentity().getName()+")");
        }

        InventoryNodeRelationshipList dependencyList = new InventoryNodeRelationshipList();
		// Only plain and WSRP portlet instance types get a definition dependency. Every other node
		// type returns an empty list.
		if (type.equals("PF_PORTLET_NODE") || type.equals("PF_WSRP_PORTLET_NODE")) {
			// Only instances without an enclosing library definition get a dependency on their definition.
			InventoryTaxonomy libPortletDefinition = PortalRulesHelper.getEnclosingLibraryDefinitionNode(taxonomy);
			// When the taxonomy is enclosed by a library definition, no dependency is built.
			// Otherwise the definition is located from the label and webapp in the instance XML.
			if (libPortletDefinition == null) {  // No parent definition - so we need to derive dependency
	            InventoryNode childNode = null;
		        // A parse or lookup failure is logged and leaves the list empty. The node is still
		        // processed, only without a definition dependency.
		        try {
			        // Get the XML from the Node's describer
			        InventoryNodeDescriber describer = thisNode.getDescriber();
			        String portletXml = describer.getXml(false).toString();
			        if (debug.ON) { debug.out("node: "+taxonomy+" xml: "+portletXml); }
			
			        PortletDocument.Portlet xmlPortlet = null;   // the XBean representation
			        PortletDocument portletDoc = null;
			        portletDoc = PortletDocument.Factory.parse(portletXml);
			        xmlPortlet = portletDoc.getPortlet();
			        // The following returns the taxonomy of the portlet definition in the library.
		            String webapp = xmlPortlet.getATTRWEBAPP();
		            String title = xmlPortlet.getATTRDEFNLABEL();
		            // This uses the same helper as the page rules, with "Portlet" as the kind, so
		            // both resolve definitions in the library the same way.
		            String taxonomyName =
		            	PortalRulesHelper.getTaxonomyForLibraryNode(title, webapp, "Portlet");
	
		            // Create an InventoryTaxonomy and add a dependency.
	                InventoryTaxonomy depTaxonomy = new InventoryTaxonomy(taxonomyName);
			        InventoryNodeRelationship relationship = buildRelationship(depTaxonomy, "PF_PORTLETDEFN_NODE");  // dependency to portlet or webservice definition
			        dependencyList.add(relationship);  // Add dependency to dependencyList
	                crossRegisterDependency(thisNode, relationship);  // Register dependency on portlet or webservice definition node
			        if (debug.ON) { debug.out("node: "+taxonomy+" dependency: "+depTaxonomy); }
		        } catch (Exception e) {
		            InventoryLogger.error("computePortletDependencyProblem", // can't parse portlet or webservice definition
		            	"netuix_prop", e, new Object[0]);
		        }
				
			}	         
        }
        return dependencyList;
    }

    
    /**
     * Sets the apply pass and the manual-step flags by node type. File-based definitions always
     * need a manual step and go on pass 0. Database definitions go on pass 0 without a manual
     * step. A WSRP instance directly under any definition type goes on pass 0 and any other WSRP
     * instance on pass 3. All other types leave the item unchanged.
     */
    public void prepareElectionItem(ResolverElectionItem proposedChange) {
   	    // This method sets the pass for the node and whether or not it will require manual intervention.
        InventoryNodeIdentity identity = thisNode.getIdentity();
        String type = identity.getNodeType();
        if (type.equals("PF_PORTLET_FILE_DEFN_NODE") || type.equals("PF_WSRP_PORTLET_FILE_DEFN_NODE")) {
        	// Indicate that this node will require manual intervention.
        	proposedChange.setHasManualStep(true);
            // Set the explanation for the operation
            if ("OPERATION_UPDATE".equals(proposedChange.getOperation())) {  // Update
	            String explanation = InventoryLogger.formatMessage("portletManualExplanationUpdate",
	            	"netuix_prop", new Object[0]);
	            proposedChange.setManualExplanation(explanation);
	            proposedChange.setManualReasonCode("PortalPortletRules:rule1a");   // Indicate reason code
	            proposedChange.setHasResolverStep(true);  // Also indicate that a Resolver step is needed
	        } else if ("OPERATION_DELETE".equals(proposedChange.getOperation())) {  // Delete
	            String explanation = InventoryLogger.formatMessage("portletManualExplanationDelete",
	            	"netuix_prop", new Object[0]);
	            proposedChange.setManualExplanation(explanation);
	            proposedChange.setManualReasonCode("PortalPortletRules:rule1b");   // Indicate reason code
	            proposedChange.setHasResolverStep(false);  // Indicate that NO Resolver step is needed
	        } else {  // Add
	            String explanation = InventoryLogger.formatMessage("portletManualExplanationAdd",
        		    "netuix_prop", new Object[0]);
	            proposedChange.setManualExplanation(explanation);
	            proposedChange.setManualReasonCode("PortalPortletRules:rule1c");   // Indicate reason code
	            proposedChange.setHasResolverStep(false);  // Also indicate that NO Resolver step is needed
	        }
            // Pass 0 equals PASS_LIBRARY_PORTLET, so these definitions are applied before library
            // adds and updates on pass 1.
            proposedChange.setFirstPass(PASS_LIBRARY_PORTLET);		     	// Set the pass this item should be applied on
        } else if (type.equals("PF_PORTLET_DB_DEFN_NODE") || type.equals("PF_WSRP_PORTLET_DB_DEFN_NODE")) {	        
        	// Set the pass this item should be applied on
         	proposedChange.setFirstPass(PASS_LIBRARY_PORTLET);
        } else if (type.equals("PF_WSRP_PORTLET_NODE")) {	        
        		InventoryNode parentNode = thisNode.getHierarchy().getParent();
        		String parentType = parentNode.getIdentity().getNodeType();
        		// A WSRP instance under one of the four definition types travels with its
        		// definition on pass 0.
        		if (parentType.equals("PF_PORTLET_FILE_DEFN_NODE") || 
        			parentType.equals("PF_WSRP_PORTLET_FILE_DEFN_NODE") ||
        			parentType.equals("PF_PORTLET_DB_DEFN_NODE") ||
        			parentType.equals("PF_WSRP_PORTLET_DB_DEFN_NODE"))
        		{
                	proposedChange.setFirstPass(PASS_LIBRARY_PORTLET);
        		}else
        		{
		         	// Pass 3 matches PASS_NONPRIMARY_PORTLET_INSTANCE, which places these
		         	// instances after instance adds and updates on pass 2.
		         	proposedChange.setFirstPass(PASS_NONPRIMARY_PORTLET_INSTANCE);
        		}
        }
  }

    
	/**
     * This method examines the semantic differences in WSRP portlets, and
     * allows the administration or resolver tools to avoid unnecessary
     * updates.
     *
     * @param sourceTree Inventory tree representing source data prior to the import
     * operation.
     * @param destinationTree Inventory tree representing the current content of
     * the population. This content is subject to change if this node is added to changed.
     * @param currentChangeState Provides all current proposed actions. This must
     * not be modified by the method.
     */
    protected boolean doUpdateDesktop(InventoryTree sourceTree,
                                   	  InventoryTree destinationTree,
                                   	  InventoryChangeDescription currentChangeState) {
        String type = thisNode.getIdentity().getNodeType();
		if (type.equals("PF_WSRP_PORTLET_NODE")) 
		{
			InventoryLogger.debug("WSRP Portlet instances will only cause a desktop update "+
								  "if their XML is different.");
            InventoryTaxonomy tax = thisNode.getIdentity().getTaxonomy();
            InventoryNode sourceNode = sourceTree.find(tax);
            InventoryNode destNode = destinationTree.find(tax);
            // If the node is missing from either tree there is nothing to compare, so the default
            // of true applies.
            if (sourceNode != null && destNode != null) {
                PortalWSRPPortletDifferencer.WSRPSemanticDifferences semanticDifferences;
				InventoryNodeDifferencer differencer = sourceNode.getDifferencer();
                // The cast requires the source node's differencer to return WSRP semantic
                // differences. That holds only because this branch is limited to the WSRP instance
                // type.
                semanticDifferences = (PortalWSRPPortletDifferencer.WSRPSemanticDifferences) differencer.
										getSemanticDifferences(destNode);
                if (semanticDifferences.isXmlDifferent()) {
                    InventoryLogger.debug("Semantic differences indicate " +
            					  "that the Desktop should be updated.");
					return true;
	            } else {
					InventoryLogger.debug("Semantic differences indicate " +
            					  "that the Desktop should NOT be updated.");
					return false;
	            }            	
            }
        }
        // Non-WSRP types, and WSRP nodes not present in both trees, always update the desktop.
        return true;  // For all other cases, always perform the desktop update.
    }	

    /**
     * This method examines the semantic differences in WSRP portlets, and
     * allows the administration or resolver tools to avoid unnecessary
     * updates.
     *
     * @param sourceTree Inventory tree representing source data prior to the import
     * operation.
     * @param destinationTree Inventory tree representing the current content of
     * the population. This content is subject to change if this node is added to changed.
     * @param currentChangeState Provides all current proposed actions. This must
     * not be modified by the method.
     */
    protected boolean doUpdateLibrary(InventoryTree sourceTree,
                                   	  InventoryTree destinationTree,
                                   	  InventoryChangeDescription currentChangeState) {
        String type = thisNode.getIdentity().getNodeType();
		if (type.equals("PF_WSRP_PORTLET_NODE")) 
		{
			InventoryLogger.debug("WSRP Portlet instances will only cause a library update "+
								  "if their XML is different.");
            InventoryTaxonomy tax = thisNode.getIdentity().getTaxonomy();
            InventoryNode sourceNode = sourceTree.find(tax);
            InventoryNode destNode = destinationTree.find(tax);
            // This is the same filter as doUpdateDesktop: it answers false only when both trees
            // hold the node and its XML is the same.
            if (sourceNode != null && destNode != null) {
                PortalWSRPPortletDifferencer.WSRPSemanticDifferences semanticDifferences;
				InventoryNodeDifferencer differencer = sourceNode.getDifferencer();
                semanticDifferences = (PortalWSRPPortletDifferencer.WSRPSemanticDifferences) differencer.
										getSemanticDifferences(destNode);
                if (semanticDifferences.isXmlDifferent()) {
                    InventoryLogger.debug("Semantic differences indicate " +
            					  "that the Library should be updated.");
					return true;
	            } else {
					InventoryLogger.debug("Semantic differences indicate " +
            					  "that the Library should NOT be updated.");
					return false;
	            }            	
            }
        }
        // Non-WSRP types, and WSRP nodes not present in both trees, always update the library.
        return true;  // For all other cases, always perform the library update.
    }	
}
