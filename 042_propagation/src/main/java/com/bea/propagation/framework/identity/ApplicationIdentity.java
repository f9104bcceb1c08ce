/*
 * A fixed identity for a node of the given type: the name comes from the type helper's lookup and
 * serves as both name and display name, and the taxonomy is always the root taxonomy. All three
 * values are set once, in the constructor.
 */
package com.bea.propagation.framework.identity;

import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;

public class ApplicationIdentity implements InventoryNodeIdentity {
	
	protected String myName = null;
	protected String myType = null;
	protected InventoryTaxonomy myTax = null;
	
	public ApplicationIdentity (String type) {
		this.myName = InventoryNodeTypeHelper.getNameForType( type );
		this.myType = type;
		this.myTax = InventoryTaxonomy.getRootTaxonomy();
	}
	
	public String getName() {
		return myName;
	}
	
	public String getDisplayName() {
		return myName;
	}
	
	public String getNodeType() {
		return myType;
	}
	
	public InventoryTaxonomy getTaxonomy() {
		return myTax;
	}
}
