package com.bea.propagation.netuix.online.node;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.identity.NamedNodeIdentity;

/**
 * This class represents the identity for a portalized node.
 *
 */

public class PortalNodeIdentity extends NamedNodeIdentity {
    protected static Debug debug = Debug.getInstance(PortalNodeIdentity.class);
    protected boolean computedDisplayName = false;


    /**
     * Create a Portal Base node identity. Takes in the parent as well as this node.
     */
    public  PortalNodeIdentity(InventoryNode parentNode, InventoryNode thisNode, String name, String type)
    {
        // Passes parent, node, name and type through unchanged. The portal nodes pass type tags
        // such as PF_DESKTOP_NODE.
        super(parentNode, thisNode, name, type);
    }
}
