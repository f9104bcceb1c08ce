package com.bea.propagation.framework.describer;

import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;

/**
 * This abstract class is intended to be the base class for
 * <code>InventoryNodeDescriber</code> implementations whose associated
 * <code>InventoryNode</code> can be set after construction, via
 * <code>setInventoryNode</code>.
 */
public abstract class RegisterableNodeDescriber extends BaseNodeDescriber
{
    public RegisterableNodeDescriber()
    {
        // With no node and no locator, the base class creates a memory-resident locator with a
        // null name.
        super(null);
    }
    
    public RegisterableNodeDescriber(InventoryNode node)
    {
        super(node) ;
    }
    
    public RegisterableNodeDescriber(InventoryLocator locator)
    {
        // The node stays null and must be supplied through setInventoryNode.
        super(null,locator) ;
    }
        
	/**
	 * Only the node changes; a locator created from an earlier node keeps that node's name.
	 */
	public void setInventoryNode(InventoryNode node)
	{
		thisNode = node;	
	}
}
