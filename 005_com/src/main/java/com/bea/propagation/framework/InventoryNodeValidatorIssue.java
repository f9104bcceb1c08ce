package com.bea.propagation.framework;

/**
 * This class describes validation issues associated with the node.
 * 
 */
public class InventoryNodeValidatorIssue
{
	/** <I>INVALID_UNKNOWN</I>
	 * indicates that the current node fails its validation
     * method because of issues that are unknown.
	 */
	public static String REASON_INVALID_UNKNOWN = "REASON_INVALID_UNKNOWN";
	
	/** <I>reason</I>
     * identifies the specific reason enumeration for the
     * validation failure.
	 */
	public String reason = REASON_INVALID_UNKNOWN;

	/** <I>problemNode</I>
     * points to the reference to the node associated with
     * the validation reason. This may be null for issues
     * related to the source node, or when an issue could
     * not be traced.
	 */
	public InventoryNode problemNode = null;
	
	/** <I>missingDependency</I>
	 * if the reason is related to a missing dependency, this
     * member indicates which dependency may be missing.
	 */
	public InventoryTaxonomy missingDependency = null;

}
