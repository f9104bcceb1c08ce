/*
 * Lists the permissions checked on workflows, each with the delegated administration name its
 * policies use; IWorkflowManager.hasCapability takes one. It matches TypeCapability without
 * INSTANTIATE.
 */
package com.bea.content.federated;

/**
 * What a user may do with a workflow, by delegated administration capability name.
 */
public enum WorkflowCapability {
    CREATE("can_create"),
    UPDATE("can_update"),
    DELETE("can_delete"),
    VIEW("can_view"),
    /** Assign the workflow to nodes and types. */
    ASSOCIATE("can_associate");

    private final String delegatedCapabilityName;

    WorkflowCapability(String delegatedCapabilityName) {
        this.delegatedCapabilityName = delegatedCapabilityName;
    }

    public String getDelegatedCapabilityName() {
        return delegatedCapabilityName;
    }
}
