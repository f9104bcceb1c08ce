package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * Rules for a library definition node. Forcing between a definition and its instances is driven
 * from PortalInstanceRules, and here the definition only brings its own children into line.
 */
public class PortalLibraryDefinitionRules
  extends PortalRules
  implements InventoryNodeRules
{
   protected static Debug debug = Debug.getInstance(PortalLibraryDefinitionRules.class);

    public PortalLibraryDefinitionRules() {
    }

    /**
     * The pass arguments here differ from the instance rules (1, 1, 3 versus 2, 2, 1).
     */
    public void prepareElectionItem (ResolverElectionItem proposedChange) {
        // prepare the election item. Set pass and step.
        super.setPassForChange (proposedChange, PASS_LIBRARY_ADD, PASS_LIBRARY_UPDATE, PASS_LIBRARY_DELETE);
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
        // With debug on, this assumes the node has a parent.
        if (PortalLibraryDefinitionRules.debug.ON) {
            PortalLibraryDefinitionRules.debug.out("Node: " + thisNode.getIdentity().getName() + " (type=" + thisNode.getIdentity().getNodeType() + ", parent=" + thisNode.getHierarchy().getParent().getIdentity().getName() + ")");
        }

        // do overridden behavior
	super.getChangeRelationships(sourceTree, destinationTree, changeDescription);
        
        // bring the children in line with this definition's accept state
        BaseRules.ensureChildCompliance(thisNode, changeDescription);        
    }

}
