package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Updater for portal service nodes implements methods for adding, updating, and
 * deleting child subnodes.
 * 
 * 
 */
public class PortalServiceNodeUpdater extends BaseNodeUpdater
{

    protected static Debug debug = Debug.getInstance(PortalServiceNodeUpdater.class);

    public PortalServiceNodeUpdater(InventoryNode thisNode)
    {
        super(thisNode);
    }

    /**
     * Update a portal service node (only logs the updated xml; nothing is changed).
     * @param updatedNode the node to be updated
     * @return InventoryNode this updater's node
     * @throws InventoryOperationException if a node cannot be successfully updated
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        // The XML is rendered only for the debug trace. The node is never changed, and this
        // updater's node is returned.
        String xml = updatedNode.getDescriber().getXml(true).toString();
        if (debug.ON)
        {
            debug.out("xml for update:\n" + xml);
        }
        return this.thisNode;
    }

    /**
     * A portal service can never be added as a child.
     * @param newChild node for the portal service to be added
     * @return InventoryNode always null
     * @throws InventoryOperationException if a new child cannot be successfully added
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        assert newChild != null : "Null child";
        if (debug.ON)
        {
            debug.out("Node name: " + newChild.getIdentity().getName() + "(type: "
              + newChild.getIdentity().getNodeType() + ")");
        }
        // Nothing is added for any child. The child is only traced when debugging is on, and null
        // is returned.
        return null;
    }

    /**
     * A portal service can be removed as a child; its sub-nodes are deleted
     * through the child's updater.
     * @param oldChild node for the portal service to be deleted
     * @throws InventoryOperationException if the old child cannot be successfully deleted
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        assert oldChild != null : "Null child";
        if (debug.ON)
        {
            debug.out("Node name: " + oldChild.getIdentity().getName() + "(type: "
              + oldChild.getIdentity().getNodeType() + ")");
        }
        // delete the child's sub-nodes
        InventoryNodeUpdater updater = oldChild.getUpdater();
        // Only the child's sub-nodes are removed, through the child's own updater. Nothing further
        // is done for the service node itself.
        updater.deleteAllChildren();
    }

}
