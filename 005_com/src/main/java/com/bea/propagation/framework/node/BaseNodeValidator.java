package com.bea.propagation.framework.node;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeValidator;
import com.bea.propagation.framework.InventoryNodeValidatorIssue;

/**
 *  This is the base class for a validator.  BaseNodeValidator holds the
 *  node under consideration and an array of validation issues that explains
 *  any problems or symantic nuances associated with the node.
 *  Implementations will override isValid to do a symantic check.
 */
public abstract class BaseNodeValidator implements InventoryNodeValidator {

	/*
	 * The instance fields for this class
	 */
	protected InventoryNode theNode = null;
	/**
	 * This stays null until a subclass assigns it. getReasons returns the array itself.
	 */
	protected InventoryNodeValidatorIssue[] reasons = null;
	
	/**
	 * SubinterfaceFactory calls this right after instantiation, before the node's identity is set.
	 */
	public void initialize(InventoryNode theNode) {
		this.theNode = theNode;
	}

	public boolean hasValidationMethod() {
		return true;
	}

	/**
	 * Method to perform the semantic validation
	 * @return Whether this node valiates, true if so
	 */
	public abstract boolean isValid();	
	
	public InventoryNodeValidatorIssue[] getReasons() {
		return reasons;
	}
}
