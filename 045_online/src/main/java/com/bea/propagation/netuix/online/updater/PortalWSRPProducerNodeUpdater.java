package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalWSRPHelper;

/**
 * Node updater for portal wsrp producer that manages wsrp producer in the PortalFrameworkManager.
 * 
 * 
 */
public class PortalWSRPProducerNodeUpdater extends PortalBaseNodeUpdater
{
    // Debug instance (in case development-level is requested)
    protected static Debug debug = Debug.getInstance(PortalWSRPProducerNodeUpdater.class);

    /**
     * Constructor
     * @param thisNode the node with which this updater is associated
     * @param tree the tree containing thisNode (if first-class node)
     * @param parent if this is for consolidated node, the parent to which thisNode belongs
     */
    public PortalWSRPProducerNodeUpdater(PortalBaseNode thisNode, InventoryTree tree,
      InventoryNode parent)
    {
        super(thisNode, tree, parent);
    }

    /**
     * Test if a wsrp producer can be updated
     * @param updatedNode the node to be created
     * @param items the complete domain of election choices
     * @param pass the pass number for this updater on this node
     * @return InventoryOperationIssues the status and an explanation of any problems encountered
     */
    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode,
      ResolverElections items, int pass)
    {
        return super.canUpdateNode(updatedNode, items, pass);
    }

    /**
     * Update wsrp producer
     * @param updatedNode the node to be updated
     * @return InventoryNode always null
     * @throws InventoryOperationException if a node cannot be successfully updated
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        // get the webapp name from this node's context
        Object webAppNameObj = this.thisNode.getInventoryContext().getShared("ATTR_WEBAPP");
        // Without ATTR_WEBAPP the name stays empty. The registration below still runs with the
        // empty name, and the gap is only logged.
        String webAppName = "";
        if (webAppNameObj != null)
        {
            webAppName = webAppNameObj.toString();
        } else {
            InventoryLogger.debug("PortalWSRPProducerNodeUpdater: "
              +"a node does not know its webapp: " + this.thisNode.getIdentity().getTaxonomy());
        }

        
        // update the registration
        PortalWSRPHelper.addWSRPProducerRegistration(updatedNode, webAppName);
        // refresh the inventory 
        this.thisNode.getHierarchy().refresh();
        
        // Null is returned even on success, so callers get no node back from an update.
        return null;
    }

    /**
     * Test if a subnode can be added to this node
     * @param newChild the node to be created
     * @param items the complete domain of election choices
     * @param pass the pass number for this updater on this node
     * @return InventoryOperationIssues the status and an explanation of any problems encountered
     */
    public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items,
      int pass)
    {
        return super.canAddChild(newChild, items, pass);
    }

    /**
     * Adding a child is not supported; nothing is added.
     * @param newChild node for the wsrp producer to be added
     * @return InventoryNode always null
     * @throws InventoryOperationException if a new wsrp producer cannot be successfully added
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        // Every child is ignored. Nothing is added, nothing is traced, and null is returned.
        return null;
    }

    /**
     * Test if a wsrp producer can be deleted
     * @param oldChild the child node to be deleted
     * @param items the complete domain of election choices
     * @param pass the pass number for this updater on this node
     * @return InventoryOperationIssues the status and an explanation of any problems encountered
     */
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items,
      int pass)
    {
        return super.canDeleteChild(oldChild, items, pass);
    }

    /**
     * Delete a wsrp producer
     * @param oldChild node for the wsrp producer to be deleted
     * @throws InventoryOperationException if the old child cannot be successfully deleted
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        // get the webapp name from this node's context
        Object webAppNameObj = this.thisNode.getInventoryContext().getShared("ATTR_WEBAPP");
        // This uses the same fallback as updateNode: a missing webapp gives an empty name and the
        // delete still runs.
        String webAppName = "";
        if (webAppNameObj != null)
        {
            webAppName = webAppNameObj.toString();
        } else {
            InventoryLogger.debug("PortalWSRPProducerNodeUpdater: "
              +"a node does not know its webapp: " + this.thisNode.getIdentity().getTaxonomy());
        }

        // delete the wsrp producer
        PortalWSRPHelper.deleteWSRPProducer(oldChild, webAppName);
    }

}
