package com.bea.propagation.netuix.online.node.entitlement;

import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.hierarchy.LeafNodeHierarchy;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.netuix.online.updater.entitlement.EntitlementNodeUpdater;

/**
 * The <code>com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementNode</code>
 * is a leaf node in an Inventory tree that contains policies
 * correspoding to a resource.
 *
 */


public class PortalEntitlementNode extends BaseNode
{
    // Static Constants.
    public static final String NODE_TYPE = "SEC_PF_ENTITLEMENT_INSTANCE_NODE";
    public static final String NODE_DESCRIPTION = "This node contains the entitlements of the portal framework element.";

    protected static Debug debug = Debug.getInstance(PortalEntitlementNode.class);
    /**
     *
     * Constructs the <code>com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementNode</code>
     * given the parent node, an identifier, and data to be supplied to the node.
     *
     * @param      tree The Inventory tree where the portal instances reside.
     * @param      parent The Parent node of the portal instance
     * @param      entitlementId An identifier that can be used to uniquely identify the node
     * @param      context Any data the node might need in the course of its polling process. It must
     * contain a SecurityPolicyItem keyed against SECURITY_POLICY_ITEM.
     */
    public PortalEntitlementNode(InventoryTree tree, InventoryNode parent, String entitlementId,
            InventoryNodeContext context)
    {
        super(tree, parent, NODE_TYPE, context);
        // Identity is built from the parent, entitlementId and NODE_TYPE. entitlementId is also
        // the first argument to the descriptor below.
        nodeIdentity = new NamedNodeIdentity(parent, entitlementId, NODE_TYPE);

        // These checks run only when assertions are enabled with -ea. Without -ea, a missing item
        // reaches the cast below as null. A wrong type fails there with ClassCastException.
        assert (context != null) : "Null data";
        Object policyItemAttribute = context.getPrivate("SECURITY_POLICY_ITEM");
        assert (policyItemAttribute != null) : "Null attribute: SECURITY_POLICY_ITEM";
        assert (policyItemAttribute instanceof SecurityPolicyItem) : "Invalid attribute type: PortalConstants.SECURITY_POLICY_ITEM";

        SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) context
            .getPrivate("SECURITY_POLICY_ITEM");

        // Optional. Null is passed on when absent. A present value must be a String, or the cast
        // below throws ClassCastException.
        Object alternateResTax = context.getPrivate("ID_BASED_ALTERNATE_TAXONOMY");

        // The XMLDescription is the entitlement descriptor
        String xmldesc = SecurityPolicyHelper.getXMLDescription(entitlementId,
                (alternateResTax != null) ? (String) alternateResTax : null, securityPolicyItem);

        // The whole entitlement descriptor is the description, with no wrapping tags, unlike the
        // service nodes.
        nodeDescriber = new StructureNodeDescriber(this, xmldesc);

        nodeHierarchy = new LeafNodeHierarchy(parent, this);

        // Uses EntitlementNodeUpdater, built with the tree and context, rather than a DA policy
        // updater.
        nodeUpdater = new EntitlementNodeUpdater(this, tree, context);
    }

}
