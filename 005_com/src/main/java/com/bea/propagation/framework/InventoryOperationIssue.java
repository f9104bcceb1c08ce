package com.bea.propagation.framework;

/**
 * InventoryOperationIssue captures the failure condition
 * encountered by an InventoryNode during an inventory operation.
 *
 */
public class InventoryOperationIssue {

    /**
     * BLOCKED holds "BLOCKED_UPDATER", which differs from InventoryOperationException.BLOCKED.
     */
    public static final String BLOCKED = "BLOCKED_UPDATER";
    public static final String UNRECOVERABLE = "UNRECOVERABLE";

    // PUBLIC DATA MEMBERS ----------------------------------------
    public String reason_id = null;
    public String reason_desc_def = null;
    public Throwable cause = null;
    public InventoryTaxonomy dependentNode = null;

}
