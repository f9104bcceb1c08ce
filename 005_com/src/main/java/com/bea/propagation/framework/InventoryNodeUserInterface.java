package com.bea.propagation.framework;

import java.util.Map;

/**
 * This interface represents all user interface
 * elements associated with an InventoryNode.
 *  
 */
public interface InventoryNodeUserInterface
{
	/**
	 * This method determines the visible status
	 * of the current node.
	 * @return true if visible, otherwise false
	 */
	public boolean isVisible();

	/**
	 * This method sets the visible status of the
	 * current node.
	 * @param visible true if visible, otherwise false
	 */
	public void setVisible(boolean visible);

	/**
	 * This method determines the displayable status
	 * of the current node.
	 * @return true if the node is displayable, otherwise
     * false
	 */
	public boolean isDisplayable();

	/**
	 * This method sets the displayable status of the
	 * current node. 
	 * @param displayable the displayable status
	 */
	public void setDisplayable(boolean displayable);

	/**
	 * This method access the UI property map.
	 * @return the UI property map
	 */
	public Map<String, String> getUIPropertyMap();
}
