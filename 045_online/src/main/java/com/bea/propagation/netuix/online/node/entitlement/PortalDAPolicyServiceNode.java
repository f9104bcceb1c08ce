package com.bea.propagation.netuix.online.node.entitlement;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;
import com.bea.propagation.netuix.online.hierarchy.entitlement.PortalDAPolicyServiceHierarchy;
import com.bea.propagation.netuix.online.updater.entitlement.PortalDAPolicyNodeUpdater;

/**
 * The <code>com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode</code>
 * is a node in an Inventory tree that contains policies for Visitor Roles for the enterprise application
 */

public class PortalDAPolicyServiceNode extends BaseNode
{
    // Static Constants
    public static final String NODE_TYPE = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
    public static final String NODE_NAME = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
    public static final String NODE_DESCRIPTION = "This node contains admin policies for Visitor Roles for the enterprise application.";

    /**
     *
     * Constructs the <code>com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode</code>
     * given the parent node and data to be supplied to the node.
     *
     * @param      tree The Inventory tree where the Policy Service Node resides.
     * @param      parent The Parent node of the Policy Service Node
     * @param      context Any data the node might need in the course of its polling process.
     */
    public PortalDAPolicyServiceNode(InventoryTree tree, InventoryNode parent,
            InventoryNodeContext context)
    {
        super(tree, parent, NODE_TYPE, context);
        // The name is fixed to NODE_NAME rather than supplied by the caller. Every node of this
        // type under the same parent is therefore built from the same identity inputs.
        nodeIdentity = new NamedNodeIdentity(parent, NODE_NAME, NODE_TYPE);

        // Child admin policy nodes come from PortalDAPolicyServiceHierarchy, built from the tree
        // and context. This node reads no SecurityPolicyItem itself.
        nodeHierarchy = new PortalDAPolicyServiceHierarchy(tree, parent, this, context);

        // Child descriptors are framed by tags named after the type. A name of X gives "<X>\n"
        // before and "</X>\n" after.
        nodeDescriber = new StructureNodeDescriber(this, "<" + NODE_NAME + ">\n", "</" + NODE_NAME
                + ">\n");

        // Shares this updater class with PortalDAPolicyNode and PortalInstanceDAPolicyNode.
        nodeUpdater = new PortalDAPolicyNodeUpdater(this, tree, context);
    }
}
