package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalDesktopHelper;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;
import com.bea.propagation.netuix.online.util.PortalXIPHelper;

/**
 * Updater for a page definition; when the page cannot be stored yet, it flags dependent desktops
 * for two-step processing and retries itself later.
 */
public class PortalPageDefnNodeUpdater extends PortalBaseNodeUpdater
{
    protected static Debug debug = Debug.getInstance(PortalPageDefnNodeUpdater.class);

    public PortalPageDefnNodeUpdater(PortalBaseNode thisNode, InventoryTree tree, InventoryNode parent)
    {
        super(thisNode, tree, parent);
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
    @Override
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        // ok, try it
        boolean retval = PortalXIPHelper.addOrUpdatePageDefinition(updatedNode);

        // need to refresh the tree
        thisNode.getHierarchy().refresh();

        // The tree is already refreshed at this point, even on failure. Dependent desktops must be
        // flagged before the throw, because PortalDesktopDefnNodeUpdater reads DESKTOP_TWO_STEP to
        // defer its own update.
        if (!retval)
        {
            // ensure that the derived desktops are re-updated
            PortalDesktopHelper.setContextFlagOnDesktopDependents(thisNode, "DESKTOP_TWO_STEP", "true", true);

            // retry this node in a later pass
            String message = InventoryLogger.formatMessage("electionOutOfOrder", "netuix_prop", new Object[0]);
            InventoryOperationException ioe = new InventoryOperationException(message);

            // A fixed pass 3, not relative to the current pass as in the desktop updater.
            ioe.setNextPass(3);
            // The deferral is expected, so it is not logged as a failure.
            ioe.setDoLog(false);
            throw ioe;
        }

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
    @Override
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        assert (newChild != null) : "Null child";

        if (debug.ON)
        {
            debug.out("Node name: " + newChild.getIdentity().getName() + "(type: " + newChild.getIdentity().getNodeType() + ")");
        }

        // dispatch
        if (newChild.getIdentity().getNodeType().equals("PF_LOC_NODE"))
        {
            // Localization children update this page's own localizations; page member children
            // need no action.
            PortalLocaleHelper.updateLocalizations(thisNode, newChild);
        }
        else if (newChild.getIdentity().getNodeType().equals("PF_PAGEMEMBER_NODE"))
        {
        }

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
    @Override
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        // No child type needs any action on delete; only debug output is written.
        assert (oldChild != null) : "Null child";

        if (debug.ON)
        {
            debug.out("Node name: " + oldChild.getIdentity().getName() + "(type: " + oldChild.getIdentity().getNodeType() + ")");
        }

        // dispatch
        if (oldChild.getIdentity().getNodeType().equals("PF_LOC_NODE"))
        {
        }
        else if (oldChild.getIdentity().getNodeType().equals("PF_PAGEMEMBER_NODE"))
        {
        }
    }
}
