package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;

/**
 * Updater for a PF_LOC_NODE; its changes are applied to the parent node, and it takes no action on
 * children.
 */
public class PortalLocalizationNodeUpdater extends BaseNodeUpdater
{
    protected static Debug debug = Debug.getInstance(PortalLocalizationNodeUpdater.class);

    public PortalLocalizationNodeUpdater(InventoryNode thisNode)
    {
        super(thisNode);
    }

    /**
     * this will be a node of type PF_LOC_NODE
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
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        InventoryNodeContext context = thisNode.getInventoryContext();
        Object locIdObj = context.getShared("ATTR_L10N_ID");
        // Assertions run only when enabled; without them a missing id reaches the null check
        // below, and a wrong type fails at the cast with ClassCastException.
        assert (locIdObj != null) : "Null attribute: ATTR_L10N_ID";
        assert (locIdObj instanceof LocalizationIntersectionId) : "Invalid attribute type: ATTR_L10N_ID";
        LocalizationIntersectionId locId = (LocalizationIntersectionId) locIdObj;
        // does not have a locid
        if (locId == null)
        {
            // Without a localization id nothing is updated; the error is logged and null returned.
            InventoryLogger.error("missingLocId", "netuix_prop", new Object[] { thisNode.getIdentity().getTaxonomy() });
            return null;
        }

        // Localizations belong to the parent, so the parent is updated rather than this node;
        // locId is only checked, never passed on.
        InventoryNode parentNode = this.thisNode.getHierarchy().getParent();
        // take the updated node, use it to update the node's parent
        PortalLocaleHelper.updateLocalizations(parentNode, updatedNode);

        return null;
    }

    /**
     * this should be a leaf node
     *
     * @param newChild
     */
    @Override
    public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items, int pass)
    {
        return super.canAddChild(newChild, items, pass);
    }

    /**
     * this should be a leaf node
     *
     * @param newChild
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        // do nothing
        return null;
    }

    /**
     * this should be a leaf node
     *
     * @param oldChild
     */
    @Override
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items, int pass)
    {
        return super.canDeleteChild(oldChild, items, pass);
    }

    /**
     * this should be a leaf node
     *
     * @param oldChild
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        // do nothing
    }
}
