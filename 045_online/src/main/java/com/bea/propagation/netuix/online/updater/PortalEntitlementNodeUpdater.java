package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Updater for an entitlement node; updates and added children change nothing, while deleting a
 * child first removes all of that child's own children.
 */
public class PortalEntitlementNodeUpdater extends BaseNodeUpdater
{
    protected static Debug debug = Debug.getInstance(PortalEntitlementNodeUpdater.class);

    public PortalEntitlementNodeUpdater(InventoryNode thisNode)
    {
        super(thisNode);
    }

    /**
     * does the parent node "think" the new child
     * can be in it's children?
     *
     * @param updatedNode
     */
    @Override
    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode, ResolverElections items, int pass)
    {
        return super.canUpdateNode(updatedNode, items, pass);
    }

    /**
     * save the updated node to this node
     *
     * @param updatedNode
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws
            InventoryOperationException
    {
        // do nothing
        return null;
    }

    /**
     * does the parent node "think" the new child
     * can be properly added to it children?
     *
     * @param newChild
     */
    @Override
    public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items, int pass)
    {
        return super.canAddChild(newChild, items, pass);
    }

    /**
     * save the updated node to this node
     *
     * @param newChild
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        assert (newChild != null) : "Null child";

        if (debug.ON)
        {
            debug.out("Node name: " + newChild.getIdentity().getName() + "(type: " + newChild.getIdentity().getNodeType() + ")");
        }

        // Adding a child only writes debug output and stores nothing.
        return null;
    }

    /**
     * does the parent node "think" the new child
     * can be properly deleted from it children?
     *
     * @param oldChild
     */
    @Override
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items, int pass)
    {
        return super.canDeleteChild(oldChild, items, pass);
    }

    /**
     * save the updated node to this node
     *
     * @param oldChild
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        assert (oldChild != null) : "Null child";

        if (debug.ON)
        {
            debug.out("Node name: " + oldChild.getIdentity().getName() + "(type: " + oldChild.getIdentity().getNodeType() + ")");
        }
        // delete all entitlement targets
        InventoryNodeUpdater updater = oldChild.getUpdater();
        // Entitlement targets are removed through the child's own updater, so the child must
        // supply one.
        updater.deleteAllChildren();
    }
}
