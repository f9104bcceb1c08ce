package com.bea.propagation.framework.identity;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryTaxonomy;

/* An InventoryNodeIdentity which is not yet
 * "named" (i.e. label-ed) in the hierarchy.
 */

public class BaseNodeIdentity
	implements InventoryNodeIdentity
{
	/*
	 * Constructor 
	 */
	public BaseNodeIdentity(InventoryNode parentNode, 
				InventoryNode thisNode,
				String name,
				String type)
	{
		this.parentNode = parentNode;
		this.thisNode = thisNode;
		this.name = name;
		this.type = type;
	}

	// The name of the node within the tree/hierarchy
	// (e.g. the document name)
	public String getName()
	{
		return name;
	}
	// The type of the node within the tree/hierarchy
	public String getNodeType()
	{
		return type;
	}

	// The identity of this node within the tree (taxonomy).
	// Most notably, the full name of the node which is composed
	// from its parent's name.
	public InventoryTaxonomy getTaxonomy()
	{
		// Built once and cached, so later changes to name or parentNode do not reach the taxonomy.
		if( myTaxonomy == null )
		{
			InventoryTaxonomy parentTaxonomy = null;
			// A null parent makes this a root, and its taxonomy gets no parent taxonomy.
			if( parentNode != null )
			{
				// Asks the parent for its taxonomy, which builds each ancestor's taxonomy in turn,
				// up to the root.
				InventoryNodeIdentity parentId = parentNode.getIdentity();
				parentTaxonomy = parentId.getTaxonomy();
			}
			myTaxonomy = new InventoryTaxonomy( parentTaxonomy, name ); 
		}
		return myTaxonomy;
	}

	protected InventoryNode parentNode = null;
	protected InventoryNode thisNode = null;
	protected String name = null, type = null;
	protected InventoryTaxonomy myTaxonomy = null;

};
