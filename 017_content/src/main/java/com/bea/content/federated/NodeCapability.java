package com.bea.content.federated;

/**
 * What a user may do with a node. Delegated administration policies name a capability by its
 * delegated name; visitor entitlement policies by its visitor name.
 */
public enum NodeCapability {
    CREATE("can_create", "create"),
    UPDATE("can_update", "update"),
    DELETE("can_delete", "delete"),
    VIEW("can_view", "view"),
    PUBLISH("can_publish", "publish");

    private final String delegatedCapabilityName;
    private final String visitorCapabilityName;

    NodeCapability(String delegatedCapabilityName, String visitorCapabilityName) {
        this.delegatedCapabilityName = delegatedCapabilityName;
        this.visitorCapabilityName = visitorCapabilityName;
    }

    public String getDelegatedCapabilityName() {
        return delegatedCapabilityName;
    }

    public String getVisitorCapabilityName() {
        return visitorCapabilityName;
    }
}
