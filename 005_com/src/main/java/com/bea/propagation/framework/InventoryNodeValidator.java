package com.bea.propagation.framework;

/**
 * This interface represents the validation
 * of an InventoryNode.
 */
public interface InventoryNodeValidator
{
	/**
	 * Initializes this validator to the given inventory node.
	 * @param inventoryNode the goven node
	 */
	public void initialize(InventoryNode inventoryNode);

	/**
	 * This method determines if a validation method exists
	 * in this node/type combination.
	 * @return true if validation is available, otherwise false
	 */
	public boolean hasValidationMethod();
	
	/**
	 * This method verifies the integrity of the node.
	 * @return true if the node has integrity for its type/node
	 *  combination
	 */
	public boolean isValid();

	/**
	 * This method returns a list of reasons contributing
	 * to node invalidation.
	 * @return a list of reasons
	 */
	public InventoryNodeValidatorIssue [] getReasons();
}
