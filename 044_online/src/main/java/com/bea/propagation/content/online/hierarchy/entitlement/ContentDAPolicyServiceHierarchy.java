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
 * Children discovery for DA policy instance nodes under each resource node.
 * </p>
 *  
 */

public class ContentDAPolicyServiceHierarchy extends ListNodeHierarchy {

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected Object thisObject = null;
    protected InventoryNodeContext thisContext = null;
    protected String thisResourceType = null;

    protected static Debug debug = Debug.getInstance(ContentDAPolicyServiceHierarchy.class);

    /**
     * Constructor
     * 
     * @param tree The inventory tree context within which nodes are being discovered.
     * @param parent The parent node.
     * @param thisNode The node under which its children are discovered.
     * @param context Context used for children discovery.
     */
    public ContentDAPolicyServiceHierarchy(InventoryTree tree, InventoryNode parent,
            InventoryNode thisNode, InventoryNodeContext context) {
        super(parent, thisNode);
        this.inventoryTree = tree;
        this.thisNode = thisNode;
        this.thisContext = context;
        // With a null context, the object and resource kind stay null and are passed on to the
        // policy query as is.
        if (this.thisContext != null) {
            //get the content object passed down from the parent node.
            this.thisObject = this.thisContext.getPrivate("CONTENT_OBJECT");
            this.thisResourceType = (String) this.thisContext
                    .getPrivate("RESOURCE_KIND");
        }
    }

    /**
     * 
     * @see com.bea.propagation.framework.hierarchy.ListNodeHierarchy#discoverChildren()
     */
    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;
        // Cleared so that repeated discovery does not add the same instance nodes twice.
        this.clearChildList();

        type = "SEC_CM_ADMIN_POLICY_INSTANCE_NODE";

        InventoryNodeContext childContext = null;
        List<SecurityPolicyItem> spiList = SecurityHelper.getSecurityPolicies(
                2, this.thisResourceType, this.thisObject, null);

        for (SecurityPolicyItem securityPolicyItem : spiList) {
            childContext = new InventoryNodeContext(this.thisNode.getInventoryContext());
            childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);
            // Tabs in the resource ID become "__". For example, resource "a\tb" with capability
            // "view" gives "a__b__view__DAPolicy". The resource ID must be non-null.
            node = inventoryTree.buildNode(this.thisNode, type,
                    securityPolicyItem.getResourceId().replaceAll("\t", "__") + "__"
                            + securityPolicyItem.getCapability() + "__" + "DAPolicy", childContext);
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
        // Instances are found only through discoverChildren; a name not in the child list always
        // yields null.
        return null;
    }
}
