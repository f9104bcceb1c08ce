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
import com.bea.propagation.netuix.online.updater.entitlement.PortalGlobalDAPolicyNodeUpdater;

/**
 * Leaf inventory node holding one global admin policy. Its context must carry a SecurityPolicyItem
 * under SECURITY_POLICY_ITEM.
 */
public class PortalGlobalDAPolicyNode extends BaseNode
{
    // Static Constants.
    public static final String NODE_TYPE = "SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE";
    public static final String NODE_DESCRIPTION = "This node contains the DA Policy of the portal framework element.";

    protected static Debug debug = Debug.getInstance(PortalGlobalDAPolicyNode.class);
    /**
     *
     * Constructs the <code>com.bea.propagation.netuix.online.node.entitlement.PortalGlobalDAPolicyNode</code>
     * given the parent node, an identifier, and data to be supplied to the node.
     *
     * @param      tree The Inventory tree where the portal instances reside.
     * @param      parent The Parent node of the portal instance
     * @param      entitlementId An identifier that can be used to uniquely identify the node
     *
     * @param      context Any data the node might need in the course of its polling process. It must
     * contain a SecurityPolicyItem keyed against SECURITY_POLICY_ITEM.
     */
    public PortalGlobalDAPolicyNode(InventoryTree tree, InventoryNode parent, String entitlementId,
            InventoryNodeContext context)
    {
        super(tree, parent, NODE_TYPE, context);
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
        Object alternateResTax = context
                .getPrivate("ID_BASED_ALTERNATE_TAXONOMY");

        // The XMLDescription is the entitlement descriptor
        String xmldesc = SecurityPolicyHelper.getXMLDescription(entitlementId,
                (alternateResTax != null) ? (String) alternateResTax : null, securityPolicyItem);

        // The whole entitlement descriptor is the description, with no wrapping tags.
        nodeDescriber = new StructureNodeDescriber(this, xmldesc);

        nodeHierarchy = new LeafNodeHierarchy(parent, this);

        // Uses the global DA updater, shared with PortalGlobalDAPolicyServiceNode, rather than
        // PortalDAPolicyNodeUpdater.
        nodeUpdater = new PortalGlobalDAPolicyNodeUpdater(this, tree, context);
    }
}
