package com.bea.propagation.netuix.online.updater;

import com.bea.propagation.framework.InventoryNode;

/**
 * Updater for shell definition nodes is a node updater implementation that implements a no-op.
 * 
 * 
 */
public class PortalShellDefnNodeUpdater extends NoopNodeUpdater
{

    public PortalShellDefnNodeUpdater(InventoryNode thisNode)
    {
        // Update, add and delete behaviour all come from NoopNodeUpdater. This class only ties it
        // to shell definition nodes.
        super(thisNode);
    }

}
