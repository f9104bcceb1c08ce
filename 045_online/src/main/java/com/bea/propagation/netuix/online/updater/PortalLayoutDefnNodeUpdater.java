/*
 * Layout definition nodes get NoopNodeUpdater's behaviour unchanged; the constructor only passes
 * the node up.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.propagation.framework.InventoryNode;

public class PortalLayoutDefnNodeUpdater extends NoopNodeUpdater
{
    public PortalLayoutDefnNodeUpdater(InventoryNode thisNode)
    {
        super(thisNode);
    }
}
