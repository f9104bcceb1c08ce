/*
 * Ties a portal instance node's accept state to the library definition or desktop that encloses it
 * during propagation change analysis. getChangeRelationships runs the inherited analysis, looks
 * for an enclosing library definition first and falls back to an enclosing desktop only when there
 * is none, then pushes this node's forced state down to its children. In each pair one side leads.
 * If this instance leads, the enclosing node's election item is forced to match it, and is created
 * when absent. Otherwise this instance's item is copied from the enclosing node's item. Every
 * change is written back into the shared change description, and the doUpdateLibrary and
 * doUpdateDesktop hooks let subclasses veto forcing the enclosing node.
 */
package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

import java.util.Map;

/**
 * Relies on the inherited thisNode field, which must be bound to the node under analysis before
 * either public method runs.
 */
public class PortalInstanceRules
  extends PortalRules
  implements InventoryNodeRules
{
   /**
    * Per-class debug switch; it only gates the trace line at the start of getChangeRelationships.
    */
   protected static Debug debug = Debug.getInstance(PortalInstanceRules.class);

    public PortalInstanceRules() {
    }
    
    /**
     * The pass comes from the instance constants, chosen by the inherited helper from the change's
     * operation. Resolver processing is switched on for exactly two node types. For example,
     * "PF_PORTLETPREF_VALUE_NODE" gets true, and any other type explicitly gets false.
     */
    public void prepareElectionItem (ResolverElectionItem proposedChange) {
        // prepare the election item. Set pass and step based on the node type.
        super.setPassForChange (proposedChange, PASS_INSTANCE_ADD, PASS_INSTANCE_UPDATE, PASS_INSTANCE_DELETE);
        // only do resolver processing if the node is a preference or preference value
        String nodeType = thisNode.getIdentity().getNodeType();
        // nodeType is dereferenced directly, so a node identity without a node type would throw
        // NullPointerException here.
        if (nodeType.equals("PF_PORTLETPREF_NODE") || 
		nodeType.equals("PF_PORTLETPREF_VALUE_NODE")  ) {
            proposedChange.setNeedsProcessing(true);
        } else {
            proposedChange.setNeedsProcessing(false);
        }
    }

    /**
     * Get relationships and related rules with nodes outside the current nodes children.
     *
     * @param sourceTree The source inventory tree.
     * @param destinationTree The destination inventory tree.
     * @param changeDescription current change description.
     *
     */
    @Override
    public void getChangeRelationships(InventoryTree sourceTree, InventoryTree destinationTree, InventoryChangeDescription changeDescription) {
        // The message is only built when debugging is on, so the chain of getters down to the
        // parent's name is not evaluated in normal runs.
        if (PortalInstanceRules.debug.ON) {
            PortalInstanceRules.debug.out("Node: " + thisNode.getIdentity().getName() + " (type=" + thisNode.getIdentity().getNodeType() + ", parent=" + thisNode.getHierarchy().getParent().getIdentity().getName() + ")");
        }

        // do overridden behavior
	super.getChangeRelationships(sourceTree, destinationTree, changeDescription);
        
        // Description
        // Instances of instantiated definitions need to ensure the
        // children that are in a chosen state for ADD or DELETE ops
        // need to be handled appropriately.
	//other possibility: desktop instance of a definition not in a library 
        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
	// The library lookup runs first, so an instance enclosed by both a library definition and a
	// desktop is governed only by the library rule.
	InventoryTaxonomy libraryDefinitionTaxonomy = 
	    PortalRulesHelper.getEnclosingLibraryDefinitionNode(thisTaxonomy);
        // At most one of the two compliance checks runs for a given node.
        if ( libraryDefinitionTaxonomy != null ) {
	    ensureLibraryCompliance(sourceTree, destinationTree,
		changeDescription, thisTaxonomy, libraryDefinitionTaxonomy);
	} else {
	    InventoryTaxonomy desktopTaxonomy = 
		PortalRulesHelper.getEnclosingDesktopDefinitionNode(thisTaxonomy);
	    // An instance with neither enclosing node gets no pairing at all and goes straight to the
	    // child step.
	    if ( desktopTaxonomy != null ) {
		ensureDesktopCompliance(sourceTree, destinationTree,
		    changeDescription, thisTaxonomy, desktopTaxonomy);
	    }
	}

	// If this instance is forced any way, we should force the children
	// the same way.
        BaseRules.ensureChildCompliance(thisNode, changeDescription);
    }
	
    // - - - - - Protected methods - - - - - - - -

    protected void ensureLibraryCompliance ( 
	InventoryTree sourceTree, InventoryTree destinationTree,
	InventoryChangeDescription currentChangeState,
	InventoryTaxonomy thisTaxonomy, InventoryTaxonomy libraryDefinitionTaxonomy )
	{
        //instance of an assigned definition,
        //instances of assigned slot definitions
        ResolverElectionItem thisChange = currentChangeState.getElectionItem(thisTaxonomy);
	// Without an election item for this node there is no accept state to compare, so neither side
	// is touched.
	if (thisChange == null) { 
	    // this case happens where there is a server-only desktop instance.
            return;
	}

        // If this instance is not the proposed change, the instance
        // follows the library definition; otherwise the library
        // definition is forced to follow this instance.
        ResolverElectionItem proposedChange = currentChangeState.getProposedChange();
        // Decides which side leads. getProposedChange is assumed to be non-null here.
        boolean isThisProposedChange = thisTaxonomy.equals(proposedChange.getTaxonomy());

        // This may be null. Which null case matters depends on the branch: when this instance
        // follows, a missing library item is an error; when it leads, a new item is created.
        ResolverElectionItem libraryChange =
            currentChangeState.getElectionItem(libraryDefinitionTaxonomy);
        if ( !isThisProposedChange ) {
            if ( libraryChange != null ) {
                // Example: the library item is accepted and this instance's item is rejected. A
                // new item copied from this one is set to accepted, marked implied, pointed at the
                // library taxonomy and stored in place of the old entry.
                if ( thisChange.isAccepted() != libraryChange.isAccepted() ) {
                    // We are changing the change state of an 'instance'
                    // because the change state of a 'def' is mandated.
                    thisChange = new ResolverElectionItem(thisChange);
                    // The edit goes into a new item built from the existing one, and
                    // putElectionItem then stores it under this taxonomy.
                    thisChange.setAccepted(libraryChange.isAccepted());
                    // Implied marks the state as derived from the library definition rather than
                    // chosen directly; the dependency taxonomy records which node caused it.
                    thisChange.setImplied(true);
                    thisChange.setDependencyTaxonomy
                        (libraryDefinitionTaxonomy);
                    thisChange.setExplanation(
                        InventoryLogger.formatMessage(
                        "explanationDoAsTheLibrary",
                        InventoryLogger.BUNDLE_NAME, new Object[0]));
                    // The reason code and the tag passed to putElectionItem share the same suffix,
                    // so a stored item can be matched to the branch that wrote it.
                    thisChange.setReasonCode("PortalInstanceRules:"+
                            "ensureLibraryCompliance1");
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureLibraryCompliance1  library definition "+
                        libraryDefinitionTaxonomy+ " requires this change "+
                        thisTaxonomy+ " to be set to "+
                        libraryChange.isAccepted()+".");
                    // save it in the CD
                    currentChangeState.putElectionItem(thisChange, "PortalInstanceRules."+
                        "ensureLibraryCompliance1");
                } else {
                    // The states already agree, so nothing is stored.
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureLibraryCompliance2 instance "+ thisTaxonomy+
                        " is already in the proper accept state: "+
                        libraryChange.isAccepted());
                }
            } else {
                // This instance follows a library definition that has no election item, so the
                // mismatch cannot be resolved; an error is logged and this item is left unchanged.
                InventoryLogger.error("ensureLibraryCompliance3",
                    "netuix_prop", new Object[] 
                    {libraryDefinitionTaxonomy, thisTaxonomy});
            }
        } else {
            // We are forcing the DEF to the new state because of the
            // change in state of the instance (unless blocked).
            String operation = "OPERATION_UPDATE";
            // find out whether this def is going away in the source domain
            InventoryNode libraryNode =
                sourceTree.find(libraryDefinitionTaxonomy);
            // Derives the operation for the definition. If it is absent from the source tree it is
            // being deleted, and the node is taken from the destination tree. If it is present in
            // the source but not in the destination it is an add. Otherwise it is an update.
            // Example: found in the source and doesExist is false in the destination, so the
            // operation is OPERATION_ADD.
            if ( libraryNode == null ) {
                operation = "OPERATION_DELETE";
                libraryNode = destinationTree.find(libraryDefinitionTaxonomy);
            } else if ( !destinationTree.doesExist(libraryDefinitionTaxonomy) ) {
                operation = "OPERATION_ADD";
            }
            // Null only when neither tree holds the definition; an error is logged and no item is
            // created or changed.
            if (libraryNode == null) {
                InventoryLogger.error("ensureLibraryCompliance4",
                    "netuix_prop", new Object[]
                    {libraryDefinitionTaxonomy});
                return;
            }

            // The subclass hook runs only after the node lookup, so a missing definition is
            // reported even when the hook would refuse the update.
            if (!doUpdateLibrary(sourceTree, destinationTree, currentChangeState)) {
                return;
            }
            // A new item takes this instance's accept state and is marked for caution. Its
            // decision state is already set to done, and the operation derived above is applied.
            if ( libraryChange == null ) {
                // add this to the currentChangeState because it wasn't there
                libraryChange = new ResolverElectionItem(libraryNode);
                libraryChange.setAccepted(thisChange.isAccepted());
                libraryChange.setImplied(true);
                libraryChange.setNeedsCaution(true);
                libraryChange.setOperation(operation);
                libraryChange.setDecisionState(
                    "RESOLUTION_DONE");
                libraryChange.setDependencyTaxonomy
                    (thisTaxonomy);
                libraryChange.setExplanation(
                    InventoryLogger.formatMessage(
                        "explanationDescendantForceDefUpdate",
                        InventoryLogger.BUNDLE_NAME, new Object[0]));
                libraryChange.setReasonCode("PortalInstanceRules:"+
                    "ensureLibraryCompliance5");
                InventoryLogger.debug("PortalInstanceRules: "+
                    "ensureLibraryCompliance5  definition "+
                    libraryDefinitionTaxonomy+
                    " must be changed because an instance is being changed.");
                // The definition's item is stored before its children are brought in line.
                currentChangeState.putElectionItem(libraryChange, "PortalInstanceRules."+
                    "ensureLibraryCompliance5");
                // now, process the children of this node,
                // but do this accept state immediately!
                if ( currentChangeState.isRecursiveAnalysis() ) {
                    // In recursive analysis the change description cascades the state from the
                    // definition's taxonomy. Otherwise BaseRules aligns the definition node's
                    // children directly.
                    currentChangeState.forceCascadeChange
                        (libraryDefinitionTaxonomy, libraryChange.isAccepted(),
                            "PortalInstanceRules."+
                            "ensureLibraryCompliance5");
                } else {
                    BaseRules.ensureChildCompliance(libraryNode,
                        currentChangeState,
                        "PortalInstanceRules.ensureLibraryCompliance5");
                }
            } else {
                // An existing item is copied and only its accept state, implied flag, dependency,
                // explanation and reason code are replaced. Its operation, caution flag and
                // decision state stay as they were.
                if (libraryChange.isAccepted() != thisChange.isAccepted()) {
                    libraryChange =
                        new ResolverElectionItem(libraryChange);
                    libraryChange.setAccepted(thisChange.isAccepted());
                    libraryChange.setImplied(true);
                    libraryChange.setDependencyTaxonomy
                        (thisTaxonomy);
                    libraryChange.setExplanation(
                        InventoryLogger.formatMessage(
                        "explanationDescendantForceDefUpdate",
                        InventoryLogger.BUNDLE_NAME, new Object[0]));
                    libraryChange.setReasonCode("PortalInstanceRules:"+
                        "ensureLibraryCompliance6");
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureLibraryCompliance6  definition "+
                        libraryDefinitionTaxonomy+
                        " must be changed because an instance is being changed.");
                    currentChangeState.putElectionItem(libraryChange,
                        "PortalInstanceRules."+
                        "ensureLibraryCompliance6");
                    if ( currentChangeState.isRecursiveAnalysis() ) {
                        currentChangeState.forceCascadeChange
                            (libraryDefinitionTaxonomy, libraryChange.isAccepted(),
                            "PortalInstanceRules.ensureLibraryCompliance6");
                    } else {
                        BaseRules.ensureChildCompliance(libraryNode,
                            currentChangeState, "PortalInstanceRules."+
                            "ensureLibraryCompliance6");
                    }
                } else {
                    // The definition already matches this instance, so no item is written and no
                    // cascade is started.
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureLibraryCompliance7  library definition "+
                        libraryDefinitionTaxonomy+
                        " is already in the proper accept state: "+
                        libraryChange.isAccepted());
                }
            }
        }
    }

    /**
     * Follows the same steps as ensureLibraryCompliance with the desktop in place of the library
     * definition. The difference is the rule for which side leads.
     */
    protected void ensureDesktopCompliance ( 
	InventoryTree sourceTree, InventoryTree destinationTree,
	InventoryChangeDescription currentChangeState,
	InventoryTaxonomy thisTaxonomy, InventoryTaxonomy desktopTaxonomy )
	{
        ResolverElectionItem thisChange = currentChangeState.getElectionItem(thisTaxonomy);
	if (thisChange == null) { 
	    // this case happens where there is a server-only desktop instance.
            return;
	}

        // The desktop takes precedence unless this instance is the
        // proposed change or the proposed change lies within a library
        // definition; in that case the desktop follows this instance.
        boolean desktopTakesPrecedence = true;  //assume it does.
        // As in the library case, the proposed change must be non-null.
        ResolverElectionItem proposedChange = currentChangeState.getProposedChange();
        boolean isThisProposedChange = thisTaxonomy.equals(proposedChange.getTaxonomy());
        if ( !isThisProposedChange ) {
            // The lookup is on the proposed change's taxonomy, not this node's. It asks whether
            // the change being decided sits inside any library definition.
            InventoryTaxonomy libraryDefinitionTaxonomy = 
		PortalRulesHelper.getEnclosingLibraryDefinitionNode
                (proposedChange.getTaxonomy());
            // Example: the proposed change is a node inside a library definition and this instance
            // is not that change. The lookup returns non-null, so the flag becomes false and the
            // desktop is forced to follow this instance.
            desktopTakesPrecedence = libraryDefinitionTaxonomy == null;
        } else {
            desktopTakesPrecedence = false;
        }

        // May be null. That is an error when the desktop leads and causes a new item when this
        // instance leads.
        ResolverElectionItem desktopChange =
            currentChangeState.getElectionItem(desktopTaxonomy);
        if ( desktopTakesPrecedence ) {
            if ( desktopChange != null ) {
                // On a mismatch, a copy of this instance's item takes the desktop's state, is
                // marked implied and points back at the desktop.
                if ( thisChange.isAccepted() != desktopChange.isAccepted() ) {
                    // We are changing the change state of an 'instance'
                    // because the change state of the desktop is mandated.
                    thisChange = new ResolverElectionItem(thisChange);
                    thisChange.setAccepted(desktopChange.isAccepted());
                    thisChange.setImplied(true);
                    thisChange.setDependencyTaxonomy
                        (desktopTaxonomy);
                    thisChange.setExplanation(
                        InventoryLogger.formatMessage(
                        "explanationDoAsTheDesktop",
                        InventoryLogger.BUNDLE_NAME, new Object[0]));
                    thisChange.setReasonCode("PortalInstanceRules:"+
                            "ensureDesktopCompliance1");
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureDesktopCompliance1  desktop "+
                        desktopTaxonomy+ " requires this change "+
                        thisTaxonomy+ " to be set to "+
                        desktopChange.isAccepted()+".");
                    // save it in the CD
                    currentChangeState.putElectionItem(thisChange, "PortalInstanceRules."+
                        "ensureDesktopCompliance1");
                } else {
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureDesktopCompliance2 instance "+ thisTaxonomy+
                        " is already in the proper accept state: "+
                        desktopChange.isAccepted());
                }
            } else {
                // The desktop leads but has no election item, so the state cannot be copied; an
                // error is logged and this item is kept as is.
                InventoryLogger.error("ensureDesktopCompliance3",
                    "netuix_prop", new Object[] 
                    {desktopTaxonomy, thisTaxonomy});
            }
        } else {
            // We are forcing the desktop to the new state because of the
            // change in state of the instance (unless blocked).
            String operation = "OPERATION_UPDATE";
            // find out whether this desktop is going away in the source domain
            InventoryNode desktopNode =
                sourceTree.find(desktopTaxonomy);
            // The operation is derived from the two trees exactly as for library definitions:
            // missing from the source is a delete, present only in the source is an add, and
            // present in both is an update.
            if ( desktopNode == null ) {
                operation = "OPERATION_DELETE";
                desktopNode = destinationTree.find(desktopTaxonomy);
            } else if ( !destinationTree.doesExist(desktopTaxonomy) ) {
                operation = "OPERATION_ADD";
            }
            // The desktop is in neither tree, so an error is logged and nothing is forced.
            if (desktopNode == null) {
                InventoryLogger.error("ensureDesktopCompliance4",
                    "netuix_prop", new Object[]
                    {desktopTaxonomy});
                return;
            }

            // When the subclass hook returns false, the desktop's item is left as is, whether it
            // exists or not.
            if (!doUpdateDesktop(sourceTree, destinationTree, currentChangeState)) {
                return;
            }
            // The new desktop item gets the same fields as a new library item, with the
            // desktop-specific explanation key.
            if ( desktopChange == null ) {
                // add this to the currentChangeState because it wasn't there
                desktopChange = new ResolverElectionItem(desktopNode);
                desktopChange.setAccepted(thisChange.isAccepted());
                desktopChange.setImplied(true);
                desktopChange.setNeedsCaution(true);
                desktopChange.setOperation(operation);
                desktopChange.setDecisionState(
                    "RESOLUTION_DONE");
                desktopChange.setDependencyTaxonomy
                    (thisTaxonomy);
                desktopChange.setExplanation(
                    InventoryLogger.formatMessage(
                        "explanationDescendantForceDesktopUpdate",
                        InventoryLogger.BUNDLE_NAME, new Object[0]));
                desktopChange.setReasonCode("PortalInstanceRules:"+
                    "ensureDesktopCompliance5");
                InventoryLogger.debug("PortalInstanceRules: "+
                    "ensureDesktopCompliance5  definition "+
                    desktopTaxonomy+
                    " must be changed because an instance is being changed.");
                currentChangeState.putElectionItem(desktopChange, "PortalInstanceRules."+
                    "ensureDesktopCompliance5");
                // now, process the children of this node,
                // but do this accept state immediately!
                if ( currentChangeState.isRecursiveAnalysis() ) {
                    // Recursive analysis cascades from the desktop taxonomy; otherwise only the
                    // desktop node's children are aligned through BaseRules.
                    currentChangeState.forceCascadeChange
                        (desktopTaxonomy, desktopChange.isAccepted(),
                            "PortalInstanceRules."+
                            "ensureDesktopCompliance5");
                } else {
                    BaseRules.ensureChildCompliance(desktopNode,
                        currentChangeState,
                        "PortalInstanceRules.ensureDesktopCompliance5");
                }
            } else {
                // Only the accept-related fields are replaced on the copy; the existing operation
                // and decision state carry over.
                if (desktopChange.isAccepted() != thisChange.isAccepted()) {
                    desktopChange =
                        new ResolverElectionItem(desktopChange);
                    desktopChange.setAccepted(thisChange.isAccepted());
                    desktopChange.setImplied(true);
                    desktopChange.setDependencyTaxonomy
                        (thisTaxonomy);
                    desktopChange.setExplanation(
                        InventoryLogger.formatMessage(
                        "explanationDescendantForceDesktopUpdate",
                        InventoryLogger.BUNDLE_NAME, new Object[0]));
                    desktopChange.setReasonCode("PortalInstanceRules:"+
                        "ensureDesktopCompliance6");
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureDesktopCompliance6  definition "+
                        desktopTaxonomy+
                        " must be changed because an instance is being changed.");
                    currentChangeState.putElectionItem(desktopChange,
                        "PortalInstanceRules."+
                        "ensureDesktopCompliance6");
                    if ( currentChangeState.isRecursiveAnalysis() ) {
                        currentChangeState.forceCascadeChange
                            (desktopTaxonomy, desktopChange.isAccepted(),
                            "PortalInstanceRules.ensureDesktopCompliance6");
                    } else {
                        BaseRules.ensureChildCompliance(desktopNode,
                            currentChangeState, "PortalInstanceRules."+
                            "ensureDesktopCompliance6");
                    }
                } else {
                    // The desktop already agrees, so no write and no cascade happen.
                    InventoryLogger.debug("PortalInstanceRules: "+
                        "ensureDesktopCompliance7  desktop "+
                        desktopTaxonomy+
                        " is already in the proper accept state: "+
                        desktopChange.isAccepted());
                }
            }
        }
    }

    //Override in subclass if needed
    protected boolean doUpdateDesktop(InventoryTree sourceTree, InventoryTree destinationTree, InventoryChangeDescription currentChangeState) {
        // The default always allows forcing the desktop. An override returning false leaves the
        // desktop's item untouched.
        return true;
    }

    //Override in subclass if needed
    protected boolean doUpdateLibrary(InventoryTree sourceTree, InventoryTree destinationTree, InventoryChangeDescription currentChangeState) {
	// The default always allows forcing the library definition. An override returning false stops
	// ensureLibraryCompliance before it creates or edits the definition's item.
	return true;
    }

    /**
     * Looks up a taxonomy recorded against a definition in the node context's shared
     * "definitionUsageMap". It returns null for a null key, for a missing map and for a key with
     * no entry.
     */
    protected static InventoryTaxonomy findDesktopDependency
	(InventoryNode desktopInstanceNode, String definitionTaxonomyStr) {
	InventoryTaxonomy extantInstance = null; 
	String extantInstanceStr = null;

	if ( definitionTaxonomyStr == null ) {
	    return null;
	}

	InventoryNodeContext thisContext = desktopInstanceNode.getInventoryContext();
	// A raw Map read from shared context state. Its values are cast to String, so a non-String
	// value would throw ClassCastException.
	Map definitionUsageMap = (Map) thisContext.getShared("definitionUsageMap");
	if ( definitionUsageMap != null ) {
	    // look up the instance recorded for this definition
	    extantInstanceStr = (String) definitionUsageMap.get(definitionTaxonomyStr);
	    if ( extantInstanceStr != null ) { 
		// A new taxonomy is built from the stored string on each call rather than being cached.
		extantInstance = new InventoryTaxonomy(extantInstanceStr);
	    }
	}
	return extantInstance;
    }
}
