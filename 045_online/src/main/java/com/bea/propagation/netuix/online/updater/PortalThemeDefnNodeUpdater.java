package com.bea.propagation.netuix.online.updater;

import com.bea.propagation.framework.InventoryNode;

/**
 * Updater for theme definition nodes is a node updater implementation that implements a no-op.
 * 
 * 
 */
public class PortalThemeDefnNodeUpdater extends NoopNodeUpdater
{

    public PortalThemeDefnNodeUpdater(InventoryNode thisNode)
    {
        // Update, add and delete behaviour all come from NoopNodeUpdater. This class only ties it
        // to theme definition nodes.
        super(thisNode);
    }

}
