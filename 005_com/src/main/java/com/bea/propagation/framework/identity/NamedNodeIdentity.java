package com.bea.propagation.framework.identity;

import com.bea.propagation.framework.InventoryNode;

/* An InventoryNodeIdentity within an InventoryTree.
 * The name of this specific node (e.g. document) is
 * added to the names of its parents to create this
 * node's "taxonomy".
 */

public class NamedNodeIdentity
	extends BaseNodeIdentity
{
    public NamedNodeIdentity( InventoryNode parentNode, 
	                             InventoryNode thisNode,
	                             String name,
	                             String type )
    {
        super(parentNode, thisNode, name, type);
	}

    /**
     * Leaves thisNode null. The taxonomy still comes only from parentNode and name.
     */
    public NamedNodeIdentity( InventoryNode parentNode, String name, String type)
    {
        super(parentNode, null, name, type);
    }

}
