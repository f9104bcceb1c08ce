/*
 * Lists the permissions checked on object classes, each with the name delegated administration
 * policies use for it. Besides the four it shares with nodes it adds INSTANTIATE and ASSOCIATE,
 * and it has no visitor names.
 */
package com.bea.content.federated;

/**
 * What a user may do with an object class (content type), by its delegated administration
 * capability name.
 */
public enum TypeCapability {
    CREATE("can_create"),
    UPDATE("can_update"),
    DELETE("can_delete"),
    VIEW("can_view"),
    /** Make nodes of the type. */
    INSTANTIATE("can_instantiate"),
    /** Assign workflows to the type. */
    ASSOCIATE("can_associate");

    private final String delegatedCapabilityName;

    TypeCapability(String delegatedCapabilityName) {
        this.delegatedCapabilityName = delegatedCapabilityName;
    }

    public String getDelegatedCapabilityName() {
        return delegatedCapabilityName;
    }
}
