package com.bea.propagation.framework;

import java.util.ArrayList;

/**
 * InventoryOperationIssues captures a collection of one or more failure
 * conditions for an InventoryNode during an inventory operation.
 *
 */
public class InventoryOperationIssues
    extends ArrayList<InventoryOperationIssue>
{

    // PUBLIC DATA MEMBERS ----------------------------------------
    public InventoryNode opNode = null;



    // PUBLIC METHODS -------------------------------------------

    /**
     * Determines if any issues exist with this collection.
     *
     */
    public boolean hasIssues() {
        // Same as !isEmpty(). An empty collection means the operation recorded no issues.
        return size() > 0;
    }


    /**
     * Create a new issue with the following reason and description.
     *
     */
    public void addIssue(String reasonId, String defaultDescription) {
        // Each call appends a new issue, so repeating the same reason and description records it
        // twice.
        InventoryOperationIssue newIssue = new InventoryOperationIssue();
        newIssue.reason_id = reasonId;
        newIssue.reason_desc_def = defaultDescription;
        add(newIssue);
    }


    /**
     * Create a new issue with the following reason and description.
     *
     * @param cause Throwable
     */
    public void addIssue(String reasonId, String defaultDescription, Throwable cause) {
        InventoryOperationIssue newIssue = new InventoryOperationIssue();
        newIssue.reason_id = reasonId;
        newIssue.reason_desc_def = defaultDescription;
        newIssue.cause = cause;
        add(newIssue);
    }


    /**
     * Create a new dependency issue based on a node dependency
     * that doesn't exist, or is not up to date.
     *
     */
    public void addDependencyIssue(InventoryTaxonomy dependentNode) {
        // dependentNode must not be null, because its string form goes into the description. For
        // example, Application:A gives "The dependency Application:A either does not exist or is
        // not up to date."
        InventoryOperationIssue newIssue = new InventoryOperationIssue();
        newIssue.reason_id = "REASON_MISSING_DEPENDENCY";
        String tax = dependentNode.toString();
        String desc = "The dependency " + tax +
            " either does not exist or is not up to date.";
        newIssue.reason_desc_def = desc;
        newIssue.dependentNode = dependentNode;
        add(newIssue);
    }


    /**
     * Create a new dependency issue based on the existance of a node
     * dependent that affects this operation.
     *
     */
    public void addDependentIssue(InventoryTaxonomy dependentNode) {
        // The same null rule applies as in addDependencyIssue. This reason id marks a dependent
        // that must be deleted before the operation can go on.
        InventoryOperationIssue newIssue = new InventoryOperationIssue();
        newIssue.reason_id = "REASON_EXTANT_DEPENDENT";
        String tax = dependentNode.toString();
        String desc = "The dependent " + tax + " still exists," +
            " it must be deleted first.";

        newIssue.reason_desc_def = desc;
        newIssue.dependentNode = dependentNode;
        add(newIssue);
    }


}
