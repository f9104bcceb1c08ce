package com.bea.propagation.netuix.online.node.entitlement;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.netuix.online.hierarchy.entitlement.PortalEntitlementServiceHierarchy;
import com.bea.propagation.netuix.online.updater.entitlement.EntitlementServiceNodeUpdater;

/**
 * The <code>com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode</code>
 * is a node in an Inventory tree that contains policies.
 *
 */

public class PortalEntitlementServiceNode extends BaseNode
{
    // Static Constants
    public static final String NODE_TYPE = "SEC_PF_ENTITLEMENT_SERVICE_NODE";
    public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
    public static final String NODE_DESCRIPTION = "This node contains the entitlements of the portal framework element.";
    
    protected static Debug debug = Debug.getInstance(PortalEntitlementServiceNode.class);

    /**
     *
     * Constructs the <code>com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode</code>
     * given the parent node and data to be supplied to the node.
     *
     * @param      tree The Inventory tree where the portal instances reside.
     * @param      parent The Parent node of the instance service node
     * @param      context Any data the node might need in the course of its polling process.
     */
    public PortalEntitlementServiceNode(InventoryTree tree, InventoryNode parent,
            InventoryNodeContext context)
    {
        super(tree, parent, NODE_TYPE, context);
        // The name is fixed to NODE_NAME, not supplied by the caller. All nodes of this type under
        // one parent get the same identity inputs.
        nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);

        // Child entitlement nodes come from PortalEntitlementServiceHierarchy, which receives the
        // tree and context.
        nodeHierarchy = new PortalEntitlementServiceHierarchy(tree, parent, this, context);

        // Child descriptors are framed by tags named after the type. A name of X gives "<X>\n"
        // before and "</X>\n" after.
        nodeDescriber = new StructureNodeDescriber(this, "<" + NODE_NAME + ">\n", "</" + NODE_NAME
                + ">\n");

        // Built with the tree and context, like the updater of the leaf entitlement node.
        nodeUpdater = new EntitlementServiceNodeUpdater(this, tree, context);
    }
}
