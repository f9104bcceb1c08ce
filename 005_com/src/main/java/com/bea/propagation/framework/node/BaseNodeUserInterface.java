package com.bea.propagation.framework.node;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeUserInterface;

import java.util.HashMap;
import java.util.Map;

/**
 *  This is the base class for the user interface hints and properties
 *  for an InventoryNode.  Assume that the default is to be visible in the
 *  user interface and to be selectable in a list of objects for 
 *  editing or applying actions.
 */
public class BaseNodeUserInterface implements InventoryNodeUserInterface {

	/*
	 * The instance fields for this class
	 */
	protected InventoryNode thisNode = null;
	/**
	 * New nodes start visible and displayable, with an empty property map.
	 */
	protected boolean isVisible = true;
	protected boolean isDisplayable = true;
	/**
	 * Each instance has its own map, so properties are never shared between nodes.
	 */
	protected Map<String, String> properties = new HashMap<String,String>();
	
	/**
	 * Constructs the UI object and initializes it with
	 * the InventoryNode for which it contains user interface
	 * hints
	 * @param thisNode
	 */
	public BaseNodeUserInterface(InventoryNode thisNode) {
		this.thisNode = thisNode;
	}
	
	/**
	 * Determine whether the InventoryNode should be shown 
	 * in the user interface.  Implementations should not actually
	 * hide the InventoryNode, clients should hide or show the
	 * node in their user interfaces.
	 * @return Whether this node is currently visible
	 */
	public boolean isVisible() {
		return this.isVisible;
	}
	
	/**
	 * Sets the visiblility attribute of the InventoryNode.  This
	 * indicates whether the node will be visible in a user interface
	 * or not.  Implementations should not actually
	 * hide the InventoryNode, clients should hide or show the
	 * node in their user interfaces.
	 * Just because a node is not currently visible doesn't mean
	 * it can't be marked visible if a user requests it to be.
	 * @param visibility Whether this node is currently visible
	 */
	public void setVisible(boolean visibility) {
		// Visibility and displayability are independent. Setting one never changes the other.
		this.isVisible = visibility;
	}

	/**
	 * Determine whether the InventoryNode can be used as an
	 * object to be selected and acted with user interface commands.
	 * Just because a node is not currently displayable doesn't mean
	 * it can't be marked displayable if a user requests it to be.
	 * @return Whether this node is currently displayable
	 */
	public boolean isDisplayable() {
		return this.isDisplayable;
	}

	/**
	 * Sets whether the InventoryNode can be used as an
	 * object to be selected and acted with user interface commands.
	 * @param display Whether this node is currently displayable
	 */
	public void setDisplayable(boolean display) {
		this.isDisplayable = display;
	}
	
	/**
	 * Returns a Map of the user interface properties of the InventoryNode.  
	 * @return Map property map
	 */
	public Map<String, String> getUIPropertyMap() {
		// Returns the live map, not a copy. Entries put into it become this node's properties.
		return this.properties;
	}
	
}
