package com.bea.propagation.content.online.hierarchy.entitlement;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.util.SecurityHelper;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.List;

/**
 * <p>
 * Children discovery for instance nodes under the entitlement service node.
 * </p>
 */

public class ContentEntitlementServiceHierarchy extends ListNodeHierarchy {

    //tree context within which nodes are being discovered
    protected InventoryTree inventoryTree = null;

    //the node whose children are discovered. 
    protected InventoryNode thisNode = null;

    //context used for children discovery
    protected InventoryNodeContext thisContext = null;

    //the content object for the node
    protected Object thisObject = null;

    //the resource type for the node
    protected String thisResourceType = null;

    //debugging support
    protected static Debug debug = Debug.getInstance(ContentEntitlementServiceHierarchy.class);

    /**
     * Constructor
     * 
     * @param tree The inventory tree context in which children are being discovered.
     * @param parent The parent node.
     * @param thisNode The node for which its children are discovered. 
     * @param context Context used for children discovery.
     */
    public ContentEntitlementServiceHierarchy(InventoryTree tree, InventoryNode parent,
            InventoryNode thisNode, InventoryNodeContext context) {
        super(parent, thisNode);

        this.inventoryTree = tree;
        this.thisNode = thisNode;
        this.thisContext = context;
        // With a null context, the object and resource kind stay null and go to the policy query
        // unchanged.
        if (this.thisContext != null) {
            this.thisObject = this.thisContext.getPrivate("CONTENT_OBJECT");
            this.thisResourceType = (String) this.thisContext
                    .getPrivate("RESOURCE_KIND");
        }
    }

    /**
     * Discovers the children supported by the entitlement service node. They are
     * "instance" nodes labelled with resource Id and capability.
     * 
     * @see com.bea.propagation.framework.hierarchy.ListNodeHierarchy#discoverChildren()
     */
    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;
        // Cleared so that rediscovery replaces the instance nodes rather than appending
        // duplicates.
        this.clearChildList();

        InventoryNodeContext childContext = null;

        type = "SEC_CM_ENTITLEMENT_INSTANCE_NODE";

        // Kind 1 is queried here, where the DA policy service hierarchy queries kind 2.
        List<SecurityPolicyItem> spiList = SecurityHelper.getSecurityPolicies(
                1, this.thisResourceType, this.thisObject, null);
        for (SecurityPolicyItem securityPolicyItem : spiList) {
            childContext = new InventoryNodeContext(this.thisNode.getInventoryContext());
            childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);
            // Tabs in the resource ID become "__", and the "Entitlement" suffix keeps these names
            // apart from the DA policy instances for the same resource and capability. For
            // example, "a\tb" with "view" gives "a__b__view__Entitlement".
            node = inventoryTree.buildNode(this.thisNode, type,
                    securityPolicyItem.getResourceId().replaceAll("\t", "__") + "__"
                            + securityPolicyItem.getCapability() + "__" + "Entitlement",
                    childContext);

            if (node != null) {
                this.addChild(node);
            }
        }
    }

    /**
     * 
     * @see com.bea.propagation.framework.hierarchy.ListNodeHierarchy#getMissingChild(java.lang.String)
     */
    protected InventoryNode getMissingChild(String name) {
        // No on-demand lookup; a name not already in the child list always yields null.
        return null;
    }
}
