/*
 * Turns each security policy found under the "campaignTopLevelNodeId" root into an admin policy
 * instance child. Discovery clears the child list and queries SecurityPolicyHelper for that root.
 * For each returned item it derives a name from the resource id and capability, a taxonomy beneath
 * this node's, and a context that stores the item privately, then asks the tree to build the node.
 * Nodes that come back null are skipped; the rest keep the helper's order.
 */
package com.bea.propagation.security.online.hierarchy.policies;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.HashMap;
import java.util.List;

public class DAPolicyCampaignsServiceHierarchy extends ListNodeHierarchy {

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    /**
     * Constructor-supplied context that each child context inherits from.
     */
    protected InventoryNodeContext context = null;
    protected static Debug debug = Debug.getInstance(DAPolicyCampaignsServiceHierarchy.class);

    public DAPolicyCampaignsServiceHierarchy(
        InventoryTree inventoryTree,
        InventoryNode parentNode,
        InventoryNode thisNode,
        InventoryNodeContext context)
    {
        super(parentNode, thisNode);
        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;
        this.context = context;
    }



    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;

        clearChildList();
        new HashMap();
        //
        // Add a node for each policy on the campaigns root node
        //
        type = "SEC_ADMIN_POLICY_INSTANCE_NODE";
        // The result is read by index without a null check, so it must be a list; an empty list
        // leaves the node childless.
        List securityPolicies = SecurityPolicyHelper.getPoliciesBasedOnRootNode(2,
                                                                                "",
                                                                                "campaignTopLevelNodeId");

        for (int i = 0; i < securityPolicies.size(); i++) {
            SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) securityPolicies.get(i);
            // Tabs in the resource id are replaced by "__", then "__" and the capability are
            // appended. For example, resource "x<tab>y" with capability "edit" gives child name
            // "x__y__edit".
            String childName = securityPolicyItem.getResourceId().replaceAll("\t", "__") + "__" + securityPolicyItem.getCapability();

            // The child's taxonomy is this node's taxonomy extended by the derived name.
            InventoryTaxonomy childTax = new InventoryTaxonomy(
                    thisNode.getIdentity().getTaxonomy(), childName);
            InventoryNodeContext childContext = new InventoryNodeContext(context, childTax);
            // The item travels privately in the child context under "SECURITY_POLICY_ITEM" into
            // buildNode.
            childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);

            node = inventoryTree.buildNode(thisNode, type, childName, childContext);
            if (node != null)
            {
                // Guarded so the policy text is only built when debugging is enabled.
                if(debug.ON) 
                  debug.out("Adding node for Security Policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
                addChild(node);
            }
        }

    }


    /**
     * Always null, so no missing child is recovered by name.
     */
    protected InventoryNode getMissingChild(String childName) {
        // Not used
        return null;
    }

}
