/*
 * Applies propagation rules to desktop definition nodes. Proposed changes are assigned to the
 * desktop-definition passes, and after the inherited change analysis the node's children are
 * brought into line with the resulting change state.
 */
package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * Primary rules entry point for Desktop =DesktopDefn= instances.<br><br>
 * After the standard rules are applied, the children are brought into
 * compliance with the change.
 */
public class PortalDesktopDefinitionRules
        extends PortalRules implements InventoryNodeRules {
    protected static Debug debug =
            Debug.getInstance(PortalDesktopDefinitionRules.class);

    /**
     * Maps the proposed change's operation to the matching desktop-definition add, update or
     * delete pass constant via setPassForChange.
     */
    public void prepareElectionItem(ResolverElectionItem proposedChange) {
        setPassForChange(proposedChange, PASS_DESKTOPDEF_ADD,
                PASS_DESKTOPDEF_UPDATE, PASS_DESKTOPDEF_DELETE);
    }

    /* (non-Javadoc)
     * @see com.bea.propagation.netuix.offline.rules.PortalRules#getChangeRelationships(
     *      com.bea.propagation.framework.InventoryTree,
     *      com.bea.propagation.framework.InventoryTree,
     *      com.bea.propagation.framework.InventoryChangeDescription)
     */
    @Override
    public void getChangeRelationships(InventoryTree sourceTree,
            InventoryTree destinationTree,
            InventoryChangeDescription currentChangeState) {
        if (debug.ON) {
            debug.out("Node: " + thisNode.getIdentity().getName() +
                    " (type=" + thisNode.getIdentity().getNodeType() + ", parent=" +
                    thisNode.getHierarchy().getParent().getIdentity().getName() + ")");
        }
        // The superclass runs first so that its election decisions are already in
        // currentChangeState when child compliance reads them; reversing the order would align the
        // children with a state that is not yet final.
        super.getChangeRelationships(sourceTree, destinationTree,
                currentChangeState);
        BaseRules.ensureChildCompliance(thisNode, currentChangeState);
    }

}
