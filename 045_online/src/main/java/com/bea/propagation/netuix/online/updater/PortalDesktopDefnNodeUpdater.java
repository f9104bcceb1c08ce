package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;
import com.bea.propagation.netuix.online.util.PortalXIPHelper;

/**
 * Updater for a desktop definition node; updates go through PortalXIPHelper, and a pending
 * two-step flag turns one update into a deferred retry.
 */
public class PortalDesktopDefnNodeUpdater extends BaseNodeUpdater
{
    protected static Debug debug = Debug.getInstance(PortalDesktopDefnNodeUpdater.class);

    protected InventoryTree thisTree = null;

    public PortalDesktopDefnNodeUpdater(InventoryNode thisNode, InventoryTree tree)
    {
        super(thisNode);
        thisTree = tree;
    }

    /**
     * does the parent node "think" the new child
     * can be properly added to it children?
     *
     * @param updatedNode
     */
    @Override
    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode, ResolverElections items, int pass)
    {
        // Kept for updateNode, so canUpdateNode must run before updateNode in the same pass for
        // the retry pass to be right.
        this.currentpass = pass;
        return super.canUpdateNode(updatedNode, items, pass);
    }

    /**
     * Last pass seen by canUpdateNode; stays 0 until that method has been called.
     */
    protected int currentpass = 0;

    /**
     * save the updated node to this node
     *
     * @param updatedNode
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        InventoryNodeContext thisContext = this.thisNode.getInventoryContext();

        // A DESKTOP_TWO_STEP flag is requested on dependent desktops by PortalPageDefnNodeUpdater
        // when a page definition could not be stored yet; a flagged desktop gets the special
        // update and is deferred to a later pass.
        if (thisContext.getPrivate("DESKTOP_TWO_STEP") != null)
        {
            // Cleared before the throw, so the retried call finds no flag and takes the standard
            // path instead of deferring again.
            thisContext.removePrivateProperty("DESKTOP_TWO_STEP");

            PortalXIPHelper.updateDesktopDefinition_Special(updatedNode);
            // in order to push this desktop back, 2-election processing is required

            String message = InventoryLogger.formatMessage("electionOutOfOrder", "netuix_prop", new Object[0]);
            InventoryOperationException ioe = new InventoryOperationException(message);
            // The retry is relative to the pass recorded in canUpdateNode, e.g. seen on pass 1,
            // run again on pass 3.
            ioe.setNextPass(currentpass + 2);
            // The deferral is expected, so it is not logged as a failure.
            ioe.setDoLog(false);
            throw ioe;
        }
        else
        {
            PortalXIPHelper.updateDesktopDefinition_Standard(updatedNode);
        }

        // refresh the tree
        thisNode.getHierarchy().refresh();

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

        // dispatch
        String type = newChild.getIdentity().getNodeType();
        // Only localization children change the desktop; desktop and community info children, and
        // any other type, need no action here.
        if (type.equals("PF_LOC_NODE"))
        {
            PortalLocaleHelper.updateLocalizations(thisNode, newChild);
        }
        else if (type.equals("PF_DESKTOP_NODE"))
        {
        }
        else if (type.equals("PF_COMMUNITY_INFO_NODE"))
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
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        assert (oldChild != null) : "Null child";

        if (debug.ON)
        {
            debug.out("Node name: " + oldChild.getIdentity().getName() + "(type: " + oldChild.getIdentity().getNodeType() + ")");
        }

        // dispatch
        String type = oldChild.getIdentity().getNodeType();
        // No child type needs any action on delete; only debug output is written.
        if (type.equals("PF_LOC_NODE"))
        {
        }
        else if (type.equals("PF_DESKTOP_NODE"))
        {
        }
        else if (type.equals("PF_COMMUNITY_INFO_NODE"))
        {
        }

    }

}
