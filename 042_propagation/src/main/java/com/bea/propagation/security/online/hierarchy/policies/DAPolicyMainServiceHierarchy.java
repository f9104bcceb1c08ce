/*
 * Builds the layer of admin policy service nodes, one per type string listed in discoverChildren.
 * On discovery it clears its children and loops over the types in array order. For each type it
 * looks up a name, derives a taxonomy under this node's taxonomy and a context from this node's
 * own inventory context, and asks the tree to build the node. Types that build to null are
 * dropped, so from zero to seven children result. The instance-level policy hierarchies in this
 * package then fill these service nodes.
 */
package com.bea.propagation.security.online.hierarchy.policies;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.List;

public class DAPolicyMainServiceHierarchy extends ListNodeHierarchy {

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    private static List policyRefs = null;
    protected static Debug debug = Debug.getInstance(DAPolicyMainServiceHierarchy.class);

    public DAPolicyMainServiceHierarchy(
        InventoryTree inventoryTree,
        InventoryNode parentNode,
        InventoryNode thisNode)
    {
        super(parentNode, thisNode);
        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;
    }


    protected void discoverChildren() {
        // Emptied first so repeated discovery does not keep children from an earlier pass.
        clearChildList();

        // Guarded by the flag so the message is only concatenated when debugging is on.
        if(debug.ON)
            debug.out("DAPolicyMainServiceHierarchy.discoverChildren() called for the " + inventoryTree.getNameForLog() );

        // Define the types of service node children
        String[] types = {
            "SEC_POLICY_MAIN_UGM_SERVICE_NODE",
            "SEC_ADMIN_POLICY_CON_SELS_SERVICE_NODE",
            "SEC_ADMIN_POLICY_PLACE_HLDRS_SERVICE_NODE",
            "SEC_ADMIN_POLICY_SEGS_SERVICE_NODE",
            "SEC_ADMIN_POLICY_PROVIDERS_SERVICE_NODE",
            "SEC_ADMIN_POLICY_VISITOR_ROLES_SERVICE_NODE",
            "SEC_ADMIN_POLICY_CAMPAIGNS_SERVICE_NODE"
        };

        // Get any data needed for children
        InventoryNodeContext thisContext = thisNode.getInventoryContext();
        // Unlike the instance hierarchies, children here derive their context from thisNode itself
        // rather than from a constructor argument.
        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();

        // Define necessary fields for children
        InventoryNode childNode = null;
        InventoryNodeContext childContext = null;
        InventoryTaxonomy childTaxonomy = null;
        String childType = null;
        String childName = null;

        // Construct each defined child type
        for (int i=0; i<types.length; i++) {
            childType = types[i];
            // The child's name is derived from its type, and the same name both extends the
            // taxonomy and is passed to buildNode, so the two stay consistent.
            childName = InventoryNodeTypeHelper.getNameForType(childType);
            childTaxonomy = new InventoryTaxonomy(thisTaxonomy, childName);
            childContext = new InventoryNodeContext(thisContext, childTaxonomy);

            // A null return means the tree built no node for this type; the loop simply moves on
            // to the next type.
            childNode = inventoryTree.buildNode(thisNode, childType, childName, childContext);

            //
            // only add children that could be built
            //
            if (childNode != null)
            {
                if(debug.ON)
                    debug.out("Adding DA " + childType +
                            " Service Node to " + inventoryTree.getNameForLog() );
                addChild(childNode);
            }
        }
    }


    /**
     * Returns null for every name, so absent service nodes are not supplied on request.
     */
    protected InventoryNode getMissingChild(String childName) {
        // Not used
        return null;
    }

}
