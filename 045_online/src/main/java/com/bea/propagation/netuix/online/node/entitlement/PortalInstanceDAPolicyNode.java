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
import com.bea.propagation.netuix.online.updater.entitlement.PortalDAPolicyNodeUpdater;

/**
 * The <code>com.bea.propagation.netuix.online.node.entitlement.PortalInstanceDAPolicyNode</code>
 * is a leaf node in an Inventory tree that contains Admin policies
 * correspoding to a resource.
 *
 */


public class PortalInstanceDAPolicyNode extends BaseNode
{
    // Static Constants.
    public static final String NODE_TYPE = "SEC_PF_INSTANCE_ADMIN_POLICY_INSTANCE_NODE";
    public static final String NODE_DESCRIPTION = "This node contains an admin policy for an instance.";

    protected static Debug debug = Debug.getInstance(PortalInstanceDAPolicyNode.class);
    /**
     *
     * Constructs the <code>com.bea.propagation.netuix.online.node.entitlement.PortalInstanceDAPolicyNode</code>
     * given the parent node, an identifier, and data to be supplied to the node.
     *
     * @param      tree The Inventory tree where the Admin Policy resides.
     * @param      parent The Parent node of the Instance DA Policy Node
     * @param      identifier An identifier that can be used to uniquely identify the node
     * @param      context Any data the node might need in the course of its polling process.
     */
    public PortalInstanceDAPolicyNode(InventoryTree tree, InventoryNode parent, String identifier,
            InventoryNodeContext context)
    {
        super(tree, parent, NODE_TYPE, context);
        // Identity is built from the parent, the identifier and NODE_TYPE. The identifier is also
        // the first argument to the descriptor below.
        nodeIdentity = new NamedNodeIdentity(parent, identifier, NODE_TYPE);

        nodeHierarchy = new LeafNodeHierarchy(parent, this);

        // The context must hold a SecurityPolicyItem under SECURITY_POLICY_ITEM. This class has no
        // assertions, so any other type fails here with ClassCastException.
        SecurityPolicyItem securityPolicyItem = (SecurityPolicyItem) context
            .getPrivate("SECURITY_POLICY_ITEM");

        // The taxonomy audit runs only when debug output is on. Nothing set below uses its result.
        if (debug.ON)
        {
            SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId());
        }

        // Optional. Null is passed on when absent. A present value must be a String, or the cast
        // below throws ClassCastException.
        Object alternateResTax = context.getPrivate("ID_BASED_ALTERNATE_TAXONOMY");

        // The XMLDescription is the entitlement descriptor
        String xmldesc = SecurityPolicyHelper.getXMLDescription(identifier,
                (alternateResTax != null) ? (String) alternateResTax : null, securityPolicyItem);

        // The whole entitlement descriptor is the description, with no wrapping tags.
        nodeDescriber = new StructureNodeDescriber(this, xmldesc);

        // Same updater class as PortalDAPolicyNode. The two classes otherwise differ only in
        // NODE_TYPE and description.
        nodeUpdater = new PortalDAPolicyNodeUpdater(this, tree, context);
    }
}
